package oracle.sysman.emo.adm.schema.objtype.objecttype;

import java.util.Vector;

/**
 * 
 * Represents method data .
 */
public class OTMeth
{
	public String name, number, methType;

	public Vector paramList;

	public String paramsString, retTypeSchema, retTypeName, retTypeRef;

	public boolean userRetType, bPragmaWNDS, bPragmaWNPS, bPragmaRNDS,
			bPragmaRNPS;

	public short id, paramSequencer;

	public OTMeth()
	{
		name = "";
		number = ""; // number will reflect the order it appears in the object
		// type
		methType = "";
		userRetType = false; // if the method returns a user-defined type, this
		// is set to true
		paramList = new Vector();
		paramsString = "";
		retTypeSchema = "";
		retTypeName = "";
		retTypeRef = "";
		bPragmaWNDS = false;// WNDS
		bPragmaWNPS = false;// WNPS
		bPragmaRNDS = false;// RNDS
		bPragmaRNPS = false;// RNPS
		id = 0;
		paramSequencer = 0;
	}

	/**
	 * Index 0 sorts by name, 1 by methType and 2 by parameter count; any other index treats rows
	 * as equal.
	 */
	public int compareTo(OTMeth that, int index)
	{
		switch (index)
		{
			case 0:
				// Compare names
				return this.name.compareTo(that.name);
			case 1:
				// Compare methTypes
				return this.methType.compareTo(that.methType);
			case 2:
				// Subtraction suits here since list sizes are non-negative and cannot overflow.
				return this.paramList.size() - that.paramList.size();
		}
		return 0;
	}

	/**
	 * A helper function for getting a null-safe string from a value.
	 * 
	 * @param value
	 *            The value which the length string holds.
	 * @return "" if null,or the value with white spaces trimmed.
	 */
	private String getLengthStr(String value)
	{
		// Trims surrounding whitespace and maps null to "".
		if (value == null)
			return "";
		else
			return value.trim();
	}
}
