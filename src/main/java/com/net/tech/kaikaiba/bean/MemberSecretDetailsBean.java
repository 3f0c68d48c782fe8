/*
 * Wraps a MemberSecretDetails object as the data field of a BaseBean subclass, with both a getter
 * and a setter.
 */
package com.net.tech.kaikaiba.bean;

public class MemberSecretDetailsBean extends BaseBean {
    private MemberSecretDetails data;

    public MemberSecretDetails getData() {
        return data;
    }

    public void setData(MemberSecretDetails data) {
        this.data = data;
    }

}
