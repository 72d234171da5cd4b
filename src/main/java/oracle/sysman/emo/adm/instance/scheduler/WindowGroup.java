package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.WindowGroupMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.DestSchemaAndObject;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.SchemaObjectDataSource;
import oracle.sysman.emo.adm.schema.SchemaObjectUIDataSource;

/**
 * This is the class which represents a DB Scheduler window group object.
 *
 */

public class WindowGroup extends SchemaObject
{
  private WindowGroupSQLGenerator m_windowGroupSQLGenerator = null;
  private WindowGroupMembers m_members;
  private SchemaObjectDataSource ds;   // SchemaObjectDataSource is used in getSchemaObjectUIDataSource
  private String  m_dropForce = "TRUE";   // default drop option
  private Vector  m_origMemberRows;
  private ArrayList m_selection = null;
  private Vector  m_dependentJobs = null;

  /**
   * WindowGroup default constructor
   */
  public WindowGroup()
  {
    super();
    setCurrentAttributes(new WindowGroupAttributes());
    setOriginalAttributes(new WindowGroupAttributes());
  }

  /**
   * Get the SQLGenerator for this object
   * @return    WindowGroupSQLGenerator
   */
  public EMObjectSQLGenerator getSQLGenerator()
  {
    // The generator is fetched once from the shared instance and cached, so later calls return the
    // same object.
    if (m_windowGroupSQLGenerator == null)
    {
      m_windowGroupSQLGenerator = WindowGroupSQLGenerator.getInstance();
    }
    return m_windowGroupSQLGenerator;
  }

  /**
   * returns SQL for creating or maintaining a window group
   * @return the SQL statements, one per line
   */
  public String getSQLText()
  {
    // Each statement ends with a newline, so two statements give "A\nB\n"; a null list yields an
    // empty string.
    String sql = "";
    Vector SQLs;
    if (isCreating())
    {
      SQLs = getCreateSQLs();
    }
    else
    {
      SQLs = getEditSQLs();
    }
    if (SQLs != null)
    {
      for (int i = 0; i < SQLs.size(); i++)
      {
        sql += ((String) SQLs.elementAt(i)) + "\n";
      }
    }
    return sql;
  }

  /**
   * Get the initializer for this object
   * @return    the initializer
   */
  public EMObjectInitializer getInitializer()
  {
    return WindowGroupInitializer.getInstance();
  }

  /**
   * Initialize all the attributes
   * @throws AdminObjectException    if it fails to initialize all attributes.
   */
  public void initializeAll() throws AdminObjectException
  {
    // Attributes are loaded before members, and the member snapshot is taken only after populate,
    // so revert restores what was read from the database.
    initialize();
    try
    {
      getMembers().populate();
      // Without this snapshot, revert would restore a null member list and clear the table.
      setOriginalMemberRows();  //save the original members
    }
    catch (SQLException e)
    {
      throw (new AdminObjectException("Failed to initialize window group memebers." + e.getMessage()));
    }
  }


  /**
   * Get the enabled status the window group
   * @return    the enabled status of window group
   */
  public String getEnabled()
  {
    WindowGroupAttributes current = ((WindowGroupAttributes)getCurrentAttributes());
    return current.m_enabled;
  }

  /**
   * Set the enabled flag for the window group
   * @param enabled   enabled flag
   */
  public void setEnabled(String enabled)
  {
    WindowGroupAttributes current = ((WindowGroupAttributes)getCurrentAttributes());
    current.m_enabled = enabled;
  }

  /**
   * Gets the enabled flag for the window group at the time the user logged in.
   * @return the window group enabled flag
   */
  public String getOriginalEnabled()
  {
    WindowGroupAttributes orig = (WindowGroupAttributes) getOriginalAttributes();
    return orig.m_enabled;
  }


  /**
   * get the drop force option
   * @return String   "TRUE" or "FALSE"
   */
  public String getDropForce()
  {
    return m_dropForce;
  }

