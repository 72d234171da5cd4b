package oracle.sysman.emo.adm.storage.tablespace;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTablespaceAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.StorageClauseAttributesNLS;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

/**
 * Title:        XML Admin Object Initializers
 * Description:   Miscellaneous XML init routines, used by wizard segments
*/
public class DBTablespaceXMLInitializer extends EMObjectXmlInitializer
{

  /**
   * Instance of itself such that singleton concepts are applied.
  */
  private static DBTablespaceXMLInitializer s_instance = null;

  /**
   * Obtain reference to this singleton object
   * @return this instance of a DBTablespace Initializer
  */
  public static DBTablespaceXMLInitializer instance()
  {
    // The check and assignment are not synchronized, so two threads calling at once can each build
    // an instance; callers only see one of them afterwards.
    if (s_instance == null)
    {
      s_instance = new DBTablespaceXMLInitializer();
    }
    return s_instance;
  }

  /**
   * DO NOT let this class be instantiated by itself
  */
  private DBTablespaceXMLInitializer()
  {
  }

  /**
   * Initialize a single XML node from a Accessor object which has the
   * ability to pull needed data that is to be used by more than the
   * current task. Only general and storage attributes are initialized.
   * Subtask specific data is initialized directly via a business object.
   *
   * @param attributes - The attribute object to be assigned
   * @param xml - Tablespace XML node
  */
  @Override
  public void initialize( Attributes attributes, Node xml) throws AdminObjectException
  {
    // A null node is rejected up front because the accessor lookup below casts it to XMLNode.
    if(xml == null)
    {
      throw new AdminObjectException("Invalid xml initialize for Tablespace");
    }

    XMLAccessor tbsaccessor = null;

    try
    {
      // 14 is the tablespace accessor type
      tbsaccessor = XMLAccessor.getXMLAccessorForType(14, (XMLNode)xml);
    }
    catch(XMLAccessorException xae)
    {
      // Only the accessor's message is carried over; the original exception is not chained.
      throw new AdminObjectException("Invalid Tablespace Accessor: " + xae.getMessage());
    }

    initializeGeneral(attributes, tbsaccessor);
  }

