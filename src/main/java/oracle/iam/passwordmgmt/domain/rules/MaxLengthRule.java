/*
 * Carries a maximum length that constrain passes to PasswordSpace.setMaxLength; getMaxLength
 * returns the same Integer.
 */
package oracle.iam.passwordmgmt.domain.rules;

import oracle.iam.passwordmgmt.domain.generator.PasswordSpace;
import oracle.iam.passwordmgmt.exception.InvalidPasswordException;

public class MaxLengthRule extends PasswordRule{
    private Integer maxLength;

    public MaxLengthRule(Integer maxLength){
        this.maxLength  =   maxLength;
    }

    @Override
    public void constrain(PasswordSpace passwordSpace) {
        passwordSpace.setMaxLength(this.maxLength);
    }

    @Override
    public void validate(char[] password) throws InvalidPasswordException {

    }

    public Integer getMaxLength(){
        return this.maxLength;
    }
}
