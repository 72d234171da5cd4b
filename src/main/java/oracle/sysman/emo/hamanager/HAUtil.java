package oracle.sysman.emo.hamanager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.types.generic.GenericPassword;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;

import java.util.Base64;

/**
 * Static helpers shared by the HA manager code for file handling, credential store lookups,
 * repository queries and software library checks.
 */
public class HAUtil {
  private static final int   S_CHUNK_SIZE                                = 32768;
  private static final String GET_OSB_CLIENT_TARGET_HOST_NAME = "select t.target_name from mgmt_targets t, mgmt$osb_admin_client_db ob " +
  "where ob.ob_client_host = ? and ob.ob_target_guid = t.target_guid";
  public static final int JOB_PARAMETER_MAX_STR_LENGTH = 3995;
  public static final String GET_TARGET_NAME_TYPE = "select target_name, target_type from mgmt_targets where target_guid = ?";
  private static final String GET_DP_SUBMISSION_ID_BASED_EXECUTION_ID = "select submission_guid from GC_PAF_EXECUTIONS where execution_guid = ?";
  
  /**
   * Reads a classpath resource in 32 KB chunks using the platform default charset. A missing
   * resource yields just "\n", and a trailing newline is always appended. The stream is decoded as
   * a whole, so a multi-byte character split across two chunks stays intact.
   */
  public static String getFileContent(String fileName) throws java.io.IOException {
    StringBuffer buffer = new StringBuffer();
    int total = 0;
    InputStream inputStream =
                HAUtil.class.getResourceAsStream(fileName);
    if (inputStream != null) {
      try {
        InputStreamReader reader = new InputStreamReader(inputStream);
        char[] array = new char[S_CHUNK_SIZE];
        int len = 0;
        while ((len = reader.read(array, 0, S_CHUNK_SIZE)) >= 0) {
          buffer.append(array, 0, len);
          total += len;
        }
      } finally {
        inputStream.close();
      }
    }
    // The length is set from the decoded char count, so it matches the text in the buffer.
    buffer.setLength(total);

    return (buffer.toString() + "\n");
  }

  /**
   * This method writes the content of a string into a temp file.
   * <p/>
   * @param  content   the content to be written into the temp file 
   * @param  filePrefix    the temp file prefix
   * @param  fileExt    the temp file extension
   * @return            temp file full name
   * @throws IOException
   *                thrown in case the call to createTempFile() fails.
   */
  public static String writeIntoTempFile (String content, String filePrefix, String fileExt) throws IOException {

    // This stays empty when content is null, so the method then returns "" and creates no file.
    String tmpFileName = "";
    FileWriter fileWriter = null;
    StringReader stringReader = null;    
    try{
      if (content != null) {
        
        File tmpFile = File.createTempFile(filePrefix, fileExt);
        tmpFileName = tmpFile.getAbsolutePath();
        fileWriter = new FileWriter(tmpFile);
        
        char[] buffer = new char[S_CHUNK_SIZE];
        int nRead = 0;
        
        stringReader = new StringReader(content);
        if (stringReader != null) {
          while ((nRead = stringReader.read(buffer, 0, buffer.length)) > 0) {
            fileWriter.write(buffer, 0, nRead);
            // Flushing after every chunk pushes each 32 KB block to disk before the next read.
            fileWriter.flush();
          }
        }
      }
    } catch (IOException e) {
      //We have a problem so delete.
      new File(tmpFileName).delete(); 
      // The partly written file is removed before the error is rethrown, so callers never get a
      // name for a half-written file.
      throw e;
    } finally {
      try {
        if (fileWriter != null) {
          fileWriter.close();
        }
        if (stringReader != null) {
          stringReader.close();
        }   
      } catch (IOException ioe) {
        ioe.printStackTrace();
        //Just in case.
        new File(tmpFileName).delete(); 
      }
    }
    return tmpFileName;    
  }

