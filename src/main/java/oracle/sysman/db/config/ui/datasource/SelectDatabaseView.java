/*
 * Backs a page region where the user picks a reference database target and supplies database and
 * host credentials for it. prepareReferenceTargetSelector configures the target selector. When the
 * selector returns, returnFromReferenceTargetSelector stores the chosen target's name, type and
 * version, looks up its TargetInstance and builds new database and host credential segment beans.
 * The two dialog listeners read the user's choice back from those beans, save any new credential
 * to the repository and record the reference and a display name. The target instance and
 * credential references live in a SelectDatabaseState reached through the page-flow-scoped train
 * bean, while the reference target fields, the header panel and the credential beans are held on
 * this view.
 */
package oracle.sysman.db.config.ui.datasource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.config.model.datasource.SelectDatabaseState;
import oracle.sysman.db.config.ui.dbclone.util.DbCloneUIUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonDatasourceUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.util.ConfigUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * This class  defines the functionality required to support pageDef for regions.
 */

public class SelectDatabaseView
{
    /**
     * Name of the chosen reference target. It is set from the selector's return value, and its
     * getter falls back to the shared target instance when the field is empty.
     */
    private String                        referenceTargetName          = null;

    /**
     * Target type of the chosen reference target. It selects the label in getDbTypeString and the
     * DBCS branch in initDbCreds.
     */
    private String                        referenceTargetType          = null;

    /**
     * Database version of the reference target, taken from the target instance's DBVersion
     * property.
     */
    private String                        referenceTargetVersion       = null;

    /**
     * Repository query used as a hidden SQL filter on the target selector. It returns target GUIDs
     * from unions over single-instance database, RAC database and cluster targets, checked against
     * availability, cluster membership associations and the CDB and DBVersion properties. The
     * selector shows only targets whose GUIDs the query returns.
     */
    private static final String           FETCH_TARGET_BY_TYPE             = "SELECT DISTINCT T2.TARGET_GUID FROM MGMT$TARGET T2, MGMT_CURRENT_AVAILABILITY AVAIL WHERE T2.TARGET_TYPE = 'oracle_database' AND T2.TARGET_GUID = AVAIL.TARGET_GUID AND T2.TARGET_GUID NOT IN (SELECT ASSOC.DEST_ME_GUID FROM MGMT$TARGET T3, GC_ASSOC_INSTANCES ASSOC WHERE T3.TARGET_TYPE = 'rac_database' AND T3.TARGET_GUID = ASSOC.SOURCE_ME_GUID AND ASSOC.ASSOC_TYPE = 'cluster_contains' "
            + "UNION SELECT DISTINCT Prop1.TARGET_GUID FROM MGMT$TARGET_PROPERTIES Prop1, MGMT$TARGET_PROPERTIES Prop2 WHERE Prop1.TARGET_TYPE='oracle_database' AND Prop2.TARGET_TYPE='oracle_database' AND Prop1.TARGET_GUID = Prop2.TARGET_GUID AND Prop1.PROPERTY_NAME='CDB' AND UPPER(Prop1.PROPERTY_VALUE)='NO' AND UPPER(Prop2.PROPERTY_NAME)='DBVERSION' AND Prop2.PROPERTY_VALUE LIKE '12%') "
            + "UNION SELECT DISTINCT T4.TARGET_GUID FROM MGMT_TARGETS T4, MGMT_CURRENT_AVAILABILITY AVAIL WHERE  T4.TARGET_GUID = AVAIL.TARGET_GUID AND T4.TARGET_TYPE  IN ('cluster', 'rac_database') AND T4.TARGET_GUID NOT IN (SELECT DISTINCT Prop1.TARGET_GUID FROM MGMT$TARGET_PROPERTIES Prop1, MGMT$TARGET_PROPERTIES Prop2 WHERE Prop1.TARGET_TYPE='rac_database' AND Prop2.TARGET_TYPE='rac_database' AND Prop1.TARGET_GUID = Prop2.TARGET_GUID AND Prop1.PROPERTY_NAME='CDB' AND UPPER(Prop1.PROPERTY_VALUE)='NO' AND UPPER(Prop2.PROPERTY_NAME)='DBVERSION' AND Prop2.PROPERTY_VALUE LIKE '12%')";
    /**
     * Header panel bound from the page. Each listener below adds it as a partial target so that it
     * re-renders after a change.
     */
    private RichPanelHeader               dbHeaderPanel;

