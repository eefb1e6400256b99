// Stand-in for the host platform's DataSet: the rows of a query, read at once.
package kd.bos.algo;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * All rows are read up front and close is empty, unlike the platform's streamed DataSet.
 */
public class DataSet implements Iterable<Row>, AutoCloseable {

	private final List<Row> rows = new ArrayList<>();

	public DataSet(ResultSet resultSet) throws SQLException {
		ResultSetMetaData meta = resultSet.getMetaData();
		while (resultSet.next()) {
			Map<String, Object> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				values.put(meta.getColumnLabel(i), resultSet.getObject(i));
			}
			rows.add(new Row(values));
		}
	}

	@Override
	public Iterator<Row> iterator() {
		return rows.iterator();
	}

	@Override
	public void close() {
	}
}
