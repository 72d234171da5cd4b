/*
 * Holds the automatic SQL tuning settings as an administration object, keeping a current and an
 * original AutoSqlTuneAttributes copy. The accessors read and write fields of the current copy
 * directly. validate checks three of them for emptiness using localized messages, and
 * isAutoImplChanged compares the profile acceptance setting of the two copies to tell whether it
 * was edited. SQL generation and initialization are handed to the companion generator and
 * initializer classes.
 */
package oracle.sysman.emo.perf.bean.autosta;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.AutoSqlTuneMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class AutoSqlTune extends DBObject
{
  private AutoSqlTuneSQLGenerator	m_autoSqlTuneSQLGenerator = null;

  public AutoSqlTune()
  {
    setCurrentAttributes(new AutoSqlTuneAttributes());
    setOriginalAttributes(new AutoSqlTuneAttributes());
  }


  public EMObjectSQLGenerator getSQLGenerator()
  {
    // The generator is fetched on first use and then reused for this object.
    if(m_autoSqlTuneSQLGenerator == null)
    {
        m_autoSqlTuneSQLGenerator = AutoSqlTuneSQLGenerator.getSQLGenerator();
    }
    return m_autoSqlTuneSQLGenerator;
  }
  
  public EMObjectInitializer getInitializer()
  {
    return AutoSqlTuneInitializer.getInstance();
  }

  public void initializeAll()
    throws AdminObjectException
  {
   // if not creating don't initialize
    if (!isCreating())
      initialize();
  }

  public void setLocalTimeLimit(String val)
  {
    // The cast relies on the current attributes being the AutoSqlTuneAttributes set in the
    // constructor; the other accessors below do the same.
    AutoSqlTuneAttributes current = (AutoSqlTuneAttributes)this.getCurrentAttributes();
    current.m_localTimeLimit = val;
  }
 
  public String getLocalTimeLimit()
  {
    AutoSqlTuneAttributes current = (AutoSqlTuneAttributes)this.getCurrentAttributes();
    return current.m_localTimeLimit;
  } 

  public void setAcceptProfile(String val)
  {
    AutoSqlTuneAttributes current = (AutoSqlTuneAttributes)this.getCurrentAttributes();
    current.m_acceptProfile = val;
  }

  public String getAcceptProfile()
  {
    AutoSqlTuneAttributes current = (AutoSqlTuneAttributes)this.getCurrentAttributes();
    return current.m_acceptProfile;
  }

  public void setMaxProfileExec(String val)
  {
    AutoSqlTuneAttributes current = (AutoSqlTuneAttributes)this.getCurrentAttributes();
    current.m_maxProfileExec = val;
  }

  public String getMaxProfileExec()
  {
    AutoSqlTuneAttributes current = (AutoSqlTuneAttributes)this.getCurrentAttributes();
    return current.m_maxProfileExec;
  } 

  public void setMaxProfileAll(String val)
  {
    AutoSqlTuneAttributes current = (AutoSqlTuneAttributes)this.getCurrentAttributes();
    current.m_maxProfileAll = val;
  }

  public String getMaxProfileAll()
  {
    AutoSqlTuneAttributes current = (AutoSqlTuneAttributes)this.getCurrentAttributes();
    return current.m_maxProfileAll;
  }

  public void validate(Hashtable errors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(), getLocale());
    // Null and empty count alike as missing, acceptProfile is not checked, and a value of spaces
    // passes; errors go into the caller's table keyed by field name.
    if (getLocalTimeLimit() == null ||getLocalTimeLimit().equals(""))
      errors.put("localTimeLimit", rb.getString("MAX_TIME_TUNING"));
    if (getMaxProfileExec() == null ||getMaxProfileExec().equals(""))
      errors.put("maxProfileExec", rb.getString("MAX_PROFILE_EXEC"));
    if (getMaxProfileAll() == null ||getMaxProfileAll().equals(""))
      errors.put("maxProfileAll", rb.getString("MAX_PROFILE_ALL"));
  }
  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(), getLocale());
    return rb.getString("AUTOSQLTUNE_SETTINGS");
  }

  public void setLocale(Locale val)
  {
    super.setLocale(val);
    // The locale is also passed on to the initializer returned by getInitializer.
    AutoSqlTuneInitializer ginit = (AutoSqlTuneInitializer)getInitializer();
    ginit.setLocale(val);
  }

  // Has the SQL Profile setting been changed?
  public boolean isAutoImplChanged()
  {
    AutoSqlTuneAttributes current = (AutoSqlTuneAttributes)getCurrentAttributes();
    AutoSqlTuneAttributes original = (AutoSqlTuneAttributes)getOriginalAttributes();
    // Comparison is exact and case sensitive, so changing TRUE to true counts as a change.
    return !(current.m_acceptProfile.equals(original.m_acceptProfile));
  }
}
