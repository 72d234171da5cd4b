// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

public class ProcedureConfiguration {

    public oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData getConfigData() {
        return null;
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
        return null;
    }

    public String getName() {
        return null;
    }

    public String getGUID() {
        return null;
    }

    public java.util.Set<oracle.sysman.emSDK.job.model.Status> getNotifyStates() {
        return null;
    }

    public String getOwner() {
        return null;
    }
}
