/*
 * Maps cycle lengths, deviations and flow-day counts to fixed Chinese advice texts, which static
 * initializers load into three lookup tables when the class loads. getFlowAdvice picks a tip by
 * flow type and deviance and also stores it in the shared static currentAdvice, so its result can
 * carry over from an earlier call. The other methods keep no state and return an empty string when
 * nothing applies. getPeriodAdvice picks cycle tips or delay tips from one bit of the given
 * Record, and the rare-value methods return one shared confirmation prompt for out-of-range input.
 */
package com.telvenor.ylyh.base.util;

import com.telvenor.ylyh.datamodel.Record;

import java.util.HashMap;
import java.util.Map;

public class PeriodAdvice {
    /**
     * Keyed cycle-length and early/late tips read by getPeriodAdvice; the capacity passed matches
     * the eleven entries put below.
     */
    private static final Map<String, String> cycleTips = new HashMap<>(11);
    /**
     * Keyed flow-duration tips read only by getFlowAdvice; nine entries are put below.
     */
    private static final Map<String, String> flowTips = new HashMap<>(9);
    /**
     * Delay tips used by getPeriodAdvice when the record's lowest mask bit is clear.
     */
    private static final Map<String, String> delayTips = new HashMap<>(3);
    /**
     * Public mutable state shared by every caller of getFlowAdvice; it starts empty, so a first
     * call that matches no range returns an empty string.
     */
    public static String currentAdvice = "";

    static {
        cycleTips.put("bo1","你的月经周期过短，已经短于15天，这意味着出现了比较严重的月经不调，请尽快就医，排除疾病发生可能性。");
        cycleTips.put("bo2","你的月经周期偏短，如果偶然发生则可能预示着你最近的生活习惯或者身体出了什么问题，需要你的关注。");
        cycleTips.put("bo3","月经周期超过35天，排除妊娠可能，偶然经期延长提示你关注最近的生活习惯：服用避孕药、精神紧张、压力大、换环境、过食寒凉都可能导致月经周期过长。");
        cycleTips.put("bo4","你的月经周期延长，已经超过45天了，排除妊娠可能，这意味着你可能出现了比较严重的月经不调，请尽快就医，排除疾病发生可能性。");
        // Holds the same text as bo4; getPeriodAdvice picks this key only when the record's
        // ymStatus is 1 or 3.
        cycleTips.put("bo4_1","你的月经周期延长，已经超过45天了，排除妊娠可能，这意味着你可能出现了比较严重的月经不调，请尽快就医，排除疾病发生可能性。");
        cycleTips.put("bt1","月经提前15天以上，若非药物原因，则可能意味着出现了比较严重的月经不调，请尽快就医，排除疾病发生可能性。");
        cycleTips.put("bt2","月经提前超过一周以上，就称为月经提前。提示你关注最近的生活习惯。若非药物引起，疲劳、压力大可能是月经提前的主要原因。");
        cycleTips.put("bt3","一周以内的月经提前和不良的生活习惯或情绪压力有关，偶尔发生，不必过于担心。");
        cycleTips.put("bt4","一周以内的月经延后和不良的生活方式或者情绪都有关系，偶尔发生，不必过于担心。");
        cycleTips.put("bt5","7天以上的月经延迟，可能是月经不调或者妊娠引起的，此时使用验孕试纸不太容易得到确切的结果。如果你已经来了月经，请补充记录。");
        cycleTips.put("bt6","延迟15日以上的月经，请先排除妊娠可能。若非药物引起，无论何种原因，都建议你尽快就医。如果你已经来了月经，请补充记录。");
    }

