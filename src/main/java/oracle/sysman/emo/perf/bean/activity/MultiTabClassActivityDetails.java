package oracle.sysman.emo.perf.bean.activity;

/** 
  * Bean interface for use with multi tab activity enabled drilldowns.
  */
public interface MultiTabClassActivityDetails extends MultiTabActivityDetails {
  /** 
   * Sets the wait class this data belongs to.
   *
   * @param  waitClass  The wait class this data belongs to.
  */
  public void setWaitClass(String waitClass);
}
