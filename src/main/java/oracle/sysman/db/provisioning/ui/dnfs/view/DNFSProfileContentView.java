/*
 * Backs the DNFS profile content page. It reads a shared page model state object once, when the
 * view is built, and hands that state's remote file browser bean to the page. The entry picked in
 * the browser is written back into the same state as the backup location. The remaining getters
 * return constant values: the string single, the string RFS_DIRS and true.
 */
package oracle.sysman.db.provisioning.ui.dnfs.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.dnfs.state.DNFSProfileContentState;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class DNFSProfileContentView extends EMObject
{
  private DNFSProfileContentState m_dsfContentState = null;
  private static final Logger s_logger = Logger.getLogger(DNFSProfileContentView.class);

  public DNFSProfileContentView()
  {
    // The view keeps no data of its own, so every later read and write goes through this state
    // object.
    m_dsfContentState = (DNFSProfileContentState) DbProvCommonUIUtil.getEMObject("dnfs_content_pagemodel", true);
  }

  public void returnFromFileBrowser(ReturnEvent re)
  {
    ArrayList selFiles = (ArrayList) re.getReturnValue();
    if (selFiles != null && selFiles.size() > 0)
    {
      // Only the first selected row is used, and a null or empty selection leaves the stored
      // backup location unchanged.
      Map oneRow = (Map) selFiles.get(0);
      String parentPath = (String) oneRow.get("path");

      String filename = (String) oneRow.get("name");

      // The path value is used exactly as the browser returns it, with the name appended directly
      // after it.
      String absolutePath = parentPath + filename;

      m_dsfContentState.setBackupLocation(absolutePath);
    }
  }

  public List<RfbHostBean> getRfbHostList()
  {
    List<RfbHostBean> hostList = null;
    RfbHostBean rfbBean = m_dsfContentState.getRemoteFileBrowserBean();
    hostList = new ArrayList<RfbHostBean>();
    hostList.add(rfbBean);
    return hostList;
  }

  public String getSelectionType()
  {
    return "single";
  }

  public String getDisplayType()
  {
    return "RFS_DIRS";
  }

  public boolean isShowTree()
  {
    return true;
  }
}
