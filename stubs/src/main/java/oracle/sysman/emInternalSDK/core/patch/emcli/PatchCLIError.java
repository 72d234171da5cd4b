// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIError (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.emcli;

import java.util.Arrays;

public class PatchCLIError {

    public enum CoreErrorCode {
        INTERNAL_ERROR,
        INVALID_PROPERTY_LINE_ERROR,
        DUPLICATE_PROPERTY_LINE_ERROR,
        EMPTY_PROPERTY_LINE_ERROR,
        LOST_PROPERTY_LINE_ERROR,
        INTEGRITY_PROPERTY_ERROR,
        PATCHE_NOT_FOUND_ERROR,
        DUPLICATE_PATCH_ERROR
    }

    private final CoreErrorCode errorCode;
    private final String errorID;
    private final Object[] errorArgs;
    private final String causeID;
    private final Object[] causeArgs;
    private final String actionID;
    private final Object[] actionArgs;

    private PatchCLIError(CoreErrorCode errorCode, String errorID, Object[] errorArgs,
                          String causeID, Object[] causeArgs, String actionID, Object[] actionArgs) {
        this.errorCode = errorCode;
        this.errorID = errorID;
        this.errorArgs = errorArgs;
        this.causeID = causeID;
        this.causeArgs = causeArgs;
        this.actionID = actionID;
        this.actionArgs = actionArgs;
    }

    public static PatchCLIError valueOf(CoreErrorCode errorCode, Object[] errorArgs,
                                        Object[] causeArgs, Object[] actionArgs) {
        String name = errorCode == null ? null : errorCode.name();
        String base = name == null ? null : name.replaceFirst("_ERROR$", "");
        return new PatchCLIError(errorCode, name, errorArgs,
            base == null ? null : base + "_CAUSE", causeArgs,
            base == null ? null : base + "_ACTION", actionArgs);
    }

    public static PatchCLIError valueOf(CoreErrorCode errorCode, String errorID, Object[] errorArgs,
                                        String causeID, Object[] causeArgs,
                                        String actionID, Object[] actionArgs) {
        return new PatchCLIError(errorCode, errorID, errorArgs, causeID, causeArgs, actionID, actionArgs);
    }

    public CoreErrorCode getErrorCode() { return errorCode; }
    public String getErrorID() { return errorID; }
    public Object[] getErrorArgs() { return errorArgs; }
    public String getCauseID() { return causeID; }
    public Object[] getCauseArgs() { return causeArgs; }
    public String getActionID() { return actionID; }
    public Object[] getActionArgs() { return actionArgs; }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(errorID));
        if (errorArgs != null) sb.append(' ').append(Arrays.toString(errorArgs));
        if (causeID != null) sb.append("; ").append(causeID);
        if (causeArgs != null) sb.append(' ').append(Arrays.toString(causeArgs));
        if (actionID != null) sb.append("; ").append(actionID);
        if (actionArgs != null) sb.append(' ').append(Arrays.toString(actionArgs));
        return sb.toString();
    }
}
