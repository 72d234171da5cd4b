package oracle.adfinternal.view.faces.taglib.portlet;

import oracle.adf.view.rich.component.customizable.ShowDetailFrame;

import org.apache.myfaces.trinidad.bean.FacesBean;

/**
 * The portlet property keys of the rich portlet component, whose bean type extends the rich
 * show-detail frame.
 */
public class RichPortletPropertyKeys extends PortletPropertyKeys
{
    public static final FacesBean.Type TYPE = createPortletType(ShowDetailFrame.TYPE);

    private static final RichPortletPropertyKeys KEYS = new RichPortletPropertyKeys();

    private RichPortletPropertyKeys()
    {
      super(TYPE);
    }

    public static RichPortletPropertyKeys getKeys()
    {
      return KEYS;
    }
}
