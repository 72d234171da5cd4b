/*
 * Collects the inputs for one database target's enable_testmaster or pdb_enable_testmaster
 * deployment procedure and submits it. The constructor only records the target. initializeData
 * then loads the message bundle, Exadata datafile ownership, the post-SQL script chooser, the
 * database, host and ASM credential segments, the stored masking flag and the recorded source
 * target. Page code fills in credential references and names, masking choices and scripts through
 * the setters. validate checks the credentials in a fixed order. submitProcedure picks the
 * procedure by target type, copies the model's fields into its variables, submits it and returns a
 * tracking URL.
 */
package oracle.sysman.db.config.model.dbclone.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.sysman.db.config.model.common.ScriptsBean;
import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.config.model.dbclone.beans.MaskingDataBean;
import oracle.sysman.db.config.model.dbclone.rb.DbCloneMsg;
import oracle.sysman.db.config.model.dbclone.util.DBConfigDataUtil;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * The fields form groups that the two procedure loaders read: target identity, post-creation
 * script, masking, Exadata datafile ACLs, and three credential triples (segment bean, reference,
 * display name) for the database, the host and ASM.
 */
public class EnableTestmasterModel {
    
    private String m_targetName;
    private String m_targetType;
    private String  m_targetDisplayName;
    
    private String m_parentTargetName;
    private String m_parentTargetType;
    
    /**
     * setParentDatabase sets this to true as soon as the target has any stored test-master
     * property, even if neither a source name nor a source type is found among them.
     */
    private boolean m_parentKnown;
    
    /**
     * These hold the display name and URN of the software library directive picked in
     * populateFromComp; only the URN reaches the procedure, as CUSTOM_POST_SCRIPTS_URN.
     */
    private String              m_dbPostCreationScript = null;
    private String              m_dbPostCreationScriptUrn = null;
    private EntitySelParam      entitySelParam;
    private boolean             m_resetPostScriptBtn = true;
    private ScriptsBean         m_postSqlScriptBean = null;
    
    /**
     * A non-empty masking definition makes the non-PDB loader also set ENABLE_DATA_MASK, while the
     * PDB loader passes the definition only when m_needMasking is true.
     */
    private String m_maskingDefn = null;
    private String m_maskingDefnSelValue = null;
    private boolean m_resetMaskingDefnBtn = true;
    
    /**
     * Set by setExadataOptions; it gates the ACL variables in both loaders and the datafile owner
     * check in validate.
     */
    private boolean exadataDatabase;
    private String  datafilesOwner;
    private String  datafilesGroup;
    
    /**
     * Both permissions start as this literal and are sent unchanged as ACL_DF_OWNER_PERM and
     * ACL_DF_GROUP_PERM unless a setter replaces them.
     */
    private String  datafilesOwnerPerm = "read only";
    private String  datafilesGroupPerm = "read only";
    private List<String> oracleHomeGroups;
    /**
     * Only initAsmCreds writes this flag, and there is no setter. It decides whether an ASM
     * segment bean is built and whether validate runs its ASM checks.
     */
    private boolean m_targetOnAsm = false;



    /**
     * This holds the ASM instance found on the relevant host. It is used for the
     * preferred-credential lookup, for the segment target and for testASMCredential in validate.
     */
    private String m_asmTargetName = null;
    /**
     * The credential segment beans are built during initializeData. The ASM bean stays null unless
     * the target is found to be on ASM, and the host bean stays null if the target lookup in
     * initHostCreds fails.
     */
    private EMCredsSegmentBean m_dbCredsBean = null;
    private EMCredsSegmentBean m_hostCredsBean = null;//for host target
    private EMCredsSegmentBean m_asmCredsBean = null;
    
    
    
    /**
     * These are the chosen references. The database and host references are preset when preferred
     * credentials are found; the ASM reference is filled only through setAsmCredRef.
     */
    private EMCredentialReference m_dbCredRef= null;
    private EMCredentialReference m_hostCredRef = null;//for host target
    private EMCredentialReference m_asmCredRef = null;


    /**
     * These start as empty strings, so validate reports "not specified" until a credential name is
     * set. The procedure loaders skip the ASM credential when its name is null or empty.
     */
    private String m_dbCredsName = "";
    private String m_hostCredsName = "";
    private String m_asmCredsName = "";
    
    private boolean dataMasked;
    /**
     * Loaded in initializeData in the execution context's locale. validate takes all its error
     * texts from it, so initializeData must run before validate.
     */
    private ResourceBundle m_rb = null;
    
    static final String PATH_SEP = "/";

    
    /**
     * m_needMasking and m_alreadyMasked are read only by the PDB loader. With the default of true,
     * DATA_MASKED is sent as true and any masking definition is passed along.
     */
    private boolean m_needMasking = true;
    private boolean m_alreadyMasked ;
    private boolean m_noNeedForMasking ;

    
    private static final Logger s_logger = Logger.getLogger(EnableTestmasterModel.class);
    
    /**
     * Only the name and type are stored here; no target, credential or masking data is looked up
     * until initializeData runs.
     */
    public EnableTestmasterModel(String targetName, String targetType){
        this.m_targetName = targetName;
        this.m_targetType = targetType;
    }
    
    /**
     * The bundle is loaded first so that validate can use it later. setScriptOptions runs before
     * initdbCreds, so on this pass m_dbCredRef is still null unless setDbCredRef was called
     * earlier, and the run-as user list holds only sys.
     */
    public void initializeData(){
        m_rb  = ResourceBundle.getBundle(DbCloneMsg.class.getName(),
                                         EMExecutionContext.getExecutionContext().getLocale());

        setExadataOptions();
        setScriptOptions();
        initdbCreds();
        initHostCreds();
        initAsmCreds();
        checkMaskingStatus();
        setParentDatabase();
    }
    
