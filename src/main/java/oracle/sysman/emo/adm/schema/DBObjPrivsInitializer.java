/*
 * Reads the privileges granted on one schema object and loads them, one row per grant, into
 * ObjectPrivilegesAttributes. initialize clears the list, picks one of four SQL queries from the
 * connection's option support, privilege roles and version, binds the schema and object name, and
 * adds a OneObjPrivsRowAttributes for each result row. getBoolVal turns the text grantable flag
 * into a boolean, and getInstance hands out one shared instance.
 */
package oracle.sysman.emo.adm.schema;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * DBObjPrivsInitializer is an EMObjectInitializer that loads the
 * object privileges granted on a database object into
 * ObjectPrivilegesAttributes.
 *
 */

public class DBObjPrivsInitializer extends EMObjectInitializer
{
   /**
   * Singleton instance accessor
   *
   */

   protected static DBObjPrivsInitializer getInstance()
   {
      // The instance is created on the first call and the same one is returned after that.
      if (s_instance == null)
      {
         s_instance = new DBObjPrivsInitializer();
      }
      return s_instance;
   }

   /**
    * Initialize the attributes of the indicated object.
    *
    * @param attribute The object attributes.
    * @param conn      The db connection to initialize on.
    *
    * @exception oracle.sysman.emSDK.admObj.AdminObjectException
    */

   public void initialize(Attributes attribute, EMConnection conn)
         throws AdminObjectException
   {
      // Callers must pass ObjectPrivilegesAttributes; any other Attributes type fails on this cast
      // before the list is touched.
      ObjectPrivilegesAttributes attr =
         (ObjectPrivilegesAttributes) attribute;

      // Clearing first keeps rows from an earlier call out of this result; if the query then
      // fails, the list holds only the rows added before the error.
      attr.resetPrivilegesList();

   	ResultSet rset = null;
	   PreparedStatement stmt = null;
      try
      {
			String sql = null;
         // The branches are tried in order, and each query returns privilege, grantee, grantor and
         // a YES/NO grantable flag in that column order, which the read loop depends on. This
         // first query also leaves out rows whose owner, grantor or grantee has type# 2.
         if (conn.isOptionSupported((short) 25))
         {
            sql =
               "SELECT tpm.name, ue.name, ur.name, "+
               "       decode(mod(oa.option$,2), 1, 'YES', 'NO') "+
               "FROM sys.objauth$ oa, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u, "+
               "sys.\"_BASE_USER\" ur, sys.\"_BASE_USER\" ue, "+
               "     table_privilege_map tpm "+
               "WHERE oa.obj# = o.obj# "+
               "  and oa.grantor# = ur.user# "+
               "  and oa.grantee# = ue.user# "+
               "  and oa.col# is null "+
               "  and oa.privilege# = tpm.privilege "+
               "  and u.user# = o.owner# "+
               "  and u.type# !=2 "+
               "  and ur.type# !=2 "+
               "  and ue.type# !=2 "+
               "  and u.name = ? " + // need sname here
               "  and o.name = ? "; // need oname here
         }
         else if (conn.hasAdditionalDbappsPrivs() || conn.hasOEMMonitorRole())
         {
            // From version 12.0 the user names are read through _BASE_USER; earlier versions read
            // sys.user$ directly, with otherwise the same joins and filters.
            if(conn.isVersionEqualOrHigher("12.0"))
            {
				sql =
               "SELECT tpm.name, ue.name, ur.name, "+
               "       decode(mod(oa.option$,2), 1, 'YES', 'NO') "+
               "FROM sys.objauth$ oa, sys.obj$ o, sys.\"_BASE_USER\" u, "+
               "sys.\"_BASE_USER\" ur, sys.\"_BASE_USER\" ue, "+
               "     table_privilege_map tpm "+
               "WHERE oa.obj# = o.obj# "+
               "  and oa.grantor# = ur.user# "+
               "  and oa.grantee# = ue.user# "+
               "  and oa.col# is null "+
               "  and oa.privilege# = tpm.privilege "+
               "  and u.user# = o.owner# "+
               "  and u.name = ? " + // need sname here
               "  and o.name = ? "; // need oname here
            }
            else
            {
               sql =
               "SELECT tpm.name, ue.name, ur.name, "+
               "       decode(mod(oa.option$,2), 1, 'YES', 'NO') "+
               "FROM sys.objauth$ oa, sys.obj$ o, sys.user$ u, "+
               "sys.user$ ur, sys.user$ ue, "+
               "     table_privilege_map tpm "+
               "WHERE oa.obj# = o.obj# "+
               "  and oa.grantor# = ur.user# "+
               "  and oa.grantee# = ue.user# "+
               "  and oa.col# is null "+
               "  and oa.privilege# = tpm.privilege "+
               "  and u.user# = o.owner# "+
               "  and u.name = ? " + // need sname here
               "  and o.name = ? "; // need oname here
            }
         }
         else
         {
            // Fallback when neither of the checks above holds: the same four columns come from the
            // dba_tab_privs view.
            sql = "SELECT privilege, grantee, grantor, grantable FROM sys.dba_tab_privs WHERE owner = ? and table_name = ?";
         }
   		stmt = conn.prepareStatement(sql);
   		// The schema and then the object name match the two placeholders, in that order, in every
   		// one of the four queries.
   		stmt.setString(1, BeanUtils.prepForSQL(attr.m_sname));
   		stmt.setString(2, BeanUtils.prepForSQL(attr.m_oname));
   		rset = stmt.executeQuery();

   		while(rset.next())
   		{
      		String priv = rset.getString(1);
   	   	String grantee = rset.getString(2);
      		String grantor = rset.getString(3);
      		String grantable = rset.getString(4);
            // Column 4 holds the text flag, so getBoolVal turns it into the boolean the row object
            // takes.
            OneObjPrivsRowAttributes oneRow = new OneObjPrivsRowAttributes(priv,grantee,grantor,getBoolVal(grantable));

            attr.addRow(oneRow);
   		}
      }
      catch (SQLException e)
      {
         // errors are reported to the caller; the list keeps the rows read so far
         throw new AdminObjectException(e.getMessage());
      }
		finally
		{
		   // Runs on success and on the reported SQLException alike.
		   JDBCUtil.close(stmt, rset);
		}
   }

    private boolean getBoolVal(String value)
    {
        // The match ignores case, so "YES" or "yes" gives true, while "NO" or any other text gives
        // false.
        return(value.compareToIgnoreCase("YES") == 0);
    }

/*
   :Private data members

   s_instance - the handle to the initializer instance
*/

   private static DBObjPrivsInitializer  s_instance = null;
}
