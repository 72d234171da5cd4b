/*
 * Holds the text for the add_avdf_target verb's usage example and description, keyed by the
 * constants in AVDFDiscoveryOMSSideMsgID; the verb loads it by class name with the command's
 * locale.
 */
package oracle.sysman.db.discovery;

import java.util.ListResourceBundle;

public class AVDFDiscoveryOMSSideMsg extends ListResourceBundle {
    // Message key / text pairs
    static final Object[][] contents = {
            {
                    AVDFDiscoveryOMSSideMsgID.AVDF_DISCOVERY_EXAMPLE,
                    "    emcli add_avdf_target -credentials=\"AvMonitorUserName:avadmin;AvMonitorPasswd:password_1\" \n -agent_host=\"host1.example\" [-standby_agent_host=\"host2.example\"] -target_name=\"myavdf\" -target_type=\"oracle_avdf\"  \n " +
                            "-connect_desc=\"(DESCRIPTION=(ENABLE=BROKEN)(RETRY_COUNT=3)(ADDRESS=(PROTOCOL=TCP)(HOST=xx.xx.xx.xx)(PORT=1521))(CONNECT_DATA=(SERVICE_NAME=DBFWDB.DBFWDB)))\" " +
                            "-oracle_home=\"/var/lib/oracle/dbfw\""
            },
            {
                    AVDFDiscoveryOMSSideMsgID.AVDF_DISCOVERY_VERB_DESCR, "Discovers and promotes AVDF target to EM"
             }
    };

    @Override
    protected Object[][] getContents() {
        // Hands ListResourceBundle the static key and text pairs for lookup by key.
        return contents;
    }
}
