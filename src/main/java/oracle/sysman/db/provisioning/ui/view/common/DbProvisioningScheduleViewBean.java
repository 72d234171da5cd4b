/*
 * Backs the provisioning schedule page: the constructor looks up the page model registered as
 * "schedulePageModel", and setPageModel then builds the software library entity selector parameter
 * from that model's connection. doValidation and updateData work on the procedure configuration
 * held by the separate "configureProvPageModel" object: doValidation checks the CVU choice and
 * that the procedure instance name is unused, and updateData writes the prerequisite and CVU
 * settings into procedure variables. The dialog launch and return handlers set the software
 * library provisioning context, restrict the selector with a hidden filter and store the chosen
 * component's internal path. Both doValidation and updateData report problems through the shared
 * errorMessages list, which only doValidation creates, so validation has to run before updateData
 * for update errors to be recorded.
 */
package oracle.sysman.db.provisioning.ui.view.common;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;

import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.pagemodel.common.configure.DbProvisioningConfigureProvPageModel;
import oracle.sysman.db.provisioning.ui.pagemodel.common.schedule.DbProvisioningSchedulePageModel;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.search.ORFilter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.LaunchEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Implements the DbProvisioningUIPageInterface for use in the Schedule page
 * @see oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface
 */
public class DbProvisioningScheduleViewBean implements DbProvisioningUIPageInterface
{
	/**
	 * Logging Variable
	 */
	private static final Logger logger = Logger.getLogger(DbProvisioningScheduleViewBean.class) ;	

	/**
	 * Error messages collected during validation and update.
	 */
	private List<FacesMessage> errorMessages; 

	/**
	 * Edit LOV SEL Parameter Bean which the ViewBean uses.
	 */
	private EntitySelParam entitySelParam = null ;

	/**
	 * Edit PageModel Bean which the ViewBean uses.
	 */
	private DbProvisioningSchedulePageModel pageModel ;

	/**
	 * Image for LOV URL.
	 */
	private String browseImg = "/images/lov_ena.png" ;
	
	/**
	 * Constructor
	 * ViewBean.jsfbean attribute is not used.
	 */
	public DbProvisioningScheduleViewBean()
	{	
		if( null == pageModel )
		{	
			Object pm = null;
			// The bean is wired only if a page model is registered under this name; when the
			// lookup returns null, pageModel and entitySelParam both stay null and every handler
			// below returns early.
			pm = DbProvisioningUIUtil.getEMObject("schedulePageModel", true);
			if(null!= pm){
			
			pageModel = (DbProvisioningSchedulePageModel)pm ;
			if( null != pageModel ){
				// Going through setPageModel rather than only assigning the field also builds the
				// entity selector parameter.
				this.setPageModel((DbProvisioningSchedulePageModel)pm);
			}
			}
		}
	}	
	
	/**
	 * Method which sets model object with the named EM object and initializes the viewbean appropriately.
	 * @param pageModel The DbProvisioningSchedulePageModel to set.
	 */
	public void setPageModel(DbProvisioningSchedulePageModel pageModel )
	{
		logger.info( "  DbProvisioningSelHostViewBean : SET PAGE MODEL : " + pageModel ) ;
		this.pageModel = pageModel  ;
		// Must follow the assignment, because initializeEntitySelParamBean reads the model through
		// getPageModel and returns without work when it is null.
		this.initializeEntitySelParamBean() ;
	}
	
	/**
	 * Method which returns model object after initialization.
	 * 
	 * @return The DbProvisioningSchedulePageModel.
	 */
	public DbProvisioningSchedulePageModel getPageModel()
	{
		logger.info( "  DbProvisioningSelHostViewBean : GET PAGE MODEL  : " + pageModel ) ;
		return this.pageModel ;
	}

	/**
	 * Method which initializes the entity selector parameter bean.
	 */
	private void initializeEntitySelParamBean()
	{
		// When the model or its inner model is absent, entitySelParam is left unchanged (null on a
		// new bean), and beforeDialogLaunch then adds no hidden filters.
		if( null == this.getPageModel()
		    || null == this.getPageModel().getModel() )
		{
			return ;
		}
		
		DbProvCommonProcedureUtil dbProvProcUtil =  new DbProvCommonProcedureUtil() ;

		try
		{
			// The provisioning context is set on the utility for the current connection and EM
			// user before the selector is built, and the finally block clears it whether or not
			// the build succeeds.
			dbProvProcUtil.setProvisioningContext(EMExecutionContext.getExecutionContext().getConnection(),
					EMExecutionContext.getExecutionContext().getEMUser());
			
			// On an SQL or component failure this assignment is skipped, so the previous value
			// (initially null) remains and the error is only logged.
			this.entitySelParam = DbProvCommonUtil.geProfileEntitySelectorObject(this.pageModel.getConnection()) ;
		}
		catch(SQLException sqle)
		{
			logger.severe( "Before Dialog Launch in Swlib Entity Selector : " , sqle);
		} 
		catch (ComponentException e) {
			logger.severe( "Before Dialog Launch in Swlib Entity Selector : " , e);
		} finally {
			dbProvProcUtil.clearProvisioningContext();
		}
	}
	
