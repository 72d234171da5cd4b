package oracle.sysman.db.rac.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import oracle.sysman.db.rac.RacConstants;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * This class captures management data related to server pools for RAC database targets. It has two types
 * of values the state data, this captures administrator managed vs. policy managed information for the database
 * and the cluster name it belongs to. The second part of the data required to represent server pools.
 * Along with the various helper methods this class also does the job of collecting the server pool information when 
 * when the mgmt_rac_services record is missing.
 */
public class DatabaseNServerPools
{
   /**
    * Category object for logging purpose
    */
   private static Category s_log = Category.getInstance( "em.rac" );

   /**
    * This is the Server Pool OMS page path
    */
   private static final String SRVGRP_CONTR_PATH = RacConstants.CONSOLE_SERVELET_PATH
         + "/has/serverGroups";

   /**
    * This is the cluster target type
    */
   private static final String CLUSTER_TARGET_TYPE = "cluster";

   /**
    * STring to separate server pool name and active servers combination
    */
   private static final String SEPERATOR = ", ";

   /**
    * Opening bracket around the active server count
    */
   private static final String OPENING_BRACKET = "(";

   /**
    * Closing bracket around the active server count
    */
   private static final String CLOSING_BRACKET = ")";

   /**
    * Initialized an empty string. This is returned by the get methods when there are no server pools
    */
   private static final String EMPTY_STRING = "";

   /**
    * This is the constant that represents how the uniform cardinality type is reported in mgmt_rac_services
    */
   private static final String UNIFORM = "UNIFORM";

   /**
    * String that represent admin managed db type
    */
   private static final String ADMIN_MANAGED = "ADMIN_MANAGED";

   /**
    * String that represent policy managed db type
    */
   private static final String POLICY_MANAGED = "POLICY_MANAGED";

   /**
    * This is the metric collection tracker list's prune limit.
    */
   private static final int TRACKER_MAX_SIZE = 500;

   /**
    * This constant represents the index of the server pool string
    * in case we choose split the above string into tokens separated by spaces.
    */
   private static final int SERVER_POOL = 1;

   /**
    * This constant represents the target guid column index
    */
   private static final int DB_TARGET_GUID = 1;

   /**
    * This constant represents the cardinality type token index
    */
   private static final int CARDINALITY_TYPE = 2;

   /**
    * This constant represents the cluster name token index
    */
   private static final int CLUSTER_NAME = 3;

   /**
    * This value represents the delay of 5 seconds to avoid multiple unncessary query executions to mgmt_rac_services
    */
   private static final int FIVE_SECONDS = 5000;

   /**
    * Represents the cluster target name.
    */
   private String clsTargetName;

   /**
    * Represents the database target name.
    */
   private String dbTargetName;

   /**
    * Represents the cluster name.
    */
   private String clusterName;

   /**
    * Represents the database unique name.
    */
   private String dbUniqueName;

   /**
    * This hash stores the URL parameters to avoid redundancy;
    */
   private HashMap<String, String> srvPoolUrlParams;

   /**
    * This instance represents the DB type string populated from an SQL query on mgmt_rac_services.
    * It can either be ADMIN_MANAGED or POLICY_MANAGED
    */
   private String dbTypeVal;

   /**
    * This contains all the server pool names in an array
    */
   private String[] poolNames;

   /**
    * This contains the active server count for the server pools. This array is expcted to be populated in an
    * sequenced manner with the pool name array.
    */
   private String[] activeServers;

   /**
    * This captures the query time to prevent execution of the query in a short succession, when the mgmt_rac_service
    * record doesnt exist. The Query happens in a array loop and hence the optimization.
    */
   private long queryTime;

   /**
    * This is the one service that helps us maintain the list of targets or operations performed for 
    * which metric collection was triggered
    */
   private static ArrayList<String> metricCollectionTracker = new ArrayList<String>();

