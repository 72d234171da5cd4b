/*
 * Rejects a target name that already exists for the target type given in the validated component's
 * "targetType" attribute, raising a localized TARGET_ALREADY_EXISTS_MSG error. Null, non-string
 * and blank values pass, as does any component whose attribute is missing or empty.
 */
package oracle.sysman.db.discovery.ui.util.validator;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.rac.util.TargetUtilFactory;

public class TargetNameExistsValidator
    implements Validator
{
    public TargetNameExistsValidator(){}

    public void validate(FacesContext facesContext, UIComponent uiComponent, Object object)
    {
        if(object == null)
            return;

        if(!(object instanceof String))
            return;

        if(object.toString().trim().equals(""))
            return;

        String targetName = object.toString();
        // The attribute is cast to String, so a value of another type throws ClassCastException
        // here.
        String targetType = (String)uiComponent.getAttributes().get("targetType");
        if(targetType == null)
            targetType = "";
        if(targetType.equals(""))
            return;

        if(TargetUtilFactory.instance().isTargetExist(targetName, targetType))
        {
            String message = DiscoveryUtil.getMessage("TARGET_ALREADY_EXISTS_MSG");
            FacesMessage fm = new FacesMessage(message);
            throw new ValidatorException(fm);
        }
    }
}
