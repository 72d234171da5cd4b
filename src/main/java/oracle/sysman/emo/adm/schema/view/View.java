package oracle.sysman.emo.adm.schema.view;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.ViewTypeMsg;
import oracle.sysman.db.rsc.xdb.XDBSchemaMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.objtype.SelectUserObjectDataContainer;
import oracle.sysman.emo.adm.schema.objtype.SelectUserObjectDataSource;
import oracle.sysman.emo.adm.schema.objtype.SelectUserObjectUIDataSource;
import oracle.sysman.emo.adm.schema.objtype.TypeUtils;
import oracle.sysman.emo.adm.schema.table.XmlTypeCommandHandler;

/**
 * The <code>View</code> class represents a database view. The view's
 * settings are held in a current and an original set of
 * <code>ViewAttributes</code>; comparing both tells whether the user
 * has changed anything.
 */
public class View extends SchemaObject {

	private ViewSQLGenerator m_viewSQLGenerator = null;

	private boolean showErrorsFlag = true;

	public static String NONE = "none";
	public static String READ_ONLY = "readOnly";
	public static String WITH_CHECK_OPTION = "withCheckOption";

	public static String DEFAULT_OID = "defaultOID";
	public static String NOT_DEFAULT_OID = "notDefaultOID";

	public static final String VIEW_NAME_TYPE = "viewName";
	public static final String SCHEMA_NAME_TYPE = "schemaName";
	public static final String QUERY_TEXT_TYPE = "queryText";
	public static final String VIEW_SCHEMA_OBJECT_TYPE = "viewSchemaObjectType";

	private Vector m_objectTypes = null;
	private boolean m_bRefreshOID = false;

	private short m_sourcePage = 1;

	private String m_destLovSchemaName = null;
	private String SchemaObjectsSQL = null;
	private String oldSchema = null;
	private String oldCriteria = null;

	/**
	 * Creates a new <code>View</code> instance
	 *
	 */
	public View() {
		setCurrentAttributes(new ViewAttributes());
		setOriginalAttributes(new ViewAttributes());
	}

	public EMObjectSQLGenerator getSQLGenerator() {
		String dbVersion = null;
		// The generator is created once and cached. The version passed on that first call is
		// always null.
		if(null == m_viewSQLGenerator) {
			m_viewSQLGenerator = ViewSQLGenerator.getSQLGenerator(dbVersion);

		}

		return m_viewSQLGenerator;
	}

	public EMObjectInitializer getInitializer() {
		int iniType = getInitializationType();
		// The returned version is discarded.
		getEMConnection().getDBVersion();

		// Only initialization type 0 has an initializer here; every other type gets null.
		if(iniType == 0) {
			return DBViewInitializer.getInstance();

		}
		return null;
	}

	/**
	 * Initializes the view unless it is being created.
	 *
	 * @exception AdminObjectException if an error occurs
	 */
	public void initializeAll()
	throws AdminObjectException {
		if(isCreating() == false) {
			initialize();
		}
	}

	public EMObjectXmlInitializer getXmlInitializer() {
		return DBViewXMLInitializer.instance();
	}

	/**
	 * Reinitializes an existing view after a commit.
	 *
	 * @exception AdminObjectException if an error occurs
	 */
	public void refreshAfterCommit()
	throws AdminObjectException {
		if (isCreating () == false) {
			setInitialized (false);
			initialize ();
		}
	}

	/**
	 * Returns the replace clause, which is always empty for views.
	 *
	 * @return empty string
	 */
	public String getReplaceClause()
	{
		return "";
	}	

	/**
	 * Gets viewName
	 * 
	 * @return viewName
	 */
	public String getViewName() 
	{
		// A null name becomes an empty string, and any other name is returned in display form by
		// prepForDisplay.
		String name = getName();
		if (name == null) {
			name = "";
			return "";
		}
		else
			return BeanUtils.prepForDisplay(name);
	}

	/**
	 * Sets viewName
	 * 
	 * @param name new value of viewName
	 */
	public void setViewName(String name) 
	{
		// The name is stored in SQL form; getViewName converts it back for display.
		setName (BeanUtils.prepForSQL(name));
	}

	/**
	 * Gets queryText
	 * 
	 * @return queryText
	 */
	public String getQueryText() {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		return current.m_queryText;
	}

	/**
	 * Sets queryText
	 * 
	 * @param queryText new value of query
	 */
	public void setQueryText(String queryText) {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		current.m_queryText = queryText;
	}

	/**
	 * Gets status
	 * 
	 * @return status
	 */
	public String getStatus() 
	{
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		return current.m_status;
	}
	
	/**
	 * Display status
	 *
	 * @return Status
	 */
	public String getDisplayStatus()
	{
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		// Concatenating with "" makes a null status come out as the text "null".
		return "" + current.m_status;
	}	

	/**
	 * Sets status
	 * 
	 * @param status new value of status
	 */
	public void setStatus(String status) 
	{
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		current.m_status = status;
	}

