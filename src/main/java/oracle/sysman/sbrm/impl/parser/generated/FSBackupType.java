/*
 * Contract for an FSBackupType element that carries one string value.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface FSBackupType extends javax.xml.bind.Element{

  public void setValue(String value);

  public String getValue();

}