    static {
        flowTips.put("A1","偶尔一次的经期延长，最后两天只是有些血色，不必太紧张，注意休息。如果一直大量出血，请及时就医。");
        flowTips.put("A2","行经期偶尔缩短几天，但还在正常范围内，不必过于担忧，这可能和最近的生活习惯有关，如压力大、着凉等，注意调整。");
        flowTips.put("J1","你的行经期过短，建议就医调理，本软件会提供一些生活指导建议。");
        flowTips.put("J2","你的行经期过短，建议就医调理，本软件会提供一些生活指导建议。");
        flowTips.put("J3","行经期延长天数过多，尤其是伴随出血量大时，请及时就医，排除疾病可能。");
        flowTips.put("J4","你的经期本来就较长，如果出现更长时间的出血，请及时就医。");
        flowTips.put("J5","你的行经期天数变动过大，请及时就医，排除疾病可能。");
        flowTips.put("J6","这次的行经期有些过短，建议你及时就医，排除疾病的可能。");
        flowTips.put("G1","恭喜，你的经期长度处于健康范围。");
    }

    static {
        delayTips.put("m1","一周以内的月经延后和不良的生活方式或者情绪都有关系，这种情况常有发生，属于正常现象，不用担心。月经来了记得告诉我噢。");
        delayTips.put("m2","7天及以上的月经延迟，可能是月经不调或者妊娠引起的。此时使用验孕试纸也不太容易得到确切的结果。如果你已经来了月经，请补充记录。");
        delayTips.put("m3","延迟15天及以上的月经可能是月经不调和妊娠引起，此时用验孕试纸已经可以得到比较准确的结果。无论何种原因，都建议您尽快就医。如果你已经来了月经，请补充记录。");

    }

