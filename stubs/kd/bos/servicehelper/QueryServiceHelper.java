// Stand-in of the report platform's query service: flat rows keyed by the selected names.
package kd.bos.servicehelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

	public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
		return query(entityName, selectFields, filters, null);
	}

	/**
	 * One row per matching record, or per entry where a selected field lies in an entry table; a
	 * selected reference gives its id. Rows are ordered by the orderBy field's text when one is given.
	 */
	public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters, String orderBy) {
		String[] fields = selectFields.split(",");
		DynamicObjectCollection rows = new DynamicObjectCollection();
		for (DynamicObject record : BusinessDataServiceHelper.load(entityName, selectFields, filters)) {
			String entry = null;
			for (String field : fields) {
				String head = field.split("\\.")[0];
				if (record.get(head) instanceof DynamicObjectCollection) {
					entry = head;
				}
			}
			List<DynamicObject> entries = entry == null ? Collections.singletonList(record) : record.getDynamicObjectCollection(entry);
			for (DynamicObject entryRecord : entries) {
				DynamicObject row = new DynamicObject();
				for (String field : fields) {
					Object value = entry != null && field.startsWith(entry + ".")
							? entryRecord.get(field.substring(entry.length() + 1)) : record.get(field);
					row.set(field, value instanceof DynamicObject ? ((DynamicObject) value).get("id") : value);
				}
				rows.add(row);
			}
		}
		if (orderBy != null) {
			rows.sort(Comparator.comparing(row -> row.getString(orderBy), Comparator.nullsFirst(Comparator.naturalOrder())));
		}
		return rows;
	}

	public static DynamicObject queryOne(String entityName, String selectFields, QFilter[] filters) {
		DynamicObjectCollection rows = query(entityName, selectFields, filters);
		return rows.isEmpty() ? null : rows.get(0);
	}
}
