package oracle.sysman.db.restfulapi.perf.common.pojo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.db.restfulapi.perf.common.exception.NotAuthenticatedException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * Parses the dbTargetCreds string and opens a target database connection with it, or with the
 * security context when it is blank.
 */
public class DbTargetAuth
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(DbTargetAuth.class);
  private static final Base64.Decoder decoder = Base64.getDecoder();

  public enum CredType
  {
    //  Constants
    NAMED("NAMED"),
    PREFERRED("PREFERRED"),
    DBCREDS("DBCREDS");

    private final String value;

    // Constructor
    CredType(String value)
    {
        this.value = value;
    }

    // Getter
    public String getValue()
    {
        return value;
    }

    /**
      * Get the associated enum for the given value
      *
      * @param v Value
      * @throws NotAuthenticatedException return HTTP status code 401 if the value is not valid
      */
     public static CredType fromInternalValue(String v) throws NotAuthenticatedException
     {
         for (CredType s : CredType.values())
         {
             // The match ignores case, so "named" and "NAMED" are both accepted; a null or unknown
             // value gives a 401 rather than a 400.
             if (s.value.equalsIgnoreCase(v))
             {
                 return s;
             }
         }

         throw new NotAuthenticatedException("NotAuthenticated", PerfUtils.getMessageForKey("MISSING_OR_INVALID_CREDS"));
     }
  }

  public enum PreferredCred
  {
    //  Constants
    DBCREDS_NORMAL("DBCredsNormal"),
    DBCREDS_SYSDBA("DBCredsSYSDBA");


    private final String value;

    // Constructor
    PreferredCred(String value)
    {
        this.value = value;
    }

    // Getter
    public String getValue()
    {
        return value;
    }

    /**
      * Get the associated enum for the given value
      *
      * @param v Value
      * @throws NotAuthenticatedException return HTTP status code 401 if the value is not valid
      */
     public static PreferredCred fromInternalValue(String v) throws NotAuthenticatedException
     {
         for (PreferredCred s : PreferredCred.values())
         {
             // The match ignores case, so "dbcredssysdba" is accepted; any other value is treated
             // as invalid credentials.
             if (s.value.equalsIgnoreCase(v))
             {
                 return s;
             }
         }

         throw new NotAuthenticatedException("NotAuthenticated", PerfUtils.getMessageForKey("MISSING_OR_INVALID_CREDS"));
     }
  }


  /**
   * Holds one parsed credential string; the fields for the credential type that was not given stay
   * null.
   */
  public static class Creds
  {
    private static final String COLON = ":";
    private final String credentials;
    private final TargetDetails targetDetails;
    private CredType credType = null;
    private String namedCredOwner = null;
    private String namedCredName = null;
    private PreferredCred preferredCred = null;
    private String userName = null;
    private String userPwd = null;
    private String userRole = null;

    public Creds(String credentials, TargetDetails targetDetails)
          throws NotAuthenticatedException
    {
      this.credentials = credentials;
      this.targetDetails = targetDetails;
      // A blank string is not an error: credType stays null and getConnection falls back to the
      // security context.
      if (StringUtils.isBlank(credentials))
        // No credentials provided. The security context is used when connecting
        return;

      try
      {
        // Parse the dbTargetCreds. Ensure credType is supported
        int i = credentials.indexOf(COLON);
        if (i < 0)
          throw new Exception("Invalid syntax. Missing colon separator between credential type and credential details.");

        String credTypeStr = credentials.substring(0, i);
        credType = CredType.fromInternalValue(credTypeStr);          // Checks if the credType is valid

        i++;
        String credDetails = credentials.substring(i);
        if (StringUtils.isBlank(credDetails))
          throw new Exception("Invalid syntax. Missing credential details.");

        // Ensure the credential details are in the correct format for the credential type
        if (credType == CredType.NAMED)
          parseNamedCreds(credDetails);
        else if (credType == CredType.PREFERRED)
          parsePreferredCreds(credDetails);
        else
          parseDBCreds(credDetails);
      }
      catch (Exception e)
      {
        // Credentials are not valid
        s_log.error(MessageFormat.format("[{0}] Invalid dbTargetCreds {1}. Error: {2}",
                                          targetDetails.getTargetGuid(),
                                          (credType != null) ? credType.getValue() : "of unknown type",
                                          e.getMessage()));
        // Every parse failure, including bad base64, is reported as the same 401; the details go
        // only to the log.
        throw new NotAuthenticatedException("NotAuthenticated", PerfUtils.getMessageForKey("MISSING_OR_INVALID_CREDS"));
      }
    }

    /**
      * Return an active connection to a database instance for the target defined in this object
      * using the credentials defined. If no credentials were defined, then EMSecurityContext is
      * used to obtain a database connection
      * @throws NotAuthenticatedException return HTTP status code 401 for any exceptions
      */
    public EMConnection getConnection() throws NotAuthenticatedException
    {
      String targetName = targetDetails.getTargetName();
      String targetType = targetDetails.getTargetType();
      EMConnection conn = null;

      try
      {
        // This must be the same test the constructor used to skip parsing, because the credential
        // fields are only set when the string is not blank.
        if (StringUtils.isBlank(credentials))
        {
          // NO creds flag specified.
          // Use the database credentials from the security context
          EMSecurityContext sc = EMSecurityContext.getSecurityContext();
          EMTargetConnection targetConn = sc.getTargetConnection(targetName, targetType);
          conn = (EMConnection) targetConn.getConnection();
        }
        else
        {
          HashMap<String, String> map = new HashMap<String, String>();
          EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
          EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

          if (credType == CredType.NAMED)
          {
            // Named credentials
            EMCredentialReference dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(namedCredOwner, namedCredName, extraInfo, activity);
            conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, dbCredsRef.getCredential());
          }
          else if (credType == CredType.PREFERRED)
          {
            // Reference to preferred credentials
            EMCredentialReferenceForCredSet dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName (targetType, preferredCred.getValue(), extraInfo, activity);
            conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, dbCredsRef.getCredential(targetName));
          }
          else
          {
            // Direct database credentials
            List<EMCredentialAttribute> attrs = new ArrayList<EMCredentialAttribute>();
            attrs.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", userName.toCharArray()));
            attrs.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", userPwd.toCharArray()));
            attrs.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole", userRole.toCharArray()));

            EMCredential dbCredsRef = EMCredentialObjectFactory.createCredential(targetType, "DBCreds", attrs);
            conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, dbCredsRef);
          }
        }

        return conn;
      }
      catch (Exception e)
      {
        // Unable to connect to the database instance using the credentials defined
        s_log.error(MessageFormat.format("[{0}] Error while initializing connection to database using credentials {1}. Error: {2}",
                                         targetDetails.getTargetGuid(),
                                         (credType != null) ? credType.getValue() : "from the securityContext",
                                         e.getMessage()),
                    e);

        // Any connection failure, whether from bad credentials or from the target, is reported to
        // the client as a 401.
        throw new NotAuthenticatedException("NotAuthenticated", PerfUtils.getMessageForKey("MISSING_OR_INVALID_CREDS"));
      }
    }

    /**
      *  Format of named credentials is:
      *  NAMED:<credential name>[:<credential owner>]
      *
      * @param credDetails Credential details to verify / parse
      */
    private void parseNamedCreds(String credDetails) throws Exception
    {
      // Splits at the first colon, so "NAMED:cred:owner" gives name "cred" and owner "owner"; any
      // further colons stay in the owner.
      int i = credDetails.indexOf(COLON);

      if (i < 0)
      {
        // Credentials owner name is missing. Assume it's defaulted to the current EM user
        EMSecurityContext sc  = EMSecurityContext.getSecurityContext();
        namedCredName         = credDetails;
        namedCredOwner        = sc.getEMUser();
      }
      else
      {
        namedCredName         = credDetails.substring(0, i);
        i++;
        // A trailing colon ("cred:") leaves an empty owner rather than the current user.
        namedCredOwner        = credDetails.substring(i);
      }
    }

    /**
      *  Format of Preferred Credentials is:
      *  PREFERRED:DBCredsNormal
      *  PREFERRED:DBCredsSYSDBA
      *
      * @param credDetails Credential details to verify / parse
      */
    private void parsePreferredCreds(String credDetails) throws Exception
    {
      preferredCred = PreferredCred.fromInternalValue(credDetails);
    }

    /**
      *  Format of DBCREDS is:
      *  DBCREDS:<base64 of username:password[:role]>
      *  The role defaults to NORMAL.
      *
      * @param credDetails Credential details to verify / parse
      */
    private void parseDBCreds(String credDetails) throws Exception
    {
      // The decoded bytes use the platform default charset; invalid base64 throws
      // IllegalArgumentException, which the constructor turns into a 401.
      String inlineCreds = new String(decoder.decode(credDetails));

      // Get the user credentials from the decoded string
      int tokenCnt = 0;
      // StringTokenizer skips empty tokens, so "u::p" gives user "u" and password "p", and a
      // password containing a colon is split apart. Every token after the second overwrites the
      // role, so the last token wins.
      StringTokenizer token = new StringTokenizer(inlineCreds , COLON);
      while (token.hasMoreTokens())
      {
        String inlineCredsToken = token.nextToken();
        if (tokenCnt == 0)
          userName = inlineCredsToken;
        else if (tokenCnt == 1)
          userPwd = inlineCredsToken;
        else
          userRole = inlineCredsToken;

        tokenCnt++;
      }

      // The role is optional: "scott:pw" decodes to user "scott", password "pw" and role NORMAL.
      if (StringUtils.isBlank(userRole))
        userRole = "NORMAL";

      if (StringUtils.isBlank(userName) || StringUtils.isBlank(userPwd) || StringUtils.isBlank(userRole))
        throw new Exception("Invalid DBCreds. Missing userName, userPassword and/or userRole.");
    }
  }
}
