/*
 * Data source for the schema selection table, with a schema-name column and a second column that
 * has an empty header. Only column 0 holds stored data; getDataAt builds column 1 from the row's
 * column 0 name, passed through BeanUtils.prepForDisplay. Both columns start unsorted and compare
 * as strings.
 */
package oracle.sysman.emo.util.reorg;

import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.reorg.ReorgMsg;

/**
 * Data source for the schema selection table.
 */
public class ReorgSelectSchemaUIDS extends ReorgUIDS
{
  private static final int[] columnTypes = {0, 105};
  private String[] columnNames = null;
  private int[] sortingStatus = {1, 1};
  private String m_selectionType = null;
  private ReorgSelectSchemaBean m_bean = null;

  public ReorgSelectSchemaUIDS(String selectionType, ReorgSelectSchemaBean bean)
  {
    super(columnTypes);

    ResourceBundle rb = ResourceBundle.getBundle(ReorgMsg.class.getName(),
                                                 bean.getLocale());

    columnNames = new String[columnTypes.length];
    columnNames[0] = rb.getString("SCHEMA");
    columnNames[1] = "";
    setColumnNames(columnNames);

    m_selectionType = selectionType;

    m_bean = bean;

    indexOfFirstVisibleRow = 0;

    for (int i = 0; i < columnNames.length; i++)
    {
      // Status 1 marks the column unsorted, the same value ReorgSelectSchemaBean sets on every
      // column before it calls sort.
      setColumnSortingStatus(i, 1);
      setComparator(i, new ReorgUIDSComparatorString(i));
    }
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    if (((columnIndex == 1) && m_selectionType.equals("selectSchema")))
    {
      // Column 1 has no stored value of its own, so it reads the row's name from column 0.
      columnIndex = 0;

      String schema = (String) super.getDataAt(rowIndex, columnIndex);
      return BeanUtils.prepForDisplay(schema);
    }
    else if (columnIndex == 1)
    {
      String schema = (String) super.getDataAt(rowIndex, 0);
      return BeanUtils.prepForDisplay(schema);
    }
    else
    {
      return super.getDataAt(rowIndex, columnIndex);
    }
  }

  public String getFormValueName(int columnIndex)
  {
    // Every column reports the same form value name.
    return "Schema";
  }

  public void sort(int columnIndex, boolean ascending)
  {
    super.sort(columnIndex, ascending);
  }
}
