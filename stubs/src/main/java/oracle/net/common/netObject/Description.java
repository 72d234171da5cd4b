// SKELETON stand-in for the vendor library class oracle.net.common.netObject.Description.
package oracle.net.common.netObject;

public class Description {
}
