// Stand-in for the ADF Faces event oracle.adf.view.rich.event.PopupCanceledEvent.
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * No listener ever receives this event, unlike ADF Faces, which calls its PopupCanceledListener.
 */
public class PopupCanceledEvent extends FacesEvent {

    public PopupCanceledEvent(UIComponent source) {
        super(source);
    }

    public boolean isAppropriateListener(FacesListener listener) { return false; }

    public void processListener(FacesListener listener) { }
}
