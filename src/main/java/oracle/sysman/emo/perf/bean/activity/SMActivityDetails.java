package oracle.sysman.emo.perf.bean.activity;

/** 
  * Bean interface for use with the Module Transaction Details Drilldown class.
  */
public interface SMActivityDetails extends MultiTabActivityDetails {
  /** 
   * Sets the module name
   *
   * @param  module  The module name.
  */
  public void setModule(String module);

  /** 
   * Returns the module name
   *
   * @return   String representation of the module name.
  */
  public String getModule();

  /** 
   * Sets the service name
   *
   * @param  service  The service name.
  */
  public void setService(String service);

  /** 
   * Returns the Service name
   *
   * @return   String representation of the Service name.
  */
  public String getService();


  /** 
   * Sets the service hash
   *
   * @param  serviceHash  The service hash.
  */
  public void setServiceHash(long serviceHash);

  /** 
   * Returns the Service hash
   *
   * @return   long representation of the Service hash.
  */
  public long getServiceHash(); 
}
