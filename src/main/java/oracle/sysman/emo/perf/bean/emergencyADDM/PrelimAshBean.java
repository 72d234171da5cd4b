/*
 * For one instance, builds an ashwaitclass metric query covering ten minutes in 15-second buckets
 * at the requested epoch time, adding the target's timezone offset when it is known. The query is
 * sent to the instance's EMD URL. The method takes the XML in the first value of the first row,
 * stamps its root element with the instance number, and returns the re-serialized document. On a
 * RAC target, a failure is stored in m_exceptions under the instance number instead of being
 * thrown; otherwise it propagates.
 */
package oracle.sysman.emo.perf.bean.emergencyADDM;

import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.perf.metric.rt.PrelimMetricCollectorTarget;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * PrelimAshBean class is the model of the Emergency ADDM ash section
 *
 */
public class PrelimAshBean extends PrelimBean
{
  private static Log4jLogger s_log = Log4jLogger.getInstance(PrelimAshBean.class.getName());

  /**
   * With the ten-minute duration, 600000 / 15000 gives 40 buckets.
   */
  private static final long   _DEFAULT_BUCKET_INTERVAL = 15 * 1000;
  private static final long   _DEFAULT_HIST_DURATION = 10 * 60 * 1000;

  private static final String _DURATION_PROP_NAME = "Duration";
  private static final String _BUCKET_INTERVAL_PROP_NAME = "BucketInterval";
  private static final String _TARGET_TIMEZONE_OFFSET = "TargetTimezoneOffset";

  
  public PrelimAshBean(String name, String type, String dbVersion, String dbVerCategory, String sysUser, String sysPass)
  {
    super(name, type, dbVersion, dbVerCategory, sysUser, sysPass);
  }
  

  /**
   * This function will get the ASH data of the given instance.
   * It will issue a metric query to get ASH wait class history and return the result
   * as an xml string.
   * 
   * @param inst The instance information
   * @param epochTime When the report starts
   * 
   * @return The output of the query as an xml string
   */
  @Override
  protected String getDataFromInstance(InstanceInfo inst, long epochTime) throws Exception
  {
    String histDoc = null;
    
  
    // Get a metric query
    MetricQuery metQuery = new MetricQuery(inst.m_instanceType, inst.m_instanceName, "ashwaitclass");

    // hard coded for now
    String propName = _DURATION_PROP_NAME;
    // Properties are passed as decimal strings, here "600000" ms.
    String propVal = "" + _DEFAULT_HIST_DURATION;
    NVProperty prop = new NVProperty(propName, propVal);
    metQuery.addNVProperty(prop);
    
    propName = _BUCKET_INTERVAL_PROP_NAME;
    propVal = "" + _DEFAULT_BUCKET_INTERVAL;
    prop = new NVProperty(propName, propVal);
    metQuery.addNVProperty(prop);
    
    propName = "MetricReqEpochTime";
    propVal = "" + epochTime;
    prop = new NVProperty(propName, propVal);
    metQuery.addNVProperty(prop);
    
    // A private connection is used only for the timezone lookup and is closed right after.
    Connection conn = ConnectionService.getInstance().getPrivateConnection();
    Long offset = PrelimMetricCollectorTarget.getTargetTimezoneOffset(conn, inst.m_instanceName, inst.m_instanceType);
    JDBCUtil.close(conn);
    
    // With no known offset, the property is omitted from the query.
    if(offset != null)
    {
      prop = new NVProperty(_TARGET_TIMEZONE_OFFSET, "" + offset.longValue());
      metQuery.addNVProperty(prop);
    }
    
    // If we need credential, set credential on metric query  
    setCredentialForQuery(metQuery);

    // query the metric
    EMDClient emdClient = EMDClient.createRemoteEMDClient(inst.m_instEmdUrl);

    try
    {
      MetricResult res = emdClient.getMetric(metQuery, false);
      Vector rows = res.getValueRows();
      
      // Only the first column of the first row is used. An empty result throws
      // ArrayIndexOutOfBoundsException, which the catch below handles like any other failure.
      histDoc = ((ValueRow)rows.elementAt(0)).getValue(0);
      if (s_log.isInfoEnabled())
      {
        s_log.info("Got ash history for target " + inst.m_instanceName);
        s_log.info(histDoc);
      }

      // tag the root element with the instance number
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Both external entity features are turned off, and entity references are not expanded, so
      // parsing the agent's document loads no outside entities.
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setExpandEntityReferences(false);

      DocumentBuilder parser = factory.newDocumentBuilder();

      Document doc = parser.parse(new InputSource(new StringReader(histDoc)));
      
      Element root = doc.getDocumentElement();
      // For instance number "2", the root gets i="2", which lets the per-instance results be told
      // apart once merged.
      root.setAttribute("i", inst.m_instanceNumber);

      StringWriter writer = new StringWriter();
      StreamResult result2 = new StreamResult(writer);
      TransformerFactory transformerFactory = TransformerFactory.newInstance();
      // A transformer with no stylesheet copies the DOM unchanged into the writer.
      Transformer transformer = transformerFactory.newTransformer();

      DOMSource source = new DOMSource(doc);
      transformer.transform(source, result2);
      histDoc = writer.getBuffer().toString();
    }
    catch (Exception e)
    {
      s_log.warn("got exception when query prelim ash data for " + inst.m_instanceName, e);
      // The logged document may be null or the raw, unstamped text, depending on where the failure
      // happened.
      s_log.warn("ash data is " + histDoc);
      
      // On RAC, the method returns normally, yielding null if the metric fetch failed or the raw
      // document if a later step failed.
      if (isRac())
      {
        m_exceptions.put(inst.m_instanceNumber, e);
      }
      else
      {
        throw e;
      }
    }
    finally
    {
      // The EMD connection is returned on both the success path and the failure path.
      if (emdClient != null) 
        emdClient.returnConnection();
    }

    return histDoc;
  }

}
