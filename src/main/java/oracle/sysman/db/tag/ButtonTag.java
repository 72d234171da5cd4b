/*
 * JSP tag that builds the custom ButtonBean and accepts copyParams as a literal or a binding
 * expression. In doEndTag it hands the page's request to the bean before the superclass finishes
 * the tag.
 */
package oracle.sysman.db.tag;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import oracle.cabo.ui.MutableUINode;

public class ButtonTag extends oracle.cabo.ui.jsps.tags.ButtonTag
{
  private ButtonBean buttonBean; 
  
  public ButtonTag()
  {
    super();
    init();
  }
  
  protected void init()
  {
    // release calls this too, so a reused tag instance drops the bean from its previous use.
    buttonBean = null;
  }
  
  @Override
  public void release()
  {
    super.release();
    init();
  }
  
  protected MutableUINode createUINode()
  {
    buttonBean = new ButtonBean();
    return buttonBean; 
  }
  
  @Override
  public int doEndTag() throws JspException
  {    
    HttpServletRequest request = (HttpServletRequest) getPageContext().getRequest();  
    buttonBean.setRequest(request);
    
    return super.doEndTag();
  }
  
  public void setCopyParams(String copyParams)
  {
    setAttributeValue(Constants.COPY_PARAMS_ATTR, String.class, copyParams);
  }
  
  public void setCopyParamsBinding(String copyParams)
  {
    setBoundAttributeValue(Constants.COPY_PARAMS_ATTR, parseBinding("copyParams", String.class, copyParams));
  }
  
}
