package oracle.sysman.db.restfulapi.fleetmaint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
import oracle.sysman.emSDK.util.logging.Logger;

public class PatchPlanParserUtil {

  private static final Logger s_log = Logger.getLogger
          (PatchPlanParserUtil.class);
	private boolean isAllValidPatches = true;
	private String targtName = null;
	private String targetAruId = null;
	private String targtHomeVersion = null;
	private StringBuilder construtcedPatchList = new StringBuilder();
	private String finalPatchList = null;
  private String m_targetName  = null;
  private String m_targetType  = null;
	int ctr = 0;
	
	public PatchPlanParserUtil(){
		
	}

	public PatchPlanParserUtil(String aruId, String targetVersion){
		
		this.targtHomeVersion = targetVersion;
		this.targetAruId = aruId;
		
	}

  /**
   * Parses space-separated name=value tokens into a map. Null or empty input returns an empty
   * immutable map. Input made only of blanks and '#' tokens returns null, so callers must handle
   * both results. An unknown name or a repeated name throws. Error messages count tokens from 1.
   */
  public static Map<String, String> parse (String properties) throws PatchCLIException {
    if (properties == null || properties.isEmpty()) {
      return Collections.emptyMap();
    }

    // Note that ' ' is the property delimiter
    String[] propertyStrings = properties.split(" ");

    // nameValueMap will be null if it is not initialized with content.
    Map<String, String> nameValueMap = null;

    // Process each line
    int i;
    if (propertyStrings != null && propertyStrings.length > 0) {
      for (i = 0; i < propertyStrings.length; i++) {
        String curLine = propertyStrings[i];
        if (s_log.isFineEnabled()){
        s_log.fine("The current line is : " + curLine);
        }

        // Trim leading and trailing spaces
        if (curLine != null && !curLine.isEmpty()) {
          curLine = curLine.trim();
        }

        // For empty line (or null line), just skip it.
        if (curLine == null || curLine.isEmpty()) {
          if(s_log.isFineEnabled()){
            s_log.fine("It is a empty line!");
          }
          continue;
        }

        // For a line beginning with '#', it is a comment line, just skip it.
        if (curLine.startsWith("#")) {
          if(s_log.isFineEnabled()){
            s_log.fine("It is a comment line!");
          }

          continue;
        }
      if(s_log.isFineEnabled()){
        s_log.fine("It is NOT a comment line");
      }

        // Find the separator in the line content
        String[] nvPair = curLine.split("=", 2);

        // If there is no separator, it is invalid line content.
        if ((nvPair == null) || ((nvPair.length != 2) && (!((nvPair.length == 1) && 
                ('=' == curLine.charAt(curLine.length() - 1)))))) {
          // Invalid line content to throw exception
          PatchCLIError error = PatchCLIError.valueOf(
                  PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
                  "INVALID_PROPERTY_LINE_ERROR",
                  new Object[]{(i + 1)},
                  "INVALID_PROPERTY_LINE_CAUSE_NO_SEP", null,
                  "INVALID_PROPERTY_LINE_ACTION_NO_SEP",
                  null);
          throw new PatchCLIException(error);
        } 
        String name = nvPair[0];
        String value = null;
        if (nvPair.length == 2) {
          // Note that property name can be empty, but can not be null.
          value = nvPair[1];
        }
      if(s_log.isFineEnabled()){
        s_log.fine("Name value pair is : " + name + " := " + value);
      }

        // Pairs with an empty name are skipped.
        if ((name != null) && (!name.isEmpty())) {
          // Trim the name
          name = name.trim();
          //Check if the property name is valid
          if (!checkIfPropertyNameIsValid(name)) {
            PatchCLIError error = PatchCLIError.valueOf(
                    PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
                    "INVALID_PROPERTY_LINE_ERROR",
                    new Object[]{(i + 1)},
                    "INVALID_PROPERTY_LINE_CAUSE_INVALID_PROP_NAME",
                    new Object[]{name},
                    "INVALID_PROPERTY_LINE_ACTION_INVALID_PROP_NAME",
                    null);
            throw new PatchCLIException(error);
          }
          // Trim the value
          if ((value != null) && (!value.isEmpty())) {
            value = value.trim();
          }
          // Now have the name and value pair
          // Initial the property name and value pair map, if needed.
          if (nameValueMap == null) {
            nameValueMap = new HashMap<String, String>();
          }

          // Add the pair into the map if the name is not already in the map.
          if (!nameValueMap.containsKey(name)) {
            // Just put the name value pair into the map
            nameValueMap.put(name, value);
          } else {
            // Throw PatchCLIException because of duplicated property name line found.
            PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.DUPLICATE_PROPERTY_LINE_ERROR;
            Object[] argsForErrorDesc = new Object[2];
            Object[] argsForActionMsg = new Object[1];
            argsForErrorDesc[0] = name;
            argsForErrorDesc[1] = nameValueMap.get(name);
            argsForActionMsg[0] = name;
            PatchCLIError cliException = PatchCLIError.valueOf(errorCode,
                    argsForErrorDesc, argsForErrorDesc, argsForActionMsg);
            throw new PatchCLIException(cliException);
          }
        }        
      }
    }
    return nameValueMap;
  }
    
