/*
 * Checks that each storage target has enough free space for the sizes StorageDataParser summed,
 * and reports one message per target. Both space maps are first consolidated, so that file-system
 * paths on the same mount point are charged together. The union of their keys is then checked.
 * Disk-group targets take their free space from ASMUtils once disk groups are loaded, and
 * file-system targets take it from the OS utilities, divided by 1024. parseSpaceResult compares
 * free space with the mandatory total and with mandatory plus optional, and yields an Error, a
 * Warning or an Info.
 */
package oracle.sysman.assistants.common.validation;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.ValidationResultSet;
import oracle.sysman.assistants.common.validationfwk.ValidationTask;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.asm.ASMUtils;

public class StorageSpaceCheck extends ValidationTask {

  public StorageSpaceCheck() {
  }

  public ValidationResultSet validate(ConfigContext context) {

    HashMap objectMap = new HashMap();
    ValidationResultSet rs = new ValidationResultSet(this);

    StorageDataParser parser = (StorageDataParser)context.getCustomData();
    Trace.out("Getting volumes from space maps " + parser.getMandatorySpaceMap().size() + ", " + parser.getOptionalSpaceMap().size());
    
    HashMap mandatoryMap = getConsolidatedMap(parser.getMandatorySpaceMap());
    HashMap optionalMap = getConsolidatedMap(parser.getOptionalSpaceMap());
    // The union covers locations with only optional space, only mandatory space, or both; a
    // missing side counts as zero.
    HashSet keySetConsolidated=new HashSet();
    keySetConsolidated.addAll(mandatoryMap.keySet());
    keySetConsolidated.addAll(optionalMap.keySet());
    Object[] keysConsolidated = keySetConsolidated.toArray();

    for(int c = 0; c < keysConsolidated.length; c++)
    {
      String locationString = (String)keysConsolidated[c];
      Trace.out("Checking storage space in " + locationString);
      Long optionalSize = (Long)optionalMap.get(locationString);
      Long mandatorySize = (Long)mandatoryMap.get(locationString);

      long optionalSizeValue =0;
      long mandatorySizeValue =0;
      if (optionalSize != null)
      {
        optionalSizeValue = optionalSize.longValue();
      }
      if (mandatorySize != null)
      {
        mandatorySizeValue = mandatorySize.longValue();
      }

      // Disk-group keys reach here unchanged, as '+name' or as separator-free strings, because
      // getConsolidatedMap looks up mount points only for the other paths.
      if (locationString.startsWith("+") || locationString.indexOf(File.separator) < 0)
      {
        boolean success = true;
        String[] params = {null};
        params[0] = locationString;

        ASMUtils asmUtils = ASMUtils.getASMUtils();
        try
        {
          // An empty disk-group list triggers validateASMInstance before the lookup; a failure
          // there reports LOCATION_NOT_EXIST and skips the remaining steps for this target.
          if(asmUtils.getDiskgroups().size() == 0) {
            asmUtils.validateASMInstance();
          }
        }
        catch(Exception e)
        {
          Trace.out("exception validating ASM instance" + e.getMessage());
          success = false;
          rs.setStatus("FAILED_FATAL");
          rs.addValidationMsg("Error","LOCATION_NOT_EXIST", params);
        }

        String dgName = locationString;

        // The disk-group map is keyed without the leading '+', so '+DATA' is looked up as 'DATA'.
        if (locationString.startsWith("+")) {
          dgName = locationString.substring(1);
        }

        if(success && asmUtils.getDGMap().get(dgName) == null)
        {
          Trace.out("Diskgroup " + dgName + " not present");
          success = false;
          rs.setStatus("FAILED_FATAL");
          rs.addValidationMsg("Error","LOCATION_NOT_EXIST", params);
        }

        if (success)
        {
          // This free-space value goes to parseSpaceResult without the 1024 division applied in
          // the file-system branch.
          long freeSpaceInMb = asmUtils.getFreeDiskSpace(dgName);
          parseSpaceResult(freeSpaceInMb,locationString, mandatorySizeValue, optionalSizeValue, rs);
        }
      }
      else
      {

        String[] params = {null};
        params[0] = locationString;

        File storageFile = new File(locationString);

        // A path that does not exist gets no message at all, so it neither passes nor fails this
        // check.
        if(storageFile.exists()) {
          long freeSpace = OsUtilsBase.getOsUtils().getFreeDiskSpace(locationString) / 1024;
          parseSpaceResult(freeSpace,locationString,mandatorySizeValue, optionalSizeValue, rs);
        }
      }
    }

    return rs;
  }

