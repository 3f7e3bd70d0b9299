/*
 * Tests the cross-rate date check on forex quote definitions built as the form plug-ins build them:
 * the whole definition, one define row for each combination of cross-rate methods, legs found in
 * inverse form and rows without a middle currency.
 */
package kd.tmc.md.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

/**
 * Each test builds define and output rows the way the form plug-ins do, then checks the text that
 * ForexQuoteValidateHelper returns: null or the error tip for one row, or the same tip from the
 * entity-wide check.
 */
public class ForexQuoteValidateHelperTest {

    /**
     * Same text as CalMethodEnum.crossExRate.getValue(), so a define row using these values is
     * read as a cross-rate method.
     */
    private static final String CROSS = "crossExRate";
    private static final String SPECIFY = "specify";

    /**
     * JUnit 4 makes a new instance for each test method, so every test starts from an empty
     * entity.
     */
    private final DynamicObject entity = new DynamicObject();
    /**
     * This is the entity's own entry collection, so rows added here are the ones the entity-wide
     * check reads. Clearing it resets the outputs between scenarios in one test and leaves the
     * define rows in place.
     */
    private final DynamicObjectCollection outputs = entity.getDynamicObjectCollection("quoteoutput");

    @Test
    public void wholeDefinitionReportsOnlyTheFailingRow() {
        // Only USD/CNY fails, because USD/EUR has 1M on day 31 while the other rows have day 32.
        // The HKD legs agree on day 2, and AUD/CNY is never compared because neither of its
        // methods is cross-rate.
        define("USD/CNY", CROSS, CROSS, "EUR");
        define("JPY/CNY", CROSS, CROSS, "HKD");
        define("AUD/CNY", SPECIFY, SPECIFY, "USD");
        output("USD/CNY", "Spot", 2, "1M", 32);
        output("USD/EUR", "Spot", 2, "1M", 31);
        output("EUR/CNY", "Spot", 2, "1M", 32);
        output("JPY/CNY", "Spot", 2);
        output("JPY/HKD", "Spot", 2);
        output("HKD/CNY", "Spot", 2);
        output("AUD/CNY", "Spot", 3);

        assertEquals(errorTip("USD/CNY"), ForexQuoteValidateHelper.validateCrossRateDate(entity));
    }

    @Test
    public void bothMethodsCrossCompareTheWholeMapTodayIncluded() {
        DynamicObject row = define("USD/CNY", CROSS, CROSS, "EUR");
        output("USD/CNY", "Today", 0, "Spot", 2);
        output("USD/EUR", "Today", 0, "Spot", 2);
        output("EUR/CNY", "Today", 1, "Spot", 2);

        assertEquals(errorTip("USD/CNY"), ForexQuoteValidateHelper.validateCrossRateDate("USD/CNY", row, outputs));
    }

    @Test
    public void spotOnlyComparesSpotAlone() {
        // USD/EUR differs on Today and on 1M, yet the row passes. With only spot set to
        // cross-rate, those terms are ignored.
        DynamicObject row = define("USD/CNY", CROSS, SPECIFY, "EUR");
        output("USD/CNY", "Today", 0, "Spot", 2, "1M", 32);
        output("USD/EUR", "Today", 1, "Spot", 2, "1M", 31);
        output("EUR/CNY", "Spot", 2);
        assertNull(ForexQuoteValidateHelper.validateCrossRateDate("USD/CNY", row, outputs));

        outputs.clear();
        output("USD/CNY", "Spot", 2);
        output("USD/EUR", "Spot", 2);
        output("EUR/CNY", "Spot", 3);
        assertEquals(errorTip("USD/CNY"), ForexQuoteValidateHelper.validateCrossRateDate("USD/CNY", row, outputs));

        outputs.clear();
        // A missing Spot date on the quote itself counts as a mismatch with its legs.
        output("USD/CNY", "Spot", null);
        output("USD/EUR", "Spot", 2);
        output("EUR/CNY", "Spot", 2);
        assertEquals(errorTip("USD/CNY"), ForexQuoteValidateHelper.validateCrossRateDate("USD/CNY", row, outputs));
    }

