// Stand-in of the report platform's query parameter: the user's filter.
package kd.bos.entity.report;

public class ReportQueryParam {

	private FilterInfo filter;

	public FilterInfo getFilter() {
		return filter;
	}

	public void setFilter(FilterInfo filter) {
		this.filter = filter;
	}
}
