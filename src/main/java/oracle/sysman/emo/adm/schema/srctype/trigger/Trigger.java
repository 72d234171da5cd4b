package oracle.sysman.emo.adm.schema.srctype.trigger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.TriggerMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.SchemaObjectDataSource;
import oracle.sysman.emo.adm.schema.SchemaObjectUIDataSource;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.PLSqlObjectError;

/**
 * Administration Tool Trigger object
 */

public class Trigger extends SchemaObject
{
  /**
    * Constructor
    */
  public Trigger()
  {
    setCurrentAttributes(new TriggerAttributes());
    setOriginalAttributes(new TriggerAttributes());
  }

  /**
   * Overridden to supply SQL generator specific to this object
   * @return SQL Generator for this object
   */
  public EMObjectSQLGenerator getSQLGenerator()
  {
    // The generator is fetched lazily and kept for the life of this object.
    if (m_TriggerSQLGenerator == null)
      m_TriggerSQLGenerator = TriggerSQLGenerator.getInstance();
    return m_TriggerSQLGenerator;
  }

  /**
   * Overridden to supply initializer specific to this object
   * @return initializer for this object
   */
  public EMObjectInitializer getInitializer()
  {
    // Only initialization type 0 has an initializer. Any other type returns null, so
    // initializeForDDL and initializeOnUpdateColumns, which cast and call it directly, need type
    // 0.
    int iniType=this.getInitializationType();
    // 0 is the regular initialization type
    if(iniType==0)
      return DBTriggerInitializer.getInstance();

    return null;
  }

    /**
     * Set event type.
     */
    public void setEventType(String eventString)
    {
	    m_eventType = eventString;
    }


  /**
   * set xsrfToken
   */
  public void setXsrfToken(String token)
  {
    TriggerAttributes current = (TriggerAttributes)this.getCurrentAttributes();
    current.xsrfToken = token;
  }

  /**
   * @return xsrfToken
   */
  public String getXsrfToken()
  {
    TriggerAttributes current = (TriggerAttributes)this.getCurrentAttributes();
    return current.xsrfToken;
  }

  /**
   * @return m_header
   */
  public String getHeader()
  {
    // Mode 0 is create and has no name arguments. Mode 2 is view. Every other mode is treated as
    // edit.
    Object [] args = { getSchemaName(), getTriggerName() };

    // mode 0 is create, mode 2 is view
    switch(getMode() )
    {
      case 0:
        m_header = getNLSMsg("CREATE_TRIGGER");
        break;

      case 2:
        m_header = getNLSMsg("VIEW_TRIGGER_HEADER", args);
        break;

      default:
        m_header = getNLSMsg("EDIT_TRIGGER_HEADER", args);
        break;
    }

    return m_header;
  }

  /**
   * Compile the Trigger and refresh status
   */
  public void compile() throws AdminObjectException
  {
    EMConnection conn = getEMConnection();

    if (conn == null)
      throw new AdminObjectException("There is no existing database connection");

    // get the SQLs for compiling the trigger and execute them
    Vector stmts = ((TriggerSQLGenerator)getSQLGenerator() ).getCompileSQLs(this);

    try
    {
      // Statements run in order, and the loop stops at the first failure. Statements already
      // executed are not undone. A null list compiles nothing.
      for (int i=0;
        stmts != null && i<stmts.size(); i++)
        conn.executeDDL((String)stmts.elementAt(i));
    }
    catch (SQLException e)
    {
      // SQL failures are rethrown as AdminObjectException carrying only the message text.
      throw new AdminObjectException("Failed to compile: " + e.getMessage());
    }
  }

  /**
   * Refresh trigger status and errors
   */
  public void refreshStatus() throws AdminObjectException
  {
    EMConnection conn = getEMConnection();

    if (conn == null)
      throw new AdminObjectException("There is no existing database connection");

    // Status and errors are reloaded from the database before the error flag is set. This way
    // showErrors matches the status just read and not the earlier one.
    conn.getDBVersion();
    DBTriggerInitializer initializer = DBTriggerInitializer.getInstance();
    initializer.initializeStatusAndErrors(this.getCurrentAttributes(), conn);

    // error display state may need to be adjusted depending initialized state
    setShowErrors(!isValid());
  }

  public void initializeAll() throws AdminObjectException
  {
    this.initialize();
  }

    /*
     * Initialize for when a DDL has been used
     */
    public void initializeForDDL() throws AdminObjectException
    {
	    ((DBTriggerInitializer)getInitializer()).initializeForDDL(
			 				getCurrentAttributes(), getEMConnection());
    }
  public EMObjectXmlInitializer getXmlInitializer()
  {
    return  DBTriggerXmlInitializer.instance();
  }


  /**
    * Return SQL text (single String) for Create/Edit SQL in forms
    */
  public String getSQLText()
  {
    // Each statement is followed by a newline. When no statements are generated, the result is the
    // empty string.
    String sql = "";
    Vector SQLs;

    // generate as multiple lines

    if (isCreating())
      SQLs = getCreateSQLs();
    else
      SQLs = getEditSQLs();

    if (SQLs != null)
    {
      for (int i=0; i<SQLs.size(); i++)
        sql = sql + (String)SQLs.elementAt(i) + "\n";
    }

    return sql;
  }



  /**
   * @return valid
   */
  public boolean isValid()
  {
    TriggerAttributes current = (TriggerAttributes)this.getCurrentAttributes();
    return current.valid;
  }

  /**
    * Set valid status
    *
    * @param valid - true if trigger is valid, else false
    */
  public void setValid( boolean valid )
  {
    TriggerAttributes current = (TriggerAttributes)this.getCurrentAttributes();
    current.setValid(valid);
  }

  /**
   * @return status
   */
  public String getStatus()
  {
    TriggerAttributes current = (TriggerAttributes)this.getCurrentAttributes();
    return (current.isValid() ? "VALID" : "INVALID");
  }

  /**
   * @return errors
   */
  public String getErrors()
  {
    TriggerAttributes current = (TriggerAttributes)this.getCurrentAttributes();
    return current.getErrorsString();
  }

