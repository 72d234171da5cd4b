/*
 * Wraps the OB command-line tool's storage selector ("ssel") commands for one target: listing,
 * creating or changing, and removing entries. Each command is built as one string with escaped
 * arguments, run through the inherited runObCommand, and judged by the error code in the first
 * output element. initializeOconf parses the long listing into OconfItem objects kept in m_oconfs.
 * getSelectedOconfs builds that array on first use and then splits it by each item's selected flag
 * into two lists that are reused across calls. setOconfItemSelection works on m_oconfs, so
 * getSelectedOconfs must have filled it first.
 */
package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;

public class OconfObject extends ObObject
{
  //**********************************
  //    Instance Variables           
  //**********************************
  private HALogger m_logger;

  /**
   * Parsed listing in output order, with global entries moved to the end; stays null until
   * getSelectedOconfs triggers initializeOconf.
   */
  private OconfItem[] 	m_oconfs;
  /**
   * Items whose selected flag is set, refilled in place by each getSelectedOconfs call.
   */
  private ArrayList   m_selOconfs;
  /**
   * Items not selected; this same list object is what getSelectedOconfs returns, so a caller's
   * reference changes on the next call.
   */
  private ArrayList   m_availOconfs;

  
  //**********************************
  //    Constructors                 
  //**********************************
  
  public OconfObject (Connection repConn, 
		      ResourceBundle obBundle, 
		      String target, 
		      EMCredentialReference ec,
		      EMCredentialReference osb_ec,
		      String abPath,
		      HALogger logger)
  {
    super(repConn, obBundle, target, ec, osb_ec, abPath, logger);
    m_logger        = null;

    m_oconfs        = null;
    m_selOconfs     = null;
    m_availOconfs   = null;

    m_logger = logger;
  }

  private void initializeOconf (String dbid)
  {
    // Non-global items go here and global ones into ocGlobalVector, so the final array lists
    // non-global entries first while each group keeps its listing order.
    Vector ocVector = new Vector();
    Vector ocGlobalVector = new Vector();
    OconfItem item = null;
    
    // First, get the oconf listing.
    ArrayList commandOutput = getObOconf (dbid, null); 

    // Counts "[all]" values seen for the current item; both "Databases: [all]" and "Database IDs:
    // [all]" bring it to 2, which marks the item global.
    int globalCount = 0;
    // Becomes 1 once the first header line is seen, so the first header has no earlier item to
    // file.
    int f_in = 0;
    
    for (int i = 0; i < commandOutput.size(); i++) {
      String sTmp = (String) commandOutput.get(i);

      if(sTmp == null || sTmp.length() == 0) {
        continue;
      }

      // Lines without a colon are ignored; the value is everything after the first colon, so
      // values that contain colons stay whole.
      int colonIndex = sTmp.indexOf(":");
      if (colonIndex > -1) {
        String sName = sTmp.substring(0, colonIndex).trim();
        String sValue = sTmp.substring(colonIndex+1).trim();

        // A "Name:" line with an empty value starts a new entry, and the entry built so far is
        // filed before it is replaced.
        if (sValue.length() == 0 && sName.length() > 0)
        {
          // A new oc instance
          if (f_in != 0) {

            if (globalCount == 2) {
              item.setGlobal(true);
            }
            if (item.getGlobal()) {
              ocGlobalVector.add(item);
            } else {
              ocVector.add(item);
            }
          } else {
            f_in = 1; // it is in now
          }
	  
          // A new entry starts with the count reset, so "[all]" values never carry over from the
          // previous entry.
          item = new OconfItem();
          item.setName(sName);
	  globalCount = 0;
        } else if (sName.equals("Media family")) {
          item.setMF(sValue);
        } else if (sName.equals("Restrictions") || sName.equals("Restriction")) {
          item.setRes(sValue);
        } else if (sName.equals("Encryption") ) {
          item.setEncryption(sValue);
        } else if (sName.equals("Host")  || sName.equals("Hosts")) {
          item.setHost(sValue);
        } else if (sName.equals("Content")  || sName.equals("Contents") ) {
          item.setContentTypes(sValue);
        } else if (sName.equals("Databases") && sValue.equals("[all]")) {
	  if (globalCount == 0) {
            item.setDatabaseNameList(sValue);
	  } else {
            // Only reached for a second "[all]", which gives "[all],[all]".
            item.setDatabaseNameList(item.getDatabaseNameList() +  "," + sValue);
	  }
          globalCount ++;
        } else if (sName.equals("Database IDs") && sValue.equals("[all]")) {
          if (globalCount == 0) {
            item.setDatabaseIdList(sValue);
	  } else {
	    item.setDatabaseIdList(item.getDatabaseIdList() + "," + sValue);
	  }
          globalCount ++; 
	} else if (sName.equals("Copy number"))  {
          item.setCopyNum(sValue);
        } else if (sName.equals("Copy number")) {
          item.setCopyNum(sValue);
        } else if (sName.equals("Resource wait time")) {
	  item.setResourceWaitTime(sValue);
        }
      }
    }
    // The last entry has no following header to flush it, so it is filed here by the same global
    // rule.
    if (f_in != 0) {
      if (globalCount == 2) {
         item.setGlobal(true);
      }
      if (item.getGlobal()) {
         ocGlobalVector.add(item);
      } else {
	 ocVector.add(item);
      }
    }
    // Append the collected global items at the end.
    for (int i=0; i<ocGlobalVector.size(); i++) {
      ocVector.add(ocGlobalVector.get(i));
    }
    
    m_oconfs = new OconfItem[ocVector.size()];
    ocVector.copyInto(m_oconfs);
  }

