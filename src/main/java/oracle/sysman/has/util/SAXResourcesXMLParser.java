/*
 * Turns XML resource entries into Resource objects, reusing the parsing flow of
 * SAXResourceTypesXMLParser. readAndParse(Vector) records the caller's vector and then runs the
 * inherited no-argument parse, and verifyAndCreateEntity appends one Resource to that vector per
 * matching entity. handleUserDefinedAttrs forwards user-defined attributes to HASUtil, always with
 * the type "string".
 */
package oracle.sysman.has.util;

import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.has.resources.Resource;

import org.xml.sax.Attributes;

public class SAXResourcesXMLParser extends
                                   SAXResourceTypesXMLParser
{

  /**
   * Caller-owned output vector. It stays null until readAndParse(Vector) sets it, so entity
   * callbacks must come after that call.
   */
  private Vector<Resource> m_resourcesList;

  public SAXResourcesXMLParser(String xmlContents,
                               Hashtable errors,
                               ResourceBundle hasBundle)
  {
    super(xmlContents,
          errors,
          hasBundle);
  }

  public SAXResourcesXMLParser(String xmlContents,
                               Hashtable errors,
                               ResourceBundle hasBundle,
                               List<String> internalCRSAttributes)
  {
    super(xmlContents,
          errors,
          hasBundle,
          internalCRSAttributes);
  }

  @Override
  public void verifyAndCreateEntity(Attributes atts)
  {
    // Attribute sets with any other entity_type are ignored and leave the current entity
    // unchanged.
    if ("resource".equals(atts.getValue("entity_type")))
    {
      m_currentCRSEntity = new Resource();
      String name = atts.getValue("entity_name");
      String type = atts.getValue("type");

      // The base type is the last entry of the comma separated chain
      String baseType = atts.getValue("base_type_chain");
      // Example: the chain "a,b,c" yields base type "c". A single value with no comma is kept as
      // is, and a value that HASUtil.isProperString rejects falls back to the resource's own type.
      if ((baseType != null) && (baseType.indexOf(",") != -1))
      {
        baseType = baseType.substring(baseType.lastIndexOf(",") + 1);
      }
      else if (!HASUtil.isProperString(baseType))
      {
        baseType = type;
      }

      ((Resource)m_currentCRSEntity).setName(name);
      ((Resource)m_currentCRSEntity).setBaseType(baseType);
      ((Resource)m_currentCRSEntity).setType(type);

      // The list holds the same object as m_currentCRSEntity, not a copy.
      m_resourcesList.add((Resource)m_currentCRSEntity);

    }
  }

  @Override
  public void readAndParse(Vector resources)
  {
    m_resourcesList = resources;
    readAndParse();
  }

  @Override
  public boolean useValue()
  {
    return true;
  }

  @Override
  protected void handleUserDefinedAttrs(Object crsEntity,
                                        String propName,
                                        String propValue,
                                        String editable,
                                        String mandatory,
                                        String type)
  {
    // The incoming type argument is not forwarded; every attribute is registered as "string",
    // along with the inherited nonUDAttributes value.
    HASUtil.handleUserDefinedAttrs(crsEntity,
                                   propName,
                                   propValue,
                                   editable,
                                   mandatory,
                                   "string",
                                   nonUDAttributes);
  }
}
