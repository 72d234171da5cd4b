package oracle.sysman.db.adm.inst.undo;

import java.awt.Dimension;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.LineGraph;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.UndoMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.instance.undo.UndoBean;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class UndoController extends DBController
{
  private static Category m_logger = Category.getInstance("em.db.inst.undo");

  //Constants
  public static final String UNDO_CONTROLLER="/console/database/instance/undo";

  public static final String UNDO_FRAMESET =
                               "/database/instance/undo/undoFrameset.jsp";

  // chart id
  public static final int ID_UNDO_ADVICE = 1;

  public static final int UNDO_CHART_WIDTH = 400;
  public static final int UNDO_CHART_HEIGHT = 300;
  public static final String UNDO_GRAPH_KEY = "undoGraph";
  public static final String UNDO_UI =
                          "/database/instance/undo/undoAdvice.jsp";
  public static final String UNDO_CODE =
                          "/database/instance/undo/undoCode.jsp";


  // Override the getHelpTopic method in base class
  // to return the help topic key of this page
  protected String getHelpTopic(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return "oemdba_consens_undo_advisory_page";
  }


//////////////////////////////////////////////////////////////////////////////
//
//	deliverUndoPage
//	       Delivers the Undo page
//////////////////////////////////////////////////////////////////////////////
  protected void deliverUndoPage(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request= pageInfo.getServletRequest();

    resetBean(pageInfo);

    // If noframe is given as request parameter, the content is given in a
    // frame.
    String noframe = request.getParameter("noframe");
    String target = getTarget(request);
    String type = getType(request);

    if (noframe == null)
    {
      // get the title for the OEM page
      ResourceBundle msgBundle =
        ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
      request.setAttribute("undoTitle",
                           msgBundle.getString("OEMTITLE") +
                           msgBundle.getString("UNDOTITLE")
                          );
      request.setAttribute("codeFrameUrl", UNDO_CODE);
      request.setAttribute("uiFrameUrl",
                            getControllerURI(pageInfo) + "?id=" + ID_UNDO_ADVICE +
                           "&noframe=true&target=" + target + "&type=" + type);

       pageInfo.setFileName(UNDO_FRAMESET);
    }
    else
    {
      if(request.getParameter("nosqlchange") != null)
      {

        // Set the information in the request object
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("INFORMATION"));
        errors.put("mainText", rb.getString("RESTORED_ORIGINAL"));
        request.setAttribute("info", errors);
      }

      request.setAttribute("msgBundle", new BundleDataObject(
                           NLSUtil.getBundle(UndoMsg.class.getName(), request)));

      EMConnection connection = getEMConnection(pageInfo);
      if(connection != null)
      {
        try
        {
          String undomode = connection.getDatabaseParameter("undo_management");

          if ((undomode != null) && (undomode.equalsIgnoreCase("AUTO")))
            request.setAttribute("undoMode", "AUTO");
          else
            request.setAttribute("undoMode", "MANUAL");
        }
        catch (Exception e)
        {
          // Set the errors and display the message.
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          Hashtable errors = new Hashtable();
          errors.put("titleText", rb.getString("ERRORS"));
          errors.put("mainText",e.getMessage());
          request.setAttribute("errors", errors);
          pageInfo.setFileName(UNDO_UI);
          return;
        }

        // Create the undo advice graph and its data source
        LineGraph undoAdviceGraph = oracle.sysman.db.adm.inst.UndoController.createUndoGraph(connection, request.getLocale());
        UndoDataSource undoDS =
          (UndoDataSource)undoAdviceGraph.getDataSource();

        // Set the undo type.
        request.setAttribute("undoType", undoDS.getUndoType());

        // Image map link: a click on the chart is sent back as a graphClick
        // event to the code frame.
        String encTarget = URLEncoder.encode(target, "UTF-8");
        String encType = URLEncoder.encode(type, "UTF-8");
        String graphURL = "<a href=\"/em/console/database/instance/undo?event=graphClick&id=" + ID_UNDO_ADVICE + "&target=" + encTarget +
                            "&type=" + encType + "&dummy=dummy\" target=\"codeframe\">" +
                          "<img name=\"cacheAdv\" width=\"400\" height=\"350\" border=\"0\" " +
                          "src=\"" + "/em/dynamicImage/database/instance/charts?chartid=6" +
                          "&w=400&h=350&target=" + encTarget + "&type=" + encType +
                          "\" ismap></a>";


        if ( m_logger.isEnabledFor(Priority.DEBUG) ) m_logger.debug("UndoController.deliverUndoPage(): graphURL: " + graphURL);

        undoDS.setUndoGraphURL(graphURL);

        // Link to the edit page of the current undo tablespace.
        String destURL = request.getContextPath() + "/console/database/storage/tablespace?event=edit" +
                    "&target=" + target + "&type=" + type +
                    "&oname=" + undoDS.getCurrUndoTbs() + "&otype=TABLESPACE";

        // Set the current undo tbs.
        request.setAttribute("currundotbs", undoDS.getCurrUndoTbs());
        request.setAttribute("undodestination", destURL);
        request.setAttribute("currundosize",
          String.valueOf(undoDS.getCurrUndoTbsSize()));

        // Set the current undo retention.
        request.setAttribute("currundoret", String.valueOf(undoDS.getCurrentUndoRetentionString()));

        // Set the required tablespace size.
        request.setAttribute("requiredTbsSize",
          String.valueOf(undoDS.getRequiredTbsSize()));

        // Set the undo units and the current unit.
        request.setAttribute("currunit", undoDS.getCurrentUnit());
        request.setAttribute("units", undoDS.getUnits());

        // Set the max and avg undo generation rate.
        request.setAttribute("maxundorate", String.valueOf(undoDS.getMaxUndoGenRate()));
        request.setAttribute("avgundorate", String.valueOf(undoDS.getAvgUndoGenRate()));

        // Also expose the undoDS as "undoBean" to the request and the cache.
        request.setAttribute("undoBean", undoDS);
        setCachedObject(pageInfo, "undoBean", undoDS);

        request.setAttribute("DBObjectBundle",
                             new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));

        // dont need to warn the user when undo retention is in error
        if (undoDS.getErrorHash()!=null && !undoDS.getErrorHash().isEmpty())
        {
          // Set the errors and display the message.
          request.setAttribute("errors", undoDS.getErrorHash());
          undoDS.resetErrorHash();
          // cache the chart object in the mSession object for later use.
          setCachedObject(pageInfo, UNDO_GRAPH_KEY, undoAdviceGraph);
          pageInfo.setFileName(UNDO_UI);
          return;
        }

        // display one only when undo tablespace will not contain enough space
        else if ( ((!undoDS.isAutoExtensible() && (undoDS.getCurrUndoTbsSize()<undoDS.calcRequiredSpace(undoDS.origRetentionSeconds,0)))||(undoDS.isAutoExtensible() && (undoDS.calcRequiredSpace(undoDS.origRetentionSeconds,0)>undoDS.getCurrUndoTbsMaxSize())))
				     && request.getAttribute("info")==null)
        {
		  Hashtable info=new Hashtable();
          ResourceBundle rb = ResourceBundle.getBundle(UndoMsg.class.getName(),request.getLocale());
					ResourceBundle rbe = ResourceBundle.getBundle(DBObjectMsg.class.getName(),request.getLocale());
          info.put("titleText",rbe.getString("INFORMATION"));
          info.put("mainText",rb.getString("NOT_ENOUGH_WARNING"));
          request.setAttribute("info",info);
        }

        // Set the errors in the cache to the request object and then reset
        // the the cache object.
        Hashtable errHash = (Hashtable) getCachedObject(pageInfo,"errors");

        if (errHash != null && !errHash.isEmpty())
        {
          request.setAttribute("errors", errHash);

          // We have passed the errors to jsp page now lets reset errors hash
          // in the cache object so that next time around when there are no
          // errors this portion of code is not executed.
          setCachedObject(pageInfo, "errors", null);
          setCachedObject(pageInfo, UNDO_GRAPH_KEY, undoAdviceGraph);
          pageInfo.setFileName(UNDO_UI);
          return;
        }

        // Set the Information messages in the cache to the request object and
        // then reset the cache object.
        Hashtable infoHash = (Hashtable) getCachedObject(pageInfo,"info");

        if (infoHash != null && !infoHash.isEmpty())
        {
          request.setAttribute("info", infoHash);

          // We have passed the infos to jsp page now lets reset info hash
          // in the cache object so that next time around when there are no
          // information messages this portion of code is not executed.
          setCachedObject(pageInfo, "info", null);
        }

        // cache the chart object in the mSession object for later use.
        setCachedObject(pageInfo, UNDO_GRAPH_KEY, undoAdviceGraph);
      }
      pageInfo.setFileName(UNDO_UI);
    }
  }

