// SKELETON stand-in for the vendor library class oracle.net.common.netObject.Service.
package oracle.net.common.netObject;

public class Service {
}
