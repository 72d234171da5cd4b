/*
 * Supplies a table UI data source that draws a horizontal cigar bar in each of two compare columns
 * and hides value or per-second columns depending on the bean's selection. Each image, width or
 * height request reads the row's ratio from the CompareResults bean and sizes it against the
 * bean's maximum ratio through getSimpleCigarData. It then picks one entry from the resulting map.
 * setBean, setLocale and setContextPath must be called before cells are rendered.
 */
package oracle.sysman.emo.adm.instance.swrf;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.bali.share.util.IntegerUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * This class is the pure UIDataSource class for the cigar. It wraps a table
 * data source and renders a cigar chart for the value of each cell. It
 * also computes which columns are visible.
 *
 */
public class CompareResultsUIDataSource extends SimpleTableUIDataSource
{
    /**
     * Column positions used by the image, alignment, tooltip and hiding logic; only the two
     * compare columns get cigar images.
     */
    public static final int UI_COLUMN_NAME = 0;
    public static final int UI_COLUMN_FIRST_COMPARE = 1;
    public static final int UI_COLUMN_SECOND_COMPARE = 2;
    public static final int UI_COLUMN_FIRST_VALUE = 3;
    public static final int UI_COLUMN_SECOND_VALUE = 4;
    public static final int UI_COLUMN_FIRST_SEC = 5;
    public static final int UI_COLUMN_SECOND_SEC = 6;
    public static final int UI_COLUMN_FIRST_TRANS = 7;  
    public static final int UI_COLUMN_SECOND_TRANS = 8;

    /**
     * Prefix prepended to every image URL built in getSimpleCigarData.
     */
    private String m_contextPath = "";
    /**
     * Read only by the tooltip bundle lookup; ResourceBundle.getBundle throws NullPointerException
     * if this is still null when getShortDescAt needs it.
     */
    private Locale m_locale ;
    public void setContextPath(String p)
    {
	   m_contextPath = p;
    }     

    /**
     * Source of per-row ratios, the maximum ratio and the selection flag; the image, hiding and
     * tooltip methods dereference it without a null check, so it must be set first.
     */
    private CompareResults m_bean = null;
    public void setBean(CompareResults r)
    {
	m_bean = r;
    }   

    public static final int BLOCKSIZE = 25;
 
    protected Locale getLocale()
    {
 	   return m_locale ;
    }
    
    public void setLocale(Locale l)
    {
 	   m_locale =  l ;	
    }

    /**
     * Constructs an UIDataSource for the given TableDataSource, which
     * draws a 150 pixel wide, 15 pixel high cigar for its value.
     */
    public CompareResultsUIDataSource(CompareResultsDataSource tableDataSource)
    {
        super(tableDataSource);
        indexOfFirstVisibleRow = -1;
    }
    
    public Object getDataAt(int rowIndex, int colIndex)
    {
	return super.getDataAt(rowIndex, colIndex );
    }
    
    /**
     * Every column reports the same form value name.
     */
    public String getFormValueName(int columnIndex)
    {
        return "Object";
    }    
    
    /**
     * Returns the image URL for one of the four items of a compare cell. The first compare column
     * passes false to getRatioValue and every other column passes true. Items 0 and 1 are swapped
     * between the columns: in the first, the transparent filler (img1) comes before the bar
     * (img0), and in the second the bar comes first, so the two columns draw the same pieces in
     * mirrored order.
     */
    public String getImageAt(int rowIndex, int columnIndex, int itemIndex)
    {
	// A fresh map per call; when getSimpleCigarData returns false the map stays empty and every
	// item yields null.
	Hashtable data = new Hashtable();
	
	String usedPctStr = "0";
	
	if(columnIndex == UI_COLUMN_FIRST_COMPARE)
	{
	    usedPctStr = m_bean.getRatioValue(rowIndex, false);   
	}
	else
	{
	    usedPctStr = m_bean.getRatioValue(rowIndex, true);	    
	}
	
	
	// Ratio 50 against maximum 200 gives a 38 pixel bar (img0) and a 112 pixel filler (img1); a
	// bar that rounds to zero sets only img0, as a 150 pixel filler, so img1 lookups return null.
	getSimpleCigarData(m_contextPath, data, usedPctStr, m_bean.getMaxRatioValue());
	
	switch (itemIndex)
	{
        case 0:
	    if(columnIndex == UI_COLUMN_FIRST_COMPARE)
	    {
		return (String) data.get("img1Src");	
	    }
	    else
	    {
		return (String) data.get("img0Src");		
	    }
            
        case 1:
	    if(columnIndex == UI_COLUMN_FIRST_COMPARE)
	    {
		return (String) data.get("img0Src");
	    }
	    else
	    {
		return (String) data.get("img1Src");		
	    }
            
        // getSimpleCigarData never fills the img2 or img3 keys, so items 2 and 3 return null.
        case 2:
            return (String) data.get("img2Src");
            
        case 3:
            return (String) data.get("img3Src");
            
        default:
            return null;
	}
    }
    
