/*
 * Describes one destination database for propagating Database Vault configuration: its target name
 * and type, the DV_ADMIN user's credentials, and whether its UI row is checked. initNamedCreds()
 * can prefill the credentials from EM named credentials, and validateCreds() or validate() then
 * test them by opening a connection and closing it again. Validation reports its outcome as a
 * VALIDATE_ERR_CODE value instead of an exception. Equality and hashing use only name and type, so
 * the same database added twice collapses to one entry in hash-based collections.
 */
package oracle.sysman.db.dv.model;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.commands.PropagateCommandUtil;
import oracle.sysman.db.dv.model.propagatesql.PropagateSQLGenerater;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class PropagateDestinationDatabase
{
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance(PropagateDestinationDatabase.class);
  private String databaseName;
  private String databaseType; //instance or cluster database
  private String dvAdminUsername; //username with DV_ADMIN ROLE privilege
  private String dvAdminPwd; //DV_ADMIN user's password
  
  private List<EMCredential> dbCredList ;
  private boolean isUISelected; //Boolean flag to mark  checkbox in the UI for that item
  /**
   * Listed in the order the checks run: empty fields first, then a failed connection, then the
   * name-clash test of validate(); NO_ERROR means every check passed.
   */
  public enum VALIDATE_ERR_CODE
  {
    USERNAME_PWD_EMPTY,
    USERNAME_EMPTY,
    PWD_EMPTY,
    CREDENTIALS_INVALID,
    USER_DEFINED_OBJ_NAMES_EXIST,
    NO_ERROR
  }
  
  public PropagateDestinationDatabase(String databaseName, String databaseType)
  {
    // Leaves both credentials null, so validation reports USERNAME_PWD_EMPTY until they are set or
    // loaded.
    this(databaseName,databaseType,null,null);
  }
  
  public PropagateDestinationDatabase(String databaseName, String databaseType, String dvAdminUsername,String dvAdminPwd)
  {
    this.databaseName = databaseName;
    this.databaseType = databaseType;
    this.dvAdminUsername = dvAdminUsername;
    this.dvAdminPwd = dvAdminPwd;
  }

  public void setDatabaseName(String databaseName)
  {
    this.databaseName = databaseName;
  }

  public String getDatabaseName()
  {
    return databaseName;
  }

  public void setDatabaseType(String databaseType)
  {
    this.databaseType = databaseType;
  }

  public String getDatabaseType()
  {
    return databaseType;
  }
  
  public String getDatabaseTypeMeaning()
  {
    ResourceBundle rscBundle =
      ResourceBundle.getBundle("oracle.sysman.db.dv.model.rsc.DbDvModelMsg",
                               EMExecutionContext.getExecutionContext().getLocale());
    String dbType = getDatabaseType();
    String meaning = "";
    try
    {
      // Only "oracle_database" and "rac_database" have labels; any other type, or a failed bundle
      // lookup, returns "".
      if ("oracle_database".equals(dbType))
        meaning = rscBundle.getString("DATABASE_INST_TYPE");
      else if ("rac_database".equals(dbType))
        meaning = rscBundle.getString("CLUSTER_DB_TYPE");
      
    }
    catch (Exception e)
    {
      s_log.error("Exception in getDatabaseTypeMeaning", e);
    }
    return meaning;
  }

  public void setDvAdminUsername(String dvAdminUsername)
  {
    this.dvAdminUsername = dvAdminUsername;
  }

  public String getDvAdminUsername()
  {
    return dvAdminUsername;
  }

  public void setDvAdminPwd(String dvAdminPwd)
  {
    this.dvAdminPwd = dvAdminPwd;
  }

  public String getDvAdminPwd()
  {
    return dvAdminPwd;
  }

  public String getDvAdminPwdSecretDisplay()  //Return hidden password displayed with '*'
  {
    // Replaces each character with '*', so the length shows but not the content; a 6-character
    // password shows as "******".
    return ( dvAdminPwd == null) ? "" : dvAdminPwd.replaceAll(".", "*");
  }
  
  public void initNamedCreds()
  {
    //Retrieve credentials stored
    String sTargetName = databaseName;
    String sCredSetColumn = "DBCreds";
    String sauthTargetType = databaseType;

    List<String> credTypeList = new ArrayList<String>();
    credTypeList.add(sCredSetColumn);

    dbCredList = new ArrayList<EMCredential>();

    EMSecurityContext.getSecurityContext();
    
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    try
    {
      // Searches the "DBCreds" set stored for this target under TARGETS, passing the database type
      // both as target type and as auth target type.
      List<EMCredentialInfo> credInfoList =
        cs.searchNamedCredentials("TARGETS", sTargetName, databaseType,
                                  sauthTargetType, credTypeList);
      if (null != credInfoList && credInfoList.size() > 0)
      {
        for (EMCredentialInfo credInfo : credInfoList)
        {
          //Filter out of scope credentials: filter on instance scoped ones
          if (credInfo.getCredScope().equals(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE))
          {
            EMCredentialReference credRef =
              cs.getCredentialReference(credInfo.getCredentialGuid());
            EMCredential cred = credRef.getCredential();
            dbCredList.add(cred);
          }
        }

        // Only the first kept credential supplies username and password; the fields are replaced
        // only when at least one was found, and a missing attribute becomes "".
        if (null != dbCredList && dbCredList.size() > 0)
        {
          char [] udata = dbCredList.get(0).getAttributeValue("DBUserName");
          char[] pData = dbCredList.get(0).getAttributeValue("DBPassword");            
          dvAdminUsername = udata != null? String.valueOf(udata):"";
          dvAdminPwd = pData != null? String.valueOf(pData):"";
        }

      }
      else
        s_log.debug("Credlist null");
    }
    catch (EMCredentialException e)
    {
      // On a credential service failure the stack trace is printed and any earlier username and
      // password stay as they were.
      e.printStackTrace();
    }
    
  }
  
  public VALIDATE_ERR_CODE validateCreds()
  {
    // Whitespace-only counts as empty, and the checks run in order: both blank, then username,
    // then password. A username of "  " with password "x" gives USERNAME_EMPTY with no connection
    // attempt.
    if ((dvAdminUsername == null || dvAdminUsername.trim().isEmpty()) && (dvAdminPwd == null ||  dvAdminPwd.trim().isEmpty()))
      return VALIDATE_ERR_CODE.USERNAME_PWD_EMPTY;
    else if (dvAdminUsername == null || dvAdminUsername.trim().isEmpty())
      return VALIDATE_ERR_CODE.USERNAME_EMPTY;
    else if (dvAdminPwd == null || dvAdminPwd.trim().isEmpty())
      return VALIDATE_ERR_CODE.PWD_EMPTY;
    else
    {
      Connection targetConn = null;
      try
      {
      // Opens a real NORMAL session purely as a credential test; a null result or any exception
      // counts as CREDENTIALS_INVALID.
      targetConn = PropagateCommandUtil.getTargetConnection(databaseType, databaseName, dvAdminUsername, dvAdminPwd, "NORMAL");

        if(targetConn == null)
          return VALIDATE_ERR_CODE.CREDENTIALS_INVALID;
      }
      catch (Exception ex)
      {
        s_log.debug(ex.getMessage());
        return VALIDATE_ERR_CODE.CREDENTIALS_INVALID;
      }
      finally
      {
        // Runs on every exit, including the early returns, so a connection that was opened is
        // always closed again.
        closeConnection(targetConn);
      }
      return VALIDATE_ERR_CODE.NO_ERROR;
    }
  }
  
  public VALIDATE_ERR_CODE validate(PropagateSQLGenerater generateSqlObj, boolean validateOnlyCreds)
  {
    if ((dvAdminUsername == null || dvAdminUsername.trim().isEmpty()) && (dvAdminPwd == null ||  dvAdminPwd.trim().isEmpty()))
      return VALIDATE_ERR_CODE.USERNAME_PWD_EMPTY;
    else if (dvAdminUsername == null || dvAdminUsername.trim().isEmpty())
      return VALIDATE_ERR_CODE.USERNAME_EMPTY;
    else if (dvAdminPwd == null || dvAdminPwd.trim().isEmpty())
      return VALIDATE_ERR_CODE.PWD_EMPTY;
    else
    {
      Connection targetConn = null;
      try
      {
        targetConn = PropagateCommandUtil.getTargetConnection(databaseType, databaseName, dvAdminUsername, dvAdminPwd, "NORMAL");

        if(targetConn == null)
          return VALIDATE_ERR_CODE.CREDENTIALS_INVALID;
        
        // With validateOnlyCreds true this behaves like validateCreds() and generateSqlObj is
        // never touched; otherwise the generator checks the open connection for user-defined
        // object names that already exist.
        if (!validateOnlyCreds)
        {
           boolean isUserDefinedObjectNamesAbsent = generateSqlObj.isUserDefinedObjectNamesAbsent(targetConn);
          if (!isUserDefinedObjectNamesAbsent)
            return VALIDATE_ERR_CODE.USER_DEFINED_OBJ_NAMES_EXIST;
        }
      }
      catch (Exception ex)
      {
        // Exceptions from the name check are reported as CREDENTIALS_INVALID as well, not as a
        // separate code.
        s_log.debug(ex.getMessage());
        return VALIDATE_ERR_CODE.CREDENTIALS_INVALID;
      }
      finally
      {
        closeConnection(targetConn);
      }
      return VALIDATE_ERR_CODE.NO_ERROR;
    }
  }
  
  /**
   * Close errors are logged at debug level and swallowed, so they never replace the validation
   * result.
   */
  private static void closeConnection(Connection conn)
  {
    if (conn == null)
      return;
    try
    {
      conn.close();
    }
    catch (Exception e)
    {
      s_log.debug(e.getMessage());
    }
  }

  public void setIsUISelected(boolean isUISelected)
  {
    this.isUISelected = isUISelected;
  }

  public boolean getIsUISelected()
  {
    return isUISelected;
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if (!(obj instanceof PropagateDestinationDatabase))
      return false;
    PropagateDestinationDatabase inDestDb = (PropagateDestinationDatabase)obj;
    // Both databaseName and databaseType are dereferenced here and in hashCode(), so they must be
    // non-null; credentials and the UI flag do not affect equality.
    if (databaseName.equals(inDestDb.getDatabaseName()) && databaseType.equals(inDestDb.getDatabaseType()))
      return true;
    return false;
  }
  
  @Override
  public int hashCode()
  {
    int hash = 1;
    // With a name hash of 5 and a type hash of 7 this gives (1*17+5)*31+7 = 689; objects equal
    // under equals() always get equal hashes.
    hash = hash * 17 + databaseName.hashCode();
    hash = hash * 31 + databaseType.hashCode();
    return hash;
  }
  
}
