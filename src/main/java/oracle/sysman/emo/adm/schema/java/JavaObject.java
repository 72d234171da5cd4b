/*
 * Provides the shared base for Java schema objects in a database administration bean. It keeps
 * per-object settings in the current and original attribute objects and adds a load mode and a
 * drop mode beside the inherited create and edit flow. In either mode, commit turns on the
 * session's DBMS_OUTPUT buffer and routes Java output into it, runs the one statement from
 * getLoadFileSQL or getDropFileSQL, then drains the buffer and throws if any text came back. A
 * lazily built table of file rows feeds getFilesList and grantPermission. Helper methods build DDL
 * fragments from the current attributes, while the SQL and source hooks return empty or null here
 * and are overridden by subclasses.
 */
package oracle.sysman.emo.adm.schema.java;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.JavaSourceTypeMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.schema.SchemaObject;

// This is an abstract class with all the attributes and operations
// common to all types of java objects.
public abstract class JavaObject extends SchemaObject
{
    public static final String SCHEMA_NAME_TYPE = "schemaName";    
    public static final String FILE_NAMES_TYPE  = "fileNames";    	

    /**
     * Built on first use by getLoadFileDataSource; the UI data source wraps this same instance, so
     * rows edited through either one are seen by the other.
     */
    private LoadFileDataSource   m_LoadFileDataSource = null;
    private LoadFileUIDataSource m_LoadFileUIDataSource = null;

    /**
     * The two mode flags are independent; if both are set, commit and getSqlList take the load
     * path because they test it first.
     */
    private boolean m_bLoadMode = false;
    private boolean m_bDropMode = false;

    /**
     * Only toggles whether the error area is shown; it starts false and is changed only through
     * setShowErrors.
     */
    private boolean showErrors;

    /**
     * Resets both modes to false, so a new object starts on the inherited create or edit path.
     */
    public JavaObject()
    {

      m_bLoadMode = false;
      m_bDropMode = false;
    }

    /**
     * The int argument is ignored; this constructor only runs the superclass constructor.
     */
    public JavaObject(int dummyParam)
    {
        super();
    }

    public String getDestination ()
    {
		return "";
    }

    public String getLoadDropJavaDestination ()
    {
        // Builds a javascript: link that opens a 700 by 500 list-of-values popup on the javaSource
        // page with the selectSchemaName event in create mode; resolveURLPrefix supplies the path
        // prefix.
        return "javascript:launchLov('" + resolveURLPrefix("/javaSource") 
	     + "?event=selectSchemaName&mode=createMode',700,500)";
    }
	    public String getResolversPageTitle() { return ""; }

	public void initializeAll() throws AdminObjectException
	{
		// if create mode don't do anything to overwrite user input
		if( !isCreating() )
			initialize();
	}

	/**
	 * The spaces on both sides let the result be spliced between CREATE and the object keyword; it
	 * returns an empty string when replace is off.
	 */
	public String replaceClause()
	{
		JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
		if( current.replace == true )
			return " OR REPLACE ";
		else
			return "";
	}

  /**
   * The order matters: the buffer is enabled, Java output is routed into it, the statement runs,
   * and only then is the buffer drained. If the DDL throws, getOutput is skipped. If it succeeds
   * but prints anything, the text is still raised as an exception after the change has been made.
   */
  public void commit() throws AdminObjectException
  {

    if( isLoadMode() )
    {
        setOutputEnable ();
        setOutput ();
	  loadCommit();
          getOutput ();
    }
    else if(isDropMode())
    {
        setOutputEnable ();
        setOutput ();
	  dropCommit ();
          getOutput ();
    }
    else
    {
       super.commit();

    }
  }

