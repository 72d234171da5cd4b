// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.ProcedureInfo (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

public class ProcedureInfo {

    public String getCreatedBy() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.NLSedString getDescription() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.NLSedString getDisplayName() {
        return null;
    }

    public String getGUID() {
        return null;
    }

    public java.util.Date getLastUpdated() {
        return null;
    }

    public String getName() {
        return null;
    }

    public String getVersion() {
        return null;
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isOracle() {
        return false;
    }
}
