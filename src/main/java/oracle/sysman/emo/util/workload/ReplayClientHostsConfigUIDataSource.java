/*
 * Adapts ReplayClientHostsConfigDataSource to a table UI. Labels gain a required-field marker,
 * value cells are rendered as a text input, and row check flags are mapped between the visible
 * block and the underlying rows. populate and apply pass straight through to the wrapped source.
 * One text input bean, one flow layout bean and one decimal validator are created per instance and
 * reused for every cell, so each call reconfigures the shared input from scratch.
 */
package oracle.sysman.emo.util.workload;

import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.validate.DecimalValidater;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

public class ReplayClientHostsConfigUIDataSource extends SimpleTableUIDataSource
{
  public static final String SOURCE_NAME = "replayClientHostsConfigUIDataSource";
  public static final int MAX_COLUMN_LENGTH = 30;
  public static final int MAX_COLUMN_LENGTH_VALUE = 80;
  public static final int BLOCK_SIZE = 25;
  private ReplayClientHostsConfigDataSource m_dataSource = null;
  private TextInputBean m_valueInput = new TextInputBean();
  private FlowLayoutBean m_flowLayout = new FlowLayoutBean();
  private DecimalValidater m_decimalValidater = new DecimalValidater();

  /**
   * Starts at the first row; with 11 rows and a block size of 25, the whole table fits in one
   * block.
   */
  public ReplayClientHostsConfigUIDataSource(ReplayClientHostsConfigDataSource dataSource)
  {
    super(dataSource);
    m_dataSource = dataSource;
    setIndexOfFirstVisibleRow(0);
  }

  public ReplayClientHostsConfigUIDataSource getReplayClientHostsConfigUIDataSource()
  {
    return this;
  }

  public int getColumnAlignment(int columnIndex)
  {
    if (columnIndex == 1)
      return 201;

    return super.getColumnAlignment(columnIndex);
  }

