package oracle.sysman.dbTarget.db.bsln.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import oracle.cabo.ui.ServletRenderingContext;
import oracle.sysman.dbTarget.db.bsln.model.Baseline;
import oracle.sysman.dbTarget.db.bsln.model.BaselineMES;
import oracle.sysman.dbTarget.db.bsln.model.BaselineMetric;
import oracle.sysman.dbTarget.db.bsln.model.MetricThresholdSetting;
import oracle.sysman.dbTarget.db.bsln.model.MetricTrend;

/**
 * The metric calendar of the edit thresholds page: the observed values of one metric over a week
 * (master panes, one small chart per day starting on Saturday) and over the chosen day (detail
 * pane), drawn against the baseline's statistics (95th and 99th percentile) for the time of each
 * value. The panes are rendered as data here and turned into images by the image factory.
 */
public class MetricCalendar implements Serializable
{
  private static final long serialVersionUID = 1L;

  public static final int MASTER_WIDTH = 96;
  public static final int MASTER_HEIGHT = 48;
  public static final int DETAIL_WIDTH = 480;
  public static final int DETAIL_HEIGHT = 200;

  private final Baseline m_baseline;
  private final BaselineMetric m_metric;
  private final BaselinePage m_page;
  private boolean m_accessible;
  private Timestamp m_day;
  private Timestamp m_firstDay;
  private Timestamp m_lastDay;
  private MetricTrend m_masterTrend;
  private MetricTrend m_detailTrend;
  private MetricThresholdSetting m_thresholdSetting;
  private String m_imageServletPath;
  private String m_changeDateBaseURL;

  /** The data one pane draws: the trend's observations and the statistics at each of them. */
  public static class Pane implements Serializable
  {
    private static final long serialVersionUID = 1L;

    final long[] times;
    final double[] values;
    final double[] p95;
    final double[] p99;
    final double maxValue;

    Pane(MetricTrend trend, double maxValue)
    {
      ArrayList t = new ArrayList();
      ArrayList v = new ArrayList();
      if (trend != null)
        trend.getObservations(t, v);
      times = new long[t.size()];
      values = new double[t.size()];
      p95 = new double[t.size()];
      p99 = new double[t.size()];
      double max = maxValue;
      for (int i = 0; i < times.length; i++)
      {
        Timestamp ts = (Timestamp)t.get(i);
        times[i] = ts.getTime();
        values[i] = ((Double)v.get(i)).doubleValue();
        BaselineMES mes = trend.findApplicableMES(ts);
        p95[i] = (mes == null) ? Double.NaN : mes.getPctile95();
        p99[i] = (mes == null) ? Double.NaN : mes.getPctile99();
        max = Math.max(max, values[i]);
        if (!Double.isNaN(p99[i]))
          max = Math.max(max, p99[i]);
      }
      this.maxValue = max;
    }
  }

