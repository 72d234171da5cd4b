/*
 * Adapts the replay option table for display. It wraps a ReplayInfoParametersDataSource, forwards
 * loading, lookup, id, validation and consolidated-replay calls to it, and turns each value cell
 * into a form widget chosen by the option type. The name column shows the translated description
 * as its short description, the type column is hidden, and only the value column can be edited
 * while the editable flag is on. The widget beans held in fields are reconfigured on every call,
 * so each reflects only the last row asked for.
 */
package oracle.sysman.emo.util.workload;

import java.sql.SQLException;
import java.util.Hashtable;

import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.validate.DecimalValidater;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

public class ReplayInfoParametersUIDataSource extends SimpleTableUIDataSource
{
	public static final String SOURCE_NAME = "replayInfoParametersUIDataSource";
	public static final int MAX_COLUMN_LENGTH = 30;
	public static final int BLOCK_SIZE = 25;

	/**
	 * Kept alongside the superclass copy so the typed populate, validate and lookup calls can be
	 * forwarded.
	 */
	private ReplayInfoParametersDataSource m_dataSource = null;
	private ChoiceBean    m_choiceBean    = new ChoiceBean();
	private TextInputBean m_textInputBean = new TextInputBean();
	private StyledTextBean m_valueText = new StyledTextBean();
	private StyledTextBean m_percentText = new StyledTextBean();
	private DecimalValidater m_percentValidater = new DecimalValidater();

	private boolean m_editable = true;
	private int m_blockSize = BLOCK_SIZE;

	/**
	 * The shared choice bean gets its TRUE and FALSE options only once here, which is why the
	 * synchronization row builds its own choice bean.
	 */
	public ReplayInfoParametersUIDataSource(ReplayInfoParametersDataSource dataSource)
	{
		super(dataSource);
		m_dataSource = dataSource;

		setIndexOfFirstVisibleRow(0);
		m_choiceBean.addOption("TRUE");
		m_choiceBean.addOption("FALSE");
		m_percentText.setText("%");
	}

	public ReplayInfoParametersUIDataSource getReplayInfoParametersUIDataSource()
	{
		return this;
	}

	public int getMaximumLength(int columnIndex)
	{
		return MAX_COLUMN_LENGTH;
	}

	public int getItemType(int columnIndex, int itemIndex)
	{
		return 108;
	}

	public int getItemSpacing(int columnIndex)
	{
		return isEditable() ? 1 : 0;
	}

	/**
	 * Item 0 is the value widget, item 1 of a number row is a "%" label, and any other item is an
	 * empty flow layout. Each widget is named after the column index, so value inputs in all rows
	 * share the same name.
	 */
	public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
	{
		int type  = ((Integer)getDataAt(rowIndex,ReplayInfoParametersDataSource.COLUMN_INDEX_TYPE)).intValue();
		String shortDesc = (String)m_dataSource.getDataAt(rowIndex, ReplayInfoParametersDataSource.COLUMN_INDEX_NAME);
		String name = String.valueOf(columnIndex);
		if(itemIndex == 0)
		{
			String value = (String)m_dataSource.getDataAt(rowIndex, ReplayInfoParametersDataSource.COLUMN_INDEX_VALUE);
			// When the table is not editable, the value is shown as plain text.
			if(!isEditable())
			{
				m_valueText.setText(value);
				m_valueText.setShortDesc(shortDesc);
				return m_valueText;
			}

			if(type == ReplayInfoParametersDataSource.PARAMETERTYPE_BOOLEAN)
			{
				m_choiceBean.setName(name);
				m_choiceBean.setSelectedValue(value);
				m_choiceBean.setShortDesc(shortDesc);
				return m_choiceBean;
			}

			if(type == ReplayInfoParametersDataSource.PARAMETERTYPE_NUMBER)
			{
				// Number values get a 6-character field that the decimal validater checks on blur.
				m_textInputBean.setColumns(6);
				m_textInputBean.setMaximumLength(6);
				m_textInputBean.setOnBlurValidater(m_percentValidater);
			}
			else //the type must be ReplayInfoParametersDataSource.PARAMETERTYPE_STRING
			{
				// The synchronization row at index 0 offers SCN, OBJECT_ID and OFF, with SCN left
				// out for a consolidated replay.
				if(rowIndex == ReplayInfoParametersDataSource.ROW_INDEX_SYNCHRONIZATION)
				{
					ChoiceBean choiceBean = new ChoiceBean();

					// Don't support SCN synchronization for the consolidated replay.
					if(!isConsolidatedReplay())
	        		    choiceBean.addOption("SCN");
					choiceBean.addOption("OBJECT_ID");
					choiceBean.addOption("OFF");
					choiceBean.setName(name);
					choiceBean.setSelectedValue(value);
					choiceBean.setShortDesc(shortDesc);
					
					return choiceBean;
				}

				m_textInputBean.setColumns(30);
				m_textInputBean.setMaximumLength(30);
				// Cleared because the shared text input may still carry the percent validater from
				// an earlier number row.
				m_textInputBean.setOnBlurValidater(null);
			}
			
			m_textInputBean.setName(name);
			m_textInputBean.setText(value);
			m_textInputBean.setShortDesc(shortDesc);
			
			return m_textInputBean;		
		}

		if(itemIndex == 1 && type == ReplayInfoParametersDataSource.PARAMETERTYPE_NUMBER)
		{
			m_percentText.setShortDesc(shortDesc);
			return m_percentText;
		}
		
		return new FlowLayoutBean();
	}

