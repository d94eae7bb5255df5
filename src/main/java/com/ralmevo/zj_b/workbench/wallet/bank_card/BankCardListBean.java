/*
 * Holds the shop's bank card list: code and message, then data as a flat list of cards, each with
 * an id, a card number and a bank name.
 */
package com.ralmevo.zj_b.workbench.wallet.bank_card;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/work/getBankList/.
 */
public class BankCardListBean implements Serializable {

    private int code;
    private String message;
    /**
     * A plain list with no paging wrapper, unlike the detail-list beans; null when the reply has
     * no data key.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One bank card; name is the bank name. Serializable because it goes back to CashOutActivity
     * as the "data" result extra.
     */
    public static class DataBean implements Serializable {

        /**
         * id is the numeric key of the card; cardNo is text, so leading zeros and long digit
         * strings survive intact.
         */
        private long id;
        private String cardNo;
        private String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
