// SKELETON stand-in for the vendor library class oracle.net.common.netObject.ServiceAlias.
package oracle.net.common.netObject;

public class ServiceAlias {
}
