package oracle.sysman.emo.adm.osm.ofs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class OfsSitemapTest
{
  @Test
  void aTimeInTheNoonHourIsShownAsAfternoon()
  {
    OfsSitemap sitemap = new OfsSitemap("/dev/asm/vol1-123", "/acfs1", "host1", null);
    sitemap.setLocale(Locale.US);
    sitemap.m_lastUpdatedTime = "2024-03-05 12:30:15";
    String shown = sitemap.getLastUpdatedTime();
    assertTrue(shown.contains("12:30:15") && shown.contains("PM"), shown);
  }
}
