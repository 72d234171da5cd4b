package oracle.sysman.dbprov.gis.emcli.verbs;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.PatchManagerFactory;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIError;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.util.logging.Logger;

public class GIMangerVerb extends GIAbstractVerb implements OptionConstants,Verb {

  private static final Logger s_log = Logger.getLogger(GIMangerVerb.class);
  private String targtHomeVersion = null;
  private StringBuilder construtcedPatchList = new StringBuilder();
  private boolean isAllValidPatches = true;
  private String ImageId = null;
  int ctr=0;
  
  /*
   * Parses the properties and builds a Map
   */
  public Map<String, String> parse(String properties)
                             throws PatchCLIException {

    // Null or empty input gives an immutable empty map, so callers must not add to the result.
    if((properties == null) || (properties.isEmpty())){
      return Collections.emptyMap();
    }

    // This stays null until the first accepted pair, so input made only of comments or blanks
    // returns null, not an empty map.
    Map<String, String> nameValueMap = null;
           
    // Entries are split on single spaces, so a value can never contain a space. Each token counts
    // as one line, and i+1 is its position in error messages.
    String[] data = properties.split(" ");    
    if(data!=null && data.length>0){
      for(int i=0; i<data.length; i++){
        String curLine = data[i];
        if(s_log.isFineEnabled()){
          s_log.fine("The current line is : " + curLine);
        }
        
        // Trim off the leading and trailing spaces as they are not important
        if((curLine != null) && (!curLine.isEmpty())){
          curLine = curLine.trim();
        }
        
        if((curLine != null) && (!curLine.isEmpty())){          
          if(!curLine.startsWith("#")){
            if(s_log.isFineEnabled()){
              s_log.fine("It is NOT a comment line");
            }
            
            // Now split the line based on the "=" separator, but a limit of 2
            String[] nvPair = curLine.split("=", 2);
            
            // If the separator isn't found, or the name and value set isn't 2, then throw an exception
            if((nvPair == null) || (nvPair.length != 2)){
              // There is a possibility that the name is found but there is no value, so handle that case
              if(!((nvPair.length == 1) && ('=' == curLine.charAt(curLine.length()-1)))){
                PatchCLIError error = PatchCLIError.valueOf(
              PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR, "INVALID_PROPERTY_LINE_ERROR", 
              new Object[]{(i+1)}, "INVALID_PROPERTY_LINE_CAUSE_NO_SEP", null,
              "INVALID_PROPERTY_LINE_ACTION_NO_SEP", null);
                throw new PatchCLIException(error);
              }
            }
            
            // Now find name and value
            String name = nvPair[0];
            String value = null;
            if(nvPair.length == 2){
              value = nvPair[1];
            }
            
            if(s_log.isFineEnabled()){
              s_log.fine("Name value pair is : " + name + " := " + value);
            }
            
            // Now do the checks on name and value
            if((name != null) && (!name.isEmpty())){
              // Clean up the name to eliminate the spaces around it
              name = name.trim();
              
              // Check if it is a valid name
              if(!checkIfPropertyNameIsValid(name)){
            // throw an exception
                PatchCLIError error = PatchCLIError.valueOf(
          PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR, "INVALID_PROPERTY_LINE_ERROR", 
          new Object[]{(i+1)}, "INVALID_PROPERTY_LINE_CAUSE_INVALID_PROP_NAME",
          new Object[]{name}, "INVALID_PROPERTY_LINE_ACTION_INVALID_PROP_NAME",
          null);
                throw new PatchCLIException(error);
              }
              
              // Clean up the value to eliminate the spaces around it
              if((value != null) && (!value.isEmpty())){
                value = value.trim();
              }
              
              // Is the Map initialized ?
              if(nameValueMap == null){
                nameValueMap = new HashMap<String, String>();
              }
              
              // Check if the name/value pair is already present ?
              if(nameValueMap.containsKey(name)){
                // Duplicate set
                PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.DUPLICATE_PROPERTY_LINE_ERROR;
                Object[] argsForErrorDesc = new Object[2];
                Object[] argsForActionMsg = new Object[1];
                argsForErrorDesc[0] = name;
                argsForErrorDesc[1] = nameValueMap.get(name);
                argsForActionMsg[0] = name;
                PatchCLIError cliException =
                                  PatchCLIError.valueOf(
                       errorCode, argsForErrorDesc, 
                       argsForErrorDesc, argsForActionMsg);
                throw new PatchCLIException(cliException);
              }else{
                // Add to the map
                nameValueMap.put(name, value);
              }
            }
          }else{
            if(s_log.isFineEnabled()){
              s_log.fine("It is a comment line!");
            }
          }
        }else{   
          if(s_log.isFineEnabled()){
            s_log.fine("It is a empty line!");
          }
        }
      }
    }
    return nameValueMap;
  }
  
