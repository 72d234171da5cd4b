/*
 * Supplies the archive destination table for a RAC database, adding per-row flags that mark rows
 * whose values differ between instances. Trailing empty, unflagged rows are trimmed from the
 * visible count. The destination column, plus column 2 from version 90 up, is drawn as a text
 * input stacked over a hint that shows the value-differs message. One stack bean and its two
 * children are built in the constructor and reused, so each getDataAt call for those columns
 * rewrites their state and returns the same object.
 */
package oracle.sysman.emo.rac.recovery;

import java.util.ResourceBundle;

import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.sysman.emo.adm.instance.recovery.LogArchiveDestDS;
import oracle.sysman.emo.adm.instance.recovery.LogArchiveDestStruct;

public class RacLogArchiveDestDS extends LogArchiveDestDS
{
	/**
	 * Indexed like ds; a true entry puts the value-differs hint under column 1 (difs) or, from
	 * version 90, column 2 (quotaDifs), and null turns that hint off.
	 */
	protected boolean[] difs = null;
    protected boolean[] quotaDifs = null;

	protected String VALUE_DIF_HINT = null;

	protected StackLayoutBean destBean = null;

	protected TextInputBean textBean = null;
	protected StyledTextBean hintBean = null;

	public RacLogArchiveDestDS(int versionForArchive,LogArchiveDestStruct[] ds,
			boolean[] destDifs,boolean[] quotaDifs,ResourceBundle msgBundle)
	{
		super(versionForArchive,ds,msgBundle);

		difs = destDifs;
        this.quotaDifs=quotaDifs;

		VALUE_DIF_HINT = msgBundle.getString("VALUEDIFMSG");

		initDestUINode();
	}

	/**
	 * visibleRowCount is not recomputed here, so initVisibleRowCount has to run again for new difs
	 * to affect the row count.
	 */
	public void setDifs(boolean[] difs, boolean[] quotaDifs)
	{
		this.difs = difs;
        this.quotaDifs=quotaDifs;
	}

	public void initVisibleRowCount()
	{
		if(difs == null)
		{
			super.initVisibleRowCount();
			return;
		}

		if(ds == null)
		{
			visibleRowCount = 0;
			return;
		}

		visibleRowCount = ds.length;
		// With 5 rows where rows 3 and 4 have empty destinations and are unflagged, the count ends
		// at 3, but if difs[4] is true it stays 5; difs must be at least ds.length long.
		while(visibleRowCount > 0 &&
			ds[visibleRowCount - 1].destination.equals("") && !difs[visibleRowCount - 1])
			visibleRowCount--;
	}

	/**
	 * The 108 entries sit on the same columns that getDataAt renders as input stacks.
	 */
	private static int columnTypes[] = new int[]{0, 108, 0};
	private static int columnTypes81[] = new int[]{0, 108, 0, 0};
	private static int columnTypes90[] = new int[]{0, 108, 108, 0, 0};

	public int getColumnType(int columnIndex)
	{
		// Version 90 or more uses five columns, 81 to 89 four, and anything lower three; e.g. 81
		// picks columnTypes81.
		if(versionForArchive >= 90)
			return columnTypes90[columnIndex];
		if(versionForArchive > 80)
			return columnTypes81[columnIndex];
		return columnTypes[columnIndex];
	}

	public Object getDataAt(int rowIndex,int columnIndex)
	{
		if(columnIndex == 1)
		{
			String name = String.valueOf(columnIndex);
			String text = (String)super.getDataAt(rowIndex,columnIndex);
			String msg = null;
			if(difs != null && difs[rowIndex])
				msg = VALUE_DIF_HINT;
			int len = getMaximumLength(columnIndex);
			// The input is named by the column index, e.g. "1", and a null msg clears any hint
			// left over from an earlier row.
			return getDestUINode(name,text,msg,len,isReadOnly(rowIndex,columnIndex));
		}

        if ( versionForArchive >= 90 && columnIndex == 2)
        {
            String name = String.valueOf(columnIndex);
			String text = (String)super.getDataAt(rowIndex,columnIndex);
			String msg = null;
			if(quotaDifs != null && quotaDifs[rowIndex])
				msg = VALUE_DIF_HINT;
			int len = getMaximumLength(columnIndex);
			return getDestUINode(name,text,msg,len,isReadOnly(rowIndex,columnIndex));
        }
		return super.getDataAt(rowIndex,columnIndex);
	}

	protected Object getDestUINode(String name,String text,String msg,int len,boolean readOnly)
	{
		textBean.setText(text);
		textBean.setName(name);
		textBean.setReadOnly(readOnly);
		textBean.setColumns(len);

		hintBean.setText(msg);

		return destBean;
	}

	protected void initDestUINode()
	{
		// Must run before any getDataAt call, since these beans start out null.
		destBean = new StackLayoutBean();

		textBean = new TextInputBean();
		hintBean = new StyledTextBean("OraInlineErrorText");

		destBean.addIndexedChild(textBean);
		destBean.addIndexedChild(hintBean);
	}
}
