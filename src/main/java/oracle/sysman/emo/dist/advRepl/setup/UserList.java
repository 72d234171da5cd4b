/*
 * Models a paged table of sites with their propagator accounts: site name, a details flag,
 * propagator name and password, whether the propagator already exists, and a customize result.
 * During rendering, selectValue maps keys to cells of the current row and derives a few values.
 * These are whether the show-all and hide-all links render, a tooltip for existing propagators,
 * the disabled state, and a list of disclosure items bound to the details column.
 * toggleDetailsCell, showAllDetails and hideAllDetails write that column, which the disclosure
 * items read.
 */
package oracle.sysman.emo.dist.advRepl.setup;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class UserList extends UIXDataSource
{
  
  public static final int COL_IDX_MS_NAME = 0;

  public static final int COL_IDX_DETAILS = 1;

  public static final int COL_IDX_PROP = 2;

  public static final int COL_IDX_PROP_PASWD = 3;
  
  public static final int COL_IDX_IS_PROP_EXIST = 4;

  public static final int COL_IDX_CUSTOMIZE_RESULT = 5;

  private static final int NUM_COLS = 6;

  private Locale locale;
  
  public UserList(Locale locale)
  {
    super(NUM_COLS);
    super.setBlockSize(10);
    this.locale = locale;
    // sort the site name column
    setColumnSortingStatus(0, 2);
    setComparator(0, new UIXDataSourceComparatorString(0));
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;

    // A null key becomes the empty string, which then falls through to the base class.
    if (select == null)
      select = "";

    if (select.equals("renderShowAllHideAllDetailsLinks"))
    {
      // The links render only when the table has at least one row.
      if (getLength() == 0)
        retObj= new Boolean(false);
      else
        retObj= new Boolean(true);
    }
    else if (select.equals("detailDisclosureList"))
    {
      retObj = getDetailDisclosureList();
    }
    else if (select.equals("customizeResult"))
    {
      retObj = this.getDataAt(m_rowIndex, COL_IDX_CUSTOMIZE_RESULT);
    }
    else if (select.equals("siteName"))
    {
      retObj = this.getDataAt(m_rowIndex, COL_IDX_MS_NAME);
    }
    else if (select.equals("propUserName"))
    {
      retObj = this.getDataAt(m_rowIndex, COL_IDX_PROP);
    }
    else if (select.equals("propUserPasswd"))
    {
      retObj = this.getDataAt(m_rowIndex, COL_IDX_PROP_PASWD);
    }
    else if (select.equals("propagatorTip"))
    {
      // The exists column of the current row must hold a Boolean; a null or other value there
      // throws.
      boolean isPropExist = ((Boolean)getDataAt(m_rowIndex, COL_IDX_IS_PROP_EXIST)).booleanValue();
      // When the propagator does not exist, the result stays null and no tip is shown.
      if (isPropExist)
        retObj = "Propagator already exist";
    }
    else if (select.equals("isDisabled"))
    {
      // The exists flag doubles as the disabled state, so an existing propagator's fields are
      // disabled.
      retObj = this.getDataAt(m_rowIndex, COL_IDX_IS_PROP_EXIST);
    }
    else
    {
      retObj = super.selectValue(context, select);
    }
    return retObj;
  }

  public void putDataAt(int row, int col, Object data)
  {
    setDataAt(row, col, data);
  }

  public void addARow()
  {
    addRows(1);
  }

  public void setRowCount(int row)
  {
    setRowCountInteger(row);
  }

  public int getBlockSize()
  {
    return super.getBlockSize();
  }

  public void reset()
  {
    super.reset();
  }

  /**
   * Builds one disclosure item per displayed row, bound to the details column.
   */
  private DataObjectList getDetailDisclosureList()
  {
    int listSize;
    int row = 0;

    if (isShowAll())
    {
      listSize = getLength();
    }
    else
    {
      listSize = getBlockSize();
      row = getStartIndex() - 1;

    }

    ListDataObjectList disclosedList = new ListDataObjectList(listSize);

    for (int i = 0; i < listSize; ++i)
    {
      // Each item is tied to this list, its row and the details column, so it reads the flag that
      // the toggle methods write.
      CustomizedLinkDisclosedItem disclosedItem = new CustomizedLinkDisclosedItem(this, row, COL_IDX_DETAILS);
      disclosedList.addItem(disclosedItem);

      ++row;
    }

    return disclosedList;
  }

  /**
   * Stores the flag as a Boolean in the details column of the given row.
   */
  public void toggleDetailsCell(int row, boolean value)
  {
    setDataAt(row, COL_IDX_DETAILS, new Boolean(value));
  }

  public void showAllDetails()
  {
    // Covers every row, including rows outside the displayed block.
    for (int row = 0; row < getLength(); ++row)
    {
      setDataAt(row, COL_IDX_DETAILS, new Boolean(true));
    }
  }

  public void hideAllDetails()
  {
    // Covers every row, including rows outside the displayed block.
    for (int row = 0; row < getLength(); ++row)
    {
      setDataAt(row, COL_IDX_DETAILS, new Boolean(false));
    }
  }

}
