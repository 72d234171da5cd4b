package oracle.sysman.emo.util.data;

import java.util.Vector;
import java.util.regex.Pattern;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.DBJobObject;

/**
 * Table bean for the tablespaces of a dump file that can be chosen for a tablespace import; the
 * list comes from the import read and is kept in the parent ImportBean.
 */
public class ImportAvailTablespacesTableBean extends AvailTableBean
{
  private ImportBean m_parentBean = null;

  /** All tablespaces of the dump file, of which the filter shows a part */
  private Vector m_allObjects = null;
  /** The list last handed to the parent, to see whether a new read replaced it */
  private Vector m_published = null;

  public void setParentBean(DBJobObject parentBean)
  {
    // The parent must be an ImportBean. Any other DBJobObject throws ClassCastException here.
    m_parentBean = (ImportBean)parentBean;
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
    m_parentBean.setAvailableTablespaces(objects);
  }

  public Vector getAvailObjects()
  {
    Vector objects = m_parentBean.getAvailableTablespaces();
    return (objects == null) ? new Vector() : objects;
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
   * Shows the tablespaces of the dump file that match the search filter (element 0, with "*" and "%"
   * as wildcards), leaving out the names already selected. The names come from the import read,
   * so no database is queried and null is always returned.
   */
  public String filterAvailObjects(Vector searchFilter, Vector selObjectNames, EMConnection conn)
  {
    setShowTable(true);

    String filter = "";
    if ((null != searchFilter) && (searchFilter.size() >= 1) && (searchFilter.elementAt(0) != null))
    {
      filter = (String)searchFilter.elementAt(0);
    }
    setSearchFilter(filter);
    String likeFilter = SearchKeyUtils.convertSearchKey(filter);

    // A new read of the dump file replaces the parent's list: take it as the full list.
    Vector current = m_parentBean.getAvailableTablespaces();
    if (m_allObjects == null || current != m_published)
    {
      m_allObjects = (current == null) ? new Vector() : new Vector(current);
    }

    m_items = new Vector();
    for (int i = 0; i < m_allObjects.size(); i++)
    {
      String name = (String)m_allObjects.elementAt(i);
      if (matchesLike(name, likeFilter))
      {
        m_items.addElement(name);
      }
    }

    setAvailObjects(m_items);
    if (selObjectNames != null)
    {
      removeAvailObjectNames(selObjectNames);
    }
    m_published = m_parentBean.getAvailableTablespaces();
    // Discard the old UI data source so that it will be re-built
    m_tableUIDataSource = null;
    return null;
  }

  public String[] getColumnNames()
  {
    String columnNames[] = new String[1];
    columnNames[0] = getString("TABLESPACE");
    return columnNames;
  }

  public int getColumnCount()
  {
    return 1;
  }

  /**
   * The table of available tablespaces (the same data source as getAvailUserTable).
   */
  public AvailTableUIDataSource getAvailTablespaceTable()
  {
    return getAvailUserTable();
  }

  /**
   * True when name (its double quotes left out) matches the LIKE pattern ("%" any text, "_" one
   * character), as SearchKeyUtils.convertSearchKey gives it.
   */
  static boolean matchesLike(String name, String pattern)
  {
    if (pattern == null || pattern.equals("") || pattern.equals("%"))
      return true;
    if (name == null)
      return false;
    String plain = SearchKeyUtils.isDoubleQuoted(name) ? SearchKeyUtils.stripDoubleQuotes(name) : name;
    StringBuilder regex = new StringBuilder();
    for (int i = 0; i < pattern.length(); i++)
    {
      char c = pattern.charAt(i);
      if (c == '%')
        regex.append(".*");
      else if (c == '_')
        regex.append('.');
      else
        regex.append(Pattern.quote(String.valueOf(c)));
    }
    return Pattern.matches(regex.toString(), plain);
  }
}
