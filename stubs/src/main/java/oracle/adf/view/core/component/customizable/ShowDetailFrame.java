// Stand-in for the class oracle.adf.view.core.component.customizable.ShowDetailFrame of ADF Faces customizable components (the framework is not available here): a framed show-detail component, built on the Trinidad show-detail component, with the property keys the tags set.
package oracle.adf.view.core.component.customizable;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXShowDetail;

public class ShowDetailFrame extends UIXShowDetail {
    public static final FacesBean.Type TYPE = new FacesBean.Type(UIXShowDetail.TYPE);
    public static final PropertyKey CUSTOMIZATION_ID_KEY = TYPE.registerKey("customizationId", String.class);
    public static final PropertyKey TEXT_KEY = TYPE.registerKey("text", String.class);
    public static final PropertyKey EXPANSIONMODE_KEY = TYPE.registerKey("expansionMode", String.class);
    public static final PropertyKey ICON_KEY = TYPE.registerKey("icon", String.class);
    public static final PropertyKey DISPLAY_SHADOW_KEY = TYPE.registerKey("displayShadow", Boolean.class);
    public static final PropertyKey PARTIAL_TRIGGERS_KEY = TYPE.registerKey("partialTriggers", String[].class);
    public static final PropertyKey SHORT_DESC_KEY = TYPE.registerKey("shortDesc", String.class);
    public static final PropertyKey SHOW_MINIMIZE_ACTION_KEY = TYPE.registerKey("showMinimizeAction", String.class);
    public static final PropertyKey SHOW_MOVE_ACTION_KEY = TYPE.registerKey("showMoveAction", String.class);
    public static final PropertyKey DISPLAY_ACTIONS_KEY = TYPE.registerKey("displayActions", String.class);
    public static final PropertyKey DISPLAY_HEADER_KEY = TYPE.registerKey("displayHeader", Boolean.class);
    public static final PropertyKey INLINE_STYLE_KEY = TYPE.registerKey("inlineStyle", String.class);
    public static final PropertyKey CONTENT_STYLE_KEY = TYPE.registerKey("contentStyle", String.class);
    public static final PropertyKey BACKGROUND_KEY = TYPE.registerKey("background", String.class);

    static {
        TYPE.lock();
    }

    public ShowDetailFrame() {
        super();
    }

    protected ShowDetailFrame(String rendererType) {
        super(rendererType);
    }

    protected FacesBean.Type getBeanType() { return TYPE; }
}
