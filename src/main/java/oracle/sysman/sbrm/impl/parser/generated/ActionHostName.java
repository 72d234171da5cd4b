package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

/**
 * <underline>Host name on which action should run(Rman script or External code script)</u>
 */
public interface ActionHostName extends Element {
		/**
		 * Text content of an ActionHostName element, read and written as one string.
		 */
		void setValue(String value);
		String getValue();
}
