/*
 * Checks that each storage location the parser collected can be reached from the target nodes, and
 * records one Info or Error message per location in a single result set. The node names come from
 * the context's node list, using non-qualified names, or from the accessible-node list when the
 * context has no nodes. A location that holds a path separator and does not start with '+' goes
 * through a cluster verification shared-storage check. Any other location is treated as an ASM
 * disk group that must be mounted on those nodes. Any failure marks the set FAILED_FATAL, and the
 * context's custom data must already hold a filled StorageDataParser.
 */
package oracle.sysman.assistants.common.validation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.cluster.verification.ClusterVerification;
import oracle.cluster.verification.OverallStatus;
import oracle.cluster.verification.VerificationResultSet;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.ValidationMessage;
import oracle.sysman.assistants.common.validationfwk.ValidationResultSet;
import oracle.sysman.assistants.common.validationfwk.ValidationTask;
import oracle.sysman.assistants.rconfig.engine.Node;
import oracle.sysman.assistants.util.hasi.HAASMUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;

public class SharedStorageCheck extends ValidationTask {

  private HashMap m_resultMap = new HashMap();
    private String[] m_infoNodes;
    private StringBuffer m_infoString = new StringBuffer();

  public ValidationResultSet validate(ConfigContext context) {
    int h = 0;
    ValidationResultSet rs = new ValidationResultSet(this);
    // The cast assumes the context was loaded with a StorageDataParser as its custom data;
    // StorageSpaceCheck reads the same object.
    StorageDataParser parser = (StorageDataParser)context.getCustomData();

    ArrayList list = parser.getVolumesList();
    rs.setTaskID(getTaskID());
    
    String[] nodeNames = null;
    ArrayList nodes = context.getNodeList();
    // A null list and an empty list both mean there are no explicit nodes; if the accessible-node
    // lookup throws, its message is only traced and nodeNames stays null.
    if (nodes == null ||
        (nodes != null && nodes.size() == 0)) {
        // no explicit node list, fall back to all accessible nodes
        try
        {
          nodeNames = HAUtils.getInstance().getAccessibleNodes();
        }
        catch(Exception e)
        {
          oracle.ops.mgmt.trace.Trace.out(e.getMessage());
        }
    }
    else
    {
      nodeNames = new String[nodes.size()];
      for (h = 0; h < nodes.size(); h++) {
          nodeNames[h] = ((Node)nodes.get(h)).getNonQualifiedName();
      }
    }

    if(list != null)
    {
      try
      {
        for (int m = 0; m < list.size(); m++)
        {
          String tmp = System.getProperty("java.io.tmpdir");

          String storageLocation = (String)list.get(m);
          // Where the separator is '/', '/u01/shared/data' takes the cluster verification path,
          // while '+DATA', or a bare 'DATA' with no separator, takes the disk-group path.
          if (!storageLocation.startsWith("+") && storageLocation.indexOf(File.separator) >= 0)
          {
            // A verification instance is obtained for each file-system location, from the
            // temporary directory and the context's Oracle home.
            ClusterVerification cvu = ClusterVerification.getInstance(tmp, context.getOracleHome());
            VerificationResultSet set = cvu.checkSharedStorageAccessibility(nodeNames, storageLocation);
            String[] params = {null};
            params[0] = storageLocation;

            Trace.out("successful nodes " + set.getSuccessfulNodes());
            OverallStatus status = set.getOverallStatus();
            ValidationMessage vm = new ValidationMessage();
            // Only SUCCESSFUL counts as shared; every other overall status marks this location not
            // shared and the whole set fatal.
            switch(status)
            {
            case SUCCESSFUL:
              rs.addValidationMsg("Info","LOCATION_SHARED", params);
              break;
            default:
              rs.setStatus("FAILED_FATAL");
              rs.addValidationMsg("Error","LOCATION_NOT_SHARED", params);
              break;
            }
          }
          else
          {
            String[] params = {null};
            params[0] = storageLocation;

            HAASMUtils asmUtils = new HAASMUtils("");
            // A location that started with '+' and held a '/' has already been cut to its '+name'
            // part by StorageDataParser before it reaches this check.
            if(!asmUtils.isDiskGroupMounted(storageLocation, nodeNames))
            {
              rs.setStatus("FAILED_FATAL");
              rs.addValidationMsg("Error","LOCATION_NOT_SHARED", params);
            }
            else
            {
              rs.addValidationMsg("Info", "LOCATION_SHARED", params);
            }
          }
        }
      }
      catch(Exception e)
      {
        // One exception ends the whole loop, so locations after the failing one get no message,
        // and the exception text is added as an Error message instead.
        Trace.out("exception validating ASM instance" + e.getMessage());
        Trace.out(e);
        rs.setStatus("FAILED_FATAL");
        rs.addValidationMsg("Error",e.getMessage());
      }
    }

    return rs;
  }


  @Override

  public String getTaskDescription() {
    // The short description is looked up under SHARED_CHECK_SHORT in the task's message bundle.
    return getMessageBundle().getString("SHARED_CHECK_SHORT");
  }

}
