package oracle.sysman.db.adm.inst;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ImmutableArray;
import oracle.cabo.style.Style;
import oracle.cabo.style.StyleConstants;
import oracle.cabo.style.StyleMap;
import oracle.cabo.style.util.GraphicsUtils;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.charts.codec.GIFEncoder;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.util.LineGraph;
import oracle.sysman.db.adm.util.StackedColumnChart;
import oracle.sysman.db.rsc.oracle_database_ExtMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.img.DynamicImage;
import oracle.sysman.emSDK.img.DynamicImageContext;
import oracle.sysman.emSDK.img.ImageFactory;

/**
 * AdviceChartFactory is an EM Image Factory that can draw various Charts 
 * in Dynamic Images.
 * Buffer Cache, PGA, Shared Pool, Java Pool, SGA and Memory Target Advice Charts
 * are taken from the HTTP Session, the Undo Advice Chart is taken from the
 * undo cache, and the MTTR Advice Chart and PGA Details are generated on every
 * image request.
 * Requests to this class should use the following URL format:
 *   http://<app>/database/instance/charts?chartid=x&w=y&h=b
 *    
 * 
 * The chartid parameter specifies which chart to retrieve.
 * PGA_ADVICE_CHART (chartid=2)
 * PGA_DETAILS_CHART (chartid=5)
 * BUFFER_CACHE_ADVICE_CHART (chartid=1)
 * MTTR_ADVICE_CHART (chartid=4)
 * UNDO_ADVICE_CHART (chartid=6)
 * 
 * The w and h parameters specify the width and height desired for the Chart.
 * Missing or out-of-range values fall back to 300 pixels.
 * 
 */

public class AdviceChartFactory implements ImageFactory
{
  // Graph ID's for use as ChartFactory parameter values
  public final static int BUFFER_CACHE_ADVICE_CHART = 1;
  public final static int PGA_ADVICE_CHART          = 2;
  public final static int SHARED_POOL_ADVICE_CHART  = 3;
  public final static int MTTR_ADVICE_CHART         = 4;
  
  public final static int PGA_DETAILS_CHART         = 5;
  public final static int UNDO_ADVICE_CHART         = 6;
  public final static int UNDO_ADVISORY_CHART       = 7;
  public final static int JAVAPOOL_CHART            = 8;
  public final static int SGA_ADVICE_CHART          = 9;
  public final static int MEMORY_TARGET_ADVICE_CHART = 10;
  
  
  // Parameter names used to identify optional parameters
  public static final String PGA_TARGET_FACTOR_PARAMETER = "ptf";
  public static final String HUNDRED_PERCENT_PARAMETER = "hpct";

  
  public String getName()
  {
    // The image request path this factory answers; chart requests use this path with chartid, w
    // and h.
    return "database/instance/charts";
  }


  // Draws the message word-wrapped, seven words per line
  protected void drawErrorMessage(Graphics2D g, String errMsg)
  {
    // Splits on single spaces only, so runs of spaces do not count as extra words.
    StringTokenizer st = new StringTokenizer(errMsg, " ");
    int col = 1, row = 1;
    StringBuffer line = new StringBuffer(10);
    while(st.hasMoreTokens())
    {
      // Wraps after seven words: col starts at 1 and reaches 8 once seven tokens are buffered. A
      // ten-word message draws seven words at y=20 and three at y=40.
      if(col == 8)
      {
        g.drawString(line.toString(), 20, row * 20);
        line = new StringBuffer(10);
        col = 1;
        row++;
      }
      line.append(st.nextToken());
      line.append(" ");
      col++;
    }

    // Flushes the last partial line. An empty or all-space message draws an empty string at y=20.
    g.drawString(line.toString(), 20, 20 * row);
  }

  protected void drawBufferCacheAdviceChart(Graphics2D g, Dimension dim, 
                                            LineGraph graph, Properties props)
  {
    // The session graph's data source must be a BufferCacheAdviceDataSource, or this cast throws
    // ClassCastException.
    BufferCacheAdviceDataSource ds = (BufferCacheAdviceDataSource)graph.getDataSource();
    if(!ds.isAdviceAvailable())
    {
      drawErrorMessage(g, "No data");
      return;
    }
    graph.paint(g);
    
  }

