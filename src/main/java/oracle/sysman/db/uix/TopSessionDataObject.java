/*
 * Translates between top-session view names, which are statistic column names, and their localized
 * display labels, using one static table of seven pairs. Both lookups scan the table in order,
 * take the first match and return the input unchanged when nothing matches, so unknown values pass
 * straight through. Labels are fetched through DBStr.getMessage once, when the table is
 * initialized.
 */
package oracle.sysman.db.uix;

public class TopSessionDataObject implements DBConstants
{
  //////////////////////////////////////////////////////////////////////////////
  // Constructors
  //////////////////////////////////////////////////////////////////////////////
  public TopSessionDataObject()
  {

  }

  //////////////////////////////////////////////////////////////////////////////
  // Public methods
  //////////////////////////////////////////////////////////////////////////////
  public static String getViewLabel(String viewBy)
  {
    // Starts from the input so an unknown view name is returned as its own label.
    String label = viewBy;
    for (int i=0; i<S_VIEWS.length; i++) {
      if (S_VIEWS[i][S_VIEW_COL].equals(viewBy)) {
        label = S_VIEWS[i][S_LABEL_COL];
        break;
      }
    }
    return label;
  }
  
  public static String getViewName(String viewLabel)
  {
    // Starts from the input so an unknown label is returned as its own view name.
    String view = viewLabel;
    for (int i=0; i<S_VIEWS.length; i++) {
      if (S_VIEWS[i][S_LABEL_COL].equals(viewLabel)) {
        view = S_VIEWS[i][S_VIEW_COL];
        break;
      }
    }
    return view;
  }
  
  //////////////////////////////////////////////////////////////////////////////
  // Constants
  //////////////////////////////////////////////////////////////////////////////
  private static final String TOP_SESSIONS_HEADER_KEY = "topSessionsHeader";
  private static final int S_VIEW_COL = 0;
  private static final int S_LABEL_COL = 1;
  /**
   * View names here are the same statistic strings registered as views in TopSessViewData.
   */
  private static final String[][] S_VIEWS = {
      {"CPU used by this session", DBStr.getMessage("TS_CPU")},
      {"session pga memory", DBStr.getMessage("TS_PGA")},
      {"physical reads", DBStr.getMessage("TS_PHYS_READ")},
      {"sorts (disk)", DBStr.getMessage("TS_DISK_SORTS")},
      {"parse count (hard)", DBStr.getMessage("TS_HARD_PARSES")},
      {"parse count (total)", DBStr.getMessage("TS_TOTAL_PARSES")},
      {"session logical reads", DBStr.getMessage("TS_LOG_READS")}
  };

}
