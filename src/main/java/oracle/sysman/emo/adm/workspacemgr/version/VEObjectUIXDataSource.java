/*
 * Adapts a list of SingleVEObject rows into a table model for UIX rendering. populate adopts the
 * caller's list as the backing data. It then writes one row per object into columns whose
 * positions are the index constants: schema, name, a versioned image URL in search mode, the
 * selection flag and an IOT YES/NO value. selectValue answers column keys for the current row
 * index, or sort status for a column, and passes any other key to the superclass. Selection
 * changes and sorting act on both the table cells and the SingleVEObject objects in the backing
 * list, which keeps the two views in step.
 */
package oracle.sysman.emo.adm.workspacemgr.version;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.workspacemgr.WorkspaceObjectMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.workspacemgr.AbstractUIXDataSource;
import oracle.sysman.emo.adm.workspacemgr.WorkspaceUtils;

/**
 * This class is the UIX datasource for table structures returned from Version
 * enabled tables query
 */
public class VEObjectUIXDataSource extends AbstractUIXDataSource
{

  private ResourceBundle commonRB = null;
  private ResourceBundle workspaceRB = null;


  public static final int MODE_VIEW_PAGE = 1;
  /**
   * the column types for each table; all string columns except the
   * boolean selection column
   */
  private static int[] colTypes = new int[]{0, 0, 0, 3, 0};

  /*
   * The column indexes for the arrays
   */

  public static final int SCHEMA_INDEX = 0;
  /**
   * These indexes are positions in colTypes; IS_SELECTED_INDEX (3) is the one column whose type is
   * 3, holding a Boolean.
   */
  public static final int TABLE_INDEX = 1;
  public final static int VERSION_INDEX = 2;
  public final static int IS_SELECTED_INDEX = 3;
  public final static int IS_IOT_INDEX = 4;

  /**
   * These relative paths are prefixed with the request context path in getImagePath.
   */
  private final String BLANK_GIF_PATH = "images/blank.gif";
  private final String CHECKED_GIF_PATH = "images/checkmark.png";

  private String absContextPath = null;

  private List selObjectslist = new ArrayList();

  /**
   * These keys serve both as option values and as resource keys for the option labels in
   * getVersioningDropDownOptions.
   */
  public final static String[] VERSION_OBJECT_OPTIONS = {"ENABLE_VERSIONING" , "DISABLE_VERSIONING" };
  private final static String VERSIONING_DROP_DOWN_OPTIONS="versioningDropDownOptions";
  /**
   * Set by the constructor; when false, populateSearchedTableList leaves the VERSION_INDEX cell
   * unset.
   */
  private boolean searchMode = false;  
  
  /**
   * Recomputed on every populate; it is true when at least one row has its IOT flag set.
   */
  private boolean iotInRIC=false;


  public VEObjectUIXDataSource(PageInfo pageInfo, boolean search)
  {
    // The column-type array passed to the superclass defines five columns, matching the index
    // constants below.
    super(colTypes);
    HttpServletRequest request = pageInfo.getServletRequest();

    this.locale = NLSUtil.getClientLocale(pageInfo.getServletRequest());

    this.absContextPath = request.getContextPath();

    this.workspaceRB =
       NLSUtil.getBundle(WorkspaceObjectMsg.class.getName() , pageInfo
                            .getServletRequest());

    this.setBlockSize(10);

    this.searchMode = search ;

  }

  /**
   * Populate the searched tables list
   * @param searchedTables SearchedTables
   */
  public void populate(SingleVEObjectsList searchedTables)
  {
    this.reset();
    // getMylist returns the list itself, not a copy, so the later sort and selection calls change
    // the caller's SingleVEObjectsList and its objects.
    this.myDatalist = searchedTables.getMylist();
    populateSearchedTableList();

  }

  public boolean ricHasIOT(){
    return iotInRIC;
  }
  
