/*
 * Defines the command-line verb that creates a Snap Clone. It overrides the hooks of
 * DBCloneMgmtSubmitBaseVerb with fixed procedure, inner procedure, instance prefix and verb names,
 * and it supplies its own usage text and input validation. validateInputs builds a validator from
 * the inherited repository connection, resource bundle and locale. It collects that validator's
 * error messages into a list and returns them instead of throwing, so an empty list means the
 * inputs passed.
 */
package oracle.sysman.dbprov.clonemgmt.emcli.impl.submit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.dbprov.clonemgmt.emcli.api.DBCloneMgmtSubmitBaseVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.validator.DBCloneMgmtEMCLIValidator;

/**
 * This is the implementation for the SubmitSnapCloneVerb functionality
 * It reads the inputs passed in the command line.
 * 
 * Depending on the inputs, it either uses the given input file or
 * prints the properties for the input file.
 */
public class SubmitSnapCloneVerb extends DBCloneMgmtSubmitBaseVerb
{
	    /** {@inheritDoc} */
	    @Override
		protected String fetchDpName()
		{
			// The same procedure name is returned by the sparse clone and test master verbs; the
			// verbs differ only in the inner name, prefix and verb name.
			return "db_config_procedure";
		}
	    
	    /** {@inheritDoc} */
	    @Override
		protected String fetchInnerDpName()
		{
			// The inner name is fixed here, while the test master verb picks its inner name from
			// the clone type.
			return "SNAP";
		}
	    
	    /** {@inheritDoc} */
	    @Override
		protected String fetchDpInstanceNamePrefix()
		{
			return "Create_Snap_Clone";
		}
	    
		/** {@inheritDoc} */
		@Override
		public void describeVerbUsage(final PrintStream out)
		{
			out.print("\n");
			// Only the title and section labels come from the resource bundle; the syntax lines
			// and examples are literal English and are not localized.
			out.println(m_rb.getString("CREATE_SNAP_CLONE_TITLE"));
		    out.println(m_rb.getString("VERB_USAGE") + ":");
		    out.println("\temcli db_clone_management");
		    out.println("\t\t-createSnapClone");
		    out.println("\t\t\t-target_name=\"database target name\"");
		    out.println("\t\t\t-target_type=\"database target type - <oracle_database | rac_database>\"");
		    out.println("\t\t\t-clone_type=\"clone type - <LIVE | POINT_IN_TIME>\"");
		    // The braces mark -input_file and -print_properties as alternatives, which matches the
		    // input-file check in validateInputs.
		    out.println("\t\t\t{-input_file=\"path of the input file\" |");
		    out.println("\t\t\t -print_properties=\"print properties for the input file\"}");
		    out.print("\n");
		    out.println(m_rb.getString("VERB_EXAMPLES") + ":");
		    out.println("\t1. Print the input properties required to create a live Snap Clone from the database \"MYSRCDB\":");
		    out.println("\t\temcli db_clone_management -createSnapClone -target_name=\"MYSRCDB\" -target_type=\"oracle_database\" -clone_type=\"LIVE\" -print_properties");
		    out.print("\n");
		    out.println("\t2. Create a live Snap Clone from the database \"MYSRCDB\":");
		    out.println("\t\temcli db_clone_management -createSnapClone -target_name=\"MYSRCDB\" -target_type=\"oracle_database\" -clone_type=\"LIVE\" -input_file=data:/u01/inputs/scl_input.prop");
		    out.print("\n");
		    out.println("\t3. Print the input properties required to create a prior point in time Snap Clone from the RAC database \"MASTER\":");
		    out.println("\t\temcli db_clone_management -createSnapClone -target_name=\"MASTER\" -target_type=\"rac_database\" -clone_type=\"POINT_IN_TIME\" -print_properties");
		    out.print("\n");
		    out.println("\t4. Create a prior point in time Snap Clone from the RAC database \"MASTER\":");
		    out.println("\t\temcli db_clone_management -createSnapClone -target_name=\"MASTER\" -target_type=\"rac_database\" -clone_type=\"POINT_IN_TIME\" -input_file=data:/u01/inputs/rac_input.prop");
		    out.print("\n");
		}
		
		/** {@inheritDoc} */
		@Override
		public List<String> validateInputs() throws Exception 
		{
			// Every check adds to this list instead of stopping at the first failure, so one run
			// can report all problems.
			final List<String> errMessageList = new ArrayList<>();
			
			final DBCloneMgmtEMCLIValidator cliValidator = new DBCloneMgmtEMCLIValidator(m_reposConn, m_rb, m_locale);
			errMessageList.addAll(cliValidator.validateTarget(m_inputsBean.getTargetName(), m_inputsBean.getTargetType()));
		    // The clone type is checked even when the target check already produced errors.
		    errMessageList.addAll(cliValidator.validateCloneType(m_inputsBean.getCloneType()));
			// With -print_properties set, no input file is needed, so validateInputFile is
			// skipped.
			if(!m_inputsBean.isPrintProperties())
			{
				errMessageList.addAll(cliValidator.validateInputFile(m_inputsBean.getInputFile()));
			}
			
			return errMessageList;
		}

		@Override
		protected String fetchVerbName() {
			// This matches the -createSnapClone flag shown in the usage text.
			return "createSnapClone";
		}	
}
