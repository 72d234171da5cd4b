// SKELETON stand-in for the vendor library class oracle.cluster.server.ServerGroup.
package oracle.cluster.server;

public class ServerGroup {
}
