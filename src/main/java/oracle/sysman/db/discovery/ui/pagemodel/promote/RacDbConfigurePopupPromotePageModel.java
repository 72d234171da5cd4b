/*
 * Backs a popup for configuring one discovered cluster database before it is promoted. It takes
 * the selected row from the promote results page model and builds editable monitoring credentials
 * and static properties. It also builds an instance list and a pluggable-database map from the
 * entity's child targets, plus a host selector limited to cluster members. UI listeners edit these
 * collections in place, and the test-connection and sync actions build connect descriptors from
 * each instance's listener values and the service name. doSubmit writes the edits back onto the
 * selected entity, recording new, renamed and removed child targets. init must run first because
 * every other method reads the state it sets.
 */
package oracle.sysman.db.discovery.ui.pagemodel.promote;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.RacDbTargetEntity;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.TestConnectionBean;
import oracle.sysman.db.discovery.testconn.TestConnectionHandler;
import oracle.sysman.db.discovery.ui.pagemodel.accountunlock.AccountUnlockPageModel;
import oracle.sysman.db.discovery.ui.testconn.TestConnectionFactory;
import oracle.sysman.db.discovery.ui.util.DbTestConnectionUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.RacDbPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.PDBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.RacDBTreeTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.RacInstanceTableUIRow;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.discovery.util.bean.PDBInfoBean;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.xml.sax.SAXException;

/**
 *
 * Promote page model used to configure the entire rac database.
 *
 */
public class RacDbConfigurePopupPromotePageModel {
    /**
     * One logger shared by all instances; severe messages carry the target name and the type
     * "rac_database" so failures can be traced to a target.
     */
    private static final Logger  m_log                           = Logger.getLogger(RacDbConfigurePopupPromotePageModel.class);

    /**
     * Prefix for a generated instance SID when the first instance has none; addRacInstance appends
     * the instance count plus one, so with two instances the new SID is "INST3".
     */
    protected static final String  DEF_INST_NAME                   = "INST";

    /**
     * Editable name of the cluster database target, seeded from the selected entity in init.
     * Generated PDB names use it as a prefix, and doSubmit writes it back onto the entity.
     */
    private String                        m_targetName;
    private String                        m_dbSysTargetName;
    private String                        m_oracleHome;

    /**
     * Keyed by property name in insertion order: OracleHome from the first instance, then the
     * type's static properties from the repository. doSyncPluggableDbs reads
     * "PreferredConnectString" and getRacDbConnStrBuilder reads "ServiceName" from this map by
     * those exact keys.
     */
    private LinkedHashMap<String, TargetEntityProperty> m_racDbStaticPropertiesMap;
    /**
     * Holds exactly the keys "UserName", "password" and "Role"; doSyncPluggableDbs and the role
     * listener look them up by these names, so renaming a key breaks both.
     */
    private LinkedHashMap<String, TargetEntityProperty> m_racDbMntrCredsMap;
    /**
     * Union of the credential and static maps holding the same property objects, so a value edited
     * through the property table is also seen through the other two maps.
     */
    private LinkedHashMap<String, TargetEntityProperty> m_racDbAllPropertiesMap;

    /**
     * Every instance entity, including ones flagged as existing targets and ones added in the
     * popup. Only non-existing ones are shown in the table, but the cluster and PDB connect-string
     * builders add a listener for each entry.
     */
    private List<RacInstanceTargetEntity> m_racInstances;
    /**
     * Starts true and is cleared only by racInstanceTableSelectionListener when exactly one row is
     * selected; nothing in this class sets it back to true.
     */
    private boolean isInvalidRacInstTableRowSelected  = true;
    /**
     * Set by racInstanceTableSelectionListener and read by removeRacInstance and
     * getInstanceConnStrBuilder; it stays null until a row has been selected.
     */
    private RacInstanceTargetEntity       m_selectedRacInstance;
    /**
     * Stays null unless initHostEmdUrl finds a ClusterName; otherwise it holds the trimmed member
     * host names read from the repository.
     */
    private ArrayList<String> clusterHostList         = null;

    private boolean                       m_isContainerDatabase;
    /**
     * Reset to AUTO by every init and copied onto the entity in doSubmit.
     */
    private DatabaseDiscoverNSaveUtils.PDBManageMode m_pdbManageMode;
    /**
     * PDB entities keyed by their target name at the time they were put. It never holds children
     * that are already existing targets, so doSyncPluggableDbs checks those separately.
     */
    private Map<String, PDBTargetEntity>  m_pluggableDbs;
    private boolean                       isInvalidPdbTableRowSelected = true;
    private PDBTargetEntity               m_selectedPdb;

    private TargetSelectorUIBean          targetSelectorUIBean;
    private boolean existingTarget                    = false;
    /**
     * Reset to null at the start of each doSyncPluggableDbs and set to the exception text on
     * failure; syncPluggableDbs shows it in place of the count message.
     */
    private String                        m_syncError;

    /**
     * Entity edited by the popup. Every init step dereferences it, so init fails with a
     * NullPointerException when the results page model has no rows.
     */
    private RacDbTargetEntity             m_selectedRacDb;

    /**
     * Builds all state at construction, which requires the results page model to be resolvable
     * from pageFlowScope at that moment.
     */
    public RacDbConfigurePopupPromotePageModel(){
        init();
    }

    /**
     * Rebuilds every field from the selected entity, discarding unsaved edits. initRacInstances
     * must run before initProperties, which reads OracleHome from the first instance.
     */
    public void init(){
        m_log.info("Init RacDbConfigurePopupPromoteModel");
        // Chooses m_selectedRacDb, which every following step reads, so it must run first.
        initSelectedRacDb();
        m_targetName = m_selectedRacDb.getTargetName();
        m_dbSysTargetName = m_selectedRacDb.getDbSysTargetName();
        initRacInstances();
        initProperties();
        m_pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO;
        initContainerDatabaseFlag();
        initPluggableDatabases();
        // The host filter built next reads clusterHostList each time it is asked to accept a
        // target, so it sees the list filled here.
        initHostEmdUrl();
        initTargetSelectorUIBean();
        existingTarget = m_selectedRacDb.isExistingTarget();
    }

    /**
     * Builds a multi-select selector whose search and choice lists are both limited to the host
     * type, and attaches a hidden filter that keeps only cluster member hosts.
     */
    private void initTargetSelectorUIBean(){
        targetSelectorUIBean = new TargetSelectorUIBean();
        String[] searchTypes = {"host"};
        List<String> searchTypeList=Arrays.asList(searchTypes);
        targetSelectorUIBean.getSearchBean().setTargetTypes(searchTypeList);
        targetSelectorUIBean.setSingleSelect(false);
        targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(searchTypeList);
        // Finally set target selector parameters
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);

