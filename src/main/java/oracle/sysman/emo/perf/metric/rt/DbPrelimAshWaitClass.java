/*
 * Builds a cached per-collection ashwaitclass metric from an ASH XML report that the agent returns
 * through a TMClient. Each request passes duration, bucket interval, request time, timezone offset
 * and SYSDBA credentials as user properties. The parsed DOM is split into histogram buckets, and
 * each bucket becomes a MetricResult with a "CPU Used" row plus one average-active-sessions row
 * per wait class. prePopulate fills the history once with an hour-long dump, and getData then asks
 * only for the span since the last sample end. _parseAshWaitClassXML must run before
 * _getHistogramProps on the same response, because the latter reads the document it stored in
 * metricResDoc. Between calls the instance carries m_lastSampleEndTime, discardedInterval and the
 * cached timezone values.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.TMPropertyValue;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfTargetHelper;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/*
 * Assembles the database ashwaitclass metric from the ASH report returned by the agent
 */
public class DbPrelimAshWaitClass extends MetricCached
{
  /**
   * Replaced from the context on every prePopulate and getData call, so it always belongs to the
   * latest context.
   */
  private TMClient   m_clnt = null;
  private String     m_targetName;
  private String     m_targetType;

  /**
   * Collection time passed to the last _createMetricResultList run; zero until one finishes. While
   * zero, getData sends currSampleDuration unchanged.
   */
  protected long     m_lastSampleEndTime=0;
  /**
   * Lazily built map from wait class name to its position in the _getWaitClasses array; it sizes
   * and indexes the per-bucket count array.
   */
  private HashMap<String,Integer> m_waitClassIndexMap;
  private String[]   m_waitClasses;
  /**
   * Document from the last parse; it is assigned before the null check, so a failed parse leaves
   * it null rather than keeping an older document.
   */
  private Document   metricResDoc = null;
  /**
   * Duration sent by getData; starts at one bucket (30000 ms) and is recomputed from
   * m_lastSampleEndTime once a sample has been processed.
   */
  private long       currSampleDuration = _DEFAULT_BUCKET_INTERVAL;
  /**
   * Duration of the initial history request, at least one bucket interval.
   */
  private long       historyDuration    = _DEFAULT_HIST_DURATION;
  private long       discardedInterval = 0;//Duration of last bucket when it is discarded, is cumulatively added to the next sample duration
  /**
   * Fetched once from the target, then subtracted from every bucket timestamp to form the result
   * compute time.
   */
  private Long       omsTargetTzDelta = null;

  /**
   * Fetched lazily from the target; the TargetTimezoneOffset property is sent only when it is
   * non-null.
   */
  private Long       targetTzOffset = null;

  /**
   * Appended after each session id, so ids "12" and "34" become "12#34#".
   */
  private static String  _DELIM = "#";
  private static final String _SESSION_ELEMENTS_XPATH = "//session_details/session";

  /**
   * Matches only wait_class histogram buckets that have at least one top_mems/mem child, so
   * buckets without members are absent from the node list and show up as gaps in bucket numbers.
   */
  private static final String _BUCKETS_XPATH = "/report/body/dim_list/dim[@name=\"wait_class\"]/histogram/bucket[top_mems/mem]";
  private static final String _TOP_MEMBERS_XPATH = "/report/body/dim_list/dim[@name=\"wait_class\"]/top_mems/mem";
  private static final String _HISTOGRAM_ELEM_XPATH = "/report/body/dim_list/dim[@name=\"wait_class\"]/histogram";
  /**
   * Relative path, evaluated against a single bucket element.
   */
  private static final String _MEM_XPATH = "top_mems/mem";

  // Attribute names
  private static final String _END_TIME_ATT = "endTime";
  /**
   * beginTime, endTime and bucketInterval are read as seconds and multiplied by 1000 in
   * _getHistogramProps.
   */
  private static final String _START_TIME_ATT = "beginTime";
  private static final String _BUCKET_COUNT_ATT = "bucketCount";
  private static final String _BUCKET_INTERVAL_ATT  = "bucketInterval";
  /**
   * Bucket ordinal; compared in ascending order to detect skipped buckets.
   */
  private static final String _BUCKET_NUM_ATT       = "number";
  private static final String _CLASS_NAME_ATT = "name";


  /**
   * User property names sent to the agent with every ashwaitclass request.
   */
  private static final String _DURATION_PROP_NAME = "Duration";
  private static final String _BUCKET_INTERVAL_PROP_NAME = "BucketInterval";
  private static final String _DUMP_REQUEST_PROP_NAME = "MetricReqEpochTime";
  private static final String _TARGET_TIMEZONE_OFFSET = "TargetTimezoneOffset";
  private static final String _SESSION_LIST_ATT_PROP_NAME  = "SessionListForAtt";
  private static final String _SESSION_LIST_HIST_PROP_NAME = "SessionListForEvtHist";

