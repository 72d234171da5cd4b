package oracle.sysman.emo.adm;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

/**
 * A standard TwoDUIDataSource for objects. Although, in many cases, this class can be used directly, most
 * objects create their own "derived" classes, since the descriptor object in the DBObjects framework can
 * implement TwoDUIDataSource to provide much of the functionality.
 *
 * @see DBObject
 * @see DBObjectDescriptor
 */
public class DBObjectsTwoDUIDataSource extends SimpleTableUIDataSource
{
  /**
   * Constructor.
   *
   * @param twoDDataSource  The two-D source from which we get our data.
   */
  public DBObjectsTwoDUIDataSource(TwoDDataSource twoDDataSource)
  {
    super(twoDDataSource);
    // Rows are shown from the first one, index 0, once the base table has been set up over the
    // given source.
    setIndexOfFirstVisibleRow(0);
  }

  /**
   * Get the column type for this column.
   *
   * @param columnIndex The column index.
   * @return The column type.
   *
   */
  public int getColumnType(int columnIndex)
  {
    // The descriptor lookup casts the source to DBObjectsDataSource, so any other source raises
    // ClassCastException here.
    DBObjectDescriptor desc = getDBObjectDescriptor();
    DBObjectsMCWInfo mcw = desc.getMCWInfo();
    int[] columnTypes = mcw.getColumnTypes();
    // No bounds check: an index beyond the MCW column type array raises
    // ArrayIndexOutOfBoundsException.
    return columnTypes[columnIndex];
  }

