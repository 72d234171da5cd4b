package oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.base;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * One execution of a command of the catalog of an execute-commands request: the id of the
 * process (unique in the request) and the key of the command in the catalog.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class BaseExecution {
    private String procId;

    private String cmd;

    public String getProcId() {
        return procId;
    }

    public void setProcId(String procId) {
        this.procId = procId;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
