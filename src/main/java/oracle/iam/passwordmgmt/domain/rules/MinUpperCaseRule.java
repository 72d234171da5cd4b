/*
 * Requires a minimum number of uppercase characters, counted by Utils.countUpperCaseChars in both
 * seed and validate. seed appends random UPPERCASE characters for the shortfall only, crediting
 * qualifying characters already in the buffer.
 */
package oracle.iam.passwordmgmt.domain.rules;

import java.util.List;

import oracle.iam.passwordmgmt.domain.generator.PasswordCharSet;
import oracle.iam.passwordmgmt.domain.generator.PasswordSpace;
import oracle.iam.passwordmgmt.exception.InvalidPasswordException;
import oracle.iam.passwordmgmt.utils.Utils;

public class MinUpperCaseRule extends PasswordRule {
    private Integer minUpperCaseChars;

    public MinUpperCaseRule(Integer minUpperCaseChars){
        this.minUpperCaseChars  =   minUpperCaseChars;
    }

    @Override
    public void  seed(PasswordSpace passwordSpace){
        List<Character> passwordBuffer = passwordSpace.getPasswordBuffer();
        int numUpperCaseChars = Utils.countUpperCaseChars(passwordBuffer);
        // Example: minimum 2 with 1 uppercase already counted adds 1; at or above the minimum
        // nothing is added.
        if(numUpperCaseChars < this.minUpperCaseChars){
            passwordSpace.addRandomCharsToPasswordBuffer(PasswordCharSet.CharacterCategory.UPPERCASE, this.minUpperCaseChars - numUpperCaseChars);
        }
    }

    @Override
    public void validate(char[] password) throws InvalidPasswordException {
        // Unboxes minUpperCaseChars, so a null minimum throws NullPointerException; a count equal
        // to the minimum passes.
        if(Utils.countUpperCaseChars(password) < minUpperCaseChars)
        throw new InvalidPasswordException("Password should contain minimum "+ this.minUpperCaseChars +" uppercase characters");
    }

    public Integer getMinUpperCase(){
        return this.minUpperCaseChars;
    }

}
