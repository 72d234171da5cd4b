package oracle.sysman.emo.config.netconfig;

import org.apache.log4j.Category;

public class NetConfigUtil
{
   // Logging mechanism
    private static final Category s_log = Category.getInstance(NetConfigUtil.class);

    /**
     * Private utility function to register database with listener - static registration
     */
    private static void doStaticRegistration(NetworkUtil netConfig, String listenerName,
                                             String sid, String oracleHome,
                                             String globalDbName, boolean addToTns) throws Exception{

        // Adds a SID entry for the database under this listener in listener.ora.
        netConfig.addSidToListener(listenerName, globalDbName, oracleHome, sid);
        if (addToTns) {
            // Also add a tnsnames.ora entry for the listener
            netConfig.addTNSEntry(listenerName, globalDbName, false);
        }
    }

    /**
     * Given the following parameters create a TCP listener.
     *        param host                    - IP address / host name which will be used for creating listener
     *        param listenerName            - Name of the listener
     *        param port                    - Port, the new listener will run
     *        param listenerFilePath        - Location of the lilstener.ora file which needs to updated
     *        param tnsNamesFilePath        - Location of the tnsnames.ora file which needs to updated
     *        param sqlnetFilePath          - Location of the sqlnet.ora file
     *        param doStaticRegistration    - true, if listener needs to be statically registered with database
     *        param addListenerToTns        - true, if listener needs to be added to tnsnames.ora/sqlnet.ora
     */
    public static void createNewTCPListenerAndRegisterDB(
                                        String  host,
                                        String  listenerName, String port,
                                        String  listenerFilePath,
                                        String  tnsNamesFilePath,
                                        String  sqlnetFilePath,
                                        String  sid,
                                        String oracleHome,
                                        String  globalDBName,
                                        boolean doStaticRegistration,
                                        boolean addListenerToTns) throws Exception
    {
            // File slots: 3 listener.ora, 0 tnsnames.ora, 2 sqlnet.ora. tnsnames.ora is bound only
            // when addListenerToTns is true, since only then are entries written there.
            NetworkUtil netConfig = new NetworkUtil("");
            netConfig.setBestAddrHost(host);
            netConfig.setFilename(3, listenerFilePath);
            if (addListenerToTns)
                        netConfig.setFilename(0, tnsNamesFilePath);
            netConfig.setFilename(2, sqlnetFilePath);

            // Any clash on name or port at this host throws instead of changing the files.
            if (!netConfig.doesListenerExist(listenerName, port, host))
            {
            netConfig.addTCPAddress(listenerName, host, port);
            // Static registration is silently skipped when the global name or Oracle home is null,
            // even if it was requested.
            if (doStaticRegistration && globalDBName != null && oracleHome != null){
                doStaticRegistration(netConfig,listenerName, sid,
                                     oracleHome, globalDBName, addListenerToTns);
            }
            if (addListenerToTns) {
                // The LOCAL_LISTENER alias comes from the SID and gets the default domain added,
                // so it matches how sqlnet.ora resolves names.
                String localListenerName = NetworkUtil.getLocalListenerEntryName(sid);
                String listenerAlias = netConfig.appendDefaultDomain(localListenerName);
                if (s_log.isDebugEnabled()) {
                    s_log.debug("NetConfigUtil.configureListener(): Local listener name in tnsnames.ora: "+
                                listenerAlias);
                }
                // Add the local listener alias entry for this listener in tnsnames.ora
                netConfig.addLocalListenerEntry(new String[] { listenerName }, listenerAlias);
            }
        }
        else
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Listener with the name " + listenerName +
                            " or using the port " + port + " already exists");
            }
            throw new Exception("Listener with the name " + listenerName +
                                             " or using the port " + port + " already exists");
        }
    }

    /**
     * Given the parameters to delete a listener
     * param listenerName            - Name of the listener
     * param listenerFilePath        - Location of the lilstener.ora file which needs to updated
     */
    public static void deleteListener(String listenerName,
                                                                            String  listenerFilePath) throws Exception
    {
            // Only listener.ora is bound, so no tnsnames.ora entries for this listener are
            // removed.
            NetworkUtil netConfig = new NetworkUtil("");
            netConfig.setFilename(3, listenerFilePath);
            netConfig.deleteListener(listenerName);
    }
}