//////////////////////////////////////////////////////////////////////////////
//
//	handleUndoGraphClick
//      Handles the graph click event.
//////////////////////////////////////////////////////////////////////////////
  protected void handleUndoGraphClick(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String queryString = request.getQueryString();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    LineGraph graph = (LineGraph)getCachedObject(pageInfo, UNDO_GRAPH_KEY);

    if (graph == null)
    {
      return;
    }

    UndoDataSource ds = (UndoDataSource)graph.getDataSource();

    int qindex = queryString.indexOf('?');
    if (qindex != -1 && qindex < queryString.length()-1)
    {
      String clickPos = queryString.substring(qindex+1);

      if (clickPos != null)
      {
        StringTokenizer tokenizer = new StringTokenizer(clickPos, ",");
        String strX = tokenizer.nextToken();
        String strY = tokenizer.nextToken();
        int x = Integer.parseInt(strX);
        int y = Integer.parseInt(strY);

        // locate the nearest point
        LineGraph.HitData hitData = graph.hitDetect(x, y);

        // if a point is found for this (x,y) click then do some processing
        if (hitData != null)
        {
            ds.setHitPointonCurve(hitData.getCurveIndex());
            ds.setHighlightPoint(hitData.getHitX(), hitData.getHitY());

            // Set the value of the undoretention as well as requiredTbsSize.
            int undoretention = Math.round( hitData.getHitX());
            request.setAttribute("currundoret", ""+undoretention);

            float undoSize = ds.getRequiredTbsSize();
            request.setAttribute("requiredTbsSize", "" + undoSize);
        }
      }
    }

    // Also set the target and type as attributes in the request.
    request.setAttribute("target", target);
    request.setAttribute("type", type);
    request.setAttribute("queryString", queryString);
    pageInfo.setFileName(UNDO_CODE);
  }

