package oracle.sysman.dbTarget.db.masking.emcli;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;

/*
 * 
 * This class holds repeatedly used methods for the masking emcli verbs 
 *
 */
public class MaskingCLIUtils implements MaskingCLIConstants
{
  /**
   * Category Log - s_log
   */
  private static final Category s_log = Category.getInstance(MaskingCLIUtils.class);

  /**
   * Check if the masking definition provided with the database specified in the command exists in the repository 
   * 
   * @param repConn
   * @param emUser
   * @param err
   * @param definition
   * @param defnGuid
   * @param targetName
   * @return the masking definition ID corresponding to the name provided and the source target name and type,
   *         or null if no such definition exists
   */
  public static ArrayList maskingDefinitionExists(Connection repConn, String emUser, VerbPrintStream err,
      String definition, String defnGuid, String targetName)
  {
    String guid = null;
    ArrayList values = null;
    String targetType = null;

    try
    {
      ArrayList rows =
          CommandQueryHandler.instance().executeQuery(repConn,
              "select ss_guid,source_name, t.target_type from mgmt_dm_scopespecs, mgmt_targets t  where ss_name = ? and t.target_guid=source_id ",
              new String [] { definition }, 3);

      if (rows != null && rows.size() > 0)
      {
        // A row found here replaces whatever definition GUID and target name the caller passed in;
        // only the first row is used if several definitions share the name.
        defnGuid = ((String[]) rows.get(0))[0];
        targetName = ((String[]) rows.get(0))[1];
        targetType = ((String[]) rows.get(0))[2];
      }
    }
    catch (Exception e)
    {
      // Any failure in the lookup is reported on err and treated like "not found", so null is
      // returned unless the caller supplied a GUID.
      if (s_log.isDebugEnabled())
        s_log.debug("error fetching target data" + e);
      err.println(e.getMessage());
    }

    // When no row is found but the caller passed a non-blank defnGuid, a list is still returned,
    // holding the caller's GUID and target name with a null target type.
    if (defnGuid != null && !defnGuid.trim().equals(""))
    {
      // The result is positional: index 0 is the definition GUID, 1 the source target name, 2 the
      // target type.
      values = new ArrayList(3);
      values.add(0, defnGuid);
      values.add(1, targetName);
      values.add(2, targetType);
    }

    return values;
  }

  /**
   * Check if the database specified in the command exists in the repository and is licensed for masking
   * @param repConn
   * @param err
   * @param targetName
   * @param targetType
   * @return true if the target was found, false otherwise
   */
  public static boolean maskingDatabaseValidated(Connection repConn, VerbPrintStream err, String targetName,
      String targetType)
  {

    // Blank or null name or type skips the query and yields false.
    if (targetName != null && !targetName.trim().equals("") && targetType != null
        && !targetType.trim().equals(""))
    {
      String guid = null;
      try
      {
        // A target passes if it is a PDB whose associated container is licensed for db_mas, or if
        // it is itself licensed for db_mas and is not flagged with CDB = YES.
        ArrayList rows =
            CommandQueryHandler
                .instance()
                .executeQuery(
                    repConn,
                    "select t.target_guid from mgmt_targets t where t.target_name = ? "
                        + "and t.target_type = ? "
                        + "and exists (SELECT 1 "
                        + "FROM GC$ASSOC_INST_WITH_INVERSE "
                        + "WHERE  SOURCE_ME_GUID IN (SELECT TARGET_GUID FROM MGMT_TARGETS "
                        + " WHERE TARGET_TYPE='oracle_pdb') "
                        + " AND t.target_guid = SOURCE_ME_GUID AND DEST_ME_GUID IN "
                        + " (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS "
                        + "WHERE PACK_NAME IN ('db_mas')) "
                        + " UNION "
                        + "SELECT 1 "
                        + "FROM GC_LICENSED_TARGETS "
                        + "WHERE PACK_NAME IN ('db_mas') AND TARGET_GUID=t.target_guid "
                        + "AND TARGET_GUID NOT IN ( "
                        + "SELECT ct.target_guid FROM mgmt_targets ct, mgmt_target_properties c "
                        + " WHERE C.property_name = 'CDB' "
                        + " AND c.target_guid = ct.target_guid  "
                        + " AND c.property_value = 'YES' ))",
                    new String[] { targetName.trim(), targetType.trim() }, 1
                );

        if (rows != null && rows.size() > 0)
          guid = ((String[]) rows.get(0))[0];
      }
      catch (SQLException e)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("error fetching target data" + e);
        err.println(e.getMessage());
      }
      if (guid != null && !guid.trim().equals(""))
        return true;
    }

