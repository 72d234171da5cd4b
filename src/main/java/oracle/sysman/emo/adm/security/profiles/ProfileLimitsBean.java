/*
 * Exposes the resource and password limits of a database profile as string and boolean form
 * properties. The values are not stored in this bean: they live in a ProfileLimitsAttributes
 * object held inside the parent ProfileBean's current and original attribute sets, so
 * setCurrentAndOriginal must run before any accessor. Each string limit has a getter that reports
 * an unset value as "DEFAULT", a setter, and a fixed choice list that drops "DEFAULT" when the
 * parent profile is itself named DEFAULT. Validation first delegates to the parent, then checks
 * limit values with isValidValue and records failures in a hashtable keyed by field name. SQL
 * generation and initialization go to shared helper instances, and the initializer is chosen by
 * the parent's initialization type.
 */
package oracle.sysman.emo.adm.security.profiles;

import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.ProfileMsg;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;

/**
 * This bean represents a profile limits in a dbadmin model.
 **/
public class ProfileLimitsBean extends ComponentDBObject
{
  /**
   * Cached generator, filled lazily by getSQLGenerator on first use so that later calls return the
   * same instance.
   */
  private ProfileLimitsSQLGenerator m_profileLimitsSQLGenerator;

  /**
   * Leaves the generator unset here; getSQLGenerator obtains it on demand.
   */
  public ProfileLimitsBean() {
    m_profileLimitsSQLGenerator = null;
  }

  /**
   *  Returns the SQL builder for this administrative object.
   */
  public EMObjectSQLGenerator getSQLGenerator()
  {
     String dbVersion = null;

     // Only the first call fetches the shared instance; every later call reuses the cached
     // reference.
     if( m_profileLimitsSQLGenerator == null )
       m_profileLimitsSQLGenerator =  ProfileLimitsSQLGenerator.getInstance();

     return m_profileLimitsSQLGenerator;
  }

  /**
   *  Returns the initializer for this administrative object.
   */
  public EMObjectInitializer getInitializer()
  {
    // The cast assumes the parent admin object is a ProfileBean. A parent of any other type throws
    // ClassCastException here, as it does in every method below that reads the parent.
    ProfileBean profileBean = (ProfileBean)getParentAdminObject();
    int iniType = profileBean.getInitializationType();

     // A database initializer is returned only when the parent's initialization type is 0. Any
     // other type makes this method return null, so callers must handle a missing initializer.
     if ( iniType == 0 )
     {
      return DBProfileLimitsInitializer.getInstance();
    }

    return null;
  }

  /**
   *  Returns the XmlInitializer for this administrative object.
   */
  public EMObjectXmlInitializer getXmlInitializer()
  {
    return DBProfileLimitsXmlInitializer.instance();
  }

  //////////////////////////////////////////////////////////////////////////
  /////////////////////////////  PROPERTY  ACCESSORS  //////////////////////
  //////////////////////////////////////////////////////////////////////////

  public String getProfileName()
  {
    //Name
    ProfileBean profileBean = (ProfileBean)getParentAdminObject();
    // The name is read from the parent profile, so this bean and the parent always report the same
    // name, passed through prepForDisplay on the way out.
    return BeanUtils.prepForDisplay(profileBean.getName());
  }

  /**
   * Renames the parent profile rather than this bean. The value is stored in its SQL-prepared
   * form, and getProfileName later reads it back through prepForDisplay.
   */
  public void   setProfileName( String profileName )
  {
    //Name
    ProfileBean profileBean = (ProfileBean)getParentAdminObject();
    profileBean.setName(BeanUtils.prepForSQL(profileName));
  }

  

  
  /**
   * Choice list for an ordinary profile, with "DEFAULT" first; the getters and setDefaults rely on
   * index 0 being "DEFAULT". The paired Def list omits "DEFAULT" and is offered when the profile
   * itself is named DEFAULT.
   */
  private static final String[] cpuSessChoices = {"DEFAULT", "UNLIMITED", "1000", "6000", "36000"};

   private static final String[] cpuSessChoicesDef = {"UNLIMITED", "1000", "6000", "36000"};

  /**
   * An unset (null) limit is reported as "DEFAULT", the first choice, so the form never shows an
   * empty value. Setting null later reads back as "DEFAULT" again.
   */
  public  String   getCpuSess()
  {
     if( ((ProfileLimitsAttributes)getCurrentAttributes()).cpuSess == null)
          return cpuSessChoices[0];

     return ((ProfileLimitsAttributes)getCurrentAttributes()).cpuSess;
  }

  /**
   * The profile name is compared exactly, with case, after display preparation. For example, a
   * profile named "DEFAULT" gets the four-entry list starting with "UNLIMITED", while any other
   * name gets the five-entry list starting with "DEFAULT".
   */
  public  String[]   getCpuSessChoices()
  {
     if( (getProfileName() != null) && (getProfileName()).equals("DEFAULT") )
          return cpuSessChoicesDef;

     return cpuSessChoices;
  }

