/*
 * Shows one training school's logo, name, address and service phone, and lets the user open the
 * address in a map app or dial the phone. actionStart puts the school bean in the intent under the
 * key "school". onCreate reads the bean back and fills only the views whose data is present.
 * onViewClicked uses the same bean for the map and dial actions, and phoneTask checks the call
 * permission before opening the dialer.
 */
package com.obranor.train.android.moudle.school.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.utils.permission.AfterPermissionGranted;
import com.obranor.train.android.utils.permission.EasyPermissions;

public class TrainSchoolInfoActivity extends BaseActivity {


    @Bind(R.id.teacher_site_title)
    TextView mMasterTitle;

    @Bind(R.id.school_avatar)
    SimpleDraweeView mSchoolAvatar;


    @Bind(R.id.school_name)
    TextView mSchoolNameTv;

    @Bind(R.id.school_address)
    TextView mSchoolAddressTv;

    @Bind(R.id.school_tellphone)
    TextView mSchoolTellphoneTv;


    /**
     * Set once in onCreate from the launching intent; it stays null if the "school" extra is
     * absent.
     */
    private TrainLessonBean.SchoolBean schoolBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_school_info);

        mMasterTitle.setText("师训机构信息");

        // The key must match the one actionStart writes.
        schoolBean = (TrainLessonBean.SchoolBean) getIntent().getSerializableExtra("school");

        if (schoolBean != null) {
            // Both the logo and its URL are checked, so a school without a logo keeps the layout's
            // default image.
            if (schoolBean.getLogo() != null && schoolBean.getLogo().getUrl() != null) {
                mSchoolAvatar.setImageURI(schoolBean.getLogo().getUrl());
            }

            if (schoolBean.getName() != null) {
                mSchoolNameTv.setText(schoolBean.getName());
            }

            if (schoolBean.getAddress() != null) {
                mSchoolAddressTv.setText(schoolBean.getAddress().getAddressString());
            }

            if (schoolBean.getServicePhone() != null) {
                mSchoolTellphoneTv.setText(schoolBean.getServicePhone());
            }

        }

    }


    @OnClick({R.id.teacher_site_back, R.id.school_address, R.id.school_tellphone})
    public void onViewClicked(View view) {
        // One handler serves all three clickable views, and the view id chooses the action.
        switch (view.getId()) {
            case R.id.teacher_site_back:
                finish();
                break;

            case R.id.school_address:
                // Exceptions from startActivity, such as when no installed app handles a geo URI,
                // are swallowed so the tap simply does nothing.
                try {

                    TrainLessonBean.AddressBean addressBean = schoolBean.getAddress();

                    if (addressBean != null) {

                        // Missing coordinates fall back to "0". For example, a lat of "31.2" and
                        // no lng give "geo:31.2,0?q=...", and with neither present the URI starts
                        // "geo:0,0", which leaves the query text to locate the place.
                        String lat = "0";
                        String lng = "0";

                        if (addressBean.getLat() != null) {
                            lat = addressBean.getLat();
                        }

                        if (addressBean.getLng() != null) {
                            lng = addressBean.getLng();
                        }

                        String addressString = addressBean.getAddressString() != null ? addressBean.getAddressString() : "";
                        // Uri.encode percent-escapes the address so spaces, commas and non-ASCII
                        // characters cannot break the query. For example, "No. 5 Road" becomes
                        // "geo:0,0?q=No.%205%20Road".
                        Uri mUri = Uri.parse("geo:" + lat + "," + lng + "?q=" + Uri.encode(addressString));
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                        startActivity(mIntent);
                    }


                } catch (Exception e) {
                    // no map app available: ignore
                }


                break;

            case R.id.school_tellphone:

                // Dialing is skipped when the school has no service phone.
                if (schoolBean.getServicePhone() != null) {
                    phoneTask(schoolBean.getServicePhone());
                }

                break;
        }
    }


    /**
     * The annotation and the permission request in the else branch both use request code 122.
     */
    @AfterPermissionGranted(122)
    public void phoneTask(String phone) {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // For example, "400-123" becomes "tel:400-123".
            Intent mIntent = new Intent(Intent.ACTION_DIAL);
            mIntent.setData(Uri.parse("tel:" + phone));
            startActivity(mIntent);
        } else {
            // Without CALL_PHONE the dialer is not opened on this tap; the user is instead asked
            // for the permission, with the rationale text taken from resources.
            EasyPermissions.requestPermissions(this, getString(R.string.requset_need_phone_permission), 122, Manifest.permission.CALL_PHONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Launches this screen for one school; the bean travels as a Serializable extra under
     * "school", which onCreate reads back.
     */
    public static void actionStart(Context context, TrainLessonBean.SchoolBean schoolBean) {
        Intent i = new Intent(context, TrainSchoolInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("school", schoolBean);
        i.putExtras(bundle);
        context.startActivity(i);
    }

}
