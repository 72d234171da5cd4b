/*
 * Supplies the data for a replication performance advisor view. It checks the user's administrator
 * role, runs the database's stream performance advisor procedure, and reads the latest run from
 * the DBA_STREAMS_TP_* views into table beans, with the detail methods running the advisor only
 * while the shared initialized flag is false. The path tree is built by populatePathList and
 * populatePathTable from StreamsStatusUtil path data, turning each path and component into
 * DictionaryData nodes with icons, status text and links from getComponentUrl and getPathUrl.
 * Target names, metric key values, metric URLs and alert levels come from the repository and are
 * kept in static caches.
 */
package oracle.sysman.emo.dist.streams.perfadv;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.adm.dist.streams.StreamsOverviewController;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.LRUCache;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.dist.common.CommonUtil;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.dist.streams.SQLStatementManager;
import oracle.sysman.emo.dist.streams.StreamsStatusInfo;
import oracle.sysman.emo.dist.streams.StreamsStatusUtil;
import oracle.sysman.emo.dist.streams.apply.ApplyCommandHandler;
import oracle.sysman.emo.dist.streams.apply.StreamsApplyComponent;
import oracle.sysman.emo.dist.streams.capture.StreamsCaptureComponent;
import oracle.sysman.emo.dist.streams.propagate.StreamsPropagationComponent;

/**
 * Reached through getInstance, so one object serves every request. Its instance methods build
 * beans from a monitored database connection (emConn or emConnection) and a repository connection
 * (reposConn). The static lookup methods can be called without the instance and share the static
 * caches below.
 */
public class PerfAdvisorSQLUtil
{
	/**
	 * private static variables
	 */
	  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
	  /**
	   * Lazily created singleton. The initialized and validationStatus instance fields are
	   * therefore shared by every caller and every session.
	   */
	  private static PerfAdvisorSQLUtil singleInstance = null;
      /**
       * Cache from database global name to an EM target name and type Vector. It is static, shared
       * by all sessions, and cleared only through clearTargetMap.
       */
      private static Hashtable targetMap = new Hashtable();
	  /**
	   * Cache from a latitude/throughput key to a metric key value. It is unbounded, lives for the
	   * process, and all access is synchronized on the map itself.
	   */
	  private static HashMap metricKeyValueCache = new HashMap();
	  /**
	   * Cache from a latitude/throughput key to a metric details URL. Entries may be null, meaning
	   * no page was found.
	   */
	  private static HashMap latThrMetricUrlCache = new HashMap();

	  /**
	   * Bounded to 64 entries. Freshness is tracked per entry in compAlertStatusTimeCache.
	   */
	  private static LRUCache compAlertStatusCache = new LRUCache(64);
	  /**
	   * Holds the write time in milliseconds for each key of compAlertStatusCache, using the same
	   * key string. Both maps are read and written inside one synchronized block on
	   * compAlertStatusCache, and a cached status is used only when both maps still hold the key.
	   */
	  private static LRUCache compAlertStatusTimeCache = new LRUCache(64);
	  /**
	   * This is 1,800,000 milliseconds. The freshness test is strictly less than, so a status
	   * cached at time T is reused up to T + 1,799,999 and queried again from T + 1,800,000 on.
	   */
	  private static final int COMP_STATUS_CACHE_EXPIRATION_TIME = 30*60*1000; //30 min
	  /**
	   * Per-instance, but the singleton makes it effectively global. It is not used for entry
	   * freshness.
	   */
	  private long lastCompAlertStatusCachedTime = 0;

	  /**
	   * Starts true, so getValidationStatus reports success before validate has run even once.
	   * validate overwrites it with the role check result.
	   */
	  private boolean validationStatus = true;
	  /**
	   * Starts false and is set to true by both list builders and by runPerfAdvisorNow. Within
	   * this class it is never set back to false, so after the first advisor run the detail
	   * methods only read stored results.
	   */
	  private boolean initialized = false;

	  /**
	   * Passed to SQLCheckUtil.enquoteName whenever a database link name is put into SQL.
	   */
	  private static final boolean enquoteCapital = false;
	  /**
	   * Metric column GUIDs used in two places that must agree: the IN list of the
	   * getMetricKeyValue query and the key built by constructLatThrCacheKey. Each key ends with
	   * the GUID chosen from the target type (oracle_database, rac_database or oracle_pdb) and the
	   * metric column (streams_latency or streams_throughput).
	   */
	  public static final String METRICGUID_LATENCY = "B92115D51F6633C3997191E0A9661EA7";
	  public static final String METRICGUID_LATENCY_RAC = "820B6CAA0CEDB9998A778C108BA59AD1";
	  public static final String METRICGUID_THROUGHPUT = "DE353FCB071F2B695CBD6C2CD07A1165";
	  public static final String METRICGUID_THROUGHPUT_RAC = "19BA912F1C438AD70D1A34BDCA3BCC68";
	    //PDB specific
	  public static final String METRICGUID_LATENCY_PDB = "375CB2593001E42AE16C649EE5390B3A";
	  /**
	   * Paired with METRICGUID_LATENCY_PDB. constructLatThrCacheKey selects it for type oracle_pdb
	   * with metric column streams_throughput.
	   */
	  public static final String METRICGUID_THROUGHPUT_PDB = "04C1F4DBA960264506479D04B2DF2CBC";

	  /**
	   * Tooltip text for a path node's type. createPathNode uses it as is for an ordinary path,
	   * and appends " : " plus the CCA_MODE resource text when the path is in CCA mode.
	   */
	  public static final String STREAMS_PATH = "Replication Path";
	  /**
	   * Chosen by createPathNode when the path has a downstream database or is in CCA mode with
	   * downstream capture. For example a path with downstream database DB3 and no CCA mode gets
	   * just this text.
	   */
	  public static final String DOWNSTREAM_PATH = "Downstream Path";

	  public static final String DELIM = ",";

	  /**
	   * Metric name matched in the mgmt$alert_current query of getComponentAlertStatus, and sent
	   * as the metric property when getLatThrMetricUrl asks for a metric details page.
	   */
	  public static final String STREAMS_LATENCY_THROUGHPUT = "streams_latency_throughput";
	  /**
	   * Page type handed to IntegrationManager.getPageURL by getLatThrMetricUrl to locate the
	   * metric details page.
	   */
	  public static final String METRIC_DETAILS_PAGE_TYPE = "sdk-core-metric-details";

	  /**
	   * Synchronized so that concurrent first calls cannot create two instances.
	   */
	  public static synchronized PerfAdvisorSQLUtil getInstance()
	  {
    	if (singleInstance == null)
	    {
	      singleInstance = new PerfAdvisorSQLUtil();
	    }
  	    return singleInstance;
	  }

	  /**
	   * basic validation for the current user.
	   *
	   * @param emConn
	   * @return boolean
	   * @throws SQLException
	   */
	  public boolean validate(EMConnection emConn) throws SQLException
	  {
	    if (s_log.isDebugEnabled())
	    	s_log.debug(" PerfAdvisorSQLUtil:validate:IN. ");

	    boolean isValid = false;
	    PreparedStatement pstmt  = null;
	    ResultSet resultSet = null;
	    try
	    {
	      // Each flag stays false when the database version is too old to have that view. On
	      // an old database only the role checks that can run decide the result.
	      boolean isGGAdmin = false;
	      boolean isXstreamAdmin = false;
	      boolean isStreamsAdmin = false;
	      if (emConn.isVersionEqualOrHigher("11.2.0.2"))
		  {
	        isGGAdmin = isGoldenGateAdmin(emConn);
		  }
	      if (emConn.isVersionEqualOrHigher("11.2.0.2"))
	      {
	        isXstreamAdmin = isXstreamAdmin(emConn);
	      }
	      if (emConn.isVersionEqualOrHigher("10.1"))
	      {
	        isStreamsAdmin =isStreamsAdmin(emConn);
	      }
		  // Holding any one of the three roles is enough.
		  isValid = isGGAdmin || isXstreamAdmin || isStreamsAdmin;

		  // The result is stored on the shared singleton, so it reflects the most recent user who
		  // was validated.
		  setValidationStatus(isValid);

	      return isValid;
	    }
	    catch (SQLException sqlEx)
	    {
	      if( s_log.isDebugEnabled() )
	      {
	        s_log.debug(
	          "EXCEPTION IN PerfAdvisorSQLUtil:validate:: " +
	            sqlEx.toString()
	        );
	      }
	      // A failure in any of the three checks skips setValidationStatus. The shared status
	      // therefore keeps whatever the previous call stored, while the exception reaches the
	      // caller.
	      throw sqlEx;
	    }
	    finally
	    {
	      // Nothing is opened in this method. The helpers close their own statements.
	      JDBCUtil.close(pstmt, resultSet);
	    }
	  }

	  public boolean isGoldenGateAdmin(EMConnection emConn) throws SQLException
	  {
		    if (s_log.isDebugEnabled())
		    	s_log.debug(" PerfAdvisorSQLUtil:isGoldenGateAdmin:IN. ");

		    boolean isValid = false;
		    PreparedStatement pstmt  = null;
		    ResultSet resultSet = null;
		    try
		    {
		    	try
			    {
		    		// Any returned row means the logged-in user is listed. The user name is bound
		    		// as given, so matching follows the case the view uses.
		    		pstmt= emConn.prepareStatement("select username from DBA_GOLDENGATE_PRIVILEGES where username=?");
					String loggedInUser = emConn.getUserName();
					pstmt.setString(1, loggedInUser);
					resultSet = pstmt.executeQuery();

					// The loop reads every matching row. One row or several give the same true
					// result, and no row leaves it false.
					while (resultSet.next())
					{
						if (s_log.isDebugEnabled())
							s_log.debug(" Current loggedin user is a gg admin: "+resultSet.getString(1));
						isValid = true;
					}
					if (s_log.isDebugEnabled())
						s_log.debug(" loggedInUser: "+loggedInUser+" isValid: "+isValid);
		    	}
			    catch (SQLException sqlEx)
			    {
				  if( s_log.isDebugEnabled() )
				  {
					s_log.debug("EXCEPTION IN PerfAdvisorSQLUtil:isGoldenGateAdmin:: " +sqlEx.toString());
				  }
				  throw sqlEx;
			    }

			    return isValid;
		    }
		    finally
		    {
		      JDBCUtil.close(pstmt, resultSet);
		    }
	  }


	  /**
	   * Same shape as isGoldenGateAdmin but against DBA_XSTREAM_ADMINISTRATOR. It is true only
	   * when a row's username equals the connection's user name as bound, with no case folding in
	   * the SQL.
	   */
	  public boolean isXstreamAdmin(EMConnection emConn) throws SQLException
	  {
		    if (s_log.isDebugEnabled())
		    	s_log.debug(" PerfAdvisorSQLUtil:isXstreamAdmin:IN. ");

		    boolean isValid = false;
		    PreparedStatement pstmt  = null;
		    ResultSet resultSet = null;

		    try
		    {
			    try
			    {
					pstmt= emConn.prepareStatement("select username from DBA_XSTREAM_ADMINISTRATOR where username=?");
					String loggedInUser = emConn.getUserName();
					pstmt.setString(1, loggedInUser);
					resultSet = pstmt.executeQuery();

					while (resultSet.next())
					{
						if (s_log.isDebugEnabled())
							s_log.debug(" Current loggedin user is a xstream admin: "+resultSet.getString(1));
						isValid = true;
					}
					if (s_log.isDebugEnabled())
						s_log.debug(" loggedInUser: "+loggedInUser+" isValid: "+isValid);
	   		    }
			    catch (SQLException sqlEx)
			    {
				  if( s_log.isDebugEnabled() )
				  {
					s_log.debug("EXCEPTION IN PerfAdvisorSQLUtil:isXstreamAdmin:: " +sqlEx.toString());
				  }
				  throw sqlEx;
			    }

			    return isValid;
		    }
		    finally
		    {
		      JDBCUtil.close(pstmt, resultSet);
		    }
	  }

	  public boolean isStreamsAdmin(EMConnection emConn) throws SQLException
	  {
		    if (s_log.isDebugEnabled())
		    	s_log.debug(" PerfAdvisorSQLUtil:isStreamsAdmin:IN. ");

		    boolean isValid = false;
		    PreparedStatement pstmt  = null;
		    ResultSet resultSet = null;
		    try
		    {
			    try
			    {
					pstmt= emConn.prepareStatement("select username from DBA_STREAMS_ADMINISTRATOR where username=?");
					String loggedInUser = emConn.getUserName();
					pstmt.setString(1, loggedInUser);
					resultSet = pstmt.executeQuery();

					while (resultSet.next())
					{
						if (s_log.isDebugEnabled())
							s_log.debug(" Current loggedin user is a streams admin: "+resultSet.getString(1));
						isValid = true;
					}
					if (s_log.isDebugEnabled())
						s_log.debug(" loggedInUser: "+loggedInUser+" isValid: "+isValid);
	   		    }
			    catch (SQLException sqlEx)
			    {
				  if( s_log.isDebugEnabled() )
				  {
					s_log.debug("EXCEPTION IN PerfAdvisorSQLUtil:isStreamsAdmin:: " +sqlEx.toString());
				  }
				  throw sqlEx;
			    }

			    return isValid;
		    }
		    finally
		    {
		      JDBCUtil.close(pstmt, resultSet);
		    }
	  }

	  /**
	   * Public, so code outside validate can also change the shared flag that every later
	   * getValidationStatus call reads.
	   */
	  public void setValidationStatus(boolean vs)
	  {
		  this.validationStatus = vs;
	  }

	  /**
	   * Reads the shared flag without running any query. It reflects the last setValidationStatus
	   * call by any user, or true if none has happened.
	   */
	  public boolean getValidationStatus()
	  {
		  return this.validationStatus;
	  }

	  /**
	   * Unlike populatePathList, this always runs the advisor for all components before reading,
	   * so each call costs one full advisor run. compsList receives rows appended by
	   * populateComponentTable, and rows already in it are not removed here.
	   */
	  public void populatePerfAdvisorComponentsList(EMConnection emConnection, PerfAdvisorComponentsList compsList) throws SQLException
	  {
			if( s_log.isDebugEnabled() )
				s_log.debug(" PerfAdvisorSQLUtil:populateComponentsList::IN");

			PreparedStatement pstmt  = null;
			ResultSet resultSet = null;

			try
			{
				if( s_log.isDebugEnabled() )
					s_log.debug(" Running Performance advisor. Start Time: " +System.currentTimeMillis());
				// Runs the advisor for all components (all three arguments NULL) before reading
				// its result views. The views below read the latest ADVISOR_RUN_ID, so the order
				// matters.
				pstmt= emConnection.prepareStatement("BEGIN \n  DBMS_STREAMS_ADVISOR_ADM.ANALYZE_CURRENT_PERFORMANCE( \n     component_name\t=> ?, "+
				"  \n    component_db      => ?,   \n    component_type    => ?);  \nEND; ");
				pstmt.setNull(1, 0);
				pstmt.setNull(2, 0);
				pstmt.setNull(3, 0);
				pstmt.executeUpdate();
				if( s_log.isDebugEnabled() )
					s_log.debug(" Running Performance advisor completed. End Time: " +System.currentTimeMillis());

				// The flag is set before the tables are read, so later detail calls will not rerun
				// the advisor even if populateComponentTable fails.
				setInitialized(true);
				// Reads the run just produced. The rows, latency and throughput all come from the
				// highest ADVISOR_RUN_ID.
				populateComponentTable(emConnection, compsList);
			}
			catch (SQLException sqlEx)
			{
				if( s_log.isDebugEnabled() )
				{
					s_log.debug("EXCEPTION IN PerfAdvisorSQLUtil:populateComponentsList:: " +
						sqlEx.toString()
					);
				}
				throw sqlEx;
			}
			finally
			{
				// Closes the advisor call statement even when the advisor or the table read fails.
				JDBCUtil.close(pstmt, resultSet);
			}
			if( s_log.isDebugEnabled() )
				s_log.debug(" PerfAdvisorSQLUtil:populateComponentsList::OUT");
	  }

		/**
		 * srcDB, destDB and pathID are case-insensitive prefix filters applied per path in
		 * populatePathTable. targetDB, when non-null, replaces the looked-up target in every path
		 * link built by getPathUrl. reposConnection may be null, in which case path nodes get an
		 * empty name_url and component nodes get no detail link.
		 */
		public void populatePathList(EMConnection emConnection, EMConnection reposConnection, ComponentsList compsList, String srcDB, String destDB, String pathID, DictionaryData treeListRoot, String targetDB) throws SQLException
		{
            if( s_log.isDebugEnabled() )
                s_log.debug(" PerfAdvisorSQLUtil:populatePathList::IN");

            PreparedStatement pstmt  = null;
            ResultSet resultSet = null;
            try
            {
				if( s_log.isDebugEnabled() )
					s_log.debug(" Running Performance advisor. Start Time: " +System.currentTimeMillis());

				// run the advisor here only when the background refresh thread is turned off
				if(StreamsOverviewController.ENABLE_REFRESH_THREAD.equals("no")){
					pstmt= emConnection.prepareStatement("BEGIN \n  DBMS_STREAMS_ADVISOR_ADM.ANALYZE_CURRENT_PERFORMANCE( \n     component_name\t=> ?, "+
					"  \n    component_db      => ?,   \n    component_type    => ?);  \nEND; ");
					pstmt.setNull(1, 0);
					pstmt.setNull(2, 0);
					pstmt.setNull(3, 0);
					pstmt.executeUpdate();
					if( s_log.isDebugEnabled() )
						s_log.debug(" Running Performance advisor completed. End Time: " +System.currentTimeMillis());
				}

				// Set even when the advisor was skipped above, so later detail calls also skip
				// runPerfAdvisorNow and read the stored run.
				setInitialized(true);
				populatePathTable(emConnection, reposConnection, compsList, srcDB, destDB, pathID, treeListRoot, targetDB);
				// The tree root is attached to the list after it has been filled, so it holds
				// every path node built above.
				compsList.setPathTreeList(treeListRoot);
		    }
            catch (SQLException sqlEx)
            {
        	   if( s_log.isDebugEnabled() )
        	   {
        		  s_log.debug("EXCEPTION IN PerfAdvisorSQLUtil:populatePathList:: " +
               		sqlEx.toString()
              	  );
               }
               throw sqlEx;
            }
            finally
            {
              JDBCUtil.close(pstmt, resultSet);
            }
            if( s_log.isDebugEnabled() )
               s_log.debug(" PerfAdvisorSQLUtil:populatePathList::OUT");

		}

		/**
		 * Shorthand for the full builder with truncate set to true, which is how populatePathTable
		 * builds every path node.
		 */
		private DictionaryData createPathNode(String parentName, String pathID, String expandKey, boolean disabled, boolean addURL, String dbName, EMConnection reposConn, String targetDB, PathDetails pDetails, ComponentsList compsList)
		{
			return createPathNode(parentName, pathID, expandKey, disabled, addURL, dbName, reposConn, targetDB, true, pDetails, compsList);
		}

		/**
		 * Builds one path node as a DictionaryData map. It holds the display name and tooltips, a
		 * type tooltip from the CCA and downstream flags, pathID, an optional detail URL, the
		 * expand state, an empty child list and the disabled flag.
		 */
		private DictionaryData createPathNode(String parentName, String pathID, String expandKey, boolean disabled, boolean addURL, String dbName, EMConnection reposConn, String targetDB, boolean truncate, PathDetails pDetails, ComponentsList compsList)
		{

			DictionaryData data = new DictionaryData();
			String name = parentName;
			// Display names are cut to 35 characters. The full name stays in name_tip, text and
			// uid.
			if (truncate && parentName != null && parentName.length() > 35)
			name = parentName.substring(0, 35);
			data.put("name", name);
			data.put("name_tip", parentName);
			data.put("text", parentName);
			data.put("uid", parentName);
			// Stays "Replication Path" whenever pDetails, compsList or its resource bundle is
			// missing, which is the case for the root node.
			String pathTip = STREAMS_PATH;
			if (pDetails != null && compsList != null && compsList.getRB() != null)
			{
				ResourceBundle rb = compsList.getRB();
				// These checks call trim() on the getters' results, so PathDetails must return
				// non-null strings here.
				if (pDetails.getIsPathInCCAModeWithDownstreamCapture().trim().equalsIgnoreCase("YES"))
				{
					pathTip = DOWNSTREAM_PATH+ " : "+rb.getString("CCA_MODE");
				}
				else if (pDetails.getIsPathInCCAMode().trim().equalsIgnoreCase("YES"))
				{
					pathTip = STREAMS_PATH+ " : "+rb.getString("CCA_MODE");
            	}
           		else
           		{
           			// Any non-blank downstream database name marks a plain downstream path. For
           			// example downstream DB "DB3" with both CCA flags "NO" gives "Downstream
           			// Path".
           			if (!pDetails.getDownstreamDB().trim().equalsIgnoreCase(""))
           			{
						pathTip = DOWNSTREAM_PATH;
           			}
				}

			}
			data.put("type", pathTip);

			// componentType "PATH" separates path nodes from component nodes, which carry their
			// own component type under the same key.
			data.put("pathID", pathID);
			data.put("componentType", "PATH");
			// With addURL false, no name_url key is added at all. With addURL true and no
			// repository connection, an empty string is stored.
			if (addURL)
			{
				if(reposConn != null)
				{
					// pDetails must be non-null whenever addURL is true and a repository
					// connection is given. createRootNode passes addURL=false for that reason.
					data.put("name_url", getPathUrl(parentName, pathID, dbName, pDetails.getSourceComponentDBVersion(), reposConn, targetDB));
				}
				else
				{
					data.put("name_url", "");
				}
			}
			// populatePathTable passes "expanded" or "collapsed" here. A null key leaves the node
			// without an expandable entry.
			if (expandKey != null)
				data.put("expandable", expandKey);

			// Each node starts with its own empty child list, and addChildToParent fills it
			// afterwards.
			data.put("nodes", new GenDataObjectList(false));
			data.put("disabled", new Boolean(disabled));
			return data;
		}


	  /**
	   * Builds the root of the path tree, with pathID "0". Callers pass it to populatePathList as
	   * treeListRoot, so each matching path is added under its nodes list.
	   */
	  public DictionaryData createRootNode(String name, String expandKey, boolean disabled)
	  {
		// The root is built with truncate=false and no PathDetails, so the CCA and downstream tip
		// logic is skipped. type is then cleared explicitly.
		DictionaryData rootNode = createPathNode(name, "0", expandKey, disabled, false, "", null, null, false, null, null);
		// Empty strings for component_dbname, status and type give the root the same keys as
		// component rows, with blank values.
		rootNode.put("component_dbname", "");
		rootNode.put("status", "");
		rootNode.put("type", "");
		return rootNode;
	  }

