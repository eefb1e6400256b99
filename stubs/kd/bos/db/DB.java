// Stand-in for the host platform's DB: runs SQL over JDBC, the URL from the setting db.<key>.url (H2 in memory by default).
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import kd.bos.algo.DataSet;

/**
 * Each call opens a fresh JDBC connection from a system property, unlike the platform's DB, which
 * reaches the platform's configured data sources.
 */
public class DB {

	private static Connection connect(DBRoute route) throws SQLException {
		String key = route.getRouteKey();
		return DriverManager.getConnection(System.getProperty("db." + key + ".url", "jdbc:h2:mem:" + key + ";DB_CLOSE_DELAY=-1"));
	}

	public static DataSet queryDataSet(String algoKey, DBRoute route, String sql) {
		try (Connection connection = connect(route); ResultSet resultSet = connection.createStatement().executeQuery(sql)) {
			return new DataSet(resultSet);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void execute(DBRoute route, String sql, Object... params) {
		try (Connection connection = connect(route); PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				statement.setObject(i + 1, params[i]);
			}
			statement.execute();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
