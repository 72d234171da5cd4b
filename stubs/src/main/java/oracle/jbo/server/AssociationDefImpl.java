// Stand-in for the ADF Business Components class oracle.jbo.server.AssociationDefImpl (the framework is not available here).
package oracle.jbo.server;

public class AssociationDefImpl {
    private String name;
    public AssociationDefImpl() { }
    public AssociationDefImpl(String name) { this.name = name; }
    public String getName() { return name; }
}
