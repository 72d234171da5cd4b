// SKELETON stand-in for the vendor library class oracle.net.nl.NVNavigator.
package oracle.net.nl;

public class NVNavigator {
}
