/*
 * Serves the emergency performance page's background requests and writes plain XML text to the
 * supplied writer. It first reads a page bean that an earlier request stored in the HTTP session
 * under the beanKey parameter. With no event parameter, it initializes the bean and returns either
 * the bean's metadata or its data for a '#'-separated component list. With event killsessions, it
 * asks the bean to end each listed session and reports which attempts succeeded. On every path,
 * including the early return and failures, the finally block flushes and closes the writer.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.util.FlexBaseController;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfPageBean;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfPageBeanInitializer;

/**
 * This controller delivers the XML data of the Emergency Perf page and
 * handles its kill session requests.
 */
public class EmergPerfXmlController extends FlexBaseController
{

  private static Logger s_log = Logger.getLogger(EmergPerfXmlController.class); 
  
  public EmergPerfXmlController()
  {
    super();
  }


  /**
   * Override method of the BaseController.
   * It will be invoked when any HTTP request is being handled.
   */
  public void onRequest(String path,                            // Logical path of the request
                        Map properties,                         // Initialization parameters
                        Map queryParams,                        // Data request parameters
                        ServletContext servletContext,          // The servlet context
                        HttpServletRequest request,             // Defined for convenience only
                        HttpServletResponse response,           // Defined for convenience only
                        PrintWriter xmlOut)                     // The writer where xml response is to be delivered
            throws IOException, ServletException
   {
        // Stays null unless one of the two event branches below assigns it.
        String data = null;
        
        try{
          String event = request.getParameter("event");
          HttpSession session = request.getSession();
          
          String beanKey = request.getParameter("beanKey");  
          String perfCompList = request.getParameter("perfCompList");
          // An absent component list falls back to the initializer constant, so a plain data
          // request asks for every component.
          if (perfCompList == null)
            perfCompList = EmergPerfPageBeanInitializer.PERF_DATA_ALL;
          // The bean is looked up by the client-supplied key, so that key must match the one used
          // when the page stored the bean. A missing bean yields an empty response, because the
          // finally block still closes the writer.
          EmergPerfPageBean emergPerfBean = (EmergPerfPageBean)session.getAttribute(beanKey);
          
          /*
           * If the bean is not in the session, no data is sent back.
           */
          if (emergPerfBean == null)
            return;
          // The request and the client locale are set on the bean before any output call, so the
          // XML is built for this request.
          emergPerfBean.setServletRequest(request);
          emergPerfBean.setLocale(NLSUtil.getClientLocale(request));

          if (event == null){
            String getMeta = request.getParameter("doMeta");
            data = "";
            List<String> compList = new ArrayList<String>();
            // Splits "a#b#c" into [a, b, c]; StringTokenizer skips empty segments, so "a##b" gives
            // [a, b].
            StringTokenizer strTok = new StringTokenizer(perfCompList,"#");
            while(strTok.hasMoreTokens())
            {
              String tok = strTok.nextToken();
              compList.add(tok);
            }
            // A failure during initialization is only logged; the method still goes on to write
            // whatever XML the bean produces afterwards.
            try{
            	emergPerfBean.initializeData();
            }catch(Exception e)
            {
            	s_log.severe(e.getMessage(), e);
            }
            // Only the exact string "true" selects metadata; any other value, or no value, returns
            // data.
            if ("true".equals(getMeta)){
              data = emergPerfBean.outputXMLMetadata();
              s_log.finest("Emergency Perf metadata :" + data);
            }else{
              data = emergPerfBean.outputXML(compList);
              s_log.finest("Emergency Perf data :" + data);
            }
          }else if ("killsessions".equals(event)){
            String success=null, failure=null;
            data = "<killresult>";
            success = "<success>";
            failure = "<failure>";
            String sessionList = request.getParameter("sessionList");
            // Each '#'-separated entry has the form "id,pid"; for "12,345#13,346", killSession is
            // called with ("12","345") and then with ("13","346").
            StringTokenizer strTok = new StringTokenizer(sessionList,"#");
            while(strTok.hasMoreTokens())
            {
              String tok = strTok.nextToken();
              String[] arr = tok.split(",");
              
              if (emergPerfBean.killSession(arr[0], arr[1])){
                // Both values are escaped before being placed in single-quoted attributes, so
                // quotes or angle brackets in the request cannot break the markup.
                success += "<sess id='"+escapeXml(arr[0])+"' pid='"+escapeXml(arr[1])+"' />";
              }else{
                failure += "<sess id='"+escapeXml(arr[0])+"' pid='"+escapeXml(arr[1])+"' />";
              }
            }
            success += "</success>";
            failure += "</failure>";
            // The result has the shape
            // <killresult><success>…</success><failure>…</failure></killresult>, and both lists
            // are present even when empty.
            data = data+success+failure+"</killresult>";
          }
          
          xmlOut.print (data);
        }catch(Exception e)  {
            // Any failure is logged and rethrown as a ServletException with the cause attached;
            // the writer is still closed.
            BaseController.logErrorMessage(e);
            throw new ServletException (e.toString(),e);
        }
        finally {
            xmlOut.flush();
            xmlOut.close();
        }
  }

  /**
   * Replaces the five XML-special characters with entities, so "a<b&'c" becomes
   * "a&lt;b&amp;&apos;c". Every other character is copied unchanged, and null is returned as null.
   */
  private static String escapeXml(String s)
  {
    if (s == null)
      return null;
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  
}
