/*
 * Table data source listing the related-column pairs of a masking definition, one row per entry,
 * with the child owner, table and column followed by the parent owner, table and column. The
 * constructor stores the definition first, then builds localized headers, sorting state and
 * alignments from the column id and type descriptors, and finally copies the definition's related
 * columns into rows. Cells in a column whose id is "TABLE_NAME" get a link to view that table's
 * data and a localized tooltip; other cells get no link and show their own value as tooltip.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;

import org.apache.log4j.Category;

public class RelatedColumnsTwoDS extends MaskingTwoDSBase 
{
  private static final Category s_log = Category.getInstance(RelatedColumnsTwoDS.class);

  private MaskingDefinition m_definition = null;
  
  public RelatedColumnsTwoDS(MaskingDefinition definition) throws SQLException
  {
    // The definition must be set before the two calls below, since both the locale lookup and
    // populate read it.
    m_definition = definition;
    initializeEmptyTable(definition.getLocale());
    initializeRows();
  }
  
  protected void initializeEmptyTable(Locale locale) 
  {
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), locale);

    m_columnIds = MaskingDescriptors.S_DEFINITION_RELATED_COLUMNS_TWODS_IDS;
    m_columnTypes = MaskingDescriptors.S_DEFINITION_RELATED_COLUMNS_TWODS_TYPES;
    // Header names are looked up by column id in the masking message bundle, so headers follow the
    // definition's locale.
    m_columnNames = new String[m_columnIds.length];
    int n = m_columnIds.length;
    for (int i = 0; i < n; ++i) 
    {
      m_columnNames[i] = CMUIUtils.getDisplayString (rb, m_columnIds[i]);
    }
    initializeSortingStatus ();

    // Alignment comes after the ids are set because its array is sized from them.
    initializeColumnAlignment();
  }
    
  protected void initializeColumnAlignment()
  {
    m_columnAligns = new int[m_columnIds.length];
    for (int i = 0, n = m_columnIds.length; i < n; ++i) 
    {
      m_columnAligns[i] = 200;
    }
  }

  protected void initializeRows() throws SQLException 
  {
    populate();
  }

  protected void populate() 
  {
    GenDataObjectList columns = m_definition.getRelatedColumns();

    // set the column types of the comparator for sorting
    final int[] t = new int[6];
    for (int i = 0; i < 6; i++) {
        t[i] = Types.VARCHAR;
    }
    // All six sort columns compare as VARCHAR strings.
    initializeComparator(t);

    // Rows are appended to an existing list if one is present; a new list is made only when none
    // exists.
    if (m_rows == null) {
        m_rows = new ArrayList();
    }
    DictionaryData col = null;
    int j = 0;
    for(int i=0;i<columns.getMax();++i)
    {
      // Each DictionaryData entry yields one row, and the order of the six selectValue calls puts
      // the child fields in cells 0 to 2 and the parent fields in cells 3 to 5.
      Object[] oneRow = new Object[6];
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
  
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    if (rowIndex >= 0 && columnIndex >= 0 && columnIndex < m_columnIds.length) 
    {
      String id = m_columnIds[columnIndex];
      if("TABLE_NAME".equals(id)) 
      {
        // The owner comes from the same row through the column with id "OWNER", the table name is
        // this cell's value, and both go with the definition's target, context and guid into the
        // link.
        return MaskingLinkUtils.getViewTableDataURL(m_definition.getContextObject(), m_definition.getTarget(), 
            m_definition.getTargetType(), 
            (String)getDataAt(rowIndex, getColumnIdx("OWNER")),
            (String)getDataAt(rowIndex, columnIndex), m_definition.getSSGuid());
      }
      // Any column other than TABLE_NAME, and any negative row or out-of-range column index, gets
      // no link.
      return null;
    }
    return null;
  }
  
  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    if (rowIndex >= 0 && columnIndex >= 0 && columnIndex < m_columnIds.length) 
    {
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_definition.getLocale());

      // The table-name column shows a fixed localized prompt as its tooltip instead of its value.
      if(columnIndex==getColumnIdx("TABLE_NAME"))
        return CMUIUtils.getDisplayString(rb, "VIEW_CURRENT_DATA");

      return (String)getDataAt(rowIndex, columnIndex);
    }
    return null;
  }
    
}
