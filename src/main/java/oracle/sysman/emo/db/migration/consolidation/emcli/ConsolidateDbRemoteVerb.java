package oracle.sysman.emo.db.migration.consolidation.emcli;

import java.io.File;
import java.io.PrintStream;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;

import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Logging;
import oracle.sysman.emSDK.emCLI.Option;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.RemoteVerb;
import oracle.sysman.emo.db.migration.consolidation.emcli.rsc.ConsolidateDbClientSideMsgID;

/**
 * Client side of migrate_db: reads the mapping file locally and sends its text to the server as
 * the file_cont option.
 */
public class ConsolidateDbRemoteVerb extends RemoteVerb
{
  String file; // Path of the file containing the mapping
  PrintStream out; // Save the EMCLI printstream
  PrintStream err; // Save the EMCLI err printstream
  private ResourceBundle crb;

  /**
   * Returns 245 when validation fails or the file can't be read; otherwise returns the code from
   * the remote call.
   */
  @Override
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    // parse the command line arguments
    int retCode = parsArg(command, out, err);
    // parsArg must run first, because it sets out, crb and file, which validate reads.
    if (retCode != 0)
      return retCode;

    // Validate input parameters
    if (!validate())
      return 245;

    // Now get the content of the specified File and add the option
    try {
      // The file text is added to the command's own option list, so super.execute sends it along
      // with the user's options.
      List options = command.getOptions();
      String value = ConsolidationUtils.readFile(this.file);
      Option opt = new Option("file_cont", value);
      options.add(opt); // Add the file_cont option and its value to the
      // list of options
    } catch (Exception ex) {
      // This catches the IndexOutOfBoundsException that readFile throws for oversized files, as
      // well as I/O errors.
      Logging.getLogger().log (Level.SEVERE, "", ex); // Log errors

      // Write error message to out and return error code
      out
          .println(crb.getString(ConsolidateDbClientSideMsgID.FILE_READ_ERROR) + " -  " + ex.getMessage());
      return 245;
    }

    // Invoke the Super class execute method to call the verb with user options
    return super.execute(command, out, err);
  }

  /**
   * Checks only that the path is non-blank and exists, so a directory passes here and fails later
   * in readFile.
   */
  private boolean validate()
  {
    if (file == null || file.trim().length() == 0) {
      out.print(crb.getString(ConsolidateDbClientSideMsgID.FILE_NAME_EMPTY));
      return false;
    }

    File f = new File(file);

    if (!f.exists()) {
      out.print(crb.getString(ConsolidateDbClientSideMsgID.FILE_DOES_NOT_EXISTS));
      return false;
    }
    return true;
  }

  /**
   * The spec declares file as required (=s); file_cont, exec_mode and ignore_pre_req are accepted
   * so they go through to the server.
   */
  private int parsArg(Command command, PrintStream out, PrintStream err)
  {
    // Parse command line arguments for client side. Look for file name.

    CommandOptions opt = new CommandOptions("file=s,file_cont:s,exec_mode:s,ignore_pre_req!");

    int retCode = opt.readOptions(command.getOptions(), command.getLocale());

    // The streams must be wrapped after the newline is set, because VerbPrintStream takes the
    // newline from opt.
    opt.setClientNewline(null);

    this.out = new VerbPrintStream(out, opt.getClientNewline());
    this.err = new VerbPrintStream(err, opt.getClientNewline());

    // load resource bundle file for client side messages
    crb = ResourceBundle.getBundle("oracle.sysman.emo.db.migration.consolidation.emcli.rsc.ConsolidateDbClientSideMsg",command.getLocale());

    // Option messages are printed before the return code is checked, so parse errors still reach
    // the user.
    if (opt.getOptionMessages() != null)
      this.out.print(opt.getOptionMessages());

    if (retCode != 0)
      return retCode;

    file = opt.getStringArg("file");

    return retCode;
  }
}
