package oracle.sysman.emo.util.data;

import java.sql.SQLException;
import java.sql.Types;
import java.util.StringTokenizer;

import oracle.jdbc.OracleConnection;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * This class provides methods to generate prepared statement
 * for the PL/SQL blocks to calls datapump APIs
 */
public class DatapumpPLSQLGenerator
{
  private static final Category m_logger = Category.getInstance("em.jobs.datapump");

  /**
   * this generates the following statement
   * dbms_datapump.set_debug(on_off => 1);
   * @param conn
   * @return OracleCallableStatementDP
   */
  public  static OracleCallableStatementDP debugStmt(OracleConnection conn,boolean printOnly) throws SQLException
  {

    // The single parameter is always bound to 1, which turns debugging on.
    OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                              "  begin \n" +
                              "     dbms_datapump.set_debug(on_off => ?); \n" +
                              "  end;",printOnly);
    stmt.clearParameters();
    stmt.setInt(1,1);
    return stmt;
  }

  /**
   * this generates the following statement
   * dbms_datapump.set_parameter(handle => ?,name => ?, value => ?);
   * @param conn
   * @return OracleCallableStatementDP
   */
  public  static OracleCallableStatementDP traceStmt(OracleConnection conn, 
                                                     int handle,
                                                     boolean printOnly) throws SQLException
  {

    // This binds the TRACE parameter to a fixed numeric value through the int overload of
    // parameterStmt.
    return parameterStmt(conn,
                         handle,
                         "TRACE",
                         16712448,
                         printOnly);
  }
  
  /**
   * this generates the following statement
   * dbms_datapump.open(operation => ?, job_mode => ?, remote_link => ?, job_name => ?, version => ?);
   * 
   * @param conn
   * @param operation
   * @param mode
   * @param databaseLink
   * @param jobName
   * @param printOnly
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public static OracleCallableStatementDP openStmt(OracleConnection conn,
                                      String operation,
                                      String mode,
                                      String databaseLink,
                                      String jobName,
                                      boolean printOnly)
    throws SQLException
  {
    return openStmt(conn,
                    operation,
                    mode,
                    databaseLink,
                    jobName,
                    "COMPATIBLE",
                    printOnly); 
  }
  
  /**
   * this generates the following statement
   * dbms_datapump.open(operation => ?, job_mode => ?, remote_link => ?, job_name => ?, version => ?);
   * 
   * @param conn
   * @param operation
   * @param mode
   * @param databaseLink
   * @param jobName
   * @param version
   * @param printOnly
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public static OracleCallableStatementDP openStmt(OracleConnection conn,
                                      String operation,
                                      String mode,
                                      String databaseLink,
                                      String jobName,
                                      String version,
                                      boolean printOnly)
    throws SQLException
  {
    OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                              "  begin \n" +
                              "     ? := dbms_datapump.open (operation => ?, job_mode => ?, remote_link => ?, job_name => ?, version => ?); \n" +
                              "  end;",printOnly);

    stmt.clearParameters();
    // The handle returned by open comes back through parameter 1 as a NUMERIC out parameter. The
    // caller reads it after the statement has run.
    stmt.registerOutParameter(1,Types.NUMERIC);
    stmt.setString(2,operation);
    stmt.setString(3,mode);
    // A null or blank link is bound as NULL. Whitespace-only input counts as blank because of
    // trim().
    if( databaseLink!=null && !databaseLink.trim().equals("")){
      stmt.setString(4,databaseLink);
    }else{
      if (m_logger.isEnabledFor(Priority.DEBUG))
        m_logger.debug("DatapumpPLSQLGenerator: openStmt():DatabaseLink = null");
      stmt.setNull(4, Types.VARCHAR);
    }
    if(jobName!=null && !jobName.trim().equals("")){
      stmt.setString(5,jobName);
    }else{
      if (m_logger.isEnabledFor(Priority.DEBUG))
        m_logger.debug("DatapumpPLSQLGenerator: openStmt():JobName = null");
      stmt.setNull(5, Types.VARCHAR);
    }
    // A missing or blank version falls back to COMPATIBLE, which is the same default that the
    // shorter overload passes.
    if(version!=null && !version.trim().equals("")){
      stmt.setString(6,version);
    }else{
      stmt.setString(6,"COMPATIBLE");
    }
    if (m_logger.isEnabledFor(Priority.DEBUG))
      m_logger.debug("DatapumpPLSQLGenerator: openStmt()");

    return stmt;
  }


  /**
   * this generates the following statement
   * declare
   *   is_priv boolean := false;
   *   is_priv_int binary_integer;
   * begin
   *    is_priv := dbms_datapump.has_privs(oper=>?);
   *   if(is_priv = true) then
   *     is_priv_int := 1;
   *   else
   *     is_priv_int := 0;
   *   end if;
   *   ? := is_priv_int;
   *  end;
   * @param conn
   * @param operation
   * @return  OracleCallableStatementDP
   * @throws SQLException
   */
  public static OracleCallableStatementDP hasPrivsStmt(OracleConnection conn,
                                                       String operation)
    throws SQLException
  {
    // A PL/SQL boolean cannot be returned through JDBC, so the block turns it into 1 or 0 in an
    // integer out parameter. This statement is prepared without the printOnly flag.
    OracleCallableStatementDP stmt = OracleCallableStatementDP.prepareCall(conn,
                              " declare\n" +
                              "   is_priv boolean := false;\n" +
                              "   is_priv_int binary_integer;\n" +
                              " begin\n" +
                              "    is_priv := dbms_datapump.has_privs(oper=>?);\n" +
                              "   if(is_priv = true) then\n" +
                              "     is_priv_int := 1;\n" +
                              "   else\n" +
                              "     is_priv_int := 0;\n" +
                              "   end if;\n" +
                              "   ? := is_priv_int;\n" +
                              "  end;\n");
    stmt.clearParameters();
    stmt.setString(1,operation);
    // The out parameter is registered at position 2 because the input operation occupies position
    // 1, matching the order of the ? markers.
    stmt.registerOutParameter(2,Types.INTEGER);
    if (m_logger.isEnabledFor(Priority.DEBUG))
      m_logger.debug("DatapumpPLSQLGenerator: hasPrivsStmt()");

    return stmt;
  }

  /**
   *  this generated the following
   *     dbms_datapump.metadata_filter(handle => ?,
   *                                   name => ?,
   *                                   value => ?,
   *                                   object_type => ?);
   *  NULL passed for objectType
   * @param conn
   * @param handle
   * @param name
   * @param value
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public static OracleCallableStatementDP applyMetaDataFilterStmt(OracleConnection conn,
                                                                  int handle,
                                                                  String name,
                                                                  String value,
                                                                  boolean printOnly)
    throws SQLException{
    // Passing "" for the object type causes SQL NULL to be bound.
    return applyMetaDataFilterStmt(conn,
                                   handle,
                                   name,
                                   value,
                                   "",
                                   printOnly);

  }

    /**
     *  this generated the following
     *     dbms_datapump.metadata_filter(handle => ?,
     *                                   name => ?,
     *                                   value => ?,
     *                                   object_type => ?);
     *  NULL passed for an empty objectType
     * @param conn
     * @param handle
     * @param name
     * @param value
     * @param objectType
     * @return OracleCallableStatementDP
     * @throws SQLException
     */
    public static OracleCallableStatementDP applyMetaDataFilterStmt(OracleConnection conn,
                                                                    int handle,
                                                                    String name,
                                                                    String value,
                                                                    String objectType,
                                                                    boolean printOnly)
      throws SQLException
    {
      final String delim = ",";
      // Double quotes are stripped from the whole value before it is split. This means a quoted
      // name that contains a comma is still split at that comma.
      value = value.replace("\"", ""); // remove quotes
      // When the statement is only printed, the quote that wraps each item is written doubled
      // (''), because the IN list will itself sit inside a quoted literal in the printed text.
      // When the statement is executed, single quotes are used.
      String valuesIn,str=((printOnly)?"''":"'");
      // A comma-separated value turns into a list. For example, A,B gives IN('A','B') when
      // executed and IN(''A'',''B'') when printed.
      if(value.indexOf(delim) != -1){
          // StringTokenizer skips empty tokens, so A,,B gives the same list as A,B. A value that
          // is only commas (such as ",") produces IN() with no items.
          StringTokenizer st = new StringTokenizer(value,delim);
          StringBuffer sb = new StringBuffer();

          while(st.hasMoreTokens()){
              sb.append(str);
              // The order of the two steps matters. escapeQuotes first doubles each quote so the
              // item is a valid SQL literal, and replace then doubles again only in print mode.
              // For example, O'X becomes 'O''X' when executed and ''O''''X'' when printed.
              sb.append(replace(escapeQuotes(st.nextToken()),printOnly));
              sb.append(str);
              // A comma is added only while tokens remain, so the list never ends with a comma.
              if(st.countTokens() != 0)
                sb.append(delim);
          }
          valuesIn = "IN("+sb.toString()+")";
      }else{
          // The same wrapping is used for a single value. An empty value gives IN('') when
          // executed.
          valuesIn = "IN("+str+replace(escapeQuotes(value),printOnly)+str+")";
      }
      if (m_logger.isEnabledFor(Priority.DEBUG))
        m_logger.debug("DatapumpPLSQLGenerator: applyMetaDataFilterStmt(): name:"+name);
      if (m_logger.isEnabledFor(Priority.DEBUG))
        m_logger.debug("DatapumpPLSQLGenerator: applyMetaDataFilterStmt(): valuesIn:"+valuesIn);
      OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                              "  begin \n" +
                              "     dbms_datapump.metadata_filter(handle => ?, name => ?, value => ?, object_type => ?); \n" +
                              "  end;",printOnly);

        stmt.clearParameters();
        stmt.setInt(1,handle);
        stmt.setString(2,name);
        stmt.setString(3,valuesIn);
        // A null or blank object type is bound as SQL NULL, not as an empty string. The shorter
        // overload relies on this when it passes "".
        if(objectType!=null && !objectType.trim().equals(""))
          stmt.setString(4,objectType);
        else
          stmt.setNull(4, Types.VARCHAR);

        return stmt;
    }

    /**
     * Doubles the single quotes in str when the statement is only printed.
     * @param str
     * @return String
     */
    private static String replace(String str,boolean printOnly)
    {
      return replace(str,"'","''",printOnly);
    }

    /**
     * This splits str on the characters of delim and keeps each delimiter as its own token, so
     * each delimiter can be swapped for with. Because StringTokenizer treats delim as a set of
     * characters, this is only a true substring replace when delim is a single character, as it is
     * at the one caller.
     */
    private static String replace(String str,String delim,String with,boolean printOnly){
      if(printOnly){
        StringBuffer sb = new StringBuffer();
        StringTokenizer st = new StringTokenizer(str,delim,true);
        String token;

        while(st.hasMoreTokens()){
          token = st.nextToken();
          if(token.equals(delim))
            sb.append(with);
          else
            sb.append(token);
        }

        return sb.toString();
      }
      else
        return str;
    }

    /**
     *  this generated the following
     *     dbms_datapump.metadata_filter(handle => ?,
     *                                   name => ?,
     *                                   value => ?,
     *                                   object_type => ?);
     *  NULL passed for an empty objectType
     * @param conn
     * @param handle
     * @param name
     * @param value
     * @param objectType
     * @return OracleCallableStatementDP
     * @throws SQLException
     */
    public static OracleCallableStatementDP applyMetaDataFilterValueStmt(OracleConnection conn,
                                                                         int handle,
                                                                         String name,
                                                                         String value,
                                                                         String objectType,
                                                                         boolean printOnly)
      throws SQLException
    {


      OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                              "  begin \n" +
                              "     dbms_datapump.metadata_filter(handle => ?, name => ?, value => ?, object_type => ?); \n" +
                              "  end;",printOnly);

        stmt.clearParameters();
        // escape the quotes
          value = replace(value,printOnly);

        stmt.setInt(1,handle);
        stmt.setString(2,name);
        stmt.setString(3,value);
        if(objectType!=null && !objectType.trim().equals(""))
          stmt.setString(4,objectType);
        else
          stmt.setNull(4, Types.VARCHAR);

        return stmt;

    }

  /**
   * this generates the following statement
   *   dbms_datapump.metadata_transform(handle => ?,
   *                                    name => ?,
   *                                    value => ?,
   *                                    object_type => ?);
   * NULL is passed for objectType
   *
   * @param conn
   * @param handle
   * @param name
   * @param value
   * @return OracleCallableStatementDP
   * @throws SQLException
   */

  public static OracleCallableStatementDP metadataTransformStmt(OracleConnection conn,
                                                                int handle,
                                                                String name,
                                                                String value,
                                                                boolean printOnly) throws SQLException
  {

    return metadataTransformStmt(conn,
                                 handle,
                                 name,
                                 value,"",
                                 printOnly);
  }

  /**
   * this generates the following statement
   *   dbms_datapump.metadata_transform(handle => ?,
   *                                    name => ?,
   *                                    value => ?,
   *                                    object_type => ?);
   * NULL is passed for an empty objectType
   *
   * @param conn
   * @param handle
   * @param name
   * @param value
   * @param objectType
   * @return OracleCallableStatementDP
   * @throws SQLException
   */

  public static OracleCallableStatementDP metadataTransformStmt(OracleConnection conn,
                                                                int handle,
                                                                String name,
                                                                String value,
                                                                String objectType,
                                                                boolean printOnly) throws SQLException
  {
    if (m_logger.isEnabledFor(Priority.DEBUG))
      m_logger.debug("DatapumpPLSQLGenerator: metadataTransformStmt()");

    OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                              "  begin \n" +
                              "     dbms_datapump.metadata_transform(handle => ?, name => ?, value => ?, object_type => ?); \n" +
                              "  end;",printOnly);

    stmt.clearParameters();
    stmt.setInt(1,handle);
    stmt.setString(2,name);
    stmt.setString(3,value);
    if(objectType!=null && !objectType.trim().equals(""))
      stmt.setString(4,objectType);
    else
      stmt.setNull(4, Types.VARCHAR);

    return stmt;
  }

    /**
     * this generates the following statement
     *   dbms_datapump.metadata_transform(handle => ?,
     *                                    name => ?,
     *                                    value => ?,
     *                                    object_type => ?);
     * NULL is passed for an empty objectType
     *
     * @param conn
     * @param handle
     * @param name
     * @param value
     * @param objectType
     * @return OracleCallableStatementDP
     * @throws SQLException
     */

    public static OracleCallableStatementDP metadataTransformStmt(OracleConnection conn,
                                                                  int handle,
                                                                  String name,
                                                                  int value,
                                                                  String objectType,
                                                                  boolean printOnly) throws SQLException
    {
      if (m_logger.isEnabledFor(Priority.DEBUG))
        m_logger.debug("DatapumpPLSQLGenerator: metadataTransformStmt()");

      OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                                "  begin \n" +
                                "     dbms_datapump.metadata_transform(handle => ?, name => ?, value => ?, object_type => ?); \n" +
                                "  end;",printOnly);

      stmt.clearParameters();
      stmt.setInt(1,handle);
      stmt.setString(2,name);
      // The int overload binds the value as a number instead of a string, so the server receives a
      // numeric transform value.
      stmt.setInt(3,value);
      if(objectType!=null && !objectType.trim().equals(""))
        stmt.setString(4,objectType);
      else
        stmt.setNull(4, Types.VARCHAR);

      return stmt;
    }

  /**
   * this generates the following PL/SQL statement
   *   dbms_datapump.metadata_remap(handle => ?,
   *                                name => ?,
   *                                old_value => ?,
   *                                value => ?,
   *                                object_type => ?);
   * object type will be passed as NULL
   *
   * @param conn
   * @param handle
   * @param name
   * @param oldValue
   * @param value
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public static OracleCallableStatementDP metadataRemapStmt(OracleConnection conn,
                                                            int handle,
                                                            String name,
                                                            String oldValue,
                                                            String value, boolean printOnly) throws SQLException
  {
    return metadataRemapStmt(conn,
                             handle,
                             name,
                             oldValue,
                             value,"", printOnly);
  }

  /**
   * this generates the following PL/SQL statement
   *   dbms_datapump.metadata_remap(handle => ?,
   *                                name => ?,
   *                                old_value => ?,
   *                                value => ?,
   *                                object_type => ?);
   * an empty object type will be passed as NULL
   *
   * @param conn
   * @param handle
   * @param name
   * @param oldValue
   * @param value
   * @param objectType
   * @return  OracleCallableStatementDP
   * @throws SQLException
   */
  public static OracleCallableStatementDP metadataRemapStmt(OracleConnection conn,
                                                            int handle,
                                                            String name,
                                                            String oldValue,
                                                            String value,
                                                            String objectType, boolean printOnly) throws SQLException
  {
    if (m_logger.isEnabledFor(Priority.DEBUG))
      m_logger.debug("DatapumpPLSQLGenerator: metadataRemapStmt()");

    OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                              "  begin \n" +
                              "     dbms_datapump.metadata_remap(handle => ?, name => ?, old_value => ?, value => ?, object_type => ?); \n" +
                              "  end;", printOnly);

    stmt.clearParameters();
    stmt.setInt(1,handle);
    stmt.setString(2,name);
    stmt.setString(3,oldValue);
    stmt.setString(4,value);
    if(objectType!=null && !objectType.trim().equals(""))
      stmt.setString(5,objectType);
    else
      stmt.setNull(5,Types.VARCHAR);

    return stmt;
  }

  /**
   * this generates the following statement
   *    dbms_datapump.set_parameter(handle => ?,
   *                                name => ?,
   *                                value => ?);
   *
   * @param conn
   * @param handle
   * @param name
   * @param value
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public static  OracleCallableStatementDP parameterStmt(OracleConnection conn,
                                                         int handle,
                                                         String name,
                                                         String value, boolean printOnly) throws SQLException
  {
    if (m_logger.isEnabledFor(Priority.DEBUG))
      m_logger.debug("DatapumpPLSQLGenerator: parameterStmt()");

    OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                              "  begin \n" +
                              "     dbms_datapump.set_parameter(handle => ?, name => ?, value => ?); \n" +
                              "  end;", printOnly);

    stmt.clearParameters();
    stmt.setInt(1,handle);
    stmt.setString(2,name);
    stmt.setString(3,value);

    return stmt;
  }

  /**
   * this generates the following statement
   *    dbms_datapump.set_parameter(handle => ?,
   *                                name => ?,
   *                                value => ?);
   *
   * @param conn
   * @param handle
   * @param name
   * @param value
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public static OracleCallableStatementDP parameterStmt(OracleConnection conn,
                                                        int handle,
                                                        String name,
                                                        int value,
                                                        boolean printOnly) throws SQLException
  {
    if (m_logger.isEnabledFor(Priority.DEBUG))
      m_logger.debug("DatapumpPLSQLGenerator: parameterStmt()");

    OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                              "  begin \n" +
                              "     dbms_datapump.set_parameter(handle => ?, name => ?, value => ?); \n" +
                              "  end;", printOnly);

    stmt.clearParameters();
    stmt.setInt(1,handle);
    stmt.setString(2,name);
    stmt.setInt(3,value);

    return stmt;
  }

  /**
   * this generates the following PL/SQL statement
   *   begin
   *      dbms_datapump.data_filter(handle => ?,
   *                                name => ?,
   *                                value => ?,
   *                                table_name => ?,
   *                                schema_name => ?);
   *   end;
   *
   * @param conn
   * @param handle
   * @param name
   * @param value
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public  static OracleCallableStatementDP applyDataFilterStmt(OracleConnection conn,int handle,String name,int value, boolean printOnly) throws SQLException
  {
    // Blank table and schema names end up as NULL in the full overload.
    return applyDataFilterStmt(conn,handle,name,value,"","", printOnly);
  }

  /**
   * this generates the following PL/SQL statement
   *   begin
   *      dbms_datapump.data_filter(handle => ?,
   *                                name => ?,
   *                                value => ?,
   *                                table_name => ?,
   *                                schema_name => ?);
   *   end;
   *
   * @param conn
   * @param handle
   * @param name
   * @param value
   * @param tableName
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public static OracleCallableStatementDP applyDataFilterStmt(OracleConnection conn,
                                                              int handle,
                                                              String name,
                                                              String value,
                                                              String tableName, boolean printOnly) throws SQLException
  {
    return applyDataFilterStmt(conn,handle,name,value,tableName,"", printOnly);
  }

   /**
    * this generates the following PL/SQL statement
    *
    *   begin
    *      dbms_datapump.data_filter(handle => ?,
    *                                name => ?,
    *                                value => ?,
    *                                table_name => ?,
    *                                schema_name => ?);
    *   end;
    *
    * @param conn
    * @param handle
    * @param name
    * @param value
    * @return OracleCallableStatementDP
    * @throws SQLException
    */
   public static OracleCallableStatementDP applyDataFilterStmt(OracleConnection conn,
                                                              int handle,
                                                              String name,
                                                              String value,
                                                              String tableName,
                                                              String schemaName, boolean printOnly) throws SQLException
   {
      if (m_logger.isEnabledFor(Priority.DEBUG))
        m_logger.debug("DatapumpPLSQLGenerator: applyDataFilterStmt()");

      OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                                "  begin \n" +
                                "     dbms_datapump.data_filter(handle => ?, name => ?, value => ?, table_name => ?, schema_name => ?); \n" +
                                "  end;",printOnly);

      stmt.clearParameters();

        // As with the metadata value, quotes are doubled only when the statement is just printed.
        value = replace(value,printOnly);

      stmt.setInt(1,handle);
      stmt.setString(2,name);
      stmt.setString(3,value);

      //
      // Now handle the case where table and schema name are passed in null
      //

      if(tableName != null && !tableName.trim().equals(""))
      stmt.setString(4,tableName);
      else
      stmt.setNull(4,Types.VARCHAR);

      if(schemaName != null &&  !schemaName.trim().equals(""))
      stmt.setString(5,schemaName);
      else
      stmt.setNull(5,Types.VARCHAR);


      return stmt;
   }

   /**

    * this generates the following PL/SQL statement
    *   begin
    *      dbms_datapump.data_filter(handle => ?,
    *                                name => ?,
    *                                value => ?,
    *                                table_name => ?,
    *                                schema_name => ?);
    *   end;
    *
    * @param conn
    * @param handle
    * @param name
    * @param value
    * @return OracleCallableStatementDP
    * @throws SQLException
    */
   public static OracleCallableStatementDP applyDataFilterStmt(OracleConnection conn,
                                                               int handle,
                                                               String name,
                                                               int value,
                                                               String tableName,
                                                               String schemaName, boolean printOnly) throws SQLException
   {
      if (m_logger.isEnabledFor(Priority.DEBUG))
        m_logger.debug("DatapumpPLSQLGenerator: applyDataFilterStmt()");

      OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                                "  begin \n" +
                                "     dbms_datapump.data_filter(handle => ?, name => ?, value => ?, table_name => ?, schema_name => ?); \n" +
                                "  end;", printOnly);

      stmt.clearParameters();
      stmt.setInt(1,handle);
      stmt.setString(2,name);
      stmt.setInt(3,value);

      //
      // Now handle the case where table and schema name are passed in null
      //

      if(tableName != null && !tableName.trim().equals(""))
      stmt.setString(4,tableName);
      else
      stmt.setNull(4,Types.VARCHAR);

      if(schemaName != null && !schemaName.trim().equals(""))
      stmt.setString(5,schemaName);
      else
      stmt.setNull(5,Types.VARCHAR);


      return stmt;
   }

  /**
   * this generates the following PL/SQL statement
   *   begin
   *      dbms_datapump.set_parallel(handle =>?,degree => ?);
   *   end;
   * @param conn
   * @param handle
   * @param degree
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public static OracleCallableStatementDP parallelismStmt(OracleConnection conn,int handle,int degree, boolean printOnly) throws SQLException
  {
    if (m_logger.isEnabledFor(Priority.DEBUG))
      m_logger.debug("DatapumpPLSQLGenerator: parallelismStmt()");

    OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                              "  begin \n" +
                              "     dbms_datapump.set_parallel(handle => ?, degree => ?); \n" +
                              "  end;",printOnly);

    stmt.clearParameters();
    stmt.setInt(1,handle);
    stmt.setInt(2,degree);

    return stmt;
  }

  /**
   * this generates the following PL/SQL statement
   *
   *   begin
   *      dbms_datapump.add_file(handle => ?, filename => ?, directory => ?, filesize => ?, filetype => ?);
   *   end;
   * @param conn
   * @param handle
   * @param fileName
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public static OracleCallableStatementDP addFileStmt(OracleConnection conn, int handle,
                                                      String fileName, boolean printOnly) throws SQLException
  {
    // With no directory and no size given, both are bound as NULL, and the file type defaults to
    // 1.
    return addFileStmt(conn,
                       handle,
                       fileName,
                       "","", 1,printOnly);

  }

  /**
   * this generates the following PL/SQL statement
   *
   *   begin
   *      dbms_datapump.add_file(handle => ?, filename => ?, directory => ?, filesize => ?, filetype => ?);
   *   end;
   *
   * @param conn
   * @param handle
   * @param fileName
   * @param directory
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public static OracleCallableStatementDP addFileStmt(OracleConnection conn,
                                                      int handle,
                                                      String fileName,
                                                      String directory, boolean printOnly) throws SQLException
  {
    return addFileStmt(conn,
                       handle,
                       fileName,
                       directory,"", 1, printOnly);
  }

  /**
   * this generates the following PL/SQL statement
   *   begin
   *      dbms_datapump.add_file(handle => ?, filename => ?, directory => ?, filesize => ?, filetype => ?);
   *   end;
   * @param conn
   * @param handle
   * @param fileName
   * @param directory
   * @param fileType
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public static OracleCallableStatementDP addFileStmt(OracleConnection conn,
                                                      int handle,
                                                      String fileName,
                                                      String directory,
                                                      int fileType, boolean printOnly) throws SQLException
  {
    return addFileStmt(conn,handle,fileName,directory,"",fileType, printOnly);
  }

  /**
   * this generates the following PL/SQL statement
   *   begin
   *      dbms_datapump.add_file(handle => ?, filename => ?, directory => ?, filesize => ?, filetype => ?);
   *   end;
   * @param conn
   * @param handle
   * @param fileName
   * @param directory
   * @param fileSize
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public static OracleCallableStatementDP addFileStmt(OracleConnection conn,
                                                      int handle,
                                                      String fileName,
                                                      String directory,
                                                      String fileSize,
                                                      int fileType, boolean printOnly) throws SQLException
  {
    if (m_logger.isEnabledFor(Priority.DEBUG)){
      m_logger.debug("DatapumpPLSQLGenerator: addFileStmt()");
      m_logger.debug("handle: " + handle);
      m_logger.debug("fileName: " + fileName);
      m_logger.debug("fileType: " + fileType);
      m_logger.debug("fileSize: " + fileSize);
      m_logger.debug("directory: " + directory);
    }

    OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                              "  begin \n" +
                              "     dbms_datapump.add_file(handle => ?, filename => ?, directory => ?, filesize => ?, filetype => ?); \n" +
                              "  end;", printOnly);


    stmt.clearParameters();
    stmt.setInt(1,handle);
    stmt.setString(2,fileName);

    // Pass in null for null directories or zero length directories
    if((directory != null) && !directory.trim().equals("")) stmt.setString(3,directory);
    else  stmt.setNull(3, Types.VARCHAR);

    // Pass in null for a null or zero length file size string.
    if((fileSize != null) && !fileSize.trim().equals("")) stmt.setString(4,fileSize);
    else stmt.setNull(4,Types.VARCHAR);

    // The file type is always bound, even when the directory and size are NULL.
    stmt.setInt(5,fileType);

    // Only the first debug call is guarded. The fileType line below runs whether or not debug
    // logging is enabled.
    if (m_logger.isEnabledFor(Priority.DEBUG))
      m_logger.debug("DatapumpPLSQLGenerator: addFileStmt():" );
      m_logger.debug(" fileType: " + fileType);
    return stmt;
  }

  /**
   * this generates the following PL/SQL statement
   *
   *   begin
   *      dbms_datapump.start_job(handle => ?, skip_current => ?,abort_step => ?);
   *   end;
   * @param conn
   * @param handle
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public  static OracleCallableStatementDP startJobStmt(OracleConnection conn,int handle, boolean printOnly) throws SQLException
  {
    // Both skip_current and abort_step default to 0.
    return startJobStmt(conn,handle,0, 0, printOnly);
  }

  /**
   * this generates the following PL/SQL statement
   *
   *   begin
   *      dbms_datapump.start_job(handle => ?, skip_current => ?,abort_step => ?);
   *   end;
   * @param conn
   * @param handle
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public  static OracleCallableStatementDP startJobStmt(OracleConnection conn,int handle,int abortStep, boolean printOnly) throws SQLException
  {
    return startJobStmt(conn,handle,0, abortStep, printOnly);
  }


  /**
   * this generates the following PL/SQL statement
   *
   *   begin
   *      dbms_datapump.start_job(handle => ?, skip_current => ?,abort_step => ?);
   *   end;
   * @param conn
   * @param handle  datapump job handle
   * @param skipCurrent TRUE if current step to be skipped
   * @param abortStep
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public  static OracleCallableStatementDP startJobStmt(OracleConnection conn,
                                                        int handle,
                                                        int skipCurrent,
                                                        int abortStep, boolean printOnly) throws SQLException
  {
    if (m_logger.isEnabledFor(Priority.DEBUG)){
      m_logger.debug("DatapumpPLSQLGenerator: startJobStmt()");
    }

    OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                              "  begin \n" +
                              "     dbms_datapump.start_job(handle => ?, skip_current => ?, abort_step => ?); \n" +
                              "  end;", printOnly);

    stmt.clearParameters();
    stmt.setInt(1,handle);
    stmt.setInt(2,skipCurrent);
    stmt.setInt( 3, abortStep );
    return stmt;
  }

    /**
     * this generated the following PL/SQL statement
     *
     *  declare
     *       status Ku$_Status1010;
     *       job_state varchar2(30);
     *  begin
     *
     *       dbms_datapump.start_job(handle => ?,
     *                               skip_current => 0,
     *                               abort_step => ?);
     *
     *      LOOP
     *         dbms_datapump.get_status(handle => ?,
     *                                  mask => 13,
     *                                  timeout => -1,
     *                                  job_state => job_state,
     *                                  status => status);
     *         EXIT WHEN job_state = ?; -- done if COMPLETED, STOPPED, NOT RUNNING, etc..
     *        end LOOP;
     *  end;
     *
     * @param conn
     * @param handle
     * @param abortStep
     * @param waitStatus - the job state to loop until (COMPLETED, STOPPED, etc..)
     * @param printOnly
     * @return OracleCallableStatementDP
     * @throws SQLException
     */
    public  static OracleCallableStatementDP startJobWaitJobStmt(OracleConnection conn,int handle,int abortStep, String waitStatus, boolean printOnly) throws SQLException
    {
        // The block starts the job and then waits inside the database until get_status reports
        // waitStatus. If the job never reaches that state, the call does not return.
        OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                                  "declare \n" +
                                  " status Ku$_Status1010;\n" +
                                  " job_state varchar2(30);\n " +
                                  "  begin \n" +
                                  "      dbms_datapump.start_job(handle => ?, skip_current => ?, abort_step => ?); \n" +
                                  "     LOOP\n" +
                                  "        dbms_datapump.get_status(handle => ?, mask => ?, timeout => ?, job_state => job_state, status => status);\n" +
                                  "       EXIT WHEN job_state = ?;\n" +
                                  "      end LOOP;\n" +
                                  "   end;",
                                  printOnly);

        stmt.clearParameters();
        // The handle is bound twice, at 1 and at 4, because start_job and get_status each take
        // their own marker.
        stmt.setInt(1,handle);
        stmt.setInt(2,0);
        stmt.setInt(3,abortStep);
        stmt.setInt(4,handle);
        // The mask is fixed at 13 and the timeout at -1, as the block's comment also shows.
        stmt.setInt(5, 13);
        stmt.setInt(6,-1);
        stmt.setString(7,waitStatus);

        return stmt;
    }

    /**
     * this generates the following PL/SQL statement
     *
     *  declare
     *       status Ku$_Status1010;
     *       job_state varchar2(30);
     *       bytes_processed number;
     *  begin
     *
     *       dbms_datapump.start_job(handle => ?,
     *                               skip_current => 0,
     *                               abort_step => ?);
     *
     *      LOOP
     *         dbms_datapump.get_status(handle      => ?,
     *                                  mask        => 13,
     *                                  timeout     => -1,
     *                                  job_state   => job_state,
     *                                  status      => status);
     *        bytes_processed := status.job_status.total_bytes;
     *        EXIT WHEN job_state = ?; -- done if COMPLETED, STOPPED, NOT RUNNING, etc..
     *        end LOOP;
     *      ? := bytes_processed;
     *  end;
     *
     * @param conn
     * @param handle
     * @param abortStep
     * @param waitStatus - the job state to loop until (COMPLETED, STOPPED, etc..)
     * @param printOnly
     * @return OracleCallableStatementDP
     * @throws SQLException
     */
    public  static OracleCallableStatementDP EstimateJobStmt(OracleConnection conn,int handle,int abortStep, String waitStatus, boolean printOnly) throws SQLException
    {
        // This works like startJobWaitJobStmt, but it also keeps the total_bytes value from the
        // last status it reads.
        OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                                  "declare \n" +
                                  " status Ku$_Status1010;\n" +
                                  " job_state varchar2(30);\n" +
                                  " bytes_processed number;\n " +
                                  "  begin \n" +
                                  "      dbms_datapump.start_job(handle => ?, skip_current => ?, abort_step => ?); \n" +
                                  "     LOOP\n" +
                                  "        dbms_datapump.get_status(handle => ?, mask => ?, timeout => ?, job_state => job_state, status => status);\n" +
                                  "       bytes_processed := status.job_status.total_bytes;\n" +
                                  "       EXIT WHEN job_state = ?;\n" +
                                  "      end LOOP;\n" +
                                  "      ? := bytes_processed;\n" +
                                  "  end;",
                                  printOnly);

        stmt.clearParameters();
        stmt.setInt(1,handle);
        stmt.setInt(2,0);
        stmt.setInt(3,abortStep);
        stmt.setInt(4,handle);
        stmt.setInt(5, 13);
        stmt.setInt(6,-1);
        stmt.setString(7,waitStatus);
        // Out parameter 8 receives the byte count from the final loop pass, which is the one whose
        // state matched waitStatus.
        stmt.registerOutParameter(8,Types.NUMERIC);

        return stmt;
    }

  /**
   * this generates the following PL/SQL statement
   *
   *    begin
   *      ? := dbms_datapump.attach(job_name => ?,job_owner => ?);
   *    end;
   * @param conn
   * @param jobName
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public static  OracleCallableStatementDP attachStmt(OracleConnection conn, String jobName, boolean printOnly) throws SQLException
  {
      // Passing "" for the owner binds NULL, so attach is called without an explicit owner.
      return attachStmt(conn,jobName,"", printOnly);
  }

  /**
   * this generates the following PL/SQL statement
   *
   *    begin
   *      ? := dbms_datapump.attach(job_name => ?,job_owner => ?);
   *    end;
   * @param conn
   * @param jobName
   * @param jobOwner
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public static OracleCallableStatementDP attachStmt(OracleConnection conn,
                                        String jobName,
                                        String jobOwner, boolean printOnly)
    throws SQLException
  {
    if (m_logger.isEnabledFor(Priority.DEBUG))
      m_logger.debug("DatapumpPLSQLGenerator: attachStmt(): jobName: " + jobName + " jobOwner: " + jobOwner);

    OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                              "  begin \n" +
                              "     ? := dbms_datapump.attach(job_name => ?, job_owner => ?); \n" +
                              "  end;", printOnly);

    stmt.clearParameters();
    // The attached job handle comes back through out parameter 1.
    stmt.registerOutParameter(1,Types.NUMERIC);
    stmt.setString(2,jobName);
    if(jobOwner != null && !jobOwner.trim().equals(""))
      stmt.setString(3,jobOwner);
    else
      stmt.setNull(3,Types.VARCHAR);

    return stmt;
  }

  /**
   * this generates the following PL/SQL statement
   *
   *    begin
   *      dbms_datapump.detach(handle => ?);
   *    end;
   * @param conn
   * @param handle
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public  static OracleCallableStatementDP detachStmt(OracleConnection conn,int handle, boolean printOnly) throws SQLException
  {
    if (m_logger.isEnabledFor(Priority.DEBUG))
      m_logger.debug("DatapumpPLSQLGenerator: detachStmt()");

    OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                              "  begin \n" +
                              "     dbms_datapump.detach(handle => ?); \n" +
                              "  end;", printOnly);
    stmt.clearParameters();
    stmt.setInt(1,handle);
    return stmt;
  }

  /**
   * This builds a log_entry call.
   */
  public static OracleCallableStatementDP logEntryStmt(OracleConnection conn,
                                          int handle,
                                          String message,
                                          int logFileEntryOnly, boolean printOnly)
    throws SQLException
  {
    if (m_logger.isEnabledFor(Priority.DEBUG))
      m_logger.debug("DatapumpPLSQLGenerator: logEntryStmt()");

      OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                                "  begin \n" +
                                "     dbms_datapump.log_entry(handle => ?, message => ?, log_file_only => ?); \n" +
                                "  end;", printOnly);
    stmt.clearParameters();
    stmt.setInt(1,handle);
    stmt.setString(2,message);
    stmt.setInt(3,logFileEntryOnly);

    return stmt;
  }


  /**
   * this generates the following PL/SQL statement call
   *
   * begin
   *    dbms_datapump.get_status(handle => ?,
   *                             mask => ?,
   *                             timeout => ?,
   *                             job_state => ?,
   *                             status => ?);
   * end;
   * @param conn
   * @param handle
   * @param mask
   * @param timeout
   * @return OracleCallableStatementDP
   * @throws SQLException
   */

  public static OracleCallableStatementDP getStatusStmt(OracleConnection conn, int handle, int mask, int timeout, boolean printOnly) throws SQLException {

    OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                              "  begin \n" +
                              "     dbms_datapump.get_status(handle => ?, mask => ?, timeout => ?, job_state => ?, status => ?);\n" +
                              "  end;", printOnly);
    stmt.clearParameters();
    // A handle of 0 is bound as NULL instead of 0.
    if(handle==0)
       stmt.setNull(1,Types.INTEGER);
    else
      stmt.setInt(1,handle);
    stmt.setInt(2,mask);
    stmt.setInt(3,timeout);
    // The job state is registered as CHAR, so the value read back may be padded with trailing
    // blanks.
    stmt.registerOutParameter(4,Types.CHAR);
    // The status comes back as a STRUCT of type SYS.KU$_STATUS1010. The caller must read it as an
    // Oracle STRUCT.
    stmt.registerOutParameter(5,oracle.jdbc.OracleTypes.STRUCT,"SYS.KU$_STATUS1010");

    return stmt;

  }

  /**
   * this generates the following PL/SQL statement
   *
   *    begin
   *      dbms_datapump.stop_job(handle => ?, immediate => ?,keep_master => ?, delay => ?);
   *    end;
   * @param conn
   * @param handle
   * @param immediate
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public static OracleCallableStatementDP stopJobStmt(OracleConnection conn,
                                                      int handle,
                                                      int immediate,
                                                      int keepMaster,
                                                      int delay,
                                                      boolean printOnly) throws SQLException
  {
    if (m_logger.isEnabledFor(Priority.DEBUG))
      m_logger.debug("DatapumpPLSQLGenerator: stopJobStmt()");

    OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                              "  begin \n" +
                              "     dbms_datapump.stop_job(handle => ?, immediate => ?, keep_master => ?, delay => ?); \n" +
                              "  end;", printOnly);

    stmt.clearParameters();
    stmt.setInt(1,handle);
    stmt.setInt( 2, immediate );
    stmt.setInt( 3, keepMaster);
    stmt.setInt( 4, delay );

    return stmt;
  }


  /**
   * this generates the following PL/SQL block
   *
   *  declare
   *    sqlcmd        varchar2(200);
   *    tmp_count     number;
   *    done          boolean;
   *   begin
   *      tmp_count := 0;
   *      done := false;
   *      while NOT done
   *        loop
   *          begin
   *            sqlcmd := ?;
   *            execute immediate sqlcmd into tmp_count;
   *            if tmp_count > 0 then
   *              done := true;
   *            end if;
   *          end;
   *        end loop;
   *     end;
   * @param conn
   * @param jobName
   * @param jobOwner
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public static OracleCallableStatementDP canAttachStmt(OracleConnection conn, String jobName,
                                           String jobOwner, boolean printOnly) throws SQLException
  {
    if (m_logger.isEnabledFor(Priority.DEBUG))
      m_logger.debug("DatapumpPLSQLGenerator: canAttachStmt()");

    // The block loops until the bound query counts at least one row. It has no exit other than a
    // positive count or an error, so it blocks for as long as no matching row appears.
    OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                              " declare\n" +
                              "   sqlcmd        varchar2(200);\n" +
                              "   tmp_count     number;\n" +
                              "   done          boolean;\n" +
                              "  begin\n" +
                              "     tmp_count := 0;\n" +
                              "     done := false;\n" +
                              "     while NOT done\n" +
                              "       loop\n" +
                              "         begin\n" +
                              "           sqlcmd := ?;\n" +
                              "           execute immediate sqlcmd into tmp_count;\n" +
                              "           if tmp_count > 0 then\n" +
                              "             done := true;\n" +
                              "           end if;\n" +
                              "         end;\n" +
                              "       end loop;\n" +
                              "    end;\n", printOnly);

    stmt.clearParameters();
    String jobState = "NOT RUNNING";

    // The job name and owner are pasted into the query text, so their single quotes are doubled
    // first; a name like O'X becomes O''X. The block selects only jobs in the NOT RUNNING state,
    // so it returns once such a row exists.
    String cmd = "select count(*) from dba_datapump_jobs where job_name='"+escapeQuotes(jobName)+"' and owner_name='"+escapeQuotes(jobOwner)+"' and state='"+jobState+"'";

    stmt.setString(1,cmd);

    return stmt;
  }

  /**
   * Doubles the single quotes so the value can be used inside a SQL string literal.
   * A null value is returned unchanged.
   */
  private static String escapeQuotes(String str)
  {
    // Applying this twice doubles quotes twice. It is called exactly once per value before
    // anything is inserted into SQL text.
    return (str == null) ? null : str.replace("'", "''");
  }

  /**
   * this generates the following PL/SQL statement
   *   begin
   *      dbms_datapump.create_job_view(handle => ?, view_name => ?);
   *   end;
   * @param conn
   * @param handle
   * @param viewName
   * @param printOnly
   * @return OracleCallableStatementDP
   * @throws SQLException
   */
  public static OracleCallableStatementDP createJobViewStmt(OracleConnection conn, 
                                                            int handle, 
                                                            String viewName,
                                                            boolean printOnly) throws SQLException
  {
    if (m_logger.isEnabledFor(Priority.DEBUG))
      m_logger.debug("DatapumpPLSQLGenerator: createJobViewStmt()");

    OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                              "  begin \n" +
                              "     dbms_datapump.create_job_view(handle => ?, view_name => ?); \n" +
                              "  end;", printOnly);
    stmt.clearParameters();
    stmt.setInt(1,handle);
    stmt.setString(2,viewName);
    return stmt; 
  }

  /**
   * This creates a job view by schema and job name instead of by handle. All three values are
   * bound as given, with no null substitution.
   */
  public static OracleCallableStatementDP createJobNamedViewStmt(OracleConnection conn, 
                                                                 String jobSchema, 
                                                                 String jobName,
                                                                 String viewName,
                                                                 boolean printOnly) throws SQLException
  {
    if (m_logger.isEnabledFor(Priority.DEBUG))
      m_logger.debug("DatapumpPLSQLGenerator: createJobNamedViewStmt()");

    // Here the job is named by schema and name, so no handle is bound.
    OracleCallableStatementDP stmt =  OracleCallableStatementDP.prepareCall(conn,
                              "  begin \n" +
                              "     dbms_datapump.create_job_view(job_schema => ?, job_name => ?, view_name => ?); \n" +
                              "  end;", printOnly);
    stmt.clearParameters();
    stmt.setString(1,jobSchema);
    stmt.setString(2,jobName);
    stmt.setString(3,viewName);
    return stmt; 
  }
}