  /**
   * Stores the raw string without checking it against the choice list; values are checked only
   * during validation.
   */
  public void    setCpuSess(String string)
  {
    ((ProfileLimitsAttributes)getCurrentAttributes()).cpuSess = string;
  }

  /**
   * Same layout as the session CPU lists: index 0 is "DEFAULT" in the ordinary list, and the Def
   * list omits it.
   */
  private static final String[] cpuCallChoices = {"DEFAULT", "UNLIMITED", "1000", "6000", "36000"};
  private static final String[] cpuCallChoicesDef = {"UNLIMITED", "1000", "6000", "36000"};

  public  String   getCpuCall()
  {
     if( ((ProfileLimitsAttributes)getCurrentAttributes()).cpuCall == null)
          return cpuCallChoices[0];

     return ((ProfileLimitsAttributes)getCurrentAttributes()).cpuCall;
  }

  public  String[]   getCpuCallChoices()
  {
     if( (getProfileName() != null) && (getProfileName()).equals("DEFAULT") )
          return cpuCallChoicesDef;

     return cpuCallChoices;
  }

  public void    setCpuCall(String string)
  {
    ((ProfileLimitsAttributes)getCurrentAttributes()).cpuCall = string;
  }

  /**
   * Connect time choices; getConnectTime and getConnectTimeChoices follow the same
   * null-to-"DEFAULT" and profile-name rules as the CPU limits.
   */
  private static final String[] connectTimeChoices = {"DEFAULT", "UNLIMITED", "30", "60", "120"};
  private static final String[] connectTimeChoicesDef = {"UNLIMITED", "30", "60", "120"};

  public  String   getConnectTime()
  {
     if( ((ProfileLimitsAttributes)getCurrentAttributes()).connectTime == null)
        return connectTimeChoices[0];

     return ((ProfileLimitsAttributes)getCurrentAttributes()).connectTime;
  }

  public  String[]   getConnectTimeChoices()
  {
     if( (getProfileName() != null) && (getProfileName()).equals("DEFAULT") )
          return connectTimeChoicesDef;

     return connectTimeChoices;
  }

  public void    setConnectTime(String string)
  {
    ((ProfileLimitsAttributes)getCurrentAttributes()).connectTime = string;
  }

  /**
   * Idle time choices, with the same DEFAULT and non-DEFAULT profile split as the other limits.
   */
  private static final String[] idleTimeChoices = {"DEFAULT", "UNLIMITED", "1", "15", "60"};
  private static final String[] idleTimeChoicesDef = {"UNLIMITED", "1", "15", "60"};

  public  String   getIdleTime()
  {
     if( ((ProfileLimitsAttributes)getCurrentAttributes()).idleTime == null)
          return idleTimeChoices[0];

     return ((ProfileLimitsAttributes)getCurrentAttributes()).idleTime;
  }

  public  String[]   getIdleTimeChoices()
  {
     if( (getProfileName() != null) && (getProfileName()).equals("DEFAULT") )
          return idleTimeChoicesDef;

     return idleTimeChoices;
  }

  public void    setIdleTime(String string)
  {
    ((ProfileLimitsAttributes)getCurrentAttributes()).idleTime = string;
  }

  /**
   * Concurrent session choices; the Def list is the ordinary list with its first entry removed.
   */
  private static final String[] concurSessChoices = {"DEFAULT", "UNLIMITED", "1", "2", "10"};
  private static final String[] concurSessChoicesDef = {"UNLIMITED", "1", "2", "10"};

  public  String   getConcurSess()
  {
     if( ((ProfileLimitsAttributes)getCurrentAttributes()).concurSess == null)
          return concurSessChoices[0];

     return ((ProfileLimitsAttributes)getCurrentAttributes()).concurSess;
  }

  public  String[]   getConcurSessChoices()
  {
     if( (getProfileName() != null) && (getProfileName()).equals("DEFAULT") )
          return concurSessChoicesDef;

     return concurSessChoices;
  }

  public void    setConcurSess(String string)
  {
    ((ProfileLimitsAttributes)getCurrentAttributes()).concurSess = string;
  }

  /**
   * Per-session read choices, shared in shape with the per-call read choices below.
   */
  private static final String[] readsSessChoices = {"DEFAULT", "UNLIMITED", "1000", "5000", "10000"};
  private static final String[] readsSessChoicesDef = {"UNLIMITED", "1000", "5000", "10000"};

  public  String   getReadsSess()
  {
     if( ((ProfileLimitsAttributes)getCurrentAttributes()).readsSess == null)
          return readsSessChoices[0];

     return ((ProfileLimitsAttributes)getCurrentAttributes()).readsSess;
  }

  public  String[]   getReadsSessChoices()
  {
     if( (getProfileName() != null) && (getProfileName()).equals("DEFAULT") )
          return readsSessChoicesDef;

     return readsSessChoices;
  }

  public void    setReadsSess(String string)
  {
    ((ProfileLimitsAttributes)getCurrentAttributes()).readsSess = string;
  }

