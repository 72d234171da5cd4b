/*
 * Gives English step titles for file transfers between on-premise hosts, cloud hosts and cloud
 * gateways, plus names and descriptions of the source and destination credential sets. Its keys
 * are exactly the string values of the constants in MasterFileTransferMsgID, so code can pass
 * those constants to the bundle lookup instead of literals.
 */
package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

public class MasterFileTransferMsg extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Several keys share one title, for example five resolve to "Transfer File", and each *_DESC
     * text is its *_NAME text with a trailing period. A key absent here makes getString throw
     * MissingResourceException, so a new constant in MasterFileTransferMsgID needs a matching row.
     */
    static final Object[][] contents = {
    		{"MasterFileTransfer_dbDGFileTransfer","Transfer File"},
    		{"MasterFileTransfer_initialization","Initialization"},
            {"MasterFileTransfer_transferFileNonOPCToNonOPC","Transfer File"},
            {"MasterFileTransfer_transferFile","Transfer File"},
            {"MasterFileTransfer_FileTransfer","Transfer File"},
            {"MasterFileTransfer_transferBetweenNonOPCHosts","Transfer File"},
            {"MasterFileTransfer_sshTransferFromNonOPCToNonOPC", "Transfer File Between on-premise Hosts"},
            {"MasterFileTransfer_transferFromNonOPCToOPC", "Transfer File From on-premise Host to Cloud Host"},
            {"MasterFileTransfer_transferFromNonOPCToOPCForwarder", "Transfer File From on-premise Host to Cloud Gateway"},
            {"MasterFileTransfer_transferFromSourceToDestinationForwarder", "Transfer File From on-premise Host to Cloud Gateway"},
            {"MasterFileTransfer_DBHybridFileTransferForwarderToOPC", "Transfer File From Cloud Gateway to Cloud Host"},
            {"MasterFileTransfer_DBHybridFileTransferWithSSHCreds", "Transfer File with SSH Credentials"},
            {"MasterFileTransfer_DBHybridFileTransferOPCToOPC", "Transfer File Within Cloud Hosts"},
            {"MasterFileTransfer_transferFromOPCToNonOPC", "Transfer File From Cloud Host to on-premise Host"},
            {"MasterFileTransfer_transferFromOPCToOPC", "Transfer File Within Cloud Hosts"},
            {"SRC_FORWARDER_CREDS_NAME", "Source Credentials"},
            {"DEST_FORWARDER_CREDS_NAME", "Destination Cloud Gateway Credentials"},
            {"SOURCE_CREDS_NAME", "Source Cloud Gateway Credentials"},
            {"DEST_CREDS_NAME", "Destination Credentials"},
            {"SRC_FORWARDER_CREDS_DESC", "Source Credentials."},
            {"DEST_FORWARDER_CREDS_DESC", "Destination Cloud Gateway Credentials."},
            {"SOURCE_CREDS_DESC", "Source Cloud Gateway Credentials."},
            {"DEST_CREDS_DESC", "Destination Credentials."}
    };
}
