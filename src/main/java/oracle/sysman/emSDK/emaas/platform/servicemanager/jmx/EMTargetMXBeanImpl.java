/*
 * Holds the values the MXBean reports over JMX: the name passed to the constructor, and a target
 * type that is set only through withEMTargetType. Each with-method returns this, so the calls can
 * be chained.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.jmx;

public class EMTargetMXBeanImpl implements EMTargetMXBean {


    private String m_name = null;
    private String m_target_type = null;

    public EMTargetMXBeanImpl(String name) {
        m_name = name;
    }

    public String getName() throws Exception {
        return m_name;
    }


    public String getEMTargetType() throws Exception {
        return m_target_type;
    }

    public EMTargetMXBeanImpl withName(String m_name) {
        this.m_name = m_name;
        return this;
    }

    public EMTargetMXBeanImpl withEMTargetType(String m_target_type) {
        this.m_target_type = m_target_type;
        return this;
    }

}
