/*
 * Builds ConsolidationData beans for online migration from a JSON move request.
 * getConsolidationDataList reads the "source" and "destination" objects under "mapping".
 * setupConfigdata then creates a new bean, adds it to consList and fills its config part.
 * setupSourcedata and setupDestdata fill that same bean through the shared data field. The handler
 * keeps consList, so repeated calls append to and return the same list.
 */
package oracle.sysman.emo.db.migration.consolidation.client;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emo.db.migration.consolidation.bean.ConfigData;
import oracle.sysman.emo.db.migration.consolidation.bean.ConsolidationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OnlineDestinationData;
import oracle.sysman.emo.db.migration.consolidation.bean.SourceData;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class OnlineJSONHandler 
{
  private final static String MAPPING = "mapping";
		
  String type;
  String user;
  String locale;
  
  /**
   * Gains one entry for each processed mapping and is never cleared, so it grows across calls on
   * the same handler.
   */
  List<ConsolidationData> consList = new ArrayList<ConsolidationData>();
  /**
   * The bean being filled: setupConfigdata replaces it, and the source and destination setters
   * write into whatever it holds, so they must run after it.
   */
  ConsolidationData data;
	 
  private String executionMode;
  private String perlPath;
  private boolean ignorePreReq;

  public OnlineJSONHandler(String user, String executionMode,String locale,String type,String perlPath)
  {
    this.user = user;
    this.locale = locale;
    this.executionMode = executionMode;
    this.perlPath = perlPath;
    this.ignorePreReq = ignorePreReq;
    this.type = type;	  
  }

  protected List<ConsolidationData> getConsolidationDataList(JSONObject jsonMoveDB) throws JSONException
  {

    // Without a "mapping" key nothing is added and the list is returned as it stands, possibly
    // empty; getJSONObject throws JSONException if "source" or "destination" is absent or not an
    // object.
    if(jsonMoveDB.has (MAPPING)) 
    {
      JSONObject jsonMapping = jsonMoveDB.getJSONObject (MAPPING);   
      JSONObject jsonSource = jsonMapping.getJSONObject ("source");   
      JSONObject jsonDest = jsonMapping.getJSONObject ("destination");
      
      // Must run before the two setters below, because it creates the bean they fill and adds it
      // to consList.
      setupConfigdata(jsonSource,jsonDest);
       
      if(jsonMapping.has ("source")) 
      {
    	setupSourcedata(jsonSource); 
      }
      if(jsonMapping.has ("destination")) 
      {
     setupDestdata(jsonDest);
      }
    }
	return consList;
  }

private void setupConfigdata(JSONObject jsonSource,JSONObject jsonDest) 
{
	data =  new ConsolidationData(type);
      
    data.setEmUser(user);
    data.setLocaleString(locale);
    data.setPerlPath(perlPath);
    
    data.getConfigData().setIgnorePreReq(ignorePreReq);
    consList.add(data);
    
    data.getConfigData().setExecutionMode(executionMode);
   
    ConfigData configData = data.getConfigData();
    // optString gives an empty string for a missing key, so trim() below never sees null and
    // absent settings are stored as empty strings.
    configData.setTuningSetName(jsonDest.optString ("sqlTuningSetName"));
    configData.setSpaTaskName(jsonDest.optString ("spaTaskName"));
    configData.setPreScript(jsonSource.optString ((String) ConsolidationClientConstants.PRE_SCRIPT).trim());
    configData.setPostScript(jsonDest.optString ((String) ConsolidationClientConstants.POST_SCRIPT).trim());
   
	
}

private void setupSourcedata(JSONObject jsonSource) throws JSONException
{
	 // Each value is applied only when non-empty, so keys missing from the JSON leave what
	 // SourceData already holds instead of overwriting it with an empty string.
	 SourceData sourceData = data.getSourceData();
     String Tname = jsonSource.optString ("targetName");	  
     if(Tname.length() > 0)
     sourceData.setDbTargetName(Tname);	
     
     String Ttype = jsonSource.optString ("targetType");
     if(Ttype.length() > 0)
     sourceData.setDbTargetType(Ttype);
     
     String Dbcred = jsonSource.optString ("sysdbaCreds");	
     
     if(Dbcred.length() > 0)
     {
       // The credential reference is split together with the EM user; element 0 becomes the
       // credential name and element 1 its owner.
       String[] credNameAndOwner = ExecutionUtils.getCredsSeparated(Dbcred, data.getEmUser());
       sourceData.setDbSysCredName(credNameAndOwner[0]);
       sourceData.setDbSysCredOwner(credNameAndOwner[1]);
     }
     
     String Dbhostcreds = jsonSource.optString ("dbHostCreds");
     
     if(Dbhostcreds.length() > 0)
     {
    	String[] credNameAndOwner = ExecutionUtils.getCredsSeparated(Dbhostcreds, data.getEmUser());
        sourceData.setDbHostCred(credNameAndOwner[0]);
        sourceData.setDbHostCredOwner(credNameAndOwner[1]); 
     }
     
     String tdeWalletCreds = jsonSource.optString ("tdeWalletCred");
     
     if(tdeWalletCreds.length() > 0)
     {
       // The wallet value is stored as given, without the name/owner split used for the other
       // credentials.
       sourceData.setTdeWalletPwd(tdeWalletCreds);
     }
} 


private void setupDestdata(JSONObject jsonDest) throws JSONException
{
     // The cast needs the bean built for this handler's type to carry OnlineDestinationData,
     // otherwise it throws ClassCastException.
     OnlineDestinationData destinationData = (OnlineDestinationData)data.getDestinationData();
     
     // Unlike the source side, destination values are set even when empty, so a missing key writes
     // an empty string over any earlier value.
     destinationData.setDestHostTargetName(jsonDest.optString ("targetName"));
     destinationData.setDestHostTargetType(jsonDest.optString ("targetType"));
     String hostcreds = jsonDest.optString ("hostCreds");
     
     String[] credNameAndOwner = ExecutionUtils.getCredsSeparated(hostcreds, data.getEmUser());
     destinationData.setDestHostCred(credNameAndOwner[0]);
     destinationData.setDestHostCredOwner(credNameAndOwner[1]);
     
     String asmCreds = jsonDest.optString ("asmCreds");  
     credNameAndOwner = ExecutionUtils.getCredsSeparated(asmCreds, data.getEmUser());
     destinationData.setAsmCredName(credNameAndOwner[0]);
     destinationData.setAsmCredOwner(credNameAndOwner[1]);
     
     destinationData.setDatabaseStorageType(jsonDest.optString ("storageType"));
     destinationData.setOracleHome((jsonDest.optString ("oracleHome"))); 
     destinationData.setInstanceName(jsonDest.optString ("instanceName")); 
     destinationData.setTargetName(jsonDest.optString ("emTargetName"));
     destinationData.setDbUniqueName(jsonDest.optString ("dbUniqueName"));
     destinationData.setClusterDbConfType(jsonDest.optString ("configType"));
     destinationData.setListenetPort(jsonDest.optString ("listenerPort"));
     destinationData.setListenerName(jsonDest.optString ("listenerName"));
     destinationData.setDestFastRecoveryArea(jsonDest.optString ("fastRecoveryArea"));
     destinationData.setDestDatabaseArea(jsonDest.optString ("databaseArea"));
     destinationData.setDestListenerSelection(jsonDest.optString ((String) ConsolidationClientConstants.DEST_LISTENER_SELECTION));
     
     // The mere presence of "convertToRac" turns the conversion on; its sub-keys then fill the
     // cluster settings, and getJSONObject throws if the value is not an object.
     if(jsonDest.has ("convertToRac")) 
     {
    	 destinationData.setConvertToRac(true);
    	 JSONObject ConvertToRac = jsonDest.getJSONObject ("convertToRac");   
    	 destinationData.setClusterDbInstancesPrefix(ConvertToRac.optString ("racInstancePrefix")); 
    	 destinationData.setClusterDBNodes(ConvertToRac.optString ("nodeList"));
    	 // Only the exact text "true" enables RAC One Node; for example "True" or an absent key
    	 // gives false.
    	 Boolean configRac = "true".equals(ConvertToRac.optString ("configRacOne"));
    	 destinationData.setConfigRacOne(configRac);
    	 destinationData.setRacOneServiceName(ConvertToRac.optString ("racOneServiceName"));
    	 destinationData.setSharedDBLocation(ConvertToRac.optString ("sharedDBLocation"));
    	 destinationData.setSharedFRALocation(ConvertToRac.optString ("sharedFRALocation"));
    	 destinationData.setServerPools(ConvertToRac.optString ("serverPools"));
      }
} 
    
}
