package oracle.sysman.emo.adm.schema.table;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.utilities.LobSegmentAttributes;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

/**
 * Singleton that initializes LOB segment attributes of a table from XML.
 */
public class DBTableLobXmlInitializer extends EMObjectXmlInitializer{

  private static DBTableLobXmlInitializer s_instance = null;
  /**
   * public method to ensure single instance
   * @return - handle to single instance
   */
  public static synchronized DBTableLobXmlInitializer instance(){
    // Lazy creation, synchronized so concurrent first calls share one
    // instance.
    if(s_instance == null) s_instance = new DBTableLobXmlInitializer();
    return s_instance;
  }
    
  /**
   * private constructor for the single instance
   */
  private DBTableLobXmlInitializer(){
  }

  /**
  * Initializes the segment attributes from the given xml node
  * @param attributes Object attributes
  * @param xml the xml node to read from; must not be <code>null</code>
  */
  public void initialize( Attributes attributes, 
                        Node xml) throws AdminObjectException {
    //test for valid xml
    if( xml == null ) 
      throw new AdminObjectException("Invalid (null) xml for table initialization.");
    
    //get the lob item accessor    
    XMLAccessor accessor = null;
    try{
      // Specific type of table IOT
      accessor = XMLAccessor.getXMLAccessorForType(103,(XMLNode)xml);      
    }catch (XMLAccessorException xae) {
      throw new AdminObjectException("Invalid (null) Table IOT Accessor: " 
           + xae.getMessage() );
    }
    
    //init segment attributes
    initSegmentAttributes((SchemaAttributes)attributes,accessor,xml);
    
  }//end of initialize()

  /**
   * Reads the lob segment attributes of the current segment, if any.
   */
   protected void initSegmentAttributes( SchemaAttributes objectAttrs,
   													 XMLAccessor accessor,
   													 Node xml) throws AdminObjectException{
    //get the table's segment attributes
    LobSegmentAttributes curr = null;
    // The segment must be set through setSegment beforehand. Without it, nothing is read.
    if (  m_segment != null )
      curr = (LobSegmentAttributes) m_segment.getCurrentAttributes();
    //segments are optional - only attributes XML not containing segments
    if( curr != null ){
    
      // Any exception raised while reading the LOB segment is wrapped so callers only handle
      // AdminObjectException.
      try{
          objectAttrs.getSchemaName();
          String name = objectAttrs.name;
          curr.getLobItem();
      } catch (Exception e) {
   	      throw new AdminObjectException(e.getMessage());
      }//end of try-catch 
    }//end of if
    
    
  }//end of initSegmentAttributes()

   public final void setStorageFlags(  Attributes attrs,
                                       SchemaObjectSegmentAttributes currSegAttrs ){
    
      // Extended storage attributes are always marked unavailable for LOB segments, whatever attrs
      // contains.
      currSegAttrs.setExtAttrsAvailable(false);
  }//end of setStorageFlags()

  /**
   * get the current segment attributes
   * @return segment attributes
   */
  public SchemaObjectSegment getSegment(){
    return m_segment;
  }//end of getSegment()

  /**
   * set the current segment attributes
   * @param seg The new segment attributes
   */
  public void setSegment( SchemaObjectSegment seg ){
    m_segment = seg;
  }//end of setSegment()


private SchemaObjectSegment m_segment = null;

}
