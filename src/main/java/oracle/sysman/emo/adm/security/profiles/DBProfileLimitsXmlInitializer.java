/*
 * Fills a profile's limits from an XML description, writing each resource limit into the
 * ProfileLimitsAttributes held by the ProfileAttributes. The Node entry point validates the node,
 * wraps it in an XMLAccessor and delegates to the accessor overload. That overload reads the
 * limits by resource name, converts PRIVATE_SGA from bytes to kilobytes, normalises the verify
 * function name and derives the four checkbox flags from pairs of limits. One shared instance is
 * created lazily by instance().
 */
package oracle.sysman.emo.adm.security.profiles;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLProfileAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

/**
 * This class defines the attribute initializer for a db profile limit instance.
 */
public class DBProfileLimitsXmlInitializer extends EMObjectXmlInitializer
{
  
  private static DBProfileLimitsXmlInitializer s_instance = null;

  /**
   * Returns the singleton instance for this initializer.
   * @return  the singleton instance.
   */
  public static DBProfileLimitsXmlInitializer instance()
  {
	if (s_instance == null)
	{
	  s_instance = new DBProfileLimitsXmlInitializer();
	}
	
	return s_instance;
  }
  
  /**
   * Constructs the initializer for this class.
   */
  private DBProfileLimitsXmlInitializer()
  {
  }

  /**
   * Rejects a null node with AdminObjectException and also turns an XMLAccessorException from
   * building the accessor into one; otherwise it passes the accessor to the overload below. The
   * node must be an XMLNode, or the cast throws ClassCastException.
   */
  public void initialize(Attributes attributes, Node xml)
	 throws AdminObjectException
  {
	if (xml == null)
	{
	  throw new AdminObjectException
		("Invalid xml initialize for Tablespace");
	}
	
	XMLAccessor accessor = null;
	try
	{
	  accessor = XMLAccessor.getXMLAccessorForType(
		18, (XMLNode)xml);
	}
	catch (XMLAccessorException xae)
	{
	  throw new AdminObjectException(
		"Invalid Profile Accessor: " + xae.getMessage());
	}		
	
	initialize(attributes, accessor);
  }

  /**
   * This method will read the profile limits from the given XML accessor
   * and store them to the attribute instance.
   */
  public void initialize(Attributes attribute, XMLAccessor accessor)
	throws AdminObjectException
  {
	// The profile attributes must already hold a ProfileLimitsAttributes, since its fields are
	// assigned directly. The accessor must be an XMLProfileAccessor for the cast that follows.
	ProfileAttributes profileAttributes = 
	  (ProfileAttributes)attribute;
	ProfileLimitsAttributes profileLimitsAttributes = 
		profileAttributes.m_profileLimitsAttributes;

    XMLProfileAccessor profAccessor = (XMLProfileAccessor)accessor;
	profAccessor.setProfileAttributes();

    profileLimitsAttributes.cpuSess  = 
	  profAccessor.getProfileAttributeValue("CPU_PER_SESSION");
    profileLimitsAttributes.cpuCall  = 
	  profAccessor.getProfileAttributeValue("CPU_PER_CALL");
    profileLimitsAttributes.connectTime  = 
	  profAccessor.getProfileAttributeValue("CONNECT_TIME");
    profileLimitsAttributes.idleTime = 
	  profAccessor.getProfileAttributeValue("IDLE_TIME");
    profileLimitsAttributes.concurSess  = 
	  profAccessor.getProfileAttributeValue("SESSIONS_PER_USER");
    profileLimitsAttributes.readsSess  = 
	  profAccessor.getProfileAttributeValue("LOGICAL_READS_PER_SESSION");
    profileLimitsAttributes.readsCall  = 
	  profAccessor.getProfileAttributeValue("LOGICAL_READS_PER_CALL");

    // convert to kbytes
    String sga = profAccessor.getProfileAttributeValue("PRIVATE_SGA");
	// Numeric values are divided by 1024 with integer division, so "65536" becomes "64" and "1000"
	// becomes "0". Null, "DEFAULT" and "UNLIMITED" are stored unchanged, and any other non-numeric
	// text throws NumberFormatException.
	if (sga != null && !sga.equals("DEFAULT") && !sga.equals("UNLIMITED"))
      {          
		int value = (Integer.parseInt(sga) / 1024);// Value is in bytes here;
								   // divide it to display
								   // in kilobytes
		sga = Integer.toString(value);
      }

	profileLimitsAttributes.privateSGA = sga;

    profileLimitsAttributes.compLimit  = 
	  profAccessor.getProfileAttributeValue("COMPOSITE_LIMIT");
    profileLimitsAttributes.expireDays  = 
	  profAccessor.getProfileAttributeValue("PASSWORD_LIFE_TIME");
    profileLimitsAttributes.lockDays  = 
	  profAccessor.getProfileAttributeValue("PASSWORD_GRACE_TIME");
    profileLimitsAttributes.numPasswords  = 
	  profAccessor.getProfileAttributeValue("PASSWORD_REUSE_MAX");
    profileLimitsAttributes.keepDays  = 
	  profAccessor.getProfileAttributeValue("PASSWORD_REUSE_TIME");
    profileLimitsAttributes.lockFor  = 
	  profAccessor.getProfileAttributeValue("PASSWORD_LOCK_TIME");
    profileLimitsAttributes.lockAfter  = 
	  profAccessor.getProfileAttributeValue("FAILED_LOGIN_ATTEMPTS");

    String complFunct = profAccessor.getPasswordFunctionName();
    // A missing function name and "UNLIMITED" are both stored as "NULL", and enforceChkbox is set
    // only for any other name.
    if (complFunct == null || complFunct.equals("UNLIMITED"))
	  complFunct = "NULL";
    profileLimitsAttributes.complFunct  = complFunct;
    profileLimitsAttributes.enforceChkbox = !complFunct.equals("NULL");

    // As in the database initializer, enforceChkbox follows the verify function. A null limit value throws
    // NullPointerException.
    boolean isChecked      = !(  profileLimitsAttributes.expireDays.equalsIgnoreCase("Unlimited") &&
							   profileLimitsAttributes.lockDays.equalsIgnoreCase("Unlimited"));
    // Each checkbox is cleared only when both of its paired limits equal "Unlimited" ignoring
    // case; e.g. expireDays "180" with lockDays "UNLIMITED" leaves expireChkbox true.
    profileLimitsAttributes.expireChkbox  = isChecked;
      
    isChecked      = !(  profileLimitsAttributes.numPasswords.equalsIgnoreCase("Unlimited") &&
						profileLimitsAttributes.keepDays.equalsIgnoreCase("Unlimited"));
    // historyChkbox pairs the reuse count with the reuse time, and lockChkbox below pairs
    // failed-login attempts with lock time, under the same rule.
    profileLimitsAttributes.historyChkbox = isChecked;

    isChecked      = !(  profileLimitsAttributes.lockAfter.equalsIgnoreCase("Unlimited") &&
						profileLimitsAttributes.lockFor.equalsIgnoreCase("Unlimited"));
    profileLimitsAttributes.lockChkbox    = isChecked;
  }
}
