package oracle.sysman.emo.adm.osm.util;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.JobObject;
import oracle.sysman.emo.adm.osm.CheckDGAttributes;
import oracle.sysman.emo.adm.osm.CheckDGSQLGenerator;
import oracle.sysman.emo.adm.osm.OsmConst;

/**
 * Encapsulation object for check diskgroup frame 
 */
public class CheckDiskgroupObject extends JobObject implements OsmConst
{  
  // -----------------------------------------------------------------------------


  private String m_dgName;  
  private String m_repairOption = "NOREPAIR";
  private String m_header;
  private Locale m_locale;
  private static final String ASM_SQLJOB_TYPE = "ASMSQLScript";
 
  //db host creds column names
   private static final String DB_HOST_CREDS_USER = "HostUsername";
   private static final String DB_HOST_CREDS_PASS = "HostPassword";
   //db normal creds column names
   private static final String DB_CREDS_NORMAL_ROLE = "role";
   //db OS creds column names
   private static final String DB_CREDS_PRIV_USER =  "sysDBAUserName";
   private static final String DB_CREDS_PRIV_PASS =  "sysDBAPassword";
   private static final String DB_CREDS_PRIV_ROLE =  "sysDBARole";
   private CheckDGSQLGenerator m_checkDGSQLGenerator = null;
   private EMCredsSegmentBean m_credSegmentBean;

  // -----------------------------------------------------------------------------


  public CheckDiskgroupObject(HttpServletRequest request, Locale locale, String dgName) 
  {
    m_locale = locale;
    this.setCurrentAttributes(new CheckDGAttributes());
    this.setOriginalAttributes(new CheckDGAttributes());
    ((CheckDGAttributes) this.getCurrentAttributes()).dgName = dgName;
  }

  public void setCreatingFalse()
  {
    this.setCreating(false);
  }

  public String getJobType()
  {
	  return "CHECK_DISKGROUP";
  }
  


  /**
   Not returning the EMCredsRefHolder. 
   Hence the bean has to be stored.
   */
  public void setCredsSegmentBean(EMCredsSegmentBean pBean)
  {
    m_credSegmentBean = pBean;
  }


  /**
   * Puts an error into the table if no job name is set.
   *
   * @param errors table receiving the validation errors
   */
  public void validateScheduleOptions(Hashtable errors)
  {
    java.util.ResourceBundle rb;	
  	rb = java.util.ResourceBundle.getBundle(oracle.sysman.db.rsc.schm.SchemaMsg.class.getName(), getLocale()); 
  	if((getJobName() == null) || getJobName().equals(""))
	  {
  	  errors.put("jobName", rb.getString("MSG_NO_JOB_NAME"));
  	}	  	
   
  }

  /**
   * Reads the host user name and password from the credential segment bean.
   *
   * @return user name and password, or nulls if no host credentials are set
   */
  private String[] extractCredentialsFromCredentialReference() throws EMCredentialException
  {
	  String[] lReturnCreds = new String[2];
	  EMCredentialReference credsRef = m_credSegmentBean.getCredentialReference();
	  if(credsRef != null)
	  {
		  //check type
		  EMCredential emc = credsRef.getCredential();
		  String credType = emc.getCredTypeName();
		  if(credType.equals("HostCreds"))
		  {
			  lReturnCreds[0] = new String(emc.getAttributeValue("HostUserName"));
			  lReturnCreds[1] = new String(emc.getAttributeValue(DB_HOST_CREDS_PASS));
		 } 
	  }//if creds ref is not null    
	  return lReturnCreds;	  
  }

  public Hashtable submitJob(oracle.sysman.emSDK.svlt.PageInfo pageInfo, ScheduleSegmentBean schedBean)  throws java.sql.SQLException, AdminObjectException  
  {
      Hashtable errors = new Hashtable();;
      boolean success = true;
        javax.servlet.ServletContext cxt          = pageInfo.getServletContext();
      OracleConnection repConn = null;
        oracle.sysman.emSDK.conf.ConfigManager.getInstance(cxt);
        HttpServletRequest request = pageInfo.getServletRequest();
        String jobName = getJobName();
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        String dbrole = getTargetRole();

            try 
            {
              Class.forName("oracle.jdbc.OracleDriver");
            }
            catch(ClassNotFoundException e) {System.exit(1); }
                // Get the connection.
        repConn = getRepositoryConnection(pageInfo);

              repConn.setAutoCommit(false);

            Target[] targets = null;
            targets = new Target[1];
            targets[0] = new Target(targetName, targetType);

		int param_count=7;
            Parameter[] params = new Parameter[param_count];
	    String test_sql = generateSQL();
	    if(test_sql != null && test_sql.trim().endsWith("END;"))
			test_sql = test_sql + "\n.\n run";
			
		StringBuffer test_sqlStrBuffer = new StringBuffer(test_sql);
	    
		errors = new Hashtable();
    java.util.ResourceBundle rb;
        	rb = java.util.ResourceBundle.getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName(), getLocale()); 
        