  /**
   * Per-call read choices, with the same two-list split.
   */
  private static final String[] readsCallChoices = {"DEFAULT", "UNLIMITED", "1000", "5000", "10000"};
  private static final String[] readsCallChoicesDef = {"UNLIMITED", "1000", "5000", "10000"};

  public  String   getReadsCall()
  {
      if( ((ProfileLimitsAttributes)getCurrentAttributes()).readsCall == null)
          return readsCallChoices[0];

      return ((ProfileLimitsAttributes)getCurrentAttributes()).readsCall;
  }

  public  String[]   getReadsCallChoices()
  {
     if( (getProfileName() != null) && (getProfileName()).equals("DEFAULT") )
          return readsCallChoicesDef;

     return readsCallChoices;
  }

  public void    setReadsCall(String string)
  {
    ((ProfileLimitsAttributes)getCurrentAttributes()).readsCall = string;
  }

  /**
   * Private SGA choices, with the same null handling in the getter.
   */
  private static final String[] privateSGAChoices = {"DEFAULT", "UNLIMITED", "4", "16", "256"};
  private static final String[] privateSGAChoicesDef = {"UNLIMITED", "4", "16", "256"};

  public  String   getPrivateSGA()
  {
     if( ((ProfileLimitsAttributes)getCurrentAttributes()).privateSGA == null)
          return privateSGAChoices[0];

     return ((ProfileLimitsAttributes)getCurrentAttributes()).privateSGA;
  }

  public  String[]   getPrivateSGAChoices()
  {
     if( (getProfileName() != null) && (getProfileName()).equals("DEFAULT") )
          return privateSGAChoicesDef;

     return privateSGAChoices;
  }

  public void    setPrivateSGA(String string)
  {
    ((ProfileLimitsAttributes)getCurrentAttributes()).privateSGA = string;
  }

  /**
   * Composite limit choices; the numbers are kept as strings like every other limit, so
   * isValidValue parses them only at validation time.
   */
  private static final String[] compLimitChoices = {"DEFAULT", "UNLIMITED", "1000000", "5000000", "10000000"};
  private static final String[] compLimitChoicesDef = {"UNLIMITED", "1000000", "5000000", "10000000"};

  public  String   getCompLimit()
  {
     if( ((ProfileLimitsAttributes)getCurrentAttributes()).compLimit == null)
        return compLimitChoices[0];

     return ((ProfileLimitsAttributes)getCurrentAttributes()).compLimit;
  }

  public  String[]   getCompLimitChoices()
  {
     if( (getProfileName() != null) && (getProfileName()).equals("DEFAULT") )
          return compLimitChoicesDef;

     return compLimitChoices;
  }

  public void    setCompLimit(String string)
  {
    ((ProfileLimitsAttributes)getCurrentAttributes()).compLimit = string;
  }

   /**
    * The four checkbox flags are plain booleans on the shared attributes object. They have no
    * null-to-"DEFAULT" mapping, no choice lists, and are not touched by setDefaults or by either
    * validation path.
    */
   public  boolean   getExpireChkbox()
  {
     return ((ProfileLimitsAttributes)getCurrentAttributes()).expireChkbox;
  }

  public void    setExpireChkbox(boolean boolVal)
  {
    ((ProfileLimitsAttributes)getCurrentAttributes()).expireChkbox = boolVal;
  }

  public  boolean   getHistoryChkbox()
  {
     return ((ProfileLimitsAttributes)getCurrentAttributes()).historyChkbox;
  }

  public void    setHistoryChkbox(boolean boolVal)
  {
    ((ProfileLimitsAttributes)getCurrentAttributes()).historyChkbox = boolVal;
  }

  public  boolean   getEnforceChkbox()
  {
     return ((ProfileLimitsAttributes)getCurrentAttributes()).enforceChkbox;
  }

  public void    setEnforceChkbox(boolean boolVal)
  {
    ((ProfileLimitsAttributes)getCurrentAttributes()).enforceChkbox = boolVal;
  }

   public  boolean   getLockChkbox()
  {
     return ((ProfileLimitsAttributes)getCurrentAttributes()).lockChkbox;
  }

  public void    setLockChkbox(boolean boolVal)
  {
    ((ProfileLimitsAttributes)getCurrentAttributes()).lockChkbox = boolVal;
  }

  /**
   * Unlike most pairs, the Def list here is not just the ordinary list without "DEFAULT": it adds
   * "180", giving five entries against the ordinary list's five.
   */
  private static final String[] expireDaysChoices = {"DEFAULT", "UNLIMITED", "30", "60", "120"};
  private static final String[] expireDaysChoicesDef = {"UNLIMITED", "30", "60", "120", "180"};

  public  String   getExpireDays()
  {
     if( ((ProfileLimitsAttributes)getCurrentAttributes()).expireDays == null)
          return expireDaysChoices[0];

     return ((ProfileLimitsAttributes)getCurrentAttributes()).expireDays;
  }

