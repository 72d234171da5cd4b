package oracle.adfinternal.view.faces.taglib.portlet;

import oracle.adf.view.html.component.customizable.ShowDetailFrame;

import org.apache.myfaces.trinidad.bean.FacesBean;

/**
 * The portlet property keys of the HTML portlet component, whose bean type extends the HTML
 * show-detail frame.
 */
public class HtmlPortletPropertyKeys extends PortletPropertyKeys
{
    public static final FacesBean.Type TYPE = createPortletType(ShowDetailFrame.TYPE);

    private static final HtmlPortletPropertyKeys KEYS = new HtmlPortletPropertyKeys();

    private HtmlPortletPropertyKeys()
    {
      super(TYPE);
    }

    public static HtmlPortletPropertyKeys getKeys()
    {
      return KEYS;
    }
}
