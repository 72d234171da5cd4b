package oracle.sysman.db.dbreplay.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ReplayClientHostConfigurationUtil;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfiguration;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfigurations;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMNativeAgentAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * The View Model data and utilities for the Workload Replay Initiate & Wait page.
 * 
 */
public class ReplayInitiateWaitClientsPageViewModel
{
    
    /**
     * A row of data in the client connection table of the Workload Replay Initiate & Wait page.
     * 
     */
    public static class ClientConnectionTableRow
    {
        private ReplayClientHostConfiguration hostConfiguration;
        private String output;
        
        /**
         * Constructor
         * 
         * @param hostConfiguration the replay client configuration
         */
        public ClientConnectionTableRow(ReplayClientHostConfiguration hostConfiguration)
        {
            this.hostConfiguration = hostConfiguration;
        }
        
        /**
         * Constructor
         * 
         * @param hostName the replay client host name
         */
        public ClientConnectionTableRow(String hostName)
        {
            this.hostConfiguration = ReplayClientHostConfigurationUtil.createDefaultReplayClientHostConfiguration();
            this.hostConfiguration.setHostName(hostName);
            this.hostConfiguration.setClients(0);
            this.hostConfiguration.setConnectedClients(0);
        }

        /**
         * @return the replay client configuration
         */
        public ReplayClientHostConfiguration getHostConfiguration ()
        {
            return this.hostConfiguration;
        }
        
        /**
         * @return the replay client host name
         */
        public String getHostName()
        {
            return this.hostConfiguration.getHostName();
        }
        
        /**
         * @return the OS type of the replay client host.
         */
        public String getHostOsType()
        {
            return this.hostConfiguration.getHostOsType();
        }
        
        /**
         * @return The number of replay clients the user requested to start on this replay client host.
         */
        public int getExpectedClientConnections()
        {
            return this.hostConfiguration.getClients();
        }
        
        /**
         * Set the actual number of connected clients.
         * 
         * @param actualClientCount the number of connected replay clients
         */
        public void setActualClientConnections(int actualClientCount)
        {
            this.hostConfiguration.setConnectedClients(actualClientCount);
        }
        
        /**
         * @return the actual number of connected clients.
         */
        public int getActualClientConnections()
        {
            return this.hostConfiguration.getConnectedClients();
        }
        
        /**
         * @return true if the actual number of connected clients is equal to or greater than the 
         *         number of expected client connections. 
         */
        public boolean isEveryExpectedClientConnected()
        {
            return getActualClientConnections() >= getExpectedClientConnections();
        }
        
        /**
         * Set the output of the start clients script execution.
         * 
         * @param output text output from the start clients script
         */
        public void setOutput(String output)
        {
            this.output = output;
        }
        
        /**
         * Set the output of the start clients script execution.
         * 
         * @param summary a brief message summarizing the contents of the details string
         * @param details detailed list of outputs from the start clients script
         */
        public void setOutput(String summary, String details)
        {
            setOutput(summary + "\n" + details);
        }
        
        /**
         * Set the output indicating that the script to start clients on this replay client
         * failed.
         */
        public void setFailedOutput()
        {
            setOutput(DbreplayUiUtil.getString("FAILED_TO_START_CLIENT"));
        }
        
        /**
         * Set the output indicating that the script to start clients on this replay client
         * failed.
         * 
         * @param details detailed message explaining the reason(s) for the script failure
         */
        public void setFailedOutput(String details)
        {
            setOutput(DbreplayUiUtil.getString("FAILED_TO_START_CLIENT"), details);
        }
        
        /**
         * @return the text output of the start clients script execution.
         */
        public String getOutput()
        {
            return this.output;
        }
    }


    private static final Logger logger = Logger.getLogger(ReplayInitiateWaitClientsPageViewModel.class);
    
    private DbreplayReplay replayProperties;
    private boolean replayPrepared;
    private boolean attemptedPrepareDatabase;
    private boolean attemptedStartClients;
    private boolean startingClients;
    private ArrayList<ClientConnectionTableRow> clientConnectionTableData;

