package com.ralmevo.zj_b.http;

/**
 * All members are static and there is no instance state, so the class acts only as a namespace for
 * these strings. It declares no constructor, so Java supplies a public default one; an instance
 * would still carry nothing of its own.
 */
public class ConstNetAPI {

    /**
     * Unlike the path constants, this field is not final, so code can point every later request at
     * another host by assigning it at runtime. Because the path constants hold only relative paths
     * and never embed IP, changing IP needs no rebuilding of them or of interceptAPIS. Any value
     * assigned here should keep the no-trailing-slash form. Otherwise a join such as IP +
     * "/shopkeeper/sms/code" would produce a double slash.
     */
    public static String IP = "http://www.app-host.example";


    //获取验证码
    public static final String getVerificationCode = "/shopkeeper/sms/code";
    //验证码登录
    public static final String postLoginByCodeAPI = "/shopkeeper/login/signInOrUp";
    //密码登录
    public static final String loginByPsw = "/shopkeeper/login/toPwd/";
    //找回密码
    public static final String getReset = "/shopkeeper/login/reset";
    //获取阿里云OSS上传参数
    public static final String getUpParameterAPI = "/shopkeeper/upload/aliyun/oss/apppolicy";
    //获取用户信息
    public static final String getUserInfoAPI = "/shopkeeper/shop/getUserInfo/";
    //重置密码
    public static final String subResetPswAPI = "/shopkeeper/shop/updatePwd";
    //修改账号绑定的手机号
    public static final String postResetPhoneAPI = "/shopkeeper/shop/updatePhone";
    //获取店铺信息
    public static final String getShopInfoAPI = "/shopkeeper/shop/getShopInfo";
    //获取地址列表
    public static final String getAdrListAPI = "/shopkeeper/shop/getAddressList";
    //获取订单详细信息
    public static final String getOrderDetailInfoAPI = "/shopkeeper/order/getInfo";
    //获取订单状态数据
    public static final String getOrderStateListAPI = "/shopkeeper/order/getList";
    //获取近七天统计数据
    public static final String getSevenDayDataAPI = "/shopkeeper/order/getOrderDataInfo";
    //提醒收货
    public static final String remindReceivingGoodsAPI = "/shopkeeper/order/orderRemind";
    //注销帐号
    public static final String postDeathAccountAPI = "/shopkeeper/shop/writtenOff";
    //活动列表
    public static final String getGroupBuyListAPI = "/shopkeeper/work/getGroupList/";
    //拼团列表
    public static final String getCollageListAPI = "/shopkeeper/work/getCollageList/";
    //停止拼团
    public static final String finishCollegeAPI = "/shopkeeper/work/stopCollage/";
    //获取收入列表
    public static final String getInComeDataAPI = "/shopkeeper/work/getAccount/";
    //获取提现记录
    public static final String getCashOutRecordAPI = "/shopkeeper/work/getdrawalList/";
    //获取交易明细列表
    public static final String getTradingAPI = "/shopkeeper/work/getDetailList";
    //获取订单看板
    public static final String getLookDataAPI = "/shopkeeper/work/getData/";
    //获取订单数统计
    public static final String getOrderShopNumAPI = "/shopkeeper/work/getShopNum/";
    //获取一级数据
    public static final String getTwoTypeDataAPI = "/shopkeeper/work/relationList/";
    //查看银行卡列表
    public static final String getBankListAPI = "/shopkeeper/work/getBankList/";
    //删除银行卡
    public static final String deleteBankCardAPI = "/shopkeeper/work/deleteBank";
    //拼团详情
    public static final String getCollageInfo = "/shopkeeper/work/getCollageInfo";
    //团购详情
    public static final String getGroupInfo = "/shopkeeper/work/selectGroupActivity";

