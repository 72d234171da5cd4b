/*
 * A JSP tag base class for portlet components. Its setters store each tag attribute as an
 * unevaluated ValueExpression, and setProperties later copies them onto the component's FacesBean.
 * Some attributes use shared ShowDetailFrame keys. Others use keys from getPropertyKeys, so each
 * subclass supplies its own key set while sharing one attribute list. doStartTag lets the
 * superclass set up the component first, then adds the component's client id to the portlet
 * model's set of ids. Subclasses also name the component and renderer types the superclass uses to
 * create the component.
 */
package oracle.adfinternal.view.faces.taglib.portlet;

import java.util.Set;

import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.servlet.jsp.JspException;

import oracle.adf.model.portlet.binding.PortletModel;
import oracle.adf.view.core.component.customizable.ShowDetailFrame;
import oracle.adf.view.core.component.portlet.PortletComponent;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.webapp.UIXComponentELTag;

abstract public class CorePortletTag extends UIXComponentELTag
{
    /**
     * Called at the start of every setProperties call and dereferenced immediately, so
     * implementations must return a non-null key set.
     */
    abstract protected PortletPropertyKeys getPropertyKeys();

    abstract public String getRendererType();

    abstract public String getComponentType();

    public static final String INTERNAL_HIDDEN_COMPONENT_ID = "_adfp_hidden_internal_comp_id";

    public CorePortletTag()
    {
    }

    /**
     * Each setter only stores the expression; nothing is evaluated until setProperties copies it
     * to the bean, and an attribute never given on the tag stays null.
     */
    public void setValue(ValueExpression value)
    {
        mValue = value;
    }

    public void setCustomizationId(ValueExpression customizationId)
    {
        mCustomizationId = customizationId;
    }

    public void setExpansionMode(ValueExpression expansionMode)
    {
        mExpansionMode = expansionMode;
    }

    public void setWidth(ValueExpression width)
    {
        mWidth = width;
    }

    public void setHeight(ValueExpression height)
    {
        mHeight = height;
    }

    public void setTitle(ValueExpression title)
    {
        mTitle = title;
    }

    public void setText(ValueExpression text)
    {
        mText = text;
    }

    public void setRenderPortletInIFrame(ValueExpression renderPortletInIFrame)
    {
        mRenderPortletInIFrame = renderPortletInIFrame;
    }

    public void setIcon(ValueExpression icon)
    {
        mIcon = icon;
    }

    public void setDisplayScrollBar(ValueExpression displayScrollBar)
    {
        mDisplayScrollBar = displayScrollBar;
    }

    public void setDisplayShadow(ValueExpression displayShadow)
    {
        mDisplayShadow = displayShadow;
    }

    public void setShowMoveAction(ValueExpression showMoveAction)
    {
        mShowMoveAction = showMoveAction;
    }

    public void setShowMinimizeAction(ValueExpression showMinimizeAction)
    {
        mShowMinimizeAction = showMinimizeAction;
    }

    public void setDisplayActions(ValueExpression displayActions)
    {
        mDisplayActions = displayActions;
    }

    public void setInlineStyle(ValueExpression inLineStyle)
    {
        mInlineStyle = inLineStyle;
    }

    public void setDisplayHeader(ValueExpression displayHeader)
    {
        mDisplayHeader = displayHeader;
    }

    public void setSubmitUrlParameters(ValueExpression submitUrlParameters)
    {
        mSubmitUrlParameters = submitUrlParameters;
    }

    public void setIframeDtd(ValueExpression iframeDtd)
    {
        mIframeDtd = iframeDtd;
    }

    /**
     * The mode-availability setters below follow the same store-only pattern; each flag is later
     * written under its own key from getPropertyKeys.
     */
    public void setIsNormalModeAvailable(ValueExpression isNormalModeAvailable)
    {
      mIsNormalModeAvailable = isNormalModeAvailable;
    }

    public void setIsAboutModeAvailable(ValueExpression isAboutModeAvailable)
    {
      this.isAboutModeAvailable = isAboutModeAvailable;
    }

    public void setIsPersonalizeModeAvailable(ValueExpression isPersonalizeModeAvailable)
    {
      this.isPersonalizeModeAvailable = isPersonalizeModeAvailable;
    }

