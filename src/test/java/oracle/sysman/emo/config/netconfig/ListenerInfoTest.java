package oracle.sysman.emo.config.netconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

/** The listener's details read from the agent's response to a GetInfo request. */
class ListenerInfoTest
{
  private static ListenerInfo parse(String isRunning) throws Exception
  {
    String xml = "<RConfig><Response><Result code=\"0\">OK</Result></Response><ReturnValue>"
               + "<ListenerInfo name=\"LISTENER\" type=\"TCP\"><Home>/u01/app/oracle/product/19.0.0/dbhome_1</Home>"
               + "<IsRunning>" + isRunning + "</IsRunning></ListenerInfo></ReturnValue></RConfig>";
    ListenerInfo info = new ListenerInfo("ListenerInfo");
    info.parseDocument(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))));
    return info;
  }

  @Test
  void aStoppedListenerIsNotRunning() throws Exception
  {
    ListenerInfo stopped = parse("false");
    assertEquals("LISTENER", stopped.getName());
    assertFalse(stopped.isRunning());
    assertTrue(parse("true").isRunning());
  }
}
