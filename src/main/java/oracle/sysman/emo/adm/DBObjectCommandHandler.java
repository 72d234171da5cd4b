package oracle.sysman.emo.adm;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectCommandMsg;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.schema.synonym.Synonym;

/**
 * This class is used to handle commands for a {@link DBObject main DB Page}
 * 
 * The following is the list of commands processed by a <code>DBObjectCommandHandler</code>.
 * These commands are issued from different UI components.
 * 
 * <li>{@link  #onDelete(EMConnection con, AdminObjectContext ac)}</li>
 * <li>{@link #onMultiDelete(EMConnection con, AdminObjectContext ac)}</li>
 * <li>{@link #onShowDDL(EMConnection con, AdminObjectContext ac)}</li>
 * <li>{@link #onCreateLike(EMConnection con, AdminObjectContext ac)}</li>
 * <li>{@link #onCreateSynonym(EMConnection con, AdminObjectContext ac)}</li>
 * <li>{@link #onCompile(EMConnection con, AdminObjectContext ac)}</li>
 * <li>{@link #onActivate(EMConnection con, AdminObjectContext ac)}</li>
 * <li>{@link #onDeactivate(EMConnection con, AdminObjectContext ac)}</li>
 * <li>{@link #onLockUser(EMConnection con, AdminObjectContext ac)}</li>
 * <li>{@link #onUnlockUser(EMConnection con, AdminObjectContext ac)}</li>
 * <li>{@link #onExpirePasswd(EMConnection con, AdminObjectContext ac)}</li>
 *
 */
public abstract class DBObjectCommandHandler
{
	/**
	 * Used to look up the localized error messages. Defaults to the JVM default locale until
	 * setLocale is called.
	 */
	private Locale m_locale= Locale.getDefault();
	
	/**
	 * Sets the Locale for this handler
	 * @param locale the value of Locale
	 */
	public void setLocale(Locale locale)
	{
		m_locale= locale;
	}
	
	/**
	 * Returns the Locale for this handler
	 * @return the Locale
	 */
	public Locale getLocale()
	{
		return m_locale;
	}

	/**
	 * Callback method invoked when a command is issued from one of the various Page/UI components.
	 * It invokes the corresponding callback methods
	 * @param command the command
	 * @param con the connection to the database
	 * @param context the Admin Context object containing all the parameters required to process the command.
	 * @throws DBObjectCommandException an application specific exception
	 */
	public Object commandIssued(String command, EMConnection con, AdminObjectContext context) throws java.sql.SQLException, DBObjectCommandException, oracle.sysman.emSDK.admObj.AdminObjectException
	{
		// Commands are matched case-sensitively by exact text. An unknown command returns null,
		// and a null command throws NullPointerException.
		if (command.equals("DELETE"))
    	{
	    	return onDelete(con, context);
    	}
    	else if (command.equals("MULTI_DELETE"))
    	{
	    	return onMultiDelete(con, context);
    	}
    	else if (command.equals("GENERATE_DDL"))
    	{
	    	return onShowDDL(con, context);
    	}
    	else if (command.equals("CREATE_LIKE"))
    	{
	    	return onCreateLike(con, context);
    	}
    	else if (command.equals("CREATE_SYNONYM"))
    	{
	    	return onCreateSynonym(con, context);
    	}
    	else if (command.equals("COMPILE"))
    	{
	    	return onCompile(con, context);
    	}
    	else if (command.equals("ACTIVATE"))
    	{
	    	return onActivate(con, context);
    	}
    	else if (command.equals("DEACTIVATE"))
    	{
	    	return onDeactivate(con, context);
    	}
    	else if (command.equals("LOCK_USER"))
    	{
	    	return onLockUser(con, context);
    	}
    	else if (command.equals("UNLOCK_USER"))
    	{
	    	return onUnlockUser(con, context);
    	}
    	else if (command.equals("EXPIREPASSWD"))
    	{
	    	return onExpirePasswd(con, context);
    	}
    	else
    	{
    		return null;
    	}
	}
	/**
	 * Executed when Create Like is requested; returns a copy of the selected object with an empty name.
	 */
    public Object onCreateLike(EMConnection con, AdminObjectContext context) throws java.sql.SQLException, DBObjectCommandException, oracle.sysman.emSDK.admObj.AdminObjectException
    {
    	// Loads the source object fully first, because the copy is built from its properties.
    	AdminObject ao= getFullyInitializedDBObject(con, context);
		String objectType= getObjectType(context);
		DBObjectDescriptor desc= DBObjectDescriptors.getDescriptor(objectType);
		String className= desc.getEMOClassName();
		DBObject emo= (DBObject) AdminObjectFactory.getObjectForCreateLike(className, context, ao);
		// The name is blanked so the copy has to be given a new name before it is created.
		emo.setName("");
		emo.setEMConnection(con);
		return emo;
    }
	
