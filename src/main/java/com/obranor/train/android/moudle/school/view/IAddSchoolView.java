/*
 * Callback a view implements to receive the parsed result of adding a school.
 */
package com.obranor.train.android.moudle.school.view;

import com.obranor.train.android.moudle.school.bean.AddSchoolSuccessBean;

public interface IAddSchoolView {

    void onAddResult(AddSchoolSuccessBean bean);

}
