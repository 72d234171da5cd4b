/*
 * Defines the createFullClone verb of the db_clone_management command. It checks the source
 * target, the clone type and, unless properties are only being printed, the input file. It names
 * db_config_procedure as the procedure to run and picks an inner procedure from the clone type.
 * Like the other submit verbs, it overrides hooks of DBCloneMgmtSubmitBaseVerb and reads the
 * inherited m_inputsBean, repository connection and resource bundle.
 */
package oracle.sysman.dbprov.clonemgmt.emcli.impl.submit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.dbprov.clonemgmt.emcli.api.DBCloneMgmtSubmitBaseVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.validator.DBCloneMgmtEMCLIValidator;

public class SubmitFullCloneVerb extends DBCloneMgmtSubmitBaseVerb
{

	@Override
	public List<String> validateInputs() throws Exception
	{		 
		List<String> errMessageList = new ArrayList<String>();
		DBCloneMgmtEMCLIValidator cliValidator = new DBCloneMgmtEMCLIValidator(m_reposConn, m_rb, m_locale);
		// Each check appends its messages to one list instead of stopping, so a bad target and a
		// bad clone type are reported together.
		errMessageList.addAll(cliValidator.validateTarget(m_inputsBean.getTargetName(),m_inputsBean.getTargetType()));
		// The clone type is checked in both modes, since fetchInnerDpName chooses the inner
		// procedure from it.
		errMessageList.addAll(cliValidator.validateCloneType(m_inputsBean.getCloneType()));

		// The input file is checked only when print_properties is off, because printing properties
		// needs no file.
		if(!m_inputsBean.isPrintProperties())
		{		 
			errMessageList.addAll(cliValidator.validateInputFile(m_inputsBean.getInputFile()));
		}

		return errMessageList;
	}

	@Override
	protected String fetchDpName()
	{
		return "db_config_procedure";
	}

	@Override
	protected String fetchInnerDpName()
	{
		// The comparison ignores case, so live or Live also map to DUPLICATE, while POINT_IN_TIME,
		// any other value and null all give RMAN_PROFILE; for example -clone_type="POINT_IN_TIME"
		// yields RMAN_PROFILE.
		return "LIVE".equalsIgnoreCase(m_inputsBean.getCloneType()) ? "DUPLICATE" : "RMAN_PROFILE";		
	}

	@Override
	protected String fetchVerbName()
	{
		return "createFullClone";
	}

	@Override
	protected String fetchDpInstanceNamePrefix()
	{
		return "Create_Full_Clone";
	}

	@Override
	public void describeVerbUsage(PrintStream out)
	{
		out.print("\n");
		out.println(m_rb.getString("CREATE_FULL_CLONE_TITLE"));
		out.println(m_rb.getString("VERB_USAGE") + ":");
		out.println("\temcli db_clone_management");
		out.println("\t\t -createFullClone");
		out.println("\t\t\t-target_name=\"database target name\"");
		out.println("\t\t\t-target_type=\"database target type - <oracle_database | rac_database>\"");
		// Only LIVE and POINT_IN_TIME are listed, which match the two outcomes of
		// fetchInnerDpName.
		out.println("\t\t\t-clone_type=\"clone type - <LIVE | POINT_IN_TIME>\"");
		out.println("\t\t\t{-input_file=\"path of the input file\" |");
		out.println("\t\t\t -print_properties=\"print properties for the input file\"}");
		out.print("\n");
		out.println(m_rb.getString("VERB_EXAMPLES") + ":");

		out.println("\t" + 1 + ". Print the input properties required to create a live clone " +
		"from the database " +"\"PROD\":");
		out.println("\t\temcli db_clone_management -createFullClone -target_name=\"PROD\" -target_type=\"oracle_database\" -clone_type=\"LIVE\" -print_properties");
		out.print("\n");
		out.println("\t" + 2 + ". Create a live clone from the database \"PROD\":");
		out.println("\t\temcli db_clone_management -createFullClone -target_name=\"PROD\" -target_type=\"oracle_database\" -clone_type=\"LIVE\" -input_file=data:/u01/inputs/full_live.prop");
		out.print("\n");

		out.println("\t" + 3 + ". Print the input properties required to create a prior point in time clone " +
		"from the RAC database " +"\"MYRAC\":");
		out.println("\t\temcli db_clone_management -createFullClone -target_name=\"MYRAC\" -target_type=\"rac_database\" -clone_type=\"POINT_IN_TIME\" -print_properties");
		out.print("\n");
		out.println("\t" + 4 + ". Create a prior point in time clone " +
		"from the RAC database \"MYRAC\":");
		out.println("\t\temcli db_clone_management -createFullClone -target_name=\"MYRAC\" -target_type=\"rac_database\" -clone_type=\"POINT_IN_TIME\" -input_file=data:/u01/inputs/full_prior.prop");
		out.print("\n");
	}
}
