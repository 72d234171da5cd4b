/*
 * Defines the command-line verb that creates a Test Master database. It overrides the base-class
 * hooks with fixed names, except for the inner procedure name, which is derived at call time from
 * the clone type held in the inherited inputs bean. validateInputs collects target, clone-type and
 * (unless properties are only being printed) input-file errors into one list and returns them
 * instead of throwing. fetchInnerDpName reads m_inputsBean, so that bean must be filled before it
 * is called.
 */
package oracle.sysman.dbprov.clonemgmt.emcli.impl.submit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.dbprov.clonemgmt.emcli.api.DBCloneMgmtSubmitBaseVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.validator.DBCloneMgmtEMCLIValidator;

/**
 * This is the implementation for the SubmitTestMasterVerb functionality
 * 
 * It reads the inputs passed in the command line.
 * Depending on the inputs, it either uses the given input file or
 * prints the properties for the input file.
 */
public class SubmitTestMasterVerb extends DBCloneMgmtSubmitBaseVerb
{
	    /** {@inheritDoc} */
	    @Override
		protected String fetchDpName()
		{
			// This shared procedure name is also returned by the snap clone and sparse clone
			// verbs.
			return "db_config_procedure";
		}
	    
	    /** {@inheritDoc} */
	    @Override
		protected String fetchInnerDpName()
		{
	        // The match ignores case: "LIVE" or "live" gives DUPLICATE, and any other value,
	        // including POINT_IN_TIME or null, gives RMAN_PROFILE, because equalsIgnoreCase
	        // returns false for a null argument.
	        return ("LIVE".equalsIgnoreCase(m_inputsBean.getCloneType()) ? 
	                "DUPLICATE" : "RMAN_PROFILE");
		}
		
		/** {@inheritDoc} */
		@Override
		protected String fetchVerbName() 
		{
			return "createTestMaster";
		}	
		
		/** {@inheritDoc} */
		@Override
		protected String fetchDpInstanceNamePrefix()
		{
			return "Create_Test_Master";
		}
		
		/** {@inheritDoc} */
		@Override
		public List<String> validateInputs() throws Exception
		{
			// Each check appends to this list, so one run can report every problem found.
			final List<String> errMessageList = new ArrayList<>();
			
			final DBCloneMgmtEMCLIValidator cliValidator = new DBCloneMgmtEMCLIValidator(m_reposConn, m_rb, m_locale);
			errMessageList.addAll(cliValidator.validateTarget(m_inputsBean.getTargetName(), m_inputsBean.getTargetType()));
		    
			// The clone type is validated separately, because fetchInnerDpName maps any non-LIVE
			// value to RMAN_PROFILE without rejecting it.
			errMessageList.addAll(cliValidator.validateCloneType(m_inputsBean.getCloneType()));
				
			// With -print_properties set, no input file is required, so the file check is skipped.
			if(!m_inputsBean.isPrintProperties())
			{
				errMessageList.addAll(cliValidator.validateInputFile(m_inputsBean.getInputFile()));
			}
			
			// An empty list means validation passed.
			return errMessageList;
		}
				
		/** {@inheritDoc} */
		@Override
		public void describeVerbUsage(final PrintStream out)
		{
			out.print("\n");
			out.println(m_rb.getString("CREATE_TEST_MASTER_TITLE"));
		    out.println(m_rb.getString("VERB_USAGE") + ":");
		    out.println("\temcli db_clone_management");
		    out.println("\t\t -createTestMaster");
		    out.println("\t\t\t-target_name=\"database target name\"");
		    out.println("\t\t\t-target_type=\"database target type - <oracle_database | rac_database>\"");
		    // Both clone types are listed here, matching the two branches in fetchInnerDpName.
		    out.println("\t\t\t-clone_type=\"clone type - <LIVE | POINT_IN_TIME>\"");
		    out.println("\t\t\t{-input_file=\"path of the input file\" |");
		    out.println("\t\t\t -print_properties=\"print properties for the input file\"}");
		    out.print("\n");
		    out.println(m_rb.getString("VERB_EXAMPLES") + ":");
		    out.println("\t1. Print the input properties required for creating a Test Master from the RAC database \"MYPROD\":");
		    out.println("\t\temcli db_clone_management -createTestMaster -target_name=\"MYPROD\" -target_type=\"rac_database\" -clone_type=\"LIVE\" -print_properties");
		    out.print("\n");
		    out.println("\t2. Create a Test Master from the RAC database \"MYPROD\":");
		    out.println("\t\temcli db_clone_management -createTestMaster -target_name=\"MYPROD\" -target_type=\"rac_database\" -clone_type=\"LIVE\" -input_file=data:/u01/inputs/tm_live.prop");
		    out.print("\n");
		    // These examples show the POINT_IN_TIME case, which selects the RMAN_PROFILE inner
		    // procedure.
		    out.println("\t3. Print the input properties required for creating a prior point in time Test Master from the database \"MYDB\":");
		    out.println("\t\temcli db_clone_management -createTestMaster -target_name=\"MYDB\" -target_type=\"oracle_database\" -clone_type=\"POINT_IN_TIME\" -print_properties");
		    out.print("\n");
		    out.println("\t4. Create a prior point in time Test Master from the database \"MYDB\":");
		    out.println("\t\temcli db_clone_management -createTestMaster -target_name=\"MYDB\" -target_type=\"oracle_database\" -clone_type=\"POINT_IN_TIME\" -input_file=data:/u01/inputs/tm_prior.prop");
		    out.print("\n");
		}

}
