package oracle.sysman.prov.ssh;

import com.jcraft.jsch.UIKeyboardInteractive;
import com.jcraft.jsch.UserInfo;

/**
 * Answers the SSH library's questions without a user at hand: the password given up front (for
 * password and keyboard-interactive logins), the key passphrase when one is given, and yes to
 * accepting a host's key the first time the host is met (the setup connects to hosts it has not
 * met before).
 */
public class RunCommandUserInfo implements UserInfo, UIKeyboardInteractive
{
  private final String password;
  private final String passphrase;

  public RunCommandUserInfo(String password)
  {
    this(password, null);
  }

  public RunCommandUserInfo(String password, String passphrase)
  {
    this.password = password;
    this.passphrase = passphrase;
  }

  @Override
  public String getPassphrase()
  {
    return passphrase;
  }

  @Override
  public String getPassword()
  {
    return password;
  }

  @Override
  public boolean promptPassword(String message)
  {
    return password != null;
  }

  @Override
  public boolean promptPassphrase(String message)
  {
    return passphrase != null;
  }

  @Override
  public boolean promptYesNo(String message)
  {
    return true;
  }

  @Override
  public void showMessage(String message)
  {
    oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText(message);
  }

  /**
   * Answers every keyboard-interactive prompt with the password.
   */
  @Override
  public String[] promptKeyboardInteractive(String destination, String name, String instruction,
                                            String[] prompt, boolean[] echo)
  {
    if (password == null || prompt == null)
    {
      return null;
    }
    String[] answers = new String[prompt.length];
    for (int i = 0; i < prompt.length; i++)
    {
      answers[i] = password;
    }
    return answers;
  }
}
