/*
 * Wraps an ErrorTwoDDataSource so that the SQL ID column of the error table links to the SPIA SQL
 * detail page. getUrlAt builds the link from the row's SQL ID, the hidden object-ID column, and
 * the analysis task, comparison and target fields of the wrapped source's SPIAReport.
 * isColumnHidden keeps column 2 out of view, while its value still feeds the link.
 */
package oracle.sysman.emo.perf.bean.spia;

import java.util.Hashtable;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * ErrorTableUIDataSource is used to link to the SPIA Sql Details UI.
 */
public class ErrorTableUIDataSource extends SimpleTableUIDataSource
{
  static final Log4jLogger s_log = Log4jLogger.getLogger(
      "em.db.perf.spia");
  
  public ErrorTableUIDataSource(ErrorTwoDDataSource twoDDataSource)
  {
    super(twoDDataSource);

    setIndexOfFirstVisibleRow(0);
  }
  
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    String url = null;

    // Only column 0 gets a link; the optional description and comparison name are added only when
    // present, because Hashtable rejects null values.
    if(columnIndex == 0) 
    {
      SPIAReport report =
            ((ErrorTwoDDataSource) getTwoDDataSource()).getSPIAReport();
      Hashtable props = new Hashtable();
      props.put("sql_id", getDataAt(rowIndex, columnIndex));
      props.put("objectId", getDataAt(rowIndex, 2));
      props.put("SPIATaskName", report.getAnalysisName());
      props.put("SPIATaskOwner", report.getAnalysisOwner());
      if(report.getAnalysisDescription() != null)
        props.put("SPIATaskDescription", report.getAnalysisDescription());
      if(report.getComparisonName() != null)
        props.put("SPIAComparisonName", report.getComparisonName());
      props.put("target", report.getTargetName());
      props.put("type", report.getTargetType());
      props.put("event","doLoad");

      url = URLUtil.getURL(report.getContextPath()
          +"/console/database/instance/SPIASqlDetail", props);
    }
    return url;
  }

  /**
   * do not display objectId column
   */
  public boolean isColumnHidden(int columnIndex)
  {
    return columnIndex ==2;
  }
}
