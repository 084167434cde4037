// Stand-in of the report platform's column types: only text is used.
package kd.bos.algo;

public enum DataType {
	StringType
}
