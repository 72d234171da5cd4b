// Stand-in for the vendor library class oracle.net.common.netObject.Service (the library is not available here).
package oracle.net.common.netObject;

public class Service extends NetObject {
}
