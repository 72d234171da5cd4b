package oracle.sysman.emInternalSDK.emaas.cos.common.thread.state;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.state.hub.HubState;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * State of a partition manager (for the daemon state REST resource): its name, whether it is
 * stateful, how many daemons it runs, the state of the daemons that report one, and the state of
 * its message events hub.
 */
public class PartitionManagerState {
    private String name;
    private boolean stateful;
    private int total;
    private List<DaemonState> daemons = new ArrayList<DaemonState>();
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    private HubState messageEventsController;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public boolean isStateful() {
        return stateful;
    }
    public void setStateful(boolean stateful) {
        this.stateful = stateful;
    }
    public int getTotal() {
        return total;
    }
    public void setTotal(int total) {
        this.total = total;
    }
    public List<DaemonState> getDaemons() {
        return daemons;
    }
    public void setDaemons(List<DaemonState> daemons) {
        this.daemons = daemons;
    }
    public HubState getMessageEventsController() {
        return messageEventsController;
    }
    public void setMessageEventsController(HubState messageEventsController) {
        this.messageEventsController = messageEventsController;
    }
}
