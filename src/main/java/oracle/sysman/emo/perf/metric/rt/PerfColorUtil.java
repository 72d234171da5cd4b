/*
 * Holds the fixed color palette for performance charts: a named color per wait class, a lookup
 * from wait class name to color, and prebuilt ordered color lists for wait, I/O function, picker
 * and top activity charts. The lists are filled by static initializers when the class loads, and
 * every call hands out the same shared instances. Colors can also be rendered as #rrggbb strings
 * for markup.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.awt.Color;
import java.util.ArrayList;

import oracle.sysman.db.adm.util.AreaChartDataSource3;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.smap.GenericChart;
import oracle.sysman.emo.util.DbConst;

//Wrapper class for various color corresponding to wait classes, categories of I/O metrics etc
public class PerfColorUtil
{
  // Private constructor so that this cannot be instantiated from another class.
  private PerfColorUtil()
  {
  }

  /**
   * Each channel is written as two lowercase hex digits, e.g. Color(0, 204, 0) gives 0, cc, 0,
   * which are padded to #00cc00.
   */
  public static String getRGBValue(Color color)
  {
    StringBuffer buf = new StringBuffer("#");

    buf.append(padHexString(Integer.toHexString(color.getRed())));
    buf.append(padHexString(Integer.toHexString(color.getGreen())));
    buf.append(padHexString(Integer.toHexString(color.getBlue())));

    return buf.toString();
  }

  /**
   * Channels run 0 to 255, so the hex form has one or two digits; only the one-digit case needs a
   * leading zero.
   */
  private static String padHexString(String hexString)
  {
    if (hexString.length() == 1)
      return "0" + hexString;

    return hexString;
  }

  public static final Color CPU_COLOR = new Color(0, 204, 0);
  public static final Color CPU_WAIT_COLOR = new Color(145,255,145);
  public static final Color SECONDARY_CPU_COLOR = new Color(204, 255, 204);
  public static final Color USERIO_COLOR = new Color(0, 74, 231);
  public static final Color SYSTEMIO_COLOR = new Color(0, 148, 231);
  public static final Color CONCURRENCY_COLOR = new Color(139, 26, 0);
  public static final Color APPLICATION_COLOR = new Color(192, 40, 0);
  public static final Color COMMIT_COLOR = new Color(228, 104, 0);
  /**
   * This is the same Color instance as SECONDARY_CPU_COLOR, so Scheduler and the secondary CPU
   * shade always render alike.
   */
  public static final Color SCHEDULER_COLOR = SECONDARY_CPU_COLOR;
  public static final Color CONFIGURATION_COLOR = new Color(92, 68, 11);
  public static final Color ADMINISTRATION_COLOR = new Color(113, 115, 84);
  public static final Color NETWORK_COLOR = new Color(159, 147, 113);
  public static final Color QUEUEING_COLOR = new Color(194, 183, 155);
  public static final Color CLUSTER_COLOR = new Color(201, 194, 175);
  public static final Color OTHER_COLOR = new Color(240, 110, 170);
  
  /**
   * Per-family shade arrays selected by getColorPossibilities; each begins with named class
   * colors, and all but CPU_COLORS add extra shades after them.
   */
  private static Color[] CPU_COLORS = {CPU_COLOR, SCHEDULER_COLOR};

  private static Color[] IO_COLORS = {USERIO_COLOR, SYSTEMIO_COLOR,
  
                                      new Color(140, 174, 255),
                                      new Color(198, 211, 255),
                                      new Color(140, 142, 255),
                                      new Color(198, 195, 255)};

  private static Color[] APP_PERF_COLORS = {CONCURRENCY_COLOR,
                                            APPLICATION_COLOR,
                                            COMMIT_COLOR,
                                            new Color(255, 173, 88),
                                            new Color(198, 113, 41),
                                            new Color(255, 223, 181)};

  private static Color[] INFRASTRUCTURE_COLORS = {CONFIGURATION_COLOR,
                                                  ADMINISTRATION_COLOR,
                                                  NETWORK_COLOR,
                                                  CLUSTER_COLOR,
                                                  new Color(140, 89, 41),
                                                  new Color(222, 211, 198)};

  private static Color[] OTHER_COLORS = {OTHER_COLOR,
                                         
                                         new Color(198, 0, 198),
                                         new Color(255, 56, 255),
                                         new Color(255, 158, 214),
                                         new Color(198, 113, 206),
                                         new Color(247, 203, 198)};

  /**
   * Position 0 is always CPU_COLOR; position k+1 holds the color of element k of the matching
   * DbConst wait class array.
   */
  private static ArrayList s_waitsListNoCluster;
  private static ArrayList s_waitsListWithCluster;

  /**
   * Static initializers run in textual order, so this block relies on the color constants above
   * already being set; moved above them, it would add nulls.
   */
  static
  {
    //It is important that we don't modify the order of colors in the list in various methods in this class.
    s_waitsListNoCluster = new ArrayList();                                                                                                                                   
    s_waitsListNoCluster.add(CPU_COLOR);
    for (int i = 0; i < DbConst.NON_DISCARDED_WAIT_CLASSES_NO_CLUSTER.length; i++)
    {
      s_waitsListNoCluster.add(getColorForWaitClass(DbConst.NON_DISCARDED_WAIT_CLASSES_NO_CLUSTER[i]));
    }

    s_waitsListWithCluster = new ArrayList();
    s_waitsListWithCluster.add(CPU_COLOR);
    for (int i = 0; i < DbConst.NON_DISCARDED_WAIT_CLASSES_WITH_CLUSTER.length; i++)
    {
      s_waitsListWithCluster.add(getColorForWaitClass(DbConst.NON_DISCARDED_WAIT_CLASSES_WITH_CLUSTER[i]));
    }
  }

  // Make the following colors available for public
  public static ArrayList getWaitColorsList(boolean isRac)
  {
    // Returns the shared list itself, not a copy; a caller that changes it changes the colors
    // every later caller gets.
    return (isRac ? s_waitsListWithCluster : s_waitsListNoCluster);
  }

  private static ArrayList s_ioFunctionColors;

  static
  {
    // The order of these adds is the order the colors are handed out, so inserting an entry shifts
    // every later position.
    s_ioFunctionColors = new ArrayList();
    s_ioFunctionColors.add(USERIO_COLOR);
    s_ioFunctionColors.add(CPU_COLOR);
    s_ioFunctionColors.add(SCHEDULER_COLOR);
    s_ioFunctionColors.add(CONCURRENCY_COLOR);
    s_ioFunctionColors.add(APPLICATION_COLOR);
    s_ioFunctionColors.add(COMMIT_COLOR);
    s_ioFunctionColors.add(new Color(255, 255, 128));
    s_ioFunctionColors.add(CONFIGURATION_COLOR);
    s_ioFunctionColors.add(ADMINISTRATION_COLOR);
    s_ioFunctionColors.add(NETWORK_COLOR);
    s_ioFunctionColors.add(QUEUEING_COLOR);
    s_ioFunctionColors.add(OTHER_COLOR);
    // Entries 12 to 15 come from the chart default table, which must then hold at least 16 colors
    // or class loading fails.
    s_ioFunctionColors.add(GenericChart.defaultTable.get(12));
    s_ioFunctionColors.add(GenericChart.defaultTable.get(13));
    s_ioFunctionColors.add(GenericChart.defaultTable.get(14));
    s_ioFunctionColors.add(GenericChart.defaultTable.get(15));
  }

  public static ArrayList getIoFunctionColors()
  {
    return s_ioFunctionColors;
  }

  private static ArrayList s_pickerColors;

  static
  {
    s_pickerColors = new ArrayList();
    s_pickerColors.add(CPU_COLOR);
    s_pickerColors.add(USERIO_COLOR);
    // getWaitColor returns an already initialized constant, so the third picker entry is
    // COMMIT_COLOR.
    s_pickerColors.add(getWaitColor());
  }

  /**
   * Uses exact, case-sensitive matches against literal names; because the literal is the receiver,
   * null or any unknown name falls through to OTHER_COLOR. Both CPU Used and CPU map to CPU_COLOR.
   */
  public static Color getColorForWaitClass(String sWaitClass)
  {
    if ("CPU Used".equals(sWaitClass) || "CPU".equals(sWaitClass))
      return CPU_COLOR;

    if ("User I/O".equals(sWaitClass))
      return USERIO_COLOR;

    if ("System I/O".equals(sWaitClass))
      return SYSTEMIO_COLOR;

    if ("Concurrency".equals(sWaitClass))
      return CONCURRENCY_COLOR;

    if ("Application".equals(sWaitClass))
      return APPLICATION_COLOR;

    if ("Commit".equals(sWaitClass))
      return COMMIT_COLOR;

    if ("Scheduler".equals(sWaitClass))
      return SCHEDULER_COLOR;

    if ("Configuration".equals(sWaitClass))
      return CONFIGURATION_COLOR;

    if ("Administrative".equals(sWaitClass))
      return ADMINISTRATION_COLOR;

    if ("Network".equals(sWaitClass))
      return NETWORK_COLOR;

    if ("Cluster".equals(sWaitClass))
      return CLUSTER_COLOR;

    if ("Queueing".equals(sWaitClass))
      return QUEUEING_COLOR;

    return OTHER_COLOR;
  }

  public static ArrayList getColorsListForWaitClass(String sWaitClass, int numEvents)
  {
    return GenericChart.defaultTable;
  }

  /**
   * Groups wait classes into five shade families: CPU, I/O, application performance (including
   * Scheduler), and infrastructure (including Cluster but not Queueing); unmatched names, Queueing
   * among them, get OTHER_COLORS.
   */
  private static Color[] getColorPossibilities(String sWaitClass)
  {
    if ("CPU Used".equals(sWaitClass) || "CPU".equals(sWaitClass))
      return CPU_COLORS;

    if ("User I/O".equals(sWaitClass) || "System I/O".equals(sWaitClass))
      return IO_COLORS;

    if ("Concurrency".equals(sWaitClass) ||
        "Application".equals(sWaitClass) ||
        "Commit".equals(sWaitClass) ||
        "Scheduler".equals(sWaitClass))
      return APP_PERF_COLORS;

    if ("Configuration".equals(sWaitClass) ||
        "Administrative".equals(sWaitClass) ||
        "Network".equals(sWaitClass) ||
        "Cluster".equals(sWaitClass))
      return INFRASTRUCTURE_COLORS;

    return OTHER_COLORS;
  }

  /**
   * CPU curves always get CPU_COLOR; every other curve takes the next default table entry, and the
   * counter advances only for those. For example, legends User I/O, CPU, Commit get table entry 0,
   * CPU_COLOR, then entry 1. More non-CPU curves than table entries would throw
   * IndexOutOfBoundsException.
   */
  public static ArrayList getWaitEventColors(AreaChartDataSource3 chart, EMConnection conn)
  {
    int index = 0;
    int chartSize  = chart.getCurveCount();
    ArrayList result = new ArrayList(chartSize);

    for (int i = 0; i < chartSize; i++)
    {
      String curveLegend = chart.getCurveLegend(i);

      // When doing host CPU, use the CPU color.
      if ("CPU Used".equals(curveLegend) || "CPU".equals(curveLegend))
      {
        result.add(CPU_COLOR);
      }
      else
      {
        result.add(GenericChart.defaultTable.get(index++));
      }
    }

    return result;
  }

  public static Color getWaitColor()
  {
    return COMMIT_COLOR;
  }

  public static ArrayList getPickerColors()
  {
    return s_pickerColors;
  }

  // Category arrays indexes 
  private static final int CPU_ARRAY_INDEX = 0;
  private static final int IO_ARRAY_INDEX = 1;
  private static final int APP_PERF_ARRAY_INDEX = 2;
  private static final int INFRA_ARRAY_INDEX = 3;
  private static final int OTHER_ARRAY_INDEX = 4;

   /**
    * Returns the shared 15-entry list filled by the static block below, not a copy.
    */
   public static ArrayList getTopActivityColors()
   {
            // Colors for the Top Activity chart
     return m_TopActColor;
   }

   private static ArrayList m_TopActColor;
  static{
    /****TOP ACTIVITY CHART******/    
	  m_TopActColor = new ArrayList();
    m_TopActColor.add(new Color(181, 154, 231)); //CPU_COLOR_Flash_DBTIME;
    m_TopActColor.add(new Color(255, 128, 64));//m_GsColor_1;
    m_TopActColor.add(new Color(64, 128, 128)); //m_GsColor_2;
    m_TopActColor.add(new Color(204, 0, 0)); //m_GsColor_3;
    m_TopActColor.add(new Color(255, 145, 145));//CPU_WAIT_COLOR_Flash_DBTIME;
    m_TopActColor.add(new Color(74, 0, 231)); //USERIO_COLOR_Flash_DBTIME;
    m_TopActColor.add(new Color(231, 148, 0));//SYSTEMIO_COLOR_Flash_DBTIME;
    m_TopActColor.add(new Color(30, 26, 139)); //CONCURRENCY_COLOR_Flash_DBTIME;
    m_TopActColor.add(new Color(20, 40, 192)); //APPLICATION_COLOR_Flash_DBTIME;
    m_TopActColor.add(new Color(228, 0, 104)); //COMMIT_COLOR_Flash_DBTIME;
    m_TopActColor.add(new Color(92, 11, 68));  //CONFIGURATION_COLOR_Flash_DBTIME;
    m_TopActColor.add(new Color(115, 113, 84));//ADMINISTRATION_COLOR_Flash_DBTIME;
    m_TopActColor.add(new Color(159, 13, 147)); //NETWORK_COLOR_Flash_DBTIME;
    m_TopActColor.add(new Color(194, 55, 183)); //QUEUEING_COLOR_Flash_DBTIME;
    m_TopActColor.add(new Color(201,94,175));   //CLUSTER_COLOR_Flash_DBTIME;
  }
 
}
