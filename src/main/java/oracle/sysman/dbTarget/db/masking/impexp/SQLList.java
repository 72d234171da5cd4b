/*
 * Collects the repository SQL used when exporting and importing masking definitions, together with
 * the row layouts callers read back. Most queries are paired with *_IDX constants, the zero-based
 * position of each select-list item in a result row, and a *_NUMCOL count of those items.
 * Utilities, for one, passes GETUSER_NUMCOL to CommandQueryHandler.executeQuery and reads the
 * String[] row at GETUSER_USER_IDX. GUID parameters are bound as hexadecimal text and turned into
 * raw values by hextoraw. The library-format query and the two license queries have no index
 * constants; the license queries select the constant 1, so only whether a row exists matters.
 */
package oracle.sysman.dbTarget.db.masking.impexp;

public class SQLList
{

	/**
	 * Oracle NLS date mask, and on the next line the matching SimpleDateFormat pattern: both give
	 * four-digit year, month, day and 24-hour time to the second, so text written with one reads
	 * back with the other, and the two must change together.
	 */
	public static final String NLS_DATE_FORMAT = "YYYY-MM-DD HH24:MI:SS";
	public static final String DATE_FORMAT_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/*
	 * #####################################################################################
	 * QUERY FOR FETCHING MASKING DEFINITION NAME OWNER
	 * 
	 */
	public static final int DEFGUID_NAME_IDX = 0;
	public static final int DEFGUID_OWNER_IDX = 1;
	/**
	 * Column count of the name/owner lookup; it must equal the number of select-list items, so
	 * adding a column to the query means adding an index here and raising this count.
	 */
	public static final int DEFGUID_NUMCOL = 2;
	// ==============================================================
	public static final String s_getMaskingDefinitionGuid = 
		"select " +
			"ss_name, " +
			"ss_owner " +
		"from " +
			"mgmt_dm_scopespecs " + 
		"where " +
			"ss_guid = hextoraw(?)";
	//##################################################################################


	/*
	 * #####################################################################################
	 * QUERY FOR FETCHING MASKING DEFINITION INFO
	 * 
	 */
	public static final int DEFINFO_GUID_IDX = 0;
	public static final int DEFINFO_SRCNAME_IDX = 1;
	public static final int DEFINFO_DESC_IDX = 2;
	public static final int DEFINFO_SRCTYPE_IDX = 3;
	/**
	 * The definition-info query joins on source_id = target_guid, so a definition whose source has
	 * no matching row in mgmt_targets returns nothing; name and owner are bound in that order.
	 */
	public static final int DEFINFO_NUMCOL = 4;
	// ==============================================================
	public static final String s_getMaskingDefinitionInfo = 
		"select " +
			"ss_guid, " +
			"source_name, " +
			"description, " +
			"t.target_type "+
		"from " +
			"mgmt_dm_scopespecs, " +
            "mgmt_targets t "+
		"where " +
			"ss_name = ? and " +
			"ss_owner = ? and " +
			"source_id = t.target_guid";
	//##################################################################################
	


	/*
	 * #####################################################################################
	 * QUERY FOR FETCHING COLUMNS ASSOCIATED WITH A MASKING DEFINITION
	 * 
	 */
	public static final int SSCOLS_GUID_IDX = 0;
	public static final int SSCOLS_OWNER_IDX = 1;
	public static final int SSCOLS_TABLE_IDX = 2;
	public static final int SSCOLS_COLUMN_IDX = 3;
	public static final int SSCOLS_COLUMN_GROUP_IDX = 4;
	public static final int SSCOLS_SENSITIVE_TYPE_ID_IDX = 5;
	public static final int SSCOLS_ENABLE = 6;
	public static final int SSCOLS_OBJECT_TYPE_IDX =7;
	/**
	 * The column query takes the GUID twice, once for the inline view and once for the outer
	 * filter, so both placeholders must be bound. The view picks, per schema and table, the
	 * highest rule GUID as a sort key. The (+) outer join keeps columns of tables with no rules;
	 * their key is null, and under Oracle's default ascending order nulls sort after all other
	 * keys.
	 */
	public static final int SSCOLS_NUMCOL = 8;
	// ==============================================================
	public static final String s_getSSColumns = 
		" select "
		+"col.rule_guid,          "
		+"col.object_schema,          "
		+"col.object_name,          "
		+" col.column_name,          "
		+"col.column_group,          "
		+"col.sensitive_type_id,          "
		+"col.enable,          "
		+"col.object_type  "
		+" from " 
		+"mgmt_dm_ss_columns col , " 
		+" (select object_schema,  "
		+"         object_name,  "
		+"         max(rule_guid)torder "
		+"    from mgmt_dm_column_rules "
		+"   where ss_guid = hextoraw(?) "
		+"   group by object_schema,object_name) tab_ord " 
		+"  where ss_guid = hextoraw(?) "
		+"   and col.object_schema = tab_ord.object_schema(+) "
		+"   and col.object_name = tab_ord.object_name(+) "
		+" order by tab_ord.torder ";
	//##################################################################################


