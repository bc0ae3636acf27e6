/*
 * Processes one pipe-delimited "collection_*.csv" file from a configured input directory and
 * checks each field against rules from a JSON config. Accepted rows produce staging SQL, interface
 * SQL and lines for a set of dated interface files; rejected rows go to an error CSV with their
 * messages. Two counters carry across rows inside main: a contact reference loaded from
 * application.properties and saved back at the end, and database auto keys. Both advance only on
 * accepted rows. After the row loop the program writes an interface list, closes the writers,
 * prepends a date-and-count header to each dated file, archives the input, stores audit data,
 * emails and optionally copies tables between two databases.
 */
package com.mycompany.tl_utility_final1;

import dto.DtoAuditRecord;
import dto.DtoAutoKeys;
import dto.DtoConfigFile;
import dto.DtoEmailAddress;
import dto.DtoInputFields;
import dto.DtoInterfaceRecords;
import dto.DtoMappings;
import dto.DtoStagingTable;
import dto.DtoTableMappings;
import dto.DtoValidationResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.commons.io.output.NullOutputStream;

import process.CustomJsonParser;
import process.ValidationProcess;

import services.DatabaseService;
import services.EmailService;
import services.FileService;

/**
 * Holds the single batch entry point plus static helpers for output names, Blowfish string
 * encryption, header prepending and property persistence; it declares no fields.
 */
public class TLMain {

