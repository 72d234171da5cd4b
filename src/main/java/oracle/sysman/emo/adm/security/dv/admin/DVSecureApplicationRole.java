/*
 * Loads one role by ID from DVSYS.DV$ROLE and holds its name, enabled status and rule set name as
 * strings. The constructor stores the ID and runs the query at once, so a new object is already
 * filled.
 */
package oracle.sysman.emo.adm.security.dv.admin;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DVSecureApplicationRole {

   String roleID     = null;
   String roleName       = null;
   String roleStatus = null;
   String ruleSet        = null;

   /**
    * The ID is stored before the query runs. With a null connection no query runs, and name,
    * status and rule set stay null.
    */
   public DVSecureApplicationRole( EMConnection con,String sRoleID) throws SQLException
   {
      roleID = sRoleID;
      initialize(con, roleID);
   }

   /**
    * Fills the properties from the row whose ID# equals roleID, but leaves the roleID field
    * unchanged. If no row matches, the fields keep their values; if several match, the last row
    * wins. The statement and result set are closed even when the query throws, and SQLException
    * reaches the caller.
    */
   public void initialize(EMConnection con, String roleID) throws SQLException
   {
      PreparedStatement pstmt = null;
      ResultSet rst = null;

      try {
         if (con != null)
         {
            pstmt = con.prepareStatement("SELECT ROLE,ENABLED, RULE_NAME FROM DVSYS.DV$ROLE  WHERE ID#=?");
            pstmt.setString(1, roleID);
            rst = pstmt.executeQuery();
            while(rst.next())
            {
               setRoleName(rst.getString(1));
               setRoleStatus(rst.getString(2));
               setRuleSet(rst.getString(3));
            }
         }
      }
      finally {
         JDBCUtil.close (pstmt, rst);
      }
   }

   public void setRoleID(String roleID ){
      this.roleID = roleID;
   }
   public String getRoleID()
   {
      return roleID;
   }

   public void setRoleName(String roleName)
   {
      this.roleName = roleName;
   }

   public String getRoleName()
   {
      return roleName;
   }

   public void setRoleStatus(String roleStatus)
   {
      this.roleStatus = roleStatus;
   }

   public String getRoleStatus()
   {
      return roleStatus;
   }

   public void setRuleSet(String ruleSet)
   {
      this.ruleSet = ruleSet;
   }

   public String getRuleSet()
   {
      return ruleSet;
   }

}
