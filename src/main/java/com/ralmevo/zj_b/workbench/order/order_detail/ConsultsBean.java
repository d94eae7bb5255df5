/*
 * Holds the decoded reply of a refund negotiation history. There is a code and message, and each
 * step of the negotiation is a ListBean inside data. Each step ties together a consult, a refund
 * and an order line by id, and records who created it, the refund kind, the reason, the
 * explanation and the proof images. The list has no page count, so the reply carries the whole
 * history at once.
 */
package com.ralmevo.zj_b.workbench.order.order_detail;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/order/refund/getConsultList.
 */
public class ConsultsBean implements Serializable {

    private int code;
    private String message;
    /**
     * Null when the reply has no data object.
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Null when the key is missing; otherwise the steps come in the order the server sends
         * them.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One step of a refund negotiation. createType 0 buyer, 1 shop, 2 platform; refundType 0
         * refund only, 1 return and refund; proof is a comma-separated list of image urls.
         * Serializable because it goes on as the "data" extra of RefundActivity.
         */
        public static class ListBean implements Serializable {

            /**
             * These ids are all long, so values past the int range decode without overflow.
             */
            private long consultId;
            private long refundId;
            private long detailId;
            private int consultStatus;
            /**
             * Values are 0 for the buyer, 1 for the shop and 2 for the platform. A missing key
             * decodes to 0 and so reads as the buyer.
             */
            private int createType;
            private String createTime;
            private int orderStatus;
            /**
             * A missing key decodes to 0, which reads as refund only.
             */
            private int refundType;
            private String reason;
            private String refundExplain;
            /**
             * For "a.jpg,b.jpg", split(",") gives two urls. "".split(",") gives one empty string
             * rather than none, so check for empty text before splitting.
             */
            private String proof;

            public long getConsultId() {
                return consultId;
            }

            public void setConsultId(long consultId) {
                this.consultId = consultId;
            }

            public long getRefundId() {
                return refundId;
            }

            public void setRefundId(long refundId) {
                this.refundId = refundId;
            }

            public long getDetailId() {
                return detailId;
            }

            public void setDetailId(long detailId) {
                this.detailId = detailId;
            }

            public int getConsultStatus() {
                return consultStatus;
            }

            public void setConsultStatus(int consultStatus) {
                this.consultStatus = consultStatus;
            }

            public int getCreateType() {
                return createType;
            }

            public void setCreateType(int createType) {
                this.createType = createType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public int getRefundType() {
                return refundType;
            }

            public void setRefundType(int refundType) {
                this.refundType = refundType;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getRefundExplain() {
                return refundExplain;
            }

            public void setRefundExplain(String refundExplain) {
                this.refundExplain = refundExplain;
            }

            public String getProof() {
                return proof;
            }

            public void setProof(String proof) {
                this.proof = proof;
            }
        }
    }
}
