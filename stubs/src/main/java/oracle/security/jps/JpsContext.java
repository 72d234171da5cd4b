// SKELETON stand-in for the vendor library class oracle.security.jps.JpsContext.
package oracle.security.jps;

public class JpsContext {
}
