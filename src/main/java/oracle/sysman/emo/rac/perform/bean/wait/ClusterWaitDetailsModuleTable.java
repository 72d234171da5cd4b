/*
 * Renders each row of the RAC module wait table: a cell is either the row's percentage of all
 * samples or a stacked cigar bar whose segments are the row's wait classes or wait events.
 * getDataAt walks the row's AshData entries twice. The first pass collects legend labels and
 * counts; the second picks each segment's color from the parent bean's master color map and area
 * chart and builds its drill-down link. The parent bean must be a WaitDetailsJspBean. getUrlAt
 * links the name columns to the consumer details page, and a flag lets callers hide column 1.
 */
package oracle.sysman.emo.rac.perform.bean.wait;

import java.awt.Color;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.chart.ChartLegendEntry;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.StackedCigar;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsJspBean;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsModuleTable;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshClassData;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshEventData;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.rac.perform.RacTopEventsBean;
import oracle.sysman.emo.rac.perform.RacTopEventsEventChart;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivity;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerWaitEventChart;

public class ClusterWaitDetailsModuleTable extends WaitDetailsModuleTable
{

  public ClusterWaitDetailsModuleTable(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  /**
   * itemIndex 1 yields percentage text; any other item index yields the first bar built by
   * StackedCigar for this row.
   */
  @Override
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    //Check if page is CPU
    if (_isCpu())
    {
      // CPU pages skip the per-class breakdown and let the base class draw the cell in the single
      // CPU color.
      return super.getDataAt(rowIndex, columnIndex, itemIndex, PerfColorUtil.CPU_COLOR);
    }

    // Total Waits
    Object value = null;
    if (itemIndex == 1)
    {
      // Percentage of all samples
      if (this.m_sampleCount > 0)
      {
        // The row's share of all samples: 25 of 200 samples gives 100 * 25 / 200 = 12.5 before
        // _formatData, and the double constant keeps the division fractional.
        float count = this.m_ashDataList.getCount(rowIndex);
        value = String.valueOf(_formatData(100.0D * count / this.m_sampleCount));
      }
      else
      {
        // With no samples the division is skipped and a fixed 0.0 is shown.
        value = "0.0";
      }
      return value;
    }

    // Activity
    ArrayList chartData = new ArrayList();
    ArrayList waitEvents = new ArrayList();

    int totalWaitCount = 0;
    // Entries for this row only; each holds a count and either a wait class index or a wait event
    // name.
    ArrayList ashDataList = m_ashDataList.getAshDataList(rowIndex);

    // Class level data unless the rows hold event data
    boolean bClassWaitView = !(m_ashDataList.getAshData(0) instanceof AshEventData);

    // The mode test above looks only at entry 0 of the whole list, so every row uses the same
    // mode. This pass records labels in entry order and sums the counts for the width below.
    for (int i = 0; i < ashDataList.size(); i++)
    {
      if (bClassWaitView)
        waitEvents.add(new ChartLegendEntry(AshHelper.getClassForWaitStateIndex(((AshClassData) ashDataList.get(i)).getWaitStateIdx()), null, null));
      else
      {
        waitEvents.add(new ChartLegendEntry(((AshEventData) ashDataList.get(i)).getWaitEvent(), null, null));
      }

      chartData.add(new Integer(((AshData) ashDataList.get(i)).getCount()));
      totalWaitCount += ((AshData) ashDataList.get(i)).getCount();
    }

    // The counts become one double series, wrapped as the single bar in cigarList, so segment i
    // matches entry i.
    double[] cigarData = new double[chartData.size()];
    for (int i = 0; i < cigarData.length; i++)
      cigarData[i] = ((Integer) chartData.get(i)).doubleValue();
    ArrayList cigarList = new ArrayList(1);
    cigarList.add(cigarData);
    String[] colorChips = new String[cigarData.length];
    // colorMap is keyed by Integer class index in class view and by event name in event view; its
    // values are positions in colorTable.
    HashMap colorMap = ((WaitDetailsJspBean) this.m_parentBean).getMasterChartColors();
    WaitEventAreaChart eventAreaChart = ((WaitDetailsJspBean) this.m_parentBean).getWaitAreaChart();
    ArrayList colorTable = null;
    int colorChipIndex = 0;
    // The consumer chart supplies its wait class colors; any other chart supplies its general wait
    // color table.
    if (eventAreaChart instanceof RacConsumerWaitEventChart)
      colorTable = ((RacConsumerWaitEventChart) eventAreaChart).getWaitClassColors();
    else
    {
      colorTable = eventAreaChart.getWaitColorsTable();
    }
    // One image-map row with one item per segment.
    EmChartImageMapItem[][] segmentDescriptors = new EmChartImageMapItem[1][cigarData.length];

    // Loop through the array and get url for drill down and color, then the cigar
    for (int i = 0; i < ashDataList.size(); i++)
    {
      Integer mapIndex;
      Color color;
      int classIdx = -1;
      int count = ((AshData) ashDataList.get(i)).getCount();
      mapIndex = null;
      String displayName = " ";
      if (bClassWaitView)
      {
        classIdx = ((AshClassData) ashDataList.get(i)).getWaitStateIdx();
        displayName = AshHelper.getClassForWaitStateIndex(classIdx);
        mapIndex = (Integer) colorMap.get(new Integer(classIdx));
      }
      else
      {
        displayName = ((AshEventData) ashDataList.get(i)).getWaitEvent();
        mapIndex = (Integer) colorMap.get(displayName);
      }

      // This is the color to be used, via colorchip
      color = null;
      // A mapped key uses its stored position; an unmapped one falls back to the entry's own
      // position, so the third entry takes colorTable entry 2.
      if (mapIndex != null)
        color = (Color) colorTable.get(mapIndex.intValue());
      else
        color = (Color) colorTable.get(i);
      // Outside the by-waits aggregation the consumer chart forces the class color in class view;
      // in event view classIdx stays -1.
      if (eventAreaChart instanceof RacConsumerWaitEventChart)
      {
        String aggChoice = ((RacConsumerActivity) this.m_parentBean).getAggregationChoice();
        if (bClassWaitView && !aggChoice.equals(RacCustomization.AGGREGATION_BY_WAITS))
          color = (Color) colorTable.get(classIdx);
      }
      // colorChipIndex advances in step with i, so colorChipIndex - 1 below is this segment's
      // slot.
      colorChips[(colorChipIndex++)] = ChartColorTable.getDefault().getColorChip(color);

      // This is where we get the URL for the drill-down
      String url = null;
      HttpServletRequest request = this.m_parentBean.getServletRequest();
      // Class segments link to the wait class drill-down. Event segments link to the top-events
      // instance page, carrying the request's refreshChoice, when the chart is the top-events
      // chart. Otherwise they link to the event drill-down if the connection's version check
      // against "10" passes, and url stays null if it does not.
      if (bClassWaitView)
        url = RacConsumerWaitEventChart.getWaitClassDrilldownURL(this.m_parentBean.getTargetName(), this.m_parentBean.getTargetType(), displayName, this.m_parentBean.getContextPath(), this.m_parentBean.getServletRequest());
      else
      {
        if ((eventAreaChart instanceof RacTopEventsEventChart))
        {
          String refChoice = request.getParameter("refreshChoice");
          url = RacLinkingUtil.getTopEventInstanceDrillDownURL(this.m_parentBean.getContextPath(), this.m_parentBean.getTargetName(), this.m_parentBean.getTargetType(), ((RacTopEventsBean) this.m_parentBean).getSelWaitClass(), displayName, refChoice);
        }
        else if (this.m_parentBean.getConnection().isVersionEqualOrHigher("10"))
        {
          url = RacLinkingUtil.getWaitDrillDownEventURL(this.m_parentBean.getContextPath(), this.m_parentBean.getTargetName(), this.m_parentBean.getTargetType(), displayName);
        }
        // When the request carries both startLong and endLong, each is appended URL-encoded,
        // carrying the same time window into the drill-down.
        String startLong = request.getParameter("startLong");
        String endLong = request.getParameter("endLong");
        if ((startLong != null) && (endLong != null))
        {
          url = url + "&startLong=" + encodeParam(startLong);
          url = url + "&endLong=" + encodeParam(endLong);
        }
      }
      // ADD THE DATA FOR THE IMAGE MAP
      segmentDescriptors[0][(colorChipIndex - 1)] = new EmChartImageMapItem(displayName + " (" + String.valueOf(_formatData(100.0D * count / this.m_sampleCount)) + "%)", url);
    }

    // Build the cigar for this row
    StackedCigar cigar = new StackedCigar(cigarList);
    cigar.setColumns(waitEvents);
    cigar.setSegmentColorChips(colorChips);

    // Column width relative to the row with the most samples
    cigar.setColumnWidth(80 * totalWaitCount / this.m_ashDataList.getMaximumCount());

    // Hidden table title
    cigar.setLegendLabel("dummy");

    // Set the Image Map
    cigar.setSegmentDescriptors(segmentDescriptors);

    return cigar.getCigar(0);
  }

