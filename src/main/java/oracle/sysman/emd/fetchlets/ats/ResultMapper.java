package oracle.sysman.emd.fetchlets.ats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

/**
 * This class will take as input user defined kpis as HashMap and extract 
 * transaction and step level data.
 *   
 */
public class ResultMapper 
{
	
	/** Transaction  Total time */  
	public static final String TOTAL_TIME = "total_time";
	
	/** Transaction  DNS Lookup time */
	public static final String DNS_LOOKUP_TIME = "dns_lookup_time";
	
	/** Transaction Connection time */
	public static final String CONNECT_TIME = "connect_time";
	
	/** Transaction  First byte time */
	public static final String FIRST_BYTE_TIME = "first_byte_time";
	
	/** Transaction Body Download time */
	public static final String BODY_DOWNLOAD_TIME = "body_download_time";
	
	/** Transaction Forms total time */
	public static final String FORMS_TOTAL_TIME = "forms_total_time";
	
	/** Transaction Forms server time */
	public static final String FORMS_SERVER_TIME = "forms_server_time";
	
	/** Transaction Forms  db time */
	public static final String FORMS_DB_TIME = "forms_db_time";
	
	/** Transactionerror description */
	public static final String ERROR_DESCRIPTION = "error_description";
	
	/** Transaction step name  */
	public static final String STEP_NAME = "step_name";
	
	/** Transaction step name separator*/
	public static final String STEP_NAME_SEPARATOR =  ":#-";
	
	/** Transaction step name special character*/
	public static final String STEP_NAME_SPECIAL_CHAR = "?";
	
	
	//page is the key from ATS that corresponds to page
	/** Granularity setting from ATS for page level monitoring */
	public static final String PAGE = "page";
	
	//granularity options supported
	private static final String ROW_TYPE_TXN = "transaction";
	private static final String ROW_TYPE_PAGE = "page";
	
	/**
	 * This map holds a "transaction" map and a "page" list of per-step maps. Accessors create
	 * either one on first read when it is missing.
	 */
	private HashMap<String, Object> m_resultObj = null;

	private static final Logger s_log = LoggerFactory.getLogger(ResultMapper.class);
	
