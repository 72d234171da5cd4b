// Stand-in for the class oracle.adf.view.html.component.customizable.ShowDetailFrame of ADF Faces customizable components (the framework is not available here): the HTML show-detail frame, with its own property keys.
package oracle.adf.view.html.component.customizable;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

public class ShowDetailFrame extends oracle.adf.view.core.component.customizable.ShowDetailFrame {
    public static final FacesBean.Type TYPE =
            new FacesBean.Type(oracle.adf.view.core.component.customizable.ShowDetailFrame.TYPE);
    public static final PropertyKey SHOW_MAXIMIZE_ACTION_KEY = TYPE.registerKey("showMaximizeAction", String.class);

    static {
        TYPE.lock();
    }

    public ShowDetailFrame() {
        super();
    }

    protected FacesBean.Type getBeanType() { return TYPE; }
}
