/*
 * Splits a byte array into consecutive 8-byte blocks and collects the processed blocks, in order,
 * into an output array of the same length. Callers alternate getSet and putSet, and each call
 * advances its own cursor.
 */
package oracle.sysman.db.util.crypt;

class DataHolder
{


	private int nextGet = 0; // Next element of initialData to be read.
	private int nextPut = 0; // Next element of resultantData to be filled.
    private byte[] initialData;
	private byte[] resultantData;
	private byte[] dataBlock;
	private int datalength;

	public DataHolder(byte[] initialData)
	{

		 datalength                         = initialData.length;
		 this.initialData                   = initialData;
		 resultantData                      = new byte[datalength];

	}

	public byte[] getSet()
	{
		// Returns null once fewer than 8 bytes remain; for example, with 12 bytes the second call
		// returns null.
		if (nextGet + 8 > datalength)
		{
			return null;
		}
		dataBlock = new byte[8];
		int i = 0;
		while (i < 8)
		{
			dataBlock[i] = initialData[nextGet];
			i++;
			nextGet++;
		}
		return dataBlock;
	}

	public void putSet(byte[] inputSet)
	{
		 int i = 0;
		 while (i < inputSet.length)
		 {
			resultantData[nextPut] = inputSet[i];
			i ++;
			nextPut ++;
		 }
	}

	public byte[] getResult()
	{
		return resultantData;
	}




}
