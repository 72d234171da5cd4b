package oracle.sysman.emo.adm.security.dv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Hashtable;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class DVPolicyChangesBeanTest
{
  @Test
  void aDateRangeSearchWithAToDateNotInTheLocalesFormatIsRefused()
  {
    DVPolicyChangesBean bean = new DVPolicyChangesBean(Locale.US);
    bean.setSearchChoice("days");
    bean.setToDate("2024-01-31");
    Hashtable errors = new Hashtable();
    bean.validate(errors);
    assertEquals("Not valid value.", errors.get("To Date"));
  }
}
