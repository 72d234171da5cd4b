package oracle.sysman.db.provcommon.model.regions.dbcred.beans;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.model.regions.dbcred.rb.DbProvCommonCredRegionMsg;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPChecker;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestDBCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

/**
 * The bean holds the input expected by the credential region. All the scenarios are supported
 * via this bean
 */
public class DbCredRegionInputParam
{
	// List of Selectors used to get FormItem IDs of Data Input areas inside Credential Region.
	private static final String PREF_CRED_DD_ID      = "soc1";
	/**
	 * Component ids joined into error-message component ids, so they have to match the ids of the
	 * credential region page; renaming one here without renaming it there leaves the message tied
	 * to no field.
	 */
	private static final String CRED_TABLE_ID        = "tb1";
	private static final String GL_NAMED_CRED_ID     = "glcredsoc";
	private static final String TGT_NAMED_CRED_ID    = "tgtcredsoc";
	private static final String COL_LAYOUT_ID        = "pt_twoCol";

	// enum for Credential Option
	public enum CredentialOption {
    	PREFERRED ,
    	NAMED_CREDENTIALS
    }

    // enum for Named Credential Option
    public enum NamedCredOption {
    	SAME_FOR_ALL ,
    	DIFF_FOR_EACH
    }

	private List<DbCredRegionRowData>  rowDataList                  = null;
	private String                 targetType                       = null;
	private String                 instanceName                     = null;
	// Type of credential which is selected by  default
	private CredentialOption       defaultCredOpt                   = CredentialOption.PREFERRED;
	// Stores selected Preferred credential Name
	private String                 prefCredSetName                  = null;
	// Whether to show root credential or not
	private boolean                rootCred                          = false;
	// Whether to skip root credential or not
	private boolean                skipRoot                         = false;
	// Whether to make various UI (preferred-named credential selection, various credentials etc..) readonly or not
	private boolean				   locked                            = false;
	private boolean                isOperator                       = false;
	/* control whether host target type is used for named credential
	 * default false*/
	private boolean				   useHostTargetTypeForNamedCred    = false;	
	private NamedCredOption        namedCredOptSelected             = NamedCredOption.SAME_FOR_ALL;
	// whether to allow switching between named credential options
	private boolean                enableSwitchNamedCredOpt         = true;
	//Namedcredential data selected for all targets in case of same for all option.
	private DbProvCommonCredData       sameForAllNamedCredData          = null;
	// authenticating target type ( may be used for showign credentials at cluster/has level)
	private String                 authenticatingTargetType         = null;
	
	//Values of various fields which are used for display
	private DbCredRegionDisplayValueBean displayData = null;
	
	//these values are used to build component ids of validation messages.
	private String templateId = null;
	private String regionId   = null;
	
	 /**
	  * Host check only needs a perl process to start and exit 0 under the credential; any login or
	  * execution failure shows up as a nonzero or missing result.
	  */
	 private static final String CMD_TEST_HOST_CRED = "perl -e exit 0";
	 /**
	  * This is a MessageFormat pattern, so doubled single quotes give a literal quote and '{' '}'
	  * give literal braces; {0} is the ORACLE_HOME. For example, home /u01/db formats to if(-w
	  * '/u01/db/bin') { exit 0; } else { exit -1; }.
	  */
	 private static final String CMD_TEST_ORACLEHOME_CRED = "if(-w ''{0}/bin'') '{' exit 0; '}' else '{' exit -1; '}'";
	 /**
	  * Also a MessageFormat pattern with {0} as the home. It passes when bin/oracle does not
	  * exist, and when it exists it passes only if the credential can write to it.
	  */
	 private static final String CMD_TEST_CRS_CRED = "if(-e ''{0}/bin/oracle'' ) '{' if(-w ''{0}/bin/oracle'') '{' exit 0; '}' else '{' exit -1; '}' '}' else '{' exit 0; '}'";
	
	 
	 
	 /**
	  * Whether to render host column or not.
	  * Default is true
	  */
	 private boolean renderHostColumn = true;
	
	/**
	 * Whether to render Target column or not.
	 * Default is true
	 */
	private boolean renderTargetColumn = true;
	
