/*
 * Static JDBC helpers that work on connections supplied by the caller. They run ad-hoc SQL, call
 * the stored procedures that issue file ids, refresh the interface table and hand out generated
 * keys, and copy flagged rows between tables. None of them commits or closes the connection, so
 * transaction control stays with the caller.
 */
package services;

import dto.DtoAutoKeys;
import dto.DtoColMapping;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DatabaseService {

    /**
     * Failures are printed and logged but not rethrown, so the caller cannot tell that the
     * statement failed.
     */
    public static void executeSQL(String sqlQuery, Connection conn) {
        try (Statement st = conn.createStatement()) {
            st.executeUpdate(sqlQuery);
        } catch (SQLException ex) {
            System.err.println(sqlQuery);
            Logger.getLogger(DatabaseService.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Runs the statements one at a time in list order, not as a JDBC batch. The first failure
     * prints its SQL and is rethrown. Statements that already ran stay applied unless the caller's
     * transaction is rolled back.
     */
    public static void executeSQLBatch(List<String> sqlQuery, Connection conn) throws SQLException {
        Statement st = conn.createStatement();
        for (String sql : sqlQuery) {
            try {
                st.executeUpdate(sql);
            } catch (Exception ex) {
                System.err.println(sql);
                throw ex;
            }
        }
        st.close();
    }

    /**
     * The procedure returns the id through output parameter 1, and it comes back as a String.
     * getInt gives 0 if the procedure returns SQL NULL. The initial 1 is never returned, because
     * any failure is rethrown.
     */
    public static String CheckNextInterfaceFileId(Connection conn) throws SQLException {
        Integer result = 1;
        try {
            // call procedure
            String commandText = "{call GetNextInterfaceFileID(?)}";
            CallableStatement stmt = conn.prepareCall(commandText);
            // return parameter
            stmt.registerOutParameter(1, Types.INTEGER);
            stmt.execute();
            result = stmt.getInt(1);

        } catch (Exception err) {
            err.printStackTrace();
            throw err;
        }
        return String.valueOf(result);
    }

    /**
     * Mappings pair source and target columns by list position. An empty list returns without
     * touching either connection. The two connections may point at different databases.
     */
    public static void CopyDB(String sourceTable, String targetTable, List<DtoColMapping> col_mappings, Connection conn, Connection targetConn)
            throws SQLException {
        String columnNames = "";
        String targetColumnNames = "";
        String valuesStr = "";
        List<String> sourceColumns = new ArrayList<String>();
        List<String> targetColumns = new ArrayList<String>();

        if (col_mappings.size() == 0) {
            return;
        }

        try {
            Statement st = conn.createStatement();
            Statement tt = targetConn.createStatement();

            //reading col
            for (DtoColMapping colMapping : col_mappings) {
                columnNames += colMapping.getSourceCol() + ",";
            }

            for (DtoColMapping colMapping : col_mappings) {
                targetColumnNames += colMapping.getTargetCol() + ",";
            }

            // Only rows whose CPY_STATUS is -1 are read, which marks them as waiting to be copied.
            ResultSet rs = st.executeQuery("SELECT " + columnNames.substring(0, columnNames.length() - 1) + " from " + sourceTable + " WHERE CPY_STATUS=-1");
            while (rs.next()) {
                // iterate over source column and populate values
                valuesStr = "";
                for (int itr = 0; itr < col_mappings.size(); itr++) {
                    // A null cell is concatenated as the bare word null, which SQL reads as NULL
                    // and not as a string.
                    if (rs.getString(col_mappings.get(itr).getSourceCol()) == null) {
                        valuesStr += rs.getString(col_mappings.get(itr).getSourceCol()) + ",";
                    } else {
                        // quotes are doubled so the value stays inside the SQL literal
                        valuesStr += "'" + rs.getString(col_mappings.get(itr).getSourceCol()).replace("'", "''") + "',";
                    }
                }
                // Each row is written twice with the same columns and values: to the target table
                // and to the table of the same name prefixed with LOG_.
                tt.executeUpdate("INSERT INTO " + targetTable + " (" + targetColumnNames.substring(0, targetColumnNames.length() - 1) + ") values( "
                        + valuesStr.substring(0, valuesStr.length() - 1) + ")");
                tt.executeUpdate("INSERT INTO LOG_" + targetTable + " (" + targetColumnNames.substring(0, targetColumnNames.length() - 1) + ") values( "
                        + valuesStr.substring(0, valuesStr.length() - 1) + ")");
            }

            // Update origin
            st.executeUpdate("UPDATE " + sourceTable + " SET " +
                            "               CPY_STATUS = 1 WHERE CPY_STATUS=-1");
            rs.close();
            st.close();
            tt.close();

        } catch (SQLException ex) {
            // Prints the last INSERT that was built. Math.max keeps the substring valid when the
            // failure comes before any row is read and valuesStr is still empty.
            System.err.println("INSERT INTO " + targetTable + " (" + targetColumnNames.substring(0, targetColumnNames.length() - 1) + ") values( "
                    + valuesStr.substring(0, Math.max(valuesStr.length() - 1, 0)) + ")");
            throw ex;
        }

    }

    public static void UpdateInterfaceTable(Connection conn) throws SQLException {
        try {
            // call procedure
            String commandText = "{call UPDATE_INTERFACE_TABLE()}";
            CallableStatement stmt = conn.prepareCall(commandText);
            stmt.execute();
        } catch (Exception err) {
            err.printStackTrace();
            throw err;
        }
    }

    /**
     * Reads the five BIGINT output parameters by position: 1 accounts, 2 customers, 3 contact
     * details, 4 contact address, 5 priority. DtoStagingTable uses the first three to build its
     * INSERT text.
     */
    public static DtoAutoKeys GET_AUTO_GEN_KEYS(Connection conn) throws SQLException {
        DtoAutoKeys result = new DtoAutoKeys();
        try {
            // call procedure
            String commandText = "{call GET_AUTO_KEYS(?,?,?,?,?)}";
            CallableStatement stmt = conn.prepareCall(commandText);
            // return parameter

            stmt.registerOutParameter(1, Types.BIGINT);
            stmt.registerOutParameter(2, Types.BIGINT);
            stmt.registerOutParameter(3, Types.BIGINT);
            stmt.registerOutParameter(4, Types.BIGINT);
            stmt.registerOutParameter(5, Types.BIGINT);
            stmt.execute();
            result.setAccounts1(stmt.getLong(1));
            result.setCustomers1(stmt.getLong(2));
            result.setContactDetailsId(stmt.getLong(3));
            result.setContactAddressId(stmt.getLong(4));
            result.setPriority(stmt.getLong(5));

        } catch (Exception err) {
            err.printStackTrace();
            throw err;
        }
        return result;
    }

    /**
     * Issues DELETE rather than TRUNCATE, so every row of the named table is removed as an
     * ordinary delete inside the caller's transaction.
     */
    public static void SendTruncateCommand(Connection conn, String interfaceTableName) throws SQLException {
        try {
            Statement st = conn.createStatement();
            st.executeUpdate("delete from " + interfaceTableName);
        } catch (SQLException ex) {
            Logger.getLogger(DatabaseService.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }
}
