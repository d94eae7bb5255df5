/*
 * Holds one page of the shop's cash-out records: code and message, then data with the paging
 * counts and the rows, each giving the card number used, the creation time and the amount.
 */
package com.ralmevo.zj_b.workbench.wallet.capital.cashout_record;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/work/getdrawalList/.
 */
public class CashOutRecordBean implements Serializable {

    private int code;
    private String message;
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
         * The same paging fields as CaptialDataBean; both read as 0 when absent.
         */
        private int totalPage;
        private int total;
        private List<ListBean> list;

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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One cash-out; totalAmount in fen.
         */
        public static class ListBean implements Serializable {

            /**
             * A row names its card only by the number text, with no card id or bank name, so it
             * can't be matched to BankCardListBean rows by id.
             */
            private String cardNo;
            /**
             * Kept as the server's time text, unparsed.
             */
            private String createTime;
            /**
             * Fen as an int: 10000 is 100.00 yuan; an absent amount reads as 0.
             */
            private int totalAmount;

            public String getCardNo() {
                return cardNo;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(int totalAmount) {
                this.totalAmount = totalAmount;
            }
        }
    }
}
