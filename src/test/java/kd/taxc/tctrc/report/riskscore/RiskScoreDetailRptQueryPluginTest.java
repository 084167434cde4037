package kd.taxc.tctrc.report.riskscore;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Runs the report as the platform does, through the example, on the sample data (three levels).
 */
class RiskScoreDetailRptQueryPluginTest {

	/** Level columns 3 to 9: no level, so no count and no ids. */
	private static final String NO_HIGHER_LEVELS = " | 0 |  | 0 |  | 0 |  | 0 |  | 0 |  | 0 |  | 0 |  | ";

	private static List<String> rows(String... args) throws Throwable {
		List<String> lines = RiskScoreReportExample.run(args);
		return lines.subList(2, lines.size());
	}

	private static List<String> column(List<String> rows, int index) {
		return rows.stream().map(row -> row.split(" \\| ", -1)[index]).collect(Collectors.toList());
	}

	@Test
	void reportByOrganizationWithOrgsAndDates() throws Throwable {
		// 1001: (0.6 x 85 + 0.4 x 88.75) / 100 = 0.865; industry from its first tax main record,
		// area from its last "regulated_areas" attribute. 1003's 9009 ends before the start date.
		assertEquals(Arrays.asList(
				"East | Manufacturing | 1001 | 0.87 | 2 | 9001,9002 | 1 | 9001 | 0 |  | 1 | 9002" + NO_HIGHER_LEVELS + "East | Manufacturing | 0",
				"West | Manufacturing | 1003 | 0.36 | 1 | 9005 | 0 |  | 0 |  | 1 | 9005" + NO_HIGHER_LEVELS + "West | Manufacturing | 0"),
				rows("example/data", "dimension=1", "orgs=1001,1003", "startdate=2026-01-01", "enddate=2026-12-31"));
	}

	@Test
	void sumLineRightBelowEachAreaAndEachIndustry() throws Throwable {
		List<String> byArea = rows("example/data", "dimension=2", "enddate=2026-12-31");
		assertEquals(Arrays.asList("", "", "East", "East", "East", "West", "West"), column(byArea, 26));
		assertEquals(Arrays.asList("1004", "", "1001", "1002", "", "1003", ""), column(byArea, 2));
		assertEquals("East |  |  | 0.58 | 4 | 9001,9002,9003,9004 | 1 | 9001 | 2 | 9003,9004 | 1 | 9002"
				+ NO_HIGHER_LEVELS + "East |  | 1", byArea.get(4));

		List<String> byIndustry = rows("example/data", "dimension=3", "enddate=2026-12-31");
		assertEquals(Arrays.asList("", "", "Manufacturing", "Manufacturing", "Manufacturing", "Retail", "Retail"),
				column(byIndustry, 27));
		assertEquals(Arrays.asList("1004", "", "1001", "1003", "", "1002", ""), column(byIndustry, 2));
		assertEquals(" | Manufacturing |  | 0.82 | 4 | 9001,9002,9009,9005 | 1 | 9001 | 1 | 9009 | 2 | 9002,9005"
				+ NO_HIGHER_LEVELS + " | Manufacturing | 1", byIndustry.get(4));
	}

	@Test
	void drillDownCountsOnlyTheGivenRunResults() throws Throwable {
		List<String> rows = rows("example/data", "dimension=1", "ids=9001,9004", "enddate=2026-12-31");
		assertEquals(Arrays.asList("9001", "9004"), column(rows, 5));
		assertEquals(Arrays.asList("0.51", "0.28"), column(rows, 3));
	}

	@Test
	void levelCaptionsByLevelNumberAndPastTheLastLevelUnchanged() throws Throwable {
		assertEquals("Low risk count | Medium risk count | High risk count | risklevel3 | risklevel4 | risklevel5"
				+ " | risklevel6 | risklevel7 | risklevel8 | risklevel9", RiskScoreReportExample.run(new String[] {"example/data"}).get(0));
	}

	@Test
	void checkedMistakesGiveAnEmptyReportWithAllColumns() throws Throwable {
		// no end date; no enabled analysis scheme in 2028; only a disabled score scheme in 2027
		for (String date : new String[] {"startdate=2026-01-01", "enddate=2028-06-30", "enddate=2027-06-30"}) {
			List<String> lines = RiskScoreReportExample.run(new String[] {"example/data", "dimension=2", date});
			assertEquals(2, lines.size(), date);
			assertEquals(29, lines.get(1).split(" \\| ").length, date);
		}
	}

	@Test
	void riskWithoutShareAndUnknownLevelDroppedAndBlankScoreCountsZero() throws Throwable {
		// 1002: 9007's risk has a share only in a disabled scheme, 9008's level is unknown, 9003's score is blank
		assertEquals(Arrays.asList("East | Retail | 1002 | 0.28 | 2 | 9003,9004 | 0 |  | 2 | 9003,9004 | 0 | "
				+ NO_HIGHER_LEVELS + "East | Retail | 0"), rows("example/data", "dimension=1", "orgs=1002", "enddate=2026-12-31"));
	}

	@Test
	void riskTotalCountsTheTenthLevel() throws Throwable {
		// one org with run results at the first and the tenth of ten levels: its row, then its sum line
		List<String> rows = rows("src/test/resources/ten-levels", "dimension=2", "enddate=2026-12-31");
		assertEquals(Arrays.asList("1", "1"), column(rows, 24));
		assertEquals(Arrays.asList("2", "2"), column(rows, 4));
	}
}
