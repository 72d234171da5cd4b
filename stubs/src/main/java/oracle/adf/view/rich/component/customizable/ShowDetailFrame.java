// Stand-in for the class oracle.adf.view.rich.component.customizable.ShowDetailFrame of ADF Faces customizable components (the framework is not available here): the rich show-detail frame, with its own property keys and client listeners.
package oracle.adf.view.rich.component.customizable;

import oracle.adf.view.rich.event.ClientListenerSet;
import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

public class ShowDetailFrame extends oracle.adf.view.core.component.customizable.ShowDetailFrame {
    public static final FacesBean.Type TYPE =
            new FacesBean.Type(oracle.adf.view.core.component.customizable.ShowDetailFrame.TYPE);
    public static final PropertyKey SHOW_REMOVE_ACTION_KEY = TYPE.registerKey("showRemoveAction", String.class);
    public static final PropertyKey SHOW_RESIZER_KEY = TYPE.registerKey("showResizer", String.class);
    public static final PropertyKey CLIENT_LISTENERS_KEY = TYPE.registerKey("clientListeners", ClientListenerSet.class);

    static {
        TYPE.lock();
    }

    public ShowDetailFrame() {
        super();
    }

    public ClientListenerSet getClientListeners() { return (ClientListenerSet) getFacesBean().getProperty(CLIENT_LISTENERS_KEY); }

    public void setClientListeners(ClientListenerSet listeners) { getFacesBean().setProperty(CLIENT_LISTENERS_KEY, listeners); }

    protected FacesBean.Type getBeanType() { return TYPE; }
}
