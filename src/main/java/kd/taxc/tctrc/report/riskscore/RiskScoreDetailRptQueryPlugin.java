/*
 * Builds a risk score report with one row per organization, plus optional subtotal rows for each
 * area or industry value, from risk run results that fall in the requested period. query reads the
 * filter and calls collectDataSet, which loads the enabled analysis scheme percentages and the
 * maximum score in force on the end date, then loads the matching run results. Each result is
 * weighted by its risk's percentage. Results are grouped by organization, counted per risk level
 * slot and scored against the maximum score. createAllData then adds sum lines and sorts the rows.
 * getColumns renames the level columns so that column slot i shows the name of the i-th level from
 * RiskLevelUtils.getRiskLevelDb, the same order createRow uses to fill the slots.
 */
package kd.taxc.tctrc.report.riskscore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.algo.Algo;
import kd.bos.algo.DataSet;
import kd.bos.algo.DataType;
import kd.bos.algo.Input;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;
import kd.bos.algo.RowMetaFactory;
import kd.bos.algo.input.CollectionInput;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.entity.report.AbstractReportColumn;
import kd.bos.entity.report.AbstractReportListDataPlugin;
import kd.bos.entity.report.FilterInfo;
import kd.bos.entity.report.FilterItemInfo;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.taxc.tctrc.common.constant.RiskScoreDimensionEnum;
import kd.taxc.tctrc.common.entity.risk.RiskScoreInfoBean;
import kd.taxc.tctrc.common.helper.TaxcMainServiceHelper;
import kd.taxc.tctrc.common.util.DateUtils;
import kd.taxc.tctrc.common.util.StringUtil;
import kd.taxc.tctrc.common.util.biz.RiskLevelUtils;

/**
 * 风险评分详情分析
 *
 */
public class RiskScoreDetailRptQueryPlugin extends AbstractReportListDataPlugin  {
	
	/**
	 * Number of risk level column slots (risklevel0..9 and riskids0..9); levels beyond the tenth
	 * get no column.
	 */
	public final static Integer RISKLEVEL_NO= 10;
	private final static String NUMBER="number";
	private final static String RISKIDS="riskids";
	private final static String ENABLE="enable";
	public final static String ORDERBY_FIELD="issumline";
	private final static String RISK_RUN_RESULT="tctrc_risk_run_result";
	private final static String RISK_SCORE_SCHEME="tctrc_risk_score_scheme";
	private final static String RISK_ANALYSIS_SCHEME="tctrc_analysis_scheme";
	/**
	 * Risk run result fields loaded per record; code later reads the ids of the risk, level and
	 * running organization from them.
	 */
	private final static String SELECT_FIELD="id,risk,rlevel.id,runorg,riskscore";
	/**
	 * Report column order, 29 entries: 6 leading columns, 10 count/id pairs, then the raw area,
	 * industry and the sum-line flag; createRow and createSumLine build their Object[] in exactly
	 * this order.
	 */
	private final static String[] FIELDS = new String[]{"area1", "industry1","org", "riskscore", "risktotal", "totalids" ,"risklevel0",RISKIDS+"0","risklevel1",RISKIDS+"1" ,"risklevel2",RISKIDS+"2" ,"risklevel3",RISKIDS+"3",
			"risklevel4",RISKIDS+"4" ,"risklevel5",RISKIDS+"5" ,"risklevel6",RISKIDS+"6","risklevel7",RISKIDS+"7" ,"risklevel8",RISKIDS+"8" ,"risklevel9",RISKIDS+"9"
			,"area","industry",ORDERBY_FIELD};

