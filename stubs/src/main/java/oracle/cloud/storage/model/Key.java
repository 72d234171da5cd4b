// SKELETON stand-in for the vendor library class oracle.cloud.storage.model.Key.
package oracle.cloud.storage.model;

public class Key {
}
