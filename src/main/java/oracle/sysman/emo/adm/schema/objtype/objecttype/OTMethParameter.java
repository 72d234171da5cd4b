package oracle.sysman.emo.adm.schema.objtype.objecttype;

public class OTMethParameter
{
	public String name, number, typeSchema, typeName, typeRef, direction,
			typeLength, tmpMethName, tmpMethNum;

	public short id;

	public OTMethParameter()
	{
		name = "";
		// Every field starts non-null so compareTo and toString can call methods on them without
		// null checks.
		number = ""; // number will reflect the order it appears in the method
		typeSchema = "";
		typeName = "";
		typeRef = "";
		direction = "";
		typeLength = "";
		id = 0;
		tmpMethName = "";
		tmpMethNum = "";
	}

	public OTMethParameter(String type)
	{
		name = "";
		number = ""; // number will reflect the order it appears in the method
		typeSchema = "";
		// Only the type name is set; the other fields take the same defaults as the no-argument
		// constructor.
		typeName = type;
		typeRef = "";
		direction = "";
		typeLength = "";
		id = 0;
		tmpMethName = "";
		tmpMethNum = "";
	}

	public String toString()
	{
		// The line break ends each entry, so joined parameters come one per line.
		return typeSchema + "." + typeName + " " + name + "\n";
	}

	/**
	 * Index 0 compares name, 1 typeName, 2 typeRef and 3 direction; any other index gives 0.
	 */
	public int compareTo(OTMethParameter that, int index)
	{
		switch (index)
		{
			case 0:
				// Compare names
				return this.name.compareTo(that.name);
			case 1:
				// Compare Object Types
				return this.typeName.compareTo(that.typeName);
			case 2:
				// Compare Parameter Types
				return this.typeRef.compareTo(that.typeRef);
			case 3:
				// Compare Inout types
				return this.direction.compareTo(that.direction);
		}
		return 0;
	}
}
