package oracle.sysman.si.pdu.pojo.impl.http;

import java.util.regex.Pattern;

/**
 * A JavaScript array held in a page of the PDU's web interface: the page, its name, the number
 * of items and the pattern that finds it in the page.
 */
public interface PduJsArrayId
{
  PduPageId getOnPage();

  int getArraySize();

  Pattern getArrayPattern();

  String getArrayName();
}
