// SKELETON stand-in for the vendor library class oracle.ldap.util.LDIFRecord.
package oracle.ldap.util;

public class LDIFRecord {
}
