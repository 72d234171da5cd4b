// SKELETON stand-in for the vendor library class oracle.cloud.storage.model.QueryOption.
package oracle.cloud.storage.model;

public class QueryOption {
}
