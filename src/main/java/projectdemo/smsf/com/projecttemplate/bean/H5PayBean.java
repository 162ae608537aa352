/*
 * Pay request read from JSON: from is the channel code (the tests send wx and zfb), url the page
 * to load, orderID the order.
 */
package projectdemo.smsf.com.projecttemplate.bean;

/**
 * 小程序发来的 H5 支付：{from, url, orderID}
 */
public class H5PayBean {

    private String from;

    private String url;

    private String orderID;

    public String getFrom() {
        return from;
    }

    public String getUrl() {
        return url;
    }

    public String getOrderID() {
        return orderID;
    }
}
