/*
 * Checks one value against every rule in the array and returns a single result. The result starts
 * as valid. Each failing rule sets it invalid with its own code and message, so when several rules
 * fail, the last one in array order is the one reported. Rule codes with no case are ignored, and
 * an empty array gives a valid result.
 */
package process;

import dto.DtoValidationResult;
import dto.DtoValidationRules;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationProcess {

    public DtoValidationResult validateField(DtoValidationRules[] rules, String fieldValue) {

        DtoValidationResult result = new DtoValidationResult();
        result.setIsValid(true);

        for (DtoValidationRules _rule : rules) {
            switch (_rule.getRuleCode()) {
                case "EMAIL": {
                    // The value needs at least one character on each side of an @: "a@b" passes
                    // and "@b" fails. Because .+ is greedy, "a@b@c" also passes.
                    String regex = "^(.+)@(.+)$";
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(fieldValue);
                    if (!matcher.matches()) {
                        result.setIsValid(false);
                        result.setErrorCode("0001");
                        result.setErrorMessage(_rule.getErrorMessage());
                    }
                    break;
                }
                case "MAX_LENGTH": {
                    // The first extra parameter must be an integer string, or parseInt throws
                    // NumberFormatException. The length is measured without trimming.
                    if (fieldValue.length() > Integer.parseInt(_rule.getExtraParams()[0])) {
                        result.setIsValid(false);
                        result.setErrorCode("0002");
                        result.setErrorMessage(_rule.getErrorMessage());
                    }
                    break;
                }                    
                case "MIN_LENGTH": {
                    if (fieldValue.length() < Integer.parseInt(_rule.getExtraParams()[0])) {
                        result.setIsValid(false);
                        result.setErrorCode("0003");
                        result.setErrorMessage(_rule.getErrorMessage());
                    }
                    break;
                }                    
                case "REQUIRED": {
                    // Blank text or the exact text NULL, after trimming, counts as missing. The
                    // check is case-sensitive, so "null" passes.
                    if (fieldValue.trim().length() == 0 || fieldValue.trim().equals("NULL")) {
                        result.setIsValid(false);
                        result.setErrorCode("0004");
                        result.setErrorMessage(_rule.getErrorMessage());
                    }
                    break;
                }
                case "REG_EX": {
                    // The rule supplies the pattern, which must match the whole trimmed value
                    // because matches() anchors both ends.
                    String regx = _rule.getExtraParams()[0];
                    Pattern pattern = Pattern.compile(regx);
                    Matcher matcher = pattern.matcher(fieldValue.trim());
                    if (!matcher.matches()) {
                        result.setIsValid(false);
                        result.setErrorCode("0006");
                        result.setErrorMessage(_rule.getErrorMessage());
                    }
                    break;
                }
                
                case "ALPHABETS_ONLY":
                    // Requires two or three capitalised words, each one upper-case letter followed
                    // by lower-case letters, with an optional single whitespace after each. "John
                    // Smith" and "Mary Ann Lee" pass, "john smith" and a single word fail, and
                    // "JohnSmith" passes because the space is optional.
                    String regexName = "\\p{Upper}(\\p{Lower}+\\s?)";
                    String patternName = "(" + regexName + "){2,3}";
                    
                    if(!fieldValue.trim().matches(patternName)){
                        result.setIsValid(false);
                        result.setErrorCode("0007");
                        result.setErrorMessage(_rule.getErrorMessage());
                    }
                    break;
                    
                case "NUMBER_ONLY":
                    // Blank and NULL are accepted here so that an optional numeric field is not
                    // flagged. parseDouble also accepts forms such as "-2.5", "1e3", "NaN" and
                    // "Infinity".
                    if(!fieldValue.trim().equals("NULL") && !fieldValue.trim().equals(""))
                    {
                        try
                        {
                            Double.parseDouble(fieldValue.trim());
                        } catch (NumberFormatException e)
                        {
                            result.setIsValid(false);
                            result.setErrorCode("0008");
                            result.setErrorMessage(_rule.getErrorMessage());
                        }
                    }                    
                    break;
                    
            }
        }
        return result;
    }

}
