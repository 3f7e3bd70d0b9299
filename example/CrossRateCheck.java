/*
 * Does a form plug-in's part: builds a forex quote definition with two cross-rate rows, USD/CNY
 * whose EUR legs disagree on the 1M date and JPY/CNY whose HKD legs agree, checks it and prints the
 * result. Run after the build: java -cp target/classes example/CrossRateCheck.java
 */
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.md.common.enums.CalMethodEnum;
import kd.tmc.md.common.helper.ForexQuoteValidateHelper;

public class CrossRateCheck {

    public static void main(String[] args) {
        DynamicObject entity = new DynamicObject();
        addDefine(entity, "USD/CNY", "EUR");
        addDefine(entity, "JPY/CNY", "HKD");
        String[][] outputs = {
            {"USD/CNY", "Spot", "2"}, {"USD/CNY", "1M", "32"},
            {"USD/EUR", "Spot", "2"}, {"USD/EUR", "1M", "31"},
            {"EUR/CNY", "Spot", "2"}, {"EUR/CNY", "1M", "32"},
            {"JPY/CNY", "Spot", "2"}, {"HKD/JPY", "Spot", "2"}, {"HKD/CNY", "Spot", "2"},
        };
        for (String[] output : outputs) {
            DynamicObject row = new DynamicObject();
            row.set("output_quotetype", output[0]);
            row.set("output_term", output[1]);
            row.set("output_date", new Date(Long.parseLong(output[2]) * 86_400_000L));
            entity.getDynamicObjectCollection("quoteoutput").add(row);
        }
        String result = ForexQuoteValidateHelper.validateCrossRateDate(entity);
        System.out.println(result.isEmpty() ? "every row passes" : result);
    }

    /**
     * Adds a define row whose spot and forward both use cross rates through the middle currency.
     */
    private static void addDefine(DynamicObject entity, String quoteType, String midCurrency) {
        DynamicObject currency = new DynamicObject();
        currency.set("number", midCurrency);
        DynamicObject row = new DynamicObject();
        row.set("quotetype", quoteType);
        row.set("spotmethod", CalMethodEnum.crossExRate.getValue());
        row.set("fowardmethod", CalMethodEnum.crossExRate.getValue());
        row.set("midcurrency", currency);
        entity.getDynamicObjectCollection("define").add(row);
    }
}
