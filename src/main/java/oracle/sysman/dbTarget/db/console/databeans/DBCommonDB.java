package oracle.sysman.dbTarget.db.console.databeans;

import java.sql.Timestamp;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.DatabeanBase;
import oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.GetDataException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;

import org.apache.log4j.Category;

public class DBCommonDB extends DatabeanBase {

  private static final Category m_log = Category.getInstance(DBCommonDB.class);
  private HashMap currentValues = null;
  ServletContext m_context;
  HttpServletRequest m_request;

  /**
   *  Default Constructor
   */
  public DBCommonDB() {
    m_context = null;
    m_request = null;
  }

  /**
   *  Method init
   *
   * @param    servletContext             a  ServletContext
   * @param    request                    a  HttpServletRequest
   * @param    targetName                 a  String
   * @param    targetType                 a  String
   *
   */
  public void init(ServletContext servletContext,
                   HttpServletRequest request,
                   String targetName,
                   String targetType) {

    //make a note of servetContext & request for further use
    m_context = servletContext;
    m_request = request;
    // Cache of current values, keyed by category:name:key.
    currentValues = new HashMap(200);
   }   // init


  /**
   * Method getMetricData
   *
   * @param  metricCategory     a  String
   * @param  metricName         a  String
   * @param  keyName            a  String
   *
   * @return a  MetricData
   *
   */
  public  MetricData getMetricData(String metricCategory, String metricName, String keyName) {

    // Returns null when the metric was not cached or has not been fetched.
    MetricData result = (MetricData) currentValues.get( createHashKey(metricCategory, metricName, keyName) );
    if (m_log.isDebugEnabled())
      m_log.debug("retrieving current data from agent for alert: " + " " + metricCategory + " : " + metricName + " : " + keyName + "   RESULT is: " + (result == null ? -1 : result.getCurValue()));
    return result;
  }

  /**
   * Method cacheMetricData
   *
   * @param   targetName     a  String
   * @param   targetType     a  String
   *
   * @throws  GetDataException if the agent query fails
   *
   */
  public void cacheMetricData(String targetName, String targetType) throws GetDataException {
    // only fetch from the agent in mode 1
    if (1 == DatabeanBase.getMode(m_context))
    {
      getMetricDataFromAgent(targetName, targetType); 
    }
  }

  /**
   * Fetches the current AWR values from the agent and caches them by metric key
   */
  public void getMetricDataFromAgent(String targetName, String targetType) throws GetDataException {
    //do a last hour's worth of AWR query from agent
      AWRAgentQuery m_agent = new AWRAgentQuery(m_context, m_request,
                                           targetName, targetType);

    try {
      // A null category selects the current_AWR metric, so the period passed here is not used to
      // pick the query.
      m_agent.executeQuery(null, null, null, AWRAgentQuery.TimePeriod.AWR_HOUR);
    }
    catch (NoSuchTargetException e) {
      // Each failure returns the connection before being rethrown, so no pooled connection is
      // leaked.
      m_agent.close();
      throw new GetDataException(e);
    }
    catch (NoSuchMetricException e) {
      m_agent.close();
      throw new GetDataException(e);
    }
    catch (MetricGetException e) {
      m_agent.close();
      throw new GetDataException(e);
    }
    catch (CommException e) {
      m_agent.close();
      throw new GetDataException(e);
    }

    try {
    int numRows = m_agent.numRows();
    if (m_log.isDebugEnabled()) m_log.debug("caching current values from agent, count:" + numRows);

    for (int pos=0; pos< numRows; pos++)
    {
      MetricData data = new MetricData();
      String keyName = m_agent.getKeyName(pos);
      String metricCategory = m_agent.getMetricCategory(pos);
      String metricName = m_agent.getMetricName(pos);

      // An empty or single-space key is stored as null so it matches lookups without a key.
      if (keyName == null || keyName.equals("") || keyName.equals(" "))
        keyName = null;

      // A value that is null or not a number throws a runtime exception; the agent connection is
      // still closed below.
      data.setCurValue((Float.parseFloat(m_agent.getMetricValue(pos))));
      data.setCollectionTime(m_agent.getTimeValue(pos));
      currentValues.put( createHashKey(metricCategory, metricName, keyName), data );
    }
    } finally {
    //close the agent
    m_agent.close();
    }
   }   // Method getMetricDataFromAgent


  /**
   * Blank, empty and null keys all map to "NONE". Example: ("cat", "m", " ") gives "cat:m:NONE".
   */
  protected String createHashKey(String metricCategory, String metricName, String keyName)
  {
    if (keyName == null || keyName.equals("") || keyName.equals(" "))
      keyName = null;
     return (metricCategory + ":" + metricName + ":" + (keyName == null ? "NONE" : keyName));
     }


  //Class MetricData
  public class MetricData {
    float m_curValue;
    Timestamp m_collectionTime;

    void setCurValue(float value) {m_curValue = value;}
    void setCollectionTime(Timestamp ts) {m_collectionTime = ts;}

    public float getCurValue() {return m_curValue;}
    public Timestamp getCollectionTime() {return m_collectionTime;}
   }  //class MetricData

}
