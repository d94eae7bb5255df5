/*
 * Holds one paged order-list result as a tree of plain mutable beans. The outer object carries a
 * status code, a message and a DataBean. DataBean carries paging counters and a list of ListBean
 * orders, and each order carries one OrderDeliveryBean and a list of DetailListBean line items.
 * Every method only reads or writes its own field, so nothing here checks, derives or keeps any
 * two values in agreement. Unset fields keep Java defaults: 0 for numbers and null for references.
 * Every class in the tree implements Serializable, so a whole OrderListBean can go through Java
 * serialization as long as its lists and Object-typed fields hold serializable values.
 */
package com.ralmevo.zj_b.workbench.collage;

import java.io.Serializable;
import java.util.List;

/**
 * Top of the tree; serializing it also serializes data and everything reachable from it, so every
 * nested class must stay Serializable or writing fails with NotSerializableException.
 */
public class OrderListBean implements Serializable{

    /**
     * Plain int with no meaning enforced here; 0 both when it was never set and when it was
     * explicitly set to 0, so callers cannot tell those two cases apart.
     */
    private int code;
    /**
     * Null until set; callers that show it should handle null.
     */
    private String message;
    /**
     * Null until setData is called, so callers must null-check before reaching into the paging
     * fields or the order list.
     */
    private DataBean data;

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

    /**
     * Returns the same DataBean instance, not a copy, so changes made through it are visible to
     * every holder of this OrderListBean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it needs no outer OrderListBean instance and can be built and
     * serialized on its own.
     */
    public static class DataBean implements Serializable{

        /**
         * The four paging ints are stored independently; nothing checks that pageNum ≤ totalPage
         * or that list.size() ≤ pageSize, so a caller deciding whether to load another page must
         * compare them itself.
         */
        private int pageNum;
        private int pageSize;
        private int totalPage;
        /**
         * Kept separately from list.size(); for example, total can be 37 while list holds only the
         * 10 orders of the current page.
         */
        private int total;
        /**
         * Null until set, which differs from an empty list; a loop over getList() without a null
         * check throws NullPointerException when no list was ever assigned.
         */
        private List<ListBean> list;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored list reference itself, so adding or removing through it changes this
         * bean's contents directly.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the given reference without copying, so later changes the caller makes to that
         * list show through this bean; the list implementation must also be serializable for the
         * bean to serialize.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One order. Its id fields are longs, its amounts and flags are ints, its times are
         * Strings, and several fields typed Object accept any value, so readers must check their
         * type before casting.
         */
        public static class ListBean implements Serializable{

            /**
             * orderId and orderNo are separate longs with no link kept between them; either can be
             * 0 if never set.
             */
            private long orderId;
            private long orderNo;
            private int createUser;
            private int addressId;
            private int goodsType;
            private int groupType;
            private int joinType;
            /**
             * orderStatus and statusDetails are raw ints; no mapping to meanings exists in this
             * class, so any switch over them lives in the calling code.
             */
            private int orderStatus;
            private int statusDetails;
            /**
             * Typed Object, so it may hold a String, a number, a nested map or null depending on
             * what was assigned; a blind cast to String can throw ClassCastException.
             */
            private Object statusDescribe;
            private long shopId;
            /**
             * Stored as a bare int with no range check; nothing limits it to 0–100.
             */
            private int percentage;
            /**
             * totalAmount and payAmount are ints with no relation enforced, so payAmount can
             * exceed totalAmount; any unit or decimal scaling is applied by callers, since an int
             * holds no fraction.
             */
            private int totalAmount;
            private int payAmount;
            /**
             * payType, openId, payTime and deliveryId are all untyped Objects, so the same rule
             * applies: check with instanceof before casting, and expect null when unset.
             */
            private Object payType;
            private Object openId;
            private Object payTime;
            private Object deliveryId;
            private int deliveryType;
            /**
             * Times are kept as unparsed Strings, so comparing or sorting them needs explicit
             * parsing by the caller; string comparison only orders correctly for fixed-width
             * formats.
             */
            private String createTime;
            private String endTime;
            private String generalNotes;
            /**
             * generalDel, isModify and isExtendDelivery are ints used as flags; no boolean
             * conversion happens here, so callers choose which values count as set.
             */
            private int generalDel;
            private int isModify;
            /**
             * Object, unlike the int amount fields, so a missing modifyAmount is null rather than
             * 0.
             */
            private Object modifyAmount;
            /**
             * An int like the other amounts, so a missing logisticsAmount reads as 0 and cannot be
             * told apart from a zero charge.
             */
            private int logisticsAmount;
            private int isExtendDelivery;
            private Object createExtendTime;
            private Object paymentId;
            /**
             * Null until set; the nested delivery bean repeats orderId, shopId and deliveryId, and
             * this class keeps none of them in sync with its own copies.
             */
            private OrderDeliveryBean orderDelivery;
            private String shopName;
            private String shopLogo;
            /**
             * shopIm and team are untyped Objects and are null until set, so callers need the same
             * instanceof check before casting them.
             */
            private Object shopIm;
            private Object team;
            /**
             * Line items for this order; null until set, and nothing ties the line items' own
             * orderId values to this order's orderId.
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

            public Object getPayType() {
                return payType;
            }

            public void setPayType(Object payType) {
                this.payType = payType;
            }

            public Object getOpenId() {
                return openId;
            }

            public void setOpenId(Object openId) {
                this.openId = openId;
            }

            public Object getPayTime() {
                return payTime;
            }

            public void setPayTime(Object payTime) {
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

            public Object getPaymentId() {
                return paymentId;
            }

            public void setPaymentId(Object paymentId) {
                this.paymentId = paymentId;
            }

            /**
             * Returns the stored instance, so edits through it change this order's delivery data.
             */
            public OrderDeliveryBean getOrderDelivery() {
                return orderDelivery;
            }

