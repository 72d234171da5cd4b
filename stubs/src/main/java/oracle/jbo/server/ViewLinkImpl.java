// Stand-in for the ADF Business Components class oracle.jbo.server.ViewLinkImpl: a named master/detail link.
package oracle.jbo.server;

public class ViewLinkImpl {
    private String name;
    public ViewLinkImpl() { }
    public ViewLinkImpl(String name) { this.name = name; }
    public String getName() { return name; }
}
