package com.net.tech.kaikaiba.bean;

/**
 * Answer of the recharge order list request. Nothing reads its data yet, so only the BaseBean
 * fields are parsed.
 */
public class ReChargeOrderListBean extends BaseBean {

}
