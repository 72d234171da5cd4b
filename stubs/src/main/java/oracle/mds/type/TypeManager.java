// Stand-in for the class oracle.mds.type.TypeManager of the metadata services (the metadata services are not available here): the registry of element types (none are registered here).
package oracle.mds.type;

public class TypeManager {
    public TypeManager() {}
}