  public  String[]   getExpireDaysChoices()
  {
     if( (getProfileName() != null) && (getProfileName()).equals("DEFAULT") )
          return expireDaysChoicesDef;

     return expireDaysChoices;
  }

  public void    setExpireDays(String string)
  {
    ((ProfileLimitsAttributes)getCurrentAttributes()).expireDays = string;
  }

  /**
   * The Def list adds "7" after "UNLIMITED", so the DEFAULT profile is offered a value the
   * ordinary list does not have.
   */
  private static final String[] lockDaysChoices = {"DEFAULT", "UNLIMITED", "30", "60", "120"};
  private static final String[] lockDaysChoicesDef = {"UNLIMITED", "7", "30", "60", "120"};

  public  String   getLockDays()
  {
     if( ((ProfileLimitsAttributes)getCurrentAttributes()).lockDays == null)
          return lockDaysChoices[0];

     return ((ProfileLimitsAttributes)getCurrentAttributes()).lockDays;
  }

  public  String[]   getLockDaysChoices()
  {
     if( (getProfileName() != null) && (getProfileName()).equals("DEFAULT") )
          return lockDaysChoicesDef;

     return lockDaysChoices;
  }

  public void    setLockDays(String string)
  {
    ((ProfileLimitsAttributes)getCurrentAttributes()).lockDays = string;
  }

  /**
   * Password reuse count choices; validatePasswordPage compares this value with keepDays.
   */
  private static final String[] numPasswordsChoices = {"DEFAULT", "UNLIMITED", "1", "2", "10"};
  private static final String[] numPasswordsChoicesDef = {"UNLIMITED", "1", "2", "10"};

  public  String   getNumPasswords()
  {
    // As with the other getters, null becomes "DEFAULT". This is why validatePasswordPage's null
    // test on getNumPasswords always passes.
    if( ((ProfileLimitsAttributes)getCurrentAttributes()).numPasswords == null)
          return numPasswordsChoices[0];

     return ((ProfileLimitsAttributes)getCurrentAttributes()).numPasswords;
  }

  public  String[]   getNumPasswordsChoices()
  {
     if( (getProfileName() != null) && (getProfileName()).equals("DEFAULT") )
          return numPasswordsChoicesDef;

     return numPasswordsChoices;
  }

  public void    setNumPasswords(String string)
  {
    ((ProfileLimitsAttributes)getCurrentAttributes()).numPasswords = string;
  }

  /**
   * Password reuse time choices; their interplay with numPasswords is checked in
   * validatePasswordPage.
   */
  private static final String[] keepDaysChoices = {"DEFAULT", "UNLIMITED", "30", "60", "120"};
  private static final String[] keepDaysChoicesDef = {"UNLIMITED", "30", "60", "120"};

  public  String   getKeepDays()
  {
     if( ((ProfileLimitsAttributes)getCurrentAttributes()).keepDays == null)
          return keepDaysChoices[0];

     return ((ProfileLimitsAttributes)getCurrentAttributes()).keepDays;
  }

  public  String[]   getKeepDaysChoices()
  {
     if( (getProfileName() != null) && (getProfileName()).equals("DEFAULT") )
          return keepDaysChoicesDef;

     return keepDaysChoices;
  }

  public void    setKeepDays(String string)
  {
    ((ProfileLimitsAttributes)getCurrentAttributes()).keepDays = string;
  }

  /**
   * The complexity function offers only "DEFAULT" and "NULL", and the DEFAULT profile sees only
   * "NULL". Neither validation path checks this field.
   */
  private static final String[] complFunctChoices = {"DEFAULT", "NULL"};
  private static final String[] complFunctChoicesDef = {"NULL"};

  public  String   getComplFunct()
  {
     if( ((ProfileLimitsAttributes)getCurrentAttributes()).complFunct == null)
          return complFunctChoices[0];

     return ((ProfileLimitsAttributes)getCurrentAttributes()).complFunct;
  }

  public  String[]   getComplFunctChoices()
  {
     if( (getProfileName() != null) && (getProfileName()).equals("DEFAULT") )
          return complFunctChoicesDef;

     return complFunctChoices;
  }

  public void    setComplFunct(String string)
  {
    ((ProfileLimitsAttributes)getCurrentAttributes()).complFunct = string;
  }

  /**
   * Choices for the failed-attempt count before locking, with the usual two-list split.
   */
  private static final String[] lockAfterChoices = {"DEFAULT", "UNLIMITED", "3", "6", "10"};
  private static final String[] lockAfterChoicesDef = {"UNLIMITED", "3", "6", "10"};

  public  String   getLockAfter()
  {
    if( ((ProfileLimitsAttributes)getCurrentAttributes()).lockAfter == null)
          return lockAfterChoices[0];

     return ((ProfileLimitsAttributes)getCurrentAttributes()).lockAfter;
  }

  public  String[]   getLockAfterChoices()
  {
     if( (getProfileName() != null) && (getProfileName()).equals("DEFAULT") )
          return lockAfterChoicesDef;

     return lockAfterChoices;
  }