  /**
   * Bucket width for every request, the minimum span getData will ask for, and the floor for
   * historyDuration.
   */
  private static final long   _DEFAULT_BUCKET_INTERVAL = 30000;// in milliseconds
  /**
   * One hour, 3,600,000 ms.
   */
  private static final long   _DEFAULT_HIST_DURATION = 60*60*1000;

  /**
   * Compiled once in the static block and shared by all instances; if compiling fails, the error
   * is only logged.
   */
  private static XPathExpression  sessElementsXpathExpr;
  private static XPathExpression  bucketsXpathExpr;
  private static XPathExpression  topMemXpathExpr;
  private static XPathExpression  memXpathExpr;
  private static XPathExpression  histElemXPathExpr;
  private static XPath            xPath;

  private static Logger s_log=Logger.getLogger(DbPrelimAshWaitClass.class);

  /**
   * Column names of the two-column rows produced for each wait class.
   */
  public final static String WAIT_CLASS_NAME_COL = "waitClassName";
  public final static String AAS_METRIC_COL = "aasMetricVal";

  /**
   * Type header shared by every MetricResult built in this class.
   */
  private static TypeHeader s_header;

  /**
   * Compiles the XPath expressions and builds the shared header once, when the class loads.
   */
  static
  {
    try 
    {
      xPath        = XPathFactory.newInstance().newXPath();
      sessElementsXpathExpr = xPath.compile(_SESSION_ELEMENTS_XPATH);
      bucketsXpathExpr = xPath.compile(_BUCKETS_XPATH);
      topMemXpathExpr = xPath.compile(_TOP_MEMBERS_XPATH);
      memXpathExpr = xPath.compile(_MEM_XPATH);
      histElemXPathExpr = xPath.compile(_HISTOGRAM_ELEM_XPATH);
    }
    catch (XPathExpressionException e) 
    {
      s_log.severe("Error while compiling Xpath expression", e);
    }

    s_header = new TypeHeader();

    // The name column comes first and the value column second; each ValueRow fills both.
    s_header.addColType(new ColType(WAIT_CLASS_NAME_COL, Metric.TYPES[1]));
    s_header.addColType(new MetricColType(AAS_METRIC_COL, Metric.TYPES[0], 0));
  }

  /*
   *@override oracle.sysman.emo.perf.metric.eng.MetricCached#prePopulate()
   */
  @Override
  protected boolean prePopulate()
  {
    // Returns false when the context is null or any step throws, and true otherwise, even when the
    // report has no buckets and no history is set.
    try
    {
      if(s_log.isFinerEnabled()) s_log.finer("Pre-populating Prelim ASH wait class metrc cache");

      EmergPerfDataCollCtxt ctxt = (EmergPerfDataCollCtxt)getContext();
      if(ctxt == null) return false;

     PrelimMetricCollectorTarget target = (PrelimMetricCollectorTarget)getCollectorThread().getTarget();
     // Cached after the first lookup; getData reuses the same value.
     if(omsTargetTzDelta == null)  omsTargetTzDelta = target.getOmsTargetTzDelta();

     MetricID metricId = MetricID.generateID(TargetID.generateID(ctxt.getTargetType(), ctxt.getTargetName()), "ashwaitclass");
     TMMetricInput input = new TMMetricInput();
     m_clnt = ctxt.getTMClient();

     if(s_log.isFinerEnabled()) s_log.fine("Calibrating historical ASH dump duration");
     // Currently one hour; the floor below keeps at least one bucket.
     historyDuration = _calibrateAshDumpDuration(ctxt);
     if(historyDuration< _DEFAULT_BUCKET_INTERVAL) historyDuration = _DEFAULT_BUCKET_INTERVAL;
     if(s_log.isFinerEnabled()) s_log.fine("Calibrated ASHDump duration " + historyDuration);

     //Add empty session list properties
     String propName = _SESSION_LIST_ATT_PROP_NAME;
     // The history request sends both session lists empty.
     input.setUserPropertyValue(propName, new TMPropertyValue(""));
     propName = _SESSION_LIST_HIST_PROP_NAME;
     input.setUserPropertyValue(propName, new TMPropertyValue(""));

     // add the dump duration to the input
     input.setUserPropertyValue(_DURATION_PROP_NAME, new TMPropertyValue(""+historyDuration));

     // add the bucket interval to the input
     input.setUserPropertyValue(_BUCKET_INTERVAL_PROP_NAME, new TMPropertyValue(""+_DEFAULT_BUCKET_INTERVAL));

     // add the request time (epoch milliseconds when the history is requested) to the
     // input.
     long histReqTime = (System.currentTimeMillis()/1000)*1000;// in milliseconds
     // Truncates to whole seconds, then to whole minutes; for example 125,999 ms becomes 125,000
     // and then 120,000.
     histReqTime = (histReqTime/60000) * 60000;// truncate seconds part to nearest minutes
     s_log.fine("ashwaitclass metric: history request time: " + histReqTime);
  
     input.setUserPropertyValue(_DUMP_REQUEST_PROP_NAME, new TMPropertyValue(""+histReqTime));

     //Add target timezone offsets 
     if(targetTzOffset == null) targetTzOffset = target.getTargetTimezoneOffset();

     if(targetTzOffset != null)
       input.setUserPropertyValue(_TARGET_TIMEZONE_OFFSET, new TMPropertyValue(""+targetTzOffset.longValue()));

     input.setUserPropertyValue("SYSDBAUserName", new TMPropertyValue(ctxt.getSYSDBAUserName(),Boolean.TRUE));
     input.setUserPropertyValue("SYSDBAPassword", new TMPropertyValue(ctxt.getSYSDBAPassword(),Boolean.TRUE));

     TMCollectionResult res = m_clnt.getMetricCollectionResult(metricId, input, false);
     // Also hands session details to the sub metric and stores the document that
     // _getHistogramProps reads next.
     NodeList ashSampleBuckets = _parseAshWaitClassXML(res, new Date(histReqTime), ctxt);
     if(ashSampleBuckets!=null && ashSampleBuckets.getLength()>0)
     {
       long[] histProps = _getHistogramProps(res);
       // Passing histReqTime as the collection time makes it m_lastSampleEndTime, so the first
       // getData asks for the span since the history request.
       Vector history = _createMetricResultList(ashSampleBuckets, histProps, histReqTime);
       s_log.fine("Prelim ASH wait class metric history size " + history.size());
       setMetricHistory(history);
     }
     else s_log.fine("No ash sample buckets");
   }
   catch(Exception e)
   {
     s_log.severe(e.getMessage(), e);
     return false;
   }
   return true;
  }

