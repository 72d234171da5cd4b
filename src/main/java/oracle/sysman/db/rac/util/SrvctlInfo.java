/*
 * Gives subclasses a helper that splits a comma-separated string into trimmed tokens.
 */
package oracle.sysman.db.rac.util;

import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Category;

public class SrvctlInfo {

  /**
   * StringTokenizer skips empty fields, so "a,,b" yields [a, b]. " a , b" yields [a, b].
   */
  protected Vector extract_list(String list_str)
  {
    Vector new_list = new Vector();
    
    StringTokenizer list_tok = new StringTokenizer(list_str,",");
    while(list_tok.hasMoreElements())
    {
      new_list.addElement(((String)list_tok.nextElement()).trim());
    }//while more elements
    
    return new_list;
  }//extract_list

  private static Category s_log =
      Category.getInstance("db.rac");
}
