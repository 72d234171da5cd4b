package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.util.Comparator;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;

/**
 * General comparator for a column of data. Concrete implementation should implement the compare
 * method that takes two strings and performs the comparison.
 */
public abstract class ColumnComparator implements Comparator
{
  protected int columnIndex;
  protected boolean ascending;
  /**
   * Binding key used for DictionaryData rows. When it is null, dictionary rows compare as empty
   * strings.
   */
  protected String key;

  /**
   * The constructor.
   */
  public ColumnComparator(int columnIndex, boolean ascending)
  {
    this.columnIndex = columnIndex;
    this.ascending = ascending;
  }

  /**
   * The constructor.
   */
  public ColumnComparator(int columnIndex)
  {
    this(columnIndex, true);
  }

  /**
   * Sets sorting order.
   * @param value  the ascending or descending order
   */
  public void setAscending(boolean value)
  {
    ascending = value;
  }

  /**
   * Sets the cell binding key used when the data objects are DictionaryData.
   *
   * @param key  The key of the cell name binding
   */
  public void setKey(String key)
  {
    this.key = key;
  }

  /**
   * Compare list or dictionary data object's piece of a column.
   */
  @Override
  public int compare(Object o1, Object o2)
  {
    String v1 = null;
    String v2 = null;

    // The key is used only when both objects are DictionaryData. Otherwise both are read by column
    // index, even if one of them is DictionaryData.
    if(o1 != null && o2 != null && o1 instanceof DictionaryData && o2 instanceof DictionaryData)
    {
      if(key != null)
      {
        Object data1 = ((DictionaryData) o1).selectValue(null, key);
        Object data2 = ((DictionaryData) o2).selectValue(null, key);
        if(data1 != null) v1 = data1.toString();
        if(data2 != null) v2 = data2.toString();
      }

      // Missing dictionary values become empty strings, so compareDataBy never receives null from
      // this branch.
      if(v1 == null) v1 = "";
      if(v2 == null) v2 = "";
    }
    else
    {
      v1 = CMUIUtils.getSafeTextValueAt(o1, columnIndex);
      v2 = CMUIUtils.getSafeTextValueAt(o2, columnIndex);
    }

    // The ascending flag is not applied here. compareDataBy is responsible for honoring it.
    return compareDataBy(v1, v2);
  }

  /**
   * Called by compare, subclass must override it to do the comparison
   *
   * @param v1    a string of column data
   * @param v2    another string of column data
   * @return 1, -1, 0
   */
  public abstract int compareDataBy(String v1, String v2);
}
