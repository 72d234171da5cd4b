package oracle.sysman.emo.perf.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

/**
 * A class used to access data for metrics stored in Statspack schemas
 */
public class HistoricalDataService extends DataService
{
   /**
    * The logger used for error output
    */
   static final Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.hist");

   /**
    * The default statspack owning schema name used if none is explicitly provided in the static
    * getDataService() methods
    */
   public static final String DEFAULT_STATSPACK_SCHEMA = "PERFSTAT";

   /**
    * May be null or closed; isConnected checks both, and refreshConnection replaces it without
    * closing the old one.
    */
   private EMConnection m_conn;

   /**
    * The name of the Statspack schema
    */
   private String m_statspackSchemaName = DEFAULT_STATSPACK_SCHEMA;

   /**
    * Metadata info about the fixed set of databases & their instances for which
    * this service has data.
    */
   private HistoricalDBTargets m_dbTargets = null;

   /**
    * The data gatherers, keyed by their class.
    */
   private HashMap m_gatherers = new HashMap(3);

   /**
    * Constructor for a <tt>HistoricalDataService</tt> instance
    * @param conn the connection to use for accessing data accessed by this service
    * @param statspackSchemaName the name of the Statspack schema
    */
   private HistoricalDataService(EMConnection conn,String statspackSchemaName)
   {
      //Assign the connection just to this instances m_conn
      m_conn = conn;
      // No null check here; getStatspackSchemaName returns the default only when the
      // default-schema constructor was used.
      m_statspackSchemaName = statspackSchemaName;
   }

   /**
    * Constructor for a <tt>HistoricalDataService</tt> instance
    * @param conn the connection to use for accessing data accessed by this service
    */
   private HistoricalDataService(EMConnection conn)
   {
      this(conn,DEFAULT_STATSPACK_SCHEMA);
   }

   /**
    * Create a HD-aware data service using the specified connection
    * @param conn the connection to be used
    * @param statspackSchemaName the name of the Statspack owning schema
    * @return the DataService to be used to access the desired target(s) from
    * the database
    */
   public static DataService getDataService(EMConnection conn, String statspackSchemaName)
   {
      return new HistoricalDataService(conn, statspackSchemaName);
   }

   /**
    * Create a HD-aware data service using the specified connection
    * @param conn the connection to be used
    * @return the DataService to be used to access the desired target(s) from
    * the database
    */
   public static DataService getDataService(EMConnection conn)
   {
      return getDataService(conn, DEFAULT_STATSPACK_SCHEMA);
   }
   
   /**
    * Get the Statspack schema name for the HistoricalDataService.
    * @return the name of the schema.  If this instance doesn't
    * specify a schema name, the default name is returned.
    */
   public String getStatspackSchemaName()
   {
      return m_statspackSchemaName;
   }

   /**
    * Test whether this DataService is connected to the database
    * @return whether this DataService is connected to the database
    */
   public boolean isConnected()
   {
      // A closed-state check that itself fails is treated as disconnected.
      boolean connected = m_conn != null;
      if (connected)
      {
         try
         {
            connected = !m_conn.isClosed();
         }
         catch (SQLException e)
         {
            connected = false;
         }
      }
      return connected;
   }

   /**
    * Method to obtain data from the data tuples, and available for a particular list
    * of metrics.
    *
    * @param metricName the metric in question (metric lists not allowed yet).
    * @param request  the client request (uninterpreted by the data service)
    * @param dbId     the oracle database identifier of the desired database
    * @param instanceNumber the instance number
    * @param interval the interval over which the data is desired
    * @return the data requested
    * @throws Exception list of exceptions
    */
   public Object getData(String metricName, Object request, long dbId, int instanceNumber, Interval interval)
      throws Exception
   {
      Class metricClass = MetricsManager.getMetricClass(metricName);
      DataGatherer dataGatherer = getDataGatherer(metricClass);
      Object data = null;

      // A metric whose class cannot give a DataGatherer yields null rather than an exception.
      if (dataGatherer != null)
      {
         data = dataGatherer.getData(request, dbId, instanceNumber, interval);
      }

      return data;
   }

