/*
 * Declares a scope whose text content is its value and whose type is an unqualified attribute.
 */
package oracle.sysman.sbrm.impl.parser.generated;

/**
 * JAXB-generated interface
 */
public interface ScopeType {

    public void setValue(String value);

    public String getValue();

    public void setType(String value);

    public String getType();

}