  // Check if the property name is valid or not
  private static boolean checkIfPropertyNameIsValid(String propertyName) {
    boolean result = false;
      String  patchRegEx = "patch..*.(patch_id|release_id|platform_id|language_id|target_name|target_type)";
      String  deplRegEx  = "deploymentOptions..*";
      String   GenericRegEx = "name|description|deployment_date|planPrivilegeList";
      ArrayList<String> RegEx = new ArrayList<String>();
      RegEx.add(patchRegEx);
      RegEx.add(deplRegEx);
      RegEx.add(GenericRegEx);
      int regCount =0;
      Matcher matcher = null;
      while(!result && regCount < RegEx.size()){
        Pattern pattern = Pattern.compile(RegEx.get(regCount));
        matcher = pattern.matcher(propertyName);
        result = matcher.matches();
        regCount++;
      }
    return result;
  }
    
  // Extract the patch target entries from the property name = value map
  private static List<String[]> extractPatchTargetEntries(Map<String, String> propMap)
          throws PatchCLIException {
    List<String[]> patchTargetEntries = new ArrayList<String[]>();
    Set<Patch> patchSet = new HashSet<Patch>();

    // get the max patch map number
    int maxPatchIndex = getTargetPatchMapNumber(propMap);
    // Loop over each patch target map
    for (int i = 0; i <= maxPatchIndex; i++) {

      String patchIdPropName = "patch." + i + "." +
              "patch_id";
      String releaseIdPropName = "patch." + i + "." +
              "release_id";
      String platformIdPropName = "patch." + i + "." +
              "platform_id";
      String languageIdPropName = "patch." + i + "." +
              "language_id";

      String patchId = getPropValue(propMap, patchIdPropName);
      String releaseId = getPropValue(propMap, releaseIdPropName);
      String platformId = getPropValue(propMap, platformIdPropName);
      String languageId = getPropValue(propMap, languageIdPropName);

      // Check to see all or none exists       
      if (patchId != null && releaseId != null && platformId != null &&   languageId != null) {
        patchId = getNonEmptyPropValue(propMap, patchIdPropName);
        releaseId = getNonEmptyPropValue(propMap, releaseIdPropName);
        platformId = getNonEmptyPropValue(propMap, platformIdPropName);
        languageId = getNonEmptyPropValue(propMap, languageIdPropName);
        
        String[] patchTargetEntry = new String[4];
        patchTargetEntry[0] = patchId;
        patchTargetEntry[1] = releaseId;
        patchTargetEntry[2] = platformId;
        patchTargetEntry[3] = languageId;

        patchTargetEntries.add(patchTargetEntry);
      } else if (patchId != null || releaseId != null || platformId != null ||  languageId != null) {
        // Any of the existence pattern besides none or all
        PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.INTEGRITY_PROPERTY_ERROR;
        Object[] args = new Object[1];
        args[0] = i;
        PatchCLIError cliException = PatchCLIError.valueOf(errorCode, args, args, args);
        throw new PatchCLIException(cliException);
      }
    }
    return patchTargetEntries;
  }

  /**
   * Returns the highest N among keys of the form "patch.N.*", or -1 when there are none, so loops
   * up to this value run zero times on an empty map. A key such as "patch..x", or one with no
   * second dot, or a non-numeric N, throws.
   */
  public static int getTargetPatchMapNumber(Map<String, String> propMap) throws PatchCLIException {
    long startTimeOfEnter = System.currentTimeMillis();

    // Note if no patch target map is specified, then patch map number will be -1, not 0.
    int maxPatchIndex = -1;

    // Loop over the properties to find the max # of patch specification.
    Iterator<String> keys = propMap.keySet().iterator();
    while (keys.hasNext()) {
      String key = keys.next();

      if (key == null || key.isEmpty()) {
        continue;
      }
      String patchPropPrefix = "patch.";
      if (key.startsWith(patchPropPrefix)) {
        // Property name of patch specification
        // Get the sequence
        int nextSepIndex = key.indexOf(".", patchPropPrefix.length());

        if (nextSepIndex > patchPropPrefix.length()) {
          // found the next node separator
          // Get the substring as sequence
          String patchIndexStr = key.substring(patchPropPrefix.length(), nextSepIndex);

          // Check if the sequence is empty
          if (patchIndexStr != null && !patchIndexStr.isEmpty()) {
            // patch index is non-empty string

            // Convert the char sequence to int; a non-numeric index is an invalid property.
            int patchIndex;
            try {
              patchIndex = Integer.valueOf(patchIndexStr);
            } catch (NumberFormatException nfe) {
              PatchCLIError error = PatchCLIError.valueOf(PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
                      "INVALID_PROPERTY_LINE_ERROR",
                      new Object[]{key},
                      "INVALID_PROPERTY_LINE_CAUSE_INVALID_PROP_NAME", new Object[]{key},
                      "INVALID_PROPERTY_LINE_ACTION_INVALID_PROP_NAME", null);
              throw new PatchCLIException(error);
            }

            if (patchIndex > maxPatchIndex) {
              maxPatchIndex = patchIndex;
            }
          }
        } else {
          // patch name line format error.
          PatchCLIError error = PatchCLIError.valueOf(PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
                  "INVALID_PROPERTY_LINE_ERROR",
                  new Object[]{key},
                  "INVALID_PROPERTY_LINE_CAUSE_NO_SEP", null,
                  "INVALID_PROPERTY_LINE_ACTION_NO_SEP", null);
          throw new PatchCLIException(error);
        }
      }
    }
    return maxPatchIndex;
  }
  
