package oracle.sysman.emInternalSDK.db.initparams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Attachment;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.info.InformationParser;
import oracle.sysman.emo.util.dbcreate.template.DBParameter;
import oracle.sysman.emo.util.dbcreate.template.InitParameters;
import oracle.sysman.emo.util.dbcreate.template.TemplateInfo;

public class InitParametersUtil
{
	public static final String MEMORY_TARGET = "memory_target";
	public static final String SGA_TARGET= "sga_target";
	public static final String PGA_TARGET= "pga_aggregate_target";
	
	public static final String LOG_ARCHIVE_DEST_ = "log_archive_dest_";
	public static final String LOG_ARCHIVE_DEST = "log_archive_dest";
	public static final String SHARED_IO_POOL_SIZE = "shared_io_pool_size";
	public static final String DB_RECOVERY_FILE_DEST = "db_recovery_file_dest";
	public static final String DB_RECOVERY_FILE_DEST_SIZE = "db_recovery_file_dest_size";
	
	private static final Logger m_Logger = Logger.getLogger(InitParametersUtil.class);
	
	private static final String EQUALS = "=";
	
	private static String VLDN_TASK_TEMPLATEVALIDATION_CHECK = "oracle.sysman.assistants.dbca.dbcx.validation.TemplateValidation";
	
	private static final String LOG_ARCHIVE_DUPLEX_DEST = "log_archive_duplex_dest";
	
	/**
	 * This API will take initParams as a list of strings provided by the user and profile Entity Id and returns the Parsed initParams 
	 * saved in the profile, overridden by the user's values.
	 * 
	 * 
	 * @param usersInput     	The list of initParams which user wants to override
	 * @param strProfileURN  	The URN of the profile
	 * 
	 * @return initParameters   The list of init parameters saved in the profile
	 * 
	 * @throws Exception
	 */
	public static List<String> prepareInitParamsListFromProfile(List<String> usersInput, 		  String strProfileURN) throws Exception
	{
		List<String> finalInitParamsList = new ArrayList<String>();
		ResourceBundle initParamsBundle = null;
		try
		{	

			// The bundle is held in a local variable, so each caller reads messages in its own
			// locale.
			initParamsBundle = ResourceBundle.getBundle( InitParamsUtilMsg.class.getName(), NLSUtil.getClientLocale() );
			ProfileMetadata profileData = parseRawInitParamsFromProfile(strProfileURN);
			finalInitParamsList = filterAndAddUsersInput(usersInput, profileData.initSavedMap,profileData.provisioningMode);
		}
		catch (ComponentException e)
		{
			String errorMessage = initParamsBundle.getString("ERROR_WHILE_PARSING_INIT_PARAMS_FROM_PROFILE");
			logError(errorMessage, e);
		} 
		catch (UrnException e)
		{
			String errorMessage = initParamsBundle.getString("ERROR_WHILE_PARSING_INIT_PARAMS_FROM_PROFILE");
			logError(errorMessage, e);
		}
		catch (PropertyException e)
		{
			String errorMessage = initParamsBundle.getString("ERROR_WHILE_PARSING_INIT_PARAMS_FROM_PROFILE");
			logError(errorMessage, e);
		} 
		catch (ProcedureException e)
		{	
			String errorMessage = initParamsBundle.getString("ERROR_WHILE_PARSING_INIT_PARAMS_FROM_PROFILE");
			logError(errorMessage, e);
		} 
		catch (SQLException e){
			String errorMessage = initParamsBundle.getString("ERROR_WHILE_PARSING_INIT_PARAMS_FROM_PROFILE");
			logError(errorMessage, e);
		}
		catch (Exception e){
			String errorMessage = initParamsBundle.getString("ERROR_WHILE_PARSING_INIT_PARAMS_FROM_PROFILE");
			logError(errorMessage, e);
		}
		return finalInitParamsList;
	}

	
	/**
	 * This API will take initParams as a list of strings provided by the user and sourceDbGUID and returns the Parsed initParams.
	 * 
	 * @param usersInput     	The list of initParams which user wants to override
	 * @param sourceTargetGuid  The guid of the source db
	 * @param cloneType         The type of the clone
	 * 
	 * @return initParameters   The list of init parameters
	 * 
	 * @throws Exception
	 */
	public static List<String> prepareInitParamsListFromSourceDB(List<String> usersInput, 		  String sourceTargetGuid, String cloneType) throws Exception
	{
		List<String> finalInitParamsList = new ArrayList<String>();
		ResourceBundle initParamsBundle = null;
		try
		{
			initParamsBundle = ResourceBundle.getBundle( InitParamsUtilMsg.class.getName(), NLSUtil.getClientLocale() );
			Map<String,String> initSavedMap = parseRawInitParamsFromSourceDB(sourceTargetGuid, cloneType);
			String provisioningMode = "THIN_PROVISIONING";
			// Source-database clones are always filtered as THIN_PROVISIONING.
			finalInitParamsList = filterAndAddUsersInput(usersInput, initSavedMap,provisioningMode);
		}
		catch (ComponentException e)
		{
			String errorMessage = initParamsBundle.getString("ERROR_WHILE_PARSING_INIT_PARAMS_FROM_SOURCE");
			logError(errorMessage, e);
		} 
		catch (UrnException e)
		{
			String errorMessage = initParamsBundle.getString("ERROR_WHILE_PARSING_INIT_PARAMS_FROM_SOURCE");
			logError(errorMessage, e);
		}
		catch (PropertyException e)
		{
			String errorMessage = initParamsBundle.getString("ERROR_WHILE_PARSING_INIT_PARAMS_FROM_SOURCE");
			logError(errorMessage, e);
		} 
		catch (ProcedureException e)
		{	
			String errorMessage = initParamsBundle.getString("ERROR_WHILE_PARSING_INIT_PARAMS_FROM_SOURCE");
			logError(errorMessage, e);
		} 
		catch(SQLException se){
			String errorMessage = initParamsBundle.getString("ERROR_WHILE_PARSING_INIT_PARAMS_FROM_SOURCE");
			logError(errorMessage, se);
		}
		catch(Exception e)
		{
			String errorMessage = initParamsBundle.getString("ERROR_WHILE_PARSING_INIT_PARAMS_FROM_SOURCE");
			logError(errorMessage, e);
		}
		return finalInitParamsList;
	}
	