	/**
	 * One type per entry of FIELDS, also 29; the two arrays must stay the same length for
	 * RowMetaFactory.
	 */
	private final static DataType[] DATATYPES = new DataType[]{DataType.StringType, DataType.StringType,
			DataType.StringType, DataType.StringType, DataType.StringType , DataType.StringType ,DataType.StringType, DataType.StringType
			, DataType.StringType , DataType.StringType , DataType.StringType, DataType.StringType , DataType.StringType , DataType.StringType
			, DataType.StringType , DataType.StringType , DataType.StringType, DataType.StringType , DataType.StringType , DataType.StringType
			, DataType.StringType , DataType.StringType ,DataType.StringType ,DataType.StringType ,DataType.StringType ,DataType.StringType
			,DataType.StringType ,DataType.StringType ,DataType.StringType};

	
	/**
	 * Shared by every DataSet this plugin builds, including the empty result, so all outputs
	 * expose the same columns.
	 */
	private static RowMeta rowMeta = RowMetaFactory.createRowMeta(FIELDS, DATATYPES);

	
	@Override
	public DataSet query(ReportQueryParam reportQueryParam, Object param) throws Throwable {
		 // Only the filter is used; the extra param object is ignored.
		 FilterInfo filterInfo = reportQueryParam.getFilter();
		 
		 return collectDataSet(filterInfo);
	}
	
	@Override
	public List<AbstractReportColumn> getColumns(List<AbstractReportColumn> columns) throws Throwable {
		// Start from the base columns and rewrite only the captions that carry the risk level
		// marker.
		List<AbstractReportColumn> columnList = super.getColumns(columns);
        // 以风险等级值作为标题
		DynamicObjectCollection list = RiskLevelUtils.getRiskLevelDb();
		
        for(int i=0;i<columnList.size();i++){
            AbstractReportColumn arc = columnList.get(i);
            String str = arc.getCaption().toString();
            if(str.contains(RiskLevelUtils.getRiskLevel())){
                // The caption minus the marker must be an integer slot index; for example, marker
                // followed by 2 maps to the third level returned by getRiskLevelDb.
                int no = Integer.parseInt(str.replaceAll(RiskLevelUtils.getRiskLevel(), "").trim());
                // Slots with no configured level keep their default caption.
                if (no < list.size()) {
                	arc.setCaption(new LocaleString(list.get(no).getString("name") + RiskLevelUtils.getStringRiskNumber()));
				}
            }
        }
        return columnList;
	}
	
	private DataSet collectDataSet(FilterInfo filterInfo) {
		String dimension=filterInfo.getString("dimension");
		Date enddate=filterInfo.getDate("enddate");
		// Without an end date no scheme can be selected, so an empty DataSet with the full column
		// layout is returned.
		if(enddate==null){
			 return getEmptyResult();
		}
		
		Map<Long, BigDecimal> percentMap=getAnalysisSchemePercent(enddate);
		String maxscore=getCurrentMaxScore(enddate);
		// Both a non-empty percentage map and a max score are needed: the map limits which risks
		// are loaded and the max score is the divisor in createRow.
		if(percentMap.size()==0 || StringUtil.isBlank(maxscore)){
			return getEmptyResult();
		}
		DynamicObjectCollection list = RiskLevelUtils.getRiskLevelDb();
		// Level ids keep the database order; this list decides which column slot each level fills.
		List<Long> riskLevelId = list.stream().map(v -> v.getLong("id")).collect(Collectors.toList());
		List<QFilter> filters = getFilter(filterInfo, riskLevelId);
		
		Set<Long> ids=percentMap.keySet();
		// Only risks that have a weight in the current analysis scheme are loaded; this filter is
		// also kept when an ids filter item replaces the others.
		filters.add(new QFilter("risk.id", "in",ids));
		
		 DynamicObject[] colls= BusinessDataServiceHelper.load(RISK_RUN_RESULT, SELECT_FIELD
							, filters.toArray(new QFilter[filters.size()]));
		 
		 return doCollectDataSet(dimension, colls, percentMap, maxscore,riskLevelId);
	}

