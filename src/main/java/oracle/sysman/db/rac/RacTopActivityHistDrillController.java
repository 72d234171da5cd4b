/*
 * Declares an empty controller class with no fields or methods.
 */
package oracle.sysman.db.rac;

public class RacTopActivityHistDrillController {

}
