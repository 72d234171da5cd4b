/*
 * Typed view of an element whose whole content is one string value.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface CredentialSetName
 extends Element
{
   public void setValue(String value);
   public String getValue();
}