  /*
   * checks if the property name is valid or not.
   * Returns true, if valid else false.
   */
  private boolean checkIfPropertyNameIsValid(String propertyName) {
    boolean result = false;
    // The alternation splits at each '|', so only the first branch needs the "patch" prefix. A
    // bare "release_id" also matches.
    String patchRegEx = "patch..*.patch_id|release_id|platform_id|language_id|target_name|target_type";
    String deplRegEx ="deploymentOptions..*";
    String GenericRegEx = "name|description|deployment_date|planPrivilegeList";
    ArrayList<String> RegEx = new ArrayList<String>();
    RegEx.add(patchRegEx);
    RegEx.add(deplRegEx);
    RegEx.add(GenericRegEx);
    
    for(int regCount=0;regCount<RegEx.size(); regCount++){
      // Define the pattern
      Pattern pattern = Pattern.compile(RegEx.get(regCount));
      // Create the matcher
      Matcher matcher = pattern.matcher(propertyName);
      // Now see if the match was successful
      result |= matcher.find();
      // If it is successful then we don't need to do any more
      if(result){
        break;
      }
    }
    
    return result;
  }
  
  /*
   * Extracts the patch target entries from the properties supplied by Caller
   * This takes care of making sure the patch entries are correct apart from
   * the name/value special chars.
   */
  private List<String[]> extractPatchTargetEntries(Map<String, String> propMap)
          throws PatchCLIException{
    
    // Create a list of string arrays
    List<String[]> patchTargetEntries = new ArrayList<String[]>();
    
    HashSet<String> duplicateEntriesSet = new HashSet<String>();
    
    // Get the highest value that the "mjorsequence" part of the property name can have
    int maxPatchIndex = getTargetPatchMapNumber(propMap);
    
    // Indices run from 0 up to the highest one found, and unused indices are skipped. For example,
    // with only "patch.5.*" keys, indices 0 through 4 are looked at and produce nothing. With no
    // patch keys the maximum is -1, so the loop does not run.
    for(int i=0; i <= maxPatchIndex; i++){
      String patchIdPropName = "patch." + i +
                              "." + "patch_id";
      String releaseIdPropName = "patch." + i +
                                "." + "release_id";
      String platformIdPropName = "patch." + i +
                                 "." + "platform_id";
      String languageIdPropName = "patch." + i +
                                 "." + "language_id";
      
      String patchId = getPropValue(propMap, patchIdPropName);
      String releaseId = getPropValue(propMap, releaseIdPropName);
      String platformId = getPropValue(propMap, platformIdPropName);
      String languageId = getPropValue(propMap, languageIdPropName);
      
      // A key that is present but holds null counts as missing here, because getPropValue returns
      // null for both cases.
      if(patchId != null && releaseId != null && platformId != null && languageId != null){
        
        // Once all four keys are present, each value must also be non-empty, or an
        // EMPTY_PROPERTY_LINE_ERROR names the property.
        patchId = getNonEmptyPropValue(propMap, patchIdPropName);
        releaseId = getNonEmptyPropValue(propMap, releaseIdPropName);
        platformId = getNonEmptyPropValue(propMap, platformIdPropName);
        languageId = getNonEmptyPropValue(propMap, languageIdPropName);        
        
        String[] patchTargetEntry = new String[]{patchId, releaseId, platformId, languageId};
        patchTargetEntries.add(patchTargetEntry);
      }else if(patchId != null || releaseId != null || platformId != null || languageId != null){        
        // Invalid configuration
        PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.INTEGRITY_PROPERTY_ERROR;
        Object[] args = new Object[]{i};
        PatchCLIError cliException =
                          PatchCLIError.valueOf(
               errorCode, args, 
               args, args);
        throw new PatchCLIException(cliException);      
      }else{
        // Do nothing, since all properties are null for this index
      }
    }
      
    return patchTargetEntries;
  }
    
