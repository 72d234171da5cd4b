/*
 * Holds the English strings for the view create, edit and view pages, keyed by the constants of
 * ViewTypeMsgID rather than by literals. The compiler therefore checks every key in the table
 * against that interface. ResourceBundle loads the rows once through getContents and answers
 * getString from them.
 */
package oracle.sysman.db.rsc.schm;

import java.util.ListResourceBundle;

/**
 * Implements ViewTypeMsgID only to use its key constants unqualified; the class adds no behaviour
 * beyond the table.
 */
public class ViewTypeMsg extends ListResourceBundle implements ViewTypeMsgID
{
    /**
     * Returns the static table unchanged. A null key or value in any row would make the bundle
     * load fail.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Some values are fragments meant to be joined with other text. COMPILE_SUCCESS starts with a
     * space, so "EMP_V" + value reads "EMP_V has been successfully compiled.", and COMPILE_ERRORS
     * ends with ": " so the error text can follow it. The header rows take {0} and {1}, and
     * EDIT_HEADER and EDIT_VIEW_HEADER carry the same text.
     */
    static final Object[][] contents = 
	{
		{COMPILE_ERRORS, "This view has compilation errors: "},
		{COMPILE_SUCCESS, " has been successfully compiled."},
		{EDIT, "Edit"},
		{CREATE, "Create"},
		{VIEWTYPE, "View"},
		{VIEW, "View"},
		{CREATE_HEADER, "Create View"},
		{EDIT_HEADER, "Edit View: {0}.{1}"},
		{VIEW_HEADER, "View: {0}.{1}"},
		{CONSTRAINT_NAME, "Constraint Name"},
		{GENERAL, "General"},
		{OPTIONS, "Options"},
		{OBJECT, "Object"},
		{DEFAULT_CONSTRAINT,"If no constraint name is specified, a default name will be generated."},
		{VIEW_MUST_SPECIFY,"View name must be specified"},
		{SCHEMA_MUST_SPECIFY,"Schema name must be specified"},
		{QUERY_MUST_SPECIFY, "Query text must be specified"},
		{OBJECTTYPE_MUST_SPECIFY, "Object Type must be specified"},
		{OPTIONS_FORCE, "Create or Replace the View Forcefully"},
		{OPTIONS_FORCE_TIP,"Creates or replaces the view even when the tables specified in the query do not exist, or when you do not have the privileges on those tables"},
		{OPTIONS_RESTRICTION,"Create or replace the view with one of these restrictions"},
		{OPTIONS_READ_ONLY,"Read Only - Inserts, updates and deletes are not allowed through the view"},
		{OPTIONS_WITH_CHECK_OPTION,"With Check Option - Inserts and updates performed through the view must result in rows that the view query can select"},
		{OBJECTTYPE_DETAILS,"Details"},	
		{OBJECTTYPE,"ObjectType"},
		{DEFAULT_OBJECT_ID,"Default - Oracle will use intrinsic object identifier to uniquely identify each row of object view"},
		{NONDEFAULT_OBJECT_ID,"Use the following attributes to generate Object Identifier (OID)"},
		{NAME,"Name"},
		{SCHEMA,"Schema"},
		{ALIASES,"Aliases"},
		{STATUS,"Status"},
		{QUERYTEXT,"Query Text"},
		{ERROR,"Error"},
		{ASOBJECT,"As Object"},
		{REPLACE_IF_EXISTS,"Replace the view if exists"},
		{OBJECT_TIP,"This section is for object view only. If you are not dealing with an object view, you can skip this."},
		{USE_OID_TEXT,"As object view - can lead to better performance"},
		{OBJECT_TYPE,"Object Type"},
		{OBJECT_IDEDNTIFIER,"Object Identifiers"},
		{TYPE,"Type"},
		{DEFAULT_OID_TEXT,"Default - Oracle will use intrinsic object identifier to uniquely identify each row of object view"},
		{NOT_DEFAULT_OID_TEXT,"Use the following attributes to generate OID"},
		{VIEW_COMPILE_SUCCESS,"The view has been compiled successfully."},
		{EDIT_VIEW_HEADER,"Edit View: {0}.{1}"},
		{VIEW_VIEW_HEADER,"View View: {0}.{1}"}		
	};
}
