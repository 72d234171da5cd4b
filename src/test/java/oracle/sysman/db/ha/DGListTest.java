package oracle.sysman.db.ha;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.ha.HAPageMsg;
import oracle.sysman.emo.ha.CSBean;
import oracle.sysman.emo.ha.DGBean;
import oracle.sysman.emo.ha.DGTableItem;
import oracle.sysman.emo.ha.HABean;

import org.junit.jupiter.api.Test;

/** The standby databases table of a database's high availability page. */
class DGListTest
{
  @Test
  void aStandbyWithoutServiceDataShowsNotApplicableBesideOneWithServices()
  {
    DGTableItem withServices = new DGTableItem("sby1", "oracle_database");
    withServices.csBean = new CSBean(Locale.US, null)
    {
      @Override
      public boolean getShowServices()
      {
        return true;
      }
    };
    Vector<DGTableItem> standbys = new Vector<>();
    standbys.add(withServices);
    standbys.add(new DGTableItem("sby2", "oracle_database"));
    DGBean dg = new DGBean(Locale.US, null)
    {
      @Override
      public Vector getDgTableInfo()
      {
        return standbys;
      }

      @Override
      public boolean getIsStandbyRACConfig()
      {
        return true;
      }
    };
    HABean ha = new HABean(Locale.US, null)
    {
      @Override
      public DGBean getDGBean()
      {
        return dg;
      }

      @Override
      public boolean getIsDB10gR2OrHigher()
      {
        return true;
      }
    };
    DGList list = new DGList(ha, ResourceBundle.getBundle(HAPageMsg.class.getName(), Locale.US));
    assertEquals("/em/images/sysdash_notappl.gif", list.getImageAt(1, DGList.SVCS_COLUMN_INDEX, 0));
  }
}