	/**
	 * Class constructor
	 * @param obj HashMap returned by ATS
	 * @param granularity the granularity setting from UI. If granularity is page , remove duplicate step
	 * @param stepNames the step names passed from OMS, separated by STEP_NAME_SEPARATOR
	 */
	public ResultMapper(Object obj,String granularity,String stepNames) 
	{
		if(obj instanceof HashMap) 
		{
			// This is an unchecked cast; the values are only cast to their types when they are
			// read later.
			m_resultObj = (HashMap<String, Object>) obj;
			// Step filtering and de-duplication happen only at page granularity when step data is
			// present; otherwise the ATS data is kept as given.
			if(ROW_TYPE_PAGE.equals(granularity) && m_resultObj.get(PAGE) != null )
			{
				debug("Start processing step data returned from ATS"); 
				debug("stepNames passed from OMS >>" + stepNames);
				Set<String> stepNameSet= getStepsAsSet(stepNames);
				List<HashMap<String, Object>> stepLevelData = getUniqueStepData( (List<HashMap<String, Object>>) m_resultObj.get(PAGE),stepNameSet);
				// The filtered list replaces the original under the same key, so later step
				// indexes refer to the de-duplicated list.
				m_resultObj.put(PAGE, stepLevelData) ;
			}
			debug(this.toString());
			return;
		}
		else
			throw new IllegalArgumentException("obj returned by ATS is not of type HashMap");
	}
	/**
	 * Creates a mapper with empty result data
	 */
	public ResultMapper()
	{
		m_resultObj = new HashMap<String, Object>();
		return;
	}
	/**
	 * @return the transaction data stored as a HashMap
	 */
	private HashMap<String, Object> getTransactionData()
	{
		Object data = m_resultObj.get(ROW_TYPE_TXN);
		HashMap<String, Object> txnLevelData;
		if(data == null)
		{
			data = new HashMap<String, Object>();
			m_resultObj.put(ROW_TYPE_TXN, data);
		}
		txnLevelData = (HashMap<String, Object>) data;
		return txnLevelData;
	}
	/**
	 * @return txn total time 
	 */
	public long getTxnTotalTime()
	{
		Object value = getTransactionData().get(TOTAL_TIME);
		return getLongValue(value);
	}
	/**
	 * @return txn dns lookup time 
	 */
	public long getTxnDnsTime()
	{
		Object value = getTransactionData().get(DNS_LOOKUP_TIME);
		return getLongValue(value);
	}
	/**
	 * @return txn connect time 
	 */
	public long getTxnConnectTime()
	{
		Object value = getTransactionData().get(CONNECT_TIME);
		return getLongValue(value);
	}
	/**
	* @return txn first byte time 
	*/
	public long getTxnFirstByteTime()
	{
		Object value = getTransactionData().get(FIRST_BYTE_TIME);
		return getLongValue(value);
	}
	/**
	* @return txn body download time 
	*/
	public long getTxnBodyDownloadTime()
	{
		Object value = getTransactionData().get(BODY_DOWNLOAD_TIME);
		return getLongValue(value);
	}
	/**
	 * @return txn Forms total time 
	 */
	public long getTxnFormsTotalTime()
	{
		Object value = getTransactionData().get(FORMS_TOTAL_TIME);
		return getLongValue(value);
	}
	/**
	 * @return txn Forms server time 
	 */
	public long getTxnFormsServerTime()
	{
		Object value = getTransactionData().get(FORMS_SERVER_TIME);
		return getLongValue(value);
	}
	/**
	 * @return txn Forms db time 
	 */
	public long getTxnFormsDBTime()
	{
		Object value = getTransactionData().get(FORMS_DB_TIME);
		return getLongValue(value);
	}
	/**
	 * @return txn error if any 
	 */
	public String getTxnError()
	{
		Object value = getTransactionData().get(ERROR_DESCRIPTION);
		if(value != null)
			return value.toString();
		return null;
	}
	/**
	 * @return step data stored as a list of HashMaps, one per step
	 */
	private List<HashMap<String, Object>> getStepData()
	{
		Object data = m_resultObj.get(PAGE);
		List<HashMap<String, Object>> stepLevelData;
		if(data == null)
		{
			data = new ArrayList<HashMap<String,Object>>();
			m_resultObj.put(PAGE, data);
		}
		stepLevelData = (List<HashMap<String, Object>>) data;
		return stepLevelData;
	}

	/**
	 * @return step array list 
	 */
	private List<HashMap<String, Object>> getUniqueStepData(List<HashMap<String, Object>> data, Set stepNames)
	{
		List<HashMap<String, Object>> stepLevelData = new ArrayList<HashMap<String, Object>>();
		
		for (int i = 0; i < data.size(); ++i)
		{
			debug("Step Name from ATS:" + data.get(i).get(STEP_NAME));
			
			// When OMS sends a step list, names must match exactly, with no '?' trimming; without
			// a list, names are trimmed in place, which changes the caller's map.
			if(stepNames != null )
			{ 
				debug("Step Name passed from OMS.Pick only those steps which are present in the list passed from OMS");
				if( !isValidStep(stepNames,data.get(i)) ) 
				{
					debug("Step" + data.get(i).get(STEP_NAME) + " is not in the list passed from OMS. skipping it");
					continue;
				}
			}
			else 
			{
				debug("Step Name not passed from OMS.Pick  the step from ATS removing the string after ? character");
				correctStepName( data.get(i));
			}
			
			debug("Check for duplicate step");
			// Only the first step with a given name is kept, so later duplicates are dropped
			// whatever their timings.
			if (!isStepPresent(stepLevelData, data.get(i))) 
			{
				debug("Step: " + data.get(i).get(STEP_NAME)  + " is not duplicate. Add it in final step list"); 
				stepLevelData.add(data.get(i));
			}
		}
		
		return stepLevelData;
	}
	
	/**
	 *  @return true if the step name is already present in the step list
	 */
	
