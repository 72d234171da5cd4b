// Stand-in for the management server SDK class oracle.sysman.emSDK.core.blackout.model.EMBlackout (the server is not available here).
package oracle.sysman.emSDK.core.blackout.model;

/** A blackout as it is put together: its name, description, schedule, targets and options, as set. */
public class EMBlackout {

    public String getBlackoutName() { return blackoutName; }

    public String getBlackoutDescription() { return blackoutDescription; }

    public oracle.sysman.emSDK.sch.Schedule getBlackoutSchedule() { return blackoutSchedule; }

    public boolean isJobsAllowed() { return jobsAllowed; }

    public java.util.Set<oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity> getSelectedTargetList() { return selectedTargetList; }

    private String blackoutDescription;

    public void setBlackoutDescription(String str) {
        this.blackoutDescription = str;
    }

    private String blackoutName;

    public void setBlackoutName(String str) {
        this.blackoutName = str;
    }

    private oracle.sysman.emSDK.sch.Schedule blackoutSchedule;

    public void setBlackoutSchedule(oracle.sysman.emSDK.sch.Schedule schedule) {
        this.blackoutSchedule = schedule;
    }

    private Object creatingEmdUrl;

    public void setCreatingEmdUrl(Object value) {
        this.creatingEmdUrl = value;
    }

    private boolean fullBlackoutOnAllHosts;

    public void setFullBlackoutOnAllHosts(boolean flag) {
        this.fullBlackoutOnAllHosts = flag;
    }

    private boolean jobsAllowed;

    public void setJobsAllowed(boolean flag) {
        this.jobsAllowed = flag;
    }

    private boolean patchingBlackout;

    public void setPatchingBlackout(boolean flag) {
        this.patchingBlackout = flag;
    }

    private Object reasonId;

    public void setReasonId(Object value) {
        this.reasonId = value;
    }

    private boolean sLARequired;

    public void setSLARequired(boolean flag) {
        this.sLARequired = flag;
    }

    private java.util.Set<oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity> selectedTargetList;

    public void setSelectedTargetList(java.util.Set<oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity> set) {
        this.selectedTargetList = set;
    }
}