  /**
   * On Windows this only clears the read-only bit. Elsewhere it grants rwx to the owner and read
   * and execute to every other user. Both calls block until the external command finishes, and the exit status is not
   * checked.
   */
  public static void makeItExecutable (String fileName) throws IOException, InterruptedException{
    Process proc = null;
    String osName = System.getProperty("os.name").toLowerCase();
    System.out.println("OS Name::: " + osName);
    if (osName.indexOf("windows") > -1) {
      proc = Runtime.getRuntime().exec(new String[] {"attrib", "-r", fileName});  // removes read only bit.
      proc.waitFor();
    } else {
      proc = Runtime.getRuntime().exec(new String[] {"chmod", "755", fileName});
      proc.waitFor();
    }
  } 
  
  public static String encode(String str, String keyFile, String algorithm) {
    return null;
  }

  /**
   * The key is the whole content of keyFile, and the same algorithm string is used for the key
   * spec and the cipher. The input is Base64 text, and the plaintext is read as UTF-8. Any failure
   * is printed and gives null, so callers must handle a null password.
   */
  public static String decode(String str, String keyFile, String algorithm) {
    //Read the key file
    try {
      FileInputStream fis = new FileInputStream(keyFile);
      
      // available() is trusted to give the full file size, and a single read() call is assumed to
      // fill the array.
      int x = fis.available();
      byte[] kb = new byte[x];
      fis.read(kb);
      fis.close();
    
      SecretKeySpec key = new SecretKeySpec(kb, algorithm);
      Cipher cipher = Cipher.getInstance(algorithm);
      cipher.init(Cipher.DECRYPT_MODE, key);

      Base64.Decoder decoder    = Base64.getMimeDecoder();
      
      byte[] dec = decoder.decode(str);
      byte[] utf8 = cipher.doFinal(dec);

      return new String(utf8, "UTF8");
    } catch (Exception e) {
      System.out.println("GenerateScripts: decode(): Exception: "+e.getMessage());
    }
    return null;
  }


  public static void updateCredRef
    (
      EMCredentialReference credRef, String targetName
    ) throws EMCredentialException
  {
    updateCredRef(credRef, targetName, null);
  }

