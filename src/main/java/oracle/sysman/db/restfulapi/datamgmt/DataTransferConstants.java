/*
 * Holds the resource path and the parameter keys that the transfer API puts into the map it
 * submits; the private constructor keeps the class from being instantiated.
 */
package oracle.sysman.db.restfulapi.datamgmt;

public final class DataTransferConstants {
    public static final String DATA_ENTRY_POINT = "data";
    /**
     * Resolves to "data/transfer", the path of the transfer resource.
     */
    public static final String TRANSFER_ENTRY_POINT = DATA_ENTRY_POINT + "/transfer";
    public static final String SOURCE_LOCATION = "SOURCE_LOCATION";
    public static final String SRC_HOST = "SRC_HOST";
    public static final String SRC_HOST_CREDS = "SRC_HOST_CREDS";
    public static final String DEST_HOST = "DEST_HOST";
    public static final String DEST_HOST_CREDS = "DEST_HOST_CREDS";
    public static final String DEST_LOCATION = "DEST_LOCATION";
    public static final String IS_SOURCE_OPC = "IS_SOURCE_OPC";
    public static final String IS_DESTINATION_OPC = "IS_DESTINATION_OPC";

    private DataTransferConstants() {
    }
}
