// Stand-in for the vendor storage client enum oracle.cloud.storage.exception.CloudExceptionType.
package oracle.cloud.storage.exception;

public enum CloudExceptionType {
    SYSTEM_ERROR, CLIENT_ERROR
}
