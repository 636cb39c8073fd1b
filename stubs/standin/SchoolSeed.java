// Stand-in server: reference data, the schools a user can pick (by id and name), as the app reads
// them from /user/searchschool.json and stores a user's school by its id.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SchoolSeed {

    /** {id, name} */
    private static final String[][] SCHOOLS = {
        {"1001", "北京大学"},
        {"1002", "清华大学"},
        {"1003", "中国人民大学"},
        {"1004", "北京师范大学"},
        {"1005", "北京航空航天大学"},
        {"1006", "复旦大学"},
        {"1007", "上海交通大学"},
        {"1008", "同济大学"},
        {"1009", "华东师范大学"},
        {"1010", "浙江大学"},
        {"1011", "南京大学"},
        {"1012", "武汉大学"},
        {"1013", "华中科技大学"},
        {"1014", "中山大学"},
        {"1015", "四川大学"},
        {"1016", "南开大学"},
        {"1017", "厦门大学"},
        {"1018", "山东大学"},
    };

    private SchoolSeed() {
    }

    /** The name of the school with this id, or null. */
    public static String name(String id) {
        for (String[] school : SCHOOLS) {
            if (school[0].equals(id)) {
                return school[1];
            }
        }
        return null;
    }

    /** The schools whose name contains text, as {id, schoolname} rows. */
    public static List<Map<String, Object>> search(String text) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (String[] school : SCHOOLS) {
            if (!text.isEmpty() && school[1].contains(text)) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("id", school[0]);
                row.put("schoolname", school[1]);
                rows.add(row);
            }
        }
        return rows;
    }
}
