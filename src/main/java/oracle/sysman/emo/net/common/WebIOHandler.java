package oracle.sysman.emo.net.common;

import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.net.util.agent.Operation;
import oracle.sysman.emo.net.util.agent.OperationException;

/**
 * File IO Handler class.
 */
public class WebIOHandler implements IOHandler {
    
    /**
     * The log4jLogger for this class
     */

    private static final Log4jLogger s_log = 
        Log4jLogger.getInstance(WebIOHandler.class.getName());

    private ServletContext m_servletContext;
    private HttpServletRequest m_request;
    private String m_agentVersion;
    private String m_agentHost;
    /**
     * Looks up the agent target registered for one host; the host name is bound as the only
     * parameter.
     */
    public static final String sSql = "select target_name from mgmt_targets where host_name=? and target_type='oracle_emd'";
    /**
     * Constructor.
     * 
     * @param servletContext    The servlet context for this class.
     * @param request           The HttpServletRequest.
     */
    public WebIOHandler(ServletContext servletContext,
                        HttpServletRequest request) {
        m_servletContext = servletContext;
        m_request = request;
    }

    /**
     * Get the servlet context for this class.
     * 
     * @return ServletContext  The servlet context
     */
    public ServletContext getServletContext() {
        return m_servletContext;
    }

    /**
     * Get the http request object.
     * 
     * @return HttpServletRequest  The http request.
     */
    public HttpServletRequest getHttpServletRequest() {
        return m_request;
    }
        
        /*
         * Look up the agent version of the given host in the repository;
         * the value is cached after the first successful lookup.
         */
        public String getAgentVersion(String hostname){
            PreparedStatement sqlStmt =  null;
            ResultSet result = null;
        OracleConnection repConn = null;
        String emdTargetName = new String(" ");
            // The version is cached per handler instance for the last host looked up. Once a
            // lookup succeeds, later calls for the same host name return the cached value, and no
            // query runs. Without a servlet context, the result stays null.
            if ( (m_servletContext != null) && ((m_agentVersion == null) || (m_agentHost == null) || !m_agentHost.equals(hostname)) ){
                try{
                    m_agentVersion = null;
                    m_agentHost = hostname;
                    ConnectionService connSrvc =
                (ConnectionService)ServiceUtil.getService(m_servletContext,
                                  ConnectionService.class.getName());
                // The connection is tied to the current request and is closed in the finally block
                // below.
                repConn = (OracleConnection)connSrvc.getConnection(m_request);
                    if (repConn != null){
                    sqlStmt = repConn.prepareStatement(sSql);
                    // Surrounding blanks are trimmed so a padded host name still matches the
                    // repository value.
                    sqlStmt.setString(1, hostname.trim());
                    result = sqlStmt.executeQuery();
                    // If several rows match, the last one read wins. If none match, the name stays
                    // a single blank.
                    while(result.next())
                     {
                        emdTargetName = result.getString(1);
                     }                                          
                    }
                    m_agentVersion = ClusterUtil
                    .getPropValue( repConn, emdTargetName , "oracle_emd", "Version");             
           }

                catch(SQLException sq){
                   if(s_log.isDebugEnabled()){
                    s_log.debug("SQL Error  "+sq.toString());
                   }

                }
               
        finally{
            try{
        JDBCUtil.close(sqlStmt);
            }
            catch(Exception ex){

            }
            try{
        JDBCUtil.close(result);
            }
            catch(Exception ex){

            }
            try{
        JDBCUtil.close(repConn);
            }
            catch(Exception ex){

            }
       }
      }
            // Null here means the lookup failed, found nothing, or had no servlet context.
            if(s_log.isDebugEnabled()){
            s_log.debug(" m_agentVersion on Host ="+hostname+" = "+m_agentVersion);
            }             
            return m_agentVersion;
        }
    /**
     * Copy a file from a remote machine.
     * 
     * @param hostName      The name of the host from which the file should 
     *                      be retrieved.
     * @param remotePath    The path on the remote machine.
     * @param localPath     The path on the local (web server) machine.
     * @param credRef       A credential reference.
     *
     * @return boolean   true on success, false on failure.
     * 
     * @throws ContextException
     */
    public boolean getFile(String hostName, 
                           String remotePath, 
                           String localPath, 
                           EMCredentialReference credRef) 
        throws ContextException {

        if (s_log.isDebugEnabled()) {
            s_log.debug("WebIOHandler.getFile IN");
        }
        
        // A new Operation is built per call, and the fixed target type "host" is passed with it.
        Operation opObject = new Operation();
        
        try {
            return opObject.getRemoteFile(m_servletContext, m_request, 
                                          hostName, "host", remotePath, 
                                          localPath, credRef);
        } catch (OperationException e) {
            // Only the message is kept; the cause of the OperationException is not chained.
            throw new ContextException(e.getMessage());
        }
    }
    /**
     * Streaming variant of getFile. Any OperationException is rethrown as a ContextException
     * carrying the same message.
     */
    public InputStream  getFileStream(String hostName, String remotePath, 
                           EMCredentialReference credRef) throws ContextException{
           if (s_log.isDebugEnabled()) {                   
             s_log.debug("WebIOHandler.getFile IN");
           }
            
           Operation opObject = new Operation();
           
           try {
               return opObject.getRemoteFileStream(m_servletContext, m_request, 
                                             hostName, "host", remotePath, credRef);
                
           } catch (OperationException e) {
               throw new ContextException(e.getMessage());
           } 
    }
    
