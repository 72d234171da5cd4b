package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;

/**
 * Wraps the OB volume commands (lsvol, release, rmvol, recall, chvol, dupvol) and keeps the parsed
 * volume list and the current search filter and text.
 */
public class VolumeObject extends ObObject
{
  private HALogger m_logger = null;
  private VolumesItem[] m_volumes = null;
  private ArrayList     m_availVolumes = null;
  private String        m_filter = null;
  private String        m_search = null;

  public VolumeObject (Connection repConn, ResourceBundle obBundle, String target, EMCredentialReference ec, EMCredentialReference osb_ec,
                       String abPath, HALogger logger)
  {
    super(repConn, obBundle, target, ec, osb_ec, abPath, logger);
  }



  /** Private helper versions of initializeVolumes to populate initial table */
  private void initializeVolumes()
  {
    initializeVolumes(null);
  }



  /** Fill m_volumes from the results of an OB volume operation  */
  public VolumesItem[] initializeVolumes (String vids)
  {
    Vector      volumeList = new Vector();
    VolumesItem item = null;

    ArrayList   commandOutput = getObVolumes(vids);

    /* If the query failed, return an empty array. */
    String errorCode = (String) commandOutput.get(0);
    // The first element of the output is the remote status code; anything other than "0" yields an
    // empty array instead of parsing.
    if (!errorCode.equals("0"))
    {
      m_volumes = new VolumesItem[0];
      handleRemoteOpError(commandOutput);

      return m_volumes;
    }

    /* Check for OB error messages */
    commandOutput = handleOBError(commandOutput);


    /* Parse the output from lsvol --long */
    boolean seenVolume = false;
    for (int i = 0; i < commandOutput.size(); i++)
    {
      String line = (String) commandOutput.get(i);

      if (line == null || line.length() <= 1 || line.indexOf(":") == -1)
        continue;

      // Each line is split at its first colon into a name and a value; lines with no colon are
      // skipped above.
      String name  = line.substring(0, line.indexOf(":")).trim();
      String value = line.substring(line.indexOf(":")+1).trim();
      // substring and trim never return null, so this test never skips a line.
      if (name == null || value == null) continue;

      if (name.equals("Volume ID"))
      {
        // A "Volume ID" line starts a new record, so the record built so far is stored only when
        // the next one begins; the first ID has nothing before it to store.
        if (seenVolume)
          volumeList.add(item);
        else
          seenVolume = true;

        // Every other field is set on the current item, so output with a field line before any
        // "Volume ID" line would dereference a null item.
        item = new VolumesItem();
        item.setVolumeID(value);

        // Set default values for fields which may not come in the lsvol output,
        // so that unset optional attributes display as "Not specified" or "Open".

        item.setMF(obBundle.getString("NOT_SPECIFIED"));
        item.setDuplicationPolicy(obBundle.getString("NOT_SPECIFIED"));
        item.setRotationPolicy(obBundle.getString("NOT_SPECIFIED"));
        item.setAttr(obBundle.getString("OPEN"));
        item.setSeq("");
        item.setSpaceRemaining(obBundle.getString("NOT_SPECIFIED"));
        item.setBarcode("");
      }
      else if (name.equals("Barcode"))
        item.setBarcode(value);
      else if (name.equals("Rotation policy"))
        item.setRotationPolicy(value);
      else if (name.equals("Duplication policy"))
        item.setDuplicationPolicy(value);
      else if (name.equals("Volume sequence"))
        item.setSeq(value);
      else if (name.equals("Label host"))
        item.setLabelHost(value);
      else if (name.equals("Created"))
        item.setCreate(value);
      else if (name.equals("Closes"))
        item.setClose(value);
      else if (name.equals("Current location"))
        item.setCurrentLocation(value);
      else if (name.equals("Expires"))
        item.setExpire(value);
      else if (name.equals("Space remaining"))
        item.setSpaceRemaining(value);
      else if (name.equals("Media family"))
        item.setMF(value);
      else if (name.equals("Attributes"))
        item.setAttr(value);
    }

    // The last record has no following "Volume ID" line to store it, so it is added here once the
    // loop ends.
    if (seenVolume)
      volumeList.add(item);

    // Copy all m_volumes into an array to pass to the display routines
    m_volumes = new VolumesItem[volumeList.size()];
    // Vector.copyInto requires the array to be at least as long as the vector, which sizing it
    // from volumeList.size() ensures.
    volumeList.copyInto(m_volumes);

    return m_volumes;
  }



  /** Run the op to query OB and return a list of strings containing the result  */
  protected ArrayList getObVolumes()
  {
    return getObVolumes(null);
  }



