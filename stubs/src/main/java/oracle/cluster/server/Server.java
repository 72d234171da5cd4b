// Stand-in for the vendor library class oracle.cluster.server.Server (the library is not available here).
package oracle.cluster.server;

public class Server {
}