    /**
     * Save a file to a remote machine.
     * 
     * @param hostName      The name of the host from which the file should 
     *                      be retrieved.
     * @param remotePath    The path on the remote machine.
     * @param fileContents  The input stream of the file to be saved
     * @param fileLength    The length of the file to be saved
     * @param credRef       A credential reference.
     *
     * @return boolean   true on success, false on failure.
     * 
     * @throws ContextException
     */
    public boolean saveFile(String hostName, 
                            String remotePath, 
							InputStream fileContents, 
							long fileLength,
                            EMCredentialReference credRef) 
        throws ContextException {
        
        if (s_log.isDebugEnabled()) {
            s_log.debug("WebIOHandler.saveFile input stream IN");
        }
        try {
            // Sends the stream contents to the remote path. The length argument goes to the
            // operation unchanged.
            Operation opObject = new Operation();
            return opObject.saveFile(m_servletContext, m_request, 
                                          hostName, "host", remotePath, 
                                          fileContents, fileLength, credRef);
        } catch (OperationException e) {
            throw new ContextException(e.getMessage());
        }

    }

    /**
     * save a file to a remote machine.
     * 
     * @param hostName      The name of the host from which the file should 
     *                      be retrieved.
     * @param remotePath    The path on the remote machine.
     * @param localPath     The path on the local (web server) machine.
     * @param credRef       A credential reference.
     *
     * @return boolean   true on success, false on failure.
     * 
     * @throws ContextException
     */
    public boolean saveFile(String hostName, 
                            String remotePath, 
                            String localPath, 
                            EMCredentialReference credRef) 
        throws ContextException {

        if (s_log.isDebugEnabled()) {
            s_log.debug("WebIOHandler.saveFile IN");
        }
        
        try {
            Operation opObject = new Operation();
            return opObject.saveFile(m_servletContext, m_request, 
                                          hostName, "host", remotePath, 
                                          localPath, credRef);
        } catch (OperationException e) {
            throw new ContextException(e.getMessage());
        }
    }
    
