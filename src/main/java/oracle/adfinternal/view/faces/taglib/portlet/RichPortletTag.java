/*
 * A rich variant of the portlet tag: it names the rich portlet types, supplies
 * RichPortletPropertyKeys and adds remove-action and resizer attributes. When the end tag runs, it
 * attaches server listeners for portlet contextual and data-dirty events to the component.
 */
package oracle.adfinternal.view.faces.taglib.portlet;

import javax.el.ValueExpression;
import javax.servlet.jsp.JspException;

import oracle.adf.view.rich.component.customizable.ShowDetailFrame;
import oracle.adf.view.rich.event.ClientListenerSet;
import oracle.adfinternal.view.faces.el.portlet.PortletELResolver;

import org.apache.myfaces.trinidad.bean.FacesBean;

/**
 * Jsp tag for the portlet component. Sets properties
 * of the PortletComponent
 */
public class RichPortletTag extends CorePortletTag
{
	
	public static final String COMPONENT_TYPE = "oracle.adf.rich.Portlet";
	public static final String RENDERER_TYPE = "oracle.adf.rich.Portlet";
	
	public RichPortletTag()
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


	@Override
	public int doEndTag() throws JspException
	{
		// Runs before the superclass end tag, while getComponentInstance still returns this tag's
		// component.
		updateClientListenerSet();
		return super.doEndTag();
	}

	/*
	 * Adds server listeners for the contextual and data dirty events
	 * to the portlet component.
	 */
	private void updateClientListenerSet() 
	{
        // A new listener set is built on every end tag and replaces whatever set the component
        // held, so client listeners assigned elsewhere on this component are overwritten.
        ClientListenerSet cls = new ClientListenerSet();
        cls.addCustomServerListener("AdfPortletContextualEvent", PortletELResolver._getInvokeHandleContextualEvent());
        cls.addCustomServerListener("AdfPortletDataDirtyEvent", PortletELResolver._getInvokeHandleDataDirtyEvent());

        // The cast requires the created component to be a rich ShowDetailFrame, which the rich
        // component type is expected to provide.
        ShowDetailFrame sdf = (ShowDetailFrame)getComponentInstance();
        sdf.setClientListeners(cls);
		
    }    


	public void setShowRemoveAction(ValueExpression showRemoveAction)
	{
		mShowRemoveAction = showRemoveAction;
	}

	public void setShowResizer(ValueExpression showResizer)
	{
		mShowResizer = showResizer;
	}


	@Override
	protected PortletPropertyKeys getPropertyKeys()
	{
		return RichPortletPropertyKeys.getKeys();
	}


	@Override
	protected void setProperties(FacesBean bean)
	{
		super.setProperties(bean);
		// Both rich-only attributes are applied after the shared ones; null expressions leave the
		// bean unchanged.
		setProperty(bean, ShowDetailFrame.SHOW_REMOVE_ACTION_KEY, mShowRemoveAction);
		setProperty(bean, ShowDetailFrame.SHOW_RESIZER_KEY, mShowResizer);
	}


	private ValueExpression mShowRemoveAction = null;
	private ValueExpression mShowResizer = null;
}
