package oracle.sysman.emo.adm.osm;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.adm.DBMonitoringObject;

/**
 * The <code>DiskGroupHealth</code> class composes with other SDK classes
 * to render the disk group health response.
 */
public class DiskGroupHealth extends DBMonitoringObject
{

    public String       m_viewChoice  = "DEFAULT";
    String              m_errMsg      = null;
    String              m_destination = null;
    DataObject          m_rootNode    = null;
    String              m_nodeValue   = null;
    SimpleChartDataSource timeSeries1DataSource;
    Vector              chartVector   = null;
    Vector              prevVector    = null;
    Vector              currVector    = null;
    String m_refreshChoice  = null;
    String m_asmTargetName  = null;
    String m_metricType     = "";
    String m_prevMetricType = "";
    boolean asmVersionGte11TB = false;
    boolean asmVersionGte11   = false;
    private boolean		m_isCluster     = false;
    DiskGroup           m_diskGroup     = null;


    /**
     * Default initializer
     *
     * @param  conn
     *
     * @throws  SQLException  if loading the disk group data fails
     */
    @Override
    public void init(EMConnection conn) throws SQLException 
    {
        // With a null connection the version probe is skipped and the flags keep their current
        // values, but the initializer calls below still run and receive the null connection.
        if (conn != null) {
            String asmVersion = conn.getDBVersion();
            if (VersionUtil.compareVersion(asmVersion, "11.2.0.0") >= 0) {
                this.asmVersionGte11TB = true;
            }
            if (VersionUtil.compareVersion(asmVersion, "11.1.0.0") >= 0) {
                this.asmVersionGte11 = true;
            }
        }
        // The version flags are set before initialization so the initializer can read them through
        // isVersionGte11g and isVersionGte11gTB; chart data is loaded only after the initializer
        // has run.
        DiskGroupHealthInitializer.initialize(this, conn);
        DiskGroupHealthInitializer.loadChartData(this, conn);
    }


    /**
     * Accessor method for assigning ASM target name.
     *
     * @param  target
     */
    public void setAsmTargetName(String target)
    {
        this.m_asmTargetName = target;
    }


    /**
     * Accessor method for getting ASM target name.
     *
     * @return
     */
    public String getAsmTargetName()
    {
        return this.m_asmTargetName;
    }


    /**
     * Accessor method for assigning refresh choice
     *
     * @param  refreshChoice
     */
    public void setRefreshChoice(String refreshChoice)
    {
        this.m_refreshChoice = refreshChoice;
    }


    /**
     * Accessor method for getting refresh choice.
     *
     * @return
     */
    public String getRefreshChoice()
    {
        return m_refreshChoice;
    }


    /**
     * Returns whether or not the user has chosen a refresh option
     * for real time viewing.
     *
     * @return
     */
    public boolean isRealTimeRefreshSelected()
    {
        // Only the three named historical ranges count as non-real-time; a null, empty or
        // unrecognized refresh choice falls through to real-time.
        return !("last24Hr".equals(m_refreshChoice) || "last7Days".equals(m_refreshChoice) ||
            "last31Days".equals(m_refreshChoice));
    }


    /**
     * Returns whether or not the user has opted for
     * historical reporting.
     *
     * @return
     */

    // conversely, historical reporting is the opposite of
    // real-time viewing for this particular context
    public boolean isHistChartOption()
    {
        // Always the exact negation of isRealTimeRefreshSelected, so a null refresh choice reports
        // false here.
        return !isRealTimeRefreshSelected();
    }


    /**
     * Returns the header for the page. (overridden)
     *
     * @return  String higher level header information
     */
    @Override
    public String getHeader()
    {
        // Builds the header from the localized "OSM" label and the target name joined by ": ", for
        // example "<label>: <target name>".
        ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
        return rb.getString("OSM") + ": " + getTargetName();
    }


