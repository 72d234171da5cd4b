// SKELETON stand-in for the vendor library class oracle.jrf.ServerPlatformSupportFactory.
package oracle.jrf;

public class ServerPlatformSupportFactory {
}
