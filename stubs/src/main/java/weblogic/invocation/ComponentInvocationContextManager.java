// Stand-in for the vendor library class weblogic.invocation.ComponentInvocationContextManager (outside the application server there is one global invocation context).
package weblogic.invocation;

public class ComponentInvocationContextManager {

    private static final ComponentInvocationContextManager INSTANCE = new ComponentInvocationContextManager();

    public static ComponentInvocationContextManager getInstance() {
        return INSTANCE;
    }

    public ComponentInvocationContext getCurrentComponentInvocationContext() {
        return new ComponentInvocationContext();
    }
}