//////////////////////////////////////////////////////////////////////////////
//
//	handleFinishShowSql
//      Handle the finish showSql submit.
//////////////////////////////////////////////////////////////////////////////
  protected String handleFinishShowSql(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Step 1: Set the message bundle and get the connection.
    request.setAttribute("msgBundle", new BundleDataObject(
                         NLSUtil.getBundle(UndoMsg.class.getName(), request)));
    EMConnection connection = getEMConnection(pageInfo);

    if(connection != null)
    {
      try
      {
        // Set the undo mode as a attribute.
        String undomode = connection.getDatabaseParameter("undo_management");

        if ((undomode != null) && (undomode.equalsIgnoreCase("AUTO")))
          request.setAttribute("undoMode", "AUTO");
        else
          request.setAttribute("undoMode", "MANUAL");
      }
      catch (Exception e)
      {
        // Set the errors and display the message.
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("ERRORS"));
        errors.put("mainText",e.getMessage());
        request.setAttribute("errors", errors);
        return UNDO_UI;
      }

    // Step 2: Get the undoAdviceGraph.
    LineGraph undoAdviceGraph = (LineGraph)getCachedObject(pageInfo, "undoGraph");

	if(undoAdviceGraph != null)	{

      UndoDataSource undoDS = (UndoDataSource)undoAdviceGraph.getDataSource();

      // Step 3: Determine whether the unit has changed, if changed, then
      // recreate the undo advice graph.
      if (undoDS.getUnitChanged())
      {
        undoAdviceGraph = createUndoGraph(undoDS, connection);

        // Put the new undoAdviceGraph object in the cache.
        setCachedObject(pageInfo, "undoGraph", undoAdviceGraph);
      }

      // Step 4: Set the appropriate attributes in the request object.
      request.setAttribute("undoType", undoDS.getUndoType());
      String target = getTarget(request);
      String type = getType(request);

      // Link to the edit page of the current undo tablespace.
      String destURL = request.getContextPath() + "/console/database/storage/tablespace?event=edit" +
                    "&target=" + target + "&type=" + type +
                    "&oname=" + undoDS.getCurrUndoTbs() + "&otype=TABLESPACE";

      request.setAttribute("currundotbs", undoDS.getCurrUndoTbs());
      request.setAttribute("undodestination", destURL);
      request.setAttribute("currundosize", String.valueOf(undoDS.getCurrUndoTbsSize()));
      request.setAttribute("currundoret", String.valueOf(undoDS.getCurrentUndoRetentionString()));
      request.setAttribute("requiredTbsSize", String.valueOf(undoDS.getRequiredTbsSize()));
      request.setAttribute("currunit", undoDS.getCurrentUnit());
      request.setAttribute("units", undoDS.getUnits());
      request.setAttribute("maxundorate", String.valueOf(undoDS.getMaxUndoGenRate()));
      request.setAttribute("avgundorate", String.valueOf(undoDS.getAvgUndoGenRate()));
      // Also expose the undoDS as "undoBean" to the request and the cache.
      request.setAttribute("undoBean", undoDS);
      setCachedObject(pageInfo, "undoBean", undoDS);
      request.setAttribute("DBObjectBundle",
                 new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));

      Hashtable errHash = (Hashtable) getCachedObject(pageInfo,"errors");
      if (errHash != null && !errHash.isEmpty())
	      {
		// Errors cached by a previous event
		request.setAttribute("errors", errHash);
		setCachedObject(pageInfo, "errors", null);
	      }
	      else if (undoDS.getErrorHash()!=null && !undoDS.getErrorHash().isEmpty())
		{
		// Set the errors of the data source and display the message.
		request.setAttribute("errors", undoDS.getErrorHash());
		undoDS.resetErrorHash();
	      }
	}
    }
    return UNDO_UI;
  }

