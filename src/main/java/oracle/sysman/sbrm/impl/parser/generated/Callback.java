/*
 * Joins the CallbackType accessors with the JAXB Element marker interface.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public abstract interface Callback
  extends CallbackType, Element
{}
