// Stand-in of the report platform's data record: values by property name.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class DynamicObject {

	private final Map<String, Object> values = new HashMap<>();

	public void set(String property, Object value) {
		values.put(property, value);
	}

	/** A property by its own name, else a dotted path walked through nested records. */
	public Object get(String property) {
		if (values.containsKey(property)) {
			return values.get(property);
		}
		int dot = property.indexOf('.');
		Object head = dot < 0 ? null : values.get(property.substring(0, dot));
		return head instanceof DynamicObject ? ((DynamicObject) head).get(property.substring(dot + 1)) : null;
	}

	public String getString(String property) {
		Object value = get(property);
		return value == null ? null : value.toString();
	}

	public long getLong(String property) {
		Object value = get(property);
		return value == null ? 0L : ((Number) value).longValue();
	}

	public BigDecimal getBigDecimal(String property) {
		Object value = get(property);
		return value == null ? null : new BigDecimal(value.toString());
	}

	public DynamicObject getDynamicObject(String property) {
		return (DynamicObject) get(property);
	}

	public DynamicObjectCollection getDynamicObjectCollection(String property) {
		return (DynamicObjectCollection) get(property);
	}
}