	/**
	 * Returns the URL of the create page; null by default.
	 */
    public String getCreateURL(PageInfo pageinfo)
    {
    	return null;
    }
	/**
	 * Executed wehn Activate button is clicked
	 */
	public Object onActivate(EMConnection con, AdminObjectContext context) throws java.sql.SQLException, DBObjectCommandException
    {
		return null;
    }
	/**
	 * Executed wehn DeActivate button is clicked
	 */
	public Object onDeactivate(EMConnection con, AdminObjectContext context) throws java.sql.SQLException, DBObjectCommandException 
    {
		return null;
    }
	/**
	 * Executed when Create Synonym Button is clicked
	 */
	public Object onCreateSynonym(EMConnection con, AdminObjectContext context) throws java.sql.SQLException, DBObjectCommandException,oracle.sysman.emSDK.admObj.AdminObjectException
    {
		// A new, empty Synonym is created and pointed at the selected object.
		String schemaName= (String) context.getContextAttribute("sname");
		String objectName= (String) context.getContextAttribute("oname");
		Synonym syn= (Synonym)AdminObjectFactory.getObjectForCreate(Synonym.class.getName());
		syn.setEMConnection(con);
		syn.setDestSchemaName(schemaName);
		syn.setDestObjectName(objectName);
		
		return syn;
    }
    /**
     * Executed when Delete Button is clicked on the DB Page
     */
    public Object onDelete(EMConnection con, AdminObjectContext context) throws java.sql.SQLException, DBObjectCommandException
    {
    	// The connection and context are checked before any SQL is built.
    	validateParameters(con, context);
    	String sql= getDeleteSQL(context);
		executeDDL(con, sql);
		
		return null;
    }
    /**
     * Executed when Delete Button is clicked on the Partitioned DB object Page
     */
    public Object onMultiDelete(EMConnection con, AdminObjectContext context) throws java.sql.SQLException, DBObjectCommandException
    {
    	validateParameters(con, context);
    	String[] sqls= getDeleteSQLs(context);
		// Subclasses that support MULTI_DELETE must override getDeleteSQLs to return a non-null
		// array. Each statement is committed on its own, so a failure partway leaves the earlier
		// drops applied.
		for (int i= 0; i < sqls.length; i++)
		{
			executeDDL(con, sqls[i]);
		}
		return null;
    }
    /**
     * Executed when Compile Button is clicked
     */
    public Object onCompile(EMConnection con, AdminObjectContext context) throws java.sql.SQLException, DBObjectCommandException
    {
    	validateParameters(con, context);
    	String[] sqls= getCompileSQLs(context);
		// Subclasses that support COMPILE must override getCompileSQLs to return a non-null array.
		// Each statement is committed separately.
		for (int i= 0; i < sqls.length; i++)
		{
			executeDDL(con, sqls[i]);
		}
		return null;
    }
    /**
     * Executed when ShowDDL Button is clicked
     */
    public Object onShowDDL(EMConnection con, AdminObjectContext context) throws java.sql.SQLException, DBObjectCommandException,oracle.sysman.emSDK.admObj.AdminObjectException
    {
    	return getFullyInitializedDBObject(con, context);
    }

    protected String[] getCompileSQLs(AdminObjectContext context) throws DBObjectCommandException
    {
    	return null;
    }
  
    protected abstract String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException;
	/**
	 * Method to get the SQL commands that is to be executed by this command.
	 * This list is never executed by this handler, but is exposed to clients, so that
	 * the code in the Client can store the SQL, and optionally display them
	 * @param context the Admin Context object
	 * @throws DBObjectCommandException
	 */
    protected String[] getDeleteSQLs(AdminObjectContext context) throws DBObjectCommandException
    {
    	return null;
    }
    
    /**
     * Returns a String for DELETE and a String[] for MULTI_DELETE and COMPILE; any other command
     * returns null. Nothing is executed.
     */
    public Object getSqlForDisplay(String command, AdminObjectContext context) throws DBObjectCommandException
    {
		if (command.equals("DELETE"))
		{
    		return getDeleteSQL(context);
		}
		else if (command.equals("MULTI_DELETE"))
		{
    		return getDeleteSQLs(context);
    	}
    	else if (command.equals("COMPILE"))
    	{
	    	return getCompileSQLs(context);
    	}
    	else
    	{
    		return null;
    	}
	}
	
	public Object onLockUser(EMConnection con, AdminObjectContext context) throws java.sql.SQLException, DBObjectCommandException
    {
		return null;
    }
	
	public Object onUnlockUser(EMConnection con, AdminObjectContext context) throws java.sql.SQLException, DBObjectCommandException
    {
		return null;
    }
	
	public Object onExpirePasswd(EMConnection con, AdminObjectContext context) throws java.sql.SQLException, DBObjectCommandException
    {
		return null;
    }
	
