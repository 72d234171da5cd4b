/*
 * Supplies fixed English texts as a ListResourceBundle. getContents hands back one static table of
 * key and text pairs, and ResourceBundle turns this into its lookup map on first use. When loaded
 * through ResourceBundle.getBundle, locale-specific subclasses named with a locale suffix take
 * precedence and fall back here for keys they lack.
 */
package oracle.sysman.db.rsc.schm;

import java.util.ListResourceBundle;

/**
 * Only supplies the table, and inherits every lookup method. A key missing here and in any parent
 * bundle makes getString throw MissingResourceException.
 */
public class JavaSourceTypeMsg extends ListResourceBundle
{
	/**
	 * Returns the shared static array itself, not a copy, so all instances read the same rows.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Each row is a key followed by its text. A repeated key keeps only the later row, and a null
	 * key or text makes loading throw NullPointerException. Trailing spaces, as in the JAVA_CLASS
	 * text, are part of the returned value. getString returns the {0} and {1} MessageFormat
	 * arguments unreplaced.
	 */
	static final Object[][] contents = {

	  {"OPTIONS", "Options"},
	  {"GENERAL", "General"},
	  {"RESOLVE_FILES", "Resolve Files"},
	  {"RESOLVE_FILES_AFTER", "After loading - load and resolve"},
	  {"RESOLVE_FILES_WHEN", "When loading - used only to replace loaded files"},
	  {"FORCE_OPTION", "Force files to be loaded - replace the loaded objects"},
	  {"GRANTEXECUTE_OPTION", "Grant EXECUTE privilege to"},
	  {"GRANT_READ_PERMISSION", "Grant read permission"},
	  {"CREATESYNONYM_OPTION", "Create synonym for loaded classes"},
	  {"DROPSYNONYM_OPTION", "Drop created synonym"},
	  {"OTHEROPTIONS_OPTION", "Other options"},
	  {"FILENAME", "Filename"},
	  {"RESOLVERS", "Resolvers"},
	  {"LOADJAVA", "Load Java"},
	  {"DROPJAVA", "Drop Java"},
	  {"LOAD_OPER_SUCC", "Load Operation Successful"},
	  {"DROP_OPER_SUCC", "Drop Operation Successful"},
	  {"JAVASOURCE", "Java Source"},
  	  {"VIEW", "View"},
	  {"EDIT", "Edit"},
	  {"REPLACE_IF_EXISTS", "Replace if exists"},
	  {"COMPILE_AFTER_UPDATE", "Compile after create or update"},
	  {"DO_NOT_CREATE", "No force - Do not create if there are errors"},
	  {"SOURCE", "Source"},
	  {"NO_CONNECTION", "There is no existing database connection"},
	  {"VIEW_JAVA_SOURCE", "View Java Source:"},
	  {"VIEW_JAVA_CLASS", "View Java Class:"},
	  {"CREATE_JAVA_SOURCE", "Create Java Source"},
	  {"CREATE_JAVA_CLASS", "Create Java Class"},
	  {"EDIT_JAVA_SOURCE", "Edit Java Source:"},
	  {"EDIT_JAVA_CLASS", "Edit Java Class:"},
	  {"DELETE", "Delete"},
	  {"ADD_ANOTHER_ROW", "Add another row"},
	  {"JAVA_CLASS", "Java Class "},
	  {"JAVA_SOURCE_HAS_BEEN_COMPILED_SUC_ARG", "Java Source {0} has been compiled successfully"},
	  {"JAVA_CLASS_HAS_BEEN_COMPILED_SUC_ARG", "Java Class {0} has been compiled successfully"},
	  {"JAVA_SOURCE_HAS_BEEN_COMPILED_WITH_ERRORS_ARG", "Java Source {0} has been compiled with errors"},
	  {"JAVA_CLASS_HAS_BEEN_COMPILED_WITH_ERRORS_ARG", "Java Class {0} has been compiled with errors"},
	  {"SCHEMA_MUST_SPECIFY", "Schema name must be specified"},
	  {"NAME_MUST_SPECIFY", "Java object name must be specified"},
	  {"SOURCE_MUST_SPECIFY", "Source code must be specified"},
	  {"FILES_MUST_SPECIFY_LOAD", "Names of java objects to be loaded must be specified"},
	  {"FILES_MUST_SPECIFY_DROP", "Names of java objects to be dropped must be specified"},
	  {"FILES_MUST_SPECIFY_GRANT", "Names of java objects must be specified "},
	  {"FILES_LOCATION_TIP", "These files must be located on the target database machine "},
	  {"JAVA_SOURCE_GRANT_PERM_SUC","Permissions have been granted to the following files: {0}."},	  
	  {"EDIT_JAVA_CLASS_HEADER","Edit Java Class: {0}.{1}"},
	  {"VIEW_JAVA_CLASS_HEADER","View Java Class: {0}.{1}"},
	  {"EDIT_JAVA_SOURCE_HEADER","Edit Java Source: {0}.{1}"},
	  {"VIEW_JAVA_SOURCE_HEADER","View Java Source: {0}.{1}"},
	};

}
