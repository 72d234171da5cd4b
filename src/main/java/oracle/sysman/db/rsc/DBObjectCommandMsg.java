/*
 * Supplies English display labels for database object commands, such as "Generate DDL" for the key
 * DB_SHOW_DDL, plus three messages for a missing connection, context or parameter, all looked up
 * through the standard resource bundle mechanism.
 */
package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

public class DBObjectCommandMsg extends ListResourceBundle {
   
	/**
	 * Every command key is this prefix plus the command word, so CREATE is "DB_CREATE"; the three
	 * message keys at the end of the table do not carry it.
	 */
	public static final String DB_OBJECT_COMMAND_PREFIX = "DB_";
    public static final String CREATE      = DB_OBJECT_COMMAND_PREFIX + "CREATE";
    public static final String VIEW        = DB_OBJECT_COMMAND_PREFIX + "VIEW";
    public static final String EDIT        = DB_OBJECT_COMMAND_PREFIX + "EDIT";
    public static final String DELETE      = DB_OBJECT_COMMAND_PREFIX + "DELETE";
    public static final String CREATE_LIKE = DB_OBJECT_COMMAND_PREFIX + "CREATE_LIKE";
    public static final String SHOW_DDL    = DB_OBJECT_COMMAND_PREFIX + "SHOW_DDL";
    public static final String CREATE_SYNONYM = DB_OBJECT_COMMAND_PREFIX + "CREATE_SYNONYM";
  
    @Override
    public Object[][] getContents() {
        return s_contents;
    }

    static final Object[][] s_contents = {
        { CREATE, "Create"},
        { VIEW, "View"},
        { EDIT, "Edit"},
        { DELETE, "Delete"},
        { CREATE_LIKE, "Create Like"},
        { SHOW_DDL, "Generate DDL"},
        { CREATE_SYNONYM, "Create Synonym"},
        {"DATABASE_NOT_AVAILABLE", "Database connection is not available"},
        {"CONTEXT_NOT_AVAILABLE", "Instance of AdminObjectContext is not available"},
        {"PARAMETER_NOT_AVAILABLE", "Parameter for executing a command is not available"}
    };


}
