package oracle.sysman.emo.adm.schema.index;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLSegmentAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClauseAttributes;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

/**
 * Fills index segment attributes from an XML segment description instead of from the database.
 */
public class DBIndexSegmentXmlInitializer extends EMObjectXmlInitializer
{
  /**
   * Initialize an SchemaObjectSegmentAttributes object with values from
   * an XMLAccessor
   * 
   * @param attributes    An Attributes object providing context for initialization
   * @param xml           An XML node used to initialize the attributes
   * 
   * @exception AdminObjectException if initialization fails
   */

  public void initialize( Attributes attributes, Node xml )
            throws AdminObjectException 
  {
    if(xml == null)
      throw new AdminObjectException("Invalid xml initializing index segment.");

    IndexAttributes indexAttr = (IndexAttributes)attributes;
    XMLAccessor accessor = null;
    
    try
    {
      // Accessor type 301 is cast to XMLSegmentAccessor in initSegmentAttributes, so it must yield
      // that class.
      accessor = XMLAccessor.getXMLAccessorForType(301, (XMLNode)xml);
    }
    catch(XMLAccessorException xae) { 
      throw new AdminObjectException("Invalid (null) Table Segment Accessor: " + xae.getMessage());
    }

     // The current attributes of the attached segment take priority; the index's own segment
     // attributes are the fallback.
     SchemaObjectSegmentAttributes segAttrs = null;
      if(m_segment!=null)
      {segAttrs = (SchemaObjectSegmentAttributes)m_segment.getCurrentAttributes();}
      if(segAttrs==null)
      {
         segAttrs = indexAttr.getSegmentAttributes();
         if(segAttrs == null)
           throw new AdminObjectException("Null m_segment in DBIndexSegmentXmlInitializer.");
      }
      // Reset before filling, because the tablespace step reads isDefaultInitUsed and these flags
      // may carry over from a reused object.
      segAttrs.setDefaultInitUsed(false);
      segAttrs.setNew(false);

    // Must run before initTablespaceAttributes, which needs the tablespace name set here; a null
    // name there throws.
    initSegmentAttributes(indexAttr,segAttrs,accessor);
    initTablespaceAttributes(segAttrs.getTblspcName(), segAttrs, segAttrs.isDefaultInitUsed(),accessor);
    // Partitioned indexes end up flagged as new again, overriding the setNew(false) above.
    setStorageFlags(attributes, segAttrs);
  }

  /**
   * Initialize the Index Tablespace Attributes
   * 
   * @param tbspName name of the tablespace for table segment
   * @param segAttrs The associated segment attributes of which Storage on or off
   * @param saveTblspcDefaults Boolean that indicates if initialized storage clause attributes
   *                           should be saved once (for inheritance by new partitions)
   */

  private void initTablespaceAttributes( String tbspName,
                                         SchemaObjectSegmentAttributes segAttrs,
                                         boolean saveTblspcDefaults,
                                         XMLAccessor accessor )
            throws AdminObjectException 
  {
    if(tbspName == null || segAttrs == null)
      throw new AdminObjectException("Null tbsp name or segment attribute initializing tbsp attr.");

    SchemaObjectStorageClauseAttributes stgAttrs = segAttrs.getStorageAttributes();

    // tablespace name attribute
    segAttrs.setRealTblspcName(tbspName);

    if(stgAttrs != null) {
      stgAttrs.setExtentsAvailable(true);
      stgAttrs.setAutoSegmentMgmt(false);

      // extent allocation attribute
      // not available for index, so set to 0
      segAttrs.setExtentAllocation((byte) (0));
    }
  }

  /**
   * Initialize an IndexSegmentAttributes object with values from
   * an XMLAccessor
   * 
   * @param indexAttrs    IndexAttributes object with object attributes
   * @param current       SchemaObjectSegmentAttributes object to initialize
   * @param accessor      XMLSegmentAccessor wrapping the xml document
   *                      used to initialize the object
   * 
   * @exception AdminObjectException if initialization fails
   */

