/*
 * An HTML variant of the portlet tag: it names the HTML portlet component and renderer types,
 * supplies HtmlPortletPropertyKeys to the base class and adds a showMaximizeAction attribute.
 */
package oracle.adfinternal.view.faces.taglib.portlet;

import javax.el.ValueExpression;

import oracle.adf.view.html.component.customizable.ShowDetailFrame;

import org.apache.myfaces.trinidad.bean.FacesBean;

/**
 * Jsp tag for the portlet component. Sets properties
 * of the PortletComponent
 */
public class HtmlPortletTag extends CorePortletTag
{

    public static final String COMPONENT_TYPE = "oracle.adf.html.Portlet";
    public static final String RENDERER_TYPE = "oracle.adf.html.Portlet";
    
    public HtmlPortletTag()
    {
   }

    
    @Override
    public String getComponentType()
    {
      return COMPONENT_TYPE;
    }
    
    @Override
    public String getRendererType()
    {
      return RENDERER_TYPE;
    }


    public void setShowMaximizeAction(ValueExpression showMaximizeAction)
    {
          mShowMaximizeAction = showMaximizeAction;
    }
 

    @Override
    protected PortletPropertyKeys getPropertyKeys()
    {
      return  HtmlPortletPropertyKeys.getKeys();
    }

    
    @Override
    protected void setProperties(FacesBean bean)
    {
      super.setProperties(bean);
      // Applied after every shared attribute. The key comes from the HTML ShowDetailFrame, not the
      // core one the base class uses.
      setProperty(bean, ShowDetailFrame.SHOW_MAXIMIZE_ACTION_KEY, mShowMaximizeAction);
    }

    private ValueExpression mShowMaximizeAction;
}