  /** Run the op to query OB and return a list of strings containing the result  */
  public ArrayList getObVolumes(String vids)
  {
    StringBuffer  obCommand = new StringBuffer(obCLIPath);

    obCommand.append(" " + "--gui");
    obCommand.append(" " + "--user");
    obCommand.append(" " + escapeShellArg(obUsername));

    obCommand.append(" " + "ls");
    obCommand.append("vol");
    obCommand.append(" " + "--long");

    // Check for required and optional search fields
    // ==> Take care to avoid setting ignored command options

    String  msgTxt = "";
    boolean errDetected = false;
    boolean warnDetected = false;

    // Check values of required search field and search methods

    if ((m_search == null || m_search.length() == 0) && (m_filter != null) && (vids == null || vids.length() == 0))
    {
        if ( m_filter.equals("all") )
          obCommand.append(" " + "--all");

        else
        {
          errDetected = true;
          msgTxt = obBundle.getString("TEXT_REQUIRED_MSG");
        }
    }

    else if (vids != null && vids.length() != 0)
    {
      if (vids != null && vids.length() > 0)
      {
        obCommand.append(" " + "--vid");
        obCommand.append(" " + escapeShellArg(vids));
        obCommand.append(" ");
      }

    } // Check the search method and set the correct volume query mode


    else if (m_filter != null && m_filter.equals("all"))
    {
      // A search text with the "all" filter is ignored, and the user is warned about it next to
      // the listing.
      msgTxt = obBundle.getString("TEXT_IGNORED_MSG");
      warnDetected = true;

      obCommand.append(" " + "--all");
    }


    else if (m_filter != null && m_filter.equals("vid"))
    {
      obCommand.append(" " + "--vid");
      obCommand.append(" " + escapeShellArg(m_search));
    }


    else if (m_filter != null && m_filter.equals("vsid"))
    {
      obCommand.append(" " + "--vset");
      obCommand.append(" " + escapeShellArg(m_search));
    }


    else if (m_filter != null && m_filter.equals("barcode"))
    {
      obCommand.append(" " + "--barcode");
      obCommand.append(" " + escapeShellArg(m_search));
    }


    else if (m_filter != null && m_filter.equals("attr"))
    {
      // m_search is not null-checked here, so a null search with the "attr" filter would never
      // reach this branch; it is caught by the first test.
      if (!validAttrText(m_search))
      {
        errDetected = true;
        msgTxt = obBundle.getString("INVALID_VOLUME_ATTR");
      }
      else
      {
        obCommand.append(" " + "--attribute");
        obCommand.append(" " + escapeShellArg(m_search));
      }
    }


    else if (m_filter != null && m_filter.equals("mfs"))
    {
      obCommand.append(" " + "--family");
      obCommand.append(" " + escapeShellArg(m_search));
    }


    else
    {
       // No filter or an unknown filter falls back to listing all volumes.
       obCommand.append(" " + "--all");
    }

    ArrayList result;

    if ( errDetected )
    {
      // Just report the initial OB command options errors
      super.addError(obBundle.getString("ERROR"), msgTxt);

      // Fool higher level methods with fake successful codes
      result = new ArrayList();
      result.add("0");
    }
    else
    {
       if ( warnDetected )
       {
         // These will be reported with the real retrieval
         // results when the initial filter is unimportant
         super.addWarning(obBundle.getString("WARNING"), msgTxt);
       }

       // Now run the lsvol command to get the results

       result = runObCommand(obCommand.toString());
    }

    return result;
  }



  /** Runs the op to release a volume from a location */
  public ArrayList releaseVolume(String vid)
  {
    StringBuffer  obCommand = new StringBuffer(obCLIPath);

    obCommand.append(" " + "--gui");
    obCommand.append(" " + "--user");
    obCommand.append(" " + escapeShellArg(obUsername));

    obCommand.append(" " + "release");

    obCommand.append(" " + "--vid");
    obCommand.append(" " + escapeShellArg(vid));


    ArrayList commandOutput = runObCommand(obCommand.toString());

    // If the op failed, return the error message.

    String errorCode = (String) commandOutput.get(0);
    if (!errorCode.equals("0"))
    {
      return handleRemoteOpError(commandOutput);
    }

    // Check for OB error messages
    commandOutput = handleOBError(commandOutput);

    return commandOutput;
  }



