/*
 * Loads a policy group's details and its member policies from the database data dictionary into a
 * PolicyGroupAttributes object. initialize runs two queries in turn on the given connection. The
 * first reads the group from dba_policy_groups and stores its name and its owner-qualified object.
 * The second reads every matching row of dba_policies and turns each into a Policy, which is
 * itself initialized on the same connection before it is collected. Both queries filter by group
 * name, schema and object with LIKE, and any SQLException is rethrown as AdminObjectException
 * after the statement and result set are closed.
 */
package oracle.sysman.emo.adm.security.vpd;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class PolicyGroupInitializer extends EMObjectInitializer

{

private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.security.vpd");

	public PolicyGroupInitializer(Locale locale)

	{
	   setLocale(locale);
	}
	public void initialize(Attributes attributes, EMConnection emConnection)

            throws AdminObjectException
	 {
         if (s_log.isDebugEnabled())
		 {
		   s_log.debug("PolicyInitializer.initialize IN");
		 }

		 // The caller must pass a PolicyGroupAttributes; any other Attributes type fails here with
		 // ClassCastException.
		 PolicyGroupAttributes policyGroupAttributes = (PolicyGroupAttributes)attributes;
		 // Collects the Policy objects from the second query; it is stored on the attributes only
		 // if that query completes.
		 ArrayList list = new ArrayList();
                 PreparedStatement stmt = null;
                 ResultSet result = null;

                 try
                 {

                         String test = policyGroupAttributes.getName();
			 String objectName = policyGroupAttributes.getObjectName();
			 String schemaName = policyGroupAttributes.getSchemaName();

                         String query = "select t.policy_group, t.object_owner, t.object_name from dba_policy_groups t where t.policy_group like ? and t.object_owner like ? and t.object_name like ?";
			 stmt = emConnection.prepareStatement(query);
			 // The group name is bound unchanged, so any % or _ in it acts as a LIKE wildcard.
			 stmt.setString(1, test);

			 if(schemaName != null && !schemaName.equalsIgnoreCase("") )
			 {
                         	stmt.setString(2,schemaName);
			 }
			 else
			 {
				stmt.setString(2,"%");
			 }

			 if(objectName != null && !objectName.equalsIgnoreCase(""))
			 {
                        	 stmt.setString(3 , objectName);
			 }
			 else
			 {
				 stmt.setString(3 , "%");
			 }
                         result = stmt.executeQuery();

			 // Only the first matching row is used; if none match, the group name and object
			 // schema name keep their old values and the policy query still runs.
			 if(result.next())
			 {
			        policyGroupAttributes.setPolicyGroupName(result.getString(1));
				String ownerName = result.getString(2);
			        String objectTableName = result.getString(3);
				// Stored as owner.object, so owner HR and object EMP give HR.EMP.
				policyGroupAttributes.setObjectSchemaName(ownerName + "."+objectTableName);
       			}
		}
                catch(SQLException e)
                {
                        if (s_log.isDebugEnabled())
                        {
                          // The error is written only when debug logging is enabled.
                          s_log.error("Error : " , e);
                        }
       	                throw new AdminObjectException("Failed to initialize LS Policy"+e.getMessage());
		}
		finally
		{
        		// Closing here lets the second block reuse stmt and result.
        		JDBCUtil.close(stmt,result);
		}

		try
		{
			// As above, a null or empty schema or object name is bound as the wildcard "%".
			String query = "select policy_name, enable, pf_owner, function from dba_policies where Policy_group like ? and OBJECT_OWNER like ? and OBJECT_NAME like ?  ";
			stmt = emConnection.prepareStatement(query);

			String test = policyGroupAttributes.getName();
			String objectName = policyGroupAttributes.getObjectName();
			String schemaName = policyGroupAttributes.getSchemaName();

			stmt.setString(1, test);
			stmt.setString(2, (schemaName != null && !schemaName.equalsIgnoreCase("")) ? schemaName : "%");
			stmt.setString(3, (objectName != null && !objectName.equalsIgnoreCase("")) ? objectName : "%");
	                result = stmt.executeQuery();

			// Starts at -1 so the first increment gives index 0, and add(rowNum, policy) appends
			// the policies in result order.
			int rowNum =-1;
			while(result.next())
			{
	                   Policy policy = new Policy();
			   s_log.debug("&&&&&&&&&&&&&&&&&&&&&Inside count");

		 	   rowNum++;
 		           String policyName = result.getString(1);

			   String enabled = result.getString(2);
			   boolean enable = false;

			   policy.setName(policyName);

			   // Only the exact string YES enables the policy; any other value leaves it disabled.
			   if(enabled.equals("YES"))
			   {
			      enable = true;
			   }

			   policy.setEnable(enable);
			   policy.setPolicyOwnerAndFunction(result.getString(3)+"."+result.getString(4));
			   // These are the raw attribute values, not the % bound in the query, so they may be
			   // null or empty.
			   policy.setSchemaName(schemaName);
			   policy.setObjectName(objectName);
			   policy.setPolicyGroupName(policyGroupAttributes.getName());

		           // Each policy runs its own initializer on the same connection while this result
		           // set is still open.
		           policy.getInitializer().initialize(policy.getCurrentAttributes(), emConnection);
			   list.add(rowNum,policy);
		       }

		     policyGroupAttributes.setPolicyList(list);
		}
		catch(SQLException e)
		{
			if (s_log.isDebugEnabled())
                        {
                          s_log.debug("SQLException throws "+e.toString());
                        }
		  throw new AdminObjectException("Failed to initialize LS Policy"+e.getMessage());
		}
		finally
		{
        		JDBCUtil.close(stmt,result);
		}
         }
}
