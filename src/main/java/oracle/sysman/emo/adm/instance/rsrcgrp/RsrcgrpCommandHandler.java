/*
 * Handles the delete command for a resource consumer group through one shared instance. onDelete
 * first checks the parameters. It then refuses the delete with GROUP_DELETE_ERROR when any
 * non-pending plan directive still names the group, and otherwise hands the delete to the
 * inherited handler. getDeleteSQL supplies a PL/SQL block that runs delete_consumer_group inside a
 * fresh pending area and submits it.
 */
package oracle.sysman.emo.adm.instance.rsrcgrp;

import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.RsrcGroupMsg;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLVecHelper;

public class RsrcgrpCommandHandler extends DBObjectCommandHandler
{

  private static RsrcgrpCommandHandler s_rsrcgrpCommandHandler = null;
   
  private RsrcgrpCommandHandler()
  {
  }
   
    public Object onDelete(EMConnection con, AdminObjectContext context)
                          throws SQLException,DBObjectCommandException
   {
   Object obj = null;

      validateParameters( con, context );

      // check whether the group is referenced by any plan

   String objectName
      = (String) context.getContextAttribute("oname"); 

      Vector parentPlans = getParentPlans(objectName, con);

      if ( null != parentPlans && ! parentPlans.isEmpty() )
         throw new DBObjectCommandException(getString("GROUP_DELETE_ERROR"));

      // delete the resource group
      obj = super.onDelete( con, context );

      return obj;
   }

   private Vector getParentPlans(String groupName, EMConnection conn)
   {
      // A null or empty name skips the query and returns null, which onDelete treats as having no
      // referencing plans.
      if ( null != groupName && 0 != groupName.length() )
      {
         SQLVecHelper sqlHelper = new SQLVecHelper(conn);

         Vector args = new Vector();
         args.addElement(groupName);


         // retrieve the plans that have a directive for this group
         String sql
           = "SELECT plan FROM sys.dba_rsrc_plan_directives WHERE " +
             "group_or_subplan = ? " +
             "AND (status <> 'PENDING' OR status IS NULL)";

         return (Vector) sqlHelper.executeQuery(sql, args);
      }

      return null;
   }

   protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException
   {
   // the group name is substituted inside a quoted literal

     String[] bindings = new String[1];

      String objectName = getObjectName(context);
      // double embedded quotes so the name stays within the literal
      bindings [0] = (null == objectName) ? null : objectName.replace("'", "''");
    
   // Clearing any pending area first lets create_pending_area start from an empty one, and
   // submit_pending_area applies the deletion.
   String pattern = "BEGIN\n dbms_resource_manager.clear_pending_area();\n dbms_resource_manager.create_pending_area();\n dbms_resource_manager.delete_consumer_group( consumer_group=> '%s' );\n dbms_resource_manager.submit_pending_area();\n END;";
   String sqlString = doSubs(pattern, bindings);

      return (sqlString);
   }
    
   public static RsrcgrpCommandHandler getInstance()
   {
      // The instance is created on the first call and reused after that.
      if(s_rsrcgrpCommandHandler == null)
            s_rsrcgrpCommandHandler =  new RsrcgrpCommandHandler();
      return(s_rsrcgrpCommandHandler);
   }

   private String getString(String MsgID)
   {
      return getBundle().getString(MsgID);
   }

   private ResourceBundle getBundle()
   {
     ResourceBundle rb = null;

     // Messages are loaded for the handler's locale.
     rb = ResourceBundle.getBundle(
               RsrcGroupMsg.class.getName(),
               getLocale());

     return rb;
   }

}
