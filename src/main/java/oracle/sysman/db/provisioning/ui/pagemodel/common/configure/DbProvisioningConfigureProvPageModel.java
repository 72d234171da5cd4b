/*
 * Backs the configure-provisioning page. It holds the configure-provisioning model, builds an
 * ordered map of task rows (hosts, software, GI, create or clone database, configuration standard)
 * from the model's task selector, and adds display names, icons, outcomes and enablement to those
 * rows for the UI. setModel pulls procedure configuration data and profile data into the model,
 * updateTaskListDataFromModel rebuilds beanTaskMap, and updateTaskList turns the map into the
 * displayed list, checking the create-database row against the embedded create-database step's
 * inner configuration. callDbConfigUi and getInterviewParams build interview parameters from the
 * model and start that embedded interview, then set dbconfigLaunched so the next getTaskList call
 * refreshes the rows. outerDataUpdated and the temp_ fields remember ASM, listener and GI home
 * values between checks, so a changed upstream value sends a configured create-database row back
 * to unconfigured.
 */
package oracle.sysman.db.provisioning.ui.pagemodel.common.configure;

import java.sql.SQLException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.beans.DbProvisioningBaseBean;
import oracle.sysman.db.provisioning.model.beans.common.asm.DbProvisioningASMConfig;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvBean;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvModel;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.db.provisioning.model.beans.common.swsel.DbProvisioningSoftwareSelectionBean;
import oracle.sysman.db.provisioning.model.common.api.DbProvisioningVariableIntf;
import oracle.sysman.db.provisioning.model.common.impl.swsel.DbProvisioningSwSelVariable;
import oracle.sysman.db.provisioning.ui.common.impl.configure.DbProvisioningConfigProvUIBean;
import oracle.sysman.db.provisioning.ui.constants.sidb.DbProvisioningSIDBUIConstants;
import oracle.sysman.db.provisioning.ui.rb.common.DbProvisioningCommonMsg;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

public class DbProvisioningConfigureProvPageModel extends EMObject {
    private static Logger m_log = Logger.getLogger(DbProvisioningConfigureProvPageModel.class);
    
    /**
     * The model that all task rows and interview parameters are built from. getModel,
     * updateTaskList and the CVU option methods read it directly, so setModel is expected to run
     * first.
     */
    private DbProvisioningConfigureProvModel model;
    
    private boolean singleInst = true;
    
    /**
     * Maps each task status constant to its row icon path. getTaskStatusFromIcon inverts this
     * mapping, so both must keep the same four pairs.
     */
    private Map<Integer, String> iconList = new HashMap<Integer, String>();
    
    /**
     * Maps task name to the navigation outcome of its task flow. updateTaskList copies the entry
     * onto each row, so a task with no entry here, such as DB_PROV_CLONE_DB_TASK, gets a null
     * outcome.
     */
    private Map<String, String> actionList = new HashMap<String, String>();
    
    /**
     * Task rows keyed by task name. The LinkedHashMap keeps insertion order, which is the order
     * rows are listed in; putting a bean under a key that already exists replaces the bean but
     * keeps its position.
     */
    private Map<String, DbProvisioningConfigProvUIBean> beanTaskMap =
        new LinkedHashMap<String, DbProvisioningConfigProvUIBean>();
    
    /**
     * Resolves task names to the display names shown on each row.
     */
    private DbProvisioningResourceMapperBean resMapper = new DbProvisioningResourceMapperBean();
    
    /**
     * Also read by updateDataFromDPBean when no procedure page model is found in the session.
     */
    private DbProvCommonProcedureConfigData procData; // not initialized here, set through setProcData
    /**
     * Answers the page's per-task disabled lookups; see TaskEnableMap.get.
     */
    private TaskEnableMap taskEnableMap;
    
    private boolean prereqOnlyDP = false;
    
    private boolean checkPrereq = true;
    
    private boolean checkCvu = true;
    
    private boolean runFromOHDisabled = false;
    
    private boolean runFromARUDisabled = false;
    
    /**
     * Default error modes are the plain strings "continue" for prerequisite failures and "stop"
     * for CVU failures.
     */
    private String prereqCheckErrorMode = "continue";
    
    private String cvuCheckErrorMode = "stop";
    
    /**
     * Empty until setCVUOptions fills it. After that it holds "cvuaru" or "cvuoh", or any value
     * later stored by setCvuUsageLocation.
     */
    private String cvuUsageLocation = "";
    
    /**
     * Set when a value entered outside the embedded create-database interview has changed since
     * that interview was last started: the target host list, ASM disk groups, listener port, GI
     * home, or model data. Cleared when the interview is started.
     */
    private boolean outerDataUpdated = false;
    
    /**
     * Set to 'true' by callDbConfigUi and getInterviewParams,
     * checked and reset by getTaskList
     */
    private boolean dbconfigLaunched = false;
    /**
     * Last ASM disk group list, ASM listener port and GI home seen by checkInterviewParams. An
     * empty recorded value means nothing was seen yet, so a first value does not count as a
     * change.
     */
    private String temp_asmList = "";
    private String temp_asmListenerPort ="";
    private String temp_giHome = "";
    
    /**
     * Chooses where CVU runs, based on the selected version and the deploy flags, and keeps a
     * location already chosen where that is allowed. When compareVersion returns -1 against
     * 12.2.0.0.0, the location is forced to "cvuaru" and running from OH is disabled. For a
     * database-only deployment, an empty or "cvuoh" value becomes "cvuaru" and any other value
     * stays. Otherwise an empty value becomes "cvuoh" and the OH option is enabled.
     */
    private void setCVUOptions() {
        String selVersion = model.getTaskSelectorObject().getVersionSelected();
        boolean deployGi = model.getTaskSelectorObject().isDeployGi();
        boolean deployDb = model.getTaskSelectorObject().isDeployDb();
        if(ProvCommonUtil.compareVersion(selVersion, "12.2.0.0.0") == -1){
            //Below 12.2 versions
            cvuUsageLocation = "cvuaru";
            setRunFromOHDisabled(true);
        }else if(deployGi == false && deployDb){ //Deploy Oracle Database as Cluster
                if(DbProvCommonUtil.isNullOrEmpty(cvuUsageLocation) || cvuUsageLocation.equalsIgnoreCase("cvuoh")){
                    cvuUsageLocation = "cvuaru";
                }
                setRunFromOHDisabled(true);
        }else{
            if(DbProvCommonUtil.isNullOrEmpty(cvuUsageLocation)){
                cvuUsageLocation = "cvuoh";
            }
            setRunFromOHDisabled(false);
        }
    }
    
    /**
     * Unlike setCVUOptions, this overwrites any existing location: "cvuaru" with OH disabled for
     * older versions or a database-only deployment, otherwise "cvuoh". The last branch leaves
     * runFromOHDisabled as it was.
     */
    private void setDefaultOption(){
        String selVersion = model.getTaskSelectorObject().getVersionSelected();
        boolean deployGi = model.getTaskSelectorObject().isDeployGi();
        boolean deployDb = model.getTaskSelectorObject().isDeployDb();
        
        if (ProvCommonUtil.compareVersion(selVersion, "12.2.0.0.0") == -1) {
            //Versions less than 12.2 should always run CVU from ARU Location
            cvuUsageLocation = "cvuaru";
            setRunFromOHDisabled(true);
        } else if (deployGi == false && deployDb) {
            //Deploy Oracle Database as Cluster and version 12.2 or greater
            cvuUsageLocation = "cvuaru";
            setRunFromOHDisabled(true);
        }
        else
            cvuUsageLocation = "cvuoh";
    }

