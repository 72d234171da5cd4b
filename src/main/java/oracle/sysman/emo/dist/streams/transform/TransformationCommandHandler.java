package oracle.sysman.emo.dist.streams.transform;

import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectCommandMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler;

/**
 * Provides commands to support Transformation operations.
 * This class extends {@link SchemaObjectCommandHandler}
 * 
 * @see oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler
 */
public class TransformationCommandHandler extends SchemaObjectCommandHandler
{
	/**
	 * Instance accessor method (the Singleton pattern).
	 * 
	 * @return the single instance of this class
	 */
	public static synchronized TransformationCommandHandler getInstance()
	{
		// The method is synchronized so concurrent first calls create only one instance.
		if (thisInstance == null)
		{
			thisInstance = new TransformationCommandHandler();
		}
		return thisInstance;
	}

	/**
	 * Default constructor
	 */
	private TransformationCommandHandler()
	{
		// nothing to be done, here ...
	}

	/**
	 * s_log
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

	/**
	 * thisInstance
	 */
	private static TransformationCommandHandler thisInstance = null;

	/**
	 * This method should return the SQL necessary for executing the 
	 * delete operation. As this operation requires the object name,
	 * the parent class is of no use, as the programmer has to implement
	 * the method.
	 * 
	 * 
	 * @see oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler#getDeleteSQL(oracle.sysman.emSDK.admObj.AdminObjectContext)
	 */
	@Override
	protected String getDeleteSQL( AdminObjectContext context )
			throws DBObjectCommandException
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("TransformationCommandHandler.getDeleteSQL:IN. " );
		}

		// Get the object and schema names from the context.
		String transformationName = (String) context.getContextAttribute("oname");
		String schemaName = (String) context.getContextAttribute("sname");

		// Both names are required; a missing one stops the drop before any SQL is built.
		if (schemaName == null || transformationName == null)
		{
			// The required data is not available, so throw an exception.
			throw new DBObjectCommandException( ResourceBundle.getBundle(
					DBObjectCommandMsg.class.getName(), getLocale())
					.getString("PARAMETER_NOT_AVAILABLE"));
		}

		// The names are placed inside quoted literals, so quotes are doubled
		String[] bindings = new String[2];
		// Single quotes are doubled because each name is placed inside a quoted PL/SQL string
		// literal; for example O'X becomes O''X.
		bindings[0] = schemaName.replace("'", "''");
		bindings[1] = transformationName.replace("'", "''");

		// Get the drop SQL and do entity replacement.
		String deleteSQL = "begin DBMS_TRANSFORM.DROP_TRANSFORMATION (schema => '%s', name => '%s');"
				+ " end;";

		// Substitute the schema and transformation names
		deleteSQL = doSubs(deleteSQL, bindings);

		if (s_log.isDebugEnabled())
		{
			s_log.debug("TransformationCommandHandler.getDeleteSQL:OUT. The SQL is " + deleteSQL );
		}

		// The schema is bound to the first %s and the name to the second, matching the order of
		// the bindings array.
		return deleteSQL;

	} // end getDeleteSQL 

	/**
	 * onDelete
	 * 
	 * @param con
	 * @param context
	 * 
	 * @return null
	 * 
	 */
	@Override
	public Object onDelete(EMConnection con, AdminObjectContext context)
			throws SQLException, DBObjectCommandException
	{
		// Validate the parameters in the context.
		validateParameters(con, context);

		// Get the SQL
		String stmt = getDeleteSQL(context);

		// Execute the DDL.
		executeDDL(con, stmt);

		// Return null.
		return null;
	}

} // end TransformationCommandHandler
