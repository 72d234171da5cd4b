// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

/** A configuration of a procedure: its variable values, name, description and schedule, as set. */
public class ProcedureConfiguration {
    private final oracle.sysman.emSDK.core.job.procedure.Procedure procedure;
    private final ConfigData configData;

    public ProcedureConfiguration(oracle.sysman.emSDK.core.job.procedure.Procedure procedure) {
        this(procedure, new ConfigData(procedure));
    }

    public ProcedureConfiguration(oracle.sysman.emSDK.core.job.procedure.Procedure procedure, ConfigData configData) {
        this.procedure = procedure;
        this.configData = configData;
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
        return null;
    }

    public java.util.Set<oracle.sysman.emSDK.job.model.Status> getNotifyStates() {
        return notifyStates;
    }

    private final java.util.Set<oracle.sysman.emSDK.job.model.Status> notifyStates = new java.util.HashSet<>();

    public String getOwner() {
        return null;
    }
}
