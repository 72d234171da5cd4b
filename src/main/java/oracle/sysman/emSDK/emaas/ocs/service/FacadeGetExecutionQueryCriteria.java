/*
 * Execution query criteria adding three flags for including state changes, the definition and the
 * result; each starts false, and sort and paging defaults come from the base class through the
 * implicit no-argument constructor.
 */
package oracle.sysman.emSDK.emaas.ocs.service;

public class FacadeGetExecutionQueryCriteria extends AbstractQueryCriteria
{
    private boolean showStateChanges;
    private boolean showDefinition;
    private boolean showResult;

    public boolean isShowStateChanges() {
        return showStateChanges;
    }

    public void setShowStateChanges(boolean showStateChanges) {
        this.showStateChanges = showStateChanges;
    }

    public boolean isShowDefinition() {
        return showDefinition;
    }

    public void setShowDefinition(boolean showDefinition) {
        this.showDefinition = showDefinition;
    }

    public boolean isShowResult() {
        return showResult;
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }
}
