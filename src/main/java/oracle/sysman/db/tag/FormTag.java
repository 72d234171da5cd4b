package oracle.sysman.db.tag;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import oracle.cabo.ui.MutableUINode;

/**
 * Form tag that creates this package's FormBean and hands it the request, which is needed by
 * copyParams.
 */
public class FormTag extends oracle.cabo.ui.jsps.tags.FormTag
{
  private FormBean formBean;

  /**
   * Constructor.
   */
  public FormTag()
  {
    // Both the constructor and release() reset the bean reference through init().
    init();
  }

  /**
   * Initialize data members.
   */
  protected void init()
  {
    formBean = null;
  }

  /**
   * @see javax.servlet.jsp.tagext.Tag#release()
   */
  @Override
  public void release()
  {
    super.release();
    init();
  }

  /**
   * Creates the UINode bean that will be used for UI processing.
   */
  @Override
  protected MutableUINode createUINode()
  {
  	// Keeps the bean so that doEndTag() can inject the request before rendering.
  	formBean = new FormBean();
  	return formBean;
  }
  
  @Override
  public int doEndTag()
    throws JspException
  {
    HttpServletRequest request = (HttpServletRequest)getPageContext().getRequest();
    // This must happen before super.doEndTag() so that the bean has the request when copyParams is
    // processed.
    formBean.setRequest (request);
    
    return super.doEndTag();  	
  }

  /**
   * Set property
   * <p>
   * Allows Base Bean Tag attribute(s) to be 'copied' to the request destination in this form
   * copyParams is just a comma separated list of request parm names ex: "name1,name2"
   */
  public void setCopyParams(String copyParams)
  {
    // The names must form one comma-separated string, for example "name1,name2".
    setAttributeValue(Constants.COPY_PARAMS_ATTR, String.class, copyParams);
  }

  public void setCopyParamsBinding(String copyParams)
  {
    // Uses the same attribute key as setCopyParams; the binding has to evaluate to a String.
    setBoundAttributeValue(Constants.COPY_PARAMS_ATTR, parseBinding("copyParams", String.class, copyParams));
  }
}
