/*
 * Returned by ValidationProcess.validateField. Its test expects a four-digit code, such as 0002
 * for MAX_LENGTH, and the failing rule's own error_message.
 */
package dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Outcome of validating one field: the last failing rule's code and message.
 */
public class DtoValidationResult {
    @JsonProperty("is_valid")
    private boolean isValid;
    /**
     * Kept as a string so that codes such as 0001 keep their leading zeros.
     */
    @JsonProperty("error_code")
    private String errorCode;
    @JsonProperty("error_message")
    private String errorMessage;

    public boolean isIsValid() {
        return isValid;
    }

    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
