// SKELETON stand-in for the vendor library class oracle.net.nl.NVPair.
package oracle.net.nl;

public class NVPair {
}
