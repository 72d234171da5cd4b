/*
 * Backs a two-column table of performance policies, showing each name and its joined description,
 * and tracks the policy the user picked. setSelectedPolicy reads the selected row from the
 * request, records its index on the shared PolicyObject and caches that policy's name and
 * description, which the getSelPolicy methods then serve. getSelPolicyNameUI adds a copy prefix
 * once in copy mode. getDataAt converts rows on demand, and getPolicyIdx scans them by name. Every
 * column reports sorting status 0, and sort does nothing.
 */
package oracle.sysman.wlm.policy;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.wlm.WLMBaseDataSource;
import oracle.sysman.wlm.xml.policyset.ModeType;
import oracle.sysman.wlm.xml.policyset.PerformancePolicy;
import oracle.sysman.wlm.xml.policyset.RankType;

public class PerformancePolicyDS extends WLMBaseDataSource
{
	public PerformancePolicyDS(ArrayList policies,PolicyObject policyBean)
	{
		super(policies);
		this.policyBean=policyBean;
	}

	public int[] myGetColumnTypes()
	{
		return columnTypes;
	}

	public String[] myGetColumnNames()
	{
		return columnNames;
	}

	public int[] myGetSortingStatus()
	{
		return sortingStatus;
	}

	/**
	 * The policyTable:selected parameter holds a row number, so "2" selects the third policy.
	 * Non-numeric text makes parseInt throw NumberFormatException, while a missing list or an
	 * out-of-range index returns with nothing changed.
	 */
	public void setSelectedPolicy(PageInfo pageInfo)
	{
		HttpServletRequest req =pageInfo.getServletRequest();
		String selRow = req.getParameter("policyTable:selected");
		if (selRow != null && selRow.length() > 0)
		{
			ArrayList polList = getObjects();
			int selIdx = Integer.parseInt(selRow);
			if (polList == null || selIdx < 0 || selIdx >= polList.size())
				return;
			Object obj = polList.get(selIdx);
			policyBean.setSelPolicyIndex(selIdx);
			PerformancePolicy perfPol = (PerformancePolicy) obj;	
			polName = perfPol.getName();
			// A failing getDescription is swallowed, so the previous cached description stays
			// beside the new name.
			try
			{
				m_SelPolDesc = perfPol.getDescription();
			}
			catch (Throwable e)
			{
				e.getMessage();
			}

		}
	}

	public String getSelPolicyName(){
		return polName;
	}
	
	/**
	 * Returns the stored name, except on the first call while the bean is in COPY mode, when the
	 * localized COPY_POLICY_NAME text is prepended. onLoad then stays false, so every later call
	 * returns the bare name.
	 */
	public String getSelPolicyNameUI()
	{
		polNameUI=polName;
		String policyMode = this.policyBean.getPolicyMode();
		PolicyObject bean =this.policyBean;
		if (policyMode=="COPY" &&  onLoad==true)
		{
			ResourceBundle wlmMsgBundle = this.policyBean.getResourceBundle();
			onLoad=false;
			polNameUI=wlmMsgBundle.getString("COPY_POLICY_NAME") + polName; 
		}
		return polNameUI;
	}
	
	public void setSelPolName(String selPolName){
		this.polName=selPolName;
	}
	
	public int getColumnSortingStatus(int columnIndex)
	{
		return 0;
	}

	public void sort(int columnIndex, boolean ascending)
	{
		
	}
	
	/**
	 * Joins the cached description lines with no separator and skips null entries, so {"Day ",
	 * null, "shift"} gives "Day shift". Returns "" when no description is cached.
	 */
	public String getSelPolicyDesc()
	{
		String polDescVal="";
		if (m_SelPolDesc != null)
		{		
			for (int i = 0; i < m_SelPolDesc.length; i++)
			{
				if (m_SelPolDesc[i] != null)
				{
					polDescVal += m_SelPolDesc[i];
				}
			}
		}
		return polDescVal;
	}
	
	public void setSelPolDesc(String[] selPolDesc){
		this.m_SelPolDesc=selPolDesc;
	}