    /**
     * Fills the icon and outcome lookup tables. beanTaskMap stays empty until
     * updateTaskListDataFromModel runs.
     */
    public DbProvisioningConfigureProvPageModel()
    {
        initTaskList();
        taskEnableMap = new TaskEnableMap();
    }
    
    private void initTaskList()
    {
        // Each of the four status constants maps to a distinct icon, which lets
        // getTaskStatusFromIcon recover a status from a row that carries only an icon.
        iconList.put(DbProvisioningConfigureProvBean.TASK_UNCONFIGURED, "/images/file_ena.png");
        iconList.put(DbProvisioningConfigureProvBean.TASK_CONFIGURED, "/images/confirmtitleicon_ena.png");
        iconList.put(DbProvisioningConfigureProvBean.TASK_CONFIGURED_LOCKED, "/images/credentialprov_ena.png");
        iconList.put(DbProvisioningConfigureProvBean.TASK_CONFIGURED_WARNING, "/images/warning_ena.png");
        actionList.put("DB_PROV_SELECT_HOSTS_TASK", DbProvisioningSIDBUIConstants.SETUP_HOSTS_TASK_FLOW_CALL);
        actionList.put("DB_PROV_DEPLOY_SOFTWARE_TASK",
            DbProvisioningSIDBUIConstants.SOFTWARE_SELECTION_TASK_FLOW_CALL);
        actionList.put("DB_PROV_CONFIG_GI_TASK", DbProvisioningSIDBUIConstants.GI_CONFIG_TASK_FLOW_CALL);
        actionList.put("DB_PROV_CONFIG_STD_TASK", DbProvisioningSIDBUIConstants.CONFIG_STD_TASK_FLOW_CALL);
        actionList.put("DB_PROV_CREATE_DB_TASK", DbProvisioningSIDBUIConstants.DB_CONFIG_EMDBC_TASK_FLOW);
    }
    
    /**
     * Stores the model, flags whether the procedure is a post-12c one, then pulls procedure data
     * and profile data into it. The order matters: updateDataFromDPBean sets clone mode and
     * configuration data first. updateDataFromProfile then lets a selected profile supply values,
     * or repeats the procedure-data pull when no profile is selected.
     */
    public void setModel(DbProvisioningConfigureProvModel model) 
    {
        m_log.info(" DbProvisioningConfigureProvPageModel set DbProvisioningConfigureProvModel: "+model+" : "+model.getOsGroupList() +" creds "+model.getCredList(),new Object[0]);
        this.model = model;
        if (null != this.model) {
            model.setAfter12cDP(DbProvCommonUIUtil.isAfter12cDP());
            updateDataFromDPBean();
            updateDataFromProfile();
        }
        m_log.info(" DbProvisioningConfigureProvPageModel set DbProvisioningConfigureProvModel: "+model+" : "+model.getOsGroupList() +" creds "+model.getCredList(),new Object[0]);
    }

    /**
     * Before returning the model, pushes its task selector into the credential list, OS group
     * list, software selection, configuration standard and target data beans, so each sees the
     * current selection. Every read re-syncs them, and any null sub-bean is skipped.
     */
    public DbProvisioningConfigureProvModel getModel() 
    {
        m_log.info(" DbProvisioningConfigureProvPageModel get DbProvisioningConfigureProvModel: "+model+" : "+model.getOsGroupList() +" creds "+model.getCredList(),new Object[0]);
        if(null!=model.getCredList())
         { model.getCredList().setTaskSelectionInfo(model.getTaskSelectorObject());}
        if(null!=model.getOsGroupList())
        { model.getOsGroupList().setTaskSelectionInfo(model.getTaskSelectorObject());
        }
        if(null != model.getSwSelBean()){
        	model.getSwSelBean().setTaskSelector(model.getTaskSelectorObject());
        }
        if(null != model.getConfigStd()){
        	model.getConfigStd().setTaskSelector(model.getTaskSelectorObject()); 
        }
        if(null != model.getTargetData()){
        	model.getTargetData().setTaskSelector(model.getTaskSelectorObject());
        }
        return model;
    }

