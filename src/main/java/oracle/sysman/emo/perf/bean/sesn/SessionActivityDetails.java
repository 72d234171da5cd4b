package oracle.sysman.emo.perf.bean.sesn;

import java.util.HashMap;

import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emo.perf.bean.ActivityDetails;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChartJspBean;

/**
 * The session activity page (real-time or historical) as its activity tables see their parent
 * bean: the activity chart and its colours, the page headers, and whether the session is a
 * server-managed one.
 */
public interface SessionActivityDetails extends ActivityDetails
{
  /**
   * @return the SID of the session
   */
  public String getSid();

  public void setSid(String sid);

  /**
   * @return the serial number of the session
   */
  public String getSerialNumber();

  public void setSerialNumber(String serialNum);

  /**
   * @return the table of the session's activity details (aggregated or raw)
   */
  public TableUIDataSource getDetailsTable();

  /**
   * @return the title of the page
   */
  public String getHeader();

  /**
   * @return the header of the detail interval shown under the chart
   */
  public String getDetailIntervalHeader();

  /**
   * @return the chart of the activity of the session
   */
  public WaitDetailsAreaChartJspBean getActivityDetailsChart();

  /**
   * @return the colours of the chart's wait classes, by wait class
   */
  public HashMap getMasterChartColors();

  /**
   * @return true if the page is shown within the server management (svrman) pages
   */
  public boolean isSvrMan();
}
