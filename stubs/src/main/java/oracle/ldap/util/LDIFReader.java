// SKELETON stand-in for the vendor library class oracle.ldap.util.LDIFReader.
package oracle.ldap.util;

public class LDIFReader {
}
