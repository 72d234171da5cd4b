// Stand-in for the management server SDK class oracle.sysman.emSDK.svlt.PageHandlerManager (the server is not available here).
package oracle.sysman.emSDK.svlt;

/** The console's registry of page handlers and of the segments of its pages, which the web application's integrations fill. */
public class PageHandlerManager {

    private static final PageHandlerManager INSTANCE = new PageHandlerManager();

    private final java.util.Map<String, Object> handlers = new java.util.HashMap<>();
    private final java.util.Map<String, PageSegmentHandler> segmentHandlers = new java.util.HashMap<>();
    /** Page path to its segments: each a type and an instance name (none for the page's one segment of the type). */
    private final java.util.Map<String, java.util.List<String[]>> segments = new java.util.HashMap<>();

    public static oracle.sysman.emSDK.svlt.PageHandlerManager getInstance(javax.servlet.ServletContext servletContext) {
        return INSTANCE;
    }

    public synchronized void setPageHandler(String str, Object value) {
        handlers.put(str, value);
    }

    public synchronized void setPageSegmentHandler(String name, oracle.sysman.emSDK.svlt.PageSegmentHandler handler) {
        segmentHandlers.put(name, handler);
    }

    public synchronized void addPageSegment(String str, String str2, String str3) {
        segments.computeIfAbsent(str, k -> new java.util.ArrayList<>()).add(new String[] { str2, str3 });
    }

    public void addPageSegment(String str, String str2) {
        addPageSegment(str, str2, null);
    }

    /** The segments registered for the page: type and instance name each. */
    synchronized java.util.List<String[]> getPageSegments(String page) {
        return new java.util.ArrayList<>(segments.getOrDefault(page, java.util.List.of()));
    }
}
