/*
 * Renders a circular status badge as raw HTML. On each render, setupAttributes resolves value,
 * type and severity (required) and text (optional) from literal or bound attributes into public
 * fields. getHtml then turns those fields into nested divs whose CSS classes follow severity and
 * size, with a localized severity label in the tooltip. CircleTag sets the locale for that label
 * before rendering.
 */
package oracle.sysman.db.tag;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.io.OutputMethod;
import oracle.sysman.emSDK.eml.SDKUIMsg;

public class CircleBean extends BaseMutableUINode
{
  
  /**
   * Passed with NAMESPACE to the superclass constructor to identify this node.
   */
  protected static final String LOCALNAME = "circle";
  protected static final String NAMESPACE = "http://xmlns.oracle.com/oem/ui/beans";
  
  public static final String SMALL = "small";
  public static final String LARGE = "large";
  
  public static final String CRITICAL = "critical";
  public static final String WARNING = "warning";
  public static final String CLEAR = "clear";
  
  public String contextPath = "";
  /**
   * Chooses the resource bundle for the tooltip label; the JVM default applies until setLocale is
   * called.
   */
  public Locale locale = Locale.getDefault();
  public String value = "";
  /**
   * setupAttributes overwrites these defaults on every render and fails if type or severity is
   * missing, so they only matter if getHtml is called directly.
   */
  public String type = SMALL; // default to small
  public String severity = CLEAR; // default to clear/green
  public String text = ""; // text is only displayed for large
  
  public CircleBean()
  {
    super(NAMESPACE, LOCALNAME);
  }
  
  /**
   * Example: severity "warning", type "large", value "5" and text "x" give an outer
   * largeYellowCircle div titled with the warning label plus " - 5", an inner largeBlackText div
   * holding 5, and a tinyBlackText div holding x.
   */
  protected String getHtml()
  {
    StringBuffer html = new StringBuffer();
    
    // timestamp is computed but not used
    new Long(new Date().getTime()).toString();
    
    // ResourceBundle.getBundle and getString throw MissingResourceException if the bundle or key
    // is absent.
    ResourceBundle sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale);
    
    html.append("<div title=\"");
    if (CRITICAL.equals(severity)) {
      html.append(sdkBundle.getString("SEV_CRITICAL"));
    }
    else if (WARNING.equals(severity)) {
      html.append(sdkBundle.getString("SEV_WARNING"));
    }
    else {
      html.append(sdkBundle.getString("SEV_CLEAR"));
    }
    html.append(" - ").append(escapeHtml(value));
    html.append("\" align=\"center\" class=\"");
    
    if (WARNING.equals(severity))
    {
      if (LARGE.equals(type))
        html.append("largeYellowCircle");
      else
        html.append("yellowCircle");
    }
    else if (CRITICAL.equals(severity))
    {
      if (LARGE.equals(type))
        html.append("largeRedCircle");
      else
        html.append("redCircle");
    }
    else 
    {
      if (LARGE.equals(type))
        html.append("largeGreenCircle");
      else
        html.append("greenCircle");
    }
    
    html.append("\"><div class=\"");
    // Black text is used only on the yellow warning circle; red and green circles get white text.
    if (!WARNING.equals(severity))
    {
      if (LARGE.equals(type))
        html.append("largeWhiteText");
      else
        html.append("whiteText");
    }
    else
    {
      if (LARGE.equals(type))
        html.append("largeBlackText");
      else
        html.append("blackText");
    }
    html.append("\">");
    html.append(escapeHtml(value));
    html.append("</div>");
    
    // The extra line appears only for large circles with non-empty text; text may be null because
    // it is optional.
    if (LARGE.equals(type) && text != null && !text.equals(""))
    {
      html.append("<div class=\"");
      
      if (!WARNING.equals(severity))
      {
        html.append("tinyWhiteText");
      }
      else
      {
        html.append("tinyBlackText");
      }

      html.append("\">").append(escapeHtml(text)).append("</div>");
    }
      
    html.append("</div>");
    
    return (html.toString());
  }

  /**
   * Replaces the five HTML-special characters with entities, so a<b&"c" becomes
   * a&lt;b&amp;&quot;c&quot;; a null input yields the text null.
   */
  private static String escapeHtml(String s)
  {
    if (s == null)
      return "null";
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void setContextPath(String contextPath)
  {
    this.contextPath = contextPath;
  }

  public void setLocale(Locale locale)
  {
    this.locale = locale;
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
   * A missing value returns null when optional and otherwise throws; a non-String value always
   * throws, naming the attribute.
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
    // required attributes -- find, fail if not found    
    value = _getStringAttributeValue(context, Constants.VALUE_ATTR, false);
    type = _getStringAttributeValue(context, Constants.TYPE_ATTR, false);
    severity = _getStringAttributeValue(context, Constants.SEVERITY_ATTR, false);
    
    // optional attributes -- try to find, no complaint if not found    
    text = _getStringAttributeValue(context, Constants.TEXT_ATTR, true);   
  }
  
  public void render(RenderingContext context, UINode node) throws IOException
  {
    setupAttributes(context);    
    
    OutputMethod output = context.getOutputMethod();
    
    output.writeRawText(getHtml());
  }
  
}
