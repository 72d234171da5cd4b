// SKELETON stand-in for the vendor library class oracle.net.config.Listener.
package oracle.net.config;

public class Listener {
}