   /**
    * Get the DataGatherer of the given class, creating and caching it if needed.
    * @param dataGathererClass the Class of DataGatherer to get
    * @return the DataGatherer, or null if it can't be obtained
    */
   DataGatherer getDataGatherer(Class dataGathererClass)
   {
      DataGatherer dataGatherer = null;

      // Gatherers are cached per class, so each service keeps one instance per gatherer class and
      // it is bound to this service.
      Object dataGathererObj = m_gatherers.get(dataGathererClass);
      if (dataGathererObj instanceof DataGatherer) //It's already there
      {
         dataGatherer = (DataGatherer)dataGathererObj;
      }
      else //What? A new one?
      {
         // Classes that are not DataGatherer subtypes get null and are not cached, so they are
         // checked again on every call.
         if (DataGatherer.class.isAssignableFrom(dataGathererClass))
         {
            try
            {
               dataGatherer = (DataGatherer)dataGathererClass.newInstance();
               dataGatherer.setDataService(this);
               // Cached only after setDataService succeeds, so a failing gatherer is never stored
               // and creation is retried next time.
               m_gatherers.put(dataGathererClass,dataGatherer);
            }
            catch (Exception x)
            {
               // Creation failures, such as a missing public no-argument constructor, are logged
               // and turned into null.
               new ExceptionLogger(s_log).logStackTrace(x);
               dataGatherer = null;
            }
         }
      }
      return dataGatherer;
   }

   /**
    * Create a HistoricalInstanceDataGatherer
    */
   @Override
   protected InstanceDataGatherer getInstanceDataGatherer()
   {
      return InstanceDataGatherer.getDataGatherer(this);
   }

   /**
    * Create a HistoricalSQLDataGatherer
    */
   protected SQLDataGatherer getSQLDataGatherer()
   {
      return SQLDataGatherer.getDataGatherer(this);
   }

   /**
    * Get the VERY LAST value available for a particular key value and a particular top
    * level metric column.
    * @param keyValue the target key value
    * @param nonKeyCol the metric column from which the desired value is taken (must
    * be a top level column)
    * @param dbId the database id
    * @param instanceNumber the instance number
    * @param interval the Interval in which the operation is to take place
    * @return the desired value
    * @throws StatisticNameNotFoundException the specified key is not found in the metrics dataservice
    * support materials
    * @throws SQLException a database error occurs
    */
   public Object getValueAtEnd(String[] keyValue,String nonKeyCol,long dbId,int instanceNumber,Interval interval)
     throws StatisticNameNotFoundException, SQLException, NoSuchInstanceException
   {
      // Only top SQL columns are served; any other column name gives null, and a null nonKeyCol
      // throws NullPointerException.
      if (nonKeyCol.startsWith(MetadataConstants.TOPSQL_PREFIX))
        return getSQLDataGatherer().getValueAtEnd(keyValue,nonKeyCol,dbId,instanceNumber,interval);
      else
        return null;
   }

   /**
    * Method to get a connection.
    * @return EMConnection the connection to use.
    */
   EMConnection _getConnection()
   {
      return m_conn;
   }

   /**
    * Refresh the connection to use for accessing data accessed by this service
    * @param cxn the new connection for this data service
    */
   public void refreshConnection(EMConnection cxn)
   {
      m_conn = cxn;
   }

   /**
    * Get the Timestamp for all the snapshots available to this service
    * @return the Timestamp for all the snapshots available to this service
    * @throws SQLException if there is a problem reading data from the Statspack tables
    * @throws NoSuchInstanceException if this object contains no data for 1 and only 1
    *                                 database & instance
    */
   public Timestamp[] getTimestamps()
     throws SQLException, NoSuchInstanceException
   {
      _ensureInstances();
      // _ensureInstances must run first because m_dbTargets is null until loaded.
      return getTimestamps(m_dbTargets.getLoneDbId(),m_dbTargets.getLoneInstanceNumber());
   }

   /**
    * Get the Timestamps of snapshots available to this service for a particular
    * instance.
    * @param dbId the database id
    * @param instanceNum the instance number
    * @return the Timestamps of snapshots available to this service
    * @throws SQLException if there is a problem reading data from the Statspack tables
    * @throws NoSuchInstanceException if this object contains no data for the specified
    *                                 database & instance
    */
   public Timestamp[] getTimestamps(long dbId,int instanceNum)
     throws SQLException, NoSuchInstanceException
   {
      _ensureInstances();
      return m_dbTargets.getInstanceSnapshots(dbId,instanceNum).getTimestamps();
   }

   public Timestamp[] getTimestamps(long dbId,int instanceNum,boolean fromCache)
     throws SQLException, NoSuchInstanceException
   {
      // fromCache is ignored; this behaves exactly like the two-argument form.
      return getTimestamps(dbId,instanceNum);
   }

