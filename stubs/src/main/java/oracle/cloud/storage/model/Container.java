// Stand-in for the vendor storage client class oracle.cloud.storage.model.Container: a named container.
package oracle.cloud.storage.model;

public class Container {
    private final String name;

    public Container(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
