/*
 * Holds a type and name set once at construction and returns them unchanged through the management
 * getters, which never actually throw.
 */
package oracle.sysman.emaas.cos.service.rest.monitoring.target;

public class EMTargetMXBeanImpl implements EMTargetMXBean {
  private String m_targetType = "";
  private String m_name = "";

  public EMTargetMXBeanImpl(String targetType, String name) {
    m_targetType = targetType;
    m_name = name;
  }

  public String getName() throws Exception {
    return m_name;
  }

  public String getEMTargetType() throws Exception {
    return m_targetType;
  }

}
