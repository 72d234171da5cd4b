/*
 * Declares an empty class with no fields or methods.
 */
package oracle.sysman.db.pdb.ui.migration;

public class ReviewView
{
}