    private static final Logger           s_logger                     = Logger.getLogger(SelectDatabaseView.class);

    /**
     * Credential segment beans for the database and its host. They are rebuilt by initDbCreds and
     * initHostCreds each time a target is selected, and the dialog listeners read the user's
     * choice from them.
     */
    private EMCredsSegmentBean            m_dbCredsBean                = null;
    private EMCredsSegmentBean            m_hostCredsBean              = null;

    public void setHostCredsBean(EMCredsSegmentBean m_hostCredsBean)
    {
        this.m_hostCredsBean = m_hostCredsBean;
    }

    public EMCredsSegmentBean getHostCredsBean()
    {
        return m_hostCredsBean;
    }

    /**
     * Delegates to the shared state, so the reference survives as long as the train bean does, not
     * just this view.
     */
    public void setDbCredRef(EMCredentialReference m_dbCredRef)
    {
        getSelDbState().setDbCredRef(m_dbCredRef);
    }

    public EMCredentialReference getDbCredRef()
    {
        return getSelDbState().getDbCredRef();
    }

    public void setDbCredsBean(EMCredsSegmentBean m_dbCredsBean)
    {
        this.m_dbCredsBean = m_dbCredsBean;
    }

    public EMCredsSegmentBean getDbCredsBean()
    {
        return m_dbCredsBean;
    }

    public void setTgtInst(TargetInstance tgtInst)
    {
        getSelDbState().setTgtInst(tgtInst);
    }

    public TargetInstance getTgtInst()
    {
        return getSelDbState().getTgtInst();
    }

    public void setDbHeaderPanel(RichPanelHeader dbHeaderPanel)
    {
        this.dbHeaderPanel = dbHeaderPanel;
    }

    public RichPanelHeader getDbHeaderPanel()
    {
        return dbHeaderPanel;
    }

    /**
     * Reads the field directly rather than through getReferenceTargetType. It therefore returns an
     * empty string until a type has been set, even when a target instance is present, and also for
     * any type other than the two database types.
     */
    public String getDbTypeString()
    {
        if ("oracle_database".equalsIgnoreCase(referenceTargetType))
        {
            return DbCloneUIUtil.getResourceString("SRCDEST_SI_OPT");
        }
        else if ("rac_database".equalsIgnoreCase(referenceTargetType))
        {
            return DbCloneUIUtil.getResourceString("SRCDEST_RAC_OPT");
        }
        return "";
    }

    /**
     * Runs when the database credentials dialog closes. Only an OK outcome with a credential bean
     * present records a credential. In every case the header panel is refreshed.
     */
    public void returnFromDbCredsDialog(DialogEvent dialogEvent)
    {
        EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
        EMCredentialService credService = EMSecurityContext.getCredentialService();

        if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
        {
            EMCredsSegmentBean dbCredsBean = m_dbCredsBean;
            EMCredentialReference dbCredRef;

            try
            {
                if (dbCredsBean != null)
                {
                    dbCredRef = dbCredsBean.getCredentialReference();

                    // A newly entered credential is saved to the repository before its reference
                    // is stored in the state, so the stored reference points at a saved
                    // credential.
                    if (dbCredRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
                    {
                        EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred) dbCredRef;
                        credService.saveCredentialReference(getReposConnection(), newCredRef);
                    }

                    setDbCredRef(dbCredRef);
                    String credsName = ConfigUtil.getCredName(dbCredRef);
                    // The preferred SYSDBA credential set is shown under a fixed label. Any other
                    // credential is shown under the name ConfigUtil derives from it.
                    if ("DBCredsSYSDBA".equalsIgnoreCase(credsName))
                    {
                        getSelDbState().setDbCredsName("Preferred Credentials");
                    }
                    else
                    {
                        getSelDbState().setDbCredsName(credsName);
                    }
                }
            }
            catch (EMCredentialException e)
            {
                s_logger.severe("Exception while getting the database credential reference: " + e.getMessage(), e);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
            }
        }
        AdfUtil.addPartialTarget(dbHeaderPanel);
        
    }

