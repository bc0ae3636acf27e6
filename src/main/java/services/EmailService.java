/*
 * Builds and sends one multipart mail with Jakarta Mail's static Transport.send. The HTML body
 * always comes first, and a file part is added when asked.
 */
package services;

import dto.DtoEmailAddress;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

public class EmailService {

    /**
     * Sends an HTML mail from the address's from to each of its to; the server is read from the
     * JVM's mail.smtp.host and mail.smtp.port system properties.
     */
    public static void SendMail(String body, String subject, DtoEmailAddress address, String attachmentFilePath, boolean isAttached) {
        try {
            // Session.getInstance builds a new session for each call, so property changes made
            // between calls apply to the next mail.
            MimeMessage message = new MimeMessage(Session.getInstance(System.getProperties()));
            message.setFrom(new InternetAddress(address.getFrom()));
            for (String to : address.getTo()) {
                message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
            }
            message.setSubject(subject);
            MimeMultipart content = new MimeMultipart();
            MimeBodyPart bodyPart = new MimeBodyPart();
            bodyPart.setContent(body, "text/html; charset=utf-8");
            content.addBodyPart(bodyPart);
            // The attachment becomes body part index 1, which the run test reads for its file
            // name; attachmentFilePath is read only when isAttached is true.
            if (isAttached) {
                MimeBodyPart attachment = new MimeBodyPart();
                attachment.attachFile(new File(attachmentFilePath));
                content.addBodyPart(attachment);
            }
            message.setContent(content);
            Transport.send(message);
        } catch (MessagingException | IOException ex) {
            // Failures in address parsing, attachment reading or sending are logged at SEVERE and
            // swallowed, so the caller carries on without an exception.
            Logger.getLogger(EmailService.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