  private void initSegmentAttributes( IndexAttributes indexAttrs,
                                      SchemaObjectSegmentAttributes current,
                                        XMLAccessor accessor )
            throws AdminObjectException 
  {
    XMLSegmentAccessor idxSegAccessor = (XMLSegmentAccessor)accessor;

    current.setTblspcName(idxSegAccessor.getTblspcName());
     
    try
    {
      // Each numeric field is optional: missing or non-numeric text leaves that setter uncalled
      // and the previous or default value in place.
      int pctfree = Integer.parseInt(idxSegAccessor.getPctFree());
      current.setPctFree(pctfree);
    }
    catch (NumberFormatException e) 
    {
      //doing nothing; init is not required 
    }
 
    try
    {
      int initrans = Integer.parseInt(idxSegAccessor.getInitTrans());
      current.setInitTrans(initrans);
    }
    catch (NumberFormatException e) 
    {
      //doing nothing; init is not required 
    }

    try
    {
      int maxtrans = Integer.parseInt(idxSegAccessor.getMaxTrans());
      current.setMaxTrans(maxtrans);
    }
    catch (NumberFormatException e) 
    {
      //doing nothing; init is not required 
    }

    // initialize storage attributes
    current.setStorageAttributes(new SchemaObjectStorageClauseAttributes());

    // XML sizes are in bytes and are stored in KB by integer division, for example 65536 gives 64
    // and 1000 gives 0.
    int initial = 0;
    try
    {
      initial = Integer.parseInt(idxSegAccessor.getInitExt());
      current.getStorageAttributes().setInitExtentSize(initial/1024);
    }
    catch (NumberFormatException e) 
    {
      //doing nothing; init is not required 
    }

    int next = 0;
    try
    {
      next = (Integer.parseInt(idxSegAccessor.getNextExt())/1024);
      current.getStorageAttributes().setNextExtentSize(next);
    }
    catch (NumberFormatException e) 
    {
      //doing nothing; init is not required 
    }
   
    try
    {
      int min = Integer.parseInt(idxSegAccessor.getMinExt());
      current.getStorageAttributes().setMinExtents(min);
    }
    catch (NumberFormatException e) 
    {
      //doing nothing; init is not required 
    }
   
    try
    {
      int max = Integer.parseInt(idxSegAccessor.getMaxExt());
      current.getStorageAttributes().setMaxExtents(max);
    }
    catch (NumberFormatException e) 
    {
      //doing nothing; init is not required 
    }
   
    try
    {
      int pctinc = Integer.parseInt(idxSegAccessor.getPctInc());
      current.getStorageAttributes().setPctIncrease(pctinc);
    }
    catch (NumberFormatException e) 
    {
      //doing nothing; init is not required 
    }
   
    try
    {
      int lists = Integer.parseInt(idxSegAccessor.getLists());
      current.getStorageAttributes().setFreeLists(lists);
    }
    catch (NumberFormatException e) 
    {
      //doing nothing; init is not required 
    }
   
    try
    {
      int grps =  Integer.parseInt(idxSegAccessor.getGroups());
      current.getStorageAttributes().setFreeListGroups(grps);
    }
    catch (NumberFormatException e) 
    {
      //doing nothing; init is not required 
    }

    // Buffer pool and logging are copied without parsing, so they can never be skipped the way the
    // numeric fields are.
    current.getStorageAttributes().setBufferPool(idxSegAccessor.getBufferPool());
    current.setLogging(idxSegAccessor.getLogging());
  }

/**
 * Get the location of the DOM node initializing the attributes
 * 
 * @return the segment that contains the tablespace/storage
 * clause attributes
 */
public SchemaObjectSegment getSegment() {return m_segment;}

/**
 * Set the location of the DOM node containing the information
 * on resetting the tablespace/storage clause
 * 
 * @param seg
 */
public void setSegment(SchemaObjectSegment seg) {m_segment = seg;}

  /**
   * Used when generating full or partial storage clauses,
   * this method sets the completion flags that drive the
   * process.  If the index is partitioned, the segment is
   * flagged as new.
   *
   * @param attrs               Parent Attributes
   * @param segAttrs            Segment Attributes for this segment
   * 
   */
  public void setStorageFlags(Attributes                  attrs,
                                     SchemaObjectSegmentAttributes segAttrs)
  {
    // Unlike the database-side initializer, this does not call the superclass version.
    segAttrs.setPctUsedAvailable(false);  //do not support PCT_USED for indexes
    if(((IndexAttributes)attrs).isPartitioned())
    {
      segAttrs.setNew(true);
    }
  }
  
  //Singleton instance
  public static DBIndexSegmentXmlInitializer instance() 
  {
    // Lazy singleton with no synchronization.
    if(s_instance == null)
      s_instance = new DBIndexSegmentXmlInitializer();
    return s_instance;
  }

  private DBIndexSegmentXmlInitializer() { 
    // singleton requires private constructor
  }
  
  private static DBIndexSegmentXmlInitializer  s_instance=null;
  private SchemaObjectSegment m_segment=null;
}
