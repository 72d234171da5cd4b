package oracle.sysman.emo.perf.bean.wait;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.ChartDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshFileClassData;
import oracle.sysman.emo.util.DbFileAttr;
import oracle.sysman.emo.util.ValueResolver;

/**
 * This class encapsulates the UI/data for the file type wait details page horizontal bar.
 */
public class WaitDetailsFileBar extends WaitDetailsFileBarJspBean
{
  /**
   * Constructor.
   * @param parentBean The accounting instance.
   */
  public WaitDetailsFileBar(DBMonitoringObject parentBean)
  {
    m_parentBean = parentBean;
  }

  /**
   * Sets the data for this instance.
   * @param ashData Data from the repository, may be <tt>null</tt>.
   * @param sampleCount Number of samples in the collected data
   * @param totalTime Total amount of time spent waiting in this class.
   * @param topCount The number of individual data entries which form the top.
   */
  void setData(AshData[] ashData, int sampleCount, long totalTime,
               int topCount)
  {
    m_ashData = ashData;
    m_sampleCount = sampleCount;
    m_topCount = topCount;

    // A null array or a short list leaves "other" at zero, which hides its bar and label in every
    // getter below.
    if(ashData != null && ashData.length == topCount)
    {
      // have at least the top count of wait classes, so must have "other"
      int dataCount = 0;
      long dataTime = 0;

      for(int i = 0; i < m_ashData.length; i++)
      {
        dataCount += m_ashData[i].getCount();
        dataTime += m_ashData[i].getTime();
      }

      // Samples not covered by the top entries form the "other" bar, e.g. 200 samples minus 150 in
      // the top entries gives 50. Only done when the array holds exactly topCount entries, since
      // fewer entries means nothing was cut off.
      m_otherCount = m_sampleCount - dataCount;
      m_otherTime = totalTime - dataTime;
    }
    else
    {
      // not at top count, so don't grouped together all remaining into "other"
      m_otherCount = 0;
      m_otherTime = 0;
    }

    // invalidate cached render
    m_filenameMap = null;
    m_imageMapDataSource = null;
  }

  /**
   * Sets the WaitDetails bean that is passed to LinkingUtil
   * @param waitDetails Needed by LinkingUtil
   */
  public void setWaitDetails(WaitDetails waitDetails)
  {
    m_waitDetails = waitDetails;
  }

  /**
   * Resets the state of this instance.
   */
  void reset()
  {
    m_ashData = null;
    m_sampleCount = 0;
    m_otherTime = 0;
    m_otherCount = 0;
    m_waitDetails = null;
  }

  /**
   * {@inheritDoc}
   */
  public Map getColumnRendered()
  {
    // Counts the visible bars, one per entry plus one if "other" is shown. Reads m_ashData without
    // a null check, so setData must have supplied an array first.
    int numBars = m_otherCount > 0 ? m_ashData.length+1
                                   : m_ashData.length;

    // Always builds _sTOP_FILE_COUNT + 1 keys so every ordinal the chart can ask for is present,
    // and the ones past numBars are set to FALSE.
    int entryCount = _sTOP_FILE_COUNT + 1; // plus 1 for "other"
    HashMap renderedMap = new HashMap(entryCount);

    for(int i = 0; i < entryCount; i++)
    {
      // the string "1" has to be 1 based because these correspond to an
      // ordinal number in the DMS 
      Boolean rendered = Boolean.FALSE;

      if(i < numBars)
        rendered = Boolean.TRUE;

      renderedMap.put(String.valueOf(i+1), rendered);
    }

    return renderedMap;
  }

  /**
   * {@inheritDoc}
   */
  public Map getCountColumnLabel()
  {
    int entryCount = _sTOP_FILE_COUNT + 1; // plus 1 for "other"
    HashMap labelMap = new HashMap(entryCount);
    int i = 1; // 1 based indexing for DMS

    // "other" takes ordinal 1 when present, so the file entries shift up by one. This ordering has
    // to match the data sources and the image map.
    if(m_otherCount > 0)
    {
      // there is an "other" entry
      ResourceBundle bundle =
        ResourceBundle.getBundle(DBMsg.class.getName(), m_parentBean.getLocale());
      String otherLabel = bundle.getString("OTHER"); // NOI18N
      labelMap.put(String.valueOf(i++),
                   formatCountFileLabel(otherLabel, getPercentFloat(m_otherCount)));
    }

    Map filenameMap = _getFilenameMap();

    for(int j = 0; j < m_ashData.length; j++)
    {
      // iterate in reverse order (because jsp chart does that as well)
      AshFileClassData cData = (AshFileClassData)m_ashData[m_ashData.length-j-1];
      // Files the resolver could not name fall back to their number as the label.
      DbFileAttr attr = (DbFileAttr)filenameMap.get(getCDBKey(cData.getfileNum(), cData.getConId()));
      String filename = null;

      if(attr != null)
        filename = attr.name;
      else
        filename = String.valueOf(cData.getfileNum());

      labelMap.put(String.valueOf(i++),
                   formatCountFileLabel(filename, getPercentFloat(cData.getCount())));
    }

    return labelMap;
  }

