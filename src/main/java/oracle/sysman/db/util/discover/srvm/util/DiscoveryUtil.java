/*
 * Collects discovery data through the clusterware APIs: listeners and their endpoints, SCAN
 * listener endpoints, VIP host names, single-instance and cluster databases, and the local host
 * domain. Database lists are filtered by the hint map of a DiscoveryInput. There, db_name keeps
 * one exact name, db_status up or down keeps only running or stopped databases, and another hint
 * lists names to exclude. Two static fields cache values on first use and are shared by all
 * callers: the clusterware info object and the host domain. Progress goes to the global logger and
 * to standard error.
 */
package oracle.sysman.db.util.discover.srvm.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.NoVersionAvailableException;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.install.InstallException;
import oracle.cluster.nodeapps.Endpoints;
import oracle.cluster.nodeapps.Listener;
import oracle.cluster.nodeapps.ListenerException;
import oracle.cluster.nodeapps.NetworkException;
import oracle.cluster.nodeapps.NodeAppsFactory;
import oracle.cluster.nodeapps.VIP;
import oracle.cluster.nodeapps.VIPException;
import oracle.cluster.scan.ScanListener;
import oracle.cluster.scan.ScanListenerException;
import oracle.cluster.server.Node;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.db.util.discover.srvm.DiscoveryInput;

/**
 * Utility class for getting information about oracle database and listener
 */

public class DiscoveryUtil
{

  private static String m_className = DiscoveryUtil.class.getName();
  /**
   * Created lazily by getClusterwareInfo and reused after that; no other method here reads it.
   */
  private static ClusterwareInfo m_clusterWareInfo;
  /**
   * Holds the host domain after the first getHostDomain call. An empty string is cached too, so
   * the lookup is not repeated.
   */
  private static String m_hostDomain;

  /**
   * The entering and exiting calls log at FINER, so they appear only when the global logger and
   * its handlers allow that level.
   */
  private static final Logger logger = Logger.getLogger(Logger.GLOBAL_LOGGER_NAME); 
  private static FileHandler fh = null;
  /**
   * To get all listeners information
   *
   * @return List of listeners
   * @throws NotExistsException
   * @throws ListenerException
   * @throws SoftwareModuleException
   */
  public static List<Listener> getListeners() throws NotExistsException, ListenerException, SoftwareModuleException
  {
    logger.entering(m_className, "getListeners" );
    List<Listener> listeners = null;
    NodeAppsFactory nodeAppsFactory = NodeAppsFactory.getInstance();
    // The list comes straight from the factory and may be null; in that case the count is not
    // logged.
    listeners = nodeAppsFactory.getListeners();
    if (listeners != null)
      logger.log(Level.FINE, "No. of listeners found : " + listeners.size());
    logger.fine(" class : getListeners method : exiting");
    logger.exiting(m_className, "getListeners" );
    return listeners;
  }
  
  /**
   * To get default grid Listener information
   *
   * @return defaultGridListener
   * @throws ListenerException
   * @throws NotExistsException
   * @throws SoftwareModuleException
   */
  public static Listener getDefaultGridListener() throws ListenerException, NotExistsException,
      SoftwareModuleException
  {
    logger.fine(" class : getDefaultGridListener method : entering");
    Listener defaultGridListener = null;
    List<Listener> listeners = DiscoveryUtil.getListeners();
    if (listeners != null)
    {
      // A listener counts as the grid listener when its Oracle home is the literal placeholder
      // %CRS_HOME%, ignoring case and surrounding spaces. If several match, the last one in the
      // list is kept.
      for (Listener listener : listeners)
      {
        String oracleHome = listener.getOracleHome();
        if (oracleHome != null
            && oracleHome.trim().equalsIgnoreCase("%CRS_HOME%"))
        {
          defaultGridListener = listener;
        }
      }
    }
    System.err.println((defaultGridListener != null) ? "grid listener found" : "grid listener is NULL");
    logger.fine(" class : getDefaultGridListener method : exiting");
    return defaultGridListener;
  }