    /**
     * Builds the database credential segment, limited to the SYSDBA credential set with the sysdba
     * role forced. If preferred SYSDBA credentials exist, the segment searches by credential set,
     * and the reference and the label "Preferred Credentials" are stored at once, so validate's
     * name check passes without user input. Lookup failures are logged only at fine level and
     * leave the name empty.
     */
    private void initdbCreds(){
        m_dbCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("dbInstance");
        m_dbCredsBean.setTitle("");
        m_dbCredsBean.setInstruction("");
        boolean isSearchByCredSet = false;
        if (CredsUtil.isPrefCredsSet("DBCredsSYSDBA", getTargetName(), getTargetType())) {
            m_dbCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
            isSearchByCredSet = true;
            // Get Preferred Creds to display its name on UI
            EMCredentialReference prefCredsRef = null;
            try {
                prefCredsRef = DbProvCommonUtil.getCredentialReference("", getTargetName(), getTargetType(), "DBCredsSYSDBA");
                if (null != prefCredsRef) {
                    setDbCredRef(prefCredsRef);
                    setDbCredsName("Preferred Credentials");
                }
            } catch (EMCredentialException e) {
                s_logger.fine("Error occured in searching for preferred credentials.");
            } catch (SQLException e) {
                s_logger.fine("Error occured in searching for preferred credentials.");
            }
        }
        
        m_dbCredsBean.setSearchByCredSet(isSearchByCredSet);
        m_dbCredsBean.addConfigOption("dbcreds.force_sysdba_role", "true");
        m_dbCredsBean.setSupportedCredSets(new String[] {"DBCredsSYSDBA"});
        // The database target type serves both as the segment's target type and as its
        // authenticating type.
        initCredsSegBean(m_dbCredsBean, getTargetName(), getTargetType(), getTargetType());
    }
    
