// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter (the server is not available here).
package oracle.sysman.emSDK.model.tgtsel.filter;

public class AbstractTargetFilter {

    private boolean active;

    public void setActive(boolean flag) {
        this.active = flag;
    }

    private String displayName;

    public void setDisplayName(String str) {
        this.displayName = str;
    }

    private boolean supportsMultipleSelection;

    public void setSupportsMultipleSelection(boolean flag) {
        this.supportsMultipleSelection = flag;
    }
}
