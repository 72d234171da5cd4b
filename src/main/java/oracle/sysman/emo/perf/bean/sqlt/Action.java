/*
 * Holds one action of a recommendation: an id, a command string, five attribute strings and a
 * message. The full constructor sets all of them and getters expose them. A selection flag is the
 * only value that can still be changed after construction.
 */
package oracle.sysman.emo.perf.bean.sqlt;

public class Action
{
  int actionId;
  String command;
  String attr1;
  String attr2;
  String m_attr3;
  String m_attr4;
  String m_attr5;
  String message;

  /**
   * Starts true, so a new action counts as selected until setSelected(false) is called.
   */
  boolean m_selected = true;

  public Action()
  {
  }

  public Action(int actionId, String command,
                String attr1, String attr2,
                String attr3, String attr4, String attr5,
                String message)
  {
    this.actionId = actionId;
    this.command = command;

    this.attr1 = attr1;
    this.attr2 = attr2;
    this.m_attr3 = attr3;
    this.m_attr4 = attr4;
    this.m_attr5 = attr5;

    this.message = message;
  }

  public int getActionID()
  {
    return actionId;
  }

  public String getCommand()
  {
    return command;
  }

  public String getMessage()
  {
    return message;
  }

  public String getAttr1()
  {
    return attr1;
  }

  public String getAttr2()
  {
    return attr2;
  }

  public String getAttr3()
  {
    return m_attr3;
  }

  public String getAttr4()
  {
    return m_attr4;
  }

  public String getAttr5()
  {
    return m_attr5;
  }

  public boolean getSelected()
  {
    return m_selected;
  }

  public void setSelected(boolean selected)
  {
    m_selected = selected;
  }

  /**
   * Known command strings; Recommendation.getType reports the command of its first action, so it
   * yields one of these when that action was built with one.
   */
  public static final String CMD_ACCEPT_SQLPROFILE =
      "ACCEPT SQL PROFILE";
  public static final String CMD_CREATE_INDEX =
      "CREATE INDEX";
  public static final String CMD_GATHER_INDEX_STATISTICS =
      "GATHER INDEX STATISTICS";
  public static final String CMD_GATHER_TABLE_STATISTICS =
      "GATHER TABLE STATISTICS";
}
