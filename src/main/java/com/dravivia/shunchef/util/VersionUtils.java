/*
 * Compares dotted numeric version strings segment by segment and returns only 1, 0 or -1.
 */
package com.dravivia.shunchef.util;

public class VersionUtils {

    /**
     * 比较两个版本号
     *
     * @param version1
     * @param version2
     * @return >0 版本号version1大于版本号version2
     * <0 版本号version1小于版本号version2
     * ==0 版本号version1等于版本号version2
     */
    public static int compareVersion(String version1, String version2) {

        if (version1.equals(version2)) {
            return 0;
        }

        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        int diff = 0;

        //获取最小长度值
        int minLen = Math.min(version1Array.length, version2Array.length);
        // The loop stops at the first differing segment and leaves that difference in diff; for
        // "1.10" vs "1.9" it stops at index 1 with diff 1, giving 1.
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index]) - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }

        // With an equal common prefix, a longer version is greater only if an extra segment is
        // nonzero, so "1.2.0" equals "1.2"; non-numeric segments throw NumberFormatException.
        if (diff == 0) {
            //如果位数不一致，比较多余位数
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;

        } else {
            return diff > 0 ? 1 : -1;
        }
    }

}
