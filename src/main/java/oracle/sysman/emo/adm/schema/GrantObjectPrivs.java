package oracle.sysman.emo.adm.schema;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * A GrantObjectPrivs bean representation which extends a SchemaObject bean
 * @see SchemaObject
 */
public class GrantObjectPrivs extends SchemaObject
{
	/**
	* Grantee types list
	*/
	final String[] GRANTEE_TYPES = {"USER", "ROLE", "ALL"};
	final String CONST_ALL = "ALL";
	final String CONST_USER = "USER";
	final String CONST_ROLE = "ROLE";
	final String CONST_PUBLIC = "PUBLIC";
	final String PERCENT_SIGN = "%";
	final int    GRANTEE_NAME_COL = 0;
	
	public static final String AVAIL_PRIVS_UI="availPrivsTableUI"; // for privileges chooser table
	public static final String AVAIL_GRANTEES_UI="availGranteesTableUI"; // for grantee chooser table
	public static final String GRANT_OPTION="grantOption"; // for Grant Option Checkbox

	/** 
	 * The data model for privileges chooser table
	 */
	GrantObjPrivsPrivilegeDataSource m_privsDataSource = null;
	/** 
	 * The data model for grantee chooser table
	 */
	GrantObjPrivsGranteeDataSource m_granteeDataSource = null;
	
	/**
	 * The TableUI model for privileges chooser table
	 */	
	SimpleTableUIDataSource  m_privsUIDataSource = null;
	
	/**
	 * The TableUI model for grantee chooser table
	 */
	GrantObjPrivsGranteeUIDataSource   m_granteeUIDataSource = null;
		
	Vector m_privilegeList = new Vector();
	Vector m_granteeList = new Vector();
	Vector m_selectedPrivs = new Vector();
	Vector m_selectedGrantees = new Vector();
	String m_searchKey = "";
	String m_granteeType = GRANTEE_TYPES[0];
	boolean m_withGrantOpt = true;
	
	private HttpServletRequest m_request=null;
	
	/** Constructs a new <CODE>GrantObjectPrivs</CODE>
	 */
	public GrantObjectPrivs()
	{
		setCurrentAttributes(new GrantObjPrivsAttributes());
		setOriginalAttributes(new GrantObjPrivsAttributes());
	}

	/** Returns the EMObjectSQLGenerator, which generates SQL statements for objects
	 * it is not used in this applications since we are not working with object(s) physically 
	 * @return the EMObjectSQLGenerator 
	 */
	@Override
	public EMObjectSQLGenerator getSQLGenerator()
	{
		return null;
	}
	
	@Override
	public EMObjectInitializer getInitializer()
	{
		return DBGrantObjPrivsInitializer.getInstance();
	}
	
	/** Sets the request to the HTTP connection.
	 * @param request The HttpServletRequest to the HTTP server 
	 */
	public void setRequest(HttpServletRequest request)
	{
		this.m_request = request;
	}
	
	/**
	 * Initializes the object only when it is not being created.
	 * */
	@Override
	public void initializeAll() throws AdminObjectException
	{
		if (!isCreating())
			initialize();
	}
	
	/** Returns the destination url to the JSP grant object page
	 * @return the destination url to JSP grant page
	 */
	@Override
	public String getDestination()
	{
		return resolveURLPrefix("");
	}

	/** Resolves the destination url to the JSP grant object page into the full URL
	 * @param name The url of grant object 
	 * @return the destination url with context root included
	 */
	@Override
	public String resolveURLPrefix(String name)
	{
		return super.resolveURLPrefix("/grantObjPrivs" + name);
	}

	/** Sets the schema name of owning the object
	 * @param name The schema name 
	 */
	@Override
	public void setSchemaName(String name)
	{
		GrantObjPrivsAttributes current=(GrantObjPrivsAttributes)getCurrentAttributes();
		current.m_schemaName=name;
	}