  /**
   * Populate the searched table list
   */
  private void populateSearchedTableList()
  {
    // The flag is cleared first so that it reflects only the list being loaded now.
    iotInRIC=false;
    for(int index = 0; index < this.myDatalist.size(); index++)
    {
      SingleVEObject searchedTable =
        (SingleVEObject)this.myDatalist.get(index);
      // One row is added per object, and its cells are written at the same index, so row index
      // equals list position; selection and sorting rely on this.
      this.addARow();
      this.putDataAt(index, SCHEMA_INDEX,
                     String.valueOf(searchedTable.getSchema()));
      this.putDataAt(index, TABLE_INDEX, searchedTable.getName());
      if(this.searchMode) //Display image only in search mode
      {
        this.putDataAt(index, VERSION_INDEX,
                       this.getImagePath(searchedTable
                                           .isVersioned())); //URL of the image
      }
      // Boolean is stored to match the type-3 selection column.
      this.putDataAt(index, IS_SELECTED_INDEX,
                     new Boolean(searchedTable.isSelected()));

      if(searchedTable.isIOT()){
        this.putDataAt(index, IS_IOT_INDEX,"YES");
        iotInRIC=true;
      }else{
        this.putDataAt(index, IS_IOT_INDEX,"NO");
      }
    }

  }

  /**
   * Get the image path from the refres flag
   * @param isContRefreshed boolean
   * @return String
   */
  public String getImagePath(boolean isContRefreshed)
  {
    // For example, context path "/em" and true give "/em/images/checkmark.png"; false gives
    // "/em/images/blank.gif".
    String imagepath = null;
    if(isContRefreshed)
      imagepath = this.CHECKED_GIF_PATH;
    else
      imagepath = this.BLANK_GIF_PATH;

    return this.absContextPath + "/" + imagepath;

  }

  /**
   * make the selected checkbox as true
   * @param index int
   */
  public void setSelectedIndexAt(int index)
  {

    System.out.println("--------------setSelectedIndexAt::" + index);


    // Both the table cell and the SingleVEObject are marked, so the displayed checkbox and the
    // object's own flag agree.
    if(index >= 0 && index <= this.getMyLength())
    {
      this.putDataAt(index, IS_SELECTED_INDEX, new Boolean(true));
      SingleVEObject searchedTable =
        (SingleVEObject)this.myDatalist.get(index);
      searchedTable.setSelected(true);

      System.out.println("--------------setSelectedIndexAt DONE::" +
                         index);

    }
  }

  /**
   * make the selected checkbox as false
   * @param index int
   */
  public void clearSelectedIndexAt(int index)
  {
    // This mirrors setSelectedIndexAt: the cell and the object are both set to false.
    if(index >= 0 && index <= this.getMyLength())
    {

      this.putDataAt(index, IS_SELECTED_INDEX, new Boolean(false));
      SingleVEObject searchedTable =
        (SingleVEObject)this.myDatalist.get(index);
      searchedTable.setSelected(false);
    }
  }


  /**
   * Select Value fn
   * @param context RenderingContext
   * @param select Object
   * @return Object
   */
  public Object selectValue(RenderingContext context, Object select)
  {

    Object retObj = null;

    // Keys are matched in order against the current row index m_rowIndex; the sort keys return
    // status for a fixed column instead of a cell, and unmatched keys go to the superclass.
    if(select.equals("SCHEMA_HEADER"))
      retObj = this.getDataAt(this.m_rowIndex, SCHEMA_INDEX);
    else if(select.equals("TABLE_HEADER"))
      retObj = this.getDataAt(this.m_rowIndex, TABLE_INDEX);
    else if(select.equals("IS_VERSIONED_HEADER"))
      retObj = this.getDataAt(this.m_rowIndex, VERSION_INDEX);
    else if(select.equals("uiIsSelected"))
      retObj = this.getDataAt(this.m_rowIndex, IS_SELECTED_INDEX);
    else if(select.equals("isIOT"))
      retObj = this.getDataAt(this.m_rowIndex, IS_IOT_INDEX);
    else if(select.equals("uiSchemaSort"))
      retObj =
          this.getColumnSortingStatusString(VEObjectUIXDataSource.SCHEMA_INDEX);
    else if(select.equals("uiTableNameSort"))
      retObj =
          this.getColumnSortingStatusString(VEObjectUIXDataSource.TABLE_INDEX);
    else if(select.equals("uiVersionedSort"))
      retObj =
          this.getColumnSortingStatusString(VEObjectUIXDataSource.VERSION_INDEX);
    else if(select.equals(VERSIONING_DROP_DOWN_OPTIONS))
        retObj = this.getVersioningDropDownOptions();
    else  retObj = super.selectValue(context, select);

    return retObj;
  }

