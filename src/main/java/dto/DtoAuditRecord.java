/*
 * Holds the details of one file-upload run (input file, start and end times, record counts, output
 * paths, script and format names) and turns them into a notification email and two database rows.
 * SendMail lays the fields out as an HTML table and hands the body to EmailService.
 * SaveAuditRecord and SaveRunLog each build one INSERT statement by string concatenation, quoting
 * text values through escapeSql, and run it through DatabaseService on a connection the caller
 * supplies. Callers must set startTime before any of the three calls, and endTime before SendMail
 * or SaveAuditRecord, because both are used without null checks.
 */
package dto;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;

import services.DatabaseService;
import services.EmailService;

public class DtoAuditRecord{
    private String inputFileName;
    private String inputFilePath;
    private String configFileName;
    private Date startTime;
    private Date endTime;
    private String archivedFilePath;
    /**
     * The three counts are kept as text and spliced into the audit INSERT without quotes, so each
     * must hold a numeric literal such as 120 for that statement to parse.
     */
    private String totalRecords;
    private String rejectedRecords;
    private String validRecords;
    private String rejectedFilePath;
    private String formatFileName;
    private String scriptFileName;

    public String getScriptFileName() {
        return scriptFileName;
    }

    public void setScriptFileName(String scriptFileName) {
        this.scriptFileName = scriptFileName;
    }

    public String getFormatFileName() {
        return formatFileName;
    }

    public void setFormatFileName(String formatFileName) {
        this.formatFileName = formatFileName;
    }
    


    /**
     * Any text field left null shows up as the word null in the table, because Java string
     * concatenation renders null that way. A null startTime or endTime throws NullPointerException
     * at its toString call.
     */
    public void SendMail(DtoEmailAddress _address,String attachmentFilePath,boolean isAttached){
        String mailBody="<b>File has been uploaded successfully, below are the details</b>-<br/><br/>";
        String record="<tr><td>Input file</td><td>:"+inputFileName+"</td></tr>"+
                        "<tr><td>Start Time</td><td>:"+ startTime.toString() +"</td></tr>"+
                        "<tr><td>End Time</td><td>:"+ endTime.toString() +"</td></tr>"+
                        "<tr><td>Total Records</td><td>:"+ totalRecords +"</td></tr>"+
                        "<tr><td>Valid Records</td><td>:"+ validRecords +"</td></tr>"+
                        "<tr><td>Rejected Records</td><td>:"+ rejectedRecords +"</td></tr>"+
                        "<tr><td>Issues File Path</td><td>:"+ rejectedFilePath +"</td></tr>"+
                        "<tr><td>Archived File Path</td><td>:"+ archivedFilePath +"</td></tr>";

        mailBody+="<table style='text-align:left'>"+record+"</table>";
        mailBody+="<br><br><p>*****NOTE: SYSTEM GENERATED EMAIL, PLEASE DO NOT REPLY*****</p>";
        mailBody+="<br><br>Thanks,<br>Northwind Lending";

        // The subject line is fixed. The attachment path and flag are passed through unchanged, so
        // whether a file is attached is decided by the caller and EmailService.
        EmailService.SendMail(mailBody,"Tallyman CC Upload Rejection list",_address,attachmentFilePath,isAttached);
    }

    public void SaveAuditRecord(Connection conn){
        // SimpleDateFormat uses the JVM default time zone, so the stored timestamps are local
        // wall-clock times, not UTC.
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

        String fromTS=simpleDateFormat.format(startTime);
        String endTS=simpleDateFormat.format(endTime);
        // Text values go inside single quotes after escapeSql doubles any embedded quote. A null
        // path or name becomes the quoted text null rather than SQL NULL, because escapeSql
        // returns null and concatenation prints it.
        DatabaseService.executeSQL("INSERT INTO dbo.audit_log (file_name, path, start_ts, end_ts, rec_total, rec_rej, rec_vld, rej_filepath, archived_path)" +
                                    " VALUES " +
                                    "       ('"+escapeSql(inputFileName)+"', '"+escapeSql(inputFilePath)+"', CONVERT(DATETIME, '"+fromTS+"', 102), CONVERT(DATETIME, '"+endTS+"', 102), "+totalRecords+", "+rejectedRecords+", "+validRecords+", '"+escapeSql(rejectedFilePath)+"', '"+escapeSql(archivedFilePath)+"')",conn);
    }

    /**
     * Only startTime is read here, so endTime may still be unset. The run name and status are
     * always the literals rname and SUCCESS, whatever the run's outcome.
     */
    public void SaveRunLog(Connection conn){
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

        String fromTS=simpleDateFormat.format(startTime);
        DatabaseService.executeSQL("INSERT INTO run_log (run_name, submitted_on, script_file_path, format_file_name, run_status)" +
                " VALUES" +
                "       ('rname', CONVERT(DATETIME, '"+fromTS+"', 102), '"+escapeSql(scriptFileName)+"', '"+escapeSql(formatFileName)+"', 'SUCCESS')",conn);
    }

    /**
     * Doubles every single quote so the value can sit inside a quoted SQL literal; for example
     * it's becomes it''s. Null is returned as null.
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public String getInputFileName() {
        return inputFileName;
    }

    public String getArchivedFilePath() {
        return archivedFilePath;
    }

    public void setArchivedFilePath(String archivedFilePath) {
        this.archivedFilePath = archivedFilePath;
    }

    public void setInputFileName(String inputFileName) {
        this.inputFileName = inputFileName;
    }

    public String getConfigFileName() {
        return configFileName;
    }

    public void setConfigFileName(String configFileName) {
        this.configFileName = configFileName;
    }

    public String getInputFilePath() {
        return inputFilePath;
    }

    public void setInputFilePath(String inputFilePath) {
        this.inputFilePath = inputFilePath;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public String getRejectedRecords() {
        return rejectedRecords;
    }

    public void setRejectedRecords(String rejectedRecords) {
        this.rejectedRecords = rejectedRecords;
    }

    public String getValidRecords() {
        return validRecords;
    }

    public void setValidRecords(String validRecords) {
        this.validRecords = validRecords;
    }

    public String getRejectedFilePath() {
        return rejectedFilePath;
    }

    public void setRejectedFilePath(String rejectedFilePath) {
        this.rejectedFilePath = rejectedFilePath;
    }
}