	/**
	 * This API will parse the init Parameters from SWLIB profile.
	 * @param strProfileUrn
	 * @return profileData
	 * @throws Exception
	 */
	public static ProfileMetadata parseRawInitParamsFromProfile(String strProfileUrn) throws Exception
	{		
		String provisioningMode = null;
		SwlibProvisionContext context = new SwlibProvisionContext(EMExecutionContext.getExecutionContext().getConnection());
        ProvisioningRequest.setContext(context);  
        
        URN profileURN = URN.fromString(strProfileUrn);
        
        //Load Profile Component
        //Profile is at outermost level.
        //Check if it is of format SUB_DbCreateTemplate.
        //Also verify if the data_content_mode is DBCA_TEMPLATE
        ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
        Component comp = cmgr.getComponent(profileURN);
        ComponentState cs = new ComponentState(comp);
        
        boolean isDbca = false;
        // The SUB_DbCreateTemplate subtype and a DATA_CONTENT_MODE of DBCA_TEMPLATE both take the
        // attachment route; provisioningMode holds the raw mode value, which may be null.
        if(comp.getSubtype().equals(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_DbCreateTemplate")))
        {
        	//  DBCA Template
        	provisioningMode = "DBCA_TEMPLATE";
            isDbca = true;
        }
        else
        {	
        	//  Not in DBCA template subtype
        	EntityPropertyDictionary getEpd = cs.getEntityPropertyDictionary();
            EntityPropertyType type = getEpd.getType("DATA_CONTENT_MODE");
            String dataContentMode = null;
            if(type!=null)
            	dataContentMode = (String)type.getInitialValue();
            provisioningMode = dataContentMode;
           
            //  Check if it is in DBCA format or pre-seeded format
            if((null!=dataContentMode) && dataContentMode.equalsIgnoreCase("DBCA_TEMPLATE"))
            {
            	isDbca = true;
            }
            // If Data mode is not of DBCA_TEMPLATE mode , then isDbca flag set to false
            
        }
        //  All the init parameters will be stored in initSaved Map 
        //  Treat the retrieved data as the contents of init.ora file
        String m_initFileContent = null;
        if(!isDbca) {
        	//  Lets get the init file data component from the profile
	        String dataComponentURN = null;
	        // If DATA_CONTENT_ENTITY_URN cannot be read, the profile URN itself is used as the
	        // data component.
	        try
	        {
	        	dataComponentURN = comp.getConfigurationProperties().getAsString("DATA_CONTENT_ENTITY_URN");
	        }
	        catch (PropertyException ex)
	        {
	        	//  We have been unable to get a handle to the data component, so the profile itself is used
	        	dataComponentURN  = strProfileUrn;
	        }
	        URN innerURN = URN.fromString(dataComponentURN);
	        // An empty path makes getFileContentFromComponent pick the first file whose name
	        // starts with "init".
	        try {
	        	m_initFileContent = getFileContentFromComponent(innerURN, "");
	        } finally {
	        	ProvisioningRequest.clearContext();
	        }
        } else {
        	m_initFileContent = parseEntityAttachement(profileURN, cmgr);
        }

	    InitOraRaw initOraRaw = new InitOraRaw(); 
	    Map<String,String> initSavedMap = new HashMap<String,String>();
	    // The raw text is parsed as init.ora content into initSavedMap; with the DBCA route each
	    // line has the form name=value.
	    initOraRaw.parseTheInit(m_initFileContent, initSavedMap);
        
	    ProfileMetadata profileData = new ProfileMetadata();
	    profileData.initSavedMap = initSavedMap;
	    profileData.provisioningMode = provisioningMode;
	    
	    return profileData;
	}
	
	/**
	 * This API will parse the init Parameters from source target repository.
	 * @param sourceTargetGuid
	 * @param cloneType
	 * @return initSavedMap
	 * @throws SQLException,Exception,ProcedureException,PropertyException,UrnException,ComponentException
	 */
	public static Map<String,String> parseRawInitParamsFromSourceDB(String sourceTargetGuid, String cloneType) throws SQLException,Exception,ProcedureException,PropertyException,UrnException,ComponentException{
			
		// Obtain all the init parameters values of the source database from repos
		// using an sql query.
		Map<String,String> initParamsMapFromRepos = readFromReposDatabase(sourceTargetGuid);
		String sga = initParamsMapFromRepos.get(SGA_TARGET);
		String pga;
		// memory_target is dropped only when both sga_target and pga_aggregate_target are present
		// and parse to values above zero. A non-numeric value throws NumberFormatException, which
		// reaches the caller's generic catch and is rethrown.
		if (sga != null && Long.parseLong(sga)>0)
		{
			pga = initParamsMapFromRepos.get(PGA_TARGET);
			if (pga != null && Long.parseLong(pga)>0)
			{
				if (initParamsMapFromRepos.containsKey(MEMORY_TARGET))
					initParamsMapFromRepos.remove(MEMORY_TARGET);
			}
		}
		
		// This will contain the list of init parameters from the paramter metadata table
		Map<String,String> masterSetInitParamsMap = null;
		// Generate the parameter list from DBPROV_INIT_PARAMS_METADATA table
		masterSetInitParamsMap = generateMasterSetInitParams();
		
		// Remove memory_target if not provided by user in source DB.
		if(!initParamsMapFromRepos.containsKey(MEMORY_TARGET) && masterSetInitParamsMap.containsKey(MEMORY_TARGET))
		{
			// Found in the master set, remove as it was not provided by the user
			masterSetInitParamsMap.remove(MEMORY_TARGET);
		}
		// Remove LOG_ARCHIVE_DUPLEX_DEST from the master set
		if (masterSetInitParamsMap.containsKey(LOG_ARCHIVE_DUPLEX_DEST))
			masterSetInitParamsMap.remove(LOG_ARCHIVE_DUPLEX_DEST);
		
		// Filter the parameter set to generate the final list of init parameters. Also populate the initSaved.
		return syncMapsAndGenerateInitOra(initParamsMapFromRepos,  masterSetInitParamsMap, cloneType);
		
	}
	/**
	 * This API will filter the init params based on provisioning workflow, apply the user's values
	 * and convert them to a list
	 * 
	 * @param usersInput
	 * @param initSavedMap
	 * @param provisioningMode
	 * @return finalInitParamsList
	 * @throws SQLException
	 */
	private static List<String> filterAndAddUsersInput(List<String> usersInput, Map<String,String> initSavedMap,String provisioningMode) throws SQLException{
		//  Filter init parameters from master set (only valid parameters survive)
		filterInitParameters(initSavedMap, provisioningMode);
		//  Override any init param value which user has sent explicitly
		overrideInitParamsWithUsersInput(initSavedMap, usersInput);
		//  Convert the master set map to a list
		return convertInitMapToList(initSavedMap);
	}
	
	/**
	 * This API will filter init params based provisioning workflow.
	 * @param initSavedMap
	 * @param provisioningMode
	 * @throws SQLException
	 */
	private static void filterInitParameters(Map<String,String> initSavedMap, String provisioningMode) throws SQLException
	{
		InitParamModel initParamModel = new InitParamModel();
		Map<String, ParameterMetadata> metadataDetailsMap = initParamModel.getParameterMetadataMap(EMExecutionContext.getExecutionContext().getConnection(),"DB");
		// The metadata for "DB" together with the provisioning mode decides which entries survive;
		// the map is changed in place.
		initParamModel.validateInitparameters(provisioningMode,initSavedMap,metadataDetailsMap);
	}
	
	/**
	 * This API will override init parameters provided by user in Wizard.
	 * @param initParamMap
	 * @param paramList
	 */
	private static void overrideInitParamsWithUsersInput(Map<String,String> initParamMap, List<String> paramList) {
		
		// A null or empty list leaves the map unchanged. If the map itself is null, a new map is
		// built here, but it is local and the caller never sees it.
		if(paramList==null || paramList.size()==0)
			return;
		if(null==initParamMap)
			initParamMap = new HashMap<String,String>(paramList.size());
		
		InitParamModel initParamModel = new InitParamModel();
		
		for (String param:paramList){

			// The split is limited to 2 parts, so values that contain '=' stay whole; for example
			// "a=b=c" gives name "a" and value "b=c".
			String strTokens[]  = param.split(EQUALS, 2);
		   
		    if (strTokens.length > 0)
		    {
		    	String name = strTokens[0];
		    	String value = null;
		    	if(strTokens.length>1) {
		    		value = strTokens[1];
		    		if (value!=null)
		    			value = value.trim();
		    		// A value of "null" in any case, or an empty or missing value, never overrides
		    		// the saved value; it does not remove the entry either.
		    		if ("null".equalsIgnoreCase(value))
		    			value = null;
		    	}
		    	if (value!=null && !value.isEmpty())
		    		initParamMap.put(name, value );
		    }

		}
	}
	
	/**
	 * This API will convert map to list.
	 * @param paramsMap
	 * @return paramList
	 */
	private static List<String> convertInitMapToList(Map<String,String> paramsMap){
		
		List<String> paramList = new ArrayList<String>(paramsMap.size());
		
		for (Map.Entry<String,String> entry : paramsMap.entrySet()){
			paramList.add(entry.getKey()+EQUALS+entry.getValue());
		}
		return paramList;
	}
	
	/**
	 * Get the file contents of the file that was uploaded into the component for given path. This API returns the file contents as string objects, so if
	 * the file is too big, it may result in memory error. In that case, the streams should be directly worked upon.
	 * If no path is given, the first file whose name starts with "init" is used.
	 * 
	 * @param urn URN of the component
	 * @param path
	 * @return String containing the contents of the file
	 * 				 null if the fileset is missing, or no file path was found
	 */
	private static String getFileContentFromComponent(URN urn, String path) throws Exception {
		try {
			Component comp = ComponentManagerFactory.getInstance().getComponentManager().getComponent(urn);
			//  We have the component...get the fileset
		    FileSet fileSet = comp.getFileSet();
		    if (null == fileSet)
		      return null;
		    //  Make sure we have a valid path
		    if(path == null || path.trim().length()<= 0)
		    {	
		    	//	Loop thru each possible entry to find the Init.ora* file
		    	for(Iterator it = fileSet.getFileEntries().iterator(); it.hasNext(); )
		    	{
		    		FileEntry fileEntry = (FileEntry)it.next();
		    		String w_strName = fileEntry.getFileName();
			    	//	We got the filentry; check if it matches the requested name
			    	if(w_strName.matches("^[i|I][n|N][i|I][t|T].*$")) {
			    		//	We have found a path to an init file
			    		path = fileEntry.getPath();
			    		break;
			    	}
		    	}
		    }
		    if(path == null || path.trim().length() <= 0)
		    	return null;
		    if (!fileSet.canRetrieveInputStream())
		    	throw new Exception("Unable to read the file set input stream");
		    //  Lets retrieve the FileEntry for the init.ora file
		    FileEntry fe = fileSet.getFileEntry(path);
		    //  Get a bufferedreader for our fileinput
		    BufferedReader br = new BufferedReader(new InputStreamReader(fe.getInputStream(), "UTF-8"));
		    String line;
		    StringBuilder builder = new StringBuilder();
		    try {
		    	for ( line = br.readLine(); line != null; line = br.readLine()) {
		    		builder.append(line);
		    		// Each line is rejoined with '\n' whatever the original line endings were, and
		    		// a trailing newline is always added.
		    		builder.append('\n');
		    	}
		    } catch(IOException ex) {
		    	throw new Exception(ex.getMessage());
		    } finally {
		    	br.close();
		    }
		    return builder.toString();
		}
		catch (ComponentException ex) {
			logError("Error in getting the data loader : " + ex.getMessage(),ex);
	    } catch (StorageException ex) {
	    	logError("Error in getting the data loader : " + ex.getMessage(),ex);
	    } catch (UnsupportedEncodingException e) {
	    	logError("Error in getting the data loader :" + e.getMessage(),e);
		}
	    return null;
	}
	
	
	/**
	 * Get the values of init parameters from MGMT$DB_INIT_PARAMS.
	 * 
	 * @param targetGuid
	 * @return Map<String,String> containing the paramter name as key and its value
	 * @throws SQLException
	 */
	private static Map<String,String> readFromReposDatabase(String targetGuid) throws SQLException {
		
		EMConnection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rSet = null;
		Map<String,String> actualParams = new HashMap<String,String>();

		try
		{	
			conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();	
			String sql1="select name, value from MGMT$DB_INIT_PARAMS where target_guid = ?";
			pStmt = conn.prepareStatement(sql1);
	    	   
			pStmt.setString(1,targetGuid);
			rSet = pStmt.executeQuery();
			while (rSet.next())
			{
				String key = rSet.getString(1);	//parameter name
				String value = rSet.getString(2);	//parameter value
				// Rows with a null value are skipped, so such parameters count as absent when
				// checked later with containsKey.
				if(null==value)
					continue;
				actualParams.put(key,value);
			}
		}
		finally
		{
			JDBCUtil.close(conn, pStmt, rSet);
		}
		
		return actualParams;
		
	}

	/**
	 * This API will parse the required information from the template xml attached to the component
	 * @param urn
	 * @param cmgr
	 * @return initParams
	 * @throws ProcedureException
	 * @throws SQLException
	 * @throws Exception
	 */
	private static String parseEntityAttachement(URN urn, ComponentManager cmgr) throws ProcedureException, SQLException, Exception {

		SwlibProvisionContext context = new SwlibProvisionContext(EMExecutionContext.getExecutionContext().getConnection());
		ProvisioningRequest.setContext(context);
		StringBuffer buf = new StringBuffer();
		StringBuffer iniParamsStr = new StringBuffer();
		try {
			
			Attachment attach = null;
			urn = getDbcaTemplateComponent(urn,cmgr);
			Component component = cmgr.getComponent(urn);
			Iterator attachIter = component.getAttachments().iterator();

			// Only the last attachment returned by the iterator is kept; earlier ones are skipped.
			while (attachIter.hasNext()) {
				attach = (Attachment) attachIter.next();
			} 
			
			InputStream inputStream = null;
			if(attach!=null) {
				String filename = attach.getFileName();
				inputStream = attach.getInputStream();
			}
			// If the component has no attachments, no init parameters are returned.
			if (inputStream == null)
				return iniParamsStr.toString();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream,"UTF-8");
			buf =  new StringBuffer();
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);			
			try {
			String str = bufferedReader.readLine();
			int count=0;
			// Wrap the attachment content in an Information element
			while (str != null) {
				++count;
				// The wrapper element is placed after the first line when that line starts with
				// "<?xml", and before it otherwise, so the parser sees one Information element named
				// by the validation task key. Lines are joined without separators.
				if (count==1 && str.startsWith("<?xml"))
				{
					buf.append(str);
					buf.append("<Information name=\""+VLDN_TASK_TEMPLATEVALIDATION_CHECK+"\">");
				}
				else if (count==1 && !str.startsWith("<?xml"))
				{	
					buf.append("<Information name=\""+VLDN_TASK_TEMPLATEVALIDATION_CHECK+"\">");
					buf.append(str);
				}
				else
					buf.append(str);
				
				str = bufferedReader.readLine();
			}
			} finally {
				bufferedReader.close();
			}
			buf.append("</Information>");
			// The TemplateInfo is filled by extractTemplateInfo, so getParams() reflects the
			// parsed template.
			TemplateInfo templateInformation = extractTemplateInfo(buf.toString());
			InitParameters initParam = templateInformation.getParams();
			if(null!=initParam)
			{
				Map<String, DBParameter> map = initParam.getInitParameters();
				Map<String,String> misc = initParam.getMiscParameters();
				boolean pgaPresent = false;
				boolean sgaPresent = false;
				boolean customSGAValue = true;
				if (null!=misc && !misc.isEmpty())
				{
					String customSgaStr = misc.get("customSGA");
					if (null != customSgaStr && "false".equalsIgnoreCase(customSgaStr.trim()))
						customSGAValue = false;
				}
				NumberFormat numFormat = NumberFormat.getInstance(Locale.US);
				DecimalFormat decimalFormat = (DecimalFormat) numFormat;
				// Pattern "#" formats with no fraction digits and no grouping, so 2 MB becomes
				// 2097152 rather than a locale-grouped string.
				decimalFormat.applyPattern("#");
				if(null !=map && !map.isEmpty())
				{
					for(Map.Entry<String,DBParameter> entry : map.entrySet())
					{
						DBParameter dbParameter = entry.getValue();
						String unit = dbParameter.getSizeUnit();
						String value = dbParameter.getValue();
						// Values with a KB, MB or GB unit are converted to bytes; for example 512
						// with unit MB gives 512*1024*1024 = 536870912. Values with any other
						// unit, or blank values, pass through unchanged.
						if(null != unit && unit.equalsIgnoreCase("KB") && value != null && !value.trim().isEmpty()){
							Double bDouble = Double.valueOf(value);
							bDouble = bDouble  *1024;
							value = decimalFormat.format(bDouble);
						}
						if(null != unit && unit.equalsIgnoreCase("MB") && value != null && !value.trim().isEmpty()){
							Double bDouble = Double.valueOf(value);
							bDouble = bDouble  *1024*1024;
							value = decimalFormat.format(bDouble);
						}
						if(null != unit && unit.equalsIgnoreCase("GB") && value != null && !value.trim().isEmpty()){
							Double bDouble = Double.valueOf(value);
							bDouble = bDouble  *1024*1024*1024;
							value = decimalFormat.format(bDouble);
						}
						if (dbParameter.getName().equals(SGA_TARGET)) sgaPresent = true;
						else if (dbParameter.getName().equals(PGA_TARGET)) pgaPresent = true;
						// When customSGA is "false", memory_target is left out so the sga/pga pair
						// below governs memory instead.
						if (dbParameter.getName().equals(MEMORY_TARGET) && (!customSGAValue)) 
							continue;
						iniParamsStr.append(dbParameter.getName());
						iniParamsStr.append(EQUALS);
						iniParamsStr.append(value);
						iniParamsStr.append("\n");
					}
				}
				// With customSGA false, missing targets get fixed defaults: sga_target 2400 MB =
				// 2516582400 bytes and pga_aggregate_target 800 MB = 838860800 bytes.
				if(!customSGAValue){
					if(!sgaPresent) 
					{
						iniParamsStr.append(SGA_TARGET);
						iniParamsStr.append(EQUALS);
						Double bDouble = 2400.0;
						bDouble = bDouble  *1024*1024;
						iniParamsStr.append(decimalFormat.format(bDouble));
						iniParamsStr.append("\n");
					}
					if(!pgaPresent)
					{
						iniParamsStr.append(PGA_TARGET);
						iniParamsStr.append(EQUALS);
						Double bDouble = 800.0;
						bDouble = bDouble  *1024*1024;
						iniParamsStr.append(decimalFormat.format(bDouble));
						iniParamsStr.append("\n");
					}
				}
			}
		} 
		catch (IOException e) {
			logError(e.getMessage(),e);
		} 
		catch (ComponentException e) {
			logError(e.getMessage(),e);
		} 
		catch (ProvAppMissingDataException e) {
			logError(e.getMessage(),e);
		}
		finally
		{
			// The context set at the start is always cleared, even when an exception escapes, so
			// no provisioning context outlives this call.
			ProvisioningRequest.clearContext();
		}
		
		return iniParamsStr.toString();
	}
	
