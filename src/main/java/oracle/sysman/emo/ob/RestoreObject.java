/*
 * Builds command lines for the backup CLI that restore chosen files, submits them as one job,
 * previews which volumes and locations a restore would read, and recalls remote volumes.
 * getRestoreCommands groups the files and calls getSingleRestoreCommand once per group.
 * submitRestoreJob packs those commands, and any passphrases, into a map for the inherited job
 * submission. getRestorePreviewLocations turns the same commands into preview runs, and
 * parsePreviewResults, eliminateDuplicates and getLocationItemFromList turn the output into sorted
 * preview items that recallPassiveVolumes can use. m_locationList is filled while parsing and read
 * by the location lookup, so the lookup works only after parsing has loaded it.
 */
package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emo.hamanager.HALogger;

public class RestoreObject extends ObObject
{
  private HALogger m_logger = null;

  /**
   * Supplies the job status and transcript commands that are set before each submission.
   */
  private OSBBaseJobObject jobObject = null;
  private BrowseObject browseObject = null;
  /**
   * Loads the location list used to bind preview rows to LocationItem objects.
   */
  private LocationObject locObject = null;
  /**
   * Resolves the collected volume IDs into VolumesItem objects when a preview's first location has
   * type 1.
   */
  private VolumeObject volObject = null;

  /**
   * Locations loaded by parsePreviewResults and searched by getLocationItemFromList; it stays null
   * until a preview has been parsed.
   */
  private ArrayList m_locationList = null;

  /*
   * Constructor
   */
  public RestoreObject(Connection repConn, ResourceBundle obBundle,
      String target, EMCredentialReference ec, EMCredentialReference osb_ec,
      String abPath, HALogger logger)
  {
    super(repConn, obBundle, target, ec, osb_ec, abPath, logger);
    m_logger = logger;

    // obUsername and obPassword are inherited fields, read here after the superclass constructor
    // has run.
    jobObject = new OSBBaseJobObject(obUsername, obPassword, abPath, logger);
    jobObject.setCLIPath(getCLIPath());
    jobObject.setPlatform(getTargetOS());
    // The browse, location and volume helpers get the same connection, target and credentials as
    // this object.
    browseObject = new BrowseObject(repConn, obBundle, target, ec, osb_ec,
        abPath, logger);
    locObject = new LocationObject(repConn, obBundle, target, ec, osb_ec,
        abPath, logger);
    volObject = new VolumeObject(repConn, obBundle, target, ec, osb_ec, abPath,
        logger);
  }

