package oracle.sysman.emo.perf.bean.activity.table;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.chart.ChartLegendEntry;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.StackedCigar;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.activity.MultiTabActivityDetails;
import oracle.sysman.emo.perf.bean.activity.SMActivityDetails;
import oracle.sysman.emo.perf.bean.activity.ServiceActivityDetails;
import oracle.sysman.emo.perf.bean.activity.chart.ActivityDetailsAreaChart;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshClassData;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshDataList;
import oracle.sysman.emo.perf.metric.ash.AshEventData;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.rt.WaitsList;
import oracle.sysman.emo.util.ValueResolver;

public abstract class MultiTabActivityTable
  extends BaseActivityDetailsTable
{
  //###########################################################################
  //### Static Fields
  //###########################################################################

  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.session");

  //###########################################################################
  //### Fields
  //###########################################################################

  //***************************************************************************
  //*** Protected Fields
  //***************************************************************************

  protected AshDataList m_ashDataList;
  protected int         m_topCount = -1;

  //###########################################################################
  //### Constructors / Initializers
  //###########################################################################

  public MultiTabActivityTable(DBMonitoringObject parentBean)
  { super(parentBean); }

  public MultiTabActivityTable(DBMonitoringObject parentBean, int topCount)
  {
    this(parentBean);
    this.m_topCount = topCount;
  }

  //###########################################################################
  //### Public Methods
  //###########################################################################

  public void setData(AshData[] ashData, int sampleCount)
  {
    m_ashDataList = new AshDataList();
    for (int i = 0; i < ashData.length; i++)
      m_ashDataList.add(ashData[i]);
    // A topCount of -1 means no limit; otherwise rows past the first topCount are dropped in the
    // order the input gave them, so the input is expected to be sorted already.
    if (m_topCount != -1 && m_ashDataList.size() > m_topCount)
      m_ashDataList.subList(m_topCount, m_ashDataList.size()).clear();
    // The caller's sampleCount is kept as given and is not checked against the rows.
    m_sampleCount = sampleCount;
    // The data source is rebuilt only after the list and the sample count are both set, since it
    // reads them.
    initTwoDDataSource();
  }

  public void setData(AshData[][] ashData, int sampleCount)
  {
    m_ashDataList = new AshDataList();
    for (int i = 0; i < ashData.length; i++)
    {
      for (int j = 0; j < ashData[i].length; j++)
        m_ashDataList.add(ashData[i][j]);
    }
    if (m_topCount != -1 && m_ashDataList.size() > m_topCount)
      m_ashDataList.subList(m_topCount, m_ashDataList.size()).clear();
    m_sampleCount = sampleCount;
    initTwoDDataSource();
  }

  //same as earlier but computes sampleCount from the data set
  public void setData(AshData[][] ashData)
  {
    int totalCount = 0;
    m_ashDataList = new AshDataList();
    if (ashData != null)
    {
      for (int i = 0; i < ashData.length; i++)
      {
        AshData[] subData = ashData[i];
        if (subData != null)
        {
          for (int j = 0; j < subData.length; j++)
          {
            m_ashDataList.add(subData[j]);
            // A null outer array or null inner array is skipped, but a null element inside an
            // inner array throws here.
            totalCount += subData[j].getCount();
          }
        }
      }
    }
    if (m_topCount != -1 && m_ashDataList.size() > m_topCount)
      m_ashDataList.subList(m_topCount, m_ashDataList.size()).clear();
    // The sample count is the sum over every row read, including those cut by topCount, so
    // percentages stay relative to all samples.
    m_sampleCount = totalCount;
    initTwoDDataSource();
  }

  public String getSampleCountMessage()
  { return MessageFormat.format(getBundle().getString("TOTAL_SAMPLE_COUNT"), new Integer(m_sampleCount)); }

  public void reset() 
  { 
    super.reset();
    // The list is cleared after the parent reset, so _isDataAvailable is false until setData is
    // called again.
    m_ashDataList = null; 
  }

  //###########################################################################
  //### Abstract and Overrides Methods
  //###########################################################################

  protected String _getEventNameFromNum(int eventNum)
  { return WaitsList.getEventNameFromNum(eventNum, m_parentBean.getConnection()); }

  protected boolean _isDataAvailable()
  { return m_ashDataList != null; }

  protected int _compareEvents(Object e1, Object e2, boolean ascending, int columnIndex)
  {
    if (e1 == null && e2 == null)
      return 0;

    // Nulls sort after all non-null rows regardless of the ascending flag.
    if (e1 == null && e2 != null)
      return 1;

    if (e1 != null && e2 == null)
      return -1;

    AshKeyAndData obj1 = (AshKeyAndData)e1;
    AshKeyAndData obj2 = (AshKeyAndData)e2;
    int comparisonRes = 0;

    // Any column other than 0 or 1 leaves the rows comparing equal.
    switch (columnIndex)
    {
      case 0 :

        int count1 = obj1.getTotalCount();
        int count2 = obj2.getTotalCount();

        // Descending is done by swapping the operands rather than negating, giving ties 0 in both
        // directions.
        if (ascending)
          comparisonRes = (count1 > count2) ? 1 : ((count1 < count2) ? -1 : 0);
        else
          comparisonRes = (count2 > count1) ? 1 : ((count2 < count1) ? -1 : 0);
        break;

      case 1 :
       comparisonRes = compareKeys(obj1.getFirstAshData(), obj2.getFirstAshData(), ascending);
       break;
    }

    return comparisonRes;
  }

  public int getRowCount()
  { return(m_ashDataList == null ? 0 : m_ashDataList.size()); }

  protected boolean _doSort(int columnIndex, boolean ascending)
  {
    boolean resorted = false;

    // A single-row list is not sorted and reports no re-sort; an empty list is still sorted and
    // reports true.
    if ((m_ashDataList != null) &&
        (m_ashDataList.size() != 1))
    {
      // sort the contents of the table
      Collections.sort(m_ashDataList, getRowComparator(
          columnIndex, ascending));

      // so indicate that a re-sort was done
      resorted = true;
    }

    return resorted;
  }

  protected abstract String getUrlForKey(int rowIndex);

  protected abstract String getDisplayValueForKey(int rowIndex);

  protected abstract String getColumnNameForKey();

  protected abstract int compareKeys(AshData o1, AshData o2, boolean ascending);

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    String value = null;

    // Only the key column carries a link; the percentage column never does.
    if (columnIndex == 1)
      value = getUrlForKey(rowIndex);

    return value;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object value = null;

    // return the value for the key
    switch(columnIndex)
    {
      case 0:
        // A zero sample count shows "0.0" instead of dividing by zero.
        if (m_sampleCount > 0)
        {
          // The row may hold event-level or class-level data; only the count is read.
          AshData data = (AshData)m_ashDataList.getAshData(rowIndex);
          value = String.valueOf(_formatData(100.0 * data.getCount() / m_sampleCount));
        }
        else
          value = "0.0";
        break;

      case 1:
        value = getDisplayValueForKey(rowIndex);
        break;

      default:
        break;
    }

    return value;
  }

  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
     Object value = null;

     //for the percentage item return the formatted percentage text
     if (itemIndex == 1)
     {
       // Item 1 is the percentage text; any other item index renders the stacked bar.
       if (m_sampleCount > 0)
       {
         float count = (float)m_ashDataList.getCount(rowIndex);
         value = String.valueOf(_formatData(100.0 * count / m_sampleCount));
       }
       else
         value = "0.0";
       return value;
     }

     //next get the <chip, count, html link> tuples

     //collect the legend entries and counts for the row
     ArrayList chartData = new ArrayList();
     ArrayList waitEvents = new ArrayList();
     int totalWaitCount = 0;

     // get the waits
     ArrayList ashDataList = m_ashDataList.getAshDataList(rowIndex);
     // Whether segments are events or classes is decided from row 0 only, so every row in the list
     // must hold the same AshData subtype or the casts below fail.
     boolean eventLevel = m_ashDataList.getAshData(0) instanceof AshEventData;
     for (int i = 0; i < ashDataList.size(); i++)
     {

       if (eventLevel)
         waitEvents.add(new ChartLegendEntry(
              ((AshEventData)ashDataList.get(i)).getWaitEvent(), null, null));
       else
         waitEvents.add(new ChartLegendEntry(
            AshHelper.getClassForWaitStateIndex(((AshClassData)ashDataList.get(i)).getWaitStateIdx()), null, null));
       chartData.add(new Integer(((AshData)ashDataList.get(i)).getCount()));
       totalWaitCount += ((AshData)ashDataList.get(i)).getCount();
     }

     // convert the Integer list to double[]
     double[] cigarData = new double[chartData.size()];
     for (int i = 0; i < cigarData.length; i++)
       cigarData[i] = ((Integer)chartData.get(i)).doubleValue();

     ArrayList cigarList = new ArrayList(1);
     cigarList.add(cigarData);

     // list of segment color chips
     String[] colorChips = new String[cigarData.length];

     // Colors are looked up by event name at event level but by Integer wait state index at class
     // level, so the master color map must be keyed the same way.
     HashMap colorMap = ((MultiTabActivityDetails)m_parentBean).getMasterChartColors();

     // compute the color chip and URL for the given keys
     ArrayList colorTable = null;
     // The SM page takes its wait colors from its activity chart; every other parent must be a
     // MultiTabActivityDetails with a wait area chart.
     if (m_parentBean instanceof SMActivityDetails)
      colorTable = ((ActivityDetailsAreaChart)((SMActivityDetails)m_parentBean).getActivityDetailsChart()).getWaitColorsTable();
     else
      colorTable = ((MultiTabActivityDetails)m_parentBean).getWaitAreaChart().getWaitColorsTable();
     int colorChipIndex = 0;

     EmChartImageMapItem[][] segmentDescriptors = new EmChartImageMapItem [1][cigarData.length];

     for (int i = 0; i < ashDataList.size(); i++)
     {
       int classIdx = -1;
       int count = ((AshData)ashDataList.get(i)).getCount();
       Integer mapIndex = null;
       String displayName = " ";

       // ideally we should not know of the type of data
       if (eventLevel)
       {
         displayName = ((AshEventData)ashDataList.get(i)).getWaitEvent();
         mapIndex = (Integer)colorMap.get(displayName);
       }
       else
       {
         classIdx = ((AshClassData)ashDataList.get(i)).getWaitStateIdx();
         displayName = AshHelper.getClassForWaitStateIndex(classIdx);
         mapIndex = (Integer)colorMap.get(new Integer(classIdx));
       }

       Color color = null;
       // A mapped index keeps a segment the same color as in the master chart. Without a mapping
       // the position in the row is used, which can clash with other rows and fails if the row has
       // more segments than the color table.
       if (mapIndex != null)
         color = (Color)colorTable.get(mapIndex.intValue());
       else
         // defaulting on index might cause problems sometime
         color = (Color)colorTable.get(i); // this is indicative of a bug so get mapping fixed NULL should at least be mapped

       colorChips[colorChipIndex] = ChartColorTable.getDefault().getColorChip(color);

       //construct the URL
       String url = null;
       //for the master list this is the history URL but from service page it is different

       if (eventLevel)
       {
         // Event segments on the service and SM pages have no drill-down link.
         if ((m_parentBean instanceof ServiceActivityDetails) ||
             (m_parentBean instanceof SMActivityDetails))
           url = null;
         else
         {
           // The wait histogram link is built only for version 10 or higher; older connections and
           // the service and SM pages get no link for event segments.
           if (m_parentBean.getConnection().isVersionEqualOrHigher("10"))
             url = LinkingUtil.getWaitHistogramURL(m_parentBean.getContextPath(),     
                                               m_parentBean.getTargetName(),
                                               m_parentBean.getTargetType(),
                                               displayName);
         }
       }
       else
       {
         WaitEventAreaChart chart = ((MultiTabActivityDetails)m_parentBean).getWaitAreaChart();
         if (m_parentBean instanceof ServiceActivityDetails)
         {
           /*
           hardcoding the urls for drill down to service details
           but should be modified in the future to encapsulate
           the drill down to seperate classes
           */
           String service = ((ServiceActivityDetails)m_parentBean).getService();
           // The time-bounded link is used only when both slider ends are Long; any other slider
           // value falls back to the link without a time range.
           if ((chart.getSliderLeft() instanceof Long) &&
               (chart.getSliderRight() instanceof Long))
             url = LinkingUtil.getServiceActivityURL(m_parentBean.getContextPath(),
                                                     m_parentBean.getTargetName(),
                                                     m_parentBean.getTargetType(),
                                                     displayName,
                                                     service,
                                                     ((MultiTabActivityDetails)m_parentBean).getTabName(),
                                                     ((Long)chart.getSliderLeft()).longValue(), //time
                                                     ((Long)chart.getSliderRight()).longValue());
           else
             url = LinkingUtil.getServiceActivityURL(m_parentBean.getContextPath(),
                                                     m_parentBean.getTargetName(),
                                                     m_parentBean.getTargetType(),
                                                     displayName,
                                                     service);
         }
         else
         {
           if ((chart.getSliderLeft() instanceof Long) &&
               (chart.getSliderRight() instanceof Long))
             url = LinkingUtil.getWaitDetailsURL(m_parentBean.getContextPath(),
                                                 m_parentBean.getTargetName(),
                                                 m_parentBean.getTargetType(),
                                                 displayName,
                                                 ((MultiTabActivityDetails)m_parentBean).getTabName(),
                                                 ((Long)chart.getSliderLeft()).longValue(), //time
                                                 ((Long)chart.getSliderRight()).longValue());
           else
             url = LinkingUtil.getWaitDetailsURL(m_parentBean.getContextPath(),
                                                 m_parentBean.getTargetName(),
                                                 m_parentBean.getTargetType(),
                                                 displayName);
         }
       }

       // The tooltip percentage divides by m_sampleCount with no zero check, unlike the percentage
       // item above. With 12 of 48 samples the segment reads "name (25.0%)" before _formatData
       // rounding.
       segmentDescriptors[0][colorChipIndex++] = new EmChartImageMapItem(displayName + " (" + String.valueOf(_formatData(100.0 * count / m_sampleCount)) + "%)", url);
     }

     // create the cigar
     StackedCigar cigar = new StackedCigar(cigarList);

     cigar.setColumns(waitEvents);                          // wait labels
     cigar.setSegmentColorChips(colorChips);         // wait color chips
     // Column width is scaled so the row with the largest count gets 150; a row with 30 samples
     // against a maximum of 60 is drawn 75 wide. Integer division truncates, and a maximum count
     // of zero would throw.
     cigar.setColumnWidth(150 * totalWaitCount / m_ashDataList.getMaximumCount());  // dynamic width for column
     // set a dummy label for legend so that the map maps to it rather than percentage text
     cigar.setLegendLabel("dummy");
     // set the wait event descriptions for the image map
     cigar.setSegmentDescriptors(segmentDescriptors);
     value = cigar.getCigar(0);

     return value;
  }

