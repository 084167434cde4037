// Stand-in of the report platform's base class of a report's data plug-in.
package kd.bos.entity.report;

import java.util.List;

import kd.bos.algo.DataSet;

public abstract class AbstractReportListDataPlugin {

	public abstract DataSet query(ReportQueryParam reportQueryParam, Object param) throws Throwable;

	public List<AbstractReportColumn> getColumns(List<AbstractReportColumn> columns) throws Throwable {
		return columns;
	}
}
