// Stand-in for the vendor library class oracle.cloud.storage.model.Key (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cloud.storage.model;

public class Key {

    public Object getKey() {
        throw new UnsupportedOperationException("Key.getKey needs the vendor library oracle.cloud.storage.model, which is not available here");
    }
}
