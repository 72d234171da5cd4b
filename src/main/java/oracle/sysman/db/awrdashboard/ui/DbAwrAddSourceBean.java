/*
 * Registers a database, RAC, PDB, host or oracle_dbmachine target as an AWR source, or edits the
 * settings of one already registered, as the backing bean of a multi-page flow. The constructor
 * reads the isEditSource flag from page-flow scope and seeds the form either from warehouse
 * defaults or from the first selected source's stored properties. The user picks a target through
 * prepareTargetSelector and returnFromTargetSelector. The credential segment getters build their
 * segments lazily and retarget them whenever srcTargetName differs from prevCawTargetName.
 * getNextAction validates the chosen credentials and gates navigation, and submitActionListener
 * then runs addSource or editSource inside one AWR repository transaction. Results reach the
 * caller through the failure maps, the added or edited name maps, and executionId.
 */
package oracle.sysman.db.awrdashboard.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.sysman.db.awrdashboard.model.applicationModule.DbAwrSourceDatabase;
import oracle.sysman.db.awrdashboard.pojo.util.CAWUtils;
import oracle.sysman.db.awrdashboard.utils.AWRErrMsgID;
import oracle.sysman.db.awrdashboard.utils.DbAwrConstants;
import oracle.sysman.db.awrdashboard.utils.DbAwrUtils;
import oracle.sysman.dbTarget.db.cawr.util.CAWRConstants;
import oracle.sysman.dbTarget.db.cawr.util.CAWRSourceUtils;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.ListJavaExcludeTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.Database;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Backing Bean for Add Source screen.
 * 
 */

public class DbAwrAddSourceBean implements DbAwrConstants {
    private static final long serialVersionUID = 0L;

    /**
     * Identity of the source being added or edited. The name and type come from the target
     * selector, or in edit mode from the edited database. The guid is only stored for the page.
     * The host is where both host credential tests run, and it is the single host offered to the
     * remote file browser by getHostList.
     */
    private String srcTargetName;
    private String srcTargetType;
    private String srcTargetGuid;
    private String srcTargetHost;

    private boolean isSqlMonitoringEnabled = true;
    private boolean isDbMachineEnabled = true;
    /**
     * When true, getNextAction accepts a database credential that passes the connection test
     * without also requiring the account to be a DBA. The privileges popup ignores this flag and
     * always runs its own DBA check.
     */
    private boolean skipDBACheck;
    /**
     * Rows shown in the privileges popup. Both privilege listeners assign a fresh list instead of
     * clearing this one, so a component bound to the old list instance sees the new rows only
     * after it reads getMissingPrivs again.
     */
    private List<String> missingPrivs = new ArrayList<String>();
    private RichPopup missingPrivsPopup;
    /**
     * The three analytics flags are set together from the target type, in returnFromTargetSelector
     * and in edit seeding. getNextAction refuses to advance while all three are false.
     */
    private boolean awrAnalyticsSelected;
    private boolean sqlMonitoringSelected;
    private boolean exadataAnalyticsSelected;
    private boolean isTargetTypeDBMachine;
    /**
     * Name of the target that the credential segments were last retargeted for. getHostCredsBean
     * and getAgentHostCredsBean write it, and both refresh checks compare srcTargetName against
     * it. It therefore decides whether a getter call rebuilds its segment's target and filter.
     */
    private String prevCawTargetName;
    private TargetProperty[] props = null;
    /**
     * Created only in add mode, where addSource records the added source name. In edit mode it
     * stays null, and editSrcPropsMap takes its place.
     */
    private HashMap<String, String> addSrcPropsMap = null;

    /**
     * Each credential segment bean is paired with a reference field. The beans are built on first
     * read by their getters. The references are read out of the beans during getNextAction and
     * then consumed by addSource or editSource, so a submit without a prior getNextAction finds
     * these reference fields unset.
     */
    private EMCredsSegmentBean exaCellRestCredsBean = null;
    private EMCredentialReference exaCellRestCredsRef;
 
    private EMCredsSegmentBean dbCredsBean = null;
    private EMCredentialReference dbCredsRef;

    private EMCredsSegmentBean hostCredsBean = null;
    private EMCredentialReference hostCredsRef;

    private EMCredsSegmentBean CNHostCredsBean = null;
    private EMCredentialReference CNHostCredsRef;

    private EMCredsSegmentBean agentHostCredsBean = null;
    private EMCredentialReference agentHostCredsRef;

    /**
     * Retention is held as a mode pair plus a count and a unit. The seeding code always sets the
     * two mode flags as opposites. retentionin holds "DAYS", "MONTHS" or "YEARS", and
     * snapshotPeriod is the count in that unit, which defaults to 1 year retained forever.
     */
    private boolean snapshotRetainForever = true;
    private boolean snapshotRetainSpecified = false;
    /**
     * Upload interval in hours, with a default of 24. Warehouse seeding or the edited source's
     * stored value replaces it. Both addSource and editSource store it as its decimal string, for
     * example "24".
     */
    private int awrSnapshotUploadIntervalHrs = 24;
    private int snapshotPeriod = 1;
    private String retentionin = "YEARS";
    private int retentionValue = 1;
    private int sqlSnapshotIntervalHrs = 24;
    private boolean jobSubmitted = false;
    private int metricExtractionIntervalHrs = 24;
    /**
     * Status string read by the caller after the flow. It is "1" after a successful add and "-1"
     * after cancel. After an edit that resubmitted jobs, it holds whatever the config job placed
     * under executionId in its parameter map. Otherwise it stays empty.
     */
    private String executionId = "";
    private String snapshotDumpLocation = "";
    private String schemaPwd = "";
    /**
     * Filled once in the constructor. It is the bind value that hides sources already registered
     * in the target picker, and it is passed to source cleanup in addSource.
     */
    private Long emId;

    /**
     * Failure map for add mode, keyed by a message key such as SRC_ADD_FAIL or INVALID_DB_CRED.
     * The value is the source name, or the name plus " - " and the validator's error text.
     * addSource writes one entry on each failing exit and never clears the map.
     */
    private HashMap<String, String> srcAddFailureList = new HashMap<String, String>();
    private Boolean isEditSource = false;
    private List<DbAwrSourceDatabase> selectedDBs = new ArrayList<DbAwrSourceDatabase>();
    /**
     * Both titles are fixed once in the constructor, from bundle keys that depend on the mode.
     */
    private String dbScreenTitle = null;
    private String dbPropertiesScreenTitle = null;
   
    /**
     * Failure map for edit mode, keyed and valued like the add map. editSource writes at most one
     * entry per call, because every failure ends the method.
     */
    private HashMap<String, String> editSrcFailureList = new HashMap<String, String>();
    private HashMap<String, String> editSrcPropsMap = null;
    private DbAwrSourceDatabase editDb = null;
    private String schemaLocationTip = null;
    /**
     * Set by getNextAction after the credential checks pass, and set to true when the lookup
     * fails. addSource then demands a non-blank dump location for RAC PDBs, and
     * getSchemaLocationTip chooses its text from this flag.
     */
    private boolean isRacPdb = false;

    /**
     * Locale and bundle are resolved per bean instance at construction from the current execution
     * context. Every label, every title and the required privilege names compared in
     * missingPrivsActionListener come from this bundle.
     */
    Locale m_locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle m_bundle =
            ResourceBundle.getBundle("oracle.sysman.db.awrdashboard.ui.DbAwrdashboardUiMsg", m_locale);

    // private static variables
    private static final Logger s_log = Logger.getLogger(DbAwrAddSourceBean.class);

    /**
     * Constructor
     * @throws SQLException 
     */
    @SuppressWarnings("unchecked")
    public DbAwrAddSourceBean() throws SQLException {
        
        // The constructor depends on an active Trinidad request whose page-flow scope carries the
        // mode flag and, for edit mode, the selected source list.
        RequestContext rctx = RequestContext.getCurrentInstance();

        Map pageFlowScope = rctx.getPageFlowScope();
        // isEditSource must be present in page-flow scope. A null value throws when it is unboxed
        // in the if below.
        isEditSource = (Boolean)pageFlowScope.get("isEditSource");
        // emId is fetched before the mode split, because both the picker exclusions and addSource
        // cleanup use it.
        emId = CAWUtils.getEmId();
        if(isEditSource) {
            // Edit mode takes its titles from the EDIT_SOURCE keys. It then loads the first
            // selected source and seeds the form from its stored credentials and properties.
            setDbScreenTitle(m_bundle.getString("EDIT_SOURCE"));
            setDbPropertiesScreenTitle(m_bundle.getString("EDIT_SOURCE_PROPERTIES"));
            selectedDBs = 
                    (List<DbAwrSourceDatabase>)pageFlowScope.get("selectedDBs");
            // In edit mode only the first selected database is edited. An empty list throws here.
            editDb = selectedDBs.get(0);
            // editSource writes SRC_TARGETS_EDITED into this map, so the map must exist before any
            // submit in edit mode.
            editSrcPropsMap = new HashMap<String, String>();
            setSrcExistingValues();
        } else {
            // Add mode creates the map that addSource records into and seeds the defaults from the
            // warehouse settings, not from any source.
            setDbScreenTitle(m_bundle.getString("ADD_SRC"));
            setDbPropertiesScreenTitle(m_bundle.getString("DATA_ANALYTICS_MANAGEMENT"));
            addSrcPropsMap = new HashMap<String, String>();
            setWarehouseValues();
        }
    }

    private void setWarehouseValues(){
        try {
            // This seeds the form from the warehouse settings. A dest_retain_forever value of "0"
            // means a fixed retention measured in years. Any failure is logged and the field
            // defaults are kept.
            HashMap<String, String> cawProps = CAWRUtils.getCawProps();

            // A missing or non-numeric interval makes parseInt throw. The generic catch then keeps
            // the default of 24 and also skips the retention seeding below, because it comes later
            // in the same try.
            awrSnapshotUploadIntervalHrs =
                    Integer.parseInt(cawProps.get("dest_transfer_interval_hrs"));

            String isRetainForever = cawProps.get("dest_retain_forever");

            // A missing dest_retain_forever key makes this comparison throw into the generic
            // catch. Any value other than "0" counts as forever. For example, "0" with a
            // dest_retention_period_yrs of "3" seeds a specified retention of 3 YEARS.
            if (isRetainForever.equals("0")) {
                snapshotRetainForever = false;
                snapshotRetainSpecified = true;
                retentionin = "YEARS";
                snapshotPeriod = Integer.parseInt(cawProps.get("dest_retention_period_yrs"));
            } else {
                snapshotRetainForever = true;
                snapshotRetainSpecified = false;
                retentionin = "YEARS";
                snapshotPeriod = 1;
            }
        } catch (EMCredentialException e) {
            s_log.severe("Error setting default values from warehouse", e);
        } catch (SQLException e) {
            s_log.severe("Error setting default values from warehouse", e);
        }catch (Exception e) {
            s_log.severe("Error setting default values from warehouse", e);
        }
    }
    
