// SKELETON stand-in for the vendor library class oracle.net.common.netObject.DBService.
package oracle.net.common.netObject;

public class DBService {
}
