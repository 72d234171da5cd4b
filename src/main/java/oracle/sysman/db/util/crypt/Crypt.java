package oracle.sysman.db.util.crypt;

/**
 * This class encrypts and decrypts data using DES. The parameters data and
 * password are defined as either strings, or as byte arrays. If the password
 * is not of the right length, it is either padded with blanks up to the
 * required length (8 bytes), or it is truncated at the required length.
 * All data input into this scheme is padded using the character chr(0),
 * up to the next multiple of 8 bytes.
 */
public class Crypt
{

	// Initialize the object.
	private DES desEngine = new DES();
	private static final byte ZERO_PAD = (byte) 0;
    private static final byte SPACE_PAD = (byte) 32;
	/**
	 * Encrypt the data string, using a password as the key.
	 *
	 * @param data     String to be encrypted.
	 * @param password Password to use as the key.
	 * @return Encrypted data in string form.
	 */
	public String encrypt(String data,String password)
	{
		if ((data == null) || (data.length() <= 0) || (password == null)) {
			return data;
		}
		byte[] byteArr = encryptAsByteArray(data, password);
		return byteArrayToAsciiString(byteArr);
	}

	/**
	 * Encrypt the data string, using a password as the key.
	 *
	 * @param data     String to be encrypted.
	 * @param password Password to use as the key.
	 * @return Encrypted data in byte form.
	 */
	public byte[] encryptAsByteArray(String data, String password)
	{
		if (data == null) {
			return new byte[0];
		}
		if ((data.length() <= 0) || (password == null)) {
			return data.getBytes();
		}
		return encryptAsByteArray(data.getBytes(), password.getBytes());
	}

	/**
	 * Encrypt the data in form of a byte array, using the password as the
	 * key by passing in the password as a byte array.
	 *
	 * @param databytes     Byte array to encrypt.
	 * @param passwordbytes Byte array to use as key.
	 * @return Encrypted data in a byte array.
	 */
	public synchronized byte[] encryptAsByteArray(byte[] databytes, byte[] passwordbytes)
	{
        int i = 0;
		if (databytes == null) {
			return new byte[0];
		}
		if ((databytes.length <= 0) || (passwordbytes == null)) {
			return databytes;
		}
		databytes = padBytes(databytes, ZERO_PAD);
		passwordbytes = padBytes(passwordbytes, SPACE_PAD);
		int datalength = databytes.length;

		// Create an 8-tuple to hold the key.
		byte[] passwordSize = new byte[8];

		for (i = 0 ; i < 8 ; i++)
		{
			passwordSize[i] = passwordbytes[i];
		}

		desEngine.setKeys(passwordSize);
		DataHolder dataHolder = new DataHolder(databytes);
		for (i = 0 ; i < datalength ; i = i + 8)
		{
			byte[] encryptedData = dataHolder.getSet();

			try {
				desEngine.desEncryption(encryptedData, 1);
			}
			catch(CryptException c)
			{
					System.out.println("Caught cryptException");
			}
			dataHolder.putSet(encryptedData);
		}
		desEngine.nullKeys();
		return dataHolder.getResult();
	}


	/**
	 * Decrypt an encrypted data string, using the password as the key.
	 *
	 * @param data     Encrypted String (hex form) to be decrypted.
	 * @param password Key to be used in decryption.
	 * @return Decrypted data (string form).
	 */
	public synchronized String decrypt(String data, String password)
	{
		if ((data == null) || (data.length() <= 0) || (password == null)) {
			return data;
		}

		byte[] bytArr = asciiStringToByteArray(data);

		return new String ( decryptAsByteArray (bytArr, password.getBytes ()));
	}


