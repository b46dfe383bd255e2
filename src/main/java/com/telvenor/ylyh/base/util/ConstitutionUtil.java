package com.telvenor.ylyh.base.util;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ConstitutionUtil {

    /**
     * Keyed by one-letter constitution codes; the N entry covers a user who has no result yet.
     */
    private static final Map<String, String> constitutionNames;

    private static final Map<String, String> patternNames;
    private static final Map<String, String> mixedPatternNames;

    private static final Map<String, String> descriptions;

    static {
        // One temporary map per table is wrapped below, and a new HashMap is created before each
        // later table is filled.
        Map<String, String> tmp = new HashMap<>();

        tmp.put("A", "平和质");
        tmp.put("B", "气虚质");
        tmp.put("C", "阳虚质");
        tmp.put("D", "阴虚质");
        tmp.put("E", "痰湿质");
        tmp.put("F", "湿热质");
        tmp.put("G", "血瘀质");
        tmp.put("H", "气郁质");
        tmp.put("I", "特禀质");
        tmp.put("N", "还未测试");

        constitutionNames = Collections.unmodifiableMap(tmp);

        // A fresh map is needed because unmodifiableMap returns a view, so putting more keys into
        // the previous map would also change constitutionNames.
        tmp = new HashMap<>();

        // Pair keys are stored with their letters in alphabetical order (AB, not BA), so a lookup
        // must use that order or it gets null.
        tmp.put("AB", "寒热交杂");
        tmp.put("AC", "寒湿凝滞");
        tmp.put("DF", "冲任不调");
        tmp.put("DE", "气滞血瘀");
        tmp.put("CE", "痰瘀凝滞");
        tmp.put("BC", "湿热内蕴");
        tmp.put("A", "阳气不足");
        tmp.put("B", "热迫血行");
        tmp.put("C", "痰湿壅塞");
        tmp.put("D", "肝郁气滞");
        tmp.put("E", "瘀阻胞宫");
        tmp.put("F", "气血虚弱");
        tmp.put("Z", "月经健康");
        patternNames = Collections.unmodifiableMap(tmp);

        tmp = new HashMap<>();
        tmp.put("AB", "寒热兼杂");
        tmp.put("AC", "寒湿兼杂");
        tmp.put("DF", "虚郁兼杂");
        tmp.put("DE", "郁瘀兼杂");
        tmp.put("CE", "湿瘀兼杂");
        tmp.put("BC", "湿热兼杂");
        tmp.put("A", "偏寒");
        tmp.put("B", "偏热");
        tmp.put("C", "偏湿");
        tmp.put("D", "偏郁");
        tmp.put("E", "偏瘀");
        tmp.put("F", "偏虚");
        tmp.put("Z", "基本健康");
        mixedPatternNames = Collections.unmodifiableMap(tmp);

        tmp = new HashMap<>();
        // These keys match those of the two pattern tables, so one code finds both a name and its
        // description.
        tmp.put("AB", "这种状态，同时表现出寒热两种特点，常见上热下寒，容易上火长痘、口腔溃疡，又怕吃凉或脚冷，尿频起夜。");
        tmp.put("AC", "这种状态，体内寒气多，又结合水湿，就会令气血流通不畅，经络阻滞，导致不通则痛，身上总觉得不轻松，喜欢温暖。");
        tmp.put("DF", "这种状态，气血不足，并且伴有各种郁闷。这会影响到主管生殖和月经的冲任二脉，令其失调，冲任失调的后果就是月经不准，体内激素分泌紊乱。");
        tmp.put("DE", "这种状态，气滞和血瘀同时存在，气血的运行都不够通畅，导致气色不佳、身体不轻松、脾气不好。");
        tmp.put("CE", "这种状态,体内的痰浊与瘀血阻碍了气血的运行，觉得身体僵硬不柔软，不清爽，沉重，严重的可有肢体麻木刺痛。湿偏重的可见胸闷多痰、疲乏，四肢无力。瘀偏重的，则见肢体麻木刺痛。");
        tmp.put("BC", "这种状态，好象桑拿天的感受，体内又湿又热，人看起来也不干净，不清爽，容易出现炎症、白带问题。");
        tmp.put("A", "这种状态，容易疲劳、怕冷、怕吃凉，喜欢温暖的一切，容易痛经，得温则缓解，这都是体内阳气不足，寒气停留的表现。");
        tmp.put("B", "这种状态，体内热有余，脾气急、爱上火、容易失眠。");
        tmp.put("C", "这种状态，身体有多余的津液无法代谢，形成黏糊糊的状态停留在体内。或表现为痰多口中发黏，人懒散。");
        tmp.put("D", "这种状态，经常不开心，生闷气，肝气不顺，积累的久了又变成怒气，常在郁闷和发火之间纠结。");
        tmp.put("E", "这种状态，老（旧）血阻碍在器官（子宫等）和经络中，令局部气血不能及时更新，体内废物毒素不易排出。");
        tmp.put("F", "这种状态，气和血都不够充足，会容易疲劳，喝水也长肉，甚至提前衰老。");
        tmp.put("Z", "这种状态，月经周期正常，并且没有严重不适，气血充足，经络通畅，情绪平和，即便小有不适，也能很快调整，这在忙碌的现代生活中非常难得。");

        descriptions = Collections.unmodifiableMap(tmp);

    }

    public static String getConstitutionName(String type) {
        return constitutionNames.get(type);
    }

    /**
     * Reads mixedPatternNames for the code and returns null when the code is not one of its keys.
     */
    public static String getPatternName(String pattern, Context context) {
        if (CommonUtils.isPeanutAppName(context)) {
            return mixedPatternNames.get(pattern);
        } else {
            return mixedPatternNames.get(pattern);
        }

    }

    public static String getDescription(String pattern) {
        return descriptions.get(pattern);
    }


}
