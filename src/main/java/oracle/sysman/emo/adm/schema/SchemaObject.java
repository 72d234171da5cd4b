/*
 * Gives every schema-object bean one shared base on top of JobObject: it tracks the page mode,
 * builds the pick lists (schemas, tablespaces, database links) and the search-and-select results
 * for tables, views, procedures, schedules and clusters, and loads localized messages. Pick lists
 * come from LIKE queries on dictionary views, with "%" when no search key is set, and are wrapped
 * in data source / UI data source pairs that stay cached until a reset method or an explicit
 * re-query replaces them. The search flow needs the search type, schema and object to be set
 * before getSchemaObjectDataSource is called, and that result is kept until resetSchemaObjectDS
 * clears it. The class also splits "schema.object" strings, fills placeholders in SQL text and
 * reads an object's sharing value from sys.dba_objects into the current SchemaAttributes.
 */
package oracle.sysman.emo.adm.schema;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.SchemaMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.JobObject;
import oracle.sysman.emo.adm.LoginBean;
import oracle.sysman.emo.adm.olap.dimension.DimensionBean;
import oracle.sysman.emo.adm.schema.dblink.DbLink;
import oracle.sysman.emo.adm.schema.index.Index;
import oracle.sysman.emo.adm.schema.java.javaclass.JavaClass;
import oracle.sysman.emo.adm.schema.java.javasource.JavaSource;
import oracle.sysman.emo.adm.schema.mview.MView;
import oracle.sysman.emo.adm.schema.mvlog.MViewLog;
import oracle.sysman.emo.adm.schema.objtype.arraytype.ArrayType;
import oracle.sysman.emo.adm.schema.objtype.objecttype.ObjectType;
import oracle.sysman.emo.adm.schema.objtype.tabletype.TableType;
import oracle.sysman.emo.adm.schema.refgroup.RefGroup;
import oracle.sysman.emo.adm.schema.sequence.Sequence;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.PLSqlObject;
import oracle.sysman.emo.adm.schema.srctype.trigger.Trigger;
import oracle.sysman.emo.adm.schema.synonym.Synonym;
import oracle.sysman.emo.adm.schema.table.Table;
import oracle.sysman.emo.adm.schema.view.View;

/**
**************************************************************
This is a schema object
Mode available for schema objects:
- CREATE Mode (value:0)
- EDIT Mode (value:1)
**************************************************************
*/

public abstract class SchemaObject extends JobObject
{
    /**
     * Replaced with a new Vector on each getSchemaNames call, so it only holds the most recent
     * query result.
     */
    private java.util.Vector        m_schemaNames = null;
    private java.util.Vector        m_tablespaces = null;
    private java.util.Vector        m_rbSegments = null;
    private java.util.Vector        m_dblinks = null;
    private java.util.Vector        m_simpleObjects = null;
    /**
     * User-entered search patterns are turned into LIKE keys by SearchKeyUtils.convertSearchKey;
     * null or empty means every row matches ("%"). The object criteria is only stored and returned
     * here, not bound to any query.
     */
    private String                  m_schemaSearchCriteria = null;
    private String                  m_tablespaceSearchCriteria = null;
    private String                  m_dblinkSearchCriteria = null;
    private String                  m_objectSearchCriteria = null;
    /**
     * Each data source is created lazily and wrapped by its UI data source; the pair is reused
     * until it is rebuilt.
     */
    private SchemaDataSource        m_schemaDataSource = null;
    private SchemaUIDataSource      m_schemaUIDataSource = null;
    private TablespaceDataSource    m_tablespaceDataSource = null;
    private TablespaceUIDataSource  m_tablespaceUIDataSource = null;
    private DBLinkDataSource        m_dblinkDataSource = null;
    private DBLinkUIDataSource      m_dblinkUIDataSource = null;
    /**
     * Cached search-and-select results; resetSchemaObjectDS clears both so the next call
     * re-queries.
     */
    protected SchemaObjectDataSource   m_schemaObjectDS = null;
    protected SchemaObjectUIDataSource m_schemaObjectUIDS = null;
    /**
     * Both search fields are stored in SQL form through BeanUtils.prepForSQL and returned through
     * prepForDisplay.
     */
    protected String m_searchSchema = "";
    protected String m_searchObject = "";
    /**
     * Picks which SQL builder getSchemaObjectDataSource uses; the value is also used as a resource
     * key for column text and headers.
     */
    protected String m_lovSearchOType = "TABLE";
    /**
     * When false, getSchemaObjectUIDataSource hands out an empty result instead of the cached one.
     */
    private boolean m_showSelResults = true;
    private ResourceBundle m_dbMsgs = null;
    private ResourceBundle m_schmMsgs = null;

    public ResourceBundle getDBObjectMsgBundle()
    {
        // Loaded once with the locale in effect at the first call; a later locale change does not
        // reload it.
        if (m_dbMsgs == null)
            m_dbMsgs = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
        return m_dbMsgs;
    }
	public ResourceBundle getSchemaObjectMsgBundle()
    {
        // Same lazy, load-once pattern as the DBObjectMsg bundle, keyed to SchemaMsg.
        if (m_schmMsgs == null)
				m_schmMsgs = ResourceBundle.getBundle(SchemaMsg.class.getName(), getLocale());
      return m_schmMsgs;
    }

    public String getOrigObjName() {
        // The current attributes must be a SchemaAttributes, otherwise the cast throws
        // ClassCastException.
        return ((SchemaAttributes) getCurrentAttributes()).getOrigObjName();
    }