  /*
   *@override oracle.sysman.emo.perf.metric.eng.MetricCached#getData(java.util.Date, java.lang.Object)
   */
  @Override
  protected MetricResult getData(Date collectionDate, Object clientContext)
  {
    // A null return is the same result as a skipped collection.
    if(clientContext == null) return null;

    MetricResult res = new MetricResult();
    res.setTypeHdr(s_header);

    try
    {
      MetricQuery metQuery=null;

      // Without a previous sample, the default 30000 ms duration is sent.
      if(m_lastSampleEndTime != 0)
      {
        // Example: last end 1,000,000 and now 1,020,000 give 20,000; with 15,000 carried over this
        // becomes 35,000, which is enough for a request.
        currSampleDuration = collectionDate.getTime() - m_lastSampleEndTime;
        s_log.finer("ashwaitclass - now - m_lastSampleEndTime : " + collectionDate.getTime() + "-" + m_lastSampleEndTime + "=" + currSampleDuration);

        s_log.finer("ashwaitclass -- Adding previously discardedInterval: " +currSampleDuration + "+" + discardedInterval + "=" + (currSampleDuration + discardedInterval));
        currSampleDuration += discardedInterval;
        // When the request is skipped, m_lastSampleEndTime is left unchanged, so the next call
        // measures again from the same point and the span keeps growing.
        if(currSampleDuration < _DEFAULT_BUCKET_INTERVAL)
        {
          s_log.finer("ashwaitclass -- Skipping this collection because duration " + currSampleDuration + "<" + _DEFAULT_BUCKET_INTERVAL);
          return null;//skip this collection, the duration will be accumulated and returned as part of next collection
        }
      }

      EmergPerfDataCollCtxt context = null;
      // Any other context type yields a header-only result with no rows.
      if(clientContext instanceof EmergPerfDataCollCtxt)
        context = (EmergPerfDataCollCtxt)clientContext;
      else return res;

      PrelimMetricCollectorTarget target = (PrelimMetricCollectorTarget)getCollectorThread().getTarget();
      m_clnt = context.getTMClient();
      m_targetName = context.getTargetName();
      m_targetType = context.getTargetType();
      if(omsTargetTzDelta == null)  omsTargetTzDelta = target.getOmsTargetTzDelta();

      MetricID metricId = MetricID.generateID(TargetID.generateID(m_targetType, m_targetName), "ashwaitclass");

      // add user properties
      TMMetricInput input = new TMMetricInput();
      String propName=null;

      // Session lists are only sent for database versions before 11.2.0.2
      NVProperty prop=null;
      // Both list properties receive the same attention session list.
      if(VersionUtil.compareVersion(context.getDbVersion(), "11.2.0.2.0")<0 )
      {
        ArrayList<String> attSessIdList=null;
        // A RAC instance uses the list for its own instance number.
        if(context.getIsRacInst())
        {
          attSessIdList = target.getHangAnalSessIdList(context.getRacInstNum());
        }
        else 
        {
          attSessIdList = target.getHangAnalSessIdList();
        }
        
        String attSessListStr="";
        // A null list leaves the string empty.
        if(attSessIdList != null) for(String id:attSessIdList) attSessListStr += (id + _DELIM);
  
        s_log.finer("attSessListStr: "   + attSessListStr
                  + " evtHistSessListStr: " + attSessListStr);
      
        // add attention session id list to user properties 
        propName = _SESSION_LIST_ATT_PROP_NAME;
        input.setUserPropertyValue(propName, new TMPropertyValue(attSessListStr));
           
        // add event history session id list to user properties
        propName = _SESSION_LIST_HIST_PROP_NAME;
        input.setUserPropertyValue(propName, new TMPropertyValue(attSessListStr));	
      }
    
      if(targetTzOffset == null) targetTzOffset = target.getTargetTimezoneOffset();
      if(targetTzOffset != null)
        input.setUserPropertyValue(_TARGET_TIMEZONE_OFFSET, new TMPropertyValue(""+targetTzOffset.longValue()));

      input.setUserPropertyValue("SYSDBAUserName", new TMPropertyValue(context.getSYSDBAUserName(),Boolean.TRUE));
      input.setUserPropertyValue("SYSDBAPassword", new TMPropertyValue(context.getSYSDBAPassword(),Boolean.TRUE));

      // Includes any carried-over discarded interval.
      input.setUserPropertyValue(_DURATION_PROP_NAME, new TMPropertyValue(""+currSampleDuration));
      input.setUserPropertyValue(_BUCKET_INTERVAL_PROP_NAME, new TMPropertyValue(""+_DEFAULT_BUCKET_INTERVAL));

      // add the request time (epoch milliseconds) to the input
      input.setUserPropertyValue(_DUMP_REQUEST_PROP_NAME, new TMPropertyValue(""+collectionDate.getTime()));
      
      TMCollectionResult tmRes = m_clnt.getMetricCollectionResult(metricId, input, false);
      
      NodeList buckets = _parseAshWaitClassXML(tmRes, collectionDate, context);
      // Returning null here leaves m_lastSampleEndTime unchanged, so the next request covers this
      // span as well.
      if(buckets == null || buckets.getLength() == 0) return null;
      
      long[] histogramProps = _getHistogramProps(tmRes);
      
      // Updates m_lastSampleEndTime and discardedInterval as a side effect.
      Vector samples = _createMetricResultList(buckets,histogramProps,collectionDate.getTime());
      // Stores every bucket under its own compute time, not just the latest one.
      _setMetricResult(samples);
      
      //Return the most recent computed wait class result
      if(!samples.isEmpty()) res = (MetricResult)samples.lastElement();
    }
    catch(Exception e)
    {
      // Errors are logged, and whatever res holds is returned.
      s_log.severe(e.getMessage(), e);
    }
    return res;
  }

