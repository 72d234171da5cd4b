/*
 * Holds the state behind an ASM health page and derives what the page shows from it. init reads
 * the connection's database version into three cumulative version flags. It then passes this
 * object and the cluster flag to OsmHealthInitializer and marks the data as initialized. The
 * string refresh and view choices set by the page drive the boolean predicates the page tests.
 * Fixed lists describe the formats and headers of the disk table. resetRollingMigrationStatus
 * queries the instance and then the cluster context, and stores a flag that
 * getRollingMigrationStatus returns.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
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
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBMonitoringObject;

import org.apache.log4j.Category;

public class OsmHealth extends DBMonitoringObject  {
    public OsmHealth() {
    }

    @Override
    public void init( EMConnection conn ) throws SQLException
	{
        // With a null connection the version flags keep their current values, which are false on a
        // new object. The initializer is still called with the null connection, and the data is
        // still marked initialized.
        if( conn != null )
        {
            String asmVersion     = conn.getDBVersion();

            if( VersionUtil.
                compareVersion( asmVersion,
                                "10.2.0.1.0") >= 0 ) {
                asmVersionGte102 = true;
            }

            if( VersionUtil.
                compareVersion( asmVersion,
                                "11.1.0.0") >= 0 ) {
                asmVersionGte11 = true;
            }

            if( VersionUtil.
                compareVersion( asmVersion,
                                "11.2.0.0") >= 0 ) {
                asmVersionGte11TB = true;
            }


    	}
        // setCluster must be called before init, because the cluster flag is read at this point.
        OsmHealthInitializer.initialize( this, conn, m_cluster );
        // If the initializer throws SQLException, this line is skipped and the initialized flag
        // keeps its previous value.
        setDataInitialized(true);
	}


	public void loadChartData( EMConnection conn )
	{
		   // Uses the same cluster flag as init, so both calls load data for the same page kind.
		   OsmHealthInitializer.loadChartData( this, conn, m_cluster );
	}


    @Override
    public String getHeader()
    {
        ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
            getLocale());

        String targetType = getTargetType();

        // Only the exact type "osm_instance" gets the instance label, and every other type gets
        // the cluster label. The target type must be non-null here.
        if(targetType.equals("osm_instance"))
            return rb.getString("OSM")+ ":" + " "+this.getTargetName();
        else
            return rb.getString("CASM_TARGET_TYPE") + ":" + " "+this.getTargetName();

    }

    public String getLastUpdatedTime()
    {
        // Takes the time at which this method is called, in medium date style and full time style
        // for the page locale. That string is passed as the single argument of the DATA_RETRIEVED
        // message pattern.
        Date d = new Date();
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                       DateFormat.FULL,
                                                       getLocale());
        ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
            getLocale());
        MessageFormat mf = new MessageFormat(rb.getString("DATA_RETRIEVED"),
                                             getLocale());
        String[] s =
            { df.format(d) };
        return mf.format(s);
    }

    public String getPageRefreshRate()
    {
        // The refresh rate and the refresh choice come from the same field, so the chosen option
        // string doubles as the rate the page uses.
        return m_refreshChoice;
    }

    public String getRefreshChoice()
    {
        return m_refreshChoice;
    }

    public void setRefreshChoice(String refreshChoice)
    {
        m_refreshChoice = refreshChoice;
    }

    public boolean isAutoSelected()
    {
        return !isManualRefreshSelected();
    }

    /**
     * The field's default is this same string, so a newly built object reports manual refresh
     * until a choice is set.
     */
    public boolean isManualRefreshSelected()
    {
        //indicate if manual refresh is selected
        return "100000000".equals(m_refreshChoice);
    }


    /**
     * Any value other than the three historic window keys counts as real-time, including null and
     * the manual-refresh value. For example, "last7Days" gives false, while the default choice
     * gives true.
     */
    public boolean isRealTimeRefreshSelected()
    {
        //indicate if real-time is selected
        return !("last24Hr".equals(m_refreshChoice) ||
                 "last7Days".equals(m_refreshChoice) ||
                 "last31Days".equals(m_refreshChoice));
    }


    public boolean isHistChartOption()
    {
        // Historic chart options apply exactly when one of the three window keys "last24Hr",
        // "last7Days" or "last31Days" is chosen.
        return (!isRealTimeRefreshSelected());
    }

    public SimpleChartDataSource getRealTimePerformance()
    {
        return timeSeries1DataSource;
    }

    public void setUseSVG(boolean useSVG)
    {
        m_useSVG = useSVG;
    }

    public String getViewChoice()
    {
        return m_viewChoice;
    }

    public void setViewChoice(String viewChoice)
    {
        m_viewChoice = viewChoice;
    }

    public String getViewbyChoice()
    {
        return m_viewbyChoice;
    }

    public void setViewbyChoice(String viewbyChoice)
    {
        // A null choice falls back to "DISKGROUPS", the same value the field starts with, so the
        // disk group view stays the default.
        if (viewbyChoice != null)
        {
            m_viewbyChoice = viewbyChoice;
        }
        else
        {
            m_viewbyChoice = "DISKGROUPS";
        }
    }

    public boolean isReads()
    {
        return "reads_opt".equals(m_viewChoice);
    }

    public boolean isWrites()
    {
        return "writes_opt".equals(m_viewChoice);
    }

    public boolean isSummary()
    {
        // Summary covers every view choice that is neither "reads_opt" nor "writes_opt", including
        // the default "DEFAULT" and null.
        return !(isReads() || isWrites());
    }

    /**
     * Specify the format of the cell in the disk table
     * @return <code>DataObjectList</code> representing metadata for the disk table
     */
    public DataObjectList getColumnFormats()
    {
        // Builds eleven format entries in column order: the first three at 10% width and the last
        // eight at 6%, so the widths add up to 78%.
        String numberFormat = "numberFormat";
        String width = null;
        GenDataObjectList list = new GenDataObjectList(false);

        DictionaryData column = new DictionaryData();
        column.put("columnDataFormat", numberFormat);
        width = "10%";
        column.put("width", width);
        list.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", numberFormat);
        width = "10%";
        column.put("width", width);
        list.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", numberFormat);
        width = "10%";
        column.put("width", width);
        list.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", numberFormat);
        width = "6%";
        column.put("width", width);
        list.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", numberFormat);
        width = "6%";
        column.put("width", width);
        list.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", numberFormat);
        width = "6%";
        column.put("width", width);
        list.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", numberFormat);
        width = "6%";
        column.put("width", width);
        list.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", numberFormat);
        width = "6%";
        column.put("width", width);
        list.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", numberFormat);
        width = "6%";
        column.put("width", width);
        list.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", numberFormat);
        width = "6%";
        column.put("width", width);
        list.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", numberFormat);
        width = "6%";
        column.put("width", width);
        list.addItem(column);

        return list;
    }


    public DataObjectList getColumnHeaderData()
    {
        // Seven header labels, in the order listed, are read from the OsmObjectMsg bundle for the
        // page locale. A missing key throws MissingResourceException.
        GenDataObjectList list = new GenDataObjectList(false);
        ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());

        DictionaryData column = new DictionaryData();
        column.put("text", rb.getString("AVG_RESPONSE_TIME"));
        list.addItem(column);

        column = new DictionaryData();
        column.put("text", rb.getString("AVG_THROUGHPUT"));
        list.addItem(column);

        column = new DictionaryData();
        column.put("text", rb.getString("TOTAL_IO"));
        list.addItem(column);

        column = new DictionaryData();
        column.put("text", rb.getString("TOTAL_READS"));
        list.addItem(column);

        column = new DictionaryData();
        column.put("text", rb.getString("TOTAL_WRITES"));
        list.addItem(column);

        column = new DictionaryData();
        column.put("text", rb.getString("TOTAL_READ_ERRS"));
        list.addItem(column);

        column = new DictionaryData();
        column.put("text", rb.getString("TOTAL_WRITE_ERRS"));
        list.addItem(column);

        return list;
    }

    public DataObject getTreeData()
    {
        return m_rootNode;
    }

    private String getNodeValue()
    {
        return m_nodeValue;
    }

    public String getErrorMessage()
    {
        return m_errMsg;
    }

    public String getDestination()
    {
        return m_destination;
    }

    /**
     * Set whether the ASM version is gte 10.2
     * @param versionGte102 true if the ASM version is gte 10.2
     *
     * */
    public void setVersionGte102(boolean versionGte102)
    {
        asmVersionGte102 = versionGte102;
    }

    public boolean isVersionGte102()
    {
        return asmVersionGte102;
    }

    /**
     * Set whether the ASM version is gte 11.1
     * @param versionGte11 true if the ASM version is gte 11.1
     *
     * */
    public void setVersionGte11g(boolean versionGte11)
    {
        asmVersionGte11 = versionGte11;
    }

    public boolean isVersionGte11g()
    {
        return asmVersionGte11;
    }

    /**
     * Set whether the ASM version is gte 11.2
     * @param versionGte11TB true if the ASM version is gte 11.2
     *
     * */
    public void setVersionGte11gTB(boolean versionGte11TB)
    {
        asmVersionGte11TB = versionGte11TB;
    }

    public boolean isVersionGte11gTB()
    {
        return asmVersionGte11TB;
    }


    /**
     * Determine if the database is in rolling upgrade state or not and
     * store the result in the rolling migration status.
     * @param pageInfo - page information
     * @param con - database connection
     */
    public void resetRollingMigrationStatus(PageInfo pageInfo, EMConnection con) {

        String[]    oneRow;

    	//Check if is a rac, assuming that if the check fails there is one.
    	boolean racAsm = true ;


        try {
        //  *****************************************
        //    Check to see if this is a RAC DATABASE
        //    using the parallel flag.
        //  *****************************************
        	List results = con.executeQuery("select parallel from V$instance", 1);
            // Only the first column of the first row is read. An empty result throws, the
            // exception is caught below, and the database is still treated as RAC.
            oneRow = (String[]) results.get(0);

            // Only "NO", in any case, marks a non-RAC instance; any other value, such as "YES",
            // keeps racAsm true.
            if ("NO".equalsIgnoreCase(oneRow[0]))
            {
                racAsm = false;
            }
        }
        catch (Exception e)
        {
        	s_log.error("GETROLLINGMIGRATION: Error getting gv$instance view", e);
        }

        //Go no further, not a RAC so no rolling migration can be going on.
        if(racAsm == false)
        {
        	// A non-RAC instance clears the status and skips the cluster query altogether.
        	m_rollingMigration = false;
        	return;
        }


        try {
         //  **************************************************************************
         //    Get rolling migration status using SYS_CONTEXT('sys_cluster_properties')
         // ***************************************************************************
        	List rollingMigrationResults = con.executeQuery("select SYS_CONTEXT('sys_cluster_properties','cluster_state') from dual /* EM */", 1);

        	// If this query fails, or its value is null, the exception is logged and
        	// m_rollingMigration keeps whatever value it had before the call.
        	oneRow = (String[]) rollingMigrationResults.get(0);
        	String status = oneRow[0];
        	// The match is exact and case-sensitive, so any other cluster state string gives
        	// false.
        	m_rollingMigration  = status.equals("In Rolling Upgrade") || status.equals("In Rolling Downgrade")
        	 	   							  ? true : false;
      } catch (Exception e) {
    	  s_log.error("GETROLLINGMIGRATION: Error getting rolling migration status", e);
      }
    }


    /**
     * This method returns the current rolling migration status of the
     * ASM database.
     *
     * @return <code>boolean</code> true if the database is in rolling migration
     */
    public boolean getRollingMigrationStatus() {
        return m_rollingMigration;
    }


    public void setCluster(boolean cluster) {
        m_cluster = cluster;
    }
    
    public boolean isCluster() {
        return m_cluster;
    }
    
    public boolean isMetadataGte30(EMConnection con){
    	String targetName = getTargetName();
    	// Cluster pages need metadata version 1.3 or later, and instance pages need 3.1 or later.
    	// For example, an instance whose metadata reports "3.0" gives false.
    	String targetType = isCluster() ? "osm_cluster" :"osm_instance";
    	String min_supported_version = isCluster() ? "1.3" :"3.1";
    	
    	// As a side effect, the version read is stored in the public metadataVersion field, where
    	// callers can see it.
    	metadataVersion = OsmHealthInitializer.getMetadataVersion(targetName, targetType, con);
    	return VersionUtil.compareVersion(metadataVersion,min_supported_version) >= 0;
    	
    }


    /** Returns true if diskGroups view is selected either from filter or from the table action.
    * @return <code>boolean</code> representing if diskgroup view is selected or not
    */      
    public boolean isDiskGroupCumulativeSupported()
    {
    	// The check is an exact string match on the view-by choice, and setViewbyChoice maps null
    	// to "DISKGROUPS".
    	return ("DISKGROUPS".equals(m_viewbyChoice));   
    }    
    
  public void setDataInitialized(boolean dataInitialized){
      m_dataInitialized = dataInitialized;
  }
  
  public boolean isDataInitialized(){
      return m_dataInitialized;
  }
  

   /**
    * These three choices are public and start at manual refresh, the "DEFAULT" view and the disk
    * group view. The predicate methods above are computed from them on every call.
    */
   public String           m_refreshChoice = "100000000";
   public String           m_viewChoice    = "DEFAULT";
   public String           m_viewbyChoice  = "DISKGROUPS";
   String                  m_errMsg        = null;
   String                  m_destination   = null;
   DataObject              m_rootNode      = null;
   String                  m_nodeValue     = null;
   boolean                 m_useSVG        = false;

   /**
    * Set by init from the connection version, or directly through the setVersion methods. The
    * defaults are false until one of those runs.
    */
   boolean                 asmVersionGte102   = false;
   boolean                 asmVersionGte11    = false;
   boolean                 asmVersionGte11TB  = false;

   public String		   metadataVersion	  = "";

   /**
    * Written only by resetRollingMigrationStatus, and stays false unless that method has run and
    * found an active rolling upgrade or downgrade.
    */
   boolean                 m_rollingMigration    = false;

   
   SimpleChartDataSource                 timeSeries1DataSource;
   
   Vector                                chartVector = null;
   Vector                                prevVector  = null;
   Vector                                currVector  = null;



  // Flag that indicates if this is an instance or cluster page.
  private boolean m_cluster;
  
  // Flag indicating if data was initialized or not.
  private boolean  m_dataInitialized;

   /**
    * A single shared logger for every instance, used only for the two rolling-migration error
    * paths.
    */
   private static Category s_log =  Category.getInstance("emo.osm.DiskGroupUixDataSource");

   }
