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

  DependUIDSColumn()
  {
  }
}
