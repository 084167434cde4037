/*
 * Runs one risk score detail report outside the platform and turns it into text lines. It points
 * the data service at a folder of data files, turns each name=value argument into a filter item,
 * and gives the report plug-in a blank level column for each of RISKLEVEL_NO levels. The plug-in's
 * getColumns decides the captions on the first line. Its query then returns a data set whose field
 * names form the second line, with one line per row after that.
 */
package kd.taxc.tctrc.report.riskscore;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.report.AbstractReportColumn;
import kd.bos.entity.report.FilterInfo;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * The start: does the report platform's part for one run of the risk score detail report.
 * Arguments: <data folder> [name=value ...], with dimension, startdate, enddate (yyyy-MM-dd),
 * orgs and ids (comma-separated).
 */
public class RiskScoreReportExample {

	public static void main(String[] args) throws Throwable {
		for (String line : run(args)) {
			System.out.println(line);
		}
	}

	/**
	 * The lines that main prints: the level captions, the field names, then one line per row.
	 */
	public static List<String> run(String[] args) throws Throwable {
		// This has to be set before the plug-in runs, because the data service reads the folder
		// from this property on every load.
		System.setProperty(BusinessDataServiceHelper.DATA_FOLDER, args[0]);
		FilterInfo filter = new FilterInfo();
		for (int i = 1; i < args.length; i++) {
			// An argument without '=' gives an index of -1, and substring then throws
			// StringIndexOutOfBoundsException.
			String name = args[i].substring(0, args[i].indexOf('='));
			String value = args[i].substring(args[i].indexOf('=') + 1);
			switch (name) {
				case "startdate":
				case "enddate":
					// "2026-01-01" becomes midnight of that day in the JVM's default zone. The
					// data service converts dates in the data files the same way, so equal days
					// compare equal.
					filter.addFilterItem(name, Date.from(LocalDate.parse(value).atStartOfDay(ZoneId.systemDefault()).toInstant()));
					break;
				case "orgs":
				case "ids":
					// "orgs=1001,1003" becomes the list [1001, 1003] of Long values; any part that
					// is not a number throws NumberFormatException.
					filter.addFilterItem(name, Arrays.stream(value.split(",")).map(Long::valueOf).collect(Collectors.toList()));
					break;
				default:
					filter.addFilterItem(name, value);
			}
		}
		List<AbstractReportColumn> columns = new ArrayList<>();
		for (int i = 0; i < RiskScoreDetailRptQueryPlugin.RISKLEVEL_NO; i++) {
			AbstractReportColumn column = new AbstractReportColumn() {
			};
			// The stem matches RiskLevelUtils.getRiskLevel(), and the index is the level's
			// position, starting at 0.
			column.setCaption(new LocaleString("risklevel" + i));
			columns.add(column);
		}
		RiskScoreDetailRptQueryPlugin plugin = new RiskScoreDetailRptQueryPlugin();
		List<String> lines = new ArrayList<>();
		lines.add(plugin.getColumns(columns).stream().map(column -> column.getCaption().toString())
				.collect(Collectors.joining(" | ")));
		ReportQueryParam param = new ReportQueryParam();
		param.setFilter(filter);
		// Passes null as the plug-in's second argument.
		DataSet dataSet = plugin.query(param, null);
		// The header comes from the returned data set, not from the columns above, so it lists
		// every field the plug-in put in its rows.
		String[] fields = dataSet.getRowMeta().getFieldNames();
		lines.add(String.join(" | ", fields));
		for (Row row : dataSet) {
			// A null cell is printed as empty text, so it still holds its place between separators
			// and every line keeps the same number of fields.
			lines.add(Arrays.stream(fields).map(field -> Objects.toString(row.getString(field), ""))
					.collect(Collectors.joining(" | ")));
		}
		return lines;
	}
}
