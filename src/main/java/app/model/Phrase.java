/*
 * Holds one phrase record (id, description, audio, film id, publish, likes, type and the embedded
 * Film) with its kotlinx.serialization serializer. PhraseSerializer.deserialize gathers elements
 * into locals and a bitmask. The Phrase constructor then checks the required bits and fills
 * defaults for publish, likes and type. serialize delegates to write$Self, which omits optional
 * values equal to those defaults unless the format asks for them, so decoding restores the same
 * values. Nested audio and film elements go through PhraseAudio.PhraseAudioSerializer and
 * Film.FilmSerializer.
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

public final class Phrase {
    public final int id;
    public final String description;
    public final PhraseAudio sounds;
    public final int filmId;
    public final Film film;
    public final int likes;
    public final int publish;
    public final int type;

    public static final class PhraseSerializer implements GeneratedSerializer {
        public static final PhraseSerializer instance = new PhraseSerializer();
        public static final SerialDescriptor descriptor;

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            // Indices follow this order, not the field order: id 0, description 1, sounds 2,
            // film_id 3, publish 4, likes 5, type 6, film 7. Elements 4 to 6 are optional. The
            // filmId field travels under the name film_id.
            SerialClassDescImpl classDescriptor = new SerialClassDescImpl("ru.dorvevik.filmsbestphrases.room.Phrase", instance);
            classDescriptor.addElement("id", false);
            classDescriptor.addElement("description", false);
            classDescriptor.addElement("sounds", false);
            classDescriptor.addElement("film_id", false);
            classDescriptor.addElement("publish", true);
            classDescriptor.addElement("likes", true);
            classDescriptor.addElement("type", true);
            classDescriptor.addElement("film", false);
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
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            // One entry per descriptor index; the same IntSerializer serves indices 0, 3, 4, 5 and
            // 6.
            return new KSerializer[]{intSerializer, StringSerializer.INSTANCE, PhraseAudio.PhraseAudioSerializer.instance, intSerializer, intSerializer, intSerializer, intSerializer, Film.FilmSerializer.instance};
        }

        @Override
        public Object deserialize(Decoder decoder) {
            PhraseAudio sounds = null;
            if (decoder == null) {
                f_2.a("decoder");
                throw null;
            }
            SerialDescriptor desc = PhraseSerializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            Film film = null;
            String description = null;
            // Set when the decoder reads all elements in order (index -2).
            boolean sequential = false;
            // Bit 1 << i marks element i as read, up to 0x80 for film. For example, id,
            // description, sounds, film_id and film give 1|2|4|8|128 = 143.
            int seen = 0;
            int id = 0;
            int filmId = 0;
            int publish = 0;
            int likes = 0;
            int type = 0;
            while (true) {
                int index = input.decodeElementIndex(desc);
                switch (index) {
                    // -2 means read everything in order: control falls from case 0 through case 7
                    // and leaves at its break. Any other index reads one element and continues
                    // asking the decoder.
                    case -2:
                        sequential = true;
                    case 0:
                        id = input.decodeIntElement(desc, 0);
                        seen |= 1;
                        if (!sequential) {
                            continue;
                        }
                    case 1:
                        description = input.decodeStringElement(desc, 1);
                        seen |= 2;
                        if (!sequential) {
                            continue;
                        }
                    case 2:
                        {
                            PhraseAudio.PhraseAudioSerializer audioSerializer = PhraseAudio.PhraseAudioSerializer.instance;
                            // A repeated sounds element (bit 4 already set) updates the earlier
                            // value instead of decoding a fresh one.
                            sounds = (PhraseAudio) ((seen & 4) != 0 ? input.updateSerializableElement(desc, 2, audioSerializer, sounds) : input.decodeSerializableElement(desc, 2, audioSerializer));
                            seen |= 4;
                            if (!sequential) {
                                continue;
                            }
                        }
                    case 3:
                        filmId = input.decodeIntElement(desc, 3);
                        seen |= 8;
                        if (!sequential) {
                            continue;
                        }
                    case 4:
                        publish = input.decodeIntElement(desc, 4);
                        seen |= 0x10;
                        if (!sequential) {
                            continue;
                        }
                    case 5:
                        likes = input.decodeIntElement(desc, 5);
                        seen |= 0x20;
                        if (!sequential) {
                            continue;
                        }
                    case 6:
                        type = input.decodeIntElement(desc, 6);
                        seen |= 0x40;
                        if (!sequential) {
                            continue;
                        }
                    case 7:
                        {
                            Film.FilmSerializer filmSerializer = Film.FilmSerializer.instance;
                            // The nested film is decoded by FilmSerializer, so a film lacking its
                            // own required elements fails inside this call. A repeated film
                            // element (bit 0x80 set) updates the earlier value.
                            film = (Film) ((seen & 0x80) != 0 ? input.updateSerializableElement(desc, 7, filmSerializer, film) : input.decodeSerializableElement(desc, 7, filmSerializer));
                            seen |= 0x80;
                            if (!sequential) {
                                continue;
                            }
                            break;
                        }
                    case -1:
                        // -1 ends the structure with whatever elements were read.
                        break;
                    default:
                        // Indices outside 0 to 7 are rejected rather than skipped.
                        throw new UnknownFieldException(index);
                }
                input.endStructure(desc);
                return new Phrase(seen, id, description, sounds, filmId, publish, likes, type, film);
            }
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // The cast precedes the null check, so a non-Phrase value fails with
            // ClassCastException.
            Phrase phrase = (Phrase) value;
            if (encoder == null) {
                f_2.a("encoder");
                throw null;
            }
            if (phrase == null) {
                f_2.a("obj");
                throw null;
            }
            SerialDescriptor desc = PhraseSerializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(desc, new KSerializer[0]);
            Phrase.write$Self(phrase, output, desc);
            output.endStructure(desc);
        }
    }

    /**
     * id, description, sounds, film_id and film are written unconditionally, in index order around
     * the optional ones.
     */
    public static final void write$Self(Phrase phrase, CompositeEncoder output, SerialDescriptor serialDesc) {
        if (phrase == null) {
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
        output.encodeIntElement(serialDesc, 0, phrase.id);
        output.encodeStringElement(serialDesc, 1, phrase.description);
        output.encodeSerializableElement(serialDesc, 2, PhraseAudio.PhraseAudioSerializer.instance, phrase.sounds);
        output.encodeIntElement(serialDesc, 3, phrase.filmId);
        // Optional values equal to their defaults are written only when the format asks for defaults.
        if ((phrase.publish != 0) || output.shouldEncodeElementDefault(serialDesc, 4)) {
            output.encodeIntElement(serialDesc, 4, phrase.publish);
        }
        if ((phrase.likes != 0) || output.shouldEncodeElementDefault(serialDesc, 5)) {
            output.encodeIntElement(serialDesc, 5, phrase.likes);
        }
        // type's default is 1, not 0, matching what the constructor assigns when type is absent.
        // So type 1 is skipped by default, while type 0 is written.
        if ((phrase.type != 1) || output.shouldEncodeElementDefault(serialDesc, 6)) {
            output.encodeIntElement(serialDesc, 6, phrase.type);
        }
        output.encodeSerializableElement(serialDesc, 7, Film.FilmSerializer.instance, phrase.film);
    }

    /**
     * Required bits 1, 2, 4, 8 and 128 are tested in that order, and optional bits 16, 32 and 64
     * fall back to 0, 0 and 1. For example, seen = 15 assigns publish 0, likes 0 and type 1, then
     * throws MissingFieldException for film. A missing filmId is reported under its serial name
     * film_id.
     */
    public Phrase(int seen, int id, String description, PhraseAudio sounds, int filmId, int publish, int likes, int type, Film film) {
        if (!((seen & 1) == 0)) {
            this.id = id;
            if (!((seen & 2) == 0)) {
                this.description = description;
                if (!((seen & 4) == 0)) {
                    this.sounds = sounds;
                    if (!((seen & 8) == 0)) {
                        this.filmId = filmId;
                        if ((seen & 16) != 0) {
                            this.publish = publish;
                        } else {
                            this.publish = 0;
                        }
                        if ((seen & 32) != 0) {
                            this.likes = likes;
                        } else {
                            this.likes = 0;
                        }
                        if ((seen & 64) != 0) {
                            this.type = type;
                        } else {
                            this.type = 1;
                        }
                        if (!((seen & 128) == 0)) {
                            this.film = film;
                            return;
                        }
                        throw new MissingFieldException("film");
                    }
                    throw new MissingFieldException("film_id");
                }
                throw new MissingFieldException("sounds");
            }
            throw new MissingFieldException("description");
        }
        throw new MissingFieldException("id");
    }
}
