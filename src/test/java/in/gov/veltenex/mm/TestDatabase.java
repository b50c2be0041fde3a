/*
 * Each call looks the data source up through JNDI, opens its own connection and closes it at the
 * end, so nothing is shared between calls.
 */
package in.gov.veltenex.mm;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/*
 * The tests' own reads and writes of the database behind java:/jdbc/tempDS.
 */
public class TestDatabase {

	/**
	 * Ends after the sequence value; callers append office id, meeting room id, category, type,
	 * make, three quantities, status, remarks and ')'.
	 */
	public static final String INSERT = "INSERT INTO RESOURCE_MASTER (RESOURCE_ID,OFFICE_ID,MEETING_ROOM_ID,RESOURCE_CATAGORY,RESOURCE_TYPE,"
			+ "RESOURCE_MAKE,TOTAL_QTY,BLOCKED,USED_QTY,STATUS,REMARKS) VALUES (SEQ_RESOUCE_MASTER.NEXTVAL,";

	// the values of all columns of all rows, row after row
	public static List<String> column(String query) throws Exception {
		List<String> values = new ArrayList<String>();
		try (Connection con = dataSource().getConnection(); ResultSet rs = con.createStatement().executeQuery(query)) {
			while (rs.next()) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					// A SQL NULL arrives as null and prints as null in the list's toString.
					values.add(rs.getString(i));
				}
			}
		}
		return values;
	}

	public static void execute(String sql) throws Exception {
		try (Connection con = dataSource().getConnection()) {
			con.createStatement().executeUpdate(sql);
		}
	}

	public static DataSource dataSource() throws Exception {
		return (DataSource) new InitialContext().lookup("java:/jdbc/tempDS");
	}
}