    return false;

  }

  /**
   * Check if the given target is the reference database of the named masking definition
   * @param repConn
   * @param defName
   * @param targetName
   * @param targetType
   * @return true if the target is the reference database, false otherwise
   */
  public static boolean isRefDb(Connection repConn, String defName, String targetName, String targetType)
  {
    if (defName != null && !defName.trim().equals("") && targetName != null
        && !targetName.trim().equals("") && targetType != null && !targetType.trim().equals(""))
    {
      // A query failure is only logged at debug level and reads as "not the reference database".
      boolean isRef = false;
      try
      {
        ArrayList rows =
            CommandQueryHandler.instance().executeQuery(
                repConn,
                "select 1 \n"
                    + "from mgmt_dm_scopespecs ds, \n"
                    + "     mgmt_targets t, \n"
                    + "     db_ddrm_tgt_assocs ta \n"
                    + "where ds.ss_name = ? \n"
                    + "  and t.target_name = ? \n"
                    + "  and t.target_type = ? \n"
                    + "  and ta.ddrm_id = ds.ddrm_id \n"
                    + "  and ta.ddrm_ref_tgt_id = t.target_guid",
                new String[] { defName.trim(), targetName.trim(), targetType.trim() }, 1
            );

        // A matching row means the definition's reference target is exactly this name and type.
        if (rows != null && rows.size() > 0)
          isRef = true;
      }
      catch (SQLException e)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("error fetching target data" + e);
      }

      return isRef;
    }

    return false;
  }

  /**
   * @param targetName
   * @param targetType
   * @param err
   * @param out
   * @param repConn
   * @param rb
   * @param userName
   * @param password
   * @param role
   * @return a connection to the database specified in the command using input credentials 
   */
  public static Connection getDBConnection(String targetName, String targetType, VerbPrintStream err,
      VerbPrintStream out, Connection repConn, ResourceBundle rb, String userName, String password,
      String role)
  {
    Connection conn = null;
    try
    {
      conn = DBConnectionUtil.getConnection(targetName, targetType, userName, password, role, repConn);
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("error fetching connection" + e);
      // An ORA-01017 error is shown as the localized invalid-credentials message; any other SQL
      // error text is printed as is. Errors go to out, and null is returned.
      if (e.getMessage().substring(0, 9).equals("ORA-01017"))
        out.println(rb.getString("INVALID_CREDENTIALS"));
      else
        out.println(e.getMessage());
    }
    catch (InvalidArgumentException iae)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("error fetching connection" + iae);
      out.println("InvalidArgumentException" + " getting target connection for " + targetType + " "
          + targetName + ": " + iae.getMessage());
    }

    return conn;
  }

  /**
   * Look up the database user name, password and role stored in a named credential
   * @param credname
   * @return the credential values, or null if the credential was not found
   * @throws SQLException
   * @throws EMCredentialException
   */
  public static HashMap<String, String> getCredsfromCredName(String credname) throws SQLException,
      EMCredentialException
  {
    EMSecurityContext sc = null;
    String emUser = null;
    EMCredsExtraInfo extraInfo = null;
    EMActivity activity = null;
    HashMap<String, String> map = new HashMap<String, String>();
    HashMap<String, String> creds = null;

    sc = EMSecurityContext.getSecurityContext();
    emUser = sc.getEMUser();

    // The extra-info map is always empty; only the caller's user and the credential name select
    // the credential.
    extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
    activity = EMCredentialObjectFactory.createDefaultActivity();

    EMCredentialReferenceForCredName dbRef =
        EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(emUser, credname, extraInfo,
            activity);
    EMCredential dbCred = dbRef.getCredential();
    // String.valueOf turns a missing attribute into the text "null" rather than a null entry.
    if (dbCred != null)
    {
      creds = new HashMap<String, String>();
      creds.put("db_username", String.valueOf(dbCred.getAttributeValue("DBUserName")));
      creds.put("db_password", String.valueOf(dbCred.getAttributeValue("DBPassword")));
      creds.put("db_role", String.valueOf(dbCred.getAttributeValue("DBRole")));
    }
    return creds;
  }

  /**
   * Parse "name:value" pairs separated by ';' (or names of unrecognized arguments holding such pairs)
   * @param opt
   * @param paramStr
   * @param rb
   * @param fetchHostCreds
   * @param out
   * @return the parsed credentials, or null if the parameters are invalid
   */
  public static HashMap getCredsfromParameters(CommandOptions opt, String paramStr, ResourceBundle rb,
      boolean fetchHostCreds, VerbPrintStream out)
  {
    // Arguments the command parser did not recognize are used as named holders of credential
    // pairs, so a token may name one of them instead of giving a pair.
    Map mappedCredVals = opt.getUnrecognizedArgs();

    StringTokenizer st = new StringTokenizer(paramStr, ";");
    paramStr = "";

    HashMap creds = new HashMap();
    while (st.hasMoreTokens())
    {
      String pair = st.nextToken().trim();
      // A literal "name:value" pair is kept as it is.
      if (pair.matches(".+:.+"))
      {
        paramStr += pair;
        paramStr += ";";
      }
      else if (mappedCredVals.containsKey(pair))
      {
        // The stored value is added back into the string and parsed again below, so it may itself
        // hold several ';'-separated pairs.
        paramStr += (String) mappedCredVals.get(pair);
        paramStr += ";";
      }
      else if (pair.length() != 0)
      {
        out.println(rb.getString("INVALID_PARAMETERS"));
        return null;
      }
    }

    st = new StringTokenizer(paramStr, ";");
    while (st.hasMoreTokens())
    {
      String col = st.nextToken().trim();

      if (col.length() == 0)
        continue;
      // A holder's value that is not a "name:value" pair is rejected here.
      if (!col.matches(".+:.+"))
      {
        out.println(rb.getString("INVALID_PARAMETERS"));
        return null;
      }

      // The name is the first ':'-separated part and the value the rest after its colon, so
      // "user:a:b" stores "a:b". Leading colons are skipped, so "::x:y" stores x -> y.
      StringTokenizer st2 = new StringTokenizer(col, ":");
      if (st2.countTokens() < 2)
      {
        out.println(rb.getString("INVALID_PARAMETERS"));
        return null;
      }
      String name = st2.nextToken();
      String value = col.substring(col.indexOf(':', col.indexOf(name)) + 1);
      // A repeated name overwrites the earlier value and lowers the count checked below. For
      // example, "u:a;u:b;p:c" gives two entries, not three.
      creds.put(name, value);
    }

    // The count is exact: job parameters that also carry host credentials need 5 distinct names,
    // and the others need 3. Any other number returns null after a message.
    if (fetchHostCreds && creds.size() != 5)
    {
      out.println(rb.getString("INVALID_JOB_PARAMETERS"));
      return null;
    }
    if (!fetchHostCreds && creds.size() != 3)
    {
      out.println(rb.getString("INVALID_PARAMETERS"));
      return null;
    }

    return creds;
  }
}