	/** Returns the schema name of owning the object
	 * @return the schema name
	 */
	@Override
	public String getSchemaName()
	{
		GrantObjPrivsAttributes current=(GrantObjPrivsAttributes)getCurrentAttributes();
		return current.m_schemaName;
	}
	
	/** Returns the name of the object in grant object UI
	* @return the object name
	*/	
	public String getObjectName()
	{
		String shortName = "";
		try
		{
			shortName=getShortObjectName();
		} catch (Exception ignore)
		{
			//ignore
		}
		return shortName;
	}
	
	/** Returns the name of the object shown in grant object UI, 
	* get the short name if the long name has more than 30 bytes
	* @return the object name
	*/
	private String getShortObjectName() throws SQLException
	{
		GrantObjPrivsAttributes current=(GrantObjPrivsAttributes)getCurrentAttributes();		
		String objName = getName();
		if (objName == null)
			return "";
		
		if (objName.length() > 30) 
		{
			PreparedStatement stmt = null;
			ResultSet result = null;
			
			try 
			{
				EMConnection conn = getEMConnection();
				// Names over 30 characters are mapped to their short form through javasnm; with
				// several rows the last one wins, and with none the long name stays.
				stmt = conn.prepareStatement("SELECT short FROM javasnm where longname = ?");
				stmt.setString(1, objName);
				result = stmt.executeQuery();
				while(result.next())
					objName = result.getString(1).trim();
			} catch(SQLException e)
			{ 
				// Only the message is kept, so the SQL state and vendor code of the original
				// exception are lost.
				throw new SQLException(e.getMessage());
			}finally
			{
				JDBCUtil.close(stmt, result);
			}
		}
		// Caches the resolved name so the page title and later calls see the short form.
		setName(objName); //for title of grant page
		return getName();
	}	
	
	/** Sets the object type of schema object
	 * @param type The object type
	 */
	public void setObjectType(String type)
	{
		GrantObjPrivsAttributes current=(GrantObjPrivsAttributes)getCurrentAttributes();
		current.m_objectType=type;
	}

	/** Returns the object type of schema object
	 * @return the object type
	 */
	public String getObjectType()
	{
		GrantObjPrivsAttributes current=(GrantObjPrivsAttributes)getCurrentAttributes();
		return current.m_objectType;
	}

