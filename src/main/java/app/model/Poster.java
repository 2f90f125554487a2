/*
 * Holds a poster's three strings (round, vertical, horizontal) with the kotlinx.serialization
 * serializer that Film uses for its posters element. PosterSerializer.deserialize reads the three
 * string elements into locals and a bitmask and hands them to the constructor, which requires all
 * three. serialize writes the elements itself in descriptor order round, vertical, horizontal,
 * which differs from the field declaration order.
 */
package app.model;

import app.collections.f_2;

import kotlinx.serialization.CompositeDecoder;
import kotlinx.serialization.CompositeEncoder;
import kotlinx.serialization.Decoder;
import kotlinx.serialization.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.SerialDescriptor;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.SerialClassDescImpl;
import kotlinx.serialization.internal.StringSerializer;

public final class Poster {
    public final String round;
    public final String horizontal;
    public final String vertical;

    public static final class PosterSerializer implements GeneratedSerializer {
        public static final PosterSerializer instance = new PosterSerializer();
        public static final SerialDescriptor descriptor;

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            // Indices are round 0, vertical 1, horizontal 2, and none is optional. deserialize,
            // serialize, childSerializers and the constructor all follow this order.
            SerialClassDescImpl classDescriptor = new SerialClassDescImpl("ru.dorvevik.filmsbestphrases.room.Poster", instance);
            classDescriptor.addElement("round", false);
            classDescriptor.addElement("vertical", false);
            classDescriptor.addElement("horizontal", false);
            descriptor = classDescriptor;
        }

        @Override
        public Object patch(Decoder decoder, Object old) {
            if (decoder == null) {
                f_2.a("decoder");
                throw null;
            }
            if (old != null) {
                // Always throws: patching an existing value is not supported.
                GeneratedSerializer.DefaultImpls.patch(this, decoder, old);
                throw null;
            }
            f_2.a("old");
            throw null;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // All three string elements share one serializer instance.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer};
        }

        @Override
        public Object deserialize(Decoder decoder) {
            String round = null;
            if (decoder == null) {
                f_2.a("decoder");
                throw null;
            }
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            String vertical = null;
            String horizontal = null;
            // Set when the decoder reads all elements in order (index -2).
            boolean sequential = false;
            // Bits 1, 2 and 4 mark round, vertical and horizontal as read; 7 means all arrived.
            int seen = 0;
            while (true) {
                int index = input.decodeElementIndex(desc);
                switch (index) {
                    // -2 sets sequential and falls through cases 0 to 2, reading all three strings
                    // before the break. A single index reads one string and continues the loop.
                    case -2:
                        sequential = true;
                    case 0:
                        round = input.decodeStringElement(desc, 0);
                        seen |= 1;
                        if (!sequential) {
                            continue;
                        }
                    case 1:
                        vertical = input.decodeStringElement(desc, 1);
                        seen |= 2;
                        if (!sequential) {
                            continue;
                        }
                    case 2:
                        horizontal = input.decodeStringElement(desc, 2);
                        seen |= 4;
                        if (!sequential) {
                            continue;
                        }
                        break;
                    case -1:
                        break;
                    default:
                        // Indices above 2 are rejected with UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
                input.endStructure(desc);
                // Arguments follow descriptor order, and a missing element raises
                // MissingFieldException from the constructor.
                return new Poster(seen, round, vertical, horizontal);
            }
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // The cast precedes the null check, so a non-Poster value fails with
            // ClassCastException.
            Poster poster = (Poster) value;
            if (encoder == null) {
                f_2.a("encoder");
                throw null;
            }
            if (poster == null) {
                f_2.a("obj");
                throw null;
            }
            SerialDescriptor desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc, new KSerializer[0]);
            // Writing is done inline here rather than through a separate write method, so output
            // and desc are checked here before use.
            if (output == null) {
                f_2.a("output");
                throw null;
            }
            if (desc == null) {
                f_2.a("serialDesc");
                throw null;
            }
            output.encodeStringElement(desc, 0, poster.round);
            output.encodeStringElement(desc, 1, poster.vertical);
            output.encodeStringElement(desc, 2, poster.horizontal);
            output.endStructure(desc);
        }
    }

    /**
     * Bits are tested in index order. For example, seen = 5 (round and horizontal only) passes bit
     * 1, then throws MissingFieldException for vertical before horizontal is assigned.
     */
    public Poster(int seen, String round, String vertical, String horizontal) {
        if (!((seen & 1) == 0)) {
            this.round = round;
            if (!((seen & 2) == 0)) {
                this.vertical = vertical;
                if (!((seen & 4) == 0)) {
                    this.horizontal = horizontal;
                } else {
                    throw new MissingFieldException("horizontal");
                }
            } else {
                throw new MissingFieldException("vertical");
            }
        } else {
            throw new MissingFieldException("round");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Poster) {
                Poster poster = (Poster) obj;
                if (f_2.a((Object) this.round, (Object) poster.round) && f_2.a((Object) this.vertical, (Object) poster.vertical) && f_2.a((Object) this.horizontal, (Object) poster.horizontal)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int roundHash;
        int verticalHash;
        int horizontalHash = 0;
        String round = this.round;
        if (round != null) {
            roundHash = round.hashCode();
        } else {
            roundHash = 0;
        }
        int roundPart = roundHash * 31;
        String vertical = this.vertical;
        if (vertical != null) {
            verticalHash = vertical.hashCode();
        } else {
            verticalHash = 0;
        }
        int verticalPart = (roundPart + verticalHash) * 31;
        String horizontal = this.horizontal;
        if (horizontal != null) {
            horizontalHash = horizontal.hashCode();
        }
        return verticalPart + horizontalHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Poster(round=");
        sb.append(this.round);
        sb.append(", vertical=");
        sb.append(this.vertical);
        sb.append(", horizontal=");
        sb.append(this.horizontal);
        sb.append(")");
        return sb.toString();
    }
}
