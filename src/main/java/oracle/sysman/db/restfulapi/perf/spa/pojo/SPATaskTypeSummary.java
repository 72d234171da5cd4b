/*
 * Describes one task type for JSON output: its name, display name, a quick-check flag, and a map
 * from strings to sets of exec type names. It can be built empty and filled through setters, or
 * filled in one step by the four-argument constructor.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.Map;
import java.util.Set;

/* Basic information about a SPA Task type */
public class SPATaskTypeSummary {
  String name;
  String displayName;
  /**
   * The getter is getIsQuickCheck, so Jackson names the property isQuickCheck; being primitive, an
   * unset flag reads as false, never null.
   */
  boolean isQuickCheck;
  Map<String,Set<String>> execTypeNames;
  
  public SPATaskTypeSummary() {
  }

  public SPATaskTypeSummary(String name, String displayName, boolean isQuickCheck, Map<String,Set<String>> execTypeNames) {
    this.name = name;
    this.displayName = displayName;
    this.isQuickCheck = isQuickCheck;
    // The map is stored by reference, not copied, so later changes by the caller show up here.
    this.execTypeNames = execTypeNames;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setIsQuickCheck(boolean isQuickCheck) {
    this.isQuickCheck = isQuickCheck;
  }

  public boolean getIsQuickCheck() {
    return isQuickCheck;
  }

  public void setExecTypeNames(Map<String,Set<String>> execTypeNames) {
    this.execTypeNames = execTypeNames;
  }

  public Map<String,Set<String>> getExecTypeNames() {
    return execTypeNames;
  }
}
