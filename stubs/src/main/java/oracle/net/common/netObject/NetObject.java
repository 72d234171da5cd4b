// SKELETON stand-in for the vendor library class oracle.net.common.netObject.NetObject.
package oracle.net.common.netObject;

public class NetObject {
}