   /**
    * Test whether the date range is valid.  In this case, that means whether
    * the # of snapshots is greater than one.
    * @param interval the interval tested
    * @return whether the interval holds at least two snapshots
    * @throws SQLException a database error occurs
    * @throws NoSuchInstanceException if this object contains no data for 1 and only 1
    *                                 database & instance
    * @throws InstanceShutdownException if a shutdown of the instance occurred during the interval
    */
   public boolean validate(Interval interval)
     throws SQLException, NoSuchInstanceException, InstanceShutdownException
   {
      _ensureInstances();
      return validate(m_dbTargets.getLoneDbId(),m_dbTargets.getLoneInstanceNumber(),interval,false);
   }

   /**
    * Test whether the date range is valid.  In this case, that means whether
    * the # of snapshots is greater than one.
    * @param dbId the database id
    * @param instNum the instance number
    * @param interval the interval tested
    * @param fromCache unused
    * @return whether the interval holds at least two snapshots
    * @throws SQLException a database error occurs
    * @throws NoSuchInstanceException if this object contains no data for the specified
    *                                 database & instance
    * @throws InstanceShutdownException if a shutdown of the instance occurred during the interval
    */
   public boolean validate(long dbId,int instNum,Interval interval,boolean fromCache)
     throws SQLException, NoSuchInstanceException, InstanceShutdownException
   {
      // _getSnapshotCount loads the targets, so m_dbTargets is set before the restart check below.
      int count = _getSnapshotCount(dbId,instNum,interval);
      // At least two snapshots are needed for the interval to be valid.
      if (count < 2)
        return false;
      // Called only for its exceptions; the restart array it returns is discarded, and with two or
      // more snapshots times[0] is in range.
      m_dbTargets.getStartupTimesAndSnapId(dbId,instNum,interval);
      return true;
   }

   /**
    * Return the number of snapshots between the startTime & endTime.
    * @param dbId the database id
    * @param instanceNum the instance number of this instance
    * @return the number of snapshots taken on this instance after startTime & before endTime
    * @param interval the Interval desired
    * @throws NoSuchInstanceException if this object contains no data for the specified
    *                                 database & instance
    * @throws SQLException if there is a problem reading data
    * @throws InstanceShutdownException if the instance was shut down during the
    *                                   specified interval
    */
   private int _getSnapshotCount(long dbId,int instanceNum,Interval interval)
     throws SQLException, NoSuchInstanceException, InstanceShutdownException
   {
      _ensureInstances(); //Make sure we have something good to work w/
      return m_dbTargets.getSnapIdsIn(dbId,instanceNum,interval).length;
   }

   /**
    * Return the snapIDs for the interval supplied
    * @param interval the Interval for which a set of snapids is desired
    * @return the sub-array of snapIds between startTime and endTime for the 1 and only
    *         database & instance
    * @throws SQLException if there is a problen reading data from the specified Statspack schema
    * @throws NoSuchInstanceException if this object contains no data for 1 and only 1
    *                                 database & instance
    */
   protected int[] getSnapshotIDs(Interval interval) throws SQLException,NoSuchInstanceException
   {
      _ensureInstances();
      return getSnapshotIDs(m_dbTargets.getLoneDbId(),m_dbTargets.getLoneInstanceNumber(),interval,false);
   }

   /**
    * Get the snapIDs between startTime and endtime on this database & instance.
    * @param dbId the database id of the database/instance tuple being queried
    * @param instNum the the instance number of the database/instance tuple
    *                   being queried.
    * @param interval the Interval for which a set of snapids is desired
    * @return the sub-array of snapIds between startTime and endTime on this database & instance.
    * @throws SQLException if there is a problen reading data from the specified Statspack schema
    * @throws NoSuchInstanceException if the specified database/instance pair is not found
    */
   protected int[] getSnapshotIDs(long dbId,int instNum,Interval interval,boolean fromCache)
     throws SQLException,NoSuchInstanceException
   {
      _ensureInstances();
      return m_dbTargets.getSnapIdsIn(dbId,instNum,interval);
   }

   /**
    * Get the TimestampAndSnapIDSets available in the specified Interval
    * @return the TimestampAndSnapIDSets available in the specified Interval
    * @param interval the Interval in question
    * @throws SQLException if there is a problem reading data from the Statspack tables
    * @throws NoSuchInstanceException if this object contains no data for 1 and only 1
    *                                 database & instance
    */
   public TimestampAndSnapIDSet[] getTimestampAndSnapIDSets(Interval interval)
     throws SQLException, NoSuchInstanceException
   {
      _ensureInstances();
      return getTimestampAndSnapIDSets(m_dbTargets.getLoneDbId(),m_dbTargets.getLoneInstanceNumber(),interval,false);
   }

