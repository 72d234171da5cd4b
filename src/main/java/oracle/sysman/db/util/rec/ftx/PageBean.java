/*
 * Describes the serializable state a recovery page flow exposes: page title and OK/cancel URLs,
 * the EM user and connection, train links, a front-load summary list, page sequence tracking with
 * a maximum, and flags about the database, LogMiner use, flashback pages and further mining.
 */
package oracle.sysman.db.util.rec.ftx;

import java.io.Serializable;

import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;

public interface PageBean extends Serializable
{
    public static final String LOGMINER_BEAN = "pageBean";

    public String getPageTitle();
    public void setPageTitle(String title);

    public String getOkUrl();
    public String getCancelUrl();

    public String getEMUserName();
    public EMConnection getEMConnection();

    //
    // misc
    //
    public String[] getTrainLinks();

    public GenDataObjectList getFrontLoadSummary();

    //
    // page management
    //
    public void cleanup(PageInfo pageInfo);

    public int getMaxPageSequence();

    public int getPageSequence();
    public void setPageSequence(int seq);

    //
    // state information
    //
    public String getDbName();

    public boolean isUseLogminer();

    public boolean isFlashbackPage();

    public String getQueryInst();
    public boolean getNeedsMoreMining();
}