    /**
     * Rebuilds the task rows from the model's task selector. The hosts and software rows are
     * always put. The GI, create or clone database and configuration-standard rows are put or
     * removed according to isConfigureAsm and isConfigureDb, and a removed row has resetProvBean
     * called first. Each put creates a fresh bean with status TASK_UNCONFIGURED, so calling this
     * again replaces the statuses the earlier rows held. Nothing changes when the model is null.
     */
    public void updateTaskListDataFromModel()
    {
        m_log.info("DbProvisioningConfigureProvPageModel:updateTaskListDataFromModel Method Entry",new Object[0]);
        List<DbProvisioningBaseBean> beanList = new ArrayList<DbProvisioningBaseBean>();
        DbProvisioningConfigProvUIBean taskBean;
        
        if(null != model)
        {
            beanList = new ArrayList<DbProvisioningBaseBean>();
            beanList.add(model.getCredList());
            beanList.add(model.getOsGroupList());
            taskBean =
                new DbProvisioningConfigProvUIBean("DB_PROV_SELECT_HOSTS_TASK", 
                    DbProvisioningConfigureProvBean.TASK_UNCONFIGURED, beanList);
            // Only the hosts row is enabled here. The other rows get their enablement when
            // TaskEnableMap.get is read.
            taskBean.setEnabled(true);
            beanTaskMap.put("DB_PROV_SELECT_HOSTS_TASK", taskBean);
            
            beanList = new ArrayList<DbProvisioningBaseBean>();
            beanList.add(model.getSwSelBean());
            taskBean =
                new DbProvisioningConfigProvUIBean("DB_PROV_DEPLOY_SOFTWARE_TASK",
                    DbProvisioningConfigureProvBean.TASK_UNCONFIGURED,
                    beanList);
            beanTaskMap.put("DB_PROV_DEPLOY_SOFTWARE_TASK", taskBean);
            
            // With no task selector, the GI and database rows are left as they were, while the
            // block below still removes the configuration-standard row.
            if (null != model.getTaskSelectorObject()) {
                if (model.getTaskSelectorObject().isConfigureAsm()) {
                    beanList = new ArrayList<DbProvisioningBaseBean>();
                    // A singleInst value of "false" puts the GI model behind the GI row. Any other
                    // value puts the single-instance ASM configuration there instead.
                    if (model.getSingleInst().equalsIgnoreCase("false")) {
                        beanList.add(model.getGiModel());
                    }
                    else {
                        beanList.add(model.getAsmConfigData());
                    }
                    taskBean =
                        new DbProvisioningConfigProvUIBean("DB_PROV_CONFIG_GI_TASK",
                            DbProvisioningConfigureProvBean.TASK_UNCONFIGURED,
                            beanList);
                    beanTaskMap.put("DB_PROV_CONFIG_GI_TASK", taskBean);
                }
                else
                {
                    if(beanTaskMap.containsKey("DB_PROV_CONFIG_GI_TASK"))
                    {
                        beanTaskMap.get("DB_PROV_CONFIG_GI_TASK").resetProvBean();
                        beanTaskMap.remove("DB_PROV_CONFIG_GI_TASK");
                    }
                }
                if (model.getTaskSelectorObject().isConfigureDb()) {
                    // Clone mode is set from the launch context by isInContextLaunchForClone and
                    // selects the clone row instead of the create row.
                    if (model.isCloneModeProv()) {
                        taskBean =
                            new DbProvisioningConfigProvUIBean("DB_PROV_CLONE_DB_TASK",
                                DbProvisioningConfigureProvBean.TASK_UNCONFIGURED);
                        // Neither database row carries a bean list; the create row's status comes
                        // from checkDBConfiguration instead.
                        beanTaskMap.put("DB_PROV_CLONE_DB_TASK", taskBean);
                    }
                    else {
                        taskBean =
                            new DbProvisioningConfigProvUIBean("DB_PROV_CREATE_DB_TASK",
                                DbProvisioningConfigureProvBean.TASK_UNCONFIGURED);
                        beanTaskMap.put("DB_PROV_CREATE_DB_TASK", taskBean);
                    }
                }
                else
                {
                    // Both database rows are dropped when database configuration is deselected.
                    if(beanTaskMap.containsKey("DB_PROV_CLONE_DB_TASK"))
                    {
                        beanTaskMap.get("DB_PROV_CLONE_DB_TASK").resetProvBean();
                        beanTaskMap.remove("DB_PROV_CLONE_DB_TASK");
                    }
                    if(beanTaskMap.containsKey("DB_PROV_CREATE_DB_TASK"))
                    {
                        beanTaskMap.get("DB_PROV_CREATE_DB_TASK").resetProvBean();
                        beanTaskMap.remove("DB_PROV_CREATE_DB_TASK");
                    }
                }
            }
           
            // The configuration-standard row exists only while database configuration is selected,
            // and TaskEnableMap makes it depend on the create-database row.
            if(null != model.getTaskSelectorObject() && model.getTaskSelectorObject().isConfigureDb())
            {
                beanList = new ArrayList<DbProvisioningBaseBean>();
                beanList.add(model.getConfigStd());
                taskBean =new DbProvisioningConfigProvUIBean("DB_PROV_CONFIG_STD_TASK",
                    DbProvisioningConfigureProvBean.TASK_UNCONFIGURED, beanList);
                beanTaskMap.put("DB_PROV_CONFIG_STD_TASK", taskBean);
            }else
            {
                if(beanTaskMap.containsKey("DB_PROV_CONFIG_STD_TASK"))
                {
                    beanTaskMap.get("DB_PROV_CONFIG_STD_TASK").resetProvBean();
                    beanTaskMap.remove("DB_PROV_CONFIG_STD_TASK");
                }
            }
        }
    }
    
    /**
     * Returns the first row, in row order, whose outcome equals taskOutcome ignoring case, with
     * the row's outcome trimmed. Returns null when taskOutcome is null or nothing matches. Row
     * outcomes are the ones copied in by updateTaskList, and the loop iterates over a copy of the
     * map's values.
     */
    public DbProvisioningConfigProvUIBean getConfigProvBeanFromOutcome(String taskOutcome) 
    {
        m_log.info("+ DbProvisioningConfigProvUIBean getConfigProvBeanFromOutcome "+taskOutcome,new Object[0]);
        for(DbProvisioningConfigProvUIBean bean : new ArrayList<DbProvisioningConfigProvUIBean>(beanTaskMap.values()))
        {
            m_log.info("+ getConfigProvBeanFromOutcome :"+bean.getDisplayName(),new Object[0]);
            if(null != taskOutcome && (bean.getTaskOutcome().trim()).compareToIgnoreCase(taskOutcome)==0)
            {
              return bean;
            }
        }
        return null;
    }

    /**
     * Sets the create-database row's status and icon by validating the embedded create-database
     * step's inner configuration, then moves a configured row back to unconfigured if anything
     * outside that step changed. Return code 1900 maps to unconfigured, 1901 to configured and
     * 1902 to configured-locked; any other code leaves the row unchanged. Nothing happens when no
     * procedure page model is in the session.
     */
    private void checkDBConfiguration(DbProvisioningConfigProvUIBean dbBean){
    	m_log.info("in checkDBConfiguration",new Object[0]);
    	ProcedureConfiguration procConfigObject = null;
    	Object procCObject = DbProvCommonUIUtil.getEMObject("db_provcommon_configprop_pagemodel",true);
    	if(null != procCObject){
    		procConfigObject = ((DbProvCommonProcedureConfigData)procCObject).getProcConfig();
            int retStatus = CreateDBUtil.validateDBCreateProcConfig(getDBInnerConfigData(procConfigObject));
    	
    		switch (retStatus) {
    		case 1900: 
    			dbBean.setTaskStatus(DbProvisioningConfigProvUIBean.TASK_UNCONFIGURED);
        		dbBean.setTaskIcon( iconList.get( DbProvisioningConfigProvUIBean.TASK_UNCONFIGURED ) );
    			break;
    		case 1901:
    			dbBean.setTaskStatus(DbProvisioningConfigProvUIBean.TASK_CONFIGURED);
    	        dbBean.setTaskIcon( iconList.get( DbProvisioningConfigProvUIBean.TASK_CONFIGURED ) );
    			break;
    		case 1902:
    			dbBean.setTaskStatus(DbProvisioningConfigProvUIBean.TASK_CONFIGURED_LOCKED);
    	        dbBean.setTaskIcon( iconList.get( DbProvisioningConfigProvUIBean.TASK_CONFIGURED_LOCKED ) );
    			break;
    		}
    		m_log.info("in checkDBConfiguration : before updateDBConfigData taskStatus is : "+ dbBean.getTaskStatus(), new Object[0]);
    		// Only a row that is configured, judged by its icon, is checked for outside changes.
    		// Unconfigured and locked rows keep their status.
    		if( iconList.get( DbProvisioningConfigProvUIBean.TASK_CONFIGURED ).equals( dbBean.getTaskIcon() ) ){
    			// The host-list variable is reset to "false" each time the interview is started,
    			// so "true" here means the targets changed since then.
    			if(DbProvCommonProcedureUtil.getVariableValueAsString(procConfigObject.getConfigData(), "IS_TARGET_HOST_LIST_CHANGED").equals("true"))
                    outerDataUpdated = true;
    			// Compares the current ASM, listener and GI home values with those recorded last
    			// time, which may set outerDataUpdated.
    			checkInterviewParams(); //Update outerDataUpdated
    			m_log.info("in checkDBConfiguration : before updateDBConfigData", new Object[0]);
    			if(null != model){
    				// The result of updateDBConfigData can only raise outerDataUpdated; it never
    				// clears a change already found above.
    				boolean tempFlag = model.updateDBConfigData(getDBInnerConfigData(procConfigObject), false, false); 
    				if(!outerDataUpdated)	//Update only if not updated before
    					outerDataUpdated = tempFlag;
    			}
    			m_log.info("in checkDBConfiguration: after updateDBConfigData", new Object[0]);
    			//if the outer data has changed, the task goes back to UNCONFIGURED
    			if(outerDataUpdated){
    				dbBean.setTaskStatus(DbProvisioningConfigProvUIBean.TASK_UNCONFIGURED);
    				dbBean.setTaskIcon( iconList.get( DbProvisioningConfigProvUIBean.TASK_UNCONFIGURED ) );
    			}
    		}
    	}
    }
    
