/*
 * Supplies the service-summary SVG chart for a RAC target and its drill-down links, axis title and
 * CPU ceiling line. A chart data source plus a type code ("0" summary, "1" detail) fix the
 * object's behaviour. getChart records the servlet context and request and hands off to the data
 * source for the summary chart. The per-curve methods then read curve names from the inherited
 * list and the localized bundle loaded at construction.
 */
package oracle.sysman.db.rac.util;

import java.awt.Color;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.rac.RacDB;

/**
 *  This class represents a chart for a RAC target.
 *  This class contains SVG specific code.
 */
public class RacServiceSVGChart extends RacGenericChart {
    /**
     * Type code for the summary chart; getChart, getCurveLegendURL and getCurveURL only act when
     * m_type equals this value.
     */
    public static final String SERVICE_SUMMARY_CHART =  "0";
    public static final String SERVICE_SUMMARY_DETAIL_CHART =  "1";
    String m_rateType = null;
    String m_drillDown = null;
    ResourceBundle m_rb = null;
    public RacDB m_racBean = null;
    private ServletContext m_context;
    private HttpServletRequest m_request;

    /**
     * Delegates to the two-argument constructor first, so the bundle and default drill-down exist
     * before the bean is attached; getChart reads this bean.
     */
    public RacServiceSVGChart(RacChartDataSource chartDS,
                              String type,
                              RacDB racBean) {
        this(chartDS, type);
        m_racBean = racBean;
    }

    /**
     * Starts the drill-down at "serviceSummary" and loads the DBMsg bundle once for use by the
     * curve-URL and max-level-label methods.
     */
    public RacServiceSVGChart(RacChartDataSource chartDS,
                              String type) {
        m_chartDS = chartDS;
        m_type = type;
        m_drillDown = "serviceSummary";

        // Uses the data source's locale when it has one, otherwise the client locale looked up
        // with a null request, since no request is available yet.
        if (m_chartDS.getLocale() != null)
            m_rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                    m_chartDS.getLocale());
        else
            m_rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                    NLSUtil.getClientLocale(null));
    }

    public int getLeftMargin() {
        return super.getLeftMargin();
    }

    public int getRightMargin() {
        return super.getRightMargin();
    }

    public void setRateType(String rateType) {
        m_rateType = rateType;
    }

    public void setDrillDown(String drillDown) {
        m_drillDown = drillDown;
    }

    /**
     * Returns null unless this is a summary chart and the bean reports it is on the services tab.
     * The context and request are stored first, so later calls such as getYAxisTitle can use the
     * request.
     */
    public RacGenericChart getChart(ServletContext context, HttpServletRequest request) throws Exception {
        RacServiceSVGChart serviceSummarySVGChart = null;
      
        m_context = context;
        m_request = request;
      
        if (m_type.equals(RacServiceSVGChart.SERVICE_SUMMARY_CHART) && m_racBean.getOnServicesTab())
            serviceSummarySVGChart = m_chartDS.getServiceSummarySVGChart(context, request, m_racBean);

        return serviceSummarySVGChart;
    }

    public String getCurveLegendURL(int index) {
        String title = (String) m_cNames.get(index);
        String url = null;
        if (m_type.equals(RacServiceSVGChart.SERVICE_SUMMARY_CHART)) {
            String metricType = (String) m_cNames.get(index);

            // The localized "remaining services" curve groups leftover services and gets no link
            // (null); every other curve name is used as a service name.
            if (!metricType.equals(m_rb.getString("REMAINING_SERVICES"))) {
                String targetName = m_chartDS.getRacTargetName();
                String targetType = m_chartDS.getRacTargetType();
                String EM_ROOT = "/em";
                String EM_METHOD_DOLOAD = "doLoad";
                String RAC_DETAILS_CHART = "2";
                String RAC_PROPERTIES_PAGE = "15";

                String serviceName = metricType;
                String groupByIndex = "";
                String groupByName = "";
                String groupByVal = "";

                // Builds the link from the curve's service name, the RAC target's name and type,
                // the fixed root, method, chart and page codes, and empty group-by index, name and
                // value.
                url = RacLinkingUtil.getConsumerDetailsActivityURL(4,
                                                                   EM_ROOT, EM_METHOD_DOLOAD, targetName, targetType,
                                                                   RAC_DETAILS_CHART, RAC_PROPERTIES_PAGE,
                                                                   serviceName, groupByIndex, groupByName,
                                                                   groupByVal);
            }
        }
        return url;
    }

    /**
     * Curves and their legend entries share one link, so a click on either opens the same page.
     */
    public String getCurveURL(int index) {
        return getCurveLegendURL(index);
    }

    /**
     * Override getYAxisTitle to show "Active Sessions"
     */
    public String getYAxisTitle() {
        // The superclass title is fetched and then replaced by the localized "ACTIVE_SESSIONS"
        // text. If the data source has no locale, the request's client locale is used; m_request
        // is only set by getChart.
        m_yAxisTitle = super.getYAxisTitle();
        Locale locale = m_chartDS.getLocale();
        if (locale == null)
            locale = NLSUtil.getClientLocale(m_request);
        ResourceBundle dbrb = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
        ResourceBundle.getBundle(RacCommonMsg.class.getName(), locale);
        m_yAxisTitle = dbrb.getString("ACTIVE_SESSIONS");
        return m_yAxisTitle;
    }

    /**
     * Override getMaxLevelValue for cpu max
     */
    public Object getMaxLevelValue() {
        // A max level supplied by the superclass wins; the CPU count is only the fallback.
        if (super.getMaxLevelValue() != null)
            return super.getMaxLevelValue();
        // The data source reports -1 when it has no CPU count; null then means no max line,
        // otherwise e.g. 8 gives an Integer 8 level.
        if (m_chartDS.getMaxCpu() == -1)
            return null;
        else
            return new Integer(m_chartDS.getMaxCpu());
    }

    /**
     * Labels the max-level line, which getMaxLevelColor draws in red, with the localized CPU-cores
     * text.
     */
    public String getMaxLevelLabel() {
        return m_rb.getString("CPU_CORES");
    }

    public Color getMaxLevelColor() {
        return Color.red;
    }

}
