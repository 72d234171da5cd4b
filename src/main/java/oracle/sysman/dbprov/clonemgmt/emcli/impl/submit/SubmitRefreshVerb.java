/*
 * Implements the refreshDatabase verb, which submits a DB_Refresh procedure carrying a full clone
 * configuration for the target. validateInputs must run first. Once the target checks pass, it
 * loads the target's stored test master properties, records the clone category and whether the
 * host is Exadata, and rejects cases that cannot be refreshed. fetchInnerDpName later depends on
 * that recorded category. executeVerb fills a db_config_procedure configuration from the input
 * properties, nests it in the refresh configuration with the destination target, submits it and
 * prints how to track the execution.
 */
package oracle.sysman.dbprov.clonemgmt.emcli.impl.submit;

import java.io.PrintStream;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.dbprov.clonemgmt.emcli.api.DBCloneMgmtSubmitBaseVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.validator.DBCloneMgmtEMCLIValidator;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;

public class SubmitRefreshVerb extends DBCloneMgmtSubmitBaseVerb
{
  /**
   * GUID of the target being refreshed; validateInputs looks it up and uses it for every property
   * query.
   */
  private String m_targetGuid = null;
  private TestMasterManager m_testMasterManager = null;
  /**
   * True only when the target instance was found and its host is an Exadata machine; it stays
   * false if that lookup throws.
   */
  private boolean m_exadataFlow = false;
  /**
   * Clone category parsed from the target's CLONE_TYPE property; it stays null until
   * validateInputs gets past the target checks, and computeInnerDpName switches on it.
   */
  TMTargetProperty.CloneTypes m_cloneCategoryProp  = null;
  /**
   * Cache for fetchInnerDpName; a null or empty value is recomputed on the next call.
   */
  String m_innerDpName  = null;

	@Override
	protected String fetchDpName()
	{
		return "DB_Refresh";
	}

	@Override
	protected String fetchInnerDpName()
	{
	  // The name is computed once and reused, but a null result, as for a category with no case in
	  // computeInnerDpName, is computed again on each call.
	  if (DLMCommonUtil.isNullOrEmpty(m_innerDpName))
	    m_innerDpName = computeInnerDpName();
	  
		return m_innerDpName;
	}

	@Override
	protected String fetchDpInstanceNamePrefix()
	{
		return "Refresh_Database";
	}

	@Override
	public List<String> validateInputs() throws Exception
	{		 
		List<String> errMessageList = new ArrayList<String>();
		DBCloneMgmtEMCLIValidator cliValidator = new DBCloneMgmtEMCLIValidator(m_reposConn, m_rb, m_locale);
		errMessageList.addAll(cliValidator.validateTarget(m_inputsBean.getTargetName(),m_inputsBean.getTargetType()));
		// if all target/type properties are validated then validate for the
		// cloneType
		if (errMessageList.isEmpty())
		{
		  // The manager and the GUID are kept in fields so the property lookups below and later
		  // calls share them.
		  m_testMasterManager = new TestMasterManager(m_reposConn);
      m_targetGuid = DLMCommonUtil.fetchTargetGUID(m_reposConn, m_inputsBean.getTargetName(),m_inputsBean.getTargetType());
			
			List<TMTargetProperty> targetProps = m_testMasterManager.getTargetPropertiesByTargetGuid(m_targetGuid);
			// Missing properties are thrown as an exception rather than added to the list, which
			// ends validation at once.
			if(targetProps == null || targetProps.isEmpty())
      {
        s_log.info("Target properties null or empty. Exiting..");
        throw new Exception(m_rb.getString("REFRESH_PROPS_NOT_AVAILABLE"));
      }
			
			//check if the db is running on exadata machine or not
			try
      {
        // A failed Exadata lookup is only logged, so validation goes on as if the host were not
        // Exadata.
        TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(m_inputsBean.getTargetName(), m_inputsBean.getTargetType());
        if(tgtInst != null)
          m_exadataFlow = ConfigUtil.isHostTargetExadata(m_reposConn, tgtInst.getHost());
      } catch (Exception e)
      {
        s_log.severe("Exception while determining if the database is on an Exadata Machine: " + e.getMessage(), e);
      }
			
			TMTargetProperty cloneCategoryProperty = m_testMasterManager.getTargetProperty(m_targetGuid, EnumPropertyTypes.CLONE_TYPE);
      if(cloneCategoryProperty == null)
      {
        s_log.info("Clone category null. Exiting..");
        throw new Exception(m_rb.getString("REFRESH_PROPS_NOT_AVAILABLE"));
      }
      
      // The stored string is turned into the enum that both the switch below and
      // computeInnerDpName use.
      m_cloneCategoryProp = TMTargetProperty.toCloneTypes(cloneCategoryProperty.getPropertyValue());
      // A category with no case here, such as DNFS_CLONE, adds no clone type check and passes on
      // to the input file check.
      switch (m_cloneCategoryProp)
      {
        case FULL_CLONE:
        {
          // Refresh is refused only when all three hold: a usage mode is stored, it equals
          // testMaster, and the host is Exadata; a test master on other hardware goes on to the
          // clone type check.
          TMTargetProperty usageModeProp = m_testMasterManager.getTargetProperty(m_targetGuid, EnumPropertyTypes.USAGE_MODE);
          // if usage mode of the test master is ExaTM then disallow refresh
          // operation
          if (usageModeProp != null && TMTargetProperty.UsageModes.testMaster.toString().equals(usageModeProp.getPropertyValue()) && m_exadataFlow)
          {
            throw new Exception(m_rb.getString("EXATM_REFRESH_NOT_APPLICABLE"));
          } else
          {
            errMessageList.addAll(cliValidator.validateCloneType(m_inputsBean.getCloneType()));
          }
          break;
        }
        case SNAP_CLONE:
        {
          // Snap clones only need a valid clone type here.
          errMessageList.addAll(cliValidator.validateCloneType(m_inputsBean.getCloneType()));
          break;
        }
        case SPARSE_CLONE:
        {
          // Sparse clones are refused outright with an exception, not with a list message.
          throw new Exception(m_rb.getString("SNAPSHOT_REFRESH_NOT_APPLICABLE"));
        }
      }
		}

		// Validate the input file only if the flow is not print_properties
		if(!m_inputsBean.isPrintProperties())
		{
			// Input file errors join the same list, so they are reported alongside any clone type
			// error.
			errMessageList.addAll(cliValidator.validateInputFile(m_inputsBean.getInputFile()));
		}

		return errMessageList;
	}

