/*
 * Runs a listing verb as a fixed sequence: subclasses supply the column headers and rows, an
 * optional source-target summary is printed, and then the rows are rendered through the
 * command-line table printer. Each row arrives as one string whose cells are joined by
 * ROW_SEPARATOR, and printTable splits it back into cells. Headers must not be empty, and an empty
 * row list hands over to the subclass's no-data message. The two helpers at the end supply
 * placeholders for missing values.
 */
package oracle.sysman.dbprov.clonemgmt.emcli.api;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.CellView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.PrettyTablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.RowView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterFactory;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TableView;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public abstract class DBCloneMgmtListBaseVerb extends DBCloneMgmtBaseVerb
{
    /**
     * Cell delimiter that subclasses use when they build row strings, so "a#####b" becomes the
     * cells "a" and "b". It is passed to String.split as a regular expression, and it contains no
     * regex metacharacters.
     */
    protected final String ROW_SEPARATOR = "#####";
    private final String NO_ROW_DATA = "-";

    /**
     * Both lists are replaced wholesale by the subclass results in executeVerb, not appended to,
     * and printTable reads them afterwards.
     */
    private List<String> m_tableColHeader = new ArrayList<String>();
    private List<String> m_tableRowDetails = new ArrayList<String>();

    /**
     * The target summary is printed before the table so it appears above it. An exception from
     * either abstract fetch propagates before anything is printed.
     */
    public void executeVerb(PrintStream out, PrintStream err) throws Exception
    {
        // get table column headers
        m_tableColHeader = initTableHeaders();

        // get row details
        m_tableRowDetails = fetchRowDetails();

        // print target info if applicable
        printTargetInformation(out);

        // print table
        printTable(out, err);
    }

    protected abstract List<String> initTableHeaders();
    protected abstract List<String> fetchRowDetails() throws Exception;

    /**
     * Returns quietly when no target name was given. A TargetException is only logged, so a target
     * lookup failure never stops the table from printing.
     */
    protected void printTargetInformation(PrintStream out)
    {
        if (DbCloneMgmtUtil.isNullOrEmpty(super.m_inputsBean.getTargetName()))
            return;

        try
        {
            TargetInstance targetInst = TargetManager.getInstance().getTargetInstance(super.m_inputsBean.getTargetName(), super.m_inputsBean.getTargetType());

            out.print("\n");
            out.println(super.m_rb.getString("SOURCE") + ":");
            out.println("\t" + super.m_rb.getString("NAME") + ": " + getMetadataValue(targetInst.getDisplayName()));
            // Uses getCellValue rather than getMetadataValue, so a missing type display name shows
            // as "-" instead of the not-available text.
            out.println("\t" + super.m_rb.getString("TARGET") + ": " + super.m_inputsBean.getTargetName() + " (" + getCellValue(targetInst.getTypeDisplayName()) + ")");
            out.println("\t" + super.m_rb.getString("DATABASE_VERSION") + ": " + getMetadataValue(targetInst.getProperty("DBVersion")));
            out.println("\t" + super.m_rb.getString("ORACLE_HOME_LOCATION") + ": " + getMetadataValue(targetInst.getProperty("OracleHome")));
            // Single-instance database targets show their host, and every other target type shows
            // its ClusterName property instead.
            if ("oracle_database".equals(targetInst.getType()))
                out.println("\t" + super.m_rb.getString("HOST") + ": " + getMetadataValue(targetInst.getHost()));
            else
                out.println("\t" + super.m_rb.getString("CLUSTER") + ": " + getMetadataValue(targetInst.getProperty("ClusterName")));
            out.print("\n");
        }
        catch(TargetException e)
        {
            // log it and move on
            super.s_log.info("Excpetion while getting source target details: " + e.getMessage());
        }
    }

    private void printTable(PrintStream out, PrintStream err) throws Exception
    {
        String title = getTableTitle();

        // print table title only if not null or empty
        if (!DbCloneMgmtUtil.isNullOrEmpty(title))
            out.println(title);

        // validate table column headers
        if (m_tableColHeader.isEmpty())
        {
            throw new Exception("Column headers for the table not initialized");
        }

        // if no row data fetched, print no data message
        if (m_tableRowDetails.isEmpty())
        {
            // An empty row list ends the method here, before any table printer is set up. Rows
            // that are present but blank are skipped in the loop below instead, which can still
            // leave a table with headers only.
            printMessageForNoData(out, err);
            return;
        }
        
        // print table view
        ParseUtils parseUtils = new ParseUtils(err, m_rb);
        
        TablePrinterKey tpKey = parseUtils.parseTablePrinterKey(false, "");
        // A null key aborts the verb with an exception, unlike the printing failures below, which
        // are only reported.
        if (tpKey == null)
            throw new Exception("Table printer key null");
        
        try
        {
            // prepare table view
            TableView tableView = new TableView();

            // add headers to table view
            for (String iterHeader : m_tableColHeader)
            {
                tableView.addHeader(iterHeader);
            }

            // add row details to table view
            for (String iterRow : m_tableRowDetails)
            {
                // Blank entries are dropped. The others become one cell per piece, in order. split
                // discards trailing empty strings, so "a#####" yields a single cell.
                if (DbCloneMgmtUtil.isNullOrEmpty(iterRow))
                    continue;

                // row details to have cell separated by separator string
                String[] rows = iterRow.split(ROW_SEPARATOR);

                // prepare a row view
                RowView rowView = new RowView();

                // add cells to row view
                for (String eachRow : rows)
                {
                    rowView.add(new CellView(eachRow));
                }

                // add row view to table view
                tableView.addRow(rowView);
            }

            // show headers
            tableView.setShowHeaders(true);

            TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(tpKey);
            // width normalization applies to the pretty printer only
            if (tp instanceof PrettyTablePrinter)
            {
                ((PrettyTablePrinter)tp).setNormalizeToWidth(240);
            }

            tp.printTableString(tableView, out);
            out.print("\n");

        }
        catch (IOException ioe)
        {
            // Printing failures are reported on err and not rethrown, so the verb still returns
            // normally.
            err.println(ioe.getMessage());
        }
        catch (Throwable t)
        {
            err.println(t.getMessage());
        }
    }

    protected abstract String getTableTitle();
    protected abstract void printMessageForNoData(PrintStream out, PrintStream err);

    /**
     * Used for the source summary: a null or empty value becomes the localized INFO_NOT_AVAILABLE
     * text, and anything else is trimmed.
     */
    protected String getMetadataValue(String value)
    {
        if (DbCloneMgmtUtil.isNullOrEmpty(value))
            return m_rb.getString("INFO_NOT_AVAILABLE");
        else
            return value.trim();
    }

    /**
     * Used for table-style values: a null or empty value becomes "-", and anything else is
     * trimmed.
     */
    protected String getCellValue(String value)
    {
        if (DbCloneMgmtUtil.isNullOrEmpty(value))
            return NO_ROW_DATA;
        else
            return value.trim();
    }

}
