package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

/**
 * <underline>Properties for action(Rman script or External code script</u>
 */
public interface Action extends Element {
		/**
		 * Text content of an Action element; the interface fixes only a single string value.
		 */
		void setValue(String value);
		String getValue();
}
