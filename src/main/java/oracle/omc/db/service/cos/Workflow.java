/*
 * Jackson bean that pairs a plan Template with its Input; a null plan or input is omitted from the
 * JSON.
 */
package oracle.omc.db.service.cos;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
/**
* Class to hold workflow input details
*/
public class Workflow
{
    private Template plan;

    private Input input;

    public Template getPlan()
    {
        return plan;
    }

    public void setPlan(Template plan)
    {
        this.plan = plan;
    }

    public Input getInput()
    {
        return input;
    }

    public void setInput(Input input)
    {
        this.input = input;
    } 
}