    public void setOrigObjName(String name) {
        ((SchemaAttributes) getCurrentAttributes()).setOrigObjName(name);
    }

    /**
     * returns the schema name, falling back to the connection's user name
     */
    public String getSchemaName()
    {
        // Reads the stored value, which setSchemaName keeps in SQL form.
        String schemaName = ((SchemaAttributes)getCurrentAttributes()).m_schemaName;
    	
    	try{
    		// A null or blank name falls back to the connection's user; an SQLException on the way
    		// is swallowed and the original null or blank value is used.
    		if(schemaName == null || schemaName.trim().length()==0){
    			EMConnection emConn = getEMConnection();
    			if(emConn != null)
    				schemaName =  emConn.getUserName();
    		}
    	} catch(SQLException se){
			//ignore..
		}
    	// The value is converted back to display form whether it came from the attributes or from
    	// the connection.
    	return BeanUtils.prepForDisplay(schemaName);

    }

    /**
     * Stores the name in SQL form so it can be bound directly in queries such as
     * initializeSharing.
     */
    public void setSchemaName(String schemaName)
    {

        ((SchemaAttributes)getCurrentAttributes()).m_schemaName = BeanUtils.prepForSQL(schemaName );
    }
    /**********************************
    This tells a JobObject whether to set the mode of
    this object to Job-Mode and to remember which
    Job Mode it is.
    **********************************/
    public static final int UNKNOWN_MODE = -1;
    /**
     * Mode values; they overlap numerically with the object-type codes below (CREATE_MODE and
     * TABLE are both 0), but the two sets are used separately.
     */
    public static final int CREATE_MODE = 0;
    public static final int EDIT_MODE = 1;
    public static final int VIEW_MODE = 2;
    public static final int DELETE_MODE = 3;
    /**
     * Object-type codes returned by getCurrSchemaObjectType.
     */
    public static final int TABLE = 0;
    public static final int INDEX = 1;
    public static final int MVIEW = 2;
    public static final int MVIEW_LOG = 3;
    /**
     * A new bean starts in EDIT_MODE until setMode is called.
     */
    private int m_mode = EDIT_MODE;


    // maps object type keys to the object types used in sys.dba_objects
    public static final Map<String, String> objectTypes = new HashMap<String, String>(15);
    /**
     * Types missing from the map, such as TABLE or VIEW, are already the dba_objects spelling and
     * are used as they are by initializeSharing. The map is static and public, so all instances
     * share it.
     */
    static
    {
        // A materialized view log is looked up in dba_objects as a TABLE.
        objectTypes.put("MATERIALIZED_VIEW_LOG", "TABLE");
        objectTypes.put("ARRAYTYPE", "TYPE");
        objectTypes.put("OBJECTTYPE", "TYPE");
        objectTypes.put("TABLETYPE", "TYPE");
        objectTypes.put("JAVACLASS", "JAVA CLASS");
        objectTypes.put("JAVASOURCE", "JAVA SOURCE");
        objectTypes.put("MATERIALIZED_VIEW", "MATERIALIZED VIEW");
        objectTypes.put("DATABASE_LINK", "DATABASE LINK");
        objectTypes.put("PACKAGE_BODY", "PACKAGE BODY");
    }
    // implementation of JobObject methods.

    public int getMode()
    {
        return m_mode;
    }

    /***************************************
    This function sets the current mode for this object.
    If we are switching to some Job Mode, all we need to remember
    is which mode it is, and tell the superclass what to do.
    ******************************************/
    public     void setMode(int mode)
    {
        // CREATE_MODE passes through to JobObject; VIEW_MODE and EDIT_MODE both set the superclass
        // to EDIT_MODE; DELETE_MODE and any other value leave the superclass mode unchanged. The
        // value given is still recorded in m_mode in every case.
        switch(mode)
        {
            case CREATE_MODE:
                super.setMode(CREATE_MODE);
                break;
            case VIEW_MODE:
            case EDIT_MODE:
                super.setMode(EDIT_MODE);
                break;
        default:
            break;
        }
        // now remember the mode we have been set to.
        m_mode = mode;
    }

    public java.util.Vector getSchemaNames() {
        return getSchemaNames(false);
    }

