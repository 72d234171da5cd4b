/*
 * Renders a fixed, centered notice block in place of an embedded Flash region. render first
 * resolves the region's attributes from literal or bound values and fails if dataSrcKey is
 * missing. getHtml then writes a div holding an HTML comment with idBase and a localized message
 * from the DBMsg bundle. The message lookup uses the request stored by setRequest, so that must be
 * called before render.
 */
package oracle.sysman.db.tag;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.io.OutputMethod;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class FlexBean extends BaseMutableUINode
{
  
  protected static final String LOCALNAME = "flexRegion";
  protected static final String NAMESPACE = "http://xmlns.oracle.com/oem/ui/beans";
  
  /**
   * setupAttributes refills these fields on every render, so values assigned directly are
   * overwritten, and optional ones may become null.
   */
  public String swfName = null;
  public String dataSrcKey = null;
  public String options = "";
  public String windowWidth = null;
  public String windowHeight = null;
  public String idBase = null;

  public String contextPath = "";
  public boolean pluginEnabled = true;
  /**
   * Used by getFlashNotSupportedText to pick the message bundle; null until setRequest is called.
   */
  public HttpServletRequest   m_request       = null ;   
  public ServletContext       m_servletContext = null ; 
  public String resourceBundle = null;
  /**
   * Kept as the string "false", or whatever setAccessibility passes, not as a boolean.
   */
  public String accessibility = "false"; // default false

  public FlexBean()
  {
    super(NAMESPACE, LOCALNAME);
  }
  
  /**
   * Each of the four pieces is followed by a newline. Example: idBase "cpu" yields the comment
   * line <!-- FLASH NO LONGER SUPPORTED - idBase: cpu -->, and a null idBase prints as null.
   */
  protected String getHtml()
  {
    StringBuffer html = new StringBuffer();

    String divStart = "<DIV style=margin-top:2em;margin-bottom:2em;vertical-align:middle;font-weight:bold;text-align:center>";
    String commentLine1 = "<!-- FLASH NO LONGER SUPPORTED - idBase: " + idBase + " -->";
    String divEnd = "</DIV>";
    
    html.append(divStart + "\n");
    html.append(commentLine1 + "\n");
    html.append(getFlashNotSupportedText() + "\n");
    html.append(divEnd + "\n");
    return(html.toString() );
  } 

  public void setContextPath(String contextPath)
  {
    this.contextPath = contextPath;
  }
  
  public void setPluginEnabled(boolean enabled)
  {
    this.pluginEnabled = enabled;
  }
  
  public void setRequest(HttpServletRequest userRequest)
  {
    this.m_request = userRequest;
  }
  
  public void setServletContext( ServletContext servletContext )
  {
    this.m_servletContext = servletContext ;
  }
  
  public void setAccessibility(String val)
  {
    this.accessibility = val;
  }
  
  private Object _getAttributeValue(RenderingContext context, AttributeKey key)
  {
    Object valueObject = getAttributeValue(key);
    if (valueObject instanceof BoundValue)
    {
      return(((BoundValue)valueObject).getValue(context));
    }
    return(valueObject);
  }
  
  /**
   * Same rules as in CircleBean: null returns null only when optional, and a non-String value
   * throws.
   */
  private String _getStringAttributeValue(RenderingContext context, AttributeKey key, boolean optional)
  {
    Object valueObject = _getAttributeValue(context, key);
    
    if (valueObject == null)
    {
      if (optional)
        return null;
      else
        throw new RuntimeException(key.getAttributeName() + " not set");
    }
    
    if (!(valueObject instanceof String))
    {
      throw new RuntimeException(key.getAttributeName() + " is not an instance of " + String.class.getName());
    }
    
    return((String)valueObject);
  }
  
  private void setupAttributes(RenderingContext context)
  {
    // dataSrcKey is required (fails if not found); the rest are optional
    swfName = _getStringAttributeValue(context, Constants.SWF_NAME_ATTR, true);
    // Required: a missing dataSrcKey throws a RuntimeException before any HTML is written.
    dataSrcKey = _getStringAttributeValue(context, Constants.DATASRC_KEY_ATTR, false);
    options = _getStringAttributeValue(context, Constants.OPTIONS_ATTR, true);
    windowWidth = _getStringAttributeValue(context, Constants.WINDOW_WIDTH_ATTR, true);
    windowHeight = _getStringAttributeValue(context, Constants.WINDOW_HEIGHT_ATTR, true);
    idBase = _getStringAttributeValue(context, Constants.ID_BASE_ATTR, true);
    resourceBundle = _getStringAttributeValue(context, Constants.RESOURCE_BUNDLE_ATTR, true);
  }
  
  public void render(RenderingContext context, UINode node) throws IOException
  {
    // Attributes are resolved before any output, so a failure leaves nothing half-written by this
    // bean.
    setupAttributes(context);    
    
    OutputMethod output = context.getOutputMethod();
    
    output.writeRawText(getHtml());
  }
  
  
  
  
  /**
   * NLSUtil chooses the DBMsg bundle using the stored request; getString throws
   * MissingResourceException if FLASH_SUPPORT_ENDED is absent.
   */
  private String getFlashNotSupportedText()
  {
    java.util.ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),m_request) ;
    return(rb.getString("FLASH_SUPPORT_ENDED"));
  }
  
}
