package oracle.sysman.db.asm.acfs.secencr.model;

import java.io.Serializable;

/**
 * One ACFS security command rule defined on a file system, as listed in
 * V$ASM_ACFS_SEC_CMDRULE.
 */
public class CommandRuleModel implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** Name of the command rule (CMD_RULE_NAME). */
  private final String m_commandRuleName;

  public CommandRuleModel(String commandRuleName)
  {
    m_commandRuleName = commandRuleName;
  }

  /** @return the name of the command rule. */
  public String getCommandRuleName()
  {
    return m_commandRuleName;
  }

  @Override
  public String toString()
  {
    return m_commandRuleName;
  }
}
