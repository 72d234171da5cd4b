// Stand-in for the class oracle.mds.type.TypeKey of the MDS metadata services (the framework is not available here).
package oracle.mds.type;

public class TypeKey {
}
