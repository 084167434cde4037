// Stand-in of the report platform's data set row.
package kd.bos.algo;

public class Row {

	private final RowMeta rowMeta;
	private final String[] values;

	Row(RowMeta rowMeta, String[] values) {
		this.rowMeta = rowMeta;
		this.values = values;
	}

	public String getString(String field) {
		return values[rowMeta.getFieldIndex(field)];
	}

	public Integer getInteger(String field) {
		String value = getString(field);
		return value == null ? null : Integer.valueOf(value);
	}
}
