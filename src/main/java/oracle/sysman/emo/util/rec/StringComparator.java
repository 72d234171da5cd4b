package oracle.sysman.emo.util.rec;

/**
 * Orders rows by one column's string value using String.compareTo, so ordering is case-sensitive
 * by character code. Null sorts as "", equal to an empty string and first when ascending.
 */
class StringComparator extends BaseComparator
{
      /**
      * Constructor with the index of the column to compare.
      *
      * @param column index.
      */
      public StringComparator(int columnIndex)
      {
            super(columnIndex);
      }

      /**
      * Compare the columns value.
      *
      * @param o1 - rowWrapper.
      * @param o2 - rowWrapper.
      * @return result of the comparison.
      */
      public int compare(Object o1, Object o2)
      {
            String value1 = ((RowWrapper)o1).getColumnDataAt(columnIndex);
            String value2 = ((RowWrapper)o2).getColumnDataAt(columnIndex);
            if (value1 == null)
            {
                  value1 = "";
            }
            if (value2 == null)
            {
                  value2 = "";
            }
            // Descending swaps the operands rather than negating the result, which stays correct
            // even when compareTo returns Integer.MIN_VALUE.
            if (ascending)
            {
                  return value1.compareTo(value2);
            }
            else
            {
                  return value2.compareTo(value1);
            }
      }

}