  /**
   * {@inheritDoc}
   */
  public Map getTimeColumnLabel()
  {
    int entryCount = _sTOP_FILE_COUNT + 1; // plus 1 for "other"
    HashMap labelMap = new HashMap(entryCount);
    int i = 1; // 1 based indexing for DMS

     // Same layout as the count labels, but showing the average time per sample instead of a
     // percentage.
     if(m_otherCount > 0)
     {
      ResourceBundle bundle =
        ResourceBundle.getBundle(DBMsg.class.getName(), m_parentBean.getLocale());
      // there is an "other" entry
      String otherLabel = bundle.getString("OTHER"); // NOI18N
      labelMap.put(String.valueOf(i++),
                             formatTimeFileLabel(otherLabel, getAvgTime(m_otherTime,
                                                                        m_otherCount)));
     }

     Map filenameMap = _getFilenameMap();

     for(int j = 0; j < m_ashData.length; j++)
     {
       // iterate in reverse order (because jsp chart does that as well)
       AshFileClassData cData = (AshFileClassData)m_ashData[m_ashData.length-j-1];
       DbFileAttr attr = (DbFileAttr)filenameMap.get(getCDBKey(cData.getfileNum(), cData.getConId()));
       String filename = null;

       if(attr != null)
         filename = attr.name;
       else
         filename = String.valueOf(cData.getfileNum());

       labelMap.put(String.valueOf(i++),
                              formatTimeFileLabel(filename, getAvgTime(cData.getTime(),
                                                                            cData.getCount())));
     }

    return labelMap;
  }

  /**
   * {@inheritDoc}
   */
  public ChartDataSource getCountDataSource() throws Exception
  {
    if(m_ashData == null || m_ashData.length == 0)
      return new SimpleChartDataSource(new String[][] {});
    else
    {
      // data exists
      int numBars = m_otherCount > 0 ? m_ashData.length + 1
                                     : m_ashData.length;
      String[][] dataRows = new String[1][numBars + 1];
      int i = 0;
      // Slot 0 is left blank for the chart's hidden column, which is why the row holds numBars + 1
      // cells.
      dataRows[0][i++] = ""; // blank for hidden column

      if(m_otherCount > 0)
        dataRows[0][i++] = getPercent(m_otherCount);

      for(int j = 0; j < m_ashData.length; j++)
      {
        // iterate in reverse order (since that's what jsp chart expects)
        AshFileClassData cData = (AshFileClassData)m_ashData[m_ashData.length-j-1];
        dataRows[0][i++] = getPercent(cData.getCount());
      }

      // Both branches above already ensure length > 0, so this test is always true here.
      if(m_otherCount > 0 || m_ashData.length > 0)
        return new SimpleChartDataSource(dataRows);
      else
        return new SimpleChartDataSource(new String[][] {});
    } 
  }

  /**
   * {@inheritDoc}
   */
  public ChartDataSource getWaitTimeDataSource() throws Exception
  {
    if(m_ashData == null || m_ashData.length == 0)
      return new SimpleChartDataSource(new String[][] {});
    else
    {
      // data exists
      int numBars = m_otherCount > 0 ? m_ashData.length + 1
                                     : m_ashData.length;
      String[][] dataRows = new String[1][numBars + 1];
      int i = 0;
      // Slot 0 is left blank for the hidden column, matching the count data source.
      dataRows[0][i++] = ""; // blank for hidden column

      if(m_otherCount > 0)
      {
        dataRows[0][i++] = getAvgTime(m_otherTime,
                                        m_otherCount);
      }

      for(int j = 0; j < m_ashData.length; j++)
      {
        // iterate in reverse order (since that's what jsp chart expects)
        AshFileClassData cData = (AshFileClassData)m_ashData[m_ashData.length-j-1];
        dataRows[0][i++] = getAvgTime(cData.getTime(), cData.getCount());
      }

      if(m_otherCount > 0 || m_ashData.length > 0)
        return new SimpleChartDataSource(dataRows);
      else
        return new SimpleChartDataSource(new String[][] {});
    } 
  }

