/*
 * Plain Gson data holder for one product: scalar fields plus two nested beans for the amount and
 * term ranges, each with its list of offered values, all read through getters. The only logic is
 * computerPayAmount, which turns an amount and a term into the three figures the detail screen
 * shows.
 */
package com.dorleno.indon.uangcash.bean;

import java.util.List;

/**
 * A loan product as the server describes it.
 */
public class ProductInfoBean {

    /** openType: the product's app is on the Play Store, behind an AppsFlyer link, or an APK at link. */
    public static final int OPEN_PLAY_STORE = 1;
    public static final int OPEN_APPS_FLYER = 2;
    public static final int OPEN_APK = 3;

    private int id;
    private String name;
    private String grade;
    private String passRateGrade;
    private String lendingRateGrade;
    private String serviceChargeGrade;
    private String loanCondition;
    private String loanStep;
    private String auditInfo;
    /**
     * Amount range: the minimum, the maximum and the values offered in the amount popup.
     */
    private LoanCountsBean loanCounts;
    /**
     * Term range in days: the minimum, the maximum and the values offered in the term popup.
     */
    private LoanTimesBean loanTimes;
    /** The handling fee per day, as a share of the amount. */
    private double dayRate;
    private String packageName;
    private String productIntroduceLink;
    /**
     * Holds one of the OPEN_ constants; Utils.openAppByType does nothing for any other value.
     */
    private int openType;
    /**
     * Used as the AppsFlyer link or as the APK URL, depending on openType.
     */
    private String link;

    /**
     * The amounts for a loan of amount over term days: {requested amount, amount paid to the card,
     * handling fee}, where fee = amount x dayRate x term and card = amount - fee.
     */
    public String[] computerPayAmount(String amount, String term) {
        // Both strings must be whole numbers, or Long.parseLong throws NumberFormatException.
        long request = Long.parseLong(amount);
        // Example: 2,000,000 x 0.001 x 30 = 60,000.0, rounded to 60,000, so the card gets
        // 1,940,000. Math.round keeps the fee a whole number when the product has a fraction.
        long fee = Math.round(request * dayRate * Long.parseLong(term));
        return new String[]{String.valueOf(request), String.valueOf(request - fee), String.valueOf(fee)};
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGrade() {
        return grade;
    }

    public String getPassRateGrade() {
        return passRateGrade;
    }

    public String getLendingRateGrade() {
        return lendingRateGrade;
    }

    public String getServiceChargeGrade() {
        return serviceChargeGrade;
    }

    public String getLoanCondition() {
        return loanCondition;
    }

    public String getLoanStep() {
        return loanStep;
    }

    public String getAuditInfo() {
        return auditInfo;
    }

    public LoanCountsBean getLoanCounts() {
        return loanCounts;
    }

    public LoanTimesBean getLoanTimes() {
        return loanTimes;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductIntroduceLink() {
        return productIntroduceLink;
    }

    public int getOpenType() {
        return openType;
    }

    public String getLink() {
        return link;
    }

    public static class LoanCountsBean {
        private String amountMin;
        private String amountMax;
        private List<RangeValuesBean> amountValues;

        public String getAmountMin() {
            return amountMin;
        }

        public String getAmountMax() {
            return amountMax;
        }

        public List<RangeValuesBean> getAmountValues() {
            return amountValues;
        }
    }

    public static class LoanTimesBean {
        private String timeMin;
        private String timeMax;
        private List<RangeValuesBean> timeValues;

        public String getTimeMin() {
            return timeMin;
        }

        public String getTimeMax() {
            return timeMax;
        }

        public List<RangeValuesBean> getTimeValues() {
            return timeValues;
        }
    }
}