  /*
   * Returns an integer corresponding to the largest value 
   * of "mjorsequence" part of the patch.mjorsequence.minorsequence pattern
   */
  private int getTargetPatchMapNumber(Map<String,String> propMap)
          throws PatchCLIException{
    
    long curTime = System.currentTimeMillis();
        
    int maxPatchIndex=-1;
    
    String patchPropPrefix =  "patch.";
  
    int nextSepIndex;
    String patchIndexStr = null;
    int patchIndex =-1;
  
  
  
    for(String key: propMap.keySet()){
      
      if(key==null || key.isEmpty()){
        continue;
      }
      
      if(key.startsWith(patchPropPrefix)){
        
        nextSepIndex = key.indexOf(".", patchPropPrefix.length());
        // Keys such as "patch..x" or "patch.7" (no second dot) land in the error branch, because
        // the index would be empty or unterminated.
        if(nextSepIndex > patchPropPrefix.length()){
          patchIndexStr = key.substring(patchPropPrefix.length(), nextSepIndex);
          if((patchIndexStr != null) && (!patchIndexStr.isEmpty())){
            // Non-numeric text here, e.g. "patch.a.patch_id", makes Integer.valueOf throw
            // NumberFormatException rather than PatchCLIException.
            patchIndex = Integer.valueOf(patchIndexStr);
            if(patchIndex > maxPatchIndex){
              maxPatchIndex = patchIndex;
            }
          }
        }else{
          // There is no "." after "patch." , throw error
          PatchCLIError error = PatchCLIError.valueOf(
             PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR, "INVALID_PROPERTY_LINE_ERROR", 
             new Object[]{key}, "INVALID_PROPERTY_LINE_CAUSE_NO_SEP", null,
             "INVALID_PROPERTY_LINE_ACTION_NO_SEP", null);
          throw new PatchCLIException(error);
        }
      }else{
        // It is not the prefix we are looking for, so skip
      }
    }
            
    return maxPatchIndex;
  }
  /**
   * This method will validate the patches, 
   * checking that all the patches given in the list are in the software library.
   * If the patches are not found or have incorrect information, the process will stop.
   * @param patchList patch properties to validate.
   * @return the constructed patch property list
   * @throws PatchCLIException
   * @throws PatchStoreException
   */  
  private StringBuilder parsePatches(String patchList) throws PatchCLIException, PatchStoreException {
    Patch patchDetails = null;
    StringBuilder sb = new StringBuilder();
    long startTime = -1;
    long startTimeOfEnter = -1;
    if(s_log.isFineEnabled()){
      startTime = System.currentTimeMillis();
      startTimeOfEnter = System.currentTimeMillis();
    }
    
    List<String[]> patchTargetEntries = extractPatchTargetEntries(patchList);
  
    if(patchTargetEntries != null && !patchTargetEntries.isEmpty()){
      try{
        List<Patch> patchDetailsList = new ArrayList<Patch>();
        Map<String, Boolean> configParameters = new HashMap<String, Boolean>();
        Map<Patch, Patch> patchMap = new HashMap<Patch, Patch>();
        if(s_log.isFineEnabled()){
          startTime = System.currentTimeMillis();
        }
      for(String[] patchTargetEntry : patchTargetEntries){
          if(patchTargetEntry != null){
            String patchId = patchTargetEntry[0];
            String releaseId = patchTargetEntry[1];
            String platformId = patchTargetEntry[2];
            String languageId = patchTargetEntry[3];
            Patch patch = new Patch(patchId, null, null,
              null, platformId, null, null, null, null, null, releaseId, null, null, null, null,
              languageId, null, null, null, null, null);
            // Check if that entry is already existing in the map
            if(patchMap.containsKey(patch)){
              patchDetails = patchMap.get(patch);
            }else{   
              // Tracing statement
              if(s_log.isFineEnabled()){
                startTime = System.currentTimeMillis();
              }
              // Now find out the full patch from the software library
              sb = findDetailedPatch(patch, configParameters);
            }
          }
        }
      }catch(Exception e){
        PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.INTERNAL_ERROR;
        Object[] argsForCauseDesc = new Object[1];
        argsForCauseDesc[0] = e.getMessage();
        PatchCLIError cliException =
                          PatchCLIError.valueOf(
               errorCode, null, 
               argsForCauseDesc,null);
        mOutPrintStream.println("Exception occurred while validating patches" + e.getMessage() + cliException.getCauseID());
        throw new PatchCLIException(e);     
      }
    }
    return sb;
  }
  