  public String getHeader()
  {
    return this.workspaceRB.getString("VERSION_ENABLED_TABLES");
  }


  public void sort(int columnIndex, boolean ascending)
  {
    // After the superclass sort, the backing list is reordered with the same column and direction,
    // so getSearchedObjects reflects the displayed order.
    super.sort(columnIndex, ascending);
    System.out.println("VersionedUIXbean : sort-->IN ");
    Collections.sort(this.myDatalist, new SearchedComparator(columnIndex, 
                                                             ascending));
  }

  private class SearchedComparator implements Comparator
  {

    private int sortColumnIndex = 0;
    private boolean bAscending = true;

    public SearchedComparator(int columnIndex, boolean ascending)
    {
      sortColumnIndex = columnIndex;
      bAscending = ascending;
    }

    /**
     * Schema and name compare as strings. The versioned flag compares as the text "true" or
     * "false", so ascending order puts unversioned rows before versioned rows.
     */
    public int compare(Object o1, Object o2)
    {

      SingleVEObject row1 = (SingleVEObject)o1;
      SingleVEObject row2 = (SingleVEObject)o2;
      String s1 = "", s2 = "";

      if(sortColumnIndex == SCHEMA_INDEX)
      {
        s1 = row1.getSchema();
        s2 = row2.getSchema();
        return compareString(s1, s2);
      }
      else if(sortColumnIndex == TABLE_INDEX)
      {
        s1 = row1.getName();
        s2 = row2.getName();
        return compareString(s1, s2);
      }
      else if(sortColumnIndex == VERSION_INDEX)
      {
        boolean b1 = row1.isVersioned();
        boolean b2 = row2.isVersioned();
        return compareString(String.valueOf(b1), String.valueOf(b2));
      }

      // Any column other than schema, table or versioned gets -1 from every comparison.
      return -1;
    }

    /**
       * @param s1 String
       * @param s2 String
       * @return int
       */
    private int compareString(String s1, String s2)
    {
      // Descending order swaps the arguments instead of negating the result.
      if(bAscending)
        return s1.compareTo(s2);
      else
        return s2.compareTo(s1);
    }

    private int compareBoolean(boolean s1, boolean s2)
    {
      if(bAscending)
        return ((s1) ? 1 : 0);
      else
        return ((s2) ? 1 : 0);
    }

  }



  public void setRowColumnData(int rowIndex, String columnName,
                               String value) throws Exception
  {
    // This method always throws, so cells cannot be edited through it.
    throw new IllegalAccessException("Not Implemented");
  }
  
  public ListDataObjectList getVersioningDropDownOptions()
  {
    System.out.println("getVersioningDropDownOptions: Call");
    // Labels are looked up in the WorkspaceObjectMsg bundle for the data source's locale, which
    // the constructor sets from the client request.
    return WorkspaceUtils.getLocaleDataObjectList(VERSION_OBJECT_OPTIONS, getLocale());
  }
  
  public List getSearchedObjects()
  {
    // This is the backing list itself, with the current sort order and selection flags.
    return this.myDatalist;
  }  
 }
