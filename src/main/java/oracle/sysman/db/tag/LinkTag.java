/*
 * Extends the standard link tag so it builds this package's LinkBean. In doEndTag it hands that
 * bean the current request before the base tag finishes. copyParams is stored as a String
 * attribute or as a parsed binding.
 */
package oracle.sysman.db.tag;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import oracle.cabo.ui.MutableUINode;

public class LinkTag extends oracle.cabo.ui.jsps.tags.LinkTag
{

  private LinkBean linkBean;

  public LinkTag()
  {
    init();
  }

  protected void init()
  {
    linkBean = null;
  }

  public void release()
  {
    super.release();
    init();
  }

  protected MutableUINode createUINode()
  {
    linkBean = new LinkBean();
    return linkBean;
  }

  public int doEndTag() throws JspException
  {
    HttpServletRequest request = (HttpServletRequest)getPageContext().getRequest();
    // LinkBean uses this request while rendering copyParams. linkBean must already be set by
    // createUINode, or this call throws.
    linkBean.setRequest(request);
    return super.doEndTag();
  }

  public void setCopyParams(String s)
  {
    setAttributeValue(Constants.COPY_PARAMS_ATTR, String.class, s);
  }

  public void setCopyParamsBinding(String binding)
  {
    setBoundAttributeValue(Constants.COPY_PARAMS_ATTR,
                           parseBinding("copyParams", String.class, binding));
  }

}