	/*
	 * ##################################################################################
	 * QUERY FOR FETCHING DEPENDENT COLUMNS BASED ON A MASKING DEFINITION, SOURCE COLUMN
	 * 
	 */
	public static final int DEPCOL_OWNER_IDX = 0;
	public static final int DEPCOL_TABLE_IDX = 1;
	public static final int DEPCOL_COLUMN_IDX = 2;
	/**
	 * Dependent-column lookup binds four values in order: definition GUID as hex, then the parent
	 * schema, table and column; each row names one column recorded as depending on that parent.
	 */
	public static final int DEPCOL_NUMCOL =3;
	// ==============================================================
	public static final String s_getDependentColumns = 
		"select " +
			"table_schema, " +
			"table_name, " +
			"column_name " +
		"from " +
			"mgmt_dm_infcons_columns " +
		"where " +
			"ss_guid = hextoraw(?) and " +
			"parent_schema = (?) and " + 
			"parent_table = (?) and " +
			"parent_column = (?)";
	//##################################################################################


	
	/*
	 * ##################################################################################
	 * QUERY FOR FETCHING ALL THE FORMAT INFO (RULETEMPLATES TABLE) FOR A RULE GUID.
	 * 
	 */
	public static final int FMT_NAME_IDX = 0;
	public static final int FMT_OWNER_IDX = 1;
	public static final int FMT_DESC_IDX = 2;
	public static final int FMT_OUTPUT_IDX = 3;
	public static final int FMT_LIBRARY_IDX = 4;
	/**
	 * is_library holds the flag that s_getLibraryFormats filters on with is_library = 1.
	 */
	public static final int FMT_ORDER_IDX = 5;
	public static final int FMT_CONDITION_IDX = 6;
	public static final int FMT_SENSITIVE_TYPE_IDX = 7;
	/**
	 * Format lookup is keyed only by rule GUID, and indexes 0 to 7 follow the select list from
	 * rule_name through sensitive_type_id.
	 */
	public static final int FMT_NUMCOL = 8;
	// ==============================================================
	public static final String s_getFormatInfo =
		"select " +
			"rule_name, " +
			"rule_owner, " +
			"description, " +
			"output_type, " +
			"is_library, " +
			"rule_order, " +
			"rule_condition, " +
			"sensitive_type_id " +
		"from " +
			"mgmt_dm_ruletemplates " +
		"where " +
			"rule_guid = hextoraw(?)";
	//##################################################################################
	


	/*
	 * ##################################################################################
	 * QUERY FOR FETCHING ALL THE FORMAT ENTRIES (RULEENTRY TABLE) FOR A RULE GUID.
	 * 
	 */
	public static final int ENTRIES_ORDER_IDX = 0;
	public static final int ENTRIES_TYPE_IDX = 1;
	public static final int ENTRIES_OPTION_IDX = 2;
	public static final int ENTRIES_LOW_IDX = 3;
	public static final int ENTRIES_HIGH_IDX = 4;
	public static final int ENTRIES_STARTDATE_IDX = 5;
	public static final int ENTRIES_ENDDATE_IDX = 6;
	public static final int ENTRIES_FIXEDSTR_IDX = 7;
	public static final int ENTRIES_FIXEDNUM_IDX = 8;
	public static final int ENTRIES_SCHEMA_IDX = 9;
	public static final int ENTRIES_TABLE_IDX = 10;
	public static final int ENTRIES_COLUMN_IDX = 11;
	public static final int ENTRIES_UDF_IDX = 12;
	public static final int ENTRIES_OBJ_TYPE = 13;
	/**
	 * Entries come back sorted by entry_order, so row order is entry order; the value at
	 * ENTRIES_ORDER_IDX is the second bind value of s_getArrayListItems, which fetches the list
	 * items of that one entry.
	 */
	public static final int ENTRIES_NUMCOL = 14;
	// ==============================================================
	public static final String s_getFormatEntries =
		"select " +
			"entry_order, " +
			"rule_type, " +
			"rule_option, " +
			"rule_low, " +
			"rule_high, " +
			"start_date, " +
			"end_date, " +
			"fixed_string, " +
			"fixed_number, " +
			"table_schema, " +
			"table_name, " +
			"column_name, " +
			"udf_name, " +
			"object_type " +
		"from " +
			"mgmt_dm_ruleentry " +
		"where " +
			"rule_guid = hextoraw (?) " +
		"order by " +
			"entry_order";
	//##################################################################################
	


