/*
 * Keeps the wait-details area chart state: CPU count taken from the connection, a slider window
 * and a stuck-right flag. setSlider runs in one of two modes. On a data refresh it records the
 * earliest and latest times. On a controller call it takes the user's edges. In both modes it
 * keeps the window at m_detailWindowMilli wide, moves it to the right end when needed, and clears
 * it when the data span is too short. The final edges are then copied to the lazily created
 * WaitEventAreaChart. setDetailWindowMilli must be set before setSlider, because every width and
 * sufficiency check reads it. Subclasses supply isCpu and updateWaitAreaChart.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.activity.chart.ChartUpdater;
import oracle.sysman.emo.util.ValueResolver;

/**
 * Abstract class for area chart web logic.
 */
public abstract class WaitDetailsAreaChartJspBean {
  /**
   * Shared by every instance and by the static logStackTrace.
   */
  protected static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.wait");

  protected DBMonitoringObject m_parentBean;
  protected WaitEventAreaChart m_waitAreaChart;
  protected boolean m_isAutoSlide;
  protected boolean m_isStuckRight;
  protected boolean m_isSufficientData;

  protected int m_cpuCount = 1;
  protected boolean m_hyperThreaded = false;
  protected float m_actualMaxValue = -1;
  protected boolean m_showChart = true;

  /**
   * Starts with auto slide on and not stuck right; the edges stay null until setSlider or
   * updateSlider sets them.
   */
  protected WaitDetailsAreaChartJspBean(DBMonitoringObject parentBean) {
    m_parentBean = parentBean;
    m_isAutoSlide = true;
    m_isStuckRight = false;
  }

  /**
   * m_conn and the feature flag are stored before the try block, so they hold even if the later
   * queries fail. On version 11 and above, fewer cores than cpu_count marks hyperthreading and
   * uses the cores: cpu_count 16 with 8 cores gives 8. If either value is null there, the count
   * stays at its current value, 1 by default. Exceptions are logged, not rethrown.
   */
  public void setEMConnection(EMConnection conn) {
    m_conn = conn;
    m_isSvrMan = conn.isFeatureEnabled(0);
    try {
      Integer cpuCount = conn.getDatabaseParameterInt("cpu_count");
      if (conn.isVersionEqualOrHigher("11")) {
	ValueResolver resolver = ValueResolver.getValueResolver(conn);
	Integer cpuCores = resolver.getCpuCores();
        if (cpuCount != null && cpuCores != null) {
	  if (cpuCores < cpuCount) {
	    m_hyperThreaded = true;
	    setCpuCount(cpuCores);
	  }
          else {
	    m_hyperThreaded = false;
	    setCpuCount(cpuCount);
	  }
        }
      } else {
        if (cpuCount != null)
        setCpuCount(cpuCount);
      }
    } catch (Exception e) {
      s_log.error(e, e);
    }
  }
  
  public EMConnection getEMConnection()
  {
    return m_conn;
  }
  
  /**
   * With the feature flag off, a failed sufficiency check in the last setSlider call also counts
   * as stuck right.
   */
  public boolean isStuckRight() {
    if (m_isSvrMan) {
      return m_isStuckRight;
    } else {
      return (!m_isSufficientData || m_isStuckRight);
    }
  }

  public DBMonitoringObject getParentBean() {
    return m_parentBean;
  }

  protected String getTargetType() {
    return m_parentBean.getTargetType();
  }
  protected String getTargetName() {
    return m_parentBean.getTargetName();
  }
  protected java.util.Locale getLocale() {
    return m_parentBean.getLocale();
  }

  protected Long m_leftEdge = null;
  protected Long m_rightEdge = null;
  protected Long m_earliest;
  protected Long m_latest;
  protected long m_detailWindowMilli;
  protected EMConnection m_conn;
  protected boolean m_isSvrMan = false;
  protected ChartUpdater m_chartUpdater;
  protected boolean m_bDisplayActivityPct = false;
  //to support force ashchart
  protected boolean m_useAshChart = false;

  /////////////////////////////////////////
  //    PUBLIC ACCESSORS
  /////////////////////////////////////////
  public int getCpuCount() {
    return m_cpuCount;
  }

  public void setCpuCount(int count) {
    m_cpuCount = count;
  }

  public void setActualMaxValue(float value) {
    m_actualMaxValue = value;
  }

  public String getActualMaxValue() {
    // Returns the larger of CPU count and max value: 4 and 2.5 give "4", 4 and 6.5 give "6.5". The
    // default -1 always yields the CPU count, and a tie of 4 and 4.0 gives "4.0" because the test
    // is strict.
    return (m_cpuCount > m_actualMaxValue) ? Integer.toString(m_cpuCount) : Float.toString(m_actualMaxValue);
  }

  public boolean getShowChart() {
    return m_showChart;
  }

  public void setShowChart(boolean showChart) {
    m_showChart = showChart;
  }

  /**
   * Created on first use with this bean as its owner, so setSlider always has a chart to update.
   */
  public WaitEventAreaChart getWaitAreaChart() {
    if (m_waitAreaChart == null)
      m_waitAreaChart = new WaitEventAreaChart(this);

    return m_waitAreaChart;
  }

  public long getDetailWindowMilli() {
    return m_detailWindowMilli;
  }

  public void setDetailWindowMilli(long detailWindowMilli) {
    m_detailWindowMilli = detailWindowMilli;
  }