    /**
     * Recomputes the ASM disk group list, ASM listener port and GI home much as
     * updateInterviewParams does, and compares each with its temp_ field. A difference sets
     * outerDataUpdated, and the current values are then stored for the next call. An empty
     * recorded value never counts as a change, so the first call only records values.
     */
    private void checkInterviewParams()
    {
    	if (null != model) {
            DbProvisioningConfigureProvModel configureProvModel = getModel();
            if (null != configureProvModel.getTaskSelectorObject()) {
                String asmList =""; 
                DbProvisioningVariableIntf asmListenerPort = null;
                if (configureProvModel.getTaskSelectorObject().isConfigureAsm()) {
                    if (null != configureProvModel.getAsmConfigData()) {
                        List<DbProvisioningASMConfig> asmConfigDataList =
                            configureProvModel.getAsmConfigData().getAsmConfigData();
                        if (null != asmConfigDataList && asmConfigDataList.size() > 0) {
                            StringBuffer sb = new StringBuffer();
                            for (DbProvisioningASMConfig asmConfig : asmConfigDataList) {
                                // Only the disk group name followed by a bare ":" goes into this
                                // list, so the recorded list does not include the redundancy that
                                // updateInterviewParams sends.
                                sb.append(asmConfig.getAsmDiskGroupName() );
                                sb.append(":" );
                                sb.append(",");
                            }
                            if (null != sb && sb.toString().length() > 0 && sb.toString().endsWith(",")) {
                                // Example: groups DATA and FRA build "DATA:,FRA:,", and cutting
                                // the trailing comma leaves "DATA:,FRA:".
                                asmList = sb.substring(0, sb.toString().trim().length() - 1);
                                m_log.info("Setting the ASM Disk group list for DB Config Integration to " +
                                    asmList, new Object[0]);

                            }
                            asmListenerPort = configureProvModel.getAsmConfigData().getAsmListener();
                            if (null != asmListenerPort && !DbProvCommonUtil.isNullOrEmpty(asmListenerPort.getValue())) {
                                m_log.info("Setting the ASM Listener to " +
                                    asmListenerPort.getValue(), new Object[0]);
                            }
                        }
                    }
                }
                // A different list counts as a change only when a non-empty list was recorded
                // before.
                if(!DbProvCommonUtil.isNullOrEmpty(temp_asmList) && !temp_asmList.equals(asmList))
                	outerDataUpdated = true;
            	temp_asmList = asmList;
            	
            	// A listener that disappears counts as a change when a port was recorded. A
            	// listener that appears after an empty record does not.
            	if(asmListenerPort == null){
                	if(!temp_asmListenerPort.equals(""))
                    	outerDataUpdated = true;
                }else{
                	if(!DbProvCommonUtil.isNullOrEmpty(temp_asmListenerPort) && !temp_asmListenerPort.equals(asmListenerPort.getValue()))
                		outerDataUpdated = true;
                }
                if(asmListenerPort != null)
                	temp_asmListenerPort = asmListenerPort.getValue();
                else
                	temp_asmListenerPort = "";
                // The GI home is tracked only while GI is being deployed; otherwise the last
                // recorded home stays.
                if (configureProvModel.getTaskSelectorObject().isDeployGi()) {
                    DbProvisioningSoftwareSelectionBean swselBean = configureProvModel.getSwSelBean();
                    if (null != swselBean) {
                        DbProvisioningSwSelVariable giHomeVar = swselBean.getGiOracleHome();
                        if (null != giHomeVar) {
                            if (null != giHomeVar.getValue()) {
                                m_log.info("Setting the GI Oracle Home to " +
                                    giHomeVar.getValue(), new Object[0]);
                                if(!DbProvCommonUtil.isNullOrEmpty(temp_giHome) && !temp_giHome.equals(giHomeVar.getValue()))
                                	outerDataUpdated = true;
                                temp_giHome = giHomeVar.getValue();                                    
                            }

                        }
                    }
                }       
            }
        }
    }
    

    
    /**
     * Snapshot of the rows shown on the page, built by updateTaskList. It is null until that
     * method first runs.
     */
    private List<DbProvisioningConfigProvUIBean> taskList = null;

    /**
     * Rebuilds the list only once after the embedded create-database interview has been started,
     * so returning from it re-validates the database row. Other reads return the cached list
     * unchanged, which is null if updateTaskList has never run.
     */
    public List<DbProvisioningConfigProvUIBean> getTaskList()
    {
        if (dbconfigLaunched) {
            updateTaskList();
            dbconfigLaunched = false;
        }
        return taskList;
    }
	
    /**
     * Clears and unlocks the GI and database software library locations. Called when the version
     * or the platform changes.
     */
    private void resetComponent(){
		model.getSwSelBean().getGiSwLibLoc().setValue("");
		model.getSwSelBean().getGiSwLibLoc().setLock(false);
		model.getSwSelBean().getDbSwLibLoc().setValue("");
		model.getSwSelBean().getDbSwLibLoc().setLock(false);
    }
    
    /**
     * Clears and unlocks the GI and database base and home directories and the working directory.
     * In this class it runs only after a platform change, together with resetComponent.
     */
    private void resetHomeInfo(){
    	model.getSwSelBean().getGiOracleBase().setValue("");
    	model.getSwSelBean().getGiOracleBase().setLock(false);
    	model.getSwSelBean().getGiOracleHome().setValue("");
    	model.getSwSelBean().getGiOracleHome().setLock(false);
    	model.getSwSelBean().getDbOracleBase().setValue("");
    	model.getSwSelBean().getDbOracleBase().setLock(false);
    	model.getSwSelBean().getDbOracleHome().setValue("");
    	model.getSwSelBean().getDbOracleHome().setLock(false);
    	model.getSwSelBean().getWorkDir().setValue("");
    	model.getSwSelBean().getWorkDir().setLock(false);
    }
	