  /**
   * Builds one CLI command for a group of files. Host, target host, device, backup ID and security
   * flags are taken from the first item only, so the list must be non-empty and its items must
   * agree on these values. Option flags come next, then --gocatalog and each file path, with an
   * --aspath target for files restored elsewhere. The --select value is written directly before
   * any --querypassphrase flag, and submitRestoreJob relies on that order to read the backup ID
   * back out.
   */
  private String getSingleRestoreCommand(ArrayList listFileItems,
      RestoreOptions objOptions)
  {
    FileItem objItem = (FileItem) listFileItems.get(0);
    StringBuffer obCommand = new StringBuffer(obCLIPath);
    obCommand.append(" ");
    obCommand.append("--gui");
    obCommand.append(" ");
    obCommand.append("--user");
    obCommand.append(" ");
    obCommand.append(escapeShellArg(obUsername));
    obCommand.append(" ");
    obCommand.append("cd");
    obCommand.append(" ");
    obCommand.append("--host");
    obCommand.append(" ");
    obCommand.append(escapeShellArg(objItem.getFromHost()));
    obCommand.append(" ");
    // The CLI command separator splits the cd step from the restore step within the same command
    // line.
    obCommand.append(getObCommandSep());
    obCommand.append(" ");
    obCommand.append("restore");
    obCommand.append(" ");
    if (objItem.getIsRestoreToNewLocation().equals("yes"))
    {
      obCommand.append("--tohost");
      obCommand.append(" ");
      obCommand.append(escapeShellArg(objItem.getRestoreToHost()));
      obCommand.append(" ");
    }
    /* Set Device */
    if ((objItem.getDeviceToUse() != null
        && objItem.getDeviceToUse().length() > 0 && !objItem.getDeviceToUse()
        .equals("default")))
    {
      obCommand.append("--device");
      obCommand.append(" ");
      obCommand.append(escapeShellArg(objItem.getDeviceToUse()));
      obCommand.append(" ");
    }
    // Each of these three options always emits one of its two flags, so every choice is stated
    // explicitly in the command.
    if (objOptions.getIsPrivilegedRestore())
    {
      obCommand.append("--privileged");
    }
    else
    {
      obCommand.append("--unprivileged");
    }
    obCommand.append(" ");

    if (objOptions.getIsOverwriteExisting())
    {
      obCommand.append("--replaceexisting");
    }
    else
    {
      obCommand.append("--keepexisting");
    }
    obCommand.append(" ");
    if (objOptions.getIsOverwriteInuse())
    {
      obCommand.append("--replaceinuse");
    }
    else
    {
      obCommand.append("--keepinuse");
    }
    obCommand.append(" ");
    if (objOptions.getIsNDMPIncrRestore())
    {
      obCommand.append("--incremental");
      obCommand.append(" ");
    }
    // --noposition appears only when high-speed positioning is off; the default of true in
    // RestoreOptions adds nothing.
    if (!objOptions.getIsHighSpeedPosition())
    {
      obCommand.append("--noposition");
      obCommand.append(" ");
    }

    obCommand.append("--priority");
    obCommand.append(" ");
    obCommand.append(escapeShellArg(objOptions.getPriority()));
    obCommand.append(" ");

    obCommand.append("--select");
    obCommand.append(" ");
    obCommand.append(escapeShellArg(objItem.getBackupID()));
    obCommand.append(" ");

    // get the security option for objItem
    RestoreSecurityOptions objSecurity = objOptions.getSecurityOptions(objItem
        .getBackupID());

    // Security flags are added only for transient options that match this backup. The passphrase
    // itself is never written into the command: --querypassphrase only marks that one is needed,
    // and submitRestoreJob sends it alongside.
    if (objSecurity != null && (objSecurity.isTransient()))
    {
      if (objSecurity.getPassPhrase() != null
          && objSecurity.getPassPhrase().length() > 0)
      {

        obCommand.append("--querypassphrase");
        obCommand.append(" ");
      }
      if (objSecurity.getEncAlgo() != null
          && objSecurity.getEncAlgo().length() > 0)
      {
        obCommand.append("--algorithm");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(objSecurity.getEncAlgo()));
        obCommand.append(" ");
      }
      if (objSecurity.isIgnoreMismatch())
      {
        obCommand.append("--ignoremismatch");
        obCommand.append(" ");
      }
    }

    // getRestorePreviewLocations swaps this exact text for --preview, so it must keep this form.
    obCommand.append("--gocatalog");
    obCommand.append(" ");

    for (int i = 0; i < listFileItems.size(); i++)
    {
      FileItem objFileItem = (FileItem) listFileItems.get(i);

      obCommand.append(" ");
      // Path and name are concatenated as they are, so the path must already end with its
      // separator.
      obCommand.append(escapeShellArg(objFileItem.getPath()
          + objFileItem.getName()));
      obCommand.append(" ");
      if (objFileItem.getIsRestoreToNewLocation().equals("yes"))
      {
        StringBuffer apath = new StringBuffer();

        objFileItem.getRestoreToLocation();
        obCommand.append("--aspath");
        obCommand.append("  ");
        apath.append(objFileItem.getRestoreToLocation());
        // Unless a subclass makes isRestoreByOH return true, the target is the location plus the
        // file name, with a slash added if missing. For example, location /tmp or /tmp/ with name
        // a.txt both give /tmp/a.txt.
        if (!(this.isRestoreByOH()))
        {
          if (!objFileItem.getRestoreToLocation().endsWith("/"))
          {
            apath.append("/");
          }
          apath.append(objFileItem.getName());
        }
        obCommand.append(escapeShellArg(apath.toString()));
        obCommand.append(" ");
      }
    }

