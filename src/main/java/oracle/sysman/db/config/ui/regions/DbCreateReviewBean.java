/*
 * Backs a read-only review page for database creation by turning the current ConfigData into
 * display strings, flags and small row objects for the page to bind to. Every getter first
 * resolves ConfigData from the ADF page flow scope and then reads named scalar variables through
 * getScalarValue. Per-host values come instead from the Target entries of a host target list.
 * Blank values mostly become null, or a localized default from the message bundle loaded at
 * construction. When EMBEDDED_MODE is "Y", host lookups switch to a parallel set of names prefixed
 * with P_ or pseudo. Only the bundle and the last resolved ConfigData are kept in fields, so each
 * getter reflects the scope's data at the moment it runs.
 */
package oracle.sysman.db.config.ui.regions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.db.config.ui.emdbc.HostDetail;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbCreateReviewBean
{
	/**
	 * Source of the localized fallback and display texts, such as DEFAULT,
	 * DBFILE_LOC_FROM_TEMPLATE and the DATABASE_CONFIG_* keys read by the getters below.
	 */
	ResourceBundle m_configBundle = null;
	
    
    /**
     * The log.
     */
    private static final Logger s_log = Logger.getLogger(
            DbCreateReviewBean.class);

    /**
     * The configuration data. This is what this bean is mapped to.
     */
    private ConfigData configData;

    /**
     * The task flow id for the sub flow.
     */
    private String taskFlowId = "/WEB-INF/db/config/db-config-emdbc-review-task-flow.xml#db-config-emdbc-review-task-flow";

    /**
     * The maximum length allowed for a database name.
     */
    private static final int MAX_LENGTH_OF_DB_NAME = 8;

    /**
     * Loads the message bundle for the client locale.
     */
    public DbCreateReviewBean()
    {
    	if (m_configBundle == null)
    	 {
    	   // The bundle follows the client locale at the moment the bean is built, so a later
    	   // locale change does not reach this instance.
    	   m_configBundle = ResourceBundle.getBundle(
    	                            "oracle.sysman.db.config.ui.DbConfigUiMsg",
    	                             NLSUtil.getClientLocale());
    	 }
    }
    
    public ResourceBundle getConfigBundle()
    {
    	return m_configBundle;
    }    

    public void setConfigData(ConfigData configData)
    {
        this.configData = configData;
    }

    /**
     * @return the config data resolved from the page flow scope (may be null)
     */
    public ConfigData getConfigData()
    {
    	// Each call overwrites whatever setConfigData stored with the object found under
    	// pageFlowScope.dbCreateReviewPM.configData. Once any getter runs, the setter's value is
    	// gone, and a missing scope entry makes every reader see null.
    	configData = (ConfigData) AdfUtil.resolveVariable(
                "pageFlowScope.dbCreateReviewPM.configData");
        return configData;
    }

    public TaskFlowId getTaskFlowId()
    {
        // Parsed again on every call from the document path and the flow id after the # sign.
        return TaskFlowId.parse(taskFlowId);
    }

    /**
     * Extracts the value as String for a scalar/simple property hanging off the
     * configuration data.
     * @param cd the configuration data
     * @param varName the variable name
     * @return the value as a string, null if the variable does not exist or if
     *         the variable doesn't have an assigned value. Any problems during
     *         extraction are simply logged at WARNING level and the method will
     *         return null
     */
    public String getScalarValue(ConfigData cd, String varName)
    {
        try
        {
            // The variable is looked up as many as three times. A null cd, or a value that is not
            // a ScalarValue, throws here; the catch below turns that into a WARNING log entry and
            // a null result.
            if (cd.getVar(varName) == null || cd.getVar(varName)
                    .getValue() == null)
                return null;
            return ((ScalarValue) cd.getVar(varName).getValue())
                    .getActualValue();
        }
        catch (Exception e)
        {
            s_log.warning("Error while reading value of variable " + varName
                    + " from config data "
                    + e.toString());
        }
        return null;
    }

    
    /*
     * This method checks if a config is ADMIN Managed or not
     * @return true if admin managed else false
     * */
    public boolean isAdminManaged()
    {
    	// Case-sensitive match, so "AdminManaged" counts as not admin managed; a missing variable
    	// also gives false.
    	String racConfigType = getScalarValue(getConfigData(),"RAC_CONFIG_TYPE");
    	if (racConfigType != null && racConfigType.equals("adminManaged"))
    		return true;
    	return false;
    }

    /*
     * This method checks if the config has archive log mode set or not
     * @return true if archive log mode is on else false
     * */
    public boolean isArchive()
    {
    	String useArchive = getScalarValue(getConfigData(), "ARCHIVE_LOG_MODE");
    	// Accepts "Y" in either case; "N", any other text or an unset variable gives false.
    	if (useArchive != null && useArchive.equalsIgnoreCase("Y"))
    		return true;
    	return false;
    }    
 
    /*
     * This method checks whether the dbconfig is using Automatic Memory Management or not
     * @return String param AMM if using else NULL 
     * */
    public String getAutoMemMgmtType()
    {
    	String memMgmtType = getScalarValue(getConfigData(), "MEMORY_MANAGEMENT_TYPE");
    	// Returns the constant "AMM", not the stored spelling, so "amm" in the config still shows
    	// as "AMM"; MANUAL and everything else give null.
    	if (memMgmtType != null && memMgmtType.equalsIgnoreCase("AMM"))
    		return "AMM";
    	return null;
    }   
    

    /*
     * This method gets the blocksize of the config
     * @return String param blocksize
     * */
    public String getBlocksize()
    {
    	String blockSize = getScalarValue(getConfigData(), "BLOCK_SIZE");
    	// A whitespace-only value counts as unset: "  " gives null, while " 8192" is returned
    	// untrimmed.
    	if (blockSize != null && !blockSize.trim().equals(""))
    		return blockSize;
    	return null;
    }
    
    /*
     * This method checks if the config has common storage 
     * @return true if not same as template, i.e a config which has commonstorage
     * */
    public boolean isCommonStorage()
    {
    	String fileLocationTemplate = getScalarValue(getConfigData(), "FILE_LOC_SAME_AS_TEMPLATE");
    	// An absent flag gives false; any value other than Y or y, such as "N", counts as common
    	// storage.
    	if (fileLocationTemplate != null && !fileLocationTemplate.equalsIgnoreCase("Y"))
    		return true;
    	return false;
    }    
    
    /*
     * This method gets the common DB character set used 
     * @return String param charactserset
     * */
    public String getDbCharsetDesc()
    {
    	String dbCharID = getScalarValue(getConfigData(), "DB_CHARSET");
    	if (dbCharID != null && !dbCharID.trim().equals(""))
    		return dbCharID;
    	// A missing or blank charset falls back to the localized DEFAULT text rather than null, so
    	// the page always has a value to show.
    	return getConfigBundle().getString("DEFAULT");
    }

    /*
     * This method gets the display text for the database configuration type
     * @return the localized type description, null if no database type is set
     * */
    
    public String  getDatabaseConfigType()
    {
    	String databaseType = getScalarValue(getConfigData(), "DATABASE_TYPE");
    	String databaseConfigType = getScalarValue(getConfigData(), "RAC_CONFIG_TYPE");
    	// Any non-blank DATABASE_TYPE selects a text. For example, "dbTypeRACONE" with
    	// RAC_CONFIG_TYPE "policyManaged" gives DATABASE_CONFIG_RAC_ONE_POLICY_MANAGED, and a type
    	// that is neither RAC nor RAC One gives the single-instance text.
    	if (databaseType != null && !databaseType.trim().equals(""))
    	{ 
    		if( isRacDb() || isRacOneDb() )
    		{
    		   if ( isRacOneDb()) 
    		   {
        		  // Only the exact value "adminManaged" picks the admin text; a missing or
        		  // different config type falls through to the policy-managed text.
        		  if ( "adminManaged".equals(databaseConfigType) )
        		     return  getConfigBundle().getString("DATABASE_CONFIG_RAC_ONE_ADMIN_MANAGED");
                    else
                     return  getConfigBundle().getString("DATABASE_CONFIG_RAC_ONE_POLICY_MANAGED"); 

    		   }
               else
               {
            	  if ( "adminManaged".equals(databaseConfigType) )
            		     return  getConfigBundle().getString("DATABASE_CONFIG_RAC_ADMIN_MANAGED");
                  else
            	     return  getConfigBundle().getString("DATABASE_CONFIG_RAC_POLICY_MANAGED");
               }
    		}   
    		else
    		   return  getConfigBundle().getString("DATABASE_CONFIG_SINGLE_INSTANCE");
    	}
    	return null;
    }
    
    
    /*
     * This method gets the DB name
     * @return String param dbname
     * */
    public String getDbName()
    {
        // Derived from COMMON_GLOBAL_DB_NAME rather than read from a DB name variable.
        String gdbName = getGlobalDbName();
        if(gdbName == null)
        	return null;
        
        String dbUniqueName = null;
        // Keeps the part before the first dot. For "warehouse.sales" that is "warehouse"; a name
        // without a dot is used whole.
        if (gdbName.indexOf(".") != -1 ) dbUniqueName = gdbName.substring(0, gdbName.indexOf("."));
        else dbUniqueName = gdbName;
		// Cut to at most 8 characters: "warehouse" (9 characters) becomes "warehous", while
		// "sales" stays as it is.
		if (dbUniqueName.length() > MAX_LENGTH_OF_DB_NAME) {
			return dbUniqueName.substring(0, MAX_LENGTH_OF_DB_NAME);
		} else {
			return dbUniqueName;
		}		        
    }
    
    
    /*
     * This method gets the DB storage location
     * @return String param storage location
     * */
    public String getDbStorageLocation()
    {
    	String fileLocation = getScalarValue(getConfigData(), "DB_FILE_LOC");
    	if (fileLocation != null && !fileLocation.trim().equals(""))
    		return fileLocation;
    	// With no location set, the page shows the localized text telling that files go where the
    	// template places them.
    	return getConfigBundle().getString("DBFILE_LOC_FROM_TEMPLATE");
    }    

    
    public String getGlobalDbName()
    {
    	// Blank names become null, which getDbName and getMultiHostDbName in turn pass on as null.
    	String gdbName = getScalarValue(getConfigData(), "COMMON_GLOBAL_DB_NAME");
    	if (gdbName != null && !gdbName.trim().equals(""))
    		return gdbName;
    	return null;
    }


    /*
     * This method builds the host details from the target list
     */
    public ArrayList<HostDetail> getHostList()
    {
        // Depends on getTargetList finding the host list, since size() is called on its result
        // directly. Each target becomes one HostDetail at the same position.
        List hostTargetList = getTargetList();
        ArrayList <HostDetail> hdList = new ArrayList<HostDetail>();
        for (int j = 0 ; j < hostTargetList.size() ; j++)
        {
        	HostDetail detail = new HostDetail();
            Target hostTarget =  (Target) hostTargetList.get(j);
            // A null entry still adds an empty HostDetail below, so indexes in the result stay
            // aligned with the target list.
            if (hostTarget != null)
            {
            	detail.setHostName(hostTarget.getName());

            
            	Map credentials = hostTarget.getCredentials();
	        	// The credential key follows the mode: pseudo_dbhost_creds in embedded mode,
	        	// dbhost_creds otherwise.
	        	EMCredentialReference credRef = (EMCredentialReference) credentials.get(isEmbeddedMode() ? "pseudo_dbhost_creds" : "dbhost_creds");
	        	// Named and newly entered credentials are shown as a named credential. Everything
	        	// else, including a credential set or a missing entry, goes to the preferred
	        	// credential field, where getCredName returns the set name or "".
	        	if (credRef instanceof EMCredentialReferenceForCredName || credRef instanceof EMCredentialReferenceForNewCred) {
	        		detail.setSelectedNamedCred(getCredName(credRef));	        		
	        	}
	        	else
	        	{
	        		detail.setSelectedPrefcred(getCredName( credRef ));	        		
	        	}
	        	
	        	EMCredentialReference winSecCredRef = 
	        			(EMCredentialReference) credentials.get(isEmbeddedMode() ? "pseudo_windows_security_creds" : "windows_security_creds");
	        	
	            // A Windows security user is set only for named or new credentials; a credential
	            // set leaves getWindowsSecurityUserName null, which isWindowsSecuredUserAvailable
	            // then reports as false.
	            if( winSecCredRef != null &&
	            		(winSecCredRef instanceof EMCredentialReferenceForCredName || 
	            				winSecCredRef instanceof EMCredentialReferenceForNewCred) ) 
	            {
	            	detail.setWindowsSecurityUserName(getCredName( winSecCredRef ));  		
	            }
	        	
	            // Oracle home and base are copied only when the property holds a value, so
	            // otherwise the HostDetail keeps its own defaults.
	            ScalarValue oraHome = (ScalarValue) hostTarget.getProperty(isEmbeddedMode() ? "P_ORACLE_HOME_LOC" : "ORACLE_HOME_LOC");
            	if (oraHome != null && oraHome.getActualValue() != null)
            	{
            		detail.setOracleHome(oraHome.getActualValue());
            	}
        	
            	ScalarValue oraBase = (ScalarValue) hostTarget.getProperty(isEmbeddedMode() ? "P_ORACLE_BASE_LOC" : "ORACLE_BASE_LOC");
            	if (oraBase != null && oraBase.getActualValue() != null) 
            	{
            		detail.setOracleBase(oraBase.getActualValue());
            	}
        	}
            hdList.add(detail);
        }
    	return hdList;
    }
    
    
    public List getTargetList()
    {
    	// The host list variable name is chosen by mode, so embedded and normal flows keep
    	// separate host lists in the same ConfigData.
    	String hostListVar = isEmbeddedMode() ? "pseudoHostsForDBCreation" : "hostsForDBCreation";
    	TargetList hostTargets = getConfigData().getTargetList(hostListVar);

    	List hostTargetsList = null;
    	if (hostTargets != null) 
    	{ 
    		hostTargetsList = hostTargets.getValues();
    	}
    
    	// Returns null rather than an empty list when the variable is absent. Callers that call
    	// size() directly need the list to exist.
    	return hostTargetsList;
    }
    
    public String getCredName(EMCredentialReference credRef)
    {
    	// Starts as "" so a null reference, or a reference type not handled below, yields an empty
    	// name instead of null.
    	String credName = "";    	
        try 
        {
		  if (credRef instanceof EMCredentialReferenceForCredName) 
		  {
			  credName = ((EMCredentialReferenceForCredName) credRef).getCredName();
		  } 
		  else if (credRef instanceof EMCredentialReferenceForCredSet) 
		  {
			  credName = ((EMCredentialReferenceForCredSet) credRef).getCredSetName();
	      } 
		  else if (credRef instanceof EMCredentialReferenceForNewCred) 
		  {
		      credName = ((EMCredentialReferenceForNewCred) credRef).getCredentialInfo().getCredName();
		  }
        } 
        catch (Exception e) 
       {
           // Any failure while reading the name is logged at SEVERE, and the value gathered so
           // far, normally "", is returned.
           s_log.severe("DbCreateReview: Exception while getting credential name ", e);
       }
       return credName;
    	
    }
    
    

    /*
     * This method gets the id list (sid, global db name, db name) of each host
     */
     public ArrayList <HostDetail> getIdListForMultiHost()
     {
    	String targetListString = "hostsForDBCreation";
    	String sidString = "DB_SID";
    	String gdbString = "GLOBAL_DB_NAME";
    	String dbNameString = "DB_NAME";

	    // In embedded mode the SID, global name and DB name are read from the P_-prefixed
	    // properties instead.
	    if (isEmbeddedMode()) {
	    	targetListString = "pseudoHostsForDBCreation";
	    	sidString = "P_DB_SID";
	    	gdbString = "P_GLOBAL_DB_NAME";
	    	dbNameString = "P_DB_NAME";
        }
     	List hostTargetList = getTargetList();
     	 ArrayList <HostDetail> list = new ArrayList<HostDetail>();
     	
     	for (int i = 0; i < hostTargetList.size(); i++)
     	{

        	Target hsd = (Target) hostTargetList.get(i);
        	HostDetail detail = new HostDetail();
        	detail.setHostName(hsd.getName());
        	// Each host target must carry the SID, global name and DB name properties, because
        	// their values are read with no null checks.
        	String sid = ((ScalarValue) hsd.getProperty(sidString)).getActualValue();
        	String gdbName = ((ScalarValue) hsd.getProperty(gdbString)).getActualValue();
        	String dbUniqueName = gdbName.indexOf(".") > 0 ? gdbName.substring( 0, gdbName.indexOf(".") ) : gdbName;
            String dbName = ((ScalarValue) hsd.getProperty(dbNameString)).getActualValue();
            
            // The row holds the per-host identifiers as stored. getMultihostSid and
            // getMultihostGdb instead derive them from the common values.
            detail.setSid(sid);
            detail.setGdbname(gdbName);
            detail.setDbName(dbName);
            list.add(detail);

     	} 
  	
    	return list;
     }
     
    /*
     * This method gets the db name for a host, suffixed with the index
     * and shortened so that the result fits the maximum length
     */
    public String getMultiHostDbName(int index)
    {
        String gdbName = getGlobalDbName();
        if(gdbName == null)
        	return null;
        String dbUniqueName = null;
        if (gdbName.indexOf(".") != -1 ) dbUniqueName = gdbName.substring(0, gdbName.indexOf("."));
        else dbUniqueName = gdbName;
        // The suffix gets as many characters as the host count has digits. Example:
        // "warehouse.sales" with 12 hosts leaves 8 - 2 = 6 characters, so index 3 gives "wareho3".
        // With 3 hosts and index 2 it gives "warehou2".
        int noOfCharsForSuffix = (""+ getHostList().size()).length();        
        if (dbUniqueName.length() > MAX_LENGTH_OF_DB_NAME - noOfCharsForSuffix) {
			// The index is appended without padding, so with 12 hosts index 3 gives a 7-character
			// name and index 10 gives an 8-character one.
			return dbUniqueName.substring(0, MAX_LENGTH_OF_DB_NAME - noOfCharsForSuffix) + index;
		} else {        
        return dbUniqueName + index;
		}
    }  
    

    /*
     * This method gets new sid for each node
     * i/p : index for the multinode
     */
   public String getMultihostSid(int index)
   {
	   // Appends the index to COMMON_DB_SID, for example "orcl" and 2 give "orcl2".
	   return getSid()+Integer.toString(index);
   }

   /*
    * This method gets new global db name for each node
    */
  public String getMultihostGdb(int index)
  {
	   String gdb = getGlobalDbName();
	   // Needs a global name to be set. The index goes before the domain, so "warehouse.sales"
	   // with index 2 gives "warehouse2.sales", and "warehouse" gives "warehouse2".
	   if (gdb.indexOf(".") != -1 )
	   {
		   String dbName = gdb.substring(0, gdb.indexOf("."));
		   String domain =  gdb.substring(gdb.indexOf("."),gdb.length()) ;
		   return dbName + Integer.toString(index) + domain;
	   }
	   return gdb + Integer.toString(index);
  }
  
  
  public HostDetail getClusterDetails()
  {
	  // Cluster details are the first host row, so at least one host target must exist.
	  return getHostList().get(0);
  }

  public boolean isOptionApex()
  {
	   // DATABASE_FEATURES is a comma-separated list of option codes. Each isOption method splits
	   // it the same way and looks for its own code.
	   String dboptionsStr = getScalarValue(getConfigData(), "DATABASE_FEATURES");
	   if (dboptionsStr != null && !dboptionsStr.trim().equals(""))
	   {
		   StringTokenizer tokenizer = new StringTokenizer(dboptionsStr,",");
		   while(tokenizer.hasMoreTokens())
	       {
			  String option = tokenizer.nextToken();
			  // Tokens are compared exactly and without trimming, so "JSERVER, APEX" yields "
			  // APEX", which does not match here.
			  if (option.equals("APEX"))
			  return true;
	       }
	   }   
	   return false;
  }
  
  public boolean isOptionCwmlite()
  {
	   String dboptionsStr = getScalarValue(getConfigData(), "DATABASE_FEATURES");
	   if (dboptionsStr != null && !dboptionsStr.trim().equals(""))
	   {
		   StringTokenizer tokenizer = new StringTokenizer(dboptionsStr,",");
		   while(tokenizer.hasMoreTokens())
	       {
			  String option = tokenizer.nextToken();
			  // Same split-and-match rule as isOptionApex, applied to the code CWMLITE.
			  if (option.equals("CWMLITE"))
			  return true;
	       }
	   }   
	   return false;
  }

  public boolean isOptionIMedia()
  {
	   String dboptionsStr = getScalarValue(getConfigData(), "DATABASE_FEATURES");
	   if (dboptionsStr != null && !dboptionsStr.trim().equals(""))
	   {
		   StringTokenizer tokenizer = new StringTokenizer(dboptionsStr,",");
		   while(tokenizer.hasMoreTokens())
	       {
			  String option = tokenizer.nextToken();
			  // Same exact-token rule, applied to the code IMEDIA.
			  if (option.equals("IMEDIA"))
			  return true;
	       }
	   }   
	   return false;
  }
  
  public boolean isOptionIsearch()
  {
	   String dboptionsStr = getScalarValue(getConfigData(), "DATABASE_FEATURES");
	   if (dboptionsStr != null && !dboptionsStr.trim().equals(""))
	   {
		   StringTokenizer tokenizer = new StringTokenizer(dboptionsStr,",");
		   while(tokenizer.hasMoreTokens())
	       {
			  String option = tokenizer.nextToken();
			  // Same exact-token rule, applied to the code ISEARCH.
			  if (option.equals("ISEARCH"))
			  return true;
	       }
	   }   
	   return false;
  }
  
  public boolean isOptionJserver()
  {
	   String dboptionsStr = getScalarValue(getConfigData(), "DATABASE_FEATURES");
	   if (dboptionsStr != null && !dboptionsStr.trim().equals(""))
	   {
		   StringTokenizer tokenizer = new StringTokenizer(dboptionsStr,",");
		   while(tokenizer.hasMoreTokens())
	       {
			  String option = tokenizer.nextToken();
			  // Same exact-token rule, applied to the code JSERVER.
			  if (option.equals("JSERVER"))
			  return true;
	       }
	   }   
	   return false;
  }
  
  public boolean isOptionOdm()
  {
	   String dboptionsStr = getScalarValue(getConfigData(), "DATABASE_FEATURES");
	   if (dboptionsStr != null && !dboptionsStr.trim().equals(""))
	   {
		   StringTokenizer tokenizer = new StringTokenizer(dboptionsStr,",");
		   while(tokenizer.hasMoreTokens())
	       {
			  String option = tokenizer.nextToken();
			  // This option is recognized by the code ODMDV, not by a token spelled like the
			  // method name.
			  if (option.equals("ODMDV"))
			  return true;
	       }
	   }   
	   return false;
  }
  
  public boolean isOptionOms()
  {
	   String dboptionsStr = getScalarValue(getConfigData(), "DATABASE_FEATURES");
	   if (dboptionsStr != null && !dboptionsStr.trim().equals(""))
	   {
		   StringTokenizer tokenizer = new StringTokenizer(dboptionsStr,",");
		   while(tokenizer.hasMoreTokens())
	       {
			  String option = tokenizer.nextToken();
			  // Same exact-token rule, applied to the code OMS.
			  if (option.equals("OMS"))
			  return true;
	       }
	   }   
	   return false;
  }

  public boolean isOptionOracleText()
  {
	   String dboptionsStr = getScalarValue(getConfigData(), "DATABASE_FEATURES");
	   if (dboptionsStr != null && !dboptionsStr.trim().equals(""))
	   {
		   StringTokenizer tokenizer = new StringTokenizer(dboptionsStr,",");
		   while(tokenizer.hasMoreTokens())
	       {
			  String option = tokenizer.nextToken();
			  // Same exact-token rule, applied to the code ORACLE_TEXT.
			  if (option.equals("ORACLE_TEXT"))
				  return true;
	       }
	   }   
	   return false;
  }

  public boolean isOptionOwb()
  {
	   String dboptionsStr = getScalarValue(getConfigData(), "DATABASE_FEATURES");
	   if (dboptionsStr != null && !dboptionsStr.trim().equals(""))
	   {
		   StringTokenizer tokenizer = new StringTokenizer(dboptionsStr,",");
		   while(tokenizer.hasMoreTokens())
	       {
			  String option = tokenizer.nextToken();
			  // Same exact-token rule, applied to the code OWB.
			  if (option.equals("OWB"))
				  return true;
	       }
	   }   
	   return false;
  }
  
  public boolean isOptionSampleSchema()
  {
	   String dboptionsStr = getScalarValue(getConfigData(), "DATABASE_FEATURES");
	   if (dboptionsStr != null && !dboptionsStr.trim().equals(""))
	   {
		   StringTokenizer tokenizer = new StringTokenizer(dboptionsStr,",");
		   while(tokenizer.hasMoreTokens())
	       {
			  String option = tokenizer.nextToken();
			  // Same exact-token rule, applied to the code SAMPLE_SCHEMA.
			  if (option.equals("SAMPLE_SCHEMA"))
				  return true;
	       }
	   }   
	   return false;
  }

  public boolean isOptionSpatial()
  {
	   String dboptionsStr = getScalarValue(getConfigData(), "DATABASE_FEATURES");
	   if (dboptionsStr != null && !dboptionsStr.trim().equals(""))
	   {
		   StringTokenizer tokenizer = new StringTokenizer(dboptionsStr,",");
		   while(tokenizer.hasMoreTokens())
	       {
			  String option = tokenizer.nextToken();
			  // Same exact-token rule, applied to the code SPATIAL.
			  if (option.equals("SPATIAL"))
				  return true;
	       }
	   }   
	   return false;
  }
  
  public boolean isOptionXdbProtocols()
  {
	   String dboptionsStr = getScalarValue(getConfigData(), "DATABASE_FEATURES");
	   if (dboptionsStr != null && !dboptionsStr.trim().equals(""))
	   {
		   StringTokenizer tokenizer = new StringTokenizer(dboptionsStr,",");
		   while(tokenizer.hasMoreTokens())
	       {
			  String option = tokenizer.nextToken();
			  // Same exact-token rule, applied to the code XDB_PROTOCOLS.
			  if (option.equals("XDB_PROTOCOLS"))
				  return true;
	       }
	   }   
	   return false;
  }
  
  public String getPgaMemory()
  {
	  String pgaMem = getScalarValue(getConfigData(), "PGA_MEMORY");
	  // Blank values become null, like the other memory getters, so an unset PGA size renders as
	  // empty.
	  if (pgaMem != null && !pgaMem.trim().equals(""))
		   return pgaMem;
	  return null;
  }

  /*
   * This method checks if a config is policy managed or not
   */
  public boolean isPolicyManaged()
  {
        String racConfigType = getScalarValue(getConfigData(),"RAC_CONFIG_TYPE");
    	// Case-sensitive counterpart of isAdminManaged. An unset config type makes both methods
    	// return false.
    	if (racConfigType != null && racConfigType.equals("policyManaged"))
    	 return true;
    	return false;
  } 

  public String getProcesses()
  {
	  String processes= getScalarValue(getConfigData(), "PROCESSES");
	  if (processes != null && !processes.trim().equals(""))
	   return processes;	
	  return null;
  }

  public boolean isRacDb()
  {
    String databaseType = getScalarValue(getConfigData(), "DATABASE_TYPE");
	// Exact match, so a RAC One database ("dbTypeRACONE") is not counted here; isRacOneDb covers
	// it.
	if (databaseType != null && databaseType.equals("dbTypeRAC"))
	 return true;
	return false;
  } 

  public boolean isRacOneDb()
  {
    String databaseType = getScalarValue(getConfigData(), "DATABASE_TYPE");
	if (databaseType != null && databaseType.equals("dbTypeRACONE"))
	 return true;
	return false;
  } 

  public String getRacOneServiceName()
  {
	  String racOneServiceName= getScalarValue(getConfigData(), "RAC_ONE_SERVICE_NAME");
	  // Blank service names become null.
	  if (racOneServiceName != null && !racOneServiceName.trim().equals(""))
	    return racOneServiceName;
      return null;
  }

  /*
   * This method gets the recovery area location
   */
  public String getRecoveryAreaLocation()
  {
	  // The recovery area location is read from FLASH_REC_AREA; whether it is used at all is told
	  // by isSetFastRecoveryArea.
	  String recoveryAreaLoc= getScalarValue(getConfigData(), "FLASH_REC_AREA");
	  if (recoveryAreaLoc != null && !recoveryAreaLoc.trim().equals(""))
	    return recoveryAreaLoc;
      return null;
   }

  public boolean isEmbeddedMode()
  {
	  String isEmbed = getScalarValue(getConfigData(), "EMBEDDED_MODE");
	  // The value is trimmed but case-sensitive: " Y " counts as embedded, while "y" does not.
	  // Nearly every host-level lookup in this bean branches on this result.
	  if (isEmbed != null && isEmbed.trim().equals("Y"))
	    return true;
	  return false;
    } 

  /*
   * This method tells if a new listener name is configured
   */
  public boolean isCreateListener()
  {
	  String newLsnrName = getScalarValue(getConfigData(), "LISTENER_NAME");
	  // A configured new listener is recognized only by a non-blank LISTENER_NAME; the port is not
	  // checked here.
	  if (newLsnrName != null && !newLsnrName.trim().equals(""))
	    return true;
	  return false;
  }

  /*
   * This method gets the name and port of the new listener,
   * null if either is missing
   */
  public ListenerDetail getNewListenerDetail()
  {
	  String newLsnrName = getScalarValue(getConfigData(), "LISTENER_NAME");
	  if (newLsnrName != null && !newLsnrName.trim().equals(""))
	  {
		  String newLsnrPort = getScalarValue( getConfigData(), "LISTENER_PORT" );
		  // Both a name and a port must be present; a name without a port yields null, even though
		  // isCreateListener reports true.
		  if( newLsnrPort != null && !newLsnrPort.trim().equals("") ) 
		  { 
			 ListenerDetail uiInfo = new ListenerDetail();
			 uiInfo.setName(newLsnrName);
			 uiInfo.setPort(newLsnrPort);
			 return uiInfo;
		  }
	  }	  
	  return null;
  }

  /*
   * This method tells if you need to show the listener table
   */
   public boolean isShowRegisteredListeners()
   {
	   // When a new listener is configured, the table is shown only if the new listener's name is
	   // shorter than the comma-joined string of remaining registered listeners. The inner
	   // isCreateListener test is always true at this point. If no registered list is set,
	   // the table is not shown.
	   if( isCreateListener() )
	   {
		   // Worked case: new listener "L1" with REGISTER_LISTENER_LIST "L1" leaves
		   // getRegisteredListener as "", so 2 < 0 fails and the table is hidden. With "L1,LSNR2"
		   // the rest is "LSNR2" and the table is shown.
		   if( !isCreateListener() ||
			   getRegisteredListener() != null &&
			   getScalarValue(getConfigData(), "LISTENER_NAME").length() < 
			     getRegisteredListener().length() ) {
			   return true;
		   }
		   else
			   return false;
	   }
	   else
	   	   return true;
   }
   
  /*
   * This method gets the registered listeners, without the new listener
   */
  public String getRegisteredListener()
  {
	  String allListeners = getScalarValue(getConfigData(), "REGISTER_LISTENER_LIST");
	  if (allListeners != null && !allListeners.trim().equals(""))
	  {
		// Without a new listener, the stored list is returned as is, spacing included.
		if (!isCreateListener())
		{
		  return allListeners;
		}
		StringTokenizer t = new StringTokenizer(allListeners, ",");
		StringBuffer sb = new StringBuffer();
        while (t.hasMoreTokens())
	    {
		    String lsnrName = t.nextToken();
 			// Tokens equal to the new listener name, ignoring case and the name's surrounding
 			// spaces, are dropped. Example: "LISTENER,newl,L2" with LISTENER_NAME "NEWL" gives
 			// "LISTENER,L2".
 			String newLsnrName = isCreateListener() ? getScalarValue(getConfigData(), "LISTENER_NAME") : null;
		    if (newLsnrName != null && newLsnrName.trim().equalsIgnoreCase(lsnrName))
			   continue;
		    if (sb.length() > 0)
		       sb.append(",");
		    sb.append(lsnrName);
     	}	  
		// If every token was the new listener, the result is "" rather than null.
		return sb.toString();
    }
    return null;
  }

public ArrayList <ListenerDetail> getSelectedListenerInfoList()
  {
	  ArrayList <ListenerDetail> selectedListeners = new ArrayList<ListenerDetail>();

	  // Unlike getRegisteredListener, a blank list is still tokenized here, which simply yields no
	  // rows.
	  String allListeners = getScalarValue(getConfigData(), "REGISTER_LISTENER_LIST");
  	  if (allListeners != null)
  	  {
  		 StringTokenizer t = new StringTokenizer(allListeners, ",");
 	     // Names and ports are paired by position, so "LISTENER,L2" with ports "1521,1522" gives
 	     // (LISTENER,1521) and (L2,1522).
 	     String allPorts = getScalarValue(getConfigData(), "REGISTER_LISTENER_PORT_LIST");
  		 StringTokenizer p = null;
  		 if (allPorts != null)
  		   p = new StringTokenizer(allPorts, ",");
	     while (t.hasMoreTokens())
	     {
	   	   ListenerDetail info = new ListenerDetail();
	   	   String lsnrName = t.nextToken();
	 	   // The port token is taken before the new-listener check, so skipping a name also skips
	 	   // its port and later pairs stay aligned. With no port list, every port is "".
	 	   String lsnrPort = (String) (p == null ? "" : p.nextToken());
  		   String newLsnrName = isCreateListener() ? getScalarValue(getConfigData(), "LISTENER_NAME") : null;
		   if (newLsnrName != null && newLsnrName.trim().equalsIgnoreCase(lsnrName))
	 			continue;
		   info.setName(lsnrName);
		   info.setPort(lsnrPort);
		   selectedListeners.add(info);
	     }  
  	  }
	  return selectedListeners;
  }

public ArrayList <NodeDetail> getSelectedNodeList()
  {
    // Node lists are shown only for a single target (the cluster entry); any other count,
    // including zero, gives null.
    List targetList = getTargetList();
    if (targetList.size() != 1)
      return null;

    Target target = (Target) targetList.get(0);
    ArrayList <NodeDetail> selectedNodes = new ArrayList<NodeDetail>();

  // The target must carry the node list property, since its value is read with no null check; only
  // a null value is tolerated.
  String nodeListString =
        ((ScalarValue) target.getProperty(
          isEmbeddedMode() ? "P_RAC_NODELIST" : "RAC_NODELIST")).getActualValue();

  if (nodeListString != null)
    {
      StringTokenizer tokenizer = new StringTokenizer(nodeListString, ",");
      while (tokenizer.hasMoreTokens())
      {
        NodeDetail nd = new NodeDetail();
        // Each comma-separated node becomes a row with only its name set.
        nd.setName(tokenizer.nextToken());
        selectedNodes.add(nd);
      }
    }

  return selectedNodes;
  }


  public String getNewServerpoolName()
  {
    // Read from the first target only; the property must exist on it, since the cast result is
    // used directly.
    List targets = getTargetList();
    if (targets != null && targets.size() > 0)
    {
      Target tgt = (Target) targets.get(0);
      String spString = isEmbeddedMode() ? "P_NEW_SERVERPOOL_NAME" : "NEW_SERVERPOOL_NAME";
      String sp = ((ScalarValue) tgt.getProperty(spString)).getActualValue();
      if (sp != null && !sp.trim().equals(""))
        return sp;
    }
    return null;
  }

  public String getNewPQpoolName()
  {
    List targets = getTargetList();
    if (targets != null && targets.size() > 0)
    {
      Target tgt = (Target) targets.get(0);
      // Same lookup as getNewServerpoolName, with the PQ pool property names.
      String spString = isEmbeddedMode() ? "P_NEW_PQPOOL_NAME" : "NEW_PQPOOL_NAME";
      String sp = ((ScalarValue) tgt.getProperty(spString)).getActualValue();
      if (sp != null && !sp.trim().equals(""))
        return sp;
    }
    return null;
  }
  

  public String getNewServerpoolCardinality()
  {
    List targets = getTargetList();
    if (targets != null && targets.size() > 0)
    {
      Target tgt = (Target) targets.get(0);
      // Cardinality is returned as the stored text, with no number check.
      String spString = isEmbeddedMode() ? "P_NEW_SERVERPOOL_CARDINALITY" : "NEW_SERVERPOOL_CARDINALITY";
      String sp = ((ScalarValue) tgt.getProperty(spString)).getActualValue();
      if (sp != null && !sp.trim().equals(""))
        return sp;
    }
    return null;
  }

  public String getNewPQpoolCardinality()
  {
    List targets = getTargetList();
    if (targets != null && targets.size() > 0)
    {
      Target tgt = (Target) targets.get(0);
      
      // Mode-specific name of the PQ pool cardinality property on the first target.
      String spString = isEmbeddedMode() ? "P_NEW_PQPOOL_CARDINALITY" : "NEW_PQPOOL_CARDINALITY";
      
      String sp = ((ScalarValue) tgt.getProperty(spString)).getActualValue();
      if (sp != null && !sp.trim().equals(""))
        return sp;
    }
    return null;
  }


  public List <ServerpoolDetail >getSelectedServerpoolList()
  {
    ArrayList <ServerpoolDetail >selectedServerPools = new ArrayList<ServerpoolDetail>();

    // Server pools are listed only for RAC; RAC One and single instance always get an empty list.
    if (isRacDb())
    {
      // A non-null new server pool name picks the new-pool path, and the existing-pool properties
      // are then ignored.
      if (getNewServerpoolName() != null)
      {
        String newServerpoolName = getNewServerpoolName();
        String newServerpoolCardinality = getNewServerpoolCardinality();
        
        String newPQpoolName = getNewPQpoolName();
        String newPQpoolCardinality = getNewPQpoolCardinality();

        // The new pool is listed only when its cardinality is set. The PQ pool is added after it,
        // and only when both its name and cardinality are present.
        if (newServerpoolCardinality != null)
        {
          ServerpoolDetail detail = new ServerpoolDetail();
          detail.setName(newServerpoolName);
          detail.setCardinality(newServerpoolCardinality);
          selectedServerPools.add(detail);
          
          if (newPQpoolName != null && newPQpoolCardinality != null)
          {
          	ServerpoolDetail detailpq = new ServerpoolDetail();
            detailpq.setName(newPQpoolName);
            detailpq.setCardinality(newPQpoolCardinality);
           selectedServerPools.add(detailpq);
          }
          
        }
      }
      else
      {
        // Existing pools come from a comma-separated list on the first target, with cardinalities
        // in a parallel list.
        String spVar = isEmbeddedMode() ? "P_RAC_SERVER_POOLS" : "RAC_SERVER_POOLS";
        String spCardVar = isEmbeddedMode() ? "P_RAC_SERVER_POOL_CARDINALITIES" : "RAC_SERVER_POOL_CARDINALITIES";
        List targets = getTargetList();
        if (targets != null && targets.size() > 0)
        {
          Target tgt = (Target) targets.get(0);
          String spList = ((ScalarValue) tgt.getProperty(spVar)).getActualValue();
          String cardList = null;
          // The cardinality list is optional: a missing property makes the read throw, which is
          // logged as a warning, and cardList stays null.
          try
          {
            cardList = ((ScalarValue) tgt.getProperty(spCardVar)).getActualValue();
          }
          catch (Exception e)
          {
            s_log.warning("Error while reading value of property " + spCardVar
                   + " from config data "  + e.toString());
          }
          if (spList != null && !spList.trim().equals(""))
          {
            StringTokenizer t = new StringTokenizer(spList, ",");
            StringTokenizer c = null;
            if (cardList != null)
              c = new StringTokenizer(cardList, ",");
            while (t.hasMoreTokens())
            {
              String spName = t.nextToken();
              // Cardinalities pair with pools by position, for example pools "p1,p2" with "2,3"
              // give (p1,2) and (p2,3). Without a cardinality list each cardinality is "".
              String cardName = (String) (c == null ? "" : c.nextToken());
              ServerpoolDetail spd = new ServerpoolDetail();
              spd.setName(spName);
              spd.setCardinality(cardName);
              selectedServerPools.add(spd);
             }
          }
        }
      } 
    }

    return selectedServerPools;
  }

  /*
   * This method checks if the config uses a fast recovery area
   * @return true if used else false
   * */
     
     public boolean isSetFastRecoveryArea()
     {
     	String useFra = getScalarValue(getConfigData(), "USE_FLASH_RECOVERY");
     	// Accepts "Y" in either case.
     	if (useFra != null && useFra.equalsIgnoreCase("Y"))
     		return true;
     	return false;
     }    
  
    public boolean isSharedAutoMemMgmtType()
    {
      // True whenever the type is neither AMM nor MANUAL, including when no type is set at all.
      return !isAutoMemMgmtType() && !isManualMemMgmtType();
    } 
    
    
    public boolean isAutoMemMgmtType()
    {
      String memMgmtType = getScalarValue(getConfigData(),"MEMORY_MANAGEMENT_TYPE");
      // Unlike getAutoMemMgmtType, the value is trimmed first, so " AMM " also counts.
      if (memMgmtType != null && memMgmtType.trim().equalsIgnoreCase("AMM"))
        return true;
      return false;
    }

    public boolean isManualMemMgmtType()
    {
       String memMgmtType = getScalarValue(getConfigData(),"MEMORY_MANAGEMENT_TYPE");
       if (memMgmtType != null && memMgmtType.trim().equalsIgnoreCase("MANUAL"))
         return true;
       return false;
    }
    
    public boolean isShowDatabaseOptions()
    {
 	   String dboptionsStr = getScalarValue(getConfigData(), "DATABASE_FEATURES");
	   if (dboptionsStr != null && !dboptionsStr.trim().equals(""))
		   return true;
  	   return false;
    }

    public boolean isShowIdListForMultiHost()
    {
    	// RAC databases never show the per-host ID list; otherwise it appears only when there is
    	// more than one host target.
    	if( isRacDb() )
    	  return false;
    	if( getTargetList().size() > 1 )
    	  return true;
    	return false;

    }
    
    public String getSid()
    {
    	// Blank SIDs become null.
    	String sid = getScalarValue(getConfigData(), "COMMON_DB_SID");
    	if (sid != null && !sid.trim().equals(""))
    		return sid;
    	return null;
    }

	 public boolean isStorageASM() {
	    	String storageType = getScalarValue(getConfigData(), "DB_STORAGE_TYPE");
	    	// Exact, trimmed match on "ASM"; any other value or an unset type counts as file
	    	// system through isStorageFS.
	    	if (storageType != null && storageType.trim().equals("ASM"))
	    		return true;
	    	return false;
	    }
	 
	 public boolean isStorageFS() {
		 // Plain negation, so an unset storage type reads as file system.
		 return !isStorageASM();
	 }

	    public String getDatabaseTemplate() 
	    {
	    	String dbTpt = getScalarValue(getConfigData(), "DB_TEMPLATE");
	    	if (dbTpt != null && !dbTpt.trim().equals(""))
	    		return dbTpt;
	    	return null;
	    }
	    
	    public String getTotalMemory() 
	    {
	    	String totalMem = getScalarValue(getConfigData(), "TOTAL_MEMORY");
	    	if (totalMem != null && !totalMem.trim().equals(""))
	    		return totalMem;
	    	return null;
	    }

	    public String getTotalSGAMemory() 
	    {
	    	String sgaMem = getScalarValue(getConfigData(), "SGA_MEMORY");
	    	if (sgaMem != null && !sgaMem.trim().equals(""))
	    		return sgaMem;
	    	return null;
	    }
	    
	    public String getNCharset() 
	    {
	    	String charset = getScalarValue(getConfigData(), "NATIONAL_CHARSET");
	    	if (charset != null && !charset.trim().equals(""))
	    		return charset;
	    	return null;
	    }

	    public boolean isUseOMF() 
	    {
	    	String useOMF = getScalarValue(getConfigData(), "USE_OMF");
	    	if (useOMF != null && useOMF.trim().equals("Y"))
	    		return true;
	    	return false;
	    }

	    public boolean isCDB() 
	    {
	    	String cdb = getScalarValue(getConfigData(), "DB_CONSOLIDATE");
	    	if (cdb != null && cdb.trim().equals("Y"))
	    		return true;
	    	return false;
	    }

	    public boolean isCreatePDB() 
	    {
	    	String pdb = getScalarValue(getConfigData(), "IS_CREATE_DEFAULT_PDBS");
	    	if (pdb != null && pdb.trim().equals("Y"))
	    		return true;
	    	return false;
	    }

	    public String getPdbName() 
	    {
	    	// Returned raw: unlike most getters here, blank values are not turned into null.
	    	return getScalarValue(getConfigData(), "PDB_NAME_PREFIX");
	    }

	    public String getNoOfPDBs() 
	    {
	    	// Returned raw as text, with no count check and no blank-to-null mapping.
	    	return getScalarValue(getConfigData(), "NO_OF_PDBS");
	    }

	    public boolean isVersion121AndAbove() 
	    {
	    	String ver = getScalarValue(getConfigData(), "DATABASE_VERSION");
	    	if (ver != null && ver.compareTo("12.1")>=0)
	    		return true;
	    	return false;
	    }

	    public boolean isVersion112AndAbove() 
	    {
	    	String ver = getScalarValue(getConfigData(), "DATABASE_VERSION");
	    	// Same string comparison against "11.2".
	    	if (ver != null && ver.compareTo("11.2")>=0)
	    		return true;
	    	return false;
	    }

	    public boolean isVersion111AndAbove() 
	    {
	    	String ver = getScalarValue(getConfigData(), "DATABASE_VERSION");
	    	// Same string comparison against "11.1".
	    	if (ver != null && ver.compareTo("11.1")>=0)
	    		return true;
	    	return false;
	    }


    public String getClusterTargetName()
    {
    	// Blank cluster names become null.
    	String clusterName = getScalarValue(getConfigData(), "CLUSTERNAME");
    	if (clusterName != null && !clusterName.trim().equals(""))
    		return clusterName;
    	return null;
    }


    public boolean isSoftwareInstalled()
    {
	  String swInstalled = getScalarValue(getConfigData(), "DB_SOFTWARE_INSTALLED");
	  // Exact "Y" only after trimming; lowercase "y" gives false.
	  if (swInstalled != null && swInstalled.trim().equals("Y"))
	      return true;
	  return false;
    }
	
    public boolean isWindowsSecuredUserAvailable( HostDetail hostDetail )
    {
    	// Null-safe: a null host row simply gives false.
    	if( hostDetail != null && 
    		hostDetail.getWindowsSecurityUserName() != null ) 
    	  return true;
    	return false;
    }

    /**
     * Non-static inner class, so each instance is tied to a DbCreateReviewBean;
     * getSelectedServerpoolList fills both fields as text.
     */
    public class ServerpoolDetail
    {

        private String name;
        private String cardinality;

        public void setName(String name)
        {
          this.name = name;
        }

        public String getName()
        {
          return name;
        }

        public void setCardinality(String cardinality)
        {
          this.cardinality = cardinality;
        }

        public String getCardinality()
        {
          return cardinality;
        }

    }


    /**
     * Row for one listener, filled by getNewListenerDetail and getSelectedListenerInfoList. The
     * port stays text and may be "" when no port list exists.
     */
    public class ListenerDetail
    {

        private String name;
        private String port;

        public void setName(String name)
        {
          this.name = name;
        }

        public String getName()
        {
          return name;
        }

        public void setPort(String port)
        {
          this.port = port;
        }

        public String getPort()
        {
          return port;
        }

    }

    /**
     * Row for one cluster node, built by getSelectedNodeList.
     */
    public class NodeDetail
    {

      private String name;
      /**
       * getSelectedNodeList sets only the name, so status stays null in the rows this bean builds.
       */
      private String status;

        public void setName(String name)
        {
          this.name = name;
        }

        public String getName()
        {
          return name;
        }

        public void setStatus(String status)
        {
          this.status = status;
        }

        public String getStatus()
        {
          return status;
        }

     }


}
