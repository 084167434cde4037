// Stand-in of the report platform's column list of a data set.
package kd.bos.algo;

import java.util.Arrays;

public class RowMeta {

	private final String[] fieldNames;

	RowMeta(String[] fieldNames) {
		this.fieldNames = fieldNames;
	}

	public String[] getFieldNames() {
		return fieldNames;
	}

	public int getFieldIndex(String field) {
		return Arrays.asList(fieldNames).indexOf(field);
	}
}