    /**
     * Check if a file exists on a remote system.
     * 
     * @param hostName      The name of the host on which the file exists.
     * @param file          The path and name of the named file.
     * @param credRef       A credential reference.
     *
     * @return boolean   true if the file exists, false otherwise.
     */
    public boolean fileExists(String hostName, String file, EMCredentialReference credRef) {
        boolean bRetValue = false;
        // Chooses which remote Perl library and routine to call. It stays false when the version
        // is missing or cannot be parsed.
        boolean agent102OrHigher = false;
        try{
        // This uses the cached per-instance version, which is looked up again when the host
        // name changes.
        String agtVersion = getAgentVersion(hostName);
        if(agtVersion != null){
                StringTokenizer stok = new StringTokenizer(agtVersion,".");
                boolean mainVerGt10 = false;
                boolean mainVerEq10 = false;
                boolean subVerGtEq2 = false;
                if(stok.hasMoreTokens()){
                    int mv = -1;
                    String mainVer = stok.nextToken();
                    try{
                        // An unparsable major part stays -1, which counts as lower than 10.2.
                        mv = Integer.parseInt(mainVer.trim());
                    }
                    catch(Exception ex){ 
                    }
                    if(mv > 10 ){
                        mainVerGt10 = true;  
                    }   
                    else if(mv == 10){                    
                        mainVerEq10 = true;                                         
                    }      
                }
                // The minor part is read only when the major part is exactly 10.
                if(mainVerEq10 && stok.hasMoreTokens()){
                    int sv = -1;
                    String subVer = stok.nextToken();
                    try{
                        sv = Integer.parseInt(subVer.trim());
                    }
                    catch(Exception ex){                    
                    }                    
                    if(sv >= 2){
                        subVerGtEq2 = true;                                             
                    }                    
                }
                if(mainVerGt10 || (mainVerEq10 && subVerGtEq2 ) ){
                    agent102OrHigher = true;
                }                                                
            } 
             
       }
       catch(Exception ex){
           
       }
        
        try {
            // StringBuffer for script text
            StringBuffer stdin;
            // Construct script
            stdin = new StringBuffer();
            // --------------------------------------------------
            // Contents of script
            // First line imports a library that has our routine
            // --------------------------------------------------
            
            if(agent102OrHigher){
                // On newer agents the strict check comes from the network admin library; older
                // agents only have the common library.
                stdin.append("require \"db/net/netAdmin.pl\";\n");                
            }
            else{
                stdin.append("require \"db/db_common.pl\";\n");
            }
            // Argument list passed to command
            stdin.append("my @file    = ($ARGV[0]);\n");
            // Function call
            // filesExistStrict()/filesExist() return "NOK:MessageText"
            // on failure
            if(agent102OrHigher){
                stdin.append("my $retVal = filesExistStrict(@file);\n");
            }
            else{
                stdin.append("my $retVal = filesExist(@file);\n");
            }
            // Parse return value into array
            stdin.append("my @retVals = split /:/, $retVal;\n");
            // Get result -- first element of array
            stdin.append("$retVal = $retVals[0];\n");
            // print result and exit
            stdin.append("print \"$retVal\";\n");
            stdin.append("`$exit`;\n");
            
            // The placeholder is passed to the remote operation as is.
            String command = "%perlbin%/perl";

            // Argument 1 is standard input
            String args[] = {"-", file};

            // Execute the remote operation and extract result
            Operation opObject = new Operation();
            RemoteOperationResult result = opObject.remoteOp(m_servletContext,
                                                             m_request, 
                                                             hostName, 
                                                             credRef,
                                                             command, 
                                                             args, 
                                                             stdin.toString());
           	int exitVal = result.getExitVal();
             
			// A nonzero exit status leaves the result false, the same as a missing file.
			if (exitVal == 0) {
			    // Test for boolean false
			    // result.getOutput returns string value (from stdout of 
			    // operation)
			    if (result.getOutput().trim().equals("NOK")) { 
			        bRetValue = false;
			    } else { // Any other value is ok
			        bRetValue = true;
			    }
			}

        } catch (Exception e) {
          if (s_log.isDebugEnabled()) {
            s_log.debug("WebIOHandler: Exception caught: " + e.toString());
          }
        }
        
		return bRetValue;
    }

