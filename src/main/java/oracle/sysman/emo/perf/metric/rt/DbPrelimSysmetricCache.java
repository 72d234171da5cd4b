package oracle.sysman.emo.perf.metric.rt;

import java.util.Date;
import java.util.Vector;

import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.TMPropertyValue;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

/**
 * Base for sysmetric-backed metrics that cut agent history into fixed 30 second samples.
 */
public abstract class DbPrelimSysmetricCache extends MetricCached
{
  /**
   * Returns the metric tag
   */
  abstract protected String getMetricName();
  abstract protected MetricResult createEmptyMetric(long ts);

  protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
  {
    if (clientContext == null)
      return null;   // don't do anything on empty context
    PrelimMetricCollectorTarget target = (PrelimMetricCollectorTarget) getCollectorThread().getTarget();
    EmergPerfDataCollCtxt ctxt = (EmergPerfDataCollCtxt) clientContext;
    if (omsTargetTzDelta == null)
      omsTargetTzDelta = target.getOmsTargetTzDelta();

    // Databases older than 11.2.0.2.0 are not collected.
    if (VersionUtil.compareVersion(ctxt.getDbVersion(), "11.2.0.2.0") < 0)
      return null;
    long interval = _DEFAULT_SAMPLE_INTERVAL;
    //lastSampleEndTime is 0 until a sample list has been created
    if (lastSampleEndTime == 0) {
      currSampleDuration = interval;
    }
    else {
      currSampleDuration = collectDate.getTime() - lastSampleEndTime;
      PrelimMetricCollectorThread.s_log.finer(getMetricName() + "  now - lastSampleEndTime : " + collectDate.getTime() + "-" + lastSampleEndTime + "=" + currSampleDuration);
      PrelimMetricCollectorThread.s_log.finer(getMetricName() + "  Adding previously discardedInterval: " + currSampleDuration + "+" + discardedInterval
                  + "=" + (currSampleDuration + discardedInterval));
      currSampleDuration += discardedInterval;
      if (currSampleDuration < interval) {
        PrelimMetricCollectorThread.s_log.finer(getMetricName() + "  Skipping this collection because duration " + currSampleDuration + "<" + interval);
        return null;
      }
    }
    // Until a sample list has been created, currSampleDuration is one default interval, so at
    // most one sample is cached.
    MetricResult res = _queryForMetric(currSampleDuration, collectDate.getTime());

    if (res != null && res.getValueRows() != null && res.getValueRows().size() > 0) {
      ValueRow row = (ValueRow) res.getValueRows().get(0);
      if (row.getValues() == null || row.getValues().size() == 0)
        return res;     //return the result without any data instead of null
      if (interval > _DEFAULT_SAMPLE_INTERVAL) {
        interval = _DEFAULT_SAMPLE_INTERVAL;
      }
      Vector resultList = _createMetricResultList(res, currSampleDuration, interval, collectDate.getTime());
      _setMetricResult(resultList);
    }
    return res;
  }

  /**
   * Does an initial pre-population of a metric history
   * It currently always pre-populates from HISTORY_DURATION of System metric
   */
  protected boolean prePopulate()
  {
    try {
      EmergPerfDataCollCtxt ctxt = (EmergPerfDataCollCtxt) this.getContext();
      if (ctxt == null)
        return false;
      // Rounds the current time down to a whole minute, e.g. 125500 ms becomes 120000 ms, so
      // history windows start on minute boundaries.
      long histReqTime = System.currentTimeMillis() / 1000 * 1000;
      histReqTime = (histReqTime / (60 * 1000)) * (60 * 1000);
      PrelimMetricCollectorTarget target = (PrelimMetricCollectorTarget) getCollectorThread().getTarget();
      if (omsTargetTzDelta == null)
        omsTargetTzDelta = target.getOmsTargetTzDelta();

      // History covers one hour by default, ending at the rounded request time.
      MetricResult res = _queryForMetric(historyDuration, histReqTime);
      //Means there is no Values in Oracle Metric
      if (res != null && res.getValueRows() != null && res.getValueRows().size() > 0) {
        ValueRow row = (ValueRow) res.getValueRows().get(0);
        if (row.getValues() == null || row.getValues().size() == 0)
          return false;
      }
      // res may be null here when the context vanished or the version is too old; the list
      // builder then throws and the catch below returns false.
      Vector history = _createMetricResultList(res, historyDuration, _DEFAULT_SAMPLE_INTERVAL, histReqTime);
      if (history.size() <= 0)
        return false;
      setMetricHistory(history);
    }
    catch (Exception e) {
      PrelimMetricCollectorThread.s_log.severe(e.getMessage(), e);
      return false;
    }
    return true;
  }

  /**
   * Pre-population is tried only once per instance, even when the first try fails; later calls
   * return false.
   */
  public boolean prePopulateOnce()
  {
    if (getContext() == null)
      return false;
    boolean prePopulateSuccess = false;
    if (!m_prePopulated) {
      prePopulateSuccess = prePopulate();
      m_prePopulated = true;
    }

    return prePopulateSuccess;
  }