  public MetricCalendar(Baseline baseline, BaselineMetric metric, BaselinePage page)
  {
    m_baseline = baseline;
    m_metric = metric;
    m_page = page;
    Calendar c = Calendar.getInstance();
    c.set(Calendar.HOUR_OF_DAY, 0);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);
    m_day = new Timestamp(c.getTimeInMillis());
  }

  private DateFormat dateFormat()
  {
    return DateFormat.getDateInstance(DateFormat.SHORT, m_page != null ? m_page.getLocale() : java.util.Locale.getDefault());
  }

  public Baseline getBaseline()
  {
    return m_baseline;
  }

  public BaselineMetric getMetric()
  {
    return m_metric;
  }

  public void setAccessible(boolean accessible)
  {
    m_accessible = accessible;
  }

  public boolean isAccessible()
  {
    return m_accessible;
  }

  /** Chooses the day, given in the page locale's short date format. */
  public void setDate(String date) throws ParseException
  {
    m_day = new Timestamp(dateFormat().parse(date).getTime());
  }

  /** The chosen day in the page locale's short date format. */
  public String getDate()
  {
    return dateFormat().format(m_day);
  }

  public Timestamp getDay()
  {
    return m_day;
  }

  public void attachThresholdSetting(MetricThresholdSetting setting)
  {
    m_thresholdSetting = setting;
  }

  public MetricThresholdSetting getThresholdSetting()
  {
    return m_thresholdSetting;
  }

  /** The week's observations, drawn in the master panes. */
  public void attachMasterTrend(MetricTrend trend)
  {
    m_masterTrend = trend;
  }

  /** The chosen day's observations, drawn in the detail pane. */
  public void attachDetailTrend(MetricTrend trend)
  {
    m_detailTrend = trend;
  }

  public void setFirstDay(Timestamp firstDay)
  {
    m_firstDay = firstDay;
  }

  public Timestamp getFirstDay()
  {
    return m_firstDay;
  }

  public void setLastDay(Timestamp lastDay)
  {
    m_lastDay = lastDay;
  }

  public Timestamp getLastDay()
  {
    return m_lastDay;
  }

  /** One pane per day of the week from Saturday; null for a day without observations. */
  public Object[] renderMasterPanes()
  {
    if (m_masterTrend == null)
      return null;
    double[] max = new double[] { 0d };
    MetricTrend[] days = m_masterTrend.splitWeek(Calendar.SATURDAY, max);
    Object[] panes = new Object[days.length];
    for (int i = 0; i < days.length; i++)
      panes[i] = (days[i] == null) ? null : new Pane(days[i], max[0]);
    return panes;
  }

  /** The pane of the chosen day. */
  public Object renderDetailPane()
  {
    return new Pane(m_detailTrend, 0d);
  }

  public void setImageServletPath(String path)
  {
    m_imageServletPath = path;
  }

  public String getImageServletPath()
  {
    return m_imageServletPath;
  }

  /** The URL that shows another day; the page adds the day as parameter "stdt". */
  public void setChangeDateBaseURL(String url)
  {
    m_changeDateBaseURL = url;
  }

  public String getChangeDateBaseURL()
  {
    return m_changeDateBaseURL;
  }

  /** The small image of a day of the week. */
  public static BufferedImage toMasterImage(Object pane, Date date, ServletRenderingContext context)
  {
    return draw((Pane)pane, MASTER_WIDTH, MASTER_HEIGHT, dayStart(date), false);
  }

  /** The image of the chosen day. */
  public static BufferedImage toDetailImage(Object pane, ServletRenderingContext context)
  {
    Pane p = (Pane)pane;
    long start = (p != null && p.times.length > 0) ? dayStart(new Date(p.times[0])) : dayStart(new Date());
    return draw(p, DETAIL_WIDTH, DETAIL_HEIGHT, start, true);
  }

  private static long dayStart(Date date)
  {
    Calendar c = Calendar.getInstance();
    c.setTime(date == null ? new Date() : date);
    c.set(Calendar.HOUR_OF_DAY, 0);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);
    return c.getTimeInMillis();
  }

  private static BufferedImage draw(Pane pane, int w, int h, long dayStart, boolean detail)
  {
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    try
    {
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g.setColor(Color.WHITE);
      g.fillRect(0, 0, w, h);
      g.setColor(Color.LIGHT_GRAY);
      g.drawRect(0, 0, w - 1, h - 1);
      if (detail)
      {
        for (int hour = 6; hour < 24; hour += 6)
        {
          int x = (int)((long)hour * (w - 1) / 24);
          g.drawLine(x, 0, x, h - 1);
        }
      }
      if (pane == null || pane.times.length == 0)
        return img;
      double max = pane.maxValue > 0 ? pane.maxValue : 1d;
      drawSeries(g, pane.times, pane.p99, max, w, h, dayStart, new Color(0xCC, 0x33, 0x33), 1f);
      drawSeries(g, pane.times, pane.p95, max, w, h, dayStart, new Color(0xEE, 0xAA, 0x22), 1f);
      drawSeries(g, pane.times, pane.values, max, w, h, dayStart, new Color(0x33, 0x66, 0xCC), detail ? 2f : 1f);
      return img;
    }
    finally
    {
      g.dispose();
    }
  }

  private static void drawSeries(Graphics2D g, long[] times, double[] values, double max, int w, int h,
                                 long dayStart, Color color, float width)
  {
    g.setColor(color);
    g.setStroke(new BasicStroke(width));
    long day = 24L * 3600L * 1000L;
    int px = -1;
    int py = -1;
    for (int i = 0; i < times.length; i++)
    {
      if (Double.isNaN(values[i]))
      {
        px = -1;
        continue;
      }
      long offset = Math.max(0L, Math.min(day, times[i] - dayStart));
      int x = (int)(offset * (w - 1) / day);
      int y = (h - 1) - (int)Math.round(Math.max(0d, values[i]) * (h - 2) / max);
      if (px >= 0)
        g.drawLine(px, py, x, y);
      else
        g.fillRect(x, y, 1, 1);
      px = x;
      py = y;
    }
  }
}
