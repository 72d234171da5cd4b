// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter (the server is not available here).
package oracle.sysman.emSDK.model.tgtsel.filter;

public class AbstractJavaTargetFilter extends AbstractTargetFilter {

    public boolean accept(oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget target) {
        return false;
    }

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
