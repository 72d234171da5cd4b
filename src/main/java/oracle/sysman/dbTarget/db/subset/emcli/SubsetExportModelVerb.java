/*
 * Exports a subset definition. After the DB_SUBSET_ADMIN permission check, parseArgs reads the
 * subset name and two optional path options. execute loads EmcliVerbs by name and calls
 * exportModel with the subset name and an in-memory byte stream. The bytes are decoded as UTF-8
 * and printed to the output stream, while failures are logged and reported on the error stream.
 * parseArgs must run before the reflective call because it creates both print streams.
 */
package oracle.sysman.dbTarget.db.subset.emcli;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.dbTarget.db.subset.emcli.rsc.SubsetOMSSideMsg;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;

import org.apache.log4j.Category;

/**
 * Implements only the generic Verb and option interfaces, so each subset constant is written with
 * the SubsetCLIConstants prefix.
 */
public class SubsetExportModelVerb implements Verb, OptionConstants
{
    private static final Category s_logger = Category.getInstance(SubsetExportModelVerb.class);

    /**
     * Both streams are created in parseArgs; the catch block in execute writes to m_err, so
     * parsing must come first.
     */
    private VerbPrintStream m_out,m_err;
    private Locale            m_locale;
    private ResourceBundle    m_orb;
    private ResourceBundle    m_rb;
    /**
     * Filled from the subset_name option; it is the only parsed value passed to exportModel.
     */
    private String            m_modelName = null;
    private String            m_directory = null;
    private String            m_fileName = null;
    private Connection m_repConn = null;
    private String          m_emUser = null;

    public SubsetExportModelVerb(String emUser, Connection repConn)
    {
        m_repConn = repConn;
        this.m_emUser = emUser;
    }

    public int execute(Command command, PrintStream out, PrintStream err)
    {
        int retCode;

        m_locale = command.getLocale();
        m_orb = ResourceBundle.getBundle(SubsetOMSSideMsg.class.getName(), m_locale);
        m_rb  = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);

        // check for authorization
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService authzSvc = sc.getEMAuthzService();
        SystemPermission sysPerm = new SystemPermission("DB_SUBSET_ADMIN");
        // Without the permission the CLI-20008 message goes to the raw err stream and 219 is
        // returned before options are read.
        if (authzSvc.checkEMPermission(sysPerm) == false) {
            err.println(m_rb.getString("CLI-20008"));
            return 219;
        }

        retCode = parseArgs(command, out, err);
        if (retCode != 0)
            return retCode;

        try
        {
			Class cls = Class.forName("oracle.sysman.db.datasubsetdefs.applicationModule.EmcliVerbs");
			Object obj = cls.newInstance();
                      
                        // The arrays run in parallel: paramClasses[i] is the declared type of
                        // actualArgs[i]. The second is OutputStream, not ByteArrayOutputStream,
                        // because getDeclaredMethod matches declared parameter types exactly.
                        Object[] actualArgs = new Object[2];
                        Class[] paramClasses = new Class[2];
                        actualArgs[0] = this.m_modelName; 
                        paramClasses[0] = String.class;
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        actualArgs[1] = os;
                        paramClasses[1] = OutputStream.class;
			Method method = cls.getDeclaredMethod("exportModel", paramClasses);
			method.invoke(obj, actualArgs);	
                        // The whole export is buffered in memory and printed only after
                        // exportModel returns, so nothing is printed if it throws; print adds no
                        // trailing newline.
                        String sExportXML = new String(os.toByteArray(), "UTF-8");                       
                        m_out.print(sExportXML);	
        }
        catch (Exception e)
        {
                s_logger.error(e);

                // The wrapped cause's message is used when the exception has none, and
                // REFER_TO_LOGS when both are blank; unlike GenerateSubsetVerb, the text goes to
                // the error stream, and the code becomes SUBSET_EXCEPTION (4).
                String message = e.getMessage();
                if (message == null && e.getCause() != null){
                    message = e.getCause().getMessage();
                }
                if (message == null || message.trim().length() == 0){
                    message = m_orb.getString("REFER_TO_LOGS");
                }
                m_err.println(message);
                retCode = SubsetCLIConstants.SUBSET_EXCEPTION;
        }
        return retCode;
    }

    private int parseArgs(Command command, PrintStream out, PrintStream err)
    {
        int retCode;
        // subset_name carries the "=s" suffix, while directory and file_name carry ":s".
        String optionSpec =
                SubsetCLIConstants.SUBSET_NAME + "=s," +
                SubsetCLIConstants.DIRECTORY  + ":s," + 
                SubsetCLIConstants.FILE_NAME  + ":s";                

        CommandOptions opt = new CommandOptions(optionSpec);
        retCode = opt.readOptions(command.getOptions(), m_locale);
        opt.setClientNewline(null);

        m_out = new VerbPrintStream(out, opt.getClientNewline());
        m_err = new VerbPrintStream(err, opt.getClientNewline());

        if (opt.getOptionMessages() != null)
            m_out.print(opt.getOptionMessages());

        if (retCode != 0)
            return retCode;

        m_modelName    = opt.getStringArg(SubsetCLIConstants.SUBSET_NAME);
        m_directory    = opt.getStringArg(SubsetCLIConstants.DIRECTORY);        
        m_fileName     = opt.getStringArg(SubsetCLIConstants.FILE_NAME);

        return retCode;
    }
}
