/*
 * Builds DBMS_RLS delete_policy_group blocks for one policy group or a batch of them, and refuses
 * the delete while DBA_POLICIES still lists policies in a group. validateParameters runs the
 * inherited checks, then counts the policies in each group with a prepared query. It reads the
 * single group from context attributes when onames is absent, and each onames row otherwise.
 * getDeleteSQL and getDeleteSQLs quote the schema, object and group names with BeanUtils.addQuotes
 * and fill the template with doSubs. One shared instance comes from getInstance.
 */
package oracle.sysman.emo.adm.security.vpd;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.sec.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

/**
*
* This is a Command Handler for Policy Group under a object
**/
public class PolicyGroupCommandHandler extends DBObjectCommandHandler

{
private final static Log4jLogger s_log = Log4jLogger.getInstance("emo.adm.security.vpd");

/**
 * Lazily created shared instance, set only inside the synchronized getInstance.
 */
private static PolicyGroupCommandHandler thisInstance = null;
    
    private PolicyGroupCommandHandler()
    {
    }
    
    /** getInstance
     *  make it as a singleton class
     *
     */
    public static synchronized PolicyGroupCommandHandler getInstance() {
       if (thisInstance==null)
          thisInstance = new PolicyGroupCommandHandler();
       return thisInstance;
    }    
    
    /** getDeleteSQL
     *  gives a SQL statemen for deleting Policy Group
     *
     */
    protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException {
       if (s_log.isDebugEnabled())
           s_log.debug("PolicyCommandHandler.getDeleteSQL:IN");
       String deleteSQL = "begin dbms_rls.delete_policy_group(object_schema => '%s', object_name => '%s', policy_group => '%s');  end; ";
       String[] bindings = null;
       // The group name is read from the policyGroupPolicyName attribute, while schema and object
       // come from the same attributes PolicyCommandHandler reads.
       String policyName = (String)context.getContextAttribute("policyGroupPolicyName");
       String schemaName = (String)context.getContextAttribute("policySchemaName");
       String objectName = (String)context.getContextAttribute("policyObjectName");

       // The order matches the template slots: schema, object, group.
       bindings = new String[] {BeanUtils.addQuotes(schemaName),
                               BeanUtils.addQuotes(objectName),
                               BeanUtils.addQuotes(policyName)};
       deleteSQL = doSubs(deleteSQL,bindings);
       if (s_log.isDebugEnabled())
           s_log.debug("QueueTableCommandHandler.getDeleteSQL:OUT. The SQL is " + deleteSQL);                      
        return deleteSQL;
    } // getDeleteSQL
    
    /** getDeleteSQLs
     *  gives SQL statements for deleting Policy Groups
     *
     */
    protected String[] getDeleteSQLs(AdminObjectContext context) throws DBObjectCommandException {
       if (s_log.isDebugEnabled())
           s_log.debug("PolicyCommandHandler.getDeleteSQLs:IN");
       String deleteSQL = "";
       // Each onames row is a Vector read by position: 0 is the group name, 1 the schema and 2 the
       // object. The result array keeps the row order, and an empty onames gives an empty array.
       Vector onames = (Vector)context.getContextAttribute("onames");
       
       int size = onames.size();
       String[] sqls = new String[size];
       String[] bindings = null;
       for (int i=0; i<size; i++) {
          String policyGroupName = (String)((Vector) onames.elementAt(i)).elementAt(0);
          String schemaName = (String)((Vector) onames.elementAt(i)).elementAt(1);
          String objectName = (String)((Vector) onames.elementAt(i)).elementAt(2);
          
          deleteSQL ="begin dbms_rls.delete_policy_group(object_schema => '%s', object_name => '%s', policy_group => '%s');  end; ";

          bindings = new String[] {BeanUtils.addQuotes(schemaName),
                                   BeanUtils.addQuotes(objectName),
                                   BeanUtils.addQuotes(policyGroupName)};
          sqls[i] = doSubs(deleteSQL,bindings);                      
       }
       return sqls;
    }
    