            public void setOrderDelivery(OrderDeliveryBean orderDelivery) {
                this.orderDelivery = orderDelivery;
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

            public Object getShopIm() {
                return shopIm;
            }

            public void setShopIm(Object shopIm) {
                this.shopIm = shopIm;
            }

            public Object getTeam() {
                return team;
            }

            public void setTeam(Object team) {
                this.team = team;
            }

            /**
             * Returns the stored list reference itself; callers iterating it must null-check, and
             * changes through it alter this order's line items directly.
             */
            public List<DetailListBean> getDetailList() {
                return detailList;
            }

            public void setDetailList(List<DetailListBean> detailList) {
                this.detailList = detailList;
            }

            /**
             * Delivery and receiver data for one order. Its ids are longs, the receiver's region
             * fields are ints, and its coordinates and times are Strings; several fields are
             * untyped Objects.
             */
            public static class OrderDeliveryBean implements Serializable{

                /**
                 * Separate from the enclosing ListBean.orderId; the two can differ because nothing
                 * copies one into the other.
                 */
                private long orderId;
                private long shopId;
                private String arriveTime;
                /**
                 * Also an Object here, like the order-level deliveryId, and set independently of
                 * it.
                 */
                private Object deliveryId;
                private Object offlineCode;
                private Object offlineStatus;
                /**
                 * phone is a plain String with no format check; it is kept exactly as assigned.
                 */
                private String phone;
                private Object receiverType;
                private String receiverName;
                /**
                 * receiverProv, receiverCity and receiverCoun are ints; 0 when unset, and no
                 * lookup of what they refer to exists in this class.
                 */
                private int receiverProv;
                private int receiverCity;
                private int receiverCoun;
                /**
                 * Longitude and latitude are Strings, so using them as numbers needs
                 * Double.parseDouble, which throws NumberFormatException on null-free malformed
                 * text and NullPointerException on null.
                 */
                private String receiverLon;
                private String receiverLat;
                private String receiverAddress;
                private Object logisticsNo;
                private Object logisticsName;
                private Object deliveryTime;
                private Object deliveryUser;
                /**
                 * determineTime is a String while deliveryTime above is an Object, so the two need
                 * different handling when read.
                 */
                private String determineTime;
                private Object determineUser;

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

                public String getArriveTime() {
                    return arriveTime;
                }

                public void setArriveTime(String arriveTime) {
                    this.arriveTime = arriveTime;
                }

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

                public String getDetermineTime() {
                    return determineTime;
                }

                public void setDetermineTime(String determineTime) {
                    this.determineTime = determineTime;
                }

                public Object getDetermineUser() {
                    return determineUser;
                }

                public void setDetermineUser(Object determineUser) {
                    this.determineUser = determineUser;
                }
            }

            /**
             * One line item of an order. Its ids are longs and its prices and counts are ints;
             * several fields typed Object, such as orderNo and createUser, repeat order-level data
             * with a different Java type than in ListBean.
             */
            public static class DetailListBean implements Serializable{

                private long detailId;
                /**
                 * An int stored as given; nothing here derives it from ListBean.percentage or from
                 * payAmount.
                 */
                private int percentageAmount;
                private long orderId;
                private int detailType;
                private int joinType;
                /**
                 * joinId and subId are longs with 0 as the unset value.
                 */
                private long joinId;
                private long subId;
                /**
                 * subEndTime is an unparsed String, like the other times.
                 */
                private String subEndTime;
                private String title;
                private String cover;
                private String briefly;
                /**
                 * unitPrice, buyNum and payAmount are stored separately and never cross-checked. A
                 * caller that needs unitPrice × buyNum computes it itself, for example 1500 × 2 =
                 * 3000; int multiplication silently wraps once the product passes
                 * Integer.MAX_VALUE.
                 */
                private int unitPrice;
                private int buyNum;
                private int payAmount;
                /**
                 * snapshot is an opaque String here; any structure inside it is decoded by
                 * callers.
                 */
                private String snapshot;
                /**
                 * isEvaluate and detailStatus are raw int flags with no mapping in this class.
                 */
                private int isEvaluate;
                /**
                 * preferentialAmount and modifyAmount are Objects, so a missing value is null, not
                 * 0.
                 */
                private Object preferentialAmount;
                private int detailStatus;
                private Object modifyAmount;
                private Object feedId;
                /**
                 * Typed Object here while ListBean.orderNo is a long, so copying between the two
                 * needs an explicit type check and conversion.
                 */
                private Object orderNo;
                private Object createUser;
                private Object payType;
                private Object payTime;
                private Object deliveryType;
                private Object receiverName;
                /**
                 * Kept independently of OrderDeliveryBean.determineTime, with no syncing between
                 * them.
                 */
                private String determineTime;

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

                public long getJoinId() {
                    return joinId;
                }

                public void setJoinId(long joinId) {
                    this.joinId = joinId;
                }

                public long getSubId() {
                    return subId;
                }

                public void setSubId(long subId) {
                    this.subId = subId;
                }

                public String getSubEndTime() {
                    return subEndTime;
                }

                public void setSubEndTime(String subEndTime) {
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

                public Object getDeliveryType() {
                    return deliveryType;
                }

                public void setDeliveryType(Object deliveryType) {
                    this.deliveryType = deliveryType;
                }

                public Object getReceiverName() {
                    return receiverName;
                }

                public void setReceiverName(Object receiverName) {
                    this.receiverName = receiverName;
                }

                public String getDetermineTime() {
                    return determineTime;
                }

                public void setDetermineTime(String determineTime) {
                    this.determineTime = determineTime;
                }
            }
        }
    }
}