    //批量发货
    public static final String deliverGoodsAPI = "/shopkeeper/order/deliverGoods";
    //    查看退款详情
    public static final String getRefundInfoAPI = "/shopkeeper/order/refund/getRefundInfo";
    //    添加或修改地址
    public static final String postSaveAdrAPI = "/shopkeeper/shop/saveAddress";
    //    上传图片路径
    public static final String upLoadFile = "/shopkeeper/upload/aliyun/oss/policy/";
    //    提交修改信息
    public static final String updateShopInfoAPI = "/shopkeeper/shop/updateShopInfo/";
    //    获取客服列表
    public static final String getKefuListAPI = "/shopkeeper/shop/getClerkAll/";
    //  停止动态显示
    public static final String getDisscusBuyAPI = "/shopkeeper/work/stopMessage";
    //    添加新客服
    public static final String updataKefuAPI = "/shopkeeper/shop/saveClerk/";
    //    删除客服
    public static final String deleteKefuAPI = "/shopkeeper/shop/deleteclerkById/";
    //    获取黑名单列表
    public static final String getBlackListAPI = "/shopkeeper/shop/getBlackList/";
    //    删除单个黑名单
    public static final String deleteBlackByIdAPI = "/shopkeeper/shop/deleteBlackById/";
    //    删除单个地址
    public static final String getdeletAdrByIdAPI = "/shopkeeper/shop/delAddressById";
    //    注销协议
    public static final String DEATHACT_AGREEMENT = "http://203.0.113.10:8080/agreement/logout.html";
    //    商家入驻协议
    public static final String BUSSERVICE_AGREEMENT = "http://203.0.113.10:8080/agreement/service.html";
    //    商家运营规范协议
    public static final String BUSNOSALE_AGREEMENT = "http://203.0.113.10:8080/agreement/specification.html";
    //    商家服务管理协议
    public static final String BUSMANAGER_AGREEMENT = "http://203.0.113.10:8080/agreement/management.html";
    //    用户服务协议
    public static final String USER_AGREEMENT = "http://app-host.example/app/cweb/index.html#/serviceAgreement";
    //    隐私协议
    public static final String YINSI_AGREEMENT = "http://app-host.example/app/cweb/index.html#/disclosure";
    //    获取首页列表
    public static final String getHomeListAPI = "/shopkeeper/homepage/shopMessageList/";
    //    获取活动列表
    public static final String getHomeActivityListAPI = "/shopkeeper/homepage/shopactivityList/";
    //    获取历史列表
    public static final String getHomeHistoryListAPI = "/shopkeeper/homepage/shopexpireList/";
    //    下架商品
    public static final String offShelfAPI = "/shopkeeper/homepage/offInfo/";
    //    首页获取评论
    public static final String getOneComemntAPI = "/shopkeeper/homepage/getcomments/";
    //    点赞
    public static final String commentZanAPI = "/shopkeeper/homepage/addCommentLikes/";
    //    取消点赞
    public static final String commentCancelZanAPI = "/shopkeeper/homepage/cancelCommentLikes/";
    //    提交评论
    public static final String addOneComemntAPI = "/shopkeeper/homepage/addComment/";
    //    创建拼团
    public static final String createCollageAPI = "/shopkeeper/homepage/createCollage/";
    //    结束团购
    public static final String finishGroupBuyAPI = "/shopkeeper/work/stopActivity/";
    //    创建活动
    public static final String createGroupBuyAPI = "/shopkeeper/homepage/createActivity/";
    //撤销订单
    public static final String closedOrderAPI = "/shopkeeper/order/applyCloseOrder";
    //撤销商品
    public static final String homeDeleteGoodsfAPI = "/shopkeeper/homepage/delInfo/";
    //发布动态
    public static final String creatContentAPI = "/shopkeeper/homepage/createMessage/";
    //    点赞
    public static final String homeZanAPI = "/shopkeeper/homepage/addLikes/";
    //    取消点赞
    public static final String homeCancelZanAPI = "/shopkeeper/homepage/cancelLikes/";
    //  版本更新
    public static final String checkVersionAPI = "/shopkeeper/homepage/checkVersion";
    //    修改订单商家备注
    public static final String updateOrderInfoAPI = "/shopkeeper/order/updateShopNotes";
    //    分类数据
    public static final String getSaleLimitDataAPI = "/shopkeeper/attestation/getTypeTree/";
    //    获取协商列表
    public static final String getCounsultListAPI = "/shopkeeper/order/refund/getConsultList";
    //    获取退款列表
    public static final String getRefundListAPI = "/shopkeeper/order/refund/getRefundList";
    //    获取账号审核数据
    public static final String getCompanyCfDataAPI = "/shopkeeper/attestation/getOne/";
    //    提交审核信息
    public static final String companyCfAPI = "/shopkeeper/attestation/add/";
    //    更新审核信息
    public static final String companyCfUpdateAPI = "/shopkeeper/attestation/update/";
    //    添加银行卡
    public static final String addBankCardAPI = "/shopkeeper/work/addBank/";
    //    提交提现
    public static final String subCashOutAPI = "/shopkeeper/work/addWithdrawal/";
    //查询未读消息数
    public static final String getNoticeNumAPI = "/shopkeeper/im/noReadNum";

