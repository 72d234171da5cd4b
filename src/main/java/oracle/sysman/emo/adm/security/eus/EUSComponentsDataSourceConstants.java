/*
 * Static lookup tables for EUS component types 1 to 5, each keyed by a prefix string plus the type
 * number: column count, per-column type flags (1 marks a numeric column, anything else a string
 * column), tab count and a default sub component code. Static blocks fill each map once when the
 * class loads, and EUSComponentsDataSource reads the column count and type flags by building the
 * same keys. The maps are final only as references, so entries can still be put or removed at run
 * time.
 */
package oracle.sysman.emo.adm.security.eus;

import java.util.HashMap;
import java.util.Map;

public class EUSComponentsDataSourceConstants
{
	/**
	 * The _STR constants equal the prefixes of the literal keys below; a full key is the prefix
	 * plus the type, e.g. NUM_COLS_EUS_COMPONENT_3.
	 */
	public static final String NUM_COLS_EUS_COMPONENT_STR = "NUM_COLS_EUS_COMPONENT_";
	public static final Map NUM_COLS_EUS_COMPONENT = new HashMap();

	public static final int NUM_COLS_EUS_COMPONENT_1 = 5;
	public static final int NUM_COLS_EUS_COMPONENT_2 = 5;
	public static final int NUM_COLS_EUS_COMPONENT_3 = 6;
	public static final int NUM_COLS_EUS_COMPONENT_4 = 4;
	public static final int NUM_COLS_EUS_COMPONENT_5 = 2;

	static
	{
		NUM_COLS_EUS_COMPONENT.put("NUM_COLS_EUS_COMPONENT_1", new Integer(NUM_COLS_EUS_COMPONENT_1));
		NUM_COLS_EUS_COMPONENT.put("NUM_COLS_EUS_COMPONENT_2", new Integer(NUM_COLS_EUS_COMPONENT_2));
		NUM_COLS_EUS_COMPONENT.put("NUM_COLS_EUS_COMPONENT_3", new Integer(NUM_COLS_EUS_COMPONENT_3));
		NUM_COLS_EUS_COMPONENT.put("NUM_COLS_EUS_COMPONENT_4", new Integer(NUM_COLS_EUS_COMPONENT_4));
		NUM_COLS_EUS_COMPONENT.put("NUM_COLS_EUS_COMPONENT_5", new Integer(NUM_COLS_EUS_COMPONENT_5));
	}

	public static final String COL_TYPES_EUS_COMPONENT_STR = "COL_TYPES_EUS_COMPONENT_";
	public static final Map COL_TYPES_EUS_COMPONENT = new HashMap();

	/**
	 * Each array's length must equal the column count of the types that use it: 5 for types 1 and
	 * 2, 6 for type 3, 4 for type 4 and 2 for type 5; all entries are 0, so every column sorts as
	 * a string.
	 */
	private static final int user_group_colTypes[] = {0,0,0,0,0};
	private static final int domain_colTypes[] = {0,0,0,0,0,0};
	private static final int database_colTypes[] = {0,0,0,0};
	private static final int realm_colTypes[] = {0,0};

	static
	{
		// Types 1 and 2 share one array instance, so changing its contents affects both.
		COL_TYPES_EUS_COMPONENT.put("COL_TYPES_EUS_COMPONENT_1", user_group_colTypes);
		COL_TYPES_EUS_COMPONENT.put("COL_TYPES_EUS_COMPONENT_2", user_group_colTypes);
		COL_TYPES_EUS_COMPONENT.put("COL_TYPES_EUS_COMPONENT_3", domain_colTypes);
		COL_TYPES_EUS_COMPONENT.put("COL_TYPES_EUS_COMPONENT_4", database_colTypes);
		COL_TYPES_EUS_COMPONENT.put("COL_TYPES_EUS_COMPONENT_5", realm_colTypes);
	}
	public static final String NUM_TABS_EUS_COMPONENT_STR = "NUM_TABS_EUS_COMPONENT_";
	public static final Map NUM_TABS_EUS_COMPONENT = new HashMap();

	public static final int NUM_TABS_EUS_COMPONENT_1 = 5;
	public static final int NUM_TABS_EUS_COMPONENT_2 = 2;
	public static final int NUM_TABS_EUS_COMPONENT_3 = 6;
	public static final int NUM_TABS_EUS_COMPONENT_4 = 3;
	public static final int NUM_TABS_EUS_COMPONENT_5 = 0;

	static
  {
		NUM_TABS_EUS_COMPONENT.put("NUM_TABS_EUS_COMPONENT_1", new Integer(NUM_TABS_EUS_COMPONENT_1));
		NUM_TABS_EUS_COMPONENT.put("NUM_TABS_EUS_COMPONENT_2", new Integer(NUM_TABS_EUS_COMPONENT_2));
		NUM_TABS_EUS_COMPONENT.put("NUM_TABS_EUS_COMPONENT_3", new Integer(NUM_TABS_EUS_COMPONENT_3));
		NUM_TABS_EUS_COMPONENT.put("NUM_TABS_EUS_COMPONENT_4", new Integer(NUM_TABS_EUS_COMPONENT_4));
		NUM_TABS_EUS_COMPONENT.put("NUM_TABS_EUS_COMPONENT_5", new Integer(NUM_TABS_EUS_COMPONENT_5));
	}
	public static final Map DEFAULT_SUB_COMPONENT_FOR_COMP = new HashMap();

	static
	{
		// Values are looked up by DEFAULT_SUB_COMPONENT_FOR_COMP_ plus the type; types 1 and 2
		// share the same value.
		DEFAULT_SUB_COMPONENT_FOR_COMP.put("DEFAULT_SUB_COMPONENT_FOR_COMP_1", new Integer(101));
		DEFAULT_SUB_COMPONENT_FOR_COMP.put("DEFAULT_SUB_COMPONENT_FOR_COMP_2", new Integer(101));
		DEFAULT_SUB_COMPONENT_FOR_COMP.put("DEFAULT_SUB_COMPONENT_FOR_COMP_3",new Integer(106));
		DEFAULT_SUB_COMPONENT_FOR_COMP.put("DEFAULT_SUB_COMPONENT_FOR_COMP_4",new Integer(110));
		DEFAULT_SUB_COMPONENT_FOR_COMP.put("DEFAULT_SUB_COMPONENT_FOR_COMP_5", new Integer(111));
	}
}
