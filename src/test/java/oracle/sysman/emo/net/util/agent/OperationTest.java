package oracle.sysman.emo.net.util.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

/** How the output of a remote network administration script is read. */
class OperationTest
{
  @Test
  void outputStartingWithTheCallersErrorPrefixIsReportedWithItsMessage()
  {
    ResourceBundle rb = new ListResourceBundle() {
      @Override
      protected Object[][] getContents()
      {
        return new Object[][] {{"LSNR_DOWN", "Listener {0} is down on {1}"}};
      }
    };

    OperationException e = assertThrows(OperationException.class,
        () -> Operation.processRemoteOpError("LSNR_ERROR,LSNR_DOWN,LISTENER,db01", rb, "LSNR_ERROR"));
    assertEquals("Listener LISTENER is down on db01", e.getMessage());
  }
}
