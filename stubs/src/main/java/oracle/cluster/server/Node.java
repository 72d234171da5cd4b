// SKELETON stand-in for the vendor library class oracle.cluster.server.Node.
package oracle.cluster.server;

public class Node {
}
