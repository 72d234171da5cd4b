package oracle.sysman.db.list.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The rows of the database list, as a tree: the query manager adds one row a
 * target together with the GUID of its parent target, then
 * {@link #fixupParentChild()} hangs each row under its parent (rows without a
 * parent in the list become root rows). The tree also holds the current
 * simple search: the row matcher, and a find count that goes up with each
 * search so that rows recompute their cached visible children.
 *
 * The tree lives in view scope with its model; repeated strings (types,
 * property values) are shared through {@link #viewScopeIntern(String)} to
 * keep it small.
 */
public class DBListTree
{
  /** Rows by target GUID, in the order they were added. */
  private final Map<String, DBRow> m_rowsByGuid = new LinkedHashMap<String, DBRow>();

  /** Parent target GUID of each row added by the query, when it has one. */
  private final Map<DBRow, String> m_parentGuids = new IdentityHashMap<DBRow, String>();

  /** Rows without a parent in the list, set by fixupParentChild(). */
  private List<DBRow> m_rootRows = new ArrayList<DBRow>();

  /** Shared instances of repeated strings. */
  private final Map<String, String> m_internPool = new HashMap<String, String>();

  /** EZConnect strings (host:port/service:DEDICATED) of the Recovery Appliances. */
  private final List<String> m_raEZConnectStrings = new ArrayList<String>();

  /** Matcher of the current search, null when every row is shown. */
  private DBRowMatcher m_rowMatcher = null;

  /** Goes up by one with each new search (or reset of the search). */
  private long m_findCount = 0;

  /** Column manager of the list, given by prepareForSearch(). */
  private DBListColumnManager m_columnMgr = null;

  /** Visible root rows, cached for one find count. */
  private List<DBRow> m_visibleRootRows = null;
  private long m_visibleRootRowsFindCount = -1;

  public DBListTree()
  {
  }

  /**
   * Creates the row of a target and adds it to the tree. A second row for
   * the same GUID replaces the first.
   * @param targetGuid GUID of the target.
   * @param parentGuid GUID of the target the row is shown under, or null.
   * @return the new row, to be filled by the caller.
   */
  DBRow addRow(String targetGuid, String parentGuid)
  {
    String guid = viewScopeIntern(targetGuid);
    DBRow row = new DBRow(this, guid);
    DBRow old = m_rowsByGuid.put(guid, row);
    if (old != null)
    {
      m_parentGuids.remove(old);
    }
    if (parentGuid != null)
    {
      m_parentGuids.put(row, viewScopeIntern(parentGuid));
    }
    return row;
  }

  /** @return the row of a target, or null. */
  DBRow getRow(String targetGuid)
  {
    return m_rowsByGuid.get(targetGuid);
  }

  /**
   * Records the EZConnect string of a Recovery Appliance, so rows can tell
   * primaries protected by one.
   */
  void addRecoveryApplianceEZConnectString(String ezConnectString)
  {
    if (ezConnectString != null && ezConnectString.length() > 0)
    {
      m_raEZConnectStrings.add(viewScopeIntern(ezConnectString));
    }
  }

  public boolean hasRecoveryApplianceEZConnectStrings()
  {
    return !m_raEZConnectStrings.isEmpty();
  }

  public List<String> getRecoveryApplianceEZConnectStrings()
  {
    return Collections.unmodifiableList(m_raEZConnectStrings);
  }

  /**
   * @return the shared instance of a string equal to the given one (the
   *         given one the first time); null for null.
   */
  public String viewScopeIntern(String value)
  {
    if (value == null)
    {
      return null;
    }
    String shared = m_internPool.get(value);
    if (shared == null)
    {
      m_internPool.put(value, value);
      shared = value;
    }
    return shared;
  }

  /**
   * Hangs every row under its parent row. A row whose parent is not in the
   * list (or that has none) becomes a root row. Rows are handled in the
   * order they were added, so group rows and children keep the query's order
   * until they are sorted for display.
   */
  public void fixupParentChild()
  {
    List<DBRow> roots = new ArrayList<DBRow>();
    for (DBRow row : m_rowsByGuid.values())
    {
      String parentGuid = m_parentGuids.get(row);
      DBRow parent = (parentGuid == null) ? null : m_rowsByGuid.get(parentGuid);
      if (parent != null && parent != row)
      {
        parent.addChild(row);
      }
      else
      {
        roots.add(row);
      }
    }
    m_rootRows = roots;
    m_visibleRootRows = null;
    m_visibleRootRowsFindCount = -1;
  }

  /**
   * Gets the tree ready for simple searches.
   * @param columnMgr column manager of the list; a searched column is shown
   *        through it.
   * @param showAllRows true to clear any search, so every row is shown.
   */
  public void prepareForSearch(DBListColumnManager columnMgr, boolean showAllRows)
  {
    m_columnMgr = columnMgr;
    if (showAllRows)
    {
      m_rowMatcher = null;
      m_findCount++;
    }
  }

  /**
   * Runs a simple search: afterwards only rows whose column contains the
   * text (in any case), and their ancestors, are visible. An empty text, or
   * an unknown column, shows every row. The searched column is shown.
   * @param findDrop column key to search (see DBListModel).
   * @param findText text to look for.
   */
  public void doFind(String findDrop, String findText)
  {
    String text = (findText == null) ? "" : findText.trim();
    if (text.length() == 0)
    {
      m_rowMatcher = null;
    }
    else
    {
      m_rowMatcher = DBRow.getFindMatcher(DBRow.getLocale(), findDrop, text);
      if (m_rowMatcher != null && m_columnMgr != null)
      {
        m_columnMgr.setColumnVisible(findDrop, true);
      }
    }
    m_findCount++;
  }

  /** @return the count of searches made, for the rows' caches. */
  public long getFindCount()
  {
    return m_findCount;
  }

  /** @return the matcher of the current search, null when every row is shown. */
  public DBRowMatcher getRowMatcher()
  {
    return m_rowMatcher;
  }

  /**
   * @return the root rows visible under the current search, sorted by
   *         display name; an empty list when none is.
   */
  public List<DBRow> getVisibleRootrows()
  {
    if (m_visibleRootRows == null || m_visibleRootRowsFindCount != m_findCount)
    {
      List<DBRow> rows = DBRow.visibleRows(this, m_rootRows);
      m_visibleRootRows = (rows == null) ? new ArrayList<DBRow>() : rows;
      m_visibleRootRowsFindCount = m_findCount;
    }
    return m_visibleRootRows;
  }
}
