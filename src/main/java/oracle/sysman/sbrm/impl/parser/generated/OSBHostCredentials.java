/*
 * Joins the OSBHostCredentialsType accessors with the JAXB Element contract.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface OSBHostCredentials
  extends OSBHostCredentialsType, Element
{}