	private DataSet doCollectDataSet(String dimension, DynamicObject[] colls, Map<Long, BigDecimal> percentMap,
			String maxscore, List<Long> riskLevelId) {
		 // Records without a risk are skipped here, but only when collecting organization ids for
		 // the tax lookup; createRowDataList still receives every loaded record.
		 Map<Long, List<DynamicObject>> orgGroups = Arrays.stream(colls).filter(v -> (!ObjectUtils.isEmpty(v.getDynamicObject("risk"))))
				 .collect(Collectors.groupingBy(s -> s.getLong("runorg.id")) );
		 Map<Long, List<DynamicObject>> taxinfos=queryTaxMainInfo(orgGroups.keySet());
		 List<RiskScoreInfoBean> riskScoreInfoList=createRowDataList(colls, taxinfos, percentMap);
		 return createAllData(dimension, riskScoreInfoList, maxscore,riskLevelId);
	}

	/**
	 * Turns each run result into a bean holding its org, level, area, industry, raw score and
	 * weighted score.
	 */
	private List<RiskScoreInfoBean> createRowDataList(DynamicObject[] colls,
			Map<Long, List<DynamicObject>> taxinfos, Map<Long, BigDecimal> percentMap) {
		List<RiskScoreInfoBean> infoBeans=new ArrayList<>(colls.length);
		for(DynamicObject col:colls){
			RiskScoreInfoBean info=new RiskScoreInfoBean();
			Long orgid=col.getLong("runorg.id");
			Long id=col.getLong("id");
			Long riskid=col.getLong("risk.id");
			String riskscore=col.getString("riskscore");
			String area="";
			String industry="";
			
			if(taxinfos.containsKey(orgid)){
				List<DynamicObject> taxinfo=taxinfos.get(orgid);
				for(int i=0;i<taxinfo.size();i++){
					DynamicObject taxobj=taxinfo.get(i);
					// The industry comes only from the first tax main record of the organization.
					if(i==0){
						industry=taxobj.getString("codeandname.name");
					}
					if(!CollectionUtils.isEmpty(taxobj.getDynamicObjectCollection("orgattr"))){
					for(DynamicObject orgattrObj:taxobj.getDynamicObjectCollection("orgattr")){
						// Area is the name of an org attribute whose group number matches
						// regulated_areas, ignoring case; if several match across the records, the
						// last one wins.
						if("regulated_areas".equalsIgnoreCase(orgattrObj.getString("fbasedataid.group.number"))){
							//取地区当前值
							area=orgattrObj.getString("fbasedataid.name");
						}
					}
					}
				}
			}
			// Risks missing from the scheme map get weight zero, so they still count per level but
			// add nothing to the score.
			BigDecimal percent=BigDecimal.ZERO;
			if(percentMap.containsKey(riskid)){
				percent=percentMap.get(riskid);
			}
			BigDecimal totalScore=BigDecimal.ZERO;
			if(StringUtil.isNotBlank(riskscore)){
				BigDecimal scorevalue=new BigDecimal(riskscore);
				// Weighted score = percent × raw score, rounded half-up to 2 decimals; for
				// example, 0.3 × 85 gives 25.50. A blank raw score leaves it at zero.
				totalScore=percent.multiply(scorevalue).setScale(2, BigDecimal.ROUND_HALF_UP);
			}
			info.setOrg(orgid);
			// Stores the run result's own id, not the risk definition id; these ids fill the
			// totalids and riskids columns.
			info.setRiskId(id);
			info.setRisklevel(col.getString("rlevel.id"));
			info.setArea(area);
			info.setIndustry(industry);
			info.setRiskscore(riskscore);
			info.setPercent(percent);
			info.setTotalscore(totalScore);
			infoBeans.add(info);
		}
		return infoBeans;
	}

	

