/*
 * Lists, creates or edits, and removes vaulting and duplication schedules, and starts vaulting, by
 * building command lines for the tool at obCLIPath and running them through runObCommand. Every
 * command begins with "--gui --user" and the escaped username. The first element of each result is
 * compared with "0": any other value sends the result to handleRemoteOpError, while "0" sends it
 * to handleOBError. getSchedules turns the "name: value" lines of the long listing into ScanItem
 * objects, each holding a list of TriggerItem. createSchedule sends one mksched or chsched
 * command, then runs a separate vault command for each one-time trigger.
 */
package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;

/** This class provides the functionality to manage vaulting and duplication schedules.
 *  Schedules are listed, created, edited and removed, and vaulting can be run.
 */
public class ScanObject extends ObObject {

  private HALogger m_logger=null;
  /**
   * Built in the constructor from the same connection, bundle, target, credentials and path as
   * this object.
   */
  LocationObject locationObject=null;

  /** 
   * Constructor.
   */
  public ScanObject(Connection repConn, ResourceBundle obBundle, String target,
                    EMCredentialReference ec, EMCredentialReference osb_ec,
                    String abPath, HALogger logger) {
    super(repConn, obBundle, target, ec, osb_ec, abPath, logger);
    setAbPath(abPath);
    m_logger = logger; 
    locationObject = new LocationObject(repConn, obBundle, target, ec, osb_ec, abPath, logger);
  }
  
  
  /**
   * Type codes for getSchedules; getScans passes VAULTING_SCHEDULE (0).
   */
  public static final int VAULTING_SCHEDULE      = 0;
  public static final int DUPLICATION_SCHEDULE   = 1;

  /* method to get vaulting schedules */
  public ArrayList getScans(){
    // The listing command asks for both vaulting and duplication schedules, so the returned list
    // can also hold duplication entries.
    return getSchedules(VAULTING_SCHEDULE);
  }
  
