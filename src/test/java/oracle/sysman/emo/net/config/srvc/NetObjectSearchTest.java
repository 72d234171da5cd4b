package oracle.sysman.emo.net.config.srvc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/** The naming search form: its hints and the display format it starts with. */
class NetObjectSearchTest
{
  private static NetObjectSearch search(int format)
  {
    return new NetObjectSearch(NetObjectSearch.NET_SERVICE, "", format, null, null, "", Locale.US);
  }

  @Test
  void theFormatHintStaysTheFormatHintAfterTheSearchHintIsShown()
  {
    NetObjectSearch form = search(NetObjectSearch.NAMES_ONLY_FORMAT);
    form.getSearchHint();
    assertEquals("For faster search \"Names Only\" Results Display Format is recommended.", form.getFormatHintText());
  }

  @Test
  void aFormWithTheBasicFormatShowsTheDetailedFormatSelected()
  {
    assertEquals("DETAILED_FORMAT", search(NetObjectSearch.BASIC_FORMAT).getFormat());
    assertEquals("NAMES_ONLY_FORMAT", search(NetObjectSearch.NAMES_ONLY_FORMAT).getFormat());
  }
}
