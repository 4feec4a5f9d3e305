/*
 * Holds an account and the new password typed twice; the class stores both as given and doesn't
 * compare them.
 */
package com.brisavia.jxb.bean;

public class ResetPwdParam {

    private String account;
    private String newPassword;
    private String confirmPassword;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
