/*
 * Holds pairs of an attribute name string and the AttributeKey obtained from it with
 * AttributeKey.getAttributeKey. Tags set node attributes through the ATTR keys, and beans read
 * them back with the same keys. ButtonTag and ButtonBean share COPY_PARAMS_ATTR, and CircleTag and
 * CircleBean share VALUE, TYPE, SEVERITY and TEXT. FlexBean reads SWF_NAME, DATASRC_KEY, OPTIONS,
 * WINDOW_WIDTH, WINDOW_HEIGHT, ID_BASE and RESOURCE_BUNDLE.
 */
package oracle.sysman.db.tag;

import oracle.cabo.ui.AttributeKey;

/**
 * Only static constants; each key is created once when the class initializes.
 */
public class Constants
{
  
  public static final String VERSION_AT_LEAST_KEY = "versionAtLeast";
  /**
   * Each ATTR is built from its KEY string, so changing a KEY string changes which attribute the
   * tag writes and the bean reads.
   */
  public static final AttributeKey VERSION_AT_LEAST_ATTR = AttributeKey.getAttributeKey
                   (VERSION_AT_LEAST_KEY); // oracle.sysman.emp.util.VersionCheck
  
  public static final String CONNECTION_KEY = "emConnection";
  public static final AttributeKey CONNECTION_ATTR = AttributeKey.getAttributeKey
      (CONNECTION_KEY); // OracleConnection
  
  public static final String SQL_LIST_KEY = "sqlList";
  public static final AttributeKey SQL_LIST_ATTR = AttributeKey.getAttributeKey
                   (SQL_LIST_KEY); // oracle.sysman.emp.util.SQLList
  
  public static final String IMAGE_KEY_KEY = "imageKey";
  public static final AttributeKey IMAGE_KEY_ATTR = AttributeKey.getAttributeKey
                   (IMAGE_KEY_KEY); // String
  
  public static final String HOTAREAS_KEY = "hotAreas";
  public static final AttributeKey HOTAREAS_ATTR = AttributeKey.getAttributeKey
                   (HOTAREAS_KEY); // String
  
  public static final String COPY_PARAMS_KEY = "copyParams";
  /**
   * Set by ButtonTag.setCopyParams or setCopyParamsBinding and read in ButtonBean.render, which
   * throws if the resolved value is not a String.
   */
  public static final AttributeKey COPY_PARAMS_ATTR = AttributeKey.getAttributeKey
                   (COPY_PARAMS_KEY); // String
  
  public static final String CHART_NAME_KEY = "chartName";
  public static final AttributeKey CHART_NAME_ATTR = AttributeKey.getAttributeKey
                   (CHART_NAME_KEY); // String
  
  public static final String RESOURCE_BUNDLE_KEY = "resourceBundle";
  /**
   * Read by FlexBean as an optional String.
   */
  public static final AttributeKey RESOURCE_BUNDLE_ATTR = AttributeKey.getAttributeKey
                   (RESOURCE_BUNDLE_KEY); // String
  
  public static final String ERROR_TABLE_KEY = "errorTable";
  public static final AttributeKey ERROR_TABLE_ATTR = AttributeKey.getAttributeKey
      (ERROR_TABLE_KEY);
  
  public static final String ERROR_TABLE_DESTINATIONS_KEY = "errorTableDestinations";
  public static final AttributeKey ERROR_TABLE_DESTINATIONS_ATTR = AttributeKey.getAttributeKey
      (ERROR_TABLE_DESTINATIONS_KEY);
  
  public static final String OPTIONS_KEY = "options";
  public static final AttributeKey OPTIONS_ATTR = AttributeKey.getAttributeKey
                   (OPTIONS_KEY);  // String

  public static final String SELECTED_VALUES_KEY = "selectedValues";
  /**
   * Unlike most keys here, the noted value is a collection rather than a single String.
   */
  public static final AttributeKey SELECTED_VALUES_ATTR = AttributeKey.getAttributeKey
                   (SELECTED_VALUES_KEY);  // Collection<String>

  public static final String DATASRC_KEY_KEY = "dataSrcKey";
  /**
   * FlexBean reads this key as its only required attribute; a missing value makes render throw
   * with the attribute name dataSrcKey.
   */
  public static final AttributeKey DATASRC_KEY_ATTR = AttributeKey.getAttributeKey
                   (DATASRC_KEY_KEY);  // String
  