  /**
   * Only credential-set references get the target bound to them. References of any other type are
   * left unchanged, without an error.
   */
  public static void updateCredRef
    (
      EMCredentialReference credRef, String targetName, String targetType
    ) throws EMCredentialException
  {
    if (credRef.getCredReferenceType()
         == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {
      EMCredentialReferenceForCredSet credRefSet =
        (EMCredentialReferenceForCredSet) credRef;

      if (targetType != null) {
        credRefSet.setTargetName(targetName, targetType);
      } else {
        credRefSet.setTargetName(targetName);
      }
    }
  }

  /**
   * Stores the password as a GenericPassword in the SBRMHarvester stripe and returns the new
   * credential GUID. A null or blank password creates nothing and returns null.
   */
  public static String fetchGuidFromPasswd (String password) throws EMCredentialException, SQLException{

    if (password != null && !password.trim().equals("")) {

      String         credRefGuid  = null;
      GenericPassword   cred       = null;
      EMCredentialService   cs         = null;
      EMCredentialInfo      info       = null;

      EMSecurityContext.getSecurityContext();
      cs = EMSecurityContext.getCredentialService();

      cred = GenericPassword.createGenericPassword(password);

      info = EMCredentialObjectFactory.createCredentialInfo();
      info.setStripeName("SBRMHarvester");
      info.setStripeUsageName("SBRMHarvesterRegistration");


      credRefGuid = cs.createCredential(EMSecurityContext.getConnection(), info, cred);

      return credRefGuid;
    } else {
      return null;
    }
  }

  /**
   * The inverse of fetchGuidFromPasswd. It returns null for a blank GUID and also when the stored
   * credential is not a GenericPassword.
   */
  public static String fetchPasswdFromGuid (String credRefGuid) throws EMCredentialException{

    if (credRefGuid != null && !credRefGuid.trim().equals("")) {

      EMCredentialReference     credRefObj = null;
      EMCredential              emc = null;
      EMCredentialService       cs = null;
      String                    credType = null;
      String                    credPwd = null;

      EMSecurityContext.getSecurityContext();
      cs = EMSecurityContext.getCredentialService();
      credRefObj = cs.getCredentialReference(credRefGuid);

      emc = credRefObj.getCredential();
      credType = emc.getCredTypeName();

      if ("GenericPassword".equals(credType)) {
        credPwd = new String(emc.getAttributeValue("GENERIC_PASSWORD"));
      }

      return credPwd;

    } else {
      return null;
    }
  }

  /**
   * A path counts as Windows only when it has a backslash and no forward slash. A mixed path such
   * as "C:\a/b" counts as not Windows.
   */
  public static boolean isWindowSystem(String path) {
    if (path != null) {
      if (path.indexOf("/") != -1) {
        return false;
      } else {
        if (path.indexOf("\\") != -1) {
          return true;
        } else {
          return false;
        }
      }
    } else {
      return false;
    }
  }

  /**
   * Returns "" for an empty host name but null when no row matches or repConn is null, so callers
   * have to check for both.
   */
  public static String convertOSBClientNameToHostTargetName(String hostName, Connection repConn) throws SQLException {
      
      if (hostName == null || hostName.length() == 0) {
        return "";
      }

      OraclePreparedStatement stmt = null;
      ResultSet rs = null;
      String targetName = null;
      
      try {
      if (repConn != null) {
          stmt = (OraclePreparedStatement)repConn.prepareStatement(GET_OSB_CLIENT_TARGET_HOST_NAME);      
          stmt.setString(1, hostName);
          rs = stmt.executeQuery();
          if (rs.next()) {
            targetName = rs.getString(1);
          }
          stmt.close();
      }
      } finally{
        JDBCUtil.close(stmt, rs);
      }
      
      return targetName;
  }

  /**
   * The cut keeps 3995 chars and appends 4 ("\n..."), so the result is at most 3999 chars.
   */
  public static String truncateStringForJobParameter(String str) {
    if (str != null){
      if (str.length() > JOB_PARAMETER_MAX_STR_LENGTH) {
        str = str.substring(0, HAUtil.JOB_PARAMETER_MAX_STR_LENGTH) + "\n...";
      }
    }
    return str;
  }

  /**
   * This method gets the EMCredentialReference object based on the CredentialGuid or CredentialSetName.
   *
   * @param  credGuid               Credential Guid
   * @param  targetName             Target Name
   * @param  targetType             Target Type
   * @param  credSetName            Credential Set Name
   * @return                        EMCredentialReference object
   * @throws EMCredentialException
   */
  public static EMCredentialReference getCredsReference(String credGuid, String targetName, String targetType, String credSetName) throws EMCredentialException
  {
    EMCredentialReference     credRef = null;
    EMCredentialService       cs = EMSecurityContext.getCredentialService();

    // With no GUID given, the GUID is resolved from the named credential set for the target type.
    if ((credGuid == null) && (targetType !=null) && (credSetName !=null) ){

      HashMap<String, String> map = new HashMap<String, String>();
      EMCredsExtraInfo extrainfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
      EMCredentialReferenceForCredSet ref =
                EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credSetName, extrainfo, activity);
      credGuid = ref.getReferenceGuid();

    }
    // Returns null unless a GUID is known and both target name and type are supplied.
    if (credGuid != null && targetName != null && targetType != null) {

      credRef = cs.getCredentialReference(credGuid);
      HAUtil.updateCredRef(credRef, targetName, targetType);
    }
    return credRef;
  }

