/*
 * Runs export_subset_definition so that the remote call's output lands in a local file instead of
 * on the console. parseArgs resolves the target path from the directory and file name options,
 * filling in defaults. execute opens that file as UTF-8 and routes the remote output into it
 * through SubsetFileWritePrintStream, while status messages go to the original output stream.
 */
package oracle.sysman.dbTarget.db.subset.emcli;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ResourceBundle;

import oracle.sysman.dbTarget.db.subset.emcli.rsc.SubsetClientSideMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.RemoteVerb;

/**
 *  Verb for commands in the shell that do a remote call
 *  and write its output to a file on the client
 */

public class SubsetRemoteFileWriteVerb extends RemoteVerb implements SubsetCLIConstants
{
  private String m_filePath;
  private String m_fileName;
  private String m_outputFile;
  private VerbPrintStream m_out;
  private VerbPrintStream m_err;
  private ResourceBundle m_crb;
  private String m_cmd;

  private int parseArgs(Command command, PrintStream out, PrintStream err)
  {
    // Set before getOptionsSpec and getDefaultName, which both branch on it.
    m_cmd = command.getVerbKey().getName();
    String optionSpec = getOptionsSpec();

    // initialize the CommandOptions class
    CommandOptions opt = new CommandOptions(optionSpec);

    int retCode = opt.readOptions(command.getOptions(), command.getLocale());

    // mask the client newline, we don't want it to propagate to the server
    opt.setClientNewline(null);

    // initialize the output
    m_out = new VerbPrintStream(out, opt.getClientNewline());
    m_err = new VerbPrintStream(err, opt.getClientNewline());

    // initialize the ResourceBundle
    m_crb = ResourceBundle.getBundle(SubsetClientSideMsg.class.getName(),
        command.getLocale());

    if (opt.getOptionMessages() != null)
      m_out.print(opt.getOptionMessages());

    // return now if the option parsing was not successful
    if (retCode != 0)
      return retCode;

    m_filePath = opt.getStringArg("directory");

    // A blank or missing directory falls back to the JVM working directory.
    if(m_filePath == null || m_filePath.trim().length() == 0) {
        m_filePath = System.getProperty("user.dir");
    }

    m_fileName = opt.getStringArg("file_name");

    if(m_fileName == null || m_fileName.trim().length() == 0) {
        m_fileName = getDefaultName(opt);
    }

    // For subset_name HR with no directory or file name given, the result is HR.xml in the working
    // directory; a name like my.defs gets no .xml suffix, since any dot counts.
    if(m_fileName.indexOf(".") == -1) {
        m_fileName = m_fileName + ".xml";
    }

    m_outputFile = m_filePath + System.getProperty("file.separator") + m_fileName;

    return retCode;
  }

  /**
   * Only export_subset_definition has a default, the subset name; any other verb gets null.
   */
  public String getDefaultName(CommandOptions opt) {

    String defaultFileName = null;
    if ("export_subset_definition".equals(m_cmd)) {
        defaultFileName = opt.getStringArg("subset_name");
    }

    return defaultFileName;
  }

  private String getOptionsSpec()
  {
    if ("export_subset_definition".equals(m_cmd)) {
        return "subset_name=s,directory:s,file_name:s";
    }

    return "directory=s,file_name=s";
  }

  public int execute(Command command, PrintStream out, PrintStream err)
  {
    // parse the options
    int retCode = parseArgs(command, out, err);

    if (retCode != 0)
      return retCode;
    else
    {
        PrintStream newOut = null;
        try {

            File file = new File(m_outputFile);
            // An IOException from createNewFile, such as for a missing parent directory, lands in
            // the IOException branch with code 2.
            if( !file.exists() ) {
                file.createNewFile();
            }

            // A FileNotFoundException here, when the path cannot be opened for writing, is
            // reported as INVALID_PATH with code 1; an existing file is truncated.
            PrintStream outputStream = new PrintStream(m_outputFile, "UTF-8");
            newOut = new SubsetFileWritePrintStream(out, outputStream);
            // Only the out stream passed to the remote call is redirected; err and m_out still
            // write to the original streams, so the success message below does not go into the
            // file.
            retCode = super.execute(command, newOut, err);

            if(retCode == 0) {
                printSuccessMessage(m_out);
            }
        } catch(FileNotFoundException fex) {
            m_out.println(m_crb.getString("INVALID_PATH"));
            retCode = 1;
        } catch(IOException iox) {
            m_out.println(m_crb.getString("FILE_READ_ERROR"));
            retCode = 2;
        } catch(Exception ex) {
            m_out.println(m_crb.getString("FILE_READ_ERROR"));
            retCode = 2;
        } finally {
            // Closing newOut closes the file stream and then, through PrintStream.close, the out
            // stream it wraps.
            if(newOut != null) {
                newOut.close();
            }
        }

      return retCode;
    }
  }

  private void printSuccessMessage(VerbPrintStream m_out) {
    if ("export_subset_definition".equals(m_cmd)) {
        m_out.println(m_crb.getString("EXPORT_SUCCESS"));
    }
  }
}
