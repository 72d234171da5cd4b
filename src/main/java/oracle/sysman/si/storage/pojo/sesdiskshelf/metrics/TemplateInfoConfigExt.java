/*
 * Makes the inherited template name field writable through a public setter and relies on the
 * implicit no-argument constructor.
 */
package oracle.sysman.si.storage.pojo.sesdiskshelf.metrics;

import oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig;

/**
 * 
 * @see TemplateInfoConfig
 * 
 */
public class TemplateInfoConfigExt extends TemplateInfoConfig
{
  private static final long serialVersionUID = 1L;
  
  public void setTemplateName(String templateName)
  {
    this.templateName = templateName;
  }
}
