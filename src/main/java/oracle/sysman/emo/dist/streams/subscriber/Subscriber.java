package oracle.sysman.emo.dist.streams.subscriber;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.db.rsc.streams.SubscriberMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class Subscriber extends DBObject
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams");

  private SubscriberInitializer subscriberInitializer = null;
  private SubscriberSQLGenerator sqlGenerator = null;

  public Subscriber()
  {
    setCurrentAttributes(new SubscriberAttributes());
    setOriginalAttributes(new SubscriberAttributes());
  }

  /**
   * Overrides parent's method and returns the EMObjectInitializer for this object type.
   *
   * @return EMObjectInitializer for Subscriber
   */
  @Override
  public EMObjectInitializer getInitializer()
  {
    // Created on first call and reused afterwards.
    if(subscriberInitializer == null)
    {
      subscriberInitializer = new SubscriberInitializer(getLocale());
    }
    return subscriberInitializer;
  }

  /**
   * Initializes the Subscriber object.
   */
  @Override
  public void initializeAll() throws AdminObjectException
  {
    initialize();
  }


  /**
   * Overrides parent's method and returns the EMObjectSQLGenerator for this object type.
   *
   * @return EMObjectSQLGenerator for Subscriber
   */
  @Override
  public EMObjectSQLGenerator getSQLGenerator()
  {
    if(sqlGenerator == null)
    {
      sqlGenerator = new SubscriberSQLGenerator();
    }
    return sqlGenerator;
  }

  /**
   * Sets the queue name of a Subscriber.
   *
   * @param qName A String representing the queue name for this subscriber.
   */
  public void setQName(String qName)
  {
    ((SubscriberAttributes) getCurrentAttributes()).setQName(qName);
  }

  /**
   * Sets the queue table name of a Subscriber.
   *
   * @param qTableName A String representing the queue table name for this subscriber.
   */
  public void setQTableName(String qTableName)
  {
    ((SubscriberAttributes) getCurrentAttributes()).setQTableName(qTableName);
  }

  /**
   * Sets the queue schema of a Subscriber.
   *
   * @param qSchema A String representing the queue schema for this subscriber.
   */
  public void setQSchema(String qSchema)
  {
    ((SubscriberAttributes) getCurrentAttributes()).setQSchema(qSchema);
  }


  /**
   * Sets value of the Address field of a Subscriber.
   *
   * @param address A String representing the Address variable for this subscriber.
   */
  public void setAddress(String address)
  {
    ((SubscriberAttributes) getCurrentAttributes()).setAddress(address);
  }

  /**
   * Sets the database link of a Subscriber.
   *
   * @param dbLink A String representing the database link for this subscriber.
   */
  public void setDbLink(String dbLink)
  {
    ((SubscriberAttributes) getCurrentAttributes()).setDbLink(dbLink);
  }

  /**
   * Sets the rule of a Subscriber.
   *
   * @param rule A String representing the rule for this subscriber.
   */
  public void setRule(String rule)
  {
    ((SubscriberAttributes) getCurrentAttributes()).setRule(rule);
  }

  /**
   * Sets the transformation of a Subscriber.
   *
   * @param transformation A String representing the transformation for this subscriber.
   */
  public void setTransformation(String transformation)
  {
    ((SubscriberAttributes) getCurrentAttributes()).setTransformation(transformation);
  }

  /**
   * Sets value of the IsCompatibleWith80 field of a Subscriber.
   *
   * @param isCompatibleWith80 A String representing the IsCompatibleWith80 variable for this subscriber.
   */
  public void setIsCompatibleWith80(String isCompatibleWith80)
  {
    ((SubscriberAttributes) getCurrentAttributes()).setIsCompatibleWith80(isCompatibleWith80);
  }

  /**
   * Sets a flag to indicate if queue table is secure or not.
   *
   * @param isSecureQueueTable true if the queue table is secure
   */
  public void setIsSecureQueueTable(boolean isSecureQueueTable)
  {
    ((SubscriberAttributes) getCurrentAttributes()).setIsSecureQueueTable(isSecureQueueTable);
  }

  /**
   * Overrides the default validate() method to add in further validation.
   * <ul>
   * <li>If an address is given, it should have two tokens: Name.Address
   * <li>Name field and Address field - at least one of these should be provided.
   * <li>If a database link is given for the selected location, the address should also be provided.
   * <li>For a secure queue table in the local database, a user name other than the login user
   * should be provided.
   * </ul>
   *
   * @param inputErrors Any errors already found.
   */
  @Override
  public void validate(Hashtable inputErrors)
  {

    if(s_log.isDebugEnabled())
      s_log.debug("Subscriber:validate:IN. Errors => " + inputErrors);

    // The parent's checks run first; errors put afterwards with the same key replace theirs.
    super.validate(inputErrors);
    ResourceBundle rb = ResourceBundle.getBundle(SubscriberMsg.class.getName(), this.getLocale());

    SubscriberAttributes currAttributes = (SubscriberAttributes) getCurrentAttributes();
    int selectedDBLocation = currAttributes.getDbLocation();
    String subsName = currAttributes.getSubscriberName();
    String address = currAttributes.getAddress();
    // The tokenizer is null when the address is null; it is used only under the non-blank check
    // below.
    StringTokenizer tokenizer = (address == null) ? null : new StringTokenizer(address, ".");

    boolean noAddress = false;
    boolean noName = false;

    if(address == null || address.trim().length() == 0)
    {
      noAddress = true;
    }
    if(subsName == null || subsName.trim().length() == 0)
    {
      noName = true;
    }
    if(noName && noAddress)
    {
      // Both the name and the address being blank is one error, keyed on "subscriberName".
      inputErrors.put("subscriberName", rb.getString("ERR_NAME_AND_ADDRESS"));
    }
    // A blank address has already been counted as missing above, so the format check is skipped
    // for it.
    if(address != null && !address.trim().equals(""))
    {
      // Only a non-blank address is checked here; a value such as "a.b" gives two tokens and
      // passes, while "a", "a.b.c" or "a..b" do not.
      if(tokenizer.countTokens() != 2)
      {
        inputErrors.put("address", rb.getString("ERR_ADDRESS_FORMAT"));
      }
    }

    // If a database link is given for the selected location (remote or
    // local), the address must be present.
    boolean addressError = false;
    // Location 1 checks the remote database link and any other value checks the local one; either
    // link being set makes the address required.
    if(selectedDBLocation == 1)
    {
      String dbLink = currAttributes.getDbLink();
      if(dbLink == null || dbLink.trim().equals(""))
      {
        // we are fine
      }
      else
      {
        addressError = true;
      }
    }
    else
    {
      String localDBLink = currAttributes.getLocalDBLink();
      if(localDBLink == null || localDBLink.trim().equals(""))
      {
        // we are fine
      }
      else
      {
        addressError = true;
      }
    }
    if(addressError)
    {
      if(address == null || address.trim().length() == 0)
      {
        // This can overwrite the "address" format error put above, because both use the same key.
        inputErrors.put("address", rb.getString("ERR_ADDRESS_NAME"));
      }
    }

    // If user selects the queue table as secure, ensure that user name is
    // provided and it differs from the login user.
    boolean isSecureQTable = currAttributes.isSecureQueueTable();
    String username = null;
    // The user-name checks apply only to a secure queue table at location 0.
    if(isSecureQTable && selectedDBLocation == 0)
    {
      username = currAttributes.getUserName();
      if(username == null || username.trim().length() == 0)
      {
        inputErrors.put("userName", rb.getString("ERR_SECURE_USER_NAME"));
      }
      else
      {
        // This branch runs only when the user name is non-blank, so its first arm is never
        // reached.
        if(username == null || username.trim().equals(""))
        {
          // we are fine
        }
        else
        {
          // Compare the secure user with the user of the connection
          EMConnection conn = getEMConnection();
          // Without a connection the login user cannot be compared, and no error is added for it.
          if(conn != null)
          {
            String loginUser = conn.getUsername();

            if(s_log.isDebugEnabled())
              s_log.debug("$$$$$$ Checking for login User. LoginUser => " + loginUser
                  + " secureUser: " + username);

            // The comparison ignores case, so "SCOTT" and "scott" count as the same user.
            if(username.equalsIgnoreCase(loginUser))
            {
              inputErrors.put("userName", rb.getString("ERR_SECURE_USER_PRIVILEGE"));
            }
          }
        }
      }
    }

    if(s_log.isDebugEnabled())
      s_log.debug("Subscriber:validate:OUT. Errors => " + inputErrors);
  }
}
