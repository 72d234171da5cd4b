// SKELETON stand-in for the vendor library class oracle.net.common.netObject.DList.
package oracle.net.common.netObject;

public class DList {
}