  /*
   *@override oracle.sysman.emo.perf.metric.eng.MetricCached#prePopulateOnce()
   */
  @Override
  public boolean prePopulateOnce() 
  {
    // Returns without setting the flag, so a later call with a context can still pre-populate.
    if(getContext() == null)
    {
      s_log.fine("context is null hence deferring pre-populate");
      return false;
    }

    boolean prePopulateSuccess=false;
     
    // prePopulate() is called only once by using the boolean flag m_prePopulated.
    if (!m_prePopulated) 
    {
      prePopulateSuccess = prePopulate();
      m_prePopulated = true;
    }
    
    return prePopulateSuccess;
  }

  /**
   * Keys each result by its own compute time, in list order.
   */
  private void _setMetricResult(Vector samples)
  {
    int size = samples.size();
    if(size>0)
    {
      for(int i=0;i<size;i++)
      {
        MetricResult res = (MetricResult)samples.get(i);
        long sampleTime = res.getComputeTime();

        setMetricResultAtTime(res,sampleTime);
      }
    }//if
  }
 
  /**
   * Fills a result with zero values in the same row order as a filled bucket: "CPU Used" first,
   * then each wait class in array order. Errors are logged at fine level only.
   */
  private void _populateEmptyMetrics(MetricResult result)
  {
    try
    {
      String[] waitClasses = _getWaitClasses();
      // Index -1 stands for the CPU row, which is not in the wait class array.
      for(int i=-1; i<waitClasses.length; i++)
      {
        String waitClassName;
        if(i==-1) waitClassName = "CPU Used";
        else waitClassName = waitClasses[i];

        float value = (float)0.0;
        ValueRow row = addValueRow(result);
        row.setValue(WAIT_CLASS_NAME_COL, waitClassName);
        row.setValue(AAS_METRIC_COL, value);
      }
    }
    catch(Exception e)
    {
       s_log.fine(e.getMessage(), e);
    }
  }

