/*
 * Joins the ObjectListType accessors with the JAXB Element contract, so an object list can be
 * handled as an element.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public abstract interface ObjectList
  extends ObjectListType, Element
{}