	/**
	 * Gets the schema name from the current attributes
	 *
	 * @return schema name
	 */
	public String getAttrSchemaName() {

		return ((ViewAttributes)getCurrentAttributes()).getSchemaName();

	} //end getAttrSchemaName

	/**
	 * Gets the alias column name list
	 * 
	 * @return alias column name list
	 */
	public String getAliases() {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		return current.m_aliases;
	}

	/**
	 * Sets the alias column name list
	 * 
	 * @param aliases the alias column name list
	 */
	public void setAliases(String aliases) {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		current.m_aliases = aliases;
	}

	/**
	 * Gets flag for OR REPLACE phrase in SQL
	 * 
	 * @return OR REPLACE flag
	 */
	public boolean isReplace() {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		return current.m_bReplace;
	}

	/**
	 * Sets flag for OR REPLACE phrase in SQL
	 * 
	 * @param bReplace OR REPLACE flag
	 */
	public void setReplace(boolean bReplace) {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		current.m_bReplace = bReplace;
	}

	/**
	 * Gets flag for FORCE phrase in SQL
	 * 
	 * @return FORCE flag
	 */
	public boolean isForce() {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		return current.m_bForce;
	}

	/**
	 * Sets flag for FORCE phrase in SQL
	 * 
	 * @param bForce FORCE flag
	 */
	public void setForce(boolean bForce) {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		current.m_bForce = bForce;
	}

	/**
	 * Gets flag for READ_ONLY phrase in SQL
	 * 
	 * @return READ_ONLY flag
	 */
	public boolean isReadOnly() {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		return current.m_bReadOnly;
	}

	/**
	 * Sets flag for READ_ONLY phrase in SQL
	 * 
	 * @param bReadOnly READ_ONLY flag
	 */
	public void setReadOnly(boolean bReadOnly) {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		current.m_bReadOnly = bReadOnly;
	}

	/**
	 * Gets flag for WITH CHECK OPTION phrase in SQL
	 * 
	 * @return WITH CHECK OPTION flag
	 */
	public boolean isWithCheckOption() {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		return current.m_bWithCheckOption;
	}
	
	/**
	 * Sets flag for WITH CHECK OPTION phrase in SQL
	 * 
	 * @param bWithCheckOption WITH CHECK OPTION flag
	 */
	public void setWithCheckOption(boolean bWithCheckOption) {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		current.m_bWithCheckOption = bWithCheckOption;
	}

	/**
	 * Gets flag for Restriction option
	 * 
	 * @return Restriction flag
	 */
	public boolean isRestriction() {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		return current.m_bRestriction;
	}

	/**
	 * Sets flag for Restriction option
	 * 
	 * @param bRestriction Restriction flag
	 */
	public void setRestriction(boolean bRestriction) {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		current.m_bRestriction = bRestriction;
	}

	/**
	 * Gets restriction type
	 * 
	 * @return restriction type
	 */
	public String getRestrictionType() {
		// Read-only wins when both flags are set. When neither flag is set, READ_ONLY is returned
		// as the default.
		if (isReadOnly()) {
			return READ_ONLY;
		} else
		if (isWithCheckOption()) {
			return WITH_CHECK_OPTION;
		} else {
			return READ_ONLY;
		}
	}

	/**
	 * Sets restriction type
	 * 
	 * @param type restriction type
	 */
	public void setRestrictionType(String type) {
		// Any value other than READ_ONLY or WITH_CHECK_OPTION, NONE included, leaves both flags
		// unchanged. A null type throws a NullPointerException.
		if (type.equals(READ_ONLY)) {
			setReadOnly(true);
			setWithCheckOption(false);
		} else if(type.equals(WITH_CHECK_OPTION)) {
			setReadOnly(false);
			setWithCheckOption(true);
		}
	}
	
	
	/**
	 * Get constraint
	 * 
	 * @return constraint
	 */
	public String getConstraint() {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		return current.m_constraint;
	}

	/**
	 * Sets constraint
	 * 
	 * @param constraint
	 */
	public void setConstraint(String constraint) {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		current.m_constraint = constraint;
	}

	/**
	 * Gets a boolean indicating if show error
	 * 
	 * @return show error
	 */
	public boolean isShowError() {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		// A null error list and an empty one both mean there is nothing to show.
		if (current.m_errors == null) {
			return false;
		} else
		if (current.m_errors.size() > 0) { 
			return true;
		}
		return false;
	}

	public boolean isShowErrorBox() {
		if (isShowError()) {
			if (isShowErrorsFlag()) {
				return true;
			}
			else
				return false;
		}
		else
			return false;
	}

	public boolean getShowErrorsFlag() {
		return showErrorsFlag;
	}

	public void setShowErrorsFlag(boolean show) {
		this.showErrorsFlag = show;
	}	

	public boolean isShowErrorsFlag() {
		return getShowErrorsFlag();
	}