	/**
	 * Maps each organization id to its tax main records, grouped by orgid.id; organizations with
	 * no record are simply absent from the map.
	 */
	private Map<Long, List<DynamicObject>> queryTaxMainInfo(Set<Long> orgs) {
		List<Long> orgIds=new ArrayList<>();
		orgIds.addAll(orgs);
		List<DynamicObject> taxMains= TaxcMainServiceHelper.getTaxcMain(orgIds, null);
		return taxMains.stream()
				.collect(Collectors.groupingBy(s -> s.getLong("orgid.id")));
	}
	
	/**
	 * Groups the beans by organization into one report row each, adds sum lines when a grouping
	 * dimension applies, then sorts.
	 */
	private DataSet createAllData(String dimension,  List<RiskScoreInfoBean> riskScoreInfoList,String maxscore,List<Long> riskLevelId) {
		 Map<Long, List<RiskScoreInfoBean>> datalist = riskScoreInfoList.stream()
				 .collect(Collectors.groupingBy(s -> s.getOrg()));
		 Collection<Object[]> result = new ArrayList<>(datalist.size());
		 for (List<RiskScoreInfoBean> values : datalist.values()) {
	        result.add(createRow(values,maxscore,riskLevelId));
		}
		CollectionInput inputs = new CollectionInput(rowMeta, result);
	    DataSet dataSet = Algo.create(this.getClass().getName()).createDataSet(new Input[]{inputs});
	    
	    // Column to group and sort by; createSumLine fills area when this is area and industry
	    // otherwise.
	    String field=RiskScoreDimensionEnum.getField(dimension);
	   
	    // Dimension 1 and an empty result get no sum lines, which also keeps createSumLines from
	    // dividing by a zero count.
	    if(null==result || result.size()==0 || "1".equalsIgnoreCase(dimension)){
	    	//不生成合计行
	    }else{
	    	DataSet sumLine = createSumLines(dataSet, field);
	    	dataSet=dataSet.union(sumLine);
	    }
	    
	 // 对内存 DataSet 排序规则. 维度+合计行在下
	    return dataSet.orderBy(new String[]{field, ORDERBY_FIELD});

	}
	
