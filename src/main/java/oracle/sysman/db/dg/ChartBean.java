/*
 * Abstract base for chart beans on a Data Guard configuration page: it takes its configuration
 * from a ConfigBean, runs single-value SQL queries and decides the chart refresh interval for the
 * current request. The constructor calls setBeanInfo, which calls the subclass's resetBeanInfo, so
 * that hook runs before any subclass field initializers have executed. setPageInfo must be called
 * before initialize, which runs initSetup and then updateData before it reads the request.
 * setDGBundle must come before any header or test-data method, because they all read m_DGBundle.
 */
package oracle.sysman.db.dg;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.dg.xml.ConfigImpl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

public abstract class ChartBean
{
    /**
     * Refresh value chosen when accessibility mode is on; a refreshChart request parameter still
     * overrides it.
     */
    public static final String MANUAL_REFRESH = "99999";
    /**
     * Kept until initialize replaces it from accessibility mode or the request.
     */
    public static final String DEFAULT_REFRESH = "60";

    public ResourceBundle m_DGBundle = null;
    protected Locale  locale;
    protected PageInfo m_pageInfo;

    protected ConfigBean m_configBean = null;
    protected ConfigInfo m_configInfo;

    protected java.util.Date m_timeStamp;

    protected EMConnection m_conn;

    protected ConfigImpl m_configImpl;
    protected String m_refreshChart = DEFAULT_REFRESH;

    //===============================================================

    public ChartBean(ConfigBean configBean)
    {
        // Runs the abstract resetBeanInfo during construction, when the configuration is present.
        setBeanInfo(configBean);
    }

    public void setEMConnection(EMConnection conn)
    {
        this.m_conn = conn;
    }

    /**
     * Non-broker configurations get the DATA_GUARD label; otherwise, including when no ConfigBean
     * is set, PERF_OVER is used.
     */
    public String getPerfHeader()
    {
        if (this.m_configBean != null)
        {
            if (this.m_configBean.isNonBrokerConfig())
            {
                return m_DGBundle.getString("DATA_GUARD");
            }
        }

        return m_DGBundle.getString("PERF_OVER");
    }

    public void setBeanInfo(ConfigBean configBean)
    {
        this.m_configBean = configBean;
        this.m_configInfo = configBean.getConfig();
        this.m_configImpl = configBean.getConfigImpl();
        // With no configuration the subclass reset is skipped, leaving its state as it was.
        if (this.m_configInfo == null)
        {
            return;
        }
        this.resetBeanInfo();
    }

    public boolean showTestApp() 
    {
        return this.m_configInfo.is10i();
    }

    public abstract void resetBeanInfo();

    public void setPageInfo(PageInfo pageInfo)
    {
        this.m_pageInfo = pageInfo;
    }

    public void setDGBundle(ResourceBundle bundle)
    {
        this.m_DGBundle = bundle;
    }

    public abstract void updateData();
    public abstract void initSetup();

    /**
     * Subclass setup and data load run first; the refresh value is settled only afterwards.
     */
    public void initialize()
    {
        this.initSetup();

        this.updateData();

        HttpServletRequest request = m_pageInfo.getServletRequest();

        // Creates a session if the request has none.
        request.getSession(true);

        m_timeStamp = new java.util.Date();

        // No auto refresh in accessibility mode.
        if(RootController.isAccessibilityOn(m_pageInfo))
        {
            this.setRefreshChart(MANUAL_REFRESH);
        }

        // The parameter is applied after the accessibility default, so it wins: with accessibility
        // on and refreshChart=30, the result is 30.
        String refreshChart = request.getParameter("refreshChart");

        if (refreshChart != null)
        {
            this.setRefreshChart(refreshChart);
        }

        // Publishes the final refresh value for the page to read.
        request.setAttribute("refreshChart", this.getRefreshChart());
    }

    public String getRefreshChart()
    {
        return m_refreshChart;
    }

    public void setRefreshChart(String refreshChart)
    {
        m_refreshChart = refreshChart;
    }

