// SKELETON stand-in for the vendor library class oracle.security.jps.JpsContextFactory.
package oracle.security.jps;

public class JpsContextFactory {
}