	private boolean isStepPresent(List<HashMap<String, Object>> stepLevelData, HashMap<String, Object> step) 
	{
		for (int i = 0; i < stepLevelData.size(); ++i)
		{
			// A step with no name throws NullPointerException here.
			if (((String)step.get(STEP_NAME)).equals(stepLevelData.get(i).get(STEP_NAME))) 
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * @return step array list size 
	 */
	public int getStepSize() 
	{
		// getStepData never returns null, because it creates the list when it is missing.
		if(getStepData() == null)
			return 0;
		else
			return getStepData().size();
	}
	
	/**
	 * @return  step name
	 */
	public String getStepName(int i)
	{
		// There is no bounds check, so an index outside 0 to getStepSize()-1 throws.
		return (String) getStepData().get(i).get(STEP_NAME);
	}
	
	
	/**
	 * @return step total time 
	 */
	public long getStepTotalTime(int i)
	{
		Object value =getStepData().get(i).get(TOTAL_TIME);
		return getLongValue(value);
	}
	/**
	 * @return step dns lookup time 
	 */
	public long getStepDnsTime(int i)
	{
		Object value =getStepData().get(i).get(DNS_LOOKUP_TIME);
		return getLongValue(value);
	}
	/**
	 * @return step connect time 
	 */
	public long getStepConnectTime(int i)
	{
		Object value =getStepData().get(i).get(CONNECT_TIME);
		return getLongValue(value);
	}
	/**
	 * @return step first byte time 
	 */
	public long getStepFirstByteTime(int i)
	{
		Object value =getStepData().get(i).get(FIRST_BYTE_TIME);
		return getLongValue(value);
	}
	/**
	 * @return step body download time 
	 */
	public long getStepBodyDownloadTime(int i)
	{
		Object value =getStepData().get(i).get(BODY_DOWNLOAD_TIME);
		return getLongValue(value);
	}
	/**
	 * @return step Forms total time 
	 */
	public long getStepFormsTotalTime(int i)
	{
		Object value =getStepData().get(i).get(FORMS_TOTAL_TIME);
		return getLongValue(value);
	}
	/**
	 * @return step Forms server time 
	 */
	public long getStepFormsServerTime(int i)
	{
		Object value =getStepData().get(i).get(FORMS_SERVER_TIME);
		return getLongValue(value);
	}
	/**
	 * @return step Forms db time 
	 */
	public long getStepFormsDBTime(int i)
	{
		Object value = getStepData().get(i).get(FORMS_DB_TIME);
		return getLongValue(value);
	}
	/**
	 * @return error if any 
	 */
	public String getStepError(int i)
	{
		Object value =getStepData().get(i).get(ERROR_DESCRIPTION);
		if(value != null)
			return value.toString();
		return null;
	}
	/**
	 * @return data after type conversion. 
	 */
	private long getLongValue(Object obj)
	{
		long safeResult = 0;
		if(obj == null )
			return safeResult;
		// Only Long values are read. Integer, String or other numeric types come back as 0, the
		// same as a missing value.
		if(obj instanceof Long)
		{
			return ((Long)obj).longValue();
		}
		//any other type yields zero
		return safeResult;
	}
	
	/**
	 * 
	 * @param data HashMap fetched by the UserDefinedExtension using OMS properties
	 */
	public void putTransactionData(HashMap<String, Object> data)
	{
		if(data == null)
		{
			throw new NullPointerException("data is null");
		}
		if(m_resultObj == null)
		{
			m_resultObj = new HashMap<String, Object>();
		}
		m_resultObj.put(ROW_TYPE_TXN, data);
	}
	
	/**
	 * 
	 * @param data Hashmap for each step fetched by the UserDefinedExtension using OMS properties
	 */
	
	public void putStepData(HashMap<String, Object> data)
	{
		if(data == null)
		{
			throw new NullPointerException("data is null");
		}
		if(m_resultObj == null)
		{
			m_resultObj = new HashMap<String, Object>();
		}
		// Steps are appended in call order, and that order sets their index.
		getStepData().add(data);
	}
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		// Building this string creates empty transaction and step entries in the result map when
		// they are missing.
		Object newLine = System.getProperty("line.separator");
		sb.append(super.toString()).append(newLine);
		sb.append("-------------").append(newLine);
		sb.append("Transaction").append(newLine);
		sb.append("-------------").append(newLine);
		sb.append(TOTAL_TIME).append(",");
		sb.append(DNS_LOOKUP_TIME).append(",");
		sb.append(CONNECT_TIME).append(",");
		sb.append(FIRST_BYTE_TIME).append(",");
		sb.append(BODY_DOWNLOAD_TIME).append(",");
		sb.append(FORMS_TOTAL_TIME).append(",");
		sb.append(FORMS_SERVER_TIME).append(",");
		sb.append(FORMS_DB_TIME).append(",");
		sb.append(ERROR_DESCRIPTION).append(newLine);
		sb.append(getTxnTotalTime()).append(",");
		sb.append(getTxnDnsTime()).append(",");
		sb.append(getTxnConnectTime()).append(",");
		sb.append(getTxnFirstByteTime()).append(",");
		sb.append(getTxnBodyDownloadTime()).append(",");
		sb.append(getTxnFormsTotalTime()).append(",");
		sb.append(getTxnFormsServerTime()).append(",");
		sb.append(getTxnFormsDBTime()).append(",");
		sb.append(getTxnError());
		sb.append(newLine);
		sb.append("-------------").append(newLine);
		sb.append("Step Level").append(newLine);
		sb.append("-------------").append(newLine);
		sb.append(TOTAL_TIME).append(",");
		sb.append(DNS_LOOKUP_TIME).append(",");
		sb.append(CONNECT_TIME).append(",");
		sb.append(FIRST_BYTE_TIME).append(",");
		sb.append(BODY_DOWNLOAD_TIME).append(",");
		sb.append(FORMS_TOTAL_TIME).append(",");
		sb.append(FORMS_SERVER_TIME).append(",");
		sb.append(FORMS_DB_TIME).append(",");
		sb.append(ERROR_DESCRIPTION).append(",");
		sb.append(STEP_NAME).append(newLine);
		for (int i=0; i < getStepSize(); ++i)
		{
			sb.append(getStepTotalTime(i)).append(",");
			sb.append(getStepDnsTime(i)).append(",");
			sb.append(getStepConnectTime(i)).append(",");
			sb.append(getStepFirstByteTime(i)).append(",");
			sb.append(getStepBodyDownloadTime(i)).append(",");
			sb.append(getStepFormsTotalTime(i)).append(",");
			sb.append(getStepFormsServerTime(i)).append(",");
			sb.append(getStepFormsDBTime(i)).append(",");
			sb.append(getStepError(i)).append(",");
			sb.append(getStepName(i)).append(newLine);
		}
		return sb.toString();
	}
	
	/**
	 * 
	 * debug log library 
	 */
	private void debug(String str){
		if(s_log.isDebugEnabled()){
			s_log.debug(str);
		}
	}
	
	/**
	 * 
	 * @return the Map object containing the entire data returned from ATS
	 */
	public HashMap<String, Object> getResultObj(){
		return m_resultObj;
	}
	/**
	 * Convert the step string passed on by OMS to a Set
	 * @param stepNames, the unique list of steps from all the open kpis
	 */
	private Set<String> getStepsAsSet(String stepNames) {
		Set<String> kpis = null;
		
		if ( stepNames != null && stepNames.length() != 0) 
		{
			// split takes a regex, but ":#-" holds no regex metacharacters, so it splits
			// literally. Empty or null input gives null, which means no filtering.
			String[] strStepNames = stepNames.split(STEP_NAME_SEPARATOR) ; 
			kpis = new HashSet<String>(Arrays.asList(strStepNames));
		}
		
		return kpis;
	}
	
	/*
	 * True if a step returned by ATS is also present in the list of steps passed from OMS
	 */
	private boolean isValidStep(Set stepNames,HashMap<String, Object> step)
	{		
		String stepName = (String)step.get(STEP_NAME);	 
		if ( stepNames.contains(stepName)) 
			return true;
		else
			return false;
	}
	
	/*
	 * Correct an invalid step name
	 *  invalid step name method_api_v1_tenants?command=revokeAuthToken
	 *  valid step name method_api_v1_tenants
	 */
	private void correctStepName(HashMap<String, Object> step)
	{
		String correctedStepName = null;
		int index;
		String stepName = (String)step.get(STEP_NAME);
		if (stepName != null ) 
		{
			index = stepName.indexOf(STEP_NAME_SPECIAL_CHAR);
			if(index != -1)
			{
				debug("Step Name contains ? ");
				// The name is cut at the first '?'. For example, "a?x?y" becomes
				// "a".
				correctedStepName = stepName.substring(0,index);
				debug("Corrected Step Name is :" + correctedStepName);
				step.put(STEP_NAME, correctedStepName);
			}
			// This debug message is logged even after a correction has been made.
			debug("Step Name does not  contain ? . Correction not needed ");
		}
		
		return ;
		
	}
}
