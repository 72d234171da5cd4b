/*
 * Table data source for classifier ordering with two columns whose rows keep the order the user
 * sets, since sort does nothing. Each swap or move first clears the bean's refresh flag and then
 * records the target row as selected on the policy bean.
 */
package oracle.sysman.wlm.policy;

import java.util.ArrayList;

import oracle.sysman.wlm.WLMBaseDataSource;

public class ClassifierOrderingDS extends WLMBaseDataSource {

	public ClassifierOrderingDS(ArrayList classifiers, PolicyObject policyBean) {
		super(classifiers);
		this.policyBean = policyBean;
	}

	protected static final String columnNames[] = { "PERF_COL", "CLASSIFIER_COL"}; // NOT INTERNATIONALIZABLE

	protected final static int columnTypes[] = { 0, 0 };

	protected int sortingStatus[] = { 1, 1 };

	@Override
	public int[] myGetColumnTypes() {
		return columnTypes;
	}

	@Override
	public String[] myGetColumnNames() {
		return columnNames;
	}

	@Override
	public int[] myGetSortingStatus() {
		return sortingStatus;
	}

	/**
	 * Swaps the two rows: reOrderRow(0,2) on [A,B,C] gives [C,B,A].
	 */
	public void reOrderRow(int fromIndex, int toIndex) {
		policyBean.setRefClsfrPage(false);

		ArrayList list = (ArrayList)this.getObjects();

		// swap the two rows
		Object obj = list.set(toIndex, list.get(fromIndex));

		list.set(fromIndex, obj);

		this.setObjects(list);
		policyBean.setCurrSelClassRow(toIndex);

	}

	/**
	 * toIndex counts after removal: moveRowTo(0,2) on [A,B,C] removes A, leaving [B,C], and gives
	 * [B,C,A].
	 */
	public void moveRowTo(int fromIndex, int toIndex) {
		policyBean.setRefClsfrPage(false);


		ArrayList list = (ArrayList)this.getObjects();

		Object obj = list.remove(fromIndex);

		list.add(toIndex, obj);

		this.setObjects(list);
		policyBean.setCurrSelClassRow(toIndex);
	}

	@Override
	public int getColumnSortingStatus(int columnIndex) {
		return 0;
	}

	@Override
	public void sort(int columnIndex, boolean ascending) {
		// rows keep their user-defined order
	}

	public static final int CLASSIFIER_COL = 1;
	public static final int PERF_COL = 0;

	public static final int ALL_COLS = 2;


	PolicyObject policyBean = null;

}