  @Override
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // Column 2 links to consumer details filtered by the row's column 1 and column 2 values, and
    // column 1 by its column 1 value alone; other columns get no link.
    if (columnIndex == 2)
      return RacLinkingUtil.getConsumerDetailsURL(4, this.m_parentBean.getContextPath(), "doLoad", this.m_parentBean.getTargetName(), this.m_parentBean.getTargetType(), "1", "15", (String) getDataAt(rowIndex, 1), (String) getDataAt(rowIndex, 2), "", "");
    if (columnIndex == 1)
      return RacLinkingUtil.getConsumerDetailsURL(4, this.m_parentBean.getContextPath(), "doLoad", this.m_parentBean.getTargetName(), this.m_parentBean.getTargetType(), "1", "15", (String) getDataAt(rowIndex, 1), "", "", "");
    return null;
  }

  /**
   * Every Java platform must support UTF-8, so the checked exception cannot normally occur and is
   * rethrown unchecked.
   */
  private static String encodeParam(String value)
  {
    try
    {
      return URLEncoder.encode(value, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Off by default, so every column shows until setHideServiceColumn(true) is called.
   */
  boolean m_hideServiceColumn = false;
  
  public void setHideServiceColumn(boolean flag)
  {
    m_hideServiceColumn = flag;
  }
  
  @Override
  public boolean isColumnHidden(int column)
  {
    // Only column 1 can be hidden; all other columns always report visible.
    if (column == 1 && m_hideServiceColumn)
    {
      return true;
    }
    return false;
  }
}
