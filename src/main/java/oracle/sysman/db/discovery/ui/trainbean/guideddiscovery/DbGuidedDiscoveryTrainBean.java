/*
 * Drives a guided database discovery wizard: it reads the wizard's shared discovery bean from
 * page-flow scope, runs discovery, validates the discovered targets and saves them, each long step
 * inside a progress dialog. The progress dialogs call back into doDiscovery,
 * doClusterWideDiscovery or doSave through page-flow expressions, and these store results and
 * errors in the backing bean. Single-host discovery calls a discovery manager directly.
 * Cluster-wide discovery first submits one task per cluster host, and its callback then polls the
 * task manager and merges each host's targets. initializeTaskFlow must run first, because every
 * later step reads the backing bean it loads.
 */
package oracle.sysman.db.discovery.ui.trainbean.guideddiscovery;

import java.net.URI;
import java.net.URISyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.conf.DiscoveryTask;
import oracle.sysman.db.conf.Task;
import oracle.sysman.db.conf.TaskManager;
import oracle.sysman.db.discovery.beans.guideddiscovery.DbGuidedDiscoveryBean;
import oracle.sysman.db.discovery.rsc.DbDiscoveryErrMsgID;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.target.manager.TargetDiscoveryManager;
import oracle.sysman.db.discovery.target.manager.TargetSaveManager;
import oracle.sysman.db.discovery.target.manager.util.TargetDiscoveryUtil;
import oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery.DbGuidedDiscoveryResultsPageModel;
import oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery.DbGuidedDiscoverySeachCriteriaPageModel;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.discover.hints.DiscoveryHintsUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.error.ErrorUtils;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.rac.discovery.NameValueTriplet;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
*
* <B>Purpose:</B>This class is the train bean used for the New Guided Discovery Database Train page.
*<br>
*<B>Usage:</B>
*<ul>
*<li>This bean will handle the regular guided discovery by launchDiscoveryProgress method and cluster wide discovery by launchClusterWidDiscovery method.
*<li>This bean contains DbGuidedDiscoveryBean to store the discovery results.
*</ul>
****/

public class DbGuidedDiscoveryTrainBean extends AbstractTrainViewBean
{
  private static final Log4jLogger m_log = Log4jLogger.getLogger(DbGuidedDiscoveryTrainBean.class);

  /**
   * Shared discovery state loaded by initBackingBean from the page-flow entry "bean_guidedDisc";
   * it is null until then.
   */
  private DbGuidedDiscoveryBean backingBean;
  /**
   * Static cache from host name to agent URL, shared by every instance; it is synchronized because
   * any session can reach it.
   */
  private static Map<String, String> hostEmdUrlMap = Collections.synchronizedMap(new HashMap<String, String>());
  /**
   * Running-task text last shown during cluster discovery; the callback updates the message only
   * when this text changes.
   */
  private String progressMsg = "";
  /**
   * How many entries of the task manager's finished list have already been reported, so each
   * finished task is named once; reset for every launch.
   */
  private int finishedTaskCount = 0;

	private String targetName = null;
	private String targetType = null;

//This boolean will be set in initializeTaskFlow(). The skipHostSelectionPage will be true when the page context target is a cluster.
	private boolean skipHostSelectionPage = false;

