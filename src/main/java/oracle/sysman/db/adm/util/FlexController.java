/*
 * Serves chart data for a monitoring page as gzip-compressed XML. It takes the bean stored in the
 * session under the beanKey parameter and gives it the servlet context and request as credentials.
 * The pageId parameter decides which bean type the bean is cast to and which output method is
 * called. Central AWR requests of the historical performance page share one database connection
 * per HTTP session, guarded by a lock and by a count of requests in progress, both kept in session
 * attributes. The XML is buffered in memory and is written, compressed, only once it is complete.
 */
package oracle.sysman.db.adm.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.inst.SMActivityController;
import oracle.sysman.db.adm.inst.ServiceActivityController;
import oracle.sysman.db.adm.inst.SessionDetailsController;
import oracle.sysman.db.adm.inst.SqlDetailController;
import oracle.sysman.db.adm.inst.WaitDetailsController;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.db.cawr.dataservice.CAWRConnection;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.BaseActivityBean;
import oracle.sysman.emo.perf.bean.BaseHistActivityBean;
import oracle.sysman.emo.perf.bean.sql.SQLDetailUI;
import oracle.sysman.emo.perf.bean.wait.HistoricalWaitDetails;
import oracle.sysman.emo.perf.bean.wait.WaitDetails;
import oracle.sysman.emo.smap.DBInstance;
import oracle.sysman.emo.smap.HistPerfPageBean;

/**
 * Page handler that returns gzipped XML chart data for the
 * bean stored in the session under the requested key.
 */
public class FlexController extends PageHandler {
    private static  Log4jLogger                s_log = Log4jLogger.getInstance(FlexController.class);

    /**
     * Lock object used to synchronize access to the Central AWR connection
     * and its usage counter stored in the HTTP session.
     */
    private Object syncCentralAwrLock = new Object();
    
    public FlexController() {
    }


