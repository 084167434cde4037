// Stand-in of the report platform's query filter: property, operator (=, <=, >=, in) and value.
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

	private final String property;
	private final String cp;
	private final Object value;
	private final List<QFilter> ands = new ArrayList<>();

	public QFilter(String property, String cp, Object value) {
		this.property = property;
		this.cp = cp;
		this.value = value;
	}

	public QFilter and(QFilter filter) {
		ands.add(filter);
		return this;
	}

	/** Whether the record passes this filter and every filter joined to it. */
	public boolean test(DynamicObject record) {
		if (!matches(record.get(property))) {
			return false;
		}
		for (QFilter filter : ands) {
			if (!filter.test(record)) {
				return false;
			}
		}
		return true;
	}

	private boolean matches(Object actual) {
		// a filter on a reference compares its id
		if (actual instanceof DynamicObject) {
			actual = ((DynamicObject) actual).get("id");
		}
		if (actual == null) {
			return false;
		}
		switch (cp) {
			case "=":
				return compare(actual, value) == 0;
			case "<=":
				return compare(actual, value) <= 0;
			case ">=":
				return compare(actual, value) >= 0;
			case "in":
				for (Object each : (Collection<?>) value) {
					if (compare(actual, each) == 0) {
						return true;
					}
				}
				return false;
			default:
				throw new UnsupportedOperationException(cp);
		}
	}

	/** Numbers by value, dates as dates, anything else as text. */
	private static int compare(Object actual, Object expected) {
		if (actual instanceof Number && expected instanceof Number) {
			return new BigDecimal(actual.toString()).compareTo(new BigDecimal(expected.toString()));
		}
		if (actual instanceof Date && expected instanceof Date) {
			return ((Date) actual).compareTo((Date) expected);
		}
		return actual.toString().compareTo(String.valueOf(expected));
	}
}
