// Stand-in for the test-script agent library class oracle.sysman.emd.fetchlets.ats.util.AliasRangeUtil (the library is not available here).
package oracle.sysman.emd.fetchlets.ats.util;

import java.util.ArrayList;

public class AliasRangeUtil {
    /**
     * Reads "alias:ranges" entries separated by ';', where ranges are record indexes or a-b spans
     * separated by ',' (e.g. "users:1,4-6;items:2"). An entry without ranges gets none.
     */
    public static ArrayList<AliasRange> getAliasRangeList(String rangeInfo) {
        ArrayList<AliasRange> list = new ArrayList<AliasRange>();
        if (rangeInfo == null) return list;
        for (String entry : rangeInfo.split(";")) {
            entry = entry.trim();
            if (entry.isEmpty()) continue;
            int colon = entry.indexOf(':');
            AliasRange ar = new AliasRange(colon < 0 ? entry : entry.substring(0, colon).trim());
            if (colon >= 0) {
                for (String part : entry.substring(colon + 1).split(",")) {
                    part = part.trim();
                    if (part.isEmpty()) continue;
                    int dash = part.indexOf('-');
                    try {
                        if (dash > 0) {
                            int from = Integer.parseInt(part.substring(0, dash).trim());
                            int to = Integer.parseInt(part.substring(dash + 1).trim());
                            for (int i = from; i <= to; i++) ar.getAssignments().add(i);
                        } else {
                            ar.getAssignments().add(Integer.parseInt(part));
                        }
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException("Not a record range: " + part, e);
                    }
                }
            }
            list.add(ar);
        }
        return list;
    }
}
