// Stand-in of the report platform's filter: the items the user filled in.
package kd.bos.entity.report;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FilterInfo {

	private final List<FilterItemInfo> filterItems = new ArrayList<>();

	public void addFilterItem(String propName, Object value) {
		filterItems.add(new FilterItemInfo(propName, value));
	}

	public List<FilterItemInfo> getFilterItems() {
		return filterItems;
	}

	public String getString(String propName) {
		Object value = getValue(propName);
		return value == null ? null : value.toString();
	}

	public Date getDate(String propName) {
		return (Date) getValue(propName);
	}

	private Object getValue(String propName) {
		for (FilterItemInfo item : filterItems) {
			if (item.getPropName().equals(propName)) {
				return item.getValue();
			}
		}
		return null;
	}
}
