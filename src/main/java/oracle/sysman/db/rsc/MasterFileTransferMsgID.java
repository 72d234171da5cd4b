/*
 * Declares one string constant per key of the MasterFileTransferMsg bundle, 23 in all, each
 * holding its own name as its value. Using these constants rather than typed literals lets the
 * compiler catch a misspelled key, while the bundle itself still decides the displayed text.
 */
package oracle.sysman.db.rsc;

/**
 * Only static constants are declared; the class holds no state and the bundle does not refer to
 * it, so the two key lists stay in step only by hand.
 */
public class MasterFileTransferMsgID {
    /**
     * Because these are compile-time constants, their values are inlined into the classes that use
     * them, so changing a value here takes effect elsewhere only after those classes are
     * recompiled.
     */
    public static final String MasterFileTransfer_dbDGFileTransfer="MasterFileTransfer_dbDGFileTransfer";
    public static final String MasterFileTransfer_initialization="MasterFileTransfer_initialization";
    public static final String MasterFileTransfer_transferFileNonOPCToNonOPC = "MasterFileTransfer_transferFileNonOPCToNonOPC";
    public static final String MasterFileTransfer_transferFile="MasterFileTransfer_transferFile";
    public static final String MasterFileTransfer_FileTransfer="MasterFileTransfer_FileTransfer";
    public static final String MasterFileTransfer_transferBetweenNonOPCHosts="MasterFileTransfer_transferBetweenNonOPCHosts";
    public static final String MasterFileTransfer_sshTransferFromNonOPCToNonOPC = "MasterFileTransfer_sshTransferFromNonOPCToNonOPC";
    public static final String MasterFileTransfer_transferFromNonOPCToOPC = "MasterFileTransfer_transferFromNonOPCToOPC";
    public static final String MasterFileTransfer_transferFromNonOPCToOPCForwarder = "MasterFileTransfer_transferFromNonOPCToOPCForwarder";
    public static final String MasterFileTransfer_transferFromSourceToDestinationForwarder = "MasterFileTransfer_transferFromSourceToDestinationForwarder";
    public static final String MasterFileTransfer_DBHybridFileTransferForwarderToOPC = "MasterFileTransfer_DBHybridFileTransferForwarderToOPC";
    public static final String MasterFileTransfer_DBHybridFileTransferWithSSHCreds = "MasterFileTransfer_DBHybridFileTransferWithSSHCreds";
    public static final String MasterFileTransfer_DBHybridFileTransferOPCToOPC = "MasterFileTransfer_DBHybridFileTransferOPCToOPC";
    public static final String MasterFileTransfer_transferFromOPCToNonOPC = "MasterFileTransfer_transferFromOPCToNonOPC";
    public static final String MasterFileTransfer_transferFromOPCToOPC = "MasterFileTransfer_transferFromOPCToOPC";
    /**
     * The credential keys below drop the MasterFileTransfer_ prefix, matching the last eight rows
     * of the bundle table.
     */
    public static final String SRC_FORWARDER_CREDS_NAME = "SRC_FORWARDER_CREDS_NAME";
    public static final String DEST_FORWARDER_CREDS_NAME = "DEST_FORWARDER_CREDS_NAME";
    public static final String SOURCE_CREDS_NAME = "SOURCE_CREDS_NAME";
    public static final String DEST_CREDS_NAME = "DEST_CREDS_NAME";
    public static final String SRC_FORWARDER_CREDS_DESC = "SRC_FORWARDER_CREDS_DESC";
    public static final String DEST_FORWARDER_CREDS_DESC = "DEST_FORWARDER_CREDS_DESC";
    public static final String SOURCE_CREDS_DESC = "SOURCE_CREDS_DESC";
    public static final String DEST_CREDS_DESC = "DEST_CREDS_DESC";
}
