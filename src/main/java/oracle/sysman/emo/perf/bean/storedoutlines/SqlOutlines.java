/*
 * Migrates stored outlines through the database's dbms_spm.migrate_stored_outline function, either
 * at once over the bean's connection or as a scheduled job. Each public entry point branches on
 * the bean's migrate type. Bulk migration passes an attribute name and value. Other types pass the
 * outlines returned by getSearchOutlines as a NAME_LIST of quoted names. An immediate run converts
 * the function's CLOB report to a string and stores it on the bean, while a scheduled run wraps
 * the same call in a PL/SQL block that it hands to the ScheduleBean.
 */
package oracle.sysman.emo.perf.bean.storedoutlines;

import java.io.IOException;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.bean.ScheduleBean;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;

public class SqlOutlines
{
  /**
   * Attribute value that selects every outline; StoredOutlinesBean also compares against it when
   * counting outlines to migrate.
   */
  final static String                ALL                           = "all";
  
  final static String                CATEGORY                      = "category";
  
  /**
   * Counts how many of the two privileges the session holds; hasMigrateOutlinePrivilege grants
   * permission only for a count of 2.
   */
  private static final String        MIGRATE_PRIVS_CHECK           = "select count(*) from session_privs "
      + " where upper(privilege) = 'ADMINISTER SQL MANAGEMENT OBJECT'"
      + "     or upper(privilege) = 'ALTER ANY OUTLINE'";
  
  /**
   * Used for ALL: the attribute is fixed in the text, so only the result placeholder exists and
   * nothing is bound.
   */
  private static final String        MIGRATE_ALL_SQL               = "{? = call "
      + "dbms_spm.migrate_stored_outline(attribute_name=>'all')}";
  
  /**
   * Placeholder 1 receives the report, 2 the attribute name and 3 the attribute value as a CLOB.
   */
  private static final String        MIGRATE_ATTRIBUTE_SQL         = "{? = call "
      + "dbms_spm.migrate_stored_outline(?, ?)}";
  
  /**
   * Only static members are used, so no instances are made.
   */
  private SqlOutlines()
  {
  }
  
  private static String getMigrateOutlinesSql(String attributeName)
  {
    if (ALL.equals(attributeName))
      return MIGRATE_ALL_SQL;
    else
      return MIGRATE_ATTRIBUTE_SQL;
  }
  
  public static void migrateOutlinesNow(StoredOutlinesBean dataBean)
      throws SQLException, IOException
  {
    OracleConnection connection = dataBean.getConnection();
    String report = null;
    // Bulk migration uses the attribute/value pair; any other type migrates the list chosen by
    // getSearchOutlines.
    if (StoredOutlinesBean.BULK_MIGRATE.equals(dataBean.getMigrateType()))
      report = migrateOutlinesNow(connection, dataBean.getBulkAttribute(),
          dataBean.getBulkValue());
    else
      report = migrateOutlinesNow(connection, dataBean.getSearchOutlines());
    dataBean.setMigrateReport(report);
  }
  
  private static String getSearchMigrateQuery(List list)
  {
    StringBuffer searchQuery = new StringBuffer();
    searchQuery.append("{? = call dbms_spm.migrate_stored_outline(");
    searchQuery.append(getNameList(list));
    searchQuery.append(")}");
    return searchQuery.toString();
  }
  
  /**
   * Renders names as a literal argument, e.g. outlines A and B give
   * outln_list=>DBMS_SPM.NAME_LIST('A','B'); names are escaped and inlined because the list length
   * varies. An empty list gives an empty NAME_LIST().
   */
  private static String getNameList(List list)
  {
    final StringBuffer str = new StringBuffer();
    str.append("outln_list=>");
    str.append("DBMS_SPM.NAME_LIST(");
    for(int i=0;i< list.size();i++)
    {
        // A comma goes before every name but the first, so there is no trailing separator.
        if(i!=0)
          str.append(",");
        str.append("'");
        String outlineName = ((StoredOutlinesBean.Outline)list.get(i)).getName();
        str.append(SqlUtil.escapeForSql(outlineName));
        str.append("'");
    }
    str.append(")");
    return str.toString();                              
  }
  
