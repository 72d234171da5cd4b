// Stand-in for the class oracle.mds.config.CustConfig of the MDS metadata services (the framework is not available here).
package oracle.mds.config;

public class CustConfig {
}