  public void    setLockAfter(String string)
  {
    ((ProfileLimitsAttributes)getCurrentAttributes()).lockAfter = string;
  }

  /**
   * The Def list adds "1", so the DEFAULT profile is offered one more value than an ordinary
   * profile.
   */
  private static final String[] lockForChoices = {"DEFAULT", "UNLIMITED", "5", "10", "20"};
  private static final String[] lockForChoicesDef = {"UNLIMITED", "1", "5", "10", "20"};

  public  String   getLockFor()
  {
     if( ((ProfileLimitsAttributes)getCurrentAttributes()).lockFor == null)
       return lockForChoices[0];

     return ((ProfileLimitsAttributes)getCurrentAttributes()).lockFor;
  }

  public  String[]   getLockForChoices()
  {
     if( (getProfileName() != null) && (getProfileName()).equals("DEFAULT") )
          return lockForChoicesDef;

     return lockForChoices;
  }

  public void    setLockFor(String string)
  {
    ((ProfileLimitsAttributes)getCurrentAttributes()).lockFor = string;
  }

    /**
   * Sets every limit to the first entry of its choices.
   *
   */
  public static void setDefaults(ProfileLimitsAttributes profileLimitsAttributes)
  {
      // Every index 0 used here is "DEFAULT", so each of the sixteen string limits is set to
      // "DEFAULT"; the four checkbox flags keep their current values. This method is static and
      // writes to the object it is given, not to this bean's attributes.
      profileLimitsAttributes.cpuSess = cpuSessChoices[0];
      profileLimitsAttributes.cpuCall = cpuCallChoices[0];
      profileLimitsAttributes.connectTime = connectTimeChoices[0];
      profileLimitsAttributes.idleTime = idleTimeChoices[0];
      profileLimitsAttributes.concurSess = concurSessChoices[0];
      profileLimitsAttributes.readsSess = readsSessChoices[0];
      profileLimitsAttributes.readsCall = readsCallChoices[0];
      profileLimitsAttributes.privateSGA = privateSGAChoices[0];
      profileLimitsAttributes.compLimit = compLimitChoices[0];
      profileLimitsAttributes.expireDays = expireDaysChoices[0];
      profileLimitsAttributes.lockDays = lockDaysChoices[0];
      profileLimitsAttributes.numPasswords = numPasswordsChoices[0];
      profileLimitsAttributes.keepDays = keepDaysChoices[0];
      profileLimitsAttributes.complFunct = complFunctChoices[0];
      profileLimitsAttributes.lockAfter = lockAfterChoices[0];
      profileLimitsAttributes.lockFor = lockForChoices[0];
  }  


  //////////////////////////////////////////////////////////////////////////
  ////////////  ATTRIBUTE  AND  OPERATION MANAGEMENT  //////////////////////
  //////////////////////////////////////////////////////////////////////////

  /**
   * Uses Attributes recognized by this object. These are a subset
   * of all Attributes for the ProfileBean Dbadmin model.
   *
   */
  protected void setCurrentAndOriginal()
  {
    // Initialize the limits attributes in the profile attributes
    ProfileBean profileBean = (ProfileBean) getParentAdminObject();
    // Reaches into the parent's attribute set, because this bean keeps no attributes of its own.
    ProfileAttributes current = (ProfileAttributes) profileBean.getCurrentAttributes();

    // A limits object is created only when absent, so limits already loaded or edited are kept.
    // Without this step every accessor below would dereference null.
    if( current.m_profileLimitsAttributes == null )
    {
      current.m_profileLimitsAttributes = new ProfileLimitsAttributes();
    }

    // The original set gets the same treatment, so validateEditingLimits can compare current
    // against original.
    ProfileAttributes original = (ProfileAttributes) profileBean.getOriginalAttributes();

    if( original.m_profileLimitsAttributes == null )
    {
      original.m_profileLimitsAttributes = new ProfileLimitsAttributes();
    }
  }

  /**
   * Uses current Attributes recognized by this object. These are a subset
   * of all ObjectAttributes for the ProfileBean Dbadmin model.
   *
   * <p>@See ComponentDBObject#getCurrentAttributes()
   */
  public ComponentAttributes getCurrentAttributes()
  {
    ProfileBean profileBean = (ProfileBean) getParentAdminObject();
    // Returns the limits object nested in the parent's current attributes. It is null until
    // setCurrentAndOriginal or setCurrentAttributes has filled it, and the property accessors read
    // fields on it directly.
    return ( (ProfileAttributes)profileBean.getCurrentAttributes() ).m_profileLimitsAttributes;
  }

  /**
   * Uses original Attributes recognized by this object. These are a subset
   * of all ObjectAttributes for the ProfileBean Dbadmin model.
   *
   * <p>@See ComponentDBObject#getOriginalAttributes()
   */
  public ComponentAttributes getOriginalAttributes()
  {
    ProfileBean profileBean = (ProfileBean) getParentAdminObject();
    // Returns the limits object nested in the parent's original attributes, used as the baseline
    // by validateEditingLimits.
    return ( (ProfileAttributes)profileBean.getOriginalAttributes() ).m_profileLimitsAttributes;
  }

