// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.VariableDef (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

public class VariableDef {

    public String getName() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getDisplayName() {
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
