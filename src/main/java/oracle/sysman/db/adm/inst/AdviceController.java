/*
 * Serves memory advice charts for buffer cache, Java pool, shared pool, PGA, SGA and memory target
 * as clickable line graphs. handleEvent dispatches on the id and event parameters. The first
 * request for a chart gets a frameset, and its inner request, marked by noframe, gets the chart
 * page. That page's image-map anchor returns with event=graphClick and the browser-added "?x,y".
 * The click path turns those coordinates into a hit on the graph, then a rounded size, then
 * request attributes and the matching code page. Graphs live in the HTTP session under per-chart
 * keys and are rebuilt from the database whenever a connection is available.
 */
package oracle.sysman.db.adm.inst;

import java.awt.Dimension;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.util.LineGraph;
import oracle.sysman.db.adm.util.LineGraphDataSource;
import oracle.sysman.db.rsc.inst.MemoryMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Holds no instance fields, only static constants, so all state carried between requests is kept
 * in the HTTP session or passed in request parameters and attributes.
 */
public class AdviceController extends DBController {
  /**
   * Path used by the image-map anchor and the code-frame URL, both of which prefix it with a fixed
   * "/em"; getControllerURI prefixes the request's context path instead.
   */
  static final String ADVICE_CONTROLLER = "/console/database/instance/advice";
  /**
   * Outer page a deliver method selects when the request has no noframe parameter.
   */
  static final String ADVICE_FRAMESET = "/database/instance/memory/adviceFrameset.jsp";

  /**
   * Each ID_ value is compared as decimal text with the id parameter in handleEvent and is also
   * sent as chartid in the image URL from getRawTextLink. The matching *_GRAPH_KEY names the
   * session attribute holding the chart, *_PARAM the request attribute with its size text, and
   * *_RAW_TEXT the request attribute with the anchor-and-image HTML.
   */
  static final int    ID_BUFFER_CACHE_ADVICE = 1;
  /**
   * Width and height size both the rendered LineGraph and the img tag, so the pixel coordinates a
   * click sends line up with the graph's own geometry used in hit detection; change them only
   * together.
   */
  static final int    BUFFER_CACHE_CHART_WIDTH = 400;
  static final int    BUFFER_CACHE_CHART_HEIGHT = 300;
  static final String BUFFER_CACHE_GRAPH_KEY = "bufferCacheGraph";
  static final String BUFFER_CACHE_PARAM = "bufferCacheSize";
  static final String BUFFER_CACHE_RAW_TEXT = "bufferCacheRawText";

  /**
   * The _UI page is shown for a chart request, and the _CODE page is rendered after a click on
   * that chart.
   */
  static final String BUFFER_CACHE_ADVICE_UI = "/database/instance/memory/bufferCacheAdvice.jsp";
  static final String BUFFER_CACHE_ADVICE_CODE = "/database/instance/memory/bufferCacheAdviceCode.jsp";

  static final int    ID_JAVAPOOL_ADVICE = 8;
  static final int    JAVAPOOL_CHART_WIDTH = 400;
  static final int    JAVAPOOL_CHART_HEIGHT = 300;
  static final String JAVAPOOL_GRAPH_KEY = "javaPoolGraph";
  static final String JAVAPOOL_PARAM = "javaPoolSize";
  static final String JAVAPOOL_RAW_TEXT = "javaPoolRawText";
  static final String JAVAPOOL_ADVICE_UI = "/database/instance/memory/javaPoolAdvice.jsp";
  static final String JAVAPOOL_ADVICE_CODE = "/database/instance/memory/javaPoolAdviceCode.jsp";

  static final int    ID_PGA_ADVICE = 2;
  static final int    PGA_CHART_WIDTH = 400;
  static final int    PGA_CHART_HEIGHT = 300;
  static final String PGA_ADVICE_GRAPH_KEY = "pgaAdviceGraph";
  static final String PGA_ADVICE_PARAM = "pgaTarget";
  static final String PGA_ADVICE_RAW_TEXT = "pgaTargetRawText";

  static final String PGA_ADVICE_UI = "/database/instance/memory/pgaAdvice.jsp";
  static final String PGA_ADVICE_CODE = "/database/instance/memory/pgaAdviceCode.jsp";

  static final int    ID_SHARED_POOL_ADVICE = 3;
  static final int    SHARED_POOL_CHART_WIDTH = 400;
  static final int    SHARED_POOL_CHART_HEIGHT = 300;
  static final String SHARED_POOL_GRAPH_KEY = "sharedPoolGraph";
  static final String SHARED_POOL_PARAM = "sharedPoolSize";
  static final String SHARED_POOL_RAW_TEXT = "sharedPoolRawText";
  static final String SHARED_POOL_ADVICE_UI = "/database/instance/memory/sharedPoolAdvice.jsp";
  static final String SHARED_POOL_ADVICE_CODE = "/database/instance/memory/sharedPoolAdviceCode.jsp";

  static final int    ID_MTTR_ADVICE = 4;
  static final int    ID_PGA_DETAILS = 5;

  static final int    ID_SGA_ADVICE = 9;
  static final int    SGA_CHART_WIDTH = 400;
  /**
   * SGA and memory target charts are 305 pixels tall, not 300, and the same value reaches both the
   * graph dimension and the img height.
   */
  static final int    SGA_CHART_HEIGHT = 305;
  static final String SGA_GRAPH_KEY = "sgaGraph";
  static final String SGA_PARAM = "sgaSize";
  static final String SGA_RAW_TEXT = "sgaRawText";
  static final String SGA_ADVICE_UI = "/database/instance/memory/sgaAdvice.jsp";
  static final String SGA_ADVICE_CODE = "/database/instance/memory/sgaAdviceCode.jsp";