	/** Returns the title of Add Privileges on Object Page
	 * @return the string of grant page title which was bundled into resource bundle
	 */
	@Override
	public String getTitle()
	{
		ResourceBundle rb=ResourceBundle.getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName(), getLocale());
		MessageFormat msgFmt = new MessageFormat(rb.getString("ADD_PRIVS_ON"),getLocale());
		Object[] args = {rb.getString(getObjectType()),getSchemaName()+"."+getObjectName()};
		return msgFmt.format(args);
	}
	
	public SimpleTableUIDataSource getAvailPrivsTableUI()
	{
		if (m_privsUIDataSource == null)
		{
			m_privsDataSource = getPrivsDataSource();
			m_privsUIDataSource = new SimpleTableUIDataSource(m_privsDataSource);
		}
		return m_privsUIDataSource;
	}
	
	/** Returns the data model of the available list of privileges
	* @return the data model of the available list of privileges
	*/	
	private GrantObjPrivsPrivilegeDataSource getPrivsDataSource()
	{
		// The list is rebuilt when it is empty, so an object type with no privileges causes a
		// rebuild on every call.
		if(m_privsDataSource == null ||  (m_privsDataSource != null && m_privilegeList.size()==0))
		{
			setAvailablePrivsInfo();
			// The data source shares m_privilegeList, so selection flags set through it show up in
			// this list.
			m_privsDataSource = new GrantObjPrivsPrivilegeDataSource(m_privilegeList);
			m_privsDataSource.setLocale(getLocale());
		}
		
		return m_privsDataSource;
	}
	
	
	public GrantObjPrivsGranteeUIDataSource getAvailGranteesTableUI()
	{
		if (m_granteeUIDataSource == null)
		{
			m_granteeDataSource = getGranteesDataSource();
			m_granteeUIDataSource = new GrantObjPrivsGranteeUIDataSource(m_granteeDataSource);
		}
		return m_granteeUIDataSource;
	}
	
	/** Returns the data model of the available list of grantees
	* @return the data model of the available list of grantees
	*/
	private GrantObjPrivsGranteeDataSource getGranteesDataSource()
	{
		if (m_granteeDataSource==null)
		{
			try{	
				doSearch();
			}catch(SQLException e){}
			m_granteeDataSource = new GrantObjPrivsGranteeDataSource(m_granteeList);
			m_granteeDataSource.setLocale(getLocale());
		}
		return m_granteeDataSource;
	}
	
	/** Fills the list of privileges available for the object type;
	 * for a synonym the type of the object it points to is used
	 */
	public void setAvailablePrivsInfo()
	{
		String objectType = getObjectType();
		
		// A synonym takes its privileges from the object it points to, so its target owner and
		// name are looked up first.
		if (objectType.equals("SYNONYM"))
		{
			PreparedStatement stmt = null;
			ResultSet result = null;
			
			try
			{
				EMConnection conn = getEMConnection();
				
				String schemaName = getSchemaName();
				String objectName = getObjectName();
				
				String sqlName;
				
				// Names of 30 characters or fewer can match dba_synonyms directly; longer names
				// are matched through the javasnm long-name join.
				if (objectName.length() <= 30)
				{
					// Option 19 chooses the query that also joins javasnm to return the target's
					// long name.
					if (conn.isOptionSupported((short)19))
						sqlName = "SELECT s.table_owner, NVL(l.longname, s.table_name) FROM sys.dba_synonyms s , javasnm l WHERE s.table_name = l.short(+) and s.owner = ? AND s.synonym_name = ?";
					else
						sqlName = "SELECT s.table_owner, s.table_name FROM sys.dba_synonyms s WHERE s.owner = ? and s.synonym_name = ?";
				}
				else
					sqlName = "SELECT s.table_owner, dbms_java.longname(s.table_name) FROM sys.dba_synonyms s , javasnm l WHERE s.synonym_name = l.short(+) and s.owner = ? AND NVL(l.longname, s.synonym_name) = ?";
				
				stmt =conn.prepareStatement(sqlName);
				stmt.setString(1, schemaName);
				stmt.setString(2, objectName);
				
				result = stmt.executeQuery();
				// With several rows the last one wins; with none the synonym's own schema and name
				// are kept.
				while(result.next())
				{
					schemaName=result.getString(1).trim();
					objectName=result.getString(2).trim();
				}
				JDBCUtil.close(stmt, result);
				
				// The name length chooses between matching object_name directly and matching it
				// through javasnm.
				if (objectName.length() <= 30)
					sqlName = "SELECT object_type FROM sys.dba_objects o WHERE o.owner = ? AND o.object_name = ?";
				else
					sqlName = "SELECT o.object_type FROM sys.dba_objects o, javasnm l WHERE o.owner = ? AND o.object_name = l.short(+) AND NVL(l.longname, o.object_name) = ?";
				
				stmt = conn.prepareStatement(sqlName);
				stmt.setString(1, schemaName);
				stmt.setString(2, objectName);
				
				result = stmt.executeQuery();
				while(result.next())
					objectType=result.getString(1).trim().toUpperCase(Locale.US);
				
				JDBCUtil.close(stmt, result);
			}
			catch(SQLException e)
			{ 
				// On a failure objectType stays "SYNONYM", which matches none of the checks below,
				// so the list ends up empty.
				System.err.println("SQLException : " + e);
			}
			finally
			{
				JDBCUtil.close(stmt, result);
			}
		}
		
		// Privileges are appended, not replaced, so calling this twice without clearing
		// m_privilegeList gives duplicates.
		if (hasExecutePriv(objectType)) m_privilegeList.add(new Privilege("EXECUTE"));
		if (objectType.equals("SEQUENCE"))
		{
			m_privilegeList.add(new Privilege("ALTER"));
			m_privilegeList.add(new Privilege("SELECT"));
		} // if

		// Both "SNAPSHOT" and "MATERIALIZED_VIEW" get the table privileges plus the extra ones
		// added below.
		if (objectType.equals("SNAPSHOT") || objectType.equals("MATERIALIZED_VIEW") || objectType.equals("TABLE"))
		{
			m_privilegeList.add(new Privilege("ALTER"));
			m_privilegeList.add(new Privilege("DELETE"));
			m_privilegeList.add(new Privilege("INSERT"));
			m_privilegeList.add(new Privilege("SELECT"));
			m_privilegeList.add(new Privilege("UPDATE"));
			m_privilegeList.add(new Privilege("INDEX"));
			m_privilegeList.add(new Privilege("REFERENCES"));
		} // if

		if (objectType.equals("SNAPSHOT") || objectType.equals("MATERIALIZED_VIEW"))
		{
			m_privilegeList.add(new Privilege("DEBUG"));
			m_privilegeList.add(new Privilege("ON COMMIT REFRESH"));
			m_privilegeList.add(new Privilege("QUERY REWRITE"));
			if (is10iOrHigher())
				m_privilegeList.add(new Privilege("FLASHBACK"));
		} // if
		if (objectType.equals("VIEW"))
		{
			m_privilegeList.add(new Privilege("DELETE"));
			m_privilegeList.add(new Privilege("INSERT"));
			m_privilegeList.add(new Privilege("SELECT"));
			m_privilegeList.add(new Privilege("UPDATE"));
		} // if
		if (objectType.equals("XMLVIEW"))
		{
			m_privilegeList.add(new Privilege("DELETE"));
			m_privilegeList.add(new Privilege("INSERT"));
			m_privilegeList.add(new Privilege("SELECT"));
			m_privilegeList.add(new Privilege("UPDATE"));
		} // if

	}

	// test to see if version is 10i or higher
	public boolean is10iOrHigher()
	{
		EMConnection conn = getEMConnection();
		return conn.isVersionEqualOrHigher("10.0");
	}
	
	/*
	 * Re-performing the search with grantee type and search key
	 **/
	public void doSearch() throws SQLException
	{
		PreparedStatement stmt=null;
		ResultSet result=null;
		Hashtable errors = new Hashtable();
		
		ResourceBundle rb=ResourceBundle.getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName(), getLocale());
		
		try
		{
			EMConnection conn=getEMConnection();
			String sqlName = null;
			// A null or empty key leaves out the LIKE filter and lists every user or role.
			boolean hasSearchKey =   (m_searchKey != null && !m_searchKey.equals("")); 

			if (m_granteeType.equals(CONST_USER))
			{	
				if (hasSearchKey)
					sqlName = "SELECT 'USER', username FROM sys.dba_users WHERE username like ? "+
							  "ORDER BY username ASC" ;
				else
					sqlName = "SELECT 'USER', username FROM sys.dba_users "+
							 "ORDER BY username ASC" ;
			}
			else if (m_granteeType.equals(CONST_ROLE))
			{	
				if (hasSearchKey)
					sqlName = "SELECT 'ROLE', role FROM sys.dba_roles WHERE role like ? "+
							  "ORDER BY role ASC";
				else
					sqlName = "SELECT 'ROLE', role FROM sys.dba_roles "+
							   "ORDER BY role ASC";
			}
			else if (m_granteeType.equals(CONST_ALL))
			{
				// The union sorts by its first column descending, so 'USER' rows come before
				// 'ROLE' rows.
				if (hasSearchKey)
					sqlName = "SELECT 'USER', username FROM sys.dba_users WHERE username like ? "+
							  "UNION "+
							  "SELECT 'ROLE', role FROM sys.dba_roles WHERE role like ? "+
							  "ORDER BY 1 DESC" ;
				else
					sqlName = "SELECT 'USER', username FROM sys.dba_users "+
							   "UNION "+
							   "SELECT 'ROLE', role FROM sys.dba_roles "+
							   "ORDER BY 1 DESC" ;
			}
			
			// A grantee type other than USER, ROLE or ALL leaves sqlName null.
			stmt=conn.prepareStatement(sqlName);
			String convertedKey = SearchKeyUtils.convertSearchKey(m_searchKey);
			if (hasSearchKey)
			{
				stmt.setString(1, convertedKey);
				// The ALL query has two LIKE placeholders, and both get the same key.
				if (m_granteeType.equals(CONST_ALL))
					stmt.setString(2, convertedKey);
			}
		
			result=stmt.executeQuery();
			
			// The old list is cleared only after the query has run, so a failed prepare or execute
			// keeps the earlier results.
			m_granteeList.removeAllElements();
			// To search 'PUBLIC', set search key as % or null
			if ((m_granteeType.equals(CONST_ALL) || m_granteeType.equals(CONST_USER)) && 
			      ((convertedKey.equals("")) || (convertedKey.equals(PERCENT_SIGN))) )
					m_granteeList.add(new Grantee(CONST_PUBLIC, CONST_USER));
			
			String type = "";
			String name = "";
			while(result.next())
			{
				type = result.getString(1).trim();
				name = result.getString(2).trim();
				m_granteeList.add(new Grantee(name, type));
			}
		} // try

		catch(SQLException e)
		{ 
			errors.put("titleText", rb.getString("SQL_ERROR"));
			errors.put("mainText", e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}

		if (errors.size() != 0)
		{
			// On error the list is emptied and the messages go to the request, so setRequest must
			// have been called before this.
			m_granteeList.removeAllElements();
			m_request.setAttribute("errors", errors);
		}
		
		// After a new search the grantee table scrolls back to its first row.
		resetFirstVisibleRow(m_granteeUIDataSource, GRANTEE_NAME_COL);
	}
	
	/*  Test if the schema object has execute privileges
	 */
	private boolean hasExecutePriv(String objectType)
	{
		// Both underscore and space forms of each type are accepted, for example "PACKAGE_BODY"
		// and "PACKAGE BODY".
		return !(!(objectType.equals("FUNCTION") || objectType.equals("PACKAGE") || objectType.equals("PACKAGE_BODY") || objectType.equals("PACKAGE BODY") || objectType.equals("PROCEDURE") || objectType.equals("TYPE") || objectType.equals("ARRAYTYPE") || objectType.equals("OBJECTTYPE") || objectType.equals("TABLETYPE") || objectType.equals("TYPE BODY") || objectType.equals("JAVASOURCE") || (objectType.equals("JAVA SOURCE")) || objectType.equals("JAVACLASS") || objectType.equals("JAVA CLASS")));
	}
	
	/** Returns the grant option to the JSP page (true/false)
	 * @return the Grant Option
	 */
	public boolean getGrantOption()
	{
		return m_withGrantOpt;
	}
	
	/** Sets the grant option to the JSP page based on user selection
	 * @param value The Grant Option
	 */	
	public void setGrantOption(boolean value)
	{
		m_withGrantOpt = value;
	}
	/** Returns the current search key to the JSP page
	 * @return the search key string
	 */
	public String getSearchKey()
	{
		return m_searchKey;
	}

	/** Sets the search key to the JSP page based on user entry
	 * @param name the search key string
	 */
	public void setSearchKey(String name)
	{
		m_searchKey=name;
	}
		
	/** Sets the privilege selection status to false for the current page
	 * @param numRows the number of rows on the current page 
	 */
	public void clearSelPrivOnPage(int numRows)
	{
		Vector privsList=getPrivsDataSource().getPrivileges();
	
		// Rows are counted from 0 and not from the first visible row, unlike
		// clearSelGranteeOnPage.
		for (int i = 0; i < numRows; i++)
		{
			((Privilege)privsList.elementAt(i)).m_isSelected=false;
		}
	}
	
	/** Sets the selection status to true for the selected privilege
	 * @param row the index of the row from the current page
	 */
	public void addSelectedPriv(int row)
	{
		Vector privsList=getPrivsDataSource().getPrivileges();
		
		Privilege priv=(Privilege)privsList.elementAt(row);
		priv.m_isSelected=true;
	}

	/** Sets the grantee selection status to false for the current page
	 * @param numRows the number of rows on the current page
	 */	
	public void clearSelGranteeOnPage(int numRows)
	{
		int firstRow=getTableFirstVisibleRow(AVAIL_GRANTEES_UI);
		Vector granteeList=getGranteesDataSource().getGrantees();
	
		// numRows must not run past the end of the list, or elementAt throws.
		for (int i = firstRow; i < firstRow+numRows; i++)
		{
			((Grantee)granteeList.elementAt(i)).m_isSelected=false;
		}
	}
	
	/** Sets the selection status to true for the selected grantee
	 * @param row the index of the row from the current page
	 */
	public void addSelectedGrantee(int row)
	{
		int firstRow=getTableFirstVisibleRow(AVAIL_GRANTEES_UI);
		Vector granteeList=getGranteesDataSource().getGrantees();
		// row is relative to the visible page; for example, row 2 with firstRow 25 selects element
		// 27.
		Grantee grantee=(Grantee)granteeList.elementAt(row+firstRow);
		grantee.m_isSelected=true;
	}
	
	/** Returns the index of the first visible row for the selected table on the current page
	 * @param source the selected table name 
	 */
	public int getTableFirstVisibleRow(String source)
	{
		if (source.equals(AVAIL_GRANTEES_UI))
			return getAvailGranteesTableUI().getIndexOfFirstVisibleRow();
		else if (source.equals(AVAIL_PRIVS_UI))
			return getAvailPrivsTableUI().getIndexOfFirstVisibleRow();
		return 0;
	}
	
	/** Validates the privileges and the grantees selections. It sets error message if
	 * <li> no grantee or no privilege is selected </li>
	 * <li> with grant on is checked when the grantee is a Role </li>
	 * @param errors The error table to be filled
	 */
	public void validate(Hashtable errors)
	{		
		ResourceBundle rb=ResourceBundle.getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName(), getLocale());
		
		//* If no privileges selected, set appropriate error message
		if (getSelectedPrivs().size() == 0)
			errors.put(AVAIL_PRIVS_UI,rb.getString("NEED_PRIVILEGE"));


		//* If no grantees selected, set appropriate error message
		int granteeSize = getSelectedGrantees().size();
		// The three checks are independent, so several errors can be reported at once.
		if (granteeSize == 0)
			errors.put(AVAIL_GRANTEES_UI, rb.getString("NEED_USER_OR_ROLE"));

		/* Role cannot be granted with grant option. Error message  is set, if
		 * the "with grant option" is checked and the grantee list has any Role */
		if (granteeListHasRole() && getGrantOption())
			errors.put(GRANT_OPTION, rb.getString("CANNOT_GRANT_ROLE_WITH_GRANT_OPTION"));
	}
	
	/** Returns true if the grantee list has any ROLE grantee. False otherwise
	 * @return true if any role is selected
	 */
	private boolean granteeListHasRole()
	{
		boolean hasRole=false;
		PreparedStatement stmt=null;
		ResultSet result=null;
		try
		{
			// Every pass of the loop rebuilds the selected list and prepares a new statement,
			// closing the previous one first; the last is closed in finally.
			for (int i = 0; i < getSelectedGrantees().size(); i++)
			{
				JDBCUtil.close(stmt, result);
				String grantee	= (String) getSelectedGrantees().elementAt(i);
				stmt=getEMConnection().prepareStatement("SELECT count(role) FROM sys.dba_roles where role = ?");
				stmt.setString(1, BeanUtils.prepForSQL(grantee));
				result=stmt.executeQuery();
				if (result.next())
				{
					if (result.getInt(1) > 0)
					{
						hasRole = true;
						break;
					} // if
				}
			} // for 	
		} // try

		catch (SQLException e) { }
		finally
		{
			JDBCUtil.close(stmt, result);
		}
		
		return hasRole;
	}

	/** Returns the list of selected privilege(s)
	 * @return the list of selected privilege(s)
	 */
	public Vector getSelectedPrivs()
	{
		m_selectedPrivs.removeAllElements();
		Vector privsList= getPrivsDataSource().getPrivileges();
		
		for (int i = 0; i < privsList.size();i++)
		{
			Privilege priv=(Privilege)privsList.elementAt(i);
			// The Vector is reused, so each call changes the list returned by the previous one.
			if(priv.m_isSelected != false)
			{
				m_selectedPrivs.add(priv.getName());
			}
		}
		
		return m_selectedPrivs;	
	}
	
	/** Returns the list of selected grantees(s)
	 * @return the list of selected grantees
	 */
	public Vector getSelectedGrantees()
	{
		m_selectedGrantees.removeAllElements();
		Vector granteeList=getGranteesDataSource().getGrantees();
		
		for (int i = 0; i < granteeList.size();i++)
		{
			Grantee grantee=(Grantee)granteeList.elementAt(i);
			if(grantee.m_isSelected != false)
			{
				m_selectedGrantees.add(grantee.getName()); 
			}
		}
		
		return m_selectedGrantees;	
	}
	
	/** Sets the grantee type based on the associated list box on the grant page 
	 * @param type the grantee type for the bean
	 */
	public void setGranteeType(String type)
	{
		m_granteeType=type;
	}

	/** Returns the grantee type for the bean 
	 * @return the grantee type
	 */
	public String getGranteeType()
	{
		return m_granteeType;
	}
	
	/** Returns the list of grantee types available
	 * @return the grantee type list
	 */
	public String[] getGranteeTypes()
	{
		return GRANTEE_TYPES;
	}
	
	/** Returns the list of selected privileges on the current privilege chooser page
	 * @return the list item(s)
	 */
	public List getPrivsSelection()
	{
		ArrayList selected = new ArrayList();
		getAvailPrivsTableUI();
		
		final int BLOCK_SIZE = 25;
		// Every privilege row is returned; BLOCK_SIZE is not used in this method.
		for (int i = 0; i < m_privsDataSource.getRowCount(); ++i)
		{
			HashMap hm = new HashMap();
			Privilege priv=(Privilege)m_privsDataSource.getPrivileges().elementAt(i);
			hm.put("selected", new Boolean(priv.m_isSelected));
			selected.add(hm);
		}
		
		return selected;
	}
	
	/** Returns the list of selected grantees on the current grantee chooser page
	 * @return the list item(s)
	 */
	public List getGranteesSelection()
	{
		ArrayList selected = new ArrayList();
		GrantObjPrivsGranteeUIDataSource table = getAvailGranteesTableUI();
		int firstRow = table.getIndexOfFirstVisibleRow();
		
		// at most one page of BLOCK_SIZE rows
		final int BLOCK_SIZE = 25;
		int numRows = m_granteeDataSource.getRowCount();
		// For example, 60 rows with firstRow 50 gives min(25, 10) = 10 entries.
		int size = Math.min(BLOCK_SIZE, numRows - firstRow);
		for (int i = 0; i < size; ++i)
		{
			HashMap hm = new HashMap();
			Grantee grantee = (Grantee)m_granteeDataSource.getGrantees().elementAt(firstRow + i);
			hm.put("selected", new Boolean(grantee.m_isSelected));
			selected.add(hm);
		}
		
		return selected;
	}

	 public String getNumPreviouslySelectedRows()
	 {
        // Counts the selected grantees across all pages, not only the current one.
        return "" + getSelectedGrantees().size();
	 }
		 
	public String getTableRowSelectionTip()
	{
		ResourceBundle rb=ResourceBundle.getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName(), getLocale());
		MessageFormat msgFmt = new MessageFormat(rb.getString("TABLE_ROW_SELECTION_TIP"),getLocale());
		Object[] args = {getNumPreviouslySelectedRows()};
		return msgFmt.format(args);
	}
	
	@Override
	public String getDBObjectType()
	{
		return getObjectType();
	}	
}