    /**
     * Seeds edit mode from editDb and the source's stored properties. Credential lookup and
     * guid/host lookup each have their own catch, so a failure in one still lets the others load.
     * Retention parsing and the dump location share the outer catch.
     */
    private void setSrcExistingValues(){
        setSrcTargetName(editDb.getSourceName());
        setSrcTargetType(editDb.getSourceType());
        try{
            // Database cred
            try {
                EMCredentialReference dbEmCredRef =
                    CAWRSourceUtils.getSrcDbCredentialReference(srcTargetName, srcTargetType);
                    
                // The getter builds the segment with the name and type set just above. Because
                // prevCawTargetName is still null, it also runs its refresh step before the stored
                // reference replaces the segment's selection.
                if (dbCredsBean == null) {
                    dbCredsBean = getDbCredsBean();
                }
                
                dbCredsBean.setCredentialReference(dbEmCredRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                
                // Host cred
                EMCredentialReference hostEmCredRef =
                    CAWRSourceUtils.getSrcHostCredentialReference(srcTargetName, srcTargetType);
                
                // The host getter refreshes as well and then stores the current name in
                // prevCawTargetName. Later getter calls in the same flow therefore leave both
                // segments as edited here.
                if (hostCredsBean == null) {
                    hostCredsBean = getHostCredsBean();
                }
                
                hostCredsBean.setCredentialReference(hostEmCredRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                
            } catch (EMCredentialException e) {
                s_log.severe("Error retrieving Source db's existing credentials for target {}",
                             srcTargetName, e);

            }
            

            // target guid and host name
            try {
                // The guid is read from the repository and the host through TargetManager. The two
                // values are applied only after both lookups succeed, so a failure in either
                // leaves both fields unset.
                String targetGuid =
                    TargetUtils.getTargetGuid(srcTargetName, srcTargetType, 
                                              DbAwrUtils.getRepConnection());
                String host =
                    TargetManager.getInstance().getHostForTarget(srcTargetName,
                          srcTargetType).getName();
                
                setSrcTargetGuid(targetGuid);
                setSrcTargetHost(host);
                
            } catch (SQLException e) {
                s_log.severe("Error retrieving Source db's targetGuid/Hostname for target {}",
                                                                             srcTargetName, e);
            } catch (TargetException e) {
                s_log.severe("Error retrieving Source db's targetGuid/Hostname for target {}",
                             srcTargetName, e);
            }
            
            // src properties
            if(null != editDb.getUpload_interval())
                awrSnapshotUploadIntervalHrs = Integer.parseInt(editDb.getUpload_interval());
             // A stored retention has the form "<count> <unit>", for example "3 months", which
             // sets the period to 3 and the unit to "MONTHS". A count of 0 is the stored form of
             // "retain forever", so the UI flips back to forever with a default of 1 year.
             if(null != editDb.getRetention() && ! editDb.getRetention().isEmpty()) {
                String retnped = editDb.getRetention();
                // ar[1] must exist. A value without a space throws here, and the outer catch then
                // logs the error and leaves the remaining defaults unchanged.
                String[] ar = retnped.split(" ");
                snapshotPeriod = Integer.parseInt(ar[0]);
                retentionin = ar[1].toUpperCase();
                snapshotRetainForever = false;
                snapshotRetainSpecified = true;
                
                if(snapshotPeriod == 0) {
                    snapshotRetainForever = true;
                    snapshotRetainSpecified = false;
                    retentionin = "YEARS";
                    snapshotPeriod = 1;
                }
                
                // "host" and "oracle_dbmachine" sources get only Exadata analytics. Every other
                // type gets only AWR analytics. returnFromTargetSelector applies the same split.
                if(srcTargetType.equals("host") || srcTargetType.equals("oracle_dbmachine")) {
                    // These flags sit inside the retention check. When no retention is stored, all
                    // three keep their false defaults.
                    isTargetTypeDBMachine = true;
                    exadataAnalyticsSelected = true;
                    sqlMonitoringSelected = false;
                    awrAnalyticsSelected = false;
                } else {
                    isTargetTypeDBMachine = false;
                    exadataAnalyticsSelected = false;
                    sqlMonitoringSelected = false;
                    awrAnalyticsSelected = true;
                }
            }
            // The dump location is read last from the stored dumpDir property, and only when none
            // of the steps above threw.
            setSnapshotDumpLocation(CAWRSourceUtils.getSrcProperty(srcTargetName, srcTargetType, 
                                                                    "dumpDir"));
            
        } catch (Exception e) {
            s_log.severe("Error setting existing properties for AWR source {}",
                          srcTargetName, e);
        }
    }

    public boolean isRefreshAllOracleDbCreds() {
        // The DB and host credential segments must be retargeted only when a database-type source
        // is set and differs from the last target they were built for. Both null and a changed
        // name count as changed.
        if ( (null != srcTargetType) &&
             (srcTargetType.equals("oracle_database") || srcTargetType.equals("rac_database") ||
              srcTargetType.equals("oracle_pdb")) &&
            ((prevCawTargetName == null && srcTargetName != null) || 
             (prevCawTargetName != null && !prevCawTargetName.equals(srcTargetName)))) {
            // For example, with type "rac_database", prevCawTargetName "db1" and srcTargetName
            // "db2", the result is true. After getHostCredsBean stores "db2", the same call
            // returns false.
            return true;
            } else {

                return false;

            }
    }

    /**
     * This mirrors isRefreshAllOracleDbCreds for Exadata-type sources. Both checks compare against
     * the same prevCawTargetName field.
     */
    public boolean isRefreshAllDBMachineCreds() {

        if ((null != srcTargetType) &&
            (srcTargetType.equals("host") || srcTargetType.equals("oracle_dbmachine")) &&
            ((prevCawTargetName == null && srcTargetName != null) ||
             (prevCawTargetName != null && !prevCawTargetName.equals(srcTargetName)))) {
            // Both checks share prevCawTargetName. A refresh completed by the database getters
            // marks the name as seen for this check too, and the reverse also holds.
            return true;
        } else {
            return false;
        }
    }    

    /**
     * Builds the DB credential segment once, then retargets it on each call while the source has
     * changed. Any exception is logged as EMDB713, and the current field, which may still be null,
     * is returned.
     */
    public EMCredsSegmentBean getDbCredsBean() {
        try {
            if (dbCredsBean == null) {
                dbCredsBean =
                        EMCredentialObjectFactory.createCredsSegmentBean("central_awr_db_job_dbcredscentral_awr");
                dbCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                dbCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
                dbCredsBean.setStripeName("TARGETS");
                dbCredsBean.setTitle(null);
                dbCredsBean.setInstruction(null);
                dbCredsBean.setNewCredAllowed(true);
                dbCredsBean.addConfigOption("dbcreds.force_sysdba_role", "false");
                dbCredsBean.setSupportedCredTypes(new String[] { "DBCreds" });
                dbCredsBean.setAuthenticatingTargetType("oracle_database");
                // A default type is needed because setTarget runs before any source has been
                // picked. This getter assigns the default to the bean's own type field.
                if(srcTargetType == null) {
                    srcTargetType = "oracle_database";
                }
                // The name may still be null at this point when no target has been picked yet. The
                // refresh step below sets the real target once a database source is chosen.
                dbCredsBean.setTarget(srcTargetName, srcTargetType);
                dbCredsBean.setAlwaysSaveNewCred(true);
                dbCredsBean.applyInputSettings();
            }

            // This re-points the segment at the current source and limits the listed DB
            // credentials to SYSDBA or Normal roles. Both spellings of SYSDBA are kept so that
            // either stored form matches.
            if (isRefreshAllOracleDbCreds()) {

                dbCredsBean.setTarget(srcTargetName, srcTargetType);
                EMCredFilterCriteria filterCriteria = EMCredentialObjectFactory.createFilterCriteria();
                // The list is created with room for two entries but grows to hold the three role
                // values passed to the filter.
                List<String> allowedValues = new ArrayList<String>(2);
                allowedValues.add("SYSDBA");
                allowedValues.add("sysdba");
                allowedValues.add("Normal");
                filterCriteria.setCriteria("DBCreds", "DBRole", allowedValues, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
                dbCredsBean.setFilterCriteria(filterCriteria);

                // The segment is reapplied so the new target and role filter take effect.
                // prevCawTargetName is not touched here, so this refresh repeats on every call
                // until getHostCredsBean records the name.
                dbCredsBean.applyInputSettings();

            }

            

        } catch (Exception e) {
            s_log.severe(AWRErrMsgID.EMDB713, null, e);
        }
        return dbCredsBean;

    }

    public void setHostCredsBean(EMCredsSegmentBean hostCredsBean) {
        this.hostCredsBean = hostCredsBean;
    }

    /**
     * Same lazy build as the DB segment, but for DBHostCreds credential sets authenticated against
     * host targets, with save details shown. Exceptions are logged as EMDB714, and the field is
     * returned as it stands.
     */
    public EMCredsSegmentBean getHostCredsBean() {
        try {
            if (hostCredsBean == null) {
                hostCredsBean =
                        EMCredentialObjectFactory.createCredsSegmentBean("central_awr_src_db_job_hostcreds");
                hostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                hostCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
                hostCredsBean.setStripeName("TARGETS");
                hostCredsBean.setTitle(null);
                hostCredsBean.setInstruction(null);
                hostCredsBean.setNewCredAllowed(true);
                hostCredsBean.setShowSaveDetails(true);
                hostCredsBean.setSupportedCredSets(new String[] { "DBHostCreds"});
                hostCredsBean.setAuthenticatingTargetType("host");
                
                // The same default type is applied here, so whichever of the two getters runs
                // first fixes srcTargetType to "oracle_database" when nothing was picked.
                if(srcTargetType == null) {
                    srcTargetType = "oracle_database";
                }
                
                hostCredsBean.setTarget(srcTargetName, srcTargetType);
                hostCredsBean.setAlwaysSaveNewCred(true);
                hostCredsBean.applyInputSettings();

            }

            if (isRefreshAllOracleDbCreds()) {

                hostCredsBean.setTarget(srcTargetName, srcTargetType);
                hostCredsBean.setAlwaysSaveNewCred(true);
                hostCredsBean.applyInputSettings();
                
                // The remembered name is updated only after both the DB and host segments have
                // been refreshed. The getters must therefore run in that order, or the DB segment
                // would see the target as unchanged and skip its refresh.
                prevCawTargetName = srcTargetName;
            }

        } catch (Exception e) {
            s_log.severe(AWRErrMsgID.EMDB714, null, e);
        }
        return hostCredsBean;
    }


    public void setCNHostCredsBean(EMCredsSegmentBean CNHostCredsBean) {
        this.CNHostCredsBean = CNHostCredsBean;
    }

    /**
     * Built without any target. The target is attached only by the refresh step, so the segment
     * has none until a host or oracle_dbmachine source is chosen. Unlike the agent segment, it
     * never updates prevCawTargetName.
     */
    public EMCredsSegmentBean getCNHostCredsBean() {
        try {
            if (CNHostCredsBean == null) {
                CNHostCredsBean =
                        EMCredentialObjectFactory.createCredsSegmentBean("central_awr_exa_CN_hostcreds");
                CNHostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                CNHostCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
                CNHostCredsBean.setStripeName("TARGETS");
                CNHostCredsBean.setTitle(null);
                CNHostCredsBean.setInstruction(null);
                CNHostCredsBean.setNewCredAllowed(true);
                CNHostCredsBean.setShowSaveDetails(true);
                CNHostCredsBean.setSupportedCredSets(new String[] { "HostCreds"});
                CNHostCredsBean.setAuthenticatingTargetType("host");
                CNHostCredsBean.setAlwaysSaveNewCred(true);

                CNHostCredsBean.applyInputSettings();

            }

            if (isRefreshAllDBMachineCreds()) {
                CNHostCredsBean.setTarget(srcTargetName, srcTargetType);
                CNHostCredsBean.applyInputSettings();
            }

        } catch (Exception e) {
            s_log.severe(AWRErrMsgID.EMDB714, null, e);
        }
        return CNHostCredsBean;
    }


    public void setAgentHostCredsBean(EMCredsSegmentBean agentHostCredsBean) {
        this.agentHostCredsBean = agentHostCredsBean;
    }

    /**
     * Same settings as the CN segment, with its own segment id. Its refresh step is the one that
     * stores prevCawTargetName for host and oracle_dbmachine sources.
     */
    public EMCredsSegmentBean getAgentHostCredsBean() {
        try {
            if (agentHostCredsBean == null) {
                agentHostCredsBean =
                        EMCredentialObjectFactory.createCredsSegmentBean("central_awr_exa_agent_hostcreds");
                agentHostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                agentHostCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
                agentHostCredsBean.setStripeName("TARGETS");
                agentHostCredsBean.setTitle(null);
                agentHostCredsBean.setInstruction(null);
                agentHostCredsBean.setNewCredAllowed(true);
                agentHostCredsBean.setShowSaveDetails(true);
                agentHostCredsBean.setSupportedCredSets(new String[] { "HostCreds"});
                agentHostCredsBean.setAuthenticatingTargetType("host");
                agentHostCredsBean.setAlwaysSaveNewCred(true);

                agentHostCredsBean.applyInputSettings();

            }

            if (isRefreshAllDBMachineCreds()) {
                agentHostCredsBean.setTarget(srcTargetName, srcTargetType);
                agentHostCredsBean.applyInputSettings();

                // The agent host segment closes the Exadata refresh cycle. The CN and cell
                // segments must be read before it, while isRefreshAllDBMachineCreds is still true.
                prevCawTargetName = srcTargetName;
            }

        } catch (Exception e) {
            s_log.severe(AWRErrMsgID.EMDB714, null, e);
        }
        return agentHostCredsBean;
    }

    public void setExaCellRestCredsBean(EMCredsSegmentBean exaCellRestCredsBean) {
        this.exaCellRestCredsBean = exaCellRestCredsBean;
    }

    /**
     * Accepts only ExaCLICred credentials authenticated against the oracle_exadata type. Like the
     * CN segment, it gets a target only in the refresh step and leaves prevCawTargetName alone, so
     * it must be read before the agent segment.
     */
    public EMCredsSegmentBean getExaCellRestCredsBean() {
        try {
            if (exaCellRestCredsBean == null) {
                exaCellRestCredsBean =
                        EMCredentialObjectFactory.createCredsSegmentBean("central_awr_exa_rest_credcentral_awr");
                exaCellRestCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                exaCellRestCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
                exaCellRestCredsBean.setStripeName("TARGETS");
                exaCellRestCredsBean.setTitle(null);
                exaCellRestCredsBean.setInstruction(null);
                exaCellRestCredsBean.setNewCredAllowed(true);
                exaCellRestCredsBean.setSupportedCredTypes(new String[] { "ExaCLICred" });
                exaCellRestCredsBean.setAuthenticatingTargetType("oracle_exadata");
                exaCellRestCredsBean.setAlwaysSaveNewCred(true);
                exaCellRestCredsBean.applyInputSettings();

            }

            if (isRefreshAllDBMachineCreds()) {
                exaCellRestCredsBean.setTarget(srcTargetName, srcTargetType);
                exaCellRestCredsBean.applyInputSettings();

            }

        } catch (Exception e) {
            s_log.severe(AWRErrMsgID.EMDB713, null, e);

        }
        return exaCellRestCredsBean;
    }

    /**
     * Opens a single-select picker over the allowed source types, hiding every target that cannot
     * be added: the warehouse itself, physical standbys, RAC members, sources already registered,
     * unlicensed databases and unprivileged containers. The configured bean is handed to
     * TargetSelectorUtils, and returnFromTargetSelector later reads a TargetSelectorUIBean back
     * from its ReturnEvent.
     */
    public void prepareTargetSelector(ActionEvent actionEvent) {
        TargetSelectorUIBean bean = new TargetSelectorUIBean();

        //Enable single select mode
        bean.setSingleSelect(true);
        // The header is a fixed English string, while the Version column label further down comes
        // from the bundle.
        bean.setPageHeader("Search and Select: Database");

        TargetSelectorSearchBean sbean = bean.getSearchBean();

        // A copy is made so that adding "oracle_dbmachine" below does not change the shared
        // constant list.
        ArrayList<String> types = new ArrayList<String>(CAWRConstants.ALLOWED_AWR_SOURCE_TYPES);
        String cawTargetName = null;
        String cawTargetType = null;
        // The warehouse target itself must not be offered as a source. If the warehouse lookup
        // fails, the name and type are read from the extract/transfer parameters. If both lookups
        // fail, they stay null.
        try {
            String[] targets = DbAwrUtils.getCentralAWRTarget();
            cawTargetName = targets[0];
            cawTargetType = targets[1];
        } catch (Exception e) {
            try {
                HashMap map = DbAwrUtils.getExtractTransferParams();
                cawTargetName = (String)map.get("dest_target_name");
                cawTargetType = (String)map.get("dest_target_type");
            } catch (Exception ee) {

            }
        }

        //add support for DB Machine for extract/transfer only if its not DWRepo 
        if (CAWRSourceUtils.isExaEnabled() && !"oracle_cloud_adw".equals(cawTargetType)) {
            types.add("oracle_dbmachine");
        }

        sbean.setTargetTypesToChooseFrom(types);

        List<TargetInstance> targetsToExclude = new ArrayList<TargetInstance>();

        // The warehouse entry is always the first exclusion, even when its name and type stayed
        // null after both lookups failed.
        TargetInstance ti1 = new TargetInstance(cawTargetType, cawTargetName);
        targetsToExclude.add(ti1);

        // Each exclusion query below is independent. A failure only logs the error and skips that
        // group, so the selector still opens with fewer exclusions.
        try {
            // Standby targets
            ArrayList standbyTargets =
                DbAwrUtils.executeQuery(DbAwrUtils.getRepConnection(),
                                        "select target_name,target_type from sysman.mgmt_targets " +
                                        "where target_guid in (select distinct target_guid from sysman.mgmt_target_properties "+
                                        "where property_name='DataGuardStatus' and property_value='Physical Standby')",
                                        null,2);

            // executeQuery is given no bind values and a column count of 2. A null or empty result
            // simply adds nothing.
            if (standbyTargets != null && standbyTargets.size() > 0) {
                for (int i = 0; i < standbyTargets.size(); ++i) {
                    // Rows come back as String arrays in select order, with the name at index 0
                    // and the type at index 1. TargetInstance takes the type first.
                    String[] target = (String[])standbyTargets.get(i);
                    TargetInstance ti = new TargetInstance(target[1], target[0]);
                    targetsToExclude.add(ti);
                }
            }
        } catch (Exception e) {
            s_log.severe("Error processing Standby targets", e);

        }

        try {
            // RAC Instances
            ArrayList racInstances =
                DbAwrUtils.executeQuery(DbAwrUtils.getRepConnection(),
                                        "select member_target_name,member_target_type from MGMT$RAC_MEMBERSHIPS " +
                                        "where composite_target_guid in (select target_guid from mgmt_targets " +
                                        "where target_type='rac_database')",
                                        null,2);

            if (racInstances != null && racInstances.size() > 0) {
                for (int i = 0; i < racInstances.size(); ++i) {
                    String[] target = (String[])racInstances.get(i);
                    TargetInstance ti = new TargetInstance(target[1], target[0]);
                    targetsToExclude.add(ti);
                }
            }
        } catch (Exception e) {
            s_log.severe(AWRErrMsgID.EMDB702, null, e);
        }

        EMConnection conn = null;
        @SuppressWarnings("unchecked")
        ArrayList<Object> srcDBs = null;
        try {
            conn = DbAwrUtils.startAwrTransaction();
            // The query text comes from getSrcDbListSql for this connection and takes emId as its
            // only bind value. Of its 3 columns, the name is at index 0 and the type at index 1.
            String query = DbAwrUtils.getSrcDbListSql(conn); // Db targets
            // Sources already registered for this emId are hidden, so the same database cannot be
            // added twice.
            srcDBs =
                    DbAwrUtils.executeQuery(conn, query
                                                                                 ,
                                                                                 new Object[] { emId } , 3);

            if (srcDBs != null && srcDBs.size() > 0) {
                for (int i = 0; i < srcDBs.size(); ++i) {
                    String[] target = (String[])srcDBs.get(i);
                    TargetInstance ti = new TargetInstance(target[1], target[0]);
                    targetsToExclude.add(ti);
                }
            }

        } catch (Exception e) {
            s_log.severe(AWRErrMsgID.EMDB702, null, e);
        }

        // targets with no AWR license
        try {
            // This hides database targets without the db_diag pack licence. A PDB stays visible if
            // an associated target holds the licence. Row columns are guid, name and type, so the
            // name is at 2 and the type at 1.
            ArrayList tgtWithoutLicense =
                DbAwrUtils.executeQuery(DbAwrUtils.getRepConnection(),
                                        " with lic_targets as (select target_guid from sysman.gc_licensed_targets where pack_name ='db_diag' ) "+
                                        "   select target_guid, target_name, target_type from sysman.mgmt_targets " +
                                        "    where target_type IN ('oracle_database','rac_database','rac_instance','oracle_pdb') "+
                                        "    and target_guid not in ( select target_guid from lic_targets) "+
                                        "    and target_guid not in (select  mt.target_guid  from sysman.GC$ASSOC_INST_WITH_INVERSE assoc, sysman.mgmt_targets mt, lic_targets "+
                                        "                                 where mt.target_type ='oracle_pdb' "+
                                        "                                 and assoc.SOURCE_ME_GUID = mt.target_guid "+
                                        "                                 and assoc.DEST_ME_GUID = lic_targets.target_guid) ",
                                        null, 3);

            if (tgtWithoutLicense != null && tgtWithoutLicense.size() > 0) {
                for (int i = 0; i < tgtWithoutLicense.size(); ++i) {
                    String[] target = (String[])tgtWithoutLicense.get(i);
                    TargetInstance ti = new TargetInstance(target[2], target[1]);
                    targetsToExclude.add(ti);
                }
            }
        } catch (Exception e) {
            s_log.severe(AWRErrMsgID.EMDB702, null, e);
        }

        // targets without PDBA privileges
        try {
            // Container databases returned for missing PDBA privileges are hidden as well.
            List<Database> targetsWOPriv =
                CAWRSourceUtils.getUnprivilegedCDBsForPDBA(DbAwrUtils.getRepConnection(),
                                                           CAWRConstants.ALLOWED_AWR_SOURCE_TYPES);
            // Only the type and name of each returned Database are used to build its exclusion.
            for (Database db : targetsWOPriv) {
                TargetInstance ti = new TargetInstance(db.getTargetType(), db.getTargetName());
                targetsToExclude.add(ti);
            }
        } catch (Exception e) {
            s_log.severe(AWRErrMsgID.EMDB702, null, e);
        }

        // The list always holds at least the warehouse entry, so this check passes on every call
        // and the exclusion filter is always attached.
        if (targetsToExclude != null && targetsToExclude.size() > 0) {
            ListJavaExcludeTargetFilter excludeFilter =
                new ListJavaExcludeTargetFilter(targetsToExclude);
            sbean.getHiddenFilters().add(excludeFilter);
        }

        //Adjust columns as needed
        List<AbstractTargetSelectorColumn> columns =
            Arrays.asList(new AbstractTargetSelectorColumn[] {
                          new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(),
                                                   TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME),
                          new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE.getDisplayName(),
                                                   TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE),
                          new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME.getDisplayName(),
                                                   TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME),
                          new PropertyTargetSelectorColumn(m_bundle.getString("VERSION"),"Version"),
                          new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(),
                                                   TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS)
                          });
        bean.setColumns(columns);

