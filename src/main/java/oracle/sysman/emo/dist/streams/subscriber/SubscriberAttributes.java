package oracle.sysman.emo.dist.streams.subscriber;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.Attributes;

public class SubscriberAttributes extends Attributes
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  private String address = null;
  private String dbLink = null;
  private String rule = null;
  private String transformation = null;
  private boolean isCompatibleWith80 = false;
  private String qName = null;
  private String qTableName = null;
  private String qSchema = null;
  /**
   * The field initializer reads LOCAL_DB although it is declared later; this works because it is a
   * compile-time constant, so the default is 0.
   */
  private int dbLocation = LOCAL_DB;

  private static final int LOCAL_DB = 0;
  private static final int REMOTE_DB = 1;

  private String userName = null;
  private String localDBLink = null;
  private boolean isSecureQueueTable = false;

  /**
   * Gets the current value of the Address field of a Subscriber.
   *
   * @return String representing the address
   */
  public String getAddress()
  {
    return address;
  }

  /**
   * Sets the current value of the Address field of a Subscriber.
   *
   * @param address String representing the address
   */
  public void setAddress(String address)
  {
    this.address = address;
  }

  /**
   * Gets the current value of the database link of a Subscriber.
   *
   * @return String representing the database link
   */
  public String getDbLink()
  {
    return dbLink;
  }

  /**
   * Sets the current value of the database link of a Subscriber.
   *
   * @param dbLink String representing the database link
   */
  public void setDbLink(String dbLink)
  {
    this.dbLink = dbLink;
  }

  /**
   * Gets the current value of the rule of a Subscriber.
   *
   * @return String representing the rule
   */
  public String getRule()
  {
    return rule;
  }

  /**
   * Sets the current value of the rule of a Subscriber.
   *
   * @param rule String representing the rule
   */
  public void setRule(String rule)
  {
    this.rule = rule;
  }

  /**
   * Gets the current value of the transformation of a Subscriber.
   *
   * @return String representing the transformation
   */
  public String getTransformation()
  {
    return transformation;
  }

  /**
   * Sets the current value of the transformation of a Subscriber.
   *
   * @param transformation String representing the transformation
   */
  public void setTransformation(String transformation)
  {
    this.transformation = transformation;
  }

  /**
   * Sets the flag to indicate whether subscriber is compatible with 8.0
   *
   * @param is80Compatible "true" if compatible; null or empty leaves the flag unchanged
   */
  public void setIsCompatibleWith80(String is80Compatible)
  {
    if(s_log.isDebugEnabled())
      s_log.debug("SubscriberAttributes.setIsCompatibleWith80 IN: " + is80Compatible);

    // A null or blank value leaves the flag as it was; any other text except exactly "true" sets
    // it to false, so "TRUE" or " true " give false.
    if(is80Compatible != null && !is80Compatible.trim().equals(""))
    {
      if(is80Compatible.equals("true"))
      {
        this.isCompatibleWith80 = true;
      }
      else
      {
        this.isCompatibleWith80 = false;
      }
    }
    if(s_log.isDebugEnabled())
      s_log.debug("SubscriberAttributes.setIsCompatibleWith80 OUT: " + this.isCompatibleWith80);
  }

  /**
   * Returns the flag indicating whether subscriber is compatible with 8.0
   *
   * @return boolean
   */
  public boolean isCompatibleWith80()
  {
    return isCompatibleWith80;
  }

  /**
   * Sets the name of the subscriber.
   *
   * @param name
   */
  public void setName(String name)
  {
    // Names are stored in SQL form and returned in display form, so a value read back may differ
    // from the one set.
    this.name = BeanUtils.prepForSQL(name);
  }

  /**
   * Returns the name of subscriber.
   *
   * @return name of subscriber.
   */
  public String getName()
  {
    return BeanUtils.prepForDisplay(name);
  }

  /**
   * Writes the same field as setName, so the two setters overwrite each other.
   */
  public void setSubscriberName(String name)
  {
    this.name = BeanUtils.prepForSQL(name);
  }

  public String getSubscriberName()
  {
    return BeanUtils.prepForDisplay(name);
  }

  /**
   * Returns if no database link is set.
   *
   * @return true if database is local.
   */
  public boolean isLocalDB()
  {
    String thisDbLink = getDbLink();
    if(s_log.isDebugEnabled())
      s_log.debug("SubscriberAttributes.isLocalDB In " + thisDbLink);

    // A link of only spaces counts as no link, so the database is treated as local.
    if(thisDbLink != null && !thisDbLink.trim().equals(""))
      return false;
    else
      return true;
  }

  /**
   * Returns if a database link is set.
   *
   * @return true if database is remote.
   */
  public boolean isRemoteDB()
  {
    String thisDbLink = getDbLink();
    if(s_log.isDebugEnabled())
      s_log.debug("SubscriberAttributes.isRemoteDB In " + thisDbLink);

    // The exact opposite of isLocalDB for any value of the link.
    if(thisDbLink != null && !thisDbLink.trim().equals(""))
      return true;
    else
      return false;
  }

  /**
   * Returns the location of the database where the subscriber resides.
   *
   * @return integer indicating the location of the database.
   */
  public int getDbLocation()
  {
    if(s_log.isDebugEnabled())
      s_log.debug("Inside getDbLocation");
    return dbLocation;
  }

  /**
   * Set the database Location.
   *
   * @param dbLocation int indicating the location of the database.
   */
  public void setDbLocation(int dbLocation)
  {
    this.dbLocation = dbLocation;
  }

  /**
   * Overrides equals(Object) to compare name, address, database link, rule, transformation and
   * database location by value.
   *
   * @param obj Object to be compared with.
   */
  @Override
  public boolean equals(Object obj)
  {
    if(s_log.isDebugEnabled())
      s_log.debug(" SubscriberAttributes():equals(): START ");

    // An object of any other type, and null, is not equal.
    if(obj instanceof SubscriberAttributes)
    {
      SubscriberAttributes otherAttr = (SubscriberAttributes) obj;

      // Names are compared in their display form.
      if(getName() == null)
      {
        if(otherAttr.getName() != null)
        {
          return false;
        }
      }
      else
      {
        if(!getName().equals(otherAttr.getName()))
        {
          return false;
        }
      }
      if(getAddress() == null)
      {
        if(otherAttr.getAddress() != null)
        {
          return false;
        }
      }
      else
      {
        if(!getAddress().equals(otherAttr.getAddress()))
        {
          return false;
        }
      }
      if(getDbLink() == null)
      {
        if(otherAttr.getDbLink() != null)
        {
          return false;
        }
      }
      else
      {
        if(!getDbLink().equals(otherAttr.getDbLink()))
        {
          return false;
        }
      }
      if(getRule() == null)
      {
        if(otherAttr.getRule() != null)
        {
          return false;
        }
      }
      else
      {
        if(!getRule().equals(otherAttr.getRule()))
        {
          return false;
        }
      }
      if(getTransformation() == null)
      {
        if(otherAttr.getTransformation() != null)
        {
          return false;
        }
      }
      else
      {
        if(!getTransformation().equals(otherAttr.getTransformation()))
        {
          return false;
        }
      }
      // Only name, address, link, rule, transformation and location are compared; queue, user,
      // local link and the flags are not.
      if(getDbLocation() != otherAttr.getDbLocation())
      {
        return false;
      }
    }
    else
    {
      return false;
    }
    if(s_log.isDebugEnabled())
      s_log.debug(" SubscriberAttributes: equals() returning true ");
    // Reached only when every compared field matched.
    return true;
  }

  public String getQName()
  {
    return qName;
  }

  public void setQName(String qName)
  {
    this.qName = qName;
  }

  public String getQTableName()
  {
    return qTableName;
  }

  public void setQTableName(String qTableName)
  {
    this.qTableName = qTableName;
  }

  public String getQSchema()
  {
    return qSchema;
  }

  public void setQSchema(String qSchema)
  {
    this.qSchema = qSchema;
  }

  public String getUserName()
  {
    return userName;
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public String getLocalDBLink()
  {
    return localDBLink;
  }

  public void setLocalDBLink(String localDBLink)
  {
    this.localDBLink = localDBLink;
  }

  public boolean isSecureQueueTable()
  {
    return isSecureQueueTable;
  }

  public void setIsSecureQueueTable(boolean isSecureQueueTable)
  {
    this.isSecureQueueTable = isSecureQueueTable;
  }

}
