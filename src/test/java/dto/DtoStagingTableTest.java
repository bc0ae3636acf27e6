package dto;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class DtoStagingTableTest {

    /**
     * The auto and reference fields below get a null column, yet the insert still names their
     * columns, so those names come from elsewhere.
     */
    private static DtoInputFields field(String name, String type, String value, String column) {
        DtoMappings mapping = new DtoMappings();
        mapping.setMappedTableName("STG");
        mapping.setMappedFieldName(column);
        DtoInputFields field = new DtoInputFields();
        field.setFieldName(name);
        field.setFieldType(type);
        field.setFieldValue(value);
        field.setMappings(new DtoMappings[]{mapping});
        return field;
    }

    @Test
    void autoIdsReferencesDatesAndNullsMakeTheInsert() throws Exception {
        DtoAutoKeys keys = new DtoAutoKeys();
        keys.setAccounts1(10);
        keys.setCustomers1(20);
        keys.setContactDetailsId(30);
        DtoInputFields account = field("ACCOUNTS1", "string", "", null);
        account.setIsAutoGen(true);
        DtoInputFields customer = field("CUSTOMERS1", "string", "", null);
        customer.setIsAutoGen(true);
        DtoInputFields contact = field("CONTACT_DETAILS_ID", "string", "", null);
        contact.setIsAutoGen(true);
        DtoInputFields reference = field("CONTACT_REF", "string", "", null);
        reference.setIsReferenced(true);
        DtoStagingTable table = new DtoStagingTable("STG");
        // The name and title come from the raw row: index 3 holds the full name, split into given
        // and family names, and index 70 the title, so the row needs 71 entries.
        String[] row = new String[71];
        Arrays.fill(row, "");
        row[3] = "John O'Johnson";
        row[70] = "Mr";
        table.setRowData(row);
        table.getFields().add(account);
        table.getFields().add(customer);
        table.getFields().add(contact);
        table.getFields().add(reference);
        // The text 05-Mar-2024 becomes '2024-03-05', the date 0 and the number text NULL become
        // NULL, and the quote in O'Hara is doubled.
        table.getFields().add(field("OPENED", "date", "05-Mar-2024", "OPEN_DATE"));
        table.getFields().add(field("CLOSED", "date", "0", "CLOSE_DATE"));
        table.getFields().add(field("BALANCE", "number", "NULL", "BALANCE"));
        table.getFields().add(field("NAME", "string", "O'Hara", "NAME"));

        assertEquals("INSERT INTO STG ([ACCOUNTS1],[CUSTOMERS1],[ID],[CONTACTREF],[TITLE],[GIVENNAME],[FAMILYNAME],[MIDDLENAME],[COMPANYNAME],"
                + "[ISEXTERNALLYMAINTAINED],[LASTMODIFIED],CONTACTID, ACCOUNTID, CONTACTTYPEID, ISSENSITIVE,CREATED,"
                + "[OPEN_DATE],[CLOSE_DATE],[BALANCE],[NAME]) values('10','20','30','CON30','Mr','John','O''Johnson','NA','NA','Y',GETDATE(),"
                + "'30','10','100','YES',GETDATE(),'2024-03-05',NULL,NULL,'O''Hara')", table.GetSQLString(keys));
        // A table with no fields yields an empty string instead of a bare INSERT.
        assertEquals("", new DtoStagingTable("EMPTY").GetSQLString(keys));
    }
}