  /** Runs the op to delete a volume */
  public ArrayList removeVolume(String vid, String location, boolean force)
  {
    StringBuffer  obCommand = new StringBuffer(obCLIPath);

    obCommand.append(" " + "--gui");
    obCommand.append(" " + "--user");
    obCommand.append(" " + escapeShellArg(obUsername));

    obCommand.append(" " + "rm");
    obCommand.append("vol");
    obCommand.append(" " + "--nq");

    if (location != null && location.length() > 0)
    {
      obCommand.append(" " + "--location");
      obCommand.append(" " + escapeShellArg(location));
    }

    if (force)
      obCommand.append(" " + "--force");


    obCommand.append(" " + "--vid");
    obCommand.append(" " + escapeShellArg(vid));

    ArrayList commandOutput = runObCommand(obCommand.toString());

    // If the delete failed, return the error message.

    String errorCode = (String) commandOutput.get(0);
    if (!errorCode.equals("0"))
    {
      return handleRemoteOpError(commandOutput);
    }


    // Check for OB error messages
    commandOutput = handleOBError(commandOutput);

    return commandOutput;
  }



  /** Runs the op to recall a volume from a location... changes the volume's state to recall */
  public ArrayList recallVolume(String vid, String location, boolean immediate)
  {
    StringBuffer obCommand = new StringBuffer(obCLIPath);

    obCommand.append(" " + "--gui");
    obCommand.append(" " + "--user");
    obCommand.append(" " + escapeShellArg(obUsername));

    obCommand.append(" " + "recall");
    obCommand.append(" " + "--tolocation");
    obCommand.append(" " + escapeShellArg(location));
    obCommand.append(" ");

    if ( immediate == true )
    {
      obCommand.append("--immediate");
      obCommand.append(" ");
    }

    obCommand.append("--vid");
    obCommand.append(" " + escapeShellArg(vid));

    ArrayList commandOutput = runObCommand(obCommand.toString());

    // If the recall failed, return the error message.

    String errorCode = (String) commandOutput.get(0);
    if (!errorCode.equals("0"))
    {
      return handleRemoteOpError(commandOutput);
    }

    // Check for OB error messages
    commandOutput = handleOBError(commandOutput);

    return commandOutput;
  }



  /** Runs the op to set the volumes retention time or expiration date */
  public ArrayList dateVolume(String vid, String rt, String date)
  {
    StringBuffer  obCommand = new StringBuffer(obCLIPath);

    obCommand.append(" " + "--gui");
    obCommand.append(" " + "--user");
    obCommand.append(" " + escapeShellArg(obUsername));

    obCommand.append(" " + "ch");
    obCommand.append("vol");
    obCommand.append(" ");

    if (rt != null && rt.length() > 0)
    {
      obCommand.append("--retain");
      obCommand.append(" " + escapeShellArg(rt));
      obCommand.append(" ");
    }
    else if (date != null && date.length() > 0)
    {
      obCommand.append("--expiresat");
      obCommand.append(" " + escapeShellArg(date));
      obCommand.append(" ");
    }


    obCommand.append("--volume");
    obCommand.append(" " + escapeShellArg(vid));


    ArrayList commandOutput = runObCommand(obCommand.toString());

    // If the change failed, return the error message.

    String errorCode = (String) commandOutput.get(0);
    if (!errorCode.equals("0"))
    {
      return handleRemoteOpError(commandOutput);
    }


    // Check for OB error messages
    commandOutput = handleOBError(commandOutput);

    return commandOutput;
  }



  /** Runs the op to change a volume's location, policies and state flags */
  public ArrayList editVolume(String vid, String location, String rotation, String duplication, String nit, String missing, String force, String nomovement)
  {
    StringBuffer  obCommand = new StringBuffer(obCLIPath);

    obCommand.append(" " + "--gui");
    obCommand.append(" " + "--user");
    obCommand.append(" " + escapeShellArg(obUsername));

    obCommand.append(" " + "ch");
    obCommand.append("vol");
    obCommand.append(" ");

    // relocate the volume
    if (location != null && location.length() > 0)
    {
      obCommand.append("--relocate");
      obCommand.append(" " + "--tolocation");
      obCommand.append(" " + escapeShellArg(location));
      obCommand.append(" ");
    }

    // set a rotation policy
    if (rotation != null && rotation.length() > 0)
    {
      obCommand.append("--rotationpolicy");
      obCommand.append(" " + escapeShellArg(rotation));
      obCommand.append(" ");
    }


    // set a duplication policy
    if (duplication != null && duplication.length() > 0)
    {
      obCommand.append("--duplicationpolicy");
      obCommand.append(" " + escapeShellArg(duplication));
      obCommand.append(" ");
    }

    // force
    if (force != null && force.equals("yes"))
    {
      obCommand.append("--force");
      obCommand.append(" ");
    }

    // nomovement
    if (nomovement != null && nomovement.equals("yes"))
    {
      obCommand.append("--nomovement");
      obCommand.append(" ");
    }

    // Not in transit
    if (nit != null && nit.length() > 0)
    {
      obCommand.append("--notintransit");
      obCommand.append(" ");
    }

    // report a volume as missing
    if (missing != null && missing.length() > 0)
    {
      obCommand.append("--missing");
      obCommand.append(" " + escapeShellArg(missing));
      obCommand.append(" ");
    }

    obCommand.append("--volume");
    obCommand.append(" " + escapeShellArg(vid));


    ArrayList commandOutput = runObCommand(obCommand.toString());

    // If the change failed, return the error message.

    String errorCode = (String) commandOutput.get(0);
    if (!errorCode.equals("0"))
    {
      return handleRemoteOpError(commandOutput);
    }


    // Check for OB error messages
    commandOutput = handleOBError(commandOutput);

    return commandOutput;
  }



