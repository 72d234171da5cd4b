/*
 * Collects upgrade configuration details for database targets: listeners sharing a database's host
 * and Oracle home, a free listener port on a host, archive log modes, ASM targets and listeners
 * per host. Listener matching is a chain: getAssociatedListeners gathers the distinct hosts,
 * getMatchingListeners calls dbprov_upgrade.fetch_matching_listeners and folds its
 * one-property-per-row cursor into beans, getHostListenerMap groups them by host, and
 * checkAndAddListenerList filters each database's group. The other fetch methods call
 * dbprov_upgrade functions that return a MGMT_MEDIUM_STRING_ARRAY of colon-separated entries,
 * which they parse into beans, lists or maps. Those fetch methods log SQLExceptions and return
 * their collection, while the listener chain throws them to its caller.
 */
package oracle.sysman.db.provupgrade.model.impl;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.api.DbUpgradeConfigurationModel;
import oracle.sysman.db.provupgrade.model.beans.BaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.DatabaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ListenerTargetBean;
import oracle.sysman.db.provupgrade.model.beans.LogModeDetailsBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbUpgradeConfigurationModelImpl implements DbUpgradeConfigurationModel
{

  /**
   * Function-call syntax: parameter 1 receives the result cursor and parameter 2 takes the
   * comma-joined host names, as bound in getMatchingListeners.
   */
  public static final String GET_MATCHING_LISTENERS = "{ ? = call dbprov_upgrade.fetch_matching_listeners(?)}";
  /**
   * Matched case-insensitively against cursor property names in addProperty; getUnusedPortForHost
   * also reads this property from listener targets.
   */
  private static final String PORT_PROPERTY = "Port";
  private static final String LSNR_NAME_PROPERTY = "LsnrName";
  private static final String ORACLE_HOME_PROPERTY= "OracleHome";
  /**
   * Anonymous PL/SQL blocks where parameter 1 receives a MGMT_MEDIUM_STRING_ARRAY result and
   * parameter 2 takes the input array of the same type.
   */
  public static final String GET_DB_ARCHIVING_LOG_MODE = "BEGIN ? := dbprov_upgrade.getDatabaseArchivingLogMode( ? ); END;";
  public static final String GET_ASM_TARGETS = "BEGIN ? := dbprov_upgrade.getAsmTargets( ? ); END;";
  public static final String GET_LISTENER_TARGETS = "BEGIN ? := dbprov_upgrade.getListenerTargets( ? ); END;";
 
  private static final Logger m_logger = Logger.getLogger(DbUpgradeConfigurationModelImpl.class);

  public DbUpgradeConfigurationModelImpl() 
  {
        
  }

  /**
   * Sets associated listeners on the beans in place; a null or empty list returns before the
   * connection is used. One query covers all hosts, however many databases are passed. When no
   * listener is found the map is null and no bean is changed, so beans keep any listeners they
   * already held.
   */
  @Override
  public void getAssociatedListeners(Connection conn, List<DatabaseTargetBean> dbTgts) throws SQLException,
      TargetException
  {

    if (dbTgts == null || dbTgts.size() == 0)
    {
      return;
    }

    Map<String, List<ListenerTargetBean>> mapLsnrList = getHostListenerMap(conn, dbTgts);

    for (DatabaseTargetBean bean : dbTgts)
    {
      if (mapLsnrList != null && !mapLsnrList.isEmpty())
      {
        checkAndAddListenerList(bean, mapLsnrList);
      }
    }
  }

  /**
   * <p>
   * Sets on the database bean the valid listeners of its host that run from the same Oracle home.
   * 
   * @param bean
   * @param mapLsnrList
   */
  private void checkAndAddListenerList(DatabaseTargetBean bean, Map<String, List<ListenerTargetBean>> mapLsnrList)
  {

    // The map is keyed by the listener's host name, so the database's host name must match it
    // exactly as a string.
    List<ListenerTargetBean> lsnrList = mapLsnrList.get(bean.getHostName());
    List<ListenerTargetBean> matchingListeners = null;
    // When the host has listeners the bean's list is replaced, even by an empty list if none is
    // valid and shares the Oracle home; when the host has none, the bean is left untouched.
    if (lsnrList != null && lsnrList.size() > 0)
    {
      matchingListeners = new ArrayList<ListenerTargetBean>();

      for (ListenerTargetBean lsnrBean : lsnrList)
      {
        if (isListenerValid(lsnrBean))
        {
          // Oracle homes are compared with case-sensitive equals; isListenerValid runs first, so
          // getOracleHome is non-empty here.
          if (lsnrBean.getOracleHome().equals(bean.getOracleHome()))
          {
            matchingListeners.add(lsnrBean);
          }
        }
      }
      bean.setAssociatedListeners(matchingListeners);
    }
  }

  /**
   * <p>
   * Checks that the listener has a name, Oracle home, port and host.
   * 
   * @param listener
   * @return true if all the required values are set
   */
  private boolean isListenerValid(ListenerTargetBean listener)
  {
    boolean valid = true;
    if (listener == null || DbProvCommonUtil.isNullOrEmpty(listener.getListenerName())
        || DbProvCommonUtil.isNullOrEmpty(listener.getOracleHome())
        || DbProvCommonUtil.isNullOrEmpty(listener.getPort())
        || DbProvCommonUtil.isNullOrEmpty(listener.getHostName()))
    {
      valid = false;
    }
    return valid;
  }

  /**
   * <p>
   * Groups the listeners found on the hosts of the given databases by host name.
   * 
   * @param conn
   * @param siTgts
   * @return the host to listeners map, or null if no listener was found
   * @throws TargetException
   * @throws SQLException
   */
  private Map<String, List<ListenerTargetBean>> getHostListenerMap(Connection conn,
      List<DatabaseTargetBean> siTgts) throws TargetException, SQLException
  {

    Map<String, List<ListenerTargetBean>> hostListenerMap = null;

    // The contains check keeps each host once in first-seen order; databases on hostA, hostB,
    // hostA give [hostA, hostB].
    List<String> hostList = new ArrayList<String>();

    for (BaseTargetBean bean : siTgts)
    {
      if (!hostList.contains(bean.getHostName()))
      {
        hostList.add(bean.getHostName());
      }
    }

    List<ListenerTargetBean> listenerList = getMatchingListeners(conn, hostList);

    m_logger.fine("list of listeners found are : " + listenerList);

    // Both a null result (no hosts) and an empty one leave the map null, which
    // getAssociatedListeners treats as nothing to assign.
    if (listenerList != null && listenerList.size() > 0)
    {
      hostListenerMap = new HashMap<String, List<ListenerTargetBean>>();
      for (ListenerTargetBean lsnrTgtBean : listenerList)
      {
        List<ListenerTargetBean> list = hostListenerMap.get(lsnrTgtBean.getHostName());
        if (list == null)
        {
          list = new ArrayList<ListenerTargetBean>();
          hostListenerMap.put(lsnrTgtBean.getHostName(), list);
        }
        list.add(lsnrTgtBean);
      }
    }

    return hostListenerMap;
  }

  /**
   * <p>
   * Fetches the listener targets of the given hosts; each result row carries one listener property.
   * 
   * @param conn
   * @param hostList
   * @return the listeners, or null if no host was given
   * @throws TargetException
   * @throws SQLException
   */
  private List<ListenerTargetBean> getMatchingListeners(Connection conn, List<String> hostList)
      throws TargetException, SQLException
  {
    Map<String, ListenerTargetBean> listenerMap = null;
    List<ListenerTargetBean> listenerList = null;
    CallableStatement cStmt = null;
    ResultSet rs = null;
    final int CURSOR_PARAM = 1;
    final int HOST_PARAM = 2;

    if (hostList == null || hostList.size() == 0)
    {
      return listenerList;
    }

    try
    {
      // Hosts are joined into one comma-separated string, passed as the function's single
      // argument.
      String hosts = DbProvCommonUtil.implodeList(hostList, ",");
      cStmt = conn.prepareCall(GET_MATCHING_LISTENERS);
      cStmt.registerOutParameter(CURSOR_PARAM, OracleTypes.CURSOR);
      cStmt.setString(HOST_PARAM, hosts);
      cStmt.execute();
      // The out parameter is a REF CURSOR read as a ResultSet; it is closed with the statement in
      // the finally block.
      rs = (ResultSet)cStmt.getObject(CURSOR_PARAM);
      listenerList = new ArrayList<ListenerTargetBean>();
      listenerMap = new HashMap<String, ListenerTargetBean>();
      // Each row holds one property of one listener, so a listener spans several rows; listenerMap
      // merges them by target name while listenerList keeps first-seen order. Rows (L1, Port,
      // 1521) and (L1, OracleHome, /u01/db) yield one L1 bean with both values.
      while (rs.next())
      {
        String lsnrTgtName = rs.getString("target_name");
        String hostName = rs.getString("host_name");
        ListenerTargetBean lsnrBean = listenerMap.get(lsnrTgtName);
        if (lsnrBean == null)
        {
          lsnrBean = new ListenerTargetBean(lsnrTgtName, "oracle_listener",
              hostName);
          // The host and GI flag come from the first row seen for a target; later rows only add
          // properties. Boolean.parseBoolean gives false for null or any text other than "true" in
          // any case.
          lsnrBean.setGIListener(Boolean.parseBoolean(rs.getString("isSiha")));
          lsnrBean.setNewListener(false);
          listenerMap.put(lsnrTgtName, lsnrBean);
          listenerList.add(lsnrBean);
        }

        addProperty(lsnrBean, rs.getString("property_name"), rs.getString("property_value"));
      }

    }
    finally
    {
      // Runs on success and failure alike, releasing statement and cursor while any SQLException
      // still reaches the caller.
      JDBCUtil.close(cStmt, rs);
    }
    return listenerList;
  }

  /**
   * propertyName must not be null, since equalsIgnoreCase is called on it; names other than the
   * three constants are ignored, and a repeated name overwrites the earlier value.
   */
  public void addProperty(ListenerTargetBean lsnrBean, String propertyName, String propertyValue)
  {
    if (propertyName.equalsIgnoreCase(LSNR_NAME_PROPERTY))
    {
      lsnrBean.setListenerName(propertyValue);
    }
    else if (propertyName.equalsIgnoreCase(ORACLE_HOME_PROPERTY))
    {
      lsnrBean.setOracleHome(propertyValue);
    }
    else if (propertyName.equalsIgnoreCase(PORT_PROPERTY))
    {
      lsnrBean.setPort(propertyValue);
    }
  }

  /** {@inheritDoc} */
  @Override
  public int getUnusedPortForHost(String hostName) throws TargetException
  {
    // Starts from 1521 and returns the lowest port from there that no listener on the host holds,
    // whatever the order in which the targets are listed.
    int port = 1521;
    // Used ports are collected first, then scanned upward from 1521; used ports {1521, 1522, 1524}
    // give 1523.
    Set<Integer> usedPorts = new HashSet<Integer>();
    Collection<TargetInstance> collection = TargetManager.getInstance().getTargetsByType(
        "oracle_listener");
    if (collection != null && collection.size() > 0)
    {
      for (TargetInstance tgtInst : collection)
      {
        // Only targets whose host string equals hostName exactly and that carry a non-empty Port
        // property count.
        if (tgtInst.getHost().equals(hostName)
            && !DbProvCommonUtil.isNullOrEmpty(tgtInst.getProperty(PORT_PROPERTY)))
        {
          try
          {
            // A non-numeric port is logged and skipped, so it never blocks a port number.
            int portval = Integer.parseInt(tgtInst.getProperty(PORT_PROPERTY));
            usedPorts.add(portval);
          }
          catch (NumberFormatException nfe)
          {
            m_logger.warning("Port value not in string format. ", nfe);
          }
        }
      }
    }
    while (usedPorts.contains(port))
    {
      ++port;
    }

    return port;
  }
  
  /**
   * Get the arclogmode for the input database list as input
   * 
   * @param conn
   *          the database connection
   * @param dbNames
   *          the database array
   * @return the list of log mode details of the databases found
   */
  @Override
  public List<LogModeDetailsBean> fetchLogModeList(Connection conn, String[] dbNames) {
    final String methodName = "fetchLogModeList";
    final String CALLABLE_STMT = GET_DB_ARCHIVING_LOG_MODE;

    // All paths return this list, so callers get an empty list, never null, on empty input or a
    // SQLException.
    List<LogModeDetailsBean> logModeDetailsBeans = new ArrayList<LogModeDetailsBean>();

    if (dbNames != null && dbNames.length > 0) {
      OracleCallableStatement cStmt = null;
      try {
        cStmt = (OracleCallableStatement) conn
            .prepareCall(CALLABLE_STMT);
        cStmt.registerOutParameter(1, Types.ARRAY, "MGMT_MEDIUM_STRING_ARRAY");
        JDBCUtil.setArray(conn, cStmt, 2, "MGMT_MEDIUM_STRING_ARRAY",
            dbNames);
        cStmt.execute();
        if (cStmt.getARRAY(1) != null) {
          String[] logModes = (String[]) cStmt.getARRAY(1).getArray();
          if (logModes != null && logModes.length > 0) {
            int length = logModes.length;
            Map<String, Boolean> dbLogModeMap = new HashMap<String, Boolean>();
            for (int i = 0; i < length; i++) {
              String _keyAndValue = logModes[i];
              // Split at the last colon, so a name may itself contain colons: "orcl:db1:true"
              // gives name "orcl:db1" and mode true. The mode text is trimmed, and anything other
              // than "true" in any case reads as false.
              int sepIndex = _keyAndValue.lastIndexOf(":");
              String dbName = _keyAndValue.substring(0, sepIndex);
              boolean sourceLogArchiveMode = Boolean.valueOf(_keyAndValue.substring(sepIndex + 1).trim());
              dbLogModeMap.put(dbName, sourceLogArchiveMode);
            }
            // Beans follow the order of dbNames, not of the returned array; names the function did
            // not return are left out, and a name repeated in dbNames yields a repeated bean.
            final int size = dbNames.length;
            for (int i = 0; i < size; i++) {
              String dbName = dbNames[i];
              if (dbLogModeMap.containsKey(dbName)) {
                boolean sourceLogArchiveMode = dbLogModeMap.get(dbName)
                    .booleanValue();
                logModeDetailsBeans.add(new LogModeDetailsBean(dbName, sourceLogArchiveMode));
              }
            }
          }
        }
      } catch (SQLException e) {
        m_logger.severe("Error occured while fetching the target list in method " + methodName + ".", e);
      } finally {
        JDBCUtil.close(cStmt);
      }
    }
    return logModeDetailsBeans;
  }
  
  
  /**
   * Entries are host:asmTarget split at the last colon; if a host appears twice, the later entry
   * wins. A SQLException is logged and the list comes back empty.
   */
  @Override
  public List<String> fetchAsmTargetList(Connection conn, String[] hosts) {
    final String CALLABLE_STMT = GET_ASM_TARGETS;
    
    List<String> asmTargets = new ArrayList<String>();

    if (hosts != null && hosts.length > 0) {
      OracleCallableStatement cStmt = null;
      try {
        cStmt = (OracleCallableStatement) conn.prepareCall(CALLABLE_STMT);
        cStmt.registerOutParameter(1, Types.ARRAY, "MGMT_MEDIUM_STRING_ARRAY");
        JDBCUtil.setArray(conn, cStmt, 2, "MGMT_MEDIUM_STRING_ARRAY",hosts);
        cStmt.execute();
        if (cStmt.getARRAY(1) != null) {
          String[] hostAndAsm = (String[]) cStmt.getARRAY(1).getArray();
          if (hostAndAsm != null && hostAndAsm.length > 0) {
            int length = hostAndAsm.length;
            Map<String, String> asmMap = new HashMap<String, String>();
            for (int i = 0; i < length; i++) {
              String _keyAndValue = hostAndAsm[i];
              int sepIndex = _keyAndValue.lastIndexOf(":");
              String hostName = _keyAndValue.substring(0, sepIndex);
              String asmTarget = _keyAndValue.substring(sepIndex + 1).trim();
              asmMap.put(hostName, asmTarget);
            }
            // Hosts without an ASM target are omitted, so positions in the result do not line up
            // with positions in hosts.
            final int size = hosts.length;
            for (int i = 0; i < size; i++) {
              String hostName = hosts[i];
              if (asmMap.containsKey(hostName)) {
                String asmTarget = asmMap.get(hostName);
                asmTargets.add(asmTarget);
              }
            }
          }
        }
      } catch (SQLException e) {
        m_logger.severe("Error occured while fetching the asm targets.", e);
      } finally {
            JDBCUtil.close(cStmt);
          }
    }
        return asmTargets;
  }

  /**
   * Hosts with no entry get no key in the map; a SQLException is logged and the map built so far
   * is returned. These beans get listener name, Oracle home and port, but unlike
   * getMatchingListeners no GI or new-listener flag is set here.
   */
  @Override
  public Map<String, List<ListenerTargetBean>> fetchListenerTargets(Connection conn, String[] hosts) {
    final String CALLABLE_STMT = GET_LISTENER_TARGETS;
    
    Map<String, List<ListenerTargetBean>> listenerMap = new HashMap<String, List<ListenerTargetBean>>();

          if (hosts != null && hosts.length > 0) {
            OracleCallableStatement cStmt = null;
            try {
              cStmt = (OracleCallableStatement) conn.prepareCall(CALLABLE_STMT);
              cStmt.registerOutParameter(1, Types.ARRAY, "MGMT_MEDIUM_STRING_ARRAY");
              JDBCUtil.setArray(conn, cStmt, 2, "MGMT_MEDIUM_STRING_ARRAY",hosts);
              cStmt.execute();
              if (cStmt.getARRAY(1) != null) {
                String[] hostAndListener = (String[]) cStmt.getARRAY(1).getArray();
                if (hostAndListener != null && hostAndListener.length > 0) {
                  int length = hostAndListener.length;
                  for (int i = 0; i < length; i++) {
                    // each entry is host:oracleHome:listenerName:port
                    String[] strs = hostAndListener[i].split(":", -1);
                    String hostName = strs[0];
                    // Host comes from the start and name and port from the end, so a colon inside
                    // the Oracle home survives; the limit -1 keeps an empty trailing port.
                    String port = strs[strs.length - 1];
                    String listenerName = strs[strs.length - 2];
                    // The home is what lies between the first and the last two separators:
                    // "h1:/u01:x:LISTENER:1521" has length 23, so substring(3, 23 - 8 - 4 - 2 = 9)
                    // gives "/u01:x".
                    String oracleHome = hostAndListener[i].substring(hostName.length() + 1,
                      hostAndListener[i].length() - listenerName.length() - port.length() - 2);
                    // The constructor arguments are type then host, as in getMatchingListeners.
                    final ListenerTargetBean listener = new ListenerTargetBean(listenerName,
                      "oracle_listener", hostName);
                    listener.setListenerName(listenerName);
                    listener.setOracleHome(oracleHome);
                    listener.setPort(port);
                    
                    // Listeners are appended per host in the order the function returns them.
                    if(listenerMap.containsKey(hostName)) {
                      listenerMap.get(hostName).add(listener);
                    }
                    else {
                      // The initializer builds an anonymous ArrayList subclass holding the first
                      // listener; later listeners for the host are added to it.
                      listenerMap.put(hostName, new ArrayList<ListenerTargetBean>() {{add(listener);}});
                    }
                  }
                }
              }
            } catch (SQLException e) {
              m_logger.severe("Error occured while fetching the listener targets.", e);
            } finally {
                      JDBCUtil.close(cStmt);
                    }
          }
        return listenerMap;
  }
  
  /**
   * Pairs the two comma-separated lists by position and drops extra items in the longer one:
   * "db1,db2" with "true,FALSE,true" gives {db1=true, db2=false}. Items are not trimmed, so "
   * true" reads as false, and a repeated database name keeps its last mode. Either list being null
   * gives an empty map.
   */
  @Override
  public Map<String, Boolean> getDBArcLogModeMapFromRuntimeData(String database_list, String arc_log_mode_list) {
    Map<String, Boolean> arcLogModeMap = new HashMap<String, Boolean>();
    if(database_list != null && arc_log_mode_list != null) {
      String[] dbArray = database_list.split(",");
      String[] logModeArray = arc_log_mode_list.split(",");
      int length = Math.min(dbArray.length, logModeArray.length);
      for(int i = 0; i < length; ++i) {
        arcLogModeMap.put(dbArray[i], Boolean.valueOf(logModeArray[i]));
      }
    }
    return arcLogModeMap;
  }
}