    // Stores and returns the advice for the flow type and deviance; keeps the previous advice when no range matches.
    public static String getFlowAdvice(int flowType, int deviance) {
        // Each case sets at most one tip. A deviance of 0, or a flowType outside 1 to 14, matches
        // nothing and leaves currentAdvice unchanged.
        switch (flowType) {
            case 1:
                if (deviance >= 2 && deviance <= 6) {
                    currentAdvice = flowTips.get("G1");
                } else if (deviance >= 7) {
                    currentAdvice = flowTips.get("J5");
                }
                break;
            case 2:
                if (deviance >= 1 && deviance <= 5) {
                    currentAdvice = flowTips.get("G1");
                } else if (deviance >= 6) {
                    currentAdvice = flowTips.get("J5");
                } else if (deviance == -1) {
                    currentAdvice = flowTips.get("J6");
                }
                break;
            case 3:
                if (deviance >= 1 && deviance <= 4) {
                    currentAdvice = flowTips.get("A1");
                } else if (deviance >= 5) {
                    currentAdvice = flowTips.get("J3");
                } else if (deviance <= -1 && deviance >= -2) {
                    currentAdvice = flowTips.get("J6");
                }
                break;
            // A deviance of 3 is caught by the first branch, so J3 here applies only from 4
            // upward.
            case 4:
                if (deviance >= 1 && deviance <= 3) {
                    currentAdvice = flowTips.get("A1");
                } else if (deviance == -1) {
                    currentAdvice = flowTips.get("A2");
                } else if (deviance >= 3) {
                    currentAdvice = flowTips.get("J3");
                } else if (deviance <= -2 && deviance >= -3) {
                    currentAdvice = flowTips.get("J6");
                }
                break;
            case 5:
                if (deviance >= 1 && deviance <= 2) {
                    currentAdvice = flowTips.get("A1");
                } else if (deviance <= -1 && deviance >= -2) {
                    currentAdvice = flowTips.get("A2");
                } else if (deviance >= 3) {
                    currentAdvice = flowTips.get("J3");
                } else if (deviance <= -3 && deviance >= -4) {
                    currentAdvice = flowTips.get("J6");
                }
                break;
            case 6:
                if (deviance >= 1 && deviance <= 2) {
                    currentAdvice = flowTips.get("A1");
                } else if (deviance <= -1 && deviance >= -3) {
                    currentAdvice = flowTips.get("A2");
                } else if (deviance >= 3) {
                    currentAdvice = flowTips.get("J3");
                } else if (deviance <= -4 && deviance >= -5) {
                    currentAdvice = flowTips.get("J6");
                }
                break;
            case 7:
                if (deviance >= 1 && deviance <= 2) {
                    currentAdvice = flowTips.get("A1");
                } else if (deviance <= -1 && deviance >= -4) {
                    currentAdvice = flowTips.get("A2");
                } else if (deviance >= 3) {
                    currentAdvice = flowTips.get("J3");
                } else if (deviance <= -5 && deviance >= -6) {
                    currentAdvice = flowTips.get("J6");
                }
                break;
            // In cases 8 to 14, G1 applies exactly when flowType plus deviance lies from 3 to 7,
            // and J6 when it is 1 or 2. For example, flowType 10 with deviance -5 gives 5 and
            // yields G1.
            case 8:
                if (deviance >= 1) {
                    currentAdvice = flowTips.get("J4");
                } else if (deviance <= -1 && deviance >= -5) {
                    currentAdvice = flowTips.get("G1");
                } else if (deviance <= -6 && deviance >= -7) {
                    currentAdvice = flowTips.get("J6");
                }
                break;
            case 9:
                if (deviance >= 1) {
                    currentAdvice = flowTips.get("J4");
                } else if (deviance <= -2 && deviance >= -6) {
                    currentAdvice = flowTips.get("G1");
                } else if (deviance <= -7 && deviance >= -8) {
                    currentAdvice = flowTips.get("J6");
                }
                break;
            case 10:
                if (deviance >= 1) {
                    currentAdvice = flowTips.get("J4");
                } else if (deviance <= -3 && deviance >= -7) {
                    currentAdvice = flowTips.get("G1");
                } else if (deviance <= -8 && deviance >= -9) {
                    currentAdvice = flowTips.get("J6");
                }
                break;
            case 11:
                if (deviance >= 1) {
                    currentAdvice = flowTips.get("J4");
                } else if (deviance <= -4 && deviance >= -8) {
                    currentAdvice = flowTips.get("G1");
                } else if (deviance <= -9 && deviance >= -10) {
                    currentAdvice = flowTips.get("J6");
                }
                break;
            case 12:
                if (deviance >= 1) {
                    currentAdvice = flowTips.get("J4");
                } else if (deviance <= -5 && deviance >= -9) {
                    currentAdvice = flowTips.get("G1");
                } else if (deviance <= -10 && deviance >= -11) {
                    currentAdvice = flowTips.get("J6");
                }
                break;
            case 13:
                if (deviance >= 1) {
                    currentAdvice = flowTips.get("J4");
                } else if (deviance <= -6 && deviance >= -10) {
                    currentAdvice = flowTips.get("G1");
                } else if (deviance <= -11 && deviance >= -12) {
                    currentAdvice = flowTips.get("J6");
                }
                break;
            case 14:
                if (deviance >= 1) {
                    currentAdvice = flowTips.get("J4");
                } else if (deviance <= -7 && deviance >= -11) {
                    currentAdvice = flowTips.get("G1");
                } else if (deviance <= -12 && deviance >= -13) {
                    currentAdvice = flowTips.get("J6");
                }
                break;
        }
        return currentAdvice;
    }

    public static String getRareRecordWarning(int startDeviance, int length) {
        // Warns if either value is unusual. For example, startDeviance 1 warns whatever the
        // length, while startDeviance 5 with length 28 returns empty. Negative startDeviance or
        // length never warns by itself, and the length test repeats getRareLengthWarning.
        if ((startDeviance >= 0 && startDeviance <= 2) || startDeviance >= 15 || (length >= 0 && length <= 15) || length >= 56) {
            return "这样的情况比较少见，请确认你要如此记录？";
        } else {
            return "";
        }
    }

    public static String getRareLengthWarning(int length) {
        // Lengths 16 to 55 pass silently, while 0 to 15 and 56 or more warn; negative lengths
        // return empty.
        if ((length >= 0 && length <= 15) || length >= 56) {
            return "这样的情况比较少见，请确认你要如此记录？";
        } else {
            return "";
        }
    }

