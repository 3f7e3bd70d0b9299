/*
 * Checks forex quote definitions that use cross rates. For each such row, it compares the
 * term-to-date map of the quoted pair with the maps of the two legs through the middle currency.
 * Those legs are the base/middle pair and the middle/quote pair. Each leg is looked up in direct
 * or inverse form among the output rows. Which terms are compared depends on whether spot, forward
 * or both use cross rates. The public entry runs every define row and joins the localized error
 * messages.
 */
package kd.tmc.md.common.helper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.md.common.enums.CalMethodEnum;

/**
 * 汇率报价的校验
 */
public class ForexQuoteValidateHelper {

    /**
     * This term key splits spot dates from forward dates. The forward check also drops "Today".
     */
    private static final String TERM_SPOT = "Spot";

    /**
     * 校验所有定义行中交叉汇率的期限日期，返回拼接后的错误信息
     */
    public static String validateCrossRateDate(DynamicObject dataEntity) {
        // Only rows whose spot or forward method is the cross-rate value are checked. Messages
        // from failing rows are joined without a separator, so an empty string means every row
        // passed.
        StringBuilder stringBuilder = new StringBuilder();
        DynamicObjectCollection defineRows = dataEntity.getDynamicObjectCollection("define");
        DynamicObjectCollection outputRows = dataEntity.getDynamicObjectCollection("quoteoutput");

        for (int rowIndex = 0; rowIndex < defineRows.size(); rowIndex++) {
            DynamicObject defineRow = defineRows.get(rowIndex);
            String quoteType = defineRow.getString("quotetype");
            String spotMethod = defineRow.getString("spotmethod");
            String fowardMethod = defineRow.getString("fowardmethod");

            //存在交叉汇率，校验
            if (spotMethod.equals(CalMethodEnum.crossExRate.getValue())
                    || fowardMethod.equals(CalMethodEnum.crossExRate.getValue())){
                String result = validateCrossRateDate(quoteType, defineRow, outputRows);
                if (EmptyUtil.isNoEmpty(result)) {
                    stringBuilder.append(result);
                }
            }
        }
        return stringBuilder.toString();
    }


    /**
     * 校验交叉汇率的期限日期问题
     */
    public static String validateCrossRateDate(String quoteType, DynamicObject defineRow, DynamicObjectCollection outputRows) {
        //中间币种
        DynamicObject midCurrDO = defineRow.getDynamicObject("midcurrency");
        // Without a middle currency there are no legs to compare, so the row counts as passing.
        // The caller treats null as no error.
        if (midCurrDO == null) {
            return null;
        }
        String midCurr = midCurrDO.getString("number");

        //原报价类型
        String[] pairArr = quoteType.split("/");
        // The quote type must be in BASE/QUOTE form. For example, USD/CNY with middle currency EUR
        // gives pair1 USD/EUR, pair2 EUR/USD, pair3 EUR/CNY and pair4 CNY/EUR.
        String baseCur = pairArr[0];
        String quoteCur = pairArr[1];
        String pair1 = baseCur + "/" + midCurr;
        String pair2 = midCurr + "/" + baseCur;
        String pair3 = midCurr + "/" + quoteCur;
        String pair4 = quoteCur + "/" + midCurr;
        String spotMethod = defineRow.getString("spotmethod");
        String fwMethod = defineRow.getString("fowardmethod");

        //查出记录的报价类型
        List<DynamicObject> outputOfQuoteType = outputRows.stream().filter(v -> quoteType.equals(v.getString("output_quotetype"))).collect(Collectors.toList());
        //获取 期限->使用日期
        Map<String, Date> term2Dates = getTerm2Dates(outputOfQuoteType);

        //查出 基准币种-中间币种的报价类型（可能正，可能反，都要查一下）
        List<DynamicObject> outputOfbaseCurMidCur = outputRows.stream().filter(v -> pair1.equals(v
                .getString("output_quotetype"))).collect(Collectors.toList());
        // The inverse pair is searched only when the direct pair has no output rows, so if both
        // exist only the direct one is compared.
        if (EmptyUtil.isEmpty(outputOfbaseCurMidCur)) {
            outputOfbaseCurMidCur = outputRows.stream().filter(v -> pair2.equals(v
                    .getString("output_quotetype"))).collect(Collectors.toList());
        }
        Map<String, Date> baseMidCurDates = getTerm2Dates(outputOfbaseCurMidCur);


        //查出 中间币种-报价币种的报价类型（可能正，可能反，都要查一下）
        List<DynamicObject> outputOfMidCurQuoteCur = outputRows.stream().filter(v -> pair3.equals(v
                .getString("output_quotetype"))).collect(Collectors.toList());
        if (EmptyUtil.isEmpty(outputOfMidCurQuoteCur)) {
            outputOfMidCurQuoteCur = outputRows.stream().filter(v -> pair4.equals(v
                    .getString("output_quotetype"))).collect(Collectors.toList());
        }
        Map<String, Date> quoteMidCurDates = getTerm2Dates(outputOfMidCurQuoteCur);

        //Spot和其他期限都是交叉汇率
        if (CalMethodEnum.isCrossExRate(fwMethod) &&
                CalMethodEnum.isCrossExRate(spotMethod)) {
            //校验日期是否一致
            if (!compareMaps(term2Dates, baseMidCurDates)
                    || !compareMaps(term2Dates, quoteMidCurDates)) {
                // When spot and forward both use cross rates, the full maps must match, Spot and
                // Today included. Both the set of terms and every date must agree on both legs.
                return getCrossRateDateErrorTip(quoteType);
            }
        } else if (CalMethodEnum.isCrossExRate(spotMethod) &&  //Spot是交叉汇率，其他期限不是交叉汇率
                !CalMethodEnum.isCrossExRate(fwMethod)) {
            //获取期限为Spot的报价类型的时间
            Map<String, Date> pairSpotDates = getSpotTermDates(term2Dates);
            // When only spot uses a cross rate, just the Spot entry is compared. If no map has a
            // Spot term, all are empty and the check passes.
            Map<String, Date> baseMidSpotDates = getSpotTermDates(baseMidCurDates);
            if (!compareMaps(pairSpotDates, baseMidSpotDates)) {
                return getCrossRateDateErrorTip(quoteType);
            }
            Map<String, Date> quoteMidSpotDates = getSpotTermDates(quoteMidCurDates);
            // The base leg is checked first, so the same message results whichever leg disagrees.
            if (!compareMaps(pairSpotDates, quoteMidSpotDates)) {
                return getCrossRateDateErrorTip(quoteType);
            }

        } else if (!CalMethodEnum.isCrossExRate(spotMethod) &&  //Spot不是交叉汇率，其他期限是交叉汇率
                CalMethodEnum.isCrossExRate(fwMethod)) {
            //获取期限不为Spot和Today的报价类型的时间
            Map<String, Date> pairForwardDates = getNoSpotTermDates(term2Dates);
            // When only forward uses cross rates, Spot and Today are removed and every remaining
            // term must match on both legs.
            Map<String, Date> baseMidForwardDates = getNoSpotTermDates(baseMidCurDates);
            if (!compareMaps(pairForwardDates, baseMidForwardDates)) {
                return getCrossRateDateErrorTip(quoteType);
            }
            Map<String, Date> quoteMidForwardDates = getNoSpotTermDates(quoteMidCurDates);
            if (!compareMaps(pairForwardDates, quoteMidForwardDates)) {
                return getCrossRateDateErrorTip(quoteType);
            }
        }
        // This is reached when all compared dates agree, or when neither method is the cross rate.
        return null;
    }

