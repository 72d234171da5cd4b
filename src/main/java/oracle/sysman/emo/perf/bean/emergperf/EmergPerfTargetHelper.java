package oracle.sysman.emo.perf.bean.emergperf;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.RootController;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.TMTargetInstanceProperty;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.core.emd.EMDLocator;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class helps managing the target information.
 * A target helper can be retreived using one of the factory methods. The object should be
 * initialized by calling initializeDataFromRepos before actually using it.  If this method is not 
 * called the object data is null and the object just acts as a place holder. A subsequent call 
 * to initializeDataFromRepos actually initialize the object data. This object also provides 
 * access to a TMClient for the target.
 **/ 
@SuppressWarnings("unchecked")
public class EmergPerfTargetHelper
{
  
  /**
   * Constructor. 
   * @param targetName Target Name.
   * @param targetType Target Type
   **/ 
  private  EmergPerfTargetHelper(String targetName, String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;
  }
  
   /**
   * Create a new helper for a target. It is the caller responsibility to initialize
   * the target helper by calling initializeDataFromRepos.
   * @param targetName Target Name.
   * @param targetType Target Type
   * @return Target Helper for the target.
   **/ 
  public static EmergPerfTargetHelper getEmergPerfTargetHelper(String targetName, 
                                                               String targetType)
  {
    return new EmergPerfTargetHelper(targetName, targetType);
  }
  
  /**
   * Get helper for a target from the session cache. If there is none create 
   * and cache a new one. It is the caller responsibility to initialize
   * the target helper by calling initializeDataFromRepos.
   * @param session the HttpSession object
   * @param targetName Target Name.
   * @param targetType Target Type
   * @return Target Helper for the target.
   **/ 
  public static synchronized EmergPerfTargetHelper getEmergPerfTargetHelper(HttpSession session,
                                                                            String targetName, 
                                                                            String targetType)
  {
    // This method is static synchronized, so cache lookups from every session run one at a time.
    // This keeps two callers from creating separate helpers for the same key.
    return getCachedHelper(session, targetName, targetType);
  }

  /**
   * Initialize data for this target using repository connection.
   * @param repconn the repository connection
   **/ 
  public synchronized void initializeDataFromRepos(Connection repconn)
  {
    initializeDataFromRepos(repconn, null);
  }

