/*
 * Supplies the home page's automatic SQL tuning summary for one database target: a count of
 * statements with findings, a pie chart model of findings, no-finding and error statements, and a
 * link to the tuning page. Target name and type are set through setters. getData reads the
 * AUTO_SQL_TUNE_METRIC history through DBUtil into four counters, and the getters call it whenever
 * m_autoSQLTuningDataLoaded is false. Version, CDB and root-PDB checks are cached in nullable
 * fields and decide whether getData skips collection. reset clears the counters and chart models
 * and then reloads at once.
 */
package oracle.sysman.db.homepage.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.rsc.inst.AutoSqlTuneMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;

/**
 * Bean class to retrieve Auto SQL Tuning data. Implements the RefreshListener
 * interface.
 */
public class DbHomePageAutoSQLTuneBean implements RefreshListener
{

    private String m_targetName;
    private String m_targetType;
    private String m_dbVersion;
    private Boolean m_isCDB = null;
    private Boolean m_isRootPDB = null;

    /**
     * -1 means not loaded. getData replaces these with metric values, or with 0 when it skips or
     * fails, though those paths leave the total count at -1.
     */
    private long m_total_sql_count = -1;
    private long m_total_distinct_sql_count = -1;
    private long m_total_sql_with_findings_count = -1;
    private long m_total_sql_with_errors_count = -1;
    /**
     * Set once getData has metric values or a fallback. It stays false after a collection timeout,
     * so the next getter retries.
     */
    private boolean m_autoSQLTuningDataLoaded = false;

    private CollectionModel m_autoSqlPieChartDS = null;
    private CollectionModel m_autoSqlBarChartDS = null;

    private static final Logger m_log = Logger.getLogger("dbhome.ui");

    /**
     * Clears the loaded data and loads it again.
     */
    public void reset()
    {
        // Empty the existing DataSource
        m_total_sql_count = -1;
        m_total_distinct_sql_count = -1;
        m_total_sql_with_findings_count = -1;
        m_total_sql_with_errors_count = -1;
        m_autoSQLTuningDataLoaded = false;
        m_autoSqlPieChartDS = null;
        m_autoSqlBarChartDS = null;
        // The cached version, CDB and root-PDB flags are kept, so the reload reuses them.
        getData();
    }

    /** Set the Target Name */
    public void setTargetName(String targetName)
    {
        this.m_targetName = targetName;
    }

    /** Get the Target Name */
    public String getTargetName()
    {
        return m_targetName;
    }

    /** Set the Target Type */
    public void setTargetType(String targetType)
    {
        this.m_targetType = targetType;
    }

    /** Get the Target Type */
    public String getTargetType()
    {
        return m_targetType;
    }

    /** Get db version */
    public String getDbVersion()
    {
        if (m_dbVersion == null)
        {
            try
            {
                TargetInstance targetInstance = TargetManager.getInstance()
                        .getTargetInstance(m_targetName, m_targetType);
                // The version is read once from the target's Version property. A null property
                // leaves the field null, so the lookup runs again on the next call.
                m_dbVersion = targetInstance.getProperty("Version");
            } catch (TargetException e)
            {
                // After a TargetException the empty string is cached, and the lookup is not
                // retried.
                m_dbVersion = "";
                m_log.warning("Error getting db version", e);
            }
        }
        return m_dbVersion;
    }

    /** Get db Version >= 11 */
    public boolean getDbVersionGte11()
    {
        return DbHomepageUtil.getCompareVersion(getDbVersion(), "11");
    }

    /** Get db Version >= 11.2 */
    public boolean getDbVersionGte112()
    {
        return DbHomepageUtil.getCompareVersion(getDbVersion(),
                "11.2");
    }

    /**
     * Return true if the target is a pluggable database
     */
    public boolean getIsPDB()
    {
        return "oracle_pdb".equals(m_targetType);
    }

    private boolean getIsCDB()
    {
        if (m_isCDB == null)
        {
            try
            {
                // The result is cached in a Boolean. A PDBException is logged and counts as not a
                // CDB.
                m_isCDB = TargetUtils
                        .isConsolidatedDB(m_targetName, m_targetType,
                                getRequest().getSession());
            } catch (PDBException e)
            {
                m_isCDB = false;
                m_log.warning(
                        "DbHomePageAutoSQLTuneBean:getIsCDB: Exception for target/type: "
                                + m_targetName + "/" + m_targetType + "/" + e);
            }
        }
        return m_isCDB;
    }