   /**
    * This method is responsible for initializing the object. It queries different database tables to set
    * the attributes of this class. If it doesnt find a mgmt_rac_services record, it triggers an async fetch
    * @param conn The connection to the database
    * @param clusterName The name of the cluster the database instance belongs to
    * @param dbUniqueName The unique name of the database instance
    * @param dbTargetName The database target name
    */
   public void initialize( Connection conn, String clusterName, String dbUniqueName, String dbTargetName )
   {
      this.clusterName = clusterName;
      this.dbUniqueName = dbUniqueName;
      this.dbTargetName = dbTargetName;

      try
      {
         // A failure here leaves clsTargetName at its previous value (empty after construction),
         // so the URL parameters built below still get a non-null target entry.
         clsTargetName = ClusterUtil.getClusterTargetName( conn,
               clusterName );
      }
      catch ( Exception e )
      {
         s_log.error( "Cluster target name query returned error: "
               + e.getMessage() );
      }

      try
      {
         // This may return without touching the state when a query ran under five seconds ago, so
         // a repeated initialize on the same object keeps the earlier pool data.
         retrieveServerPoolsInfo( conn );
      }
      // If the exception is thrown from the helper method for empty mgt_rac_services then trigger an async
      // fetch if necessary.
      catch ( EmptyMgmtRacSvcException ex )
      {
         // The tracker is static and shared by all instances, so only the first caller for a given
         // database guid triggers a collection; later callers fall to the debug branch.
         if ( isMetricCollectionRequired( conn ) )
         {
            collectServerPoolConfigMetric( conn, clusterName );
            
            s_log.info( "Initiating metric collection for server pool data for cluster "
                     + clusterName + " ." );
         }
         else
         {

            if ( s_log.isDebugEnabled() )
            {
               s_log.debug( "Server Pool data not available for "
                     + clusterName
                     + ". mgmt_rac_services query returned 0 records." );
            }
         }
      }

      // Initialize the hash map for URL param generation;
      initServerPoolUrlDataHash();
      
      // initServerPoolUrlDataHash must run after the cluster target name is resolved, since it
      // copies clsTargetName into the shared parameter map.
      if(s_log.isDebugEnabled())
      {
         s_log.debug( "Server Pool Object initialization complete." );
      }
   }

   /**
    * This methods overload the initialize method using the database target name. This populates the class
    * data members using the rac database dynamic properties
    * @param conn the jdbc connection
    * @param dbTarget database target name
    */
   public void initialize( Connection conn, String dbTarget )
   {
      // Keys read here are "ClusterName" and "DBName"; a missing key passes null through to the
      // main initialize.
      Hashtable propHash = RacDatabaseUtil.getDynPropValues( conn, dbTarget,
            "rac_database" );
      initialize( conn, ( String ) propHash.get( "ClusterName" ),
            ( String ) propHash.get( "DBName" ), dbTarget );
   }

   /**
    * This helper method discriminates the server pools owned by Oracle as infrastructure pool( or system pools) or user
    * defined server pools. i.e ora.xxxxx
    */
   public static boolean isOracleResourcesHostingPool( String poolResName )
   {
      // A null name yields false rather than an exception.
      return ( poolResName != null && poolResName.startsWith( "ora." ) );
   }

   /**
    * Creates an empty object; the initialize method populates it.
    */
   public DatabaseNServerPools()
   {
      // Initialize the object to some null values
      initObject();
   }
   
   /**
    * This helper method optimizes the execution of the fetch method in the initialize method. 
    * If there are multiple instances of a single cluster db, there is chance that the query is executed 
    * the poolnames array loop. So this helper method prevents the execution in the loop.
    * @return boolean returns true if the last query ran less than 5 seconds ago and should not be repeated
    */
   private boolean optimize()
   {
    // queryTime starts at zero, so the first call always runs the query; it is set both by a found
    // mgmt_rac_services row and by the tracker key lookup.
    if (( System.currentTimeMillis() - queryTime ) < FIVE_SECONDS )
    {
       return true;
    }
    
    return false;
   }

