/*
 * Declares ToOracleBase as a global element holding a single string value.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface ToOracleBase
    extends javax.xml.bind.Element
{

    public void setValue(String value);

    public String getValue();


}
