// Stand-in for the vendor library class weblogic.management.configuration.ResourceGroupMBean (the library is not available here: operations that would need it throw UnsupportedOperationException).
package weblogic.management.configuration;

public class ResourceGroupMBean {

    public weblogic.management.configuration.TargetMBean[] findEffectiveTargets() {
        throw new UnsupportedOperationException("ResourceGroupMBean.findEffectiveTargets needs the vendor library weblogic.management.configuration, which is not available here");
    }

    public Object lookupAppDeployment(String a0) {
        throw new UnsupportedOperationException("ResourceGroupMBean.lookupAppDeployment needs the vendor library weblogic.management.configuration, which is not available here");
    }
}
