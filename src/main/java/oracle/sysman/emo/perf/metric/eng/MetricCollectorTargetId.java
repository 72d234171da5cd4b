package oracle.sysman.emo.perf.metric.eng;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;

public class MetricCollectorTargetId
{
  private String m_name;
  private String m_type;
  private String[] m_creds;
  private boolean m_ignoreCred;
  private String m_parentName;
  private String m_parentType;
  private String m_supportedTargetType;
  private EMCredential m_EMCredential;

  public static final String ORACLE_MGMTDB_JDBC_USER_PROP = "user";
  public static final String ORACLE_MGMTDB_JDBC_PASSWORD_PROP = "password";
  public static final String MDMT_CREDS_TYPE = "MGMTDBCreds";
  
  /**
   * Constructor
   * @param name  target name
   * @param type  target type
   * @param creds String array of creds
   */
  public MetricCollectorTargetId( String name, String type, String[] creds)
  {
    this( name, type, creds, true, null, null );
  }

  /**
   *
   * @param name                 target name
   * @param type                 target type
   * @param creds                String array of creds
   * @param ignoreCred           ignore creds or not
   */
  public MetricCollectorTargetId( String name, String type, String[] creds, boolean ignoreCred)
  {
    this(name, type, creds, ignoreCred, null, null);
  }

  //for MGMT_DB
  public MetricCollectorTargetId( String name, String type, boolean ignoreCred, 
                                  String supportedTgtType, EMCredential emCreds)
  {
    this(name, type, null, ignoreCred, null, null, supportedTgtType, emCreds ); 
  }
  
  /**
   *
   * @param name                 target name
   * @param type                 target type
   * @param creds                String array of creds
   * @param ignoreCred           ignore creds or not
   * @param parentName           parent target name
   * @param parentType           parent target type
   */
  public MetricCollectorTargetId( String name, String type, String[] creds, boolean ignoreCred,
                                  String parentName, String parentType )
  {
    this( name, type, creds, ignoreCred, parentName, parentType, null, null );
  }


  /**
   * 
   * @param name target name
   * @param type target type
   * @param creds creds for a given target
   * @param ignoreCred ignore creds or not
   * @param parentName parent target name
   * @param parentType parent target type (rac_database in case of a PDB)
   * @param supportedTarget supported target type belonging to this target
   * @param emCreds EMCredential object
   */
  public MetricCollectorTargetId( String name, String type, String[] creds, boolean ignoreCred, String parentName,
      String parentType, String supportedTarget, EMCredential emCreds) {
    m_name = name;
    m_type = type;
    m_creds = creds;
    m_ignoreCred = ignoreCred;
    m_parentName = parentName;
    m_parentType = parentType;
    m_supportedTargetType = supportedTarget;
    m_EMCredential = emCreds;
  }

  /**
   * A very simple overload of the similar method in Object.
   * @param id         MetricCollectorTargetId object to be compared with
   * @return           true if name, type and creds match
   * @deprecated
   */
  @Deprecated
  public boolean equals( MetricCollectorTargetId id )
  {
    // Name and type are compared case-insensitively, unlike getCachedObjectKey, which concatenates
    // them as given.
    if( (id.getType().toUpperCase().compareTo(m_type.toUpperCase()) == 0) &&
        (id.getName().toUpperCase().compareTo(m_name.toUpperCase()) == 0) )
      return credentialsEqual( id );
    else
      return false;
  }

  private boolean credentialsEqual(MetricCollectorTargetId id) {
    // Only this object's flag is consulted, so a.equals(b) and b.equals(a) can differ.
    if( m_ignoreCred == true )
      return true;
    
    EMCredential emCreds = this.getEMCredential();
    // When this id has an EMCredential, the String array creds are not compared at all; any
    // missing attribute or a null EMCredential on the other id ends in an exception and yields
    // false.
    if(emCreds != null) {
      try {
        Object dbUserName = emCreds.getAttributeValue("DBUserName");
        Object dbPswd = emCreds.getAttributeValue("DBPassword");
        Object dbRole = emCreds.getAttributeValue("DBRole");
        if( dbUserName.equals(id.getEMCredential().getAttributeValue("DBUserName")) &&
            dbPswd.equals(id.getEMCredential().getAttributeValue("DBPassword")) &&
            dbRole.equals(id.getEMCredential().getAttributeValue("DBRole")) ) { 
             return true; 
        }
        return false;
      }catch(Exception ex) { return false; }
    }
    
    if ((getCreds() == null) && (id.getCreds() == null))
    {
      return true;                  // no creds provided so they are equal
    }
    else if ((getCreds() == null) || (id.getCreds() == null))
    {
      return false;                 // only one side has creds
    }
    else if (getCreds().length != id.getCreds().length)
    {
      return false;
    }
    else
    {
      for (int i=0;i<getCreds().length;i++)
      {
        // Each credential is compared case-insensitively, including the password slot; a null
        // element throws NullPointerException.
        if (getCreds()[i].toUpperCase().compareTo(id.getCreds()[i].toUpperCase()) != 0)
        {
          return false;
        }
      }
    }
    return true;
  }  
  
  /**
   * Returns target name
   * @return instance of target name
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * Returns target type
   * @return  instance of target type
   */
  public String getType()
  {
    return m_type;
  }

  /**
   * Returns parent target name
   * @return  instance of parent target name
   */
  public String getParentName()
  {
    return m_parentName;
  }

  /**
   * Returns parent target type
   * @return  instance of parent target type
   */
  public String getParentType()
  {
    return m_parentType;
  }
 
  /**
   *  Returns Supported Target type
   * @return - returns supported target type
   */
  public String getSupportedTargetType() {
     return m_supportedTargetType;
  }
  
  public EMCredential getEMCredential() {
    return m_EMCredential;
  }
  /**
   * Returns String array of creds
   * @return  instance of String array of creds
   */
  public String[] getCreds()
  {
    return m_creds;
  }


  /**
   * Method for retreving cached object
   * key in hashtable
   * @return the key string identifying this target in the cache
   */
  public String getCachedObjectKey()
  {
    // The key drives cache sharing: ids producing equal strings share one target, e.g.
    // "...MetricCollectorTargetId.db1.oracle_database" for name db1 and type oracle_database with
    // creds ignored.
    String key = getClass().getName() + "." + m_name + "." + m_type;
    if( m_parentName != null )
      key = key + "." + m_parentName + "." + m_parentType;

    if(m_supportedTargetType != null)
      key = key + "." + m_supportedTargetType;

    if( m_creds != null )
    {
      // With ignoreCred set, creds never split the cache, so callers with different creds share
      // one target.
      if( m_ignoreCred == false)
      {
        for( int i = 0; i < m_creds.length; i++)
        {
          if( m_creds[i] != null )
            key = key + "." + m_creds[i].length() + ":" + m_creds[i];
        }
      }
    }

    if(m_EMCredential != null) {
      String sCredType = m_EMCredential.getCredTypeName();
      // Only MGMTDB credentials add user and password to the key; other credential types leave the
      // key unchanged, so targets using them are shared.
      if(MDMT_CREDS_TYPE.equals(sCredType)) {
        
        Object sUser;
        try {
          sUser = m_EMCredential.getAttributeValue(ORACLE_MGMTDB_JDBC_USER_PROP);
          key = key + "." + String.valueOf(sUser).length() + ":" + sUser;
          sUser = m_EMCredential.getAttributeValue(ORACLE_MGMTDB_JDBC_PASSWORD_PROP);
          key = key + sUser;
        } catch (EMCredentialException e) {}
        
      }
    }
    return key;
  }

}
