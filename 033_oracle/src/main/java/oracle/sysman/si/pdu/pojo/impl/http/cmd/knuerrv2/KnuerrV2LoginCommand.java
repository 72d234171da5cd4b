package oracle.sysman.si.pdu.pojo.impl.http.cmd.knuerrv2;

import oracle.sysman.si.pdu.pojo.impl.http.PduCommand;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.AbstractPduCommand;

public class KnuerrV2LoginCommand extends AbstractPduCommand {

    private static final long serialVersionUID = 2475523790106950308L;

    /**
     * Credentials are placed in the query as they are, with no URL encoding. toString masks the
     * password so that logging the command does not expose it.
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
        return String.format(QUERY, this.username, this.password);
    }

    @Override
    public Method getMethod() {
        return PduCommand.Method.POST;
    }
}
