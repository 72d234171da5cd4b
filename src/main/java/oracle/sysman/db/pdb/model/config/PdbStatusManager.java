package oracle.sysman.db.pdb.model.config;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.pdb.AlterPdbStatusVerb;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Reads and changes the open mode of the pluggable databases of a container database for the PDB
 * open/close pages. The target handed in is the container database (or cluster database), or one
 * of its PDBs, whose container is then used. Status changes run ALTER PLUGGABLE DATABASE on the
 * container with its preferred database credentials.
 */
public class PdbStatusManager
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(PdbStatusManager.class);

  /** Open modes of the PDBs of the container. */
  private static final String PDB_OPEN_MODES_SQL = "SELECT name, open_mode FROM v$pdbs";

  /** Open modes of the PDBs on each cluster instance. */
  private static final String PDB_INSTANCE_OPEN_MODES_SQL =
    "SELECT inst_id, open_mode FROM gv$pdbs WHERE name = ?";

  /** Metric collection re-run after a status change, so the repository shows the new status. */
  private static final String RESPONSE_COLLECTION = "Response";

  private static final String PDB_TARGET_TYPE = "oracle_pdb";
  private static final String INSTANCE_TARGET_TYPE = "oracle_database";

  private final String m_targetName;
  private final String m_targetType;
  private ConsolidatedDB m_cdb;

  public PdbStatusManager(String targetName, String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;
  }

  /**
   * The container database of the target.
   */
  public ConsolidatedDB getContainerDatabase() throws PDBException
  {
    if (m_cdb == null)
    {
      m_cdb = TargetUtils.getParentDatabase(m_targetName, m_targetType);
      if (m_cdb == null)
      {
        throw new PDBException("Target " + m_targetName + " (" + m_targetType + ") is not a container database");
      }
    }
    return m_cdb;
  }

  /**
   * One status row for each PDB of the container, the root container left out.
   */
  public List<PDBStatusBean> getPDBTargetStatusList() throws PDBException
  {
    List<PDBStatusBean> list = new ArrayList<PDBStatusBean>();
    List<PluggableDB> pdbs = getContainerDatabase().getPluggableDBs();
    if (pdbs != null)
    {
      for (PluggableDB pdb : pdbs)
      {
        if (pdb.isRoot())
        {
          continue;
        }
        PDBStatusBean bean = new PDBStatusBean();
        bean.setDatabase(pdb);
        list.add(bean);
      }
    }
    return list;
  }

  /**
   * Reads the current open mode of each PDB of the list from the container (v$pdbs); a PDB the
   * container does not report gets no open mode and so the status OTHERS.
   */
  public void updateRealTimeStatus(List<PDBStatusBean> statusList) throws SQLException
  {
    if (statusList == null || statusList.isEmpty())
    {
      return;
    }
    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = getContainerConnection();
      stmt = conn.createStatement();
      rs = stmt.executeQuery(PDB_OPEN_MODES_SQL);
      Map<String, String> openModes = new HashMap<String, String>();
      while (rs.next())
      {
        openModes.put(rs.getString(1).toUpperCase(), rs.getString(2));
      }
      for (PDBStatusBean bean : statusList)
      {
        String name = bean.getPdbName();
        bean.setOpenMode(name == null ? null : openModes.get(name.toUpperCase()));
      }
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
  }

  /**
   * Applies the requested status of each bean to its PDB on the container, on all instances,
   * and records the outcome on the bean. Throws one exception naming every PDB that failed.
   */
  public void applyStatusChange(List<PDBStatusBean> statusList) throws Exception
  {
    if (statusList == null || statusList.isEmpty())
    {
      return;
    }
    StringBuilder errors = new StringBuilder();
    Connection conn = null;
    try
    {
      conn = getContainerConnection();
      for (PDBStatusBean bean : statusList)
      {
        if (bean.getRequestedStatus() == null)
        {
          continue;
        }
        String sql = getAlterStatement(bean.getPdbName(), bean.getRequestedStatus(), bean.isUp(), true);
        try
        {
          execute(conn, sql);
          bean.setResult(PDBStatusBean.Result.SUCCESS);
          bean.setErrorMessage(null);
        }
        catch (SQLException e)
        {
          s_log.error("Status change failed for " + bean.getPdbName(), e);
          bean.setResult(PDBStatusBean.Result.FAILED);
          bean.setErrorMessage(e.getMessage());
          errors.append(bean.getPdbName()).append(": ").append(e.getMessage()).append('\n');
        }
      }
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    if (errors.length() > 0)
    {
      throw new Exception(errors.toString().trim());
    }
  }

  /**
   * Applies the requested status of each selected PDB on each of the given cluster instances (by
   * instance target name): each instance is connected to on its own, so the change affects that
   * instance only. Returns the error of each instance that failed, by instance target name.
   */
  public Map<String, String> applyStatusChangeForRAC(List<PDBStatusBean> selectedPdbs, List<String> instanceList)
  {
    Map<String, String> errors = new LinkedHashMap<String, String>();
    if (selectedPdbs == null || instanceList == null)
    {
      return errors;
    }
    Connection reposConn = null;
    try
    {
      reposConn = EMExecutionContext.getExecutionContext().getConnection();
      for (String instance : instanceList)
      {
        Connection instConn = null;
        try
        {
          EMCredential cred = AlterPdbStatusVerb.getDbPrefCreds(instance, INSTANCE_TARGET_TYPE);
          instConn = DBConnectionUtil.getConnection(instance, INSTANCE_TARGET_TYPE, cred, reposConn);
          for (PDBStatusBean pdb : selectedPdbs)
          {
            PDBStatusBean row = findInstanceRow(pdb, instance);
            PDBStatusBean.Status status = row != null && row.getRequestedStatus() != null
              ? row.getRequestedStatus() : pdb.getRequestedStatus();
            if (status == null)
            {
              continue;
            }
            boolean up = row != null ? row.isUp() : pdb.isUp();
            try
            {
              execute(instConn, getAlterStatement(pdb.getPdbName(), status, up, false));
              if (row != null)
              {
                row.setResult(PDBStatusBean.Result.SUCCESS);
              }
            }
            catch (SQLException e)
            {
              if (row != null)
              {
                row.setResult(PDBStatusBean.Result.FAILED);
                row.setErrorMessage(e.getMessage());
              }
              addError(errors, instance, pdb.getPdbName() + ": " + e.getMessage());
            }
          }
        }
        catch (Exception e)
        {
          s_log.error("Could not connect to instance " + instance, e);
          addError(errors, instance, e.getMessage());
        }
        finally
        {
          JDBCUtil.close(instConn);
        }
      }
    }
    catch (SQLException e)
    {
      s_log.error("Could not get the repository connection", e);
      for (String instance : instanceList)
      {
        addError(errors, instance, e.getMessage());
      }
    }
    finally
    {
      JDBCUtil.close(reposConn);
    }
    return errors;
  }

  /**
   * Re-runs the Response collection of each PDB target, so the repository shows the new status.
   * A failure is only logged.
   */
  public void reEvalMetrics(List<PDBStatusBean> statusList)
  {
    if (statusList == null)
    {
      return;
    }
    for (PDBStatusBean bean : statusList)
    {
      PluggableDB pdb = bean.getDatabase();
      if (pdb == null || pdb.getTargetName() == null)
      {
        continue;
      }
      try
      {
        String type = pdb.getTargetType() != null ? pdb.getTargetType() : PDB_TARGET_TYPE;
        RecUtils.reevaluateCollection(RESPONSE_COLLECTION, pdb.getTargetName(), type);
      }
      catch (Exception e)
      {
        s_log.error("Could not re-evaluate the status of " + pdb.getTargetName(), e);
      }
    }
  }

  /**
   * Fills the instance rows of each PDB of the list: one row per cluster instance on which the
   * PDB is known (gv$pdbs), with that instance's target name (from the instance number map) and
   * open mode.
   */
  public void setInstancesForPDBs(List<PDBStatusBean> pdbList, Map<String, String> instanceIdMap)
    throws PDBException
  {
    if (pdbList == null || pdbList.isEmpty())
    {
      return;
    }
    Connection conn = null;
    PreparedStatement stmt = null;
    try
    {
      conn = getContainerConnection();
      stmt = conn.prepareStatement(PDB_INSTANCE_OPEN_MODES_SQL);
      for (PDBStatusBean pdb : pdbList)
      {
        List<PDBStatusBean> instances = new ArrayList<PDBStatusBean>();
        stmt.setString(1, pdb.getPdbName());
        ResultSet rs = stmt.executeQuery();
        try
        {
          while (rs.next())
          {
            String instNum = rs.getString(1);
            PDBStatusBean row = new PDBStatusBean();
            row.setDatabase(pdb.getDatabase());
            row.setInstanceNumber(instNum);
            row.setInstanceTargetName(instanceIdMap != null && instanceIdMap.get(instNum) != null
              ? instanceIdMap.get(instNum) : instNum);
            row.setOpenMode(rs.getString(2));
            instances.add(row);
          }
        }
        finally
        {
          JDBCUtil.close(rs);
        }
        pdb.setInstancesForPDBList(instances);
      }
    }
    catch (SQLException e)
    {
      throw new PDBException(e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, null);
    }
  }

  /**
   * ALTER PLUGGABLE DATABASE for the requested status. An open PDB is closed first when it is to be
   * opened in the other mode (open read only needs a closed PDB).
   */
  static String getAlterStatement(String pdbName, PDBStatusBean.Status status, boolean isUp, boolean allInstances)
  {
    String name = quote(pdbName);
    String instances = allInstances ? " INSTANCES=ALL" : "";
    switch (status)
    {
      case OPEN_READ_ONLY:
        return isUp
          ? "BEGIN EXECUTE IMMEDIATE 'ALTER PLUGGABLE DATABASE " + name + " CLOSE IMMEDIATE" + instances
            + "'; EXECUTE IMMEDIATE 'ALTER PLUGGABLE DATABASE " + name + " OPEN READ ONLY" + instances + "'; END;"
          : "ALTER PLUGGABLE DATABASE " + name + " OPEN READ ONLY" + instances;
      case OPEN_READ_WRITE:
        return isUp
          ? "BEGIN EXECUTE IMMEDIATE 'ALTER PLUGGABLE DATABASE " + name + " CLOSE IMMEDIATE" + instances
            + "'; EXECUTE IMMEDIATE 'ALTER PLUGGABLE DATABASE " + name + " OPEN READ WRITE" + instances + "'; END;"
          : "ALTER PLUGGABLE DATABASE " + name + " OPEN READ WRITE" + instances;
      default:
        return "ALTER PLUGGABLE DATABASE " + name + " CLOSE IMMEDIATE" + instances;
    }
  }

  /** A PDB name as a quoted identifier (the name as the container reports it, in upper case). */
  private static String quote(String pdbName)
  {
    if (pdbName == null || !pdbName.matches("[A-Za-z][A-Za-z0-9_$#]*"))
    {
      throw new IllegalArgumentException("Invalid pluggable database name: " + pdbName);
    }
    return "\"" + pdbName.toUpperCase(Locale.ROOT) + "\"";
  }

  private static void execute(Connection conn, String sql) throws SQLException
  {
    Statement stmt = conn.createStatement();
    try
    {
      stmt.execute(sql);
    }
    finally
    {
      stmt.close();
    }
  }

  private static PDBStatusBean findInstanceRow(PDBStatusBean pdb, String instanceTargetName)
  {
    if (pdb.getInstancesForPDBList() != null)
    {
      for (PDBStatusBean row : pdb.getInstancesForPDBList())
      {
        if (instanceTargetName.equals(row.getInstanceTargetName()))
        {
          return row;
        }
      }
    }
    return null;
  }

  private static void addError(Map<String, String> errors, String instance, String error)
  {
    String prev = errors.get(instance);
    errors.put(instance, prev == null ? error : prev + "; " + error);
  }

  /**
   * A connection to the container database with its preferred database credentials.
   */
  private Connection getContainerConnection() throws SQLException
  {
    Connection reposConn = null;
    try
    {
      ConsolidatedDB cdb = getContainerDatabase();
      reposConn = EMExecutionContext.getExecutionContext().getConnection();
      EMCredential cred = AlterPdbStatusVerb.getDbPrefCreds(cdb.getTargetName(), cdb.getTargetType());
      return DBConnectionUtil.getConnection(cdb.getTargetName(), cdb.getTargetType(), cred, reposConn);
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new SQLException("Could not connect to the container database of " + m_targetName + ": "
        + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(reposConn);
    }
  }
}
