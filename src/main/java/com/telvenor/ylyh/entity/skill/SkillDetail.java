package com.telvenor.ylyh.entity.skill;

import com.google.gson.annotations.SerializedName;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.entity.goods.Feedback;
import com.telvenor.ylyh.entity.goods.Recommend;
import com.telvenor.ylyh.entity.menses.Menses;

import java.io.Serializable;
import java.util.List;

/**
 * A skill's detail page: video, price in credits, redeemed state, reminder, the credits of the
 * seven check-in days, the steps, the phases it suits, recommendation reasons and evaluations.
 */
public class SkillDetail implements Serializable {
    private static final long serialVersionUID = 3547180106657391426L;
    private String title;
    private String video;
    private String image;
    @SerializedName(value = "need_credits")
    private int needCredits;
    @SerializedName(value = "is_redeemed")
    private int redeemed;
    @SerializedName(value = "is_goods_skill")
    private int goodsSkill;
    private ReminderBean reminder;
    @SerializedName(value = "checkin_credits")
    private CheckinCreditsBean checkinCredits;
    private List<ContentsBean> contents;
    @SerializedName(value = "available_periods")
    private List<Integer> availablePeriods;
    @SerializedName(value = "recommend")
    private List<Recommend> recommends;
    @SerializedName(value = "rds")
    private Feedback feedback;

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }

    public String getImage() {
        return image;
    }

    public int getNeedCredits() {
        return needCredits;
    }

    public boolean isRedeemed() {
        return redeemed == 1;
    }

    /**
     * A skill that comes with goods is got by buying the goods, not with credits.
     */
    public boolean isGoodsSkill() {
        return goodsSkill == 1;
    }

    public ReminderBean getReminder() {
        return reminder;
    }

    public CheckinCreditsBean getCheckinCredits() {
        return checkinCredits;
    }

    public List<ContentsBean> getContents() {
        return contents;
    }

    public List<Integer> getAvailablePeriods() {
        return availablePeriods;
    }

    public List<Recommend> getRecommends() {
        return recommends;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    /**
     * Whether the skill suits today's phase (0 menses, 1 after, 2 ovulation, 3 before). With no
     * recorded cycle or no phase list every day counts.
     */
    public boolean currentPeriodAvailable() {
        Menses menses = TelvenorApplication.getInstance().getMenses();
        if (menses == null || menses.getMensesPeriod() == null || availablePeriods == null || availablePeriods.isEmpty()) {
            return true;
        }
        return availablePeriods.contains(menses.getMensesPeriod().getCurrentPeriod());
    }

    /**
     * One section of the skill's content, with its steps.
     */
    public static class ContentsBean implements Serializable {
        private static final long serialVersionUID = -1052960151436389766L;
        private String title;
        private String content;
        private List<Point> points;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<Point> getPoints() {
            return points;
        }

        /**
         * One step: its text and an optional image.
         */
        public static class Point implements Serializable {
            private static final long serialVersionUID = 7766148893906569711L;
            private String content;
            private String image;

            public String getContent() {
                return content;
            }

            public String getImage() {
                return image;
            }
        }
    }

    /**
     * Credits earned on day 1 to 7 of a check-in run.
     */
    public static class CheckinCreditsBean implements Serializable {
        private static final long serialVersionUID = -4617102066839385337L;
        private String value1;
        private String value2;
        private String value3;
        private String value4;
        private String value5;
        private String value6;
        private String value7;

        public String getValue1() {
            return value1;
        }

        public String getValue2() {
            return value2;
        }

        public String getValue3() {
            return value3;
        }

        public String getValue4() {
            return value4;
        }

        public String getValue5() {
            return value5;
        }

        public String getValue6() {
            return value6;
        }

        public String getValue7() {
            return value7;
        }
    }
}