   /**
    * This tries to derive data from the single mgt_rac_services record for the database
    * @param conn the jdbc connection
    * @throws EmptyMgmtRacSvcException if there is no mgmt_rac_services record
    */
   private void retrieveServerPoolsInfo( Connection conn )
         throws EmptyMgmtRacSvcException
   {
      //Execute at most once in 5 seconds else return immediately
      if( optimize() )
      {
         return;
      }
      
      // Query failures are logged and swallowed here, so the caller sees neither an exception nor
      // a metric collection for them; only an empty result raises EmptyMgmtRacSvcException.
      DbServiceInfo infoObj = null;

      try
      {
         infoObj = queryMgmtRacServices( conn );
      }
      catch ( Exception e )
      {
         s_log.error( "Cannot setup server pool information due exception :"
               + e.getMessage() );

         return;
      }

      // If mgmt_rac_services has a record do this
      if ( infoObj != null )
      {
         // Uniform cardinality means the database is policy managed
         if ( infoObj.getCardinalityType() != null
               && infoObj.getCardinalityType().equalsIgnoreCase( UNIFORM ) )
         {
            setDbTypeVal( POLICY_MANAGED );

            // Expected form is "names:counts", for example "pool1,pool2:5,5" gives names {pool1,
            // pool2} and counts {5, 5}; a string without ':' leaves tokens with one element.
            String srvPoolInfo = infoObj.getServerPool();

            /*
             Assumption: The allowed characters in a server pool name do not include part of the string
             that serves as the server pool seprator. 
             If it does, then the server pool names have to be split using a regex token separator.*/
          
            String[] tokens = ( srvPoolInfo == null ) ? new String[0] : srvPoolInfo.split( ":" );
            
            /*
             * Sample server pool combination string:
             *   poolsever1, poolsever2:5,5
             */
            String[] poolNames = ( tokens.length > 0 ) ? tokens[0].split( "," ) : new String[0];
            // Names and counts are matched by position, so getServerPoolsWithActiveServers pairs
            // poolNames[i] with activeServers[i].
            activeServers = ( tokens.length > 1 ) ? tokens[1].split( "," ) : new String[0];
            
            //Sanity check
            if ( poolNames.length != activeServers.length )
            {
               // A length mismatch is only logged; both arrays are still stored and the display
               // code tolerates a shorter count array.
               s_log.error( "Server pool information is invalid. Number of pool names and active server counts are unequal." );
            }

            setPoolNames( poolNames );
        
        }
         else
         {
            // Any cardinality other than UNIFORM, including null, counts as administrator managed
            // and leaves the pool arrays as they were.
            setDbTypeVal( ADMIN_MANAGED );
         }

         // The repository cluster name replaces the one passed to initialize.
         clusterName = infoObj.getClusterName();

         return;
      }

      // Throw an exception if there is no record in the mgmt_rac_services table
      throw new EmptyMgmtRacSvcException();
   }

   /**
    * This helper method does the actual work of querying the mgmt_rac_services table
    * @param conn the jdbc connection
    * @throws Exception if the query fails
    */
   private DbServiceInfo queryMgmtRacServices( Connection conn )
         throws Exception
   {
      DbServiceInfo svcInfo = null;
      PreparedStatement stmt = null;
      ResultSet result = null;

      try
      {
         String sqlStmt = "select server_group, service_centric_type, cluster_name from mgmt$ecm_current_snapshots s, mgmt_rac_services r where s.ecm_snapshot_id = r.ecm_snapshot_id and service_type = 'internal' and database_unique_name = ?";

         stmt = conn.prepareStatement( sqlStmt );
         stmt.setString( 1, dbUniqueName );
         result = stmt.executeQuery();

         if ( result == null )
            throw new Exception( "Invalid result returned by mgmt_rac_services query." );

         // Its assumed that the fetch is ordered, but for the moment
         // lets go with the assumption that the data is available from
         // the top of the cursor only once.
         if ( result.next() != false )
         {
            // Column 2 (service_centric_type) is the cardinality and column 1 (server_group) the
            // pool string, matching the constructor order cardinality, pool, cluster.
            svcInfo = new DbServiceInfo( result.getString( 2 ),
                  result.getString( 1 ), result.getString( 3 ) );

            // Only a found row stamps queryTime; an empty result lets the next call query again at
            // once.
            setQueryTime( System.currentTimeMillis() );
         }
      }
      catch ( Exception e )
      {
         // The cause is flattened into the message only, so the original stack trace is not kept.
         throw new Exception(
               "Unexepected exception while querying mgmt_rac_services: "
                     + e.getMessage() );
      }
      finally
      {
         JDBCUtil.close( stmt, result );
      }

      return svcInfo;
   }

   /**
    * This helper method helps in initializing a HashMap containing all possible parameters for the
    * server pool url. The advantage is obvious that all the other get urls methods dont need to perform
    * this step.
    */
   private void initServerPoolUrlDataHash()
   {
      // A fresh map each time; the URL getters copy it before adding their own keys so this base
      // set stays unchanged.
      srvPoolUrlParams = new HashMap<String, String>();
      srvPoolUrlParams.put( "target", clsTargetName );
      srvPoolUrlParams.put( "type", CLUSTER_TARGET_TYPE );
      srvPoolUrlParams.put( "return2dbPage", Boolean.toString( true ) );
      srvPoolUrlParams.put( "isRepDown", Boolean.toString( false ) );
   }

