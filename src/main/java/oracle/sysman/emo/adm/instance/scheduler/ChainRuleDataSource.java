/*
 * Backs the chain rule table with four text columns (name, condition, action, description) filled
 * from the rule list of the parent chain's current attributes, and keeps that list and the table
 * rows pointing to the same rules. addRule appends to both, deleteRule and editRule act on both at
 * m_selectedIndex, and sort reorders both by the same column. setCreateBean or setEditBean must
 * run first, because they fill m_ruleBean and m_mode, which addRule, editRule and getHeader read.
 * selectValue hands cell values, the header, the mode and the sort state to the page by key.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.inst.ChainsMsg;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

/**
 * The data source for the chain rule table.
 *
 */
public class ChainRuleDataSource extends UIXDataSource 
{
	private static Category logger = Category.getInstance("oracle.sysman.emo.adm.instance.scheduler");
  private ChainRules m_rules = null;
  /**
   * Position of the selected rule, used as both the table row index and the list index by
   * deleteRule, editRule and setEditBean.
   */
  private int m_selectedIndex = 0;
  private ChainRuleAttributes m_ruleBean = null;
  /**
   * Set to "addRule" by setCreateBean or "editRule" by setEditBean; getHeader treats any value
   * other than "addRule" as edit.
   */
  private String m_mode = null;
  /**
   * Next number for a system-assigned rule name; populate sets it to the loaded rule count so new
   * names follow the existing positions.
   */
  private int default_name_index;

  /* column constants */
  public static final int NAME = 0;
  public static final int CONDITION = 1;
  public static final int ACTION = 2;
  public static final int DESCRIPTION = 3;
	
  /**
   * Type code per column in NAME, CONDITION, ACTION, DESCRIPTION order, passed to the base class;
   * all four columns use the same code.
   */
  private static int[] m_colTypes = {
    0, // NAME
    0, // CONDITION
    0,	// ACTION
    0, // COMMENTS
  };
	
  /**
   * Create a new ChainRuleDataSource.
   */
  public ChainRuleDataSource( ChainRules chainRules )
  {
    super( m_colTypes );
    m_rules = chainRules;		
    this.populate();
    // Pages show ten rows; getSelectedIndexUI uses this block size to decide whether the selection
    // lies on the current page.
    this.setBlockSize(10);
  }

  protected Integer getRowCountInteger()
  {
  	// Turns an unset row count into 0 so callers never receive null.
  	return super.getRowCountInteger() == null? new Integer(0): super.getRowCountInteger();
  }

  private void populate()
  {
      // Clears existing rows first so the table holds only the rules from the current list.
      this.reset();
      List ruleList = ((ChainRulesAttributes) m_rules.getCurrentAttributes()).getRuleList();
      for ( int i = 0; i < ruleList.size(); i++ )
      {
        ChainRuleAttributes rule = (ChainRuleAttributes) ruleList.get( i );
        addRow (rule, i);
      }
      default_name_index = ruleList.size();
  }

  private void addRow (ChainRuleAttributes rule, int index)
  {
  	// Grows the table by one row before writing the cells, so index must name the new last row, as
  	// getLength() does in addRule.
  	this.addRows( 1 );
    logger.debug("addRow index " + index);
    logger.debug("addRow m_rows.size " + m_rows.size());
    logger.debug("addRow getStartIndex " + this.getStartIndex());
    logger.debug("addRow getSelectedIndex " + this.getSelectedIndex());
    setRowDataAt( rule, index );
  }

  private void setRowDataAt(ChainRuleAttributes rule, int index)
  {
    this.setDataAt( index, NAME, rule.getRuleName() );
    this.setDataAt( index, CONDITION, rule.getCondition() );
    this.setDataAt( index, ACTION, rule.getRuleAction() );
    this.setDataAt( index, DESCRIPTION, rule.getComment() );
  }

