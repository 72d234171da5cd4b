/*
 * Fills a SequenceAttributes object from an XML description of a sequence instead of from a live
 * database. initialize rejects a null node, gets a sequence accessor for the node and hands it to
 * initializeGeneral. initializeGeneral then copies schema, name, bounds, step, flags, cache and
 * last number. The private constructor leaves instance() as the only way to get the shared object.
 */
package oracle.sysman.emo.adm.schema.sequence;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLSequenceAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

public class DBSequenceXmlInitializer extends EMObjectXmlInitializer 
{
  private static DBSequenceXmlInitializer s_instance = null;
  

  public static DBSequenceXmlInitializer instance()
  {
    if (s_instance == null) {
      s_instance = new DBSequenceXmlInitializer();
    }

    return s_instance;
  }


  private DBSequenceXmlInitializer()
  {
  }


  public void initialize(Attributes attributes, Node xml) throws AdminObjectException
  {
    // A null node is refused before any accessor lookup, so callers get a clear
    // AdminObjectException instead of a later failure.
    if (xml == null) {
      throw new AdminObjectException("Invalid (null) xml for sequence initialization.");
    }

    XMLAccessor accessor = null;
    try {
      // 9 is the accessor type for sequences
      accessor =  XMLAccessor.getXMLAccessorForType(9, (XMLNode)xml);    
    } 
    catch(XMLAccessorException xae) {
      // Accessor failures are rewrapped so callers only need to handle AdminObjectException.
      throw new AdminObjectException("Invalid (null) Sequence Accessor: " + xae.getMessage());
    }      
    SequenceAttributes sequenceAttr = (SequenceAttributes)attributes;
    initializeGeneral(sequenceAttr, accessor);
  }


  private void initializeGeneral(SequenceAttributes sequenceAttr, XMLAccessor accessor) 
          throws AdminObjectException
  {

    // The cast assumes the factory returned a sequence accessor for the type requested above.
    XMLSequenceAccessor sequenceAcc = (XMLSequenceAccessor)accessor;

    sequenceAttr.m_schemaName = sequenceAcc.getSchema();
    sequenceAttr.name = sequenceAcc.getName();

    sequenceAttr.m_minval = sequenceAcc.getMinVal();
    // The unlimited flags are only ever set to true here. For a bound such as "100", each flag
    // keeps whatever value the attributes already held.
    if(sequenceAttr.m_minval.equals("Unlimited")) {
      sequenceAttr.m_useUnlimitedMinVal = true;
    }
    sequenceAttr.m_maxval = sequenceAcc.getMaxVal();
    if(sequenceAttr.m_maxval.equals("Unlimited")) {
      sequenceAttr.m_useUnlimitedMaxVal = true;
    }
    sequenceAttr.m_interval = sequenceAcc.getInterval();
    sequenceAttr.m_cycle = sequenceAcc.getCycle();
    sequenceAttr.m_order = sequenceAcc.getOrder();

    try {
      // If the cache text is not an integer, m_cache keeps its previous value, and the check below
      // derives m_useCache from that value.
      sequenceAttr.m_cache = Integer.parseInt(sequenceAcc.getCache());
    } catch(NumberFormatException nfe) {
      // left unassigned/original
    }
    // A cache text of "0" gives m_useCache false, and "20" gives true.
    if(sequenceAttr.m_cache == 0) {
      sequenceAttr.m_useCache = false;
    } else {
      sequenceAttr.m_useCache = true;
    }

    sequenceAttr.m_last = sequenceAcc.getLast();

  }

}
