/*
 * Lists data subset definitions from the repository as a table. execute checks the DB_SUBSET_ADMIN
 * permission, and parseArgs stores the optional target, ADM and subset name filters plus display
 * options in fields. displaySubsetDefinitions builds SQL with getQuery, binds each filter given,
 * fills the TableView from getTableView and passes it to printResults. getQuery and the binding
 * step decide from the same three null checks, so they must change together.
 */
package oracle.sysman.dbTarget.db.subset.emcli;

import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.dbTarget.db.subset.emcli.rsc.SubsetOMSSideMsg;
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

import org.apache.log4j.Category;

/**
 * Filter and display fields are overwritten by each parseArgs call and read afterwards by
 * displaySubsetDefinitions, getQuery and printResults.
 */
public class ListSubsetDefinitionsVerb implements Verb, OptionConstants, SubsetCLIConstants{

	private static final Category	s_logger = Category.getInstance(ListSubsetDefinitionsVerb.class);

	private              String                   m_targetName;       //Target Name
	private              String                   m_admName;          //ADM name
	private              String                   m_definition;       //Subset Definition

	/**
	 * When set, filters use "=" and match only the exact text; otherwise they use SQL LIKE, so a
	 * value such as "HR%" matches every name starting with "HR".
	 */
	private              boolean                  m_stringMatch;		// should string args be treated as a string equality or a pattern? "=|like"
	private              boolean                  m_noHeader;         //Header display option
	private              boolean                  m_script;			// should output be in script format
	private              String                   m_format;			// how to format the table

	private VerbPrintStream	m_out;
	private Locale m_locale;
	private ResourceBundle m_orb;
	private ResourceBundle m_rb;
	/**
	 * Derived from the script flag and format string; a null key makes parseArgs return 223.
	 */
	private TablePrinterKey m_tpKey;
	/**
	 * Supplied by the caller; statements are opened and closed on it here, but nothing in this
	 * class closes the connection itself.
	 */
	private Connection m_repConn = null;
	private VerbPrintStream m_err;

	public ListSubsetDefinitionsVerb (String emUser, Connection repConn) {
		this.m_repConn = repConn;
	}
	public int execute(Command command, PrintStream out, PrintStream err) {

		int retCode;
		m_locale = command.getLocale();
		m_orb = ResourceBundle.getBundle(SubsetOMSSideMsg.class.getName(), m_locale);
		m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMAuthzService authzSvc = sc.getEMAuthzService();
		SystemPermission sysPerm = new SystemPermission("DB_SUBSET_ADMIN");

		if (!authzSvc.checkEMPermission(sysPerm)) {
			err.println(m_rb.getString("CLI-20008"));
			return 219;
		}

		retCode = parseArgs(command, out, err);
		if (retCode != 0) {
			return retCode;
		}

		try {
			// Returns 0 whenever the listing completes, including when no definition matches.
			retCode = displaySubsetDefinitions();
		} catch (Exception e) {

			s_logger.error(e);
			// Besides logging, printStackTrace writes the trace to the JVM's standard error, not
			// to the err stream passed to execute.
			e.printStackTrace();

			String message = e.getMessage();		    
			if (message == null && e.getCause() != null) {
				message = e.getCause().getMessage();
			}
			// The cause's message is the fallback when the exception has none; the text is
			// prefixed with the localized SUBSET_EXCEPTION_THROWN string, goes to the output
			// stream, and the code becomes SUBSET_EXCEPTION (4).
			m_out.println(m_orb.getString("SUBSET_EXCEPTION_THROWN") + ": " +message);
			retCode = SubsetCLIConstants.SUBSET_EXCEPTION;
		}
		return retCode;
	}
	private int parseArgs(Command command, PrintStream out, PrintStream err) {

		int retCode;
		String optionSpec =
				TARGET_NAME + ":s,"+
				ADM_NAME + ":s,"+
				SUBSET_NAME + ":s,"+
				STRING_MATCH_ARG_KEY + "!,"+
				NO_HEADER_ARG_KEY + "!,"+
				"script" + "!," +
				"format" + ":s";
		CommandOptions opt = new CommandOptions(optionSpec);
		retCode = opt.readOptions(command.getOptions(), m_locale);
		opt.setClientNewline(null);

		m_out = new VerbPrintStream(out, opt.getClientNewline());
		m_err = new VerbPrintStream(err, opt.getClientNewline());

		if (opt.getOptionMessages() != null) {
			m_out.print(opt.getOptionMessages());
		}

		if (retCode != 0)
			return retCode;

		m_targetName = opt.getStringArg(TARGET_NAME);
		m_admName = opt.getStringArg(ADM_NAME);
		m_definition = opt.getStringArg(SUBSET_NAME);
		m_stringMatch = opt.getBooleanArg(STRING_MATCH_ARG_KEY);
		m_noHeader = opt.getBooleanArg(NO_HEADER_ARG_KEY);

		// "script" and "format" appear as literals here and in the option spec, so both spellings
		// must stay equal.
		m_script = opt.getBooleanArg("script");
		m_format = opt.getStringArg("format");

		// a null key means the requested output format could not be used
		ParseUtils pu = new ParseUtils(err, m_rb);
		m_tpKey = pu.parseTablePrinterKey(m_script, m_format);
		if (m_tpKey == null)
			return 223;

		return retCode;
	}

