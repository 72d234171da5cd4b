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
    {"PAST_DAY_N_HOURS", "Past 1 day and {0} hours"},
    {"PAST_HOUR", "Past hour"},
    {"PAST_N_DAYS", "Past {0} days"},
    {"PAST_N_DAYS_N_HOURS", "Past {0} days and {1} hours"},
    {"PAST_N_HOURS", "Past {0} hours"},
    {"PAST_N_WEEKS", "Past {0} weeks"},
    {"PAST_N_WEEKS_N_DAYS", "Past {0} weeks and {1} days"},
    {"PAST_WEEK", "Past week"},
    {"PAST_WEEK_N_DAYS", "Past 1 week and {0} days"},
  };
}
