// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.grps.GroupManager (the server is not available here).
package oracle.sysman.emSDK.tgt.grps;

/** The segments the console's parts add to the group pages, one registry for the web application. */
public class GroupManager {

    private final java.util.Map<String, java.util.List<GroupSegmentInfo>> segments = new java.util.concurrent.ConcurrentHashMap<>();

    public void addSegmentToGroupPage(String str, oracle.sysman.emSDK.tgt.grps.GroupSegmentInfo groupSegmentInfo) {
        segments.computeIfAbsent(str, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(groupSegmentInfo);
    }

    /** The web application's registry (kept in its servlet context). */
    public static synchronized oracle.sysman.emSDK.tgt.grps.GroupManager getInstance(javax.servlet.ServletContext servletContext) {
        GroupManager manager = (GroupManager) servletContext.getAttribute(GroupManager.class.getName());
        if (manager == null) {
            manager = new GroupManager();
            servletContext.setAttribute(GroupManager.class.getName(), manager);
        }
        return manager;
    }
}
