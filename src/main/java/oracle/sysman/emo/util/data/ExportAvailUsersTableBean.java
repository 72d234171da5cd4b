package oracle.sysman.emo.util.data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.DBJobObject;

import org.apache.log4j.Category;

/**
 * Table bean for the users (schemas) that can be chosen for a schema export; the list is read
 * from the database with the search filter and kept in the parent ExportBean.
 */
public class ExportAvailUsersTableBean extends AvailTableBean
{
  private final static Category m_logger = Category.getInstance("em.jobs.datapump");
  private ExportBean m_parentBean = null;

  public void setParentBean(DBJobObject parentBean)
  {
    // The parent must be an ExportBean. Any other DBJobObject throws ClassCastException here.
    m_parentBean = (ExportBean)parentBean;
  }

  public DBJobObject getParentBean()
  {
    return m_parentBean;
  }

  public String getString(String MsgID)
  {
    return m_parentBean.getString(MsgID);
  }

  public void setAvailObjects(Vector objects)
  {
    m_parentBean.setAvailableUsers(objects);
  }

  public Vector getAvailObjects()
  {
    return m_parentBean.getAvailableUsers();
  }

  public String getSearchFilter()
  {
    return m_searchFilter;
  }

  /**
   * A null filter is ignored. Unquoted text is uppercased with the parent's locale, while quoted
   * text keeps its case and its quotes.
   */
  public void setSearchFilter(String searchFilter)
  {
    if (null != searchFilter)
    {
      if (!SearchKeyUtils.isDoubleQuoted(searchFilter))
      {
        searchFilter = searchFilter.toUpperCase(m_parentBean.getLocale());
      }
      m_searchFilter = searchFilter;
    }
  }

  /**
   * Rebuilds the list of available users from the search filter (element 0, with "*" and "%"
   * as wildcards) and pushes it to the parent ExportBean, leaving out the names already selected.
   * Returns the exception message if the lookup failed, otherwise null.
   */
  public String filterAvailObjects(Vector searchFilter, Vector selObjectNames, EMConnection conn)
  {
    String error = null;
    m_items = new Vector();
    PreparedStatement stmt = null;
    ResultSet result = null;

    setShowTable(true);

    String filter = "";
    if ((null != searchFilter) && (searchFilter.size() >= 1) && (searchFilter.elementAt(0) != null))
    {
      filter = (String)searchFilter.elementAt(0);
    }
    setSearchFilter(filter);
    String likeFilter = SearchKeyUtils.convertSearchKey(filter);

    try
    {
      // A user without DBA privileges can export only the own schema.
      if (!m_parentBean.isPrivilegedUser())
      {
        String user = m_parentBean.getTargetUserName();
        if (user != null && !(user.startsWith("\"") && user.endsWith("\"")))
        {
          user = user.toUpperCase();
        }
        m_items.addElement(user);
        setAvailObjects(m_items);
        removeAvailObjectNames(selObjectNames == null ? new Vector() : selObjectNames);
        m_tableUIDataSource = null;
        return null;
      }

      stmt = conn.prepareStatement("SELECT username FROM sys.dba_users WHERE username LIKE ? AND username NOT IN ('CTXSYS', 'DBSNMP', 'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', 'SI_INFORMTN_SCHEMA', 'SYS', 'XDB') AND EXISTS (SELECT 1 FROM sys.dba_objects WHERE owner = username) ORDER BY username");
      stmt.setString(1, likeFilter);
      result = stmt.executeQuery();
      while (result.next())
      {
        String name = result.getString(1);
        if (name != null)
        {
          m_items.addElement(name);
        }
      }
    }
    catch (Exception e)
    {
      error = e.getMessage();
      m_logger.error("ExportAvailUsersTableBean:filterAvailObjects :", e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    setAvailObjects(m_items);
    if (selObjectNames != null)
    {
      removeAvailObjectNames(selObjectNames);
    }
    // Discard the old UI data source so that it will be re-built
    m_tableUIDataSource = null;

    return error;
  }

  public String[] getColumnNames()
  {
    String columnNames[] = new String[1];
    columnNames[0] = getString("USER");
    return columnNames;
  }

  public int getColumnCount()
  {
    return 1;
  }
}
