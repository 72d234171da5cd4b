/*
 * Implements the createCloneDB command, which runs the shared db_config_procedure with the
 * DNFS_PROFILE inner procedure under instance names prefixed Create_CloneDB. validateInputs checks
 * the target and, unless only properties are printed, the input file, returning all errors
 * together. describeVerbUsage prints the syntax and examples.
 */
package oracle.sysman.dbprov.clonemgmt.emcli.impl.submit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.dbprov.clonemgmt.emcli.api.DBCloneMgmtSubmitBaseVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.validator.DBCloneMgmtEMCLIValidator;

public class SubmitCloneDBVerb extends DBCloneMgmtSubmitBaseVerb {
	
	@Override
	protected String fetchDpName() { return "db_config_procedure"; }
	
	/**
	 * This inner name sets the verb apart from cloneToCloud, which uses the same outer procedure
	 * with RMAN_PROFILE.
	 */
	@Override
	protected String fetchInnerDpName() { return "DNFS_PROFILE"; }
	
	@Override
	protected String fetchDpInstanceNamePrefix() { return "Create_CloneDB"; }
	
	@Override
	public List<String> validateInputs() throws Exception {
		List<String> errMessageList = new ArrayList<String>();
		DBCloneMgmtEMCLIValidator cliValidator = new DBCloneMgmtEMCLIValidator(m_reposConn, m_rb, m_locale);
		
		// Validate Target details from input
		errMessageList.addAll(cliValidator.validateTarget(m_inputsBean.getTargetName(), m_inputsBean.getTargetType()));
		
		// The input file is validated regardless of the target result, so a bad target and a
		// missing file are reported in one list; -print_properties skips the file check.
		if(!m_inputsBean.isPrintProperties()) {
	    	errMessageList.addAll(cliValidator.validateInputFile(m_inputsBean.getInputFile()));
		}
		
		// An empty list means the inputs passed; nothing here throws on invalid input.
		return errMessageList;
	}

	
	@Override
	protected String fetchVerbName() { return "createCloneDB"; }
	
	/**
	 * Headings come from the resource bundle; the syntax and examples are fixed English text, and
	 * the braces mark -input_file and -print_properties as alternatives.
	 */
	@Override
	public void describeVerbUsage(PrintStream out) {
				
		out.print("\n");
		out.println(m_rb.getString("CREATE_CLONEDB_TITLE"));
		out.println(m_rb.getString("VERB_USAGE") + ":");
		
		out.println("\temcli db_clone_management");
		out.println("\t\t-createCloneDB");
		out.println("\t\t\t-target_name=\"database target name\"");
		out.println("\t\t\t-target_type=\"database target type - <oracle_database | rac_database>\"");
		out.println("\t\t\t{-input_file=\"path of the input file\" |");
		out.println("\t\t\t -print_properties=\"print properties for the input file\"}");
		out.print("\n");
		
		out.println(m_rb.getString("VERB_EXAMPLES") + ":");
		
		out.println("\t1. Print the input properties required to create a CloneDB from database \"MYDB\":");
		out.println("\t\temcli db_clone_management -createCloneDB -target_name=\"MYDB\" -target_type=\"oracle_database\" -print_properties");
		out.print("\n");
		
		out.println("\t2. Create CloneDB from the database \"MYDB\":");
		out.println("\t\temcli db_clone_management -createCloneDB -target_name=\"MYDB\" -target_type=\"oracle_database\" -input_file=data:/u01/inputs/thin.prop");
		out.print("\n");
	}

}
