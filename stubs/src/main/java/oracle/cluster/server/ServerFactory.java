// Stand-in for the vendor library class oracle.cluster.server.ServerFactory (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.server;

public class ServerFactory {

    public static ServerFactory getInstance() {
        throw new UnsupportedOperationException("ServerFactory.getInstance needs the vendor library oracle.cluster.server, which is not available here");
    }

    public ServerGroup getServerGroup(String name) {
        throw new UnsupportedOperationException("ServerFactory.getServerGroup needs the vendor library oracle.cluster.server, which is not available here");
    }

    public java.util.List getServerGroups() {
        throw new UnsupportedOperationException("ServerFactory.getServerGroups needs the vendor library oracle.cluster.server, which is not available here");
    }

    public Server getServer(String name) {
        throw new UnsupportedOperationException("ServerFactory.getServer needs the vendor library oracle.cluster.server, which is not available here");
    }
}
