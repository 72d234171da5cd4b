package oracle.sysman.emo.adm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.page.mtrx.ContextData;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * DatabaseContextData extends the core @class ContextData. This class stores the
 * version of the target, read from the repository.
 *
 */
public class DatabaseContextData extends ContextData
{
  /**
   * Remains null for non-target contexts, for targets with no repository row, and after an SQL
   * error.
   */
  private String m_targetVersion;
  private static Logger s_log = Logger.getLogger(DatabaseContextData.class, null);

  public DatabaseContextData()
  {
    super();
    m_targetVersion = null;
  }

  /**
   * This method initializes the DatabaseContextData instance
   * variables.
   *
   * @param connection is an active Connection object to the repository
   */
  public void initialize(OracleConnection connection)
  {
    // Only set for target contexts
    if (ContextData.ContextType.TARGET == getContextType())
    {
      String type = this.getType();

      // If the target type is oracle_pdb then the version is set to 12c.
      if ("oracle_pdb".equals(type))
      {
        // Set without any repository query, so no statement is opened for this type.
        this.m_targetVersion = "12c";
        return;
      }

      PreparedStatement ps = null;
      ResultSet rs = null;

      try
      {
        s_log.info("initialize:Target name is: " + getName(), new Object[] {});
        s_log.info("initialize:Target type is: " + getType(), new Object[] {});

        // The name and type are bound as parameters rather than concatenated into the SQL text.
        ps = connection.prepareStatement("SELECT category_prop_1 FROM mgmt_targets " +
                                         "WHERE target_name = ? AND target_type = ?");
        ps.setString(1, getName());
        ps.setString(2, getType());

        rs = ps.executeQuery();
        // Only the first matching row is read; if there is none, the version stays as it was.
        if (rs.next())
        {
          m_targetVersion = rs.getString(1);

          s_log.info("initialize:Target Version is: " + m_targetVersion, new Object[] {});
        }
      }
      catch (SQLException sqle)
      {
        s_log.warning("initialize: ParseException: " + sqle.getMessage(), new Object[] {});
        // On failure the version is reset to null, so callers see "unknown" rather than a partly
        // read value.
        m_targetVersion = null;
      }
      finally
      {
        // Runs on every path after the query starts, including the error path, so the statement
        // and result set are released.
        JDBCUtil.close(ps, rs);
      }
    }
  }

  // Getter method for the variable

  /**
   * Returns the Target Version
   *
   * @return the targetVersion
   */
  public String getTargetVersion()
  {
    return m_targetVersion;
  }

}