//////////////////////////////////////////////////////////////////////////////
//
//	handleShowSql
//      Handle the showSql event.
//////////////////////////////////////////////////////////////////////////////
  protected String handleShowSql(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = onSubmitForm(pageInfo);
    if (errors == null || errors.isEmpty())
    {
      onShowSql(pageInfo);
      if(request.getAttribute("errors") != null && !((Hashtable)request.getAttribute("errors")).isEmpty()) {
		  	// The submitted values had errors, go back to the advice page
        return handleGo(pageInfo);
      }
      else
      {
        // get the bean from the request obejct
        Object bean = getMainBean(pageInfo);
        if (bean == null)
        {
          bean = (UndoBean)getCachedObject(pageInfo, "mainEmoBean");
          if (bean == null)
          {
            bean = (UndoBean)getCachedObject(pageInfo, "emptyUndoBean");
            setCachedObject(pageInfo, "emptyUndoBean", null);
          }
        }
        if (bean instanceof UndoBean)
        {
          Vector sql = ((UndoBean)bean).getSqlList();
          if (sql == null ||
                  sql.isEmpty() ||
                  (sql.size() == 1 && sql.elementAt(0).equals("")))
          {
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                if (errors == null)
                {
                  errors = new Hashtable();
                }
                errors.put("titleText", rb.getString("INFORMATION"));
                errors.put("mainText", rb.getString("RESTORED_ORIGINAL"));
                request.setAttribute("info", errors);

                // get the title for the OEM page
                ResourceBundle msgBundle =
                  ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
                request.setAttribute("undoTitle",
                                      msgBundle.getString("OEMTITLE") +
                                      msgBundle.getString("UNDOTITLE"));

                request.setAttribute("codeFrameUrl", UNDO_CODE);

                String target = getTarget(request);
                String type = getType(request);

                request.setAttribute("uiFrameUrl",
                                      request.getContextPath() + UNDO_CONTROLLER +
                                      "?id=" + ID_UNDO_ADVICE +
                                      "&noframe=true&nosqlchange=true&target=" + target + "&type=" + type);
                return UNDO_FRAMESET;
          }
        }
      }
    }
    else
    {
      request.setAttribute("errors", errors);
      return UNDO_UI;
    }
    return "/database/showSQL";
  }

  protected void onShowSql(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the graph object from the cache object.
    LineGraph graph = (LineGraph) getCachedObject(pageInfo, UNDO_GRAPH_KEY);
    if (graph == null)
    {
      setMissingGraphError(request);
      return;
    }
    UndoDataSource ds = (UndoDataSource)graph.getDataSource();

    if (request.getParameter("currundoret")!=null || request.getParameter("currunit")!=null)
    {
      if (request.getParameter("currunit")!=null)
      {
        // Now check to see if the units have changed. If the units
        // have changed, then set this state. Otherwise clear this
        // state.
        if (!request.getParameter("currunit").equals(ds.getCurrentUnit()))
        {
          ds.setUnitChanged(true);
        }
        else
        {
          ds.setUnitChanged(false);
        }

        // Now set the current unit in the datasource.
        ds.setCurrentUnit(request.getParameter("currunit"));
      }

      String retentionString = request.getParameter("currundoret");

			Hashtable error=new Hashtable();
			Hashtable retError=new Hashtable();

      ds.setCurrentUndoRetentionString(retentionString,error,retError);

			if(!error.isEmpty())
        request.setAttribute("errors", error);

	  if(!retError.isEmpty())
	    request.setAttribute("retErrors", retError);
    }

    if (ds.getOriginalUndoRetention() == ds.getCurrentUndoRetention() &&
        ds.getOriginalUnit().equals(ds.getCurrentUnit()))
    {
      Vector sqllist = new Vector();
      UndoBean undobean = new UndoBean(sqllist);
      setCachedObject(pageInfo, "mainEmoBean", undobean);
      request.setAttribute("mainEmoBean", undobean);
      setCachedObject(pageInfo, "emptyUndoBean", undobean);
    }
    else
    {
      Vector sqllist = new Vector();
      if (ds.isRAC())
      {
        sqllist.add("ALTER SYSTEM SET UNDO_RETENTION = " + ds.currentRetentionSeconds +
          " SID = '" + ds.getInstanceName() + "'");
      }
      else
      {
        // Alter system set undo_retention
        sqllist.add("ALTER SYSTEM SET UNDO_RETENTION = " +ds.currentRetentionSeconds);

      }
      UndoBean undobean = new UndoBean(sqllist);
      setCachedObject(pageInfo, "mainEmoBean", undobean);
      request.setAttribute("mainEmoBean", undobean);
    }
    request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
    request.setAttribute("backURL", getBackURL(pageInfo));
  }