    /**
     * Host counterpart of returnFromDbCredsDialog with the same save-then-store order. Here the
     * preferred set is HostCredsNormal, the component "it4" is also refreshed, and a credential
     * error is only logged, with no dialog.
     */
    public void returnFromHostCredsDialog(DialogEvent dialogEvent)
    {
        SelectDatabaseState selDbState = getSelDbState();

        if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
        {
            EMCredsSegmentBean srcHostCredsBean = m_hostCredsBean;
            EMCredentialReference srcHostCredRef;

            try
            {
                if (srcHostCredsBean != null)
                {
                    srcHostCredRef = srcHostCredsBean.getCredentialReference();
                    EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
                    EMCredentialService credService = EMSecurityContext.getCredentialService();

                    if (srcHostCredRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
                    {
                        EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred) srcHostCredRef;
                        credService.saveCredentialReference(getReposConnection(), newCredRef);
                    }
                    selDbState.setHostCredRef(srcHostCredRef);
                    String credsName = ConfigUtil.getCredName(srcHostCredRef);
                    if ("HostCredsNormal".equalsIgnoreCase(credsName))
                    {
                        selDbState.setHostCredsName("Preferred Credentials");
                    }
                    else
                    {
                        selDbState.setHostCredsName(credsName);
                    }

                    DbCloneUIUtil.refreshComponentPartially(dialogEvent, "it4");
                }
            }
            catch (EMCredentialException e)
            {
                s_logger.severe("Exception occurred while getting credential reference", e);
            }
        }
        AdfUtil.addPartialTarget(dbHeaderPanel);
        
    }

    /**
     * Returns the repository connection from the security context, or null if obtaining it throws
     * SQLException. The exception is logged, not rethrown, so callers receive null in that case.
     */
    private Connection getReposConnection()
    {
        Connection reposConn = null;

        try
        {
            reposConn = EMSecurityContext.getConnection();
        }
        catch (SQLException e)
        {
            s_logger.severe("Error while obtaining connection to EM repository: " + e.getMessage(), e);
        }
        return reposConn;
    }

    /**
     * Handles the selector's return. Only a TargetSelectorUIBean with at least one selected target
     * is used, and only the first target, which matches the single-select mode set in
     * prepareReferenceTargetSelector.
     */
    public void returnFromReferenceTargetSelector(ReturnEvent re)
    {
        Object obj = re.getReturnValue();
        try
        {
            if (obj != null && obj instanceof TargetSelectorUIBean)
            {
                TargetSelectorUIBean uibean = (TargetSelectorUIBean) obj;
                if (uibean != null && (uibean.getSelectedTargets() != null) && uibean.getSelectedTargets().size() > 0)
                {
                    setReferenceTargetName(((TargetSelectorTarget) uibean.getSelectedTargets().get(0)).getTargetName());
                    setReferenceTargetType(((TargetSelectorTarget) uibean.getSelectedTargets().get(0)).getTargetType());
                    // The order matters. The target instance must be stored in the state before
                    // the version is read from it and before initDbCreds and initHostCreds run,
                    // because both read the instance from the state.
                    setTgtInst(TargetManager.getInstance().getTargetInstance(getReferenceTargetName(), getReferenceTargetType()));
                    setReferenceTargetVersion(getTgtInst().getProperty("DBVersion"));
                    initDbCreds();
                    initHostCreds();
                    AdfUtil.addPartialTarget(dbHeaderPanel);
                }
            }
        }
        catch (TargetException | SQLException e)
        {
            s_logger.severe("Error while getting the  db target : " + e.getMessage(), e);
        }
    }

