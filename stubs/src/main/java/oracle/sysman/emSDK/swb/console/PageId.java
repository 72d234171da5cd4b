// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.PageId (the server is not available here).
package oracle.sysman.emSDK.swb.console;

// A support workbench page; the console's own pages are constants here, and a plug-in creates ids for its pages.
public class PageId {
    public static final PageId CHECKER_CENTRAL = new PageId("CHECKER_CENTRAL");
    public static final PageId HOME_TAB_PROBLEMS = new PageId("HOME_TAB_PROBLEMS");
    public static final PageId INC_TAB_CHECKERS = new PageId("INC_TAB_CHECKERS");
    public static final PageId INC_TAB_DUMPS = new PageId("INC_TAB_DUMPS");
    public static final PageId INC_TAB_USERACT = new PageId("INC_TAB_USERACT");
    public static final PageId PRB_RUN_FURTHER_ASSESSMENT = new PageId("PRB_RUN_FURTHER_ASSESSMENT");
    public static final PageId PRB_TAB_ACTLOGS = new PageId("PRB_TAB_ACTLOGS");
    public static final PageId PRB_TAB_INCIDENTS = new PageId("PRB_TAB_INCIDENTS");
    public static final PageId PRB_VIEW_ASSESSMENTS = new PageId("PRB_VIEW_ASSESSMENTS");

    private final String m_name;
    public PageId() { m_name = null; }
    private PageId(String name) { m_name = name; }
    public String toString() { return m_name != null ? m_name : super.toString(); }
}