  // memory_target
  static final int    ID_MEMORY_TARGET_ADVICE = 10;
  static final int    MEMORY_TARGET_CHART_WIDTH = 400;
  static final int    MEMORY_TARGET_CHART_HEIGHT = 305;
  static final String MEMORY_TARGET_GRAPH_KEY = "memoryTargetGraph";
  static final String MEMORY_TARGET_PARAM = "memoryTarget";
  static final String MEMORY_TARGET_RAW_TEXT = "memoryTargetRawText";
  static final String MEMORY_TARGET_ADVICE_UI = "/database/instance/memory/memoryTargetAdvice.jsp";
  static final String MEMORY_TARGET_ADVICE_CODE = "/database/instance/memory/memoryTargetAdviceCode.jsp";

  /**
   * Extracts the "x,y" a server-side image map appends after '?'. For example "...&id=1?120,80"
   * yields "120,80", and "...?120,80&a=b" also yields "120,80". Returns null for null or empty
   * input, when there is no '?', or when '?' is the last character.
   */
  protected String getClickPosFromQueryString(String queryString) {
    String clickPos = null;

    if (queryString != null && queryString.length() > 0) {
      int qindex = queryString.indexOf('?');

      // path?x,y
      if (qindex != -1) {
        if (qindex < queryString.length()-1)
          clickPos = queryString.substring(qindex + 1);
	  }

      // handle ampersand separated query strings
      if (clickPos != null) {
        // Truncation happens at the first '&' after the coordinates, unless that '&' is the final
        // character; then "120,80&" is returned as is.
        qindex = clickPos.indexOf('&');
        if (qindex != -1) {
          // path?x,y&foo...
          // truncate:
          if (qindex < clickPos.length()-1)
            clickPos = clickPos.substring(0, qindex);
        }
      }
	}

    return clickPos;
  }

  /**
   * Returns null unless a graph is given and the position exists and contains a comma. If the
   * first token fails to parse, both coordinates stay 0, because the exception skips the second
   * parse. So "abc,80" gives (0,0), and "120,abc" gives (120,0); either way the int overload
   * reports no hit.
   */
  protected LineGraph.HitData getHitDataFromCoords(LineGraph graph, String clickPos) {

    if (graph == null || clickPos == null || !clickPos.contains(","))
      return null;

    StringTokenizer tokenizer = new StringTokenizer(clickPos, ",");
    String strX = tokenizer.nextToken();
    String strY = tokenizer.nextToken();

    int x = 0;
    int y = 0;

    try {
      x = Integer.parseInt(strX);
      y = Integer.parseInt(strY);
    } catch (NumberFormatException nfe) {
    }
    return getHitDataFromCoords(graph, x, y);
  }

  private LineGraph.HitData getHitDataFromCoords(LineGraph graph, int x, int y) {
    LineGraph.HitData hitData = null;

    // Only strictly positive coordinates reach hitDetect. A click on the image's top row or left
    // column, or a failed parse, therefore yields null.
    if (x > 0 && y > 0 && graph != null) {
      hitData = graph.hitDetect(x, y);
	}

    return hitData;
  }

  /**
   * Sets the clicked point as the highlight on the data source, checked against each concrete type
   * in turn. Returns the hit's X value rounded to the nearest int, so 511.6 gives 512. A data
   * source of none of these types gets no highlight but still yields a size. Returns 0 when either
   * argument is null.
   */
  private int getMbSizeFromClick(LineGraphDataSource dataSource, LineGraph.HitData hitData) {
    int sizeMb = 0;

    if (hitData != null && dataSource != null) {

      if (dataSource instanceof BufferCacheAdviceDataSource)
        ((BufferCacheAdviceDataSource)dataSource).setHighlightPoint(hitData.getHitX(), hitData.getHitY());

      if (dataSource instanceof JavaPoolAdviceDataSource)
        ((JavaPoolAdviceDataSource)dataSource).setHighlightPoint(hitData.getHitX(), hitData.getHitY());

      if (dataSource instanceof MemoryTargetAdviceDataSource)
        ((MemoryTargetAdviceDataSource)dataSource).setHighlightPoint(hitData.getHitX(), hitData.getHitY());

      if (dataSource instanceof PgaAdviceDataSource)
        ((PgaAdviceDataSource)dataSource).setHighlightPoint(hitData.getHitX(), hitData.getHitY());

      if (dataSource instanceof SgaAdviceDataSource)
        ((SgaAdviceDataSource)dataSource).setHighlightPoint(hitData.getHitX(), hitData.getHitY());

      if (dataSource instanceof SharedPoolAdviceDataSource)
        ((SharedPoolAdviceDataSource)dataSource).setHighlightPoint(hitData.getHitX(), hitData.getHitY());

      sizeMb = Math.round(hitData.getHitX());
	}

    return sizeMb;
  }

  /**
   * Builds the code-frame link: noframe is set and there is no event, so handleEvent sends it down
   * the deliver path for this id. The current target and type are added when present.
   */
  protected String getURLForCode(PageInfo pageInfo, int id) {
    return "/em"+ADVICE_CONTROLLER+"?noframe=true&_em.noNav=true&id="+id+getTargetInfoForLink(pageInfo);
  }


