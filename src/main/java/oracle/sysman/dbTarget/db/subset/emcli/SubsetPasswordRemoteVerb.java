/*
 * Runs import_subset_dump and generate_subset on the client. It parses the command's options with
 * a spec chosen by verb name, prompts on the console for any needed password the user left out,
 * and appends each answer to the command's option list. It then hands the command to the remote
 * call. parseArgs must run first because it sets the verb name, the parsed options and the message
 * bundle that readPassword relies on.
 */
package oracle.sysman.dbTarget.db.subset.emcli;

import java.io.IOException;
import java.io.PrintStream;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.dbTarget.db.subset.emcli.rsc.SubsetClientSideMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Option;
import oracle.sysman.emSDK.emCLI.Utility;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.RemoteVerb;

/**
 *  Verb for any commands in the shell that does a remote call
 *  that does not write or read from a file but may have passwords to read
 */
public class SubsetPasswordRemoteVerb extends RemoteVerb implements SubsetCLIConstants
{

  private VerbPrintStream m_out;
  private VerbPrintStream m_err;
  private ResourceBundle m_crb;
  private String m_cmd;
  private CommandOptions m_opt;

  private int parseArgs(Command command, PrintStream out, PrintStream err)
  {
    // Set before getOptionsSpec, which branches on it.
    m_cmd = command.getVerbKey().getName();
    String optionSpec = getOptionsSpec();

    // initialize the CommandOptions class
    m_opt = new CommandOptions(optionSpec);

    // A nonzero code from readOptions is passed back unchanged to execute, which then skips the
    // prompts and the remote call.
    int retCode = m_opt.readOptions(command.getOptions(), command.getLocale());

    // mask the client newline, we don't want it to propagate to the server
    m_opt.setClientNewline(null);

    // initialize the output
    m_out = new VerbPrintStream(out, m_opt.getClientNewline());
    m_err = new VerbPrintStream(err, m_opt.getClientNewline());

    // initialize the ResourceBundle
    m_crb = ResourceBundle.getBundle(SubsetClientSideMsg.class.getName(),
        command.getLocale());

    // Option messages are printed even when parsing failed, before the early return below.
    if (m_opt.getOptionMessages() != null)
      m_out.print(m_opt.getOptionMessages());

    // return now if the option parsing was not successful
    if (retCode != 0)
      return retCode;

   return retCode;
  }

  public int execute(Command command, PrintStream out, PrintStream err)
  {
    // parse the options
    int retCode = parseArgs(command, out, err);

    if (retCode != 0)
      return retCode;
    else
    {
      try
      {
         // Prompting has to come first: the passwords it reads are appended to
         // command.getOptions(), which is what super.execute sends; m_opt is not re-read, so it
         // still lacks them.
         readPassword(command);

         // now call the remote implementation
         retCode = super.execute(command, out, err);
      }
      catch (Exception e)
      {
        // The stack trace goes to m_out, the wrapper of the normal output stream, not to err.
        e.printStackTrace(m_out);
      }

      return retCode;
    }
  }
  private void readPassword(Command command) throws IOException
  {
    // Prompts only if the encrypted_dump_file flag is set and no encryption_password was given;
    // with both present, or with the flag unset, nothing is asked.
    if (m_cmd.equalsIgnoreCase("import_subset_dump"))
    {
      String password = m_opt.getStringArg("encryption_password");
      boolean encryption = m_opt.getBooleanArg("encrypted_dump_file");

      if (encryption && password == null)
      {
        password = Utility.readMaskedLineFromConsole(m_crb.getString(
            "ENCRYPTION_PASSWORD"));
        List options = command.getOptions();
        // add option
        options.add(new Option("encryption_password", password));
      }
    }

    if (m_cmd.equalsIgnoreCase("generate_subset"))
    {
      String encPassword = m_opt.getStringArg("encryption_password");
      String confirmPassword = m_opt.getStringArg("confirm_encryption_password");
      boolean encryption = m_opt.getBooleanArg("encrypt_dump_file");

      // With encrypt_dump_file set, the password and its confirmation are each prompted for on
      // their own, so supplying only one on the command line prompts for the other.
      if (encryption)
      {
        if (encPassword == null)
        {
          encPassword = Utility.readMaskedLineFromConsole(m_crb.getString(
              "ENCRYPTION_PASSWORD"));
          List options = command.getOptions();
          // add option
          options.add(new Option("encryption_password", encPassword));
        }

        if (confirmPassword == null)
        {
          confirmPassword = Utility.readMaskedLineFromConsole(m_crb.getString(
              "CONFIRM_ENCRYPTION_PASSWORD"));
          List options = command.getOptions();
          // add option
          options.add(new Option("confirm_encryption_password", confirmPassword));
        }

      }

      // The seed password check runs whether or not encryption is on, keyed only by seed_flag.
      String password = m_opt.getStringArg("seed_password");
      boolean seedPass = m_opt.getBooleanArg("seed_flag");

      if (seedPass && password == null)
      {
        password = Utility.readMaskedLineFromConsole(m_crb.getString(
            "SEED_PASSWORD"));
        List options = command.getOptions();
        // add option
        options.add(new Option("seed_password", password));
      }

    }

  }

  /**
   * Entries ending in ! are the flags read with getBooleanArg in readPassword; the rest carry
   * string values.
   */
  private String getOptionsSpec()
  {
    // Default for a verb name matching neither branch: one password string option.
    String specOptions = "password:s";

    if (m_cmd.equalsIgnoreCase("import_subset_dump"))
    {
      specOptions =
          "target_name=s," +
          "target_type=s," +
          "db_pref_cred_name:s," +
          "db_cred_name:s," +
          "host_cred_name:s," +
          "export_file_name:s," +
          "max_imp_threads:s," +
          "import_type:s," +
          "subset_directory:s," +
          "custom_directory_path:s," +
          "use_external_directory!," +
          "external_directory:s," +
          "tablespace_map:s," +
          "schema_remap_option:s," +
          "schema_map:s," +
          "log_file_name:s," +
          "encrypted_dump_file!," +
          "encryption_password:s," +
          "oid_transform_flag!," +
          "job_name:s," +
          "job_description:s";
    }
    else if (m_cmd.equalsIgnoreCase("generate_subset"))
    {
      // Besides the target and export options, this spec carries the confirmation and seed
      // password options that readPassword checks.
      specOptions =
          "subset_name=s," +
          "target_name=s," +
          "target_type=s," +
          "in_place_delete!," +
          "full_database_export!," +
          "db_cred_name:s," +
          "db_pref_cred_name:s," +
          "host_cred_name:s," +
          "rule_parameters:s," +
          "subset_directory:s," +
          "custom_directory_path:s," +
          "use_external_directory!," +
          "external_directory:s," +
          "export_file_name:s," +
          "max_file_size:s," +
          "max_threads:s," +
          "compress_dump_file!," +
          "encrypt_dump_file!," +
          "encryption_password:s," +
          "confirm_encryption_password:s," +
          "seed_flag!," +
          "seed_password:s," +
          "log_file_name:s," +
          "job_name:s," +
          "job_description:s," +
          "is_non_prod_env!";
    }

    return specOptions;
  }

}
