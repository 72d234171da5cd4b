/*
 * The two kinds of node a Cluster can wrap.
 */
package oracle.sysman.wlm.xml.policyset;

public enum ClusterType {
	MASFarm, CRSCluster
}