  /**
   * 
   * searches the patches in Software Library, by passing the patches details like patchId, release id, platform, language
   * @param patch patch intended to validate
   * @return the patch property list constructed so far for the patches found in Software Library.
   * @throws PatchCLIException
   * @throws PatchStoreException
   */
  private StringBuilder findDetailedPatch(Patch patch,Map<String, Boolean> configParameters)
          throws PatchCLIException, PatchStoreException {
    
    StringBuilder patch_list = new StringBuilder();
    String patchId = patch.getPatchID();
    String releaseId = patch.getReleaseID();
    String platformId = patch.getPlatformID();
    String languageId = patch.getLanguageID();
    PatchCLIError.CoreErrorCode errorCode = null;
    Object[] argsForErrorDesc = new Object[1];
    PatchCLIError cliException = null;  

    List<Patch> patchesFoundInSWLIB = null;
    Boolean swlibConfigured = configParameters.get("SWLIB_CONFIGURED");
    
    PatchContext context = PatchContext.getPatchContext();
    PatchStoreManager storeManager = PatchManagerFactory.instance(context).getPatchStoreManager();
    
    // Stops at once with PatchStoreException when no Software Library is configured.
    if (!storeManager.isSoftwareLibraryConfigured()) {
      throw new PatchStoreException("Software Library is not configured.");
  }

    if(swlibConfigured == null){
      swlibConfigured = storeManager.isSoftwareLibraryConfigured();
    }
    swlibConfigured=true;
    // search the patch in software library using the entered keys
    if(swlibConfigured){
            PatchSearchCriteria searchCriteria = new PatchSearchCriteria(patch.getPatchID(), patch.getPlatformID(),
                                                     patch.getLanguageID());   
       patchesFoundInSWLIB = storeManager.searchPatches(searchCriteria);   
    }

    // No match at all is reported on the output stream and then thrown, so the code below always
    // has at least one candidate.
    if ((patchesFoundInSWLIB==null)||(patchesFoundInSWLIB.size()==0)){
    	mOutPrintStream.println("\nCould not find patch["
    	                + patch.getPatchID()+","+patch.getReleaseID() +","+patch.getPlatformID() +","+patch.getLanguageID()+"] in Software Library.");
    	throw new PatchStoreException("\nCould not find patch["
                    + patch.getPatchID()+","+patch.getReleaseID() +","+patch.getPlatformID()+","+patch.getLanguageID() +"] in Software Library.");
    }

    List<Patch> patchList = new ArrayList<Patch>(); 
    patchList.add(patchesFoundInSWLIB.get(0));
    if(patchesFoundInSWLIB == null || patchesFoundInSWLIB.isEmpty()){
          errorCode = PatchCLIError.CoreErrorCode.PATCHE_NOT_FOUND_ERROR;
          argsForErrorDesc[0] = patch.getPatchID() +"_"+patch.getReleaseID() 
                                     +"_"+patch.getPlatformID()+"_"+patch.getLanguageID();
          cliException =
                          PatchCLIError.valueOf(
               errorCode, argsForErrorDesc, 
               argsForErrorDesc, argsForErrorDesc);
          mOutPrintStream.println("\nCould not find patches["
                  + patch.getPatchID()+","+patch.getReleaseID() +","+patch.getPlatformID()+","+patch.getLanguageID() +"] in Software Library.");
          throw new PatchCLIException(cliException);
      }
    // With no release ID given, more than one candidate is ambiguous. Each candidate is printed,
    // and the error built for the last one is thrown.
    if((patchesFoundInSWLIB.size() > 1) && (isNullOrEmpty(releaseId))){
        mOutPrintStream.println("Multiple patches with the same patch ID's are existing in the software library." +
                                  " Please pass the additional properties to specify the patch to use.");
        

        for(Patch candidatePatch: patchesFoundInSWLIB){
          errorCode = PatchCLIError.CoreErrorCode.DUPLICATE_PATCH_ERROR;
          argsForErrorDesc[0] = candidatePatch.getPatchID() +"_"+candidatePatch.getReleaseID() 
                                      +"_"+candidatePatch.getPlatformID()+"_"+candidatePatch.getLanguageID() 
                                      +"_"+candidatePatch.getLanguageID();
          cliException =
                            PatchCLIError.valueOf(
                 errorCode, argsForErrorDesc,
                 argsForErrorDesc, argsForErrorDesc);
          mOutPrintStream.println("\nDuplicate Patch found ["
                  + candidatePatch.getPatchID()+","+candidatePatch.getReleaseID() +","+candidatePatch.getPlatformID()+","+candidatePatch.getLanguageID() +","+candidatePatch.getRelease()+"] in Software Library.");
         
        }
        throw new PatchCLIException(cliException);      
      }
      
      for(Patch candidatePatch: patchesFoundInSWLIB){
            // With no release ID given, the first candidate's release ID is adopted and used for
            // the equality checks that follow.
            if(isNullOrEmpty(releaseId)){
              releaseId = candidatePatch.getReleaseID();
              mOutPrintStream.println("Patch Release id=" + releaseId + "");
            }
            if(candidatePatch != null ){
                // All four IDs must be equal. patchId, platformId and languageId come from the
                // caller's Patch and must be non-null here.
                if((patchId.equals(candidatePatch.getPatchID())) && (platformId.equals(candidatePatch.getPlatformID())) && (releaseId.equals(candidatePatch.getReleaseID())) &&  (languageId.equals(candidatePatch.getLanguageID())))
                {
                  // Without an image id the patch release has to match the target home version
                  if(isNullOrEmpty(ImageId)&&(!candidatePatch.getRelease().equals(targtHomeVersion)))
                  {
                      isAllValidPatches =false;
                      mOutPrintStream.println("\nTarget Home version "+targtHomeVersion+" does not match with the Patch Release "+candidatePatch.getRelease());
                      mOutPrintStream.println("\nPatch details ["
                              + candidatePatch.getPatchID()+","+candidatePatch.getReleaseID() +","
                              +candidatePatch.getPlatformID()+"," +candidatePatch.getLanguageID()+"," +candidatePatch.getRelease()+"]. Please provide patches for target version "+targtHomeVersion+" in the patch list ");
                  }
                  // ctr is an instance field, so numbering carries on across calls. For example,
                  // after two matched patches the next one is written as "patch.2.*".
                  String patchIdPropName = "patch." + ctr + "." + "patch_id" + "=" + candidatePatch.getPatchID();
                  String releaseIdPropName = "patch." + ctr + "." + "release_id" + "=" + candidatePatch.getReleaseID();
                  String platformIdPropName = "patch." + ctr + "." + "platform_id" + "=" + candidatePatch.getPlatformID();
                  String languageIdPropName = "patch." + ctr + "." + "language_id" + "=" + candidatePatch.getLanguageID();
                  patch_list.append(patchIdPropName);
                  patch_list.append(" ");
                  patch_list.append(releaseIdPropName);
                  patch_list.append(" ");
                  patch_list.append(platformIdPropName);
                  patch_list.append(" ");
                  patch_list.append(languageIdPropName);
                  patch_list.append(" ");
                  ctr++;
                }    
                else
                {
                  // A candidate that does not match clears isAllValidPatches. The error object is
                  // built here but not thrown.
                  isAllValidPatches =false;
                  if(!candidatePatch.getRelease().equals(targtHomeVersion))
                  {
                      mOutPrintStream.println("\nTarget Home version "+targtHomeVersion+" does not match with the Patch Release "+candidatePatch.getRelease());
                      mOutPrintStream.println("\nPatch details ["
                          + candidatePatch.getPatchID()+","+candidatePatch.getReleaseID() +","
                          +candidatePatch.getPlatformID()+"," +candidatePatch.getLanguageID()+"," +candidatePatch.getRelease()+"]. Please provide patches for target version "+targtHomeVersion+" in the patch list ");
                  }
                  else{
                      mOutPrintStream.println("\nCould not find patches["
                          + candidatePatch.getPatchID()+","+candidatePatch.getReleaseID() +","+candidatePatch.getPlatformID()+","+candidatePatch.getLanguageID() +","+candidatePatch.getRelease()+"] in Software Library.");
           }
                  errorCode = PatchCLIError.CoreErrorCode.PATCHE_NOT_FOUND_ERROR;
                  argsForErrorDesc[0] = candidatePatch.getPatchID() +"_"+candidatePatch.getReleaseID() 
                                             +"_"+candidatePatch.getPlatformID()+"_"+candidatePatch.getLanguageID() 
                                             +"_"+candidatePatch.getLanguageID();
                  cliException =
                                  PatchCLIError.valueOf(
                       errorCode, argsForErrorDesc, 
                       argsForErrorDesc, argsForErrorDesc);
                }
         
            }
            // construtcedPatchList is an instance field. It keeps growing across calls, and the
            // same builder is returned each time.
            construtcedPatchList.append(patch_list);
        }
      return construtcedPatchList;
  }
  /**
   * get the property from the map
   * @param propMap map where all the properties are kept
   * @param propName name of the property whose value is required.
   * @return value of the corresponding propName key
   * @throws PatchCLIException
   */
  private static String getPropValue(Map<String, String> propMap, String propName)
                                     throws PatchCLIException{
    if(propMap.containsKey(propName)){
      return propMap.get(propName);
    }else{
      return null;
    }
  }
  
