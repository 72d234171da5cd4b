/*
 * Implements the disableTestMaster command. validateInputs checks the named database target and
 * loads its repository GUID and properties. It refuses a target whose recorded usage mode is
 * anything other than test master, then decides whether the target's host is Exadata. That
 * decision, kept in m_exadataFlow, steers everything after it: on Exadata, fetchDpName names a
 * deployment procedure and an input file is required unless properties are only printed.
 * Elsewhere, executeVerb writes the cloned-database usage mode straight into the repository.
 * validateInputs must therefore run, and pass target validation, before fetchDpName or executeVerb
 * is relied on.
 */
package oracle.sysman.dbprov.clonemgmt.emcli.impl.submit;

import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.dbprov.clonemgmt.emcli.api.DBCloneMgmtSubmitBaseVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.validator.DBCloneMgmtEMCLIValidator;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;

public class DisableTestMasterVerb extends DBCloneMgmtSubmitBaseVerb {
	
	/**
	 * Stays false unless the host check in validateInputs completes and reports Exadata; a null
	 * target instance or a failed lookup leaves the non-Exadata path.
	 */
	private boolean m_exadataFlow = false;
    /**
     * Set only in validateInputs after target validation passes, and dereferenced in executeVerb's
     * non-Exadata branch, so that branch needs a prior successful validateInputs.
     */
    private TestMasterManager m_testMasterManager = null;
	/**
	 * Repository GUID of the target, the key used both for the property checks and for the
	 * usage-mode update.
	 */
	private String m_targetGuid = null;

	/**
	 * Names the procedure only in the Exadata flow; in the non-Exadata flow it returns null and
	 * executeVerb does the work itself.
	 */
	@Override
	protected String fetchDpName() { 
		return (m_exadataFlow) ? "disable_testmaster" : null; 
	}
	
	@Override
	public void executeVerb(PrintStream out, PrintStream err) throws Exception {
		// The inherited execution is called first in both flows; the repository update below
		// follows it only when the host is not Exadata.
		super.executeVerb(out, err);
		
		if(!m_exadataFlow) {
			// Non-Exadata flow, so set the Usage Mode target property as cloned database in Repository
			Map<EnumPropertyTypes, String> properties = new HashMap<EnumPropertyTypes, String>();
			properties.put(EnumPropertyTypes.USAGE_MODE, TMTargetProperty.UsageModes.clonedDatabase.toString());
			// The map holds a single entry, so only USAGE_MODE is written for the GUID found in
			// validateInputs.
			m_testMasterManager.addTargetProperties(m_targetGuid, properties, true);
			
			// Print output message based on locale on console
            MessageFormat msgFmt = new MessageFormat(m_rb.getString("DISABLED_AS_TEST_MASTER"));
            // The target name is the sole argument formatted into the localized
            // DISABLED_AS_TEST_MASTER pattern.
            Object[] arg = new Object[]{ m_inputsBean.getTargetName() }; 
			out.println(msgFmt.format(arg));
			out.print("\n");
		}

	}
	
	@Override
	protected String fetchVerbName() { 
		return "disableTestMaster"; 
	}
	
	@Override
	protected String fetchDpInstanceNamePrefix() {  
		return "Disable_Test_Master"; 
	}
	
	/**
	 * Returns null because this verb names no inner procedure.
	 */
	@Override
	protected String fetchInnerDpName() {
		return null;
	}
	