    /**
     * Constructor
     */
    public ReplayInitiateWaitClientsPageViewModel()
    {
        this.clientConnectionTableData = new ArrayList<ClientConnectionTableRow>();
    }

    /**
     * Reset the session state flags of this view model.
     */
    public void initializeData()
    {
        this.attemptedPrepareDatabase = false;
        this.replayPrepared = false;
        this.attemptedStartClients = false;
        this.startingClients = false;
    }

    /**
     * Reset/refresh UI data to look as if wizard had been opened with this connection. 
     * 
     * @param conn connection to the database
     */
    public void reset(EMConnection conn)
    {
        populateClientConnectionTableData();
    }
    
    /**
     * Populate the client connection table with the current replay client hosts.
     */
    private void populateClientConnectionTableData()
    {
        this.clientConnectionTableData.clear();
        try
        {
            // clone the client host configurations since we'll be updating them as clients are started/
            // get connected.
            ReplayClientHostConfigurations clientHostConfigs = ReplayClientHostConfigurationUtil.clone(this.replayProperties.getClientHostConfigurations());
            for (ReplayClientHostConfiguration clientHostConfig : clientHostConfigs.getReplayClientHostConfiguration())
            {
                ClientConnectionTableRow row = new ClientConnectionTableRow(clientHostConfig);
                this.clientConnectionTableData.add(row);
            }
        }
        catch (ReplayClientHostConfigurationUtil.ReplayClientHostConfigurationConversionException e)
        {
            String msg = DbreplayUiUtil.getString("ERR_POPULATING_CLIENT_CONNECTION_TBL");
            DbreplayUiUtil.log(logger, Level.WARNING, msg, e);
            DbreplayUiUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg);
        }
        