  // Calls OB to list Oconf details for the given database id or oconf.
  public ArrayList getObOconf (String dbid, String oc)
  {
    // The verb is joined to "ssel" with no space, giving "lsssel" here.
    StringBuffer obCommand = new StringBuffer (obCLIPath);
    obCommand.append(" ");
    obCommand.append("--gui");
    obCommand.append(" ");
    obCommand.append("--user");
    obCommand.append(" ");
    obCommand.append(escapeShellArg(obUsername));
    obCommand.append(" ");
    obCommand.append ("ls");
    obCommand.append ("ssel");
    obCommand.append (" ");
    obCommand.append ("--long");

    // A non-empty dbid takes precedence; oc is used only when dbid is null or empty, and with
    // neither the listing covers all entries.
    if (dbid != null && dbid.length() > 0) {
      obCommand.append (" ");
      obCommand.append ("--dbid");
      obCommand.append (" ");
      obCommand.append (escapeShellArg(dbid));
    } else if (oc != null && oc.length() > 0) {
      obCommand.append (" ");
      obCommand.append (escapeShellArg(oc));
    }
    
    ArrayList results = runObCommand(obCommand.toString()); 

    String errorCode = (String)results.get(0);
    // On remote failure the raw output is returned after logging, while on success the value from
    // handleOBError is returned instead.
    if (!errorCode.equals("0")) {
      // Remote command failed.
      handleRemoteOpError(results);
      return results;
    } else {
      return handleOBError(results);
    }
  }



  // Marks the given oconf item as selected or not.
  public void setOconfItemSelection(OconfItem item, boolean selected) {
    // Matches by equals, so every equal entry in m_oconfs gets the flag, and the item passed in is
    // not changed itself unless it is one of them.
    for (int i = 0; i < m_oconfs.length; i++)
    {
      if (m_oconfs[i].equals(item)) {
        m_oconfs[i].setSelected(selected);
      }
    }
  }

  // Splits the oconfs into selected and available lists; returns the available ones.
  public ArrayList getSelectedOconfs(String dbid)
  {
  // A failure while loading is logged and not thrown, so the split below still runs.
  try {
    if (m_oconfs == null) {
      this.initializeOconf(dbid);
    }
    } catch(Exception e) {
       m_logger.error("Exception: OconfObject.getSelectedOconf(): from initializeOconf()" + e);
  }

  try {
    // The lists are made once and cleared on later calls, so items are never duplicated across
    // calls.
    if (m_selOconfs == null ) {
      m_availOconfs   = new ArrayList();
      m_selOconfs     = new ArrayList();
    } else {
      m_availOconfs.clear();
      m_selOconfs.clear();
    }
    for (int i=0; i< m_oconfs.length;i++) {
      if (m_oconfs[i].getSelected()) {
        m_selOconfs.add(m_oconfs[i]);
      } else {
        m_availOconfs.add(m_oconfs[i]);
      }
    }
  } catch(Exception e) {
      m_logger.error("Exception: OconfObject.getSelectedOconf(): " + e);
  }
  return m_availOconfs;
  }

