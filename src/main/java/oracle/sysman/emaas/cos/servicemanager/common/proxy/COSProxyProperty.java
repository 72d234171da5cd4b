/*
 * Enumerates the proxy settings, each paired with the property key string that getPropertyName
 * returns for looking that setting up.
 */
package oracle.sysman.emaas.cos.servicemanager.common.proxy;

public enum COSProxyProperty
{
	HTTP_HOST("http_host"), HTTP_PORT("http_port"), HTTP_TESTURLS("http_testurls"), HTTPS_HOST("https_host"), HTTPS_PORT(
					"https_port"), HTTPS_TESTURLS("https_testurls"), HTTP_NON_PROXY_HOSTS("http_non_proxy_hosts"), AUTO_PROXY_URL(
					"auto_proxy_url"), IS_AUTO_PROXY("isAutoProxy");

	private final String propertyName;

	private COSProxyProperty(String propertyName)
	{
		this.propertyName = propertyName;
	}

	public String getPropertyName()
	{
		return propertyName;
	}
}
