/*
 * Sets up a database target selector limited to container databases whose current availability
 * status is 1. The constructor loads the localized message bundle for the client locale, and
 * initialize depends on that bundle for every label it sets. initialize adds a version column,
 * asks for machine name, version and SID properties, and sets the search label, instruction and
 * header text. getTargetGuidSQL supplies the query that picks the candidate target GUIDs.
 */
package oracle.sysman.db.pdb.ui.common;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.config.ui.common.DBConfigTargetSelector;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class CDBTargetSelector extends DBConfigTargetSelector
{

  private final static Log4jLogger s_log       = Log4jLogger
                                                   .getInstance(CDBTargetSelector.class);

  private ResourceBundle           configBundle = null;

  /**
   * Picks GUIDs of targets whose CDB property is YES, then joins with the current availability
   * table and keeps only rows whose status is 1. Targets with no availability row drop out.
   */
  private final static String      CDB_TARGET_SQL = 
                                                    "select m.target_guid from mgmt_targets m, mgmt_current_availability mca where m.target_guid IN\n" +
                                                    "(select target_guid from mgmt_target_properties where property_name = 'CDB' AND property_value = 'YES')\n" +
                                                    "AND mca.target_guid = m.target_guid AND mca.current_status = 1";

  public CDBTargetSelector()
  {
    Locale locale = NLSUtil.getClientLocale();

    configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);

  }

  @Override
  public void initialize()
  {
    // The column heading comes from the VERSION key, but the value is read from the DBVersion
    // property, which is also in the fetch list below.
    addPropertyColumn(configBundle.getString("VERSION"), "DBVersion");

    ArrayList<String> propertiesList = new ArrayList<String>();
    propertiesList.add("MachineName");
    propertiesList.add("DBVersion");
    propertiesList.add("SID");

    // display machine name and SID as well

    setPropertiesToFetch(propertiesList);
    
    setTargetSelectorSearchLabel(configBundle.getString("TARGET_CDB_SEARCH_LABEL_DISPLAY_NAME"));
    setInstructionalText(configBundle.getString("CDB_TARGET_SEARCH_INSTR"));
    setTargetSelectorHeader(configBundle.getString("CDB_TARGET_SELECTOR_HEADER"));

  }

  @Override
  public String getTargetGuidSQL()
  {

    // The full SQL text is logged at debug level on every call.
    s_log.debug("Returning CDB target SQL: " + CDB_TARGET_SQL);
    return CDB_TARGET_SQL;
  }

}
