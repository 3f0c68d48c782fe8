/*
 * Wraps a ShowtimePaymentsBean page as the data of a BaseBean, with a getter and a setter for it.
 */
package com.net.tech.kaikaiba.bean;

/**
 * 付费贴信息的列表信息
 *
 */
public class ShowtimePaymentsListBean extends BaseBean {
    private ShowtimePaymentsBean data;

    public ShowtimePaymentsBean getData() {
        return data;
    }

    public void setData(ShowtimePaymentsBean data) {
        this.data = data;
    }
}
