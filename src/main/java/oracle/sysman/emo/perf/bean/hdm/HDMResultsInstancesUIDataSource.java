/*
 * Adapts a results-instances data source into a three-column table for the UI. Columns 0 and 2
 * pass through unchanged. Column 1 becomes an impact bar: two colour chips sized from the row's
 * percentage string, then the formatted number. getUrlAt links every cell of a row to the hdm
 * page, using the row's task id and target. getImageAt maps RED, YELLOW and GREEN values in column
 * 1 to meter icons. setContextPath and setNumberFormat need to be called before URLs, images or
 * bars are requested, because those methods read the fields directly.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class HDMResultsInstancesUIDataSource extends SimpleTableUIDataSource
{
  //=====================================================================================================================
  // INSTANCE VARIABLES
  //=====================================================================================================================

  // The ADDM results instances data source
  HDMResultsInstancesDataSource m_instancesDataSource;
  /**
   * Header texts, filled once from the bundle in the constructor; getColumnCount returns this
   * array's length, so its three entries fix the column count.
   */
  private String ColumnNames[];
  /**
  *  the base url of the current page.
  */
  private String m_contextPath = null;
  protected String m_taskID = "-1";
  // column types for the name, impact and status columns
  private static final int[] columnTypes =
      {100, 108, 0};
  /**
   * Used by getImpactBar to format the percentage text; it stays null until setNumberFormat is
   * called.
   */
  private NumberFormat m_numberFormat;
  //=====================================================================================================================
  // CONSTRUCTORS
  //=====================================================================================================================
  public HDMResultsInstancesUIDataSource(HDMResultsInstancesDataSource instancesDataSource, ResourceBundle rb)
  {
    super(instancesDataSource);

    // cache the data source
    m_instancesDataSource = instancesDataSource;

    // Shows the table from its first row.
    indexOfFirstVisibleRow = 0;

    initColumnNames(rb);
  }

  /**
  *  the base url of the current page.
  */
  public void setContextPath(String cp)
  {
    m_contextPath = cp;

  }
  public void setNumberFormat( NumberFormat numberFormat)
  {
    m_numberFormat = numberFormat;
  }

  private void initColumnNames(ResourceBundle rb)
  {
    ColumnNames = new String[3];
    ColumnNames[0] = rb.getString("NAME_COL_HEADER");
    ColumnNames[1] = rb.getString("IMPACT_TABLE_COL_HEADER");
    ColumnNames[2] = rb.getString("STATUS");
  }
  public int getColumnType(int columnIndex)
  {
    // Only indexes 0 to 2 are valid; any other index throws ArrayIndexOutOfBoundsException.
    return columnTypes[columnIndex];
  }
  public String[] getColumnNames()
  {
    return ColumnNames;
  }

  public int getColumnCount()
  {
    return ColumnNames.length;
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // columnIndex is not consulted, so every cell in a row links to the same page.
    HashMap props = new HashMap();
    // Get RowDataList for ADDM task instances datasource
    String data[] = (String[])m_instancesDataSource.m_rowDataList.get(rowIndex);
    // The task id is read from index 3 of the raw row array, a slot that the column accessors do
    // not expose.
    String taskId = data[3];
    // The target name is the row's column-0 value.
    String target = (String)m_instancesDataSource.getDataAt(rowIndex, 0);
    props.put("event", "view_result");
    props.put(HDMConstants.TASK_ID_PARAM, taskId);
    props.put("target", target);
    props.put("type", "oracle_database");

    String url = m_contextPath + "/console/database/instance/hdm";
    return URLUtil.getURL(url, props);
  }

  public String getImageAt(int rowIndex, int columnIndex)
  {
    // Only the impact column carries an icon; every other column returns null.
    if( columnIndex != 1) return null;
    String meterStatus = (String)m_instancesDataSource.getDataAt(rowIndex, columnIndex);
    if( meterStatus == null ) return null;

    String imagesDir = this.m_contextPath+"/images/";
    // The comparison is exact and case-sensitive, so a value such as "red", or any other string,
    // yields no image.
    if( meterStatus.equals("RED"))
    {
      return imagesDir+HDMConstants.ICON_RED_ADDM_METER_STATUS;
    }
    else if ( meterStatus.equals("YELLOW"))
    {
      return imagesDir+HDMConstants.ICON_YELLOW_ADDM_METER_STATUS;
    }
    else if ( meterStatus.equals("GREEN"))
      return imagesDir+HDMConstants.ICON_GREEN_ADDM_METER_STATUS;
    else
      return null;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Column 1 is rebuilt as a UI node from the underlying percentage string; every other column
    // is returned as the wrapped source gives it.
    if ( columnIndex == 1)
      return getImpactBar((String)m_instancesDataSource.getDataAt(rowIndex, columnIndex));
    else
      return m_instancesDataSource.getDataAt(rowIndex, columnIndex);
  }

  public UINode getImpactBar(String pct)
  {
    FlowLayoutBean imagerow = new FlowLayoutBean();
    Hashtable data = new Hashtable();
    // getCigarWidths fills the table under the keys img0Width and img1Width; the loop below reads
    // those two keys in that order.
    HDMFindingDetails.getCigarWidths(data, pct);
    String imageName = "";
    String imageWidth  = "";
    // With an empty table no chips are drawn, and the row holds only the spacer and the text.
    if (data.size() > 0 )
    {
      for (int i = 0; i < 2; i++)
      {
        if(i == 0)
        {
          imageName = ChartColorTable.getDefault().getColorChip(HDMFindingDetails.IMPACT_COLOR);
          // Inside this branch i is 0, so the conditional resolves to img0Width, the width of the
          // impact-coloured chip.
          imageWidth = (String)data.get((( i == 0) ? "img0Width":"img1Width"));
        }
        else if(i == 1)
        {
          imageName = ChartColorTable.getDefault().getColorChip(HDMFindingDetails.REMAINING_COLOR);
          // Inside this branch i is 1, so the conditional resolves to img1Width, the width of the
          // remaining-coloured chip.
          imageWidth = (String)data.get((( i == 0) ? "img0Width":"img1Width"));
        }
        // A chip whose width is "0" is left out instead of being drawn with no width.
        if(!imageWidth.equals("0"))
        {
          ImageBean image = new ImageBean();
          image.setSource(imageName);
          image.setWidth(imageWidth);
          image.setHeight(HDMFindingDetails.IMAGE_HEIGHT);
          // The width string also serves as the image's short description.
          image.setShortDesc(imageWidth);
          imagerow.addIndexedChild(image);
        }
      }
    }
    SpacerBean spacer = new SpacerBean();
    spacer.setWidth(4);
    imagerow.addIndexedChild(spacer);
    StyledTextBean styledTextBean = new StyledTextBean();
    // pct must parse as a double: null throws NullPointerException, and non-numeric text throws
    // NumberFormatException, after the chips have already been added.
    double pctVal = Double.parseDouble(pct);
    styledTextBean.setText( m_numberFormat.format( pctVal ));
    imagerow.addIndexedChild(styledTextBean);
    return imagerow;
  }
}