  /**
   * Parse the ashwaitclass result, hand its session detail elements to the
   * session detail sub metric and return the histogram bucket elements
   */
  private NodeList _parseAshWaitClassXML(TMCollectionResult res, Date collDate, EmergPerfDataCollCtxt ctxt)
  {
    NodeList bucketNodes=null;
    try
    {
      // get the XML document
      Document doc = getAshDocument(res);
      this.metricResDoc = doc;
      if(doc == null) return null;

      // Evaluated before the session handoff, so buckets are still returned if the handoff below
      // throws.
      bucketNodes = (NodeList)bucketsXpathExpr.evaluate(doc, XPathConstants.NODESET);

      // The ids in the document are rewritten in place before the nodes are handed over.
      NodeList sessionDetNodes = getSessionDetailNodes(doc);
      // Sub metric state is looked up on the collector thread by class and collection date.
      PrelimSessDetailSubMetric subMetric = (PrelimSessDetailSubMetric)getCollectorThread().getThreadState(PrelimSessDetailSubMetric.class, collDate, false);
      // A RAC instance passes its instance number along with the nodes.
      if(ctxt.getIsRacInst())
        subMetric.setSessionDetailNodes(sessionDetNodes, ctxt.getRacInstNum());
      else 
        subMetric.setSessionDetailNodes(sessionDetNodes);

    } catch (SAXException e) {
      s_log.severe(" ASH wait class history metric result is not well-formed.", e);
    } catch (IOException e) {
      s_log.severe(" IO Exception while parsing ASH history result ", e);
    } catch (ParserConfigurationException e) {
      s_log.severe("Could not locate a JAXP parser while parsing ASH history result", e);
    } catch (XPathExpressionException e) {
      s_log.severe(e.getMessage(), e);
    }catch (Exception e) {
        s_log.severe(e.getMessage(), e);
    }

    // Null when parsing failed or the document was null.
    return bucketNodes;
  }

  /**
   * Returns the session elements of the document and rewrites their ids in place, so both the
   * document and the returned nodes carry the new form.
   */
  public static NodeList getSessionDetailNodes(Document doc) throws Exception {
    NodeList sessionDetNodes = (NodeList)sessElementsXpathExpr.evaluate(doc, XPathConstants.NODESET);
      if(sessionDetNodes != null)
      {
        for(int i=0;i<sessionDetNodes.getLength(); i++)
        {
          Element sessEle = (Element)sessionDetNodes.item(i);
          String val = sessEle.getAttribute("id");
          // Ids without a comma are left unchanged; a comma id is read as at least three parts,
          // e.g. "a,b,c" becomes "b_c_a".
          if(val.indexOf(",")>=0)
          {
            String [] parts=val.split(",");
            //Move the first part of the comma separated id to the end, joined with underscores
            String newVal=parts[1] + "_" + parts[2] + "_" + parts[0];
            sessEle.setAttribute("id",newVal);
          }
        }
      }
    return sessionDetNodes;
  }