  /**
   * Turns a comma-separated patch list into property text, re-parses that text, and checks it. Any
   * mismatch recorded during the lookup makes the call fail. PatchCLIException is rethrown as a
   * plain Exception whose message holds both the original message and the exception text.
   */
  public String constructPatchList(String patchList) throws Exception{
		String constructedpatchList = null;
		try{
			StringBuilder  sb = parsePatches(patchList);
			constructedpatchList = sb.toString();
			    // Parse the properties into name and value pair map
	    Map<String, String> propMap = validatePatchList(constructedpatchList);
	    
	    // Standalone validation on patches against the target definition
	    validatePatchTargetEntries(propMap);
	    if(!isAllValidPatches) {
         throw new PatchCLIException("Exception occurred while validating patches");
        }

		}catch(PatchCLIException e){
			throw new Exception(e.getMessage()+e);
		}
		return constructedpatchList;
	}
	
	/**
	 * Parses the comma-separated list, then looks up each entry in the Software Library. Only the
	 * builder from the last lookup is returned, but that builder is the shared instance field
	 * holding every earlier result. Any failure is rethrown with INTERNAL_ERROR details folded
	 * into the message.
	 */
	private StringBuilder parsePatches(String patchList) throws PatchCLIException, PatchStoreException {

		Patch patchDetails = null;
		StringBuilder sb = new StringBuilder();
		long startTime = -1L;
		long startTimeOfEnter = -1L;
		
		if(s_log.isFineEnabled()){
			startTime = System.currentTimeMillis();
			startTimeOfEnter = System.currentTimeMillis();
		}
		List<String[]> patchTargetEntries = extractPatchTargetEntries(patchList);

		if ((patchTargetEntries == null) || (patchTargetEntries.isEmpty())) {
			return sb;
		}
		
		try {
			        List<Patch> patchList1 = new ArrayList<Patch>();

			        Map<String, Boolean> configParameters = new HashMap<String, Boolean>();

			        Map<Patch, Patch> patchMap = new HashMap<Patch, Patch>();
			        if(s_log.isFineEnabled()){
			          startTime = System.currentTimeMillis();
			        }
			        for (String[] patchTargetEntry : patchTargetEntries) {

			          if (patchTargetEntry != null) {
			            String patchId = patchTargetEntry[0];
			            String releaseId = patchTargetEntry[1];
			          	String platformId = patchTargetEntry[2];
			            String languageId = patchTargetEntry[3];
			            Patch patch = new Patch(patchId, null, null, null, platformId, null, null, null, null, null, releaseId, null, null, null, null, languageId, null, null, null, null, null);
				
			            // patchMap is never filled, so this branch is never taken and every entry
			            // is looked up.
			            if (patchMap.containsKey(patch)) {
			              // Get the pre fetched patch info object here.
			              patchDetails = patchMap.get(patch);
			            }else{
			              if(s_log.isFineEnabled()){
			                startTime = System.currentTimeMillis();
			              }
			               sb = findDetailedPatch(patch, configParameters);
			               
			            }
			          }
			        }
		} 
		catch (Exception e) {
			PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.INTERNAL_ERROR;
			Object[] argsForCauseDesc = new Object[1];
			argsForCauseDesc[0] = e.getMessage();
			PatchCLIError cliException = PatchCLIError.valueOf(errorCode, null, argsForCauseDesc, null);
			throw new PatchCLIException("Exception occurred while validating patches"+e+e.getMessage()+cliException.getCauseID());
		}
     return sb;
		}
 
