package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.math.BigDecimal;

/** A comparator for a string encoding of a numeric value in a column. */
public class NumericComparator extends ColumnComparator {

  /**
   * Constructs a numeric comparator that compares the String 
   * value of the column
   * at columnIndex and does an ascending sort if ascending is true.
   */
  public NumericComparator(int columnIndex, boolean ascending) {
    super(columnIndex, ascending);
  }

  /**
   * Constructs a numeric comparator that compares the number 
   * value of the column
   * at columnIndex.
   */
  public NumericComparator(int columnIndex) {
    super(columnIndex);
  }

  /**
   * Compare two numeric values encoded as strings.
   */
  public int compareDataBy(String v1, String v2) {
    BigDecimal n1 = null, n2 = null;
    try {
      n1 = new BigDecimal(v1);
    }
    catch (NumberFormatException e) {}
    try {
      n2 = new BigDecimal(v2);
    }
    catch (NumberFormatException e) {}
    if ((n1 == null) && (n2 == null)) {
      return 0;
    }

    if (ascending) {
         // put null value at the top
      return (n1 != null) && (n2 != null) ? n1.compareTo(n2) : ((n1 == null) ? -1 : 1);
    }
    else {
         // put null value at the end
      if((n2 != null) && (n1 != null)) {
        return n2.compareTo(n1) ;
      }
      else {
        // Descending order places unparsable values last, the reverse of the ascending case.
        return (n2 == null) ? -1 : 1;
      }
    }
  }
}