        //Set the target selector UIBean parameters
        TargetSelectorUtils.setTargetSelectorParameters(bean);
    }

    /**
     * Copies the first selected target into the source fields, sets the analytics flags by type,
     * logs feature usage, and repaints the name field and credential group. The credential
     * segments are not touched here. They retarget on their next getter call, because
     * srcTargetName now differs from prevCawTargetName.
     */
    public void returnFromTargetSelector(ReturnEvent returnEvent) {
        TargetSelectorUIBean bean = (TargetSelectorUIBean)returnEvent.getReturnValue();

        // A cancelled or empty selection leaves the current source unchanged.
        if (bean == null) {
            return;
        }

        List<TargetSelectorTarget> targets = bean.getSelectedTargets();
        //Return if the selected target list is null
        if (targets == null) {
            return;
        }

        if(targets.size() == 0)
            return;

        // Only index 0 is read. The picker was opened in single-select mode, so at most one target
        // is expected.
        setSrcTargetName(targets.get(0).getTargetName());
        setSrcTargetType(targets.get(0).getTargetType());
        setSrcTargetGuid(targets.get(0).getTargetGUID());
        setSrcTargetHost(targets.get(0).getHostName());

        // The type-to-analytics mapping matches setSrcExistingValues. getNextAction rejects the
        // page if none of the three flags is set.
        if(srcTargetType.equals("host") || srcTargetType.equals("oracle_dbmachine")) {
            isTargetTypeDBMachine = true;
            exadataAnalyticsSelected = true;
            sqlMonitoringSelected = false;
            awrAnalyticsSelected = false;
        } else {
            isTargetTypeDBMachine = false;
            exadataAnalyticsSelected = false;
            sqlMonitoringSelected = false;
            awrAnalyticsSelected = true;
        }
        
        // log feature usage.
        CAWRUtils.logAWRFeatureUsage(targets.get(0).getTargetName(), targets.get(0).getTargetType());


        //get the targetName input field and reinitialize it
        RichInputText fld = (RichInputText)AdfUtil.findComponent("targetName");
        // resetValue drops the field's locally submitted value so that it renders the new bean
        // value, and addPartialTarget asks for a partial repaint of the field.
        fld.resetValue();
        RequestContext.getCurrentInstance().addPartialTarget(fld);
        
        // reset the creds segment groups to fetch the right suggestions.
        RichPanelGroupLayout credGroupLayout = (RichPanelGroupLayout)AdfUtil. findComponent("pgl6");
        // Repainting this group makes the page evaluate the segment getters again, which is when
        // the refresh checks retarget the credential segments to the new source.
        RequestContext.getCurrentInstance().addPartialTarget(credGroupLayout);
    }

    /**
     * Tests the chosen DB credential against the source, then fills missingPrivs with each
     * required privilege the account lacks and opens the popup. dbCredsBean must already have been
     * built by getDbCredsBean. If it is null, the call below throws into the generic catch, which
     * only logs.
     */
    public void missingPrivsActionListener(ActionEvent actionEvent) {


        List<String> reqPrivs = new ArrayList<String>();
        List<String> userPrivs = new ArrayList<String>();
        missingPrivs = new ArrayList<String>();
        FacesContext.getCurrentInstance();
        UIComponent source = (UIComponent)actionEvent.getSource();

        try {
            // A credential set is not bound to one target, so the source name is attached before
            // the credential is resolved.
            dbCredsRef = dbCredsBean.getCredentialReference();

            if (dbCredsRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
                ((EMCredentialReferenceForCredSet)dbCredsRef).setTargetName(srcTargetName);
            }

            TestDBCredentialHandler tdbc = new TestDBCredentialHandler();
            EMCredential dbCreds = dbCredsRef.getCredential();
            EMTestResult etr = tdbc.testCredential(srcTargetName, srcTargetType, dbCreds);

            // A non-zero exit code means the credential test failed. In that case only an error
            // dialog is shown, and the popup stays closed.
            if (etr.getExitCode() != 0) {
                String dberror = etr.getError();

                // ORA-01045 gets its own message. Any other test failure reports only the target
                // name.
                if (dberror != null && dberror.length() > 0 && dberror.contains("ORA-01045")) {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                              DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB806, 
                                                                           null));
                } else {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                              DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB734, 
                                                                           new Object[] {srcTargetName}));
                }

                return;
            }

            // A DBA account passes without listing privileges.
            if (DbAwrUtils.isDBA(srcTargetName, srcTargetType, dbCreds)) {

                missingPrivs.add(m_bundle.getString("SUCCESS_PRIV_CHECK"));

                showOrHidePopup(source, missingPrivsPopup, true);

                return;
            }

            // findAllRolesAndPrivs supplies the account's roles and privileges as plain names.
            // These are compared one by one with the bundle texts below.
            userPrivs.addAll(CAWRUtils.findAllRolesAndPrivs(srcTargetName, srcTargetType, dbCreds));

            // The required privileges are the bundle keys ADD_SRC_PRIV1 through ADD_SRC_PRIV22.
            // Changing how many exist means changing this bound and the one in
            // requiredPrivsActionListener.
            for (int i = 1; i <= 22; i++)

            {
                reqPrivs.add(m_bundle.getString("ADD_SRC_PRIV" + i));

            }

            // Matching is exact string containment, so the bundle text must match the names
            // returned by findAllRolesAndPrivs.
            for (String reqPriv : reqPrivs) {

                if (!userPrivs.contains(reqPriv)) {
                    // For example, if the account holds 20 of the 22 required names, the popup
                    // lists the other 2.
                    missingPrivs.add(reqPriv);
                }
            }

            // An empty result is replaced by a success line, so the popup always shows at least
            // one entry.
            if (missingPrivs.isEmpty())
                missingPrivs.add(m_bundle.getString("SUCCESS_PRIV_CHECK"));


            showOrHidePopup(source, missingPrivsPopup, true);

        } catch (EMCredentialException e) {
            // No preferred credential or no selection gives EMDB777 with the target name. Any
            // other credential error shows the exception text. Exceptions of other kinds are only
            // logged, with no dialog shown.
            if (e.getErrorCode() == EMCredentialException.ErrorCode.PrefCredNoSet ||
                e.getErrorCode() == EMCredentialException.ErrorCode.NoSelectionDone) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                          DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB777, 
                                                                       new Object[] { 
                                                                                      srcTargetName }));
                s_log.severe(AWRErrMsgID.EMDB805, null, e);
            } else {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", e.getMessage());
                s_log.severe(AWRErrMsgID.EMDB805, null, e);
            }
        } catch (Exception e) {
            s_log.severe(AWRErrMsgID.EMDB805, null, e);
        }

    }

    /**
     * Lists every required privilege for display. Unlike the check above, it neither tests
     * credentials nor opens the popup itself.
     */
    public void requiredPrivsActionListener(ActionEvent actionEvent) {

        missingPrivs = new ArrayList<String>();

        // This lists every required privilege without checking any credentials. The bound must
        // stay in step with missingPrivsActionListener.
        for (int i = 1; i <= 22; i++)

        {
            missingPrivs.add(m_bundle.getString("ADD_SRC_PRIV" + i));

        }

    }

    /**
     * The popup opens aligned after the start of the component that raised the event.
     */
    public void showOrHidePopup(UIComponent source, RichPopup popup, Boolean visible) {
        // visible is a Boolean and is unboxed here, so a null argument throws. The hide branch
        // does not use source.
        if (visible) {
            RichPopup.PopupHints hints = new RichPopup.PopupHints();
            hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, source).
                add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, source).
                add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
            popup.show(hints);
        } else {
            popup.hide();
        }
    }

    /**
       Action listener for the Submit button
     * @param actionEvent
    */
    public void submitActionListener(ActionEvent actionEvent) {

        // The mode is fixed in the constructor from the page-flow value "isEditSource". If that
        // value is absent, the unboxing in the constructor fails.
        if(isEditSource) {
            editSource();
        } else {
            addSource();
        }

    }
    
    /**
     * Applies changes to an existing database-type source in one transaction. New credentials are
     * validated and granted, changed properties are upserted, and the config job is resubmitted
     * when a credential or the upload interval changed. The outcome goes to editSrcFailureList or
     * editSrcPropsMap.
     */
    @SuppressWarnings("unchecked")
    public void editSource() {
        EMConnection awrConn = null;
        
        // Set only by a changed credential GUID or a changed upload interval, never by a retention
        // change.
        boolean shouldReConfigJobs = false;
        
        try {
            
            // The edit path rejects a retention in days at or below
            // CAWRConstants.MIN_RETENTION_DAYS before it opens a transaction, so nothing needs
            // rolling back on this exit.
            if ("DAYS".equals(getRetentionin()) && getSnapshotPeriod() <= CAWRConstants.MIN_RETENTION_DAYS) {
                editSrcFailureList.put("SRC_ADD_FAIL_INVALID_RETAINTION",
                             srcTargetName);
                return;
            }
            
            awrConn = DbAwrUtils.startAwrTransaction();

            HashMap<String,String> srcPropertiesToUpdate= new HashMap<String,String>();
            // reConfigParams always carries target_name and target_type and gains only the changed
            // values. submitSrcConfigJob receives it and may write executionId back into the same
            // map.
            HashMap<String,String> reConfigParams= new HashMap<String,String>();
            
            reConfigParams.put("target_name", srcTargetName);
            reConfigParams.put("target_type", srcTargetType);
            
            // Only database-type sources have editable properties. Exadata types fall through and
            // are still marked as edited and committed.
            switch (srcTargetType) {
            case "oracle_database":
            case "rac_database":
            case "oracle_pdb":
             
                CAWRUtils.logAWRFeatureUsage(srcTargetName, srcTargetType);
                // save named creds
                if (hostCredsRef != null && dbCredsRef != null) {

                    EMSecurityContext sctx = EMSecurityContext.getSecurityContext();
                    EMCredentialService svc = EMSecurityContext.getCredentialService();

                    // Both references are saved before their GUIDs are read, so the lookups below
                    // see the current selection rather than an earlier one.
                    svc.saveCredentialReference(DbAwrUtils.getRepConnection(), dbCredsRef);
                    svc.saveCredentialReference(DbAwrUtils.getRepConnection(), hostCredsRef);

                    String hostRefGuid =
                        CAWUtils.getNamedCredFromPref(srcTargetName, srcTargetType, hostCredsRef).getReferenceGuid();
                                                      
                    String dbRefGuid =
                        CAWUtils.getNamedCredFromPref(srcTargetName, srcTargetType, dbCredsRef).getReferenceGuid();
                        
                    // A credential is validated, granted and stored only when its GUID differs
                    // from the one already saved, so an unchanged credential costs no validation.
                    if (!dbRefGuid.equals(CAWRSourceUtils.getSrcProperty(srcTargetName, srcTargetType, 
                                                                          "db_cred_guid"))){
                        String dbErr =
                            DbAwrUtils.isValidDBCredentials(dbCredsRef, srcTargetName, srcTargetType);
                        if (dbErr != null && dbErr.length() > 0) {
                            editSrcFailureList.put("INVALID_DB_CRED", srcTargetName +" - "+ dbErr);
                            return;
                        }
                        
                        CAWUtils.giveGrantToSysman(dbRefGuid);
                        srcPropertiesToUpdate.put("db_cred_guid", dbRefGuid);
                        
                        reConfigParams.put("db_cred_guid", dbRefGuid);
                        shouldReConfigJobs = true;
                    }
                    
                        
                    // Host credentials follow the same rule as DB credentials. A validation error
                    // is recorded as INVALID_HOST_CRED and ends the edit before any property is
                    // written.
                    if (!hostRefGuid.equals(CAWRSourceUtils.getSrcProperty(srcTargetName, srcTargetType, 
                                                                            "host_cred_guid"))) {
                        String hostErr =
                            DbAwrUtils.isValidHostCredentials(hostCredsRef, srcTargetName, srcTargetType);
                        if (hostErr != null && hostErr.length() > 0) {
                            editSrcFailureList.put("INVALID_HOST_CRED", srcTargetName +" - "+ hostErr);
                            return;
                        }
                        
                        CAWUtils.giveGrantToSysman(hostRefGuid);
                        srcPropertiesToUpdate.put("host_cred_guid", hostRefGuid);
                        
                        reConfigParams.put("host_cred_guid", hostRefGuid);
                        shouldReConfigJobs = true;
                    }
                
                    // This requires the source to have a stored upload interval. A null value here
                    // throws, which routes to the SRC_EDIT_FAIL handler.
                    if(!editDb.getUpload_interval().equals(String.valueOf(awrSnapshotUploadIntervalHrs))) {
                        reConfigParams.put("upload_interval", String.valueOf(awrSnapshotUploadIntervalHrs));
                        srcPropertiesToUpdate.put("upload_interval", String.valueOf(awrSnapshotUploadIntervalHrs));
                        shouldReConfigJobs = true;
                    }
                
                    String retnPedOld = editDb.getRetention();
                    // The old retention is parsed from editDb in the same "<count> <unit>" form as
                    // in setSrcExistingValues. A stored value without a unit throws and ends in
                    // SRC_EDIT_FAIL.
                    String[] ar = retnPedOld.split(" ");
                    
                    int oldSnapshotPeriod  = Integer.parseInt(ar[0]);
                    String oldRetentionin = ar[1].toUpperCase();
                    boolean oldSnapshotRetainForever = false;
                    
                    if(snapshotPeriod == 0)
                        oldSnapshotRetainForever = true;
                    
                    // user has switched between forever and non-forever, or changed the period or its unit.
                    if(oldSnapshotPeriod != snapshotPeriod || !oldRetentionin.equals(retentionin) || oldSnapshotRetainForever != snapshotRetainForever) {
                        // Retain-forever is stored as period "0" with type "DAYS". This overrides
                        // the values written just above.
                        srcPropertiesToUpdate.put("retention_period_type", retentionin);
                        srcPropertiesToUpdate.put("src_retention_period", String.valueOf(snapshotPeriod));
                        srcPropertiesToUpdate.put("retention_puge_api_set", "0");
                        
                        if(isSnapshotRetainForever()) {
                            srcPropertiesToUpdate.put("retention_period_type", "DAYS");
                            srcPropertiesToUpdate.put("src_retention_period", "0");
                        }
                    }
                    

                    // Properties are written only when something changed. The config job is
                    // resubmitted only when credentials or the upload interval changed, not for a
                    // retention-only change.
                    if(!srcPropertiesToUpdate.isEmpty()) {
                
                        // Each property is upserted through its own setSrcProperty call. The log
                        // call uses severe level for every property written.
                        for (Map.Entry<String, String> prop : srcPropertiesToUpdate.entrySet()) {
                            s_log.severe("AWR source edit- upserting property "+prop.getKey() + " : "+ prop.getValue());
                            CAWRSourceUtils.setSrcProperty(srcTargetName, srcTargetType, prop.getKey(), 
                                                            prop.getValue());
                        }
                        if(shouldReConfigJobs) {
                            s_log.info("AWR source edit- reconfiguring jobs ");
                            // The job receives the target identity plus only the changed keys.
                            // null is passed as its second argument.
                            CAWRSourceUtils.submitSrcConfigJob(reConfigParams, null);
                            
                            // The job submission can place an "executionId" into the shared params
                            // map. It is picked up so the page can follow the run.
                            if(null != reConfigParams.get("executionId"))
                                executionId = reConfigParams.get("executionId");
                        }
                    }
                    
                } else {
                    editSrcFailureList.put("SRC_EDIT_FAIL_INVALID_CRED", srcTargetName);
                    return;
                }
                break;
            case "host":
            case "oracle_dbmachine":
                break;
            default:
            break;
            }
            // Success is recorded and committed only after the switch. Every early return inside
            // leaves the transaction uncommitted.
            editSrcPropsMap.put("SRC_TARGETS_EDITED", srcTargetName);
            DbAwrUtils.commitTransaction(awrConn);
        } catch (Exception e){
            // Any exception, including a failed parse or a failed credential lookup, records
            // SRC_EDIT_FAIL and rolls back. The log text reuses the add wording.
            editSrcFailureList.put("SRC_EDIT_FAIL", srcTargetName);
            s_log.severe("Error adding awr source target " + srcTargetName, e);
            DbAwrUtils.rollBackTransaction(awrConn);
        }
    }

    /**
     * Registers a new source inside one AWR transaction. For database types, it validates the
     * version and credentials, cleans any earlier state on the source, inserts the source row,
     * grants the credentials, stores properties and sets up extract and transfer jobs. For host
     * and oracle_dbmachine, it saves three credentials, stores their GUIDs and schedules the
     * machine jobs.
     */
    @SuppressWarnings("unchecked")
    public void addSource() {

        EMConnection awrConn = null;

        try {
            HashMap<String, Object> srcJobProperties = new HashMap<String, Object>();
            HashMap<String, String> srcProperties = new HashMap<String, String>();
            // Only the commit at the end and the rollback in the catch close this transaction. The
            // early returns below exit without either.
            awrConn = DbAwrUtils.startAwrTransaction();

            HashMap<String, Object> jobParams = null;

            // A retention given in days must be at least 2. For example, "1 DAYS" is rejected
            // before any credential is saved or any job is set up.
            if ("DAYS".equals(getRetentionin()) && getSnapshotPeriod() < 2) {
                // The add path uses a fixed lower bound of 2 days, while editSource compares
                // against CAWRConstants.MIN_RETENTION_DAYS instead.
                srcAddFailureList.put("SRC_ADD_FAIL_INVALID_RETAINTION",
                             srcTargetName);
                return;
            }

            switch (srcTargetType) {
            case "oracle_database":
            case "rac_database":
            case "oracle_pdb":

                CAWRUtils.logAWRFeatureUsage(srcTargetName, srcTargetType);
                
                // a rac pdb needs a dump location provided by the user
                if (isRacPdb && (snapshotDumpLocation == null || snapshotDumpLocation.trim().isEmpty())) {
                    srcAddFailureList.put("SRC_ADD_FAIL_RAC_PDB_NO_LOC",srcTargetName);
                    return;
                }
                
                // save named creds
                EMSecurityContext sctx = EMSecurityContext.getSecurityContext();
                EMCredentialService svc = EMSecurityContext.getCredentialService();
                svc.saveCredentialReference(DbAwrUtils.getRepConnection(), dbCredsRef);

                svc.saveCredentialReference(DbAwrUtils.getRepConnection(), hostCredsRef);

                // The credentials are saved before the version check, so a rejected source still
                // keeps its saved credentials.
                if(! CAWUtils.isSourceVersionValid(srcTargetName, srcTargetType)) {
                    srcAddFailureList.put("SRC_ADD_FAIL_TGT_VER_CHECK" ,
                                                   srcTargetName);
                    return;
                }

                if (hostCredsRef != null && dbCredsRef != null) {
                    // Both credentials are validated before either result is checked. When both
                    // fail, only the DB error is recorded, because it is checked first.
                    String dbErr =
                        DbAwrUtils.isValidDBCredentials(dbCredsRef, srcTargetName, srcTargetType);
                    String hostErr =
                        DbAwrUtils.isValidHostCredentials(hostCredsRef, srcTargetName, srcTargetType);
                    if (dbErr != null && dbErr.length() > 0) {
                        srcAddFailureList.put("INVALID_DB_CRED", srcTargetName +" - "+ dbErr);
                        return;
                    }
                    if (hostErr != null && hostErr.length() > 0) {
                        srcAddFailureList.put("INVALID_HOST_CRED", srcTargetName +" - "+ hostErr);
                        return;
                    }
                } else {
                    srcAddFailureList.put("SRC_ADD_FAIL_INVALID_PREF_CRED", srcTargetName);
                    return;
                }

                // srcJobProperties becomes the single element of src_dbs_info for the job setup
                // further down.
                srcJobProperties.put("src_host_creds", hostCredsRef);
                srcJobProperties.put("src_db_creds", dbCredsRef);
                srcJobProperties.put("src_target_name", srcTargetName);
                srcJobProperties.put("src_target_type", srcTargetType);

                //  Clean the source and any etl state and jobs that may be already running on the source
                //  before configuring the source
                try {
                    Connection dbConn =
                        DbAwrUtils.getTargetDBConnection(srcTargetName, srcTargetType,
                                                         dbCredsRef.getCredential());
                    // Cleanup gets both the AWR transaction connection and a direct source
                    // connection, plus emId. The transfer job is then stopped, and the source
                    // connection is committed. Any failure here is logged and the add continues.
                    DbAwrUtils.cleanupSourceDatabase(awrConn, dbConn, emId, srcTargetName,
                                                     srcTargetType);
                    CAWRUtils.stopTransferJob(srcTargetName, srcTargetType);
                    dbConn.commit();
                } catch (SQLException sqle) {



                    s_log.severe("SqlException encountered while cleaning existing jobs and etl state",
                                 null, sqle);
                } catch (Exception e) {
                    s_log.severe(AWRErrMsgID.EMDB723, null, e);
                }

                // The source row is inserted only after cleanup, so cleanup never removes the new
                // entry.
                CAWRUtils.insertSrcDbInfoInCawr(awrConn, srcTargetName, srcTargetType);

                // The GUIDs are looked up only after both references were saved and validated
                // above.
                String hostRefGuid =
                    CAWUtils.getNamedCredFromPref(srcTargetName, srcTargetType,
                                                  hostCredsRef).getReferenceGuid();
                String dbRefGuid =
                    CAWUtils.getNamedCredFromPref(srcTargetName, srcTargetType,
                                                  dbCredsRef).getReferenceGuid();

                // give grant to sysman
                CAWUtils.giveGrantToSysman(hostRefGuid);
                CAWUtils.giveGrantToSysman(dbRefGuid);

                // enable metric on the src, not for PDBs
                if (! "oracle_pdb".equals(srcTargetType)) {
                    // Metric enablement uses a repository connection that is committed separately.
                    // A failure is logged with the target name and rethrown, so the outer catch
                    // records SRC_ADD_FAIL and rolls back awrConn.
                    try {
                        Connection repConn = DbAwrUtils.getRepConnection();
                        
                            CAWUtils.enableMetricOnSrc(repConn, srcTargetName, srcTargetType);
                            repConn.commit();
                        } catch (Exception e) {
                            String[] params = {srcTargetName};
                            s_log.severe(AWRErrMsgID.EMDB755, params, e);

                            throw e;

                        }
                    }
               

                // The location is trimmed so the stored dumpDir and the job parameter agree. A
                // null value stays null.
                snapshotDumpLocation =
                snapshotDumpLocation == null ? snapshotDumpLocation : snapshotDumpLocation.trim();


                srcProperties.put("host_cred_guid", hostRefGuid);
                srcProperties.put("db_cred_guid", dbRefGuid);
                srcProperties.put("upload_interval", String.valueOf(awrSnapshotUploadIntervalHrs));
                srcProperties.put("dumpDir",snapshotDumpLocation);


                int windowSize = 0;

                // Retain-forever uses the same encoding as edit: period "0" with type "DAYS". A
                // specified retention stores the user's count and unit unchanged.
                if (isSnapshotRetainForever()) {
                    srcProperties.put("src_retention_period", "0");
                    srcProperties.put("retention_puge_api_set", "0");
                    srcProperties.put("retention_period_type", "DAYS");
                }

                // When the flags are opposites, exactly one of the two retention blocks runs. If
                // both were true, this block would overwrite the forever values written above.
                if (isSnapshotRetainSpecified()) {
                    windowSize = CAWRSourceUtils.getAwrWindowSize(awrConn);
                    // The day conversion uses 30 per month and 365 per year. For example, 2 MONTHS
                    // becomes 60 days. The stored property keeps the original count.
                    int snapShotPeriod = getSnapshotPeriod();

                    if ("MONTHS".equals(getRetentionin()))
                        snapShotPeriod = snapShotPeriod * 30;

                    if ("YEARS".equals(getRetentionin()))
                        snapShotPeriod = snapShotPeriod * 365;

                    srcProperties.put("src_retention_period", String.valueOf(getSnapshotPeriod()));
                    srcProperties.put("retention_puge_api_set", "0");
                    srcProperties.put("retention_period_type", getRetentionin());
                }

                    // Every collected property is written by its own setSrcProperty call. A null
                    // dumpDir is passed through as it is.
                    for (Map.Entry<String, String> prop : srcProperties.entrySet())
                        CAWRSourceUtils.setSrcProperty(srcTargetName, srcTargetType, prop.getKey(),
                                                       prop.getValue());

                // set up extract & transfer job
                jobParams = DbAwrUtils.getExtractTransferParams();
                // The job expects a list of per-source property maps, so the single source's map
                // is wrapped in a one-element list.
                jobParams.put("src_dbs_info", new ArrayList<HashMap>(Arrays.asList(srcJobProperties)));
                jobParams.put("upload_interval", String.valueOf(awrSnapshotUploadIntervalHrs));
                jobParams.put("dumpDir",snapshotDumpLocation);
                CAWUtils.setupCAWExtract(DbAwrUtils.getRepConnection(), jobParams);
                CAWUtils.setupCAWTransfer(DbAwrUtils.getRepConnection(), jobParams);

                break;

            case "host":
            case "oracle_dbmachine":
            {

                // Unlike the database path, this branch inserts the source row before saving any
                // credential and runs no version or credential validation of its own, relying on
                // getNextAction.
                CAWRUtils.logAWRFeatureUsage(srcTargetName, srcTargetType);

                srcJobProperties.put("src_target_name", srcTargetName);
                srcJobProperties.put("src_target_type", srcTargetType);
                CAWRUtils.insertSrcDbInfoInCawr(awrConn, srcTargetName, srcTargetType);

                // save named creds

                EMSecurityContext sctx1 = EMSecurityContext.getSecurityContext();
                EMCredentialService svc1 = EMSecurityContext.getCredentialService();
                // For Exadata sources, the GUIDs returned by saving the credentials are stored
                // directly. The database path looks them up through getNamedCredFromPref instead.
                String exaCellCredRefGuid =
                    svc1.saveCredentialReference(DbAwrUtils.getRepConnection(), exaCellRestCredsRef);
                String cnHostCredRefGuid =
                    svc1.saveCredentialReference(DbAwrUtils.getRepConnection(), CNHostCredsRef);
                String agentHostCredRefGuid =
                    svc1.saveCredentialReference(DbAwrUtils.getRepConnection(), agentHostCredsRef);

                // insert properties
                CAWRSourceUtils.setSrcProperty(srcTargetName, srcTargetType, "host_cred_guid",
                                               cnHostCredRefGuid);

                // give grant to sysman
                CAWUtils.giveGrantToSysman(cnHostCredRefGuid);

                CAWRSourceUtils.setSrcProperty(srcTargetName, srcTargetType, "rest_cred_guid",
                                               exaCellCredRefGuid);

                // give grant to sysman
                CAWUtils.giveGrantToSysman(exaCellCredRefGuid);


                CAWRSourceUtils.setSrcProperty(srcTargetName, srcTargetType, "agent_cred_guid",
                                               agentHostCredRefGuid);

                // give grant to sysman
                CAWUtils.giveGrantToSysman(agentHostCredRefGuid);

                CAWRSourceUtils.setSrcProperty(srcTargetName, srcTargetType, "upload_interval",
                                               String.valueOf(awrSnapshotUploadIntervalHrs));
                // Unlike the database path, the dump location is stored here without trimming.
                CAWRSourceUtils.setSrcProperty(srcTargetName, srcTargetType, "dumpDir",
                                               snapshotDumpLocation);


                // Schedule the cell and db job


                HashMap<String, String> srcParams =
                    CAWRSourceUtils.getSrcProperties(srcTargetName, srcTargetType);
                // These casts require credentials chosen by name. A credential set reaches this
                // point as a different reference type and fails, which rolls back the add.
                EMCredentialInfo hostCredInfo =
                    ((EMCredentialReferenceForCredName)agentHostCredsRef).getCredentialInfo();
                String hostCredName =
                    hostCredInfo.getCredOwner() + ":" + hostCredInfo.getCredName();
                srcParams.put("host_cred_name", hostCredName);
                EMCredentialInfo cellCredInfo =
                    ((EMCredentialReferenceForCredName)exaCellRestCredsRef).getCredentialInfo();
                String cellCredName =
                    cellCredInfo.getCredOwner() + ":" + cellCredInfo.getCredName();
                srcParams.put("cell_cred_name", cellCredName);
                EMCredentialInfo cnCredInfo =
                    ((EMCredentialReferenceForCredName)CNHostCredsRef).getCredentialInfo();
                String cnCredName = cnCredInfo.getCredOwner() + ":" + cnCredInfo.getCredName();
                srcParams.put("cn_cred_name", cnCredName);
                srcParams.put("upload_interval", String.valueOf(awrSnapshotUploadIntervalHrs));
                srcParams.put("dumpDir", snapshotDumpLocation);


                // The machine extract is scheduled with srcParams first. The transfer then gets
                // the shared parameters merged with srcParams, plus the agent host reference as
                // src_host_creds.
                CAWRSourceUtils.scheduleExadataExtractDP(srcTargetName, srcTargetType, srcParams);
                // set up extract & transfer job
                jobParams = DbAwrUtils.getExtractTransferParams();
                jobParams.putAll(srcParams);
                jobParams.put("src_host_creds", agentHostCredsRef);
                CAWUtils.setupXATransfer(srcTargetName, srcTargetType, jobParams);
            }
            break;
            default:
                break;
            

            
            }

            // Reached only when no branch returned early. The name is recorded before the commit,
            // so a failing commit throws into the catch with this entry already present.
            addSrcPropsMap.put("src_targets_added", srcTargetName);
            
            // "1" marks a completed add. cancelListener uses "-1".
            executionId="1";
            
            DbAwrUtils.commitTransaction(awrConn);

        } catch (Exception e) {
            // Any exception in either branch records SRC_ADD_FAIL and rolls back the AWR
            // transaction.
            srcAddFailureList.put("SRC_ADD_FAIL",
                         srcTargetName);
            s_log.severe("Error adding awr source target " + srcTargetName, e);
            DbAwrUtils.rollBackTransaction(awrConn);


        }


    }

    /**
     * Validates the chosen source before the properties page and returns the navigation outcome.
     * Database types get the version, PDB snapshot, host credential, DB credential and DBA checks.
     * host and oracle_dbmachine get three credential resolutions, an agent host test and a default
     * dump location. Each blocking failure shows a dialog and returns an empty outcome.
     */
    public String getNextAction() {

        String dberror = "";
        String hosterror = "";

        // An empty return value keeps the user on the current page. "goto_next" advances.
        if (srcTargetName == null || srcTargetName.length() == 0) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                      DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB762, 
                                                                   null));
            return "";
        }

        // check if at least one type of analytics is selected.
        if (!(exadataAnalyticsSelected || awrAnalyticsSelected || sqlMonitoringSelected)) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                      DbAwrUtils.getDisplayMessage("SELECT_ANALYTICS_TYPE", 
                                                                   null));
            return "";
        }


        try {

            switch (srcTargetType) {

              // validation for awr (db/rac etc) sources
              case "oracle_database":
              case "rac_database":
              case "oracle_pdb":
                  boolean versionValid = false;
                  boolean versionWarn = false;

                  try {
                      // An exception in either version check leaves its flag false. When both
                      // flags stay false, the page is blocked with EMDB737.
                      if (CAWUtils.isCawVersionValid(srcTargetName, srcTargetType, true)) {
                          versionValid = true;
                      }
                      // check whether the source version only raises a warning
                      if (CAWUtils.isCawVersionWarn(srcTargetName, srcTargetType)) {
                          versionWarn = true;
                      }
                  } catch (Exception e) {
                      s_log.severe(AWRErrMsgID.EMDB719, null, e);
                  }


                  // A version that is valid or only warned about may continue. A warning is shown
                  // but does not block.
                  if (!(versionValid || versionWarn)) {
                      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                                                "summary", 
                                                DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB737, 
                                                                             null));
                      return "";
                  }
                  if (versionWarn) {
                      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, 
                                                "summary", 
                                                DbAwrUtils.getDisplayMessage("WARN_VERSION_NOT_SUPPORTED", 
                                                                             null));
                  }

                  boolean dbCredValid = false;
                  Connection dbConn = null;

                  try {

                      boolean hostCredValid = false;

                      // read the db cred reference
                      dbCredsRef = dbCredsBean.getCredentialReference();
                      // For a PDB, snapshot logging is checked first through a direct connection.
                      // The finally block closes that connection.
                      if ("oracle_pdb".equals(srcTargetType)) {
                          // validate for snapshot logging
                          dbConn = DbAwrUtils.getTargetDBConnection(srcTargetName, srcTargetType, 
                                                                    dbCredsRef.getCredential());
                          if (!CAWRSourceUtils.isSnapshotEnabled(dbConn)) {
                              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                                        DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB791, 
                                                                                     new Object[] {  
                                                                                                   srcTargetName }));
                              return "";
                          }
                      }

                      // validate host cred
                      try {
                          // The getter is called instead of reading the field, so the segment is
                          // built and retargeted if needed before its reference is read.
                          hostCredsRef = getHostCredsBean().getCredentialReference();

                          if (hostCredsRef.getCredReferenceType() ==
                              EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
                              ((EMCredentialReferenceForCredSet)hostCredsRef).setTargetName(srcTargetName);
                          }

                          TestHostCredential thc = new TestHostCredential();
                          // The host credential is tested by running a trivial perl command on the
                          // source host.
                          TestHostCredsContext context =
                              new TestHostCredsContext("basic", "perl -e exit 0");
                          EMCredential hostCreds = hostCredsRef.getCredential();
                          // The test runs against srcTargetHost with target type "host", not
                          // against the database target.
                          EMTestResult ethr = thc.testCredential(srcTargetHost, "host", hostCreds, context);

                          if (ethr.getExitCode() != 0) {
                              // A non-empty error gets a " : " prefix so that it reads as a suffix
                              // inside EMDB735. For example, "denied" becomes " : denied", and an
                              // empty error leaves the message without a suffix.
                              hosterror = ethr.getError();

                              if (hosterror != null && hosterror.length() > 0)
                                  hosterror = " : " + hosterror;
                          } else {
                              hostCredValid = true;
                          }

                      } catch (EMCredentialException e) {
                          // is it because of no pref cred set?
                          if (e.getErrorCode() == EMCredentialException.ErrorCode.PrefCredNoSet ||
                              e.getErrorCode() == EMCredentialException.ErrorCode.NoSelectionDone) {
                              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                                        DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB778, 
                                                                                     new Object[] {  
                                                                                                   srcTargetName }));
                              s_log.severe(AWRErrMsgID.EMDB714, null, e);
                              return "";
                          } else if (e.getErrorCode() == EMCredentialException.ErrorCode.CredNameExists) {
                              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                                        DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB790, 
                                                                                     new Object[] {  

                                                                                                   hostCredsBean.getNewcredname() }));
                              s_log.severe(AWRErrMsgID.EMDB714, null, e);
                              return "";
                          } else {
                              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", e.getMessage());
                              s_log.severe(AWRErrMsgID.EMDB714, null, e);
                              return "";
                          }

                      } catch (Exception e) {
                          // A non-credential exception is only logged. hostCredValid stays false,
                          // so EMDB735 follows with an empty error text.
                          s_log.severe(AWRErrMsgID.EMDB720, null, e);

                      }

                      if (!hostCredValid) {
                          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                                    DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB735, 
                                                                                 new Object[] {  
                                                                                               hosterror }));
                          return "";
                      }

                      if (dbCredsRef.getCredReferenceType() ==
                          EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
                          ((EMCredentialReferenceForCredSet)dbCredsRef).setTargetName(srcTargetName);
                      }

                      TestDBCredentialHandler tdbc = new TestDBCredentialHandler();
                      EMCredential dbCreds = dbCredsRef.getCredential();
                      EMTestResult etr = tdbc.testCredential(srcTargetName, srcTargetType, dbCreds);


                      if (etr.getExitCode() != 0) {
                          dberror = etr.getError();
                          if (dberror != null && dberror.length() > 0)
                              dberror = " : " + dberror;
                      } else {

                          // not a dba
                          if (!skipDBACheck && !DbAwrUtils.isDBA(srcTargetName, srcTargetType, dbCreds)) {
                              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                                        DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB760, 
                                                                                     null));
                              return "";
                          }
                          dbCredValid = true;
                      }


                  } catch (EMCredentialException e) {
                      // is it because of no pref cred set?
                      if (e.getErrorCode() == EMCredentialException.ErrorCode.PrefCredNoSet ||
                          e.getErrorCode() == EMCredentialException.ErrorCode.NoSelectionDone) {
                          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                                    DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB777, 
                                                                                 new Object[] {  
                                                                                               srcTargetName }));
                          s_log.severe(AWRErrMsgID.EMDB713, null, e);
                          return "";
                      } else if (e.getErrorCode() == EMCredentialException.ErrorCode.CredNameExists) {
                          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                                    DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB790, 
                                                                                 new Object[] {  
                                                                                               dbCredsBean.getNewcredname() }));
                          s_log.severe(AWRErrMsgID.EMDB713, null, e);
                          return "";
                      } else {
                          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", e.getMessage());
                          s_log.severe(AWRErrMsgID.EMDB713, null, e);
                          return "";
                      }
                  } catch (Exception e) {
                      // A non-credential exception is only logged. dbCredValid stays false, and
                      // EMDB734 below reports the failure.
                      s_log.severe(AWRErrMsgID.EMDB713, null, e);
                  } finally {
                      // The returns above sit inside the try, so this finally closes the PDB
                      // connection on those exits as well.
                      if (dbConn != null)
                          dbConn.close();
                  }
                  // check if there was a problem while testing creds
                  if (!dbCredValid) {
                      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                                DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB734, 
                                                                             new Object[] {  
                                                                                           srcTargetName }));
                      return "";
                  }
                  
                  // find out whether the source is a rac pdb
                  
                  try {
                      if (CAWRSourceUtils.isRacPdb(srcTargetName, srcTargetType)){
                          isRacPdb = true;
                      } else {
                          isRacPdb = false;
                      }
                  } catch (SQLException e) {
                      // default to treating it as a rac pdb and log the error
                      isRacPdb = true;
                      s_log.severe("Exception ocurred while trying to figure out if this is a rac pdb", e);
                  }
                  
                  // A database source always ends with this warning and advances here. The default
                  // dump location further down is never computed for it.
                  AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, "summary", 
                                            DbAwrUtils.getDisplayMessage("WARN_DBSNMP_PRIV", 
                                                                         null));
                  return "goto_next";

              case "host":
              case "oracle_dbmachine":
                  boolean CNHostCredValid = false;
                  String cnHostError = "";

                  try {

                      // Calling the getter retargets the CN segment to this source before its
                      // reference is read.
                      CNHostCredsRef = getCNHostCredsBean().getCredentialReference();

                      if (CNHostCredsRef.getCredReferenceType() ==
                          EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {

                          ((EMCredentialReferenceForCredSet)CNHostCredsRef).setTargetName(srcTargetName);
                      }

                      // CN and cell credentials are only resolved here, not tested. Only the agent
                      // host credential is tested on the host.
                      CNHostCredValid = true;
                  } catch (EMCredentialException e) {

                      if (e.getErrorCode() == EMCredentialException.ErrorCode.PrefCredNoSet ||
                          e.getErrorCode() == EMCredentialException.ErrorCode.NoSelectionDone) {

                          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                                    DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB784, 
                                                                                 new Object[] {  
                                                                                               srcTargetName }));
                          return "";
                      } else if (e.getErrorCode() == EMCredentialException.ErrorCode.CredNameExists) {



                          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                                    DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB790, 
                                                                                 new Object[] {  

                                                                                               CNHostCredsBean.getNewcredname() }));
                          return "";
                      } else {
                          // Other credential errors are only logged. The flag then stays false and
                          // the generic error below is shown.
                          s_log.severe(AWRErrMsgID.EMDB785, null, e);
                      }


                  } catch (Exception e) {
                      s_log.severe(AWRErrMsgID.EMDB786, null, e);
                  }

                  if (!CNHostCredValid) {
                      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                                DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB785, 
                                                                             new Object[] {  
                                                                                           cnHostError }));
                      return "";
                  }

                  boolean restCredValid = false;

                  try {

                      // The cell credential is only resolved here, not tested. A non-credential
                      // exception is logged, and the page is then blocked through EMDB783.
                      exaCellRestCredsRef = getExaCellRestCredsBean().getCredentialReference();

                      if (exaCellRestCredsRef.getCredReferenceType() ==
                          EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
                          ((EMCredentialReferenceForCredSet)exaCellRestCredsRef).setTargetName(srcTargetName);
                      }

                      restCredValid = true;
                  } catch (EMCredentialException e) {

                      if (e.getErrorCode() == EMCredentialException.ErrorCode.PrefCredNoSet ||
                          e.getErrorCode() == EMCredentialException.ErrorCode.NoSelectionDone) {

                          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                                    DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB779, 
                                                                                 new Object[] {  
                                                                                               srcTargetName }));

                          return "";

                      } else if (e.getErrorCode() == EMCredentialException.ErrorCode.CredNameExists) {



                          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                                    DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB790, 
                                                                                 new Object[] {  
                                                                                               exaCellRestCredsBean.getNewcredname() }));
                          return "";
                      } else {

                          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                                    e.getMessage());
                          s_log.severe(AWRErrMsgID.EMDB782, null, e);

                          return "";
                      }


                  } catch (Exception e) {
                      s_log.severe(AWRErrMsgID.EMDB782, null, e);
                  }

                  if (!restCredValid) {
                      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                                DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB783, 
                                                                             new Object[] {  
                                                                                           srcTargetName }));

                      return "";
                  }


                  boolean agentHostCredValid = false;
                  String agentHostError = "";

                  try {
                      // The agent host credential is resolved and then tested the same way as the
                      // database host credential, against srcTargetHost.
                      agentHostCredsRef = getAgentHostCredsBean().getCredentialReference();

                      if (agentHostCredsRef.getCredReferenceType() ==
                          EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {

                          ((EMCredentialReferenceForCredSet)agentHostCredsRef).setTargetName(srcTargetName);
                      }


                      TestHostCredential thc = new TestHostCredential();
                      TestHostCredsContext context = new TestHostCredsContext("basic", "perl -e exit 0");
                      EMCredential cnHostCreds = agentHostCredsRef.getCredential();

                      EMTestResult ethr = thc.testCredential(srcTargetHost, "host", cnHostCreds, context);

                      if (ethr.getExitCode() != 0) {
                          agentHostError = ethr.getError();

                          if (agentHostError != null && agentHostError.length() > 0)
                              agentHostError = " : " + agentHostError;

                      } else {
                          agentHostCredValid = true;
                      }
                  } catch (EMCredentialException e) {

                      if (e.getErrorCode() == EMCredentialException.ErrorCode.PrefCredNoSet ||
                          e.getErrorCode() == EMCredentialException.ErrorCode.NoSelectionDone) {

                          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                                    DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB787, 
                                                                                 new Object[] {  
                                                                                               srcTargetName }));

                          return "";

                      } else if (e.getErrorCode() == EMCredentialException.ErrorCode.CredNameExists) {



                          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                                    DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB790, 
                                                                                 new Object[] {  
                                                                                               agentHostCredsBean.getNewcredname() }));
                          return "";
                      } else {

                          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                                    e.getMessage());
                          s_log.severe(AWRErrMsgID.EMDB788, null, e);
                          return "";
                      }


                  } catch (Exception e) {
                      s_log.severe(AWRErrMsgID.EMDB789, null, e);
                  }

                  if (!agentHostCredValid) {
                      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                                DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB788, 
                                                                             new Object[] {  
                                                                                           agentHostError }));
                      return "";
                  }
                  break;

              default:
                  // Any other type advances without checks.
                  return "goto_next";
          }

            // default the dump location to a directory under the agent state dir
            Boolean unixStyleDir = false;
            // Only host and oracle_dbmachine sources reach this step. For example, a state dir of
            // "/u01/state" gives the location "/u01/state/xa_t".
            String emStateDirStr = CAWUtils.getEMStateDir(srcTargetType, srcTargetName);

            // fall back to a default state dir when none is found
            if (emStateDirStr != null && !emStateDirStr.isEmpty())
                unixStyleDir = emStateDirStr.contains("/");
            else
                emStateDirStr = "/oracle/work/agentStateDir";

            if (unixStyleDir) {
                setSnapshotDumpLocation(emStateDirStr + "/" + "xa_t");
            } else {
                if (emStateDirStr == null)
                    emStateDirStr = "";
                setSnapshotDumpLocation(emStateDirStr + "\\" + "xa_t");
            }

            return "goto_next";

        } catch (Exception e) {
            // Any unexpected exception in this method still advances the flow with "goto_next".
            return "goto_next";
        }

    }


    /**
     * Builds the dump location from the one directory the remote file browser returned. Each row
     * is a map holding a "path" and a "name". For example, "C:\dumps\" plus "x" gives
     * "C:\dumps\x\".
     */
    public void returnFromRFB(ReturnEvent returnEvent) {
        //Selected directory will be returned in an ArrayList
        //We are only expecting a single line
        ArrayList selFiles = (ArrayList)returnEvent.getReturnValue();
        // The result is used only when exactly one directory was selected.
        if (selFiles == null || selFiles.size() != 1)
            return;

        Map oneRow = (Map)selFiles.get(0);
        String parentPath = (String)oneRow.get("path");
        String filename = (String)oneRow.get("name");

        String fileSeparator = "";
        
        // The separator follows the parent path's style. The result ends with a separator, for
        // example "/u01/" plus "dump" gives "/u01/dump/".
        if(parentPath != null && parentPath.trim().length() > 0) {
            if(parentPath.contains("/"))
                fileSeparator = "/";
            else
                fileSeparator = "\\";
                
        }

        String absolutePath = parentPath + filename + fileSeparator;
        setSnapshotDumpLocation(absolutePath);

        //get the dirPath input field and reinitialize it
        RichInputText dirPath = (RichInputText)AdfUtil.findComponent("dirPath");
        // The field may be absent from the current view, so it is reset and repainted only when it
        // is found.
        if (dirPath != null) {
            dirPath.resetValue();
            RequestContext.getCurrentInstance().addPartialTarget(dirPath);
        }
    }

    @SuppressWarnings("unchecked")
    public ArrayList getHostList() {
        // The browser lists only the source's host. A null host throws at trim.
        String[] arrTargetNames = { getSrcTargetHost() };
        // The list always holds exactly one host bean. It reuses hostCredsRef once getNextAction
        // has set it.
        ArrayList listTargets = new ArrayList();
        for (int i = 0; i < arrTargetNames.length; i++) {
            RfbHostBean objBean = new RfbHostBean(arrTargetNames[i].trim());
            objBean.setRestrictToStartingPath(false);
            objBean.setAlwaysSaveNewCred(true);
         // if cred ref is already there use that else null will pick the pref one.
             if (getHostCredsRef() != null) {
                 objBean.setCredentialReference(getHostCredsRef());
             } else {
                 objBean.setCredentialReference(null);
             }
            listTargets.add(objBean);
        }
        return listTargets;
    }

    public String getSchemaLocationTip() {
        // The tip text tracks isRacPdb, because an empty location is rejected only for RAC PDBs.
        if (isRacPdb) {
            schemaLocationTip = m_bundle.getString("LOC_ACCESS_TIP_SRC_EMPTY_NOT_ALLOWED");
        } else {
            schemaLocationTip = m_bundle.getString("LOC_ACCESS_TIP_SRC_EMPTY_ALLOWED");
        }
        return schemaLocationTip;
    }

    public void setSchemaLocationTip(String schemaLocationTip) {
        this.schemaLocationTip = schemaLocationTip;
    }


    public void setSrcTargetName(String srcTargetName) {
        this.srcTargetName = srcTargetName;
    }

    public String getSrcTargetName() {
        return srcTargetName;
    }

    public void setSrcTargetType(String srcTargetType) {
        this.srcTargetType = srcTargetType;
    }

    public String getSrcTargetType() {
        return srcTargetType;
    }

    public void setIsSqlMonitoringEnabled(boolean isSqlMonitoringEnabled) {
        this.isSqlMonitoringEnabled = isSqlMonitoringEnabled;
    }

    public boolean isIsSqlMonitoringEnabled() {
        return isSqlMonitoringEnabled;
    }

    public void setIsDbMachineEnabled(boolean isDbMachineEnabled) {
        this.isDbMachineEnabled = isDbMachineEnabled;
    }

    public boolean isIsDbMachineEnabled() {
        return isDbMachineEnabled;
    }

    public void setSkipDBACheck(boolean skipDBACheck) {
        this.skipDBACheck = skipDBACheck;
    }

    public boolean isSkipDBACheck() {
        return skipDBACheck;
    }

    public void setMissingPrivs(List<String> missingPrivs) {
        this.missingPrivs = missingPrivs;
    }

    public List<String> getMissingPrivs() {
        return missingPrivs;
    }

    public void setMissingPrivsPopup(RichPopup missingPrivsPopup) {
        this.missingPrivsPopup = missingPrivsPopup;
    }

    public RichPopup getMissingPrivsPopup() {
        return missingPrivsPopup;
    }

    public void setAwrAnalyticsSelected(boolean awrAnalyticsSelected) {
        this.awrAnalyticsSelected = awrAnalyticsSelected;
    }

    public boolean isAwrAnalyticsSelected() {
        return awrAnalyticsSelected;
    }

    public void setSqlMonitoringSelected(boolean sqlMonitoringSelected) {
        this.sqlMonitoringSelected = sqlMonitoringSelected;
    }

    public boolean isSqlMonitoringSelected() {
        return sqlMonitoringSelected;
    }

    public void setIsTargetTypeDBMachine(boolean isTargetTypeDBMachine) {
        this.isTargetTypeDBMachine = isTargetTypeDBMachine;
    }

    public boolean isIsTargetTypeDBMachine() {
        return isTargetTypeDBMachine;
    }

    public void setProps(TargetProperty[] props) {
        this.props = props;
    }

    public TargetProperty[] getProps() {
        return props;
    }

    public void setDbCredsBean(EMCredsSegmentBean dbCredsBean) {
        this.dbCredsBean = dbCredsBean;
    }

    public void setAddSrcPropsMap(HashMap<String, String> addSrcPropsMap) {
        this.addSrcPropsMap = addSrcPropsMap;
    }

    public HashMap<String, String> getAddSrcPropsMap() {
        return addSrcPropsMap;
    }

    /**
     * These three constant getters configure the file browser: single selection, display type
     * RFS_DIRS, and no tree.
     */
    public String getSelectionType() {
        return "single";
    }

    public String getDisplayType() {
        return "RFS_DIRS";
    }

    public boolean isShowTree() {
        return false;
    }

    public static Logger getLog() {
        return s_log;
    }

    public void setRetentionin(String retentionin) {
        this.retentionin = retentionin;
    }

    public String getRetentionin() {
        return retentionin;
    }

    public void setRetentionValue(int retentionValue) {
        this.retentionValue = retentionValue;
    }

    public int getRetentionValue() {
        return retentionValue;
    }

    /**
     * Changing the flag after construction switches only the branch in submitActionListener. The
     * maps and titles built by the constructor stay as they were, so add mode would then find
     * addSrcPropsMap null.
     */
    public void setIsEditSource(Boolean isEditSource) {
        this.isEditSource = isEditSource;
    }

    public Boolean getIsEditSource() {
        return isEditSource;
    }

    /**
     * "-1" marks a cancelled flow, as opposed to "1" after an add.
     */
    public void cancelListener(ActionEvent event) {
        executionId = "-1";
    }

    public void setExecutionId(String executionId) {
        this.executionId = executionId;
    }

    public String getExecutionId() {
        return executionId;
    }

    public void setDbCredsRef(EMCredentialReference dbCredsRef) {
        this.dbCredsRef = dbCredsRef;
    }

    public EMCredentialReference getDbCredsRef() {
        return dbCredsRef;
    }

    public void setHostCredsRef(EMCredentialReference hostCredsRef) {
        this.hostCredsRef = hostCredsRef;
    }

    public EMCredentialReference getHostCredsRef() {
        return hostCredsRef;
    }

    public void setCNHostCredsRef(EMCredentialReference CNHostCredsRef) {
        this.CNHostCredsRef = CNHostCredsRef;
    }

    public EMCredentialReference getCNHostCredsRef() {
        return CNHostCredsRef;
    }

    public void setExaCellRestCredsRef(EMCredentialReference exaCellRestCredsRef) {
        this.exaCellRestCredsRef = exaCellRestCredsRef;
    }

    public EMCredentialReference getExaCellRestCredsRef() {
        return exaCellRestCredsRef;
    }

    public void setAgentHostCredsRef(EMCredentialReference agentHostCredsRef) {
        this.agentHostCredsRef = agentHostCredsRef;
    }

    public EMCredentialReference getAgentHostCredsRef() {
        return agentHostCredsRef;
    }

    /**
     * Set from the form, from returnFromRFB, from getNextAction's default, or from the stored
     * dumpDir in edit mode. addSource trims it only on the database path.
     */
    public void setSnapshotDumpLocation(String snapshotDumpLocation) {
        this.snapshotDumpLocation = snapshotDumpLocation;
    }

    public String getSnapshotDumpLocation() {
        return snapshotDumpLocation;
    }

    public void setSchemaPwd(String schemaPwd) {
        this.schemaPwd = schemaPwd;
    }

    public String getSchemaPwd() {
        return schemaPwd;
    }

    public void setSrcTargetGuid(String srcTargetGuid) {
        this.srcTargetGuid = srcTargetGuid;
    }

    public String getSrcTargetGuid() {
        return srcTargetGuid;
    }

    public void setSrcTargetHost(String srcTargetHost) {
        this.srcTargetHost = srcTargetHost;
    }

    public String getSrcTargetHost() {
        return srcTargetHost;
    }

    public void setSnapshotRetainForever(boolean snapshotRetainForever) {
        this.snapshotRetainForever = snapshotRetainForever;
    }

    public boolean isSnapshotRetainForever() {
        return snapshotRetainForever;
    }

    public void setSnapshotRetainSpecified(boolean snapshotRetainSpecified) {
        this.snapshotRetainSpecified = snapshotRetainSpecified;
    }

    public boolean isSnapshotRetainSpecified() {
        return snapshotRetainSpecified;
    }

    /**
     * Compared against the day limits in addSource and editSource only when retentionin is "DAYS".
     */
    public void setSnapshotPeriod(int snapshotPeriod) {
        this.snapshotPeriod = snapshotPeriod;
    }

    public int getSnapshotPeriod() {
        return snapshotPeriod;
    }

    public void setAwrSnapshotUploadIntervalHrs(int awrSnapshotUploadIntervalHrs) {
        this.awrSnapshotUploadIntervalHrs = awrSnapshotUploadIntervalHrs;
    }

    public int getAwrSnapshotUploadIntervalHrs() {
        return awrSnapshotUploadIntervalHrs;
    }

    public void setSqlSnapshotIntervalHrs(int sqlSnapshotIntervalHrs) {
        this.sqlSnapshotIntervalHrs = sqlSnapshotIntervalHrs;
    }

    public int getSqlSnapshotIntervalHrs() {
        return sqlSnapshotIntervalHrs;
    }

    public void setJobSubmitted(boolean jobSubmitted) {
        this.jobSubmitted = jobSubmitted;
    }

    public boolean isJobSubmitted() {
        return jobSubmitted;
    }

    public void setExadataAnalyticsSelected(boolean exadataAnalyticsSelected) {
        this.exadataAnalyticsSelected = exadataAnalyticsSelected;
    }

    public boolean isExadataAnalyticsSelected() {
        return exadataAnalyticsSelected;
    }

    public void setMetricExtractionIntervalHrs(int metricExtractionIntervalHrs) {
        this.metricExtractionIntervalHrs = metricExtractionIntervalHrs;
    }

    public int getMetricExtractionIntervalHrs() {
        return metricExtractionIntervalHrs;
    }

    public void setSrcAddFailureList(HashMap<String, String> srcAddFailureList) {
        this.srcAddFailureList = srcAddFailureList;
    }

    public HashMap<String, String> getSrcAddFailureList() {
        return srcAddFailureList;
    }

    public void setDbScreenTitle(String dbScreenTitle) {
        this.dbScreenTitle = dbScreenTitle;
    }

    public String getDbScreenTitle() {
        return dbScreenTitle;
    }

    public void setDbPropertiesScreenTitle(String dbPropertiesScreenTitle) {
        this.dbPropertiesScreenTitle = dbPropertiesScreenTitle;
    }

    public String getDbPropertiesScreenTitle() {
        return dbPropertiesScreenTitle;
    }

    public void setEditSrcFailureList(HashMap<String, String> editSrcFailureList) {
        this.editSrcFailureList = editSrcFailureList;
    }

    public HashMap<String, String> getEditSrcFailureList() {
        return editSrcFailureList;
    }

    public void setEditSrcPropsMap(HashMap<String, String> editSrcPropsMap) {
        this.editSrcPropsMap = editSrcPropsMap;
    }

    public HashMap<String, String> getEditSrcPropsMap() {
        return editSrcPropsMap;
    }
 

}