  /**
   * Initialize data for this target using repository connection.
   * @param repconn the repository connection
   * @param session the HttpSession object
   **/ 
  public synchronized void initializeDataFromRepos(Connection repconn, HttpSession session)
  {
    if(repconn == null)
    {
      throw new IllegalArgumentException("repConn == null");
    }
    
    // A second call on an initialized helper does nothing. Call reset to force the data to be
    // reloaded.
    if(m_isInitialized)
    {
      s_log.fine("EmergPerfTargetHelper: for " + 
                               getTargetName() + ":" + getTargetType() + 
                               "is already initialized");
      return;
    }

    try
    {
      s_log.fine("EmergPerfTargetHelper: Initializing Target Helper for " + getTargetName() + ":" + getTargetType());
      
      m_clnt = getTMClient(repconn, m_targetName, m_targetType);
    
      m_emdUrl = getEmdURL(repconn, m_targetName, m_targetType);
      s_log.fine("EmergPerfTargetHelper: " + getTargetName() + " - EMDUrl: " + m_emdUrl);
      
      m_isRac = isRac(repconn, m_targetName, m_targetType);
      s_log.fine("EmergPerfTargetHelper: " + getTargetName() + " - isRac: " + m_isRac);
      
      // An instance of a RAC database has type oracle_database, and the composite RAC target has
      // type rac_database. Both flags depend on the RACOption property, so a target whose type
      // matches but whose RACOption is not YES gets neither flag.
      m_isRacInst = m_isRac && getTargetType().equals("oracle_database"); 
      s_log.fine("EmergPerfTargetHelper: " + getTargetName() + " - isRacInst: " + m_isRacInst);
      
      m_isRacDB =  m_isRac && getTargetType().equals("rac_database");
      s_log.fine("EmergPerfTargetHelper: " + getTargetName() + " - isRacDB: " + m_isRacDB);

      if (m_isRacInst)
      {
        m_racInstNum = getRacInstNum(repconn, m_targetName, m_targetType);
        s_log.fine("EmergPerfTargetHelper: " + getTargetName() + " - RAC Inst num: " + m_racInstNum);


        m_databaseTargetName = getDatabaseTargetName(repconn, m_targetName, m_targetType);
        // Helpers for the database and its members are only created or looked up here, not
        // initialized. The caller must initialize each one before reading its data. With a
        // session, the same cached instance is shared with other callers in that session.
        if (session != null)
          m_databaseHlpr = getCachedHelper(session, m_databaseTargetName, "rac_database"); 
        else
          m_databaseHlpr = getEmergPerfTargetHelper(m_databaseTargetName, "rac_database");
      }

      // A composite RAC database and any of its instances both get the full list of sibling
      // instances. For an instance, the list includes the instance itself.
      if (m_isRacDB || m_isRacInst)
      {
        EmergPerfTargetHelper instHlpr = null;
        /*get all member instance names of RAC*/        
        m_memberInstanceNames = getMemberInstanceNames(repconn, m_targetName, m_targetType);
        m_memberInstHlprs = new Vector<EmergPerfTargetHelper>();
        // The member list is empty when the query finds no rows or fails. In that case the helper
        // list is also empty, not null.
        for (String targetName : m_memberInstanceNames)
        {
            s_log.fine("EmergPerfTargetHelper: " + getTargetName() + " - Creating Instance target helpers");
            
            instHlpr = null;
            
            if (session != null)
              instHlpr = getCachedHelper(session, targetName, "oracle_database"); 
            else
              instHlpr = getEmergPerfTargetHelper(targetName, "oracle_database");
    
            m_memberInstHlprs.add(instHlpr);
        }
      }
      
      Map<String, String> map = getDBHostCpuInfo(repconn, m_targetName, m_targetType);
      
      String val = map.get(CPU_COUNT);
      // A missing value becomes 0, so 0 means "unknown" as well as "none". A non-numeric value
      // throws, and the outer catch resets the helper.
      m_cpuCount = val != null ? new Integer(val) : 0;
      s_log.fine("EmergPerfTargetHelper: " + getTargetName() + " - DBHost cpu count: " + m_cpuCount);
  
      val = map.get(NUM_CPU_CORES);
      m_numCores = val != null ? new Integer(val) : 0;
      s_log.fine("EmergPerfTargetHelper: " + getTargetName() + " - DBHost num cores: " + m_numCores);
  
      val = map.get(NUM_THREADS);
      m_numThreads = val != null ? new Integer(val) : 0;
      s_log.fine("EmergPerfTargetHelper: " + getTargetName() + " - DBHost num threads: " + m_numThreads);
  
      val = map.get(IS_HYPER_THREADED);
      m_isHyperThreaded = val != null ? Boolean.valueOf(val).booleanValue() : false;
      s_log.fine("EmergPerfTargetHelper: " + getTargetName() + " - DBHost isHyperThreaded: " + m_isHyperThreaded);
  
      m_dbHostName = getDbHostName(repconn, m_targetName, m_targetType);
      s_log.fine("EmergPerfTargetHelper: " + getTargetName() + " - DBHost name: " + m_dbHostName);
  
      m_dbHostOS = getDbHostOS(repconn, m_targetName, m_targetType);
      s_log.fine("EmergPerfTargetHelper: " + getTargetName() + " - DBHostOS: " + m_dbHostOS);
  
      m_dbOracleHome = getDbOracleHome(repconn, m_targetName, m_targetType);
      s_log.fine("EmergPerfTargetHelper: " + getTargetName() + " - DBHost Oracle Home: " + m_dbOracleHome);
  
      m_dbOracleSID = getDbOracleSID(repconn, m_targetName, m_targetType);
      s_log.fine("EmergPerfTargetHelper: " + getTargetName() + " - DBHost Oracle SID: " + m_dbOracleSID);
  
      m_dbVersion = getDBVersion(repconn, m_targetName, m_targetType);
      s_log.fine("EmergPerfTargetHelper: " + getTargetName() + " - DB version: " + m_dbVersion);
  
      m_dbVersionCat = getDBVersionCat(repconn, m_targetName, m_targetType);
      s_log.fine("EmergPerfTargetHelper: " + getTargetName() + " - DB version cat: " + m_dbVersionCat);

      m_isInitialized = true;
  
    }
    catch (Exception e)
    {
      // Any failure leaves the fields that were already assigned in place and only clears the
      // initialized flag. Values read before the failure can therefore still be returned by the
      // getters.
      s_log.fine("Error while iniitalizing target helper for " + 
                               getTargetName() + ":" + getTargetType());

      reset();
    }

    
  }

  /**
   * Reset target helper. 
   **/ 
  public void reset()
  {
    m_isInitialized = false;
  }

  /**
   * Get target name.
   * @return targetName Target Name.
   **/ 