  /**
   * Submit runs the save inside a progress dialog, not directly in the request.
   */
  public void processSubmit(ActionEvent actionEvent)
  {
    launchSaveProgress();
  }
  
  
  public void launchSaveProgress()
  {
    // The dialog calls doSave through page-flow scope and calls doCancel when it closes; both
    // expressions rely on this bean being stored as "trainBean".
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{pageFlowScope.trainBean.doSave}");
    ph.setTaskName(getMessage("TARGET_SAVE_MSG"));
    ph.setDisplayAllProgressTexts(true);
    ph.setOnDlgCloseMethod("#{pageFlowScope.trainBean.doCancel}");
    ph.setFailureMessage(getMessage("FAILED"));
    ph.launchProgress();
  }
  
  
  /**
	*This method will invoke doSave() of Target Save Manager class. The return message of TargetSaveManager will be passed to the Progress Handler and be displayed for the users.
	**/
  public void doSave()
  {
    Locale locale = NLSUtil.getClientLocale();
    String bundleName = "oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg";
    ResourceBundle resourceBundle = ResourceBundle.getBundle(bundleName, locale);
    
    // Uses the dialog that launchSaveProgress stored, so this must run as that dialog's callback.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    try
    {
     TargetSaveManager saveManager = new TargetSaveManager(); 
      String msg = getMessage("TARGET_SAVED_MSG") + "\n";
      // The dialog shows the save manager's text after a localized header line.
      msg +=  saveManager.doSave(backingBean);
      ph.setCurrentMessage(msg);
      ph.setValue(0);

      ph.setStatus(ProgressHandler.Status.COMPLETED);
    }
    catch (Exception e)
    {
      m_log.error("Database guided discovery, exception caught while processing entities", e);
      String msg = getMessage("FAILED") + "\n";
      if(e.getMessage() !=null && e.getMessage().contains("ORA-06512")){
        int index = e.getMessage().indexOf("ORA-06512");
        msg +=e.getMessage().substring(0,index);
      }else{
        msg +=  e.getMessage();
      }
      ph.setCurrentMessage(msg);
      ph.setValue(0);
      // On failure the base page is not refreshed, so the wizard stays as it was.
      ph.setRefreshBasePage(false);
      ph.setStatus(ProgressHandler.Status.FAILED);
    }
  }

	public void processCancel(ActionEvent actionEvent){
	}	
	
	@Override
	public String doCancel(){
		return super.doCancel();
	}
  public String getProcessName()
  {
    Locale locale = NLSUtil.getClientLocale();
    String bundleName = "oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg";
    ResourceBundle resourceBundle = ResourceBundle.getBundle(bundleName, locale);
    return resourceBundle.getString("GUIDED_DISCOVERY_TITLE");
  }

  public Object getResult()
  {
    return null;
  }

  public void initializeTaskFlow()
  {
    // Loads the backing bean first; the cluster settings below write into it.
    initBackingBean();
		EMContext emContext = EMContext.getCurrentEMContext();
		if (emContext != null)
		{
			ContextObject pgContext = emContext.getPageContext();
			targetName = pgContext.getName();
			targetType = pgContext.getType();
		}

		// Missing context values become empty strings, so the checks below need no null tests.
		if (targetName == null)
			targetName = "";
		if (targetType == null)
			targetType = "";
		// Opened from a named cluster target: the wizard switches to cluster-wide discovery for
		// that cluster and skips host selection.
		if(!targetName.equals("") && targetType.equals("cluster"))
		{
			skipHostSelectionPage = true;
			backingBean.setIsClusterWideDiscovery(true);
			backingBean.setSelectedClusterTargetName(targetName);
			backingBean.setSelectedTargetType(targetType);
		}
  }

  public void initBackingBean()
  {
    // Reads the bean the task flow placed in page-flow scope; the cast fails if that entry holds
    // another type.
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    backingBean = (DbGuidedDiscoveryBean) pageFlowScope.get("bean_guidedDisc");
  }

	@Override
  public String doNext()
  {
		// The result of the base transition is kept only when the step below does not replace it.
		String retVal = super.doNext();
		switch(getCurrentStep())
		{
			//doDbDiscovery() will try to launch the Progress Handler for discovery. 
			case 1:
				// The discovery dialog navigates on success, so null is returned to keep this
				// request on the current step.
				doDbDiscovery();
				validateUnManagedHas();
				//null is returned here so that the 2nd step is not shown
				retVal = null;
				break;
			//doValidation() will try to do the Validation of selected Creds
			case 2:
				// Step 2 moves on only if validation finds no errors; otherwise it returns null
				// and shows an error popup.
				retVal = doValidation();
				break;
			default:
				break;
		}
		return retVal;
	}
  
   private void validateUnManagedHas()
   {
     // Only single-host discovery with a chosen host is checked; cluster-wide discovery never sets
     // this warning.
     if (backingBean != null && backingBean.getIsClusterWideDiscovery() == false)
     {
       String hostName = backingBean.getSelectedHostTargetName();
       if (hostName == null)
         return;
       boolean unmanagedHasExists = DiscoveryUtil.existsUnmanagedHas(hostName);
       if (unmanagedHasExists)
       {
         Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
         DbGuidedDiscoveryResultsPageModel bean = (DbGuidedDiscoveryResultsPageModel) pageFlowScope.get("pagemodel_guidedDiscResults");
         // Sets a flag on the results page model, which must already be in page-flow scope under
         // "pagemodel_guidedDiscResults".
         bean.setShowUnManagedHasforSIHAWarning(true);
       }
     }
	}

