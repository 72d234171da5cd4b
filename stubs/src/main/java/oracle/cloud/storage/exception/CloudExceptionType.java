// SKELETON stand-in for the vendor library class oracle.cloud.storage.exception.CloudExceptionType.
package oracle.cloud.storage.exception;

public class CloudExceptionType {
}