	private int displaySubsetDefinitions() throws IOException, SQLException
	{
		PreparedStatement pstmt = null;
		ResultSet prs = null;
		String query = null;
		try 
		{
			query = getQuery();
			// Example: with a target and a subset name given and string_match unset, the query
			// ends " and dbt.target_name like ? and dsm.name like ? order by dsm.name", and the
			// steps below bind the target name to index 1 and the subset name to index 2.
			pstmt = m_repConn.prepareStatement(query);

			// bind the filters in the order getQuery() added their placeholders
			int paramIndex = 1;
			if( m_targetName != null )
				pstmt.setString(paramIndex++, m_targetName);
			if(m_admName != null)
				pstmt.setString(paramIndex++, m_admName);
			if(m_definition != null)
				pstmt.setString(paramIndex++, m_definition);

			prs = pstmt.executeQuery();

			String definition = null, admName = null, targetName = null;
			TableView t = getTableView();
			// Columns are read by the aliases set in getQuery, and cells are added in the header
			// order from getTableView: definition, ADM, target.
			while(prs.next())
			{
				definition = prs.getString("subset_name");
				admName = prs.getString("adm_name");
				targetName = prs.getString("target_name");

				RowView r = new RowView();
				r.add( new CellView(definition) );
				r.add( new CellView(admName) );
				r.add( new CellView(targetName) );
				t.addRow(r);
			}

			// An empty result prints the DEFINITION_NOT_FOUND message instead of a table.
			if( t.getRows().size() == 0 )
				m_out.println(m_orb.getString("DEFINITION_NOT_FOUND"));
			else
				printResults(m_out, t);

		}
		finally {
			// The result set is closed before its statement, and any failure while closing is
			// ignored, so an exception from the query itself is the one execute receives.
			try {
				if(prs != null)
					prs.close();
				if(pstmt != null)
					pstmt.close();
			} catch (Exception ee) {}
		}
		return 0;
	}

	private String getQuery()
	{
		// Joins each subset definition to its source target and its ADM definition. The EXISTS
		// subquery keeps a row only when GC_LICENSED_TARGETS has a 'db_mas' entry that fits. That
		// is either through an association whose source is an oracle_pdb target, or as a target
		// without CDB property 'YES' that is the source itself or exists while the source is
		// absent from mgmt_targets. Only subset_name, adm_name and target_name are read
		// afterwards.
		String query = "select dsm.dsm_id, dsm.ddrm_id, dsm.name as subset_name, dsm.owner, ddrm.name as adm_name, dbt.target_name  as target_name, dbt.target_type as target_type "
				+ "from db_dsm_defs dsm, mgmt_targets dbt, db_ddrm_defs ddrm "
				+ "where dsm.src_tgt_guid = dbt.target_guid "
				+ "and dsm.ddrm_id=ddrm.ddrm_id "
				+ "and exists(SELECT 1 FROM GC$ASSOC_INST_WITH_INVERSE \n"
				+ "\tWHERE SOURCE_ME_GUID IN (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb' ) \n"
				+ "\tAND SOURCE_ME_GUID = dsm.src_tgt_guid\n"
				+ "\tAND DEST_ME_GUID IN (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME = 'db_mas')\n"
				+ "UNION SELECT 1 FROM GC_LICENSED_TARGETS \n"
				+ "\tWHERE PACK_NAME = 'db_mas'\n"
				+ "\t\tAND TARGET_GUID NOT IN ( SELECT t.target_guid FROM mgmt_targets t, mgmt_target_properties c WHERE C.property_name = 'CDB'  \n"
				+ "\t\t\t\t\t\t\t\t\tAND c.target_guid = t.target_guid  AND c.property_value = 'YES') \n"
				+ "\t\tAND (TARGET_GUID=dsm.src_tgt_guid or  dsm.src_tgt_guid not in (select target_guid from mgmt_targets))) ";
		// One operator is used for all three filters, so exact and pattern matching cannot be
		// mixed in one call.
		String operator = m_stringMatch? " = " : " like ";

		// Each clause starts with a space before "and", so it can follow any previous fragment.
		if( m_targetName != null )
			query += " and dbt.target_name" + operator + "?";

		if(m_admName != null)
			query += " and ddrm.name" + operator + "?";

		if(m_definition != null)
			query += " and dsm.name" + operator + "?";
		// ORDER BY is appended after every filter so the clauses stay inside WHERE and rows come
		// sorted by definition name.
		query += " order by dsm.name";
		return query;
	}

	/******************************************************************************************
	 * Builds an empty table with the definition, ADM and target column headers.
	 *****************************************************************************************/
	private final TableView getTableView() {
		TableView t = new TableView();

		// add the column "headers"
		ColumnHeader definitionHdr = new ColumnHeader(m_orb.getString("DEFINITION_HEADER"));
		ColumnHeader admHdr = new ColumnHeader(m_orb.getString("ADM_HEADER"));
		ColumnHeader targetHdr = new ColumnHeader(m_orb.getString("TARGET_HEADER"));

		// The order headers are added here fixes the order in which displaySubsetDefinitions must
		// add each row's cells.
		t.addHeader( definitionHdr );
		t.addHeader( admHdr );
		t.addHeader( targetHdr );
		return t;
	}

	/******************************************************************************************
	 * Prints the results of displaySubsetDefinitions() 
	 *****************************************************************************************/
	private void printResults(PrintStream out, TableView t) throws IOException {
		// set the header display as needed
		t.setShowHeaders(!m_noHeader);

		// get our table printer and print
		TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(m_tpKey);
		// Only a PrettyTablePrinter is normalized to width 240; any other printer from the factory
		// prints with its own settings.
		if (tp instanceof PrettyTablePrinter) {
			((PrettyTablePrinter)tp).setNormalizeToWidth(240);
		}
		tp.printTableString(t, out);
	}
}