	/**
	 * The label switches to the opposite action: "hide" while errors are shown, "show" while they
	 * are hidden.
	 */
	public String getErrorButtonName() {
		return (isShowErrorsFlag()? 
				getNLSMsg(DBObjectMsg.class.getName(),"HIDE_ERRORS") :
					getNLSMsg(DBObjectMsg.class.getName(),"SHOW_ERRORS"));
	}		

	/**
	 * Gets the array of errors generated during the last compile
	 * operation
	 * 
	 * @return array of errors
	 */
	public Vector getErrors() {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		return current.m_errors;
	}

	/**
	 * getViewSchemaObjectType returns "" rather than "." when both parts are empty, so the view is
	 * not an object view when that empty string is returned.
	 */
	public boolean isAsObject() {
		if(getViewSchemaObjectType().equals("")) 
			return false;
		else
			return true;
	}

	/**
	 * Get object type
	 *
	 * @return object type
	 */

	public String getViewSchemaObjectType() {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		// Joins schema and type name with a dot, for example "HR.ADDR_T". When both parts display
		// as empty, an empty string is returned instead of ".".
		String type = BeanUtils.prepForDisplay(current.m_objectTypeSchema)
		+ "." +
		BeanUtils.prepForDisplay(current.m_objectTypeName);
		// check if the schema and the type name are null
		if (type.equals(".")) {
			return "";
		} else {
			return type;
		}
	}

	/**
	 * set type
	 *
	 */
	public void setViewSchemaObjectType (String fullObject) {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();

		// The full name is parsed twice: index 0 is the type's schema and index 1 is its name.
		current.m_objectTypeSchema = BeanUtils.prepForSQL(TypeUtils.parseFullObjectType(fullObject)[0]);
		current.m_objectTypeName = BeanUtils.prepForSQL(TypeUtils.parseFullObjectType(fullObject)[1]);

	}

	/**
	 * Gets schema name of type
	 *
	 * @return type schema
	 */
	public String getAttrObjectTypeSchema() 
	{
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		return current.m_objectTypeSchema;
	}	

	/**
	 * Gets type name for type
	 * 
	 * @return type name
	 */
	public String getAttrObjectTypeName() 
	{

		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		return current.m_objectTypeName;

	}

	/**
	 * Sets object type name
	 * 
	 * @param objectTypeName
	 */
	public void setAttrObjectTypeName(String objectTypeName) {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		current.m_objectTypeName = objectTypeName;
	}

	/**
	 * Gets flag for DEFAULT phrase in SQL
	 * 
	 * @return DEFAULT flag
	 */
	public boolean isObjectIDDefault() {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		return current.m_bObjectIDDefault;
	}

	/**
	 * Sets flag for DEFAULT phrase in SQL
	 * 
	 * @param bObjectIDDefault DEFAULT flag
	 */
	public void setObjectIDDefault(boolean bObjectIDDefault) {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		current.m_bObjectIDDefault = bObjectIDDefault;
	}

	/**
	 * Gets a boolean to decide whether or not to show the ref. alias define section
	 * 
	 */
	public boolean getShowAlias() {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		// Shows the alias section only while editing, and only for an OID-based object view or for
		// define-type 2.
		return ( isEditing() && ( isUseOID() || ( current.getDefineTypeUsing() == 2 )));	
	}

	/**
	 * Gets a boolean to display the objectType choice page
	 * 
	 */
	public boolean getShowObjectTypeChoice() {
		return ( getSourcePage() == 2 );
	}

	/**
	 * Gets flag for OBJECT OID phrase in SQL
	 * 
	 * @return OBJECT OID flag
	 */
	public boolean isUseOID() {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		// Recomputes m_bUseOID every time it is read. It is true only when the define-type is 1
		// and a non-blank object type schema is set, so any value passed to setUseOID is
		// overwritten on the next call here.
		if (current.getDefineTypeUsing() == 1) {
			if ( current.m_objectTypeSchema != null
					&& current.m_objectTypeSchema.trim().length() > 0 ) {
				current.m_bUseOID = true;
			} else {
				current.m_bUseOID = false;
			}
		} else {
			current.m_bUseOID = false;
		}
		return current.m_bUseOID;
	}

	/**
	 * Sets flag for OBJECT OID phrase in SQL
	 * 
	 * @param bUseOID OBJECT OID flag
	 */
	public void setUseOID(boolean bUseOID) {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();

		current.m_bUseOID = bUseOID;

	}