	private DataSet createSumLines(DataSet dataSet, String field) {
		// Sorts a copy so that rows with equal dimension values are adjacent and the original
		// DataSet stays usable for the union.
		dataSet=dataSet.copy().orderBy(new String[]{field});
		Collection<Object[]> coll=new ArrayList<>();
		String currentDimensionValue=null;
		BigDecimal totalScore = BigDecimal.ZERO;
		int totalNum = 0;
		int	risktotal =0;
		List<String> totalids = new ArrayList<>();
		int[] riskLevelTotal = new int[RISKLEVEL_NO];
		Map<Integer,List<String>> riskLevelIdsMap = new HashMap<>();
		// Single pass over the sorted rows: values are accumulated while the dimension value stays
		// the same (ignoring case), and a sum line is emitted when it changes; the last group is
		// emitted after the loop.
		for(Row row:dataSet){
			if(currentDimensionValue==null 
					|| row.getString(field).equalsIgnoreCase(currentDimensionValue)){
				totalids.add(row.getString("totalids"));
				for (int i = 0; i < RISKLEVEL_NO; i++) {
					if (kd.bos.util.CollectionUtils.isEmpty(riskLevelIdsMap.get(i))) {
						riskLevelIdsMap.put(i, new ArrayList<String>());
					}
					if (kd.bos.entity.earlywarn.kit.StringUtil.isNotEmpty(row.getString(RISKIDS + i))) {
						riskLevelIdsMap.get(i).add(row.getString(RISKIDS + i));
					}
				}
				currentDimensionValue=row.getString(field);
				String riskscore=row.getString("riskscore");
				// Adds up the per-org scores so an average can be taken; the row's score string
				// must be numeric.
				totalScore=totalScore.add(new BigDecimal(riskscore));
				risktotal+=row.getInteger("risktotal");
				
				for (int i = 0; i < RISKLEVEL_NO; i++) {
					riskLevelTotal[i]+=row.getInteger("risklevel" + i);
				}
				totalNum++;
				
			}else{
				//create sum line
				String average=totalScore.divide(new BigDecimal(totalNum), 2, BigDecimal.ROUND_HALF_UP).toString();
				// createSumLine joins the ids into a string and copies the counts into the new row
				// before the accumulators are reset below.
				coll.add(createSumLine(average,risktotal, field, currentDimensionValue, totalids, riskLevelTotal,riskLevelIdsMap));
				currentDimensionValue=row.getString(field);
				// The row that changed the value starts the next group, so the counters are seeded
				// from it instead of being set to zero.
				totalNum=1;
				totalids.clear();
				riskLevelIdsMap = new HashMap<>();
				totalids.add(row.getString("totalids"));
				for (int i = 0; i < RISKLEVEL_NO; i++) {
					if (kd.bos.util.CollectionUtils.isEmpty(riskLevelIdsMap.get(i))) {
						riskLevelIdsMap.put(i, new ArrayList<String>());
					}
					if (kd.bos.entity.earlywarn.kit.StringUtil.isNotEmpty(row.getString(RISKIDS + i))) {
						riskLevelIdsMap.get(i).add(row.getString(RISKIDS + i));
					}
				}
				String riskscore=row.getString("riskscore");
				totalScore=new BigDecimal(riskscore);
				risktotal =row.getInteger("risktotal");
				for (int i = 0; i < RISKLEVEL_NO; i++) {
					riskLevelTotal[i]=row.getInteger("risklevel" + i);
				}
			}
		}
		// totalNum is at least 1 here because this method only runs on a non-empty result.
		String average=totalScore.divide(new BigDecimal(totalNum), 2, BigDecimal.ROUND_HALF_UP).toString();
		coll.add(createSumLine(average,risktotal ,field, currentDimensionValue, totalids, riskLevelTotal,riskLevelIdsMap));
		CollectionInput inputs = new CollectionInput(rowMeta, coll);
	    return Algo.create(this.getClass().getName()).createDataSet(new Input[]{inputs});
	}
	
