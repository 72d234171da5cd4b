package oracle.sysman.emo.adm.security.dv.admin;

import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

import org.apache.log4j.Category;

/** This class represents the Return Data rows for the DV Realm Secured Objects Table
 * UI Elements can be bound to columns in this return data set
 */
public class DVRealmSecObjectsDS extends UIXDataSource
{
  private static final Category s_log = Category.getInstance("dv.DVRealmSecObjectsDS");

  /**
   * The three columns match the owner, name and type values in each row from
   * populateRealmSecuredObjects.
   */
  public static final int NUM_COLS = 3;

  // Column indexes
  public static final int NAME_INDEX             = 0;


  /** Constructs a DVRealmSecObjectsDS obj
   * @param realmSecuredObjs Realm Sec Objects
   */
  public DVRealmSecObjectsDS(List realmSecuredObjs)
  {
    super(NUM_COLS);

    setBlockSize(10);

    setComparator(0, new UIXDataSourceComparatorString(0));
    setComparator(1, new UIXDataSourceComparatorString(1));
    setComparator(2, new UIXDataSourceComparatorString(2));
    // Sorting is set on column 0, which holds the object owner.
    setColumnSortingStatus(NAME_INDEX, 2);

    populate(realmSecuredObjs);
  }

  /** Populate realm sec objects
   * @param realmSecuredObjs Object names
   */
  public void populate(List realmSecuredObjs)
  {
    // A null or empty list adds no rows.
    if ((realmSecuredObjs != null) && (realmSecuredObjs.size() > 0))
    {
      for (int i=0; i<realmSecuredObjs.size(); i++)
      {
        // Each element must be a List with at least three entries, held as an ArrayList.
        List oneRow = (ArrayList)realmSecuredObjs.get(i);

        // add a row to the DataSource
        addRows(1);
        // Row index i only lines up with the row just added when the data source started with no
        // rows. Null values become the text "null".
        setDataAt(i, NAME_INDEX, String.valueOf(oneRow.get(0)));
        setDataAt(i, NAME_INDEX+1, String.valueOf(oneRow.get(1)));
        setDataAt(i, NAME_INDEX+2, String.valueOf(oneRow.get(2)));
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

    // The selector keys map to columns 0 owner, 1 name and 2 type; unknown keys go to the
    // superclass.
    if (select.equals("REALM_SECURED_OBJ_OWNER"))
      retObj = getDataAt(m_rowIndex, NAME_INDEX);
    else if (select.equals("REALM_SECURED_OBJ_NAME"))
      retObj = getDataAt(m_rowIndex, NAME_INDEX+1);
    else if (select.equals("REALM_SECURED_OBJ_TYPE"))
      retObj = getDataAt(m_rowIndex, NAME_INDEX+2);
    else
      retObj = super.selectValue(context, select);

    return retObj;

  }
}
