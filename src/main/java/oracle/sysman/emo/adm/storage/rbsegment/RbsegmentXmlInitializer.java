package oracle.sysman.emo.adm.storage.rbsegment;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;

import org.w3c.dom.Node;

public class RbsegmentXmlInitializer extends EMObjectXmlInitializer
{

  // /////////////////////////////////////////////////////////////////////////////
  //
  //	Constructor / Singleton class
  //
  // /////////////////////////////////////////////////////////////////////////////
  private static RbsegmentXmlInitializer s_instance = null;


  /**
   * Return an instance of the <code>RbsegmentXmlInitializer</code>
   *
   * @return Instance.
   */
  public static RbsegmentXmlInitializer instance()
  {
    if (s_instance == null)
      s_instance = new RbsegmentXmlInitializer();

    return s_instance;
  }



  /**
   * Default Constructor.
   */
  private RbsegmentXmlInitializer()
  {
  }



  /**
   * Initializes the Rollback Segment Attribute object with the specified document.
   * Nothing is initialized here.
   *
   * @param attributes Base Attribute which will hold the initialized values.
   *
   * @param xml XML containing the RollBack Segment Information.
   *
   * @throws AdminObjectException If an error occurs initializing the target.
   */
  public void initialize(Attributes attributes, Node xml) throws AdminObjectException
  {
  }
}
