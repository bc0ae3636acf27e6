package dto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DtoStagingTable {

    private String tableName;
    private List<DtoInputFields> fields;
    /**
     * Raw cells of the source row. Only the CONTACT_DETAILS_ID branch reads it, at indexes 3 and
     * 70.
     */
    private String[] rowData;

    public String[] getRowData() {
        return rowData;
    }

    public void setRowData(String[] rowData) {
        this.rowData = rowData;
    }

    public DtoStagingTable(String tableName) {
        this.tableName = tableName;
        this.fields = new ArrayList<DtoInputFields>();
    }

    /**
     * Uses none of this table's fields or name. The three key values go into the SQL unquoted as
     * numbers, and N'N' is a Unicode string literal.
     */
    public String GetRelSQLString(DtoAutoKeys _autoKeys) {
        String result = "INSERT INTO AccountContacts (CONTACTID, ACCOUNTID, CONTACTTYPEID, ISSENSITIVE, CREATED) VALUES        ("
                + _autoKeys.getContactDetailsId() + ", " + _autoKeys.getAccounts1() + ", " + _autoKeys.getCustomers1() + ", N'N', GETDATE())";

        return result;
    }

    public String GetSQLString(DtoAutoKeys _autoKeys) throws ParseException {
        String result = null;
        String values = "";
        String givenName = "";
        String familyName = "";
        String cols = "";
        // Parses dates like "05-Mar-2021" and writes them as "2021-03-05". Month abbreviations
        // follow the default locale.
        SimpleDateFormat _dtFmt = new SimpleDateFormat("dd-MMM-yyyy");
        SimpleDateFormat _opDtFmt = new SimpleDateFormat("yyyy-MM-dd");
        // With no fields, the result is an empty string, not null.
        if (fields.size() <= 0) {
            return "";
        } else {
            result = "INSERT INTO " + this.tableName + " (";
            for (DtoInputFields _fld : fields) {
                if (_fld.isIsAutoGen() && _fld.getMappings()[0].getMappedTableName().equals(tableName)) {
                    // For automatically generated ids 
                    switch (_fld.getFieldName()) {
                        case "ACCOUNTS1": {
                            cols += "[ACCOUNTS1],";
                            values += "'" + _autoKeys.getAccounts1() + "',";
                            break;
                        }
                        case "CUSTOMERS1": {
                            cols += "[CUSTOMERS1],";
                            values += "'" + _autoKeys.getCustomers1() + "',";
                            break;
                        }
                        case "CONTACT_DETAILS_ID": {
                            try {
                                // The given name is the text before the first space and the family
                                // name is the rest, trimmed: "Mary Ann Smith" gives "Mary" and
                                // "Ann Smith", while a single word leaves the family name empty.
                                givenName = rowData[3].split(" ")[0];
                                familyName = rowData[3].substring(givenName.length()).trim();
                            } catch (Exception ex) {
                                throw ex;
                            }
                            cols += "[ID],[CONTACTREF],[TITLE],[GIVENNAME],[FAMILYNAME],[MIDDLENAME],[COMPANYNAME],[ISEXTERNALLYMAINTAINED],[LASTMODIFIED],";
                            // quotes are doubled so names like O'Brien stay inside the SQL literal
                            values += "'" + _autoKeys.getContactDetailsId() + "','CON" + _autoKeys.getContactDetailsId() + "','"
                                    + rowData[70].replace("'", "''") + "','" + givenName.replace("'", "''") + "','"
                                    + familyName.replace("'", "''") + "','NA','NA','Y',GETDATE(),";
                            break;
                        }
                    }
                    continue;
                }
                // A referenced field adds five fixed columns and ignores its own value and
                // mappings.
                if (_fld.isIsReferenced()) {
                    cols += "CONTACTID, ACCOUNTID, CONTACTTYPEID, ISSENSITIVE,CREATED,";
                    values += "'" + _autoKeys.getContactDetailsId() + "','" + _autoKeys.getAccounts1() + "',"
                            + "'100','YES',GETDATE(),";
                    continue;
                }
                // A field adds one column per matching mapping, so two mappings to this table give
                // two columns with the same value.
                for (DtoMappings mapping : _fld.getMappings()) {
                    if (mapping.getMappedTableName().equals(tableName)) {
                        
                        cols += "[" + mapping.getMappedFieldName() + "],";
                        
                        if(_fld.getFieldType().equals("date")){
                            // A blank value or "0" becomes SQL NULL, and so does any value that
                            // does not parse in the dd-MMM-yyyy pattern.
                            if(!_fld.getFieldValue().trim().equals("") && !_fld.getFieldValue().trim().equals("0")){
                                //DD-MMM-YYYY
                                try{
                                    values += "'" + _opDtFmt.format(_dtFmt.parse(_fld.getFieldValue())) + "',";
                                }
                                catch(Exception ex)
                                {
                                    values += "NULL,";
                                }
                            } 
                            else
                            {
                                values += "NULL,";
                            }
                            
                        } else if(_fld.getFieldValue().toLowerCase().equals("null")){
                            values += "NULL,";
                        } else {
                            values += "'" + _fld.getFieldValue().replace("'", "''") + "',";
                        }
                    }
                }
            }
            // Removes the trailing comma from each list. If no field added a column, cols is empty
            // and substring(0, -1) throws StringIndexOutOfBoundsException.
            cols = cols.substring(0, cols.length() - 1);
            values = values.substring(0, values.length() - 1);
            result = result + cols + ") values(" + values + ")";

            return result;
        }
    }

    public List<DtoInputFields> getFields() {
        return fields;
    }

    public void setFields(List<DtoInputFields> fields) {
        this.fields = fields;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

}
