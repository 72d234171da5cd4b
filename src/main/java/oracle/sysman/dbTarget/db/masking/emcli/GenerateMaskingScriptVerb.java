/*
 * Implements a command-line verb that generates a data masking script for a stored masking
 * definition and prints the resulting impact report. execute first checks the DB_MASK_ADMIN
 * permission, then parseArgs reads the options, looks up the definition's GUID and target in the
 * repository, resolves database credentials and opens a target connection. generateMaskingScript
 * loads the definition into a MaskingBean, validates it, starts generation and polls until the
 * bean reports no process in progress. onGenerateComplete then turns the bean's severity and
 * messages into output and a return code, and printImpactReportTable prints the impact entries.
 * Fields set by parseArgs carry state to the later steps, and execute closes the target connection
 * in its finally block.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.CellView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.ColumnHeader;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.PrettyTablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.RowView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterFactory;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TableView;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.eng.TREngImpactEntry;
import oracle.sysman.emo.trb.eng.TREngMaskScriptGenerator;
import oracle.sysman.emo.trb.eng.TREngTurboReorg;

import org.apache.log4j.Category;

/**
 * Holds per-run state in fields, so execute is expected to run once per instance; parseArgs must
 * finish before generateMaskingScript reads those fields.
 */
public class GenerateMaskingScriptVerb implements Verb, OptionConstants, MaskingCLIConstants {
    private final static Category s_log = Category.getInstance(GenerateMaskingScriptVerb.class);
    /**
     * Filled from the repository lookup in parseArgs rather than from a command option, as is
     * m_targetType.
     */
    private String m_targetName;
    private String m_targetType;
    private String m_definition;
    /**
     * Only a case-insensitive "y" counts as yes; any other value, such as "N" or "no", leaves the
     * flag off.
     */
    private String m_dumpfile = "n";
    /**
     * Switched to "n" when only generate_export is given, so generate_export alone asks for the
     * export script only.
     */
    private String m_maskfile = "y";
    private boolean m_noHeader;
    private boolean m_script;
    private String m_format;
    /**
     * Opened by connectionEstablished and later cast to EMConnection for the bean; execute closes
     * it in its finally block.
     */
    private Connection m_targetConn;
    /**
     * Null until the definition lookup succeeds; copyDefinitionByGuid does nothing while it stays
     * null.
     */
    private String m_defnGuid;
    /**
     * The user name, password and role all come from one source, either a named credential or the
     * parameters option, and all three must be present.
     */
    private String m_dbUserName;
    private String m_dbPassword;
    private String m_role;
    /**
     * The wrappers are created in parseArgs using the client newline, so they are unusable before
     * parseArgs runs.
     */
    private VerbPrintStream m_out;
    private VerbPrintStream m_err;
    private Locale m_locale;
    private ResourceBundle m_orb; /* ResourceBundle for localized Text string */
    private ResourceBundle m_crb;
    private ResourceBundle m_dmrb; /* ResourceBundle for Data Masking */
    private ResourceBundle m_rb; /* ResourceBundle for CLI text */
    private TablePrinterKey m_tpKey;
    // Connection to Repository DB.
    private Connection m_repConn = null;
    // EM user name
    private String m_emUser = null;
    /**
     * Supplies the servlet request and context needed to build MaskingBean instances.
     */
    private PageInfo m_pageInfo = null;

    // Constructor
    public GenerateMaskingScriptVerb(Connection repConn, String emUser, PageInfo pageInfo) {
        m_repConn = repConn;
        m_emUser = emUser;
        m_pageInfo = pageInfo;
    }

