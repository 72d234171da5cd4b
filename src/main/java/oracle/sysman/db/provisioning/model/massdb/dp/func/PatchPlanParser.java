/*
 * Declares an empty public class with no fields or methods.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

public class PatchPlanParser {
}
