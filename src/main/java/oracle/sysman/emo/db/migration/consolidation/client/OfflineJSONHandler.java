/*
 * Turns a JSON request into ConsolidationData entries for an offline move.
 * getConsolidationDataList reads the "mapping" object and its "source" and "destination" objects.
 * setupConfigdata then creates the shared data entry and appends it to consList, and
 * setupSourcedata and setupDestdata fill that same entry's offline source and destination beans.
 * Missing keys come back from optString as empty strings. Credential references are split into a
 * name and an owner by ExecutionUtils.getCredsSeparated, which also receives the EM user.
 */
package oracle.sysman.emo.db.migration.consolidation.client;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emo.db.migration.consolidation.bean.ConfigData;
import oracle.sysman.emo.db.migration.consolidation.bean.ConsolidationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OfflineDestinationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OfflineSourceData;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class OfflineJSONHandler
{
    /**
     * Passed to each new ConsolidationData and compared case-insensitively with "OFFLINE" in
     * setupDestdata.
     */
    String type;
    String user;
    String locale;
    /**
     * Never cleared, so every call to getConsolidationDataList that finds a mapping appends one
     * more entry.
     */
    List<ConsolidationData> consList = new ArrayList<ConsolidationData>();
    /**
     * The entry currently being filled. setupConfigdata replaces it, and both setup methods then
     * write into it, so it must run before them.
     */
    ConsolidationData data;
    private String executionMode; 
    private String perlPath;
    private boolean ignorePreReq;
    private final String SCHEMA_LIST_SEPARATOR = ",";
    private final String SCHEMA_ITEM_SEPARATOR = ":";
    
    private static final String REMAP_SCHEMA_LIST = "remapSchemaList";
    private static final String EXPORT_TYPE = "exportType";
    private static final String IMPORT_DEGREE_PARALLELISM = "importDegreeOfParallelism";
    private static final String IMPORT_WORKING_DIR = "importWorkingDirectory";
    
    /**
     * The same workingDirectory key sets the source working directory and, in setupDestdata, the
     * destination import working directory.
     */
    private static final String WORKING_DIR = "workingDirectory";
    private static final String TS_LIST = "tableSpaceList";
    private static final String PHASE = "phase";
    private static final String PDB_NAME = "pdbName";
    private static final String PDB_ADMIN_NAME = "pdbAdminName";
    private static final String PDB_ADMIN_PWD = "pdbAdminPassword";
    private static final String STORAGE_DIR = "storageDirectory";
    private static final String HOST_NAME = "hostName";
    private static final String MAPPING = "mapping";

    public OfflineJSONHandler( String user, String executionMode, String locale, String type) 
    {
        this.user = user;
        this.locale = locale;
        this.executionMode = executionMode;
	this.perlPath= perlPath;
	this.ignorePreReq = ignorePreReq;
	this.type = type;
    }
    
    /**
     * If there is no "mapping" key, the list is returned unchanged, which is empty on a fresh
     * handler.
     */
    protected List<ConsolidationData> getConsolidationDataList(JSONObject jsonMoveDB) throws JSONException 
    {

	if ( jsonMoveDB.has(MAPPING)) 
        {
	    JSONObject jsonMapping = jsonMoveDB.getJSONObject(MAPPING);
	    // getJSONObject throws JSONException when the key is absent or is not an object, so both
	    // source and destination objects must be present before any entry is built.
	    JSONObject jsonSource = jsonMapping.getJSONObject(ConsolidationClientConstants.SOURCE);
            JSONObject jsonDest = jsonMapping.getJSONObject(ConsolidationClientConstants.DESTINATION);
            // Must come first because it creates data, which the two calls below cast and fill.
            setupConfigdata(jsonSource,jsonDest);
            
	    if (jsonMapping.has(ConsolidationClientConstants.SOURCE)) 
            {
		setupSourcedata(jsonSource);
	    }
	    if (jsonMapping.has(ConsolidationClientConstants.DESTINATION)) 
            {
		setupDestdata(jsonDest);
	    }
	}
	return consList;
    }               
    
    /**
     * The entry is added to consList before its config is set. The list holds the reference, so
     * the later setter calls still show through it.
     */
    private void setupConfigdata(JSONObject jsonSource, JSONObject jsonDest) 
    {
        data= new ConsolidationData(type);
        data.setEmUser(user);
        data.setLocaleString(locale);
        data.setPerlPath(perlPath);
        data.getConfigData().setIgnorePreReq(ignorePreReq);
        consList.add(data);
        data.getConfigData().setExecutionMode(executionMode);
        ConfigData configData = data.getConfigData();
        // The tuning set and SPA task names are stored here in the config and again in the source
        // bean by setupSourcedata.
        configData.setTuningSetName(jsonSource.optString(ConsolidationClientConstants.SQL_TUNING_SET_NAME));
        configData.setSpaTaskName(jsonSource.optString(ConsolidationClientConstants.SPA_TASK_NAME));
        // optString returns "" for a missing key, so trim never receives null. The String cast is
        // needed because the key constants are declared as Object.
        configData.setPreScript(jsonSource.optString((String) ConsolidationClientConstants.PRE_SCRIPT).trim());
        configData.setPostScript(jsonDest.optString((String)ConsolidationClientConstants.POST_SCRIPT).trim());
	
    }
    
    private void setupSourcedata(JSONObject jsonSource) throws JSONException 
    {
	// Expects the source bean built for this type to be an OfflineSourceData; any other class
	// makes the cast throw ClassCastException.
	OfflineSourceData sourceData = (OfflineSourceData) data.getSourceData();
	sourceData.setWorkingDirectory(jsonSource.optString(WORKING_DIR));
	sourceData.setPhase(jsonSource.optString(PHASE));
	sourceData.setPdbName(jsonSource.optString(PDB_NAME));
	sourceData.setPdbAdminName(jsonSource.optString(PDB_ADMIN_NAME));
	sourceData.setPdbAdminPwd(jsonSource.optString(PDB_ADMIN_PWD));
        
        sourceData.setSpaTaskName(jsonSource.optString(ConsolidationClientConstants.SPA_TASK_NAME));
        sourceData.setSqlTuningSetName(jsonSource.optString(ConsolidationClientConstants.SQL_TUNING_SET_NAME));
        sourceData.setSpaStagingSchemaName(jsonSource.optString(ConsolidationClientConstants.SPA_STAGING_SCHEMA_NAME));
        sourceData.setExpdumpsize(jsonSource.optString(ConsolidationClientConstants.EXP_DUMP_SIZE));
        String Dbcred=jsonSource.optString(ConsolidationClientConstants.DB_CREDS); 
        // The sysdba credential is split only when it is present, so without one the name and
        // owner are not set at all.
        if(Dbcred.length()>0){
         String[] credNameAndOwner = ExecutionUtils.getCredsSeparated(Dbcred,data.getEmUser());
         sourceData.setDbSysCredName(credNameAndOwner[0]); 
         sourceData.setDbSysCredOwner(credNameAndOwner[1]);
        }
        
        sourceData.setDegreeOfParallelism(jsonSource.optString(ConsolidationClientConstants.DEGREE_OF_PARALLELISM)); 
	sourceData.setDbTargetName(jsonSource.optString(ConsolidationClientConstants.TARGET_NAME));
	sourceData.setDbTargetType(jsonSource.optString(ConsolidationClientConstants.TARGET_TYPE));
	// Unlike the sysdba credential, the host credential is split and stored even when the key is
	// missing, so an empty string reaches getCredsSeparated.
	String[] credNameAndOwner = ExecutionUtils.getCredsSeparated(jsonSource.optString(ConsolidationClientConstants.DB_HOST_CREDS), data.getEmUser());
	sourceData.setDbHostCred(credNameAndOwner[0]); 
	sourceData.setDbHostCredOwner(credNameAndOwner[1]);
	sourceData.setExportType(jsonSource.optString(EXPORT_TYPE));
	// Each entry must be "exportSchema:importSchema", e.g. "HR:HR2,SCOTT:S2" exports HR and SCOTT
	// and keeps the full pairs for import. An entry without ':' is exported and imported under
	// its whole name, as "name:name". No trimming is done, so "HR:X, SC:Y" keeps the leading space.
	if(!jsonSource.optString(REMAP_SCHEMA_LIST).equals("")){
	    // String.split drops trailing empty entries, so "HR:HR2," gives the single entry "HR:HR2".
	    String[] tempRemapSchemaList = jsonSource.optString(REMAP_SCHEMA_LIST).split(SCHEMA_LIST_SEPARATOR);
	    for (String schemaItem : tempRemapSchemaList) 
	    {
		int separatorIndex = schemaItem.indexOf(SCHEMA_ITEM_SEPARATOR);
		sourceData.getSchemaListToBeExported().add(separatorIndex < 0 ? schemaItem : schemaItem.substring(0, separatorIndex)); 
		sourceData.getSchemaListToBeImported().add(separatorIndex < 0 ? schemaItem + SCHEMA_ITEM_SEPARATOR + schemaItem : schemaItem);
	    }
	}
        //Setting the TDE password from the source JSON
        String tdeWalletCreds = jsonSource.optString(ConsolidationClientConstants.TDE_WALLET_CRED);
        // Set only when non-empty, so a missing key leaves the wallet password unset.
        if(tdeWalletCreds.length() > 0){
           sourceData.setTdeWalletPwd(tdeWalletCreds);
       }
    }
    /**
     * Fills the offline destination bean. Some later steps overwrite earlier ones, so the order of
     * the statements decides the final values.
     */
    private void setupDestdata(JSONObject jsonDest) 
    {
	OfflineDestinationData destinationData = (OfflineDestinationData) data.getDestinationData();
	
	destinationData.setDestHostTargetName(jsonDest.optString(ConsolidationClientConstants.TARGET_NAME));
	destinationData.setDestHostTargetType(jsonDest.optString(ConsolidationClientConstants.TARGET_TYPE));
	
        // Sets the destination host credential from hostCreds. The dbHostCreds lookup further down
        // overwrites it when that value is not empty.
        String[] credNameAndOwner = ExecutionUtils.getCredsSeparated(jsonDest.optString(ConsolidationClientConstants.HOST_CREDS), data.getEmUser());
	destinationData.setDestHostCred(credNameAndOwner[0]); 
	destinationData.setDestHostCredOwner(credNameAndOwner[1]);
	// Set first from workingDirectory. For an OFFLINE type the importWorkingDirectory step below
	// replaces it, even when that key is absent and yields "".
	destinationData.setImportWorkingDirectory(jsonDest.optString(WORKING_DIR));
	destinationData.setStorageDirectory(jsonDest.optString(STORAGE_DIR));
	
        // Split even when empty, like the source host credential.
        credNameAndOwner = ExecutionUtils.getCredsSeparated(jsonDest.optString(ConsolidationClientConstants.ASM_CRED_NAME), data.getEmUser());
	destinationData.setAsmCredName(credNameAndOwner[0]); 
	destinationData.setAsmCredOwner(credNameAndOwner[1]);
	destinationData.setDatabaseStorageType(jsonDest.optString(ConsolidationClientConstants.STORAGE_TYPE));
	destinationData.setHostName(jsonDest.optString(HOST_NAME));
        String Dbcred=jsonDest.optString(ConsolidationClientConstants.DB_CREDS); 
        if(Dbcred.length()>0){
         credNameAndOwner = ExecutionUtils.getCredsSeparated(Dbcred, data.getEmUser());
         destinationData.setDbCreds(credNameAndOwner[0]); 
	 destinationData.setDbCredsOwner(credNameAndOwner[1]);
        }
        if(jsonDest.optString(ConsolidationClientConstants.DB_HOST_CREDS).length()>0){
        credNameAndOwner = ExecutionUtils.getCredsSeparated(jsonDest.optString(ConsolidationClientConstants.DB_HOST_CREDS), data.getEmUser());
        destinationData.setDestHostCred(credNameAndOwner[0]); 
	destinationData.setDestHostCredOwner(credNameAndOwner[1]);
        }
	// Case-insensitive, so "offline" also matches. Example: type "offline", workingDirectory "/a"
	// and no importWorkingDirectory leave the import working directory as "".
	if (type.equalsIgnoreCase("OFFLINE")) 
        {
	    destinationData.setImportWorkingDirectory(jsonDest.optString(IMPORT_WORKING_DIR));
	}
	// Always set, with "" when the key is absent.
	destinationData.setImportDegreeOfParallelism(jsonDest.optString(IMPORT_DEGREE_PARALLELISM));
        
        //Setting the system & SNMP creds for destinationdata
        String dbSysusercred = jsonDest.optString(ConsolidationClientConstants.DB_SYSTEM_USR_CREDS);
        // The SYSTEM and DBSNMP credentials are each stored only when their key is non-empty.
        if(dbSysusercred.length() >0){
          credNameAndOwner = ExecutionUtils.getCredsSeparated(dbSysusercred,data.getEmUser() );
          destinationData.setDbSystemUserCreds(credNameAndOwner[0]);
          destinationData.setDbSystemUserCredsOwner(credNameAndOwner[1]);
        }
        
        String dbsnmpUserCred = jsonDest.optString(ConsolidationClientConstants.DB_DBSNMP_USR_CREDS);
        if(dbsnmpUserCred.length() >0){
          credNameAndOwner = ExecutionUtils.getCredsSeparated(dbsnmpUserCred,data.getEmUser());
          destinationData.setDbDbsnmpUserCreds(credNameAndOwner[0]);
          destinationData.setDbDbsnmpUserCredsOwner(credNameAndOwner[1]);
        }      
    }
   
}