 /**
  * Each comma-separated item has the form patchId[:releaseId[:platformId[:languageId]]]. For
  * example, "123::226" gives patch 123, an empty release, platform 226 and language "0". A missing
  * or blank platform falls back to the ARU id from the constructor, and a missing language becomes
  * "0". The release id may stay null or empty.
  */
 private List<String[]> extractPatchTargetEntries( String properties)
          throws PatchCLIException {
    List<String[]> patchTargetEntries = new ArrayList<String[]>();
		//patches get seprated by ',', and releaseId/platformsId by ':'
    String[] propertyStrings = properties.split(",");
    for (int i = 0; i < propertyStrings.length; i++) {
      String curLine = propertyStrings[i];
      // split drops trailing empty fields, so "123:" yields one field and the release id stays
      // null.
      String[] patchDetails = curLine.split(":");

      if (curLine == null) {
        continue;
      }

      String patchId = patchDetails[0];
      String releaseId = null;
      String languageId = null;
      String platformId = null;
      
      if(patchDetails.length>1){
          releaseId =  patchDetails[1];
      }
      if(patchDetails.length>2){
        platformId =  patchDetails[2];
    }
      
      if(patchDetails.length>3){
       languageId = patchDetails[3];
    }
      
      // A blank item such as the one left by ",," fails here, because its patch id is empty.
      if(isNullOrEmpty(patchId)){
    	  throw new PatchCLIException("Patch Id cannot be null");
      }
      
      // Default to the target's platform
      if(isNullOrEmpty(platformId)){
        platformId = this.targetAruId; 
      }
      
      if(isNullOrEmpty(languageId)){
        languageId ="0"; 
      }

     String[] patchTargetEntry = new String[4];
        patchTargetEntry[0] = patchId;
        patchTargetEntry[1] = releaseId;
        patchTargetEntry[2] = platformId;
        patchTargetEntry[3] = languageId;
      
      patchTargetEntries.add(patchTargetEntry);
		} 
    
		return patchTargetEntries;
	}
	
	/**
	 * Parses the property text the same way as parse, including returning null when every token is
	 * blank or a comment. validatePatchTargetEntries would then fail on the null map.
	 */
	public static Map<String, String> validatePatchList (String properties) throws PatchCLIException {
	    if (properties == null || properties.isEmpty()) {
	      return Collections.emptyMap();
	    }

	    // Note that ' ' is the property delimiter
	    String[] propertyStrings = properties.split(" ");

	    // nameValueMap will be null if it is not initialized with content.
	    Map<String, String> nameValueMap = null;

	    // Process each line
	    int i;
	    if (propertyStrings != null && propertyStrings.length > 0) {
	      for (i = 0; i < propertyStrings.length; i++) {
	        String curLine = propertyStrings[i];
	        if (s_log.isFineEnabled()){
	        s_log.fine("The current line is : " + curLine);
	        }

	        // Trim leading and trailing spaces
	        if (curLine != null && !curLine.isEmpty()) {
	          curLine = curLine.trim();
	        }

	        // For empty line (or null line), just skip it.
	        if (curLine == null || curLine.isEmpty()) {
	          if(s_log.isFineEnabled()){
	            s_log.fine("It is a empty line!");
	          }
	          continue;
	        }

	        // For a line beginning with '#', it is a comment line, just skip it.
	        if (curLine.startsWith("#")) {
	          if(s_log.isFineEnabled()){
	            s_log.fine("It is a comment line!");
	          }

	          continue;
	        }
	      if(s_log.isFineEnabled()){
	        s_log.fine("It is NOT a comment line");
	      }

	        // Find the separator in the line content
	        String[] nvPair = curLine.split("=", 2);

	        // If there is no separator, it is invalid line content.
	        if ((nvPair == null) || ((nvPair.length != 2) && (!((nvPair.length == 1) && 
	                ('=' == curLine.charAt(curLine.length() - 1)))))) {
	          // Invalid line content to throw exception
	          PatchCLIError error = PatchCLIError.valueOf(
	                  PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
	                  "INVALID_PROPERTY_LINE_ERROR",
	                  new Object[]{(i + 1)},
	                  "INVALID_PROPERTY_LINE_CAUSE_NO_SEP", null,
	                  "INVALID_PROPERTY_LINE_ACTION_NO_SEP",
	                  null);
	          throw new PatchCLIException(error);
	        } 
	        String name = nvPair[0];
	        String value = null;
	        if (nvPair.length == 2) {
	          // Note that property name can be empty, but can not be null.
	          value = nvPair[1];
	        }
	      if(s_log.isFineEnabled()){
	        s_log.fine("Name value pair is : " + name + " := " + value);
	      }

	        // Pairs with an empty name are skipped.
	        if ((name != null) && (!name.isEmpty())) {
	          // Trim the name
	          name = name.trim();
	          //Check if the property name is valid
	          if (!checkIfPropertyNameIsValid(name)) {
	            PatchCLIError error = PatchCLIError.valueOf(
	                    PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
	                    "INVALID_PROPERTY_LINE_ERROR",
	                    new Object[]{(i + 1)},
	                    "INVALID_PROPERTY_LINE_CAUSE_INVALID_PROP_NAME",
	                    new Object[]{name},
	                    "INVALID_PROPERTY_LINE_ACTION_INVALID_PROP_NAME",
	                    null);
	            throw new PatchCLIException(error);
	          }
	          // Trim the value
	          if ((value != null) && (!value.isEmpty())) {
	            value = value.trim();
	          }
	          // Now have the name and value pair
	          // Initial the property name and value pair map, if needed.
	          if (nameValueMap == null) {
	            nameValueMap = new HashMap<String, String>();
	          }

	          // Add the pair into the map if the name is not already in the map.
	          if (!nameValueMap.containsKey(name)) {
	            // Just put the name value pair into the map
	            nameValueMap.put(name, value);
	          } else {
	            // Throw PatchCLIException because of duplicated property name line found.
	            PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.DUPLICATE_PROPERTY_LINE_ERROR;
	            Object[] argsForErrorDesc = new Object[2];
	            Object[] argsForActionMsg = new Object[1];
	            argsForErrorDesc[0] = name;
	            argsForErrorDesc[1] = nameValueMap.get(name);
	            argsForActionMsg[0] = name;
	            PatchCLIError cliException = PatchCLIError.valueOf(errorCode,
	                    argsForErrorDesc, argsForErrorDesc, argsForActionMsg);
	            throw new PatchCLIException(cliException);
	          }
	        }        
	      }
	    }
	    return nameValueMap;
	  }
	
