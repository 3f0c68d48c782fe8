/*
 * Exposes the login result's Member through a public data field rather than a getter.
 */
package com.net.tech.kaikaiba.bean;

public class UserLoginBean extends BaseBean {

    public Member data;

}