  protected void _refreshImageMapDataSource() throws Exception
  {
    // With null data the cache stays null, so getImageMapSource retries on every call.
    if(m_ashData == null)
      return;
    else
    {
      // data exists
      int numBars = m_otherCount > 0 ? m_ashData.length + 1
                                     : m_ashData.length;
      // The image map has no hidden column, so it holds only numBars items in the same order as
      // the chart values.
      EmChartImageMapItem[][] mapItems = new EmChartImageMapItem[1][numBars];
      int i = 0;

      if(m_otherCount > 0)
      {
        ResourceBundle bundle =
          ResourceBundle.getBundle(DBMsg.class.getName(), m_waitDetails.getLocale());
        mapItems[0][i++] = new EmChartImageMapItem(bundle.getString("ALL_OTHERS"),
                                                   null);
      }

      Map filenameMap = _getFilenameMap();

      for(int j = 0; j < m_ashData.length; j++)
      {
        // iterate in reverse order (since jsp chart expects)
        AshFileClassData cData = (AshFileClassData)m_ashData[m_ashData.length-j-1];
        DbFileAttr attr = (DbFileAttr)filenameMap.get(getCDBKey(cData.getfileNum(), cData.getConId()));
        String filename = null;

        // Unresolved files get a null name and no link, unlike the labels, which fall back to the
        // file number.
        if(attr != null)
          filename = attr.name;

        // get the URL for this filename
        String url = null;

        if(filename != null)
        {
          url = LinkingUtil.getObjectURL("edit", null,
                                         filename, "DATAFILE",
                                         m_waitDetails.getContextPath(),
                                         m_waitDetails.getContextPath() + "/console/database/databaseObjectsSearch?event=search",
                                         m_waitDetails.getTargetName(),
                                         m_waitDetails.getTargetType());
        }

        mapItems[0][i++] = new EmChartImageMapItem(filename, url);
      }

      // The legend repeats the one row of map items in the same order.
      EmChartImageMapItem[] legendItems = new EmChartImageMapItem[numBars];

      for(int j = 0; j < legendItems.length; j++)
        legendItems[j] = mapItems[0][j];

      m_imageMapDataSource =
        new EmChartImageMapDataSource(mapItems, legendItems, null);
    } 
  }

  /**
   * Gets the number of samples represented by this data.
   * @return An integer >= 0.
   */
  int getSampleCount()
  {
    return m_sampleCount;
  }

  boolean _isDataAvailable()
  {
    return m_ashData != null;
  }

  public Map _getFilenameMap()
  {
    if(m_filenameMap == null)
    {
      HashMap filenameMap = new HashMap();
      ValueResolver resolver = null;

      try
      {
          // If the resolver cannot be obtained, the exception is only logged and an empty map is
          // cached, so every label falls back to the file number until setData clears the cache.
          resolver = ValueResolver.getValueResolver(m_parentBean.getConnection());
      }
      catch(Exception e)
      {
        if(s_log.isDebugEnabled())
          s_log.debug(e, e);
      }

      if(resolver != null && m_ashData != null)
      {
        int[] num = new int[m_ashData.length];
        long[] conId = new long[m_ashData.length];
        for(int i = 0; i < m_ashData.length; i++)
        {
          num[i] =((AshFileClassData)m_ashData[i]).getfileNum();
          conId[i]= ((AshFileClassData)m_ashData[i]).getConId();
        }
      DbFileAttr[] attr;
      // A container database needs the container id as well as the file number to identify a file.
      if(((WaitDetails)m_parentBean).getIsCDB())
        attr =  resolver.getDbFileCDB(num, conId);
      else
        attr =  resolver.getDbFile(num);
      if(attr != null )
      {
        for(int i = 0; i < attr.length; i++)
        {
          if(attr[i] != null){
            // Entries are keyed by file number plus container id, the same key the lookups build
            // with getCDBKey.
            filenameMap.put(getCDBKey(attr[i].num, attr[i].conId), attr[i]);
          }
        }
      }
      }

      m_filenameMap = filenameMap;
    }

    return m_filenameMap;
  }

  protected static String getCDBKey(int id, long conId)
  {
    // Key form is "<fileNum>.<conId>", e.g. file 7 in container 3 gives "7.3".
    return new StringBuffer(Integer.toString(id)).append(".").append(conId).toString();
  }

  private float getPercentFloat(int count)
  {
    // Percentage rounded to two decimals, e.g. 37 of 120 samples gives 3083.33, rounded to 3083,
    // then 30.83. Zero samples gives NaN or Infinity.
    return Math.round(10000.0F * count / m_sampleCount) / 100.0F;
  }

  //one place to control for both image/image map
  private String getPercent(int count)
  {
    return String.valueOf(getPercentFloat(count));
  }

  private String getAvgTime(long time, int count)
  {
    // Integer division, so the average is truncated, e.g. time 2500000 over 3 samples gives
    // 2500000 / 3000 = 833. A count of zero throws ArithmeticException.
    return String.valueOf(time / (1000 * count));
  }

  protected AshData[] m_ashData;
  protected int m_sampleCount;
  protected long m_otherTime;
  protected int m_otherCount;

  private WaitDetails m_waitDetails;
  private Map m_filenameMap;

  private static Log4jLogger s_log = Log4jLogger.getInstance(WaitDetailsFileBar.class);
}
