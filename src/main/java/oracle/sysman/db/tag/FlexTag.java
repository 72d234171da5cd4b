package oracle.sysman.db.tag;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.jsps.tags.BaseUINodeTag;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.AccessibilityUtil;

/**
* This tag represents a UINode to display Flex Charts (see FlexBean)
*/
public class FlexTag extends BaseUINodeTag
{
    /**
     * Assigned only by createUINode(); doEndTag() depends on that having run first.
     */
    protected FlexBean flexBean;
    private static  Log4jLogger 		s_log= Log4jLogger.getInstance(FlexTag.class);


    /**
     * Initializes class members. Called by constructor and {@link #release()}
     */
    protected void init()
    {
        flexBean = null;
    }

    /**
     * Constructor.
     */
    public FlexTag()
    {
        init();
    }

    /**
     * Releases all resources and references held by this tag, and
     * configures it for reuse.
     */
    public void release()
    {
        // The superclass releases first, then this tag drops its bean reference.
        super.release();
        init();
    }

    /**
     * Creates the UINode bean that will be used for UI processing.
     */
    protected MutableUINode createUINode()
    {
        // The field keeps the bean so that doEndTag() can set values that only exist at request
        // time.
        flexBean = new FlexBean();
        return flexBean;
    }


    /**
     * End-tag processing. Makes some final setter calls on FlexBean.
     * @see javax.servlet.jsp.tagext.Tag#doEndTag()

     */
    public int doEndTag() throws JspException
    {
        HttpServletRequest request = (HttpServletRequest)getPageContext().getRequest();

        // make sure a session exists for the plugin
        request.getSession(true);

        flexBean.setContextPath(request.getContextPath());

        // the plugin is always enabled
        flexBean.setPluginEnabled (true);

        flexBean.setRequest (request);
        flexBean.setServletContext (getPageContext().getServletContext());

        // The bean receives accessibility as the string "true" or "false", not as a boolean.
        flexBean.setAccessibility (isAccessibilityOn (getPageContext()));

        return super.doEndTag();
    }


    /**
    * Sets the Flex source file name
    * @param swfName SWF or SVG source file name/URL
    * @see FlexBean
    */
    public void setSwfName(String swfName)
    {
        // A literal value. setSwfNameBinding stores a bound value under the same key, so a later
        // call replaces an earlier one.
        setAttributeValue(Constants.SWF_NAME_ATTR, String.class, swfName);
    }

    /**
    * Sets a binding referring to the SWF or SVG source file name
    * @param swfName Binding referring to a SWF or SVG source file name
    * @see FlexBean
    */
    public void setSwfNameBinding(String swfName)
    {
        // The binding is parsed under the name "swfName" and resolved against the rendering
        // context later.
        setBoundAttributeValue(Constants.SWF_NAME_ATTR , parseBinding("swfName", String.class, swfName));
    }


    /**
    * Sets the key for the XML data
    * @param dataSrcKey Key for XML data source
    */
    public void setDataSrcKey(String dataSrcKey)
    {
        setAttributeValue(Constants.DATASRC_KEY_ATTR, String.class, dataSrcKey);
    }

    /**
    * Sets a binding referring to the key for the XML data
    * @param dataSrcKey Binding which evaluates to the key for the XML data
    */
    public void setDataSrcKeyBinding(String dataSrcKey)
    {
        // Uses the same attribute key as setDataSrcKey, so only one of the two takes effect.
        setBoundAttributeValue(Constants.DATASRC_KEY_ATTR , parseBinding("dataSrcKey", String.class, dataSrcKey));
    }

    /**
    * Sets the chart window width in pixels
    * @param windowWidth Window width in pixels
    * @see FlexBean
    */
    public void setWindowWidth(String windowWidth)
    {
        // The width is stored as a String and is not parsed or checked here.
        setAttributeValue(Constants.WINDOW_WIDTH_ATTR, String.class, windowWidth);
    }

    /**
    * Sets a binding referring to the chart window width in pixels
    * @param windowWidth Binding which evaluates to chart window width in pixels
    * @see FlexBean
    */
    public void setWindowWidthBinding(String windowWidth)
    {
        setBoundAttributeValue(Constants.WINDOW_WIDTH_ATTR , parseBinding("windowWidth", String.class, windowWidth));
    }

    /**
    * Sets the chart window height in pixels
    * @param windowHeight Window height in pixels
    * @see FlexBean
    */
    public void setWindowHeight(String windowHeight)
    {
        setAttributeValue(Constants.WINDOW_HEIGHT_ATTR, String.class, windowHeight);
    }

    /**
    * Sets a binding referring to the chart window height in pixels
    * @param windowHeight Binding which evaluates to chart window height in pixels
    * @see FlexBean
    */
    public void setWindowHeightBinding(String windowHeight)
    {
        setBoundAttributeValue(Constants.WINDOW_HEIGHT_ATTR , parseBinding("windowHeight", String.class, windowHeight));
    }

    /**
    * Sets the ID prefix to allow multiple IDs to be provided to the tag
    * @param idBase ID prefix
    */
    public void setIdBase(String idBase)
    {
        setAttributeValue(Constants.ID_BASE_ATTR, String.class, idBase);
    }

    /**
    * Sets a binding referring to the ID prefix for the tag
    * @param idBase ID prefix
    */
    public void setIdBaseBinding(String idBase)
    {
        setBoundAttributeValue(Constants.ID_BASE_ATTR , parseBinding("idBase", String.class, idBase));
    }

    /**
    * Sets the tab/select options for the javascript includes. Comma-spearated string with the following possible values:
    * select.inline, select.popup, tab.inline, tab.popup
    * @param options String containing the options, separated by commas
    */
    public void setOptions(String options) {
        // The comma-separated list is stored as given; this tag neither splits nor checks it.
        setAttributeValue(Constants.OPTIONS_ATTR, String.class, options);
    }

    /**
    * Sets a binding referring to the tab/select options for the javascript includes.
    * @param options Binding which references a String containing the options, separated by commas
    */
    public void setOptionsBinding(String options) {
        setBoundAttributeValue(Constants.OPTIONS_ATTR, parseBinding("options", String.class, options));
    }

    /**
    * Sets a resource bundle for the tags
    * @param resourceBundle the resource bundle
    */
    public void setResourceBundle(String resourceBundle) {
        setAttributeValue(Constants.RESOURCE_BUNDLE_ATTR, String.class, resourceBundle);
    }

    /**
    * Sets a resource bundle for the tags from a binding
    * @param resourceBundle the resource bundle
    */
    public void setResourceBundleBinding(String resourceBundle) {
        setBoundAttributeValue(Constants.RESOURCE_BUNDLE_ATTR, parseBinding("resourceBundle", String.class, resourceBundle));
    }

    // asks AccessibilityUtil whether accessibility mode is on; returns "true" or "false"
    public String isAccessibilityOn(PageContext pageContext)
    {
        boolean isInAccessibleMode = AccessibilityUtil.isInAccessibleMode((HttpServletRequest)pageContext.getRequest());
        return Boolean.toString(isInAccessibleMode);
    }

}
