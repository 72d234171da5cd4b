/*
 * Declares an empty page model class that has no fields or methods.
 */
package oracle.sysman.db.discovery.ui.pagemodel.manualadd;

public class RacDbAddReviewPageModel {

}