   /**
    * Get the TimestampAndSnapIDSets available in the specified Interval
    * @param dbId the database id
    * @param instNum the instance number
    * @param interval the Interval in which the TimestampAndSnapIDSets are needed
    * @param fromCache unused
    * @return the TimestampAndSnapIDSets available in the specified Interval
    * @throws SQLException if there is a problem reading data from the Statspack tables
    * @throws NoSuchInstanceException if this object contains no data for the specified
    *                                 instance
    */
   public TimestampAndSnapIDSet[] getTimestampAndSnapIDSets(long dbId,int instNum,Interval interval,boolean fromCache)
     throws SQLException, NoSuchInstanceException
   {
      _ensureInstances();
      return m_dbTargets.getInstanceSnapshots(dbId,instNum).getSnapshotsIn(interval);
   }

   /**
    * Return the HistoricalDBTargets object contained by this HistoricalDataService object.
    * @param fromCache if false, the targets are loaded first when not yet loaded
    * @return the HistoricalDBTargets object contained by this HistoricalDataService object,
    * which may be null if it was not loaded yet.
    */
   public synchronized HistoricalDBTargets getHistoricalDBTargets(boolean fromCache) throws SQLException
   {
      // With fromCache true nothing is loaded, and null is returned if the targets were never
      // loaded.
      if (!fromCache)
        _ensureInstances();

      return m_dbTargets;
   }

   /**
    * Ensure that this <code>HistoricalDataService</code> has valid data to return.
    * @throws SQLException if a problem occurs reading database metadata
    */
   private synchronized void _ensureInstances() throws SQLException
   {
      // Loaded once per service; once set, later calls never reload, even after refreshConnection.
      if (m_dbTargets == null)
      {
         PreparedStatement stmt = null;
         ResultSet result = null;

         try
         {
            //Get the connection, & determine the SQL to use
            EMConnection cxn = _getConnection();
            String sql = null;
            // The feature check picks the workload repository query; otherwise the Statspack
            // schema query is used.
            if (cxn.isFeatureEnabled(0))
            {
               //Decide w/ which statement to create
               sql = cxn.isVersionEqualOrHigher("12.2.0.1") ? DataServiceSQLList.histDBTargetsQuery12c : DataServiceSQLList.histDBTargetsQuery10i;
            }
            else //Query the Statspack schema
              sql = DataServiceSQLList.getHistDBTargetsQuery(SQLCheckUtil.SimpleSQLName(m_statspackSchemaName));

            // Uses the connection again rather than cxn, so a connection swapped in meanwhile is
            // the one used.
            stmt = _getConnection().prepareStatement(sql);

            result = stmt.executeQuery();

            // Filled locally and assigned only after all rows are read, so a SQLException during
            // the loop leaves the targets unloaded and they are loaded again on the next call.
            HistoricalDBTargets targets = new HistoricalDBTargets();
            // Column order must match the comment below; addRow reads columns 1 to 7 by position.
            while (result.next())
            {
               //Handle the row passed from a select that looks like :
               //DBID,INST_NUM,STARTUP_TIME,HOST_NAME,DB_NAME,SNAP_ID,INSTANCE_NAME
               targets.addRow(this,result.getLong(1),result.getInt(2),
                                  result.getTimestamp(3),result.getString(4),result.getString(5),
                                  result.getInt(6),result.getString(7));
            }
            m_dbTargets = targets;
         }
         finally
         {
            // Closed in finally so that a failed query does not leak the statement or result set.
            JDBCUtil.close(stmt, result);
         }
      }
   }

   //For logging purposes
   private static String _generateSchemaUID(EMConnection conn,String schema)
   {
      StringBuffer buf;
      try
      {
         // The URL identifies the database; if reading metadata fails, the connection's toString
         // is used instead.
         buf = new StringBuffer(conn.getMetaData().getURL());
      }
      catch (SQLException sqle)
      {
         buf = new StringBuffer(conn.toString());
      }
      // Produces "<url or connection>:<schema>", used only for log output.
      return buf.append(':').append(schema).toString();
   }

   //For logging purposes
   String getSchemaUID()
   {
      return _generateSchemaUID(m_conn,m_statspackSchemaName);
   }
}
