package oracle.sysman.db.list.model;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps which columns of the database list are shown (the table's Show/Hide
 * choices). Columns are named by the column keys of {@link DBListModel}
 * (Name, Type, Version, ...). The name, type and version columns are shown
 * at first; the property columns are hidden until the user shows them or
 * searches on them. The page reads the state through
 * {@link #getVisible()}, e.g. <code>columnMgr.visible['Location']</code>.
 */
public class DBListColumnManager implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** Columns shown until the user changes them. */
  private static final Set<String> s_shownAtFirst = new HashSet<String>();
  static
  {
    Collections.addAll(s_shownAtFirst, DBListModel.NAME, DBListModel.TYPE, DBListModel.VERSION);
  }

  /** Every known column, in display order, with whether it is shown. */
  private final Map<String, Boolean> m_visible = new LinkedHashMap<String, Boolean>();

  public DBListColumnManager()
  {
    String[] columns = { DBListModel.NAME, DBListModel.TYPE, DBListModel.VERSION,
                         DBListModel.DEPLOYMENT_TYPE, DBListModel.LOCATION, DBListModel.CONTACT,
                         DBListModel.LINEOFBUSINESS, DBListModel.OS, DBListModel.PLATFORM,
                         DBListModel.SITE, DBListModel.COMMENT, DBListModel.CSI,
                         DBListModel.COSTCENTER, DBListModel.DEPARTMENT,
                         DBListModel.LIFECYCLESTATUS, DBListModel.ISDEDICATED };
    for (String column : columns)
    {
      m_visible.put(column, Boolean.valueOf(s_shownAtFirst.contains(column)));
    }
  }

  /**
   * @param column column key.
   * @return true when the column is shown; an unknown column is shown.
   */
  public boolean isColumnVisible(String column)
  {
    Boolean visible = m_visible.get(column);
    return (visible == null) || visible.booleanValue();
  }

  /**
   * Shows or hides a column. Unknown column keys are ignored.
   */
  public void setColumnVisible(String column, boolean visible)
  {
    if (m_visible.containsKey(column))
    {
      m_visible.put(column, Boolean.valueOf(visible));
    }
  }

  /**
   * @return a map view of the column states for the page: get(column) gives
   *         whether the column is shown (true for an unknown column), and
   *         put(column, value) shows or hides it.
   */
  public Map<String, Boolean> getVisible()
  {
    return new AbstractMap<String, Boolean>()
    {
      @Override
      public Set<Map.Entry<String, Boolean>> entrySet()
      {
        return Collections.unmodifiableMap(m_visible).entrySet();
      }

      @Override
      public Boolean get(Object key)
      {
        return Boolean.valueOf(isColumnVisible(String.valueOf(key)));
      }

      @Override
      public Boolean put(String key, Boolean value)
      {
        Boolean old = get(key);
        setColumnVisible(key, value != null && value.booleanValue());
        return old;
      }
    };
  }
}