  /**
   * Get an ArrayList of the available schedules.
   * <pre>
   * Uses 'lssched --long --type vaulting,duplication' to get available schedules.
   * </pre>
   * @return ArrayList - ArrayList of available schedules
   */
  public ArrayList getSchedules(int iType) {
    // Stays false until the first schedule header is seen. After that, each new header first
    // stores the schedule built so far.
    boolean f_in = false;
    ScanItem item = null;
    // The trigger being filled from the lines seen so far. It is added to item's trigger list only
    // when the next trigger or schedule starts, or when the loop ends.
    TriggerItem triggerItem = null;
    
    // Get OB output
    ArrayList commandOutput = getScan(iType);
    
    // A null result from getScan is passed on as null, not as an empty list, so callers can tell a
    // failure from "no schedules".
    if ( commandOutput == null )
      return null;
    
    ArrayList vScans = new ArrayList();
    String sTmp = null;
    for (int i=0; i<commandOutput.size(); i++) {
      sTmp = (String)commandOutput.get(i);

      // Lines are split at the first colon only, so later colons stay in the value: "At: 02:00"
      // gives name "At" and value "02:00". Lines shorter than two characters or without a colon
      // are skipped.
      if (sTmp != null && sTmp.length() > 1 && sTmp.indexOf(":") != -1){
        String sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
        String sValue = sTmp.substring(sTmp.indexOf(":")+1).trim();

        if (sName != null ) {
          // A header line has a non-empty name and an empty value, for example "nightly:". Names
          // containing "Comment" are excluded, so an empty comment line does not start a new
          // schedule.
          if (sValue.length() == 0 && sName.length() > 0 && sName.indexOf("Comment") == -1) {
            // For every schedule after the first, the previous one is stored: it gets the GLOBAL
            // location when it has none, and its pending trigger is attached.
            if (f_in) {
              // from the 2nd item on, add previously processed item to vScans
              if ( item.getLocation() == null || item.getLocation().length() == 0 )
                item.setLocation(obBundle.getString("GLOBAL"));
              if ( triggerItem != null ) {
                ArrayList ar = item.getScanTriggers();
                if ( ar == null )
                 ar = new ArrayList();
                ar.add(triggerItem);
                item.setScanTriggers(ar);
              }
              vScans.add(item);
              // Cleared so the stored schedule's last trigger is not attached again to the new
              // schedule.
              triggerItem = null;
            } else {
              f_in = true;
            }
            item = new ScanItem();
            // new schedule starting here
            item.setName(sName);
            // These are defaults. A later "Priority" line replaces the priority. The "Type" line
            // sets type and text type, not the scan type.
            item.setPriority("100");
            item.setScanType("vaulting");
          }  else if ( sName.equals("Day/date")) {
              triggerItem.setDay(sValue);
              // A value containing "each month" gives type "1" (monthly). Any other value gives
              // type "0" (weekly) plus a list of days.
              if (sValue.indexOf("each month") > -1) {
                triggerItem.setType("1");
                triggerItem.setTypeText(obBundle.getString("MONTHLY"));
              } else {
                // A value with no space is kept whole as the single entry in the list;
                // only a value that contains a space goes to OBUtil.explode.
                if (sValue.indexOf(" ") == -1)
                {
                  ArrayList ar = new ArrayList();
                  ar.add(sValue);
                  triggerItem.setDays(ar);
                }
                else
                 triggerItem.setDays(OBUtil.explode(" ", sValue));
                triggerItem.setType("0");
                triggerItem.setTypeText(obBundle.getString("WEEKLY"));
              }
          } else if (sName.equals("Type")) {
              // Only the exact value "duplication scan" marks the schedule as duplication. Every
              // other value, including an empty one, marks it as vaulting.
              if (sValue.equals("duplication scan")) {
                item.setTextType(obBundle.getString("LC_DUP"));
                item.setType("duplication");
              } else {
                item.setTextType(obBundle.getString("LC_MM"));
                item.setType("vaulting");
              }
          } else if (sName.equals("Expires after")) {
            triggerItem.setExpire(sValue);
            // The value is split at the first space: "7 days" gives units "7" and type "days". A
            // value without a space, such as "never", sets only the expire type and leaves the
            // units unchanged.
            if (sValue.indexOf(' ') != -1) {
              triggerItem.setExpireUnits(sValue.substring(0, sValue.indexOf(' ')).trim());
              triggerItem.setExpireType(sValue.substring(sValue.indexOf(' ') + 1).trim());
            } else {
              triggerItem.setExpireType(sValue);
            }
    
          } else if (sName.equals("At")) {
              triggerItem.setAt(sValue);
          } else if (sName.indexOf("Trigger") != -1) {
              ArrayList ar = item.getScanTriggers();
              if ( ar == null )
                ar = new ArrayList();
              if ( triggerItem != null ) {
                ar.add(triggerItem);
                item.setScanTriggers(ar);
              }
              triggerItem = new TriggerItem();   // start a new trigger
              triggerItem.setExpire("none");
          /*
          **  this is used for summary list to display priority
          */
          } else if (sName.equals("Priority")) {
            item.setPriority(sValue);
          } else if (sName.indexOf("Location") != -1 || sName.indexOf("Selections") != -1) {
            if ( sValue != null && sValue.length() != 0 ) {
              ArrayList ta=null;
              if ( item.getSelectedLocations() == null )
                ta = new ArrayList();
              else
                ta = item.getSelectedLocations();
              ta.add(sValue);
              item.setSelectedLocations(ta);
              if ( item.getLocation() != null && item.getLocation().length() != 0 ) {
                StringBuffer tmp = new StringBuffer(item.getLocation());
                tmp.append(",");
                tmp.append(sValue);
                item.setLocation(tmp.toString());
              } else
                item.setLocation(sValue);
            }
          } else if (sName.indexOf("Restrict") != -1 ) {
            ArrayList ta=null;
            if ( item.getSelectedRestrictions() == null )
              ta = new ArrayList();
            else
              ta = item.getSelectedRestrictions();
            ta.add(sValue);
            item.setSelectedRestrictions(ta);
            if ( item.getRestriction() != null && item.getRestriction().length() != 0 ) {
              StringBuffer tmp = new StringBuffer(item.getRestriction());
              tmp.append(",");
              tmp.append(sValue);
              item.setRestriction(tmp.toString());
            } else
              item.setRestriction(sValue);
                
          } else if (sName.equals("Comment")) {
              if (item.getComment() != null) {
                item.setComment(item.getComment() + sValue);
              } else {
                item.setComment(sValue);
              }
          }
        }
      }
    }
    // The trigger still pending when the output ends belongs to the last schedule.
    if ( triggerItem != null ) {
      ArrayList ar = item.getScanTriggers();
      if ( ar == null )
        ar = new ArrayList();
      ar.add(triggerItem);
      item.setScanTriggers(ar);
    }
    // The last schedule is added only if a header was ever seen. Output with no header line gives
    // an empty list.
    if (f_in) {
      if ( item != null ) {
        if ( item.getLocation() == null || item.getLocation().length() == 0 )
          item.setLocation(obBundle.getString("GLOBAL"));
      }
      vScans.add(item);
    }
    return vScans;
  }