    /** Validate Parameters before issuing delete command
     *  We only allow deleting of policy group if it has no children in it
     */
    protected void validateParameters(EMConnection conn, AdminObjectContext context) throws DBObjectCommandException {
        // The inherited checks run first, so a failure there stops before any database query.
        super.validateParameters(conn, context);
        
        
        // A null onames means a single delete driven by context attributes; otherwise every row is
        // checked.
        Vector onames = (Vector)context.getContextAttribute("onames");
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        /* 
         * First lets validate for the single object delete, we will get parameters in the context itself
         */
         
         if(onames == null) {
            String policyGroupName = (String)context.getContextAttribute("policyGroupPolicyName");
        	String schemaName = (String)context.getContextAttribute("policySchemaName");
        	String objectName = (String)context.getContextAttribute("policyObjectName");	
        	
        	try {
        		// Names are bound as LIKE patterns, so a % or _ inside a name acts as a wildcard
        		// rather than a literal character.
        		pstmt = conn.prepareStatement(" SELECT COUNT(*) as policy_count"+
        															" FROM DBA_POLICIES"+
        															" WHERE  POLICY_GROUP LIKE ?"+
        															" AND OBJECT_OWNER like ?"+ 
        															" and OBJECT_NAME like ? ");
        		pstmt.setString(1,policyGroupName);
        		pstmt.setString(2,schemaName);
        		pstmt.setString(3,objectName);
        		rs = pstmt.executeQuery();
        	
        		int policy_count = 0;
        	
        		// COUNT(*) yields one row; the zero default stands if no row comes back.
        		if(rs.next()) {
        			policy_count = rs.getInt("POLICY_COUNT");
        		}
        		
        		// The statement and result set are closed and nulled before the check below. The
        		// finally block, which also runs after that throw, then gets nulls rather than
        		// closing them again.
        		JDBCUtil.close(pstmt, rs);
        		pstmt = null;
        		rs = null;
        	
        		// Any policy in the group blocks the delete. The localized message gets the group
        		// name as its only argument; for example, group G1 with 2 policies reports G1.
        		if(policy_count > 0) {
        			ResourceBundle rb = ResourceBundle.getBundle(PolicyMsg.class.getName(), getLocale());
        			String msg = rb.getString("POLICIES_PRESENT_UNDER_POLICYGROUP");
        			Object[] arguments = {
        					policyGroupName
        			};
        			msg = MessageFormat.format(msg, arguments);
        			throw new DBObjectCommandException(msg);
        		}
        	
        	} catch (SQLException e) {
        		// Query failures surface as DBObjectCommandException carrying only the SQL error
        		// text. The exception thrown above is not a SQLException, so it passes through
        		// this catch.
        		throw new DBObjectCommandException(e.getMessage());
        	} finally {
        		JDBCUtil.close(pstmt, rs);
        	}
        } else {
        	int size = onames.size();
        	// The first group that still has policies throws and ends validation, so no group
        	// after it in the batch is checked.
        	for (int i=0; i<size; i++) {
            String policyGroupName = (String)((Vector) onames.elementAt(i)).elementAt(0);
            String schemaName = (String)((Vector) onames.elementAt(i)).elementAt(1);
            String objectName = (String)((Vector) onames.elementAt(i)).elementAt(2);
            
             try {
        		// A new statement is prepared for each row, and the close at the end of each pass
        		// keeps at most one open at a time.
        		pstmt = conn.prepareStatement(" SELECT COUNT(*) as policy_count"+
        															" FROM DBA_POLICIES"+
        															" WHERE  POLICY_GROUP LIKE ?"+
        															" AND OBJECT_OWNER like ?"+ 
        															" and OBJECT_NAME like ? ");
        		pstmt.setString(1,policyGroupName);
        		pstmt.setString(2,schemaName);
        		pstmt.setString(3,objectName);
        		rs = pstmt.executeQuery();
        	
        		int policy_count = 0;
        	
        		if(rs.next()) {
        			policy_count = rs.getInt("POLICY_COUNT");
        		}
        		
        		JDBCUtil.close(pstmt, rs);
        		pstmt = null;
        		rs = null;
        	
        		if(policy_count > 0) {
        			ResourceBundle rb = ResourceBundle.getBundle(PolicyMsg.class.getName(), getLocale());
        			String msg = rb.getString("POLICIES_PRESENT_UNDER_POLICYGROUP");
        			Object[] arguments = {
        					policyGroupName,
        			};
        			msg = MessageFormat.format(msg, arguments);
        			throw new DBObjectCommandException(msg);
        		}
        	
        	} catch (SQLException e) {
        		throw new DBObjectCommandException(e.getMessage());
        	} finally {
        		JDBCUtil.close(pstmt, rs);
        	}
        	}
        	
         }
    }
}
