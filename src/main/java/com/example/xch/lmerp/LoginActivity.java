/*
 * Login screen. It prefills the server address from the saved setting, falling back to
 * AppEv.Serurl. On the login button it stores the typed address in AppEv.Serurl and the settings,
 * then calls WS1.Login1 on a worker thread. The reply is handled on the UI thread: a non-zero
 * error number shows its message; otherwise the user's HRID and display name go into AppEv and the
 * menu opens.
 */
package com.example.xch.lmerp;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;

import com.example.xch.lmerp.my.AppEv;
import com.example.xch.lmerp.my.WS1;

/**
 * Start screen: server address (remembered), user and password; a good login opens the menu.
 */
public class LoginActivity extends BaseActivity {
    EditText et_server;
    EditText et_user;
    EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screens call the server on the UI thread in several places.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
        setContentView(R.layout.activity_login);
        et_server = findViewById(R.id.et_server);
        et_user = findViewById(R.id.et_user);
        et_password = findViewById(R.id.et_password);
        et_server.setText(GetStr("serurl", AppEv.Serurl));
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The address is stored before the call, so it is kept even when the login fails.
        AppEv.Serurl = et_server.getText().toString().trim();
        SetStr("serurl", AppEv.Serurl);
        final String user = et_user.getText().toString().trim();
        // The password is not trimmed, unlike the user name, so leading or trailing spaces are
        // sent as typed.
        final String password = et_password.getText().toString();
        new Thread() {
            @Override
            public void run() {
                try {
                    final ReMsg1 re = WS1.Login1(user, password);
                    // Messages and startActivity must run on the UI thread, so the reply is passed
                    // back there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (re.getErrorNumber() != 0) {
                                AppEv.ShowMsg(LoginActivity.this, re.getErrorMessage());
                                return;
                            }
                            // These are kept in AppEv's static fields and outlive this screen.
                            AppEv.HRID = re.getString("HRID");
                            AppEv.DispName = re.getString("DispName");
                            startActivity(new Intent(LoginActivity.this, menuActivity.class));
                        }
                    });
                } catch (final Exception e) {
                    // Network and parsing errors reach the user the same way, on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppEv.ShowError(LoginActivity.this, e);
                        }
                    });
                }
            }
        }.start();
    }
}
