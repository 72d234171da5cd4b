/*
 * Turns audit entries chosen for removal into NOAUDIT statements and runs them. onMultiDelete
 * validates the connection and context, then asks getDeleteSQLs for one statement per AuditItem in
 * the context's deleteObjects vector, then executes them one by one in vector order. getDeleteSQL
 * builds a single statement from the auditOwner, auditName and auditOptions attributes. The
 * handler is a single instance, created on the first getInstance call and reused after that.
 */
package oracle.sysman.emo.adm.security.audit;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

public class AuditCommandHandler extends DBObjectCommandHandler
{
   private static AuditCommandHandler s_auditCommandHandler;

   private AuditCommandHandler(){}

   public static AuditCommandHandler getInstance()
   {
      if ( s_auditCommandHandler == null ) {
         s_auditCommandHandler = new AuditCommandHandler();
      }

      return s_auditCommandHandler;
   }

   public String[] getDeleteSQLs(AdminObjectContext aoc) throws DBObjectCommandException
   {

      String deleteObjectType = (String)aoc.getContextAttribute("deleteObjectType");
      Vector deleteObjects    = (Vector)aoc.getContextAttribute("deleteObjects");

      // A missing type becomes empty so the equals tests cannot throw; no branch then matches, and
      // every array slot stays null. deleteObjects itself must be non-null, since its size is read
      // next.
      if(deleteObjectType == null){
         deleteObjectType = "";
      }

      int nSize = deleteObjects.size();
      String [] sql = new String[nSize];

      for ( int i = 0; i < nSize; i++ ) {

         AuditItem item = (AuditItem)deleteObjects.elementAt(i);

         if(deleteObjectType.equals("statementType") ||
             deleteObjectType.equals("privilegeType"))
         {
            String user   = item.m_user;
            String option = item.m_option;
            String proxy  = item.m_proxy;

            // A blank user means a database-wide option, so "SELECT TABLE" gives NOAUDIT SELECT
            // TABLE. Only a null proxy picks the plain BY form. With proxy P1 and user U1 the
            // result is NOAUDIT SELECT TABLE BY P1 ON BEHALF OF U1.
            if(user == null || user.trim().length() == 0)
            {

               String bindings[] = new String[1];
               bindings[0] = option;
               sql[i] = doSubs("NOAUDIT %s", bindings);

            } else {
               if(proxy == null)
               {
                  String bindings[] = new String[2];
                  bindings[0] = option;
                  bindings[1] = user;
                  sql[i] = doSubs("NOAUDIT %s BY %s", bindings);

               } else {
                  String bindings[] = new String[3];
                  bindings[0] = option;
                  bindings[1] = proxy;
                  bindings[2] = user;
                  sql[i] = doSubs("NOAUDIT %s BY %s ON BEHALF OF %s", bindings);
               }
            }

         }

         if(deleteObjectType.equals("objectType")) {

            String schema          = item.m_schema;
            String oname           = item.m_oname;
            String audit_options   = item.m_audit_options;
            String otype           = item.m_otype;

            String bindings[] = new String[2];
            bindings[0] = audit_options;
            // doSubs doubles double quotes in the values, so the quotes go in the template.
            String target = "%s";
            // Without a schema the object name is substituted bare. With a schema, schema and name
            // both sit inside quotes: options SELECT, name EMP and schema S give NOAUDIT SELECT ON
            // "S"."EMP" when prepForSQL leaves S unchanged.
            if (schema == null || schema.trim().length() == 0) {
               bindings[1] = oname;
            } else {
               bindings = new String[] {audit_options, BeanUtils.prepForSQL(schema), oname};
               target = "\"%s\".\"%s\"";
            }

            // m_otype must be non-null here. Directory objects get the ON DIRECTORY form.
            if(otype.equals("DIRECTORY"))
            {
               sql[i] = doSubs("NOAUDIT %s ON DIRECTORY " + target, bindings);
            } else {
               sql[i] = doSubs("NOAUDIT %s ON " + target, bindings);
            }
         }

      } //end for

      return sql;
   }

   public Object onMultiDelete(EMConnection con, AdminObjectContext aoc)
      throws SQLException, DBObjectCommandException {

      validateParameters(con,aoc);
      String sql[] = getDeleteSQLs(aoc);

      for(int i=0; i < sql.length; i++) {
         // Statements run in order; if one throws, the rest are skipped and the earlier ones are
         // not undone here.
         executeDDL(con, sql[i]);
      }

      return null;

   }

   protected String getDeleteSQL(AdminObjectContext aoc) throws DBObjectCommandException {

      String schema        = (String)aoc.getContextAttribute("auditOwner");
      String oname         = (String)aoc.getContextAttribute("auditName");
      String audit_options = (String)aoc.getContextAttribute("auditOptions");

      String sql  = "";
      String bindings[] = new String[2];
      bindings[0] = audit_options;
      String target = "%s";
      if (schema == null || schema.trim().length() == 0) {
         bindings[1] = oname;
      } else {
         bindings = new String[] {audit_options, BeanUtils.prepForSQL(schema), oname};
         target = "\"%s\".\"%s\"";
      }
      // Same quoting rules as the object branch of getDeleteSQLs, but there is no DIRECTORY form.
      sql = doSubs("NOAUDIT %s ON " + target, bindings);

      return sql;
   }

} // end class