  /**
   * To Get ListenerEndpoints
   *
   * @param listener
   * @return port
   * @throws ListenerException
   */
  public static String[] getListenerEndpoints(Listener listener) throws ListenerException
  {
    logger.entering(m_className, "getListenerEndpoints" );
    logger.fine(" class : getListenerEndpoints method : entering");
    String[] port = null;
    if (listener != null)
    {
      Endpoints endPoints = listener.getEndpoints();
      if (endPoints != null)
      {
        // Only the text before the first slash is used, and it is split on colons; for example, a
        // string of the form TCP:1521/TCPS:2484 would give the array TCP, 1521. Null is returned
        // when the listener or its endpoints are null.
        String endPointStr = endPoints.toString().split("/")[0];
        port = endPointStr.toString().split(":");
      }
    }
    if (port == null)
      logger.info("endPoints are null");
    logger.info("exiting getListenerEndpoints: " +  Arrays.toString(port));
   
    return port;
  }
  
  /**
   *
   * @param scanListener
   * @return host and port of the endpoint
   * @throws ScanListenerException
   */
  public static String[] getScanListenerEndpoints(ScanListener scanListener) throws ScanListenerException
  {
    logger.entering(m_className, "getScanListenerEndpoints" );
    String[] port = null;
    if (scanListener != null)
    {
      Endpoints endPoints = scanListener.getEndpoints();
      if (endPoints != null)
      {
        // Parsed the same way as for an ordinary listener: the text before the first slash, split
        // on colons.
        String endPointStr = endPoints.toString().split("/")[0];
        port = endPointStr.toString().split(":");
      }
    }
    if (port == null)
      logger.info(" class : getScanListenerEndpoints method : endPoints is NULL");
    logger.info("exiting getScanListenerEndpoints with: " + Arrays.toString(port));
    return port;
  }

  /**
   * To get vip name of the listener
   *
   * @param listener
   * @param node
   * @return vip name
   * @throws ListenerException
   * @throws NetworkException
   * @throws VIPException
   * @throws NotExistsException
   * @throws NodeException
   * @throws SoftwareModuleException 
   * @throws InstallException 
   */

  public static String getListenerVIPName(Listener listener, Node node) throws ListenerException,
      NetworkException, VIPException, NotExistsException, NodeException, SoftwareModuleException, InstallException
  {
    logger.entering(m_className, "getListenerVIPName" );
    logger.fine(" class : getListenerVIPName method : entering");
    String vipName = null;
    // The listener's own network VIPs are consulted only when a listener is given and isCrsPre12c
    // is false; otherwise the node's VIP is used.
    if (listener != null && !DiscoveryUtil.isCrsPre12c())
    {
      logger.log(Level.FINE, "post 12c crs");
      List<VIP> listenerVIPs = listener.network().getVIPs();
      if (listenerVIPs != null && node != null)
      {
    	logger.log(Level.FINE, " obtained lsnr vip; getting lsnr vip name ");
        for (VIP vip : listenerVIPs)
        {
          // The VIP whose preferred node equals the given node supplies the host name. If several
          // match, the last one wins; if none match, the result stays null.
          Node vipNode = vip.preferredNode();
          if (vipNode != null && node.equals(vipNode))
            vipName = vip.address().getHostName();
        }
		
        logger.log(Level.FINE, " ended succesfully post 12c ");
      }
      if (vipName == null)
        logger.fine(" class : getListenerVIPName method : vipName is NULL");
    }
    //if crs pre 12c or no listener given, use the node's VIP
    else
    {
      logger.log(Level.FINE, "pre 12c crs");
      NodeAppsFactory nodeAppsFactory = NodeAppsFactory.getInstance();
      // This path looks up the VIP by node name, so it requires a non-null node.
      VIP vip = nodeAppsFactory.getVIP(node.getName());
      vipName = vip.address().getHostName();
    }
    
    logger.log(Level.FINE, " ended succesfully and returned " + vipName );
    return vipName;
  }

