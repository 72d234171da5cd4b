package oracle.sysman.emo.adm.showdep;

import java.text.DateFormat;
import java.util.Comparator;

// contains the information kept for each column of a DependUIDS table
public class DependUIDSColumn
{
  // column type, one of the table data source's column types
  int type;
  // column header text, null until set
  String name = null;
  // used by DependUIDS.sort; must be a DependUIDSComparatorBase
  Comparator comparator = null;
  /**
   * 0 not sortable, 1 sortable but not sorted, 2 sorted ascending, 3 sorted descending.
   */
  int sortingStatus = 0;
  // 0 means no limit on the displayed length
  int maximumLength = 0;
  DateFormat dateFormat = null;
  String[] enumValues = null;
  int alignment = 0;
  // name of the form value that a cell of this column submits, null until set
  String formValueName = null;
  boolean hidden = false;

  // widget.List: a column whose cells each hold a list of items
  // -1 means no item count set (DependUIDS.setItemType requires one)
  int itemCount = -1;
  int layout = 0;
  int itemSpacing = 0;
  // allocated by DependUIDS.setItemType, itemCount long
  int[] itemTypes = null;

  DependUIDSColumn()
  {
  }
}
