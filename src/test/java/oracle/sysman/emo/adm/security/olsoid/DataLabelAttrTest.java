package oracle.sysman.emo.adm.security.olsoid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import oracle.security.ols.policy.Label;

import org.junit.jupiter.api.Test;

class DataLabelAttrTest
{
  @Test
  void aLabelWithoutTagEqualsItsCopy()
  {
    DataLabelAttr attr = new DataLabelAttr();
    attr.setLevel(new Label("HS", "Highly Sensitive", "30"));
    assertEquals(attr, attr.clone());
  }
}
