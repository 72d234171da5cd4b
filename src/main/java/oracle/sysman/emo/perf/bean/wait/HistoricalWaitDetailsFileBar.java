/*
 * Builds the data behind two historical wait bar charts for data files: one shows each file's
 * share of wait samples and the other its average wait time per sample, with an "Other" slot for
 * files beyond the top count. Callers pass in the file list and an interval, and the total sample
 * count is computed when the files are set. The two inner chart data sources and the four inner
 * label maps all read the same list on demand. Every read and write locks on m_files, so the list,
 * interval, sample count and stored exceptions change together.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.StatspackMsg;
import oracle.sysman.emSDK.chart.ChartDataByKey;
import oracle.sysman.emSDK.chart.ChartDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emo.model.OraFile;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalData;
import oracle.sysman.emo.perf.metric.Measurable;
import oracle.sysman.emo.perf.metric.impl.OraWaitMeasurables;

public class HistoricalWaitDetailsFileBar extends WaitDetailsFileBarJspBean
{
  /**
   * Ordered file list that drives every slice and label; it also serves as the lock for all shared
   * state, including the inner classes.
   */
  protected final ArrayList m_files;
  protected Interval m_interval;
  /**
   * Sum of every readable file's wait-frequency total for m_interval; it is recomputed only in
   * setFiles.
   */
  protected long m_sampleCount;

  protected final WrappedChartDataSource m_waitFreqDataSource;
  protected final WrappedChartDataSource m_waitTimeDataSource;
  /**
   * Map of 1-based column keys to Boolean flags telling whether a column has a file to show.
   */
  protected final Map m_rendered;
  protected final Map m_countLabel;
  protected final Map m_timeLabel;

  public HistoricalWaitDetailsFileBar(HistoricalWaitDetails parentBean
                                     ,int topCount)
  {
    m_parentBean = parentBean;
    m_topCount = topCount;

    m_files = new ArrayList();

    m_waitFreqDataSource = new WrappedChartDataSource(
      OraWaitMeasurables.ASH_WAIT_FILE_FREQ);
    m_waitTimeDataSource = new WrappedChartDataSource(
      OraWaitMeasurables.ASH_WAIT_FILE_TIME);
    m_rendered = new WrapperMap();
    m_countLabel = new WrapperMap(OraWaitMeasurables.ASH_WAIT_FILE_FREQ);
    m_timeLabel = new WrapperMap(OraWaitMeasurables.ASH_WAIT_FILE_TIME);
  }

  /**
   * Returns a new array of the current files, copied under the lock so a concurrent setFiles
   * cannot be seen halfway.
   */
  public OraFile[] getFiles()
  {
    OraFile[] files;

    synchronized (m_files)
    {
      files = (OraFile[])m_files.toArray(new OraFile[m_files.size()]);
    }

    return files;
  }

  /**
   * Replaces the file list with the given files, in the given order, and a null array leaves it
   * empty.
   */
  public void setFiles(OraFile[] files)
  {
    synchronized (m_files)
    {
      m_files.clear();

      int _FILE_COUNT = (files==null ? 0 : files.length);
      for (int fileI=0; fileI<_FILE_COUNT; fileI++)
      {
        m_files.add(files[fileI]);
      }

      // Uses the interval set at this moment, so setInterval should come before setFiles for the
      // count to match the interval.
      m_sampleCount = _getSampleCount();
    }
  }

  public Interval getInterval()
  {
    synchronized (m_files)
    {
      return m_interval;
    }
  }

  /**
   * Only stores the interval; the sample count from the last setFiles is not recomputed.
   */
  public void setInterval(Interval interval)
  {
    synchronized (m_files)
    {
      m_interval = interval;
    }
  }

  public ChartDataSource getCountDataSource() throws Exception
  {
    return m_waitFreqDataSource;
  }

  public ChartDataSource getWaitTimeDataSource() throws Exception
  {
    return m_waitTimeDataSource;
  }

  public Map getColumnRendered()
  {
    return m_rendered;
  }

  public Map getCountColumnLabel()
  {
    return m_countLabel;
  }

  public Map getTimeColumnLabel()
  {
    return m_timeLabel;
  }

  /**
   * Formats the localized sample-count label with the count from the last setFiles, read under the
   * lock so it matches the current file list.
   */
  public String getSampleCountMessage()
  {
    synchronized (m_files)
    {
      return MessageFormat.format(
        ResourceBundle.getBundle(StatspackMsg.class.getName()
                                ,m_parentBean.getLocale()
       ).getString("WAITCLASS_SAMPLECOUNT_LABEL")
      ,new Object[]{new Long(m_sampleCount)});
    }
  }

  /**
   * Replaces the image map source under the lock; getData later writes its data and legend items
   * into whichever instance is current.
   */
  protected void _refreshImageMapDataSource() throws Exception
  {
    synchronized (m_files)
    {
      m_imageMapDataSource = new EmChartImageMapDataSource();
    }
  }

  /**
   * True as soon as one file is set, even if its wait data could not be read.
   */
  boolean _isDataAvailable()
  {
    synchronized (m_files)
    {
      return m_files.size() > 0;
    }
  }

  /**
   * Stores the exception in both chart sources, so each getData call rethrows it until it is set
   * again, for example to null.
   */
  void _setException(Exception x)
  {
    m_waitFreqDataSource.setException(x);
    m_waitTimeDataSource.setException(x);
  }



  /**
   * Chart data source for one measurable; it keeps its own stored exception but reads the outer
   * file list, interval and sample count.
   */
  class WrappedChartDataSource extends ChartDataSource
  {
    private Exception m_x;
    private Measurable m_m;

    WrappedChartDataSource(Measurable m)
    {
      m_m = m;
      m_x = null;
    }

    public Exception getException()
    {
      synchronized (m_files)
      {
        return m_x;
      }
    }

    public void setException(Exception x)
    {
      synchronized (m_files)
      {
        m_x = x;
      }
    }

    /**
     * Builds a single data row of slice values as strings, using the same slot layout as the label
     * maps.
     */
    protected Vector getData(boolean refresh
                            ,ServletContext servletContext
                            ,HttpServletRequest servletRequest) throws Exception
    {
      synchronized (m_files)
      {
        // A stored exception is thrown before any data is built, so the chart fails instead of
        // showing stale values.
        if (m_x != null)
        {
          throw m_x;
        }

        ResourceBundle.getBundle(
          StatspackMsg.class.getName()
         ,m_parentBean.getLocale()).getString("WAITCLASS_ENTITIES_OTHER");

        final int _FILE_COUNT = m_files.size();
        // With a top count of 5 and 8 files, there are 6 slots and "Other" is present; with 4
        // files, there are 4 slots and no "Other".
        final int _SLICE_COUNT = Math.min(m_topCount+1, _FILE_COUNT);
        final boolean _HAS_OTHER = (_FILE_COUNT > m_topCount);

        final Vector dataByKey = new Vector(1);

        final String[][] vals = new String[1][_SLICE_COUNT];
        final EmChartImageMapItem[][] urlMap = new EmChartImageMapItem[1][_SLICE_COUNT];

        // With no files the returned vector stays empty, and the image map still gets zero-length
        // arrays.
        if (_FILE_COUNT > 0)
        {
          m_m.getUnits();
          final double sampleTotal = m_sampleCount;

          if (m_m == OraWaitMeasurables.ASH_WAIT_FILE_FREQ)
          {
            double samplePart;
            double sampleRem = sampleTotal;

            // When "Other" takes slot 0, file i goes to slot i+1, so only the first top-count
            // files get their own slot.
            for (int fileI=0, legendI=(_HAS_OTHER ? 1 : 0); legendI < _SLICE_COUNT; fileI++)
            {
              final OraFile file = (OraFile)m_files.get(fileI);
              samplePart = file.getWaitFrequency(m_interval).getSum();
              // Each value is a percentage of the total, for example 30 of 120 samples gives 25.0.
              vals[0][legendI++] = String.valueOf(_getSamplePercent(samplePart, sampleTotal));
              sampleRem -= samplePart;
            }

            if (_HAS_OTHER)
            {
              // The remainder of samples after the shown files goes to "Other", so the percentages
              // in the row add up to about 100.
              vals[0][0] = String.valueOf(_getSamplePercent(sampleRem, sampleTotal));
            }
          }
          else
          if (m_m == OraWaitMeasurables.ASH_WAIT_FILE_TIME)
          {
            // timeRem starts at zero and adds only files left out of the top slots, while
            // sampleRem starts at the total and subtracts the top files.
            double timePart, timeRem = 0;
            double samplePart, sampleRem = sampleTotal;

            // top X
            int fileI = 0, legendI = (_HAS_OTHER ? 1 : 0);

            for ( ; legendI < _SLICE_COUNT; fileI++)
            {
              final OraFile file = (OraFile)m_files.get(fileI);
              timePart = file.getWaitTime(m_interval).getSum();
              samplePart = file.getWaitFrequency(m_interval).getSum();
              vals[0][legendI++] = String.valueOf(_getAverageTime(timePart, samplePart));
              sampleRem -= samplePart;
            }

            // remaining files
            for ( ; fileI < _FILE_COUNT; fileI++)
            {
              final OraFile file = (OraFile)m_files.get(fileI);
              timeRem += file.getWaitTime(m_interval).getSum();
            }

            if (_HAS_OTHER)
            {
              // "Other" is total leftover time over leftover samples; for example 3 seconds over 6
              // samples gives 500.0.
              vals[0][0] = String.valueOf(_getAverageTime(timeRem, sampleRem));
            }
          }

          final ChartDataByKey dataForKey = new ChartDataByKey("");
          dataForKey.setData(vals[0]);
          dataByKey.addElement(dataForKey);
        }

        final EmChartImageMapItem[] legendSlices = new EmChartImageMapItem[_SLICE_COUNT];
        for (int sliceI = 0; sliceI < _SLICE_COUNT; sliceI++)
        {
          legendSlices[sliceI] = urlMap[0][sliceI];
        }

        m_imageMapDataSource.setDataItems(urlMap);
        m_imageMapDataSource.setLegendItems(legendSlices);

        return dataByKey;
      }
    }
  }

  /**
   * Percentage rounded to two decimals: 37 of 120 gives 30.8333, which becomes 30.83, and a zero
   * total gives 0 instead of dividing by zero.
   */
  private static float _getSamplePercent(double samples, double all)
  {
    final double value = (all > 0 ? (100 * samples / all) : 0);
    return Math.round(value * 100) / 100f;
  }

  /**
   * Time per sample scaled by 1000 and rounded to three decimals: 2.5 over 4 samples gives 625.0,
   * and zero samples give 0.
   */
  private static float _getAverageTime(double seconds, double samples)
  {
    final double value = (samples > 0 ? (1000 * seconds / samples) : 0);
    return Math.round(value * 1000) / 1000f;
  }

  /**
   * Adds each file's frequency sum, cut to a whole number per file; a file whose data throws is
   * logged and skipped, so the total covers only readable files.
   */
  private long _getSampleCount()
  {
    long samples = 0;

    IntervalData frequency;
    final int _FILE_COUNT = m_files.size();
    for (int fileI = 0; fileI < _FILE_COUNT; fileI++)
    {
      try
      {
        frequency = ((OraFile)m_files.get(fileI)).getWaitFrequency(m_interval);
        samples += (long)frequency.getSum();
      }
      catch (Throwable t)
      {
        final ExceptionLogger logger = new ExceptionLogger(
          "em.database.HistoricalWaitFileDetails");
        if (logger.isErrorEnabled())
        {
          logger.error(
            "Unable to get cached wait frequency for file "
            +((OraFile)m_files.get(fileI)).getName());
          logger.logStackTrace(t);
        }
      }
    }

    return samples;
  }

  /**
   * Read-only map for page tables, with keys "1", "2" and so on, one per column. With no
   * measurable it gives the Boolean rendered flags; otherwise it gives labels for the count or
   * time chart.
   */
  class WrapperMap implements Map
  {
    private Measurable m_m;

    WrapperMap(Measurable m)
    {
      m_m = m;
    }

    WrapperMap()
    {
      this(null);
    }

    public int size()
    {
      synchronized (m_files)
      {
        // The rendered map always reports top count plus one columns, whether or not each has a
        // file; the label maps report only as many as the files fill.
        return (m_m == null ? m_topCount+1 : Math.min(m_files.size(), m_topCount+1));
      }
    }

    public boolean isEmpty()
    {
      synchronized (m_files)
      {
        // The rendered map is never empty, while a label map is empty when no files are set.
        return m_m != null && m_files.size() == 0;
      }
    }

    /**
     * A key that is not a whole number, or is null, gives false rather than an exception.
     */
    public boolean containsKey(Object key)
    {
      synchronized (m_files)
      {
        try
        {
          final int index = _toLegendPosition(key);
          return 0 <= index && index <
            (m_m == null ? m_topCount+1 : _getLegendSize());
        }
        catch (Exception x)
        {
          return false;
        }
      }
    }

    public boolean containsValue(Object value)
    {
      throw new UnsupportedOperationException();
    }

    /**
     * Any failure, such as a bad key or an index past the files, makes get return null.
     */
    public Object get(Object key)
    {
      synchronized (m_files)
      {
        try
        {
          return _getValue(_toLegendPosition(key));
        }
        catch (Exception x)
        {
          return null;
        }
      }
    }

    public Object put(Object key, Object value)
    {
      throw new UnsupportedOperationException();
    }

    public Object remove(Object key)
    {
      throw new UnsupportedOperationException();
    }

    public void putAll(Map t)
    {
      throw new UnsupportedOperationException();
    }

    public void clear()
    {
      throw new UnsupportedOperationException();
    }

    public Set keySet()
    {
      synchronized (m_files)
      {
        final Set keySet = new HashSet();

        final int fileC = (m_m == null ?
             m_topCount+1 : _getLegendSize());

        for (int fileI = 0; fileI < fileC; fileI++)
        {
          keySet.add(Integer.toString(fileI+1));
        }

        return keySet;
      }
    }

    public Set entrySet()
    {
      throw new UnsupportedOperationException();
    }

    public Collection values()
    {
      synchronized (m_files)
      {
        final int fileC = (m_m == null ?
          m_topCount+1 : _getLegendSize());

        final ArrayList values = new ArrayList(fileC);

        for (int fileI = 0; fileI < fileC; fileI++)
        {
          values.add(_getValue(fileI));
        }

        return values;
      }
    }

    /**
     * Turns the 1-based key text into a 0-based slot, so key "1" is slot 0.
     */
    private int _toLegendPosition(Object key) throws NumberFormatException
    {
      return Integer.parseInt(key.toString()) - 1;
    }

    private int _getLegendSize()
    {
      return (m_m == null ? m_topCount+1 :
        Math.min(m_files.size(), m_topCount+1));
    }

    /**
     * For the rendered map, it returns whether the slot lies within the filled slots, for example
     * with 3 files and a top count of 5, slots 0 to 2 give true and slots 3 to 5 give false.
     */
    private Object _getValue(int legendIndex)
    {
      final int _FILE_COUNT = m_files.size();

      if (m_m == null)
      {
        return new Boolean(
          0 <= legendIndex &&
          legendIndex < Math.min(_FILE_COUNT, m_topCount+1));
      }
      else
      {
        try
        {
          String fileName = null;
          float fileMetric = 0;

          // "Other" exists only when there are more files than the top count; slot 0 then shows it
          // and every other slot moves down one file.
          if (_FILE_COUNT > m_topCount)
          {
            if (legendIndex == 0)
            {
              fileName = ResourceBundle.getBundle(
                StatspackMsg.class.getName()
               ,m_parentBean.getLocale()).getString("WAITCLASS_ENTITIES_OTHER");

              if (m_m == OraWaitMeasurables.ASH_WAIT_FILE_FREQ)
              {
                double top5Samples = 0;

                for (int fileI = 0; fileI < m_topCount; fileI++)
                {
                  final IntervalData frequency =
                    ((OraFile)m_files.get(fileI)).getWaitFrequency(m_interval);
                  top5Samples += frequency.getSum();
                }

                // The remainder comes from the stored total minus the top files, the same way the
                // chart computes it, so labels and bars match.
                final double samplesOther = (m_sampleCount - top5Samples);
                fileMetric = _getSamplePercent(samplesOther, m_sampleCount);
              }
              else
              if (m_m == OraWaitMeasurables.ASH_WAIT_FILE_TIME)
              {
                double top5Samples = 0;
                double otherTime = 0;

                int fileI = 0;

                for ( ; fileI < m_topCount; fileI++)
                {
                  final OraFile file = (OraFile)m_files.get(fileI);
                  top5Samples += file.getWaitFrequency(m_interval).getSum();
                }

                for ( ; fileI < _FILE_COUNT; fileI++)
                {
                  final OraFile file = (OraFile)m_files.get(fileI);
                  otherTime += file.getWaitTime(m_interval).getSum();
                }

                // Time of the files past the top count over the samples not taken by the top
                // files, the same as slot 0 of the chart.
                fileMetric = _getAverageTime(otherTime, m_sampleCount - top5Samples);
              }
            }
            else
            {
              // Turns the legend slot into a file index, because slot 0 is "Other" and file 0 sits
              // in slot 1.
              legendIndex--;
            }
          }

          if (fileName == null) // if not OTHERS
          {
            final OraFile file = (OraFile)m_files.get(legendIndex);
            fileName = file.getName();

            if (m_m == OraWaitMeasurables.ASH_WAIT_FILE_FREQ)
            {
              final IntervalData frequency = file.getWaitFrequency(m_interval);
              fileMetric = _getSamplePercent(frequency.getSum(), m_sampleCount);
            }
            else
            if (m_m == OraWaitMeasurables.ASH_WAIT_FILE_TIME)
            {
              final IntervalData time = file.getWaitTime(m_interval);
              final IntervalData freq = file.getWaitFrequency(m_interval);
              fileMetric = _getAverageTime(time.getSum(), freq.getSum());
            }
          }

          if (m_m == OraWaitMeasurables.ASH_WAIT_FILE_FREQ)
          {
            // The count label gets the percentage as a float, and the time label below gets it as
            // text.
            return formatCountFileLabel(fileName, fileMetric);
          }
          else
          if (m_m == OraWaitMeasurables.ASH_WAIT_FILE_TIME)
          {
            return formatTimeFileLabel(fileName, Float.toString(fileMetric));
          }

          // A measurable other than the two chart kinds gives no label.
          return null;
        }
        catch (Exception x)
        {
          return null;
        }
      }
    }
  }
}
