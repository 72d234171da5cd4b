/*
 * Serves XML chart data and metadata for the RAC performance pages. It picks what to produce from
 * the request's pageId parameter and from the monitoring bean stored in the HTTP session under the
 * beanKey parameter. handleRequest casts that bean to the type each page expects, may refresh
 * chart data through a page controller or through AreaChartDataSource3 objects held in the
 * session, and prints the bean's XML into an in-memory UTF-8 buffer. Only after that buffer is
 * closed does it set no-cache headers and send the whole buffer gzip-compressed. Errors during
 * generation are logged through s_log and swallowed, so they do not stop the response from being
 * sent.
 */
package oracle.sysman.db.rac.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.util.AreaChartDataSource3;
import oracle.sysman.db.adm.util.FlexController;
import oracle.sysman.db.rac.RacClusterDrillDownController;
import oracle.sysman.db.rac.RacClusterWaitController;
import oracle.sysman.db.rac.RacConsumerActivityController;
import oracle.sysman.db.rac.RacTopActivityController;
import oracle.sysman.db.rac.RacTopEventsController;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.rac.RacDB;
import oracle.sysman.emo.rac.RacHistDetailsBean;
import oracle.sysman.emo.rac.RacHistPerfPageBean;
import oracle.sysman.emo.rac.cluster.RacCluster;
import oracle.sysman.emo.rac.perform.ClusterWaitDetails;
import oracle.sysman.emo.rac.perform.ClusterWaitDtlDrill;
import oracle.sysman.emo.rac.perform.RacHealth;
import oracle.sysman.emo.rac.perform.RacHistCCCBean;
import oracle.sysman.emo.rac.perform.RacHistCCCDrillBean;
import oracle.sysman.emo.rac.perform.RacTopActHistDrillBean;
import oracle.sysman.emo.rac.perform.RacTopActivityDrillBean;
import oracle.sysman.emo.rac.perform.RacTopEventsBean;
import oracle.sysman.emo.rac.perform.RacTopEventsDrillBean;
import oracle.sysman.emo.rac.perform.RacTopHistEventsBean;
import oracle.sysman.emo.rac.perform.bean.wait.RacHistWaitDetails;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivity;

import org.apache.log4j.Category;

/**
 * Every page handled here goes through the single handleRequest method; the two private helpers
 * and the constants below serve only that dispatch.
 */
