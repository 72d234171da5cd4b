package oracle.sysman.assistants.util;

/**
 * Shows the messages of an assistant to its user.
 */
public interface MessageHandler
{
  /** Message types. */
  int INFORMATION_MESSAGE = 0;
  int WARNING_MESSAGE = 1;
  int FATAL_MESSAGE = 2;
  int ERROR_MESSAGE = 3;

  /**
   * Shows an informational message.
   */
  void showMessage(String message);

  /**
   * Shows a message and returns the user's choice (defChoice where nobody can answer).
   */
  int showMessage(String message, String title, int messageType, int msgChoice, int defChoice);
}