    /**
     * Same lookup as getImageAt but for the width string; the item-to-key mapping must stay
     * identical across the three methods so each image keeps its own size.
     */
    public String getImageWidthAt(int rowIndex, int columnIndex, int itemIndex)
    {
       	Hashtable data = new Hashtable();
	
	String usedPctStr = "0";
	
	if(columnIndex == UI_COLUMN_FIRST_COMPARE)
	{
	    usedPctStr = m_bean.getRatioValue(rowIndex, false);   
	}
	else
	{
	    usedPctStr = m_bean.getRatioValue(rowIndex, true);	    
	}
	
	getSimpleCigarData(m_contextPath, data, usedPctStr, m_bean.getMaxRatioValue());
	
	switch (itemIndex)
	{
        case 0:
		if(columnIndex == UI_COLUMN_FIRST_COMPARE)
		{
		    return (String) data.get("img1Width");	
		}
		else
		{
		    return (String) data.get("img0Width");
		}
            
        case 1:
		if(columnIndex == UI_COLUMN_FIRST_COMPARE)
		{
		    return (String) data.get("img0Width");
		}
		else
		{
		    return (String) data.get("img1Width");
		}
            
        case 2:
            return (String) data.get("img2Width");
            
        case 3:
            return (String) data.get("img3Width");
            
        default:
            return null;
	}
    }
    
    /**
     * Height counterpart of getImageAt; every filled height entry is 15.
     */
    public String getImageHeightAt(int rowIndex, int columnIndex, int itemIndex)
    {
       	Hashtable data = new Hashtable();
	
	String usedPctStr = "0";
	
	if(columnIndex == UI_COLUMN_FIRST_COMPARE)
	{
	    usedPctStr = m_bean.getRatioValue(rowIndex, false);   
	}
	else
	{
	    usedPctStr = m_bean.getRatioValue(rowIndex, true);	    
	}
	
	getSimpleCigarData(m_contextPath, data, usedPctStr, m_bean.getMaxRatioValue());
	
	switch (itemIndex)
	{
        case 0:
		if(columnIndex == UI_COLUMN_FIRST_COMPARE)
		{
		    return (String) data.get("img1Height");	
		}
		else
		{
		    return (String) data.get("img0Height");
		}
            
        case 1:
		if(columnIndex == UI_COLUMN_FIRST_COMPARE)
		{
		    return (String) data.get("img0Height");
		}
		else
		{
		    return (String) data.get("img1Height");
		}
            
        case 2:
            return (String) data.get("img2Height");
            
        case 3:
            return (String) data.get("img3Height");
            
        default:
            return null;
	}
    } 

    /**
     * Four image items per compare cell, of which getSimpleCigarData fills at most two; other
     * columns report -1.
     */
    public int getItemCount(int columnIndex)
    {
        if ((columnIndex == UI_COLUMN_SECOND_COMPARE)||(columnIndex == UI_COLUMN_FIRST_COMPARE))
        {
      	    return 4;
        }
        else
        {
            return -1;
        }
    }

    public int getItemSpacing(int columnIndex)
    {
        return 0;
    }

    /**
     * Every item reports the same type code, whatever the column.
     */
    public int getItemType(int columnIndex, int itemIndex)
    {
    	return 101;
    }
    
