// SKELETON stand-in for the vendor library class oracle.security.misc.Checksum.
package oracle.security.misc;

public class Checksum {
}
