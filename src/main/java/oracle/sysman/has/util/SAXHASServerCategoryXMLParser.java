package oracle.sysman.has.util;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * <p>
 * This class is to parse the attributes in XML format into a  Resource
 * object. This object will be used for server communication.
 * 
 */
public class SAXHASServerCategoryXMLParser extends SAXHasXMLParser
{

  private Vector<HASServerCategory> m_scList;
    
  public SAXHASServerCategoryXMLParser(String xmlContents, Hashtable errors, ResourceBundle hasBundle)
  {
    super(xmlContents, errors, hasBundle);
   }

  public void readAndParse(Vector<oracle.sysman.has.util.HASServerCategory> scList)
  {
    m_scList = scList;
    readAndParse();
  }

  public void verifyAndCreateEntity(Attributes atts)
  {
    // Entities of any other type are ignored, and m_currentCRSEntity keeps its value, which is
    // null after the previous entity ended.
    if("server_category".equals(atts.getValue("entity_type"))){
        this.m_currentCRSEntity = new HASServerCategory();
    
    String name = atts.getValue("entity_name");
      ((HASServerCategory)m_currentCRSEntity).setName(name);                
      // The caller's vector is filled in document order; readAndParse(Vector) must therefore be
      // used so that m_scList is not null.
      m_scList.add((HASServerCategory)m_currentCRSEntity);
    } 
   }
}