		if(test_sqlStrBuffer.length() > 4000)
		{
	    	        java.util.ResourceBundle rbSchm;
        	        rbSchm = java.util.ResourceBundle.getBundle(oracle.sysman.db.rsc.schm.SchemaMsg.class.getName(), getLocale());
			errors.put("titleText",rb.getString("SQL_ERROR"));
	    	        errors.put("mainText",rbSchm.getString("SQL_SCRIPT_LENGTH"));
	    	        success = false;

	    		return errors;
		}

	     //************************************************************
	     //Extract the Db Host credentials from the Creds Segment Bean
	     //************************************************************
	     try
	     {
	    	 extractCredentialsFromCredentialReference();
	     }
	     catch(EMCredentialException emce)
	     {
        	 errors.put(rb.getString("ERROR"),emce.getMessage());
	    	 success = false;
 	    	 return errors;
	     }
	     catch(Exception emcee)
	     {
        	 errors.put(rb.getString("ERROR"),emcee.getMessage());
	    	 success = false;
 	    	 return errors;
	     }

            params[0] = new Parameter("sql_script", test_sql);
            params[1] = new Parameter("host_credential_set_name", "DBHostCreds");

            params[2] = new Parameter("host_credential_set_target_type", targetType);

	    String role = "as " + dbrole;
            params[3] = new Parameter("db_role_suffix", role);

            params[4] = new Parameter("credential_set_name", "ASMCredsSYSDBA");

	    	    String[] cred_columns = { "sysDBAUserName", "sysDBAPassword", "sysDBARole" };
            params[5] = new Parameter("credential_columns", cred_columns);
            params[6] = new Parameter("credential_set_target_type", targetType);

        String submitTask = getJobName();
        String submitTaskDesc = getJobDescription();
        String id[] = new String[2];
        Schedule schedule = oracle.sysman.emSDK.job.ui.JobUIUtil.getSchedule(schedBean);
        try
        {
          id = runJob(repConn, submitTask, ASM_SQLJOB_TYPE, params, targets, request.getParameter("target"), request.getParameter("type"), schedule);
        }
        catch(Exception efe)
        {
       	  efe.printStackTrace();
          errors.put(rb.getString("ERROR"), efe.getMessage());
          success = false;
          return errors;
        }

        setJobId(id[0]);
        setExecId(id[1]);
        repConn.commit();

      return errors;      

  }
  

  private EMCredentialReference getDbHostCredentialReference() throws Exception 
{

	//1) Get Credential Reference from Credential Segment Bean
	EMCredentialReference credRef = m_credSegmentBean.getCredentialReference();
	//Save a new credential to the Credstore and put it back into the bean
	if(credRef != null && (credRef.getReferenceGuid() == null || credRef.getReferenceGuid().equals("")))
	{
		saveCredentialReference(credRef, m_credSegmentBean);
	}
	return credRef;
}
/**
 * Obtain the credential reference object i.e connection guid for database
 * @param targetName
 * @param targetType
 * @return
 * @throws Exception
 */
private EMCredentialReference getDbCredentialReference(String targetName, String targetType) throws Exception
{
	EMCredentialReference credRef;
	//1) Access target connection and get connection and CredRef
	EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
	EMTargetConnection targetConn = secContext.getTargetConnection(targetName, targetType);

	EMConnection emConn = (EMConnection)targetConn.getConnection();
 	DBMetaConnection metaConn = (DBMetaConnection)targetConn;
	credRef = metaConn.getCredentialReference();

	
	//If new Cred and if NOT saved in Cred store
	if(credRef != null && (credRef.getReferenceGuid() == null || credRef.getReferenceGuid().equals("")))
	{
		//2) Rename the credential to ASMNC_target_timestamp
		EMCredentialInfo lCredInfo = ((EMCredentialReferenceForNewCred)credRef).getCredentialInfo();
		if(lCredInfo != null)
		{
			String lStrippedTargetName = targetName.replaceAll("[+]","_");
			lCredInfo.setCredName("ASMNC_" + lStrippedTargetName + "_" + System.currentTimeMillis());
		}
		saveCredentialReference(credRef, null);
	}//if credRef is NEW
	return credRef;
}

