/*
 * Drives a multi-step database clone wizard: at construction it takes the interview context from a
 * shared property-page bean, builds the clone provisioning flow and caches each of its states. It
 * then derives the clone kind, the wizard title and the target context from interview parameters.
 * Next, previous and train-node clicks move the flow between states, skipping the data management
 * state unless the hybrid cloud data source flag is set, while the base train bean moves its own
 * stops in step. On submit, the runtime bean's configuration and schedule are submitted as a
 * procedure, or wrapped into a refresh procedure when recreating a database, and the browser is
 * redirected to the execution tracking page. Cancel opens a confirmation dialog whose answer
 * handleConfirmation turns back into the held navigation outcome.
 */
package oracle.sysman.db.config.ui.dbclone.pagemodel;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.nav.RichCommandNavigationItem;
import oracle.sysman.db.config.model.dbclone.DbCloneFactory;
import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.config.model.dbclone.states.DbCloneConfigState;
import oracle.sysman.db.config.model.dbclone.states.DbCloneDataManagementState;
import oracle.sysman.db.config.model.dbclone.states.DbCloneInitParamState;
import oracle.sysman.db.config.model.dbclone.states.DbClonePostProcessingState;
import oracle.sysman.db.config.model.dbclone.states.DbCloneReviewState;
import oracle.sysman.db.config.model.dbclone.states.DbCloneScheduleState;
import oracle.sysman.db.config.model.dbclone.states.DbCloneSrcDestState;
import oracle.sysman.db.config.model.dbclone.util.DBConfigDataUtil;
import oracle.sysman.db.config.ui.dbclone.util.DbCloneUIUtil;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowAccessControl;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowList;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningFlowException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileSwlibProvisioningContext;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

/**
 * Train page backing bean for the database clone wizard.
 */

public class DbCloneTrainPageModel extends AbstractTrainViewBean implements AdvConfirmationDlgListener{
	/**
	 * Replaced in the constructor by the execution context's locale; it is used to format the
	 * cancel confirmation text.
	 */
	private Locale m_locale = Locale.getDefault();

	/**
	 * Provisioning flow list
	 */
	private ProvisioningFlowList m_flowList    = null;
	/**
	 * Clone flow picked from m_flowList; stays null if flow setup fails, which doPrev and submitDp
	 * check before using it.
	 */
	private ProvisioningFlow     m_currFlow    = null;
	/**
	 * Source of every interview parameter read below (clone type, target, refresh and cloud
	 * flags); it is also stored on the runtime bean under INTERVIEW_CONTEXT.
	 */
	private InterviewContext     m_interviewContext = null;
	/**
	 * Wizard title resolved in setCloneCategory; it stays null when no clone type parameter is
	 * given, and it fills the cancel confirmation text.
	 */
	private String               m_displayName = null;
	private ProcedureConfiguration  m_procConfiguration = null;
	private String               m_refTargetName = null ;
	private String               m_refTargetType = null ;
	/**
	 * State objects are cached once from the flow so navigation can compare against and reset them
	 * directly instead of looking them up again.
	 */
	private DbCloneSrcDestState   m_srcDestState   = null;
	private DbCloneDataManagementState m_dataManagementState = null;
	private DbCloneConfigState   m_configState   = null;
	private DbCloneInitParamState   m_initParamsState   = null;
	private DbClonePostProcessingState   m_postProcessingState   = null;
	private DbCloneScheduleState     m_scheduleState             = null;
	private DbCloneReviewState      m_reviewState               = null;
	/**
	 * Separator used both to split URLs in startWithEMPrefix and to join the "/em" prefix in
	 * appendEMIfNeeded.
	 */
	static final String          PATH_SEP = "/";
	/**
	 * Set when the software library is not set up or the target lookup fails; read through
	 * isRestrictClone.
	 */
	private boolean m_restrictClone = false;
	private String               m_returnUrl = null;
	/**
	 * Read from the interview parameters before the wizard title is chosen, and checked on every
	 * next, previous and node step to decide whether the data management state is skipped.
	 */
	private boolean hybridCloudDataSource = false;
    /**
     * Logger for DbCloneTrainPageModel.
     */
    private static final Logger s_logger = 
        Logger.getLogger(DbCloneTrainPageModel.class);   
    /**
     * Public constructor.
     */
    public DbCloneTrainPageModel()
    {
        super();
        
        setEnablePlusOne(true);
        
        // use the locale of the execution context
        EMExecutionContext context = EMExecutionContext.getExecutionContext();
        // Overrides the JVM default locale set on the field declaration.
        m_locale = context.getLocale();
        
        // Fills the flow and state fields; any failure inside is logged and leaves the unassigned
        // fields null.
        initializeFlowDetails();
    }
    
