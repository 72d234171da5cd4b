package oracle.sysman.emo.smap;

import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Summary view of one database instance for express mode; alert data sources are built lazily on
 * first request and then reused for the life of the object.
 */
public class ExpressInstance extends DBInstance
{

    private AlertsDataSource m_AlertsDataSource = null;
    private AlertsUIDataSource m_AlertsUIDataSource = null;
    private RelatedAlertsDataSource m_RelatedAlertsDataSource = null;
    private RelatedAlertsUIDataSource m_RelatedAlertsUIDataSource = null;
    // Track the port this db instance listens to. -1 if no port could be
    // read from the connection descriptor
    public int port = -1;
    // Used for getting displayed alerts - Open or history
    protected String alertID = "Open";

    /**
     * Stays null until getServerGeneratedAlertsDS builds it, so the alert ID and sort methods do
     * nothing before that call.
     */
    protected ServerGeneratedAlerts sgAlertsDS = null;
    // Connection passed to init
    private EMConnection m_connection = null;
    private EMConnection m_targetDBConnection = null;

    // Wait Bottlenecks chart parameters
    private HashMap wbMap = null;
    private static Log4jLogger cat = Log4jLogger.getInstance("oracle.sysman.emo.smap");

    public HashMap getWBMap()
    {
        return wbMap;
    }

    public void setWBMap(HashMap wbMap)
    {
        this.wbMap = wbMap;
    }

    /**
    Call this method immediately following the constructor call.
    This method will query the database
    and fill in additional information
    @param conn Connection object, which specifies which Oracle Instance to query information about.
    */

    public void init(EMConnection conn) throws SQLException
    {
        // Unlike the two-argument init, this overload leaves m_connection null.
        ExpressInstanceInitializer.initialize(this, conn);
        // Port parsing runs after the initializer so that a descriptor with no readable port
        // leaves port at -1 whatever the initializer did.
        initializePort(conn);
    }

    public void init(EMConnection conn, int pagenum) throws SQLException
    {
        // Stored before initialization so the connection is already recorded if the initializer
        // throws.
        m_connection = conn;
        ExpressInstanceInitializer.initialize(this, conn, pagenum);
        initializePort(conn);
    }

    public void setTargetDBConnection(EMConnection conn)
    {
        m_targetDBConnection = conn;
    }

    public EMConnection getTargetDBConnection()
    {
        return m_targetDBConnection;
    }

    public boolean getShowPortNumber()
    {
        // A port of 0 or -1 is treated as unknown and hidden.
        return (getShowNormal() && port > 0);
    }

    public String getPortNumber()
    {
        return Integer.toString(port);
    }

    public boolean getShowServerGeneratedAlerts()
    {
        return (getShowNormal() && getInstanceVersion_gte10iR1());
    }

    /**
     * @return ServerGeneratedAlerts
     */
    public ServerGeneratedAlerts getServerGeneratedAlertsDS()
    {
        // Built only once; if alerts are not shown the method returns null and tries again on the
        // next call. It uses the target connection, so setTargetDBConnection must be called first.
        if ((sgAlertsDS == null) && getShowServerGeneratedAlerts())
        {
            sgAlertsDS = new ServerGeneratedAlerts(m_targetDBConnection, getLocale());
        }
        return sgAlertsDS;
    }

    public boolean getSqlConfigured()
    {

        // Older instances qualify only when the response package version in m_response is at least
        // -4.0.
        return (getShowNormal() && (getInstanceVersion_gte10iR1() || m_response >= -4.0));

    }

    /**
    Returns the current time as the last updated time
    @return the current time
    */
    public Date getLastUpdatedTime()
    {
        return new Date();
    }

    /**
    Returns severity for Alert. Expressmode can have only Critical and Warning alerts.
    @return An alert icon and a simple description, such as Warning
    */
    public String getTbspSeverity()
    {
        // For tablespace in expressmode, only critical and warning cases are shown.
        if (!(m_tbspSeverity == 20 || m_tbspSeverity == 25))
            m_tbspSeverity = 15;
        return getSeverityImage(m_tbspSeverity);
    }

