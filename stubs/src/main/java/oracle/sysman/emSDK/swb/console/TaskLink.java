// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.TaskLink (the server is not available here).
// A task link of a problem's page: its text (a key of a message bundle), its group, the page it opens with the
// parameters taken from the page's values ("name,VALUE_KEY,..."), and the value that enables it.
package oracle.sysman.emSDK.swb.console;

import java.util.Map;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;

public class TaskLink {
    private final String m_bundle;
    private final int m_group;
    private final String m_key;
    private final Object m_page;
    private final String m_params;
    private final String m_condition;

    /** One of the workbench's own task links, which the workbench adds itself. */
    public TaskLink() { this(null, -1, null, null, null, null); }
    public TaskLink(String a0, int a1, String a2, Object a3, Object a4, String a5) {
        m_bundle = a0;
        m_group = a1;
        m_key = a2;
        m_page = a3;
        m_params = (String) a4;
        m_condition = a5;
    }
    public TaskLink(String a0, int a1, String a2, PageId a3, String a4) { this(a0, a1, a2, a3, a4, null); }
    public TaskLink(String a0, int a1, String a2, Object a3, String a4, String a5, Object a6, Object a7, String a8) { this(a0, a1, a2, a3, a4, a5); }

    /** The links of each group (0 to groups - 1): text, destination, and whether the page's values disable it. */
    public static ListDataObjectList[] prepare(oracle.sysman.emSDK.svlt.PageInfo a0, ISwbPageView a1, TaskLink[] a2, int a3, Map a4) throws oracle.sysman.emSDK.swb.DiagException {
        ListDataObjectList[] groups = new ListDataObjectList[a3];
        for (int i = 0; i < a3; i++) {
            groups[i] = new ListDataObjectList();
        }
        javax.servlet.http.HttpServletRequest request = a0.getServletRequest();
        java.util.Locale locale = request == null ? java.util.Locale.getDefault() : request.getLocale();
        for (TaskLink link : a2) {
            if (link.m_key == null || link.m_group < 0 || link.m_group >= a3) {
                continue;
            }
            String text;
            try {
                text = java.util.ResourceBundle.getBundle(link.m_bundle, locale).getString(link.m_key);
            } catch (java.util.MissingResourceException e) {
                text = link.m_key;
            }
            java.util.List<String> pairs = new java.util.ArrayList<>();
            if (link.m_params != null && !link.m_params.startsWith("^")) {
                String[] p = link.m_params.split(",");
                for (int i = 0; i + 1 < p.length; i += 2) {
                    Object value = a4 == null ? null : a4.get(p[i + 1]);
                    pairs.add(p[i] + "=" + java.net.URLEncoder.encode(String.valueOf(value), java.nio.charset.StandardCharsets.UTF_8));
                }
            }
            DictionaryData item = new DictionaryData();
            item.put("text", text);
            item.put("destination", link.m_page instanceof PageId
                     ? SwbUrlFactory.getURL(request, (PageId) link.m_page, null, pairs.toArray(new String[0])) : String.valueOf(link.m_page));
            item.put("disabled", Boolean.toString(link.m_condition != null && (a4 == null || !"true".equals(String.valueOf(a4.get(link.m_condition))))));
            groups[link.m_group].addItem(item);
        }
        return groups;
    }
}
