/*
 * Carries the old, new and confirmation passwords as plain Strings; nothing here compares the new
 * value with its confirmation.
 */
package com.brisavia.jxb.bean;

public class ChangePwdParam {

    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
