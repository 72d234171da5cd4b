package oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo;

/**
 * Thrown when a command ran but failed (non-zero exit status); carries the result of the run.
 */
public class CommandResultException extends Exception
{
  private static final long serialVersionUID = 1L;

  private final CommandResult commandResult;

  public CommandResultException(String message, CommandResult commandResult)
  {
    super(message);
    this.commandResult = commandResult;
  }

  public CommandResult getCommandResult()
  {
    return commandResult;
  }

  @Override
  public String getMessage()
  {
    return (commandResult == null) ? super.getMessage() : super.getMessage() + ": " + commandResult;
  }
}
