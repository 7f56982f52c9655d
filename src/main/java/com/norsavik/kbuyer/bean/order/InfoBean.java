/*
 * Groups the order-info payload: a list of order entries, a ranking wrapper, a total-count wrapper
 * and a list of audio entries, each with a getter and setter. RankingBean and TotalcountBean each
 * wrap a single string, so a caller reads the count as getTotalcount().getTotalcount(), and the
 * wrapper can be null.
 */
package com.norsavik.kbuyer.bean.order;

import com.norsavik.kbuyer.bean.AudioListBean;

import java.util.List;

public class InfoBean {


    private List<OrderInfoBean> orderinfo;
    private RankingBean ranking;
    private TotalcountBean totalcount;
    private List<AudioListBean> audiolist;

    public TotalcountBean getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(TotalcountBean totalcount) {
        this.totalcount = totalcount;
    }

    public RankingBean getRanking() {
        return ranking;
    }

    public void setRanking(RankingBean ranking) {
        this.ranking = ranking;
    }

    public List<OrderInfoBean> getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(List<OrderInfoBean> orderinfo) {
        this.orderinfo = orderinfo;
    }

    public List<AudioListBean> getAudiolist() {
        return audiolist;
    }

    public void setAudiolist(List<AudioListBean> audiolist) {
        this.audiolist = audiolist;
    }

    /**
     * The nested wrappers are static, so they can be created without an InfoBean instance.
     */
    public static class RankingBean {

        private String ranking;

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }
    }

    public static class TotalcountBean {

        /**
         * Kept as a string; numeric use needs parsing by the caller.
         */
        private String totalcount;

        public String getTotalcount() {
            return totalcount;
        }

        public void setTotalcount(String totalcount) {
            this.totalcount = totalcount;
        }
    }

}