  /**
   * To get Siha Databases
   *
   * @return List of siha databases
   * @throws SoftwareModuleException
   * @throws NotExistsException
   * @throws DatabaseException
   */
  public static List<Database> getSIHADatabases(DiscoveryInput dInput) throws SoftwareModuleException,
      NotExistsException, DatabaseException
  {
    logger.fine(" class : getSIHADatabases method : entering");
    DatabaseFactory dbFactory = DatabaseFactory.getInstance();
    // All databases known to the factory are fetched, and the filtering happens here.
    List<Database> databases = dbFactory.getDatabases();
    List<Database> sihaDatabases = null;
    if (databases != null)
    {
      sihaDatabases = new ArrayList<Database>();
      for (Database db : databases)
      {
        // A single-instance database here is one that is not a cluster database and whose type is
        // SIDB; it must also pass the name and status hints.
        if (!(db.isClusterDatabase()) && (DatabaseType.SIDB.equals(db.databaseType())))
        {
          if (DiscoveryUtil.isDbNameMatching(db.getDBName(), dInput) && isDbRunning(db, dInput))
          {
            sihaDatabases.add(db);
          }
        }
      }
    }
    if (sihaDatabases == null)
      logger.fine(" class : getSIHADatabases method : sihaDatabases is NULL");
    else
      System.err.println("No. of siha databases found : " + sihaDatabases.size());
    logger.fine(" class : getSIHADatabases method : exiting");
    // Null only when the factory returned no list; otherwise the list may be empty.
    return sihaDatabases;
  }

  /**
   * To get RAC Databases details
   *
   * @return List of Rac databases
   * @throws SoftwareModuleException
   * @throws NotExistsException
   * @throws DatabaseException
   */
  public static List<Database> getRACDatabases(DiscoveryInput dInput) throws SoftwareModuleException,
      NotExistsException, DatabaseException
  {
    logger.entering(m_className, "getRACDatabases" );
    logger.fine(" class : getRACDatabases method : entering");
    DatabaseFactory dbFactory = DatabaseFactory.getInstance();
    List<Database> databases = dbFactory.getDatabases();
    List<Database> racDatabases = null;
    if (databases != null)
    {
      racDatabases = new ArrayList<Database>();
      for (Database db : databases)
      {
        // Any cluster database qualifies regardless of its type, subject to the same name and
        // status hints.
        if (db.isClusterDatabase())
        {
          if (DiscoveryUtil.isDbNameMatching(db.getDBName(), dInput) && isDbRunning(db, dInput))
          {
            racDatabases.add(db);
          }
        }
      }
    }
    if (racDatabases == null)
      logger.fine(" class : getRACDatabases method : racDatabases is NULL");
    else
    {
      logger.log(Level.FINE, "No. of cluster databases found : " + racDatabases.size());
      System.err.println("No. of cluster databases found : " + racDatabases.size());
    }
    logger.fine(" class : getRACDatabases method : exiting");
    logger.exiting( m_className, "getRACDatabases" );
    return racDatabases;
  }

  /**
   * To get clusterWareInfo object
   *
   * @return clusterWareInfo
   */

  public static ClusterwareInfo getClusterwareInfo()
  {
    logger.fine(" class : getClusterwareInfo method : entering");
    if (m_clusterWareInfo == null)
    {
      // Built on the first call and reused afterwards, so every caller gets the same instance.
      m_clusterWareInfo = new ClusterwareInfo();
    }
    logger.fine(" class : getClusterwareInfo method : exiting");
    return m_clusterWareInfo;
  }

  /**
   * To check dbVersion is 12c or higher
   *
   * @param database
   * @return true - if dbVersion is 12c or higher
   * @throws NoVersionAvailableException
   * @throws SoftwareModuleException
   */

  public static boolean isDb12cOrHigher(Database database) throws NoVersionAvailableException,
      SoftwareModuleException
  {
    logger.entering(m_className, "isDb12cOrHigher" );
    logger.fine(" class : isDb12cOrHigher method : entering");
    boolean isDb12cOrHigher = false;
    // The result is the negation of Version.isPre12c on the database version, so any version that
    // check does not call pre-12c counts as 12c or higher.
    isDb12cOrHigher = Version.isPre12c(database.version());
    isDb12cOrHigher = !isDb12cOrHigher;

    System.err.println("isDb12cOrHigher : " + isDb12cOrHigher);
    logger.fine(" class : isDb12cOrHigher method : exiting" + isDb12cOrHigher);
    logger.exiting(m_className, "isDb12cOrHigher" );
    return isDb12cOrHigher;
  }

