/*
 * Holds the two text values a template type can take: structure only, or structure and data.
 */
package oracle.sysman.db.provisioning.model.template.func;

public class DatabaseTemplateDataConstants {

	/*
	* Template Type
	*/
	public static final String TEMPLATE_TYPE_VAL_STRUCTURE = "Structure";
	public static final String TEMPLATE_TYPE_VAL_STRUCTURE_DATA = "Structure and Data";
}