 // Creates an oconf, or changes it when the event is editOconf
  public ArrayList registerOconf(String oldEvent, String oc, String id, String content, String devices, String family, String copyNum, String encryption, String waitTime)
  {
    StringBuffer obCommand = new StringBuffer(obCLIPath);
    obCommand.append(" ");
    obCommand.append("--gui");
    obCommand.append(" ");
    obCommand.append("--user");
    obCommand.append(" ");
    obCommand.append(escapeShellArg(obUsername));
    obCommand.append(" ");
    // "editOconf" changes an existing entry with "chssel"; any other event creates one with
    // "mkssel".
    if (oldEvent.equals("editOconf")) {
      obCommand.append("ch");
    } else {
      obCommand.append("mk");
    }

    obCommand.append("ssel");
    obCommand.append(" ");
    obCommand.append ("--dbid");
    obCommand.append (" ");
    obCommand.append (escapeShellArg(id));
    obCommand.append(" ");
    obCommand.append("--host");
    // The host is always the quoted wildcard; the method never takes a host.
    obCommand.append(" \"*\" ");

    // Content, encryption and restrictions are always passed, as a quoted empty string when blank,
    // while copy number, family and wait time are left out when blank.
    if (content != null && content.length() > 0) {
      obCommand.append("--content");
      obCommand.append(" ");
      obCommand.append(escapeShellArg(content));
      obCommand.append("  ");
    } else {
      obCommand.append("--content");
      obCommand.append(" ");
      obCommand.append(" \"\" ");
      obCommand.append("  ");
    }

    if (copyNum != null && copyNum.length() > 0) {
      obCommand.append("--copynum");
      obCommand.append(" ");
      obCommand.append(escapeShellArg(copyNum));
      obCommand.append("  ");
    }

    if (family != null && family.length() > 0) {
      obCommand.append("-f");
      obCommand.append(" ");
      obCommand.append(escapeShellArg(family));
      obCommand.append("  ");
    }

    if (encryption != null && encryption.length() > 0) {
      obCommand.append("--encryption");
      obCommand.append(" ");
      obCommand.append(escapeShellArg(encryption));
      obCommand.append("  ");
    } else {
      obCommand.append("--encryption");
      obCommand.append(" \"\" ");
    }

    if (devices != null && devices.length() > 0) {
      obCommand.append("--restrict");
      obCommand.append(" ");
      obCommand.append(escapeShellArg(devices));
      obCommand.append("  ");
    } else {
      obCommand.append("--restrict");
      obCommand.append(" \"\" ");
    }

    if (waitTime != null && waitTime.length() > 0) {
      obCommand.append("--waittime");
      obCommand.append(" ");
      obCommand.append(escapeShellArg(waitTime));
      obCommand.append("  ");
    }

    obCommand.append(" ");
    // The entry name comes last, after all options.
    obCommand.append(escapeShellArg(oc));
    obCommand.append ("  ");
    ArrayList commandOutput = runObCommand(obCommand.toString());

    String errorCode = (String)commandOutput.get(0);

    if (!errorCode.equals("0")) {
      // Remote command failed.
      handleRemoteOpError(commandOutput);
      // Unlike getObOconf, a remote failure yields null here, so callers must check for it.
      return null;
    } else {
      return handleOBError(commandOutput);
    }
  }

  // Remove oconf instances
  public ArrayList removeOC(String listOC)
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
    obCommand.append("ssel");
    obCommand.append(" ");
    // Removes without prompting; listOC is escaped as one argument, so a list of names reaches the
    // tool as a single word.
    obCommand.append ("--nq");
    obCommand.append (" ");
    obCommand.append (escapeShellArg(listOC));
    obCommand.append (" ");

    ArrayList results = runObCommand (obCommand.toString());

    String errorCode = (String)results.get(0);

    if (!errorCode.equals("0")) {
      // Remote command failed.
      handleRemoteOpError(results);
    } else {
      handleOBError(results);
    }

    // The raw output is returned in both cases, and the value from handleOBError is not used.
    return (results);
  }
}
