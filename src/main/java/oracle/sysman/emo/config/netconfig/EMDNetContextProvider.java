package oracle.sysman.emo.config.netconfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emo.config.util.ConfigUtil;

import org.apache.log4j.Category;

public class EMDNetContextProvider {

    // netconfig.pl
    private static final String NETCONFIG_PL = "netconfig.pl";
    private static final String CONFIG_COMMON_PL = "config_common.pl";
    private static final int READ_FILE_BUFFERSIZE = 32768;

    // log4j log
    private static final Category s_log = Category
            .getInstance(EMDNetContextProvider.class);

    protected static final int D_WARNING = 2048;

    protected static final int D_ERROR = 4096;

    protected static final String MSGTYPE_WARNING = "warning";

    protected static final String MSGTYPE_ERROR = "error";

    
    
    /**
     * This subroutine prepends the Perl script that is to be run on the remote
     * machine with other subroutines that will be used by it.
     * 
     * @param input Input string
     * @param omsPerlPath Folder containing all Perl scripts on OMS
     * @return String with the Perl script code prepended, if required
     * @throws IOException 
     */
    private static String prependPerlScript(String input, String omsPerlPath)
            throws IOException {
        // The two script files are joined in order: config_common.pl first, then netconfig.pl,
        // then the caller's script. This lets the caller's script use subroutines from both.
        // Leaving out either file when omsPerlPath is set is not possible, because getFileContent
        // throws if a file is missing.
        StringBuffer inputBuffer = new StringBuffer("");
        if (omsPerlPath != null) {

            // Add Perl script with common stuff
            String omsCommonConfigPerlPath = omsPerlPath
                    + System.getProperty("file.separator") + "config"
                    + System.getProperty("file.separator") + CONFIG_COMMON_PL;
            if (omsCommonConfigPerlPath != null) {
                String config_common_pl = getFileContent(omsCommonConfigPerlPath);
                if (config_common_pl != null) {
                    inputBuffer.append(config_common_pl);
                }
            }

            // Add Perl script that also has netconfig subroutines
            String omsNetConfigPerlPath = omsPerlPath
                    + System.getProperty("file.separator") + "config"
                    + System.getProperty("file.separator") + NETCONFIG_PL;
            if (omsNetConfigPerlPath != null) {
                String netconfig_pl = getFileContent(omsNetConfigPerlPath);
                if (netconfig_pl != null) {
                    inputBuffer.append(netconfig_pl);
                }
            }
        }

        // Add the input script
        if (input != null) {
            inputBuffer.append(input);
        }

        return inputBuffer.toString();
    }

    /**
     * Get content of the file as a String object.
     * 
     * @param fileName Fully qualified filename
     * @return String with the content of the file
     * @throws IOException 
     */
    private static String getFileContent(String fileName) throws IOException {

        StringBuffer buffer = new StringBuffer();

        InputStreamReader fileReader = new InputStreamReader(
                new FileInputStream(fileName), "UTF-8");
        try {
            char[] array = new char[READ_FILE_BUFFERSIZE];
            int len = 0, t = 0;
            // read returns -1 only at end of stream, so the loop also copies short reads of 0
            // characters. t sums all characters read, so setLength(t) leaves the length unchanged.
            while ((len = fileReader.read(array, 0, READ_FILE_BUFFERSIZE)) >= 0) {
                buffer.append(array, 0, len);
                t += len;
            }
            buffer.setLength(t);
        } finally {
            fileReader.close();
        }
        // A newline is appended so the next concatenated script starts on a new line.
        return (buffer.toString() + "\n");
    }

    /**
     * This method tokenizes the String given based on the delimiter passed and stores
     * the list in an ArrayList.
     * 
     * @param tStr String to tokenize.
     * @param tDelimiter Delimiter
     * @return List of tokens
     */
    private static ArrayList getTokens(String tStr, String tDelimiter) {

        ArrayList tokens = new ArrayList();
        String token = null;
        int foundIdx = 0;
        int startIdx = 0;
        int delLen = 0;

        // Null or empty input gives an empty list, never null.
        if (tStr == null || tStr.length() == 0) {
            return tokens;
        }
        // A null delimiter splits on a single space.
        if (tDelimiter == null) {
            tDelimiter = " ";
        }

        try {
            delLen = tDelimiter.length();
            foundIdx = tStr.indexOf(tDelimiter);

            // Each pass takes the text before the next delimiter as a token and drops the
            // delimiter. For example "a;;b" with ";" gives "a", "" and "b". A trailing delimiter
            // adds no empty last token, so "a;" gives only "a".
            while (foundIdx != -1) {
                if (foundIdx == 0) {
                    token = "";
                } else {
                    token = tStr.substring(0, foundIdx).trim();
                }

                tokens.add(token);
                startIdx = foundIdx + delLen;

                if (startIdx < tStr.length()) {
                    tStr = tStr.substring(startIdx, tStr.length());
                } else {
                    tStr = "";
                }

                foundIdx = tStr.indexOf(tDelimiter);
            }

            // Whatever remains after the last delimiter is the final token. It is skipped when
            // empty.
            if (tStr.length() > 0) {
                tokens.add(tStr.trim());
            }
        } catch (NullPointerException npe) {
        }

        return tokens;
    }

    
    
    /**
     * This method calculates the network configuration files' absolute path on
     * the target host.
     * 
     * @param tnsAdminLoc Directory path
     * @param name File name
     * @return String path
     */
    private static String getNetworkFilePath(String tnsAdminLoc, String name) {
        int slash = 0;
        int backslash = 0;
        // The separator is taken from the last slash or backslash already in the TNS_ADMIN path,
        // so the file name joins with that host's style. A path with neither returns null, and the
        // callers then build paths such as "null.12345".
        slash = tnsAdminLoc.lastIndexOf('/');
        backslash = tnsAdminLoc.lastIndexOf('\\');
        if (slash > backslash) {
            return (tnsAdminLoc + '/' + name);
        }else if (backslash > slash) {
            return (tnsAdminLoc + '\\' + name);
        }else {
            return null;
        }
    }

    
    