	/**
	 * Returns a list of object types available in the chosen schema
	 *
	 * @return a Vector of object types
	 */
	public Vector getObjectTypes() {

		String objectTypeSchema = getAttrObjectTypeSchema();
		if (objectTypeSchema == null || objectTypeSchema.equals("")) {
			return new Vector();
		}
		// The cached list is rebuilt on every call. A SQLException is swallowed, so a failed query
		// returns a partial or empty list instead of throwing.
		m_objectTypes = new Vector();
		PreparedStatement stmt = null;
		ResultSet result = null;
		try {
			stmt = getEMConnection().prepareStatement(
					"SELECT type_name, decode(incomplete,'YES', 0,1) FROM sys.dba_types WHERE owner = ? and typecode = 'OBJECT' order by type_name"
			);
			
			int i = 1;
			stmt.setString(i++, objectTypeSchema);
			result = stmt.executeQuery();

			while(result.next()) {
				m_objectTypes.addElement(result.getString(1));
			}
		} catch (SQLException e) {
		} finally {
			JDBCUtil.close(stmt, result);
		}
		return m_objectTypes;
	} //end getObjectTypes

	/**
	 * Sets a vector of available object identifiers
	 *
	 * @param objectAttributes Vector with object attribute list
	 */

	public void setAvailableObjectAttributes(Vector objectAttributes) {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		current.m_availObjectIDAttrList = objectAttributes;

	} //end setAvailableObjectAttributes

	/**
	 *  Gets a vector of available object identifiers
	 *
	 *  @return a Vector of available object identifiers
	 */
	public Vector getAvailableObjectAttributes() {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		String objectTypeSchema = getAttrObjectTypeSchema();
		String objectTypeName = getAttrObjectTypeName();

		if ( objectTypeSchema == null
				|| objectTypeSchema.equals("")
				|| objectTypeName == null
				|| objectTypeName.equals("")) {
			// With no complete type chosen, the selected OID attributes are cleared, and the
			// stored available list is left as it is.
			setObjectIDAttrList(new Vector());

			return new Vector();
		}
		//reload the list only when a refresh was requested
		if ( m_bRefreshOID ) {
			Vector objectAttributes = new Vector();
			PreparedStatement stmt = null;
			ResultSet result = null;
			try {
				stmt = getEMConnection().prepareStatement(
						"SELECT attr_name FROM sys.dba_type_attrs WHERE owner = ? and type_name = ? "
				);				
				int i = 1;
				stmt.setString(i++, objectTypeSchema);				
				stmt.setString(i++, objectTypeName);
				result = stmt.executeQuery();
				
				while(result.next()) {
					objectAttributes.addElement(result.getString(1));
				}
				current.m_availObjectIDAttrList = objectAttributes;
				setObjectIDAttrList(new Vector());
				m_bRefreshOID = false;
			} catch(SQLException e) {
			}
			finally {
				JDBCUtil.close(stmt, result);
			}
		}
		return current.m_availObjectIDAttrList;
	} //end getAvailableObjectAttributes

	/**
	 * Gets the list of attribute names from the object type
	 * 
	 */
	public Vector getObjectIDAttrList() {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		return current.m_objectIDAttrList;
	}

	/**
	 * Gets the list attribute names from the object type
	 * 
	 */
	public String getObjectIDAttrListString() {
		Vector list = getObjectIDAttrList();
		if (list == null) return "";
		String stringList = "";
		int size = list.size();
		if (size == 0)
			return ""; 
		else 
		if (size == 1)
			return (String) list.elementAt(0);
		else
			stringList = (String)list.elementAt(0);
		for (int i=1; i < size; i++) {
			stringList += ", " + (String)list.elementAt(i);
		}
		return stringList;
	}

	/**
	 * Sets the list of attribute names from the object type
	 * 
	 * @param objectIDAttrList
	 */
	public void setObjectIDAttrList(Vector objectIDAttrList) {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		current.m_objectIDAttrList = objectIDAttrList;
	}

	/**
	 * Sets flag based on the change to attribute list
	 *
	 */

	public void setRefreshOID(boolean bRefreshOID) {
		m_bRefreshOID = bRefreshOID;
	}

	/**
	 * Gets the type of the OID
	 *
	 */

	public String getOIDType() {
		// An empty or null attribute list also means DEFAULT_OID, even when the default flag is
		// off.
		if (isObjectIDDefault()) {
			return DEFAULT_OID;
		} else {
			Vector objectList = getObjectIDAttrList();
			if ((objectList != null) && (objectList.size() >0) ){
				return NOT_DEFAULT_OID;
			} else {
				return DEFAULT_OID;
			}
		}
	}

	/**
	 * Sets the type of the OID

	 */

	public void setOIDType(String type) {
		// Any value other than DEFAULT_OID, ignoring case, turns the default flag off. A null type
		// throws a NullPointerException.
		setObjectIDDefault(type.equalsIgnoreCase(DEFAULT_OID));
	}

	/**
	 * Gets a string value of the compile errors, 
	 * if any, with separator '\n'
	 * 
	 * @return compile error
	 */
	public String getCompileError() {
		// Each error is followed by a newline, so a non-empty result always ends with "\n".
		StringBuffer error = new StringBuffer();
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		if (current.m_errors != null) {
			int size = current.m_errors.size();
			for (int i = 0; i < size; i++) {				
				error.append(current.m_errors.elementAt(i));
				error.append("\n");
			}
		}
		return error.toString();
	}

