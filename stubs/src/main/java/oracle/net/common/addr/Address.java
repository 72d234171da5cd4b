// SKELETON stand-in for the vendor library class oracle.net.common.addr.Address.
package oracle.net.common.addr;

public class Address {
}
