// Stand-in for the vendor library class oracle.i18n.util.OraLocaleInfo (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.i18n.util;

public class OraLocaleInfo {

    public static Object getCommonTimeZoneIDs() {
        throw new UnsupportedOperationException("OraLocaleInfo.getCommonTimeZoneIDs needs the vendor library oracle.i18n.util, which is not available here");
    }
}
