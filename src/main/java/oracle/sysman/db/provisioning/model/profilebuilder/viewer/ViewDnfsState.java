/*
 * Loads a DNFS database component by URN and reduces its backup-piece list to bare file names for
 * display. setDataCompUrn fills dataComp and backupPieces under a provisioning context that it
 * clears at the end. getBackupPieces joins the names with newlines, and getBackupPiecesRows gives
 * a row count capped at 5.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.viewer;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.dnfs.DNFSDatabaseComponent;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

public class ViewDnfsState
{
  private DNFSDatabaseComponent dataComp = null;
  private List<String> backupPieces = null;

  private final Logger logger =  Logger.getLogger(ViewDnfsState.class);

  public void setDataCompUrn(URN urn)
  {
    if (urn == null)
    {
      throw new IllegalArgumentException("URN can not be empty.");
    }

    EMExecutionContext ec = EMExecutionContext.getExecutionContext();
    String user = ec.getEMUser();

    try
    {
      Connection conn = ec.getConnection();
      DbProfileSwlibUtil.setProvisioningContext(conn, user);

      dataComp = DNFSDatabaseComponent.getDNFSDatabaseComponentFromComp(conn, urn);

      // Each comma-separated entry holds a path before its first ';'; backslashes become slashes
      // so getName returns the last segment, e.g. "C:\bk\p1.bkp;..." gives "p1.bkp".
      List<String> values = DbProvCommonUtil.explodeString(dataComp.getBackupPiecesInfo(), ",");
      backupPieces = new ArrayList<String>(values.size());

      for (String value : values)
      {
        String path = DbProvCommonUtil.explodeString(value, ";").get(0);
        File file = new File(path.replace("\\","/"));
        backupPieces.add(file.getName());
      }
      
    }
    catch (Exception e)
    {
      // Errors are only logged; if loading fails before the list is built, backupPieces stays
      // null.
      logger.severe("Unable to read DNFS component. " + e.getMessage(), e);
    }
    finally
    {
      ProvisioningRequest.clearContext();
    }
  }

  public DNFSDatabaseComponent getDataComp()
  {
    return dataComp;
  }

  public String getBackupPieces()
  {
    return DbProvCommonUtil.implodeList(backupPieces, "\n");
  }
  
  public int getBackupPiecesRows()
  {
    // E.g. 3 pieces give 3 rows and 8 give 5; this needs a successful load, since backupPieces is
    // null otherwise.
    return (backupPieces.size() < 5) ? backupPieces.size() : 5;
  }
}
