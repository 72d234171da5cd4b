/*
 * Defines the lookup keys for the view message bundle as string constants. Each constant's value
 * is spelled the same as its own name. ViewTypeMsg implements this interface, and each constant
 * serves as the key of one row in that bundle's table.
 */
package oracle.sysman.db.rsc.schm;

/**
 * Constants in an interface are implicitly static and final, and they are inlined into any class
 * that reads them. Changing a value therefore needs those callers recompiled, or they keep looking
 * up the old key.
 */
public interface ViewTypeMsgID
{
	public static final String COMPILE_SUCCESS = "COMPILE_SUCCESS";
	public static final String COMPILE_ERRORS = "COMPILE_ERRORS";
	public static final String EDIT =	"EDIT";
	public static final String CREATE = "CREATE";
	public static final String VIEWTYPE =	"VIEWTYPE";
	public static final String VIEW =	"VIEW";
	public static final String CREATE_HEADER = "CREATE_HEADER";
	/**
	 * Shares its text "Edit View: {0}.{1}" with EDIT_VIEW_HEADER. VIEW_HEADER and VIEW_VIEW_HEADER
	 * differ, giving "View: ..." and "View View: ..." respectively.
	 */
	public static final String EDIT_HEADER= "EDIT_HEADER";
	public static final String VIEW_HEADER =	"VIEW_HEADER";
	public static final String VIEW_MUST_SPECIFY  = "VIEW_MUST_SPECIFY";
	public static final String SCHEMA_MUST_SPECIFY = "SCHEMA_MUST_SPECIFY";
	public static final String QUERY_MUST_SPECIFY = "QUERY_MUST_SPECIFY";
	public static final String OBJECTTYPE_MUST_SPECIFY = "OBJECTTYPE_MUST_SPECIFY";
	public static final String OPTIONS_FORCE = "OPTIONS_FORCE";
	public static final String OPTIONS_FORCE_TIP = "OPTIONS_FORCE_TIP";
	public static final String OPTIONS_RESTRICTION = "OPTIONS_RESTRICTION";
	public static final String OPTIONS_READ_ONLY = "OPTIONS_READ_ONLY";
	public static final String OPTIONS_WITH_CHECK_OPTION = "OPTIONS_WITH_CHECK_OPTION";
	public static final String CONSTRAINT_NAME = "CONSTRAINT_NAME";
	public static final String GENERAL = "GENERAL";
	public static final String OPTIONS ="OPTIONS";
	public static final String OBJECT = "OBJECT";
	public static final String DEFAULT_CONSTRAINT = "DEFAULT_CONSTRAINT";
	public static final String OBJECTTYPE_DETAILS = "OBJECTTYPE_DETAILS";
	public static final String OBJECTTYPE = "OBJECTTYPE";
	/**
	 * Maps to the same text as DEFAULT_OID_TEXT. Its partner NONDEFAULT_OBJECT_ID spells out
	 * "Object Identifier (OID)", while NOT_DEFAULT_OID_TEXT uses only "OID".
	 */
	public static final String DEFAULT_OBJECT_ID = "DEFAULT_OBJECT_ID";
	public static final String NONDEFAULT_OBJECT_ID= "NONDEFAULT_OBJECT_ID";
	public static final String NAME = "NAME";
	public static final String SCHEMA = "SCHEMA";
	public static final String ALIASES = "ALIASES";
	public static final String STATUS = "STATUS";
	public static final String QUERYTEXT = "QUERYTEXT";
	public static final String ERROR = "ERROR";
	public static final String ASOBJECT = "ASOBJECT";
	public static final String REPLACE_IF_EXISTS = "REPLACE_IF_EXISTS";
	public static final String OBJECT_TIP = "OBJECT_TIP";
	public static final String USE_OID_TEXT = "USE_OID_TEXT";
	public static final String OBJECT_TYPE = "OBJECT_TYPE";
	public static final String DEFAULT_OID_TEXT = "DEFAULT_OID_TEXT";
	public static final String NOT_DEFAULT_OID_TEXT ="NOT_DEFAULT_OID_TEXT"; 
	public static final String VIEW_COMPILE_SUCCESS ="VIEW_COMPILE_SUCCESS";
	public static final String EDIT_VIEW_HEADER ="EDIT_VIEW_HEADER";
	public static final String VIEW_VIEW_HEADER	="VIEW_VIEW_HEADER"; 
	public static final String TYPE = "TYPE";
	/**
	 * The value must match this exact spelling, because it is the string the bundle stores under
	 * this key.
	 */
	public static final String OBJECT_IDEDNTIFIER = "OBJECT_IDEDNTIFIER";

}
