/*
 * Turns the rows of a ReportTwoDDataSource into table cells with links and icons. Columns 5 and 6
 * are the only ones that link, and only for rows the data source reports as completed. Column 5
 * links to the SPIA report's compare-details page, built by getReportUrl from the embedded
 * Analysis and the cell value. Column 6 links to the sqltune results page for the cell's task id.
 * Column 6 is hidden unless the Analysis enables creations.
 */
package oracle.sysman.emo.perf.bean.spia;

import java.util.Hashtable;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * ReportTableUIDataSource is used to link to the SPIA Report UI.
 */
public class ReportTableUIDataSource extends SimpleTableUIDataSource
{
  static final Log4jLogger s_log = Log4jLogger.getLogger(
      "em.db.perf.spia");

  /**
   * Icon path that getImageAt returns for cells in columns 5 and 6 that show a link.
   */
  private String EYEGLASSES_ICON = "/em/images/eyeglasses.gif";

  public ReportTableUIDataSource(ReportTwoDDataSource twoDDataSource)
  {
    super(twoDDataSource);
  }
  
  /**
   * Get embedded analysis
   */
  public Analysis getAnalysis()
  {
    return ((ReportTwoDDataSource)twoDDataSource).getAnalysis();
  }
  
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // Only columns 5 and 6 link, and only for rows whose task completed.
    if ((columnIndex != 5 && columnIndex != 6) || !((ReportTwoDDataSource)
          getTwoDDataSource()).isCompleted(rowIndex))
      return null;
    
    if(columnIndex == 5)
    {
      // The column 5 cell holds the comparison name, so it is cast to String and passed on as
      // SPIAComparisonName.
      return getReportUrl(getAnalysis(),(String)
          ((ReportTwoDDataSource)twoDDataSource).getDataAt(rowIndex, columnIndex));
    }
    else if(columnIndex == 6)
    {
      Hashtable props = new Hashtable();
      Analysis analysis = getAnalysis();
      props.put("event", "view_result");
      // The column 6 cell value is used as the task id, e.g. a cell holding 42 yields task_id=42
      // in the URL.
      props.put("task_id", ((ReportTwoDDataSource)twoDDataSource).getDataAt(
            rowIndex, columnIndex));
      props.put("target", analysis.getTargetName());
      props.put("type", analysis.getTargetType());

      String controller = "/console/database/instance/sqltune";
      
      return URLUtil.getURL(analysis.getContextPath()+controller, props);
    }
    return null;
  }
  
  public String getImageAt(int rowIndex, int columnIndex)
  {
    if(columnIndex == 5 && 
       ((ReportTwoDDataSource)getTwoDDataSource()).isCompleted(rowIndex) )
    {
      return EYEGLASSES_ICON;
    }
    else if(columnIndex == 6 && !"-1".equals((String)((ReportTwoDDataSource)
        getTwoDDataSource()).getDataAt(rowIndex, columnIndex)))
    {
      // Column 6 gets the icon whenever its value is anything but "-1", and completion is not
      // checked here.
      return EYEGLASSES_ICON;
    }
    return null;
  }

  /**
   * Builds the compare-details link for one comparison of the given analysis.
   */
  public static String getReportUrl(Analysis analysis, 
                                    String spaComparisonName)
  {
    String controller = "/console/database/instance/SPIAReport";
    Hashtable props = new Hashtable();
    props.put("SPIATaskName", analysis.m_taskName);
    props.put("SPIATaskOwner", analysis.m_taskOwner);
    props.put("SPIAComparisonName", spaComparisonName);
    props.put("target", analysis.getTargetName());
    props.put("type", analysis.getTargetType());
    // The event value is the only thing that separates this link's parameters from the other SPIA
    // links, which use doLoad or view_result.
    props.put("event","compareDetails");

    return URLUtil.getURL(analysis.getContextPath()
        +controller, props);
  }

  /**
   * hide column 6 unless the analysis enables creations
   */
  public boolean isColumnHidden(int columnIndex)
  {
    // Column 6 is shown only when the analysis enables creations.
    if(columnIndex==6)
    {
      Analysis analysis = getAnalysis();
      // With creations disabled the column is hidden, and getUrlAt is never asked to link it in
      // the visible table.
      return !analysis.getEnableCreations();
    }
    return false;
  }
}
