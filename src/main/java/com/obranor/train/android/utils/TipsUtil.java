package com.obranor.train.android.utils;

/**
 * The message shown for a failed request's result code. Screens handle the codes that mean
 * something special to them before falling back to this.
 */
public class TipsUtil {

    public static String getTipsString(int resultCode) {
        switch (resultCode) {
            case 2:
                return "操作失败，请稍后重试";
            case 4:
                return "验证码不正确";
            case 7:
                return "参数错误";
            case 9:
                return "手机号已存在";
            case 23:
                return "该邮箱已存在";
            case 43:
                return "登录信息为空，请重新登录";
            case 44:
                return "登录已失效，请重新登录";
            case 54:
                return "已经绑定过了";
            case 56:
                return "账号已在其他设备登录";
            case 99:
                return "直播已结束";
            case 122:
                return "激活码已使用";
            default:
                return "请求失败（错误码" + resultCode + "）";
        }
    }
}
