/*
 * Backs a page listing invalid database objects. It holds page state (schema, target, context
 * path, refresh timestamp, all-schemas flag) and builds localized header, instruction and
 * selection-tip strings from the DBObjectMsg bundle. recompile runs DBMS_UTILITY.VALIDATE once per
 * selected object number, and deleteObjects runs the generator's DROP statements over the
 * EMConnection. The preview SQL choice and selection are passed to the shared
 * InvalidObjSQLGenerator.
 */
package oracle.sysman.emo.util.invalidObj;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

// object representing the invalid objects
public class InvalidObject extends DBObject
{
  // -------------------- variables ---------------------
  public static final String TEXT_KEY  = "textKey";
  public static final String VALUE_KEY = "valueKey";
  
  /**
   * The page path that getDestination adds after the context path.
   */
  private static final String INVALID_OBJ_DEST = "/console/database/invalidObj/invalidObj";

  /**
   * Filled on first getSQLGenerator call with the shared singleton, not a per-object generator.
   */
  private InvalidObjSQLGenerator m_invalidObjSQLGenerator = null;
  private InvalidObjDataSource   m_invalidObjDS = null;
  private String                 m_refreshTimestamp = "";
  private String                 m_sname = "";
  private boolean                m_bIsTotal = false; // total count or single count
  private String                 m_targetName = "";
  private String                 m_contextPath = "";
  /**
   * Starts at 1 to match the generator's default of showing recompile SQL. Only
   * setShowRecompileSQL changes it.
   */
  private int                    m_ssType = 1;
  
  // the selected SQL type
  // 0 -- Drop SQL, 1 -- Recompile SQL

  // -------------------- constructor -------------------

  public InvalidObject()
  {
    super();
    setCreating(false);
  }

  // -------------------- override methods --------------
  public void initializeAll()
        throws AdminObjectException
  {
    // No initialization needed
    setCreating(false);
  }

  /**
   * Because the generator is shared, setShowSQLSelection and setShowRecompileSQL on any
   * InvalidObject affect every other one.
   */
  public EMObjectSQLGenerator getSQLGenerator()
  {
    if (m_invalidObjSQLGenerator == null)
    {
      m_invalidObjSQLGenerator = InvalidObjSQLGenerator.getInstance();
    }
    return m_invalidObjSQLGenerator;
  }

  public EMObjectInitializer getInitializer()
  {
    // simply return null
    return null;
  }

  //-------------------- methods --------------------------
  public InvalidObjDataSource getInvalidObjDataSource()
  {
    return m_invalidObjDS;
  }

  public void setInvalidObjDataSource(InvalidObjDataSource ds)
  {
    m_invalidObjDS = ds;
  }
  