    private boolean getIsRootPDB()
    {
        if (m_isRootPDB == null)
        {
            try
            {
                HttpSession session = getRequest().getSession();
                PDBContainerCache pdbCache = PDBContainerCache
                        .getPDBContainerCache(session);
                PluggableDB pdb = pdbCache.getCurrentContainer(m_targetName,
                        m_targetType);
                // True only when the session's container cache reports the root as the current
                // container for this target. Any exception counts as not root.
                if (pdb != null && pdb.isRoot())
                    m_isRootPDB = true;
                else
                    m_isRootPDB = false;
            } catch (Exception e)
            {
                m_isRootPDB = false;
                m_log.warning(
                        "DbHomePageAutoSQLTuneBean:getIsRootPDB: Exception for target/type: "
                                + m_targetName + "/" + m_targetType + "/" + e);
            }
        }
        return m_isRootPDB;
    }

    private HttpServletRequest getRequest()
    {
        return (HttpServletRequest) FacesContext.getCurrentInstance()
                .getExternalContext().getRequest();
    }

    /**
     * Get Auto SQL Tuning data for the pie chart.
     * 
     */
    public void getData()
    {
        if (m_log.isFineEnabled())
        {
            m_log.fine("DbHomePageAutoSQLTuneBean.getData for target/type: "
                    + m_targetName + "/" + m_targetType);
        }
        // Short-circuit order matters: getIsRootPDB runs only for oracle_pdb targets, and getIsCDB
        // runs only when that PDB test did not already skip. In the skip path the total count
        // stays at its previous value.
        if ((!getDbVersionGte11())
                || ((getIsPDB() && !getIsRootPDB()) || (getIsCDB())))
        {
            // Skip pre-11 databases, non-root PDBs and CDBs
            m_total_distinct_sql_count = 0;
            m_total_sql_with_findings_count = 0;
            m_total_sql_with_errors_count = 0;
            m_autoSQLTuningDataLoaded = true;
            return;
        }
        try
        {
            HttpServletRequest request = (HttpServletRequest) AdfUtil
                    .servletRequest();
            // Get Auto SQL tuning count metric data
            Vector sqlCountMetricHistory = DBUtil.getMetricHistory(request,
                    m_targetName, m_targetType, "AUTO_SQL_TUNE_METRIC");
            // Only the first history entry is read. An empty history throws here and falls into
            // the generic catch, which zeroes the counts.
            MetricResult sqlCountMetricResult = 
                (MetricResult) sqlCountMetricHistory.get(0);
            Map sqlCountResult = (HashMap) sqlCountMetricResult
                    .getDataObject();

            // Each value is unboxed from Long, so a missing key throws NullPointerException, which
            // the generic catch also handles.
            m_total_sql_count = (Long) sqlCountResult.get("total_sql");
            m_total_distinct_sql_count = (Long) sqlCountResult
                    .get("total_distinct_sql");
            m_total_sql_with_findings_count = (Long) sqlCountResult
                    .get("total_sql_with_findings");
            m_total_sql_with_errors_count = (Long) sqlCountResult
                    .get("total_sql_with_errors");
            m_autoSQLTuningDataLoaded = true;
            if (m_log.isFineEnabled())
            {
                m_log.fine("DbHomePageAutoSQLTuneBean.getData total/distinct/wFindings/wErrors: "
                        + m_total_sql_count
                        + "/"
                        + m_total_distinct_sql_count
                        + "/"
                        + m_total_sql_with_findings_count
                        + "/"
                        + m_total_sql_with_errors_count);
            }
        } catch (MetricCollectorTimeoutException tout)
        {
            // A timeout leaves the counters and the loaded flag untouched, so the next getter call
            // collects again.
            if (m_log.isFineEnabled())
            {
                m_log.fine("DbHomePageAutoSQLTuneBean.getData: Metric" +
                           " collection timeout for target/type: " 
                           + m_targetName + "/" + m_targetType);
            }
        } catch (Exception e)
        {
            m_log.warning(
                    "DbHomePageAutoSQLTuneBean:getData: Exception for target/type: "
                            + m_targetName + "/" + m_targetType + "/" + e);
            // Other failures zero three counts and mark the data as loaded. getAutoSqlPieChartDS
            // then returns null instead of retrying.
            m_total_distinct_sql_count = 0;
            m_total_sql_with_findings_count = 0;
            m_total_sql_with_errors_count = 0;
            m_autoSQLTuningDataLoaded = true;
        }
    }

    /**
     * Get the number of SQL statements with findings.
     * 
     */
    public long getTotalSQLWithFindings()
    {
        if (!m_autoSQLTuningDataLoaded)
            getData();
        // -1 is still present after a timeout, and it is reported as 0.
        if (m_total_sql_with_findings_count == -1)
            return 0;
        else
            return m_total_sql_with_findings_count;
    }

