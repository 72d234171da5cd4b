package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

/**
 * <underline>Oracle Home on which rman script should run </u>
 */
public interface ActionRmanOracleHome extends Element {
		/**
		 * Text content of an ActionRmanOracleHome element, as a string.
		 */
		void setValue(String value);
		String getValue();
}