	public synchronized byte[] decryptAsByteArray(byte[] databytes, byte[] passwordbytes)
	{
        int i = 0;
		if (databytes == null) {
			return new byte[0];
		}
		if ((databytes.length <= 0) || (passwordbytes == null)) {
			return databytes;
		}
		passwordbytes = padBytes(passwordbytes, SPACE_PAD);
		int datalength = databytes.length;

		// Create an 8-tuple to hold the key.
		byte[] passwordSize = new byte[8];

		for (i = 0 ; i < 8 ; i++)
		{
			passwordSize[i] = passwordbytes[i];
		}

		desEngine.setKeys(passwordSize);

		DataHolder dataHolder = new DataHolder(databytes);
		for (i = 0 ; i < datalength ; i = i + 8)
		{
			byte[] decryptedData = dataHolder.getSet();

			try {
				desEngine.desDecryption(decryptedData, 1);
			}
			catch(CryptException c)
			{
					System.out.println("Caught cryptException");
			}
			dataHolder.putSet(decryptedData);
		}
		desEngine.nullKeys();
		return stripPadBytes(dataHolder.getResult(), ZERO_PAD);
	}

	/** This method releases all the internal references held by the decryption object */
	public void close() {
		desEngine.nullKeys();
		desEngine = null;
	}

	private byte[] stripPadBytes(byte[] inputBytes, byte padByte) {

		int endOfArray = 0;
		for (int i = inputBytes.length - 1; i >= 0; i--) {
			if (inputBytes [i] != padByte) {
				endOfArray = i + 1;
				i = -1;
			}
		}
		if (endOfArray == inputBytes.length) {
			return inputBytes;
		}
		if (endOfArray == 0) {
			return new byte [endOfArray];
		}
		byte [] rArray = new byte [endOfArray];
		System.arraycopy(inputBytes, 0, rArray, 0, endOfArray);
		return rArray;
	}
	private byte[] padBytes(byte[] inputBytes, byte padByte) {

		byte[] outputBytes = null;
		int padlength = 0;
		int modulo  = 0;
		int datalength = inputBytes.length;
		if (datalength < 8) {
			padlength = 8 - datalength;
		}
		else {
			modulo = datalength % 8;
			if (modulo > 0) {
				padlength = 8 - modulo;
			}
		}
		if (padlength == 0) {
			return inputBytes;
		}
		outputBytes = new byte [datalength + padlength];
		for (int i = 0; i < datalength; i++) {
			outputBytes[i] = inputBytes[i];
		}
		int totallength = datalength + padlength;
		for (int i = datalength; i < totallength; i++) {
			outputBytes[i] = padByte;
		}
		return outputBytes;
	}
	// Extract Low Nibble from Byte and Convert to ASCII Char
	private static char byteToAsciiLN(byte b) {
		return(Character.forDigit((b) & 0x0f, 16));
	}

	// Extract High Nibble from Byte and Convert to ASCII Char
    private static char byteToAsciiHN(byte b) {
        return(Character.forDigit((b >>> 4) & 0x0f, 16));
    }

    /*
     * Converts 2 ASCII Hex Characters Into One Byte
     * e.g. "EB" -> 0xEB
     */
    private static byte nibblesToByte(char highNibble, char lowNibble) {
        return((byte)(((byte)Character.digit(highNibble, 16) << 4) |
                       ((byte)Character.digit(lowNibble, 16) & 0x0f)));
    }

	// Convert an ASCII hex string to a byte array
	public static byte[] asciiStringToByteArray(String asciiString) {
		if ((asciiString.length()%2) != 0) {
			asciiString = "0" + asciiString;
		}
		int length = asciiString.length();
		int lengthByHalf = length/2;
		byte[] byteArray = new byte[lengthByHalf];
		char[] asciiCharArray = new char[length];
		asciiString.getChars(0, length, asciiCharArray, 0);
		for (int i=0; i < lengthByHalf; i++) {
			byteArray[i] = nibblesToByte(asciiCharArray[i*2], asciiCharArray[i*2+1]);
		}
		return( byteArray );
	}

	// Convert a byte array to an ASCII Hex String
	public static String byteArrayToAsciiString(byte[] byteArray) {
		StringBuffer sb = new StringBuffer( byteArray.length*2 );
		for (int i=0; i<byteArray.length; i++) {
			sb.append( byteToAsciiHN(byteArray[i]));
			sb.append( byteToAsciiLN(byteArray[i]));
		}
		return( sb.toString() );
	}
}
