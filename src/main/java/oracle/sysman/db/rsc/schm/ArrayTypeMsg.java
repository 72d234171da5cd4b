/*
 * Provides the English text for creating, editing and viewing array types, including the length
 * and precision validation messages, as key and text rows of a ListResourceBundle.
 */
package oracle.sysman.db.rsc.schm;

import java.util.ListResourceBundle;

public class ArrayTypeMsg extends ListResourceBundle {

	/**
	 * Returns the shared contents array without copying, and ListResourceBundle reads it to build
	 * its key table.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The two HEADER entries are patterns taking two arguments joined by a dot. getString returns
	 * the raw pattern, so the placeholders must be filled by formatting afterwards. The numeric
	 * limits in the LENGTH and PRECISION messages are only wording, and nothing here checks them.
	 */
	static final Object[][] contents = {
		{ "SIZE", "Size" },
		{ "DATATYPE", "Datatype" },
		{ "TYPE", "Type" },
		{ "LENGTH", "Length" },
		{ "PRECISION", "Precision" },
		{ "TYPE_REF", "User defined object will be a reference (REF)" },
		{ "CHOOSE_PREDEF_TYPE", "Predefined Type"},
		{ "CHOOSE_USER_TYPE", "User Defined Object Type"},
		{ "CREATE_ARRAYTYPE", "Create Array Type" },
		{ "EDIT_ARRAYTYPE", "Edit Array Type" },
		{ "VIEW_ARRAYTYPE", "View Array Type" },
		{ "APPLIES_LENGTH", "Only applies to CHAR, VARCHAR, NUM, FLOAT, and RAW" },
		{ "APPLIES_NUMBER", "Only applies to NUMBER" },
		{ "MUST_BE_NUMBER", "Length must be integer" },
		{ "LENGTH_BETWEEN_0_AND_32767", "Length must be between 0 and 32767" },
		{ "LENGTH_BETWEEN_0_AND_126", "Length must be between 0 and 126" },
		{ "LENGTH_BETWEEN_0_AND_38", "Length must be between 0 and 38" },
		{ "PRECISION_BETWEEN_MINUS84_AND_127", "Precision must be between -84 and 127" },
		{ "COMPILE_ERROR_MSG", "The array type created has compilation errors. An INCOMPLETE temporary object with the name you specified here has been created in your database." },
		
		{ "EDIT_ARRAYTYPE_HEADER", "Edit Array Type: {0}.{1}" },
		{ "VIEW_ARRAYTYPE_HEADER", "View Array Type: {0}.{1}" },
		{ "NEED_UD_TYPE_NAME", "Enter the name of the user-defined type." },
	};
}