    /**
     * Needs -m/--config with the JSON config path; returns quietly on bad arguments, a missing or
     * unparsable config, or no input file, and otherwise lets SQL and I/O exceptions escape.
     */
    public static void main(String[] args) throws IOException, SQLException, Exception {
        // Fallback used when the property is absent; the value is parsed as a long later, so a
        // non-numeric property fails there with NumberFormatException.
        String ctRef = "201";
        // The properties file is opened relative to the working directory before the try, so a
        // missing file ends main with FileNotFoundException.
        InputStream in = new FileInputStream("application.properties");
        Properties prop = null;
        try {
            // load a properties file
            prop = new Properties();
            prop.load(in);
            ctRef = prop.getProperty("last_contact_ref_id", ctRef);
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Closed in finally so the stream is released even when load fails; prop is already
            // non-null then and is still written back at the end.
            in.close();
        }

        String tmpSqlString = "";
        long lineCounter = 0;
        long successCount = 0;
        long rejectedCount = 0;
        boolean isVerbose = true;
        String fileName = "";
        // Both names are fixed once per run and carry the date plus a random suffix, so the later
        // audit record names the same files that were written.
        String errorFileName = GetErrorFileName();
        String interfaceFileId = "";
        final String scriptFileName = GetScriptFileName();
        boolean rowValidationFlag = true;
        // Starting with a comma turns the error text into one extra CSV column after the raw row,
        // e.g. "a|b" with one failure becomes "a|b,[ERROR:code]-message | ".
        String validationMessage = ",";
        // This ddMMyyyy stamp is inserted before ".txt" in every interface path, so "x.txt" is
        // written as "x_ddMMyyyy.txt" everywhere below.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy");
        String dateStamp = simpleDateFormat.format(new Date());

        long start = System.currentTimeMillis();
        boolean isFileAttached = false;
        DtoAuditRecord _auditRecord = new DtoAuditRecord();
        _auditRecord.setStartTime(new Date());
        CustomJsonParser _jsonParser = new CustomJsonParser();
        DtoConfigFile _dtoConfigFile = null;

        //Command line options
        Options options = new Options();
        // The required option makes DefaultParser throw ParseException when -m is absent, which
        // prints usage and returns.
        Option output = new Option("m", "config", true, "configuration file path");
        output.setRequired(true);
        options.addOption(output);
        Option verboseOption = new Option("v", "verbose", true, "Verbose");
        verboseOption.setRequired(false);
        options.addOption(verboseOption);

        CommandLineParser parser = new DefaultParser();
        HelpFormatter formatter = new HelpFormatter();
        CommandLine cmd = null;
        try {
            cmd = parser.parse(options, args);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            formatter.printHelp("TLMain", options);
            return;
        }
        String configFile = cmd.getOptionValue("config");
        String verboseVal = cmd.getOptionValue("verbose");
        // Only the value OFF, in any case, disables verbose output; an absent or any other value
        // leaves it on.
        if ("OFF".equalsIgnoreCase(verboseVal)) {
            isVerbose = false;
        }

        if (!isVerbose) {
            System.err.println("In progress, please wait");
            // From here every System.out message, including later error notices, is discarded, so
            // the single stderr line is the only progress the user sees.
            System.setOut(new PrintStream(new NullOutputStream()));
        }

        //Read config file
        File fConfig = new File(configFile);
        if (!fConfig.exists()) {//check for file exists or not.
            System.out.println("Config file does not exists, breaking the operation");
            return;
        }
        Path path = FileSystems.getDefault().getPath(configFile);
        try {
            // The whole config is read as UTF-8 text and parsed at once; any failure aborts before
            // the database is touched.
            _dtoConfigFile = _jsonParser.ParseJson(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
        } catch (Exception ex) {
            System.out.println("Error occurred while parsing config file.");
            return;
        }

        //Read inputfile
        File dir = new File(_dtoConfigFile.getConfig().getInputDirectory());
        // Only the first match is processed, and File.listFiles gives no ordering guarantee, so
        // with several matches the choice is not defined; the chosen file is deleted after
        // archiving, leaving the rest for later runs.
        FileFilter fileFilter = new WildcardFileFilter("collection_*.csv");
        File[] files = dir.listFiles(fileFilter);
        // listFiles returns null when the directory is missing or unreadable, which is handled the
        // same as an empty match.
        if (files == null || files.length <= 0) {
            System.out.println("No Files are present");
            return;
        }
        String inputFilePath = files[0].getAbsolutePath();
        File f = files[0];
        fileName = f.getName();

        _auditRecord.setInputFilePath(inputFilePath);

        //Establish DB connection
        System.out.println("[ 1 ]  Connecting to database...[ACME_PORTAL]");
        Connection conn = null;
        try {
            // The config supplies one JDBC URL; failures are rethrown, so the null check below
            // only matters if a driver returns null.
            conn = DriverManager.getConnection(_dtoConfigFile.getConfig().getConnectionUrl());
            System.out.println("[ 2 ]  Successfully connected to database...");
        } catch (SQLException ex) {
            throw ex;
        }
        if (conn == null) {
            System.out.println("Database connection failed, breaking the process.");
            return;
        }
        // One interface file id is fetched per run and passed with every row's SQL.
        interfaceFileId = DatabaseService.CheckNextInterfaceFileId(conn);
        DtoAutoKeys _autoKeys = DatabaseService.GET_AUTO_GEN_KEYS(conn);
        // Keys are advanced once before the first row and again after each accepted row, so every
        // accepted row sees its own key set while rejected rows leave the keys untouched.
        _autoKeys.incrementAutoKey();
        System.out.println("[ 4 ]  Validation and staging operation in progress...[" + fileName + "]");
        // The interface table is truncated before any rows are read, only when interface updates
        // are enabled.
        if (_dtoConfigFile.getConfig().isUpdateInterface()) {
            //Send truncate command
            DatabaseService.SendTruncateCommand(conn, _dtoConfigFile.getConfig().getInterfaceTableName());
        }
        List<DtoStagingTable> _stagingTables = new ArrayList<>();

        //Copying staging table
        for (String str : _dtoConfigFile.getStagingTables()) {
            _stagingTables.add(new DtoStagingTable(str));
        }
        BufferedReader csvReader = null;
        try {
            csvReader = new BufferedReader(new FileReader(inputFilePath));
        } catch (FileNotFoundException e) {

        }
        ValidationProcess _validationProcess = new ValidationProcess();
        DtoValidationResult _vResult = null;
        DtoInputFields _tmpInputField = null;
        FileWriter writer = null;
        try {
            // The error CSV goes to the output directory under the generated name and is rethrown
            // on failure before any interface file is touched.
            writer = new FileWriter(_dtoConfigFile.getConfig().getOutputDirectory() + File.separator + errorFileName);
        } catch (IOException ex) {
            throw ex;
        }
        BufferedWriter buffer = new BufferedWriter(writer);
        FileWriter scriptFileWriter = null;
        try {
            scriptFileWriter = new FileWriter(_dtoConfigFile.getConfig().getOutputDirectory() + File.separator + scriptFileName);
        } catch (IOException e) {
        }

        //Delete all files from directory
        FileService.deleteAllFilesFromDirectory(_dtoConfigFile.getInterfaceRecords().get(0).getFilePath().replace(FileService.getFileNameFromPath(_dtoConfigFile.getInterfaceRecords().get(0).getFilePath()), ""));

        //Delete all files from the third interface's directory
        FileService.deleteAllFilesFromDirectory(_dtoConfigFile.getInterfaceRecords().get(2).getFilePath().replace(FileService.getFileNameFromPath(_dtoConfigFile.getInterfaceRecords().get(2).getFilePath()), ""));
        BufferedWriter scriptBuffer = new BufferedWriter(scriptFileWriter);

        //Open and delete all interface files
        FileWriter itr1 = null;
        FileWriter itr2 = null;
        FileWriter itr3 = null;
        FileWriter itr4 = null;
        FileWriter itr5 = null;
        FileWriter itr6 = null;
        FileWriter itr7 = null;
        FileWriter itr8 = null;
        try {

            // Pre-existing dated files are deleted because the writers below open in append mode;
            // records up to index 13 are addressed, so the config needs at least 14 interface
            // records or an IndexOutOfBoundsException follows.
            FileService.deleteFile(_dtoConfigFile.getInterfaceRecords().get(0).getFilePath().replace(".txt", "_" + dateStamp + ".txt"));
            FileService.deleteFile(_dtoConfigFile.getInterfaceRecords().get(1).getFilePath().replace(".txt", "_" + dateStamp + ".txt"));
            FileService.deleteFile(_dtoConfigFile.getInterfaceRecords().get(2).getFilePath().replace(".txt", "_" + dateStamp + ".txt"));
            FileService.deleteFile(_dtoConfigFile.getInterfaceRecords().get(9).getFilePath().replace(".txt", "_" + dateStamp + ".txt"));
            FileService.deleteFile(_dtoConfigFile.getInterfaceRecords().get(13).getFilePath().replace(".txt", "_" + dateStamp + ".txt"));
            FileService.deleteFile(_dtoConfigFile.getConfig().getRelationFilePath().replace(".txt", "_" + dateStamp + ".txt"));
            FileService.deleteFile(_dtoConfigFile.getConfig().getContactDetailsFilePath().replace(".txt", "_" + dateStamp + ".txt"));
            // The interface list path is deleted as given, without the date suffix.
            FileService.deleteFile(_dtoConfigFile.getConfig().getInterfacefilePath());
        } catch (Exception ex) {
            throw ex;
        }

        try {
            // Append mode on an emptied path yields a fresh file per run.
            itr1 = new FileWriter(_dtoConfigFile.getInterfaceRecords().get(0).getFilePath().replace(".txt", "_" + dateStamp + ".txt"), true);
            itr2 = new FileWriter(_dtoConfigFile.getInterfaceRecords().get(1).getFilePath().replace(".txt", "_" + dateStamp + ".txt"), true);
            itr3 = new FileWriter(_dtoConfigFile.getInterfaceRecords().get(2).getFilePath().replace(".txt", "_" + dateStamp + ".txt"), true);
            itr4 = new FileWriter(_dtoConfigFile.getInterfaceRecords().get(9).getFilePath().replace(".txt", "_" + dateStamp + ".txt"), true);
            itr5 = new FileWriter(_dtoConfigFile.getInterfaceRecords().get(13).getFilePath().replace(".txt", "_" + dateStamp + ".txt"), true);
            itr6 = new FileWriter(_dtoConfigFile.getConfig().getRelationFilePath().replace(".txt", "_" + dateStamp + ".txt"), true);
            itr7 = new FileWriter(_dtoConfigFile.getConfig().getContactDetailsFilePath().replace(".txt", "_" + dateStamp + ".txt"), true);
            // The list writer overwrites rather than appends and is used directly, without a
            // BufferedWriter.
            itr8 = new FileWriter(_dtoConfigFile.getConfig().getInterfacefilePath());
        } catch (Exception ex) {
            System.out.println("Error while creating file");
            return;
        }
        BufferedWriter br1 = new BufferedWriter(itr1);
        BufferedWriter br2 = new BufferedWriter(itr2);
        BufferedWriter br3 = new BufferedWriter(itr3);
        BufferedWriter br4 = new BufferedWriter(itr4);
        BufferedWriter br5 = new BufferedWriter(itr5);
        BufferedWriter br6 = new BufferedWriter(itr6);
        BufferedWriter br7 = new BufferedWriter(itr7);

        long contactRef = Long.parseLong(ctRef);
        // Each accepted row takes the current value and then adds one. Example: saved 201 gives
        // 202 here; two accepted rows use 202 and 203, the counter ends at 204 and 204 is saved,
        // so the next run starts at 205.
        contactRef = contactRef + 1;

        // Collects the SQL of every interface record for one row so it can run as a single batch;
        // cleared per row.
        List<String> interfaceSql = new ArrayList<>();
        String row;
        try {
            while ((row = csvReader.readLine()) != null) {

                // Blank lines are skipped before counting, so they affect neither the header check
                // nor the totals.
                if (row.equals("")) {
                    continue;
                }

                // The first non-blank line is treated as the header when configured and copied to
                // the error CSV with an extra "Data Issues" column matching the error text
                // appended to rejected rows.
                if ((lineCounter == 0) && (_dtoConfigFile.getConfig().isSkipHeaderRow())) {
                    buffer.write(row + ",Data Issues");
                    buffer.newLine();
                    lineCounter += 1;
                    continue;
                }
                interfaceSql.clear();
                rowValidationFlag = true;
                lineCounter += 1;
                validationMessage = ",";
                // Splits on a literal pipe with limit -1 so trailing empty fields survive, e.g.
                // "a||" gives three values "a", "", "".
                String[] data = row.split("\\|", -1);
                for (int it = 0; it < _stagingTables.size(); it++) {
                    // Clears all staging tables so no field from the previous row leaks into this
                    // row's SQL.
                    _stagingTables.get(it).getFields().clear();
                }
                _vResult = null;

                //Main validation
                for (int itr = 0; itr < _dtoConfigFile.getInputFields().length; itr++) {
                    // Input fields are positional: config field i reads column i of the row.
                    _tmpInputField = _dtoConfigFile.getInputFields()[itr];
                    // A row short of this field validates and stages it as empty
                    String fieldValue = itr < data.length ? data[itr] : "";
                    try {
                        if (_dtoConfigFile.getInputFields()[itr].getRules() != null) {
                            // If validation throws, the stack trace is printed and the field is
                            // skipped: it is neither staged nor counted as a failure.
                            _vResult = _validationProcess.validateField(_dtoConfigFile.getInputFields()[itr].getRules(), fieldValue);
                        } else {
                            // A field with no rules always passes.
                            _vResult = new DtoValidationResult();
                            _vResult.setIsValid(true);
                        }
                        // The value is stored on the shared config field object, so staging tables
                        // hold references that each new row overwrites.
                        _tmpInputField.setFieldValue(fieldValue);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        continue;
                    }

                    if (_vResult.isIsValid()) {

                        //Populate staging table
                        for (int it = 0; it < _stagingTables.size(); it++) {
                            //Loop through field mappings
                            for (DtoMappings mapping : _tmpInputField.getMappings()) {
                                // A valid field is added to each staging table named in one of its
                                // mappings, and the table also receives the whole split row.
                                if (mapping.getMappedTableName().equals(_stagingTables.get(it).getTableName())) {
                                    _stagingTables.get(it).getFields().add(_tmpInputField);
                                    _stagingTables.get(it).setRowData(data);
                                }
                            }
                        }

                    } else {
                        // Every field is still checked after a failure so all problems of the row
                        // are reported together.
                        rowValidationFlag = false;
                        validationMessage = validationMessage + "[ERROR:" + _vResult.getErrorCode() + "]-" + _vResult.getErrorMessage() + " | ";
                    }
                }

                // A rejected row is only written to the error CSV; it produces no SQL, and the
                // contact reference and auto keys are not advanced.
                if (!rowValidationFlag) {
                    rejectedCount += 1;
                    buffer.write(row + validationMessage);
                    buffer.newLine();
                    continue;
                }

                //Unload staging table & update tables
                int interfaceItr = 0;
                BufferedWriter tmpBufferWriter = null;
                for (DtoInterfaceRecords _interfaceRec : _dtoConfigFile.getInterfaceRecords()) {
                    tmpBufferWriter = null;
                    switch (interfaceItr) {
                        case 0:
                            tmpBufferWriter = br1;
                            break;
                        case 1:
                            tmpBufferWriter = br2;
                            break;
                        case 2:
                            tmpBufferWriter = br3;
                            break;
                        case 3:
                            tmpBufferWriter = br3;
                            break;
                        case 4:
                            tmpBufferWriter = br3;
                            break;
                        case 5:
                            tmpBufferWriter = br3;
                            break;
                        case 6:
                            tmpBufferWriter = br3;
                            break;
                        case 7:
                            tmpBufferWriter = br3;
                            break;
                        case 8:
                            tmpBufferWriter = br3;
                            break;
                        case 9:
                            tmpBufferWriter = br4;
                            break;
                        case 10:
                            tmpBufferWriter = br4;
                            break;
                        case 11:
                            tmpBufferWriter = br4;
                            break;
                        case 12:
                            tmpBufferWriter = br4;
                            break;
                        case 13:
                            tmpBufferWriter = br5;
                            break;
                        default:
                            break;
                    }
                    interfaceItr++;
                    // Every record also receives the relation (br6) and contact details (br7)
                    // writers, plus the shared file id, current contact reference and auto keys.
                    interfaceSql.addAll(_interfaceRec.getSQLQueries(data, _dtoConfigFile.getConfig().getInterfaceTableName(),
                            _dtoConfigFile.getConfig().getInterfaceLogTableName(),
                            interfaceFileId,
                            contactRef,
                            _dtoConfigFile.getConfig().isUpdateStaging(),
                            _autoKeys,
                            _interfaceRec.getInterfaceId(),
                            tmpBufferWriter,
                            br6,
                            br7
                    ));
                }
                contactRef = contactRef + 1;
                successCount += 1;
                // With staging updates on, the relation SQL from the first staging table runs
                // before each table's SQL, and tables that produce an empty string are skipped;
                // this needs at least one staging table.
                if (_dtoConfigFile.getConfig().isUpdateStaging()) {
                    //First update relations
                    DatabaseService.executeSQL(_stagingTables.get(0).GetRelSQLString(_autoKeys), conn);
                    //Now update all staging tables
                    for (DtoStagingTable _tmpTbl : _stagingTables) {
                        tmpSqlString = _tmpTbl.GetSQLString(_autoKeys);
                        if (!tmpSqlString.equals("")) {
                            DatabaseService.executeSQL(tmpSqlString, conn);
                        }
                    }
                }
                // The interface SQL for the row is sent as one batch, only after any staging SQL.
                if (_dtoConfigFile.getConfig().isUpdateInterface()) {
                    //Finally update interface files
                    DatabaseService.executeSQLBatch(interfaceSql, conn);
                }
                _autoKeys.incrementAutoKey();
            }
            System.out.println("[ 5 ]. Finished with data validation, and staging operation...");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        //Make interface list file
        MakeInterfaceListFile(_dtoConfigFile, itr8, dateStamp);

        //Close all file streams
        try {
            // Closing each BufferedWriter flushes its lines into the file, which must happen
            // before the header step below counts lines.
            br1.close();
            br2.close();
            br3.close();
            br4.close();
            br5.close();
            br6.close();
            br7.close();
            itr1.close();
            itr2.close();
            itr3.close();
            itr4.close();
            itr5.close();
            itr6.close();
            itr7.close();
            itr8.close();
            csvReader.close();
            buffer.close();
            writer.close();
            scriptBuffer.close();
            scriptFileWriter.close();
        } catch (IOException ex) {
            throw ex;
        }

        //Update interface first line with generated text.
        try {
            // Records 0 and 1 get the header variant with an extra "|0" field; the others get date
            // and count only.
            UpdateFirstLine(_dtoConfigFile.getInterfaceRecords().get(0).getFilePath().replace(".txt", "_" + dateStamp + ".txt"), true);
            UpdateFirstLine(_dtoConfigFile.getInterfaceRecords().get(1).getFilePath().replace(".txt", "_" + dateStamp + ".txt"), true);

            UpdateFirstLine(_dtoConfigFile.getInterfaceRecords().get(2).getFilePath().replace(".txt", "_" + dateStamp + ".txt"), false);

            UpdateFirstLine(_dtoConfigFile.getInterfaceRecords().get(9).getFilePath().replace(".txt", "_" + dateStamp + ".txt"), false);
            UpdateFirstLine(_dtoConfigFile.getInterfaceRecords().get(13).getFilePath().replace(".txt", "_" + dateStamp + ".txt"), false);
            UpdateFirstLine(_dtoConfigFile.getConfig().getRelationFilePath().replace(".txt", "_" + dateStamp + ".txt"), false);
            UpdateFirstLine(_dtoConfigFile.getConfig().getContactDetailsFilePath().replace(".txt", "_" + dateStamp + ".txt"), false);

        } catch (Exception ex) {
            throw ex;
        }
        //Process completed, send emails and file copying
        try {
            // The input is copied to the output directory with ".processed" appended and then
            // deleted, so the next run picks up a different file; a failure sends a failure email
            // and the run goes on.
            FileService.CopyFile(inputFilePath, _dtoConfigFile.getConfig().getOutputDirectory() + File.separator + fileName + ".processed");
            System.out.println("[ 6 ]. File archived successfully...");
            FileService.deleteFile(inputFilePath);
        } catch (Exception ex) {
            System.out.println("Error occured while archiving file");
            FailedEvent("Error occured while archiving file", _dtoConfigFile.getConfig().getEmailAddresses());
        }

        // The saved value is one past the last contact reference used in this run.
        SaveProperty(String.valueOf(contactRef), prop);
        // Totals count non-blank lines and drop the header when configured, e.g. a header plus ten
        // data lines gives lineCounter 11 and a total of 10.
        _auditRecord.setTotalRecords(String.valueOf(_dtoConfigFile.getConfig().isSkipHeaderRow() ? lineCounter - 1 : lineCounter));
        _auditRecord.setScriptFileName(scriptFileName);
        _auditRecord.setValidRecords(String.valueOf(successCount));
        _auditRecord.setRejectedRecords(String.valueOf(rejectedCount));
        _auditRecord.setInputFileName(fileName);
        _auditRecord.setEndTime(new Date());
        _auditRecord.setArchivedFilePath(_dtoConfigFile.getConfig().getOutputDirectory() + File.separator + fileName + ".processed");
        _auditRecord.setRejectedFilePath(_dtoConfigFile.getConfig().getOutputDirectory() + File.separator + errorFileName);
        _auditRecord.SaveAuditRecord(conn);
        System.out.println("[ 7 ]. Successfully saved audit records...");
        _auditRecord.SaveRunLog(conn);
        System.out.println("[ 8 ]. Successfully saved run logs...");
        // The error file is attached only when at least one row was rejected.
        if (Integer.parseInt(_auditRecord.getRejectedRecords()) > 0) {
            isFileAttached = true;
        } else {
            isFileAttached = false;
        }

        _auditRecord.SendMail(_dtoConfigFile.getConfig().getEmailAddresses(), _dtoConfigFile.getConfig().getOutputDirectory() + File.separator + errorFileName, isFileAttached);
        System.out.println("[ 9 ]. Sent out notification emails...");
        try {
            // The main connection is closed before the copy stage, which opens its own
            // connections.
            conn.close();
        } catch (SQLException ex) {
            throw ex;
        }

        //DB to DB copy
        System.out.println("[ 9 ]. Starting DB to DB Copy process");
        Connection sConn = null;
        Connection tConn = null;

        try {
            // Source and target connections are opened even when the copy flag is off, so both
            // connection strings must be reachable.
            sConn = DriverManager.getConnection(_dtoConfigFile.getCopyConfig().getSourceConnectionString());
            tConn = DriverManager.getConnection(_dtoConfigFile.getCopyConfig().getTargetConnectionString());
            System.out.println("Successfully connected to database...");
        } catch (SQLException ex) {
            throw ex;
        }
        if (_dtoConfigFile.getConfig().isRunDbCopy()) {
            // Mappings are copied one at a time in config order over the same pair of connections.
            for (DtoTableMappings _mapping : _dtoConfigFile.getCopyConfig().getTableMappings()) {
                System.out.println("Copy from [" + _mapping.getSourceTable() + "] To:[" + _mapping.getTargetTable() + "]");
                DatabaseService.CopyDB(_mapping.getSourceTable(), _mapping.getTargetTable(), _mapping.getCol_mappings(), sConn, tConn);
                System.out.println("Done...");
            }
        }
        sConn.close();
        tConn.close();
        long end = System.currentTimeMillis();
        // Elapsed wall time in seconds, e.g. 2500 ms gives 2.5.
        float sec = (end - start) / 1000F;
        System.out.println("[ 10 ]. Successfully completed processes in " + sec + " seconds");
    }

    //Sends out failure event emails
    private static void FailedEvent(String message, DtoEmailAddress toAddress) {
        // Sends the message with a fixed subject to the configured addresses.
        EmailService.SendMail(message, "Process Failure event", toAddress, "", false);
    }

    //Returns the Get Error File Name
    private static String GetErrorFileName() {

        Random rand = new Random();
        String pattern = "yyyyMMdd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // nextInt(10000) gives 0 to 9999 without zero padding, e.g.
        // "issue_records_yyyyMMdd_42.csv".
        String errFileName = "issue_records_" + simpleDateFormat.format(new Date()) + "_" + String.valueOf(rand.nextInt(10000)) + ".csv";
        return errFileName;
    }

    //Returns the Get Script File Name
    private static String GetScriptFileName() {

        Random rand = new Random();
        String pattern = "yyyyMMdd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // Same naming scheme as the error file, with a "script_" prefix and ".txt" extension.
        String scriptFileName = "script_" + simpleDateFormat.format(new Date()) + "_" + String.valueOf(rand.nextInt(10000)) + ".txt";
        return scriptFileName;
    }

    /**
     * Encrypts with Blowfish using the provider's default mode and padding, taking key bytes in
     * the platform charset; the JCE accepts Blowfish keys of 4 to 56 bytes. Failures are printed
     * and rethrown wrapped.
     */
    public static String encrypt(String strClearText, String strKey)
            throws Exception {
        String strData = "";

        try {
            SecretKeySpec skeyspec = new SecretKeySpec(strKey.getBytes(), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.ENCRYPT_MODE, skeyspec);
            byte[] encrypted = cipher.doFinal(strClearText.getBytes());
            // Base64 so the result round-trips through decrypt
            strData = Base64.getEncoder().encodeToString(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e);
        }
        return strData;
    }

    /**
     * Reverses encrypt: Base64-decodes, decrypts with the same key and transformation, and builds
     * the text in the platform charset; a different key or corrupted input ends in a wrapped
     * exception.
     */
    public static String decrypt(String strEncrypted, String strKey)
            throws Exception {
        String strData = "";

        try {
            SecretKeySpec skeyspec = new SecretKeySpec(strKey.getBytes(), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, skeyspec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(strEncrypted.getBytes()));
            strData = new String(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e);
        }
        return strData;
    }

    //Update interface file first line
    private static void UpdateFirstLine(String filePath, boolean isCAC) throws FileNotFoundException, IOException {
        FileInputStream fstream = new FileInputStream(filePath);
        BufferedReader br = null;
        br = new BufferedReader(new InputStreamReader(fstream));
        String strLine = "";
        int count = 0;
        try {
            // A read error during counting is swallowed, so the header then carries a partial
            // count.
            while ((strLine = br.readLine()) != null) {
                count++;
            }
        } catch (Exception ex) {

        } finally {
            br.close();
            fstream.close();
        }
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        String strDate = formatter.format(date).toUpperCase();
        String str = "";
        if (isCAC) {
            str = strDate + "|" + String.valueOf(count) + "|0" + "\r\n";
        } else {
            str = strDate + "|" + String.valueOf(count) + "\r\n";
        }
        File mFile = new File(filePath);
        BufferedReader bufReader = new BufferedReader(new FileReader(filePath));
        String result = "";
        String line = "";

        while ((line = bufReader.readLine()) != null) {
            result += line + "\r\n";
        }
        result = str + result;
        // The file is deleted and recreated, so its content lives only in the result string until
        // the write finishes.
        mFile.delete();
        FileOutputStream fos = new FileOutputStream(mFile);
        fos.write(result.getBytes());
        fos.flush();
        bufReader.close();

        fos.close();
    }

    /**
     * Rewrites application.properties with every property loaded at startup plus the new
     * reference; Properties.store adds a comment and timestamp line and drops any earlier
     * comments.
     */
    private static void SaveProperty(String contactRef, Properties props) throws FileNotFoundException, IOException {

        FileOutputStream outputStrem = new FileOutputStream("application.properties");
        props.setProperty("last_contact_ref_id", contactRef);
        props.store(outputStrem, "System generated file");
        outputStrem.close();

    }

    //Make interface list file
    private static void MakeInterfaceListFile(DtoConfigFile _configFile, FileWriter fw, String dateStamp) throws IOException {
        fw.append("InterfaceType,InterfaceName,FileName\r\n");
        String tmpStr = _configFile.getInterfaceRecords().get(0).getIterfaceType() + "," + _configFile.getInterfaceRecords().get(0).getInterfaceName() + "," + FileService.getFileNameFromPath(_configFile.getInterfaceRecords().get(0).getFilePath()).replace(".txt", "_" + dateStamp + ".txt") + "\r\n";
        fw.append(tmpStr);
        tmpStr = _configFile.getInterfaceRecords().get(1).getIterfaceType() + "," + _configFile.getInterfaceRecords().get(1).getInterfaceName() + "," + FileService.getFileNameFromPath(_configFile.getInterfaceRecords().get(1).getFilePath()).replace(".txt", "_" + dateStamp + ".txt") + "\r\n";
        fw.append(tmpStr);

        //Contact details
        tmpStr = _configFile.getConfig().getContactDetailsInterfaceType() + "," + _configFile.getConfig().getContactDetailsInterfaceName() + "," + FileService.getFileNameFromPath(_configFile.getConfig().getContactDetailsFilePath()).replace(".txt", "_" + dateStamp + ".txt") + "\r\n";
        fw.append(tmpStr);

        //Relations
        tmpStr = _configFile.getConfig().getRelationInterfaceType() + "," + _configFile.getConfig().getRelationInterfaceName() + "," + FileService.getFileNameFromPath(_configFile.getConfig().getRelationFilePath()).replace(".txt", "_" + dateStamp + ".txt") + "\r\n";
        fw.append(tmpStr);

        tmpStr = _configFile.getInterfaceRecords().get(2).getIterfaceType() + "," + _configFile.getInterfaceRecords().get(2).getInterfaceName() + "," + FileService.getFileNameFromPath(_configFile.getInterfaceRecords().get(2).getFilePath()).replace(".txt", "_" + dateStamp + ".txt") + "\r\n";
        fw.append(tmpStr);

        tmpStr = _configFile.getInterfaceRecords().get(9).getIterfaceType() + "," + _configFile.getInterfaceRecords().get(9).getInterfaceName() + "," + FileService.getFileNameFromPath(_configFile.getInterfaceRecords().get(9).getFilePath()).replace(".txt", "_" + dateStamp + ".txt") + "\r\n";
        fw.append(tmpStr);

        tmpStr = _configFile.getInterfaceRecords().get(13).getIterfaceType() + "," + _configFile.getInterfaceRecords().get(13).getInterfaceName() + "," + FileService.getFileNameFromPath(_configFile.getInterfaceRecords().get(13).getFilePath()).replace(".txt", "_" + dateStamp + ".txt") + "\r\n";
        fw.append(tmpStr);

    }

}