  /**
   * Makes a one-off request that uses no instance state: one minute of data in 30-second buckets
   * up to now, with credentials taken from the EMCredential attributes. It opens a private
   * connection to look up the timezone offset and client.
   */
  public static TMCollectionResult querySample(String targetName, String targetType, EMCredential sysdbaCreds) throws Exception{
    TMCollectionResult res=null;
    String userName = new String(sysdbaCreds.getAttributeValue(
        "DBUserName"));
    String password = new String(sysdbaCreds.getAttributeValue(
        "DBPassword"));
    Connection conn = null;
    try{
	    MetricID metricId = MetricID.generateID(TargetID.generateID(targetType, targetName), "ashwaitclass");
	    TMMetricInput input = new TMMetricInput();
	    String propName = _DURATION_PROP_NAME;
	    // 60000 ms at a 30000 ms bucket interval asks for two buckets.
	    String propVal = "60000";
	    input.setUserPropertyValue(propName, new TMPropertyValue(propVal));
	    propName = _BUCKET_INTERVAL_PROP_NAME;
	    propVal = "30000";
	    input.setUserPropertyValue(propName, new TMPropertyValue(propVal));	
	    // add the request time (epoch milliseconds) to the
	    // input
	    propName = _DUMP_REQUEST_PROP_NAME;
	    propVal = "" + System.currentTimeMillis();
	    input.setUserPropertyValue(propName, new TMPropertyValue(propVal));
	    
	    //Add target timezone offsets 
	    conn = ConnectionService.getInstance().getPrivateConnection();
 	    Long offset = PrelimMetricCollectorTarget.getTargetTimezoneOffset(conn, targetName, targetType);
	    if(offset != null)
	    	input.setUserPropertyValue(_TARGET_TIMEZONE_OFFSET, new TMPropertyValue(""+offset.longValue()));
	
	    input.setUserPropertyValue("SYSDBAUserName", new TMPropertyValue(userName,Boolean.TRUE));
	    input.setUserPropertyValue("SYSDBAPassword", new TMPropertyValue(password,Boolean.TRUE));
	    TMClient clnt = EmergPerfTargetHelper.getTMClient(conn, targetName, targetType);
	
	    res = clnt.getMetricCollectionResult(metricId, input, false); 
    }finally{
	   // The connection is closed whether or not the request throws.
	   JDBCUtil.close(conn);
    }    

    
    return res;
  }
/**
 * Get Session Details for the given session ids
 * @param attSessionIdList - List of session ids
 * @param targetTzOffset - target timezone offset
 * @param epochTime - time when the sample is requested
 * @param duration - duration of the requested sample
 * @param ctxt - data collection context
 * @return session detail elements
 * @throws Exception    
 */
  public static NodeList getSessionDetails(ArrayList<String> attSessionIdList, Long targetTzOffset, long epochTime, long duration, EmergPerfDataCollCtxt ctxt) throws Exception 
  {

    TMClient clnt = ctxt.getTMClient();
    String targetName = ctxt.getTargetName();
    String targetType = ctxt.getTargetType();

    // get metric object for AshWaitClass
    MetricID metricId = MetricID.generateID(
                              TargetID.generateID(targetType, targetName), 
                              "ashwaitclass");
    TMMetricInput input = new TMMetricInput();

    // make the session id list
    String attSessListStr="";

    // Each id is followed by "#"; the list must be non-null for this loop.
    for(String id:attSessionIdList) attSessListStr += (id + _DELIM);

    // Only the attention list is sent; the event history list property is not set here.
    String propName = _SESSION_LIST_ATT_PROP_NAME;
    input.setUserPropertyValue(propName, new TMPropertyValue(attSessListStr));
   
    if(targetTzOffset != null)
      input.setUserPropertyValue(_TARGET_TIMEZONE_OFFSET, new TMPropertyValue(""+targetTzOffset.longValue()));

    input.setUserPropertyValue("SYSDBAUserName", new TMPropertyValue(ctxt.getSYSDBAUserName(),Boolean.TRUE));
    input.setUserPropertyValue("SYSDBAPassword", new TMPropertyValue(ctxt.getSYSDBAPassword(),Boolean.TRUE));

  // add the dump duration to the input
    input.setUserPropertyValue(_DURATION_PROP_NAME, new TMPropertyValue(""+duration));

  // add the bucket interval to the input
    input.setUserPropertyValue(_BUCKET_INTERVAL_PROP_NAME, new TMPropertyValue(""+_DEFAULT_BUCKET_INTERVAL));

  // add the request time (epoch milliseconds) to the input
    input.setUserPropertyValue(_DUMP_REQUEST_PROP_NAME, new TMPropertyValue(""+epochTime));

    TMCollectionResult res = ctxt.getTMClient().getMetricCollectionResult(metricId, input, false);  
    Document doc = getAshDocument(res);
    // Session ids come back already rewritten to the underscore form.
    return getSessionDetailNodes(doc);
  }

  /**
   * Parses the XML string in the first column of the first row. Returns null when there are no
   * rows or when building or parsing fails; failures are logged.
   */
  public static Document getAshDocument(TMCollectionResult res)
  {
    DocumentBuilderFactory factory=null;
    DocumentBuilder parser=null;
    Document doc=null;
    long[] timeStamps = null;
    try
    {
      factory = DocumentBuilderFactory.newInstance();
      parser = factory.newDocumentBuilder();
      // never resolve external entities
      parser.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

      // The parser is built before this check, so a parser setup failure is logged even for an
      // empty result.
      if(res.getRowSize() == 0)
      {
        return null;
      }

      // the result document is in the first column of the first row
      CollectionRow row = res.getRow(0);
      CollectionValue val = row.getCollectionValueIdx(0);

      String docStr = val.collectionStringValue();
      // The string is parsed through a reader, so no file or URL is resolved for the document
      // itself.
      doc = parser.parse(new InputSource(new StringReader(docStr)));

      s_log.finer("ashwaitclass metric result " + docStr);

    }  catch(Exception e) {
      s_log.severe(e.getMessage(), e);
    }

    return doc;
  }

