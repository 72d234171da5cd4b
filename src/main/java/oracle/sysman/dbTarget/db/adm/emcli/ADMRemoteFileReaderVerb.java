/*
 * Runs a remote verb after attaching the contents of a local XML file to the command. execute
 * first calls parseArgs, which reads the options, creates the output streams and message bundle,
 * and validates the file. It then reads the file through EMCLIUtils, appends the text as a
 * "file_cont" option, and hands the command to RemoteVerb.execute. Errors print a bundle message
 * on the output stream and return a code: the option parser's code, 1 for a missing file, 3 for a
 * name not ending in "xml", and 4 for read failures.
 */
package oracle.sysman.dbTarget.db.adm.emcli;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;

import oracle.sysman.dbTarget.db.adm.emcli.rsc.ADMClientSideMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Logging;
import oracle.sysman.emSDK.emCLI.Option;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.RemoteVerb;

public class ADMRemoteFileReaderVerb extends RemoteVerb
{
    private VerbPrintStream m_out;
    private VerbPrintStream m_err;
    private ResourceBundle m_crb;
    private String m_fileName;
    private String m_cmd;
    
    /**
     * Sets m_cmd, m_out, m_err and m_crb before any early return, so messages can be printed for
     * every failure that follows. Parser messages are printed even when parsing succeeds.
     */
    private int parseArgs(final Command command, final PrintStream out, final PrintStream err) {
        int retCode = 0;
        this.m_cmd = command.getVerbKey().getName();
        final String optionSpec = this.getOptionsSpec();
        final CommandOptions opt = new CommandOptions(optionSpec);
        retCode = opt.readOptions(command.getOptions(), command.getLocale());
        // Called before getClientNewline, so both VerbPrintStreams use the newline value it
        // leaves.
        opt.setClientNewline((String)null);
        this.m_out = new VerbPrintStream(out, opt.getClientNewline());
        this.m_err = new VerbPrintStream(err, opt.getClientNewline());
        this.m_crb = ResourceBundle.getBundle(ADMClientSideMsg.class.getName(), command.getLocale());
        if (opt.getOptionMessages() != null) {
            this.m_out.print(opt.getOptionMessages());
        }
        if (retCode != 0) {
            return retCode;
        }
        this.m_fileName = opt.getStringArg("file");
        // Validation runs only when the file option produced a value.
        if (this.m_fileName != null) {
            retCode = this.validateArgs();
        }
        return retCode;
    }
    
    /**
     * Only file is read locally. The other options stay in the command's option list that
     * RemoteVerb.execute receives.
     */
    private String getOptionsSpec() {
        return "file=s,adm_name=s,target_name=s,desc:s,target_type=s";
    }
    
    private int validateArgs() {
        final File file = new File(this.m_fileName);
        // The suffix check comes before the existence check and is case-sensitive with no dot:
        // "a.XML" fails with code 3, "dataxml" passes. A missing non-XML file reports
        // INVALID_XML_FILE.
        if (!this.m_fileName.endsWith("xml")) {
            this.m_out.println(this.m_crb.getString("INVALID_XML_FILE"));
            return 3;
        }
        if (!file.exists()) {
            this.m_out.println(this.m_crb.getString("FILE_NOT_FOUND"));
            return 1;
        }
        return 0;
    }
    
    public int execute(final Command command, final PrintStream out, final PrintStream err) {
        int retCode = this.parseArgs(command, out, err);
        if (retCode != 0) {
            return retCode;
        }
        // This is the command's own option list, so adding to it changes the command that
        // super.execute receives.
        final List options = command.getOptions();
        try {
            // The whole file is read into one string and sent as the value of the file_cont
            // option.
            final String value = EMCLIUtils.readFile(this.m_fileName);
            final Option opt = new Option("file_cont", value);
            options.add(opt);
            retCode = super.execute(command, out, err);
            // Success text is printed only on code 0, and printSuccessMessage limits it further to
            // import_adm.
            if (retCode == 0) {
                this.printSuccessMessage(this.m_out);
            }
            return retCode;
        }
        catch (FileNotFoundException e) {
            Logging.getLogger().log(Level.SEVERE, "", e);
            this.m_out.println(this.m_crb.getString("FILE_NOT_FOUND"));
            return 1;
        }
        catch (IOException ex) {
            Logging.getLogger().log(Level.SEVERE, "", ex);
            this.m_out.println(this.m_crb.getString("FILE_READ_ERROR"));
            return 4;
        }
        catch (Exception ex2) {
            Logging.getLogger().log(Level.SEVERE, "", ex2);
            this.m_out.println(this.m_crb.getString("FILE_READ_ERROR"));
            return 4;
        }
    }
    
    private void printSuccessMessage(final VerbPrintStream m_out) {
        // The verb name comes from parseArgs. Other verbs mapped to this class print nothing on
        // success.
        if ("import_adm".equals(this.m_cmd)) {
            m_out.println(this.m_crb.getString("IMPORT_SUCCESS"));
        }
    }
}
