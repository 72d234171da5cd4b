package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.dbrefresh.InputFileParser;

/**
 * This is a verb to submit a deployment procedure instance to destroy the
 * relocated pdb in source cdb.
 */

public class PDBRelocatePostActionSubmitVerb implements Verb, OptionConstants
{
  private CommandOptions     opt          = null;
  private Connection         reposConn    = null;
  private String             emUser       = null;
  @SuppressWarnings("unused")
  private PageInfo           pageInfo     = null;
  private Locale             locale       = null;
  private ResourceBundle     rb           = null;
  private PDBRelocateEMCLIValidator validator = null;

  private String             pdbTargetName = null;
  private String             inputFile    = null;

  private static final String PDB_TARGET_NAME_PARAM = "pdb_target_name";
  private static final String INPUT_FILE_PARAM = "data";

  private final static Logger s_log = Logger.getLogger(PDBRelocatePostActionSubmitVerb.class);

  public PDBRelocatePostActionSubmitVerb(Connection reposConn, String emUser, PageInfo pageInfo)
  {
    this.reposConn = reposConn;
    this.emUser = emUser;
    this.pageInfo = pageInfo;
  }

  public int execute(Command command, PrintStream out, PrintStream err)
  {
    locale = command.getLocale();
    rb = ResourceBundle.getBundle(PDBRelocateOMSSideMsg.class.getName(), locale);
    validator = new PDBRelocateEMCLIValidator(reposConn, rb, locale);

    try
    {
      int argsParsed = parseArgs(command, err);

      if (argsParsed != 0)
        return argsParsed;

      List<String> errMsgList = new ArrayList<String>();
      // Validate PDB target
      errMsgList.addAll(validator.validateTarget(pdbTargetName));

      if (!errMsgList.isEmpty())
      {
        DbCloneMgmtUtil.printErrMessages(errMsgList, err);
        return 1;
      }

      // Validate PDB target version
      errMsgList.addAll(validator.validatePdbTargetVersion(pdbTargetName));

      if (!errMsgList.isEmpty())
      {
        DbCloneMgmtUtil.printErrMessages(errMsgList, err);
        return 1;
      }

      InputFileParser parser = new InputFileParser(this.inputFile);
      Map<String, Object> properties = parser.getPropertyMap();
      populatePropertyMap(properties);

      // The source CDB name and type are read back from the map because populatePropertyMap has
      // just overwritten them with the parent CDB of the PDB target, so any values for these keys
      // in the input file are ignored.
      String cdbTargetName = (String)properties.get("DB_TARGET_NAME");
      String cdbTargetType = (String)properties.get("DB_TARGET_TYPE");

      String dbCredName = (String)properties.get("DATABASE_CREDS");
      // DATABASE_CREDS holds the input file's SRC_CDB_CRED value. When it is null or empty, the
      // reference falls back to the DBCredsSYSDBA credential set of the source CDB.
      EMCredentialReference destCdbCredRef = getCredentialReference(dbCredName, cdbTargetName, cdbTargetType, "DBCredsSYSDBA");
      // The credential reference is dereferenced on the next statement, so it must not be null.
      // getCredentialReference returns null when no named credential is given and the CDB target
      // type is empty.
      ConfigUtil.populatePrefCredRef(destCdbCredRef, cdbTargetName, cdbTargetType);

      // Relocated pdb must be in tombstone state for destroy pdb to be successful.
      errMsgList.addAll(validator.validateIfTombstonePdb(reposConn, destCdbCredRef.getCredential(), pdbTargetName));

      if (!errMsgList.isEmpty())
      {
        DbCloneMgmtUtil.printErrMessages(errMsgList, err);
        return 1;
      }

      // Generate the DP instance name.
      String dpInstanceName = DLMCommonUtil.generateDpInstName("Complete_Post_PDB_Relocation", emUser);

      // Submit the procedure, then print out the messages.
      String executionGuid = DbCloneMgmtUtil.submitDp(reposConn, "PDB_CLEANUP_PROC", dpInstanceName, properties, null);
      MessageFormat msgFmt = new MessageFormat(rb.getString("SUBMIT_DP_CONFIRMATION"), locale);
      Object[] arg =
      { dpInstanceName, executionGuid };
      out.println(msgFmt.format(arg));
      out.println(rb.getString("TRACK_DP_EXECUTION"));
      out.println("emcli get_instance_status -exec=" + executionGuid + " -xml -details -showJobOutput");
      return 0;
    }
    catch (Exception e)
    {
      s_log.severe("Exception during verb submission: " + e.getMessage(), e);
      err.println(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
      return 1;
    }
  }

  /**
   * Populate the property Map, from the emcli Input file, that will be used to
   * submit the DP.
   */
  @SuppressWarnings("unchecked")
  private void populatePropertyMap(Map<String, Object> propertyMap) throws PDBException
  {
    // This must run before DB_TARGET_NAME and DB_TARGET_TYPE are read in execute. It also renames
    // the input file's SRC_* credential keys to the property names the cleanup procedure reads.
    propertyMap.put("TARGET_NAME", pdbTargetName);
    // Fails with a PDBException if the PDB target or its parent CDB cannot be resolved. The caller
    // reports this through the log and the error stream and returns 1.
    PluggableDB srcPdb = TargetUtils.getPluggableDB(pdbTargetName);
    propertyMap.put("PDB_SERVICE_NAME", srcPdb.getService());
    ConsolidatedDB srcCdb = TargetUtils.getParentConsolidatedDB(pdbTargetName);
    propertyMap.put("DB_TARGET_NAME", srcCdb.getTargetName());
    propertyMap.put("DB_TARGET_TYPE", srcCdb.getTargetType());

    String cdbCredName = (String)propertyMap.get("SRC_CDB_CRED");

    // Populate the custom prop
    propertyMap.put("DATABASE_CREDS", cdbCredName);
    propertyMap.remove("SRC_CDB_CRED");

    // Populate the custom prop
    String hostCredName = (String)propertyMap.get("SRC_HOST_CRED");
    // The host credential is handled the same way: it is moved from SRC_HOST_CRED to
    // HOST_NAMED_CRED, and a null value is kept when the key is absent.
    propertyMap.put("HOST_NAMED_CRED", hostCredName);
    propertyMap.remove("SRC_HOST_CRED");
  }

  /**
   * Parse the arguments.
   */
  @SuppressWarnings("boxing")
  private int parseArgs(Command command, PrintStream err) throws Exception
  {
    // The option spec is "pdb_target_name=s,data=s", meaning both options take a string value.
    StringBuilder optionSpec = new StringBuilder(PDB_TARGET_NAME_PARAM);
    optionSpec.append("=s,").append(INPUT_FILE_PARAM).append("=s");
    opt = new CommandOptions(optionSpec.toString());
    int retCode = opt.readOptions(command.getOptions(), locale);
    // Option messages are printed even when parsing succeeds, and any nonzero read code is
    // returned to the CLI unchanged.
    opt.setClientNewline(null);

    if (opt.getOptionMessages() != null)
    {
      err.print(opt.getOptionMessages());
    }

    if (retCode != 0)
      return retCode;

    pdbTargetName = opt.getStringArg(PDB_TARGET_NAME_PARAM);
    inputFile = opt.getStringArg(INPUT_FILE_PARAM);

    return 0;
  }

  /**
   * Create a CredentialReference from the user supplied named credential, or
   * from the given credential set when no named credential is supplied.
   */
  EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String credSetName)
      throws EMCredentialException, SQLException
  {
    String sCredName = null, sCredOwner = null;
    EMCredentialReference emCredRef = null;

    String prefCredSetName = null;

    // If credentials is User supplied don't use 'Preferred Credentials'.
    if (DbCloneMgmtUtil.isNullOrEmpty(credName))
    {
      prefCredSetName = credSetName;
    }

    // Check if user supplied Named Creds or Credential Set
    if (!DbCloneMgmtUtil.isNullOrEmpty(prefCredSetName))
    {
      // Without a target type, no credential-set reference can be built, so null is returned and
      // nothing is saved.
      if (DbCloneMgmtUtil.isNullOrEmpty(targetType))
        return emCredRef;

      // Create CredRef using CredSet
      EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
                                                                                                                          prefCredSetName, null,
                                                                                                                          EMCredentialObjectFactory.createDefaultActivity());

      // Without a target name, the credential-set reference is left unbound to any target.
      if (!DbCloneMgmtUtil.isNullOrEmpty(targetName))
        credRefForCredSet.setTargetName(targetName);

      emCredRef = credRefForCredSet;
    }
    else if (!DbCloneMgmtUtil.isNullOrEmpty(credName))
    {
      // Check for Named Creds
      if (credName.indexOf(":") != -1)
      {
        // Supplied Named Credential in the form "namedcred_name:namedcred_owner"
        String credStringArray[] = credName.split(":");
        sCredName = credStringArray[0];
        sCredOwner = credStringArray[1];
      }
      else
      {
        // Assume EM_USER as default credential owner
        sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
        sCredName = credName;
      }

      // Create CredRef for Named Cred
      emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null,
                                                                                    EMCredentialObjectFactory.createDefaultActivity());
    }

    // Save the credential reference
    if (null != emCredRef)
    {
      // Each reference that is built is persisted through the security context's connection before
      // it is returned.
      EMSecurityContext.getCredentialService().saveCredentialReference(EMSecurityContext.getConnection(), emCredRef);
    }

    return emCredRef;
  }
}
