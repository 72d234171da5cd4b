// Stand-in for the class oracle.mds.core.MDSSession of the MDS metadata services (the framework is not available here).
package oracle.mds.core;

public class MDSSession {
}
