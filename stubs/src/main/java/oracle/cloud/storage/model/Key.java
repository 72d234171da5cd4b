// Stand-in for the vendor storage client class oracle.cloud.storage.model.Key: an object's name in its container.
package oracle.cloud.storage.model;

public class Key {
    private final String container;
    private final String key;

    public Key(String container, String key) {
        this.container = container;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getContainerName() {
        return container;
    }

    public String toString() {
        return container + "/" + key;
    }
}
