// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.groups.GroupCustomRegionsManager (the server is not available here).
package oracle.sysman.emInternalSDK.core.groups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keeps the regions that member target types add to the group pages, one slot per page section. */
public class GroupCustomRegionsManager {
    public static final int SECTION_COUNT = 5;

    private final Map<String, List<GroupViewRegion[]>> regions = new LinkedHashMap<String, List<GroupViewRegion[]>>();

    public synchronized void addRegionsForTargetType(String targetType, GroupViewRegion r1, GroupViewRegion r2,
                                                     GroupViewRegion r3, GroupViewRegion r4, GroupViewRegion r5) {
        regions.computeIfAbsent(targetType, k -> new ArrayList<GroupViewRegion[]>())
            .add(new GroupViewRegion[] { r1, r2, r3, r4, r5 });
    }

    public synchronized List<GroupViewRegion[]> getRegionsForTargetType(String targetType) {
        List<GroupViewRegion[]> l = regions.get(targetType);
        return l == null ? Collections.<GroupViewRegion[]>emptyList() : new ArrayList<GroupViewRegion[]>(l);
    }
}
