// Stand-in for the ADF Faces event oracle.adf.view.rich.event.CarouselSpinEvent.
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * No listener ever receives this event, unlike ADF Faces, which calls its CarouselSpinListener.
 */
public class CarouselSpinEvent extends FacesEvent {

    private final Object newItemKey;

    public CarouselSpinEvent(UIComponent source) { this(source, null); }

    public CarouselSpinEvent(UIComponent source, Object newItemKey) {
        super(source);
        this.newItemKey = newItemKey;
    }

    public Object getNewItemKey() { return newItemKey; }

    public boolean isAppropriateListener(FacesListener listener) { return false; }

    public void processListener(FacesListener listener) { }
}