  private static String migrateOutlinesNow(OracleConnection connection, List outlines)
  throws SQLException, IOException
{
    OracleCallableStatement stmt = null;
    
    try
    {
      String sql = getSearchMigrateQuery(outlines);
      stmt = (OracleCallableStatement) connection.prepareCall(sql);
      // The only placeholder is the function result, registered as a CLOB so a long report can
      // come back.
      stmt.registerOutParameter(1, Types.CLOB);
      stmt.execute();
      
      Clob clob = stmt.getClob(1);
      return SqlUtil.convertClobToString(clob);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  private static String migrateOutlinesNow(OracleConnection connection,
      String attributeName, String attributeValue) throws SQLException,
      IOException
  {
    OracleCallableStatement stmt = null;
    
    try
    {
      String sql = getMigrateOutlinesSql(attributeName);
      stmt = (OracleCallableStatement) connection.prepareCall(sql);
      
      // For ALL the SQL has only the result placeholder, so nothing else may be bound; otherwise,
      // e.g. category with DEFAULT, the name is bound as a string and the value is wrapped in a
      // CLOB.
      if (!ALL.equals(attributeName))
      {
        stmt.setString(2, attributeName);
        
        CLOB attrValueClob = SqlUtil.getClob(connection, attributeValue);
        stmt.setCLOB(3, attrValueClob);
      }
      
      stmt.registerOutParameter(1, Types.CLOB);
      stmt.execute();
      
      Clob clob = stmt.getClob(1);
      return SqlUtil.convertClobToString(clob);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Job body for list migration: declares a CLOB, assigns it the function result over the
   * NAME_LIST, and ends the block; the report stays in that local variable.
   */
  private static String getMigrateOutlinesJobAction(List outlines)
  {
    StringBuffer buffer = new StringBuffer();
    appendMigratePreamble(buffer);
    buffer.append(" report:=");
    buffer.append("dbms_spm.migrate_stored_outline(");
    buffer.append(getNameList(outlines));
    buffer.append(");\n");
    buffer.append("end;\n");
    return buffer.toString();
  }
  
  private static String getMigrateOutlinesJobAction(String attributeName,
      String attributeValue)
  {
    StringBuffer buffer = new StringBuffer();
    appendMigratePreamble(buffer);
    appendMigrateCall(buffer, attributeName, attributeValue);
    buffer.append("end;\n");
    return buffer.toString();
  }
  
  private static void appendMigratePreamble(StringBuffer buffer)
  {
    buffer.append("declare\n");
    buffer.append("  report      clob;\n");
    buffer.append("begin \n");
  }
  
  /**
   * The job body is plain text, so both values are escaped and inlined as literals; e.g. category
   * and DEFAULT give report:=dbms_spm.migrate_stored_outline('category', 'DEFAULT'); followed by a
   * newline.
   */
  private static void appendMigrateCall(StringBuffer buffer,
      String attributeName, String attributeValue)
  {
    buffer.append(" report:=");
    
    buffer.append("dbms_spm.migrate_stored_outline(");
    
    String attrNameEscaped = SqlUtil.escapeForSql(attributeName);
    String attrValueEscaped = SqlUtil.escapeForSql(attributeValue);
    
    buffer.append("'").append(attrNameEscaped).append("'");
    
    buffer.append(", ");
    
    buffer.append("'").append(attrValueEscaped).append("'").append(");\n");
  }
  
  private static String scheduleMigrateOutlinesJob(ScheduleBean scheduleBean,
      String attributeName, String attributeValue) throws SQLException
  {
    String jobAction = getMigrateOutlinesJobAction(attributeName, attributeValue);
    String sql = scheduleBean.getJobDefinition(jobAction, true, false);
    return scheduleMigrateOutlinesJob(scheduleBean, sql);
  }
  
  /**
   * Executes the job-definition SQL with a plain statement, closing it even on failure, then
   * returns the job name the ScheduleBean holds.
   */
  private static String scheduleMigrateOutlinesJob(ScheduleBean scheduleBean,
      String sql) throws SQLException
  {
    Statement stmt = null;
    try
    {
      stmt = scheduleBean.getConnection().createStatement();
      stmt.execute(sql);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
    return scheduleBean.getJobName();
    
  }
  
  private static String scheduleMigrateOutlinesJob(ScheduleBean scheduleBean,
          List outlines) throws SQLException
  {
    String jobAction = getMigrateOutlinesJobAction(outlines);
    String sql = scheduleBean.getJobDefinition(jobAction, true, false);
    return scheduleMigrateOutlinesJob(scheduleBean, sql);
  }

  public static String scheduleMigrateOutlinesJob(ScheduleBean scheduleBean,
      StoredOutlinesBean dataBean) throws SQLException
{
  // Same dispatch as migrateOutlinesNow, but returns the scheduled job's name instead of storing a
  // report.
  if (StoredOutlinesBean.BULK_MIGRATE.equals(dataBean.getMigrateType()))
    return scheduleMigrateOutlinesJob(scheduleBean,
        dataBean.getBulkAttribute(), dataBean.getBulkValue());
  else
    return scheduleMigrateOutlinesJob(scheduleBean, dataBean.getSearchOutlines());
}
  static Boolean hasMigrateOutlinePrivilege(OracleConnection connection)
      throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Boolean hasMigratePriv = Boolean.FALSE;
    try
    {
      stmt = connection.prepareStatement(MIGRATE_PRIVS_CHECK);
      rs = stmt.executeQuery();
      int countPrivs = 0;
      // The count query yields one row; if none comes back the count stays 0.
      while (rs.next())
      {
        countPrivs = rs.getInt("count(*)");
      }
      // A count of 1 means only one privilege is held and gives FALSE.
      hasMigratePriv = countPrivs == 2 ? Boolean.TRUE : Boolean.FALSE;      
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return hasMigratePriv;
  }
}