	/*
	 * ##################################################################################
	 * QUERY FOR FETCHING ALL THE ARRAYLIST ITEMS (ALITEMS TABLE) FOR A RULE GUID.
	 * 
	 */
	public static final int ALITEMS_ITEM_IDX = 0;
	/**
	 * Array-list items are bound by rule GUID as hex, then entry order; the query has no order by
	 * clause, so item order is whatever the database returns.
	 */
	public static final int ALITEMS_NUMCOL = 1;
	// ==============================================================
	public static final String s_getArrayListItems = 
		"select " +
			"arraylist_item " +
		"from " +
			"mgmt_dm_alitems " +
		"where " +
			"rule_guid = hextoraw(?) and " +
			"entry_order = (?)";
	//##################################################################################
	


	/*
	 * ##################################################################################
	 * QUERY FOR FETCHING THE IMPORTER USER
	 * 
	 */
	public static final int GETUSER_USER_IDX = 0;
	/**
	 * The importer query selects one function call from dual, giving a single one-column row;
	 * getImporterIdentity reads row 0 at index 0.
	 */
	public static final int GETUSER_NUMCOL = 1;
	// ==============================================================
	public static final String s_getImporterUser =
		"select GC$USER.get_current_em_user() from dual";
	//##################################################################################

	
	
	
	/*
	 * ##################################################################################
	 * QUERY FOR FETCHING LIBRARY FORMATS
	 * 
	 */
	public static final String s_getLibraryFormats =
		"select " +
			"rule_guid, " +
			"rule_name, " +
			"description, " +
			"sensitive_type_id " +
		"from " +
			"mgmt_dm_ruletemplates " +
		"where " +
			"is_library = 1 " +
        "order by " +
            "rule_name, rule_owner";
	//##################################################################################
	


	/*
	 * ##################################################################################
	 * QUERY FOR FETCHING RULE GUIDs FOR A COLUMN
	 * 
	 */
	public static final int COLUMN_RGUID_IDX = 0;
	/**
	 * Rule GUIDs for one column bind the definition GUID as hex, then schema, table and column;
	 * the join to mgmt_dm_ruletemplates supplies rule_order, which sets the order of the returned
	 * GUIDs.
	 */
	public static final int COLUMN_RGUIDS_NUMCOL = 1;
	// ==============================================================
	public static final String s_getColumnRuleGuids =
		"select " +
			"cr.rule_guid " +
		"from " +
			"mgmt_dm_column_rules cr, " +
			"mgmt_dm_ruletemplates rt " +
		"where " +
			"cr.ss_guid = hextoraw(?) and " +
			"cr.object_schema = ? and " +
			"cr.object_name = ? and " +
			"cr.column_name = ? and " + 
			"cr.rule_guid = rt.rule_guid " +
		"order by rt.rule_order";
	//##################################################################################
	
	
	
	/*
	 * ##################################################################################
	 * QUERY FOR VERIFYING LICENSE
	 * 
	 */
	public static final String s_getLicensedTargets = 
		"select 1 " +
		"FROM GC_LICENSED_TARGETS " +
        "WHERE " +
        	"PACK_NAME = ?  " +
        	"AND TARGET_GUID = ?";
	//##################################################################################

	// Checks whether a pluggable database is associated with a target licensed for the masking pack
	public static final String s_getLicensedPdbTargets = 
		"SELECT 1 " +
		"FROM GC$ASSOC_INST_WITH_INVERSE " +
        "WHERE " +
        	"SOURCE_ME_GUID =? " +
        	"AND SOURCE_ME_GUID IN (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb')  " +
        	"AND DEST_ME_GUID IN (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas'))";
	//##################################################################################
}
