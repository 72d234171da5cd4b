/*
 * Joins the RetentionPolicyType accessors with the JAXB Element marker interface.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface RetentionPolicy
  extends RetentionPolicyType, Element
{
}
