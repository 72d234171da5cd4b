/*
 * Contract for an XML element that carries a single string value.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface DomainTargetType extends javax.xml.bind.Element{

  public void setValue(String value);

  public String getValue();

}
