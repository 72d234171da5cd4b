// SKELETON stand-in for the vendor library class oracle.cluster.nodeapps.Endpoints.
package oracle.cluster.nodeapps;

public class Endpoints {
}
