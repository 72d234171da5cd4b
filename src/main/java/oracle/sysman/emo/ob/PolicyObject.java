/*
 * Reads and changes backup policy settings by building a single command line for the CLI tool at
 * obCLIPath, running it through runObCommand and interpreting the returned lines. Every command
 * starts with the GUI flag and the shell-escaped user name, and each setter then chains one setp
 * or resetp subcommand per property, joined by getObCommandSep(). Each result list carries an exit
 * status string in its first slot. Anything other than "0" goes to handleRemoteOpError; otherwise
 * the list goes through handleOBError. getPolicy turns the listing output into PolicyItem objects,
 * normalising durations, a few special values and default markers.
 */
package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;

public class PolicyObject extends ObObject
{
  /**
   * Replaced with a new list on each getPolicy call, and that same list is what the caller
   * receives.
   */
  private ArrayList m_policy = null;
  private HALogger m_logger = null;
  
  public PolicyObject(Connection repConn, ResourceBundle obBundle, String target,
                      EMCredentialReference ec, EMCredentialReference osb_ec, String abPath, HALogger logger)
  {
    super(repConn, obBundle, target, ec, osb_ec, abPath, logger);
    // The path is handed to ObObject and then set again through setAbPath. The logger is also kept
    // in this class's own field.
    setAbPath(abPath);
    m_logger = logger;
  }

