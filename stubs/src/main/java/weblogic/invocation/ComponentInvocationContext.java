// Stand-in for the application server class weblogic.invocation.ComponentInvocationContext; outside the server there is
// one global context: the domain partition (id "0", name DOMAIN).
package weblogic.invocation;

public class ComponentInvocationContext {
    /** The global (domain) partition's id. */
    public String getPartitionId() {
        return "0";
    }

    public String getPartitionName() {
        return "DOMAIN";
    }
}
