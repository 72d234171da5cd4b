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

/**
 * Page model is designed as container of UI data for a page that belongs to the screenflow train wizard.
 * At the time of instantiation, the page model will have handle to the wizard model so that it can read and write wizard's data.
 */
public abstract class UnplugPDBPageModel implements IValidationIntg
{
  private ResourceBundle          configBundle   = null;
  private static final Logger     s_log          = Logger.getLogger(UnplugPDBPageModel.class);

   /**
    * The message bundle is loaded for the client locale before initData runs, so subclasses can
    * use it there.
    */
   public UnplugPDBPageModel()
  {
    

    // set client specific bundle.
    Locale locale = NLSUtil.getClientLocale();
    configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);

    // load in the data from repository
    initData();
  }
  /* This function is called to load data from repository and models */
  public void initData()
  {
      
  }

  /* This function does resets data from repository and models */
  public void resetData()
  {
    // Resetting is the same as a fresh load; subclasses that override initData change both.
    initData();
  }

  /* This function is called to persist data into repository and models */
  public abstract void write() throws Exception;

  /* This function is called to load data from repository and models */
  public abstract void read() throws Exception;

  /*
   * This function is called when user clicks "Next" button on the page. This function should return
   * either "Success" (in which case VB will navigate to next page) or "Failure" (in which case VB will
   * stay on the current page and page flow scope display will be refreshed). The function should also
   * show appropriate error message in case of "failure."
   */
  public abstract String onNext() throws Exception;

  /* This function is called when user clicks "Prev" button on the page. */
  public abstract void onPrev() throws Exception;
  /* This function is for local validation */
  public abstract void doLocalValidation() throws Exception;
 
  /* This function get the reference to unplug PDB data bean */
  protected UnplugPDBDataBean getUnplugPDBDataBean()
  {
    // Every page of the train shares this one data bean from pageFlowScope.
    return (UnplugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope." + "unplugPDBDataBean");
  }

  public ArrayList<ValidationStep> getValidationRequestSteps()
  {
      // TODO Call all the steps required after finishing training 
      ArrayList<ValidationStep> steps = null;
      // No validation steps are supplied by default; callers must allow a null list.
      return steps;
  }
  
  public void onReturnValidationResponse(boolean success)
  {
      //TODO handle error returned from the validation
  }
  
  public boolean isSummaryMode()
  {
      return false;
  }
  
  /**
   * Pages that keep this key share one validation cache across the train; review and schedule
   * override it with their own keys.
   */
  public String getValidationCacheKey()
  {
      // Cache Key needs to be common for the complete train for the kind of details that are getting shared b/w pages
      return "empdbCommonKey";
  }
  
  public void beforeBeginRevalidation()
  {
      //TODO implement this function for train validation context switch i.e. submit done
  }
  
  public void setConfigBundle(ResourceBundle configBundle)
  {
    this.configBundle = configBundle;
  }

  /**
   * A failure to get the connection is logged and turned into null, so callers must check for
   * null.
   */
  protected EMConnection getReposConnection()
  {
    try
    {
      return (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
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