  /**
   * Get the short description of a column.
   *
   * @param  rowIndex     The row index.
   * @param  columnIndex  The column index.
   * @param  itemIndex    The item index.
   *
   * @return The short description of the item at rowIndex, columnIndex, and itemIndex.
   *
   */
  public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex)
  {
    String shortDesc = null;

    // If the 2-D struct contains data for Tablespaces, ask the descriptor
    // for the short description first.
    if(getTwoDDataSource() instanceof DBObjectsDataSource && ((DBObjectsDataSource)getTwoDDataSource()).isTablespaceType())
    {
      // The descriptor is asked only for tablespace data; for other object types the generic value
      // is always used.
      DBObjectDescriptor desc = getDBObjectDescriptor();
      shortDesc = desc.getShortDescAt(rowIndex, columnIndex, itemIndex, this);
    }

    // If the descriptor gave no value, fall back to the value from the
    // "generic" TwoDDataSource interface.
    if(shortDesc == null)
    {
      // Reached when the source is not tablespace data, or when the descriptor returned null for
      // this cell.
      shortDesc = super.getShortDescAt(rowIndex, columnIndex, itemIndex);
    }


    return shortDesc;
  }

  /**
   * Get the URL of a column.
   *
   * @param  rowIndex     The row index.
   * @param  colIndex     The column index.
   *
   * @return The URL of the item at rowIndex, colIndex.
   *
   */
  public String getUrlAt(int rowIndex, int colIndex)
  {
    DBObjectDescriptor desc = getDBObjectDescriptor();

    // Every column is handed to the descriptor, which decides whether a cell has a link; a null
    // result means no link.
    return desc.getUrlAt(rowIndex, colIndex, this);
  }


  /**
   * Get the URL of an item.
   *
   * @param  rowIndex     The row index.
   * @param  columnIndex  The column index.
   * @param  itemIndex    The item index.
   *
   * @return The URL of the item at rowIndex, columnIndex, and itemIndex.
   *
   */
  public String getUrlAt(int rowIndex, int columnIndex, int itemIndex)
  {
    DBObjectDescriptor desc = getDBObjectDescriptor();
    DBObjectsMCWInfo mcw = desc.getMCWInfo();

    // Object links are only part of the MCW layout for the name-cell.
    if (mcw.getItemType(columnIndex, itemIndex) == 100)
    {
      // The item index is dropped here, because the link belongs to the whole name cell.
      return desc.getUrlAt(rowIndex, columnIndex, this);
    }
    else
    {
      // Items of any other type never carry a link, even if the descriptor has one for the column.
      return null;
    }
  }


  /**
   * Group method for getting the DBObjectDescriptor
   *
   * @return the DBObjectDescriptor upon success
   */
  private DBObjectDescriptor getDBObjectDescriptor()
  {
    // Every descriptor-based method depends on this cast, so this class needs a
    // DBObjectsDataSource source, not just any TwoDDataSource.
    DBObjectsDataSource twoDDataSource = (DBObjectsDataSource)getTwoDDataSource();
    return twoDDataSource.getDescriptor();
  }

 /**
  * Gets the encoded data at the specified row and column, if the column is
  * a super column. Even item values should throw an
  * IndexOutOfBoundsException.
  *
  * @param rowIndex
  * @param columnIndex
  * @param itemIndex
  *
  * @return The data at the specified row, column, and item indexes. The
  * data is encoded so that clients can decide exactly how to represent the
  * data. If, for example, this data represents a percentage value such as
  * "0.75", then the client can, if it wishes, represent this as a .PNG or .GIF
  * file. In this case, the value "0.75" must be obtained from the local
  * DataSource by calling getDataAt(). Or, the client can simply
  * treat the field as plain text and cast it to a String.
  * <p>
  * @see #getImageAt
  */
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    // Delegate to descriptor; descriptor contains logic to interpret object.
    DBObjectDescriptor desc = getDBObjectDescriptor();
    DBObjectsMCWInfo mcw = desc.getMCWInfo();
    // The page info is passed along so the MCW info can map the row index onto the data of the
    // current page.
    return mcw.getDataAt(rowIndex, columnIndex, itemIndex,
                         ((DBObjectsDataSource)getTwoDDataSource()).getPageInfo());

  } // getDataAt


  /**
   * Get the name of the image that can be used to display the object (row) and
   * column specified. Even item values should throw an
   * IndexOutOfBoundsException.
   *
   * @param rowIndex
   * @param columnIndex
   * @param itemIndex
   *
   * @return The name of the image to be used to display the object and column
   * specified.
   * <p>
   * For example, if this column represents a percentage value, the value
   * "0.75" could be translated into an image named "75%".
   * <p>
   * @see #getDataAt
   */
  public String getImageAt(int rowIndex, int columnIndex, int itemIndex)
  {
    // Delegate to descriptor; descriptor contains logic to interpret object.
    DBObjectDescriptor desc = getDBObjectDescriptor();
    DBObjectsMCWInfo mcw = desc.getMCWInfo();
    // The same page info as getDataAt, so an image always refers to the same row as its data.
    return mcw.getImageAt(rowIndex, columnIndex, itemIndex,
                          ((DBObjectsDataSource)getTwoDDataSource()).getPageInfo());

  } // getImageAt

  public String getImageWidthAt(int rowIndex, int columnIndex, int itemIndex)
  {
    // Delegate to descriptor; descriptor contains logic to interpret object.
    DBObjectDescriptor desc = getDBObjectDescriptor();
    DBObjectsMCWInfo mcw = desc.getMCWInfo();
    // Width and height follow the same row mapping as the image they size.
    return mcw.getImageWidthAt(rowIndex, columnIndex, itemIndex,
                               ((DBObjectsDataSource)getTwoDDataSource()).getPageInfo());

  } // getImageWidthAt

  public String getImageHeightAt(int rowIndex, int columnIndex, int itemIndex)
  {
    // Delegate to descriptor; descriptor contains logic to interpret object.
    DBObjectDescriptor desc = getDBObjectDescriptor();
    DBObjectsMCWInfo mcw = desc.getMCWInfo();
    return mcw.getImageHeightAt(rowIndex, columnIndex, itemIndex,
                                ((DBObjectsDataSource)getTwoDDataSource()).getPageInfo());

  } // getImageHeightAt


 /**
  * The number of subItems in the specified columns. Clients can determine the
  * item count in one of two ways: 1) by explicitly asking the DataSource,
  * 2) by determining the item count from the layout.
  *
  * @param columnIndex
  *
  * @return The number of items in the specified column; if the MCW info gives
  * a negative count, the superclass count is used.
  */
  public int getItemCount(int columnIndex)
  {
    DBObjectDescriptor desc = getDBObjectDescriptor();
    DBObjectsMCWInfo mcw = desc.getMCWInfo();
    int count = mcw.getItemCount(columnIndex);
    // A negative count from the MCW info means it has no layout for this column, so the base class
    // counts the items.
    if (count >= 0)
    {
      return count;
    }

    // A count of zero is returned as it stands and does not reach this fallback.
    return super.getItemCount(columnIndex);

  } // getItemCount


  /**
   * The column alignment for the specified column.
   *
   * @param columnIndex
   *
   * @return The alignment for the specified column. Vertical and horizontal
   * alignment constants should be OR'd together.
   */
  public int getColumnAlignment(int columnIndex)
  {
    if(getTwoDDataSource() instanceof DBObjectsDataSource)
    {
      // For a DBObjectsDataSource its own alignment always wins; it gives type 103 columns 201
      // itself and centers the tablespace status columns.
      return ((DBObjectsDataSource)getTwoDDataSource()).getColumnAlignment(columnIndex);
    }

    // Other sources have no descriptor to read a column type from, so the base class decides.
    return super.getColumnAlignment(columnIndex);

  }

  /**
   * The column spacing for the specified column and item.
   *
   * @param columnIndex
   *
   * @return The number of spaces to place between each column.
   */
  public int getItemSpacing(int columnIndex)
  {
    DBObjectDescriptor desc = getDBObjectDescriptor();
    DBObjectsMCWInfo mcw = desc.getMCWInfo();
    // Unlike the item count, this has no fallback: whatever the MCW info returns is used.
    return mcw.getItemSpacing(columnIndex);

  } // getItemSpacing


  /**
   * The type for the specified column and item.
   *
   * @param columnIndex
   * @param itemIndex
   *
   * @return The type of the item, as provided by the MCW info.
   */
  public int getItemType(int columnIndex, int itemIndex)
  {
    DBObjectDescriptor desc = getDBObjectDescriptor();
    DBObjectsMCWInfo mcw = desc.getMCWInfo();
    return mcw.getItemType(columnIndex, itemIndex);

  } // getItemType


} // DBObjectsTwoDUIDataSource