        // The anonymous filter reads this page model's clusterHostList field when it is called,
        // not when it is created.
        AbstractJavaTargetFilter filterTarget = new AbstractJavaTargetFilter() {
            public boolean accept(TargetSelectorTarget target) {
                // clusterHostList stays null when the database has no ClusterName or the lookup
                // fails, and then no host is accepted. Only hosts that belong to the cluster are
                // offered.
                if(clusterHostList != null && clusterHostList.contains(target.getHostName()))
                {
                    return true;
                }
                return false;
            }
        };


        // Hidden filters are applied by the search bean without being offered to the user as
        // editable criteria.
        LinkedList<AbstractTargetFilter> fgList = new LinkedList();
        fgList.add(filterTarget);
        targetSelectorUIBean.getSearchBean().setHiddenFilters(fgList);
    }

    @SuppressWarnings("unchecked")
    private void initSelectedRacDb(){
        m_log.info("Init Selected Rac Db ");
        DbDiscoveryPromoteResultsPageModel resultsPageModel = (DbDiscoveryPromoteResultsPageModel) AdfUtil.resolveVariable("pageFlowScope.pagemodel_promoteResults");
        List<RacDBTreeTableUIRow> racdbRows = resultsPageModel.getRacDatabasesModel();
        m_log.info("Number of Rac DBs on results : "+racdbRows.size());
        for(RacDBTreeTableUIRow row: racdbRows){
            if(row.getIsSelected()){
                m_selectedRacDb = (RacDbTargetEntity)row.getTarget();
                break;
            }
            else{
                m_log.info(" Target "+row.getTargetName()+ " is not selected.");
            }
        }
        // Defaulting to first element in racdbRows list
        if(m_selectedRacDb==null){
            m_log.info("No selected RacDB target");
            // Reached only when no row was flagged selected; an empty results list leaves
            // m_selectedRacDb null.
            if(racdbRows.size()>0){
                m_log.info("Defaulting to first element of racdbRows");
                m_selectedRacDb = (RacDbTargetEntity) racdbRows.get(0).getTarget();
            }
        }
    }

    /**
     * Only changes this field; the entity is renamed when doSubmit runs.
     */
    public void setTargetName(String targetName) {
        this.m_targetName = targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    /**
     * Only changes this field; doSubmit copies it to the entity with setDbSysTargetName.
     */
    public void setDbSysTargetName(String dbSysTargetName) {
        this.m_dbSysTargetName = dbSysTargetName;
    }

    public String getDbSysTargetName() {
        return m_dbSysTargetName;
    }

    /**
     * Creates one instance entity for each child target of type oracle_database. Children also
     * listed in getExistingChildTarget are flagged as existing, which hides them from the instance
     * table and makes doSubmit skip them. Display labels come from the message bundle for the
     * client locale.
     */
    private void initRacInstances(){
        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",NLSUtil.getClientLocale());
        m_racInstances = new ArrayList<RacInstanceTargetEntity>();
        for(TargetInstance childTgt: m_selectedRacDb.getChildTargets()){
            if("oracle_database".equals(childTgt.getType())){
                RacInstanceTargetEntity racInstance=null;
                if(m_selectedRacDb.getExistingChildTarget().contains(childTgt)){
                    racInstance = new RacInstanceTargetEntity(childTgt, true);
                }else{
                    racInstance = new RacInstanceTargetEntity(childTgt, false);
                }

                racInstance.setHostName(childTgt.getHost());
                racInstance.setEmdUrl(childTgt.getEmdUrl());
                // These property names are the keys the connect-string builders and doSubmit read
                // back with getPropertyValue.
                racInstance.addProperty("OracleHome", childTgt.getProperty("OracleHome"), resourceBundle.getString("ORACLE_HOME_PATH"));
                racInstance.addProperty("MachineName", childTgt.getProperty("MachineName"), resourceBundle.getString("LSNR_MACH_NAME"));
                racInstance.addProperty("Port", childTgt.getProperty("Port"), resourceBundle.getString("PORT"));
                racInstance.addProperty("SID", childTgt.getProperty("SID"), "SID");
                String protocol = childTgt.getProperty("Protocol");
                // A protocol that Utils.isValidStringValue rejects is replaced by "TCP" before it
                // is stored, so every instance built here carries a protocol.
                if (!Utils.isValidStringValue(protocol))
                    protocol = "TCP";
                racInstance.addProperty("Protocol", protocol, resourceBundle.getString("PROTOCOL"));
                m_racInstances.add(racInstance);
            }
        }
    }

    /**
     * Builds fresh row wrappers on every call; they wrap the stored entities, so edits made
     * through a row reach those entities. Instances flagged as existing targets are left out.
     */
    public List<RacInstanceTableUIRow> getRacInstancesList() {
        List<RacInstanceTableUIRow> racInstRows = new ArrayList<RacInstanceTableUIRow>();
        for (RacInstanceTargetEntity racEntity : m_racInstances){
            if(!racEntity.isExistingTarget()){
                RacInstanceTableUIRow racInstRow = new RacInstanceTableUIRow(racEntity);
                racInstRows.add(racInstRow);
            }
        }
        return racInstRows;
    }

    /**
     * Builds the three property maps. It runs after initRacInstances because OracleHome is taken
     * from the first instance.
     */
    private void initProperties(){
        m_racDbAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
        m_racDbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
        m_racDbMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();
        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",NLSUtil.getClientLocale());
        // Setting Monitoring Credentials into RacDbMntrCreds Map
        String userName = m_selectedRacDb.getMonitorUserName();
        // Missing monitoring values default to user "dbsnmp", an empty password and role "NORMAL".
        userName = userName!=null?userName:"dbsnmp";
        String password = m_selectedRacDb.getMonitorPassword();
        password = password!=null?password:"";
        String role = m_selectedRacDb.getRole();
        role = role!=null?role:"NORMAL";

        TargetEntityProperty propUsername = new TargetEntityProperty("UserName", userName, resourceBundle.getString("MONITOR_USERNAME"),true);
        m_racDbMntrCredsMap.put("UserName", propUsername);
        TargetEntityProperty propPassword = new TargetEntityProperty("password", password, resourceBundle.getString("MONITOR_PASSWORD"),true);
        m_racDbMntrCredsMap.put("password", propPassword);
        TargetEntityProperty propRole = new TargetEntityProperty("Role", role, resourceBundle.getString("MONITOR_ROLE"),true);
        m_racDbMntrCredsMap.put("Role", propRole);

        // With no instances there is no OracleHome entry, and m_oracleHome is then set to the
        // empty string below.
        if(m_racInstances.size()>0){
            TargetEntityProperty propOracleHome = m_racInstances.get(0).getProperty("OracleHome");
            m_racDbStaticPropertiesMap.put("OracleHome", propOracleHome);
            m_oracleHome = propOracleHome.getPropertyValue();
        }
        if (m_oracleHome == null)
            m_oracleHome = "";
        // Setting Static properties extracted from config to RacDbStaticProperties Map
        List<TargetEntityProperty> racDbStaticProperties = new ArrayList<TargetEntityProperty>();
        Connection conn = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            // On any failure the list stays the empty one created above, so only the credentials
            // and OracleHome are shown; the repository connection is closed in either case.
            racDbStaticProperties = DiscoverySQLUtil.getTypeStaticProperties(conn, m_selectedRacDb.getTargetType());
        } catch (Exception ex) {
            m_log.severe("RacDbConfigurePopupPromotePageModel-initProperties-error - Target Name = "
                    + m_targetName + " : Target Type = " + "rac_database",ex);
        } finally {
            JDBCUtil.close(conn);
        }

        // Each static property's value is replaced by the entity's value for that name, which may
        // be null when the entity lacks it.
        for (TargetEntityProperty prop : racDbStaticProperties) {
            String propValue = m_selectedRacDb.getProperty(prop.getPropertyName());
            prop.setPropertyValue(propValue);
            m_racDbStaticPropertiesMap.put(prop.getPropertyName(),prop);
        }

        // Normalizes Protocol: an invalid value becomes "TCP", any other value is upper-cased with
        // Locale.US so the result does not vary with the default locale, e.g. "tcps" becomes
        // "TCPS".
        TargetEntityProperty protocolProp = m_racDbStaticPropertiesMap.get("Protocol");
        if(protocolProp!=null){
            if(!Utils.isValidStringValue(protocolProp.getPropertyValue()))
                protocolProp.setPropertyValue("TCP");
            else{
                String protocol = protocolProp.getPropertyValue();
                protocolProp.setPropertyValue(protocol.toUpperCase(Locale.US));
            }
        }       

        // Setting Static and Monitoring Credentials into RacDbAllProperties Map
        m_racDbAllPropertiesMap.putAll(m_racDbMntrCredsMap);
        // Static properties are added after the credentials; a static key equal to a credential
        // key would replace that entry's value while keeping its first position, since
        // LinkedHashMap keeps the original insertion order on re-put.
        m_racDbAllPropertiesMap.putAll(m_racDbStaticPropertiesMap);
    }

    /**
     * Orders a copy of all properties by RacDbPropertyOrder before wrapping each in a table row;
     * the map itself keeps its insertion order.
     */
    public List<PropTableUIRow> getProperties() {
        List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(m_racDbAllPropertiesMap.values());
        Queue<String> orderRequired       = RacDbPropertyOrder.getRacDbPropertyDisplayOrder();
        properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);
        List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
        for(TargetEntityProperty prop: properties){
            PropTableUIRow propRow = new PropTableUIRow(prop);
            propertyRows.add(propRow);
        }
        return propertyRows;
    }

    private void initContainerDatabaseFlag(){
        String cdbFlag = m_selectedRacDb.getProperty("CDB");
        // True only for "YES" in any letter case; null or any other value gives false.
        m_isContainerDatabase = (cdbFlag!=null && "YES".equalsIgnoreCase(cdbFlag))?true:false;
    }

    public boolean getIsContainerDatabase() {
        return m_isContainerDatabase;
    }

    public void setPdbManageMode(DatabaseDiscoverNSaveUtils.PDBManageMode m_pdbManageMode) {
        this.m_pdbManageMode = m_pdbManageMode;
    }

    public DatabaseDiscoverNSaveUtils.PDBManageMode getPdbManageMode() {
        return m_pdbManageMode;
    }

    /**
     * Returns rows in the map's insertion order, each wrapping the stored entity, so row edits
     * change the entity in place.
     */
    public List<PDBTableUIRow> getPluggableDatabases(){
        List<PDBTableUIRow> pluggableDatabaseRows = new ArrayList<PDBTableUIRow>();
        Iterator<String> it = m_pluggableDbs.keySet().iterator();
        while(it.hasNext()){
            PDBTargetEntity pdbEntity = m_pluggableDbs.get(it.next());
            PDBTableUIRow pdbRow = new PDBTableUIRow(pdbEntity);
            pluggableDatabaseRows.add(pdbRow);
        }
        return pluggableDatabaseRows;
    }

    /**
     * Adds only PDB children that are not existing targets, keyed by child name; two children with
     * the same name leave only the later one.
     */
    private void initPluggableDatabases(){
        m_pluggableDbs = new LinkedHashMap<String, PDBTargetEntity>();
        List<TargetInstance> existingTargets = m_selectedRacDb.getExistingChildTarget();
        for(TargetInstance childTgt: m_selectedRacDb.getChildTargets()){
            if("oracle_pdb".equals(childTgt.getType())){
                if(!existingTargets.contains(childTgt))
                    m_pluggableDbs.put(childTgt.getName(),new PDBTargetEntity(childTgt));
            }
        }
    }

    public void setIsInvalidPdbTableRowSelected(boolean isInvalidPdbTableRowSelected) {
        this.isInvalidPdbTableRowSelected = isInvalidPdbTableRowSelected;
    }

    public boolean getIsInvalidPdbTableRowSelected() {
        return isInvalidPdbTableRowSelected;
    }

    /**
     * Acts only when exactly one row is selected; any other selection keeps the previous PDB and
     * flag. The table is found by id "pdbtbl" under the event component's parent and added as a
     * partial target so it is re-rendered.
     */
    public void pdbTableSelectionListener(SelectionEvent se){
        UIComponent container = se.getComponent().getParent();
        UIXTable table = (UIXTable) container.findComponent("pdbtbl");
        List tableList = TableUtilBean.getSelectedRowData(se);
        if(tableList!=null && tableList.size()==1 ){
            m_selectedPdb=((PDBTableUIRow)tableList.get(0)).getTarget();
            setIsInvalidPdbTableRowSelected(false);
            AdfUtil.addPartialTarget(table);
        }
    }

    public void addPdb(ActionEvent event) {
        // The suffix starts at the map size plus one and is raised until the generated name is
        // not an existing key.
        int pdbSuffix = m_pluggableDbs.size()+1;
        while(m_pluggableDbs.containsKey(m_targetName+"_pdb_"+pdbSuffix))
            pdbSuffix++;
        // Example: target "db1" with two entries, one of them "db1_pdb_3": the suffix starts at 3,
        // which is taken, so the new name is "db1_pdb_4".
        String newPdbTargetName = m_targetName+"_pdb_"+pdbSuffix;
        PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance("oracle_pdb",newPdbTargetName));
        // Name and ServiceName start empty for the user to fill in; getPdbConnStrBuilder reads
        // ServiceName.
        newPdb.addProperty("Name", "");
        newPdb.addProperty("ServiceName", "");
        // The instance is also appended to the entity's child targets. getNewPdbs therefore does
        // not list it, and getRemovedPdbs reports it if it is later removed from the map.
        m_selectedRacDb.getChildTargets().add(newPdb.getTgtInstance());
        m_pluggableDbs.put(newPdbTargetName, newPdb);
    }

    public void removePdb(ActionEvent event) {
        // Removes the entry holding the selected PDB, whatever key it is stored under.
        m_pluggableDbs.values().remove(m_selectedPdb);
    }

    /**
     * Asks the factory for a tester of a PDB child in promote configure mode. On
     * InvalidArgumentException it shows an information dialog and skips the test; the returned
     * message is not examined, unlike testConnection.
     */
    public void testConnectionPdb(ActionEvent event) {
        DbTestable dbTestable ;
        try
        {
            dbTestable = TestConnectionFactory.getDbTestableInstance(
                    TestConnectionFactory.DbTestableTargetType.RAC_DATABASE, TestConnectionFactory.DbTestableChildTargetType.ORACLE_PDB,
                    TestConnectionFactory.DbTestableContext.PROMOTE, TestConnectionFactory.DbTestableMode.CONFIGURE);
        }
        catch(InvalidArgumentException e){
            String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,"", msg);
            dbTestable=null;
        }

        if(dbTestable!=null)
            DbTestConnectionUtil.testConnection(dbTestable);
    }

    /**
     * Returns null, after logging, when the builder rejects its arguments.
     */
    public String getPdbConnectString(){
        String connStr = null;
        try {
            connStr = getPdbConnStrBuilder().getConnectDescriptor();
        } catch (InvalidArgumentException e) {
            m_log.severe("RacDbConfigurePopupPromotePageModel getPdbConnectString error",e);
        }
        return connStr;
    }

    /**
     * Requires a selected PDB. It connects by that PDB's ServiceName through one listener per
     * instance, existing ones included. A listener that is rejected is logged and skipped so the
     * others are still added.
     */
    public DBConnectionStringBuilder getPdbConnStrBuilder(){
        DBConnectionStringBuilder pdbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
        pdbConnectStringBuilder.setServiceName(m_selectedPdb.getProperty("ServiceName"));
        for(RacInstanceTargetEntity racInstance: m_racInstances){
            try{
                pdbConnectStringBuilder.addListener(racInstance.getPropertyValue("MachineName"), racInstance.getPropertyValue("Port"),
                        racInstance.getPropertyValue("Protocol"),racInstance.getEmdUrl());
            }
            catch(InvalidArgumentException e){
                m_log.severe("RacDbConfigurePopupPromotePageModel getPdbConnectStringBuilder error",e);
            }
        }
        return pdbConnectStringBuilder;
    }

    /**
     * Runs the sync, then shows exactly one dialog: the error text, the count of new PDBs, or the
     * none-found message. The count is passed as a string into the MessageFormat pattern.
     */
    public void syncPluggableDbs(ActionEvent event) {
        int noOfNewPluggableDbsFound = doSyncPluggableDbs();
        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",NLSUtil.getClientLocale());
        if(m_syncError!=null){
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, m_syncError, null);
            return;
        }
        if(noOfNewPluggableDbsFound>0){
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,MessageFormat.format(resourceBundle.getString("PDBS_FOUND_SYNC_INFO_MSG"), new String[] { String.valueOf(noOfNewPluggableDbsFound) }), null);
        }else{
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, resourceBundle.getString("NO_PDBS_FOUND_SYNC_INFO_MSG"), null);
        }
    }

    /**
     * Connects with the monitoring credentials and the load-balanced cluster descriptor through
     * TestConnectionHandler and lists the container's PDBs. It adds each one matched by no known
     * service name and returns how many it added. On failure it returns the count added so far and
     * leaves the error text in m_syncError.
     */
    public int doSyncPluggableDbs(){
        int noOfNewPluggableDbsFound = 0;
        m_syncError = null;
        Connection targetConn = null;
        try {
            // These lookups, and the PreferredConnectString lookup below, throw when an entry is
            // missing; the exception is caught below and shown as the sync error.
            String monitorUserName = m_racDbMntrCredsMap.get("UserName").getPropertyValue();
            String monitorPassword = m_racDbMntrCredsMap.get("password").getPropertyValue();
            String monitorRole = m_racDbMntrCredsMap.get("Role").getPropertyValue();
            String connectString = getRacDbConnectString();
            DBConnectionStringBuilder racDbConnStrBldr = getRacDbConnStrBuilder();
            String preferredConnectString = m_racDbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();
            // Passed to TestConnectionBean as its maxChecksForCompletion value.
            int maxChecksForCompletion = 300;
            String agentUrl = getAgentUrl();
            TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName,monitorPassword,
                    monitorRole,connectString,preferredConnectString,
                    maxChecksForCompletion,agentUrl,racDbConnStrBldr);
            TestConnectionHandler connectionHandler = new TestConnectionHandler();
            targetConn = connectionHandler.getConnection(testConnBean);
            List<PDBInfoBean> pluggabledbsInfo = DiscoverySQLUtil.getPluggableDbsFromCDBTargetConnection(targetConn);
            // A discovered PDB counts as known when its service name equals, ignoring domain, the
            // ServiceName of any map entry.
            for(PDBInfoBean pdbInfo: pluggabledbsInfo){
                boolean matchFound=false;
                Iterator<String> it = m_pluggableDbs.keySet().iterator();

                while(it.hasNext()){
                    PDBTargetEntity pdbTarget = m_pluggableDbs.get(it.next());
                    String pdbServiceName=pdbTarget.getProperty("ServiceName");
                    if(DBConfigUtil.equalsIgnoreDomain(pdbServiceName, pdbInfo.getServiceName()))
                    {
                        matchFound=true;
                        break;
                    }
                }
                // PDBs that are already targets are left out of the map, so they are checked here.
                for(TargetInstance childTgt: m_selectedRacDb.getExistingChildTarget()){
                    if(!matchFound && "oracle_pdb".equals(childTgt.getType())
                            && DBConfigUtil.equalsIgnoreDomain(childTgt.getProperty("ServiceName"), pdbInfo.getServiceName()))
                    {
                        matchFound=true;
                    }
                }
                if(!matchFound)
                {
                    // Create PDB Target with name default name
                    String pdbTargetName=m_targetName+"_"+pdbInfo.getName();
                    int index=0;

                    it = m_pluggableDbs.keySet().iterator();
                    while(it.hasNext()){
                        PDBTargetEntity pdbTarget = m_pluggableDbs.get(it.next());
                        // Counts map entries whose target name starts with the base name. Example:
                        // target "racdb" and PDB "PDB1" give base "racdb_PDB1"; with entries
                        // "racdb_PDB1" and "racdb_PDB10" the count is 2 and the name becomes
                        // "racdb_PDB1_2".
                        if(pdbTarget.getTargetName().startsWith(pdbTargetName)){
                            index++;
                        }
                    }

                    if(index>0)
                    {
                        pdbTargetName=pdbTargetName+"_"+index;
                    }
                    PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance("oracle_pdb",pdbTargetName));
                    newPdb.addProperty("Name", pdbInfo.getName());
                    newPdb.addProperty("ServiceName", pdbInfo.getServiceName());
                    // PDBGuid is set only for PDBs found by sync; PDBs added by addPdb carry just
                    // Name and ServiceName.
                    newPdb.addProperty("PDBGuid",pdbInfo.getPdbGuid());
                    m_pluggableDbs.put(pdbTargetName, newPdb);
                    noOfNewPluggableDbsFound++;
                }
            }
        }
        catch (Exception ex) {
            m_log.severe("DbMntrConfigBean-syncPluggableDbs-error - Target Name = "
                    + m_targetName + " : Target Type = " + "rac_database",ex);
            m_syncError = ex.toString();
            return noOfNewPluggableDbsFound;
        }
        finally {
            // The connection is closed only when getConnection returned one.
            if(targetConn!=null)
                JDBCUtil.close(targetConn);
        }
        return noOfNewPluggableDbsFound;
    }

    /**
     * Agent URL of the cluster database's own target instance, passed to TestConnectionBean in
     * doSyncPluggableDbs.
     */
    public String getAgentUrl() {
        return m_selectedRacDb.getTgtInstance().getEmdUrl();
    }

    /**
     * Looks the id up in the UI message bundle for the client locale; a missing id throws
     * MissingResourceException.
     */
    public String getMessage(String msgId){
        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",NLSUtil.getClientLocale());
        return resourceBundle.getString(msgId);
    }

    /**
     * Stores the new role, then resets the user name to "dbsnmp" when the role equals the
     * localized ROLE_NORMAL_VAL in any case and to "sys" otherwise, and clears the password. Table
     * "cd1t1" under the event component's parent is re-rendered to show the new values.
     */
    public void doDbUserRoleValueChangeListener(ValueChangeEvent vce) {
        String monitorRole = (String) vce.getNewValue();
        String monitorUserName = "sys";
        List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(m_racDbAllPropertiesMap.values());
        TargetEntityProperty prop = m_racDbAllPropertiesMap.get("Role");
        prop.setPropertyValue(monitorRole);
        if(monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL"))){
            monitorUserName = "dbsnmp";
        }

        prop = m_racDbAllPropertiesMap.get("UserName");
        prop.setPropertyValue(monitorUserName);

        prop = m_racDbAllPropertiesMap.get("password");
        prop.setPropertyValue("");

        UIComponent container = vce.getComponent().getParent();
        oracle.adf.view.rich.component.UIXTable table = (oracle.adf.view.rich.component.UIXTable) container.findComponent("cd1t1");
        AdfUtil.addPartialTarget(table);
    }

    /**
     * Returns false when the utility reports the user name as editable; otherwise true only when
     * the current role matches the localized ROLE_NORMAL_VAL, ignoring case.
     */
    public boolean isDbMonitorUserNameDisable()
    {
        boolean retVal = false;

        if(oracle.sysman.db.discovery.ui.util.AdfUtil.isMonitorUserNameEditable())
            return false;

        TargetEntityProperty prop = m_racDbAllPropertiesMap.get("Role");
        String monitorRole = prop.getPropertyValue();

        if(monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL")))
        {
            retVal = true;
        }

        return retVal;
    }

    /**
     * Tests the whole cluster database. When the result message contains ORA-28000 or ORA-28001,
     * it initializes the account-unlock page model in "add" mode with the instances and a copy of
     * all properties, then shows its locked-account warning.
     */
    public void testConnection(ActionEvent event){
        DbTestable dbTestable ;
        try
        {
            dbTestable = TestConnectionFactory.getDbTestableInstance(
                    TestConnectionFactory.DbTestableTargetType.RAC_DATABASE, null,
                    TestConnectionFactory.DbTestableContext.PROMOTE, TestConnectionFactory.DbTestableMode.CONFIGURE);
        }
        catch(InvalidArgumentException e){
            String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,"", msg);
            dbTestable=null;
        }

        if(dbTestable==null){
            return;
        }

        String message = DbTestConnectionUtil.testConnection(dbTestable);
        if(message.contains("ORA-28000") || message.contains("ORA-28001"))
        {
            Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
            AccountUnlockPageModel  bean =(AccountUnlockPageModel)pageFlowScope.get("pagemodel_accountunlock");
            // The property list is a new list, but its elements are the same property objects this
            // page model edits.
            bean.init(this.getTargetName(),"rac_database", m_racInstances,new ArrayList(m_racDbAllPropertiesMap.values()),"add");
            bean.showAccountLockedWarningPopup(message);
        }
    }

    /**
     * Returns null, after logging, when the builder rejects its arguments.
     */
    public String getRacDbConnectString(){
        String connStr = null;
        try {
            connStr = getRacDbConnStrBuilder().getConnectDescriptor();
        } catch (InvalidArgumentException e) {
            m_log.severe("RacDbConfigurePopupPromotePageModel getRacDbConnectString error",e);
        }
        return connStr;
    }

    /**
     * Uses the static ServiceName and one listener per instance, existing ones included, then
     * enables load balancing across them. A missing ServiceName entry throws before any listener
     * is added.
     */
    public DBConnectionStringBuilder getRacDbConnStrBuilder(){
        DBConnectionStringBuilder racDbConnStrBuilder = DBConnectionStringBuilder.getInstance();
        racDbConnStrBuilder.setServiceName(m_racDbStaticPropertiesMap.get("ServiceName").getPropertyValue());
        for(RacInstanceTargetEntity racInstance: m_racInstances){
            try{
                racDbConnStrBuilder.addListener(racInstance.getPropertyValue("MachineName"), racInstance.getPropertyValue("Port"),
                        racInstance.getPropertyValue("Protocol"),racInstance.getEmdUrl());
            }
            catch(InvalidArgumentException e){
                m_log.severe("RacDbConfigurePopupPromotePageModel getRacDbConnStrBuilder error",e);
            }
        }
        racDbConnStrBuilder.useLoadBalance();
        return racDbConnStrBuilder;
    }

    /**
     * Copies every value from the first instance's target instance and derives a new SID; with no
     * instances it does nothing. Example: first SID "orcl1" and two instances give "orcl3" and
     * target name "<db>_orcl3". An all-digit SID such as "123" is kept whole, giving "1233".
     */
    public void addRacInstance(ActionEvent event){
        if (m_racInstances != null && m_racInstances.size() > 0) {
            TargetInstance firstInstance = m_racInstances.get(0).getTargetInstance();
            String oracleHome = firstInstance.getProperty("OracleHome");
            String port = firstInstance.getProperty("Port");
            String sid = firstInstance.getProperty("SID");
            String hostName = (String)firstInstance.getProperty("MachineName");
            String monitoreUser = (String)firstInstance.getProperty("UserName");
            String monitoreRole = (String)firstInstance.getProperty("Role");
            String protocol = firstInstance.getProperty("Protocol");
            String newTargetName = "";

            // find the trailing digits of the sid of the first instance.
            if (sid != null) {
                int ind = sid.length() - 1;
                for (; ind >= 0; --ind) {
                    char n = sid.charAt(ind);
                    if ((n < '0' || n > '9')) {
                        break;
                    }
                }
                if (ind >= 0) {
                    sid = sid.substring(0, ind + 1); // filter out the numbers at the end of the sid.
                }
            }
            if(sid==null){
                sid = DEF_INST_NAME + String.valueOf(m_racInstances.size() + 1);
            }
            else{
                sid = sid + String.valueOf(m_racInstances.size() + 1);
            }

            newTargetName = m_selectedRacDb.getTargetName() + "_" + sid;

            // The new entity carries the first instance's type, host, agent URL and time zone
            // region.
            RacInstanceTargetEntity newInstance = new RacInstanceTargetEntity(newTargetName,firstInstance.getType());

            TargetInstance newTargetInstance = newInstance.getTargetInstance();
            newTargetInstance.setHost(firstInstance.getHost());
            newTargetInstance.setEmdUrl(firstInstance.getEmdUrl());
            newTargetInstance.setTZRegion(firstInstance.getTZRegion());
            newInstance.setHostName(firstInstance.getHost());
            newInstance.addProperty("OracleHome", oracleHome, getMessage("ORACLE_HOME_PATH"));
            newInstance.addProperty("MachineName", hostName, getMessage("LSNR_MACH_NAME"));
            newInstance.addProperty("Port", port, getMessage("PORT"));
            newInstance.addProperty("SID", sid, "SID");
            newInstance.addProperty("UserName", monitoreUser, getMessage("MONITOR_USERNAME"));
            newInstance.addProperty("Role", monitoreRole, getMessage("MONITOR_ROLE"));

            // As in initRacInstances, an invalid protocol is stored as "TCP".
            if (!Utils.isValidStringValue(protocol))
                protocol = "TCP";
            newInstance.addProperty("Protocol", protocol, getMessage("PROTOCOL"));
            m_racInstances.add(newInstance);
        }
    }

    public void setIsInvalidRacInstTableRowSelected(boolean isInvalidRacInstTableRowSelected) {
        this.isInvalidRacInstTableRowSelected = isInvalidRacInstTableRowSelected;
    }

    public boolean getIsInvalidRacInstTableRowSelected() {
        return isInvalidRacInstTableRowSelected;
    }

    /**
     * Acts only on a single-row selection, storing that row's instance and clearing the invalid
     * flag; table "cd1t2" is re-rendered.
     */
    public void racInstanceTableSelectionListener(SelectionEvent se){
        UIComponent container = se.getComponent().getParent();
        UIXTable table = (UIXTable) container.findComponent("cd1t2");
        List tableList = TableUtilBean.getSelectedRowData(se);
        if(tableList!=null && tableList.size()==1 ){
            m_selectedRacInstance=((RacInstanceTableUIRow)tableList.get(0)).getRacInstance();
            setIsInvalidRacInstTableRowSelected(false);
            AdfUtil.addPartialTarget(table);
        }
    }

    /**
     * Removes the first entry equal to the selected instance; doSubmit later reports the matching
     * child as removed when no remaining entity carries its discovered name.
     */
    public void removeRacInstance(ActionEvent event) {
        m_racInstances.remove(m_selectedRacInstance);
    }

    /**
     * Same flow as testConnectionPdb, with the instance child type; the result message is not
     * examined.
     */
    public void testConnectionRacInstance(ActionEvent event) {
        DbTestable dbTestable ;
        try
        {
            dbTestable = TestConnectionFactory.getDbTestableInstance(
                    TestConnectionFactory.DbTestableTargetType.RAC_DATABASE, TestConnectionFactory.DbTestableChildTargetType.RAC_INSTANCE,
                    TestConnectionFactory.DbTestableContext.PROMOTE, TestConnectionFactory.DbTestableMode.CONFIGURE);
        }
        catch(InvalidArgumentException e){
            String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,"", msg);
            dbTestable=null;
        }

        if(dbTestable!=null)
            DbTestConnectionUtil.testConnection(dbTestable);
    }

    /**
     * Returns null, after logging, when the builder rejects its arguments.
     */
    public String getInstanceConnectString(){
        String connStr = null;
        try {
            connStr = getInstanceConnStrBuilder().getConnectDescriptor();
        } catch (InvalidArgumentException e) {
            m_log.severe("RacDbConfigurePopupPromotePageModel getInstanceConnectString error",e);
        }
        return connStr;
    }

    /**
     * Requires a selected instance. It connects by that instance's SID through its single
     * listener, without load balancing.
     */
    public DBConnectionStringBuilder getInstanceConnStrBuilder(){
        DBConnectionStringBuilder dbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
        dbConnectStringBuilder.setSid(m_selectedRacInstance.getPropertyValue("SID"));
        try{
            dbConnectStringBuilder.addListener(m_selectedRacInstance.getPropertyValue("MachineName"), m_selectedRacInstance.getPropertyValue("Port"),
                    m_selectedRacInstance.getPropertyValue("Protocol"),m_selectedRacInstance.getEmdUrl());
        }
        catch(InvalidArgumentException e){
            m_log.severe("RacDbConfigurePopupPromotePageModel getInstanceConnStrBuilder error",e);
        }
        return dbConnectStringBuilder;
    }

    public void syncRacInstances(ActionEvent event) {
    }

    /**
     * Returns the target names of map entries that match no PDB child of the entity by name, so
     * entries added by sync appear while entries from addPdb or initPluggableDatabases do not.
     */
    public ArrayList<String> getNewPdbs()
    {
        ArrayList<String> oldPdbs = new ArrayList<String>();
        for(TargetInstance childTgt: m_selectedRacDb.getChildTargets()){
            if("oracle_pdb".equals(childTgt.getType())){
                oldPdbs.add(childTgt.getName());
            }
        }
        ArrayList<String> newPdbs = new ArrayList<String>();
        Iterator<String> it = m_pluggableDbs.keySet().iterator();
        while(it.hasNext()){
            String pdbName=m_pluggableDbs.get(it.next()).getTargetName();
            if(!oldPdbs.contains(pdbName))
            {
                newPdbs.add(pdbName);
            }
        }
        return newPdbs;
    }

    /**
     * Returns PDB children whose name matches no map entry's target name, leaving out existing
     * targets; a PDB renamed in the popup therefore shows up here under its old name.
     */
    public ArrayList<TargetInstance> getRemovedPdbs()
    {
        ArrayList<TargetInstance> removedPdbs = new ArrayList<TargetInstance>();
        for(TargetInstance childTgt: m_selectedRacDb.getChildTargets()){
            if("oracle_pdb".equals(childTgt.getType())){
                boolean removedPdb = true;
                Iterator<String> it = m_pluggableDbs.keySet().iterator();
                while(it.hasNext())
                {
                    String pdbName=m_pluggableDbs.get(it.next()).getTargetName();
                    if(pdbName.equals(childTgt.getName()))
                    {
                        removedPdb = false;
                        break;
                    }
                }
                if(removedPdb && !m_selectedRacDb.getExistingChildTarget().contains(childTgt))
                {
                    removedPdbs.add(childTgt);
                }
            }
        }
        return removedPdbs;
    }

    /**
     * Writes the popup state onto the entity. It records PDB renames, new PDBs and removed PDBs,
     * applies the names and properties, then removes, adds, renames and updates instance children.
     * getNewPdbs and getRemovedPdbs are computed first, before the entity's child lists are
     * changed.
     */
    public void doSubmit() {
        String methodName = "doSubmit";
        if (m_log.isFinerEnabled())
            m_log.entering(this.getClass().getName(), methodName);
        ArrayList<String> newPdbs = getNewPdbs();
        ArrayList<TargetInstance> removedPdbs = getRemovedPdbs();
        Iterator<String> pdbit = m_pluggableDbs.keySet().iterator();
        while(pdbit.hasNext()){
            String pdbName=pdbit.next();
            PDBTargetEntity pdb= m_pluggableDbs.get(pdbName);
            TargetInstance pdbInst= pdb.getTgtInstance();
            // Only PDBs that are neither new nor removed can be renames; one counts as renamed
            // when its discovered name differs from its current target name.
            if(!newPdbs.contains(pdbName) && !removedPdbs.contains(pdbInst)){
                if(!pdb.getDiscoveredTargetName().equals(pdb.getTargetName())){
                    if (m_log.isFineEnabled())
                        m_log.fine(m_targetName + " rac_database : Adding PDB as renamed child target - " + pdbName);
                    m_selectedRacDb.addRenamedChildTarget(pdbInst,pdb.getDiscoveredTargetName());
                }
            }
        }
        // Only entries whose target name getNewPdbs returned are added as new children.
        for (PDBTargetEntity pdb : m_pluggableDbs.values()) {
            if (!newPdbs.contains(pdb.getTargetName()))
                continue;
            if (m_log.isFineEnabled())
                m_log.fine(m_targetName + " rac_database : Adding PDB as new child target - " + pdb.getTargetName());
            m_selectedRacDb.addNewChildTarget(pdb.getTgtInstance());
        }
        for (TargetInstance pdb : removedPdbs) {
            if (m_log.isFineEnabled())
                m_log.fine(m_targetName + " rac_database : Adding PDB as removed child target - " + pdb);
            m_selectedRacDb.removeChildTarget(pdb);
        }

        m_selectedRacDb.getTgtInstance().setName(m_targetName);
        m_selectedRacDb.setDbSysTargetName(m_dbSysTargetName);

        // Set static properties
        List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(m_racDbAllPropertiesMap.values());
        // Every property, credentials included, is copied onto the entity; an edited OracleHome is
        // also captured for the instance properties written below.
        for (TargetEntityProperty prop : properties) {
            if("OracleHome".equals(prop.getPropertyName())){
                m_oracleHome = prop.getPropertyValue();
            }
            m_selectedRacDb.addProperty(prop.getPropertyName(), prop.getPropertyValue());
            if (m_log.isFineEnabled())
                m_log.fine(m_targetName + " rac_database : Added property - " + prop.getPropertyName() + "-"
                        + prop.getPropertyValue());
        }
        m_selectedRacDb.setPdbManageMode(m_pdbManageMode);

        // Remove RAC Instances
        Iterator<TargetInstance> it = m_selectedRacDb.getChildTargets().iterator();
        // Removals are gathered first and applied after the iteration ends, so the child list is
        // not changed while it is being iterated.
        ArrayList<TargetInstance> removedInstList = new ArrayList<TargetInstance>();

        while (it.hasNext()) {
            TargetInstance childInst = it.next();
            // An instance child is removed when no remaining instance entity carries its name as
            // its discovered name.
            if (childInst.getType().equals("oracle_database")) {
                boolean removedInst = true;
                for (RacInstanceTargetEntity racInst : m_racInstances) {
                    if (childInst.getName().equals(racInst.getDiscoveredTargetName())) {
                        removedInst = false;
                        break;
                    }
                }
                if (removedInst)
                    removedInstList.add(childInst);
            }
        }
        for (TargetInstance inst : removedInstList) {
            if (m_log.isFineEnabled())
                m_log.fine(m_targetName + " rac_database : Adding RAC Instance as removed child target - " + inst.getName());
            m_selectedRacDb.removeChildTarget(inst);
        }

        // Existing targets are skipped; only instances found in this discovery or added in the
        // popup are written.
        for (RacInstanceTargetEntity racInstance : m_racInstances) {
            if(racInstance.isExistingTarget()){
                continue;
            }
            TargetInstance inst = racInstance.getTargetInstance();
            it = m_selectedRacDb.getChildTargets().iterator();
            // An instance is new when no oracle_database child carries its discovered name.
            boolean newInst = true;
            while (it.hasNext()) {
                TargetInstance childInst = it.next();
                if (childInst.getType().equals("oracle_database") && racInstance.getDiscoveredTargetName().equals(childInst.getName())) {
                    newInst = false;
                    break;
                }
            }
            if (newInst) {
                if (m_log.isFineEnabled())
                    m_log.fine(m_targetName + " rac_database : Adding RAC Instance as new child target - " + inst.getName());
                m_selectedRacDb.addNewChildTarget(inst);
            }
            // The rename is recorded with the old name before setName replaces it; reversing these
            // two steps would record the new name as the old one.
            if (!inst.getName().equals(racInstance.getTargetName())) {
                if (m_log.isFineEnabled())
                    m_log.fine(m_targetName + " rac_database : Adding RAC Instance as renamed child target - " + inst.getName());
                m_selectedRacDb.addRenamedChildTarget(inst, inst.getName());
                inst.setName(racInstance.getTargetName());
            }
            inst.setHost(racInstance.getHostName());
            inst.setEmdUrl(racInstance.getEmdUrl());
            
            // Each listener property is updated when present and added otherwise. OracleHome comes
            // from the cluster-level value, not from the instance. A SAXException is logged and
            // the loop goes on to the next instance.
            try {
                TargetProperties targetProperties = inst.getProperties();
                TargetProperty prop = targetProperties.findProperty("MachineName");
    
                String hostName = racInstance.getPropertyValue("MachineName");
                if (m_log.isFineEnabled())
                    m_log.fine(m_targetName + " rac_database : Machine Name - " + hostName + "Port - "
                            + racInstance.getPropertyValue("Port") + "SID - " + racInstance.getPropertyValue("SID")
                            + "Oracle Home - " + m_oracleHome);
                if (prop == null) {
                    inst.addProperty(new TargetProperty("MachineName", hostName));
                } else {
                    targetProperties.setValue("MachineName", hostName);
                }
                prop = targetProperties.findProperty("Port");
                if (prop == null) {
                    inst.addProperty(new TargetProperty("Port", racInstance.getPropertyValue("Port")));
                } else {
                    targetProperties.setValue("Port", racInstance.getPropertyValue("Port"));
                }
                prop = targetProperties.findProperty("Protocol");
                if (prop == null) {
                    inst.addProperty(new TargetProperty("Protocol", racInstance.getPropertyValue("Protocol")));
                } else {
                    targetProperties.setValue("Protocol", racInstance.getPropertyValue("Protocol"));
                }
                prop = targetProperties.findProperty("SID");
                if (prop == null) {
                    inst.addProperty(new TargetProperty("SID", racInstance.getPropertyValue("SID")));
                } else {
                    targetProperties.setValue("SID", racInstance.getPropertyValue("SID"));
                }
                prop = targetProperties.findProperty("OracleHome");
                if (prop == null) {
                    inst.addProperty(new TargetProperty("OracleHome", m_oracleHome));
                } else {
                    targetProperties.setValue("OracleHome", m_oracleHome);
                }
            } catch (SAXException e) {
                m_log.severe(
                        "Exception in doSubmit()"+ "Target Name = " + m_targetName + " : Target Type = " + "rac_database",e);
            }
        }
        if (m_log.isFinerEnabled())
            m_log.exiting(this.getClass().getName(), methodName);
    }

    /**
     * Fills clusterHostList with the member hosts of the cluster named by the ClusterName
     * property, read from the repository with the name bound as a parameter. With no ClusterName
     * the list stays null, and the host filter accepts nothing.
     */
    private void initHostEmdUrl(){
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        DbDiscoveryPromoteBean backingBean=(DbDiscoveryPromoteBean)pageFlowScope.get("bean_promote");        
        String clusterName = m_selectedRacDb.getProperty("ClusterName");

        if (clusterName == null || clusterName.equals(""))
            return;

        PreparedStatement stmt = null;
        ResultSet result = null;
        EMConnection repCon = null;
        clusterHostList = new ArrayList<String>();
        try {
            repCon = (EMConnection) Utils.getReposConnection();
            stmt = repCon.prepareStatement("SELECT member_target_name FROM mgmt$rac_memberships WHERE "+
                           "member_target_type = 'host' AND composite_target_type = 'cluster' AND composite_target_name = ?");
            stmt.setString(1, clusterName);
            result = stmt.executeQuery();

            while (result.next()) {
                // Host names are trimmed so the filter's contains check compares them without
                // surrounding blanks.
                String host = (result.getString(1)).trim();
                clusterHostList.add(host);
            }
        } catch (Exception e) {
            m_log.severe("Exception in getEmdUrl -"+ "Target Name = " + m_targetName + " : Target Type = "
                    + "rac_database",e);
            // After a failure the list keeps any hosts read before it; the statement, result set
            // and connection are still closed by the finally block.
            return;
        } finally {
            JDBCUtil.close(stmt, result);
            JDBCUtil.close(repCon);
        }
    }

    public void setTargetSelectorUIBean(TargetSelectorUIBean targetSelectorUIBean) {
        this.targetSelectorUIBean = targetSelectorUIBean;
    }

    public TargetSelectorUIBean getTargetSelectorUIBean() {
        return targetSelectorUIBean;
    }

    public boolean isExistingTarget() {
        return existingTarget;
    }
    
    /**
     * Returns a new list each call, so changes to the list do not touch the map, but its elements
     * are the stored property objects.
     */
    public List<TargetEntityProperty> getAllProperties(){
    	List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
    	list.addAll(m_racDbAllPropertiesMap.values());
    	return list;
    }
    
    /**
     * Returns the three credential properties in insertion order: UserName, password, Role.
     */
    public List<TargetEntityProperty> getMntrCredsMap(){
    	List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
    	list.addAll(m_racDbMntrCredsMap.values());
    	return list;
    }
    
    /**
     * Returns a new list of the static properties, OracleHome first when any instance existed.
     */
    public List<TargetEntityProperty> getStaticProperties(){
    	List<TargetEntityProperty> list = new ArrayList<TargetEntityProperty>();
    	list.addAll(m_racDbStaticPropertiesMap.values());
    	return list;
    }
    
    /**
     * Null until a PDB row has been selected.
     */
    public PDBTargetEntity getSelectedPdb(){
        return m_selectedPdb;
    }
    
    public RacInstanceTargetEntity getSelectedRacInstance(){
        return m_selectedRacInstance;
    }
}