  /**
   * Lists policies in long form with their default values and returns one PolicyItem per parsable
   * output line. A null or empty policyName adds no filter; if the command fails, the error
   * handler's list is returned instead.
   */
  public ArrayList getPolicy(String policyName)
  {
    PolicyItem item = null;    
    StringBuffer obCommand = new StringBuffer(obCLIPath);
    obCommand.append(" "); obCommand.append("--gui"); obCommand.append(" ");
    obCommand.append("--user"); obCommand.append(" "); obCommand.append(escapeShellArg(obUsername));
    obCommand.append(" ");

    obCommand.append("ls"); obCommand.append("p"); obCommand.append(" ");
    obCommand.append("--long"); obCommand.append(" "); obCommand.append("--defaultvalue");
    obCommand.append(" ");
    if (policyName != null && policyName.length() > 0)
    {
      obCommand.append(" "); obCommand.append(escapeShellArg(policyName)); obCommand.append(" ");
    }
    
    ArrayList results = runObCommand(obCommand.toString());
    
    // The first element is the exit status as a string, and it is read before handleOBError, so
    // runObCommand must return a non-empty list.
    String errorCode = (String)results.get(0);
    if (!errorCode.equals("0"))
    {
      return handleRemoteOpError(results);
    }
    
    results = handleOBError(results);
    m_policy = new ArrayList(); 
    for (int i=0; i < results.size(); i++)
    {
      String sTmp = (String) results.get(i);  
      // Lines that are null, one character or shorter, or lack a colon cannot be name/value pairs
      // and are skipped.
      if (sTmp == null || sTmp.length() <= 1 || sTmp.indexOf(":") == -1)
        continue;

      // Each line is "name : current value [default text]"
      String sName = (sTmp.substring(0, sTmp.indexOf(":"))).trim();
      String sValue =  (sTmp.substring(sTmp.indexOf(":") + 1)).trim();
      if (sName == null || sValue == null || (sValue.length() == 0 || sName.length() == 0))
        continue;
      
      item = new PolicyItem();
      item.setName(sName);

      // Splits at the first space: for "8 hours [default]" the current value becomes "8" and the
      // default text "hours [default]". Branches below re-split when they need the whole value.
      String sCurrentValue = (sValue.substring(0, sValue.indexOf(' '))).trim();
      String sDefault =  (sValue.substring(sValue.indexOf(' ') + 1)).trim();
      if (sDefault == null || sCurrentValue == null || sCurrentValue.length() == 0 || sDefault.length() == 0)
        continue;
      
      item.setValue(sCurrentValue);
      // These names hold durations. rekeyfrequency counts as one only when it is not "perbackup";
      // that value instead falls through to the generic branch at the end.
      if (sName.equals("fullbackupcheckpointfrequency") || sName.equals("incrbackupcheckpointfrequency") || 
          (sName.equals("rekeyfrequency") && !sCurrentValue.equals("perbackup")) || 
          sName.equals("maxdriveidletime") || sName.equals("writewindowtime") ||
          sName.equals("volumeretaintime") || sName.equals("rmanresourcewaittime") ||
          sName.equals("loginduration") || sName.equals("pollfrequency") || 
          sName.equals("reportretaintime") || sName.equals("maxinvretrytime") || 
          sName.equals("invretrydelay") || sName.equals("applybackupsfrequency") || 
          sName.equals("rmanrestorestartdelay") || sName.equals("progressupdatefrequency") || 
          sName.equals("indexcleanupfrequency") || sName.equals("maxacsejectwaittime"))
      {
        // For the checkpoint frequencies the "[default" marker is cut off first, so "8 hours
        // [default]" gives default text "[default]", duration value "8" and unit "hours" as
        // written, with no plural mapping.
        if (sName.equals("fullbackupcheckpointfrequency") ||
            sName.equals("incrbackupcheckpointfrequency"))
        {
          if (sValue.indexOf("[default") != -1)
          {
            sDefault = (sValue.substring(sValue.indexOf("[default"))).trim();
            sValue = (sValue.substring(0, sValue.indexOf("[default"))).trim();
            sCurrentValue = sValue;
          }
          item.setDurType((sValue.substring(sValue.indexOf(' ') + 1)).trim());
          item.setDurValue((sValue.substring(0, sValue.indexOf(' '))).trim());
        }
        else
        {
          // The other duration names are tagged "duration". "disabled" and "forever" carry no
          // number, so they become the unit and the duration value stays unset.
          item.setValueName("duration"); 
        
          if (sCurrentValue.equals("disabled") || sCurrentValue.equals("forever"))
          {
            item.setDurType(sCurrentValue);
          }
          else
          {                        
            if (sValue.indexOf("[default") != -1)
            {
              sDefault = (sValue.substring(sValue.indexOf("[default"))).trim();
              sValue = (sValue.substring(0, sValue.indexOf("[default"))).trim();
              sCurrentValue = sValue;
            }
            item.setDurValue((sValue.substring(0, sValue.indexOf(' '))).trim());
            String type = (sValue.substring(sValue.indexOf(' ') + 1)).trim();
            // Singular units are made plural, so "1 day [default]" gives value "1" and unit
            // "days". Any other unit, including one already plural, is stored unchanged.
            if (type.equals("year"))
            {
              item.setDurType("years");
            }
            else if (type.equals("month"))
            {
              item.setDurType("months");
            }
            else if (type.equals("week"))
            {
              item.setDurType("weeks");
            }
            else if (type.equals("day"))
            {
              item.setDurType("days");
            }
            else if (type.equals("hour"))
            {
              item.setDurType("hours");
            }
            else if (type.equals("minute"))
            {
              item.setDurType("minutes");
            }
            else if (type.equals("second"))
            {
              item.setDurType("seconds");
            }
            else
              item.setDurType(type);                
          }                        
        }
      }
      else if (sName.equals("backuptype") || sName.equals("dmahosts") || 
               sName.equals("tcpipbufsize") || 
               sName.equals("fullbackupcheckpointfrequency") || 
               sName.equals("incrbackupcheckpointfrequency") || 
               sName.equals("password"))
      {
        // These keep the whole current text minus the default marker, so "x y [default]" stores "x
        // y". Without a marker the value stays the first word from the split above.
        if (sValue.indexOf("[default") != -1)
        {
          sDefault = (sValue.substring(sValue.indexOf("[default"))).trim();
          sValue = (sValue.substring(0, sValue.indexOf("[default"))).trim();
          sCurrentValue = sValue;
        }
        sValue = sCurrentValue;
        sCurrentValue = sValue;
        item.setValue(sCurrentValue);  // set value
      }
      else if (sName.equals("protocolversion"))
      {
        if (sValue.indexOf("[default") != -1)
        {
          sDefault = (sValue.substring(sValue.indexOf("[default"))).trim();
          sValue = (sValue.substring(0, sValue.indexOf("[default"))).trim();
          sCurrentValue = sValue;
        }
        // A version reported as proposed by the server is stored as "1"; any other text is kept as
        // the value.
        if (sCurrentValue.indexOf("(as proposed by server)") != -1)
        {
          sValue = "1";
        }
        else
          sValue = sCurrentValue;
        sCurrentValue = sValue;
        item.setValue(sCurrentValue);   // set value
      }
      else if (sName.equals("discovereddevicestate"))
      {
        if (sValue.indexOf("[default") != -1)
        {
          sDefault = (sValue.substring(sValue.indexOf("[default"))).trim();
          sValue = (sValue.substring(0, sValue.indexOf("[default"))).trim();
          sCurrentValue = sValue;
        }
        // The device state is reduced to one of two tokens: text containing "not in service"
        // becomes "notinservice", and anything else becomes "inservice".
        if (sCurrentValue.indexOf("not in service") != -1)
          sValue = "notinservice";
        else
          sValue = "inservice";
        sCurrentValue = sValue;
        item.setValue(sCurrentValue);   // set value
      }
      else
      {
        // Every other policy keeps the first word as its value and also uses it as the value name.
        item.setValueName(sCurrentValue);
      }
      
      // The placeholders "(none)" and "(not set)" become an empty value. That empty value also
      // becomes the default value below when the item is at its default.
      if (sCurrentValue.equals("(none)") || sCurrentValue.equals("(not set)") || sCurrentValue.equals("(none)"))
      {
        sCurrentValue = "";
        item.setValue(sCurrentValue);
      }

      item.setDefaultValue(sDefault);
      item.setDefaultValueText(sDefault);

      // The bare "[default]" marker means the current value is the default, so the default value
      // copies the current one and there is no separate default text. Any other text stays as both
      // default value and default text, and the flag is cleared.
      if (sDefault.equals("[default]"))
      {
        item.setDefault(true);
        item.setDefaultValue(sCurrentValue);
        item.setDefaultValueText(null);
      }
      else
        item.setDefault(false);
      
      m_policy.add(item);
    }
    
    return m_policy;
  }
  