  /**
   * Runs "lssched --long --type vaulting,duplication". The command and options are the same for
   * every call.
   */
  public ArrayList getScan(int iType) {

    StringBuffer obCommand = new StringBuffer(obCLIPath);
    obCommand.append(" ");
    obCommand.append("--gui");
    obCommand.append(" ");
    obCommand.append("--user");
    obCommand.append(" ");
    obCommand.append(escapeShellArg(obUsername));
    obCommand.append(" ");
    obCommand.append("ls");
    obCommand.append("sched");
    obCommand.append(" ");
    obCommand.append("--long");
    obCommand.append(" ");
    obCommand.append("--type");
    obCommand.append(" ");
    obCommand.append("vaulting");
    obCommand.append(",");
    obCommand.append("duplication");
    
    ArrayList results = runObCommand(obCommand.toString());

    String errorCode = (String) results.get(0);

    // The handler's result is returned as is. getSchedules parses it line by line, or passes on
    // null.
    if ( !(errorCode.equals("0")) )
      return handleRemoteOpError(results);
    else
      return handleOBError(results);
  }

  /**
   * Create or edit a schedule.
   * <pre>
   * Uses 'mksched' or 'chsched' with the given options and the schedule name.
   * One-time triggers are run through 'vault --at' instead.
   * </pre>
   * @param oldEvent - "edit" to change an existing schedule, "add" to create one
   * @param name - name of the schedule
   * @param type - schedule type, only passed when adding
   * @param priority - priority to be assigned to the operation (optional)
   * @param res - restrictions, used for vaulting selections (optional)
   * @param location - locations or selections (optional)
   * @param comment - comment for the schedule (optional)
   * @param triggers - list of TriggerItem
   * @param f_selections - whether location is passed as selections
   */
  public ArrayList createSchedule ( String oldEvent, 
                                    String name,
                                    String type,
                                    String priority,
                                    String res,
                                    String location,
                                    String comment,
                                    ArrayList triggers,
                                    boolean f_selections)
  {
    // Collects triggers of type "2" (one-time). These are not sent with the schedule command; each
    // runs later as a vault command with --at.
    ArrayList onetime = new ArrayList();
    StringBuffer obCommand = new StringBuffer (obCLIPath);
    obCommand.append(" " );
    obCommand.append("--gui" );
    obCommand.append(" " );
    obCommand.append("--user" );
    obCommand.append(" " );
    obCommand.append(escapeShellArg(obUsername));
    obCommand.append(" " );
    // Copied while the buffer still holds only the tool path, --gui and --user. The vault command
    // shares that prefix but none of the schedule options added below.
    StringBuffer vaultCommand = new StringBuffer(obCommand);
    vaultCommand.append(" " );
    vaultCommand.append("vault" );
    vaultCommand.append(" " );

    // "edit" selects chsched. Any other value, including null, selects mksched.
    if ( oldEvent != null && oldEvent.equals("edit") ) {
      obCommand.append("ch");
    }
    else
      obCommand.append("mk");
    obCommand.append("sched" );
    obCommand.append(" " );
    // --type is sent only when adding, so chsched never receives it.
    if ( oldEvent != null && oldEvent.equals("add") ) {
      if ( type != null && type.length() > 0 ) {
        obCommand.append("--type" );
        obCommand.append(" " );
        obCommand.append(escapeShellArg(type));
        obCommand.append(" " );
      }
    }
    // The priority goes to both the schedule command and the vault command.
    if ( priority != null && priority.length() > 0 ) {
      obCommand.append("--priority" );
      obCommand.append(" " );
      obCommand.append(escapeShellArg(priority));
      obCommand.append(" " );
      vaultCommand.append("--priority" );
      vaultCommand.append(" " );
      vaultCommand.append(escapeShellArg(priority));
      vaultCommand.append(" " );
    }
    // Each repeating trigger adds --day, --time and --expires with its escaped values. With an
    // empty duration the expiry is "disabled", for example "--day mon --time 02:00 --expires
    // disabled".
    for ( int j=0; triggers != null && j<triggers.size(); j++ ) {
      TriggerItem tItem = (TriggerItem)triggers.get(j);
      if ( "2".equals(tItem.getType()) ) 
        onetime.add(tItem);
      else {
        obCommand.append(" " );
        obCommand.append("--day" );
        obCommand.append(" " );
        obCommand.append(escapeShellArg(tItem.getDay()));
        obCommand.append(" " );
        obCommand.append("--time" );
        obCommand.append(" " );
        obCommand.append(escapeShellArg(tItem.getAt()));
        obCommand.append(" " );
        if ( tItem.getDuration() != null && tItem.getDuration().length() > 0 ) {
        obCommand.append("--expires" );
        obCommand.append(" " );
          obCommand.append(escapeShellArg(tItem.getDuration()));
        obCommand.append(" " );
        }
        else {
          obCommand.append("--expires" );
          obCommand.append(" " );
          obCommand.append("disabled" );
          obCommand.append(" " );
        }
      }
    }
    if ( comment != null && comment.length() > 0 ) {
      obCommand.append(" " );
      obCommand.append("--comment" );
      obCommand.append(" " );
      obCommand.append(escapeShellArg(comment));
      obCommand.append(" " );
    }
    // A restriction is sent only when f_selections is true, res is non-empty and type is exactly
    // "vaulting". It goes to both commands.
    if ( f_selections ) {
      if ( res != null && res.length() > 0 ) {
        if ( type!=null && type.equals("vaulting") ) {
          obCommand.append(" " );
          obCommand.append("--restrict" );
          obCommand.append(" " );
          obCommand.append(escapeShellArg(res));
          obCommand.append("" );
          vaultCommand.append("--restrict" );
          vaultCommand.append(" " );
          vaultCommand.append(escapeShellArg(res));
          vaultCommand.append(" " );
        }
      }
    }
    // The schedule command uses --select or --location depending on f_selections. The vault
    // command always uses --select.
    if ( location != null && location.length() > 0 ) {
      obCommand.append(" " );
      if ( f_selections )
        obCommand.append("--select");  
      else
        obCommand.append("--location");
      obCommand.append(" " );
      obCommand.append(escapeShellArg(location));
      obCommand.append(" " );
      vaultCommand.append("--select");
      vaultCommand.append(" " );
      vaultCommand.append(escapeShellArg(location));
      vaultCommand.append(" " );
    }
    // The escaped schedule name is the last argument.
    obCommand.append(" " );
    obCommand.append(escapeShellArg(name));

    ArrayList results = runObCommand(obCommand.toString());

    String errorCode = (String) results.get(0);

    // If the schedule command fails, this returns at once and no one-time trigger is run.
    if ( !(errorCode.equals("0")) )
      return handleRemoteOpError(results);
    else
      results = handleOBError(results);
    // Saved so that each one-time trigger rebuilds its command from the same prefix, without the
    // --at or --expires of the trigger before it.
    String vc = vaultCommand.toString();
    for ( int j=0; onetime!=null && j<onetime.size(); j++ ) {
      ArrayList vresults = null;
      TriggerItem tItem = (TriggerItem)onetime.get(j);
      // The --at value is the day and time joined by a dot: "<day>.<at>".
      StringBuffer bAt = new StringBuffer();
      bAt.append(tItem.getDay());
      bAt.append(".");
      bAt.append(tItem.getAt());
      vaultCommand = new StringBuffer(vc);
      vaultCommand.append(" " );
      vaultCommand.append("--at");
      vaultCommand.append(" " );
      vaultCommand.append(escapeShellArg(bAt.toString()));
      vaultCommand.append(" " );
      if ( tItem.getDuration() != null && tItem.getDuration().length() > 0 ) {
        vaultCommand.append("--expires");
        vaultCommand.append(" " );
        vaultCommand.append(escapeShellArg(tItem.getDuration()));
        vaultCommand.append(" " );
      }
      vresults = runObCommand(vaultCommand.toString());
      errorCode = (String) vresults.get(0);
      // A failing vault command returns its own error result. By then the schedule command and any
      // earlier one-time runs have already been sent.
      if ( !(errorCode.equals("0")) )
        return handleRemoteOpError(vresults);
      else
        vresults = handleOBError(vresults);
      // Non-empty output lines from each vault run are added after the schedule command's output.
      // The list is created if handleOBError returned null.
      if (vresults != null && !(vresults.isEmpty()))
      {
        for ( int k=0; vresults != null && k<vresults.size(); k++ ) {
          String stmp = (String)vresults.get(k);
          if ( stmp != null && stmp.length() > 0 ) {
            if ( results == null )
              results = new ArrayList();
            results.add(stmp);
          }
        }
      }
    }
    return results;
  }
  