  public int getMaximumLength(int columnIndex)
  {
    if (columnIndex == 1)
      return MAX_COLUMN_LENGTH_VALUE;
    return MAX_COLUMN_LENGTH;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    if ((rowIndex < 0) || (rowIndex >= m_dataSource.getRowCount()))
    {
      return null;
    }
    Object data = m_dataSource.getDataAt(rowIndex, columnIndex);
    // Required rows get a "* " prefix, so a label L on row 0 becomes "* L". Optional rows 8 to 10
    // are returned unchanged, and null data, such as column 1 read through this overload, gets no
    // prefix.
    if ((data != null) && (m_dataSource.isValueRequired(rowIndex)))
    {
      return "* " + data;
    }
    return data;
  }

  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    if ((rowIndex < 0) || (rowIndex >= m_dataSource.getRowCount()))
    {
      return null;
    }
    // Any item other than 0 is shown as the shared flow layout.
    if (itemIndex != 0)
    {
      return m_flowLayout;
    }
    Object data = m_dataSource.getDataAt(rowIndex, columnIndex, itemIndex);
    if (columnIndex == 1)
    {
      // The shared input is reset on each call; without clearing the validator and the secret
      // flag, settings made for a password or client count row would carry into the next row
      // rendered.
      m_valueInput.setName(String.valueOf(columnIndex));
      m_valueInput.setOnSubmitValidater(null);
      m_valueInput.setNoAutoComplete(true);
      m_valueInput.setSecret(false);
      m_valueInput.setColumns(MAX_COLUMN_LENGTH_VALUE);
      m_valueInput.setMaximumLength(m_dataSource.getInputMaxLength(rowIndex));
      // Width is clamped to the row's maximum length. Row 0 allows 64, so 80 columns shrink to 64,
      // while row 4 allows 1024 and keeps 80.
      if (m_valueInput.getColumns() > m_valueInput.getMaximumLength())
      {
        m_valueInput.setColumns(m_valueInput.getMaximumLength());
      }
      if ((data instanceof String))
      {
        m_valueInput.setText((String)data);
      }
      else if ((data instanceof Integer))
      {
        // The client count arrives as an Integer and is shown as its decimal text; any other type
        // clears the field.
        m_valueInput.setText(String.valueOf(((Integer)data).intValue()));
      }
      else
      {
        m_valueInput.setText(null);
      }
      switch (rowIndex)
      {
      case 1:
      case 3:
        m_valueInput.setSecret(true);
        break;
      case 5:
        m_valueInput.setOnSubmitValidater(m_decimalValidater);
        m_valueInput.setColumns(3);
        break;
      }
      // The row label from column 0 serves as the input's short description.
      m_valueInput.setShortDesc((String)m_dataSource.getDataAt(rowIndex, 0));
      return m_valueInput;
    }
    return data;
  }

  public int getItemType(int columnIndex, int itemIndex)
  {
    return 108;
  }

  public int getItemSpacing(int columnIndex)
  {
    return 0;
  }

  public int getBlockSize()
  {
    return BLOCK_SIZE;
  }

  public void populate()
  {
    m_dataSource.populate();
  }

  public void apply(boolean all)
  {
    m_dataSource.apply(all);
  }

  public void validate(PageInfo pageInfo, Hashtable errors)
  {
  }

  /**
   * First clears the flags of the visible block, from the first visible row to min(first + 25 - 1,
   * rowCount - 1), which is rows 0 to 10 when starting at 0. Selection indices are relative to the
   * block, so they are offset by the first visible row. A null array leaves the whole block
   * cleared.
   */
  public void setSelections(int[] selections)
  {
    int indexOfLastVisible = Math.min(getBlockSize() + getIndexOfFirstVisibleRow() - 1, getRowCount() - 1);
    for (int i = getIndexOfFirstVisibleRow(); i <= indexOfLastVisible; i++)
    {
      m_dataSource.setSelected(i, false);
    }
    if (selections == null)
    {
      return;
    }
    for (int i = 0; i < selections.length; i++)
    {
      m_dataSource.setSelected(getIndexOfFirstVisibleRow() + selections[i], true);
    }
  }

  /**
   * Builds one entry per visible row, over the same block range as setSelections, each holding a
   * Boolean under "selected".
   */
  public DataObjectList getSelections()
  {
    ListDataObjectList list = new ListDataObjectList();
    int indexOfLastVisible = Math.min(getBlockSize() + getIndexOfFirstVisibleRow() - 1, getRowCount() - 1);
    for (int i = getIndexOfFirstVisibleRow(); i <= indexOfLastVisible; i++)
    {
      DictionaryData data = new DictionaryData();
      data.put("selected", new Boolean(m_dataSource.isSelected(i)));
      list.addItem(data);
    }
    return list;
  }

  /**
   * True when the populated row reports a target name.
   */
  public boolean isSingleTarget()
  {
    return m_dataSource.getTargetName() != null;
  }

  /**
   * Scans all rows, not only the visible block.
   */
  public boolean isAnySelected()
  {
    int rowCount = getRowCount();
    for (int i = 0; i < rowCount; i++)
    {
      if (m_dataSource.isSelected(i))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * A null target name, like a null OS type below, falls back to the localized MULTIPLE text from
   * DBObjectMsg.
   */
  public String getTargetFormatted()
  {
    String target = m_dataSource.getTargetName();
    if (target == null)
    {
      return getMultipleText();
    }
    return target;
  }

  public String getOsFormatted()
  {
    String os = m_dataSource.getOsType();
    if (os == null)
    {
      return getMultipleText();
    }
    return os;
  }

  public String getCommandFormatted()
  {
    return null;
  }

  private String getMultipleText()
  {
    ResourceBundle bundle = m_dataSource.getResourceBundle(DBObjectMsg.class.getName());
    return bundle.getString("MULTIPLE");
  }

  /**
   * Joins SOURCE_NAME with 1 and 2, the values of COLUMN_INDEX_VALUE and ROW_INDEX_DB_USERNAME;
   * the value input is likewise named "1" after its column.
   */
  public String getDbUserNameKey()
  {
    return "replayClientHostsConfigUIDataSource:1:2";
  }
}
