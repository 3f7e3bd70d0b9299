/*
 * Tests the calculation methods: each constant's display name through the language bridge, its
 * stored value, and the checks of a stored value against one constant.
 */
package kd.tmc.md.common.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CalMethodEnumTest {

    @Test
    public void constantsGiveNameValueAndMatchTheirOwnCheck() {
        assertEquals("交叉汇率", CalMethodEnum.crossExRate.getName());
        assertEquals("crossExRate", CalMethodEnum.crossExRate.getValue());
        assertEquals("收益率曲线推导", CalMethodEnum.ycDeduction.getName());
        assertTrue(CalMethodEnum.isSpecify(CalMethodEnum.specify.getValue()));
        assertTrue(CalMethodEnum.isCrossExRate("crossExRate"));
        assertTrue(CalMethodEnum.isYcDeduction("ycDeduction"));
        assertTrue(CalMethodEnum.isNone("none"));
    }

    @Test
    public void checksAreFalseForAnotherValueAndForNull() {
        assertFalse(CalMethodEnum.isSpecify("none"));
        assertFalse(CalMethodEnum.isCrossExRate("specify"));
        assertFalse(CalMethodEnum.isYcDeduction(null));
        assertFalse(CalMethodEnum.isNone(null));
    }
}
