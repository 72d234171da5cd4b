package oracle.sysman.db.provisioning.model.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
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

/**
 * This is a utility class that is used to parse the input PatchPlan property
 * file
 */
public class PatchPlanParserUtil
{	
  private static final Logger s_log = Logger.getLogger(PatchPlanParserUtil.class);

  /**
   * Properties are separated by single spaces, not newlines. Each token is a name=value pair,
   * which means no value can contain a space. Returns an empty immutable map for null or empty
   * input. It returns null when every token is blank or a comment, because the map is created
   * lazily.
   */
  public static Map<String, String> parse(final String properties) throws PatchCLIException
  {
    Map<String, String> nameValueMap = null;
    if (properties == null || properties.isEmpty())
    {
      return Collections.emptyMap();
    }
    else
    {
      // Consecutive spaces yield empty tokens. These are skipped below as empty lines.
      String[] propertyStrings = properties.split(" ");
      if (propertyStrings != null && propertyStrings.length > 0)
      {
        String name;
        String value;
        for (int i = 0; i < propertyStrings.length; i++)
        {
          String curLine = propertyStrings[i];
          if (s_log.isFineEnabled())
          {
            s_log.fine("The current line is : " + curLine);
          }
          if (curLine != null && !curLine.isEmpty())
          {
            curLine = curLine.trim();
          }
          if (curLine == null || curLine.isEmpty())
          {
            if (s_log.isFineEnabled())
            {
              s_log.fine("It is a empty line!");
            }
            continue; // empty line, just ignore it
          }
          else if (curLine.startsWith("#"))
          {
            if (s_log.isFineEnabled())
            {
              s_log.fine("It is a comment line!");
            }
            continue; // comment line, just ignore it
          }

          if (s_log.isFineEnabled())
          {
            s_log.fine("It is NOT a comment line");
          }
          // Limit 2 keeps any further '=' inside the value, so "a=b=c" gives name "a" and value
          // "b=c".
          String[] nvPair = curLine.split("=", 2);
          // split drops trailing empty strings, so "name=" yields a single element. The trailing
          // '=' check accepts that as a name with a null value. A token without '=' is rejected.
          if (nvPair == null
              || (nvPair.length != 2 && !(nvPair.length == 1 && '=' == curLine.charAt(curLine
                  .length() - 1))))
          {
            // invalid property line, stop process and throw exception
            PatchCLIError error = PatchCLIError.valueOf(
                PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
                "INVALID_PROPERTY_LINE_ERROR", new Object[] { i + 1 },
                "INVALID_PROPERTY_LINE_CAUSE_NO_SEP", null,
                "INVALID_PROPERTY_LINE_ACTION_NO_SEP", null);

            throw new PatchCLIException(error);
          }
          name = nvPair[0];
          value = null;
          if (nvPair.length == 2)
          {
            value = nvPair[1];
          }
          if (s_log.isFineEnabled())
          {
            s_log.fine("Name value pair is : " + name + " := " + value);
          }
          if (name == null || name.isEmpty())
          {
            // A token such as "=x" has an empty name and is skipped silently instead of rejected.
            continue; // name should always be non-empty, just ignore it
          }
          name = name.trim();
          // The name is trimmed before validation and before the duplicate check, so " a" and "a"
          // collide.
          if (!checkIfPropertyNameIsValid(name))
          {
            // invalid property line, stop process and throw exception
            PatchCLIError error = PatchCLIError.valueOf(
                PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
                "INVALID_PROPERTY_LINE_ERROR", new Object[] { i + 1 },
                "INVALID_PROPERTY_LINE_CAUSE_INVALID_PROP_NAME", new Object[] { name },
                "INVALID_PROPERTY_LINE_ACTION_INVALID_PROP_NAME", null);

            throw new PatchCLIException(error);
          }

          if (value != null && !value.isEmpty())
          {
            value = value.trim();
          }

          if (nameValueMap == null)
          {
            nameValueMap = new HashMap<String, String>();
          }

          // Duplicate names are fatal. The error reports the name and the first value already
          // stored.
          if (nameValueMap.containsKey(name))
          {
            // invalid property line, stop process and throw exception duplicate property line
            PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.DUPLICATE_PROPERTY_LINE_ERROR;
            Object[] argsForErrorDesc = new Object[2];
            Object[] argsForActionMsg = new Object[1];
            argsForErrorDesc[0] = name;
            argsForErrorDesc[1] = nameValueMap.get(name);
            argsForActionMsg[0] = name;
            PatchCLIError cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc, argsForErrorDesc, argsForActionMsg);
            
            throw new PatchCLIException(cliException);
          }

          nameValueMap.put(name, value);

        }
      }
    }

