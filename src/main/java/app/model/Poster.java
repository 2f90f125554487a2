package app.model;

import e.a.b.w.i_2;

import app.collections.f_2;

import j.a.h_2;
import j.a.j_2;
import j.a.p;
import j.a.w;
import j.a.z.m0;
import j.a.z.o;
import j.a.z.q0;

/**
 * Three poster strings, all required when decoding.
 */
public final class Poster {
    public final String round;
    public final String horizontal;
    public final String vertical;

    public static final class PosterSerializer implements o {
        public static final PosterSerializer instance = new PosterSerializer();
        public static final p descriptor;

        @Override
        public p a() {
            return descriptor;
        }

        static {
            // Element order is round, vertical, horizontal, unlike the field order; indices 1 and
            // 2 must keep matching vertical and horizontal in the decoder, encoder and
            // constructor.
            m0 classDescriptor = new m0("ru.dorvevik.filmsbestphrases.room.Poster", instance);
            classDescriptor.a("round", false);
            classDescriptor.a("vertical", false);
            classDescriptor.a("horizontal", false);
            descriptor = classDescriptor;
        }

        @Override
        public Object a(j.a.d_2 decoder, Object old) {
            if (decoder == null) {
                f_2.a("decoder");
                throw null;
            }
            if (old != null) {
                // Always throws: patching an existing value is not supported.
                i_2.a(this, decoder);
                throw null;
            }
            // A null old value also ends here, so this method never returns normally.
            f_2.a("old");
            throw null;
        }

        @Override
        public j.a.i_2<?>[] b() {
            q0 stringSerializer = q0.b;
            // One serializer per element, in descriptor index order.
            return new j.a.i_2[]{stringSerializer, stringSerializer, stringSerializer};
        }

        @Override
        public Object a(j.a.d_2 decoder) {
            String round = null;
            if (decoder == null) {
                f_2.a("decoder");
                throw null;
            }
            p desc = descriptor;
            j.a.b input = decoder.a(desc);
            String vertical = null;
            String horizontal = null;
            // Set when the decoder reads all elements in order (index -2).
            boolean sequential = false;
            // Bit per element read: 1 round, 2 vertical, 4 horizontal; a complete poster gives 7.
            int seen = 0;
            while (true) {
                int index = input.b(desc);
                switch (index) {
                    case -2:
                        // Falls through to read all three elements in index order.
                        sequential = true;
                    case 0:
                        round = input.a(desc, 0);
                        seen |= 1;
                        if (!sequential) {
                            continue;
                        }
                    case 1:
                        vertical = input.a(desc, 1);
                        seen |= 2;
                        if (!sequential) {
                            continue;
                        }
                    case 2:
                        horizontal = input.a(desc, 2);
                        seen |= 4;
                        if (!sequential) {
                            continue;
                        }
                        // Sequential reading ends after horizontal.
                        break;
                    case -1:
                        break;
                    default:
                        // Any index outside -2 to 2 is rejected.
                        throw new w(index);
                }
                input.a(desc);
                // Arguments follow descriptor order, with vertical before horizontal.
                return new Poster(seen, round, vertical, horizontal);
            }
        }

        @Override
        public void a(h_2 encoder, Object value) {
            Poster poster = (Poster) value;
            if (encoder == null) {
                f_2.a("encoder");
                throw null;
            }
            if (poster == null) {
                f_2.a("obj");
                throw null;
            }
            p desc = descriptor;
            j.a.c_2 output = encoder.a(desc, new j.a.i_2[0]);
            if (output == null) {
                f_2.a("output");
                throw null;
            }
            if (desc == null) {
                f_2.a("serialDesc");
                throw null;
            }
            // Written in index order 0, 1, 2; all three unconditionally.
            output.a(desc, 0, poster.round);
            output.a(desc, 1, poster.vertical);
            output.a(desc, 2, poster.horizontal);
            output.a(desc);
        }
    }

    /**
     * seen must hold 1, 2 and 4; checks run in order round, vertical, horizontal and the first
     * missing one is named. E.g. seen 5 fails on vertical.
     */
    public Poster(int seen, String round, String vertical, String horizontal) {
        if (!((seen & 1) == 0)) {
            this.round = round;
            if (!((seen & 2) == 0)) {
                this.vertical = vertical;
                if (!((seen & 4) == 0)) {
                    this.horizontal = horizontal;
                } else {
                    throw new j_2("horizontal");
                }
            } else {
                throw new j_2("vertical");
            }
        } else {
            throw new j_2("round");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Poster) {
                Poster poster = (Poster) obj;
                // Equality covers all three strings and must stay in step with hashCode.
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
        // Stays 0 when horizontal is null, as the others do for null.
        int horizontalHash = 0;
        String round = this.round;
        if (round != null) {
            roundHash = round.hashCode();
        } else {
            roundHash = 0;
        }
        // 31-multiplier hash in the order round, vertical, horizontal; e.g. all null gives 0, and
        // only horizontal set gives horizontal.hashCode().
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
