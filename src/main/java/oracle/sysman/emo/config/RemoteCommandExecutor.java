package oracle.sysman.emo.config;

/**
 * Runs the commands of a CommandInfo on the host of its target and reports how they went.
 */
public interface RemoteCommandExecutor
{
  RemoteCommandStatus execute(CommandInfo info) throws Exception;
}