    /**
     * Storage performance data is not available in express mode
     * @return the not available message
     */
    public String getStgPerfCount()
    {
        return getNotAvailableMsg();
    }

    /**
    Returns rrd window heights
    @return rrd window heights
    */
    public String getWindowHeight()
    {
        // The five getters from here through getHideXLabels build parallel comma lists, one entry
        // per chart; each must add or skip its optional entries under the same two conditions or
        // the lists fall out of step. Example: repository mode on 10.2 gives "150,330,150,100,120"
        // here and five entries in each of the other lists.
        StringBuffer heightStrBuf = new StringBuffer();

        if (isRepositoryMode() && getInstanceVersion_gte10iR1())
        {
            heightStrBuf.append("150,");
        }

        heightStrBuf.append("330,");

        // Without a target connection the 10.2 chart entry is always left out.
        if ((m_targetDBConnection != null) && (m_targetDBConnection.isVersionEqualOrHigher("10.2")))
        {
            heightStrBuf.append("150,");
        }

        heightStrBuf.append("100,120");

        return heightStrBuf.toString();
    }

    /**
    Returns rrd stack
    @return rrd stack
    */
    public String getStacked()
    {
        StringBuffer stackStrBuf = new StringBuffer();

        if (isRepositoryMode() && getInstanceVersion_gte10iR1())
        {
            stackStrBuf.append("false,");
        }

        stackStrBuf.append("true,");

        if ((m_targetDBConnection != null) && (m_targetDBConnection.isVersionEqualOrHigher("10.2")))
        {
            stackStrBuf.append("true,");
        }

        stackStrBuf.append("false,false");

        return stackStrBuf.toString();
    }

    /**
    Returns rrd timeClick
    @return rrd timeClick
    */
    public String getTimeClick()
    {
        StringBuffer timeClickStrBuf = new StringBuffer();

        if (isRepositoryMode() && getInstanceVersion_gte10iR1())
        {
            timeClickStrBuf.append("false,");
        }

        timeClickStrBuf.append("true,");

        if ((m_targetDBConnection != null) && (m_targetDBConnection.isVersionEqualOrHigher("10.2")))
        {
            timeClickStrBuf.append("false,");
        }

        timeClickStrBuf.append("false,false");

        return timeClickStrBuf.toString();
    }

    /**
    Returns rrd legendColumns
    @return rrd legendColumns
    */
    public String getLegendColumns()
    {
        StringBuffer legendStrBuf = new StringBuffer();

        if (isRepositoryMode() && getInstanceVersion_gte10iR1())
        {
            legendStrBuf.append("1,");
        }

        legendStrBuf.append("5,");

        if ((m_targetDBConnection != null) && (m_targetDBConnection.isVersionEqualOrHigher("10.2")))
        {
            legendStrBuf.append("4,");
        }

        legendStrBuf.append("4,4");

        return legendStrBuf.toString();
    }

    /**
    Returns rrd hideXLabels
    @return rrd hideXLabels
    */
    public String getHideXLabels()
    {
        StringBuffer hideXStrBuf = new StringBuffer();

        if (isRepositoryMode() && getInstanceVersion_gte10iR1())
        {
            hideXStrBuf.append("false,");
        }

        hideXStrBuf.append("false,");

        if ((m_targetDBConnection != null) && (m_targetDBConnection.isVersionEqualOrHigher("10.2")))
        {
            hideXStrBuf.append("false,");
        }

        // Only the fourth chart hides its x labels.
        hideXStrBuf.append("true,false");

        return hideXStrBuf.toString();
    }

    public AlertsUIDataSource getAlertsUIDataSource()
    {
        if (m_AlertsUIDataSource == null)
        {
            // The lists are wrapped once, so later changes to m_alerts do not rebuild these
            // sources.
            m_AlertsDataSource = new AlertsDataSource(m_alerts);
            m_AlertsUIDataSource = new AlertsUIDataSource(m_AlertsDataSource);
            m_AlertsUIDataSource.setContextPath(getContextPath());
        }

        return m_AlertsUIDataSource;
    }

