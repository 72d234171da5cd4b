// Stand-in for the vendor network class oracle.net.common.netObject.NetObject: a named entry of a naming store.
package oracle.net.common.netObject;

public class NetObject {
    private String name;

    public NetObject(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName(Object name) {
        this.name = name == null ? null : name.toString();
    }

    public String toString() {
        return name;
    }
}