  /**
   * get the property from the map
   * and make sure it is not null/empty
   * @param propMap
   * @param propName
   * @return
   * @throws PatchCLIException
   */
  private static String getNonEmptyPropValue(Map<String, String> propMap, String propName)
          throws PatchCLIException{
    String propValue = getRequiredPropValue(propMap, propName);
    if((propValue != null) && (!propValue.isEmpty())){
      return propValue;
    }else{
      PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.EMPTY_PROPERTY_LINE_ERROR;
      Object[] argsForErrorDesc = new Object[1];
      argsForErrorDesc[0] = propName;
      PatchCLIError cliException =
                        PatchCLIError.valueOf(
             errorCode, argsForErrorDesc, 
             argsForErrorDesc, argsForErrorDesc);
      throw new PatchCLIException(cliException);      
    }
  }
  
  
  /**
   * get the property from the map
   * and make sure it is present
   * @param propMap
   * @param propName
   * @return
   * @throws PatchCLIException
   */
  private static String getRequiredPropValue(Map<String, String> propMap, String propName)
          throws PatchCLIException{
    if(propMap.containsKey(propName)){
      return propMap.get(propName);
    }else{
      PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.LOST_PROPERTY_LINE_ERROR;
      Object[] argsForErrorDesc = new Object[1];
      argsForErrorDesc[0] = propName;
      PatchCLIError cliException =
                        PatchCLIError.valueOf(
             errorCode, argsForErrorDesc, 
             argsForErrorDesc, argsForErrorDesc);
      throw new PatchCLIException(cliException);      
    }
  }
  /**
   * 
   * Converting the type from Software library to Upper case.
   * @param patch patch whose type is converted.
   * @return converted object
   */
  private static Patch convertPatchType(Patch patch)
  {      
      if((patch.getType() != null) && (!patch.getType().isEmpty())){
        patch.setType(patch.getType().toUpperCase());
      }
      return patch; 
    }
  /**
   * Builds a new configuration from the latest out-of-box procedure named "EXPORT_GOLD_IMAGE",
   * using the connection of the current execution context.
   */
  private ProcedureConfiguration getExportGoldImageProcedureConfiguration() throws PAFException,SQLException{
    ProcedureConfiguration profileConfiguration = null;
    // get the procedure manager factory instance
    ProcedureManagerFactory factory =
             ProcedureManagerFactory.instance(
    EMExecutionContext.getExecutionContext().getConnection());
    
    // get the procedure metadata manager
    ProcedureMetadataManager metadataMgr = factory.getMetadataManager();
    Procedure profileProcedure = metadataMgr.getLatestOOBProcByName("EXPORT_GOLD_IMAGE");
    profileConfiguration = 
           factory.getConfigurationManager().createProcedureConfiguration(profileProcedure);
    return profileConfiguration;
  }
}