    public boolean getTargetDown()
    {
        return false;
    }

    public void setAlertID(String alertID)
    {
        // Before the alerts source exists the value is dropped, and getAlertID keeps returning
        // "Open"; the alertID field is not updated here.
        if (sgAlertsDS != null)
        {
            sgAlertsDS.setAlertID(alertID);
            // The table is requeried right away, so every call means a database round trip.
            sgAlertsDS.populateTable();
        }
    }

    public String getAlertID()
    {
        if (sgAlertsDS != null)
        {
            return sgAlertsDS.getAlertID();
        }
        else
        {
            return "Open";
        }
    }

    public void sortColumn(int colIdx)
    {
        if (sgAlertsDS != null)
        {
            sgAlertsDS.sortColumn(colIdx);
        }
    }

    public ArrayList getSgAlertsList()
    {
        // The text and value of each option are equal, so the selected value can be passed to
        // setAlertID as is.
        ArrayList options = new ArrayList();
        HashMap openMap = new HashMap();
        openMap.put("text", "Open");
        openMap.put("value", "Open");
        options.add(openMap);
        HashMap historyMap = new HashMap();
        historyMap.put("text", "History");
        historyMap.put("value", "History");
        options.add(historyMap);
        return options;
    }

    public RelatedAlertsUIDataSource getRelatedAlertsUIDataSource()
    {
        if (m_RelatedAlertsUIDataSource == null)
        {
            m_RelatedAlertsDataSource = new RelatedAlertsDataSource(m_relatedAlerts);
            m_RelatedAlertsUIDataSource = new RelatedAlertsUIDataSource(m_RelatedAlertsDataSource);
            m_RelatedAlertsUIDataSource.setContextPath(getContextPath());
        }
        return m_RelatedAlertsUIDataSource;
    }

    /**
     * Run queue length is not available in express mode
     * @return the not available message
     */
    public String getRunQueue()
    {
        return getNotAvailableMsg();
    }

    /**
     * Page out rate is not available in express mode
     * @return the not available message
     */
    public String getPageOutRate()
    {
        return getNotAvailableMsg();
    }

    /**
     * RAC interconnect is never shown in express mode
     * @return false
     */
    public boolean getShowRacInterconnect()
    {
        return false;
    }

    /**
     * Retrieves time since launch
     * @return time since launch
     */
    public String getSinceTime()
    {
        String startTime = "";
        // The date uses MEDIUM style and the time uses FULL style in the page locale.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, getLocale());
        if (m_startTimestamp != null)
        {
            startTime = df.format(m_startTimestamp);
        }
        // A missing start timestamp falls through to the not-available message.
        if (startTime.trim().equals(""))
        {
            return getNotAvailableMsg();
        }
        // 1 means the database is up
        if (m_currentStatus == 1)
        {
            return startTime;
        }
        return getNotAvailableMsg();
    }

    /**
     * Initializes the port of the instance
     * @param con  The connection to the instance
     */
    private void initializePort(EMConnection con)
    {
        // get connection descriptor
        String conDesc = con.getConnectionDescriptor();
        if ((conDesc == null) || (conDesc.length() == 0))
            return;

        // Lowercasing lets "PORT=" and "Port=" match as well.
        conDesc = conDesc.toLowerCase();
        final String PORT = "port=";
        int begin = conDesc.indexOf(PORT);
        int end = -1;
        // A match at index 0 is ignored as well, so only a key after the first character counts.
        if (begin > 0)
        {
            // The value runs up to the next ')', as in "(port=1521)" giving "1521".
            end = conDesc.indexOf(')', begin);
        }
        // Set the port
        if (end > begin)
        {
            // Spaces inside the value, such as "port= 1521", make parseInt fail, and port then
            // stays -1.
            String value = conDesc.substring(begin + PORT.length(), end);
            // except if the value is not numeric it does not matter we
            // will not display it.
            try
            {
                this.port = Integer.parseInt(value);
            }
            catch (NumberFormatException e)
            {
            }
        }
    }

}
