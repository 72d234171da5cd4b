/*
 * Builds a paged, side-by-side table comparing two line arrays from a sequence of diff blocks.
 * exportHtml walks the blocks in order and advances one shared pointer into each array. Unchanged
 * stretches go through printWithoutChange; changed blocks become rows of a first-file line number,
 * first-file text, second-file text and second-file line number, plus a status-image cell that
 * spans the block. addRow turns each block into RowLayoutBeans, and addChildToParent counts every
 * data row but attaches only those inside a 200-row window starting at m_rowStart. initSQLDiffGUI
 * captures the total row count on its pass, and navigateSQLDiffGUI resets the pointers and renders
 * again for another page.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.bind.FixedBoundValue;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.util.diff.Map;

class SQLDiffGUI
{
    private ResourceBundle rBundle = null;
	
	public SQLDiffGUI(String[] file1text,String[] file2text)
	{
		this.file1Lines=file1text;
		this.file2Lines=file2text;
	}
	
	void setContextPath(String contextPath)
	{
		m_contextPath=contextPath;
	}

	
	
	//--- page navigation --------------
	void setStart(int s)
	{
		m_rowStart=s;
	}
	
	void setShowLinesOption(String o)
	{
		m_showLinesOption=o;
	}
	
	/**
	 * Last row number of the current page, capped at the total row count; for example, m_rowStart
	 * 201 gives 400, reduced to 350 if only 350 rows exist.
	 */
	private int getEnd()
	{
		int end = m_rowStart+200-1;
		return (m_rowLayoutMaxSize<end)? m_rowLayoutMaxSize:end;
	}
	
	private void createTableLayoutBean()
	{
		tlb                                 = new TableLayoutBean();
		tlb.setBorderWidth(0);
		tlb.setInlineStyle(getInlineStyle(true,false));
		tlb.setWidth("100%");
		tlb.setHAlign("center");
		tlb.setStyleClass("OraTableCellText");
		
		tlb.setAttributeValue(TableLayoutBean.WRAP_ATTR,"true");
	        String value = (String) tlb.getAttributeValue(TableLayoutBean.WRAP_ATTR);

	}

	/**
	 * With a non-null parent, the child is a cell going into a row. With a null parent, the child
	 * is a whole row for the table; it is counted, then kept only if the header or inside the page
	 * window.
	 */
	private void addChildToParent(BaseMutableUINode child, BaseMutableUINode parent,int type)
	{
	      if (parent != null){
		    parent.addIndexedChild(child);
	     }
	     else
	     {
		//make sure data continues to be captured if going beyond the rows on the current page
		//-------------------------------------------------------------------------------
		if(type!=TYPE_HEAD && m_initialzed==false)
			m_rowLayoutMaxSize++;
		if(type!=TYPE_HEAD)		
			m_actualRows++;
		
		// Rows outside the window are still counted in m_actualRows, which keeps row positions the
		// same on every page.
		if(type==TYPE_HEAD || currentRowInRecord())//only insert rows between start and end
		tlb.addIndexedChild(child);              //only the table creates ROWs

	     }
	}

	private boolean currentRowInRecord()
	{
		return  m_actualRows >=m_rowStart && m_actualRows<=getEnd();
	}
	
	private RowLayoutBean getRowLayoutBean()
	{
		return new RowLayoutBean();
	}

		
	/**
	 * Builds one table cell. When text is null, the cell shows the status image (or the RESULT
	 * label for the header); otherwise it shows the text binding. text1 is the raw cell value,
	 * compared against the placeholder to choose colours.
	 */
	private CellFormatBean getCellFormatBean(int colSpan,int rowSpan,String width,CSSStyle cssStyle,int type,HyphenateBoundValue text,String hAlign,String vAlign,String text1)//for simple vals
	{
		CellFormatBean cfb =null;
		String styleClass=null;
		String image=null;
		String imageText=null;

		cfb=new CellFormatBean(colSpan,rowSpan,hAlign,vAlign);

		cfb.setAttributeValue(CellFormatBean.WRAP_ATTR,"true");

		Vector v = new Vector();
		
		// For changed rows the passed style is coloured in place. Placeholder cells get a font
		// colour equal to their background, so the marker string is not visible. In
		// changed-lines-only mode, m_alt switches between white and beige backgrounds on alternate
		// blocks.
		if(type==TYPE_ADDED||type==TYPE_MODIFIED||type==TYPE_DELETED)
		{
                    v.addElement( cssStyle );
		    if(text1.toString().equals(delimeter))
		    {
		       if(showChangesOnly(m_showLinesOption)&& m_alt)
		        getAltRedColor1(v);
		       else
		        getRedColor1(v);
		    }
		    else
		    {
		       if(showChangesOnly(m_showLinesOption) && m_alt)
		         getAltRedColor(v);
		       else
		         getRedColor(v);
		    }

		}
		switch(type)
		{
			case TYPE_ADDED:
				cfb.setInlineStyle(cssStyle);
				image=m_contextPath+"/ecm/images/compare/targetsecond_ena.png";
				imageText=rBundle.getString("RIGHT_ONLY");
				break;
			case TYPE_MODIFIED:
				cfb.setInlineStyle(cssStyle);
				image=m_contextPath+"/ecm/images/compare/different_status.gif";
				imageText=rBundle.getString("DIFFERENT");
				break;
			case TYPE_DELETED:
				cfb.setInlineStyle(cssStyle);
				image=m_contextPath+"/ecm/images/compare/targetfirst_ena.png";
				imageText=rBundle.getString("LEFT_ONLY");
				break;
			case TYPE_HEAD:
				// Header cells replace the passed style with the heading border style.
				cssStyle                                        =getInlineStyle(false,true);
				styleClass="OraTableColumnHeaderIconButton";
				cfb.setInlineStyle(cssStyle);
				image=m_contextPath+"/ecm/images/compare/same_status.gif";
				break;
			default://normal case,no change
			    // An unchanged placeholder cell is drawn white on white; a real unchanged line
			    // gets the banded style class instead.
			    if(text1.toString().equals(delimeter))
		    	    {
				 v.addElement( cssStyle );
				 setSameColor(v);

		     	    }
		    	    else
			    {
			       styleClass="OraTableCellTextBand";
				
			    }
			    cfb.setInlineStyle(cssStyle);
			    image=m_contextPath+"/ecm/images/compare/same_status.gif";
			    imageText=rBundle.getString("SAME");
			    break;
		}

		if(text==null && type==TYPE_HEAD)
		{
			StyledTextBean stb=new StyledTextBean();
	        stb.setAttributeValue(StyledTextBean.WRAP_ATTR,"true");

			stb.setText(rBundle.getString("RESULT"));
			cfb.addIndexedChild(stb);
		}

		if(text==null && type!=TYPE_HEAD)//for index, result
		{
			ImageBean ib=new ImageBean(image);
			ib.setText(imageText);

			ib.setShortDesc(imageText);//alt text
			cfb.addIndexedChild(ib);
		}
		else
		{
			StyledTextBean stb=new StyledTextBean();
			 stb.setTextBinding(text);
			 
			 
			cfb.addIndexedChild(stb);
		}
		cfb.setWidth(width);

		if(styleClass!=null)
			cfb.setStyleClass(styleClass);

		return cfb;
	}


	/**
	 * Any block that is neither a delete nor an insert is treated as a modification.
	 */
	private static int getChangeType( Map db )
	{

		if(db.isDelete())
			return TYPE_DELETED;
		else if(db.isInsert())
			return TYPE_ADDED;
		else
			return TYPE_MODIFIED;
	}


	private static void getAltRedColor(Vector styleVector)
	{
		CSSStyle style=(CSSStyle)styleVector.get(0);
		style.setProperty("color","#cc0000");
		style.setProperty("background-color","#ffffff");
		style.setProperty("font-size","10pt");
		style.setProperty("vertical-align","baseline");
	}


	private static void getRedColor(Vector styleVector)
	{
		CSSStyle style=(CSSStyle)styleVector.get(0);
		style.setProperty("color","#cc0000");
		style.setProperty("background-color","#f7f7e7");
		style.setProperty("font-size","10pt");
		style.setProperty("vertical-align","baseline");

	}
	
	
	private static void getAltRedColor1(Vector styleVector)
	{
		setSameColor(styleVector);
	}


	private static void getRedColor1(Vector styleVector)
	{
		CSSStyle style=(CSSStyle)styleVector.get(0);
		style.setProperty("color","#f7f7e7");
		style.setProperty("background-color","#f7f7e7");
		style.setProperty("font-size","10pt");
		style.setProperty("vertical-align","baseline");
	
	
	}
	
	private static void setSameColor(Vector styleVector)
	{
		CSSStyle style=(CSSStyle)styleVector.get(0);
		style.setProperty("color","#ffffff");
		style.setProperty("background-color","#ffffff");
		style.setProperty("font-size","10pt");
		style.setProperty("vertical-align","baseline");
		
	}

	/**
	 * Heading borders are set first in the light colour; the isTable and non-table branches then
	 * override some of them with #CCCC99. For a heading cell, the left border therefore ends up
	 * 1px #CCCC99, while the other three keep the heading colour.
	 */
	private static CSSStyle getInlineStyle(boolean isTable,boolean isHeading)
	{
		CSSStyle     style       = new CSSStyle();
		String color="#f7f7e7";
		if(isHeading)
		{
			style.setProperty("border-left","0px solid "+color);
			style.setProperty("border-bottom","1px solid "+color);
			style.setProperty("border-right","1px solid "+color);
			style.setProperty("border-top","1px solid "+color);
		}
		color="#CCCC99";
		if(isTable)
		{
			style.setProperty("border-left","0px solid "+color);
			style.setProperty("border-bottom","1px solid "+color);
			style.setProperty("border-right","1px solid "+color);
			style.setProperty("border-top","0px solid "+color);

		}
		else
		{
			style.setProperty("border-left","1px solid "+color);
		}
		return style;
	}
	//==================================================================================


	// 200 rows per page; the result cell spans the rows of a block up to the end of the page
	private void addRow( HashMap rows,int type )// 1: added, 2:modified, 3:deleted
	{
		// Rows are looked up by the string keys "0", "1", … so the map must hold consecutive keys
		// from "0".
		int size = rows.size();
		String styleClass=null;
		
		for ( int i = 0; i < size; i++ ) {

			RowLayoutBean rlb            = getRowLayoutBean();
			rlb.setAttributeValue(RowLayoutBean.WRAP_ATTR,"true");

			ArrayList cells =(ArrayList)rows.get(""+i);
			//--------------------------------sql diff index column, value in first file, value in second file, status column

addChildToParent( getCellFormatBean( 1,1,"4%",getInlineStyle( false,false ),type,wordWrap( ( String )cells.get( 0 ) ),"center","top",( String )cells.get( 0 ) ),rlb,type );//index
addChildToParent( getCellFormatBean( 1,1,"44%",getInlineStyle( false,false ),type,wordWrap( ( String )cells.get( 1 ) ),"left","top",( String )cells.get( 1 ) ),rlb,type );//value in the first file


// The status cell is added only on a block's first row and on the first row of each new page, and
// its row span covers the rest of the block on that page. Example: with 195 rows already emitted
// and a 10-row block, row 0 spans 5 rows (196–200). At i=5, m_actualRows is 200, so a second
// status cell spans the remaining 5 rows.
if ( i == 0 || m_actualRows % 200 == 0 )
	addChildToParent( getCellFormatBean( 1,getRowSpanSize( size,i ) ,"4%",getInlineStyle( false,false ),type,null,"center","top",( String )cells.get( 0 ) ),rlb,type );
addChildToParent( getCellFormatBean( 1,1,"44%",getInlineStyle( false,false ),type,wordWrap( ( String )cells.get( 2 ) ),"left","top",( String )cells.get( 2 ) ),rlb ,type);//value in the second file
addChildToParent( getCellFormatBean( 1,1,"4%",getInlineStyle( false,false ),type,wordWrap( ( String )cells.get( 3 ) ),"center","top",( String )cells.get( 3 ) ),rlb,type );//index
			//-----------------------------------------------------------

			addChildToParent( rlb,null,type);
		}
		// The alternating background only changes per block in changed-lines-only mode.
		if(!showAll())
			m_alt=!m_alt;
	}

	
	
	/**
	 * For i=0, the span is the smaller of the block size and the rows left on the current page
	 * (200 minus m_actualRows mod 200). For later page starts, it is the rows left in the block,
	 * capped at 200.
	 */
	private int getRowSpanSize(int size,int i)
	{
		if(i==0){
			int remainRows=200-m_actualRows%200;
			return (size<remainRows)?size:remainRows;
		}
		return (size-i<200)?size-i:200; //last one on last page
	}
	
	int getRowLayoutMaxDataSize()
	{
		return m_rowLayoutMaxSize;
	}
	
	
	private HyphenateBoundValue wordWrap(String str)
	{
		// The text is wrapped so that it is hyphenated at render time, using the characters in
		// HYPHENATE_CHARS.
		return new HyphenateBoundValue(new FixedBoundValue(str),HYPHENATE_CHARS);
	}
	


	private void printWithoutChange( int firstStart,int secondStart )
	{


		String s = "";
		int j = 0;
		HashMap hm = new HashMap();

		// Iterates firstStart minus file1Pointer times, or without bound while diffFinished is
		// true. In that trailing mode, the loop stops when both pointers reach their array ends,
		// because that resets diffFinished to false.
		for ( int i = file1Pointer; ( i < firstStart || diffFinished )
				&& firstStart <= file1Lines.length; i++ ) {
            if ( showAll() ) {
				ArrayList al = new ArrayList();
				// Line numbers are 1-based. The second-file number is read after its pointer has
				// been incremented, so it matches too.
				al.add( String.valueOf( file1Pointer + 1 ) );
				al.add( file1Pointer < file1Lines.length
						? file1Lines[ file1Pointer++ ] : delimeter );
				al.add( file2Pointer < file2Lines.length
						? file2Lines[ file2Pointer++ ] : delimeter );
				al.add( String.valueOf( file2Pointer ) );

				hm.put( String.valueOf( j ),al );
				j++;
			}
			else {
				if ( file1Pointer < file1Lines.length )
					file1Pointer++;
				if ( file2Pointer < file2Lines.length )
					file2Pointer++;
			}

			if ( file1Pointer == file1Lines.length
					&& file2Pointer == file2Lines.length ) {
				diffFinished = false;
			}
		}

		if(showAll()==true)
		addRow( hm,TYPE_NOCHANGE );
	}

	private ArrayList getCellsForRow( String cell1, String cell2, String cell3, String cell4  )
	{
		ArrayList al = new ArrayList();
		al.add( cell1 );
		al.add( cell2 );
		al.add( cell3 );
		al.add( cell4 );

		return al;
	}


	TableLayoutBean initSQLDiffGUI(Map[] diffs,String target1,String target2,ResourceBundle rBundle )
	{
		// Runs the first render pass while m_initialzed is false, so m_rowLayoutMaxSize records
		// every data row for later paging.
		exportHtml(diffs,target1,target2,rBundle);
		m_initialzed=true;
		return tlb;
	}

	

	
	TableLayoutBean navigateSQLDiffGUI(Map[] diffs,String target1,String target2,ResourceBundle rBundle)
	{
		// Everything a pass consumes is reset before rendering again. m_rowLayoutMaxSize is kept
		// from the first pass.
		file1Pointer = 0;
		file2Pointer = 0;
		diffFinished=false;//reset
		m_actualRows = 0;
		m_alt = false;
				
		exportHtml(diffs,target1,target2,rBundle);	
					
		return tlb;
	}
	
	
	private void exportHtml(Map[] diffs,String target1,String target2,ResourceBundle rBundle)
	{
				
		
		this.rBundle=rBundle;
		createTableLayoutBean();
		
		HashMap hmTitle=new HashMap(1,1f);
		// The header row uses the localized LINE label for both number columns and the two target
		// names as the text column titles.
		hmTitle.put("0",getCellsForRow( rBundle.getString("LINE"),target1,target2,rBundle.getString("LINE") ));
		
		addRow(hmTitle,TYPE_HEAD );
	
		
		for ( int i = 0; i < diffs.length; i++ ) {

// When either pointer is not at the block's second-file start, the unchanged lines before the
// block are emitted first.
if ( file1Pointer != diffs[ i ].getObject2LineStartAt()
							|| file2Pointer != diffs[ i ].getObject2LineStartAt() ) {
						printWithoutChange( diffs[ i ].getObject1LineStartAt(),
								diffs[ i ].getObject2LineStartAt() );
					}
			if ( getChangeType( diffs[i] ) == TYPE_ADDED ) {

				int j = 1;
				HashMap hm = new HashMap();

				// Inserted lines fill only the second-file columns. Their numbers are the block
				// start plus j, so a block starting at index 4 is numbered 5, 6, …
				for ( ;
						file2Pointer < diffs[ i ].getObject2LineStartAt()
							+ diffs[ i ].getObject2TotalLine(); ) {

					hm.put( String.valueOf( j - 1 ),
							getCellsForRow( delimeter,
									delimeter,
									file2Lines[ file2Pointer++ ],
									String.valueOf( diffs[ i ].getObject2LineStartAt()
											+ j ) ) );
					j++;

				}
				addRow( hm,TYPE_ADDED );
			}
			else if ( getChangeType( diffs[ i ] ) == TYPE_MODIFIED )
				{

				int j = 1;
				HashMap hm = new HashMap();
				boolean counter = true;

				int end1 = diffs[ i ].getObject1LineStartAt() + diffs[ i ].getObject1TotalLine();
				int end2 = diffs[ i ].getObject2LineStartAt() + diffs[ i ].getObject2TotalLine();
				
				while ( file1Pointer < end1
						|| file2Pointer < end2 ) {
					int file2PointerDummy = file2Pointer;
					
					hm.put( String.valueOf( j - 1 ),
										getCellsForRow(
												file1Pointer < end1
												? String.valueOf( diffs[ i ].getObject1LineStartAt()+ j )
												: delimeter,
												file1Pointer < end1
												? file1Lines[ file1Pointer++ ]
												: delimeter,
												file2Pointer < end2
												? file2Lines[ file2Pointer++ ]
												: delimeter,
												(file2PointerDummy<end2)
												? String.valueOf( diffs[ i ].getObject2LineStartAt()+ j )
												: delimeter ) );
								j++;
					
				}

					
								addRow( hm,TYPE_MODIFIED );
		}
		else if(getChangeType( diffs[ i ] ) == TYPE_DELETED)
                {
				boolean counter = true;
				int j = 1;
				int end1 = diffs[i].getObject1LineStartAt() + diffs[i].getObject1TotalLine();
				
				int end2 = diffs[i].getObject2LineStartAt() + diffs[i].getObject2TotalLine();
				HashMap hm = new HashMap();
				while ( file1Pointer < diffs[ i ].getObject1LineStartAt()
					+ diffs[ i ].getObject1TotalLine() ) {
				
					hm.put( String.valueOf( j - 1  ),
						getCellsForRow( String.valueOf( diffs[ i ].getObject1LineStartAt() + j ),
								file1Pointer < end1
									?file1Lines[ file1Pointer++ ]
									:delimeter ,
									delimeter,delimeter ) );
					j++;

				}

				addRow( hm,TYPE_DELETED );
			}

			else
				if ( file2Pointer != diffs[ i ].getObject2LineStartAt() ) {
					printWithoutChange( diffs[ i ].getObject1LineStartAt(),
							diffs[ i ].getObject2LineStartAt() );
				}

		}


		// Switches printWithoutChange into trailing mode, so it emits every line left after the
		// last block.
		diffFinished = true;


		if ( file1Pointer != file1Lines.length
				|| file2Pointer != file2Lines.length )
			printWithoutChange( file1Pointer,
					file2Pointer );
	}
	
	private static boolean showChangesOnly(String showType)
	{
		// Only the exact option "CHANGED_LINES" hides unchanged lines; any other value, including
		// null, shows all lines.
		return  "CHANGED_LINES".equals(showType);

	}
	
	private boolean showAll()
	{
		return !showChangesOnly(m_showLinesOption);
	}
	
	/**
	 * Defers hyphenation until rendering: the wrapped value is read, cast to String and passed to
	 * CMUIUtils.hyphenate with the given break characters.
	 */
	public static class HyphenateBoundValue implements BoundValue
	{
		private BoundValue m_val;
		private String m_breakChars;

		public HyphenateBoundValue(BoundValue val, String breakChars)
		{
			m_val = val;
			m_breakChars = breakChars;
		}

		public Object getValue(RenderingContext context)
		{
			String text = (String)(m_val.getValue(context));
			return CMUIUtils.hyphenate(text, m_breakChars);
		}
	}

	//paging
	private static final int TYPE_ADDED		=1;
	/**
	 * Row kinds run 1 to 5. TYPE_HEAD is the only kind that is neither counted as a data row nor
	 * limited by the page window.
	 */
	private static final int TYPE_MODIFIED	=TYPE_ADDED+1;
	private static final int TYPE_DELETED	=TYPE_MODIFIED+1;
	private static final int TYPE_NOCHANGE	=TYPE_DELETED+1;
	private static final int TYPE_HEAD		=TYPE_NOCHANGE+1;

	private String m_showLinesOption = "ALL_LINES";
	
	private int m_rowLayoutMaxSize = 0;//max size of row layout, rows to be displayed on the page should be bounded by this number

	/**
	 * Window and counter are 1-based: m_actualRows is incremented before the window test, so the
	 * first data row is row 1.
	 */
	private int m_rowStart = 1;//first row shown on the current page
	private int m_actualRows=0;//position of the row within the overall scope(larger than 200)
	
	
	
	private boolean m_initialzed = false;
	/**
	 * Toggled after each block in changed-lines-only mode to alternate block backgrounds.
	 */
	private boolean m_alt = false;
	//---------------------------

	private TableLayoutBean tlb;


	private String[] file1Lines;
	private String[] file2Lines;
	/**
	 * Next unconsumed index in each line array. These pointers are shared by exportHtml and
	 * printWithoutChange.
	 */
	private int file1Pointer = 0;
	private int file2Pointer = 0;

	private boolean diffFinished = false;

	/**
	 * Marks a cell with no line on that side. Cells holding it are drawn with the font colour
	 * equal to the background.
	 */
	private static String delimeter = "&&^^%%";

	private String m_contextPath;

	private static final String HYPHENATE_CHARS="/:<>";
}