	/**
	 * Builds one subtotal row: org is blank, issumline is 1, and the dimension value goes into the
	 * area columns or the industry columns.
	 */
	private Object[] createSumLine(String averageScore, int risktotal, String currentDimensionField,
			String currentDimensionValue, List<String> totalids, int[] riskLevelTotal, Map<Integer, List<String>> riskLevelIds) {
		// Rows with no ids contribute empty strings; dropping them avoids stray commas in the
		// joined list.
		totalids=totalids.stream().filter(s->!s.isEmpty()).collect(Collectors.toList()) ;
		String totalidstr=String.join(",", totalids);
		if(currentDimensionField.equalsIgnoreCase("area")){
			return new Object[] {currentDimensionValue,"",
					"", averageScore, risktotal, totalidstr,
					riskLevelTotal!=null?riskLevelTotal[0]:0,kd.bos.util.CollectionUtils.isEmpty(riskLevelIds.get(0))?"":String.join(",",riskLevelIds.get(0)),
					riskLevelTotal!=null?riskLevelTotal[1]:0,kd.bos.util.CollectionUtils.isEmpty(riskLevelIds.get(1))?"":String.join(",",riskLevelIds.get(1)),
					riskLevelTotal!=null?riskLevelTotal[2]:0,kd.bos.util.CollectionUtils.isEmpty(riskLevelIds.get(2))?"":String.join(",",riskLevelIds.get(2)),
					riskLevelTotal!=null?riskLevelTotal[3]:0,kd.bos.util.CollectionUtils.isEmpty(riskLevelIds.get(3))?"":String.join(",",riskLevelIds.get(3)),
					riskLevelTotal!=null?riskLevelTotal[4]:0,kd.bos.util.CollectionUtils.isEmpty(riskLevelIds.get(4))?"":String.join(",",riskLevelIds.get(4)),
					riskLevelTotal!=null?riskLevelTotal[5]:0,kd.bos.util.CollectionUtils.isEmpty(riskLevelIds.get(5))?"":String.join(",",riskLevelIds.get(5)),
					riskLevelTotal!=null?riskLevelTotal[6]:0,kd.bos.util.CollectionUtils.isEmpty(riskLevelIds.get(6))?"":String.join(",",riskLevelIds.get(6)),
					riskLevelTotal!=null?riskLevelTotal[7]:0,kd.bos.util.CollectionUtils.isEmpty(riskLevelIds.get(7))?"":String.join(",",riskLevelIds.get(7)),
					riskLevelTotal!=null?riskLevelTotal[8]:0,kd.bos.util.CollectionUtils.isEmpty(riskLevelIds.get(8))?"":String.join(",",riskLevelIds.get(8)),
					riskLevelTotal!=null?riskLevelTotal[9]:0,kd.bos.util.CollectionUtils.isEmpty(riskLevelIds.get(9))?"":String.join(",",riskLevelIds.get(9)),
					 currentDimensionValue,"", "1"};
		}
		// Any dimension other than area is written to the industry columns.
		return new Object[] {"",currentDimensionValue,
				"", averageScore,risktotal ,totalidstr,
				riskLevelTotal != null ? riskLevelTotal[0] : 0, kd.bos.util.CollectionUtils.isEmpty(riskLevelIds.get(0)) ? "" : String.join(",", riskLevelIds.get(0)),
				riskLevelTotal != null ? riskLevelTotal[1] : 0, kd.bos.util.CollectionUtils.isEmpty(riskLevelIds.get(1)) ? "" : String.join(",", riskLevelIds.get(1)),
				riskLevelTotal != null ? riskLevelTotal[2] : 0, kd.bos.util.CollectionUtils.isEmpty(riskLevelIds.get(2)) ? "" : String.join(",", riskLevelIds.get(2)),
				riskLevelTotal != null ? riskLevelTotal[3] : 0, kd.bos.util.CollectionUtils.isEmpty(riskLevelIds.get(3)) ? "" : String.join(",", riskLevelIds.get(3)),
				riskLevelTotal != null ? riskLevelTotal[4] : 0, kd.bos.util.CollectionUtils.isEmpty(riskLevelIds.get(4)) ? "" : String.join(",", riskLevelIds.get(4)),
				riskLevelTotal != null ? riskLevelTotal[5] : 0, kd.bos.util.CollectionUtils.isEmpty(riskLevelIds.get(5)) ? "" : String.join(",", riskLevelIds.get(5)),
				riskLevelTotal != null ? riskLevelTotal[6] : 0, kd.bos.util.CollectionUtils.isEmpty(riskLevelIds.get(6)) ? "" : String.join(",", riskLevelIds.get(6)),
				riskLevelTotal != null ? riskLevelTotal[7] : 0, kd.bos.util.CollectionUtils.isEmpty(riskLevelIds.get(7)) ? "" : String.join(",", riskLevelIds.get(7)),
				riskLevelTotal != null ? riskLevelTotal[8] : 0, kd.bos.util.CollectionUtils.isEmpty(riskLevelIds.get(8)) ? "" : String.join(",", riskLevelIds.get(8)),
				riskLevelTotal != null ? riskLevelTotal[9] : 0, kd.bos.util.CollectionUtils.isEmpty(riskLevelIds.get(9)) ? "" : String.join(",", riskLevelIds.get(9)),
				"",currentDimensionValue, "1"};
		
	}

