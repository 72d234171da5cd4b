package oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request;

import oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.base.ExecuteCommands;

public interface CommandsSender
{
  /**
   * Returns a String and may throw any checked exception, so callers must handle Exception
   * broadly.
   */
  public abstract String send(String key, ExecuteCommands commands, String value)
    throws Exception;
}