    @Test
    public void forwardOnlyLeavesSpotAndTodayOut() {
        DynamicObject row = define("USD/CNY", SPECIFY, CROSS, "EUR");
        output("USD/CNY", "Today", 0, "Spot", 2, "1M", 32);
        // Spot on day 3 and the missing Today terms do not matter here, because only forward is
        // set to cross-rate.
        output("USD/EUR", "Spot", 3, "1M", 32);
        output("EUR/CNY", "Today", 1, "1M", 32);
        assertNull(ForexQuoteValidateHelper.validateCrossRateDate("USD/CNY", row, outputs));

        outputs.clear();
        output("USD/CNY", "Spot", 2, "1M", 32);
        output("USD/EUR", "Spot", 2, "1M", 32);
        output("EUR/CNY", "Spot", 2, "1M", 31);
        assertEquals(errorTip("USD/CNY"), ForexQuoteValidateHelper.validateCrossRateDate("USD/CNY", row, outputs));

        outputs.clear();
        // When the 1M date is empty on all three rows, the check passes.
        output("USD/CNY", "1M", null);
        output("USD/EUR", "1M", null);
        output("EUR/CNY", "1M", null);
        assertNull(ForexQuoteValidateHelper.validateCrossRateDate("USD/CNY", row, outputs));
    }

    @Test
    public void legsFoundOnlyInInverseFormAreCompared() {
        DynamicObject row = define("USD/CNY", CROSS, CROSS, "EUR");
        output("USD/CNY", "Spot", 2, "1M", 32);
        // Both legs exist only as inverses, EUR/USD and CNY/EUR, but they are still found and
        // compared.
        output("EUR/USD", "Spot", 2, "1M", 32);
        output("CNY/EUR", "Spot", 2, "1M", 32);

        assertNull(ForexQuoteValidateHelper.validateCrossRateDate("USD/CNY", row, outputs));
    }

    @Test
    public void rowWithoutMiddleCurrencyPasses() {
        // With no middle currency there are no legs to compare, so the row passes.
        DynamicObject row = define("USD/CNY", CROSS, CROSS, null);
        output("USD/CNY", "Spot", 2);

        assertNull(ForexQuoteValidateHelper.validateCrossRateDate("USD/CNY", row, outputs));
    }

    /**
     * Adds a define row to the entity; a null middle currency leaves the reference unset.
     */
    private DynamicObject define(String quoteType, String spotMethod, String fowardMethod, String midCurrency) {
        DynamicObject row = new DynamicObject();
        row.set("quotetype", quoteType);
        row.set("spotmethod", spotMethod);
        row.set("fowardmethod", fowardMethod);
        // The midcurrency property stays unset instead of holding an empty currency, so
        // getDynamicObject gives null for it.
        if (midCurrency != null) {
            DynamicObject currency = new DynamicObject();
            currency.set("number", midCurrency);
            row.set("midcurrency", currency);
        }
        entity.getDynamicObjectCollection("define").add(row);
        return row;
    }

    /**
     * Adds output rows for one quote type, as term and day pairs: "Spot", 2, "1M", 32. A null day
     * leaves the date empty.
     */
    private void output(String quoteType, Object... termsAndDays) {
        // Arguments are read in pairs. An odd count would throw on the missing day.
        for (int i = 0; i < termsAndDays.length; i += 2) {
            DynamicObject row = new DynamicObject();
            row.set("output_quotetype", quoteType);
            row.set("output_term", termsAndDays[i]);
            // The day must be an Integer. Multiplying by the long literal gives epoch milliseconds
            // without int overflow, for example 32 × 86,400,000 = 2,764,800,000.
            row.set("output_date", termsAndDays[i + 1] == null ? null
                    : new Date((Integer) termsAndDays[i + 1] * 86_400_000L));
            outputs.add(row);
        }
    }

    private static String errorTip(String quoteType) {
        // Has to match the helper's message character for character, including the full-width
        // punctuation.
        return quoteType + "交叉汇率计算出错！" + quoteType + "的日期必须与中间币种对应的日期一致，请检查。";
    }
}