    /**
     * Copies the rows into taskList in map order. Each row gets a display name from the resource
     * mapper, an icon matching its status, and an outcome from actionList. The create-database row
     * instead gets its status and icon from checkDBConfiguration. For the software row, pending
     * version or platform change flags on the task selector clear the software selections and are
     * then reset, so each change clears them once.
     */
    @SuppressWarnings("unused")
	public void updateTaskList() 
    {
        taskList = new ArrayList<DbProvisioningConfigProvUIBean>(beanTaskMap.values());
        for(DbProvisioningConfigProvUIBean bean : taskList)
        {
            bean.setDisplayName(resMapper.getResourceString(bean.getTaskName()));
            if(bean.getTaskName().compareToIgnoreCase("DB_PROV_CREATE_DB_TASK")==0){
            	checkDBConfiguration(bean);
            	// Puts the same bean back under its existing key, which leaves the map's order and
            	// contents unchanged.
            	beanTaskMap.put("DB_PROV_CREATE_DB_TASK", bean);
            }else {
            	if(bean.getTaskName().compareToIgnoreCase("DB_PROV_DEPLOY_SOFTWARE_TASK")==0){
            		// A version change clears only the library locations; a platform change also
            		// clears the base, home and working directories.
            		if(model.getTaskSelectorObject().isVersionChanged()){
            			resetComponent();
            			model.getTaskSelectorObject().setVersionChanged(false);
            		}
            		if(model.getTaskSelectorObject().isPlatformChanged()){
            			resetComponent();
            			resetHomeInfo();
            			model.getTaskSelectorObject().setPlatformChanged(false);
            		}
            	}            	
            	// A status with no entry in iconList gives a null icon.
            	bean.setTaskIcon(iconList.get(bean.getTaskStatus()));
            }
            bean.setTaskOutcome(actionList.get(bean.getTaskName()));
            m_log.info(" PROVISIONING CONFIG PROV UI BEAN TAS BEAN : "+bean.getDisplayName()+" : "+bean.getTaskOutcome()+" : "+bean.getTaskStatus(),new Object[0]);
        }
    }

    /**
     * Looks up the procedure configuration page model stored under
     * "db_provcommon_configprop_pagemodel" and falls back to procData. It then sets clone mode
     * from that data's launch context and hands its configuration data to the model. With neither
     * source available, the model is left unchanged.
     */
    private void updateDataFromDPBean() {
        if (null != model) {
            DbProvCommonProcedureConfigData procedureData =
                (DbProvCommonProcedureConfigData)DbProvisioningUIUtil.getEMObject("db_provcommon_configprop_pagemodel", true);
            if (null == procedureData) {
                procedureData = getProcData();
            }
            if (null != procedureData) 
            {
                model.setCloneModeProv(isInContextLaunchForClone(procedureData));
            }
            // Update here model object.
            if (null != procedureData && 
                    null != procedureData.getConfigData()) {
                model.setConfigData(procedureData.getConfigData()); 
                m_log.info(" DB PROV COMMON PROCEDURE DATA : " +procedureData,new Object[0]);
            }
        }
    }
        
	/**
	 * Treats the launch as a clone when the interview parameters carry both a non-empty
	 * TARGET_NAME and a non-empty TARGET_TYPE. In that case it also copies the target's host
	 * platform and database version into the task selector.
	 */
	private boolean isInContextLaunchForClone(
            DbProvCommonProcedureConfigData procedureData)
    {
        boolean retVal = false;
        if(null!=procedureData)
        {
            InterviewParams intwParams = procedureData.getIntwCtx().getInterviewParams();
            if(null!=intwParams)
            {
                String targetName = (String)intwParams.get("TARGET_NAME");
                String targetType = (String)intwParams.get("TARGET_TYPE");
                if(null!=targetName && null !=targetType
                        && !DbProvCommonUtil.isNullOrEmpty(targetName)
                        && !DbProvCommonUtil.isNullOrEmpty(targetType))
                {
                   retVal = true;
                   setPlatformAndVersionFromContext(targetName, targetType);
                }
            }
        }
        return retVal;
    }

    /**
     * Resolves the target, reads the ARUID property of its host and the DBVersion property of the
     * target itself, and stores them as the selected platform and version. Both setters run after
     * both reads, so a failure in either lookup is logged and leaves both selections unchanged.
     */
    private void setPlatformAndVersionFromContext(String targetName, String targetType) {
        TargetManager tgtManager = TargetManager.getInstance();
        if (null != tgtManager) {
            try {
                TargetInstance targetInstance =
                    tgtManager.getTargetInstance(targetName, targetType, EMSecurityContext.getConnection());
                if (null != targetInstance && null != getModel().getTaskSelectorObject()) {
                    String host = targetInstance.getHost();
                    String aruID = DbProvCommonTargetUtil.getTargetPropertyValue(EMSecurityContext.getConnection(), host, "host", "ARUID");
                    String dbVersion = DbProvCommonTargetUtil.getTargetPropertyValue(EMSecurityContext.getConnection(), targetName, targetType, "DBVersion");
                    getModel().getTaskSelectorObject().setPlatformAruIdSelected(aruID);
                    getModel().getTaskSelectorObject().setVersionSelected(dbVersion);
                }
            } catch (TargetException e) {
                m_log.severe("TargetException occured while getting target instance." + e.getMessage(), e);
            } catch (SQLException e) {
                m_log.severe("SQLException occured while getting target instance." + e.getMessage(), e);
            }
        }
    }
    
	/**
	 * A selected profile takes priority and the model applies its own profile data. Without a
	 * profile, the procedure data is pulled again through updateDataFromDPBean.
	 */
	private void updateDataFromProfile()
    {
    	if(null!=getModel())
    	{
    		if(null!=getModel().getSelectedProfile())
    		{
    			getModel().updateDataFromProfile();
    		}else
    		{
    			updateDataFromDPBean();
    		}
    	}
    }
    
    public DbProvisioningResourceMapperBean getResMapper()
    {
      return resMapper;  
    }

    /**
     * Stores the procedure configuration data, taking the session page model when null is passed.
     * Copies any PROFILE interview parameter into the model as the selected profile, then names
     * the procedure instance. The name prefix is the request's CUSTOM_PROCESS_NAME interview
     * parameter, or the procedure's display name in the default locale when that parameter is null
     * or empty. The naming step reads the current JSF request and the stored procedure data.
     */
    public void setProcData(DbProvCommonProcedureConfigData procData)
    {
        if (null == procData) {
            DbProvCommonProcedureConfigData procedureData =
                (DbProvCommonProcedureConfigData)DbProvisioningUIUtil.getEMObject("db_provcommon_configprop_pagemodel", true);
            if (null != procedureData) {
                procData = procedureData;
            }
        }
        this.procData = procData;
        if (null != procData && null != procData.getIntwCtx() && null != procData.getIntwCtx().getInterviewParams()) {
            DbProvisioningProfile profile =
                (DbProvisioningProfile)procData.getIntwCtx().getInterviewParams().get("PROFILE");
            if (null != profile) {
                getModel().setSelectedProfile(profile);
            }
        }
		//Now set instance Name with display name provided from xml.
		String procNamePrefix = "";
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
		procNamePrefix = (String) DbProvCommonUtil.getInterviewParam(request, "CUSTOM_PROCESS_NAME");
		if (procNamePrefix == null || "".equals(procNamePrefix)) {
			procNamePrefix = this.procData.getProcedure().getDisplayName().getString(NLSUtil.DEFAULT_LOCALE);
		}
		procData.setProcedureInstanceName((DbProvCommonUtil.getDefaultInstanceName(procNamePrefix)));
		
    }
    
    public DbProvCommonProcedureConfigData getProcData()
    {
        return procData;
    }
    
    /**
     * Incoming values are ignored; getInterviewParams builds the parameters on each read.
     */
    public void setInterviewParams(InterviewParams interParams)
    {
    }
    