   /**
    * Shared click path: decode the query, locate the clicked point, convert it to a size and fall
    * back to the request attribute when the click gives no positive size. Afterwards paramName
    * holds the size as text, such as "512". It holds "0" when neither the click nor the attribute
    * supplies a parseable int.
    */
   private void handleGraphClick(PageInfo pageInfo,
                                LineGraph graph,
                                int id,
                                String paramName) {

    HttpServletRequest request = pageInfo.getServletRequest();
    // The query string is decoded so the '?' and coordinates are found even if encoded; it is
    // encoded again before being handed to the page.
    String queryString = URLUtil.decode(request.getQueryString());
    String coords = getClickPosFromQueryString(queryString);
    LineGraph.HitData hitData = getHitDataFromCoords(graph, coords);
    // The graph is non-null here because each caller returns before this call when getGraph gives
    // null.
    int size = getMbSizeFromClick(graph.getDataSource(),
                                   hitData);
    String imgUrl = getURLForCode(pageInfo, id);

    // A missed click, or a hit whose X rounds to 0 or below (for example 0.4), falls back to the
    // size already in the request attribute.
    if (size <= 0) {
      try {
        // A missing attribute makes parseInt(null) throw NumberFormatException as well, so it also
        // ends as size 0.
        String stringValue = (String)request.getAttribute(paramName);
        size = Integer.parseInt(stringValue);
      } catch (NumberFormatException nfe) {
        size = 0;
      }
    }

    // Size text is stored even when it is 0, so the code page always finds the attribute set.
    request.setAttribute(paramName, size + "");
    request.setAttribute("imgUrl", imgUrl);
    request.setAttribute("queryString", URLUtil.encode(queryString));
  }

  /**
   * Gets the buffer cache graph, applies the click, stores the graph back in the session and
   * routes to the code page. When getGraph returns null, nothing is set and no file name is
   * chosen.
   */
  protected void handleBufferCacheGraphClick(PageInfo pageInfo)
      throws ServletException, IOException
	{

    HttpServletRequest request = pageInfo.getServletRequest();
    // getSession(true) creates the session if needed so the graph can be stored after the click.
    HttpSession session = request.getSession(true);
    LineGraph graph = getGraph(pageInfo, BUFFER_CACHE_GRAPH_KEY);
    if (graph == null)
      return;

    handleGraphClick(pageInfo, graph, ID_BUFFER_CACHE_ADVICE, BUFFER_CACHE_PARAM);

    // The session copy is saved after handleGraphClick, so it carries the highlight point just set
    // on its data source.
    session.setAttribute(BUFFER_CACHE_GRAPH_KEY, graph);
    pageInfo.setFileName(BUFFER_CACHE_ADVICE_CODE);
  }

  /**
   * Same steps as the buffer cache handler, applied to the Java pool chart and its code page.
   */
  protected void handleJavaPoolGraphClick(PageInfo pageInfo)
      throws ServletException, IOException
	{

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    LineGraph graph = getGraph(pageInfo, JAVAPOOL_GRAPH_KEY);
    if (graph == null)
      return;

    handleGraphClick(pageInfo, graph, ID_JAVAPOOL_ADVICE, JAVAPOOL_PARAM);

    session.setAttribute(JAVAPOOL_GRAPH_KEY, graph);
    pageInfo.setFileName(JAVAPOOL_ADVICE_CODE);
  }

  /**
   * Same steps as the buffer cache handler, applied to the shared pool chart.
   */
  protected void handleSharedPoolGraphClick(PageInfo pageInfo)
      throws ServletException, IOException
	{

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    LineGraph graph = getGraph(pageInfo, SHARED_POOL_GRAPH_KEY);
    if (graph == null)
      return;

    handleGraphClick(pageInfo, graph, ID_SHARED_POOL_ADVICE, SHARED_POOL_PARAM);

    session.setAttribute(SHARED_POOL_GRAPH_KEY, graph);
    pageInfo.setFileName(SHARED_POOL_ADVICE_CODE);
  }

  // memory_target
  protected void handleMemoryTargetGraphClick(PageInfo pageInfo)
      throws ServletException, IOException
  {
    // Same steps as the buffer cache handler, applied to the memory target chart.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    LineGraph graph = getGraph(pageInfo, MEMORY_TARGET_GRAPH_KEY);
    if (graph == null)
      return;

    handleGraphClick(pageInfo, graph, ID_MEMORY_TARGET_ADVICE, MEMORY_TARGET_PARAM);

    session.setAttribute(MEMORY_TARGET_GRAPH_KEY, graph);
    pageInfo.setFileName(MEMORY_TARGET_ADVICE_CODE);
  }

  protected void handleSgaGraphClick(PageInfo pageInfo)
      throws ServletException, IOException
  {

    // Same steps as the buffer cache handler, applied to the SGA chart.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    LineGraph graph = getGraph(pageInfo, SGA_GRAPH_KEY);
    if (graph == null)
      return;

    handleGraphClick(pageInfo, graph, ID_SGA_ADVICE, SGA_PARAM);

    session.setAttribute(SGA_GRAPH_KEY, graph);
    pageInfo.setFileName(SGA_ADVICE_CODE);
  }

