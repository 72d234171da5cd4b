/*
 * Implements the cloneToCloud command, which runs the shared db_config_procedure with the
 * RMAN_PROFILE inner procedure under instance names prefixed Clone_to_Cloud. validateInputs checks
 * the target and, unless properties are only printed, the input file, collecting every error.
 * describeVerbUsage prints the syntax and two examples.
 */
package oracle.sysman.dbprov.clonemgmt.emcli.impl.submit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.dbprov.clonemgmt.emcli.api.DBCloneMgmtSubmitBaseVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.validator.DBCloneMgmtEMCLIValidator;

public class SubmitCloneToCloudVerb extends DBCloneMgmtSubmitBaseVerb {
	
	@Override
	protected String fetchDpName() { 
		return "db_config_procedure"; 
	}
	
	/**
	 * Same outer procedure as createCloneDB; this inner name is what distinguishes the two verbs.
	 */
	@Override
	protected String fetchInnerDpName() { 
		return "RMAN_PROFILE"; 
	}
	
	@Override
	protected String fetchDpInstanceNamePrefix() {  
		return "Clone_to_Cloud"; 
	}
	
	@Override
	protected String fetchVerbName() { 
		return "cloneToCloud"; 
	}
	
	@Override
	public List<String> validateInputs() throws Exception {
		List<String> errMessageList = new ArrayList<String>();
		DBCloneMgmtEMCLIValidator cliValidator = new DBCloneMgmtEMCLIValidator(m_reposConn, m_rb, m_locale);
		
		// Validate Target details from input
		errMessageList.addAll(cliValidator.validateTarget(m_inputsBean.getTargetName(), m_inputsBean.getTargetType()));
		
		// The file check does not depend on the target check, so both sets of errors can come back
		// together; with -print_properties, only target errors are possible.
		if(!m_inputsBean.isPrintProperties()) {
	    	errMessageList.addAll(cliValidator.validateInputFile(m_inputsBean.getInputFile()));
		}
		
		// An empty list means the inputs passed.
		return errMessageList;
	}
	
	/**
	 * Headings are localized through the resource bundle, while the syntax and examples are fixed
	 * English; the braces require one of -input_file or -print_properties.
	 */
	@Override
	public void describeVerbUsage(PrintStream out) {
				
		out.print("\n");
		out.println(m_rb.getString("CLONE_TO_CLOUD_TITLE"));
		out.println(m_rb.getString("VERB_USAGE") + ":");
		
		out.println("\temcli db_clone_management");
		out.println("\t\t-cloneToCloud");
		out.println("\t\t\t-target_name=\"database target name\"");
		out.println("\t\t\t-target_type=\"database target type - <oracle_database | rac_database>\"");
		out.println("\t\t\t{-input_file=\"path of the input file\" |");
		out.println("\t\t\t -print_properties=\"print properties for the input file\"}");
		out.print("\n");
		
		out.println(m_rb.getString("VERB_EXAMPLES") + ":");
		
		out.println("\t1. Print the input properties required to clone a database \"MYDB\" to Oracle Cloud:");
		out.println("\t\temcli db_clone_management -cloneToCloud -target_name=\"MYDB\" -target_type=\"oracle_database\" -print_properties");
		out.print("\n");
		
		out.println("\t2. Clone the database \"MYDB\" to Oracle Cloud:");
		out.println("\t\temcli db_clone_management -cloneToCloud -target_name=\"MYDB\" -target_type=\"oracle_database\" -input_file=data:/u01/inputs/cloud.prop");
		out.print("\n");
	}
	
}