    public void setIsHelpModeAvailable(ValueExpression isHelpModeAvailable)
    {
      mIsHelpModeAvailable = isHelpModeAvailable;
    }

    public void setIsCustomizeModeAvailable(ValueExpression isCustomizeModeAvailable)
    {
      this.isCustomizeModeAvailable = isCustomizeModeAvailable;
    }

    public void setIsDetailModeAvailable(ValueExpression isDetailModeAvailable)
    {
      this.isDetailModeAvailable = isDetailModeAvailable;
    }

    public void setIsPreviewModeAvailable(ValueExpression isPreviewModeAvailable)
    {
      this.isPreviewModeAvailable = isPreviewModeAvailable;
    }

    public void setIsPrintModeAvailable(ValueExpression isPrintModeAvailable)
    {
      this.isPrintModeAvailable = isPrintModeAvailable;
    }

    public void setIsConfigModeAvailable(ValueExpression isConfigModeAvailable)
    {
      this.isConfigModeAvailable = isConfigModeAvailable;
    }


    public void setShortDesc(ValueExpression shortDesc)
    {
      mShortDesc = shortDesc;
    }


    public void setBackground(ValueExpression background)
    {
      mBackground = background;
    }

    public void setAllModesSharedScreen(ValueExpression allModesSharedScreen)
    {
      mAllModesSharedScreen = allModesSharedScreen;
    }


    /**
     * Unlike the other attributes, this expression is later applied with setStringArrayProperty,
     * so it yields a String array rather than a single value.
     */
    public void setPartialTriggers(ValueExpression partialTriggers)
    {
      mPartialTriggers = partialTriggers;
    }

    public void setContentStyle(ValueExpression contentStyle)
    {
      mContentStyle = contentStyle;
    }

    @Override
    public int doStartTag() throws JspException
    {
      // Must run first: the superclass call finds or creates the component, so
      // getComponentInstance below returns this tag's component.
      int returnVal = super.doStartTag();
      // register this component's client id with the portlet model
      PortletComponent portlet = (PortletComponent)getComponentInstance();
      // The model is dereferenced without a check, so the component must already have a portlet
      // model when the start tag runs.
      PortletModel model = portlet.getPortletModel();
      FacesContext fc = FacesContext.getCurrentInstance();
      // The client id depends on the current FacesContext and the component's naming containers,
      // so it is computed per request rather than cached.
      String clientId = portlet.getClientId(fc);
      
      Set<String> portletComponentClientIds = model.getPortletComponentClientIds();
      // Because the ids are kept in a Set, registering the same component again on a later request
      // adds no duplicate entry.
      portletComponentClientIds.add(clientId);
      // The superclass's return value is passed through unchanged, so the superclass still decides
      // how the tag body is handled.
      return returnVal;
    }

    @Override
    public int doEndTag() throws JspException
    {
      // Only delegates; RichPortletTag overrides this to attach listeners before calling the
      // superclass.
      return super.doEndTag();
    }


