/*
 * Names the lookup keys for the application context message bundle as string constants, each
 * constant's value spelled the same as its own name. It is a plain class, not an interface, so
 * AppsContextMsg cannot inherit the constants and repeats each key as a literal. A renamed value
 * here compiles without error but makes getString throw MissingResourceException for callers that
 * use the constant. Keeping every value equal to the literal in the bundle table is therefore the
 * one rule these two files rely on.
 */
package oracle.sysman.db.rsc.sec;

/**
 * Only static constants are declared, so callers reference them as AppsContextMsgID.NAME and never
 * need an instance.
 */
public class AppsContextMsgID
{
  public static final String APPLICATION_CONTEXTS = "APPLICATION_CONTEXTS";
  public static final String APPSCONTEXT_LIST_SUMMARY = "APPSCONTEXT_LIST_SUMMARY";
  public static final String NAMESPACE = "NAMESPACE";
  public static final String PACKAGE_SCHEMA = "PACKAGE_SCHEMA";
  public static final String EXAMPLE_PACKAGE_SCHEMA_PACKAGE_NAME = "EXAMPLE_PACKAGE_SCHEMA_PACKAGE_NAME";
  public static final String PACKAGE_NAME = "PACKAGE_NAME";
  public static final String ACCESS_METHOD = "ACCESS_METHOD";
  /**
   * Its bundle text contains a {0} placeholder, so the caller must format it with one argument
   * instead of showing it raw.
   */
  public static final String OEM = "OEM";
  public static final String NO_NAMESPACES_FOUND = "NO_NAMESPACES_FOUND";
  public static final String NO_DRIVING_CONTEXT_FOUND = "NO_DRIVING_CONTEXT_FOUND";
  public static final String DRIVING_CONTEXT = "DRIVING_CONTEXT";
  public static final String ATTRIBUTE = "ATTRIBUTE";
  public static final String SCHEMA = "SCHEMA";
  public static final String OBJECT = "OBJECT";
  public static final String OBJECT_TYPE = "OBJECT_TYPE";
  public static final String APPSCONTEXT="APPSCONTEXT";
  public static final String DRIVING_CONTEXT_INST="DRIVING_CONTEXT_INST";
  public static final String DRIVING_CONTEXT_INST2="DRIVING_CONTEXT_INST2";
  public static final String EXMP_FOR_PACKAGE_NAME="EXMP_FOR_PACKAGE_NAME";
  public static final String PAGE_MESSAGE="PAGE_MESSAGE";
  public static final String TYPE_MESSAGE="TYPE_MESSAGE";
  public static final String ACCESSED_LOCALLY="ACCESSED_LOCALLY";
  public static final String INIT_EXTERNALLY="INIT_EXTERNALLY";
  public static final String INIT_GLOBALLY="INIT_GLOBALLY";
  public static final String ACCESSED_GLOBALLY="ACCESSED_GLOBALLY";
  public static final String ADD_DRIVING_CONTEXT_HEADER="ADD_DRIVING_CONTEXT_HEADER";
  public static final String TIP_ACCESSED_LOCALLY="TIP_ACCESSED_LOCALLY";
  public static final String TIP_INIT_EXTERNALLY="TIP_INIT_EXTERNALLY";
  public static final String TIP_INIT_GLOBALLY="TIP_INIT_GLOBALLY";
  public static final String TIP_ACCESSED_GLOBALLY="TIP_ACCESSED_GLOBALLY";
  public static final String INFO_ADD_DRIVING="INFO_ADD_DRIVING";
  public static final String TYPE = "TYPE";
  public static final String EDS="EDS";
  public static final String RELATED_LINKS="RELATED_LINKS";
  public static final String HEADER_OVERVIEW="HEADER_OVERVIEW";
  public static final String OVERVIEW_APPSCONTEXT="OVERVIEW_APPSCONTEXT";
  public static final String SEARCH_MESSAGE="SEARCH_MESSAGE";
  /**
   * The key for the empty-namespace validation message. The three keys after it follow the same
   * pattern for the package, object name and attribute fields.
   */
  public static final String NAMESPACE_NOT_NULL="NAMESPACE_NOT_NULL";;
  public static final String PACKAGE_NOT_NULL="PACKAGE_NOT_NULL";;
  public static final String OBJECT_NAME_NOT_NULL="OBJECT_NAME_NOT_NULL";
  public static final String ATTRIBUTE_NOT_NULL="ATTRIBUTE_NOT_NULL";  
}