//////////////////////////////////////////////////////////////////////////////
//
//	handleGo
//      Handle the go event.
//////////////////////////////////////////////////////////////////////////////
  private String handleGo(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
    }
    else
    {
      onGo(pageInfo);
      // Now that the graph object is there, get the object.
      request.setAttribute("msgBundle", new BundleDataObject(
                         NLSUtil.getBundle(UndoMsg.class.getName(), request)));
      EMConnection connection = getEMConnection(pageInfo);

      if(connection != null)
      {
        try
        {
          // Set the undo mode as a attribute.
          String undomode = connection.getDatabaseParameter("undo_management");
          if ((undomode != null) && (undomode.equalsIgnoreCase("AUTO")))
            request.setAttribute("undoMode", "AUTO");
          else
            request.setAttribute("undoMode", "MANUAL");
        }
        catch (Exception e)
        {
          // Set the errors and display the message.
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          Hashtable errors2 = new Hashtable();
          errors2.put("titleText", rb.getString("ERRORS"));
          errors2.put("mainText",e.getMessage());
          request.setAttribute("errors", errors2);
          return UNDO_UI;
        }

        LineGraph undoAdviceGraph = (LineGraph)getCachedObject(pageInfo,
                                                               "undoGraph");

	if(undoAdviceGraph != null)	{

		UndoDataSource undoDS = (UndoDataSource)undoAdviceGraph.getDataSource();

		// Now determine if the unit has changed.
		if (undoDS.getUnitChanged())
		{
		  undoAdviceGraph = createUndoGraph(undoDS, connection);
		  setCachedObject(pageInfo, "undoGraph", undoAdviceGraph);
		}

		request.setAttribute("undoType", undoDS.getUndoType());

		String target = getTarget(request);
		String type = getType(request);

		// Link to the edit page of the current undo tablespace.
		String destURL = request.getContextPath() + "/console/database/storage/tablespace?event=edit" +
                  "&target=" + target + "&type=" + type +
                  "&oname=" + undoDS.getCurrUndoTbs() + "&otype=TABLESPACE";

		request.setAttribute("currundotbs", undoDS.getCurrUndoTbs());
		request.setAttribute("undodestination", destURL);
		request.setAttribute("currundosize", String.valueOf(undoDS.getCurrUndoTbsSize()));
		request.setAttribute("currundoret", String.valueOf(undoDS.getCurrentUndoRetentionString()));
		request.setAttribute("requiredTbsSize", String.valueOf(undoDS.getRequiredTbsSize()));
		request.setAttribute("currunit", undoDS.getCurrentUnit());
		request.setAttribute("units", undoDS.getUnits());
		request.setAttribute("maxundorate", String.valueOf(undoDS.getMaxUndoGenRate()));
		request.setAttribute("avgundorate", String.valueOf(undoDS.getAvgUndoGenRate()));

                // Also expose the undoDS as "undoBean" to the request and the cache.
                request.setAttribute("undoBean", undoDS);
                setCachedObject(pageInfo, "undoBean", undoDS);

		request.setAttribute("DBObjectBundle",
                 new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));

                Hashtable errHash = (Hashtable) getCachedObject(pageInfo,"errors");
                if (errHash != null && !errHash.isEmpty())
                {
                  // Errors cached by a previous event
		  request.setAttribute("errors", errHash);
		  setCachedObject(pageInfo, "errors", null);
                }
		else if (undoDS.getErrorHash()!=null && !undoDS.getErrorHash().isEmpty())
		{
		  // Set the errors of the data source and display the message.
		  request.setAttribute("errors", undoDS.getErrorHash());
		  undoDS.resetErrorHash();
		}
	}
      }
    }
    return UNDO_UI;
  }

