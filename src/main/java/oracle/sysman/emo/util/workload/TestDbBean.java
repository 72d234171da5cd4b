package oracle.sysman.emo.util.workload;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.workload.TestDbMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Need to implement a custom handling for Test Execution wizard, as
 * it needs to default some parameters to the values of previously passed wizards.
 */
public class TestDbBean extends CaptureReplayBaseBean
{
    //
    // Member variables
    //

    /**
     * Supports Test Database Execution operations such as Setup Test Database.
     */
    private TestDbOperationUIDataSource m_testDbOperationBean = null;

    /**
     * Supports creating the icon key of package statuses in the capture.
     */
    private IconKeyUIDataSource m_iconKeyBean = null;

    /**
     * Set of test DB versions to pick from.
     */
    private Set m_testDbVersionSet = new TreeSet();

    /**
     * Set of test DB configurations to pick from (RAC / SIDB).
     */
    private Set m_testDbConfigurationSet = new TreeSet();

    /**
     * May be null.
     */
    private String m_testDbVersion = null;

    /**
     * May be null.
     */
    private String m_testDbConfiguration = null;

    /**
     * May be null. One of the OPERATION_TYPE_* constants.
     */
    private String m_operationType = null;

    /**
     * Target chosen for the RAC conversion.
     */
    private String m_racConversionTarget = null;

    /**
     * Marks whether a selected test DB version is actually an upgrade version.
     */
    private boolean m_testDbUpgrade = false;

    //
    // Setters / getters
    //

    public void setLocale(Locale p_locale)
    {
        super.setLocale(p_locale);

        if (getCapturedWorkloadBean() != null)
            getCapturedWorkloadBean().setLocale(p_locale);
    }

    //
    // Operations
    //

    /**
     * Will construct (or return if exists) the data source that will contain all
     * the data common to all operations used to set up
     * a test database of a specific type.
     */
    public TestDbOperationUIDataSource getTestDbOperationBean(
            PageInfo p_pageInfo)
    {
        // Built once per bean and reused; only the page info is refreshed on each call, and the
        // locale is taken from the request that first created it.
        if (m_testDbOperationBean == null)
        {
            TestDbOperationDataSource l_dataSource = new TestDbOperationDataSource();
            if (l_dataSource == null)
                return null;
            l_dataSource.setLocale(p_pageInfo.getServletRequest().getLocale());
            m_testDbOperationBean = new TestDbOperationUIDataSource(l_dataSource);
            // Gives the data source a back-reference so it can reach this bean's state.
            m_testDbOperationBean.setTestDbBean(this);
        }

        m_testDbOperationBean.setPageInfo(p_pageInfo);
        return m_testDbOperationBean;
    }

    /**
     * Will construct (or return if exists) the data source that will contain the icon key
     * for all package statuses in the captured workload directory.
     */
    public IconKeyUIDataSource getIconKeyBean(PageInfo p_pageInfo)
    {
        HttpServletRequest l_req = p_pageInfo.getServletRequest();
        if (m_iconKeyBean == null)
        {
            IconKeyDataSource l_dataSource = new IconKeyDataSource();
            if (l_dataSource == null)
                return null;
            l_dataSource.setLocale(p_pageInfo.getServletRequest().getLocale());
            m_iconKeyBean = new IconKeyUIDataSource(l_dataSource);
        }

        // Context path is updated on every call because it comes from the current request.
        m_iconKeyBean.setContextPath(l_req.getContextPath());
        return m_iconKeyBean;
    }

    //
    // Custom UI components
    //

    public String getTestDbHomePageTitle()
    {
        return getPageTitle("TITLE_HOME");
    }

    public String getTestDbHomePageHeader()
    {
        return getPageHeader("TITLE_HOME");
    }

    public String getIconKeyPageTitle()
    {
        return getPageTitle("TITLE_ICON_KEY");
    }

    public String getIconKeyPageHeader()
    {
        return getPageHeader("TITLE_ICON_KEY");
    }

    public String getDestination()
    {
        return TestDbConstants.TEST_DB_DEST;
    }

