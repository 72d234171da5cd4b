// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.PageDesc (the server is not available here).
package oracle.sysman.emSDK.swb.console;

/**
 * Registers page descriptions in a static map keyed by id, skipping null ids; lookup by name scans
 * every entry, comparing each id's string form.
 */
public class PageDesc {
    // The pages registered with the support workbench console: their address and id parameter.
    private static final java.util.Map<PageId, PageDesc> s_pages = new java.util.concurrent.ConcurrentHashMap<>();
    private PageId m_pageId;
    private String m_url;
    private String m_idParam;
    private boolean m_dialog;

    public PageDesc() {}
    private PageDesc(PageId pageId, String url, String idParam, boolean dialog) {
        m_pageId = pageId; m_url = url; m_idParam = idParam; m_dialog = dialog;
    }
    private static PageDesc add(PageDesc desc) {
        if (desc.m_pageId != null) s_pages.put(desc.m_pageId, desc);
        return desc;
    }
    public static PageDesc addDialogIdPage(PageId pageId, String url, String idParam) { return add(new PageDesc(pageId, url, idParam, true)); }
    public static PageDesc addTopPage(PageId pageId, String url, String idParam) { return add(new PageDesc(pageId, url, idParam, false)); }
    public static PageDesc getPageDesc(String name) {
        for (java.util.Map.Entry<PageId, PageDesc> e : s_pages.entrySet())
            if (String.valueOf(e.getKey()).equals(name)) return e.getValue();
        return null;
    }
    /** The registered pages. */
    static java.util.Set<PageId> pageIds() { return s_pages.keySet(); }
    public static PageDesc getPageDesc(PageId pageId) { return pageId == null ? null : s_pages.get(pageId); }
    public PageId getPageId() { return m_pageId; }
    public String getUrl() { return m_url; }
    public String getIdParam() { return m_idParam; }
    public boolean isDialog() { return m_dialog; }
}
