package oracle.sysman.emo.adm.security.dv.admin;

import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

import org.apache.log4j.Category;

/** This class represents the Return Data rows for the DV Realm Authorized User List Table 
 * UI Elements can be bound to columns in this return data set
 */
public class DVRealmAuthUsersDS extends UIXDataSource
{
  private static final Category s_log = Category.getInstance("dv.DVRealmSecObjectsDS");

  /**
   * The data source has three columns, matching the three values in each row from
   * populateRealmAuthorizedUsers.
   */
  public static final int NUM_COLS = 3;

  // Column indexes
  public static final int NAME_INDEX             = 0;


  /** Constructs a DVRealmAuthUsersDS obj
   * @param realmAuthUsers Realm Authorized Users
   */
  public DVRealmAuthUsersDS(List realmAuthUsers)
  {
    super(NUM_COLS);

    // Ten rows are shown per block.
    setBlockSize(10);

    // Each of the three columns gets a string comparator, so every column can be sorted.
    setComparator(0, new UIXDataSourceComparatorString(0));
    setComparator(1, new UIXDataSourceComparatorString(1));
    setComparator(2, new UIXDataSourceComparatorString(2));
    // NAME_INDEX is the grantee column, the first of the three.
    setColumnSortingStatus(NAME_INDEX, 2);

    populate(realmAuthUsers);
  }

  /** Populate realm authorized users
   * @param realmAuthUsers authorized user rows
   */
  public void populate(List realmAuthUsers)
  {
    // A null or empty list leaves the data source with no rows.
    if ((realmAuthUsers != null) && (realmAuthUsers.size() > 0))
    {
      for (int i=0; i<realmAuthUsers.size(); i++)
      {
        // Each element must be a three-element ArrayList; any other type fails the cast at
        // runtime.
        List oneRow = (ArrayList)realmAuthUsers.get(i);

        // add a row to the DataSource
        addRows(1);
        // addRows(1) has just appended the row, so on an empty data source the new row's index
        // equals i.
        setDataAt(i, NAME_INDEX, String.valueOf(oneRow.get(0)));
        setDataAt(i, NAME_INDEX+1, String.valueOf(oneRow.get(1)));
        // Only the rule set column maps null to ""; String.valueOf turns a null grantee or option
        // into the text "null".
        setDataAt(i, NAME_INDEX+2, (oneRow.get(2) != null ? String.valueOf(oneRow.get(2)) : ""));
     }
   }
  }

  /** Sets the datat at a row and column
   * @param rowIndex row number
   * @param columnIndex column number
   * @param data data to be inserted
   */
  public void setDataAt(int rowIndex, int columnIndex, Object data)
  {
    super.setDataAt(rowIndex, columnIndex, data);
  }

  /** Selects a value from the return data
   * @param context The RenderingContext
   * @param select  A selector for what to return
   * @return the value corresponding to the specified select
   */
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;

    // These selector keys are the names the UI binds to. Any other key is passed to the
    // superclass. A null select throws NullPointerException.
    if (select.equals("REALM_AUTHORIZED_USER"))
      retObj = getDataAt(m_rowIndex, NAME_INDEX);
    else if (select.equals("REALM_AUTHORIZED_USER_AUTH_OPT"))
      retObj = getDataAt(m_rowIndex, NAME_INDEX+1);
    else if (select.equals("REALM_AUTHORIZED_USER_AUTH_RULESET"))
      retObj = getDataAt(m_rowIndex, NAME_INDEX+2);
    else
      retObj = super.selectValue(context, select);

    return retObj;

  }
}
