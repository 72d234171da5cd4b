/*
 * Joins the OSBCredentialsType accessors with the JAXB Element contract.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface OSBCredentials
  extends OSBCredentialsType, Element
{}
