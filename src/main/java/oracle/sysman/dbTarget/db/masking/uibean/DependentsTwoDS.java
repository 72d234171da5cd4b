/*
 * Builds a read-only table model listing column dependencies found for a masking definition. The
 * constructor stores the definition, builds the localized column headers, and then loads the rows.
 * Loading happens in two steps: every row of the definition's columns table becomes a seed column;
 * a repository-side dependency analysis then returns child/parent pairs, and each pair becomes one
 * six-value row. Related columns that the same analysis reports are kept for callers of
 * getRelatedColumns. The per-cell link and tooltip lookups depend on the column ids and on the
 * definition's target and locale.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emo.cmu.CMUtilAssertionException;

public class DependentsTwoDS extends MaskingTwoDSBase {

  	/**
  	 * Supplies the locale, columns table, repository connection, GUIDs and link context, so it
  	 * must be set before any initialization runs.
  	 */
  	private MaskingDefinition m_definition = null;
    /**
     * Filled in place by the dependency analysis. It stays null until populate has run.
     */
    private GenDataObjectList m_relatedColumns;

    public DependentsTwoDS(MaskingDefinition definition) throws SQLException, CMUtilAssertionException {
      // Assigned first because both calls below read the definition.
      m_definition = definition;
      initializeEmptyTable(m_definition.getLocale());
      initializeRows();
    }

  /**
   * Keeps ids, types and display names as parallel arrays: each id is looked up in the message
   * bundle for the given locale, at the same index.
   */
  protected void initializeEmptyTable(Locale locale) {
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(),locale);

    m_columnIds = MaskingDescriptors.S_DEFINITION_DEP_COLUMNS_TWODS_IDS;
    m_columnTypes = MaskingDescriptors.S_DEFINITION_DEP_COLUMNS_TWODS_TYPES;

    m_columnNames = new String[m_columnIds.length];
    for (int i = 0,n = m_columnIds.length;i<n;i++) {
      m_columnNames[i] = CMUIUtils.getDisplayString(rb, m_columnIds[i]);
    }

    // Runs after m_columnIds is set, because alignment sizes its array from it.
    initializeSortingStatus();
    initializeColumnAlignment();
  }

  protected void initializeColumnAlignment() {
    m_columnAligns = new int[m_columnIds.length];
    for (int i = 0, n = m_columnIds.length; i < n; i++ ) {
      // Every column gets the same alignment value.
      m_columnAligns[i] = 200;
    }
  }


  protected void initializeRows() throws SQLException, CMUtilAssertionException {
    populate();
  }

  /**
   * Turns the definition's columns into seed items, runs the dependency analysis, and appends the
   * returned children as rows. The repository connection is closed in the finally block whether
   * the analysis succeeds or throws.
   */
  private void populate() throws SQLException, CMUtilAssertionException {
    Connection repConn = null;
    try {
      ColumnsTableUI columns = m_definition.getColumnsTable();
      GenDataObjectList seedcolumns = new GenDataObjectList(false);
      GenDataObjectList children = new GenDataObjectList(false);
      m_relatedColumns = new GenDataObjectList(false);
      DictionaryData col = null;

      for (int i = 0; i < columns.getRowCount(); i++) {
        // Columns table positions 0, 1, 3 and 4 are read as owner, table, column and column group;
        // position 2 is not used.
        String owner = (String)columns.getDataAt(i, 0);
        String table = (String)columns.getDataAt(i, 1);
        String column = (String)columns.getDataAt(i, 3);
        String columnGroup = (String)columns.getDataAt(i, 4);

        col = MaskingUtils.createOneColumnData(owner, table, column, columnGroup);
        seedcolumns.addItem(col);
      }

      // The connection is requested only after the seeds are built, so a failure while reading the
      // columns table never opens one.
      repConn = m_definition.getReposConnection();
      // The analysis writes its results into children and m_relatedColumns. The other list and the
      // map are passed fresh and are not kept afterwards.
      CommandQueryHandler.instance().doDependencyAnalysis(repConn,
                                                          seedcolumns,
                                                          new GenDataObjectList(false),
                                                          children,
                                                          m_relatedColumns,
                                                          new HashMap<>(),
                                                          m_definition.getAdmId(),
                                                          m_definition.getTargetGuid(),
                                                          m_definition.getSSGuid());

      populate(children);

    } catch (SQLException e) {
      throw e;
    } finally {
      JDBCUtil.close(repConn);
    }
  }

  public GenDataObjectList getRelatedColumns() {
    return m_relatedColumns;
  }

  /**
   * Appends one row per analysis result, in the order child owner, table, column, then parent
   * owner, table, column. The comparator receives one type code per value, six in all, matching
   * the row width.
   */
  protected void populate(GenDataObjectList columns) throws SQLException {
    int[] t = new int[6];
    for (int i = 0;i<6;i++) t[i] = 12;
    initializeComparator(t);
      
    // An existing row list is kept, so a second call appends rows rather than replacing them.
    if (m_rows==null) m_rows = new ArrayList();

    DictionaryData col = null;
    Object[] oneRow = null;
    int j = 0;
    for (int i=0;i < columns.getMax();i++) {
      oneRow = new Object[6];
      // Iterates up to getMax and reads each entry with getActualItem, casting it to
      // DictionaryData.
      col = (DictionaryData)columns.getActualItem(i);
      j = 0;
      oneRow[j++] = col.selectValue(null, "CHILD_OWNER");
      oneRow[j++] = col.selectValue(null, "CHILD_TABLE");
      oneRow[j++] = col.selectValue(null, "CHILD_COLUMN");
      oneRow[j++] = col.selectValue(null, "PARENT_OWNER");
      oneRow[j++] = col.selectValue(null, "PARENT_TABLE");      
      oneRow[j++] = col.selectValue(null, "PARENT_COLUMN");            
      m_rows.add(oneRow);
    }
  }

  /**
   * Returns null for a negative row or column or a column past the last id; the row's upper bound
   * is not checked here. A TABLE_NAME cell links to that table's data view, with the owner taken
   * from the OWNER column of the same row, a RULE cell gets an empty string, and any other cell
   * gets null.
   */
  public String getUrlAt(int rowIndex,int columnIndex) {
    // The main guard.
    if (rowIndex < 0 || columnIndex < 0 || columnIndex >= m_columnIds.length)
      return null;

    String id = m_columnIds[columnIndex];
    if ("TABLE_NAME".equals(id)) {
      return MaskingLinkUtils.getViewTableDataURL(m_definition.getContextObject(),
                                                  m_definition.getTarget(),
                                                  m_definition.getTargetType(),
                                                  (String)getDataAt(rowIndex, getColumnIdx("OWNER")),
                                                  (String)getDataAt(rowIndex, columnIndex),
                                                  m_definition.getSSGuid());
    } else if ("RULE".equals(id)){
      return "";
    } else {
      return null;
    }
  }


  public String getShortDescAt(int rowIndex, int columnIndex) {
    // The main guard.
    //This should return (String)getDataAt(rowIndex, columnIndex); by default.
    if (rowIndex < 0 || columnIndex < 0 || columnIndex >= m_columnIds.length)
      return null;

    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_definition.getLocale());
    // The TABLE_NAME column shows a fixed localized tooltip instead of its own value; all other
    // columns use the cell value cast to String.
    if (columnIndex == this.getColumnIdx("TABLE_NAME")) {
      return CMUIUtils.getDisplayString(rb, "VIEW_CURRENT_DATA");
    } else {
      return (String)getDataAt(rowIndex, columnIndex);
    }
  }


}
