// Stand-in for the vendor library class oracle.cloud.storage.model.Container (the library is not available here).
package oracle.cloud.storage.model;

public class Container {
}
