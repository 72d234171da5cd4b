/*
 * Historical variant of the top-events area chart that fetches cluster activity aggregated by wait
 * over a fixed start/end window. getMetricHistory takes the window from the startLong and endLong
 * request parameters when both are present and saves them on the RacTopHistEventsBean parent.
 * Otherwise it reuses the saved values, so later refreshes keep the same window. updateSlider pins
 * the slider to the edges it is given, and the area chart created here is a
 * RacTopHistEventsEventChart.
 */
package oracle.sysman.emo.rac.perform;

import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.rac.perform.metric.rt.RacTopActHistCtx;

import org.apache.log4j.Category;

public class RacTopHistEventsAreaChart extends RacTopEventsAreaChart {

  // In this page, need to pass custom startTime and endTime from drilldown page
  //
  static long                     HIST_DETAIL_WINDOW_MILLI = 30 * 60 * 1000; // 1800000 millisec (30 mins)
  private static Category s_log = Category.getInstance("emo.rac.perform");
  private static int              TIMEOUT_RETRY_COUNT = 10;


  public RacTopHistEventsAreaChart(DBMonitoringObject parentBean){
    super(parentBean);
    m_detailWindowMilli = HIST_DETAIL_WINDOW_MILLI;
  }

  //------Public

  @Override
  public WaitEventAreaChart getWaitAreaChart() {
    if (m_waitAreaChart == null){
      m_waitAreaChart = new RacTopHistEventsEventChart(this);
    }
    return m_waitAreaChart;
  }


  //Protected methods

  protected Long updateSlider(Long leftEdge, Long rightEdge) throws Exception {
    // Both slider flags are cleared so the edges stay exactly as passed in. The right edge is
    // returned.
    m_isAutoSlide = false;
    m_isStuckRight = false;

    m_leftEdge = leftEdge;
    m_rightEdge = rightEdge;
    return m_rightEdge;

  }

  @Override
  protected Vector getMetricHistory( ServletContext context, HttpServletRequest request ){

  Object[] creds = new Object[]{context, request, null};

  m_parentBean.setCredentials(creds);

  // If the controller lookup throws, dbId stays 0 and the history context is built with that
  // value.
  long dbId = 0l;
  try{
    dbId = BaseController.getInstance(request).getDbId();
  }catch( Exception e){
  }

  String    startTime = request.getParameter("startLong");
  String    endTime = request.getParameter("endLong");

  long      endTimeLong = 0l;
  long      startTimeLong = 0l;

  //if we are auto-updating (with no end point clicked yet)
  if ((startTime == null) || (endTime == null)) {
    endTimeLong = ((RacTopHistEventsBean) m_parentBean).getEndTime();
    startTimeLong = ((RacTopHistEventsBean) m_parentBean).getStartTime();
  } else {
    //first time around, user has clicked he/she wants this start/end window
    endTimeLong = Long.parseLong(endTime);
    // A non-numeric parameter throws NumberFormatException out of this method, because parsing
    // happens outside the retry try.
    startTimeLong = Long.parseLong(startTime);

    ((RacTopHistEventsBean) m_parentBean).setEndTime (endTimeLong);
    ((RacTopHistEventsBean) m_parentBean).setStartTime (startTimeLong);
  }

  // Makes up to TIMEOUT_RETRY_COUNT attempts, each with a fresh context. A null result, a timeout
  // or any other exception moves on to the next attempt, with exceptions logged only at debug
  // level. Null is returned after the last attempt.
  for(int i=1; i<=TIMEOUT_RETRY_COUNT; i++){

    try{

      RacTopActHistCtx ctx = new RacTopActHistCtx(dbId, new Long(0), new Long (startTimeLong), new Long (endTimeLong), RacCustomization.AGGREGATION_BY_WAITS);

      Vector metricHist = DBUtil.getMetricHistory(request, m_parentBean.getTargetName(), m_parentBean.getTargetType(), "RAC_HIST_ACT_CHART_METRIC", ctx);

      if(metricHist == null){
        continue;
      }else{
        return metricHist;  
      }



    }catch( MetricCollectorTimeoutException e){
      if( s_log.isDebugEnabled()
         ){
          s_log.debug( "RacTopEventsAreaChart TimeoutException " + i + ": " + e );
        }
    }catch( Exception e){
      if( s_log.isDebugEnabled()
         ){
          s_log.debug( "RacTopEventsAreaChart Exception " + i + ": " + e );
        }
    }
  }

  return null;
  }

}
