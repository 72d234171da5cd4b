// Stand-in for the vendor library class weblogic.management.configuration.TargetMBean (the library is not available here: operations that would need it throw UnsupportedOperationException).
package weblogic.management.configuration;

public class TargetMBean {

    public String getName() {
        throw new UnsupportedOperationException("TargetMBean.getName needs the vendor library weblogic.management.configuration, which is not available here");
    }

    public String getServerNames() {
        throw new UnsupportedOperationException("TargetMBean.getServerNames needs the vendor library weblogic.management.configuration, which is not available here");
    }
}
