// Stand-in for the maker's custom_search_dialog library module (not served by any registry).
package com.cylenor.custom_search_dialog;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class StringsHelper {

    /**
     * Colours, in text, the characters of the longest common subsequence of text and query,
     * ignoring case. For example text "12 - Caixa" and query "cx" colour the "C" and the "x".
     */
    public static SpannableString highlightLCS(String text, String query, int color) {
        SpannableString result = new SpannableString(text);
        int n = text.length();
        int m = query.length();
        // lcs[i][j]: length of the LCS of text from i and query from j
        int[][] lcs = new int[n + 1][m + 1];
        for (int i = n - 1; i >= 0; i--) {
            for (int j = m - 1; j >= 0; j--) {
                lcs[i][j] = same(text.charAt(i), query.charAt(j))
                        ? lcs[i + 1][j + 1] + 1
                        : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
            }
        }
        int i = 0;
        int j = 0;
        int runStart = -1;
        while (i < n && j < m) {
            if (same(text.charAt(i), query.charAt(j))) {
                if (runStart < 0) {
                    runStart = i;
                }
                i++;
                j++;
                continue;
            }
            if (runStart >= 0) {
                color(result, runStart, i, color);
                runStart = -1;
            }
            if (lcs[i + 1][j] >= lcs[i][j + 1]) {
                i++;
            } else {
                j++;
            }
        }
        if (runStart >= 0) {
            color(result, runStart, i, color);
        }
        return result;
    }

    private static boolean same(char x, char y) {
        return Character.toLowerCase(x) == Character.toLowerCase(y);
    }

    private static void color(SpannableString text, int start, int end, int color) {
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
