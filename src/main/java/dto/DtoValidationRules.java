package dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One rule checked by ValidationProcess; extra_params carries a rule's argument, such as a length
 * or a regular expression.
 */
public class DtoValidationRules {
    /**
     * Codes the tests cover: EMAIL, MAX_LENGTH, MIN_LENGTH, REQUIRED, REG_EX, ALPHABETS_ONLY,
     * NUMBER_ONLY.
     */
    @JsonProperty("rule_code")
    private String ruleCode;
    /**
     * Handed back unchanged as the result's error message when this rule fails.
     */
    @JsonProperty("error_message")
    private String errorMessage;
    @JsonProperty("extra_params")
    private String[] extraParams;

    public String getRuleCode() {
        return ruleCode;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String[] getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String[] extraParams) {
        this.extraParams = extraParams;
    }
}
