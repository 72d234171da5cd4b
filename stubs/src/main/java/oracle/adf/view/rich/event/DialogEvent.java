// Stand-in for the ADF Faces event oracle.adf.view.rich.event.DialogEvent: the outcome of a dialog.
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * No listener ever receives this event, unlike ADF Faces, which calls its DialogListener.
 */
public class DialogEvent extends FacesEvent {

    public enum Outcome { ok, cancel, yes, no }

    private final Outcome outcome;

    public DialogEvent(UIComponent source, Outcome outcome) {
        super(source);
        this.outcome = outcome;
    }

    public Outcome getOutcome() { return outcome; }

    public boolean isAppropriateListener(FacesListener listener) { return false; }

    public void processListener(FacesListener listener) { }
}
