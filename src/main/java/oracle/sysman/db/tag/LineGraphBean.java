/*
 * Renders a line chart as an embed element whose src points at the SVG servlet under the context
 * path, with the chart settings passed as query parameters. On each render, setupAttributes
 * resolves every chart attribute, literal or bound, into the public String fields, and only
 * dataSrcKey is required. getHtml then turns each non-null field into a query parameter, adds the
 * request locale and a filtered datasource parameter, and sizes the embed from the viewport
 * fields. The request, servlet context, context path and plugin flag are set directly through
 * their setters before rendering.
 */
package oracle.sysman.db.tag;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.io.OutputMethod;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class LineGraphBean extends BaseMutableUINode
{
    protected static final String LOCALNAME = "lineGraph";
    protected static final String NAMESPACE = "http://xmlns.oracle.com/oem/ui/beans";

    /**
     * These fields mirror tag attributes and are overwritten by setupAttributes on every render; a
     * null field means the attribute was absent, and its parameter is left out.
     */
    public String    chartName                = null;
    public String    dataSrcKey               = null;
    public String    windowWidth              = null;
    public String    windowHeight             = null;
    public String    viewportWidth            = null;
    public String    viewportHeight           = null;
    public String    stacked                  = null;
    public String    hideXLabels              = null;
    public String    legendColumns            = null;
    public String    legendPos                = null;
    public String    updateInterval           = null;
    public String    preserveAspectRatio      = null;
    public String    timeClick                = null;
    public String    tabPosition              = null;
    public String    radioButtonPosition      = null;
    public String    tabNamesKey              = null;
    public String    selectedTab              = null;
    public String    tabOnClicksKey           = null;
    public String    radioButtonNamesKey      = null;
    public String    selectedRadioButton   = null;
    public String    radioButtonOnClicksKey   = null;
    public String    radioButtonLabelKey      = null;
    /**
     * Prefix of the servlet URL; the empty default gives a root-relative src.
     */
    public String    contextPath              = "";
    public boolean   pluginEnabled            = true;
    /**
     * When null, getHtml skips the locale and datasource parameters.
     */
    public HttpServletRequest m_request                = null;
    public ServletContext     m_servletContext         = null;

    public LineGraphBean()
    {
        super(NAMESPACE, LOCALNAME);

    }


    /**
     * Builds the markup in one pass, with dataSrc first in the query string so every later
     * parameter can start with "&". For example, context "/em", dataSrcKey "d1", windowWidth "400"
     * and nothing else give src="/em/console/database/util/SVG?dataSrc=d1&width=400".
     */
    protected String getHtml()
    {

        StringBuffer html = new StringBuffer();
        String key = new Long(new Date().getTime()).toString();

        html.append("<embed ");
        // chartName is written twice: as the embed name attribute and as the chartName query
        // parameter.
        if(chartName != null)
        {
            html.append("name=\"");
            html.append(chartName);
            html.append("\" ");
        }
        html.append("src=\"");
        html.append(contextPath);
        html.append("/console/database/util/SVG?");
        // When reached through render, dataSrcKey is never null, because setupAttributes throws if
        // it is missing.
        html.append("dataSrc=");
        html.append(dataSrcKey);
        if (chartName != null) 
        {
          html.append("&chartName=");
          html.append(chartName);
        }

        // windowWidth and windowHeight reach the servlet as width and height; the embed element's
        // own size comes from the viewport fields further down.
        if(windowWidth != null)
        {
            html.append("&width=");
            html.append(windowWidth);
        }
        
        if(windowHeight != null)
        {
            html.append("&height=");
            html.append(windowHeight);
        }
        

        if(stacked != null)
        {
            html.append("&stacked=");
            html.append(stacked);
        }
        
        if(hideXLabels != null)
        {
            html.append("&hideXLabels=");
            html.append(hideXLabels);
        }
        
        if(preserveAspectRatio != null)
        {
            html.append("&preserveAspectRatio=");
            html.append(preserveAspectRatio);
        }
        
        if(legendColumns != null)
        {
            html.append("&legendColumns=");
            html.append(legendColumns);
        }
        
        if(legendPos != null)
        {
            html.append("&legendPos=");
            html.append(legendPos);
        }
                
        if (updateInterval != null)
        {
            html.append("&updateInterval=");
            html.append(updateInterval);
        }
        
        if (timeClick != null) 
        {
            html.append("&timeClick=");
            html.append(timeClick);
        }
        
        // Tab position and tab names are sent only as a pair, and neither is written if either is
        // missing, while selectedTab and tabOnClicksKey below are written independently.
        if ((tabPosition != null) && (tabNamesKey != null)) 
        {
          html.append("&tabPosition=");
          html.append(tabPosition);
          html.append("&tabNamesKey=");
          html.append(tabNamesKey);
        }
        // Each radio button parameter is written on its own, with no pairing rule.
        if (radioButtonPosition != null) 
        {
          html.append("&radioButtonPosition=");
          html.append(radioButtonPosition);
        }
        if (selectedTab != null) 
        {
          html.append("&selectedTab=");
          html.append(selectedTab);
        }
        if (tabOnClicksKey != null)
        {
          html.append("&tabOnClicksKey=");
          html.append(tabOnClicksKey);
        }
        if (selectedRadioButton != null) 
        {
          html.append("&selectedRadioButton=");
          html.append(selectedRadioButton);
        }
        if (radioButtonNamesKey != null) 
        {
          html.append("&radioButtonNamesKey=");
          html.append(radioButtonNamesKey);
        }
        if (radioButtonLabelKey != null)
        {
          html.append("&radioButtonLabelKey=");
          html.append(radioButtonLabelKey);
        }
        if (radioButtonOnClicksKey != null)
        {
          html.append("&radioButtonOnClicksKey=");
          html.append(radioButtonOnClicksKey);
        }

        // pass the request locale on to the SVG url
        if (m_request != null)
        {
          // Locale parts are appended even when empty; a locale of en_US with no variant gives
          // "&language=en&country=US&variant=".
          Locale locale = m_request.getLocale();

          if(locale.getLanguage() != null)
          {
            html.append("&language=");
            html.append(locale.getLanguage());
          }

          if(locale.getCountry() != null)
          {
            html.append("&country=");
            html.append(locale.getCountry());
          }

          if(locale.getVariant() != null)
          {
            html.append("&variant=");
            html.append(locale.getVariant());
          }


          // pass the "datasource" request parameter on to the SVG url
          String datasource = m_request.getParameter("datasource");
          // The parameter name is appended whenever the request carries datasource. A value
          // containing "script" in any letter case leaves it empty, so "myScriptDS" yields
          // "&datasource=", while "prod1" passes through URLUtil.encode.
          if (datasource != null)
          {
            html.append("&datasource=");
            // values containing "script" are left out
            if (datasource.toLowerCase().indexOf("script") == -1)
            {
              html.append(URLUtil.encode (datasource));
            }
          }

        }

        // Closes the src attribute; the MIME type marks the embedded content as SVG.
        html.append("\"\n");
        html.append("type=\"image/svg+xml\"");
        // viewportWidth and viewportHeight set the embed's display size and are omitted when null.
        if (viewportWidth != null)
        {
            html.append(" width=\"");
            html.append(viewportWidth);
            html.append("\"");
        }
        if (viewportHeight != null)
        {
            html.append(" height=\"");
            html.append(viewportHeight);
            html.append("\"");
        }
        html.append(" pluginspage=\"http://www.adobe.com/svg/viewer/install/\"");
        html.append(">\n");

        return html.toString();
    }

    /**
     * Adds up heights from an int,int,int string
     */
    protected String sumHeights()
    {

        // Splits windowHeight on commas and adds the parts, so "100,50,25" gives "175".
        // StringTokenizer skips empty parts between commas. A null windowHeight makes its
        // constructor throw NullPointerException, and a non-integer part throws
        // NumberFormatException.
        int i            = 0;
        int sum          = 0;
        int numElements  = 0;
        StringTokenizer  st = new StringTokenizer(windowHeight, ",");
        numElements = st.countTokens();
        for(i = 0 ; i < numElements; i++)
        {
            sum+=Integer.parseInt(st.nextToken());
        }
        return new Integer(sum).toString();
    }

    public void setContextPath(String contextPath)
    {
        this.contextPath = contextPath;
    }

    public void setPluginEnabled(boolean pluginEnabled)
    {
        this.pluginEnabled = pluginEnabled;
    }

    public void setRequest(HttpServletRequest req)
    {
    	m_request = req;
    }

    public void setServletContext(ServletContext servletContext)
    {
    	m_servletContext = servletContext;
    }
    
    /**
     * Reads the raw attribute and, if it is a BoundValue, evaluates it against the rendering
     * context; a literal value is returned as is.
     */
    private Object _getAttributeValue(RenderingContext context, AttributeKey key)
    {
        Object val = null;
        val = getAttributeValue(key);
        if (val instanceof BoundValue)
            val = ((BoundValue) val).getValue(context);

        return val;
    }

    /**
     * A required attribute (optional false) that is null throws a RuntimeException naming the
     * attribute, while an optional one returns null. Any non-String value throws, whether or not
     * the attribute is optional.
     */
    private String _getStringAttributeValue(RenderingContext context, AttributeKey key, boolean optional)
    {
        Object v = _getAttributeValue(context, key);

        if (v == null)
        {
            if (!optional)
            {
                throw new RuntimeException(key.getAttributeName() + " not set");
            }
            else
            {
                // optional attributes may be absent
                return null;
            }
        }
        
        if (!(v instanceof String))
            throw new RuntimeException(key.getAttributeName() + " is not an instance of " + String.class.getName());

        return (String)v;
    }

    /**
     * dataSrcKey is the only required attribute; all others are optional and may become null. The
     * assignments run in order, so if dataSrcKey throws, chartName has already been updated while
     * the remaining fields keep their values from the previous render.
     */
    private void setupAttributes(RenderingContext context) {

        chartName              = _getStringAttributeValue(context, Constants.CHART_NAME_ATTR, true);

        dataSrcKey             = _getStringAttributeValue(context, Constants.DATASRC_KEY_ATTR, false);
        windowWidth            = _getStringAttributeValue(context, Constants.WINDOW_WIDTH_ATTR, true);
        windowHeight           = _getStringAttributeValue(context, Constants.WINDOW_HEIGHT_ATTR, true);
        viewportWidth          = _getStringAttributeValue(context, Constants.VIEWPORT_WIDTH_ATTR, true);
    	viewportHeight         = _getStringAttributeValue(context, Constants.VIEWPORT_HEIGHT_ATTR, true);
        stacked                = _getStringAttributeValue(context, Constants.STACKED_ATTR, true);
        hideXLabels            = _getStringAttributeValue(context, Constants.HIDE_X_LABELS_ATTR, true);
        preserveAspectRatio    = _getStringAttributeValue(context, Constants.PRESERVE_ASPECT_RATIO_ATTR, true);
        legendColumns          = _getStringAttributeValue(context, Constants.LEGEND_COLUMNS_ATTR, true);
        legendPos              = _getStringAttributeValue(context, Constants.LEGEND_POS_ATTR, true);
        updateInterval         = _getStringAttributeValue(context, Constants.UPDATE_INTERVAL_ATTR, true);
    	timeClick              = _getStringAttributeValue(context, Constants.TIME_CLICK_ATTR, true);
     	tabPosition            = _getStringAttributeValue(context, Constants.TAB_POSITION_ATTR, true);
    	radioButtonPosition    = _getStringAttributeValue(context, Constants.RADIO_BUTTON_POSITION_ATTR, true);
    	tabNamesKey            = _getStringAttributeValue(context, Constants.TAB_NAMES_KEY_ATTR, true);
    	tabOnClicksKey         = _getStringAttributeValue(context, Constants.TAB_ONCLICKS_KEY_ATTR, true);
    	selectedTab            = _getStringAttributeValue(context, Constants.SELECTED_TAB_ATTR, true);
    	radioButtonNamesKey    = _getStringAttributeValue(context, Constants.RADIO_BUTTON_NAMES_KEY_ATTR, true);
    	radioButtonLabelKey    = _getStringAttributeValue(context, Constants.RADIO_BUTTON_LABEL_KEY_ATTR, true);
    	radioButtonOnClicksKey = _getStringAttributeValue(context, Constants.RADIO_BUTTON_ONCLICKS_KEY_ATTR, true);
    	selectedRadioButton = _getStringAttributeValue(context, Constants.SELECTED_RADIO_BUTTON_ATTR, true);
    }

    public void render(RenderingContext context, UINode node)
    throws IOException
    {
        // Attributes are resolved again on every render, so bound values follow the current
        // context before getHtml reads the fields.
        setupAttributes(context);

        OutputMethod output = context.getOutputMethod();
        // The markup is written unchanged as raw text, so getHtml's output must already be
        // well-formed HTML.
        output.writeRawText(getHtml());
    }

}