	  /**
	   * Adds childNode to the list stored under "nodes". Nodes built by createPathNode or
	   * createComponentNode always have that list, so the child becomes visible through the
	   * parent, and the order of calls decides the order of children.
	   */
	  private void addChildToParent(DictionaryData parentNode, DictionaryData childNode)
	  {
		GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null, "nodes");
		if (childList == null)
		childList = new GenDataObjectList(false);
		childList.addItem(childNode);
	  }


	/**
	 * Builds one component leaf for the path tree from a ReplicationComponent. The icon and type
	 * tooltip depend on component type, capture type, the apply XStream flags, purpose and status.
	 * With a repository connection it also gets a detail link and a link to its database page.
	 */
	private DictionaryData createComponentNode(ReplicationComponent repComp, String expandKey, boolean disabled, EMConnection reposConn, EMConnection emConnection){
	
		DictionaryData data = new DictionaryData();
		String compName = repComp.getComponentName();
		String compType = repComp.getComponentType();
		String dbName = repComp.getCurrentDBName();
		String pathID = repComp.getPathID();
		String purpose = repComp.getPurpose();
		// Same 35-character rule as path nodes: a 40-character name shows its first 35 characters
		// in name, while name_tip, text and uid keep all 40.
		String name = compName;
		if (compName != null && compName.length() > 35)
			name = compName.substring(0, 35);
		data.put("name", name);
		data.put("name_tip", compName);
		data.put("text", compName);
		data.put("uid", compName);
		// This first type value is kept for propagation and queue nodes. Capture nodes, and apply
		// nodes with a purpose, overwrite it below.
		data.put("type", compType);
		data.put("componentType", compType);
		if (purpose != null )
		{
			data.put("purpose", purpose);
		}
		else
		{
			data.put("purpose", "");
		}

		// Fallback icon for unmatched types, and for capture or XStream apply nodes whose status
		// matches none of the branches below.
		String typeIconUri = "/em/images/Transparent.gif";
		String compStatus = repComp.getStatus();
        // Type matching trims and ignores case throughout this method, so " capture " and
        // "CAPTURE" take the same branch.
        if ( compType != null && compType.trim().equalsIgnoreCase("CAPTURE") )
        {
			// The cast relies on every CAPTURE component being a StreamsCaptureComponent. Any
			// other subclass throws ClassCastException here.
			StreamsCaptureComponent streamsComp = (StreamsCaptureComponent)repComp;
			String captureType = streamsComp.getCaptureType();
            String capturePurpose = streamsComp.getPurpose();

			// When the capture type or status does not match, the icon stays transparent.
			if (captureType != null && !captureType.trim().equalsIgnoreCase(""))
			{
				// DOWNSTREAM picks the downstream capture icons, and any other non-blank capture
				// type, such as LOCAL, picks the local capture icons. Status then selects the down
				// (ABORTED), disabled or enabled variant.
				if (captureType.trim().equalsIgnoreCase("DOWNSTREAM"))
				{
					if (compStatus != null && compStatus.trim().equalsIgnoreCase("ABORTED"))
					{
						typeIconUri = "/em/images/database/dist/downstreamcaptureprocess_dwn.png";
					}
					else if (compStatus != null && compStatus.trim().equalsIgnoreCase("DISABLED"))
					{
						typeIconUri = "/em/images/database/dist/downstreamcaptureprocess_dis.png";
					}
					else if (compStatus != null && compStatus.trim().equalsIgnoreCase("ENABLED"))
					{
						typeIconUri = "/em/images/database/dist/downstreamcaptureprocess_ena.png";
					}
				}
				else
				{
					if (compStatus != null && compStatus.trim().equalsIgnoreCase("ABORTED"))
					{
						typeIconUri = "/em/images/database/dist/localcaptureprocess_dwn.png";
					}
					else if (compStatus != null && compStatus.trim().equalsIgnoreCase("DISABLED"))
					{
						typeIconUri = "/em/images/database/dist/localcaptureprocess_dis.png";
					}
					else if (compStatus != null && compStatus.trim().equalsIgnoreCase("ENABLED"))
					{
						typeIconUri = "/em/images/database/dist/localcaptureprocess_ena.png";
					}
				}
			}

            String fullCompType = "";
            if (capturePurpose != null && !capturePurpose.trim().equalsIgnoreCase(""))
            {
                // These purposes keep their own label. Everything else is shown as STREAMS. For
                // example purpose "Xstream Out", type "LOCAL" and component "Capture" give
                // "Xstream Out LOCAL CAPTURE".
                if (capturePurpose.trim().equalsIgnoreCase("Xstream Out") || capturePurpose.trim().equalsIgnoreCase("Goldengate") || capturePurpose.trim().equalsIgnoreCase("GoldenGate Capture"))
                    fullCompType = capturePurpose+" "+captureType+" "+compType.toUpperCase();
                else
                    fullCompType = "STREAMS "+captureType+" "+compType.toUpperCase();
            }
            else
            {
                // With no purpose the label is built the same way. For example type "DOWNSTREAM"
                // and component type "Capture" give "STREAMS DOWNSTREAM CAPTURE". A null capture
                // type is printed as "null" by string concatenation.
                fullCompType = "STREAMS "+captureType+" "+compType.toUpperCase();
            }
            data.put("type", fullCompType);
		}
        else if ( compType != null && compType.trim().equalsIgnoreCase("PROPAGATION SENDER") )
        {
			// Propagation sender and receiver icons do not depend on status.
			typeIconUri = "/em/images/database/dist/Propagation_Sender.png";
		}
        else if ( compType != null && compType.trim().equalsIgnoreCase("PROPAGATION RECEIVER") )
        {
			typeIconUri = "/em/images/database/dist/Propagation_Receiver.png";
		}
        else if ( compType != null && compType.trim().equalsIgnoreCase("APPLY") )
        {
			// The cast relies on every APPLY component being a StreamsApplyComponent.
			StreamsApplyComponent streamsComp = (StreamsApplyComponent)repComp;
			// Both flags are read from the apply component, and a null flag counts as not YES.
			String isXStreamOutApply = streamsComp.getIsXStreamOutApply();
			String isXStreamInApply = streamsComp.getIsXStreamInApply();
			// XStream Out takes precedence when both flags say YES.
			if(isXStreamOutApply != null && isXStreamOutApply.trim().equalsIgnoreCase("YES"))
			{//xstream out apply
				// XStream Out and XStream In apply use status-specific icons as capture does. A
				// status other than ABORTED, DISABLED or ENABLED keeps the transparent default.
				if (compStatus != null && compStatus.trim().equalsIgnoreCase("ABORTED"))
				{
					typeIconUri = "/em/images/database/dist/xstreamoutapply_dwn.png";
				}
				else if (compStatus != null && compStatus.trim().equalsIgnoreCase("DISABLED"))
				{
					typeIconUri = "/em/images/database/dist/xstreamoutapply_dis.png";
				}
				else if (compStatus != null && compStatus.trim().equalsIgnoreCase("ENABLED"))
				{
					typeIconUri = "/em/images/database/dist/xstreamoutapply_ena.png";
				}
			}
			else if(isXStreamInApply != null && isXStreamInApply.trim().equalsIgnoreCase("YES"))
			{//xstream in apply
				if (compStatus != null && compStatus.trim().equalsIgnoreCase("ABORTED"))
				{
					typeIconUri = "/em/images/database/dist/xstreamincapture_dwn.png";
				}
				else if (compStatus != null && compStatus.trim().equalsIgnoreCase("DISABLED"))
				{
					typeIconUri = "/em/images/database/dist/xstreamincapture_dis.png";
				}
				else if (compStatus != null && compStatus.trim().equalsIgnoreCase("ENABLED"))
				{
					typeIconUri = "/em/images/database/dist/xstreamincapture_ena.png";
				}
			}
			else
			{//vanilla apply
				// Ordinary apply has one icon whatever its status. The status shows only in the
				// separate status icon set by populatePathTable.
				typeIconUri = "/em/images/database/dist/Apply_Process.png";
			}

			// The type tooltip for apply comes from its purpose. A null or blank purpose keeps the
			// plain component type set earlier.
			String applyType = streamsComp.getPurpose();
            if (applyType != null && !applyType.trim().equalsIgnoreCase(""))
			{
		        // GoldenGate purposes show the component type in brackets, for example "Goldengate
		        // (APPLY)". Other purposes replace the type text completely.
		        if (applyType.trim().equalsIgnoreCase("Goldengate") || applyType.trim().equalsIgnoreCase("GoldenGate Capture"))
    		    {
			        String typeTip = applyType+" ("+compType+")";
				    data.put("type", typeTip);
			    }
    			else
			    {
    		  	    data.put("type", applyType);
                }
			}
		}
        else  if ( compType != null && compType.trim().equalsIgnoreCase("QUEUE") )
     	{
           	typeIconUri = "/em/images/database/dist/Queue.png";
        }

		data.put("typeIconUri", typeIconUri);

		data.put("pathID", pathID);
		data.put("component_dbname", dbName);
		// Placeholder only. populatePathTable replaces it with the text from getComponentStatus
		// after this node is built.
		data.put("status", "");

		if(reposConn != null)
		{
			purpose = repComp.getPurpose();
			// getComponentUrl returns "" on any failure, so a failed lookup just leaves the node
			// without name_url.
			String nameUrl = getComponentUrl(repComp, reposConn, emConnection);
			if (nameUrl != null && !nameUrl.trim().equalsIgnoreCase(""))
			{
				data.put("name_url", nameUrl);
			}
		}

		if (expandKey != null)
			data.put("expandable", expandKey);

		data.put("nodes", new GenDataObjectList(false));
		data.put("disabled", new Boolean(disabled));

		String url = "";
		if( reposConn != null )
		{
			// Resolving the target may hit the repository on a cache miss, and this happens once
			// per component node.
			String[] targetAndTypeData = getEMTargetNameAndType(repComp, reposConn);
			// The lookup used here returns null for a blank or "n/a" database name, so such
			// components get no database link.
			String targetName = targetAndTypeData != null ? targetAndTypeData[0] : null;
			String targetType = targetAndTypeData != null ? targetAndTypeData[1] : null;

            if (targetName != null && targetType != null)
            {
				String baseURL = "";
				Hashtable hash = new Hashtable();
				hash.put("event", "onComponentLevel");
				// The link opens the overview page for the component's database target at
				// component level, with event, target and type as request parameters.
				baseURL = "/em/console/database/dist/streams/streamsOverview";
				// A blank target name or type clears the base URL, so no database link is added to
				// the node.
				if (targetName!= null && targetName.trim().equalsIgnoreCase(""))
					baseURL = "";
				else
					hash.put("target", targetName);
				if (targetType!= null && targetType.trim().equalsIgnoreCase(""))
					baseURL = "";
				else
					hash.put("type", targetType);
				if (baseURL != null && !baseURL.trim().equalsIgnoreCase(""))
				{
					url = URLUtil.getURL(baseURL , hash);
					data.put("component_dbnameUrl", url);
				}
			}
		}

		return data;
    }

	/**
	 * Fills the detail page for one capture: first the component-level table (latency, rates,
	 * bottleneck per path), then the per-session table. A blank name widens both to every capture.
	 * A blank database or path widens only the component-level query.
	 */
	public void populateCaptureDetails(EMConnection emConn, ComponentDetails compDetails, String compName, String compDB, String pathID) throws Exception
	{
		if (s_log.isDebugEnabled())
        	s_log.debug(" PerfAdvisorSQLUtil:populateCaptureDetails::IN");

		// The advisor runs only for the first detail request after the singleton is created. After
		// that, every request reads the latest stored run.
		if (!isInitialized())
			runPerfAdvisorNow(emConn, compName, compDB, "CAPTURE");

		// The two steps write separate beans: component info fills ComponentInfo and session info
		// fills ComponentSessionInfo.
		populateCaptureComponentInfo(emConn, compDetails, compName, compDB, pathID);
		populateCaptureComponentSessionInfo(emConn, compDetails, compName, compDB, pathID);

		if(s_log.isDebugEnabled())
	    	s_log.debug(" PerfAdvisorSQLUtil:populateCaptureDetails::OUT");
	}

	/**
	 * Same steps as populateCaptureDetails, for a propagation sender. The advisor type passed here
	 * uses underscores because runPerfAdvisorNow maps only those spellings to its numeric codes.
	 */
	public void populatePropSenderDetails(EMConnection emConn, ComponentDetails compDetails, String compName, String compDB, String pathID) throws Exception
	{
  		if(s_log.isDebugEnabled())
	    	s_log.debug(" PerfAdvisorSQLUtil:populatePropSenderDetails::IN");

		if (!isInitialized())
			runPerfAdvisorNow(emConn, compName, compDB, "PROPAGATION_SENDER");

		populatePropSenderComponentInfo(emConn, compDetails, compName, compDB, pathID);
		populatePropSenderComponentSessionInfo(emConn, compDetails, compName, compDB, pathID);

		if(s_log.isDebugEnabled())
	    	s_log.debug(" PerfAdvisorSQLUtil:populatePropSenderDetails::OUT");
	}

	/**
	 * Fills only the session table. The ComponentInfo bean of compDetails is not touched, so it
	 * keeps whatever a previous call put there.
	 */
	public void populatePropReceiverDetails(EMConnection emConn, ComponentDetails compDetails, String compName, String compDB, String pathID) throws Exception
	{
 		if(s_log.isDebugEnabled())
	    	s_log.debug(" PerfAdvisorSQLUtil:populatePropReceiverDetails::IN");

		if (!isInitialized())
			runPerfAdvisorNow(emConn, compName, compDB, "PROPAGATION_RECEIVER");

		populatePropReceiverComponentSessionInfo(emConn, compDetails, compName, compDB, pathID);

		if(s_log.isDebugEnabled())
	    	s_log.debug(" PerfAdvisorSQLUtil:populatePropReceiverDetails::OUT");
	}

	/**
	 * Fills only the session table, with rows of both propagation component types. The advisor
	 * call below ignores compName and compDB because its type is null.
	 */
	public void populateCombinedPropSessionDetails(EMConnection emConn, ComponentDetails compDetails, String compName, String compDB, String pathID) throws Exception
	{
		if(s_log.isDebugEnabled())
	    	s_log.debug(" PerfAdvisorSQLUtil:populateCombinedPropSessionDetails::IN");

		// A null type makes runPerfAdvisorNow analyse every component, because the combined view
		// covers both senders and receivers.
		if (!isInitialized())
			runPerfAdvisorNow(emConn, compName, compDB, null);

		populateCombinedPropSessionInfo(emConn, compDetails, compName, compDB, pathID);

		if(s_log.isDebugEnabled())
	    	s_log.debug(" PerfAdvisorSQLUtil:populateCombinedPropSessionDetails::OUT");
	}

	/**
	 * Same two steps as the capture method, with type APPLY for the advisor and for the component
	 * query.
	 */
	public void populateApplyDetails(EMConnection emConn, ComponentDetails compDetails, String compName, String compDB, String pathID) throws Exception
	{
    	if(s_log.isDebugEnabled())
	    	s_log.debug(" PerfAdvisorSQLUtil:populateApplyDetails::IN");

		if (!isInitialized())
			runPerfAdvisorNow(emConn, compName, compDB, "APPLY");

		populateApplyComponentInfo(emConn, compDetails, compName, compDB, pathID);
		populateApplyComponentSessionInfo(emConn, compDetails, compName, compDB, pathID);

		if(s_log.isDebugEnabled())
	    	s_log.debug(" PerfAdvisorSQLUtil:populateApplyDetails::OUT");
	}

	/**
	 * Queues get only the component-level table, and no session query runs for them.
	 */
	public void populateQueueDetails(EMConnection emConn, ComponentDetails compDetails, String compName, String compDB, String pathID) throws Exception
	{
  		if(s_log.isDebugEnabled())
	    	s_log.debug(" PerfAdvisorSQLUtil:populateQueueDetails::IN");

  		if (!isInitialized())
	    	runPerfAdvisorNow(emConn, compName, compDB, "QUEUE");

		populateQueueComponentInfo(emConn, compDetails, compName, compDB, pathID);

		if(s_log.isDebugEnabled())
	    	s_log.debug(" PerfAdvisorSQLUtil:populateQueueDetails::OUT");
	}

	/**
	 * Private, so getInstance is the only way to obtain the object.
	 */
	private PerfAdvisorSQLUtil()
	{
	}

	/**
	 * Builds the flat component table from every component at either end of a link on a path in
	 * the latest bottleneck run. It runs one extra statistics query per distinct path:name:type:db
	 * key to get latency and throughput, then writes one list row per key.
	 */
	private void populateComponentTable(EMConnection emConnection, PerfAdvisorComponentsList compsList) throws SQLException
	{
		if( s_log.isDebugEnabled() )
 	 		 s_log.debug("PerfAdvisorSQLUtil:populateComponentTable : IN");

   		PreparedStatement stmt  = null;
		ResultSet resultSet = null;

		Hashtable compsListHash = new Hashtable();

		try
		{
			// Rows are taken from the latest bottleneck run only, each with the bottleneck row of
			// its own path. One component can appear on several rows, so the key below removes
			// duplicates.
			stmt = emConnection.prepareStatement(
						  "select c.component_name, c.component_type,  l.path_id, c.component_db, b.BOTTLENECK_IDENTIFIED "
						+ "from DBA_STREAMS_TP_COMPONENT c, DBA_STREAMS_TP_COMPONENT_LINK l, DBA_STREAMS_TP_PATH_BOTTLENECK b "
						+ " where "
						+ " b.advisor_run_id = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) and b.path_id=l.path_id "
						+ " and (c.component_id=l.SOURCE_COMPONENT_ID or c.component_id=l.destination_component_id) "
						+ "order by l.path_id");

			resultSet = stmt.executeQuery();

			while( resultSet.next() )
			{
				if( s_log.isDebugEnabled() ) s_log.debug(" Setting Component data to the bean. The list bean is "+compsList);
				String name = resultSet.getString(1);
                String type = resultSet.getString(2);
                // getInt returns 0 for a NULL path_id, so such rows are grouped under path "0".
                String pathID = new Integer(resultSet.getInt(3)).toString();
				String db = resultSet.getString(4);
				String isbottleneck = resultSet.getString(5);

				// The key is path:name:type:db. The same component on two paths gives two rows in
				// the list.
				String key = pathID+":"+name+":"+type+":"+db;
				// The same component on the same path can come back twice, once as a link
				// destination and once as the next link's source. Only the first row creates a
				// bean.
				boolean keyExists = compsListHash.containsKey(key);

				if (keyExists == false)
				{
					if( s_log.isDebugEnabled() ) s_log.debug(" +++++##### Key doest not exisits! Creating new StreamsComponent bean. key "+key);
					StreamsComponent comp = new StreamsComponent();
					comp.setComponentName(name);
					comp.setComponentDB(db);
					comp.setComponentType(type);
					comp.setPathID(pathID);
					comp.setIsBottleneck(isbottleneck);

					PreparedStatement prepStmt  = null;
					ResultSet rs = null;
					// One query runs per new key, reading only component-level rows (no session
					// ID). It covers the statistics used for the Latency and Throughput columns.
					try
					{
						 prepStmt = emConnection.prepareStatement(
	        						      " SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE,STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2)   FROM DBA_STREAMS_TP_COMPONENT_STAT "
	        						    + " WHERE  COMPONENT_TYPE=? AND COMPONENT_NAME=? AND COMPONENT_DB=? AND  ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "
	        						    + " STATISTIC_NAME IN ('LATENCY', 'CAPTURE RATE', 'SEND RATE', 'MESSAGE APPLY RATE', 'ENQUEUE RATE') "
	        						    +" AND SESSION_ID IS NULL AND SESSION_SERIAL# IS NULL "
	        						    +" ORDER BY COMPONENT_ID, COMPONENT_NAME, COMPONENT_TYPE, STATISTIC_NAME ");

						 // The binds come from the bean, which holds the outer row's values, so
						 // the statistics belong to exactly this component.
						 prepStmt.setString(1, comp.getComponentType());
						 prepStmt.setString(2, comp.getComponentName());
						 prepStmt.setString(3, comp.getComponentDB());

						 rs = prepStmt.executeQuery();
						 while(rs.next())
						 {
						 	String innerCompName = rs.getString(1);
						 	String innerCompDB = rs.getString(2);
						 	String innerCompType = rs.getString(3);
						 	String statName = rs.getString(4);
                            // trim() throws on a NULL statistic name. The IN filter above excludes
                            // NULLs, so this cannot happen here.
                            statName = statName.trim();
						 	String statValue = rs.getString(5);
						 	if( s_log.isDebugEnabled() )
						 	{
								s_log.debug(" +++++##### innerCompName: "+innerCompName+" innerCompDB: "+innerCompDB+" innerCompType: "+innerCompType+" statName: "+statName+" statValue: "+statValue);
							}

                            // Each type reads its throughput from a different statistic. QUEUE has
                            // no latency value.
                            if (innerCompType.equalsIgnoreCase("CAPTURE"))
                            {
						 		// For example a CAPTURE component with rows CAPTURE RATE 12.5 and
						 		// LATENCY 3 gets throughput 12.5 and latency 3. A SEND RATE row on
						 		// a capture, if present, is ignored, because only that type's own
						 		// rate is read.
						 		if (statName.equals("CAPTURE RATE"))
						 		{
						 			comp.setThroughput(statValue);
						 		}
						 		else if (statName.equals("LATENCY"))
						 		{
						 			comp.setLatency(statValue);
						 		}
                            }
                            else if (innerCompType.equalsIgnoreCase("PROPAGATION SENDER"))
                            {
						 		if (statName.equals("SEND RATE"))
						 		{
						 			comp.setThroughput(statValue);
						 		}
						 		else if (statName.equals("LATENCY"))
						 		{
						 			comp.setLatency(statValue);
						 		}
                            }
                            else if (innerCompType.equalsIgnoreCase("APPLY"))
                            {
						 		if (statName.equals("MESSAGE APPLY RATE"))
						 		{
						 			comp.setThroughput(statValue);
						 		}
						 		else if (statName.equals("LATENCY"))
						 		{
						 			comp.setLatency(statValue);
						 		}
                            }
                            else if (innerCompType.equalsIgnoreCase("QUEUE"))
                            {
						 		// Queue rows only set throughput, so their latency stays at
						 		// whatever StreamsComponent starts with.
						 		if (statName.equals("ENQUEUE RATE"))
						 		{
						 			comp.setThroughput(statValue);
						 		}
						    }
						}
					}
					catch (SQLException sqlEX)
					{
						if( s_log.isDebugEnabled() )
						{
							s_log.debug(" EXCEPTION in PerfAdvisorSQLUtil:populateComponentTable: GET_COMP_LATENCY_THROUGHT: " + sqlEX.toString());
						}
						throw sqlEX;
	            	}
					finally
				    {
				  	  JDBCUtil.close(prepStmt, rs);
				    }

					// Stored only after the statistics query has finished. If that query throws,
					// the method rethrows before any row is written to compsList.
					compsListHash.put(key, comp);
				}

			}

			// Hashtable key order is not defined, so row order in the list is unrelated to the
			// query's ORDER BY path_id.
			Enumeration e = compsListHash.keys();
			// rowNum starts at -1 and is incremented before use, so the first row written is 0.
			// addARow must come before putDataAt for that index.
			int rowNum = -1;
			while(e.hasMoreElements())
			{
				StreamsComponent comp = (StreamsComponent)compsListHash.get(e.nextElement());

				rowNum += 1;
				compsList.addARow();
				compsList.putDataAt(rowNum, compsList.NAME, comp.getComponentName());
           		compsList.putDataAt(rowNum, compsList.TYPE, comp.getComponentType());
            	compsList.putDataAt(rowNum, compsList.STREAMS_PATH_ID, comp.getPathID());
	           	compsList.putDataAt(rowNum, compsList.COMPONENT_DB, comp.getComponentDB());
	            compsList.putDataAt(rowNum, compsList.BOTTLENECK, comp.getIsBottleneck());
				compsList.putDataAt(rowNum, compsList.LATENCY, comp.getLatency());
				compsList.putDataAt(rowNum, compsList.THROUGHPUT, comp.getThroughput());

			}

		}
		catch(SQLException ex)
		{
			if( s_log.isDebugEnabled() )
			{
				s_log.debug("EXCEPTION in PerfAdvisorSQLUtil:populateComponentTable: " + ex.toString());
			}
			throw ex;
		}
		finally
		{
			JDBCUtil.close(stmt, resultSet);
		}
	}

	/**
	 * Runs the advisor for all components and counts every path, with no filters.
	 */
	public int getPathCount(EMConnection emConnection)
	{
		return getPathCount(emConnection, true, null, null, null);
	}

    /**
     * Counts distinct paths whose first link starts at a database matching srcDB, whose last link
     * ends at one matching destDB, and whose ID matches pID. Failures are logged at debug level or
     * dropped, and the method then returns 0 or the count read so far instead of throwing.
     */
    public int getPathCount(EMConnection emConnection, boolean runAdvisor, String srcDB, String destDB, String pID)
    {
		if( s_log.isDebugEnabled() )
 	 		 s_log.debug("PerfAdvisorSQLUtil:getPathCount : IN");
 	 	PreparedStatement stmt  = null;
		ResultSet resultSet = null;
		int pathCount = 0;

		try
		{
			// This runs the full advisor every time unless the caller passes false.
			if (runAdvisor)
				runPerfAdvisorNow(emConnection, null, null, null);

			// Blank filters become "%" before SearchKeyUtils turns them into LIKE patterns, so
			// missing criteria match everything.
			if (srcDB == null || srcDB.trim().equals(""))
				srcDB = "%";

			if (destDB == null || destDB.trim().equals(""))
				destDB = "%";

			if (pID == null || pID.trim().equals(""))
				pID = "%";

			try
			{
			 	// l1 is a path's link with the lowest position, so its source is where the path
			 	// starts. l2 is the link with the highest position, so its destination is where
			 	// the path ends. For a path with links at positions 1, 2 and 3, the source of link
			 	// 1 and the destination of link 3 are tested.
			 	stmt = emConnection.prepareStatement
			 	(
			 		  " select count(distinct l1.path_id) path_count "
				 	+ " from dba_streams_tp_component_link l1, dba_streams_tp_component_link l2 "
				 	+ " where l1.path_id=l2.path_id and "
				 	+ " l1.source_component_db like ? and l1.position=(select min(position) from dba_streams_tp_component_link where path_id=l1.path_id) and "
				 	+ "  l2.destination_component_db like ? and l2.position=(select max(position) from dba_streams_tp_component_link where path_id=l2.path_id) "
				 	+ " and l1.path_id like ? "
			 	  );

			 	stmt.setString(1, SearchKeyUtils.convertSearchKey(srcDB));
				stmt.setString(2, SearchKeyUtils.convertSearchKey(destDB));
				stmt.setString(3, SearchKeyUtils.convertSearchKey(pID));

			 	resultSet = stmt.executeQuery();
			 	while (resultSet.next())
			 	{
			 		// A count query returns one row, so the loop reads it once.
			 		pathCount = resultSet.getInt(1);
			 		if( s_log.isDebugEnabled() ) s_log.debug(" +++++$$$$$ Total Streams Path Count "+pathCount);
			 	}
          }
          catch (SQLException ex)
          {
			  if( s_log.isDebugEnabled() )
		 		 s_log.debug("EXCEPTION in getting total path count: "+ex.toString());
	      }
 		  finally
 		  {
      		JDBCUtil.close(stmt, resultSet);
 		  }

 		  stmt  = null;
		  resultSet = null;

		}
		catch(Exception e){
		}
		if( s_log.isDebugEnabled() )
		 		 s_log.debug("PerfAdvisorSQLUtil:getPathCount : IN");
		// Returns 0 when no row was read or the query failed.
		return pathCount;
	}

	private void populatePathTable(EMConnection emConnection, EMConnection reposConnection, ComponentsList compsList, String srcDB, String destDB, String pID, DictionaryData treeListRoot, String targetDB) throws SQLException
	{
		if( s_log.isDebugEnabled() )
 	 		 s_log.debug("PerfAdvisorSQLUtil:populatePathTable : IN");

   		PreparedStatement stmt  = null;
		ResultSet resultSet = null;
		try
		{
			StreamsStatusUtil statusUtil = StreamsStatusUtil.getInstance();
			// Path data comes from StreamsStatusUtil's overall status for compsList's target and
			// type, not from the advisor views. emConnection supplies the database version passed
			// along with it.
			StreamsStatusInfo statusInfo = statusUtil.getOverallStatus(emConnection, reposConnection, compsList.getTarget(), compsList.getType(), emConnection.getDBVersion());
			Hashtable pathDetailsHash = statusInfo.getPathDetails();

			// With no path details the tree is left empty, and the caller still attaches it.
			if (pathDetailsHash == null || pathDetailsHash.isEmpty())
			return;

			// Path order in the tree follows the Hashtable enumeration of pathDetailsHash, not
			// path ID order.
			Enumeration e = pathDetailsHash.keys();
			DictionaryData pathNode = null;

			if (e != null)
			{
				while (e.hasMoreElements())
            	{
            		PathDetails pDetails = (PathDetails)pathDetailsHash.get(e.nextElement());
            		// Filters are case-insensitive prefix matches, for example srcDB "db" matches
            		// "DB1.EXAMPLE". A null or blank filter matches every path.
            		if ( (srcDB == null || srcDB.trim().equalsIgnoreCase("") || pDetails.getSourceComponentDB().trim().toUpperCase().startsWith(srcDB.trim().toUpperCase()))
						&&  (destDB == null || destDB.trim().equalsIgnoreCase("") || pDetails.getDestComponentDB().trim().toUpperCase().startsWith(destDB.trim().toUpperCase()))
						&&  (pID == null || pID.trim().equalsIgnoreCase("") || pDetails.getPathID().trim().toUpperCase().startsWith(pID.trim().toUpperCase())) )
            		{

            		// The threshold uses the total number of paths, not the number left after
            		// filtering. Fewer than 5 paths start expanded, otherwise collapsed.
            		if (pathDetailsHash.size() < 5)
					{
						// Both path node variants are built disabled and with a detail link, and
						// only the expand state differs.
						pathNode = createPathNode(pDetails.getPathName(), pDetails.getPathID(), "expanded", true, true, pDetails.getSourceComponentDB(), reposConnection, targetDB, pDetails, compsList);
            		}
            		else
					{
                		pathNode = createPathNode(pDetails.getPathName(), pDetails.getPathID(), "collapsed", true, true, pDetails.getSourceComponentDB(), reposConnection, targetDB, pDetails, compsList);
					}

					String bottleneckIdentifiedInPath = pDetails.getBottleneckIdentifiedInPath();
					// The raw flag is stored on the node as well as driving the icon below.
					pathNode.put("bottleneck", bottleneckIdentifiedInPath);
					String bottleneckIconUri = "/em/images/Transparent.gif";
					// Unlike most checks in this method, this one is case-sensitive: only "YES"
					// after trimming shows the yellow flag.
					if (bottleneckIdentifiedInPath != null && bottleneckIdentifiedInPath.trim().equals("YES"))
            		{
				    	bottleneckIconUri = "/em/images/yellowFlag.gif";
					}
					pathNode.put("bottleneckIconUri", bottleneckIconUri);


					// Components become children in vector order, so the tree shows them in the
					// order PathDetails holds them.
					Vector streamsCompsVector = pDetails.getStreamsCompsVector();
					for(int index=0; index < streamsCompsVector.size(); index++)
					{
						ReplicationComponent streamsComp = (ReplicationComponent)streamsCompsVector.get(index);
						// Component nodes are built disabled and not expandable ("no").
						DictionaryData compNode = createComponentNode(streamsComp, "no", true, reposConnection, emConnection);

						String compType = streamsComp.getComponentType();
						// The return value is not used.
						streamsComp.getComponentName();
						// Throughput and latency come from the component objects supplied by the
						// status data, not from the advisor statistics views.
						compNode.put("throughput", streamsComp.getThroughput());
						compNode.put("latency", streamsComp.getLatency());

						streamsComp.getError();
						// Text status and icon are computed separately, and both call
						// getClientStatus for outbound apply components, so such a component costs
						// two calls per tree build.
						String compStatus = getComponentStatus(emConnection, streamsComp, compsList);
						compNode.put("status", compStatus);
						compNode.put("statusIconUri", getStatusIconURI(emConnection, streamsComp, compType));

						// compsList supplies the error, alert and metric links. Each key is added
						// only when its value is non-blank, so nodes without a link lack the key.
						String compErrorURL = compsList.getErrorUrlAt(streamsComp);
						if (compErrorURL != null && !compErrorURL.trim().equalsIgnoreCase(""))
						{
							compNode.put("compErrorURL", compsList.getErrorUrlAt(streamsComp));
						}

						// A non-blank state is preferred. Otherwise the status is shown in the
						// state column.
						if (streamsComp.getState()!= null && !streamsComp.getState().trim().equalsIgnoreCase(""))
						{
							compNode.put("state", streamsComp.getState());
						}
						else
						{
							compNode.put("state", streamsComp.getStatus());
						}

						String compAlertUri = getCompAlertURI(statusInfo, streamsComp);
						if (compAlertUri != null && !compAlertUri.trim().equalsIgnoreCase(""))
						{
							compNode.put("compAlertUri", compAlertUri);
						}

						String compAlertUrl = compsList.getComponentAlertURL(streamsComp, statusInfo);
						if (compAlertUrl != null && !compAlertUrl.trim().equalsIgnoreCase(""))
						{
							compNode.put("compAlertUrl", compAlertUrl);
						}

						// These metric column names, streams_latency and streams_throughput, are
						// the ones constructLatThrCacheKey accepts.
						String latencyAlertIcon = compsList.getComponentAlertStatusIconForMetricCol(streamsComp, "streams_latency");
						String latencyAlertUrl = compsList.getMetricUrlAt(streamsComp, "streams_latency");
						String throughputAlertIcon = compsList.getComponentAlertStatusIconForMetricCol(streamsComp, "streams_throughput");
						String throughputAlertUrl = compsList.getMetricUrlAt(streamsComp, "streams_throughput");

		                if (latencyAlertIcon != null && !latencyAlertIcon.trim().equalsIgnoreCase(""))
						{
							compNode.put("latencyAlertIcon", latencyAlertIcon);
						}
		                if (latencyAlertUrl != null && !latencyAlertUrl.trim().equalsIgnoreCase(""))
						{
							compNode.put("latencyAlertUrl", latencyAlertUrl);
						}
		                if (throughputAlertIcon != null && !throughputAlertIcon.trim().equalsIgnoreCase(""))
						{
							compNode.put("throughputAlertIcon", throughputAlertIcon);
						}
		                if (throughputAlertUrl != null && !throughputAlertUrl.trim().equalsIgnoreCase(""))
						{
							compNode.put("throughputAlertUrl", throughputAlertUrl);
						}

						// getComponentName, getCurrentDBName and compType must be non-null,
						// because trim() and equalsIgnoreCase are called on them.
						if (streamsComp.getComponentName().trim().equalsIgnoreCase(pDetails.getBottleneckCompName()) && compType.equalsIgnoreCase(pDetails.getBottleneckCompType()) && streamsComp.getCurrentDBName().trim().equalsIgnoreCase(pDetails.getBottleneckCompDB()))
						{
							// Marks the component named as the path's bottleneck, matched by name,
							// type and database.
							compNode.put("bottleneckIconUri", "/em/images/yellowFlag.gif");
						}

						// The path row shows the apply component's throughput and latency. If a
						// path has several apply components, the last one in the vector wins.
						if ( compType.trim().equalsIgnoreCase("APPLY"))
						{
							pathNode.put("throughput", streamsComp.getThroughput());
							pathNode.put("latency", streamsComp.getLatency());
						}

						addChildToParent(pathNode, compNode);
					}

					// Paths start ENABLED and can only be lowered: to DISABLED by the error list,
					// or else to UNAVAILABLE by the unavailable list.
					String pathStatus = "ENABLED";
					String currentPathName = pDetails.getPathName();
					String errorPaths = statusInfo.getErrorPaths();
					// errorPaths and unavailPaths are comma-separated path names. Matching is on
					// the trimmed name, and StringTokenizer throws on a null string.
					StringTokenizer st = new StringTokenizer(errorPaths, ",");

					// For example errorPaths "P1, P2" gives the tokens "P1" and " P2". For the
					// current path "P2" the trimmed token matches and the status becomes DISABLED.
					while (st.hasMoreTokens())
					{
		    			String token = st.nextToken();
		    			if (token != null && token.trim().equals(currentPathName.trim()))
		    				pathStatus = "DISABLED";
		    		}

		    		// An error marks the path DISABLED, and this takes precedence over
		    		// unavailable.
		    		if (!pathStatus.trim().equalsIgnoreCase("DISABLED"))
		    		{
						String unavailPaths = statusInfo.getUnavailPaths();
						st = new StringTokenizer(unavailPaths, ",");
						while (st.hasMoreTokens())
						{
			    			String token = st.nextToken();
			    			if (token != null && token.trim().equals(currentPathName.trim()))
			    				pathStatus = "UNAVAILABLE";
			    		}
		    		}

					// Every status branch below assigns it, so the empty default is never stored.
					String statusIconUri = "";
					String typeIconUri = "/em/images/Transparent.gif";
					String isPathInCCAMode = pDetails.getIsPathInCCAMode();
					String isPathInCCAModeWithDSCap = pDetails.getIsPathInCCAModeWithDownstreamCapture();

		    		// Status picks the status icon and the variant of the path type icon. A CCA
		    		// path with downstream capture uses the same type icon in all three states.
		    		if (pathStatus.trim().equals("ENABLED"))
		    		{
						statusIconUri = "/em/images/up_active.gif";

						if (isPathInCCAModeWithDSCap != null && isPathInCCAModeWithDSCap.equalsIgnoreCase("YES"))
						{
							typeIconUri = "/em/images/database/dist/steamsPathInCCAModeWithDownstreamCapture.png";
						}
						else if (isPathInCCAMode != null && isPathInCCAMode.equalsIgnoreCase("YES"))
						{
							typeIconUri = "/em/images/database/dist/streamspathinccamode_ena.png";
						}
						else
						{
							typeIconUri = "/em/images/database/dist/streamspath_ena.png";
						}
		    		}
		    		else if (pathStatus.trim().equals("UNAVAILABLE"))
		    		{
		    			statusIconUri = "/em/images/unavailableind_status.gif";

		    			if (isPathInCCAModeWithDSCap != null && isPathInCCAModeWithDSCap.equalsIgnoreCase("YES"))
		    			{
							typeIconUri = "/em/images/database/dist/steamsPathInCCAModeWithDownstreamCapture.png";
						}
						else if (isPathInCCAMode != null && isPathInCCAMode.equalsIgnoreCase("YES"))
						{
							typeIconUri = "/em/images/database/dist/streamspathinccamode_dis.png";
						}
						else
						{
							typeIconUri = "/em/images/database/dist/streamspath_dis.png";
						}
		    		}
		    		else
		    		{
		    			statusIconUri = "/em/images/down_active.gif";

		    			if (isPathInCCAModeWithDSCap != null && isPathInCCAModeWithDSCap.equalsIgnoreCase("YES"))
		    			{
							typeIconUri = "/em/images/database/dist/steamsPathInCCAModeWithDownstreamCapture.png";
						}
						else if (isPathInCCAMode != null && isPathInCCAMode.equalsIgnoreCase("YES"))
						{
							typeIconUri = "/em/images/database/dist/streamspathinccamode_dwn.png";
						}
						else
						{
							typeIconUri = "/em/images/database/dist/streamspath_dwn.png";
						}
		    		}

		    		// Only enabled paths can be downgraded to partially up. This happens when the
		    		// path is in the alert list or has components in error.
		    		if (pathStatus.trim().equals("ENABLED"))
		    		{
						// A zero alert count skips tokenizing, so the alert path list is read only
						// when there is at least one alert.
						if (statusInfo.getAlertInPathCount() > 0)
						{
							String alertPaths = statusInfo.getAlertInPaths();
							st = new StringTokenizer(alertPaths, ",");
							while (st.hasMoreTokens())
							{
				    			String token = st.nextToken();
				    			if (token != null && token.trim().equals(currentPathName.trim()))
				    			{
									statusIconUri = "/em/images/partially_up.gif";
								}
				    		}
						}
		    		}

		    		// This check runs after the alert check and gives the same icon, so either
		    		// condition alone turns an enabled path partially up.
		    		// getIsPathHavingErrorComponents must return non-null.
		    		if (pathStatus.trim().equals("ENABLED") && pDetails.getIsPathHavingErrorComponents().equalsIgnoreCase("YES"))
		    		{
						statusIconUri = "/em/images/partially_up.gif";
					}

					pathNode.put("typeIconUri", typeIconUri);

					// The status text stored on the node is ENABLED, UNAVAILABLE or DISABLED.
					// Partially up shows only as an icon.
					pathNode.put("status", pathStatus);
					pathNode.put("statusIconUri", statusIconUri);
					// Only paths that passed the filters reach the root, so a filter that matches
					// nothing leaves the root with no children.
					addChildToParent(treeListRoot, pathNode);
				}
          	 }
          }

		}
		catch(SQLException ex)
		{
			if( s_log.isDebugEnabled() )
			{
				s_log.debug("EXCEPTION in PerfAdvisorSQLUtil:populatePathTable: " + ex.toString());
			}
			throw ex;
		}
		finally
		{
			JDBCUtil.close(stmt, resultSet);
		}
	}

	/**
	 * Builds the status text for one component: its raw status, then for outbound apply purposes
	 * the client state when DETACHED, then any error text. For example a capture with status
	 * "ABORTED" and error "E1" gives "ABORTED: E1".
	 */
	private String getComponentStatus(EMConnection emConn, ReplicationComponent streamsComp, ComponentsList compsList)
	{
		String compStatus = "";
		String compType = streamsComp.getComponentType();
		streamsComp.getComponentName();
        compStatus = streamsComp.getStatus();
        if ( compType != null && compType.trim().equalsIgnoreCase("APPLY") )
		{
			String purpose = streamsComp.getPurpose();
			// Only these purposes have an outbound client. Their status gets the client state
			// appended when it is DETACHED, for example "ENABLED: Client Status - DETACHED".
			if (purpose != null && (
					purpose.trim().equalsIgnoreCase("Goldengate Xout") ||
				    purpose.trim().equalsIgnoreCase("Goldengate") ||
				    purpose.trim().equalsIgnoreCase("GoldenGate Capture") ||
				    purpose.trim().equalsIgnoreCase("Xstream Out")
			   ))
			{//XOut apply -- populate its client status
				String applyName = streamsComp.getComponentName();
 				// One call per matching apply component each time this runs. populatePathTable
 				// also calls getStatusIconURI, which makes the same call again.
 				String clientStatus = ApplyCommandHandler.getInstance().getClientStatus(emConn, applyName);
				if (clientStatus != null && clientStatus.trim().equalsIgnoreCase("DETACHED"))
				{
					String statusTip =  streamsComp.getStatus();
					// For example status "ENABLED" with a detached client gives "ENABLED:
					// <CLIENT_STATUS text> - DETACHED", where the middle part is the bundle text
					// for CLIENT_STATUS.
					compStatus =  statusTip+": "+compsList.getNLSString("CLIENT_STATUS")+" - "+clientStatus;
				}
			}
		}
      	String applyErrorMsg = null;
      	if ( compType != null && compType.trim().equalsIgnoreCase("APPLY") )
      	{
			applyErrorMsg = streamsComp.getError();
      	}

      	String compErrorMsg = streamsComp.getError();
      	// An error text of "0" is treated as no error.
      	if (compErrorMsg != null && !compErrorMsg.trim().equalsIgnoreCase("") && !compErrorMsg.trim().equalsIgnoreCase("0"))
        {
        	if ( compType != null && compType.trim().equalsIgnoreCase("APPLY") )
			{
				// applyErrorMsg and compErrorMsg come from the same getter. In practice this
				// branch is always taken, so the NUM_OF_ERRORS branch does not run.
				if (applyErrorMsg != null && !applyErrorMsg.trim().equalsIgnoreCase(""))
				{
					// The error is appended after any client suffix, for example "ENABLED:
					// <CLIENT_STATUS text> - DETACHED: E1".
					compStatus = compStatus+": "+applyErrorMsg;
				}
				else
				{
					String statusTip = compsList.getNLSString("NUM_OF_ERRORS")+" "+compErrorMsg;
					compStatus = compStatus+": "+statusTip;
				}
			}
			else
			{
				compStatus = compStatus+": "+compErrorMsg;
			}
        }
	return compStatus;
	}

	/**
	 * Picks one status icon in three steps: a base icon from the status text, then partially up
	 * for APPLY or PROPAGATION with an error, then partially up for an outbound apply whose client
	 * is detached. For example APPLY with status "ENABLED" and error "3" moves from up_active to
	 * partially_up.
	 */
	private String getStatusIconURI(EMConnection emConn, ReplicationComponent streamsComp, String componentType)
	{
      	String compStatus = streamsComp.getStatus();
     	String statusIconUri = "/em/images/ok.gif";
     	// The icon is chosen by status text, compared case-insensitively after trimming. An ERROR
     	// status on a type other than APPLY or PROPAGATION keeps ok.gif.
     	if (compStatus!= null &&
     	( compStatus.trim().equalsIgnoreCase("ENABLED") ||
     	  compStatus.trim().equalsIgnoreCase("Enqueue Enabled, Dequeue Enabled") ||
			    compStatus.trim().equalsIgnoreCase("Waiting for message from client")
     	))
     	{
			statusIconUri = "/em/images/up_active.gif";
     	}
     	else if (compStatus!= null &&
     	(compStatus.trim().equalsIgnoreCase("DISABLED") ||
     	 compStatus.trim().equalsIgnoreCase("ABORTED") ||
         compStatus.trim().equalsIgnoreCase("Enqueue Enabled, Dequeue Disabled") ||
     	 compStatus.trim().equalsIgnoreCase("Enqueue Disabled, Dequeue Enabled") ||
     	 compStatus.trim().equalsIgnoreCase("Enqueue Disabled, Dequeue Disabled")
     	))
     	{
			statusIconUri =  "/em/images/down_active.gif";
     	}
     	else if (compStatus != null && compStatus.trim().equalsIgnoreCase("ERROR"))
     	{
			// Matching is exact after trimming: types APPLY and PROPAGATION qualify, while
			// PROPAGATION SENDER and PROPAGATION RECEIVER do not.
			if( componentType != null && (componentType.trim().equalsIgnoreCase("APPLY") || componentType.trim().equalsIgnoreCase("PROPAGATION")))
			{
				statusIconUri = "/em/images/criticalind_active.gif";
			}
     	}
     	else
     	{
			// Any other status, including null or blank, gives the unavailable icon.
			statusIconUri =  "/em/images/unavailableind_status.gif";
			// This local change is not returned. Only the icon comes out of this method.
			if(compStatus != null && compStatus.trim().equalsIgnoreCase(""))
			{
				compStatus = "UNAVAILABLE";
			}
     	}

	    String error = streamsComp.getError();
	    // A blank error text or "0" is ignored here, just as in getComponentStatus.
	    if (error != null && !error.trim().equals("") && !error.trim().equalsIgnoreCase("0"))
	    {
  			if(componentType != null && (componentType.trim().equalsIgnoreCase("APPLY") ||	componentType.trim().equalsIgnoreCase("PROPAGATION")))
  			{
  				// Errors lower an up or unknown icon to partially up, but never override a
  				// disabled or aborted one.
  				if (compStatus != null && !compStatus.trim().equalsIgnoreCase("DISABLED") && !compStatus.trim().equalsIgnoreCase("ABORTED"))
  					statusIconUri = "/em/images/partially_up.gif";
  			}
		}

		// A detached client takes precedence over every earlier icon choice for these purposes.
		if( componentType != null && componentType.trim().equalsIgnoreCase("APPLY") )
		{
		    //check if this is integrated apply and if client status is detached, show yellow icon
		    String purpose = streamsComp.getPurpose();
		    // Same purpose list as getComponentStatus, so an outbound apply with a detached client
		    // gets both the text suffix and this icon.
		    if (purpose != null && (purpose.trim().equalsIgnoreCase("Goldengate Xout") || purpose.trim().equalsIgnoreCase("Goldengate") || purpose.trim().equalsIgnoreCase("GoldenGate Capture") || purpose.trim().equalsIgnoreCase("Xstream Out")))
		    {//XOut apply -- populate its client status
                String applyName = streamsComp.getComponentName();
		        String clientStatus = ApplyCommandHandler.getInstance().getClientStatus(emConn, applyName);
                if (clientStatus != null && clientStatus.trim().equalsIgnoreCase("DETACHED"))
        		{
        			statusIconUri = "/em/images/partially_up.gif";
        		}
            }
        }
	    return statusIconUri;
	}


	/**
	 * Chooses the alert icon for one component from statusInfo's critical and warning lists.
	 * Critical is checked first, so a component in both lists shows critical, and no match gives
	 * "".
	 */
	private String getCompAlertURI(StreamsStatusInfo statusInfo, ReplicationComponent streamsComp)
	{
		String compAlertUri = "";
        String compType = streamsComp.getComponentType();
		String compName = streamsComp.getComponentName();
		// compType must be non-null. QUEUE and other types never get an alert icon.
		if (compType.trim().equalsIgnoreCase("CAPTURE"))
		{
			if (statusInfo.isCriticalCapture(compName))
			{
				compAlertUri = "/em/images/criticalind_status.gif";
			}
			else if (statusInfo.isWarningCapture(compName))
			{
				compAlertUri = "/em/images/warning.gif";
			}
		}
		else if (compType.trim().equalsIgnoreCase("PROPAGATION") || compType.trim().equalsIgnoreCase("PROPAGATION SENDER") || compType.trim().equalsIgnoreCase("PROPAGATION RECEIVER") )
		{
			// Propagation alerts are keyed by propagation name, not by component name, so the
			// component must be a StreamsPropagationComponent.
			StreamsPropagationComponent propComp = (StreamsPropagationComponent)streamsComp;
			compName = propComp.getPropagationName();
			if (statusInfo.isCriticalPropagate(compName))
			{
				compAlertUri = "/em/images/criticalind_status.gif";
			}
			else if (statusInfo.isWarningPropagate(compName))
			{
				compAlertUri = "/em/images/warning.gif";
			}
		}
		else if (compType.trim().equalsIgnoreCase("APPLY"))
		{
			if (statusInfo.isCriticalApply(compName))
			{
				compAlertUri = "/em/images/criticalind_status.gif";
			}
			else if (statusInfo.isWarningApply(compName))
			{
				compAlertUri = "/em/images/warning.gif";
			}
		}
		else if (compType.trim().equalsIgnoreCase("QUEUE"))
		{
		}
		return compAlertUri;
	}

	/**
	 * Normalises the filters and delegates. The ComponentInfo bean of compDetails is cleared and
	 * refilled with one row per matching capture and path.
	 */
	private void populateCaptureComponentInfo(EMConnection emConn, ComponentDetails compDetails, String compName, String compDB, String pathID) throws Exception
	{
	  	if(s_log.isDebugEnabled())
	  	{
	    	s_log.debug(" PerfAdvisorSQLUtil:populateCaptureComponentInfo::IN");
	    	s_log.debug(" COMP DATA => compName: "+compName+" compDetails: "+compDetails +" compDB: "+compDB);
	  	}

		Hashtable compStatsHash = new Hashtable();

		// Blank arguments become "%", which populateComponentInfoTableData uses as a LIKE pattern.
		// Non-blank values are bound as given, so any "%" or "_" in them acts as a wildcard.
		String pID = "%";
		String cName = "%";
		String cDB = "%";
		try
		{
	   		if (compName!= null && !compName.trim().equalsIgnoreCase(""))
		 		cName = compName;
		 	if (compDB!= null && !compDB.trim().equalsIgnoreCase(""))
		 		cDB = compDB;
		 	if (pathID!= null && !pathID.trim().equalsIgnoreCase(""))
		 		pID = pathID;
		    // CAPTURE has no wildcard characters, so the LIKE on component type acts as an exact
		    // match.
		    populateComponentInfoTableData(emConn, compDetails, compStatsHash, "CAPTURE", cName, cDB, pID);
		    //Show table info
		  	populateComponentInfoTable(compDetails, compStatsHash);

		}
		catch (Exception ex)
		{
	    	if(s_log.isDebugEnabled())
	      		s_log.debug("EXCEPTION in PerfAdvisorSQLUtil:populateCaptureComponentInfo: "+ex.toString());
	    	throw ex;
	    }
	}

	/**
	 * Reads per-session statistics of captures from the latest advisor run and folds them into one
	 * ComponentSessionStats per name:db:type:subcomponent. It then writes them to the session
	 * table.
	 */
	private void populateCaptureComponentSessionInfo(EMConnection emConn, ComponentDetails compDetails, String compName, String compDB, String pathID) throws Exception
	{
	  	if(s_log.isDebugEnabled())
	  	{
	    	s_log.debug(" PerfAdvisorSQLUtil:populateCaptureComponentSessionInfo::IN");
			s_log.debug(" COMP DATA => compName: "+compName+" compDetails: "+compDetails +" compDB: "+compDB);
		}

		PreparedStatement pstmt  = null;
		ResultSet resultSet = null;
		Hashtable sessionStatsHash = new Hashtable();

		try
		{
 	 	 	// With no name the query returns sessions for every capture. compDB is ignored in both
 	 	 	// cases unless a name is given.
 	 	 	if (compName!= null && !compName.trim().equalsIgnoreCase(""))
     		{
		    	if( s_log.isDebugEnabled() )
     	     		s_log.debug(" Getting capture comps session details for comp:  "+compName);

        		// Unlike the component-level queries, no SESSION_ID condition is applied, so rows
        		// with and without a session ID both qualify.
        		pstmt = emConn.prepareStatement(
    	 			   " SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE, SUB_COMPONENT_TYPE, SESSION_ID, SESSION_SERIAL#, STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2) "
		    	 	 + " FROM DBA_STREAMS_TP_COMPONENT_STAT  WHERE COMPONENT_TYPE='CAPTURE' AND COMPONENT_NAME=? AND COMPONENT_DB=? AND  ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "
			    	 + " ( STATISTIC_NAME IN ('FLOW CONTROL', 'IDLE') OR STATISTIC_NAME LIKE 'EVENT%' "
			    	 + " ) "
			     	 + " ORDER BY COMPONENT_NAME, SUB_COMPONENT_TYPE ");

			    pstmt.setString(1, compName);
				// compDB is bound exactly. A null compDB matches no row, because a comparison with
				// NULL is never true in SQL.
				pstmt.setString(2, compDB);
     	 	 }
     	 	 else
     	 	 {
		    	 if( s_log.isDebugEnabled() )
     	     	 	s_log.debug(" compName is NULL. Getting all comps session details... ");

			     pstmt = emConn.prepareStatement(
     				   " SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE, SUB_COMPONENT_TYPE, SESSION_ID, SESSION_SERIAL#, STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2) "
		    	 	 + " FROM DBA_STREAMS_TP_COMPONENT_STAT  WHERE COMPONENT_TYPE='CAPTURE' AND  ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "
			    	 + " ( STATISTIC_NAME IN ('FLOW CONTROL', 'IDLE') OR STATISTIC_NAME LIKE 'EVENT%' "
			    	 + " ) "
			     	 + " ORDER BY COMPONENT_NAME, SUB_COMPONENT_TYPE ");
     	 	 }

     	 	 resultSet = pstmt.executeQuery();
			 // Rows arrive ordered by name and subcomponent type, but grouping uses the Hashtable
			 // key below. Order therefore only decides which row supplies the session ID and which
			 // events fill the three slots.
			 while( resultSet.next() )
			 {
 	 	 		if( s_log.isDebugEnabled() ) s_log.debug(" +++++##### Setting Component Session data to the bean....");
 	 	 		String name = resultSet.getString(1);
         		String db = resultSet.getString(2);
        		String type = resultSet.getString(3);
        		String subType = resultSet.getString(4);
        		String sessionID = resultSet.getString(5);
        		String sessionSerialNum = resultSet.getString(6);

         		// Rows are grouped per component and sub-component. Session ID and serial are
         		// taken from the first row of each group only.
         		String key = name+":"+db+":"+type+":"+subType;
         		boolean keyExists = sessionStatsHash.containsKey(key);

         		if (keyExists == false)
         		{
             		if( s_log.isDebugEnabled() ) s_log.debug(" +++++##### Key doest not exisits! Creating new ComponentSessionStats bean. key "+key);

      				ComponentSessionStats compSessionStats = new ComponentSessionStats();
					compSessionStats.setComponentName(name);
					compSessionStats.setComponentDB(db);
					compSessionStats.setComponentType(type);
					compSessionStats.setSubComponentType(subType);
					// Session ID and serial come from the group's first row. A group spanning
					// several sessions keeps only that first pair.
					compSessionStats.setSessionID(sessionID);
					compSessionStats.setSessionSerialNum(sessionSerialNum);

					String statName = resultSet.getString(7);
					// trim() throws on NULL, but NULL statistic names cannot pass the IN or LIKE
					// filter.
					statName = statName.trim();
					String statValue = resultSet.getString(8);
					if( s_log.isDebugEnabled() ) s_log.debug(" STATISCTIC NAME: "+statName+" STATISTIC VALUE: "+statValue);
					// IDLE and FLOW CONTROL overwrite on each matching row, so the last row of a
					// group wins for these two.
					if (statName.equals("IDLE"))
					{
						compSessionStats.setIdleTime(statValue);
					}
					else if (statName.equals("FLOW CONTROL"))
					{
						compSessionStats.setFlowcontrol(statValue);
					}
					else if (statName.startsWith("EVENT"))
					{
						// At most three EVENT statistics are kept per group, in the order rows
						// arrive. The count stays at 2 after the third, so each later event
						// overwrites slot 3.
						if (compSessionStats.getEventCount() == 0)
						{
							compSessionStats.setEvent1Name(statName);
							compSessionStats.setEvent1Value(statValue);
							compSessionStats.setEventCount(1);
						}
						else if (compSessionStats.getEventCount() == 1)
						{
							compSessionStats.setEvent2Name(statName);
							compSessionStats.setEvent2Value(statValue);
							compSessionStats.setEventCount(2);
						}
						else if (compSessionStats.getEventCount() == 2)
						{
							compSessionStats.setEvent3Name(statName);
							compSessionStats.setEvent3Value(statValue);
						}
					}
					sessionStatsHash.put(key, compSessionStats);
              	}
              	else
              	{
	             	if( s_log.isDebugEnabled() ) s_log.debug(" +++++##### Key EXISTS :-) Getting ComponentSessionStats for key "+key);

    				// The bean is updated in place. The Hashtable already holds this reference, so
    				// no second put is needed.
    				ComponentSessionStats compSessionStats = (ComponentSessionStats)sessionStatsHash.get(key);

					String statName = resultSet.getString(7);
					statName = statName.trim();
					String statValue = resultSet.getString(8);
					if( s_log.isDebugEnabled() ) s_log.debug(" STATISCTIC NAME: "+statName+" STATISTIC VALUE: "+statValue);
					if (statName.equals("IDLE"))
					{
						compSessionStats.setIdleTime(statValue);
					}
					else if (statName.equals("FLOW CONTROL"))
					{
						compSessionStats.setFlowcontrol(statValue);
					}
					else if (statName.startsWith("EVENT"))
					{
						if (compSessionStats.getEventCount() == 0)
						{
							compSessionStats.setEvent1Name(statName);
							compSessionStats.setEvent1Value(statValue);
							compSessionStats.setEventCount(1);
						}
						else if (compSessionStats.getEventCount() == 1)
						{
							compSessionStats.setEvent2Name(statName);
							compSessionStats.setEvent2Value(statValue);
							compSessionStats.setEventCount(2);
						}
						else if (compSessionStats.getEventCount() == 2)
						{
							compSessionStats.setEvent3Name(statName);
							compSessionStats.setEvent3Value(statValue);
						}
					}
              	}
			}

			//Show table info
		  	populateComponentSessionInfoTable(compDetails, sessionStatsHash);

		}
		catch (Exception ex)
		{
	    	if(s_log.isDebugEnabled())
	      		s_log.debug("EXCEPTION in PerfAdvisorSQLUtil:populateCaptureComponentSessionInfo: "+ex.toString());

	    	// Prints the trace before rethrowing. The other session methods only log.
	    	ex.printStackTrace();
	    	throw ex;
	    }
		finally
	    {
		  	JDBCUtil.close(pstmt, resultSet);
	    }
	}

	/**
	 * Sender version of populateCaptureComponentInfo: it turns blank filters into "%" and
	 * delegates with type PROPAGATION SENDER.
	 */
	private void populatePropSenderComponentInfo(EMConnection emConn, ComponentDetails compDetails, String compName, String compDB, String pathID) throws Exception
	{
	  	if(s_log.isDebugEnabled())
	  	{
	    	s_log.debug(" PerfAdvisorSQLUtil:populatePropSenderComponentInfo::IN");
	    	s_log.debug(" COMP DATA => compName: "+compName+" compDetails: "+compDetails +" compDB: "+compDB);
	    }

		PreparedStatement pstmt  = null;
		ResultSet resultSet = null;
		Hashtable compStatsHash = new Hashtable();
		String pID = "%";
		String cName = "%";
		String cDB = "%";
		try
		{
	   		if (compName!= null && !compName.trim().equalsIgnoreCase(""))
		 		cName = compName;
		 	if (compDB!= null && !compDB.trim().equalsIgnoreCase(""))
		 		cDB = compDB;
		 	if (pathID!= null && !pathID.trim().equalsIgnoreCase(""))
		 		pID = pathID;

		 	// The spaced type matches the values the statistic queries in this class use, unlike
		 	// the underscore spelling used for the advisor call.
		 	populateComponentInfoTableData(emConn, compDetails, compStatsHash, "PROPAGATION SENDER", cName, cDB, pID);
		    //Show table info
		  	populateComponentInfoTable(compDetails, compStatsHash);

		}
		catch (Exception ex)
		{
	    	if(s_log.isDebugEnabled())
	      		s_log.debug("EXCEPTION in PerfAdvisorSQLUtil:populatePropSenderComponentInfo: "+ex.toString());
	    	throw ex;
	    }
		finally
	    {
		  	// This closes nulls. The helper owns and closes its own statements.
		  	JDBCUtil.close(pstmt, resultSet);
	    }
	}

	/**
	 * Same grouping as populateCaptureComponentSessionInfo, restricted to COMPONENT_TYPE
	 * 'PROPAGATION SENDER'.
	 */
	private void populatePropSenderComponentSessionInfo(EMConnection emConn, ComponentDetails compDetails, String compName, String compDB, String pathID) throws Exception
	{
		if(s_log.isDebugEnabled())
	    {
	    	s_log.debug(" PerfAdvisorSQLUtil:populatePropSenderComponentSessionInfo::IN");
			s_log.debug(" COMP DATA => compName: "+compName+" compDetails: "+compDetails +" compDB: "+compDB);
		}

		PreparedStatement pstmt  = null;
		ResultSet resultSet = null;
		Hashtable sessionStatsHash = new Hashtable();
		try
		{
 	 	 	if (compName!= null && !compName.trim().equalsIgnoreCase(""))
     		{
		    	if( s_log.isDebugEnabled() )
     	     		s_log.debug(" Getting propsender comps session details for comp:  "+compName);

        		pstmt = emConn.prepareStatement(
    	 			   " SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE, SUB_COMPONENT_TYPE, SESSION_ID, SESSION_SERIAL#, STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2) "
		    	 	 + " FROM DBA_STREAMS_TP_COMPONENT_STAT  WHERE COMPONENT_TYPE='PROPAGATION SENDER' AND COMPONENT_NAME=? AND COMPONENT_DB=? AND  ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "
			    	 + " ( STATISTIC_NAME IN ('FLOW CONTROL', 'IDLE') OR STATISTIC_NAME LIKE 'EVENT%' "
			    	 + " ) "
			     	 + " ORDER BY COMPONENT_NAME, SUB_COMPONENT_TYPE ");

			    pstmt.setString(1, compName);
				pstmt.setString(2, compDB);
     	 	 }
     	 	 else
     	 	 {
		    	 if( s_log.isDebugEnabled() )
     	     	 	s_log.debug(" compName is NULL. Getting all comps session details... ");

			     pstmt = emConn.prepareStatement(
     				   " SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE, SUB_COMPONENT_TYPE, SESSION_ID, SESSION_SERIAL#, STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2) "
		    	 	 + " FROM DBA_STREAMS_TP_COMPONENT_STAT  WHERE COMPONENT_TYPE='PROPAGATION SENDER' AND  ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "
			    	 + " ( STATISTIC_NAME IN ('FLOW CONTROL', 'IDLE') OR STATISTIC_NAME LIKE 'EVENT%' "
			    	 + " ) "
			     	 + " ORDER BY COMPONENT_NAME, SUB_COMPONENT_TYPE ");
     	 	 }

     	 	 resultSet = pstmt.executeQuery();
			 while( resultSet.next() )
			 {
 	 	 		if( s_log.isDebugEnabled() ) s_log.debug(" +++++##### Setting Component Session data to the bean....");
 	 	 		String name = resultSet.getString(1);
         		String db = resultSet.getString(2);
        		String type = resultSet.getString(3);
        		String subType = resultSet.getString(4);
        		String sessionID = resultSet.getString(5);
        		String sessionSerialNum = resultSet.getString(6);

         		// The key includes the subcomponent type, so one sender with two subcomponents
         		// gives two session rows.
         		String key = name+":"+db+":"+type+":"+subType;
         		boolean keyExists = sessionStatsHash.containsKey(key);

         		if (keyExists == false)
         		{
             		if( s_log.isDebugEnabled() ) s_log.debug(" +++++##### Key doest not exisits! Creating new ComponentSessionStats bean. key "+key);

      				ComponentSessionStats compSessionStats = new ComponentSessionStats();
					compSessionStats.setComponentName(name);
					compSessionStats.setComponentDB(db);
					compSessionStats.setComponentType(type);
					compSessionStats.setSubComponentType(subType);
					compSessionStats.setSessionID(sessionID);
					compSessionStats.setSessionSerialNum(sessionSerialNum);

					String statName = resultSet.getString(7);
					statName = statName.trim();
					String statValue = resultSet.getString(8);
					if( s_log.isDebugEnabled() ) s_log.debug(" STATISCTIC NAME: "+statName+" STATISTIC VALUE: "+statValue);
					if (statName.equals("IDLE"))
					{
						compSessionStats.setIdleTime(statValue);
					}
					else if (statName.equals("FLOW CONTROL"))
					{
						compSessionStats.setFlowcontrol(statValue);
					}
					else if (statName.startsWith("EVENT"))
					{
						if (compSessionStats.getEventCount() == 0)
						{
							compSessionStats.setEvent1Name(statName);
							compSessionStats.setEvent1Value(statValue);
							compSessionStats.setEventCount(1);
						}
						else if (compSessionStats.getEventCount() == 1)
						{
							compSessionStats.setEvent2Name(statName);
							compSessionStats.setEvent2Value(statValue);
							compSessionStats.setEventCount(2);
						}
						else if (compSessionStats.getEventCount() == 2)
						{
							compSessionStats.setEvent3Name(statName);
							compSessionStats.setEvent3Value(statValue);
						}
					}
					sessionStatsHash.put(key, compSessionStats);
              	}
              	else
              	{
	             	if( s_log.isDebugEnabled() ) s_log.debug(" +++++##### Key EXISTS :-) Getting ComponentSessionStats for key "+key);

    				ComponentSessionStats compSessionStats = (ComponentSessionStats)sessionStatsHash.get(key);

					String statName = resultSet.getString(7);
					statName = statName.trim();
					String statValue = resultSet.getString(8);
					if( s_log.isDebugEnabled() ) s_log.debug(" STATISCTIC NAME: "+statName+" STATISTIC VALUE: "+statValue);
					if (statName.equals("IDLE"))
					{
						compSessionStats.setIdleTime(statValue);
					}
					else if (statName.equals("FLOW CONTROL"))
					{
						compSessionStats.setFlowcontrol(statValue);
					}
					else if (statName.startsWith("EVENT"))
					{
						if (compSessionStats.getEventCount() == 0)
						{
							compSessionStats.setEvent1Name(statName);
							compSessionStats.setEvent1Value(statValue);
							compSessionStats.setEventCount(1);
						}
						else if (compSessionStats.getEventCount() == 1)
						{
							compSessionStats.setEvent2Name(statName);
							compSessionStats.setEvent2Value(statValue);
							compSessionStats.setEventCount(2);
						}
						else if (compSessionStats.getEventCount() == 2)
						{
							compSessionStats.setEvent3Name(statName);
							compSessionStats.setEvent3Value(statValue);
						}
					}
              	}
			}

			//Show table info
		  	populateComponentSessionInfoTable(compDetails, sessionStatsHash);

		}
		catch (Exception ex)
		{
	    	if(s_log.isDebugEnabled())
	      		s_log.debug("EXCEPTION in PerfAdvisorSQLUtil:populatePropSenderComponentSessionInfo: "+ex.toString());
	    	throw ex;
	    }
		finally
	    {
		  	JDBCUtil.close(pstmt, resultSet);
	    }
	}

	/**
	 * Session statistics for propagation receivers only. populatePropReceiverDetails shows no
	 * component-level table beside it.
	 */
	private void populatePropReceiverComponentSessionInfo(EMConnection emConn, ComponentDetails compDetails, String compName, String compDB, String pathID) throws Exception
	{
	  	if(s_log.isDebugEnabled())
	  	{
			s_log.debug(" PerfAdvisorSQLUtil:populatePropReceiverComponentSessionInfo::IN");
			s_log.debug(" COMP DATA => compName: "+compName+" compDetails: "+compDetails +" compDB: "+compDB);
		}

		PreparedStatement pstmt  = null;
		ResultSet resultSet = null;
		Hashtable sessionStatsHash = new Hashtable();
		try
		{
 	 	 	if (compName!= null && !compName.trim().equalsIgnoreCase(""))
     		{
		    	if( s_log.isDebugEnabled() )
     	     		s_log.debug(" Getting prop receiver comps session details for comp:  "+compName);

        		pstmt = emConn.prepareStatement(
    	 			   " SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE, SUB_COMPONENT_TYPE, SESSION_ID, SESSION_SERIAL#, STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2) "
		    	 	 + " FROM DBA_STREAMS_TP_COMPONENT_STAT  WHERE COMPONENT_TYPE='PROPAGATION RECEIVER' AND COMPONENT_NAME=? AND COMPONENT_DB=? AND  ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "
			    	 + " ( STATISTIC_NAME IN ('FLOW CONTROL', 'IDLE') OR STATISTIC_NAME LIKE 'EVENT%' "
			    	 + " ) "
			     	 + " ORDER BY COMPONENT_NAME, SUB_COMPONENT_TYPE ");

			    pstmt.setString(1, compName);
				// The binds are exact: name and database must match stored values character for
				// character.
				pstmt.setString(2, compDB);
     	 	 }
     	 	 else
     	 	 {
		    	 if( s_log.isDebugEnabled() )
     	     	 	s_log.debug(" compName is NULL. Getting all comps session details... ");

			     pstmt = emConn.prepareStatement(
     				   " SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE, SUB_COMPONENT_TYPE, SESSION_ID, SESSION_SERIAL#, STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2) "
		    	 	 + " FROM DBA_STREAMS_TP_COMPONENT_STAT  WHERE COMPONENT_TYPE='PROPAGATION RECEIVER' AND  ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "
			    	 + " ( STATISTIC_NAME IN ('FLOW CONTROL', 'IDLE') OR STATISTIC_NAME LIKE 'EVENT%' "
			    	 + " ) "
			     	 + " ORDER BY COMPONENT_NAME, SUB_COMPONENT_TYPE ");
     	 	 }

     	 	 resultSet = pstmt.executeQuery();
			 while( resultSet.next() )
			 {
 	 	 		if( s_log.isDebugEnabled() ) s_log.debug(" +++++##### Setting Component Session data to the bean....");
 	 	 		String name = resultSet.getString(1);
         		String db = resultSet.getString(2);
        		String type = resultSet.getString(3);
        		String subType = resultSet.getString(4);
        		String sessionID = resultSet.getString(5);
        		String sessionSerialNum = resultSet.getString(6);

         		String key = name+":"+db+":"+type+":"+subType;
         		boolean keyExists = sessionStatsHash.containsKey(key);

         		if (keyExists == false)
         		{
             		if( s_log.isDebugEnabled() ) s_log.debug(" +++++##### Key doest not exisits! Creating new ComponentSessionStats bean. key "+key);

      				ComponentSessionStats compSessionStats = new ComponentSessionStats();
					compSessionStats.setComponentName(name);
					compSessionStats.setComponentDB(db);
					compSessionStats.setComponentType(type);
					compSessionStats.setSubComponentType(subType);
					compSessionStats.setSessionID(sessionID);
					compSessionStats.setSessionSerialNum(sessionSerialNum);

					String statName = resultSet.getString(7);
					statName = statName.trim();
					String statValue = resultSet.getString(8);
					if( s_log.isDebugEnabled() ) s_log.debug(" STATISCTIC NAME: "+statName+" STATISTIC VALUE: "+statValue);
					if (statName.equals("IDLE"))
					{
						compSessionStats.setIdleTime(statValue);
					}
					else if (statName.equals("FLOW CONTROL"))
					{
						compSessionStats.setFlowcontrol(statValue);
					}
					else if (statName.startsWith("EVENT"))
					{
						if (compSessionStats.getEventCount() == 0)
						{
							compSessionStats.setEvent1Name(statName);
							compSessionStats.setEvent1Value(statValue);
							compSessionStats.setEventCount(1);
						}
						else if (compSessionStats.getEventCount() == 1)
						{
							compSessionStats.setEvent2Name(statName);
							compSessionStats.setEvent2Value(statValue);
							compSessionStats.setEventCount(2);
						}
						else if (compSessionStats.getEventCount() == 2)
						{
							compSessionStats.setEvent3Name(statName);
							compSessionStats.setEvent3Value(statValue);
						}
					}
					sessionStatsHash.put(key, compSessionStats);
              	}
              	else
              	{
	             	if( s_log.isDebugEnabled() ) s_log.debug(" +++++##### Key EXISTS :-) Getting ComponentSessionStats for key "+key);

    				ComponentSessionStats compSessionStats = (ComponentSessionStats)sessionStatsHash.get(key);

					String statName = resultSet.getString(7);
					statName = statName.trim();
					String statValue = resultSet.getString(8);
					if( s_log.isDebugEnabled() ) s_log.debug(" STATISCTIC NAME: "+statName+" STATISTIC VALUE: "+statValue);
					if (statName.equals("IDLE"))
					{
						compSessionStats.setIdleTime(statValue);
					}
					else if (statName.equals("FLOW CONTROL"))
					{
						compSessionStats.setFlowcontrol(statValue);
					}
					else if (statName.startsWith("EVENT"))
					{
						if (compSessionStats.getEventCount() == 0)
						{
							compSessionStats.setEvent1Name(statName);
							compSessionStats.setEvent1Value(statValue);
							compSessionStats.setEventCount(1);
						}
						else if (compSessionStats.getEventCount() == 1)
						{
							compSessionStats.setEvent2Name(statName);
							compSessionStats.setEvent2Value(statValue);
							compSessionStats.setEventCount(2);
						}
						else if (compSessionStats.getEventCount() == 2)
						{
							compSessionStats.setEvent3Name(statName);
							compSessionStats.setEvent3Value(statValue);
						}
					}
              	}
			}

			//Show table info
		  	populateComponentSessionInfoTable(compDetails, sessionStatsHash);

		}
		catch (Exception ex)
		{
	    	if(s_log.isDebugEnabled())
	     		s_log.debug("EXCEPTION in PerfAdvisorSQLUtil:populatePropReceiverComponentSessionInfo: "+ex.toString());
	    	throw ex;
	    }
		finally
	    {
		  	JDBCUtil.close(pstmt, resultSet);
	    }
	}

	/**
	 * Unlike the other session methods, this runs a single query with no branch on the component
	 * name.
	 */
	private void populateCombinedPropSessionInfo(EMConnection emConn, ComponentDetails compDetails, String compName, String compDB, String pathID) throws Exception
	{
		if(s_log.isDebugEnabled())
	    {
	    	s_log.debug(" PerfAdvisorSQLUtil:populateCombinedPropSessionInfo::IN");
			s_log.debug(" COMP DATA => compName: "+compName+" compDetails: "+compDetails +" compDB: "+compDB);
		}

		PreparedStatement pstmt  = null;
		ResultSet resultSet = null;
		Hashtable sessionStatsHash = new Hashtable();
		try
		{
			// Session rows for all senders and receivers are read, whatever name, database or path
			// is passed.
			pstmt = emConn.prepareStatement(
	    	 			   " SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE, SUB_COMPONENT_TYPE, SESSION_ID, SESSION_SERIAL#, STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2) "
			    	 	 + " FROM DBA_STREAMS_TP_COMPONENT_STAT  WHERE (COMPONENT_TYPE='PROPAGATION RECEIVER' OR COMPONENT_TYPE='PROPAGATION SENDER') AND  ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "
				    	 + " ( STATISTIC_NAME IN ('FLOW CONTROL', 'IDLE') OR STATISTIC_NAME LIKE 'EVENT%' "
				    	 + " ) "
				     	 + " ORDER BY COMPONENT_NAME, SUB_COMPONENT_TYPE ");

		     	 	 // Rows are ordered by component name and subcomponent type across both
		     	 	 // propagation types.
		     	 	 resultSet = pstmt.executeQuery();
					 while( resultSet.next() )
					 {
	 	 	 		if( s_log.isDebugEnabled() ) s_log.debug(" +++++##### Setting Component Session data to the bean....");
	 	 	 		String name = resultSet.getString(1);
	         		String db = resultSet.getString(2);
	        		String type = resultSet.getString(3);
	        		String subType = resultSet.getString(4);
	        		String sessionID = resultSet.getString(5);
	        		String sessionSerialNum = resultSet.getString(6);

	         		// A sender and a receiver with the same name stay apart, because the type is
	         		// part of the key.
	         		String key = name+":"+db+":"+type+":"+subType;
	         		boolean keyExists = sessionStatsHash.containsKey(key);

	         		if (keyExists == false)
	         		{
	             		if( s_log.isDebugEnabled() ) s_log.debug(" +++++##### Key doest not exisits! Creating new ComponentSessionStats bean. key "+key);

	      				ComponentSessionStats compSessionStats = new ComponentSessionStats();
						compSessionStats.setComponentName(name);
						compSessionStats.setComponentDB(db);
						compSessionStats.setComponentType(type);
						compSessionStats.setSubComponentType(subType);
						compSessionStats.setSessionID(sessionID);
						compSessionStats.setSessionSerialNum(sessionSerialNum);

						String statName = resultSet.getString(7);
						statName = statName.trim();
						String statValue = resultSet.getString(8);
						if( s_log.isDebugEnabled() ) s_log.debug(" STATISCTIC NAME: "+statName+" STATISTIC VALUE: "+statValue);
						if (statName.equals("IDLE"))
						{
							compSessionStats.setIdleTime(statValue);
						}
						else if (statName.equals("FLOW CONTROL"))
						{
							compSessionStats.setFlowcontrol(statValue);
						}
						else if (statName.startsWith("EVENT"))
						{
							if (compSessionStats.getEventCount() == 0)
							{
								compSessionStats.setEvent1Name(statName);
								compSessionStats.setEvent1Value(statValue);
								compSessionStats.setEventCount(1);
							}
							else if (compSessionStats.getEventCount() == 1)
							{
								compSessionStats.setEvent2Name(statName);
								compSessionStats.setEvent2Value(statValue);
								compSessionStats.setEventCount(2);
							}
							else if (compSessionStats.getEventCount() == 2)
							{
								compSessionStats.setEvent3Name(statName);
								compSessionStats.setEvent3Value(statValue);
							}
						}
						sessionStatsHash.put(key, compSessionStats);
	              	}
	              	else
	              	{
		             	if( s_log.isDebugEnabled() ) s_log.debug(" +++++##### Key EXISTS :-) Getting ComponentSessionStats for key "+key);

	    				ComponentSessionStats compSessionStats = (ComponentSessionStats)sessionStatsHash.get(key);

						String statName = resultSet.getString(7);
						statName = statName.trim();
						String statValue = resultSet.getString(8);
						if( s_log.isDebugEnabled() ) s_log.debug(" STATISCTIC NAME: "+statName+" STATISTIC VALUE: "+statValue);
						if (statName.equals("IDLE"))
						{
							compSessionStats.setIdleTime(statValue);
						}
						else if (statName.equals("FLOW CONTROL"))
						{
							compSessionStats.setFlowcontrol(statValue);
						}
						else if (statName.startsWith("EVENT"))
						{
							if (compSessionStats.getEventCount() == 0)
							{
								compSessionStats.setEvent1Name(statName);
								compSessionStats.setEvent1Value(statValue);
								compSessionStats.setEventCount(1);
							}
							else if (compSessionStats.getEventCount() == 1)
							{
								compSessionStats.setEvent2Name(statName);
								compSessionStats.setEvent2Value(statValue);
								compSessionStats.setEventCount(2);
							}
							else if (compSessionStats.getEventCount() == 2)
							{
								compSessionStats.setEvent3Name(statName);
								compSessionStats.setEvent3Value(statValue);
							}
						}
	              	}
				}



			//Show table info
		  	populateComponentSessionInfoTable(compDetails, sessionStatsHash);

		}
		catch (Exception ex)
		{
	    	if(s_log.isDebugEnabled())
	      		s_log.debug("EXCEPTION in PerfAdvisorSQLUtil:populateCombinedPropSessionInfo: "+ex.toString());
	    	throw ex;
	    }
		finally
	    {
		  	JDBCUtil.close(pstmt, resultSet);
	    }
	}




	/**
	 * Apply version of the component-level reader: blank filters become "%", and the APPLY rows
	 * fill ComponentInfo.
	 */
	private void populateApplyComponentInfo(EMConnection emConn, ComponentDetails compDetails, String compName, String compDB, String pathID) throws Exception
	{
	  	if(s_log.isDebugEnabled())
	  	{
	    	s_log.debug(" PerfAdvisorSQLUtil:populateApplyComponentInfo::IN");
			s_log.debug(" COMP DATA => compName: "+compName+" compDetails: "+compDetails +" compDB: "+compDB);
		}

		Hashtable compStatsHash = new Hashtable();
		String pID = "%";
		String cName = "%";
		String cDB = "%";
		try
		{
	   		if (compName!= null && !compName.trim().equalsIgnoreCase(""))
		 		cName = compName;
		 	if (compDB!= null && !compDB.trim().equalsIgnoreCase(""))
		 		cDB = compDB;
		 	if (pathID!= null && !pathID.trim().equalsIgnoreCase(""))
		 		pID = pathID;
		    populateComponentInfoTableData(emConn, compDetails, compStatsHash, "APPLY", cName, cDB, pID);
		    //Show table info
		  	populateComponentInfoTable(compDetails, compStatsHash);

		}
		catch (Exception ex)
		{
	    	if(s_log.isDebugEnabled())
	      		s_log.debug("EXCEPTION in PerfAdvisorSQLUtil:populateApplyComponentInfo: "+ex.toString());
	    	throw ex;
	    }
	}

	/**
	 * Session statistics for apply components, grouped the same way as for capture.
	 */
	private void populateApplyComponentSessionInfo(EMConnection emConn, ComponentDetails compDetails, String compName, String compDB, String pathID) throws Exception
	{
		if(s_log.isDebugEnabled())
	    {
	    	s_log.debug(" PerfAdvisorSQLUtil:populateApplyComponentSessionInfo::IN");
			s_log.debug(" COMP DATA => compName: "+compName+" compDetails: "+compDetails +" compDB: "+compDB);
		}

		PreparedStatement pstmt  = null;
		ResultSet resultSet = null;
		Hashtable sessionStatsHash = new Hashtable();
		try
		{
 	 	 	if (compName!= null && !compName.trim().equalsIgnoreCase(""))
     		{
		    	if( s_log.isDebugEnabled() )
     	     		s_log.debug(" Getting apply comp session details for :  "+compName);

        		// Same statistic filter as the other session queries: FLOW CONTROL, IDLE and any
        		// name starting with EVENT.
        		pstmt = emConn.prepareStatement(
    	 			   " SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE, SUB_COMPONENT_TYPE, SESSION_ID, SESSION_SERIAL#, STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2) "
		    	 	 + " FROM DBA_STREAMS_TP_COMPONENT_STAT  WHERE COMPONENT_TYPE='APPLY' AND COMPONENT_NAME=? AND COMPONENT_DB=? AND  ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "
			    	 + " ( STATISTIC_NAME IN ('FLOW CONTROL', 'IDLE') OR STATISTIC_NAME LIKE 'EVENT%' "
			    	 + " ) "
			     	 + " ORDER BY COMPONENT_NAME, SUB_COMPONENT_TYPE ");

			    pstmt.setString(1, compName);
				pstmt.setString(2, compDB);
     	 	 }
     	 	 else
     	 	 {
		    	 if( s_log.isDebugEnabled() )
     	     	 	s_log.debug(" compName is NULL. Getting all apply comps session details... ");

			     pstmt = emConn.prepareStatement(
     				   " SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE, SUB_COMPONENT_TYPE, SESSION_ID, SESSION_SERIAL#, STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2) "
		    	 	 + " FROM DBA_STREAMS_TP_COMPONENT_STAT  WHERE COMPONENT_TYPE='APPLY' AND  ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "
			    	 + " ( STATISTIC_NAME IN ('FLOW CONTROL', 'IDLE') OR STATISTIC_NAME LIKE 'EVENT%' "
			    	 + " ) "
			     	 + " ORDER BY COMPONENT_NAME, SUB_COMPONENT_TYPE ");
     	 	 }

     	 	 resultSet = pstmt.executeQuery();
			 while( resultSet.next() )
			 {
 	 	 		if( s_log.isDebugEnabled() ) s_log.debug(" +++++##### Setting Component Session data to the bean....");
 	 	 		String name = resultSet.getString(1);
         		String db = resultSet.getString(2);
        		String type = resultSet.getString(3);
        		String subType = resultSet.getString(4);
        		String sessionID = resultSet.getString(5);
        		String sessionSerialNum = resultSet.getString(6);

         		String key = name+":"+db+":"+type+":"+subType;
         		boolean keyExists = sessionStatsHash.containsKey(key);

         		if (keyExists == false)
         		{
             		if( s_log.isDebugEnabled() ) s_log.debug(" +++++##### Key doest not exisits! Creating new ComponentSessionStats bean. key "+key);

      				ComponentSessionStats compSessionStats = new ComponentSessionStats();
					compSessionStats.setComponentName(name);
					compSessionStats.setComponentDB(db);
					compSessionStats.setComponentType(type);
					compSessionStats.setSubComponentType(subType);
					compSessionStats.setSessionID(sessionID);
					compSessionStats.setSessionSerialNum(sessionSerialNum);

					String statName = resultSet.getString(7);
					statName = statName.trim();
					String statValue = resultSet.getString(8);
					if( s_log.isDebugEnabled() ) s_log.debug(" STATISCTIC NAME: "+statName+" STATISTIC VALUE: "+statValue);
					if (statName.equals("IDLE"))
					{
						compSessionStats.setIdleTime(statValue);
					}
					else if (statName.equals("FLOW CONTROL"))
					{
						compSessionStats.setFlowcontrol(statValue);
					}
					else if (statName.startsWith("EVENT"))
					{
						if (compSessionStats.getEventCount() == 0)
						{
							compSessionStats.setEvent1Name(statName);
							compSessionStats.setEvent1Value(statValue);
							compSessionStats.setEventCount(1);
						}
						else if (compSessionStats.getEventCount() == 1)
						{
							compSessionStats.setEvent2Name(statName);
							compSessionStats.setEvent2Value(statValue);
							compSessionStats.setEventCount(2);
						}
						else if (compSessionStats.getEventCount() == 2)
						{
							compSessionStats.setEvent3Name(statName);
							compSessionStats.setEvent3Value(statValue);
						}
					}
					sessionStatsHash.put(key, compSessionStats);
              	}
              	else
              	{
	             	if( s_log.isDebugEnabled() ) s_log.debug(" +++++##### Key EXISTS :-) Getting ComponentSessionStats for key "+key);

    				ComponentSessionStats compSessionStats = (ComponentSessionStats)sessionStatsHash.get(key);

					String statName = resultSet.getString(7);
					statName = statName.trim();
					String statValue = resultSet.getString(8);
					if( s_log.isDebugEnabled() ) s_log.debug(" STATISCTIC NAME: "+statName+" STATISTIC VALUE: "+statValue);
					if (statName.equals("IDLE"))
					{
						compSessionStats.setIdleTime(statValue);
					}
					else if (statName.equals("FLOW CONTROL"))
					{
						compSessionStats.setFlowcontrol(statValue);
					}
					else if (statName.startsWith("EVENT"))
					{
						if (compSessionStats.getEventCount() == 0)
						{
							compSessionStats.setEvent1Name(statName);
							compSessionStats.setEvent1Value(statValue);
							compSessionStats.setEventCount(1);
						}
						else if (compSessionStats.getEventCount() == 1)
						{
							compSessionStats.setEvent2Name(statName);
							compSessionStats.setEvent2Value(statValue);
							compSessionStats.setEventCount(2);
						}
						else if (compSessionStats.getEventCount() == 2)
						{
							compSessionStats.setEvent3Name(statName);
							compSessionStats.setEvent3Value(statValue);
						}
					}
              	}
			}

			//Show table info
		  	populateComponentSessionInfoTable(compDetails, sessionStatsHash);

		}
		catch (Exception ex)
		{
	    	if(s_log.isDebugEnabled())
	      		s_log.debug("EXCEPTION in PerfAdvisorSQLUtil:populateApplyComponentSessionInfo: "+ex.toString());
	    	throw ex;
	    }
		finally
	    {
		  	JDBCUtil.close(pstmt, resultSet);
	    }
	}





	/**
	 * Queue version of the component-level reader. Queue rows go through the same statistic
	 * mapping as other types, and only the names setStatsDataToBean knows are kept.
	 */
	private void populateQueueComponentInfo(EMConnection emConn, ComponentDetails compDetails, String compName, String compDB, String pathID) throws Exception
	{
  		if(s_log.isDebugEnabled())
	  	{
	    	s_log.debug(" PerfAdvisorSQLUtil:populateQueueComponentInfo::IN");
			s_log.debug(" COMP DATA => compName: "+compName+" compDetails: "+compDetails +" compDB: "+compDB);
		}

		Hashtable compStatsHash = new Hashtable();
		String pID = "%";
		String cName = "%";
		String cDB = "%";
		try
		{
	   		if (compName!= null && !compName.trim().equalsIgnoreCase(""))
		 		cName = compName;
		 	if (compDB!= null && !compDB.trim().equalsIgnoreCase(""))
		 		cDB = compDB;
		 	if (pathID!= null && !pathID.trim().equalsIgnoreCase(""))
		 		pID = pathID;

		    populateComponentInfoTableData(emConn, compDetails, compStatsHash, "QUEUE", cName, cDB, pID);
		    //Show table info
		  	populateComponentInfoTable(compDetails, compStatsHash);

		}
		catch (Exception ex)
		{
	    	if(s_log.isDebugEnabled())
	      		s_log.debug("EXCEPTION in PerfAdvisorSQLUtil:populateQueueComponentInfo: "+ex.toString());
	    	throw ex;
	    }
	}


	/**
	 * Writes the grouped session beans into ComponentSessionInfo at fixed column positions: 0
	 * name, 1 database, 2 type, 3 subcomponent, 4 idle, 5 flow control, 6 to 8 the three events, 9
	 * session ID and 11 serial. Row order follows the Hashtable's enumeration, not the query
	 * order.
	 */
	private void populateComponentSessionInfoTable(ComponentDetails compDetails, Hashtable sessionStatsHash) throws Exception
	{
		try
		{
			ComponentSessionInfo compSessionInfo = compDetails.getComponentSessionInfo();
			// If the bean is null, this is skipped, but addARow below would then throw as soon as
			// there is any row.
			if (compSessionInfo != null)
				compSessionInfo.removeAllRows();

			if( s_log.isDebugEnabled() )
		 	{
		   		s_log.debug(" The compInfo bean is "+compSessionInfo);
		   		s_log.debug(" QUERY:  SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE, SUB_COMPONENT_TYPE, SESSION_ID, SESSION_SERIAL#, STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2) "+
								" FROM DBA_STREAMS_TP_COMPONENT_STAT  WHERE COMPONENT_TYPE='CAPTURE' AND COMPONENT_NAME=? AND COMPONENT_DB=? AND "+
        						" ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "+
        						" ( STATISTIC_NAME IN ('FLOW CONTROL', 'IDLE') OR STATISTIC_NAME LIKE 'EVENT%'  ) "+
        						" ORDER BY COMPONENT_NAME, SUB_COMPONENT_TYPE ");
		   		  s_log.debug("sessionStatsHash.size(): "+sessionStatsHash.size());
		   	}
		   	// rowNum starts at -1 and is raised before each addARow, so rows are numbered 0, 1, 2
		   	// in step with the bean after removeAllRows.
		   	int rowNum = -1;
           	Enumeration e = sessionStatsHash.keys();
           	while(e.hasMoreElements())
           	{
        		ComponentSessionStats compSessionStats = (ComponentSessionStats)sessionStatsHash.get(e.nextElement());

        		rowNum += 1;
			   	compSessionInfo.addARow();

			   	if( s_log.isDebugEnabled() ) s_log.debug("+++++$$$$$ rowNum: "+rowNum);

			   	// The first four columns identify the group and come from the group's first row.
			   	compSessionInfo.putDataAt(rowNum, 0, compSessionStats.getComponentName());
			   	compSessionInfo.putDataAt(rowNum, 1, compSessionStats.getComponentDB());
			   	compSessionInfo.putDataAt(rowNum, 2, compSessionStats.getComponentType());
			   	compSessionInfo.putDataAt(rowNum, 3, compSessionStats.getSubComponentType());
			   	// Column indexes are fixed positions in ComponentSessionInfo. Columns 10 and 12 or
			   	// later are not written here.
			   	compSessionInfo.putDataAt(rowNum, 9, compSessionStats.getSessionID());
			   	compSessionInfo.putDataAt(rowNum, 11, compSessionStats.getSessionSerialNum());

			   	compSessionInfo.putDataAt(rowNum, 4, compSessionStats.getIdleTime());
			   	compSessionInfo.putDataAt(rowNum, 5, compSessionStats.getFlowcontrol());

			   	// For example name "EVENT A" and value "40" give "EVENT A:40".
			   	String waitEvent = "";
			   	// The event text is "name:value", and a missing half prints as "null". When
			   	// neither half is set, an empty string is written.
			   	if (compSessionStats.getEvent1Name() != null || compSessionStats.getEvent1Value() != null)
			   		waitEvent = compSessionStats.getEvent1Name()+":"+compSessionStats.getEvent1Value();
			   	compSessionInfo.putDataAt(rowNum, 6, waitEvent);

			   	waitEvent = "";
			   	if (compSessionStats.getEvent2Name() != null || compSessionStats.getEvent2Value() != null)
			   		waitEvent = compSessionStats.getEvent2Name()+":"+compSessionStats.getEvent2Value();
			   	compSessionInfo.putDataAt(rowNum, 7, waitEvent);

			   	waitEvent = "";
			   	if (compSessionStats.getEvent3Name() != null || compSessionStats.getEvent3Value() != null)
			   		waitEvent = compSessionStats.getEvent3Name()+":"+compSessionStats.getEvent3Value();
			   	compSessionInfo.putDataAt(rowNum, 8, waitEvent);
          }

		}
		catch (Exception ex)
		{
	    	if(s_log.isDebugEnabled())
	      		s_log.debug("EXCEPTION in PerfAdvisorSQLUtil:populateComponentSessionInfoTable: "+ex.toString());
	    	ex.printStackTrace();
	    	throw ex;
	    }
	}

	/**
	 * Runs one statistics query for a component type with LIKE filters on name, database and path,
	 * and folds the rows into ComponentStats beans keyed name:db:path. It then looks up each
	 * bean's bottleneck flag. compInfo is cleared here but filled by populateComponentInfoTable,
	 * so the two must be called in that order.
	 */
	private void populateComponentInfoTableData(EMConnection emConn, ComponentDetails compDetails, Hashtable compStatsHash, String cType, String cName, String cDB, String pID) throws Exception
	{
	  	PreparedStatement pstmt  = null;
	    ResultSet resultSet = null;
		try
		{
	   		// DISTINCT collapses the duplicate rows the join produces when one component is the
	   		// destination of one link and the source of the next on the same path.
	   		pstmt = emConn.prepareStatement(
	   		  " select distinct l.path_id, s.component_name, s.component_db, s.component_type, s.statistic_name, ROUND(s.statistic_value , 2)  "
	  		+ "from DBA_STREAMS_TP_COMPONENT_STAT s, DBA_STREAMS_TP_COMPONENT_LINK l  "
	  		+ "where s.component_type like ? and s.component_name like ? and s.component_db like ? and l.path_id like ? and  ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) and  "
    		+ "s.SESSION_ID IS NULL AND  s.SESSION_SERIAL# IS NULL AND  "
    		+ "(s.COMPONENT_ID = l.SOURCE_COMPONENT_ID or s.COMPONENT_ID = l.DESTINATION_COMPONENT_ID)  ORDER BY l.PATH_ID, s.COMPONENT_NAME, s.COMPONENT_TYPE, s.STATISTIC_NAME");

	   		// Each bind is a LIKE pattern: "%" from the callers matches everything, and a value
	   		// without wildcards matches exactly.
	   		pstmt.setString(1, cType);
	   		pstmt.setString(2, cName);
	   		pstmt.setString(3, cDB);
	   		pstmt.setString(4, pID);
		   	resultSet = pstmt.executeQuery();
		   	int rowNum = -1;
		   	// compDetails must supply a ComponentInfo bean. A null one throws here, and the catch
		   	// below rethrows.
		   	ComponentInfo compInfo = compDetails.getComponentInfo();
		   	// The bean is cleared before the caller adds rows, so repeated calls do not pile up
		   	// rows.
		   	compInfo.removeAllRows();

		   	if( s_log.isDebugEnabled() ) s_log.debug(" The compInfo bean is "+compInfo+" THIS SHOULD BE ZERO: rowCount: "+compInfo.getRowCount());

		   	while(resultSet.next())
		   	{
	 	 	 		if( s_log.isDebugEnabled() ) s_log.debug(" +++++##### Setting Component data to the bean....rowNum: "+rowNum);
	         		String pathID = resultSet.getString(1);
	         		String name = resultSet.getString(2);

	        		String db = resultSet.getString(3);
            		String type = resultSet.getString(4);

	         		// Statistics are folded per name:db:path. The table therefore has one row per
	         		// component per path, and later statistics fill further fields on the same
	         		// bean.
	         		String key = name+":"+db+":"+pathID;
	         		boolean keyExists = compStatsHash.containsKey(key);

	         		if (keyExists == false)
	         		{
	             		if( s_log.isDebugEnabled() ) s_log.debug(" +++++##### Key doest not exisits! Creating new ComponentStats bean. key "+key);

	      				ComponentStats compStats = new ComponentStats();
						compStats.setComponentName(name);
						compStats.setComponentDB(db);
						compStats.setComponentType(type);
						compStats.setPathID(pathID);
						String statName = resultSet.getString(5);
						// Statistic names are trimmed before mapping, so trailing blanks do not
						// prevent a match.
						statName = statName.trim();
						String statValue = resultSet.getString(6);
						if( s_log.isDebugEnabled() ) s_log.debug(" STATISCTIC NAME: "+statName+" STATISTIC VALUE: "+statValue);
					    setStatsDataToBean(compStats, statName, statValue);

						compStatsHash.put(key, compStats);
	              	}
	              	else
	              	{
		             	if( s_log.isDebugEnabled() ) s_log.debug(" +++++##### Key EXISTS :-) Getting ComponentStats for key "+key);

	    				ComponentStats compStats = (ComponentStats)compStatsHash.get(key);

						String statName = resultSet.getString(5);
						statName = statName.trim();
						String statValue = resultSet.getString(6);
						if( s_log.isDebugEnabled() ) s_log.debug(" STATISCTIC NAME: "+statName+" STATISTIC VALUE: "+statValue);
					    setStatsDataToBean(compStats, statName, statValue);
	              	}
		   	}




       		Enumeration e = compStatsHash.keys();
       		while(e.hasMoreElements())
       		{
      			ComponentStats compStats = (ComponentStats)compStatsHash.get(e.nextElement());

        		//get bottleneck value
         		PreparedStatement pstmt2  = null;
        		ResultSet resultSet2 = null;

		    	try
		    	{
	    			// The bottleneck query is bound to this bean's own component and path, so
	    			// each bean gets its own value.
	    			pstmt2 = emConn.prepareStatement(
			        		" select bottleneck_identified from DBA_STREAMS_TP_PATH_BOTTLENECK  where  ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_PATH_BOTTLENECK) and  "
			        		+ "component_type = ? and component_name = ? and component_db = ? and path_id = ? "   );

					pstmt2.setString(1, compStats.getComponentType());
			        pstmt2.setString(2, compStats.getComponentName());
			        pstmt2.setString(3, compStats.getComponentDB());
			        pstmt2.setString(4, compStats.getPathID());
				    resultSet2 = pstmt2.executeQuery();

				    while( resultSet2.next() )
				    {
    	 				if( s_log.isDebugEnabled() ) s_log.debug(" +++++##### Setting BOTTLENECK data to the bean....");
         				String bn = resultSet2.getString(1);
         				// With several rows the last one wins. With none, the bean's bottleneck
         				// stays unset.
         				compStats.setBottleneck(bn);
					}
				}
				catch(Exception ex)
				{
			    	if(s_log.isDebugEnabled())
	      				s_log.debug("EXCEPTION while computing bottleneck status in PerfAdvisorSQLUtil:populateCaptureComponentInfo: "+ex.toString());
			    	throw ex;
			    }
				finally
	    		{
					JDBCUtil.close(pstmt2, resultSet2);
	    		}
       		}

		}
		catch(Exception ex)
		{
	    	if(s_log.isDebugEnabled())
	      		s_log.debug("EXCEPTION in PerfAdvisorSQLUtil:populateCaptureComponentInfo: "+ex.toString());
	    	throw ex;
	    }
		finally
	    {
	 	  	JDBCUtil.close(pstmt, resultSet);
	    }
	}

	/**
	 * Writes one row per ComponentStats bean at fixed columns of ComponentInfo. It adds rows
	 * without clearing, so it relies on populateComponentInfoTableData having emptied the bean
	 * first.
	 */
	private void populateComponentInfoTable(ComponentDetails compDetails, Hashtable compStatsHash) throws Exception
	{
		try
		{
			ComponentInfo compInfo = compDetails.getComponentInfo();


			if( s_log.isDebugEnabled() )
		 	{
		   		s_log.debug(" The compInfo bean is "+compInfo);
		   		s_log.debug("compStatsHash.size(): "+compStatsHash.size());
		   	}
		   	int rowNum = -1;
           	Enumeration e = compStatsHash.keys();
           	while(e.hasMoreElements())
           	{
        		ComponentStats compStats = (ComponentStats)compStatsHash.get(e.nextElement());

        		rowNum += 1;
			   	compInfo.addARow();

			   	if( s_log.isDebugEnabled() ) s_log.debug("+++++$$$$$ rowNum: "+rowNum);

			   	// Column indexes are fixed positions in ComponentInfo. Component type goes to
			   	// column 9, which is out of order with the rest.
			   	compInfo.putDataAt(rowNum, 0, compStats.getComponentName());
			   	compInfo.putDataAt(rowNum, 1, compStats.getComponentDB());
			   	compInfo.putDataAt(rowNum, 9, compStats.getComponentType());
			   	compInfo.putDataAt(rowNum, 2, compStats.getPathID());
			   	compInfo.putDataAt(rowNum, 4, compStats.getBottleneck());

			   	compInfo.putDataAt(rowNum, 3, compStats.getLatency());
			   	// Rate columns are 5 capture rate, 6 enqueue rate, 7 bytes sent, 8 send rate to
			   	// apply, 10 send rate, 11 bandwidth, 12 message apply rate, 13 transaction apply
			   	// rate, 14 spill rate and 15 current queue size.
			   	compInfo.putDataAt(rowNum, 5, compStats.getCaptureRate());
			   	compInfo.putDataAt(rowNum, 6, compStats.getEnqueueRate());
			   	compInfo.putDataAt(rowNum, 8, compStats.getSendRateToApply());
			   	compInfo.putDataAt(rowNum, 7, compStats.getBytesSend());
	   			compInfo.putDataAt(rowNum, 10, compStats.getSendRate());
	   			compInfo.putDataAt(rowNum, 11, compStats.getBandwidth());
	   			compInfo.putDataAt(rowNum, 12, compStats.getMessageApplyRate());
    			compInfo.putDataAt(rowNum, 13, compStats.getTransactionApplyRate());
    			compInfo.putDataAt(rowNum, 14, compStats.getSpillRate());
			   	compInfo.putDataAt(rowNum, 15, compStats.getCurrentQueueSize());
          }

		}
		catch (Exception ex)
		{
	    	if(s_log.isDebugEnabled())
	      		s_log.debug("EXCEPTION in PerfAdvisorSQLUtil:populateComponentInfoTable: "+ex.toString());
	    	ex.printStackTrace();
	    	throw ex;
	    }
	}

	/**
	 * Maps one statistic row onto the bean by name, ignoring case. A second row with the same name
	 * overwrites the first, and statName must be non-null.
	 */
	private void setStatsDataToBean(ComponentStats compStats, String statName, String statValue)
	{
		if (compStats != null)
		{
			// Statistic names not listed here are ignored.
			if (statName.equalsIgnoreCase("LATENCY"))
			{
				compStats.setLatency(statValue);
			}
			else if (statName.equalsIgnoreCase("CAPTURE RATE"))
			{
				compStats.setCaptureRate(statValue);
			}
			else if (statName.equalsIgnoreCase("ENQUEUE RATE"))
			{
				compStats.setEnqueueRate(statValue);
			}
			else if (statName.equalsIgnoreCase("SEND RATE TO APPLY"))
			{
				compStats.setSendRateToApply(statValue);
			}
			else if (statName.equalsIgnoreCase("BYTES SENT VIA SQL*NET TO DBLINK"))
			{
				compStats.setBytesSend(statValue);
			}
			else if (statName.equalsIgnoreCase("SEND RATE"))
			{
				compStats.setSendRate(statValue);
			}
			else if (statName.equalsIgnoreCase("BANDWIDTH"))
			{
				compStats.setBandwidth(statValue);
			}
			else if (statName.equalsIgnoreCase("MESSAGE APPLY RATE"))
			{
				compStats.setMessageApplyRate(statValue);
			}
			else if (statName.equalsIgnoreCase("TRANSACTION APPLY RATE"))
			{
				compStats.setTransactionApplyRate(statValue);
			}
			else if (statName.equalsIgnoreCase("SPILL RATE"))
			{
				compStats.setSpillRate(statValue);
			}
			else if (statName.equalsIgnoreCase("CURRENT QUEUE SIZE"))
			{
				compStats.setCurrentQueueSize(statValue);
			}
		}
	}


	/**
	 * Null or empty input gives "". A one-character string throws StringIndexOutOfBoundsException,
	 * since substring(1, 0) has its end before its start, and two characters give "".
	 */
	public static String stripDoubleQuotes(String quotedString)
	{
		if (quotedString != null && !quotedString.equals(""))
	    {
	    	// This strips the first and last characters whether or not they are quotes. For
	    	// example "\"A\"" gives "A".
	    	int len = quotedString.length();
	      	return quotedString.substring(1,len-1);
	    }
	    return "";
	}



	public void populatePathDetails(EMConnection emConn, PathDetails pathDetails, String pathID)
	{
	}


	/**
	 * Takes name, type, EM target, database name, purpose and version from the component. A known
	 * target therefore skips the repository lookup, except for receivers.
	 */
	public String getComponentUrl(ReplicationComponent repComp, EMConnection reposConn, EMConnection emConnection)
	{
		return getComponentUrl(repComp.getComponentName(), repComp.getComponentType(), repComp.getEMTargetName(), repComp.getEMTargetType(), repComp.getCurrentDBName(), reposConn, emConnection, repComp.getPurpose(), repComp.getCurrentDBVersion());
	}

	/**
	 * Passes no target name or type, so the URL always uses a target looked up from dbGlobalName,
	 * or from the source database for receivers.
	 */
	public String getComponentUrl(String compName, String compType, String dbGlobalName, EMConnection reposConn, EMConnection emConnection, String purpose)
	{
		return getComponentUrl(compName, compType, null, null, dbGlobalName, reposConn, emConnection, purpose);
	}

	/**
	 * Passes no version, so propagation name resolution reads the version across a database link.
	 */
	public String getComponentUrl(String compName, String compType, String targetName, String targetType, String dbGlobalName, EMConnection reposConn, EMConnection emConnection, String purpose)
	{
		return getComponentUrl(compName, compType, targetName, targetType, dbGlobalName, reposConn, emConnection, purpose, null);
	}

	/**
	 * Builds a detail page link for a component. The base path and parameters depend on type, and
	 * then an EM target (plain, or container plus PDB) is added. Propagation components first
	 * resolve their propagation name through database links, and queues split their schema.queue
	 * name.
	 */
	public String getComponentUrl(String compName, String compType, String targetName, String targetType, String dbGlobalName, EMConnection reposConn, EMConnection emConnection, String purpose, String compDBVersion)
	{
		String url = "";

  		try
		{
	   	 	if (s_log.isDebugEnabled())
	   	 		s_log.debug("  +++++ $$$$$ PerfAdvisorSQLUtil: getComponentUrl()  $$$$$ +++++ ");
            String baseURL = "";
	        Hashtable hash = new Hashtable();

            StringBuffer propSourceDB = null;

            // compType must be non-null. A null one throws, and the catch turns the result into
            // "".
            if (compType.trim().equalsIgnoreCase("CAPTURE"))
	        {
				baseURL = "/em/console/database/dist/streams/capture";
		        hash.put("event", "viewCaptureDetails");
		        // Purpose is passed along only when non-null, for capture, propagation and apply
		        // alike.
		        hash.put("captureName", compName);
		        if (purpose != null)
                 hash.put("purpose", purpose);
			}
        	else if (compType.trim().equalsIgnoreCase("PROPAGATION SENDER") || compType.trim().equalsIgnoreCase("PROPAGATION RECEIVER") )
	        {
				baseURL = "/em/console/database/dist/streams/propagate";
				hash.put("event", "viewDetails");

                // Filled only for PROPAGATION RECEIVER, with the source database taken from the
                // receiver's name.
                propSourceDB = new StringBuffer();
                //obtain the propagation name used for the link
                String propName = getPropNameForPropSenderReceiver(compName, compType, dbGlobalName, emConnection, propSourceDB, compDBVersion);
                // From here on, compName holds the resolved propagation name. If it cannot be
                // resolved, it is "", and the blank-name check below then suppresses the URL.
                compName = propName;

                if (s_log.isDebugEnabled())
	   	 			s_log.debug("  propName: "+propName);

                hash.put("propagateName", compName);
		        if (purpose != null)
                 hash.put("purpose", purpose);
	        }
	        else if (compType.trim().equalsIgnoreCase("PROPAGATION"))
	        {
				baseURL = "/em/console/database/dist/streams/propagate";
		        hash.put("event", "viewDetails");
		        hash.put("propagateName", compName);
		        if (purpose != null)
                 hash.put("purpose", purpose);
			}
			else if (compType.trim().equalsIgnoreCase("APPLY"))
			{
	    		baseURL = "/em/console/database/dist/streams/apply";
				hash.put("event", "applyDetails");
		        hash.put("applyName", compName);
		        if (purpose != null)
                 hash.put("purpose", purpose);
			}
			else if (compType.trim().equalsIgnoreCase("QUEUE"))
			{
	            // For example "\"ADM\".\"Q1\"" splits into "\"ADM\"" and "\"Q1\"", which become
	            // sname ADM and oname Q1 once SearchKeyUtils strips their quotes.
	            String sname = null;
		        String oname = null;

		        // A queue name in the form schema.queue is split on the first two dots, and quotes
		        // are removed from each part. The URL is built only when there is a second part
		        // (the queue name).
		        if (compName!= null && !compName.trim().equals(""))
		        {
			        compName = compName.trim();
			        StringTokenizer tokenizer = new StringTokenizer(compName, ".");
			        if (tokenizer.hasMoreTokens())
			        {
				        sname = tokenizer.nextToken();
				        if (SearchKeyUtils.isDoubleQuoted(sname))
				        {
					        sname = SearchKeyUtils.stripDoubleQuotes(sname);
				        }
			        }
			        if (tokenizer.hasMoreTokens())
			        {
				        oname = tokenizer.nextToken();
				        if (SearchKeyUtils.isDoubleQuoted(oname))
				        {
					        oname = SearchKeyUtils.stripDoubleQuotes(oname);
				        }
			        }
		        }
		        // compName is replaced by the queue part, so the blank-name check near the end
		        // tests the queue name rather than the full name.
		        compName = oname;

	    		baseURL = "/em/console/database/dist/streams/queue";
		        hash.put("event", "refreshStatistics");
		        hash.put("pageName", "/database/dist/streams/queue/propagationStats");
		        hash.put("objectType", "QUEUE");
				hash.put("otype", "schema");
		        hash.put("qType", "NORMAL_QUEUE_ID");
		        hash.put("sname", sname);
		        hash.put("oname", oname);
			}

	 		url = baseURL;

 	 		String[] targetAndTypeData = null;
 	 		// When a target is already known, only PROPAGATION RECEIVER looks one up again, using
 	 		// the database the propagation came from. Every other type keeps the given target.
 	 		if ( (targetName != null && !targetName.trim().equals("")) || (targetType != null && !targetType.trim().equals("")) )
 	 		{
				if (compType.trim().equalsIgnoreCase("PROPAGATION RECEIVER"))
 	 			{
 	 				if (s_log.isDebugEnabled()) s_log.debug("  TYPE "+compType+" compName: "+compName+" dbGlobalName: "+dbGlobalName+"propSourceDB: "+propSourceDB);
					// propSourceDB is non-null only for PROPAGATION SENDER or RECEIVER, which is
					// the only case where it is read.
					targetAndTypeData = getEMTargetNameAndType(propSourceDB.toString(), compDBVersion, reposConn);
					if (targetAndTypeData != null && targetAndTypeData.length > 0)
					{
						targetName = targetAndTypeData[0];
						targetType = targetAndTypeData[1];
					}
 	 			}
 	 		}
 	 		else
 	 		{
 	 			if (s_log.isDebugEnabled()) s_log.debug("  TYPE "+compType+" compName: "+compName+" dbGlobalName: "+dbGlobalName);
				if (compType.trim().equalsIgnoreCase("PROPAGATION RECEIVER"))
				{
					// With no known target, a receiver still uses the source database, while all
					// other types use dbGlobalName itself.
					targetAndTypeData = getEMTargetNameAndType(propSourceDB.toString(), compDBVersion, reposConn);
				}
 	 			else
 	 			{
 	 				targetAndTypeData = getEMTargetNameAndType(dbGlobalName, compDBVersion, reposConn);
 	 			}
 	 			if(targetAndTypeData != null && targetAndTypeData.length > 0)
 	 			{
		 			targetName = targetAndTypeData[0];
					targetType = targetAndTypeData[1];
 	 			}
 	 		}

			// PDB links need six parts: container target and type at 0 and 1, PDB target and type
			// at 3 and 4. Anything less suppresses the URL.
			if (TargetUtils.isPluggableDB(targetName, targetType))
			{
 	 			if (targetAndTypeData != null && targetAndTypeData.length == 6)
 	 			{
					String cmeTarget = targetAndTypeData[0];
					String cmeType = targetAndTypeData[1];
					String pTarget = targetAndTypeData[3];
					String pType = targetAndTypeData[4];

					if (cmeTarget != null && !cmeTarget.trim().equals("") && cmeType != null && !cmeType.trim().equals("") &&
						pTarget != null && !pTarget.trim().equals("") && pType != null && !pType.trim().equals(""))
					{
		                // For a PDB the link targets the PDB itself and carries its container as
		                // cmeTarget and cmeType.
		                hash.put("target", pTarget);
		                hash.put("type", pType);
		                hash.put("cmeTarget", cmeTarget);
		                hash.put("cmeType", cmeType);
			        }
			        else
		                url = "";
				}
				else
	                url = "";
			}
 	 		else
			{
	            // A null or blank target or type clears the URL but keeps filling hash. The URL is
	            // dropped at the end either way.
	            if (targetName == null)
                    url = "";
	            else if (targetName!= null && targetName.trim().equalsIgnoreCase(""))
					url = "";
				else
					hash.put("target", targetName);
				if (targetType == null)
					url = "";
				else if (targetType!= null && targetType.trim().equalsIgnoreCase(""))
					url = "";
				else
					hash.put("type", targetType);
            }

			// An empty URL, rather than null, means no link. Any exception above also gives "".
			if (compName == null || compName.trim().equalsIgnoreCase(""))
				url = "";
			if (url != null && !url.trim().equalsIgnoreCase(""))
			{
				url = URLUtil.getURL(url , hash);
			}
			else
			{
				url = "";
			}
			if (s_log.isDebugEnabled())
	   	 		s_log.debug("ComponentsList: getComponentUrl()  URL "+url);

		}
		catch (Exception e)
		{
			if (s_log.isDebugEnabled())
				s_log.debug(" EXCEPTION:: getUrlAt:  "+e.toString());
		}
		return url;
	}

	/**
	 * Convenience overload with no source database version.
	 */
	public String getPathUrl(String pathName, String pathID, String dbGlobalName, EMConnection reposConn, String targetDB)
	{
		return getPathUrl(pathName, pathID, dbGlobalName, null, reposConn, targetDB);
	}

	/**
	 * Builds the performance advisor link for one path. The target comes from targetDB when given,
	 * otherwise from the repository lookup on dbGlobalName, and the type always comes from that
	 * lookup, with oracle_database as the default.
	 */
	public String getPathUrl(String pathName, String pathID, String dbGlobalName, String srcDBVersion, EMConnection reposConn, String targetDB)
	{
		String url = "";
		try
		{
		    if (s_log.isDebugEnabled())
		    	s_log.debug("  +++++ $$$$$ PerfAdvisorSQLUtil: getPathUrl(): ");
            String baseURL = "";
            Hashtable hash = new Hashtable();
            if (s_log.isDebugEnabled())
		    	s_log.debug("  pathName: "+pathName+" dbGlobalName: "+dbGlobalName);
            // With a blank path name, no event or pathID is added and the base URL stays empty.
            if (pathName != null && !pathName.trim().equalsIgnoreCase(""))
            {
				baseURL = "/em/console/database/dist/streams/perfAdvisor";
				hash.put("event", "viewAllDetails");
                hash.put("previousPage", "manageRepPathLevel");
                if (pathID != null)
                    hash.put("pathID", pathID);
                else
                    hash.put("pathID", "");
            }
	 		url = baseURL;

	 		// The target found here is used only when the caller gives no targetDB. The type falls
	 		// back to oracle_database.
	 		String[] targetAndTypeData = getEMTargetNameAndType(dbGlobalName, srcDBVersion, reposConn);
			String targetName = targetAndTypeData[0];
			String targetType = targetAndTypeData[1];
            if (targetDB != null)
				hash.put("target", targetDB);
            else if (targetName != null)
            	hash.put("target", targetName);
            // The type is never left out: oracle_database is used when the lookup has none.
            if (targetType != null)
				hash.put("type", targetType);
            else
            	hash.put("type", "oracle_database");
            // URLUtil.getURL joins the base path with the collected parameters.
            url = URLUtil.getURL(url , hash);
            if (s_log.isDebugEnabled())
	   	 		s_log.debug("PerfAdvisorSQLUtil: getPathUrl: URL "+url);

		}
		catch (Exception e)
		{
			if (s_log.isDebugEnabled())
				s_log.debug(" EXCEPTION:: getPathUrl:  "+e.toString());
		}
		return url;
	}

	public boolean isInitialized()
	{
		return initialized;
	}

	public void setInitialized(boolean initialized)
	{
		this.initialized = initialized;
	}

	/**
	 * Runs the stream performance advisor procedure once, for a single component when name,
	 * database and type are all non-blank, and otherwise for all components, then marks the
	 * singleton initialized. Detail methods call it only while initialized is false, and
	 * getPathCount calls it every time by default.
	 */
	public void runPerfAdvisorNow(EMConnection emConn, String compName, String compDB, String compType) throws SQLException
	{
		if( s_log.isDebugEnabled() )
		{
			s_log.debug(" runPerfAdvisorNow:: Running Performance advisor. Start Time: " +System.currentTimeMillis());
		}
		PreparedStatement pstmt  = null;
		ResultSet resultSet = null;
		try
		{
			SQLStatementManager mgr = null;
			// The statement is prepared and executed through SQLStatementManager, and
			// executeUpdate is called on the manager, not on pstmt.
			mgr = new SQLStatementManager(emConn);

			pstmt= mgr.prepareStatement("BEGIN \n  DBMS_STREAMS_ADVISOR_ADM.ANALYZE_CURRENT_PERFORMANCE( \n     component_name\t=> ?, "+
											"  \n    component_db      => ?,   \n    component_type    => ?);  \nEND; ");
			// The advisor is run for a single component only when name, database and type are all
			// non-blank. Otherwise all three arguments are bound as NULL, which covers every
			// component.
			if (compName != null && compDB != null && compType != null &&
		 		!compName.trim().equalsIgnoreCase("") && !compDB.trim().equalsIgnoreCase("") && !compType.trim().equalsIgnoreCase(""))
			{
				pstmt.setString(1, compName);
				pstmt.setString(2,compDB);
				// The type strings use underscores (PROPAGATION_SENDER), unlike the spaced names
				// used elsewhere. Any unknown type is sent as 1, the same code as CAPTURE.
				if (compType != null && compType.equalsIgnoreCase("CAPTURE"))
					pstmt.setInt(3,1);
				else if (compType != null && compType.equalsIgnoreCase("PROPAGATION_SENDER"))
					pstmt.setInt(3,2);
				else if (compType != null && compType.equalsIgnoreCase("PROPAGATION_RECEIVER"))
					pstmt.setInt(3,3);
				else if (compType != null && compType.equalsIgnoreCase("APPLY"))
					pstmt.setInt(3,4);
				else if (compType != null && compType.equalsIgnoreCase("QUEUE"))
					pstmt.setInt(3,5);
				else
					pstmt.setInt(3,1);
		 	 }
			else
			{
				// A SQL type of 0 is passed for NULL binds. This is the same convention used by
				// the two populate list methods.
				pstmt.setNull(1, 0);
				pstmt.setNull(2, 0);
				pstmt.setNull(3, 0);
			}

			mgr.executeUpdate();

			if( s_log.isDebugEnabled() )
				s_log.debug(" Running Performance advisor completed. End Time: " +System.currentTimeMillis());

			// The flag is set only after the advisor call succeeds. The populate*Details methods
			// use it to skip running the advisor again.
			setInitialized(true);
		}
		catch(SQLException sqlEX)
		{
			if( s_log.isDebugEnabled() )
			{
				s_log.debug(" EXCEPTION in PerfAdvisorSQLUtil:runPerfAdvisorNow:" + sqlEX.toString());
			}
			throw sqlEX;
		}
		finally
		{
			// The statement is closed even when the advisor call fails, and initialized then stays
			// unchanged.
			JDBCUtil.close(pstmt, resultSet);
		}
	}

	/**
	 * Empties the static target cache for every caller, so the next lookup for each database name
	 * goes to the repository again.
	 */
	public static void clearTargetMap()
	{
		if (targetMap != null)
		{
			targetMap.clear();
		}
	}

	/**
	 * Returns a three-element array of nulls for a blank or "n/a" name or a missing repository
	 * connection, and otherwise the cached entry or CommonUtil's result. It shares targetMap with
	 * the three-argument overload.
	 */
	public static String[] getEMTargetNameAndType(String dbglobalName, EMConnection reposConn)
	{
		String[] dbTargetType = new String[3];

		if(dbglobalName == null || dbglobalName.trim().equals("") || dbglobalName.trim().equalsIgnoreCase("n/a") || reposConn == null)
			return dbTargetType;

		// The map is static and shared across all callers. Only clearTargetMap empties it.
		if (targetMap != null && targetMap.size() > 0)
		{
			Vector target = (Vector)targetMap.get(dbglobalName);
			// This overload accepts only a cached entry with exactly three parts. Entries of other
			// lengths, written by the three-argument overload, are fetched again here.
			if (target != null && target.size() == 3)
			{
				dbTargetType = new String[3];
				dbTargetType[0] = (String)target.get(0);
				dbTargetType[1] = (String)target.get(1);
				dbTargetType[2] = (String)target.get(2);
				return dbTargetType;
			}
		}

		// On a cache miss the repository lookup runs, and its array is returned as is even when it
		// could not be cached.
		dbTargetType = CommonUtil.getEMTargetNameAndType(dbglobalName, reposConn);
		if (targetMap != null && dbTargetType != null)
		{
			Vector newTarget = new Vector();
			// Null parts are skipped, so a cached Vector can be shorter than the array it came
			// from. For example [name, type, null] is cached as size 2. The check above then
			// rejects that entry, and it is looked up again on every call.
			if (dbTargetType[0] != null)
    			newTarget.add(0, dbTargetType[0]);
			if (dbTargetType[1] != null)
    			newTarget.add(1, dbTargetType[1]);
			if (dbTargetType[2] != null)
    			newTarget.add(2, dbTargetType[2]);
    		if (newTarget.size() > 0)
    		{
    			// An all-null result is not cached, so that name is looked up again next time.
    			targetMap.put(dbglobalName, newTarget);
    		}
		}
		return dbTargetType;
	}

	/**
	 * Uses the component's current database name and version.
	 */
	public static String[] getEMTargetNameAndType(ReplicationComponent repComp, EMConnection reposConn)
	{
		return getEMTargetNameAndType(repComp.getCurrentDBName(), repComp.getCurrentDBVersion(), reposConn);

	}


	/**
	 * Returns the cached entry of any length, or the repository result. Any exception is logged,
	 * and whatever dbTargetType holds at that point is returned.
	 */
	public static String[] getEMTargetNameAndType(String dbglobalName, String dbVersion, EMConnection reposConn)
	{
		String[] dbTargetType = null;
		try
		{
			// Returns null here, whereas the two-argument overload returns an empty three-element
			// array. Callers of this overload must check for null.
			if(dbglobalName == null || dbglobalName.trim().equals("") || dbglobalName.trim().equalsIgnoreCase("n/a") || reposConn == null)
				return dbTargetType;

			// An empty map skips the lookup. This is only a shortcut, since get on an empty map
			// would also miss.
			if (targetMap != null && targetMap.size() > 0)
			{
				Vector target = (Vector)targetMap.get(dbglobalName);
				if (target != null)
				{
					// The cached Vector length decides the array length. PDB entries can have six
					// parts, which getComponentUrl relies on (indexes 0, 1, 3 and 4).
					dbTargetType = new String[target.size()];
					for (int i=0; i<dbTargetType.length; i++)
					{
						dbTargetType[i] = (String)target.get(i);
					}
					return dbTargetType;
				}
			}

			dbTargetType = CommonUtil.getEMTargetNameAndType(dbglobalName, reposConn);
			if (targetMap != null && dbTargetType != null)
			{
				Vector newTarget = new Vector();
				for (int i=0; i<dbTargetType.length; i++)
				{
					// Vector.add(i, x) needs i <= size. Once one part is null, any later non-null
					// part throws, and the catch below then returns the uncached array.
					if (dbTargetType[i] != null)
	    				newTarget.add(i, dbTargetType[i]);
				}
	    		if (newTarget.size() > 0)
	    		{
	    			// Cached under the exact database name given, so names differing in case or
	    			// blanks are cached separately.
	    			targetMap.put(dbglobalName, newTarget);
	    		}
			}
		}
		catch (Exception ex)
		{
			if (s_log.isDebugEnabled())
	          		s_log.debug(" EXCEPTION thrown while PerfAdvisorSQLUtil:getEMTargetNameAndType:  "+ex.toString());
		}
		return dbTargetType;
	}

	/**
	 * Returns the metric key value for one process's latency or throughput metric on a target. The
	 * first call for a target runs one repository query that caches key values for every process
	 * and metric GUID on it, and later calls are served from metricKeyValueCache.
	 */
	public static String getMetricKeyValue(EMConnection reposConn, String metricColumn, String target, String type, String processName, String processType)
	{
		OraclePreparedStatement prepStmt = null;
		ResultSet resultSet = null;
		String keyValue = "";
		String key = "";
		try
		{
			// Any null argument returns "" without touching the cache or the repository.
			if (target == null || type == null || processName == null || processType == null ||metricColumn == null )
			{
				if (s_log.isDebugEnabled())
	          		s_log.debug(" ## PerfAdvisorSQLUtil:getMetricKeyValue:: returning empty keyValue "+keyValue);
				return keyValue;
			}

			// For example target "db1", type "oracle_database", process "CAP1", process type
			// "CAPTURE" and column "streams_latency" give db1_oracle_database_CAP1_capture_
			// followed by METRICGUID_LATENCY.
			key = constructLatThrCacheKey(target, type, processName, processType, metricColumn);
			synchronized(metricKeyValueCache)
			{
			// The lookup key has the same shape as the key2 values written below. A cache miss
			// therefore runs one query that fills in every metric key for this target, not just
			// the one asked for.
			keyValue = (String)metricKeyValueCache.get(key);
				if (keyValue != null && !keyValue.trim().equals(""))
				{
					if (s_log.isDebugEnabled())
	          			s_log.debug(" ## PerfAdvisorSQLUtil:getMetricKeyValue:: returning keyValue from cache: "+keyValue+" \n key: "+key);
					return keyValue;
				}
				keyValue = "";
			}

			if (s_log.isDebugEnabled())
	          	s_log.debug(" ## PerfAdvisorSQLUtil:getMetricKeyValue:: keyValue not found in cache. Executing Query...  \n key: "+
	          	key
	          	+" target: "+target+" type: "+type);

			// The target GUID comes from mgmt_targets by type and name. The GUID list is built
			// from the constants and is not bound.
			prepStmt = (OraclePreparedStatement)reposConn.
		    prepareStatement(
			"select  "+
			"distinct "+
			"metric_key_value, "+
			"metric_column_guid, "+
			"KEY_PART_1, "+
			"KEY_PART_2 "+
			"from gc_metric_values \n"+
			"where \n"+
			"entity_guid=(select target_guid from mgmt_targets where target_type=? and target_name=? ) \n"+
			"and metric_column_guid in ('"+METRICGUID_LATENCY+"', '"+
			METRICGUID_LATENCY_RAC+"', '"+
			METRICGUID_THROUGHPUT+"', '"+
			METRICGUID_THROUGHPUT_RAC+"', '"+
			//PDB specific
			METRICGUID_LATENCY_PDB+"', '"+
			METRICGUID_THROUGHPUT_PDB+
			"') "
		   );

		  	// Bind order follows the subquery: type first, then name.
		  	prepStmt.setString(1, type);
		 	prepStmt.setString(2, target);
		 	resultSet = prepStmt.executeQuery();

		 	// Each row is one process and metric GUID on this target. KEY_PART_1 serves as the
		 	// process name and KEY_PART_2 as its type when key2 is built.
		 	String keyValue2 = "";
		 	String metricGUID = "";
		 	String compName = "";
		 	String compType = "";
		 	while (resultSet.next())
		 	{
		 		keyValue2 = resultSet.getString(1);
		 		metricGUID = resultSet.getString(2);
		 		compName = resultSet.getString(3);
		 		compType = resultSet.getString(4);
		 		// This key must match constructLatThrCacheKey exactly:
		 		// target_type_name_lowercasedType_metricGuid. Lower-casing compType here mirrors
		 		// processType.toLowerCase() there. If they drift apart, every lookup misses and
		 		// the query runs again each time.
		 		String key2 = target+"_"+type+"_"+compName+"_"+compType.toLowerCase()+"_"+metricGUID;
		 		synchronized(metricKeyValueCache)
		 		{
				// The first non-blank value for a key wins and is never overwritten, so a later
				// change in the repository is not picked up while this process runs.
				if (!metricKeyValueCache.containsKey(key2) && keyValue2 != null && !keyValue2.trim().equals(""))
				{
					if (s_log.isDebugEnabled())
	          			s_log.debug(" ## PerfAdvisorSQLUtil:getMetricKeyValue:: adding keyValue2 to cache: "+keyValue2+" \n key2: "+key2);
			 		metricKeyValueCache.put(key2, keyValue2);
		 		}
		 	}
			}

		 	synchronized(metricKeyValueCache)
			{
				// This may still be null if the query returned nothing for the requested key.
				// Callers treat null and "" the same way.
				keyValue = (String)metricKeyValueCache.get(key);
			}
		}
		catch (SQLException e)
		{
			if (s_log.isDebugEnabled())
	          		s_log.debug(" EXCEPTION thrown while getMetricKeyValue:  "+e.toString()+" target: "+target+" type: "+type);
			// A failed query returns "", which was set when the cache missed.
			return keyValue;
		}
		finally
		{
		    // Only the statement and result set are closed. The caller's connection stays open.
		    JDBCUtil.close(prepStmt, resultSet);
		}
		return keyValue;
	}

	/**
	 * Builds the shared cache key used by metricKeyValueCache and latThrMetricUrlCache. Type and
	 * metric column are compared trimmed and ignoring case, but the key uses target, type and
	 * process name exactly as given, with only the process type lower-cased. A null type or column
	 * throws inside the try and gives "".
	 */
	private static String constructLatThrCacheKey(String target, String type, String processName, String processType, String metricColumn)
	{
		String key = "";
		try
		{
			// Only six type and metric-column pairs produce a key. Any other combination leaves
			// the key as "". Callers then look up or cache under that shared empty key.
			if (type.trim().equalsIgnoreCase("oracle_database") && metricColumn.trim().equalsIgnoreCase("streams_latency"))
			{
				key = target+"_"+type+"_"+processName+"_"+processType.toLowerCase()+"_"+METRICGUID_LATENCY;
			}
			else if (type.trim().equalsIgnoreCase("rac_database") && metricColumn.trim().equalsIgnoreCase("streams_latency"))
			{
				key = target+"_"+type+"_"+processName+"_"+processType.toLowerCase()+"_"+METRICGUID_LATENCY_RAC;
			}
			//PDB specific
			else if (type.trim().equalsIgnoreCase("oracle_pdb") && metricColumn.trim().equalsIgnoreCase("streams_latency"))
			{
				key = target+"_"+type+"_"+processName+"_"+processType.toLowerCase()+"_"+METRICGUID_LATENCY_PDB;
			}
			else if (type.trim().equalsIgnoreCase("oracle_database") && metricColumn.trim().equalsIgnoreCase("streams_throughput"))
			{
				key = target+"_"+type+"_"+processName+"_"+processType.toLowerCase()+"_"+METRICGUID_THROUGHPUT;
			}
			else if (type.trim().equalsIgnoreCase("rac_database") && metricColumn.trim().equalsIgnoreCase("streams_throughput"))
			{
				key = target+"_"+type+"_"+processName+"_"+processType.toLowerCase()+"_"+METRICGUID_THROUGHPUT_RAC;
			}
			//PDB specific
			else if (type.trim().equalsIgnoreCase("oracle_pdb") && metricColumn.trim().equalsIgnoreCase("streams_throughput"))
			{
				key = target+"_"+type+"_"+processName+"_"+processType.toLowerCase()+"_"+METRICGUID_THROUGHPUT_PDB;
			}
		}
		catch (Exception e)
		{
			if (s_log.isDebugEnabled())
	          		s_log.debug(" EXCEPTION thrown while constructLatThrCacheKey:  "+e.toString()+" target: "+target+" type: "+type);
		}
		return key;
	}

	/**
	 * Returns the current alert level for one component's latency or throughput column: the
	 * violation_level of an alert at level 20 or 25, or 0 when there is none. Results are cached
	 * per key for up to 30 minutes, and failures return the value held at that point, normally 0.
	 */
	public int getComponentAlertStatus(EMConnection reposConn, String target, String type, String compName, String compType, String metricColumn)
	{
		PreparedStatement prepStmt = null;
	  	ResultSet resultSet = null;
	  	int compAlertStatus = 0;//normal
	  	Integer compAlertStatusInt = null;
	  	String key = "";
		try
		{
	  		if (target == null || type == null || compName == null || compType == null || metricColumn == null)
	  		{
	  			if (s_log.isDebugEnabled())
	          		s_log.debug(" ## PerfAdvisorSQLUtil:getComponentAlertStatus:: returning empty compAlertStatus "+
	          		compAlertStatus+" target: "+target+" type: "+type);
				return compAlertStatus;
	  		}

	  		// The key joins target, type, component name, lower-cased component type and metric
	  		// column with underscores. For example
	  		// "db1_oracle_database_CAP1_capture_streams_latency".
	  		key = target+"_"+type+"_"+compName+"_"+compType.toLowerCase()+"_"+metricColumn;
	  		synchronized(compAlertStatusCache)
			{
		  		compAlertStatusInt = (Integer)compAlertStatusCache.get(key);
		  		Long cachedTime = (Long)compAlertStatusTimeCache.get(key);

		  		//use the cached alert status while the cache is still fresh
		  		if (compAlertStatusInt != null && cachedTime != null && ((System.currentTimeMillis() - cachedTime.longValue()) < COMP_STATUS_CACHE_EXPIRATION_TIME) )
				{
					compAlertStatus = compAlertStatusInt.intValue();
					if (s_log.isDebugEnabled())
	          			s_log.debug(" ## PerfAdvisorSQLUtil:getComponentAlertStatus:: returning comp status from cache: "+
	          			compAlertStatus+" target: "+target+" type: "+type);
					return compAlertStatus;
				}
				// A stale or missing entry counts as normal (0) until the query below says
				// otherwise.
				compAlertStatus = 0;//reset
			}

	 		// Only levels 20 and 25 are selected, so any other level leaves the result at 0.
	 		prepStmt = reposConn.prepareStatement(
					" select metric_name, metric_column, violation_level, key_value, key_value2 "+
					" from mgmt$alert_current "+
					" where target_name = ? "+
					" and   target_type = ? "+
					" and   metric_name  = '"+STREAMS_LATENCY_THROUGHPUT+"' "+
					" and   metric_column = ? "+
					" and   key_value = ? and key_value2 = ? "+
					" and   violation_level in ( 20, 25) "
			);

            prepStmt.setString(1, target);
            prepStmt.setString(2, type);
            prepStmt.setString(3, metricColumn);
            prepStmt.setString(4, compName);
            // compType is bound as passed, while the cache key lower-cases it, so calls that
            // differ only in its case share one cached result.
            prepStmt.setString(5, compType);

			resultSet = prepStmt.executeQuery();

			// Only the first matching row counts; any further rows for the same key are ignored.
			if (resultSet.next())
			{
				compAlertStatus = resultSet.getInt(3);
	   		    if (s_log.isDebugEnabled())
		          		s_log.debug(" compAlertStatus: "+compAlertStatus);
			}

			// The value is cached even when no alert row came back. Each entry keeps its own
			// write time.
			synchronized(compAlertStatusCache)
			{
				compAlertStatusInt = new Integer(compAlertStatus);
				if (compAlertStatusInt != null)
				{
			 		compAlertStatusCache.put(key, compAlertStatusInt);
			 		// Status and time are written in the same synchronized block, keeping the two
			 		// maps in step for this key.
			 		compAlertStatusTimeCache.put(key, new Long(System.currentTimeMillis()));
			 	}
			}
		}
		catch (SQLException e)
		{
			if (s_log.isDebugEnabled())
	          		s_log.debug(" EXCEPTION thrown while getComponentLatencyAlertStatus:  "+e.toString()+" target: "+target+" type: "+type);
			return compAlertStatus;
		}
		finally
		{
		    JDBCUtil.close(prepStmt, resultSet);
		}
		return compAlertStatus;
	}



	/**
	 * No version is given, so the propagation database version is read over a database link named
	 * after compDB.
	 */
	public String getPropNameForPropSenderReceiver(String compName, String compType, String compDB, EMConnection emConnection, StringBuffer propSourceDB)
	{
		return getPropNameForPropSenderReceiver(compName, compType, compDB, emConnection, propSourceDB, null);
	}

	/**
	 * Dispatches on the trimmed, case-insensitive type, and any type other than PROPAGATION SENDER
	 * or RECEIVER returns "". Errors anywhere, including the version lookup, are logged and give
	 * "".
	 */
	public String getPropNameForPropSenderReceiver(String compName, String compType, String compDB, EMConnection emConnection, StringBuffer propSourceDB, String compDBVersion)
	{
		String propagationName = "";
        try
        {

            String propDBVer = "";
			if (compDBVersion != null && !compDBVersion.trim().equals(""))
			{
				propDBVer = compDBVersion;
			}
			else
			{
				// When no version is supplied, it is read across a database link named after
				// compDB.
				propDBVer = getPropagationDBVersion(emConnection, compDB);
			}
			if ( (compType != null && compType.trim().equalsIgnoreCase("PROPAGATION SENDER")) )
            {
            	propagationName = getPropagationNameFromPropSender(emConnection, compName, compDB, propDBVer);
            }
            else if ( (compType != null && compType.trim().equalsIgnoreCase("PROPAGATION RECEIVER")) )
            {
                propagationName = getPropagationNameFromPropReceiver(emConnection, compName, compDB, propDBVer, propSourceDB);
            }
		}
      	catch(Exception ex)
      	{
      		if(s_log.isDebugEnabled())
       		s_log.debug(" EXCEPTION:: GETTING version of  PROPAGATION comp db: "+ex.toString());
      	}
		return propagationName;
	}

	/**
	 * Reads the version from v$instance over a database link named compDB. The last row read wins,
	 * and a failure or no row gives "".
	 */
	private String getPropagationDBVersion(EMConnection emConnection, String compDB)
	{
	    PreparedStatement prepStmt = null;
    	ResultSet rs = null;

	    String propDBVersion = "";
	    String compStatusStateSQL = "";
    	try
		{
			// The database link name comes from compDB and is put into the SQL through
			// enquoteName, so it is not a bind variable.
			compStatusStateSQL = "select version from v$instance@"+SQLCheckUtil.enquoteName(compDB, enquoteCapital);
			prepStmt = emConnection.prepareStatement(compStatusStateSQL);
			rs = prepStmt.executeQuery();

			while(rs.next())
			{
				propDBVersion = rs.getString(1);
			}
		}
      	catch(SQLException sqlEX)
		{
     		if(s_log.isDebugEnabled())
      			s_log.debug(" EXCEPTION:: GETTING version of  PROPAGATION SENDER comp db: "+sqlEX.toString());
      		return propDBVersion;
		}
		finally
		{
			JDBCUtil.close(prepStmt, rs);
		}
		return propDBVersion;
	}

	/**
	 * Resolves a sender's propagation name from its component name. The name is parsed into source
	 * queue schema, source queue name and destination database, which are then matched in
	 * dba_propagation (and v$propagation_sender) over the compDB link. The query depends on the
	 * database version.
	 */
	private String getPropagationNameFromPropSender(EMConnection emConnection, String compName, String compDB, String propDBVer)
	{
        PreparedStatement prepStmt = null;
        ResultSet rs = null;
		String propagationName = "";

		try
		{

			String srcQSchema = "";
			String s1 = "";
			String srcQName = "";
			String destQSchema = "";
			String destQName = "";
			String destDB = "";
			String compStatusStateSQL = "";

            // Component names are split on the characters quote, comma, "=" and ">". On 10.2 the
            // expected order is schema, a part that is skipped, source queue, destination
            // database. Fewer tokens throws NoSuchElementException, and the catch then returns "".
            if (propDBVer.trim().startsWith("10.2"))
            {
				// For example "\"ADM\".\"SQ\"=>\"DB2\"" tokenizes to ADM, ".", SQ and DB2: the dot
				// between the quoted parts is the skipped second token.
				StringTokenizer st = new StringTokenizer(compName, "\",=>");
				srcQSchema = st.nextToken();
				s1 = st.nextToken();
				srcQName = st.nextToken();
				destDB = st.nextToken();

				compStatusStateSQL = " select p.propagation_name from dba_propagation@"+
								SQLCheckUtil.enquoteName(compDB, enquoteCapital)+
								" p  where p.source_queue_owner=? and p.source_queue_name=? ";
				prepStmt = emConnection.prepareStatement(compStatusStateSQL);
				prepStmt.setString(1, srcQSchema);
				prepStmt.setString(2, srcQName);
            }
            else if (propDBVer.trim().startsWith("10.1") || propDBVer.trim().startsWith("9"))
            {
                // No query runs for 10.1 or 9.x, and the empty SQL makes the method return "".
                compStatusStateSQL = "";
            }
            else
            {
				// A name containing "@" also carries destination schema and queue, and the extra
				// "@" token splits the database link part. Seven tokens are read in a fixed order.
				if (compName.indexOf("@") > 0)
				{
					// For example "\"ADM\".\"SQ\"=>\"ADM\".\"DQ\"@DB2" gives ADM, ".", SQ, ADM,
					// ".", DQ and DB2.
					StringTokenizer st = new StringTokenizer(compName, "\",@,=>");
					srcQSchema = st.nextToken();
					s1 = st.nextToken();
					srcQName = st.nextToken();
					destQSchema = st.nextToken();
					s1 = st.nextToken();
					destQName = st.nextToken();
					destDB = st.nextToken();
					compStatusStateSQL = " select p.propagation_name from dba_propagation@"+SQLCheckUtil.enquoteName(compDB, enquoteCapital)+" p, "+
										"v$propagation_sender@"+SQLCheckUtil.enquoteName(compDB, enquoteCapital)+" s "+
										" where p.propagation_name=s.propagation_name "+
										" and s.dblink like '%'||?||'%' "+
										" and p.source_queue_owner=? "+
										" and p.source_queue_name=? "+
										" and p.destination_queue_owner=? "+
										" and p.destination_queue_name=? ";

					prepStmt = emConnection.prepareStatement(compStatusStateSQL);
					// destDB is matched as a substring of the sender's dblink through '%'||?||'%',
					// so DB2 also matches a link named DB2.EXAMPLE.
					prepStmt.setString(1, destDB);
					prepStmt.setString(2, srcQSchema);
					prepStmt.setString(3, srcQName);
					prepStmt.setString(4, destQSchema);
					prepStmt.setString(5, destQName);
				}
				else
				{
					StringTokenizer st = new StringTokenizer(compName, "\",=>");
					srcQSchema = st.nextToken();
					s1 = st.nextToken();
					srcQName = st.nextToken();
					destDB = st.nextToken();

					compStatusStateSQL = " select p.propagation_name from dba_propagation@"+SQLCheckUtil.enquoteName(compDB,
									 enquoteCapital)+" p, "+
									"v$propagation_sender@"+SQLCheckUtil.enquoteName(compDB, enquoteCapital)+" s "+
									" where p.propagation_name=s.propagation_name "+
									" and s.dblink like '%'||?||'%' "+
									" and p.source_queue_owner=? "+
									" and p.source_queue_name=? ";
					prepStmt = emConnection.prepareStatement(compStatusStateSQL);
					prepStmt.setString(1, destDB);
					prepStmt.setString(2, srcQSchema);
					prepStmt.setString(3, srcQName);
				}
            }


			if (s_log.isDebugEnabled())
	     			 s_log.debug(" +++++##### compName: "+compName+" compName: "+compDB);
			// A propagation name is read only when a statement was prepared with SQL. Otherwise ""
			// is returned.
			if (compStatusStateSQL != null && !compStatusStateSQL.trim().equals("") && prepStmt != null)
			{
     			rs = prepStmt.executeQuery();
     			// When several rows match, the last one wins.
     			while (rs!= null && rs.next())
     			{
	    			propagationName = rs.getString(1);
     			}
     		}
		}
      	catch(Exception ex)
      	{
			if(s_log.isDebugEnabled())
	       		s_log.debug(" EXCEPTION:: getPropagationNameFromPropSender() "+ex.toString());
			return propagationName;
		}
		finally
		{
			JDBCUtil.close(prepStmt, rs);
		}
		return propagationName;
	}


	/**
	 * Resolves a receiver's propagation name. The source database is parsed from the component
	 * name and used as the link to the source's dba_propagation. It is also handed back through
	 * propSourceDB for getComponentUrl's target lookup.
	 */
	private String getPropagationNameFromPropReceiver(EMConnection emConnection, String compName, String compDB, String propDBVer, StringBuffer propSourceDB)
	{
        PreparedStatement prepStmt = null;
        ResultSet rs = null;
		String propagationName = "";

		try
		{
			String srcQSchema = "";
			String srcQName = "";
			String propSrcDB = "";
			String destQSchema = "";
			String destQName = "";
			String s1 = "";
			String compStatusStateSQL = "";
            // Any version starting with 10 or 9 gives "". Receivers are only resolved on later
            // versions.
            if (propDBVer.trim().startsWith("10") || propDBVer.trim().startsWith("9"))
            {
                compStatusStateSQL = "";
            }
            else
            {
				if (compName.indexOf("@") > 0)
				{
                       			 srcQSchema = "";
                      		 srcQName = "";
                     		 propSrcDB = "";
                       		 destQSchema = "";
                       		 destQName = "";
                       		 s1 = "";

					// For example "\"ADM\".\"SQ\"@SRC=>\"ADM\".\"DQ\"" gives ADM, ".", SQ, SRC,
					// ADM, "." and DQ.
					StringTokenizer st = new StringTokenizer(compName, "\",@,=>");
					srcQSchema = st.nextToken();
					s1 = st.nextToken();
					srcQName = st.nextToken();
					// The fourth token is the source database. It is used as a database link name
					// for dba_propagation and is also returned to the caller through propSourceDB.
					propSrcDB = st.nextToken();
					destQSchema = st.nextToken();
					s1 = st.nextToken();
					destQName = st.nextToken();

		   			prepStmt = null;
      	 			rs = null;
					compStatusStateSQL = " select p.propagation_name  "+
										" from dba_propagation@"+SQLCheckUtil.enquoteName(propSrcDB, enquoteCapital)+" p, "+
										"v$propagation_receiver@"+SQLCheckUtil.enquoteName(compDB, enquoteCapital)+" r "+
										" where p.propagation_name=r.propagation_name "+
										" and p.source_queue_owner=? "+
										" and p.source_queue_name=? "+
										" and p.destination_queue_owner=? "+
										" and p.destination_queue_name=? ";
					prepStmt = emConnection.prepareStatement(compStatusStateSQL);
					prepStmt.setString(1, srcQSchema);
					prepStmt.setString(2, srcQName);
					prepStmt.setString(3, destQSchema);
					prepStmt.setString(4, destQName);
				}
				else
				{
                   			 srcQSchema = "";
                      		 srcQName = "";
                     		 propSrcDB = "";
                       		 destQSchema = "";
                       		 destQName = "";
                       		 s1 = "";
					// For example "SRC=>\"ADM\".\"DQ\"" gives SRC, ADM, "." and DQ.
					StringTokenizer st = new StringTokenizer(compName, "\",=>");
					// Without "@", the name starts with the source database, followed by
					// destination schema, a part that is skipped, and destination queue.
					propSrcDB = st.nextToken();

					destQSchema = st.nextToken();
					s1 = st.nextToken();
					destQName = st.nextToken();

					// status and state are selected as well, but only the first column is read
					// below.
					compStatusStateSQL =  "   select p.propagation_name,"+
						    			  "status,state "+
								  "   from "+
								  " v$propagation_receiver@"+SQLCheckUtil.enquoteName(compDB, enquoteCapital)+" r , "+
								  " dba_propagation@"+SQLCheckUtil.enquoteName(propSrcDB, enquoteCapital)+" p "+
							 	  " where "+
								  "   r.dst_queue_schema=? "+
								  "and  r.dst_queue_name = ? "+
								  "and  p.destination_queue_owner=r.DST_QUEUE_SCHEMA "+
								  " and  p.destination_queue_name=r.DST_QUEUE_NAME "+
								  " and  p.source_queue_owner = r.SRC_QUEUE_SCHEMA "+
								  "and  p.source_queue_name = r.SRC_QUEUE_NAME "+
								  "and  p.destination_dblink = ? ";

							prepStmt = emConnection.prepareStatement(compStatusStateSQL);
							prepStmt.setString(1, destQSchema);
							prepStmt.setString(2, destQName);
							// The receiving database's own name is compared with the propagation's
							// destination link.
							prepStmt.setString(3, compDB);
				}
            }

	 		// This appends rather than replaces, so the caller must pass an empty buffer. It is ""
	 		// when no lookup was made.
	 		propSourceDB.append(propSrcDB);
	 		if (s_log.isDebugEnabled())
	     			 s_log.debug(" +++++##### compName: "+compName+" compName: "+compDB);

			if(prepStmt != null && compStatusStateSQL != null && !compStatusStateSQL.trim().equals(""))
			{
     			// When several rows match, the last one wins.
     			rs = prepStmt.executeQuery();
     			while (rs!= null && rs.next())
     			{
	    			propagationName = rs.getString(1);
     			}
     		}
		}
      	catch(Exception ex)
      	{
			if(s_log.isDebugEnabled())
	       		s_log.debug(" EXCEPTION:: getPropagationNameFromPropReceiver() "+ex.toString());
			return propagationName;
		}
		finally
		{
			JDBCUtil.close(prepStmt, rs);
		}
		return propagationName;
	}
    /**
     * Returns a two-element array for one capture. With several rows the last one wins, and a SQL
     * error is logged rather than thrown.
     */
    public String[] getCaptureType(EMConnection emConn, String capName)
	{
        if (s_log.isDebugEnabled())
		 s_log.debug(" PerfAdvisorSQLUtil:getCaptureType:IN. ");

        PreparedStatement pstmt  = null;
        ResultSet resultSet = null;
        // Index 0 is the capture type and index 1 is the purpose. Both stay "" when the capture is
        // not found or the query fails.
        String [] captureType ={"", ""};
	   	try
		{
		   	boolean hasPurpose = emConn.isVersionEqualOrHigher("11.2.0.2");
		   	if (hasPurpose)
            {
       		   	pstmt= emConn.prepareStatement("select capture_type, purpose from dba_capture where capture_name = ?");
      	    }
      	    else
      	    {
            	pstmt= emConn.prepareStatement("select capture_type from dba_capture where capture_name = ?");
      	    }

	 		pstmt.setString(1, capName);
	 		resultSet = pstmt.executeQuery();
	 		while(resultSet.next())
	 		{
				captureType[0] =  resultSet.getString(1);
				// purpose column is only selected on 11.2.0.2 and later
				if (hasPurpose)
                    captureType[1] =  resultSet.getString(2);
	 	 	 		if( s_log.isDebugEnabled() ) s_log.debug(" Capture Type: "+captureType);
	 		}
		}
		catch (SQLException sqlEx)
		{
		 	  if( s_log.isDebugEnabled() )
		 	  {
			 	s_log.debug("EXCEPTION IN PerfAdvisorSQLUtil:getCaptureType:: " +sqlEx.toString());
		  	  }
		}
		finally
		{
		   JDBCUtil.close(pstmt, resultSet);
		}
        if (s_log.isDebugEnabled())
		 s_log.debug(" PerfAdvisorSQLUtil:getCaptureType:OUT. ");

		return captureType;
	}
    /**
     * Returns the apply's purpose from dba_apply, reading only the first row. A missing apply or a
     * SQL error gives "".
     */
    public String getXStreamsApplyType(EMConnection emConnection, String applyName)
	{
		PreparedStatement prepStmt = null;
        ResultSet rs = null;
        String xstreamApplyType = "";
		try
		{
			// On versions before 11.2 no query runs, and the result is "".
			if (emConnection.isVersionEqualOrHigher("11.2"))
            {
		        String compStatusStateSQL = "select purpose from dba_apply WHERE apply_name = ?";
		        prepStmt = emConnection.prepareStatement(compStatusStateSQL);
		        prepStmt.setString(1, applyName);
			    rs = prepStmt.executeQuery();
			    if (rs.next())
			    {
				    xstreamApplyType =  rs.getString(1);
	       	        if (s_log.isDebugEnabled())
    				 s_log.debug(" xstreamApplyType : "+xstreamApplyType);
			    }
		    }
	    }
		catch(SQLException sqlEX)
		{
       	    if( s_log.isDebugEnabled() )
            {
        	    s_log.debug(" EXCEPTION in PerfAdvisorSQLUtil:getXStreamsApplyType: " + sqlEX.toString());
            }
            return xstreamApplyType;
		}
		finally
		{
			JDBCUtil.close(prepStmt, rs);
		}
		return xstreamApplyType;
	}

	/**
	 * Builds the metric details page URL for one process's latency or throughput column and caches
	 * it per constructLatThrCacheKey key. The metric key value comes from getMetricKeyValue, and
	 * without one the result is null.
	 */
	public static String getLatThrMetricUrl(PageInfo pageInfo, String targetName, String targetType, String metricColumn, String processName, String processType, EMConnection reposConn)
	{
  		String url = "";
  		String key = "";
		try
		{
  	 	 	if(s_log.isDebugEnabled())
             	s_log.debug("PerfAdvisorSQLUtil: getLatThrMetricUrl(): target1: "+targetName+" type1 "+targetType+" metricCol "+metricColumn);

            // Queues have no latency or throughput metric page, so they always get an empty URL
            // and nothing is cached for them.
            if (processType != null && processType.trim().equalsIgnoreCase("QUEUE"))
            {
				return url;
            }

            key = constructLatThrCacheKey(targetName, targetType, processName, processType, metricColumn);
			synchronized(latThrMetricUrlCache)
			{
				// containsKey is used rather than a null check, because a cached null URL ("no
				// page") is a valid result and must stop repeat lookups.
				if (latThrMetricUrlCache.containsKey(key))
				{
					url = (String)latThrMetricUrlCache.get(key);
					if (s_log.isDebugEnabled())
	          		    s_log.debug(" ## PerfAdvisorSQLUtil:getLatThrMetricUrl:: returning URL from cache:  \n key: "+key+"\n url: "+url);
					return url;
				}
			}

			String pageType = METRIC_DETAILS_PAGE_TYPE;
			String metricName = STREAMS_LATENCY_THROUGHPUT;

			// props carries target, type, metric column, metric name and, when found, the key
			// value.
			HashMap props = new HashMap();
			props.put("target", targetName);
			props.put("type", targetType);
			props.put("metricColumn", metricColumn);
			props.put("metric", metricName);
			// This may fill the shared metric key cache for every metric of the target in one
			// query.
			String keyValue = getMetricKeyValue(reposConn, metricColumn, targetName, targetType, processName, processType);

			if (keyValue != null && !keyValue.trim().equals(""))
			{
				props.put("keyValue", keyValue);
				// pageInfo supplies the servlet context and request. A null pageInfo throws here,
				// and the catch sets the URL to null, which is then cached.
				url = IntegrationManager.getPageURL(pageInfo.getServletContext(), pageInfo.getServletRequest(), pageType, props);
			}
			else
			{
			 	// A null URL is cached below as well, so a missing metric key is not looked up
			 	// again while this process runs.
			 	url = null;
			}
 	 	 	if(s_log.isDebugEnabled())
             	s_log.debug("PerfAdvisorSQLUtil: getLatThrMetricUrl(): URL "+url);
		}
		catch (Exception e)
		{
			if (s_log.isDebugEnabled())
				s_log.debug(" EXCEPTION:: getLatThrMetricUrl:  "+e.toString());
			url = null;
		}
		synchronized(latThrMetricUrlCache)
		{
			// This is reached after both success and failure. The first result stored for a key,
			// even null, is kept for the life of the process.
			if (!latThrMetricUrlCache.containsKey(key))
			{
				if (s_log.isDebugEnabled())
					s_log.debug(" ## PerfAdvisorSQLUtil:getLatThrMetricUrl:: ");
				latThrMetricUrlCache.put(key, url);
			}
		}
		return url;
	}


}