    //线下核销
    public static final String getOfflineWriteOff = "/shopkeeper/order/offlineWriteOff";
    //创建讨论组
    public static final String getCreateDiscuss = "/shopkeeper/im/createDiscuss";
    //修改审核脚店信息
    public static final String getUpdateAdapayShop = "/shopkeeper/attestation/updateAdapayShop";
    //获取意见反馈数据
    public static final String getTypeTree = "/shopkeeper/feedback/getTypeTree";
    //申请退款
    public static final String getApplyRefundAPI = "/shopkeeper/order/refund/applyRefund";
    //获取动态详情
    public static final String getGetDisscusInfos = "/shopkeeper/work/selectMessageInfo";
    //获取动态列表
    public static final String getDisscusInfo = "/shopkeeper/work/getMessageList";
    //获取订单基本统计数据
    public static final String getRelationData = "/shopkeeper/work/relationData";
    //获取订单总金额
    public static final String getOrderTotalAmount = "/shopkeeper/work/getOrderTotalAmount";
    //添加动态评论
    public static final String addEvaluate = "/shopkeeper/work/addEvaluate";
    //获取动态评价详情
    public static final String evaluateInfo = "/shopkeeper/work/evaluateInfo";
    //添加意见反馈
    public static final String addFeedBack = "/shopkeeper/feedback/addFeedBack";
    //    修改实付金额
    public static final String getModifyAmount = "/shopkeeper/order/modifyAmount";
    //    获取推荐店铺
    public static final String getShopRecommend = "/shopkeeper/im/ShopRecommend";
    //    获取消息列表
    public static final String getPushNoticeList = "/shopkeeper/im/getPushNoticeList";
    //    获取热门脚店
    public static final String getPushShopList = "/shopkeeper/im/getPushShopList";
    //    获取订单消息
    public static final String getOrderNews = "/shopkeeper/im/getOrderNews";
    //    确认同意退货
    public static final String getConsentRefund = "/shopkeeper/order/refund/consentRefund";
    //    取消退货
    public static final String getCancelRefundAPI = "/shopkeeper/order/refund/cancelRefund";
    //    提交地址修改请求
    public static final String updateAddressAPI = "/shopkeeper/order/updateAddress";
    //    添加脚店认证
    public static final String addZhiJiaoShop = "/shopkeeper/attestation/addZhiJiaoShop";
    //    确认收货
    public static final String getGoodsArrive = "/shopkeeper/order/goodsArrive";
    //    获取店铺评价列表
    public static final String shopEvaluateList = "/shopkeeper/work/shopEvaluateList";
    /**
     * Like companyCfAPI and companyCfUpdateAPI, this path sits under the attestation prefix.
     * Unlike those two, it has no trailing slash, so it must be used exactly as written and not
     * treated as a prefix.
     */
    public static final String getUpShopVoAPI = "/shopkeeper/attestation/upShopVo";
    //    添加黑名单
    public static final String addBlack = "/shopkeeper/shop/addBlack";
    //    添加人员行为
    public static final String getAddBehavior = "/shopkeeper/shop/addBehavior";

    /**
     * Built once during class initialization from three compile-time constants: the password-login
     * path, the review-data fetch path and the review-submit path. It therefore holds those
     * relative strings and is unaffected by any later change to IP. All three entries end with
     * "/". Neither the field nor the array is final, so any code can swap the array or overwrite
     * an element, and every reader of the field sees the change.
     */
    public static String[] interceptAPIS = new String[]{loginByPsw, getCompanyCfDataAPI, companyCfAPI};
}
