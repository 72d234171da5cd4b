package oracle.sysman.emo.db.migration.clouddb;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Helpers for calling the OCI REST API with request signatures (version 1, rsa-sha256): the date
 * header value, the private key of an API signing key, the signature of a signing string, and the
 * Object Storage namespace of a tenancy.
 */
public class OCIConnectionUtil
{
	private static final Logger s_log = Logger.getLogger(OCIConnectionUtil.class);

	private static final String HTTP_RESPONSE_CODE = "HTTP_RESPONSE_CODE=";

	private OCIConnectionUtil()
	{
	}

	/**
	 * The current time in the form of the HTTP date header, e.g. "Tue, 05 Mar 2024 10:15:30 GMT".
	 * The same value must go in the signing string and in the date header.
	 */
	public static String getOciFormattedDate()
	{
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date());
	}

	/**
	 * Reads the private key of an API signing key from its PEM text, in PKCS#8 form ("BEGIN
	 * PRIVATE KEY") or in PKCS#1 RSA form ("BEGIN RSA PRIVATE KEY"). Encrypted keys are not
	 * supported.
	 */
	public static PrivateKey readPrivateKey(String pem) throws GeneralSecurityException
	{
		if (pem == null || pem.trim().length() == 0)
		{
			throw new GeneralSecurityException("No private key given");
		}
		if (pem.contains("ENCRYPTED"))
		{
			throw new GeneralSecurityException("Encrypted private keys are not supported");
		}

		boolean pkcs1 = pem.contains("BEGIN RSA PRIVATE KEY");
		String base64 = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
		byte[] der;
		try
		{
			der = Base64.getDecoder().decode(base64);
		}
		catch (IllegalArgumentException e)
		{
			throw new GeneralSecurityException("The private key is not valid PEM text", e);
		}

		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		if (pkcs1)
		{
			return keyFactory.generatePrivate(readPkcs1(der));
		}
		return keyFactory.generatePrivate(new PKCS8EncodedKeySpec(der));
	}

	/**
	 * Signs the signing string with SHA256withRSA and returns the signature in Base64.
	 */
	public static String getSignatureString(String signingString, PrivateKey privateKey)
		throws GeneralSecurityException
	{
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initSign(privateKey);
		signature.update(signingString.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(signature.sign());
	}

	/**
	 * Reads the Object Storage namespace of the tenancy with a signed GET of /n/ on the Object
	 * Storage host. The request runs with curl on the upload host, through the proxy when both its
	 * host and port are given.
	 *
	 * @return the namespace, or null when it could not be read (the error is logged)
	 */
	public static String getObjectStorageNamespace(String ociTenancyId, String ociUserId,
			String ociFingerPrint, String ociPrivateKey, String ociHost, String httpProxyHost,
			String httpProxyPort, String uploadHostTarget, String uploadHostCredName)
	{
		String namespace = null;
		try
		{
			String host = stripScheme(ociHost);
			String gmtDate = getOciFormattedDate();

			String keyId = ociTenancyId + "/" + ociUserId + "/" + ociFingerPrint;
			String baseUri = "/n/";
			StringBuffer sb = new StringBuffer();
			sb.append("date: ").append(gmtDate).append("\n");
			sb.append("(request-target): get ").append(baseUri).append("\n");
			sb.append("host: ").append(host);
			String encodedSign = getSignatureString(sb.toString(), readPrivateKey(ociPrivateKey));

			sb.delete(0, sb.length());
			sb.append("curl --tlsv1 -s --write-out \"\\nHTTP_RESPONSE_CODE=%{http_code}\\n\"");
			if (!ConfigDataUtil.isNullOrEmpty(httpProxyHost) && !ConfigDataUtil.isNullOrEmpty(httpProxyPort))
			{
				sb.append(" --proxy ").append(quoteForPerlShell(httpProxyHost + ":" + httpProxyPort));
			}
			sb.append(" -X GET ").append(quoteForPerlShell("https://" + host + baseUri));
			sb.append(" -H ").append(quoteForPerlShell("date: " + gmtDate));
			sb.append(" -H \"Accept: application/json\"");
			String authHeader = "Authorization: Signature version=\"1\",keyId=\"" + keyId
					+ "\",algorithm=\"rsa-sha256\",headers=\"date (request-target) host\",signature=\""
					+ encodedSign + "\"";
			sb.append(" -H ").append(quoteForPerlShell(authHeader));

			StringBuffer perlScript = new StringBuffer();
			perlScript.append("my $json_out = `" + sb.toString() + "`;\n");
			perlScript.append("print \"$json_out\";");

			EMCredentialReference credRef = ConfigDataUtil.getCredentialReference(uploadHostCredName,
					uploadHostTarget, "host", "HostCredsNormal");
			RemoteOperationResult opResult = ConfigUtil.executePerlScript(
					EMExecutionContext.getExecutionContext().getConnection(), uploadHostTarget, credRef,
					new String[]{}, perlScript.toString());

			String httpResponseCode = null;
			String body = null;
			String[] lines = opResult.getOutput().trim().split("\\r?\\n");
			for (int i = 0; i < lines.length; i++)
			{
				String line = lines[i].trim();
				if (line.isEmpty())
				{
					continue;
				}
				if (line.startsWith(HTTP_RESPONSE_CODE))
				{
					httpResponseCode = line.substring(HTTP_RESPONSE_CODE.length());
				}
				else
				{
					body = line.replaceAll("\"", "");
				}
			}

			if (httpResponseCode == null || body == null)
			{
				throw new IllegalArgumentException(
						"Unable to fetch the response body / status code from the GET request for OCI bucket namespace");
			}
			if (httpResponseCode.startsWith("4") || httpResponseCode.startsWith("5"))
			{
				throw new IllegalArgumentException("Response status code: " + httpResponseCode
						+ "\n Response: " + body);
			}
			namespace = body;
		}
		catch (Exception e)
		{
			s_log.severe("Error while fetching OCI object storage namespace: \n" + e.getMessage(), e);
		}
		return namespace;
	}

	/**
	 * The host of an Object Storage URL given with or without its https:// prefix.
	 */
	private static String stripScheme(String ociHost)
	{
		String host = (ociHost == null) ? "" : ociHost.trim();
		if (host.regionMatches(true, 0, "https://", 0, 8))
		{
			host = host.substring(8);
		}
		while (host.endsWith("/"))
		{
			host = host.substring(0, host.length() - 1);
		}
		return host;
	}

	/**
	 * Quotes a value as a single shell argument for use inside a Perl backtick string.
	 */
	private static String quoteForPerlShell(String value)
	{
		String quoted = "'" + value.replace("'", "'\\''") + "'";
		return quoted.replace("\\", "\\\\").replace("$", "\\$").replace("@", "\\@").replace("`", "\\`");
	}

	/**
	 * Turns a PKCS#1 RSAPrivateKey structure (version, n, e, d, p, q, dp, dq, qinv) into a key
	 * spec.
	 */
	private static RSAPrivateCrtKeySpec readPkcs1(byte[] der) throws GeneralSecurityException
	{
		int[] pos = new int[] {0};
		expectTag(der, pos, 0x30);
		readLength(der, pos);
		List<BigInteger> ints = new ArrayList<BigInteger>();
		for (int i = 0; i < 9; i++)
		{
			expectTag(der, pos, 0x02);
			int len = readLength(der, pos);
			if (pos[0] + len > der.length)
			{
				throw new GeneralSecurityException("Truncated RSA private key");
			}
			byte[] value = new byte[len];
			System.arraycopy(der, pos[0], value, 0, len);
			pos[0] += len;
			ints.add(new BigInteger(value));
		}
		return new RSAPrivateCrtKeySpec(ints.get(1), ints.get(2), ints.get(3), ints.get(4),
				ints.get(5), ints.get(6), ints.get(7), ints.get(8));
	}

	private static void expectTag(byte[] der, int[] pos, int tag) throws GeneralSecurityException
	{
		if (pos[0] >= der.length || (der[pos[0]] & 0xff) != tag)
		{
			throw new GeneralSecurityException("Not a PKCS#1 RSA private key");
		}
		pos[0]++;
	}

	private static int readLength(byte[] der, int[] pos) throws GeneralSecurityException
	{
		if (pos[0] >= der.length)
		{
			throw new GeneralSecurityException("Truncated RSA private key");
		}
		int first = der[pos[0]++] & 0xff;
		if (first < 0x80)
		{
			return first;
		}
		int count = first & 0x7f;
		if (count == 0 || count > 4 || pos[0] + count > der.length)
		{
			throw new GeneralSecurityException("Bad length in RSA private key");
		}
		int len = 0;
		for (int i = 0; i < count; i++)
		{
			len = (len << 8) | (der[pos[0]++] & 0xff);
		}
		return len;
	}
}
