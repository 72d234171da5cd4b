// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.PageId (the server is not available here).
package oracle.sysman.emSDK.swb.console;

public enum PageId {
    CHECKER_CENTRAL, HOME_TAB_PROBLEMS, INC_TAB_CHECKERS, INC_TAB_DUMPS, INC_TAB_USERACT, PRB_RUN_FURTHER_ASSESSMENT, PRB_TAB_ACTLOGS, PRB_TAB_INCIDENTS, PRB_VIEW_ASSESSMENTS;
}