  public static final String WINDOW_WIDTH_KEY = "windowWidth";
  /**
   * WINDOW_WIDTH and WINDOW_HEIGHT are read by FlexBean as optional Strings, so a null value is
   * accepted.
   */
  public static final AttributeKey WINDOW_WIDTH_ATTR = AttributeKey.getAttributeKey
      (WINDOW_WIDTH_KEY); // String
  
  public static final String WINDOW_HEIGHT_KEY = "windowHeight";
  public static final AttributeKey WINDOW_HEIGHT_ATTR = AttributeKey.getAttributeKey
      (WINDOW_HEIGHT_KEY); // String

  public static final String ID_BASE_KEY = "idBase";
  /**
   * Read by FlexBean and written into the HTML comment of its output; a missing value prints as
   * null.
   */
  public static final AttributeKey ID_BASE_ATTR = AttributeKey.getAttributeKey
                   (ID_BASE_KEY); // String

  public static final String SWF_NAME_KEY = "swfName";
  /**
   * Read by FlexBean as an optional String.
   */
  public static final AttributeKey SWF_NAME_ATTR = AttributeKey.getAttributeKey
                   (SWF_NAME_KEY); // String

  public static final String VIEWPORT_WIDTH_KEY = "viewportWidth";
  public static final AttributeKey VIEWPORT_WIDTH_ATTR = AttributeKey.getAttributeKey
      (VIEWPORT_WIDTH_KEY);
  
  public static final String VIEWPORT_HEIGHT_KEY = "viewportHeight";
  public static final AttributeKey VIEWPORT_HEIGHT_ATTR = AttributeKey.getAttributeKey
      (VIEWPORT_HEIGHT_KEY);

  public static final String STACKED_KEY = "stacked";
  /**
   * STACKED and HIDE_X_LABELS are noted as Boolean values rather than Strings.
   */
  public static final AttributeKey STACKED_ATTR = AttributeKey.getAttributeKey
                   (STACKED_KEY); // Boolean
  
  public static final String HIDE_X_LABELS_KEY = "hideXLabels";
  public static final AttributeKey HIDE_X_LABELS_ATTR = AttributeKey.getAttributeKey
                   (HIDE_X_LABELS_KEY); // Boolean

  public static final String LEGEND_COLUMNS_KEY = "legendColumns";
  public static final AttributeKey LEGEND_COLUMNS_ATTR = AttributeKey.getAttributeKey
                   (LEGEND_COLUMNS_KEY);

  public static final String UPDATE_INTERVAL_KEY = "updateInterval";
  public static final AttributeKey UPDATE_INTERVAL_ATTR = AttributeKey.getAttributeKey
                   (UPDATE_INTERVAL_KEY);
  
  public static final String PRESERVE_ASPECT_RATIO_KEY = "preserveAspectRatio";
  public static final AttributeKey PRESERVE_ASPECT_RATIO_ATTR = AttributeKey.getAttributeKey
                   (PRESERVE_ASPECT_RATIO_KEY);
  
  public static final String LEGEND_POS_KEY = "legendPos";
  public static final AttributeKey LEGEND_POS_ATTR = AttributeKey.getAttributeKey
                   (LEGEND_POS_KEY);
  
  public static final String TIME_CLICK_KEY = "timeClick";
  public static final AttributeKey TIME_CLICK_ATTR = AttributeKey.getAttributeKey
                   (TIME_CLICK_KEY);

  public static final String TAB_POSITION_KEY = "tabPosition";
  public static final AttributeKey TAB_POSITION_ATTR = AttributeKey.getAttributeKey
                   (TAB_POSITION_KEY); // String
  
  public static final String RADIO_BUTTON_POSITION_KEY = "radioButtonPosition";
  public static final AttributeKey RADIO_BUTTON_POSITION_ATTR = AttributeKey.getAttributeKey
                   (RADIO_BUTTON_POSITION_KEY); // String
  
  public static final String TAB_ONCLICKS_KEY_KEY = "tabOnClicksKey";
  public static final AttributeKey TAB_ONCLICKS_KEY_ATTR = AttributeKey.getAttributeKey
                   (TAB_ONCLICKS_KEY_KEY); // String
  
