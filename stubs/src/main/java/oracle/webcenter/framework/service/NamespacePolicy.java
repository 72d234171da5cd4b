// SKELETON stand-in for the vendor library class oracle.webcenter.framework.service.NamespacePolicy.
package oracle.webcenter.framework.service;

public class NamespacePolicy {
}