	/**
	 * Gets the SQL text for the view.
	 * 
	 * @return string containing the SQL
	 */
	public String getSQLText() {
		// Create SQL is used while creating and edit SQL otherwise. Each statement is followed by
		// a newline.
		String sql = "";
		Vector SQLs;
		if (isCreating()) {
			SQLs = getCreateSQLs();
		} else {
			SQLs = getEditSQLs();
		}
		for (int i = 0; i < SQLs.size(); i++) {
			sql += ((String)SQLs.elementAt(i)) + "\n";
		}
		return sql;		
	}

	/**
	 * @return header text in NLS 
	 */
	public String getHeader() {
		String header = "";
		Object[] args = new Object[2];
		args[0] = this.getSchemaName();
		args[1] = this.getName();
		// Mode 0 shows the create header, and mode 2 the view header with schema and name. Every
		// other mode gets the edit header.
		switch(getMode()) {
		case 0:		
			header = getNLSMsg("CREATE_HEADER");
			break;
		case 2:
			header = getNLSMsg("VIEW_HEADER", args);
			break;
		default:
			header = getNLSMsg("EDIT_HEADER", args);
		}
		return header;
	}

	/**
	 * Gets the NLS message for the corresponding msg id
	 * @param msgID - msg ID is the element name in NLS resource file
	 * @param args - the array of args for the message
	 * @return NLS message
	 */
	public String getNLSMsg(String msgID, Object[] args) 
	{
		return super.getNLSMsg(ViewTypeMsg.class.getName(), msgID, args);

	}

	/**
	 * Gets the NLS message for the corresponding msg id
	 * @param msgID - msg ID is the element name in NLS resource file
	 * @return NLS message
	 */
	public String getNLSMsg(String msgID) {
		return super.getNLSMsg(
				ViewTypeMsg.class.getName(), msgID);
	}
	
	/**
	 * Compiles the view and sets the compileStatus value 
	 * 
	 * @exception AdminObjectException if compilation fails
	 */
	public void onCompile()
	throws AdminObjectException {
		// Runs the compile DDL, then reads sys.dba_errors for this view. Any error row makes the
		// compile fail, and only the text of the last row, in line order, goes into the exception
		// message.
		EMConnection conn = getEMConnection();

		int warningFlag = 0;
		String err_text = "";

		if (conn == null) {
			throw new AdminObjectException("");
		}

		PreparedStatement prep_stmt = null;
		ResultSet errResult = null;
		
		try {
			String stmt = ((ViewSQLGenerator) getSQLGenerator()).getCompileSQL(this);
			
			prep_stmt = null;
			conn.executeDDL(stmt);
			
			// retrieve the warning info
			
			prep_stmt = conn.prepareStatement("SELECT line, position, text FROM sys.dba_errors WHERE owner = ? AND name = ? AND type = 'VIEW' ORDER BY line");
			// Schema and view names are passed through prepForSQL because getViewName returns the
			// display form.
			prep_stmt.setString(1, BeanUtils.prepForSQL(getSchemaName()));
			prep_stmt.setString(2, BeanUtils.prepForSQL(getViewName()));
			errResult = prep_stmt.executeQuery();
			
			while (errResult.next() == true) {
				warningFlag = 1;
				err_text = errResult.getString(3);
			} // while
		} catch (SQLException e) {
			throw new AdminObjectException("Failed to compile: " + e.getMessage());
		}
		finally {
			JDBCUtil.close(prep_stmt, errResult);
		}


		if (warningFlag == 1) {
			throw new AdminObjectException("Failed to compile: " + err_text);
		}
		

		// The status is refreshed only after a compile with no errors, and only when the database
		// initializer is in use.
		EMObjectInitializer initializer = getInitializer();

		//since we do a compile, we may need to look at the result and determine
		//if the object is valid now.
		if (initializer instanceof DBViewInitializer) {
			DBViewInitializer dbInitializer = 
				(DBViewInitializer) initializer;
			
			dbInitializer.initializeStatus(getCurrentAttributes(), conn);
		}

	}

	/**
	 * Returns true if the connected database supports this object
	 * @return true if the object is supported
	 */
	public boolean isObjectSupported() {
		// An object loaded from XML counts as supported without a connection check.
		if(isXmlInitialized()) {
			return true;
		} 

		EMConnection conn = getEMConnection();
		if (conn != null) {
			return conn.isOptionSupported((short) 1);
		} else {
			return false;
		}
	}

	/**
	 * @return forward to the form page
	 */
	public String getDestination() {
		return resolveURLPrefix ( "/view" );
	}	

