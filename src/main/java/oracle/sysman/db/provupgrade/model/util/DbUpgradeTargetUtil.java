/*
 * Fetches the listener and host data the upgrade needs. getListenerTargetDetails turns a separated
 * string of listener target names into ListenerDetailsBeans. It reads each target's properties
 * through the caller's connection and its host through TargetManager, and turns every lookup
 * failure into DbUpgradeMissingDataException. getPrimaryGroup calls the
 * dbprov_upgrade.getPrimaryGroup database function and returns its text result.
 */
package oracle.sysman.db.provupgrade.model.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.beans.ListenerDetailsBean;
import oracle.sysman.db.provupgrade.model.exception.DbUpgradeMissingDataException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbUpgradeTargetUtil
{

   private static final Logger logger = Logger.getLogger(DbUpgradeTargetUtil.class);

  /**
   * Util method to get the target details for the list of listeners.
   * 
   * @throws DbUpgradeMissingDataException
   */
  public static List<ListenerDetailsBean> getListenerTargetDetails(String lsnrList, Connection conn, String sep)
      throws DbUpgradeMissingDataException
  {
    // The names are split on the separator the caller supplies.
    List<String> listenerList = DbProvCommonUtil.explodeString(lsnrList, sep);

    ListenerDetailsBean lsnrBean = null;
    List<ListenerDetailsBean> lsnrBeanList = null;

    // A null or empty name list makes the method return null rather than an empty list, so callers
    // must allow for null.
    if (listenerList != null && listenerList.size() > 0)
    {
      lsnrBeanList = new ArrayList<ListenerDetailsBean>(listenerList.size());

      for (String lsnrTargetName : listenerList)
      {
        try
        {
          // The properties are read as target type oracle_listener. A null or empty map means the
          // target is absent or has no configuration.
          Map<String, String>tgtPropMap = DbProvCommonTargetUtil.getTargetProperties(conn, lsnrTargetName, 
                  "oracle_listener");
          
          if(tgtPropMap==null || tgtPropMap.isEmpty()){
            throw new DbUpgradeMissingDataException("Either the listener does not exist or is not configured.");
          }
          String listenername = tgtPropMap.get("LsnrName");
          String lsnrOracleHome = tgtPropMap.get("OracleHome");
          String port = tgtPropMap.get("Port");
          String host = tgtPropMap.get("MachineName");

          // Listener name, Oracle home and port are required. The first one missing aborts the
          // whole call, and no partial list is returned.
          if (DbProvCommonUtil.isNullOrEmpty(listenername))
          {
            throw new DbUpgradeMissingDataException("Unable to fetch the listener name for listener: "
                + lsnrTargetName);
          }

          if (DbProvCommonUtil.isNullOrEmpty(lsnrOracleHome))
          {
            throw new DbUpgradeMissingDataException("Unable to fetch the oracle home for listener: "
                + lsnrTargetName);
          }

          if (DbProvCommonUtil.isNullOrEmpty(port))
          {
            throw new DbUpgradeMissingDataException("Unable to fetch the listener port for listener: "
                + lsnrTargetName);
          }

          // Only listener name, home, port and host are set here; the target name, database name
          // and hasOracleHome stay unset on the bean.
          lsnrBean = new ListenerDetailsBean();
          lsnrBean.setListenerName(listenername);
          lsnrBean.setOracleHome(lsnrOracleHome);
          lsnrBean.setPortNumber(port);

          /*
           * Fetch the host name through the target instance
           * of the listener.
           */
          TargetManager instance = TargetManager.getInstance();
          // The host is taken from the listener's target instance.
          TargetInstance tgtInst = instance.getTargetInstance(lsnrTargetName, "oracle_listener");
          lsnrBean.setHostName(tgtInst.getHost());         
          lsnrBeanList.add(lsnrBean);          
        }
        catch (SQLException e)
        {
          // Each checked failure is wrapped with its cause. One failing listener ends the loop for
          // all of them.
          throw new DbUpgradeMissingDataException("Error occured while fetching the listener details. "
              + e.getMessage(), e);
        }
        catch (EntityException e)
        {
          throw new DbUpgradeMissingDataException("Error occured while fetching the listener entity details. "
              + e.getMessage(), e);
        }
        catch(TargetException e2){
          throw new DbUpgradeMissingDataException("Error occured while fetching the listener target details. "
              + e2.getMessage(), e2);
        }
        
        

      }

    }
    return lsnrBeanList;
  }

  public static String getPrimaryGroup(Connection conn, String hostName, String oracleHomeLoc)
      throws SQLException
  {
    // JDBC escape syntax: parameter 1 is the function's return value, and parameters 2 and 3 are
    // its inputs.
    String GET_PRIMARY_GROUP = "{ ? = call dbprov_upgrade.getPrimaryGroup(?, ?)}";
    String primaryGroup = null;

    // A null or closed connection, or a blank host or home, returns null without calling the
    // database. Only the isClosed check here can throw SQLException to the caller.
    if (conn != null && !conn.isClosed() && !DbProvCommonUtil.isNullOrEmpty(hostName)
        && !DbProvCommonUtil.isNullOrEmpty(oracleHomeLoc))
    {
      CallableStatement cs = null;
      ResultSet rs = null;

      try
      {
        cs = conn.prepareCall(GET_PRIMARY_GROUP);

        // The out parameter must be registered before execute so that getString(1) can read it
        // afterwards.
        cs.registerOutParameter(1, Types.VARCHAR);
        cs.setString(2, hostName);
        cs.setString(3, oracleHomeLoc);

        cs.execute();
        if (cs != null)
          primaryGroup = cs.getString(1);

      }
      catch (SQLException se)
      { 
        // SQL errors inside the call are logged and swallowed, so the caller receives null.
        logger.severe("Error occured while fetching primary group information for host '"+ hostName+"' and oracle home '"+oracleHomeLoc+"'" + se.getMessage(), se);
      }
      finally
      {
        // The statement is closed on every path, whether or not the call succeeded.
        JDBCUtil.close(cs, rs);
      }
    }
    return primaryGroup;
  }

}