    /**
     * Reading this property prepares the embedded create-database interview. It builds parameters
     * from the model, pushes model data and outerDataUpdated into the step's inner configuration,
     * marks the interview as launched, clears the change flag and IS_TARGET_HOST_LIST_CHANGED, and
     * creates the inner interview context. Returns null when no procedure page model is in the
     * session. SQL and PAF errors are printed, and whatever parameters were built so far are
     * returned, which may be null.
     */
    public InterviewParams getInterviewParams()
    {
        InterviewParams intwParams = null;
        ProcedureConfiguration procConfigObject = null;
        Object procCObject = DbProvCommonUIUtil.getEMObject("db_provcommon_configprop_pagemodel",true);
        if(null != procCObject){
        	procConfigObject = ((DbProvCommonProcedureConfigData)procCObject).getProcConfig();
        	ProcedureUIManager iManager = null;
        	try {
        		iManager = ((DbProvCommonProcedureConfigData)procCObject).getManagerFactory().getUIManager();
        		intwParams = ((DbProvCommonProcedureConfigData)procCObject).getIntwCtx().getInterviewParams();
        		intwParams = updateInterviewParams(intwParams);
        		if(null!=model){
        			// outerDataUpdated is passed here before it is cleared below, so the step
        			// receives the pending change before the flag resets.
        			model.updateDBConfigData(getDBInnerConfigData(procConfigObject),true, outerDataUpdated);
        		}
        		// Makes the next getTaskList call rebuild the rows and re-validate the
        		// create-database row.
        		dbconfigLaunched = true;
        		outerDataUpdated = false;
        		DbProvCommonProcedureUtil.setStringValueToDPVariable(procConfigObject.getConfigData(), "IS_TARGET_HOST_LIST_CHANGED", "false", false);
        		iManager.createInnerInterviewContext(DbProvCommonUIUtil.getRequest(), procConfigObject, intwParams, DbProvisioningSIDBUIConstants.DBCONFIG_EMBEDDED_PROC_NAME_CREATEDB);
        	} catch (SQLException e) {
                e.printStackTrace(System.out);
        	} catch (PAFException e) {
	        	e.printStackTrace(System.out);
	        }
        }
        return intwParams;
    }
    
    public TaskEnableMap getTaskEnableMap()
    {
        return taskEnableMap;
    }
    
    /**
     * A map view used only through get. entrySet is empty, so iteration, size and containsKey see
     * no entries. get returns a Boolean that is true when the named task's row should be disabled.
     */
    private class TaskEnableMap extends AbstractMap // look into one line of code for enabling disabling the task
                                                    // actions
    {
        /**
         * Each task is mapped to the prerequisite task whose row must first reach a status below
         * TASK_UNCONFIGURED. DB_PROV_CONFIG_STD_TASK depends on the create row, so in clone mode,
         * where that row is absent, it stays disabled.
         */
        private Map<String, String> condTaskMap = new HashMap<String, String>(); // add it only if it needs a
                                                                                 // conditional enablement.
        public TaskEnableMap()
        {
            condTaskMap.put("DB_PROV_DEPLOY_SOFTWARE_TASK", "DB_PROV_SELECT_HOSTS_TASK");
            condTaskMap.put("DB_PROV_CONFIG_GI_TASK", "DB_PROV_DEPLOY_SOFTWARE_TASK");
            condTaskMap.put("DB_PROV_CLONE_DB_TASK", "DB_PROV_DEPLOY_SOFTWARE_TASK");
            condTaskMap.put("DB_PROV_CREATE_DB_TASK", "DB_PROV_DEPLOY_SOFTWARE_TASK");
            condTaskMap.put("DB_PROV_CONFIG_STD_TASK", "DB_PROV_CREATE_DB_TASK");
        }
        public Set entrySet()
        {
            return Collections.EMPTY_SET;
        }
        
        /**
         * Returns false (enabled) for a null or empty key and for a task with no prerequisite.
         * Otherwise returns true unless the prerequisite row exists with a status numerically
         * below TASK_UNCONFIGURED. It also writes the computed enablement onto the task's own row.
         * Example: DB_PROV_DEPLOY_SOFTWARE_TASK depends on DB_PROV_SELECT_HOSTS_TASK, so while the
         * hosts row is TASK_UNCONFIGURED the comparison fails and get returns true.
         */
        public Object get(Object key)
        {
            boolean enabled = false;
            if(!DbProvCommonUtil.isNullOrEmpty((String)key))
            {
                DbProvisioningConfigProvUIBean actualProvBean = beanTaskMap.get((String)key);
                
                if(condTaskMap.containsKey((String)key)) // key is present then comparative enablement logic otherwise
                                                         // always enabled (compareProvBean will be null in that case)
                {
                    DbProvisioningConfigProvUIBean compareProvBean = beanTaskMap.get(condTaskMap.get((String)key));
                    
                    if(null!=compareProvBean)
                    {
                        Integer taskStatus = compareProvBean.getTaskStatus();
                        // A row that carries only an icon has its status recovered through
                        // getTaskStatusFromIcon.
                        if(null==taskStatus && null!=compareProvBean.getTaskIcon())
                        {
                            enabled =
                                    getTaskStatusFromIcon(compareProvBean.getTaskIcon()) <DbProvisioningConfigureProvBean.TASK_UNCONFIGURED;
                        } else
                        {
                            enabled = taskStatus<DbProvisioningConfigureProvBean.TASK_UNCONFIGURED;
                        }
                    }
                }else
                {
                    enabled = true;
                }
                actualProvBean.setEnabled(enabled);
            }else
            {
                // Master key for all the rows, therefore.
                enabled = true;
            }
            // The map answers whether a row is disabled, so the enablement is negated.
            return !enabled;
        }
    }
    
