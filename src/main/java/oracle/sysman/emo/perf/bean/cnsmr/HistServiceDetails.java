/*
 * Service details whose module panel is the historical top-modules bean.
 */
package oracle.sysman.emo.perf.bean.cnsmr;

public class HistServiceDetails extends ServiceDetails
{   
  
  public HistServiceDetails() {
    m_moduleDetails = new HistServiceModuleBean(this);
  }
}