   /**
    * This returns all the server pool names for the database. Returns a comma seperated list
    * @return Comma separated server pool names
    */
   public String getServerPools()
   {
      //This case can be treated also for the value of activeServers
      if ( poolNames.length == 0 )
         return EMPTY_STRING;
      
      // Joined with ", ", so {a, b} becomes "a, b".
      StringBuilder buf = new StringBuilder();

      for ( int i = 0; i < poolNames.length; i++ )
      {
         buf.append( poolNames[i] );

         if ( i != ( poolNames.length - 1 ) )
            buf.append( SEPERATOR );
      }

      return buf.toString();
   }

   /**
    * This returns all the server pool names for the database along with the active server
    * count for them. Returns a comma seperated list
    * @return Comma separated server pool names with the active server count
    */
   public String getServerPoolsWithActiveServers()
   {
      //This case can be treated also for the value of activeServers
      if ( poolNames.length == 0 )
         return EMPTY_STRING;
      
      // Each pool is followed by its count in brackets, so {a, b} with {2, 3} becomes "a(2),
      // b(3)"; a missing count gives "a()".
      StringBuilder buf = new StringBuilder();

      for ( int i = 0; i < poolNames.length; i++ )
      {
         buf.append( poolNames[i] );
         buf.append( OPENING_BRACKET );

         // Incase the length of the activeServers array reduce
         if ( i < activeServers.length )
            buf.append( activeServers[i] );

         buf.append( CLOSING_BRACKET );

         if ( i != ( poolNames.length - 1 ) )
            buf.append( SEPERATOR );
      }

      return buf.toString();
   }

   /**
    * This is an overloaded url formation helper method. This should be used when there is a need to build 
    * urls for multiple server pools for the same database instance. If you need to get the urls for multiple 
    * server pools and pass on null for returnUrl, then this will be very ineffecient as the url is recreated/
    * or processed every single time.
    * @param srvPoolName 
    * @param returnUrl 
    * @return String representing the URL
    */
   public String getEditServerPoolUrl( String srvPoolName, String returnUrl )
   {
      // The copy keeps per-call keys such as sgName out of the shared base map.
      HashMap<String, String> params = new HashMap<String, String>( srvPoolUrlParams );
      params.put( "event", "doLoad" );
      params.put( "afterLoginEvent", "editSGAfterLogin" );
      params.put( "sgName", srvPoolName );

      //Add this return url only if its not null.
      if ( returnUrl != null )
      {
         params.put( "returnURL", returnUrl );
      }

      return URLUtil.getURL( SRVGRP_CONTR_PATH, params );
   }

   /**
    * This method returns the link for editing the server pool associated to the RAC database target
    * Incase of policy managed database the edit function redirects to a server pool selection page
    * @param returnUrl URL to return to
    * @return String representing the URL
    */
   public String getEditServerPoolUrl( String returnUrl )
   {
      String url = null;
      
      // With no pools this takes the managed branch, since there is no single pool name to edit.
      if( isDBOnMultipleSrvPools() || poolNames.length == 0 )
      {
         url = getManagedServerPoolUrl( returnUrl );
      }
      else
      {
         url = getEditServerPoolUrl( poolNames[0], returnUrl );
      }
      
      return url;
   }

   /**
    * This method returns the link for the Administator managed server pool page model.
    * This will eventually lead to the server pool selection page.
    * @param returnUrl URL to return to
    * @return String representing the URL
    */
   public String getManagedServerPoolUrl( String returnUrl )
   {

      HashMap<String, String> params = new HashMap<String, String>( srvPoolUrlParams );
      params.put( "event", "doLoad" );

      //Add this return url only if its not null.
      if ( returnUrl != null )
      {
         params.put( "returnURL", returnUrl );
      }

      return URLUtil.getURL( SRVGRP_CONTR_PATH, params );
   }

   /**
    * The method is used to generate links for the policy server group add
    * The page created with this url is actually the copy/config server pool page
    * @param returnUrl URL to return to
    * @return String representing the URL
    */
   public String getAddServerPoolUrl( String returnUrl )
   {
      HashMap<String, String> params = new HashMap<String, String>( srvPoolUrlParams );
      params.put( "event", "doLoad" );
      params.put( "afterLoginEvent", "addSGAfterLogin" );

      //Add this return url only if its not null.
      if ( returnUrl != null )
      {
         params.put( "returnURL", returnUrl );
      }

      return URLUtil.getURL( SRVGRP_CONTR_PATH, params );
   }