  /**
   * Re-keys a location-to-size map by volume and sums the sizes of locations on the same volume.
   * Disk-group and separator-free keys stay as they are, and other paths map to their mount point.
   * When getMountPoint throws IOException, the path itself is used. For example, '/u01/a' needing
   * 100 and '/u01/b' needing 200, both on mount '/u01', give '/u01' mapped to 300.
   */
  private HashMap getConsolidatedMap(HashMap spaceMap) {
    HashMap consolidatedMap = new HashMap();
    Set keySet = spaceMap.keySet();
    Object[] keys = keySet.toArray();
    String volume = null;

    OsUtils utils = OsUtilsBase.getOsUtils();

    // this loop is used to get the consolidated space
    for(int a = 0; a < keys.length; a++) {
      volume = null;
      if (((String)keys[a]).startsWith("+") || ((String)keys[a]).indexOf(File.separator) < 0) {
        volume = (String)keys[a];
      }
      else {
        try {
          volume = utils.getMountPoint((String)keys[a]);
          Trace.out("Mount point of " + keys[a] + " is " + volume);
        } catch (IOException e) {
          Trace.out("Ignoring exception in getMountPoint: " + e.getMessage());
            volume = (String)keys[a];
        }
      }
      Long sizeFromXML = (Long)spaceMap.get((String)keys[a]);
      long spaceMB = 0;
      long size = sizeFromXML.longValue();

      // Off Windows, a trailing separator is dropped so that '/u01/' and '/u01' merge; the length
      // check keeps a root '/' intact.
      if(!OsUtilsBase.isWindows()) {
        if(volume.length() > 1 && volume.endsWith(File.separator)) {
          volume = volume.substring(0,volume.length() - 1);
        }
      }

      if(consolidatedMap.containsKey(volume)) {
        size += ((Long)consolidatedMap.get(volume)).longValue();
        consolidatedMap.put(volume,new Long(size));
      }
      else {
        consolidatedMap.put(volume,new Long(size));
      }
    }
    return consolidatedMap;
  }


  /**
   * Returns false only when free space is below the mandatory total. The params carry the
   * location, the required size and the actual size. The required size is the mandatory value
   * alone in the Error case and mandatory plus optional otherwise.
   */
  private boolean parseSpaceResult(long actual, String location, long mandatorySpace, long optionalSpace, ValidationResultSet set) {
    Trace.out("actual: " + actual + " location: " + location + " mandatorySpace: " + mandatorySpace
                   + " optionalSpace: " + optionalSpace);
    boolean success = true;

    String[] params = {null, null, null};
    params[0] = location;
    params[1] = "" + mandatorySpace;
    params[2] = "" + actual;

    // Example: with mandatory 300 and optional 300, actual 250 gives an Error requiring 300,
    // actual 500 gives a Warning requiring 600, and actual 700 gives an Info.
    if(actual < mandatorySpace) {
      set.addValidationMsg("Error", "NOT_ENOUGH_SPACE", params);
      set.setStatus("FAILED_FATAL");
      success = false;
    }
    else {
      if(actual < (mandatorySpace + optionalSpace)) {
        params[1] = "" + (mandatorySpace + optionalSpace);
        set.addValidationMsg("Warning", "NOT_ENOUGH_SPACE", params);
        set.setStatus("FAILED_WARNING");
      }
      else
      {
        params[1] = "" + (mandatorySpace + optionalSpace);
        set.addValidationMsg("Info", "ENOUGH_SPACE", params);
      }
    }

    return success;
  }

  @Override
  public String getTaskDescription() {
  // The description is looked up under SPACE_CHECK_SHORT in the task's message bundle.
  return getMessageBundle().getString("SPACE_CHECK_SHORT");
  }

}
