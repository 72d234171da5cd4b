/*
 * JSP tag that creates a CircleBean and exposes value, type, severity and text, each settable as a
 * literal or as a binding expression parsed with String type. doEndTag copies the request's
 * context path and locale into the bean before the superclass completes the tag. As a result the
 * bean's tooltip uses the request locale.
 */
package oracle.sysman.db.tag;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.jsps.tags.BaseUINodeTag;

public class CircleTag extends BaseUINodeTag
{
  
  protected CircleBean circleBean;
  
  protected void init()
  {
    // Also run from release, so a reused tag instance does not keep the previous bean.
    circleBean = null;
  }
  
  public CircleTag()
  {
    super();
    init();
  }
  
  @Override
  public void release()
  {
    super.release();
    init();
  }
  
  protected MutableUINode createUINode()
  {
    circleBean = new CircleBean();
    return(circleBean);
  }
  
  @Override
  public int doEndTag() throws JspException
  {
    HttpServletRequest request = (HttpServletRequest)getPageContext().getRequest();
    
    circleBean.setContextPath(request.getContextPath());
    // HttpServletRequest.getLocale gives the client's preferred locale from Accept-Language, or
    // the server default when none is sent.
    circleBean.setLocale(request.getLocale());
    
    return super.doEndTag();
  }
  
  public void setValue(String value)
  {
    setAttributeValue(Constants.VALUE_ATTR, String.class, value);
  }
  
  public void setValueBinding(String value)
  {
    setBoundAttributeValue(Constants.VALUE_ATTR, parseBinding("value", String.class, value));
  }
  
  public void setType(String type)
  {
    setAttributeValue(Constants.TYPE_ATTR, String.class, type);
  }
  
  public void setTypeBinding(String type)
  {
    setBoundAttributeValue(Constants.TYPE_ATTR, parseBinding("type", String.class, type));
  }
  
  public void setSeverity(String severity)
  {
    setAttributeValue(Constants.SEVERITY_ATTR, String.class, severity);
  }
  
  public void setSeverityBinding(String severity)
  {
    setBoundAttributeValue(Constants.SEVERITY_ATTR, parseBinding("severity", String.class, severity));
  }
  
  public void setText(String text)
  {
    setAttributeValue(Constants.TEXT_ATTR, String.class, text);
  }
  
  public void setTextBinding(String text)
  {
    setBoundAttributeValue(Constants.TEXT_ATTR, parseBinding("text", String.class, text));
  }
  
}