	private void initializeFlowDetails(){
    	// get the interview ctx from the property page
    	DbProvCommonProcedureConfigData procDataBean = 
            (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject("db_provcommon_configprop_pagemodel",true); 
        
        // With no bean found the interview context stays null.
        if( procDataBean != null )
        {
        	m_interviewContext = procDataBean.getIntwCtx() ;
        }
        
        try
        {
        	// get the clone provisioning flow
        	m_flowList = DbCloneFactory.instance().getCloneFlow( m_interviewContext.getConfiguration(),
        			                                  DbProvCommonUIUtil.getClientLocale(),getAccessControl(procDataBean) ) ;
        	// Picks the clone flow out of the list by its fixed id.
        	m_currFlow= m_flowList.getProvisioningFlow("DBCLONE_FLOW_ID") ;
        	// Puts the interview context on the runtime bean so anything holding that bean can
        	// reach it.
        	m_currFlow.getRuntimeBean().addCustomAttribute("INTERVIEW_CONTEXT", m_interviewContext);
        	
        	// Boolean.valueOf yields true only for "true" in any letter case, so any other value
        	// sets the flag false, and an absent parameter keeps the field default.
        	String hybridCloud = (String)m_interviewContext.getInterviewParams().get("HYBRID_CLOUD_DATA_SOURCE_LAUNCH_POINT");
        	if (hybridCloud != null){
        		hybridCloudDataSource = Boolean.valueOf(hybridCloud);
        	}
        	// Added unconditionally, so the runtime bean holds a value for this key whether the
        	// flag is true or false.
        	m_currFlow.getRuntimeBean().addCustomAttribute("DATA_SOURCE_HYBRID_USECASE", hybridCloudDataSource);
        	
        	// get the states
        	m_srcDestState = (DbCloneSrcDestState) m_currFlow.getState("SOURCE_DESTINATION_STATE") ;
        	m_configState = (DbCloneConfigState) m_currFlow.getState("CONFIGURATION_STATE") ;
        	m_initParamsState = (DbCloneInitParamState) m_currFlow.getState("INIT_PARAM_STATE") ;
        	m_postProcessingState = (DbClonePostProcessingState) m_currFlow.getState("POST_PROCESSING_STATE") ;
        	m_scheduleState = (DbCloneScheduleState) m_currFlow.getState("SCHEDULE_STATE") ;
        	m_dataManagementState = (DbCloneDataManagementState) m_currFlow.getState("DATA_MANAGEMENT_STATE") ;
        	m_reviewState = (DbCloneReviewState) m_currFlow.getState("REVIEW_STATE") ;
        	
        	// The configuration is taken from the same interview context that the flow was built
        	// from.
        	m_procConfiguration = m_interviewContext.getConfiguration() ;
        	// Must follow the hybrid flag and the state lookups above, because it reads
        	// hybridCloudDataSource for the title and writes into m_srcDestState.
        	setCloneCategory();
        	// May throw from the test master property lookup; that lands in the last catch below
        	// and skips setTargetProperties.
        	setRecreateDatabase();
        	
        	//set the target references based on context 
        	setTargetProperties();
        }catch(InvalidProvisioningFlowException ipfe)
        {
      	  // Each failure is only logged; fields not yet assigned stay null and construction still
      	  // completes.
      	  s_logger.severe("Exception occured while fetching db clone flow. "
                   + ipfe.getMessage(), ipfe);
        }catch(InvalidProvisioningStateException ipfe)
        {
      	  s_logger.severe("Exception occured while fetching db clone flow. "
                   + ipfe.getMessage(), ipfe);
        }catch(Exception ipfe)
        {
      	  s_logger.severe("Exception occured while fetching db clone flow. "
                   + ipfe.getMessage(), ipfe);
        }
    }

	/**
	 * Sets the target name and type from where the job has been launched, and the return url
	 */
	private void setTargetProperties()
	{
		  // The runtime bean receives the resolved target instance below.
		  ProvisioningRuntimeBean runtimebean = m_currFlow.getRuntimeBean();
		  m_refTargetName = (String) m_interviewContext.getInterviewParams().get("TARGET_NAME");
		  m_refTargetType = (String) m_interviewContext.getInterviewParams().get("TARGET_TYPE");
		  m_returnUrl = (String) m_interviewContext.getInterviewParams().get("RETURN_URL");
		  // Target context is applied only when both name and type were passed; otherwise the
		  // source and destination state is not initialized here, while the return URL is still
		  // kept.
		  if ( !DbProvCommonUtil.isNullOrEmpty(m_refTargetName) &&
				   !DbProvCommonUtil.isNullOrEmpty(m_refTargetType) )
		  {
			  try {
				  // A missing software library only marks the wizard restricted and posts the
				  // error; the target lookup below still runs.
				  if(!DbProvCommonUtil.isSwlibSetup(EMSecurityContext.getConnection())) {
				      		s_logger.severe("Software library is not configured.", new Object[0]);
				      		m_restrictClone = true;
				      		DbCloneUIUtil.addErrMsgForPageComponents(null, DbCloneUIUtil.getResourceString("SWLIB_NOT_SETUP"),
				      		DbCloneUIUtil.getResourceString("SWLIB_NOT_SETUP"));
				      	}

				  TargetInstance tgtInst =
	    		   TargetManager.getInstance().getTargetInstance(m_refTargetName, m_refTargetType);
				  // Stored on the runtime bean before the source and destination state is
				  // initialized with the same instance.
				  runtimebean.addCustomAttribute("REF_TARGET_INSTANCE",tgtInst);
				  m_srcDestState.initialize(tgtInst,runtimebean);
			} catch (SQLException se) {
				 // Both failures restrict the wizard and show the same initialization error on the
				 // page components.
				 s_logger.severe("Exception while getting a connection to EM repository: "+se.getMessage(), se);
 				 m_restrictClone = true;
 				 DbCloneUIUtil.addErrMsgForPageComponents(null, DbCloneUIUtil.getResourceString(
 						 "WIZARD_INIT_ERR"), DbCloneUIUtil.getResourceString("WIZARD_INIT_ERR"));
			}
			  catch (TargetException te)
	    	   {
	    		 s_logger.severe("Unable to fetch the target name and type: "+te.getMessage(), te);
	    		 m_restrictClone = true;
	    		 DbCloneUIUtil.addErrMsgForPageComponents(null, DbCloneUIUtil.getResourceString(
	    				 "WIZARD_INIT_ERR"), DbCloneUIUtil.getResourceString("WIZARD_INIT_ERR"));
	    	   }

		  }
		 
	}
	
	/**
	 * The getter for data management state
	 * @return
	 */
	public DbCloneDataManagementState getDataManagementState()
	{
		return this.m_dataManagementState;
	}
	/**
	 * Set clone category
	 */
	private void setCloneCategory ()
	{
		// get clone category
		String cloneCategory = (String) m_interviewContext.getInterviewParams().get("DATABASE_CLONE_TYPE");
		// This value is copied to the runtime bean as is below, even when it is null.
		String cloneToCloudCategory = (String) m_interviewContext.getInterviewParams().
		get("cloneToCloudCategoryKey");
		// Nothing, title included, is set when the clone type parameter is empty, so m_displayName
		// stays null.
		if( !DbProvCommonUtil.isNullOrEmpty(cloneCategory) )
		{
			m_srcDestState.setCloneSourceType(cloneCategory);
			String wizardHeaderResId = null;
			// Exactly one clone-kind flag is set per type; any value not listed falls to the
			// default and becomes a full clone.
			switch (cloneCategory)
            {
            case "th_pr":
            	 m_srcDestState.setSnapClone(true);
            	 wizardHeaderResId = "CREATE_SNAP_CLONE_HDR";
                 break;
            // The "cs_pr" type sets its own flag but shares the snap clone header.
            case "cs_pr":
           	  	m_srcDestState.setContSyncClone(true);
           	  	wizardHeaderResId = "CREATE_SNAP_CLONE_HDR";
                break;
             case "cl_pr":
            	 m_srcDestState.setCloneDbClone(true);
           	  	wizardHeaderResId = "CREATE_CLONEDB_HDR" ;
                break;
             case "cl_li_sp":
            	 m_srcDestState.setSparseClone(true);
           	  	wizardHeaderResId = "CREATE_SPARSE_CLONE_HDR";
                break;
             default:
            	 m_srcDestState.setFullClone(true);
            	 wizardHeaderResId = "CREATE_FULL_CLONE_HDR";
            }
		        
		             		 
		    // Later checks override the title in turn: hybrid data source, then test master, then
		    // refresh, so refresh wins when several apply. For example, a "cl_pr" clone with
		    // DATABASE_RECREATE "true" shows REFRESH_DATABASE, not CREATE_CLONEDB_HDR.
		    if (hybridCloudDataSource) {
		    	wizardHeaderResId = "CREATE_DATA_SOURCE_HDR";
		    }
		             		  
		    Object operationType = m_interviewContext.getInterviewParams().get("operation");
		    // The comparison ignores case, and String.valueOf lets a non-string parameter value be
		    // matched too.
		    if( null != operationType && "CREATE_TEST_MASTER".equalsIgnoreCase(String.valueOf(operationType)) )
		    {
		        m_srcDestState.setCreateTestMaster(true);
		    }
                m_currFlow.getRuntimeBean().
                addCustomAttribute("cloneToCloudCategoryKey", cloneToCloudCategory);
                Boolean privateCloudFlow = false;
                String cloudFlow = (String) m_interviewContext.getInterviewParams().get("CLOUD_FLOW");
                // Only the exact value "Y" marks a private cloud flow, and such a flow also counts
                // as test master creation, which changes the title below.
                if(!DbProvCommonUtil.isNullOrEmpty(cloudFlow) && "Y".equals(cloudFlow)){
                	m_srcDestState.setCreateTestMaster(true);
                	privateCloudFlow = true;
                }
                m_currFlow.getRuntimeBean().
                addCustomAttribute("cloud", privateCloudFlow);
                if(m_srcDestState.isCreateTestMaster())
                {
                	wizardHeaderResId = "CREATE_TEST_MASTER_HDR";
                }
                
                // Parsed the same way in setRecreateDatabase and submitDp, so the title, the state
                // flags and the submitted procedure agree on refresh mode.
                boolean refreshDatabase =  Boolean.valueOf((String)m_interviewContext.getInterviewParams().get("DATABASE_RECREATE"));
                if(refreshDatabase)
                {
                	wizardHeaderResId = "REFRESH_DATABASE" ;
                }
               // The resolved resource key is looked up once here; later header changes have no
               // effect after construction.
               m_displayName =  DbCloneUIUtil.getResourceString(wizardHeaderResId);	
            }
	}
	
	/**
	 * In refresh mode, flags three states for recreation and gives them the destination target's
	 * test master properties plus its name and type; otherwise it does nothing. Failures from the
	 * GUID or property lookup propagate to the caller.
	 */
	private void setRecreateDatabase() throws Exception
	{
		boolean refreshDatabase =  Boolean.valueOf((String)m_interviewContext.getInterviewParams().get("DATABASE_RECREATE"));
		
		if(refreshDatabase)
		{
			m_srcDestState.setRecreateDatabase(refreshDatabase);
			m_configState.setRecreateDatabase(refreshDatabase);
			m_postProcessingState.setRecreateDatabase(refreshDatabase);
			String destTargetName = (String)m_interviewContext.getInterviewParams().get("DEST_TARGET_NAME");
			String destTargetType = (String)m_interviewContext.getInterviewParams().get("DEST_TARGET_TYPE");
			// The destination name and type are added to the property map, and that same map
			// reference is then passed to all three state setters.
			Map<String, String> destTargetProperties = getCustomProperties(DbProvCommonUtil.getTargetGUID(destTargetName, destTargetType));
			destTargetProperties.put("destTargetName",destTargetName);
			destTargetProperties.put("destTargetType", destTargetType);
			m_srcDestState.setDestTargetProperties(destTargetProperties);
			m_configState.setDestTargetProperties(destTargetProperties);
			m_postProcessingState.setDestTargetProperties(destTargetProperties);
	    }
	}
	
	/**Function to get the properties that  are associated with the Target TestMaster Clone
	 * 
	 * @param destTargetGUID
	 * @return
	 * @throws Exception
	 */
	private Map<String,String> getCustomProperties(String destTargetGUID)throws Exception{
		// Keys filled here are the ones the states read as destination target properties; absent
		// properties simply leave their keys out.
		Map<String,String> customProperties= new HashMap<String,String>();
		Connection repConn = EMSecurityContext.getConnection();
		TestMasterManager testMasterManager = new TestMasterManager(repConn);
		// Each property is mapped by its enum id to a fixed key; ids not listed are ignored, and a
		// repeated id overwrites the earlier value.
		List <TMTargetProperty> props = testMasterManager.getTargetPropertiesByTargetGuid(destTargetGUID);
		for(TMTargetProperty prop: props){
			if(EnumPropertyTypes.SOURCE_NAME.equals(EnumPropertyTypes.toEnum(prop.getPropertyId())))
			{

				customProperties.put("srcTargetName",prop.getPropertyValue());
			}

			else if(EnumPropertyTypes.SOURCE_TYPE.equals(EnumPropertyTypes.toEnum(prop.getPropertyId())))
			{

				customProperties.put("srcTargetType",prop.getPropertyValue());
			}
			else if(EnumPropertyTypes.CLONE_TYPE.equals(EnumPropertyTypes.toEnum(prop.getPropertyId())))
			{
				customProperties.put("cloneType",prop.getPropertyValue());
			}
			else if(EnumPropertyTypes.USAGE_MODE.equals(EnumPropertyTypes.toEnum(prop.getPropertyId())))
			{
				customProperties.put("usageMode",prop.getPropertyValue());
			}
			else if(EnumPropertyTypes.SOURCE_DB_CRED_GUID.equals(EnumPropertyTypes.toEnum(prop.getPropertyId())))
			{
				customProperties.put("srcDbCredGuid",prop.getPropertyValue());
			}
			else if(EnumPropertyTypes.SOURCE_HOST_CRED_GUID.equals(EnumPropertyTypes.toEnum(prop.getPropertyId())))
			{
				customProperties.put("srcHostCredGuid",prop.getPropertyValue());
			}
			else if(EnumPropertyTypes.DEST_HOST_CRED_GUID.equals(EnumPropertyTypes.toEnum(prop.getPropertyId())))
			{
				customProperties.put("destHostCredGuid",prop.getPropertyValue());
			}
			else if(EnumPropertyTypes.PROFILE_IMAGE_ID.equals(EnumPropertyTypes.toEnum(prop.getPropertyId())))
			{
				// The image id is not stored directly; it is resolved to a profile location
				// through the image lookup.
				setProfileLocation(repConn, prop, customProperties);
			}
			else if(EnumPropertyTypes.DEST_PROFILE_BACKUP_MODE.equals(EnumPropertyTypes.toEnum(prop.getPropertyId())))
			{
				customProperties.put("destProfileBackupMode",prop.getPropertyValue());
			}
			else if(EnumPropertyTypes.DEST_PROFILE_BACKUP_LOCATION.equals(EnumPropertyTypes.toEnum(prop.getPropertyId())))
			{
				customProperties.put("destProfileBackupLocation",prop.getPropertyValue());
			}
			else if(EnumPropertyTypes.DATA_CONTENT_MODE.equals(EnumPropertyTypes.toEnum(prop.getPropertyId())))
			{
				customProperties.put("dataContentMode",prop.getPropertyValue());
			}
			else if(EnumPropertyTypes.DEST_PROFILE_PATH.equals(EnumPropertyTypes.toEnum(prop.getPropertyId()))){
				String profileComponentLoc = prop.getPropertyValue();
				// The profile path is resolved through the software library into name,
				// description, version, vendor and location entries.
				setComponentDetails(customProperties, repConn,
						profileComponentLoc);
			}
		}
		return customProperties;
	}

	/**
	 * Fills profile display details from the software library component found at the given
	 * internal path; an empty path adds nothing.
	 */
	private void setComponentDetails(Map<String, String> customProperties,
			Connection repConn, String profileComponentLoc) {
		boolean ctxSet=false;
		try{
			if(!DbProvCommonUtil.isNullOrEmpty(profileComponentLoc)){
			// The provisioning request context is set for the component lookups, and ctxSet makes
			// the finally block clear it only when it was set, even if a lookup throws.
			ProvisioningRequest.setContext(new DbProfileSwlibProvisioningContext(repConn, EMExecutionContext.getExecutionContext().getEMUser()));
			ctxSet = true;
			ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
			Component profileComponent= cmptManager.getComponent(cmptManager.getURNForInternalPath(profileComponentLoc));
			customProperties.put("destProfileName",profileComponent.getDisplayName());
			customProperties.put("destProfileDesc",profileComponent.getDescription());
			customProperties.put("destProfileVersion",profileComponent.getVersion());
			// The vendor entry is always an empty string.
			customProperties.put("destProfileVendor","");
			// The location is the internal path of the component's parent category, not of the
			// component itself.
			customProperties.put("destProfileLocation",cmptManager.getCategoryInternalPath(profileComponent.getParentCategoryUrn()));
		}
		}catch (ComponentException e) {
			// A missing component is only logged; entries put before the failure stay in the map.
			s_logger.warning("The component is either deleted or not available in the software library."+ e.getMessage(), e);
		}finally{
			if(ctxSet){
				ProvisioningRequest.clearContext();
				}
		}
	}

	/**
	 * Derives the profile location from the image name by cutting it just before the component
	 * type; an empty value, a missing image or a non-matching name adds nothing.
	 */
	private void setProfileLocation(Connection repConn, TMTargetProperty prop,
			Map<String, String> customProperties) {
		GIManager giManager = new GIManager(repConn);
		if(!DbProvCommonUtil.isNullOrEmpty(prop.getPropertyValue())){
			GIObject giObject=null;
			try {
				giObject = giManager.getImage(prop.getPropertyValue()); 
				if(giObject !=  null
					&& !DbProvCommonUtil.isNullOrEmpty(giObject.getmName())
					&& giObject.getmName().indexOf(giObject.getmComponentType(), 0) > 0){
					String profileName = giObject.getmName();
					String profileComponentLoc = 
						profileName.substring(0,profileName.indexOf(giObject.getmComponentType())-1);
					customProperties.put("profileLocation",profileComponentLoc);
				}
			} catch (SQLException e) {
				// A lookup failure is only logged and no location entry is added.
				s_logger.severe("Unable to fetch the GI Image property for the  "+ prop.getPropertyId(),e);
			}
		}
	}

    /**
     * Construct the ProvisioningFlowAccessControl Object from the procedure config data
     * @param procDataBean
     * @return
     */
    private ProvisioningFlowAccessControl getAccessControl(DbProvCommonProcedureConfigData procDataBean)
    {
      // Copies the bean's access flags into the flow access control used when the clone flow is
      // built.
      ProvisioningFlowAccessControl accessControl = new ProvisioningFlowAccessControl() ;
      accessControl.setEmbedded(procDataBean.getIntwCtx().isEmbedded()) ;
      accessControl.setOperator(procDataBean.isOperator()) ;
      accessControl.setCdp(procDataBean.isCDP()) ;
      accessControl.setCreateLikeDp(procDataBean.isCreateLikeDP()) ;
      accessControl.setLockModifiable(procDataBean.isLockModifiable());
      accessControl.setVariableInterviewVisible(procDataBean.isRenderCustomPropPage());
      return accessControl ;
    }

	/**
	 * Handles a train node click; a navigation error sets stop-train so the train does not move to
	 * the clicked stop.
	 */
	public void processTrainListener(boolean validateComponent)
	{
		try{
			// Cleared first so a leftover true from an earlier step does not block this move.
			setStopTrain(false);
			handleNodeClick();
		} catch (InvalidProvisioningStateException ipse)
		{
			s_logger.severe("Exception occured while moving to another state", ipse);
			setStopTrain(true);
		}
	}
	
	private void handleNodeClick() throws InvalidProvisioningStateException
	{
		String nodeId = getStateIdFromNode();
		if (!DbProvCommonUtil.isNullOrEmpty(nodeId))
		{
			// Clicking the current stop does nothing.
			if (nodeId.equals(m_currFlow.getCurrentState().getStateId())) return ;
			
			// A later stop advances only one state through nextAction, whatever stop was clicked,
			// while an earlier stop jumps straight to it.
			if (m_currFlow.isStateAfterCurrentState(nodeId) )
			{
				nextAction();
			}
			else
			{
				m_currFlow.moveToState(nodeId);
			}
		}
	}

	/**
	 * Maps the clicked navigation item to a state id by comparing its text with each stop's
	 * localized display name. No text maps to the data management state, and any unmatched text, a
	 * non-navigation component or a null m_ae yields null, which handleNodeClick ignores.
	 */
	private String getStateIdFromNode()
	{
		String nodeId = null;
		if(m_ae != null)
		{
			UIComponent comp = m_ae.getComponent();
			if(comp instanceof RichCommandNavigationItem)
			{
				RichCommandNavigationItem rci = (RichCommandNavigationItem)comp;
				String text = rci.getText();
				if(!DbProvCommonUtil.isNullOrEmpty(text))
				{
					if( text.equals(DbCloneUIUtil.getResourceString("SRCDEST_TRAINSTOP_DISPLAYNAME") ))
						nodeId = m_srcDestState.getStateId() ;
					else if( text.equals(DbCloneUIUtil.getResourceString("CONFIG_TRAINSTOP_DISPLAYNAME") ))
						nodeId = m_configState.getStateId() ;
					else if( text.equals(DbCloneUIUtil.getResourceString("INITPARAM_TRAINSTOP_DISPLAYNAME") ))
						nodeId = m_initParamsState.getStateId() ;
					else if( text.equals(DbCloneUIUtil.getResourceString("POSTPROCESS_TRAINSTOP_DISPLAYNAME") ))
						nodeId = m_postProcessingState.getStateId() ;
					else if( text.equals(DbCloneUIUtil.getResourceString("SCHEDULE_TRAINSTOP_DISPLAYNAME") ))
						nodeId = m_scheduleState.getStateId() ;
					else if( text.equals(DbCloneUIUtil.getResourceString("REVIEW_TRAINSTOP_DISPLAYNAME") ))
						nodeId = m_reviewState.getStateId() ;
				}
			}
		}
		
		return nodeId ;
	}
	
	/**
	 * Advances the flow one state, or two when the data management state is skipped, then advances
	 * the base train.
	 */
	@Override
	public String doNext() {
		String retval = null;
		try
		{
			// Stop-train stays true if any step below throws, so the base train does not advance.
			setStopTrain(true);
			// The review state and the next state are both reset before the move, so neither keeps
			// values from an earlier pass.
			m_reviewState.reset();
			m_currFlow.getNextState().reset();
			// Validation failures in the current state surface here as
			// ProvisioningValidationException.
			m_currFlow.moveToNextState();
			   // skip the data management page unless this is the hybrid cloud data source flow
	        if (!hybridCloudDataSource && m_currFlow.getCurrentState().equals(m_dataManagementState)){
	            m_currFlow.moveToNextState();
	        }
			setStopTrain(false);
			// Reached only when the flow moved, which keeps the base train and the flow on the
			// same stop.
			retval = super.doNext();
		} catch( PAFException pe )
		{
	  		s_logger.severe("Exception occured while fetching dynamic content. "
	                    + pe.getMessage(), pe);
		} catch (ProvisioningValidationException ipve)
    	{
    		 // Validation messages are shown on the page; like the other failures, this leaves
    		 // retval null.
    		 DbCloneUIUtil.addErrorMessages( ipve.getMessageList() );
    	} catch( InvalidProvisioningStateException ipee )
	    {
	      	s_logger.severe("Invalid provisioning state. "
	                      + ipee.getMessage(), ipee);
	    } catch( ProcedureVariableNotFoundException pve )
    	{
    		s_logger.severe("Unable to find the variable." + pve.getMessage() , pve);
    	}
		// A null outcome keeps JSF on the current view.
		return retval;
	}
	
	/**
	 * Same as doNext, but without resetting the next state, and
	 * without advancing the base train.
	 */
	private void nextAction()
	{
		try
    	{
			// Stop-train is cleared only after the move succeeds, so any failure below leaves it
			// true for the train.
			setStopTrain(true);
			m_reviewState.reset();
			m_currFlow.moveToNextState();
			// skip the data management page unless this is the hybrid cloud data source flow
			if (!hybridCloudDataSource && m_currFlow.getCurrentState().equals(m_dataManagementState)){
				m_currFlow.moveToNextState();
			}
			setStopTrain(false);
		} catch( PAFException pe )
		{
	  		s_logger.severe("Exception occured while fetching dynamic content. "
	                    + pe.getMessage(), pe);
		} catch (ProvisioningValidationException ipve)
    	{
    		 DbCloneUIUtil.addErrorMessages( ipve.getMessageList() );
    	} catch( InvalidProvisioningStateException ipee )
	    {
	      	s_logger.severe("Invalid provisioning state. "
	                      + ipee.getMessage(), ipee );
	    } catch( ProcedureVariableNotFoundException pve )
    	{
    		s_logger.severe("Unable to find the variable." + pve.getMessage() , pve);
    	}
	}
		  
	  /**
	   * Moves the flow back one state, or two when the data management state is skipped, then
	   * moves the base train back.
	   */
	  @Override
		public String doPrev() {
		  if(m_currFlow != null )
		  {
			  try
			  {
				  // The current state is reset before leaving it, so returning later starts it
				  // afresh.
				  m_currFlow.getCurrentState().reset();
				  m_currFlow.moveToPreviousState();
				  // skip the data management page unless this is the hybrid cloud data source flow
				  if (!hybridCloudDataSource && m_currFlow.getCurrentState().equals(m_dataManagementState)){
					  m_currFlow.moveToPreviousState();
				  }
			  }catch (InvalidProvisioningStateException e) {
				  s_logger.severe("Unable to move to the previous state: " + e.getMessage(), e);
			  }
			  
		  }
			// Runs even when the flow is null or the move failed, so the base train can step back
			// on its own.
			return super.doPrev();
		}

		public String getTargetContextTargetName(){
	    	return m_refTargetName ;
	    }
	    
	    public String getTargetContextTargetType(){
	    	return m_refTargetType ;
	    }
	    
	    /**
	     * getResult returns the result of the current wizard task flow; there is none.
	     * @return Object - always null
	     * 
	     */
	    public Object getResult() {
	        return null;
	    }

	    /**
	     * getProcessName is called to get the value of the process name property.
	     * 
	     * @return String
	     *
	     */
	    public String getProcessName() {
	    	return m_displayName ; 
	    }

	    /**
	     * Does nothing; cancellation is handled through doCancel's confirmation dialog.
	     */
	    public void processCancel(ActionEvent actionEvent) 
	    {
	    }

	    /**
	     * Return the return url
	     * 
	     * @return String The URL to return to.
	     */
	    @Override
	    public String getReturnURL() {
	        return m_returnUrl;
	    }

	    /**
	     * Method for handling the click of the submit button
	     * 
	     * @param actionEvent
	     */
	    public void processSubmit(ActionEvent actionEvent)
	    {
	    	// submit to DP
	    	String url = submitDp() ;
			// A null URL, which submitDp returns when submission fails or finds no execution,
			// leaves the user on the page.
			try {
				if( url != null )
				{
                    FacesContext.getCurrentInstance().getExternalContext().redirect(url);
                }
            } catch (IOException e) {
                s_logger.severe("Error while redirecting to the DP tracking page.", e);
            }
		}

	    /**
	     * This function submits the DP
	     */
	    private String submitDp()
	    {
	    	// Stays null unless an execution tracking URL is found.
	    	String retUrl = null;
            if (m_currFlow != null) {
                ProvisioningRuntimeBean runtimeBean = m_currFlow.getRuntimeBean();

                if (runtimeBean != null) {
                    ProcedureConfiguration procedureConfiguration =
                        runtimeBean.getProcedureConfiguration();
                  
                    String submissionName = (String)runtimeBean.getCustomAttribute("DBCLONE_DEPL_PROC_NAME");

                    Schedule schedule = (Schedule)runtimeBean.getCustomAttribute("DBCLONE_SCHEDULE_DATA");
                    Schedule dataMgmtSchedule =  (Schedule)runtimeBean.getCustomAttribute("DBCLONE_DATAMGMT_SCHEDULE_DATA");
                    // A data management schedule takes precedence: its recurrence, interval, end
                    // time, days, months and time zone are kept, but the start time comes from the
                    // main clone schedule. With no start time it defaults to now plus 90000 ms, so
                    // a submit at 10:00:00 starts at 10:01:30.
                    if(dataMgmtSchedule != null){
                    	Timestamp startTime = schedule.getStartTime();
                    	if (startTime == null){
                    		 // By default set start time as current time + 90 secs 
                    		startTime = new java.sql.Timestamp(new Date().getTime() + 90000);
                    	}
                    	Schedule sch = new Schedule(dataMgmtSchedule.getFrequencyCode(), 
                    			dataMgmtSchedule.getInterval(), startTime, dataMgmtSchedule.getEndTime(),
                    			dataMgmtSchedule.getDays(), dataMgmtSchedule.getMonths(), dataMgmtSchedule.getTimeZoneInfo());                    	
                    	procedureConfiguration.setSchedule(sch);
                    }
                    else{
                    	// Without a data management schedule the main clone schedule is used
                    	// unchanged.
                    	procedureConfiguration.setSchedule(schedule);
                    }

                    try {
                    	Connection conn = EMSecurityContext.getConnection();
                        ProcedureManagerFactory pmf =
                            ProcedureManagerFactory.instance(conn);

                        ProcedureManager procMgr = pmf.getManager();
                        String guid = null;
                        boolean recreateDatabase =
                            Boolean.valueOf((String)m_interviewContext.getInterviewParams().get("DATABASE_RECREATE"));
                        // In refresh mode the clone configuration is not submitted itself; its
                        // config data goes into the CLONE_DYNAMIC_CONFIG_DATA variable of the
                        // DB_Refresh procedure, which is submitted with the destination target's
                        // name and type.
                        if (recreateDatabase) {
                        	ProcedureConfiguration refreshProcedureConfig = DBConfigDataUtil.getProcedureConfigurationForProcedure(conn,"DB_Refresh");
                        	ConfigData refreshConfData = refreshProcedureConfig.getConfigData();
                        	String destTargetName = (String)m_interviewContext.getInterviewParams().get("DEST_TARGET_NAME");
                        	String destTargetType = (String)m_interviewContext.getInterviewParams().get("DEST_TARGET_TYPE");
							DbProvCommonProcedureUtil.setStringValueToDPVariable(refreshConfData, 
									"DB_TARGET_NAME", destTargetName, false);
							DbProvCommonProcedureUtil.setStringValueToDPVariable(refreshConfData, 
									"DB_TARGET_TYPE",destTargetType, false);
							Variable dynamicVal=refreshConfData.getVar("CLONE_DYNAMIC_CONFIG_DATA");
                        	dynamicVal.setValue(procedureConfiguration.getConfigData());
                        	guid = procMgr.submitProcedure(refreshProcedureConfig, submissionName);
                        }else{
                        	// Otherwise the clone configuration is submitted under the name the
                        	// wizard stored on the runtime bean.
                        	guid = procMgr.submitProcedure(procedureConfiguration, submissionName);
                        }
                        //Get the execution guid for the procedure guid and return the monitoring page
                        ProcedureExecutionManager pem = pmf.getExecutionManager();
                        // Only the first execution listed for the submission is used to build the
                        // tracking link.
                        List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
                        if (procInfoList != null && procInfoList.size() > 0) { 
                        	ProcedureExecutionInfo execInfo = procInfoList.get(0);
                        	String execGuid = execInfo.getGUID();
                        	retUrl = 
                        		procMgr.getExecutionTrackingURL(execGuid, 
    						DbProvCommonUIUtil.getRequest().getSession().getServletContext()) ;
                        	if( !DbProvCommonUtil.isNullOrEmpty(retUrl) )
                        	{
                    		    // Tracking URLs are made relative to the "/em" context when they
                    		    // lack it.
                    		    retUrl = appendEMIfNeeded(retUrl);
                    		}
                        }	
                        
                        // record the submission against the profile version
                        DbCloneUtil.addRemoveRequestToProfileVersion(
                            		runtimeBean.getStringValue("PROFILE_VERSION_URN") ,guid,
                            		"ADD" ,conn);
                    } catch (ValidationException ve) {
                        // Every failure is only logged; the URL stays null and no redirect
                        // follows.
                        s_logger.severe("Error occurs while submitting DP.", ve);
                    } catch (PAFException pe) {
                        s_logger.severe("Error occurs while submitting DP.", pe);
                    } catch (SQLException se) {
                        s_logger.severe("Error occurs while submitting DP.", se);
                    } catch (Exception e) {
                        s_logger.severe("Error occurs while submitting DP.", e);
                    }
                }
            }
            return retUrl;
	    }
	    
        /**
         * Prefixes "/em" unless the first path segment is already "em": "/console/x" and
         * "console/x" both become "/em/console/x", and "/em/x" is returned unchanged.
         */
        private String appendEMIfNeeded(String url)
	    {
	    	String returl = url ;
	    	if( !DbProvCommonUtil.isNullOrEmpty(url) && !startWithEMPrefix(url) )
	    	{
	    		if( url.startsWith(PATH_SEP) )
	    		{
	    			returl = "/em" + url;
	    		}
	    		else
	    		{
	    			returl = "/em" + PATH_SEP + url;
	    		}
	    	}
	    	return returl;
	    }
	    
	    /**
	     * Splits on "/" and checks the first real segment: "/em/page" splits into "", "em",
	     * "page", so the second piece is checked; "em/page" checks the first.
	     */
	    private static boolean startWithEMPrefix(String pageName) 
	    {
	    	boolean retval = false ;
	    	if( !DbProvCommonUtil.isNullOrEmpty(pageName) )
	    	{
	    		String[] cont = pageName.split(PATH_SEP);
	    		// At least two pieces are required, so "em" alone or "/em" returns false and gets
	    		// prefixed.
	    		if( cont != null && cont.length > 1 )
	    		{
	    			String val = cont[0];
	    			if (pageName.startsWith(PATH_SEP))
	    			{
	    				val = cont[1];
	    			}
	    			if( val.equalsIgnoreCase("em") )
	    			{
	    				retval = true ;
	    			}
	    		}
	    	}
	    	return retval;
	    }
	    
	    /**
	     * Returns the stored action, the outcome doCancel held back from the base train, only when
	     * the yes button id was clicked; any other button yields an empty map.
	     */
	    public java.util.HashMap handleConfirmation(ActionEvent event,HashMap confirmInputData)
	    {
	    	HashMap action = new HashMap();
	        String userAction = event.getComponent().getId();
	        
	        if ("sdk_cnf_yes_id".equals(userAction)) {
	            // return the previous action
	            action.put("ACTION",confirmInputData.get("USER_DATA"));
	        }
	        return action;
	    }
	    
		/**
		 * @return the m_srcDestState
		 */
		public DbCloneSrcDestState getSrcDestState() {
			return m_srcDestState;
		}

		/**
		 * @return the m_configState
		 */
		public DbCloneConfigState getConfigState() {
			return m_configState;
		}

		/**
		 * @return the m_initParamsState
		 */
		public DbCloneInitParamState getInitParamsState() {
			return m_initParamsState;
		}

		/**
		 * @return the m_postProcessingState
		 */
		public DbClonePostProcessingState getPostProcessingState() {
			return m_postProcessingState;
		}

		/**
		 * @return the m_scheduleState
		 */
		public DbCloneScheduleState getScheduleState() {
			return m_scheduleState;
		}

		/**
		 * @return the m_reviewState
		 */
		public DbCloneReviewState getReviewState() {
			return m_reviewState;
		}
		
		/**
		 * @return the m_interviewContext
		 */
		public InterviewContext getInterviewContext() {
			return m_interviewContext;
		}

		@Override
		public String doCancel() {
			// The base outcome is not returned here; it is stored as dialog user data and released
			// by handleConfirmation.
			String action=super.doCancel();
			ConfirmationData data=new ConfirmationData("oracle.sysman.db.config.ui.dbclone.DbCloneUiMsg",null,null,NLSUtil.getClientLocale());
			// The wizard title fills the first placeholder of the confirmation text, formatted in
			// the execution-context locale.
			MessageFormat msgFmt=new MessageFormat(DbCloneUIUtil.getResourceString("CREATE_CANCEL_CONFIRM_DETAIL_TEXT"),m_locale);
			Object[] arg={this.m_displayName};
			String msg=msgFmt.format(arg);
			data.setPostQuestionText(msg);
			
			data.setYesButtonLabelKey("EXIT_WIZARD");
			data.setNoButtonLabelKey("CANCEL");
			
			data.setUserData(action);
			ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");
			// Returning null keeps the wizard on the page while the dialog is shown.
			return null;
		}

		/**
		 * @return the m_restrictClone
		 */
		public boolean isRestrictClone() {
			// True when wizard setup hit a software library or target lookup problem.
			return m_restrictClone;
		}
		
		/** Method that sets the hybridCloudDataSource flag
		 * @param hybridCloudDataSource
		 *  
		 */
		public void setHybridCloudDataSource(boolean hybridCloudDataSource) {
			// Affects only later navigation; the wizard title and the runtime bean attribute were
			// fixed at construction.
			this.hybridCloudDataSource = hybridCloudDataSource;
		}
		
		/** Method that returns the value for the  hybridCloudDataSource flag
		 * @return
		 *  
		 */
		public boolean isHybridCloudDataSource() {
			return hybridCloudDataSource;
		}
}
