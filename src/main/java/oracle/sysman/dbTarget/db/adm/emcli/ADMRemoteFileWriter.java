/*
 * Runs a remote export verb and saves what it prints in a new local file. parseArgs fills in a
 * missing or empty directory (the current working directory) and file_name (the adm_name value),
 * adding both to the command's options. It then builds the target path, appending ".xml" when the
 * name lacks an "xml" ending. execute refuses to overwrite an existing file, creates the file, and
 * passes an ADMFileStream that writes UTF-8 into it as RemoteVerb.execute's output. On a non-zero
 * result the partial file is deleted. The wrapper is closed before returning.
 */
package oracle.sysman.dbTarget.db.adm.emcli;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.dbTarget.db.adm.emcli.rsc.ADMClientSideMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Option;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.RemoteVerb;

public class ADMRemoteFileWriter extends RemoteVerb implements ADMCLIConstants
{
    private String m_directory;
    private String m_modelName;
    private String m_fileName;
    private String m_outputFile;
    private VerbPrintStream m_out;
    private VerbPrintStream m_err;
    private ResourceBundle m_crb;
    private String m_cmd;
    
    /**
     * Streams, bundle and m_cmd are set before the option return code is checked, so later
     * messages always have a place to go.
     */
    private int parseArgs(final Command command, final PrintStream out, final PrintStream err) {
        int retCode = 0;
        this.m_cmd = command.getVerbKey().getName();
        final String optionSpec = this.getOptionsSpec();
        final CommandOptions opt = new CommandOptions(optionSpec);
        retCode = opt.readOptions(command.getOptions(), command.getLocale());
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
        final List options = command.getOptions();
        this.m_directory = opt.getStringArg("directory");
        // The default is added to the command's option list, so the remote call receives it as
        // well as the local path code.
        if (this.m_directory == null || this.m_directory.isEmpty()) {
            final String dir = System.getProperty("user.dir");
            final Option opt2 = new Option("directory", dir);
            options.add(opt2);
            this.m_directory = dir;
        }
        this.m_modelName = opt.getStringArg("adm_name");
        this.m_fileName = opt.getStringArg("file_name");
        // The default name is also written back into the options, keeping the remote side and the
        // local file name the same.
        if (this.m_fileName == null || this.m_fileName.isEmpty()) {
            final String name = opt.getStringArg("adm_name");
            final Option opt3 = new Option("file_name", name);
            options.add(opt3);
            this.m_fileName = name;
        }
        // Example: directory "/tmp" and adm_name "hr" give "/tmp/hr.xml". file_name "hr.xml" is
        // kept as is. "hrxml" gives "/tmp/hrxml" with no extension added, because the check has no
        // dot.
        if (!this.m_fileName.endsWith("xml")) {
            this.m_outputFile = this.m_directory + System.getProperty("file.separator") + this.m_fileName + ".xml";
        }
        else {
            this.m_outputFile = this.m_directory + System.getProperty("file.separator") + this.m_fileName;
        }
        return retCode;
    }
    
    /**
     * Return codes: 3 when the file already exists, 1 for FileNotFoundException, 2 for other I/O
     * or exceptions, otherwise the remote verb's own code.
     */
    public int execute(final Command command, final PrintStream out, final PrintStream err) {
        int retCode = this.parseArgs(command, out, err);
        if (retCode != 0) {
            return retCode;
        }
        PrintStream newOut = null;
        try {
            try {
                final File file = new File(this.m_outputFile);
                // An existing file is never overwritten. The remote verb is not called, and the
                // code is 3.
                if (file.exists()) {
                    this.m_out.println(this.m_crb.getString("FILE_WRITE_ERROR"));
                    retCode = 3;
                }
                else {
                    file.createNewFile();
                    final PrintStream outputStream = new PrintStream(this.m_outputFile, "UTF-8");
                    // Remote output goes only to the file, while this class's own messages use
                    // m_out on the original stream and still reach the user.
                    newOut = new ADMFileStream(out, outputStream);
                    retCode = super.execute(command, newOut, err);
                    if (retCode == 0) {
                        this.printSuccessMessage(this.m_out);
                    }
                    else if (retCode == 5) {
                        this.m_out.println(this.m_crb.getString("ADM_EXPORT_FAILED_ADM_NAME_ERROR"));
                        outputStream.close();
                        file.delete();
                    }
                    else {
                        this.m_out.println(this.m_crb.getString("ADM_EXPORT_FAILED_CHECK_PARAMETERS"));
                        outputStream.close();
                        file.delete();
                    }
                }
            }
            catch (FileNotFoundException e) {
                this.m_out.println(this.m_crb.getString("INVALID_PATH"));
                retCode = 1;
            }
            catch (IOException e2) {
                this.m_out.println(this.m_crb.getString("FILE_WRITE_ERROR"));
                retCode = 2;
            }
            catch (Exception e3) {
                this.m_out.println(this.m_crb.getString("FILE_WRITE_ERROR"));
                retCode = 2;
            }
        }
        catch (Throwable t) {
            // any other failure is swallowed; the stream is still closed and the current code returned
        }
        // Runs after both success and handled failures, releasing the file. After the delete
        // branches it closes outputStream a second time, which PrintStream allows.
        if (newOut != null) {
            newOut.close();
        }
        return retCode;
    }
    
    private void printSuccessMessage(final VerbPrintStream m_out) {
        // m_cmd comes from parseArgs. Only export_adm prints a success line.
        if ("export_adm".equals(this.m_cmd)) {
            m_out.println(this.m_crb.getString("EXPORT_SUCCESS"));
        }
    }
    
    private String getOptionsSpec() {
        // directory and file_name are the two options that parseArgs defaults when they are absent
        // or empty.
        return "adm_name=s,directory:s,file_name:s";
    }
}