    /**
     * Return the URL to the Auto SQL Tuning page with last execution data.
     */
    public String getAutoSqlTuneDest()
    {
        String url = "/console/database/instance/autoSqlTune";
        HashMap<String, String> props = new HashMap<String, String>();
        // doLoad with timePeriod=last opens the tuning page on its latest execution for this
        // target and type.
        props.put("event", "doLoad");
        props.put("target", m_targetName);
        props.put("type", m_targetType);
        props.put("timePeriod", "last");
        return URLUtil.getURL(url, props);
    }

    /**
     * Get Auto SQL Tuning data for Findings Summary pie chart.
     * 
     */
    public CollectionModel getAutoSqlPieChartDS()
    {
        // Loading happens only while no chart has been built and no data is loaded. After a
        // timeout the flag stays false, so the chart is not built on that call.
        if (m_autoSqlPieChartDS == null && (!m_autoSQLTuningDataLoaded))
            getData();
        if (m_autoSqlPieChartDS == null && (m_autoSQLTuningDataLoaded))
        {
            // We need to construct the pie chart data
            if (m_total_distinct_sql_count == 0
                    && m_total_sql_with_findings_count == 0
                    && m_total_sql_with_errors_count == 0)
                return m_autoSqlPieChartDS;
            Locale locale = EMExecutionContext.getExecutionContext()
                    .getLocale();
            ResourceBundle bundle = ResourceBundle.getBundle(
                    AutoSqlTuneMsg.class.getName(), locale);
            double sqlWFindings = m_total_sql_with_findings_count;
            double sqlSkipped = m_total_sql_with_errors_count;
            // Example: 10 distinct statements, 3 with findings and 2 with errors give 5 without
            // findings, so the slices are 30, 50 and 20 percent, each labelled with its count in
            // parentheses.
            double sqlWOFindings = m_total_distinct_sql_count
                    - m_total_sql_with_findings_count
                    - m_total_sql_with_errors_count;
            // Clamped so that findings plus errors greater than the distinct total yield an empty
            // slice rather than a negative one.
            if (sqlWOFindings < 0)
                sqlWOFindings = 0.0;
            double total = m_total_distinct_sql_count;
            List<ChartDataItem> dataItems = new ArrayList<ChartDataItem>();
            // Each slice is rounded on its own, so the percentages can miss 100: three equal
            // thirds give 33, 33 and 33.
            dataItems.add(new ChartDataItem(bundle.getString("FINDING_SQL")
                    + " (" + Math.round(sqlWFindings) + ")", "SQL",
                    new Long(Math.round(sqlWFindings / total * 100))));
            dataItems.add(new ChartDataItem(bundle.getString("NO_FINDING_SQL")
                    + " (" + Math.round(sqlWOFindings) + ")", "SQL",
                    new Long(Math.round(sqlWOFindings / total * 100))));
            dataItems.add(new ChartDataItem(bundle.getString("ERROR_SQL") + " ("
                    + Math.round(sqlSkipped) + ")", "SQL", new Long(
                    Math.round(sqlSkipped / total * 100))));
            // Wrapped as a Trinidad CollectionModel and cached until reset clears it.
            m_autoSqlPieChartDS = ModelUtils.toCollectionModel(dataItems);
        }
        return m_autoSqlPieChartDS;
    }

    /**
     * Get Auto SQL Tuning data for the bar chart.
     * 
     */
    public CollectionModel getAutoSqlBarChartDS()
    {
        // Returns the field as it stands; reset clears it, and no code here builds it.
        return m_autoSqlBarChartDS;
    }

    /**
     * This class holds row level data
     */
    public static class ChartDataItem extends HashMap<String, Object>
    {
        private static final long serialVersionUID = 1L;

        /**
         * A chart row is a map keyed by series and group plus value, x/y, or x/y/z depending on
         * the constructor. The pie chart uses this three-argument form with group "SQL" and a
         * rounded percentage as the value.
         */
        public ChartDataItem(String series, Object group, Number value)
        {
            this.put("series", series);
            this.put("group", group);
            this.put("value", value);
        }

        public ChartDataItem(String series, Object group, Object x, Number y)
        {
            this.put("series", series);
            this.put("group", group);
            this.put("x", x);
            this.put("y", y);
        }

        public ChartDataItem(String series, Object group, Number x, Number y,
                Number z)
        {
            this.put("series", series);
            this.put("group", group);
            this.put("x", x);
            this.put("y", y);
            this.put("z", z);
        }
    }

}
