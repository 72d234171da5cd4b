package oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.host;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.base.BaseExecution;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * One execution of a host command: its arguments and the text written to its standard input.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Execution extends BaseExecution {
    private List<String> args;

    private String stdin;

    public List<String> getArgs() {
        return args;
    }

    public void setArgs(List<String> args) {
        this.args = args;
    }

    public String getStdin() {
        return stdin;
    }

    public void setStdin(String stdin) {
        this.stdin = stdin;
    }
}
