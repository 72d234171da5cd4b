// Stand-in for the class oracle.mds.melement.MElementBeanImpl of the MDS metadata services (the framework is not available here).
package oracle.mds.melement;

public class MElementBeanImpl {
}
