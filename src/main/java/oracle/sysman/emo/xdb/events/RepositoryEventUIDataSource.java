/*
 * Table view over a RepositoryEventDataSource that starts at the first row, shows BLOCK_SIZE (25)
 * rows per block and limits every column's text to TEXT_BOX_WIDTH (25).
 */
package oracle.sysman.emo.xdb.events;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class RepositoryEventUIDataSource extends SimpleTableUIDataSource implements Constants
{
 	
 	public RepositoryEventUIDataSource(RepositoryEventDataSource dataSource)
 	{
 		super(dataSource);
 		setIndexOfFirstVisibleRow(0);
 	}


 	public int getBlockSize() 
	{
 		return BLOCK_SIZE;
 	}
 	
 	public int getMaximumLength(int colIndex) 
	{
 		return TEXT_BOX_WIDTH;
 	}
 	
}
