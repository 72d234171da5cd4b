/*
 * Implements the createFullClonePDB command, which names the noncdb_pdb_clone procedure and the
 * Clone_NonCDB_as_PDB instance prefix. It keeps no state of its own and makes no Exadata check.
 * validateInputs checks the target and, unless properties are only printed, the input file, then
 * returns every error found.
 */
package oracle.sysman.dbprov.clonemgmt.emcli.impl.submit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.dbprov.clonemgmt.emcli.api.DBCloneMgmtSubmitBaseVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.validator.DBCloneMgmtEMCLIValidator;

public class SubmitCloneAsPdbVerb extends DBCloneMgmtSubmitBaseVerb {
	
	@Override
	protected String fetchDpName() { 
		return "noncdb_pdb_clone"; 
	}
	
	@Override
	protected String fetchInnerDpName() {
		// Returns null because no inner procedure is named for this clone.
		return null;
	}
	
	@Override
	protected String fetchDpInstanceNamePrefix() {  
		return "Clone_NonCDB_as_PDB"; 
	}
	
	@Override
	protected String fetchVerbName() { 
		// The verb name differs from the procedure name; the usage text below uses this verb name
		// as the command option.
		return "createFullClonePDB"; 
	}
	
	@Override
	public void describeVerbUsage(PrintStream out) {
				
		out.print("\n");
		out.println(m_rb.getString("CLONE_NONCDB_PDB_TITLE"));
		out.println(m_rb.getString("VERB_USAGE") + ":");
		
		out.println("\temcli db_clone_management");
		out.println("\t\t -createFullClonePDB");
		out.println("\t\t\t-target_name=\"source database target name\"");
		out.println("\t\t\t-target_type=\"source database target type - <oracle_database | rac_database>\"");
		// Braces without square brackets mark the input file and print properties as alternatives,
		// one of which is expected, in line with validateInputs.
		out.println("\t\t\t{-input_file=\"path of the input file\" |");
		out.println("\t\t\t -print_properties=\"print properties for the input file\"}");
		out.print("\n");
		
		out.println(m_rb.getString("VERB_EXAMPLES") + ":");
		
		out.println("\t1. Print the input properties required to clone a non-container database \"PROD\" to a pluggable database :");
		out.println("\t\temcli db_clone_management -createFullClonePDB -target_name=\"PROD\" -target_type=\"oracle_database\" -print_properties");
		out.print("\n");

		out.println("\t2. Clone the non-container database \"PROD\" to a pluggable database:");
		out.println("\t\temcli db_clone_management -createFullClonePDB -target_name=\"PROD\" -target_type=\"oracle_database\" -input_file=data:/u01/inputs/clone_noncdb_pdb.prop");
		out.print("\n");
	}
	
	@Override
	public List<String> validateInputs() throws Exception {
		List<String> errMessageList = new ArrayList<String>();
		DBCloneMgmtEMCLIValidator cliValidator = new DBCloneMgmtEMCLIValidator(m_reposConn, m_rb, m_locale);
		
		// Validate Target details from input
		errMessageList.addAll(cliValidator.validateTarget(m_inputsBean.getTargetName(), m_inputsBean.getTargetType()));
		
		// The input file is checked even when target validation already failed, so both kinds of
		// error can be reported together; with -print_properties, only target errors are possible.
		if(!m_inputsBean.isPrintProperties()) {
	    	errMessageList.addAll(cliValidator.validateInputFile(m_inputsBean.getInputFile()));
		}
		
		// An empty list means the inputs passed.
		return errMessageList;
	}
}