    @Override
    protected void setProperties(FacesBean bean)
    {
      PortletPropertyKeys keys = this.getPropertyKeys();
      // Inherited attributes are applied before the portlet-specific ones below.
      super.setProperties(bean);
      // Trinidad's setProperty skips a null expression, stores literal text as a plain value and
      // stores anything else as a ValueExpression, so omitted attributes leave bean defaults
      // alone. Value, title, width and height use per-variant keys; frame attributes such as
      // customization id use the ShowDetailFrame constants.
      setProperty(bean, keys.getValueKey(), mValue);
      setProperty(bean, ShowDetailFrame.CUSTOMIZATION_ID_KEY, mCustomizationId);
      setProperty(bean, keys.getTitleKey(), mTitle);
      setProperty(bean, ShowDetailFrame.TEXT_KEY, mText);
      setProperty(bean, keys.getWidthKey(), mWidth);
      setProperty(bean, keys.getHeightKey(), mHeight);
      setProperty(bean, ShowDetailFrame.EXPANSIONMODE_KEY, mExpansionMode);
      setProperty(bean, ShowDetailFrame.ICON_KEY, mIcon);
      setProperty(bean, keys.getRenderPortletInIframeKey(), mRenderPortletInIFrame);
      setProperty(bean, keys.getDisplayScrollbarKey(), mDisplayScrollBar);
      setProperty(bean, ShowDetailFrame.DISPLAY_SHADOW_KEY, mDisplayShadow);
      // Literal text here is converted into a String array, for example a space-separated list of
      // component ids, instead of being stored as one string.
      setStringArrayProperty(bean, ShowDetailFrame.PARTIAL_TRIGGERS_KEY, mPartialTriggers);
      setProperty(bean, ShowDetailFrame.SHORT_DESC_KEY, mShortDesc);
      setProperty(bean, keys.getAllModesSharedScreenKey(), mAllModesSharedScreen);
      setProperty(bean, ShowDetailFrame.SHOW_MINIMIZE_ACTION_KEY, mShowMinimizeAction);
      setProperty(bean, ShowDetailFrame.SHOW_MOVE_ACTION_KEY, mShowMoveAction);
      setProperty(bean, ShowDetailFrame.DISPLAY_ACTIONS_KEY, mDisplayActions);
      setProperty(bean, ShowDetailFrame.DISPLAY_HEADER_KEY, mDisplayHeader);
      setProperty(bean, keys.getSubmitUrlParametersKey(), mSubmitUrlParameters);
      setProperty(bean, keys.getIframeDtd(), mIframeDtd);
      setProperty(bean, ShowDetailFrame.INLINE_STYLE_KEY, mInlineStyle);
      setProperty(bean, ShowDetailFrame.CONTENT_STYLE_KEY, mContentStyle);
      setProperty(bean, ShowDetailFrame.BACKGROUND_KEY, mBackground);
      // One availability flag per portlet mode, each written under a key supplied by the
      // subclass's key set.
      setProperty(bean, keys.getIsNormalModeAvlKey(), mIsNormalModeAvailable);
      setProperty(bean,keys.getIsAboutModeAvlKey(), isAboutModeAvailable);
      setProperty(bean,keys.getIsPersonalizeModeAvlKey(), isPersonalizeModeAvailable);
      setProperty(bean,keys.getIsHelpModeAvlKey(), mIsHelpModeAvailable);
      setProperty(bean,keys.getIsCustomizeModeAvlKey(), isCustomizeModeAvailable);
      setProperty(bean,keys.getIsDetailModeAvlKey(), isDetailModeAvailable);
      setProperty(bean,keys.getIsPreviewModeAvlKey(), isPreviewModeAvailable);
      setProperty(bean,keys.getIsPrintModeAvlKey(), isPrintModeAvailable);
      setProperty(bean,keys.getIsConfigModeAvlKey(), isConfigModeAvailable);
    }

    /**
     * Every field starts null, meaning the attribute was not given; setProperties relies on that
     * to leave the matching bean property unset.
     */
    private ValueExpression mValue = null;
    private ValueExpression mCustomizationId = null;
    private ValueExpression mTitle = null;
    private ValueExpression mText = null;
    private ValueExpression mWidth =  null;
    private ValueExpression mHeight = null;
    private ValueExpression mExpansionMode = null;
    private ValueExpression mIcon = null;
    private ValueExpression mRenderPortletInIFrame = null;
    private ValueExpression mDisplayScrollBar = null;
    private ValueExpression mDisplayShadow = null;
    private ValueExpression mPartialTriggers = null;
    private ValueExpression mShortDesc = null;
    private ValueExpression mAllModesSharedScreen = null;
    private ValueExpression mShowMinimizeAction = null;
    private ValueExpression mInlineStyle = null;
    private ValueExpression mContentStyle = null;
    private ValueExpression mShowMoveAction = null;
    private ValueExpression mDisplayActions = null;
    private ValueExpression mDisplayHeader = null;
    private ValueExpression mSubmitUrlParameters = null;
    private ValueExpression mIframeDtd = null;
    private ValueExpression mBackground = null;
    private ValueExpression mIsNormalModeAvailable = null;
    private ValueExpression isAboutModeAvailable = null;
    private ValueExpression isPersonalizeModeAvailable = null;
    private ValueExpression mIsHelpModeAvailable = null;
    private ValueExpression isCustomizeModeAvailable = null;
    private ValueExpression isDetailModeAvailable = null;
    private ValueExpression isPreviewModeAvailable = null;
    private ValueExpression isPrintModeAvailable = null;
    private ValueExpression isConfigModeAvailable = null;
}
