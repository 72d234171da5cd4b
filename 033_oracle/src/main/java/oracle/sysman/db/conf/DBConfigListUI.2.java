package oracle.sysman.db.conf;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.util.discover.hints.DiscoveryHintsCollector;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emo.rac.discovery.BaseTargetNodeInTreeProxy;
import oracle.sysman.emo.rac.discovery.DiscoveredCompositeTarget;
import oracle.sysman.emo.rac.discovery.DiscoveredTargetList;
import oracle.sysman.emo.rac.discovery.RootInTreeProxy;

import org.xml.sax.SAXException;

/**
 * Builds the list of databases found by agent discovery, on one host or across a cluster, and
 * collects per-host errors and warnings for display.
 */
public class DBConfigListUI
{
  private static final Log4jLogger m_log = Log4jLogger.getLogger(DBConfigListUI.class.getName());

  private String m_hostName = "";
  private String m_specifyMonUser = "dbsnmp";
  private String m_specifyMonPwd = "";
  private String m_specifyMonRole = "NORMAL";
  private String m_commonCredsHeaderState = "false";
  protected Hashtable m_discoveryErrors = null;
  private Vector<String> m_clusterHostNames = null;
  private HashMap<String, String> m_hostNameTypeMap = null;
  protected String m_clusterName = null;

  enum DiscoveryType {SI,CLUSTER,HUB};
  private DiscoveryType m_discType = DiscoveryType.SI;

  protected RootInTreeProxy m_racDBTree = null;

  protected Vector m_badHosts = null;

  private Thread discoveryThread;
  private String currentHost;
  private String discoveryHintParams;

  DiscoveredTargetList discoveredTargetList;

  /**
   * Picks the hosts to probe, sets up discovery hints, runs one discovery task per reachable host,
   * then merges the results into discoveredTargetList. Errors are keyed by host name in
   * m_discoveryErrors, which is created only when the first error arrives.
   */
  private void initialize(Connection repCon)
  {
    Exception ex = null;
    discoveryThread = Thread.currentThread();
    discoveredTargetList = new DiscoveredTargetList();
    Vector hosts = null;

    DiscoveryHintsCollector hintsCollector = new DiscoveryHintsCollector();

    if (this.isClusterWideDiscovery() && isInCluster())
    {
      // HUB discovery probes every host typed "hub", plus the local host when it is typed "rim". A
      // rim host other than the local one is never probed.
      if (DiscoveryType.HUB.equals(m_discType))
      {
        hosts = new Vector<String>();
        for (java.util.Map.Entry<String, String> htPair : this.m_hostNameTypeMap.entrySet())
        {
          if ("hub".equals(htPair.getValue()))
          {
            hosts.add(htPair.getKey());
          }
        }
        String type = this.m_hostNameTypeMap.get(this.m_hostName);
        if ("rim".equals(type))
        {
          hosts.add(this.m_hostName);
        }
      }
      else
      {
        hosts = new Vector<String>();
        hosts.addAll(m_clusterHostNames);
      }

      //setup hints
      String strDiscoveryHintDbnamesToExcl = "";
      // The exclusion string is empty here, so this hint is never added.
      if (Utils.isValidStringValue(strDiscoveryHintDbnamesToExcl))
      {
        m_log.info("db discovery hint dbnames param set as : "+strDiscoveryHintDbnamesToExcl);
        hintsCollector.addDiscoveryHint("DISCOVERY_HINT_DBNAMES_EXCL",strDiscoveryHintDbnamesToExcl);
      }
      hintsCollector.addDiscoveryHint("CLUSTER_NAME", m_clusterName);
    }
    else
    {
      hosts = new Vector<String>();
      hosts.addElement(m_hostName);

      if(!isInCluster()) {
      hintsCollector.addDiscoveryHint("OMSENV_WARN_CLUSTER_FOUND","true");
      }
    }

    // Caller-supplied hints go in as two entries: a flag saying hints are present, and the hint
    // text itself.
    if (discoveryHintParams != null)
    {
      m_log.info("db discovery hint param set as: "+discoveryHintParams);
      hintsCollector.addDiscoveryHint("DISCOVERY_HINTS_AVAIL","true");
      hintsCollector.addDiscoveryHint("DISCOVERY_HINTS",discoveryHintParams,true);
    }

    DiscoveryCategory disoveryCat = new DiscoveryCategory("ORACLEDB", new Vector(hintsCollector.getHintEnvVariables()));

    // For cluster-managed targets only, the cluster home is passed even when it is unknown (as an
    // empty string), so the variable is always present in the category.
    if (this.isDiscoverOnlyClusterManagedTgts())
    {
      String clsHome = ClusterUtil.getTargetPropertyValue(m_clusterName, "cluster",
          "OracleHome");
      if (!Utils.isValidStringValue(clsHome))
      {
        clsHome = "";
      }
      EnvVariable clsHomeEnv = new EnvVariable("CRS_HOME", clsHome);
      disoveryCat.addEnvVariable(clsHomeEnv);

      EnvVariable onlyCrsEnv = new EnvVariable("ONLY_CRS_MANAGED_TARGETS_DISC", "true");
      disoveryCat.addEnvVariable(onlyCrsEnv);

      // discover on the first host only
      if (hosts.size() > 0)
      {
        // One host is enough, since cluster-managed targets are reported the same from any node.
        // An empty host list is left empty.
        String host_name = (String) hosts.get(0);
        hosts = new Vector<String>();
        hosts.addElement(host_name);
      }

    }
    Vector categories = new Vector();
    disoveryCat.setPluginId("oracle.sysman.db");
    categories.addElement(disoveryCat);

    Vector racErrList = new Vector();

    if (hosts != null)
    {
      // The LinkedHashMap keeps insertion order, so results are read back in the same host order
      // the tasks were submitted in.
      Map<String, Task> hostList = new LinkedHashMap<String, Task>();

      for (int i = 0; i < hosts.size(); i++)
      {
        String host = (String) hosts.elementAt(i);
        TMClient tmClient = getHostAgent(host);

        // A host with no agent gets an error entry and no task, so it is absent from hostList and
        // from the result loop below.
        if (tmClient == null)
        {
          if (m_discoveryErrors == null)
          {
            m_discoveryErrors = new Hashtable();
          }

          String errMsg = getBundle(DBConfigMsg.class.getName()).getString("ERR_LOCATEAGENT");
          m_discoveryErrors.put(host, MessageFormat.format(errMsg, host));

        }
        else
        {
          String emdUrl = getHostEMDUrl(host);
          DiscoveryTask discover = new DiscoveryTask(host, emdUrl);
          discover.setCategory(categories);
          hostList.put(host, discover);
        }
      }

      TaskManager<String> taskManager = new TaskManager<String>(hostList);

      taskManager.submitTask();
      // poll until all discovery tasks have finished
      while (true)
      {
        try
        {
          Thread.sleep(1000);
        }
        catch (InterruptedException e)
        {
        }
        currentHost = taskManager.getRunningTasks().toString();
        if (taskManager.isDone())
        {
          break;
        }
      }
      Iterator<String> it = hostList.keySet().iterator();
      while (it.hasNext())
      {
        String hostName = it.next();

        DiscoveryTask discover = (DiscoveryTask) hostList.get(hostName);

        Vector<TargetInstance> tgtList = new Vector<TargetInstance>();
        Vector errList = new Vector();

        // Status -2 marks a failed task. Its target list and warnings are still read below, so a
        // failed host can still add partial results.
        if (discover.getCurrentStatus() == -2)
        {
          if (m_discoveryErrors == null)
          {
            m_discoveryErrors = new Hashtable();
          }
          m_discoveryErrors.put(hostName, discover.getErrorMessage());
          // add to the bad hosts vector
          m_badHosts.addElement(hostName);
        } 
        tgtList = discover.getTargetInstanceList();
        errList = discover.getWarnings();

        if (errList != null)
        {
          racErrList.addAll(errList);
        }

        // Result parsing and repository failures are ignored per host, so one bad host does not
        // stop the others from being merged.
        TargetInstance[] targetAry = (TargetInstance[]) tgtList.toArray(new TargetInstance[0]);

        try
        {
          discoveredTargetList.AddTargetInstanses(targetAry, repCon);
        }
        catch (SQLException e)
        {
        }
        catch (SAXException e)
        {
        }

        addTargetEmdUrls(hostName, targetAry);
      }

      // Filtering runs only after every host has been merged, so targets that are already in the
      // repository are dropped from the combined list.
      filterExistingCDBTargets(discoveredTargetList);
    }

    // Warnings from all hosts are folded into the same error table at the end.
    if (racErrList.size() > 0)
    {
      if (m_discoveryErrors == null)
      {
        m_discoveryErrors = new Hashtable();
      }
      setRacDiscoveryErrorHashtables(racErrList, m_discoveryErrors, null);
    }
  }

