// Stand-in for the vendor JAXB runtime's oracle.xml.jaxb.JaxbDatatypeConverter; converts XML Schema lexical values
// with java.math and javax.xml.datatype.
package oracle.xml.jaxb;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

public final class JaxbDatatypeConverter {
    private JaxbDatatypeConverter() {
    }

    private static DatatypeFactory factory() {
        try {
            return DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String parseString(String lex) {
        return lex;
    }

    public static String printString(String value) {
        return value;
    }

    public static String parseAnySimpleType(String lex) {
        return lex;
    }

    public static String printAnySimpleType(String value) {
        return value;
    }

    public static BigInteger parseInteger(String lex) {
        return lex == null ? null : new BigInteger(lex.trim());
    }

    public static String printInteger(BigInteger value) {
        return value == null ? null : value.toString();
    }

    public static int parseInt(String lex) {
        return lex == null ? 0 : Integer.parseInt(lex.trim());
    }

    public static String printInt(int value) {
        return Integer.toString(value);
    }

    public static long parseLong(String lex) {
        return lex == null ? 0L : Long.parseLong(lex.trim());
    }

    public static String printLong(long value) {
        return Long.toString(value);
    }

    public static boolean parseBoolean(String lex) {
        return lex != null && ("true".equals(lex.trim()) || "1".equals(lex.trim()));
    }

    public static String printBoolean(boolean value) {
        return Boolean.toString(value);
    }

    public static double parseDouble(String lex) {
        if (lex == null) {
            return 0d;
        }
        String s = lex.trim();
        switch (s) {
            case "INF":
                return Double.POSITIVE_INFINITY;
            case "-INF":
                return Double.NEGATIVE_INFINITY;
            default:
                return Double.parseDouble(s);
        }
    }

    public static String printDouble(double value) {
        if (Double.isInfinite(value)) {
            return value > 0 ? "INF" : "-INF";
        }
        return Double.toString(value);
    }

    public static Calendar parseDateTime(String lex) {
        return lex == null ? null : factory().newXMLGregorianCalendar(lex.trim()).toGregorianCalendar();
    }

    public static String printDateTime(Calendar value) {
        if (value == null) {
            return null;
        }
        GregorianCalendar g = value instanceof GregorianCalendar ? (GregorianCalendar) value : new GregorianCalendar();
        if (g != value) {
            g.setTimeInMillis(value.getTimeInMillis());
            g.setTimeZone(value.getTimeZone());
        }
        return factory().newXMLGregorianCalendar(g).toXMLFormat();
    }
}
