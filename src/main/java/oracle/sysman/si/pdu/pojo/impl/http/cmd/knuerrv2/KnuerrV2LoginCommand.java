package oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import oracle.sysman.si.pdu.pojo.impl.http.PduCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.AbstractPduCommand;

public class KnuerrV2LoginCommand extends AbstractPduCommand {

    private static final long serialVersionUID = 2475523790106950308L;

    /**
     * Credentials are URL encoded in the query, so reserved characters stay inside their
     * parameter. toString masks the password so that logging the command does not expose it.
     */
    private static final String PAGE = "Login.cgi";

    private static final String QUERY = "User=%s&Pass=%s";

    private final String username;

    private final String password;

    public KnuerrV2LoginCommand(String username, String password) {
        super();
        this.username = username;
        this.password = password;
    }

    @Override
    public String getCommand() {
        return PAGE;
    }

    @Override
    public String toString() {
        return String.format("(%s) %s?%s", getMethod().getKeyword(), PAGE,
                String.format(QUERY, this.username, "*****"));
    }

    @Override
    public String getQueryString() {
        return String.format(QUERY, encode(this.username), encode(this.password));
    }

    private static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Method getMethod() {
        return PduCommand.Method.POST;
    }
}