    /**
     * multiFileExists
     * It checks for multiple files and returns
     * a boolean array where the boolean value in a particular
     * position (array index) of the boolean array corresponds
     * to the fact whether the File in the same position of the file name
     * components array exists
     * @param hostName
     * @param remoteCtrl
     * @param creds
     * @param fileNames
     * @return boolean[]
     *  
     */
    public static boolean[] multiFileExists(String hostName,
            RemoteCtrl remoteCtrl,
            EMCredentialReference creds, String[] fileNames) {


        // Stays null if fileNames is null, because the length read then throws and is caught
        // below.
        boolean bRetValues[] = null;

       //Check for agent version
       boolean agent102OrHigher = false;
       try{
           // Entries default to false, so files whose check fails or never runs read as absent.
           bRetValues = new boolean[fileNames.length];
           // Unlike fileExists, this reads the version straight from the repository for the given
           // host, with no caching.
           String agtVersion = ClusterUtil.getAgentVersionFromRep(hostName);
           if(agtVersion != null){
               // Same version rule as fileExists: 10.2 or higher selects the strict routine.
               StringTokenizer stok = new StringTokenizer(agtVersion,".");
               boolean mainVerGt10 = false;
               boolean mainVerEq10 = false;
               boolean subVerGtEq2 = false;
               if(stok.hasMoreTokens()){
                   int mv = -1;
                   String mainVer = stok.nextToken();
                   try{
                       mv = Integer.parseInt(mainVer.trim());
                   }
                   catch(Exception ex){ 
                   }
                   if(mv > 10 ){
                       mainVerGt10 = true;  
                   }   
                   else if(mv == 10){                    
                       mainVerEq10 = true;                                         
                   }      
               }
               if(mainVerEq10 && stok.hasMoreTokens()){
                   int sv = -1;
                   String subVer = stok.nextToken();
                   try{
                       sv = Integer.parseInt(subVer.trim());
                   }
                   catch(Exception ex){                    
                   }                    
                   if(sv >= 2){
                       subVerGtEq2 = true;                                             
                   }                    
               }
               if(mainVerGt10 || (mainVerEq10 && subVerGtEq2 ) ){
                   agent102OrHigher = true;
               }                                                
           } 
       
            // StringBuffer for script text
            StringBuffer stdin;
            // Construct script
            stdin = new StringBuffer();
            // --------------------------------------------------
            // Contents of script
            // First line imports a library that has our routine
            // --------------------------------------------------
            
            if(agent102OrHigher){
                stdin.append("require \"db/net/netAdmin.pl\";\n");                
            }
            else{
                stdin.append("require \"db/db_common.pl\";\n");
            }
            // Argument list passed to command
            stdin.append("my @file    = ($ARGV[0]);\n");
            // Function call
            // filesExistStrict()/filesExist() return "NOK:MessageText"
            // on failure
            if(agent102OrHigher){
                stdin.append("my $retVal = filesExistStrict(@file);\n");
            }
            else{
                stdin.append("my $retVal = filesExist(@file);\n");
            }
            // Parse return value into array
            stdin.append("my @retVals = split /:/, $retVal;\n");
            // Get result -- first element of array
            stdin.append("$retVal = $retVals[0];\n");
            // print result and exit
            stdin.append("print \"$retVal\";\n");
            stdin.append("`$exit`;\n");
            
            String command = "%perlbin%/perl";
  
            // Argument 1 is standard input


      // Execute the remote operation and extract result
      Operation opObject =  new Operation();
       
        // One remote call is made per file, all sharing the same script. An exception partway
        // through leaves the remaining entries false and still returns the array.
        for (int i = 0; i < fileNames.length; i++)
        {
            // The result index matches the input index, so callers can pair each answer with its
            // file name.
            String args[] = {"-", fileNames[i]};
            RemoteOperationResult result =
                    opObject.remoteOp(remoteCtrl, creds, command, args, stdin.toString());
            int exitVal = result.getExitVal();

            if (exitVal == 0)
            {
                // Test for boolean false
                // result.getOutput returns string value (from stdout of operation)
                if (result.getOutput().trim().equals("NOK"))
                { bRetValues[i] = false;
                }
                else
                { // Any other value is ok
                    bRetValues[i] = true;
                }
            }
        }


      }
      catch (Exception ex)
    {
        // Failures are logged only at debug level. The partially filled array, or null, is still
        // returned.
        s_log.debug(ex, ex);

    }
    return bRetValues;
    }
    