  /**
   * Requires setInvalidObjDataSource to have been called, because the selected count comes from
   * m_invalidObjDS.
   */
  public String getTableRowSelectionTip()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
    String msg = rb.getString("TABLE_ROW_SELECTION_TIP");
    MessageFormat msgFmt = new MessageFormat(msg);
    Object[] args = {m_invalidObjDS.getNumSelected()+""};
    return msgFmt.format(args);
  }
  
  public void setSchemaName(String sname)
  {
    // The name is stored in SQL form and converted back for display. getHeader uses the display
    // form.
    m_sname = BeanUtils.prepForSQL(sname);
  }
  
  public String getSchemaName()
  {
    return BeanUtils.prepForDisplay(m_sname);
  }
  
  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }
  
  public String getTargetName()
  {
    return m_targetName;
  }
  
  public void setContextPath(String ctxPath)
  {
    m_contextPath = ctxPath;
  }
  
  public String getRefreshImage()
  {
    return m_contextPath + "/images/refresh.gif";
  }
  
  public String getInfoImage()
  {
    return m_contextPath + "/images/info.png";
  }
   
  // remove the space in the object type
  public String getRealObjectType(String otype)
  {
    String realOtype = otype;
    if (otype.compareToIgnoreCase("JAVA SOURCE") == 0)
      realOtype = "JAVASOURCE";
    else if (otype.compareToIgnoreCase("JAVA CLASS") == 0)
      realOtype = "JAVACLASS";
    else
      realOtype = otype.toUpperCase().replace(' ','_');

    return realOtype;
  }
  
  // return the destination back to this page again
  public String getDestination()
  {
    // m_contextPath starts as "", so the bare path is used only after setContextPath(null).
    String dest = "";
    if (m_contextPath != null)
      dest = m_contextPath + INVALID_OBJ_DEST;
    else
      dest = INVALID_OBJ_DEST;
    return dest;
  }
  
  /**
   * Each object is validated in its own call. The first SQLException stops the loop, and objects
   * validated before it stay validated.
   */
  public void recompile(ArrayList<OneInvalidObjectEntry> selection) throws AdminObjectException
  {
    if (selection.size() <= 0) 
      return;

    EMConnection conn = getEMConnection();
    if (conn == null)
      throw new AdminObjectException("There is no existing database connection");
    
    OracleCallableStatement cstmt = null;

    String sql = "BEGIN DBMS_UTILITY.VALIDATE(?); END;";
    
    // get the object numbers to validate according to the selection
    ArrayList<String> params = ((InvalidObjSQLGenerator)getSQLGenerator()).getCompileSQLBindings(selection);
    
    try
    {
      for (int i=0; ((params != null) && (i < params.size())); i++)
      {
        // A new statement is prepared for each object, and closed before the next is prepared.
        cstmt = (OracleCallableStatement)conn.prepareCall(sql);
        cstmt.setString(1, params.get(i));
        cstmt.execute();
        JDBCUtil.close(cstmt);
      }
    }
    catch(SQLException e)
    {
      throw new AdminObjectException("Failed to recompile: "+e.getMessage());
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }
  
  /**
   * getDropSQLs may remove paired PACKAGE BODY or JAVA CLASS entries from the caller's selection
   * list before the DDL is built.
   */
  public void deleteObjects(ArrayList<OneInvalidObjectEntry> selection) throws AdminObjectException
  {
    int size = selection.size();
    if (size == 0) 
      return;
    
    EMConnection conn = getEMConnection();
    if (conn == null)
      throw new AdminObjectException("There is no existing database connection");
    
    // get the ArrayList of DROP SQL strings according to the selection
    ArrayList<String> stmts = ((InvalidObjSQLGenerator)getSQLGenerator()).getDropSQLs(selection);
  
    // The DROP statements run in order. A failure stops the rest, and objects already dropped stay
    // dropped.
    try
    {
      // drop one object at a time
      for (int i=0; ((stmts != null) && (i < stmts.size())); i++)
        conn.executeDDL(stmts.get(i));
    }
    catch(SQLException e)
    {
      throw new AdminObjectException("Failed to delete: "+e.getMessage());
    }
  }
  
  public void setShowSQLSelection(ArrayList<OneInvalidObjectEntry> selection)
  {
    ((InvalidObjSQLGenerator)getSQLGenerator()).setShowSQLSelection(selection);
  }
  
  /**
   * Updates the shared generator and m_ssType together, so the preview and getSelectedTypeInt
   * agree.
   */
  public void setShowRecompileSQL(boolean val)
  {
    ((InvalidObjSQLGenerator)getSQLGenerator()).setShowRecompileSQL(val);
  
    if (val)
      m_ssType = 1;
    else
      m_ssType = 0;
  }

  /**
   * For all schemas, returns a fixed header. Otherwise it puts the display form of the schema name
   * into the bundle message.
   */
  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
    if (m_bIsTotal)
      return rb.getString("ALL_INVALID_OBJECT_DETAILS_HDR");
    
    String msg = rb.getString("INVALID_OBJECT_DETAILS_HDR");
    MessageFormat msgFmt = new MessageFormat(msg);
    String arg = getSchemaName();
    Object[] args = {arg};
    return msgFmt.format(args);
  }
  
  public String getTableDesc()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
    if (m_bIsTotal)
      return rb.getString("INVALID_OBJECTS_INST");
    return rb.getString("INVALID_OBJECTS_INSTRUCTION");
  }

  public void setTotalCount(boolean bVal)
  {
    m_bIsTotal = bVal;
  }
  
  public boolean getTotalCount()
  {
    return m_bIsTotal;
  }

  /**
   * Returns the same flag as getTotalCount. Both getter names are kept.
   */
  public boolean isTotalCount()
  {
    return m_bIsTotal;
  }
  
  public String getRefreshTimestamp()
  {
    return m_refreshTimestamp;
  }
  
  public void setRefreshTimestamp(String timestamp)
  {
    m_refreshTimestamp = timestamp;
  }
  
  public int getSelectedTypeInt()
  {
    return m_ssType;
  }
}
