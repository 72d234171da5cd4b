// SKELETON stand-in for the vendor library class oracle.cluster.server.Server.
package oracle.cluster.server;

public class Server {
}
