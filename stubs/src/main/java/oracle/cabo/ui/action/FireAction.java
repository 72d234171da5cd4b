// Stand-in for the UIX class oracle.cabo.ui.action.FireAction: an action that fires a named event (optionally submitting the form).
package oracle.cabo.ui.action;

public class FireAction {

    private final String event;
    private final boolean formSubmitted;

    public FireAction(String event, boolean formSubmitted) {
        this.event = event;
        this.formSubmitted = formSubmitted;
    }

    public String getEvent() { return event; }
    public boolean isFormSubmitted() { return formSubmitted; }
}