    /**
     * Compares columnIndex minus two with the constants, so indices 5 and 6 are hidden when the
     * bean's trans selection is on and 7 and 8 when it is off. For example, index 5 gives 3, which
     * equals UI_COLUMN_FIRST_VALUE. Indices 0 through 4 are never hidden.
     */
    public boolean isColumnHidden(int columnIndex)
    {
    	if(((columnIndex - 2 == UI_COLUMN_FIRST_VALUE)||(columnIndex - 2 == UI_COLUMN_SECOND_VALUE))&&m_bean.getTransSelected())
    	{
    	    return true;
    	}
    	
    	if(((columnIndex - 2 == UI_COLUMN_FIRST_SEC)||(columnIndex - 2 == UI_COLUMN_SECOND_SEC))&&(!m_bean.getTransSelected()))
    	{
    	    return true;
    	}   	

		
	return false;
    }   
    
    /**
     * Only the second compare column gets the alternate alignment code; all others share one.
     */
    public int getColumnAlignment(int columnIndex)
    {
	if(columnIndex == UI_COLUMN_SECOND_COMPARE )
	{
	    return 201;
	}
	else
	{
	    return 200;
	}
        
    }
    
    /**
     * Gives text only for compare-column cells whose two ratio strings are both exactly "0", taken
     * from the DBMsg bundle under VALUE_SAME; every other cell, including ratios written as "0.0",
     * gets null.
     */
    public String getShortDescAt(int rowIndex, int colIndex,int itemIndex)
    {
        if((colIndex == UI_COLUMN_FIRST_COMPARE)||(colIndex == UI_COLUMN_SECOND_COMPARE))
        {
            ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());     
            
            if("0".equals(m_bean.getRatioValue(rowIndex, true)) && "0".equals(m_bean.getRatioValue(rowIndex, false)))
            {
                return rb.getString("VALUE_SAME");
            }
        }
        
        return null;
    }
    
    /**
     * Fills data with URL, width and height strings for a 150 by 15 pixel cigar and returns true,
     * or returns false. curStr is the value and thrStr the full-scale value, and both must parse
     * as floats. The scale k is 150 divided by the threshold, and the bar width is current times
     * k, rounded half up by adding 0.5 before truncating.
     */
    public static boolean getSimpleCigarData(String contextPath, java.util.Hashtable data,String curStr, String thrStr)
    {
        // Null or empty inputs return false with the map untouched.
        if((curStr == null)||(curStr.length() == 0) || (thrStr == null)||(thrStr.length() == 0))
        {
            return false;
        }
           
        float current = 0, threshold = 0;
        
        try
        {
            // Any parse failure, such as NumberFormatException, is swallowed and reported only
            // through the false result.
            current = Float.valueOf(curStr).floatValue();
            threshold = Float.valueOf(thrStr).floatValue();
        }
        catch(Exception e)
        {
            return false;
        }
        
        String path = contextPath + "/";
        
        // A threshold of 0 makes k infinite: a nonzero current then casts to Integer.MAX_VALUE and
        // is rejected below, while a zero current gives NaN, which casts to 0 and draws the blank
        // filler.
        float k = 150.0F/threshold;
        
        int w1 = 0, imgW0;

        // Current 50 with threshold 200 gives k 0.75 and w1 = (int)(37.5 + 0.5) = 38; current 0.4
        // with the same threshold gives (int)0.8 = 0.
        w1 = (int) (current * k + 0.5);

        imgW0 = 150;
         
        // A bar that rounds to zero pixels is drawn as one full-width transparent filler, and the
        // img1 keys are not set.
        if(w1 == 0)
        {
            data.put("img0Src", path + "/cabo/images/t.gif");
            data.put("img0Width", IntegerUtils.getString(imgW0));
            data.put("img0Height", IntegerUtils.getString(15));            			    
        }
        else
        {
            // A value wider than 150 pixels after rounding fails the whole call with the map left
            // empty; exactly 150 draws a full bar and a zero-width filler.
            if(w1 > imgW0)
            {
               return false;
            }

            data.put("img0Src", path + "/images/bar2.gif");
            data.put("img0Width", IntegerUtils.getString(w1));
            data.put("img0Height", IntegerUtils.getString(15));
            data.put("img1Src", path + "/cabo/images/t.gif");
            data.put("img1Width", IntegerUtils.getString((imgW0 - w1)));
            data.put("img1Height", IntegerUtils.getString(15));
        }

        return true;
    }    
}
