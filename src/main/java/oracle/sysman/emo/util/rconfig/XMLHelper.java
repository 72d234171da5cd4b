package oracle.sysman.emo.util.rconfig;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The class <b>XMLHelper</b> is a utility class to aid in the construction
 * of an XML document.
 *
 */
public class XMLHelper
{
  /**
   * Helper method which adds an element given by
   * <code>elementName</code> to an XML document given by
   * <code>document</code> and adds it to <code>parent</code>
   * element. If the parent is null element is added to the
   * document
   * @param document Document to which this element is to be added
   * @param elementName name of the element to be added
   * @param parent Parent element to which this new element must be added to
   * @return the element added
   */
  public static Element createElement(Document document, String elementName, Element parent)
  {
    // With a null parent, the element becomes the document element. A document that already has
    // one will reject a second.
    Element element = document.createElement( elementName );
    if( parent == null)
      document.appendChild( element );
    else
      parent.appendChild( element );
    return element;
  }

  /**
   * Helper method which adds a textNode given by nodeValue
   * and adds it to <code>parent</code> element
   * @param document Document to which this textNode is to be added
   * @param nodeValue value of this node
   * @param parent Parent element to which this new element must be added to
   * @return the textNode added
   */
  public static Node createTextNode(Document document,
                                    String nodeValue,
                                    Element parent)
  {
    // A null value becomes an empty text node, so the parent always gains a child. A null parent
    // throws.
    Node textNode = document.createTextNode( replaceNullValue( nodeValue ) );
    parent.appendChild( textNode );
    return textNode;
  }

  /**
   * Replaces a null String with "";
   * @param value String to verify if NULL
   * @return value or ""
   */
  public static String replaceNullValue( String value )
  {
    // Null is the only value replaced. Whitespace and empty strings pass through as they are.
    if ( value == null )
    {
      value = "";
    }
    return value;
  }

  /**
   * Helper method which adds a cDataNode given by nodeValue
   * and adds it to <code>parent</code> element
   * @param document Document to which this cDataNode is to be added
   * @param nodeValue value of this node
   * @param parent Parent element to which this new element must be added to
   * @return the cDataNode added
   */
  public static Node createCDataNode(Document document, String nodeValue, Element parent)
  {
    // CDATA keeps markup characters unescaped, but DOM serializers may split or reject content
    // containing "]]>".
    Node cdataNode = document.createCDATASection( replaceNullValue( nodeValue ) );
    parent.appendChild( cdataNode );
    return cdataNode;
  }
}