  protected void drawJavaPoolAdviceChart(Graphics2D g, Dimension dim, 
                                         LineGraph graph, Properties props)
  {
    JavaPoolAdviceDataSource ds = (JavaPoolAdviceDataSource)graph.getDataSource();
    if(!ds.isAdviceAvailable())
    {
      drawErrorMessage(g, "No data");
      return;
    }
    graph.paint(g);
  }
  
  protected void drawUndoAdviceChart(Graphics2D g, Dimension dim, 
                                        LineGraph graph, Properties props)
  {
    // The data source is read and cast, and the graph is painted with no availability check.
    UndoDataSource ds = (UndoDataSource)graph.getDataSource();
    
    graph.paint(g);
  }

  protected void drawBufferCacheAdviceTip(DynamicImageContext imageContext, Properties props)
  {
    String wstr = props.getProperty("w");
    String hstr = props.getProperty("h");    
    int imageWidth = 0;  // use default size
    int imageHeight = 0; // use default size
    try
    {
      // If w fails to parse, h is never parsed and both fall back to 300. If only h fails, w keeps
      // its parsed value.
      imageWidth = wstr == null ? 0 : Integer.parseInt(wstr);
      imageHeight = hstr == null ? 0 : Integer.parseInt(hstr);
    }
    catch(NumberFormatException ex)
    {
      logStackTrace(ex);
    }
    // Always constrain the image to a reasonable size.
    if(imageWidth < 5 || imageWidth > 10000)
      imageWidth = 300;
    if(imageHeight < 5 || imageHeight > 10000)
      imageHeight = 300;
    try
    {
      // Grab the HttpServletRequest object off the context
      HttpServletRequest req = imageContext.getHttpServletRequest();
      // Grab some other objects that we will need off the request
      HttpSession sess = req.getSession(true);
    
      // Get the BufferCache advice graph stored in the HTTP Session
      LineGraph graph = (LineGraph)sess.getAttribute("bufferCacheGraph");
      // Returns without writing any bytes, so the response has no image body.
      if(graph == null) return; // something is wrong
      
      // An indexed-colour image fits the palette-based GIF encoding used below.
      BufferedImage bi = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_BYTE_INDEXED);
      Graphics2D g = bi.createGraphics();
      g.setColor(Color.white);
      g.fillRect(0, 0, imageWidth, imageHeight);
      g.setColor(Color.black);
      
      // Draw the Chart
      drawBufferCacheAdviceChart(g, new Dimension(imageWidth, imageHeight), graph, props);
      
      // Get the response objects off the context 
      HttpServletResponse response = imageContext.getHttpServletResponse();
            
      // Finally create the image
      OutputStream out = response.getOutputStream();
      GIFEncoder encoder = new GIFEncoder(out);
      encoder.encode(bi);
    }
    catch(java.io.IOException ioex)
    {
      logStackTrace(ioex);
    }
  }

  protected void drawSharedPoolAdviceChart(Graphics2D g, Dimension dim, 
                                          LineGraph graph, Properties props)
  {
    SharedPoolAdviceDataSource ds = (SharedPoolAdviceDataSource)graph.getDataSource();
    if(!ds.isAdviceAvailable())
    {
      drawErrorMessage(g, "No data");
      return;
    }

    graph.paint(g);
  }  

  protected void drawSgaAdviceChart(Graphics2D g, Dimension dim, 
                                    LineGraph graph, Properties props)
  {
    SgaAdviceDataSource ds = (SgaAdviceDataSource)graph.getDataSource();
    if(!ds.isAdviceAvailable())
    {
      drawErrorMessage(g, "No data");
      return;
    }

    graph.paint(g);
  }  
  protected void drawMemoryTargetAdviceChart(Graphics2D g, Dimension dim, 
                                    LineGraph graph, Properties props)
  {
    MemoryTargetAdviceDataSource ds = (MemoryTargetAdviceDataSource)graph.getDataSource();
    if(!ds.isAdviceAvailable())
    {
      drawErrorMessage(g, "No data");
      return;
    }

    graph.paint(g);
  }  

  protected void drawMttrAdviceChart(Graphics2D g, Dimension dim, EMConnection con, 
                                     Properties props, Locale locale, String font)
  {
    MttrAdviceDataSource ds = new MttrAdviceDataSource(locale);    
    // populate must run before isAdviceAvailable, which reports on the data just loaded.
    ds.populate(con);
    ds.setFont(font);
    if(!ds.isAdviceAvailable())
    {
      drawErrorMessage(g, "No data");
      return;
    }
    
    LineGraph graph = new LineGraph(ds);
    graph.setTopBorder(30);
    graph.setLeftBorder(75); 
    graph.setRightBorder(20);
    graph.setBottomBorder(85); 
    graph.setIdealGridSpacingX(40);
    graph.setIdealGridSpacingY(30);
    graph.setDrawMarkers(false);  
    // The dimension is set before paint so layout uses the requested image size.
    graph.setDimension(dim);
    graph.paint(g); 
  }

  protected void drawPgaAdviceChart(Graphics2D g, Dimension dim, 
                                    LineGraph graph, Properties props)
  {
    PgaAdviceDataSource ds = (PgaAdviceDataSource)graph.getDataSource();
    if(!ds.isAdviceAvailable())
    {
      drawErrorMessage(g, "No data");
      return;
    }
    // The current PGA size in MB is the x value to mark on the advice curve.
    long pgaAllocated = ds.getPgaSizeMB();

    // ----- highlight the current value on the curve
    Point2D p = graph.getCurvePointForX(0, pgaAllocated);
    if(p != null)
      ds.setHighlightPoint((float)p.getX(), (float)p.getY());

    graph.paint(g);
  }

  protected void drawPgaDetailsChart(Graphics2D g, Dimension dim, EMConnection con, Properties props,
                                     Locale locale, String font)
  {
    String pgascale = props.getProperty(PGA_TARGET_FACTOR_PARAMETER);

    // A missing ptf defaults to a scale of "1".
    if(pgascale == null)
      pgascale = "1";
    
    String pct = props.getProperty(HUNDRED_PERCENT_PARAMETER);

    if(pct == null)
      pct = "t";
      
    // A missing hpct means "t"; any value other than t or T, ignoring case, turns off
    // hundred-percent mode.
    boolean hundred = pct.equalsIgnoreCase("t");    
    
    PgaDetailsDataSource ds = new PgaDetailsDataSource(locale);
    ds.setFont(font);
    // The font is set before populate, and populate runs before the availability check.
    ds.populate(con, pgascale);

    if(!ds.isAdviceAvailable())
    {
      drawErrorMessage(g, "No data");
      return;
    }
   
    StackedColumnChart graph = new StackedColumnChart(ds);
    graph.setTopBorder(5);
    graph.setLeftBorder(70); 
    graph.setRightBorder(15);
    graph.setBottomBorder(70); 
    graph.setIdealGridSpacingX(40);
    graph.setIdealGridSpacingY(30);
    graph.setHundredPercent(hundred);
    
    // The stacked chart takes its size at paint time, unlike LineGraph, which uses setDimension.
    graph.paint(g, dim);
  }

  public DynamicImage getImage(DynamicImageContext imageContext, Properties props)
  {
    String idparam = props.getProperty("chartid");

    /*
     * If BUFFER_CACHE_ADVICE_CHART then
     *   this is a tooltip generation request, not normal graph generation.
     *   Tooltip to be generated by different logic.
     */
    if("1".equals(idparam))
    {
      // Chart id 1 is answered here and returns before the shared path below, so the "1" branch
      // inside the try never runs for it. This path writes its own GIF without the
      // fractional-metrics hint, the content-type header or the connection check.
      drawBufferCacheAdviceTip(imageContext, props);
      // The GIF is written straight to the response, so there is no DynamicImage to return.
      return null;
    }

    try
    {
      // Get the parameters
      String wstr = props.getProperty("w");
      String hstr = props.getProperty("h");    
      int imageWidth = 0;  // use default size
      int imageHeight = 0; // use default size
      try
      {
        // A w of "abc" leaves both sizes at 0, and the clamp below turns them into 300x300.
        imageWidth = wstr == null ? 0 : Integer.parseInt(wstr);
        imageHeight = hstr == null ? 0 : Integer.parseInt(hstr);
      }
      catch(NumberFormatException ex)
      {
        logStackTrace(ex);
      }
      
      // Always constrain the image to a reasonable size.
      if(imageWidth < 5 || imageWidth > 10000)
        imageWidth = 300;
        
      if(imageHeight < 5 || imageHeight > 10000)
        imageHeight = 300;

      // Create the image
      BufferedImage bi = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_BYTE_INDEXED);
      Graphics2D g = bi.createGraphics();

      // Turn "fractional metrics" off
      g.setRenderingHint(
                         RenderingHints.KEY_FRACTIONALMETRICS,
                         RenderingHints.VALUE_FRACTIONALMETRICS_OFF
      );

      // Make the background white
      g.setColor(Color.white);
      g.fillRect(0, 0, imageWidth, imageHeight);
      g.setColor(Color.black);
      
      // Grab the HttpServletRequest object off the context
      HttpServletRequest request = imageContext.getHttpServletRequest();

      // Grab some other objects that we will need off the request
      ServletContext scxt = imageContext.getServletContext();
      Locale locale = request.getLocale();
      HttpSession session = request.getSession(true);

      // Get the EM connection off the request
      EMConnection emcon = DBController.getEMConnection(request);
      // Every chart id, including those read from the session or cache, needs a connection to get
      // past this check.
      if(emcon == null)
      {
        drawErrorMessage(g, "No database connection");
      }
      else
      {
        // Verify input parameters
        if(idparam == null)
          drawErrorMessage(g, "Missing chartid parameter");
        else
        {
          if(idparam.equals("1"))
          {
            LineGraph graph = (LineGraph)session.getAttribute("bufferCacheGraph");
            if(graph == null)
              drawErrorMessage(g, "Graph not found in session");
            else
            {
	      // This check comes first so a missing advisory shows the localized
	      // STATISTICS_LEVEL_MESSAGE and not the plain "No data" from drawBufferCacheAdviceChart.
	      BufferCacheAdviceDataSource ds = (BufferCacheAdviceDataSource)graph.getDataSource();
	      if(!ds.isAdviceAvailable())
	      {
	        ResourceBundle res = ResourceBundle.getBundle(oracle_database_ExtMsg.class.getName(), 
	                                                      request.getLocale());
	        drawErrorMessage(g, res.getString("STATISTICS_LEVEL_MESSAGE"));
	      }
	      else
	      {
                drawBufferCacheAdviceChart(g, new Dimension(imageWidth, imageHeight), graph, props);
	      }
            }
          }
          else if(idparam.equals("6"))
          {
            // The undo graph comes from the undo cache through UndoController, not from the HTTP
            // session like the other stored graphs.
            Object o = UndoController.getUndoCatchedObject(scxt, request, "undoGraph");
            if(o == null)
              drawErrorMessage(g, "Graph not found in cache");
            
            else
            {
              LineGraph graph = (LineGraph)o;
              drawUndoAdviceChart(g, new Dimension(imageWidth, imageHeight), graph, props);
            } 
          }
	  else if(idparam.equals("8"))
          {
            Object o = session.getAttribute("javaPoolGraph");
            if(o == null)
	    {
              drawErrorMessage(g, "Graph not found in session");
	    }
            else
            {
              LineGraph graph = (LineGraph)o;
              drawJavaPoolAdviceChart(g, new Dimension(imageWidth, imageHeight), graph, props);
            }
          }
	  else if(idparam.equals("2"))
	  {
            Object o = session.getAttribute("pgaAdviceGraph");
            if(o == null)
              drawErrorMessage(g, "Graph not found in session");
            else
            {
              LineGraph graph = (LineGraph)o;
              drawPgaAdviceChart(g, new Dimension(imageWidth, imageHeight), graph, props);
            }
	  }
	  else if(idparam.equals("3"))
	  {
            Object o = session.getAttribute("sharedPoolGraph");
            if(o == null)
              drawErrorMessage(g, "Graph not found in session");
            else
            {
	      LineGraph graph = (LineGraph)o;
	      SharedPoolAdviceDataSource ds = (SharedPoolAdviceDataSource)graph.getDataSource();
	      // As for chart 1, the localized message is shown before drawSharedPoolAdviceChart can
	      // fall back to "No data".
	      if(!ds.isAdviceAvailable())
	      {
	        ResourceBundle res = ResourceBundle.getBundle(oracle_database_ExtMsg.class.getName(), 
	                                                      request.getLocale());
	        drawErrorMessage(g, res.getString("STATISTICS_LEVEL_MESSAGE"));
	      }
	      else            
                drawSharedPoolAdviceChart(g, new Dimension(imageWidth, imageHeight), graph, props);
            }
	  }
	  else if(idparam.equals("4"))
	  {
            // The MTTR chart is built from the connection on each request, so nothing needs to be
            // in the session.
            drawMttrAdviceChart(g, new Dimension(imageWidth, imageHeight), emcon, props, locale,
                                getBrowserSpecifiedFont(request, imageContext.getHttpServletResponse()));
	  }
	  else if(idparam.equals("5"))
	  {
            // PGA details are also queried on each request; the ptf and hpct properties control
            // scale and percentage mode.
            drawPgaDetailsChart(g, new Dimension(imageWidth, imageHeight), emcon, props, locale,
                                getBrowserSpecifiedFont(request, imageContext.getHttpServletResponse()));
          }
	  else if(idparam.equals("9"))
	  {
	    Object o = session.getAttribute("sgaGraph");
            if(o == null)
              drawErrorMessage(g, "Graph not found in session");
            else
            {
	      LineGraph graph = (LineGraph)o;
           
                drawSgaAdviceChart(g, new Dimension(imageWidth, imageHeight), graph, props);
            }
          }
	  else if(idparam.equals("10"))
	  {
	    Object o = session.getAttribute("memoryTargetGraph");
            if(o == null)
              drawErrorMessage(g, "Graph not found in session");
            else
            {
	      LineGraph graph = (LineGraph)o;
                drawMemoryTargetAdviceChart(g, new Dimension(imageWidth, imageHeight), graph, props);
            }
          }

          else
            drawErrorMessage(g, "Invalid chartid parameter");
        }
      }
      
      // Get the response objects off the imageContext and set the content-type.
      HttpServletResponse response = imageContext.getHttpServletResponse();
      // Set before getOutputStream so the header is part of the response.
      response.setHeader("content-type", "image/gif");
            
      // Finally create the image.
      OutputStream out = response.getOutputStream();
      GIFEncoder encoder = new GIFEncoder(out);

      // Compute the image
      encoder.encode(bi);
    }
    catch(java.io.IOException ex)
    {
      logStackTrace(ex);
    }

    // Errors are drawn into the image rather than thrown; an IOException only gets logged.
    return null;
  }
  /**
   * Gets the browser-specified font family name.
   * @param request This request object has the header properties from which the 
   *                font family name is determined.
   * @param response This ServletResponse object is needed in order to create a 
   *                 ServletRenderingContext object.
   * @return The name of the font family determined from the user-agent request 
   *         header property. e.g. SansSerif
   */
  protected static String getBrowserSpecifiedFont(HttpServletRequest request, 
                                                  HttpServletResponse response)
  {
    ServletRenderingContext rc = new ServletRenderingContext(request, response, null );
    rc.setServletContext(request.getSession(true).getServletContext());
    StyleMap styleMap = (StyleMap) rc.getProperty("http://xmlns.oracle.com/uix/style",
                                                  StyleConstants.STYLE_MAP_PROPERTY);

    // The family list comes from the DefaultServerFontFamily style.
    Style style = styleMap.getStyleByName( rc.getStyleContext(), "DefaultServerFontFamily" );
    ImmutableArray fontFamilies = 
      (ImmutableArray)style.getParsedProperty(Style.FONT_FAMILIES_KEY);
    
    String fontName = null;
    
    // Returns the first listed family that GraphicsUtils accepts as a font name, in style order.
    // If none match, it returns null.
    for(int i = 0; i < fontFamilies.size(); i++) 
    {
      fontName = (String)fontFamilies.get(i);
      if(GraphicsUtils.isFontName(null, fontName))
      {
        break;
      }
      // Cleared so that a non-matching last entry is not returned.
      fontName = null;
    }
    return fontName;
  }

  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sga");
  protected static final void logStackTrace(Throwable t)
  {
    // The stack trace is rendered into a string so it goes to the logger as a single error entry.
    StringWriter sw = new StringWriter(1000);
    PrintWriter pw = new PrintWriter(sw);
    t.printStackTrace(pw);
    s_log.error(sw.toString());
  }

}