    return obCommand.toString();
  }

  /**
   * Builds the restore commands for the given files; returns null if there
   * are no files.
   */
  public String[] getRestoreCommands(ArrayList listFileItems,
      RestoreOptions objOptions, String restore_type)
  {
    String[] lstCommands = null;

    if ((listFileItems == null || listFileItems.size() == 0))
    {
      return null;
    }
    // A full-backup restore puts every file into a single command; any other type groups the
    // files.
    if (restore_type.equals("restore_full_backup"))
    {
      lstCommands = new String[1];
      lstCommands[0] = getSingleRestoreCommand(listFileItems, objOptions);
    }
    else
    {
      // Breaking list into small lists of independent files, based on restore
      // to host, device and backupid

      HashMap tmpMap = new HashMap();

      for (int i = 0; i < listFileItems.size(); i++)
      {
        FileItem objItem = (FileItem) listFileItems.get(i);
        // Files that share target host, device and backup ID share one command. For example, three
        // files where two share all three values give two commands. A null value becomes the text
        // "null" in the key.
        String key = objItem.getRestoreToHost() + "_" + objItem.getDeviceToUse()
            + "_" + objItem.getBackupID();
        ArrayList listCommonFiles = (ArrayList)tmpMap.get(key);
        if( listCommonFiles == null )
          listCommonFiles = new ArrayList();
        listCommonFiles.add(objItem);
        tmpMap.put(key,listCommonFiles);
      }
      Set keyset = tmpMap.keySet();
      Iterator iterator = keyset.iterator();
      // Commands come out in HashMap iteration order, not in the order of the input files.
      lstCommands = new String[keyset.size()];
      int counter=0;
      while(iterator.hasNext()){
        String key = (String)iterator.next();
        ArrayList lstCommonRestoreFiles = (ArrayList)tmpMap.get(key);

        lstCommands[counter++] = getSingleRestoreCommand(
            lstCommonRestoreFiles, objOptions);
      }// while end
    }

    return lstCommands;
  }

  /**
   * Convenience form: isNoHighSpeedPosition is inverted into the high-speed flag, priority and
   * security options keep their defaults, and no schedule is passed.
   */
  public ArrayList createRestoreJob(ArrayList listFileItems,
      boolean isOverwriteExisting, boolean isOverwriteInUse,
      boolean isNoHighSpeedPosition, boolean isNDMPIncrRestore,
      boolean isPrivilegedRestore, String jobName, String jobDescription)
      throws Exception
  {
    RestoreOptions objOptions = new RestoreOptions();
    objOptions.setIsOverwriteExisting(isOverwriteExisting);
    objOptions.setIsOverwriteInuse(isOverwriteInUse);
    objOptions.setIsHighSpeedPosition(!isNoHighSpeedPosition);
    objOptions.setIsNDMPIncrRestore(isNDMPIncrRestore);
    objOptions.setIsPrivilegedRestore(isPrivilegedRestore);
    return createRestoreJob(listFileItems, objOptions, jobName, jobDescription,
        null);
  }

  public ArrayList createRestoreJob(ArrayList listFileItems,
      RestoreOptions objOptions, String jobName, String jobDescription,
      Schedule objSchedule) throws Exception
  {
    // Always uses the grouping form, so files are split by target host, device and backup ID.
    String lstCommands[] = getRestoreCommands(listFileItems, objOptions,
        "restore_specific_files");
    return submitRestoreJob(jobName, jobDescription, lstCommands);
  }

  public ArrayList submitRestoreJob(String jobName, String jobDescription,
      String[] lstCommands) throws Exception
  {
    // Passes no schedule and no restore options.
    return submitRestoreJob(jobName, jobDescription, null, lstCommands, null);
  }

  /**
   * Submits the given restore commands as one job, together with the
   * passphrase needed by each command that queries for one.
   */
  public ArrayList submitRestoreJob(String jobName, String jobDescription,
      Schedule objSchedule, String[] lstCommands, RestoreOptions objOptions)
      throws Exception
  {
    ArrayList retVal = new ArrayList();

    // Status and transcript commands are stored in inherited state before the job is submitted,
    // built from the job object with blank arguments.
    setJobStatusCommand(jobObject.getJobStatusCommand(""));
    setJobTranscriptCommand(jobObject.getJobTranscriptCommand("", "0"));

    HashMap mapCommands = new HashMap();
    // The map holds "counter" with the number of commands, then "--command"+i and "--passphrase"+i
    // for each index i. The passphrase stays null for commands that do not query one.
    mapCommands.put("counter", new Integer(lstCommands.length));

    for (int i = 0; i < lstCommands.length; i++)
    {
      String passPhrase = null;

      int indexQuery = lstCommands[i].indexOf("--querypassphrase");

      if (indexQuery > -1)
      {
        int indexSelect = lstCommands[i].indexOf("--select");
        // The backup ID is the text between --select and --querypassphrase, which
        // getSingleRestoreCommand writes side by side. For example, "--select 'b1'
        // --querypassphrase" gives 'b1', and the enclosing single quotes are then stripped to
        // leave b1.
        String backupID = lstCommands[i].substring(indexSelect
            + "--select".length(), indexQuery).trim();
        if (backupID != null && backupID.length() > 1
            && backupID.startsWith("'") && backupID.endsWith("'"))
          backupID = backupID.substring(1, backupID.length() - 1);
        RestoreSecurityOptions objSecurity = objOptions
            .getSecurityOptions(backupID);

        if (objSecurity != null)
        {
          passPhrase = objSecurity.getPassPhrase();
        }
      }

      mapCommands.put("--command" + i, lstCommands[i]);
      mapCommands.put("--passphrase" + i, passPhrase);
    }
    try
    {
      // All commands go through one inherited submission, so the returned list holds a single
      // result.
      retVal.add(submitRestoreJob(jobName, jobDescription, objSchedule, mapCommands));
    } catch (SQLException sqle)
    {
      throw sqle;
    } catch (Exception e)
    {
      throw e;
    }
    return retVal;
  }

  /**
   * Runs the restore commands in preview mode and returns the volumes and
   * locations they would use.
   */
  public ArrayList getRestorePreviewLocations(ArrayList listFileItems,
      RestoreOptions objOptions, String restore_type)
  {
    String lstRestoreCommands[] = getRestoreCommands(listFileItems, objOptions,
        restore_type);
    StringBuffer obCommand = new StringBuffer("");

    // Each --gocatalog becomes --preview. From the second command on, the text before " cd " (CLI
    // path, --gui and --user) is cut off and the rest is joined with the command separator, so all
    // previews run in one CLI invocation.
    for (int i = 0; i < lstRestoreCommands.length; i++)
    {
      lstRestoreCommands[i] = lstRestoreCommands[i].replaceFirst(
          "--gocatalog", "--preview");

      if (i > 0)
      {
        lstRestoreCommands[i] = lstRestoreCommands[i].substring(lstRestoreCommands[i]
            .indexOf(" cd "));
        obCommand.append(getObCommandSep());
      }
      obCommand.append(lstRestoreCommands[i]);
    }

    // Run the command on the server side
    ArrayList results = runObCommand(obCommand.toString());

    // ERROR
    String errorCode = (String) results.get(0);

    // The first result line is the remote exit code; any value other than "0" goes to the remote
    // error handler and skips parsing.
    if (!errorCode.equals("0"))
    {
      return handleRemoteOpError(results);
    }
    else
    /* its alright */
    {
      return parsePreviewResults(handleOBError(results));
    }
  }

  /**
   * Turns preview output into RestorePreviewItem objects. Each "Output of command" line that
   * starts with cd opens a new item, further such lines extend its command, and the Volume :
   * Location rows after it set its volume and location. Items are then merged by location and
   * volume and sorted by location type, and they get volume details when the first item's location
   * type is 1.
   */
  private ArrayList parsePreviewResults(ArrayList results)
  {

    ArrayList lstPreviewItems = new ArrayList();
    RestorePreviewItem objItem = null;

    int index = 0;
    String volumeIDs = "";
    // Both helpers use this object's current repository connection before querying, and the
    // location list is reloaded on every parse.
    locObject.setRepositoryConnection(this.getRepositoryConnection());
    volObject.setRepositoryConnection(this.getRepositoryConnection());

    m_locationList = locObject.getLocations();

  /* Sample output.
    Volume       : Location
    559_Level_0  : LocalDisk_Offsite
    [none]       : LocalDisk_Onsite
    [none]       : MyDLT_Pool
    cd <host>;setfid 8 1 redir noerr <file> stop
                 : [none]
   */

    while (index < results.size())
    {
      String sTmp = (String) results.get(index);

      if ((sTmp != null) && (sTmp.length() > 0))
      {
        // Splits on the first colon and falls back to the first space; lines with neither are
        // skipped.
        int indexDelimiter = sTmp.indexOf(":");

        if (indexDelimiter == -1)
        {
          indexDelimiter = sTmp.indexOf(' ');
        }

        if (indexDelimiter == -1)
        {
          index++;
          continue;
        }

        String sName = sTmp.substring(0, indexDelimiter).trim();
        String sValue = sTmp.substring(indexDelimiter + 1).trim();

        if (sName.equals("Output of command") && !sValue.equals("[none]")
            && (sValue.length() > 0))
        {
          if (sValue.startsWith("cd "))
          {
            if (objItem != null)
            {
              lstPreviewItems.add(objItem);
            }

            objItem = new RestorePreviewItem();
            objItem.setObCommand(sValue);
          }
          else
          {
            objItem.appendObCommand(sValue, getObCommandSep());
          }
        }
        else
        {
          // Skips the header row. A location row seen before any cd line is dropped because no
          // item exists yet, and later rows overwrite the current item's volume and location.
          if (!sName.equals("Volume") && !sValue.equals("Location"))
          {
            if (objItem != null)
            {
              objItem.setVolume(sName);
              // Collects every volume name with a trailing comma, for example
              // "559_Level_0,[none],", to pass to initializeVolumes.
              volumeIDs += sName + ",";
              objItem.setLocation(sValue);
              //Late binding
              LocationItem locItem = getLocationItemFromList(sValue);
              objItem.setLocationItem(locItem);
            }
          }
        }
      }

      index++;
    }

    // The last open item is added here; it may be null, which eliminateDuplicates skips.
    lstPreviewItems.add(objItem);

    /* Eliminate duplicate entries and sort them. */
    ArrayList uniqueList = eliminateDuplicates(lstPreviewItems);
    // Sorting puts higher location types first, as set by RestorePreviewItem.compareTo.
    Collections.sort(uniqueList);

    // Populate VolumesItem if the first entry's location is of type 1
    objItem = (RestorePreviewItem) uniqueList.get(0);

    // Only the first item's type decides whether volume details are loaded for all items. Each
    // item then takes the first VolumesItem whose ID equals its volume, or none.
    if ((objItem.getLocationItem() != null)
        && (objItem.getLocationItem().getType() == 1))
    {
      VolumesItem[] volArray = volObject.initializeVolumes(volumeIDs);

      for (int i = 0; i < uniqueList.size(); i++)
      {
        objItem = (RestorePreviewItem) uniqueList.get(i);

        for (int j = 0; j < volArray.length; j++)
        {
          if (volArray[j].getVolumeID().equals(objItem.getVolume()))
          {
            objItem.setVolumeItem(volArray[j]);
            break;
          }
        }
      }
    }

    return uniqueList;
  }

  /**
   * Finds the LocationItem whose name equals or prefixes the given name,
   * else returns null.
   * @return LocationItem
   */
  private LocationItem getLocationItemFromList(String name)
  {
    LocationItem retVal = null;

    for (int i = 0; i < m_locationList.size(); i++)
    {
      LocationItem locItem = (LocationItem) m_locationList.get(i);

      // The first match in list order wins, and a prefix also counts. For example,
      // "LocalDisk_Offsite" matches a location named LocalDisk if that one comes first.
      // m_locationList must already be loaded by parsePreviewResults.
      if (name.equals(locItem.getName())
          || name.startsWith(locItem.getName()))
      {
        retVal = locItem;
        break;
      }
    }

    return retVal;
  }

  /**
   * Merges preview items with the same location and volume, joining their
   * commands.
   */
  private ArrayList eliminateDuplicates(ArrayList lstPreviewItems)
  {

    HashMap tempHash = new HashMap();
    ArrayList uniqueList = new ArrayList();

    for (int i = 0; i < lstPreviewItems.size(); i++)
    {
      RestorePreviewItem objItem = (RestorePreviewItem) lstPreviewItems.get(i);

      if (objItem != null)
      {
        // The first item with a key keeps its place in the list; later items with the same key
        // only add their command to it.
        String key = objItem.getLocation() + "_" + objItem.getVolume();
        RestorePreviewItem stored = (RestorePreviewItem) tempHash.get(key);

        if (stored == null)
        {
          uniqueList.add(objItem);
          tempHash.put(key, objItem);
        }
        else
        {
          stored.appendObCommand(objItem.getObCommand(), getObCommandSep());
        }
      }
    }

    return uniqueList;
  }

  /**
   * Issues an immediate recall for the volumes of the given preview items.
   */
  public ArrayList recallPassiveVolumes(ArrayList lstPreviewItems)
  {
    StringBuffer bVids = new StringBuffer();
    StringBuffer obCommand = new StringBuffer(obCLIPath);
    obCommand.append(" ");
    obCommand.append("--gui");
    obCommand.append(" ");
    obCommand.append("--user");
    obCommand.append(" ");
    obCommand.append(escapeShellArg(obUsername));
    obCommand.append(" ");
    obCommand.append("recall");
    obCommand.append(" ");
    obCommand.append("--immediate");
    obCommand.append(" ");
    obCommand.append("--vid");
    obCommand.append(" ");

    // Only items whose location type is 1 are recalled, and they need the VolumesItem set during
    // parsing. Each escaped ID is followed by a comma and a space, while bVids keeps the plain
    // list, such as v1,v2, for the message.
    for (int i = 0; i < lstPreviewItems.size(); i++)
    {
      RestorePreviewItem objItem = (RestorePreviewItem) lstPreviewItems.get(i);

      if ((objItem.getLocationItem() != null)
          && (objItem.getLocationItem().getType() == 1))
      {
        VolumesItem volumeItem = objItem.getVolumeItem();
        obCommand.append(escapeShellArg(volumeItem.getVolumeID()));
        obCommand.append(",");
        obCommand.append(" ");

        if (bVids.length() == 0)
        {
          bVids.append(volumeItem.getVolumeID());
        }
        else
        {
          bVids.append(",");
          bVids.append(volumeItem.getVolumeID());
        }
      }
    }

    String strObCommand = obCommand.toString().replaceAll("--preview",
        "--recall");
    m_logger.debug("Recall command is : " + strObCommand);

    // Run the command on the server side
    ArrayList results = runObCommand(strObCommand);

    // ERROR
    String errorCode = (String) results.get(0);

    if (!errorCode.equals("0"))
    {
      return handleRemoteOpError(results);
    }
    else
    /* its alright */
    {
      // skip error lines of type "has already been recalled"
      ArrayList res = new ArrayList();
      String RECALL_ERROR_TEXT = "has already been recalled";

      for (int i = 0; i < results.size(); i++)
      {
        String line = (String) results.get(i);

        // Drops lines that contain both "Error" and this text, so volumes already recalled are not
        // reported by handleOBError.
        if (!(line != null && line.indexOf("Error") != -1 && line
            .indexOf(RECALL_ERROR_TEXT) != -1))
        {
          res.add(line);
        }
      }
      results = handleOBError(res);
      // The info message is stored only when the remote command succeeded.
      populateRecallInformation(bVids);
      return results;
    }
  }

  /**
   * Stores an information message about the initiated recall.
   */
  private void populateRecallInformation(StringBuffer bVids)
  {
    // Writes into the inherited info table and replaces any earlier title and main text.
    Hashtable info = getInfo();
    info.put("titleText", "Info");
    info.put("mainText", "Initiated recall for the remote "
        + "volume " + bVids.toString());
  }

  /**
   * Hook for subclasses: returning true makes --aspath use the restore location unchanged instead
   * of appending the file name.
   */
  protected boolean isRestoreByOH()
  {
    return false;
  }
}
