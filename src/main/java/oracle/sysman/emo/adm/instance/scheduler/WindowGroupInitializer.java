/*
 * Loads the enabled flag of a scheduler window group from the all_scheduler_window_groups view
 * into a WindowGroupAttributes object. Both static accessors hand out one lazily created shared
 * instance. initialize casts the generic attributes and passes them to initializeGeneral, which
 * runs a single query bound to the group name and closes its statement and result set whether or
 * not it succeeds.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * WindowGroupInitializer
 */
public class WindowGroupInitializer extends EMObjectInitializer
{
  private static WindowGroupInitializer s_instance = null;

  /**
   * Ignores dbVersion and returns the shared instance, so every database version gets the same
   * initializer.
   */
  public static EMObjectInitializer getInitializer(String dbVersion)
  {
    return getInstance();
  }

  public static WindowGroupInitializer getInstance()
  {
    if (s_instance == null)
      s_instance = new WindowGroupInitializer();
    return s_instance;
  }

  /**
   *
   * @param attribute
   * @param con
   * @throws AdminObjectException
   */
  public void initialize(Attributes attribute,
                         EMConnection con) throws AdminObjectException
  {
    WindowGroupAttributes progAttr = (WindowGroupAttributes)attribute;

    initializeGeneral(progAttr, con);
  }

  /**
   * Method to initialize the enabled flag for a window group.
   * @param attribute
   * @param con
   * @throws AdminObjectException
   */
  private void initializeGeneral(Attributes attribute,
                                 EMConnection con) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      WindowGroupAttributes attr = (WindowGroupAttributes)attribute;

      // A missing connection is turned into an SQLException so that it reaches the same
      // AdminObjectException wrapping as a failed query.
      if (con == null) throw new SQLException();
      stmt = con.prepareStatement("SELECT enabled " +
                                  "FROM all_scheduler_window_groups " +
                                  "WHERE window_group_name = ?");
      stmt.setString(1, attr.name);

      result = stmt.executeQuery();
      // When no group matches the name, m_enabled keeps whatever value it already had; a matching
      // row whose enabled column is null becomes FALSE.
      if (result.next())
      {
        attr.m_enabled = result.getString(1);
        if (attr.m_enabled == null)
        {
          attr.m_enabled = "FALSE";
        }
      }
    }
    catch(SQLException e)
    {
      throw new AdminObjectException("Failed initialize view object: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

}