	/**
	 * Whether to render ORACLE_HOME column or not.
	 * Default is true
	 */
	 private boolean renderOracleHomeColumn = true;
	 
	 /**
	  * Option applied when switching between named credential options is turned off; its default
	  * differs from namedCredOptSelected's SAME_FOR_ALL.
	  */
	 private NamedCredOption nameCredOptWhenDisableSwitchNamedCredOpt = NamedCredOption.DIFF_FOR_EACH;
	
    private Locale  m_locale         = null;
    
    // Whether only SYSDBA role credentials are allowed.
    // Default sysDbaRoleOnly property is false
    private boolean sysdbaRoleOnly   = false;

	private static final Logger logger = Logger.getLogger(DbCredRegionInputParam.class);


	public DbCredRegionInputParam(Locale locale)
	{
		super();
		m_locale = locale;
		// Target type defaults to host until the caller sets it, so validation runs the host check
		// unless told otherwise.
		targetType    			   = "host";
		displayData                = new DbCredRegionDisplayValueBean(m_locale);
	}


	/**
	 * Sets row level data
	 * @param rows row data
	 */
	public void setRowDataList(List<DbCredRegionRowData> rows)
	{
		rowDataList = rows;
	}

	/**
	 * Gets actual data for all table rows 
	 * @return  row data content
	 */
	public List<DbCredRegionRowData> getRowDataList()
	{
		return rowDataList;
	}

	/**
	 * Sets target type
	 * @param typ target type
	 */
	public void setTargetType(String typ)
	{
		targetType = typ;
	}

	/**
	 * Gets target type for which credential is asked
	 * @return target type of the given target
	 */
	public String getTargetType()
	{
		return targetType;
	}

	/**
	 * returns the target type used for named credential.
	 * if host target type is not requested for named credential, target type (topmost one) itself is used 
	 * @return target type 
	 */
	public String getTargetTypeForNamedCred()
	{
		// When the flag is set, named credentials are looked up under host whatever the region's
		// own target type is.
		return (isUseHostTargetTypeForNamedCred() ? "host" : targetType);
	}
	
	/**
	 * Sets instance name , for which credentials will be asked
	 * @param name instance name
	 */
	public void setInstanceName(String name)
	{
		instanceName = name;
	}

	/**
	 * gets instance name, for which credentials will be asked
	 * @return instance name
	 */
	public String getInstanceName()
	{
		return instanceName;
	}	


	/**
	 *  Sets default credential option
	 * @param opt default credential option
	 */
	public void setDefaultCredOpt(DbCredRegionInputParam.CredentialOption opt)
	{
		this.defaultCredOpt = opt;
	}

	/**
	 * Gets default credential option
	 * 
	 * @return CredentialOption default credential option for PREFERRED / NAMED
	 */
	public DbCredRegionInputParam.CredentialOption getDefaultCredOpt()
	{
		return this.defaultCredOpt;
	}

	/**
	 * Sets preferred credential for the given target 
	 * @param prefCredSelected preferred credential set name
	 */
	public void setPrefCredSetName(String prefCredSelected)
	{
		prefCredSetName   = prefCredSelected;
	}


	/**
	 * gets the preferred credential to be used 
	 * if user wants to show preferred credential creation link , getPrefCredDataList can be used to get preferred credential to be used.
	 * 
	 * @return ,credential set name
	 */
	public String getPrefCredSetName()
	{
		return prefCredSetName;
	}


	/**
	 * sets whether everything should be readonly or not
	 * @param locked flag
	 */
	public void setLocked(boolean locked)
	{
		this.locked = locked;
	}

	/**
	 *  returns whether everything should be readonly or not
	 *  
	 *  @return locked flag
	 */
	public boolean isLocked()
	{
		return this.locked;
	}

	/**
	 * gets whether current logged-in user is operator 
	 * @return operator status 
	 */
	public boolean isIsOperator()
	{
		return isOperator;
	}


	/**
	 * sets whether current logged in user is operator 
	 * @param isOperator
	 */
	public void setIsOperator(boolean isOperator)
	{
		this.isOperator = isOperator;
	}

	/**
	 * sets named credential data selected for all targets
	 * 
	 * @param sameForAllNamedCredData
	 */
	public void setSameForAllNamedCredData(DbProvCommonCredData sameForAllNamedCredData)
	{
		this.sameForAllNamedCredData = sameForAllNamedCredData;
	}

