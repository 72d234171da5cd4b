/*
 * Holds another empty page model class that defines no members.
 */
package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

public class PdbMntrConfigReviewPageModel
{


}
