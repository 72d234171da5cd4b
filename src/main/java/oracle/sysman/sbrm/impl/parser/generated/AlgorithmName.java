package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

/**
 * <underline>Name of algorithm to be used for encryption</u>
 */
public interface AlgorithmName extends Element {
		/**
		 * Text content of an AlgorithmName element, as a string.
		 */
		void setValue(String value);
		String getValue();
}
