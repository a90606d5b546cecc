package com.obranor.train.android.utils;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.obranor.train.android.R;

import java.util.ArrayList;

/**
 * A one-column option picker (gender, degree) that reports the chosen position with the type it
 * was opened for.
 */
public class PickViewUtil {

    public interface IChoose {
        void onChooseResult(String type, int position);
    }

    /**
     * Shows the picker and returns it, so that the caller can preselect an option.
     */
    public static OptionsPickerView initOptionPickView(Context context, ArrayList<String> items, final String type,
                                                       final IChoose iChoose) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                iChoose.onChooseResult(type, options1);
            }
        })
                .setDividerColor(context.getResources().getColor(R.color.main_color))
                .setTextColorCenter(context.getResources().getColor(R.color.main_color))
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(items);
        pvOptions.show();
        return pvOptions;
    }
}
