package com.net.tech.kaikaiba.bean;

import java.io.Serializable;

/**
 * The recharge order built by the server (data of ReChargeBuildOrderBean). Nothing reads its
 * fields yet.
 */
public class ReChargeOrderBean implements Serializable {

}