  /** Runs the op to duplicate the selected OB volume IDs */
  public ArrayList duplicateVolume(String vid_list, String mf, boolean migrate, boolean quiet, String drives, String priority)
  {
    // pick out the volume ids from the list passed in
    ArrayList vids = OBUtil.explode(",", vid_list);

    StringBuffer  obCommand = new StringBuffer(obCLIPath);

    obCommand.append(" " + "--gui");
    obCommand.append(" " + "--user");
    obCommand.append(" " + escapeShellArg(obUsername));
    obCommand.append(" ");

    // An empty or null ID list leaves only the user options, so the call still runs with no dupvol
    // command.
    for (int i=0; vids != null && i < vids.size(); i++)
    {

      if ( i > 0)
      {
        obCommand.append(" " + getObCommandSep());
        obCommand.append(" ");
      }

      obCommand.append("dupvol");
      obCommand.append(" ");

      if (quiet)
      {
        obCommand.append("--quiet");
        obCommand.append(" ");
      }

      if (migrate)
      {
        obCommand.append("--migrate");
        obCommand.append(" ");
      }

      if (priority != null && priority.length() > 0)
      {
        obCommand.append("--priority");
        obCommand.append(" " + escapeShellArg(priority));
        obCommand.append(" ");
      }


      if (drives != null && drives.length() > 0)
      {
        obCommand.append("--restrict");
        obCommand.append(" " + escapeShellArg(drives));
        obCommand.append(" ");
      }

      if (mf != null && mf.length() > 0)
      {
         obCommand.append("--family");
         obCommand.append(" " + escapeShellArg(mf));
         obCommand.append(" ");
      }

      obCommand.append(" ");
      obCommand.append("--volume");
      obCommand.append(" " + escapeShellArg((String) vids.get(i)));
    }

    ArrayList commandOutput = runObCommand(obCommand.toString());

    // If the duplication failed, return the error message.

    String errorCode = (String) commandOutput.get(0);
    if (!errorCode.equals("0"))
    {
      return handleRemoteOpError(commandOutput);
    }


    // Check for OB error messages
    commandOutput = handleOBError(commandOutput);

    return commandOutput;
  }




  /**
   * Copies the cached volumes into m_availVolumes, loading all volumes first if none are cached
   * yet; the same list object is reused and refilled on each call.
   */
  public ArrayList    getSelectedVolumes ()
  {
    if (m_volumes == null)
      initializeVolumes();

    try
    {
      if (m_availVolumes == null)
        m_availVolumes = new ArrayList();
      else
        m_availVolumes.clear();

      for (int i = 0; i < m_volumes.length; i++)
      {
          m_availVolumes.add (m_volumes[i]);
      }
    } catch (Exception e)
    {
      // m_logger is never assigned in this class, so reaching this line would itself throw a
      // NullPointerException.
      m_logger.error("Exception: VolumesObject.getSelectedVolumes(): " + e);
    }

    return m_availVolumes;
  }


  public void setFilter (String filter)
  {
    this.m_filter = filter;
  }

  public void setSearch (String search)
  {
    this.m_search = search;
  }


  /**
   * Only expired, unexpired, open and closed are accepted, ignoring case; a null attr throws.
   */
  private boolean validAttrText (String attr)
  {
    boolean result = true;

    if (!attr.equalsIgnoreCase("expired")   &&
        !attr.equalsIgnoreCase("unexpired") &&
        !attr.equalsIgnoreCase("open")      &&
        !attr.equalsIgnoreCase("closed"))
      result = false;

    return result;
  }


} // end class VolumeObject