	/**
	 * Builds one organization row from all of its beans; area, industry and org are taken from the
	 * first bean.
	 */
	private Object[] createRow(List<RiskScoreInfoBean> infolist, String maxscore,List<Long> riskLevelId) {
		RiskScoreInfoBean info= infolist.get(0);
		String[] riskLevelIds = new String[RISKLEVEL_NO];
		int[] riskLevelTotal = new int[RISKLEVEL_NO];
		List<String> totalidlist=new ArrayList<>(infolist.size());
		 Map<String, List<RiskScoreInfoBean>> datalist = infolist.stream()
				 .collect(Collectors.groupingBy(s -> s.getRisklevel()));
		// Fills at most 10 slots; slot i holds the count and comma-separated run result ids of the
		// i-th configured level. Beans whose level is not among these slots are not counted.
		int sumcount = RISKLEVEL_NO;
		 if (riskLevelId.size() < RISKLEVEL_NO) {
			 sumcount = riskLevelId.size();
		}
		 for(int i=0;i<sumcount;i++){
			 String id=String.valueOf(riskLevelId.get(i));
			 // Levels are grouped by their id string, so the Long id is converted with
			 // String.valueOf to match.
			 if(datalist.get(id) != null){
				 riskLevelTotal[i]=datalist.get(id).size();
				 List<String> levelRiskIds = datalist.get(id).stream().map(e -> e.getRiskId().toString()).collect(Collectors.toList());
				 if (levelRiskIds.size() > 0) {
					 totalidlist.addAll(levelRiskIds);
					 String idsStr = String.join(",", levelRiskIds);
					 riskLevelIds[i]=idsStr;
				 }
			 }
		 }
		 // The risk total counts only the beans that landed in a level slot.
		 int risktotal =0;
		 for(int i=0;i<riskLevelTotal.length;i++){
				risktotal+=riskLevelTotal[i];
		}
		String totalids=String.join(",", totalidlist);
		BigDecimal score = BigDecimal.ZERO;
		BigDecimal maxvalue = new BigDecimal(maxscore);
		for (RiskScoreInfoBean obj : infolist) {
			score = score.add(obj.getTotalscore());
		}
		// Score = sum of weighted scores / max score, rounded half-up to 2 decimals; for example,
		// 25.50 + 14.50 with max 100 gives 0.40. A max score of zero makes the division throw
		// ArithmeticException.
		score = score.divide(maxvalue, 2, BigDecimal.ROUND_HALF_UP);
		
		return new Object[] {
				info.getArea(),info.getIndustry(),
				info.getOrg(),score.toString(), risktotal,totalids ,
				riskLevelTotal!=null?riskLevelTotal[0]:0,riskLevelIds!=null && riskLevelIds[0]!=null?riskLevelIds[0]:"",
				riskLevelTotal!=null?riskLevelTotal[1]:0,riskLevelIds!=null && riskLevelIds[1]!=null?riskLevelIds[1]:"",
				riskLevelTotal!=null?riskLevelTotal[2]:0,riskLevelIds!=null && riskLevelIds[2]!=null?riskLevelIds[2]:"",
				riskLevelTotal!=null?riskLevelTotal[3]:0,riskLevelIds!=null && riskLevelIds[3]!=null?riskLevelIds[3]:"",
				riskLevelTotal!=null?riskLevelTotal[4]:0,riskLevelIds!=null && riskLevelIds[4]!=null?riskLevelIds[4]:"",
				riskLevelTotal!=null?riskLevelTotal[5]:0,riskLevelIds!=null && riskLevelIds[5]!=null?riskLevelIds[5]:"",
				riskLevelTotal!=null?riskLevelTotal[6]:0,riskLevelIds!=null && riskLevelIds[6]!=null?riskLevelIds[6]:"",
				riskLevelTotal!=null?riskLevelTotal[7]:0,riskLevelIds!=null && riskLevelIds[7]!=null?riskLevelIds[7]:"",
				riskLevelTotal!=null?riskLevelTotal[8]:0,riskLevelIds!=null && riskLevelIds[8]!=null?riskLevelIds[8]:"",
				riskLevelTotal!=null?riskLevelTotal[9]:0,riskLevelIds!=null && riskLevelIds[9]!=null?riskLevelIds[9]:"",
				info.getArea(),info.getIndustry(),"0"};
	}

