// Stand-in of the report platform's data set engine: builds in-memory data sets.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.input.CollectionInput;

public class Algo {

	public static Algo create(String name) {
		return new Algo();
	}

	/** All inputs' rows under the first input's columns; a StringType column holds text. */
	public DataSet createDataSet(Input[] inputs) {
		RowMeta rowMeta = ((CollectionInput) inputs[0]).getRowMeta();
		List<Row> rows = new ArrayList<>();
		for (Input input : inputs) {
			for (Object[] values : ((CollectionInput) input).getRows()) {
				String[] texts = new String[values.length];
				for (int i = 0; i < values.length; i++) {
					texts[i] = values[i] == null ? null : String.valueOf(values[i]);
				}
				rows.add(new Row(rowMeta, texts));
			}
		}
		return new DataSet(rowMeta, rows);
	}
}
