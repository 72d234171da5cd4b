package oracle.sysman.emo.util.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

/** The field attributes table of the data load wizard, as the wizard checks what its user typed. */
class LoadFieldAttributesDSTest
{
  private static LoadFieldAttributesDS table(LoadBean bean, String format)
  {
    bean.setDataFileFormat(format);
    LoadFieldAttributesDS ds = new LoadFieldAttributesDS(bean);
    ds.initialize(Arrays.asList(new String[] {"EMPNO", "NUMBER", "4"}, new String[] {"ENAME", "VARCHAR2", "10"}));
    return ds;
  }

  @Test
  void aCellThatIsNotANumberIsReported()
  {
    LoadBean bean = new LoadBean();
    LoadFieldAttributesDS fixed = table(bean, "FIXED_LENGTH");
    fixed.setDataAt(1, LoadFieldAttributesDS.START_COL_IDX, "five");
    Hashtable errors = new Hashtable();
    fixed.validate(errors);
    assertEquals(bean.getLoadMessage("SPECIFY_INTEGER_GREATER_THAN_ZERO"), errors.get(bean.getLoadMessage("START")));

    LoadFieldAttributesDS delimited = table(bean, "CHARACTER_DELIMITED");
    delimited.setDataAt(1, LoadFieldAttributesDS.FIELD_COL_IDX, "two");
    errors = new Hashtable();
    delimited.validate(errors);
    assertEquals(bean.getLoadMessage("SPECIFY_INTEGER_GREATER_THAN_ZERO"), errors.get(bean.getLoadMessage("FIELD")));
  }

  @Test
  void aLoneQuoteAsNullifValueIsReported()
  {
    LoadBean bean = new LoadBean();
    LoadFieldAttributesDS ds = table(bean, "CHARACTER_DELIMITED");
    ds.setDataAt(0, LoadFieldAttributesDS.NULLIF_COL_IDX, "= '");
    Hashtable errors = new Hashtable();
    ds.validate(errors);
    assertEquals(bean.getLoadMessage("SEE_HELP_FOR_VALUE_FORMATS"), errors.get(bean.getLoadMessage("NULLIF")));
  }
}