  /**
   * To get host Domain
   *
   * @return hostDomain
   */
  public static String getHostDomain()
  {
    logger.fine(" class : getHostDomain method : entering");
    if (m_hostDomain == null)
    {
      String hostDomain = "";

      try
      {
        InetAddress localHost = InetAddress.getLocalHost();
        String hostName = localHost.getCanonicalHostName();
        // The domain is everything after the first dot of the canonical name; for example,
        // node1.a.b gives a.b. A name with no dot, or one starting with a dot, gives an empty
        // domain.
        int index = hostName.indexOf(".");
        if (index > 0)
          hostDomain = hostName.substring(index + 1);
        System.err.println("hostDomain : " + hostDomain);
      }
      catch (UnknownHostException unknownHostException)
      {
        System.err.println(unknownHostException);
        hostDomain = "";
      }
      m_hostDomain = hostDomain;
    }
    logger.fine(" class : getHostDomain method : exiting: " + m_hostDomain);
    return m_hostDomain;
  }
  
  /**
   * To get FullyQualifiedHostName by appending the host domain, if one is known
   *
   * @param inputName
   * @return fully Qualified host name
   */
  public static String getFullyQualifiedHostName(String inputName)
  {
   // Null input gives null and blank input gives an empty string, both before any domain lookup.
   if(inputName == null)
     return null;
   if(inputName.trim().isEmpty())
     return "";
    String result = inputName;
    // With domain a.b, node1 becomes node1.a.b, while NODE1.A.B is returned unchanged because the
    // suffix check ignores case. With an empty domain the name is returned as given.
    String hostDomain = DiscoveryUtil.getHostDomain();
    if (!hostDomain.trim().isEmpty())
    {
      // The domain is appended only when the name does not already end with it.
      if (!result.toLowerCase().endsWith(("." + hostDomain).toLowerCase()))
        result = result + "." + hostDomain;
    }

    return result;
  }
  
  /**
   * To get RACDBNames to exclude
   *  
   * @param dInput
   * @return Rac DBNames to exclude
   */
  public static List<String> getRACDBNamesToExclude(DiscoveryInput dInput)
  {
    List<String> racDBNamesToExclude = new ArrayList<String>();
    String racDBNamesToExcludeStr = null;
    // The hint value is a semicolon-separated string: db1;db2 gives db1 and db2. Parts are not
    // trimmed, so db1; db2 gives a second entry with a leading space.
    Map hints = dInput.getDiscoveryHints();
    if (hints != null && !hints.isEmpty())
      racDBNamesToExcludeStr = (String) hints.get("DISCOVERY_HINT_DBNAMES_EXCL");
    if (racDBNamesToExcludeStr != null && !racDBNamesToExcludeStr.trim().isEmpty())
    {
      String[] strArry = racDBNamesToExcludeStr.split(";");
      // Arrays.asList returns a fixed-size list, whereas the default, when the hint is absent or
      // blank, is an empty ArrayList.
      racDBNamesToExclude = Arrays.asList(strArry);
    }
    return racDBNamesToExclude;  
  }

  // compare dbName with incoming discInput.getDiscoveryHints().get("db_name")
  private static boolean isDbNameMatching(String dbName, DiscoveryInput dInput) throws DatabaseException
  {
    // With no db_name hint every database matches; otherwise the name must equal the hint exactly,
    // including case. The hint map must be non-null here.
    boolean isdbNameMatching = true;
    Map hints = dInput.getDiscoveryHints();
    if (hints.containsKey("db_name"))
    {
      if (!((String) hints.get("db_name")).equals(dbName))
        isdbNameMatching = false;
    }
    return isdbNameMatching;
  }
  //check if incoming dbStatus matching.
  private static boolean isDbRunning(Database database, DiscoveryInput dInput) throws SoftwareModuleException
  {
    Map hints = dInput.getDiscoveryHints();
    // A db_status of up keeps running databases and down keeps stopped ones, with case-sensitive
    // comparison. Any other value, or no hint at all, keeps every database.
    if (hints.containsKey("db_status") && ((String) hints.get("db_status")).equals
        ("up"))
    {
      return database.isRunning();
    }
    else if (hints.containsKey("db_status") && ((String) hints.get("db_status"))
        .equals("down"))
    {
      return !database.isRunning();
    }
    return true;
  }
  public static boolean isCrsPre12c() throws InstallException 
  {
	//CRS version on that node
	  boolean crsPre12c = true;
	  // Uses a Version built with no arguments; crsPre12c ends up equal to Version.isPre12c of it,
	  // and getListenerVIPName uses the result to choose its path.
	  Version v1 = new Version();
	  // CRS counts as pre-12c only when its version is below 12c.
	  if(!Version.isPre12c(v1))
	  {
		crsPre12c =false;
	  }
	  return crsPre12c;
  }
}
