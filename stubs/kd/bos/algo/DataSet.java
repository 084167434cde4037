// Stand-in of the report platform's data set: a list of rows in memory.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DataSet implements Iterable<Row> {

	private final RowMeta rowMeta;
	private final List<Row> rows;

	DataSet(RowMeta rowMeta, List<Row> rows) {
		this.rowMeta = rowMeta;
		this.rows = rows;
	}

	public RowMeta getRowMeta() {
		return rowMeta;
	}

	public DataSet union(DataSet other) {
		DataSet result = copy();
		result.rows.addAll(other.rows);
		return result;
	}

	/** Ascending and stable; texts compare as texts, nulls first. */
	public DataSet orderBy(String[] fields) {
		Comparator<Row> order = (a, b) -> 0;
		for (String field : fields) {
			order = order.thenComparing(row -> row.getString(field), Comparator.nullsFirst(Comparator.naturalOrder()));
		}
		DataSet result = copy();
		result.rows.sort(order);
		return result;
	}

	public DataSet copy() {
		return new DataSet(rowMeta, new ArrayList<>(rows));
	}

	@Override
	public Iterator<Row> iterator() {
		return rows.iterator();
	}
}
