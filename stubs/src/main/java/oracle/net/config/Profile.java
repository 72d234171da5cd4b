// SKELETON stand-in for the vendor library class oracle.net.config.Profile.
package oracle.net.config;

public class Profile {
}
