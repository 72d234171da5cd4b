/*
 * Builds the statements that create an application context. First comes one CREATE CONTEXT naming
 * the namespace, its package and an optional type clause. Then comes one
 * dbms_rls.add_policy_context block for each driving context in the current attributes. The short
 * create key, such as the ones AppsContextInitializer stores, is turned back into SQL wording
 * here.
 */
package oracle.sysman.emo.adm.security.vpd;

import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class AppsContextSQLGenerator extends DBObjectSQLGenerator
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.security.vpd");

	public Vector getDropSQLs(DBObject object)
	{
	    return null;
	}

	// Doubles single quotes so a value can be placed inside a PL/SQL string literal
	private static String escapeQuotes(String value)
	{
		// Example: O'NEIL becomes O''NEIL, so the literal ends where the template expects. Null
		// stays null.
		return (value == null) ? null : value.replace("'", "''");
	}

	public Vector getCreateSQLs(BaseAdminObject object)
	{
		Vector createSqls = new Vector();
    	// Create command
    	// package name should be in the format schema.packagename
	    AppsContext appCtx = (AppsContext) object;
	    AppsContextAttributes currAttributes = (AppsContextAttributes) appCtx.getCurrentAttributes();


            String appCtxCreateSql = "CREATE CONTEXT %s USING %s  %s ";
            String[] bindings = new String[3];
            String namespaceName = currAttributes.getNamespaceName();
            String packageName = currAttributes.getFullPackageName();
			String type  = currAttributes.getTypeCreate();
			// Maps the create key to its clause. accloc gives an empty clause, so nothing follows
			// the package. An unrecognised key is placed into the statement as it stands.
			if(type.equals("accglob"))
			{
				type = "ACCESSED GLOBALLY";
			}
			else if(type.equals("accloc"))
			{
				type = "";
			}
			else if(type.equals("initex"))
			{
				type = "INITIALIZED EXTERNALLY";
			}
			else if(type.equals("initglob"))
			{
				type = "INITIALIZED GLOBALLY";
			}
            bindings[0] = BeanUtils.addQuotes(namespaceName);
            // A name with exactly two dot-separated parts, such as HR.CTX_PKG, has its schema and
            // package quoted separately and rejoined with a dot. A name with one part, or with
            // three or more parts, is quoted as a single name.
            StringTokenizer tokenizer = new StringTokenizer(packageName, ".");
            if((tokenizer != null) && (tokenizer.countTokens() == 2))
            {
            	String schemaName = tokenizer.nextToken();
            	String packName = tokenizer.nextToken();
            	bindings[1] = BeanUtils.addQuotes(schemaName) + "." +BeanUtils.addQuotes(packName);

            }
            else
            {
            	bindings[1] = BeanUtils.addQuotes(packageName);
            }

            bindings[2] = type;

            appCtxCreateSql = doSubs(appCtxCreateSql, bindings);
            createSqls.add(appCtxCreateSql);
         //Add a call to add_policy_context for each driving context
            for(int i=0 ; i < currAttributes.getDrivingContextList().size(); i++)
            {
            DrivingContext drCtx = (DrivingContext)currAttributes.getDrivingContextList().get(i);
            // Schema and object names are upper-cased before escaping, while namespace and
            // attribute go in as given. Each block is appended after the CREATE CONTEXT entry in
            // the vector.
            String addDrivingContextSQL = "begin dbms_rls.add_policy_context (object_schema => '%s', object_name => '%s', namespace => '%s', attribute => '%s');  end; ";
            String[] bindings_adddrivingContext = new String[4];
            bindings_adddrivingContext[0] = escapeQuotes(drCtx.getSchemaName().toUpperCase());
            bindings_adddrivingContext[1] = escapeQuotes(drCtx.getObjectName().toUpperCase());
            bindings_adddrivingContext[2] = escapeQuotes(namespaceName);
            bindings_adddrivingContext[3] = escapeQuotes(drCtx.getAttributeName());
            addDrivingContextSQL = doSubs(addDrivingContextSQL, bindings_adddrivingContext);
            createSqls.add(addDrivingContextSQL);
            }


		return createSqls;
	}
}
