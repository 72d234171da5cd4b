package oracle.sysman.targetauth.ui;

import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMPrefCredHandler;

/**
 * Preferred-credential handler for ASM. It limits the editing bean to one role when an ASM
 * credential set is selected.
 */
public class ASMPrefCredHandler extends EMPrefCredHandler
{

  /**
   * This method returns true if same credential attributes can be applied to different Credential Sets.
   *
   * @param selectedCredsetlist
   * @return true only when at most one Credential Set is selected
   */
  public boolean isSupportsSameCredForDiffCredSets(List selectedCredsetlist)
  {
    if (selectedCredsetlist.size() > 1) {
      return false;
    }
    else
    {
      return true;
    }
  }

  /**
   * ASMCredsSYSDBA is checked first, so if both sets are in the list, only the sysdba restriction
   * applies. Other sets leave the bean unchanged.
   */
  public void customizeBean(List selectedCredsetlist, EMCredsSegmentBean credsBean)
  {
    if (selectedCredsetlist.contains("ASMCredsSYSDBA") == true)
    {
      //force to choose SYSDBA role
      credsBean.addConfigOption("asmcreds.force_sysdba_role", "true");

      //Remove SYSASM tab
      EMCredFilterCriteria credfilter = EMCredentialObjectFactory.createFilterCriteria();
      Vector list = new Vector();
      list.addElement("sysdba");

      // Includes only ASMCreds credentials whose DBRole is sysdba.
      credfilter.setCriteria("ASMCreds",
                          "DBRole",
                          list,
                          EMCredFilterCriteria.FilterOption.INCLUDE_CRED);

        credsBean.setFilterCriteria(credfilter);
    }
    else if (selectedCredsetlist.contains("ASMCredsSYSASM") == true)
    {
      //force to choose SYSASM role
      credsBean.addConfigOption("asmcreds.force_sysasm_role", "true");

      //Remove SYSDBA tab
      EMCredFilterCriteria credfilter = EMCredentialObjectFactory.createFilterCriteria();
      Vector list = new Vector();
      list.addElement("sysasm");

      // Includes only ASMCreds credentials whose DBRole is sysasm.
      credfilter.setCriteria("ASMCreds",
                          "DBRole",
                          list,
                          EMCredFilterCriteria.FilterOption.INCLUDE_CRED);

        credsBean.setFilterCriteria(credfilter);

    }
  }
}
