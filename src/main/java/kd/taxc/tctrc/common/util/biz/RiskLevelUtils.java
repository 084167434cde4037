package kd.taxc.tctrc.common.util.biz;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class RiskLevelUtils {

	private final static String RISK_LEVEL = "tctrc_risk_level";

	/**
	 * All risk levels (id, number, name) ordered by number: callers pick levels by position.
	 */
	public static DynamicObjectCollection getRiskLevelDb() {
		return QueryServiceHelper.query(RISK_LEVEL, "id,number,name", new QFilter[0], "number");
	}

	/**
	 * The marker that a level column's caption holds before its index: the level columns' key stem.
	 */
	public static String getRiskLevel() {
		return "risklevel";
	}

	/**
	 * Appended to a level's name in a level column's caption.
	 */
	public static String getStringRiskNumber() {
		return " risk count";
	}
}
