package oracle.sysman.db.asm.ui.pagemodel.flexdiskgroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.asm.model.flexdiskgroup.ChartData;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Base of the page models of the flex disk group configuration pages (disk group usage, quota
 * group view and edit): holds the model object the page shows (a DiskgroupModel or
 * QuotagroupModel), the slices of its space usage chart and the usage history, and gives the
 * pages their message bundle.
 */
public class FlexDiskgroupConfigBasePageModel
{
  private Object model;

  /** The slices of the space usage chart, rebuilt by the subclasses. */
  protected List<ChartData> chartData;

  /** The space usage over time, oldest first. */
  protected List<ChartData> historyData = new ArrayList<ChartData>();

  private Locale locale;

  public FlexDiskgroupConfigBasePageModel()
  {
  }

  /**
   * Resets the chart and history so they are built again for the current model.
   */
  public void initializeData()
  {
    chartData = null;
    historyData = new ArrayList<ChartData>();
  }

  public Object getModel()
  {
    return model;
  }

  public void setModel(Object model)
  {
    this.model = model;
  }

  public void setChartData(List<ChartData> chartData)
  {
    this.chartData = chartData;
  }

  public List<ChartData> getHistoryData()
  {
    return historyData;
  }

  public void setHistoryData(List<ChartData> historyData)
  {
    this.historyData = (historyData == null) ? new ArrayList<ChartData>() : historyData;
  }

  public Locale getLocale()
  {
    return (locale != null) ? locale : AdfUtil.getClientLocale();
  }

  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  /**
   * The ASM pages' message bundle, in the user's locale.
   */
  public ResourceBundle getUiBundle()
  {
    return ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
  }
}
