/*
 * Holds a coupon reply read from JSON by field name: code is the status and detail the coupon,
 * whose value, end date and trigerMoney are later shown and reported.
 */
package com.snmi.login.ui.bean;

/**
 * 优惠券接口的返回
 */
public class DtInitCouponBean {

    private int code;

    /**
     * Stays null when the reply has no detail object, so callers check it before reading the
     * coupon.
     */
    private DtCoupon detail;

    public int getCode() {
        return code;
    }

    public DtCoupon getDetail() {
        return detail;
    }

    public static class DtCoupon {

        private String ticketId;

        private double ticketValue;

        private String trigerMoney;

        private String validEnd;

        public String getTicketId() {
            return ticketId;
        }

        public double getTicketValue() {
            return ticketValue;
        }

        public String getTrigerMoney() {
            return trigerMoney;
        }

        public String getValidEnd() {
            return validEnd;
        }
    }
}
