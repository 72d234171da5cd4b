package oracle.sysman.emo.util.dbclone.xml;

import java.util.Vector;

import oracle.xml.parser.v2.XMLAttr;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Base SAX-style callback target used by ParseManager, plus shared DOM helpers for writing Tag
 * data as elements and attributes. Subclasses override the callbacks and getAttributes to collect
 * parsed rows.
 */
public class ElementHandler
{
  // Hold information both about attributes and nested elements
  Object attributes = new Object();

  /**
   * Called for the element that selected this handler and for every element nested inside it until
   * that element closes.
   */
  public void startElement(String name, Attributes atts) throws SAXException
  {
  }

  public void endElement(String name) throws SAXException
  {
  }

  /**
   * May be called more than once for one text run, so subclasses append rather than assign.
   */
  public void characters(char[] ch, int start, int length) throws SAXException
  {
  }

  /**
   * ParseManager adds whatever this returns to its attribute list when the handled element closes.
   */
  public Object getAttributes()
  {
    return (attributes);
  }

  /**
   * Create an XMLAttr into the XMLDocument given and add to the parent node.
   * @param doc XMLDocument 
   * @param parent, Parent node
   * @param attrName, Attribute name
   * @param attrValue, Attribute value
   */
  public void createAttr(XMLDocument doc, XMLElement parent,
                         String attrName, String attrValue)
  {
    // The cast assumes the document is an Oracle parser XMLDocument, whose attributes are XMLAttr
    // instances.
    XMLAttr attr = (XMLAttr) doc.createAttribute(attrName);
    attr.setNodeValue(attrValue);
    parent.setAttributeNode(attr);
  }

  /**
   * Create a XMLElement with attributes into the XMLDocument given and add to the parent node
   * @param doc XMLDocument
   * @param parent, Parent node
   * @param attrArray, The list of attribute arrays to be added
   * @param elemName, Name of the element to be created
   */
  public void createAttrElement(XMLDocument doc, XMLElement parent, Tag[] attrArray,
                                String elemName)
  {
    XMLElement element = (XMLElement) doc.createElement(elemName);
    // One attribute is added per Tag; a Tag name repeated in the array overwrites the earlier
    // attribute of that name.
    for (int i = 0; i < attrArray.length; i++)
    {
      XMLAttr attr = (XMLAttr) doc.createAttribute(attrArray[i].getName());
      attr.setNodeValue(attrArray[i].getValue());
      element.setAttributeNode(attr);
    }

    // The element is attached only after all attributes are set, so the parent never holds a
    // half-built element.
    parent.appendChild(element);
  }

  /**
   * Set the tag name and tag value of each tag as the "name" and "value"
   * attributes of the element
   * @param doc XMLDocument
   * @param element, XMLElement to which attributes are added
   * @param attrArray Attribute array
   */
  public void setAttribute(XMLDocument doc, XMLElement element, Tag[] attrArray)
  {
    // Every pass writes the same two attribute names, so only the last Tag's name and value stay
    // on the element; an empty array adds nothing.
    for (int i = 0; i < attrArray.length; i++)
    {
      XMLAttr attr = (XMLAttr) doc.createAttribute("name");
      attr.setNodeValue(attrArray[i].getName());
      element.setAttributeNode(attr);
      attr = (XMLAttr) doc.createAttribute("value");
      attr.setNodeValue(attrArray[i].getValue());
      element.setAttributeNode(attr);
    }
  }

  /**
   * Create a new xml element
   * @param doc XMLDocument
   * @param parent, parent node
   * @param tag, Name & value is stored in the tag. eg. Check for NUM_TABLESPACES & 5,
   * DATAFILE & Datafile1.  
   */
  public void createElement(XMLDocument doc, XMLElement parent, Tag tag)
  {
    // Wraps the single Tag in a one-element list so both paths share the createElements logic.
    Vector tagList = new Vector(1);
    tagList.addElement(tag);

    createElements(doc, parent, tagList);
  }