  /**
   * Reads metricResDoc, not the res argument, so it must follow _parseAshWaitClassXML on the same
   * response. Returns [start ms, end ms, bucket count, interval ms], or null on any error; e.g.
   * beginTime 100, endTime 175, bucketCount 3 and bucketInterval 30 give 100000, 175000, 3 and
   * 30000.
   */
  private long[] _getHistogramProps(TMCollectionResult res)
  {
    long[] props = null;
    try
    {
      NodeList nodes = (NodeList)histElemXPathExpr.evaluate(this.metricResDoc, XPathConstants.NODESET);
      // Only the first histogram element is used.
      Element histElem = (Element)nodes.item(0);
      props = new long[4];

      // convert to ms
      props[0] = Long.parseLong(histElem.getAttribute(_START_TIME_ATT))*1000;
      props[1] = Long.parseLong(histElem.getAttribute(_END_TIME_ATT))*1000;
      props[2] = Long.parseLong(histElem.getAttribute(_BUCKET_COUNT_ATT));
      props[3] = Long.parseLong(histElem.getAttribute(_BUCKET_INTERVAL_ATT))*1000;
      s_log.fine("Histogram props -- start,end,count,interval,duration " + props[0] + "," + props[1] + "," + props[2] + "," + props[3] + "," + (props[1]-props[0]));
    }  
    catch(Exception e) 
    {
      s_log.severe(e.getMessage(), e);
    }
    
    return props;
  }
  
  /**
   * Returns the fixed one-hour default and records it on the collector target.
   */
  private long _calibrateAshDumpDuration(Object ctxt){
      PrelimMetricCollectorTarget target = (PrelimMetricCollectorTarget)getCollectorThread().getTarget();

      //TODO: Calibrate
      long calibratedVal=_DEFAULT_HIST_DURATION;
      
      //save calibratedValue in target
      target.setCalibratedHistDur(calibratedVal);

      return calibratedVal;
  }