        // sort the rows in alphabetical order of host name.
        Collections.sort(this.clientConnectionTableData, new Comparator<ClientConnectionTableRow> () {
            public int compare (ClientConnectionTableRow row1, ClientConnectionTableRow row2)
            {
                return row1.getHostName().compareTo(row2.getHostName());
            }
        });
    }

    /**
     * Start clients for all replay client hosts in the client connection table.
     * 
     * @return true if all clients started successfully; otherwise false. 
     */
    public boolean startClients()
    {
        this.attemptedStartClients = true;
        boolean allClientsStarted = true;
        for (ClientConnectionTableRow row : this.clientConnectionTableData)
        {
            // cannot start clients with incomplete replay client hosts.
            ReplayClientHostConfiguration clientHostConfig = row.getHostConfiguration();
            if (ReplayClientHostConfigurationUtil.isComplete(clientHostConfig))
            {
                boolean clientsStarted = startClients(row);
                allClientsStarted &= clientsStarted;
            }
            else
            {
                allClientsStarted = false;
                row.setFailedOutput(DbreplayUiUtil.getString("CLIENT_NOT_CONFIGURED"));
            }
        }
        return allClientsStarted;
    }

    /**
     * Start clients using the information from the client connection table for this row.
     * 
     * @param row a client connection table row containing the information to start a replay client host.
     * @return true if the clients started successfully; otherwise false.
     */
    private boolean startClients(ClientConnectionTableRow row)
    {
        ReplayClientHostConfiguration clientHostConfig = row.getHostConfiguration();
        
        String hostName = clientHostConfig.getHostName();
        TMClient tmClient = null;
        try
        {
            // construct the TMClient for the replay client host, used to execute the script.
            TargetID targetId = TargetID.generateID("host", hostName);
            tmClient = TMClientFactory.getTMClient(TMClientManager.getInstance().getPluginMetadata().getAgentId(targetId));
        }
        catch (Exception e)
        {
            row.setFailedOutput();
            String msg = String.format("Error constructing target manager for replay client host %s", hostName);
            DbreplayUiUtil.log(logger, Level.WARNING, msg, e);
            return false;
        }
        
        String startClientScript = constructStartClientsScript(clientHostConfig);
        if (!DbreplayUiUtil.isEmpty(startClientScript))
        {
            TMUserDefinedOperation op = new TMUserDefinedOperation("%perlbin%/perl");
            op.setInput(startClientScript); // the script is passed to perl as its input
            op.setPluginId("oracle.sysman.db"); // run the operation under the db plugin
            TMOperationOutput opOutput = op.output();
            
            // construct the credential policy for the replay client host.
            TMAuthScheme hostAuthScheme = null;
            try
            {
                EMCredentialReference hostCredRef = CredentialUtil.getCredentialReference(clientHostConfig.getHostCredentialReferenceGuid());
                EMCredential hostCred = CredentialUtil.getCredential(hostCredRef, hostName, "host");
                if ("HostCreds".equals(hostCred.getCredTypeName()))
                {
                    String hostUsername = CredentialUtil.findAttribute(hostCred, "HostUserName");
                    String hostPassword = CredentialUtil.findAttribute(hostCred, "HostPassword");
                    hostAuthScheme = new TMNativeAgentAuthScheme(hostUsername, hostPassword);
                }
                else if ("HostSSHCreds".equals(hostCred.getCredTypeName()))
                {
                    hostAuthScheme = new TMSSHKeysAuthScheme(new String(hostCred.getAttributeValue("USERNAME")),
                            new String(hostCred.getAttributeValue("SSH_PVT_KEY")),
                            new String(hostCred.getAttributeValue("SSH_PUB_KEY")));
                }
                else
                {
                    row.setFailedOutput();
                    String msg = String.format("Credential Type is not supported for replay client host %s", hostName);
                    DbreplayUiUtil.log(logger, Level.WARNING, msg);
                    disposeTMClient(tmClient);
                    return false;
                }
            }
            catch (EMCredentialException e)
            {
                row.setFailedOutput();
                String msg = String.format("Error resolving credential for replay client host %s", hostName);
                DbreplayUiUtil.log(logger, Level.WARNING, msg, e);
                disposeTMClient(tmClient);
                return false;
            }
            
            // execute the perl script
            TMOperationStatus status = null;
            try
            {
                status = tmClient.performOperation(op, hostAuthScheme, op.environment(), op.input(), opOutput);
                tmClient.dispose();
            }
            catch (TMExchangeException e)
            {
                row.setFailedOutput(e.getMessage()); // show the exception message (this might not be descriptive...)
                String msg = String.format("Error executing script to start replay clients on host %s", hostName);
                DbreplayUiUtil.log(logger, Level.WARNING, msg, e);
                disposeTMClient(tmClient);
                return false;
            }
            catch (TMCommException e)
            {
                row.setFailedOutput(e.getMessage()); // show the exception message (this might not be descriptive...)
                String msg = String.format("Error executing script to start replay clients on host %s", hostName);
                DbreplayUiUtil.log(logger, Level.WARNING, msg, e);
                disposeTMClient(tmClient);
                return false;
            }
            
            // show the output of the script and log it.
            String result = opOutput.getOutput();
            if (TMOperationStatus.SUCCEEDED.equals(status))
            {
                row.setOutput(result);
                return true;
            }
            else
            {
                row.setFailedOutput(result);
                String msg = String.format("Output from script to start replay clients on %s: %s", hostName, result); 
                DbreplayUiUtil.log(logger, Level.FINE, msg);
                return false;
            }
        }
        else
        {
            row.setFailedOutput();
            String msg = String.format("Failed to create script to start replay clients on host %s", hostName);
            DbreplayUiUtil.log(logger, Level.WARNING, msg);
            disposeTMClient(tmClient);
            return false;
        }
    }
    
    /**
     * Dispose the target manager client.
     * 
     * @param tmClient the target manager client
     */
    private static void disposeTMClient(TMClient tmClient)
    {
        try
        {
            tmClient.dispose();
        }
        catch (Exception e)
        {
            DbreplayUiUtil.log(logger, Level.FINE, "Error disposing target manager client", e);
        }
    }

    /**
     * Construct the script to start clients for this replay client host.
     * 
     * @param clientHostConfig the replay client host configuration
     * @return the script to start clients for this replay client host
     */
    private String constructStartClientsScript(ReplayClientHostConfiguration clientHostConfig)
    {
        String script = null;
        
        String oracleHome = trimFilePath(clientHostConfig.getClientOracleHome());
        String replayDirectory = trimFilePath(clientHostConfig.getClientReplayDirectory());
        String tnsAdminDirectory = trimFilePath(clientHostConfig.getClientTnsAdminDirectory());
        int clientCount = clientHostConfig.getClients();
        String commandArgumentString = constructClientCommandArgumentString(clientHostConfig);
        if (!DbreplayUiUtil.isEmpty(oracleHome)
                && !DbreplayUiUtil.isEmpty(replayDirectory)
                && (clientCount > 0)
                && !DbreplayUiUtil.isEmpty(commandArgumentString))
        {
            script = constructStartClientsScript(clientCount, replayDirectory, oracleHome, tnsAdminDirectory, commandArgumentString);
        }
        
        return script;
    }

    /**
     * Construct the script to start clients.
     * 
     * @param clientCount number of clients to start
     * @param replayDirectory the replay directory (directory replay files reside)
     * @param oracleHome Oracle home directory where wrc is located
     * @param tnsAdminDirectory the tnsnames.ora directory for wrc (can be null)
     * @param commandArgumentString the arguments to wrc, a perl list of q{} strings. e.g. [<username>/<password>[@<database_connect_identifier>]] [replaydir=<replay_directory>] [workdir=<work_directory>] [<parameter=value>]
     * @return the script to start clients
     */
    private static String constructStartClientsScript(int clientCount,
                                                      String replayDirectory,
                                                      String oracleHome,
                                                      String tnsAdminDirectory,
                                                      String commandArgumentString)
    {
        StringBuilder builder = new StringBuilder();
        
        builder.append("use File::Temp qw/ tempfile /;\n");
        builder.append("chdir q{").append(perlQuote(replayDirectory, false)).append("} or die qq{").append(perlQuote(replayDirectory, true)).append(": $!\\n};\n");
        builder.append("$ENV{'ORACLE_HOME'}=q{").append(perlQuote(oracleHome, false)).append("};\n");
        if (tnsAdminDirectory != null && !tnsAdminDirectory.isEmpty())
        {
            builder.append("$ENV{'TNS_ADMIN'}=q{").append(perlQuote(tnsAdminDirectory, false)).append("};\n");
        }
        builder.append("my $winOs = $^O =~ m/MSWin32/ ? 1 : 0;\n");
        builder.append("my $separator = $winOs ? q{\\\\} : q{/};\n");
        builder.append("my $bin = -d $ENV{'ORACLE_HOME'}.$separator.'bin' ? $separator.'bin' : '';\n");
        builder.append("if ($winOs) { $ENV{'PATH'}=$ENV{'ORACLE_HOME'}.$bin.';'.$ENV{'PATH'}; }\n");
        builder.append("else {\n");
        builder.append("my $lib = -d $ENV{'ORACLE_HOME'}.$separator.'lib' ? $separator.'lib' : '';\n");
        builder.append("$ENV{'LD_LIBRARY_PATH'}=$ENV{'ORACLE_HOME'}.$lib.':'.$ENV{'LD_LIBRARY_PATH'};\n");
        builder.append("if ($^O =~ m/aix/) { $ENV{'LIBPATH'}=$ENV{'ORACLE_HOME'}.$lib.':'.$ENV{'LIBPATH'}; }\n");
        builder.append("elsif ($^O =~ m/hpux/) { $ENV{'SHLIB_PATH'}=$ENV{'ORACLE_HOME'}.$lib.':'.$ENV{'SHLIB_PATH'}; }\n");
        builder.append("elsif ($^O =~ m/solaris/) { $ENV{'LD_LIBRARY_PATH_64'}=$ENV{'ORACLE_HOME'}.$lib.':'.$ENV{'LD_LIBRARY_PATH_64'}; }\n");
        builder.append("}\n");
        builder.append("my $wrc = $ENV{'ORACLE_HOME'}.$bin.$separator. eval(qq{$winOs ? q{wrc.exe} : q{wrc}});\n");
        builder.append("my @cmd = ($ENV{'ORACLE_HOME'}.$bin.$separator. q{wrc}, ").append(commandArgumentString).append(");\n");
        builder.append("open(SAVEOUT, qq{>&STDOUT});\n");
        builder.append("open(SAVEERR, qq{>&STDERR});\n");
        builder.append("my ($tmpFileHandle, $tmpFileName) = tempfile(UNLINK => 1);\n");
        builder.append("open(STDOUT, qq{>$tmpFileName});\n");
        builder.append("open(STDERR, qq{>&STDOUT});\n");
        builder.append("select STDOUT; $| = 1;\n");
        builder.append("select STDERR; $| = 1;\n");
        
        // fork a child that starts the requested number of clients, one second apart.
        builder.append("my $pid;\n");
        builder.append("unless ($pid=fork) { foreach (1..").append(String.valueOf(clientCount)).append(") { unless (fork) {\n");
        builder.append("if ($winOs) { system 1, @cmd; exit 0; } else { exec (@cmd); die qq{$wrc: $!\\n}; }\n");
        builder.append("} sleep 1; } sleep 5; exit 0; }\n");
        builder.append("close(STDOUT);\n");
        builder.append("close(STDERR);\n");
        builder.append("open(STDOUT, qq{>&SAVEOUT});\n");
        builder.append("open(STDERR, qq{>&SAVEERR});\n");
        builder.append("waitpid($pid, 0);\n");
        builder.append("open(TMP, qq{$tmpFileName});\n");
        builder.append("while (<TMP>) { print; }\n");
        
        return builder.toString();
    }

    /**
     * Construct the start client command arguments.
     * 
     * @param clientHostConfig the replay client host configuration parameters.
     * 
     * @return the wrc arguments, a perl list of q{} strings
     */
    private String constructClientCommandArgumentString(ReplayClientHostConfiguration clientHostConfig)
    {
        StringBuilder builder = new StringBuilder();
        
        boolean quoted = false;
        String dbUsername = null;
        String dbPassword = null;
        
        // get the username and password from the replay database credentials.
        try
        {
            EMCredentialReference dbCredRef = CredentialUtil.getCredentialReference(clientHostConfig.getReplayDbCredentialReferenceGuid());
            EMCredential dbCred = CredentialUtil.getCredential(dbCredRef, this.replayProperties.getDbTargetName(), this.replayProperties.getDbTargetType());
            dbUsername = CredentialUtil.findAttribute(dbCred, "DBUserName");
            dbPassword = CredentialUtil.findAttribute(dbCred, "DBPassword");
        }
        catch (EMCredentialException e)
        {
            String msg = String.format("Error resolving credential for replay database for replay clients on host %s", clientHostConfig.getHostName());
            DbreplayUiUtil.log(logger, Level.SEVERE, msg, e);
            return null;
        }
        if (!DbreplayUiUtil.isEmpty(dbUsername)
                && !DbreplayUiUtil.isEmpty(dbPassword))
        {
            // don't quote the connect identifier if username/password is not given.
            quoted = true;
            builder.append(dbUsername).append("/").append(dbPassword);
        }
            
        // append the TNS connect identifier, if it was given.
        String serverConnectIdentifier = clientHostConfig.getServerConnectionIdentifier();
        if (!DbreplayUiUtil.isEmpty(serverConnectIdentifier))
        {
            serverConnectIdentifier = serverConnectIdentifier.trim();
            if (!serverConnectIdentifier.isEmpty())
            {
                builder.append("@").append(quoted ? "\""+serverConnectIdentifier+"\"" : serverConnectIdentifier);
            }
        }
        
        if (builder.length() > 0)
        {
            // the username/password and connect identifier are one argument.
            String userid = builder.toString();
            builder.setLength(0);
            builder.append("q{").append(perlQuote(userid, false)).append("}");
        }

        // append the replay directory
        appendCommandArgument(builder, "replaydir=", trimFilePath( clientHostConfig.getClientReplayDirectory()));
        
        // append the work directory
        appendCommandArgument(builder, "workdir=", trimFilePath(clientHostConfig.getClientWorkDirectory()));

        // append the additional wrc command parameters, each an argument of its own
        String additionalParameters = clientHostConfig.getAdditionalParameters();
        if (!DbreplayUiUtil.isEmpty(additionalParameters))
        {
            for (String parameter : additionalParameters.trim().split("\\s+"))
            {
                appendCommandArgument(builder, "", parameter);
            }
        }
        
        return builder.toString();
    }

    /**
     * Append a command argument to a perl list of arguments
     * 
     * @param builder builder for the list of arguments
     * @param prefix argument prefix
     * @param value argument value
     * @return the builder for the list of arguments
     */
    private StringBuilder appendCommandArgument(StringBuilder builder, String prefix, String value)
    {
        if (!DbreplayUiUtil.isEmpty(value))
        {
            value = value.trim();
            if (!value.isEmpty())
            {
                if (builder.length() > 0)
                {
                    // requires a delimiter to the previous parameter.
                    builder.append(", ");
                }
                builder.append("q{").append(perlQuote(prefix + value, false)).append("}");
            }
        }
        return builder;
    }

    /**
     * Update the client connection table with the actual number of client connections.
     * 
     * @param hostName (case-insensitive) name of the replay client host.
     * @param connections the number of replay client connections to the host.
     * 
     * @return the host name of the matching client connection table row; null if no
     *            matching host was found, in which case a new row is added.
     */
    public String updateClientConnections(String hostName, int connections)
    {
        String matchedHostName = null;
        for (ClientConnectionTableRow row : this.clientConnectionTableData)
        {
            if (isSameHost(hostName, row.getHostName(), row.getHostOsType()))
            {
                // the host name retrieved from v$wrc_connection can be shortened as in "foo" vs "foo.com".
                // use the host as shown in the client connection table since it was provided by the user.
                matchedHostName = row.getHostName();
                row.setActualClientConnections(connections);
                if (row.isEveryExpectedClientConnected())
                {
                    // connected so no need to show any errors.
                    row.setOutput(null);
                }
                break;
            }
        }
        if (matchedHostName == null)
        {
            // cannot find a matching row so this is a new replay client host.
            ClientConnectionTableRow newRow = new ClientConnectionTableRow(hostName);
            newRow.setActualClientConnections(connections);
            this.clientConnectionTableData.add(newRow);
        }
        return matchedHostName;
    }
    
    /**
     * Compare two host names.
     * 
     * @param hostName1 host name #1
     * @param hostName2 host name #2
     * @param osType operating system of host name #1 and host name #2
     * 
     * @return true if host name #1 is the same host name as host name #2
     *              ignoring case, or if the shorter name equals the first
     *              label of the longer one. e.g. "host.example.com" and
     *              "host" are the same host.
     */
    private static boolean isSameHost(String hostName1,
                                      String hostName2,
                                      String osType)
    {
        if (!DbreplayUiUtil.isEmpty(hostName1)
                && !DbreplayUiUtil.isEmpty(hostName2))
        {
            if ((osType != null) && osType.regionMatches(true, 0, "Windows", 0, "Windows".length()))
            {
                hostName1 = hostName1.replaceFirst("^.*\\\\", ""); // strip off the domain portion of the host name
                hostName2 = hostName2.replaceFirst("^.*\\\\", "");
            }
            
            // a fully qualified host name returned by the client, e.g.
            // "host.example.com", is the same host as "host" from the
            // replay client host configurations.
            int len1 = hostName1.length();
            int len2 = hostName2.length();
            if (len1 == len2)
            {
                return hostName1.equalsIgnoreCase(hostName2);
            }
            else if (len1 > len2)
            {
                return (hostName1.charAt(len2) == '.') && hostName1.regionMatches(true, 0, hostName2, 0, len2);
            }
            else
            {
                return (hostName2.charAt(len1) == '.') && hostName2.regionMatches(true, 0, hostName1, 0, len1);
            }
        }
        return false;
    }
    
    /**
     * @return true if every expected replay client is connected.
     */
    public boolean isEveryExpectedClientConnected()
    {
        for (ClientConnectionTableRow row : this.clientConnectionTableData)
        {
            if (!row.isEveryExpectedClientConnected())
            {
                return false;
            }
        }
        return true;
    }

    /**
     * This method is different than isEveryExpectedClientConnected. this method looks at
     * the total number of clients connected regardless of which client host they connected.
     * They need not be the exact client hosts that the user requested to start replay clients.
     * 
     * @return true if the total number of clients connected is equal to or greater than
     *            the total number of expected client connections.
     */
    public boolean isExpectedClientCountConnected()
    {
        int totalExpectedConnections = 0;
        int totalStartedConnections = 0;
        for (ClientConnectionTableRow row : this.clientConnectionTableData)
        {
            totalStartedConnections += row.getActualClientConnections();
            totalExpectedConnections += row.getExpectedClientConnections();
        }
        if (totalExpectedConnections <= totalStartedConnections)
        {
            return true;
        }
        return false;
    }

    /**
     * Set whether the replay has been successfully prepared this session.
     * 
     * @param replayPrepared true if the replay has been successfully prepared
     */
    public void setReplayPrepared(boolean replayPrepared)
    {
        this.replayPrepared = replayPrepared;
    }

    /**
     * @return true if the replay has been successfully prepared this session.
     */
    public boolean getReplayPrepared()
    {
        return this.replayPrepared;
    }

    /**
     * Set whether this session attempted to prepare a replay.
     * 
     * @param attemptedPrepareDatabase true if this session attemped to prepare a replay.
     */
    public void setAttemptedPrepareDatabase(boolean attemptedPrepareDatabase)
    {
        this.attemptedPrepareDatabase = attemptedPrepareDatabase;
    }

    /**
     * @return true if this session attempted to prepare a replay
     */
    public boolean getAttemptedPrepareDatabase()
    {
        return this.attemptedPrepareDatabase;
    }

    /**
     * Set whether this session attempted to start clients.
     * 
     * @param attemptedStartClients true if this session attempted to start clients.
     */
    public void setAttemptedStartClients(boolean attemptedStartClients)
    {
        this.attemptedStartClients = attemptedStartClients;
    }

    /**
     * @return true if this session attempted to start clients.
     */
    public boolean getAttemptedStartClients()
    {
        return this.attemptedStartClients;
    }

    /**
     * Set whether this session is attempting (or has attempted) to start a Workload Replay.
     * 
     * @param startingClients true if this session is attempting (or has attempted) to start a Workload Replay.
     */
    public void setStartingClients(boolean startingClients)
    {
        this.startingClients = startingClients;
    }

    /**
     * @return true if this session is attempting (or has attempted) to start a Workload Replay.
     */
    public boolean getStartingClients()
    {
        return this.startingClients;
    }

    /**
     * Remove a client connection table row from the table.
     * 
     * @param row the client connection table row to remove.
     */
    public void removeClientConnectionTableRow(ClientConnectionTableRow row)
    {
        this.clientConnectionTableData.remove(row);
    }
    
    /**
     * @return the rows of the client connection table.
     */
    public ArrayList<ClientConnectionTableRow> getClientConnectionTableData()
    {
        return this.clientConnectionTableData;
    }
    
    /**
     * Trim a file path.
     * 
     * @param path the file path
     * @return the trimmed path (or empty string if no path)
     */
    private static String trimFilePath(String path)
    {
        String trimmed = "";
        if (!DbreplayUiUtil.isEmpty(path))
        {
            trimmed = path.trim();
            if (trimmed.endsWith("/") || trimmed.endsWith("\\"))
            {
                trimmed = trimmed.substring(0, trimmed.length() - 1);
            }
        }
        return trimmed;
    }

    /**
     * Quote a value for a perl q{} literal (or, to interpolate, a qq{} literal).
     * 
     * @param value the value
     * @param interpolate true for a qq{} literal
     * @return the value with \ { } (and $ @ for qq{}) escaped
     */
    private static String perlQuote(String value, boolean interpolate)
    {
        String quoted = value.replace("\\", "\\\\").replace("{", "\\{").replace("}", "\\}");
        if (interpolate)
        {
            quoted = quoted.replace("$", "\\$").replace("@", "\\@");
        }
        return quoted;
    }

    public void setReplayProperties(DbreplayReplay replayProperties)
    {
        this.replayProperties = replayProperties;
    }
    
}