//////////////////////////////////////////////////////////////////////////////
//
//	onGo
//      This is called where the user hits the "Go" button in the UI page.
//////////////////////////////////////////////////////////////////////////////
  protected void onGo(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the graph object from the cache object.
    LineGraph graph = (LineGraph) getCachedObject(pageInfo, UNDO_GRAPH_KEY);
    if (graph == null)
    {
      setMissingGraphError(request);
      return;
    }
    UndoDataSource ds = (UndoDataSource)graph.getDataSource();

    if (request.getParameter("currundoret")!=null || request.getParameter("currunit")!=null)
    {
      if (request.getParameter("currunit")!=null)
      {
        // Now check to see if the units have changed. If the units
        // have changed, then set this state. Otherwise clear this
        // state.

        if (!request.getParameter("currunit").equals(ds.getCurrentUnit()))
        {
          ds.setUnitChanged(true);
        }
        else
        {
          ds.setUnitChanged(false);
        }
        // Now set the current unit in the datasource.
        ds.setCurrentUnit(request.getParameter("currunit"));
      }

      String retentionString = request.getParameter("currundoret");

		Hashtable error=new Hashtable();
		Hashtable retError=new Hashtable();

      ds.setCurrentUndoRetentionString(retentionString,error,retError);

		if(!error.isEmpty()) request.setAttribute("errors", error);

	  if(!retError.isEmpty()) request.setAttribute("retErrors", retError);
    }

    request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
    request.setAttribute("backURL", getBackURL(pageInfo));
  }

