/*
 * Loads an existing application context's details from the data dictionary into its attributes,
 * using two queries. The first reads dba_context for the namespace held in the attributes' name
 * and sets the schema-qualified package name, the type and the matching create key. The second
 * collects every policy context bound to that namespace as DrivingContext entries, taking each
 * object's type from dba_objects. The context's name must already be set, since both queries bind
 * it.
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

public class AppsContextInitializer extends EMObjectInitializer
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.security.vpd");

	public AppsContextInitializer(Locale locale)
	{
		setLocale(locale);
	}

	/**
	 * Initialize the attributes
	 */
	public void initialize(Attributes attributes, EMConnection emConnection) throws AdminObjectException
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("AppsContextInitializer.initialize IN");
		}

		AppsContextAttributes appsContextAttributes = (AppsContextAttributes) attributes;
		ArrayList list = new ArrayList();
		PreparedStatement stmt = null;
		ResultSet result = null ;

        String test = null;
                  try
                  {
                      // The name is compared exactly against the namespace; only the first row is used.
                      test = appsContextAttributes.getName();
                      stmt = emConnection.prepareStatement("select namespace , schema , package, type from dba_context where namespace = ?");
                      stmt.setString(1, test);
                      result = stmt.executeQuery();
                     // If no row matches, the package name, type and create key keep their current
                     // values. A type outside the four listed leaves the create key unchanged, and
                     // that key starts as accloc in AppsContextAttributes.
                     if (result.next())
                     {
                         String schema = result.getString(2);
                         String pckge = result.getString(3);
						 // Example: schema HR and package CTX_PKG give HR.CTX_PKG, the form that
						 // AppsContextSQLGenerator splits back apart on the dot.
						 appsContextAttributes.setFullPackageName(schema+"."+pckge);
						 String type = result.getString(4);
						 appsContextAttributes.setType(type);
						 appsContextAttributes.setType(type);
						 if (type.equalsIgnoreCase("ACCESSED LOCALLY"))
						 {
							appsContextAttributes.setTypeCreate("accloc");

						 }
						 else if (type.equalsIgnoreCase("INITIALIZED GLOBALLY"))
						 {
							appsContextAttributes.setTypeCreate("initglob");
						 }
						 else if (type.equalsIgnoreCase("INITIALIZED EXTERNALLY"))
						 {
							appsContextAttributes.setTypeCreate("initex");
						 }
						  else if (type.equalsIgnoreCase("ACCESSED GLOBALLY"))
						  {
							appsContextAttributes.setTypeCreate("accglob");
						  }
                     }
                  }
				  catch (SQLException e)
				   {
					   throw new AdminObjectException("Failed to initialize LS Policy"+e.getMessage());
				   }
                  finally
                  {
                      // Closed before the second query reuses stmt and result, so the first cursor
                      // is released even when it throws.
                      JDBCUtil.close(stmt, result);
                  }
                try
                {
                    String query = "select t.attribute,t.object_owner,t.object_name,s.object_type from dba_policy_contexts t,dba_objects s where t.namespace = ? and t.object_owner=s.owner and t.object_name=s.object_name";
                    stmt = emConnection.prepareStatement(query);
                    // Unlike the first query, this one upper-cases the name, so a name of apps
                    // matches policy contexts stored under APPS.
                    stmt.setString(1, test.toUpperCase());
                    result = stmt.executeQuery();
                    // Starts at -1 so the first row lands at index 0 and each later row is
                    // appended in query order.
                    int rowNum = -1;
                    while(result.next())
                    {
                        DrivingContext drvCtx = new DrivingContext();
                        s_log.debug("&&&&&&&&&&&&&&&&&&&&&Inside count");
                        rowNum++;
                        String attributeName = result.getString(1);
                        String schemaName = result.getString(2);
                        String objectName = result.getString(3);
                        String objectType = result.getString(4);
                        drvCtx.setAttributeName(attributeName);
                        drvCtx.setSchemaName(schemaName);
                        drvCtx.setObjectName(objectName);
                        drvCtx.setObjType(objectType);
                        list.add(rowNum, drvCtx);
                    }
                    // The list is replaced even when no rows come back, leaving an empty list
                    // rather than earlier entries.
                    appsContextAttributes.setDrivingContextList(list);
                }
                catch (SQLException e)
                {
                   if (s_log.isDebugEnabled() ) {
                	   s_log.debug("SQLException throws " + e.toString());
                   }
				   throw new AdminObjectException("Failed to initialize LS Policy"+e.getMessage());
                }
                finally
                {
                 JDBCUtil.close(stmt, result);
                }
	}
}
