/*
 * Defines the deleteDatabase verb of the db_clone_management command. It picks a cleanup procedure
 * from the target type, names no inner procedure, checks the target and the input file, and prints
 * usage help. The fetch methods and validateInputs override hooks of DBCloneMgmtSubmitBaseVerb and
 * read the inherited m_inputsBean, m_reposConn and m_rb.
 */
package oracle.sysman.dbprov.clonemgmt.emcli.impl.submit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.dbprov.clonemgmt.emcli.api.DBCloneMgmtSubmitBaseVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.validator.DBCloneMgmtEMCLIValidator;

public class SubmitDeleteVerb extends DBCloneMgmtSubmitBaseVerb
{

	@Override
	protected String fetchDpName()
	{
		// Only the exact, case-sensitive type oracle_pdb selects PDB_CLEANUP_PROC;
		// oracle_database, rac_database, any other string and a null type all fall to
		// DB_CLEANUP_PROC.
		return "oracle_pdb".equals(m_inputsBean.getTargetType()) ? "PDB_CLEANUP_PROC" : "DB_CLEANUP_PROC";
	}

	@Override
	protected String fetchInnerDpName()
	{
		// Returning null means the delete verb names no inner procedure, unlike the full clone and
		// refresh verbs.
		return null;
	}

	@Override
	protected String fetchVerbName()
	{
		return "deleteDatabase";
	}

	@Override
	protected String fetchDpInstanceNamePrefix()
	{
		return "Delete_Database";
	}

	@Override
	public List<String> validateInputs() throws Exception
	{
		List<String> errMessageList = new ArrayList<String>();
		DBCloneMgmtEMCLIValidator cliValidator = new DBCloneMgmtEMCLIValidator(m_reposConn, m_rb, m_locale);
		// Errors are gathered rather than thrown, so target errors and input file errors can both
		// appear in the one returned list; an empty list means every check passed.
		errMessageList.addAll(cliValidator.validateTarget(m_inputsBean.getTargetName(),m_inputsBean.getTargetType()));

		// With print_properties no input file is expected, so the file is checked only when
		// properties are not being printed.
		if(!m_inputsBean.isPrintProperties())
		{		 
			errMessageList.addAll(cliValidator.validateInputFile(m_inputsBean.getInputFile()));
		}

		return errMessageList;
	}

	@Override
	public void describeVerbUsage(PrintStream out)
	{
		out.print("\n");
		// Titles and headings come from the resource bundle m_rb, while the syntax lines and
		// examples are fixed English text.
		out.println(m_rb.getString("DELETE_DATABASE_TITLE"));
		out.println(m_rb.getString("VERB_USAGE") + ":");
		out.println("\temcli db_clone_management");
		out.println("\t\t-deleteDatabase");
		out.println("\t\t\t-target_name=\"database target name\"");
		out.println("\t\t\t-target_type=\"database target type - <oracle_database | rac_database> | <oracle_pdb>\"");
		out.println("\t\t\t{-input_file=\"path of the input file\" | ");
		out.println("\t\t\t -print_properties=\"print properties for the input file\"}");
		out.print("\n");
		out.println(m_rb.getString("VERB_EXAMPLES") + ":");
		out.println("\t" + 1 + ". Print the input properties required to delete a database " +
		"\"MYCLONE\" :");
		out.println("\t\temcli db_clone_management -deleteDatabase -target_name=\"MYCLONE\" -target_type=\"oracle_database\" -print_properties");
		out.print("\n");
		out.println("\t" + 2 + ". Delete the database \"MYCLONE\":");
		out.println("\t\temcli db_clone_management -deleteDatabase -target_name=\"MYCLONE\" -target_type=\"oracle_database\" -input_file=data:/u01/inputs/deldb.prop");
		out.print("\n");
		
		out.println("\t" + 3 + ". Print the input properties required to delete a pluggable database " +
				"\"MY_PDB_CLONE\" :");
				out.println("\t\temcli db_clone_management -deleteDatabase -target_name=\"MYCLONE\" -target_type=\"oracle_pdb\" -print_properties");
				out.print("\n");
				out.println("\t" + 4 + ". Delete the pluggable database \"MYCLONE\":");
				out.println("\t\temcli db_clone_management -deleteDatabase -target_name=\"MY_PDB_CLONE\" -target_type=\"oracle_pdb\" -input_file=data:/u01/inputs/delpdb.prop");
				out.print("\n");
	}
}
