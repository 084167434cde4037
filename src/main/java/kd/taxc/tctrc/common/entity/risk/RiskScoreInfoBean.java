/*
 * Holds one run result of the risk score report: its organization, risk id and level, the area and
 * industry of its organization, the score as text, and a percent and a total score as BigDecimal
 * values. Only the organization, risk id, level, area, industry and total score have getters; the
 * score and the percent can be set but not read back through this class.
 */
package kd.taxc.tctrc.common.entity.risk;

import java.math.BigDecimal;

/**
 * One risk run result of the risk score report, with its organization's area and industry and
 * its weighted score.
 */
public class RiskScoreInfoBean {

	private Long org;
	private Long riskId;
	private String risklevel;
	private String area;
	private String industry;
	private String riskscore;
	private BigDecimal percent;
	private BigDecimal totalscore;

	public Long getOrg() {
		return org;
	}

	public void setOrg(Long org) {
		this.org = org;
	}

	public Long getRiskId() {
		return riskId;
	}

	public void setRiskId(Long riskId) {
		this.riskId = riskId;
	}

	public String getRisklevel() {
		return risklevel;
	}

	public void setRisklevel(String risklevel) {
		this.risklevel = risklevel;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public void setRiskscore(String riskscore) {
		this.riskscore = riskscore;
	}

	public void setPercent(BigDecimal percent) {
		this.percent = percent;
	}

	public BigDecimal getTotalscore() {
		return totalscore;
	}

	public void setTotalscore(BigDecimal totalscore) {
		this.totalscore = totalscore;
	}
}
