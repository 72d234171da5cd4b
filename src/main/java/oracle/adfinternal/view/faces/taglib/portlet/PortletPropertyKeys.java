package oracle.adfinternal.view.faces.taglib.portlet;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

/**
 * The property keys of a portlet component that differ per component class (HTML or rich): its
 * value (the portlet binding), title, size, iframe rendering and the availability of the portlet
 * modes. Each component class has one instance, built from the bean type of that class; the
 * keys shared by all frames are used from ShowDetailFrame directly.
 */
public class PortletPropertyKeys
{
    static final String VALUE = "value";
    static final String TITLE = "title";
    static final String WIDTH = "width";
    static final String HEIGHT = "height";
    static final String RENDER_PORTLET_IN_IFRAME = "renderPortletInIFrame";
    static final String DISPLAY_SCROLLBAR = "displayScrollBar";
    static final String ALL_MODES_SHARED_SCREEN = "allModesSharedScreen";
    static final String SUBMIT_URL_PARAMETERS = "submitUrlParameters";
    static final String IFRAME_DTD = "iframeDtd";
    static final String IS_NORMAL_MODE_AVAILABLE = "isNormalModeAvailable";
    static final String IS_ABOUT_MODE_AVAILABLE = "isAboutModeAvailable";
    static final String IS_PERSONALIZE_MODE_AVAILABLE = "isPersonalizeModeAvailable";
    static final String IS_HELP_MODE_AVAILABLE = "isHelpModeAvailable";
    static final String IS_CUSTOMIZE_MODE_AVAILABLE = "isCustomizeModeAvailable";
    static final String IS_DETAIL_MODE_AVAILABLE = "isDetailModeAvailable";
    static final String IS_PREVIEW_MODE_AVAILABLE = "isPreviewModeAvailable";
    static final String IS_PRINT_MODE_AVAILABLE = "isPrintModeAvailable";
    static final String IS_CONFIG_MODE_AVAILABLE = "isConfigModeAvailable";

    private final PropertyKey mValueKey;
    private final PropertyKey mTitleKey;
    private final PropertyKey mWidthKey;
    private final PropertyKey mHeightKey;
    private final PropertyKey mRenderPortletInIframeKey;
    private final PropertyKey mDisplayScrollbarKey;
    private final PropertyKey mAllModesSharedScreenKey;
    private final PropertyKey mSubmitUrlParametersKey;
    private final PropertyKey mIframeDtdKey;
    private final PropertyKey mIsNormalModeAvlKey;
    private final PropertyKey mIsAboutModeAvlKey;
    private final PropertyKey mIsPersonalizeModeAvlKey;
    private final PropertyKey mIsHelpModeAvlKey;
    private final PropertyKey mIsCustomizeModeAvlKey;
    private final PropertyKey mIsDetailModeAvlKey;
    private final PropertyKey mIsPreviewModeAvlKey;
    private final PropertyKey mIsPrintModeAvlKey;
    private final PropertyKey mIsConfigModeAvlKey;

    /**
     * Takes the keys from the bean type of the portlet component class; the type must hold all
     * of them (see {@link #createPortletType}).
     */
    protected PortletPropertyKeys(FacesBean.Type type)
    {
      mValueKey = find(type, VALUE);
      mTitleKey = find(type, TITLE);
      mWidthKey = find(type, WIDTH);
      mHeightKey = find(type, HEIGHT);
      mRenderPortletInIframeKey = find(type, RENDER_PORTLET_IN_IFRAME);
      mDisplayScrollbarKey = find(type, DISPLAY_SCROLLBAR);
      mAllModesSharedScreenKey = find(type, ALL_MODES_SHARED_SCREEN);
      mSubmitUrlParametersKey = find(type, SUBMIT_URL_PARAMETERS);
      mIframeDtdKey = find(type, IFRAME_DTD);
      mIsNormalModeAvlKey = find(type, IS_NORMAL_MODE_AVAILABLE);
      mIsAboutModeAvlKey = find(type, IS_ABOUT_MODE_AVAILABLE);
      mIsPersonalizeModeAvlKey = find(type, IS_PERSONALIZE_MODE_AVAILABLE);
      mIsHelpModeAvlKey = find(type, IS_HELP_MODE_AVAILABLE);
      mIsCustomizeModeAvlKey = find(type, IS_CUSTOMIZE_MODE_AVAILABLE);
      mIsDetailModeAvlKey = find(type, IS_DETAIL_MODE_AVAILABLE);
      mIsPreviewModeAvlKey = find(type, IS_PREVIEW_MODE_AVAILABLE);
      mIsPrintModeAvlKey = find(type, IS_PRINT_MODE_AVAILABLE);
      mIsConfigModeAvlKey = find(type, IS_CONFIG_MODE_AVAILABLE);
    }

