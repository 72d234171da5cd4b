/*
 * Coordinates the RAC provisioning train. validationIntf maps each task-flow view id to the page
 * bean that validates it, and configPageMap maps three views to outcome strings that name
 * configuration sub-tasks. Next, submit and save validate the current page through
 * DbProvisioningUIUtil before any further step; doNext then delegates to AbstractTrainViewBean,
 * while doSubmit pushes the configure model's data and hands off to DbProvCommonProcedureManager.
 * Page beans report back through setResult with a "<viewId>:<status>" string, which
 * updateConfigurePage uses to set the task status on the matching configuration bean.
 * processAnalyze reuses the submit path after setting EXEC_MODE to PREREQ.
 */
package oracle.sysman.db.provisioning.ui.view.train.rac;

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
import oracle.sysman.db.provisioning.ui.pagemodel.common.configure.DbProvisioningConfigureProvPageModel;
import oracle.sysman.db.provisioning.ui.rb.common.DbProvisioningCommonMsg;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class DbProvisioningRACTrainViewBean extends AbstractTrainViewBean {

    
   private   String     selectHostPageTxt;

   private   String     configurePageTxt;
  
   private   String     schedulePageTxt;
   
   private   String     reviewPageTxt;
   
   private   String     processName;
   
   private ResourceBundle resBundle;
   
   /**
    * Maps view id to bean name for getUIPageInterface, which looks it up with
    * EMObjectUtil.getViewId(). Only the six views put here are validated on next, submit and save.
    */
   private Map<String, String> validationIntf;
   
   /**
    * Maps view id to the outcome passed to getConfigProvBeanFromOutcome in updateConfigurePage. A
    * view id that is absent here yields a null outcome.
    */
   private Map <String, String> configPageMap;


   //will be updated with customName
   private   DbProvCommonProcedureConfigData racDPBean;
   private  InterviewContext  intwCtx;
   
 
   
   private Object result;
   
   private  String  resultingViewID;

  

	private static Logger  m_log= Logger.getLogger(DbProvisioningRACTrainViewBean.class);

	private void initConfigMap() {
		configPageMap = new HashMap<String, String>();
		configPageMap.put("/db-prov-osgroups-task-flow-definition/setupusers", "callSetupHosts");
		configPageMap.put("/software-selection-task-flow-definition/softwareselection", "callSwSelLoc");
		configPageMap.put("/db-prov-configure-gi-task-flow-definition/configureGi", "callGIConfig");
	}

	/**
	 * The bundle is loaded for the client locale, so the page labels and the default process name
	 * follow that locale. Both maps are rebuilt for each bean instance.
	 */
	public DbProvisioningRACTrainViewBean()
	{
		m_log.info("In Constructor ");
		resBundle = ResourceBundle.getBundle("oracle.sysman.db.provisioning.ui.rb.rac.DbProvisioningRACMsg",
                DbProvCommonUIUtil.getClientLocale());
		if (null != resBundle)
			initResStrings();
		setEnablePlusOne(true);
    validationIntf = new HashMap<String, String>();
		//add the page ->UI intf here
		validationIntf.put("/db-prov-osgroups-task-flow-definition/setupgroups", "osGroupViewBean");
		validationIntf.put("/software-selection-task-flow-definition/softwareselection", "swselViewBean");
		validationIntf.put("/rac-task-flow-definition/configure", "configureProvViewBean");
		validationIntf.put("/rac-task-flow-definition/selecthosts", "selhostViewBean");
		validationIntf.put("/rac-task-flow-definition/schedule", "scheduleViewBean");
		validationIntf.put("/rac-task-flow-definition/review", "reviewViewBean");
		 initConfigMap(); 
	}

	/**
	 * Cancel is handed to a fresh DbProvCommonProcedureManager. Returning null gives JSF no
	 * navigation outcome.
	 */
	public String doCancel()
	{
       DbProvCommonProcedureManager procManager= new DbProvCommonProcedureManager();
       procManager.processCancel(null);
       return null;
	}

	private void initResStrings()
	{
		  selectHostPageTxt= resBundle.getString("RAC_SELECTHOST_PAGE_NAME");
		  
		  configurePageTxt= resBundle.getString("RAC_CONFIGURE_PAGE_NAME");
		  		  
		  schedulePageTxt= resBundle.getString("RAC_SCHEDULE_PAGE_NAME");
		  
		  reviewPageTxt= resBundle.getString("RAC_REVIEW_PAGE_NAME");

		  processName= resBundle.getString("RAC_DEPLOY_TASKFLOW_PROCESS_NAME");

	}

	public Object getResult()
	{
		return null;
	}

	/**
	 * Recomputed on every call, with later sources overriding earlier ones: the bundle default,
	 * then racDPBean's custom name if set, then the display name of the
	 * db_provcommon_configprop_pagemodel object. For example, with custom name A and display name
	 * B the result is B; with only A set it is A.
	 */
	public String getProcessName()
	{
	   processName= resBundle.getString("RAC_DEPLOY_TASKFLOW_PROCESS_NAME");
		if (null != racDPBean)
		{
			if (null != racDPBean.getCustomProcessName())
				processName= racDPBean.getCustomProcessName();
		}
        DbProvCommonProcedureConfigData procDataBean= (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject("db_provcommon_configprop_pagemodel",true);
      	if (null != procDataBean && null != procDataBean.getDisplayName())
      	{
      		processName=procDataBean.getDisplayName();
      	}
	  
	  return processName;
	}

	public void processCancel(ActionEvent actionEvent)
	{
	}

 
	/**
	 * Acts only when the retVal return parameter is the SAVE constant, compared by reference. Any
	 * other value, or a null event, changes nothing. On a valid save the procedure is stored under
	 * db_provcommon_configprop_pagemodel, and that object's config name is shown in the
	 * confirmation.
	 */
	public void processSave(ReturnEvent actionEvent)
	{
		   if (actionEvent== null) return;
    	m_log.info("RAC TRAIN VIEW BEAN ");
    	Object retVal= actionEvent.getReturnParameters().get("retVal");
    	if (DbProvCommonUIConstants.SAVE_ACTIONS.SAVE == retVal)
    	{
    	boolean valid=false;
    	DbProvisioningUIPageInterface pageIntf= DbProvisioningUIUtil.getUIPageInterface(validationIntf,EMObjectUtil.getViewId());
    	if (null != pageIntf)
       {
            m_log.info(" calling :"+ pageIntf);
            valid= DbProvisioningUIUtil.savePage(pageIntf);
          
            if(valid)
            {
              DbProvisioningUIUtil.saveProcedure("db_provcommon_configprop_pagemodel"); 
              DbProvCommonProcedureConfigData procDataBean= (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject("db_provcommon_configprop_pagemodel",true);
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

	public void processSubmit(ActionEvent actionEvent)
	{
		System.out.println("DEBUG +++ PROCESS SUBMIT "+actionEvent.getComponent() + " : "+ actionEvent.getSource());
	}

	public void setConfigurePageTxt(String configurePageTxt)
	{
		this.configurePageTxt = configurePageTxt;
	}

	public String getConfigurePageTxt()
	{
		return configurePageTxt;
	}

	public void setSchedulePageTxt(String schedulePageTxt)
	{
		this.schedulePageTxt = schedulePageTxt;
	}

	public String getSchedulePageTxt()
	{
		return schedulePageTxt;
	}

	public void setReviewPageTxt(String reviewPageTxt)
	{
		this.reviewPageTxt = reviewPageTxt;
	}

	public String getReviewPageTxt()
	{
		return reviewPageTxt;
	}


	public void setSelectHostPageTxt(String selectHostPageTxt)
	{
		this.selectHostPageTxt = selectHostPageTxt;
	}

	public String getSelectHostPageTxt()
	{
		return selectHostPageTxt;
	}

   /**
    * Returns super.doNext() only when the mapped page passes processNext or no page is mapped.
    * Otherwise it shows the messages and returns null, which processTrainListener reads as a
    * reason to stop the train.
    */
   public String doNext()
   {
   	 DbProvisioningUIPageInterface pageIntf= DbProvisioningUIUtil.getUIPageInterface(validationIntf,EMObjectUtil.getViewId());
   	 boolean valid=false;
   	 String retPage=null;
   	 if (null != pageIntf)
   	 {
            m_log.info(" calling :"+ pageIntf);
            valid= DbProvisioningUIUtil.processNext(pageIntf);
            if (!valid)
            {
              m_log.info(" VALIDATION RESULT : " + valid);  
              DbProvisioningUIUtil.showValidationMessages(pageIntf); 
            }
            setStopTrain(valid);
   	 }
       if (valid||null == pageIntf)
       	retPage=super.doNext();
       return retPage;
   }
   
   


   public void validate(FacesContext facesContext,UIComponent uiComponent,Object object)  
   {
 	System.out.println("DEBUG +++ vALIDATE IN TRAIN BEAN " +uiComponent+ " object: "+object);
 
 	super.validate(facesContext, uiComponent, object);
   }

   /**
    * Unlike doNext, a passing page does not navigate. The configureProvModel data is submitted and
    * DbProvCommonProcedureManager.processSubmit runs, but retPage is never assigned, so the method
    * returns null in every case.
    */
   public String doSubmit()
	{
   	m_log.info("+RAC  TRAIN VIEW BEAN ");

   	 DbProvisioningUIPageInterface pageIntf= DbProvisioningUIUtil.getUIPageInterface(validationIntf,EMObjectUtil.getViewId());
   	 boolean valid=false;
   	 String retPage=null;

   	 if (null != pageIntf)
   	 {
            m_log.info(" calling :"+ pageIntf);

            valid= DbProvisioningUIUtil.processNext(pageIntf);

            if (!valid)
            {
              m_log.info(" VALIDATION RESULT : " + valid);  
              DbProvisioningUIUtil.showValidationMessages(pageIntf); 
            }
            
                // The train is stopped only for a mapped page that failed. Unmapped views leave
                // the stop flag as it was.
                setStopTrain(!valid); 
   	 }
      if (valid||null == pageIntf)
      {
       Object modelObject = DbProvisioningUIUtil.getEMObject("configureProvModel",true);
      	// If no configureProvModel object is available, nothing is submitted and no message is
      	// shown.
      	if(null != modelObject)
      	{
      		 DbProvisioningConfigureProvModel model = (DbProvisioningConfigureProvModel)modelObject;
      		 model.submitData();
      		 
      		 DbProvCommonProcedureManager procManager= new DbProvCommonProcedureManager();
      		 procManager.processSubmit(null);
      	}       
      }

     return retPage;
	}
   
   
   
   /**
    * Finds the configuration sub-task for viewID through configPageMap and the pageFlowScope
    * configureProvPageModel, then records res as its task status. A null viewID, a missing page
    * model or no bean for the outcome leaves every task status unchanged.
    */
   private void  updateConfigurePage(String viewID, Integer res)
   {
	   if (null != viewID)  {
          System.out.println("DEBUG +++ update configure page :"+ viewID + "  :"+ configPageMap);
          DbProvisioningConfigureProvPageModel pmodel = (DbProvisioningConfigureProvPageModel)EMObjectUtil.getEMObject("pageFlowScope.configureProvPageModel");
          		
	      String  outcome  =  configPageMap.get(viewID); 
	      System.out.println("DEBUG +++ update configure page page model  :"+ pmodel + " OUTCOME : "+outcome);
	      if ((null !=pmodel) )
	      {
	    	  DbProvisioningConfigProvUIBean bean = pmodel.getConfigProvBeanFromOutcome(outcome);
	    	  System.out.println("DEBUG +++  going to update the task status "+res);
	    	  if (null!= bean) 
	    		  bean.setTaskStatus(res);
	      }
	   
	   }
   }

   
	/**
	 * The base listener runs first. When component validation was invoked, doNext decides the
	 * result: a null or empty outcome means the page failed and the train is stopped, and any
	 * other outcome lets it continue. Without validation, doPrev is called instead.
	 */
	public void processTrainListener(boolean componentValidationInvoked)
	{
	    m_log.info(" process train listener "+componentValidationInvoked);
	    m_log.info(" view id "+ EMObjectUtil.getViewId() +" : "+EMObjectUtil.getEMObjectInstancesForCurrentView()+" : "+ EMObjectUtil.getAllEMObjectInstancesForCurrentView());
	    
	    super.processTrainListener(componentValidationInvoked);
	    if (componentValidationInvoked)
	    {
	    	String nextpage= doNext(); 
	    	System.out.println("NEXT PAGE :"+nextpage);
	    	if (DbProvCommonUtil.isNullOrEmpty(nextpage)) setStopTrain(true);
	    	else setStopTrain(false); 
	    	
	    }
	    else
	    {
	    	doPrev();
	    }
	}

	public void processTrain(ActionEvent ae)
	{
		System.out.println("DEBUG +++ process train "+ae);
		super.processTrain(ae);
	}

	/**
	 * A null result is ignored and the previous value is kept. For example,
	 * "/db-prov-configure-gi-task-flow-definition/configureGi:1" gives outcome callGIConfig in
	 * updateConfigurePage and task status 1.
	 */
	public void setResult(Object result)
	{
		System.out.println("DEBUG +++  SETTING THE RESULT : "+ result+" : view id :"+EMObjectUtil.getViewId() + " : "+ getCurrentStepName());
	    if (result != null)  {
	    	this.result = result;
		    // result has the form "<viewId>:<taskStatus>"
		    List<String> resultStr = DbProvCommonUtil.explodeString((String) result, ":");
		    // The cast throws ClassCastException if the value is not a String, and new Integer
		    // throws NumberFormatException if the part after the colon is not an integer.
		    updateConfigurePage(resultStr.get(0), new Integer( resultStr.get(1)));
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

	public void setIntwCtx(InterviewContext intwCtx)
	{
		this.intwCtx = intwCtx;
	}

	public InterviewContext getIntwCtx()
	{
		return intwCtx;
	}

	public void setRacDPBean(DbProvCommonProcedureConfigData racDPBean)
	{
		this.racDPBean = racDPBean;
	}

	public DbProvCommonProcedureConfigData getRacDPBean()
	{
		return racDPBean;
	}
	
	
	/**
	 * Needs a non-null event and an existing configureProvPageModel that has a model. It writes
	 * EXEC_MODE=PREREQ into the model's config data, then runs the normal submit path, so
	 * validation, submitData and processSubmit all apply. The outcome of doSubmit is discarded.
	 */
	public void processAnalyze(ActionEvent actionEvent) { 
		if (actionEvent== null) return;
		DbProvisioningConfigureProvPageModel pmodel = (DbProvisioningConfigureProvPageModel ) DbProvisioningUIUtil.getEMObject("pageFlowScope.configureProvPageModel",false);
		if (null!= pmodel  && null!= pmodel.getModel())
		{
			try { 
			DbProvCommonProcedureUtil.setStringValueToDPVariable(pmodel.getModel().getConfigData(), "EXEC_MODE", "PREREQ",false);
			doSubmit();
			} catch(LockedVariableException e)
			{ 
				// If setting the variable throws LockedVariableException, doSubmit is skipped. The
				// failure is raised as an EMSystemException that uses the same localized message
				// for summary and detail and keeps the original exception as cause.
				throw new EMSystemException(MessageType.ERROR,
						new LocalizedMessage(DbProvisioningCommonMsg.class.getName(), "ERROR_WHILE_SAVE_UI_VAR_TO_BACKEND"), 
						new LocalizedMessage(DbProvisioningCommonMsg.class.getName(), "ERROR_WHILE_SAVE_UI_VAR_TO_BACKEND"),
						e); 
			}
		} 
	}
 


}
