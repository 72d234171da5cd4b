// Stand-in for the vendor library class oracle.cloud.storage.exception.CloudExceptionType (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cloud.storage.exception;

public class CloudExceptionType {

    public static final int SYSTEM_ERROR = 0;
}
