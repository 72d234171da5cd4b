/*
 * Serves a services table from the row list handed to the superclass, which holds the cell values
 * this class reads through super.getDataAt. The class supplies the column name strings, column
 * types and sorting status, and gives the four alert, usage and policy columns several coloured
 * items per cell. The status column is rendered as an availability icon and a localized label from
 * MetricUtil. When that label can't be resolved, the text falls back to a string from the bundle
 * of the WLMBaseObject passed to the constructor.
 */
package oracle.sysman.wlm.home;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.wlm.WLMBaseDataSource;
import oracle.sysman.wlm.WLMBaseObject;

public class  WLMServicesDS extends WLMBaseDataSource {

	/**
	 * Constructor.
	 */
	public WLMServicesDS(ArrayList servicesVector, WLMBaseObject wlmBean) {
		// Rows go to the superclass, and every super.getDataAt call below reads its cell values
		// from them.
		super(servicesVector);
		// Only getUnvailableString uses this bean, as the source of the resource bundle.
		this.wlmBean = wlmBean;
	}

	/**
	 * <code>columnNames</code> contains the names of the coulmns in the table
	 */
	private static final String [] columnNames = {"SERVICES_TABLE_NAMECOL",
												   	"SERVICES_TABLE_TYPECOL",
												   	"SERVICES_TABLE_STATUSCOL",
												   	"SERVICES_TABLE_PERF_ALERT_COL",
												    "SERVICES_TABLEPERF_WLMCOL",
												    "SERVICES_TABLEPERF_USAGECOL",
												    "SERVICES_TABLEPOLICY_VILOATIONCOL",
												    };

	/**
	 * <code>columnTypes</code> contains the type of objects in the column
	 */
	private static final int [] columnTypes = {
						         100,
						         0,
						         102,
			 					 103,
								 103,
								 103,
								 103
								 };

	/**
	 * <code>sortingStatus</code> contains the sorting status of the columns
	 */
	private int [] sortingStatus = {
									1,
									1,
									1,
									1,
									1,
									1,
									};

	/**
	 * These indices are positions in columnNames and columnTypes, and ALL_COLS equals their length
	 * of 7.
	 */
	public final static int NAMECOL = 0;
	public final static int TYPECOL = 1;
	public final static int STATUSCOL = 2;
	public final static int PERF_ALERT_COL = 3;
	public final static int PERF_WLM_COL = 4;
	public final static int USAGE_ALERT_COL = 5;
	public final static int POLICY_VILOATION_COL = 6;
	public final static int ALL_COLS = 7;
	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.sysman.wlm.WLMBaseDataSource#myGetColumnNames()
	 */
	public String[] myGetColumnNames() {
		return columnNames;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.sysman.wlm.WLMBaseDataSource#myGetColumnTypes()
	 */
	public int[] myGetColumnTypes() {
		return columnTypes;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.sysman.wlm.WLMBaseDataSource#myGetSortingStatus()
	 */
	public int[] myGetSortingStatus() {
		return sortingStatus;
	}

	public String getUrlAt(int rowIndex, int columnIndex) {
		return null;
	}

	/**
	 * Each count tells the renderer how many items to ask getInlineStyleAt for: column 6 gives 3
	 * items (indices 0 to 2), and columns 0 to 2 give none.
	 */
	public int getItemCount(int columnIndex) {
		int itemCount = 0;

		// The two alert columns and the usage column report 2 items each, the policy violation
		// column reports 3; every other column reports 0.
		if ((columnIndex==PERF_ALERT_COL)||(columnIndex==PERF_WLM_COL)||(columnIndex==USAGE_ALERT_COL)){
			itemCount = 2;
		}else if (columnIndex==POLICY_VILOATION_COL){
			itemCount =3 ;
		}


		return itemCount;
	}

	public int getItemLayout(int columnIndex) {
		return 500;
	}

	public int getItemSpacing(int columnIndex) {
		return 5;
	}

	public Object getDataAt(int rowIndex, int columnIndex,int itemIndex) {
		Object obj = null;
		String delimiter =":";
		return obj;
	}

	public String getUrlAt(int rowIndex, int columnIndex,int itemIndex) {

		return null;
	}

	/**
	 * Item index picks the severity: 0 is critical and 1 is warning for the four item columns, and
	 * 2 is informational only for the policy column. For example, column 3 with item 2 falls
	 * through every case and returns null.
	 */
	public Object getInlineStyleAt(int rowIndex, int columnIndex, int itemIndex) {
		Object inlineStyleStr = null;
		if (itemIndex == 0){
			switch (columnIndex) {
			case PERF_ALERT_COL:
			case PERF_WLM_COL:
			case USAGE_ALERT_COL:
			case POLICY_VILOATION_COL:
				inlineStyleStr = getCriticalStyle();
			}
		} else if (itemIndex == 1) {
			switch (columnIndex) {
			case PERF_ALERT_COL:
			case PERF_WLM_COL:
			case USAGE_ALERT_COL:
			case POLICY_VILOATION_COL:
				inlineStyleStr = getWarningStyle();
			}
		} else if (itemIndex == 2) {
			switch (columnIndex) {
			case POLICY_VILOATION_COL:
				inlineStyleStr = getInformationalStyle();
			}
		}
		return inlineStyleStr;
	}

	/**
	 * The icon path is the servlet context path followed by the relative source MetricUtil returns
	 * for the availability state.
	 */
	public String getStatusIconDest(int state) {
	return getContextPath() + MetricUtil.getAvailClickableShortIconSource(state);
	}

	/**
	 * The status column must hold a non-null Integer state, because unboxing null throws. Other
	 * columns must hold a String, because the value from the two-argument getDataAt is cast
	 * directly.
	 */
	public String getImageAt(int rowIndex, int columnIndex) {
		String strValue = null;
		if (columnIndex == STATUSCOL) {
			Integer st = (Integer)super.getDataAt(rowIndex, columnIndex);
			strValue = getStatusIconDest(st.intValue());
		}else{
		strValue = (String)getDataAt(rowIndex, columnIndex);
		}
		return strValue;
	}

	/**
	 * Only the status column is translated through MetricUtil for the current locale; any
	 * exception there yields the "not available" text instead of failing the row.
	 */
	public String getShortDescAt(int rowIndex, int columnIndex) {
		String strValue = null;
		if (columnIndex == STATUSCOL) {
			Integer state = (Integer)super.getDataAt(rowIndex, columnIndex);
			try{
				strValue = MetricUtil.getAvailabilityLabel(getLocale(),state.intValue());
			}catch(Exception ignored){
				// fall back to the "not available" text when the label can't be resolved
				strValue = getUnvailableString();
			}
		}else{
			strValue = super.getShortDescAt(rowIndex, columnIndex);
		}
		return strValue;
	}

	public String getShortDescAt(int rowIndex, int columnIndex,
			int itemIndex) {

		return null;
	}

	/**
	 * Looks up NOT_AVALIABLE in the bean's bundle; ResourceBundle.getString throws
	 * MissingResourceException when the key is absent.
	 */
	protected String getUnvailableString(){
		ResourceBundle rb = wlmBean.getResourceBundle();
		return rb.getString("NOT_AVALIABLE");
	}

	/**
	 * <code>wlmBean</code> bean providing the resource bundle
	 */
	WLMBaseObject wlmBean = null;

}