  /**
  *  Create a list of XMLElements into the XMLDocument given and add to the parent node
  * @param doc XMLDocument doc
   * @param parent, Parent node
   * @param tagList, A vector of <CODE>Tag</CODE>, typically list of datafiles,
   *                 tempfiles, control files etc
   */
  public void createElements(XMLDocument doc, XMLElement parent, Vector tagList)
  {
    XMLElement element;
    XMLAttr attr;
    for (int i = 0; i < tagList.size(); i++)
    {
      // Each Tag becomes an element named after the Tag, with its value as text content.
      element = (XMLElement) doc.createElement(((Tag) tagList.elementAt(i)).getName());
      element.appendChild(doc.createTextNode(((Tag) tagList.elementAt(i)).getValue()));

      // add the unit attribute if needed
      if (((Tag) tagList.elementAt(i)).needUnitTag())
      {
        // The unit attribute holds the display form from Tag.getDisplayUnit, not the raw unit.
        attr = (XMLAttr) doc.createAttribute("unit");
        attr.setNodeValue(Tag.getDisplayUnit( ( (Tag) tagList.elementAt(i)).getUnit()));
        element.setAttributeNode(attr);
      }

      parent.appendChild(element);
    }
  }

  /**
   * Create a list of XMLElements with value attribute and add to the parent node given
   * @param doc XMLDocument
   * @param parent, Parent node
   * @param tagList, A vector of <CODE>Tag</CODE>, typically list of options.
   */
  public void createAttrElements(XMLDocument doc, XMLElement parent, Vector tagList)
  {
    XMLElement element;
    XMLAttr attr;
    for (int i = 0; i < tagList.size(); i++)
    {
      // Unlike createElements, the value goes into a "value" attribute and the text content is the
      // Tag's name.
      element = (XMLElement) doc.createElement( ( (Tag) tagList.elementAt(i)).getName());

      attr = (XMLAttr) doc.createAttribute("value");
      attr.setNodeValue( ( (Tag) tagList.elementAt(i)).getValue());
      element.setAttributeNode(attr);

      // add the unit attribute if needed
      if (((Tag) tagList.elementAt(i)).needUnitTag())
      {
        attr = (XMLAttr) doc.createAttribute("unit");
        attr.setNodeValue(Tag.getDisplayUnit(((Tag) tagList.elementAt(i)).getUnit()));
        element.setAttributeNode(attr);
      }

      element.appendChild(doc.
                          createTextNode( ( (Tag) tagList.elementAt(i)).
                                         getName()));

      parent.appendChild(element);
    }
  }

  /**
   * Creates a list of XMLElements each with name, value as attributes and add to the parent node given
   * @param doc XMLDocument
   * @param parent, Parent node
   * @param tagList A vector of <CODE>Tag</CODE>, typically list of options.
   * @param elmName, Element Name
   */
  public void createAttributeElms(XMLDocument doc, XMLElement parent,
                                  Vector tagList, String elmName)
  {
    XMLElement element;
    XMLAttr attr;
    for (int i = 0; i < tagList.size(); i++)
    {
      // All elements share elmName; the Tag name and value are carried as attributes instead.
      element = (XMLElement) doc.createElement(elmName);

      // The instance attribute is written first and only for Tags that ask for it.
      if ( ( (Tag) tagList.elementAt(i)).needInstanceTag())
      {
        attr = (XMLAttr) doc.createAttribute("instance");
        attr.setNodeValue( ( (Tag) tagList.elementAt(i)).
                          getInstance());
        element.setAttributeNode(attr);
      }

      attr = (XMLAttr) doc.createAttribute("name");
      attr.setNodeValue( ( (Tag) tagList.elementAt(i)).getName());
      element.setAttributeNode(attr);

      attr = (XMLAttr) doc.createAttribute("value");
      attr.setNodeValue( ( (Tag) tagList.elementAt(i)).getValue());
      element.setAttributeNode(attr);

      // add the unit attribute if needed
      if (((Tag) tagList.elementAt(i)).needUnitTag())
      {
        attr = (XMLAttr) doc.createAttribute("unit");
        attr.setNodeValue(Tag.getDisplayUnit(
                          ( (Tag) tagList.elementAt(i)).getUnit()));
        element.setAttributeNode(attr);
      }

      parent.appendChild(element);
    }
  }
}
