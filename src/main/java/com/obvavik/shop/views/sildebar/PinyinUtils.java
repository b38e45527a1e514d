/*
 * Turns a Chinese string into lowercase, toneless pinyin, joining one syllable per character with
 * no separators; city lists sort and group by this result. Each character is looked up in pinyin4j
 * with the shared FORMAT. The first character can be overridden from CITY_FIRST. Characters with
 * no reading are kept as themselves, lowercased.
 */
package com.obvavik.shop.views.sildebar;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

/**
 * 汉字转拼音（小写、无声调），城市列表按它排序、按首字母分组
 */
public class PinyinUtils {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
    /**
     * 多音字做城市名首字时的读音（拼音库先给的是另一个读音），如重庆、长沙、厦门
     */
    private static final Map<Character, String> CITY_FIRST = new HashMap<>();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so the output stays in ASCII letters.
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
        CITY_FIRST.put('重', "chong");
        CITY_FIRST.put('长', "chang");
        CITY_FIRST.put('厦', "xia");
    }

    public static String getPinYin(String chinese) {
        StringBuilder pinyin = new StringBuilder();
        // An empty string gives an empty result.
        for (int i = 0; i < chinese.length(); i++) {
            char c = chinese.charAt(i);
            String[] all = null;
            try {
                // pinyin4j returns null for characters it has no reading for, such as Latin
                // letters and digits.
                all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // 上面的格式组合是合法的，不会走到这里
            }
            // The override applies only at index 0. For example, "长沙" gives "chang"+"sha", while a
            // 长 later in a name takes pinyin4j's first reading.
            if (i == 0 && CITY_FIRST.containsKey(c)) {
                pinyin.append(CITY_FIRST.get(c));
            } else if (all != null && all.length > 0) {
                // For other polyphonic characters, the first reading listed is used.
                pinyin.append(all[0]);
            } else {
                // 不是汉字：原样保留（字母转小写）
                pinyin.append(Character.toLowerCase(c));
            }
        }
        return pinyin.toString();
    }
}
