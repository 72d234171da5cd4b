// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.ProcedureType (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

public class ProcedureType {

    public String getName() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getResourceBundleClass() {
        return null;
    }
}
