// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationInfo (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

/** What the procedure library shows of a saved configuration: its GUID, name, description, owner, last change and procedure, as made. */
public class ProcedureConfigurationInfo {
    private final String guid;
    private final String name;
    private final String description;
    private final String owner;
    private final java.util.Date lastUpdated;
    private final oracle.sysman.emSDK.core.job.procedure.ProcedureInfo procedureInfo;

    public ProcedureConfigurationInfo(String guid, String name, String description, String owner, java.util.Date lastUpdated,
                                      oracle.sysman.emSDK.core.job.procedure.ProcedureInfo procedureInfo) {
        this.guid = guid;
        this.name = name;
        this.description = description;
        this.owner = owner;
        this.lastUpdated = lastUpdated;
        this.procedureInfo = procedureInfo;
    }

    public String getDescription() {
        return description;
    }

    public String getGUID() {
        return guid;
    }

    public java.util.Date getLastUpdated() {
        return lastUpdated;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public oracle.sysman.emSDK.core.job.procedure.ProcedureInfo getProcedureInfo() {
        return procedureInfo;
    }
}
