/*
 * Phone-and-code login screen. The user types an 11-character phone number and taps the code
 * button, which starts a countdown and asks the server for a code. The user then ticks the
 * agreement box and submits. Two text watchers and the checkbox click share isSelected and the
 * same rule for enabling submit. login() calls the server, saves the returned user, and loads chat
 * groups and conversations. It signs into the chat client only when not already logged in, then
 * opens MainActivity and closes this screen. The countdown is cancelled when a code request fails
 * and when the screen is destroyed.
 */
package com.obvavik.shop.activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.bean.UserInfo;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.user.UserDBHelper;
import com.norlario.qd.core.utils.StringUtil;
import com.norlario.qd.core.utils.TimeCount;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.obvavik.shop.MainActivity;
import com.obvavik.shop.R;
import com.obvavik.shop.api.ApiModule;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;

@Route(path = "/module_user/login/LoginPwdActivity")
public class LoginActivity extends BaseActivity {

    @BindView(R.id.edit_login_phone)
    EditText editLoginPhone;
    @BindView(R.id.edit_login_code)
    EditText editLoginCode;
    @BindView(R.id.btn_login_code)
    TextView btnLoginCode;
    @BindView(R.id.img_login_select)
    ImageView imgLoginSelect;
    @BindView(R.id.tv_login_select)
    TextView tvLoginSelect;
    @BindView(R.id.btn_login_submit)
    Button btnLoginSubmit;

    /**
     * Agreement flag, starting false and flipped only by the checkbox image click. Both watchers,
     * the checkbox click and login() read it, so typing alone never enables submit until the box
     * is ticked.
     */
    private Boolean isSelected = false;

    /**
     * Created in initView; sendVerCode, the code-request failure callback and onDestroy all drive
     * it.
     */
    private TimeCount timeCount;

    @Override
    protected void initView() {
        // 60 second countdown on the code button, ticking every second
        timeCount = new TimeCount(60000L, 1000L, btnLoginCode, editLoginCode);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Runs on each edit of the code field: the code comes from s, the new text, and the phone
        // is read from the other field. Example: phone 12345678901 (11 characters), code 1234 and
        // the box ticked give enabled; code 123 gives disabled.
        editLoginCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = editLoginPhone.getText().toString().trim();
                String code = s.toString().trim();
                if (!TextUtils.isEmpty(phone) && phone.length() == 11
                        && !TextUtils.isEmpty(code) && code.length() > 3
                        && isSelected) {
                    btnLoginSubmit.setEnabled(true);
                } else {
                    btnLoginSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mirror of the code watcher, needed so that editing the phone last also re-evaluates the
        // submit button; here s is the phone and the code is read from its field.
        editLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String code = editLoginCode.getText().toString().trim();
                String phone = s.toString().trim();
                if (!TextUtils.isEmpty(phone) && phone.length() == 11
                        && !TextUtils.isEmpty(code) && code.length() > 3
                        && isSelected) {
                    btnLoginSubmit.setEnabled(true);
                } else {
                    btnLoginSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; every network call goes straight through ApiModule.
        return null;
    }

    /**
     * The length check comes before timeCount.start(), so a 10-character number only shows a toast
     * and neither starts the countdown nor calls the server.
     */
    private void sendVerCode() {
        String phone = editLoginPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        timeCount.start();
        getVerifyCode(phone, "type");
    }

    /**
     * Beyond the agreement, only emptiness is checked here; the 11-character and 4-character rule
     * is applied through the enabled state of the submit button.
     */
    private void login() {
        // The agreement is checked first, then the fields are checked for empty input.
        if (!isSelected) {
            com.norlario.qd.core.utils.ToastUtils.showShort("请先同意用户协议与隐私政策");
            return;
        }
        String phone = editLoginPhone.getText().toString().trim();
        String code = editLoginCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            com.norlario.qd.core.utils.ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            com.norlario.qd.core.utils.ToastUtils.showShort("请输入验证码");
            return;
        }
        // Every path below dismisses this dialog: server failure, chat login success or error, and
        // the already-logged-in branch.
        LoadingDiaLogUtils.showLoadingDialog(this);
        ApiModule.getInstance().Login(phone, code, new BaseHttpObserver<BaseResBean<UserInfo>>() {
            @Override
            public void onSuccess(BaseResBean<UserInfo> userInfoBaseResBean) {
                // The user is saved before the chat steps, so it stays saved even if the chat
                // login then fails and the screen stays open.
                UserDBHelper.getInstance().saveUserInfo(userInfoBaseResBean.getData());
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // Only when the chat helper reports no logged-in session does it sign in, using
                // the chat name and password from the login response. Otherwise it goes straight
                // to the main screen.
                if (!DemoHelper.getInstance().isLoggedIn()) {
                    EMClient.getInstance().login(userInfoBaseResBean.getData().getImUserName(), userInfoBaseResBean.getData().getImPwd(), new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            LoadingDiaLogUtils.dismisDialog();
                            startActivity(MainActivity.class);
                            // finish() removes the login screen, so going back from MainActivity
                            // does not return here.
                            finish();
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            LoadingDiaLogUtils.dismisDialog();
                            com.norlario.qd.core.utils.ToastUtils.showShort(errorMsg);
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }
                    });
                } else {
                    LoadingDiaLogUtils.dismisDialog();
                    startActivity(MainActivity.class);
                    finish();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LoadingDiaLogUtils.dismisDialog();
                com.norlario.qd.core.utils.ToastUtils.showShort(errorMsg);
            }
        });
    }

    public void getVerifyCode(String phone, String type) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        // The success callback does nothing, so the countdown keeps running until it ends on its
        // own.
        ApiModule.getInstance().GetAuthCode(phone, new BaseHttpObserver<BaseResBean<String>>() {
            @Override
            public void onSuccess(BaseResBean<String> stringBaseResBean) {

            }

            @Override
            public void onFailure(int code, String msg) {
                // Cancelling stops the ticks, and calling onFinish at once runs the
                // end-of-countdown handling now instead of after the full 60 seconds.
                timeCount.cancel();
                timeCount.onFinish();
                // The server message is shown only when it is not empty.
                if (!StringUtil.isEmptyStr(msg)) {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    @OnClick({R.id.btn_login_code, R.id.img_login_select, R.id.tv_login_select, R.id.btn_login_submit})
    public void onClick(View view) {
        // All four clickable views are routed here by the @OnClick binding and told apart by id.
        switch (view.getId()) {
            case R.id.btn_login_code:
                sendVerCode();
                break;
            case R.id.img_login_select:
                // Ticking the box applies the same rule as the two watchers: an 11-character phone
                // and a code of at least 4 characters.
                isSelected = !isSelected;
                if (isSelected) {
                    imgLoginSelect.setImageResource(R.mipmap.ic_login_selected_p);
                } else {
                    imgLoginSelect.setImageResource(R.mipmap.ic_login_selected_n);
                }
                btnLoginSubmit.setEnabled(isSelected && editLoginPhone.getText().toString().trim().length() == 11
                        && editLoginCode.getText().toString().trim().length() > 3);
                break;
            case R.id.tv_login_select:
                Bundle bundle = new Bundle();
                // The terms link opens the web view screen with a URL built from the server base
                // URL plus a fixed page path.
                bundle.putString("url", com.norlario.qd.core.constant.Constant.SERVER_URL + "mall/h5/h5/privacyPolicy.html");
                bundle.putString("title", "用户协议");
                startActivity(WebviewActivity.class, bundle);
                break;
            case R.id.btn_login_submit:
                login();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep ticking against the views of a destroyed screen.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount.onFinish();
        }
    }
}
