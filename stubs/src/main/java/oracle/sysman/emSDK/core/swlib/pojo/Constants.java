// Stand-in for the management server SDK class oracle.sysman.emSDK.core.swlib.pojo.Constants (the server is not available here).
package oracle.sysman.emSDK.core.swlib.pojo;

public class Constants {

    public static final String FD_SEL_FULL_PATH_SEL_FD = "FD_SEL_FULL_PATH_SEL_FD";

    public static final String FD_SEL_INSTR_TEXT = "FD_SEL_INSTR_TEXT";

    public static final String FD_SEL_ROOT_ALLOWED = "FD_SEL_ROOT_ALLOWED";

    public static final String COMP_STATE_PARAM = "COMP_STATE_PARAM";

    public static final String MODE_PARAM = "MODE_PARAM";

    public enum OperationContext {
        FINISH, NEXT, ON_SUBMIT, SAVE;
    }

    public static final String CONTENT_CONTEXT_PARAM = "CONTENT_CONTEXT_PARAM";

    public static final String OPERATION_CONTEXT_PARAM = "OPERATION_CONTEXT_PARAM";

}