public class RacFlexController extends FlexController
{
  /**
   * Reads pageId, doMeta and page-specific flags from the request. The response body is written
   * directly here, and null is returned in place of a PageForward whenever the method completes.
   */
  public PageForward handleRequest(String pageReference, Map requestContext, 
    Map axdgXMLAttribs, ServletContext servletContext, 
    HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {

    // getSession() creates a session when none exists, in which case the bean lookup below yields
    // null.
    HttpSession session = request.getSession();

    String beanKey = request.getParameter("beanKey");
    String pageId = request.getParameter("pageId");

    // This cast sits outside the try below, so an attribute that is not a DBMonitoringObject
    // throws ClassCastException out of the method before any header is set. A missing attribute
    // just gives null.
    DBMonitoringObject bean = (DBMonitoringObject)session.getAttribute(beanKey);

      // Initialize the first part of the dgcredentials
    Object[] creds = {servletContext, request, null};
    // Credentials are set only when a bean was found. With a null bean, any branch that calls a
    // method on it throws NullPointerException, which the catch below logs.
    if (bean != null)
      bean.setCredentials(creds);

      // Output Stream
    ByteArrayOutputStream zout = new ByteArrayOutputStream();
    // UTF-8 here matches the charset declared in the content type later. All text is encoded into
    // zout and compressed only once generation is complete, so a failure part-way through never
    // leaves a half-sent response.
    OutputStreamWriter osw = new OutputStreamWriter(zout, "UTF-8");
    PrintWriter xmlOut = new PrintWriter(osw);

      // Every output call runs inside this try. Any exception is logged and swallowed, including a
      // ClassCastException when the session bean is not the type a branch casts to, and whatever
      // was printed before it is still sent. A pageId that matches no branch writes nothing, so
      // the client receives an empty gzip body.
      try {
          // Live performance page: doMeta=true prints only metadata, and tabDataOnly=true rebuilds
          // just the tab charts. Otherwise the session data sources named by performCharts are
          // populated before the tab charts are initialised and the full XML is printed.
          if (PERFORMANCEPAGEID.equals(pageId))
      {
      String getMeta = request.getParameter("doMeta");
      String tabDataOnly = request.getParameter("tabDataOnly");
      String dataSetKeys = request.getParameter("datasource");
      RacDB instance = (RacDB)bean;

      if ("true".equals(getMeta))
      {
          xmlOut.print(instance.outputXMLMetadata());
      }
      else {
          if ("true".equals(tabDataOnly)) {
              String chartToRefresh = request.getParameter("performTabCharts");
              instance.initTabFlexCharts(servletContext, request);
              xmlOut.print(instance.outputTabXML(servletContext, request));            
          } else {
              String dataSrcKey = request.getParameter("performCharts");
              // Keys arrive as a comma-separated list. For example, performCharts="k1,k2" gives a
              // two-slot array whose slots are null for keys not found in the session.
              AreaChartDataSource3[] dataSources = getDataSources(session, dataSrcKey);
              if (dataSources != null)
                  for (int i = 0; i < dataSources.length; i++) {
                      // Each source is populated in its own try, so a failing source is logged and
                      // skipped while the rest still populate and the XML is still produced.
                      try {
                          if (dataSources[i] != null)
                            dataSources[i].populate(servletContext, request);
                      }
                      catch (Exception e) {
                          RacTargetUtil.logStackTrace(s_log, "ERROR in RacFlexController.handleRequest(): " + e.toString(), e);
                      }
                  }
              instance.initTabFlexCharts(servletContext, request);
              xmlOut.print(instance.outputXML(servletContext, request));            
          }
      }
  }  else if (HISTORICALPERFORMANCEPAGEID.equals(pageId)) {
      
       // Historical page: doGetData runs before both the tab-only and the full output, while a
       // metadata request skips it.
       String getMeta = request.getParameter("doMeta");
       String tabDataOnly = request.getParameter("tabDataOnly");
       RacHistPerfPageBean histBean = (RacHistPerfPageBean)bean;
       String dataSetKeys = request.getParameter("datasource");

       if ("true".equals(getMeta))
        {
            xmlOut.print(histBean.outputXMLMetadata());
         }
         else
         {
        	 if ("true".equals(tabDataOnly))
        	 {
        		 histBean.doGetData(request, servletContext);       		 
        		 xmlOut.print(histBean.outputTabXML(servletContext, request));   
        	 }
        	 else
        	 {
        		 histBean.doGetData(request, servletContext);
        		 xmlOut.print(histBean.outputXML(servletContext, request));
        	 }
         }       	
   } else if (HOSTSDRILLDOWNPAGEID.equals(pageId)) {
          // Host drill-down: metadata needs no data; otherwise the sources listed in
          // lineGraphChartKeys are populated before the XML is built.
          String getMeta = request.getParameter("doMeta");
          RacDB instance = (RacDB)bean;
          if ("true".equals(getMeta))
          {
              xmlOut.print(instance.outputHostsDrilDownXMLMetadata());
          }
          else {
              populateDrilldownCharts(servletContext, request, session);
              xmlOut.print(instance.outputHostsDrillDownXML(servletContext, request));
          }

    } else if (WAITDETAILSPAGEID.equals(pageId)) {
          // The wait drill-down adds a third mode: doInstMap=true, tested only when doMeta is not
          // true, prints the instance mapping instead of chart XML.
          String getMeta = request.getParameter("doMeta");
          String getInstMap = request.getParameter("doInstMap");
          String dataSetKeys = request.getParameter("datasource");
          RacDB instance = (RacDB)bean;

          if ("true".equals(getMeta))
          {
              // WAITCHART is the selector handed to the shared RacDB drill-down methods; the
              // throughput, IO and PQ branches below differ only in the selector they pass.
              xmlOut.print(instance.outputDrillDownXMLMetadata(WAITCHART));
          } else if ("true".equals(getInstMap)) {
              xmlOut.print(instance.outputXMLInstMapping());
              
          } else {
              populateDrilldownCharts(servletContext, request, session);
              xmlOut.print(instance.outputDrillDownXML(WAITCHART, servletContext, request));
          }            
    } else if (THRUPUTDETAILSPAGEID.equals(pageId)) {
         String getMeta = request.getParameter("doMeta");
         RacDB instance = (RacDB)bean;

         if ("true".equals(getMeta))
         {
             xmlOut.print(instance.outputDrillDownXMLMetadata(THRUPUTCHART));
         }
         else {
             populateDrilldownCharts(servletContext, request, session);
             xmlOut.print(instance.outputDrillDownXML(THRUPUTCHART, servletContext, request));
         }
                
    } else if (IODETAILSPAGEID.equals(pageId)) {
        String getMeta = request.getParameter("doMeta");
        RacDB instance = (RacDB)bean;

        if ("true".equals(getMeta))
        {
            xmlOut.print(instance.outputDrillDownXMLMetadata(IOCHART));
        }
        else {
            populateDrilldownCharts(servletContext, request, session);
            xmlOut.print(instance.outputDrillDownXML(IOCHART, servletContext, request));
        }
                    
    } else if (PQDETAILSPAGEID.equals(pageId)) {
        String getMeta = request.getParameter("doMeta");
        RacDB instance = (RacDB)bean;

        if ("true".equals(getMeta))
        {
                xmlOut.print(instance.outputDrillDownXMLMetadata(PQCHART));
            }
        else {
                populateDrilldownCharts(servletContext, request, session);
                
                xmlOut.print(instance.outputDrillDownXML(PQCHART, servletContext, request));
            }
                    
    } else if (CCCDETAILSPAGEID.equals(pageId)) {
            // Unlike the RacDB drill-downs, this branch casts to RacHealth and calls an outputXML
            // that takes no request, though the line-graph sources are still populated first.
            String getMeta = request.getParameter("doMeta");
            RacHealth instance = (RacHealth)bean;
            if ("true".equals(getMeta))
            {
                xmlOut.print(instance.outputXMLMetadata());
            }
            else {
                populateDrilldownCharts(servletContext, request, session);
                xmlOut.print(instance.outputXML());
            }
    } else if (RACTOPACTPAGEID.equals(pageId)) {
        // doInit=true makes RacTopActivityController refresh the chart data before output; without
        // it the XML is printed with no refresh call.
        String doInit = request.getParameter("doInit");
  	RacConsumerActivity topActivity = (RacConsumerActivity)bean;
            if ("true".equals(doInit))
            {
            	RacTopActivityController.updateChartData(servletContext, request, topActivity);
            }
            xmlOut.print(topActivity.outputXML(servletContext, request));
    } else if (RACTOPACTHISTORICALPAGEID.equals(pageId) || RACCONSUMERACTHISTORICALPAGEID.equals(pageId)) {
	    	// The historical top-activity and consumer-activity pages share this branch and both
	    	// cast to RacHistWaitDetails.
	    	RacHistWaitDetails topActivityHistBean = (RacHistWaitDetails)bean;        	
	    	xmlOut.print(topActivityHistBean.outputXML(servletContext, request));
    } else if (CLUSTERWAITCCCPAGEID.equals(pageId)) {
            String doInit = request.getParameter("doInit");
         ClusterWaitDetails cccWaitBean = (ClusterWaitDetails)bean;
              // The drill subtype is tested first. The cast above already requires a
              // ClusterWaitDetails, so a ClusterWaitDtlDrill bean satisfies both tests and would
              // otherwise take the generic cluster-wait update.
              if ("true".equals(doInit) && bean instanceof ClusterWaitDtlDrill)
             {
	         RacClusterDrillDownController.updateChartData(servletContext, request, cccWaitBean);            
             }
             else if ("true".equals(doInit) && bean instanceof ClusterWaitDetails)
             {
            	 RacClusterWaitController.updateChartData(servletContext, request, cccWaitBean);
             }
                xmlOut.print(cccWaitBean.outputXML());        
    } else if (CLUSTERWAITHISTCCCPAGEID.equals(pageId)) {
		String doInit = request.getParameter("doInit");      	
		RacHistCCCBean cccHistBean = (RacHistCCCBean)bean;        	
	    // Historical cluster-wait data is printed with no refresh step.
	    xmlOut.print(cccHistBean.outputXML());
    } else if (CLUSTERWAIT_TOP_3_PAGEID.equals(pageId)) {    	
            String getMeta = request.getParameter("doMeta");
            String isHistorical = request.getParameter("isHistorical");
            String refChoice = request.getParameter("refreshChoice");

            // Live mode needs isHistorical other than "true" and refreshChoice other than
            // "HIST_CUST". For example, isHistorical absent with refreshChoice=HIST_CUST takes the
            // historical path.
            if (!"true".equals(isHistorical) && !"HIST_CUST".equals(refChoice))
            {

             // In live mode a bean of any other type, or a null bean, prints nothing and raises no
             // error.
             if (bean instanceof ClusterWaitDetails)
             {
	             ClusterWaitDetails cccWaitBean = (ClusterWaitDetails)bean;
	             if ("true".equals(getMeta))
                 {
	               xmlOut.print(cccWaitBean.outputTop3MetadataXML(request));
                 } 
             
                 else {
                	// The four-argument update with CLUSTERWAIT_TOP3CHART runs only for data
                	// requests, never for metadata.
                	RacClusterWaitController.updateChartData(servletContext, request, cccWaitBean, CLUSTERWAIT_TOP3CHART);
                 	xmlOut.print(cccWaitBean.outputTop3XML());       
                 }   
             }    
            }
            else
            {
            	// The historical path passes this page's own id constant to outputXML.
            	RacHistDetailsBean histBean = (RacHistDetailsBean)bean;
            	if ("true".equals(getMeta))
                    xmlOut.print(histBean.outputTop3MetadataXML());
            	else
            		xmlOut.print(histBean.outputXML(CLUSTERWAIT_TOP_3_PAGEID));
            }
    } else if (CONSUMERACTIVITYPAGEID.equals(pageId)) {
          String doInit = request.getParameter("doInit");   	
    	  RacConsumerActivity consActivityBean = (RacConsumerActivity)bean;
    	  String refChoice = request.getParameter("refreshChoice");
          // Refresh happens only when doInit=true and refreshChoice is not HIST_CUST. For example,
          // doInit=true with HIST_CUST skips the controller but still prints the bean's XML.
          if ("true".equals(doInit) && !"HIST_CUST".equals(refChoice))
             {
                  RacConsumerActivityController.updateChartData(servletContext, request, consActivityBean);             
             }
              xmlOut.print(consActivityBean.outputXML(servletContext, request));        
    } else if (RACTOPACTVITYDRILLPAGEID.equals(pageId)) {
       	// This and the following drill branches, up to the cluster-history drill, print metadata
       	// when doMeta=true and data otherwise, with no refresh step.
       	RacTopActivityDrillBean topActivityDrill = (RacTopActivityDrillBean)bean;
       	String getMeta = request.getParameter("doMeta");
    	if ("true".equals(getMeta))
           	xmlOut.print(topActivityDrill.outputXMLMetadata());
           else
           	xmlOut.print(topActivityDrill.outputXML());
    } else if (RACTOPEVENTSDRILLPAGEID.equals(pageId)) {
       	RacTopEventsDrillBean topEventsDrill = (RacTopEventsDrillBean)bean;
       	String getMeta = request.getParameter("doMeta");
    	if ("true".equals(getMeta))
           	xmlOut.print(topEventsDrill.outputXMLMetadata());
           else
           	xmlOut.print(topEventsDrill.outputXML());
      } else if (RACTOPACTHISTDRILLPAGEID.equals(pageId)) {
        	RacTopActHistDrillBean topActivityHistDrill = (RacTopActHistDrillBean)bean;
        	String getMeta = request.getParameter("doMeta");
     	if ("true".equals(getMeta))
            	xmlOut.print(topActivityHistDrill.outputXMLMetadata());
            else
            	xmlOut.print(topActivityHistDrill.outputXML());
       } else if (RACTOPEVENTSHISTDRILLPAGEID.equals(pageId)) {
        	// The events history drill uses the same RacTopActHistDrillBean type and the same
        	// calls as the activity history drill above.
        	RacTopActHistDrillBean topActivityHistDrill = (RacTopActHistDrillBean)bean;
        	String getMeta = request.getParameter("doMeta");
     	if ("true".equals(getMeta))
            	xmlOut.print(topActivityHistDrill.outputXMLMetadata());
            else
            	xmlOut.print(topActivityHistDrill.outputXML());
       } 
    
    else if (CLUSTERDRILLPAGEID.equals(pageId)) {
    	ClusterWaitDtlDrill clusterDrill = (ClusterWaitDtlDrill)bean;
    	String getMeta = request.getParameter("doMeta");
		if ("true".equals(getMeta))
        	xmlOut.print(clusterDrill.outputXMLMetadata());
        else
        	xmlOut.print(clusterDrill.outputXML());
    }
    else if (CLUSTERHISTDRILLPAGEID.equals(pageId)) 
    {
	  RacHistCCCDrillBean clusterDrill = (RacHistCCCDrillBean)bean;
	  String getMeta = request.getParameter("doMeta");
     if ("true".equals(getMeta))
	    	xmlOut.print(clusterDrill.outputXMLMetadata());
	    else
	    	xmlOut.print(clusterDrill.outputXML());
    }
      else if (CLUSTERPERFPAGEID.equals(pageId)) {
          // The cluster performance page has no metadata mode; initMetricCharts runs on every
          // request before the XML is printed.
          RacCluster clusterBean = (RacCluster)bean;   
    	  clusterBean.initMetricCharts(request, servletContext);
    	  xmlOut.print(clusterBean.outputXML(request));
        } else if (CLUSTERPERFTILEPAGEID.equals(pageId)) {
       		RacCluster clusterBean = (RacCluster)bean;
       		String getMeta = request.getParameter("doMeta");
       		 if ("true".equals(getMeta))
                    xmlOut.print(clusterBean.outputXMLMetadataForTilechart());
                 else
                    xmlOut.print(clusterBean.outputXMLForTilechart());
           } 
      else if (RACDRILLDOWNPERFTTILEPAGEID.equals(pageId)){
          // drillDown is read here and handed to outputDrillDownTileChartXML; a missing parameter
          // is passed as null.
          String drillDown = request.getParameter("drillDown");
          RacDB   racdb = (RacDB)bean;
          String getMeta = request.getParameter("doMeta");
          if ("true".equals(getMeta))
              xmlOut.print(racdb.outputXMLMetadataForTilechart());
          else
              xmlOut.print(racdb.outputDrillDownTileChartXML(drillDown, servletContext, request));
      }
      else if (RACHOSTDRILLDOWNPERFTTILEPAGEID.equals(pageId)){
          RacDB   racdb = (RacDB)bean;
          String getMeta = request.getParameter("doMeta");
          if ("true".equals(getMeta))
              xmlOut.print(racdb.outputXMLMetadataForTilechart());
          else
              xmlOut.print(racdb.outputHostsDrillDownTileChartXML(servletContext, request));
      }
      else if (CCCDETAILSTILECHARTPAGEID.equals(pageId)) {
       		RacHealth   racdb = (RacHealth)bean;
       		String getMeta = request.getParameter("doMeta");
       		 if ("true".equals(getMeta))
                    xmlOut.print(racdb.outputXMLMetadataForTilechart());
                 else
                    xmlOut.print(racdb.outputDrillDownTileChartXML());
           } 
      else if (RACTOPACTVITYDRILLTILEPAGEID.equals(pageId)) {
    	RacTopActivityDrillBean topActivityDrill = (RacTopActivityDrillBean)bean;
    	String getMeta = request.getParameter("doMeta");
		if ("true".equals(getMeta))
        	xmlOut.print(topActivityDrill.outputXMLMetadataForTilechart());
        else
        	xmlOut.print(topActivityDrill.outputDrillDownTileChartXML());
    }
    else if (RACTOPEVENTSDRILLTILEPAGEID.equals(pageId)) {
    	// The events tile page casts to RacTopActivityDrillBean, the same type as the activity
    	// tile page above.
    	RacTopActivityDrillBean topEventsDrill = (RacTopActivityDrillBean)bean;
    	String getMeta = request.getParameter("doMeta");
		if ("true".equals(getMeta))
        	xmlOut.print(topEventsDrill.outputXMLMetadataForTilechart());
        else
        	xmlOut.print(topEventsDrill.outputDrillDownTileChartXML());
    }
    else if (CLUSTERDRILLTILEPAGEID.equals(pageId)) {
		ClusterWaitDtlDrill clusterDrill = (ClusterWaitDtlDrill)bean;
		String getMeta = request.getParameter("doMeta");
		if ("true".equals(getMeta))
        	xmlOut.print(clusterDrill.outputXMLMetadataForTilechart());
        else
        	xmlOut.print(clusterDrill.outputDrillDownTileChartXML());
    }
    else if (RACHISTDETAILSPAGEID.equals(pageId)) {
    	RacHistDetailsBean histBean = (RacHistDetailsBean)bean;
    	String getMeta = request.getParameter("doMeta");
    	// As on the drill-down tile page, drillDown goes straight to outputXML and is null when
    	// absent.
    	String drillDown = request.getParameter("drillDown");
		if ("true".equals(getMeta))
        	xmlOut.print(histBean.outputXMLMetadataForTileChart());
        else
        	xmlOut.print(histBean.outputXML(drillDown));
    }
      else if (RACTOPACTWAITCHARTPAGEID.equals(pageId))
      {
    	  // This page always refreshes through RacTopEventsController before printing; it reads no
    	  // doInit or doMeta flag.
    	  RacTopEventsBean waitEventsBean = (RacTopEventsBean)bean;
    	  RacTopEventsController.updateChartData(servletContext, request, waitEventsBean);
          xmlOut.print(waitEventsBean.outputXML());    
      	} else if (RACTOPACTHISTWAITCHARTPAGEID.equals(pageId))
      	{
      		// The historical counterpart prints without any refresh call.
      		RacTopHistEventsBean waitEventsBean = (RacTopHistEventsBean)bean;
            xmlOut.print(waitEventsBean.outputXML(servletContext, request));    
        	}
      
     }
    catch (Exception e)
    {
    	RacTargetUtil.logStackTrace(s_log, "ERROR in RacFlexController.handleRequest(): " + e.toString(), e);
    }
      finally
      {
          // Flushing and closing push any characters still held by the writer and its encoder into
          // zout; without this, toByteArray below could miss the tail of the XML. Closing a
          // ByteArrayOutputStream has no effect, so the buffer stays readable.
          xmlOut.flush();          
          xmlOut.close();       
      } 
      
    // Headers are set after generation but before getOutputStream is used, since they must precede
    // any body bytes. no-store and an Expires date of 0 (the epoch) tell clients not to reuse old
    // chart data.
    response.setHeader("Cache-Control","no-store, must-revalidate");
    response.setDateHeader ("Expires", 0);
    response.setHeader("Pragma","public");
    response.setLocale(request.getLocale());
    response.setContentType("application/xml; charset=UTF-8");
    
    
    
    // This header must match the GZIPOutputStream wrapping below, or the client would read
    // compressed bytes as plain XML.
    response.setHeader("Content-Encoding", "gzip");       
    OutputStream rout = response.getOutputStream();
    GZIPOutputStream gout = new GZIPOutputStream(rout);
    try
    {
        // The whole buffer is written in one call. An empty buffer still yields a valid gzip
        // stream holding only the header and trailer.
        gout.write(zout.toByteArray());
    }
    catch (Exception e)
    {
    	RacTargetUtil.logStackTrace(s_log, "ERROR in RacFlexController.handleRequest(): " + e.toString(), e);
    }
    finally
    {
        gout.flush();    
        // close writes the gzip trailer and closes the response stream; skipping it would leave
        // the client a truncated stream.
        gout.close();
    } 
    
  
    return null;
  }
  
  /**
   * Populates the line-graph data sources named by the lineGraphChartKeys parameter for the
   * drill-down branches. A missing parameter does nothing, and a source that throws is logged
   * without stopping the others.
   */
  private void populateDrilldownCharts(ServletContext servletContext, HttpServletRequest request, HttpSession session) 
    throws ServletException
  {
	String dataSrcKey = request.getParameter("lineGraphChartKeys");
    AreaChartDataSource3[] dataSources = getDataSources(session, dataSrcKey);
    if (dataSources != null)
      for (int i = 0; i < dataSources.length; i++) {
        try {
          if (dataSources[i] != null) //if null the populate will be skipped
            dataSources[i].populate(servletContext, request);
        }
        catch (Exception e) {
        	RacTargetUtil.logStackTrace(s_log, "ERROR in RacFlexController.handleRequest(): " + e.toString(), e);
        }
      }
  } 

	  /**
	   * Maps a comma-separated key list to session attributes, keeping positions. The array length
	   * equals the token count, and a slot stays null when its key is absent or names something
	   * that is not an AreaChartDataSource3. For example, "a,b" with only b's encoded name in the
	   * session gives [null, source]. Null input returns null, and an empty string returns an
	   * empty array.
	   */
	  private AreaChartDataSource3[] getDataSources(HttpSession session, String dataSrcKey)
    throws ServletException
  {
    if (dataSrcKey == null) {
      return null;
    }

    // StringTokenizer skips empty tokens, so "a,,b" counts as two keys, not three.
    StringTokenizer tokenizer = new StringTokenizer(dataSrcKey, ",");
    int count = tokenizer.countTokens();

   

    AreaChartDataSource3[] dataSources = new AreaChartDataSource3[count];

    for (int i = 0; i < count; i++) {
      String key = tokenizer.nextToken();
      // Each key is URL-encoded before the lookup, so the session attribute must be stored under
      // the encoded form of the token.
      key = URLUtil.encode(key);
      Object dataSrc = session.getAttribute(key);
      if ((dataSrc != null) && (dataSrc instanceof AreaChartDataSource3))
        dataSources[i] = ((AreaChartDataSource3)dataSrc);
    }

    return dataSources; }

  /**
   * Page identifiers compared with the pageId request parameter; each one selects one branch of
   * handleRequest.
   */
  private static final String PERFORMANCEPAGEID = "racperformancePage";
  private static final String HISTORICALPERFORMANCEPAGEID = "racHistoricalPerfPage";
  private static final String HOSTSDRILLDOWNPAGEID = "racHostsDetailsPage";
  private static final String WAITDETAILSPAGEID = "racWaitDetailsPage";
  /**
   * Chart selectors passed to the RacDB drill-down metadata and XML methods for the wait,
   * throughput, IO and PQ pages.
   */
  private static final String WAITCHART = "WAIT";
  private static final String THRUPUTDETAILSPAGEID = "racThruputDetailsPage";
  private static final String THRUPUTCHART = "THRUPUT";
  private static final String IODETAILSPAGEID = "racIODetailsPage";
  private static final String IOCHART = "IO";
  private static final String PQDETAILSPAGEID = "racPQDetailsPage";
  private static final String PQCHART = "PQ";
  private static final String CCCDETAILSPAGEID = "CCCDetailsPage";
  private static final String RACTOPACTPAGEID = "racTopActivityPage";
  private static final String RACTOPACTHISTORICALPAGEID = "racTopActivityHistoricalPage";
  private static final String CLUSTERWAITCCCPAGEID = "clusterWaitCCCPage";
  private static final String CLUSTERWAITHISTCCCPAGEID = "clusterWaitHistCCCPage";
  private static final String CLUSTERWAIT_TOP_3_PAGEID  = "cccTop3Page";
  private static final String CONSUMERACTIVITYPAGEID = "racConsumerActivityPage";
  private static final String RACTOPACTVITYDRILLPAGEID = "racTopActivityDrillPage";
  private static final String RACTOPEVENTSDRILLPAGEID = "racTopEventsDrillPage";
  private static final String RACTOPACTHISTDRILLPAGEID = "racTopActivityDrillHistPage";
  private static final String RACTOPEVENTSHISTDRILLPAGEID = "racTopEventsDrillHistPage";
  private static final String CLUSTERDRILLPAGEID = "racClusterDrillPage";
  private static final String RACCONSUMERACTHISTORICALPAGEID = "racConsumerActivityHistoricalPage";
  private static final String RACHISTDETAILSPAGEID = "racHistDetailsPage";
  private static final String CLUSTERPERFPAGEID = "clusterPerfPage";
  private static final String CLUSTERPERFTILEPAGEID = "clusterPerfTilePage";
  private static final String RACDRILLDOWNPERFTTILEPAGEID = "racPerfDrilldownTilePage";
  private static final String RACHOSTDRILLDOWNPERFTTILEPAGEID = "racPerfHostDrilldownTilePage";
  private static final String CCCDETAILSTILECHARTPAGEID = "CCCDetailsTilePage";
  private static final String RACTOPACTVITYDRILLTILEPAGEID = "racTopActivityDrillTilePage";
  private static final String RACTOPEVENTSDRILLTILEPAGEID = "racTopEventsDrillTilePage";
  private static final String CLUSTERDRILLTILEPAGEID = "racClusterDrillTilePage";
  private static final String CLUSTERHISTDRILLPAGEID = "racClusterHistDrillPage";
  private static final String RACTOPACTWAITCHARTPAGEID = "racTopActWaitEventsPage";
  private static final String RACTOPACTHISTWAITCHARTPAGEID = "racTopActHistWaitEventsPage";
 
  /**
   * Chart selector passed only to RacClusterWaitController in the live top-three branch.
   */
  private static final String CLUSTERWAIT_TOP3CHART = "top3chart";
  /**
   * Shared logger for every error path in this class. Being static, it logs all instances to the
   * db.rac.util category.
   */
  public static Category s_log = Category.getInstance("db.rac.util");
}
