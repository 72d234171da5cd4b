// SKELETON stand-in for the vendor library class oracle.jrf.ServerPlatformSupport.
package oracle.jrf;

public class ServerPlatformSupport {
}