	/**
	 * gets the named credential data selected for all targets
	 * 
	 * @return DbProvCommonCredData
	 */
	public DbProvCommonCredData getSameForAllNamedCredData()
	{
		return sameForAllNamedCredData;
	}

	/**
	 * Sets whether whether data is shown for each target , or same value is shown for all targets
	 * 
	 * @param nMdCrdOptSlctd
	 */
	public void setNamedCredOptSelected(NamedCredOption nMdCrdOptSlctd) 
	{
		namedCredOptSelected = nMdCrdOptSlctd;
	}

	/**
	 * Gets the value of namedCredOptSelected
	 * 
	 * @return NamedCredOption
	 */
	public NamedCredOption getNamedCredOptSelected() 
	{
		return namedCredOptSelected;
	}

	/**
	 * gets the flag telling whether user is allowed to switch between 'same-every-host' and 'different-for-all-hosts' option
	 * , or is that disabled.
	 * 
	 * @return flag
	 */
	public boolean isEnableSwitchNamedCredOpt()
	{
		return enableSwitchNamedCredOpt;
	}

	/**
	 * Sets whether user is allowed to switch between 'same-every-host' and 'different-for-all-hosts' option or not.
	 * 
	 * @param enableSwNamedCrOpt
	 */
	public void setEnableSwitchNamedCredOpt(boolean enableSwNamedCrOpt) 
	{
		enableSwitchNamedCredOpt = enableSwNamedCrOpt;
	}

	/**
	 * setter for displayData object
	 * @param illTypeCrdDt object containing all display data
	 */
	public void setDisplayData(DbCredRegionDisplayValueBean illTypeCrdDt)
	{
		this.displayData = illTypeCrdDt;
	}

	
	/**
	 *  getter for displayData object
	 * @return DbCredRegionDisplayValueBean object containing data used for display
	 */
	public DbCredRegionDisplayValueBean getDisplayData()
	{
		return displayData;
	}



	/**
	 * returns generic targetType - used in different communication
	 * like STATC, Handler etc..
	 * @return host/oracle_database/rac_database
	 */
	private String getGenericTargetType()
	{
		// Only database types keep their own type for credential-set lookups; every other type,
		// including oracle_home, has and cluster, resolves to host. targetType must not be null
		// here.
		return ((targetType.equals("rac_database")
				                    || targetType.equals("oracle_database")) ? targetType : "host");
	}


	/**
	 * returns generic targetName - used in different communication
	 * like STATC, Handler etc..
	 * @return host name / target_name
	 */
	private String getGenericTargetName(DbCredRegionRowData rowData)
	{
		// Mirrors getGenericTargetType: database types are addressed by internal target name, and
		// all other types by the row's host name.
		return ((targetType.equals("rac_database") 
				                  || targetType.equals("oracle_database")) ? rowData.getInternalTargetName() : rowData.getHostName());
	}


