/*
 * Holds one JDBC connection to MySQL and runs every query against the mcInv table, which has one
 * row per player and inventory name with nine slot columns and nine data columns. The constructor
 * must succeed before createTable, and createTable must run before the read and write methods,
 * since they assume the table exists. Lookups return -1 when no row matches, and remove throws
 * when nothing was deleted.
 */
package be.belrolix.main;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class DB {
	
	Connection con;
	
	public DB(String dbCon, String user, String password) throws Exception{

        // Loads the MySQL driver class so DriverManager can find it for the jdbc:mysql URL.
        Class.forName("com.mysql.jdbc.Driver").newInstance();
        
        this.con = DriverManager.getConnection(dbCon, user, password);
	}
	
	/**
	 * Returns the first column of the last row read, or -1 if the query yields no rows.
	 */
	public int getField(String table, String field, String condition) throws SQLException{
		int result = -1;
		try (Statement st = con.createStatement()) {
			String query = "SELECT "+field+" FROM "+table+" WHERE "+condition+";";
			ResultSet res = st.executeQuery(query);
			while(res.next()){
				result = res.getInt(1);
			}
		}
		return result;
	}
	
	/**
	 * Same -1 rule as getField; the column name is concatenated because JDBC binds only values,
	 * not identifiers.
	 */
	public int getInvField(String field, String player, String invName) throws SQLException{
		int result = -1;
		String query = "SELECT "+field+" FROM mcInv WHERE player = ? AND invName = ?";
		try (PreparedStatement st = con.prepareStatement(query)) {
			st.setString(1, player);
			st.setString(2, invName);
			ResultSet res = st.executeQuery();
			while(res.next()){
				result = res.getInt(1);
			}
		}
		return result;
	}
	
	public ArrayList<String> listInvs(String player) throws SQLException{
		ArrayList<String> list = new ArrayList<String>(5);
		String query = "SELECT invName FROM mcInv WHERE player = ?";
		try (PreparedStatement st = con.prepareStatement(query)) {
			st.setString(1, player);
			ResultSet res = st.executeQuery();
			while(res.next()){
				list.add(res.getString(1));
			}
		}
		return list;
	}
	
	public void remove(String player, String invName) throws SQLException{
		String query = "DELETE FROM mcInv WHERE player = ? AND invName = ?";
		try (PreparedStatement st = con.prepareStatement(query)) {
			st.setString(1, player);
			st.setString(2, invName);
			// Zero affected rows means no such inventory, and the exception lets callers report
			// it.
			if (st.executeUpdate() == 0) {
				throw new SQLException("no inventory " + invName + " of " + player);
			}
		}
	}
	
	public void insert(String player, String invName, String items, String data) throws SQLException {
		// items and data are comma-separated numeric column values built by the caller
		String query = "INSERT INTO mcInv VALUES (?,?," + items + data + ")";
		try (PreparedStatement st = con.prepareStatement(query)) {
			st.setString(1, player);
			st.setString(2, invName);
			st.executeUpdate();
		}
	}
	
	public void createTable() throws SQLException {
		// IF NOT EXISTS lets this run on every enable; the unique player_invName index is what
		// makes a repeated save under one name fail.
		String query = "CREATE TABLE IF NOT EXISTS `mcInv` ( "+
				"\t`player` VARCHAR(50) NOT NULL, "+
				"\t`invName` VARCHAR(50) NOT NULL, "+
				"\t`slot0` INT(10) NULL DEFAULT NULL, "+
				"\t`slot1` INT(11) NULL DEFAULT NULL, "+
				"\t`slot2` INT(10) NULL DEFAULT NULL, "+
				"\t`slot3` INT(10) NULL DEFAULT NULL, "+
				"\t`slot4` INT(10) NULL DEFAULT NULL, "+
				"\t`slot5` INT(10) NULL DEFAULT NULL, "+
				"\t`slot6` INT(10) NULL DEFAULT NULL, "+
				"\t`slot7` INT(10) NULL DEFAULT NULL, "+
				"\t`slot8` INT(10) NULL DEFAULT NULL, "+
				"\t`data0` INT(10) NULL DEFAULT '0', "+
				"\t`data1` INT(10) NULL DEFAULT '0', "+
				"\t`data2` INT(10) NULL DEFAULT '0', "+
				"\t`data3` INT(10) NULL DEFAULT '0', "+
				"\t`data4` INT(10) NULL DEFAULT '0', "+
				"\t`data5` INT(10) NULL DEFAULT '0', "+
				"\t`data6` INT(10) NULL DEFAULT '0', "+
				"\t`data7` INT(10) NULL DEFAULT '0', "+
				"\t`data8` INT(10) NULL DEFAULT '0', "+
				"\tUNIQUE INDEX `player_invName` (`player`, `invName`) "+
				") "+
				"COLLATE='latin1_swedish_ci' "+
				"ENGINE=MyISAM "+
				"ROW_FORMAT=DEFAULT ";
		try (Statement st = con.createStatement()) {
			st.executeUpdate(query);
		}
	}
	
}