    public static String getRareFlowWarning(int length) {
        // Only counts 3 to 7 and negative values return empty, matching the 3 to 7 band that
        // getFlowLengthAdvice treats as normal.
        if ((length >= 0 && length <= 2) || length >= 8) {
            return "这样的情况比较少见，请确认你要如此记录？";
        } else {
            return "";
        }
    }

    public static String getFlowLengthAdvice(int flowLength) {
        String flowLengthAdvice = "";
        // Zero and negative counts also fall here and get the short-flow text; 3 to 7 leaves the
        // empty string.
        if (flowLength <= 2) {
            flowLengthAdvice = "你的行经期过短，建议就医调理，本软件会提供一些生活指导建议。";
        } else if (flowLength >= 8) {
            flowLengthAdvice = "你的行经期过长，建议加强调理，若经期出血一直较多，则应及时就医。本软件会提供一些生活指导建议。";
        }
        return flowLengthAdvice;
    }

    public static String getPeriodAdvice(boolean showDelayMed, int len, int pLen, Record record) {
        String periodAdvice = "";
        // Tests bit 0 of recordNewMask; a null record skips the cycle tips and uses only the delay
        // tips.
        if (record != null && (record.recordNewMask & 1) > 0) {
            // Cycle length is checked before deviation, so pLen matters only when len is 0 or
            // below or lies from 23 to 35. For example, len 28 with pLen 9 yields bt5.
            if (len >= 1 && len <= 15) {
                periodAdvice = cycleTips.get("bo1");
            } else if (len >= 16 && len <= 22) {
                periodAdvice = cycleTips.get("bo2");
            } else if (len >= 36 && len <= 45) {
                periodAdvice = cycleTips.get("bo3");
            } else if (len >= 46) {
                // The null check repeats the outer one; ymStatus 1 or 3 selects bo4_1, any other
                // status bo4.
                if (record != null && (record.ymStatus == 1 || record.ymStatus == 3)) {
                    periodAdvice = cycleTips.get("bo4_1");
                } else {
                    periodAdvice = cycleTips.get("bo4");
                }

            } else if (pLen <= -15) {
                periodAdvice = cycleTips.get("bt1");
            } else if (pLen <= -8 && pLen >= -15) {
                periodAdvice = cycleTips.get("bt2");
            } else if (pLen <= -2 && pLen >= -7) {
                periodAdvice = cycleTips.get("bt3");
            } else if (pLen <= 7 && pLen >= 2) {
                // For a 2 to 7 day deviation, showDelayMed swaps the stored bt4 text for an inline
                // message that adds a pregnancy check.
                if (showDelayMed) {
                    periodAdvice = "月经延期，首先要排除妊娠可能，通常延后在一周以内和不良的生活方式或者情绪都有关系，偶尔发生，不必过于担心。";
                } else {
                    periodAdvice = cycleTips.get("bt4");
                }
            } else if (pLen <= 14 && pLen >= 8) {
                periodAdvice = cycleTips.get("bt5");
            } else if (pLen >= 15) {
                periodAdvice = cycleTips.get("bt6");
            }
        } else {
            // Uses lower bounds than the masked path: for example, pLen 7 gives m2 here but bt4
            // above, and pLen 14 gives m3 here but bt5 above.
            if (pLen <= 6 && pLen >= 1) {
                periodAdvice = delayTips.get("m1");
            } else if (pLen <= 13 && pLen >= 7) {
                periodAdvice = delayTips.get("m2");
            } else if (pLen >= 14) {
                periodAdvice = delayTips.get("m3");
            }
        }

        // Returns empty when no band matches, for example pLen -1 to 1 with len 23 to 35 on the
        // masked path, or any pLen of 0 or below otherwise.
        return periodAdvice;
    }

}
