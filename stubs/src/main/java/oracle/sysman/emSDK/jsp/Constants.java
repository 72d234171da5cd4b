// Stand-in for the management server SDK class oracle.sysman.emSDK.jsp.Constants (the server is not available here).
package oracle.sysman.emSDK.jsp;

public class Constants {
    public static final String COMP_STATE_PARAM = "COMP_STATE_PARAM";
    public static final String CONTENT_CONTEXT_PARAM = "CONTENT_CONTEXT_PARAM";
    public static final String DATASRC_ATTR = "DATASRC_ATTR";
    public static final String FD_SEL_FULL_PATH_SEL_FD = "FD_SEL_FULL_PATH_SEL_FD";
    public static final String FD_SEL_INSTR_TEXT = "FD_SEL_INSTR_TEXT";
    public static final String FD_SEL_ROOT_ALLOWED = "FD_SEL_ROOT_ALLOWED";
    public static final String MODE_PARAM = "MODE_PARAM";
    public static final String OPERATION_CONTEXT_PARAM = "OPERATION_CONTEXT_PARAM";
    public Constants() {}
}
