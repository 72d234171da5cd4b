/*
 * Contract for an ExcludeList element whose content is one string.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface ExcludeList extends javax.xml.bind.Element{

  public void setValue(String value);

  public String getValue();

}
