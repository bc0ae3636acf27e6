package dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.BufferedWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One entry of the interface_rows configuration: it describes how to build one pipe-delimited
 * interface record from a split source row. getSQLQueries walks sourceRowIndices in order. It
 * copies 1-based columns from data, turns negative marker values into empty fields, the contact
 * reference or the next fixed value, and reformats columns listed in dateColumns. It then
 * increments the shared priority in DtoAutoKeys, optionally writes the record and two companion
 * lines to the supplied writers, and returns INSERT statements for the interface table and its log
 * table. For interface id 18 in staging mode, it first adds a CONTACTADDRESSES insert chosen by
 * the first fixed value.
 */
public class DtoInterfaceRecords {
    @JsonProperty("file_path")
    private String filePath;
    @JsonProperty("interface_id")
    private String interfaceId;
    @JsonProperty("fixed_present")
    private boolean fixedPresent;
    @JsonProperty("fixed_values")
    private String[] fixedValues;
    @JsonProperty("interface_name")
    private String interfaceName;
    @JsonProperty("iterface_type")
    private String iterfaceType;
    /**
     * Positive entries are 1-based column numbers into the data array (read as data[itr-1]).
     * Negative entries are markers, explained at their handling below.
     */
    @JsonProperty("source_row_indices")
    private List<Integer> sourceRowIndices;
    /**
     * Holds the same 1-based numbers used in sourceRowIndices. checkDateColumn iterates this list
     * for every positive index, so the key must be present, even as an empty list, whenever any
     * positive index is configured.
     */
    @JsonProperty("date_columns")
    private List<Integer> dateColumns;
    @JsonProperty("date_pattern")
    private String datePattern;

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getIterfaceType() {
        return iterfaceType;
    }

    public void setIterfaceType(String iterfaceType) {
        this.iterfaceType = iterfaceType;
    }

    public List<Integer> getDateColumns() {
        return dateColumns;
    }