  /**
   * Changes six backupencryption properties in one command, in a fixed order. For each one, a true
   * _o flag emits the reset form without a value; otherwise setp is emitted with the escaped
   * value.
   */
  public ArrayList setBE(String alg, boolean alg_o, String ehe, boolean ehe_o, String enc, boolean enc_o,
                         String kt, boolean kt_o, String rkf, boolean rkf_o, String rem, boolean rem_o)
  {
    StringBuffer obCommand = new StringBuffer(obCLIPath);
    obCommand.append(" "); obCommand.append("--gui"); obCommand.append(" ");
    obCommand.append("--user"); obCommand.append(" "); obCommand.append(escapeShellArg(obUsername));
    obCommand.append(" ");
    
    if (alg_o)
    {
      obCommand.append("reset"); obCommand.append("p");
      obCommand.append(" backupencryption/algorithm");
    }
    else
    {
      obCommand.append("set"); obCommand.append("p");
      obCommand.append(" backupencryption/algorithm"); obCommand.append(" ");
      obCommand.append(escapeShellArg(alg));
    }
    obCommand.append(" ");
    // The separator between subcommands lets a single runObCommand call carry all six changes.
    obCommand.append(getObCommandSep()); obCommand.append(" ");
    if (ehe_o)
    {
      obCommand.append("reset"); obCommand.append("p");
      obCommand.append(" backupencryption/enablehardwareencryption");
    }
    else
    {
      obCommand.append("set"); obCommand.append("p");
      obCommand.append(" backupencryption/enablehardwareencryption");
      obCommand.append(" "); obCommand.append(escapeShellArg(ehe));
    }
    obCommand.append(" ");
    obCommand.append(getObCommandSep()); obCommand.append(" ");
    if (enc_o)
    {
      obCommand.append("reset"); obCommand.append("p");
      obCommand.append(" backupencryption/encryption");
    }
    else
    {
      obCommand.append("set"); obCommand.append("p");
      obCommand.append(" backupencryption/encryption");
      obCommand.append(" "); obCommand.append(escapeShellArg(enc));
    }
    obCommand.append(" ");
    obCommand.append(getObCommandSep()); obCommand.append(" ");
    if (kt_o)
    {
      obCommand.append("reset"); obCommand.append("p");
      obCommand.append(" backupencryption/keytype");
    }
    else
    {
      obCommand.append("set"); obCommand.append("p");
      obCommand.append(" backupencryption/keytype"); obCommand.append(" ");
      obCommand.append(escapeShellArg(kt));
    }
    obCommand.append(" ");
    obCommand.append(getObCommandSep()); obCommand.append(" ");
    if (rkf_o)
    {
      obCommand.append("reset"); obCommand.append("p");
      obCommand.append(" backupencryption/rekeyfrequency");
    }
    else
    {
      obCommand.append("set"); obCommand.append("p");
      obCommand.append(" backupencryption/rekeyfrequency");
      obCommand.append(" "); obCommand.append(escapeShellArg(rkf));
    }
    obCommand.append(" ");
    obCommand.append(getObCommandSep()); obCommand.append(" ");
    if (rem_o)
    {
      obCommand.append("reset"); obCommand.append("p");
      obCommand.append(" backupencryption/requireencryptablemedia");
    }
    else
    {
      obCommand.append("set"); obCommand.append("p");
      obCommand.append(" backupencryption/requireencryptablemedia");
      obCommand.append(" "); obCommand.append(escapeShellArg(rem));
    }
    
    ArrayList results = runObCommand(obCommand.toString());
    String errorCode = (String)results.get(0);
    if (!errorCode.equals("0"))
    {
      return handleRemoteOpError(results);
    }
    return handleOBError(results);
  }

