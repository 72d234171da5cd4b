package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

/**
 * Element with a boolean text value and no children.
 */
public interface OptimizeForLoad extends Element
{
	// Method to set the property simpletype: Value
	void setValue(boolean v);
	// Method to get the property simpletype: Value
	boolean isValue();
}
