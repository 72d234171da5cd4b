/*
 * Implements the verify_adm verb. After the DB_ADM_ADMIN permission check, parseArgs reads the
 * options into a parameter map and creates the output stream. execute then passes that map, the
 * user and the repository connection to a verification utility that is loaded by name at runtime.
 * The utility's result is printed through m_out, and any failure in loading or running it prints
 * the best available message and yields 4. parseArgs must run before the call because it sets both
 * m_out and m_jobParams.
 */
package oracle.sysman.dbTarget.db.adm.emcli;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.dbTarget.db.adm.emcli.rsc.ADMOMSSideMsg;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;

public class VerifyADMVerb implements Verb, OptionConstants, ADMCLIConstants
{
    private VerbPrintStream m_out;
    private Locale m_locale;
    private ResourceBundle m_orb;
    private ResourceBundle m_rb;
    private HashMap<String, Object> m_jobParams;
    private String m_emUser;
    private Connection m_repos;

    public VerifyADMVerb(String emUser, Connection repConn)
    {
        m_emUser = emUser;
        m_repos = repConn;
    }

    /**
     * Returns 219 without the permission, the option parser's nonzero code when options are
     * rejected, 4 when the utility fails, and 0 on success.
     */
    public int execute(Command command, PrintStream out, PrintStream err)
    {
        m_locale = command.getLocale();
        m_orb = ResourceBundle.getBundle(ADMOMSSideMsg.class.getName(), m_locale);
        m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService authzSvc = sc.getEMAuthzService();
        SystemPermission sysPerm = new SystemPermission("DB_ADM_ADMIN");
        if (!(authzSvc.checkEMPermission(sysPerm))) {
            err.println(m_rb.getString("CLI-20008"));
            return 219;
        }

        int retCode = parseArgs(command, out, err);
        if (retCode != 0)
            return retCode;

        try {
            // The class and method are resolved only at run time. A missing class or a changed
            // signature surfaces as an exception caught below, not as a build error.
            Class cls = Class.forName("oracle.sysman.db.appdatamodels.pojo.util.ADMCliVerifyUtil");
            Method method = cls.getMethod("executeVerifyADM", Map.class, String.class, Connection.class);

            //invoke static method; the target object is ignored
            Object result = method.invoke(cls, m_jobParams, m_emUser, m_repos);

            // Output goes through m_out, built in parseArgs with the client newline, rather than
            // through the raw out stream.
            m_out.println(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
            String message = e.getMessage();
            // An error thrown inside the invoked method arrives wrapped in
            // InvocationTargetException, whose own message is usually null, so the cause's message
            // is printed instead.
            if (message == null && e.getCause() != null) {
                message = e.getCause().getMessage();
            }
            m_out.println(message);
            retCode = 4;
        }

        return retCode;
    }

    private int parseArgs(Command command, PrintStream out, PrintStream err)
    {

        /** Verb specific options*/
        String optionSpec =
            "target_name=s,target_type=s,adm_name=s,db_pref_creds_name:s,db_cred_name:s,job_name:s,job_description:s";

        // A nonzero code from readOptions means the options were rejected. The option messages are
        // printed before that code is returned.
        CommandOptions opt = new CommandOptions(optionSpec);
        int retCode = opt.readOptions(command.getOptions(), m_locale);
        // The newline must be set before m_out is built from getClientNewline.
        opt.setClientNewline(null);

        m_out = new VerbPrintStream(out, opt.getClientNewline());

        if (opt.getOptionMessages() != null)
            m_out.print(opt.getOptionMessages());

        if (retCode != 0)
            return retCode;

        // The map is built only after the options parse cleanly, so execute reaches the utility
        // only with a filled map. Job name and description use PARAM_-prefixed keys, while the
        // other options use camel-case keys.
        m_jobParams = new HashMap<String, Object>();
        m_jobParams.put("targetDBName", opt.getStringArg("target_name"));
        m_jobParams.put("targetDBType", opt.getStringArg("target_type"));
        m_jobParams.put("admName", opt.getStringArg("adm_name"));
        m_jobParams.put("PARAM_JOB_NAME", opt.getStringArg("job_name"));
        m_jobParams.put("PARAM_JOB_DESCRIPTION", opt.getStringArg("job_description"));
        m_jobParams.put("dbCred", opt.getStringArg("db_cred_name"));
        m_jobParams.put("dbPrefCred", opt.getStringArg("db_pref_creds_name"));

        return retCode;
    }
}
