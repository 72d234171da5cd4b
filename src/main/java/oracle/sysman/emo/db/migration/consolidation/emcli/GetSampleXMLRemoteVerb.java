/*
 * Runs the sample-XML verb and saves what the server sends back to a local file instead of the
 * console. parseArgs must run first, since it sets out, err, crb and outputFile, which every later
 * step uses. execute then opens the file as UTF-8 and hands the remote call a stream that diverts
 * written bytes into it. On success it reports the saved path, and any exception is reported as an
 * internal error with return code 1.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli;

import java.io.File;
import java.io.PrintStream;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.RemoteVerb;
import oracle.sysman.emo.db.migration.consolidation.emcli.rsc.ConsolidateDbClientSideMsgID;

public class GetSampleXMLRemoteVerb extends RemoteVerb
{
  private VerbPrintStream out;
  private VerbPrintStream err;
  private ResourceBundle crb;
  private String fileName;
  private String directory;
  private String outputFile;
  private MigrationFileWritePrintStream newOut;

  private int parseArgs(Command command, PrintStream out, PrintStream err)
  {
    CommandOptions opt = new CommandOptions("migration_type=s,directory:s,file_name:s");
    int ret = opt.readOptions(command.getOptions(), command.getLocale());
    opt.setClientNewline(null);

    this.out = new VerbPrintStream(out, opt.getClientNewline());
    this.err = new VerbPrintStream(err, opt.getClientNewline());

    crb = ResourceBundle.getBundle("oracle.sysman.emo.db.migration.consolidation.emcli.rsc.ConsolidateDbClientSideMsg",command.getLocale());

    if (opt.getOptionMessages() != null)
      this.out.print(opt.getOptionMessages());

    if (ret != 0)
      return ret;

    fileName = opt.getStringArg("file_name");
    directory = opt.getStringArg("directory");

    // Blank options fall back to the JVM working directory and to SampleMigrationXML.xml.
    if (directory == null || directory.trim().length() == 0)
      directory = System.getProperty("user.dir");

    if (fileName == null || fileName.trim().length() == 0)
      fileName = "SampleMigrationXML.xml";

    // changing filename to include file extension or append .xml at the end
    // for new file creation
    if (fileName.indexOf(".") == -1)
      fileName += ".xml";

    // For example, directory /tmp and file_name sample give /tmp/sample.xml, while a name such as
    // a.b keeps no added extension because it already contains a dot.
    outputFile = directory + System.getProperty("file.separator") + fileName;

    return ret;
  }

  @Override
  public int execute(Command command, PrintStream stdOut, PrintStream stdErr)
  {
    int retCode = 0;
    try {
      retCode = parseArgs(command, stdOut, stdErr);
      if (retCode != 0)
        return retCode;
      validate();

      File file = new File(outputFile);
      if (!file.exists())
        file.createNewFile();

      // Opening a PrintStream on the path creates or truncates the file, so any earlier content is
      // replaced.
      PrintStream outputStream = new PrintStream(outputFile, "UTF-8");

      newOut = new MigrationFileWritePrintStream(out, outputStream);

      // newOut is never closed here; outputStream is closed after the call.
      try {
        // Output passed to newOut goes to the file, while err still goes to the console.
        retCode = super.execute(command, newOut, err);
      } finally {
        // Closing in finally releases the file even when the remote call throws, and that
        // exception then reaches the catch below.
        outputStream.close();
      }

      if (retCode == 0) {
        out.println(crb.getString(ConsolidateDbClientSideMsgID.XML_SAVE_SUCCESS) + outputFile);

      }

      return retCode;
    } catch (Exception e) {
      err.println(crb.getString(ConsolidateDbClientSideMsgID.INTERNAL_ERROR) + e.getMessage());
      // File creation and open failures land here too, all reported as code 1.
      retCode = 1;
    }
    return retCode;
  }

  private void validate()
  {
  }

}