  public boolean getDisplayActivityPct() {
    return m_bDisplayActivityPct;
  }

  public void setDisplayActivityPct(boolean bPct) {
    m_bDisplayActivityPct = bPct;
  }

  public ChartUpdater getChartUpdater() {
    return m_chartUpdater;
  }

  public void setChartUpdater(ChartUpdater updater) {
    m_chartUpdater = updater;
  }

  public boolean getUseAshChart() {
    return m_useAshChart;
  }
  public void setUseAshChart(boolean bUseAshChart) {
    m_useAshChart = bUseAshChart;
  }

  public void setStuckRight(boolean isStuckRight) {
    m_isStuckRight = isStuckRight;
  }

  public abstract void updateWaitAreaChart(ServletContext ctx, HttpServletRequest req);

  //return true if it's cpu wait
  protected abstract boolean isCpu();

  // return true if it's overview
  protected boolean isOverview()
  {
    return false;
  }
  
  // positions the slider and returns its right edge
  public synchronized Long setSlider(boolean isFromController, Long earliest, Long latest, Long leftEdge, Long rightEdge) {
    //keep the slider width equal to the detail window
    if (rightEdge != null && leftEdge != null && rightEdge.longValue() - leftEdge.longValue() != getDetailWindowMilli()) {
      // Keeps the window exactly m_detailWindowMilli wide by moving the left edge, so right 1000,
      // left 0 and window 600 become left 400.
      leftEdge = new Long(rightEdge.longValue() - getDetailWindowMilli());

    }
    // A controller call judges the new edges against the stored data range. A refresh call first
    // records the new range and then re-checks the current edges.
    if (isFromController) { // called when user manually interact with it.
      // Call back from controller to set slider view
      if (!_isSufficientData(m_earliest, m_latest)) {
        // With too little data the slider is cleared, and isStuckRight then reports true when the
        // feature flag is off.
        m_rightEdge = null;
        m_leftEdge = null;
      } else if (_isWayOffRight(m_latest, rightEdge)) { //controller stuck to right
        // A right edge at or past the latest sample pins the slider to the right, so later
        // refreshes keep it at the newest data.
        m_isStuckRight = true;
        // Reset slider to the right
        _shiftRight();
      } else if (_isWayOffLeft(m_earliest, leftEdge)) { //out of range
        // Reset slider to the right
        _shiftRight();
      } else { //normal case
        // A valid manual placement unpins the slider, so later refreshes leave it where the user
        // put it.
        m_isStuckRight = false;
        m_rightEdge = rightEdge;
        m_leftEdge = leftEdge;
      }
    } else {
      // The refresh path overwrites the stored range before any check, so the controller path's
      // later checks use these values.
      m_earliest = earliest;
      m_latest = latest;
      if (!_isSufficientData(m_earliest, m_latest)) {
        m_rightEdge = null;
        m_leftEdge = null;
      } else if (m_isStuckRight) {
        // keep controller stay at the right
        _shiftRight();
      } else if (_isWayOffLeft(m_earliest, m_rightEdge)) {
        // slider window is out of the chart range
        _shiftRight();
      } else if (m_rightEdge == null) {
        // Reached the first time data is sufficient, when no right edge has been set yet.
        _shiftRight();
      }
    }

    // The edges are pushed on every call, including when they are cleared to null, so the chart
    // never keeps stale slider bounds.
    getWaitAreaChart().setSliderLeft(m_leftEdge);
    getWaitAreaChart().setSliderRight(m_rightEdge);
    return m_rightEdge;
  }

  /**
   * Needs m_latest to be non-null, which holds because every call comes after a sufficiency check;
   * latest 10000 with window 600 gives 9400 to 10000.
   */
  private void _shiftRight() {
    m_rightEdge = m_latest;
    m_leftEdge = new Long(m_latest.longValue() - m_detailWindowMilli);
  }

  /**
   * update the controller view
   * @param leftEdge - Long for left slider edge to set
   * @param rightEdge - Long for right slider edge to set
   */
  Long updateSlider(Long leftEdge, Long rightEdge) throws Exception {
    // Takes the edges as given, with no width or range checks, and turns off both auto slide and
    // stuck-right.
    m_isAutoSlide = false;
    m_isStuckRight = false;
    m_leftEdge = leftEdge;
    m_rightEdge = rightEdge;

    return m_rightEdge;
  }

  private boolean _isSufficientData(Long earliest, Long latest) {
    // A null bound or a span shorter than the window is insufficient: earliest 0, latest 599 and
    // window 600 fail, while latest 600 passes. The result is also saved for isStuckRight.
    if (latest == null || earliest == null || latest.longValue() - earliest.longValue() < m_detailWindowMilli)
      m_isSufficientData = false;
    else
      m_isSufficientData = true;
    return m_isSufficientData;
  }

  private static boolean _isWayOffRight(Long latest, Long rightEdge) {
    // latest must be non-null; this is only called after a sufficiency check has passed.
    return (rightEdge != null && rightEdge.longValue() >= latest.longValue());
  }

  private static boolean _isWayOffLeft(Long earliest, Long edge) {
    // Only an edge strictly before the earliest sample counts as off the left.
    return edge != null && edge.longValue() < earliest.longValue();
  }

  /////////////////////////////////////////
  //           Helper Functions
  /////////////////////////////////////////

  public static final void logStackTrace(Throwable t) {
    // Writes the whole trace as a single error entry instead of one entry per frame.
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    s_log.error(stack.toString());
  }
}