  /**
   * Wraps the single statement from getLoadFileSQL in a one-element list and runs each entry in
   * order through executeDDL; a SQLException is rethrown as AdminObjectException carrying only its
   * message.
   */
  public void loadCommit() throws AdminObjectException
  {
        int            stmt_num;
        int            total_stmt;

        try
        {
            String sql_stmt;

            Vector sql_stmts = new Vector( 1 );

            sql_stmts.addElement(getLoadFileSQL());

            total_stmt = sql_stmts.size();

            stmt_num = 0;

            while(( sql_stmts != null ) && ( stmt_num < total_stmt ))
            {
                    executeDDL( (String) sql_stmts.elementAt ( stmt_num ) );
                    stmt_num++;
            }
        }

        catch ( SQLException e )
        {
            throw new AdminObjectException( e.getMessage());
        }

  }

  /**
   * Same pattern as loadCommit, but the statement comes from getDropFileSQL.
   */
  public void dropCommit() throws AdminObjectException
  {
        int            stmt_num;
        int            total_stmt;

        try
        {
            String sql_stmt;

            Vector sql_stmts = new Vector( 1 );

            sql_stmts.addElement(getDropFileSQL());

            total_stmt = sql_stmts.size();

            stmt_num = 0;

            while(( sql_stmts != null ) && ( stmt_num < total_stmt ))
            {
                    executeDDL( (String) sql_stmts.elementAt ( stmt_num ) );
                    stmt_num++;
            }
        }

        catch ( SQLException e )
        {
            throw new AdminObjectException( e.getMessage());
        }

  }

  /**
   * Calls dbms_java.set_output with 10000 so Java console output from the session lands in the
   * DBMS_OUTPUT buffer; the statement and result set are closed in finally whether or not the call
   * succeeds.
   */
  private void setOutput() throws AdminObjectException
  {
        OracleCallableStatement stmt = null;
        String sql = "";
        ResultSet result=null;

        try
        {
            sql    = "call dbms_java.set_output( 10000)";
            stmt   = (OracleCallableStatement)getEMConnection().prepareCall (sql);
            result = stmt.executeQuery();
        }
        catch( SQLException ee )
        {
            throw new AdminObjectException( ee.getMessage() );
        }
        finally
        {
            JDBCUtil.close( stmt,result );
        }
  }
  /**
   * Enables DBMS_OUTPUT with a 20000-byte buffer for this session; lines written before this call
   * are not captured for getOutput to read.
   */
  private void setOutputEnable() throws AdminObjectException
  {
        OracleCallableStatement stmt = null;
        String sql = "";
        ResultSet result=null;

        try
        {
            sql    = "call dbms_output.enable(20000)";
            stmt   = (OracleCallableStatement) getEMConnection().prepareCall (sql);
            result = stmt.executeQuery();
        }
        catch( SQLException ee )
        {
            throw new AdminObjectException( ee.getMessage() );
        }
        finally
        {
            JDBCUtil.close( stmt,result  );
        }
  }

  /**
   * Reads the buffer one line at a time through dbms_output.get_line: out parameter 1 is the line
   * and parameter 2 the status, where 0 means a line was returned and anything else ends the loop.
   * Lines are joined with no separator, so "abc" and "def" become "abcdef".
   */
  private void getOutput() throws AdminObjectException
  {
        int status=0;
        OracleCallableStatement stmt = null;
        String sql = "";
        String msg;
	String m_msg = "";
        ResultSet result = null;

     while(status == 0)
     {
      try
      {
          sql = "begin dbms_output.get_line(?, ?); end;";
          // A new call is prepared on every pass of the loop, so each one must be released before
          // the next pass.
          stmt = (OracleCallableStatement)getEMConnection().prepareCall (sql);
          stmt.registerOutParameter (1, Types.VARCHAR);
          stmt.registerOutParameter (2, Types.INTEGER);
          result = stmt.executeQuery();

            msg = stmt.getString (1);
            status  = stmt.getInt (2);
            if ( msg != null )
            {
                m_msg = m_msg + msg;
            }
          if(stmt!=null)
          stmt.close();

      }
      catch( SQLException ee )
      {
          throw new AdminObjectException( ee.getMessage() );
      }
      finally
      {
          JDBCUtil.close( stmt,result  );
      }


     }
      // The result is empty only when no line came back or every line was null; any other text is
      // treated as a failure message.
      if( !m_msg.equals("") )
      {
          throw new AdminObjectException( m_msg );
      }
  }

//================================================================================
// R E S O L V E R

