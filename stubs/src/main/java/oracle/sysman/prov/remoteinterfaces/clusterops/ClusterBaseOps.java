// Stand-in for the cluster remote-operations library class oracle.sysman.prov.remoteinterfaces.clusterops.ClusterBaseOps (the library is not available here).
package oracle.sysman.prov.remoteinterfaces.clusterops;

import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.exception.NodesAliveException;
import oracle.sysman.prov.remoteinterfaces.exception.UserEquivalenceException;

/** Checks run across the nodes of a cluster; they need the cluster remote-operations library. */
public class ClusterBaseOps {
    private static final ClusterBaseOps INSTANCE = new ClusterBaseOps();

    public static ClusterBaseOps getInstance() throws FatalException {
        return INSTANCE;
    }

    public void areNodesAliveEx(String[] nodes, int timeoutSeconds, boolean checkPing, boolean checkSsh,
                                boolean checkRsh) throws FatalException, NodesAliveException {
        throw new FatalException("PROV-16000", "Node reachability checks are not available here");
    }

    public void validateSSHEquivalence(String[] nodes, String user) throws FatalException, UserEquivalenceException {
        throw new FatalException("PROV-16000", "SSH user equivalence checks are not available here");
    }

    /** Releases the connections the checks opened. */
    public void shutdown() {
    }
}
