// Stand-in for the vendor library class oracle.cluster.nodeapps.Endpoints (the library is not available here).
package oracle.cluster.nodeapps;

public class Endpoints {
}