  /**
   * Add an error to this Trigger's list of compile errors
   *
   * @param error Child Error object to add to collection
   *
   * This method is used only during initialization so does not cause the data to be different from the
   * original
   */
  public void addError( PLSqlObjectError error )
  {
    TriggerAttributes current = (TriggerAttributes)this.getCurrentAttributes();
    current.errors.addElement(error);
  }

  /**
   * Remove all errors from this Trigger
   * 
   */
  public void removeAllErrors()
  {
    TriggerAttributes current = (TriggerAttributes)this.getCurrentAttributes();
    current.errors.removeAllElements();
  }

  /**
   * @return name
   */
  public String getTriggerName()
  {
    return BeanUtils.prepForDisplay(this.getName());
  }

  public String getOrigName()
  { 
    TriggerAttributes orig = (TriggerAttributes)this.getOriginalAttributes();
    return orig.name; 
  }

  /**
   * @param name
   */
  public void setTriggerName(String name)
  {
    setName(BeanUtils.prepForSQL(name));
  }

  /**
   * @return onSchema
   */
  public String getOnSchema()
  {
    return getOnSchemaName();
  }
  
  public String getOnSchemaName()
  {
    String tmp = BeanUtils.prepForDisplay( ((TriggerAttributes)this.getCurrentAttributes()).onSchema);
    // A name that contains a dot and is not already quoted is wrapped in double quotes so it reads
    // as one identifier. For example, a.b becomes "a.b".
    if (tmp != null && tmp.indexOf(".") >= 0 && tmp.charAt(0) != '"')
      return  "\"" + tmp + "\"";
    else
      return tmp;
  }
  
  /**
   * @param onSchema
   */
  public void setOnSchema(String schema)
  {
    setOnSchemaName(schema);
  }
  
  public void setOnSchemaName(String schema)
  {
   // Applying toUpperCase method ONLY when schema is not double-quoted.
    schema = SearchKeyUtils.isDoubleQuoted(schema) ? schema : schema.toUpperCase(this.getLocale());
    ((TriggerAttributes)this.getCurrentAttributes()).onSchema= BeanUtils.prepForSQL(schema);
  }
  
  /**
   * @return onObject
   */
  public String getOnObject()
  {
    return getOnObjectName();
  }
  
  public String getOnObjectName()
  {
    String tmp = BeanUtils.prepForDisplay( ((TriggerAttributes)this.getCurrentAttributes()).onObject);
    // Same quoting rule as getOnSchemaName. For example, x.y becomes "x.y", and "x.y" is left as
    // it is.
    if (tmp != null && tmp.indexOf(".") >= 0 && tmp.charAt(0) != '"')
      return "\"" + tmp + "\"";
    else 
      return tmp;
  }
  
  /**
   * @param onObject
   */
  public void setOnObject(String obj)
  {
    setOnObjectName(obj);
  }

  public void setOnObjectName(String onObjectName)
  {
// Applying toUpperCase method ONLY if onObjectName is not double-quoted.
    onObjectName = SearchKeyUtils.isDoubleQuoted(onObjectName) ? onObjectName : onObjectName.toUpperCase(this.getLocale());
    ((TriggerAttributes)this.getCurrentAttributes()).onObject= BeanUtils.prepForSQL(onObjectName);
  }
  
  /**
   * Gets the list of schemas that the search user has privileges to tables in.
   * Removes SYS schema from the list
   * @return Vector with schemaNames
   */
  public Vector getSchemaNames()
  {
    // SYS is removed only when the search object type is TABLE. The list returned by the
    // superclass is changed in place.
    Vector schemaNames = super.getSchemaNames(); 
    // removing SYS from trigger's schema list
    if(this.getSearchObjectType().equals("TABLE"))
    {
      schemaNames.removeElement("SYS");
    }
    return schemaNames;
  }

  /**
   * Retrieves Vector of Strings containing the owner names of the tables
   * in the current on-schema.
   * The builtin SQL statement used depends on the privileges of the connection
   * and the database version.
   * @see #getSchemaNames
   * @return Vector with owner names
   * @throws AdminObjectException
   */  
  public Vector getSchemaTables() throws AdminObjectException
  {
    Vector schemaTables = new Vector();
    
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try
    {
      EMConnection conn = getEMConnection();
      if (conn == null)
        throw new AdminObjectException("There is no existing database connection");
      
      String schema = getOnSchema();
      
      // With no on-schema set, the first schema from getSchemaNames is used. Vector.firstElement
      // throws NoSuchElementException when that list is empty.
      if (schema == null || schema.equals(""))
      {
        //get first schema
        schema = (String)getSchemaNames().firstElement();

        if (schema == null || schema.equals(""))
          return schemaTables;
      }

      // The default query uses dba_tables without nested tables. The privileged branches read the
      // base catalog tables instead. They are checked in this order: edition option, then 12.0 and
      // up, then 10.0 and up, then older versions. Without privileges, 10.0 and up also drops
      // recycle-bin tables.
      String sql = "SELECT owner, table_name FROM sys.dba_tables WHERE owner like ? and table_name like ? " +
                   "and NESTED = 'NO' ORDER BY table_name";
      if(conn!=null)
      {
        if (conn.hasAdditionalDbappsPrivs() || conn.hasOEMMonitorRole())
        {
          // 25 is the edition-based option
          if(conn.isOptionSupported((short) 25))
          {   
            sql = "SELECT u.name, o.name" +
             " FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" o, sys.tab$ t" +
             " WHERE u.name like ? and o.name like ? and o.owner# = u.user# AND bitand(o.flags, 128) != 128 AND t.obj# = o.obj# and bitand(t.property, 1) = 0 AND u.type# !=2" +
             " ORDER BY o.name";
          }
          else if (conn.isVersionEqualOrHigher("12.0"))
          {
            sql = "SELECT u.name, o.name" +
               " FROM sys.\"_BASE_USER\" u, sys.obj$ o, sys.tab$ t" +
               " WHERE u.name like ? and o.name like ? and o.owner# = u.user# AND bitand(o.flags, 128) != 128 AND t.obj# = o.obj# and bitand(t.property, 1) = 0" +
               " ORDER BY o.name";
          }
          else if (conn.isVersionEqualOrHigher("10.0"))
          {
            // this version pulls the data directly from sys.tab$
            sql = "SELECT u.name, o.name" +
               " FROM sys.user$ u, sys.obj$ o, sys.tab$ t" +
               " WHERE u.name like ? and o.name like ? and o.owner# = u.user# AND bitand(o.flags, 128) != 128 AND t.obj# = o.obj# and bitand(t.property, 1) = 0" +
               " ORDER BY o.name";              
          }
          else
          {
            // this version pulls the data directly from sys.tab$
            sql = "SELECT u.name, o.name" +
               " FROM sys.user$ u, sys.obj$ o, sys.tab$ t" +
               " WHERE u.name like ? and o.name like ? and o.owner# = u.user# and t.obj# = o.obj# and bitand(t.property, 1) = 0" +
               " ORDER BY o.name";
          }    
        }
        else if (conn.isVersionEqualOrHigher("10.0"))
        {
          // same as the default query, but also excludes recycle bin objects
          sql = "SELECT owner, table_name FROM sys.dba_tables WHERE owner like ? and table_name like ? " +
                "and NESTED = 'NO'   " +
                "AND dropped='NO' " +
                "ORDER BY table_name";
        }
      }
      
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, schema);
      stmt.setString(2, "%");
      result = stmt.executeQuery();

      // Only the first column, the owner, is collected, so the list holds one entry per matching
      // row.
      while (result.next())
      {
        // Add the owner name to the vector
        schemaTables.addElement(new String(result.getString(1)));
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException("Failed to get tables: " + e.getMessage());
    }
    finally
    {
      // Runs on both success and failure so the statement and result set are always closed.
      JDBCUtil.close(stmt, result);
    }

    return schemaTables;
  }
  
