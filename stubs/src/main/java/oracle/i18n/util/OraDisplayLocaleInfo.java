// Stand-in for the vendor library class oracle.i18n.util.OraDisplayLocaleInfo (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.i18n.util;

public class OraDisplayLocaleInfo {

    public Object getDisplayCharacterSet(String a0) {
        throw new UnsupportedOperationException("OraDisplayLocaleInfo.getDisplayCharacterSet needs the vendor library oracle.i18n.util, which is not available here");
    }

    public static oracle.i18n.util.OraDisplayLocaleInfo getInstance(java.util.Locale a0) {
        throw new UnsupportedOperationException("OraDisplayLocaleInfo.getInstance needs the vendor library oracle.i18n.util, which is not available here");
    }
}
