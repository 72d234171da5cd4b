package oracle.sysman.emo.util.rconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import console.host.PageRequest;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

/** The conversion's check of a standby database reads the warnings of the engine's response. */
class StepTest
{
  @Test
  void brokerFilesNotSharedAreMovedAlsoWhenTheUndoWarningComesWithThem() throws Exception
  {
    RconfigObject standby = new RconfigObject(PageRequest.page(PageRequest.request(PageRequest.parse(""))))
    {
      @Override
      public boolean getIsStandby()
      {
        return true;
      }
    };
    standby.setClusterHosts(new Vector<String>());
    String response = "<RConfig version=\"1.0\"><Response><Result code=\"0\">Operation Succeeded</Result><Warnings>"
                      + "<Warning>NOT_ENOUGH_UNDO_FOR_STANDBY</Warning><Warning>DG_BROKER_FILES_NOT_SHARED</Warning>"
                      + "</Warnings></Response></RConfig>";
    Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                          .parse(new ByteArrayInputStream(response.getBytes(StandardCharsets.UTF_8)));
    new SharedStorageCheck(standby, "ConvertToRAC").parseDocument(document);
    assertEquals("YES", standby.getMoveDGBrokerFiles());
  }
}