    /**
     * Action method that starts the embedded create-database interview with parameters built from
     * the model. It does the same preparation as getInterviewParams but calls
     * launchEmbeddedInterview instead of creating a context. It returns null as its navigation
     * outcome.
     */
    public String callDbConfigUi()
    {
        ProcedureConfiguration procConfigObject = null;
        Object procCObject = DbProvCommonUIUtil.getEMObject("db_provcommon_configprop_pagemodel",true);
        if(null != procCObject){
        	procConfigObject = ((DbProvCommonProcedureConfigData)procCObject).getProcConfig();
        	ProcedureUIManager iManager = null;
        	try {
        		iManager = ((DbProvCommonProcedureConfigData)procCObject).getManagerFactory().getUIManager();
        		InterviewParams intwParams = ((DbProvCommonProcedureConfigData)procCObject).getIntwCtx().getInterviewParams();
        		intwParams = updateInterviewParams(intwParams);
        		if(null!=model){
        			model.updateDBConfigData(getDBInnerConfigData(procConfigObject),true,outerDataUpdated);
        		}
    			dbconfigLaunched = true;
    			outerDataUpdated = false;
    			DbProvCommonProcedureUtil.setStringValueToDPVariable(procConfigObject.getConfigData(), "IS_TARGET_HOST_LIST_CHANGED", "false", false);
    			iManager.launchEmbeddedInterview(procConfigObject, DbProvisioningSIDBUIConstants.DBCONFIG_EMBEDDED_PROC_NAME_CREATEDB,
        				DbProvCommonUIUtil.getRequest(), intwParams);
       		} catch (SQLException e) {
                e.printStackTrace(System.out);
        	} catch (PAFException e) {
        		e.printStackTrace(System.out);
        	}
        }
        return null;
    }
    
    
    /**
     * Fills the parameters that the embedded create-database interview reads, creating a fresh
     * InterviewParams when none is given. DB_CONFIGURED defaults to "N" only when absent.
     * IS_SOFTWARE_INSTALLED is "Y" when the database is not deployed in this run and "N"
     * otherwise. The profile path, ASM disk groups, listener port, target-and-role list and GI
     * home are added when available. Existing keys are overwritten but never removed here.
     */
    private InterviewParams updateInterviewParams(InterviewParams intwParams)
    {
        // Set parameters here using dpbody data

    	InterviewParams interviewParams = intwParams;
        if(null == intwParams){
        	interviewParams = new InterviewParams();
        }
        if(null == interviewParams.get("DB_CONFIGURED")){
        	interviewParams.put("DB_CONFIGURED", "N");
        }
        if(null!=model)
        {
            DbProvisioningConfigureProvModel configureProvModel = getModel();
            if(null != configureProvModel.getTaskSelectorObject())
            {
           	boolean dbDeployedNow = configureProvModel.getTaskSelectorObject().isDeployDb();
                if (!dbDeployedNow) //When DB is not getting deployed, flag should be set to Y to invoke pre and post config scripts
                {
                    m_log.info("Setting the is Software Installed parameter for DB Config Integration to Y" ,
                        new Object[0]);
                    interviewParams.put("IS_SOFTWARE_INSTALLED","Y");
                } 
                else
                {
                    interviewParams.put("IS_SOFTWARE_INSTALLED","N");    
                }
                if(null != configureProvModel.getSelectedProfile()){
                    m_log.info("Setting the profile path location :"+configureProvModel.getSelectedProfile().getPath(), new Object[0]);
                    interviewParams.put("DBPROVISIONING_PROFILE",configureProvModel.getSelectedProfile().getPath());
                }
            // ASM disk groups come from this run's ASM configuration when ASM is configured,
            // otherwise from the existing cluster named in the target data.
            if(configureProvModel.getTaskSelectorObject().isConfigureAsm()){
                if(null != configureProvModel.getAsmConfigData()){
                    List<DbProvisioningASMConfig> asmConfigDataList = configureProvModel.getAsmConfigData().getAsmConfigData();
                    if(null!=asmConfigDataList && asmConfigDataList.size()>0)
                    {
                        StringBuffer sb = new StringBuffer();
                        for(DbProvisioningASMConfig asmConfig: asmConfigDataList)
                        {
                            // Example: DATA with redundancy HIGH and FRA with redundancy EXTERNAL
                            // give "DATA:HIGH,FRA:EXTERNAL" once the trailing comma is cut.
                            sb.append(asmConfig.getAsmDiskGroupName() + ":" + asmConfig.getAsmRedundancy());
                            sb.append(",");
                        }
                        if(null!=sb && sb.toString().length()>0 && sb.toString().endsWith(","))
                        {
                            String asmList = sb.substring(0,sb.toString().trim().length()-1);
                            m_log.info("Setting the ASM Disk group list for DB Config Integration to "+asmList, new Object[0]);
                            interviewParams.put("ASM_DISKGROUPS",asmList);
                        } 
                        // The listener port is sent only when the disk group list is non-empty and
                        // the port value is non-empty.
                        DbProvisioningVariableIntf asmListenerPort = configureProvModel.getAsmConfigData().getAsmListener();
                        if(null != asmListenerPort && !DbProvCommonUtil.isNullOrEmpty(asmListenerPort.getValue()))
                        {
                            m_log.info("Setting the ASM Listener to "+asmListenerPort.getValue(), new Object[0]);
                            interviewParams.put("GI_LISTENER_PORT",asmListenerPort.getValue());
                        }
                    }
                }
            }else{
                // A lookup failure is logged and ASM_DISKGROUPS is left unset. A returned list is
                // used only when it ends with a comma, which is then removed.
                if(null != model.getTargetData()){
                	String clusterName = model.getTargetData().getClusterName();
                	if(!DbProvCommonUtil.isNullOrEmpty(clusterName)){
	                	try{
	                		m_log.info("get asm disk group info for deploy on existing cluster case", new Object[0]);
		                	String asmList = DbProvCommonTargetUtil.getAsmGroupByClusterName(clusterName);
		                	if(!DbProvCommonUtil.isNullOrEmpty(asmList) && asmList.endsWith(","))
                            {
		                		asmList = asmList.substring(0, asmList.length() - 1);
                                m_log.info("Setting the ASM Disk group list for existing cluster case: " + asmList, new Object[0]);
                                interviewParams.put("ASM_DISKGROUPS",asmList);
                            }
	                	}catch(SQLException e){
	                		m_log.info("can not get the asm disk group, user need to set it manually: " + e.getMessage(), new Object[0]);
	                	}
                	}
                }
            }
            // Builds TARGET_AND_ROLE_LIST as comma-separated node:ROLE pairs. It starts from the
            // GI model's own list, and fills in nodes only when that list is empty.
            if(null!=configureProvModel.getGiModel()){
            	String targetListAndRole = configureProvModel.getGiModel().getTargetListAndRole();
                // && binds tighter than ||, so this needs no existing cluster, an empty list, and
                // one of three cases: flex "false" with isVersionGreaterThan12101 but not
                // isVersionGreaterThan12102; not isVersionGreaterThan12101; or flex "true" without
                // isVersionGreaterThan12102. Example: VIP nodes n1 and n2 give "n1:HUB,n2:HUB".
                if(configureProvModel.getTaskSelectorObject().getExistingCrsName() == null && targetListAndRole.equals("") && (configureProvModel.getGiModel().getFlexEnabled().getValue().equals("false") 
                		&& !configureProvModel.getGiModel().isVersionGreaterThan12102() && configureProvModel.getGiModel().isVersionGreaterThan12101() 
                		|| !configureProvModel.getGiModel().isVersionGreaterThan12101()
                		|| configureProvModel.getGiModel().getFlexEnabled().getValue().equals("true") && !configureProvModel.getGiModel().isVersionGreaterThan12102())){
                	List<String[]> nodeName = configureProvModel.getGiModel().getVipNodeNames();
                	if(nodeName != null)
                    {
                		for (int i=0; i< nodeName.size();i++){
                			targetListAndRole = targetListAndRole + nodeName.get(i)[0] +":HUB"+",";
                		}
                    }
                	if (!targetListAndRole.equals(""))
                	{
                		targetListAndRole =targetListAndRole.substring(0, targetListAndRole.length() - 1);
                	}
                }
                
                // For an existing cluster with an empty list, each member is marked LEAF when its
                // name contains any leaf node name and HUB otherwise. Leaf nodes are looked up
                // only when compareVersion on the GI version against 12.1.0.0.0 returns 1 or more;
                // if that lookup fails, every member is HUB. Example: members a and b with leaf
                // list [b] give "a:HUB,b:LEAF".
                if(targetListAndRole.equals("") && configureProvModel.getTaskSelectorObject().getExistingCrsName() != null){
                	try {
    					String existedClusterName = configureProvModel.getTaskSelectorObject().getExistingCrsName();
    					ArrayList<String> leaflist = null; 
    					if(ProvCommonUtil.compareVersion(configureProvModel.getTaskSelectorObject().getGiVersion(),"12.1.0.0.0") >= 1)
    					{
    						try{
    		    				 leaflist = ClusterUtil.getLeafNodesList(EMSecurityContext.getConnection(), existedClusterName);
    		    			}catch(Exception e){
    		    				leaflist = null;
    		    			}  
    					}
    					 
    					Vector targetList = ClusterUtil.getMembers(EMSecurityContext.getConnection(), existedClusterName, "cluster");
    					if(leaflist != null && targetList != null){
    						for(int i=0;i<targetList.size();i++){
    							Boolean isLeaf = false;
    							for(int j=0; j < leaflist.size(); j++){
    								// Matching is by substring, so a leaf name such as n1 also
    								// marks a member named n10 as LEAF.
    								if(targetList.get(i).toString().indexOf(leaflist.get(j))!=-1){    									
    									isLeaf = true;
    								}    								
    							}
    							if(isLeaf){
    								targetListAndRole = targetListAndRole + targetList.get(i).toString()+ ":LEAF"+",";
    								}
    								else{
    									targetListAndRole = targetListAndRole + targetList.get(i).toString()+ ":HUB"+",";
    								}
    						}
    					}
                        if(leaflist == null && targetList != null){
                            for(int i=0;i<targetList.size();i++){
                                targetListAndRole = targetListAndRole + targetList.get(i).toString()+ ":HUB"+",";
                           }
                        }
    					if(!targetListAndRole.equals(""))
    			        	{
    			        		targetListAndRole =targetListAndRole.substring(0, targetListAndRole.length() - 1);
    			        	}
                     } catch (Exception e) {
    					m_log.severe("TargetException occured while getting target list." + e.getMessage(), e);
    					}
                }
				if(targetListAndRole != ""){                    
                    interviewParams.put("TARGET_AND_ROLE_LIST",targetListAndRole);
                }
            }
                // GI_HOME is sent only when GI is deployed in this run and its home value is
                // non-null.
                if(configureProvModel.getTaskSelectorObject().isDeployGi()){
                  DbProvisioningSoftwareSelectionBean swselBean = configureProvModel.getSwSelBean();
                  if(null != swselBean){
                    DbProvisioningSwSelVariable giHomeVar = swselBean.getGiOracleHome();
                    if(null != giHomeVar){
                        if(null != giHomeVar.getValue()){
                        m_log.info("Setting the GI Oracle Home to " + giHomeVar.getValue(), new Object[0]);
                        interviewParams.put("GI_HOME", giHomeVar.getValue());
                        } 
                    } 
                  }
                }
            }
        }
    	
    	return interviewParams;
    }

