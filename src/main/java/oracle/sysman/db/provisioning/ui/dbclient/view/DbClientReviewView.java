/*
 * Builds the data for a review page of a DB client provisioning flow by reading procedure runtime
 * variables through the review state held by the session's train bean. The constructor runs once
 * per instance. It splits the per-host comma-separated variables and resolves each host's install
 * and root credential names through the EM credential service. It then collects one
 * DbClientHostBean per destination host and resolves the reference host credential name. Most
 * other getters read their runtime variable afresh on each call through
 * readValueFromProvRuntimeBean; the host list and reference credential name return values fixed by
 * the constructor.
 */
package oracle.sysman.db.provisioning.ui.dbclient.view;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.dbclient.beans.DbClientHostBean;
import oracle.sysman.db.provisioning.model.dbclient.states.DbClientReviewState;
import oracle.sysman.db.provisioning.ui.dbclient.DbClientUiUtil;
import oracle.sysman.db.provisioning.ui.dbclient.train.DbClientTrainViewBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class DbClientReviewView
{
	/**
	 * Train wrapper bean
	 */
	private DbClientTrainViewBean	m_trainBean			= null;
	/**
	 * Review state custom object
	 */
	private DbClientReviewState		m_reviewState		= null;
	/**
	 * Replaced in the constructor by the list built there, so after construction it holds one bean
	 * per destination host in DEST_TARGET_LIST order.
	 */
	private List<DbClientHostBean>	  hostDetailReviewList = new ArrayList<DbClientHostBean>();
	private static final Logger		   s_logger				= Logger.getLogger(DbClientSrcDestView.class);

	private String 		refCredName  ="";
	private boolean     useSwlib     = true;
	private boolean     useRefHome   = false;
	
	/**
	 * constructor
	 * 
	 */
	public DbClientReviewView()
	{
		// Every runtime-variable read below goes through m_reviewState, so the constructor depends
		// on a train bean being found here with its review state set.
		m_trainBean = (DbClientTrainViewBean) DbProvCommonUIUtil
				.getEMObject("trainBean", true);

		if (m_trainBean != null)
		{
			m_reviewState = m_trainBean.getReviewState();
		}
		
		EMSecurityContext sc = null;
		EMCredentialService cs = null;

		sc = EMSecurityContext.getSecurityContext();
		EMSecurityContext context = sc;
		cs = EMSecurityContext.getCredentialService();
 
		// Decides how INSTALL_USERS and ROOT_USERS entries are read: with PREF_CREDENTIAL they are
		// taken as credential names directly, otherwise each entry is a reference key looked up in
		// the credential service.
		String credOption = readValueFromProvRuntimeBean("CRED_OPTION", true);
		
		// per-host values are stored as comma-separated lists in the same order
		List<DbClientHostBean> hostDetailReviewList = new ArrayList<DbClientHostBean>();
		// Values are matched across lists by position. For hosts "h1,h2" and homes "/a,/b", h2
		// gets /b. A shorter base, home, work or host credential list throws
		// ArrayIndexOutOfBoundsException.
		String hosts[] = getInstallHosts().split(",");
		String base[] = getOraBase().split(",");
		String home[] = getOraHome().split(",");
		String work[] = getWorkDir().split(",");
		
		String hostcred[] = getHostCreds().split(",");
		String rootCreds = getRootCreds();
		// ROOT_USERS may be absent; a null value becomes an empty array, and every host then gets
		// an empty root credential name.
		String rootcred[] = rootCreds == null ? new String[0] : rootCreds.split(",");
		
		for(int i=0; i<= hosts.length-1;i++)
		{
			DbClientHostBean reviewBean = new DbClientHostBean(hosts[i]);
			reviewBean.setOracleBase(base[i]);
			reviewBean.setOracleHome(home[i]);
			reviewBean.setWorkDir(work[i]);
			String rootCredName ="";
			String credName ="";
			try 
			{
			
			if (credOption.equals("PREF_CREDENTIAL"))
			{
			   credName = hostcred[i];
			}
			else
			{
				EMCredentialReferenceForCredName credRef = (EMCredentialReferenceForCredName)cs.getCredentialReference(hostcred[i]);
				credName = credRef.getCredName();
			}
			}
			catch(EMCredentialException e)
			{
				// On a failed lookup credName stays empty and the host is still added, so one bad
				// reference leaves a blank name instead of dropping the host.
				s_logger.severe("Could not find cred name for host " + hosts[i], e);
			}
			try
			{
		
			
			   if (credOption.equals("PREF_CREDENTIAL"))
			   {
				   // Hosts past the end of the root list get an empty name; hosts h1,h2 with
				   // ROOT_USERS r1 give h2 an empty root credential.
				   rootCredName = i < rootcred.length ? rootcred[i] : "";
			   }
			   else if (i < rootcred.length && !rootcred[i].isEmpty())
				{
					// Resolved in its own try block, so a failed host credential lookup does not
					// skip it.
					EMCredentialReferenceForCredName rootCredRef = (EMCredentialReferenceForCredName)cs.getCredentialReference(rootcred[i]);
					rootCredName = rootCredRef.getCredName();
				}
			
			}
			catch(EMCredentialException e)
			{
				s_logger.severe("Could not find root cred name for host " + hosts[i], e);
			}
			
			reviewBean.setSelectedNamedCred(credName);
			reviewBean.setSelectedRootNamedCred(rootCredName);
			hostDetailReviewList.add(reviewBean);
			// Called on each pass with the same local list, so the field ends up pointing at the
			// list being filled.
			SetHostDetailReviewList(hostDetailReviewList);
			
		}
        
		// Only a non-empty REF_HOST_CRED is resolved; otherwise, or when the lookup fails,
		// refCredName keeps its empty default.
		String refCredGuid = readValueFromProvRuntimeBean("REF_HOST_CRED", true); 
		
		if(refCredGuid != null && !refCredGuid.isEmpty())
		{
		  try
		  {
		
		     EMCredentialReference credRef = cs.getCredentialReference(refCredGuid);
		     refCredName = ConfigUtil.getCredName(credRef);
		   }
		   catch(EMCredentialException e)
		   {
			   s_logger.severe("Could not find cred name " + e.getMessage(), e);
		   }

		}

	}

	/**
	 * Getter method to get the Review state object custom object
	 * 
	 * @return DbClientReviewState
	 */
	public DbClientReviewState getReviewState()
	{
		return m_reviewState;
	}
	
	/**
	 * Recomputed from SOURCE_TYPE on each call; the match ignores case, so software_library also
	 * counts, and a null value gives false.
	 */
	public boolean getUseSwlib()
	{
		String srcType = readValueFromProvRuntimeBean("SOURCE_TYPE", true);
		
		if ( srcType!= null  && srcType.equalsIgnoreCase("SOFTWARE_LIBRARY"))
		{
			return true;
		}
		else
			return false;
	}
	
	/**
	 * Same test as getUseSwlib against INSTALLED_HOME, so at most one of the two is true for a
	 * given SOURCE_TYPE.
	 */
	public boolean getUseRefHome()
	{
		String srcType = readValueFromProvRuntimeBean("SOURCE_TYPE", true);
		
		if ( srcType!= null  && srcType.equalsIgnoreCase("INSTALLED_HOME"))
		{
			return true;
		}
		else
			return false;
	}
	
	public String getRefHomeLoc()
	{
		
		// Like the getters below, passes mandatory true, so an unset variable comes back as null
		// or empty, not as the NOT_SPECIFIED text.
		return readValueFromProvRuntimeBean("SOURCE_DBCLIENT_HOME_LOC", true);
	}
	
    public String getRefHostName()
    {
    	return readValueFromProvRuntimeBean("REF_HOST_NAME", true);
    }
    
    public String getRefCredName()
    {
    	
    	return refCredName;
    }
    
    public String getRefWorkDir()
    {
    	return readValueFromProvRuntimeBean("REF_WORK_DIR_LOC", true);
    }
    
    public String getRefExclude()
    {
    	return readValueFromProvRuntimeBean("FILE_EXCLUDE_PATTERN", true);
    }
    
    public String getSoftwareSrcComp()
    {
    	return readValueFromProvRuntimeBean("DBCLIENT_COMPONENT", true);
    }
    
    public String getSoftwareSrcCompVersion()
    {
    	return readValueFromProvRuntimeBean("PRODUCT_VERSION", true);
    }
    
    public String getWorkDir()
    {
    	return readValueFromProvRuntimeBean("WORK_DIR_LOCS", true);
    }
    
    public String getOraBase()
    {
    	return readValueFromProvRuntimeBean("ORACLE_HOME_BASE_LOCS", true);
    }
    
    public String getOraHome()
    {
    	return readValueFromProvRuntimeBean("DB_ORACLE_HOME_LOCATIONS", true);
    }
    
    public String getInstallHosts()
    {
    	return readValueFromProvRuntimeBean("DEST_TARGET_LIST", true);
    }
    
    public String getHostCreds()
    {
    	return readValueFromProvRuntimeBean("INSTALL_USERS", true);
    }
    
    public String getRootCreds()
    {
    	return readValueFromProvRuntimeBean("ROOT_USERS", true);
    }
    
    public String getScheduleDetails()
    {
    	// Reads the Schedule stored on the runtime bean as a custom attribute, not as a string
    	// variable.
    	Schedule cloneSchedule = 
				(Schedule) m_reviewState.getProvRuntimeBean().getCustomAttribute("DBClIENT_SCHEDULE");
    	
    	// A frequency code of 0 shows the immediate-run text; any other code shows the start time
    	// in the yyyy-mm-dd hh:mm:ss.fffffffff form of Timestamp.toString, or the later text when
    	// no start time is set.
    	if(cloneSchedule.getFrequencyCode() == 0)
    	{
    	  return DbClientUiUtil.getResourceString("REVIEW_IMMEDIATELY");
    	}
    	else
    	{
    	Timestamp t = cloneSchedule.getStartTime(); 	
    	if(t != null)
    	{
    		return t.toString();
    	}
    	else
    	{
    		return DbClientUiUtil.getResourceString("REVIEW_LATER");
    	}
    	}
    }

	/**
	 * helper method to read the value from procedure bean
	 * 
	 * @param variable
	 * @param mandatory
	 * @return String
	 */
	private String readValueFromProvRuntimeBean(String variable,
			boolean mandatory)
	{
		// Returns null when the variable is missing: the exception is logged and swallowed, so
		// callers see null rather than an error.
		String value = null;
		try
		{
			value = m_reviewState.getProvRuntimeBean().getStringValue(variable);
		}
		catch (ProcedureVariableNotFoundException e)
		{
			s_logger.severe("Could not read the value of " + variable + ": "
					+ e.getMessage(), e);
		}

		// Only optional reads get the NOT_SPECIFIED placeholder for null or empty values; every
		// call in this class passes true, so none is substituted here.
		if (!mandatory && DbProvCommonUtil.isNullOrEmpty(value))
		{
			value = DbClientUiUtil.getResourceString("NOT_SPECIFIED");
		}

		return value;
	}
	
	public List<DbClientHostBean> getHostDetailReviewList()
	{
		return hostDetailReviewList;
	}

	/**
	 * Stores the given list itself, not a copy, so later changes by the caller show through
	 * getHostDetailReviewList.
	 */
	public void SetHostDetailReviewList(List<DbClientHostBean> hostDetailReviewList)
	{
		this.hostDetailReviewList = hostDetailReviewList;
	}
	
}