	/**
	 * Loads the object named in the context and initializes all of its properties.
	 * @param con the connection to the database
	 * @param context the Admin Context object
	 * @throws DBObjectCommandException
	 */
	protected DBObject getFullyInitializedDBObject(EMConnection con, AdminObjectContext context) throws java.sql.SQLException, DBObjectCommandException,oracle.sysman.emSDK.admObj.AdminObjectException
	{
		DBObject emo;
    	validateParameters(con, context);
    	String objectName= getObjectName(context);
		String objectType= getObjectType(context);
		DBObjectDescriptor desc= DBObjectDescriptors.getDescriptor(objectType);
		String className= desc.getEMOClassName();
		// The object type picks the descriptor, and the descriptor names the class to load. The
		// name is looked up inside the context.
		emo= (DBObject) AdminObjectFactory.getExistingObject(className, objectName, context, false); 
		
		// The subclass hook runs before the connection is set and before initializeAll. That lets
		// it set properties that initialization may read.
		setOtherParameters(emo, context);
		emo.setEMConnection(con);
		emo.initializeAll();
		return emo;
	}
	/**
	 * Sub classes can override this method to provide hooks so that other properties like
	 * labels etc, could also attached to the object.
	 * @param emo
	 * @param context
	 * @throws DBObjectCommandException
	 */
	protected void setOtherParameters(DBObject emo, AdminObjectContext context) throws  DBObjectCommandException
	{
	}
	/**
     * Method used to validate that all the required parameters for this command have been provided
     * @param con
     * @param context
     * @throws DBObjectCommandException
     */
    protected void validateParameters(EMConnection con, AdminObjectContext context) throws DBObjectCommandException
    {
    	if (con == null)
    	{
    		// Error messages come from the DBObjectCommandMsg bundle in the handler's locale.
    		throw new DBObjectCommandException(ResourceBundle.getBundle(DBObjectCommandMsg.class.getName(), getLocale()).getString("DATABASE_NOT_AVAILABLE"));
    	}
    	if (context == null)
    	{
    		throw new DBObjectCommandException(ResourceBundle.getBundle(DBObjectCommandMsg.class.getName(), getLocale()).getString("CONTEXT_NOT_AVAILABLE"));
    	}
	}
	/**
	 * Method used to retrieve the Destination Object Name from the AdminObjectContext
	 * @param context
	 * @throws DBObjectCommandException
	 */
	protected String getObjectName(AdminObjectContext context) throws DBObjectCommandException
	{
		String objectName= (String)context.getContextAttribute("oname");
		if (objectName == null)
		{
			throw new DBObjectCommandException(ResourceBundle.getBundle(DBObjectCommandMsg.class.getName(), getLocale()).getString("PARAMETER_NOT_AVAILABLE"));
		}
		else
		{
			return objectName;
		}
		
	}
	/**
	 * Method used to retrieve the Destination Object Type from the AdminObjectContext
	 * @param context
	 * @throws DBObjectCommandException
	 */
	protected String getObjectType(AdminObjectContext context) throws DBObjectCommandException
	{
		String objectType= (String)context.getContextAttribute("otype");
		if (objectType == null)
		{
			throw new DBObjectCommandException(ResourceBundle.getBundle(DBObjectCommandMsg.class.getName(), getLocale()).getString("PARAMETER_NOT_AVAILABLE"));
		}
		else
		{
			return objectType;
		}
	}
	
	protected void executeDDL(EMConnection dbConnection, String sql) throws java.sql.SQLException
	{
		// Commits right after each statement, so every call to executeDDL is its own unit of work.
		dbConnection.executeDDL(sql);
		dbConnection.commit();
	}
	
	/**
	 * Replaces each "%s" in order with the matching binding, with double quotes doubled. Example:
	 * "DROP USER \"%s\"" with {a"b} gives DROP USER "a""b". Placeholders beyond the last binding
	 * become empty, extra bindings are ignored, and null bindings return the statement unchanged.
	 */
	protected String doSubs(String sqlStatement, String []bindings) {
        if ( bindings != null ) {
          int subPos, whichSub;
          String newStr = new String("");
          StringBuffer newStr1 = new StringBuffer();
          int startPos = 0;
          subPos = sqlStatement.indexOf("%s", startPos);
          whichSub = 0;
          while (subPos != -1) {
            newStr1.append(sqlStatement.substring(startPos, subPos));
            if (whichSub < bindings.length) {
                // A null binding element is appended by StringBuffer as the text "null".
                newStr1.append(quoteIdentifierText(bindings[whichSub]));
            }
            // Skips the two characters of "%s".
            startPos = subPos + 2;
            subPos = sqlStatement.indexOf("%s", startPos);
            whichSub++;
          }
          newStr1.append(sqlStatement.substring(startPos));
          sqlStatement = newStr1.toString();
        }
        return sqlStatement;
	}

	private static String quoteIdentifierText(String value) {
        if (value == null) {
          return null;
        }
        // Doubling double quotes keeps the value inside a quoted SQL identifier.
        return value.replace("\"", "\"\"");
	}
}
