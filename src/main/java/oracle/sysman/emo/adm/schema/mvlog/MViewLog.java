package oracle.sysman.emo.adm.schema.mvlog;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.schm.MViewLogMsg;
import oracle.sysman.db.rsc.schm.SequenceMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.DestSchemaAndObject;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.SchemaObjectDataSource;

import org.w3c.dom.Node;

/**
 * Editable model of a materialized view log. Current attributes hold the user's edits, original
 * attributes hold the loaded state, and validation and option locking compare the two.
 */
public class MViewLog extends SchemaObject 
{
	public static final String	MLOG_PREFIX			= "MLOG$_";
	public static final String MVLOG_FORM = "mvLogForm";
	private MViewLogSQLGenerator 	m_mViewLogSQLGenerator 	= null;
	protected MViewLogSegment 		m_seg			= null;
	private String					m_eventType		= "";
	private int						m_selectedTab		= 0;
	
	/**
	 * Constructor for MVLog Object. Sets the current attributes and original attributes to be default MViewLogAttributes object.
	 */
	public MViewLog()
	{
		// Both attribute sets start from the same defaults, so before anything is loaded every
		// original-versus-current comparison finds no change.
		setCurrentAttributes( new MViewLogAttributes() );
		setOriginalAttributes( new MViewLogAttributes() );
	}
	