  public String getTargetName()
  {
    return m_targetName;
  }

  /**
   * Get target type.
   * @return target Target Type.
   **/ 
  public String getTargetType()
  {
    return m_targetType;
  }
  
  /**
   * Has this target helper been initialized. 
   * @return boolean Flag indicating whenter this target helper has been initialied.
   **/ 
  public boolean isInitialized()
  {
    return m_isInitialized;
  }
  
  /**
   * Get TMClient for the target.
   * @return TMClient
   **/ 
  public TMClient getTMClient()
  {
    return m_clnt;
  }
  
  /**
   * Get TMClient for the target.
   * @param repconn the repository connection
   * @param targetName Target Name.
   * @param targetType Target Type.
   * @return TMClient
   **/ 
  public static TMClient getTMClient(Connection repconn, String targetName, String targetType) 
    throws Exception
  {   
       return (TMClientFactory.getTMClient(getEmdURL(repconn, targetName, targetType)));
  }
    
  /**
   * Get TMClient for the target.
   * @param ctxt the ServletContext object
   * @param targetName Target Name.
   * @param targetType Target Type.
   * @return TMClient
   **/ 
  public static TMClient getTMClient(ServletContext ctxt, String targetName, String targetType) 
    throws Exception
  {    
    return (TMClientFactory.getTMClient(getEmdURL(ctxt, targetName, targetType)));    
  }
  
  /**
   * Get RAC instance number for this target. 
   * @return RACInstNum
   **/
  public Integer getRacInstNum()
  {
    return m_racInstNum;
  }
  
  /**
   * Get RAC instance number for this target using repository connection.
   * @param repconn the repository connection
   * @param targetName target name.
   * @param targetType target type
   * @return Integer RACInstNum
   **/
  public static Integer getRacInstNum(Connection repconn, String targetName, String targetType)
  {
    Integer racInstNum = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      /*get RAC inst number of this RAC instance*/
      stmt = repconn.prepareStatement(RAC_INST_NUM_BY_INSTANCE_NAME);

      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, RAC_INST_NUM_PROP);
      
      rs = stmt.executeQuery();

