/*
 * Holds the sound file names of one phrase and converts it to and from the serial format with a
 * hand-written kotlinx.serialization serializer. deserialize records each element it reads in a
 * bit mask and checks only file_name at the end. serialize always writes file_name, but writes
 * each url only when it is set or the format asks for defaults, so a null url is left out and
 * reads back as null.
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
import kotlinx.serialization.internal.NullableSerializer;
import kotlinx.serialization.internal.SerialClassDescImpl;
import kotlinx.serialization.internal.StringSerializer;

/**
 * The sound files of a phrase under the server's assets: file_name to play and save is required;
 * the versions sent to WhatsApp and Telegram are null when absent.
 */
public final class PhraseAudio {
    /**
     * Never missing after decoding, because deserialize throws when it was not read.
     */
    public final String fileName;
    public final String whatsappUrl;
    public final String telegramUrl;

    public static final class PhraseAudioSerializer implements GeneratedSerializer {
        public static final PhraseAudioSerializer instance = new PhraseAudioSerializer();
        public static final SerialDescriptor descriptor;

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            // Static fields initialise in source order, so instance already exists when it is
            // passed here; the string is the serial name, not this class's Java name.
            SerialClassDescImpl classDescriptor = new SerialClassDescImpl("ru.dorvevik.filmsbestphrases.room.PhraseAudio", instance);
            // The second argument marks an element optional; only file_name is required, and this
            // order fixes the indices 0, 1 and 2.
            classDescriptor.addElement("file_name", false);
            classDescriptor.addElement("whatsapp_url", true);
            classDescriptor.addElement("telegram_url", true);
            descriptor = classDescriptor;
        }

        @Override
        public Object patch(Decoder decoder, Object old) {
            // the library's default: patching is not supported
            return GeneratedSerializer.DefaultImpls.patch(this, decoder, old);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            KSerializer<String> optional = new NullableSerializer<>(StringSerializer.INSTANCE);
            // The serializers line up with the element indices: 0 is a plain string, and 1 and 2
            // share the nullable wrapper.
            return new KSerializer[]{StringSerializer.INSTANCE, optional, optional};
        }

        @Override
        public Object deserialize(Decoder decoder) {
            if (decoder == null) {
                // f_2.a throws every time, naming decoder as the null parameter.
                f_2.a("decoder");
                throw null;
            }
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            String fileName = null;
            String whatsappUrl = null;
            String telegramUrl = null;
            // Bit per element read: 1 file_name, 2 whatsapp_url, 4 telegram_url.
            int seen = 0;
            while (true) {
                // Indices are accepted in any order, and a repeated index overwrites the earlier
                // value.
                int index = input.decodeElementIndex(desc);
                if (index == CompositeDecoder.READ_DONE) {
                    break;
                } else if (index == CompositeDecoder.READ_ALL) {
                    // READ_ALL means the format hands over every element in order, so all three
                    // are read at once and the mask becomes 7, with every bit set.
                    fileName = input.decodeStringElement(desc, 0);
                    whatsappUrl = input.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE);
                    telegramUrl = input.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE);
                    seen = 7;
                    break;
                } else if (index == 0) {
                    fileName = input.decodeStringElement(desc, 0);
                } else if (index == 1) {
                    whatsappUrl = input.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE);
                } else if (index == 2) {
                    telegramUrl = input.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE);
                } else {
                    throw new UnknownFieldException(index);
                }
                // Example: an input with telegram_url and then file_name sets bit 4 and then bit
                // 1, giving 5.
                seen |= 1 << index;
            }
            // The structure is closed before the required-field check, so the whole object has
            // been consumed when the exception is thrown.
            input.endStructure(desc);
            // Only bit 1 is tested: an input with only whatsapp_url leaves seen at 2, so file_name
            // is reported missing, as CoreTest expects.
            if ((seen & 1) == 0) {
                throw new MissingFieldException("file_name");
            }
            return new PhraseAudio(fileName, whatsappUrl, telegramUrl);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // A value of any other type fails this cast with a ClassCastException.
            PhraseAudio audio = (PhraseAudio) value;
            SerialDescriptor desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc, new KSerializer[0]);
            output.encodeStringElement(desc, 0, audio.fileName);
            // A missing url is written only when the format asks for defaults.
            if (audio.whatsappUrl != null || output.shouldEncodeElementDefault(desc, 1)) {
                output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, audio.whatsappUrl);
            }
            if (audio.telegramUrl != null || output.shouldEncodeElementDefault(desc, 2)) {
                output.encodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, audio.telegramUrl);
            }
            output.endStructure(desc);
        }
    }

    public PhraseAudio(String fileName, String whatsappUrl, String telegramUrl) {
        this.fileName = fileName;
        this.whatsappUrl = whatsappUrl;
        this.telegramUrl = telegramUrl;
    }
}