    /**
     * Runs the statement from getSchemaSQL, which has exactly one bind: the name pattern.
     */
    public java.util.Vector getSchemaNames(boolean bUseCriteria)
    {
        // The list is rebuilt and requeried on every call, so callers always get a fresh Vector.
        // A failing query is passed on rather than shown as an empty or partial list.
        m_schemaNames = null;
        m_schemaNames = new java.util.Vector();
        PreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
            stmt = getEMConnection().prepareStatement(getSchemaSQL());
            // Criteria are applied only when the caller asks and a non-empty key is set; otherwise
            // "%" returns every schema.
            if ( bUseCriteria && m_schemaSearchCriteria != null && !m_schemaSearchCriteria.equals("") )
            	stmt.setString(1, oracle.sysman.db.adm.util.SearchKeyUtils.convertSearchKey(m_schemaSearchCriteria));
            else
                stmt.setString(1, "%");
            result = stmt.executeQuery();
            // Rows arrive in the order given by the query's ORDER BY.
            while( result.next() )
            {
                m_schemaNames.addElement(result.getString(1));
            }
        }
        catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            JDBCUtil.close(stmt, result);
        }
        return m_schemaNames;
    }

    /**
     * Unlike getSchemaNames, the tablespace criteria is always applied when set, and errors do not
     * propagate.
     */
    public java.util.Vector getTablespaces()
    {
        m_tablespaces = null;
        m_tablespaces = new java.util.Vector();
        PreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
            String tsql = "SELECT tablespace_name FROM sys.dba_tablespaces WHERE tablespace_name LIKE ? ORDER BY 1";
            stmt = getEMConnection().prepareStatement(tsql);
            if ( m_tablespaceSearchCriteria != null && !m_tablespaceSearchCriteria.equals("") )
            {
                stmt.setString(1, oracle.sysman.db.adm.util.SearchKeyUtils.convertSearchKey(m_tablespaceSearchCriteria));
            }
            else
                stmt.setString(1, "%");
            result = stmt.executeQuery();
            while( result.next() )
            {
                m_tablespaces.addElement(result.getString(1));
            }
        }
        catch (SQLException e) {
            // ignored, an empty or partial list is returned
        } finally {
            JDBCUtil.close(stmt, result);
        }
        return m_tablespaces;
    }

    /**
     * Builds a javascript: link that opens the list-of-values popup at 700x500, sending the
     * selectTablespace event to this bean's destination URL.
     */
    public String getTablespaceDestination(){
        return "javascript:launchLov('"+getDestination()+"?event=selectTablespace',700,500)";
    }

    /**
     * Same popup link as for tablespaces, with the selectRbSegment event.
     */
    public String getRbSegmentDestination(){
        return "javascript:launchLov('"+getDestination()+"?event=selectRbSegment',700,500)";
    }

    /**
     * Same query pattern as getTablespaces, run against sys.dba_db_links with the dblink criteria.
     */
    public java.util.Vector getDblinks()
    {
        m_dblinks = null;
        m_dblinks = new java.util.Vector();
        PreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
            String sql = "SELECT db_link FROM sys.dba_db_links WHERE db_link LIKE ? ORDER BY 1";
            stmt = getEMConnection().prepareStatement(sql);
            if ( m_dblinkSearchCriteria != null && !m_dblinkSearchCriteria.equals("") )
                stmt.setString(1, oracle.sysman.db.adm.util.SearchKeyUtils.convertSearchKey(m_dblinkSearchCriteria));
            else
                stmt.setString(1, "%");
            result = stmt.executeQuery();
            while( result.next() )
            {
                m_dblinks.addElement(result.getString(1));
            }
        }
        catch (SQLException e) {
            // ignored, an empty or partial list is returned
        } finally {
            JDBCUtil.close(stmt, result);
        }
        return m_dblinks;
    }

    public String getSchemaSearchCriteria()
    {
        return m_schemaSearchCriteria;
    }

    public void setSchemaSearchCriteria( String schemaSearchCriteria )
    {
        m_schemaSearchCriteria = schemaSearchCriteria;
    }

    public String getTablespaceSearchCriteria()
    {
        return m_tablespaceSearchCriteria;
    }

    public void setTablespaceSearchCriteria( String tablespaceSearchCriteria )
    {
        m_tablespaceSearchCriteria = tablespaceSearchCriteria;
    }

    public String getObjectSearchCriteria()
    {
        return m_objectSearchCriteria;
    }

    public String getDblinkSearchCriteria()
    {
        return m_dblinkSearchCriteria;
    }

    public void setObjectSearchCriteria( String objectSearchCriteria )
    {
        m_objectSearchCriteria = objectSearchCriteria;
    }

    public void setDblinkSearchCriteria( String dblinkSearchCriteria )
    {
        m_dblinkSearchCriteria = dblinkSearchCriteria;
    }
    /**
     * Built once with the schema criteria applied; later calls return the cached list even if the
     * criteria have changed.
     */
    public SchemaDataSource getRealSchemaDataSource()
    {
        if (m_schemaDataSource == null)
        {
            m_schemaDataSource = new SchemaDataSource(getSchemaNames(true));
            m_schemaDataSource.setLocale(getLocale());
        }
        return m_schemaDataSource;
    }
    /**
     * Creates its own SchemaDataSource and replaces m_schemaDataSource, so after this call
     * getRealSchemaDataSource returns the data source behind this UI data source.
     */
    public SchemaUIDataSource getSchemaDataSource()
    {
        if (m_schemaUIDataSource == null)
        {
            m_schemaDataSource = new SchemaDataSource(getSchemaNames(true));
            m_schemaDataSource.setLocale(getLocale());
            m_schemaUIDataSource = new SchemaUIDataSource(m_schemaDataSource);
        }
        return m_schemaUIDataSource;
    }

    /** reset the first visible row on return to a page that offers results */
    public void resetFirstVisibleRow(TableUIDataSource tableUIDataSource, int index)
    {
        // Null-tolerant, so it can be called before the table's data source exists.
        if (tableUIDataSource != null)
            tableUIDataSource.setIndexOfFirstVisibleRow(index);
    }


    /**
     * The first call builds the pair. Later calls re-query and push the new names into the
     * existing data source, so the same UI data source object is kept and current criteria still
     * take effect.
     */
    public TablespaceUIDataSource getTablespaceDataSource()
    {
       	if (m_tablespaceUIDataSource == null)
	    {
            m_tablespaceDataSource = new TablespaceDataSource(getTablespaces());
            m_tablespaceDataSource.setLocale(getLocale());
            m_tablespaceUIDataSource = new TablespaceUIDataSource(m_tablespaceDataSource);
	    }
        else
            m_tablespaceDataSource.setTablespaceNames(getTablespaces());
    	
        return m_tablespaceUIDataSource;
    }

    /**
     * Same build-once, refresh-after pattern as getTablespaceDataSource, for database link names.
     */
    public DBLinkUIDataSource getDblinkDataSource()
    {
        if (m_dblinkUIDataSource == null)
        {
            m_dblinkDataSource = new DBLinkDataSource(getDblinks());
            m_dblinkDataSource.setLocale(getLocale());
            m_dblinkUIDataSource = new DBLinkUIDataSource(m_dblinkDataSource);
        }
        else
            m_dblinkDataSource.setDBLinkNames(getDblinks());
        return m_dblinkUIDataSource;
    }

    // Utility Methods

    /** returns true if this database version is 8.1.0 or later */
    public boolean isVersionEqualOrHigher81() { return isVersionEqualOrHigher("8.1"); }


    /** returns true if this database version is 10g or later */
    public boolean isVersionEqualOrHigher10i() { return isVersionEqualOrHigher("10"); }

    /** returns true if this database version is 11g or later */
    public boolean isVersionEqualOrHigher11g() { return isVersionEqualOrHigher("11"); }

    /**
     * Dimension beans resolve the URL unchanged; every other schema object is placed under
     * "/database/schema", so getDestination (url "") resolves "/database/schema".
     */
    public String resolveURLPrefix(String url) {
        if (this instanceof DimensionBean) {
            return super.resolveURLPrefix(url);
        } else {
            return super.resolveURLPrefix("/database/schema" + url);
        }
    }

    /** get the cancellation URL */
    public String getCancelURL() {
        // Calls the superclass directly so the schema prefix is not added to the search page URL.
        return super.resolveURLPrefix("/database/databaseObjectsSearch?event=redisplay");
    }
    public void setSelectSchemaPageFirstVisibleRow()
    {
        // Does nothing until getSchemaDataSource or resetSchemaDataSource has built the UI data
        // source.
        if (m_schemaUIDataSource != null)
            m_schemaUIDataSource.setIndexOfFirstVisibleRow(0);
    }
    public void setSelectTablespacePageFirstVisibleRow(int num)
    {
        if (m_tablespaceUIDataSource != null)
            m_tablespaceUIDataSource.setIndexOfFirstVisibleRow(num);
    }
    public SchemaObjectUIDataSource getSchemaObjectUIDataSource()
    {
        // A new empty pair is returned on each call while results are hidden; the cached results
        // are left in place for when the flag is turned back on.
        if (!m_showSelResults)
            return new SchemaObjectUIDataSource(new SchemaObjectDataSource(new Vector()));

        if (m_schemaObjectUIDS == null)
            m_schemaObjectUIDS = new SchemaObjectUIDataSource(getSchemaObjectDataSource());
        return m_schemaObjectUIDS;
    }
    public String getSelectedObjectNames()
    {
        return getSchemaObjectDataSource().getSelectedObjectNames();
    }

    public ArrayList getSelection()
    {
        // Passes the first visible row so the data source can relate the displayed page to its
        // selected rows.
        return getSchemaObjectDataSource().getSelection(getSchemaObjectUIDataSource().getIndexOfFirstVisibleRow());
    }
    public String getSearchObjectType() { return m_lovSearchOType; }
    public void setSearchObjectType( String type ) { m_lovSearchOType = type; }

    /**
     * Every variant binds the owner pattern first and the object name pattern second, which is the
     * order getSchemaObjectDS binds them in.
     */
    protected String getSchemaTablesSQL()
    {
        // Default query, and also the result when the connection lacks the extra privileges and is
        // below 10.0, or when any check throws (the assignments below happen only after their
        // condition has been evaluated).
        String sql = "SELECT owner, table_name " +
                        "FROM sys.dba_tables " +
                        "WHERE owner like ? and table_name like ? and NESTED = 'NO' ORDER BY table_name";
        try
        {
            EMConnection con = getEMConnection();
            // With the extra privileges, the query reads the base tables; the branch is chosen by
            // the option check, then by version 12.0, then by version 10.0.
            if (con != null && (con.hasAdditionalDbappsPrivs() || con.hasOEMMonitorRole()))
            {
				// query at the obj$ level
				if (con.isOptionSupported((short) 25))
					sql = "SELECT u.name, o.name " +
						  "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, sys.tab$ t " +
						  "WHERE u.name like ? and o.name like ? and o.owner# = u.user# AND bitand(o.flags, 128) != 128 AND t.obj# = o.obj# and bitand(t.property, 1) = 0 AND u.type# !=2 " +
						  "ORDER BY o.name";
				else if (con.isVersionEqualOrHigher("12.0"))
				{
					sql = "SELECT u.name, o.name " +
						  "FROM sys.\"_BASE_USER\" u, sys.obj$ o, sys.tab$ t " +
						  "WHERE u.name like ? and o.name like ? and o.owner# = u.user# AND bitand(o.flags, 128) != 128 AND t.obj# = o.obj# and bitand(t.property, 1) = 0 " +
						  "ORDER BY o.name";
				}
				else if (con.isVersionEqualOrHigher("10.0"))
				{
					sql = "SELECT u.name, o.name " +
						  "FROM sys.user$ u, sys.obj$ o, sys.tab$ t " +
						  "WHERE u.name like ? and o.name like ? and o.owner# = u.user# AND bitand(o.flags, 128) != 128 AND t.obj# = o.obj# and bitand(t.property, 1) = 0 " +
						  "ORDER BY o.name";
				}
				else
				{
					sql = "SELECT u.name, o.name " +
						  "FROM sys.user$ u, sys.obj$ o, sys.tab$ t " +
						  "WHERE u.name like ? and o.name like ? and o.owner# = u.user# and t.obj# = o.obj# and bitand(t.property, 1) = 0 " +
						  "ORDER BY o.name";
				}
            }
            else if (con.isVersionEqualOrHigher("10.0"))
            {
                // From 10.0 on, the dba_tables query also excludes dropped tables.
                sql =
                "SELECT owner, table_name " +
                "FROM sys.dba_tables " +
                "WHERE owner like ? and table_name like ? and NESTED = 'NO' " +
                "  AND dropped='NO' ORDER BY table_name";
            }
        }
        catch(Exception e){}
        // Returns whichever query was last assigned; an exception in a check leaves the previous
        // value.
        return sql;
    }

    /**
     * Has a single bind (the name pattern), matching how getSchemaNames prepares it.
     */
    protected String getSchemaSQL() {
        try {
            EMConnection con = getEMConnection();

            // A null connection throws inside the try and falls to the catch, giving the same
            // dba_users query as the unprivileged case.
            if (! (con.hasAdditionalDbappsPrivs() || con.hasOEMMonitorRole() ) )
                return "SELECT username FROM sys.dba_users WHERE username LIKE ? ORDER BY username";
            else if (! con.isVersionEqualOrHigher("12.0"))
                return "SELECT name FROM sys.user$ WHERE type#=1 and name LIKE ? ORDER BY name";
            else
                return "SELECT name FROM sys.\"_BASE_USER\" WHERE type#=1 and name LIKE ? ORDER BY name";
        }
        catch (Exception e) {
        // fall back to the dba_users query
            return "SELECT username FROM sys.dba_users WHERE username LIKE ? ORDER BY username";
        }
    }

    /**
     * Uses the same privilege, option and version ladder as the tables query, with two binds in
     * owner-then-name order; any exception returns the dba_views query.
     */
    protected String getSchemaViewsSQL()
    {
        try
        {
            EMConnection con = getEMConnection();
            // A null connection is checked explicitly here, so it takes the dba_views path without
            // throwing.
            if (con == null || !(con.hasAdditionalDbappsPrivs() || con.hasOEMMonitorRole()))
                return "SELECT owner, view_name FROM sys.dba_views WHERE owner like ? and view_name like ? ORDER BY view_name";
            else if (con.isOptionSupported((short) 25))
	            return "SELECT u.name,o.name FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o WHERE u.name like ? and o.name like ? and o.owner# = u.user# and u.type# !=2 and o.type#=4 ORDER BY o.name";
            else if (! con.isVersionEqualOrHigher("12.0"))
                return "SELECT u.name,o.name FROM sys.user$ u, sys.obj$ o WHERE u.name like ? and o.name like ? and o.owner# = u.user# and o.type#=4 ORDER BY o.name";
			else
				return "SELECT u.name,o.name FROM sys.\"_BASE_USER\" u, sys.obj$ o WHERE u.name like ? and o.name like ? and o.owner# = u.user# and o.type#=4 ORDER BY o.name";
        }
        catch(Exception e)
        {
            return "SELECT owner, view_name FROM sys.dba_views WHERE owner like ? and view_name like ? ORDER BY view_name";
        }
    }

    /**
     * Same structure as getSchemaViewsSQL, with results ordered by owner and then name.
     */
    protected String getSchemaProceduresSQL()
    {
        try
        {
            EMConnection con = getEMConnection();
            if (con == null || !(con.hasAdditionalDbappsPrivs() || con.hasOEMMonitorRole()))
                return "SELECT owner, object_name FROM sys.dba_objects WHERE object_type = 'PROCEDURE' AND owner like ? AND object_name like ? ORDER BY 1, 2";
            else if (con.isOptionSupported((short) 25))
                return "SELECT u.name,o.name FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o WHERE u.name like ? and o.name like ? and o.owner# = u.user# and u.type# !=2 and o.type#=7 ORDER BY 1,2";
            else if (! con.isVersionEqualOrHigher("12.0"))
                return "SELECT u.name,o.name FROM sys.user$ u, sys.obj$ o WHERE u.name like ? and o.name like ? and o.owner# = u.user# and o.type#=7 ORDER BY 1,2";
            else
                return "SELECT u.name,o.name FROM sys.\"_BASE_USER\" u, sys.obj$ o WHERE u.name like ? and o.name like ? and o.owner# = u.user# and o.type#=7 ORDER BY 1,2";
        }
        catch(Exception e)
        {
            return "SELECT owner, object_name FROM sys.dba_objects WHERE object_type = 'PROCEDURE' AND owner like ? AND object_name like ? ORDER BY 1, 2";
        }
    }

    /**
     * Always uses all_scheduler_schedules, with no privilege or version branching; the owner and
     * name binds keep the same order.
     */
    protected String getSchemaSchedulesSQL()
    {
        return "SELECT owner, schedule_name FROM all_scheduler_schedules WHERE owner like ? AND schedule_name like ? ORDER BY 1, 2";
    }

    /**
     * Same ladder as the views and procedures queries, with dba_clusters as the fallback.
     */
    protected String getSchemaClustersSQL()
    {
        try
        {
            EMConnection con = getEMConnection();
            if (con == null || !(con.hasAdditionalDbappsPrivs() || con.hasOEMMonitorRole()))
                return "SELECT owner, cluster_name FROM sys.dba_clusters WHERE owner like ? AND cluster_name like ? ORDER BY 1, 2";
            else if (con.isOptionSupported((short) 25))
                return "SELECT u.name,o.name FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o WHERE u.name like ? and o.name like ? and o.owner# = u.user# and u.type# !=2 and o.type#=3 ORDER BY 1,2";
            else if (! con.isVersionEqualOrHigher("12.0"))
                return "SELECT u.name,o.name FROM sys.user$ u, sys.obj$ o WHERE u.name like ? and o.name like ? and o.owner# = u.user# and o.type#=3 ORDER BY 1,2";
            else
                return "SELECT u.name,o.name FROM sys.\"_BASE_USER\" u, sys.obj$ o WHERE u.name like ? and o.name like ? and o.owner# = u.user# and o.type#=3 ORDER BY 1,2";
        }
        catch(Exception e)
        {
            return "SELECT owner, cluster_name FROM sys.dba_clusters WHERE owner like ? AND cluster_name like ? ORDER BY 1, 2";
        }
    }

    /**
     * Returns null when there is no connection or the query fails, because ds is only assigned
     * after every row has been read.
     */
    public SchemaObjectDataSource getSchemaObjectDS(
                    String sql, String schema, String object, String header)
    {
        SchemaObjectDataSource ds = null;
        PreparedStatement stmt = null;
        ResultSet result = null;

        try
        {
            EMConnection con = getEMConnection();
            if (con == null)
                return null;

            stmt = con.prepareStatement(sql);
            schema = oracle.sysman.db.adm.util.SearchKeyUtils.convertSearchKey(schema);
            object = oracle.sysman.db.adm.util.SearchKeyUtils.convertSearchKey(object);

            // The binds come from the bean's search fields, converted into LIKE keys, not from the
            // schema and object parameters.
            stmt.setString(1, oracle.sysman.db.adm.util.SearchKeyUtils.convertSearchKey(m_searchSchema));
            stmt.setString(2, oracle.sysman.db.adm.util.SearchKeyUtils.convertSearchKey(m_searchObject));

            result = stmt.executeQuery();
            Vector objects = new Vector();

            // Each row becomes one DestSchemaAndObject, in the query's order.
            while( result.next() )
            {
                schema = result.getString(1);
                object = result.getString(2);
                objects.addElement(new DestSchemaAndObject(schema, object));
            }
            ds = new SchemaObjectDataSource(objects);
            ds.setLocale(getLocale());
            // The column header is set through a static method of SchemaObjectDataSource rather
            // than on ds.
            SchemaObjectDataSource.setColumnObjectTypeHeader(header);
        }
        catch (SQLException e) {
            // ignored, the data source built so far is returned
        } finally {
            JDBCUtil.close(stmt, result);
        }
        return ds;
    }

    /**
     * Cached after the first call; call resetSchemaObjectDS after changing the search type, schema
     * or object to get new results.
     */
    public SchemaObjectDataSource getSchemaObjectDataSource()
    {
      if (m_schemaObjectDS == null)
      {
            String otype = getSearchObjectType();
            String sql = "";
            // A type other than the five listed leaves the SQL as an empty string.
            if(otype.equals("TABLE"))
                sql = getSchemaTablesSQL();
            else if(otype.equals("VIEW"))
                sql = getSchemaViewsSQL();
            else if(otype.equals("PROCEDURE"))
                sql = getSchemaProceduresSQL();
            else if(otype.equals("SCHEDULE"))
                sql = getSchemaSchedulesSQL();
            else if(otype.equals("CLUSTER"))
                sql = getSchemaClustersSQL();

            m_schemaObjectDS = getSchemaObjectDS(
				sql, 
				oracle.sysman.db.adm.util.SearchKeyUtils.convertSearchKey(m_searchSchema), 
				oracle.sysman.db.adm.util.SearchKeyUtils.convertSearchKey(m_searchObject), 
				otype);
			// A null result from a missing connection or a failed query becomes an empty data
			// source, so callers never see null.
			if (m_schemaObjectDS == null)
				m_schemaObjectDS = new SchemaObjectDataSource(new Vector());
			m_schemaObjectDS.setLocale(getLocale());
      }
      return m_schemaObjectDS;
    }

    public void setShowSearchResults(boolean value) { m_showSelResults = value; }
    public boolean getShowSearchResults()
    {
            // True when the flag is set or a search schema has been entered, even if the flag is
            // false.
            return m_showSelResults || ((m_searchSchema != null) && !m_searchSchema.equals(""));
    }

    public void setSearchSchemaName(String val)
    {
        m_searchSchema = BeanUtils.prepForSQL(val);
    }
    public String getSearchSchemaName()
    {
        return BeanUtils.prepForDisplay(m_searchSchema);
    }
    public void setSearchObjectName(String val)
    {
        m_searchObject = BeanUtils.prepForSQL(val);
    }
    public String getSearchObjectName()
    {
        return BeanUtils.prepForDisplay(m_searchObject);
    }
    /**
     * Clears both cached objects so the next getter call runs the search again.
     */
    public void resetSchemaObjectDS()
    {
        m_schemaObjectDS = null;
        m_schemaObjectUIDS = null;
    }

    public String getObjectColumnText()
    {
        // Loads the bundle on each call instead of using the cached getDBObjectMsgBundle.
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
        String otype = getSearchObjectType();
        String text = "Object Name";
        // A null or empty type keeps "Object Name"; any other type must exist as a key in the
        // bundle, or getString throws MissingResourceException.
        if(otype != null && !otype.equals(""))
            text = rb.getString(otype);
        return text;
    }

    /**
     * For example, type VIEW gives the SEARCH_AND_SELECT_HEADER text, then ": ", then the bundle
     * text for VIEW.
     */
    public String getSelectSchemaObjectHeader()
    {
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
        StringBuffer header = new StringBuffer();
        header.append(rb.getString("SEARCH_AND_SELECT_HEADER"));
        header.append(": ");

        header.append(rb.getString( getSearchObjectType() ));

        return header.toString();
    }
    public String getSelectRbSegHeader()
    {
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
        StringBuffer header = new StringBuffer();
        header.append(rb.getString("SEARCH_AND_SELECT_HEADER"));
        header.append(": ");

        header.append(rb.getString( "RB_SEGMENT" ));

        return header.toString();
    }

    public String getDefaultUser(PageInfo pageInfo) {
		LoginBean loginBean;
		HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        String target = request.getParameter("target");
        String type = request.getParameter("type");

        // The login bean is looked up under "loginBean" plus the target and type request
        // parameters. For target "T" and type "X" the key is "loginBeanTX"; missing parameters are
        // added as the text "null".
        loginBean = (LoginBean) session.getAttribute("loginBean" + target + type);
		if (loginBean != null)
			return loginBean.getUserName();
		return "";
    }

    /**
     * Resolves an empty path, which gives the bean's base URL with the schema prefix where
     * resolveURLPrefix adds it.
     */
    public String getDestination() { return resolveURLPrefix(""); }

    /**
     * Delegates the version comparison to the current connection.
     */
    public boolean isVersionEqualOrHigher(String version) { return getEMConnection().isVersionEqualOrHigher(version); }

    /**
     * Replaces each "%s" in order with the matching element of bindings. For "a %s b %s" with
     * bindings {"X"}, the result is "a X b ": placeholders beyond the array are removed, and a
     * null bindings array returns the text unchanged.
     */
    public String doSubs(String sqlStatement, String[] bindings)
    {
        if (bindings != null)
        {
            StringBuffer newStr = new StringBuffer();
            String str = new String("");
            int startPos = 0;
            // indexOf returns -1 once no placeholder remains, which ends the loop.
            int subPos = sqlStatement.indexOf("%s",startPos);
            int whichSub = 0;

            while (subPos != -1)
            {
                newStr.append(sqlStatement.substring(startPos,subPos));
                if (whichSub < bindings.length)
                {
                    newStr.append(bindings[whichSub]);
                }
                // Skips the two characters of "%s" so the search continues after the placeholder.
                startPos = subPos + 2;
                subPos = sqlStatement.indexOf("%s",startPos);
                whichSub = whichSub + 1;
            }

            // Appends whatever follows the last placeholder, or the whole text if there was none.
            newStr.append(sqlStatement.substring(startPos));
            sqlStatement = newStr.toString();
        }
        return sqlStatement;
    }

    /**
     * The checks are independent, so a later match overrides an earlier one; -1 (UNKNOWN_MODE)
     * means none of the four types matched.
     */
    public int getCurrSchemaObjectType()
    {
        int type = UNKNOWN_MODE;
        if (this instanceof Table) {
            type = TABLE;
        }
        if (this instanceof Index) {
            type = INDEX;
        }
        if (this instanceof MView) {
            type = MVIEW;
        }
        if (this instanceof MViewLog) {
            type = MVIEW_LOG;
        }

        return type;
    }
    /**
     * Resets the schema list.
     *
     */
    public void resetSchemaDataSource()
    {
        // Re-queries with the schema criteria and replaces both objects, unlike
        // getRealSchemaDataSource, which keeps its first list.
        m_schemaDataSource = null;
        m_schemaUIDataSource = null;

        m_schemaDataSource = new SchemaDataSource(getSchemaNames(true));
        m_schemaUIDataSource = new SchemaUIDataSource(m_schemaDataSource);
        m_schemaDataSource.setLocale(getLocale());
    }
    // Returns a string thats the substituion string
	public String getNLSMsg(String rsClassName, String msgID)
	{
		String msg = "";
		// A missing bundle makes getBundle throw MissingResourceException outside the try; only a
		// missing key is turned into "".
		ResourceBundle rb = ResourceBundle.getBundle(rsClassName, getLocale());
		try{
			msg = rb.getString(msgID);
		} catch(MissingResourceException e){
			//ignore
		}
		return msg;
	}
	// Returns a string that orders substitution vars according to its
    // place in  args array
    public String getNLSMsg(String rsClassName, String msgID, Object[] args)
    {
        // MessageFormat fills {0}, {1}, ... from args by index with the bean's locale; a missing
        // key gives "".
        ResourceBundle rb = ResourceBundle.getBundle(rsClassName, getLocale());
        MessageFormat mft = null;
		try{
			mft = new MessageFormat(rb.getString(msgID), getLocale());
		} catch(MissingResourceException e){
			//ignore
		}
        return mft != null ? mft.format(args) : "";
    }
    /**
     * Accepts a trimmed string that contains at least one dot that is neither first nor last: "
     * A.B " passes, while ".A", "A." and "AB" fail.
     */
    public boolean isValidSchemaObjectFormat(String origStr)
    {
        if (origStr == null)
            return false;
        String tmp = origStr.trim();
        if (tmp.startsWith (".") || tmp.endsWith (".") )
            return false;
        else if (tmp.indexOf(".") == -1)
            return false;
        else
            return true;
    }

    /* returns a string representing the current schema object type
    */
    public String getSchemaObjectType() {
        // Checks run in this order and the first match wins; null is returned for any other
        // subclass. PL/SQL objects get their own type converted by BeanUtils.convertObjType.
        if (this instanceof Table)
           return "TABLE";
        if (this instanceof Index)
           return "INDEX";
        if (this instanceof View)
           return "VIEW";
        if (this instanceof Synonym)
           return "SYNONYM";
        if (this instanceof Sequence)
           return "SEQUENCE";
        if (this instanceof DbLink)
           return "DATABASE_LINK";
        if (this instanceof PLSqlObject)
           return BeanUtils.convertObjType(((PLSqlObject)this).getPlSqlObjectType());
        if (this instanceof Trigger)
           return "TRIGGER";
        if (this instanceof JavaSource)
           return "JAVASOURCE";
        if (this instanceof JavaClass)
           return "JAVACLASS";
        if (this instanceof ArrayType)
           return "ARRAYTYPE";
        if (this instanceof ObjectType)
           return "OBJECTTYPE";
        if (this instanceof TableType)
           return "TABLETYPE";
        if (this instanceof MView)
           return "MATERIALIZED_VIEW";
        if (this instanceof MViewLog)
           return "MATERIALIZED_VIEW_LOG";
        if (this instanceof RefGroup)
           return "REFRESH_GROUP";
        if (this instanceof DimensionBean)
           return "DIMENSION";
        return null;
    }

    /**
     * Plain concatenation, so the image name must carry any separator the prefix lacks.
     */
    public String getImageURLPrefix(String image) { return getURLPrefix() + image; }
	// splits "schema.object" into schema and object name, honouring quoted dots
	protected void setCompositeSchemaObjectName(String onSchemaAndObject)
	{
		// For "SCOTT.EMP" the schema becomes "SCOTT" and the object "EMP". For "A.B.C" only the
		// first unquoted dot splits, giving "A" and "B.C".
		int dotIndex = onSchemaAndObject.indexOf(".");
		if(dotIndex != -1){
			// Dots and quotes are returned as tokens themselves, so quotes stay in the names and
			// quoting state can be tracked.
			StringTokenizer st = new StringTokenizer(onSchemaAndObject, ".\"", true);
			StringBuffer sb = new StringBuffer();

			boolean bInQuotes = false;
			boolean bSplit = false;

			while (st.hasMoreTokens())  // First - get the schema name
			{
				String s = st.nextToken();
				// Only a dot outside quotes ends the schema part. For "\"A.B\".C" the schema is
				// "\"A.B\"" with its quotes kept, and the object is "C".
				if (s.equals(".") && !bInQuotes) {
					setOnSchemaName(sb.toString());
					bSplit = true;
					break;
				}
				else if (s.equals("\"")) {
					// Each quote toggles the state, so a doubled quote turns quoting off and then
					// on again.
					bInQuotes = !bInQuotes;
					sb.append(s);
				}
				else
					sb.append(s);
			}
			// Every dot was inside quotes, so the whole input is the object name
			if (!bSplit) {
				// For input such as "\"A.B\"" no split happens and the whole string, quotes
				// included, becomes the object name.
				setOnSchemaName("");
				setOnObjectName(onSchemaAndObject);
				return;
			}

			// The buffer is reused for the object part, which takes every remaining token,
			// including further dots and quotes.
			sb.setLength(0);
			while (st.hasMoreTokens())  // get the rest of the string
			{
				String s =  st.nextToken();
				sb.append(s);
			}
			setOnObjectName(sb.toString());
		}
		// no schema qualifier
		else{
			// With no dot at all, the input is treated as an unqualified object name.
			setOnSchemaName("");
			setOnObjectName(onSchemaAndObject);
		}
	}
	/**
	 * Both setters do nothing in this class, so setCompositeSchemaObjectName has an effect only
	 * where a subclass overrides them.
	 */
	public void setOnObjectName(String objectName) {} //do nothing
	public void setOnSchemaName(String schemaName) {} //do nothing

    public String getSharing() {
        // Returns "" when there are no current attributes, otherwise whatever sharing value was
        // stored, which may still be unset.
        SchemaAttributes current = (SchemaAttributes)getCurrentAttributes();
        return (current != null ? current.getSharing() : "");
    }
	// initialize the sharing from dba_objects
	public void initializeSharing() throws AdminObjectException 
	{
		// Returns quietly without querying when the object type, schema name or object name is
		// null or blank.
		String objType = getDBObjectType();
		SchemaAttributes schemaAtt = (SchemaAttributes)getCurrentAttributes();
		if ( objType == null || objType.trim().length() == 0 ||
			 schemaAtt.m_schemaName == null || schemaAtt.m_schemaName.trim().length() == 0 ||
			 schemaAtt.name == null || schemaAtt.name.trim().length() == 0) {
		  return;
		}
		EMConnection con = getEMConnection();
		// Converts keys such as PACKAGE_BODY to the dba_objects form "PACKAGE BODY"; other types
		// are bound as they are.
		if (objectTypes.containsKey(objType)) {
		  objType = objectTypes.get(objType);
		}
        PreparedStatement stmt = null;
        ResultSet result = null;
		try
		{
			int i=1;
			
		  if(con != null){
			// All three binds are exact matches, so the stored schema and object names must match
			// the dictionary spelling and case.
			stmt = con.prepareStatement("SELECT sharing FROM sys.dba_objects WHERE owner = ? AND object_name = ? AND object_type = ?"); 
				
			stmt.setString(i++, schemaAtt.m_schemaName);
			stmt.setString(i++, schemaAtt.name);
			stmt.setString(i++, objType);
						
			result = stmt.executeQuery();
			// If no row is found, the existing sharing value is left unchanged.
			if(result.next())
				schemaAtt.setSharing(result.getString(1));
		  }
		  else
			  throw new SQLException();
		  
		}catch(SQLException e){
			// A missing connection is turned into an SQLException above, so it also ends up as an
			// AdminObjectException here.
			throw new AdminObjectException("Failed while setting the sharing attribute: "+e.getMessage());
		}
        finally {
            JDBCUtil.close(stmt, result);
        }
    }           
}
