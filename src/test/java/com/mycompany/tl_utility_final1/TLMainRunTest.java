/*
 * Runs TLMain end to end on one sample file and checks what the run leaves behind: the issue file,
 * the dated interface files and their list, rows in both databases, the moved input, the saved
 * contact counter and the single mail. A second run with -v OFF must print nothing.
 */
package com.mycompany.tl_utility_final1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import dto.DtoConfigFile;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import process.CustomJsonParser;

/**
 * Runs the sample of stubs/run, which the build copies into surefire's working directory, on the
 * SQL Server stand-in, with GreenMail taking the mail.
 */
class TLMainRunTest {

    /**
     * GreenMail runs an SMTP server on its test setup; getReceivedMessages later returns what the
     * run sent.
     */
    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

    private static final String SAMPLE = "collection_05MAR2024_120000.csv";

    /**
     * Returns the first column of the first row as text; the query must yield a row, because the
     * result of next is not checked.
     */
    private static String query(String url, String sql) throws Exception {
        try (Connection conn = DriverManager.getConnection(url); ResultSet rs = conn.createStatement().executeQuery(sql)) {
            rs.next();
            return rs.getString(1);
        }
    }

    private static List<String> lines(String path) throws Exception {
        return Files.readAllLines(Path.of(path));
    }

    @Test
    void aCollectionFileRunsThroughEveryStep() throws Exception {
        // Clearing these folders first keeps leftovers from earlier runs out of the file counts
        // checked below.
        FileUtils.deleteDirectory(new File("db"));
        for (String dir : List.of("input", "output", "interface")) {
            FileUtils.cleanDirectory(new File(dir));
        }
        Files.copy(Path.of(SAMPLE), Path.of("input", SAMPLE));
        // EmailService builds its session from system properties, so setting these routes the
        // run's mail to GreenMail.
        System.setProperty("mail.smtp.host", greenMail.getSmtp().getBindTo());
        System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));

        TLMain.main(new String[]{"-m", "config.json"});

        // One issue file is expected, with a header and the two rejected accounts; each error is
        // written as a code, a message and a trailing ' | '.
        File[] issues = new File("output").listFiles((d, name) -> name.startsWith("issue_records_"));
        assertEquals(1, issues.length);
        List<String> issueLines = lines(issues[0].getPath());
        assertEquals(3, issueLines.size());
        assertTrue(issueLines.get(0).startsWith("ACCOUNT_NO|") && issueLines.get(0).endsWith(",Data Issues"));
        assertTrue(issueLines.get(1).startsWith("ACC1003|") && issueLines.get(1).endsWith(",[ERROR:0001]-Email address is not valid | "));
        assertEquals("ACC1005|5005,[ERROR:0001]-Email address is not valid | [ERROR:0007]-Name must be two or three capitalised words | ", issueLines.get(2));

        // Interface file names carry today's date as ddMMyyyy, and each file's first line starts
        // with it as dd-MM-yyyy, followed by counts.
        String stamp = new SimpleDateFormat("ddMMyyyy").format(new Date());
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // Only the three accounts that passed validation reach this file; missing values stay as
        // empty slots between pipes, as in ACC1002's last column.
        assertEquals(List.of(today + "|3|0", "ACC1001|5001|201|05-03-2024|1500.50", "ACC1002|5002|202|12-01-2023|", "ACC1004|5004|203||250"),
                lines("interface/CAC_ACCOUNTS_" + stamp + ".txt"));
        assertEquals(today + "|21", lines("interface/CONTACTS_" + stamp + ".txt").get(0));
        assertEquals(List.of(today + "|3", "201|5001|N|Account Holder|", "202|5002|N|Account Holder|", "203|5004|N|Account Holder|"),
                lines("interface/RELATIONS_" + stamp + ".txt"));
        List<String> list = lines("interface/INTERFACE_LIST.csv");
        assertEquals(8, list.size());
        assertTrue(list.contains("CAC,Accounts,CAC_ACCOUNTS_" + stamp + ".txt") && list.contains("AH,Account holders,ACCOUNT_HOLDERS_" + stamp + ".txt"));

        // Both connection strings come from the config.json the run used, so the queries hit the
        // databases it wrote to.
        DtoConfigFile config = new CustomJsonParser().ParseJson(Files.readString(Path.of("config.json")));
        String portal = config.getConfig().getConnectionUrl();
        String target = config.getCopyConfig().getTargetConnectionString();
        // Ordering by the generated ACCOUNTS1 keys gives the accounts in file order, which shows
        // the keys rose as rows were read.
        assertEquals("ACC1001,ACC1002,ACC1004", query(portal, "SELECT STRING_AGG(ACCOUNT_NO, ',') WITHIN GROUP (ORDER BY ACCOUNTS1) FROM ACCOUNTS"));
        assertEquals("3", query(portal, "SELECT COUNT(*) FROM CUSTOMERS WHERE CONTACTID = CUSTOMERS1"));
        assertEquals("Mary", query(portal, "SELECT GIVENNAME FROM CONTACTDETAILS WHERE CONTACTREF = 'CON2'"));
        assertEquals("3", query(portal, "SELECT COUNT(*) FROM AccountContacts"));
        assertEquals("9 Park Avenue", query(portal, "SELECT ADDRESS1 FROM CONTACTADDRESSES WHERE CONTACTID = 3 AND EXTERNALREF = 'CURRRES'"));
        // The same 42 rows appear in the interface table, its log and both copy tables on the
        // target.
        assertEquals("42", query(portal, "SELECT COUNT(*) FROM INTERFACE_TABLE WHERE INTERFACEFILEID = 1 AND CPY_STATUS = 1"));
        assertEquals("42", query(portal, "SELECT COUNT(*) FROM INTERFACE_LOG"));
        // One audit row: five records in the file, two rejected, three valid.
        assertEquals("1 5 2 3", query(portal, "SELECT COUNT(*) || ' ' || MAX(rec_total) || ' ' || MAX(rec_rej) || ' ' || MAX(rec_vld) FROM dbo.audit_log"));
        assertEquals("1", query(portal, "SELECT COUNT(*) FROM run_log"));
        assertEquals("42", query(target, "SELECT COUNT(*) FROM INTERFACE_COPY"));
        assertEquals("42", query(target, "SELECT COUNT(*) FROM LOG_INTERFACE_COPY"));

        // The consumed input is moved to the output folder with a .processed suffix.
        assertTrue(new File("output", SAMPLE + ".processed").exists());
        assertFalse(new File("input", SAMPLE).exists());
        Properties props = new Properties();
        try (FileReader reader = new FileReader("application.properties")) {
            props.load(reader);
        }
        // application.properties holds the last contact reference id after the run, 204 here.
        assertEquals("204", props.getProperty("last_contact_ref_id"));

        MimeMessage[] mails = greenMail.getReceivedMessages();
        assertEquals(1, mails.length);
        assertEquals("operations@example.com", mails[0].getAllRecipients()[0].toString());
        // The issue file goes out as the mail's second body part, after the HTML body.
        assertEquals(issues[0].getName(), ((MimeMultipart) mails[0].getContent()).getBodyPart(1).getFileName());

        // A second run on the same sample must print nothing yet still take the file out of input;
        // finally restores standard output even if main throws.
        Files.copy(Path.of(SAMPLE), Path.of("input", SAMPLE));
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            TLMain.main(new String[]{"-m", "config.json", "-v", "OFF"});
        } finally {
            System.setOut(stdout);
        }
        assertEquals("", printed.toString());
        assertFalse(new File("input", SAMPLE).exists());
    }
}
