/*
 * Joins the OSBAdminServerType accessors with the JAXB Element contract, so an admin server can be
 * handled as a top-level element.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface OSBAdminServer
  extends OSBAdminServerType, Element
{}
