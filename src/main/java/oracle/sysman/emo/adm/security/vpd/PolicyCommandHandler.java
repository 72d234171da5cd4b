/*
 * Builds and runs DBMS_RLS PL/SQL blocks that drop, enable or disable row-level security policies,
 * using names taken from the AdminObjectContext. Each builder picks the plain or grouped DBMS_RLS
 * call depending on whether the policy group is SYS_DEFAULT. It quotes the names with
 * BeanUtils.addQuotes and fills the %s slots with doSubs. commandIssued routes the DELETE and
 * enable_disable commands, and executeDDL turns a matching DBMS_RLS error into a localized
 * no-privileges message. One shared instance is handed out by getInstance.
 */
package oracle.sysman.emo.adm.security.vpd;

import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Pattern;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.sec.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

/**
 *
 * This is a Command Handler for Policy object
 **/
public class PolicyCommandHandler extends DBObjectCommandHandler {
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.adm.security.vpd");

    /**
     * Lazily created shared instance, written only by getInstance while it holds the class lock.
     */
    private static PolicyCommandHandler thisInstance = null;
    
    private PolicyCommandHandler() {
    	
    }
    
    /** getInstance
     *  make it as a singleton class
     *
     */
    public static synchronized PolicyCommandHandler getInstance() {
       if (thisInstance==null)
          thisInstance = new PolicyCommandHandler();
       return thisInstance;
    }    
    
    /** getDeleteSQL
     *  gives a SQL statemen for deleting Policy
     *
     */
    protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException {
       if (s_log.isDebugEnabled())
           s_log.debug("PolicyCommandHandler.getDeleteSQL:IN");
       String[] bindings = null;
       String deleteSQL = "";
       // The context must hold policyGroupName, because the SYS_DEFAULT test below calls a method
       // on it and a null value would end in a NullPointerException.
       String policyName = (String)context.getContextAttribute("policyPolicyName");
       String schemaName = (String)context.getContextAttribute("policySchemaName");
       String objectName = (String)context.getContextAttribute("policyObjectName");
       String policyGroup = (String)context.getContextAttribute("policyGroupName");
       // A policy in the default group SYS_DEFAULT is dropped with drop_policy, which takes no
       // group; the match ignores case, so sys_default also qualifies. Any other group needs
       // drop_grouped_policy with the group name.
       if(policyGroup.equalsIgnoreCase("SYS_DEFAULT")) {
    	   deleteSQL = "begin dbms_rls.drop_policy(object_schema => '%s', object_name => '%s', policy_name => '%s');  end; ";
           // Bindings are listed in the same order as the %s slots in the template: schema,
           // object, then policy.
           bindings = new String[] {BeanUtils.addQuotes(schemaName),
                               BeanUtils.addQuotes(objectName),
                               BeanUtils.addQuotes(policyName)};
       } else {
    	   deleteSQL = "begin dbms_rls.drop_grouped_policy(object_schema => '%s', object_name => '%s', policy_group => '%s', policy_name => '%s');  end; ";
           bindings = new String[] {BeanUtils.addQuotes(schemaName),
                               BeanUtils.addQuotes(objectName),
                               BeanUtils.addQuotes(policyGroup),
                               BeanUtils.addQuotes(policyName)};
       }
       
       
       
       deleteSQL = doSubs(deleteSQL,bindings);
       if (s_log.isDebugEnabled())
           s_log.debug("QueueTableCommandHandler.getDeleteSQL:OUT. The SQL is " + deleteSQL);                      
        return deleteSQL;
    } // getDeleteSQL
    
    /** getDeleteSQLs
     *  gives SQL statements for deleting Policy
     *
     */
    protected String[] getDeleteSQLs(AdminObjectContext context) throws DBObjectCommandException {
       if (s_log.isDebugEnabled())
           s_log.debug("PolicyCommandHandler.getDeleteSQLs:IN");
       // onames holds one Vector per selected policy, read by position: 0 is the policy name, 1
       // the schema, 2 the object and 3 the policy group.
       Vector onames = (Vector)context.getContextAttribute("onames");
       
       int size = onames.size();
       // The result has one statement per row, in the same order as onames, so an empty onames
       // gives an empty array.
       String[] sqls = new String[size];
       String[] bindings = null;
       String deleteSQL = "";
       for (int i=0; i<size; i++) {
          String policyName = (String)((Vector) onames.elementAt(i)).elementAt(0);
          String schemaName = (String)((Vector) onames.elementAt(i)).elementAt(1);
          String objectName = (String)((Vector) onames.elementAt(i)).elementAt(2);
          String policyGroup = (String)((Vector) onames.elementAt(i)).elementAt(3);
          // The same SYS_DEFAULT choice as in getDeleteSQL is made for each row, so one batch can
          // mix drop_policy and drop_grouped_policy calls.
          if(policyGroup.equalsIgnoreCase("SYS_DEFAULT")) {
        	   deleteSQL = "begin dbms_rls.drop_policy(object_schema => '%s', object_name => '%s', policy_name => '%s');  end; ";
               bindings = new String[] {BeanUtils.addQuotes(schemaName),
                                   BeanUtils.addQuotes(objectName),
                                   BeanUtils.addQuotes(policyName)};
           } else {
        	   deleteSQL = "begin dbms_rls.drop_grouped_policy(object_schema => '%s', object_name => '%s', policy_group => '%s', policy_name => '%s');  end; ";
               bindings = new String[] {BeanUtils.addQuotes(schemaName),
                                   BeanUtils.addQuotes(objectName),
                                   BeanUtils.addQuotes(policyGroup),
                                   BeanUtils.addQuotes(policyName)};
           }
          sqls[i] = doSubs(deleteSQL,bindings);                      
       }
       if (s_log.isDebugEnabled())
           s_log.debug("PolicyCommandHandler.getDeleteSQLs:OUT."); 
       return sqls;
    }
    
