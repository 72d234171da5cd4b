package oracle.sysman.emo.util.shrinkAdv;

import java.text.DateFormat;
import java.util.Comparator;

/** The settings of one column of a ShrinkAdvUID object. */
class ShrinkAdvUIDColumn
{
  /** Column type (one of the UI column types) */
  int type;
  String name = null;
  /** Used by sort(); null when the column cannot be sorted */
  Comparator comparator = null;
  /** Disabled, static, ascending or descending (UI.COLUMN_SORTING_STATUS_*) */
  int sortingStatus = 0;
  int maximumLength = 0;
  DateFormat dateFormat = null;
  String[] enumValues = null;
  /** Left, center or right (UI.COLUMN_ALIGNMENT_*) */
  int alignment = 0;
  String formValueName = null;
  boolean hidden = false;
  /** Number of items in each cell of the column; -1 until it is set */
  int itemCount = -1;
  int layout = 0;
  int itemSpacing = 0;
  /** Type of each item; made at the first setItemType, sized by itemCount */
  int[] itemTypes = null;

  ShrinkAdvUIDColumn()
  {
  }
}