  /**
   * Follows the same pattern as setBE for five daemons properties, except that a separator is also
   * appended after the last subcommand.
   */
  public ArrayList setDaemon(String al, boolean al_o, String win, boolean win_o,
                             String omu, boolean omu_o, String orl, boolean orl_o,
                             String ounv, boolean ounv_o)
  {
    StringBuffer obCommand = new StringBuffer(obCLIPath);
    obCommand.append(" "); obCommand.append("--gui"); obCommand.append(" ");
    obCommand.append("--user"); obCommand.append(" "); obCommand.append(escapeShellArg(obUsername));
    obCommand.append(" ");

    if (al_o)
    {
      obCommand.append("reset"); obCommand.append("p");
      obCommand.append(" daemons/auditlogins");
    }
    else
    {
      obCommand.append("set"); obCommand.append("p");
      obCommand.append(" daemons/auditlogins"); obCommand.append(" ");
      obCommand.append(escapeShellArg(al));
    }
    obCommand.append(" ");
    obCommand.append(getObCommandSep()); obCommand.append(" ");

    if (win_o)
    {
      obCommand.append("reset"); obCommand.append("p");
      obCommand.append(" daemons/windowscontrolcertificateservice");
    }
    else
    {
      obCommand.append("set"); obCommand.append("p");
      obCommand.append(" daemons/windowscontrolcertificateservice"); obCommand.append(" ");
      obCommand.append(escapeShellArg(win));
    }
    obCommand.append(" ");
    obCommand.append(getObCommandSep()); obCommand.append(" ");

    if (omu_o)
    {
      obCommand.append("reset"); obCommand.append("p");
      obCommand.append(" daemons/obixdmaxupdaters");
    }
    else
    {
      obCommand.append("set"); obCommand.append("p");
      obCommand.append(" daemons/obixdmaxupdaters"); obCommand.append(" ");
      obCommand.append(escapeShellArg(omu));      
    }
    obCommand.append(" ");
    obCommand.append(getObCommandSep()); obCommand.append(" ");
    if (orl_o)
    {
      obCommand.append("reset"); obCommand.append("p");
      obCommand.append(" daemons/obixdrechecklevel");
    }
    else
    {
      obCommand.append("set"); obCommand.append("p");
      obCommand.append(" daemons/obixdrechecklevel"); obCommand.append(" ");
      obCommand.append(escapeShellArg(orl));
    }
    obCommand.append(" ");
    obCommand.append(getObCommandSep()); obCommand.append(" ");
    if (ounv_o)
    {
      obCommand.append("reset"); obCommand.append("p");
      obCommand.append(" daemons/obixdupdaternicevalue");
    }
    else
    {
      obCommand.append("set"); obCommand.append("p");
      obCommand.append(" daemons/obixdupdaternicevalue"); obCommand.append(" ");
      obCommand.append(escapeShellArg(ounv));
    }
    obCommand.append(" ");
    obCommand.append(getObCommandSep()); obCommand.append(" ");

    ArrayList results = runObCommand(obCommand.toString());
    String errorCode = (String)results.get(0);
    if (!errorCode.equals("0"))
    {
      return handleRemoteOpError(results);
    }
    return handleOBError(results);
  }  

