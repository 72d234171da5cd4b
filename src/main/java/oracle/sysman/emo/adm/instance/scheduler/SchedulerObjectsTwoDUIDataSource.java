package oracle.sysman.emo.adm.instance.scheduler;

import java.util.HashMap;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;

//---------------------------------------------------------------------
/**
 *  This class implements a datasource for Scheduler Objects tables
 *
 */
//---------------------------------------------------------------------
public class SchedulerObjectsTwoDUIDataSource extends SimpleTableUIDataSource
{
	//---------------------------------------------------------------------
  //  Private Member Data
  //---------------------------------------------------------------------
  private String m_objectType = null;
  /**
   * Filled only by getWinGrpMemberList; the block-size, max and header methods use it, so they
   * need that call first.
   */
  private GenDataObjectList m_winGrpMemberList = null;      // Format and Data info for window group member table
  private int m_winGrpMemberVal = 1;                   // Initial Value for window group member ProgressBar

  private static String TRUE_ICON = "/em/images/true.gif";
  private static String TRUE = "TRUE";

  //---------------------------------------------------------------------
  /**
   *  Constructor for SchedulerObjectsTwoDUIDataSource object
   *
   *  @param  dataSource the TwoDDatasource which wraps the table
   *  @param  objectType the scheduler object type used in the detail links
   */
  //---------------------------------------------------------------------
  public SchedulerObjectsTwoDUIDataSource (TwoDDataSource dataSource, String objectType)
  {
    super( dataSource );

    // Initialize Parent Vars
    setIndexOfFirstVisibleRow( 0 );

    // Save Object Type
    m_objectType = objectType;
  }

  /**
   * Column 0 reports type 100 so it is shown as a link; other columns keep the type from the data
   * source.
   */
  public int getColumnType( int columnIndex )
  {
    // Make the first column linked (type 100), others as the data source says
    if (columnIndex == 0)
    {
      return 100;
    }
    else
    {
      return twoDDataSource.getColumnType ( columnIndex );
    }
  }

  /**
   * Builds detail links by data-source type and column; any unmatched cell returns an empty
   * string, not null.
   */
  public String getUrlAt(int rowIndex, int colIndex)
  {
    if (twoDDataSource instanceof Windows) // window details page
    {
      Windows windows = (Windows)twoDDataSource;

      if (colIndex == 0) // link the Details column to WinProgs page
      {
        String url = "/em/console/database/instance/schr/" + m_objectType;
        HashMap props = new HashMap();		// the property bag
        props.put("event","view");
        // Column 0 holds the object name, which is passed as oname unquoted.
        props.put("oname",(String)getDataAt(rowIndex, 0));
        props.put("cancelURL",windows.getCancelURL());
        return(URLUtil.getURL(url,props));
      }
      else if (colIndex == 1) // link the Resource Plan column  to RsrcPln page
      {
        String resourcePlan = (String)getDataAt(rowIndex, colIndex);

        // An empty resource plan gets no link, so control falls through to the empty string at the
        // end.
        if (resourcePlan != null && !resourcePlan.equals(""))
        {
          
          String url = "/em/console/database/instance/rsrcpln";
          HashMap props = new HashMap();		// the property bag
          props.put("event","view");
          props.put("otype","RESOURCE_PLAN");
          props.put("oname",resourcePlan);
          props.put("cancelURL",windows.getCancelURL());
          return(URLUtil.getURL(url,props));
        }
      }
    }
    else if (twoDDataSource instanceof Programs) // winprog details page
    {
      if (colIndex == 0) // link the Details column to Programs page
      {
        Programs programs = (Programs)twoDDataSource;

        String url = "/em/console/database/instance/schr/" + m_objectType;
        HashMap props = new HashMap();		// the property bag
        props.put("event","view");
        // Program links need a qualified name: column 1 is the owner and column 0 the name, each
        // quoted, as in "OWNER"."PROG".
        props.put("oname", BeanUtils.addQuotes((String)getDataAt(rowIndex, 1))+"."+
		           BeanUtils.addQuotes((String)getDataAt(rowIndex, 0)));
        props.put("cancelURL",programs.getCancelURL());
        return(URLUtil.getURL(url,props));
      }
    }

    else if (twoDDataSource instanceof WindowGroups) // window details page
    {
      if (colIndex == 0) // link the windowgroups column to Windows page
      {
        WindowGroups windowGrps = (WindowGroups)twoDDataSource;

        String url = "/em/console/database/instance/schr/" + m_objectType;
        HashMap props = new HashMap();		// the property bag
        props.put("event","view");
        props.put("oname",(String)getDataAt(rowIndex, 0));
        props.put("cancelURL",windowGrps.getCancelURL());
        return(URLUtil.getURL(url,props));
      }
    }
    else if (twoDDataSource instanceof WindowGroupMembers) // window details page
    {
      WindowGroupMembers members = (WindowGroupMembers)twoDDataSource;

      if (colIndex == 0) // link the windows members column to Windows page
      {
        String url = "/em/console/database/instance/schr/" + m_objectType;
        HashMap props = new HashMap();		// the property bag
        props.put("event","view");
        props.put("oname",(String)getDataAt(rowIndex, 0));
        props.put("cancelURL",members.getCancelURL());
        return(URLUtil.getURL(url,props));
      }
      else if (colIndex == 1) // link the Resource Plan column  to RsrcPln page
      {
        String resourcePlan = (String)getDataAt(rowIndex, colIndex);

        if (resourcePlan != null && !resourcePlan.equals(""))
        {
          
          String url = "/em/console/database/instance/rsrcpln";
          HashMap props = new HashMap();		// the property bag
          props.put("event","view");
          props.put("otype","RESOURCE_PLAN");
          props.put("oname",resourcePlan);
          props.put("cancelURL",members.getCancelURL());
          return(URLUtil.getURL(url,props));
        }
      }
    }
    return "";
  }

