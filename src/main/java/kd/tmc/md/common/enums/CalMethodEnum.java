/*
 * Lists the calculation methods a quote definition can use: specify, cross exchange rate,
 * yield-curve deduction and none. Each constant pairs a multilingual display name with the string
 * value that is stored and compared, and the static checks test a stored value against one
 * constant.
 */
package kd.tmc.md.common.enums;

import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

/**
 * 计算方式
 */
public enum CalMethodEnum {

    //指定
    specify(new MultiLangEnumBridge("指定", "CalMethodEnum_0", "tmc-md-common"), "specify"),
    // 交叉汇率
    crossExRate(new MultiLangEnumBridge("交叉汇率", "CalMethodEnum_1", "tmc-md-common"), "crossExRate"),
    // 收益率曲线推导
    ycDeduction(new MultiLangEnumBridge("收益率曲线推导", "CalMethodEnum_2", "tmc-md-common"), "ycDeduction"),
    // 无
    none(new MultiLangEnumBridge("无", "CalMethodEnum_3", "tmc-md-common"), "none");

    private MultiLangEnumBridge name;
    private String value;

    CalMethodEnum(MultiLangEnumBridge name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * The display text is loaded from the language bridge on every call, so it follows the current
     * locale.
     */
    public String getName() {
        return this.name.loadKDString();
    }

    public String getValue() {
        return this.value;
    }

    /**
     * The call is made on the constant's value, so a null argument gives false instead of an
     * exception.
     */
    public static boolean isSpecify(String value){
        return specify.getValue().equals(value);
    }

    public static boolean isCrossExRate(String value){
        return crossExRate.getValue().equals(value);
    }

    public static boolean isYcDeduction(String value){
        return ycDeduction.getValue().equals(value);
    }

    public static boolean isNone(String value){
        return none.getValue().equals(value);
    }
}
