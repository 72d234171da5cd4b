// SKELETON stand-in for the vendor library class oracle.net.common.netObject.NetService.
package oracle.net.common.netObject;

public class NetService {
}