    public PageForward handleRequest(String _pageId,
                                     Map _mapParams,
                                     Map _mapRequestParameters, ServletContext _ctxServlet, 
                                     HttpServletRequest _request, HttpServletResponse _response) throws IOException, ServletException 
    {
        HttpSession session = _request.getSession();
        String       beanKey    = _request.getParameter("beanKey"); 
        String       pageId     = _request.getParameter("pageId");
        DBMonitoringObject  bean       = (DBMonitoringObject)session.getAttribute(beanKey);
        // Only the first two slots are filled; the third is passed as null.
        Object[]     creds      = new Object[] { _ctxServlet, _request, null };
        
        // A key with no bean in the session yields no headers and no body, only a debug log entry;
        // every path returns null because the response is written directly.
        if (bean != null)
        {
            bean.setCredentials(creds);
            
            ByteArrayOutputStream zout = new ByteArrayOutputStream();
            OutputStreamWriter osw = new OutputStreamWriter(zout, "UTF-8");
            PrintWriter xmlOut = new PrintWriter(osw);
            try 
            {
                // A pageId that matches no branch leaves the buffer empty, so the response is a
                // gzip stream of an empty body. If the bean's type does not fit the cast for its
                // pageId, a ClassCastException is thrown, and the outer catch wraps it in a
                // ServletException.
                if ("performancePage".equals(pageId))
                {
                    String getMeta     = _request.getParameter("doMeta");
                    String tabDataOnly = _request.getParameter("tabDataOnly");
                    DBInstance instance = (DBInstance)bean;
                    String ds = _request.getParameter("datasource");
                    // doMeta takes precedence over tabDataOnly, and both must be exactly "true";
                    // each data path initializes its charts before writing their XML.
                    if ("true".equals(getMeta))
                        xmlOut.print(instance.outputXMLMetadata());
                    else if ("true".equals(tabDataOnly))
                    {
                        instance.initTabCharts();
                        xmlOut.print(instance.outputTabXML());
                    }
                    else
                    {
                        instance.initSVGCharts();
                        xmlOut.print(instance.outputXML());
                    }
                }
                else if ("historicalPerfPage".equals(pageId))
                {
                    HistPerfPageBean histBean = (HistPerfPageBean)bean;
                    String refreshChoice = histBean.getRefreshChoice();
                    if ("CENTRAL_AWR".equals(refreshChoice))
                    {
                        EMConnection cawrConn = null;
                        Integer     cawrConnCounter = null;
                        boolean     cawrConnCounted = false;
                        try
                        {
                            // Get the Central AWR connection for processing the request.
                            // If no connection is found, create one, store it in the session and increment
                            // the counter of concurrent HTTP requests using it.
                            // The connection is shared only by requests of the same HTTP session.
                            synchronized (syncCentralAwrLock)
                            {
                                cawrConnCounter = (Integer)session.getAttribute("CAWR_CONN_COUNTER");
                                if (cawrConnCounter == null)
                                {
                                    // No concurrent requests 
                                    cawrConnCounter = new Integer(0);
                                }
        
                                // Reading and updating the counter and the connection inside one
                                // synchronized block keeps requests that pass through this handler
                                // instance from each creating a connection. For example, the first
                                // request finds neither attribute, creates the connection and
                                // stores 1; a second request arriving meanwhile finds 1, skips the
                                // refresh and stores 2.
                                cawrConn = (EMConnection)session.getAttribute("CAWR_CONN");
                                if (cawrConn == null)
                                {
                                    // No connection in the session - create connection
                                    cawrConn = CAWRUtils.getCentralAWRConnection();
                                    session.setAttribute("CAWR_CONN", cawrConn);
                                }
                                else
                                {
                                    // Connection already allocated and stored in session.
                                    if (cawrConnCounter.intValue() == 0)
                                    {
                                        // Refresh Central AWR connection
                                        ((CAWRConnection)cawrConn).refresh(true);
                                    }
                                }
                                // Increment number of concurrent requests 
                                cawrConnCounter++;
                                // Incrementing an Integer produces a new object, so it must be
                                // stored back for other requests to see the new count.
                                session.setAttribute("CAWR_CONN_COUNTER", cawrConnCounter);
                                // Set only after the new count is stored, so the finally block
                                // releases only requests that were actually counted.
                                cawrConnCounted = true;
                            }
                                
                            // The work runs outside the lock, so concurrent requests of the
                            // session use the connection together; if it throws, the finally block
                            // still releases the count before the outer catch wraps the exception.
                            handleHistPerfPagerequest(_request, histBean, xmlOut);
                        }
                        finally
                        {
                            // cawrConnCounted stays false if getting or refreshing the connection
                            // failed, and in that case the counter was never incremented, so there
                            // is nothing to release.
                            if (cawrConnCounted)
                            {
                                synchronized (syncCentralAwrLock)
                                {
                                    // Release the connection; close it when the last concurrent request is done with it.
                                    cawrConnCounter = (Integer)session.getAttribute("CAWR_CONN_COUNTER");
                                    // If the counter attribute has been removed from the session
                                    // in the meantime, nothing is decremented or closed.
                                    if (cawrConnCounter != null)
                                    {
                                        cawrConnCounter--;
                                        // At 0 the connection is closed but left in the session;
                                        // the next request finds it with a count of 0 and calls
                                        // refresh(true) on it instead of creating a new one.
                                        if (cawrConnCounter.intValue() == 0)
                                        {
                                            // No more concurrent requests - close connection
                                            try
                                            {
                                                // Errors on close are ignored so that the
                                                // decremented count is still stored below.
                                                cawrConn.close();
                                            }
                                            catch (Exception e) {}
                                        }
                                        session.setAttribute("CAWR_CONN_COUNTER", cawrConnCounter);
                                    }
                                }
                            }
                        }
                    }
                    else
                        // Local page refresh request
                        handleHistPerfPagerequest(_request, histBean, xmlOut);
                }
                else if ("waitDetailsPage".equals(pageId))
                {
                    String    doInit = _request.getParameter("doInit");
                    WaitDetails waitDetails = (WaitDetails)bean;
                    String targetName = waitDetails.getTargetName();
                    String targetType = waitDetails.getTargetType();
                    String datasource = waitDetails.getDatasource();

                    // Only when doInit is "true" does the controller reload chart data into the
                    // bean; otherwise the XML reflects whatever the bean already holds from
                    // earlier requests.
                    if ("true".equals(doInit))
                        WaitDetailsController.updateChartData(_ctxServlet, _request, waitDetails);
                        
                    xmlOut.print(waitDetails.outputXML());
                }
                else if ("waitDetailsHistoricalPage".equals(pageId))
                {
                    // Historical detail pages print straight from the bean with no init step.
                    HistoricalWaitDetails waitDetails = (HistoricalWaitDetails)bean;
                    xmlOut.print(waitDetails.outputXML());
                }
                else if ("sqlDetailsPage".equals(pageId))
                {
                    String     doInit = _request.getParameter("doInit");
                    SQLDetailUI sqlDetails = (SQLDetailUI)bean;
                    
                    if ("true".equals(doInit))
                         SqlDetailController.updateChartData(_ctxServlet, _request, sqlDetails);
                        
                    xmlOut.print(sqlDetails.outputXML());
                }
                else if ("sessDetailsRTPage".equals(pageId))
                {
                    String    doInit      = _request.getParameter("doInit");
                    BaseActivityBean        sessDetails = (BaseActivityBean)bean;

                    if ("true".equals(doInit))
                        SessionDetailsController.updateChartData(_ctxServlet, _request, sessDetails);
                        
                    xmlOut.print(sessDetails.outputXML());
                }
                else if ("sessDetailsHistPage".equals(pageId))
                {
                    BaseHistActivityBean sessDetails = (BaseHistActivityBean)bean;
                    xmlOut.print(sessDetails.outputXML());
                }
                else if ("serviceDetailsRTPage".equals(pageId))
                {
                    String    doInit      = _request.getParameter("doInit");
                    BaseActivityBean        bab = (BaseActivityBean)bean;
                    if ("true".equals(doInit))
                        ServiceActivityController.updateChartData(_ctxServlet, _request, bab);
                    xmlOut.print(bab.outputXML());
                }
                else if ("serviceDetailsHistPage".equals(pageId))
                {
                    BaseHistActivityBean  bhab = (BaseHistActivityBean)bean;
                    xmlOut.print(bhab.outputXML());
                }
                else if ("SMDetailsRTPage".equals(pageId))
                {
                    String    doInit      = _request.getParameter("doInit");
                    BaseActivityBean        bab = (BaseActivityBean)bean;
                    if ("true".equals(doInit))
                        SMActivityController.updateChartData(_ctxServlet, _request, bab);
                    xmlOut.print(bab.outputXML());
                }
                else if ("SMDetailsHistPage".equals(pageId))
                {
                    BaseHistActivityBean  bhab = (BaseHistActivityBean)bean;
                    xmlOut.print(bhab.outputXML());
                }
            } 
            catch (Exception e)
            {
                BaseController.logErrorMessage(e);
                // When this is thrown, no headers or body have been sent, and the finally block
                // still closes the buffer writer.
                throw new ServletException(e.toString(), e);
            }
            finally
            {
                // Closing flushes the writer's encoder so every character has reached zout before
                // toByteArray reads it.
                xmlOut.flush();
                xmlOut.close();
            }

            // Unlike the no-cache headers in the bundle controller, these are set on every
            // successful response; an Expires date of 0 is the epoch, so the data is always
            // treated as stale.
            _response.setHeader("Cache-Control", "no-store, must-revalidate");
            _response.setDateHeader("Expires", 0L);
            _response.setHeader("Pragma", "public");
            _response.setLocale(_request.getLocale());
            _response.setContentType("application/xml; charset=UTF-8");
            _response.setHeader("Content-Encoding", "gzip");
            OutputStream rout = _response.getOutputStream();
            // Headers are all set before the output stream is taken; the complete buffer is
            // compressed in one write to match the gzip Content-Encoding.
            GZIPOutputStream gout = new GZIPOutputStream(rout);
            try 
            {
                gout.write(zout.toByteArray());
            } 
            catch (Exception e)
            {
                BaseController.logErrorMessage(e);
                throw new ServletException(e.toString(), e);
            } 
            finally
            {
                gout.flush();
                gout.close();
            }
            return null;
        }
        else
        {
            if (s_log.isEnabledFor(Log4jLevel.DEBUG))
                s_log.debug("Flex bean can not be found on the session");
            return null;
        }
    }


    /**
     * Writes the historical performance page data: the metadata, the tab data
     * or the full chart XML, depending on the request parameters.
     */
    private void handleHistPerfPagerequest(HttpServletRequest _request, HistPerfPageBean histBean, PrintWriter xmlOut) throws Exception
    {
        // Metadata takes precedence over tab data. The tab path calls doGetData before
        // outputTabXML, while the full path prints outputXML with no preparation call, unlike the
        // performancePage branch, which calls initSVGCharts first.
        String getMeta     = _request.getParameter("doMeta");
        String tabDataOnly = _request.getParameter("tabDataOnly");
        if ("true".equals(getMeta))
            xmlOut.print(histBean.outputXMLMetadata());
        else if ("true".equals(tabDataOnly))
        {
            histBean.doGetData();
            xmlOut.print(histBean.outputTabXML());
        }
        else
            xmlOut.print(histBean.outputXML());
    }
}
