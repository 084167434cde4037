package kd.taxc.tctrc.common.helper;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class TaxcMainServiceHelper {

	private final static String TAXC_MAIN = "tctrc_taxc_main";

	/**
	 * The tax main records of the given organizations, narrowed by the extra filter when one is
	 * given (null: no further restriction).
	 */
	public static List<DynamicObject> getTaxcMain(List<Long> orgIds, QFilter filter) {
		QFilter orgFilter = new QFilter("orgid", "in", orgIds);
		if (filter != null) {
			orgFilter.and(filter);
		}
		return Arrays.asList(BusinessDataServiceHelper.load(TAXC_MAIN, "orgid,codeandname,orgattr",
				new QFilter[] {orgFilter}));
	}
}
