/*
 * Supplies label text for a chain topology display as a ListResourceBundle, which reads key/text
 * rows from the static table that getContents returns.
 */
package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

public class ChainTopoMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * PROGRAM, EVENT_SCHEDULE, SUBCHAIN, CONDITION and ACTION end in a space so a name can follow;
   * COND_BEGIN is the same word without one.
   */
  final static Object[][] contents = {     
          {"GRAPHID_NOT_FOUND", "graphID parameter is required, but not present in the request."},
          {"PROGRAM", "Program "},
          {"EVENT_SCHEDULE", "Event Schedule "},
          {"SUBCHAIN", "Subchain "},
          {"CONDITION", "Condition "},
          {"ACTION", "Action "},          
          {"BEGIN", "begin"},  
          {"END", "End"},   
          {"CHAIN", "Chain"},  
          {"COND_BEGIN", "Condition"}, 
          {"RULE", "Rule"},
          {"EXPAND_ALL", "Expand All"},
          {"COLLAPSE_ALL", "Collapse All"},
          {"ICON_LEGEND_HEADER", "Icon Legend"}
  };
}
