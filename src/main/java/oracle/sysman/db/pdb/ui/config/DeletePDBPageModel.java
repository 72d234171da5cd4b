/*
 * Abstract base for the delete-PDB wizard pages. The constructor loads the localized message
 * bundle and calls the initData hook, which resetData calls again. Subclasses supply read, write,
 * navigation and local validation. The validation-integration callbacks default to no steps,
 * non-summary mode and a cache key shared by all pages. Subclasses reach the shared wizard state
 * through getDeletePDBDataBean.
 */
package oracle.sysman.db.pdb.ui.config;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.config.ui.validation.IValidationIntg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.validation.ValidationStep;

public abstract class DeletePDBPageModel implements IValidationIntg
{
  private ResourceBundle configBundle = null;
  // Logger
  private static final Logger s_log = Logger.getLogger(DeletePDBPageModel.class);

  public DeletePDBPageModel()
  {
    Locale locale = NLSUtil.getClientLocale();
    // Get resource bundle using the locale
    configBundle =
        ResourceBundle.getBundle(
          "oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);
    // initData runs from this constructor, so an override runs before the subclass's own field
    // initializers and constructor body.
    initData();
  }

  public void initData()
  {
  }

  public void resetData()
  {
    initData();
  }

  public abstract void write() throws Exception;

  public abstract void read() throws Exception;

  public abstract String onNext() throws Exception;

  public abstract void onPrev() throws Exception;

  public abstract void doLocalValidation() throws Exception;

  /**
   * Resolves the data bean from the page flow scope, so it must be created there before any page
   * model that calls this.
   */
  protected DeletePDBDataBean getDeletePDBDataBean()
  {
    return (DeletePDBDataBean) AdfUtil.resolveVariable("pageFlowScope.deletePDBDataBean");
  }
  
  @Override
  public ArrayList<ValidationStep> getValidationRequestSteps() 
  {
    return null;
  }

  @Override
  public void onReturnValidationResponse(boolean success) 
  {
    
  }

  @Override
  public boolean isSummaryMode() 
  {
    return false;    
  }

  @Override
  public String getValidationCacheKey()
  {
    // Pages that do not override this share one validation cache entry under this key.
    return "empdbCommonKey";
  }

  @Override
  public void beforeBeginRevalidation()
  {
    
  }
  
  public void setConfigBundle(ResourceBundle configBundle)
  {
    this.configBundle = configBundle;
  }

  /**
   * Returns null and logs when the execution context cannot supply a connection, so callers must
   * handle null.
   */
  protected EMConnection getReposConnection()
  {
    try
    {
      return (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (Exception e)
    {
      s_log.severe("Error while getting repository connection: ", e);
    }
    return null;
  }
  public ResourceBundle getConfigBundle()
  {
    return configBundle;
  }

}