//////////////////////////////////////////////////////////////////////////////
//
//	handleEvent
//      Main method for handling events.
//////////////////////////////////////////////////////////////////////////////

  protected PageForward handleEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if ( m_logger.isEnabledFor(Priority.DEBUG)) m_logger.debug("UndoController.handleEvent(): Enter ...");

    HttpServletRequest request = pageInfo.getServletRequest();
    String queryString = request.getQueryString();
    if(queryString != null && queryString.startsWith("event=graphClick"))
    {
      int idIndex = "event=graphClick&id=".length();
      String id = null;
      if(idIndex < queryString.length())
        id = "" + queryString.charAt(idIndex);
      if(id == null)
        throw new ServletException("invalid url: missing id parameter");
      else
      if(!id.equals(ID_UNDO_ADVICE + ""))
        throw new ServletException("invalid id \"" + id + "\"");

      handleUndoGraphClick(pageInfo);
      if ( m_logger.isEnabledFor(Priority.DEBUG)) m_logger.debug("UndoController.handleEvent(): graphClick event");
    }
    else
    {
      String event = request.getParameter("event");

      if ((event != null) && (event.equals("revert")))
      {
        deliverUndoPage(pageInfo);
      }
      else if ((event != null) && (event.equals("showSql"))){
         //Check for any errors. This could be because of a user error.
        String newPage = null;
          newPage = handleShowSql(pageInfo);
        //Set the page if there is a user error, or
        //we proceed if there are no errors
        pageInfo.setFileName(newPage);
        // set the attributes for showsql in the requested object
        setRequestAttributes(pageInfo);
        return null;
      }
      else if ((event != null) && (event.equals("finishShowSql")))
      {
        String newPage = handleFinishShowSql(pageInfo);

        pageInfo.setFileName(newPage);
        return null;
      }
      else if((event!=null) && (event.equals("go")))
      {
        String newPage = handleGo(pageInfo);

        pageInfo.setFileName(newPage);
        return null;
      }
      else if((event!=null) && (event.equals("apply")))
      {
        if ( m_logger.isEnabledFor(Priority.DEBUG)) m_logger.debug("UndoDataSource.handleEvent(): apply");

        LineGraph graph = (LineGraph) getCachedObject(pageInfo, UNDO_GRAPH_KEY);
        EMConnection connection = getEMConnection(pageInfo);

        if (connection == null) 
          throw new ServletException("Cannot Commit to the database: missing database connection");
        if (graph == null)
          throw new ServletException("Cannot Commit to the database: missing graph");

        UndoDataSource ds = (UndoDataSource)graph.getDataSource();
        Hashtable errors = new Hashtable();

        if ( (request.getParameter("currundoret")!=null && !request.getParameter("currundoret").equals(String.valueOf(ds.getOriginalUndoRetention())))
             || (request.getParameter("currunit")!=null && !request.getParameter("currunit").equals(ds.getCurrentUnit())) )
        {
          if (request.getParameter("currunit")!=null)
          {
            ds.setCurrentUnit(request.getParameter("currunit"));
          }

          String retentionString = request.getParameter("currundoret");

					Hashtable error=new Hashtable();
					Hashtable retError=new Hashtable();

          ds.setCurrentUndoRetentionString(retentionString,error,retError);

          if(!error.isEmpty())
          {
            String newPage = handleGo(pageInfo);
            pageInfo.setFileName(newPage);
            return null;
          }
        }

        try
        {
          ds.apply(connection);
          if ( m_logger.isEnabledFor(Priority.DEBUG)) m_logger.debug("UndoDataSource.handleEvent(): apply: applied");
        }
        catch (AdminObjectException ae)
        {
          ResourceBundle rbe = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());
          errors.put("titleText",rbe.getString("SQL_ERROR"));
          errors.put("mainText",ae.getMessage());
          setCachedObject(pageInfo, "errors", errors);
        }

        if(errors.isEmpty())
        {
          //Set the Info
          Hashtable info=new Hashtable();
          ResourceBundle rb = ResourceBundle.getBundle(UndoMsg.class.getName(),request.getLocale());
          String msg = "";
					if(!(ds.getHighlightPoint().getY()<ds.getCurrUndoTbsSize()) &&
							(!ds.isAutoExtensible() || !(ds.getHighlightPoint().getY()<ds.getCurrUndoTbsMaxSize())))
				  {
		            MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_MSG"));
                    Object[] args = {new Integer(ds.getCurrentUndoRetention()),
                      ds.getCurrentUnit(), ds.getCurrUndoTbs(), new Double(ds.getHighlightPoint().getY())};
                    msg = msgFmt.format(args);
	          }else
	          {
                  MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_MSG_NOINCR"));
                  Object[] args = {new Integer(ds.getCurrentUndoRetention()),
                                   ds.getCurrentUnit(), ds.getCurrUndoTbs()};
                  msg = msgFmt.format(args);
          }

          ResourceBundle rbe = ResourceBundle.getBundle(DBObjectMsg.class.getName(),request.getLocale());
          info.put("titleText",rbe.getString("INFORMATION"));
          info.put("mainText",msg);
          setCachedObject(pageInfo, "info", info);
        }

        deliverUndoPage(pageInfo);

        if ( m_logger.isEnabledFor(Priority.DEBUG)) m_logger.debug("UndoDataSource.handleEvent(): apply: after deliverUndoPage()");
      }
      else
      {
        String id = request.getParameter("id");

        if(id == null)
          throw new ServletException("invalid url: missing id parameter");

        if(!id.equals(ID_UNDO_ADVICE + ""))
          throw new ServletException("invalid id \"" + id + "\"");

        deliverUndoPage(pageInfo);
      }
    }
    return null;
  }