  /**
   * Use to set current Attributes recognized by this object. These are a subset
   * of all ObjectAttributes for the ProfileBean Dbadmin model.
   *
   * <p>@See ComponentDBObject#setCurrentAttributes()
   */
  public void setCurrentAttributes(ComponentAttributes obj)
  {
    // Replaces the nested limits object in the parent's current set. The cast throws
    // ClassCastException when the argument is not a ProfileLimitsAttributes.
    ProfileBean profileBean = (ProfileBean) getParentAdminObject();
    ( (ProfileAttributes)profileBean.getCurrentAttributes() ).m_profileLimitsAttributes = (ProfileLimitsAttributes)obj;
  }

  /**
   * Use to set original Attributes recognized by this object. These are a subset
   * of all ObjectAttributes for the ProfileBean Dbadmin model.
   *
   * <p>@See ComponentDBObject#setOriginalAttributes()
   */
  public void setOriginalAttributes(ComponentAttributes obj)
  {
    // Replaces the nested limits object in the parent's original set, with the same cast rule as
    // setCurrentAttributes.
    ProfileBean profileBean = (ProfileBean) getParentAdminObject();
    ( (ProfileAttributes)profileBean.getOriginalAttributes() ).m_profileLimitsAttributes = (ProfileLimitsAttributes)obj;
  }

  //////////////////////////////////////////////////////////////////////////
  /////////  VALIDATION  AND  SQL  EXECUTION  MANAGEMENT  //////////////////
  //////////////////////////////////////////////////////////////////////////

  /**
   * Called to indicate that the object should perform validation of its attributes.
   * If any attributes are invalid, they should be put into the errors hashtable,
   * which has the attribute names as keys and the error string
   * as values.
   *
   * This validates the main profile attributes then validates the limits
   *
   * <p>@See ComponentDBObject#validate()
   */
  public void validate(Hashtable errors)
  {
    // The parent's own checks run first and share the same errors table. A limit error under a key
    // the parent already used replaces the parent's message, because Hashtable.put overwrites.
    ProfileBean profileBean = (ProfileBean)getParentAdminObject();
    profileBean.validate(errors);

    // Creation checks every set limit, and editing checks only changed limits. When the bean is
    // neither creating nor editing, only the parent's checks run.
    if( isCreating() )
    {
      validateCreationLimits(errors);
    }
    else if( isEditing() )
    {
      validateEditingLimits(errors);
    }
  }

