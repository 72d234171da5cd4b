/*
 * Runs file transfers and commands on a remote target through RemoteCtrl, and turns failures into
 * either an OperationException or an error-carrying RemoteOperationResult. getRemoteFileStream
 * fetches a remote file as a stream. getRemoteFile reads that stream as UTF-8 lines and writes
 * them to a local file through writeCommandIntoFile. The two saveFile overloads upload a stream or
 * a local file with remotePut, and the remoteOp overloads run a command with stdin and collect its
 * output. Each remote method tracks an errMsg and an exitVal that starts at -1, and maps "Error
 * from external process: N" messages to ERR_ keys and numeric codes; processRemoteOpError turns a
 * comma-separated error line from command output into a localized exception.
 */
package oracle.sysman.emo.net.util.agent;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBVerify;

import org.apache.log4j.Category;

// Provides methods that are related to performing operations on a remote target.

public class Operation {
    
    /**
     * Target type supplied by the host-only remoteOp overload, so a plain host name is addressed
     * as a target of this type.
     */
    public static final String HOST_TYPE = "host";
    /**
     * Default prefix that the two-argument processRemoteOpError looks for at the start of command
     * output.
     */
    public static final String NET_ADMIN_ERROR = "NET_ADMIN_ERROR";

    /**
     * Every debug call in this class is guarded by isDebugEnabled, so the concatenated log strings
     * are built only when debug logging is on for this category.
     */
    private static final Category s_log = Category.getInstance("emo.net");    // log

    public static final int PUT = 0;
    public static final int GET = 1;

    /**
     * Three distinct single-bit values: 1024, 2048 and 4096.
     */
    private static final int D_INFO         = 1 << 10;
    private static final int D_WARNING      = 1 << 11;
    private static final int D_ERROR        = 1 << 12;

    public static final String MSGTYPE_ERROR   = "error";
    public static final String MSGTYPE_INFO     = "info";
    public static final String MSGTYPE_WARNING = "warning";
    public static final String NET_ADMIN_CREDREF = "NET_ADMIN_CREDREF";

    /**
     * Reads one credential value through MGMT_CREDENTIAL.GET_VALUE with four bind parameters; the
     * fourth is passed as a hex string and converted by HEXTORAW.
     */
    private static final String getdbTargetCredentials = "SELECT MGMT_CREDENTIAL.GET_VALUE(?,?,?,HEXTORAW(?)) FROM DUAL ";
    /**
     * PL/SQL block that inserts credentials with four leading binds and a single name/value pair
     * built from the last two binds.
     */
    private static final String setdbTargetCredentials = "BEGIN MGMT_CREDENTIAL.INSERT_CREDENTIALS(?,?,?,?,SMP_EMD_NVPAIR_ARRAY(SMP_EMD_NVPAIR(?,?))); END; ";


    /**
     * Looks up a target's GUID by its name and type, bound in that order.
     */
    private static final String getTargetGuid = "SELECT target_guid FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";
    private static final String nullGuid = "00000000000000000000000000000000";

