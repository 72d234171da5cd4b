// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtsel.filter.AbstractParameterizedTargetFilter (the server is not available here).
package oracle.sysman.emSDK.model.tgtsel.filter;

public class AbstractParameterizedTargetFilter extends AbstractTargetFilter {

    private boolean active;

    public void setActive(boolean flag) {
        this.active = flag;
    }

    public AbstractParameterizedTargetFilter(oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter abstractTargetFilter) {
    }
    public void applyValue(String value) { }
}
