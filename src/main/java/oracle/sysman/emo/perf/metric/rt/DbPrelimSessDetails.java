/*
 * Collects the session detail nodes for one database target and caches them as a single
 * MetricResult per collection. For databases at 11.2.0.2.0 or later, getData takes the
 * hang-analysis session ids kept by the collector target, for one RAC instance or for the whole
 * target, and getSessionDetails asks the agent's "sessiondetails" metric for those sessions. For
 * older versions it reads the nodes already gathered in the PrelimSessDetailSubMetric thread state
 * for the same collect date. The timezone offset is taken from the collector target on first use
 * and reused for every compute time.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.util.ArrayList;
import java.util.Date;

import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.TMPropertyValue;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class DbPrelimSessDetails extends MetricCached
{
  /**
   * Returns a MetricResult holding the session detail nodes of the target.
   */
  protected MetricResult getData(Date collectDate, Object ctxt) throws Exception
  {
    if (ctxt == null)
      return null;   // don't do anything on empty context
    MetricResult res = new MetricResult();
    PrelimMetricCollectorTarget target = (PrelimMetricCollectorTarget) getCollectorThread().getTarget();
    // A context of any other type yields an empty result that is neither filled nor cached.
    if (ctxt instanceof EmergPerfDataCollCtxt) {
      EmergPerfDataCollCtxt context = (EmergPerfDataCollCtxt) ctxt;
      if (omsTargetTzDelta == null)
        omsTargetTzDelta = target.getOmsTargetTzDelta();

      NodeList list = null;
      if (VersionUtil.compareVersion(context.getDbVersion(), "11.2.0.2.0") >= 0) {
        context = (EmergPerfDataCollCtxt) ctxt;
        ArrayList<String> sessIdList = null;
        if (context.getIsRacInst())
          sessIdList = target.getHangAnalSessIdList(context.getRacInstNum());
        else
          sessIdList = target.getHangAnalSessIdList();
        list = getSessionDetails(context, sessIdList);
      }
      else {
        PrelimSessDetailSubMetric subMetric = (PrelimSessDetailSubMetric) getCollectorThread().getThreadState(PrelimSessDetailSubMetric.class, collectDate);
        // No sub-metric state for this collect date means there is nothing to report yet, so
        // nothing is cached.
        if (subMetric == null)
          return null;
        if (context.getIsRacInst())
          list = subMetric.getSessionDetailNodes(context.getRacInstNum());
        else
          list = subMetric.getSessionDetailNodes();
      }
      if (list != null) {
        res.setDataObject(list);
        res.setComputeTime(collectDate.getTime() - omsTargetTzDelta);
      }
      // The result is cached even when no nodes came back, leaving an entry with no data object or
      // compute time.
      super.setMetricResult(res);
    }
    return res;
  }

  /**
   * Builds the session id list as each id followed by "#", so ["12","34"] becomes "12#34#" and a
   * null or empty list sends "". It passes that list with the SYSDBA credentials to the agent
   * collection, then hands the returned document to the DbPrelimAshWaitClass helpers to pull out
   * the nodes.
   */
  public static NodeList getSessionDetails(EmergPerfDataCollCtxt context, ArrayList<String> sessIdList) throws Exception
  {
    String sessListStr = "";
    TMClient clnt = context.getTMClient();
    String targetName = context.getTargetName();
    String targetType = context.getTargetType();
    MetricID metricId = MetricID.generateID(TargetID.generateID(targetType, targetName), "sessiondetails");
    TMMetricInput input = new TMMetricInput();
    if (sessIdList != null) {
      for (String id : sessIdList)
        sessListStr = sessListStr + id + _DELIM;
    }

    String propName = _SESSIONID_LIST_PROP_NAME;
    input.setUserPropertyValue(propName, new TMPropertyValue(sessListStr));
    input.setUserPropertyValue("SYSDBAUserName", new TMPropertyValue(context.getSYSDBAUserName(), Boolean.TRUE));
    input.setUserPropertyValue("SYSDBAPassword", new TMPropertyValue(context.getSYSDBAPassword(), Boolean.TRUE));
    TMCollectionResult res = clnt.getMetricCollectionResult(metricId, input, false);
    Document doc = DbPrelimAshWaitClass.getAshDocument(res);
    return DbPrelimAshWaitClass.getSessionDetailNodes(doc);
  }

  //private data
  private Long omsTargetTzDelta = null;
  private static String _DELIM = "#";
  private static String _SESSIONID_LIST_PROP_NAME = "SessionIdList";
  private static Logger s_log = Logger.getLogger(DbPrelimSessDetails.class);
}
