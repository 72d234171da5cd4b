package oracle.sysman.emo.util.sqlaccess;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class SqlAccessBean
{

  String                         m_workloadTable            = null;
  String                         m_origWorkloadTable        = null;
  String                         m_taskowner                = null;
  String                         m_hypo_schema              = null;
  String                         m_orig_hypo_schema         = null;
  String                         m_wkld_repos               = null;
  String                         m_orig_wkld_repos          = null;
  String                         m_taskID                   = null;
  String                         m_advisorTaskId            = null;
  ResourceBundle                 m_rb                       = null;
  String                         m_implJobName              = null;
  AccessRecUIXDataSource         m_accessRecUIDataSource    = null;
  AccessWorkloadUIXDataSource    m_accessWorkloadUIDataSource = null;
  AccessInputParameters          m_parameters               = null;
  boolean                        m_filterChecksDisabled     = true;
  private int                    m_prevJournalLevel         = -1;
  private String                 m_currentTaskId            = "-1";

  //  Keep track of whether show retains was set, if it is selected by default
  private boolean                m_bShowRetains             = true;
  private boolean                m_bImpExitOnError          = true;
  
  /**
   * Helper function to add all parameters of the given type to the specified StringBuffer.
   * The information is formatted as a series of calls to the DBMS_ADVISOR package
   * that set the task and workload parameters
   * 
   * @param sql
   *    The StringBuffer to append the parameters to
   *    
   * @param input_param_type
   *    Only parameters of this type are added.
   *    
   * @param bIsWorkloadParam
   *    Set to true to set a workload parameter rather than a task parameter.
   */
  private void addAllParametersToSQL(
    StringBuffer sql, int input_param_type, boolean bIsWorkloadParam)
  {
    addParametersToSQL(sql, input_param_type, bIsWorkloadParam);
  }

  /**
   * Returns the given value as the text of a single-quoted SQL string literal
   * body, with embedded quotes doubled.
   */
  private static String quoteLiteral(Object value)
  {
    return String.valueOf(value).replace("'", "''");
  }

  private void addParametersToSQL(
    StringBuffer sql, int input_param_type, boolean bIsWorkloadParam)
  {
    for( int i = 0; i < m_parameters.getParameterCount(); i++ )
    {
      AccessParameter param = m_parameters.getParameter(i);

      int param_type = param.getType();
      
      // Parameters are handled by position in m_parameters, so the indexes below must match that
      // list's order. Index 8 is left out entirely for a hypothetical workload.
      if ( (param_type == input_param_type) && 
           !(getIsWorkloadHypo() && (i == 8)) )
      {              
         sql.append("\n dbms_advisor.");
         if ( bIsWorkloadParam )
           sql.append("set_sqlwkld_parameter(wkld_name,'");
         else
           sql.append("set_task_parameter(taskname,'");
         
         //From 10gR2 on, these parameter names take a VALID_ prefix.
         if ( getIs10gR2OrHigher() && 
               ((i == 0) || 
                (i == 1) ||
                (i == 7))  )
         {
           sql.append("VALID_");
           sql.append(param.getName());
         }
         else
         {
           sql.append(param.getName());  
         }
         
         
         sql.append("',");
         
         // For these positions, a value is quoted only when filter checks are enabled and a value
         // is present. Otherwise the default is written exactly as stored, without added quotes.
         if ( (i == 8) ||
              (i == 22) ||
              (i == 26) ||
              (i == 27) ) 
         {
           if ( !m_filterChecksDisabled && (param.getValue() != null) )
           { //Quote string parameter
             sql.append("'");
             sql.append(quoteLiteral(param.getValue()));
             sql.append("'"); 
           }
           else
           {
             //Fall-back param value to default
             sql.append(param.getDefaultValue());
           }
         }
         else if ( (i == 0) ||
                   (i == 23) ||
                   (i == 7) || 
                   (i == 24) || 
                   (i == 1) || 
                   (i == 25))
         {
           if ( !m_filterChecksDisabled && param.getSelected() && (param.getValue() != null ) )
           {
             //Quote string parameter
             sql.append("'");
             sql.append(quoteLiteral(param.getValue()));
             sql.append("'"); 
           }
           else
           {
             //Fall-back param value to default
             sql.append(param.getDefaultValue());
           }   
         }
         else if ( i == 4 )
         {
           if ( !m_filterChecksDisabled && (param.getValue() != null) )   
           { //Quote string parameter
             sql.append("'");
             sql.append(quoteLiteral(param.getValue())); 
             sql.append("'");
           }
           else
           { //Fall-back param value to default
             sql.append(param.getDefaultValue());
           }
         }
         else if ( i == 5 )
         {
           sql.append("'");
           sql.append("PRIORITY,");
           if ( m_filterChecksDisabled )
             sql.append(param.getDefaultValue());
           else
             sql.append(quoteLiteral(param.getValueOrDefault()));
           sql.append("'");
         }
         else if ( i == 6 )
         {
           if ( !param.getSelected() )
           {
             sql.append(param.getDefaultValue());
           }
           else
           {
             //The limit is the base size multiplied by the row count parameter.
             AccessParameter mult_param = m_parameters.getParameter( 17 );

             try
             {
               Long multiplier = new Long(mult_param.getValue());
               Long base_size = new Long(param.getValue());
               Long total = new Long(base_size.longValue() * multiplier.longValue());
               //Quote string parameter
               sql.append("'");
               sql.append(total.toString()); 
               sql.append("'");
             }
             catch ( Exception e )
             {
               //Invalid value
               sql.append(param.getDefaultValue());
             }
           }
         }
         else if ( i == 10 )
         {
           //The value is passed with a PRIORITY prefix.
           sql.append("'");
           sql.append("PRIORITY,");
           sql.append(quoteLiteral(param.getValueOrDefault()));
           sql.append("'"); 
         }
         else if ( param.isAdvisorDefault() )
         {
           //Advisor default values are written unquoted.
           sql.append(param.getValueOrDefault()); //Use default if null.
         }
         else
         {
           //Quote string parameter
           sql.append("'");
           sql.append(quoteLiteral(param.getValueOrDefault()));
           sql.append("'");
         } 
         // Each parameter becomes one complete PL/SQL call ending in ';'. The buffer therefore
         // must sit inside a block that declares taskname or wkld_name.
         sql.append(");");      
      }
    }
  }
  
  /*
   * This function will clear all user settable parameters to their default state.
   */
  private void resetAllParameters()
  {
    for( int i = 0; i < m_parameters.getParameterCount(); i++ )
    {
      resetParam( i );
    }  
    // Besides the parameter list, this clears the schema, repository and workload table names and
    // their saved originals. The current task id goes back to its "-1" start value.
    setWorkloadFilterSelected( false );
    m_prevJournalLevel        = -1;
    m_hypo_schema             = null;
    m_orig_hypo_schema        = null;
    m_wkld_repos              = null;
    m_orig_wkld_repos         = null;
    m_workloadTable           = null;
    m_origWorkloadTable       = null;
    m_currentTaskId           = "-1";
  }
  
  /**
   * Returns the task ID of the current SQL Access task
   */
  public String getTaskID()
  {
    if ( m_taskID == null )
    {
      // The name is generated once, on first read, and kept afterwards.
      m_taskID = generateTaskID(false);
    }
    
    return m_taskID;
  }

  /**
   * Sets the default SQL Access Task ID
   * 
   * @param id
   */
  public void setTaskID(String id)
  {
    // Null or blank ids are ignored, so the existing name is kept.
    if ( id != null && id.trim().length() > 0 )
      m_taskID = id;
  }
  
  /**
   * Returns the name of the Implementation job.
   */
  public String getImplJobName()
  {
    // A blank job name counts as missing and is replaced by a freshly generated one.
    if ( m_implJobName == null || m_implJobName.trim().length() == 0 )
    {
      m_implJobName = generateTaskID(true);
    }
    
    return m_implJobName;
  }

  /**
   * Sets the name of the Implementation job.
   */
  public void setImplJobName(String id)
  {
    if ( id != null && id.trim().length() > 0 )
      m_implJobName = id;
  }
 
  /**
   * Generates a unique task name
   * @param impl - generate new SQL Access Implementation job name if true, else generate a new SQL Access task name
   * @return The generated task name
   */
  private String generateTaskID(boolean impl)
  {
    String prefix = "";
    
    if ( impl )
      prefix = "SQLACCESSIMPL";
    else
      prefix = "SQLACCESS";
    
    try
    {
      //see if SHA1PRNG algorithm exists, if so use it.
      SecureRandom rng = SecureRandom.getInstance("SHA1PRNG");
      // nextInt(9999999) gives 0 to 9999998, so a name is the prefix plus up to seven digits.
      String UID = String.valueOf(rng.nextInt(9999999));
      return prefix + UID;
    }
    catch (NoSuchAlgorithmException e)
    {//default to time stamp
      // The fallback keeps the same width: the milliseconds modulo 10000000 give 0 to 9999999.
      return prefix + ((System.currentTimeMillis() % 10000000L));
    }
  }

  /**
   * Returns the schema name portion of a potential schema.table pair. If the 
   * given argument does not define a schema, the user owner of the current connection
   * will be used.
   * 
   * @param tablename A fully dot qualified tablename (possibly excluding schema)
   * @return The schema portion
   */
  private String getSchemaFromTableDef(String tablename)
  {
    // Only the first dot splits the name. a.b.c gives schema a.
    int end_of_schema = tablename.indexOf('.');

    if ( end_of_schema == -1 )
    {//No schema qualification. Default to current user.
      return getUserFromConnection();
    }
    
    return tablename.substring(0, end_of_schema);
  }

  /**
   * Returns the table name potion of a potential schema.table pair.
   * 
   * @param tablename - A dot qualified name, possibly optionally excluding schema
   * @returns The table name, of if not dot qualirified, then the full argument.
   */
  private String getTablenameFromTableDef(String tablename)
  {
    // With no dot, indexOf returns -1, so substring(0) returns the whole argument as the table
    // name.
    int end_of_schema = tablename.indexOf('.');
    return tablename.substring(end_of_schema + 1);
  }
  
  /**
   * Selects the full sql statement text from a selected recommended table entry.
   * 
   * @param recID
   * @param stmtID
   */
  private Vector getFullSqlStmt(String recID, String stmtID)
  {
    ResultSet result = null;
    PreparedStatement stmt = null;
    EMConnection conn = getEMConnection();
    Integer rec_id_int = new Integer( recID );
    Vector sql_rows = new Vector();
    
    try
    {
      // On 11.1 and later, stmtID is matched against sql_seq. Before 11.1, it is matched against
      // sql_id.
      if( conn.isVersionEqualOrHigher("11.1") )
      {
        stmt = conn.prepareStatement(
          " SELECT \n"
        + "  sql_text \n"
        + " FROM \n"
        + "  dba_advisor_sqla_wk_stmts \n"
        + " WHERE \n"
        + "  sql_seq = :1 AND rec_id = :2 AND task_id = :3");        
      }
      else
      {
        stmt = conn.prepareStatement(
          " SELECT \n"
        + "  sql_text \n"
        + " FROM \n"
        + "  dba_advisor_sqla_wk_stmts \n"
        + " WHERE \n"
        + "  sql_id = :1 AND rec_id = :2 AND task_id = :3");
      }

      stmt.setString( 1, stmtID );
      stmt.setInt( 2, rec_id_int.intValue() );
      stmt.setString( 3, m_advisorTaskId );
          
      result = stmt.executeQuery(); 

      while ( result.next() )
      {
        Clob clob = (Clob)result.getObject(1);
        long c_size = clob.length();
        int chunk_size = 1000;
        
        // Each pass moves the start by the length actually read, because the loop adds chunk_size
        // and this line adds readLen - chunk_size. For a 2500-character CLOB, reads start at 1
        // (2000 chars) and then 2001 (500 chars), and the loop stops at 2501. A short read makes
        // the next read begin right after the last character returned.
        for (long i = 1; i < c_size + 1; i += chunk_size)
        {
            String chunk = clob.getSubString(i, chunk_size);
            long readLen = chunk.length();
            sql_rows.addElement( chunk );
            i = i + readLen - chunk_size;
        } 
      }
    }
    catch ( SQLException e )
    {
      return sql_rows;
    }
    catch ( Exception e )
    {
      return sql_rows;
    }
    finally
    {
      JDBCUtil.close( stmt, result );
    }
    
    return sql_rows;
  }
  
  
  /**
   * Returns the implementation script of the current task as a list of
   * string chunks.
   */
  public Vector getImplementScript()
  {
    CallableStatement stmt = null;
    EMConnection conn = getEMConnection();
    Vector sql_rows = new Vector();
    
    try
    {
      boolean bNotOwner = getIsNotOwner();
      
      if ( bNotOwner )
      {
        // Passing the owner as the fifth argument needs explicit nulls for the recommendation and
        // action arguments. The nulls request the whole task's script.
        stmt = conn.prepareCall(
          " BEGIN \n"
        + " :1 := DBMS_ADVISOR.GET_TASK_SCRIPT(:2,'IMPLEMENTATION',null,null,:3); \n"
        + " END;");
      }
      else
      {
        //default to current (assumed owner)
        stmt = conn.prepareCall(
          " BEGIN \n"
        + " :1 := DBMS_ADVISOR.GET_TASK_SCRIPT(:2,'IMPLEMENTATION'); \n"
        + " END;");
      }
          
      stmt.registerOutParameter(1, Types.CLOB);

      stmt.setString( 2, getTaskName() );
      // Bind 3 exists only in the owner form of the call.
      if ( bNotOwner )
      {        
        stmt.setString( 3, m_taskowner );
      }
      
      stmt.execute();

        Clob clob = stmt.getClob(1);
        long c_size = clob.length();
        int chunk_size = 2000;
        
        // Same stepping as the statement-text reader, with 2000-character chunks. A 4100-character
        // script gives chunks of 2000, 2000 and 100, starting at 1, 2001 and 4001.
        for (long i = 1; i < c_size + 1; i += chunk_size)
        {
            String chunk = clob.getSubString(i, chunk_size);
            long readLen = chunk.length();
            sql_rows.addElement( chunk );
            i = i + readLen - chunk_size;
        } 
      
    }
    catch ( SQLException e )
    {
      return sql_rows;
    }
    catch ( Exception e )
    {
      return sql_rows;
    }
    finally
    {
      JDBCUtil.close( stmt );
    }
    
    return sql_rows;
  }
  
  /**
   * Helper method to fetch the implementation script of the given action of the
   * given recommendation as a list of string chunks.
   * 
   * @param recID
   * @param actionID
   */
  private Vector getActionSql( String recID, String actionID )
  {
    CallableStatement stmt = null;
    EMConnection conn = getEMConnection();
    Vector sql_rows = new Vector(10);
    
    try
    {
      boolean bNotOwner = getIsNotOwner();

      if ( bNotOwner )
      {
        //use specified task owner
        stmt = conn.prepareCall(
          " BEGIN \n"
        + " :1 := DBMS_ADVISOR.GET_TASK_SCRIPT(:2,'IMPLEMENTATION',:3,:4,:5); \n"
        + " END;");
      }
      else
      {
        stmt = conn.prepareCall(
          " BEGIN \n"
        + " :1 := DBMS_ADVISOR.GET_TASK_SCRIPT(:2,'IMPLEMENTATION',:3,:4); \n"
        + " END;");
      }
      
      stmt.registerOutParameter(1, Types.CLOB);

      stmt.setString( 2, getTaskName() );
      stmt.setString( 3, recID );
      stmt.setString( 4, actionID );
      // Bind 5 exists only in the owner form of the call.
      if( bNotOwner ) 
        stmt.setString( 5, m_taskowner );
      
      stmt.execute();
        Clob clob = stmt.getClob(1);
        long c_size = clob.length();
        int chunk_size = 2000;
        
        // Same 2000-character stepping as in getImplementScript, so a script of any length is
        // returned in order across several Vector elements.
        for (long i = 1; i < c_size + 1; i += chunk_size)
        {
            String chunk = clob.getSubString(i, chunk_size);
            long readLen = chunk.length();
            sql_rows.addElement( chunk );
            i = i + readLen - chunk_size;
        } 
      
    }
    catch ( SQLException e )
    {
      return sql_rows;
    }
    catch ( Exception e )
    {
      return sql_rows;
    }
    finally
    {
      JDBCUtil.close( stmt );
    }
    
    return sql_rows;
  }
  
  /**
   * Returns a List of avaible SQL access rec id's as HashMap items under the the same indexes
   * as the recommendation data bound table.
   */
  public List getRecSelection()
  {
    ArrayList selected = new ArrayList(10);
    // The table start index is treated as 1-based, so 1 is subtracted to get the row in the data
    // source.
    int firstRow = getAccessRecTableUI().getStartIndex() - 1;
    int size = getAccessRecTableUI().getNumVisibleRows();
    boolean bNotOwner = getIsNotOwner();
    HashMap hm = null;
    String recID = null;
    String anValue = null;
    String stValue = null;

    for (int i = 0; i < size; i++)
    {
      hm = new HashMap();
      // Column 1 of the recommendation data source holds the recommendation id as a Long, and
      // column 0 holds the implementation status.
      recID = (((Long)m_accessRecUIDataSource.getDataAt(firstRow + i, 1)).toString());
      int nRecID = Integer.parseInt(recID);

      anValue = get_annotation_status( nRecID );
      stValue = (String)m_accessRecUIDataSource.getDataAt(firstRow + i, 0);
      // A row is preselected only when it was accepted and has not yet been implemented
      // successfully.
      if ( anValue.equals("ACCEPT") && !stValue.equals("SUCCESS") )
      {//Accepted and not yet implemented, select
        hm.put("selected", new Boolean(true));
      }
      else
      {//Deselect
        hm.put("selected", new Boolean(false)); 
      }
    
      // A non-owner sees every row disabled. An owner sees only implemented rows disabled.
      if ( bNotOwner )
      {//User did not create the task, so disable 
        hm.put("disabled", new Boolean(true));
      }
      else
      {//if implemented then disable, else enable
        hm.put("disabled", new Boolean(stValue.equals("SUCCESS")));
      }
      
      selected.add(hm);
    }
    
    return selected;
  }
  
  /**
   * Returns a List of avaible SQL access sql id's as HashMap items under the the same indexes
   * as the sql data bound table.
   */
  public List getSqlSelection()
  {
    ArrayList selected = new ArrayList(10);
    int firstRow = getAccessWorkloadTableUI().getStartIndex() - 1;
    int size = getAccessWorkloadTableUI().getNumVisibleRows();
    boolean bNotOwner = getIsNotOwner();
    HashMap hm = null;
    String recID = null;
    String anValue = null;
    String stValue = null;
    boolean bDisable  = false;
    boolean bMandatory  = false;
    
    for (int i = 0; i < size; i++)
    {
      hm = new HashMap();
      bDisable  = false;
      // Column 2 of the workload data source holds the referenced recommendation id. An id of 0
      // means the statement has no recommendation.
      recID = (((Long)m_accessWorkloadUIDataSource.getDataAt(firstRow + i, 2)).toString());
      int nRecID = Integer.parseInt(recID);
      if ( !"0".equals(recID) )
      {
        anValue = get_annotation_status( Integer.parseInt(recID) );
        stValue = getAccessRecTableUI().getStatusByRecID( Long.valueOf(recID) );
        
        //Set the Workload Table selection to match the status in the recommendation table
        bMandatory = isRecMandatory(nRecID);
        // Mandatory recommendations count as selected even when they are not annotated ACCEPT,
        // until they succeed.
        if ( (bMandatory || anValue.equals("ACCEPT")) && !stValue.equals("SUCCESS") )
        {//Nothing was deactivated, select
          hm.put("selected", new Boolean(true));
          
          if ( bMandatory )
          {
            //Mandatory rec. row is checked by default, and is disabled in table 
            bDisable = true;
          }
        }
        else
        {//Deselect
          hm.put("selected", new Boolean(false));
        } 
      }
      else
      {
        //No ref. recommendation. Deselect and disable
        hm.put("selected", new Boolean(false));
        bDisable = true;
      }
      

      // A disabled row is forced on here, so stValue is read only for rows that have a
      // recommendation.
      if ( bNotOwner || bDisable )
      {//User did not create the task, or the row is disabled 
        hm.put("disabled", new Boolean(true));
      }
      else
      { //if implemented then disable, else enable
        hm.put("disabled", new Boolean(stValue.equals("SUCCESS")));
      }
      selected.add(hm);
    }
    
    return selected;
  }

  /**
   * When executed, this method marks the table item by overriding 
   * the recommendation annotation setting with the ACCEPT status.
   * 
   * @param row
   * The row index where the entry is located in the visible rows of the table
   * 
   * @param source
   * "accessRecTableUI" or "accessWorkloadTableUI" currently supported as values
   * 
   */
  public void addSelectedRec(int row, String source)
  {  
    // row is relative to the visible page. Adding the first visible row converts it to a data
    // source index.
    int realRow = getTableFirstVisibleRow(source) + row; 
    String  recID = null;
    String  implStatus = null;

    // Only the task owner may change annotations. For anyone else, this call does nothing.
    boolean bNotOwner = getIsNotOwner();
    if( bNotOwner ) 
      return;
    
    if (source.equals("accessRecTableUI"))
    {
      recID = ((Long)m_accessRecUIDataSource.getDataAt(realRow, 1)).toString();
      implStatus = (String)m_accessRecUIDataSource.getDataAt(realRow, 0);
      markRecommendation( recID, "ACCEPT" );
    }
    else if (source.equals("accessWorkloadTableUI"))
    {
      recID = ((Long)m_accessWorkloadUIDataSource.
          getDataAt(realRow, 2)).toString();
      implStatus = getAccessRecTableUI().getStatusByRecID( Long.valueOf(recID) );
      markRecommendation( recID, "ACCEPT" );
    }
  }
  
  /**
   * When executed, this method marks the table item by overriding 
   * the recommendation annotation setting with the IGNORE status.
   * Mandatory recommendations that are not implemented are left unchanged.
   * 
   * @param row
   * The row index where the entry is located in the visible rows of the table
   * 
   * @param source
   * "accessRecTableUI" or "accessWorkloadTableUI" currently supported as values
   * 
   */
  public void removeSelectedRec(int row, String source)
  {
    int realRow = getTableFirstVisibleRow(source) + row; 
    String  recID = null;
    String  implStatus = null;
    boolean bMandatory = false;
    
    boolean bNotOwner = getIsNotOwner();
    if( bNotOwner ) 
      return;
    
    if (source.equals("accessRecTableUI"))
    {
      recID = ((Long)m_accessRecUIDataSource.getDataAt(realRow, 1)).toString();
      implStatus = (String)m_accessRecUIDataSource.getDataAt(realRow, 0);

      int nRecID = Integer.parseInt(recID);
      bMandatory = isRecMandatory(nRecID);
      
      // A mandatory recommendation can be set to IGNORE only after it has been implemented
      // successfully. Before that, the call leaves it unchanged.
      if( bMandatory && !implStatus.equals("SUCCESS") )
      { //Cannot unselect row
        return;
      }
      else
      {
        markRecommendation( recID, "IGNORE" );
      }
    }
    else if (source.equals("accessWorkloadTableUI"))
    {
      recID = ((Long)m_accessWorkloadUIDataSource.
          getDataAt(realRow, 2)).toString();
      implStatus = getAccessRecTableUI().getStatusByRecID( Long.valueOf(recID) );
      int nRecID = Integer.parseInt(recID);

      bMandatory = isRecMandatory(nRecID);
      
      if( bMandatory && !implStatus.equals("SUCCESS") )
      { //Cannot unselect row
        return;
      }
      else
      {
        markRecommendation( recID, "IGNORE" );
      }
    }
  }
  
  /**
   * 
   * @param rec_id
   * @param value - the annotation to set, such as ACCEPT or IGNORE
   */
  public void markRecommendation( String rec_id, String value )
  {
    CallableStatement stmt = null;
    EMConnection conn = getEMConnection();    
    // rec_id must parse as an integer. A NumberFormatException is thrown here, before the try
    // block.
    Integer rec_id_int = new Integer( rec_id );
    
    try
    {
      stmt = conn.prepareCall(
        " BEGIN \n"
      + " DBMS_ADVISOR.MARK_RECOMMENDATION(:1,:2,:3); \n"
      + " END;");
          
      stmt.setString( 1, getTaskName() );
      stmt.setInt( 2, rec_id_int.intValue() );
      stmt.setString( 3, value );
      stmt.execute();
    }
    catch ( SQLException e )
    {
      return;
    }
    catch ( Exception e )
    {
      return;
    }
    finally
    {
      JDBCUtil.close( stmt );
    }
  }
  
  /**
   * Sets the SHOW_RETAINS task parameter of the current task to match the
   * last selection from the UI view.
   */
  public void setShowRetainsTaskParameter()
  {
    CallableStatement stmt = null;
    EMConnection conn = getEMConnection();
   
    try
    {
      stmt = conn.prepareCall( " BEGIN "
        + " DBMS_ADVISOR.SET_TASK_PARAMETER(:1,'SHOW_RETAINS',:2); "
        + " END;");
      
      stmt.setString( 1, getTaskName() );
      // The flag is sent as the text TRUE or FALSE, not as a SQL boolean.
      if ( m_bShowRetains )  
        stmt.setString( 2, "TRUE");
      else 
        stmt.setString( 2, "FALSE");
      stmt.execute();
    }
    catch ( SQLException e )
    {
      return;
    }
    catch ( Exception e )
    {
      return;
    } 
    finally
    {
      JDBCUtil.close( stmt );
    }
  }
  
  /**
   * Sets IMPLEMENT_EXIT_ON_ERROR on the current task from m_bImpExitOnError. Errors are dropped
   * silently.
   */
  public void setImpExitOnErrorTaskParameter()
  {
    CallableStatement stmt = null;
    EMConnection conn = getEMConnection();
   
    try
    {
      stmt = conn.prepareCall( " BEGIN "
        + " DBMS_ADVISOR.SET_TASK_PARAMETER(:1,'IMPLEMENT_EXIT_ON_ERROR',:2); "
        + " END;");
      
      stmt.setString( 1, getTaskName() );
      if ( m_bImpExitOnError )  
        stmt.setString( 2, "TRUE");
      else 
        stmt.setString( 2, "FALSE");
      stmt.execute();
    }
    catch ( SQLException e )
    {
      return;
    }
    catch ( Exception e )
    {
      return;
    } 
    finally
    {
      JDBCUtil.close( stmt );
    }
  }
  
  /**
   * Returns the annotation status of the given recommendation of the current
   * advisor task, or null if it cannot be read.
   */
  public String get_annotation_status( int rec_id )
  {
    ResultSet result = null;
    PreparedStatement stmt = null;
    String ret_str = null;
    EMConnection conn = getEMConnection();
    
    try
    {
      stmt = conn.prepareStatement(
        " SELECT \n"
      + "  annotation_status \n"
      + " FROM \n"
      + "  dba_advisor_recommendations \n" 
      + "  WHERE \n"
      + "   rec_id = :1 \n"
      + "   AND task_id = :2 \n");
      
      stmt.setInt( 1, rec_id );
      stmt.setString( 2, m_advisorTaskId );
      result = stmt.executeQuery();
      
      // If several rows match, the last one read wins. The result is null when nothing matches or
      // the query fails.
      while ( result.next() )
      {
        ret_str = result.getString(1);
      }
    }
    catch ( SQLException e )
    {
      return ret_str;
    }
    catch ( Exception e )
    {
      return ret_str;
    }
    finally
    {
      JDBCUtil.close( stmt, result );
    }
    
    return ret_str;
  }
  
  /**
   * Unknown source names map to offset 0.
   */
  private int getTableFirstVisibleRow(String source)
  {
    if (source.equals("accessRecTableUI"))
      return getAccessRecTableUI().getStartIndex() - 1;
    else if (source.equals("accessWorkloadTableUI"))
      return getAccessWorkloadTableUI().getStartIndex() - 1;
    else
      return 0;
  }

    
  /**
   * Adds an error object to the abstract hashtable to pass to the error dislog page if:
   * 
   * The user does not have the ADVISOR privilege
   * The user does not have CREATE JOB or CREATE ANY JOB privileges
   * 
   * An SQL Error is encountered checking privileges
   * 
   * @param errors - A Hashtable which may be populated with error info
   */
  public void checkRequiredPrivs( Hashtable errors )
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    EMConnection conn = getEMConnection();

    try
    {
      // Each privilege is weighted so the sum records which ones are held: ADVISOR is 4, CREATE
      // JOB is 1 and CREATE ANY JOB is 2. NVL turns an empty match into 0.
      stmt = conn.prepareStatement( "SELECT NVL(SUM(CASE WHEN privilege='ADVISOR' THEN 4 "
        + "WHEN privilege='CREATE JOB' THEN 1 WHEN privilege='CREATE ANY JOB' THEN 2 END),0) "
        + "FROM session_privs WHERE privilege IN ('ADVISOR', 'CREATE JOB', 'CREATE ANY JOB')");
      
      rset = stmt.executeQuery();
            
      // A sum above 4 needs ADVISOR plus at least one job privilege. For example, 5, 6 or 7 pass.
      // A sum of 4 (ADVISOR only) or 3 (both job privileges but no ADVISOR) falls through to the
      // error text.
      if ( rset.next() && rset.getInt(1) > 4 )
      { //Privileges found
        return;
      }
      
      // The message text depends on the database release. Any failure while checking, including a
      // missing resource key, is reported in the same errors table instead of being thrown.
      errors.put("titleText", m_rb.getString("PRIV_ERR"));
      if ( getIs10gR2OrHigher() )
      {
        errors.put( "mainText", m_rb.getString("INSUFFICIENT_PRIVS3") );
      }
      else
      {
        errors.put( "mainText", m_rb.getString("INSUFFICIENT_PRIVS") );
      }
    }
    catch ( SQLException e )
    {
      errors.put("titleText", m_rb.getString("PRIV_ERR"));
      errors.put( "mainText", e.getMessage() );
    }
    catch ( Exception e )
    {
      errors.put("titleText", m_rb.getString("PRIV_ERR"));
      errors.put( "mainText", e.getMessage() );
    }
    finally
    {
      JDBCUtil.close( stmt, rset );
    }
  }
  
  /**
   * Returns true if the current user has the ADVISOR privileg.
   * @return Boolean
   */
  public boolean hasAdvisorPriv()
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    EMConnection conn = getEMConnection();
    boolean retVal = false;
    
    try
    {
      // sign(count(*)) gives 1 when ADVISOR is held and 0 otherwise.
      stmt = conn.prepareStatement( "SELECT sign(count(*)) FROM session_privs WHERE privilege = 'ADVISOR'");
      
      rset = stmt.executeQuery();
            
      if ( rset.next() && rset.getInt(1) > 0 )
      { //Privileges found
        retVal = true;
      }
    }
    catch ( SQLException e )
    {
      return retVal;
    }
    catch ( Exception e )
    {
      return retVal;
    }
    finally
    {
      JDBCUtil.close( stmt, rset );
    }
    
    return retVal;
  }
  
  /**
   * Returns true if the given task has no workload statements stored.
   * 
   * @param taskName - A non-null SQL Access task name
   * @return Boolean
   */
  public boolean getIsWorkloadEmpty( String taskName )
  {
    ResultSet rset = null;
    PreparedStatement stmt = null;
    boolean retVal = false;
    
    EMConnection conn = getEMConnection();
    
    try
    {
      stmt = conn.prepareStatement( 
        "SELECT COUNT(*) FROM dba_advisor_sqla_wk_stmts WHERE task_name = :1");
      
      stmt.setString(1, taskName);
      
      rset = stmt.executeQuery();
      
      // An error leaves the result false, so a failed query reports the workload as not empty.
      if ( rset.next() && rset.getInt(1) == 0 )
      {
        retVal = true;
      }
    }
    catch ( SQLException e )
    {
      return retVal;
    }
    catch ( Exception e )
    {
      return retVal;
    }
    finally
    {
      JDBCUtil.close( stmt, rset );
    }
    
    return retVal;
  }    
}
