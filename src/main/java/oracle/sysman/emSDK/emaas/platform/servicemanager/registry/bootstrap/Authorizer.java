/*
 * Access is a fluent holder for a request path and an HTTP method, filled in with withPath and
 * withMethod. hasAuthority takes a request and an Access and returns true for any arguments.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap;

import javax.servlet.http.HttpServletRequest;

public class Authorizer {

	public static class Access {

		private String path;

		private String method;

		public Access withPath(String path) {
			this.path = path;
			return this;
		}

		public Access withMethod(String method) {
			this.method = method;
			return this;
		}

		public String getPath() {
			return path;
		}

		public String getMethod() {
			return method;
		}
	}

	public static boolean hasAuthority(HttpServletRequest request, Access access) {
	    return true;
    }
}