//////////////////////////////////////////////////////////////////////////////
//
//	getNavigatorPath
//      Called to get the navigator path.
//////////////////////////////////////////////////////////////////////////////
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();

    DBObjectLinkFactory.addTargetLinks(pageInfo, links);

	HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = ResourceBundle.getBundle(UndoMsg.class.getName(),request.getLocale());

    String pluralName = rb.getString("UNDO_CHART_TITLE");
    DBObjectLinkFactory.addUndoLink(pageInfo, links, pluralName);
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

//////////////////////////////////////////////////////////////////////////////
//
//	UndoGraph
//      This creates the Undo Advice Graph.
//////////////////////////////////////////////////////////////////////////////

private LineGraph createUndoGraph(UndoDataSource undoDS, EMConnection connection)
{
    undoDS.populateForRedraw(connection);

    LineGraph graph = new LineGraph(undoDS);
    graph.setTopBorder(5);
    graph.setLeftBorder(75);
    graph.setRightBorder(20);
    graph.setBottomBorder(85); // lot of stuff under the x axis
    graph.setIdealGridSpacingX(40);
    graph.setIdealGridSpacingY(30);
    graph.setDrawMarkers(false);
    graph.setDimension(new Dimension(400,300));
    return graph;
}
/////////////////////////////////////////////////////////////////////////////
//
//	getTarget
//
/////////////////////////////////////////////////////////////////////////////
  protected String getTarget(HttpServletRequest request)
  {
    String target = "";
    if(request.getParameter("target") != null) {
      target = request.getParameter("target");
    }
    return target;
  }

/////////////////////////////////////////////////////////////////////////////
//
//	getType
//
/////////////////////////////////////////////////////////////////////////////
  protected String getType(HttpServletRequest request)
  {
    String type = "";
    if(request.getParameter("type") != null) {
      type = request.getParameter("type");
    }
    return type;
  }
/////////////////////////////////////////////////////////////////////////////
//
// 	getUndoCatchedObject
//	This is more a public wrapper to RootController's getCachedObject.
//
/////////////////////////////////////////////////////////////////////////////

public static Object getUndoCatchedObject(ServletContext context,
                                          HttpServletRequest req,
                                                String key)
{
  return RootController.getCachedObject(
                context,
                req,
                oracle.sysman.db.adm.inst.UndoController.class.getName(),
                key);
}

private void setMissingGraphError(HttpServletRequest request)
{
  ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
  Hashtable errors = new Hashtable();
  errors.put("titleText", rb.getString("ERRORS"));
  errors.put("mainText", "missing graph");
  request.setAttribute("errors", errors);
}

/**
 * Returns the URI for the undo controller.
 */
protected String getControllerURI(PageInfo pageInfo) {
  String contextPath = pageInfo.getServletRequest().getContextPath();
  return contextPath + UNDO_CONTROLLER;
}

}
