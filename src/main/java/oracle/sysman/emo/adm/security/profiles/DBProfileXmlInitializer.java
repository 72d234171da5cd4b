package oracle.sysman.emo.adm.security.profiles;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;

import org.w3c.dom.Node;

/**
 * This class defines the attribute initializer for a db profile instance.
 */
public class DBProfileXmlInitializer extends EMObjectXmlInitializer
{
  private static DBProfileXmlInitializer s_instance = null;

  /**
   * Returns the singleton instance for this initializer.
   * @return  the singleton instance.
   */
  public static DBProfileXmlInitializer instance()
  {
	if (s_instance == null)
	{
	  s_instance = new DBProfileXmlInitializer();
	}
	
	return s_instance;
  }
  
  /**
   * Constructs the initializer for this class.
   */
  private DBProfileXmlInitializer()
  {
  }

  /**
   * Does nothing; the attributes are left unchanged.
   */
  public void initialize(Attributes attributes, Node xml)
	 throws AdminObjectException
  {
    // be sure to fully initialize this object, if this is an existing object
    // from an xml file.
  }
}