  /**
   * Retrieves Vector of Strings containing the owner names of the views
   * in the current on-schema.
   * @see #getSchemaNames
   * @return Vector with owner names
   * @throws AdminObjectException
   */  
  public Vector getSchemaViews() throws AdminObjectException
  {
    Vector schemaViews = new Vector();
    
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try
    {
      EMConnection conn = getEMConnection();
      if (conn == null)
        throw new AdminObjectException("There is no existing database connection");
      
      String schema = getOnSchema();
      
      if (schema == null || schema.equals(""))
      {
        //get first schema
        schema = (String)getSchemaNames().firstElement();

        if (schema == null || schema.equals(""))
          return schemaViews;
      }
      
      stmt = conn.prepareStatement("SELECT owner, view_name FROM sys.dba_views WHERE owner like ? and view_name like ? ORDER BY view_name");
      stmt.setString(1, schema);
      stmt.setString(2, "%");
      result = stmt.executeQuery();

      while (result.next())
      {
        // Add the owner name to the vector
        schemaViews.addElement(new String(result.getString(1)));
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException("Failed to get views: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return schemaViews;
  }

  public String getNLSMsg(String msg_id)
  {
    return super.getNLSMsg(TriggerMsg.class.getName(), msg_id);
  }

  public String getNLSMsg(String msg_id, Object[] args)
  {
    return super.getNLSMsg(TriggerMsg.class.getName(), msg_id, args);
  }

  public String getDBObjectMsg(String msg_id)
  {
      // Cache the DBObjectMsg bundle on first use.
      String tmp = "";
      // The bundle is loaded once, with the locale in effect at first use. Later locale changes
      // are not picked up.
      if (m_dbRb == null)
      {
        m_dbRb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
      }
      return m_dbRb.getString(msg_id);
  }

  public String getOnSchemaAndObject()
  {
    String schema = getOnSchema(); 
    // Gives schema.object, or just the object when no on-schema is set. For example, SCOTT and EMP
    // give SCOTT.EMP.
    return (schema != null && !schema.equals("") ? (schema + "." + getOnObject()) : (getOnObject()));	
  }
  
  public void setOnSchemaAndObject(String onSchemaAndObject)
  {
    this.setCompositeSchemaObjectName(onSchemaAndObject);
  }
  
  public String getObjectType()
  {
    return ((TriggerAttributes)this.getCurrentAttributes()).objectType;
  }
    
  public String getSearchObjectType()
  {
    return getObjectType();
  }

  public boolean isTable()
  {
    return getObjectType().equals(TABLE);
  }
  
  public boolean isView()
  {
    return getObjectType().equals(VIEW);
  }

  public boolean isSchema()
  {
    return getObjectType().equals(SCHEMA);
  }

  public boolean isDatabase()
  {
    return getObjectType().equals(DATABASE);
  }
  
  public boolean isTableOrViewObjType()
  {
    return ((TriggerAttributes)this.getCurrentAttributes()).isTableOrViewObjType();
  }

  public boolean getHasForEachRowOption()
  {
    // A for-each-row option applies only to table and view triggers.
    return (isTableOrViewObjType() && isForEachRow()) ? true : false;
  }
  
  public boolean getHasConditionOption()
  {
    // A WHEN condition is offered only for row-level triggers on tables, not on views.
    return (isForEachRow() && isTable());
  }
  
  public boolean isSchemaOrDatabaseObjType()
  {
    return ((TriggerAttributes)this.getCurrentAttributes()).isSchemaOrDatabaseObjType();
  }

  public void setObjectType(String otype)
  {
    ((TriggerAttributes)this.getCurrentAttributes()).objectType = otype;
  }
  
  public boolean objectTypeChanged()
  {
    // This returns the replace flag, so it reports the same value as isReplace.
    return ((TriggerAttributes)this.getCurrentAttributes()).replace;
  }

  // Returns String representing the trigger events for object types other than table and view.
  // For the table and view object types an empty String is returned.
  public String getEventsString()
  {
    // Tables and views give an empty string. For other types, events LOGON and LOGOFF give "event
    // LOGON, event LOGOFF".
    String str = "";
    String objType = getObjectType();
    if (isTableOrViewObjType())
    {
      return str;
    } 
    
    // For all other object types, return the events this trigger fires on
    int size = getEvents().size();
    for (int i=0; i< size; i++)
    {
      if (i != 0)
        str += ", ";
      str += "event " + getEventAt(i);
    }
    return str;
  }

      /**
       * Set the event we are processing
       */
  public void setEvent(String eventString)
  {
      m_currentEvent = eventString;
  }

  public Vector getEvents()
  {
    return ((TriggerAttributes)this.getCurrentAttributes()).events;
  }
  
  public void addEvent(String event)
  {
    ((TriggerAttributes)this.getCurrentAttributes()).addEvent(event);
  }
  
  public void removeAllEvents()
  {
    ((TriggerAttributes)this.getCurrentAttributes()).events.removeAllElements();
  }
  
  public void setEvents(String[] events)
  {
    TriggerAttributes current = (TriggerAttributes)this.getCurrentAttributes();
    current.events.removeAllElements();
    for (int i=0; i<events.length; i++)
      current.events.addElement(events[i]);
  }
  
  public String getEventAt(int index)
  {
    TriggerAttributes current = (TriggerAttributes)this.getCurrentAttributes();
    return (String)current.events.elementAt(index);
  }

  /**
   * Sets whether this event fires the trigger
   */
   public void setEventFireTrigger(String eventName, boolean fireTrigger)
   {
      // The event list never gets a duplicate: an event is added only when absent and removed only
      // when present.
      int index = getEventIndex(eventName);
      if (fireTrigger)
      {
         if (index == -1)
         {
            // add event
            this.addEvent(eventName);
         }
         else
         {
            // already in vector, thus nothing to do
            return;
         }
      }
      else
      {
        if (index != -1)
        {
          // remove event from vector
          removeEvent(eventName);
        }
      }
   } // end method setEventFireTrigger

      /**
       * Return the index of the implicit fire trigger event referred to by the event name
       * @param eventName   Name of event we are referencing
       * @return index of event in event list or -1 if not in list
       */
      public int getEventIndex(String eventName)
      {
        TriggerAttributes current = (TriggerAttributes)this.getCurrentAttributes();
         int eventSize = current.events.size();
         // The match is case-sensitive, unlike isFireTrigger, which ignores case.
         for (int i=0; i<eventSize; i++)
         {
            String e = (String)current.events.elementAt(i);
            if (e.equals(eventName ) )
               return i;
         }
         return -1;
      } // end method getEventIndex

  public void removeEventAt(int index)
  {
    TriggerAttributes current = (TriggerAttributes)this.getCurrentAttributes();
    current.events.removeElementAt(index);
  }

  /**
   * Remove the named implicit fire trigger event
   * @param eventName name of event to remove
   */
  public void removeEvent(String eventName)
  { 
    ((TriggerAttributes)this.getCurrentAttributes()).removeEvent(eventName);
  }

  public boolean isReplace()
  {
    return ((TriggerAttributes)this.getCurrentAttributes()).replace;
  }
  
  public void setReplace(boolean r)
  {
    ((TriggerAttributes)this.getCurrentAttributes()).replace = r;
  }

  /**
   * @return enabled (string reference for lov)
   */
  public String getEnabled()
  {
    return (isEnable() ? "TRUE" : "FALSE");
  }
  
  
  /**
   * @return enable flag
   */
  public boolean isEnable()
  {
    return ((TriggerAttributes)this.getCurrentAttributes()).enable;
  }
  
  public void setEnable(boolean e)
  {
    ((TriggerAttributes)this.getCurrentAttributes()).enable = e;
  }
  

  /**
   * @return triggerBody
   */
  public String getTriggerBody()
  {
    return ((TriggerAttributes)this.getCurrentAttributes()).triggerBody;
  }
  
  /**
   * @param triggerBody
   */
  public void setTriggerBody(String body)
  {
    ((TriggerAttributes)this.getCurrentAttributes()).triggerBody = body;
  }
  
  /**
   * @return source
   */
  public String getTriggerSource()
  {
    return ((TriggerAttributes)this.getCurrentAttributes()).source;
  }
  
  /**
   * @return beforeAfterInsteadof
   */
  public short getBeforeAfterInsteadof()
  {
    return ((TriggerAttributes)this.getCurrentAttributes()).beforeAfterInsteadof;
  }

  /**
   * Get trigger type
   * @return trigger type as a string
   */
  public String getBeforeAfterInsteadofString()
  {
    // Only before and after have labels. INSTEADOF_TRIGGER and any other value give an empty
    // string.
    if (getBeforeAfterInsteadof() == BEFORE_TRIGGER)
      return "Before";
    else if (getBeforeAfterInsteadof() == AFTER_TRIGGER)
      return "After";
    else
      return "";
  }
  
  /**
   * @param beforeAfterInsteadof
   */
  public void setBeforeAfterInsteadof(short b)
  {
    ((TriggerAttributes)this.getCurrentAttributes()).beforeAfterInsteadof = b;
  }

  public boolean getOnUpdateColsNeedRefresh()
  {
    return ((TriggerAttributes)this.getCurrentAttributes()).onUpdateColsNeedRefresh;
  }

  public void setOnUpdateColsNeedRefresh(boolean o)
  {
    ((TriggerAttributes)this.getCurrentAttributes()).onUpdateColsNeedRefresh = o;
  }

  public boolean isForEachRow()
  {
    return ((TriggerAttributes)this.getCurrentAttributes()).isForEachRow();
  }

  /**
   * Get disable flag
   * @return false if forEachRow, true otherwise
   */
  public boolean getDisableFlag()
  {
    // Row-level options are disabled whenever the trigger is not for-each-row.
    return !isForEachRow();
  }
  
  public void setForEachRow(boolean f)
  {
    ((TriggerAttributes)this.getCurrentAttributes()).forEachRow = f;
  }

  /**
   * @return onUpdColumn list
   */
  public TriggerOnUpdColumnList getOnUpdColumnList()
  {
    return ((TriggerAttributes)this.getCurrentAttributes()).onUpdColumns;
  }
  
  /**
   * getEventList 
   * Returns Object containing list of all events
   */
  public TriggerEventList getTriggerEventList()
  {
    return ((TriggerAttributes)this.getCurrentAttributes()).getTriggerEventList();
  }
  public void addColumnToOnUpdColumnList( TriggerOnUpdColumn col )
  {
    ((TriggerAttributes)this.getCurrentAttributes()).onUpdColumns.addColumn(col);
  }
  
  public void removeAllColumnsFromOnUpdColumnList()
  {
    ((TriggerAttributes)this.getCurrentAttributes()).onUpdColumns.removeAllColumns();
  }
  
  /**
   * Any change to which columns fire marks the list for refresh. initializeOnUpdateColumns then
   * rebuilds it from scratch instead of merging.
   */
  public void setColumnFireTrigger(short index, boolean fireTrigger)
  {
    TriggerAttributes current = (TriggerAttributes)this.getCurrentAttributes();
    current.onUpdColumns.setColumnFireTrigger(index, fireTrigger);
    current.onUpdateColsNeedRefresh = true; 
  }

  /**
   * Sets whether this column fires the trigger
   */
   public void setColumnFireTrigger(String columnName, boolean fireTrigger)
   {
    TriggerAttributes current = (TriggerAttributes)this.getCurrentAttributes();
    current.onUpdColumns.setColumnFireTrigger(columnName, fireTrigger);
    current.onUpdateColsNeedRefresh = true;
   }


  /**
   * @return oldRef
   */
  public String getOldRef()
  {
    return ((TriggerAttributes)this.getCurrentAttributes()).oldRef;
  }
  
  /**
   * @param oldRef
   */
  public void setOldRef(String oldRef)
  {
    ((TriggerAttributes)this.getCurrentAttributes()).oldRef = oldRef;
  }
  
  /**
   * @return newRef
   */
  public String getNewRef()
  {
    return ((TriggerAttributes)this.getCurrentAttributes()).newRef;
  }
  
  /**
   * @param newRef
   */
  public void setNewRef(String newRef)
  {
    ((TriggerAttributes)this.getCurrentAttributes()).newRef = newRef;
  }
  
  /**
   * @return condition
   */
  public String getCondition()
  {
    return ((TriggerAttributes)this.getCurrentAttributes()).condition;
  }
  
  /**
   * @param condition
   */
  public void setCondition(String condition)
  {
    ((TriggerAttributes)this.getCurrentAttributes()).condition = condition;
  }


/**
 * @return insertDeleteUpdate string
 */
public String getInsertDeleteUpdateString()
{
  // Schema and database triggers give an empty string. For a table update firing on columns A and
  // C but not B, with insert also set, the result is "Insert Or Update Of column A, column C".
  // Columns are listed only for TABLE.
  String str = "";
  String objType = getObjectType();
  if (isSchemaOrDatabaseObjType())
  {
    return str;
  } 
    if (isInsert())
        str = str + "Insert";  
    if (isDelete())    
        str = str + (str.equals("") ? "Delete" : " Or Delete");
    if (isUpdate()) {
        str = str +  (str.equals("") ? "Update" : " Or Update");
        if (objType.equals("TABLE"))
        {
          TriggerOnUpdColumnList colList = getOnUpdColumnList();
          if(colList !=null && colList.size() !=0){
          
            boolean first, valid;
            first = valid = true;
            int size = colList.size();
            for(int i = 0; i < size; i++)
            { 
              TriggerOnUpdColumn column = colList.columnAt(i);
               if (column.fireTrigger)
               {
                   valid = true;
               } else {
                   valid = false;
               }
               if (valid) {
                if (first) {
                   str = str + " Of column " + column.name;
                   first = false;
                } else {
                   str = str + ", column " + column.name;  
                }
              }
            }
          }
        }
    }
  return str;
}
/**
 * @return insert
 */
public boolean isInsert()
{
  return ((TriggerAttributes)this.getCurrentAttributes()).isInsert();
}

/**
 * @param insert
 */
public void setInsert(boolean insert)
{
  ((TriggerAttributes)this.getCurrentAttributes()).setInsert(insert);
}

/**
 * @return delete
 */
public boolean isDelete()
{
  return ((TriggerAttributes)this.getCurrentAttributes()).isDelete();
}

/**
 * @param delete
 */
public void setDelete(boolean delete)
{
  ((TriggerAttributes)this.getCurrentAttributes()).setDelete(delete);
}

/**
 * @return update
 */
public boolean isUpdate()
{
  return ((TriggerAttributes)this.getCurrentAttributes()).isUpdate();
}

/**
 * @param update
 */
public void setUpdate(boolean update)
{
  ((TriggerAttributes)this.getCurrentAttributes()).setUpdate(update);
}



/** 
* Get the on-update columns for this trigger
 */
public void initializeOnUpdateColumns() throws AdminObjectException
{
  try
  {
    EMConnection conn = getEMConnection();
    if(conn==null)
      throw new AdminObjectException("There is no existing database connection");

    // The column list and its data sources are reset only after an edit. Otherwise existing
    // entries just get their fire flags set again. This method does not clear the refresh flag
    // itself.
    if(getOnUpdateColsNeedRefresh()) // refresh cols is true only when onUpd cols modified after intialized 
    {
      // reset 'on updates' columns
      resetFireTriggerOnUpdColUIDataSource();
    }
    // get columns. just set 'fire' flag for columns already in list.
    ((DBTriggerInitializer)getInitializer()).initializeOnUpdateColumns(getCurrentAttributes(), conn, false);

  }
  catch(AdminObjectException e)
  {
    // Initializer failures are wrapped again with a column-specific prefix.
    throw new AdminObjectException("Failed to get columns: "+e.getMessage());
  }
}

  /* Returns true if the enable state has been modified */
  public boolean isEnableModified()
  {
    // Compares the current enable flag with the original one, so this is true only when the user
    // toggled it.
    return(((TriggerAttributes)getCurrentAttributes()).enable !=((TriggerAttributes)getOriginalAttributes()).enable);
  }

  public String getOldName()
  {
    return ((Attributes)getOriginalAttributes()).name;
  }


  /**
   * @return true if trigger name has been modified
   */
  public boolean isNameChanged()
  {
    // Compared with equals, so a change that only affects case counts as a rename. A null current
    // name throws.
    return !((Attributes)getCurrentAttributes()).name.equals( ((Attributes)getOriginalAttributes()).name );
  }

  /**
    * Return whether errors should be displayed.
    * 
    * @return true show errors
    */
  public boolean getShowErrors()
  {
    return  m_showErrors;
  }

  /**
    * Set whether errors should be show
    */
  public void setShowErrors( boolean show )
  {
    m_showErrors = show;
  }

  /**
   * Return Show/Hide Errors button Name depending on whether errors are currently displayed
   * 
   * @return "HIDE ERRORS" or "SHOW ERRORS"
   */
  public String getErrorButtonName()
  {
    // The bundle is looked up on every call here. getDBObjectMsg instead caches it in m_dbRb.
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
    
    return (m_showErrors ? rb.getString("HIDE_ERRORS") : rb.getString("SHOW_ERRORS"));
  }

    /**
     * Set the page name we are processing
     */
    public void setPageName(String page)
    {
        m_currentPage = page;
    }

  /**
   * Validate method of Schema Objects is overriden here
   * @param errors - Hashtable containing any errors
   * @see oracle.sysman.emSDK.admObj.AdminObject#validate(java.util.Hashtable)
   */
  public void validate(Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(TriggerMsg.class.getName(), getLocale());

    // Checks depend on which wizard page is current. m_currentPage defaults to the empty string,
    // which matches no page, so nothing is validated until setPageName is called. Each field has
    // its own key in errors, and a later put for the same key replaces the earlier message.
    if (m_currentPage.equals("/database/schema/trigger/triggerGeneralPage"))
    {
      // For Enter trigger body, display error
      if (getTriggerBody() == null || getTriggerBody().equals(""))
      {
	errors.put("triggerBody", getNLSMsg("TRIGGER_NEED_BODY"));
      }

      // For Schema Name not null, display error
      if (getSchemaName() == null || getSchemaName().equals(""))
      {
        errors.put("schemaName", getNLSMsg("TRIGGER_NEED_SCHEMA"));
      }
      // For Trigger name not null, display error
      if (getTriggerName() == null || getTriggerName().equals(""))
      {
	errors.put("triggerName", getNLSMsg("TRIGGER_NEED_NAME"));
      }
    }
    else if (m_currentPage.equals("/database/schema/trigger/triggerEventPage"))
    {
	   // For Table/View name not null, display error
	   // As well Schema.ObjName should be of valid format
      if(getObjectType().equals(TABLE))
      {
        String table = getOnSchemaAndObject();

        if (table == null || (table.trim()).length()==0)
        {
          errors.put("onSchemaAndObject", getNLSMsg("TRIGGER_NEED_TABLE_NAME"));
        }
        else if(!(isValidSchemaObjectFormat(table)) ) 
        {
            errors.put("onSchemaAndObject", getNLSMsg("TRIGGER_NEED_TABLE_NAME"));
        }
        if (!isInsert() && !isDelete() && !isUpdate())
        {
          errors.put("fireTrigger", getNLSMsg("TRIGGER_NEED_EVENT"));
        }
      }
      if(getObjectType().equals(VIEW))
      {
        String schemaObject = getOnSchemaAndObject();
        if (schemaObject == null || (schemaObject.trim()).length()==0)
        {
          errors.put("onSchemaAndObject", getNLSMsg("TRIGGER_NEED_VIEW_NAME"));
        }
        else if ( !(isValidSchemaObjectFormat(schemaObject)) )        
        {
         errors.put("onSchemaAndObject", getNLSMsg("TRIGGER_NEED_VIEW_NAME"));
        }
        if (!isInsert() && !isDelete() && !isUpdate())
        {
          errors.put("fireTrigger", getNLSMsg("TRIGGER_NEED_EVENT"));
        }
      }
      if(getObjectType().equals(SCHEMA))
      {
        String schema = getOnSchema();
        if(schema==null || (schema.trim()).length()==0)
          errors.put("onSchema", getNLSMsg("TRIGGER_NEED_SCHEMA"));
      }
      
    }
  }

    // Determine whether fire trigger is marked for the given event
    public boolean isFireTrigger(String eventName)
    {
        Vector events = getEvents();
        // The match ignores case, so "logon" finds a stored "LOGON".
        for (int j=0; j<events.size(); j++)
        {
           String s = (String)events.elementAt(j);
           if (eventName.equalsIgnoreCase(s))
               return (true);
        }
        return (false);
    }

  /**
   * 	Test whether the connected to database is equal or higher then the passed in version
   */
  public boolean isDBVersionEqualOrHigher(String version) throws AdminObjectException
  {
    EMConnection conn = getEMConnection();

    if(conn==null)
      throw new AdminObjectException("There is no existing database connection");
    return conn.isVersionEqualOrHigher(version);
  }

    /**
     * Returns the URL Context prefix for this resource
     */
    public String resolveURLPrefix(String suffix)
    {
	    return super.resolveURLPrefix("/trigger" + suffix);
    }

    /**
     * Return the URL to select to cause an event in this resource
     */
    public String getDestination()
    {
        return resolveURLPrefix("");
    }

    /**
     * Returns the event Url for the form header
     */
     public String getSchemaDestination()
    {
      // This opens a 700 by 500 list-of-values window at this trigger's URL with the selectSchema
      // event.
      return "javascript:launchLov('" + getDestination() + "?event=selectSchema',700,500)";
    }

    /**
     * Returns the event Url for the form header
     */
     public String getOnSchemaDestination()
    {
      return "javascript:launchLov('" + getDestination() + "?event=selectOnSchema',700,500)";
    }

    /**
     * Returns the event Url for the form header
     */
     public String getOnSchemaAndObjectDestination()
    {
      return "javascript:launchLov('" + getDestination() + "?event=selectSchemaAndObject',700,500)";
    }
    

    /**
     * The data source and its UI wrapper are created lazily and reused until
     * resetFireTriggerOnUpdColUIDataSource clears them. The locale is set only when the data
     * source is created here.
     */
    public FireTriggerOnUpdColumnUIDataSource getFireTriggerOnUpdColumnUI()
    {
      if(m_fireTriggerOnColUIDS == null)
      {

        if(m_fireTriggerOnUpdColumnDS == null)
        {
           m_fireTriggerOnUpdColumnDS = new FireTriggerOnUpdColumnDataSource(this, this.getOnUpdColumnList());
           m_fireTriggerOnUpdColumnDS.setLocale(getLocale());
        }

        m_fireTriggerOnColUIDS = new FireTriggerOnUpdColumnUIDataSource(m_fireTriggerOnUpdColumnDS);
      }
      return m_fireTriggerOnColUIDS;
   } // end method getFireTriggerOnUpdColumnUI


    /**
     * Reset the underlying data sourceUI. The next time it is received, it be read from the server table
     */
   public void resetFireTriggerOnUpdColUIDataSource()
   {
      // Both cached data sources and the current column list are cleared. The next
      // getFireTriggerOnUpdColumnUI call then rebuilds them from the server.
      m_fireTriggerOnColUIDS = null;
      m_fireTriggerOnUpdColumnDS = null;
	 
                                    // Need to reset the list of columns as well
      TriggerAttributes current = (TriggerAttributes)this.getCurrentAttributes();
      current.onUpdColumns.removeAllColumns();
   }

    /**
     * Get the data source for accessing event statuses
     */
    public FireTriggerEventUIDataSource getFireTriggerEventUI()
    {
        if (m_fireTriggerEventUIDS == null)
        {
           if (m_fireTriggerEventDS == null)
           {
               // A construction failure is swallowed. The UI data source is then built around a
               // null data source.
               try
               {
                   m_fireTriggerEventDS = new FireTriggerEventDataSource(this);
               }
               catch (Exception e)
               {
               }
           }
           m_fireTriggerEventUIDS = new FireTriggerEventUIDataSource(m_fireTriggerEventDS);
        }
        return m_fireTriggerEventUIDS;
    }

    /**
     * Clears both cached event sources so the next call rebuilds them.
     */
    public void resetFireTriggerEventDS()
    {
	m_fireTriggerEventDS = null;
        m_fireTriggerEventUIDS = null;
    }

    public FireTriggerOnUpdColumnDataSource getFireTriggerOnUpdColDS()
    {
      // Created lazily. Unlike getFireTriggerOnUpdColumnUI, this path does not set the locale.
      if(m_fireTriggerOnUpdColumnDS == null)
      {
        m_fireTriggerOnUpdColumnDS = new FireTriggerOnUpdColumnDataSource(this, this.getOnUpdColumnList());
      }
      return m_fireTriggerOnUpdColumnDS;
    }

    public FireTriggerEventDataSource getFireTriggerEventDS()
    {
        // Creation failures are swallowed, so this can return null.
        try
        {
           if(m_fireTriggerEventDS == null)
           {
              m_fireTriggerEventDS = new FireTriggerEventDataSource(this);
           }
        }
        catch (Exception e)
        {
        }
        return m_fireTriggerEventDS;
    }

    public String isRequired()
    {
       // Returned as "yes" or "no" for page markup: required only while creating.
       return  isCreating() ? "yes" : "no";
    }
    
    public Vector getDefinitionSQLs() throws AdminObjectException
    {
      return super.getDefinitionSQLs();
    }
    
    public void commit() throws AdminObjectException
    {
	// Commit is skipped only when the event is a compile and no attribute differs from the
	// original; every other case commits. m_eventType must be set before this runs, and it
	// defaults to the empty string, so commit runs by default.
	boolean isCompiling = m_eventType.equals("compile");
	boolean somethingChanged = TriggerAttributes.diff(getCurrentAttributes(), getOriginalAttributes());

	// a compile with no changes needs no commit
	if (isCompiling && (!isCompiling || !somethingChanged))
	{
	}
	else if (somethingChanged || !isCompiling)
        {
	    super.commit();
	}
    }

  public void executeDDL(String sql)
    throws SQLException
  {
    // The statement is closed in finally whether or not the update succeeds. SQLException goes to
    // the caller.
    Statement stmt = null;

    try
    {
      EMConnection conn = getEMConnection();
      stmt = conn.createStatement();
      stmt.executeUpdate(sql);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

  }
  /**
   * This keeps a separate clone of the current attributes for each object type. Switching the type
   * back later can then restore the events chosen for it. The snapshot's objectType is forced to
   * otype, whatever the current attributes held.
   */
  public void setCurrentEventStates(String otype) {
      TriggerAttributes attr = null;
      if (otype.equals("TABLE")) {
	  m_tableEventStates     = (TriggerAttributes)getCurrentAttributes().clone();
	  m_tableEventStates.objectType = otype;
      }
      if (otype.equals("VIEW")) {
	  m_viewEventStates      = (TriggerAttributes)getCurrentAttributes().clone();
	  m_viewEventStates.objectType = otype;
      }
      if (otype.equals("SCHEMA")) {
	  m_schemaEventStates    = (TriggerAttributes)getCurrentAttributes().clone();
	  m_schemaEventStates.objectType = otype;
      }
	if (otype.equals("DATABASE")) {
		m_databaseEventStates  = (TriggerAttributes)getCurrentAttributes().clone();
		m_databaseEventStates.objectType = otype;
	}
  }
  /**
   * This replaces the current attributes with the snapshot saved for otype. An unknown type, or
   * one never saved, passes null to setCurrentAttributes, so callers check statesHasBeenSet first.
   */
  public void restoreSavedStates(String otype) {
      TriggerAttributes states = null;
      if (otype.equals("TABLE")) {
	  states = m_tableEventStates;
      }
      if (otype.equals("VIEW")) {
	  states = m_viewEventStates;
      }
      if (otype.equals("SCHEMA")) {
	  states = m_schemaEventStates;
      }
	  if (otype.equals("DATABASE")) {
		  states = m_databaseEventStates;
	  }
	setCurrentAttributes(states);
  }
  /**
   * True only for the four known type names, and only when a snapshot was saved for that name.
   */
  public boolean statesHasBeenSet(String otype) {
     if (otype.equals("TABLE")) {
       if (m_tableEventStates != null)
           return true;
       else
	   return false;
     }
     if (otype.equals("VIEW")) {
       if (m_viewEventStates != null)
           return true;
       else
	   return false;
     }
     if (otype.equals("SCHEMA")) {
       if (m_schemaEventStates != null)
           return true;
       else
	   return false;
     }
	 if (otype.equals("DATABASE")) {
       if (m_databaseEventStates != null)
		   return true;
	   else
		   return false;
     }
      return false;
  }
  
  //----------------------------------------------------------------------------------------
  // isCreatedObjectValid
  //----------------------------------------------------------------------------------------  
  /**
   * Determines whether the object created is valid or useable. If the status query
   * fails, it swallows the SQLException and returns true.
   *
   * @param sname		Schema name of object
   * @param oname		Name of object
   * @return                    true if object is valid
   */
  public boolean isCreatedObjectValid(String sname, String oname) throws SQLException
  {
    // The result defaults to true. A missing connection, a failed query, or no matching row all
    // report the object as valid. Only a status row other than "VALID" (ignoring case) gives
    // false.
    PreparedStatement stmt = null;
    ResultSet result = null;
    boolean valid = true;

    EMConnection conn = getEMConnection();
    try
    {
      if (conn == null)
        throw new SQLException();

      stmt = conn.prepareStatement(getTriggerStatusSQL());
      stmt.setString(1, sname);
      stmt.setString(2, oname);
      result = stmt.executeQuery();

      if (result.next())
        valid = ((result.getString(1)).equalsIgnoreCase("VALID"));
      else
        valid = true;
    }
    catch (SQLException e)
    {
    
    }
    finally
    {
        JDBCUtil.close(stmt, result);
    }
    return valid;
  }

  //----------------------------------------------------------------------------------------
  // getTriggerStatusSQL
  //----------------------------------------------------------------------------------------
  private String getTriggerStatusSQL()
  {
    // Every variant returns a single status column that reads 'VALID' or something else. The
    // privileged variants decode the numeric status, so isCreatedObjectValid can compare strings
    // either way. Parameter 1 is the owner and parameter 2 is the trigger name.
    String sql =
      "SELECT "+
      " o.status"+
      " FROM"+
      " sys.dba_triggers t, sys.dba_objects o"+
      " WHERE"+
      " t.owner = o.owner AND"+
      " t.trigger_name=o.object_name AND"+
      " o.object_type='TRIGGER' AND"+
      " t.owner = ? AND t.trigger_name = ?";

    EMConnection conn = getEMConnection();      
    // Catalog tables are read directly only with the extra privileges. Otherwise the dba_ views
    // are used. Edition support is checked before the 12.0 version test, so it takes precedence.
    if (conn != null && (conn.hasAdditionalDbappsPrivs() || conn.hasOEMMonitorRole()))
    {

      // 25 is the edition-based option
      if(conn.isOptionSupported((short) 25))
      {
        sql =
           "SELECT decode(o.status, 1, 'VALID', 'INVALID') "+
           "FROM "+
           "sys.dba_triggers t, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u "+
           "WHERE "+
           "t.owner = ? AND "+
           "t.owner = u.name AND "+
           "o.name = ? AND "+
           "o.owner# = u.user# AND "+
           "o.name = t.trigger_name AND "+
           "u.type# !=2 AND o.type# = 12";
      }
      else if (conn.isVersionEqualOrHigher("12.0"))
      {
        sql =
           "SELECT decode(o.status, 1, 'VALID', 'INVALID') "+
           "FROM "+
           "sys.dba_triggers t, sys.obj$ o, sys.\"_BASE_USER\" u "+
           "WHERE "+
           "t.owner = ? AND "+
           "t.owner = u.name AND "+
           "o.name = ? AND "+
           "o.owner# = u.user# AND "+
           "o.name = t.trigger_name AND "+
           "o.type# = 12";   
      }
      else
      {
        sql =
           "SELECT decode(o.status, 1, 'VALID', 'INVALID') "+
           "FROM "+
           "sys.dba_triggers t, sys.obj$ o, sys.user$ u "+
           "WHERE "+
           "t.owner = ? AND "+
           "t.owner = u.name AND "+
           "o.name = ? AND "+
           "o.owner# = u.user# AND "+
           "o.name = t.trigger_name AND "+
           "o.type# = 12";
      }
    }

    return sql;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public boolean isRealPDB()
  {
    // A real PDB needs a non-empty target name other than CDB$ROOT, which counts as the root and
    // not a pluggable database.
    return this.isPDB() && m_targetName != null && m_targetName.length() > 0 && !m_targetName.equalsIgnoreCase("CDB$ROOT");
  }

  public String getDatabaseItem()
  {
    return isRealPDB()? this.getDBObjectMsg("PLUGGABLE_DATABASE") : this.getDBObjectMsg("DATABASE");
  }
  
  public static String                   TEXT_KEY                    = "textKey";
  public static String                   VALUE_KEY                   = "valueKey";
  public static String                   TABLE                       = "TABLE";
  public static String                   VIEW                        = "VIEW";
  public static String                   SCHEMA                      = "SCHEMA";
  public static String                   DATABASE                    = "DATABASE";
  public static String                   PLUGGABLE_DATABASE          = "PLUGGABLE DATABASE";
  /**
   * These trigger timing codes are stored in beforeAfterInsteadof.
   */
  public static final short              BEFORE_TRIGGER              = 0;
  public static final short              AFTER_TRIGGER               = 1;
  public static final short              INSTEADOF_TRIGGER           = 2;
  
  // object attributes  
  private TriggerSQLGenerator            m_TriggerSQLGenerator       = null;
  private FireTriggerOnUpdColumnDataSource m_fireTriggerOnUpdColumnDS= null;
  private FireTriggerOnUpdColumnUIDataSource m_fireTriggerOnColUIDS = null;
  private FireTriggerEventDataSource     m_fireTriggerEventDS        = null;
  private FireTriggerEventUIDataSource   m_fireTriggerEventUIDS      = null;
  private SchemaObjectDataSource         m_schemaObjectDS            = null;
  private SchemaObjectUIDataSource       m_schemaObjectUIDS          = null;
  private TriggerAttributes              m_tableEventStates          = null;
  private TriggerAttributes              m_viewEventStates           = null;
  private TriggerAttributes              m_schemaEventStates         = null;
  private TriggerAttributes              m_databaseEventStates       = null;
  private String                         m_targetName                = null;

  private String                         m_header                    = "";
  private String			 m_eventType                 = "";

  /* Current Event of interest */
  private String 			         m_currentEvent              = "";
  private String 			         m_currentPage               = "";

  private boolean                        m_showErrors;

  public ResourceBundle                  m_rb                        = null;
  public ResourceBundle                  m_dbRb                      = null;

}