    /**
     * Formats the current time, not the time the data was actually fetched, so the text changes on
     * every call even when no new data was loaded.
     */
    public String getLastUpdatedTime()
    {
        Date          d  = new Date();
        // Date in MEDIUM style and time in FULL style, both in the page locale.
        DateFormat    df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, this.getLocale());
        ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), this.getLocale());
        MessageFormat mf  = new MessageFormat(rb.getString("DATA_RETRIEVED"), this.getLocale());
        // The formatted timestamp is passed as argument {0} to the DATA_RETRIEVED message pattern.
        String[]      s   = { df.format(d) };

        return mf.format(s);
    }


    /**
     * Accessor method for getting view choice
     *
     * @return
     */
    public String getViewChoice()
    {
        return m_viewChoice;
    }


    /**
     * Accessor method for assigning view choice
     *
     * @param  viewChoice
     */
    public void setViewChoice(String viewChoice)
    {
        m_viewChoice = viewChoice;
    }


    /**
     * Matching is exact and case-sensitive, so only the literal "DETAILED" selects the detailed
     * view.
     */
    public boolean isDetailed()
    {
        return "DETAILED".equals(m_viewChoice);
    }


    public boolean isSummary()
    {
        // Any value other than the literal "DETAILED", including null or the initial "DEFAULT",
        // counts as the summary view; isSummary and isDetailed are always opposite.
        return !"DETAILED".equals(m_viewChoice);
    }


    /**
     * This method provides the real-time performance data for the tabular chart.
     *
     * @return  SimpleChartDataSource
     */
    public SimpleChartDataSource getRealTimePerformance()
    {
        // Holds whatever timeSeries1DataSource was last assigned; it stays null until something
        // sets it, for example the chart loading in init.
        return timeSeries1DataSource;
    }


    /**
     * Provides the DataObject to go into the table containing
     * asm column format data.
     *
     * @return  DataObjectList to be inserted as a table
     */
    public DataObjectList getColumnFormats()
    {
        // Builds eleven column format entries in display order: three 10% columns, then eight 6%
        // columns, giving 78% of the width in total.
        DataObjectList result = new GenDataObjectList(false);
        DictionaryData column = null;

        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        column.put("width", "10%");
        result.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        column.put("width", "10%");
        result.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        column.put("width", "10%");
        result.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        column.put("width", "6%");
        result.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        column.put("width", "6%");
        result.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        column.put("width", "6%");
        result.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        column.put("width", "6%");
        result.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        column.put("width", "6%");
        result.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        column.put("width", "6%");
        result.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        column.put("width", "6%");
        result.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        column.put("width", "6%");
        result.addItem(column);

        return result;
    }


    /**
     * Provides the asm column header link.
     *
     * @return  DataObjectList to be used as column headers for the table
     */
    public DataObjectList getColumnHeaderData()
    {
        // Builds seven header entries in display order, which is fewer than the eleven format
        // entries from getColumnFormats; the header order here sets which label goes on which
        // column.
        DataObjectList  result        = new GenDataObjectList(false);
        DictionaryData  column        = null;
        // A missing key in the bundle makes getString throw MissingResourceException, which stops
        // the whole header list from being built.
        ResourceBundle  rb            = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), this.getLocale());

        column = new DictionaryData();
        column.put("text", rb.getString("AVG_RESPONSE_TIME"));
        result.addItem(column);

        column = new DictionaryData();
        column.put("text", rb.getString("AVG_THROUGHPUT"));
        result.addItem(column);

        column = new DictionaryData();
        column.put("text", rb.getString("TOTAL_IO"));
        result.addItem(column);

        column = new DictionaryData();
        column.put("text", rb.getString("TOTAL_READS"));
        result.addItem(column);

        column = new DictionaryData();
        column.put("text", rb.getString("TOTAL_WRITES"));
        result.addItem(column);

        column = new DictionaryData();
        column.put("text", rb.getString("TOTAL_READ_ERRS"));
        result.addItem(column);

        column = new DictionaryData();
        column.put("text", rb.getString("TOTAL_WRITE_ERRS"));
        result.addItem(column);

        return result;
    }


    /**
     * Provides the DataObject for populating the table tree.
     * 
     * @return  DataObject
     */
    public DataObject getTreeData()
    {
        // Stays null until something assigns m_rootNode; this class never sets it.
        return m_rootNode;
    }

    // returns the stored node value
    private String getNodeValue()
    {
        return m_nodeValue;
    }


    /**
     * Returns any error message for the resulting OSM query.
     *
     * @return  String
     */
    public String getErrorMessage()
    {
        // Null means no error message has been recorded.
        return m_errMsg;
    }


    /**
     * Returns the destination for data query exceptions.
     * 
     * @return  String
     */
    public String getDestination()
    {
        return m_destination;
    }


    /**
     * Assigns whether or not the current ASM version is 11g TB or later.
     * 
     * @param  versionGte11TB
     */
    public void setVersionGte11gTB(boolean versionGte11TB)
    {
        // Overrides the flag derived in init; a later init call can set it to true but never
        // clears it.
        asmVersionGte11TB = versionGte11TB;
    }


    /**
     * Returns whether or not the current ASM version is 11g TB or later.
     * 
     * @return  boolean
     */
    public boolean isVersionGte11gTB()
    {
        return asmVersionGte11TB;
    }


    /**
     * Assigns whether or not the current ASM version is 11g or later.
     * 
     * @param  versionGte11
     */
    public void setVersionGte11g(boolean versionGte11)
    {
        // Overrides the flag derived in init; a later init call can set it to true but never
        // clears it.
        asmVersionGte11 = versionGte11;
    }


    /**
     * Returns whether or not the current ASM version is 11g or later.
     * 
     * @return  boolean
     */
    public boolean isVersionGte11g()
    {
        return asmVersionGte11;
    }


    /**
     * Assigns the type of metric for the response.
     * 
     * @param  type
     */
    public void setMetricType(String type)
    {
        // The metric type starts as an empty string, not null.
        m_metricType = type;
    }


    /**
     * Returns the type of metric for the response;
     * 
     * @return
     */
    public String getMetricType()
    {
        return m_metricType;
    }


    /**
     * Sets the previous metric type.
     * 
     * @param  type
     */
    public void setPreviousMetricType(String type)
    {
        // The previous metric type starts as an empty string, not null.
        m_prevMetricType = type;
    }


    /**
     * Returns the previous metric type.
     * 
     * @return  String
     */
    public String getPreviousMetricType()
    {
        return m_prevMetricType;
    }


    /**
     * Assigns the disk group object.
     * 
     * @param  dgObject
     */
    public void setDiskGroup(DiskGroup dgObject)
    {
        m_diskGroup = dgObject;
    }


    /**
     * Returns the disk group object.
     * 
     * @return  DiskGroup
     */
    public DiskGroup getDiskGroup()
    {
        return m_diskGroup;
    }


    /**
     * Assigns the value of the is cluster flag to be the input boolean.
     * 
     * @param  cluster
     */
    public void setCluster(boolean cluster)
    {
        this.m_isCluster = cluster;
    }


    /**
     * Gets the cluster status of the instance.
     * 
     * @return  boolean
     */
    public boolean isCluster()
    {
        return m_isCluster;
    }

}
