package com.dradatec.hanbook.dictionary.widget.stick;

import android.view.View;

/**
 * StickyView
 * 该接口定义了设置View需要被吸顶显示达到ItemType类型
 */
public interface StickyView {
    /**
     * 设置View需要被吸顶显示达到ItemType类型
     *
     * @return 设置View需要被吸顶显示达到ItemType类型。
     */
    int getStickViewType();

    /**
     * 当前View是否需要被吸顶显示
     *
     * @return true-需要顶显示/false-不需要置顶显示
     */
    boolean isStickyView(View view);
}
