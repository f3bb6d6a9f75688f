/*
 * Serves as the main menu: it shows the logged-in user and opens the other screens. The user line
 * is built once in onCreate from static fields on AppEv. Each button starts one activity through
 * an explicit Intent with no extras. Three public handlers take a View so the layout can bind them
 * as click handlers, while the other buttons get listeners in onCreate. The menu is never
 * finished, so it stays on the back stack under each screen it opens.
 */
package com.example.xch.lmerp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.xch.lmerp.my.AppEv;
import com.example.xch.lmerp.print.printSetActivity;

public class menuActivity extends AppCompatActivity {

    Intent intent = getIntent();
    private Button btnQueryStock;
    private Button btnQueryOrder;
    private Button btnGXPDA;
    private Button btnRK;
    private Button btnCG;
    private Button btnGX_PHO;

    private TextView userName_tv;

    /**
     * Opens the print settings screen; the method is public with a View parameter so it can be
     * bound from the layout.
     */
    public void btnBluetoothConn(View view){
        startActivity(new Intent(menuActivity.this, printSetActivity.class));
    }

    public void btnOther(View view){
        startActivity(new Intent(menuActivity.this, Merry2Activity.class));
    }

    public void btnCamera(View view){
        startActivity(new Intent(menuActivity.this, cameraActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        btnGXPDA = findViewById(R.id.btnGXPDA);
        btnRK = findViewById(R.id.btnRK);
        btnCG = findViewById(R.id.btnCG);
        btnGX_PHO = findViewById(R.id.btnGX_PHO);

        // The layout id for this button is btnQueryOrder1, not btnQueryOrder.
        btnQueryOrder = findViewById(R.id.btnQueryOrder1);
        btnQueryStock = findViewById(R.id.btnQueryStock);
        userName_tv = findViewById(R.id.userName_tv);
        // Shows the text as LoginUser:DispName(HRID); for example, the values "a", "B" and "7"
        // give "a:B(7)". The fields are read only here, so later changes to them appear only when
        // the activity is created again.
        userName_tv.setText(AppEv.LoginUser + ":" + AppEv.DispName+ "("+ AppEv.HRID +")");
        btnQueryStock.setOnClickListener(new View.OnClickListener() {
             @Override
            public void onClick(View v) {
                  // Opens the stock query screen with no extras.
                  menuActivity.this.startActivity(new Intent(menuActivity.this, QryStockActivity.class));
             }
        });

        //4.销售单查询
        btnQueryOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(menuActivity.this,QryOrderActivity.class);
                startActivity(intent);
            }
        });

        //5.PDA界面
        btnGXPDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the PDA route screen.
                Intent intent = new Intent(menuActivity.this,Route2ActivityPda.class);
                startActivity(intent);
            }
        });

        //6.采购到货,新界面
        btnCG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the scan screen.
                Intent intent = new Intent(menuActivity.this,ScanActivity.class);
                startActivity(intent);
            }
        });

        //7.入库
        btnRK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The RK button opens the pda1 PDA screen.
                Intent intent = new Intent(menuActivity.this,pda1ActivityPda.class);
                startActivity(intent);
            }
        });
        //8.工序汇报
        btnGX_PHO.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
             // Opens the scan report screen.
             Intent intent = new Intent(menuActivity.this,Scan_rptActivity.class);
             startActivity(intent);
           }
        });
    }
}