  /**
   * To get the Credential Attribute
   *
   * @param  credGuid          Credential Guid
   * @param  credAttrName      Credential Attribute name
   * @param  targetName        Target Name
   * @param  targetType        Target Type
   * @return                   Value of the Credential Attribute
   * @throws Exception
   */
  public static String getCredentialAttribute(String credGuid, String credAttrName, String targetName, String targetType) throws Exception {
    if (credGuid != null && credAttrName != null && targetName != null && targetType != null) {
      EMCredentialReference     credRef     = null;
      EMCredentialService       cs          = EMSecurityContext.getCredentialService();

      credRef = cs.getCredentialReference(credGuid);
      if (credRef != null) {
        HAUtil.updateCredRef(credRef, targetName, targetType);
        EMCredential emCred     = credRef.getCredential();
        return new String(emCred.getAttributeValue(credAttrName));
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * To Get the target name and target type
   * @param targetGuid   the target guid
   * @param targetName   the StringBuffer to hold the target name returned from mgmt_targets
   * @param targetType   the StringBuffer to hold the target type returned from mgmt_targets
   * @throws Exception
   */
  public static void getTargetNameType(String targetGuid, StringBuffer targetName, StringBuffer targetType) throws Exception {
    // The buffers are cleared first, so when no row matches they come back empty rather than
    // keeping their old text.
    if (targetGuid != null && targetName != null && targetType != null) {
      targetName.delete(0, targetName.length());
      targetType.delete(0, targetType.length());
      Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
      OraclePreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        if (repConn != null) {
            stmt = (OraclePreparedStatement)repConn.prepareStatement(GET_TARGET_NAME_TYPE);
            stmt.setString(1, targetGuid);
            rs = stmt.executeQuery();
            if (rs.next()) {
              targetName.append(rs.getString(1));
              targetType.append(rs.getString(2));
            }
            stmt.close();
        }
      } finally{
        JDBCUtil.close(stmt, rs);
      }
    } else {
      return;
    }
  }

  /**
   * To convert the Stream into String
   * @param is   Input Stream.
   * @return  String
   * @throws HAException
   */
  public static String convertStreamToString(InputStream is) throws HAException{
    try {
       if (is == null) {
         return "";
       }
       StringBuilder sb = new StringBuilder();
       try {
           String line;
           BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
           while ((line = reader.readLine()) != null) {
               sb.append(line).append("\n");
           }
       } catch (Exception e) {
         throw new HAException(e);
       } finally {
         is.close();
       }
       return sb.toString();
     } catch (Exception e) {
       throw new HAException(e);
     }
  }


  /**
     * This method returns the DP submission_id based on the execution_id
     * 
     * @param  exeID        the ID of the execution to get the submission guid for
     * @param  repConn      the connection to the repository database. Passed as a parameter
     *                      to avoid multiple open/close of repository database connections.
     * @return              The submission ID for this execution
     * @throws SQLException SQLException This is thrown in case of any exception
     *                      from sql side.
     */
  public static String getSubmissionIDBasedExecutionID(String exeID, Connection repConn) throws SQLException
  {
    OraclePreparedStatement stmt       = null;
    ResultSet               rs         = null;
    String                  submissionID = null;
    try
    {
      if (repConn != null && exeID != null && exeID.length() > 0)
      {
        stmt = (OraclePreparedStatement) repConn.prepareStatement(GET_DP_SUBMISSION_ID_BASED_EXECUTION_ID);
        stmt.setString(1, exeID);
        rs = stmt.executeQuery();
        if (rs.next())
        {
          submissionID = rs.getString(1) ;
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return submissionID;
  }
  
  /**
   * this function is to check if software library is configured
   * @return true if software library is configured
   * @throws Exception
   */
  public static boolean isSoftwareLibraryConfigured() throws Exception {
    boolean isConfigured = false;
    // The cast assumes the execution context connection is an EMConnection.
    EMConnection conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    ProvisionContext context = 
      new HAUtil.SwlibProvisionContext(conn);  
    // The context must be installed before the storage manager is looked up, since the manager
    // reads it from ProvisioningRequest.
    ProvisioningRequest.setContext(context);
    StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
    isConfigured = smgr.isWriteableStorageConfigured();
    return isConfigured;
  }
  
  /**
   * A minimal provisioning context over a repository connection. setRollbackOnly does nothing.
   */
  public static class SwlibProvisionContext implements ProvisionContext {
    private Connection _conn;
    /**
     * This field initializer runs before the constructor body, so _user is set when it is copied
     * into m_user.
     */
    private String _user = EMExecutionContext.getExecutionContext().getEMUser();
    private String m_user;
    public SwlibProvisionContext(Connection conn) throws Exception {
      setCallerUsername(this._user);
      this._conn = conn;
      // Autocommit is turned off on the shared connection passed in, and it stays off after the
      // call returns.
      this._conn.setAutoCommit(false);
    }

    public Connection getRepositoryConnection()
      throws ProvisionContextException {
      return this._conn;
    }

    public String getCallerUsername() {
      return this.m_user;
    }

    public void setCallerUsername(String user) {
      this.m_user = user;
    }
    public void setRollbackOnly() {}
  }
}