      if (rs.next()) 
      {
        // RACInstNum is stored as text and may hold a decimal form, so it is parsed as a float and
        // truncated: "2.0" gives 2 and "3.7" gives 3. A non-numeric value throws
        // NumberFormatException, which the catch below does not handle.
        int num = new Float(Float.parseFloat(rs.getString(1))).intValue();
        racInstNum = new Integer(num);
      }
    }
    catch(SQLException e)
    {
      s_log.fine("Could not get RACInstNum for target " + 
                               targetName + ":" + targetType + " - "  + e.getMessage());
    }
    finally
    {
        JDBCUtil.close(stmt, rs);
    }
    
    return racInstNum;
  }
  
  public String getDatabaseTargetName()
  {
    return m_databaseTargetName;
  }
  
  public static String getDatabaseTargetName(Connection reposConn, String targetName, String targetType)
  {      
    EmergPerfTargetHelper hlpr = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String racTargetType = null;
    String racTargetName = null;
    
    // Get composite rac targets of these instances
    try
    {
      stmt = reposConn.prepareStatement(RAC_COMPOSITE_TARGET_BY_MEMBER_NAME);
      stmt.setString(1, targetType);
      stmt.setString(2, targetName);
      stmt.setString(3, "rac_database");
      
      rs = stmt.executeQuery();
      
      // Only the first composite parent is used. When there is none, the result is null.
      if (rs.next()) 
      {
        racTargetName = rs.getString(1);
        racTargetType = rs.getString(2);
      }
    }
    catch(SQLException e)
    {
      s_log.fine("Could not get RAC database name for RAC instance " + targetName + ":" + targetType + " - " + e.getMessage());
    }
    finally
    {
        JDBCUtil.close(stmt, rs);
    }
        

    return racTargetName;
  }

  public  Vector<EmergPerfTargetHelper> getMemberTargetHelpers()
  {
      return m_memberInstHlprs;
  }

  public  EmergPerfTargetHelper getDatabaseTargetHelper()
  {
      return m_databaseHlpr;
  }
  
  public Vector<String> getMemberInstanceNames()
  {
    return m_memberInstanceNames;
  }

  public static Vector<String> getMemberInstanceNames(Connection reposConn, String targetName, String targetType)
  {
    Vector<String> members = new Vector<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // Get instances for these composite rac targets
      if (targetType.equals("oracle_database")) 
      {
        // Case of an instance target given, find all instance siblings
        stmt = reposConn.prepareStatement(RAC_MEMBER_TARGETS_BY_MEMBER_NAME);
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        stmt.setString(3, "rac_database");
        stmt.setString(4, RAC_INST_NUM_PROP);
      } 
      else if (targetType.equals("rac_database")) 
      {
        // Case of composite rac target given, find all instances
        stmt = reposConn.prepareStatement(RAC_MEMBER_TARGETS_BY_COMPOSITE_NAME);
        stmt.setString(1, targetType);
        stmt.setString(2, targetName);
        stmt.setString(3, RAC_INST_NUM_PROP);
      }
      
      String memTargetType = null;
      String memTargetName = null;
      int racInstNum = 0;

      rs = stmt.executeQuery();
      while (rs.next()) 
      {
        memTargetName = rs.getString(1);
        memTargetType = rs.getString(2);
        // RACInstnum prop value of the member instance
        racInstNum = new Float(rs.getString(4)).intValue();

        members.add(memTargetName);

      }
    }
    catch(SQLException e)
    {
      s_log.fine("Could not get instance members " + e.getMessage());
    }
    finally
    {
        JDBCUtil.close(stmt, rs);
    }

    return members;
  }
  
  /**
   * Get the emd url for this target.
   * @return emdUrl
   **/   
  public String getEmdURL()
  {
    return m_emdUrl;
  }
  
  /**
   * Get the emd url for the target.
   * @param repconn the repository connection
   * @param targetName target name
   * @param targetType target type
   * @return String emd URL
   **/   
  public static String getEmdURL(Connection repconn, String targetName, String targetType)
  {
    return EMDLocator.locateEMD(repconn, targetName, targetType);
  }
  
  /**
   * Get the emd url for the target.
   * @param ctxt the ServletContext object
   * @param targetName target name
   * @param targetType target type
   * @return String emd URL
   **/   
  public static String getEmdURL(ServletContext ctxt, String targetName, String targetType)
  {
    // The connection is obtained here only for the EMD lookup and is closed before returning. When
    // no connection is available, the result is null.
    Connection reposConn = _getReposConnection(ctxt);
    
    String url = null;
    if (reposConn != null) 
    {
      url = getEmdURL(reposConn,targetName,targetType);
    } 

    JDBCUtil.close(reposConn);
    return url;
  }
  
   /**
   * Is this target a RAC instance.
   * @return isRacInst.
   **/
  public Boolean isRacInst()
  {
    return m_isRacInst;
  }
  
  /**
   * Is this a composite RAC target.
   * @return isRacDB.
   **/
  public Boolean isRacDB()
  {
    return m_isRacDB;
  }
  
  /**
   * Get Oracle version this target.
   * @return m_dbVersion
   **/ 
  public String getDBVersion()
  {
    return m_dbVersion;
  }
  
  /**
   * Get Oracle version this target.
   * @param repconn the repository connection
   * @param targetName target name
   * @param targetType target type
   * @return String Oracle version
   **/ 
  public static String getDBVersion(Connection repconn, String targetName, String targetType)
  {
    return getTargetPropValueFromRepos(repconn, DB_VERSION, targetName, targetType);
  }
  
  /**
   * Get Oracle version category this target.
   * @return m_dbVersionCat
   **/ 
  public String getDBVersionCat()
  {
    return m_dbVersionCat;
  }
  
  /**
   * Get Oracle version category for this target.
   * @param repconn the repository connection
   * @param targetName target name
   * @param targetType target type
   * @return String Oracle version category
   **/ 
  public static String getDBVersionCat(Connection repconn, String targetName, String targetType)
  {
    return getTargetPropValueFromRepos(repconn, VERSION_CAT, targetName, targetType);
  }
  
  /**
   * Get host Name for this target.
   * @return m_dbHostName
   **/ 
  public String getDbHostName()
  {
    return m_dbHostName;
  }
  
  /**
   * Get host Name for the target.
   * @param repconn the repository connection
   * @param targetName target name
   * @param targetType target type
   * @return String host name
   **/ 
  public static String getDbHostName(Connection repconn, String targetName, String targetType)
  {
    String hostName = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      /*try to get host name from agent for non-repo targets*/
      if(repconn == null)
      {
        /*try to get hostname from agent*/
        TMClient clnt = getTMClient(repconn, targetName, targetType);
        MetricID metricId = MetricID.generateID(TargetID.generateID(targetType, targetName), HOST_NAME_METRIC);
        TMCollectionResult metResult = clnt.getMetricCollectionResult(metricId, false); 

        // Only the first column of the first row is used. An empty result leaves the host name
        // null.
        if (metResult.getRowSize() > 0) 
        {
          CollectionRow row = metResult.getRow(0);
          CollectionValue val = row.getCollectionValueIdx(0);
          hostName = val.collectionStringValue();
        }       
      }
      else
      {
        /*try to get from mgmt$target_associations*/      
        stmt = repconn.prepareStatement(GET_DB_HOST_SQL);
        stmt.setString(1, targetType);
        stmt.setString(2, targetName);
   
        rs = stmt.executeQuery();
        
        if(rs.next())
        {
          hostName = rs.getString(1);
        }
      }

    }
    catch(Exception e)
    {
      s_log.fine("Exception occurred while getting host name " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return hostName;
    
  }
  
  /**
   * Get host OS for this target.
   * @return m_dbHostOS
   **/ 
  public String getDbHostOS()
  {
    return m_dbHostOS;
  }
  
  /**
   * Get host OS for this target.
   * @param repconn the repository connection
   * @param targetName target name
   * @param targetType target type
   * @return String host OS
   **/ 
  public static String getDbHostOS(Connection repconn, String targetName, String targetType)
  {
    // The host name comes from the repository when a connection is given. The OS is then read from
    // the agent as a property of that host target.
    String hostName = getDbHostName(repconn, targetName, targetType);
    String dbHostOS = null;
    
    try
    {
      TMClient clnt = getTMClient(repconn, targetName, targetType);
      /*get the OS of the host from the agent*/
      dbHostOS = getTargetPropValueFromAgent(clnt, OS, hostName, "host");
    }
    catch (Exception e)
    {
      s_log.fine("Exception occurred while getting host OS " + e.getMessage());
    }
    
    return dbHostOS; 
     
  }
  
  /**
   * Get Oracle home for this target.
   * @return m_dbOracleHome
   **/ 
  public String getDbOracleHome()
  {
    return m_dbOracleHome;
  }
  
  /**
   * Get Oracle home for this target.
   * @param repconn the repository connection
   * @param targetName target name
   * @param targetType target type
   * @return String Oracle home
   **/ 
  public static String getDbOracleHome(Connection repconn, String targetName, String targetType)
  {
    return getTargetPropValueFromRepos(repconn, ORACLE_HOME, targetName, targetType);
  }  
  
  /**
   * Get Oracle SID for this target.
   * @return m_dbOracleSID
   **/ 
  public String getDbOracleSID()
  {
    return m_dbOracleSID;
  }
  
  /**
   * Get Oracle SID for this target.
   * @param repconn the repository connection
   * @param targetName target name
   * @param targetType target type
   * @return String Oracle SID
   **/ 
  public static String getDbOracleSID(Connection repconn, String targetName, String targetType)
  {
    return getTargetPropValueFromRepos(repconn, SID, targetName, targetType);
  }
  
  /**
   * Is this target a RAC database.
   * @return isRac
   **/ 
  public Boolean isRac()
  {
    return m_isRac;
  }

  /**
   * Is this target a RAC database.
   * @param repconn the repository connection
   * @param targetName target name
   * @param targetType target type
   * @return Boolean isRac
   **/ 
  public static Boolean isRac(Connection repconn, String targetName, String targetType)
  {
    // The match is case-insensitive, so "yes" also counts. A missing property gives false.
    boolean isRac = "YES".equalsIgnoreCase(getTargetPropValueFromRepos(repconn, RAC_OPTION, targetName, targetType));
    return isRac;
  }
  
  /**
   * Get number of CPUs for the host.
   * @return m_cpuCount
   **/ 
  public Integer getCpuCount()
  {
    return m_cpuCount;
  }

  
  /**
   * Get number of cores for the host.
   * @return m_numCores
   **/ 
  public Integer getNumCores()
  {
    return m_numCores;
  }

  /**
   * Get number of CPU threads for the host.
   * @return m_numThreads
   **/ 
  public Integer getNumThreads()
  {
    return m_numThreads;
  }

  /**
   * Is Hyper Threaded for the host.
   * @return m_isHyperThreaded
   **/ 
  public Boolean isHyperThreaded()
  {
    return m_isHyperThreaded;
  }

  
  /**
   * Get the number of CPU, number of CPU cores and whether hyper threaded are enabled.
   * @param repconn the repository connection
   * @param targetName target name
   * @param targetType target type
   * @return Map key-value pair of cpu count, cores and hyper threading enablement
   **/ 
  private static Map<String, String> getDBHostCpuInfo(Connection repconn, String targetName, String targetType)
  {
    Map<String, String> map = new HashMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      if (repconn != null)
      {
        if ("rac_database".equals(targetType))
        {          
            stmt = repconn.prepareStatement(GET_CPU_DETAILS_SQL_RAC);
            stmt.setString(1, targetName);            
        } 
        else 
        {          
            stmt = repconn.prepareStatement(GET_CPU_DETAILS_SQL);

            // The CPU details are keyed by the host target. A null host name matches no row, so
            // the returned map is empty.
            stmt.setString(1, getDbHostName(repconn, targetName, targetType));
            stmt.setString(2, "host");
        }

        rs = stmt.executeQuery();
        if(rs.next())
        {
          map.put(CPU_COUNT, rs.getString(1));
          map.put(NUM_CPU_CORES, rs.getString(2));
          // getBoolean maps any nonzero number to true. The RAC sum therefore reports
          // hyperthreading when at least one member host has it enabled.
          boolean isHyperThreaded = rs.getBoolean(3);
          map.put(IS_HYPER_THREADED, Boolean.toString(isHyperThreaded));
          map.put(NUM_THREADS, rs.getString(4));
        }
      }

    }
    catch (SQLException e)
    {
      s_log.fine("Could not get value of cpucount and cpucores :" + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return map;
  }
  
  /**
   * Get the value for a property name for a target.
   * @param repconn the repository connection
   * @param propName name of the property
   * @param targetName target name
   * @param targetType target type
   * @return String property value
   **/ 
  private static String getTargetPropValueFromRepos(Connection repconn, String propName, String targetName, String targetType)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String propVal = null;
    
    try
    {
      if (repconn != null)
      {
        stmt = repconn.prepareStatement(GET_PROP_VALUE_SQL);
  
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);      
        stmt.setString(3, propName);
  
        rs = stmt.executeQuery();
        
        // Column 2 is the property value. Only the first matching row is used.
        if(rs.next())
        {
          propVal = rs.getString(2);
        }   
      }
    }
    catch (SQLException e)
    {
      s_log.fine("Could not get value of " + propName + " :" + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return propVal;
  }
    
  /**
   * Get the value for a property name for a target from the agent.
   * @param clnt TMClient object
   * @param propName name of the property.
   * @param targetName target name
   * @param targetType target type
   * @return String property value
   **/ 
  public static String getTargetPropValueFromAgent(TMClient clnt, String propName, String targetName, String targetType)
  {
    String propValue = null;
    
    try
    {
      if(clnt != null)
      {
        TMTargetInstance tgt = clnt.getTargetInstance(TargetID.generateID(targetType, targetName));       
        List<TMTargetInstanceProperty> props = tgt.getProperties();
        // The first property whose name matches exactly wins. Unlike the repository lookup, this
        // comparison is case-sensitive.
        for(TMTargetInstanceProperty p : props)
        {
          if(propName.equals(p.getName()))
          {
            propValue = p.getValue();
            break;
          }
        }
      }
    }
    catch (Exception e)
    {
      s_log.fine("Could not get value of " + propName + " through agent: " + e.getMessage());
    }
    
    return propValue;
  }

  private static synchronized EmergPerfTargetHelper getCachedHelper(HttpSession session,
                                                       String targetName, 
                                                       String targetType)
  {
    EmergPerfTargetHelper hlpr = null;
    
    try
    {
      
      ServletContext ctxt = session.getServletContext();
      CacheManager cacheManager = (CacheManager)ServiceUtil.getService(ctxt, "oracle.sysman.emSDK.svc.cache.CacheManager");

      String mapKey = _getTargetHelperMapKey();
      String targetKey = _getTargetKey(targetName, targetType);

      // One map per session holds all helpers, keyed by type and name.
      HashMap<String, EmergPerfTargetHelper> tgtHlprMap = (HashMap<String, EmergPerfTargetHelper>)cacheManager.getCachedObject(session, mapKey);
      if(tgtHlprMap == null)
      {
        tgtHlprMap = new HashMap<String, EmergPerfTargetHelper>();          
        
        hlpr = getEmergPerfTargetHelper(targetName, targetType);
        
        tgtHlprMap.put(targetKey, hlpr);
        // The expiration time is set only when the map is first created. Helpers added later go
        // into the map that was read from the cache.
        cacheManager.setCachedObject(session, mapKey, tgtHlprMap, RootController.CACHE_EXPIRATION_TIME);
      }
      else
      {
        hlpr = tgtHlprMap.get(targetKey);      
      
        if (hlpr == null)
        {
          hlpr = getEmergPerfTargetHelper(targetName, targetType);
          tgtHlprMap.put(targetKey, hlpr);
        } 
      }
    }
    catch(Exception e)
    {
      // A failure here returns null to the caller instead of throwing.
      s_log.fine("Error while retrieving cached target helper " + targetName + " " + e.getMessage());
    }
      
    return hlpr;
  }
  
  
  private static Connection _getReposConnection(ServletContext ctxt)
  {
    ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(ctxt, ConnectionService.class.getName());
    Connection  reposConn = null;

    if(connSvc != null)
    {
      try
      {
        reposConn = connSvc.getPrivateConnection();
      }
      catch(SQLException e)
      {
        s_log.severe(e.getMessage(), e);
      }
    }

    return reposConn;   
     
  }
  
  private static String _getTargetHelperMapKey()
  {
    return MAP_KEY;
  }

  private static String _getTargetKey(String targetName, String targetType)
  {
    // For example, "oracle_database.orcl1". The type comes first, so two targets with the same
    // name but different types get different keys.
    return targetType + "." + targetName;
  }

  private static String getEmdHostName(String emdUrl)
  {
    String emdHostname = "";
    int slashIndex = emdUrl.indexOf("//");
    int colonIndex = emdUrl.lastIndexOf(":"); 
    
    if (slashIndex > 0 && colonIndex > 0)
    {    
      emdHostname = emdUrl.substring(slashIndex + 2, colonIndex);
    }

    return emdHostname;
  }
  
  private static Logger s_log = 
    Logger.getLogger(EmergPerfTargetHelper.class);

  private String m_targetName;
  private String m_targetType;
  private TMClient m_clnt = null; 
  private String m_emdUrl = null;
  private Integer m_racInstNum = null;
  private Boolean m_isRacInst = null;
  private Boolean m_isRac = null;
  private Boolean m_isRacDB = null;
  private String m_dbVersion = null;
  private String m_dbVersionCat = null;
  private String m_dbOracleHome = null;
  private String m_dbOracleSID = null;
  private String m_dbHostName = null;
  private String m_dbHostOS = null;
  private Integer m_cpuCount = null;
  private Integer m_numCores = null;
  private Integer m_numThreads = null;
  private Boolean m_isHyperThreaded = null;
  private boolean m_isInitialized = false;
  private Vector<String> m_memberInstanceNames;
  private Vector<EmergPerfTargetHelper> m_memberInstHlprs = null;        
  private String m_databaseTargetName;
  private EmergPerfTargetHelper m_databaseHlpr = null;  

  //Property names
  private static final String DB_VERSION        = "DBVersion";
  private static final String VERSION_CAT       = "VersionCategory";
  private static final String MACHINE_NAME      = "MachineName";
  private static final String ORACLE_HOME       = "OracleHome";
  private static final String SID               = "SID";
  private static final String RAC_OPTION        = "RACOption";
  private static final String OS                = "OS";
  private static final String CPU_COUNT         = "cpu_count";
  private static final String NUM_CPU_CORES     = "num_cpu_cores";
  private static final String IS_HYPER_THREADED = "is_hyper_threaded";
  private static final String NUM_THREADS       = "num_threads";

  /**
   * This query starts from one instance, climbs to its rac_database parent and returns every
   * member of that parent with the same type, together with each member's RACInstNum property.
   * Members without that property are left out.
   */
  private static final String RAC_MEMBER_TARGETS_BY_MEMBER_NAME =
                          "SELECT racinst.target_name, racinst.target_type, " +
                          "racinst.emd_url," + 
                          "instprops.property_value " + 
                          "FROM mgmt_targets oneinst," +
                          "mgmt$target_members racparent," +
                          "mgmt$target_members racchildren," +
                          "mgmt_targets racinst," +
                          "mgmt_target_properties instprops " +
                          "WHERE oneinst.target_name = ? " +
                          "AND oneinst.target_type = ? " +
                          "AND racparent.member_target_guid = oneinst.target_guid " +
                          "AND racparent.aggregate_target_type = ? " +
                          "AND racchildren.aggregate_target_guid = racparent.aggregate_target_guid " +
                          "AND racchildren.member_target_type = oneinst.target_type " +
                          "AND racinst.target_guid = racchildren.member_target_guid " +
                          "AND instprops.target_guid = racinst.target_guid " +
                          "AND instprops.property_name = ?";
  
  /**
   * This query returns every member of the named composite with its RACInstNum property. Members
   * without that property are left out.
   */
  private static final String RAC_MEMBER_TARGETS_BY_COMPOSITE_NAME = 
                          "SELECT mem.target_name,mem.target_type,mem.emd_url," + 
                          "instprops.property_value " + 
                          "FROM mgmt$target_members racdb," +
                          "mgmt_targets mem," +
                          "mgmt_target_properties instprops " +
                          "WHERE racdb.aggregate_target_type = ? " +
                          "AND racdb.aggregate_target_name = ? " +
                          "AND mem.target_guid = racdb.member_target_guid " +
                          "AND instprops.target_guid = mem.target_guid " +
                          "AND instprops.property_name = ?";

  private static final String RAC_COMPOSITE_TARGET_BY_MEMBER_NAME = 
    "SELECT aggregate_target_name, aggregate_target_type " + 
    "FROM mgmt$target_members " +
    "WHERE member_target_type=? " +
    "AND member_target_name=? " + 
    "AND aggregate_target_type=?";

  private static final String RAC_INST_NUM_BY_INSTANCE_NAME =
    "SELECT prop.property_value " +
    "FROM mgmt_target_properties prop, mgmt_targets t " + 
    "WHERE t.target_name = ? " +                                                
    "AND t.target_type = ? " +                                                
    "AND t.target_guid = prop.target_guid " +                                 
    "AND prop.property_name = ? ";

  /**
   * The property name is compared case-insensitively, so "racoption" and "RACOption" match the
   * same row.
   */
  private static final String GET_PROP_VALUE_SQL =
    "SELECT p.property_name, p.property_value " +
    "FROM mgmt_target_properties p, mgmt_targets t " + 
    "WHERE p.target_guid=t.target_guid " +                                                
    "AND t.target_name=? " +                                                
    "AND t.target_type=? " +                                                
    "AND lower(p.property_name)=lower(?)";
  
  /**
   * Cores and threads are per-socket counts multiplied by the socket count. For example, 2 sockets
   * of 8 cores with 2 siblings each give cpu_count 2, cores 16 and threads 32. NVL turns missing
   * values into 0.
   */
  private static final String GET_CPU_DETAILS_SQL =
    "SELECT NVL(d.instance_count,0), (NVL(d.NUM_CORES,0) * NVL(d.instance_count,0)), NVL(d.IS_HYPERTHREAD_ENABLED,0), (NVL(d.SIBLINGS,0) * NVL(d.instance_count,0)) " +
    "FROM MGMT$HW_CPU_DETAILS d WHERE d.target_name=? AND d.target_type=?";

  private static final String GET_DB_HOST_SQL =
    "SELECT assoc_target_name target_name, assoc_target_type target_type " +
    "FROM mgmt$target_associations " +
    "WHERE source_target_type = ? " +                               
    "AND source_target_name = ? " +                               
    "AND assoc_target_type ='host' " +                           
    "AND assoc_def_name = 'hosted_by'";

  /**
   * This query sums the CPU details over every host that runs a member instance of the named RAC
   * database. Hyperthreading is summed too, so 2 of 3 hosts with hyperthreading enabled yield 2.
   */
  private static final String GET_CPU_DETAILS_SQL_RAC =
    "with members as( " +
    "SELECT mem.target_name, mem.target_type " +
    "FROM mgmt$target_members racdb, mgmt_targets mem " +
    "WHERE racdb.aggregate_target_type = 'rac_database' " +
    "AND racdb.aggregate_target_name   = ?" +
    "AND mem.target_guid = racdb.member_target_guid " +
    "), hosts as( " +
    "SELECT assoc_target_name target_name, assoc_target_type target_type " +
    "FROM mgmt$target_associations, members mem " +
    "WHERE source_target_type = mem.target_type " +
    "AND source_target_name = mem.target_name " +
    "AND assoc_target_type ='host' " +
    "AND assoc_def_name = 'hosted_by'" +
    ")" +
    "SELECT sum(NVL(d.instance_count,0)) cpu_count, sum(NVL(d.NUM_CORES,0) * NVL(d.instance_count,0)) num_cores, " +
    "sum(NVL(d.IS_HYPERTHREAD_ENABLED,0)) hyperthread_enabled, sum(NVL(d.SIBLINGS,0) * NVL(d.instance_count,0)) num_threads " +
    "FROM MGMT$HW_CPU_DETAILS d,hosts h where  h.target_name = d.target_name and h.target_type = d.target_type ";

  private static final String RAC_INST_NUM_PROP = "RACInstNum";  
  private static final String MAP_KEY = "EmergPerfTargetHelperMap";
  private static final String HOST_NAME_METRIC  = "sga_hostname";
  private static final String CPU_COUNT_METRIC  = "sga_physicalcpu";
}