private void saveCredentialReference(EMCredentialReference pRef, EMCredsSegmentBean pBean) throws Exception
{
	try
	{
		EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
		Connection conn = EMSecurityContext.getConnection();
		EMCredentialService cs = EMSecurityContext.getCredentialService();
		cs.saveCredentialReference(conn, pRef);
		if(pBean != null)
			pBean.setCredentialReference(pRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
	}
	catch(Exception eee)
	{
		System.out.println("Cannot be saved");
		eee.printStackTrace();
		throw eee;
	}
}

  
     /**
     *
     * @param repConn - repository connection
     * @param pJobName - job name
     * @param pJobType - job type name
     * @param params - job parameters
     * @param targets - job targets
     * @param targetName - target name
     * @param targetType - target type
     * @param schedule - job schedule
     * @return job ID and execution ID
     */
    private String[] runJob(OracleConnection repConn, String pJobName, String pJobType, oracle.sysman.emSDK.job.dtd.Parameter[] params, Target[] targets, String targetName, String targetType, Schedule schedule) throws Exception 
    {
	    
       EMCredentialReference lDbCredsRef = getDbCredentialReference(targetName, targetType);
       EMCredentialReference lHostCredsRef = getDbHostCredentialReference();


        String usageDbCreds = "defaultDBCred";
        String usageDbHostCreds = "defaultHostCred";	

        //create Job
        Job newJob = Job.createForNew(pJobName, pJobType, "");
        newJob.setTargetType("osm_instance");
        ArrayList paramsList = new ArrayList();
        for (int pp = 0; pp < params.length; pp++)
        {
          paramsList.add(params[pp]);
        }
        newJob.addVariables(paramsList);
        newJob.setSchedule(schedule);
        CredentialData lCredData = new CredentialData();


	
        //add targets (targets list)
        for (int tt = 0; tt < targets.length; tt++)
        {
          newJob.addTarget(targets[tt]);
	     	 lCredData.addCredential(targets[tt], usageDbHostCreds, lHostCredsRef);
	     	 lCredData.addCredential(targets[tt], usageDbCreds, lDbCredsRef);
         }//for(targets)
          newJob.addJobCredentials(lCredData);
          

        //submit job
        try
        {
          JobManager.instance().submitJob(repConn, newJob); 
        }
        catch(Exception je)
        {
       	  je.printStackTrace();
          throw je;
        }
        String id[] = new String[2];
        id[0] = newJob.getJobId();
        id[1] = newJob.getExecutionId();
        return id;
    }//runJob


 private String generateSQL() 
  {//start generateSQL
    Vector sqlList = this.getSqlList();
    StringBuffer sqlScript = new StringBuffer();
    Iterator iter = sqlList.iterator();
    while (iter.hasNext()) 
    {//start with while
      String sql = (String)iter.next();
      sqlScript.append("\n" + sql);
      if((sql != null) && !sql.trim().endsWith(";") )  //Add then only when not present already.
	      sqlScript.append(";");
    }//end while
    return sqlScript.toString();
  }//end generateSQL

// -----------------------------------------------------------------------------

  /**
   *
   * @return the CheckDGSQLGenerator object. Currently the object is created
   *         only when the first time the method is called.
   */
  public EMObjectSQLGenerator getSQLGenerator()
  {
    if (m_checkDGSQLGenerator == null)
    {
      m_checkDGSQLGenerator = new CheckDGSQLGenerator();
    }
    return m_checkDGSQLGenerator;
  }

  /**
   * Required method to be overridden in AdminObject
   * @return null
   */
  public EMObjectInitializer getInitializer()
  {
    return null;
  }

  public void initializeAll()
    throws AdminObjectException
  {
  }
  
  // -----------------------------------------------------------------------------

 public String getDiskgroupName()
  {
    return ((CheckDGAttributes) this.getCurrentAttributes()).dgName;    
  }

 public void setDiskgroupName(String dgName)
  {
    ((CheckDGAttributes) this.getCurrentAttributes()).dgName = dgName;
  }

  /**
   * Method to set repair option
   *
   * @return void
   */
  public void setOption(String option)
  {
   ((CheckDGAttributes) this.getCurrentAttributes()).repairOption = option;    
  }

  /**
   * Method to get option
   *
   * @return String
   */

  public String getOption()
  {
   return ((CheckDGAttributes) this.getCurrentAttributes()).repairOption;
  }

  /**
   * Method to set header
   *
   * @return void
   */
  public void setHeader(String header)
  {
	  m_header = header;
  }

  /** 
   * Method to get header
   *
   * @return String
   */
  public String getHeader()
  {
    return m_header;
  }

  /** 
   * Method to get getJobInstruction
   *
   * @return String
   */
  public String getJobInstructions()  
  {
      java.util.ResourceBundle osmrb;
      osmrb = java.util.ResourceBundle.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(), m_locale);
      return osmrb.getString("CHECK_JOB_INSTR");

  }


    //Database credentials are not shown for this job.
   public boolean getShowDBCreds()
    {
      return false;
    }//getShowDBCreds

}//end class