    public void populate(PageInfo p_pageInfo) throws SQLException
    {
        // - populate data sources

        CapturedWorkloadBean l_capturedWorkloadBean = getCapturedWorkloadBean();

        // source DB version / RAC specification

        TestDbOperationUIDataSource l_testDbOperationBean = getTestDbOperationBean(p_pageInfo);
        // Source version and RAC flag must be set before populate() so the operation data source
        // sees them.
        l_testDbOperationBean.setSourceDbVersion(l_capturedWorkloadBean.getDbVersion());
        l_testDbOperationBean.setSourceDbRac(l_capturedWorkloadBean.isRac());

        // destination DB version / RAC specification

        populateDbVersionConfigurationOptions();

        l_testDbOperationBean.populate();
    }

    /**
     * Must be called only after setting the source captured workload bean!
     */
    public void populateDbVersionConfigurationOptions()
    {
        // Both option sets are rebuilt on every call so options from a previously selected capture
        // do not remain.
        m_testDbVersionSet.clear();
        m_testDbConfigurationSet.clear();

        String l_sourceVsn = getCapturedWorkloadBean().getDbVersion();

        // Only a non-empty source version yields options; otherwise both sets stay empty, no
        // default version is found and the configuration is left unset.
        if (l_sourceVsn != null && l_sourceVsn.length() > 0)
        {
            m_testDbVersionSet.add(l_sourceVsn);
            // Offers two versions: the source version itself and the same string with "+"
            // appended, which marks an upgrade. For source "11_1" the options are "11_1" and
            // "11_1+".
            m_testDbVersionSet.add(l_sourceVsn + "+");

            // RAC is always offered; single-instance only when the source is not RAC, so a RAC
            // capture leaves one option and the configuration becomes read-only.
            m_testDbConfigurationSet.add(TestDbConstants.PACKAGE_OPERATION_NAME_TEST_DB_RAC);
            if (!getCapturedWorkloadBean().isRac())
                m_testDbConfigurationSet.add(TestDbConstants.PACKAGE_OPERATION_NAME_TEST_DB_SI);
        }

        // pick a sensible default version to test on

        String l_definedDbVsn = null;
        // Version remembered from the last test run on this capture; used as the default only if
        // it is still among the current options.
        String l_lastTestDbVersion = getCapturedWorkloadBean().getAttribute(TestDbConstants.ATTRIBUTE_TEST_DB_VERSION);

        // The set is a TreeSet, so iteration follows natural string order and "X" comes before
        // "X+"; without a remembered match the first sorted entry becomes the default.
        Iterator l_it = m_testDbVersionSet.iterator();

        while (l_it.hasNext())
        {
            String l_curVsn = (String) l_it.next();

            if (l_lastTestDbVersion != null && l_lastTestDbVersion.equals(l_curVsn))
            {
                // the previously selected one is in the inventory of possible versions;
                // pick it

                l_definedDbVsn = l_curVsn;
                // Cleared so a remembered version matches at most once during the loop.
                l_lastTestDbVersion = null;
            }

            // Falls back to the first version in sorted order when nothing remembered has matched
            // yet.
            if (l_definedDbVsn == null)
                l_definedDbVsn = l_curVsn;
        }

        // set the first option that makes sense according to predefined sorting

        if (getTestDbVersion() == null)
        {
            setTestDbVersion(l_definedDbVsn);
            // A version ending in "+" is an upgrade, so the upgrade flag is derived from it to
            // keep both consistent.
            m_testDbUpgrade = l_definedDbVsn != null && l_definedDbVsn.endsWith("+");
        }

        // Configuration defaults only once a version exists, so nothing is preselected when there
        // are no version options.
        if (getTestDbConfiguration() == null && getTestDbVersion() != null)
        {
            // if last configuration not known, follow the source database

            boolean l_definedRac = getCapturedWorkloadBean().isRac(); // src
            String l_lastTestDbRac = getCapturedWorkloadBean().getAttribute(TestDbConstants.ATTRIBUTE_TEST_DB_RAC);

            // A remembered RAC choice overrides the source database's configuration;
            // Boolean.valueOf gives false for any text other than "true", case ignored.
            if (l_lastTestDbRac != null)
                l_definedRac = Boolean.valueOf(l_lastTestDbRac).booleanValue();

            String l_firstChoice;
            String l_secondChoice;

            if (l_definedRac)
            {
                l_firstChoice = TestDbConstants.PACKAGE_OPERATION_NAME_TEST_DB_RAC;
                l_secondChoice = TestDbConstants.PACKAGE_OPERATION_NAME_TEST_DB_SI;
            }
            else
            {
                l_firstChoice = TestDbConstants.PACKAGE_OPERATION_NAME_TEST_DB_SI;
                l_secondChoice = TestDbConstants.PACKAGE_OPERATION_NAME_TEST_DB_RAC;
            }

            // set the first option that makes sense according to predefined sorting

            if (m_testDbConfigurationSet.contains(l_firstChoice))
            {
                setTestDbConfiguration(l_firstChoice);
            }
            else if (m_testDbConfigurationSet.contains(l_secondChoice))
            {
                setTestDbConfiguration(l_secondChoice);
            }
        }
    }

