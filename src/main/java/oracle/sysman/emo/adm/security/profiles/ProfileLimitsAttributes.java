package oracle.sysman.emo.adm.security.profiles;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

/**
 * The resource and password limits of a profile, kept inside the profile's ProfileAttributes and
 * edited through ProfileLimitsBean. Each limit is a text: a number, "UNLIMITED" or "DEFAULT"; null
 * until read or set (ProfileLimitsBean then reports "DEFAULT"). The private SGA limit is in
 * kilobytes. The check boxes tell whether the password expiry, password history, password
 * complexity and account locking sections of the page are switched on.
 */
public class ProfileLimitsAttributes extends ComponentAttributes
{
  // resource limits
  public String cpuSess      = null;   // CPU_PER_SESSION
  public String cpuCall      = null;   // CPU_PER_CALL
  public String connectTime  = null;   // CONNECT_TIME
  public String idleTime     = null;   // IDLE_TIME
  public String concurSess   = null;   // SESSIONS_PER_USER
  public String readsSess    = null;   // LOGICAL_READS_PER_SESSION
  public String readsCall    = null;   // LOGICAL_READS_PER_CALL
  public String privateSGA   = null;   // PRIVATE_SGA, in KB
  public String compLimit    = null;   // COMPOSITE_LIMIT

  // password limits
  public String expireDays   = null;   // PASSWORD_LIFE_TIME
  public String lockDays     = null;   // PASSWORD_GRACE_TIME
  public String numPasswords = null;   // PASSWORD_REUSE_MAX
  public String keepDays     = null;   // PASSWORD_REUSE_TIME
  public String lockFor      = null;   // PASSWORD_LOCK_TIME
  public String lockAfter    = null;   // FAILED_LOGIN_ATTEMPTS
  public String complFunct   = null;   // PASSWORD_VERIFY_FUNCTION, "NULL" for none

  public boolean expireChkbox  = false;
  public boolean historyChkbox = false;
  public boolean enforceChkbox = false;
  public boolean lockChkbox    = false;

  public ProfileLimitsAttributes()
  {
    super();
  }

  /**
   * All fields are Strings or booleans, so the shallow copy is a complete copy.
   */
  public Object clone()
  {
    return super.clone();
  }
}
