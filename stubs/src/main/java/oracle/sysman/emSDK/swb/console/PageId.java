// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.PageId (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swb.console;

public class PageId {
    public static final String CHECKER_CENTRAL = "CHECKER_CENTRAL";
    public static final String HOME_TAB_PROBLEMS = "HOME_TAB_PROBLEMS";
    public static final String INC_TAB_CHECKERS = "INC_TAB_CHECKERS";
    public static final String INC_TAB_DUMPS = "INC_TAB_DUMPS";
    public static final String INC_TAB_USERACT = "INC_TAB_USERACT";
    public static final String PRB_RUN_FURTHER_ASSESSMENT = "PRB_RUN_FURTHER_ASSESSMENT";
    public static final String PRB_TAB_ACTLOGS = "PRB_TAB_ACTLOGS";
    public static final String PRB_TAB_INCIDENTS = "PRB_TAB_INCIDENTS";
    public static final String PRB_VIEW_ASSESSMENTS = "PRB_VIEW_ASSESSMENTS";
    public PageId() {}
}