  /**
   * set the drop force option
   * @param dropForce String   "TRUE" or "FALSE"

   */
  public void setDropForce(String dropForce)
  {
    m_dropForce = dropForce;
  }


  /**
   * Modes 0, 1 and 2 pick the create, edit and view header; any other mode falls back to "label:
   * name".
   */
  public String getHeader()
  {
    ResourceBundle DBObjRB = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
    ResourceBundle rb = ResourceBundle.getBundle(WindowGroupMsg.class.getName(), getLocale());
    // 0 = create, 1 = edit, 2 = view
    if (getMode() == 0)
    {
      MessageFormat msgFormat = new MessageFormat(DBObjRB.getString("CREATE_OBJ_HDR"));
      Object[] args = { rb.getString("WINDOW_GROUP") };
      return msgFormat.format(args);
    }
    else if (getMode() == 1)
    {
      MessageFormat msgFormat = new MessageFormat(DBObjRB.getString("EDIT_OBJ_HDR"));
      Object[] args = { rb.getString("WINDOW_GROUP"), getWindowGroupName() };
      return msgFormat.format(args);
    }
    else if (getMode() == 2)
    {
      MessageFormat msgFormat = new MessageFormat(DBObjRB.getString("VIEW_OBJ_HDR"));
      Object[] args = { rb.getString("WINDOW_GROUP"), getWindowGroupName() };
      return msgFormat.format(args);
    }
    else return rb.getString("WINDOW_GROUP") + ": " + getWindowGroupName();
  }

  /**
   * Return the name of this object, HTML encoded.
   * @return window group name
   */
  public String getWindowGroupName()
  {
    // A null name yields an empty string, so the header and warning text never show "null".
    String  name = getName();
    if(name == null)
    {
      name = "";
      return name;
    }
    else
    {
      return BeanUtils.prepForDisplay(name);
    }
  }

  /**
   * Set the name of this object
   */
  public void setWindowGroupName(String name)
  {
    // The stored name is prepared for SQL, while getWindowGroupName prepares it for display, so
    // the two forms can differ.
    setName(BeanUtils.prepForSQL(name));
  }

  /**
   * Get the name of this object
   */
  public String getObjectName()
  {
    return getWindowGroupName();
  }

  /**
   * Set the name of this object
   */
  public void setObjectName(String name)
  {
    setWindowGroupName(name);
  }

  /**
   * Validate properties
   */
  public void validate(Hashtable errors)
  {
    ResourceBundle DBObjRB = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());