    /**
     * Builds the database credential bean for the stored target instance. If preferred SYSDBA
     * credentials are set for it, the bean searches by credential set and the preferred reference
     * is stored in the state at once, so the user need not open the dialog.
     */
    private void initDbCreds() throws java.sql.SQLException, TargetException
    {
        m_dbCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("dbInstance");
        m_dbCredsBean.setTitle("");
        m_dbCredsBean.setInstruction("");

        boolean isSearchByCredSet = false;

        if (CredsUtil.isPrefCredsSet("DBCredsSYSDBA", getSelDbState().getTgtInst().getName(), getSelDbState().getTgtInst().getType()))
        {
            m_dbCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
            isSearchByCredSet = true;

            EMCredentialReference prefCredsRef = null;
            try
            {
                prefCredsRef = DbProvCommonUtil.getCredentialReference("", getSelDbState().getTgtInst().getName(), getSelDbState().getTgtInst().getType(), "DBCredsSYSDBA");
                if (null != prefCredsRef)
                {
                    setDbCredRef(prefCredsRef);
                    getSelDbState().setDbCredsName("Preferred Credentials");
                }
            }
            catch (EMCredentialException e)
            {
                s_logger.fine("Error occured in searching for preferred credentials.");
            }
            catch (SQLException e)
            {
                s_logger.fine("Error occured in searching for preferred credentials.");
            }

        }
        m_dbCredsBean.setSearchByCredSet(isSearchByCredSet);
        // Forces the SYSDBA role and restricts the bean to the single DBCredsSYSDBA set, whether
        // or not preferred credentials were found.
        m_dbCredsBean.addConfigOption("dbcreds.force_sysdba_role", "true");
        m_dbCredsBean.setSupportedCredSets(new String[] { "DBCredsSYSDBA" });

        /* If target type is dbcs , use a different targetName and targetType */
        String dbName = referenceTargetName;
        String dbType = referenceTargetType;

        // For a DBCS target the credentials belong to the underlying database target, which is
        // looked up through the repository. Its name and type replace the selected ones, and the
        // type is also passed as the authenticating target type.
        if (referenceTargetType.equals("oracle_cloud_dbcs"))
        {
            TargetInstance dbInstance = DbProvCommonDatasourceUtil.getDbTargetFromDBCS(getReposConnection(), referenceTargetName, referenceTargetType);
            dbName = dbInstance.getName();
            dbType = dbInstance.getType();
        }

        initCredsSegBean(m_dbCredsBean, dbName, dbType, dbType);
    }

    /**
     * Builds the host credential bean for the host of the stored target instance. It uses the
     * HostCredsNormal set, marked preferred when that set is configured for the host, and "host"
     * as both target and authenticating type.
     */
    private void initHostCreds()
    {
        m_hostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("srcHostInstance");
        String hostTargetName = getSelDbState().getTgtInst().getHost();

        if (m_hostCredsBean != null)
        {
            m_hostCredsBean.setTitle("");
            m_hostCredsBean.setInstruction("");
            boolean isSearchByCredSet = false;
            if (CredsUtil.isPrefCredsSet("HostCredsNormal", hostTargetName, "host"))
            {
                m_hostCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
                isSearchByCredSet = true;
            }
            m_hostCredsBean.setSearchByCredSet(isSearchByCredSet);
            m_hostCredsBean.setSupportedCredSets(new String[] { "HostCredsNormal" });

            initCredsSegBean(m_hostCredsBean, hostTargetName, "host", "host");
        }
    }

    /**
     * Applies the settings shared by the database and host beans: edit mode on the TARGETS stripe,
     * new credentials allowed and always saved, and a test button and password verification shown.
     * applyInputSettings is called last, after all these settings have been made.
     */
    public void initCredsSegBean(EMCredsSegmentBean credsSegBean, String targetName, String targetType, String authTargetType)
    {
        credsSegBean.setTarget(targetName, targetType);

        credsSegBean.setStripeName("TARGETS");

        credsSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

        credsSegBean.setNewCredAllowed(true);

        credsSegBean.setAlwaysSaveNewCred(true);

        credsSegBean.setShowTestButton(true);

        credsSegBean.setShowBorder(false);

        credsSegBean.setPasswordVerificationAllowed(true);

        try
        {
            EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
            credsSegBean.setActivity(activity);
            credsSegBean.setAuthenticatingTargetType(authTargetType);
            credsSegBean.applyInputSettings();
        }
        catch (EMCredentialException e)
        {
            s_logger.severe("Exception occured while initializing credential segment bean for target " + targetName + ": " + e, new Object[0]);
        }

    }