	@Override
	public List<String> validateInputs() throws Exception {
		List<String> errMessageList = new ArrayList<String>();
		DBCloneMgmtEMCLIValidator cliValidator = new DBCloneMgmtEMCLIValidator(m_reposConn, m_rb, m_locale);
		
		// Validate Target details from input
		errMessageList.addAll(cliValidator.validateTarget(m_inputsBean.getTargetName(), m_inputsBean.getTargetType()));
		// If target validation fails, do not proceed further
		if(errMessageList.isEmpty()) {
		    // Reached only when target validation returned no errors; otherwise these fields stay
		    // null and the target errors are returned at once.
		    m_testMasterManager = new TestMasterManager(m_reposConn);
		    m_targetGuid = DLMCommonUtil.fetchTargetGUID(m_reposConn, m_inputsBean.getTargetName(), m_inputsBean.getTargetType());
		    s_log.info("Target GUID: " + m_targetGuid);
		    
		    // Check if this target has Test Master property set, if not, disabling this cannot be allowed
	        List<TMTargetProperty> targetProps = m_testMasterManager.getTargetPropertiesByTargetGuid(m_targetGuid);
	        if(targetProps != null && !targetProps.isEmpty()) {
	            TMTargetProperty usageModeProp = m_testMasterManager.getTargetProperty(m_targetGuid, EnumPropertyTypes.USAGE_MODE);
	            // A missing USAGE_MODE property passes, but any other recorded value, such as
	            // clonedDatabase, throws with the NOT_AS_TEST_MASTER message instead of being
	            // added to the error list.
	            if(usageModeProp != null && !(TMTargetProperty.UsageModes.testMaster.toString())
	                    .equals(usageModeProp.getPropertyValue())) {
                    MessageFormat msgFmt = new MessageFormat(m_rb.getString("NOT_AS_TEST_MASTER"));
                    Object[] arg = new Object[]{ m_inputsBean.getTargetName() }; 
                    throw new Exception(msgFmt.format(arg));
	            }
	        }
	        else {
	            // Null or empty properties are only logged; the target is not rejected for this
	            // and validation goes on to the Exadata check.
	            s_log.severe("Target properties fetched either null or empty.");
	        }
			
		    
			// Check if this target is Exadata Target or not
			try {
				TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(m_inputsBean.getTargetName(), m_inputsBean.getTargetType());
				if (tgtInst != null) { 
			        m_exadataFlow = ConfigUtil.isHostTargetExadata(m_reposConn, tgtInst.getHost()); 
			    }
			} catch (Exception e){
				s_log.severe("Exception while determinig if the database is on an Exadata Machine: "+e.getMessage(), e);
			}
			// Exadata flow needs an input file unless only properties are printed
			if(m_exadataFlow && !m_inputsBean.isPrintProperties()) {
		    	// Input-file errors are added only on Exadata without -print_properties; on other
		    	// hosts neither option is checked.
		    	errMessageList.addAll(cliValidator.validateInputFile(m_inputsBean.getInputFile()));
			}
		}
		
		// An empty list means the inputs passed; the exceptions thrown above bypass this return
		// entirely.
		return errMessageList;
	}
	
	@Override
	public void describeVerbUsage(PrintStream out) {		
		// Title, usage and note headings come from the resource bundle, while the syntax, notes
		// and examples are fixed English text; the bracketed alternatives show both options as
		// optional, since only Exadata needs the input file.
		out.print("\n");
		out.println(m_rb.getString("DISABLE_TEST_MASTER_TITLE"));
		out.println(m_rb.getString("VERB_USAGE") + ":");
		
		out.println("\temcli db_clone_management");
		out.println("\t\t-disableTestMaster");
		out.println("\t\t\t-target_name=\"database target name\"");
		out.println("\t\t\t-target_type=\"database target type - <oracle_database | rac_database>\"");
		out.println("\t\t\t{[-input_file=\"path of the input file\"] |");
		out.println("\t\t\t [-print_properties=\"print properties for the input file\"]}");
		out.print("\n");

		out.println("\t" +m_rb.getString("NOTE") +":");	
		out.println("\t\t 1. -disableTestMaster is applicable only for clones created using the Database Clone Management flow.");
		out.println("\t\t 2. -input_file option is mandatory if the database is on Exadata.");
		out.print("\n");
		
		out.println(m_rb.getString("VERB_EXAMPLES") + ":");

		out.println("\t1. Disable the database \"MYDB\" as Test Master:");
		out.println("\t\temcli db_clone_management -disableTestMaster -target_name=\"MYDB\" -target_type=\"oracle_database\"");
		out.print("\n");

		out.println("\t2. Print the input properties required to disable \"EXACLONE\" as Test Master:");	
		out.println("\t\temcli db_clone_management -disableTestMaster -target_name=\"EXACLONE\" -target_type=\"oracle_database\" -print_properties");
		out.print("\n");

		out.println("\t3. Disable the database \"EXACLONE\" as Test Master:");
		out.println("\t\temcli db_clone_management -disableTestMaster -target_name=\"EXACLONE\" -target_type=\"oracle_database\" -input_file=data:/u01/inputs/dis_tm.prop");
		out.print("\n");
	}

}
