package oracle.sysman.svrgenmet.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

/** The messages of the server-generated alert validation, in each language. */
class DBSvrGenAlertMetOMSSideMsgTest
{
  private static String message(String language, String key)
  {
    return ResourceBundle.getBundle(DBSvrGenAlertMetOMSSideMsg.class.getName(), Locale.forLanguageTag(language)).getString(key);
  }

  @Test
  void theMetricDescriptionClosesItsBracket()
  {
    for (String language : new String[] { "en", "de", "es", "fr", "it", "ko", "pt-BR", "zh-CN" })
    {
      String printed = MessageFormat.format(message(language, "METRIC_INFO"), "load", "cpu", "");
      assertTrue(printed.endsWith("]"), language + ": " + printed);
    }
  }

  @Test
  void theLabelMapErrorGivesItsReasonAndRecommendationOnLinesOfTheirOwn()
  {
    for (String language : new String[] { "en", "fr", "it", "pt-BR" })
    {
      assertEquals(3, message(language, "METRICS_LABEL_MAP_ERROR").split("\n").length, language);
    }
    assertTrue(message("en", "METRICS_LABEL_MAP_ERROR").contains("Map\nReason: "));
  }
}
