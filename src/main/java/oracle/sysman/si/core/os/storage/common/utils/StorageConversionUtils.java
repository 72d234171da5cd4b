package oracle.sysman.si.core.os.storage.common.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class StorageConversionUtils
{
	// Private constructor to prevent instantiation
	private StorageConversionUtils()
	{
	}

	/** Literal to hold value of KB */
	private static final double KB_VALUE = 1024L;

	/** Literal to hold value of MB */
	private static final double MB_VALUE = KB_VALUE * 1024L;

	/** Literal to hold value of GB */
	private static final double GB_VALUE = MB_VALUE * 1024L;

	/** Literal to hold value of TB */
	private static final double TB_VALUE = GB_VALUE * 1024L;

	/** Literal to hold value of PB */
	private static final double PB_VALUE = TB_VALUE * 1024L;

	/** Literal to hold value of EB */
	private static final double EB_VALUE = PB_VALUE * 1024L;

	/** Literal to hold value of ZB */
	private static final double ZB_VALUE = EB_VALUE * 1024L;

	/** List of true boolean values. */
	private static final List<String> PROP_BOOLEAN_TRUE_VALUES = Collections.unmodifiableList(Arrays.asList(
			new String[] { "yes", "on", "true", "true(inherited)" }));

	/** List of false boolean values. */
	private static final List<String> PROP_BOOLEAN_FALSE_VALUES = Collections.unmodifiableList(Arrays.asList(
			new String[] { "no", "off", "false", "false(inherited)" }));

	/** Exception message. */
	private static final String ERR_MSG_UNKNOWN_UNIT = "Unknown unit found in ";

	/** Exception message. */
	private static final String ERR_MSG_EMPTY_STRING = "Input string is null or empty in function readableSizeToBytes ";

	/** Exception message. */
	private static final String ERR_MSG_UNKNOWN_BOOLEAN_VALUE = "Unknown value found while converting string to boolean for ";

	/** Converts a readable size to its corresponding value in bytes.
	 *  The readable size is actually a decimal number, followed by a character specifying a binary suffix.
	 * For example, 2K corresponds to 2048
	 * @throws NumberFormatException
	 */
	public static long readableSizeToBytes(String string) throws NumberFormatException
	{
		if (string == null || string.isEmpty()) {
			throw new IllegalArgumentException(ERR_MSG_EMPTY_STRING);
		}

		// If string is numeric in decimal/double, directly return the long value
		if (string.matches("\\d+(\\.\\d+)?")) {
			// A plain number is taken as bytes, and the fractional part is truncated: "12.9" gives
			// 12.
			return (long) Double.parseDouble(string);
		}

		// The last character is the unit and is case-insensitive, so "2k" and "2K" both give 2048.
		String unit = string.substring(string.length() - 1).toUpperCase();
		String numberValue = string.substring(0, string.length() - 1);
		// A string like "K" leaves an empty number part, and parsing that throws
		// NumberFormatException.
		double ret = Double.parseDouble(numberValue);

		switch (unit) {
			case "K":
				return (long) (ret * KB_VALUE);
			case "M":
				return (long) (ret * MB_VALUE);
			case "G":
				return (long) (ret * GB_VALUE);
			case "T":
				return (long) (ret * TB_VALUE);
			case "P":
				return (long) (ret * PB_VALUE);
			case "E":
				return (long) (ret * EB_VALUE);
			case "Z":
				// Large values overflow long and the cast saturates at Long.MAX_VALUE, which is 8
				// EiB minus 1; anything at or above about 8E or any Z value is clamped.
				return (long) (ret * ZB_VALUE);
			default:
				// An unknown suffix throws IllegalArgumentException rather than
				// NumberFormatException.
				throw new IllegalArgumentException(ERR_MSG_UNKNOWN_UNIT + string);
		}
	}

	/**
	 * converts string value into boolean using a predefined true-false list.
	 * @param string the string value to be parsed as boolean
	 * @return boolean
	 */
	public static boolean stringToBoolean(String string)
	{
		if (string == null || string.isEmpty()) {
			// Null or empty counts as false, but any other unlisted value throws.
			return false;
		}
		else if (PROP_BOOLEAN_TRUE_VALUES.contains(string.toLowerCase())) {
			return true;
		}
		else if (PROP_BOOLEAN_FALSE_VALUES.contains(string.toLowerCase())) {
			return false;
		}

		// Non standard value
		throw new IllegalArgumentException(ERR_MSG_UNKNOWN_BOOLEAN_VALUE + string);
	}

	/**
	 * converts string value into ON or OFF using a predefined true-false list.
	 * @param string the string value to be parsed as boolean
	 * @return string ON or OFF
	 */
	public static String stringToONOrOFF(String string)
	{
		boolean value = stringToBoolean(string);
		return value ? "ON" : "OFF";
	}

	public static int convertBooleanToNumber(boolean bool)
	{
		return bool ? 1 : 0;
	}

	/**
	 * convert the input value in KB to bytes
	 *
	 * @param num
	 * @return the double representing kb to bytes conversion
	 */
	public static double convertKBToBytes(double num)
	{
		return num * KB_VALUE;
	}

	/**
	 * convert the input value in bytes to gb
	 *
	 * @param num
	 * @return the double representing bytes to gb conversion
	 **/
	public static double convertBytesToGB(double num) throws ParseException
	{
		// The English symbols keep the decimal point as ".", so parseDouble succeeds in every
		// default locale; "##.##" rounds half-even to two places, so 1.5 GiB of bytes gives 1.5.
		NumberFormat df = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.ENGLISH));
		return Double.parseDouble(df.format(num / GB_VALUE));

	}

	/**
	 * convert the input value in bytes to mb
	 *
	 * @param num
	 * @return the double representing bytes to mb conversion
	 **/
	public static double convertBytesToMB(double num) throws ParseException
	{
		NumberFormat df = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.ENGLISH));
		return Double.parseDouble(df.format(num / MB_VALUE));
	}

    /*
     * Method to get the percentage
     *
     * @param number
     * @param total
     * @return the double representing percentage
     */
	public static double getPercentage(double number, double total)
	{
		// A zero number over a zero or negative total is allowed. A negative total with a zero
		// number still reaches the division and returns 0.
		if ((total <= 0) && number != 0) {
			throw new IllegalArgumentException(" Divisor is zero or negative while calculating getPercentage ");
		}
		double percentage = 0;
		if(total == 0) {
			return percentage;
		}
		// For example, 25 of 200 gives 12.5; results are not capped at 100.
		percentage = (number * 100) / total;
		NumberFormat df = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.ENGLISH));
		return Double.parseDouble(df.format(percentage));
	}

	/**
	 * Converts the String value into Boolean Number either 0/1
	 * @param str
	 * @return Number value of String
	 */
	public static Number convertStringToBooleanNumber(String str)
	{
		if (str == null || str.isEmpty()) {
			return 0;
		}
		else if (PROP_BOOLEAN_TRUE_VALUES.contains(str.toLowerCase())) {
			return 1;
		}
		else if (PROP_BOOLEAN_FALSE_VALUES.contains(str.toLowerCase())) {
			return 0;
		}

		// Non standard value
		throw new IllegalArgumentException(ERR_MSG_UNKNOWN_BOOLEAN_VALUE + str);
	}

	/**
	 * Converts the Boolean value into ON OR OFF String
	 * @param bool
	 * @return ON or OFF string based on booleanValue
	 */
	public static String convertBooleanToOnorOff(final Boolean bool)
	{
		// A null Boolean throws a NullPointerException on unboxing.
		return bool ? "ON" : "OFF";
	}

	/**
	 * Function which gets the Average value if sum and samples for calculating average
	 * @param sum
	 * @param samples
	 * @return the average
	 */
    public static double getAverage(int sum, int samples)
	{
		// A zero sum with zero or negative samples is allowed. Negative samples with a zero sum
		// still divide to 0.
		if ((samples <= 0) && sum != 0) {
			throw new IllegalArgumentException(" Divisor is zero or negative while calculating getAverage ");
		}
		double average = 0;
		if (samples == 0) {
			return average;
		}
		 // For example, sum 10 over 3 samples gives 3.33 after two-place rounding.
		 average = (double) sum / (double) samples;
		NumberFormat df = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.ENGLISH));
		return Double.parseDouble(df.format(average));
	}

}
