/*
 * Holds the numeric result codes that server responses carry, as static int fields, so callers can
 * compare a returned code against a named field instead of a bare number.
 */
package com.ralmevo.zj_b.wxapi;

//存放接口返回的code
public class ServerCode {
    /**
     * This is the only value below 50000; every other field here is an error code in the 50000 to
     * 50813 span, and no two fields share a value.
     */
    public static int CODE_SUCCESS = 20000; //返回成功
    /**
     * Although it is named as the general error, its value falls inside the 501xx block of account
     * and login codes rather than at the start of the error range.
     */
    public static int CODE_FAILD = 50111; //通用错误代码
    /**
     * 50000 and 50001 concern the response content itself, while the 501xx codes that follow
     * concern accounts, tokens and passwords.
     */
    public static int CONTENT_FAILD = 50000; //获取返回内容失败
    public static int MESSAGE_SENSITIVE = 50001; //关键字敏感
    public static int TOKEN_FAILD = 50101; //token验证失败
    public static int USER_NO_EXISTENT = 50106; //用户不存在
    public static int USER_HAVE_EXISTENT = 50107; //用户已存在
    public static int USER_DISABLE = 50108; //用户被禁用
    public static int PASSWORD_FAILD = 50109; //密码错误
    public static int PHONE_FAILD = 50110; //手机号码格式错误
    public static int PASSWORD_ORIGINAL_FAILD = 50114; //原密码错误
    public static int USER_QUIT = 50115; //用户已退出登录
    /**
     * Codes from 50202 to 50219 cover orders, refunds, payment and activities, and 50218 is left
     * unassigned.
     */
    public static int ORDER_REFUND_FAILD = 50202; //已有退款请求!不能重复退款
    public static int ORDER_IS_REFUND = 50203; //该订单已退款
    public static int ORDER_REFUND_CANNOT_PAY = 50204; //退款的订单不能线下支付
    public static int ORDER_IS_USE = 50205; //该订单已使用
    public static int ORDER_CANNOT_REFUND = 50206; //该订单不能退款
    public static int ORDER_IS_OVERTIME = 50207; //该订单已经超时
    public static int ORDER_NOT_REFUND = 50208; //您暂无该订单的退款申请
    public static int ORDER_NOT_REFUSH = 50209; //您暂无该订单的申请退款请求
    public static int ACTIVITY_NO_INFORMATION = 50210; //暂无该活动信息
    public static int ACTIVITY_IS_FINISH = 50211; //该活动已结束
    public static int ORDER_NO_EXISTENCE = 50212; //订单不存在
    public static int ORDER_IS_PAY = 50213; //该订单不是待支付状态,请确认后再支付。
    public static int ORDER_IS_PAY_DIFFERENT = 50214; //支付渠道与订单创建时的不符。
    public static int ORDER_IS_TIMEOUT = 50215; //该笔订单已经超时。
    public static int ORDER_IS_PAY_FAILD = 50216; //支付失败
    public static int ORDER_IS_IME_LONG = 50217; //时间太长
    public static int SHOP_REMIND = 50219; //其他提醒语
    /**
     * Codes from 50801 upward cover shop certification, capital and bank details.
     */
    public static int SHOP_IS_AUTHENTICATION = 50801; //您已提交商家认证信息，请耐心等待我们的工作人员与您联系。
    public static int SHOP_CARD_IS_EXISTENCE = 50803; //该身份证号已被使用。
    public static int SHOP_CARD_NUM_IS_MAX = 50804; //您持有的总金额已达认证额度，可增加流动资金以提升额度。
    public static int SHOP_CAPITAL_PROBLEM = 50805; //您的账户暂时存在问题。
    public static int SHOP_CAPITAL_FROZEN = 50806; //您的账户已冻结。
    public static int SHOP_AUTHENTICATION_IS_EXISTENCE = 50809; //商家认证信息已存在。
    public static int SHOP_NO_EXISTENCE = 50810; //暂未申请店铺请先申请开店。
    public static int SHOP_NO_ADOPT = 50811; //您的开店申请暂未通过，请耐心等待我们的工作人员与您联系。
    public static int SHOP_PERFECT_INFORMATION = 50812; //您的店铺信息还未完善。
    public static int BANK_CARD = 50813; //银行卡位数错误。
    /**
     * This field and the next one are declared out of numeric order, filling 50808 and 50802 in
     * the 508xx block. Their position has no effect on comparisons by value.
     */
    public static int SHOP_CAPITAL_NO_EXISTENCE = 50808; //您还未设置流动资金
    public static int SHOP_NAME_IS_EXISTENCE = 50802; //该店铺名称已被使用
}
