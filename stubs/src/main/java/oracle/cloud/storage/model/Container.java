// SKELETON stand-in for the vendor library class oracle.cloud.storage.model.Container.
package oracle.cloud.storage.model;

public class Container {
}