  public void addRule()
  {
  	// A new rule flagged as system generated gets a placeholder name; e.g. with three loaded rules
  	// the first added rule becomes System_Assigned_3 and the counter moves to 4. While the flag is
  	// TRUE the SQL generator leaves this name out.
  	if("TRUE".equals(m_ruleBean.getSystemGeneratedFlag()))
      m_ruleBean.setRuleName("System_Assigned_"+ (default_name_index ++));
    addRow(m_ruleBean, this.getLength());

    // Appended to the backing list after the row is added, so its list position matches the row
    // written at getLength().
    List ruleList = ((ChainRulesAttributes) m_rules.getCurrentAttributes()).getRuleList();
    ruleList.add( m_ruleBean );
  }

  public void deleteRule()
  {
    List ruleList = ((ChainRulesAttributes) m_rules.getCurrentAttributes()).getRuleList();
    // Row and list entry are removed at the same index so later rows and list elements shift
    // together.
    this.removeRow(m_selectedIndex);
    ruleList.remove(m_selectedIndex);
  }

  public void editRule()
  {
  	List ruleList = ((ChainRulesAttributes) m_rules.getCurrentAttributes()).getRuleList();
    // Replaces the list entry and rewrites the row cells; after setEditBean, m_ruleBean is already
    // the object stored at that position.
    ruleList.set( m_selectedIndex, m_ruleBean);
    this.setRowDataAt( m_ruleBean, m_selectedIndex);
  }

  public void setCreateBean()
  {
    // Fresh bean for a new rule; the TRUE flag makes addRule give it a System_Assigned_ name.
    m_ruleBean = new ChainRuleAttributes();
    m_ruleBean.setSystemGeneratedFlag("TRUE");
    m_mode = "addRule";
  }

  public void setEditBean()
  {
    List ruleList = ((ChainRulesAttributes) m_rules.getCurrentAttributes()).getRuleList();
    // Takes the stored rule object itself, so changes made to the bean change the list entry
    // directly.
    m_ruleBean = (ChainRuleAttributes) ruleList.get( m_selectedIndex );

    m_mode = "editRule";
  }

  public String getHeader()
  {
  	// The resource bundle is chosen by the parent chain's locale.
  	Chain chain = (Chain) m_rules.getParentAdminObject();
    ResourceBundle rb =
        ResourceBundle.getBundle(ChainsMsg.class.getName(),
                                      chain.getLocale());

		String header = "";
    // Only "addRule" gives the add header; any other mode, null included, appends the bean's rule
    // name to the edit header and so needs m_ruleBean set.
    if ( "addRule".equals(m_mode) )
			header = rb.getString("ADD_RULE");
		else
			header = rb.getString("EDIT_RULE") + m_ruleBean.getRuleName();
    return header;
  }

  public Object selectValue( RenderingContext context, Object select )
  {
    // Row values are read at m_rowIndex, the base class's current row while rendering; the other
    // keys return state that does not depend on the row, and unknown keys go to the base class.
    if ( select.equals( "ruleName" ) )
    {
      return this.getDataAt(m_rowIndex, NAME );
    }
    else if ( select.equals("ruleCond"))
      return this.getDataAt(m_rowIndex, CONDITION);
    else if ( select.equals("ruleAction"))
      return this.getDataAt(m_rowIndex, ACTION);
    else if ( select.equals("ruleDesc"))
      return this.getDataAt(m_rowIndex, DESCRIPTION );
    else if ( select.equals("isEnabled"))
      return new Boolean( this.getEnabled() );
    else if ( select.equals("selectedIndexUI") )
    {
      return new Integer( this.getSelectedIndexUI());
    }
    else if ( select.equals("ruleHeader" ))
      return this.getHeader();
    else if ( select.equals("ruleBean"))
      return this.getRuleBean();
    else if ( select.equals("ruleMode"))
      return m_mode;
    else if ( select.equals("ruleNameSort"))
      return getColumnSortingStatusString(NAME);
    else if ( select.equals("ruleCondSort"))
      return getColumnSortingStatusString(CONDITION);
    else if ( select.equals("ruleActionSort"))
      return getColumnSortingStatusString(ACTION);
    else if ( select.equals("ruleDescSort"))
      return getColumnSortingStatusString(DESCRIPTION);
    else
      return super.selectValue( context, select );
  }

