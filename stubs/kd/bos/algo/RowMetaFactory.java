// Stand-in of the report platform's column list factory.
package kd.bos.algo;

public class RowMetaFactory {

	public static RowMeta createRowMeta(String[] fields, DataType[] dataTypes) {
		return new RowMeta(fields);
	}
}
