package kd.taxc.tctrc.common.constant;

/**
 * Dimensions of the risk score report: the filter's code and the column that groups the rows.
 */
public enum RiskScoreDimensionEnum {

	ORG("1", "org"), AREA("2", "area"), INDUSTRY("3", "industry");

	private final String code;
	private final String field;

	RiskScoreDimensionEnum(String code, String field) {
		this.code = code;
		this.field = field;
	}

	/**
	 * The column of a dimension code, or null for an unknown code.
	 */
	public static String getField(String dimension) {
		for (RiskScoreDimensionEnum value : values()) {
			if (value.code.equals(dimension)) {
				return value.field;
			}
		}
		return null;
	}
}
