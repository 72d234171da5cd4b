package oracle.sysman.dbprov.clonemgmt.handler.api;

import java.util.List;
import java.util.Map;

/**
 * This interface defines the methods that need to be implemented to handle
 * the different inputs to the plugin for different modes and do other
 * operations on the input, like initialize, validate
 */
public interface DbCloneMgmtPropHandler
{
  /**
   * Populates requisite keys/values in the property map
   *
   * @param cloneMode  String indicating clone mode
   * @param cloneType  String indicating clone type
   * @param dpName     String indicating wizard name
   * @param dpVersion  String indicating wizard version
   * @param dpAction   String indicating wizard action
   */
  void populateMap(final String cloneMode, final String cloneType, final String dpName, final String dpVersion, final String dpAction)
                    throws Exception;

  /**
   * Getter method to return the populated properties map.
   *
   * @return Map the map that contains the populated input properties
   */
  Map<String, Object> getPropertiesMap();

  /**
   * Getter method to return the errors set.
   *
   * @return List List the list that contains the an errors that need to be sent to the user.
   */
  List<String> getErrors();
}
