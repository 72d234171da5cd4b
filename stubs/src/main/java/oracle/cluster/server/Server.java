// Stand-in for the vendor library class oracle.cluster.server.Server (the library is not available here).
package oracle.cluster.server;

public class Server {

    public String getName() {
        throw new UnsupportedOperationException("Server.getName needs the vendor library oracle.cluster.server, which is not available here");
    }
}
