/*
 * Loads a user's or role's grants from repository baseline tables. initializeGrants runs four
 * queries in turn on one connection, for system privileges, roles, object and column privileges,
 * and consumer groups. Each query is bound to the baseline GUID, the grantee name and the same
 * version twice, so it returns only rows whose version range contains that version. Each row
 * becomes an entry in the matching list of the GranteeAttributes, with option bits decoded from
 * the flag column. Any SQLException becomes an AdminObjectException.
 */
package oracle.sysman.emo.adm.security;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;

public abstract 
class DBGranteeXmlInitializer extends EMObjectXmlInitializer
{
  /**
    * Initialize the system privilege, role, object/column privilege and
    * consumer group grants of a user or role from the baseline tables
    * in the repository.
    */
  protected void initializeGrants(Attributes atts, EMConnection repConn, String blGuid, int blVersion) throws
    AdminObjectException
  {
    // atts must be a GranteeAttributes; its name filters grantee_name in every query.
    GranteeAttributes granteeAtt = (GranteeAttributes)atts;
    String grantee = granteeAtt.name;

    // Load the system priv list
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(s_getSysGrants);
      // The GUID is passed as hex text and converted by hextoraw in the SQL.
      stmt.setString(1, blGuid);   // Set the baseline GUID
      stmt.setString(2, grantee);
      // Binding one version to both bounds selects rows where first_version <= v <= last_version:
      // for v = 3, a row covering 2 to 5 is read and a row covering 4 to 6 is not.
      stmt.setInt(3, blVersion);
      stmt.setInt(4, blVersion);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String priv = rs.getString(1);
        int flags = rs.getInt(2);
        SysPriv sp = new SysPriv();
        sp.name = priv;
        // Bit 1 of the flag marks the admin option.
        sp.isAdmin = (flags & 1) > 0;
        granteeAtt.sysPrivList.insertElement(sp);
      }
      // Each pair is closed before the variables are reused, because the finally block sees only
      // the last pair.
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);

      // Get role grants
      stmt = repConn.prepareStatement(s_getRoleGrants);
      stmt.setString(1, blGuid);   // Set the baseline GUID
      stmt.setString(2, grantee);
      stmt.setInt(3, blVersion);
      stmt.setInt(4, blVersion);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String priv = rs.getString(1);
        int flags = rs.getInt(2);
        boolean isAdmin = (flags & 1) > 0;
        // Bit 2 marks a default role, so a flag of 3 means admin and default.
        boolean isDefault = (flags & 2) > 0;
        RoleItem ri = new RoleItem(priv, isDefault, isAdmin);
        granteeAtt.roleList.insertElement(ri);
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);

      // Get object level privilege grants
      stmt = repConn.prepareStatement(s_getObjGrants);
      stmt.setString(1, blGuid);   // Set the baseline GUID
      stmt.setString(2, grantee);
      stmt.setInt(3, blVersion);
      stmt.setInt(4, blVersion);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String objOwner = rs.getString(1);
        String objName = rs.getString(2);
        String colName = rs.getString(3);
        String priv = rs.getString(4);
        int flags = rs.getInt(5);
        // Bit 1 marks the privilege as regrantable.
        boolean isRegrant = (flags & 1) > 0;
        // A non-null column name gives a column privilege; a null one gives an object-wide
        // privilege.
        if (colName != null)
        {
          ColumnPriv cp = new ColumnPriv(priv, objOwner, objName, colName,
            isRegrant);
          granteeAtt.columnPrivList.insertElement(cp);
        }
        else
        {
          ObjPriv op = new ObjPriv(priv, objOwner, objName, isRegrant);
          granteeAtt.objPrivList.insertElement(op);
        }
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);

      // Get ConsumerGroup grants
      stmt = repConn.prepareStatement(s_getConsGroups);
      stmt.setString(1, blGuid);   // Set the baseline GUID
      stmt.setString(2, grantee);
      stmt.setInt(3, blVersion);
      stmt.setInt(4, blVersion);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String consGroup = rs.getString(1);
        int flags = rs.getInt(2);
        boolean isAdmin = (flags & 1) > 0;
        // For consumer groups, bit 2 is stored as isInitialGroup.
        boolean isDefault = (flags & 2) > 0;
        ConsumerGroupPriv group = new ConsumerGroupPriv();
        group.groupName = consGroup;
        group.isGrantable = isAdmin;
        group.isInitialGroup = isDefault;
        granteeAtt.consumerGroupPrivList.insertElement(group);
      }
    }
    catch (SQLException e)
    {
      // Only the message text is kept; the SQLException itself is not attached.
      throw new AdminObjectException("SQLException getting grants from baseline: "
        + e.getMessage());
    }
    finally
    {
      // Closes the pair open at exit, including when a query fails partway; earlier pairs were
      // already closed.
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
  } // end initializeGrants

  private static String s_getSysGrants =
    "SELECT privilege, flag" +
    " FROM mgmt_cm_baseline_sysgrants" +
    " WHERE baseline_guid = hextoraw(?)" +
      " AND grantee_name = ?" +
      " AND first_version <= ?" +
      " AND last_version >= ?" +
    " ORDER BY 1";

  private static String s_getRoleGrants =
    "SELECT rolepriv, flag" +
    " FROM mgmt_cm_baseline_rolegrants" +
    " WHERE baseline_guid = hextoraw(?)" +
      " AND grantee_name = ?" +
      " AND first_version <= ?" +
      " AND last_version >= ?" +
    " ORDER BY 1";
  
  /**
   * Sorts by owner, object, privilege, then column with nulls first, so an object-level row comes
   * before the column rows for the same privilege.
   */
  private static String s_getObjGrants =
    "SELECT obj_owner, obj_name, col_name, privilege, flag" +
    " FROM mgmt_cm_baseline_objgrants" +
    " WHERE baseline_guid = hextoraw(?)" +
      " AND grantee_name = ?" +
      " AND first_version <= ?" +
      " AND last_version >= ?" +
    " ORDER BY 1, 2, 4, 3 NULLS FIRST";

  private static String s_getConsGroups =
      "SELECT cons_group, flag" +
      " FROM mgmt_cm_baseline_cons_groups" +
      " WHERE baseline_guid = hextoraw(?)" +
        " AND grantee_name = ?" +
        " AND first_version <= ?" +
        " AND last_version >= ?" +
      " ORDER BY 1";

    
}
