// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.VariableDef (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

public class VariableDef {

    public String getName() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.NLSedString getDescription() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.NLSedString getDisplayName() {
        return null;
    }

    public String getTypeName() {
        return null;
    }

    public boolean isPublic() {
        return false;
    }

    public boolean isRequired() {
        return false;
    }
}
