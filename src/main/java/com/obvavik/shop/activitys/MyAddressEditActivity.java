/*
 * Form for adding or editing an address: contact name, phone, region, detail and a default flag.
 * If the intent carries a MyAddressInfo JSON string, the form is filled from it and its id and
 * region parts are sent on save. Tapping the region opens FunnyAddressActivity. onResume then
 * copies any place found in Constant.funnyAdd into the detail and region fields, and upload
 * prefers that place. Saving calls ModifyMyAddress and closes the screen on success.
 */
package com.obvavik.shop.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.utils.ToastUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.MyAddressInfo;
import com.obvavik.shop.utils.Constant;
import com.zcw.togglebutton.ToggleButton;

public class MyAddressEditActivity extends BaseActivity {
    @BindView(R.id.ll_funny_add_title)
    LinearLayout llFunnyAddTitle;
    @BindView(R.id.edit_address_name)
    EditText editAddressName;
    @BindView(R.id.edit_address_phone)
    EditText editAddressPhone;
    @BindView(R.id.edit_adsress_region)
    TextView editAdsressRegion;
    @BindView(R.id.edit_address_detail)
    EditText editAddressDetail;
    @BindView(R.id.togglebutton)
    ToggleButton togglebutton;
    @BindView(R.id.btn_funny_add)
    Button btnFunnyAdd;
    /**
     * Sent as the default flag, 1 or 0: the edited address's own flag, then each toggle change.
     */
    int defaultStatus = 0;
    /**
     * The address being edited, parsed from the intent; when it is null the form starts blank.
     */
    MyAddressInfo myAddressInfo;

    @Override
    protected void init() {
        super.init();
        // Only a place picked from this form applies to it, not one picked earlier elsewhere.
        Constant.funnyAdd = null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initView() {
        setStatusBar(R.id.ll_funny_add_title);

        if (getIntent() != null) {
            // The address arrives as a JSON string under the key MyAddressInfo and is parsed with
            // Gson.
            myAddressInfo = GsonUtils.fromJson(getIntent().getStringExtra("MyAddressInfo"), MyAddressInfo.class);
        }

        if (myAddressInfo != null) {
            editAddressName.setText(myAddressInfo.getName());
            editAddressPhone.setText(myAddressInfo.getPhoneNumber());
            // The region text is province, city and region joined with no separator.
            editAdsressRegion.setText(myAddressInfo.getProvince() + myAddressInfo.getCity() + myAddressInfo.getRegion());
            editAddressDetail.setText(myAddressInfo.getDetailAddress());
            // Only the string 1 counts as default; any other value leaves the toggle off and
            // defaultStatus at 0.
            if (myAddressInfo.getDefaultStatus().equals("1")) {
                togglebutton.setToggleOn();
                defaultStatus = 1;
            } else {
                togglebutton.setToggleOff();
            }
        }
    }

    @Override
    protected void initListener() {
        // Keeps defaultStatus in step with the toggle, so upload reads the field instead of asking
        // the toggle.
        togglebutton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                defaultStatus = (on) ? 1 : 0;
            }
        });
    }

    @OnClick({R.id.back, R.id.edit_adsress_region, R.id.btn_funny_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit_adsress_region:
                startActivity(FunnyAddressActivity.class);
                break;
            case R.id.btn_funny_add:
                upload();
                break;
        }
    }

    private void upload() {
        String name = editAddressName.getText().toString().trim();
        String phone = editAddressPhone.getText().toString().trim();
        String detailAddress = editAddressDetail.getText().toString().trim();
        // These stay empty for a new address, because myAddressInfo is null and the block below is
        // skipped.
        String id = "";
        String province = "";
        String city = "";
        String region = "";

        if (myAddressInfo != null) {
            id = myAddressInfo.getId();
            province = myAddressInfo.getProvince();
            city = myAddressInfo.getCity();
            region = myAddressInfo.getRegion();
        }

        // A picked place wins when the detail text differs from its name. Example: the place name
        // is Park Gate and the user typed Park Gate 2F, so detail becomes Park Gate and province,
        // city and region come from the pick. When the text equals the name, the region parts
        // loaded from the edited address are kept.
        if (Constant.funnyAdd != null) {
            if (!detailAddress.equals(Constant.funnyAdd.poiName)) {
                detailAddress = Constant.funnyAdd.poiName;
                province = Constant.funnyAdd.proviceName;
                city = Constant.funnyAdd.cityName;
                region = Constant.funnyAdd.districtName;
            }
        }

        // Validation runs after the merge, so an empty detail field is filled from a picked place
        // before the emptiness check.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入联系人");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入联系电话");
            return;
        }
        if (TextUtils.isEmpty(detailAddress)) {
            ToastUtils.showShort("请选择地址");
            return;
        }
        ApiModule.getInstance().ModifyMyAddress(id, name, phone, defaultStatus, province, city, region, detailAddress, 0, new BaseHttpObserver<BaseResBean>() {
            @Override
            public void onSuccess(BaseResBean baseResBean) {
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure reported with code 200 still closes the form, and the message is shown
                // in both cases.
                if (code == 200) {
                    finish();
                }
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return, including from the place picker, so the latest pick overwrites the
        // detail and region fields each time.
        if (editAdsressRegion != null && Constant.funnyAdd != null) {
            LogUtils.i("Constant.addressName", Constant.funnyAdd.addressName);
            editAddressDetail.setText(Constant.funnyAdd.poiName);
            editAdsressRegion.setText(Constant.funnyAdd.proviceName + Constant.funnyAdd.cityName + Constant.funnyAdd.districtName);
        }
    }
}
