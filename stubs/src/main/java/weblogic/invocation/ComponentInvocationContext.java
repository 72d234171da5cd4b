// Stand-in for the application server class weblogic.invocation.ComponentInvocationContext; outside the server there is
// one global context, with no partition.
package weblogic.invocation;

public class ComponentInvocationContext {
    public String getPartitionId() {
        return null;
    }

    public String getPartitionName() {
        return "DOMAIN";
    }
}
