package oracle.sysman.emo.perf.bean.sql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emo.adm.TimeInterval;

/**
 * Holds the state behind SQLDetail as public fields, which SQLDetail reads and writes directly.
 */
public class SQLDetailAttributes implements Cloneable, Serializable {

    public String m_sqlText = null;
    public String m_sqlId = null;
    public String m_planHashValue = null;
    public ArrayList m_planHashList = new ArrayList();
    public HashMap m_plans = new HashMap();
    //SQL profile signature
    public String m_sigForProfile = null;
    // SQL outlines signature
    public String m_sigForOutln = null;
    //SQL_ID profile signature.
    public String m_sigForProfileForce = null;
    //List of SQL tuning recommendations.
    public ArrayList m_tuningRecomms = null;
    /** List of ADDM findings for the SQL_ID **/
    public ArrayList m_addmFindingList = new ArrayList();
    /** Number of ADDM tasks. **/
    public int m_addmTaskCount = 0;
    //SQL profiles and outlines.
    public ArrayList m_sqlPOutlns = null;
    //SQL PLAN BASELINES.
    public ArrayList m_sqlPlnBaseline = null;
    //flag to if Sql is Ash or not
    public boolean m_isAsh = true;
    // Activity data
    public Vector m_execActivityData = new Vector();
    public String m_hashValue = null;
    public String m_address = null;
    public String m_childNumber = null;
    public String m_sqlTextSubset = null;
    public String m_conId = null;
    public String m_conDbId = null;
    public boolean m_isCdb = false;
    public boolean m_isPdb = false;
    // DBuser
    public String m_dbUser = null;

    /**
     * There are separate entity objects for real-time and historical mode, and
     * SQLDetail.isRealtime decides which one is used.
     */
    public SqlEntity m_rtSql = new SqlEntity();
    public TimeInterval m_rtDetailTimeInterval = null;

    public SqlEntity m_histSql = new SqlEntity();
    public TimeInterval m_histMaterTimeInterval = null;
    public TimeInterval m_histDetailTimeInterval = null;
    /**
     * -1 marks a snapshot id that has not been set.
     */
    public long m_beginSnapId = -1;
    public long m_endSnapId = -1;
    public int m_commandType = -1;
    public String m_sqlTypeName = null; // used to detect PL/SQL EXECUTE

    public SQLDetailAttributes() {}

    @Override
	public Object clone() {
		Object obj = null;
		try {
			// Object.clone gives a shallow copy, so the lists, maps and entities are shared with
			// the source object.
			obj = super.clone();
		} catch (CloneNotSupportedException e) {}
		return obj;
	}

}