	/**
	 * Maps each risk definition to its percentage, using every enabled analysis scheme entry that
	 * is valid on the day of the end date; if a risk appears more than once, the last row read
	 * wins.
	 */
	private Map<Long, BigDecimal> getAnalysisSchemePercent(Date enddate) {
		//获取当前生效的方案--评分方案及风险占比
		Date date = DateUtils.getDayFirst(enddate);
		Map<Long, BigDecimal> percentmap=new HashMap<>();
		QFilter dateFilter=new QFilter("startdate", "<=", date)
				.and(new QFilter("enddate", ">=", date));
		QFilter enableFilter=new QFilter(ENABLE,"=","1");
		DynamicObjectCollection colls= QueryServiceHelper.query(RISK_ANALYSIS_SCHEME, "id,entryentity.riskdefinition,entryentity.percent",
				new QFilter[] {dateFilter,enableFilter});
		if(colls!=null && colls.size()>0){
			for(DynamicObject col:colls){
				percentmap.put(col.getLong("entryentity.riskdefinition"),col.getBigDecimal("entryentity.percent"));
			}
		}
		return percentmap;
	}

	/**
	 * Returns the max score of an enabled score scheme in force on that day, or null when there is
	 * none, which makes collectDataSet return an empty result.
	 */
	private String getCurrentMaxScore(Date enddate) {
		Date date = DateUtils.getDayFirst(enddate);
		//获取当前日期生效的设置
		QFilter dateFilter=new QFilter("effectdate", "<=", date)
				.and(new QFilter("invaliddate", ">=", date));
		QFilter enableFilter=new QFilter(ENABLE,"=","1");
		DynamicObject object= QueryServiceHelper.queryOne(RISK_SCORE_SCHEME, "id,maxscore", 
				new QFilter[] {dateFilter,enableFilter});
		if(object ==null){
			return null;
		}
		return object.getString("maxscore");
	}
	
	 /**
	  * Turns the report filter items into query filters on the run results, starting with a limit
	  * to the configured risk levels.
	  */
	 private List<QFilter> getFilter(FilterInfo filterInfo, List<Long> riskLevelId) {

			List<QFilter> qFilters = new ArrayList<QFilter>();
			
			List<FilterItemInfo> list = filterInfo.getFilterItems();
			
			
			if(kd.bos.util.CollectionUtils.isNotEmpty(riskLevelId)){
				qFilters.add(new QFilter("rlevel.id", "in",  riskLevelId));
			}
			
			for (FilterItemInfo filter : list) {
				// Items without a value add no condition.
				if (null != filter && null != filter.getValue()) {
					QFilter qFilter = null;
					String name = filter.getPropName();
					if ("ids".equalsIgnoreCase(name)) {
						// An explicit id list overrides every other item, the level limit
						// included, and ends the scan at once.
						qFilters.clear();
						qFilters.add(new QFilter("id", "in", filter.getValue()));
						return qFilters;
					}
					switch (name) {
						case "orgs":
							qFilter= new QFilter("runorg", "in",filter.getValue());
							break;
						case "startdate":
							// Both bounds of the period are checked against the run result's own
							// end date.
							qFilter = new QFilter("enddate", ">=", filter.getValue());
							break;
						case "enddate":
							qFilter = new QFilter("enddate", "<=", filter.getValue());
							break;
						default:
							break;
					}
					if (qFilter != null) {
						qFilters.add(qFilter);
					}
				}
			}
			return qFilters;
		}


	 /**
	  * Empty DataSet with the standard row meta, so the report still shows its columns when there
	  * is no data.
	  */
	 private DataSet getEmptyResult() {
		 CollectionInput inputs = new CollectionInput(rowMeta, new ArrayList<>());
		 return Algo.create(this.getClass().getName()).createDataSet(new Input[]{inputs});
		}
	
}
