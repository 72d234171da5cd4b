package oracle.sysman.emo.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The text of all the messages of a validation. */
class ValidationResultTest
{
  @Test
  void aMessageWithoutTypeGivesItsTextInTheWholeMessage()
  {
    ValidationResult result = new ValidationResult();
    ValidationResult.Message msg = result.new Message();
    msg.setMessage("Backups checked.");
    result.addResultToList(msg);
    assertEquals("\n \tBackups checked.", result.getEntireMessage());
  }
}
