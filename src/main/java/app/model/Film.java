/*
 * Holds one film record (id, name, description, posters, publish) together with a
 * kotlinx.serialization serializer for it. FilmSerializer.deserialize reads elements from a
 * CompositeDecoder into locals and records in a bitmask which elements arrived. It passes that
 * mask to the Film constructor, which rejects absent required elements. serialize opens a
 * structure and delegates to write$Self, which writes elements by index. The descriptor,
 * childSerializers, deserialize and write$Self must all keep the same indices 0 to 4, with posters
 * handled by Poster.PosterSerializer.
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.SerialClassDescImpl;
import kotlinx.serialization.internal.StringSerializer;

public final class Film {
    public int id;
    public final String name;
    public final String description;
    public final Poster posters;
    public final int publish;

    /**
     * Stateless singleton; Phrase's serializer reuses instance for its film element.
     */
    public static final class FilmSerializer implements GeneratedSerializer {
        public static final FilmSerializer instance = new FilmSerializer();
        public static final SerialDescriptor descriptor;

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            // instance is declared above this block, so static initialization has already created
            // it when it is passed here. Element order fixes the indices used below: id 0, name 1,
            // description 2, posters 3, publish 4. Only publish is optional, and the constructor
            // defaults it to 0 when absent.
            SerialClassDescImpl classDescriptor = new SerialClassDescImpl("ru.dorvevik.filmsbestphrases.room.Film", instance);
            classDescriptor.addElement("id", false);
            classDescriptor.addElement("name", false);
            classDescriptor.addElement("description", false);
            classDescriptor.addElement("posters", false);
            classDescriptor.addElement("publish", true);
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
            // One serializer per descriptor index, in the same order: int, string, string, poster,
            // int.
            return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, Poster.PosterSerializer.instance, IntSerializer.INSTANCE};
        }

        @Override
        public Object deserialize(Decoder decoder) {
            Poster posters = null;
            if (decoder == null) {
                f_2.a("decoder");
                throw null;
            }
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            String name = null;
            String description = null;
            // Set when the decoder reads all elements in order (index -2).
            boolean sequential = false;
            // Bit 1 << i is set once element i has been read; for example, reading id, name and
            // posters gives 1|2|8 = 11.
            int seen = 0;
            int id = 0;
            int publish = 0;
            while (true) {
                // The decoder answers with an element index, with -1 when no elements remain, or
                // with -2 when every element should be read in order.
                int index = input.decodeElementIndex(desc);
                switch (index) {
                    // For -2, sequential is set and control falls from case 0 through case 4,
                    // reading each element once before the break in case 4. For any other index,
                    // one element is read and continue asks the decoder for the next index.
                    case -2:
                        sequential = true;
                    case 0:
                        id = input.decodeIntElement(desc, 0);
                        seen |= 1;
                        if (!sequential) {
                            continue;
                        }
                    case 1:
                        name = input.decodeStringElement(desc, 1);
                        seen |= 2;
                        if (!sequential) {
                            continue;
                        }
                    case 2:
                        description = input.decodeStringElement(desc, 2);
                        seen |= 4;
                        if (!sequential) {
                            continue;
                        }
                    case 3:
                        {
                            Poster.PosterSerializer posterSerializer = Poster.PosterSerializer.instance;
                            // If posters was already read in this structure (bit 8 set), the new
                            // data updates the earlier value instead of decoding a fresh one.
                            posters = (Poster) ((seen & 8) != 0 ? input.updateSerializableElement(desc, 3, posterSerializer, posters) : input.decodeSerializableElement(desc, 3, posterSerializer));
                            seen |= 8;
                            if (!sequential) {
                                continue;
                            }
                        }
                    case 4:
                        publish = input.decodeIntElement(desc, 4);
                        seen |= 0x10;
                        if (!sequential) {
                            continue;
                        }
                        break;
                    case -1:
                        // End of elements: leave the switch and build the result from what was
                        // read.
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
                input.endStructure(desc);
                // A missing id, name, description or posters surfaces here as
                // MissingFieldException thrown by the constructor.
                return new Film(seen, id, name, description, posters, publish);
            }
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // The cast runs before the null check, so a value of another type fails with
            // ClassCastException, while null reaches the check.
            Film film = (Film) value;
            if (encoder == null) {
                f_2.a("encoder");
                throw null;
            }
            if (film == null) {
                f_2.a("obj");
                throw null;
            }
            SerialDescriptor desc = descriptor;
            // An empty serializer array is passed because Film has no type parameters.
            CompositeEncoder output = encoder.beginStructure(desc, new KSerializer[0]);
            Film.write$Self(film, output, desc);
            output.endStructure(desc);
        }
    }

    /**
     * Writes indices 0 to 4 into a structure the caller has already opened and will close, as
     * serialize does.
     */
    public static final void write$Self(Film film, CompositeEncoder output, SerialDescriptor serialDesc) {
        if (film == null) {
            f_2.a("self");
            throw null;
        }
        if (output == null) {
            f_2.a("output");
            throw null;
        }
        if (serialDesc == null) {
            f_2.a("serialDesc");
            throw null;
        }
        output.encodeIntElement(serialDesc, 0, film.id);
        output.encodeStringElement(serialDesc, 1, film.name);
        output.encodeStringElement(serialDesc, 2, film.description);
        output.encodeSerializableElement(serialDesc, 3, Poster.PosterSerializer.instance, film.posters);
        // The default publish value is written only when the format asks for defaults.
        if ((film.publish != 0) || output.shouldEncodeElementDefault(serialDesc, 4)) {
            output.encodeIntElement(serialDesc, 4, film.publish);
        }
    }

    /**
     * seen is the bitmask built by deserialize. Required bits are tested in index order, so the
     * first absent one names the exception. For example, seen = 13 (1|4|8) lacks bit 2 and throws
     * for name. seen = 15 has every required bit and sets publish to 0.
     */
    public Film(int seen, int id, String name, String description, Poster posters, int publish) {
        if (!((seen & 1) == 0)) {
            this.id = id;
            if (!((seen & 2) == 0)) {
                this.name = name;
                if (!((seen & 4) == 0)) {
                    this.description = description;
                    if (!((seen & 8) == 0)) {
                        this.posters = posters;
                        if ((seen & 16) != 0) {
                            this.publish = publish;
                        } else {
                            this.publish = 0;
                        }
                    } else {
                        throw new MissingFieldException("posters");
                    }
                } else {
                    throw new MissingFieldException("description");
                }
            } else {
                throw new MissingFieldException("name");
            }
        } else {
            throw new MissingFieldException("id");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Film) {
                Film film = (Film) obj;
                if ((this.id == film.id) && f_2.a((Object) this.name, (Object) film.name) && f_2.a((Object) this.description, (Object) film.description) && f_2.a((Object) this.posters, (Object) film.posters)) {
                    if (this.publish == film.publish) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int nameHash;
        int descriptionHash;
        int postersHash;
        int idPart = this.id * 31;
        String name = this.name;
        if (name != null) {
            nameHash = name.hashCode();
        } else {
            nameHash = 0;
        }
        int namePart = (idPart + nameHash) * 31;
        String description = this.description;
        if (description != null) {
            descriptionHash = description.hashCode();
        } else {
            descriptionHash = 0;
        }
        int descriptionPart = (namePart + descriptionHash) * 31;
        Poster posters = this.posters;
        if (posters != null) {
            postersHash = posters.hashCode();
        } else {
            postersHash = 0;
        }
        return ((descriptionPart + postersHash) * 31) + this.publish;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Film(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", posters=");
        sb.append(this.posters);
        sb.append(", publish=");
        sb.append(this.publish);
        sb.append(")");
        return sb.toString();
    }
}
