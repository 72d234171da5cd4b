/*
 * Stores session detail node lists per instance number for a SubMetric built on a
 * MetricCollectorThread. Setters store a list for an instance and getters read it back, and the
 * forms without an instance number use instance 1. getSample collects nothing here, so the lists
 * arrive only through setSessionDetailNodes.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.util.Date;
import java.util.HashMap;

import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.eng.SubMetric;

import org.w3c.dom.NodeList;

public class PrelimSessDetailSubMetric  extends SubMetric
{
  public PrelimSessDetailSubMetric(MetricCollectorThread metricCollectorThread)
    throws Exception
  {
    super(metricCollectorThread);
  }
  
  protected void getSample(Date collectTime)
    throws Exception
  {
  }
  
 protected void setSessionDetailNodes( NodeList sample, int instanceNumber)
  {
    sessionDetailMap.put(new Integer(instanceNumber), sample);
  }
  
  protected void setSessionDetailNodes( NodeList sample)
  {
    setSessionDetailNodes(sample, 1);
  }
  
  public NodeList getSessionDetailNodes( int instanceNumber)
  {
    // Returns null when no list was stored for that instance.
    return ((NodeList) sessionDetailMap.get(new Integer(instanceNumber)));
  }
  
 public NodeList getSessionDetailNodes()
  {
    return getSessionDetailNodes(1);
  }
  
 private HashMap<Integer, NodeList> sessionDetailMap = new HashMap<Integer, NodeList>();
}
