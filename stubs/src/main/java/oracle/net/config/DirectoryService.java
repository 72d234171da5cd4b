// SKELETON stand-in for the vendor library class oracle.net.config.DirectoryService.
package oracle.net.config;

public class DirectoryService {
}
