/*
 * Models an order-detail response as a tree of plain data holders, each with one getter and setter
 * per field and no logic of its own. The top level holds a numeric code and a message beside a
 * DataBean. DataBean holds the order, one OrderDeliveryBean for receiver and shipping data, and a
 * list of DetailListBean line items. Every class in the tree implements Serializable, so a whole
 * instance can go through Java serialization, which is how Android carries Serializable values in
 * an Intent or Bundle. Nothing here checks or links values across classes, so the separate copies
 * of orderId, shopId and deliveryType stay consistent only if whoever fills the objects keeps them
 * so.
 */
package com.ralmevo.zj_b.workbench.order.order_detail;

import java.io.Serializable;
import java.util.List;

/**
 * Outer wrapper that keeps code and message as given and never reads them. A caller must decide
 * from code whether data is usable, and data stays null if it was never set.
 */
public class OrderDetailBean implements Serializable {

        /**
         * Primitive int, so a code that was never set reads 0, and that cannot be told apart from
         * a real 0.
         */
        private int code;
        /**
         * Null until setData is called; getData returns the same instance, so changes made through
         * it change this bean.
         */
        private DataBean data;
        private String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Static nested, so it holds no reference to an enclosing OrderDetailBean and can be
         * created on its own, with a no-argument constructor, by reflection or by Java
         * serialization.
         */
        public static class DataBean implements Serializable{

            private int addressId;
            /**
             * Typed as Object, as are deliveryId, modifyAmount, openId, statusDescribe and team;
             * their runtime type is whatever the filler stored, so a reader must check it with
             * instanceof or cast before use.
             */
            private Object createExtendTime;
            private String createTime;
            private int createUser;
            private Object deliveryId;
            private int deliveryType;
            private String endTime;
            private int generalDel;
            private String generalNotes;
            private int goodsType;
            private int groupType;
            /**
             * isExtendDelivery, isModify and generalDel are ints, not booleans, so any int is
             * accepted and a missing value reads 0.
             */
            private int isExtendDelivery;
            private int isModify;
            /**
             * Boxed Long, unlike the primitive orderId and shopId, so it may be null; unboxing it,
             * as in long x = getJoinId(), throws NullPointerException when it is null.
             */
            private Long joinId;
            private int joinType;
            /**
             * Like payAmount and totalAmount, an int with no fraction; this class keeps no unit
             * and does no arithmetic on the amounts, so nothing checks that they add up.
             */
            private int logisticsAmount;
            private Object modifyAmount;
            private Object openId;
            /**
             * One nested record, null until set; its orderId and shopId are separate copies, and
             * setting them here does not update them there.
             */
            private OrderDeliveryBean orderDelivery;
            /**
             * orderId and orderNo are long here, but the line items type their orderNo as Object,
             * so a value read there must be cast or converted before it can be compared with this
             * one.
             */
            private long orderId;
            private long orderNo;
            /**
             * orderStatus and statusDetails are plain int codes with no constants or range checks
             * here, so any int is accepted and an unset value reads 0.
             */
            private int orderStatus;
            private int payAmount;
            /**
             * createTime, endTime and payTime are raw Strings with no parsing or format check, so
             * a reader must parse them itself and handle null.
             */
            private String payTime;
            private int payType;
            private String paymentId;
            /**
             * An int, so it cannot hold a fractional part; this class never applies it to any
             * amount.
             */
            private int percentage;
            private long shopId;
            private String shopIm;
            private String shopLogo;
            private String shopName;
            private String shopNotes;
            private Object statusDescribe;
            private int statusDetails;
            private Object team;
            private int totalAmount;
            private String username;
            /**
             * Null until set, not an empty list. setDetailList keeps the caller's list, and
             * getDetailList returns that same object, so adding or removing through either
             * reference changes this bean. For Java serialization to succeed, the list
             * implementation and every element must be Serializable, and DetailListBean is.
             */
            private List<DetailListBean> detailList;

            public long getOrderId() {
                return orderId;
            }

            public void setOrderId(long orderId) {
                this.orderId = orderId;
            }

            public long getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(long orderNo) {
                this.orderNo = orderNo;
            }

            public int getCreateUser() {
                return createUser;
            }

            public void setCreateUser(int createUser) {
                this.createUser = createUser;
            }

            public int getAddressId() {
                return addressId;
            }

            public void setAddressId(int addressId) {
                this.addressId = addressId;
            }

            public int getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(int goodsType) {
                this.goodsType = goodsType;
            }

            public int getGroupType() {
                return groupType;
            }

            public void setGroupType(int groupType) {
                this.groupType = groupType;
            }

            public int getJoinType() {
                return joinType;
            }

            public void setJoinType(int joinType) {
                this.joinType = joinType;
            }

            public Long getJoinId() {
                return joinId;
            }