    // get a stream with the contents of the specified file on the target
    public InputStream getRemoteFileStream(ServletContext servletContext,HttpServletRequest request, String targetName, String targetType, String remotePath, EMCredentialReference credentials) throws OperationException    {
        // Stays null unless remoteGet returns a stream; on success the open stream is handed to
        // the caller, who must close it.
        RemoteOperationInputStream res = null;
        String errMsg = null;
        // -1 means not yet decided, 0 means success, and any other value makes the method throw at
        // the end.
        int exitVal = -1;

        try {
            if( s_log.isDebugEnabled() ) {s_log.debug("getRemoteFileStream: IN"); s_log.debug("remotePath: "+remotePath); }

            // A null name or type sets the positive code 4097, so the exitVal < 0 guard below
            // skips the remote call and the method throws ERR_NOTARGET.
            if(targetName == null || targetType == null) {
                errMsg = "ERR_NOTARGET";
                exitVal = 4097;
            }
            if(exitVal < 0) {

                RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);

                res = remoteCtrl.remoteGet(
                    credentials,
                    remotePath,
                    false);

                // A null stream leaves exitVal at -1, so the call still ends in an
                // OperationException.
                if( res != null ) {
                    exitVal = 0;
                }
            }
        }
        catch(IOException e) {
            // The message is trimmed only when present; a null message is passed on to the
            // exception as it is.
            errMsg = e.getMessage();
            if (errMsg != null) errMsg = errMsg.trim();
        }
        catch(CommException e) {
            errMsg = e.getMessage();
            if (errMsg != null) errMsg = errMsg.trim();
        }
        catch(RemoteOperationException e) {
            // The trailing number of an external-process message picks the key and code: for
            // example "Error from external process: 7" becomes ERR_BADPASSWORD with 4103. Codes 1,
            // 2, 3, 4, 11 and 13 keep the original text and set a negative code, and any other
            // number leaves exitVal at -1. The space inside each suffix stops " 1" from matching
            // messages that end in 11, 12 or 13.
            errMsg = (e.getErrMsg()).trim();
            if(errMsg.startsWith("Error from external process: ")) {
                if(errMsg.endsWith(" 1"))
                    exitVal = -4096;
                else if(errMsg.endsWith(" 2"))
                    exitVal = -2048;
                else if(errMsg.endsWith(" 3"))
                    exitVal = -2048;
                else if(errMsg.endsWith(" 4"))
                    exitVal = -2048;
                else if(errMsg.endsWith(" 5")) {
                    errMsg = "ERR_NOSETUID";
                    exitVal = 4101;
                }
                else if(errMsg.endsWith(" 6")) {
                    errMsg = "ERR_NOSUCHUSER";
                    exitVal = 4102;
                }
                else if(errMsg.endsWith(" 7")) {
                    errMsg = "ERR_BADPASSWORD";
                    exitVal = 4103;
                }
                else if(errMsg.endsWith(" 8")) {
                    errMsg = "ERR_FAILEDRUN";
                    exitVal = 2056;
                }
                else if(errMsg.endsWith(" 9")) {
                    errMsg = "ERR_FAILEDFORK";
                    exitVal = 2057;
                }
                else if(errMsg.endsWith(" 10")) {
                    errMsg = "ERR_FAILEDEXEC";
                    exitVal = 2058;
                }
                else if(errMsg.endsWith(" 11"))
                    exitVal = -2048;
                else if(errMsg.endsWith(" 12")) {
                    errMsg = "ERR_INTERRUPTED";
                    exitVal = 2060;
                }
                else if(errMsg.endsWith(" 13"))
                    exitVal = -2048;

            }
        }
        catch (Exception e) {
            // An exception without a message becomes ERR_CONNUNKNOWN with 2147; otherwise its
            // message is kept and exitVal is left unchanged.
            errMsg = e.getMessage();
            if(errMsg == null) {
                errMsg = "ERR_CONNUNKNOWN";
                exitVal = 2147;
            }
        }

