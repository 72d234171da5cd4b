// Stand-in for the ADF Faces event oracle.adf.view.rich.event.PopupFetchEvent.
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * No listener ever receives this event, unlike ADF Faces, which calls its PopupFetchListener.
 */
public class PopupFetchEvent extends FacesEvent {

    private final String launchSourceClientId;

    public PopupFetchEvent(UIComponent source) { this(source, null); }

    public PopupFetchEvent(UIComponent source, String launchSourceClientId) {
        super(source);
        this.launchSourceClientId = launchSourceClientId;
    }

    public String getLaunchSourceClientId() { return launchSourceClientId; }

    public boolean isAppropriateListener(FacesListener listener) { return false; }

    public void processListener(FacesListener listener) { }
}