  protected void handlePgaGraphClick(PageInfo pageInfo)
      throws ServletException, IOException
  {
    // Same steps as the buffer cache handler, applied to the PGA chart with PGA_ADVICE_PARAM as
    // the size attribute.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    LineGraph graph = getGraph(pageInfo, PGA_ADVICE_GRAPH_KEY);
    if (graph == null)
      return;

    handleGraphClick(pageInfo, graph, ID_PGA_ADVICE, PGA_ADVICE_PARAM);

    session.setAttribute(PGA_ADVICE_GRAPH_KEY, graph);
    pageInfo.setFileName(PGA_ADVICE_CODE);
  }

  protected void handleMttrGraphClick(PageInfo pageInfo)
      throws ServletException, IOException
  {
  }


  /**
   * Starts from the session graph under key, then replaces it with a freshly built one when a
   * database connection is available. Without a connection the session value is returned, which
   * may be null.
   */
  protected LineGraph getGraph(PageInfo pageInfo, String key) {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    LineGraph graph = (LineGraph) session.getAttribute(key);

    EMConnection connection = getEMConnection(pageInfo);
    if (connection != null) {
      // Keys are compared with ==, so a builder runs only when the caller passes the very constant
      // instance, as every call in this class does. An equal string from elsewhere keeps the
      // session graph. At most one branch matches because the six keys differ.
      if (key == BUFFER_CACHE_GRAPH_KEY) {
        graph = createBufferCacheAdviceGraph(connection, pageInfo);
      }

      if (key == JAVAPOOL_GRAPH_KEY) {
        graph = createJavaPoolAdviceGraph(connection, pageInfo);
      }

      // memory_target
      if (key == MEMORY_TARGET_GRAPH_KEY) {
        graph = createMemoryTargetAdviceGraph(connection, pageInfo);
      }

      if (key == PGA_ADVICE_GRAPH_KEY) {
        graph = createPgaAdviceGraph(connection, pageInfo);
      }

      if (key == SGA_GRAPH_KEY) {
        graph = createSgaAdviceGraph(connection, pageInfo);
      }

      if (key == SHARED_POOL_GRAPH_KEY) {
        graph = createSharedPoolAdviceGraph(connection, pageInfo);
      }
    }
    else {
      // Reads the session attribute again, giving the same value read at the top of the method.
      graph = (LineGraph)session.getAttribute(key);
    }
    return graph;
}

  /**
   * Returns HTML for an anchor back to this controller with event=graphClick, wrapped around an
   * img marked ismap. On a click the browser appends "?x,y" to the anchor URL, which handleEvent
   * strips from id and getClickPosFromQueryString reads. target="_top" makes the response replace
   * the whole frameset.
   */
  protected String getRawTextLink(PageInfo pageInfo,
                                int id,
                                int width,
                                int height,
                                String param,
                                String paramValue) {

    // The id must stay the last parameter of the href, since the browser appends "?x,y" directly
    // after it, producing id values such as "1?120,80".
    String href = "<a href=\"/em"+
        ADVICE_CONTROLLER +
        "?noframe=true&_em.noNav=true"+getTargetInfoForLink(pageInfo)+
         "&event=graphClick&id=" + id + "\" target=\"_top\"> ";
    // The image source asks the dynamic image path for the chart with this id at the same width
    // and height the graph was built with, plus the target info.
    String image = "<img name=\"cacheAdv\" width=\"" + width + "\" height=\"" +
        height +
        "\" border=\"0\" src=\"/em/dynamicImage/database/instance/charts" +
        "?chartid=" + id + "&w=" + width + "&h=" + height+getTargetInfoForLink(pageInfo)+
        "\" ismap></a>";
    return href + image;
  }

  /**
   * Returns the request attribute under paramKey unchanged when it parses as an int. Otherwise it
   * returns the data source's highlight point X rounded, so an X of 300.7 gives "301".
   */
  protected String getMbSizeFromDataSource(PageInfo pageInfo,
                                         LineGraphDataSource dataSource,
                                         String paramKey) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String size = (String)request.getAttribute(paramKey);
    float lastClickSize = 0f;
    float originalSize = 0f;

    try {
      // The result is ignored; the parse only validates, and a null attribute also fails here with
      // NumberFormatException.
      Integer.parseInt(size);
    } catch (NumberFormatException nfe) {
      size = null;
    }

    if (size == null) {
      if (dataSource instanceof BufferCacheAdviceDataSource)
        originalSize = ((BufferCacheAdviceDataSource)dataSource).getOriginalDBCacheSizeMB();
      else if (dataSource instanceof JavaPoolAdviceDataSource)
        originalSize = ((JavaPoolAdviceDataSource)dataSource).getOriginaljavapoolMB();
      else if (dataSource instanceof MemoryTargetAdviceDataSource)
        originalSize = ((MemoryTargetAdviceDataSource)dataSource).getOriginalMemoryTargetMB();
      else if (dataSource instanceof PgaAdviceDataSource)
        originalSize = ((PgaAdviceDataSource)dataSource).getOriginalPgaSizeMB();
      else if (dataSource instanceof SgaAdviceDataSource)
        originalSize = ((SgaAdviceDataSource)dataSource).getOriginalSgaTargetMB();
      else if (dataSource instanceof SharedPoolAdviceDataSource)
        originalSize = ((SharedPoolAdviceDataSource)dataSource).getOriginalSharedPoolSizeMB();

      // getHighlightPoint() is dereferenced without a check, so the data source must return a
      // point whenever no valid size attribute exists.
      lastClickSize += dataSource.getHighlightPoint().getX();
      size = "" + Math.round(lastClickSize);
    }