//simply wraps in the above message but sets a uniform value instead of computing in list order
  //we assume single color
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex, Color color)
  {
     Object value = null;

     //for the percentage item return the formatted percentage text
     if (itemIndex == 1)
     {
       if (m_sampleCount > 0)
       {
         float count = (float)m_ashDataList.getCount(rowIndex);
         value = String.valueOf(_formatData(100.0 * count / m_sampleCount));
       }
       else
         value = "0.0";
       return value;
     }

     //next get the <chip, count, html link> tuples

     //list of values for a column
     ArrayList chartData = new ArrayList();
     ArrayList columns = new ArrayList();

     // The single segment holds the row total, so the whole bar uses the one given color.
     double[] cigarData = new double[1];
     cigarData[0] = m_ashDataList.getCount(rowIndex);

     columns.add(new ChartLegendEntry( " ", null, null));

     ArrayList cigarList = new ArrayList(1);
     cigarList.add(cigarData);

     // list of segment color chips
     String[] colorChips = new String[cigarData.length];

     EmChartImageMapItem[][] segmentDescriptors = new EmChartImageMapItem [1][cigarData.length];

     int count = m_ashDataList.getCount(rowIndex);

     colorChips[0] = ChartColorTable.getDefault().getColorChip(color);

     //no URL for the single segment
     String url = null;
     // This divides by m_sampleCount unchecked as well, unlike the item 1 branch above.
     segmentDescriptors[0][0] = new EmChartImageMapItem(String.valueOf(_formatData(100.0 * count / m_sampleCount)) + "%", url);

     // create the cigar
     StackedCigar cigar = new StackedCigar(cigarList);

     cigar.setColumns(columns);                          // single label
     cigar.setSegmentColorChips(colorChips);         // wait color chips
     // Same 150-wide scaling as the multi-segment bar, using the row count against the largest row
     // count.
     cigar.setColumnWidth(150 * count / m_ashDataList.getMaximumCount());  // dynamic width for column
     // set a dummy label for legend so that the map maps to it rather than percentage text
     cigar.setLegendLabel("dummy");
     // set the wait event descriptions for the image map
     cigar.setSegmentDescriptors(segmentDescriptors);
     value = cigar.getCigar(0);

     return value;
  }

  protected ValueResolver _getValueResolver()
    throws Exception
  { return ValueResolver.getValueResolver(m_parentBean.getConnection());}

}
