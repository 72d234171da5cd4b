// Stand-in for the UIX class oracle.cabo.ui.action.FirePartialAction: fires an event that re-renders the given targets.
package oracle.cabo.ui.action;

public class FirePartialAction extends FireAction {

    private final String[] partialTargets;

    public FirePartialAction(String event, boolean formSubmitted, String[] partialTargets) {
        super(event, formSubmitted);
        this.partialTargets = partialTargets == null ? new String[0] : partialTargets.clone();
    }

    public String[] getPartialTargets() { return partialTargets.clone(); }
}
