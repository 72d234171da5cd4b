/*
 * Defines the command-line verb that creates an Exadata sparse (snapshot) clone from a Test Master
 * database. It overrides the base-class hooks with fixed names and prints its own usage text.
 * validateInputs works in stages: it first runs the basic target check, and only if that check
 * produces no errors does it resolve the target GUID, read the target's Test Master properties and
 * usage mode, check that the target's host is Exadata, and then check the input file. A missing
 * property list and any failure in the Exadata lookup end validation with an exception, not with
 * an error message.
 */
package oracle.sysman.dbprov.clonemgmt.emcli.impl.submit;

import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.dbprov.clonemgmt.emcli.api.DBCloneMgmtSubmitBaseVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.validator.DBCloneMgmtEMCLIValidator;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * This is the implementation for the SubmitSparseCloneVerb functionality
 * It reads the inputs passed in the command line.
 * 
 * Depending on the inputs, it either uses the given input file or
 * prints the properties for the input file.
 */
public class SubmitSparseCloneVerb extends DBCloneMgmtSubmitBaseVerb
{
	    /** {@inheritDoc} */
	    @Override
		protected String fetchDpName()
		{
			// This shared procedure name is also used by the snap clone and test master verbs.
			return "db_config_procedure";
		}
	    
	    /** {@inheritDoc} */
	    @Override
		protected String fetchInnerDpName()
		{
			return "SPARSE";
		}
	    
	    /** {@inheritDoc} */
	    @Override
		protected String fetchDpInstanceNamePrefix()
		{
			// The instance prefix says Create_Snapshot_Clone, while the usage text describes the
			// result as a Sparse Clone.
			return "Create_Snapshot_Clone";
		}
	    
		/** {@inheritDoc} */
		@Override
		protected String fetchVerbName() 
		{
			return "createSnapshotClone";
		}	
		
		/** {@inheritDoc} */
		@Override
		public List<String> validateInputs() throws Exception
		{
			// Unlike the other submit verbs, this method never checks a clone type, and the usage
			// text offers no -clone_type option.
			final List<String> errMessageList = new ArrayList<>();
			
			final DBCloneMgmtEMCLIValidator cliValidator = new DBCloneMgmtEMCLIValidator(m_reposConn, m_rb, m_locale);
			errMessageList.addAll(cliValidator.validateTarget(m_inputsBean.getTargetName(), m_inputsBean.getTargetType()));
			
			/* additionally check if the target is in Test Master mode */
			if(errMessageList.isEmpty())
			{
				// The rest of this branch runs only when the target check returned no errors,
				// because it needs a resolvable target GUID; if the target check failed, its
				// errors are returned and even the input file is not checked.
				final TestMasterManager testMasterManager = new TestMasterManager(m_reposConn);
				final String targetGuid = DLMCommonUtil.fetchTargetGUID(m_reposConn, m_inputsBean.getTargetName(), m_inputsBean.getTargetType());
				final List<TMTargetProperty> targetProps = testMasterManager.getTargetPropertiesByTargetGuid(targetGuid);
				// A null or empty property list is a hard failure: it throws, so the caller
				// receives an exception rather than an error list.
				if(targetProps == null || targetProps.isEmpty())
				{
					s_log.info("Target properties null or empty. Exiting..");
					throw new Exception("Target properties for the specified database are not available.");
				}
				else
				{
					final TMTargetProperty usageModeProp = testMasterManager.getTargetProperty(targetGuid,
							EnumPropertyTypes.USAGE_MODE);
			        // A null USAGE_MODE property passes. Only a value present and different from
			        // the testMaster mode string adds NOT_AS_TEST_MASTER, with the target name as
			        // the only format argument.
			        if(usageModeProp != null && 
			        		!TMTargetProperty.UsageModes.testMaster.toString().equals(usageModeProp.getPropertyValue()))
			        {
			        	final MessageFormat msgFmt = new MessageFormat(m_rb.getString("NOT_AS_TEST_MASTER"));
			        	final Object[] arg = new Object[1];
			        	arg[0] = m_inputsBean.getTargetName();
			        	errMessageList.add(msgFmt.format(arg));	
			        }
				}
				
				/* check if target is on Exadata */
				try
				{
					// If no target instance is found, tgtInst is null and the Exadata check is
					// skipped without adding an error.
					final TargetInstance tgtInst =TargetManager.getInstance().getTargetInstance(m_inputsBean.getTargetName(), m_inputsBean.getTargetType());
					if (tgtInst != null)
					{
						// The check runs against the host of the database target, not against the
						// database itself.
						if (!ConfigUtil.isHostTargetExadata(m_reposConn, tgtInst.getHost()))
						{
							final MessageFormat msgFmt = new MessageFormat(m_rb.getString("TARGET_NOT_ON_EXADATA"));
							final Object[] arg = new Object[1];
							arg[0] = m_inputsBean.getTargetName();
							errMessageList.add(msgFmt.format(arg));
						}
					}
				}
				catch (Exception e)
				{
					// Any exception from the instance lookup or the Exadata check is logged and
					// rethrown unchanged, which ends validation without returning the collected
					// messages.
					s_log.severe("Exception during target validation: " + e.getMessage(), e);
					throw e;
				}
						
				// This check sits inside the no-errors branch, so it runs only after the Test
				// Master and Exadata checks have not thrown.
				if (!m_inputsBean.isPrintProperties())
				{
					errMessageList.addAll(cliValidator.validateInputFile(m_inputsBean.getInputFile()));
				}
			}
			
			// The list may hold both the Test Master error and the Exadata error, because neither
			// check stops the other.
			return errMessageList;
		}
		
		/** {@inheritDoc} */
		@Override
		public void describeVerbUsage(final PrintStream out)
		{
			out.print("\n");
			out.println(m_rb.getString("CREATE_SNAPSHOT_CLONE_TITLE"));
		    out.println(m_rb.getString("VERB_USAGE") + ":");
		    out.println("\temcli db_clone_management");
		    out.println("\t\t-createSnapshotClone");
		    out.println("\t\t\t-target_name=\"database target name\"");
		    out.println("\t\t\t-target_type=\"database target type - <oracle_database | rac_database>\"");
		    out.println("\t\t\t{-input_file=\"path of the input file\" |");
		    out.println("\t\t\t -print_properties=\"print properties for the input file\"}");
		    out.print("\n");
		    out.println(m_rb.getString("VERB_EXAMPLES") + ":");
		    out.println("\t1. Print the input properties required to create an Exadata Sparse Clone from the Test Master \"MYTEST\":");
		    out.println("\t\temcli db_clone_management -createSnapshotClone -target_name=\"MYTEST\" -target_type=\"oracle_database\" -print_properties");
		    out.print("\n");
		    out.println("\t2. Create an Exadata Sparse Clone from the Test Master \"MYTEST\":");
		    out.println("\t\temcli db_clone_management -createSnapshotClone -target_name=\"MYTEST\" -target_type=\"oracle_database\" -input_file=data:/u01/inputs/sparse_input.prop");
		    out.print("\n");
		}	
}
