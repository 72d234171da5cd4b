// Stand-in for the class oracle.mds.config.CustClassListMapping of the MDS metadata services (the framework is not available here).
package oracle.mds.config;

public class CustClassListMapping {
}