            public void setJoinId(Long joinId) {
                this.joinId = joinId;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public int getStatusDetails() {
                return statusDetails;
            }

            public void setStatusDetails(int statusDetails) {
                this.statusDetails = statusDetails;
            }

            public Object getStatusDescribe() {
                return statusDescribe;
            }

            public void setStatusDescribe(Object statusDescribe) {
                this.statusDescribe = statusDescribe;
            }

            public long getShopId() {
                return shopId;
            }

            public void setShopId(long shopId) {
                this.shopId = shopId;
            }

            public int getPercentage() {
                return percentage;
            }

            public void setPercentage(int percentage) {
                this.percentage = percentage;
            }

            public int getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(int totalAmount) {
                this.totalAmount = totalAmount;
            }

            public int getPayAmount() {
                return payAmount;
            }

            public void setPayAmount(int payAmount) {
                this.payAmount = payAmount;
            }

            public int getPayType() {
                return payType;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }

            public Object getOpenId() {
                return openId;
            }

            public void setOpenId(Object openId) {
                this.openId = openId;
            }

            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public Object getDeliveryId() {
                return deliveryId;
            }

            public void setDeliveryId(Object deliveryId) {
                this.deliveryId = deliveryId;
            }

            public int getDeliveryType() {
                return deliveryType;
            }

            public void setDeliveryType(int deliveryType) {
                this.deliveryType = deliveryType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getGeneralNotes() {
                return generalNotes;
            }

            public void setGeneralNotes(String generalNotes) {
                this.generalNotes = generalNotes;
            }

            public int getGeneralDel() {
                return generalDel;
            }

            public void setGeneralDel(int generalDel) {
                this.generalDel = generalDel;
            }

            public int getIsModify() {
                return isModify;
            }

            public void setIsModify(int isModify) {
                this.isModify = isModify;
            }

            public Object getModifyAmount() {
                return modifyAmount;
            }

            public void setModifyAmount(Object modifyAmount) {
                this.modifyAmount = modifyAmount;
            }

            public int getLogisticsAmount() {
                return logisticsAmount;
            }

            public void setLogisticsAmount(int logisticsAmount) {
                this.logisticsAmount = logisticsAmount;
            }

            public int getIsExtendDelivery() {
                return isExtendDelivery;
            }

            public void setIsExtendDelivery(int isExtendDelivery) {
                this.isExtendDelivery = isExtendDelivery;
            }

            public Object getCreateExtendTime() {
                return createExtendTime;
            }

            public void setCreateExtendTime(Object createExtendTime) {
                this.createExtendTime = createExtendTime;
            }

            public String getPaymentId() {
                return paymentId;
            }

            public void setPaymentId(String paymentId) {
                this.paymentId = paymentId;
            }

            public OrderDeliveryBean getOrderDelivery() {
                return orderDelivery;
            }

            public void setOrderDelivery(OrderDeliveryBean orderDelivery) {
                this.orderDelivery = orderDelivery;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getShopLogo() {
                return shopLogo;
            }

            public void setShopLogo(String shopLogo) {
                this.shopLogo = shopLogo;
            }

            public String getShopIm() {
                return shopIm;
            }

            public void setShopIm(String shopIm) {
                this.shopIm = shopIm;
            }

            public String getShopNotes() {
                return shopNotes;
            }

            public void setShopNotes(String shopNotes) {
                this.shopNotes = shopNotes;
            }

            public Object getTeam() {
                return team;
            }

            public void setTeam(Object team) {
                this.team = team;
            }

            public List<DetailListBean> getDetailList() {
                return detailList;
            }

            public void setDetailList(List<DetailListBean> detailList) {
                this.detailList = detailList;
            }

            /**
             * Receiver and shipping record for the order. It is static nested, so it can be built
             * without a DataBean, and Serializable, because serializing a DataBean also serializes
             * the object in its orderDelivery field.
             */
            public static class OrderDeliveryBean implements Serializable{

                /**
                 * Every time, user and logistics field in this class is an Object whose type the
                 * class does not fix, so a reader must check the runtime type. Each starts null.
                 */
                private Object arriveTime;
                private Object arriveUser;
                private Object deliveryId;
                private Object deliveryTime;
                private Object deliveryUser;
                private Object determineTime;
                private Object determineUser;
                private Object logisticsName;
                private Object logisticsNo;
                private Object offlineCode;
                private Object offlineStatus;
                /**
                 * orderId and shopId are copies independent of DataBean's fields of the same
                 * names; no setter updates the other object.
                 */
                private long orderId;
                /**
                 * Contact and address text fields are Strings and stay null when unset.
                 */
                private String phone;
                private String receiverAddress;
                /**
                 * receiverProv, receiverCity and receiverCoun are int codes. An unset one reads 0,
                 * which this class does not tell apart from a real code 0.
                 */
                private int receiverCity;
                private int receiverCoun;
                /**
                 * The coordinates are Strings, not numbers, so a reader must convert them, for
                 * example with Double.parseDouble, which throws on null or non-numeric text.
                 */
                private String receiverLat;
                private String receiverLon;
                private String receiverName;
                private int receiverProv;
                private Object receiverType;
                private long shopId;

                public Object getDeliveryId() {
                    return deliveryId;
                }

                public void setDeliveryId(Object deliveryId) {
                    this.deliveryId = deliveryId;
                }

                public Object getOfflineCode() {
                    return offlineCode;
                }

                public void setOfflineCode(Object offlineCode) {
                    this.offlineCode = offlineCode;
                }

                public Object getOfflineStatus() {
                    return offlineStatus;
                }

                public void setOfflineStatus(Object offlineStatus) {
                    this.offlineStatus = offlineStatus;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public Object getReceiverType() {
                    return receiverType;
                }

                public void setReceiverType(Object receiverType) {
                    this.receiverType = receiverType;
                }

                public String getReceiverName() {
                    return receiverName;
                }

                public void setReceiverName(String receiverName) {
                    this.receiverName = receiverName;
                }

                public int getReceiverProv() {
                    return receiverProv;
                }

                public void setReceiverProv(int receiverProv) {
                    this.receiverProv = receiverProv;
                }

                public int getReceiverCity() {
                    return receiverCity;
                }

                public void setReceiverCity(int receiverCity) {
                    this.receiverCity = receiverCity;
                }

                public int getReceiverCoun() {
                    return receiverCoun;
                }

                public void setReceiverCoun(int receiverCoun) {
                    this.receiverCoun = receiverCoun;
                }

                public String getReceiverLon() {
                    return receiverLon;
                }

                public void setReceiverLon(String receiverLon) {
                    this.receiverLon = receiverLon;
                }

                public String getReceiverLat() {
                    return receiverLat;
                }

                public void setReceiverLat(String receiverLat) {
                    this.receiverLat = receiverLat;
                }

                public String getReceiverAddress() {
                    return receiverAddress;
                }

                public void setReceiverAddress(String receiverAddress) {
                    this.receiverAddress = receiverAddress;
                }

                public Object getLogisticsNo() {
                    return logisticsNo;
                }

                public void setLogisticsNo(Object logisticsNo) {
                    this.logisticsNo = logisticsNo;
                }

                public Object getLogisticsName() {
                    return logisticsName;
                }

                public void setLogisticsName(Object logisticsName) {
                    this.logisticsName = logisticsName;
                }

                public Object getDeliveryTime() {
                    return deliveryTime;
                }

                public void setDeliveryTime(Object deliveryTime) {
                    this.deliveryTime = deliveryTime;
                }

                public Object getDeliveryUser() {
                    return deliveryUser;
                }

                public void setDeliveryUser(Object deliveryUser) {
                    this.deliveryUser = deliveryUser;
                }

                public Object getArriveTime() {
                    return arriveTime;
                }

                public void setArriveTime(Object arriveTime) {
                    this.arriveTime = arriveTime;
                }

                public Object getArriveUser() {
                    return arriveUser;
                }

                public void setArriveUser(Object arriveUser) {
                    this.arriveUser = arriveUser;
                }

                public Object getDetermineTime() {
                    return determineTime;
                }

                public void setDetermineTime(Object determineTime) {
                    this.determineTime = determineTime;
                }

                public Object getDetermineUser() {
                    return determineUser;
                }

                public void setDetermineUser(Object determineUser) {
                    this.determineUser = determineUser;
                }

                public long getOrderId() {
                    return orderId;
                }

                public void setOrderId(long orderId) {
                    this.orderId = orderId;
                }

                public long getShopId() {
                    return shopId;
                }

                public void setShopId(long shopId) {
                    this.shopId = shopId;
                }
            }

            /**
             * One line item of the order, kept in DataBean's detailList. It is static nested and
             * Serializable for the same reasons as OrderDeliveryBean.
             */
            public static class DetailListBean implements Serializable {

                private String briefly;
                /**
                 * buyNum, unitPrice, payAmount and percentageAmount are ints, and no arithmetic is
                 * done on them here. Nothing ties payAmount to unitPrice times buyNum: with
                 * unitPrice 500 and buyNum 3, any payAmount may be stored beside them.
                 */
                private int buyNum;
                private String cover;
                /**
                 * createUser, orderNo, payTime and payType are Object here, while DataBean types
                 * its fields of the same names as int, long, String and int, so code copying
                 * between the two levels must convert each one.
                 */
                private Object createUser;
                /**
                 * An int as in DataBean, but set on its own, so a line item's value may differ
                 * from the order's.
                 */
                private int deliveryType;
                private long detailId;
                private int detailStatus;
                private int detailType;
                private Object determineTime;
                private Object feedId;
                /**
                 * An int rather than a boolean, so any value may be stored; this class gives no
                 * meaning to particular values.
                 */
                private int isEvaluate;
                /**
                 * Boxed Long like DataBean.joinId, so it is null when absent; joinType beside it
                 * is a primitive int and reads 0 when absent.
                 */
                private Long joinId;
                private int joinType;
                private Object modifyAmount;
                private long orderId;
                private Object orderNo;
                private int payAmount;
                private Object payTime;
                private Object payType;
                private int percentageAmount;
                private Object preferentialAmount;
                private Object receiverName;
                /**
                 * Kept as one raw String; any structure inside it is not parsed here.
                 */
                private String snapshot;
                private Object subEndTime;
                /**
                 * subId is a primitive long and reads 0 when unset, while subEndTime beside it is
                 * an untyped Object.
                 */
                private long subId;
                private String title;
                private int unitPrice;

                public long getDetailId() {
                    return detailId;
                }

                public void setDetailId(long detailId) {
                    this.detailId = detailId;
                }

                public int getPercentageAmount() {
                    return percentageAmount;
                }

                public void setPercentageAmount(int percentageAmount) {
                    this.percentageAmount = percentageAmount;
                }

                public long getOrderId() {
                    return orderId;
                }

                public void setOrderId(long orderId) {
                    this.orderId = orderId;
                }

                public int getDetailType() {
                    return detailType;
                }

                public void setDetailType(int detailType) {
                    this.detailType = detailType;
                }

                public int getJoinType() {
                    return joinType;
                }

                public void setJoinType(int joinType) {
                    this.joinType = joinType;
                }

                public Long getJoinId() {
                    return joinId;
                }

                public void setJoinId(Long joinId) {
                    this.joinId = joinId;
                }

                public long getSubId() {
                    return subId;
                }

                public void setSubId(long subId) {
                    this.subId = subId;
                }

                public Object getSubEndTime() {
                    return subEndTime;
                }

                public void setSubEndTime(Object subEndTime) {
                    this.subEndTime = subEndTime;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public String getBriefly() {
                    return briefly;
                }

                public void setBriefly(String briefly) {
                    this.briefly = briefly;
                }

                public int getUnitPrice() {
                    return unitPrice;
                }

                public void setUnitPrice(int unitPrice) {
                    this.unitPrice = unitPrice;
                }

                public int getBuyNum() {
                    return buyNum;
                }

                public void setBuyNum(int buyNum) {
                    this.buyNum = buyNum;
                }

                public int getPayAmount() {
                    return payAmount;
                }

                public void setPayAmount(int payAmount) {
                    this.payAmount = payAmount;
                }

                public String getSnapshot() {
                    return snapshot;
                }

                public void setSnapshot(String snapshot) {
                    this.snapshot = snapshot;
                }

                public int getIsEvaluate() {
                    return isEvaluate;
                }

                public void setIsEvaluate(int isEvaluate) {
                    this.isEvaluate = isEvaluate;
                }

                public Object getPreferentialAmount() {
                    return preferentialAmount;
                }

                public void setPreferentialAmount(Object preferentialAmount) {
                    this.preferentialAmount = preferentialAmount;
                }

                public int getDetailStatus() {
                    return detailStatus;
                }

                public void setDetailStatus(int detailStatus) {
                    this.detailStatus = detailStatus;
                }

                public Object getModifyAmount() {
                    return modifyAmount;
                }

                public void setModifyAmount(Object modifyAmount) {
                    this.modifyAmount = modifyAmount;
                }

                public Object getFeedId() {
                    return feedId;
                }

                public void setFeedId(Object feedId) {
                    this.feedId = feedId;
                }

                public Object getOrderNo() {
                    return orderNo;
                }

                public void setOrderNo(Object orderNo) {
                    this.orderNo = orderNo;
                }

                public Object getCreateUser() {
                    return createUser;
                }

                public void setCreateUser(Object createUser) {
                    this.createUser = createUser;
                }

                public Object getPayType() {
                    return payType;
                }

                public void setPayType(Object payType) {
                    this.payType = payType;
                }

                public Object getPayTime() {
                    return payTime;
                }

                public void setPayTime(Object payTime) {
                    this.payTime = payTime;
                }

                public int getDeliveryType() {
                    return deliveryType;
                }

                public void setDeliveryType(int deliveryType) {
                    this.deliveryType = deliveryType;
                }

                public Object getReceiverName() {
                    return receiverName;
                }

                public void setReceiverName(Object receiverName) {
                    this.receiverName = receiverName;
                }

                public Object getDetermineTime() {
                    return determineTime;
                }

                public void setDetermineTime(Object determineTime) {
                    this.determineTime = determineTime;
                }
            }
        }
    }
