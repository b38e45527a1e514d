/*
 * Agreement step before MyShopApplyActivity: ticking the select view flips isAgree, sets the
 * continue button's enabled state and swaps the checkbox icon, and the continue button opens the
 * apply screen and closes this one.
 */
package com.obvavik.shop.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.obvavik.shop.R;

/**
 * Agreement screen. The continue button is enabled only while the agree checkbox is ticked.
 */
public class MyShopEntrance extends BaseActivity {

    @BindView(R.id.img_shop_entrance_agree)
    ImageView imgShopEntranceAgree;
    @BindView(R.id.btn_shop_entrance_agree)
    Button btnShopEntranceAgree;
    /**
     * Starts false, but the button's initial enabled state comes from the layout; only toggling
     * sets it from code.
     */
    private Boolean isAgree = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_shop_entrance;
    }

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("身份验证");

    }

    @OnClick({
            R.id.btn_shop_entrance_agree,
            R.id.btn_user_entrance_agree,
            R.id.btn_shop_entrance_agree_select,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_shop_entrance_agree:
                // finish removes this screen, so pressing back on the apply screen does not return
                // here.
                startActivity(MyShopApplyActivity.class);
                finish();
                break;
            // Bound to a listener but has no action here, so a tap is ignored.
            case R.id.btn_user_entrance_agree:
                break;
            case R.id.btn_shop_entrance_agree_select:
                // Each tap flips the state; e.g. two taps from false return to false with the
                // button disabled and the _n icon shown.
                isAgree = !isAgree;
                btnShopEntranceAgree.setEnabled(isAgree);
                if (isAgree) {
                    imgShopEntranceAgree.setImageResource(R.mipmap.ic_order_select_p);
                } else {
                    imgShopEntranceAgree.setImageResource(R.mipmap.ic_order_select_n);
                }
                break;
        }
    }
}
