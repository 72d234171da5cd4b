package oracle.sysman.emo.net.util;

/**
 * Converts between byte arrays and their nibble (hexadecimal) text form, as stored in the
 * network configuration files (for example the PASSWORDS parameter of listener.ora).
 */
public class RepConversion
{
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private RepConversion()
    {
    }

    /**
     * Two hex digits per byte, upper case.
     */
    public static String bArray2nibbles(byte[] bytes)
    {
        if (bytes == null)
            return null;
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
        {
            sb.append(HEX[(b >> 4) & 0x0F]);
            sb.append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Decodes hex digits (given as characters' bytes) back into bytes. An odd trailing digit
     * is ignored; a character that is no hex digit counts as 0.
     */
    public static byte[] nibbles2bArray(byte[] nibbles)
    {
        if (nibbles == null)
            return null;
        byte[] out = new byte[nibbles.length / 2];
        for (int i = 0; i < out.length; i++)
        {
            int hi = Character.digit((char) nibbles[2 * i], 16);
            int lo = Character.digit((char) nibbles[2 * i + 1], 16);
            out[i] = (byte) (((hi < 0 ? 0 : hi) << 4) | (lo < 0 ? 0 : lo));
        }
        return out;
    }
}
