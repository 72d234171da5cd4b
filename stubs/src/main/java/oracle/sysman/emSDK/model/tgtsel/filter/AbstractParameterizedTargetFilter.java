// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtsel.filter.AbstractParameterizedTargetFilter (the server is not available here).
package oracle.sysman.emSDK.model.tgtsel.filter;

public class AbstractParameterizedTargetFilter extends AbstractTargetFilter {

    private boolean active;

    public void setActive(boolean flag) {
        this.active = flag;
    }

    private AbstractTargetFilter filter;

    public AbstractParameterizedTargetFilter(oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter abstractTargetFilter) {
        this.filter = abstractTargetFilter;
    }

    /** The filter this one wraps, to which the value is applied. */
    public AbstractTargetFilter getFilter() {
        return filter;
    }
    public void applyValue(String value) { }
}
