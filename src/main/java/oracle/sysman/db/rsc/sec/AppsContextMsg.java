/*
 * Provides the English strings for the application context pages: list and search screens, the
 * create page with its four access-method choices and their tips, the driving context section, and
 * the not-empty validation messages. The keys are literal strings, so they match the constants in
 * AppsContextMsgID only by their text. The _en subclass inherits this table, so lookups for
 * English locales and for the base bundle return the same values.
 */
package oracle.sysman.db.rsc.sec;

import java.util.ListResourceBundle;

/**
 * The base bundle of its family; ResourceBundle.getBundle falls back to it when no locale-specific
 * subclass matches.
 */
public class AppsContextMsg extends ListResourceBundle
{
  /**
   * Returns the static table as is. ListResourceBundle builds its key map from it, and a null key
   * or value in any row would make that load throw NullPointerException.
   */
  public Object[][] getContents()
  {
   return contents;
  }
  
  /**
   * Only the OEM entry has a placeholder: formatting "... ({0}) - " with "DB1" puts DB1 inside the
   * parentheses, and the trailing " - " lets a page title be appended after it. The four
   * ACCESSED_* and INIT_* labels pair with the TIP_* entries of the same suffix. Any key added
   * here needs a matching constant in AppsContextMsgID if callers reach it through that class.
   */
  static final Object[][] contents = {
  {"APPLICATION_CONTEXTS","Application Contexts"},
{"INFO_ADD_DRIVING","The value of the Driving Context attribute determines what VPD  policy group needs to be enforced when accessing that Object."},
{"TYPE","Type"},
{"EDS","Globally Initialized Application Context"},
{"RELATED_LINKS","Related Links"},
{"HEADER_OVERVIEW","Overview Of Application Contexts"},
{"OVERVIEW_APPSCONTEXT","Application Context is a database security feature that enables to develop applications that are based on a user's session information. Application context provides a way to define, set, and access variable-length application attributes and their values in a secure data cache available in User Global Area (UGA) or System Global Area (SGA). These attributes can then be used by an application to enforce access control--specifically, fine-grained access control. "},
{"APPSCONTEXT","APPSCONTEXT"},
{"NAMESPACE","Namespace"},
{"PACKAGE_SCHEMA","Package Schema"},
{"PACKAGE_NAME","Package Name "},
{"EXAMPLE_PACKAGE_SCHEMA_PACKAGE_NAME","Example: Package Schema Name.Package Name"},
{"ACCESS_METHOD","Access Method"},
{"OEM","Oracle Enterprise Manager ({0}) - "},
{"NO_NAMESPACES_FOUND","No Namespaces Found"},
{"NO_DRIVING_CONTEXT_FOUND","No Driving Context Found"},
{"APPSCONTEXT_LIST_SUMMARY","Application Context Table"},
{"DRIVING_CONTEXT","Driving Context"},
{"ATTRIBUTE","Attribute"},
{"SCHEMA","Schema"},
{"OBJECT","Object"},
{"OBJECT_TYPE","Object Type"},
{"TYPE_MESSAGE","Choose the type of Application Context below. Depending upon where the context data is stored and how updates can be done there are two types of Application Contexts- Secure session based (or Local) Application Context (where context data is stored in the database user session (UGA) and can only be set by the PL/SQL package in that command) and Non session based (or Global) Application Context (where context data is stored in the SGA (System Global Area))."},
{"PAGE_MESSAGE","Specify a name for the Application Context namespace, the associated PL/SQL package that sets/resets the attributes of context attributes and the type of the Application Context."},
{"ADD_DRIVING_CONTEXT_HEADER","Add Driving Context"},
{"DRIVING_CONTEXT_INST","Optionally provide driving context attributes below. A driving application context implements Partitioned Fine Grained Security by securely determining policy groups to be enabled for the user session, by setting the policy groups name into an application context. "},
{"DRIVING_CONTEXT_INST2","Each of the following Schema Objects are associated multiple policy groups. At execution time, the server retrieves the name of the policy group to be activated from the attribute value of this context. When driving context is not set, policies in all policy groups will be enforced."},
{"EXMP_FOR_PACKAGE_NAME","Example: Package Schema.Package Name"},
{"ACCESSED_LOCALLY","Secure session based - Accessed Locally"},
{"INIT_EXTERNALLY","Secure session based - Initialized Externally"},
{"INIT_GLOBALLY","Secure session based - Initialized Globally"},
{"ACCESSED_GLOBALLY","Non session based - Accessed Globally"},
{"TIP_ACCESSED_LOCALLY","Context attributes can be initialized from a user's session information but can only be set by the package associated with the application context namespace."},
{"TIP_INIT_EXTERNALLY","External resources like an OCI interface, a job queue process, etc. provide values for context attributes initialization but cannot bypass the designated PL/SQL packages to set the context."},
{"TIP_INIT_GLOBALLY","Based upon the user's identity context attributes are initialized from values in a centralized location (Oracle Internet Directory) which stores list of users and their application context."},
{"TIP_ACCESSED_GLOBALLY","Used for multi tiered environment users accessing databases through connection pools, this application context can be shared among trusted sessions."},
{"NAMESPACE_NOT_NULL","Namespace can not be empty"},
{"PACKAGE_NOT_NULL","Package name can not be empty"},
{"OBJECT_NAME_NOT_NULL","Object Name can not be empty"},
{"ATTRIBUTE_NOT_NULL","Attribute can not be empty"},
{"SEARCH_MESSAGE","Enter the name of the Application Context namespace to filter the results that you see, or press the go button without providing any namespace to view the entire list of Application Contexts."}
  };
  
}