    public void setDateColumns(List<Integer> dateColumns) {
        this.dateColumns = dateColumns;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isFixedPresent() {
        return fixedPresent;
    }

    public void setFixedPresent(boolean fixedPresent) {
        this.fixedPresent = fixedPresent;
    }

    public String[] getFixedValues() {
        return fixedValues;
    }

    public void setFixedValues(String[] fixedValues) {
        this.fixedValues = fixedValues;
    }

    public String getInterfaceId() {
        return interfaceId;
    }

    public void setInterfaceId(String interfaceId) {
        this.interfaceId = interfaceId;
    }

    public List<Integer> getSourceRowIndices() {
        return sourceRowIndices;
    }

    public void setSourceRowIndices(List<Integer> sourceRowIndices) {
        this.sourceRowIndices = sourceRowIndices;
    }

    public String getDatePattern() {
        return datePattern;
    }

    public void setDate_pattern(String datePattern) {
        this.datePattern = datePattern;
    }

    /**
     * The interfaceId parameter, not the field of the same name, drives the 18 and 22 branches and
     * is written into the inserts. Each of fw, relW and cdW may be null to skip that output.
     * Entries in the returned list are in execution order: the optional address insert, then the
     * interface row, then the log row.
     */
    public List<String> getSQLQueries(String[] data, String interfaceTableName, String interfaceLogTable, String interfaceFileId,
                                      long contactRef, boolean isStaging, DtoAutoKeys _keys, String interfaceId
            , BufferedWriter fw , BufferedWriter relW, BufferedWriter cdW) throws IOException {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

        // Taken once per call, so the interface row and the log row carry the same timestamp.
        String timeStamp=simpleDateFormat.format(new Date());

        List<String> result=new ArrayList<>();
        String interfaceRecord="";
        // A cursor into fixedValues that advances once per -3 or -4 marker. There must be at least
        // as many fixed values as such markers, or indexing throws ArrayIndexOutOfBoundsException.
        int fixedValueIndex=0;
        // Limits the address insert to the first loop iteration. If sourceRowIndices is empty, no
        // address insert is produced.
        int caFlag=0;
        Date tmpDate=null;
        // Input dates are read as day, abbreviated month name and four-digit year, and written
        // back as all-numeric day-month-year.
        SimpleDateFormat _dtFmt = new SimpleDateFormat("dd-MMM-yyyy");
        SimpleDateFormat _opDtFmt = new SimpleDateFormat("dd-MM-yyyy");
        for(Integer itr:sourceRowIndices){
            // The switch selects the address block from fixedValues[0]. Because fixedValueIndex is
            // still 0 at this point, EXTERNALREF gets that same value. A value matching none of
            // the four cases adds nothing, but caFlag is still set.
            if(interfaceId.equals("18") && isStaging && caFlag==0){
                switch (fixedValues[0]){
                    case "CURRRES":
                        // These data indexes are 0-based, unlike sourceRowIndices. Each case reads
                        // a different block of seven columns (85–91, 101–107, 114–120 or 131–137),
                        // plus columns 30 and 31 for the two custom fields.
                        result.add("INSERT INTO CONTACTADDRESSES (CONTACTID, ADDRESS1, ADDRESS2, ADDRESS3, ADDRESS4, ADDRESS5, ADDRESS6, POSTALCODE, COUNTRYCODE, ISMAILING, ADDRESSTYPEID, CUSTOMFIELD01, CUSTOMFIELD02,EXTERNALREF)" +
                                "VALUES" +
                                "        ("+_keys.getContactDetailsId()+", N'"+escapeSql(data[85])+"', N'"+escapeSql(data[86])+"', N'"+escapeSql(data[87])+"', N'"+escapeSql(data[88])+"', N'"+escapeSql(data[89])+"', N'"+escapeSql(data[90])+"', N'"+escapeSql(data[91])+"', N'IN', N'Y', 100, N'"+escapeSql(data[30])+"', N'"+escapeSql(data[31])+"','"+escapeSql(fixedValues[fixedValueIndex])+"')");
                        break;
                    case "OFFICE":
                        result.add("INSERT INTO CONTACTADDRESSES (CONTACTID, ADDRESS1, ADDRESS2, ADDRESS3, ADDRESS4, ADDRESS5, ADDRESS6, POSTALCODE, COUNTRYCODE, ISMAILING, ADDRESSTYPEID, CUSTOMFIELD01, CUSTOMFIELD02,EXTERNALREF)" +
                                "VALUES" +
                                "        ("+_keys.getContactDetailsId()+", N'"+escapeSql(data[101])+"', N'"+escapeSql(data[102])+"', N'"+escapeSql(data[103])+"', N'"+escapeSql(data[104])+"', N'"+escapeSql(data[105])+"', N'"+escapeSql(data[106])+"', N'"+escapeSql(data[107])+"', N'IN', N'Y', 100, N'"+escapeSql(data[30])+"', N'"+escapeSql(data[31])+"','"+escapeSql(fixedValues[fixedValueIndex])+"')");
                        break;
                    case "PERM":
                        result.add("INSERT INTO CONTACTADDRESSES (CONTACTID, ADDRESS1, ADDRESS2, ADDRESS3, ADDRESS4, ADDRESS5, ADDRESS6, POSTALCODE, COUNTRYCODE, ISMAILING, ADDRESSTYPEID, CUSTOMFIELD01, CUSTOMFIELD02,EXTERNALREF)" +
                                "VALUES" +
                                "        ("+_keys.getContactDetailsId()+", N'"+escapeSql(data[114])+"', N'"+escapeSql(data[115])+"', N'"+escapeSql(data[116])+"', N'"+escapeSql(data[117])+"', N'"+escapeSql(data[118])+"', N'"+escapeSql(data[119])+"', N'"+escapeSql(data[120])+"', N'IN', N'Y', 100, N'"+escapeSql(data[30])+"', N'"+escapeSql(data[31])+"','"+escapeSql(fixedValues[fixedValueIndex])+"')");
                        break;
                    case "ADDON":
                        result.add("INSERT INTO CONTACTADDRESSES (CONTACTID, ADDRESS1, ADDRESS2, ADDRESS3, ADDRESS4, ADDRESS5, ADDRESS6, POSTALCODE, COUNTRYCODE, ISMAILING, ADDRESSTYPEID, CUSTOMFIELD01, CUSTOMFIELD02,EXTERNALREF)" +
                                "VALUES" +
                                "        ("+_keys.getContactDetailsId()+", N'"+escapeSql(data[131])+"', N'"+escapeSql(data[132])+"', N'"+escapeSql(data[133])+"', N'"+escapeSql(data[134])+"', N'"+escapeSql(data[135])+"', N'"+escapeSql(data[136])+"', N'"+escapeSql(data[137])+"', N'IN', N'Y', 100, N'"+escapeSql(data[30])+"', N'"+escapeSql(data[31])+"','"+escapeSql(fixedValues[fixedValueIndex])+"')");
                        break;
                }
                caFlag=1;
            }

            // Negative indices are markers: -1 empty field, -2 contact ref,
            // -3 next fixed value, -4 next fixed value followed by contact ref
            if(itr==-1){
                interfaceRecord+="|";
                continue;
            }
            if(itr==-2){
                // The contact reference is written as its decimal text, for example 42 followed by
                // the separator.
                interfaceRecord+=String.valueOf(contactRef)+"|";
                continue;
            }
            if(itr==-3){
                // The fixed value is used once, and the cursor moves on, so the next -3 or -4
                // marker reads the following entry.
                interfaceRecord+=fixedValues[fixedValueIndex]+"|";
                fixedValueIndex++;
                continue;
            }
            if(itr==-4){
                // The fixed value and the contact reference are joined with no separator between
                // them; a fixed value C and a reference 42 give C42 as one field.
                interfaceRecord+=fixedValues[fixedValueIndex]+String.valueOf(contactRef)+"|";
                fixedValueIndex++;
                continue;
            }
            if(checkDateColumn(itr)){
                // In date columns, the exact texts NULL and 0 both become an empty field, and so
                // does any text the input format cannot parse, so a bad date never aborts the
                // record.
                if(!data[itr-1].equals("NULL")&& !data[itr-1].equals("0")){
                    try{
                        tmpDate= _dtFmt.parse(data[itr-1]);
                        interfaceRecord+=_opDtFmt.format(tmpDate).toUpperCase()+"|";
                    }catch (ParseException ex){
                        interfaceRecord+="|";
                    }
                }else{
                    interfaceRecord+="|";
                }
                continue;
            }

            // Other columns are copied verbatim, and only the exact text NULL is blanked, so a 0
            // here is kept. The column value must not itself be null, or equals throws.
            if(!data[itr-1].equals("NULL")){
                interfaceRecord+=data[itr-1]+"|";
            }else{
                interfaceRecord+="|";
            }
        }

        // Drops the separator left after the last field, so a|b| becomes a|b. With no fields, the
        // record becomes null.
        interfaceRecord=removeLastChar(interfaceRecord);

        // The increment comes before getPriority is read below, so this record's priority is the
        // counter's new value.
        _keys.incrementPriority();
        // Each interface record is written on a line of its own.
        if(fw!=null){
            fw.append(interfaceRecord);
            fw.newLine();
        }
        
        if(relW!=null && interfaceId.equals("22")){
        	   // The relation line uses data[1], the second source column (0-based), and always
        	   // marks the row N and Account Holder, ending with a trailing separator.
        	   relW.append(contactRef+ "|" +data[1] + "|N|Account Holder|");
        	   relW.newLine();
        }
        
        if(cdW!=null && interfaceId.equals("22")){
     	   // The contact-details line holds the contact reference followed by five empty fields.
     	   cdW.append(contactRef+ "|||||");
     	  cdW.newLine();
     }
        
        // The table name and interfaceFileId are inserted unquoted, so they must already be a
        // valid identifier and a numeric literal. Priority, status and description go in as quoted
        // text.
        result.add("INSERT INTO "+interfaceTableName+" (INTERFACEFILEID, INTERFACEID, DATETIME, PRIORITY, RECORD, STATUS, DESCRIPTION)" +
                " VALUES" +
                "        ("+interfaceFileId+", '"+escapeSql(interfaceId)+"', '"+timeStamp+"', '"+String.valueOf(_keys.getPriority())+"', '"+escapeSql(interfaceRecord)+"', '1', 'OK')");
        // The log row repeats the interface row except for the priority column.
        result.add("INSERT INTO "+interfaceLogTable+" (INTERFACEFILEID, INTERFACEID, DATETIME, " +
                " RECORD, STATUS, DESCRIPTION) " +
                "VALUES        "+"" +
                "("+interfaceFileId+", '"+escapeSql(interfaceId)+"', '"+timeStamp+"', '"+escapeSql(interfaceRecord)+"', " +
                "'1', 'OK')");

        return result;
    }

    /**
     * Same quote-doubling rule as in DtoAuditRecord: it's becomes it''s, and null stays null.
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Linear scan using Integer.equals, which compares values, so boxed numbers outside the
     * small-integer cache still match.
     */
    private boolean checkDateColumn(Integer itr) {
        for(Integer tmpItr: dateColumns){
            if(itr.equals(tmpItr))
                return true;
        }
        return false;
    }

    /**
     * Removes the final character whatever it is, without checking that it is a separator. An
     * empty or null input returns null.
     */
    public static String removeLastChar(String s) {
        return (s == null || s.length() == 0)
                ? null
                : (s.substring(0, s.length() - 1));
    }
}