      return nameValueMap;
  }

  /**
   * Helper method used to veriy if a check string is valid
   */
  private static boolean checkIfPropertyNameIsValid(final String propertyName)
  {
    boolean result = false;
    String patchRegEx = "patch..*.(patch_id|release_id|platform_id|language_id|target_name|target_type)";
    String deplRegEx = "deploymentOptions..*";
    String GenericRegEx = "name|description|deployment_date|planPrivilegeList";
    
    ArrayList<String> RegEx = new ArrayList<String>();
    RegEx.add(patchRegEx);
    RegEx.add(deplRegEx);
    RegEx.add(GenericRegEx);
    
    Pattern pattern;
    Matcher matcher;
    int regCount = 0;
    while(!result && regCount<RegEx.size())
    {
    	pattern = Pattern.compile(RegEx.get(regCount));
    	matcher = pattern.matcher(propertyName);
    	result = matcher.matches();
        regCount++;
    }
    return result;
  }

  /**
   * Helper method used to get all patch ids out of the input property map. All four non-empty IDs
   * like patch_id,release_id, platform_id and language_id will be pulled into a string array and
   * stored in a list and gets returned.
   * 
   * @param propMap
   * @return
   * @throws PatchCLIException
   */
  private static List<String[]> extractPatchTargetEntries(final Map<String, String> propMap)
      throws PatchCLIException
  {
    List<String[]> patchTargetEntries = new ArrayList<String[]>();
    Set<String> patchTargetKeys = new HashSet<String>();

    // get the max number of the index of "patch.n.xxx"
    int maxPatchIndex = getTargetPatchMapNumber(propMap);

    for (int i = 0; i <= maxPatchIndex; i++)
    {
      // build the target keys
      String patchIdPropName = "patch." + i + ".patch_id";
      String releaseIdPropName = "patch." + i + ".release_id";
      String platformIdPropName = "patch." + i + ".platform_id";
      String languageIdPropName = "patch." + i + ".language_id";

      // get and validate the target IDs
      String patchId = getPropValue(propMap, patchIdPropName);
      String releaseId = getPropValue(propMap, releaseIdPropName);
      String platformId = getPropValue(propMap, platformIdPropName);
      String languageId = getPropValue(propMap, languageIdPropName);

      // Keys present with a null value, as with "name=", count as absent here.
      if (patchId == null || releaseId == null || platformId == null || languageId == null)
      {
        if (patchId != null || releaseId != null || platformId != null || languageId != null)
        {
          // invalid patch property line, stop process and throw exception
          PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.INTEGRITY_PROPERTY_ERROR;
          Object[] args = new Object[1];
          args[0] = i;

          PatchCLIError cliException = PatchCLIError.valueOf(errorCode, args, args, args);
          throw new PatchCLIException(cliException);
        }
        // this is a valid case, ignore it
      }
      else
      {
        // validate each prop out of the map
        // they should be present an non-empty
        patchId = getNonEmptyPropValue(propMap, patchIdPropName);
        releaseId = getNonEmptyPropValue(propMap, releaseIdPropName);
        platformId = getNonEmptyPropValue(propMap, platformIdPropName);
        languageId = getNonEmptyPropValue(propMap, languageIdPropName);

        // add the patch target array
        String[] patchTargetEntry = { patchId, releaseId, platformId, languageId };
        patchTargetEntries.add(patchTargetEntry);
      }
    }

    return patchTargetEntries;
  }

  /**
   * Helper method used to get the max number of the index of "patch.n.xxx"
   * 
   * @throws PatchCLIException
   */
  private static int getTargetPatchMapNumber(final Map<String, String> propMap)
      throws PatchCLIException
  {
    long startTime = System.currentTimeMillis();
    int maxPatchIndex = -1;

    int nextSepIndex;
    for (String key : propMap.keySet())
    {
      if (key == null || key.isEmpty())
      {
        continue;
      }

      final String patchPropPrefix = "patch.";
      // check if it starts with 'patch.'
      if (!key.startsWith(patchPropPrefix))
      {
        continue; // not the right prop, check next one
      }

      // check for good name pattern
      nextSepIndex = key.indexOf(".", patchPropPrefix.length());
      if (nextSepIndex > patchPropPrefix.length())
      {
        String patchIndexStr = key.substring(patchPropPrefix.length(), nextSepIndex);
        if (patchIndexStr != null && !patchIndexStr.isEmpty())
        {
          // A non-numeric index such as "patch.a.patch_id" is reported as an invalid property.
          int patchIndex;
          try
          {
            patchIndex = Integer.valueOf(patchIndexStr).intValue();
          }
          catch (NumberFormatException nfe)
          {
            PatchCLIError error = PatchCLIError.valueOf(
                PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
                "INVALID_PROPERTY_LINE_ERROR", new Object[] { key },
                "INVALID_PROPERTY_LINE_CAUSE_INVALID_PROP_NAME", new Object[] { key },
                "INVALID_PROPERTY_LINE_ACTION_INVALID_PROP_NAME", null);

            throw new PatchCLIException(error);
          }
          if (patchIndex > maxPatchIndex)
          {
            maxPatchIndex = patchIndex;
          }
        }
      }
      else
      {
        // invalid property line, stop process and throw exception
        PatchCLIError error = PatchCLIError.valueOf(
            PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
            "INVALID_PROPERTY_LINE_ERROR", new Object[] { key },
            "INVALID_PROPERTY_LINE_CAUSE_NO_SEP", null,
            "INVALID_PROPERTY_LINE_ACTION_NO_SEP", null);

        throw new PatchCLIException(error);
      }
    }

    return maxPatchIndex;
  }

  /**
   * Helper method used to make up the target list of Patch objects
   * 
   * @param propMap
   * @return
   * @throws PatchCLIException
   * @throws PatchStoreException
   */
  public static List<Patch> parsePatches(final Map<String, String> propMap)
      throws PatchCLIException, PatchStoreException
  {
    Patch patchDetails = null;
    List<Patch> patchList = new ArrayList<Patch>();

    long startTime = -1;
    long startTimeOfEnter = -1;

    if (s_log.isFineEnabled())
    {
      startTime = System.currentTimeMillis();
      startTimeOfEnter = System.currentTimeMillis();
    }

    List<String[]> patchTargetEntries = extractPatchTargetEntries(propMap);

    if (patchTargetEntries != null && !patchTargetEntries.isEmpty())
    {
      try
      {
        // Shared across lookups as a cache slot for "SWLIB_CONFIGURED". Nothing shown ever writes
        // to it, so each lookup queries the store again.
        Map<String, Boolean> configParameters = new HashMap<String, Boolean>();
        if (s_log.isFineEnabled())
        {
          startTime = System.currentTimeMillis();
        }

        for (String[] patchTargetEntry : patchTargetEntries)
        {
          if (patchTargetEntry != null)
          {
            String patchId = patchTargetEntry[0];
            String releaseId = patchTargetEntry[1];
            String platformId = patchTargetEntry[2];
            String languageId = patchTargetEntry[3];

            Patch patch = new Patch(patchId, null, null, null, platformId, null,
                null,
                null, null, null, releaseId, null,
                null, null, null, languageId, null,
                null, null, null, null);

            // Skips repeats by comparing against the resolved patches already added. This relies
            // on Patch.equals matching a query-built Patch to a resolved one.
            if (patchList.contains(patch))
            {
              continue;
            }
            if (s_log.isFineEnabled())
            {
              startTime = System.currentTimeMillis();
            }

            patchDetails = findDetailedPatch(patch, configParameters);

            patchList.add(patchDetails);
          }
        }
      }
      catch (PatchCLIException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.INTERNAL_ERROR;
        Object[] argsForCauseDesc = new Object[1];
        argsForCauseDesc[0] = e.getMessage();
        PatchCLIError cliException = PatchCLIError.valueOf(errorCode, (Object[]) null, argsForCauseDesc, (Object[]) null);
        
        throw new PatchCLIException(cliException);
      }

    }

    return patchList;
  }

  /**
   * Helper method that searches for patches from Software Library.
   * 
   * @param patch
   * @return
   * @throws PatchCLIException
   * @throws PatchStoreException
   */
  private static Patch findDetailedPatch(final Patch patch, final Map<String, Boolean> configParameters)
      throws PatchCLIException, PatchStoreException
  {
    String patchId = patch.getPatchID();
    String releaseId = patch.getReleaseID();
    String platformId = patch.getPlatformID();
    String languageId = patch.getLanguageID();
    List<Patch> patchesFoundInSWLIB = null;

    Boolean swlibConfigured = configParameters.get("SWLIB_CONFIGURED");

    PatchContext context = PatchContext.getPatchContext();
    PatchManagerFactory patchManagerFactory = PatchManagerFactory.instance(context);
    PatchStoreManager storeManager = patchManagerFactory.getPatchStoreManager();
    // Throws before any search if the library is not configured. As a result, the swlibConfigured
    // check below is always true when reached.
    if (!storeManager.isSoftwareLibraryConfigured())
    {
      throw new PatchStoreException("Software Library is not configured.");
    }

    if (swlibConfigured == null)
    {
      swlibConfigured = storeManager.isSoftwareLibraryConfigured();
    }
    if (swlibConfigured)
    {
      PatchSearchCriteria searchCriteria = new PatchSearchCriteria(patch.getPatchID(),
          patch.getPlatformID(), patch.getLanguageID());
      patchesFoundInSWLIB = storeManager.searchPatches(searchCriteria);
    }
    if (patchesFoundInSWLIB == null || patchesFoundInSWLIB.size() == 0)
    {
      throw new PatchStoreException("Could not find patch[" + patch.getPatchID() + ","
          + patch.getReleaseID() + "," + patch.getPlatformID() + "," + patch.getLanguageID()
          + "] in Software Library.");
    }
    else
    {
      List<Patch> patchList = new ArrayList<Patch>();
      patchList.add(patchesFoundInSWLIB.get(0));
      // Always true here, since the empty case threw above.
      if (patchesFoundInSWLIB != null && !patchesFoundInSWLIB.isEmpty())
      {
        for (Patch candidatePatch : patchesFoundInSWLIB)
        {
          if (candidatePatch != null && patchId.equals(candidatePatch.getPatchID())
              && releaseId.equals(candidatePatch.getReleaseID())
              && platformId.equals(candidatePatch.getPlatformID())
              && languageId.equals(candidatePatch.getLanguageID()))
          {
            // valid detailed patch, done
            return convertPatchType(candidatePatch);
          }
        }
      }

      // no valid patch found, throw exception
      PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.PATCHE_NOT_FOUND_ERROR;
      // The error argument is the IDs joined with '_', for example "123_10_226_0".
      Object[] argsForErrorDesc = new Object[1];
      argsForErrorDesc[0] = patch.getPatchID() + "_" + patch.getReleaseID() + "_"
          + patch.getPlatformID() + "_" + patch.getLanguageID();
      PatchCLIError cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc, argsForErrorDesc, argsForErrorDesc);
      
      throw new PatchCLIException(cliException);
    }
  }

  /**
   * Helper method to get the value of input property name.
   * 
   * @param propMap
   * @param propName
   * @return
   * @throws PatchCLIException
   */
  private static String getPropValue(final Map<String, String> propMap, final String propName)
      throws PatchCLIException
  {
    if (propMap.containsKey(propName))
    {
      return propMap.get(propName);
    }
    return null;
  }

  /**
   * Helper method to verify if input property name has non-empty value in the map
   * 
   * @param propMap
   * @param propName
   * @return
   * @throws PatchCLIException
   */
  private static String getNonEmptyPropValue(final Map<String, String> propMap, final String propName)
      throws PatchCLIException
  {
    String propValue = getRequiredPropValue(propMap, propName);
    if (propValue != null && !propValue.isEmpty())
    {
      return propValue;
    }
    // property is empty
    PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.EMPTY_PROPERTY_LINE_ERROR;
    Object[] argsForErrorDesc = new Object[1];
    argsForErrorDesc[0] = propName;

    PatchCLIError cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc, argsForErrorDesc, argsForErrorDesc);
    throw new PatchCLIException(cliException);
  }

  /**
   * Helper method to verifies if an input property name is present in the map
   * 
   * @param propMap
   * @param propName
   * @return
   * @throws PatchCLIException
   */
  private static String getRequiredPropValue(final Map<String, String> propMap, final String propName)
      throws PatchCLIException
  {
    if (propMap.containsKey(propName))
    {
      return propMap.get(propName);
    }
    PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.LOST_PROPERTY_LINE_ERROR;
    Object[] argsForErrorDesc = new Object[1];
    argsForErrorDesc[0] = propName;
    PatchCLIError cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc, argsForErrorDesc, argsForErrorDesc);
      
    throw new PatchCLIException(cliException);
  }

  /**
   * Converts the patch type from lower case to upper case before it is sent to the
   * deployment plan.
   * 
   * @param patch
   * @return
   */
  private static Patch convertPatchType(final Patch patch)
  {
    // Mutates and returns the same instance. toUpperCase uses the default locale.
    if (patch.getType() != null && !patch.getType().isEmpty())
    {
      patch.setType(patch.getType().toUpperCase());
    }
    return patch;
  }
}
