/*
 * Contract that answers, for an item position, whether it ends a page, a column or a row.
 */
package com.ralnetec.zhongqing.widget;

public interface PageDecorationLastJudge {

    /**
     * 当前位置为每页最后一项的判断
     */
    boolean isPageLast(int position);

    /**
     * 最后一列的判断
     */
    boolean isLastColumn(int position);

    /**
     * 最后一行的判断
     */
    boolean isLastRow(int position);

}
