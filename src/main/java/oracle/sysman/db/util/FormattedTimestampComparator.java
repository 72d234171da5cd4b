package oracle.sysman.db.util;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Compare two Date values that are represetned
 * as strings and formatted for  the
 * nls_language/territory defined
 *
 */
public class FormattedTimestampComparator implements Comparator, Serializable {

  /**
   * Starts empty rather than null, and the constructor maps null back to empty.
   */
  private String m_keyName = "";
  private BajaContext m_bajaContext = null;

  public FormattedTimestampComparator () {
  }

  /**
   * Contruct the comparator with the given key name and baja context
   *
   * @param keyName The name of the key into the DataObject.
   * @param bCtx the Bajacontext for the data
   *
   */
  public FormattedTimestampComparator (String keyName, BajaContext bCtx) {
    this.m_keyName = keyName;

    if (this.m_keyName == null)
          this.m_keyName = "";

      // The context supplies the locale-dependent format used to parse the values back.
      this.m_bajaContext = bCtx;
  }

  /**
   * Returns a negative value if o1 is before o2,
   *         <tt>0<tt> if they are equal or cannot be compared,
   *         a positive value if o1 is after o2
   */
  @Override
  public int compare (Object o1, Object o2) {

    // We are comparing Date values, get cursor to the selected values

    if (o1 instanceof DataObject && o2 instanceof DataObject) {
      // Anything other than two DataObjects compares as equal.
      DataObject obj1 = (DataObject) o1;
      DataObject obj2 = (DataObject) o2;

      // The values are stored as formatted Strings and parsed back into Dates.

      String formattedDate1 = (String)obj1.selectValue(null,m_keyName);
      Date date1 = null;

      try {
          // An unparseable value becomes null, and a null date compares equal to any other value.
          date1 = NLSUtil.parseDate(m_bajaContext, formattedDate1);
      }
      catch (Exception e) {
        date1 = null;
      }

      String formattedDate2 = (String)obj2.selectValue(null,m_keyName);
      Date date2 = null;

      try {
          date2 = NLSUtil.parseDate(m_bajaContext, formattedDate2);
      }
      catch (Exception e) {
        date2 = null;
      }

      if (date1 == null || date2==null) {
        return 0; // can't compare when either instance has no date
     }

      return date1.compareTo(date2);
    }
      else return 0; //can't compare when not two data objects
  }
}
