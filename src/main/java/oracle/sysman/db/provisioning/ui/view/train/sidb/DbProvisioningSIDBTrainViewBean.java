/*
 * Runs the single-instance database provisioning train: it loads localized step names, maps each
 * train page's view id to the bean that validates it and to the outcome of its configuration
 * sub-flow, and gates navigation on that validation. doNext, doSubmit and processSave each look up
 * the current view's page interface in validationIntf, run it through DbProvisioningUIUtil, and
 * show its messages when it fails. doNext and doSubmit go ahead without validation when the view
 * has no entry, while processSave then does nothing. Sub-flow results arrive through setResult as
 * a "viewId:status" string, which updateConfigurePage pushes into the matching configure-page bean
 * and table. processAnalyze reuses doSubmit after switching the procedure's execution mode to
 * prerequisite checks.
 */
package oracle.sysman.db.provisioning.ui.view.train.sidb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureManager;
import oracle.sysman.db.provcommon.ui.DbProvCommonUIConstants;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvModel;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.common.impl.configure.DbProvisioningConfigProvUIBean;
import oracle.sysman.db.provisioning.ui.constants.sidb.DbProvisioningSIDBUIConstants;
import oracle.sysman.db.provisioning.ui.pagemodel.common.configure.DbProvisioningConfigureProvPageModel;
import oracle.sysman.db.provisioning.ui.rb.common.DbProvisioningCommonMsg;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.db.provisioning.ui.view.common.configure.DbProvisioningConfigureProvViewBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class DbProvisioningSIDBTrainViewBean extends AbstractTrainViewBean
{

  private String              selectHostPageTxt;

  private String              configurePageTxt;

  private String              schedulePageTxt;

  private String              reviewPageTxt;


  private String              processName;

  private ResourceBundle      resBundle;


  /**
   * Maps a task-flow view id to the managed bean name that DbProvisioningUIUtil.getUIPageInterface
   * resolves for the current view, so only the pages listed here are validated on next, submit or
   * save.
   */
  private Map<String,String>  validationIntf;


  /**
   * Maps a task-flow view id to the outcome constant that identifies the matching row bean on the
   * configure page; filled by initConfigMap and read only by updateConfigurePage.
   */
  private Map<String,String>  configPageMap;



  private DbProvCommonProcedureConfigData sidbDPBean;


  private InterviewContext    intwCtx;


  /**
   * Holds the last non-null value passed to setResult; getResult does not return it.
   */
  private Object              result;

  private String              resultingViewID;

  private static Logger       m_log = Logger.getLogger(DbProvisioningSIDBTrainViewBean.class);

  /**
   * Constructor
   */
  public DbProvisioningSIDBTrainViewBean()
  {
    m_log.info("DbProvisioningSIDBTrainViewBean constructor ");
    // The bundle follows the client locale, and the step names are copied into fields once here,
    // so later locale changes are not reflected unless the setters are called.
    resBundle = ResourceBundle.getBundle(DbProvisioningSIDBUIConstants.PROVSIDB_RESBUNDLE,DbProvCommonUIUtil.getClientLocale());
    if (null != resBundle)
    {
      initResStrings();
    }
    setEnablePlusOne(true);

    this.validationIntf = new HashMap<String,String>();
    
    // The two shared sub-flow pages and the four sidb pages are validated; the GI configuration
    // page has no entry here, so navigation from it is never validated by this bean.
    validationIntf.put("/db-prov-osgroups-task-flow-definition/setupgroups", "osGroupViewBean");
    validationIntf.put("/software-selection-task-flow-definition/softwareselection", "swselViewBean");

    validationIntf.put("/sidb-task-flow-definition/configure", "configureProvViewBean");
    validationIntf.put("/sidb-task-flow-definition/selhosts", "selhostViewBean");
    validationIntf.put("/sidb-task-flow-definition/schedule", "scheduleViewBean");
    validationIntf.put("/sidb-task-flow-definition/review", "reviewViewBean");

    // initialize configuration page model to outcome map
    initConfigMap();
  }

  private void initConfigMap()
  {
    this.configPageMap = new HashMap<String,String>();
    // Only these three sub-flow view ids have outcomes; a result for any other view id, such as
    // the sidb configure page, gives a null outcome in updateConfigurePage.
    configPageMap.put("/db-prov-osgroups-task-flow-definition/setupgroups", DbProvisioningSIDBUIConstants.SETUP_HOSTS_TASK_FLOW_CALL);
    configPageMap.put("/software-selection-task-flow-definition/softwareselection", DbProvisioningSIDBUIConstants.SOFTWARE_SELECTION_TASK_FLOW_CALL);
    configPageMap.put("/sidb-gi-config-task-flow-definition/giconfigure", DbProvisioningSIDBUIConstants.GI_CONFIG_TASK_FLOW_CALL);

  }

  /**
   * Initialize the resource strings
   */
  private void initResStrings()
  {
    selectHostPageTxt = resBundle.getString("SIDB_SELECTHOST_PAGE_NAME");
    configurePageTxt = resBundle.getString("SIDB_CONFIGURE_PAGE_NAME");
    schedulePageTxt = resBundle.getString("SIDB_SCHEDULE_PAGE_NAME");
    reviewPageTxt = resBundle.getString("SIDB_REVIEW_PAGE_NAME");
    processName = resBundle.getString("SIDB_DEPLOY_TASKFLOW_PROCESS_NAME");


  }

  /**
   * Result getter
   * 
   * @return always null
   */
  public Object getResult()
  {
    return (null);
  }

  /**
   * Get Process Name
   * 
   * @return the process Name
   */
  public String getProcessName()
  {
    // The name is read from the resource bundle again on each call as a fallback, then replaced
    // with the procedure display name when the config data has one.
    processName = resBundle.getString("SIDB_DEPLOY_TASKFLOW_PROCESS_NAME");

    DbProvCommonProcedureConfigData procDataBean = (DbProvCommonProcedureConfigData) DbProvCommonUIUtil
        .getEMObject("db_provcommon_configprop_pagemodel", true);
    // A procedure display name, when present, wins over the bundle text; otherwise the bundle
    // value read just above is returned.
    if (null != procDataBean && null != procDataBean.getDisplayName())
    {
      processName = procDataBean.getDisplayName();
    }
    return (processName);
  }



  /**
   * Do Cancel
   * 
   * @return null
   */
  public String doCancel()
  {
    // A new manager is built on every cancel and given a null argument; returning null from the
    // action keeps JSF on the current view.
    DbProvCommonProcedureManager procManager = new DbProvCommonProcedureManager();
    procManager.processCancel(null);
    return null;
  }

  /**
   * 
   * @param actionEvent
   */
  public void processSubmit(ActionEvent actionEvent)
  {
  }

  /**
   * Configuration page text
   * 
   * @param configurePageTxt configurePageTxt
   */
  public void setConfigurePageTxt(String configurePageTxt)
  {
    this.configurePageTxt = configurePageTxt;
  }
  
  /**
   * Configuration page text
   * 
   * @return configurePageTxt String
   */
  public String getConfigurePageTxt()
  {
    return (configurePageTxt);
  }

  /**
   * Schedule page text
   * 
   * @param schedulePageTxt
   */
  public void setSchedulePageTxt(String schedulePageTxt)
  {
    this.schedulePageTxt = schedulePageTxt;
  }

  /**
   * Schedule page text
   * 
   * @return String schedulePageTxt
   */
  public String getSchedulePageTxt()
  {
    return (schedulePageTxt);
  }

  /**
   * Review page text
   * 
   * @param reviewPageTxt String
   */
  public void setReviewPageTxt(String reviewPageTxt)
  {
    this.reviewPageTxt = reviewPageTxt;
  }

  /**
   * Review page text
   * 
   * @return String
   */
  public String getReviewPageTxt()
  {
    return (reviewPageTxt);
  }

  

  /**
   * Select Target Hosts page name
   * 
   * @param selectHostPageTxt
   */
  public void setSelectHostPageTxt(String selectHostPageTxt)
  {
    this.selectHostPageTxt = selectHostPageTxt;
  }

  /**
   * Select Target Hosts page name
   * 
   * @return String
   */
  public String getSelectHostPageTxt()
  {
    return (selectHostPageTxt);
  }



/**
 * doNext
 * @return
 */
  @Override
  public String doNext()
  {
    // Resolves the page interface registered in validationIntf for the view now shown, or null
    // when the view has no entry.
    DbProvisioningUIPageInterface pageIntf = DbProvisioningUIUtil.getUIPageInterface(validationIntf, EMObjectUtil.getViewId());
    boolean valid = false;
    String retPage = null;
    if (null != pageIntf)
    {
      m_log.info(" calling :" + pageIntf);
      valid = DbProvisioningUIUtil.processNext(pageIntf);

      if (!valid)
      {
        m_log.info(" VALIDATION RESULT : " + valid);
        DbProvisioningUIUtil.showValidationMessages(pageIntf);
      }

      setStopTrain(valid);
    }
    // Advances through the base train when validation passed or when there was nothing to
    // validate; after a failed validation retPage stays null, so the caller sees no next page.
    if (valid || null == pageIntf)
    {
      retPage = super.doNext();
    }

    return retPage;
  }

  /**
   * 
   * @param actionEvent
   */
  public void processSave(ReturnEvent actionEvent)
  {
    if (actionEvent == null)
    {
      return;
    }

    m_log.info("SIDB TRAIN VIEW BEAN ");
    Object retVal = actionEvent.getReturnParameters().get("retVal");
    // Only the SAVE action is handled, compared by identity with the constant; any other return
    // value, including a missing "retVal" entry, leaves the page untouched.
    if (DbProvCommonUIConstants.SAVE_ACTIONS.SAVE == retVal)
    {
      boolean valid = false;
      DbProvisioningUIPageInterface pageIntf = DbProvisioningUIUtil.getUIPageInterface(validationIntf, EMObjectUtil.getViewId());
      if (null != pageIntf)
      {
        m_log.info(" calling :" + pageIntf);
        // Persisting the procedure and adding the save message happen only after the page's own
        // save succeeds, so a failed page save stores nothing.
        valid = DbProvisioningUIUtil.savePage(pageIntf);
        if (valid)
        {
          // save the data in the pojo
          DbProvisioningUIUtil.saveProcedure("db_provcommon_configprop_pagemodel");
          DbProvCommonProcedureConfigData procDataBean = (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject(
              "db_provcommon_configprop_pagemodel", true);
          // The confirmation message needs the procedure config's name, so it is skipped when
          // either the config data or its procedure config is absent.
          if (null != procDataBean && null != procDataBean.getProcConfig())
          {
            DbProvCommonUIUtil.addSaveMessage("emT", procDataBean.getProcConfig().getName());
          }
        }
        else
        {
          m_log.info(" VALIDATION RESULT : " + valid);
          DbProvisioningUIUtil.showValidationMessages(pageIntf);
        }
      }
    }
  }

  @Override
  public void validate(FacesContext facesContext, UIComponent uiComponent, Object object)
  {
    m_log.info(" vALIDATE IN TRAIN BEAN " + uiComponent + " object: " + object);
    super.validate(facesContext, uiComponent, object);
  }

  @Override
  public String doSubmit()
  {
    m_log.info("+SIDB  TRAIN VIEW BEAN ");
    DbProvisioningUIPageInterface pageIntf = DbProvisioningUIUtil.getUIPageInterface(validationIntf, EMObjectUtil.getViewId());
    boolean valid = false;
    String retPage = null;
    if (null != pageIntf)
    {
      m_log.info(" calling :" + pageIntf);
      valid = DbProvisioningUIUtil.processNext(pageIntf);

      if (!valid)
      {
        m_log.info(" VALIDATION RESULT : " + valid);
        DbProvisioningUIUtil.showValidationMessages(pageIntf);
      }

      // Here the train is stopped when validation fails, keeping the user on the current step
      // while the messages are shown.
      setStopTrain(!valid);
    }

    // Submission also needs a "configureProvModel" object; when none is found nothing is submitted
    // and no error is raised.
    if (valid || null == pageIntf)
    {
      Object modelObject = DbProvisioningUIUtil.getEMObject("configureProvModel", true);
      if (null != modelObject)
      {
        DbProvisioningConfigureProvModel model = (DbProvisioningConfigureProvModel) modelObject;
        // call the model submit data
        model.submitData();

        // call the processSubmit
        DbProvCommonProcedureManager procManager = new DbProvCommonProcedureManager();
        // The model's data is written out before the procedure is submitted, so the submission
        // works from the values just pushed by submitData.
        procManager.processSubmit(true, null);
      }
    }

    // retPage is never assigned, so this method returns null on every path, whether or not
    // submission happened.
    return retPage;
  }



  /**
   * update configuration page
   * @param viewID
   * @param res
   */
  private void updateConfigurePage(String viewID, Integer res)
  {
    if (null != viewID)
    {
      m_log.info(" update configure page :" + viewID + "  :" + configPageMap);
      DbProvisioningConfigureProvPageModel pmodel = (DbProvisioningConfigureProvPageModel) EMObjectUtil.getEMObject("pageFlowScope.configureProvPageModel");
      // outcome is null for any view id not listed in configPageMap, and that null is still passed
      // to getConfigProvBeanFromOutcome.
      String outcome = configPageMap.get(viewID);
      m_log.info(" update configure page page model  :" + pmodel + " OUTCOME : " + outcome);
      if (null != pmodel)
      {
        // get the bean
        DbProvisioningConfigProvUIBean bean = pmodel.getConfigProvBeanFromOutcome(outcome);
        m_log.info("  going to update the task status " + res);
        if (null != bean)
        {
          // The status is stored on the row bean first so that the table refresh below shows the
          // new value.
          bean.setTaskStatus(res);
        }

        // call the view bean to update table data
        DbProvisioningConfigureProvViewBean viewBean = (DbProvisioningConfigureProvViewBean) DbProvisioningUIUtil
            .getEMObject("viewScope.configureProvViewBean", false);
        // When no configure view bean exists in view scope, only the row bean's status changes and
        // the table is not refreshed here.
        if (null != viewBean)
        {
          viewBean.updateTable();
        }
      }
    }

  }
  @Override
  public void processTrainListener(boolean componentValidationInvoked)
  {
    m_log.info(" process train listener " + componentValidationInvoked);
    m_log.info(" view id " + EMObjectUtil.getViewId() + " : " + EMObjectUtil.getEMObjectInstancesForCurrentView() + " : "
        + EMObjectUtil.getAllEMObjectInstancesForCurrentView());
    // The base listener runs first; afterwards a forward move (componentValidationInvoked true)
    // goes through doNext validation, and a move without it goes back through doPrev.
    super.processTrainListener(componentValidationInvoked);
    if (componentValidationInvoked)
    {     
      String nextpage = doNext();      
      System.out.println("NEXT PAGE :"+nextpage);
      // A null or empty result from doNext means validation failed or the base train gave no page,
      // so the train is stopped; any page name lets it continue.
      if(DbProvCommonUtil.isNullOrEmpty(nextpage))
      {
        setStopTrain(true);
      }
      else
      {
        setStopTrain(false);  
      }
      
    }
    else
    {
      doPrev();
    }
  }

  @Override
  public void processTrain(ActionEvent ae)
  {
    m_log.info(" process train " + ae);
    super.processTrain(ae);
  }

  /**
   * Set Result
   * @param result
   */
  public void setResult(Object result)
  {
    // A null result is ignored entirely and leaves both the stored result and the configure page
    // as they were.
    m_log.info("  SETTING THE RESULT : " + result + " : view id :" + EMObjectUtil.getViewId() + " : " + this.getCurrentStepName());
    // result has the form "viewId:status"
    if(null !=  result)
    {
      this.result = result;
      // Example: "/db-prov-osgroups-task-flow-definition/setupgroups:2" splits into the view id
      // and "2", so status 2 goes to the bean for SETUP_HOSTS_TASK_FLOW_CALL; a non-numeric second
      // part makes new Integer throw NumberFormatException, and a non-String result fails the
      // cast.
      List<String> resultStr = DbProvCommonUtil.explodeString((String) result, ":");
      // call update for configuration
      updateConfigurePage(resultStr.get(0), new Integer(resultStr.get(1)));
    }

  }

  public void setResultingViewID(String resultingViewID)
  {
    this.resultingViewID = resultingViewID;
  }

  public String getResultingViewID()
  {
    return resultingViewID;
  }


  public void setSidbDPBean(DbProvCommonProcedureConfigData sidbDPBean)
  {
    this.sidbDPBean = sidbDPBean;
  }

  public DbProvCommonProcedureConfigData getSidbDPBean()
  {
    return sidbDPBean;
  }

  public void setIntwCtx(InterviewContext intwCtx)
  {
    this.intwCtx = intwCtx;
  }

  public InterviewContext getIntwCtx()
  {
    return intwCtx;
  }

  public void processCancel(ActionEvent actionEvent)
  {
  }


  /**
   * Process Analyze Action
   * @param actionEvent
   */
  public void processAnalyze(ActionEvent actionEvent)
  {
    if (actionEvent == null)
    {
      return;
    }

    DbProvisioningConfigureProvPageModel pmodel = (DbProvisioningConfigureProvPageModel) DbProvisioningUIUtil.getEMObject("pageFlowScope.configureProvPageModel",false);
    if(null != pmodel && null !=  pmodel.getModel())
    {
      try
      {
        // EXEC_MODE is set to PREREQ before doSubmit, so the same submit path runs the procedure
        // in prerequisite mode; if there is no page model or model, nothing is set or submitted.
        DbProvCommonProcedureUtil.setStringValueToDPVariable(pmodel.getModel().getConfigData(), "EXEC_MODE", "PREREQ", false);
        // call  submit 
        this.doSubmit();        
      }
      catch (LockedVariableException e)
      {
        // A locked EXEC_MODE variable is reported as a system error using the same localized
        // message for both message arguments, with the original exception kept as the cause.
        throw new EMSystemException(MessageType.ERROR, // severity
            new LocalizedMessage(DbProvisioningCommonMsg.class.getName(), "ERROR_WHILE_SAVE_UI_VAR_TO_BACKEND")
            , new LocalizedMessage(DbProvisioningCommonMsg.class.getName(), "ERROR_WHILE_SAVE_UI_VAR_TO_BACKEND")
            , e);
      }
    }

  }

}