  /**
   * Applies a batch of properties under one policy. defaults_list holds the property names,
   * value_list the values and reset_list the reset flags, all read in parallel by index, so
   * value_list and reset_list need at least as many elements as defaults_list.
   */
  public ArrayList setP(String policy, ArrayList defaults_list, ArrayList value_list, 
                        ArrayList reset_list)
  {
    StringBuffer obCommand = new StringBuffer(obCLIPath);
    obCommand.append(" "); obCommand.append("--gui"); obCommand.append(" ");
    obCommand.append("--user"); obCommand.append(" "); obCommand.append(escapeShellArg(obUsername));
    obCommand.append(" ");

    // A null policy, name list or flag list yields null without running any command.
    if (policy == null || defaults_list == null || reset_list == null)
    {
      return null;
    }

    for (int i=0; i < defaults_list.size(); i++)
    {
      // Builds the property path, so policy "daemons" with name "auditlogins" gives
      // "daemons/auditlogins".
      StringBuffer sPolicy = new StringBuffer(policy);
      sPolicy.append('/'); sPolicy.append((String)defaults_list.get(i)); 
      // The flag is unboxed in the if below, so a null element throws NullPointerException there.
      Boolean f_reset = (Boolean) reset_list.get(i);
      String value = (String) value_list.get(i);

      // The separator goes only between subcommands, so a single entry produces a plain setp or
      // resetp. With an empty defaults_list, only the user prefix is run.
      if (i > 0)
      {
        obCommand.append(" "); obCommand.append(getObCommandSep());
        obCommand.append(" ");
      }
      if (f_reset)
      {
        obCommand.append("reset"); obCommand.append("p"); obCommand.append(" ");
        obCommand.append(escapeShellArg(sPolicy.toString()));
      }
      else
      {
        obCommand.append("set"); obCommand.append("p"); obCommand.append(" ");
        obCommand.append(escapeShellArg(sPolicy.toString())); obCommand.append(" ");
        obCommand.append(escapeShellArg(value));
      }
    }

    // Uses the same status check as the other methods: a first element other than "0" goes to
    // handleRemoteOpError.
    ArrayList results = runObCommand(obCommand.toString());
    String errorCode = (String)results.get(0);
    if (!errorCode.equals("0"))
    {
      return handleRemoteOpError(results);
    }
    return handleOBError(results);
  }
}
