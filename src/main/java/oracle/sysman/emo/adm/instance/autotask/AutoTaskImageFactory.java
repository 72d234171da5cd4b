/*
 * Produces timeline chart images on request. getImage reads the imageName property and builds a
 * chart only for the timeline name; any other name yields null. getTimeLine turns the begin time
 * and interval properties into a start and end date, plots a flat two-point series between them,
 * and renders it as GIF bytes wrapped in a DynamicImage. Any failure while parsing or rendering is
 * logged and never thrown, so callers must handle a null image.
 */
package oracle.sysman.emo.adm.instance.autotask;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.charts.axischart.AxisChart;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.ChartRenderer;
import oracle.sysman.emSDK.chart.EMChart;
import oracle.sysman.emSDK.chart.EMTimeSeriesChart;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.img.DynamicImage;
import oracle.sysman.emSDK.img.DynamicImageContext;
import oracle.sysman.emSDK.img.ImageFactory;

/**
 * image factory for generating images for the auto task pages
 *
 */
public class AutoTaskImageFactory implements ImageFactory
{
  /**
   * Returned by getName as this factory's unique name.
   */
  public static final String NAME = "database/instance/autoTask/image";
  public static final String TIMELINECHART = "timelineChart";
  private static final Log4jLogger s_log = 
    Log4jLogger.getInstance("em.db.adm.autotask");
  
  /**
   * routine to get an image
   * @param imageContext    the context for the image request
   * @param imageProperties the properties of the image request
   */
  public DynamicImage getImage(DynamicImageContext imageContext, Properties imageProperties)
  {
    DynamicImage dynamicImage = null;
    // The image type is chosen only by the imageName property; the other properties are passed on
    // untouched.
    String chartType = imageProperties.getProperty("imageName");

    if (TIMELINECHART.equals(chartType))
    {
      dynamicImage = getTimeLine(imageContext.getServletContext(), 
      imageContext.getHttpServletRequest(), imageProperties);
    }
    
    // Null when imageName is missing or is not the timeline chart, and also when getTimeLine
    // fails.
    return dynamicImage;
  }

  /**
   * routine to return the unique name of the image factory
   */
  public String getName()
  {
    return NAME;
  }

  /**
   * method for drawing the timeline widget
   */
  private DynamicImage getTimeLine(ServletContext context, HttpServletRequest request, Properties imageProperties) {
    DynamicImage dynamicImage = null;
    // A new formatter per call, because the pattern "d-M-y H:m:s" accepts unpadded day, month,
    // hour, minute and second fields.
    SimpleDateFormat sdf = new SimpleDateFormat(SIMPLE_DATE_FORMAT);
    String interval = imageProperties.getProperty(AutoTaskConstants.INTERVAL);
    String startTime = imageProperties.getProperty(AutoTaskConstants.BEGIN_TIME);
    Date startDate = null;
    Date endDate = null;

    try {
      // A missing beginTime makes parse throw, which is caught and logged here like a malformed
      // value.
      startDate = sdf.parse(startTime);
    } catch (Exception e) {
      s_log.error(e);
    }
    
    // Falls back to the current time so that the chart is still drawn when the begin time cannot
    // be parsed.
    if (startDate == null) {
      //
      // just in case
      //
      startDate = new Date();
    }

    // 86400000 is 24 * 60 * 60 * 1000 milliseconds. Seven days is 604800000 and 31 days is
    // 2678400000, which still fits easily in a long.
    long ms24hr = 86400000;
    long ms7day = ms24hr * 7;
    long ms31day = ms24hr * 31;

    
    long ms = 0;
    // Any interval other than "7" or "31", including null, spans 24 hours.
    if (AutoTaskConstants.BY_7_DAYS.equals(interval))
    {
      ms = ms7day;
    }
    else if (AutoTaskConstants.BY_31_DAYS.equals(interval))
    {
      ms = ms31day;
    }
    else
    {
      ms = ms24hr;
    }
    // For example, a 7 day interval puts endDate exactly 604800000 ms after startDate.
    endDate = new Date(startDate.getTime() + ms);

    try {
      // Both points have the value "0", so the series is a flat line. It serves only to fix the
      // time axis from startDate to endDate.
      Object barChartData[][] = {
        {startDate, "0"},
        {endDate, "0"}
      };

      SimpleChartDataSource dataSource = new SimpleChartDataSource(barChartData);
      dataSource.setTimeSeriesColumn(0, "a", "String", null);
      dataSource.addColumn(1, "b", "String", Color.white);

      EMTimeSeriesChart chart = null;
      // The second constructor argument is 12 for the 24 hour view and 10 for the others.
      if (AutoTaskConstants.BY_24_HOURS.equals(interval))
      {
        chart = new EMTimeSeriesChart(dataSource, 12);
      }
      else
      {
        chart =  new EMTimeSeriesChart(dataSource, 10);
      }
      if (chart != null) 
      {
        chart.setSize(CHART_WIDTH, 65);
        chart.setBackgroundColor(Color.white);
        chart.setOrientation(1);

        chart.setDisableLegend();

        chart.setChartType("timeSeriesChart");
        chart.setLocale(request.getLocale());
        chart.getData();

        // GIF_DIRECTORY is a static field of EMChart, so every render sets it for all charts,
        // pointing at the web application root.
        EMChart.GIF_DIRECTORY = context.getRealPath("/");
 
        //Setup the chart for our needs.
        AxisChart axisChart = (AxisChart)chart.getChart();
        axisChart.setYAxisLabelsOff();
        axisChart.getGridDesc(2).setDrawGridOff();
        axisChart.setBorderLeft(0);
        axisChart.setBorderRight(0);

        ChartRenderer renderer = chart.getRenderer("foo.gif");
        ByteArrayOutputStream chartGif = renderer.getChartGIF();
        // The rendered GIF bytes become the image; any exception above skips this line and leaves
        // dynamicImage null.
        dynamicImage = new DynamicImage(chartGif);
      }
    } catch (Exception e) {
      s_log.error(e);
    }

    return dynamicImage;
  }
  
  /** chart width */
  public final static int CHART_WIDTH = 680;
  /** the simple date format */
  public final static String SIMPLE_DATE_FORMAT = "d-M-y H:m:s";
  private final static int s_CHART_HEIGHT = 20;
}
