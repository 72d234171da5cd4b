// SKELETON stand-in for the vendor library class weblogic.invocation.ComponentInvocationContextManager.
package weblogic.invocation;

public class ComponentInvocationContextManager {
}
