// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationInfo (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

public class ProcedureConfigurationInfo {

    public String getDescription() {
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

    public String getOwner() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.ProcedureInfo getProcedureInfo() {
        return null;
    }
}
