package oracle.sysman.dbTarget.db.masking.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.masking.impexp.DMException;
import oracle.sysman.dbTarget.db.masking.impexp.ImpExpHandler;
import oracle.sysman.dbTarget.db.masking.uibean.DMImpExpBean;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingDefinitions;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.Option;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

/**
 * Runs the import-masking-definition command. It reads the options, passes the file contents to
 * ImpExpHandler, and maps the outcome to exit codes: 0 success, 2 no GUID returned, 8 bad or empty
 * file, 13 import failure, 219 no permission.
 */
public class ImportMaskingDefinitionVerb implements Verb, OptionConstants, MaskingCLIConstants {
    private final static Category s_log = Category.getInstance(ImportMaskingDefinitionVerb.class);
    private String optName; /* Option name */
    private DMImpExpBean m_impBean; /* To encapsulate dialog parameters */
    private String m_fileCont; /* contents of the file to be imported */
    private String m_defnGuid; /* To store imported definition guid */
    private PrintStream m_out;
    private PrintStream m_err;
    private Locale m_locale;
    private ResourceBundle m_orb; /* ResourceBundle for localized Text string */
    private ResourceBundle m_crb;
    private ResourceBundle m_dmrb; /* ResourceBundle for Data Masking */
    private ResourceBundle m_rb; /* ResourceBundle for CLI text */

    // Connection to Repository DB.
    private Connection m_repConn = null;
    // EM user name
    private String m_emUser = null;

    private PageInfo m_pageInfo = null;

    /** Constructor for "import masking definition verb" */
    public ImportMaskingDefinitionVerb(Connection repConn, String emUser, PageInfo pageInfo) {
        m_repConn = repConn;
        m_emUser = emUser;
        m_pageInfo = pageInfo;

        // create a DMImpExpBean object to encapsulate dialog parameters
        m_impBean = new DMImpExpBean(pageInfo, 1, 0);
    }

    /**
     * Returns verb execution status code
     *
     * @param command -  Command stream
     * @param out - outputstream to be returned to caller
     * @param err - errorstream to be returned to caller
     */
    public int execute(Command command, PrintStream out, PrintStream err) {
        // Do i18n
        m_locale = command.getLocale();
        m_orb =
            ResourceBundle.getBundle(MaskingOMSSideMsg.class.getName(),
                                     m_locale);
        m_crb =
            ResourceBundle.getBundle(MaskingClientSideMsg.class.getName(),
                                     m_locale);
        m_dmrb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(),
                                          m_locale);
        m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);
        m_out = out;
        m_err = err;
        //      Enforce security
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService authzSvc = sc.getEMAuthzService();
        SystemPermission sysPerm = new SystemPermission("DB_MASK_ADMIN");
        // Without DB_MASK_ADMIN, the command stops before reading any option.
        if (!authzSvc.checkEMPermission(sysPerm)) {
            err.println(m_rb.getString("CLI-20008"));
            return 219;
        }

        // Get List of Options and read them
        List options = command.getOptions();
        Iterator optionsIter = options.iterator();

        // Options with unrecognized names are silently ignored.
        while (optionsIter.hasNext()) {
            Option option = (Option) optionsIter.next();
            String optName = option.getName();
            // The "file" option carries the file contents, not a path.
            if (optName.equals("file")) {
                m_fileCont = option.getValue();
            } else if (optName.equals("adm_name")) {
                m_impBean.setAdmName(option.getValue());
            } else if (optName.equals("definition_name")) {
                m_impBean.setDefName(option.getValue());
            } else if (optName.equals("target_name")) {
                m_impBean.setTargetName(option.getValue());
            } else if (optName.equals("target_type")) {
                m_impBean.setTargetType(option.getValue());
            }

            // _newline_ is an internal option recognized by CommandOptions
            // parser. It is not part of the command-line arguments and should
            // never be evaluated by verbs or -help.
            if (optName == null || optName.length() == 0 ||
                optName.equals("_newline_"))
                continue;
        }

        return importMaskingDefinition();
    }

    /** Imports the masking definition from the file contents */
    private int importMaskingDefinition() {
        try {
            // An empty or missing file is reported the same way as a malformed one, with exit code
            // 8.
            if ((m_fileCont == null) || (m_fileCont.length() == 0)) {
                m_out.println(m_dmrb.getString("INVALID_EXPORTED_FILE_ERR"));
                return 8;
            }

            m_defnGuid =
                    ImpExpHandler.importMaskingDefinition(m_repConn, m_fileCont,
                                                          m_impBean);

            // "definitionGuid" should NOT be null if the Import process succeeds without exception.
            if (m_defnGuid == null) {
                m_out.println(m_dmrb.getString("INVALID_TARGET_ERR"));
                return 2;
            }

            // We need to refresh the table in Definitions page
            MaskingDefinitions definitionsBean =
                new MaskingDefinitions(m_pageInfo.getServletRequest(),
                                       m_pageInfo.getServletContext());
            
            if( definitionsBean != null ) {
                definitionsBean.refreshDefinitionsTable();
            }

            m_out.println(m_orb.getString("IMPORT_SUCCESS"));
            return 0;
        } catch (SAXException e) {
            if (s_log.isDebugEnabled()){
                s_log.debug("invalid file error"+e);
            }
            m_out.println(m_dmrb.getString("INVALID_EXPORTED_FILE_ERR"));
            return 8;
        }  catch (ClassCastException e) {
            if (s_log.isDebugEnabled()){
                s_log.debug("invalid file error"+e);
            }
            m_out.println(m_dmrb.getString("INVALID_EXPORTED_FILE_ERR"));
            return 8;
        }  catch (DMException e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("import failed"+e);
            }
            String args[] = e.getArgs();
            // The DMException message is used as a key into the data-masking bundle. Its
            // arguments, if present, are filled into that pattern.
            String msg = m_dmrb.getString(e.getMessage());
            if (args != null && args.length > 0)
                msg = MessageFormat.format(msg, args);
            m_out.println(msg);
            return 13;
        } catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("import definition failed"+e);
            }
            m_out.println(m_orb.getString("IMPORT_FAILED") +
                          e.getMessage());
            return 13;
        }
    }
}