	public void validate(Hashtable errors, String pageName) {

		String viewName = getViewName(); 
		// Only the general page and the object page are checked, and the options page needs
		// nothing.
		if (pageName.equals("/database/schema/view/generalPage")) {
			if (viewName == null || viewName.equals("")) {
				errors.put(VIEW_NAME_TYPE, getNLSMsg("VIEW_MUST_SPECIFY"));
			}

			String schemaName = getSchemaName();
			if (schemaName == null || schemaName.equals("")) {
				errors.put(SCHEMA_NAME_TYPE, getNLSMsg("SCHEMA_MUST_SPECIFY"));
			}	
			
			String queryText = getQueryText();
			if (queryText == null || queryText.equals("")) {
				errors.put(QUERY_TEXT_TYPE, getNLSMsg("QUERY_MUST_SPECIFY"));
			}
		} else if (pageName.equals("/database/schema/view/optionsPage")) {
		} else if (pageName.equals("/database/schema/view/objectPage")) {
			// Define-type 1 means an object view, and 2 an XMLType view. Any other value is not
			// checked.
			if(getDefineTypeUsing() == 1) {
				if (isUseOID() == true && getViewSchemaObjectType().trim().equals("") == true ) {
					errors.put(VIEW_SCHEMA_OBJECT_TYPE, getNLSMsg("OBJECTTYPE_MUST_SPECIFY"));
				}
			} else
				// xmltype view
				if(getDefineTypeUsing() == 2) {
					validateXmlTypeViewAttributes(errors, getXmlViewAttribs());
				}
		}
	}

	public void validateXmlTypeViewAttributes(Hashtable errors, XmlTypeViewAttributes xmlAttrs) {		
		String errorMesgKeyID = null;
		String errorMessageID = null;
		//start verifying the object type name 
		// check if using element name from the schema
		if ( xmlAttrs.isOneSchema() ) {
			// In single-schema mode a schema URL is required, and the element must exist in that
			// schema. A null element name is reported as a missing element.
			if ( (xmlAttrs.getSchemaURL() != null ) ) {
				boolean elementExist = false;
				if ( xmlAttrs.getSchemaElement() != null ) {
							elementExist = XmlTypeCommandHandler.getInstance().
							checkElementExistInSchema(getEMConnection() ,
									xmlAttrs.getSchemaURL(), xmlAttrs.getSchemaOwner(), xmlAttrs.getSchemaElement());
				}
					if ( !elementExist ) {
						errorMessageID = "ERR_PARSE_XML_SCHEMA";
						errorMesgKeyID = "ELEMENT";
					} 
				if ( xmlAttrs.isObjectIdentifier()) {
					// the user must enter xpath query for object identifier
					String xpathQuery = xmlAttrs.getXpathQuery();
					if ( xpathQuery == null || xpathQuery.trim().length() == 0 ) {
						// The XPath error is stored under the empty key, so a second XPath error
						// would replace the first.
						errors.put( "", getXDBSchemaMSGBundle().getString("ERR_XPATH_EXPR_NULL"));
					}
				}
			} else { 
				// the url of the schema should not be set to null
				errorMessageID = "ERR_XML_SCHEMA_NULL";
				errorMesgKeyID = "XML_SCHEMA";
			}
		} else { //not using element name validation
			if ( xmlAttrs.isObjectIdentifier()) {
				// the user must enter xpath query for object identifier
				String xpathQuery = xmlAttrs.getXpathQuery();
				if ( xpathQuery == null || xpathQuery.trim().length() == 0 ) {
					errors.put( "", getXDBSchemaMSGBundle().getString("ERR_XPATH_EXPR_NULL"));
				} 
			}
		}
		// Schema and element errors are keyed by their localized field label, not by a fixed key.
		if (errorMessageID != null) {
			errors.put(getXDBSchemaMSGBundle().getString(errorMesgKeyID),
					getXDBSchemaMSGBundle().getString(errorMessageID));
		}
	} // end validateXmlTypeViewAttributes

	public void setViewSelectUserObjectDataSourceIndexOfFirstVisibleRow() {
		if (m_SelectUserObjectUIDataSource!=null) {
			m_SelectUserObjectUIDataSource.setIndexOfFirstVisibleRow(0);
		}
	}

	public int getSelectedIndex() {
		return ((SelectUserObjectDataSource)getSelectUserObjectDataSource().getTwoDDataSource()).getSelectedIndex();
	}

	public void setSelectedIndex(int i) {
		((SelectUserObjectDataSource)getSelectUserObjectDataSource().getTwoDDataSource()).setSelectedIndex(i);
	}

	private SelectUserObjectDataSource m_SelectUserObjectDataSource
	= null;
	private SelectUserObjectUIDataSource m_SelectUserObjectUIDataSource
	= null;

	private String m_SelectUserObjectSearchCriteria = null;
	
	private Vector m_UserObjects = null;
	
