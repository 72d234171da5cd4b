/*
 * Adds a range type to the shared baseline settings; the SQL generator reads it to choose between
 * the time picker's window and this bean's own start and end times.
 */
package oracle.sysman.emo.adm.instance.baseline;

public class BaselineSingleSettingBean extends BaselineSettingBean 
{
                                               
	private int m_rangeType = 0; //Defined ranges
  
	public BaselineSingleSettingBean (BaselineBean parentBean)
	{	 
		super(parentBean);
	}                
				     
	public int getRangeType()
	{
		return m_rangeType;
	}

	public void setRangeType(int rangeType)
	{
		this.m_rangeType = rangeType;
	} 
      
}
