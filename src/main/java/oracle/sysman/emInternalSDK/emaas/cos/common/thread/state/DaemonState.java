/*
 * Mutable bean describing one daemon: its name, a state string, a limit, a count of free workers,
 * the state of its work source and the time of the latest snapshot. Every field starts at its Java
 * default (null or zero) until its setter is called, and the plain getters and setters let it be
 * serialized as JSON.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.thread.state;

import org.codehaus.jackson.map.annotate.JsonSerialize;

public class DaemonState {

    private String name;
    private String state;
    private int limit;
    private int freeWorkers;
    private WorkSourceState worksource;

    //the time of last snapshot
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    private String latestSnapshotSinceRestart;

    

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public WorkSourceState getWorksource() {
        return worksource;
    }

    public void setWorksource(WorkSourceState worksource) {
        this.worksource = worksource;
    }

    /**
     * Null unless set; the annotation on the field asks Jackson to leave this property out of the
     * JSON when it is null.
     */
    public String getLatestSnapshotSinceRestart() {
        return latestSnapshotSinceRestart;
    }

    public void setLatestSnapshotSinceRestart(String latestSnapshotSinceRestart) {
    	this.latestSnapshotSinceRestart = latestSnapshotSinceRestart;
    }

    public int getFreeWorkers() {
        return freeWorkers;
    }

    public void setFreeWorkers(int freeWorkers) {
        this.freeWorkers = freeWorkers;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    
}
