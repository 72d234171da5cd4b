// Stand-in for the vendor network class oracle.net.common.netObject.Service: a generic service entry of a directory.
package oracle.net.common.netObject;

public class Service extends NetObject {
    public Service(String name) {
        super(name);
    }
}
