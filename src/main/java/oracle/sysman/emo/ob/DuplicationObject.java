/*
 * Runs the command-line tool at obCLIPath to list, create, change and remove duplication
 * definitions, and parses its long listings into DuplicationItem objects. Each command is built as
 * one string, with the user and the caller's values passed through escapeShellArg, and then run by
 * runObCommand. The first element of the result is an error code: a code other than "0" sends the
 * output to handleRemoteOpError, and "0" sends it to handleOBError. getDuplications drives the
 * parse by fetching the full listing and walking it line by line. For each finished item it calls
 * getDuplicationMediafamilies, which fetches the media-family listing once into m_mfs and reuses
 * it for the rest of that pass.
 */
package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;

public class DuplicationObject
        extends ObObject
{
  private HALogger         m_logger           = null;

  // cached output of the mediafamilies listing
  private ArrayList        m_mfs              = null;

  // list of mediafamilies names - recreated every time the mediafamilies call is
  // made
  private ArrayList        m_mf_names         = null;

  private ArrayList        m_mf_command_output  = null;

  public DuplicationObject(Connection repConn, ResourceBundle obBundle,
          String target, EMCredentialReference ec,
          EMCredentialReference osb_ec, String abPath, HALogger logger)
  {
    super(repConn, obBundle, target, ec,osb_ec, abPath, logger);
    setAbPath(abPath);
    m_logger = logger;
  }

  /**
   * Builds one DuplicationItem per duplication from the long listing of all of them. Each line is
   * split at its first colon into a trimmed name and value, and lines with no colon or of length
   * one or less are skipped. Returns null if the listing itself is null, and an empty list if no
   * header line is found.
   */
  public ArrayList getDuplications()
  {
    DuplicationItem item = null;

    ArrayList commandOutput = getDuplication("");

    if (commandOutput == null)
      return null;

    ArrayList vDuplications = new ArrayList();
    // f_in becomes true once a header has been seen, and item holds the entry being filled until
    // the next header or the end of input adds it to the list.
    boolean f_in = false;

    // Clearing the cache makes the first getDuplicationMediafamilies call in this pass run a fresh
    // media-family listing, and later calls in the same pass reuse it.
    m_mfs = null;

    for (int i = 0; i < commandOutput.size(); i++) // parse out each duplication
    {
      String sTmp = (String) commandOutput.get(i);

      if (sTmp == null || sTmp.length() <= 1 || sTmp.indexOf(":") == -1)
        continue;

      String sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
      String sValue = sTmp.substring(sTmp.indexOf(":") + 1).trim();

      if (sName != null && sValue != null)
      {
        // A name with an empty value starts a new duplication, unless the name contains "Comment",
        // so an empty comment line stays with the current item. This test runs before the field
        // checks, so any field line whose value is empty, such as "Trigger:", is also taken as a
        // header.
        if (sValue.length() == 0 && sName.length() > 0
                && sName.indexOf("Comment") == -1)
        {
          // check if not first item
          if (f_in)
          {
            // The item before this header is complete, so its media families are looked up by its
            // name and it is added.
            item.setMediafamilies(getDuplicationMediafamilies(item.getName()));
            vDuplications.add(item);
          }
          else
          {
            f_in = true;
          }

          // create new item
          item = new DuplicationItem();

          item.setName(sName);
          item.setName(sName);

        }
        else if (sName.equals("Trigger"))
        {
          // The value is split at its first colon into event and rest, and the rest at its first
          // space into units and type: "event: 3 days" gives event "event", units "3" and type
          // "days". The raw value is kept as well.
          String event = sValue.substring(0, sValue.indexOf(":")).trim();
          String tmp = sValue.substring(sValue.indexOf(":") + 1).trim();
          String units = tmp.substring(0, tmp.indexOf(' ')).trim();
          String type = tmp.substring(tmp.indexOf(' ') + 1).trim();

          item.setTrigger(sValue);
          item.setTriggerEvent(event);
          item.setTriggerUnits(units);
          item.setTriggerType(type);
        }
        else if (sName.equals("Migrate"))
        {
          // Only the exact value "no" turns migration off, and any other value turns it on; the
          // matching localized text comes from the bundle keys LC_NO and LC_YES.
          if (sValue != null && sValue.equals("no"))
          {
            item.setMigrate(false);
            item.setMigrateText(obBundle.getString("LC_NO"));
          }
          else
          {
            item.setMigrate(true);
            item.setMigrateText(obBundle.getString("LC_YES"));
          }
        }
        else if (sName.equals("Comment"))
        {
          // Appending to Comment field as it is multiline
          if (item.getComment() != null)
          {
            // Comment lines are joined with no separator between them.
            item.setComment(item.getComment() + sValue);
          } else
          {
           item.setComment(sValue);
          }
        }
        else if (sName.indexOf("Restriction") != -1) // process devicepool
        {
          // Every line whose name contains "Restriction" adds its value to the device pool in
          // listing order, and the list is created on first use.
          ArrayList ar = item.getDevicePool();

          if (ar == null)
            ar = new ArrayList();

          ar.add(sValue);
          item.setDevicePool(ar);
        }
        else if (sName.indexOf("Rule") != -1) // process rules
        {
          ArrayList ar = item.getRules();

          if (ar == null)
            ar = new ArrayList();

          RuleItem lRule = new RuleItem();

          // A rule value is split at its first colon: "fam1: 2" gives media family "fam1" and dups
          // "2".
          String mf = sValue.substring(0, sValue.indexOf(":")).trim();
          lRule.setMediafamily(mf);

          String dups = sValue.substring(sValue.indexOf(":") + 1).trim();
          lRule.setDups(dups);

          ar.add(lRule);
          item.setRules(ar);
        }
      }
    }

    // The last item has no following header, so it is completed here; if no header was found,
    // nothing is added.
    if (f_in)
    {
      item.setMediafamilies(getDuplicationMediafamilies(item.getName()));
      vDuplications.add(item);
    }

    return vDuplications;
  }

  /**
   * Builds one chdup or mkdup command line and runs it: oldEvent "edit" selects chdup, and any
   * other value, including null, selects mkdup. The duplication name goes last as the positional
   * argument, and --comment is added only for a non-empty comment. Returns the output of whichever
   * handler the exit code selects.
   */
  public ArrayList createDuplication(String oldEvent, String name,
          String trigger, boolean migrate, String comment, String drives,
          String rules)
  {
    StringBuffer obCommand = new StringBuffer(obCLIPath);
    obCommand.append(" ");
    obCommand.append("--gui");
    obCommand.append(" ");
    obCommand.append("--user");
    obCommand.append(" ");
    obCommand.append(escapeShellArg(obUsername));
    obCommand.append(" ");

    if (oldEvent != null && oldEvent.equals("edit"))
      obCommand.append("ch");
    else
      obCommand.append("mk");

    obCommand.append("dup");
    obCommand.append(" ");

    obCommand.append(" ");
    obCommand.append("--trigger");
    obCommand.append(" ");
    obCommand.append(escapeShellArg(trigger));
    obCommand.append(" ");

    obCommand.append(" ");
    obCommand.append("--restrict");
    obCommand.append(" ");

    // An empty or null drives value still gives --restrict an explicit empty quoted argument, so
    // the option never lacks a value.
    if (drives != null && drives.length() > 0)
      obCommand.append(escapeShellArg(drives));
    else
      obCommand.append("\"\"");

    obCommand.append(" ");
    obCommand.append("--migrate");
    obCommand.append(" ");

    if (migrate)
      obCommand.append("yes");
    else
      obCommand.append("no");

    obCommand.append(" ");
    obCommand.append("--rule");
    obCommand.append(" ");
    obCommand.append(escapeShellArg(rules));
    obCommand.append(" ");

    if (comment != null && comment.length() > 0)
    {
      obCommand.append(" ");
      obCommand.append("--comment");
      obCommand.append(" ");
      obCommand.append(escapeShellArg(comment));
      obCommand.append(" ");
    }

    obCommand.append(" ");
    obCommand.append(escapeShellArg(name));
    obCommand.append(" ");
    ArrayList results = runObCommand(obCommand.toString());
    String errorCode = (String) results.get(0);
    if (!errorCode.equals("0"))
    {
    	results = handleRemoteOpError(results);
    	return results;
    }
    else
    {
    	results = handleOBError(results);
    	return results;
    }
  }

  /**
   * Runs rmdup with --nq on one named duplication and returns the handler output that the exit
   * code selects.
   */
  public ArrayList removeDuplication(String duplication)
  {
    StringBuffer obCommand = new StringBuffer(obCLIPath);
    obCommand.append(" ");
    obCommand.append("--gui");
    obCommand.append(" ");
    obCommand.append("--user");
    obCommand.append(" ");
    obCommand.append(escapeShellArg(obUsername));
    obCommand.append(" ");
    obCommand.append("rm");
    obCommand.append("dup");
    obCommand.append(" ");
    obCommand.append("--nq");
    obCommand.append(" ");
    obCommand.append(escapeShellArg(duplication));
    obCommand.append(" ");
    ArrayList results = runObCommand(obCommand.toString());
    String errorCode = (String) results.get(0);
    if (!errorCode.equals("0"))
    {
    	results = handleRemoteOpError(results);
    	return results;
    }
    else
    {
    	results = handleOBError(results);
    	return results;
    }
  }

  /**
   * Runs lsdup --long. A null or empty name leaves out the name argument so every duplication is
   * listed, which is how getDuplications calls it.
   */
  public ArrayList getDuplication(String duplication)
  {
    StringBuffer obCommand = new StringBuffer(obCLIPath);
    obCommand.append(" ");
    obCommand.append("--gui");
    obCommand.append(" ");
    obCommand.append("--user");
    obCommand.append(" ");
    obCommand.append(escapeShellArg(obUsername));
    obCommand.append(" ");
    obCommand.append("ls");
    obCommand.append("dup");
    obCommand.append(" ");
    obCommand.append("--long");

    if (duplication != null && duplication.length() > 0)
    {
      obCommand.append(" ");
      obCommand.append(escapeShellArg(duplication));
      obCommand.append(" ");
    }
    
    ArrayList results = runObCommand(obCommand.toString());
    String errorCode = (String) results.get(0);
    if (!errorCode.equals("0"))
    {
    	results = handleRemoteOpError(results);
    	return results;
    }
    else
    {
    	results = handleOBError(results);
    	return results;
    }
  }

  /**
   * Runs lsdup --short to list duplication names and returns the output unparsed.
   */
  public ArrayList getDuplicationNames()
  {
    StringBuffer obCommand = new StringBuffer(obCLIPath);
    obCommand.append(" ");
    obCommand.append("--gui");
    obCommand.append(" ");
    obCommand.append("--user");
    obCommand.append(" ");
    obCommand.append(escapeShellArg(obUsername));
    obCommand.append(" ");
    obCommand.append("ls");
    obCommand.append("dup");
    obCommand.append(" ");
    obCommand.append("--short");
    ArrayList results = runObCommand(obCommand.toString());
    String errorCode = (String) results.get(0);
    if (!errorCode.equals("0"))
    {
    	results = handleRemoteOpError(results);
    	return results;
    }
    else
    {
    	results = handleOBError(results);
    	return results;
    }
  }

  /**
   * Returns a comma-separated list of the media families whose "Duplication policy" value equals
   * cl, in listing order. The result is an empty string if none match or the listing command
   * fails. For families A and C with policy p1 and B with p2, cl "p1" gives "A,C".
   */
  public String getDuplicationMediafamilies(String cl)
  {
    StringBuffer mfList = new StringBuffer();

    if (m_mfs == null)
    {
      StringBuffer obCommand = new StringBuffer(obCLIPath);
      obCommand.append(" ");
      obCommand.append("--gui");
      obCommand.append(" ");
      obCommand.append("--user");
      obCommand.append(" ");
      obCommand.append(escapeShellArg(obUsername));
      obCommand.append(" ");
      obCommand.append("ls");
      obCommand.append("mf");
      obCommand.append(" ");
      obCommand.append("--long");
      obCommand.append(" ");

      ArrayList results = runObCommand(obCommand.toString());
      String errorCode = (String) results.get(0);
      // On a failing exit code nothing is cached, so the next call runs the listing again.
      if (!errorCode.equals("0"))
      {
      	results = handleRemoteOpError(results);
      	return mfList.toString();
      }
      else
      	m_mfs = handleOBError(results);
    }

    // parse out list of mediafamilies
    String mfName = null;
    // m_mf_names is rebuilt on every call from every header line in the listing, whatever cl is.
    m_mf_names = new ArrayList();

    for (int i = 0; i < m_mfs.size(); i++) // parse out each mediafamily line
    {
      String sTmp = (String) m_mfs.get(i);

      if (sTmp == null || sTmp.length() <= 1 || sTmp.indexOf(":") == -1)
        continue;

      String sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
      String sValue = sTmp.substring(sTmp.indexOf(":") + 1).trim();

      if (sName != null && sValue != null)
      {
        // A name with an empty value is a family header, and it becomes the family for the policy
        // lines that follow it.
        if (sValue.length() == 0 && sName.length() > 0)
        {
          mfName = new String(sName);
          m_mf_names.add(mfName);
        }

        if (sName.equals("Duplication policy") && sValue.length() > 0
                && sValue.equals(cl) && mfName != null)
        {
          if (mfList.length() == 0)
          {
            mfList.append(mfName);
          }
          else
          {
            mfList.append(",");
            mfList.append(mfName);
          }
        }
      }
    }

    return mfList.toString();
  }

  /**
   * Returns the family names from the most recent getDuplicationMediafamilies call, or null before
   * any call.
   */
  public ArrayList getMfs()
  {
    return m_mf_names;
  }
}
