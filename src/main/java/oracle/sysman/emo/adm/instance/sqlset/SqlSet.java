package oracle.sysman.emo.adm.instance.sqlset;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.sql.SqlEntity;

/**
 * Model of one SQL tuning set: its header (name, owner, description, statement count, dates, id)
 * and the statements it holds. The set is identified by its id when known (not -1), otherwise by
 * name and owner; see SqlSetInitializer, which loads both parts.
 */
public class SqlSet extends DBMonitoringObject
{
  private String m_name = null;
  private String m_owner = null;
  private String m_description = null;
  private int m_sqlCount = 0;
  private Timestamp m_created = null;
  private Timestamp m_lastModified = null;
  /**
   * -1 means the id is not known yet; SqlSetInitializer then looks the set up by name and owner.
   */
  private int m_id = -1;
  /**
   * Set when at least one statement's container id did not match a known container name.
   */
  private boolean m_hasUnmatchedPDBName = false;

  /**
   * Statements of the set (SqlEntity rows), filled by SqlSetInitializer.initializeSTSContent.
   */
  ArrayList m_STSContent = new ArrayList();

  private STSContentDataSource m_STSContentDataSource = null;
  private STSContentUIDataSource m_STSContentUIDataSource = null;

  public SqlSet()
  {
  }

  /**
   * Loads the header and then the statements of the set.
   */
  public void init(EMConnection con) throws SQLException
  {
    // the content is reloaded, so previous selections and flags no longer apply
    m_hasUnmatchedPDBName = false;
    SqlSetInitializer.initialize(this, con);
  }

  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
    String header = rb.getString("SQL_TUNING_SET");
    if (m_name != null && m_name.length() > 0)
      header = header + ": " + m_name;
    return header;
  }

  //------------------------------------------------------------------
  // Header properties
  //------------------------------------------------------------------

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public void setOwner(String owner)
  {
    m_owner = owner;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  public int getSqlCount()
  {
    return m_sqlCount;
  }

  public void setSqlCount(int sqlCount)
  {
    m_sqlCount = sqlCount;
  }

  public Timestamp getCreated()
  {
    return m_created;
  }

  public void setCreated(Timestamp created)
  {
    m_created = created;
  }

  public Timestamp getLastModified()
  {
    return m_lastModified;
  }

  public void setLastModified(Timestamp lastModified)
  {
    m_lastModified = lastModified;
  }

  public int getId()
  {
    return m_id;
  }

  public void setId(int id)
  {
    m_id = id;
  }

  public boolean getHasUnmatchedPDBName()
  {
    return m_hasUnmatchedPDBName;
  }

  public void setHasUnmatchedPDBName(boolean value)
  {
    m_hasUnmatchedPDBName = value;
  }

  /**
   * Name of the set as passed to the dictionary queries and DBMS_SQLTUNE calls. These values are
   * always bound, so the name is returned as stored (trimmed), with no quote escaping.
   */
  public String getStsNameForSql()
  {
    return (m_name == null) ? null : m_name.trim();
  }

  /**
   * Owner of the set as bound in the dictionary queries and DBMS_SQLTUNE calls; see
   * getStsNameForSql.
   */
  public String getStsOwnerForSql()
  {
    return (m_owner == null) ? null : m_owner.trim();
  }

  /**
   * Owner-qualified name, "OWNER.NAME", or just the name when the owner is unknown.
   */
  public String getQualifiedName()
  {
    if (m_owner == null || m_owner.length() == 0)
      return m_name;
    return m_owner + "." + m_name;
  }

  //------------------------------------------------------------------
  // Statements
  //------------------------------------------------------------------

  /**
   * Statements of the set as SqlEntity rows.
   */
  public ArrayList getSTSContent()
  {
    return m_STSContent;
  }

  /**
   * Table model for the statements. Built once and then reused; later calls hand the current
   * statement list to the wrapped data source.
   */
  public STSContentUIDataSource getSTSContentUIDataSource()
  {
    if (m_STSContentDataSource == null)
    {
      m_STSContentDataSource = new STSContentDataSource(m_STSContent);
      m_STSContentUIDataSource = new STSContentUIDataSource(m_STSContentDataSource);
      m_STSContentUIDataSource.setIndexOfFirstVisibleRow(0);
    }
    else
    {
      m_STSContentDataSource.setObjects(m_STSContent);
    }
    m_STSContentUIDataSource.setContextPath(getContextPath());
    m_STSContentUIDataSource.setTargetName(getTargetName() == null ? "" : getTargetName());
    m_STSContentUIDataSource.setTargetType(getTargetType() == null ? "" : getTargetType());
    m_STSContentUIDataSource.setV12cOrHigher(isV12cOrHigher());
    return m_STSContentUIDataSource;
  }

  private boolean isV12cOrHigher()
  {
    EMConnection con = getConnection();
    if (con == null)
      return false;
    try
    {
      return con.isVersionEqualOrHigher("12.1.0.0.0");
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /**
   * Statements currently selected in the content table.
   */
  public ArrayList getSelectedSqls()
  {
    ArrayList selected = new ArrayList();
    for (int i = 0; i < m_STSContent.size(); i++)
    {
      SqlEntity sql = (SqlEntity) m_STSContent.get(i);
      if (sql != null && sql.getSelected())
        selected.add(sql);
    }
    return selected;
  }

  /**
   * Texts of the selected statements, in table order; an empty array when nothing is selected.
   */
  public String[] getSelectedSqlTexts()
  {
    ArrayList selected = getSelectedSqls();
    String[] texts = new String[selected.size()];
    for (int i = 0; i < texts.length; i++)
      texts[i] = ((SqlEntity) selected.get(i)).getSqlText();
    return texts;
  }

  /**
   * Removes the selected statements from the set with DBMS_SQLTUNE.DELETE_SQLSET, one call per
   * statement, filtered on its sql_id and (from 10.2 on) plan hash value. The set name, filter and
   * owner are bound. The first failure stops the loop and is thrown.
   */
  public void deleteSql(EMConnection con) throws SQLException
  {
    if (con == null)
      throw new SQLException("No connection");

    ArrayList selected = getSelectedSqls();
    if (selected.isEmpty())
      return;

    boolean is10gR2 = con.isVersionEqualOrHigher("10.2.0.0.0");
    CallableStatement stmt = null;
    try
    {
      stmt = con.prepareCall(is10gR2 ? SqlSetSQLList.deleteSqlFromSts
                                     : SqlSetSQLList.deleteSqlFromSts_pre10gR2);
      for (int i = 0; i < selected.size(); i++)
      {
        SqlEntity sql = (SqlEntity) selected.get(i);
        stmt.setString(1, getStsNameForSql());
        stmt.setString(2, getDeleteFilter(sql, is10gR2));
        if (is10gR2)
          stmt.setString(3, getStsOwnerForSql());
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Basic filter selecting one statement. The filter is itself a SQL condition evaluated by
   * DBMS_SQLTUNE, so the sql_id literal has its quotes doubled.
   */
  private static String getDeleteFilter(SqlEntity sql, boolean withPlanHash)
  {
    String sqlId = sql.getSqlId() == null ? "" : sql.getSqlId().replace("'", "''");
    StringBuffer filter = new StringBuffer("sql_id = '").append(sqlId).append("'");
    if (withPlanHash)
      filter.append(" and plan_hash_value = ").append(sql.getPlanHashValue());
    return filter.toString();
  }
}
