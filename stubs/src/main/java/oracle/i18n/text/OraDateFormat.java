// Stand-in for the vendor library class oracle.i18n.text.OraDateFormat (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.i18n.text;

public class OraDateFormat {

    public static oracle.i18n.text.OraDateFormat getDateTimeInstance(int a0, java.util.Locale a1) {
        throw new UnsupportedOperationException("OraDateFormat.getDateTimeInstance needs the vendor library oracle.i18n.text, which is not available here");
    }

    public static String getDefaultDateTimeFormatPattern(int a0, java.util.Locale a1) {
        throw new UnsupportedOperationException("OraDateFormat.getDefaultDateTimeFormatPattern needs the vendor library oracle.i18n.text, which is not available here");
    }

    public Object parse(String a0) {
        throw new UnsupportedOperationException("OraDateFormat.parse needs the vendor library oracle.i18n.text, which is not available here");
    }
}