  public boolean getEnabled()
  {
    Chain chain = (Chain) m_rules.getParentAdminObject();
    // Rules can be changed unless the chain's mode is 2.
    return ( chain.getMode() != 2 );
  }

  public int getSelectedIndexUI()
  {
    int index;
    // return the correct index for the View
    logger.debug("selectedIndex in getSelectedIndexUI" + ChainRuleDataSource.this.getSelectedIndex());

    // Converts the absolute selection into a page-relative position plus one; e.g. selection 12
    // with start index 11 gives 2. Results below zero, at or past the block size, or at or past
    // the row count fall back to 0.
    index = m_selectedIndex - this.getStartIndex() + 1;
    if ( index < 0 || index >= this.getBlockSize() || index >= this.getRowCount() )
      index = 0;
    return index;
  }

  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }

  public void setSelectedIndex(int index)
  {
    m_selectedIndex = index;
  }

  public ChainRuleAttributes getRuleBean()
  {
    return m_ruleBean;
  }
  public void setRuleBean(ChainRuleAttributes bean)
  {
    m_ruleBean = bean;
  }
  public String getMode()
  {
    return m_mode;
  }

  public void setMode(String m_mode)
  {
    this.m_mode = m_mode;
  }

  /**
   * Sorts the table, then the backing list by the same column and direction, because deleteRule,
   * editRule and setEditBean address both by one index.
   */
  public void sort( int columnIndex , boolean ascending )
  {
    super.sort(columnIndex, ascending);

    List ruleList = ((ChainRulesAttributes) m_rules.getCurrentAttributes()).getRuleList();

    Collections.sort( ruleList, new ChainRuleComparator(columnIndex, ascending));
  }

	/**
	 * Orders rule objects by the text of one column so the backing list can follow the table's
	 * sort.
	 */
	class ChainRuleComparator implements Comparator
	{

	  private int m_columnIndex = ChainRuleDataSource.NAME;
	  private boolean m_bAscending = true;

		public ChainRuleComparator( int columnIndex, boolean ascending)
		{
			m_columnIndex = columnIndex;
			m_bAscending = ascending;

		}

		/**
		 * Null values count as empty strings; a column index other than the four constants leaves
		 * both strings empty, so all rules compare equal. Descending order swaps the operands,
		 * e.g. "a" against "b" is negative ascending and positive descending.
		 */
		public int compare( Object o1, Object o2 )
		{
			ChainRuleAttributes row1 = (ChainRuleAttributes) o1;
			ChainRuleAttributes row2 = (ChainRuleAttributes) o2;

			String s1 ="", s2 ="";
			if ( m_columnIndex == ChainRuleDataSource.NAME )
			{
				s1 = row1.getRuleName();
				s2 = row2.getRuleName();
			}
			else if ( m_columnIndex == ChainRuleDataSource.CONDITION )
			{
				s1 = row1.getCondition();
				s2 = row2.getCondition();
			}
			else if ( m_columnIndex == ChainRuleDataSource.DESCRIPTION )
			{
				s1 = row1.getComment();
				s2 = row2.getComment();
			}
			else if ( m_columnIndex == ChainRuleDataSource.ACTION )
			{
				s1 = row1.getRuleAction();
				s2 = row2.getRuleAction();
			}

			if (s1 == null) s1 = "";
			if (s2 == null) s2 = "";

			if (m_bAscending)
			{
				return s1.compareTo(s2);
			}
			else
			{
				return s2.compareTo(s1);
			}
		}
	}
}