  /**
   * Turns bucket elements into one MetricResult per histogram bucket, filling gaps and trailing
   * buckets with zero rows. It drops a short last bucket and records the state the next getData
   * needs.
   */
  private Vector _createMetricResultList(NodeList ashSampleBuckets,long[] histogramProps,long collTime)
  {
    long histStartTime = histogramProps[0];
    long histEndTime   = histogramProps[1];
    long bucketCount   = histogramProps[2];
    long bucketInterval= histogramProps[3];

    // Example: start 100000 and end 175000 give 75000.
    long duration = histEndTime - histStartTime;

    PrelimMetricCollectorTarget target = (PrelimMetricCollectorTarget)getCollectorThread().getTarget();

    Vector<MetricResult> metricResList = new Vector();

    try
    {
      // Starting at 0 assumes bucket numbers begin at 1; a first bucket numbered 3 produces two
      // zero results before it.
      int prevBucketNum=0;
      long timeStamp = histStartTime;

      int currBucketIndx = 0;

      // i also advances inside the gap loop, so filled gaps count toward bucketCount.
      for(int i=0; i<bucketCount; i++)
      {
        s_log.fine("Processing bucket " + i + " timestamp " + timeStamp);

        // The timestamp advances before use, so each result is stamped with its bucket end, and
        // the last one is clamped to histEndTime; for 100000 to 175000 with 30000 buckets, the
        // stamps are 130000, 160000 and 175000.
        timeStamp += (timeStamp+bucketInterval)<=histEndTime? bucketInterval:(histEndTime-timeStamp);

        MetricResult res=null;
        // Once the bucket nodes run out, the remaining buckets, which had no members, get zero
        // rows.
        if(currBucketIndx > ashSampleBuckets.getLength()-1)
        {
          res = new MetricResult();
          res.setTypeHdr(s_header);
          _populateEmptyMetrics(res);
          res.setComputeTime(timeStamp - omsTargetTzDelta);
          metricResList.addElement(res);
          continue;
        }

        Element bucket = (Element)ashSampleBuckets.item(currBucketIndx++);

        //Check bucket number in ascending order to handle missing buckets
        int currBucketNum = Integer.parseInt(bucket.getAttribute(_BUCKET_NUM_ATT));
        // Every number skipped between the previous and current bucket gets a zero result with its
        // own advancing timestamp.
        if(currBucketNum > prevBucketNum)
        {
          //Create blank metricresults from prevbucket + 1 to (currentbucket -1) 
          for(int sample=prevBucketNum+1; sample<currBucketNum;sample++)
          {
            res = new MetricResult();
            res.setTypeHdr(s_header);
            _populateEmptyMetrics(res);
            res.setComputeTime(timeStamp - omsTargetTzDelta);
            metricResList.addElement(res);

            s_log.fine("Processing bucket " + i + " timestamp " + timeStamp);

            //increment bucket timestamp 
            timeStamp += (timeStamp+bucketInterval)<=histEndTime? bucketInterval:(histEndTime-timeStamp);
            i++;
          }
        }

        res = new MetricResult();
        res.setTypeHdr(s_header);

        NodeList topMems = (NodeList)memXpathExpr.evaluate(bucket, XPathConstants.NODESET);
        // The bucket XPath already requires a mem child, so this branch is only a guard.
        if( topMems == null || topMems.getLength()==0)
        {
          //Bogus bucket entry as it seems

          _populateEmptyMetrics(res);

          s_log.finer("TopMems not found under bucket element ");
        }
        else
        {
          String[] waitClassNames = _getWaitClasses();
          // Sized by the index map, so each known wait class has one slot.
          float[]  waitingSessCount = new float[_getWaitClassCount()];

          for(int j=0; j<waitClassNames.length; j++)
            waitingSessCount[j]=(float)0.0;

          float  cpu = (float)0.0;

          // traverse the list
          for(int j=0; j<topMems.getLength(); j++)
          {
            Element mem = (Element)topMems.item(j);
            int count = Integer.parseInt(mem.getFirstChild().getNodeValue());
            // Count divided by the interval in whole seconds: 45 over 30000 ms gives 1.5. The long
            // division truncates first, so 30500 ms also divides by 30.
            float val =  (float)(count/(bucketInterval/1000*1.0));

            String className = mem.getAttribute(_CLASS_NAME_ATT);

            // A CPU entry fills the "CPU Used" row rather than a wait class slot.
            if(className.equals("CPU")) cpu=val;//other possible value would be "Idle"
            else
            {
              if("Idle".equals(className)) continue;//ignored
              else if("".equals(className))
              {
                s_log.severe("Empty classname detected. eventid-classname map might have to be updated.");
              }
              else
              {
                // A class name that is not in the wait class list has no map entry and is
                // skipped.
                if(_getWaitClassIndexMap().containsKey(className))
                {
                  // Map lookup gives the slot in waitClassNames order.
                  int index = _getWaitClassIndex(className);
                  waitingSessCount[index] = val;
                }
                else s_log.finer("Wait class not in list: " + className);
              }
            }
          }
        
          // Same row order as _populateEmptyMetrics, so zero-filled and filled results line up.
          ValueRow row = addValueRow(res);
          row.setValue(WAIT_CLASS_NAME_COL, "CPU Used");
          row.setValue(AAS_METRIC_COL, cpu);
          for(int j=0; j<waitClassNames.length; j++)
          {
            row = addValueRow(res);
            row.setValue(WAIT_CLASS_NAME_COL, waitClassNames[j]);
            row.setValue(AAS_METRIC_COL, waitingSessCount[j]);
          }
        }//else
          
        // Like the other branches, the stamp is the bucket end minus the OMS-target delta.
        res.setComputeTime(timeStamp - omsTargetTzDelta);
        metricResList.add(res);

        // Only buckets read from the node list update this; zero-filled trailing buckets do not.
        prevBucketNum = currBucketNum;
      }
     
      //Check last interval. If it is less than normal interval, ignore it
      long lastBucketWidth  = duration - (bucketCount-1)*bucketInterval;
      // Reset on every run, so a full last bucket carries nothing forward.
      discardedInterval=0;
      if(lastBucketWidth < bucketInterval)
      {
        //Remove last entry
        metricResList.remove(metricResList.size() - 1);
        //add to interval for next sample
        discardedInterval = lastBucketWidth + (collTime - histEndTime);
        s_log.fine("ashwaitclass Discarding last bucket. duration: " + lastBucketWidth);
      }

      // The next getData measures its span from this collection time.
      m_lastSampleEndTime=collTime;
    }
    catch(XPathExpressionException e)
    {
      s_log.severe(e.getMessage(), e);
    }

    return metricResList;
  }

  /**
   * Fixed list of wait classes reported per bucket, in row order.
   */
  private String[] _getWaitClasses()
  {
    return WaitsList.RAC_NON_DISCARDED_WAIT_CLASSES;
  }

  /**
   * Equals the number of keys in the index map.
   */
  private int _getWaitClassCount()
  {
    HashMap<String,Integer> map = _getWaitClassIndexMap();
    return map.size();
  }

  /**
   * Callers check containsKey first, because a name without an entry has no index.
   */
  private int _getWaitClassIndex(String waitClass)
  {
    HashMap<String,Integer> map = _getWaitClassIndexMap();
    return ((Integer)map.get(waitClass)).intValue();
  }
  
  /**
   * Built on first use from the wait class array; if a name repeats, its last position wins.
   */
  private HashMap<String,Integer> _getWaitClassIndexMap()
  {
    if(m_waitClassIndexMap==null)
    {
      m_waitClassIndexMap = new HashMap<String,Integer>();
      String[] waitClasses=_getWaitClasses();
      for(int i=0;i<waitClasses.length; i++)
         m_waitClassIndexMap.put(waitClasses[i], new Integer(i));
    }

    return m_waitClassIndexMap;
  }
}
