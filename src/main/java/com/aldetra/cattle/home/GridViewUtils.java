package com.aldetra.cattle.home;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.aldetra.cattle.R;

/**
 * 帖子图片九宫格：按图片数量设置列数和宽度（最多maxColumn列）
 */
public class GridViewUtils {

	public static void updateGridViewLayoutParams(GridView gridView, int maxColumn) {
		ListAdapter adapter = gridView.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		int columns = Math.max(1, Math.min(count, maxColumn));
		int itemWidth = gridView.getResources().getDimensionPixelSize(R.dimen.post_photo_size);
		int spacing = gridView.getResources().getDimensionPixelSize(R.dimen.post_photo_spacing);
		gridView.setNumColumns(columns);
		gridView.setColumnWidth(itemWidth);
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		if (params != null) {
			params.width = itemWidth * columns + spacing * (columns - 1);
			gridView.setLayoutParams(params);
		}
	}
}