	/**
	 * This API retrieves the SUB_DbCreateTemplate component for the given profile URN
	 * @param profileUrn
	 * @param cmgr
	 * @return
	 */
	
	private static URN getDbcaTemplateComponent(URN profileUrn,ComponentManager cmgr)throws ProvAppMissingDataException, Exception{
		
		URN profUrn = null;
		try {
			profUrn = profileUrn;
			Component component = cmgr.getComponent(profUrn);
			if(component.getSubtype().equals(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_DbCreateTemplate")))
			{
				//  DBCA Template
				return profileUrn;
			}
			URN profileURN = profileUrn;
			// These null checks come after profileUrn has already been passed to getComponent
			// above.
			if (null == profileURN) {
				throw new ProvAppMissingDataException("Profile URN is empty");
			}
	
			URN urn = profileURN;
			if(null == urn){
				return profileUrn;
			}
			SwlibProvisionContext context = new SwlibProvisionContext(EMExecutionContext.getExecutionContext().getConnection());
			ProvisioningRequest.setContext(context);
	        if (!isDbcaDataContentMode(component)) { 
	        	// check if the profile is DBCA type. If not, then we will not proceed further.
	        	return profileUrn; 
	        }
	
	        String dbcaCompURN = component.getConfigurationProperties().getAsString("DATA_CONTENT_ENTITY_URN");
	        return URN.fromString(dbcaCompURN);
		} catch (SQLException e) {
			logError(e.getMessage(),e);
		} catch (ComponentException e) {
			logError(e.getMessage(),e);
		} catch (PropertyException e) {
			logError(e.getMessage(),e);
		} catch (UrnException e) {
			logError("Error while extracting profile details",e);
		}
		// When a lookup fails, the error is logged and rethrown by logError, so this return is
		// only reached if no exception is thrown.
		return profileUrn;
	}
	
	/**
	 * This API will check if data mode is DBCA or not
	 * @param comp
	 * @return
	 * @throws ComponentException
	 */
	private static boolean isDbcaDataContentMode(Component comp)throws ComponentException
	{
		EntityPropertyDictionary getEpd = comp.getEntityPropertyDictionary();
		String dataContentMode = null;

		// A missing property dictionary, or a missing DATA_CONTENT_MODE, counts as DBCA data.
		if(getEpd==null)
			return true;
		
		try
		{
			// If the DATA_CONTENT_MODE type is absent and getType returns null, this line throws
			// NullPointerException rather than PropertyException.
			dataContentMode = (String)getEpd.getType("DATA_CONTENT_MODE").getInitialValue();
		}
		catch (PropertyException ex)
		{
			  //We have been unable to get a handle to DATA_CONTENT_MODE. So we will consider it is as dbca data.
                return true;
		}
		
        if((null!=dataContentMode) && dataContentMode.equalsIgnoreCase("DBCA_TEMPLATE"))
          return true;
        else
        	return false;
	        
	}
	
	/**
	 * This API will get the required information from xml.
	 * @param infoXML
	 * @return the TemplateInfo filled from the xml
	 */
	private static TemplateInfo extractTemplateInfo(String infoXML)
	{
		TemplateInfo templateInformation = new TemplateInfo();
		InformationParser parser = new InformationParser();
		Hashtable infoHandlerMap = new Hashtable();
		infoHandlerMap.put(VLDN_TASK_TEMPLATEVALIDATION_CHECK, templateInformation);
		parser.parseInformation(infoXML, infoHandlerMap);
		return templateInformation;
	}
	
	/**
	 * Generates the Master set of init parameters list from DBPROV_INIT_PARAMS_METADATA table.
	 * The list includes the default values of the parameter.
	 * 
	 * @return Map<String,String> containing the paramter name as key and its value
	 * @throws SQLException
	 */
	private static Map<String,String> generateMasterSetInitParams() throws SQLException {
		
		EMConnection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rSet = null;
		Map<String,String> masterSet = new HashMap<String,String>();
		
		try
		{
			conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();	
			String sql = "select param_name, default_value from dbprov_init_params_metadata";
			pStmt = conn.prepareStatement(sql);
			rSet = pStmt.executeQuery();
			
			while(rSet.next())
			{
				// A null default_value is stored as a null map value; the key is still present.
				masterSet.put(rSet.getString(1), rSet.getString(2));
			}
		}
		finally
		{
			JDBCUtil.close(conn, pStmt, rSet);
		}
		return masterSet;
	}

	/**
	 * Generates the final list of init parameters by synching the info present in the init_params_metadata table and the values present in the actual database.
	 * This is done by synching the list stored in the init params metadata and the parameters extracted from the source database.
	 * 
	 * @param dbParamMap
	 * @param masterSet
	 * @param cloneType
	 * @return Map<String, String>
	 */
	private static Map<String, String> syncMapsAndGenerateInitOra(Map<String,String> dbParamMap,Map<String,String> masterSet, String cloneType){
		
		Map<String,String> initOraMap = new HashMap<String,String>();

		for(Map.Entry<String,String> entry : masterSet.entrySet()){
			
			String key = entry.getKey();
			
			// The master-set entry is overwritten in place through setValue, so the map passed in
			// as masterSet is changed as well as initOraMap being filled.
			if(dbParamMap.containsKey(key)){
				//The source value of db_recovery_file_dest_size is only taken for SNAP clones.
				if(DB_RECOVERY_FILE_DEST_SIZE.equalsIgnoreCase(key)){
					// db_recovery_file_dest_size keeps the master-set default unless cloneType is
					// "SNAP" (case-insensitive); for any other clone type the source value is
					// ignored.
					if("SNAP".equalsIgnoreCase(cloneType))
						entry.setValue(dbParamMap.get(key));
				}else{
					entry.setValue(dbParamMap.get(key));
				}
			}
			// Every master-set key comes out prefixed with "*." (for example memory_target becomes
			// *.memory_target), and source parameters absent from the master set are dropped
			// entirely, so the master set decides which names appear.
			initOraMap.put("*."+key, entry.getValue());
		}
		return initOraMap;
		
	}
	
	/**
	 * Log and throw error
	 * @param message
	 * @param e
	 * @throws Exception 
	 */
	private static void logError(String message, Throwable e) throws Exception{
		m_Logger.severe(message,e);
		// Every caller's catch block ends here, so a logged failure is always rethrown as a plain
		// Exception wrapping the cause; none of the public entry points returns an empty list on
		// error, despite the initial empty list they build.
		throw new Exception(message,e);
	}
	
	public static class ProfileMetadata {
		public Map<String,String> initSavedMap;
		public String provisioningMode;
	}

}
