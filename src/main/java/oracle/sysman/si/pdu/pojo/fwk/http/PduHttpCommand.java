/*
 * Describes one HTTP request to a PDU: the command path, its query string, and whether it goes as
 * GET or POST.
 */
package oracle.sysman.si.pdu.pojo.fwk.http;

public interface PduHttpCommand {
	public enum Method {
		GET("GET"), POST("POST");

		String keyword;

		Method(String keyword) {
			this.keyword = keyword;
		}

		public String getKeyword() {
			return keyword;
		}
	}

	String getCommand();

	String getQueryString();

	PduHttpCommand.Method getMethod();
}
