package oracle.sysman.emo.perf.bean.spia;

import java.util.Hashtable;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * A UI Data Source for the Summary page table This wraps a 2-D array data
 * source that come from database query into a 2-D array specifically for
 * displaying by Table component. It inherits from SimpleTableUIDataSource to
 * get statistics, etc, but it does not implement any of its query functionality
 * (search, etc).
 * 
 */
public class SummaryTableUIDataSource extends SimpleTableUIDataSource
{

  static final Log4jLogger s_log = Log4jLogger
      .getLogger("em.db.perf.spia");

  /**
   * Constructor.
   * 
   * @param twoDDataSource
   *          the underlying data source for the table
   */
  public SummaryTableUIDataSource(SummaryTwoDDataSource twoDDataSource)
  {
    super(twoDDataSource);
    // The first visible row is reset to 0, so a new table always starts at the top.
    setIndexOfFirstVisibleRow(0);
  }

  /**
   * Get the Summary object
   * 
   * @return Summary
   */
  public Summary getSummary()
  {
    return ((SummaryTwoDDataSource)twoDDataSource).getSummary();
  }

  // Override UIDataSource Interface methods

  /**
   * Get display image for cell at the specified row/column position.
   * 
   * @param rowIndex
   *          start with 0
   * @param columnIndex
   *          start with 0
   * @return String
   */
  public String getImageAt(int rowIndex, int columnIndex)
  {
    if (columnIndex == SummaryTwoDDataSource.LAST_RUN_COL)
    {
      String value = (String)getDataAt(rowIndex, columnIndex);

      return SPIAUtil.getImage(value, getSummary().getContextPath());
    }

    return null;
  }

  /**
   * Get http url string for the image button at the specified row/column
   * position so that when user clicks on the image, the browser navigates to
   * the page represented by the url. If null is returned, no url shall be
   * assigned to the image button.
   * 
   * @param rowIndex
   *          start with 0
   * @param columnIndex
   *          start with 0
   * @return String
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {

    // link in analysis name
    if (columnIndex == SummaryTwoDDataSource.NAME_COL)
    {
      String analysisName = (String)getDataAt(rowIndex,
                                              SummaryTwoDDataSource.NAME_COL);
      String analysisOwner = (String)getDataAt(rowIndex,
                                               SummaryTwoDDataSource.OWNER_COL);
      // The status passed on is the raw database value from the row, used both for the image key
      // and for the link.
      String status = (String)getDataAt(rowIndex,
                                        SummaryTwoDDataSource.LAST_RUN_COL);
      // scheduler job name
      String jobName = (String)getDataAt(rowIndex, 11);

      // Construct the URL
      Hashtable props = new Hashtable();

      // taskName
      props.put("SPIATaskName", analysisName);

      // taskOwner
      props.put("SPIATaskOwner", analysisOwner);

      // target
      props.put("target", getSummary().getTargetName());

      // type
      props.put("type", getSummary().getTargetType());

      // event
      props.put("event", "view");

      // analysis status -- shall be the status in database, not the displayed
      // value.
      if (status != null && status.length() > 0)
      {
        // Status and job name are added only when they are non-empty, so the summary page must
        // work without them.
        props.put("status", status);
      }

      // job name, if this is a scheduler job.
      if (jobName != null && jobName.length() > 0)
      {
        props.put("jobName", jobName);
      }

      return URLUtil.getURL(getSummary().getContextPath()
                                + "/console/database/instance/SPIASummary",
                            props);
    }
    // scheduler job link
    else if (columnIndex == SummaryTwoDDataSource.LAST_RUN_COL)
    {
      String jobName = (String)getDataAt(rowIndex, 11);

      // Analyses with no scheduler job get no link on their status icon.
      if (jobName == null || jobName.equals(""))
      {
        return null;
      }

      String jobOwner = (String)getDataAt(rowIndex,
                                          SummaryTwoDDataSource.OWNER_COL);

      String cancelURL = getSummary().getContextPath()
          + "/console/database/instance/SPIASummary?event=doLoad";

      // Construct the URL
      Hashtable props = new Hashtable();
      props.put("target", getSummary().getTargetName());
      props.put("type", getSummary().getTargetType());
      props.put("event", "view");
      // The analysis owner is used as the job's schema name, so the job is assumed to be owned by
      // the analysis owner.
      props.put("sname", jobOwner);
      props.put("oname", jobName);
      props.put("cancelURL", cancelURL);

      return URLUtil.getURL(getSummary().getContextPath()
                                + "/console/database/instance/schr/job", props);
    }
    return null;
  }

  /**
   * Get short description of the cell at the specified row/column position.
   * 
   * @param rowIndex
   *          start with 0
   * @param columnIndex
   *          start with 0
   * @return String
   */
  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    // if status column, use the displayed status
    if (columnIndex == SummaryTwoDDataSource.LAST_RUN_COL)
    {
      return (String)getDataAt(rowIndex, columnIndex);
    }

    // if name column, show the analysis description.
    if (columnIndex == SummaryTwoDDataSource.NAME_COL)
    {
      // The description is read from the analysis list by row index. This relies on the list order
      // matching the displayed rows, which holds because sort reorders that same list in place.
      Object[] analysisMetaData = (Object[])getSummary().getAnalyses().get(
                                                                           rowIndex);
      return (String)analysisMetaData[SummaryTwoDDataSource.DESCRIPTION];
    }

    // add more in the future as needed

    return null;
  }
}
