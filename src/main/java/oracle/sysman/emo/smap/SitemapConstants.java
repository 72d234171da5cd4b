package oracle.sysman.emo.smap;

/**
 * This is a set of properties used to identify page and navigation
 * information.
 */
public class SitemapConstants
{

  /**
   * Page ID for the RAC Home Page
   */
  public static final int HOME = 1;
  /**
   * Page ID for the RAC Performance tab
   */
  public static final int PERFORMANCE = 2;
  /**
   * Page ID for the RAC Availability tab
   */
  public static final int AVAILABILITY = 3;
  /**
   * Page ID for the RAC Server tab
   */
  public static final int SERVER = 4;
  /**
   * Page ID for the RAC Schema tab
   */
  public static final int SCHEMA = 5;
  /**
   * Page ID for the RAC Topology page
   */
  public static final int TOPOLOGY = 6;
  /**
   * Page ID for the RAC Data Movement page
   */
  public static final int DATA_MOVEMENT = 7;

  /**
   * Page ID for the RAC Software and Support page
   */
  public static final int SOFTWARE_SUPPORT = 8;

  /**
   * Page ID string for the HOME constant.
   */
  public static final String HOME_STR = Integer.toString(HOME);
  /**
   * Page ID string for the PERFORMANCE constant.
   */
  public static final String PERFORMANCE_STR = Integer.toString(PERFORMANCE);
  /**
   * Page ID string for the AVAILABILITY constant.
   */
  public static final String AVAILABILITY_STR = Integer.toString(AVAILABILITY);
  /**
   * Page ID string for the SERVER constant.
   */
  public static final String SERVER_STR = Integer.toString(SERVER);
  /**
   * Page ID string for the SCHEMA constant.
   */
  public static final String SCHEMA_STR = Integer.toString(SCHEMA);
  /**
   * Page ID string for the TOPOLOGY constant.
   */
  public static final String TOPOLOGY_STR = Integer.toString(TOPOLOGY);

  /**
   * Page ID string for the SOFTWARE_SUPPORT constant.
   */
  public static final String SOFTWARE_SUPPORT_STR = Integer.toString(SOFTWARE_SUPPORT);
}
