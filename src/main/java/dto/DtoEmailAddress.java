/*
 * EmailService.SendMail sets the sender from this from value and adds one TO recipient for each
 * element of to, in array order.
 */
package dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Sender and recipients of the run's notification mails.
 */
public class DtoEmailAddress {
    @JsonProperty("from")
    private String from;
    @JsonProperty("to")
    private String[] to;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String[] getTo() {
        return to;
    }

    public void setTo(String[] to) {
        this.to = to;
    }
}