    // Run the command
    public int execute(Command command, PrintStream out, PrintStream err) {
        // The bundles are loaded before the permission check because the denial message comes from
        // m_rb.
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
        // Enforce security
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService authzSvc = sc.getEMAuthzService();
        SystemPermission sysPerm = new SystemPermission("DB_MASK_ADMIN");
        if (!authzSvc.checkEMPermission(sysPerm)) {
            err.println(m_rb.getString("CLI-20008"));
            // Code 219 marks a missing DB_MASK_ADMIN permission, before any option is read.
            return 219;
        }

        // A nonzero result here is returned as is: 1 when the definition is not found, 2 when the
        // target is not found, 3 for credential or connection problems, and 223 for option or
        // format errors.
        int retCode = parseArgs(command, out, err);
        if (retCode != 0) {
            return retCode;
        }

        retCode = 0;
        // generate the script
        try {
            retCode = generateMaskingScript();
        } catch (IOException ioe) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("IO Exception:" + ioe);
            };
            err.println(ioe.getMessage());
            retCode = 223;
        } catch (SQLException sqle) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("SQL Exception:" + sqle);
            };
            err.println(sqle.getMessage());
            retCode = 223;
        } catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Exception:" + e);
            };
            err.println(e.getMessage());
            retCode = 223;
        } finally {
            // parseArgs opens the connection only as its final step, so any earlier return from
            // parseArgs leaves no connection to close.
            JDBCUtil.close(m_targetConn);
        }
        return retCode;
    }

    // Parse the arguments
    private int parseArgs(Command command, PrintStream out, PrintStream err) {
        // This is a list of recognized options to the command.
        String optionSpec =
            "definition_name=s,parameters:sm," +
            "credential_name:s,noheader!,script" +
            "!,format:s,generate_export:s," +
            "generate_mask:s";

        CommandOptions opt = new CommandOptions(optionSpec);
        opt.allowSeparators("parameters");
        opt.allowUnrecognizedArgs();

        // Option messages are printed before a failing code is returned, so the user still sees
        // why parsing stopped.
        int retCode = opt.readOptions(command.getOptions(), m_locale);

        opt.setClientNewline(null);
        m_out = new VerbPrintStream(out, opt.getClientNewline());
        m_err = new VerbPrintStream(err, opt.getClientNewline());
        if (opt.getOptionMessages() != null)
            m_out.print(opt.getOptionMessages());
        if (retCode != 0)
            return retCode;

        m_definition = opt.getStringArg("definition_name");
        String dumpfile = opt.getStringArg("generate_export");
        String maskfile = opt.getStringArg("generate_mask");
        String paramStr = opt.getMultipleStringArg("parameters");
        String credname = opt.getStringArg("credential_name");
        m_noHeader   = opt.getBooleanArg("noheader");

        m_script     = opt.getBooleanArg("script");
        m_format     = opt.getStringArg("format");

        // Example: with only generate_export=y, dump becomes "y" and mask "n". With both options
        // given, each takes its own value. With neither, the defaults give dump "n" and mask "y".
        if (dumpfile != null) {
            m_dumpfile = dumpfile;
            if (maskfile == null) {
                m_maskfile = "n";
            }
        }
        if (maskfile != null) {
            m_maskfile = maskfile;
        }
        // Giving both sources of credentials is rejected with 223. Giving neither runs the
        // credential-name branch with a null name.
        if ((credname != null) && (paramStr != null)) {
            m_out.println(m_crb.getString("BOTH_PARAMS_CREDS_SPECIFIED"));
            return 223;
        }
        // The lookup returns the definition GUID, target name and target type, in that order, or
        // null when the definition is not found.
        ArrayList values =
            MaskingCLIUtils.maskingDefinitionExists(m_repConn, m_emUser, m_err,m_definition,
                                                    m_defnGuid,m_targetName);
        if (values == null) {
            m_out.println(m_orb.getString("DEFINITION_NOT_FOUND"));
            return 1;
        } else {
            m_defnGuid = (String) values.get(0);
            m_targetName = (String) values.get(1);
            m_targetType = (String) values.get(2);
        }
        // Only a target that the repository check accepts goes on to credential resolution;
        // otherwise the code is 2.
        if (!MaskingCLIUtils.maskingDatabaseValidated(m_repConn, m_err, m_targetName,
                                                      m_targetType)) {
            m_out.println(m_orb.getString("TARGET_NOT_FOUND"));
            return 2;
        }
        // Lookup exceptions are only logged, so a failed lookup reaches the check below and ends
        // with code 3.
        if (paramStr == null) {
            HashMap<String, String> credlist = null;
            try {
                credlist = MaskingCLIUtils.getCredsfromCredName(credname);
                if (credlist != null) {
                    m_dbUserName =
                            credlist.get("db_username");
                    m_dbPassword =
                            credlist.get("db_password");
                    m_role =
                            credlist.get("db_role");
                }
            } catch (Exception ex) {
                // in case of exception, just log it as we handle error cases later on
                s_log.error(ex, ex);
            }
            if ((m_dbUserName == null) || (m_dbPassword == null) ||
                (m_role == null)) {
                m_out.println(m_orb.getString("ERR_FETCHING_CREDENTIALS"));
                return 3;
            }
        }
        // A null result returns 3 without printing anything here, unlike the missing-value case
        // below.
        if ((credname == null) && (paramStr != null)) {
            HashMap credlist =
                MaskingCLIUtils.getCredsfromParameters(opt,
                                                       paramStr,
                                                       m_orb,
                                                       false,m_out);
            if (credlist == null) {
                return 3;
            }
            m_dbUserName = (String) credlist.get("db_username");
            m_dbPassword = (String) credlist.get("db_password");
            m_role = (String) credlist.get("db_role");
            if ((m_dbUserName == null) || (m_dbPassword == null) ||
                (m_role == null)) {
                m_out.println(m_orb.getString("INVALID_PARAMETERS"));
                return 3;
            }
        }
        ParseUtils pu = new ParseUtils(m_err, m_rb);
        // A null key means the script and format options could not be turned into a table printer,
        // and the code is 223.
        m_tpKey = pu.parseTablePrinterKey(m_script, m_format);
        if (m_tpKey == null) {
            return 223;
        }
        // The connection is opened last, so every validation failure before it leaves nothing
        // open.
        if (!connectionEstablished()) {
            return 3;
        }
        return retCode;
    }

    private boolean connectionEstablished() {
        m_targetConn =
                MaskingCLIUtils.getDBConnection(m_targetName, m_targetType,
                                                m_err,m_out,m_repConn, m_orb,
                                                m_dbUserName, m_dbPassword,
                                                m_role);
        if (m_targetConn != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns 0 on success or 5 on a detected failure. Exceptions from generation are rethrown to
     * execute, which maps them to 223.
     */
    private int generateMaskingScript() throws Exception {
        MaskingBean bean =
            new MaskingBean(m_pageInfo.getServletRequest(),
                            m_pageInfo.getServletContext(),
                            3);
        if (bean == null) {
            return 5;
        }
        // generate masking script
        try {
            bean.setTargetName(m_targetName);
            bean.setTargetType(m_targetType);
            // The cast requires getDBConnection to return an EMConnection; otherwise the
            // ClassCastException is caught below and rethrown.
            bean.setTargetConnection((EMConnection) m_targetConn);
            // generate_export sets the mask flag, generate_mask the dump mask script flag
            if (m_dumpfile.equalsIgnoreCase("y")) {
                bean.setGenMask(true);
            } else {
                bean.setGenMask(false);
            }
            if (m_maskfile.equalsIgnoreCase("y")) {
                bean.setGenDumpMaskScript(true);
            } else {
                bean.setGenDumpMaskScript(false);
            }
            // Load errors are only printed, so the column checks that follow run on whatever state
            // the bean holds.
            copyDefinitionByGuid(bean);
            //check if any column to mask is enabled and if enabled then check if mask format has
            //been defined for those columns
            if ((!bean.checkColumnEnabled()) ||
                (!bean.checkFormatDefinedForAllEnabledColumns())) {
                m_out.println(CMUIUtils.getDisplayString(m_dmrb,
                                                         "ERRMSG_INVALID_COL"));
                return 5;
            }
            // When validation fails, the in-progress flag is cleared so that the wait loop below
            // exits at once.
            if (bean.validated(m_pageInfo.getServletRequest(),
                               m_pageInfo.getServletContext())) {
                StringBuffer invalidColumns = new StringBuffer();
                // On failure, invalidColumns receives the names of the columns whose formats are
                // invalid, for the message below.
                if (bean.maskingFormatsValidated(invalidColumns)) {
                    // The order matters: the old impact report is cleared and the validated flag
                    // set before generation, and the generated flag is set only after
                    // generateScript returns.
                    bean.resetImpactReport();
                    bean.setGenerateScriptValidated(true);
                    bean.generateScript();
                    bean.setGenerateScriptGenerated(true);
                } else {
                    String invalidCols = invalidColumns == null?null:invalidColumns.toString();
                    //if string very long, it will be trimmed
                    if (invalidCols != null && invalidCols.length() > 369) {
                        invalidCols = invalidColumns.substring(0,369) + " ...";
                    }
                    bean.setGenerateScriptMessage(CMUIUtils.getDisplayString(m_dmrb,
                                                                             "ERR_INVALID_FORMAT")
                                                  + " " + invalidCols);
                    // Clearing the flag lets the wait loop end, and onGenerateComplete then
                    // reports the stored message.
                    bean.setProcessInProgress(false);
                }
            } else {
                bean.setProcessInProgress(false);
            }
        } catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Script generation failed:" + e);
            };
            // Falls back to toString when the exception carries no message.
            String msg = e.getMessage() == null?e.toString():e.getMessage();
            if (msg == null) {
                bean.setGenerateScriptMessage(CMUIUtils.getDisplayString(m_dmrb,
                                                                         "ERRMSG_SCRIPT_GEN_FAILED_WITH_EXC"));
            } else {
                bean.setGenerateScriptMessage(CMUIUtils.getDisplayString(m_dmrb,
                                                                         "ERRMSG_SCRIPT_GEN_FAILED_WITH_EXC",
                                                                         new String[] {
                                                                         msg }));
            }
            // The flag is cleared before rethrowing so that bean state matches the failure;
            // execute turns the exception into code 223.
            bean.setProcessInProgress(false);
            throw e;
        }
        // wait till thread ends
        synchronized (this) {
            while (bean.getProcessInProgress()) {
                this.wait(5);
            }
        }
        //then onGenerateComplete
        int retCode = onGenerateComplete(bean);
        // The impact report is printed after the status line, including when the status code is 5.
        if (bean.isImpactReportAvailable()) {
            printImpactReportTable(bean);
        };
        return retCode;
    }

    /**
     * A CMUtilAssertionException is reported as a circular-definition error. Both failure kinds
     * are printed and swallowed, not returned.
     */
    private void copyDefinitionByGuid(MaskingBean newBean) {
        if (newBean != null && newBean instanceof MaskingBean) {
            if (m_defnGuid == null) {
                return;
            }
            try {
                // initialize the bean from the stored definition
                newBean.initLike(m_defnGuid);
            } catch (CMUtilAssertionException e) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("circular error detected" + e);
                };
                m_out.println(m_dmrb.getString("CIRCULAR_DETECTED_ERR"));
            } catch (Exception ex) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("Retrieve data failed" + ex);
                };
                m_out.println(m_orb.getString("RETRIEVE_DATA_FAILED") +
                              ex.getMessage());
            }
        }
    }

    /**
     * With no message and no message table, severity 1 or 2 means success and 3 or 4 means
     * warnings, both returning 0. Any other severity, such as 0 or 5, is reported as an error with
     * an impact report and returns 5.
     */
    private int onGenerateComplete(MaskingBean bean) {
        int retCode = 0;
        if (bean == null) {
            return 5;
        }
        int severity = bean.getGenerateScriptSeverity();
        String message = bean.getGenerateScriptMessage();
        Hashtable messages = bean.getGenerateScriptMessages();
        if (message == null && (messages == null || messages.isEmpty())) {
            // Successful script generation.
            if (severity == 1 ||
                severity == 2) {
                bean.initFlagsForSuccess();
                m_out.println(m_dmrb.getString("SCRIPT_GENERATION_SUCCESS"));
                retCode = 0;
            } else if (severity == 3 ||
                       severity == 4) {
                bean.initFlagsForWarning();
                m_out.println(m_dmrb.getString("SCRIPT_GENERATION_WARNINGS"));
                retCode = 0;
            } else { // any other severity
                bean.initFlagsForErrorWithImpactReport();
                m_out.println(m_dmrb.getString("SCRIPT_GENERATION_ERRORS"));
                retCode = 5;
            }
        } else if (message != null) {
            // Trap generation error.
            bean.initFlagsForErrorWithoutImpactReport();
            m_out.println(message);
            m_out.println(bean.getScriptNotAvailableText());
            m_out.println(bean.getImpactReportNotAvailableText());
            retCode = 5;
        } else if (messages != null && !messages.isEmpty()) {
            bean.initFlagsForErrorWithoutImpactReport();
            // Every entry except "mainText" is printed; Hashtable enumeration order is
            // unspecified, so the output order can vary.
            String key = "";
            for (Enumeration theEnum =
                        messages.keys(); theEnum.hasMoreElements(); ) {
                key = (String) theEnum.nextElement();
                if (key != null && !key.equals("mainText")) {
                    m_out.println(messages.get(key));
                }
            }
            m_out.println(bean.getScriptNotAvailableText());
            m_out.println(bean.getImpactReportNotAvailableText());
            retCode = 5;
        }
        return retCode;
    }

    /**
     * The heading is printed before the masking object is checked, so a null masking object gives
     * the heading without any table.
     */
    private void printImpactReportTable(MaskingBean bean) throws IOException {
        m_out.println(m_orb.getString("PRINTING_IMPACT_REPORT"));
        TableView t = new TableView();
        ColumnHeader objName =
            new ColumnHeader(m_dmrb.getString("OBJECT_NAME"));
        ColumnHeader objType =
            new ColumnHeader(m_dmrb.getString("OBJECT_TYPE"));
        ColumnHeader msgSeverity =
            new ColumnHeader(m_dmrb.getString("MESSAGE_SEVERITY"));
        ColumnHeader msgType =
            new ColumnHeader(m_dmrb.getString("MESSAGE_TYPE"));
        ColumnHeader msg =
            new ColumnHeader(m_dmrb.getString("MESSAGE"));
        t.addHeader(objName);
        t.addHeader(objType);
        t.addHeader(msgSeverity);
        t.addHeader(msgType);
        t.addHeader(msg);
        TREngMaskScriptGenerator m_maskingObj =
            bean.getMaskingObject();
        if (m_maskingObj == null) {
            return;
        }
        Vector vec = m_maskingObj.getImpactReportEntries();
        for (int i = 0; i < vec.size(); i++) {
            TREngImpactEntry entry = (TREngImpactEntry) vec.elementAt(i);
            RowView r = new RowView();
            r.add(new CellView(entry.getName()));
            // Type and severity are indexes or keys decoded here: the object type through
            // typeIndextoName, and severity and message type through the masking object's message
            // bundle.
            r.add(new CellView(TREngTurboReorg.typeIndextoName(entry.getObjectType())));
            r.add(new CellView(m_maskingObj.getMsgs().getString(entry.getSeverity())));
            r.add(new CellView(m_maskingObj.getMsgs().getString(entry.getMessageType())));
            // The second text, when present, is appended directly to the first with no separator.
            String msgText = entry.getFirstText();
            if (entry.getSecondText() != null) {
                msgText += entry.getSecondText();
            };
            r.add(new CellView(msgText));
            t.addRow(r);
        }
        // The noheader option hides the column headers.
        t.setShowHeaders(!m_noHeader);
        TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(m_tpKey);
        // Only the pretty printer is limited to a width of 240; other printer types keep their own
        // layout.
        if (tp instanceof PrettyTablePrinter) {
            ((PrettyTablePrinter) tp).setNormalizeToWidth(240);
        };
        tp.printTableString(t,m_out);
    }
}