    // getObjectName returns the display form, which is never null, so in practice only the empty
    // check fires.
    if (getObjectName() == null || getObjectName().equals(""))
    {
      errors.put("objectName", DBObjRB.getString("NO_NAME_ERROR"));
    }
  }


  /**
   * Constructs the JavaScript link that opens the window selection LOV.
   * @return the javascript url launching the LOV popup
   */
  public String getScheduleDestination()
  {
    return "javascript:launchLov('" + getDestination() + "?event=selectSchemaAndObject&_em.noNav=true',700,500)";
  }


  public String getDestination()
  {
    return "/em/console/database/instance/schr/windowGroup";
  }

  public String getSearchObjectType()
  {
    return "WINDOW";
  }

  /**
   * Get the members attribute of this object
   */
  public WindowGroupMembers getMembers()
  {
    // Members are created lazily with the name current at first access; renaming the group later
    // does not rebind them.
    if (m_members == null)
    {
      m_members = new WindowGroupMembers();
      m_members.setLocale(getLocale());
      m_members.init(getEMConnection(), getName());
    }
    return m_members;
  }


  /**
   * Commit the updated attributes to the database.
   * It is also used to create a new record.
   */
  public void commit() throws AdminObjectException
  {
    super.commit();
    // The member snapshot is refreshed only when editing, so a later revert goes back to the last
    // committed state.
    if (!isCreating()) setOriginalMemberRows();  //save the original members
  }

  /**
   * @return DataSource for JSP display of members attribute
   */
  public SimpleTableUIDataSource getTwoDUIDataSource()
  {
    return getMembers().getTwoDUIDataSource();
  }

  /**
   * Save original member table data.
   */
  public void setOriginalMemberRows()
  {
    // Rows are copied element by element, so later edits to member rows do not alter the snapshot.
    List rows = getMembers().getRows();
    if(rows == null)
      return;
    m_origMemberRows = new Vector();
    for(int i = 0; i < rows.size(); i++)
    {
      String[] row = (String[]) rows.get(i);
      int size = row.length;
      String[] origRow = new String[size];
      for(int j = 0; j < size; j++)
      {
        origRow[j] = row[j];
      }
      m_origMemberRows.add(origRow);
    }
  }

  /**
   * Get original member table data.
   */
  public Vector getOriginalMemberRows()
  {
    return m_origMemberRows;
  }

  /**
   * Get member names
   * @return String separated by ","
   */
  public String getMemberNames()
  {
    // Member names come from column 0, each quoted and comma-joined; for two members the result is
    // the two quoted names with a comma between and no trailing comma.
    if(m_members==null || m_members.getRowCount()==0)
      return "";
    String memberNames = "";
    for (int i=0; i<m_members.getRowCount(); i++)
    {
      memberNames += BeanUtils.addQuotes((String)m_members.getDataAt(i,0)) + ",";
    }
    // Drops the final comma; this is reached only when at least one row exists, so the length is
    // at least one.
    memberNames = memberNames.substring(0,memberNames.length()-1);
    return memberNames;
  }

  /**
   * Set the searchable object name
   * @param val
   */
  public void setSearchObjectName(
    String val)
  {
    // Names not in double quotes are upper-cased to match the dictionary's stored case; quoted
    // names keep their case.
    m_searchObject = val;

    if(!SearchKeyUtils.isDoubleQuoted(val))
      m_searchObject = m_searchObject.toUpperCase();
  }


  /**
   * Get the searchable object name
   */
  public String getSearchObjectName()
  {
    return m_searchObject;
  }

  /**
   * Get a SchemaObjectDataSource which is used to build the LOV
   */
  public SchemaObjectDataSource getSchemaObjectDataSource()
  {
    String sql =
    "SELECT window_name FROM all_scheduler_windows " +
    "WHERE window_name like ? ORDER BY 1";

    // The converted key passed here is not the value that gets bound; getSchemaObjectDS converts
    // m_searchObject itself.
    m_schemaObjectDS = getSchemaObjectDS(sql,
                                         SearchKeyUtils.convertSearchKey(m_searchObject),
                                         getSearchObjectType());
    return m_schemaObjectDS;
  }

  /**
   * Execute the given query and return the SchemaObjectDataSource.
   * @param   evaluated SQL
   * @param   bind parameter for SQL
   * @param   message to be displayed as header
   * @return  SchemaObjectDataSource
   */
  public SchemaObjectDataSource getSchemaObjectDS(
    String sql, String object, String header)
  {
    // The cached data source is cleared first, so a missing connection leaves it null; a failed
    // query is rethrown as an unchecked exception.
    ds = null;
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      EMConnection conn = getEMConnection();
      if (conn == null)
        return null;

      stmt = conn.prepareStatement(sql);
      stmt.setString(1, SearchKeyUtils.convertSearchKey(m_searchObject));
      result = stmt.executeQuery();

      Vector objects = new Vector();
      m_selection = new ArrayList();
      while (result.next())
      {
        // Every window is listed under SYS, and each row's selected flag marks whether it is
        // already a member, so m_selection lines up index for index with objects.
        objects.addElement(new DestSchemaAndObject("SYS",result.getString(1)));
        HashMap hm = new HashMap();
        if (getMembers().contains(result.getString(1)))
          hm.put("selected", new Boolean(true));
        else
          hm.put("selected", new Boolean(false));
        m_selection.add(hm);
      }

      ds = new SchemaObjectDataSource(objects);
      ds.setColumnObjectTypeHeader(header);
    }
    catch(SQLException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return ds;
  }

  public SchemaObjectUIDataSource getSchemaObjectUIDataSource()
  {
    // The data source is rebuilt only when none is cached.
    if(m_schemaObjectDS == null)
    {
      ds = getSchemaObjectDataSource();
    }
    // This relies on ds having been set by an earlier query; if the cached source exists but ds is
    // null, this throws.
    ds.setLocale(getLocale());
    m_schemaObjectUIDS = new WindowUIDataSource(ds);
    return m_schemaObjectUIDS;
  }


  /**
   * UI Data Source for Windows LOV
   */
  private class WindowUIDataSource extends SchemaObjectUIDataSource
  {
    // save the vector<SchemaAndObject> as a variable
    private Vector m_objects = null;

    // pass the schema object datasource to the UI datasource
    public WindowUIDataSource(SchemaObjectDataSource destSchemaAndObjectDataSource)
    {
      super(destSchemaAndObjectDataSource);
      m_objects = destSchemaAndObjectDataSource.getObjects();
    }

    // overriding to show only the first column.
    public boolean isColumnHidden(int columnIndex)
    {
      // Only column 0, the window name, is shown; the other columns stay hidden.
      if(columnIndex != 0)
        return true;
      else
        return false;
    }

    public String[] getColumnNames()
    {
      ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), WindowGroup.this.getLocale());

      return new String[]
        {rb.getString("WINDOW"),rb.getString("SCHEMA"),""} ;
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
      DestSchemaAndObject object = (DestSchemaAndObject) m_objects.elementAt(rowIndex);
      String objName = object.getObjectName();
      String schema = object.getSchema();

      if ( columnIndex == 0 )
      {
        return objName;
      }
      else if( columnIndex == 1 )
      {
        return objName;
      }
      else if (columnIndex == 2)
      {
        // Column 2 holds the display-encoded "schema.name" form.
        return BeanUtils.prepForDisplay(schema) + "." + BeanUtils.prepForDisplay(objName);
      }
      else
      {
        return null;
      }
    }
  }


  /**
   * Get the selected flag of each table row.
   */
  public ArrayList getSelection()
  {
    return m_selection;
  }

  /**
   * Revert all attributes back to their originals and refresh
   */
  public void revert()
  {
    super.revert();
    // Member rows are reset from the snapshot; setRows copies them, so the snapshot stays
    // unchanged by further edits.
    getMembers().setRows(getOriginalMemberRows());
  }

  public String getWarnMsg()
  {
    ResourceBundle rb = ResourceBundle.getBundle(WindowGroupMsg.class.getName(), getLocale());
    MessageFormat msgFormat = new MessageFormat(rb.getString("DEL_QUES"));
    Object[] args = { getWindowGroupName() };
    return msgFormat.format(args);
  }

  public boolean getHasDependentJobs() throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      EMConnection con = getEMConnection();
      if (con == null) return false;
      // Lists jobs whose schedule_name equals this group as "owner.job"; the list is refilled on
      // each call and read through getDependentJobs.
      stmt = con.prepareStatement("SELECT CONCAT(owner, CONCAT('.', job_name)) " +
                                  "FROM all_scheduler_jobs WHERE schedule_name = ?");
      stmt.setString(1, getName());

      result = stmt.executeQuery();
      if (m_dependentJobs == null)
      {
        m_dependentJobs = new Vector();
      }
      else
      {
        m_dependentJobs.clear();
      }

      while (result.next())
      {
        m_dependentJobs.add(result.getString(1));
      }

      return (m_dependentJobs.size() > 0);
    }
    catch (SQLException e)
    {
      // Query failures are passed to the caller.
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  public Vector getDependentJobs()
  {
    return m_dependentJobs;
  }

  public String getSchemaName(){
    // window groups always belong to SYS
    return "SYS";
  }
}
