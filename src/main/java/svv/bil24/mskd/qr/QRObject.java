/*
 * Turns the fields of QR objects into one delimited string and back. The field overloads each
 * write a value followed by the separator, escaping where needed. parseFields splits the text on
 * unescaped separators, and the fieldP*, fieldString and fieldBigDecimal readers convert each
 * piece back. A piece must therefore be read, at its position, with the reader that matches the
 * type it was written with. Escapes survive splitting and are removed only when fieldString reads
 * a string value.
 */
package svv.bil24.mskd.qr;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Base of the objects carried in a QR code as text: each field is written followed by SEPARATOR. A
 * backslash escapes the separator and itself inside a value, and NULL marks a null value, so null
 * and "" stay apart.
 */
public abstract class QRObject {

    private static final char SEPARATOR = '|';
    private static final char ESCAPE = '\\';
    private static final String NULL = "\\N";

    static final Random random = new Random();

    public abstract String encodeToString();

    public abstract void parseFromString(String string);

    String field(long value) {
        return String.valueOf(value) + SEPARATOR;
    }

    String field(int value) {
        return String.valueOf(value) + SEPARATOR;
    }

    /**
     * Booleans are written as 1 or 0. fieldPBoolean reads anything other than "1", including an
     * empty field, as false.
     */
    String field(boolean value) {
        return (value ? "1" : "0") + SEPARATOR;
    }

    String field(String value) {
        if (value == null) {
            return NULL + SEPARATOR;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            // Example: the value a|b\ is written as a\|b\\ followed by the separator. A real
            // string equal to \N is written as \\N, so it never matches the null marker.
            if (c == SEPARATOR || c == ESCAPE) {
                sb.append(ESCAPE);
            }
            sb.append(c);
        }
        return sb.append(SEPARATOR).toString();
    }

    /**
     * toPlainString never uses exponent notation: new BigDecimal("1E+3") is written as 1000.
     */
    String field(BigDecimal value) {
        return (value == null ? NULL : value.toPlainString()) + SEPARATOR;
    }

    String fieldEmpty() {
        return String.valueOf(SEPARATOR);
    }

    /**
     * Splits on unescaped separators; values keep their escapes until read by a field* method.
     */
    String[] parseFields(String string) {
        List<String> fields = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            // An escape pair is copied whole so an escaped separator does not end the field. A
            // lone backslash at the very end of the text is kept as an ordinary character.
            if (c == ESCAPE && i + 1 < string.length()) {
                current.append(c).append(string.charAt(++i));
            } else if (c == SEPARATOR) {
                fields.add(current.toString());
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        // Each field ends with a separator, so the empty remainder after the last one is dropped.
        // Empty fields in the middle are kept: "a||b|" gives a, empty, b. Text after the final
        // separator becomes one more field.
        if (current.length() > 0) {
            fields.add(current.toString());
        }
        return fields.toArray(new String[0]);
    }

    /**
     * Throws NumberFormatException on an empty or non-numeric field, for example one written by
     * fieldEmpty.
     */
    long fieldPLong(String field) {
        return Long.parseLong(field);
    }

    int fieldPInt(String field) {
        return Integer.parseInt(field);
    }

    boolean fieldPBoolean(String field) {
        return "1".equals(field);
    }

    String fieldString(String field, boolean nullable) {
        // The null marker is checked on the still-escaped text: "\N" means null, while "\\N"
        // unescapes to the string \N.
        if (NULL.equals(field)) {
            return nullValue(nullable);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < field.length(); i++) {
            char c = field.charAt(i);
            if (c == ESCAPE && i + 1 < field.length()) {
                c = field.charAt(++i);
            }
            sb.append(c);
        }
        return sb.toString();
    }

    BigDecimal fieldBigDecimal(String field, boolean nullable) {
        return NULL.equals(field) ? nullValue(nullable) : new BigDecimal(field);
    }

    /**
     * A null marker in a field that must be filled throws IllegalArgumentException instead of
     * returning null.
     */
    private static <T> T nullValue(boolean nullable) {
        if (!nullable) {
            throw new IllegalArgumentException("обязательное поле не заполнено");
        }
        return null;
    }
}