    public boolean getShowTestButtons()
    {
        return this.m_configBean.isTestRunning();
    }

    protected void getTestData(DBInfo dbInfo)
        throws VxxStandbyException
    {
        EMConnection conn = null;

        if (dbInfo.isPhysicalStandby() && (!(dbInfo.getState().equals("READ-ONLY"))))
        {
            // A physical standby that is not open read-only gets no transaction count
            dbInfo.transactions = m_DGBundle.getString("NOT_APPLICABLE");
            return;
        }

        // Looks up a connection by database name first, then by target name; if neither gives one,
        // transactions is left unchanged.
        conn = m_configBean.getConnMgr().getConnection(dbInfo.getName());
        if (conn == null && dbInfo.getDBTargetInfo() != null)
        {   
            conn = m_configBean.getConnMgr().getConnection(dbInfo.getDBTargetInfo().getTargetName());
        }

        if (conn == null)
        {
            return;
        }

        // getIntValue returns 0 on any failure, so a count of 0 may also mean the query failed.
        dbInfo.transactions = Integer.toString(this.getIntValue(conn, m_configBean.TESTSQL));
    }

    public double getDValue(String sql)
    {
        return this.getDValue(m_conn, sql);
    }

    /**
     * Reads only the first column of the first row. It returns 0 when there is no row, the value
     * is null or empty, parsing fails, or any exception occurs; for example "12.5" gives 12.5.
     */
    public double getDValue(EMConnection conn, String sql)
    {
        double num = 0;
        PreparedStatement stmt = null;
        ResultSet result = null;
        String value;

        try
        {
            stmt = conn.prepareStatement(sql);

            result = stmt.executeQuery();

            if (result.next())
            {
                value = result.getString(1);
                if (value != null && value.length() > 0)
                try
                {
                    num = Double.valueOf(value).doubleValue();
                }
                catch (NumberFormatException nfe)
                {
                    StandbyUtil.logger.error("ChartBean:getDValue: NumberFormatException");
                }
            } 
        }
        catch (Exception e)
        {
            StandbyUtil.logger.error("ChartBean:getDValue: SQLException " + e);
        }
        finally 
        {
            // Runs on every path, including failures, so the statement and result set are closed.
            JDBCUtil.close(stmt, result);
        }

        return num;
    }

    /* getIntValue
     *      Provides a default implemenation of getIntValue
     */
    public int getIntValue(String sql)
    {
        return this.getIntValue(m_conn, sql);
    }

    /**
     * Same flow as getDValue but parses with Integer.parseInt, so "12.5" gives 0 plus a warning.
     * Failures are logged at warn level rather than error.
     */
    public int getIntValue(EMConnection conn, String sql)
    {
        int num = 0;
        PreparedStatement stmt = null;
        ResultSet result = null;
        String value;

        try
        {
            stmt = conn.prepareStatement(sql);

            result = stmt.executeQuery();

            if (result.next())
            {
                value = result.getString(1);
                if (value != null && value.length() > 0)
                try
                {
                    num = Integer.parseInt(value);
                }
                catch (NumberFormatException nfe)
                {
                    StandbyUtil.logger.warn("ChartBean:getIntValue: NumberFormatException");
                }
            }
        }
        catch (Exception e)
        {
            StandbyUtil.logger.warn("CPChart:getIntValue: SQLException " + e);
        }
        finally 
        {
            JDBCUtil.close(stmt, result);
        }
        return num;
    }

    /**
     * The in-progress check comes first, so if both flags are set only the in-progress suffix is
     * added.
     */
    public String getTestHeader()
    {
        String title = m_DGBundle.getString("TEST_APP");

        if (m_configBean.isTestInProg())
            title += m_DGBundle.getString("TEST_APP_IN_PROG");
        else if (m_configBean.isTestPaused())
            title += m_DGBundle.getString("TEST_APP_PAUSED");

        return title;
    }
                                                                                                                                                             
    /**
     * Delegates to the ConfigBean, which must have been set by the constructor.
     */
    public boolean isTestPaused()
    {
        return m_configBean.isTestPaused();
    }
}