	/**
	 * Builds the data source pair on first use and scrolls to the top. Later calls only swap in
	 * the current user objects, and those may be re-queried.
	 */
	public SelectUserObjectUIDataSource getSelectUserObjectDataSource() {
		if (m_SelectUserObjectUIDataSource == null) {
			m_SelectUserObjectDataSource = new SelectUserObjectDataSource(getUserObjects());
			m_SelectUserObjectDataSource.setLocale(getLocale());
			m_SelectUserObjectUIDataSource =
				new SelectUserObjectUIDataSource(m_SelectUserObjectDataSource);
			m_SelectUserObjectUIDataSource.setIndexOfFirstVisibleRow(0);
		} else {
			m_SelectUserObjectDataSource.setObjects(getUserObjects());
		}
		return m_SelectUserObjectUIDataSource;
	}

	/** A collection of SelectUserObjectDataContainer objects */
	public Vector getUserObjects() {
		String newSchema = m_destLovSchemaName;
		String newCriteria = m_SelectUserObjectSearchCriteria;

		// if we have already loaded data for this schema and criteria,
		// use that data, otherwise requery now.
		if ((oldSchema == null)
				|| (!oldSchema.equals(newSchema))
				|| (oldCriteria == null)
				|| (!oldCriteria.equals(newCriteria))) {
			oldSchema = newSchema;
			oldCriteria = newCriteria;
			m_UserObjects = null;
			m_UserObjects = new Vector();
			PreparedStatement stmt = null;
			ResultSet result = null;
			try {
				// Search keys are converted into LIKE patterns for the owner and type_name
				// filters. A SQLException is swallowed and leaves the list partly filled.
				String schemaPattern =
					SearchKeyUtils.convertSearchKey(
							m_destLovSchemaName);
				String criteriaPattern =
					SearchKeyUtils.convertSearchKey(
							m_SelectUserObjectSearchCriteria);
				SchemaObjectsSQL = 
					"SELECT owner, type_name FROM sys.dba_types WHERE owner like ?" +
					" AND typecode='OBJECT' AND type_name like ?" +
					" ORDER BY type_name";
		
				stmt = getEMConnection().prepareStatement(
						SchemaObjectsSQL
				);
				stmt.setString(1, schemaPattern);
				stmt.setString(2, criteriaPattern);

				result = stmt.executeQuery();

				while(result.next()) {
					String schemaString = result.getString(1);
					String objectString = result.getString(2);
					m_UserObjects.addElement(new SelectUserObjectDataContainer(schemaString, objectString));
				}
			} catch (SQLException e) {
				oldSchema = null;
			} finally {
				JDBCUtil.close(stmt, result);
			}
		}
		return m_UserObjects;
	}

	public void setSelectUserObjectSearchCriteria(String criteria) {
		m_SelectUserObjectSearchCriteria = criteria;
	}

	public String getSelectUserObjectSearchCriteria() {
		return m_SelectUserObjectSearchCriteria;
	}
	
	public Vector getDestLovSchemaNames() {
		return getSchemaNames();
	}

	public void setDestLovSchemaName(String schemaName) {
		m_destLovSchemaName = schemaName;
	}

	public String getDestLovSchemaName() {
		return m_destLovSchemaName;
	}

	public String getSelectObjectDest() {
		// Builds a javascript: URL that opens the object type picker in a 700 by 500 popup.
		return "javascript:launchLov('" + 
		getDestination() +
		"?event=selectObjectTypeSchema',700,500)";
	}

	public String getNumRows() {
		String sourceCode = getQueryText();

		return getNumRowsUtil( sourceCode );
	}

	public String getErrorsNumRows() {
		String errorsCode = getCompileError();

		return getNumRowsUtil( errorsCode );
	}

	/**
	 * Counts newline characters in the text and returns that count plus one, raised to at least 3
	 * first, so the result is never below "4". Example: "a\nb\nc\nd\ne" has 4 newlines and gives
	 * "5"; "a\nb" has 1 newline and gives "4". A null argument throws a NullPointerException.
	 */
	public String getNumRowsUtil( String sourceCode ) {
		int numRows= 0;
		String restStr = sourceCode;

		int retIndex = restStr.indexOf( "\n" );

		int len = restStr.length();

		// Each pass drops everything up to and including the first newline, so the loop runs once
		// per newline in the text.
		while ( retIndex != -1 ) {
			restStr = restStr.substring( retIndex + 1, len );
			len = restStr.length();
			retIndex = restStr.indexOf( "\n" );
			numRows++;
		}

		//set minimum rows to 3
		if (numRows < 3) numRows = 3;

		//add one more row
		return new Integer( numRows + 1 ).toString();
	}

