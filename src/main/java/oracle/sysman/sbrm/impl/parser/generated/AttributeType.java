/*
 * Accessors for a name and value pair, both held as strings.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface AttributeType  {
		void setName(String value);
		String getName();
		void setValue(String value);
		String getValue();
}