    /**
     * Builds the bean type of a portlet component: the frame type it extends plus the portlet
     * keys, locked.
     */
    protected static FacesBean.Type createPortletType(FacesBean.Type frameType)
    {
      FacesBean.Type type = new FacesBean.Type(frameType);
      type.registerKey(VALUE, Object.class);
      type.registerKey(TITLE, String.class);
      type.registerKey(WIDTH, String.class);
      type.registerKey(HEIGHT, String.class);
      type.registerKey(RENDER_PORTLET_IN_IFRAME, String.class);
      type.registerKey(DISPLAY_SCROLLBAR, String.class);
      type.registerKey(ALL_MODES_SHARED_SCREEN, Boolean.class);
      type.registerKey(SUBMIT_URL_PARAMETERS, Boolean.class);
      type.registerKey(IFRAME_DTD, String.class);
      type.registerKey(IS_NORMAL_MODE_AVAILABLE, Boolean.class);
      type.registerKey(IS_ABOUT_MODE_AVAILABLE, Boolean.class);
      type.registerKey(IS_PERSONALIZE_MODE_AVAILABLE, Boolean.class);
      type.registerKey(IS_HELP_MODE_AVAILABLE, Boolean.class);
      type.registerKey(IS_CUSTOMIZE_MODE_AVAILABLE, Boolean.class);
      type.registerKey(IS_DETAIL_MODE_AVAILABLE, Boolean.class);
      type.registerKey(IS_PREVIEW_MODE_AVAILABLE, Boolean.class);
      type.registerKey(IS_PRINT_MODE_AVAILABLE, Boolean.class);
      type.registerKey(IS_CONFIG_MODE_AVAILABLE, Boolean.class);
      type.lock();
      return type;
    }

    private static PropertyKey find(FacesBean.Type type, String name)
    {
      PropertyKey key = type.findKey(name);
      if (key == null)
      {
        throw new IllegalStateException("The portlet bean type has no property key " + name);
      }
      return key;
    }

    public PropertyKey getValueKey() { return mValueKey; }

    public PropertyKey getTitleKey() { return mTitleKey; }

    public PropertyKey getWidthKey() { return mWidthKey; }

    public PropertyKey getHeightKey() { return mHeightKey; }

    public PropertyKey getRenderPortletInIframeKey() { return mRenderPortletInIframeKey; }

    public PropertyKey getDisplayScrollbarKey() { return mDisplayScrollbarKey; }

    public PropertyKey getAllModesSharedScreenKey() { return mAllModesSharedScreenKey; }

    public PropertyKey getSubmitUrlParametersKey() { return mSubmitUrlParametersKey; }

    public PropertyKey getIframeDtd() { return mIframeDtdKey; }

    public PropertyKey getIsNormalModeAvlKey() { return mIsNormalModeAvlKey; }

    public PropertyKey getIsAboutModeAvlKey() { return mIsAboutModeAvlKey; }

    public PropertyKey getIsPersonalizeModeAvlKey() { return mIsPersonalizeModeAvlKey; }

    public PropertyKey getIsHelpModeAvlKey() { return mIsHelpModeAvlKey; }

    public PropertyKey getIsCustomizeModeAvlKey() { return mIsCustomizeModeAvlKey; }

    public PropertyKey getIsDetailModeAvlKey() { return mIsDetailModeAvlKey; }

    public PropertyKey getIsPreviewModeAvlKey() { return mIsPreviewModeAvlKey; }

    public PropertyKey getIsPrintModeAvlKey() { return mIsPrintModeAvlKey; }

    public PropertyKey getIsConfigModeAvlKey() { return mIsConfigModeAvlKey; }
}
