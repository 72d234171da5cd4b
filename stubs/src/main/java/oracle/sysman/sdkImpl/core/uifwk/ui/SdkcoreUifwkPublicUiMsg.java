// Stand-in for the management server's UI framework message bundle: only the keys the code looks up.
package oracle.sysman.sdkImpl.core.uifwk.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the management server UI framework public texts. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class SdkcoreUifwkPublicUiMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"PAST_DAY", "Past day"},
    {"PAST_DAY_N_HOURS", "Past day and hours: {0}"},
    {"PAST_HOUR", "Past hour"},
    {"PAST_N_DAYS", "Past and days: {0}"},
    {"PAST_N_DAYS_N_HOURS", "Past and days and hours: {0}, {1}"},
    {"PAST_N_HOURS", "Past and hours: {0}"},
    {"PAST_N_WEEKS", "Past and weeks: {0}"},
    {"PAST_N_WEEKS_N_DAYS", "Past and weeks and days: {0}, {1}"},
    {"PAST_WEEK", "Past week"},
    {"PAST_WEEK_N_DAYS", "Past week and days: {0}"},
  };
}