    /**
     * This method deletes a file
     * @param filename File to be deleted
     */
    private static boolean deleteFile(String filename) {
        if (filename == null || filename.equals("")) {
            return false;
        }
        File f = new File(filename);
        if (f.exists()) {
            return f.delete();
        }
        return false;
    }

    
    
    /**
     * This method backs up the existing listener.ora and tnsnames.ora
     * network configuration files to the given backup files on the remote
     * machine.
     * 
     * @param client Remote connection object
     * @param hostCredsRef Credentials reference of the destination host
     * @param listenerFile listener.ora file to be backed up on remote machine
     * @param listenerBk listener.ora backup file on remote machine
     * @param tnsnamesFile tnsnames.ora file to be backed up on remote machine
     * @param tnsnamesBk tnsnames.ora backup file on remote machine
     * @param sqlnetFile sqlnet.ora file on remote machine
     * @param omsPerlPath Folder containg all Perl scripts on OMS
     * @throws CommException 
     * @throws RemoteOperationException 
     * @throws Exception 
     */
    private static void backupNetworkConfigFiles(RemoteCtrl client, 
            EMCredentialReference hostCredsRef, String listenerFile, 
            String listenerBk, String tnsnamesFile, String tnsnamesBk, 
            String sqlnetFile, String omsPerlPath) throws CommException, 
                    RemoteOperationException, Exception {
        ArrayList params = new ArrayList();
        RemoteOperationResult result = null;
        String command = null;
        String args[] = null;
        int exitVal = 0;

        String script = "my $listenerFile = $ARGV[0]; " + "\n"
                + "my $listenerBk = $ARGV[1]; " + "\n"
                + "my $tnsnamesFile = $ARGV[2]; " + "\n"
                + "my $tnsnamesBk = $ARGV[3]; " + "\n"
                + "my $sqlnetFile = $ARGV[4]; " + "\n"
                + "backupNetConfigFiles($listenerFile, $listenerBk, $tnsnamesFile, $tnsnamesBk, $sqlnetFile);" + "\n"
                + "exit 0;\n";
        String stdin = prependPerlScript(script, omsPerlPath);

        command = "%perlbin%/perl";
        args = new String[6];
        // With "-" perl reads the program from stdin, so the arguments after it become $ARGV[0]
        // and onward in the script. Their order must match the script's $ARGV indexes.
        args[0] = "-";      // Absorb stdin in the Perl script
        args[1] = listenerFile;
        args[2] = listenerBk;
        args[3] = tnsnamesFile;
        args[4] = tnsnamesBk;
        args[5] = sqlnetFile;

        // The backup goes straight through client.remoteOperation, and the other scripts go
        // through ConfigUtil.executeRemoteOp. Either way a non-zero exit turns the script output
        // into the exception message.
        result = client.remoteOperation(hostCredsRef, "oracle.sysman.db",
              command, args, stdin, false);

        // Process the result
        exitVal = result.getExitVal();
        if (exitVal != 0) {
            throw new Exception(result.getOutput());
        }
    }

    
    
    /**
     * This method backs up only the listener.ora network configuration file
     * to the given backup file on the remote machine.
     * 
     * @param client Remote connection object
     * @param hostCredsRef Credentials reference of the destination host
     * @param listenerFile listener.ora file to be backed up on remote machine
     * @param listenerBk listener.ora backup file on remote machine
     * @param sqlnetFile sqlnet.ora file on remote machine
     * @param omsPerlPath Folder containg all Perl scripts on OMS
     */
    private static void backupListenerFile(RemoteCtrl client, 
            EMCredentialReference hostCredsRef, String listenerFile, 
            String listenerBk, String sqlnetFile, String omsPerlPath)
                    throws CommException, RemoteOperationException, Exception {
        ArrayList params = new ArrayList();
        RemoteOperationResult result = null;
        String command = null;
        String args[] = null;
        int exitVal = 0;

        String script = "my $listenerFile = $ARGV[0]; " + "\n"
                + "my $listenerBk = $ARGV[1]; " + "\n"
                + "my $sqlnetFile = $ARGV[2]; " + "\n"
                + "backupListenerFile($listenerFile, $listenerBk, $sqlnetFile);" + "\n"
                + "exit 0;\n";
        String stdin = prependPerlScript(script, omsPerlPath);

        command = "%perlbin%/perl";
        args = new String[4];
        args[0] = "-";      // Absorb stdin in the Perl script
        args[1] = listenerFile;
        args[2] = listenerBk;
        args[3] = sqlnetFile;

        result = ConfigUtil.executeRemoteOp (client, hostCredsRef, command,
                args, stdin);

        // Process the result
        exitVal = result.getExitVal();
        if (exitVal != 0) {
            throw new Exception(result.getOutput());
        }
    }

    
    
