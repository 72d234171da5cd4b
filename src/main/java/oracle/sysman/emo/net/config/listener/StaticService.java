/*
 * Wraps one StaticServiceAttributes record for editing: each accessor casts the current attributes
 * and reads or writes one field, or hands environment entries to the attributes object.
 * StaticServices loads an entry by setting the original and a cloned current copy, then calls
 * initializedWithAttributes. getHeader picks one of four messages from the create or edit mode and
 * the service kind, and getTitle places that header in the shared title pattern. validate checks
 * the current copy and records a localized message for each missing required field.
 */
package oracle.sysman.emo.net.config.listener;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.net.lsnr.ListenerMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.net.config.NetObjectInitializer;
import oracle.sysman.emo.net.config.NetworkObject;

import org.apache.log4j.Category;

/**
 * Editable wrapper for one static service entry; all getters and setters act on the current
 * attributes, leaving the original copy untouched.
 */
public class StaticService extends NetworkObject implements NetObjectInitializer
{
  private static final Category s_log = 
    Category.getInstance( "emo.net" );

  /**
   * Both copies start as blank attribute objects until a caller replaces them.
   */
  public StaticService()
  {
    // Attributes set later must also be StaticServiceAttributes, or the casts in the accessors
    // throw ClassCastException.
    setCurrentAttributes(new StaticServiceAttributes());
    setOriginalAttributes(new StaticServiceAttributes());
  }

  /**
   * This flag chooses both the set of fields validate requires and the message key that getHeader
   * uses.
   */
  public void setDatabaseService(boolean serviceType)
  {
    ((StaticServiceAttributes) getCurrentAttributes()).m_bDbService  = serviceType;
  }

  public boolean isDatabaseService()
  {
    return ((StaticServiceAttributes) getCurrentAttributes()).m_bDbService;
  }

  /**
   * The attributes object handles storing and looking up environment entries, including what a
   * name with no entry returns.
   */
  public String[] getProgramEnvs()
  {
    StaticServiceAttributes current = (StaticServiceAttributes) getCurrentAttributes();
    return current.getProgramEnvs();
  }

  public String getProgramEnvValue(String envName)
  {
    StaticServiceAttributes current = (StaticServiceAttributes) getCurrentAttributes();
    return current.getProgramEnvValue(envName);
  }

  public void setProgramEnv(String envName, String value)
  {
    StaticServiceAttributes current = (StaticServiceAttributes) getCurrentAttributes();
    current.setProgramEnv(envName, value);
  }

  public void remProgramEnv(String envName)
  {
    StaticServiceAttributes current = (StaticServiceAttributes) getCurrentAttributes();
    current.remProgramEnv(envName);
  }

  /**
   * Like the other direct setters, this writes the field but does not call setModified.
   */
  public void setProgramArgs(String programArgs)
  {
    ((StaticServiceAttributes) getCurrentAttributes()).m_programArgs = programArgs;
  }

  public String getProgramArgs()
  {
    return ((StaticServiceAttributes) getCurrentAttributes()).m_programArgs;
  }

  public String getProgramArgZero()
  {
    return ((StaticServiceAttributes) getCurrentAttributes()).m_programArgZero;
  }

  public void setProgramArgZero(String programArgZero)
  {
    ((StaticServiceAttributes) getCurrentAttributes()).m_programArgZero = programArgZero;
  }

  public String getProgramName()
  {
    return ((StaticServiceAttributes) getCurrentAttributes()).m_programName;
  }

  public void setProgramName(String programName)
  {
    ((StaticServiceAttributes) getCurrentAttributes()).m_programName = programName;
  }

  public void setMode(int mode)
  {
    super.setMode(mode);
  }

  public String getOracleHome()
  {
    return ((StaticServiceAttributes) getCurrentAttributes()).m_oracleHome;
  }

  public void setOracleHome(String oracleHome)
  {
    ((StaticServiceAttributes) getCurrentAttributes()).m_oracleHome = oracleHome;
  }

  public String getGDBName()
  {
    return ((StaticServiceAttributes) getCurrentAttributes()).m_gdbname;
  }

  public void setGDBName(String gdbname)
  {
    ((StaticServiceAttributes) getCurrentAttributes()).m_gdbname = gdbname;
  }

  public String getSID()
  {
    return ((StaticServiceAttributes) getCurrentAttributes()).m_sid;
  }