  /**
   * Queries the agent for the metric values of the given duration ending at the given request time.
   */
  private MetricResult _queryForMetric(long duration, long metricReqTime) throws Exception
  {
    EmergPerfDataCollCtxt ctxt = (EmergPerfDataCollCtxt) this.getContext();
    if (ctxt == null)
      return null;

    if (VersionUtil.compareVersion(ctxt.getDbVersion(), "11.2.0.2.0") < 0)
      return null;

    MetricID metricId = MetricID.generateID(TargetID.generateID(ctxt.getTargetType(), ctxt.getTargetName()), this.getMetricName());
    TMMetricInput input = new TMMetricInput();
    PrelimMetricCollectorTarget target = (PrelimMetricCollectorTarget) getCollectorThread().getTarget();
    // The client is taken from the current context on every query.
    m_clnt = ctxt.getTMClient();
    input.setUserPropertyValue("SYSDBAUserName", new TMPropertyValue(ctxt.getSYSDBAUserName(), Boolean.TRUE));
    input.setUserPropertyValue("SYSDBAPassword", new TMPropertyValue(ctxt.getSYSDBAPassword(), Boolean.TRUE));
    input.setUserPropertyValue(_DURATION_PROP_NAME, new TMPropertyValue("" + duration));
    input.setUserPropertyValue(_METRIC_REQUEST_PROP_NAME, new TMPropertyValue("" + metricReqTime));
    TMCollectionResult tmRes = m_clnt.getMetricCollectionResult(metricId, input, false);
    return new MetricResult(tmRes);
  }

  /**
   * Returns a Vector of MetricResult objects after extracting the result set into the given interval
   */
  private Vector _createMetricResultList(MetricResult res, long duration, long interval, long collTime)
  {
    Vector rows = res.getValueRows();
    Vector<MetricResult> history = new Vector<MetricResult>();
    PrelimMetricCollectorThread.s_log.fine(this.getMetricName() + " collection - duration,interval " + duration + ", " + interval);

    int j = 0;
    // Whole intervals only, e.g. 95000 ms at 30000 ms gives 3 samples; the remainder becomes
    // discardedInterval.
    long numSamples = duration / interval;
    PrelimMetricCollectorThread.s_log.fine(this.getMetricName() + "- numsamples " + numSamples);
    boolean createEmptyMetricRes = false;
    long startTime = collTime - duration;
    for (int i = 0; i < numSamples; i++) {
      long currSampleEndTime = startTime + (i + 1) * interval;
      //Skip over any rows of data belonging to previous samples
      for (; j < rows.size(); j++) {
        ValueRow sampleRow = (ValueRow) rows.get(j);
        long sampleTS = Long.parseLong((String) sampleRow.getValue(0));
        if (sampleTS >= currSampleEndTime)
          break;
      }
      //Then we have encountered valRow which falls at end of sample period.
      //We need the next valRow to line up exactly at sample boundary
      //First make sure some value exists before currentSampleEnd
      //then check for validity of valRow only if the next value exists
      ValueRow valRow = null;
      if (j < rows.size()) {
        ValueRow row = (ValueRow) rows.get(j);
        long sampleTime = Long.parseLong((String) row.getValue(0));
        // The first row at or after the sample end is used when it is less than 60 s late; a
        // larger gap yields a zero-filled empty sample instead.
        if (sampleTime - currSampleEndTime < 60000)//we allow max jitter of 60 seconds
          valRow = row;
        else
          createEmptyMetricRes = true;
      }
      else
      //we might have received end of table.So check if last Sample fits in sample window
      if (rows.size() > 0) {
        ValueRow row = (ValueRow) rows.lastElement();
        long sampleTime = Long.parseLong((String) row.getValue(0));
        if (currSampleEndTime - sampleTime < 60000)//we allow max jitter of 60000 millisec
          valRow = row;
      }
      if (createEmptyMetricRes) {
        MetricResult newRes = createEmptyMetric(currSampleEndTime);
        history.add(newRes);
        createEmptyMetricRes = false;
      }
      else
      if (valRow != null) {
        MetricResult newRes = new MetricResult();
        newRes.setTypeHdr(this.getTypeHeader());
        newRes.addValueRow(valRow);
        newRes.setComputeTime(currSampleEndTime - omsTargetTzDelta);
        history.add(newRes);
      }
    }
    if (history.size() > 0) {
      // Leftover time after the last full sample is carried into the next collection, e.g.
      // collTime 100000 with last sample at 90000 leaves 10000.
      long lastSampleTS = history.lastElement().getComputeTime() + omsTargetTzDelta;
      discardedInterval = collTime - lastSampleTS;
      // lastSampleEndTime stays 0 until a list with at least one sample is built, which keeps the
      // first-collection path active.
      lastSampleEndTime = collTime; //Note: We are recording end time irrespective of whether it starts at boundary
      PrelimMetricCollectorThread.s_log.fine(this.getMetricName() + " -- firstSampleTime, lastSampleTime, :" + (startTime + interval) + "," + lastSampleTS);
    }
    PrelimMetricCollectorThread.s_log.finer(this.getMetricName() + " discardedInterval- " + discardedInterval);
    return history;
  }

  protected abstract TypeHeader getTypeHeader();
  
  private void _setMetricResult(Vector samples)
  {
    int size = samples.size();
    if (size > 0) {
      for (int i = 0; i < size; i++) {
        MetricResult res = (MetricResult) samples.get(i);
        long sampleTime = res.getComputeTime();
        super.setMetricResultAtTime(res, sampleTime);
      }
    }
  }

  //private data
  protected Long omsTargetTzDelta = null;
  private TMClient m_clnt = null;
  private String m_targetName;
  private String m_targetType;
  private long lastSampleEndTime = 0, discardedInterval = 0, historyDuration = _DEFAULT_HISTORY_DURATION, currSampleDuration = 0;
  private final static String _HISTORY_FLAG_PROP = "HistoryFlag";

  private static long _DEFAULT_HISTORY_DURATION = 3600000;//1 hour
  private static long _DEFAULT_SAMPLE_INTERVAL = 30000;//30 seconds
  private final static String _DURATION_PROP_NAME = "Duration";
  private final static String _METRIC_REQUEST_PROP_NAME = "MetricReqEpochTime";
  private long lastendtime;
}