	/**
	 * Any failure reading the row, such as a bad index or a wrong element type, is printed and
	 * leaves an empty name and no description, so column 0 yields "" instead of throwing.
	 * Description lines are joined as in getSelPolicyDesc, and columns other than 0 and 1 give
	 * null.
	 */
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		ArrayList policies=getObjects();
		String polName ="";
		String[] polDesc = null;
		try
		{
			PerformancePolicy obj = (PerformancePolicy) policies.get(rowIndex);
			polName = obj.getName();
			polDesc = obj.getDescription();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}

		if (columnIndex == this.POLICY_NAME_INDEX)
		{
			return polName;
		}
		else if (columnIndex == this.POLICY_DESC_INDEX)
		{
			String policyDesc = "";
			if (polDesc != null)
			{
			
				for (int i=0;i<polDesc.length;i++){
					if (polDesc[i] !=null)
						policyDesc+=polDesc[i];
				}
			}
			return policyDesc;
		}
		return null;
	}
	
	public void setActivePolicy(String actPol){
		this.activePolicy=actPol;
	}
	
	public String getActivePolicy(){
		return (this.activePolicy);
	}
	
	/**
	 * Returns the first row whose name equals selPolicy, or 0 when none matches, so an unknown
	 * name looks the same as the first row.
	 */
	@SuppressWarnings("unchecked")
	public int getPolicyIdx(String selPolicy)
	{
		int rows = getRowCount();
		int selIndex =0;
		
		for (int i =0;i<rows;i++)
		{
			String policyName = (String)getDataAt(i,POLICY_NAME_INDEX);
			if (policyName.equals(selPolicy)){
				selIndex=i;
				break;
			}
		}
		return selIndex;
	}

	/**
	 * The perfObjTab:length parameter gives the row count, and the type falls back to the hidden
	 * _HID field when the visible one is empty. Rank and type must be exact enum constant names,
	 * since valueOf throws IllegalArgumentException otherwise and NullPointerException when the
	 * parameter is absent. A non-numeric objective value throws NumberFormatException.
	 */
	public void setPerfObj(PageInfo pageInfo)
	{
		HttpServletRequest req =pageInfo.getServletRequest();
		String rowCnt = req.getParameter("perfObjTab:length");
		if (rowCnt != null && rowCnt.length() > 0)
		{
			int perfObjLen = Integer.parseInt(rowCnt);
			for (int i=0;i < perfObjLen;i++)
			{
				String perfClass = req.getParameter("perfObjTab:PERFOBJ_PERFCLASS_COL:" + i);
				String perfRank = req.getParameter("perfObjTab:PERFOBJ_RANK_COL:" + i);
				String perfType = req.getParameter("perfObjTab:PERFOBJ_TYPE_COL:" + i);
				if (perfType == null || perfType.length() == 0)
					perfType = req.getParameter("perfObjTab:PERFOBJ_TYPE_COL_HID:" + i);
				String perfObj = req.getParameter("perfObjTab:PERFOBJ_VAL_COL:" + i);
				String perfVal = req.getParameter("perfObjTab:PERFOBJ_ACTVAL_COL:"+ i);
				RankType rType =RankType.valueOf(perfRank);
				ModeType mType = ModeType.valueOf(perfType);
				double perVal=0;
				if (perfObj != null && perfObj.length() >0)
					perVal=Double.parseDouble(perfObj);
			}			
			
		}
	}

	protected static final String columnNames[] = {"POLICY_NAME_COL", "POLICY_DESC_COL"};
    
	protected static final int[] columnTypes = { 0,  0};

	protected int[] sortingStatus = {1, 1};

	/**
	 * Name of the selected policy, set by setSelectedPolicy or setSelPolName.
	 */
	String polName = "";
	String activePolicy = "";
	String polNameUI = "";
    public static final int POLICY_NAME_INDEX = 0;
    public static final int POLICY_DESC_INDEX =1;
    public static final int ALL_COLS = 2;
    
    private String[] m_SelPolDesc = null;
    
    PolicyObject policyBean = null;
    /**
     * Stays true until getSelPolicyNameUI first applies the copy prefix.
     */
    private boolean onLoad=true;

    public class PerformanceObj
    {
    	public PerformanceObj(String perf)
    	{
    		
    	}
    	String m_PerfClass = "";
    	String m_Rank = "";
    	String m_ObjType = "";
    	double m_objValue = 0.0;
    	double m_currValue = 0.0;
    }

    public class ServerGroupDir
    {
    }
	
}