    /**
     * Builds the host credential segment and records the target's display name. For a rac_database
     * the segment is bound to a cluster with an empty target name, but the preferred-credential
     * check and lookup still use the database's host. If the target lookup throws, the bean and
     * the display name both stay unset.
     */
    private void initHostCreds(){
        try {
            TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());
            String instanceName = "srcHostInstance";
            String targetName = tgtInst.getHost();
            String targetType = "host";
            this.setTargetDisplayName(tgtInst.getDisplayName());
            if(this.getTargetType().equalsIgnoreCase("rac_database")){
                instanceName = "clusterTargetInstance";
                targetName = "";
                targetType = "cluster";
            }
            m_hostCredsBean = 
                EMCredentialObjectFactory.createCredsSegmentBean(instanceName);
            m_hostCredsBean.setTitle("");
            m_hostCredsBean.setInstruction("");
            boolean isSearchByCredSet = false;
            if (CredsUtil.isPrefCredsSet("HostCredsNormal", tgtInst.getHost(), "host")) {
                m_hostCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
                isSearchByCredSet = true;
                // Get Preferred Creds to display its name on UI
                EMCredentialReference prefCredsRef = null;
                try {
                    prefCredsRef = DbProvCommonUtil.getCredentialReference("", tgtInst.getHost(), "host", "HostCredsNormal");
                    if (null != prefCredsRef) {
                        setHostCredRef(prefCredsRef);
                        setHostCredsName("Preferred Credentials");
                    }
                } catch (EMCredentialException e) {
                    s_logger.fine("Error occured in searching for preferred credentials.");
                } catch (SQLException e) {
                    s_logger.fine("Error occured in searching for preferred credentials.");
                }
            }
            m_hostCredsBean.setSearchByCredSet(isSearchByCredSet);
            m_hostCredsBean.setSupportedCredSets(new String[] {"HostCredsNormal"});
            // The authenticating type is host even when the segment's target is a cluster.
            initCredsSegBean(m_hostCredsBean, targetName, targetType, "host");
        } catch (TargetException e) {
            s_logger.fine("Error occured in accessing database target.");
        }
    }
    
    /**
     * Decides m_targetOnAsm and then builds the ASM segment. For a pluggable database, the parent
     * container's host is checked, and ASM counts only when that host is also an Exadata machine.
     * For other types, any ASM found on the target's host is enough. The flag is assigned as the
     * last step of each branch, so any exception leaves it false and no ASM bean is made.
     */
    private void initAsmCreds(){
        TargetInstance cdbTgtInst;
        try{
            if("oracle_pdb".equals(getTargetType())){
                ConsolidatedDB parentCdb = TargetUtils.getParentConsolidatedDB (getTargetName());
                cdbTgtInst = TargetManager.getInstance().getTargetInstance(parentCdb.getTargetName(), parentCdb.getTargetType());
                m_asmTargetName = DbProvCommonTargetUtil.getASMOnHost(cdbTgtInst.getHost());
                if (!DbProvCommonUtil.isNullOrEmpty(m_asmTargetName)
                            && DbProvCommonUtil.isExadataMachine(cdbTgtInst.getHost())) {
                        m_targetOnAsm = true;
                    }
            }
            else{
                TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());
                m_asmTargetName = DbProvCommonTargetUtil.getASMOnHost(tgtInst.getHost());
                if(!DbProvCommonUtil.isNullOrEmpty(m_asmTargetName )){
                    m_targetOnAsm = true;
                }
            }
        }
        catch(Exception e){
            s_logger.warning("Exception while checking if database storageis ASM: "
                                         + e.getMessage(), e);
        }

        if (m_targetOnAsm) {
            m_asmCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("asmInstCreds");
            m_asmCredsBean.setTitle("");
            m_asmCredsBean.setInstruction("");
            boolean isSearchByCredSet = false;
            // Unlike the database and host segments, no preferred reference or name is preloaded
            // here. m_asmCredsName therefore stays empty until set, and validate then fails with
            // the ASM-not-specified message.
            if (CredsUtil.isPrefCredsSet("ASMCredsSYSDBA", m_asmTargetName, "osm_instance")) {
                m_asmCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
                isSearchByCredSet = true;
            }
            m_asmCredsBean.setSearchByCredSet(isSearchByCredSet);
            m_asmCredsBean.setSupportedCredSets(new String[] { "ASMCredsSYSDBA" });
            initCredsSegBean(m_asmCredsBean, m_asmTargetName, "osm_instance", "osm_instance");
        }
    }


    /**
     * Applies the settings shared by all three segments: the TARGETS stripe, edit mode, new
     * credentials allowed and always saved, the test button shown and password verification on. If
     * creating the default activity throws, the activity, the authenticating type and
     * applyInputSettings are all skipped, and only a log entry remains.
     */
    public void initCredsSegBean(EMCredsSegmentBean credsSegBean, String targetName, String targetType, String authTargetType){
        credsSegBean.setTarget(targetName, targetType);
        credsSegBean.setStripeName("TARGETS");
        credsSegBean.
    setMode(EMCredsSegmentBean.CredSegmentMode.
            CREDS_SEGMENT_MODE_EDIT_MODE);
        credsSegBean.setNewCredAllowed(true);
        credsSegBean.setAlwaysSaveNewCred(true);
        credsSegBean.setShowTestButton(true);
        credsSegBean.setShowBorder(false);
        credsSegBean.setPasswordVerificationAllowed(true);
        try {
            // Create credential Activity
            EMActivity activity =
                EMCredentialObjectFactory.createDefaultActivity();
            credsSegBean.setActivity(activity);
            credsSegBean.setAuthenticatingTargetType(authTargetType);
            credsSegBean.applyInputSettings();
        } catch (EMCredentialException e) {
            s_logger.severe("Exception occured while initializing credential segment bean for target " + targetName + ": "+ e);
        } 
    }
    /**
     * Runs only for a database on an Exadata host. It finds the Oracle home target from the
     * database's OracleHome property, takes oh_owner as the datafile owner, and takes the first
     * ';'-separated owner group as the datafile group, falling back to oh_group when that entry is
     * null or empty. For example, groups "dba;oinstall" give the group "dba". On other hosts,
     * exadataDatabase stays false and the datafile fields stay null.
     */
    private void setExadataOptions(){
        try{
            TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());
            if(DbProvCommonUtil.isExadataMachine(tgtInst.getHost())){
                exadataDatabase = true;
                String oracleHomeGroupsStr = "";
                String oracleHomeTarget =
                    DbProvCommonTargetUtil.getOracleHomeTargetName(EMExecutionContext
                            .getExecutionContext().getConnection(), tgtInst.getHost(),
                                                  tgtInst.getProperty("OracleHome"));

                Map<String, String> oracleHomeInfo =
                   DbProvCommonUtil.getOracleHomeGroups(oracleHomeTarget);
                
                oracleHomeGroupsStr = oracleHomeInfo.get("oh_owner_groups");
                oracleHomeGroups = DbProvCommonUtil.explodeString(oracleHomeGroupsStr, ";");
                datafilesOwner = oracleHomeInfo.get("oh_owner");
                datafilesGroup = oracleHomeGroups.get(0);
                if(DbProvCommonUtil.isNullOrEmpty(datafilesGroup)){
                    datafilesGroup = oracleHomeInfo.get("oh_group");
                }
            
            }
        }catch(TargetException e){
            s_logger.severe("Error while fetching database target details: "+e.getMessage(),e);
        }   catch (SQLException e) {
            s_logger.severe("Error while fetching database target details: " + e.getMessage(), e);
        }
    }
    
    /**
     * Rebuilds the post-SQL script chooser on every call. It offers sys, plus the database's users
     * when a credential reference is already known; a failed user query is logged and leaves only
     * sys. A later call replaces the bean, so any selection made in the earlier bean is dropped.
     */
    public void setScriptOptions(){
        List<String> users = new ArrayList<String>();
        users.add("sys");
        try {
            if(null != m_dbCredRef)
                users.addAll(DbProvCommonUtil.getDatabaseUsers(getTargetName(), getTargetType(), m_dbCredRef));
        } catch (Exception e) {
            s_logger.severe("Error while get DB Users", e);
        }
        m_postSqlScriptBean = new ScriptsBean();
        m_postSqlScriptBean.setHideContinueOnError(true);
        m_postSqlScriptBean.setSingleSelection(true);
        m_postSqlScriptBean.setUsers(users);
        m_postSqlScriptBean.setShowRunAs(true);
        m_postSqlScriptBean.setDisableURNLabel(true);
        m_postSqlScriptBean.setSwLibSelection(true);
            
        m_postSqlScriptBean.setEnableRunAsPwd(true);
        }
    
    /**
     * Reads the DATA_MASKED test-master property for the target's GUID. Boolean.valueOf turns any
     * value other than "true" (in any case) into false. A missing property leaves dataMasked
     * unchanged, and an SQL failure forces it to false.
     */
    private void checkMaskingStatus(){
        TestMasterManager tMgr;
        try {
            tMgr = new TestMasterManager(EMExecutionContext.getExecutionContext().getConnection()) ;
            TMTargetProperty maskStatus
                    = tMgr.getTargetProperty(DbProvCommonUtil.getTargetGUID(getTargetName(), getTargetType()) ,
                                             EnumPropertyTypes.DATA_MASKED);
            if(maskStatus != null)
                dataMasked = Boolean.valueOf(maskStatus.getPropertyValue());
        } catch (SQLException e) {
            dataMasked = false;
        }
    }
    
    /**
     * Loads the source name and type recorded for the target. The lookups happen only when the
     * target has at least one stored property. A non-empty parent name later makes the loaders
     * write the RAC_PARENT or PARENT_PDB variables.
     */
    private void setParentDatabase() {
        try {
            String targetGuid = DbProvCommonUtil.getTargetGUID(getTargetName(), getTargetType());
            
            TestMasterManager testMasterManager =
                new TestMasterManager(EMExecutionContext.getExecutionContext().getConnection());
            List<TMTargetProperty> targetProperties =
                testMasterManager.getTargetPropertiesByTargetGuid(targetGuid);
            
            if (null != targetProperties && !targetProperties.isEmpty()) {
                TMTargetProperty sourceNameProp =
                    testMasterManager.getTargetProperty(targetGuid, EnumPropertyTypes.SOURCE_NAME);
                if (sourceNameProp != null) {
                    setParentTargetName(sourceNameProp.getPropertyValue());
                }
                
                TMTargetProperty sourceTypeProp =
                    testMasterManager.getTargetProperty(targetGuid, EnumPropertyTypes.SOURCE_TYPE);
                if (sourceTypeProp != null) {
                    setParentTargetType(sourceTypeProp.getPropertyValue());
                }
                
                setParentKnown(true);
            }
            
        } catch (SQLException e) {
            s_logger.severe("Exception occured while retreiving target properties." + e);
        }
        
    }
    /**
     * Returns null rather than an empty list when the query throws SQLException, so callers must
     * handle null.
     */
    public List<MaskingDataBean> fetchMaskingDefn(){
        List<MaskingDataBean> maskingDefnList = null;
        try {
            maskingDefnList = DbCloneUtil.fetchMaskingDefinitions(EMSecurityContext.getConnection(), getTargetName(),getTargetType());
        } catch (SQLException e) {
            s_logger.severe("Error while fetching database masking details: "+e.getMessage(),e);
        }
        return maskingDefnList;
    }
    
    /**
     * Prepares the software library picker for the post-creation script. A provisioning context is
     * set for the search-manager calls and cleared in finally, even when building a filter throws.
     * In that case the exception propagates before the display options below are set. The hidden
     * filter limits results to directives in READY or ACTIVE state.
     */
    public void initSwlibSelector() throws SQLException, ComponentException
    {
        List<UIFilter> filters = new ArrayList<UIFilter>();
        SearchManager sm = null;
        ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(EMExecutionContext.getExecutionContext().getConnection(),
                                                                       EMExecutionContext.getExecutionContext()
                                                                       .getEMUser()));
        
        try {
            sm = ComponentManagerFactory.getInstance().getSearchManager();
            filters.add(createNameMatchesFilter(sm));
            AdvanceSearchContext advCtx = new AdvanceSearchContext(filters);
            entitySelParam = new EntitySelParam(null,advCtx);
            entitySelParam.setHiddenFilters(getDirectiveFilter(sm),true);
        } finally {
            ProvisioningRequest.clearContext();
        }
        // Single selection matches populateFromComp, which reads only the first selected
        // component.
        entitySelParam.setExecuteOnLoad(false);
        entitySelParam.setMultiSelect(false);
        entitySelParam.setLatestRevisions(true);
        entitySelParam.setColumnDescriptors(getColumns());
    }
    
    /**
     * Copies the first selected component's display name and URN into the script fields. A null
     * param, an empty selection or a null first entry leaves both fields unchanged. The context is
     * cleared in finally, so it does not outlive the call even when the component manager throws.
     */
    public void populateFromComp(EntitySelParam param)  throws SQLException, ComponentException
    {
        if(param == null)
            return;
        List<ComponentSummary> comps = param.getSelectedComponents();
        ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(EMExecutionContext.getExecutionContext().getConnection(),
                                                               EMExecutionContext.getExecutionContext().getEMUser()));
        
        String compLoc = null;
        try {
        if(comps != null && !comps.isEmpty())
        {
            ComponentSummary comp = comps.get(0);
            if(comp != null)
            {
                    ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
                    compLoc =                            
                        compMgr.getComponentInternalPath(comp.getUrn());

                    m_dbPostCreationScript = comp.getDisplayName();
                    m_dbPostCreationScriptUrn = comp.getUrn().toString();
            }
        }
        } finally {
            ProvisioningRequest.clearContext();
        }
    }
    /**
     * The filter is built with no value, and it is the only visible filter in the search context
     * made by initSwlibSelector.
     */
    private UIFilter createNameMatchesFilter(SearchManager sm)
    {
        SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
        Filter f = sm.createMatchesFilter(sp, null, false);
        return new UIFilter(f);
    }

    
    /**
     * Joins a DIRECTIVES type filter and a READY-or-ACTIVE status filter under AND, so a component
     * must satisfy both to be listed.
     */
    private Filter getDirectiveFilter(SearchManager sm) throws ComponentException
    {
        List<ComponentType> types = new ArrayList<ComponentType>();
        types.add(ComponentType.DIRECTIVES);
        Filter f = sm.createTypeFilter(types);
        List<StateType> stateTypeList = new ArrayList<StateType>();
        stateTypeList.add(StateType.READY);
        stateTypeList.add(StateType.ACTIVE);
        Filter statusFilter = sm.createStatusFilter(stateTypeList);
        ANDFilter filter = sm.createANDFilter();
        filter.addFilter(f);
        filter.addFilter(statusFilter);
        
        return filter;
    }
    
    /**
     * Each descriptor maps to itself; the map, sized for its four entries, lists the extra columns
     * shown in the picker.
     */
    private Map<ColumnDescriptor, ColumnDescriptor> getColumns()
    {
        Map<ColumnDescriptor, ColumnDescriptor> columns = new HashMap<ColumnDescriptor, ColumnDescriptor>(4);
        columns.put(ColumnDescriptor.SUBTYPE, ColumnDescriptor.SUBTYPE);
        columns.put(ColumnDescriptor.REVISION, ColumnDescriptor.REVISION);
        columns.put(ColumnDescriptor.STATUS, ColumnDescriptor.STATUS);
        columns.put(ColumnDescriptor.DESCRIPTION, ColumnDescriptor.DESCRIPTION);
        return columns;
    }
    
    
    /**
     * Checks the inputs in a fixed order and throws at the first failure, so the thrown list
     * always holds exactly one message. The order is: database credential name; then SYSDBA role
     * and a live connection when a reference exists; host credential name; and, for ASM targets,
     * the ASM name, an ASM credential test and, on Exadata, a datafile owner.
     */
    public void validate() throws ProvisioningValidationException {
        List<ProvisioningFlowMessage> msgList =
            new ArrayList<ProvisioningFlowMessage>();

        if (DbProvCommonUtil.isNullOrEmpty(getDbCredsName())) {
            ProvisioningFlowMessage errMsg =
                new ProvisioningFlowMessage("DBCLONE_SRC_DB_CREDS_NOT_SPECIFIED",
                                            m_rb.getString("DBCLONE_SRC_DB_CREDS_NOT_SPECIFIED"),
                                            ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            msgList.add(errMsg);
            throw new ProvisioningValidationException(msgList);
        }
        
        EMCredentialReference srcDbCredRef = getDbCredRef();
        // When a name is set but no reference is, the role and connection checks are skipped
        // entirely.
        if (srcDbCredRef != null) {
            try {
                EMCredential cred = srcDbCredRef.getCredential();
                // The role comes from the credential's DBRole attribute and is compared ignoring
                // case, so "sysdba" passes. A credential lookup failure is only logged, and the
                // connection test below still runs.
                char[] roleArr =
                    cred.getAttributeValue("DBRole");
                String dbRole = String.valueOf(roleArr);
                if(!"SYSDBA".equalsIgnoreCase(dbRole)){
                    ProvisioningFlowMessage errMsg =
                        new ProvisioningFlowMessage("DBCLONE_SRC_DB_ROLE_NOT_SYSDBA",
                                   m_rb.getString("DBCLONE_SRC_DB_ROLE_NOT_SYSDBA"),
                                   ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                    msgList.add(errMsg);
                    throw new ProvisioningValidationException(msgList);
               }
                
            } catch (EMCredentialException e) {
                s_logger.severe("Exception while getting the database credential information: "+e.getMessage(),e);
            }
          // A test connection is opened with the chosen reference and closed at once in finally.
          // Any exception or a null connection counts as failure.
          boolean isConnectingToTarget = false;
          java.sql.Connection conn = null;
            try {
                conn =
                    DbCloneUtil.getTargetConnection(getTargetName(), getTargetType(), srcDbCredRef);
                if(conn != null)
                    isConnectingToTarget = true;
            } 
            catch (Exception e) {
                s_logger.severe("Exception while getting the connecting to the target database: "+e.getMessage(),e);
            }
            finally{
                JDBCUtil.close(conn);
            }
            if(!isConnectingToTarget){
               // The bundle text takes the credential name as its {0} argument. It is formatted
               // with the JVM default locale, not the execution-context locale used to load the
               // bundle.
               MessageFormat msgFmt = new MessageFormat(m_rb.getString("DBCLONE_SRC_DB_CONNECTION_ERROR"), Locale.getDefault());
               Object[] arg = {getDbCredsName()};
               String message = msgFmt.format(arg);
               ProvisioningFlowMessage errMsg =
                   new ProvisioningFlowMessage("DBCLONE_SRC_DB_CONNECTION_ERROR",
                                                  message,
                                                  ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
               msgList.add(errMsg);
               throw new ProvisioningValidationException(msgList);
            }
        }
        
        
        // The host credential name is required for every target type and is checked only after the
        // database checks have passed.
        if (DbProvCommonUtil.isNullOrEmpty(getHostCredsName())) {
            ProvisioningFlowMessage errMsg =
                new ProvisioningFlowMessage("DBCLONE_SRC_HOST_CREDS_NOT_SPECIFIED",
                                            m_rb.getString("DBCLONE_SRC_HOST_CREDS_NOT_SPECIFIED"),
                                            ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            msgList.add(errMsg);
            throw new ProvisioningValidationException(msgList);
        }
        
        // These checks run only when initAsmCreds set m_targetOnAsm. The datafile owner check sits
        // inside this block, so an Exadata database that is not on ASM skips it.
        if (m_targetOnAsm) {
            if (DbProvCommonUtil.isNullOrEmpty(getAsmCredsName())) {
                ProvisioningFlowMessage errMsg =
                    new ProvisioningFlowMessage("DBCLONE_ASM_CREDS_NOT_SPECIFIED",
                                               m_rb.getString("DBCLONE_ASM_CREDS_NOT_SPECIFIED"),
                                               ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msgList.add(errMsg);
                throw new ProvisioningValidationException(msgList);
            }
            
            // The chosen ASM reference is tested against the osm_instance target found during
            // initialization.
            if (!DbProvCommonUtil.testASMCredential(m_asmCredRef, "osm_instance", m_asmTargetName)) {
                ProvisioningFlowMessage errMsg =
                    new ProvisioningFlowMessage("DBCLONE_INVALID_ASM_CREDS",
                                                m_rb.getString("DBCLONE_INVALID_ASM_CREDS"),
                                                ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msgList.add(errMsg);
                throw new ProvisioningValidationException(msgList); 
            }
            
            if(isExadataDatabase() && DbProvCommonUtil.isNullOrEmpty(getDatafilesOwner())){

                ProvisioningFlowMessage errMsg =
                    new ProvisioningFlowMessage("DBCLONE_SPARSE_DATAOWNER_INVALID",
                                                m_rb.getString("DBCLONE_SPARSE_DATAOWNER_INVALID"),
                                                ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msgList.add(errMsg);
                throw new ProvisioningValidationException(msgList); 
                
            }
        }
        
    }
    
    
    
    /**
     * Chooses pdb_enable_testmaster for oracle_pdb targets and enable_testmaster otherwise, fills
     * the configuration with the matching loader, submits it, and builds a tracking URL for the
     * first execution of that submission. Every exception is logged and swallowed, so a failed
     * submission returns the empty string. The loaders swallow LockedVariableException, so
     * submission proceeds even if loading stopped early.
     */
    public String submitProcedure()  {
        String procedureUrl = "";

        try {
            Connection conn = EMSecurityContext.getConnection();
            ProcedureManagerFactory pmf =
                ProcedureManagerFactory.instance(conn);
            ProcedureManager procMgr = pmf.getManager();

            String guid = null;
            String procedureName = "enable_testmaster";
            if(getTargetType().equals("oracle_pdb")){
                procedureName = "pdb_enable_testmaster";
            }
            ProcedureConfiguration procedureConfig =
                DBConfigDataUtil.getProcedureConfigurationForProcedure(conn, procedureName);

            if(getTargetType().equals("oracle_pdb")){
                loadProcedureConfigForPDB(procedureConfig);
            }
            else{
                loadProcedureConfig(procedureConfig);
            }
            guid =
                procMgr.submitProcedure(procedureConfig,DbProvCommonUtil.getDefaultInstanceName("EnableTestmaster"));

            //track the job
            ProcedureExecutionManager pem = pmf.getExecutionManager();
            List<ProcedureExecutionInfo> procInfoList =
                pem.getExecutionInfosBySubmissionID(guid);
            if (null != procInfoList && procInfoList.size() > 0) {
                ProcedureExecutionInfo execInfo = procInfoList.get(0);
                String execGuid = execInfo.getGUID();
                // The tracking URL needs the servlet context, taken from the current JSF request,
                // so this must run inside a faces request.
                FacesContext ctx = FacesContext.getCurrentInstance();
                ServletContext servletContext =
                    (ServletContext)ctx.getExternalContext().getContext();
                procedureUrl =
                        procMgr.getExecutionTrackingURL(execGuid, servletContext);
                if (!DbProvCommonUtil.isNullOrEmpty(procedureUrl)) {
                    // URLs that do not already start with an em segment are rooted under /em; see
                    // appendEMIfNeeded for the cases.
                    procedureUrl = appendEMIfNeeded(procedureUrl);
                }
            }

        } catch (ValidationException e) {
            s_logger.severe("Error occurs while submitting DP.", e);
        } catch (PAFException e) {
            s_logger.severe("Error occurs while submitting DP.", e);
        } catch (SQLException e) {
            s_logger.severe("Error occurs while submitting DP.", e);
        } catch (Exception e) {
            s_logger.severe("Error occurs while submitting DP.", e);
        }
        return procedureUrl;
    }
    
    /**
     * Copies model state into the non-PDB procedure's variables. All writes share one try block,
     * so a LockedVariableException stops the remaining variables from being set and is only
     * logged.
     */
    private void loadProcedureConfig(ProcedureConfiguration procedureConfiguration){

        ConfigData confData =
            procedureConfiguration.getConfigData();

        try{
            DbProvCommonProcedureUtil.setStringValueToDPVariable(confData, 
                                       "DB_TARGET_NAME", 
                                       getTargetName(), false);
            DbProvCommonProcedureUtil.setStringValueToDPVariable(confData, 
                                      "DB_TARGET_TYPE", 
                                      getTargetType(), false);
            
            // The named database credential is written only when the reference is not a
            // credential-set reference. A credential-set reference is what initdbCreds stores for
            // preferred credentials.
            if(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.compareTo(m_dbCredRef.getCredReferenceType()) != 0){
                DbProvCommonProcedureUtil.setStringValueToDPVariable(confData, 
                                          "SRC_DB_SYSDBA_NAMED_CRED", 
                                          getFormattedCredNameForDp(m_dbCredRef, m_dbCredsName), false);    
            }
            // The host credential is skipped when its name is the preferred-credential label
            // stored by initHostCreds.
            if(null!=m_hostCredsName && !"Preferred Credentials".equals(m_hostCredsName))
                DbProvCommonProcedureUtil.setStringValueToDPVariable(confData,
                                      "HOST_NORMAL_NAMED_CRED",
                                      getFormattedCredNameForDp(m_hostCredRef, m_hostCredsName), 
                                      false);              
            if (!DbProvCommonUtil.isNullOrEmpty(m_asmCredsName))
            DbProvCommonProcedureUtil.setStringValueToDPVariable(confData, 
                                      "SYSASM_NAMED_CRED", 
                                      getFormattedCredNameForDp(m_asmCredRef, m_asmCredsName),false);
            
            // A masking definition turns on ENABLE_DATA_MASK and passes the name; with none,
            // neither variable is written.
            if(!DbProvCommonUtil.isNullOrEmpty(m_maskingDefn)){
                DbProvCommonProcedureUtil.setStringValueToDPVariable(confData, 
                                                                                        "ENABLE_DATA_MASK", 
                                                                                        "true", false);
                DbProvCommonProcedureUtil.setStringValueToDPVariable(confData, 
                                                          "MASKING_DEFINITION_NAME", 
                                                          m_maskingDefn, false);             
            }
            
            if(!DbProvCommonUtil.isNullOrEmpty(m_dbPostCreationScriptUrn)){
                DbProvCommonProcedureUtil.setStringValueToDPVariable(confData, 
                                          "CUSTOM_POST_SCRIPTS_URN", 
                                          m_dbPostCreationScriptUrn, false);             
        }
            
            // The script URN and run-as user are written whenever the bean exists, even if no
            // script was picked. The password is written only when the user is not exactly "sys";
            // the comparison is case-sensitive, so "SYS" also sends a password.
            if(m_postSqlScriptBean != null)
            {
                String postSqlScriptUser = m_postSqlScriptBean.getRunAsUser();

                DbProvCommonProcedureUtil.setStringValueToDPVariable(confData, 
                                          "POST_SQL_SCRIPT_URN", 
                                          m_postSqlScriptBean.getSelectedScript(), false);
                DbProvCommonProcedureUtil.setStringValueToDPVariable(confData, "RUN_AS_USER", 
                                          postSqlScriptUser, false);
                if(! "sys".equals(postSqlScriptUser)){
                    DbProvCommonProcedureUtil.setStringValueToDPVariable(confData, "RUN_AS_USER_PWD",
                                            m_postSqlScriptBean.getRunAsPwd(), false);
                }               
        }
            
            // These values come from setExadataOptions, and the two permissions default to "read
            // only".
            if(isExadataDatabase())
            {
                DbProvCommonProcedureUtil.setStringValueToDPVariable(confData, "ACL_DF_OWNER", 
                                 datafilesOwner, false);
                DbProvCommonProcedureUtil.setStringValueToDPVariable(confData, "ACL_DF_GROUP", 
                                 datafilesGroup, false);
                
                DbProvCommonProcedureUtil.setStringValueToDPVariable(confData, "ACL_DF_OWNER_PERM", 
                                 datafilesOwnerPerm,false);
                DbProvCommonProcedureUtil.setStringValueToDPVariable(confData, "ACL_DF_GROUP_PERM", 
                                 datafilesGroupPerm,false);
                
            }
            
            // The parent variables are written only when a parent name is present. The type is
            // written alongside it even if it is null.
            if(!DbProvCommonUtil.isNullOrEmpty(getParentTargetName())){
            DbProvCommonProcedureUtil.setStringValueToDPVariable(confData, 
                                      "RAC_PARENT_DATABASE_NAME", 
                                      m_parentTargetName, false);
                
            DbProvCommonProcedureUtil.setStringValueToDPVariable(confData, 
                                      "RAC_PARENT_DATABASE_TYPE", 
                                      m_parentTargetType, false);
        }
        
        }
        catch(LockedVariableException e){
            s_logger.severe("Error occurs while submitting DP.", e);
        }
    
    }
    
    
    /**
     * PDB counterpart of loadProcedureConfig, with different variable names: SRC_PDB_TARGET,
     * PARENT_PDB_TARGET_NAME, SRC_CDB_CREDS and SRC_HOST_CREDS. It always writes DATA_MASKED, and
     * it sends neither a parent type nor ENABLE_DATA_MASK. The same single-try rule holds: a
     * locked variable ends the loading early.
     */
    private void loadProcedureConfigForPDB(ProcedureConfiguration procedureConfiguration){

        ConfigData confData =
            procedureConfiguration.getConfigData();

        try{
            DbProvCommonProcedureUtil.setStringValueToDPVariable (confData, 
                                                           "SRC_PDB_TARGET",
                                                           getTargetName(), false);
            if (!DbProvCommonUtil.isNullOrEmpty(getParentTargetName())) {
                DbProvCommonProcedureUtil.setStringValueToDPVariable (confData, 
                                                               "PARENT_PDB_TARGET_NAME",
                                                               getParentTargetName(), false);
            }

            if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.compareTo (m_dbCredRef.getCredReferenceType ()) != 0)
            {
                DbProvCommonProcedureUtil.setStringValueToDPVariable (confData, 
                                                                      "SRC_CDB_CREDS", 
                                                                      getFormattedCredNameForDp(m_dbCredRef, m_dbCredsName),
                                                                      false);
            }         
            
            if(null!=m_hostCredsName && !"Preferred Credentials".equals(m_hostCredsName))
                DbProvCommonProcedureUtil.setStringValueToDPVariable (confData, 
                                                                      "SRC_HOST_CREDS",     
                                                                      getFormattedCredNameForDp(m_hostCredRef, m_hostCredsName),
                                                                      false);                 
            if (!DbProvCommonUtil.isNullOrEmpty(m_asmCredsName))
            DbProvCommonProcedureUtil.setStringValueToDPVariable(confData, 
                                      "SYSASM_NAMED_CRED", 
                                      getFormattedCredNameForDp(m_asmCredRef, m_asmCredsName),false);
            // DATA_MASKED is false only when masking is neither needed nor already done. For
            // example, needMasking=false with alreadyMasked=true gives true, and the default
            // needMasking=true always gives true.
            if(!m_needMasking && !m_alreadyMasked){
                DbProvCommonProcedureUtil.setStringValueToDPVariable (confData, "DATA_MASKED", "false", false);
            }else{
                DbProvCommonProcedureUtil.setStringValueToDPVariable (confData, "DATA_MASKED", "true", false);
            }
            
            // The definition is sent only when masking is needed, so a definition left set after
            // m_needMasking is switched off is ignored.
            if(m_needMasking ){
                if(!DbProvCommonUtil.isNullOrEmpty(m_maskingDefn)){
                    DbProvCommonProcedureUtil.setStringValueToDPVariable (confData, "MASKING_DEFINITION_NAME", m_maskingDefn, false);
                }
            }
        
            if(!DbProvCommonUtil.isNullOrEmpty(m_dbPostCreationScriptUrn)){
                DbProvCommonProcedureUtil.setStringValueToDPVariable(confData, "CUSTOM_POST_SCRIPTS_URN",
                                                                     m_dbPostCreationScriptUrn, false);             
            }

            if(m_postSqlScriptBean != null)
            {
                String postSqlScriptUser = m_postSqlScriptBean.getRunAsUser();

                DbProvCommonProcedureUtil.setStringValueToDPVariable (confData, 
                                                                      "POST_SQL_SCRIPT_URN", 
                                                                      m_postSqlScriptBean.getSelectedScript(), false);
                DbProvCommonProcedureUtil.setStringValueToDPVariable (confData, "RUN_AS_USER", postSqlScriptUser, false);
                if (! "sys".equals(postSqlScriptUser))
                {
                    DbProvCommonProcedureUtil.setStringValueToDPVariable (confData, "RUN_AS_USER_PWD", m_postSqlScriptBean.getRunAsPwd(), false);
                }
            }

            if(isExadataDatabase())
            {
                DbProvCommonProcedureUtil.setStringValueToDPVariable (confData, "ACL_DF_OWNER", datafilesOwner, false);
                DbProvCommonProcedureUtil.setStringValueToDPVariable (confData, "ACL_DF_GROUP", datafilesGroup, false);
                DbProvCommonProcedureUtil.setStringValueToDPVariable (confData, "ACL_DF_OWNER_PERM", datafilesOwnerPerm, false);
                DbProvCommonProcedureUtil.setStringValueToDPVariable (confData, "ACL_DF_GROUP_PERM", datafilesGroupPerm, false);
            }            
        }
        catch (LockedVariableException e)
        {
            s_logger.severe ("Error occurs while submitting DP.", e);
        }
    }
    
    /**
     * Builds the "name:owner" form used for named-credential variables. For example, name
     * "SRC_SYS" owned by "ADMIN" gives "SRC_SYS:ADMIN". If the owner lookup throws, the owner
     * stays empty and the result is "SRC_SYS:".
     */
    private String getFormattedCredNameForDp(EMCredentialReference credRef, String credName){
        String credOwner = "";
        try {
            credOwner = DbCloneUtil.getCredOwner(credRef);
        } catch (Exception emce) {
            s_logger.severe("Error while retieving owner for credential: "+credName,emce);
        }   
        return credName+":"+credOwner;
    }
    
    /**
     * Example: "/console/page" and "console/page" both become "/em/console/page", while
     * "/em/console/page" and "em/console" are returned unchanged. A null or empty URL comes back
     * as given.
     */
    private String appendEMIfNeeded(String url) {
        String returl = url;
        if (!DbProvCommonUtil.isNullOrEmpty(url) && (!startWithEMPrefix(url))) {
            if (url.startsWith(PATH_SEP)) {
                returl = "/em" + url;
            } else {
                returl = "/em" + PATH_SEP + url;
            }
        }
        return returl;
    }
    
   
    /**
     * Splits on "/" and compares the first real segment to "em", ignoring case. "/em/x" splits
     * into "", "em" and "x", so index 1 is read, while "EM/x" matches at index 0. At least two
     * parts are required, so a lone "em" gives false and "/em" gives true.
     */
    private static boolean startWithEMPrefix(String pageName)
    {
        boolean retval = false;
        if (null != pageName && !DbProvCommonUtil.isNullOrEmpty(pageName))
        {
            String[] cont = pageName.split(PATH_SEP);
            if ((cont != null) && cont.length > 1)
            {
                String val = cont[0];
                if (pageName.startsWith(PATH_SEP))
                {
                    val = cont[1];
                }
                if(val.equalsIgnoreCase("em"))
                {
                    retval = true;
                }
            }
        }   
        return retval;
    }

    /**
     * Changing the name or type after initializeData does not rebuild the credential segments or
     * the Exadata, ASM, masking and parent state derived from them.
     */
    public void setTargetName(String m_targetName) {
        this.m_targetName = m_targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setTargetType(String m_targetType) {
        this.m_targetType = m_targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public void setDbPostCreationScript(String m_dbPostCreationScript) {
        this.m_dbPostCreationScript = m_dbPostCreationScript;
    }

    public String getDbPostCreationScript() {
        return m_dbPostCreationScript;
    }

    /**
     * A non-empty URN is written as CUSTOM_POST_SCRIPTS_URN by both loaders.
     */
    public void setDbPostCreationScriptUrn(String m_dbPostCreationScriptUrn) {
        this.m_dbPostCreationScriptUrn = m_dbPostCreationScriptUrn;
    }

    public String getDbPostCreationScriptUrn() {
        return m_dbPostCreationScriptUrn;
    }

    public void setResetPostScriptBtn(boolean m_resetPostScriptBtn) {
        this.m_resetPostScriptBtn = m_resetPostScriptBtn;
    }

    public boolean isResetPostScriptBtn() {
        return m_resetPostScriptBtn;
    }

    /**
     * Setting null makes both loaders skip POST_SQL_SCRIPT_URN, RUN_AS_USER and the run-as
     * password.
     */
    public void setPostSqlScriptBean(ScriptsBean m_postSqlScriptBean) {
        this.m_postSqlScriptBean = m_postSqlScriptBean;
    }

    public ScriptsBean getPostSqlScriptBean() {
        return m_postSqlScriptBean;
    }

    /**
     * Both loaders treat a null or empty value as no masking definition.
     */
    public void setMaskingDefn(String m_maskingDefn) {
        this.m_maskingDefn = m_maskingDefn;
    }

    public String getMaskingDefn() {
        return m_maskingDefn;
    }

    public void setMaskingDefnSelValue(String m_maskingDefnSelValue) {
        this.m_maskingDefnSelValue = m_maskingDefnSelValue;
    }

    public String getMaskingDefnSelValue() {
        return m_maskingDefnSelValue;
    }

    public void setResetMaskingDefnBtn(boolean m_resetMaskingDefnBtn) {
        this.m_resetMaskingDefnBtn = m_resetMaskingDefnBtn;
    }

    public boolean isResetMaskingDefnBtn() {
        return m_resetMaskingDefnBtn;
    }

    /**
     * This overrides what setExadataOptions found. When true, both loaders write the ACL variables
     * from the datafile fields even if those fields are null.
     */
    public void setExadataDatabase(boolean exadataDatabase) {
        this.exadataDatabase = exadataDatabase;
    }

    public boolean isExadataDatabase() {
        return exadataDatabase;
    }

    /**
     * validate rejects an empty owner for an Exadata target that is on ASM.
     */
    public void setDatafilesOwner(String datafilesOwner) {
        this.datafilesOwner = datafilesOwner;
    }

    public String getDatafilesOwner() {
        return datafilesOwner;
    }

    public void setDatafilesGroup(String datafilesGroup) {
        this.datafilesGroup = datafilesGroup;
    }

    public String getDatafilesGroup() {
        return datafilesGroup;
    }

    public void setDatafilesOwnerPerm(String datafilesOwnerPerm) {
        this.datafilesOwnerPerm = datafilesOwnerPerm;
    }

    public String getDatafilesOwnerPerm() {
        return datafilesOwnerPerm;
    }

    public void setDatafilesGroupPerm(String datafilesGroupPerm) {
        this.datafilesGroupPerm = datafilesGroupPerm;
    }

    public String getDatafilesGroupPerm() {
        return datafilesGroupPerm;
    }

    /**
     * Replacing the list does not change datafilesGroup, which was taken from the first entry when
     * the data was loaded.
     */
    public void setOracleHomeGroups(List<String> oracleHomeGroups) {
        this.oracleHomeGroups = oracleHomeGroups;
    }

    public List<String> getOracleHomeGroups() {
        return oracleHomeGroups;
    }

    public void setDbCredsBean(EMCredsSegmentBean m_dbCredsBean) {
        this.m_dbCredsBean = m_dbCredsBean;
    }

    public EMCredsSegmentBean getDbCredsBean() {
        return m_dbCredsBean;
    }

    /**
     * validate uses this reference for the role and connection checks. setScriptOptions reads it
     * only when called again, so the run-as user list is not refreshed by this setter.
     */
    public void setDbCredRef(EMCredentialReference m_dbCredRef) {
        this.m_dbCredRef = m_dbCredRef;
    }

    public EMCredentialReference getDbCredRef() {
        return m_dbCredRef;
    }

    /**
     * A null or empty name makes validate fail before any reference is examined.
     */
    public void setDbCredsName(String m_dbCredsName) {
        this.m_dbCredsName = m_dbCredsName;
    }

    public String getDbCredsName() {
        return m_dbCredsName;
    }

    public void setHostCredsBean(EMCredsSegmentBean m_hostCredsBean) {
        this.m_hostCredsBean = m_hostCredsBean;
    }

    public EMCredsSegmentBean getHostCredsBean() {
        return m_hostCredsBean;
    }

    public void setHostCredRef(EMCredentialReference m_hostCredRef) {
        this.m_hostCredRef = m_hostCredRef;
    }

    public EMCredentialReference getHostCredRef() {
        return m_hostCredRef;
    }

    /**
     * The preferred-credential label stops both loaders from writing the host credential variable,
     * while any other non-null name is formatted with its owner.
     */
    public void setHostCredsName(String m_hostCredsName) {
        this.m_hostCredsName = m_hostCredsName;
    }

    public String getHostCredsName() {
        return m_hostCredsName;
    }

    /**
     * Only stored for the page; neither loader reads it, as they use m_needMasking and
     * m_alreadyMasked instead.
     */
    public void setDataMasked(boolean dataMasked) {
        this.dataMasked = dataMasked;
    }

    public boolean isDataMasked() {
        return dataMasked;
    }

    public void setEntitySelParam(EntitySelParam entitySelParam) {
        this.entitySelParam = entitySelParam;
    }

    public EntitySelParam getEntitySelParam() {
        return entitySelParam;
    }

    /**
     * A non-empty name enables the parent variables in both loaders, RAC_PARENT_DATABASE_NAME or
     * PARENT_PDB_TARGET_NAME.
     */
    public void setParentTargetName(String m_parentTargetName) {
        this.m_parentTargetName = m_parentTargetName;
    }

    public String getParentTargetName() {
        return m_parentTargetName;
    }

    public void setParentTargetType(String m_parentTargetType) {
        this.m_parentTargetType = m_parentTargetType;
    }

    public String getParentTargetType() {
        return m_parentTargetType;
    }

    public void setParentKnown(boolean m_parentKnown) {
        this.m_parentKnown = m_parentKnown;
    }

    public boolean isParentKnown() {
        return m_parentKnown;
    }

    public void setTargetDisplayName(String m_targetDisplayName) {
        this.m_targetDisplayName = m_targetDisplayName;
    }

    public String getTargetDisplayName() {
        return m_targetDisplayName;
    }

    /**
     * Read only by the PDB loader, where it controls DATA_MASKED and whether the masking
     * definition is passed.
     */
    public void setNeedMasking(boolean m_needMasking) {
        this.m_needMasking = m_needMasking;
    }

    public boolean isNeedMasking() {
        return m_needMasking;
    }

    /**
     * Read only by the PDB loader; true keeps DATA_MASKED true even when masking is not needed.
     */
    public void setAlreadyMasked(boolean m_alreadyMasked) {
        this.m_alreadyMasked = m_alreadyMasked;
    }

    public boolean isAlreadyMasked() {
        return m_alreadyMasked;
    }

    public void setNoNeedForMasking(boolean m_noNeedForMasking) {
        this.m_noNeedForMasking = m_noNeedForMasking;
    }

    public boolean isNoNeedForMasking() {
        return m_noNeedForMasking;
    }

    public void setAsmCredsBean(EMCredsSegmentBean m_asmCredsBean) {
        this.m_asmCredsBean = m_asmCredsBean;
    }

    public EMCredsSegmentBean getAsmCredsBean() {
        return m_asmCredsBean;
    }

    /**
     * Passed to testASMCredential in validate and formatted with its owner for SYSASM_NAMED_CRED.
     */
    public void setAsmCredRef(EMCredentialReference m_asmCredRef) {
        this.m_asmCredRef = m_asmCredRef;
    }

    public EMCredentialReference getAsmCredRef() {
        return m_asmCredRef;
    }

    /**
     * A non-empty name makes both loaders write SYSASM_NAMED_CRED, whether or not the target is on
     * ASM.
     */
    public void setAsmCredsName(String m_asmCredsName) {
        this.m_asmCredsName = m_asmCredsName;
    }

    public String getAsmCredsName() {
        return m_asmCredsName;
    }
    
    /**
     * Returns the flag decided in initAsmCreds, which is its only writer; it is false when that
     * step failed or found no qualifying ASM.
     */
    public boolean isTargetOnAsm() {
        return m_targetOnAsm;
    }
}
