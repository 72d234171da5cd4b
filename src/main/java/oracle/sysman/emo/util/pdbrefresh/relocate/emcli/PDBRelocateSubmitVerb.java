/*
 * Implements a command-line verb that relocates a PDB by submitting the pdb_relocate_procedure
 * deployment procedure. execute drives the flow: parseArgs fills the target and input-file fields,
 * the validator checks the target, the input file, the properties and the user's privileges, and
 * populatePropertyMap adds the source PDB name to the map read from the file. Errors accumulate in
 * one list, and each check returns exit code 1 as soon as the list is non-empty. The locale,
 * resource bundle and validator are set at the start of every execute call, before parseArgs,
 * which reads the locale.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.dbrefresh.InputFileParser;

public class PDBRelocateSubmitVerb implements Verb, OptionConstants
{
  private CommandOptions     opt          = null;
  private Connection         reposConn    = null;
  private String             emUser       = null;
  @SuppressWarnings("unused")
  private PageInfo           pageInfo     = null;
  private Locale             locale       = null;
  private ResourceBundle     rb           = null;
  /**
   * Rebuilt on every execute call from the repository connection, bundle and locale.
   */
  private PDBRelocateEMCLIValidator validator = null;

  private String             pdbTargetName = null;
  private String             inputFile    = null;

  /**
   * Used both to build the option spec and to read the parsed values back.
   */
  private static final String PDB_TARGET_NAME_PARAM = "pdb_target_name";
  private static final String INPUT_FILE_PARAM = "data";

  private final static Logger s_log = Logger.getLogger(PDBRelocateSubmitVerb.class);

  public PDBRelocateSubmitVerb(Connection reposConn, String emUser, PageInfo pageInfo)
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

      // A nonzero code from option parsing is returned unchanged, after its option messages have
      // already gone to err.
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

      // Validate input file
      errMsgList.addAll(validator.validateInputFile(inputFile));

      if (!errMsgList.isEmpty())
      {
        DbCloneMgmtUtil.printErrMessages(errMsgList, err);
        return 1;
      }

      // The file is parsed only after validateInputFile has accepted the path.
      InputFileParser parser = new InputFileParser(this.inputFile);
      Map<String, Object> properties = parser.getPropertyMap();
      // Must run before validateInputProperties, so the validator sees SRC_PDB_TARGET_NAME
      // together with the keys from the file.
      populatePropertyMap(properties);

      // Validate properties
      errMsgList.addAll(validator.validateInputProperties(properties));

      if (!errMsgList.isEmpty())
      {
        DbCloneMgmtUtil.printErrMessages(errMsgList, err);
        return 1;
      }

      // Validate user privileges
      errMsgList.addAll(validator.validateUserPrivileges(properties));

      if (!errMsgList.isEmpty())
      {
        DbCloneMgmtUtil.printErrMessages(errMsgList, err);
        return 1;
      }

      // Generate the DP instance name.
      String dpInstanceName = DLMCommonUtil.generateDpInstName("Relocate_PDB", emUser);

      // Submit the procedure, then print out the messages.
      String executionGuid = DbCloneMgmtUtil.submitDp(reposConn, "pdb_relocate_procedure", dpInstanceName, properties, null);
      // The confirmation text receives the instance name as argument 0 and the execution GUID as
      // argument 1.
      MessageFormat msgFmt = new MessageFormat(rb.getString("SUBMIT_DP_CONFIRMATION"), locale);
      Object[] arg =
      { dpInstanceName, executionGuid };
      out.println(msgFmt.format(arg));
      out.println(rb.getString("TRACK_DP_EXECUTION"));
      // Gives the user a ready-to-run command for following this execution by its GUID.
      out.println("emcli get_instance_status -exec=" + executionGuid + " -xml -details -showJobOutput");
      return 0;
    }
    catch (Exception e)
    {
      // Any failure after argument parsing, including parse and submit errors, is logged and
      // reported on err, and the caller receives the exit code 1.
      s_log.severe("Exception during verb submission: " + e.getMessage(), e);
      // Falls back to toString when the exception carries no message, so err never shows just
      // "null".
      err.println(e.getMessage() != null ? e.getMessage() : e.toString());
      return 1;
    }
  }

  /**
   * Populate the property Map, from the emcli Input file, that will be used to
   * submit the DP.
   */
  @SuppressWarnings("unchecked")
  private void populatePropertyMap(Map<String, Object> propertyMap)
  {
    // Overwrites any SRC_PDB_TARGET_NAME entry from the input file, so the command-line target
    // wins.
    propertyMap.put("SRC_PDB_TARGET_NAME", pdbTargetName);
  }

  /**
   * Parse the arguments.
   */
  @SuppressWarnings("boxing")
  private int parseArgs(Command command, PrintStream err) throws Exception
  {
    // Produces the spec "pdb_target_name=s,data=s", declaring both options as taking string
    // values.
    StringBuilder optionSpec = new StringBuilder(PDB_TARGET_NAME_PARAM);
    optionSpec.append("=s,").append(INPUT_FILE_PARAM).append("=s");
    opt = new CommandOptions(optionSpec.toString());
    int retCode = opt.readOptions(command.getOptions(), locale);
    opt.setClientNewline(null);

    if (opt.getOptionMessages() != null)
    {
      err.print(opt.getOptionMessages());
    }

    // Returns the parser's nonzero code only after the messages above are printed.
    if (retCode != 0)
      return retCode;

    pdbTargetName = opt.getStringArg(PDB_TARGET_NAME_PARAM);
    inputFile = opt.getStringArg(INPUT_FILE_PARAM);

    return 0;
  }
}