    public void setTestDbVersion(String p_testDbVersion)
    {
        // Null clears the version, but a non-null value not among the current options is ignored
        // and the previous value stays.
        if (p_testDbVersion == null)
            m_testDbVersion = null;
        else if (p_testDbVersion.length() > 0 &&
                m_testDbVersionSet != null &&
                m_testDbVersionSet.contains(p_testDbVersion))
            m_testDbVersion = p_testDbVersion;

        // Underscores are turned into dots for the operation data source: "11_1+" becomes "11.1+".
        if (m_testDbOperationBean != null)
            m_testDbOperationBean.setDestinationDbVersion(m_testDbVersion == null
                    ? null : m_testDbVersion.replace('_', '.'));
    }

    public String getTestDbVersion()
    {
        return m_testDbVersion;
    }

    public void setTestDbConfiguration(String p_testDbConfiguration)
    {
        // Same rule as the version: null clears it, and only values in the current option set are
        // accepted.
        if (p_testDbConfiguration == null)
            m_testDbConfiguration = null;
        else if (p_testDbConfiguration.length() > 0 &&
                m_testDbConfigurationSet != null &&
                m_testDbConfigurationSet.contains(p_testDbConfiguration))
            m_testDbConfiguration = p_testDbConfiguration;

        // The destination is RAC only when the configuration is exactly the RAC option; null or
        // single-instance both give false.
        if (m_testDbOperationBean != null)
            m_testDbOperationBean.setDestinationDbRac(
                    TestDbConstants.PACKAGE_OPERATION_NAME_TEST_DB_RAC.equals(m_testDbConfiguration));
    }

    public String getTestDbConfiguration()
    {
        return m_testDbConfiguration;
    }

    /**
     * Rebuilds the version from the source version plus an optional "+", so this must run after
     * the captured workload bean is set; the result is accepted only if it is an offered option.
     */
    public void setTestDbUpgrade(String p_testDbUpgrade)
    {
        m_testDbUpgrade = Boolean.valueOf(p_testDbUpgrade).booleanValue();

        String l_sourceVsn = getCapturedWorkloadBean().getDbVersion();

        if (l_sourceVsn != null)
        {
            if (m_testDbUpgrade)
                l_sourceVsn += "+";

            setTestDbVersion(l_sourceVsn);
        }
    }

    public String getTestDbUpgrade()
    {
        return String.valueOf(m_testDbUpgrade);
    }

    //
    // Radio button options
    //
    // They're disabled when no version is picked, the option isn't available, or there's only one option
    //

    public boolean isTestDbConfigurationDisabledSidb()
    {
        return getTestDbVersion() == null ||
                isTestDbConfigurationReadOnly() ||
                !m_testDbConfigurationSet.contains(TestDbConstants.PACKAGE_OPERATION_NAME_TEST_DB_SI);
    }

    public boolean isTestDbConfigurationDisabledRac()
    {
        return getTestDbVersion() == null ||
                isTestDbConfigurationReadOnly() ||
                !m_testDbConfigurationSet.contains(TestDbConstants.PACKAGE_OPERATION_NAME_TEST_DB_RAC);
    }

    /**
     * With exactly one option there is nothing to choose, so both radio buttons are disabled.
     */
    public boolean isTestDbConfigurationReadOnly()
    {
        return m_testDbConfigurationSet.size() == 1;
    }

    public void setOperationType(String p_operationType)
    {
        // Values other than the four operation types are ignored, leaving the previous type in
        // place.
        if (TestDbConstants.OPERATION_TYPE_CLONE.equals(p_operationType) ||
                TestDbConstants.OPERATION_TYPE_DEPLOYMENT.equals(p_operationType) ||
                TestDbConstants.OPERATION_TYPE_CREATION.equals(p_operationType) ||
                TestDbConstants.OPERATION_TYPE_CONVERSION.equals(p_operationType))
            m_operationType = p_operationType;
    }