	   /**
	    * Only checks the all-or-none rule for each index and never checks for empty values. It
	    * either throws or returns true.
	    */
	   private static boolean validatePatchTargetEntries(Map<String, String> propMap) throws PatchCLIException {
	    // Validate patch information
	    int maxPatchIndex = getTargetPatchMapNumber(propMap);
	    for (int i = 0; i <= maxPatchIndex; i++) {
	      String patchIdPropName = "patch." + i + "." +
	              "patch_id";
	      String releaseIdPropName = "patch." + i + "." +
	              "release_id";
	      String platformIdPropName = "patch." + i + "." +
	              "platform_id";
	      String languageIdPropName = "patch." + i + "." + 
	              "language_id";

	      String patchId = getPropValue(propMap, patchIdPropName);
	      String releaseId = getPropValue(propMap, releaseIdPropName);
	      String platformId = getPropValue(propMap, platformIdPropName);
	      String languageId = getPropValue(propMap, languageIdPropName);

	      // Check to see all or none exists       
	      if (patchId == null || releaseId == null || platformId == null ||
	              languageId == null) {
	        // Check if others do exist
	        if (patchId != null || releaseId != null || platformId != null ||
	              languageId != null) {
	          // Any of the existence pattern besides none or all
	          PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.INTEGRITY_PROPERTY_ERROR;
	          Object[] args = new Object[1];
	          args[0] = i;
	          PatchCLIError cliException = PatchCLIError.valueOf(errorCode, args, args, args);
	          throw new PatchCLIException("PatchId="+ patchId +" releaseId="+releaseId+" platformId="+platformId+"languageId="+languageId+"\n"+cliException);

	        }
	      } 
	    }
	    return true;
	  }
	   
	   /**
	    * Builds a list of detailed patches from a parsed property map. Entries already present are
	    * skipped by comparing with Patch.equals. Every error, including a PatchStoreException, is
	    * wrapped in a PatchCLIException.
	    */
	   public List<Patch> parsePatches(Map<String, String> propMap) throws PatchCLIException, PatchStoreException {

			Patch patchDetails = null;
			List<Patch> patchList = new ArrayList<Patch>();
			long startTime = -1L;
			long startTimeOfEnter = -1L;
			
			if(s_log.isFineEnabled()){
				startTime = System.currentTimeMillis();
				startTimeOfEnter = System.currentTimeMillis();
			}

			List<String[]> patchTargetEntries = extractPatchTargetEntries(propMap);
			if ((patchTargetEntries == null) || (patchTargetEntries.isEmpty())) {
				return patchList;
			}
			
			try {
				        Map<String, Boolean> configParameters = new HashMap<String, Boolean>();

				        if(s_log.isFineEnabled()){
				          startTime = System.currentTimeMillis();
				        }
				        for (String[] patchTargetEntry : patchTargetEntries) {

				          if (patchTargetEntry != null) {
				            String patchId = patchTargetEntry[0];
				            String releaseId = patchTargetEntry[1];
				          	String platformId = patchTargetEntry[2];
				            String languageId = patchTargetEntry[3];
				            Patch patch = new Patch(patchId, null, null, null, platformId, null, null, null, null, null, releaseId, null, null, null, null, languageId, null, null, null, null, null);
					
				            if (patchList.contains( patch)) {
				              // Skip patches already in the list.
				              continue;
				            }else{
				              if(s_log.isFineEnabled()){
				                startTime = System.currentTimeMillis();
				              }
				              patchDetails = findDetailedPatch1(patch, configParameters);
				              patchList.add(patchDetails);
				            }
				          }
				        }
			} 
			catch (Exception e) {
				PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.INTERNAL_ERROR;
				Object[] argsForCauseDesc = new Object[1];
				argsForCauseDesc[0] = e.getMessage();
				PatchCLIError.valueOf(errorCode, null, argsForCauseDesc, null);
				throw new PatchCLIException(e);
			}
	     return patchList;
		}
	   
