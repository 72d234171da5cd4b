/*
 * Builds, restores and saves the credential step of an upgrade flow as up to four credential
 * tables: GI home host, database home host, database, and privileged root host. Each table is a
 * DbCredRegionInputParam. loadDataWithDefaultValue reads the selected targets from the runtime
 * bean and builds rows only for the tables the selection calls for. loadDataFromProcedure then
 * refills those tables from saved procedure variables. saveStateData clears each table's zone and
 * writes either a preferred set name or comma-separated name:owner entries, and onReset drops
 * every table and clears the same zones.
 */
package oracle.sysman.db.provupgrade.model.states;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.StringAndLock;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.regions.dbcred.beans.DbCredRegionDisplayValueBean;
import oracle.sysman.db.provcommon.model.regions.dbcred.beans.DbCredRegionInputParam;
import oracle.sysman.db.provcommon.model.regions.dbcred.beans.DbCredRegionRowData;
import oracle.sysman.db.provcommon.model.regions.dbcred.beans.DbProvCommonCredData;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.beans.BaseTargetBean;
import oracle.sysman.db.provupgrade.model.impl.SearchTargetUtil;
import oracle.sysman.db.provupgrade.model.rb.DbUpgradeModelMsg;
import oracle.sysman.db.provupgrade.model.util.DbUpgradeStateUtil;
import oracle.sysman.db.provupgrade.model.validator.CredentialsValidator;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Credentials State.
 */
public class CredentialsState extends ProvisioningStateAdapter {
    /**
     * Each region param stays null until its populate method builds it. Restore and save skip a
     * null region, and onReset sets all four back to null.
     */
    private DbCredRegionInputParam  m_giHostCredRegInputParam = null;  // Used for GI Home cred table
    private DbCredRegionInputParam  m_dbHostCredRegInputParam = null;  // Used for database Home Oracle Home cred table
    private DbCredRegionInputParam  m_dbCredRegInputParam = null;      // Used for database cred table
    private DbCredRegionInputParam  m_rootCredRegInputParam = null;    // Used for privileged host cred table
    /**
     * Starts true, and setRootCredVisibleFlag overwrites it on each default load: false on
     * Windows, true elsewhere. Callers read it through isRenderRootCreds.
     */
    private boolean                 m_renderRootCreds = true;          // Indicates whether to render root cred table or not.
    private Locale                  m_locale = null;
    /**
     * Message bundle for the constructor's locale. Every title and column heading set on the
     * regions is looked up here by key.
     */
    private ResourceBundle          rb = null;
    /**
     * Joins name and owner when saving and serves as the split pattern when restoring. A stored
     * value that splits into anything other than two parts is restored as no credential.
     */
    private final String            CRED_PROP_SEP = ":"; // separator between credname and cred owner.
    /**
     * Both flags are set from the runtime bean at the start of each default load and stay false
     * when the lookup throws. They decide whether tables render a host column or a target column
     * and how rows are labelled.
     */
    private boolean                 isClusterSelected;
    private boolean                 isClusterDBSelected;
    private static final Logger     m_logger = Logger.getLogger(CredentialsState.class);
    /**
     * Constructor
     * @param stateId
     * @param locale
     */
    public CredentialsState(String stateId, Locale locale) {
        super(stateId, locale);
        m_locale = locale;
        // The validator is built around this state instance, after the fields above are assigned.
        m_validator = new CredentialsValidator(this);
        rb = DbUpgradeModelMsg.getBundle(DbUpgradeModelMsg.class.getName(), locale);
    }
    
    @Override
    public void loadDataWithDefaultValue(final ProvisioningRuntimeBean runtimeBean) {        
        // The two selection flags must be set before the populate calls below. The database home
        // and database regions read them to pick row labels, the target type filter and which
        // columns to render.
        setClusterSelected(runtimeBean);
        setClusterDBSelected(runtimeBean);

        //dbHostCred
        try {
            // Each region is built in its own try block. A missing procedure variable while
            // building one region is logged, and the remaining regions are still built.
            populateDbHostCredRegionParam(runtimeBean);
        } catch (final ProcedureVariableNotFoundException e) {
            m_logger.severe(e.getErrorMessage(), e);
        }
                
        //populate root host cred        
        try {
            populateRootHostCredRegionParam(runtimeBean);
        } catch (final ProcedureVariableNotFoundException e) {
            m_logger.severe(e.getErrorMessage(), e);
        }        
                        
        // populate database credential region
        try {
            populateDatabaseCredRegionParam(runtimeBean);
        } catch(final ProcedureVariableNotFoundException e) {
            m_logger.severe(e.getErrorMessage(),e);
        }
        
        //GiHostCred only available when GI is selected
        try {
            populateGiHostCredRegionParam(runtimeBean);
        } catch (final ProcedureVariableNotFoundException e) {
            m_logger.severe(e.getErrorMessage(), e);
        }
    }    
    