  /***
   * This method validates the Passwords page
   *
   *
   */
  public void validatePasswordPage(Hashtable errors)
  {
     // The parent supplies the locale for the message bundle.
     ProfileBean profileBean = (ProfileBean)getParentAdminObject();
     if ( (isEditing() )
          || ( isCreating() ) )
     {
        // The getters never return null, so these null tests always pass and "DEFAULT" stands in
        // for unset values. If the reuse count is a specific value, any reuse time other than
        // UNLIMITED is flagged, including "DEFAULT". For example, numPasswords "2" with keepDays
        // "30" puts an error under keepDays only.
        if ( (getNumPasswords() != null) &&
           (!getNumPasswords().equalsIgnoreCase("DEFAULT")) &&
           (!getNumPasswords().equalsIgnoreCase("UNLIMITED")) &&
           (! getKeepDays().equalsIgnoreCase("UNLIMITED")) )
        {
           // The bundle is loaded only when an error is recorded, using the parent's locale.
           ResourceBundle rb = ResourceBundle.getBundle( ProfileMsg.class.getName(),
                                          profileBean.getLocale() );
           String error = rb.getString("PASSWORD_REUSE_TIME_NOT_UNLIMITED_ERROR");
           // The key matches the attribute field name, which ties the message to the keepDays
           // input.
           errors.put("keepDays", error );
        }
        else if ( (getKeepDays() != null) &&
           (!getKeepDays().equalsIgnoreCase("DEFAULT")) &&
           (!getKeepDays().equalsIgnoreCase("UNLIMITED")) &&
           (! getNumPasswords().equalsIgnoreCase("UNLIMITED")) )
        {
           ResourceBundle rb = ResourceBundle.getBundle( ProfileMsg.class.getName(),
                                          profileBean.getLocale() );
           String error = rb.getString("PASSWORD_REUSE_MAX_NOT_UNLIMITED_ERROR");
           errors.put("numPasswords", error );
        }
     }
  }
  /**
   * Called to indicate that the object should perform validation of its attributes.
   * If any attributes are invalid, they should be put into the errors hashtable,
   * which has the attribute names as keys and the error string
   * as values.
   */
  public void validateCreationLimits(Hashtable errors)
  {
    // Every failing field gets the same localized "INVALID" text, looked up once from the
    // DBObjectMsg bundle in the parent's locale.
    ProfileBean profileBean = (ProfileBean) getParentAdminObject();
    ProfileLimitsAttributes current = (ProfileLimitsAttributes)getCurrentAttributes();

    ResourceBundle rb = ResourceBundle.getBundle( DBObjectMsg.class.getName(),
                                                    profileBean.getLocale() );
    String error = rb.getString("INVALID");

    // A null field is skipped, so limits never set pass creation validation. Each non-null limit
    // goes through isValidValue, and on failure it is keyed by its field name.
    if (current.cpuSess != null)
    {
        if( (false==(isValidValue(current.cpuSess))) )
          errors.put("cpuSess",  error);
    }
    if (current.cpuCall != null)
    {
        if( (false==(isValidValue(current.cpuCall))) )
          errors.put("cpuCall",  error);
    }
    if (current.connectTime != null)
    {
        if( (false==(isValidValue(current.connectTime))) )
          errors.put("connectTime",  error);
    }
    if (current.idleTime != null)
    {
        if( (false==(isValidValue(current.idleTime))) )
          errors.put("idleTime",  error);
    }
    if (current.concurSess != null)
    {
        if( (false==(isValidValue(current.concurSess))) )
          errors.put("concurSess",  error);
    }
    if (current.readsSess != null)
    {
        if( (false==(isValidValue(current.readsSess))) )
          errors.put("readsSess",  error);
    }
    if (current.readsCall != null)
    {
        if( (false==(isValidValue(current.readsCall))) )
          errors.put("readsCall",  error);
    }
    if (current.privateSGA != null)
    {
        if( (false==(isValidValue(current.privateSGA))) )
          errors.put("privateSGA",  error);
    }
    if (current.compLimit != null)
    {
        // For example, compLimit "abc" fails isValidValue and adds "compLimit" to the errors table
        // with the INVALID text.
        if( (false==(isValidValue(current.compLimit))) )
           errors.put("compLimit",  error);
    }
    if (current.expireDays != null)
    {
        if( (false==(isValidValue(current.expireDays))) )
           errors.put("expireDays",  error);
    }
    if (current.lockDays != null)
    {
        if( (false==(isValidValue(current.lockDays))) )
           errors.put("lockDays",  error);
    }
    if (current.numPasswords != null)
    {
        if( (false==(isValidValue(current.numPasswords))) )
           errors.put("numPasswords",  error);
    }
    if (current.keepDays != null)
    {
        if( (false==(isValidValue(current.keepDays))) )
           errors.put("keepDays",  error);
    }
    // complFunct is not validated
    if (current.lockFor != null)
    {
        // lockFor is checked before lockAfter, but the order does not matter because each writes
        // its own key.
        if( (false==(isValidValue(current.lockFor))) )
           errors.put("lockFor",  error);
    }
    if (current.lockAfter != null)
    {
        if( (false==(isValidValue(current.lockAfter))) )
           errors.put("lockAfter",  error);
    }

  }