	/* (non-Javadoc)
	 * @see oracle.sysman.emo.adm.schema.SchemaObject#getInitializer()
	 */
	public EMObjectInitializer getInitializer()
	{
		int iniType = getInitializationType();
		// initialization type 0 reads the object from the database
		return (iniType == 0) ? DBMViewLogInitializer.getInstance() : null;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emo.adm.schema.SchemaObject#initializeAll()
	 */
	public void initializeAll() throws AdminObjectException
	{
		// In create mode there is no log in the database yet, so both the object and its segment
		// are left at their defaults.
		if( !isCreating() )
		{
			initialize();
			getMViewLogSegment().initialize();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emo.adm.schema.SchemaObject#initializeAll(org.w3c.dom.Node,
	 *      oracle.sysman.emSDK.core.util.jdbc.EMConnection, java.lang.String, int)
	 */
	public void initializeAll(Node xml,EMConnection repConn,String blGuid,int blVersion) throws AdminObjectException
	{
		if( !isCreating() )
		{
			// The object is initialized before the segment, and the segment is read from the same
			// XML node.
			initialize(xml,repConn,blGuid,blVersion);
			getMViewLogSegment().initialize(xml);
		}
		else
		{
			// Create mode has no existing definition, so there is nothing to read from XML.
			throw new AdminObjectException("Initialize with xml not supported for Create. ");
		}
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emo.adm.schema.SchemaObject#getXmlInitializer()
	 */
	public EMObjectXmlInitializer getXmlInitializer()
	{
		return DBMViewLogXmlInitializer.instance();
	}
	
	/**
	 * Returns the MViewLogSQLGenerator object
	 * 
	 * @return the MViewLogSQLGenerator object.
	 */
	public EMObjectSQLGenerator getSQLGenerator( )
	{
		// The generator instance is fetched only on first use and then reused on later calls.
		if (m_mViewLogSQLGenerator == null)
			m_mViewLogSQLGenerator = MViewLogSQLGenerator.getInstance();
		
		return m_mViewLogSQLGenerator;
	}
	
	/* (non-Javadoc)
	 * @see oracle.sysman.emo.adm.schema.SchemaObject#isEditing()
	 */
	public boolean isEditing()
	{
		return (!isCreating());
	}

	/********************************************************************
	 * Validate the data entered in the UI. *
	 ********************************************************************/
	public void validate( Hashtable errors )
	{
		// When editing, the only rule is that the new value option may change only together with
		// adding filter columns.
		if( !isCreating() )
		{
			// the new value option may only change when filter columns are added
			boolean filterColsAdded = filterColumnsAdded();
			boolean valueOptionChanged = valueOptionChanged();
			if( valueOptionChanged && !filterColsAdded )
				errors.put( "useNewValue", getNLSMsg( "MVLOG_NEW_VALUE_OPT" ) );
		}
		else
		{	
			// The name checked here is the master table in Schema.Table form, not the MLOG$_ log
			// name.
			String name = getOnSchemaAndObject();
			String schema = getSchemaName();
			String tablespace = getTablespace();
			boolean bRowID = getUseRowID();
			boolean bPrimKey = getUsePrimaryKey();
			// The result of this call is not used.
			getFilterColumns();
	
			if (name == null || name.equals(""))
				errors.put("Master Table", getNLSMsg("MVLOG_NEED_MTABLE_NAME"));
			if (schema == null || schema.equals(""))
				errors.put("Schema Name", getNLSMsg("MVLOG_NEED_SCHEMA_NAME"));
			if (tablespace == null || tablespace.equals(""))
				errors.put("Tablespace", getNLSMsg("MVLOG_NEED_TBSP_NAME"));
			// At least one of rowid and primary key must be selected as a refresh type.
			if (!bRowID && !bPrimKey)
				errors.put("Refresh Types", getNLSMsg("MVLOG_NEED_REFRESH_TYPE"));
		}
	}

	// returns true if the filter columns have been added
	public boolean filterColumnsAdded()
	{
		// This compares only the sizes of the two lists. Removing one column and adding another
		// leaves the size unchanged, so it reports false.
		MViewLogAttributes original =
			(MViewLogAttributes) getOriginalAttributes();
		Vector origCols = original.m_filterColumns;
		Vector currCols = getFilterColumns();
		int origSize = origCols.size(), currSize = currCols.size();
		return (currSize > origSize);
	}

	/**
	 * Returns the current filter columns that are not in the original list, keeping their current
	 * order. Duplicates in the current list are kept.
	 */
	public Vector getAddedFilterColumns()
	{
		String col;
		Vector newCols = new Vector();
		MViewLogAttributes original =
			(MViewLogAttributes) getOriginalAttributes();
		Vector origCols = original.m_filterColumns;
		Vector currCols = getFilterColumns();
		int size = currCols.size();
		for( int i = 0; i < size; i ++ )
		{
			col = (String)currCols.elementAt( i );
			if( !origCols.contains( col ) )
				newCols.add( col );
		}
		return newCols;
	}
    
	/**
	 * Reports true when the new value flag differs from its loaded value, in either direction.
	 */
	public boolean valueOptionChanged()
	{
		boolean origNVal = 
			((MViewLogAttributes) getOriginalAttributes()).m_bUseNewValue;
		boolean currNVal = getUseNewValue();
		return (origNVal != currNVal);
	}

	/****************************************************************
	 * Obtains the list of columns and the primary key information
	 * for the selected table.
	 ****************************************************************/
	public void onPopulateColumns( )
	{
		// Columns are loaded before the primary key check. A failure in either method is caught,
		// so on failure the lists and flags keep whatever values they had.
		try
		{
			setAvailableColumns();
			setPrimaryKeyInfo();
		}
		catch (SQLException e) { }
	}
	
	/**
	 * Sets the m_eventType
	 * 
	 * @param event -- The eventType to be set.
	 */
	public void setEventType(String event)  { m_eventType = event; }
	
	/**
	 * Sets the m_selectedTab to tabIndex.
	 * 
	 * @param tabIndex -- The index of the selected tab.
	 */
	public void setSelectedTab( int tabIndex ) { m_selectedTab = tabIndex; }
	
	/**
	 * returns the selected tab
	 * @return This returns the index of the selected tab.
	 */
	public int getSelectedTab( ) { return m_selectedTab; }
	
	/**
	 * Gets the Page Header
	 */
    public String getHeader()
    {
        // Any mode other than 0 (create) or 2 (view) falls through to the edit header.
        String header = "";
        Object[] args = {getSchemaName(), getName()};

        // mode 0 is create, mode 2 is view
        switch (getMode()) {
            case 0:
                header = getNLSMsg("CREATE_HEADER");
                break;
            case 2:
                header = getNLSMsg("VIEW_MVLOG_HEADER", args);
                break;
            default:
                header = getNLSMsg("EDIT_MVLOG_HEADER", args);
                break;
        }
        return header;
    }
	
	/**
	 * Get Error Message String for a given ID (No Arguments)
	 * 
	 * @param msgID Message ID
	 * @return Warning Message String
	 */
	public String getNLSMsg(String msgID) { return super.getNLSMsg(MViewLogMsg.class.getName(), msgID); }
	
	/**
	 * Get Error Message String for a given ID (with arguments)
	 * 
	 * @param msgID Message ID
	 * @param args arguments
	 * @return Warning Message String
	 */
	public String getNLSMsg(String msgID,Object args[])
	{
		return super.getNLSMsg(MViewLogMsg.class.getName(),msgID,args);
	}
	
	/**
	 * Sets the MVLOG object name -- MLOG$_<master table name>.
	 */
	public void setMViewLogObjectName( )
	{
		// The name is built from the current master table value. For table EMP this gives
		// MLOG$_EMP, so the master must be set before this is called.
		MViewLogAttributes attr = (MViewLogAttributes) getCurrentAttributes();
		setName( MLOG_PREFIX + attr.m_onTableName );
	}

	/****************************************************************
	 * Determine if the table has a primary key or not. *
	 ****************************************************************/
	public void setPrimaryKeyInfo( ) throws SQLException
	{
		MViewLogAttributes attr = (MViewLogAttributes)getCurrentAttributes();
		PreparedStatement stmt = null;
		ResultSet result = null;
		
		try
		{
			EMConnection conn = getEMConnection();
			
			// query the primary key constraint of the master table
			stmt = conn.prepareStatement("SELECT constraint_name FROM " +
						"sys.dba_constraints WHERE owner = ? AND table_name " +
						"= ? AND constraint_type = 'P'");
	
			int i = 1;
			stmt.setString(i++, attr.m_schemaName);
			stmt.setString(i++, attr.m_onTableName);
			result = stmt.executeQuery();
			
			// update the primary key display info
			if (result.next())
			{
				// A primary key makes primary key refresh the default. Without one, only rowid
				// refresh is possible.
				setHasPrimaryKey(true);
				setUsePrimaryKey(true);
				setUseRowID(false);
			}
			else
			{
				setHasPrimaryKey(false);
				setUsePrimaryKey(false);
				setUseRowID(true);
			}
        }
        catch (SQLException e) { throw e; }
        finally
		{
			// The statement and result set are closed here whether or not the query failed.
			JDBCUtil.close( stmt, result );
		}
	}
	
	/****************************************************************
	 * Returns the list of available columns for the filter *
	 ****************************************************************/
	public Vector getAvailableColumns( )
	{
		MViewLogAttributes current = (MViewLogAttributes)getCurrentAttributes();
		return current.m_availColumns;
	}
	
	/****************************************************************
	 * Sets the list of available columns for the filter *
	 ****************************************************************/
	public void setAvailRemainingColumns( Vector columns ) 
	{
		MViewLogAttributes current = (MViewLogAttributes)getCurrentAttributes();
		current.m_availColumns = columns; 
	}
	
	/****************************************************************
	 * Obtains the list of available columns for the filter when a * *
	 * connection is set. This bascially runs a query on the db to * *
	 * retrieve this string. *
	 ****************************************************************/
	public void setAvailableColumns( ) throws SQLException
	{
		MViewLogAttributes current = (MViewLogAttributes)getCurrentAttributes();
		// This clears the chosen filter columns, because the candidate list is being rebuilt for
		// the current master table.
		current.m_filterColumns.removeAllElements();
		Vector columns = new Vector();
		PreparedStatement stmt = null;
		ResultSet result = null;
		EMConnection conn = getEMConnection();
		MViewLogAttributes attr = (MViewLogAttributes)getCurrentAttributes();

		try
		{
			int i = 1;
			// With no connection, the catch below leaves the available column list empty.
			if (conn == null) throw new SQLException();

			// columns that are neither filter columns already nor part of the primary key
			boolean isOracle9i = isVersionEqualOrHigher("9.0");

			if (isOracle9i)
			{
				stmt = conn.prepareStatement("SELECT column_name FROM " +
				"sys.dba_tab_columns WHERE owner = ? and table_name = ? AND " +
				"column_name not in ( " +
					"SELECT column_name   " +
				 	"FROM dba_snapshot_log_filter_cols   " +
				 	"WHERE owner = ? and name = ?" +
					") " +
				"MINUS " +
				"SELECT column_name " +
				"FROM sys.dba_cons_columns " +
				"WHERE constraint_name in ( " +
					"SELECT constraint_name " +
					"FROM sys.dba_constraints   " +
					"WHERE owner = ? and constraint_type = 'P' and table_name = ?) " +
				"and owner = ? and table_name = ?");
			}
			else
			{
				stmt = conn.prepareStatement("SELECT column_name FROM " +
				"sys.dba_tab_columns WHERE owner = ? and table_name = ? AND " +
				"column_name not in ( " +
				   	"SELECT column_name   " +
					"FROM sys.dba_snapshot_log_filter_cols   " +
					"WHERE owner = ? and name = ?" +
				") " + "MINUS " + "SELECT column_name " +
				"FROM sys.dba_cons_columns " +
				"WHERE constraint_name in ( " +
					"SELECT constraint_name " +
					"FROM sys.dba_constraints   " +
					"WHERE owner = ? and constraint_type = 'P' and table_name = ?) " +
				"and owner = ? and table_name = ?");
			}

			String schema = attr.m_schemaName;
			String table = attr.m_onTableName;
			// There are eight placeholders, filled as four schema and table pairs in the order
			// they appear in the SQL.
			stmt.setString(i++, schema);
			stmt.setString(i++, table);
			stmt.setString(i++, schema);
			stmt.setString(i++, table);
			stmt.setString(i++, schema);
			stmt.setString(i++, table);
			stmt.setString(i++, schema);
			stmt.setString(i++, table);
			result = stmt.executeQuery();

			while (result != null && result.next())
				columns.add( result.getString(1) );
 		} 
		catch (SQLException e) { }
		finally { JDBCUtil.close( stmt, result ); }

		// This is assigned even after a failed query, so any failure leaves an empty list.
		current.m_availColumns = columns;
	}
	
	// Filter Columns

	/****************************************************************
	 * Set the columns on which to filter. *
	 ****************************************************************/
	public void setFilterColumns( Vector cols )
	{
		((MViewLogAttributes) getCurrentAttributes()).m_filterColumns = cols;
	}
	
	/****************************************************************
	 * Return the columns on which to filter. *
	 ****************************************************************/
	public Vector getFilterColumns( ) 
	{ 
		return ((MViewLogAttributes) getCurrentAttributes()).m_filterColumns; 
	}
	
	/****************************************************************
	 * Returns the list of filter columns as a comma delimited text * *
	 * string. *
	 ****************************************************************/
	public String getFilterColumnsText()
	{
		// This joins the columns with ", ". For example, A, B and C give "A, B, C", and an empty
		// list gives "".
		String text = "";
		Vector cols = getFilterColumns();
		for( int i = 0; i < cols.size(); i ++ )
		{
			text += (String) cols.elementAt( i );
			if( i == cols.size() - 1 )
				break;
			else
				text += ", ";
		}
		return text;
	}

	/****************************************************************
	 * Get the number of selected columns. *
	 ****************************************************************/
	public int getNumFilterColumns()
	{
		return( getFilterColumns().size() );
	}
	
	/**
	 * Sets a a destination for a launchable LOV if master is a snapshot.
	 * @return a URL destination for master table in MVLog Advanced wizard
   */
	public String getMvLogTableDestination()
	{
		// Builds a JavaScript link that opens the schema and object picker in a 700 by 500 window.
		return (new StringBuffer()).append("javascript:launchLov('").append(getDestination()).append("?event=selectSchemaAndObject',700,500)").toString();
	}
	
	/**
	 * Gets a a query-able destination for a launchable LOV 
	 * @return a URL destination if master is a snapshot
   */
	public String getDestination()
	{
		return resolveURLPrefix("");
	}

	/**
	 * Prefixes the given URL with the materialized view log path.
	 */
	public String resolveURLPrefix(String url) {
		return super.resolveURLPrefix("/mViewLog"+url);
	}
	
	/**
	 * Gets the schema and object storing the master table of the snapshot log
	 * @return the schema and object storing the master table of the snapshot log
	 */
	public String getOnSchemaAndObject()
	{
		String schema = getOnSchemaName();
		// An empty or null schema returns the table name alone, with no leading dot.
		if ( schema != null && !schema.equals("") ) {
			return (new StringBuffer()).append(schema).append(".").append(getOnTableName()).toString();
		}
		else
			return getOnTableName();
	}
	
	/**
	 * Sets the schema and the master table of the materialized view log.
	 * @param onSchemaAndObject -- Format (Schema.Table)
	 */
	public void setOnSchemaAndObject( String onSchemaAndObject )
	{
		setCompositeSchemaObjectName( onSchemaAndObject );
	}
	
	/**
	 * Sets the object name of the schema that stores the master table for the 
	 * snapshot log.
	 * 
	 * @param schema -- The name of the schema.
	 */
	public void setOnSchemaName( String schema )
	{
		EMConnection conn = getEMConnection();
		// Unquoted names are upper-cased using the connection's locale, and quoted names are left
		// as entered. A null argument or a missing connection throws NullPointerException.
		schema = SearchKeyUtils.isDoubleQuoted(schema)?schema:schema.toUpperCase(conn.getLocale());

		((MViewLogAttributes) getCurrentAttributes()).m_schemaName = (BeanUtils.prepForSQL( schema ));
	}

	/**
	 * Override of the method to get the name of the MView.
	 * If xml is initialized, use the original set object name.
	 * @return The name of the MView
	 */
	public String getName()
	{
		// An object initialized from XML reports the object name that was read in, not the name
		// set by setName.
		if(isXmlInitialized())
		{
			return ((MViewLogAttributes) getCurrentAttributes()).getOrigObjName() ;
		}
		else
		{
			return super.getName();
		}
	}
	
	/**
	 * Gets the name of the schema that stores the master table of the 
	 * materialized view.
	 * 
	 * @return String -- The name of the schema storing the master table.
	 */
	public String getOnSchemaName( )
	{
		String tmp = BeanUtils.prepForDisplay(((MViewLogAttributes) getCurrentAttributes()).m_schemaName);
		// A name containing a dot and not already quoted is wrapped in double quotes. For example,
		// A.B becomes "A.B", so it is not split as Schema.Table.
		if (tmp != null && tmp.indexOf(".") >=0 && tmp.charAt(0)!='"')	
		{								// handle a name with "." in it
			return  "\"" + tmp + "\"";	// add quote mark to the converted string						
		}
		return tmp;
	}
		
	/**
	 * Sets the name of the master table of the materialized view.
	 * 
	 * @param onObjectName -- The name of the master table.
	 */
	public void setOnTableName( String onObjectName )
	{
		setOnObjectName( onObjectName );
	}

	public void setOnObjectName( String onObjectName )
	{
		EMConnection conn = getEMConnection();
		// This follows the same rule as setOnSchemaName: only unquoted names are upper-cased, and
		// null input throws.
		onObjectName = SearchKeyUtils.isDoubleQuoted(onObjectName)?onObjectName:onObjectName.toUpperCase(conn.getLocale());

		((MViewLogAttributes) getCurrentAttributes()).m_onTableName = (BeanUtils.prepForSQL( onObjectName ));
	}

	/**
	 * Gets the name of the master table of the materialized view.
	 * 
	 * @return String -- The name of the onTableName
	 */
	public String getOnTableName( ) 
	{ 
		return getOnObjectName(); 
	}
	
	public String getOnObjectName( )
	{
		String tmp = BeanUtils.prepForDisplay(((MViewLogAttributes) getCurrentAttributes()).m_onTableName);
		if (tmp != null && tmp.indexOf(".") >=0 && tmp.charAt(0)!='"')	
		{								// handle a name with "." in it
			return  "\"" + tmp + "\"";	// add quote mark to the converted string						
		}
		return tmp;
	}
	
	/* (non-Javadoc)
	 * @see oracle.sysman.emo.adm.schema.SchemaObject#getSearchObjectType()
	 */
	public String getSearchObjectType()
	{
		return( "TABLE" );
	}
	
	
	// Primary Key storage value
	/**
	 * Returns true if the master table has a primary key, false otherwise.
	 */
	public boolean getHasPrimaryKey( )
	{
		return ((MViewLogAttributes) getCurrentAttributes()).m_bHasPrimaryKey;
	}
	
	/**
	 * Sets the primary key for the master table if it has one and false otherwise.
	 * 
	 * @param hasPrimKey -- True if the master has a primary key, false otherwise.
	 */
	public void setHasPrimaryKey(boolean hasPrimKey)
	{
		((MViewLogAttributes) getCurrentAttributes()).m_bHasPrimaryKey = hasPrimKey;
	}
	
	/**
	 * The event handler for the rowID checkbox
	 */
	public boolean getUseRowID( ) 
	{ 
		return ((MViewLogAttributes) getCurrentAttributes()).m_bUseRowID; 
	}
	
	public void setUseRowID( boolean rowID )
	{
		((MViewLogAttributes) getCurrentAttributes()).m_bUseRowID = rowID;
	}
	
	/**
	 * The event handler for the primary key checkbox
	 */
 	public boolean getUsePrimaryKey( ) 
	{ 
 		return ((MViewLogAttributes) getCurrentAttributes()).m_bUsePrimaryKey; 
	}
	
	public void setUsePrimaryKey( boolean primaryKey )
	{
		((MViewLogAttributes) getCurrentAttributes()).m_bUsePrimaryKey = primaryKey;
	}
    
	/**
	 * Returns a String representing the refresh types selected.
	 * @return String -- String with refresh types in it.
	 */
	public String getRefreshTypesText()
	{
		String text = "";
		boolean bRowID = getUseRowID(), bPrimKey = getUsePrimaryKey();
		// Both flags false gives an empty string.
		if (bRowID && !bPrimKey)
			text = getNLSMsg("ROW_ID");
		if (bRowID && bPrimKey)
			text = getNLSMsg("ROW_ID") + ", " + getNLSMsg("PRIMARY_KEY");
		if (!bRowID && bPrimKey)
			text = getNLSMsg("PRIMARY_KEY");
		return text;
	}
	
	/**
	 * Returns true if the rowID refresh option should be disabled, false otherwise
	 */
	public boolean getDisableRowID( )
	{
		// When editing, rowid refresh is locked if the log already had it, because it can be added
		// but not removed. When creating, it is locked only when there is no primary key.
		if( isCreating() )
			return( !getHasPrimaryKey() );
		else{
			return( ((MViewLogAttributes) getOriginalAttributes()).m_bUseRowID );
		}
	}
	
	/**
	 * Returns true when the primary key option should be disabled.
	 * @return boolean -- true when primary key is disabled, false otherwise.
	 */
	public boolean getDisablePrimaryKey( )
	{
		boolean usePrim = ((MViewLogAttributes) getOriginalAttributes()).m_bUsePrimaryKey;
		boolean hasPrim = ((MViewLogAttributes) getOriginalAttributes()).m_bHasPrimaryKey;
		// When editing, primary key refresh is locked if it is already used, or if the master
		// table has no primary key.
		if( isCreating() )
			return( !getHasPrimaryKey() );
		else
			return( (usePrim) ? true : ( !usePrim && !hasPrim ) );
	}
	
	/*** Sequence values ***/
	public void setUseNewValue( boolean useNewValue ) 
	{ 
		((MViewLogAttributes) getCurrentAttributes()).m_bUseNewValue = 
		   useNewValue;
	}
	public boolean getUseNewValue( ) 
	{ 
		return ((MViewLogAttributes) getCurrentAttributes()).m_bUseNewValue; 
	}
	
	public void setUseSequenceValue( boolean useSequenceValue ) 
	{ 
		((MViewLogAttributes) getCurrentAttributes()).m_bUseSequenceValue = 
			useSequenceValue; 
	}
	public boolean getUseSequenceValue( ) 
	{ 
		return ((MViewLogAttributes) getCurrentAttributes()).m_bUseSequenceValue; 
	}
	
	/**
	 * Returns a String with the value options selected in it.
	 * @return String -- Value options chosen.
	 */
	public String getValueOptionsText()
	{
		String text = "";
		boolean bNewVal = getUseNewValue(), bSeq = getUseSequenceValue();
		// Both flags false gives "", which getHasValueOptions reads as having no value options.
		if (bNewVal && !bSeq)
			text = getNLSMsg("INCLUDE_NEW_VALUES");
		else if (bNewVal && bSeq)
			text = getNLSMsg("INCLUDE_NEW_VALUES") + ", " + getNLSMsg(SequenceMsg.class.getName(),"SEQUENCE");
		else if (!bNewVal && bSeq)
			text = getNLSMsg(SequenceMsg.class.getName(),"SEQUENCE");
		return text;
	}

	/**
	 * Returns a boolean indicating if a non null representation can be obtained
	 * @return scalar boolean indicating that a text form of this aspect can be obtained 
	 */	
	public boolean getHasValueOptions()
	{
		return !getValueOptionsText().equals("");
	}	
	
	
	/*** Storage Info ***/
	public MViewLogSegment getMViewLogSegment()
	{
		// The segment is created on first use and bound to this object. Every call after that
		// returns the same instance.
		if( m_seg == null )
		{
			m_seg = new MViewLogSegment( );
			m_seg.setup( this );
		}
		return m_seg;
	}
	
	/**
	 * Gets the name of the tablespace on which the mview logging 
	 * will be stored.
	 * 
	 * @return String name of the tablespace on which the mview logging will 
	 * 	be stored.
	 */
	public String getTablespace( )
	{
		return getMViewLogSegment().getTablespace();
	}

	/**
	 * Sets the tablespace on which the mview logging will be stored.
	 * 
	 * @param tablespace -- The tablespace on which the mview logging will be stored.
	 */
	public void setTablespace( String tablespace )
	{
		// This block of code checks to see if the tablespace is being reset 
		// to the same name currently.  If so, no re-init is needed
		if (!getMViewLogSegment().getTablespace().equals( tablespace ))
		{
			// Storage is marked for re-initialization before the new tablespace is set, because
			// its defaults depend on that tablespace.
			getMViewLogSegment().storageNeedsInit();
			getMViewLogSegment().setTablespace( tablespace );
		}
	}

	/*** Parallel configuration  ***/
	/**
	 * Set parallel option for Materialized View Log 
	 * 
	 * @param parallel parallel option for Materialized View Log
	 */
	public void setParallel( boolean parallel ) 
	{ 
		((MViewLogAttributes) getCurrentAttributes()).m_bParallel = parallel; 
	}
	/**
	 * Return parallel option for Materialized View Log 
	 * 
	 * @return parallel option for Materialized View Log 
	 */
	public boolean getParallel( ) 
	{ 
		return ((MViewLogAttributes) getCurrentAttributes()).m_bParallel; 
	}

	/**
	 * @return default degree for Materialized View Log 
	 */
	public boolean isDefaultDegree()
	{
		return ((MViewLogAttributes) getCurrentAttributes()).m_bDefaultDegree; 
	}

	/**
	 * Set default degree for Materialized View Log 
	 * 
	 * @param bDefaultDegree default degree for Materialized View Log
	 */
	public void setDefaultDegree(boolean bDefaultDegree) 
	{ 
		((MViewLogAttributes) getCurrentAttributes()).m_bDefaultDegree = bDefaultDegree; 
	}

	/**
	 * Return degree for Materialized View Log 
	 * 
	 * @return degree for Materialized View Log 
	 */
	public String getDegree() 
	{ 
		// The stored degree is an int, and -1 means it has not been set.
		return BeanUtils.suppressValues( ((MViewLogAttributes) getCurrentAttributes()).m_degree ); 
	}

	/**
	 * Set degree for Materialized View Log 
	 * 
	 * @param degree degree for Materialized View Log
	 */
	public void setDegree(String degree) 
	{ 
		((MViewLogAttributes) getCurrentAttributes()).m_degree=BeanUtils.suppressValues( degree ); 
	}

    public boolean isCache() 
	{  
		return ((MViewLogAttributes) getCurrentAttributes()).m_bCache; 
	}

	public void setCache(boolean isCached)
	{  
		((MViewLogAttributes) getCurrentAttributes()).m_bCache = isCached; 
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emo.adm.schema.SchemaObject#getSchemaTablesSQL()
	 */
	protected String getSchemaTablesSQL()
	{
		String sql = "";
		boolean isVersion816 =  isVersionEqualOrHigher("8.1.6");
		// From version 8.1.6 on, materialized views are listed in dba_mviews. Older versions list
		// them in dba_snapshots.
		if( isVersion816 )
			sql =   "SELECT owner, table_name from sys.dba_tables where owner like ? AND table_name like ?  " +
						"MINUS (SELECT distinct log_owner, master from sys.dba_snapshot_logs where log_owner like ?)  " +
						"MINUS (SELECT log_owner, log_table from sys.dba_snapshot_logs where log_owner like ?)  " +
						"MINUS (SELECT owner, mview_name from sys.dba_mviews where owner like ?)";
		else
			sql =   "SELECT owner, table_name from sys.dba_tables where owner like ? AND table_name like ?  " +
						"MINUS (SELECT distinct log_owner, master from sys.dba_snapshot_logs where log_owner like ? )  " +
						"MINUS (SELECT log_owner, log_table from sys.dba_snapshot_logs where log_owner like ?)  " +
						"MINUS (SELECT owner, name from sys.dba_snapshots WHERE owner like ?)";
		return sql;
	}

	/**
	 * Returns true if this object is not in create mode, or false if it is
	 * @return If the user is in create mode, then this is false, else true. 
	 */
	public boolean getDisabled()
	{
		return !isCreating();
	}

	/**
	 * Returns yes when object is in create mode. 
	 * @return yes, if user is in create mode. 
	 */
	public String isRequired()
	{
		return (isCreating() ? "yes" :"no");
	}

	/**
	 * Gets data source for object filter
	 * 
	 * @return the data source object for the associated object table
	 */
	public SchemaObjectDataSource getSchemaObjectDataSource() 
	{
		// The result is cached after the first successful query, so later changes to the search
		// keys have no effect until the cached value is cleared.
		if( m_schemaObjectDS == null )
		{
			PreparedStatement stmt = null;
			ResultSet result = null;
			try{
				EMConnection conn = getEMConnection();
				if (conn == null) return null;
	
				// tables matching the search that have no log and are not logs or views themselves
				String sql = getSchemaTablesSQL();
				stmt = conn.prepareStatement( sql );

				int i = 1;
				String param1 = SearchKeyUtils.convertSearchKey(m_searchSchema);
				String param2 = SearchKeyUtils.convertSearchKey(m_searchObject);
				// Five placeholders are filled: the schema key, the object key, and then the
				// schema key three more times for the exclusion subqueries.
				stmt.setString(i++, param1);
				stmt.setString(i++, param2);
				stmt.setString(i++, param1);
				stmt.setString(i++, param1);
				stmt.setString(i++, param1);
				result = stmt.executeQuery();

				Vector objects = new Vector();
				String schema = "";
				String objectName = "";
				while( result.next() )
				{
					schema = result.getString(1);
					objectName = result.getString(2);
					objects.addElement( new DestSchemaAndObject( schema, objectName ) );
				}
				m_schemaObjectDS = new SchemaObjectDataSource( objects );
				SchemaObjectDataSource.setColumnObjectTypeHeader( "TABLE" );
			}
			catch( SQLException e)
			{
				return null;
			}
			finally
			{
				JDBCUtil.close( stmt, result );
			}
		}
		return m_schemaObjectDS;
	}

	public static String getMasterTableName( EMConnection conn, String schema, 
		String logName ) throws SQLException
	{
		// Returns "" when no log matches.
		String master = "";
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			stmt = conn.prepareStatement("SELECT master from sys.dba_snapshot_logs " +
						"WHERE log_owner = ? AND log_table = ?");
			int i = 1;
			stmt.setString(i++, schema);
			stmt.setString(i++, logName);
			result = stmt.executeQuery();
			if (result.next())
				master = result.getString(1);
        }
        catch (SQLException e) { throw e; }
        finally
		{
			JDBCUtil.close( stmt, result );
		}
		return master;
	}

	public String getFormName()
	{
		return MVLOG_FORM;
	}
}