    /**
     * Check if a directory exists on a remote system.
     * 
     * @param hostName      The name of the host on which the directory exists.
     * @param directory     The path and name of the named directory.
     * @param credRef       A credential reference.
     *
     * @return boolean   true if the directory exists, false otherwise.
     */
    public boolean directoryExists(String      hostName, 
                                   String      directory, 
                                   EMCredentialReference credRef) {

        boolean bRetValue = false;
        
        try {
            // StringBuffer for script text
            StringBuffer stdin;
            // Construct script
            stdin = new StringBuffer();
            // --------------------------------------------------
            // Contents of script
            // First line imports a library that has our routine
            // --------------------------------------------------
            stdin.append("require \"db/db_common.pl\";\n");
            // Argument list passed to command
            stdin.append("my @dir    = ($ARGV[0]);\n");
            // Function call
            // dirExists() returns an array (of 1 element) on success
            // and "$NOK:MessageText" on failure
            stdin.append("my $retVal = dirExists(@dir);\n");
            // Parse return value into array
            stdin.append("my @retVals = split /:/, $retVal;\n");
            // Get result -- first element of array
            stdin.append("$retVal = $retVals[0];\n");
            // print result and exit
            stdin.append("print \"$retVal\";\n");
            stdin.append("`$exit`;\n");
            
            String command = "%perlbin%/perl";

            // Argument 1 is standard input
            String args[] = {"-", directory};

            // Execute the remote operation and extract result
            Operation opObject =  new Operation();
            RemoteOperationResult result = 
                opObject.remoteOp(m_servletContext,
                                  m_request, 
                                  hostName, 
                                  credRef,
                                  command, 
                                  args, 
                                  stdin.toString());
           	int exitVal = result.getExitVal();

            // A nonzero exit, "NOK" output, or an exception all report the directory as absent.
            if (exitVal == 0) {
                // Test for boolean false
                // result.getOutput returns string value (from stdout of 
                // operation)
                if (result.getOutput().trim().equals("NOK")) { 
                    bRetValue = false;
                } else { // Any other value is ok
                    bRetValue = true;
                }
            }

        } catch (Exception e) {
          if (s_log.isDebugEnabled()) {
            s_log.debug("WebIOHandler: Exception caught: " + e.toString());
          }
        }

		return bRetValue;

    }

    /**
     * Get the size of a file on a remote system.
     * 
     * @param hostName      The name of the host on which the file exists.
     * @param fileName      The path and name of the named file.
     * @param credRef       A credential reference.
     *
     * @return int  The size of the file in bytes, or -1 on failure.
     */
    public int getFileSize(String                hostName, 
                           String                fileName, 
                           EMCredentialReference credRef) {

        // -1 is returned on any failure: an exception, a nonzero exit, or output that is not an
        // integer.
        int size = -1;

        try {
          // StringBuffer for script text
          StringBuffer stdin;
          // Construct script
          stdin = new StringBuffer();
          // --------------------------------------------------
          // Contents of script
          // First line imports a library that has our routine
          // --------------------------------------------------
          stdin.append("require \"db/db_common.pl\";\n");
          // Argument list passed to command
          stdin.append("my @file    = ($ARGV[0]);\n");
          // Function call
          stdin.append("my $retVal = getFileSize(@file);\n");
          // print result and exit
          stdin.append("print \"$retVal\";\n");
          stdin.append("`$exit`;\n");
            
          String command = "%perlbin%/perl";

          // Argument 1 is standard input
          String args[] = {"-", fileName};

          // Execute the remote operation and extract result
          Operation opObject = new Operation();
          RemoteOperationResult result =
                opObject.remoteOp(m_servletContext,
                                  m_request, 
                                  hostName, 
                                  credRef,
                                  command, 
                                  args, 
                                  stdin.toString());
          int exitVal = result.getExitVal();

          if (exitVal == 0) {
              // Convert result to a number
              size = Integer.parseInt(result.getOutput().trim());
          }
        } catch (Exception e) {
          if (s_log.isDebugEnabled()) {
            s_log.debug("WebIOHandler: Exception caught: " + e.toString());
          }
        }

        return size;

    }
    