    /**
     * Routes the two commands this handler owns, with DELETE going to the inherited onDelete.
     * Every other command id, including unknown ones, is deferred to DBObjectCommandHandler.
     */
    public Object commandIssued(
    	       String commandId,
    	       EMConnection conn,
    	       AdminObjectContext context)
    	         throws SQLException, DBObjectCommandException, AdminObjectException{

    	       // Delete list node button
    		if (commandId.equals("DELETE"))
    	         return onDelete(conn, context);
    		// enable/disable button for the policy
    		else if(commandId.equals("enable_disable"))
    			return onEnableDisableSQL(conn, context);
    		// If command is not recognized, pass it to the
  	       // superclass.
  	       return super.commandIssued(commandId, conn, context);
    	     }

    /** 
     *  This method generates SQL for the given object and executes it.
     */
    public Object onEnableDisableSQL(EMConnection con, AdminObjectContext context)
        throws SQLException, DBObjectCommandException
    {            
    	
        // Validation runs before any SQL is built, so a failing check stops the command before
        // executeDDL is reached.
        validateParameters(con, context);
        
        String sql  = getEnableDisableSQL(context);
        
        executeDDL(con, sql);
        return null;
    }

   protected String getEnableDisableSQL(AdminObjectContext context) throws DBObjectCommandException {
       if (s_log.isDebugEnabled())
           s_log.debug("PolicyCommandHandler.getDeleteSQL:IN");
       String[] bindings = null;
       String enbSQL = "";
	   String policyName = (String)context.getContextAttribute("policyPolicyName");
       String schemaName = (String)context.getContextAttribute("policySchemaName");
       String objectName = (String)context.getContextAttribute("policyObjectName");
       // The value is normalized first because it goes into the block unquoted, as enable => TRUE
       // or FALSE. Any other value throws here, before any SQL is built.
       String enable_disable = toPlsqlBoolean((String)context.getContextAttribute("enable_disable"));
       String policyGroup = (String)context.getContextAttribute("policyGroupName");
       
       // The grouped variant adds the group name as group_name, placed third in bindings to match
       // its slot between object_name and policy_name.
       if(policyGroup.equalsIgnoreCase("SYS_DEFAULT")) {
    	   enbSQL = "begin dbms_rls.enable_policy(object_schema => '%s', object_name => '%s', policy_name => '%s', enable => %s );  end; ";
           bindings = new String[] {BeanUtils.addQuotes(schemaName),
                               BeanUtils.addQuotes(objectName),
                               BeanUtils.addQuotes(policyName),
                               enable_disable};
       } else {
    	   enbSQL = "begin dbms_rls.enable_grouped_policy(object_schema => '%s', object_name => '%s', group_name => '%s', policy_name => '%s', enable => %s );  end; ";
           bindings = new String[] {BeanUtils.addQuotes(schemaName),
                               BeanUtils.addQuotes(objectName),
                               BeanUtils.addQuotes(policyGroup),
                               BeanUtils.addQuotes(policyName),
                               enable_disable};
       }
              
       enbSQL = doSubs(enbSQL,bindings);
       
       
       if (s_log.isDebugEnabled())
           s_log.debug("QueueTableCommandHandler.getDeleteSQL:OUT. The SQL is " + enbSQL);                      

       return enbSQL;
    }
   
   /**
    * Accepts only true or false, trimmed and in any case, and returns the PL/SQL literal; for
    * example " True " gives TRUE. Null is treated as an empty string, so it throws
    * DBObjectCommandException carrying the raw value, like any other text.
    */
   private static String toPlsqlBoolean(String value) throws DBObjectCommandException {
       String v = (value == null) ? "" : value.trim();
       if (v.equalsIgnoreCase("TRUE"))
           return "TRUE";
       if (v.equalsIgnoreCase("FALSE"))
           return "FALSE";
       throw new DBObjectCommandException("Invalid value for enable: " + value);
   }

   /**
    * Wraps the inherited executeDDL so that statements run through this handler get the error
    * translation below.
    */
   public void executeDDL(EMConnection emConnection, String sql) throws SQLException {
       try {
           super.executeDDL(emConnection, sql);
       } catch (SQLException E) {
           // (?s) lets .* cross line breaks, so a multi-line error text matches whenever ORA-06550
           // appears anywhere before DBMS_RLS. The match is case-sensitive and must cover the
           // whole message.
           if(Pattern.matches("(?s).*ORA-06550.*DBMS_RLS.*", E.getMessage())) {
        	   ResourceBundle rb = ResourceBundle.getBundle(PolicyMsg.class.getName(), getLocale());
        	   String userNoPrivileges = rb.getString("USER_NO_PRIVILEGES");
        	   // The replacement carries only the localized USER_NO_PRIVILEGES text from
        	   // PolicyMsg, in the handler's locale; the original message and error code are not
        	   // kept.
        	   throw new SQLException(userNoPrivileges);
           } else {
        	   // Any other error is rethrown unchanged.
        	   throw E;
           }
       }
       
   }

    

  
}
