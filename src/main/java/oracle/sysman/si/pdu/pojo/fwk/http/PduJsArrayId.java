package oracle.sysman.si.pdu.pojo.fwk.http;

import java.util.regex.Pattern;

public interface PduJsArrayId {
	/**
	 * Get page on which the array can be found
	 * 
	 * @return PduPageId instance
	 */
	PduPageId getOnPage();

	/**
	 * Get the size of array
	 * 
	 * @return integer with size
	 */
	int getArraySize();

	/**
	 * Get pattern, which is used to find the array in the page.
	 * <p>
	 * The patter <em>should</em> use the {@link Pattern#LITERAL} to provide a pattern, which could
	 * be used in Java code, but still does not interfiere with a syntax within
	 * the page. However this is not mandatory.
	 * @return array pattern and name of array
	 */
	Pattern getArrayPattern();

	/**
	 * Name of array, retrieved by {@link #getArrayPattern()}.
	 * @return name of the array
	 */
	String getArrayName();
}
