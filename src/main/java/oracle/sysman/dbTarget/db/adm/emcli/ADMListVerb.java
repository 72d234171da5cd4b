/*
 * Implements the list_adms command-line verb. It checks that the caller holds the DB_ADM_ADMIN
 * system permission, parses the table output settings, queries the repository for application data
 * model definitions and prints them as a three-column table of model name, source target and
 * application suite. The repository connection comes in through the constructor. The locale,
 * message bundles and printer key are set early in execute and then read by getTableView and
 * printResults, so those helpers work only after execute has reached them.
 */
package oracle.sysman.dbTarget.db.adm.emcli;

import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.dbTarget.db.adm.emcli.rsc.ADMOMSSideMsg;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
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

public class ADMListVerb implements Verb, OptionConstants
{

    private VerbPrintStream m_out;
    private VerbPrintStream m_err;
    private Locale m_locale;
    private ResourceBundle m_orb;
    private ResourceBundle m_rb;
    private TablePrinterKey m_tpKey;
    /**
     * Supplied by the caller. execute closes only the statement and result set it opens and leaves
     * this connection open.
     */
    private Connection m_repConn = null;
    private String m_emUser = null;

    public ADMListVerb(String emUser, Connection repConn)
    {
        m_repConn = repConn;
        m_emUser = emUser;
    }

    /**
     * Returns 219 when the permission check fails, 223 when the printer key cannot be parsed, 4
     * when the query or printing throws, and 0 otherwise, including when no rows are found.
     */
    public int execute(Command command, PrintStream out, PrintStream err)
    {
        m_locale = command.getLocale();
        // Both bundles are loaded first because the permission message, the column headers and
        // every error text are read from them.
        m_orb = ResourceBundle.getBundle(ADMOMSSideMsg.class.getName(), m_locale);
        m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService authzSvc = sc.getEMAuthzService();
        SystemPermission sysPerm = new SystemPermission("DB_ADM_ADMIN");
        if (!(authzSvc.checkEMPermission(sysPerm))) {
            err.println(m_rb.getString("CLI-20008"));
            return 219;
        }

        // Script mode is off and no format is requested, so the key describes the default table
        // layout. A null key stops the verb with 223.
        ParseUtils pu = new ParseUtils(err, m_rb);
        Boolean script = false;
        String format = null;
        m_tpKey = pu.parseTablePrinterKey(script, format);
        if (m_tpKey == null) {
            return 223;
        }
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // Selects definitions whose source target is in the licensed-target set for the two
            // packs, or is the destination of an app_composite_contains association, or no longer
            // exists. The (+) outer join keeps that last group, so their target name comes back
            // null.
            String query =
                "SELECT MgmtTarget.TARGET_NAME, ADMDef.NAME, ADMDef.APPSUITE_NAME FROM "
                        + "DB_DDRM_DEFS ADMDef, MGMT_TARGETS MgmtTarget where "
                        + "(ADMDef.DDRM_SRC_TGT_ID IN (select l.target_guid from gc_licensed_targets l where l.pack_name in ('db_mas', 'db_lifecycle_mgmt') "
                        + "union select a.dest_me_guid from gc_assoc_instances a, gc_licensed_targets l where l.pack_name in ('db_mas', 'db_lifecycle_mgmt') and a.assoc_type='app_composite_contains') OR "
                        + "(ADMDef.DDRM_SRC_TGT_ID NOT IN (SELECT TARGET_GUID FROM MGMT_TARGETS))) AND "
                        + "ADMDef.DDRM_SRC_TGT_ID=MgmtTarget.target_guid(+) ORDER BY ADMDef.NAME";
            // OR clause includes old ADMs for which source target is not present in MGMT_TARGETS table

            pstmt = m_repConn.prepareStatement(query);
            rs = pstmt.executeQuery();
            TableView t = getTableView();
            // The query returns the target name first, but each row is built as model name,
            // target, suite to match the header order in getTableView. For example, the result row
            // (db1, HR_ADM, SUITE1) prints as HR_ADM, db1, SUITE1.
            while (rs.next()) {
                String targetName = rs.getString(1);
                String admName = rs.getString(2);
                String appSuiteName = rs.getString(3);
                RowView r = new RowView();
                r.add(new CellView(admName));
                r.add(new CellView(targetName));
                r.add(new CellView(appSuiteName));
                t.addRow(r);
            }
            // An empty result prints a single message instead of an empty table and still returns
            // 0.
            if (t.getRows().size() == 0)
                out.println(m_orb.getString("NO_ADM_EXIST"));
            else
                printResults(out, t);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            out.println(m_orb.getString("ADM_EXCEPTION_THROWN"));
            return 4;
        } catch (Exception e) {
            e.printStackTrace();
            out.println(m_orb.getString("ADM_EXCEPTION_THROWN"));
            return 4;
        } finally {
            // Closes the result set before its statement. A failure while closing is only traced
            // and does not change the return code.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Headers are added in the same order in which execute adds each row's cells. Changing one
     * order without the other would put values under the wrong heading.
     */
    private final TableView getTableView()
    {
        TableView t = new TableView();
        ColumnHeader admHdr = new ColumnHeader(m_orb.getString("ADM_HEADER"));
        ColumnHeader targetHdr = new ColumnHeader(m_orb.getString("TARGET_HEADER"));
        ColumnHeader appSuiteHdr = new ColumnHeader(m_orb.getString("APPLICATION_SUITE_HEADER"));
        t.addHeader(admHdr);
        t.addHeader(targetHdr);
        t.addHeader(appSuiteHdr);
        return t;
    }

    /**
     * Picks the printer from the key parsed in execute. Only the pretty printer is normalized to a
     * width of 240; other printers print the table unchanged.
     */
    private void printResults(PrintStream out, TableView t) throws IOException
    {
        TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(m_tpKey);
        if (tp instanceof PrettyTablePrinter) {
            ((PrettyTablePrinter)tp).setNormalizeToWidth(240);
        }
        tp.printTableString(t, out);
    }

}
