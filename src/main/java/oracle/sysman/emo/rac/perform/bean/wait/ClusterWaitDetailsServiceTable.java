/*
 * Renders rows of the RAC service wait table: a cell is either the row's percentage of all samples
 * or a stacked cigar bar of its wait classes or events. Each segment gets a color from the parent
 * bean's master color map and a drill-down link. The consumer and top-events charts change which
 * colors and link targets are used. getDataAt needs the parent bean to be a WaitDetailsJspBean,
 * and getUrlAt links only column 1, to the consumer details page.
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
import oracle.sysman.emo.perf.bean.wait.WaitDetailsServiceTable;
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

public class ClusterWaitDetailsServiceTable extends WaitDetailsServiceTable
{

  public ClusterWaitDetailsServiceTable(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  @Override
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    Object value = null;
    // CPU pages are drawn by the base class in the single CPU color, with no breakdown.
    if (_isCpu())
      return super.getDataAt(rowIndex, columnIndex, itemIndex, PerfColorUtil.CPU_COLOR);
    // itemIndex 1 asks for percentage text; any other item index gets the cigar bar.
    if (itemIndex == 1)
    {
      if (this.m_sampleCount > 0)
      {
        // 3 of 40 samples gives 100 * 3 / 40 = 7.5 before _formatData.
        float count = this.m_ashDataList.getCount(rowIndex);
        value = String.valueOf(_formatData(100.0D * count / this.m_sampleCount));
      }
      else
      {
        // No samples means a fixed 0.0 and no division.
        value = "0.0";
      }
      return value;
    }
    ArrayList chartData = new ArrayList();
    ArrayList waitEvents = new ArrayList();

    int totalWaitCount = 0;
    ArrayList ashDataList = this.m_ashDataList.getAshDataList(rowIndex);

    // Only entry 0 of the whole list is tested, so every row is drawn in the same mode.
    boolean bClassWaitView = !(this.m_ashDataList.getAshData(0) instanceof AshEventData);

    // Labels are kept in entry order; totalWaitCount feeds the bar width.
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

    // One bar of double values whose segment i is entry i.
    double[] cigarData = new double[chartData.size()];
    for (int i = 0; i < cigarData.length; i++)
      cigarData[i] = ((Integer) chartData.get(i)).doubleValue();
    ArrayList cigarList = new ArrayList(1);
    cigarList.add(cigarData);
    String[] colorChips = new String[cigarData.length];
    // Keys are Integer class indexes in class view and event names in event view; values are
    // positions in colorTable.
    HashMap colorMap = ((WaitDetailsJspBean) this.m_parentBean).getMasterChartColors();
    WaitEventAreaChart eventAreaChart = ((WaitDetailsJspBean) this.m_parentBean).getWaitAreaChart();
    ArrayList colorTable = null;
    int colorChipIndex = 0;
    if (eventAreaChart instanceof RacConsumerWaitEventChart)
      colorTable = ((RacConsumerWaitEventChart) eventAreaChart).getWaitClassColors();
    else
    {
      colorTable = eventAreaChart.getWaitColorsTable();
    }
    // One image-map item per segment of the single bar.
    EmChartImageMapItem[][] segmentDescriptors = new EmChartImageMapItem[1][cigarData.length];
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
      color = null;
      // Unmapped keys take the entry's own position, so the first unmapped entry at position 0
      // takes colorTable entry 0.
      if (mapIndex != null)
        color = (Color) colorTable.get(mapIndex.intValue());
      else
        color = (Color) colorTable.get(i);
      // Outside the by-waits aggregation the class color wins in class view; in event view classIdx is -1.
      if (eventAreaChart instanceof RacConsumerWaitEventChart)
      {
        String aggChoice = ((RacConsumerActivity) this.m_parentBean).getAggregationChoice();
        if (bClassWaitView && !aggChoice.equals(RacCustomization.AGGREGATION_BY_WAITS))
          color = (Color) colorTable.get(classIdx);
      }
      // colorChipIndex equals i + 1 after this line, so colorChipIndex - 1 below is this segment's
      // slot.
      colorChips[(colorChipIndex++)] = ChartColorTable.getDefault().getColorChip(color);

      String url = null;
      HttpServletRequest request = this.m_parentBean.getServletRequest();
      // Class segments go to the wait class drill-down. Event segments go to the top-events
      // instance page with the request's refreshChoice, or else to the event drill-down when the
      // version check against "10" passes.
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
        String startLong = request.getParameter("startLong");
        String endLong = request.getParameter("endLong");
        // Both bounds must be present and a URL built to be appended; each is URL-encoded.
        if ((url != null) && (startLong != null) && (endLong != null))
        {
          url = url + "&startLong=" + encodeParam(startLong);
          url = url + "&endLong=" + encodeParam(endLong);
        }
      }
      // The label is the name plus its share of all samples; 4 of 80 samples gives the name and
      // _formatData(5.0) followed by %.
      segmentDescriptors[0][(colorChipIndex - 1)] = new EmChartImageMapItem(displayName + " (" + String.valueOf(_formatData(100.0D * count / this.m_sampleCount)) + "%)", url);
    }

    StackedCigar cigar = new StackedCigar(cigarList);
    cigar.setColumns(waitEvents);
    cigar.setSegmentColorChips(colorChips);
    // Integer arithmetic: a row total of 50 against a busiest row of 120 gives 4000 / 120 = 33.
    cigar.setColumnWidth(80 * totalWaitCount / this.m_ashDataList.getMaximumCount());
    cigar.setLegendLabel("dummy");
    cigar.setSegmentDescriptors(segmentDescriptors);
    return cigar.getCigar(0);
  }

  /**
   * UTF-8 is required on every Java platform, so this exception is rethrown unchecked and is not
   * expected.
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

  @Override
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // Column 1 links to consumer details filtered by the row's column 1 value; every other column
    // has no link.
    if (columnIndex == 1)
      return RacLinkingUtil.getConsumerDetailsURL(4, this.m_parentBean.getContextPath(), "doLoad", this.m_parentBean.getTargetName(), this.m_parentBean.getTargetType(), "1", "15", (String) getDataAt(rowIndex, 1), "", "", "");
    return null;
  }
}
