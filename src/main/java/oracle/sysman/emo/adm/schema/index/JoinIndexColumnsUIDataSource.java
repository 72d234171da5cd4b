/*
 * Wraps a JoinIndexColumnsDataSource for table display, passing cell reads straight to it and
 * turning each cell into a link that opens a 700 by 500 selection window.
 */
package oracle.sysman.emo.adm.schema.index;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class JoinIndexColumnsUIDataSource extends SimpleTableUIDataSource 
{
	
	  private String m_type = "";
	  private String m_path = "";
	  
	  
	   public JoinIndexColumnsUIDataSource(JoinIndexColumnsDataSource dataSource, String path, String type)
	  {
	  	super(dataSource);
	  	m_type = type;
	  	m_path = path;
	  	
        indexOfFirstVisibleRow = 0;
	  	
	   }
	  
	  
   public Object getDataAt(int rowIndex, int columnIndex)
   {
   	   JoinIndexColumnsDataSource ds = (JoinIndexColumnsDataSource)twoDDataSource;
   	   
   	   return ds.getDataAt ( rowIndex,  columnIndex) ; 
   	   
   }
   
   public String getUrlAt(int r, int c)
   {
   	
   	// For path "p" and cell (1, 0) this yields
   	// javascript:launchLov('p?event=selectTable&tableRow=1&tableCol=0',700,500).
   	return "javascript:launchLov('"+ 
   	                  m_path+"?event=selectTable&tableRow="+r+"&tableCol="+c+"',700,500)";
   }
}
