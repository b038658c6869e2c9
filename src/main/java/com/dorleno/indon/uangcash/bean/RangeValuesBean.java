/*
 * Its rangeOther string is parsed as a number by the option popup.
 */
package com.dorleno.indon.uangcash.bean;

/** One value a product offers for its amount or its term. */
public class RangeValuesBean {

    private String rangeOther;

    public String getRangeOther() {
        return rangeOther;
    }
}
