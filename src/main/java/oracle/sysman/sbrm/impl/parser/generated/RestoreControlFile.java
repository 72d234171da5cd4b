/*
 * Element interface carrying a single boolean as its content, read with isValue.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface RestoreControlFile extends Element {
	public void setValue(boolean value);

	public boolean isValue();
}
