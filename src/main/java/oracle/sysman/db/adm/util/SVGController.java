/*
 * Serves SVG area charts from a servlet page handler and decides whether a client can view SVG.
 * handleRequest looks up chart data sources in the session by the keys listed in the dataSrc
 * parameter and populates them. It reads per-chart and chart-wide options from request parameters
 * and session entries, draws the chart with AreaChartGraphicsSVG into an in-memory UTF-8 buffer,
 * and then writes that buffer gzip-compressed to the response. The static helpers read the
 * client's svgVersion session attribute and cache their plugin and Firefox verdicts in the
 * session, so later calls skip recomputation. Parsing helpers turn comma-separated parameters into
 * fixed-length arrays padded with defaults.
 */
package oracle.sysman.db.adm.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.tag.LineGraphBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.EmChartUtils;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class SVGController extends PageHandler
{
  private static Log4jLogger s_log = 
                    Log4jLogger.getInstance("em.db.adm.misc");
  /**
   * Logs the full stack trace as one error entry; every failure path in this class calls it before
   * rethrowing as a ServletException.
   */
  public static final void  logStackTrace(Throwable t) 
  {
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    s_log.error(stack.toString());
  }
    
  /**
   * Sets the request attribute showSVGMsg to true only for Windows clients not already using SVG
   * whose browser is MSIE, or MOZILLA below version 7. An unparseable version stays 0.0 and so
   * counts as below 7; for example Windows plus MOZILLA "5.0" without SVG gives true.
   */
  public static void setShowSVGMsg( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String os = UserAgentUtil.getBrowserOS(request);
    boolean isWindows = os != null && os.startsWith("WIN");
    boolean usingSVG = usingSVGPerf(pageInfo); 
    String browserName = UserAgentUtil.getBrowserName(request);
    String browserVersion = UserAgentUtil.getBrowserVersion(request);
    float version = 0.0f;
    try
    {
      version = Float.parseFloat(browserVersion);
    } 
    catch( NumberFormatException nfe )
    {
    }
    
    request.setAttribute("showSVGMsg",
      new Boolean(isWindows && !usingSVG  &&
      (
        ("MSIE".equals(browserName)) ||
        ( 
          ("MOZILLA".equals(browserName)) &&
          (version < 7.0)
        )
      )
      )
    );
  }
  
  /**
   * Returns true when the chart SDK reports an SVG plugin for the session and the
   * enableChartDescription context parameter is not "true"; a missing parameter leaves
   * descriptions disabled.
   */
  public static boolean usingSVG( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    String descEnabledProp = pageInfo.getServletContext().getInitParameter("enableChartDescription");
    boolean descEnabled = false;
    if (descEnabledProp != null)
      descEnabled = (Boolean.valueOf(descEnabledProp)).booleanValue();

    String SVG  = (String) session.getAttribute("svgVersion"); 
    return(EmChartUtils.hasSvgPlugin(session) && !descEnabled);
  }
  

  /**
   * Same rule as usingSVG, but the plugin check goes through this class's hasSvgPlugin, which
   * caches its verdict in the session.
   */
  public static boolean usingSVGPerf( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    String descEnabledProp = pageInfo.getServletContext().getInitParameter("enableChartDescription");
    boolean descEnabled = false;
    if (descEnabledProp != null)
      descEnabled = (Boolean.valueOf(descEnabledProp)).booleanValue();

    String SVG  = (String) session.getAttribute("svgVersion"); 
    return(hasSvgPlugin(session) && !descEnabled);
  }

  /**
   * Determine based on a previously set session attribute
   * if this client had previously had a detected SVG plug-in. Determine
   * if the requesting client has a supported SVG viewer. Remember
   * if the client had the viewer in the session (so it does not have to be
   * recomputed each time.
   */
  public static boolean hasSvgPlugin(HttpSession sess)
  {
    Boolean hasPlugin = (Boolean) sess.getAttribute(_sHAS_PLUGIN_KEY);
    // Computed only once per session: after the first call the stored Boolean is returned even if
    // svgVersion changes later.
    if (hasPlugin == null)
    {
      hasPlugin = (SVGController.isSupportedVersion((String) sess.getAttribute("svgVersion")))
                  ? Boolean.TRUE : Boolean.FALSE;
      sess.setAttribute(_sHAS_PLUGIN_KEY, hasPlugin);
    }
    return hasPlugin.booleanValue();
  }
  private static String _sHAS_PLUGIN_KEY = "SVGController.hasSvgPlugin";

  /**
   * Determine based on a previously set session attribute
   * if this client had firefox the last time it connected. Determine
   * if the requesting client has firefox. Remember
   * if the client had the viewer in the session (so it does not have to be
   * recomputed each time.
   */
  public static boolean hasFirefox(HttpSession sess)
  {
    // Caches whether svgVersion was exactly "Firefox" at the first call; later calls return that
    // stored value.
    Boolean hasFirefox = (Boolean) sess.getAttribute(_sFIREFOX_KEY);
    if (hasFirefox == null)
    {
      hasFirefox = "Firefox".equals(((String) sess.getAttribute("svgVersion")))
                  ? Boolean.TRUE : Boolean.FALSE;
      sess.setAttribute(_sFIREFOX_KEY, hasFirefox);
    }
    return hasFirefox.booleanValue();
  }
  private static String _sFIREFOX_KEY = "SVGController.hasFirefox";

  
  // is the specified version is compatible with chart sdk
  public static boolean isSupportedVersion( String svgViewerVersion )
  {
    boolean isSupported = false;
    
    //check for supported Adobe Version
    if (svgViewerVersion != null && svgViewerVersion.indexOf("Adobe") != -1)
    {
      StringTokenizer tokenizer = new StringTokenizer( svgViewerVersion, "; " );
      
      int tokenIdx = 0;
      
      while ( tokenizer.hasMoreTokens() )
      {
        String token = tokenizer.nextToken();
        if ( tokenIdx == 1 )
        {
          // check version string
          if ( VersionUtil.compareVersion( token, "3.0" ) >= 0 )
            isSupported = true;
          break;
        }
        tokenIdx++;
      }
    }
    // The exact string "Firefox" is accepted without any version check; a null version is never
    // supported.
    if ("Firefox".equals(svgViewerVersion))
    {
      isSupported = true;
    }
    return isSupported;
  }

  /**
   * Builds one array slot per comma-separated key, looked up in the session after URL-encoding. A
   * key with no session entry, or with an object of another type, leaves its slot null, so callers
   * must skip nulls. A missing dataSrc parameter returns null.
   */
  private AreaChartDataSource3[] getDataSources(HttpServletRequest request) throws ServletException 
  {
    HttpSession session = request.getSession();
   
    String dataSrcKey  = request.getParameter("dataSrc");
    
    if (dataSrcKey == null) 
    {
      return null;
    }

    StringTokenizer tokenizer = new StringTokenizer(dataSrcKey, ",");
    int count = tokenizer.countTokens();
    AreaChartDataSource3[] dataSources = new AreaChartDataSource3[count];
    for (int i = 0 ; i < count ; ++i) 
    {
      String key = tokenizer.nextToken();
      key = URLUtil.encode(key);      
      Object dataSrc_ = session.getAttribute(key);
      if ((dataSrc_ != null) && (dataSrc_ instanceof AreaChartDataSource3)) 
      {
        dataSources[i] = (AreaChartDataSource3)dataSrc_;
      }
    }
    
    return dataSources;
  }

  /**
   * Always returns exactly expectedCount entries: slots start at defaultValue and are overwritten
   * by the parameter's tokens in order, with extra tokens ignored. E.g. expectedCount 3, default
   * "300" and height "10,20" give ["10", "20", "300"], while "1,2,3,4" gives ["1", "2", "3"].
   */
  private String[] getStringList(HttpServletRequest request, String parameterName, int expectedCount, String defaultValue) throws ServletException 
  {
    
    String[] values = new String[expectedCount];
    for (int i = 0 ; i < values.length ; ++i) 
    {
      values[i] = defaultValue;
    }

    String csv = request.getParameter(parameterName);

    if (csv == null) 
    {
      return values;
    }

    StringTokenizer tokenizer = new StringTokenizer(csv, ",");
    int count = tokenizer.countTokens();
    if ( count > expectedCount )
      count = expectedCount;
      
    for (int i = 0 ; i < count ; ++i) 
    {
      values[i] = tokenizer.nextToken();
    }

    return values;
  }

  /**
   * The default is converted to text and parsed back, so unset slots get defaultValue. Any
   * non-numeric token aborts the whole request with a ServletException.
   */
  private int[] getIntegerList(HttpServletRequest request, String parameterName, int expectedCount, int defaultValue) throws ServletException 
  {
    String[] values_s = getStringList(request, parameterName, expectedCount, (""+defaultValue));
    int[] values = new int[values_s.length];
    for (int i = 0 ; i < values.length ; ++i) 
    {
      try 
      {
        values[i] = Integer.parseInt(values_s[i]);
      }
      catch (NumberFormatException e) 
      {
        logStackTrace(e);
        throw new ServletException(e.toString(), e);
      }
    }
    return values;
  }

  /**
   * Any token other than "true", ignoring case, becomes false, so values like "yes" or "1" read as
   * false.
   */
  private boolean[] getBooleanList(HttpServletRequest request, String parameterName, int expectedCount, boolean defaultValue) throws ServletException 
  {
    String[] values_s = getStringList(request, parameterName, expectedCount, (""+defaultValue));
    boolean[] values = new boolean[values_s.length];
    for (int i = 0 ; i < values.length ; ++i) 
    {
      values[i] = values_s[i].equalsIgnoreCase("true");
    }
    return values;
  }





  private static int sumIntArray(int[] arr) 
  {
    int sum = 0;
    for (int i = 0 ; i < arr.length ; ++i) 
    {
      sum += arr[i];
    }
    return sum;
  }

  /**
   * Same lookup as the request-based version, but the keys come from the bean's dataSrcKey and are
   * used as-is without URL-encoding.
   */
  private static AreaChartDataSource3[] getDataSources(LineGraphBean bean, HttpServletRequest request) throws ServletException 
  {
    HttpSession session = request.getSession();
   
    // DataSrcKey is csv of the key's for the data sources to use, actual values
    // stored in session.
    String dataSrcKey  = bean.dataSrcKey;
    
    if (dataSrcKey == null) 
    {
      return null;
    }

    StringTokenizer tokenizer = new StringTokenizer(dataSrcKey, ",");
    int count = tokenizer.countTokens();
    
    AreaChartDataSource3[] dataSources = new AreaChartDataSource3[count];
    
    for (int i = 0 ; i < count ; ++i) 
    {
      String key = tokenizer.nextToken();
      Object dataSrc_ = session.getAttribute(key);
      if ((dataSrc_ != null) && (dataSrc_ instanceof AreaChartDataSource3)) 
      {
        dataSources[i] = (AreaChartDataSource3)dataSrc_;
      }
    }
    
    return dataSources;
  }

  /**
   * Here the second argument is the comma-separated text itself, not a parameter name. The token
   * count must not exceed expectedCount, and slots beyond the tokens stay null.
   */
  private static String[] getStringList(int expectedCount, String parameterName) throws ServletException 
  {
    
    String[] values = new String[expectedCount];

    StringTokenizer tokenizer = new StringTokenizer(parameterName, ",");
    int count = tokenizer.countTokens();
    for (int i = 0 ; i < count ; ++i) 
    {
      values[i] = tokenizer.nextToken();
    }

    return values;
  }

  // supply null if parameter not set
  private static String[] getStringList(HttpServletRequest request, String parameterName) throws ServletException 
  {
    String csv = request.getParameter(parameterName);

    if (csv == null) 
    {
      return null;
    }
     
    StringTokenizer tokenizer = new StringTokenizer(csv, ",");
    int count = tokenizer.countTokens();
    String[] values = new String[count];
    for (int i = 0 ; i < count ; ++i) 
    {
      values[i] = tokenizer.nextToken();
    }

    return values;
  }

  /**
   * The request parameter holds only a session key; the array itself is read from the session, and
   * an absent entry returns null.
   */
  private static String[] getStringArrayFromKey(HttpServletRequest request, String parameterName) throws ServletException 
  {
    // the parameter holds the session key of the actual values
    String key = request.getParameter(parameterName);
    if(key == null)
      return null;

    return (String[]) request.getSession().getAttribute(key);
  }

  private static String getStringFromKey(HttpServletRequest request, String parameterName) throws ServletException 
  {
    String key = request.getParameter(parameterName);
    if(key == null)
      return null;

    return (String) request.getSession().getAttribute(key);
  }

  /**
   * Parses every slot of the static getStringList, so each of the first expectedCount slots must
   * hold a numeric token or a ServletException is thrown.
   */
  private static int[] getIntegerList(int expectedCount, String parameterName) throws ServletException 
  {
    String[] values_s = getStringList(expectedCount, parameterName);
    int[] values = new int[values_s.length];
    for (int i = 0 ; i < values.length ; ++i) 
    {
      try 
      {
        values[i] = Integer.parseInt(values_s[i]);
      }
      catch (NumberFormatException e) 
      {
        logStackTrace(e);
        throw new ServletException(e.toString(), e);
      }
    }
    return values;
  }

  private static boolean[] getBooleanList(int expectedCount, String parameterName) throws ServletException 
  {
    String[] values_s = getStringList(expectedCount, parameterName);
    boolean[] values = new boolean[values_s.length];
    for (int i = 0 ; i < values.length ; ++i) 
    {
      values[i] = values_s[i].equalsIgnoreCase("true");
    }
    return values;
  }

  @Override
  public PageForward handleRequest( String path, Map properties, Map queryParams, ServletContext context, HttpServletRequest request, HttpServletResponse response ) throws IOException, ServletException 
  {
    HttpSession session = request.getSession();

    // When dataSrc is absent nothing is written to the response and the method just returns null.
    AreaChartDataSource3[] dataSources = getDataSources( request );
    
    if (dataSources != null) 
    {
      
      for (int i = 0 ; i < dataSources.length ; ++i) 
      {
        try 
        {
          // Null slots, from missing or mistyped session entries, are skipped here but are still
          // passed on to the chart.
          if (dataSources[i] != null) 
          {
            dataSources[i].populate( context, request );
            // Each populated source records the web application's context path.
            dataSources[i].m_contextPath = request.getContextPath(); 
          }
        }
        catch (Exception e) 
        {
          logStackTrace(e);
          throw new ServletException(e.toString(), e);
        }
      }
      
      // Every per-chart list is sized to the number of data sources, with defaults of height 300,
      // four legend columns and false flags for charts the parameters leave out.
      int[] chartHeights = getIntegerList( request, "height", dataSources.length, 300 );
      
      boolean[] stacked = getBooleanList(  request, "stacked", dataSources.length, false );

      boolean[] hideXAxisLabels = getBooleanList(  request, "hideXLabels", dataSources.length, false );
      
      boolean[] timeClick = getBooleanList(  request, "timeClick", dataSources.length, false );

      int[] legendColumns = getIntegerList( request, "legendColumns", dataSources.length, 4 );
      
      // fetch this data from the session based on keys
      String[] tabNames = getStringArrayFromKey( request, "tabNamesKey" );
      String[] tabOnClicks = getStringArrayFromKey( request, "tabOnClicksKey" );
      
      String[] radioButtonNames = getStringArrayFromKey( request, "radioButtonNamesKey" );
      String radioButtonLabel = getStringFromKey( request, "radioButtonLabelKey" );
      String[] radioButtonOnClicks = getStringArrayFromKey( request, "radioButtonOnClicksKey" );

      String chartName = "";
      
      int chartWidth = 400;
      int updateInterval = -1;
      
      boolean preserveAspectRatio = true;
      
      String legendPos = null;
      
      boolean pluginEnabled = true;
      
      int tabPosition = -1;
      int radioButtonPosition = -1;
      
      int selectedTab = 0;
      int selectedRadioButton = 0;
      
      // Any malformed numeric parameter in this block turns into a ServletException, so one bad
      // value fails the whole chart request.
      try
      {
        chartName = request.getParameter("chartName");
        if ( chartName == null )
          chartName = "";
        String chartWidthStr = request.getParameter("width");
        if ( chartWidthStr != null )
          chartWidth = Integer.parseInt( chartWidthStr );
        String updateIntervalStr = request.getParameter("updateInterval");
        if ( updateIntervalStr != null )
          updateInterval = Integer.parseInt( updateIntervalStr );
          
        String preserveAspectRatioStr = request.getParameter("preserveAspectRatio");
        if ( preserveAspectRatioStr != null && preserveAspectRatioStr.equals( "false" ) )
          preserveAspectRatio = false;          

        legendPos = request.getParameter("legendPos");
        
        String tabPositionStr = request.getParameter( "tabPosition");
        if ( tabPositionStr != null )
          tabPosition = Integer.parseInt( tabPositionStr );
        
        String radioButtonPositionStr = request.getParameter( "radioButtonPosition");
        if ( radioButtonPositionStr != null )
          radioButtonPosition = Integer.parseInt( radioButtonPositionStr );

        String selectedTabStr = request.getParameter( "selectedTab");
        if ( selectedTabStr != null )
          selectedTab = Integer.parseInt( selectedTabStr );

        String selectedRadioButtonStr = request.getParameter( "selectedRadioButton");
        if ( selectedRadioButtonStr != null )
          selectedRadioButton = Integer.parseInt( selectedRadioButtonStr );
        
        String enabled = request.getParameter( "pluginEnabled");
        // The mere presence of pluginEnabled, whatever its value, sets the flag to false.
        if ( enabled != null )
          pluginEnabled = false;
        
      }
      catch ( Exception e )
      {
        logStackTrace(e);
        throw new ServletException(e.toString(), e);
      }
        
      String language = request.getParameter( "language" );
      String country = request.getParameter( "country" );
      String variant = request.getParameter( "variant" );
      // Missing locale parts become empty strings, so with no parameters the chart gets a locale
      // with empty language, country and variant, not the server default.
      if ( language == null )
        language = "";
      if ( country == null )
        country = "";
      if ( variant == null )
        variant = "";
      Locale locale = new Locale( language, country, variant );
      
      AreaChartGraphicsSVG areaChart = new AreaChartGraphicsSVG( locale );
      
      areaChart.setChartName( chartName );
      
      areaChart.setStacked( stacked );
      areaChart.setHideXAxisLabels( hideXAxisLabels );
      areaChart.setPreserveAspectRatio( preserveAspectRatio );
      areaChart.setUpdateIntervalSeconds( updateInterval );
      
      areaChart.setLegendColumns( legendColumns );
      areaChart.setTimeClick( timeClick );
      
      areaChart.setTabNames( tabNames );
      areaChart.setTabOnClicks( tabOnClicks );
      areaChart.setTabPosition( tabPosition );
      areaChart.setRadioButtonPosition( radioButtonPosition );
      areaChart.setSelectedTab( selectedTab );
      
      areaChart.setRadioButtonNames( radioButtonNames );
      areaChart.setRadioButtonLabel( radioButtonLabel );
      areaChart.setRadioButtonOnClicks( radioButtonOnClicks );
      
      areaChart.setSelectedRadioButton( selectedRadioButton );
      
      // Uses the session-cached Firefox verdict, which is fixed after the first check in this
      // session.
      areaChart.setHasFirefox(SVGController.hasFirefox(session));
        
      if ( legendPos != null )
        areaChart.setLegendPosition( legendPos );
              
      // update url
      String updateUrl = request.getRequestURI() + "?" + request.getQueryString();
      // Makes the chart's refresh URL request content-only updates. E.g. "/em/chart?dataSrc=a"
      // becomes "/em/chart?dataSrc=a&update=true", and a URL that already ends with "&update=true"
      // is left unchanged, so refreshes do not keep appending it.
      if ( !updateUrl.endsWith( "&update=true" ) )
        updateUrl += "&update=true";

      areaChart.setUpdateUrl( updateUrl );
      
      // The SVG is drawn into memory first, so a drawing failure raises a ServletException before
      // any header or byte of the response is written.
      ByteArrayOutputStream zout = new ByteArrayOutputStream();
      OutputStreamWriter osw = new OutputStreamWriter( zout, "UTF-8" );
      PrintWriter svgOut = new PrintWriter( osw );
      
      try 
      {
        // Requests carrying an update parameter get only the chart contents; others get the full
        // chart.
        if ( request.getParameter( "update" ) != null )
          areaChart.drawContents( dataSources, svgOut, chartWidth, chartHeights );
        else
          areaChart.draw( dataSources, svgOut, chartWidth, chartHeights, false );
      }
      catch ( Exception e ) 
      {
        logStackTrace(e);
        throw new ServletException(e.toString(), e);
      } 
      finally 
      {
        // Flushing through the PrintWriter and OutputStreamWriter pushes all encoded UTF-8 bytes
        // into the buffer before it is read below.
        svgOut.flush();
        svgOut.close();
      }
      
      // Plain HTTP responses are marked not to be cached; secure responses keep the default
      // caching headers.
      if ( !request.isSecure() )
      {
        response.setHeader("Pragma", "no-cache");
        response.setDateHeader("Expires", 0);
      }
      
      response.setLocale( request.getLocale() );
      response.setContentType( "image/svg+xml; charset=UTF-8" );
      // The body is declared gzip-encoded, so the buffered SVG must go through the
      // GZIPOutputStream below and never be written to the response directly.
      response.setHeader( "Content-Encoding", "gzip" );

      OutputStream rout = response.getOutputStream();
      GZIPOutputStream gout = new GZIPOutputStream( rout );
      
      try 
      {
          gout.write(zout.toByteArray());
      }
      catch ( Exception e ) 
      {
        logStackTrace(e);
        throw new ServletException(e.toString(), e);
      } 
      finally 
      {
          // Closing the gzip stream writes its trailer; without it the client would receive an
          // incomplete compressed body.
          gout.flush();
          gout.close();
      }
    }
    
    // Returns null on every path; when data sources exist the response has already been written
    // above.
    return null;
  }

}
