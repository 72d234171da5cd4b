// Stand-in for the vendor globalization class oracle.i18n.util.OraLocaleInfo; time zone ids come from java.time.
package oracle.i18n.util;

import java.time.ZoneId;

public class OraLocaleInfo {
    /** The region-based time zone ids (Area/City), sorted. */
    public static String[] getCommonTimeZoneIDs() {
        return ZoneId.getAvailableZoneIds().stream()
                .filter(id -> id.indexOf('/') > 0 && !id.startsWith("Etc/") && !id.startsWith("SystemV/"))
                .sorted().toArray(String[]::new);
    }
}