  /**
   * Runs "vault" with no further options and handles the result the same way as the other
   * commands.
   */
  public ArrayList vault() {
    StringBuffer obCommand = new StringBuffer (obCLIPath);
    obCommand.append(" " );
    obCommand.append("--gui" );
    obCommand.append(" " );
    obCommand.append("--user" );
    obCommand.append(" " );
    obCommand.append(escapeShellArg(obUsername));
    obCommand.append(" " );
    obCommand.append("vault");
    
    ArrayList results = runObCommand(obCommand.toString());
    
    String errorCode = (String) results.get(0);
    
    if ( !(errorCode.equals("0")) )
      return handleRemoteOpError(results);
    else
      return handleOBError(results);
  }
  
  /**
   * Removes an existing schedule.
   * <pre>
   * Uses 'rmsched --nq <schedule name>' to remove the specified schedule
   * </pre>
   * @param name - name to be removed
   */
  public ArrayList removeScan (String name) {
		
    // Builds "rmsched --nq <name>" with the name escaped.
    StringBuffer obCommand = new StringBuffer (obCLIPath);
    obCommand.append(" " );
    obCommand.append("--gui" );
    obCommand.append(" " );
    obCommand.append("--user" );
    obCommand.append(" " );
    obCommand.append(escapeShellArg(obUsername));
    obCommand.append(" " );
    obCommand.append("rm") ;
    obCommand.append("sched");
    obCommand.append(" " );
    obCommand.append("--nq" );
    obCommand.append(" " );
    obCommand.append(escapeShellArg(name));
    obCommand.append(" " );
    
    ArrayList results = runObCommand(obCommand.toString());
    
    String errorCode = (String) results.get(0);
    
    if ( !(errorCode.equals("0")) )
      return handleRemoteOpError(results);
    else
      return handleOBError(results);
  }
  
}