    /**
     * Populate Db Host credential region.
     * @param runtimeBean
     * @throws ProcedureVariableNotFoundException
     */
    private void populateDbHostCredRegionParam(final ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException {
        // Built only when a database is part of the selection. Otherwise the field is left as it
        // was, and restore and save skip it if it is null.
        if (!DbUpgradeStateUtil.isDBSelected(runtimeBean)) {
            return; //not need display DBHome host cred
        }
        // create cred region input param
        m_dbHostCredRegInputParam = new DbCredRegionInputParam(m_locale);
        // Defaults: preferred credentials, unlocked until the real lock is read at the end, and
        // named credentials looked up by host target type.
        m_dbHostCredRegInputParam.setDefaultCredOpt(DbCredRegionInputParam.CredentialOption.PREFERRED);
        m_dbHostCredRegInputParam.setLocked(false);
        m_dbHostCredRegInputParam.setTemplateId("emT");
        m_dbHostCredRegInputParam.setRegionId("r3");
        m_dbHostCredRegInputParam.setUseHostTargetTypeForNamedCred(true);
        m_dbHostCredRegInputParam.setInstanceName("hostcred");
        m_dbHostCredRegInputParam.setIsOperator(isOperator(runtimeBean));
        m_dbHostCredRegInputParam.setTargetType("oracle_home");
        m_dbHostCredRegInputParam.setRenderHostColumn(!isClusterDBSelected); // if not racselected then set this to true else false        
        m_dbHostCredRegInputParam.setRenderTargetColumn(isClusterDBSelected); // if RAC DB selected the render target name to true else false
        // add data to region
        final List<DbCredRegionRowData> rowDataList = new ArrayList<DbCredRegionRowData>();
        DbCredRegionRowData rowData = null;
        // The selection is read as an untyped custom attribute and cast to a list of target beans.
        final List<BaseTargetBean> baseTargetList = (List<BaseTargetBean>)runtimeBean.getCustomAttribute("SELECTED_TARGET_LIST");
        final List<BaseTargetBean> dbTargetList = SearchTargetUtil.getTargetsOfType(baseTargetList,
                isClusterDBSelected ? "rac_database" : "oracle_database");
        if (dbTargetList != null && dbTargetList.size() > 0) {
            // For single-instance databases there is one row per distinct host and home pair. For
            // example, databases A and B both on host h1 in home /u01/db give one row for A, while
            // database C on h2 in that same home path gets its own row. For RAC every database
            // gets a row.
            for (final BaseTargetBean dbDetBean : dbTargetList) {
                if (!checkHomeUniqueness(dbDetBean, rowDataList) && !isClusterDBSelected()) {//skip a duplicate home unless a cluster database is selected.
                    continue;
                }
                    
                rowData = new DbCredRegionRowData();
                rowData.setHostName(dbDetBean.getHostName());
                // For RAC the row is labelled by database target name, otherwise by Oracle home
                // path, matching the column rendered above.
                rowData.setTargetName(isClusterDBSelected()?dbDetBean.getTargetName():dbDetBean.getOracleHome());
                rowData.setOracleHome(dbDetBean.getOracleHome());
                // The visible target name is only a label. The internal name carries the home's
                // own target name.
                rowData.setInternalTargetName(dbDetBean.getOracleHomeTargetName());                
                rowDataList.add(rowData);
            }
        }
        
        m_dbHostCredRegInputParam.setRowDataList(rowDataList);
        
        // A table with zero or one row cannot switch between same-for-all and per-row credentials.
        // With switching disabled it uses the SAME_FOR_ALL default set on the next line.
        if((rowDataList != null && rowDataList.size() <= 1)) {
            m_dbHostCredRegInputParam.setEnableSwitchNamedCredOpt(false);
        }
        m_dbHostCredRegInputParam.setNameCredOptWhenDisableSwitchNamedCredOpt(DbCredRegionInputParam.NamedCredOption.SAME_FOR_ALL);
        // set the strings to display
        setDisplayStringsForOracleHomeCredRegion(m_dbHostCredRegInputParam);

        // The lock is read last, from the named credential list variable, and overwrites the false
        // set at the start. A missing variable yields false.
        m_dbHostCredRegInputParam.setLocked(getLockedValue("ORACLE_HOME_NAMED_CRED_LIST", runtimeBean));
    }
    
    /**
     * Check whether databases are in different homes or on different hosts. The one in the same home and on the same host is of no use
     * @param dbDetBean
     * @param oracleHomeCredList
     * @return
     */
    private boolean checkHomeUniqueness (final BaseTargetBean dbDetBean, List<DbCredRegionRowData> oracleHomeCredList) {
        // Returns false as soon as an existing row matches both host name and home path by exact
        // String.equals. A null or empty list yields true, so the first database always gets a
        // row.
        boolean retval = true;
        
        if ((oracleHomeCredList != null) && (oracleHomeCredList.size() > 0)) {
            for (final DbCredRegionRowData credBean: oracleHomeCredList) {
                if (credBean.getHostName().equals(dbDetBean.getHostName()) 
                       && credBean.getOracleHome().equals(dbDetBean.getOracleHome())) {
                        retval = false; //there exist the database in the same home and on the same host
                        break;
                }   
            }
           
            return retval;
        } else {
            return retval;
        }                
    }
    /**
     * Populate root host credential region.
     * @param runtimeBean
     * @throws ProcedureVariableNotFoundException
     */
    private void populateRootHostCredRegionParam(final ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException {       
        // Visibility depends only on the platform. On Windows no root region is built here, and
        // the field keeps its earlier value.
        if (!setRootCredVisibleFlag(runtimeBean)) {
            return; //not need display root host cred 
        }
        // create cred region input param
        m_rootCredRegInputParam = new DbCredRegionInputParam(m_locale);
        m_rootCredRegInputParam.setDefaultCredOpt(DbCredRegionInputParam.CredentialOption.PREFERRED);
        m_rootCredRegInputParam.setLocked(false);
        m_rootCredRegInputParam.setTemplateId("emT");
        m_rootCredRegInputParam.setRegionId(DbUpgradeStateUtil.isDBSelected(runtimeBean) && DbUpgradeStateUtil.isGISelected(runtimeBean) ?
                        "r_root2" : "r_root1");
        // Marks this as the root region. setCredentialValToConfigData checks this flag to decide
        // whether a host list is saved as well.
        m_rootCredRegInputParam.setRootCred(true);
        m_rootCredRegInputParam.setInstanceName("hostrootcred");
        m_rootCredRegInputParam.setIsOperator(isOperator(runtimeBean));
        m_rootCredRegInputParam.setTargetType("host");
        m_rootCredRegInputParam.setRenderTargetColumn(false);
        m_rootCredRegInputParam.setRenderOracleHomeColumn(false);
        
        // add data to region
        final List<DbCredRegionRowData> rowDataList = new ArrayList<DbCredRegionRowData>();
        DbCredRegionRowData rowData = null;
        final List<BaseTargetBean> baseTargetList = (List<BaseTargetBean>)runtimeBean.getCustomAttribute("SELECTED_TARGET_LIST");
        // One row per distinct host across all selected targets and their children, with the host
        // name used in both the host and target fields.
        final List<String> dbDetailsList = fetchHostList(baseTargetList);        
        if (dbDetailsList != null && dbDetailsList.size() > 0) {
            for (final String host : dbDetailsList) {
                rowData = new DbCredRegionRowData();
                rowData.setHostName(host);
                rowData.setTargetName(host);
                rowDataList.add(rowData);
            }
        } 
        
        m_rootCredRegInputParam.setRowDataList(rowDataList);   
        
        // Switching is turned off for GI with clusterware, for a RAC database, and for tables with
        // at most one host. In those cases the root table always holds one credential for every
        // host.
        if ((DbUpgradeStateUtil.isGISelected(runtimeBean) && DbUpgradeStateUtil.isClusterwareSelected(runtimeBean)) || isClusterDBSelected()
                || (rowDataList != null && rowDataList.size() <= 1)) {
            m_rootCredRegInputParam.setEnableSwitchNamedCredOpt(false);
        }       
        m_rootCredRegInputParam.setNameCredOptWhenDisableSwitchNamedCredOpt(DbCredRegionInputParam.NamedCredOption.SAME_FOR_ALL);
        setDisplayStringsForRootCredRegion(m_rootCredRegInputParam);
        // Lock status comes from the root named credential list variable, read after the rows and
        // texts are in place.
        m_rootCredRegInputParam.setLocked(getLockedValue("ORACLE_HOME_NAMED_ROOT_CRED_LIST", runtimeBean));
    }

    private boolean setRootCredVisibleFlag (final ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException {
        m_renderRootCreds = false;  // start with default of not rendering root creds

        // if it is not windows then always render the root host cred.
        // if it is windows, then always disable root cred.
        if (DbUpgradeStateUtil.isWindows(runtimeBean)) {
            m_renderRootCreds = false;
        } else {
            m_renderRootCreds = true;
        }
        return m_renderRootCreds;
    }
    /**
     * Collects the distinct hosts of the given targets and their children.
     * @param baseTargetList
     * @return
     */
    private List<String> fetchHostList(final List<BaseTargetBean> baseTargetList){
        // Returns an empty list, never null, when nothing is selected. Hosts appear in the order
        // they are first met in a depth-first walk.
        final List<String> hostList = new ArrayList<String>();
        if (baseTargetList == null || baseTargetList.size() == 0) {
            return hostList;
        }
        for (final BaseTargetBean basebean: baseTargetList) {
            getHost(basebean, hostList);
        }
        return hostList;
    }
    
    /**
     * Only leaf targets contribute a host; a target with children adds nothing itself and recurses
     * instead. For example, a cluster with children on n1 and n2, followed by a single database on
     * n1, yields [n1, n2]. Duplicates are dropped by a contains check, so a null host name is
     * added at most once.
     */
    private void getHost(final BaseTargetBean bean, final List<String> hostList){
        if (bean == null) return;
        if (bean.getChildren() == null || bean.getChildren().size() == 0) {
            if(!hostList.contains(bean.getHostName())) {
                hostList.add(bean.getHostName()); 
            }               
        } else {
            for (final BaseTargetBean child: bean.getChildren()) {
                getHost(child, hostList);
            }
        }
    }
        
    /**
     * @param runtimeBean
     * @throws ProcedureVariableNotFoundException
     */
    private void populateDatabaseCredRegionParam(final ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException {
        // Uses the same selection test as the database home region; no database table is built
        // without a database.
        if (!DbUpgradeStateUtil.isDBSelected(runtimeBean)) {
            return;
        }
        // create cred region input param
        m_dbCredRegInputParam = new DbCredRegionInputParam(m_locale);
        m_dbCredRegInputParam.setDefaultCredOpt(DbCredRegionInputParam.CredentialOption.PREFERRED);
        m_dbCredRegInputParam.setLocked(false);
        m_dbCredRegInputParam.setInstanceName("dbcred");
        m_dbCredRegInputParam.setTemplateId("emT");
        m_dbCredRegInputParam.setRegionId("dbr3");
        m_dbCredRegInputParam.setIsOperator(isOperator(runtimeBean));
        m_dbCredRegInputParam.setRenderHostColumn(!isClusterDBSelected);
        m_dbCredRegInputParam.setRenderOracleHomeColumn(false);
        // Database credentials in this table are restricted to the SYSDBA role.
        m_dbCredRegInputParam.setSysdbaRoleOnly(true);

        String tgtType = null;            
        // The exception is caught inside this method. If reading the RAC selection fails, the
        // param stays built with only the settings above: unlocked, with no target type, rows or
        // display texts.
        try {
            // RAC databases and single-instance databases use different target types. This choice
            // must match the target filter below.
            tgtType = DbUpgradeStateUtil.isRACSelected(runtimeBean) ? "rac_database" : "oracle_database";
            m_dbCredRegInputParam.setTargetType(tgtType);
            
            // add data to region
            final List<DbCredRegionRowData> rowDataList = new ArrayList<DbCredRegionRowData>();
            DbCredRegionRowData rowData = null;
            final List<BaseTargetBean> baseTargetList = (List<BaseTargetBean>) runtimeBean.getCustomAttribute("SELECTED_TARGET_LIST");
            final List<BaseTargetBean> dbTargetList = DbUpgradeStateUtil.isRACSelected(runtimeBean) ?
            		SearchTargetUtil.getTargetsOfType(baseTargetList, "rac_database") :
            			SearchTargetUtil.getTargetsOfType(baseTargetList, "oracle_database");
            if (dbTargetList != null && dbTargetList.size() > 0) {
            	for (final BaseTargetBean dbDetBean : dbTargetList) {
            		rowData = new DbCredRegionRowData();
                    rowData.setHostName(dbDetBean.getHostName());
                    rowData.setOracleHome(dbDetBean.getOracleHome());
                    // There is no home dedupe here, unlike the home table, so two databases in one
                    // home give two rows.
                    rowData.setTargetName(dbDetBean.getTargetName());                        
                    rowDataList.add(rowData);
            	}
            } 
            
            m_dbCredRegInputParam.setRowDataList(rowDataList);            
            if((rowDataList != null && rowDataList.size() <= 1)) {
                m_dbCredRegInputParam.setEnableSwitchNamedCredOpt(false);
            }
            m_dbCredRegInputParam.setNameCredOptWhenDisableSwitchNamedCredOpt(DbCredRegionInputParam.NamedCredOption.SAME_FOR_ALL);
            setDisplayStringsForDbCredRegion();
            m_dbCredRegInputParam.setLocked(getLockedValue("DATABASE_NAMED_CRED_LIST", runtimeBean));
        } catch (final ProcedureVariableNotFoundException e) {
            m_logger.severe(e.getErrorMessage(), e);
        }
        
    }

    /**
     * Sets display title strings for database credential region
     */
    private void setDisplayStringsForDbCredRegion() {
        // Reads the param from the field rather than from an argument, so it must run after
        // m_dbCredRegInputParam is assigned. Nothing is set when the param has no display bean.
        final DbCredRegionDisplayValueBean displayData = m_dbCredRegInputParam.getDisplayData();
        if (displayData != null) {
            displayData.setAddNewCredentialsTitle(rb.getString("DBUPG_CRED_DB_TBL_ADD_NEW_TITLE"));
            displayData.setTargetNameColumnDisplayValue(rb.getString("DBUPG_CRED_DB_TBL_DB_COL"));
            displayData.setCredNameColumnDisplayValue(rb.getString("DBUPG_CRED_DB_TBL_CRED_COL"));
            displayData.setSameForAllDisplayValue(rb.getString("DBUPG_CRED_ORACLE_HOME_SAME_FOR_ALL_DB"));
            displayData.setDiffForEachDisplayValue(rb.getString("DBUPG_CRED_ORACLE_HOME_DIFF_FOR_EACH_DB"));
        }
    }
    
    /**
     * Populate GI Home host credential region.
     * @param runtimeBean
     * @throws ProcedureVariableNotFoundException
     */
    private void populateGiHostCredRegionParam(final ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException {
        // Built only when GI is part of the selection.
        if (!DbUpgradeStateUtil.isGISelected(runtimeBean)) {
            return; //not need display GIHome host cred
        }  
        // create cred region input param
        m_giHostCredRegInputParam = new DbCredRegionInputParam(m_locale);
        m_giHostCredRegInputParam.setDefaultCredOpt(DbCredRegionInputParam.CredentialOption.PREFERRED);
        m_giHostCredRegInputParam.setLocked(false);
        m_giHostCredRegInputParam.setTemplateId("emT");
        m_giHostCredRegInputParam.setRegionId("giCred");
        m_giHostCredRegInputParam.setUseHostTargetTypeForNamedCred(true);
        m_giHostCredRegInputParam.setInstanceName("gicred");
        m_giHostCredRegInputParam.setIsOperator(isOperator(runtimeBean));
        
        // siha is true whenever clusterware is not selected. Together with asm it picks the target
        // type, which targets become rows, how row hosts are found and the target column heading.
        final boolean siha = !DbUpgradeStateUtil.isClusterwareSelected(runtimeBean);
        final boolean asm = DbUpgradeStateUtil.isASMSelected(runtimeBean);
        // Switching starts enabled only for SIHA, and the row check below turns it off again for
        // zero or one row.
        m_giHostCredRegInputParam.setEnableSwitchNamedCredOpt(siha);
        m_giHostCredRegInputParam.setRenderHostColumn(!isClusterSelected);
        m_giHostCredRegInputParam.setRenderTargetColumn(isClusterSelected);
        
        final String targetType = siha ? "has" : "cluster";
        m_giHostCredRegInputParam.setTargetType(targetType);
        // Named credentials for this table are authenticated against host targets, whether the
        // table's own type is has or cluster.
        m_giHostCredRegInputParam.setAuthenticatingTargetType("host");
        // add data to region
        final List<DbCredRegionRowData> rowDataList = new ArrayList<DbCredRegionRowData>();
        DbCredRegionRowData rowData = null;
        final List<BaseTargetBean> baseTargetList = (List<BaseTargetBean>)runtimeBean.getCustomAttribute("SELECTED_TARGET_LIST");
        
        // SIHA with ASM lists ASM instance targets, SIHA without ASM lists "has" targets, and
        // clusterware lists "cluster" targets. The target type set above is "has" or
        // "cluster" in all cases.
        final List<BaseTargetBean> giTargetList = siha ? (asm ? SearchTargetUtil.getTargetsOfType(baseTargetList, "osm_instance")
                : SearchTargetUtil.getTargetsOfType(baseTargetList, "has")) : SearchTargetUtil.getTargetsOfType(baseTargetList,
                "cluster");
        if (giTargetList != null && giTargetList.size() > 0) {
            for (final BaseTargetBean giBean: giTargetList) {                
                rowData = new DbCredRegionRowData();                
                // For SIHA the row host is the target's own host. For clusterware it is looked up
                // from the cluster target's instance and is null when that lookup fails.
                rowData.setHostName(siha ? giBean.getHostName() : fetchClusterHostName(giBean));
                rowData.setTargetName(giBean.getTargetName());
                rowData.setOracleHome(giBean.getOracleHome());
                rowDataList.add(rowData);
            }
        } 
        
        m_giHostCredRegInputParam.setRowDataList(rowDataList);   
        
        if(rowDataList != null && rowDataList.size() <= 1) {
            m_giHostCredRegInputParam.setEnableSwitchNamedCredOpt(false);
        }       
        m_giHostCredRegInputParam.setNameCredOptWhenDisableSwitchNamedCredOpt(DbCredRegionInputParam.NamedCredOption.SAME_FOR_ALL);    
        setDisplayStringsForClusterCredRegion(m_giHostCredRegInputParam, siha, asm);

        m_giHostCredRegInputParam.setLocked(getLockedValue("GI_HOME_NAMED_CRED_LIST", runtimeBean));
    }
    
    /**
     * Sets display title strings for cluster credential region 
     * @param clusterCredRegInputParam
     */
    private void setDisplayStringsForClusterCredRegion(final DbCredRegionInputParam clusterCredRegInputParam, final boolean siha, final boolean asm) {
        final DbCredRegionDisplayValueBean displayData = clusterCredRegInputParam.getDisplayData();
        if (displayData != null) {
            // Title, home column, credential column and same/different labels use the plain
            // host-table keys. Only the target column heading varies, choosing between the ASM,
            // has and cluster keys.
            String title = "DBUPG_CRED_NORMAL_HOST_ADD_NEW_TITLE";
            String oracleHomeNameCol = "DBUPG_CRED_NORMAL_HOST_TBL_HOME_COL";
            String credNameCol = "DBUPG_CRED_NORMAL_HOST_TBL_CRED_COL";
            String targetNameCol = null;
            if (siha) {
                targetNameCol = asm ? "DBUPG_CRED_ASM_TBL_HOST_COL" : "DBUPG_CRED_HAS_TBL_HOST_COL";
            } else {
                targetNameCol = "DBUPG_CRED_CLUSTER_TBL_CLUSTER_COL";
            }
            String sameForAll = "DBUPG_CRED_ORACLE_HOME_SAME_FOR_ALL_HOME";
            String diffForEach = "DBUPG_CRED_ORACLE_HOME_DIFF_FOR_EACH_HOME";
            
            displayData.setAddNewCredentialsTitle(rb.getString(title));
            if (targetNameCol != null) { 
                displayData.setTargetNameColumnDisplayValue(rb.getString(targetNameCol));
            }
            displayData.setOracleHomeNameColumnDisplayValue(rb.getString(oracleHomeNameCol));
            displayData.setCredNameColumnDisplayValue(rb.getString(credNameCol));
            displayData.setSameForAllDisplayValue(rb.getString(sameForAll));
            displayData.setDiffForEachDisplayValue(rb.getString(diffForEach));
        }
    }
    
    /**
     * Get the hostname from the name of the cluster
     * @param tgt
     * @return hostname
     */
    private String fetchClusterHostName(final BaseTargetBean tgt) {
        // Asks TargetManager for the instance by target name and type. On TargetException it logs
        // and returns null, and the caller stores that null as the row's host name.
        String hostName = null;
        TargetInstance tgtInst = null;
        try {
            tgtInst =TargetManager.getInstance().getTargetInstance(tgt.getTargetName(), tgt.getTargetType());
            hostName = tgtInst.getHost();
        } catch (TargetException e) {
            m_logger.severe("Unable to fetch the host naem for the cluster target." + e.getMessage(), e);
        }
        return hostName;
    }
    
    /**
     * Tells whether the in-flight user has operator role for all targets selected by user.
     * @param runtimeBean
     * @return
     */
    private boolean isOperator(final ProvisioningRuntimeBean runtimeBean) {
        // Delegates to DbUpgradeStateUtil. Each region's operator flag is taken from this at build
        // time.
        return DbUpgradeStateUtil.isOperator(runtimeBean);
    }

    /**
     * Determines the lock status of the variable.
     * @param variableName
     * @param runtimeBean
     * @return true if variable is locked, false otherwise
     */
    private boolean getLockedValue(final String variableName, final ProvisioningRuntimeBean runtimeBean) {
        // A missing variable counts as unlocked: the exception is logged and false is returned.
        boolean retval = false;
        try {
            retval = runtimeBean.isVariableLocked(variableName);
        } catch (final ProcedureVariableNotFoundException e) {
            m_logger.severe(e.getMessage(), e);
        }
        return retval;
    }
    
    private void setDisplayStringsForHostCredRegion(
            DbCredRegionInputParam hostCredRegInputParam) {
        // Fills a host table's texts with the home-table title and headings and the per-host
        // same/different labels. It reads no state besides the bundle.
        final DbCredRegionDisplayValueBean displayData = hostCredRegInputParam.getDisplayData();
        if (displayData != null) {
            displayData.setAddNewCredentialsTitle(rb.getString("DBUPG_CRED_ORACLE_HOME_ADD_NEW_TITLE"));
            displayData.setTargetNameColumnDisplayValue(rb.getString("DBUPG_CRED_ORACLE_HOME_TBL_HOME_COL"));
            displayData.setCredNameColumnDisplayValue(rb.getString("DBUPG_CRED_ORACLE_HOME_TBL_CRED_COL"));
            displayData.setSameForAllDisplayValue(rb.getString("DBUPG_CRED_ORACLE_HOME_SAME_FOR_ALL_HOST"));
            displayData.setDiffForEachDisplayValue(rb.getString("DBUPG_CRED_ORACLE_HOME_DIFF_FOR_EACH_HOST"));
        }       
    }
    /**
     * Sets display title strings for root credential region 
     * @param rootCredRegInputParam
     */
    private void setDisplayStringsForRootCredRegion(DbCredRegionInputParam rootCredRegInputParam) {
        // Root table texts: privileged-host title and headings, with the per-host same/different
        // labels that the host-table variant also uses.
        final DbCredRegionDisplayValueBean displayData = rootCredRegInputParam.getDisplayData();
        if (displayData != null) {
            displayData.setAddNewCredentialsTitle(rb.getString("DBUPG_CRED_PRIV_HOST_ADD_NEW_TITLE"));
            displayData.setTargetNameColumnDisplayValue(rb.getString("DBUPG_CRED_PRIV_HOST_TBL_HOME_COL"));
            displayData.setCredNameColumnDisplayValue(rb.getString("DBUPG_CRED_PRIV_HOST_TBL_CRED_COL"));
            displayData.setSameForAllDisplayValue(rb.getString("DBUPG_CRED_ORACLE_HOME_SAME_FOR_ALL_HOST"));
            displayData.setDiffForEachDisplayValue(rb.getString("DBUPG_CRED_ORACLE_HOME_DIFF_FOR_EACH_HOST"));
        }
    }
    /**
     * Sets display title strings for Oracle Home host credential region 
     * @param hostCredRegInputParam
     */
    private void setDisplayStringsForOracleHomeCredRegion(DbCredRegionInputParam hostCredRegInputParam) {
        // Uses the database column heading for the target column and the plain host-table texts
        // for the rest, with per-home same/different labels.
        final DbCredRegionDisplayValueBean displayData = hostCredRegInputParam.getDisplayData();
        if (displayData != null) {
            displayData.setAddNewCredentialsTitle(rb.getString("DBUPG_CRED_NORMAL_HOST_ADD_NEW_TITLE"));
            displayData.setTargetNameColumnDisplayValue(rb.getString("DBUPG_CRED_DB_TBL_DB_COL"));
            displayData.setOracleHomeNameColumnDisplayValue(rb.getString("DBUPG_CRED_NORMAL_HOST_TBL_HOME_COL"));
            displayData.setCredNameColumnDisplayValue(rb.getString("DBUPG_CRED_NORMAL_HOST_TBL_CRED_COL"));
            displayData.setSameForAllDisplayValue(rb.getString("DBUPG_CRED_ORACLE_HOME_SAME_FOR_ALL_HOME"));
            displayData.setDiffForEachDisplayValue(rb.getString("DBUPG_CRED_ORACLE_HOME_DIFF_FOR_EACH_HOME"));
        }
    }
    
    /**
     * @return the isClusterSelected
     */
    public boolean isClusterSelected() {
        return isClusterSelected;
    }

    /**
     * @param runtimeBean used to determine whether clusterware is selected
     */
    public void setClusterSelected(final ProvisioningRuntimeBean runtimeBean) {
        // Reset to false first, so a failed lookup does not keep the value from a previous load.
        isClusterSelected = false;
        try {
            isClusterSelected = DbUpgradeStateUtil.isClusterwareSelected(runtimeBean);
        } catch(final ProcedureVariableNotFoundException e) {
            m_logger.severe("Error occurs while determine whether cluster is selected", e);
        }
    }

    /**
     * @return the isClusterDBSelected
     */
    public boolean isClusterDBSelected() {
        return isClusterDBSelected;
    }

    /**
     * @param runtimeBean used to determine whether a RAC database is selected
     */
    public void setClusterDBSelected(final ProvisioningRuntimeBean runtimeBean) {
        isClusterDBSelected = false; // Initialize to false
        // As in setClusterSelected, a lookup failure leaves false rather than the previous value.
        try {
            isClusterDBSelected = DbUpgradeStateUtil.isRACSelected(runtimeBean);
        } catch (final ProcedureVariableNotFoundException e) {
            m_logger.severe("Error occurs while determine whether cluster db is selected", e);
        }
    }
    
    @Override
    public void loadDataFromProcedure(final ProvisioningRuntimeBean runtimeBean) {
       
        // Each restore reads only its own variables and fills the region built by
        // loadDataWithDefaultValue, so default loading has to run first for the regions to be
        // refilled.
        setGiHostCredRegInputParam(runtimeBean); //for GI Home
                      
        setDbHostCredRegInputParam(runtimeBean); //for DB Home
        
        setDbCredRegInputParam(runtimeBean); //for DB
        
        // set Root host param with existing values.
        setRootCredRegInputParam(runtimeBean);
    }
   
    private void setGiHostCredRegInputParam(final ProvisioningRuntimeBean runtimeBean) {
        // only for gi_selected, fetch the values
        try {
            // If the GI check throws, it is logged and the restore goes on as if GI were selected.
            if(!DbUpgradeStateUtil.isGISelected(runtimeBean))
                return;
        } catch(final ProcedureVariableNotFoundException pvnfe) {
            m_logger.severe("Errors occured while determining whether GI is selected." + pvnfe.getMessage());
        }

        // Either value may be null when its variable is missing. The loader returns early only
        // when both are null.
        final StringAndLock pref_cred = get_gi_home_pref_cred_type(runtimeBean);        
        final StringAndLock named_cred_list = get_gi_home_named_cred_list(runtimeBean);

        loadCredentialValFromConfigData(pref_cred, named_cred_list, m_giHostCredRegInputParam);
    }

    private void setDbHostCredRegInputParam(final ProvisioningRuntimeBean runtimeBean) {
        if(m_dbHostCredRegInputParam == null) {
            return; // region not built, nothing to restore.
        }
        final StringAndLock pref_cred = get_oracle_home_pref_cred_type(runtimeBean);
        final StringAndLock named_cred_list = get_oracle_home_named_cred_list(runtimeBean);
        
        loadCredentialValFromConfigData(pref_cred, named_cred_list, m_dbHostCredRegInputParam);
    }

    private void setDbCredRegInputParam(final ProvisioningRuntimeBean runtimeBean) {        
        if(m_dbCredRegInputParam == null) {
            return; // region not built, nothing to restore.
        }
        final StringAndLock pref_cred = get_database_pref_cred_type(runtimeBean);
        final StringAndLock named_cred_list = get_database_named_cred_list(runtimeBean);
        loadCredentialValFromConfigData(pref_cred, named_cred_list, m_dbCredRegInputParam);
    }

    private void setRootCredRegInputParam(final ProvisioningRuntimeBean runtimeBean) {
        if(m_rootCredRegInputParam == null) {
            return; // region not built, nothing to restore.
        }
        final StringAndLock pref_cred = get_oracle_home_root_pref_cred_type(runtimeBean);
        final StringAndLock named_cred_list = get_oracle_home_named_root_cred_list(runtimeBean);
        final StringAndLock skip_root = get_skip_root(runtimeBean);
        
        // check whether skip root if so set appropriate flag to be used during saving and validations.
        if(skip_root != null && Boolean.TRUE.toString().equalsIgnoreCase(skip_root.getStringValue())) {
            m_rootCredRegInputParam.setSkipRoot(true);
            m_rootCredRegInputParam.setLocked(m_rootCredRegInputParam.isLocked());
        } else {
            loadCredentialValFromConfigData(pref_cred, named_cred_list, m_rootCredRegInputParam);
        }
    }
    
    /**
     * Loads credential information into the DbCredRegionInputParam using values picked from config data.
     * @param prefCred
     * @param nameCred
     * @param inputParam
     */
    private void loadCredentialValFromConfigData(final StringAndLock prefCred, final StringAndLock nameCred, final DbCredRegionInputParam inputParam) {
        
        if(prefCred == null && nameCred == null) // both cannot be null
            return;

        final String prefCredString = prefCred != null ? prefCred.getStringValue() : null;
        final String nameCredString = nameCred != null ? nameCred.getStringValue() : null;
        
        // The lock comes from the preferred-credential variable when it was found, otherwise from
        // the named list.
        final boolean lock = prefCred != null ? prefCred.isLock() : nameCred.isLock();
        loadCredentialValFromConfigData(prefCredString, nameCredString, lock, inputParam);
    }

    /**
     * Loads the credential information in table with data from config data.
     * 
     * @param prefCredSetTypeVar Preferred credential variable.
     * @param nameCredVar Named credential list variable.
     * @param lock Id value of this variable is locked/un-locked explicitly.
     * @param inputParam Object that deals with display data of a table.
     */
    private void loadCredentialValFromConfigData(final String prefCredSetTypeVar, final String nameCredVar, final boolean lock, final DbCredRegionInputParam inputParam) {        
        // A non-empty preferred set name wins: the table switches to preferred credentials and the
        // named list is ignored. Otherwise the table switches to named credentials, even when no
        // named list is stored.
        if(!DbProvCommonUtil.isNullOrEmpty(prefCredSetTypeVar)) {
            inputParam.setDefaultCredOpt(DbCredRegionInputParam.CredentialOption.PREFERRED);            
            inputParam.setPrefCredSetName(prefCredSetTypeVar);
        } else {
            inputParam.setDefaultCredOpt(DbCredRegionInputParam.CredentialOption.NAMED_CREDENTIALS);
            if(!DbProvCommonUtil.isNullOrEmpty(nameCredVar)) {
                // For example, "A:u1,B:u2" gives two entries, "A:u1" and "B:u2".
                final List<String> nameCredList = DbProvCommonUtil.explodeString(nameCredVar, ","); // values are delimited by ','
                final List<DbCredRegionRowData> credRowDataList = inputParam.getRowDataList();

                if(credRowDataList != null && !credRowDataList.isEmpty() && nameCredList != null && !nameCredList.isEmpty()) { // None should be empty

                    // With one row and one entry, regions built by this class take the
                    // same-for-all branch, because building disables switching for at most one row
                    // and sets SAME_FOR_ALL as the disabled default. "A:u1" then becomes the
                    // shared credential A owned by u1. A single entry over several rows falls to
                    // the last branch and becomes the shared credential too.
                    if(credRowDataList.size() == 1 && nameCredList.size() == 1) {
                        // fill the data as same for all when switching is disabled and the disabled default is not diff for each.
                        if(!inputParam.isEnableSwitchNamedCredOpt() && (inputParam.isEnableSwitchNamedCredOpt() || !inputParam.getNameCredOptWhenDisableSwitchNamedCredOpt().equals(DbCredRegionInputParam.NamedCredOption.DIFF_FOR_EACH))) { 
                            inputParam.setNamedCredOptSelected(DbCredRegionInputParam.NamedCredOption.SAME_FOR_ALL);
                            // populate the data for same for all.
                            if(nameCredList != null && nameCredList.size() == 1)
                                inputParam.setSameForAllNamedCredData(parseCredStrVal(nameCredList.get(0)));
                        } else { // diff for each
                            inputParam.setNamedCredOptSelected(DbCredRegionInputParam.NamedCredOption.DIFF_FOR_EACH);
                            final DbCredRegionRowData row = credRowDataList.get(0);
                            row.setCredData(parseCredStrVal(nameCredList.get(0)));
                        }
                    }
                    else if(nameCredList.size() > 1) {
                        //fill the data as diff for each
                        inputParam.setNamedCredOptSelected(DbCredRegionInputParam.NamedCredOption.DIFF_FOR_EACH);
                        // Per-row values are applied only when the counts match exactly.
                        // "A:u1,B:u2" over rows h1 and h2 gives h1 A/u1 and h2 B/u2. Over three
                        // rows the option is still DIFF_FOR_EACH, but no row gets a credential.
                        if(credRowDataList.size() == nameCredList.size()) {
                            final int size = credRowDataList.size();
                            for(int i = 0; i < size; i++) {
                                final DbCredRegionRowData row = credRowDataList.get(i);
                                row.setCredData(parseCredStrVal(nameCredList.get(i)));
                            }
                        }
                    } else {
                        //fill the data as same for all
                        inputParam.setNamedCredOptSelected(DbCredRegionInputParam.NamedCredOption.SAME_FOR_ALL);
                        // populate the data for same for all.
                        if(nameCredList != null && nameCredList.size() == 1)
                            inputParam.setSameForAllNamedCredData(parseCredStrVal(nameCredList.get(0)));
                    }
                } // else these defaults are picked up.
            }
        }
    }

    /**
     * method to parse the credential string value to DbProvCommonCredData
     * @param credStrVal String value of credential <credName>:<credOwner>
     * @return
     */
    private DbProvCommonCredData parseCredStrVal(final String credStrVal) {
        // Returns null for null or empty input, or for any value that does not split into exactly
        // two parts on ':'. "A:u1" gives name A and owner u1, while "A" and "A:u1:x" give null.
        // String.split drops trailing empty strings, so "A:" also gives null.
        DbProvCommonCredData dbProvCommonCredData = null;
        
        if(!DbProvCommonUtil.isNullOrEmpty(credStrVal)) {
            final String[] credNameAndOwner = credStrVal.split(CRED_PROP_SEP);
            
            if(credNameAndOwner.length == 2) { // ensure it dissects into two - credName and credOwner
                dbProvCommonCredData = new DbProvCommonCredData();
                dbProvCommonCredData.setCredName(credNameAndOwner[0]);
                dbProvCommonCredData.setCredOwner(credNameAndOwner[1]);
            }
        }
        
        return dbProvCommonCredData;
    }
    
    /**
     * Each static getter below reads one procedure variable together with its lock flag. It logs
     * and returns null when the variable does not exist, and callers treat null as no saved value.
     */
    public static StringAndLock get_database_pref_cred_type(final ProvisioningRuntimeBean runtimeBean) {
        StringAndLock database_pref_cred_type = null;
        try {
            database_pref_cred_type = runtimeBean.getStringValueAndLockStatus("DATABASE_PREF_CRED_TYPE");
        } catch(final ProcedureVariableNotFoundException pvnfe) {
            m_logger.severe("Errors occured while fetching database_pref_cred_type from runtime data." + pvnfe.getMessage());
        }
        return database_pref_cred_type;
    }
    
    public static StringAndLock get_gi_home_pref_cred_type(final ProvisioningRuntimeBean runtimeBean) {
        StringAndLock gi_home_pref_cred_type = null;
        try {
            gi_home_pref_cred_type = runtimeBean.getStringValueAndLockStatus("GI_HOME_PREF_CRED_TYPE");
        } catch(final ProcedureVariableNotFoundException pvnfe) {
            m_logger.severe("Errors occured while fetching gi_home_pref_cred_type from runtime data." + pvnfe.getMessage());
        }
        return gi_home_pref_cred_type;
    }

    public static StringAndLock get_oracle_home_pref_cred_type(final ProvisioningRuntimeBean runtimeBean) {
        StringAndLock oracle_home_pref_cred_type = null;
        try {
            oracle_home_pref_cred_type = runtimeBean.getStringValueAndLockStatus("ORACLE_HOME_PREF_CRED_TYPE");
        } catch(final ProcedureVariableNotFoundException pvnfe) {
            m_logger.severe("Errors occured while fetching oracle_home_pref_cred_type from runtime data." + pvnfe.getMessage());
        }
        return oracle_home_pref_cred_type;
    }
    
    public static StringAndLock get_oracle_home_root_pref_cred_type(final ProvisioningRuntimeBean runtimeBean) {
        StringAndLock oracle_home_root_pref_cred_type = null;
        try {
            oracle_home_root_pref_cred_type = runtimeBean.getStringValueAndLockStatus("ORACLE_HOME_ROOT_PREF_CRED_TYPE");
        } catch(final ProcedureVariableNotFoundException pvnfe) {
            m_logger.severe("Errors occured while fetching oracle_home_root_pref_cred_type from runtime data." + pvnfe.getMessage());
        }
        return oracle_home_root_pref_cred_type;
    }

    public static StringAndLock get_oracle_home_named_cred_list(final ProvisioningRuntimeBean runtimeBean) {
        StringAndLock oracle_home_named_cred_list = null;
        try {
            oracle_home_named_cred_list = runtimeBean.getStringValueAndLockStatus("ORACLE_HOME_NAMED_CRED_LIST");
        } catch(final ProcedureVariableNotFoundException pvnfe) {
            m_logger.severe("Errors occured while fetching oracle_home_named_cred_list from runtime data." + pvnfe.getMessage());
        }
        return oracle_home_named_cred_list;
    }

    public static StringAndLock get_skip_root(final ProvisioningRuntimeBean runtimeBean) {
        StringAndLock skip_root = null;
        try {
            skip_root = runtimeBean.getStringValueAndLockStatus("SKIP_ROOT");
        } catch(final ProcedureVariableNotFoundException pvnfe) {
            m_logger.severe("Errors occured while fetching skip_root from runtime data." + pvnfe.getMessage());
        }
        return skip_root;
    }
    
    public static StringAndLock get_database_named_cred_list(final ProvisioningRuntimeBean runtimeBean) {
        StringAndLock database_named_cred_list = null;
        try {
            database_named_cred_list = runtimeBean.getStringValueAndLockStatus("DATABASE_NAMED_CRED_LIST");
        } catch(final ProcedureVariableNotFoundException pvnfe) {
            m_logger.severe("Errors occured while fetching database_named_cred_list from runtime data." + pvnfe.getMessage());
        }
        return database_named_cred_list;
    }
    
    public static StringAndLock get_gi_home_named_cred_list(final ProvisioningRuntimeBean runtimeBean) {        
        StringAndLock gi_home_named_cred_list = null;
        try {
            gi_home_named_cred_list = runtimeBean.getStringValueAndLockStatus("GI_HOME_NAMED_CRED_LIST");
        } catch(final ProcedureVariableNotFoundException pvnfe) {
            m_logger.severe("Errors occured while fetching gi_home_named_cred_list from runtime data." + pvnfe.getMessage());
        }
        return gi_home_named_cred_list;
    }
    
    public static StringAndLock get_oracle_home_named_root_cred_list(final ProvisioningRuntimeBean runtimeBean) {        
        StringAndLock oracle_home_named_root_cred_list = null;
        try {
            oracle_home_named_root_cred_list = runtimeBean.getStringValueAndLockStatus("ORACLE_HOME_NAMED_ROOT_CRED_LIST");
        } catch(final ProcedureVariableNotFoundException pvnfe) {
            m_logger.severe("Errors occured while fetching oracle_home_named_root_cred_list from runtime data." + pvnfe.getMessage());
        }
        return oracle_home_named_root_cred_list;
    }
    
    /**
     * Reads the host list that the root save path writes alongside the root named credentials.
     */
    public static StringAndLock get_host_list_for_root_cred(final ProvisioningRuntimeBean runtimeBean) {
        StringAndLock host_list_for_root_cred = null;
        try {
            host_list_for_root_cred = runtimeBean.getStringValueAndLockStatus("HOST_LIST_FOR_ROOT_CRED");
        } catch(final ProcedureVariableNotFoundException pvnfe) {
            m_logger.severe("Errors occured while fetching host_list_for_root_cred from runtime data." + pvnfe.getMessage());
        }
        return host_list_for_root_cred;
    }
    
    /**
     * Each save clears its zone first and writes only if its region was built, so a region absent
     * from this run leaves its variables cleared. Exceptions are not caught here, and a locked or
     * missing variable stops the saves that follow.
     */
    public void saveStateData(final ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException {
        
        saveGIHomeCredentials(runtimeBean);
        
        saveDBHomeCredentials(runtimeBean);

        saveRootCredentials(runtimeBean);

        saveDBCredentials(runtimeBean);
    }
    
    /**
     * @param runtimeBean
     * @throws LockedVariableException
     * @throws ProcedureVariableNotFoundException
     */
    private void saveDBHomeCredentials(final ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException {
        // First clear the zone data
        runtimeBean.clearZoneData("ORACLE_HOME_CRED_ZONE");
        
        // Save to config data.
        if(m_dbHostCredRegInputParam == null) {
            return; // no need to save the data as params are null.
        }
        
        
        // The null host variable is never written here, since in this class only the root region
        // is built with the root flag that triggers the host-list write.
        setCredentialValToConfigData("ORACLE_HOME_PREF_CRED_TYPE", "ORACLE_HOME_NAMED_CRED_LIST", null,
                m_dbHostCredRegInputParam, runtimeBean); // don't save host cred list here.
    }

    /**
     * @param runtimeBean
     * @throws LockedVariableException
     * @throws ProcedureVariableNotFoundException
     */
    private void saveDBCredentials(final ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException {
        // First clear the zone data
        runtimeBean.clearZoneData("DATABASE_CRED_ZONE");
        
        // Save to config data.
        if(m_dbCredRegInputParam == null) {
            return; // no need to save the data as params are null.
        }
        
        setCredentialValToConfigData("DATABASE_PREF_CRED_TYPE", "DATABASE_NAMED_CRED_LIST", null,
                m_dbCredRegInputParam, runtimeBean); // don't save host cred list here.
    }

    /**
     * @param runtimeBean
     * @throws LockedVariableException
     * @throws ProcedureVariableNotFoundException
     */
    private void saveRootCredentials(final ProvisioningRuntimeBean runtimeBean)
            throws LockedVariableException, ProcedureVariableNotFoundException {
        // First clear the zone data
        runtimeBean.clearZoneData("ORACLE_HOME_ROOT_CRED_ZONE");
        
        // Save to config data.
        if(m_rootCredRegInputParam == null) {
            return; // no need to save the data as params are null.
        }
        
        if(!m_rootCredRegInputParam.isSkipRoot()) { // save only if skip_root is not selected.
            setCredentialValToConfigData("ORACLE_HOME_ROOT_PREF_CRED_TYPE", "ORACLE_HOME_NAMED_ROOT_CRED_LIST", 
                    "HOST_LIST_FOR_ROOT_CRED", m_rootCredRegInputParam, runtimeBean);
            // A later restore compares SKIP_ROOT with "true", so this value sends it down the
            // normal loading path for the root table.
            runtimeBean.setStringValue("SKIP_ROOT", Boolean.FALSE.toString(), m_rootCredRegInputParam.isLocked());
        } else {
            // skip root: reuse the home credentials for the root credential variables.
            final DbCredRegionInputParam credInput = m_dbHostCredRegInputParam != null ? m_dbHostCredRegInputParam : m_giHostCredRegInputParam;
            // Prefers the database home table as the source and falls back to the GI table. When
            // neither was built, no root variables and no SKIP_ROOT are written, and the zone
            // stays cleared.
            if(credInput != null && m_rootCredRegInputParam != null) {                
                m_rootCredRegInputParam.setDefaultCredOpt(credInput.getDefaultCredOpt());
                m_rootCredRegInputParam.setPrefCredSetName(credInput.getPrefCredSetName());
                m_rootCredRegInputParam.setNamedCredOptSelected(DbCredRegionInputParam.NamedCredOption.SAME_FOR_ALL);
                // The root copy is always SAME_FOR_ALL. A same-for-all source passes its shared
                // credential, while a per-row source passes only its first row's credential,
                // applied to every host in the root table. The host list saved next comes from the
                // root table's own rows.
                if(credInput.getNamedCredOptSelected().equals(DbCredRegionInputParam.NamedCredOption.SAME_FOR_ALL)) {
                    m_rootCredRegInputParam.setSameForAllNamedCredData(credInput.getSameForAllNamedCredData());
                } else {
                    final List<DbCredRegionRowData> credRowDataList = credInput.getRowDataList();
                    if(credRowDataList != null && !credRowDataList.isEmpty()) {
                        m_rootCredRegInputParam.setSameForAllNamedCredData(credRowDataList.get(0).getCredData());
                    }
                }
                setCredentialValToConfigData("ORACLE_HOME_ROOT_PREF_CRED_TYPE", "ORACLE_HOME_NAMED_ROOT_CRED_LIST",
                        "HOST_LIST_FOR_ROOT_CRED", m_rootCredRegInputParam, runtimeBean);
                // With SKIP_ROOT set to true, the next restore does not load these copied values
                // into the root table.
                runtimeBean.setStringValue("SKIP_ROOT", Boolean.TRUE.toString(), m_rootCredRegInputParam.isLocked());
            }
        }
    }

    
    /**
     * @param runtimeBean
     * @throws LockedVariableException
     * @throws ProcedureVariableNotFoundException
     */
    private void saveGIHomeCredentials(final ProvisioningRuntimeBean runtimeBean)
            throws LockedVariableException, ProcedureVariableNotFoundException {
        // First clear the zone data
        runtimeBean.clearZoneData("GI_ORACLE_HOME_CRED_ZONE");
        
        // Don't save gi cred if it is not added to the flow.
        if(m_giHostCredRegInputParam == null) {
            return; // no need to save the data as params are null.
        }
        
        // save to config data
        setCredentialValToConfigData("GI_HOME_PREF_CRED_TYPE", "GI_HOME_NAMED_CRED_LIST", null, m_giHostCredRegInputParam,
                runtimeBean);
    }

    /**
     * Checks whether gi is present.
     * 
     * @return
     */
    private boolean isGiPresent() {
        // True only while a GI region exists: one built at the last default load with GI selected,
        // or one set through the public setter, and not cleared by a reset since.
        return m_giHostCredRegInputParam != null;
    }
    
    private String getCredListString(final List<DbProvCommonCredData> credDataList) {
        // Joins entries as name:owner separated by commas, so two entries give "A:u1,B:u2". A null
        // list gives an empty string.
        final StringBuffer strBuf = new StringBuffer();
        if(credDataList != null) {
            final int size = credDataList.size();
            for(int i = 0; i < size; i++) {
                final DbProvCommonCredData credData = credDataList.get(i);
                strBuf.append(credData.getCredName() + CRED_PROP_SEP + credData.getCredOwner());
                if(i < size -1) { // more elements left, hence append ,
                    strBuf.append(",");
                }
            }
        }
        return strBuf.toString();
    }
    
    /**
     * Sets whether preferred credential set is selected or named credential(s) is selected.
     * @param prefCredSetTypeVar
     * @param nameCredVar
     * @param inputParam
     * @throws LockedVariableException 
     * @throws ProcedureVariableNotFoundException 
     */
    private void setCredentialValToConfigData(final String prefCredSetTypeVar, final String nameCredVar, final String hostCredVar, 
            final DbCredRegionInputParam inputParam, final ProvisioningRuntimeBean runtimebean, boolean rootCred) throws LockedVariableException, ProcedureVariableNotFoundException {
// save either preferred credential set variable or only named credential list
        if(inputParam.getDefaultCredOpt().equals(DbCredRegionInputParam.CredentialOption.PREFERRED)) {
            // Only the preferred set name is written in this case; the named list and host list
            // variables are not touched.
            runtimebean.setStringValue(prefCredSetTypeVar, inputParam.getPrefCredSetName(), inputParam.isLocked());
        } else {
            
            final List<String> nameCredList = new ArrayList<String>();// store only valid creds.            
            final List<String> hostList = new ArrayList<String>();// store only valid hosts. This should parallel table list hence store separately.
            String namedCredVal = null;

            // populate the named cred list and host cred list based on radio button selection.                    
            if(inputParam.getNamedCredOptSelected().equals(DbCredRegionInputParam.NamedCredOption.SAME_FOR_ALL)) {                        
                // Same-for-all saves one credential but lists every row's host. A two-row table
                // with A/u1 saves "A:u1" with hosts h1 and h2. Nothing is recorded when the shared
                // credential lacks a name or an owner.
                if(inputParam.getSameForAllNamedCredData() != null) {                        
                    namedCredVal = getFormattedCredVal(inputParam.getSameForAllNamedCredData());
                    if(!DbProvCommonUtil.isNullOrEmpty(namedCredVal)) {
                        nameCredList.add(namedCredVal);
                        // add host list.
                        final List<DbCredRegionRowData> credRowDataList = inputParam.getRowDataList();
                        if(credRowDataList != null && credRowDataList.size() > 0) {
                            for(final DbCredRegionRowData row: credRowDataList) {
                                hostList.add(row.getHostName());
                            }
                        }
                    }
                }
            } else { // diff for each
                final List<DbCredRegionRowData> credRowDataList = inputParam.getRowDataList();
                    
                if(credRowDataList != null && credRowDataList.size() > 0) {
                    for(final DbCredRegionRowData row: credRowDataList) {
                        // Rows without a complete name and owner are dropped from both lists
                        // together, which keeps them aligned. For example, rows (h1, A/u1) and
                        // (h2, none) save "A:u1" and host h1 only.
                        namedCredVal = getFormattedCredVal(row.getCredData());
                        if(!DbProvCommonUtil.isNullOrEmpty(namedCredVal)) {
                            nameCredList.add(namedCredVal);
                            hostList.add(row.getHostName());
                        }
                    }
                }
            }

            // With no valid credential the named list variable is not written at all.
            if(nameCredList.size() > 0) { // not by default empty hence fill in with data.
                final String nameCredStrValue = DbProvCommonUtil.implodeList(nameCredList, ","); // store the values as comma separated.
                runtimebean.setStringValue(nameCredVar, nameCredStrValue, inputParam.isLocked());
            }            
            // Written whenever the root flag is set, even if no host qualified.
            if(rootCred) {// save the host list for root cred
                runtimebean.setStringValue(hostCredVar, DbProvCommonUtil.implodeList(hostList, ","), inputParam.isLocked());
            }
        }
    }
    
    private void setCredentialValToConfigData(final String prefCredSetTypeVar, final String nameCredVar, final String hostCredVar, 
            final DbCredRegionInputParam inputParam, final ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException {
        // Takes the root flag from the param itself, so callers never pass it. In this class only
        // the root region is built with it set.
        setCredentialValToConfigData(prefCredSetTypeVar, nameCredVar, hostCredVar, inputParam, runtimeBean, inputParam.isRootCred());
    }
    
    /**
     * Formats the credential as <credName>:<credOwner>.
     * @param credData
     * @return formatted value, or null if name or owner is missing
     */
    private String getFormattedCredVal(final DbProvCommonCredData credData) {
        String nameCred = null;
        // Name and owner must both be non-empty. Name A with owner u1 gives "A:u1", while a
        // missing owner gives null, and the entry is then skipped on save.
        if(credData != null && !DbProvCommonUtil.isNullOrEmpty(credData.getCredOwner()) && !DbProvCommonUtil.isNullOrEmpty(credData.getCredName())) {
            nameCred = credData.getCredName() + CRED_PROP_SEP + credData.getCredOwner();
        }
        return nameCred;
    }
    
    @Override
    public void onReset(final ProvisioningRuntimeBean runtimeBean) {
        // With all four regions dropped, restore and save skip them until loadDataWithDefaultValue
        // builds them again.
        m_giHostCredRegInputParam = null;
        
        m_dbHostCredRegInputParam = null;
        
        m_dbCredRegInputParam = null;
        
        m_rootCredRegInputParam = null;
        
        // Each zone is cleared in its own try block. A locked or missing variable in one zone is
        // logged, and the other zones are still cleared.
        try {
            runtimeBean.clearZoneData("GI_ORACLE_HOME_CRED_ZONE");
        } catch(LockedVariableException e) {
            m_logger.severe("Errors occur while clearing the gi oracle home cred zone data ", e);
        } catch (ProcedureVariableNotFoundException e) {
            m_logger.severe("Errors occur while clearing the gi oracle home cred zone data ", e);
        }
        
        try {
            runtimeBean.clearZoneData("ORACLE_HOME_CRED_ZONE");
        } catch(LockedVariableException e) {
            m_logger.severe("Errors occur while clearing the db oracle home cred zone data ", e);
        } catch (ProcedureVariableNotFoundException e) {
            m_logger.severe("Errors occur while clearing the db oracle home cred zone data ", e);
        }
        
        try {
            runtimeBean.clearZoneData("ORACLE_HOME_ROOT_CRED_ZONE");
        } catch(LockedVariableException e) {
            m_logger.severe("Errors occur while clearing the root cred zone data ", e);
        } catch (ProcedureVariableNotFoundException e) {
            m_logger.severe("Errors occur while clearing the root cred zone data ", e);
        }
        
        try {
            runtimeBean.clearZoneData("DATABASE_CRED_ZONE");
        } catch(LockedVariableException e) {
            m_logger.severe("Errors occur while clearing the db cred zone data ", e);
        } catch (ProcedureVariableNotFoundException e) {
            m_logger.severe("Errors occur while clearing the db cred zone data ", e);
        }
    }

    @Override
    public ProvisioningValidator getValidator() {
        return m_validator;
    }
    
    public boolean isIgnoreWarnings() {
        return true;
    }

    public DbCredRegionInputParam getDbHostCredRegInputParam() {
        return m_dbHostCredRegInputParam;
    }

    /**
     * The public setters replace a region wholesale. A region set this way is restored and saved
     * like one built by loadDataWithDefaultValue, as long as it is not null.
     */
    public void setDbHostCredRegInputParam(
            DbCredRegionInputParam hostCredRegInputParam) {
        this.m_dbHostCredRegInputParam = hostCredRegInputParam;
    }
    


    public DbCredRegionInputParam getDbCredRegInputParam() {
        return m_dbCredRegInputParam;
    }

    public void setDbCredRegInputParam(DbCredRegionInputParam mdbCredRegInputParam) {
        this.m_dbCredRegInputParam = mdbCredRegInputParam;
    }

    public DbCredRegionInputParam getRootCredRegInputParam() {
        return this.m_rootCredRegInputParam;
    }
    
    public void setRootCredRegInputParam(DbCredRegionInputParam mrootCredRegInputParam) {
        this.m_rootCredRegInputParam = mrootCredRegInputParam;
    }
    public void setGiHostCredRegInputParam(
            DbCredRegionInputParam giCredRegInputParam) {
        this.m_giHostCredRegInputParam = giCredRegInputParam;
    }

    public DbCredRegionInputParam getGiHostCredRegInputParam() {
        return m_giHostCredRegInputParam;
    }
    
    /**
     * Reflects the last setRootCredVisibleFlag call, or true if no default load has run yet.
     */
    public boolean isRenderRootCreds() {
        return m_renderRootCreds;
    }
}
