/*
 * Binds category rows in a BaseQuickAdapter list: each row shows the category name, reports taps
 * through the IFilterBcak callback given at construction, and hides its divider when it is the
 * last category.
 */
package com.obranor.train.android.moudle.videos.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.train.android.R;
import com.obranor.train.android.moudle.videos.bean.CategoryBean;

import java.util.List;

public class CategoryListAdapter extends BaseQuickAdapter<CategoryBean.DataBean, BaseViewHolder> {
    private IFilterBcak iFilterBcak;

    public CategoryListAdapter(int layoutResId, List<CategoryBean.DataBean> data, IFilterBcak iFilterBcak) {
        super(layoutResId, data);
        this.iFilterBcak = iFilterBcak;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CategoryBean.DataBean item) {
        // A null name clears the row's text.
        if (item.getName() != null) {
            helper.setText(R.id.mTvVideoFilter, item.getName());
        } else {
            // Rows are recycled, so the text is reset here or a previous row's name would stay
            // visible.
            helper.setText(R.id.mTvVideoFilter, "");
        }
        // A new listener replaces the one a recycled view held, so a tap reports the item now
        // bound.
        helper.getView(R.id.mRlFilterLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iFilterBcak.onClickFilterItem(item);
            }
        });
        // Compares ids, not positions: with ids 3, 7, 9 only the row with id 9 hides its divider,
        // and any other row sharing the last id hides it too.
        if (getData() != null && item.getId() == getData().get(getData().size() - 1).getId()) {
            helper.getView(R.id.mView).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.mView).setVisibility(View.VISIBLE);
        }
    }

    public interface IFilterBcak {
        void onClickFilterItem(CategoryBean.DataBean item);
    }


}