  // ****************************************************************************************************
  //    Progress Bar Related Methods
  // ****************************************************************************************************
  //---------------------------------------------------------------------
  /**
   *  Obtain the number of rows in winGrpMember block
   *
   *  @return number of rows in the winGrpMember list
   */
  //---------------------------------------------------------------------
  public int getWinGrpMemberBlockSize()
  {
   // Throws NullPointerException unless getWinGrpMemberList has already run.
   return m_winGrpMemberList.getMax();
  }  // end getWinGrpMemberBlockSize

  //---------------------------------------------------------------------
  /**
   *  Obtain the "currently visible row" value for the winGrpMember block
   *
   *  @return the index of the row which is currently visible to the user
   */
  //---------------------------------------------------------------------
  public int getWinGrpMemberValue()
  {
    return  m_winGrpMemberVal;
  }

  //---------------------------------------------------------------------
  /**
   *  Obtain the "virtual" minimum row value for all rows in the winGrpMember block
   *
   *  @return the minimum value for this user interface
   */
  //---------------------------------------------------------------------
  public int getWinGrpMemberMinValue()
  {
    return 1;
  }  // end getWinGrpMemberMinValue

  //---------------------------------------------------------------------
  /**
   *  Obtain the "virtual" maximum row value for all rows in the winGrpMember block
   *
   *  @return the maximum value for this user interface
   */
  //---------------------------------------------------------------------
  public int getWinGrpMemberMaxValue()
  {
    // maximum value will be same as blocksize
    return m_winGrpMemberList.getMax();
  }  // end getWinGrpMemberMaxValue

  //---------------------------------------------------------------------
  /**
   *  Obtain the data for the winGrpMember input block
   *
   *  @return DataObjectList object containing the winGrpMember table data values for this user interface
   */
  //---------------------------------------------------------------------
  public DataObjectList getWinGrpMemberList()
  {
    // Rebuilds the list from the data source on every call and replaces any earlier list.
    int column = twoDDataSource.getColumnCount();
    int row = twoDDataSource.getRowCount();
    m_winGrpMemberList = new GenDataObjectList();

    for ( int i=0; i<row; i++ )
    {
      DictionaryData oneRow = new DictionaryData();
      for ( int j=0; j<column; j++ )
      {
        Integer intobj = new Integer(j);
        Object tobj = twoDDataSource.getDataAt( i, j );
        // Null cells become empty strings so the table never holds null values.
        if ( tobj == null )
          tobj = "";
        // Each cell is keyed by its column index as a string, "0", "1" and so on, to match the
        // column formats.
        oneRow.put(intobj.toString(), tobj);
      }
      m_winGrpMemberList.addItem( oneRow );
    }

    return m_winGrpMemberList;
  } // end getwinGrpMemberList


  //---------------------------------------------------------------------
  /**
   *  Obtain the column formats for the winGrpMember table
   *
   *  @return DataObjectList including column format information for the table
   */
  //---------------------------------------------------------------------
  public DataObjectList getWinGrpMemberColFormats()
  {
    // Seven fixed column formats; the sixth is the only numeric one. They must stay in step with
    // the data source's column order.
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();
    column.put ("columnDataFormat", "textFormat");
    column.put ("width", "15%");
    list.addItem( column );

    column = new DictionaryData ();
    column.put ("columnDataFormat", "textFormat");
    column.put ("width", "15%");
    list.addItem( column );

    column = new DictionaryData ();
    column.put ("columnDataFormat", "textFormat");
    column.put ("width", "10%");
    list.addItem( column );

    column = new DictionaryData ();
    column.put ("columnDataFormat", "textFormat");
    column.put ("width", "15%");
    list.addItem( column );

    column = new DictionaryData ();
    column.put ("columnDataFormat", "textFormat");
    column.put ("width", "15%");
    list.addItem( column );

    column = new DictionaryData ();
    column.put ("columnDataFormat", "numberFormat");
    column.put ("width", "15%");
    list.addItem( column );

    column = new DictionaryData ();
    column.put ("columnDataFormat", "textFormat");
    column.put ("width", "15%");
    list.addItem( column );

    return list;
  }  // end getWinGrpMemberColFormats


  //---------------------------------------------------------------------
  /**
   *  Obtain the column headers for the winGrpMember table
   *
   *  @return DataObjectList including columnInfo array and column data
   */
  //---------------------------------------------------------------------
  public DataObjectList getWinGrpMemberColHeader()
  {
    int column = twoDDataSource.getColumnCount();

    String[] colNames = twoDDataSource.getColumnNames();
    ColumnInfo[] columnInfoArray = new ColumnInfo[column];

    for ( int i=0; i<column; i++ )
    {
      // The header count comes from the data source, so colNames must be at least that long.
      columnInfoArray[i] = new ColumnInfo(colNames[i], null, true);
    }

    m_winGrpMemberList.setColumnInfo(columnInfoArray);

    return m_winGrpMemberList.getColumnData();
  }  // end getWinGrpMemberColHeader

   /**
     * Returns the icon for cells holding "TRUE", otherwise null.
     */
    public String getImageAt(int rowIndex, int columnIndex)
    {
      String value = null;
      String location = null;
      TwoDDataSource ds = twoDDataSource;
      if(ds == null)
        return location;

      // The cell is cast to String, so a non-string value here throws ClassCastException.
      value = (String)ds.getDataAt(rowIndex, columnIndex);
      // Only the exact upper-case text "TRUE" gets the icon.
      if(TRUE.equals(value))
        return TRUE_ICON;
      else
        return location;
    }

} // end class