	/**
	* This method will do the basic check for target selection. If no target selected error msg will be displayed.
	* Else for Cluster discovery, launchClusterWidDiscovery is invoked.
	* Else launchDiscoveryProgress is invoked.
	*/
	private void doDbDiscovery()
	{
    DbGuidedDiscoverySeachCriteriaPageModel bean =  (DbGuidedDiscoverySeachCriteriaPageModel) AdfUtil.resolveVariable("pageFlowScope.pagemodel_guidedDiscSearchCriteria");
    String target = bean.getSelectedTargetName();
    if((target == null) || (target.equals("")))
    {
      // Nothing selected: an error dialog is shown and no discovery starts.
      String msg = ErrorUtils.localizeError(NLSUtil.getClientLocale(), DbDiscoveryErrMsgID.EMDB956, null);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, msg, true);
    }
    else
    {
      // The outcome of the base transition becomes the dialog's success action, so the wizard
      // advances only once discovery completes.
      if ( backingBean.getIsClusterWideDiscovery())
        launchClusterWidDiscovery(super.doNext());
      else
        launchDiscoveryProgress(super.doNext());
    }
	}

	public String doValidation()
	{
		// The advance outcome is returned only when the backing bean reports no validation errors.
		String returnVal  = super.doNext();
		ArrayList<String> errors = backingBean.doValidation();
		if (errors != null && errors.size() > 0)  {
			DbGuidedDiscoveryResultsPageModel bean = (DbGuidedDiscoveryResultsPageModel) AdfUtil.resolveVariable("pageFlowScope.pagemodel_guidedDiscResults");
			RichPopup testConnectionErrPopup = bean.getTestConnectionErrPopup();
			RichCommandButton testConnectionErrPopupButton = bean.getTestConnectionErrPopupButton();
			RichCommandButton testConnectionErrPopupCancelButton = bean.getTestConnectionErrPopupCancelButton();

			// Each error becomes its own HTML paragraph in the popup text.
			StringBuilder msg = new StringBuilder("<html><body>");
			for(String error: errors) {
				msg.append("<p>");
				msg.append(error);
				msg.append("</p>");
			}		
			msg.append("</body></html>");
			String testConnectionErrPopupMessage = msg.toString();
			bean.setTestConnectionErrPopupMessage(testConnectionErrPopupMessage);
								
			// Errors that match the listed ORA codes or the localized credential and no-target
			// messages hide the popup's second button and relabel cancel as OK. Any other error
			// leaves that button shown and enabled beside a cancel button.
			if (testConnectionErrPopupMessage != null && (testConnectionErrPopupMessage.contains("ORA-01005") || testConnectionErrPopupMessage.contains("ORA-01017")|| testConnectionErrPopupMessage.contains("ORA-28000") || testConnectionErrPopupMessage.contains(getMessage("CREDS_NOT_SPECIFIED")) || testConnectionErrPopupMessage.contains(getMessage("MON_CREDS_NOT_SPECIFIED")) || testConnectionErrPopupMessage.contains(getMessage("INSUFFICIENT_MNTR_CREDS_ERR")) || testConnectionErrPopupMessage.contains(getMessage("NO_TARGET_SELECTED_ERR_MSG")))){	
				testConnectionErrPopupButton.setVisible(false);
				testConnectionErrPopupCancelButton.setText(getMessage("OK"));
			} else {
				testConnectionErrPopupButton.setVisible(true);
				testConnectionErrPopupButton.setDisabled(false);
				testConnectionErrPopupCancelButton.setText(getMessage("CANCEL"));
			}
			
			// Open dialog
			testConnectionErrPopup.show(new RichPopup.PopupHints());
			// Null keeps the wizard on the current step while the popup is open.
			returnVal = null;
		}
		return returnVal;
	}
  
	public String launchDiscoveryProgress(String action)
	{
    ProgressHandler ph = new ProgressHandler();

    // The dialog runs doDiscovery as its callback and closes by itself once the status is
    // COMPLETED.
    ph.setMethod("#{pageFlowScope.trainBean.doDiscovery}");
    ph.setTaskName(getMessage("TARGET_DISC"));
    ph.setDisplayAllProgressTexts(true);
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.setFailureMessage(getMessage("FAILED"));
    ph.setCurrentMessage(getMessage("DB_DISCOVERY_MSG") + "...");
    // The success action is the outcome that moves the train to the next step.
    ph.setSuccessAction(action);
    ph.launchProgress();
    return null;
	}

 public String getMessage(String msgId)
  {
	// The bundle is looked up again on every call with the client locale; an unknown id throws
	// MissingResourceException.
	Locale locale = NLSUtil.getClientLocale();
  	String bundleName = "oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg";
  	ResourceBundle resourceBundle = ResourceBundle.getBundle(bundleName, locale);
    return resourceBundle.getString(msgId);
  }

  public void doDiscovery()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    TargetDiscoveryManager manager = new TargetDiscoveryManager();
    // The manager writes results, or errors and warnings, into the backing bean, which is read
    // back below.
    manager.doDiscovery(backingBean);
    
    TargetEntityList results = backingBean.getGuidedDiscoveryResults();
    // if discovery fails with an error, the discovery results will be null but there will be discovery errors
    // set Status to FAILED, to stop the progress from launching the next page
    if (results == null)
    {
      List<NameValueTriplet<String, String, String>> errors = backingBean.getDiscoveryErrorWarnings();
      if (errors != null)
      {
        // Only entries named "Error" set a failure, and the last one wins; if there are none, no
        // status is set here.
        for (NameValueTriplet error : errors)
        {
          if ("Error".equals(error.getName()) == true)
          {
            ph.setFailureMessage("Discovery failed with error: " + error.getSecondvalue());
            ph.setValue(0);
            ph.setStatus(ProgressHandler.Status.FAILED);
          }
        }
      }
    }
    else
    {
      for (ITargetEntity entity :results.getTargetEntities())
      {
        // Target names are made unique before the results page shows them.
        entity.checkAndCorrectDuplicatesTargetName();
      }
      ph.setCurrentMessage(getMessage("DISC_COMPLETED"));
      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
    }
  }
	
  /**
   * 
   * Progress callback of the cluster wide discovery. Waits for a change in the running tasks
   * (or about ten seconds), updates the progress message, and once all tasks are done
   * collects the discovered targets and the errors/warnings into the backing bean.
   * 
   * @param tManager task manager running the discovery tasks
   * @param hostTaskMap discovery task of each cluster host
   */
  public void doClusterWideDiscovery(TaskManager tManager , Map<String, Task> hostTaskMap)
	{
    // The dialog that launchClusterWidDiscovery stored also carries the task manager and host map
    // passed here as arguments.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();;
			  
    int displayMsgCount = 0;
    
    while(true)
    {
      try
      {
        // Polls once a second. It leaves when the running-task text changes, or after eleven
        // unchanged polls, because the count is checked before it is incremented (0 through 10).
        while(true)
        {
          Thread.sleep(1000);
          String curRunningTasks = tManager.getRunningTasks().toString();
          if (curRunningTasks != null && !curRunningTasks.equals(progressMsg))
          {
                progressMsg = curRunningTasks;
                String msg= "";
                // Only entries past finishedTaskCount are appended. For example, if the list is
                // [a, b] and the count is 1, "b" is added and the count becomes 2.
                ArrayList finishedTask = tManager.getFinishedTasks();
					if (finishedTask.size() > 0)
              {
                msg = getMessage("RACDISCOVERY_FINISHED_MSG") + " ";
                while (finishedTaskCount < finishedTask.size())
					{
                  msg += (String)finishedTask.get(finishedTaskCount) + " ";
                  finishedTaskCount++;
					}
                  msg +=  "\n" + getMessage("RACDISCOVERY_RUNNING_MSG") + " " + curRunningTasks + ".";
              }else{
                msg = getMessage("RACDISCOVERY_RUNNING_MSG") + " " + curRunningTasks + ".";
					}
            ph.setCurrentMessage(msg);
            break;
				}
          else if(displayMsgCount >= 10)
					{
              break;
            }
          displayMsgCount++;
        }
			}
      catch (InterruptedException ex)
      {
				m_log.error("ClusterWideDiscoveryHandler-discover-error", ex);
				// An interrupted sleep only restarts the wait.
				continue;
			}

		// If tasks are still running, the method returns without setting a status; results are
		// built only after every task is done.
		if (tManager.isDone())
      {
        TargetEntityList results = new TargetEntityList();
        List<NameValueTriplet<String, String, String>> discoveryErrorWarnings = new ArrayList<NameValueTriplet<String, String, String>>();
        
        for (Iterator it = hostTaskMap.keySet().iterator(); it.hasNext(); )
        {
          String host = (String)it.next();
          DiscoveryTask discover = (DiscoveryTask)hostTaskMap.get(host);
			  // handle errors/warnings as a result of the discovery task returned
			  if (discover.getCurrentStatus() == -2)
        {
          discoveryErrorWarnings.add(new NameValueTriplet<String, String, String>("Error", host, discover.getErrorMessage()));
          continue;
        }
        Vector errList = discover.getWarnings();
        if (errList != null) {
          for (int i = 0 ; i < errList.size(); i++)
        {
          DiscoveryWarning error = (DiscoveryWarning)errList.elementAt(i);
          String errName = error.getScriptName();
            String errDesc = error.getWarning();
            // Each script warning is recorded with its script name and text, and the host's
            // targets are still processed.
            discoveryErrorWarnings.add(new NameValueTriplet<String, String, String>("Warning", errName, errDesc));
          }
        }
				List<TargetInstance> targets = new ArrayList<TargetInstance>(discover.getTargetInstanceList());
        
        // Keep only the targets on cluster hosts when discovering only cluster managed targets
        if (oracle.sysman.db.discovery.ui.util.AdfUtil.isDiscoverOnlyClusterManagedTargets() && backingBean.getIsDiscoverOnlyClusterManagedTargets())
				{
          List<String> clusterHosts = TargetDiscoveryUtil.getClusterHosts(backingBean.getSelectedClusterTargetName());
          String hostDomain = "";
          if (! clusterHosts.isEmpty())
          {
            String hostWithDomain = clusterHosts.get(0);
            // The domain is the text after the first dot of the first cluster host, for example
            // "n1.corp.lan" gives "corp.lan". If the name has no dot, the whole name is used.
            hostDomain = hostWithDomain.substring(hostWithDomain.indexOf(".") + 1);
          }
          
          List<TargetInstance> filteredTargets = new ArrayList<TargetInstance>();
          for (TargetInstance tgtInst : targets)
					{
            //add the domain to the host name so that it can be matched against the cluster hosts
            String tgtHost = tgtInst.getHost();
            
            if (tgtHost != null)
					{
              // Qualifies the short host, for example "n2" becomes "n2.corp.lan". A target is kept
              // only if this name is one of the cluster hosts, and it then takes that host's
              // cached agent URL.
              tgtHost = tgtHost + "." + hostDomain;
						
              
              if (clusterHosts.contains(tgtHost))
						{
                String emdUrl = getEmdUrl(tgtHost);
                tgtInst.setEmdUrl(emdUrl);
                tgtInst.setHost(tgtHost);
                filteredTargets.add(tgtInst);
					}
            }else
            {
              // Targets without a host are kept unchanged.
              filteredTargets.add(tgtInst);
				}
            
            // Cluster databases are bound to the first cluster host whatever host they reported.
            if("rac_database".equals(tgtInst.getType()) && (! clusterHosts.isEmpty()))                     
            {
              tgtInst.setHost(clusterHosts.get(0));
            }
          }
          targets = filteredTargets;          
      }
      else
      {
          // In normal mode every target found by this task is placed on the task's host and that
          // host's agent URL.
          String emdUrl = getEmdUrl(host);
          for (TargetInstance tgtInst : targets)
			{
            tgtInst.setEmdUrl(emdUrl);
            tgtInst.setHost(host);
          }
        }

        for (TargetInstance tgtInst : targets)
            {
            // Both database types get a monitoring user name and role as default properties.
            if  ("rac_database".equals(tgtInst.getType()) ||
                 "oracle_database".equals(tgtInst.getType()))
       {
                tgtInst.addProperty(new TargetProperty("UserName", "dbsnmp"));
                tgtInst.addProperty(new TargetProperty("Role", "NORMAL"));
              }
            }
        // Each host's targets are added into the same list, so the result covers all hosts.
        results.updateTargetEntities(targets.toArray(new TargetInstance[] {}));
      }
        // Names are made unique only after all hosts are merged, so duplicates across hosts are
        // caught too.
        for (ITargetEntity entity :results.getTargetEntities())
					{
          entity.checkAndCorrectDuplicatesTargetName();
				}
        backingBean.setGuidedDiscoveryResults(results);
        backingBean.setDiscoveryErrorWarnings(discoveryErrorWarnings);      
        ph.setValue(0);
        // COMPLETED makes the dialog close and run its success action, moving the train forward.
        ph.setStatus(ProgressHandler.Status.COMPLETED);	
      }
      return;
  }
	}
    
  private String getEmdUrl(String host)
  {
    String emdUrl = hostEmdUrlMap.get(host);
    // A null lookup result is stored but still reads back as null, so that host is looked up again
    // next time.
    if (emdUrl == null)
    {
      emdUrl = TargetDiscoveryUtil.getEmdUrl(host);
      hostEmdUrlMap.put(host, emdUrl);
    }
    return emdUrl;
  }
  
  /**
   * This method is used in guided discovery for cluster sources - originating from Cluster target or Host target within the cluster
   * It does cluster wide discovery using task framework and calls a call-back method (doClusterWideDiscovery()) to process the discovered targets
   * 
   * @param action - action to be invoked in case of successful completion of discovery
   */
  public void launchClusterWidDiscovery(String action)
  {
    // create discovery category with plugin ID oracle.sysman.db and provide
    // cluster name
    
    String clusterTargetName = backingBean.getSelectedClusterTargetName();
    // The host list comes from the cluster target's name, while the environment below uses the
    // selected cluster name and home.
    List<String> clusterHosts = TargetDiscoveryUtil.getClusterHosts(backingBean.getSelectedClusterTargetName());
    DiscoveryCategory discoveryCat  = new DiscoveryCategory("ORACLEDB");
    Vector categories = new Vector();
    discoveryCat.setPluginId("oracle.sysman.db");
    EnvVariable clsEnv = new EnvVariable("CLUSTER_NAME", backingBean.getSelectedClusterName());
    discoveryCat.addEnvVariable(clsEnv );

    EnvVariable clsHomeEnv = new EnvVariable("CRS_HOME", backingBean.getSelectedClusterHome());
    discoveryCat.addEnvVariable(clsHomeEnv);

    // Hints are sent twice: once as a plain variable and once as a variable the third argument
    // marks for standard input.
    if(Utils.isValidStringValue(new String[]{backingBean.getDiscoveryHintParams()})){
      String hintParams = backingBean.getDiscoveryHintParams();
      m_log.info("db discovery hint param set as: " + hintParams );
      //This param is not sent to stdin
      EnvVariable hintsEnv = new EnvVariable("DISCOVERY_HINTS_AVAIL", hintParams);
      discoveryCat.addEnvVariable(hintsEnv);
      
      //Discovery Hint param sent to stdin 
      EnvVariable hintsStdin = new EnvVariable("DISCOVERY_HINTS", hintParams, true);
      discoveryCat.addEnvVariable(hintsStdin);
    }
    
    //Discover only cluster managed targets, on the first cluster host only
    if (oracle.sysman.db.discovery.ui.util.AdfUtil.isDiscoverOnlyClusterManagedTargets() && backingBean.getIsDiscoverOnlyClusterManagedTargets())
    {
      //Pass the RAC database names to exclude, read from the discovery hints of the cluster target
      String strDiscoveryHintDbnamesToExcl = DiscoveryHintsUtil.getRACDBNameDiscoveryHintsFromClusterTarget(clusterTargetName);
      
      // Only a non-blank exclusion list is sent, and it is sent trimmed.
      if (strDiscoveryHintDbnamesToExcl != null && !strDiscoveryHintDbnamesToExcl.trim().isEmpty())
      {
          strDiscoveryHintDbnamesToExcl = strDiscoveryHintDbnamesToExcl.trim();
          EnvVariable discoveryHintDbnamesToExclEnv = new EnvVariable("DISCOVERY_HINT_DBNAMES_EXCL",strDiscoveryHintDbnamesToExcl);
          discoveryCat.addEnvVariable(discoveryHintDbnamesToExclEnv);
      }      
      
      EnvVariable onlyCrsManagedTargetsDiscEnv = new EnvVariable("ONLY_CRS_MANAGED_TARGETS_DISC", "true");
          discoveryCat.addEnvVariable(onlyCrsManagedTargetsDiscEnv);
          // Take only the first host
          if (clusterHosts.size() > 0)
          {
            // Only the first host runs discovery in this mode; the callback then spreads its
            // results over the cluster's hosts.
            clusterHosts = Arrays.asList(clusterHosts.get(0));
          }
	  }

    categories.addElement(discoveryCat);
    // Insertion order keeps hosts in the cluster's order, which the callback follows when merging.
    Map<String, Task > hostTaskMap = new LinkedHashMap<String, Task>();
    for (String host : clusterHosts)
    {
      // get and set up Emd_url
      String emdUrl = TargetDiscoveryUtil.getEmdUrl(host);
      DiscoveryTask discover = new DiscoveryTask(host, emdUrl);
      // Every task shares the one category vector built above.
      discover.setCategory((Vector)categories);
      hostTaskMap.put(host, discover);
    }
    
    TaskManager<String> taskManager = null;
    taskManager = new TaskManager<String>(hostTaskMap);
	   // Tasks start before the dialog opens; the dialog only tracks them through
	   // doClusterWideDiscovery.
	   taskManager.submitTask();

    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{pageFlowScope.trainBean.doClusterWideDiscovery}");
    ph.setTaskName(getMessage("TARGET_DISC"));
    ph.setDisplayAllProgressTexts(true);
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.setFailureMessage(getMessage("FAILED"));
    ph.setSuccessAction(action);
    ph.setCancelButtonVisible(true);
    // These argument types and values must match the callback's signature, TaskManager then Map.
    Class [] classes = {TaskManager.class, Map.class};
    Object [] obj = { taskManager, hostTaskMap};
    ph.setArgTypes(classes);
    ph.setArgs(obj);
    
    // Starting from the current running set means the first poll updates the message only after
    // that set changes.
    progressMsg = taskManager.getRunningTasks().toString();
    finishedTaskCount = 0;
    ph.launchProgress();
  }
  
	@Override
	public void setReturnURL(String returnURL)
  {
    FacesContext fContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest();
    ServletContext context = request.getSession().getServletContext();

    String returnUrl = request.getParameter("returnUrl");
    if (returnUrl == null || !isLocalUrl(returnUrl, request))
    {
      // A missing or non-local target falls back to the discovery home page, so the wizard never
      // returns to another site.
      returnUrl = IntegrationManager.getPageURL(context, request, "sdk-core-discovery-home-addTargetsManually", null);
    }
    else if(returnUrl != null && (returnUrl.contains("targets$viewOption=searchList$ctxType=Databases?event=pRefresh")))
    {
      // The database search list with a refresh event is replaced by the same list without the
      // event.
      returnUrl = "/em/console/targets$viewOption=searchList$ctxType=Databases";
    }
    super.setReturnURL(returnUrl);
  }

  private boolean isLocalUrl(String url, HttpServletRequest request)
  {
    try
    {
      URI uri = new URI(url);
      // A URL with no scheme and no authority is local unless it starts with "//", which browsers
      // treat as another host. For example "/em/console/x" is accepted.
      if (uri.getScheme() == null && uri.getRawAuthority() == null)
      {
        return !url.startsWith("//");
      }
      String scheme = uri.getScheme();
      // An absolute URL counts only with http or https and a host equal to this request's server
      // name, ignoring case.
      return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
             && uri.getHost() != null
             && uri.getHost().equalsIgnoreCase(request.getServerName());
    }
    catch (URISyntaxException e)
    {
      // URLs that cannot be parsed are treated as not local.
      return false;
    }
  }
  
	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}
	public String getTargetName()
	{
		return targetName;
	}
	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}
	public String getTargetType()
	{
		return targetType;
	}
	public void setSkipHostSelectionPage(boolean skipHostSelectionPage)
	{
		this.skipHostSelectionPage = skipHostSelectionPage;
	}
	public boolean isSkipHostSelectionPage()
	{
		return skipHostSelectionPage;
	}
}