    /**
     * Change permissions of a file on a remote machine.
     * 
     * @param host          The name of the host on which the file exists.
     * @param file          The path and name of the named file.
     * @param permission    The permissions with which the file is to be marked.
     * @param credRef       A credential reference.
     *
     * @return boolean   true on success, false on failure.
     */
    public boolean changePermissions(String                host, 
                                     String                file, 
                                     int                   permission,
                                     EMCredentialReference credRef) {

            
        boolean bRetValue = false;
        
        try {
            // StringBuffer for script text
            StringBuffer stdin;
            // Construct script
            stdin = new StringBuffer();

            // --------------------------------------------------
            // Contents of script
            // First line imports a library that has our routine
            // --------------------------------------------------
            stdin.append("require \"db/net/netAdmin.pl\";\n");
            // Argument list passed to command
            stdin.append("my $file    = ($ARGV[0]);\n");
            // The permission is written into the script as its decimal int value inside quotes.
            // For example, 420 becomes "420", so an octal 0644 literal in Java arrives as 420.
            stdin.append("my $perm    = \"" + permission + "\";\n");
            // Function call
            stdin.append("my $retVal = changePermissions($file, $perm);\n");
            // parse return value 
            stdin.append("my @retVals = split /:/, $retVal;\n");
            // Get result -- first element of array
            stdin.append("$retVal = $retVals[0];\n");
            // print result and exit
            stdin.append("print \"$retVal\";\n");
            stdin.append("`$exit`;\n");
            
            String command = "%perlbin%/perl";

            // Argument 1 is standard input
            String args[] = {"-", file };

            // Execute the remote operation and extract result
            Operation opObject =  new Operation();
            RemoteOperationResult result = 
                opObject.remoteOp(m_servletContext,
                                  m_request, 
                                  host, 
                                  credRef,
                                  command, 
                                  args, 
                                  stdin.toString());

			// Unlike the existence checks, the output is compared without trimming, so "NOK"
			// followed by a newline would count as success.
			int exitVal = result.getExitVal();
            
			if (exitVal == 0) {
			    // Test for boolean false
			    if (result.getOutput().equals("NOK")) { 
			        bRetValue = false;
			    } else { // Any other value is ok
                    
			        bRetValue = true;
			    }
			}

        } catch (Exception e) {
        }
        
		return bRetValue;

    }
    
    /**
     * Execute a command on a remote machine.
     * 
     * @param host      The name of the host on which the command is run.
     * @param command   The path and name of the executable.
     * @param args      A list of arguments for the command.
     * @param stdin     Standard input for the command.
     * @param credRef   A credential reference.
     *
     * @return String   The standard output of the script execution.
     */
    public String remoteOp(String                host, 
                           String                command, 
                           String                args[],
                           String                stdin, 
                           EMCredentialReference credRef) 
        throws ContextException {

        if (s_log.isDebugEnabled()) {
            s_log.debug("WebIOHandler.getFile IN");
        }
        
        // The standard output is returned whatever the exit status. Callers must judge success
        // from the text alone.
        String resultMsg = null;
        
        try {
            
            Operation opObject = new Operation();
            RemoteOperationResult result = 
                opObject.remoteOp(m_servletContext,
                                  m_request, 
                                  host, 
                                  credRef,
                                  command, 
                                  args, 
                                  stdin);
            resultMsg = result.getOutput();
            
            if (s_log.isDebugEnabled()) {
                s_log.debug("@@@ WebIOHandler.remoteOp getExitVal = " + result.getExitVal());
            }
            
            return resultMsg;

        } catch (Exception e) {
            
            // Every exception, including runtime ones, surfaces as a ContextException with only
            // the original message.
            throw new ContextException(e.getMessage());
        }
    }

