/*
 * Empty view bean with only a no-argument constructor and no state.
 */
package oracle.sysman.db.discovery.ui.view;

public class DbAddReviewViewBean
{
  public DbAddReviewViewBean()
  {
  }
}