	/**
	 * Reports whether the current attributes differ from the original ones. Checks run in a fixed
	 * order and the first difference found returns true. The equals calls on status, aliases,
	 * constraint and object type schema and name throw a NullPointerException when the current
	 * value is null.
	 */
	public boolean isObjectChanged () {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();
		ViewAttributes original =
			(ViewAttributes) this.getOriginalAttributes();

		//check query text
		String currentQueryText = current.m_queryText;
		String originalQueryText = original.m_queryText;
		if ( SearchKeyUtils.areTextFieldStringsEqual(currentQueryText, originalQueryText) == false) {
			return true;
		}
		
		//check status
		if (!current.m_status.equals(original.m_status)) {
			return true;
		}
				
		//check alias
		if (!current.m_aliases.equals(original.m_aliases)) {
			return true;
		}

		//check replace
		if (!isEqualBooleans(current.m_bReplace, original.m_bReplace)) {
			return true;
		}
		
		//check force
		if (!isEqualBooleans(current.m_bForce, original.m_bForce)) {
			return true;
		}

		//check restriction
		if (!isEqualBooleans(current.m_bRestriction, original.m_bRestriction)) {
			return true;
		} else 
		// both have restriction = true
		if (isRestriction() && original.m_bRestriction) {
			//check readonly
			if (!isEqualBooleans(current.m_bReadOnly, original.m_bReadOnly)) {
				return true;
			}

			//check withCheckOption
			if (!isEqualBooleans(current.m_bWithCheckOption, original.m_bWithCheckOption)) {
				return true;
			} else 
			if (isWithCheckOption() && original.m_bWithCheckOption) {
				//check constraint
				if (!current.m_constraint.equals(original.m_constraint)) {
					return true;
				}
			}
		}

		//check useOID
			if (!isEqualBooleans(current.m_bUseOID, original.m_bUseOID)) {
				return true;
			}
						// check XmlDB View attributes
			if ((!current.getXmlViewAttribs().equals(original.getXmlViewAttribs()))) {
				return true;
			}
			
		// both have useOID = true
		if (isUseOID() && original.m_bUseOID) {

			//check object type schema
			if (!current.m_objectTypeSchema.equals(original.m_objectTypeSchema)) {
				return true;
			}

			//check object type name
			if (!current.m_objectTypeName.equals(original.m_objectTypeName)) {
				return true;
			}

			//check object id default
			if (!isEqualBooleans(current.m_bObjectIDDefault, original.m_bObjectIDDefault)) {
				return true;
			}
			
			//check object id attr list
			if (!isEqualVectors(current.m_objectIDAttrList, original.m_objectIDAttrList)) {
				return true;
			}

			//check available object id attr list
			if (!isEqualVectors(current.m_availObjectIDAttrList, original.m_availObjectIDAttrList)) {
				return true;
			}
		}

		return false;
	}

	public boolean isEqualBooleans(boolean b1, boolean b2) {
		if ( (b1 == true && b2 == true)
				|| (b1 == false && b2 == false) ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Two null vectors count as equal, and a null vector never equals a non-null one, even an
	 * empty one.
	 */
	public boolean isEqualVectors(Vector v1, Vector v2) {
		if (v1 != null && v2 != null) {
			if ( v1.equals(v2) ) {
				return true;
			} else {
				return false;
			}
		} else 
		if ( v1 == null && v2 == null ) {
			return true;
		} else {
			return false;
		}
		
	}	

	public int getDefineTypeUsing() {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();

		return current.getDefineTypeUsing();

	} //end getDefineTypeUsing

	/**
	 * Sets the way the type is defined
	 *
	 * @param m_defineTypeUsing - how the type is defined
	 */

	public void setDefineTypeUsing(int m_defineTypeUsing) {
		ViewAttributes current =
			(ViewAttributes) this.getCurrentAttributes();

		current.setDefineTypeUsing(m_defineTypeUsing);

	} // end setDefineTypeUsing

	// getter setter for XmlTypeAttribs object
	public XmlTypeViewAttributes getXmlViewAttribs() {
		ViewAttributes current = (ViewAttributes) getCurrentAttributes();
		return current.getXmlViewAttribs();
	}
	
	public String getSchemaObjectType() {
		// Define-type 2 reports "XMLVIEW"; all other values use the inherited type.
		if (getDefineTypeUsing() == 2)
			return "XMLVIEW";
		else
			return super.getSchemaObjectType();
	}

	public void setXmlViewAttribs(XmlTypeViewAttributes m_xmlViewAttribs) {
		ViewAttributes current = (ViewAttributes) getCurrentAttributes();
		current.setXmlViewAttribs(m_xmlViewAttribs);
	}
	
	private ResourceBundle m_xdbSchemaMsgs = null;

	/**
	 * The bundle is loaded once for the locale in effect at the first call, and later locale
	 * changes are not picked up.
	 */
	public ResourceBundle getXDBSchemaMSGBundle() {
		if(m_xdbSchemaMsgs== null) {
			m_xdbSchemaMsgs= ResourceBundle.getBundle(XDBSchemaMsg.class.getName(), 
					getLocale());
		}
		return m_xdbSchemaMsgs;
	}
	
	public short getSourcePage() {
		return m_sourcePage;
	}
	
	public void setSourcePage( short m_sourcePage ) {
		this.m_sourcePage = m_sourcePage;
	}

}
