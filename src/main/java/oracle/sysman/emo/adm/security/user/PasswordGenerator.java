package oracle.sysman.emo.adm.security.user;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

/**
 * Password generator which derives a new password from an old one.
 * Every lowercase letter, uppercase letter and digit of the old password is
 * replaced by a random character of the same kind; all other characters are kept.
 * If the old password has no letters or digits, a random lowercase letter is
 * put in front of the result.
 *
 */
public class PasswordGenerator 
{
	public static final String upper = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	public static final char[] upperChars = upper.toCharArray();
	public static final String lower = upper.toLowerCase(Locale.ROOT);
	public static final char[] lowerChars = lower.toCharArray();
	public static final String digits = "0123456789";
	public static final char[] digitChars = digits.toCharArray();
	public static final String specials = "!@#$%^&*";
	public static final char[] specialChars = specials.toCharArray();
	/**
	 * The specials come first in this set, followed by upper, lower and digits, for 8 + 26 + 26 +
	 * 10 = 70 symbols.
	 */
	public static final String alphanum = new String(specialChars) + upper + lower +  digits;
	public static final char[] alphanumChars = alphanum.toCharArray();

	private final Random random;
	private final char[] symbols;
	private final char[] buf;
	private String oldPassword = null;

	/**
	 * Creates a password generator.
	 * @param length length of generated password
	 * @param random  Random
	 * @param symbols Symbols to be considered
	 * @param oldPw Old password of user 
	 */
	public PasswordGenerator(int length, Random random, String symbols , String oldPw) 
	{
		if (length < 1)
		{ 
			throw new IllegalArgumentException();
		}
		// At least two symbols are required; a null symbols string throws NullPointerException
		// here.
		if (symbols.length() < 2)
		{ 
			throw new IllegalArgumentException();
		}
		this.random = Objects.requireNonNull(random);
		this.symbols = symbols.toCharArray();
		this.buf = new char[length];
		this.oldPassword =oldPw;
	}

	/**
	 * Creates a generator using the alphanumeric symbols and no old password.
	 * @param length length of generated password
	 * @param random random object used in Generation.
	 **/
	public PasswordGenerator(int length, Random random) 
	{
		this(length, random, alphanum,null);
	}

	/**
	 * Creates a generator backed by a secure random source.
	 * @param length length of generated password
	 **/
	public PasswordGenerator(int length)
	{
		this(length, new SecureRandom());
	}

	/**
	 * Creates a generator with a length of 21.
	 **/
	public PasswordGenerator()
	{
		this(21);
	}
	/**
	 * Constructor which takes oldPassword as input 
	 * @param oldPassword
	 */
	public PasswordGenerator(String oldPassword)
	{
		// The buffer length equals the old password length, so every position of the old password
		// gets a replacement character; a null old password throws here.
		this(oldPassword.length(),new SecureRandom(), alphanum,oldPassword);
	}

	/**
	 *  Function to generate a new password from the old password.
	 *  Letters and digits are replaced by random ones of the same kind, repeated
	 *  at least 3 times and until the result differs from the old password.
	 *	@return the new password
	 */
	public String generatePassword()
	{
		if (oldPassword == null)
		{
			for (int idx = 0; idx < buf.length; ++idx)
			{
				buf[idx] = symbols[random.nextInt(symbols.length)];
			}
			return new String(buf);
		}
		boolean hasOnlySpecialChars =true;
		String newPasswd = oldPassword;
		int count = 0;
		// At least three passes always run, and more run until the result differs from the old
		// password; the returned value is the one from the last pass only.
		while(count < 3 || newPasswd.equals(oldPassword))
		{
			count ++;
			for (int idx = 0; idx < buf.length; ++idx)
			{
				// This needs an old password at least as long as the buffer; the constructors
				// without an old password leave it null, and that case is handled above by
				// drawing every character from the symbols.
				char thisChar = oldPassword.charAt(idx);
				char newChar = thisChar;
				// Character classification is Unicode based, so a non-ASCII letter or digit is
				// also replaced by an ASCII one of the same kind.
				if(Character.isLowerCase(thisChar))
				{
					newChar = lowerChars[random.nextInt(lower.length())] ;
					hasOnlySpecialChars = false;
				}
				else if (Character.isUpperCase(thisChar))
				{
					newChar = upperChars[random.nextInt(upper.length())] ;
					hasOnlySpecialChars = false;
				}
				else if (Character.isDigit(thisChar))
				{
					newChar = digitChars[random.nextInt(digits.length())] ;
					hasOnlySpecialChars = false;
				}			
				buf[idx] = newChar;
			}
			newPasswd = new String(buf);
			// The flag is never reset between passes, so it stays true only when the old password
			// has no letters or digits; for example "!@#" becomes a random letter followed by
			// "!@#", four characters long.
			if(hasOnlySpecialChars)
			{
				char newChar = lowerChars[random.nextInt(lower.length())] ;
				newPasswd = newChar + newPasswd;
			}
		}
		return newPasswd;
	}
}
