package oracle.sysman.emo.perf.bean.activity;

/** 
  * Bean interface for use with the Sevice Transaction Details Drilldown class.
  */
public interface ServiceActivityDetails extends MultiTabClassActivityDetails {

  /** 
   * Sets the service name
   *
   * @param service  The service name.
   */
  public void setService(String service);

  /** 
   * Returns the service name
   *
   * @return   String representation of the service name.
   */
  public String getService();


  /** 
   * Sets the service hash
   *
   * @param serviceHash  The service hash.
   */
  public void setServiceHash(long serviceHash);

  /** 
   * Returns the service hash
   *
   * @return   long representation of the service hash.
   */
  public long getServiceHash(); 
}