   /**
    * Returns if the database is policy managed
    * @return boolean true if its policy managed
    */
   public boolean isPolicyManagedDB()
   {
      return POLICY_MANAGED.equals(dbTypeVal);
   }

   /**
    * Returns if the database is administrator managed
    * @return boolean true if its administrator managed
    */
   public boolean isAdminManagedDB()
   {
      // True for every value other than POLICY_MANAGED, including the empty string set before any
      // data is read.
      return !POLICY_MANAGED.equals(dbTypeVal);
   }

   /**
    * Returns if the database is part of multiple server pools
    * @return boolean 
    */
   public boolean isDBOnMultipleSrvPools()
   {
      return ( poolNames.length > 1 );
   }

   /**
    * @return the clsTargetName
    */
   public String getClsTargetName()
   {
      return clsTargetName;
   }

   /**
    * @return the poolNames
    */
   public String[] getPoolNames()
   {
      return poolNames;
   }

   /**
    * This returns the string to be displayed on the page.
    * It returns the server pool string from the getServerPools() method.
    * @return String for page display. - comma seperated list. 
    */
   public String getServerPoolsDisplayStr()
   {
      return getServerPools();
   }

   /**
    * @param dbTypeVal the dbTypeVal to set
    */
   public void setDbTypeVal( String dbTypeVal )
   {
      this.dbTypeVal = dbTypeVal;
   }

   /**
    * @param poolNames the poolNames to set
    */
   public void setPoolNames( String[] poolNames )
   {
      this.poolNames = poolNames;
   }
   
   /**
    * This public helper method is used to trigger async metric collection for mgmt_rac_services
    * @param conn Database connection object.
    * @param clusterName Name of the cluster contains the instance.
    */
   public void collectServerPoolConfigMetricOnRefresh(Connection conn, String clusterName)
   {
      collectServerPoolConfigMetric( conn, clusterName );
   }

   /**
    * This helper method is used to trigger asynchronous collection for mgmt_rac_services metric
    * @param conn Database connection object.
    * @param clusterName Name of the cluster contains the instance.
    */
   private void collectServerPoolConfigMetric( Connection conn, String clusterName )
   {
      String emdUrl = null;
      
      try
      {
         // When the lookup fails, emdUrl stays null and the collector still starts with it.
         emdUrl = getEmdUrl( conn, clusterName );
      }
      catch ( Exception e )
      {
         s_log.error( "Failed to retrieve emd url. Reason: " + e.getMessage() );
      }
      
      // The collector runs on its own thread via start(), so this returns without waiting for the
      // metric.
      RacServicesMetricCollector configMetricTrigger = new RacServicesMetricCollector( clusterName, emdUrl, "", "" );
      configMetricTrigger.start();
   }

   /**
    * Helper method to return the emd url for collecting the mgmt_rac_services config metric
    * @param conn jdbc connection for query
    * @param clusterName name of the cluster of which the emd url is required.
    * @return String representing the emd url of the cluster passed in as the parameter
    */
   private static String getEmdUrl( Connection conn, String clusterName ) throws Exception
   {
      PreparedStatement stmt = null;
      ResultSet result = null;
      String emdUrl = null;

      try
      {
         String sqlStmt = "select emd_url  from "
               + "mgmt_targets where  target_name= ? and target_type= ? ";
         stmt = conn.prepareStatement( sqlStmt );
         stmt.setString( 1, clusterName );
         stmt.setString( 2, CLUSTER_TARGET_TYPE );
         result = stmt.executeQuery();

         if ( result == null )
            throw new Exception( "Invalid result returned by mgmt_targets query." );

         if ( result.next() != false )
         {
            emdUrl = result.getString( 1 );
         }
         else
         {
            // An unknown cluster target is reported as an error so the caller logs it and
            // continues with a null URL.
            throw new Exception( "mgmt_targets query returned 0 records." );
         }
      }
      catch ( Exception e )
      {
         //This exception is being handled one level up. So let them propogate
         throw new Exception(
                 "Unexepected exception while querying mgmt_targets"
                       + e.getMessage() );

      }
      finally
      {
         JDBCUtil.close( stmt, result );
      }
      
      return emdUrl;
   }