  public void setSID(String sid)
  {
    ((StaticServiceAttributes) getCurrentAttributes()).m_sid = sid;
  }

  public String toString()
  {
    // StaticServices logs this text when it fetches or saves the shared editor.
    StaticServiceAttributes current = (StaticServiceAttributes) getCurrentAttributes();
    return current.toString();
  }

  /*****
   * abstract methods implemented
   ****/
  public void initializedWithAttributes()
  {
    // StaticServices.initServiceObject calls this after setting both attribute copies, so a
    // freshly loaded entry starts unmodified and initialized.
    setModified(false);
    setInitialized(true);
  }

  public NetObjectInitializer getInitializer()
  {
    // The object acts as its own initializer, and its initialize does nothing.
    return this;
  }

  /*****
   * interface methods implemented
   ****/
  public void initialize(Attributes attribute) throws AdminObjectException
  {
    // nothing to initialize
  }

  public String getTitle()
  {
    // The header text fills the single placeholder in the shared TITLE message.
    String[] args = new String[1];
    args[0] = getHeader();

    // The bundle is fetched for getLocale() on every call, and MessageFormat puts the header where
    // the pattern has {0}; a missing TITLE key throws MissingResourceException.
    return MessageFormat.format(ResourceBundle
      .getBundle(SDKUIMsg.class.getName(), getLocale()).getString("TITLE"), args);
  }

  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(
                        ListenerMsg.class.getName(),
                        getLocale());
    // Every branch below assigns the header, so a null return cannot come from a missing key;
    // getString throws MissingResourceException in that case.
    String header = null;

    // The header depends on both create versus edit mode and database versus program service,
    // giving four message keys.
    if (isCreating())
    {
      if (isDatabaseService())
      {
        header = rb.getString("CREATE_DB_SERVICE"); 
      }
      else
      {
        header = rb.getString("CREATE_OTHER_SERVICE"); 
      }
    }
    else 
    {
      if (isDatabaseService())
      {
        header = rb.getString("EDIT_DB_SERVICE"); 
      }
      else
      {
        header = rb.getString("EDIT_OTHER_SERVICE");
      }
    }
    return header;
  }

  /******
   * Override necessary methods from abstract base class
   ****/
  public void validate(Hashtable errors)
  {
    // Messages are only added to errors, never removed, so the caller must pass an empty table to
    // see just this run's results; an existing entry with the same key is overwritten.
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Static Service validate IN");
    }

    // Only the edited copy is checked, so a blank field in the original does not raise an error
    // once the edit fills it.
    StaticServiceAttributes current = (StaticServiceAttributes) getCurrentAttributes();

    // A database service needs SID, global database name and Oracle home; a blank or
    // whitespace-only value counts as missing.
    if (current.m_bDbService) // Database service
    {
      if (current.m_sid == null || 
          current.m_sid.trim().length() == 0)
      {
        // The bundle is loaded only when a check fails, so a valid service needs no resource
        // lookup.
        ResourceBundle rb = ResourceBundle.getBundle(
                            ListenerMsg.class.getName(),
                            getLocale());
        // The error keys name the form fields, so a caller can tie each message to its input.
        errors.put("SID", rb.getString("NO_SID"));
      }

      if (current.m_gdbname == null || 
          current.m_gdbname.trim().length() == 0)
      {
        ResourceBundle rb = ResourceBundle.getBundle(
                            ListenerMsg.class.getName(),
                            getLocale());
        errors.put("GLOBAL_DATABASE_NAME", rb.getString("NO_GDN"));
      }

      if (current.m_oracleHome == null || 
          current.m_oracleHome.trim().length() == 0)
      {
        ResourceBundle rb = ResourceBundle.getBundle(
                            ListenerMsg.class.getName(),
                            getLocale());
        errors.put("ORACLE_HOME", rb.getString("NO_OH"));
      }

    }
    else // Non-Database service
    {
      // A program service needs only its program name; arguments and environment are optional.
      if (current.m_programName == null || 
          current.m_programName.trim().length() == 0)
      {
        // For example, a program name of "  " trims to length 0, so PROGRAM_NAME gets the
        // NO_PROGRAM_NAME message.
        ResourceBundle rb = ResourceBundle.getBundle(
                            ListenerMsg.class.getName(),
                            getLocale());
        errors.put("PROGRAM_NAME", rb.getString("NO_PROGRAM_NAME"));
      }
    }
  }
}
