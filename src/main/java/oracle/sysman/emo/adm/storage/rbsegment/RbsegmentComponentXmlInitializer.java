package oracle.sysman.emo.adm.storage.rbsegment;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLRbSegmentAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

public class RbsegmentComponentXmlInitializer extends EMObjectXmlInitializer
{

  // /////////////////////////////////////////////////////////////////////////////
  //
  //	Constructor / Singleton class
  //
  // /////////////////////////////////////////////////////////////////////////////
  private static RbsegmentComponentXmlInitializer s_instance = null;


  /**
   * Return an instance of the <code>RbsegmentComponentXmlInitializer</code>
   *
   * @return Instance.
   */
  public static RbsegmentComponentXmlInitializer instance()
  {
    if (s_instance == null)
      s_instance = new RbsegmentComponentXmlInitializer();

    return s_instance;
  }



  /**
   * Default Constructor.
   */
  private RbsegmentComponentXmlInitializer()
  {
  }



  /**
   * Initializes the Rollback Segment Attribute object with the specified document.
   *
   * @param attributes Base Attribute which will hold the initialized values.
   *
   * @param xml XML containing the RollBack Segment Information.
   *
   * @throws AdminObjectException If an error occurs initializing the target.
   */
  public void initialize(Attributes attributes, Node xml) throws AdminObjectException
  {
    if (xml == null)
    {
      throw new AdminObjectException("Invalid xml initialize for Rollback Segment");
    }
    XMLAccessor accessor = null;
    try
    {
      // 15 is the accessor type for rollback segments
      accessor = XMLAccessor.getXMLAccessorForType(15, (XMLNode)xml);
    }
    catch (XMLAccessorException xae)
    {
      throw new AdminObjectException("Invalid Rollback Segment Accessor: " + xae.getMessage());
    }
    initializeGeneral(attributes, accessor);
  }



  /**
   * Initializes the general settings of the Rollback Segment Attributes object.
   *
   * @param attribute  Attributes defining the Rollback Segment Component settings.
   * @param accessor XML Accessor used to initialize values from the XML DOM.
   *
   */
  private void initializeGeneral(Attributes attribute, XMLAccessor accessor)
          throws AdminObjectException
  {
    XMLRbSegmentAccessor rbSegmentAccessor = (XMLRbSegmentAccessor)accessor;
    RbsegmentAttributes rbsegAttributes = (RbsegmentAttributes)attribute;
    RbsegmentComponentAttributes compAttributes = rbsegAttributes.m_compAttributes;

    compAttributes.tablespace = rbSegmentAccessor.getTablespace();
    // rbsegment type
    if (rbSegmentAccessor.isPublic())
    {
      compAttributes.type = "PUBLIC";
    }

    // get initial and next size
    compAttributes.initSize = getSizeKB(rbSegmentAccessor.getInitialSize());
    compAttributes.nextSize = getSizeKB(rbSegmentAccessor.getNextSize());


    compAttributes.minimum = rbSegmentAccessor.getMinimumExtent();

    String maximum = rbSegmentAccessor.getMaximumExtent();
    if (maximum.equals("UNLIMITED"))
    {
      compAttributes.maximumOpt = "UNLIMITED";
    }
    else
    {
      compAttributes.maximumOpt = "VALUE";
      compAttributes.maximum = maximum;
    }

    String size = rbSegmentAccessor.getOptimalSize();
    if (size != null)
    {
      try
      {
        compAttributes.optSize = String.valueOf(Integer.parseInt(size) / 1024);
      }
      catch (NumberFormatException e)
      {
        // skip
      }
    }
  }



  /**
   * Get the Initial or Next Size in Kilobytes
   *
   * @param size: String representing size of initialize or next extent in bytes
   * @return String representing size of initialize or next extent in kilobytes
   */
  private String getSizeKB(String size)
  {
    if (size != null)
    {
      int sizeKB = Integer.parseInt(size) / 1024;
      return Integer.toString(sizeKB);
    }
    else
    {
      return null;
    }
  }
}