    /**
     * 获取 期限-日期
     */
    private static Map<String, Date> getTerm2Dates(List<DynamicObject> outputRows) {
        // Duplicate terms keep the first row's date, the same rule used for the quoted pair's own
        // map.
        return outputRows.stream().collect(HashMap::new, (map, r) -> {
            if (!map.containsKey(r.getString("output_term"))) {
                map.put(r.getString("output_term"), r.getDate("output_date"));
            }
        }, Map::putAll);
    }

    /**
     * 获取交叉汇率期限日期错误的提示信息
     */
    private static String getCrossRateDateErrorTip(String quoteType) {
        // The quote type fills both placeholders of the localized message.
        return ResManager.loadKDString("%1$s交叉汇率计算出错！%2$s的日期必须与中间币种对应的日期一致，请检查。",
                "ForexQuoteValidateHelper_0", "tmc-md-common", quoteType, quoteType);
    }

    /**
     * 获取期限为Spot的，期限 -> 日期
     */
    private static Map<String, Date> getSpotTermDates(Map<String, Date> term2Dates) {
        return term2Dates.entrySet()
                .stream()
                .filter(entry -> TERM_SPOT.equals(entry.getKey()))
                .collect(HashMap::new, (map, e) -> map.put(e.getKey(), e.getValue()), Map::putAll);
    }

    /**
     * 获取期限不为Spot和Today的，期限 -> 日期
     */
    private static Map<String, Date> getNoSpotTermDates(Map<String, Date> term2Dates) {
        // Keeps every term except Spot and Today, which are the terms the forward method covers.
        return term2Dates.entrySet()
                .stream()
                .filter(entry -> !TERM_SPOT.equals(entry.getKey())
                        && !"Today".equals(entry.getKey()))
                .collect(HashMap::new, (map, e) -> map.put(e.getKey(), e.getValue()), Map::putAll);
    }


    /**
     * 比较两个期限-日期映射是否相同
     */
    private static boolean compareMaps(Map<String, Date> map1, Map<String, Date> map2) {
        // The maps are equal only when their sizes match and each key maps to an equal date. Two
        // null dates count as equal. For example, {Spot=d1, 1M=d2} against {Spot=d1} fails on
        // size, while two empty maps pass.
        if (map1.size() != map2.size()) {
            return false;
        }

        for (Map.Entry<String, Date> entry : map1.entrySet()) {
            String key = entry.getKey();
            Date value = entry.getValue();
            if (!map2.containsKey(key) || !Objects.equals(value, map2.get(key))) {
                return false;
            }
        }

        return true;
    }
}