	   /**
	    * Unlike findDetailedPatch, this requires an exact match on all four ids, with no check
	    * against the home version and no release fallback. A null release id causes a
	    * NullPointerException during the comparison.
	    */
	   private Patch findDetailedPatch1(Patch patch, Map<String, Boolean> configParameters)
	           throws PatchCLIException, PatchStoreException {
	     // Prepare variable to hold the detailed patch information object
	     String patchId = patch.getPatchID();
	     String releaseId = patch.getReleaseID();
	     String platformId = patch.getPlatformID();
	     String languageId = patch.getLanguageID();
	     Patch detailedPatch = null;
	     // Initialize errorCode, and args for it.       
	     PatchCLIError.CoreErrorCode errorCode = null;
	     Object[] argsForErrorDesc = new Object[1];
	     PatchCLIError cliException = null;

	     // Variable to hold found patches in SWLIB
	     List<Patch> patchesFoundInSWLIB = null;

	     // Check if SWLIB is configured against the current target platform
	     Boolean swlibConfigured = configParameters.get(
	             "SWLIB_CONFIGURED");

	     PatchContext context = PatchContext.getPatchContext();
	     PatchStoreManager storeManager = PatchManagerFactory.instance(context).
	             getPatchStoreManager();

	     // SWLIB configuration access error
	     if (!storeManager.isSoftwareLibraryConfigured()) {
	       // SWLIB is not configured
	       String errorDesc = "Software Library is not configured.";
	       throw new PatchStoreException(errorDesc);
	     }

	     if (swlibConfigured == null) {
	       swlibConfigured = storeManager.isSoftwareLibraryConfigured();
	     }

	     if (swlibConfigured) {
	       // Get patches from SWLIB
	       PatchSearchCriteria searchCriteria = new PatchSearchCriteria(patch.
	               getPatchID(), patch.getPlatformID(), patch.getLanguageID());
	       patchesFoundInSWLIB = storeManager.searchPatches(searchCriteria);
	     }

	     // SWLIB search error
	     if (patchesFoundInSWLIB == null || patchesFoundInSWLIB.size() == 0) {
	       // Patch not found in SWLIB
	       String errorDesc = "Could not find patch[" + patch.getPatchID() + "," +
	               patch.getReleaseID() + "," + patch.getPlatformID() + "," +
	               patch.getLanguageID() + "] in Software Library.";
	       throw new PatchStoreException(errorDesc);
	     }

	     List<Patch> patchList = new ArrayList<Patch>();
	     patchList.add(patchesFoundInSWLIB.get(0));
	     if (patchesFoundInSWLIB != null && !patchesFoundInSWLIB.isEmpty()) {
	       // Traversing all patches one by one to check with all patch matching conditions.
	       for (Patch candidatePatch : patchesFoundInSWLIB) {
	         if (candidatePatch != null && patchId.equals(candidatePatch.
	                 getPatchID()) && releaseId.equals(candidatePatch.
	                 getReleaseID()) && platformId.equals(candidatePatch.
	                 getPlatformID()) && languageId.equals(candidatePatch.
	                 getLanguageID())) {
	           // Found a matched patch from SWLIB.
	           detailedPatch = candidatePatch;
	                return convertPatchType(detailedPatch);
	         }
	       }
	     }
	     
	     // No valid patch found according to specification
	     errorCode = PatchCLIError.CoreErrorCode.PATCHE_NOT_FOUND_ERROR;
	     // The not-found key joins the requested ids with '_'. For example, 123_10_226_0.
	     argsForErrorDesc[0] = patch.getPatchID() + "_" + patch.getReleaseID() + "_" + patch.getPlatformID() + "_" + patch.getLanguageID();
	     cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc, argsForErrorDesc, argsForErrorDesc);

