// SKELETON stand-in for the vendor library class oracle.net.nl.NVFactory.
package oracle.net.nl;

public class NVFactory {
}
