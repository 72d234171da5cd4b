package oracle.sysman.db.datasecurity.ui.tde.viewbean;

/**
 * State of the remote file browser the TDE wizard opens on the target's host: the directory it
 * starts in, whether it is looking for the keystore's directory or for TNS_ADMIN, and the path
 * the user picked.
 */
public class RemoteFileBrowserBean
{
  private String startingPath = "";
  private boolean isKeystoreStartingPath;
  private boolean isTNSAdminStartingPath;
  private String selectedPath;

  public RemoteFileBrowserBean()
  {
  }

  public String getStartingPath()
  {
    return startingPath;
  }

  public void setStartingPath(String startingPath)
  {
    this.startingPath = startingPath;
  }

  public boolean getIsKeystoreStartingPath()
  {
    return isKeystoreStartingPath;
  }

  public void setIsKeystoreStartingPath(boolean isKeystoreStartingPath)
  {
    this.isKeystoreStartingPath = isKeystoreStartingPath;
  }

  public boolean getIsTNSAdminStartingPath()
  {
    return isTNSAdminStartingPath;
  }

  public void setIsTNSAdminStartingPath(boolean isTNSAdminStartingPath)
  {
    this.isTNSAdminStartingPath = isTNSAdminStartingPath;
  }

  public String getSelectedPath()
  {
    return selectedPath;
  }

  public void setSelectedPath(String selectedPath)
  {
    this.selectedPath = selectedPath;
  }
}
