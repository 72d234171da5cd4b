// SKELETON stand-in for the vendor library class oracle.net.common.netObject.AddressList.
package oracle.net.common.netObject;

public class AddressList {
}
