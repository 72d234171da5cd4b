/*
 * Holds one instance's name, target type, EMD URL and instance number, which PrelimAshBean reads
 * when it queries that instance.
 */
package oracle.sysman.emo.perf.bean.emergencyADDM;

public class InstanceInfo
{
  public static String RAC_TYPE = "rac_database";
  public static String INST_TYPE = "oracle_database";
  
  public String m_instanceName = null;
  public String m_instanceType = null;
  public String m_instEmdUrl = null;
  public String m_instanceNumber = null;
  
  public InstanceInfo(String instName, String instType, String instEmdUrl, String instNum)
  {
    m_instanceName = instName;
    m_instanceType = instType;
    m_instEmdUrl = instEmdUrl;
    m_instanceNumber = instNum;
  }
}
