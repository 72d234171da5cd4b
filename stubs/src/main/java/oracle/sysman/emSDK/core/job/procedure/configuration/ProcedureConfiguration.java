// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

/**
 * A configuration of a procedure: its variable values, name, description and schedule, as set; its GUID and
 * owner (a new one's owner is the user who makes it).
 */
public class ProcedureConfiguration {
    private final oracle.sysman.emSDK.core.job.procedure.Procedure procedure;
    private final ConfigData configData;
    private final String guid;
    private final String owner;

    public ProcedureConfiguration(oracle.sysman.emSDK.core.job.procedure.Procedure procedure) {
        this(procedure, new ConfigData(procedure));
    }

    public ProcedureConfiguration(oracle.sysman.emSDK.core.job.procedure.Procedure procedure, ConfigData configData) {
        this(procedure, configData, java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase(java.util.Locale.ROOT),
             oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext().getEMUser());
    }

    /** The configuration of that GUID, made by the owner. */
    public ProcedureConfiguration(oracle.sysman.emSDK.core.job.procedure.Procedure procedure, ConfigData configData, String guid, String owner) {
        this.procedure = procedure;
        this.configData = configData;
        this.guid = guid;
        this.owner = owner;
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData getConfigData() {
        return configData;
    }

    public oracle.sysman.emSDK.sch.Schedule getSchedule() {
        return schedule;
    }

    private String description;

    public void setDescription(String str) {
        this.description = str;
    }

    public String getDescription() {
        return description;
    }

    private String name;

    public void setName(String str) {
        this.name = str;
    }

    private oracle.sysman.emSDK.sch.Schedule schedule;

    public void setSchedule(oracle.sysman.emSDK.sch.Schedule schedule) {
        this.schedule = schedule;
    }

    public oracle.sysman.emSDK.core.job.procedure.Procedure getProcedure() {
        return procedure;
    }

    public String getName() {
        return name;
    }

    public String getGUID() {
        return guid;
    }

    public java.util.Set<oracle.sysman.emSDK.job.model.Status> getNotifyStates() {
        return notifyStates;
    }

    private final java.util.Set<oracle.sysman.emSDK.job.model.Status> notifyStates = new java.util.HashSet<>();

    public String getOwner() {
        return owner;
    }
}