	// method to get preferred credential list - for enabling create from here link
	/**
	 * This API can be used to get preferred credential data from editable bean
	 * API is mainly called to get preferred credential data when the preferred credential has already been set.
	 * It will be used for enabling create from preferred credential link.
	 * 
	 * @param isGiPresent
	 * @return list of DbProvCommonCredData, corresponding to each selected target.
	 */
	public List<DbProvCommonCredData> getPrefCredDataList(boolean isGiPresent)
	{
		// Returns null, not an empty list, when no preferred set name is set or when the
		// credential store throws.
		List<DbProvCommonCredData> credDataList = null;
		if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName) == false)
		{
			try
			{
				String tgtType = getGenericTargetType();
				EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(tgtType,
		                prefCredSetName,
		                null,
		                EMCredentialObjectFactory.createDefaultActivity());
				credDataList = new ArrayList<DbProvCommonCredData>();
				// Rows whose set has no associated named credential, or whose credential has no
				// info, are skipped, so the result can be shorter than rowDataList.
				for (int i = 0; i < rowDataList.size(); ++i)
				{
					String tgtName = getGenericTargetName(rowDataList.get(i));
					// The single set reference is reused by moving its target name for each row
					// before asking for that row's credential.
					credRefForCredSet.setTargetName(tgtName);
					EMCredentialReferenceForCredName credentialReferenceForCredName = credRefForCredSet.getAssociatedNamedCredentialReference(tgtName);
					if (credentialReferenceForCredName != null)
					{
			            EMCredentialInfo credInfo = credentialReferenceForCredName.getCredentialInfo();
			            if (credInfo != null) 
			            {
							DbProvCommonCredData credData = new DbProvCommonCredData();
							credData.setCredName(credInfo.getCredName());
							credData.setCredOwner(credInfo.getCredOwner());
							credDataList.add(credData);
			                /* Only the first host's credential is returned in case of GI.*/
							if (isGiPresent)
								return credDataList;
			            }					
					}
				}			
			}
			catch (EMCredentialException e)
			{
				logger.severe("Error occured while fetching preferred credentials", e);
			}
		}
		return credDataList;
	}

	// public API to validate data. returns true is validation suceeds else false
	/**
	 * validates data present in the region against-
	 * 1) whether credential is created ornot
	 * 2) whether credential is worth to be used or not.
	 * @return true if all credentials are corrrect, otherwise-false
	 * @throws ProvisioningValidationException
	 */
	public boolean validateData() throws ProvisioningValidationException
	{
		List<ProvisioningFlowMessage> messageList = new ArrayList<ProvisioningFlowMessage>();
		boolean retval = true;
		DbProvCommonCredData credData = null;

	    // Every message is gathered first and thrown together at the end, so the user sees all
	    // failing rows at once and not just the first.
	    if (defaultCredOpt.equals(DbCredRegionInputParam.CredentialOption.NAMED_CREDENTIALS)) 
	    {
	    	// The option id decides which input field (the per-target one or the shared one) the
	    	// error message is attached to.
	    	String credOptSelId = (namedCredOptSelected.equals(NamedCredOption.DIFF_FOR_EACH))
	    			          ? TGT_NAMED_CRED_ID
	    					  : GL_NAMED_CRED_ID;
	        
	        for (int i = 0; i < rowDataList.size(); ++i)
	        {
	    		DbCredRegionRowData rowData = rowDataList.get(i);
	    		credData = (namedCredOptSelected.equals(NamedCredOption.DIFF_FOR_EACH))
	    				     ? rowData.getCredData() : sameForAllNamedCredData;
	    		// For named credentials the displayed name is the target name for any non-host
	    		// type, not the internal name used in the preferred branch.
	    		String tgtName = ((targetType.equals("host")) 
	    				               ? rowData.getHostName() : rowData.getTargetName());
	    				               
	            if (credData == null)
	            {
	            	messageList.add(addErrorMessageForNamedCred(i, tgtName, credOptSelId, "NAMED_CRED_EMPTY_ERR_MSG_SUMM", "NAMED_CRED_EMPTY_ERR_MSG_DESC", null));
	            	retval = false;
	            }
	            else
	            {
	            	EMTestResult result = null;
	            	try
	            	{
	            		EMCredentialReferenceForCredName credReference = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(credData.getCredOwner(),
	            				                                                   credData.getCredName(),
	            				                                                   null,
	            				                                                   EMCredentialObjectFactory.createDefaultActivity());
	            		// A null or nonzero exit result counts as an incorrect credential, and the
	            		// command output is added to the message.
	            		result = validateCredential(rowData.getHostName(), tgtName, rowData.getOracleHome(), credReference);
	            		
	        			//handle other cases - result is null or exit code >0  
	        			if (result == null || (result != null && result.getExitCode() != 0))
	        			{
	        				messageList.add(addErrorMessageForNamedCred(i, tgtName, credOptSelId, "NAMED_CRED_INCORRECT_ERR_MSG_SUMM", "NAMED_CRED_INCORRECT_ERR_MSG_DESC", ((result != null) ? result.getOutput() : "")));
	        				retval = false;
	        			}
	            	}
	            	catch (EMCredentialException e)
	            	{
	            		messageList.add(addErrorMessageForNamedCred(i, tgtName, credOptSelId, "NAMED_CRED_INCORRECT_ERR_MSG_SUMM", "NAMED_CRED_INCORRECT_ERR_MSG_DESC", e.getMessage()));
	        			retval = false;
	            	}
	            }
	        }
	    }
	    else
	    {
			try
			{
				// If building the set reference fails, it is logged and an empty preferred
				// credential message is added for the set.
				EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(getGenericTargetType(),
                        prefCredSetName,
                        null,
                        EMCredentialObjectFactory.createDefaultActivity());
		
				for (int i = 0; i < rowDataList.size(); ++i)
				{
			        EMTestResult result = null;
		    		DbCredRegionRowData rowData = rowDataList.get(i);
		    		credData = rowData.getCredData();

		    		String tgtName = getGenericTargetName(rowData);

		    		credRefForCredSet.setTargetName(tgtName);
		    		EMCredential emCredential = null;
		    		try
					{
						// Failing to resolve the set for a row counts as no preferred credential.
						// The message names the set, not the row.
						emCredential = credRefForCredSet.getCredential();
					}
					catch (EMCredentialException e)
					{
						messageList.add(addErrorMessageForPrefCred(prefCredSetName, "PREFERRED_CRED_EMPTY_ERR_MSG_SUMM", "PREFERRED_CRED_EMPTY_ERR_MSG_DESC", null));
						retval = false;
					}
					if(emCredential!=null)
					{
						try
						{
							result = validateCredential(rowData.getHostName(), tgtName, rowData.getOracleHome(), credRefForCredSet);
						}
						catch (EMCredentialException e)
						{
							messageList.add(addErrorMessageForPrefCred(prefCredSetName, "PREFERRED_CRED_INVALID_ERR_MSG_SUMM", 
									          "PREFERRED_CRED_INVALID_ERR_MSG_DESC", e.getMessage()));
							retval = false;
							continue;
						}
						//handle other cases - result is null or exit code >0
						if (result == null || (result != null && result.getExitCode() != 0))
						{
							messageList.add(addErrorMessageForPrefCred(tgtName, "PREFERRED_CRED_INVALID_ERR_MSG_SUMM", 
							          "PREFERRED_CRED_INVALID_ERR_MSG_DESC", ((result != null) ? result.getOutput() : "")));
							retval = false;
						}
					}
					
				}
			}
			catch (EMCredentialException e)
			{
				logger.severe("Error occured while fetching preferred credentials", e);
				messageList.add(addErrorMessageForPrefCred(prefCredSetName, "PREFERRED_CRED_EMPTY_ERR_MSG_SUMM", "PREFERRED_CRED_EMPTY_ERR_MSG_DESC", null));
				retval = false;
			}	
	    }
	    
	    //do we have PDP settings in place
		if (rootCred)
		{
			try
			{
				if (!validatePDPSettings(messageList))
				{
					retval = false;
				}
			}
			catch (SQLException e)
			{
				logger.severe("Error occured while fetching repos connection." + e.getMessage(),e );
			}
		}

	    
	    // Whenever any message exists, the method throws instead of returning, so a caller only
	    // sees false if a check failed without adding a message.
	    if (messageList != null && messageList.size() > 0)
	    	throw new ProvisioningValidationException(messageList);
		return retval;
	}

	/**
	 * Target types not handled below (anything other than host, oracle_home, has, cluster,
	 * rac_database, oracle_database) return null, which callers report as an invalid credential.
	 */
	private EMTestResult validateCredential(String hostName, String tgtName, String oracleHome, EMCredentialReference credReference) throws EMCredentialException
	{
		EMTestResult result = null;
		TestHostCredential hostCreds = new TestHostCredential();
		TestDBCredentialHandler dbCred = new TestDBCredentialHandler();
		
		if (credReference == null)
			return result;
		
		if (targetType.equals("host"))
		{
			TestHostCredsContext  testCtxt    = new TestHostCredsContext("basic",CMD_TEST_HOST_CRED);
			result = hostCreds.testCredential(hostName,"host" , credReference.getCredential(), testCtxt);
		}
		else if (targetType.equals("oracle_home"))
		{
			// oracleHome is put straight into the perl source, so a home path that contains a
			// quote changes the script.
			result = getResult(DbProvCommonUtil.executePerlScriptOnHost(credReference, hostName, MessageFormat.format(CMD_TEST_ORACLEHOME_CRED, oracleHome)));
		}
		else if (targetType.equals("has") || targetType.equals("cluster"))
		{
			result = getResult(DbProvCommonUtil.executePerlScriptOnHost(credReference, hostName, MessageFormat.format(CMD_TEST_CRS_CRED, oracleHome)));
		}
		else if (targetType.equals("rac_database") || targetType.equals("oracle_database"))
		{
			TestDBCredsContext    testContext    = new TestDBCredsContext("basic");
			result = dbCred.testCredential(tgtName,targetType,credReference.getCredential(), testContext );
		}
		return result;
	}

	/**
	 * Turns a remote perl run into an EMTestResult so every branch reports through the exit code.
	 * A null run gives null, which counts as failure.
	 */
	private EMTestResult getResult(RemoteOperationResult opResult)
	{
		EMTestResult testResult = null;
		if (opResult != null)
		{
			testResult = new EMTestResult(opResult.getTagName(), null, opResult.getExitVal(), opResult.getOutput(), null);
		}
		return testResult;
	}

	/*
	 * sets template Id
	 */
	public void setTemplateId(String templateId)
	{
		this.templateId = templateId;
	}


	/*
	 * sets region Id
	 */
	public void setRegionId(String regionId)
	{
		this.regionId = regionId;
	}


	/**
	 * gets region id
	 * 
	 * @return regionId
	 */
	public String getRegionId()
	{
		return regionId;
	}


	/**
	 * Component id format: [templateId:]pt_twoCol:[regionId:0:]tb1:<row index>:<option id>. For
	 * example, template t, region r, row 2 and the shared option give
	 * t:pt_twoCol:r:0:tb1:2:glcredsoc.
	 */
	private ProvisioningFlowMessage addErrorMessageForNamedCred(int index, String tgtName, String credOptSelId, String errMsgId, String errMsg, String extraMsg)
	{
		String ID_SEP = ":";
		String completeId = "";
		
		completeId = (DbProvCommonUtil.isNullOrEmpty(templateId) ? "" : templateId + ID_SEP);
		completeId = completeId + COL_LAYOUT_ID + ID_SEP;
		completeId = completeId + (DbProvCommonUtil.isNullOrEmpty(regionId) ? "" : regionId + ID_SEP + 0 + ID_SEP);
		completeId = completeId + CRED_TABLE_ID + ID_SEP + index + ID_SEP + credOptSelId;

		// The resource text takes the target name as {0}; extra detail such as test output or an
		// exception message is appended after a space when present.
		String errMsgs = MessageFormat.format(getCredRegionRscString(errMsg), tgtName);		
		String errMsgDetail = (DbProvCommonUtil.isNullOrEmpty(extraMsg) ? errMsgs : errMsgs + " " + extraMsg);
		
		//Message needs to be stored and returned, which will be shown to user
		ProvisioningFlowMessage msg = new ProvisioningFlowMessage(
				                             errMsgId,
				                             errMsgDetail,
				                             ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
		msg.setComponentId(completeId);
		return msg;
	}


	/**
	 * Same id prefix as the named-credential message, but it always points to the single
	 * preferred-credential dropdown, soc1, whatever the row.
	 */
	private ProvisioningFlowMessage addErrorMessageForPrefCred(String tgtOrCredSetName, String errMsgId, String errMsg, String extraMsg)
	{
		String ID_SEP = ":";
		String completeId = "";
		
		completeId = (DbProvCommonUtil.isNullOrEmpty(templateId) ? "" : templateId + ID_SEP);
		completeId = completeId + COL_LAYOUT_ID + ID_SEP;
		completeId = completeId + (DbProvCommonUtil.isNullOrEmpty(regionId) ? "" : regionId + ID_SEP + 0 + ID_SEP);
		completeId = completeId + PREF_CRED_DD_ID;

		String errMsgs = MessageFormat.format(getCredRegionRscString(errMsg), tgtOrCredSetName);		
		String errMsgDetail = (DbProvCommonUtil.isNullOrEmpty(extraMsg) ? errMsgs : errMsgs + " " + extraMsg);
		
		// Message need to be stored and returned , which will be shown to user
		ProvisioningFlowMessage msg = new ProvisioningFlowMessage(
				                             errMsgId,
				                             errMsgDetail,
				                             ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
		msg.setComponentId(completeId);
		return msg;
	}


	/**
	 * Hosts are checked one at a time so each missing-PDP error can be tied to its own row index.
	 * Only the first host the exception reports is used.
	 */
	private boolean validatePDPSettings(List<ProvisioningFlowMessage> messageList) throws SQLException
	{
		boolean retval = true;
		DbProvCommonPDPChecker  pdpChecker = new DbProvCommonPDPChecker();
		List<String> hostList = null;
		List<String> errHostList = null;
		// In preferred mode, failures are collected and reported as one message with the host
		// names joined by commas, because there is only one dropdown to attach it to.
		List<String> prefCredErrHostList = new ArrayList<String>();
		// The return value is not used here; the call is made before taking the repository
		// connection.
		EMSecurityContext.getSecurityContext();
		Connection conn = EMSecurityContext.getConnection();
		String credOptSelId = (namedCredOptSelected.equals(NamedCredOption.DIFF_FOR_EACH))
                                  ? TGT_NAMED_CRED_ID
                                  : GL_NAMED_CRED_ID;

		for (int i = 0; i < rowDataList.size(); ++i)
		{
			DbCredRegionRowData rowData = rowDataList.get(i);
			hostList = new ArrayList<String>();
			hostList.add(rowData.getHostName());
			try
			{
			    // add PDP check
				pdpChecker.validatePDPSettingsForHosts(conn, hostList);
			}
			catch (DbProvCommonPDPNotFoundException e)
			{
				retval = false;
				errHostList = e.getHostWithoutPDP();
				if (errHostList != null && errHostList.size() > 0)
				{
					if (defaultCredOpt.equals(DbCredRegionInputParam.CredentialOption.NAMED_CREDENTIALS))
					{
						if (messageList != null)
							messageList.add(addErrorMessageForNamedCred(i, errHostList.get(0), credOptSelId, "PRIV_DELEGATIOM_ERR_MSG_HDR", "PRIV_DELEGATIOM_ERR_MSG", null));
					}
					else
					{
						prefCredErrHostList.add(errHostList.get(0));
					}
				}
			}
		}
		
		if (defaultCredOpt.equals(DbCredRegionInputParam.CredentialOption.PREFERRED))
		{
			if (prefCredErrHostList != null && prefCredErrHostList.size() > 0)
				messageList.add(addErrorMessageForPrefCred(DbProvCommonUtil.implodeList(prefCredErrHostList, ","), "PRIV_DELEGATIOM_ERR_MSG_HDR", "PRIV_DELEGATIOM_ERR_MSG", null));
		}
		return retval;
	}


	private String getCredRegionRscString(String rscId)
	{
		// The bundle is looked up again on every message, using the locale given to the
		// constructor.
		ResourceBundle rb = ResourceBundle.getBundle(DbProvCommonCredRegionMsg.class.getName(), m_locale);
		return rb.getString(rscId);
	}

	/**
	 * sets whether to use host target type for named credential or not
	 * default : false
	 * 
	 *   @param useHostTargetTypeForNamedCred control flag
	 */
	public void setUseHostTargetTypeForNamedCred(boolean useHostTargetTypeForNamedCred)
	{
		this.useHostTargetTypeForNamedCred = useHostTargetTypeForNamedCred;
	}

	/**
	 * gets whether to use host target type for named credential or not
	 * default : false
	 * 
	 * 
	 */
	public boolean isUseHostTargetTypeForNamedCred()
	{
		return useHostTargetTypeForNamedCred;
	}
	
	/**
	 * sets whether the credential should ask for root credential or not 
	 * default flag: false
	 * 
	 * 
	 * @param rootCred
	 */
	public void setRootCred(boolean rootCred)
	{
		this.rootCred = rootCred;
	}

	/**
	 * returns whether the credential should ask for root credential or not 
	 * 
	 * 
	 */
	public boolean isRootCred()
	{
		return rootCred;
	}
	
	
	/**
	 * Will be used only when we are saying we need credential for host, though we need it for other type of targets
	 * for eg- in case of 'cluster', we ask credential for cluster CREDENTIALSs, though in-fact 4 host
	 * 
	 * @param authenticatingTargetType target type
	 */
	public void setAuthenticatingTargetType(String authenticatingTargetType)
	{
		this.authenticatingTargetType = authenticatingTargetType;
	}

	/**
	 * Gets authenticatingTargetType.
	 * Will be used only when we are saying we need credential for host, though we need it for other type of targets
	 * for eg- in case of 'cluster', we ask credential for cluster CREDENTIALSs, though in-fact 4 host
	 * 
	 * @return target type , like cluster, has etc..
	 */
	public String getAuthenticatingTargetType()
	{
		return authenticatingTargetType;
	}
	
	/**
	 * returns whether host column should be shown or not
	 * @return
	 */
	public boolean isRenderHostColumn()
	{
		return renderHostColumn;
	}


	/**
	 * sets whether host column should be shown or not. Default is true
	 * @param renHstCol
	 */
	public void setRenderHostColumn(boolean renHstCol) 
	{
		renderHostColumn = renHstCol;
	}


	/**
	 * returns whether  target column should be shown or not
	 * @return
	 */
	public boolean isRenderTargetColumn()
	{
		return renderTargetColumn;
	}


	/**
	 * sets whether target  column should be shown or not. Default is true
	 * @param renTgtCol
	 */
	public void setRenderTargetColumn(boolean renTgtCol) 
	{
		renderTargetColumn = renTgtCol;
	}


	/**
	 * returns whether ORACLE_HOME column should be shown or not
	 * @return
	 */
	public boolean isRenderOracleHomeColumn()
	{
		return renderOracleHomeColumn;
	}


	/**
	 * sets whether ORACLE_HOME column should be shown or not.Default is true
	 * @param renOrclHmCol
	 */
	public void setRenderOracleHomeColumn(boolean renOrclHmCol) 
	{
		renderOracleHomeColumn = renOrclHmCol;
	}


	/**
	 * returns the number of columns which will be rendered in the table depending on rendering for host, target, ORACLE_HOME column
	 * 
	 * @return columns count (max: 4, min : 1)
	 */
	public int getRenderColumnCount()
	{
		// Four columns are counted, three of them optional, so the count never drops below 1.
		int count = 4;
		if (renderHostColumn == false)
			--count;
		if (renderTargetColumn == false)
			--count;
		if (renderOracleHomeColumn == false)
			--count;
		return count;
	}

	/**
	 * gets which named crednetial option should be used when user is not able to switch between named credential -
	 * 'same-for-all'  or 'different-for-each'
	 * default is DIFF_FOR_EACH
	 * @return named credential option
	 */
	public NamedCredOption getNameCredOptWhenDisableSwitchNamedCredOpt()
	{
		return nameCredOptWhenDisableSwitchNamedCredOpt;
	}


	/**
	 * sets which named crednetial option should be used when user is not able to switch between named credential -
	 * 'same-for-all'  or 'different-for-each'
	 * default is DIFF_FOR_EACH
	 * @param nameCredOptWhenDisableSwitchNamedCredOpt
	 */
	public void setNameCredOptWhenDisableSwitchNamedCredOpt(NamedCredOption nameCredOptWhenDisableSwitchNamedCredOpt) 
	{
		this.nameCredOptWhenDisableSwitchNamedCredOpt = nameCredOptWhenDisableSwitchNamedCredOpt;
	}

	/**
	 * gets skip root flag
	 * default is false
	 * @return skipRoot
	 */
	public boolean isSkipRoot() 
	{
		return skipRoot;
	}


	/**
	 * sets skip root flag
	 * default is false
	 * 
	 * @param skipRoot
	 */
	public void setSkipRoot(boolean skipRoot) 
	{
		this.skipRoot = skipRoot;
	}
	
	/**
	 * sets 'sysdba role only' property
	 * @param sysdbaRoleOnly The sysdbaRoleOnly to set.
	 */
	public void setSysdbaRoleOnly(boolean sysdbaRoleOnly) 
	{
		this.sysdbaRoleOnly = sysdbaRoleOnly;
	}


	public boolean isSysdbaRoleOnly() 
	{
		return sysdbaRoleOnly;
	}
	
}