	@Override
	protected String fetchVerbName()
	{
		return "refreshDatabase";
	}

	/**
	 * Maps the clone category to an inner procedure: FULL_CLONE gives DUPLICATE for LIVE in any
	 * case and RMAN_PROFILE otherwise, SNAP_CLONE gives SNAP, and DNFS_CLONE gives DNFS_PROFILE;
	 * any other category leaves null. It relies on validateInputs having set m_cloneCategoryProp,
	 * since a switch on a null enum throws NullPointerException.
	 */
	private String computeInnerDpName()
	{
	  String innerDpName = null;
	  
	  switch (m_cloneCategoryProp)
    {
      case FULL_CLONE:
      {
        innerDpName = "LIVE".equalsIgnoreCase(m_inputsBean.getCloneType()) ? "DUPLICATE" : "RMAN_PROFILE";
        break;
      }
      case SNAP_CLONE:
      {
        innerDpName = "SNAP";
        break;
      }
      case DNFS_CLONE:
      {
        innerDpName = "DNFS_PROFILE";
        break;
      }
    }
	  
	  return innerDpName;
	}
	
	@Override
  public void executeVerb(PrintStream out, PrintStream err) throws Exception
  {
    // compute the DP name
  	String dpName = fetchDpName();
  	
    // dpName is always the fixed DB_Refresh, so this branch always runs.
    if(!DbCloneMgmtUtil.isNullOrEmpty(dpName))
    {
      // The clone settings go into a fresh db_config_procedure configuration, the procedure the
      // full clone verb submits, and are carried inside the refresh configuration rather than
      // submitted on their own.
      ProcedureConfiguration dynamicProcedureConfiguration = getProcedureConfiguration(m_reposConn, "db_config_procedure");
      ConfigData dynamicConfigData = dynamicProcedureConfiguration.getConfigData();
      // super.fetchProperties supplies the input properties keyed by variable name, and they are
      // copied into the dynamic configuration before the refresh configuration is built.
      Map<String, Object> propsMap = super.fetchProperties(err);
      extractDataFromProps(dynamicConfigData, propsMap);
      
      ProcedureConfiguration refreshProcedureConfig = getProcedureConfiguration(m_reposConn, dpName);
      ConfigData refreshConfData = refreshProcedureConfig.getConfigData();
      
      // The destination comes from the input properties, so the input file decides which database
      // is refreshed; a non-String value here fails the cast.
      String destTargetName = (String) propsMap.get("DB_TARGET_NAME");
      String destTargetType = (String) propsMap.get("DB_TARGET_TYPE");
      
      // set the refresh proc config data with the dest database details
      setStringValueToDPVariable(refreshConfData, "DB_TARGET_NAME", destTargetName, false);
      // Both variables are left unlocked; a key missing from the properties writes null into its
      // variable.
      setStringValueToDPVariable(refreshConfData, "DB_TARGET_TYPE", destTargetType, false);
      
      // set the dynamic configdata as the value for CLONE_DYNAMIC_CONFIG_DATA
      // key
      Variable dynamicVal = refreshConfData.getVar("CLONE_DYNAMIC_CONFIG_DATA");
      // The whole ConfigData object becomes this variable's value, which nests the clone
      // configuration inside the refresh one.
      dynamicVal.setValue(dynamicConfigData);

      // The instance name is built from the Refresh_Database prefix and the EM user.
      String dpInstanceName = DbCloneMgmtUtil.generateDpInstName(fetchDpInstanceNamePrefix(), m_emUser);
      ProcedureManagerFactory procFactory = ProcedureManagerFactory.instance(m_reposConn);
      String guid = procFactory.getManager().submitProcedure(refreshProcedureConfig, dpInstanceName);

      ProcedureExecutionManager pem = procFactory.getExecutionManager();
      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
      // The first execution of the submission supplies the GUID that is printed for tracking.
      ProcedureExecutionInfo execInfo = procInfoList.get(0);
      String executionGuid = execInfo.getGUID();
      
      MessageFormat msgFmt = new MessageFormat(m_rb.getString("SUBMIT_DP_CONFIRMATION"), m_locale);
      Object[] arg = new Object[]{dpInstanceName, executionGuid};
      out.println(msgFmt.format(arg));
      
      out.println(m_rb.getString("TRACK_DP_EXECUTION"));
      // The printed get_instance_status command lets the user poll this execution by its GUID.
      out.println("emcli get_instance_status -exec=" + executionGuid + " -xml -details -showJobOutput");
    }
  }
	
