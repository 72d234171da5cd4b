// SKELETON stand-in for the vendor library class oracle.net.common.netObject.ConnectData.
package oracle.net.common.netObject;

public class ConnectData {
}
