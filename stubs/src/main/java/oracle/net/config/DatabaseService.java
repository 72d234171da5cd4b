// SKELETON stand-in for the vendor library class oracle.net.config.DatabaseService.
package oracle.net.config;

public interface DatabaseService {
}
