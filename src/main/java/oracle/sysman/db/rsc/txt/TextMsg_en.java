package oracle.sysman.db.rsc.txt;

/**
 * This class holds the English language version of the text resources.
 */

public class TextMsg_en  extends TextMsg
{

  /**
   * Will be used for holding all English resources.
   */

  public TextMsg_en()
  {
  }  
}