    /**
     * Execute a listener operation on a remote machine.
     * 
     * @param host      The name of the host on which the command is run.
     * @param command   The path and name of the executable.
     * @param args      A list of arguments for the command.
     * @param stdin     Standard input for the command.
     * @param credRef   A credential reference.
     *
     * @return RemoteOperationResult   The result of the script execution.
     */
    public RemoteOperationResult lsnrRemoteOp(String                host, 
                           String                command, 
                           String                args[],
                           String                stdin, 
                           EMCredentialReference credRef) 
        throws ContextException {

        if (s_log.isDebugEnabled()) {
            s_log.debug("WebIOHandler.lsnrRemoteOp IN");
        }
        
        // The whole result is returned so callers can read both the exit value and the output.
        RemoteOperationResult result = null;
        
        try {
            
            Operation opObject = new Operation();
            result = opObject.remoteOp(m_servletContext,
                                  m_request, 
                                  host, 
                                  credRef,
                                  command, 
                                  args, 
                                  stdin);       
            if (s_log.isDebugEnabled()) {
                s_log.debug("@@@ WebIOHandler.lsnrRemoteOp getExitVal = " + result.getExitVal());
                // Logs the full remote output at debug level.
                s_log.debug("@@@ WebIOHandler.lsnrRemoteOp getOutput = " + result.getOutput());
            }
            return result;

        } catch (Exception e) {
            
            throw new ContextException(e.getMessage());
        }
    }

    /*
     * Verify the input credentials
     */
    public boolean verifyCredentials(EMCredentialReference credRef,
                                     String hostName,
                                     String oracleHome,
                                     String tnsAdmin)
        throws ContextException {

        boolean bRetValue = false;

        try {
            Operation opObject = new Operation();

            // A missing reference is reported as invalid without contacting the host.
            if (credRef == null) {
                return false;
            }

            // Verification is made against the host target type only.
            bRetValue = 
                opObject.verifyCredentials(
                              m_servletContext,
                              m_request, 
                              credRef,
                              hostName,
                              "host");

            return bRetValue;

        } catch (Exception e) {
            // Failures are rethrown rather than treated as invalid credentials, so callers can
            // tell a failed check from a rejection.
            throw new ContextException(e.getMessage());
        }
        
    }

    /*
     * Get the network administrator credentials from the 
     * http session variable.
     */
    public EMCredentialReference getCredentials(String hostName,
                                                String containerLocation) {

        EMCredentialReference credRef = null;

        if (m_request != null) {

            // getSession() creates a session if none exists, so a read can start one.
            HttpSession session = m_request.getSession();

            // Credentials are keyed per host name within the user's session.
            credRef = (EMCredentialReference)
                    session.getAttribute("NET_ADMIN_CREDREF_" + hostName);
        }

        return credRef;
    }

    /*
     * Save the network administrator credentials in the 
     * http session variable.
     */
    public void setCredentials(String hostName, 
                               String containerLocation,
                               EMCredentialReference credRef) {

        if (m_request != null) {
            HttpSession session = m_request.getSession();
            // Storing null under the key clears the saved credentials for that host.
            session.setAttribute("NET_ADMIN_CREDREF_" + hostName, credRef);
            
        }
    }
}
