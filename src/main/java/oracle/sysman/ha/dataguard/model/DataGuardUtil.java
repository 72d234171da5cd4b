package oracle.sysman.ha.dataguard.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.config.model.dbclone.beans.ListenerDataBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;

/**
 * Look-ups used by the Data Guard (far sync) pages: the listeners and the ASM instance known on a
 * host, the ASM disk groups, and the standbys whose redo comes from a database other than the
 * primary.
 */
public class DataGuardUtil
{
  /**
   * Listener targets on the host that are up: name, port, Oracle home, listener type and protocol
   * (the port and protocol taken from the host's configuration where it has them).
   */
  private static final String LISTENERS_ON_HOST_SQL =
    "select o1.target_name, nvl(o2.lsnrport, o1.name) name, o1.status status, " +
    "       o1.oracleHome oracleHome, o1.type type, o1.lsnrName lsnrName, " +
    "       nvl(o2.LsnrProtocol, 'TCP') LsnrProtocol " +
    "  from (select distinct tgt.target_name, mtp1.property_value name, " +
    "               avail.current_status status, mtp2.property_value oracleHome, " +
    "               mtp3.property_value type, mtp4.property_value lsnrName, " +
    "               tgt.target_guid target_guid " +
    "          from mgmt_targets tgt, mgmt_target_properties mtp1, " +
    "               mgmt_target_properties mtp2, mgmt_target_properties mtp3, " +
    "               mgmt_target_properties mtp4, mgmt_current_availability avail " +
    "         where tgt.target_type = 'oracle_listener' and tgt.host_name = ? " +
    "           and mtp1.target_guid = tgt.target_guid and mtp1.property_name = 'Port' " +
    "           and mtp2.target_guid = tgt.target_guid and mtp2.property_name = 'OracleHome' " +
    "           and mtp3.target_guid = tgt.target_guid and mtp3.property_name = 'lsnr_type' " +
    "           and mtp4.target_guid = tgt.target_guid and mtp4.property_name = 'LsnrName' " +
    "           and avail.target_guid = tgt.target_guid) o1 " +
    "  left join (select gc.target_guid target_guid, upper(lp.listener_protocol) LsnrProtocol, " +
    "                    lp.listener_port lsnrport " +
    "               from gc$ecm_gen_snapshot gc, mgmt_listener_ports_ecm lp " +
    "              where lp.ecm_snapshot_id = gc.snapshot_guid " +
    "                and gc.target_guid is not null and lp.machine_name = ?) o2 " +
    "    on o1.target_guid = o2.target_guid";

  /**
   * Members of the Data Guard configuration (seen from the primary) whose redo source is neither
   * the primary itself nor unknown.
   */
  private static final String NON_PRIMARY_REDO_SRC_SQL =
    "select db_unique_name from v$dataguard_config " +
    " where parent_dbun is not null " +
    "   and upper(parent_dbun) <> 'UNKNOWN' " +
    "   and parent_dbun <> (select db_unique_name from v$database)";

  private static final int STATUS_UP = 1;

  private DataGuardUtil()
  {
  }

  /**
   * True when the string is null, empty or blank.
   */
  public static boolean isNullOrEmpty(String value)
  {
    return value == null || value.trim().length() == 0;
  }

  /**
   * The listener targets on the host that are up, as listener beans.
   */
  public static List<ListenerDataBean> getListenersOnHost(String hostName,
                                                          Connection reposConn)
    throws SQLException
  {
    List<ListenerDataBean> listeners = new ArrayList<ListenerDataBean>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = reposConn.prepareStatement(LISTENERS_ON_HOST_SQL);
      stmt.setString(1, hostName);
      stmt.setString(2, hostName);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        if (rs.getInt(3) == STATUS_UP)
        {
          listeners.add(new ListenerDataBean(rs.getString(6), rs.getString(2), true,
                                             rs.getString(4), rs.getString(5),
                                             rs.getString(7)));
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return listeners;
  }

  /**
   * Unique names of the standbys whose redo comes from a database other than the primary (a far
   * sync instance or a cascading standby), read over the primary's connection.
   */
  public static List<String> getNonPrimaryRedoSrcStandbys(Connection primaryConn)
    throws SQLException
  {
    List<String> standbys = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = primaryConn.prepareStatement(NON_PRIMARY_REDO_SRC_SQL);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        standbys.add(rs.getString(1));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return standbys;
  }

  /**
   * Name of the ASM instance target on the host, or null when there is none.
   */
  public static String getAsmTargetName(String hostName, Connection reposConn)
    throws Exception
  {
    return DbCloneUtil.getAsmTargetName(reposConn, hostName);
  }

  /**
   * The disk groups of the ASM target, with their free size in GB.
   */
  public static ArrayList<DiskGroupAttributes> getListOfAsmDiskGroups(String asmTargetName,
                                                                      Connection reposConn)
    throws SQLException
  {
    return DbCloneUtil.getListOfAsmDiskGroups(reposConn, asmTargetName);
  }
}