  /**
   * Initialize general data into a given Attribute object.
   * @param attribute - The object to contain the initialization
   * @param accessor - Where the data comes from
  */
  private void initializeGeneral(Attributes attribute, XMLAccessor accessor) throws AdminObjectException
  {
    // Both casts assume the tablespace accessor and TablespaceAttributes; any other type fails
    // here with ClassCastException.
    XMLTablespaceAccessor tblspcAccessor = (XMLTablespaceAccessor)accessor;
    TablespaceAttributes tblspcAtt = (TablespaceAttributes)attribute;

    // general attributes
    tblspcAtt.name = tblspcAccessor.getName();


    String status = tblspcAccessor.getStatus();


    // The status must be non-null. OFFLINE and READ ONLY both give mode 7, and anything else gives
    // mode 5.
    if(status.equalsIgnoreCase("OFFLINE"))
    {
      tblspcAtt.m_mode = 7;
    }

    else if(status.equalsIgnoreCase("READ ONLY"))
    {
      tblspcAtt.m_bReadOnly = true;
      tblspcAtt.m_mode = 7;
    }

    else
    {
      tblspcAtt.m_mode = 5;
    }


    String type = tblspcAccessor.getType();
    // The two flags are compared against the same type string, so at most one of them can be true.
    tblspcAtt.m_bTemp = type.equalsIgnoreCase("TEMPORARY");
    tblspcAtt.m_bUndo = type.equalsIgnoreCase("UNDO");
    // storage attributes
    if(tblspcAtt.m_tsStorageAttr == null)
  tblspcAtt.m_tsStorageAttr = new TSStorageAttributes();

    // Missing nested storage objects are created so the assignments below never hit a null.
    // Existing ones are reused, so their earlier values survive where the XML gives none.
    if(tblspcAtt.m_tsStorageAttr.m_extentMgmtAttr == null)
  tblspcAtt.m_tsStorageAttr.m_extentMgmtAttr = new TSExtentMgmtAttributes();

    if(tblspcAtt.m_tsStorageAttr.m_storageClauseAttr == null)
  tblspcAtt.m_tsStorageAttr.m_storageClauseAttr = new StorageClauseAttributesNLS();

    TSStorageAttributes tsStorageAttr = tblspcAtt.m_tsStorageAttr;
    TSExtentMgmtAttributes tsExtentMgmtAttr = tblspcAtt.m_tsStorageAttr.m_extentMgmtAttr;
    StorageClauseAttributesNLS storageClauseAttr = tblspcAtt.m_tsStorageAttr.m_storageClauseAttr;
    tsStorageAttr.m_bUseDefaults = false; // value read from xml is always false;


          //handle logging option

    String lg = tblspcAccessor.getLogging();

    // A missing logging value leaves the previous flag unchanged instead of clearing it.
    if(lg != null)
    {
        tsStorageAttr.m_bLogging = (lg.equalsIgnoreCase("Y"));
    }

    //handle tablesapce management
    String extMgmt = tblspcAccessor.getExtentManagement();

    if(extMgmt != null)
    {
        tsExtentMgmtAttr.m_bLocal = (extMgmt.equalsIgnoreCase("LOCAL"));
    }



    // The block size is parsed as a plain integer; a non-numeric value throws
    // NumberFormatException from this method.
    String bs = tblspcAccessor.getBlockSize();
    if( bs !=  null )
        tsStorageAttr.m_blockSize =   Integer.parseInt(bs);

    //If not temp tablespace
    if(!tblspcAtt.m_bTemp)
    {
      // Extent sizes are only read for non-temporary tablespaces. The size units are set to 2 even
      // when no size was given.
      String val = tblspcAccessor.getInitialSize();
      if(val != null)
        storageClauseAttr.m_initExtentSize = Integer.parseInt(val);
      storageClauseAttr.m_initExtentSizeUnit = 2;

      val = tblspcAccessor.getNextSize();
      if(val != null)
        storageClauseAttr.m_nextExtentSize = Integer.parseInt(val);
      storageClauseAttr.m_nextExtentSizeUnit = 2;

      val = tblspcAccessor.getMinimumExtent();
      if(val != null)
        storageClauseAttr.m_minExtents = Integer.parseInt(val);

      val = tblspcAccessor.getMaximumExtent();
      if(val != null)
        storageClauseAttr.m_maxExtents = Integer.parseInt(val);

      val = tblspcAccessor.getPctIncrease();

      if( val != null )
    storageClauseAttr.m_pctIncrease = Integer.parseInt(val);
    }

      //segment space management, MANUAL unless AUTO is given
      String segmentSpaceManagement = tblspcAccessor.getSegmentSpaceManagement();
  // Null or any value other than AUTO means manual segment management.
  if(segmentSpaceManagement != null && segmentSpaceManagement.equalsIgnoreCase("AUTO") )
    tsExtentMgmtAttr.m_bAutoSegmentMgmt = true;
  else
    tsExtentMgmtAttr.m_bAutoSegmentMgmt = false;

    //handle allocation type for locally managed tablespace
    String allocationStr = tblspcAccessor.getAllocationType();

      // AUTOMATIC maps to 0, UNIFORM to 1, and anything else, including null, to 2.
      if(allocationStr != null && allocationStr.equalsIgnoreCase("AUTOMATIC") )
      {
        tsExtentMgmtAttr.m_allocation = 0;
      }

      else if(allocationStr != null && allocationStr.equalsIgnoreCase("UNIFORM") )
      {
        tsExtentMgmtAttr.m_allocation = 1;
        String sz = tblspcAccessor.getAllocationSize();
        if(sz != null)
    tsExtentMgmtAttr.m_uniAllocSize =  (int)(Float.valueOf(sz).floatValue()/((float)1024)); //unit : KB
        // This copies the initial extent unit, which is 2 only if the non-temporary branch above
        // ran.
        tsExtentMgmtAttr.m_uniAllocSizeUnit = storageClauseAttr.m_initExtentSizeUnit;
      }

      else
  tsExtentMgmtAttr.m_allocation = 2;

      // This flag is set on every successful pass, whatever values were read.
      tblspcAtt.thresholdinitfailed = true;
  }



}
