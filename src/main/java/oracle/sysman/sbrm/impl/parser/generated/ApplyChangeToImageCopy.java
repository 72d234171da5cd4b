package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

/**
 * <underline>When true, indicates we should automatically translate any image copy to a usable state, when such a translation is possible.</u>
 */
public interface ApplyChangeToImageCopy extends Element {
		/**
		 * Boolean content of ApplyChangeToImageCopy, read through isValue.
		 */
		void setValue(boolean value);
		boolean isValue();
}
