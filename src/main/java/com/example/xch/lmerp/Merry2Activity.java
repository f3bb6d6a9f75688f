package com.example.xch.lmerp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * "Other" menu: opens the screens the main menu has no entry for. The booking screens take their
 * mode from the TYP extra; production stock-in is any TYP their branches do not name.
 */
public class Merry2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merry2);
    }

    /**
     * Called through the layout's onClick attribute of every entry.
     */
    public void btnOpen(View view) {
        Intent intent;
        // Switching on R.id values needs them to be compile-time constants, as they are in an app
        // module.
        switch (view.getId()) {
            case R.id.btnMKO:
                intent = new Intent(this, scrukuActivityPda.class).putExtra("TYP", "MKO");
                break;
            case R.id.btnMOVE:
                intent = new Intent(this, scrukuActivityPda.class).putExtra("TYP", "MOVE");
                break;
            case R.id.btnLOT:
                intent = new Intent(this, scrukuActivityPda.class).putExtra("TYP", "LOT");
                break;
            case R.id.btnROUT:
                intent = new Intent(this, scrukuActivityPda.class).putExtra("TYP", "ROUT");
                break;
            case R.id.btnMerry:
                // MerryActivityPda also receives TYP RK, the same value the default branch gives
                // scrukuActivityPda.
                intent = new Intent(this, MerryActivityPda.class).putExtra("TYP", "RK");
                break;
            case R.id.btnSdh:
                intent = new Intent(this, sdh1ActivityPda.class);
                break;
            case R.id.btnRoute:
                intent = new Intent(this, RouteActivityPda.class);
                break;
            case R.id.btnLingliao:
                intent = new Intent(this, sclingliaoActivityPda.class);
                break;
            case R.id.btnMt8000:
                intent = new Intent(this, mt8000Activity.class);
                break;
            // Any button id not listed above opens production stock-in (scrukuActivityPda with TYP
            // RK).
            default:
                intent = new Intent(this, scrukuActivityPda.class).putExtra("TYP", "RK");
                break;
        }
        startActivity(intent);
    }
}