	public int getColumnAlignment(int columnIndex)
	{
		if(columnIndex == ReplayInfoParametersDataSource.COLUMN_INDEX_VALUE)
			return 201;
		else
			return super.getColumnAlignment(columnIndex);
	}

	/**
	 * Only the value column is writable, and only while editable.
	 */
	public boolean isReadOnly(int rowIndex, int columnIndex)
	{
		if(m_editable == false)
			return true;
		if(columnIndex != ReplayInfoParametersDataSource.COLUMN_INDEX_VALUE)
			return true;
		return false;
	}

	public boolean isColumnHidden(int columnIndex)
	{
		if (columnIndex == ReplayInfoParametersDataSource.COLUMN_INDEX_TYPE)
			return true;
		
		return false;
	}

	public boolean isEditable()
	{
		return m_editable;
	}

	public void setEditable(boolean editable)
	{
		m_editable = editable;
	}

	public void setBlockSize(int blockSize)
	{
		m_blockSize = blockSize;
	}

	public int getBlockSize()
	{
		return m_blockSize;
	}

	public void resetSortingStatus()
	{
		m_dataSource.resetSortingStatus();
	}

	public void validate(PageInfo pageInfo, Hashtable errors)
	{
		m_dataSource.validate(pageInfo,errors);
	}

	public void setId(int id)
	{
		m_dataSource.setId(id);
	}

	public int getId()
	{
		return m_dataSource.getId();
	}

	public void clear()
	{
		m_dataSource.clear();
	}

	public void populate(EMConnection conn) throws SQLException
	{
		m_dataSource.populate(conn);
	}

	public void populateDefault(EMConnection conn)
	{
		m_dataSource.populateDefault(conn);
	}

	public Object getDataAt(Object key, int columnIndex)
	{
		return m_dataSource.getDataAt(key,columnIndex);
	}

	/**
	 * The name column's tooltip is the description, which the wrapped table translates from its
	 * message id.
	 */
	public String getShortDescAt(int rowIndex, int columnIndex)
	{
		if (columnIndex == ReplayInfoParametersDataSource.COLUMN_INDEX_NAME)
			return (String)m_dataSource.getDataAt(rowIndex, ReplayInfoParametersDataSource.COLUMN_INDEX_DESCRIPTION); 
		
		return super.getShortDescAt(rowIndex, columnIndex);
	}
	
	public void setConsolidatedReplay(boolean consolidatedReplay)
	{
        m_dataSource.setConsolidatedReplay(consolidatedReplay);
	}

    public boolean isConsolidatedReplay()
	{
		return m_dataSource.isConsolidatedReplay();
	}
}
