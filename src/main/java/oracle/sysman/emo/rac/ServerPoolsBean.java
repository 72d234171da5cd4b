/*
 * Holds the state behind viewing and changing which server pools a cluster database uses. Either
 * init(Connection, String) reads the database's agent URL, home, name and current pools from
 * repository tables, or init() reads the home from the agent's target properties. The two exec
 * beans build Perl calls: one lists available pools, and also the database's own pools when
 * isRepDown is set, and the other sends the database's chosen pools. Once the load job ends,
 * handlePoolLoadFinishEvt parses its output, filters it through availIgnoreList and the "ora."
 * prefix, and appends "*" to pools whose type matches PQ_POOL. setTarget and setType must run
 * before either init, because the queries and lookups read them.
 */
package oracle.sysman.emo.rac;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.ServerPoolsExecBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.TMTargetInstanceProperty;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ServerPoolsBean
{


  /**
   * Pool type compared case-insensitively in setPQPools; matching pools get a trailing "*" in both
   * lists, which getDBSrvPoolsChangeExecBean strips again to send them as a separate argument.
   */
  private final String PQ_POOL = "RIM";
  private static Log4jLogger s_log = Log4jLogger.getInstance("db.rac");

  private String target;
  private String type;
  private String databaseName;

  private Vector<String> availSrvPools; //list of server pool given for addition
  private Vector<String> databaseSrvPools; // list of server pool associated with the database

  private String returnUrl;
  protected EMCredsSegmentBean m_credSegBean = null;
  private String databaseEMDUrl;
  private String oracleHome;

  //Map to keep track of exec bean
  private HashMap<String, ServerPoolsExecBean> execBeanMap;
  /**
   * Maps each pool name to its upper-cased type from the load output; only handlePoolLoadFinishEvt
   * fills it, so setPQPools and isShowPQTip need that to run first, and in the isRepDown branch
   * the map stays empty, so no pool gets a "*".
   */
  private HashMap<String, String> pooltypes;

  //List of availabe srvpool ingone list.
  //used in handling for availabe srvpool load
  private ArrayList<String> availIgnoreList;

  /**
   * Chooses which Perl function the load job calls and which output format handlePoolLoadFinishEvt
   * parses.
   */
  private boolean isRepDown;


  public ServerPoolsBean()
  {
  }

  /**
   * Order matters: execBeanMap must exist before setExecBeanInMap, and the pool query must finish
   * before the ignore list copies the database's pools. The ignore list starts with "Free" and
   * "Generic" plus those pools, so setAvailSrvPools never offers a pool already in use.
   */
  public void init(Connection conn, String dbTarget)
  {
    execBeanMap = new HashMap<String, ServerPoolsExecBean>();
    initdatabaseInfo(conn);
    initDbPools(conn);
    if (s_log.isDebugEnabled())
      s_log.debug("Server Pools used by database " + databaseName + ": "
                  + databaseSrvPools.toString());
    availSrvPools = new Vector<String>();
    availIgnoreList = new ArrayList<String>(Arrays.asList(new String[] { "Free",
                                                                         "Generic" }));
    // The ignore list only needs membership, so adding before the sort does not matter.
    availIgnoreList.addAll(databaseSrvPools);
    Collections.sort(databaseSrvPools);
  }

  /**
   * Agent-side start: the agent URL comes from the EMD_URL config property. databaseSrvPools is
   * not built here; in the isRepDown path handlePoolLoadFinishEvt builds it from the job output.
   */
  public void init()
  {
    ConfigManager mgr = ConfigManager.getInstance();
    databaseEMDUrl =
        mgr.getProperty("EMD_URL");

    //Get OracleHome from TM client
    try
    {
      TMClient clnt = TMClientFactory.getTMClient(databaseEMDUrl);
      TargetID id = TargetID.generateID(getType(), getTarget());

      TMTargetInstance racInst = clnt.getTargetInstance(id);

      List<TMTargetInstanceProperty> props = racInst.getProperties();
      // Stops at the first property named OracleHome; if none exists, oracleHome keeps its earlier
      // value.
      for (int i = 0; i < props.size(); i++)
      {
        TMTargetInstanceProperty prop = props.get(i);
        if (prop.getName().equals("OracleHome"))
        {
          oracleHome = prop.getValue();
          break;
        }
      }
    }
    catch (Exception e)
    {
      RacTargetUtil.logStackTrace(s_log, "error getting Oracle home for target: "
                                         + getTarget() + "\n" + e.getMessage(), e);
    }


    execBeanMap = new HashMap<String, ServerPoolsExecBean>();
    availSrvPools = new Vector<String>();
    availIgnoreList = new ArrayList<String>(Arrays.asList(new String[] { "Free",
                                                                         "Generic" }));
  }

  private void initdatabaseInfo(Connection conn)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      // Joins the target row to two property rows, one for OracleHome and one for DBName, matched
      // on target name and type.
      stmt =
          conn.prepareStatement("select tgt.emd_url, tprop1.property_value, tprop2.property_value " +
                                "from mgmt_targets tgt, mgmt_target_properties tprop1, mgmt_target_properties tprop2 " +
                                "  where tgt.target_guid = tprop1.target_guid " +
                                "    and tgt.target_guid=tprop2.target_guid " +
                                "    and tgt.target_name = ? and tgt.target_type = ? " +
                                "    and tprop1.property_name = 'OracleHome' " +
                                "    and tprop2.property_name='DBName' ");
      stmt.setString(1, getTarget());
      stmt.setString(2, getType());
      result = stmt.executeQuery();

      // If several rows match, the last one wins; if none match, the three fields keep their
      // earlier values.
      while (result != null && result.next())
      {
        //rac database to be added to server pool
        databaseEMDUrl = result.getString(1);
        oracleHome = result.getString(2);
        this.databaseName = result.getString(3);

      }
    }
    catch (Exception e)
    { //exception handler
      RacTargetUtil.logStackTrace(s_log, "error getting database info for target: "
                                         + getTarget() + "\n" + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

  }


  private void initDbPools(Connection conn)
  {
    // Created before the query, so a failed query leaves an empty vector that init can still log
    // and copy.
    databaseSrvPools = new Vector<String>();
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      // The target type is fixed to rac_database here, not taken from getType().
      stmt =
          conn.prepareStatement("select server_pool_name from mgmt_racdb_srvpools_ecm srvp, mgmt$ecm_current_snapshots snap " +
                                "where srvp.ecm_snapshot_id = snap.ecm_snapshot_id " +
                                "and snap.target_type ='rac_database' " +
                                "and snap.target_name = ?");
      stmt.setString(1, getTarget());
      result = stmt.executeQuery();

      while (result != null && result.next())
      {
        databaseSrvPools.add(result.getString(1));
      }
    }
    catch (Exception e)
    {
      RacTargetUtil.logStackTrace(s_log, "error getting db server pools for target: "
                                         + getTarget() + "\n" + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

  }


  /**
   * The anonymous bean reads this bean's fields when getCustomPerlCodeStr runs, not when it is
   * created, so isRepDown and oracleHome may still change in between.
   */
  public ServerPoolsExecBean getSrvPoolsLoadExecBean()
  {
    return new ServerPoolsExecBean() {
      public String getCustomPerlCodeStr()
      {
        // Keeps the text before the first dot, so "db1.dom" becomes "db1"; index > 0 keeps a name
        // that begins with "." whole.
        String dbUniqueName = databaseName;
        int index = databaseName.indexOf(".");
        if (index > 0)
          dbUniqueName = databaseName.substring(0, index);

        StringBuilder stdin = new StringBuilder();

        // In this branch the function also prints the database's pools, and
        // handlePoolLoadFinishEvt then expects "dbpools#availpools".
        if (isRepDown)
          stdin.append("my $returnCode = print_db_and_avail_srvpool('" +
                       escapePerlLiteral(oracleHome) + "','" +
                       escapePerlLiteral(dbUniqueName) + "');");
        else
          stdin.append("my $returnCode = print_avail_srvpool_for_db('" +
                       escapePerlLiteral(oracleHome) + "');");
        // The script's exit status is the Perl function's return code.
        stdin.append("exit ($returnCode)");
        return stdin.toString();
      }

      public EMCredsSegmentBean getCredSegBean()
      {
        return m_credSegBean;
      }

      public String getEmdUrl()
      {
        return databaseEMDUrl;
      }
    };
  }

  public ServerPoolsExecBean getDBSrvPoolsChangeExecBean()
  {
    return new ServerPoolsExecBean() {
      public String getCustomPerlCodeStr()
      {
        String dbUniqueName = databaseName;
        int index = databaseName.indexOf(".");
        if (index > 0)
          dbUniqueName = databaseName.substring(0, index);

        ArrayList<String> svps = new ArrayList<String>();
        ArrayList<String> pqsvps = new ArrayList<String>();

        // A "*" marks a pool that setPQPools starred. For ["ora.a", "ora.b*"] the call becomes
        // do_change_db_srv_pools_assoc('home','db','ora.a','ora.b').
        for (String name : databaseSrvPools)
        {
          if (name.contains("*"))
            pqsvps.add(name.replace("*", ""));
          else
            svps.add(name);
        }

        //format : do_change_db_srv_pools_assoc(oracleHome,dbname,poolList,pqPoolList)
        StringBuilder stdin = new StringBuilder();
        stdin.append("my $returnCode = do_change_db_srv_pools_assoc(");
        stdin.append("'" + escapePerlLiteral(oracleHome) + "','" +
                     escapePerlLiteral(dbUniqueName) + "'");
        stdin.append(",'");

        // Joined with commas and no trailing comma; an empty list gives ''.
        for (int i = 0; i < svps.size(); i++)
        {
          stdin.append(escapePerlLiteral(svps.get(i)));
          if (i < svps.size() - 1)
            stdin.append(",");
        }
        stdin.append("','");
        for (int i = 0; i < pqsvps.size(); i++)
        {
          stdin.append(escapePerlLiteral(pqsvps.get(i)));
          if (i < pqsvps.size() - 1)
            stdin.append(",");
        }

        stdin.append("');");
        stdin.append("exit ($returnCode)");
        return stdin.toString();
      }

      public String getEmdUrl()
      {
        return databaseEMDUrl;
      }

      public EMCredsSegmentBean getCredSegBean()
      {
        return m_credSegBean;
      }
    };
  }


  // Escapes a value for use inside a Perl single-quoted string literal.
  private static String escapePerlLiteral(String value)
  {
    if (value == null)
      return null;
    // Backslashes are doubled before quotes are escaped, so the backslash added before a quote is
    // not doubled again.
    return value.replace("\\", "\\\\").replace("'", "\\'");
  }

  public EMCredsSegmentBean getCredSegBean()
  {
    return m_credSegBean;
  }

  public void setCredSegBean(EMCredsSegmentBean credSegBean)
  {
    this.m_credSegBean = credSegBean;
  }

  /**
   * Returns the live vector, so changes by the caller change the bean's list.
   */
  public Vector<String> getLeftSrvPools()
  {
    return availSrvPools;
  }

  public Vector<String> getDatabaseSrvPools()
  {
    return databaseSrvPools;
  }

  /**
   * True as soon as one entry has no "*"; an empty vector gives false.
   */
  public static boolean hasNormalPool(Vector<String> selPools)
  {
    boolean hasNormal = false;
    for (int i = 0; i < selPools.size(); i++)
    {
      if (!selPools.get(i).contains("*"))
      {
        hasNormal = true;
        break;
      }
    }
    return hasNormal;
  }


  /**
   * The exec bean must have been registered under processId through setExecBeanInMap. Without
   * isRepDown the output is space-separated "name:type" tokens. With isRepDown it is "db
   * pools#available pools", each part space-separated.
   */
  public void handlePoolLoadFinishEvt(String processId)
  {
    ServerPoolsExecBean execBean = getExecBean(processId);
    String output = execBean.getOutput();
    String[] availPools = null;
    if (isRepDown)
    {
      //get db pools
      String[] dbPools = output.split("#")[0].split(" ");
      // Database pools without the "ora." prefix get it, so "p1" becomes "ora.p1". They join the
      // ignore list so they are not offered again as available.
      databaseSrvPools = new Vector<String>(4);
      pooltypes = new HashMap<String, String>();
      for (String name : dbPools)
      {
        if (!name.startsWith("ora."))
          name = "ora." + name;
        databaseSrvPools.add(name);
      }
      availIgnoreList.addAll(databaseSrvPools);
      Collections.sort(databaseSrvPools);
      availPools = output.split("#")[1].split(" ");

    }
    else
    {
      String[] poolstypes = output.split(" ");
      String[] poolnames = new String[poolstypes.length];
      pooltypes = new HashMap<String, String>();
      for (int i = 0; i < poolstypes.length; i++)
      {
        String pooldata = poolstypes[i];
        String[] name_type = pooldata.split(":");
        poolnames[i] = name_type[0];
        // "ora.x:rim" gives name "ora.x" and type "RIM"; a token with no ':' gets an empty type.
        String type = name_type.length > 1 ? name_type[1].toUpperCase() : "";
        pooltypes.put(name_type[0], type);
      }
      availPools = poolnames;
    }
    // Filtering happens before starring, because setPQPools looks pools up by their plain names.
    setAvailSrvPools(Arrays.asList(availPools));
    setPQPools();

    if (s_log.isDebugEnabled())
    {
      String str1 = "";
      for (String str : availPools)
      {
        str1 = str1 + str + " ";
      }
      s_log.debug("List of available server pools : " + str1);
    }

  }

  //set pq pool
  private void setPQPools()
  {
    // Lookups use the list entry as the key, so a name that already ends in "*" misses and is
    // never starred twice.
    for (int i = 0; i < availSrvPools.size(); i++)
    {
      String name = availSrvPools.get(i);
      if (PQ_POOL.equalsIgnoreCase(pooltypes.get(name)))
        availSrvPools.set(i, name + "*");
    }
    for (int i = 0; i < databaseSrvPools.size(); i++)
    {
      String name = databaseSrvPools.get(i);
      if (PQ_POOL.equalsIgnoreCase(pooltypes.get(name)))
        databaseSrvPools.set(i, name + "*");
    }
  }

  /**
   * Replaces the contents of the same vector. Only names that are not in the ignore list and start
   * with "ora." are kept, so ["Free", "ora.p1", "p2"] gives ["ora.p1"]. The result is sorted.
   */
  public void setAvailSrvPools(List<String> pools)
  {
    availSrvPools.clear();

    for (String name : pools)
    {
      if (!availIgnoreList.contains(name) && isOracleSrvpool(name))
        availSrvPools.add(name);
    }

    Collections.sort(availSrvPools);
  }

  private boolean isOracleSrvpool(String poolname)
  { //if pool starts with "ora." prefix, return true.
    if (poolname == null)
      return false;
    return poolname.startsWith("ora.");
  }

  /**
   * Compares against the same type value as PQ_POOL, but case-sensitively, which fits because
   * handlePoolLoadFinishEvt upper-cases types.
   */
  public boolean isShowPQTip()
  {
    return pooltypes.containsValue("RIM");
  }

  /**
   * Keeps the passed vector itself and sorts it in place.
   */
  public void setDatabaseSrvPools(Vector<String> databaseSrvPools)
  {
    this.databaseSrvPools = databaseSrvPools;
    Collections.sort(databaseSrvPools);
  }


  public String getDatabaseName()
  {
    return databaseName;
  }

  public String getTarget()
  {
    return target;
  }

  public String getType()
  {
    return type;
  }

  public void setTarget(String target)
  {
    this.target = target;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getReturnUrl()
  {
    return returnUrl;
  }

  public void setReturnUrl(String returnUrl)
  {
    this.returnUrl = returnUrl;
  }

  public void setExecBeanInMap(ServerPoolsExecBean execBean)
  {
    // Keyed by the bean's id; a second bean with the same id replaces the first.
    execBeanMap.put(execBean.getId(), execBean);
  }

  public ServerPoolsExecBean getExecBean(String id)
  {
    return execBeanMap.get(id);
  }

  public boolean isRepDown()
  {
    return isRepDown;
  }

  /**
   * Must be set before getSrvPoolsLoadExecBean's script is built and before
   * handlePoolLoadFinishEvt runs, since both read it.
   */
  public void setIsRepDown(boolean isRepDown)
  {
    this.isRepDown = isRepDown;
  }

}