   /**
    * @param clsTargetName the clsTargetName to set
    */
   public void setClsTargetName( String clsTargetName )
   {
      this.clsTargetName = clsTargetName;
   }

   /**
    * @param time the queryTime to set
    */
   private void setQueryTime( long time )
   {
      this.queryTime = time;
   }

   /**
    * Returns if the total instance count is available for the database. This is to prevent
    * any iteration over the activeServers array for population of the total instance count
    * @return boolean true if it iteration is possible over the activeServers array. 
    */
   public boolean isTotalInstanceCountAvailable()
   {
      // False until a policy managed record has been parsed.
      return ( 0 < activeServers.length );
   }
   
   /**
    * This returns the total instance count as captured from the mgmt_rac_services record for this
    * database's user defined server. This will also include all the instances currently not available.
    * @return Active server count summation
    */
   public int getTotalActiveServers()
   {
      int totalActiveServers = 0;
      
      for ( int i = 0; i < activeServers.length; i++ )
      {
         // Throws NumberFormatException on a non-numeric count; counts with spaces such as " 5"
         // also fail.
         totalActiveServers += Integer.parseInt(activeServers[i]);
      }
      
      return totalActiveServers;
   }
   
   /**
    * This is a helper method to initialize an object of this class to some value
    */
   private void initObject()
   {
      dbTypeVal = EMPTY_STRING;
      clusterName = EMPTY_STRING;
      dbUniqueName = EMPTY_STRING;
      clsTargetName = EMPTY_STRING;
      // Empty arrays rather than null let the getters and length checks run before any data is
      // loaded.
      poolNames = new String[0];
      activeServers = new String[0];
      
      //Initialze the static tracker list;
      if( metricCollectionTracker == null )
      {
         metricCollectionTracker = new ArrayList<String>();
      }
   }

   /**
    * @return the clusterName
    */
   public String getClusterName()
   {
      return clusterName;
   }

   /**
    * @return the dbUniqueName
    */
   public String getDbUniqueName()
   {
      return dbUniqueName;
   }
   
   /**
    * This method when the target accessed this is to optimize the metric collection for mgmt_rac_services.
    * It prevents multiple triggers to collect the mgmt_rac_services metric both from the RAC database target and others
    */
   private boolean isMetricCollectionRequired( Connection conn )
   {
      boolean retVal = false;
      try
      {
         String key =  dbTrackerKey( conn );
         //check if this exists in the list. if not add it to the list and return true
         synchronized ( metricCollectionTracker )
         {
         if ( !( metricCollectionTracker.contains( key ) ) )
         {
            // After more than 500 keys, the oldest 51 (500/10 + 1) are removed, so a pruned
            // database can trigger collection again.
            if( metricCollectionTracker.size() > TRACKER_MAX_SIZE )
               metricCollectionTracker.subList( 0, ( TRACKER_MAX_SIZE/10 ) + 1 ).clear();
            
            metricCollectionTracker.add( key );
            // A null key (target not found) is also stored, so later databases with no guid share
            // that one null entry.
            retVal = true;
         }
         }
         
      }
      catch ( Exception e )
      {
         // On failure this returns false, so no collection is triggered.
         s_log.error( "Exception thrown while determining metric collection requirement: " + e.getMessage() );
      }
      
      return retVal;
   }
   
   /**
    * Returns the target guid of the rac database target, used as the tracker key
    */
   private String dbTrackerKey( Connection conn )
         throws Exception
   {
      PreparedStatement stmt = null;
      ResultSet result = null;
      String retVal = null;

      try
      {
         String sqlStmt = "select TARGET_GUID from MGMT_TARGETS where TARGET_NAME = ? and TARGET_TYPE = 'rac_database'";
         stmt = conn.prepareStatement( sqlStmt );
         stmt.setString( 1, dbTargetName );
         result = stmt.executeQuery();

         if ( result == null )
            throw new Exception( "Invalid result returned by mgmt_targets query." );

         if ( result.next() != false )
         {
            retVal = result.getString( 1 );
            // Stamping queryTime here makes the five-second guard in retrieveServerPoolsInfo skip
            // the next query as well.
            setQueryTime( System.currentTimeMillis() );
         }
      }
      catch ( Exception e )
      {
         throw new Exception(
               "Unexepected exception while querying mgmt_targets: "
                     + e.getMessage() );

      }
      finally
      {
         JDBCUtil.close( stmt, result );
      }

      return retVal;
   }
}