    public boolean isResolveOptions ()
    {
        // Like every accessor below, this casts the current attributes to JavaObjectAttributes, so
        // a subclass that supplies another attributes type gets a ClassCastException here.
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
        return current.m_bResolveOptions;
    }
    public void setResolveOptions ( boolean bResolveOptions )
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
        current.m_bResolveOptions = bResolveOptions;
    }

    public void setResolveChoiceOption ( String choiceOptionString )
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
    	current.m_bResolveChoiceOption = choiceOptionString;
    }
    public String getResolveChoiceOption()
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
    	return current.m_bResolveChoiceOption;
    }

    public boolean isForceLoadOption()
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
        return current.m_bForceLoadOption;
    }
    public void setForceLoadOption ( boolean bOption )
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
        current.m_bForceLoadOption = bOption;
    }

    public boolean isGrantExecuteLoadOption()
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
	  return current.m_bGrantExecuteLoadOption;
    }

    public void setGrantExecuteLoadOption (boolean bOption)
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
	  current.m_bGrantExecuteLoadOption = bOption;
    }

    public void setAvailableSchemasList (Vector schemas)
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
	  current.m_availSchemasList=schemas;
    }

    public Vector getAvailableSchemasList ()
    {                                         
        // Lists every user name in sys.dba_users in sorted order and stores the list in the
        // current attributes before returning it.
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
        Vector schemas = new Vector ();
	PreparedStatement stmt = null;

	ResultSet result = null;

	try
	{
        stmt =
	  getEMConnection().prepareStatement("SELECT username FROM sys.dba_users ORDER BY username");
	result = stmt.executeQuery();

	while (result.next())
	{                                          
	    schemas.addElement(result.getString(1));
	}

	// The stored list is replaced only after all rows are read; if a SQLException occurs, it is
	// swallowed, the rows read so far are dropped, and whatever list was stored before is
	// returned, possibly null.
	current.m_availSchemasList = schemas;

	}
	catch (SQLException e) {}
	finally
	{
            JDBCUtil.close( stmt,result  );
        }

	return current.m_availSchemasList;
    }

    public void setSelectSchemasList (Vector selectSchemasList)
    {
        // Stores the caller's vector as given; later changes to that vector show through
        // getSelectSchemasList.
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
	  current.m_selectSchemasList=selectSchemasList;
    }

    public Vector getSelectSchemasList ()
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
	  return current.m_selectSchemasList;
    }

    public boolean isCreateSynonymLoadOption()
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
        return current.m_bSynonymOption;
    }
    public void setCreateSynonymLoadOption ( boolean bOption )
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
        current.m_bSynonymOption = bOption;
    }

    public boolean isDropCreatedSynonymOption()
    {
        // This pair and the create-synonym pair read and write the same m_bSynonymOption field, so
        // setting one also changes the other.
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
		return current.m_bSynonymOption;
    }
    public void setDropCreatedSynonymOption( boolean bOption )
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
        current.m_bSynonymOption = bOption;
    }

    public boolean isOtherOptionsLoadOption()
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
        return current.m_bOtherOptionsLoadOption;
    }
    public void setOtherOptionsLoadOption( boolean bOption )
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
        current.m_bOtherOptionsLoadOption = bOption;
    }

    public void setOtherOptionsLoadOptionInput( String optionInput )
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
        current.m_bOtherOptionsLoadOptionInput = optionInput;
    }
    public String getOtherOptionsLoadOptionInput()
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
        return current.m_bOtherOptionsLoadOptionInput;
    }

    //-----------------------------------------------------------------------

    public LoadFileUIDataSource getLoadFileUIDataSource()
    {
        // On the first call this builds or fetches the file table, applies the current locale,
        // wraps it, and scrolls to row 0; later calls return the same wrapper and do not reapply a
        // changed locale.
        if( m_LoadFileUIDataSource == null )
        {
            m_LoadFileDataSource = getLoadFileDataSource();
            m_LoadFileDataSource.setLocale(getLocale());
            m_LoadFileUIDataSource = new LoadFileUIDataSource( m_LoadFileDataSource );
			m_LoadFileUIDataSource.setIndexOfFirstVisibleRow(0);
        }
        return m_LoadFileUIDataSource;
    }

    public LoadFileDataSource getLoadFileDataSource()
    {
        // The first call seeds five blank rows so the form shows five empty file entries;
        // getFilesList and grantPermission skip blank rows.
        if( m_LoadFileDataSource == null )
        {
            m_LoadFileDataSource =
                new LoadFileDataSource( new Vector() );
            m_LoadFileDataSource.addRow( new LoadFile("") );
            m_LoadFileDataSource.addRow( new LoadFile("") );
            m_LoadFileDataSource.addRow( new LoadFile("") );
            m_LoadFileDataSource.addRow( new LoadFile("") );
            m_LoadFileDataSource.addRow( new LoadFile("") );
        }
        return m_LoadFileDataSource;
    }

    public int  getSelectedIndex()
    {
        // Goes through getLoadFileDataSource, so the table is created if it did not exist yet.
        return getLoadFileDataSource().getSelectedIndex();
    }
    public void setSelectedIndex(int index)
    {
        getLoadFileDataSource().setSelectedIndex(index);
    }

    public int getLoadFileRowCount()
    {
		return getLoadFileDataSource().getRowCount();
    }

    public void removeLoadFileRowAt(int index)
    {
		// Uses the field directly instead of the getter, so the file table must already have been
		// built by getLoadFileDataSource or getLoadFileUIDataSource, or the field is null.
		m_LoadFileDataSource.removeRowAt(index);
    }

    public boolean isLoadMode()
    {
	return m_bLoadMode;
    }
  
    public void setLoadMode(boolean bValue)
    {
	m_bLoadMode = bValue;
    }

    public boolean isDropMode()
    {
	return m_bDropMode;
    }
  
    public void setDropMode(boolean bValue)
    {
	m_bDropMode = bValue;
    }

	/**
	 * Makes the same choice as commit, so the SQL shown to the user is what commit runs: the
	 * inherited list when neither mode is set, otherwise a one-element list with the load or drop
	 * statement.
	 */
	public Vector getSqlList()
	{
		Vector stmts = null;
		if( !isLoadMode() && !isDropMode()) {
			stmts = super.getSqlList();
		}
		else if(isLoadMode())
		{
        		stmts = new Vector( 1 );
        		stmts.addElement(getLoadFileSQL());
		}
		else if( isDropMode() )
		{
        		stmts = new Vector( 1 );
        		stmts.addElement(getDropFileSQL());
		}

		return stmts;
	}

	public String getFilesList()
	{
		String list = "";

		String file = "";

		// Builds a comma-separated list of the non-blank file names in column 0. The first loop
		// stops at the first non-blank name, and the second continues from the next row. For rows
		// "", "a.jar", "", "b.class", "", the result is "a.jar,b.class".
		LoadFileDataSource lfbean = getLoadFileDataSource();
		int size = lfbean.getRowCount();
		if( size == 0 ) return "";

		int i;
		for( i=0; i<size; i++ )
		{
			file = 	(String)lfbean.getDataAt(i,0);

			// A null cell would throw here, so column 0 is expected to hold strings, with "" for
			// an empty row.
			if( !file.equals("") )
			{
			list = file;
			break;
			} // if
 		}
		
		// If every row was blank, i already equals size, so this loop is skipped and list stays
		// "".
		for( i=i+1; i<size; i++ )
		{
			file = 	(String)lfbean.getDataAt(i,0);
 
			if( !file.equals("") )
			{
				list = list + "," + file;
			} // if	
		}

		return list;
	}

    public void grantPermission() throws AdminObjectException
    {
        // For each non-blank file row, grants the schema owner read FilePermission on that path
        // through dbms_java.grant_permission, then issues a commit.
        String file="";
        String sql1 = "";
        String sql2 = "";

        // The name is upper-cased to match how unquoted user names are stored; a null schema name
        // throws NullPointerException here.
        String userName=getSchemaName().toUpperCase();
		LoadFileDataSource lfbean = getLoadFileDataSource();
		int size = lfbean.getRowCount();
		// The method fails only when the table has no rows; the five seeded blank rows pass this
		// check and grant nothing.
		if( size == 0 )throw new AdminObjectException("No files entered");


        for(int i=0;i<size;i++)
	{
	file = 	(String)lfbean.getDataAt(i,0);
	
	if(!file.equals(""))
	{
		OracleCallableStatement stmt1 = null;
		OracleCallableStatement stmt2 = null;

		try	
		{

		// Output is routed before each grant and drained after its commit. If any text comes back,
		// the loop stops with an exception, and the grants already committed for earlier files
		// stay in place.
		setOutput();

        		sql1 = "call dbms_java.grant_permission(?,'SYS:java.io.FilePermission',?,'read')";
		sql2 = "commit";

		stmt1 = (OracleCallableStatement)getEMConnection().prepareCall (sql1);
		stmt1.setString(1, userName);
		stmt1.setString(2, file);
		stmt1.execute();

		stmt2 = (OracleCallableStatement)getEMConnection().prepareCall (sql2);
		stmt2.execute();

        		getOutput ();
		}

    		catch( SQLException ee )
    		{
        		throw new AdminObjectException( ee.getMessage() );
        	}

    		finally
    		{
        		JDBCUtil.close( stmt1 );
        		JDBCUtil.close( stmt2 );
    		}

	}
  	}
    }

  /**
   * Hook for subclasses to return the load statement; it is empty here.
   */
  public String getLoadFileSQL()
  {
        return "";

  }

  /**
   * Hook for subclasses to return the drop statement; it is empty here.
   */
  public String getDropFileSQL()
  {
	return "";
  }

	public String compileClause()
	{
		// Returns " AND COMPILE " when compile is set, otherwise an empty string; the leading and
		// trailing spaces let it be appended straight into a statement.
		JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
		if( current.compile == true )
			return " AND COMPILE ";
		else 
			return "";
	}

	public String noForceClause()
	{
		// Returns " NOFORCE " when noForce is set, otherwise an empty string.
		JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
		if( current.noForce == true )
			return " NOFORCE ";
		else 
			return "";
	}
	public String resolverClause()
	{
		// Builds " RESOLVER (" plus one "(matchname schemaname)" group per entry, then ")".
		// Entries ("*", "APP") and ("*", "PUBLIC") give " RESOLVER ((* APP)(* PUBLIC))". With no
		// entries, the result is an empty string.
		JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
		String resolverClause = "";
		if( current.resolvers.size() > 0 )
		{
			resolverClause = resolverClause + " RESOLVER (";
			for( short i=0; i<current.resolvers.size(); i++ )
			{
				// The names are inserted exactly as stored, with no quoting, so any quoting the
				// statement needs must already be in the stored values.
				resolverClause = resolverClause + 
					"(" + 
					current.resolvers.resolverAtIndex(i).matchname + 
					" " + 
					current.resolvers.resolverAtIndex(i).schemaname + 
					")"
					;
			}

			resolverClause = resolverClause + ")";
		}
		return resolverClause;
	};

	public String getResolverOptionClause()
	{
		// Builds the same groups as resolverClause but without the RESOLVER keyword or the outer
		// parentheses, so the example entries give "(* APP)(* PUBLIC)".
		JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
		String resolverClause = "";
		if( current.resolvers.size() > 0 )
		{
			for( short i=0; i<current.resolvers.size(); i++ )
			{
				resolverClause = resolverClause + 
					"(" + 
					current.resolvers.resolverAtIndex(i).matchname + 
					" " + 
					current.resolvers.resolverAtIndex(i).schemaname + 
					")"
					;
			}

		}
		return resolverClause;
	};

	public boolean isResolversChanged()
	{
		JavaObjectAttributes original = (JavaObjectAttributes)getOriginalAttributes();
		JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
		// A change in size is reported first. Otherwise the entries are compared index by index,
		// so the same pairs in a different order count as a change, and a null name in the current
		// list throws.
		if( original.resolvers.size() != current.resolvers.size() )
			return true;
		else
		{
			for( short i=0; i<current.resolvers.size(); i++ )
			{
				if( !current.resolvers.resolverAtIndex(i).matchname.equals(original.resolvers.resolverAtIndex(i).matchname) ||
					!current.resolvers.resolverAtIndex(i).schemaname.equals(original.resolvers.resolverAtIndex(i).schemaname))
					return true;
			}
			return false;
		}
	}

    // name
    public String getJavaObjectName() 
    { 
        // Returns the name prepared for display by BeanUtils, while getAttrJavaObjectName returns
        // it raw; both turn a null name into "".
        String namebody = getName();
        if( namebody == null ) return "";
        return BeanUtils.prepForDisplay(namebody); 
    }
    public String getAttrJavaObjectName() 
    { 
        String namebody = getName();
        if( namebody == null ) return "";
        return namebody; 
    }

    // Schema Name
    public String getAttrSchemaName() 
    { 
        return getSchemaName(); 
    }

    public String getSchemaName() 
    { 
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
	  return current.getSchemaName(); 
    }

    public void setJavaObjectName( String name )
    {
        // Runs the input through BeanUtils.prepForSQL before storing it, the reverse of the
        // display preparation in getJavaObjectName.
        setName( BeanUtils.prepForSQL( name ) );
    }

    // valid 
    public boolean isValid()
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
        // The comparison is exact and case-sensitive against "Valid", and the status must not be
        // null.
        return current.status.equals("Valid");
    }
           
    // Status 
    public String getStatus()
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
        return current.status;
    }

    public String getDisplayStatus()
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
        // Concatenating with "" turns a null status into the text "null" instead of throwing.
        return (""+current.status);
    }

    public void setStatus(String status)
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
        current.status = status;
    }

    // Replace 
    public boolean isReplace()
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
        return current.replace;
    }

    public void setReplace(boolean bReplace)
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
        current.replace = bReplace;
    }

    // No Force
    public boolean isNoForce()
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
        return current.noForce;
    }

    public void setNoForce(boolean noForce)
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
        current.noForce = noForce;
    }

	public Vector getErrors()
	{
		JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
		return current.errors;
	}

	public String getErrorsDisplay() 
	{
		// getCompileError as written always returns a string, so the null branch matters only if a
		// subclass overrides it.
		String s = getCompileError(); 
		if( s == null ) return "";
		else
         		return s;
	}

    	public String getCompileError()
    	{
        	// Appends a newline after every entry, including the last, so "e1" and "e2" give
        	// "e1\ne2\n"; a null or empty error list gives "".
        	StringBuffer error = new StringBuffer();
        	JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
        	if (current.errors != null)
        	{
	    		int size = current.errors.size();
            		for (int i=0;i<size;i++) 
			{
                		error.append(current.errors.elementAt(i));
                		error.append("\n");
            		}
			
        	}
        return error.toString();
    }

	public String getSQLText()
	{
		String sql = "";
		Vector SQLs;
		// Uses the create statements while creating and the edit statements otherwise, ending each
		// statement with a newline.
		if( isCreating() )
		{
			SQLs = getCreateSQLs();
		}
		else
		{
			SQLs = getEditSQLs();
		}

		for( int i=0; i<SQLs.size(); i++ )
		{
			sql = sql + (String)SQLs.elementAt(i) + "\n";
		}
		
		return sql;
	}

    public String getHeader ()
    {
    	return "";
    }

    public String getCompileSQL () 
    {
    	return "";
    }

    public void onCompile () throws AdminObjectException
    {

        // The bundle is loaded only to phrase the no-connection message in the caller's locale.
        ResourceBundle rb  =
          ResourceBundle.getBundle(JavaSourceTypeMsg.class.getName(), getLocale());

        EMConnection conn = getEMConnection();
        if (conn==null)
	    throw new AdminObjectException(rb.getString("NO_CONNECTION"));
        try
        {
            String stmt = getCompileSQL();
            // Runs the subclass's compile statement as DDL; a failure is rethrown with only its
            // message.
            conn.executeDDL(stmt);
        }
	catch(SQLException e)
	{
	    throw new AdminObjectException(e.getMessage());
	}

	// initialize this object's attributes
	EMObjectInitializer initializer = getInitializer();
	// The refresh from the database happens only with this initializer type. It reloads status,
	// time and errors into the current attributes so the page shows the result of the compile, and
	// other initializers leave the attributes unchanged.
	if( initializer instanceof DBJavaObjectInitializer )
        {
	    DBJavaObjectInitializer dbInitializer =
		(DBJavaObjectInitializer)initializer;
	    dbInitializer.initializeTypeStatusAndTime( getCurrentAttributes(), conn );
   	    dbInitializer.initializeErrors( getCurrentAttributes(), conn );
	}
    }

    public boolean isObjectSupported ()
    {
    	// Asks the connection whether option code 1 is supported and answers false when there is
    	// no connection.
    	EMConnection conn = getEMConnection();
	if (conn != null) {
	    return conn.isOptionSupported((short)(1));
	} else {
	   return false;
        }
	   
    }

    public boolean getShowErrors () 
    {
	  return showErrors;
    }

    public boolean isViewShowErrors()
    {
        // True when the error list is non-empty, regardless of the showErrors flag; it gives the
        // same answer as hasErrors.
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
	  if (current.errors != null) 
	  {
            if (current.errors.size()>0) 
	    {
		return true;
	    }
	  }
	  return false;
    
    }

    public boolean isShowErrorsUI()
    {
       // The error area is shown only when the user asked for it and there is at least one error.
       if (showErrors)
       {
           return hasErrors();
       }
       else
       {
           return false;
       }
    }

    public boolean hasErrors()
    {
        JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
	  if (current.errors != null) 
	  {
            if (current.errors.size()>0) 
	    {
		return true;
	    }
	  }
	  return false;
    
    }
    public boolean getHasNoErrors() 
    {
	  return !hasErrors();
    }

    public void setShowErrors(boolean show)
    {
         showErrors = show;
    }

    public String getErrorButtonName()
    {
		// The label follows the flag: while errors are shown, the button offers to hide them, and
		// otherwise to show them.
		return showErrors ? getNLSMsg( DBObjectMsg.class.getName(), "HIDE_ERRORS") : 
                      getNLSMsg( DBObjectMsg.class.getName(), "SHOW_ERRORS");
    }

    // compile
   public boolean isCompile()
   {
       return ((JavaObjectAttributes)getCurrentAttributes()).compile;
   }
   public void setCompile(boolean c)
   {
       ((JavaObjectAttributes)getCurrentAttributes()).compile = c;
   }

   public boolean isCompileModified()
   {
       // Compares current against original attributes, so it stays true until the original
       // attributes are reloaded or set to match.
       return ((JavaObjectAttributes)getCurrentAttributes()).compile !=
              ((JavaObjectAttributes)getOriginalAttributes()).compile;
   }

    // Resolvers
   public void setResolverName(short index, String name)
   {
   	// Each resolver edit also sets resolversNeedRefresh; nothing in this class clears that flag.
   	JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
	current.resolvers.setResolverName(index, name);
	current.resolversNeedRefresh = true;
   }
   public void setResolverSchema(short index, String schema)
   {
   	JavaObjectAttributes current = (JavaObjectAttributes)getCurrentAttributes();
	current.resolvers.setResolverSchema(index, schema);
	current.resolversNeedRefresh = true;
   }
   public JavaResolverList getResolverList()
   {
     return ((JavaObjectAttributes)getCurrentAttributes()).resolvers;
   }
   public Vector getSchemaList()
   {
       EMConnection conn;
       EMObjectInitializer initializer;
       DBJavaObjectInitializer dbInitializer;

       // Loads the schema list only while schemaListInitialized is false and only through a
       // DBJavaObjectInitializer. Load failures are swallowed, so the method returns whatever
       // schemaList holds, which may never have been filled.
       if (!((JavaObjectAttributes)getCurrentAttributes()).schemaListInitialized) 
       {
	   conn = getEMConnection();
	   initializer = getInitializer();
	   if (initializer instanceof DBJavaObjectInitializer) {
               dbInitializer =
	       (DBJavaObjectInitializer)initializer;
               try { dbInitializer.initializeSchemaList(
		     getCurrentAttributes(), conn) ;} catch (AdminObjectException e) {}
	   }
       }
       return ((JavaObjectAttributes)getCurrentAttributes()).schemaList;
   }
   public void addResolverRow()
   {
       ((JavaObjectAttributes)getCurrentAttributes()).resolvers.addResolver("");
   }
   public void removeResolverAt(short index)
   {
       ((JavaObjectAttributes)getCurrentAttributes()).resolvers.removeResolver(index);
   }

    // Load options
   public boolean isForceFiles()
   {
       return ((JavaObjectAttributes)getCurrentAttributes()).forceFiles;
   }
   public void setForceFiles(boolean f)
   {
       ((JavaObjectAttributes)getCurrentAttributes()).forceFiles = f;
   }
   public boolean isGrant()
   {
       return ((JavaObjectAttributes)getCurrentAttributes()).grant;
   }
   public void setGrant(boolean g)
   {
       ((JavaObjectAttributes)getCurrentAttributes()).grant = g;
   }
   public boolean isSynonym()
   {
       return ((JavaObjectAttributes)getCurrentAttributes()).synonym;
   }
   public void setSynonym(boolean s)
   {
       ((JavaObjectAttributes)getCurrentAttributes()).synonym = s;
   }
   public boolean isOtherOptions()
   {
       return ((JavaObjectAttributes)getCurrentAttributes()).otherOptions;
   }
   public void setOtherOptions(boolean o)
   {
       ((JavaObjectAttributes)getCurrentAttributes()).otherOptions = o;
   }

    public String getErrorsNumRows()
    {
        // Sizes the error text area from the same text that getErrorsDisplay shows.
        return getNumRowsUtil( getErrorsDisplay() );
    }

    public String getNumRows()
    {
        // Depends on getSourceCode, which returns null here, so a subclass must override it or
        // getNumRowsUtil throws NullPointerException.
        return getNumRowsUtil( getSourceCode() );
    }

    public String getNumRowsUtil( String sourceCode )
    {
        // Counts newline characters, raises any count below 3 to 3, and adds one spare row,
        // returning the result as a string. Five lines with four newlines give "5", and a single
        // line with none gives "4".
        int numRows = 0;
        String restStr = sourceCode;
        int retIndex = restStr.indexOf("\n");
        int len = restStr.length();
        while( retIndex != -1 ) {
            restStr = restStr.substring( retIndex+1, len );
            len = restStr.length();
            retIndex = restStr.indexOf("\n");
            numRows++;
        }
        // at least 3 rows
        if( numRows < 3 )
            numRows = 3;
        return new Integer( numRows+1 ).toString(); // one extra row
    }

    protected String getSourceCode()
    {
        // Hook for subclasses to supply the object's source text; the null returned here is not
        // safe to pass to getNumRowsUtil.
        return null;
    }
}