  // Sets a running row index on each database node of the RAC tree,
  // counting the child rows of each database as well
  void setRowIndex()
  {
    if (m_racDBTree == null)
      return;
    try
    {
      ListDataObjectList racNodes = m_racDBTree.getChildren();
      if (racNodes == null)
      {
        return;
      }
      // Each database takes one row and its children take the rows after it. For example, a
      // database with 3 children at index 1 makes the next database index 5.
      int rowIdx = 0;
      for (int i = 0; i < racNodes.getLength(); i++)
      {
        rowIdx++;
        BaseTargetNodeInTreeProxy node = (BaseTargetNodeInTreeProxy) racNodes.getItem(i);
        DiscoveredCompositeTarget racdb = (DiscoveredCompositeTarget) node.getTargetRef();

        // set the row index onto the DB target
        node.setAttributeValue("ROW_IDX", new Integer(rowIdx));

        int size = racdb.getChildsCount();
        if (size != 0)
        {
          rowIdx += size;
        }
      }
    }
    catch (Exception e)
    {
      m_log.error("setRowIndex : error occured while accessing racDBTree contents");
    }
  }

  public void setSpecifyMonUser(String specifyMonUser)
  {
    this.m_specifyMonUser = specifyMonUser;
  }

  public String getSpecifyMonUser()
  {
    return m_specifyMonUser;
  }

  public void setSpecifyMonPwd(String specifyMonPwd)
  {
    this.m_specifyMonPwd = specifyMonPwd;
  }

  public String getSpecifyMonPwd()
  {
    return m_specifyMonPwd;
  }

  public void setSpecifyMonRole(String specifyMonRole)
  {
    this.m_specifyMonRole = specifyMonRole;
  }

  public String getSpecifyMonRole()
  {
    return m_specifyMonRole;
  }

  public void setCommonCredsHeaderState(String commonCredsHeaderState)
  {
    m_commonCredsHeaderState = commonCredsHeaderState;
  }

  public String getCommonCredsHeaderState()
  {
    return m_commonCredsHeaderState;
  }

  /**
   * Probes only the local host and flags the category as single-host cluster discovery.
   */
  private void doSingleHostClusterDiscovery(Vector hosts, DiscoveryCategory disoveryCat)
  {
    // discover on self
    hosts.add(m_hostName);

    // set env variable
    EnvVariable singleHostClsEnv = new EnvVariable("OMSENV_SINGLE_HOST_CLUSTER_DISC", "true");
    disoveryCat.addEnvVariable(singleHostClsEnv);
  }
}