	     throw new PatchCLIException(cliException);
	          
	        }
	   

  /**
   * Returns null both for a missing key and for a key stored with a null value.
   */
  private static String getPropValue(Map<String, String> propMap, String propName)
          throws PatchCLIException {
    if (propMap.containsKey(propName)) {
      return propMap.get(propName);
    }

    // Else return null.
    return null;
  }
  
  /**
   * Throws LOST_PROPERTY_LINE_ERROR when the key is absent and EMPTY_PROPERTY_LINE_ERROR when its
   * value is empty.
   */
  public static String getNonEmptyPropValue(Map<String, String> propMap, String propName)
          throws PatchCLIException {
    // Get the value from the map.
    String propValue = getRequiredPropValue(propMap, propName);

    if (propValue != null && !propValue.isEmpty()) {
      return propValue;
    } else {
      // Property value is empty, throw exception indicating it.
      PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.EMPTY_PROPERTY_LINE_ERROR;
      Object[] argsForErrorDesc = new Object[1];
      argsForErrorDesc[0] = propName;
      PatchCLIError cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc, argsForErrorDesc,
              argsForErrorDesc);
      throw new PatchCLIException(cliException);
    }
  }

    private static String getRequiredPropValue(Map<String, String> propMap, String propName)
          throws PatchCLIException {
    if (propMap.containsKey(propName)) {
      return propMap.get(propName);
    } else {
      PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.LOST_PROPERTY_LINE_ERROR;
      Object[] argsForErrorDesc = new Object[1];
      argsForErrorDesc[0] = propName;
      PatchCLIError cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc, argsForErrorDesc,
              argsForErrorDesc);
      throw new PatchCLIException(cliException);
    }
  }

  /**
   * Changes the type on the passed object to upper case and returns that same object.
   */
  private static Patch convertPatchType(Patch patch) {
    if (patch.getType() != null && !patch.getType().isEmpty()) {
      patch.setType(patch.getType().toUpperCase());
    }

    return patch;
  }

	
	
	   /**
	    * Looks up one patch in the Software Library and appends property lines for each matching
	    * candidate to the instance builder, which it returns. It throws when the library is not
	    * configured, when the search finds nothing, or when several results exist and no release
	    * id was given.
	    */
	   private StringBuilder findDetailedPatch(Patch patch, Map<String, Boolean> configParameters)
	           throws PatchCLIException, PatchStoreException {
	     // Holds the property lines built for the matched patches
			StringBuilder patch_list = new  StringBuilder();
	     String patchId = patch.getPatchID();
	     String releaseId = patch.getReleaseID();
	     String platformId = patch.getPlatformID();
	     String languageId = patch.getLanguageID();
	     // Initialize errorCode, and args for it.       
	     PatchCLIError.CoreErrorCode errorCode = null;
	     Object[] argsForErrorDesc = new Object[1];
	     PatchCLIError cliException = null;

	     // Variable to hold found patches in SWLIB
	     List<Patch> patchesFoundInSWLIB = null;

	     // Check if SWLIB is configured against the current target platform
	     Boolean swlibConfigured = configParameters.get("SWLIB_CONFIGURED");

	     PatchContext context = PatchContext.getPatchContext();
	     PatchStoreManager storeManager = PatchManagerFactory.instance(context).getPatchStoreManager();

	     // SWLIB configuration access error
	     if (!storeManager.isSoftwareLibraryConfigured()) {
	       // SWLIB is not configured
	       String errorDesc = "Software Library is not configured.";
	       throw new PatchStoreException(errorDesc);
	     }

	     if (swlibConfigured == null) {
	       swlibConfigured = storeManager.isSoftwareLibraryConfigured();
	     }
	     // The configured flag is forced to true here, so the search below always runs. The
	     // isSoftwareLibraryConfigured check above has already thrown if the library is not
	     // configured.
	     swlibConfigured = true;
	     if (swlibConfigured) {
	       // Get patches from SWLIB
	       PatchSearchCriteria searchCriteria = new PatchSearchCriteria(patch.getPatchID(), patch.getPlatformID(), patch.getLanguageID());
	       patchesFoundInSWLIB = storeManager.searchPatches(searchCriteria);
	     }

	     // SWLIB search error
	     if (patchesFoundInSWLIB == null || patchesFoundInSWLIB.size() == 0) {
	       // Patch not found in SWLIB
	       String errorDesc = "\nCould not find patch[" + patch.getPatchID() + "," + patch.getReleaseID()
	        + "," + patch.getPlatformID() + "," +patch.getLanguageID() + "] in Software Library.";
	       throw new PatchStoreException(errorDesc);
	     }

	     List<Patch> patchList = new ArrayList<Patch>();
	     // get(0) is reached only after the empty check above, so it cannot fail on an empty
	     // result.
	     patchList.add(patchesFoundInSWLIB.get(0));
	     if (patchesFoundInSWLIB != null && !patchesFoundInSWLIB.isEmpty()) {
	       // Several matches without a release id are ambiguous.
	    	 if( patchesFoundInSWLIB.size() > 1 && isNullOrEmpty(releaseId)){
	    		 for(Patch candidatePatch : patchesFoundInSWLIB){
	    			 errorCode = PatchCLIError.CoreErrorCode.DUPLICATE_PATCH_ERROR;
			         argsForErrorDesc[0] = "Multiple patches with the same patch ID's are existing in the software library. Please pass the additional properties to specify the patch to use."+ candidatePatch.getPatchID() +"_"+
			        		 candidatePatch.getReleaseID() +"_"+  candidatePatch.getPlatformID() +"_"+ candidatePatch.getLanguageID()+"_"+candidatePatch.getLanguageID();
			         cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc, argsForErrorDesc, argsForErrorDesc);
	    		 }
	    		 throw new PatchCLIException(cliException);
	    	 }
	    	 
	    	
	         boolean matchFound = false;
	         // Traversing all patches one by one to check with all patch matching conditions.
	         for (Patch candidatePatch : patchesFoundInSWLIB) {
	        	 
	        	 // A missing release id takes the first candidate's release id and keeps it for
	        	 // the rest of the loop. The check above throws when there are several results and
	        	 // no release id, so in practice this fills it from a single result.
	        	 if(isNullOrEmpty(releaseId)){
	        		 releaseId = candidatePatch.getReleaseID();
	        	 }
	           if(candidatePatch != null){
	           if (patchId.equals(candidatePatch.getPatchID()) && platformId.equals(candidatePatch.getPlatformID())
	                  && releaseId.equals(candidatePatch.getReleaseID()) && languageId.equals(candidatePatch.getLanguageID())
	           && candidatePatch.getRelease().equals(this.targtHomeVersion)) 
	          
	                   {
	             // Each match appends four space-separated "patch.<ctr>.<field>=<value>" lines,
	             // the format validatePatchList reads back. ctr lives on the instance and is never
	             // reset, so indexes keep climbing across entries and calls on the same object.
	             // With ctr at 0 and a match for patch 123, release 10, platform 226, language 0,
	             // the text is "patch.0.patch_id=123 patch.0.release_id=10 patch.0.platform_id=226
	             // patch.0.language_id=0 ".
	             String patchIdPropName = (new StringBuilder().append("patch").append(".").append(ctr).append(".").append("patch_id").append("=").append(candidatePatch.getPatchID())).toString();
	             
	             String releaseIdPropName = (new StringBuilder().append("patch").append(".").append(ctr).append(".").append("release_id").append("=").append(candidatePatch.getReleaseID())).toString();
	             String platformIdPropName = (new StringBuilder().append("patch").append(".").append(ctr).append(".").append("platform_id").append("=").append(candidatePatch.getPlatformID())).toString();
	             String languageIdPropName = (new StringBuilder().append("patch").append(".").append(ctr).append(".").append("language_id").append("=").append(candidatePatch.getLanguageID())).toString();
	             patch_list.append(patchIdPropName); patch_list.append(" ");
	             patch_list.append(releaseIdPropName); patch_list.append(" ");
	             patch_list.append(platformIdPropName); patch_list.append(" "); 
				patch_list.append(languageIdPropName); patch_list.append(" ");
	 	            ctr++;
	 	            matchFound = true;
	                   }else{
	                     // A mismatching candidate does not throw here. The validity flag is
	                     // cleared after the loop only when no candidate matched.
						 if(!candidatePatch.getRelease().equals(this.targtHomeVersion)){
	                    argsForErrorDesc[0] =  "\nTarget Home version "+this.targtHomeVersion+" does not match with the Patch Release "+candidatePatch.getRelease()+"\nPatch details ["+candidatePatch.getPatchID()+"_"+  candidatePatch.getReleaseID()+"_"+ candidatePatch.getPlatformID()+"_"+ candidatePatch.getLanguageID() +"_" +candidatePatch.getLanguageID()+"]. Please provide patches for target version "+this.targtHomeVersion+" in the patch list ";
	                  }else{
	                      argsForErrorDesc[0] = "\nCould not find patches[" + 
	                    candidatePatch.getPatchID() +"_"+ candidatePatch.getReleaseID() +"_"+  candidatePatch.getPlatformID() +"_"+ candidatePatch.getLanguageID()+"_"+candidatePatch.getLanguageID() 
	                  + "] in Software Library."; }
	                    errorCode = PatchCLIError.CoreErrorCode.PATCHE_NOT_FOUND_ERROR;
	                    cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc, argsForErrorDesc, argsForErrorDesc);
	                   }
	           }
	         }
	         // When no candidate matched, isAllValidPatches is cleared, and constructPatchList
	         // checks that flag after validation. Once cleared, the flag stays false for the
	         // life of this object.
	         if(!matchFound){
	           isAllValidPatches = false;
	         }
	         // patch_list is appended to the shared builder once per lookup. The builder
	         // is an instance field and keeps growing across calls.
	         construtcedPatchList.append(patch_list);
	       return construtcedPatchList;  
	           }
			    // This is reached only when the non-empty branch is skipped. Any non-empty search
			    // result returns from inside that branch.
			    errorCode = PatchCLIError.CoreErrorCode.PATCHE_NOT_FOUND_ERROR;
	       argsForErrorDesc[0] = patch.getPatchID() + "_" + patch.getReleaseID() + "_" + patch.getPlatformID() + "_" + patch.getLanguageID();
	       cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc, argsForErrorDesc, argsForErrorDesc);
	      	throw new PatchCLIException(cliException);
	          
	        }
	          
	   /**
	    * A string made only of whitespace counts as empty.
	    */
	   public static boolean isNullOrEmpty(String str) {
			if (str == null || "".equals(str.trim()))
				return true;
			else
				return false;
		}
	}