    if (size == null)
      size = "" + Math.round(originalSize);

    return size;
  }

  /**
   * Prepares the frameset: a localized title and the URL of the inner frame.
   */
  protected void setRequestAttributesOnNoFrame(PageInfo pageInfo, String title, int id) {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Loads the bundle for the request locale; ResourceBundle.getBundle throws
    // MissingResourceException if none can be found.
    ResourceBundle msgBundle =
        ResourceBundle.getBundle(MemoryMsg.class.getName(), request.getLocale());

    // The entry for title is appended straight to the OEMTITLE text with no separator added here;
    // a missing key throws MissingResourceException.
    request.setAttribute("adviceTitle", msgBundle.getString("OEMTITLE") + msgBundle.getString(title));
    // The inner URL carries noframe=true, so that request takes the chart branch of the deliver
    // method for the same id.
    request.setAttribute("uiFrameUrl", getControllerURI(pageInfo) + "?id=" + id + "&noframe=true"+getTargetInfoForLink(pageInfo));

  }

  /**
   * Two-stage delivery. Without noframe the frameset is chosen. With noframe the chart page gets
   * its size text, image-map HTML and message bundle, and the graph is saved to the session.
   */
  protected void deliverBufferCachePage(PageInfo pageInfo)
      throws ServletException, IOException {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    String noframe = request.getParameter("noframe");
    // Any noframe value, even an empty one, selects the chart page; only its absence selects the
    // frameset.
    if (noframe == null) {
      setRequestAttributesOnNoFrame(pageInfo, "BUFFERCACHEADVICETITLE", ID_BUFFER_CACHE_ADVICE);
      pageInfo.setFileName(ADVICE_FRAMESET);
    } else {
      LineGraph graph = getGraph(pageInfo, BUFFER_CACHE_GRAPH_KEY);
      if (graph == null)
        return;

      // In this class the graph under this key is built only by createBufferCacheAdviceGraph, so
      // its data source is of this type.
      BufferCacheAdviceDataSource graphDataSource = (BufferCacheAdviceDataSource)graph.getDataSource();

      // Uses the size already in the request attribute if it is a valid int, otherwise the
      // highlighted X.
      String size = getMbSizeFromDataSource(pageInfo, graphDataSource, BUFFER_CACHE_PARAM);

      String rawText = getRawTextLink(pageInfo, ID_BUFFER_CACHE_ADVICE,
                                      BUFFER_CACHE_CHART_WIDTH,
                                      BUFFER_CACHE_CHART_HEIGHT,
                                      BUFFER_CACHE_PARAM, size);
      // Wraps the message bundle for the request's locale so the chart page can read localized
      // text.
      request.setAttribute("msgBundle",
                           new BundleDataObject(NLSUtil.getBundle(MemoryMsg.class.getName(),
          request)));
      request.setAttribute(BUFFER_CACHE_RAW_TEXT, rawText);
      request.setAttribute(BUFFER_CACHE_PARAM, size);
      // Saved back to the session so a later click request can find the graph even without a
      // database connection.
      session.setAttribute(BUFFER_CACHE_GRAPH_KEY, graph);
      pageInfo.setFileName(BUFFER_CACHE_ADVICE_UI);
    }
  }

  /**
   * Same two-stage delivery as the buffer cache page, for the Java pool chart.
   */
  protected void deliverJavaPoolPage(PageInfo pageInfo)
      throws ServletException, IOException {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    String noframe = request.getParameter("noframe");
    if (noframe == null) {
      setRequestAttributesOnNoFrame(pageInfo, "JAVAPOOLADVICETITLE", ID_JAVAPOOL_ADVICE);
      pageInfo.setFileName(ADVICE_FRAMESET);
    } else {
      LineGraph graph = getGraph(pageInfo, JAVAPOOL_GRAPH_KEY);
      if (graph == null)
        return;
      JavaPoolAdviceDataSource graphDataSource = (JavaPoolAdviceDataSource)graph.getDataSource();

      String size = getMbSizeFromDataSource(pageInfo, graphDataSource, JAVAPOOL_PARAM);

      String rawText = getRawTextLink(pageInfo, ID_JAVAPOOL_ADVICE,
                                      JAVAPOOL_CHART_WIDTH,
                                      JAVAPOOL_CHART_HEIGHT,
                                      JAVAPOOL_PARAM, size);
      request.setAttribute("msgBundle",
                           new BundleDataObject(NLSUtil.getBundle(MemoryMsg.class.getName(),
          request)));
      request.setAttribute(JAVAPOOL_RAW_TEXT, rawText);
      request.setAttribute(JAVAPOOL_PARAM, size);
      session.setAttribute(JAVAPOOL_GRAPH_KEY, graph);
      pageInfo.setFileName(JAVAPOOL_ADVICE_UI);
    }
  }

  /**
   * Same two-stage delivery as the buffer cache page, for the shared pool chart.
   */
  protected void deliverSharedPoolPage(PageInfo pageInfo)
      throws ServletException, IOException {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    String noframe = request.getParameter("noframe");
    if (noframe == null) {
      setRequestAttributesOnNoFrame(pageInfo, "SHAREPOOLADVICETITLE", ID_SHARED_POOL_ADVICE);
      pageInfo.setFileName(ADVICE_FRAMESET);
    } else {
      LineGraph graph = getGraph(pageInfo, SHARED_POOL_GRAPH_KEY);
      if (graph == null)
        return;
      SharedPoolAdviceDataSource graphDataSource = (SharedPoolAdviceDataSource)graph.getDataSource();

      String size = getMbSizeFromDataSource(pageInfo, graphDataSource, SHARED_POOL_PARAM);

      String rawText = getRawTextLink(pageInfo, ID_SHARED_POOL_ADVICE,
                                      SHARED_POOL_CHART_WIDTH,
                                      SHARED_POOL_CHART_HEIGHT,
                                      SHARED_POOL_PARAM, size);
      request.setAttribute("msgBundle",
                           new BundleDataObject(NLSUtil.getBundle(MemoryMsg.class.getName(),
          request)));
      request.setAttribute(SHARED_POOL_RAW_TEXT, rawText);
      request.setAttribute(SHARED_POOL_PARAM, size);
      session.setAttribute(SHARED_POOL_GRAPH_KEY, graph);
      pageInfo.setFileName(SHARED_POOL_ADVICE_UI);
    }
  }

  /**
   * Same two-stage delivery as the buffer cache page, for the memory target chart.
   */
  protected void deliverMemoryTargetPage(PageInfo pageInfo)
      throws ServletException, IOException {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    String noframe = request.getParameter("noframe");
    if (noframe == null) {
      setRequestAttributesOnNoFrame(pageInfo, "MEMORYTARGETADVICETITLE", ID_MEMORY_TARGET_ADVICE);
      pageInfo.setFileName(ADVICE_FRAMESET);
    } else {
      LineGraph graph = getGraph(pageInfo, MEMORY_TARGET_GRAPH_KEY);

      if (graph == null)
        return;
      MemoryTargetAdviceDataSource graphDataSource = (MemoryTargetAdviceDataSource)graph.getDataSource();

      String size = getMbSizeFromDataSource(pageInfo, graphDataSource, MEMORY_TARGET_PARAM);

      String rawText = getRawTextLink(pageInfo, ID_MEMORY_TARGET_ADVICE,
                                      MEMORY_TARGET_CHART_WIDTH,
                                      MEMORY_TARGET_CHART_HEIGHT,
                                      MEMORY_TARGET_PARAM, size);
      request.setAttribute("msgBundle",
                           new BundleDataObject(NLSUtil.getBundle(MemoryMsg.class.getName(),
          request)));
      request.setAttribute(MEMORY_TARGET_RAW_TEXT, rawText);
      request.setAttribute(MEMORY_TARGET_PARAM, size);
      session.setAttribute(MEMORY_TARGET_GRAPH_KEY, graph);
      pageInfo.setFileName(MEMORY_TARGET_ADVICE_UI);
    }
  }

  /**
   * Same two-stage delivery as the buffer cache page, for the SGA chart.
   */
  protected void deliverSgaPage(PageInfo pageInfo)
      throws ServletException, IOException {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    String noframe = request.getParameter("noframe");
    if (noframe == null) {
      setRequestAttributesOnNoFrame(pageInfo, "SGAADVICETITLE", ID_SGA_ADVICE);
      pageInfo.setFileName(ADVICE_FRAMESET);
    } else {
      LineGraph graph = getGraph(pageInfo, SGA_GRAPH_KEY);

      if (graph == null)
        return;
      SgaAdviceDataSource graphDataSource = (SgaAdviceDataSource)graph.getDataSource();

      String size = getMbSizeFromDataSource(pageInfo, graphDataSource, SGA_PARAM);

      String rawText = getRawTextLink(pageInfo, ID_SGA_ADVICE,
                                      SGA_CHART_WIDTH,
                                      SGA_CHART_HEIGHT,
                                      SGA_PARAM, size);
      request.setAttribute("msgBundle",
                           new BundleDataObject(NLSUtil.getBundle(MemoryMsg.class.getName(),
          request)));
      request.setAttribute(SGA_RAW_TEXT, rawText);
      request.setAttribute(SGA_PARAM, size);
      session.setAttribute(SGA_GRAPH_KEY, graph);
      pageInfo.setFileName(SGA_ADVICE_UI);
    }
  }

  /**
   * Same two-stage delivery as the buffer cache page, for the PGA chart.
   */
  protected void deliverPgaPage(PageInfo pageInfo)
      throws ServletException, IOException {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    String noframe = request.getParameter("noframe");
    if (noframe == null) {
      setRequestAttributesOnNoFrame(pageInfo, "PGATARGETADVICETITLE", ID_PGA_ADVICE);
      pageInfo.setFileName(ADVICE_FRAMESET);
    } else {
      LineGraph graph = getGraph(pageInfo, PGA_ADVICE_GRAPH_KEY);

      if (graph == null)
        return;
      PgaAdviceDataSource graphDataSource = (PgaAdviceDataSource)graph.getDataSource();

      String size = getMbSizeFromDataSource(pageInfo, graphDataSource, PGA_ADVICE_PARAM);

      String rawText = getRawTextLink(pageInfo, ID_PGA_ADVICE,
                                      PGA_CHART_WIDTH,
                                      PGA_CHART_HEIGHT,
                                      PGA_ADVICE_PARAM, size);
      request.setAttribute("msgBundle",
                           new BundleDataObject(NLSUtil.getBundle(MemoryMsg.class.getName(),
          request)));
      request.setAttribute(PGA_ADVICE_RAW_TEXT, rawText);
      request.setAttribute(PGA_ADVICE_PARAM, size);
      session.setAttribute(PGA_ADVICE_GRAPH_KEY, graph);
      pageInfo.setFileName(PGA_ADVICE_UI);
    }

  }

  protected void deliverMttrPage(PageInfo pageInfo)
      throws ServletException, IOException {
  }

  /**
   * Dispatches on id and event. An event starting with "graphClick" goes to a click handler;
   * anything else goes to a deliver method. A missing or unknown id throws ServletException.
   * Returns null once a handler has run, because the handlers choose the page through pageInfo's
   * file name.
   */
  @Override
  protected PageForward handleEvent(PageInfo pageInfo)
      throws ServletException, IOException
	{

    HttpServletRequest request = pageInfo.getServletRequest();
    // Creates the session up front; the handlers call getSession(true) again and receive the same
    // session.
    request.getSession(true);

    String id = request.getParameter("id");
    String event = request.getParameter("event");
    // After an image-map click the id arrives as, for example, "1?120,80"; cutting at '?' leaves
    // "1" for the comparisons below.
    int index = id != null ? id.indexOf('?') : -1;
    if (index != -1)
      id = id.substring(0, index);

    // startsWith means any event value that merely begins with graphClick also takes the click
    // branch.
    if (event != null && event.startsWith("graphClick")) {
      if (id == null) {
        throw new ServletException("invalid url: missing id parameter");
      } else if (id.equals(ID_BUFFER_CACHE_ADVICE + "")) {
        handleBufferCacheGraphClick(pageInfo);
      } else if (id.equals(ID_JAVAPOOL_ADVICE + "")) {
        handleJavaPoolGraphClick(pageInfo);
      } else if (id.equals(ID_SHARED_POOL_ADVICE + "")) {
        handleSharedPoolGraphClick(pageInfo);
      } else if (id.equals(ID_PGA_ADVICE + "")) {
        handlePgaGraphClick(pageInfo);
      } else if (id.equals(ID_MTTR_ADVICE + "")) {
        handleMttrGraphClick(pageInfo);
      } else if (id.equals(ID_SGA_ADVICE + "")) {
        handleSgaGraphClick(pageInfo);
      }
      // memory_target
      else if (id.equals(ID_MEMORY_TARGET_ADVICE + "")) {
        handleMemoryTargetGraphClick(pageInfo);
      }
      else {
        // Ids outside the listed set, such as 5, end here with the offending value in the message.
        throw new ServletException("invalid id \"" + id + "\"");
      }
    } else {
      if (id == null) {
        throw new ServletException("invalid url: missing id parameter");
      } else if (id.equals(ID_BUFFER_CACHE_ADVICE + "")) {
        deliverBufferCachePage(pageInfo);
      } else if (id.equals(ID_JAVAPOOL_ADVICE + "")) {
        deliverJavaPoolPage(pageInfo);
      } else if (id.equals(ID_SHARED_POOL_ADVICE + "")) {
        deliverSharedPoolPage(pageInfo);
      } else if (id.equals(ID_PGA_ADVICE + "")) {
        deliverPgaPage(pageInfo);
      } else if (id.equals(ID_MTTR_ADVICE + "")) {
        deliverMttrPage(pageInfo);
      } else if (id.equals(ID_SGA_ADVICE + "")) {
        deliverSgaPage(pageInfo);
      }
      // memory_target
      else if (id.equals(ID_MEMORY_TARGET_ADVICE + "")) {
        deliverMemoryTargetPage(pageInfo);
      }
      else {
        throw new ServletException("invalid id \"" + id + "\"");
      }
    }
    return null;
  }

  /**
   * Builds a fresh buffer cache chart. The data source is localized to the request locale, given
   * the browser-specific font and filled by populate(connection). It is then wrapped in a
   * LineGraph with fixed pixel borders and grid spacing, no point markers, and the size used by
   * the img tag.
   */
  private LineGraph createBufferCacheAdviceGraph(EMConnection connection, PageInfo pageInfo) {

    BufferCacheAdviceDataSource bufferCacheDS = new BufferCacheAdviceDataSource(
        pageInfo.getServletRequest().getLocale());
    bufferCacheDS.setFont(getBrowserSpecifiedFont(pageInfo));
    bufferCacheDS.populate(connection);
    LineGraph graph = new LineGraph(bufferCacheDS);
    graph.setTopBorder(5);
    graph.setLeftBorder(75);
    graph.setRightBorder(20);
    graph.setBottomBorder(85);
    graph.setIdealGridSpacingX(40);
    graph.setIdealGridSpacingY(30);
    graph.setDrawMarkers(false);
    graph.setDimension(new Dimension(BUFFER_CACHE_CHART_WIDTH,
                                     BUFFER_CACHE_CHART_HEIGHT));
    return graph;
  }

  /**
   * Same construction as the buffer cache chart, for the Java pool data source.
   */
  private LineGraph createJavaPoolAdviceGraph(EMConnection connection, PageInfo pageInfo) {

    JavaPoolAdviceDataSource javapoolDS = new JavaPoolAdviceDataSource(
        pageInfo.getServletRequest().getLocale());
    javapoolDS.setFont(getBrowserSpecifiedFont(pageInfo));
    javapoolDS.populate(connection);
    LineGraph graph = new LineGraph(javapoolDS);
    graph.setTopBorder(5);
    graph.setLeftBorder(75);
    graph.setRightBorder(20);
    graph.setBottomBorder(85);
    graph.setIdealGridSpacingX(40);
    graph.setIdealGridSpacingY(30);
    graph.setDrawMarkers(false);
    graph.setDimension(new Dimension(JAVAPOOL_CHART_WIDTH, JAVAPOOL_CHART_HEIGHT));
    return graph;
  }


  /**
   * Same construction as the buffer cache chart, for the shared pool data source.
   */
  private LineGraph createSharedPoolAdviceGraph(EMConnection connection, PageInfo pageInfo) {
    SharedPoolAdviceDataSource sharedPoolDS = new SharedPoolAdviceDataSource(
        pageInfo.getServletRequest().getLocale());
    sharedPoolDS.setFont(getBrowserSpecifiedFont(pageInfo));
    sharedPoolDS.populate(connection);
    LineGraph graph = new LineGraph(sharedPoolDS);
    graph.setTopBorder(5);
    graph.setLeftBorder(75);
    graph.setRightBorder(20);
    graph.setBottomBorder(85);
    graph.setIdealGridSpacingX(40);
    graph.setIdealGridSpacingY(30);
    graph.setDrawMarkers(false);
    graph.setDimension(new Dimension(SHARED_POOL_CHART_WIDTH, SHARED_POOL_CHART_HEIGHT));
    return graph;
  }

  // memory_target
  private LineGraph createMemoryTargetAdviceGraph(EMConnection connection, PageInfo pageInfo) {
    MemoryTargetAdviceDataSource ds = new MemoryTargetAdviceDataSource(
        pageInfo.getServletRequest().getLocale());
    ds.setFont(getBrowserSpecifiedFont(pageInfo));
    ds.populate(connection);
    // Memory target, SGA and PGA charts use LineGraph subclasses and wider borders: left 80 and
    // bottom 105, instead of 75 and 85.
    LineGraph graph = new MemoryTargetLineGraph(ds);
    graph.setTopBorder(5);
    graph.setLeftBorder(80);
    graph.setRightBorder(20);
    graph.setBottomBorder(105);
    graph.setIdealGridSpacingX(40);
    graph.setIdealGridSpacingY(30);
    graph.setDrawMarkers(false);
    graph.setDimension(new Dimension(MEMORY_TARGET_CHART_WIDTH, MEMORY_TARGET_CHART_HEIGHT));
    return graph;
  }

  private LineGraph createSgaAdviceGraph(EMConnection connection, PageInfo pageInfo) {
    SgaAdviceDataSource sgaDS = new SgaAdviceDataSource(
        pageInfo.getServletRequest().getLocale());
    sgaDS.setFont(getBrowserSpecifiedFont(pageInfo));
    sgaDS.populate(connection);
    // Same layout as the memory target chart, built as an SgaLineGraph over the SGA data source.
    LineGraph graph = new SgaLineGraph(sgaDS);
    graph.setTopBorder(5);
    graph.setLeftBorder(80);
    graph.setRightBorder(20);
    graph.setBottomBorder(105);
    graph.setIdealGridSpacingX(40);
    graph.setIdealGridSpacingY(30);
    graph.setDrawMarkers(false);
    graph.setDimension(new Dimension(SGA_CHART_WIDTH, SGA_CHART_HEIGHT));
    return graph;
  }

  private LineGraph createPgaAdviceGraph(EMConnection connection, PageInfo pageInfo) {
    PgaAdviceDataSource pgaAdviceDS = new PgaAdviceDataSource(
        pageInfo.getServletRequest().getLocale());
    pgaAdviceDS.setFont(getBrowserSpecifiedFont(pageInfo));
    pgaAdviceDS.populate(connection);
    // Only the PGA graph receives the locale directly, and only it forces both axes to start at
    // zero.
    LineGraph graph = new PgaLineGraph(pgaAdviceDS, pageInfo.getServletRequest().getLocale());
    graph.setTopBorder(5);
    graph.setLeftBorder(80);
    graph.setRightBorder(20);
    graph.setBottomBorder(105);
    graph.setIdealGridSpacingX(40);
    graph.setIdealGridSpacingY(30);
    graph.setXAxisMustStartAtZero(true);
    graph.setYAxisMustStartAtZero(true);
    graph.setDrawMarkers(false);
    graph.setDimension(new Dimension(PGA_CHART_WIDTH, PGA_CHART_HEIGHT));
    return graph;
  }

  /**
   * Gives the request's context path plus the controller path; it is used only for the frameset's
   * inner-frame URL.
   */
  private String getControllerURI(PageInfo pageInfo) {
    String contextPath = pageInfo.getServletRequest().getContextPath();
    return contextPath + ADVICE_CONTROLLER;
  }

   /**
    * Returns "&target=...&type=..." with both values URL-encoded only when both parameters are
    * present, otherwise an empty string. Every generated link thereby keeps the current target
    * when one is given.
    */
   private String getTargetInfoForLink(PageInfo pageInfo) {

     HttpServletRequest request = pageInfo.getServletRequest();
     String targetInfo = "";
     String target = request.getParameter("target");
     String type = request.getParameter("type");
     if (target != null && type != null) {
       targetInfo = "&target=" + URLUtil.encode(target) + "&type=" + URLUtil.encode(type);
     }
       return targetInfo;
  }

  /**
   * Delegates to AdviceChartFactory with the current request and response; the result is the font
   * each data source is given before populate.
   */
  private static String getBrowserSpecifiedFont(PageInfo pageInfo) {
    return AdviceChartFactory.getBrowserSpecifiedFont(pageInfo.getServletRequest(),
                                               pageInfo.getServletResponse());
  }

}