    public String getOperationType()
    {
        return m_operationType;
    }

    public boolean isTestDbSetupRendered()
    {
        return getSelectedCapture() > 0;
    }

    public void setRacConversionTarget(String p_racConversionTarget)
    {
        m_racConversionTarget = p_racConversionTarget;
    }

    public String getRacConversionTarget()
    {
        return m_racConversionTarget;
    }

    public void setSelectedCapture(int p_selected)
    {
        // Switching to another capture drops version, upgrade and configuration so defaults are
        // recomputed for it; reselecting the same capture keeps them.
        if (getSelectedCapture() != p_selected)
        {
            setTestDbVersion(null);
            m_testDbUpgrade = false;
            setTestDbConfiguration(null);
        }

        super.setSelectedCapture(p_selected);
    }

    /**
     * Make sure that conversion has a destination that makes sense.
     * Returns null when everything is OK.
     */
    public Hashtable validateRacConversionTarget(PageInfo p_pageInfo)
    {
        Hashtable l_errors = null;

        // Null or empty target gives the "no target" error; a target equal to the selected one is
        // rejected because conversion needs a different database.
        if (getRacConversionTarget() == null ||
                getRacConversionTarget().length() < 1)
        {
            ResourceBundle l_resources =
                    ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                            p_pageInfo.getServletRequest().getLocale());

            l_errors = new Hashtable();
            l_errors.put("mainText", l_resources.getString("NO_TARGET_SELECTED"));
        }
        else if (getRacConversionTarget().equals(getSelectedTarget()))
        {
            ResourceBundle l_resources =
                    ResourceBundle.getBundle(TestDbMsg.class.getName(),
                            p_pageInfo.getServletRequest().getLocale());

            l_errors = new Hashtable();
            l_errors.put("mainText", l_resources.getString("RAC_CONVERSION_SAME_DATABASE"));
        }

        return l_errors;
    }

    public Object[] getOperationExecutionDetails(
            PageInfo p_pageInfo, String p_operationType)
    {
        try
        {
            // Clone and deployment are read from stored package instances, creation and conversion
            // from stored job IDs; an unknown type or any exception returns null.
            if (TestDbConstants.OPERATION_TYPE_CLONE.equals(p_operationType))
                return getDeploymentExecutionDetails(
                        p_pageInfo, getCapturedWorkloadBean().
                        getAttribute(TestDbConstants.ATTRIBUTE_TEST_DB_CLONE_PACKAGE_INSTANCE));

            else if (TestDbConstants.OPERATION_TYPE_DEPLOYMENT.equals(p_operationType))
                return getDeploymentExecutionDetails(
                        p_pageInfo, getCapturedWorkloadBean().
                        getAttribute(TestDbConstants.ATTRIBUTE_TEST_DB_UPGRADE_PACKAGE_INSTANCE));

            else if (TestDbConstants.OPERATION_TYPE_CREATION.equals(p_operationType))
                return getEmJobExecutionDetails(getCapturedWorkloadBean().
                        getAttribute(TestDbConstants.ATTRIBUTE_TEST_DB_CREATION_JOB_ID));

            else if (TestDbConstants.OPERATION_TYPE_CONVERSION.equals(p_operationType))
                return getEmJobExecutionDetails(getCapturedWorkloadBean().
                        getAttribute(TestDbConstants.ATTRIBUTE_RAC_CONVERSION_JOB_ID));
        }
        catch (Exception l_e)
        {
            // Failures are logged and turned into null rather than passed to the page.
            s_logger.info("Failed to get execution details", new Object[]{l_e});
        }

        return null;
    }

    /**
     * Returns the localized instruction for selecting a capture.
     */
    public String getSelectCaptureInstruction()
    {
        ResourceBundle l_resources =
                ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
        return l_resources.getString("SELECT_CAPTURE_INSTRUCTION");
    }

    public boolean isTargetSelectable()
    {
        return true;
    }

    public void handleHideShow(String p_element, boolean p_show)
    {
        // Only "captureSummary" has an effect; null and other names are ignored.
        if (p_element == null)
            return;

        if (p_element.equals("captureSummary"))
            setShowCaptureSummary(p_show);
    }
}
