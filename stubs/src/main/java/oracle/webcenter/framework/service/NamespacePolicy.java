// Stand-in for the vendor library class oracle.webcenter.framework.service.NamespacePolicy (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.webcenter.framework.service;

public class NamespacePolicy {

    public static String MOType;
}