	/**
	 * Builds a new configuration from the newest out-of-box procedure with the given name;
	 * executeVerb calls it twice, once for db_config_procedure and once for DB_Refresh.
	 */
	public ProcedureConfiguration getProcedureConfiguration(Connection conn, String procedureName) throws Exception
  {
    // Create a procedure configuration from the latest OOB procedure with the
    // given name
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
    ProcedureManager procMgr = factory.getManager();
    Procedure dynaProc = procMgr.getLatestOOBProcByName(procedureName);
    return procMgr.createProcedureConfiguration(dynaProc);
  }

  /**
   * The method to set the String value to the respective Procedure
   * Configuration Data variable
   * 
   * @param configData
   * @param variableName
   * @param value
   * @param lock
   * @throws LockedVariableException
   */
  public void setStringValueToDPVariable(ConfigData configData, String variableName, String value, boolean lock) throws LockedVariableException
  {
    // A null config or name, a missing variable, or a value that is not a ScalarValue each make
    // the call return without setting anything or raising an error.
    if ((null != configData) && (null != variableName))
    {
      Variable dpVar = configData.getVar(variableName);
      if ((null != dpVar) && (null != dpVar.getValue()) && (dpVar.getValue() instanceof ScalarValue))
      {
        ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
        if (null != scalarVal)
        {
          // The variable is unlocked before the write so that a locked one can still be set;
          // afterwards it is locked again only when lock is true.
          dpVar.unlock();
          // Set the value
          scalarVal.setActualValue(value);
          // lock the variable if lock flag is true
          if(lock)
            dpVar.lock();
          else
            dpVar.unlock();
        }
      }
    }
  }
  
  /**
   * Replaces the variable's value with a new list of scalar values built from the strings in
   * value, skipping null and empty entries; for example ["a", "", "b"] becomes a two-element list.
   * A variable missing from data makes the call do nothing.
   */
  public static void writeListToConfigData(ConfigData data, String varName, List value, boolean lock) throws Exception
  {
    if (data.getVar(varName) != null)
    {
      data.unlockVariable(varName);
      // Being static, the method takes its repository connection from the current execution
      // context instead of m_reposConn.
      Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
      ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(repConn).getConfigurationManager();
      ListValue tempValue = pcm.createListValue();
      ScalarValue scalarValue = null;
      Iterator iter = value.iterator();
      
      while (iter.hasNext())
      {
        // Each element must be a String, because any other type fails this cast with
        // ClassCastException.
        String curr = (String) iter.next();

        if (curr != null && !curr.equals(""))
        {
          scalarValue = pcm.createScalarValue();
          scalarValue.setActualValue(curr);
          tempValue.add(scalarValue);
        }
      }
      data.getVar(varName).setValue(tempValue);
      
      // When lock is false, the variable stays unlocked from the earlier unlockVariable call.
      if (lock)
        data.lockVariable(varName);
    }
  }
	
