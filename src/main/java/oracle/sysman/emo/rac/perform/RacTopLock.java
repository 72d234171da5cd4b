package oracle.sysman.emo.rac.perform;

import oracle.sysman.emo.perf.bean.lock.TopLock;

public class RacTopLock extends TopLock
{

  /*
   * RAC Name of the metric that we want to use
   */
  protected
  String getMetricName(int showSessionLevelDataInt)
  {
    String metricName;

    // The session-level argument is ignored, and the RAC metric is always used.
    metricName = "RAC_LOCK";

    return metricName;
  }

  
  protected boolean showInstName()
  {
    return true;
  }
    
  public boolean getIs10iOrHigher()
  {
   // Always false for the RAC lock view, whatever the database version.
   return false;
  }

  // override to return RAC-specific page.
  protected  String getCancelURL()
  {
    // The target name and type are concatenated into the URL without encoding.
    return getContextPath()+ "/console/rac/racLock?event=doLoad&viewBy=blockingLocks&target="+
    this.getTargetName() +"&type="+
    this.getTargetType();
  }


}
