// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.UploadStatusType (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public class UploadStatusType {
    private static final UploadStatusType DONE = new UploadStatusType("DONE");
    private static final UploadStatusType NOT_DONE = new UploadStatusType("NOT_DONE");

    private final String key;

    private UploadStatusType(String key) { this.key = key; }

    public static UploadStatusType getDone() { return DONE; }

    public static UploadStatusType getNotDone() { return NOT_DONE; }

    /** The upload status a revision's row names (UPLOAD_STATUS); none is done. */
    static UploadStatusType fromKey(String key) { return NOT_DONE.key.equalsIgnoreCase(key) ? NOT_DONE : DONE; }

    public String getKey() { return key; }

    public String toString() { return key; }
}