  /**
   * Called to indicate that the object should perform validation of its attributes.
   * If any attributes are invalid, they should be put into the errors hashtable,
   * which has the attribute names as keys and the error string
   * as values.
   */
  public void validateEditingLimits(Hashtable errors)
  {
    // Both attribute sets are read. On this path the current fields must be non-null, since
    // equalsIgnoreCase is called on them directly.
    ProfileBean profileBean = (ProfileBean) getParentAdminObject();
    ProfileLimitsAttributes current = (ProfileLimitsAttributes)getCurrentAttributes();
    ProfileLimitsAttributes original = (ProfileLimitsAttributes)getOriginalAttributes();

    ResourceBundle rb = ResourceBundle.getBundle( DBObjectMsg.class.getName(),
                                                    profileBean.getLocale() );
    // One shared INVALID message is used for every field, as on the creation path.
    String error = rb.getString("INVALID");

    // Only a limit whose value differs from the original, ignoring case, is validated. An
    // unchanged value passes even if it would fail isValidValue. For example, original "1000" and
    // current "1000" is skipped, while current "abc" is flagged. A null original compares as
    // different, so the current value is checked.
    if (!(current.cpuSess.equalsIgnoreCase(original.cpuSess)) )
    {
        if( (false==(isValidValue(current.cpuSess))) )
          errors.put("cpuSess",  error);
    }
    if (!(current.cpuCall.equalsIgnoreCase(original.cpuCall)) )
    {
        if( (false==(isValidValue(current.cpuCall))) )
          errors.put("cpuCall",  error);
    }
    if (!(current.connectTime.equalsIgnoreCase(original.connectTime)) )
    {
        if( (false==(isValidValue(current.connectTime))) )
          errors.put("connectTime",  error);
    }
    if (!(current.idleTime.equalsIgnoreCase(original.idleTime)) )
    {
        if( (false==(isValidValue(current.idleTime))) )
          errors.put("idleTime",  error);
    }
    if (!(current.concurSess.equalsIgnoreCase(original.concurSess)) )
    {
        if( (false==(isValidValue(current.concurSess))) )
          errors.put("concurSess",  error);
    }
    if (!(current.readsSess.equalsIgnoreCase(original.readsSess)) )
    {
        if( (false==(isValidValue(current.readsSess))) )
          errors.put("readsSess",  error);
    }
    if (!(current.readsCall.equalsIgnoreCase(original.readsCall)) )
    {
        if( (false==(isValidValue(current.readsCall))) )
          errors.put("readsCall",  error);
    }
    if (!(current.privateSGA.equalsIgnoreCase(original.privateSGA)) )
    {
        if( (false==(isValidValue(current.privateSGA))) )
          errors.put("privateSGA",  error);
    }
    // The same changed-only rule applies to each remaining limit, with complFunct again left out.
    if (!(current.compLimit.equalsIgnoreCase(original.compLimit)) )
    {
        if( (false==(isValidValue(current.compLimit))) )
           errors.put("compLimit",  error);
    }
    if (!(current.expireDays.equalsIgnoreCase(original.expireDays)) )
    {
        if( (false==(isValidValue(current.expireDays))) )
           errors.put("expireDays",  error);
    }
    if (!(current.lockDays.equalsIgnoreCase(original.lockDays)) )
    {
        if( (false==(isValidValue(current.lockDays))) )
           errors.put("lockDays",  error);
    }
    if (!(current.numPasswords.equalsIgnoreCase(original.numPasswords)) )
    {
        if( (false==(isValidValue(current.numPasswords))) )
           errors.put("numPasswords",  error);
    }
    if (!(current.keepDays.equalsIgnoreCase(original.keepDays)) )
    {
        if( (false==(isValidValue(current.keepDays))) )
           errors.put("keepDays",  error);
    }
    // complFunct is not validated
    if (!(current.lockFor.equalsIgnoreCase(original.lockFor)) )
    {
        if( (false==(isValidValue(current.lockFor))) )
           errors.put("lockFor",  error);
    }
    // The last limit checked; the method adds nothing when every changed value parses.
    if (!(current.lockAfter.equalsIgnoreCase(original.lockAfter)) )
    {
        if( (false==(isValidValue(current.lockAfter))) )
           errors.put("lockAfter",  error);
    }
  }

  /***
   * This method validates a limit value. "DEFAULT" and "UNLIMITED" are valid.
   * A value containing a slash ("/") is valid if both parts are numbers greater than zero;
   * any other value is valid if it is a number.
   *
   * @param sLimit - String
   */
  public boolean isValidValue(String sLimit)
  {
    // The flag starts false and is set true only on an accepted path. Both exception handlers also
    // leave it false. The argument must be non-null, which is why both callers screen for null or
    // compare first.
    boolean bReturnedValue = false;
    String[] temps = null;

    // The keywords are accepted in any case, so "unlimited" and "Default" are valid.
    if ((sLimit.equalsIgnoreCase("DEFAULT")) ||
        (sLimit.equalsIgnoreCase("UNLIMITED")))
    {
        bReturnedValue = true;
    }
    else
    {
        // The fraction form is taken only when a slash appears after the first character. A
        // leading slash, as in "/5", falls to the plain-number branch, where parsing fails and the
        // value is rejected.
        if( sLimit.indexOf("/") > 0 )
        {
          // There are exactly two slots, so a value with more than two parts overflows the array.
          // For example, "1/2/3" throws at index 2 and is caught below as invalid.
          double[] tempd = new double[2];
          try
          {
            String delimiter = "/";
             // String.split drops trailing empty parts, so "10/" yields one element. tempd[1] then
             // stays 0.0 and fails the positivity test without any exception.
             temps = sLimit.split(delimiter);
             for (int i=0; i < temps.length; i++ )
             {
               // A non-numeric part such as "a/2" throws NumberFormatException, which the handler
               // below turns into false.
               tempd[i] = Double.parseDouble(temps[i]); // NumberFormatException
             }
             // Both parts must be strictly positive. "3/4" is accepted, while "0/5" or "3/-1"
             // leave the flag false without an exception.
             if ((tempd[0] > 0.0) && (tempd[1] > 0.0))
             {
                double val = tempd[0] / tempd[1];
                bReturnedValue = true;
             }
          }

          catch ( NumberFormatException e )
          {
            bReturnedValue = false;
          }
          catch ( ArrayIndexOutOfBoundsException e3 )
          {
              bReturnedValue = false;
          }
        }
        else
        {
          // Any text Double.parseDouble accepts passes here. This branch has no sign or range
          // check, so "0" and "-5" are accepted as readily as "1000".
          try
          {
              Double.parseDouble(sLimit);
              bReturnedValue = true;
          }
          catch ( NumberFormatException e )
          {
            bReturnedValue = false;
          }
        }
    }
    // Returns true only for the keywords, a parseable plain number, or two strictly positive parts
    // around a single slash.
    return bReturnedValue;
  }
}