	/**
	 * Copies input properties into the dynamic configuration by key: DB_TARGET_TYPE is skipped,
	 * INIT_PARAM_LIST is written as a list, and every other key is written as one string through
	 * setStringValueToDPVariable, which ignores keys that have no matching scalar variable.
	 */
	private void extractDataFromProps(ConfigData dynamicConfigData, Map<String, Object> propsMap) throws Exception
  {
    Set<String> keySet = propsMap.keySet();
    for (String iterKey : keySet)
    {
      // DB_TARGET_TYPE is left out of the clone configuration because executeVerb sets it on the
      // refresh configuration; DB_TARGET_NAME is not skipped, so it is written to both.
      if("DB_TARGET_TYPE".equals(iterKey))
        continue;
      
      if ("INIT_PARAM_LIST".equals(iterKey))
      {
        List<String> ipValue = (List) propsMap.get("INIT_PARAM_LIST");
        // an empty init param list is skipped, the other keys are still set
        if (ipValue != null && ipValue.size() >= 1)
          writeListToConfigData(dynamicConfigData, "INIT_PARAM_LIST", ipValue, false);
      } else
      {
        setStringValueToDPVariable(dynamicConfigData, iterKey, (String) propsMap.get(iterKey), false);
      }
    }
  }  

	@Override
  public void describeVerbUsage(PrintStream out)
	{
		out.print("\n");
		out.println(m_rb.getString("REFRESH_DATABASE_TITLE"));
		out.println(m_rb.getString("VERB_USAGE") + ":");
		out.println("\temcli db_clone_management");
		out.println("\t\t -refreshDatabase");
		out.println("\t\t\t-target_name=\"database target name\"");
		out.println("\t\t\t-target_type=\"database target type - <oracle_database | rac_database>\"");
		// clone_type is shown as optional in brackets, and validateInputs checks it only for full
		// and snap clones.
		out.println("\t\t\t[-clone_type=\"clone type - <LIVE | POINT_IN_TIME>\"]");
		out.println("\t\t\t{-input_file=\"path of the input file\" |");
		out.println("\t\t\t -print_properties=\"print properties for the input file\"}");
		out.print("\n");
		
		// The notes state the same limits that validateInputs enforces for Exadata test masters
		// and sparse clones.
		out.println("\t" + m_rb.getString("NOTE") + ":");
		out.println("\t\t 1. -refreshDatabase is applicable only for clones created using the Database Clone Management flow.");
		out.println("\t\t 2. -refreshDatabase is not supported for Exadata Test Masters and Sparse Clone databases.");
		out.print("\n");

		out.println(m_rb.getString("VERB_EXAMPLES") + ":");

		out.println("\t" + 1 + ". Print the input properties required to refresh a Test Master " + "database \"MYTEST\" with latest data:");
		out.println("\t\temcli db_clone_management -refreshDatabase -target_name=\"MYTEST\" -target_type=\"oracle_database\" -clone_type=\"LIVE\" -print_properties");
		out.print("\n");
		out.println("\t" + 2 + ". Refresh the Test Master \"MYTEST\" with latest data:");
		out.println("\t\temcli db_clone_management -refreshDatabase -target_name=\"MYTEST\" -target_type=\"oracle_database\" -clone_type=\"LIVE\" -input_file=data:/u01/inputs/tm_refresh.prop");
		out.print("\n");

		out.println("\t" + 3 + ". Print the input properties required to perform a point in time refresh on a Snap Clone \"SNAP\"");
		out.println("\t\temcli db_clone_management -refreshDatabase -target_name=\"SNAP\" -target_type=\"oracle_database\" -clone_type=\"POINT_IN_TIME\" -print_properties");
		out.print("\n");
		out.println("\t" + 4 + ". Perform a point in time refresh on the Snap Clone \"SNAP\":");
		out.println("\t\temcli db_clone_management -refreshDatabase -target_name=\"SNAP\" -target_type=\"oracle_database\" -clone_type=\"POINT_IN_TIME\" -input_file=data:/u01/inputs/snap_refresh.prop");
		out.print("\n");
	}
}