    /**
     * Configures the selector before it opens. In DBCS mode only the oracle_cloud_dbcs type is
     * offered and no hidden filter is added. Otherwise RAC and single-instance database types are
     * offered, restricted by the SQL filter built from FETCH_TARGET_BY_TYPE.
     */
    public void prepareReferenceTargetSelector(ActionEvent ae)
    {
        if (ae == null)
        {
            return;
        }

        List<String> targetTypeList = new ArrayList<>();
        if (getTrainBean().isDbcsType())
        {
            targetTypeList.add("oracle_cloud_dbcs");
        }
        else
        {
            targetTypeList.add("rac_database");
            targetTypeList.add("oracle_database");
        }

        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
        targetSelectorUIBean.setSimpleSearchFilters(getSimpleSearchFilter());

        TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
        targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypeList);
        targetSelectorSearchBean.setTargetTypes(targetTypeList);
        // DBVersion is among the fetched properties. The same property name is later read from the
        // target instance as the reference version.
        targetSelectorSearchBean.getPropertiesToFetch().add("Platform");
        targetSelectorSearchBean.getPropertiesToFetch().add("OS");
        targetSelectorSearchBean.getPropertiesToFetch().add("DBVersion");
        targetSelectorSearchBean.getPropertiesToFetch().add("OracleHome");
        targetSelectorSearchBean.getPropertiesToFetch().add("ARUID");
        targetSelectorUIBean.setSingleSelect(true);

        List<AbstractTargetFilter> filterGroups = new ArrayList<AbstractTargetFilter>();
        if (!getTrainBean().isDbcsType())
        {
            filterGroups.add(createSQLTargetFilter());
        }
        targetSelectorSearchBean.setHiddenFilters(filterGroups);

        targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);

        // Hands the configured bean to the target selector. Selection then comes back through
        // returnFromReferenceTargetSelector.
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
    }

    private SQLTargetFilter createSQLTargetFilter()
    {
        String SqlStatement = SelectDatabaseView.FETCH_TARGET_BY_TYPE;
        SQLTargetFilter sqlfilter = new SQLTargetFilter(SqlStatement);
        sqlfilter.setActive(true);
        return sqlfilter;
    }

    /**
     * ORs the simple search options together. For 1, 2 and 4, the result is 0|1 = 1, then 1|2 = 3,
     * then 3|4 = 7.
     */
    private int getSimpleSearchFilter()
    {
        final Integer[] simpleSrchOpts = { 1, 2, 4 };
        int retval = 0;
        for (Integer srchOpt : simpleSrchOpts)
        {
            retval |= srchOpt.intValue();
        }

        return retval;
    }

    public void setReferenceTargetName(String referenceTargetName)
    {
        this.referenceTargetName = referenceTargetName;
    }

    /**
     * If the field is null or empty and a target instance is held in the shared state, the field
     * is filled from that instance and kept. The version and type getters below follow the same
     * pattern.
     */
    public String getReferenceTargetName()
    {
        if (DbProvCommonUtil.isNullOrEmpty(referenceTargetName) && getTgtInst() != null)
        {
            setReferenceTargetName(getTgtInst().getName());
        }
        return referenceTargetName;
    }

    public void setReferenceTargetType(String referenceTargetType)
    {
        this.referenceTargetType = referenceTargetType;
    }

    public String getReferenceTargetType()
    {
        if (DbProvCommonUtil.isNullOrEmpty(referenceTargetType) && getTgtInst() != null)
        {
            setReferenceTargetType(getTgtInst().getType());
        }
        return referenceTargetType;
    }

    public void setReferenceTargetVersion(String referenceTargetVersion)
    {
        this.referenceTargetVersion = referenceTargetVersion;
    }

    public String getReferenceTargetVersion()
    {
        if (DbProvCommonUtil.isNullOrEmpty(referenceTargetVersion) && getTgtInst() != null)
        {
            setReferenceTargetVersion(getTgtInst().getProperty("DBVersion"));
        }
        return referenceTargetVersion;
    }

    /**
     * Resolves the train bean on every call, so all state accessors in this view read and write
     * the current page flow's SelectDatabaseState.
     */
    public SelectDatabaseState getSelDbState()
    {
        return getTrainBean().getSelDbState();
    }

    /**
     * Looks up "pageFlowScope.trainBean" and casts it to AddDSTrainBean. Every state access and
     * the DBCS-mode check depend on that lookup.
     */
    private AddDSTrainBean getTrainBean()
    {
        return (AddDSTrainBean) AdfUtil.resolveVariable("pageFlowScope.trainBean");
    }

}
