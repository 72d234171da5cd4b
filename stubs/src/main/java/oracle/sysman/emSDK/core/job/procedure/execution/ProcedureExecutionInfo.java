// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.execution;

/** An execution's GUID, name and status, as the repository records them. */
public class ProcedureExecutionInfo {
    private final String guid;
    private final String name;
    private final oracle.sysman.emSDK.job.model.Status status;

    public ProcedureExecutionInfo(String guid, String name, oracle.sysman.emSDK.job.model.Status status) {
        this.guid = guid;
        this.name = name;
        this.status = status;
    }

    public String getGUID() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public oracle.sysman.emSDK.job.model.Status getStatus() {
        return status;
    }
}