    /**
     * This method returns a free port that can be used for the new listener
     * being created on the destination host.
     * @param client Remote connection object
     * @param hostCredsRef Credentials reference of the destination host
     * @param omsPerlPath 
     */
    public static String getFreePort(RemoteCtrl client, 
            EMCredentialReference hostCredsRef, String omsPerlPath) throws 
                    CommException, RemoteOperationException, Exception {
        
        String script = "my $retVal = getFreePort();" + "\n"
                + "print \"$retVal\";\n"
                + "exit 0;\n";
        String stdin = prependPerlScript(script, omsPerlPath);

        // Run the Perl script remotely
        String freePort="";
        String[] arguments=null;
        String outputDelimeter=null;
        ArrayList params = runRemotePerlScript(client, hostCredsRef, stdin,
                arguments, outputDelimeter);

        // Check the result
        String errMsg = (String) params.get(2);
        // Index 2 is the error message and is "" on success. On failure the list has only three
        // entries, so this check must come before the read of index 3.
        if (!errMsg.equals("")) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("EMDNetContextProvider.getFreePort(): getFreePort: "
                       + errMsg);
            }
            throw new Exception(errMsg);
        }

        // Retrieve the free port from the result
        freePort = (String) params.get(3);
        if (s_log.isDebugEnabled()) {
            s_log.debug("EMDNetContextProvider.getFreePort(): free port: "
                    + freePort);
        }
        if (freePort == null || freePort.equals("")) {
            errMsg = "Could not find free port";

            if (s_log.isDebugEnabled()) {
                s_log.debug("EMDNetContextProvider.getFreePort(): " + errMsg);
            }
            throw new Exception(errMsg);
        }
        return freePort;
    }

    
    
    /**
     * This function creates a new listener on the destination host by calling
     * createNewTCPListenerAndRegisterDB with default values.
     * @param client Remote connection object
     * @param host Destination host name
     * @param hostCredsRef Credentials reference of the destination host
     * @param tnsAdminLoc TNS_ADMIN path on the destination host
     * @param listenerName Name of the new listener to be added
     * @param port Port to be used by the new listener
     * @param omsPerlPath 
     * @throws CommException 
     * @throws RemoteOperationException 
     */
    public static void createListener(RemoteCtrl client, String host,
           EMCredentialReference hostCredsRef, String tnsAdminLoc, 
           String listenerName, String port, String omsPerlPath) throws 
                   CommException, RemoteOperationException, Exception {

        createNewTCPListenerAndRegisterDB(client, 
                host,
                host,
                hostCredsRef,
                tnsAdminLoc,
                listenerName,
                port,
                omsPerlPath,
                null,
                null,
                null,
                false,
                false);
    }

    
    
    /**
     * This method creates a new TCP listener, using the destination host name
     * as the listener host.
     * @param client
     * @param host
     * @param hostCredsRef
     * @param tnsAdminLoc
     * @param listenerName
     * @param port
     * @param omsPerlPath
     * @param sid
     * @param oracleHome
     * @param globalDBName
     * @param doStaticRegistration
     * @param addListenerToTns
     * @throws CommException
     * @throws RemoteOperationException
     * @throws Exception
     */
    public static void createNewTCPListenerAndRegisterDB(RemoteCtrl client,
            String host, EMCredentialReference hostCredsRef, String tnsAdminLoc, 
            String listenerName, String port, String omsPerlPath, String sid, 
            String oracleHome, String globalDBName, boolean doStaticRegistration,
            boolean addListenerToTns) throws CommException, 
                    RemoteOperationException, Exception {
        
        createNewTCPListenerAndRegisterDB(client, host, host, hostCredsRef,
                tnsAdminLoc, listenerName, port, omsPerlPath, sid, oracleHome,
                globalDBName, doStaticRegistration, addListenerToTns);
    }

    
    
    /**
     * This method backs up the network files on the destination host, copies
     * them to temporary local files, adds the new listener (and optionally the
     * database registration) to them via NetConfigUtil and copies the updated
     * listener.ora (and tnsnames.ora) back to the destination host.
     * @param client
     * @param host
     * @param listenerHost
     * @param hostCredsRef
     * @param tnsAdminLoc
     * @param listenerName
     * @param port
     * @param omsPerlPath
     * @param sid
     * @param oracleHome
     * @param globalDBName
     * @param doStaticRegistration
     * @param addListenerToTns
     * @throws CommException
     * @throws RemoteOperationException
     * @throws Exception
     */
    public static void createNewTCPListenerAndRegisterDB(RemoteCtrl client,
            String host, String listenerHost, EMCredentialReference hostCredsRef, 
            String tnsAdminLoc, String listenerName, String port, String omsPerlPath, 
            String sid, String oracleHome, String globalDBName, 
            boolean doStaticRegistration, boolean addListenerToTns) 
                    throws CommException, RemoteOperationException, Exception {
        // File paths
        String tnsNamesFilePath = null;
        String backupTnsNamesFile = null;
        String listenerFilePath = getNetworkFilePath(tnsAdminLoc, "listener.ora");
        String sqlnetFilePath = getNetworkFilePath(tnsAdminLoc, "sqlnet.ora");

        // The backup file name is the original path plus a millisecond timestamp. Two runs in the
        // same millisecond would share a backup name.
        String suffix = "." + String.valueOf(System.currentTimeMillis());
        String backupListenerFile = listenerFilePath + suffix;
        boolean isLogDebugEnabled = s_log.isDebugEnabled();

        if (isLogDebugEnabled) {
            s_log.debug(new StringBuffer(
                    "EMDNetContextProvider.createNewTCPListenerAndRegisterDB(): ").
                    append("Start backup required NetConfigFiles.").
                    toString());
        }
        // The backup must succeed before any file is fetched or rewritten. Any failure here stops
        // the method before the remote files change.
        try {
            if (addListenerToTns) {
                tnsNamesFilePath = getNetworkFilePath(tnsAdminLoc, "tnsnames.ora");
                backupTnsNamesFile = tnsNamesFilePath + suffix;
                backupNetworkConfigFiles(client, hostCredsRef, listenerFilePath,
                        backupListenerFile, tnsNamesFilePath, backupTnsNamesFile, 
                        sqlnetFilePath, omsPerlPath);
            }else{
                backupListenerFile(client, hostCredsRef, listenerFilePath, 
                        backupListenerFile, sqlnetFilePath, omsPerlPath);
            }
            if (isLogDebugEnabled) {
                s_log.debug("EMDNetContextProvider.createNewTCPListenerAndRegisterDB(): " +
                        "required net config files have been backed up.");
            }
        } catch (Exception e) {
            if (isLogDebugEnabled) {
                s_log.debug("EMDNetContextProvider.createNewTCPListenerAndRegisterDB():"
                        + e.getMessage());
            }
            throw(e);
        }

        String destListenerFilePath = listenerFilePath;
        String destTnsNamesFilePath = tnsNamesFilePath;
        String tempSqlnetFilePath = null;
        String tempListenerFilePath = null;
        String tempTnsNamesFilePath = null;

        try {
            tempListenerFilePath = getFileFromEMD(client, hostCredsRef, 
                    listenerFilePath, "listener", ".ora");
            if (addListenerToTns) {
                tempTnsNamesFilePath = getFileFromEMD(client, hostCredsRef, 
                        tnsNamesFilePath, "tnsnames", ".ora");
            }
            tempSqlnetFilePath = getFileFromEMD(client, hostCredsRef, 
                    sqlnetFilePath, "sqlnet", ".ora");

            if (isLogDebugEnabled) {
                String tempString = "EMDNetContextProvider.createNewTCPListenerAndRegisterDB(): "
                        + "Get file from EMD to EM: ";
                s_log.debug(tempString + tempListenerFilePath);
                if (addListenerToTns) {
                    s_log.debug(tempString + tempTnsNamesFilePath);
                }
                s_log.debug(tempString + tempSqlnetFilePath);
            }
            // Database registration is passed on only when sid, oracleHome and globalDBName are
            // all set. Otherwise the two flags are forced to false, and a plain listener is added.
            if (sid != null && oracleHome != null && globalDBName != null) {
                NetConfigUtil.createNewTCPListenerAndRegisterDB(listenerHost,
                        listenerName, port, tempListenerFilePath, 
                        tempTnsNamesFilePath, tempSqlnetFilePath, sid, oracleHome, 
                        globalDBName, doStaticRegistration, addListenerToTns);
            }else{
                NetConfigUtil.createNewTCPListenerAndRegisterDB(listenerHost,
                        listenerName, port, tempListenerFilePath, 
                        tempTnsNamesFilePath, tempSqlnetFilePath, 
                        null, null, null, false, false);
            }
            // listener.ora is written back before tnsnames.ora. If the second put fails, the
            // remote listener.ora is already updated, and only the timestamped backups hold the
            // old state.
            putFileToEMD(client, hostCredsRef, tempListenerFilePath, 
                    destListenerFilePath);
            if (addListenerToTns) {
                putFileToEMD(client, hostCredsRef, tempTnsNamesFilePath, 
                        destTnsNamesFilePath);
            }

            boolean temp_l_deleted = deleteFile(tempListenerFilePath);
            boolean temp_t_deleted = false;
            if (addListenerToTns) {
                temp_t_deleted = deleteFile(tempTnsNamesFilePath);
            }
            boolean temp_s_deleted = deleteFile(tempSqlnetFilePath);
            if (isLogDebugEnabled) {
                if (temp_l_deleted) {
                    s_log.debug("EMDNetContextProvider.createNewTCPListenerAndRegisterDB(): "
                            + "Temp listener.ora has been deleted.");
                }
                if (temp_t_deleted) {
                    s_log.debug("EMDNetContextProvider.createNewTCPListenerAndRegisterDB(): "
                            + "Temp tnsnames.ora has been deleted.");
                }
                if (temp_s_deleted) {
                    s_log.debug("EMDNetContextProvider.createNewTCPListenerAndRegisterDB(): "
                            + "Temp sqlnet.ora has been deleted.");
                }
                s_log.debug("EMDNetContextProvider.createNewTCPListenerAndRegisterDB(): "
                        + "Network files have been updated.");
            }
        } catch (Exception e) {
            if (tempListenerFilePath != null) {
                deleteFile(tempListenerFilePath);
            }
            if (tempTnsNamesFilePath != null) {
                deleteFile(tempTnsNamesFilePath);
            }
            if (tempSqlnetFilePath != null) {
                deleteFile(tempSqlnetFilePath);
            }
            if (isLogDebugEnabled) {
                s_log.debug("EMDNetContextProvider.createNewTCPListenerAndRegisterDB(): Exception: "
                                + e.toString());
            }
            throw e;
        }

    }

    
    
    /**
     * This method deletes a listener from the remote machine. It first backs
     * up listener.ora, retrieves listener.ora and sqlnet.ora from the remote
     * machine and saves them on the local machine at temporary locations. Once
     * the listener has been removed locally via NetConfigUtil, it copies the
     * updated listener.ora back to the remote machine, or removes the remote
     * listener.ora if no listeners are left in it.
     * 
     * @param client Remote connection object
     * @param hostCredsRef Host credentials object
     * @param tnsAdminLoc TNS_ADMIN path 
     * @param listenerName Name of the remote listener
     * @param omsPerlPath 
     * @throws CommException 
     * @throws RemoteOperationException 
     * @throws Exception 
     */
    public static void deleteListener(RemoteCtrl client,
            EMCredentialReference hostCredsRef, String tnsAdminLoc, 
            String listenerName, String omsPerlPath) 
                    throws CommException, RemoteOperationException, Exception {

        String backupListenerFile;
        String destListenerFilePath;
        String tempSqlnetFilePath;
        String tempListenerFilePath;

        // File paths
        String listenerFilePath = getNetworkFilePath(tnsAdminLoc, "listener.ora");
        String sqlnetFilePath = getNetworkFilePath(tnsAdminLoc, "sqlnet.ora");

        String suffix = "." + String.valueOf(System.currentTimeMillis());
        backupListenerFile = listenerFilePath + suffix;
        if (s_log.isDebugEnabled()) {
            s_log.debug("EMDNetContextProvider.deleteListener(): Start backupListenerFile.");
        }
        try {
            backupListenerFile(client, hostCredsRef, listenerFilePath, 
                    backupListenerFile, sqlnetFilePath, omsPerlPath);
            if (s_log.isDebugEnabled()) {
                s_log.debug("EMDNetContextProvider.deleteListener():"
                        + " listener.ora has been backed up.");
            }
        } catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("EMDNetContextProvider.deleteListener():"
                        + e.getMessage());
            }
            throw(e);
        }

        destListenerFilePath = listenerFilePath;
        tempSqlnetFilePath = null;
        tempListenerFilePath = null;

        try {
            tempListenerFilePath = getFileFromEMD(client, hostCredsRef, 
                    listenerFilePath, "listener", ".ora");
            tempSqlnetFilePath = getFileFromEMD(client, hostCredsRef, 
                    sqlnetFilePath, "sqlnet", ".ora");

            if (s_log.isDebugEnabled()) {
                s_log.debug("EMDNetContextProvider.deleteListener(): "
                        + "Get file from EMD to EM: " + tempListenerFilePath);
                s_log.debug("EMDNetContextProvider.deleteListener(): "
                        + "Get file from EMD to EM: " + tempSqlnetFilePath);
            }
            // NetConfigUtil may remove the local file. Its absence, or an IOException with exactly
            // the "does not exist" message from putFileToEMD, means the remote listener.ora is
            // deleted instead of overwritten.
            NetConfigUtil.deleteListener(listenerName, tempListenerFilePath);
            boolean removeFile = false;
            File f = new File(tempListenerFilePath);
            if (f.exists()) {
                try {
                    putFileToEMD(client, hostCredsRef, tempListenerFilePath, 
                            destListenerFilePath);
                } catch (IOException e) {
                    String exception = e.getMessage();
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("EMDNetContextProvider.deleteListener(): "
                                + "IOException from putFileToEMD: " + exception);
                    }
                    // The match is on the exact message text, ignoring case. Any other IOException
                    // is passed on to the caller.
                    if (new StringBuffer("File ").
                                append(tempListenerFilePath).
                                append(" does not exist.").
                                toString().equalsIgnoreCase(exception)) {
                        removeFile = true;
                    } else {
                        throw e;
                    }
                }
            }else{
                removeFile = true;
            }
            
            if (removeFile) {
                if (listenerFilePath != null) {
                    removeRemoteFile(client, hostCredsRef, listenerFilePath, omsPerlPath);
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("EMDNetContextProvider.deleteListener(): "
                                + "Deleting the original listener.ora as there " +
                                        "are no more listeners in it.");
                    }
                }
            }

            boolean temp_l_deleted = deleteFile(tempListenerFilePath);
            boolean temp_s_deleted = deleteFile(tempSqlnetFilePath);
            if (s_log.isDebugEnabled()) {
                if (temp_l_deleted) {
                    s_log.debug("EMDNetContextProvider.deleteListener(): "
                            + "Temp listener.ora has been deleted.");
                }
                if (temp_s_deleted) {
                    s_log.debug("EMDNetContextProvider.deleteListener(): "
                            + "Temp sqlnet.ora has been deleted.");
                }
                s_log.debug("EMDNetContextProvider.deleteListener(): "
                        + "Network files have been updated.");
            }
        } catch (Exception e) {
            if (tempListenerFilePath != null) {
                deleteFile(tempListenerFilePath);
            }
            if (tempSqlnetFilePath != null) {
                deleteFile(tempSqlnetFilePath);
            }
            if (s_log.isDebugEnabled()) {
                s_log.debug("EMDNetContextProvider.deleteListener(): Exception: "
                                + e.toString());
            }
            throw e;
        }
    }

    
    /**
     * This method executes the Perl routine <code>startListener</code> from
     * the prepended Perl scripts on the remote machine.
     * @param client
     * @param hostCredsRef
     * @param oracleHome
     * @param oracleSid
     * @param listenerName
     * @param tnsAdmin
     * @param omsPerlPath
     * @throws CommException
     * @throws RemoteOperationException
     * @throws Exception
     */
    public static void startListener(RemoteCtrl client, 
            EMCredentialReference hostCredsRef, String oracleHome, 
            String oracleSid, String listenerName, String tnsAdmin, String omsPerlPath) 
                    throws CommException, RemoteOperationException, Exception {
        ArrayList params = new ArrayList();
        RemoteOperationResult result = null;
        String command = null;
        String args[] = null;
        String errMsg = null, severity = null;
        int exitVal = 0;

        String script = "my $oracle_home = $ARGV[0]; "+ "\n" +
                "my $oracle_sid = $ARGV[1]; " + "\n" +
                "my $listenerName = $ARGV[2]; " + "\n" +
                "my $tnsAdmin = $ARGV[3]; " + "\n" +
                "set_env($oracle_home, $oracle_sid); " + "\n" +
                "startListener($listenerName, $tnsAdmin); " + "\n" +
                "exit 0;\n";
        String stdin = prependPerlScript(script, omsPerlPath);
        
        command = "%perlbin%/perl";
        args = new String[5];
        args[0] = "-";      // Absorb stdin in the Perl script
        args[1] = oracleHome;
        args[2] = oracleSid;
        args[3] = listenerName;
        args[4] = tnsAdmin;

        result = ConfigUtil.executeRemoteOp (client, hostCredsRef, command,
                args, stdin);

        // Process the result
        exitVal = result.getExitVal();
        if (s_log.isDebugEnabled()) {
            s_log.debug("EMDNetContextProvider.startLsnr():" +
                    " args: "
                    + args[0] + " " + args[1] + " " + args[2] +
                    " " + args[3]);
        }
        if (exitVal != 0) {
            errMsg = result.getOutput();
            throw new Exception(errMsg);
        }

    }

    
    
    /**
     * This method executes the Perl routine <code>startListenerWithSecSupport</code>
     * from the prepended Perl scripts on the remote machine.
     * @param client
     * @param hostCredsRef
     * @param winSvcPassword
     * @param oracleHome
     * @param oracleSid
     * @param listenerName
     * @param tnsAdmin
     * @param omsPerlPath
     * @throws CommException
     * @throws RemoteOperationException
     * @throws Exception
     */
    public static void startListenerWithWindowsCreds(RemoteCtrl client,
            EMCredentialReference hostCredsRef, String winSvcPassword, 
            String oracleHome, String oracleSid, String listenerName, 
            String tnsAdmin, String omsPerlPath) throws CommException, 
                    RemoteOperationException, Exception {
        ArrayList params = new ArrayList();
        RemoteOperationResult result = null;
        String command = null;
        String args[] = null;
        String errMsg = null, severity = null;
        int exitVal = 0;

        String script = "my $oracle_home = $ARGV[0]; "+ "\n" +
                "my $oracle_sid = $ARGV[1]; " + "\n" +
                "my $listenerName = $ARGV[2]; " + "\n" +
                "my $tnsAdmin = $ARGV[3]; " + "\n" +
                "my $securePassword = $ARGV[4]; " + "\n" +
                "set_env($oracle_home, $oracle_sid); " + "\n" +
                "startListenerWithSecSupport($listenerName, $tnsAdmin, $securePassword); " + "\n" +
                "exit 0;\n";
        String stdin = prependPerlScript(script, omsPerlPath);

        command = "%perlbin%/perl";
        args = new String[6];
        args[0] = "-";      // Absorb stdin in the Perl script
        args[1] = oracleHome;
        args[2] = oracleSid;
        args[3] = listenerName;
        args[4] = tnsAdmin;
        // The password is passed as the last argument, $ARGV[4]. The debug line below leaves it
        // out and prints a masked placeholder.
        args[5] = winSvcPassword;

        result = ConfigUtil.executeRemoteOp(client, hostCredsRef, command,
                args, stdin);

        // Process the result
        exitVal = result.getExitVal();
        if (s_log.isDebugEnabled()) {
            s_log.debug("EMDNetContextProvider.startLsnr():" +
                    " args: "
                    + args[0] + " " + args[1] + " " + args[2] +
                    " " + args[3] + " " + args[4] + " ******** ");
        }
        if (exitVal != 0) {
            errMsg = result.getOutput();
            throw new Exception(errMsg);
        }
    }

    
    
    /**
     * This method executes the Perl routine <code>isListenerRunning</code> 
     * from the prepended Perl scripts on the remote host.
     * 
     * @param client Remote connection object
     * @param hostCredsRef Host credentials object
     * @param oracleHome ORACLE_HOME path
     * @param listenerName Name of the listener
     * @param tnsAdmin TNS_ADMIN path
     * @param omsPerlPath Folder containg all Perl scripts on OMS
     * @return Returns <code>true</code> if the script prints <code>YES</code>,
     *   otherwise <code>false</code>
     *   
     * @throws CommException 
     * @throws RemoteOperationException 
     * @throws Exception 
     */
    public static boolean isListenerRunning(RemoteCtrl client,
            EMCredentialReference hostCredsRef, String oracleHome, 
            String listenerName, String tnsAdmin, String omsPerlPath) 
                    throws CommException, RemoteOperationException, Exception {
        RemoteOperationResult result = null;
        String command = null;
        String args[] = null;
        String errMsg = null;
        int exitVal = 0;

        String script = "my $oracle_home = $ARGV[0]; " + "\n"
                    + "my $listenerName = $ARGV[1]; " + "\n"
                    + "my $tnsAdmin = $ARGV[2]; " + "\n"
                    + "set_env($oracle_home, \"\"); " + "\n"
                    + "my $retVal = isListenerRunning($listenerName, $tnsAdmin); " + "\n"
                    + "print \"$retVal\";" + "\n"
                    + "exit 0;\n";
        String stdin = prependPerlScript(script, omsPerlPath);

        command = "%perlbin%/perl";
        args = new String[4];
        args[0] = "-";      // Absorb stdin in the Perl script
        args[1] = oracleHome;
        args[2] = listenerName;
        args[3] = tnsAdmin;

        result = ConfigUtil.executeRemoteOp(client, hostCredsRef, command, args,
                stdin);
        
        // Process the result
        exitVal = result.getExitVal();        
        if (s_log.isDebugEnabled()) {
        	s_log.debug("EMDNetContextProvider.isListenerRunning():" +
                    " args: "
                    + args[0] + " " + args[1] + " " + args[2]);                
        }
        if (exitVal != 0) {
            errMsg = result.getOutput();
            throw new Exception(errMsg);
        }

        String status = result.getOutput();
        // The script output must be exactly "YES", with no trailing newline or spaces. Any other
        // output, including "yes", counts as not running.
        if (status.equals("YES")) {
            return true;
        }
        return false;
    }

    
    
    /**
     * This method executes the Perl routine <code>stopListener</code> from
     * the prepended Perl scripts on the remote host.
     *  
     * @param client Remote connection object
     * @param hostCredsRef Host credentials object
     * @param oracleHome ORACLE_HOME path
     * @param oracleSid Oracle system ID
     * @param listenername Name of the listener
     * @param tnsAdmin TNS_ADMIN path 
     * @param omsPerlPath Folder containg all Perl scripts on OMS
     *   
     * @throws CommException 
     * @throws RemoteOperationException 
     * @throws Exception 
     */
    public static void stopListener(RemoteCtrl client, 
            EMCredentialReference hostCredsRef, String oracleHome, 
            String oracleSid, String listenername, String tnsAdmin, 
            String omsPerlPath) throws CommException, RemoteOperationException, 
                    Exception {
        RemoteOperationResult result = null;
        String command = null;
        String args[] = null;
        String errMsg = null;
        int exitVal = 0;

        String script = "my $oracle_home = $ARGV[0]; "+ "\n" +
                "my $oracle_sid = $ARGV[1]; " + "\n" +
                "my $listenerName = $ARGV[2]; " + "\n" +
                "my $tnsAdmin = $ARGV[3]; " + "\n" +
                "set_env($oracle_home, $oracle_sid); " + "\n" +
                "stopListener($listenerName, $tnsAdmin); " + "\n" +
                "exit 0;\n";
        String stdin = prependPerlScript(script, omsPerlPath);

        command = "%perlbin%/perl";
        args = new String[5];
        args[0] = "-";      // Absorb stdin in the Perl script
        args[1] = oracleHome;
        args[2] = oracleSid;
        args[3] = listenername;
        args[4] = tnsAdmin;

        result = ConfigUtil.executeRemoteOp (client, hostCredsRef, command, args,
                stdin);
        
        // Process result        
        exitVal = result.getExitVal();
        if (s_log.isDebugEnabled()) {
            s_log.debug("EMDNetContextProvider.stopLsnr():" +
                    " args: "
                    + args[0] + " " + args[1] + " " + args[2] +
                    " " + args[3]);
        }
        if (exitVal != 0) {
            errMsg = result.getOutput();
            throw new Exception(errMsg);
        }

    }

    
    
    /**
     * This method executes the Perl routine <code>removeFile</code> from
     * the prepended Perl scripts on the remote host.
     * 
     * @param client Remote connection object
     * @param hostCredsRef Host credentials object
     * @param remoteFileName Fully qualified filename to be deleted
     * @param omsPerlPath Folder containg all Perl scripts on OMS
     *   
     * @throws CommException
     * @throws RemoteOperationException
     * @throws Exception
     */
    public static void removeRemoteFile(RemoteCtrl client, 
            EMCredentialReference hostCredsRef, String remoteFileName, 
            String omsPerlPath) throws CommException, RemoteOperationException, 
                    Exception {

        RemoteOperationResult result = null;
        String command = null;
        String args[] = null;
        String errMsg = null;
        int exitVal = 0;

        StringBuffer tmp= new StringBuffer();
        tmp.append("my $fileName = $ARGV[0]; " + "\n").
            append("removeFile($fileName); " + "\n").
            append( "exit 0;\n");
        String script = tmp.toString();
        String stdin = prependPerlScript(script, omsPerlPath);

        command = "%perlbin%/perl";
        args = new String[2];

        args[0] = "-";      // Absorb stdin in the Perl script
        args[1] = remoteFileName;

        result = ConfigUtil.executeRemoteOp (client, hostCredsRef, command, args,
                stdin);
                        
        exitVal = result.getExitVal();
        if (s_log.isDebugEnabled()) {
            s_log.debug("EMDNetContextProvider.removeRemoteFile():" +
                    " remoteFileName: " + remoteFileName);
        }
        if (exitVal != 0) {
            errMsg = result.getOutput();
            throw new Exception(errMsg);
        }
    }

    
    
    /**
     * This method executes remote Perl script
     * @param client Remote connection object
     * @param hostCredsRef Host credentials object
     * @param script Content of the script
     * @param arguments Arguments expected by the script
     * @param outputDelimeter Delimeter to separate Perl script output
     * @return ArrayList Returns a list of values
     * @throws CommException 
     * @throws RemoteOperationException 
     * @throws EMCredentialException 
     */
    public static ArrayList runRemotePerlScript(RemoteCtrl client, 
            EMCredentialReference hostCredsRef, String script, 
            String []arguments, String outputDelimeter) throws CommException, 
                    RemoteOperationException, EMCredentialException {
        ArrayList params = new ArrayList();
        RemoteOperationResult result = null;
        String command = null;
        String args[] = null;
        String errMsg = null, severity = null;
        int exitVal = 0;
        ArrayList retVals = null;

        // The following stdin is based on the script being passed
        String stdin = script;
                       
        command = "%perlbin%/perl";

        if (arguments != null && arguments.length > 0) {
            args = new String[arguments.length + 1];
            args[0] = "-";      // Absorb stdin in the Perl script
            for(int i=0; i<arguments.length; i++) {
                args[i+1] = arguments[i];
            }
        }else{
            // Without arguments the args array is a single empty string, not "-". This path relies
            // on the remote operation reading stdin anyway; only the argument path passes "-"
            // explicitly.
            args = new String[] {""};
        }
        
        result = client.remoteOperation(hostCredsRef, "oracle.sysman.db",
             command, args, stdin, false);

        // A non-zero exit status means the Perl script or command failed;
        // its output is returned as the error message.
        exitVal = result.getExitVal();
         
        if (exitVal != 0) {
            // A non-zero exit with the D_ERROR bit (4096) set in its absolute value is an error,
            // any other non-zero exit a warning. For example 4096 or -4097 give "error", while
            // 2048 or 1 give "warning".
            if ((Math.abs(exitVal) & D_ERROR) > 0) {
                severity = MSGTYPE_ERROR;
            }else {
                severity = MSGTYPE_WARNING;
            }
            errMsg = result.getOutput();
            params = new ArrayList();
            // The failure list holds exactly three entries: exit value, severity and message.
            // Callers that read index 3 or later on failure get an IndexOutOfBoundsException, so
            // check index 2 first.
            params.add(new Integer(exitVal).toString());
            params.add((severity == null)?"":severity);
            params.add((errMsg == null)?"":errMsg);
         
            return params;
        }

        // Tokenize output of Perl script if a delimiter has been specified
        retVals = new ArrayList();
        if (outputDelimeter != null) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("EMDNetContextProvider.runPerlScript():" +
                        " Output: " + result.getOutput());
            }
            // Tokens come from getTokens. Empty fields between adjacent delimiters are kept as "",
            // so output positions stay stable.
            retVals = getTokens(result.getOutput(), outputDelimeter);
        }else {
            retVals.add(result.getOutput());
        }

        // Put the exit value in the return object
        params.add(new Integer(exitVal).toString());
        params.add((severity == null)?"":severity);
        params.add((errMsg == null)?"":errMsg);

        // Put the Perl script ouput in the return object
        for(int i=0;i<retVals.size();i++) {
            params.add(retVals.get(i));
        }

        return params;             
    }    
    

    /**
     * From the remote host, this method retrives any file from the remote machine
     * and saves it on the EM machine. The file is saved in a temporary location with
     * a random File name, as given by createTempFile().
     * 
     * @param client Remote connection object
     * @param hostCredsRef Host credentials object
     * @param EMDFilePath Path of the file on the remote machine
     * @param EMFileName File name provided to createTempFile   
     * @param EMFileType Extension provided to createTempFile
     * @return Returns the file path of the file saved locally
     * @throws CommException 
     * @throws RemoteOperationException 
     * @throws Exception 
     */
    public static String getFileFromEMD(RemoteCtrl client, 
            EMCredentialReference hostCredsRef, String EMDFilePath,
            String EMFileName, String EMFileType) 
                    throws CommException, RemoteOperationException, Exception {
        RemoteOperationInputStream inputStream = null;
        OutputStreamWriter fileWriter = null;
        InputStreamReader inputStreamReader = null;
        File file = null;
        String filePath = null;
        
        try {
            if (s_log.isDebugEnabled()) {
                s_log.debug("EMDNetContextProvider.getFileFromEMD():" +
                        " EMDFilePath on Destination: " + EMDFilePath);
            }
            inputStream = ConfigUtil.getRemoteFile(client,hostCredsRef,EMDFilePath);
            // Each fetch creates a new temporary file through File.createTempFile with the given
            // prefix and suffix. The caller owns the file and must delete it.
            file = File.createTempFile(EMFileName, EMFileType);
            filePath = file.getAbsolutePath();
            if (s_log.isDebugEnabled()) {
                s_log.debug("EMDNetContextProvider.getFileFromEMD():" +
                        " "+filePath+" created.");
            }
            fileWriter = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            inputStreamReader = new InputStreamReader(inputStream , "UTF-8");
            char[] array = new char[READ_FILE_BUFFERSIZE];
            int len = 0;
            while ((len = inputStreamReader.read(array,0,READ_FILE_BUFFERSIZE)) >= 0) {
                fileWriter.write(array,0,len);
                fileWriter.flush();
            }
        } catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("EMDNetContextProvider.getFileFromEMD():" +
                        " Exception: " + EMDFilePath + ": " + e.toString());
            }
            // The remote path is added to the message so the caller knows which file failed. The
            // original exception is kept only as text.
            Exception e1 = new Exception(EMDFilePath + ": " + e.toString());
            filePath = null;
            throw e1;
        } finally {
            // The reader wraps inputStream, so closing inputStream ends the remote read. A close
            // failure is only logged and does not replace the result.
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("EMDNetContextProvider.getFileFromEMD(): " +
                            "Finally Exception: " + e.toString());
                }
            }
            if (filePath == null && file != null) {
                file.delete();
            }
        }
        return filePath;
    }

    /**
     * From the EM machine, this method copies any file to the remote machine.
     * This method is a counterpart to getFileFromEMD().
     * 
     * @param client Remote connection object
     * @param hostCredsRef Host credentials object
     * @param file Path of the file on the local machine
     * @param EMDFilePath Path on the remote machine where file is to be stored 
     * @throws Exception
     */
    public static void putFileToEMD(RemoteCtrl client, 
            EMCredentialReference hostCredsRef, String file, 
            String EMDFilePath)
                    throws CommException, RemoteOperationException, Exception {
        InputStream inputStream = null;
        BufferedReader inputStreamReader = null;
        try {
            String line;
            
            if (s_log.isDebugEnabled()) {
                s_log.debug("EMDNetContextProvider.putFileToEMD():" +
                        " EMDFilePath on Destination: " + EMDFilePath);
            }

            inputStream = ConfigUtil.putRemoteFile(client, hostCredsRef, 
                                file, EMDFilePath);
            inputStreamReader = new BufferedReader(new InputStreamReader(inputStream , "UTF-8"));
            // The lines returned by the put operation are drained and only logged. A failed put
            // surfaces as an exception from putRemoteFile or from reading, not from the content of
            // these lines.
            while ((line=inputStreamReader.readLine()) != null) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("EMDNetContextProvider.putFileToEMD():" + " " + line);
                }
            }
        } catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("EMDNetContextProvider.putFileToEMD():" +
                        " Exception: " + e.toString());
            }
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("EMDNetContextProvider.putFileToEMD():" +
                            " Finally Exception: " + e.toString());
                }
            }
        }
    }

}
