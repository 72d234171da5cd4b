package oracle.sysman.dbTarget.db.subset.emcli;

import java.io.IOException;
import java.io.PrintStream;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;

import oracle.sysman.dbTarget.db.subset.emcli.rsc.SubsetClientSideMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Logging;
import oracle.sysman.emSDK.emCLI.Option;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.RemoteVerb;

/**
 *  Verb for commands in the shell that read an XML file on the client
 *  and pass its contents to the remote call
 */

public class SubsetRemoteFileReadVerb extends RemoteVerb
{

  private VerbPrintStream m_out;
  private VerbPrintStream m_err;
  private ResourceBundle m_crb;
  private String m_fileName;
  private String m_cmd;

  /**
   * On success it stores the file name and returns the result of validateArgs.
   */
  private int parseArgs(Command command, PrintStream out, PrintStream err)
  {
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

    // The file option is required ("file=s") in the spec, so it is present once parsing succeeded.
    m_fileName = opt.getStringArg("file");
    return validateArgs();

  }

  private String getOptionsSpec()
  {

    return "file=s,adm_name=s,subset_name=s,target_name=s,target_type=s," +
        "db_cred_name:s,db_pref_cred_name:s," +
        "description:s,job_name:s,job_description:s";
  }

  private int validateArgs()
  {
    // Only the ending is checked, with no dot required: "dataxml" passes and "data.XML" fails.
    if (!m_fileName.endsWith("xml"))
    {
      m_out.println(m_crb.getString("INVALID_XML_FILE"));
      // Return code 3 marks a file name that does not end in "xml".
      return 3;
    }
    return 0;
  }

 public int execute(Command command, PrintStream out, PrintStream err)
  {
    // parse the options
    int retCode = parseArgs(command, out, err);

    if (retCode != 0)
      return retCode;
    else
    {
      List options = command.getOptions();

     try
      {
        // The file contents travel as an extra "file_cont" option alongside the original "file"
        // option.
        Option opt = getCompleteOption(m_fileName);

        options.add(opt);
      }
      catch (Exception ex)
      {
        Logging.getLogger().log(Level.SEVERE, "", ex);
        m_out.println(m_crb.getString("FILE_READ_ERROR")+" -  "+ex.getMessage());
        // Size-limit, missing-file and read errors all return 1 before any remote call is made.
        return 1;
      }

      // now call the remote implementation
      return super.execute(command, out, err);
    }
  }

  private Option getCompleteOption(String fileName) throws IOException
  {
    String value = EMCLIUtils.readFile(fileName);
    return new Option("file_cont", value);
  }

}
