// Stand-in server: reference data, the skill categories (a category and the skills under it), as the
// app reads them from /skill/skillsandroid.json and /skill/skills.json. A published item names one
// of the skills by its skillid.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SkillSeed {

    /** {category id, name, then skill id and name pairs}. */
    private static final String[][] CATEGORIES = {
        {"1", "运动", "11", "篮球", "12", "足球", "13", "羽毛球", "14", "游泳", "15", "健身", "16", "跑步"},
        {"2", "音乐", "21", "吉他", "22", "钢琴", "23", "唱歌", "24", "尤克里里"},
        {"3", "艺术", "31", "摄影", "32", "绘画", "33", "书法", "34", "手工"},
        {"4", "生活", "41", "烹饪", "42", "化妆", "43", "桌游", "44", "外语"},
    };

    private SkillSeed() {
    }

    /** [{skillid, skillidname, skills:[{skillid, skillidname}]}], a new copy on each call. */
    public static List<Map<String, Object>> categories() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (String[] c : CATEGORIES) {
            List<Map<String, Object>> skills = new ArrayList<Map<String, Object>>();
            for (int i = 2; i + 1 < c.length; i += 2) {
                skills.add(entry(c[i], c[i + 1]));
            }
            Map<String, Object> category = entry(c[0], c[1]);
            category.put("skills", skills);
            list.add(category);
        }
        return list;
    }

    /** The name of a skill (or of a category) by its id, or null. */
    public static String name(String skillid) {
        for (String[] c : CATEGORIES) {
            for (int i = 0; i + 1 < c.length; i += 2) {
                if (c[i].equals(skillid)) {
                    return c[i + 1];
                }
            }
        }
        return null;
    }

    private static Map<String, Object> entry(String id, String name) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("skillid", id);
        m.put("skillidname", name);
        return m;
    }
}
