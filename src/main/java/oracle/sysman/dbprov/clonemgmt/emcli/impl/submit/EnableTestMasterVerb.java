/*
 * Implements the enableTestMaster command. validateInputs checks the named database target and
 * loads its repository GUID. It rejects a target already marked as a test master, and also one
 * recorded as a snap, dNFS or sparse clone. It then decides whether the host is Exadata. That
 * decision, kept in m_exadataFlow, chooses between two paths. On Exadata, fetchDpName names a
 * deployment procedure and an input file is required unless properties are only printed.
 * Otherwise, executeVerb writes the test master usage mode directly into the repository and prints
 * a localized confirmation. validateInputs must run, and pass target validation, before either of
 * the other two is relied on.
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
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class EnableTestMasterVerb extends DBCloneMgmtSubmitBaseVerb {
	
	/**
	 * Becomes true only when the host lookup succeeds and reports Exadata; lookup failures leave
	 * it false.
	 */
	private boolean m_exadataFlow = false;
	/**
	 * Created in validateInputs and used by executeVerb's non-Exadata branch, which would fail on
	 * null if validation had not reached that point.
	 */
	private TestMasterManager m_testMasterManager = null;
	private String m_targetGuid = null;
	/**
	 * This static field hides the inherited s_log, so an unqualified s_log in this class writes to
	 * a logger named for this class.
	 */
	private static final Logger s_log = Logger.getLogger(EnableTestMasterVerb.class);

	@Override
	protected String fetchDpName() {
		// Returns null outside the Exadata flow, where no procedure is named and executeVerb
		// updates the repository itself.
		return (m_exadataFlow) ? "enable_testmaster" : null; 
	}
	
	@Override
	public void executeVerb(PrintStream out, PrintStream err) throws Exception {
		// The inherited execution is called first in both flows; the direct update below follows
		// it only off Exadata.
		super.executeVerb(out, err);
		
		if(!m_exadataFlow) {
			// Non-Exadata flow, so set the Usage Mode target property as Test Master in Repository
			Map<EnumPropertyTypes, String> properties = new HashMap<EnumPropertyTypes, String>();
			// Only USAGE_MODE is written, set to the test master value, for the GUID resolved
			// during validation.
			properties.put(EnumPropertyTypes.USAGE_MODE, TMTargetProperty.UsageModes.testMaster.toString());
			m_testMasterManager.addTargetProperties(m_targetGuid, properties, true);
			
			// Print output message based on locale on console
            MessageFormat msgFmt = new MessageFormat(m_rb.getString("ENABLED_AS_TEST_MASTER"));
            // The target name is the single argument formatted into the localized
            // ENABLED_AS_TEST_MASTER message.
            Object[] arg = new Object[]{ m_inputsBean.getTargetName() }; 
			out.println(msgFmt.format(arg));
			out.print("\n");
		}

	}
	
	@Override
	protected String fetchVerbName() { 
		return "enableTestMaster"; 
	}
	
	@Override
	protected String fetchDpInstanceNamePrefix() {  
		return "Enable_Test_Master"; 
	}
	
	@Override
	protected String fetchInnerDpName() {
		// Returns null because no inner procedure applies to this verb.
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
		    // Runs only after target validation produced no errors; with errors, the list is
		    // returned as is and these fields stay null.
		    m_testMasterManager = new TestMasterManager(m_reposConn);
		    m_targetGuid = DLMCommonUtil.fetchTargetGUID(m_reposConn, m_inputsBean.getTargetName(), m_inputsBean.getTargetType());
		    s_log.info("Target GUID: " + m_targetGuid);
		    
		    // Check if this target is already a Test Master or not
	        List<TMTargetProperty> targetProps = m_testMasterManager.getTargetPropertiesByTargetGuid(m_targetGuid);
	        if(targetProps != null && !targetProps.isEmpty()) {
	            TMTargetProperty usageModeProp = m_testMasterManager.getTargetProperty(m_targetGuid, EnumPropertyTypes.USAGE_MODE);
	            // A target whose recorded usage mode already equals the test master value fails at
	            // once with an exception, not an error-list entry; a missing usage mode passes.
	            if(usageModeProp != null && (TMTargetProperty.UsageModes.testMaster.toString())
	                    .equals(usageModeProp.getPropertyValue())) {
	                    MessageFormat msgFmt = new MessageFormat(m_rb.getString("ALREADY_A_TEST_MASTER"));
	                    Object[] arg = new Object[]{ m_inputsBean.getTargetName() }; 
	                    throw new Exception(msgFmt.format(arg));
	            }
	            
	            // If clone category is not Full, then such clones cannot be chosen and enabled as Test Masters
	            TMTargetProperty cloneCategoryProp = m_testMasterManager.getTargetProperty(m_targetGuid, EnumPropertyTypes.CLONE_TYPE);
	            // Only the three listed clone types are refused; a missing CLONE_TYPE property or
	            // any other value, such as a full clone, lets validation continue.
	            if(cloneCategoryProp != null && 
	                    (
	                            (TMTargetProperty.CloneTypes.SNAP_CLONE.toString()).equals(cloneCategoryProp.getPropertyValue()) ||
	                            (TMTargetProperty.CloneTypes.DNFS_CLONE.toString()).equals(cloneCategoryProp.getPropertyValue()) || 
	                            (TMTargetProperty.CloneTypes.SPARSE_CLONE.toString()).equals(cloneCategoryProp.getPropertyValue())
	                    )
	            ) {
	                MessageFormat msgFmt = new MessageFormat(m_rb.getString("NOT_A_FULL_CLONE"));
	                Object[] arg = new Object[]{ m_inputsBean.getTargetName() }; 
	                throw new Exception(msgFmt.format(arg));
	            }
	        }
	        else {
	            // An empty or null property list only produces a warning, so a target without
	            // recorded properties skips both checks above and is not rejected.
	            s_log.warning("Target properties fetched either null or empty.");
	        }
			
			
	        // Check if this target is Exadata Target or not
			try {
				TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(m_inputsBean.getTargetName(), m_inputsBean.getTargetType());
				if (tgtInst != null) { 
			        m_exadataFlow = ConfigUtil.isHostTargetExadata(m_reposConn, tgtInst.getHost()); 
			    }
			} catch (Exception e){
				// Written through super.s_log, so this message goes to the inherited logger, not
				// the one declared in this class.
				super.s_log.severe("Exception while determining if the database is on an Exadata Machine: "+e.getMessage(), e);
			}
			// Exadata flow needs an input file unless only properties are printed
			if(m_exadataFlow && !m_inputsBean.isPrintProperties()) {
		    	// The input file is validated only on Exadata and only when -print_properties is
		    	// absent.
		    	errMessageList.addAll(cliValidator.validateInputFile(m_inputsBean.getInputFile()));
			}
		}
		
		// An empty list means success; the exceptions thrown above never reach this return.
		return errMessageList;
	}
	
	@Override
	public void describeVerbUsage(PrintStream out) {		
		// Headings come from the resource bundle, and the rest is fixed English text; both options
		// appear in square brackets because only Exadata requires the input file.
		out.print("\n");
		out.println(m_rb.getString("ENABLE_TEST_MASTER_TITLE"));
		out.println(m_rb.getString("VERB_USAGE") + ":");
		
		out.println("\temcli db_clone_management");
		out.println("\t\t-enableTestMaster");
		out.println("\t\t\t-target_name=\"database target name\"");
		out.println("\t\t\t-target_type=\"database target type - <oracle_database | rac_database>\"");
		out.println("\t\t\t{[-input_file=\"path of the input file\"] |");
		out.println("\t\t\t [-print_properties=\"print properties for the input file\"]}");
		out.print("\n");

		out.println("\t" +m_rb.getString("NOTE") +":");	
		out.println("\t\t 1. -enableTestMaster is applicable only for clones created using the Database Clone Management flow.");
		out.println("\t\t 2. -input_file option is mandatory if the database is on Exadata.");
		out.print("\n");
		
		out.println(m_rb.getString("VERB_EXAMPLES") + ":");

		out.println("\t1. Enable the database \"MYDB\" as a Test Master:");
		out.println("\t\temcli db_clone_management -enableTestMaster -target_name=\"MYDB\" -target_type=\"oracle_database\"");
		out.print("\n");

		out.println("\t2. Print the input properties required to enable \"EXACLONE\" as Test Master:");	
		out.println("\t\temcli db_clone_management -enableTestMaster -target_name=\"EXACLONE\" -target_type=\"oracle_database\" -print_properties");
		out.print("\n");

		out.println("\t3. Enable the database \"EXACLONE\" as Test Master:");
		out.println("\t\temcli db_clone_management -enableTestMaster -target_name=\"EXACLONE\" -target_type=\"oracle_database\" -input_file=data:/u01/inputs/ena_tm.prop");
		out.print("\n");
	}

}
