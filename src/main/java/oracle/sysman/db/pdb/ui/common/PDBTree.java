package oracle.sysman.db.pdb.ui.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.homepg.StatusCount;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emo.db.pdb.Instance;
import oracle.sysman.emo.db.pdb.PluggableDB;

/**
 * Routines to create a hierarchical table of PDBRow beans.
 *
 */
public class PDBTree
{
    public PDBTree()
    {
        // The field is always null here, so the bundle is loaded for the client locale on every
        // construction.
        if (m_pdbBundle == null) {
            Locale locale =
                NLSUtil.getClientLocale();
            m_pdbBundle =
                    ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg",
                                             locale);
        }

    }

    private static final LoggerWrapper s_log =
        LoggerWrapper.getInstance(PDBTree.class);

    /**
     * A list of PDBRow for creating tree table.
     */
    private List<PDBRow> m_rootrows = new ArrayList<PDBRow>();
    private ResourceBundle m_pdbBundle;

    /**
     * Add a list of PluggableDB objects to tree table.
     *
     * @param pdbList List of PluggableDB objects.
     */
    public void addPDBRows(List<PluggableDB> pdbList)
    {
        // Each PDB becomes one top-level row; CDB$ROOT gets an em-dash status label and no
        // instance children.
        for (PluggableDB pdb : pdbList) {
            boolean isCDBRoot =
                pdb.getName() != null && pdb.getName().equalsIgnoreCase("CDB$ROOT");
            // Names are compared case-insensitively; a null name is treated as an ordinary PDB.
            String pdbStatusStr =
                isCDBRoot ? m_pdbBundle.getString("NOTAVAILABLE_EMDASH") : null;
            PDBRow parentDbRow =
                new PDBRow(this, pdb.getName(), pdb.getTargetName(),
                           pdb.getTargetType(), pdb.getStatus(), pdbStatusStr,
                           null, pdb.getCategory(),
                           getCount(pdb.getInstance()));
            Map<Integer, StatusCount> statusCountMap =
                new HashMap<Integer, StatusCount>();

            parentDbRow.setIsCdbRoot(isCDBRoot);
            m_rootrows.add(parentDbRow);
            if (!isCDBRoot) {
                // Assumes a non-null instance list for every non-root PDB, although getCount
                // allows null.
                for (Instance instance : pdb.getInstance()) {
                    String pdbInstanceStatus = instance.getInstanceOpenMode();
                    Integer pdbInstanceStatusInt =
                        parentDbRow.getStatusIntValue(pdbInstanceStatus);
                    // The raw open mode is shown when the bundle has no label for it.
                    String pdbInstanceStatusStr = pdbInstanceStatus;

                    if (pdbInstanceStatus != null) {
                        if (m_pdbBundle.containsKey(pdbInstanceStatus)) {
                            pdbInstanceStatusStr =
                                    m_pdbBundle.getString(pdbInstanceStatus);
                        }
                    } else
                        //A null open mode implies mounted
                        pdbInstanceStatusStr = m_pdbBundle.getString("MOUNTED");

                    // Instance children have empty target and type, which the picker later uses to
                    // leave them out of the result.
                    PDBRow instanceChild =
                        new PDBRow(this, instance.getInstanceName(), "", "",
                                   pdbInstanceStatusInt, pdbInstanceStatusStr,
                                   instance.getInstanceStatus(), "", null);
                    parentDbRow.addChild(instanceChild);
                    //Create a map which is used for hover over info.
                    StatusCount statusCountObj =
                        statusCountMap.get(pdbInstanceStatusInt);
                    if (statusCountObj == null)
                        statusCountObj =
                                new StatusCount(1, String.valueOf(pdbInstanceStatusInt));
                    else
                        statusCountObj.setCount(statusCountObj.getCount() + 1);
                    statusCountMap.put(pdbInstanceStatusInt, statusCountObj);

                } //for every instance child add new child.
                parentDbRow.setStatusCount(statusCountMap);
            }
            parentDbRow.setIsParentRow(true);
        }
    }

    /**
     * Get count of pdb instances.
     *
     * @param instanceList The List of instances of pluggable database.
     *
     * @return Integer The count of pdb instances
     */
    private Integer getCount(List instanceList)
    {
        // Returns null rather than zero when there is no instance list, so an unknown count is not
        // shown as 0.
        return instanceList != null ? instanceList.size() : null;
    }

    /**
     * Get visible row objects to display the pdb data.
     *
     * @return List of PDBRow objects.
     */
    public List<PDBRow> getVisibleRootrows()
    {
        return m_rootrows;
    }

    public ResourceBundle getPdbBundle()
    {
        return m_pdbBundle;
    }
}
