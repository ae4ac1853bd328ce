package svv.bil24.mskd.qr;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;

/**
 * Builds a QR object from the text (or the raw bytes of a laser read) of a scanned code.
 */
public class QRGenerator {

    /**
     * The class needs a no-argument constructor, or this throws NoSuchMethodException. Unchecked
     * parse errors from parseFromString pass through unchanged.
     */
    public static <T extends QRObject> T createObject(Class<T> clazz, String text) throws ReflectiveOperationException {
        // The objects' constructors are package-private, so they are called through reflection.
        Constructor<T> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        T object = constructor.newInstance();
        object.parseFromString(text);
        return object;
    }

    public static <T extends QRObject> T createObjectByte(Class<T> clazz, byte[] data) throws ReflectiveOperationException {
        // The bytes are decoded as UTF-8, and malformed sequences become replacement characters.
        return createObject(clazz, new String(data, StandardCharsets.UTF_8));
    }
}
