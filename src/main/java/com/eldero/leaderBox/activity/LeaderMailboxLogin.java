/*
 * Signs the user in to the leader mailbox. The login button trims both fields, requires both to be
 * non-empty, and hands them to a new LeaderMailBoxService bound to this activity's Handler. The
 * service's reply returns as a message with arg1 555 carrying a LeaderMailboxUserEntity. From
 * that, the handler either shows an error and stays, or confirms success and closes the screen.
 * prepareparm must run before any tap, because the listener reads the handler field at click time.
 */
package com.eldero.leaderBox.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.leaderBox.model.LeaderMailBoxService;
import com.eldero.leaderBox.model.LeaderMailboxUserEntity;

public class LeaderMailboxLogin extends BaseActivity {
    private Button login_btn, back_btn;
    private EditText loginId, loginPwd;
    private Handler handler;
    private LeaderMailboxUserEntity userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaderbox_login);
        findViewById();
        prepareparm();
    }

    /**
     * 加载控件
     */
    private void findViewById() {
        login_btn = (Button) this.findViewById(R.id.login_btn);
        // The listener uses loginId and loginPwd, which are assigned further down in this method;
        // this works because they are read only when the button is tapped.
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userLoginId = String.valueOf(loginId.getText()).trim();
                String userLogPws = String.valueOf(loginPwd.getText()).trim();

                // If either field is empty after trimming, only a prompt is shown and no request
                // is sent.
                if ("".contentEquals(userLoginId) || "".equals(userLogPws)) {
                    Toast.makeText(LeaderMailboxLogin.this, "请输入用户名和密码",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // A new service is created on each tap and bound to the current handler.
                    LeaderMailBoxService huDongPlatformService = new LeaderMailBoxService(
                            LeaderMailboxLogin.this, handler);
                    huDongPlatformService.userlogin(userLoginId, userLogPws);
                }
            }
        });
        back_btn = (Button) this.findViewById(R.id.back);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LeaderMailboxLogin.this.finish();
                overridePendingTransition(0, R.anim.activity_out);
            }
        });
        loginId = (EditText) this.findViewById(R.id.login_id_input);
        loginPwd = (EditText) this.findViewById(R.id.login_password_input);
    }

    /**
     * 准备登录结果的handler
     */
    @SuppressLint("HandlerLeak")
    private void prepareparm() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only arg1 555 is handled; any other message is ignored.
                if (msg.arg1 == 555) {
                    userEntity = (LeaderMailboxUserEntity) msg.obj;
                    // Login succeeds only when logResult is "true" and errorMsg is null or empty;
                    // then the screen closes. A "true" result with a non-empty errorMsg shows that
                    // message and keeps the screen open. Any other logResult, including null,
                    // shows the generic failure toast.
                    if ("true".equals(userEntity.getLogResult())) {
                        // 成功
                        if (userEntity.getErrorMsg() != null
                                && !"".equals(userEntity.getErrorMsg())) {
                            Toast.makeText(LeaderMailboxLogin.this,
                                    userEntity.getErrorMsg(), Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Toast.makeText(LeaderMailboxLogin.this, "登录成功",
                                    Toast.LENGTH_SHORT).show();
                            LeaderMailboxLogin.this.finish();
                        }
                    } else {
                        Toast.makeText(LeaderMailboxLogin.this, "登录失败",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

    }

}
