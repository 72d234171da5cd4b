package oracle.sysman.emo.util.data;

import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.DBJobObject;

/**
 * Table bean for the tables of a dump file that can be chosen for a table import. Each entry is
 * "OWNER.TABLE"; the list comes from the import read and is kept in the parent ImportBean, and
 * the user and table search filters show a part of it.
 */
public class ImportAvailTablesTableBean extends AvailTableBean
{
  private String m_userSearchFilter = "";
  private String m_tableSearchFilter = "";
  private ImportBean m_parentBean = null;
  private TableComparator m_comparator = null;

  /** All tables of the dump file, of which the filters show a part */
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
    m_parentBean.setAvailableTables(objects);
  }

  public Vector getAvailObjects()
  {
    Vector objects = m_parentBean.getAvailableTables();
    return (objects == null) ? new Vector() : objects;
  }

  public String getUserSearchFilter()
  {
    return m_userSearchFilter;
  }

  /**
   * A null filter is ignored. Unquoted text is uppercased with the parent's locale, while quoted
   * text keeps its case and its quotes.
   */
  public void setUserSearchFilter(String searchFilter)
  {
    if (null != searchFilter)
    {
      if (!SearchKeyUtils.isDoubleQuoted(searchFilter))
      {
        searchFilter = searchFilter.toUpperCase(m_parentBean.getLocale());
      }
      m_userSearchFilter = searchFilter;
    }
  }

  public String getTableSearchFilter()
  {
    return m_tableSearchFilter;
  }

  /**
   * Same rules as setUserSearchFilter.
   */
  public void setTableSearchFilter(String searchFilter)
  {
    if (null != searchFilter)
    {
      if (!SearchKeyUtils.isDoubleQuoted(searchFilter))
      {
        searchFilter = searchFilter.toUpperCase(m_parentBean.getLocale());
      }
      m_tableSearchFilter = searchFilter;
    }
  }

  /**
   * Resets both filters to empty, which the filter treats the same as no filter.
   */
  public void clearSearchFilters()
  {
    super.clearSearchFilters();
    m_userSearchFilter = "";
    m_tableSearchFilter = "";
  }

  public String filterAvailObjects(Vector searchFilter, Vector selObjectNames, EMConnection conn)
  {
    return filterAvailObjects(searchFilter, selObjectNames, conn, false);
  }

  /**
   * Shows the tables of the dump file whose owner and name match the filters (element 0 the user
   * filter, element 1 the table filter, with "*" and "%" as wildcards), leaving out the names
   * already selected. With fewer than two filter elements every table is shown and the stored
   * filters are reset. The names come from the import read, so no database is queried and null is
   * always returned; the filters are always cleaned the same way, whatever
   * bAlwaysCleanFilterString says.
   */
  public String filterAvailObjects(Vector searchFilter, Vector selObjectNames, EMConnection conn,
                                   boolean bAlwaysCleanFilterString)
  {
    setShowTable(true);

    String userFilter = "%";
    String tableFilter = "%";
    if ((null != searchFilter) && (searchFilter.size() >= 2))
    {
      userFilter = SearchKeyUtils.convertSearchKey((String)searchFilter.elementAt(0));
      tableFilter = SearchKeyUtils.convertSearchKey((String)searchFilter.elementAt(1));
    }
    else
    {
      setUserSearchFilter("");
      setTableSearchFilter("");
    }

    // A new read of the dump file replaces the parent's list: take it as the full list.
    Vector current = m_parentBean.getAvailableTables();
    if (m_allObjects == null || current != m_published)
    {
      m_allObjects = (current == null) ? new Vector() : new Vector(current);
    }

    m_items = new Vector();
    for (int i = 0; i < m_allObjects.size(); i++)
    {
      String fullname = (String)m_allObjects.elementAt(i);
      int index = (fullname == null) ? -1 : fullname.indexOf(".");
      String owner = (index > 0) ? fullname.substring(0, index) : "";
      String table = (index > 0) ? fullname.substring(index + 1) : fullname;
      if (ImportAvailUsersTableBean.matchesLike(owner, userFilter)
          && ImportAvailUsersTableBean.matchesLike(table, tableFilter))
      {
        m_items.addElement(fullname);
      }
    }

    setAvailObjects(m_items);
    if (selObjectNames != null)
    {
      removeAvailObjectNames(selObjectNames);
    }
    m_published = m_parentBean.getAvailableTables();
    // Discard the old UI data source so that it will be re-built
    m_tableUIDataSource = null;
    return null;
  }

  // Column names: SCHEMA and TABLE
  public String[] getColumnNames()
  {
    String columnNames[] = new String[2];
    columnNames[0] = getString("SCHEMA");
    columnNames[1] = getString("TABLE");
    return columnNames;
  }

  public int getColumnCount()
  {
    return 2;
  }

  public Comparator getComparator()
  {
    if (m_comparator == null)
    {
      m_comparator = new TableComparator(0);
    }
    return m_comparator;
  }

  // Split SCHEMA.NAME into its schema and name parts
  public Object getDataAt(Object data, int columnIndex)
  {
    String fullname = (String)data;
    int index = fullname.indexOf(".");
    if (index > 0)
    {
      if (columnIndex == 0)
      {
        return fullname.substring(0, index);
      }
      else if (columnIndex == 1)
      {
        return fullname.substring(index + 1);
      }
    }
    return fullname;
  }

  // Build SCHEMA.NAME for each of the given row indexes
  public Vector getAvailObjectNames(Vector rows)
  {
    Vector names = new Vector();
    AvailTableUIDataSource objectTable = getAvailTableTable();
    int numRows = objectTable.getRowCount();

    Enumeration e = rows.elements();
    while (e.hasMoreElements())
    {
      int index = Integer.parseInt((String)e.nextElement());
      if (index < numRows)
      {
        names.addElement((String)objectTable.getDataAt(index, 0) + "." +
                         (String)objectTable.getDataAt(index, 1));
      }
    }
    return names;
  }

  /**
   * The table of available tables (the same data source as getAvailUserTable).
   */
  public AvailTableUIDataSource getAvailTableTable()
  {
    return getAvailUserTable();
  }
}
