package oracle.sysman.emo.adm.security.dv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Hashtable;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class DVViolationBeanTest
{
  @Test
  void aDateRangeSearchWithAFromDateNotInTheLocalesFormatIsRefused()
  {
    DVViolationBean bean = new DVViolationBean(Locale.US);
    bean.setSearchChoice("days");
    bean.setFromDate("2024-01-31");
    Hashtable errors = new Hashtable();
    bean.validate(errors);
    assertEquals("Not valid value.", errors.get("From Date"));
  }
}