    /**
     * A replaced map changes the outcomes applied on the next updateTaskList.
     */
    public void setActionList(Map<String, String> actionList) {
        this.actionList = actionList;
    }

    public Map<String, String> getActionList() {
        return actionList;
    }
    
    /**
     * Reverse of iconList, comparing icon paths ignoring case. An unknown path returns null.
     */
    private Integer getTaskStatusFromIcon(String icon)
    {
        if(icon.compareToIgnoreCase("/images/warning_ena.png")==0)
        {
            return DbProvisioningConfigureProvBean.TASK_CONFIGURED_WARNING;
        } else if(icon.compareToIgnoreCase("/images/credentialprov_ena.png")==0)
        {
            return DbProvisioningConfigureProvBean.TASK_CONFIGURED_LOCKED;
        } else if(icon.compareToIgnoreCase("/images/confirmtitleicon_ena.png")==0)
        {
            return DbProvisioningConfigureProvBean.TASK_CONFIGURED;
        } else if(icon.compareToIgnoreCase("/images/file_ena.png")==0)
        {
            return DbProvisioningConfigureProvBean.TASK_UNCONFIGURED;
        }
        return null;
    }

    public void setPrereqOnlyDP(boolean prereqOnly) {
        this.prereqOnlyDP = prereqOnly;
    }

    public boolean isPrereqOnlyDP() {
        return prereqOnlyDP;
    }

    public void setCheckPrereq(boolean checkPrereq) {
        this.checkPrereq = checkPrereq;
    }

    public boolean isCheckPrereq() {
        return checkPrereq;
    }

    public void setCheckCvu(boolean checkCvu) {
        this.checkCvu = checkCvu;
    }

    public boolean isCheckCvu() {
        return checkCvu;
    }

    public void setPrereqCheckErrorMode(String prereqCheckErrorMode) {
        this.prereqCheckErrorMode = prereqCheckErrorMode;
    }

    public String getPrereqCheckErrorMode() {
        return prereqCheckErrorMode;
    }

    public void setCvuCheckErrorMode(String cvuCheckErrorMode) {
        this.cvuCheckErrorMode = cvuCheckErrorMode;
    }

    public String getCvuCheckErrorMode() {
    	return cvuCheckErrorMode;
    }

    /**
     * setCVUOptions keeps a value stored here unless the version or deployment forces "cvuaru".
     */
    public void setCvuUsageLocation(String cvuUsageLocation) {
        this.cvuUsageLocation = cvuUsageLocation;
    }

    public String getCvuUsageLocation() {
        return cvuUsageLocation;
    }
    
    /**
     * Returns the inner configuration data of the embedded create-database step, or null for a
     * null procedure configuration. A PAF error is rethrown as an EMSystemException carrying the
     * create-database launch error message.
     */
    private ConfigData getDBInnerConfigData(ProcedureConfiguration procConfigObject){
        ConfigData retObject = null;
        
        try{
            if(null!=procConfigObject){
                retObject = procConfigObject.getConfigData().getInnerConfigDataForStep(DbProvisioningSIDBUIConstants.DBCONFIG_EMBEDDED_PROC_NAME_CREATEDB);
            }
            
        } catch(PAFException e) {
            throw new EMSystemException(MessageType.ERROR,
                    new LocalizedMessage(DbProvisioningCommonMsg.class.getName(),
                            "DB_PROV_CREATE_DATABASE_UI_LAUNCH_ERR"),
                    new LocalizedMessage(DbProvisioningCommonMsg.class.getName(),
                            "DB_PROV_CREATE_DATABASE_UI_LAUNCH_ERR"),
                            e);
        }
        return retObject;
    }
    
    public void setRunFromOHDisabled(boolean runFromOHDisabled) {
        this.runFromOHDisabled = runFromOHDisabled;
    }

    /**
     * Getter with a side effect: every read recomputes cvuUsageLocation and this flag through
     * setCVUOptions, so a value stored with setRunFromOHDisabled is replaced when the page reads
     * it.
     */
    public boolean isRunFromOHDisabled() {
        setCVUOptions(); //Updates the cvu disabled status from the selected gi and db options.
        return runFromOHDisabled;
    }
    
    public void setRunFromARUDisabled(boolean runFromARUDisabled) {
        this.runFromARUDisabled = runFromARUDisabled;
    }

    /**
     * Changes only through its setter; no CVU logic here touches it.
     */
    public boolean isRunFromARUDisabled() {
        return runFromARUDisabled;
    }

}