        // Only errMsg reaches the caller through the exception; the numeric code is written to the
        // debug log and nowhere else.
        if( exitVal != 0 ) {
            if( s_log.isDebugEnabled() ) {s_log.debug("EXIT#="+exitVal); s_log.debug("ERROR: "+errMsg);}
            throw new OperationException( errMsg );
        }
        return res;
    }//getRemoteFileStream

    // get the output from a specified command on the target
    // for the specified command arguments and a Stdin string
    public RemoteOperationResult remoteOp(ServletContext servletContext,
        HttpServletRequest request,
        String host,
        EMCredentialReference credentials,
        String command,
        String args[],
        String stdin) {


        // Delegates with HOST_TYPE, so host is used as the target name and "host" as the target
        // type.
        return remoteOp(servletContext,
                        request,
                        host,
                        HOST_TYPE,
                        credentials,
                        command,
                        args,
                        stdin);
    }

    /**
     * Unlike the file methods, this overload does not throw on failure: errors come back inside
     * the returned result as a message and an exit value.
     */
    public RemoteOperationResult remoteOp(ServletContext servletContext,
                                      HttpServletRequest request,
                                      String targetName,
                                      String targetType,
                                      EMCredentialReference credentials,
                                      String command,
                                      String args[],
                                      String stdin) {
        
        RemoteOperationResult result = null;
        String errMsg = null;
        int exitVal = -1;

        if(targetName == null || targetType == null) {
            errMsg = "ERR_NOTARGET";
            exitVal = 4097;
        }
        // Only the null-target check sets a positive code here, so the result then carries
        // ERR_NOTARGET and 4097 and no RemoteCtrl is built.
        if(exitVal > 0)
            result = new RemoteOperationResult(errMsg, exitVal);
        else {

            // Builds a control object for the named target and lets the RemoteCtrl overload do the
            // work.
            RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);

            if (s_log.isDebugEnabled()) s_log.debug("remoteOp: IN");

            result = remoteOp(remoteCtrl, credentials, command, args, stdin);

            if (s_log.isDebugEnabled()) s_log.debug("remoteOp: done");

        }

        if (s_log.isDebugEnabled()) s_log.debug("remoteOp: OUT");

        return result;

    }
    
    /**
     * Runs command with args on an already built RemoteCtrl, feeding stdin as its standard input,
     * and returns the collected output and exit value. Every handled exception is turned into a
     * result, so the caller has to inspect the returned exit value.
     */
    public RemoteOperationResult remoteOp(RemoteCtrl remoteCtrl,
                                          EMCredentialReference credentials,
                                          String command,
                                          String args[],
                                          String stdin) {
        RemoteOperationResult result = null;
        String errMsg = null;
        int exitVal = -1;
        
        try {
                if( s_log.isDebugEnabled() ) {
                s_log.debug("remoteOp: IN: ");
            }

            if(exitVal > 0)
                result = new RemoteOperationResult(errMsg, exitVal);
            else {
                // stdin must not be null; it is encoded as UTF-8 so that its byte count, not its
                // character count, is what gets sent.
                ByteArrayInputStream input =
                    new ByteArrayInputStream( stdin.getBytes("UTF-8"));
                long streamlength=0;
                if (input != null ) {
                    // available() on a fresh ByteArrayInputStream equals the full encoded length;
                    // for example "ab" gives 2 and "é" gives 2 in UTF-8.
                    streamlength=input.available();
                }
                // The byte count computed above is passed as the stream length, and the input
                // stream built from stdin is supplied as the command's input.
                RemoteOperationInputStream res = remoteCtrl.remoteOperation(credentials,
                                                          "oracle.sysman.db",
                                                          command, 
                                                          args,
                                                          input,
                                                          true,
                                                          0L,
                                                          false,
                                                          -1L,
                                                          true,
                                                          true,
                                                          streamlength,
                                                          true
                                                          );
                if( res != null ) {
                    // Output is decoded as UTF-8 and rejoined with "\n"; readLine drops the
                    // original terminators, so "a\r\nb" comes back as "a\nb\n".
                    BufferedReader reader = new BufferedReader( new InputStreamReader( res , "UTF-8"));
                    String line;
                    StringBuffer results = new StringBuffer();
                    try {
                        while( (line = reader.readLine()) != null ) {
                            results.append( line + "\n" );
                        }
                        // The exit value is read from the stream only after all output has been
                        // drained.
                        result = new RemoteOperationResult(results.toString(), res.getExitVal());
                    } finally {
                        // Closing the reader also closes the underlying remote stream.
                        reader.close();
                    }
                }
                if( s_log.isDebugEnabled() ) {
                    s_log.debug("remoteOp done:");

                }
                if (result.getExitVal() > 0) result.setExitVal(exitVal);
            }
        }
        catch(CommException e) {
            // A communication failure keeps its message and an exit value of -1.
            errMsg = (e.getMessage());
            result = new RemoteOperationResult(errMsg, exitVal);
        }
        catch(RemoteOperationException e) {
            // Same suffix-to-code mapping as in getRemoteFileStream, but the mapped message and
            // code are returned inside the result instead of being thrown.
            errMsg = (e.getErrMsg()).trim();
            if(errMsg.startsWith("Error from external process: ")) {
                if(errMsg.endsWith(" 1"))
                    exitVal = -4096;
                else if(errMsg.endsWith(" 2"))
                    exitVal = -2048;
                else if(errMsg.endsWith(" 3"))
                    exitVal = -2048;
                else if(errMsg.endsWith(" 4"))
                    exitVal = -2048;
                else if(errMsg.endsWith(" 5")) {
                    errMsg = "ERR_NOSETUID";
                    exitVal = 4101;
                }
                else if(errMsg.endsWith(" 6")) {
                    errMsg = "ERR_NOSUCHUSER";
                    exitVal = 4102;
                }
                else if(errMsg.endsWith(" 7")) {
                    errMsg = "ERR_BADPASSWORD";
                    exitVal = 4103;
                }
                else if(errMsg.endsWith(" 8")) {
                    errMsg = "ERR_FAILEDRUN";
                    exitVal = 2056;
                }
                else if(errMsg.endsWith(" 9")) {
                    errMsg = "ERR_FAILEDFORK";
                    exitVal = 2057;
                }
                else if(errMsg.endsWith(" 10")) {
                    errMsg = "ERR_FAILEDEXEC";
                    exitVal = 2058;
                }
                else if(errMsg.endsWith(" 11"))
                    exitVal = -2048;
                else if(errMsg.endsWith(" 12")) {
                    errMsg = "ERR_INTERRUPTED";
                    exitVal = 2060;
                }
                else if(errMsg.endsWith(" 13")) {
                    exitVal = -2048;
                }
            }
            result = new RemoteOperationResult(errMsg, exitVal);
        }
        catch (Exception e) {
            // A message-less exception becomes ERR_CONNUNKNOWN with 2147; otherwise the message is
            // returned with exit value -1.
            errMsg = e.getMessage();
            if(errMsg == null) {
                errMsg = "ERR_CONNUNKNOWN";
                exitVal = 2147;
            }
            if (s_log.isDebugEnabled())
                s_log.debug("Exception " + e + " Msg=[" + errMsg + "]");
            result = new RemoteOperationResult(errMsg, exitVal);
        }
        if( s_log.isDebugEnabled() ) {s_log.debug("remoteOp: OUT");}
        return result;
    }//remoteOp




    /**
     * Replaces the file's contents with script followed by a line separator from println. The
     * method is synchronized on this instance, so two calls on the same Operation cannot
     * interleave delete and write; calls on separate instances are not serialized.
     */
    public synchronized void writeCommandIntoFile(String filename, String script) throws IOException {

        // Create a file
        File file = new File(filename);

        // Erase it if it already exists
        file.delete();

        PrintWriter out = null;

        try {
             // Open it up for writing

             out = new PrintWriter(new FileWriter(file));

             // Write the script text to the file
             out.println(script);
             // PrintWriter swallows IOException, so checkError, which also flushes, is the only
             // way the failed write is noticed and turned into an exception.
             if ( out.checkError() ) throw new IOException("Error writing file " + filename);

        } finally {
            // A failure while closing is ignored because the write result has already been
            // checked.
            if ( out != null ) try { out.close(); } catch (Exception ignore) { }
        }
    }

    // get remote file from a remote host.  Returns true if successful.
    public boolean getRemoteFile(ServletContext servletContext,
        HttpServletRequest request,
        String targetName,
        String targetType,
        String remotePath,
        String localPath,
        EMCredentialReference credentials) throws OperationException
    {
        // Failures from getRemoteFileStream arrive as OperationException, which the generic
        // handler below catches, keeping its message.
        String errMsg = null;
        int exitVal = -1;

        try {
            InputStream res = getRemoteFileStream(servletContext, request, targetName, targetType, remotePath, credentials);
            if (res != null) {
                    // The content is rebuilt line by line with "\n", and writeCommandIntoFile's
                    // println then adds one more separator; for example remote "a\nb" is written
                    // locally as "a\nb\n" followed by a line separator.
                    BufferedReader reader = new BufferedReader( new InputStreamReader( res, "UTF-8" ));
                    String line;
                    StringBuffer results = new StringBuffer();
                    try {
                        while( (line = reader.readLine()) != null ) {
                            results.append( line + "\n" );
                        }
                    } finally {
                        // Closing the reader releases the remote stream returned by
                        // getRemoteFileStream.
                        reader.close();
                    }
                    // An IOException from writing the local file is caught below and reported with
                    // its trimmed message.
                    this.writeCommandIntoFile( localPath, results.toString() );
                exitVal=0;
            }
        }
        catch(IOException e) {
            errMsg = e.getMessage();
            if (errMsg != null) errMsg = errMsg.trim();
        }
        catch (Exception e) {
            errMsg = e.getMessage();
            if(errMsg == null) {
                errMsg = "ERR_CONNUNKNOWN";
                exitVal = 2147;
            }
        }

        if( exitVal != 0 ) {
            if( s_log.isDebugEnabled() ) {s_log.debug("EXIT#="+exitVal); s_log.debug("ERROR: "+errMsg);}
            throw new OperationException( errMsg );
        }
        // Can only return true: every failure throws instead of returning false.
        return exitVal == 0;
    }




    // save file to a remote host at the specified remote location.
    // Size of file is provided by the caller.
    public boolean saveFile(ServletContext servletContext,
        HttpServletRequest request,
        String targetName,
        String targetType,
        String remotePath,
        InputStream fileContents,
        long fileLength,
        EMCredentialReference credentials) throws OperationException
    {
        // fileLength is passed unchanged to remotePut, and fileContents is never closed here, so
        // the caller keeps ownership of the stream.
        String errMsg = null;
        int exitVal = -1;

        try {
            if( s_log.isDebugEnabled() ) {s_log.debug("saveFile: IN"); s_log.debug("remotePath: "+remotePath); }

            // A null name or type sets 4097, which skips the upload and makes the method throw
            // ERR_NOTARGET.
            if(targetName == null || targetType == null) {
                errMsg = "ERR_NOTARGET";
                exitVal = 4097;
            }
            if(exitVal < 0) {
                RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);

                RemoteOperationInputStream res = remoteCtrl.remotePut(
                credentials,
                fileContents,
                fileLength,
                remotePath,
                false );

                // Reads one byte so the remote put runs to completion before success is decided.
                if( res != null ) {
                    try {
                        res.read();
                        exitVal = 0;
                    } finally {
                        // The response stream is closed even when the read throws.
                        res.close();
                    }
                }
            }
        }
        catch(IOException e) {
            errMsg = e.getMessage();
            if (errMsg != null) errMsg = errMsg.trim();
        }
        catch(CommException e) {
            errMsg = e.getMessage();
            if (errMsg != null) errMsg = errMsg.trim();
        }
        catch(RemoteOperationException e) {
            // Same suffix-to-code mapping as in getRemoteFileStream; every branch leaves exitVal
            // nonzero, so the method throws.
            errMsg = (e.getErrMsg()).trim();
            if(errMsg.startsWith("Error from external process: ")) {
                if(errMsg.endsWith(" 1"))
                    exitVal = -4096;
                else if(errMsg.endsWith(" 2"))
                    exitVal = -2048;
                else if(errMsg.endsWith(" 3"))
                    exitVal = -2048;
                else if(errMsg.endsWith(" 4"))
                    exitVal = -2048;
                else if(errMsg.endsWith(" 5")) {
                    errMsg = "ERR_NOSETUID";
                    exitVal = 4101;
                }
                else if(errMsg.endsWith(" 6")) {
                    errMsg = "ERR_NOSUCHUSER";
                    exitVal = 4102;
                }
                else if(errMsg.endsWith(" 7")) {
                    errMsg = "ERR_BADPASSWORD";
                    exitVal = 4103;
                }
                else if(errMsg.endsWith(" 8")) {
                    errMsg = "ERR_FAILEDRUN";
                    exitVal = 2056;
                }
                else if(errMsg.endsWith(" 9")) {
                    errMsg = "ERR_FAILEDFORK";
                    exitVal = 2057;
                }
                else if(errMsg.endsWith(" 10")) {
                    errMsg = "ERR_FAILEDEXEC";
                    exitVal = 2058;
                }
                else if(errMsg.endsWith(" 11"))
                    exitVal = -2048;
                else if(errMsg.endsWith(" 12")) {
                    errMsg = "ERR_INTERRUPTED";
                    exitVal = 2060;
                }
                else if(errMsg.endsWith(" 13")) {
                    exitVal = -2048;
                }
            }
        }
        catch (Exception e) {
            // A message-less exception becomes ERR_CONNUNKNOWN; otherwise the exception is
            // rethrown below with its original message.
            errMsg = e.getMessage();
            if(errMsg == null) {
                errMsg = "ERR_CONNUNKNOWN";
                exitVal = 2147;
            }
        }

        if( exitVal != 0 ) {
            if( s_log.isDebugEnabled() ) {s_log.debug("EXIT#="+exitVal); s_log.debug("ERROR: "+errMsg);}
            throw new OperationException( errMsg );
        }
        if( exitVal != 0 ) {
            if( s_log.isDebugEnabled() ) {s_log.debug("EXIT#="+exitVal); s_log.debug("ERROR: "+errMsg);}
            throw new OperationException( errMsg );
        }
        return exitVal == 0;
    }//saveFile





    // save file to a remote host at the specified remote location.
    // Returns true if successful.
    public boolean saveFile(ServletContext servletContext,
        HttpServletRequest request,
        String targetName,
        String targetType,
        String remotePath,
        String localPath,
        EMCredentialReference credentials) throws OperationException
    {
        // Uploads a local file, sending its on-disk length as the transfer size.
        String errMsg = null;
        int exitVal = -1;

        try {
            if( s_log.isDebugEnabled() ) {s_log.debug("saveFile: IN"); s_log.debug("remotePath: "+remotePath); }

            if(targetName == null || targetType == null) {
                errMsg = "ERR_NOTARGET";
                exitVal = 4097;
            }
            if(exitVal < 0) {

                // In order to specify a real file length, we first grab a File object
                // for the localPath
                File localFile = new File(localPath);
                // File.length() returns 0 for a missing file as well as for an empty one, so
                // exists() is consulted only when the length is 0; an existing empty file is
                // uploaded with length 0.
                long length = localFile.length();

                // The IOException thrown here is caught below, so the caller receives an
                // OperationException whose message is "File <localPath> does not exist.".
                if (length == 0 && !localFile.exists()) {
                    // The local file is missing
                    throw new IOException("File "+localPath+" does not exist.");
                }

                // we have successfully determined that the File exists
                FileInputStream fis = new FileInputStream(localPath);
                try {

                // The control object is built inside the try block, so fis is closed by the
                // finally block if this or the upload fails.
                RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);

                RemoteOperationInputStream res = remoteCtrl.remotePut(
                    credentials,
                    fis,
                    length,
                    remotePath,
                    false
                    );

                if( res != null ) {
                    try {
                        // As in the stream overload, one byte is read before success is recorded.
                        res.read();
                        exitVal = 0;
                    } finally {
                        res.close();
                    }
                }
                } finally {
                    // The local stream is closed on every path.
                    fis.close();
                }
            }
        }
        catch(IOException e) {
            errMsg = e.getMessage();
            if (errMsg != null) errMsg = errMsg.trim();
        }
        catch(CommException e) {
            errMsg = e.getMessage();
            if (errMsg != null) errMsg = errMsg.trim();
        }
        catch(RemoteOperationException e) {
            // Same suffix-to-code mapping as the other file methods; every outcome leaves exitVal
            // nonzero, so the method throws.
            errMsg = (e.getErrMsg()).trim();
            if(errMsg.startsWith("Error from external process: ")) {
                if(errMsg.endsWith(" 1"))
                    exitVal = -4096;
                else if(errMsg.endsWith(" 2"))
                    exitVal = -2048;
                else if(errMsg.endsWith(" 3"))
                    exitVal = -2048;
                else if(errMsg.endsWith(" 4"))
                    exitVal = -2048;
                else if(errMsg.endsWith(" 5")) {
                    errMsg = "ERR_NOSETUID";
                    exitVal = 4101;
                }
                else if(errMsg.endsWith(" 6")) {
                    errMsg = "ERR_NOSUCHUSER";
                    exitVal = 4102;
                }
                else if(errMsg.endsWith(" 7")) {
                    errMsg = "ERR_BADPASSWORD";
                    exitVal = 4103;
                }
                else if(errMsg.endsWith(" 8")) {
                    errMsg = "ERR_FAILEDRUN";
                    exitVal = 2056;
                }
                else if(errMsg.endsWith(" 9")) {
                    errMsg = "ERR_FAILEDFORK";
                    exitVal = 2057;
                }
                else if(errMsg.endsWith(" 10")) {
                    errMsg = "ERR_FAILEDEXEC";
                    exitVal = 2058;
                }
                else if(errMsg.endsWith(" 11"))
                    exitVal = -2048;
                else if(errMsg.endsWith(" 12")) {
                    errMsg = "ERR_INTERRUPTED";
                    exitVal = 2060;
                }
                else if(errMsg.endsWith(" 13")) {
                    exitVal = -2048;
                }
            }
        }
        catch (Exception e) {
            errMsg = e.getMessage();
            if(errMsg == null) {
                errMsg = "ERR_CONNUNKNOWN";
                exitVal = 2147;
            }
        }

        if( exitVal != 0 ) {
            if( s_log.isDebugEnabled() ) {s_log.debug("EXIT#="+exitVal); s_log.debug("ERROR: "+errMsg);}
            throw new OperationException( errMsg );
        }
        if( exitVal != 0 ) {
            if( s_log.isDebugEnabled() ) {s_log.debug("EXIT#="+exitVal); s_log.debug("ERROR: "+errMsg);}
            throw new OperationException( errMsg );
        }
        return exitVal == 0;
    }



    /**
     * Checks the credentials against the target through DBVerify, using the client's locale taken
     * from the request. The third element of the returned list is an error message, and an empty
     * string there means the check passed.
     */
    public boolean verifyCredentials(ServletContext servletContext, HttpServletRequest request, EMCredentialReference credentials, String targetName, String targetType) throws OperationException{
        try{
            HttpSession session = request.getSession();
            ArrayList  params = null;
            OracleConnection conn = null;

            // This exception is caught by the handler at the end and rethrown with the same
            // message.
            if( credentials == null )
                throw new OperationException("Credentials are null");

            params = DBVerify.verifyCredentials(targetName,
                                                targetType,
                                                credentials,
                                                NLSUtil.getClientLocale(request));
            // A non-empty message at index 2 is rethrown as-is, so any localization comes from
            // DBVerify.
            String errMsg = (String)params.get(2);

            if( errMsg.length()!=0 ) {
                if( s_log.isDebugEnabled() ) {s_log.debug("@@@@@ verifyCredentials: errMsg.length() != 0");}
                throw new OperationException( errMsg );
            }
            return true;
        } catch(Exception e){
            if( s_log.isDebugEnabled() ) {s_log.debug("@@@@@ verifyCredentials: Exception");}
            // Every failure, including the OperationException thrown above, is rewrapped so the
            // caller sees only the message text.
            throw new OperationException(e.getMessage());
        }
    }//verifyCredentials

    /**
     * Builds the client in one of two ways depending on the session. Without the "HandleRepLsnrDn"
     * attribute it uses a repository connection taken from the connection service; with it, it
     * passes no connection and uses the EMD URL stored under "lsnTEmdUrl". SQLException is not
     * caught here.
     */
    public static EMDClient createRemoteEMDClient(ServletContext servletContext,
                                                  HttpServletRequest request,
                                                  String targetName,
                                                  String targetType)
                                                  throws SQLException
    {
        // getSession() creates a session if the request has none, so the attribute check below
        // always has a session to read.
        HttpSession session = request.getSession();
        if(session.getAttribute("HandleRepLsnrDn") == null) {
            // Obtain the repository connection through the connection service.
            ConnectionService connSrv = (ConnectionService) ServiceUtil.getService( servletContext, ConnectionService.class.getName() );
            OracleConnection conn = (OracleConnection) connSrv.getConnection( request );
            return DBVerify.createRemoteEMDClient(conn, targetName, targetType);
        } else {
            // Route the remote requests through the EMD URL stored in the session.
            String targetEMDUrl = (String)session.getAttribute("lsnTEmdUrl");
            return DBVerify.createRemoteEMDClient(null, targetName, targetType, targetEMDUrl);
        }
    }

    public static void processRemoteOpError(String output,
                                            ResourceBundle rb) throws OperationException {
        // Uses NET_ADMIN_ERROR as the prefix that marks an error line.
        processRemoteOpError (output, rb, NET_ADMIN_ERROR);
    }

    public static void processRemoteOpError(String output,
                                            ResourceBundle rb,
                                            String errorStr) throws OperationException {
        // Recognised output has the form "NET_ADMIN_ERROR,<msgID>,<arg>,...". For example,
        // "NET_ADMIN_ERROR,E1,a,b" formats the bundle entry E1 with {0}=a and {1}=b. The prefix
        // is taken from the errorStr argument.
        if (output.startsWith(errorStr)) {
            // Output that does not start with errorStr, or that has fewer than two comma-separated
            // tokens, returns normally, and callers read that as no recognised error.
            // StringTokenizer skips empty fields, so "NET_ADMIN_ERROR,,E1" still yields E1 as the
            // message ID.
            StringTokenizer tokenizer = new StringTokenizer(output, ",");
            if (tokenizer.countTokens() > 1) {
                // The first token is discarded whatever it holds, because only startsWith was
                // checked, so "NET_ADMIN_ERRORX,E1" is handled like the plain prefix.
                tokenizer.nextToken();
                // Only the message ID is trimmed; arguments keep their spaces, so
                // "NET_ADMIN_ERROR, E1, a" gives ID "E1" and argument " a".
                String msgID = tokenizer.nextToken().trim();
                // After the prefix and the ID have been consumed, the remaining token count is the
                // argument count; for "NET_ADMIN_ERROR,E1,a,b" that is 4 - 2 = 2.
                String msgArgs[] = new String[tokenizer.countTokens()];
                for (int i=0; i<msgArgs.length; i++) {
                    msgArgs[i] = tokenizer.nextToken();
                    if (s_log.isDebugEnabled()) s_log.debug("msgArgs["+i+"]="+msgArgs[i]);
                }
                if (s_log.isDebugEnabled()) s_log.debug("NETADMIN ERROR FOUND --> msgID="+msgID);
                // rb.getString throws MissingResourceException for an unknown ID, and
                // MessageFormat treats single quotes in the pattern as quoting characters.
                MessageFormat msgFmt = new MessageFormat(rb.getString(msgID));
                String msg = msgFmt.format(msgArgs);
                if (s_log.isDebugEnabled()) s_log.debug("Exception thrown Msg="+msg);
                throw new OperationException(msg);
            }
        }
    }
}