	public void setEntitySelParam( EntitySelParam entitySelParam )
	{
		this.entitySelParam = entitySelParam ;
	}
	
	public EntitySelParam getEntitySelParam()
	{
		return this.entitySelParam ;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface#doValidation()
	 */
	public boolean doValidation() {
		// A fresh list on each call keeps messages from an earlier validation from piling up;
		// updateData appends to this same list.
		this.errorMessages = new ArrayList<FacesMessage>();
		DbProvisioningConfigureProvPageModel model;
		Object modelObject = null;
		// Validation reads the configure page's model, not this bean's schedule page model.
		modelObject = DbProvisioningUIUtil.getEMObject("configureProvPageModel", true);
		if(null != modelObject){
			model = (DbProvisioningConfigureProvPageModel) modelObject;
			if( null != model ) {
				DbProvCommonProcedureConfigData configData = model.getProcData();
				//Validation for custom cvu comp
				String customCVULoc = model.getModel().getSelectedCVUComp();
				String cvuUsageLocation = model.getCvuUsageLocation();
				// The CVU check runs first and returns early: with location "cvucustom" and no
				// selected component the method returns false without checking the instance name.
				if("cvucustom".equalsIgnoreCase(cvuUsageLocation)){
					if(DbProvCommonUtil.isNullOrEmpty(customCVULoc)){
						FacesMessage fm;
						fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Custom CVU component not specified.", "Must select a CVU component from software library");
						errorMessages.add(fm);
						return false;
					}
				}
				//Validation for duplicate instance name
				if( null != configData ) {
					String procInstName = configData.getProcedureInstanceName(); 
					if(!DbProvCommonUtil.isNullOrEmpty(procInstName)){
						try{
							// Looks up an existing execution with this name owned by the current
							// EM user; finding none means the name is free, and true is returned
							// at once.
							ProcedureExecution procExecObject =  configData.getManagerFactory().getManager().getExecutionByNameAndOwner(procInstName, EMExecutionContext.getExecutionContext().getEMUser());
							if(null == procExecObject){
								//valid case
								return true;
							}else{
								//print the error message
								FacesMessage fm;
								fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Duplicate Instance name", "Instance name already exists");
								errorMessages.add(fm);
								return false;
							}
						}catch(SQLException e){
							// SQL and PAF failures during the lookup count as failed validation,
							// with the exception message as the detail.
							logger.severe("Error during validation of instance name", e);
							FacesMessage fm;
							fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Validation Error", e.getMessage());
							errorMessages.add(fm);
							return false;
						}
						catch(PAFException e){
							logger.severe("Error during validation of instance name", e);
							FacesMessage fm;
							fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Validation Error", e.getMessage());
							errorMessages.add(fm);
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface#getPageConfigStatus()
	 */
	public int getPageConfigStatus() {
		// Always reports status 0, whatever the page state.
		return 0;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface#updateData()
	 */
	public void updateData() {
		this.updateValuesToPageModelBean();
		return;
	}
	
	/**
	 * Method which writes the prerequisite and CVU settings into the procedure configuration.
	 */
	
	private void updateValuesToPageModelBean()
	{
		DbProvCommonProcedureConfigData configData;
		DbProvisioningConfigureProvPageModel model ;
		Object modelObject = null;
		modelObject = DbProvisioningUIUtil.getEMObject("configureProvPageModel", true);
		if(null != modelObject){
			model = (DbProvisioningConfigureProvPageModel) modelObject;
			if( null != model ) {
				configData = model.getProcData();
				if( null != configData ) {
					try{
						// Stores the literal "true" or "false" from the prerequisite-only flag.
						DbProvCommonProcedureUtil.setStringValueToDPVariable(configData.getConfigData(), "PAUSE_AFTER_PREREQ", Boolean.toString(model.isPrereqOnlyDP()), false);
						
						//A mapping is done here for the UI representation of the check
						String isCvuFromOH = "true";
						String customCVULoc = model.getModel().getSelectedCVUComp();
						String cvuUsageLocation = model.getCvuUsageLocation();
						// cvuUsageLocation must be non-null here, as it is dereferenced directly.
						// Comparisons ignore case. Examples: "cvuaru" gives RUN_CVU_FROM_OH
						// "false" and an empty custom component; "cvucustom" gives "false" and
						// keeps the selected path; "cvuoh" gives "true" and an empty component;
						// any other value keeps "true" and the selected path.
						if(cvuUsageLocation.equalsIgnoreCase("cvuaru")){
							isCvuFromOH = "false";
							customCVULoc = "";
						}
						if(cvuUsageLocation.equalsIgnoreCase("cvucustom")){
							isCvuFromOH = "false";
						}
						if(cvuUsageLocation.equalsIgnoreCase("cvuoh")){
							isCvuFromOH = "true";
							customCVULoc = "";
						}
						
						DbProvCommonProcedureUtil.setStringValueToDPVariable(configData.getConfigData(), "RUN_CVU_FROM_OH", isCvuFromOH, false);
						// The skip flags are the inverse of the check flags, so isCheckPrereq true
						// writes SKIP_PREREQUISITE_CHECKS "false".
						DbProvCommonProcedureUtil.setStringValueToDPVariable(configData.getConfigData(), "SKIP_PREREQUISITE_CHECKS", Boolean.toString(!model.isCheckPrereq()), false);
						DbProvCommonProcedureUtil.setStringValueToDPVariable(configData.getConfigData(), "SKIP_CVU_CHECK", Boolean.toString(!model.isCheckCvu()), false);
						DbProvCommonProcedureUtil.setStringValueToDPVariable(configData.getConfigData(), "PREREQ_CHECK_ERRORMODE", model.getPrereqCheckErrorMode(), false);
						DbProvCommonProcedureUtil.setStringValueToDPVariable(configData.getConfigData(), "CVU_CHECK_ERRORMODE", model.getCvuCheckErrorMode(), false);
						DbProvCommonProcedureUtil.setStringValueToDPVariable(configData.getConfigData(), "CUSTOM_CVU_COMP", customCVULoc, false);
					}catch(LockedVariableException e){
						// A locked variable stops the remaining writes, while those already made
						// stay in place; the message goes into the list that doValidation created.
						logger.severe("Error during setting of value", e);
						FacesMessage fm;
						fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Variable Updation Error", e.getMessage());
						errorMessages.add(fm);
					}
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface#getMessages()
	 * Pass on the error messages as FacesMessages object
	 */
	public List<FacesMessage> getMessages(FacesMessage.Severity severityType) {
		// The severity argument is ignored; the same list is returned for every severity and is
		// null until doValidation first runs.
		return this.errorMessages;
	}

	/**
	 * Method which returns the browse image.
	 * 
	 * @return The Image for LOV.
	 */
	public String getBrowseImg()
	{
		return this.browseImg ;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface#processSave()
	 */
	public void processSave() {
	
	}

	/**
	 * Event method which processes the Event prior to Dialog Launch.
	 * 
	 * @param launchEvent
	 */
	public void beforeDialogLaunch( LaunchEvent launchEvent ) 
	{
		if( null == this.getPageModel()
		    || null == this.getPageModel().getModel() )
		{
			return ;
		}
		
		// The context is set once the page model is known to be present.
		ProvisioningRequest.setContext( new DbProvSwlibProvisionContext( pageModel.getConnection() , EMExecutionContext.getExecutionContext().getEMUser()) ) ;
		
		if( null == this.entitySelParam )
		{
			return ;
		}
  
		try
		{
			SearchManager sm = ComponentManagerFactory.getInstance().getSearchManager();
			ORFilter compFilter = sm.createORFilter();
			// The OR filter holds a single prerequisite component filter built for the given
			// profile string, and it is applied as a hidden filter.
			compFilter.addFilter(DbProvCommonUIUtil.getPrereqCompFilter( sm, "SIHA-SIDB Provisioning Profile" ));
			entitySelParam.setHiddenFilters(compFilter, true);
		}
		catch (ComponentException e)
		{
			logger.severe( "Before Dialog Launch in Swlib Entity Selector : " , e);
		}
	}

	/**
	 * Event method which processes the Event after Return from Dialog invoked through popup.
	 * 
	 * @param re
	 */
	public void returnFromEntitySelector(ReturnEvent re) 
	{
		if( null == this.getPageModel()
		    || null == this.getPageModel().getModel() )
		{
			return ;
		}
		
		// The context is set once the page model is known to be present.
		ProvisioningRequest.setContext( new DbProvSwlibProvisionContext( pageModel.getConnection() , EMExecutionContext.getExecutionContext().getEMUser()) ) ;		

		// The dialog is expected to return an EntitySelParam; a null return leaves the selection
		// unchanged.
		EntitySelParam param = ( EntitySelParam ) re.getReturnValue() ;

		if( param != null )
		{
			List< ComponentSummary > comps = param.getSelectedComponents();
			// Exactly one selected component is accepted; zero or several leave the current
			// selection untouched, so the loop below runs once.
			if( null == comps || comps.size() != 1 )
			{
					return ;
			}
				
			for ( final ComponentSummary comp : comps )
			{
				try
				{
					ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
					if( null != compMgr )
					{
						// The internal path, not the URN, is stored as the selected CVU component.
						String internalPath =  compMgr.getComponentInternalPath(comp.getUrn());
						// The component is fetched but the result is ignored. Any exception during
						// lookup is logged and shown, and leaves the previous selection in place.
						compMgr.getComponent(comp.getUrn());
						pageModel.getModel().setSelectedCVUComp(internalPath);
					}
				}
				catch (Exception e)
				{
					logger.severe( "Return from Swlib Entity Selector : " , e);
					// Besides logging, the failure is shown to the user as an error message.
					DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, "CVU component selection failed", e.getMessage(), null);
				}
			}
		}
	}
	
}