  public static final String TAB_NAMES_KEY_KEY = "tabNames";
  /**
   * The name stored here is tabNames with no Key suffix, unlike tabOnClicksKey above, so the name
   * cannot be derived from the constant's identifier.
   */
  public static final AttributeKey TAB_NAMES_KEY_ATTR = AttributeKey.getAttributeKey
                   (TAB_NAMES_KEY_KEY); // String

  public static final String SELECTED_TAB_KEY = "selectedTab";
  public static final AttributeKey SELECTED_TAB_ATTR = AttributeKey.getAttributeKey
                   (SELECTED_TAB_KEY); // String
  
  public static final String RADIO_BUTTON_ONCLICKS_KEY_KEY = "radioButtonOnClicksKey";
  public static final AttributeKey RADIO_BUTTON_ONCLICKS_KEY_ATTR = AttributeKey.getAttributeKey
                   (RADIO_BUTTON_ONCLICKS_KEY_KEY); // String
  public static final String RADIO_BUTTON_NAMES_KEY_KEY = "radioButtonNames";
  public static final AttributeKey RADIO_BUTTON_NAMES_KEY_ATTR = AttributeKey.getAttributeKey
                   (RADIO_BUTTON_NAMES_KEY_KEY); // String
  public static final String RADIO_BUTTON_LABEL_KEY_KEY = "radioButtonLabels";
  public static final AttributeKey RADIO_BUTTON_LABEL_KEY_ATTR = AttributeKey.getAttributeKey
                   (RADIO_BUTTON_LABEL_KEY_KEY); // String
  public static final String SELECTED_RADIO_BUTTON_KEY = "selectedradioButton";
  /**
   * The name is spelled selectedradioButton with a lowercase r, so the constant should be used
   * rather than a retyped name.
   */
  public static final AttributeKey SELECTED_RADIO_BUTTON_ATTR = AttributeKey.getAttributeKey
                   (SELECTED_RADIO_BUTTON_KEY); // String

  public static final String DATASRC_KEY = "emTableDataSrc";
  /**
   * Distinct from DATASRC_KEY_ATTR: this key is named emTableDataSrc, while that one is named
   * dataSrcKey.
   */
  public static final AttributeKey DATASRC_ATTR = AttributeKey.getAttributeKey
      (DATASRC_KEY); // String

  public static final String IS_MOBILE_KEY = "isMobile";
  /**
   * Named isMobile yet noted as a String value, not a Boolean.
   */
  public static final AttributeKey IS_MOBILE_ATTR = AttributeKey.getAttributeKey
      (IS_MOBILE_KEY); // String
  
  // CircleTag specific attributes
  
  public static final String VALUE_KEY = "value";
  /**
   * Required by CircleBean; rendering throws if it is not set.
   */
  public static final AttributeKey VALUE_ATTR = AttributeKey.getAttributeKey
                   (VALUE_KEY); // String
  
  public static final String TYPE_KEY = "type";
  /**
   * Required by CircleBean; a value equal to "large" selects the large classes, and anything else
   * selects the small ones.
   */
  public static final AttributeKey TYPE_ATTR = AttributeKey.getAttributeKey
                   (TYPE_KEY); // String
  
  public static final String SEVERITY_KEY = "severity";
  /**
   * Required by CircleBean; "critical" and "warning" select red and yellow, and any other value
   * selects green.
   */
  public static final AttributeKey SEVERITY_ATTR = AttributeKey.getAttributeKey
      (SEVERITY_KEY); // String
  
  public static final String TEXT_KEY = "text";
  /**
   * Optional for CircleBean and shown only when the type is large.
   */
  public static final AttributeKey TEXT_ATTR = AttributeKey.getAttributeKey
                   (TEXT_KEY); // String
  
  /**
   * Use no default formatting, adjust page body for all formatting.
   */
  public static final String NO_DEFAULT_FORMATTING_KEY = "noDefaultFormatting";
  public static final AttributeKey NO_DEFAULT_FORMATTING_ATTR = AttributeKey.getAttributeKey
                   (NO_DEFAULT_FORMATTING_KEY); // String

  
  
}
