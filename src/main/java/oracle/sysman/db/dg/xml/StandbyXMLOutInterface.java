package oracle.sysman.db.dg.xml;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

/**
 * An object that can write itself out as an element of a broker XML document.
 */
public interface StandbyXMLOutInterface
{
	/**
	 * Returns an Element representation of the object, created in the given document.
	 */
	public Element XMLOut(XMLDocument doc);
}
